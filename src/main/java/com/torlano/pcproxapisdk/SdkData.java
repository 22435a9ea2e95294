package com.torlano.pcproxapisdk;

/**
 <p>The SdkData class encloses methods that read card data from the reader.</p>
 <P><b>SDKException</b> is thrown by class methods if any errors occur.
 <pre><code>SDKException("Description of error");</code></pre>
 */
public class SdkData implements HexConstants {

    /**
     Get active card id number connected to the reader (which makes the reader active). <br> This can be in any of the supported card types and formats.
     The format conversion is done by reader firmware.

     The application can call this function periodically or in regular intervals to check if a card is swiped in front of any of the active reader.

     *
     * @param pUID Buffer that receives the active ID bytes in reverse order, at most 8 of them.
     * @param bufferSize Specify how many bytes to expect in pUID.
     *
     * @return The number of active bits in the active ID.
     *
     * @throws SDKException If an error occurs.
     *
     */
    public short GetActiveID(int[] pUID, short bufferSize) throws SDKException {

        byte[] inputBuffer;
        byte[] outputBuffer;
        short bsLen;
        String[] buf;

        outputBuffer = new byte[8];
        buf = new String[8];

        // The other seven bytes are already zero in the fresh array.
        outputBuffer[0] = (byte) 0x8F;
        if (!Reader.sendFeatureReport(outputBuffer)) {
            Reader._lLastErr = 1;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        inputBuffer = Reader.getFeatureReport();
        // A reply counts as failed only when both byte 0 and byte 6 equal 0x80 (-128 as a signed
        // byte); a reply with just one of them passes.
        if (inputBuffer[0] == -128 && inputBuffer[6] == -128) {
            Reader._lLastErr = 1;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }

        // bsLen = min(bufferSize, 8); pUID needs that many entries. A negative bufferSize copies
        // nothing.
        if (bufferSize < 8) {
            bsLen = bufferSize;
        } else {
            bsLen = 8;
        }

        // Return the ID bytes in reverse order
        for (int ix = 0; ix < bsLen; ix++) {
            // Only the first bsLen reply bytes are used, reversed. With bsLen 4: pUID[0] = byte 3
            // and pUID[3] = byte 0. The & 0xFF keeps values in 0-255.
            pUID[ix] = (inputBuffer[bsLen - ix - 1] & 0XFF);
        }

        for (int ix = 0; ix < 8; ix++) {
            outputBuffer[ix] = (byte) 0x00;
        }

        // Request the bit count of the active ID
        outputBuffer[0] = (byte) 0x8E;
        if (!Reader.sendFeatureReport(outputBuffer)) {
            Reader._lLastErr = 1;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }
        inputBuffer = Reader.getFeatureReport();
        if (inputBuffer[0] == -128 && inputBuffer[6] == -128) {
            Reader._lLastErr = 1;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }

        // Adding 256 maps negative bytes to 128-255, so -1 becomes "ff" rather than a
        // sign-extended string.
        for (int ix = 0; ix <= 7; ix++) {
            if (inputBuffer[ix] < 0) {
                buf[ix] = Integer.toHexString(inputBuffer[ix] + 256);
            } else {
                buf[ix] = Integer.toHexString(inputBuffer[ix]);
            }
        }

        // Only reply byte 0 is used, so the count ranges from 0 to 255. For example, "1a" gives
        // 26.
        return (short) Long.parseLong(buf[0], 16);
    }


    /**
     Get active card id number connected to the reader (which makes the reader active). <br> This can be in any of the supported card types and formats.
     The format conversion is done by reader firmware.

     The application can call this function periodically or in regular intervals to check if a card is swiped in front of any of the active reader.

     * <p><b>Note:</b></p> This reads the ID in 32 byte mode.

     *
     * @param pUID Buffer that receives the active ID bytes in reverse order, at most 32 of them.
     * @param bufferSize The number of bytes to expect in pUID.
     *
     * @return The number of active bits in the active ID.
     *
     * @throws SDKException If an error occurs.
     *
     */
    public short GetActiveID32(int[] pUID, short bufferSize) throws SDKException {

        byte[] ucIDBuf32 = new byte[64];
        short iBytesInBuffer;
        short iBytesOut;
        int iFRNum;
        byte[] inputBuffer;
        byte[] outputBuffer;
        int ix;
        String[] buf;

        // Capped at 32, the size of the four ID reports.
        if (bufferSize < 32) {
            iBytesInBuffer = bufferSize;
        } else {
            iBytesInBuffer = 32;
        }

        outputBuffer = new byte[8];
        buf = new String[8];

        outputBuffer[0] = (byte) 0x8D;
        // Byte 1 selects report 0-3, which is copied to ucIDBuf32[n * 8]. Only the first 32 of the
        // 64 bytes are ever filled.
        for (iFRNum = 0; iFRNum < 4; iFRNum++) {
            outputBuffer[1] = (byte) iFRNum;
            if (!Reader.sendFeatureReport(outputBuffer)) {
                Reader._lLastErr = 1;
                throw new SDKException("Failure in sending USB Feature report to the Reader");
            }
            inputBuffer = Reader.getFeatureReport();
            if (inputBuffer[0] == -128 && inputBuffer[6] == -128) {
                Reader._lLastErr = 1;
                throw new SDKException("Failure in receiving USB Feature report to the Reader");
            }
            // buffered for conversion
            System.arraycopy(inputBuffer, 0, ucIDBuf32, iFRNum * 8, 8);
        }

        // The clearing is needed: byte 1 still holds 3 from the last ID request and would
        // otherwise go out with 0x8E.
        for (ix = 0; ix < 8; ix++) {
            outputBuffer[ix] = (byte) 0x00;
        }
        outputBuffer[0] = (byte) 0x8E;
        if (!Reader.sendFeatureReport(outputBuffer)) {
            Reader._lLastErr = 1;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        inputBuffer = Reader.getFeatureReport();
        if (inputBuffer[0] == -128 && inputBuffer[6] == -128) {
            Reader._lLastErr = 1;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }
        for (ix = 0; ix <= 7; ix++) {
            if (inputBuffer[ix] < 0) {
                buf[ix] = Integer.toHexString(inputBuffer[ix] + 256);
            } else {
                buf[ix] = Integer.toHexString(inputBuffer[ix]);
            }
        }
        iBytesOut = (short) Long.parseLong(buf[0], 16);
        // Return the ID bytes in reverse order
        for (ix = 0; ix < iBytesInBuffer; ix++) {
            // With 32 bytes requested, pUID[0] = ucIDBuf32[31]. With 5 requested, the first five
            // buffered bytes are reversed, not the last five.
            pUID[ix] = (ucIDBuf32[iBytesInBuffer - ix - 1] & 0XFF);
        }

        return iBytesOut;
    }



    /**
     Reads the contents of the "queued ID" buffer, "raw" access, and stores it in the reader's queued ID.
     *
     * @param igTag Non-zero sets request flag 0x01.
     * @param raw Non-zero sets request flag 0x02.
     *
     * @return True once the contents of the queued id buffer were retrieved.
     *
     * @throws SDKException If an error occurs.
     */
    public boolean GetQueuedID(short igTag, short raw) throws SDKException {
        byte[] inputBuffer;
        byte[] outputBuffer;
        byte mask;
        int ix;
        int jx;
        String[] buf;

        // Both flags can be set together, giving a mask of 0x03.
        mask = 0x00;
        if (igTag != 0) {
            mask = (byte) (mask | 0x01);
        }

        if (raw != 0) {
            mask = (byte) (mask | 0x02);
        }

        // Reports 0-3 each carry 8 uid bytes, stored at offsets 0, 8, 16 and 24. Report 4 carries
        // the status fields.
        for (ix = 0; ix <= 4; ix++) {
            outputBuffer = new byte[8];
            buf = new String[8];
            outputBuffer[0] = b_ALL_PROD_USB;
            outputBuffer[1] = ALLPROD_SUB_GETQUEUEDID;
            outputBuffer[2] = (byte) ix;
            outputBuffer[3] = mask;

            if (!Reader.sendFeatureReport(outputBuffer)) {
                Reader._lLastErr = 1;
                throw new SDKException("Failure in sending USB Feature report to the Reader");
            }

            inputBuffer = Reader.getFeatureReport();
            if (inputBuffer[0] == -128 && inputBuffer[6] == -128) {
                Reader._lLastErr = 1;
                throw new SDKException("Failure in receiving USB Feature report to the Reader");
            }
            for (jx = 0; jx <= 7; jx++) {
                if (inputBuffer[jx] < 0) {
                    buf[jx] = Integer.toHexString(inputBuffer[jx] + 256);
                } else {
                    buf[jx] = Integer.toHexString(inputBuffer[jx]);
                }
            }

            switch (ix) {
                case 0:
                    Reader.queuedID.setUid(0, buf);
                    break;
                case 1:
                    Reader.queuedID.setUid(8, buf);
                    break;
                case 2:
                    Reader.queuedID.setUid(16, buf);
                    break;
                case 3:
                    Reader.queuedID.setUid(24, buf);
                    break;
                case 4:
                    // Age and nBits are little-endian 16-bit values stored as decimal text. For
                    // example, buf[0] "10" and buf[1] "2" give 0x10 | 0x200 = 528. Overrun and
                    // lockoutTimer stay as hex text, and buf[5] and buf[6] are not used.
                    Reader.queuedID.setAge(Integer.toString((Integer.parseInt(buf[0], 16) | (Integer.parseInt(buf[1], 16) << 8))));
                    Reader.queuedID.setOverrun(buf[2]);
                    Reader.queuedID.setnBits(Integer.toString((Integer.parseInt(buf[3], 16) | (Integer.parseInt(buf[4], 16) << 8))));
                    Reader.queuedID.setlockoutTimer(buf[7]);
                    break;
            }

        }
        // Always true; every failure surfaces as an SDKException instead.
        return true;
    }


    /**
     Returns the stored queued ID value for the given index.
     *
     * @param index Offset of the desired information in the queued ID.
     * <ul>
     * <li>0-31 - uid bytes</li>
     * <li>32 - nBits</li>
     * <li>33 - Age</li>
     * <li>34 - overrun</li>
     * <li>35 - lockoutTimer</li>
     * </ul>
     *
     * @return The value at the given offset, or "0" for any other index.
     *
     */
    public String GetQueuedID_index(short index) {
        // Uid entries are the hex strings stored by GetQueuedID, such as "ff", without leading
        // zeros.
        if (index >= 0 && index <= 31) return Reader.queuedID.getUid()[index];
        switch (index)
        {
            case 32:
                return Reader.queuedID.getnBits();
            case 33:
                return Reader.queuedID.getAge();
            case 34:
                return Reader.queuedID.getOverrun();
            case 35:
                return Reader.queuedID.getlockoutTimer();
            default:

        }
        // Reached for negative indexes and those above 35.
        return "0";
    }
}
