package com.torlano.pcproxapisdk;

/**
 * BLE queries and settings. Both reads send the same request and look at bit 7 of the third reply
 * byte.
 */
public class BleAttributes {
    /**
     * Check to see if the type of device supports Bluetooth
     * @return true if the reader supports BLE. False if the reader does not support BLE
     * @throws SDKException
     */
    public boolean IsBLEPresent() throws SDKException
    {
        boolean rc = false;
        byte[] inBuf;
        byte[] outBuf = new byte[8];

        outBuf[0] = (byte) 0x8C;
        outBuf[1] = (byte) 0x07;
        inBuf = Reader.sendGetFeatureReport(outBuf);

        // if bit 7 is set then BLE is present
        if ((inBuf[2] & 0x80) != 0x00)
        {
            rc = true;
        }
        return rc;
    }

    /**
     * set the configuration level for the bluetooth.
     * @param level configuration level
     * @throws SDKException
     */
    public void SetBLEConfiguration(byte level) throws SDKException
    {
        byte[] outBuf = new byte[8];

        // Levels 0 to 4 are accepted. Out of range values throw instead of being ignored.
        if (0 <= level && level <= 4) {
            outBuf[0] = (byte) 0x8C;		// hardware command
            outBuf[1] = (byte) 0x87;		// set BLE config
            outBuf[2] = (byte) level;
            Reader.sendGetFeatureReport(outBuf);
        } else {
            throw new SDKException("level must be between 0 and 4");
        }
    }

    /**
     * Get configuration level for the bluetooth.
     * @return The bluetooth configuration level otherwise return -1
     * @throws SDKException
     */
    public int GetBLEConfiguration() throws SDKException {
        int rc = -1;
        byte[] inBuf;
        byte[] outBuf = new byte[8];

        outBuf[0] = (byte) 0x8C;
        outBuf[1] = (byte) 0x07;
        inBuf = Reader.sendGetFeatureReport(outBuf);

        // if bit 7 is set then BLE is present
        if ((inBuf[2] & 0x80) != 0x00)
        {
            // The three low bits hold the level, 0 to 4. For example, a reply byte of 0x84 gives 4.
            // A result of -1 means BLE is not present.
            rc = (inBuf[2] & 0x07);
        }
        return rc;
    }
}
