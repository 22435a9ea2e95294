package com.torlano.pcproxapisdk;

import java.util.Arrays;

/**
 * <p>ReaderDetails retrieves identification details of the connected reader.</p>
 * <P><b>SDKException</b> is thrown by class methods if any errors occur.
 * <pre><code>SDKException("Description of error");</code></pre>
 */
public class ReaderDetails implements HexConstants{
    /**
     * This is used by {@link #getPartNumberString()} to store the part number of the reader.
     */
    private String _partNumber;

    /**
     * Gets the USB device name of the active reader.
     *
     * @return The USB device name.
     */
    public String GetDevName()
    {
        // Reads the device held in Reader._usbDevice, so the name follows whichever reader Reader
        // currently holds.
        return Reader._usbDevice.getDeviceName();
    }

    /**
     * Gets the interface type of the active reader.
     *
     * @return The interface type.
     */
    public String GetDevType()
    {
        // Returns the interface type already stored in Reader; the reader is not queried here.
        return Reader.typeOfInterface;
    }

    /**
     * <p>Reads the part number of the reader as characters.</p>
     *
     * @throws SDKException If an error occurs.
     * @return String data of the resulting part number.
     *
     */
    public String getPartNumberString() throws SDKException
    {
        // Every call reads the reader again and overwrites _partNumber, so the result is never a
        // cached value from an earlier call.
        getPartNumber();
        return this._partNumber;
    }

    /**
     * Reads the part number from three feature reports and stores it up to the first null character.
     *
     * @throws SDKException If an error occurs.
     */
    private void getPartNumber() throws SDKException
    {
        // 24 characters are three feature reports of 8 bytes each.
        char[] partNumber = new char[24];
        int iFldNum;
        byte iFRNum;
        byte[] outputBuffer = new byte[8];
        byte[] inputBuffer;
        // Bytes 0 and 1 stay the same for all three requests; only byte 2, the report index,
        // changes.
        outputBuffer[0] = b_ALL_PROD_USB;
        outputBuffer[1] = b_ALL_PROD_SUB_GET_PART_NUMBER;
        // Report 0 fills characters 0-7, report 1 fills 8-15 and report 2 fills 16-23.
        for (iFRNum = 0; iFRNum <= 2; iFRNum++)
        {
            outputBuffer[2] = iFRNum;
            inputBuffer = Reader.sendGetFeatureReport(outputBuffer);
            for (iFldNum = 1; iFldNum <= 8; iFldNum++)
            {
                // Worked index: report 1, field 3 lands at 1 * 8 + 3 - 1 = 10. The byte is cast
                // straight to char, so values above 0x7F sign-extend.
                partNumber[iFRNum * 8 + iFldNum - 1] = (char) inputBuffer[iFldNum - 1];
            }
        }
        // The empty body is intended: the loop only counts characters before the first null. A
        // null in position 0 gives an empty part number.
        for(iFldNum=0;iFldNum < partNumber.length && partNumber[iFldNum]!= '\0';iFldNum++) {
        }
        // The end index is exclusive, so the terminating null is not copied.
        partNumber = Arrays.copyOfRange(partNumber, 0, iFldNum);
        this._partNumber = String.valueOf(partNumber);
    }

    /**
     * The PID, VID VendorName
     */
    private class VidPidVendorName
    {
        public int vid;
        public int pid;
        public String vendorName;
        public String filter1Mask;
        public String filter1Compare;

        /**
         * Creates an entry describing a known reader type.
         *
         * @param Vid VendorID
         * @param Pid ProductID
         * @param VendorName VendorName
         * @param Mask Mask
         * @param Compare Compare
         */
        public VidPidVendorName(
                int Vid,
                int Pid,
                String VendorName,
                String Mask,
                String Compare)
        {
            this.vid = Vid;
            this.pid = Pid;
            this.vendorName = VendorName;
            this.filter1Mask = Mask;
            this.filter1Compare = Compare;
        }
        /**
         * Gets the PID of this entry
         *
         * @return the PID value
         */
        public int pidValue()
        {
            return this.pid;
        }
        /**
         * Gets VendorName
         *
         * @return VendorName
         */
        public String getVendorName()
        {
            return vendorName;
        }
    }

    /**
     * Looks up the VID PID vendor name matching the PID of the active device.
     *
     * @return the matching vid pid vendor name, or null if none matches.
     *
     * @throws SDKException If an error occurs.
     */
    public String GetVidPidVendorName() throws SDKException
    {
        int finalResultIndex;
        // Matching below uses only the PID; the VID and the two filter strings do not take part.
        VidPidVendorName[] vidPidList = new VidPidVendorName[5];

        vidPidList[0] = new VidPidVendorName (VENDOR_ID, PLUS_PRODUCT_ID, "0C27:3BFA RF IDeas", "8000","8000");
        vidPidList[1] = new VidPidVendorName (VENDOR_ID, BLE_PRODUCT_ID, "0C27:3B1E RF IDeas BLE","8000","8000");
        vidPidList[2] = new VidPidVendorName (VENDOR_ID, CCID_PRODUCT_ID, "0C27:CCDA RF IDeas CCID","8000","8000");
        vidPidList[3] = new VidPidVendorName (VENDOR_ID, IMP_PRODUCT_ID, "0C27:CCDB Imprivata FIDO CCID","8000","8000");
        vidPidList[4] = new VidPidVendorName (VENDOR_ID, CDC_PRODUCT_ID, "0C27:3B4C RF IDeas HID CDC","8000","8000");

        // Stays null when no entry has the active device's PID.
        String devVidPidVendName = null;

        // The loop does not stop at a match, so if two entries shared a PID the later one would
        // win. The five PIDs listed are all distinct.
        for (finalResultIndex= 0; finalResultIndex<vidPidList.length; finalResultIndex++)
        {
            int pid1 = vidPidList[finalResultIndex].pidValue();
            int devicePID = Reader._usbCommunication.pidOfActiveDev();
            if (pid1 == devicePID)
            {
                devVidPidVendName = vidPidList[finalResultIndex].getVendorName();
            }
        }

        return devVidPidVendName;
    }

    /**
     * <p>This retrieves the ESN of a Loon device. Other devices return null.</p>
     *
     * @return The ESN of a Loon device, or null.
     *
     * @throws SDKException If an error occurs.
     */
    public char[] getESN() throws SDKException
    {
        // 32 characters are four feature reports of 8 bytes each.
        char[] ESN = new char[32];
        ActiveConfig activeConfig = new ActiveConfig();
        // Only a Loon device is queried; any other device returns null without sending a report.
        if (activeConfig.isLoon())
        {
            int index_ESN = 0;
            int iFRNum;
            byte[] outputBuffer = new byte[8];
            byte[] inputBuffer;
            // The request uses the same layout as the part number read, with 0x05 in byte 1
            // instead of 0x01.
            outputBuffer[0] = b_ALL_PROD_USB;
            outputBuffer[1] = (byte) 0x05;

            // Report n fills ESN[n * 8] to ESN[n * 8 + 7]. Unlike the part number, the array is
            // returned untrimmed, including any null padding.
            for (iFRNum = 0; iFRNum <= 3; iFRNum++)
            {
                outputBuffer[2] = (byte) iFRNum;
                inputBuffer = Reader.sendGetFeatureReport(outputBuffer);
                for (int iFldNum = 0; iFldNum <= 7; iFldNum++)
                {
                    ESN[index_ESN] = (char) inputBuffer[iFldNum];
                    index_ESN++;
                }
            }
        }
        else
        {
            ESN = null;
        }
        return ESN;
    }

}
