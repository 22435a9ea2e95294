package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.BprRlyCtrl;

/**
 * Various Beep operations are performed like :
 *              - Beep now
 *              - Volume Level
 *              - BprRlyCtrl
 */

public class BeepFunctionality implements HexConstants {

     /**
     * Performs a beep on the device, with the number of beeps being specified by count.
     * @param   count number of beeps to produce, 1 to 5 (at most 2 for long beeps)
     * @param   longBeep - if set beep is long otherwise short beep
     */
    public void BeepNow(byte count, Boolean longBeep) throws SDKException {
        byte[] outBuf = new byte[8];
        byte[] inBuf;

        // count is range checked before bit 7 is ORed in. So a caller can only ask for a long beep
        // through longBeep, never through the count itself.
        if (count < 1 || count > 5)
        {
            throw new SDKException("Invalid count value " + count);
        }

        if (longBeep)
        {
            if (count > 2)
            {
                throw new SDKException("Count cannot be greater than 2 for long beep");
            }

            // Bit 7 marks a long beep. For example, 2 long beeps are sent as 0x82. This works
            // because a count of at most 2 leaves bit 7 free.
            count |= (byte) 0x80;
        }

        outBuf[0] = b_ALL_PROD_USB;
        outBuf[1] = b_ALL_PROD_SUB_BEEP_NOW;
        outBuf[2] = count;

        if (!Reader.sendFeatureReport(outBuf))
        {
            Reader._lLastErr = 1;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        // Note:  Even thought we did a 'send' we have to also do a receive
        inBuf = Reader.getFeatureReport();

        // Only a reply with 0x80 in both the first and seventh bytes counts as a failure. Any
        // other reply is taken as success.
        if ((inBuf[0] == (byte) 0x80) && (inBuf[6] == (byte) 0x80)) {

            Reader._lLastErr = 1;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }
    }

    /**
     * This method is use to get the short value to get the Beeper Volume from the reader.
     * @return Beeper Volume if set otherwise return -1
     *         Loon device returns  Beeper Volume(0, 1, 2 or 3) and other devices returns -1
     * @throws SDKException
     */
    public short GetBeeperVolume() throws SDKException
    {
        short rc = (short) (-1);
        byte[] outBuf = new byte[8];
        byte[] inBuf;

        ActiveConfig obj = new ActiveConfig();
        // The loon flag is cleared and worked out again on every call. SetBeeperVolume reads it
        // through ActiveConfig.isLoon, so it passes only after this method has seen a non-zero
        // reply.
        Reader._isLoon = false;
            outBuf[0] = b_ALL_PROD_USB;        //FeatureReportNum (R521SpecificFunctions
            outBuf[1] = b_ALL_PROD_SUB_GET_BEEPER_VOLUME;
            inBuf = Reader.sendGetFeatureReport(outBuf);

            // any non-zero byte in the answer marks a loon reader
            for(byte b: inBuf)
            {
                if(b != 0)
                {
                    Reader._isLoon = true;
                    break;
                }
            }

            if(Reader._isLoon)
            {
                // The byte is widened with its sign kept. A volume of 0 to 3 comes through
                // unchanged.
                rc = (short) inBuf[2];
            }

        return rc;
    }

    /**
     * To Set the volume level of the beeper in Loon module
     * @param m_VolLevel the volume level between 0 to 3
     * @return  true if the volume is set
     * @throws SDKException
     */
    public boolean SetBeeperVolume(byte m_VolLevel) throws SDKException {
        boolean rc = false;

        ActiveConfig activeConfig = new ActiveConfig();
        if (activeConfig.isLoon() == false) {
            throw (new SDKException("API is available only for loon readers"));
        }
        if (m_VolLevel < 0 || m_VolLevel > 3) {
            throw (new SDKException("Invalid Volume Level " + m_VolLevel));
        }
        byte[] outBuf = new byte[8];
        byte[] inBuf;
        outBuf[0] = b_ALL_PROD_USB;
        outBuf[1] = b_ALL_PROD_SUB_SET_BEEPER_VOLUME;
        outBuf[2] = m_VolLevel;
        inBuf = Reader.sendGetFeatureReport(outBuf);
        // Any non-zero byte in the reply counts as success. An all-zero reply returns false
        // without throwing.
        for (byte b : inBuf) {
            if (b != 0) {
                rc = true;
                break;
            }
        }
        return rc;
    }

    /**
     * To get the details of BprRlyCtrl set
     * @param idx the index of the configuration
     * @return a copy of the BprRlyCtrl of the configuration.
     * @throws SDKException
     * @throws CloneNotSupportedException
     */
    public BprRlyCtrl GetBprRlyCtrl(int idx) throws SDKException, CloneNotSupportedException {
        Reader.checkConfiguration(idx);

        // A clone is returned so that changes by the caller do not touch the cached configuration
        // until it is passed to SetBprRlyCtrl.
        return (BprRlyCtrl) Reader.config[idx].getBprRlyCtrl().clone();
    }

    /**
     * Sets the BprRlyCtrl parameter to the particular configuration
     * @param bprRlyCtrl the BprRlyCtrl values.
     * @param idx the index of the configuration
     * @throws SDKException
     */

    public void SetBprRlyCtrl(BprRlyCtrl bprRlyCtrl, int idx) throws SDKException
    {
        Reader.checkConfiguration(idx);

        Reader.inputChecker.checkUserBprRlyControl(idx, false);

        setBprRlyCtrl(bprRlyCtrl, idx);
    }

    /**
     * This setter skips the input check. It stores the caller's object itself, so later edits to
     * it change the cached configuration. It sets the volatile memory flag but never clears it.
     */
    void setBprRlyCtrl(BprRlyCtrl bc, int idx){
        Reader.config[idx].setBprRlyCtrl(bc);
        Reader.isIDFrmtParms2Dirty = true;
        if (bc.getbVolatile() == 1) {
            Reader.isVolatileMemory = true;
        }
    }

}
