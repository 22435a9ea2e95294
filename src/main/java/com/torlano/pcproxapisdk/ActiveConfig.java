package com.torlano.pcproxapisdk;

/**
 * To get the active configuration, maximum configuration and to set the active configuration
 * in the reader
 */

public class ActiveConfig implements HexConstants {


    /**
     * To set the active configuration of the reader.
     * Indexes outside 0 to the maximum configuration are ignored.
     * @param active the index of the configuration
     * @throws SDKException
     */
    public void SetActConfig(byte active) throws SDKException
    {
        byte[] outBuf = new byte[8];

        // The bound comes from the cached maximum with no device call, and the test is inclusive.
        // Since active is a signed byte, values 0x80 to 0xFF are negative and are dropped too. An
        // index out of range sends nothing and raises no error.
        if ((active >= 0) && (active <= GetMaxConfig()))  {
            outBuf[0] = b_SETFEATCMD_COMBO;
            outBuf[1] = b_SUBCMDWRITE_COMBO;
            outBuf[2] = active;
            Reader.sendGetFeatureReport(outBuf);
        }
    }


    /**
     * Check for present active configuration of the reader
     * @return The present active configuration of the reader
     * @throws SDKException
     */
    public byte GetActConfig() throws SDKException
    {

        byte[] outBuf = new byte[8];
        byte[] inBuf;

        outBuf[0] = b_SETFEATCMD_COMBO;
        outBuf[1] = b_SUBCMDREAD_COMBO;
        inBuf = Reader.sendGetFeatureReport(outBuf);

        // The active index is the third byte of the reply.
        return inBuf[2];
    }

    /**
     * To find the maximum configuration.
     * @return the maximum configuration.
     */
    public int GetMaxConfig()
    {
        return Reader._maxConfig;
    }

    /**
     *
     * @return  true if the reader is loon
     */
    public boolean isLoon()
    {
        return Reader._isLoon;
    }
}
