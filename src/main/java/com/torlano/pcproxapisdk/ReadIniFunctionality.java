package com.torlano.pcproxapisdk;

import java.util.Arrays;

/**
 * Reads secure data using command 0x89 with subcommand 0x10. Byte 3 of the request selects the
 * block: 0 for the header and 1 upward for 4-byte data chunks.
 */
public class ReadIniFunctionality implements HexConstants {
    /**
     * Read Secure Data Header and Key Data
     * @param iniBufferHd Buffer containing 4 bytes of the Header
     * @param iniBufferDt Buffer receiving the Bytes of the Data
     * @throws SDKException from the feature report calls
     * @return true if the header was read
     */
    public boolean readSecureData(byte [] iniBufferHd, byte [] iniBufferDt) throws SDKException {
        boolean readstatus =false;
        int dataLen;

        // Returns true once the header is echoed, whatever readKeyData returns.
        if (readSecureHeader(iniBufferHd))
        {
            // Byte 2 of the header gives the data length in bytes, 0 to 255.
            dataLen = iniBufferHd[2] & 0xFF;
            readKeyData(iniBufferDt, dataLen);
            readstatus = true;
        }
        return readstatus;
    }

    /**
     * Read Secure Data Header
     * @param iniBufferHd Buffer with the 4 bytes of the Header
     * @throws SDKException from the feature report calls
     * @return true if operation was OK
     */

     private boolean readSecureHeader(byte [] iniBufferHd) throws SDKException {
        byte[] bufferSend = new byte[8];
        byte[] bufferRcvd = new byte[8];
        boolean readSecureHeaderstatus =false;
        //init buffers
        Arrays.fill(bufferSend, (byte)0x00);
        Arrays.fill(bufferRcvd, (byte)0x00);

        bufferSend[0] = SETFEATCMD_COMBO;
        bufferSend[1] = SUBEV1READ_COMBO;
        // The four caller-supplied header bytes travel in bytes 4 to 7, and byte 3 stays 0 to
        // address the header.
        bufferSend[4] = iniBufferHd[0];
        bufferSend[5] = iniBufferHd[1];
        bufferSend[6] = iniBufferHd[2];
        bufferSend[7] = iniBufferHd[3];

        // send data
        if(Reader.sendFeatureReport(bufferSend))
        {
            // read response
            bufferRcvd = Reader.getFeatureReport();
            // The reply must echo the first four bytes, which confirms both the command and the
            // block index.
            if ((bufferSend[0] == bufferRcvd[0]) &&
                    (bufferSend[1] == bufferRcvd[1]) &&
                    (bufferSend[2] == bufferRcvd[2]) &&
                    (bufferSend[3] == bufferRcvd[3]))
                readSecureHeaderstatus = true;
        }
        return readSecureHeaderstatus;
    }

    /**
     * Read Secure Key Data from the Reader Device, 4 bytes per request
     * @param iniBufferDt Buffer to hold the Bytes of the Key Data
     * @param length number of data bytes to read
     * @throws SDKException from the feature report calls
     * @return true if operation was OK
     */

     private boolean readKeyData(byte [] iniBufferDt, int length) throws SDKException {
        byte[] bufferSend = new byte[8];
        byte[] bufferRcvd = new byte[8];
        boolean readKeyStatus =false;

        //init buffers
        Arrays.fill(iniBufferDt, (byte)0x00);

        // Rounds up to whole 4-byte chunks. A length of 10 gives 3 requests and writes 12 bytes,
        // so iniBufferDt must hold the length rounded up to a multiple of 4.
        int max = length/4;
        if ((length % 4) != 0) max++;

        int iniBufferDtPtr = 0;
        // Chunk numbers start at 1 because index 0 addresses the header; the index is sent as one
        // byte.
        for(int i=1; i<=max; i++)
        {
            Arrays.fill(bufferSend, (byte)0x00);
            Arrays.fill(bufferRcvd, (byte)0x00);

            bufferSend[0] = SETFEATCMD_COMBO;
            bufferSend[1] = SUBEV1READ_COMBO;
            bufferSend[3] = (byte)i;

            // send index value
            if(Reader.sendFeatureReport(bufferSend))
            {
                // read response
                bufferRcvd = Reader.getFeatureReport();
                // Only echoed replies are copied. A reply that is not echoed, or a failed send,
                // returns false at once.
                if ((bufferSend[0] == bufferRcvd[0]) &&
                        (bufferSend[1] == bufferRcvd[1]) &&
                        (bufferSend[2] == bufferRcvd[2]) &&
                        (bufferSend[3] == bufferRcvd[3]))
                {
                    iniBufferDt[iniBufferDtPtr++] = bufferRcvd[4];
                    iniBufferDt[iniBufferDtPtr++] = bufferRcvd[5];
                    iniBufferDt[iniBufferDtPtr++] = bufferRcvd[6];
                    iniBufferDt[iniBufferDtPtr++] = bufferRcvd[7];
                    readKeyStatus = true;
                }
                else return false;
            }
            else return false;
        }
        return readKeyStatus;
    }
}
