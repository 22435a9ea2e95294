/*
 * Turns the settings objects a Reader holds for configuration _iUserCfg into the raw bytes of USB
 * feature-report payloads, and sends such payloads. Each getting method reads one or two settings
 * objects. It then either returns a bit-packed byte or short, or writes fixed slots of the
 * caller's outputBufferData and returns that same array, so several methods can fill separate
 * slots of one buffer. gettingIDBitCounts also writes parity overflow back into the reader's EEX1
 * settings, which gettingEEX1Config later reads, so it has to run first. featureReport sends a
 * finished payload and rejects an error reply.
 */
package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.BprRlyCtrl;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags2;
import com.torlano.pcproxapisdk.configuration.EEX1Config;
import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;
import com.torlano.pcproxapisdk.configuration.LEDControl;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

public class ConfigurationWriterGetters {
    
    /**
     * Sends a finished payload and reads the reply only to check it; the reply is not returned to
     * the caller. Both failure paths record library error 4 on readerChosen before throwing.
     */
    void featureReport(byte[] payloadBuffer, Reader readerChosen) throws SDKException {
        //Feature report length must be set to 8.
        if (!Reader.sendFeatureReport(payloadBuffer)) {
            readerChosen.setLastLibErr((byte) 4);
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }
        final byte[] tempReception = Reader.getFeatureReport(); //this is the response from the reader thread
        
        //error check
        if ((tempReception[0]== -128 && tempReception[6] == -128)) { //if first byte of data and 7th is 0x80, it's an error
               readerChosen.setLastLibErr((byte) 4);
               throw new SDKException("Failure in receiving USB Feature report to the Reader");
          }
    }
    
    /**
     * Packs the lead and trail parity counts into byte 2 as two nibbles and the bit counts into
     * bytes 3 and 4. A nibble holds at most 15, so a larger count is sent as 0x0F and the rest
     * goes to the EEX1 overflow fields. Example: lead 20 and trail 3 give byte 2 = 0x3F, LPx = 5
     * and TPx = 0.
     */
    byte[] gettingIDBitCounts(final int _iUserCfg, byte[] outputBufferData,final Reader readerChosen) throws SDKException, CloneNotSupportedException {
        final IdBitCounts idBitCounts = readerChosen.GetIDBitCnts(_iUserCfg);
        
        final EEX1Config eex1Config = readerChosen.GetEEX1Config(_iUserCfg);        
        final short lp = idBitCounts.getiLeadParityBitCnt();
        final short tp = idBitCounts.getiTrailParityBitCnt();
        
        // Starting at 0 means a count of 15 or less clears any overflow stored by an earlier call.
        short LPx = 0;
        short TPx = 0;
        // The DID is still queried, but all firmware currently uses the 4-bit parity layout below
        if (Integer.parseInt(readerChosen.getDid(), 16) < 0x258) {
        }

        if ( lp > 15 ) { 
            outputBufferData[2] =  0x0F ;
            LPx = (short) (lp -  0x0F);
        }else {
            outputBufferData[2] = ( byte) lp ;
        }
        if ( tp > 15 ) { 
            outputBufferData[2] |=  0xF0 ;
            TPx = (short) (tp -  0x0F);
        }
        else {
            // Shift binds tighter than &, so the trail count moves into the high nibble and the
            // mask drops anything above it; a count of 3 becomes 0x30.
            outputBufferData[2] |= ( byte) (tp << 4 & 0xF0);
        }             
        
        eex1Config.setLeadParityX(LPx);
        eex1Config.setTrailParityX(TPx);
        // Stored back so that gettingEEX1Config puts these overflow values in bytes 0 and 1.
        readerChosen.setEex1Config(eex1Config, _iUserCfg);
        
        // The ID bit count and the total each keep 8 bits, so a total of 256 is sent as 0.
        outputBufferData[3] = (byte) idBitCounts.getiIDBitCnt();
        outputBufferData[4] = (byte) (idBitCounts.getiTotalBitCnt() & 0xFF);
        
        return outputBufferData;
    }
    
    /**
     * Builds one status byte: bit 0 red LED, bit 1 green LED, bit 2 relay, bit 3 beeper, bit 4 the
     * not-boot-device flag of Flags3; bits 5 to 7 stay 0. Any nonzero relay or beeper state sets
     * its bit. Example: red LED on and beeper state 1 give 0x09.
     */
    byte gettingLedandBprRlyCtrl(int _iUserCfg,final Reader readerChosen) throws SDKException, CloneNotSupportedException {
        byte lcTmp = 0;
        final LEDControl ledControl = readerChosen.GetLEDControl();
        final BprRlyCtrl bprRlyCtrl = readerChosen.GetBprRlyCtrl(_iUserCfg);
        
        lcTmp |= ledControl.getiRedLEDState() ? 0x01 : 0; // set bit one only if rled is 1
        lcTmp |= ledControl.getiGrnLEDState() ? 0x02 : 0; // set bit two only if led is 1
        lcTmp |= bprRlyCtrl.getiRelayState() != 0 ? 0x04 : 0; // true is not equal to 0
        lcTmp |= bprRlyCtrl.getiBeeperState() != 0 ? 0x08 : 0; 
        lcTmp |= readerChosen.GetFlags3(_iUserCfg).getbNotBootDev() ? 0x10: 0;
        
        return lcTmp;
    }
    
    /**
     * Writes the two card-gone characters to bytes 2 and 3 and up to three leading characters to
     * bytes 5 to 7; byte 4 keeps whatever the caller put there.
     */
    byte[] gettingIdDisplayParameters2(int _iUserCfg, byte[] outputBufferData,final Reader readerChosen, byte CharNum) throws SDKException, CloneNotSupportedException {
        final IdDisplayParameters2 idDisplayParameters2 = readerChosen.GetIDDispParms2(_iUserCfg);
        outputBufferData[2] = (byte) (idDisplayParameters2.getiCrdGnChr0() & 0xFF);
        outputBufferData[3] = (byte) (idDisplayParameters2.getiCrdGnChr1() & 0xFF);

        // The cases have no break, so each one also runs every case below it: CharNum 2 writes
        // bytes 6 and 5, and CharNum 3 writes bytes 7, 6 and 5. A value below 0 or above 3 writes
        // no leading characters.
        switch (CharNum) {
            case 3:
                // chr 3 to chr 0
                outputBufferData[7] = (byte) (idDisplayParameters2.getiLeadChr2() & 0xFF);
            case 2:
                //chr 2 to chr 0
                outputBufferData[6] = (byte) (idDisplayParameters2.getiLeadChr1() & 0xFF);
            case 1:
                //chr 0
                outputBufferData[5] = (byte) (idDisplayParameters2.getiLeadChr0() & 0xFF);
            case 0:
            default:
                break;
        }   
        return outputBufferData;
    }
    
    /**
     * Places the trailing characters right after the iLead leading characters that
     * gettingIdDisplayParameters2 writes from byte 5 on. The highest index written is 4 + iLead +
     * iTrail, which must lie inside outputBufferData or the write throws
     * ArrayIndexOutOfBoundsException. Example: iLead 1 and iTrail 2 put trail character 1 at byte
     * 7 and character 0 at byte 6.
     */
    byte[] gettingIdDisplayParameters3(int _iUserCfg, byte[] outputBufferData,final Reader readerChosen, byte[] CharNum) throws SDKException, CloneNotSupportedException {
        final IdDisplayParameters3 idDisplayParameters3 = readerChosen.GetIDDispParms3(_iUserCfg);
        byte iLead = CharNum[0];
        byte iTrail = CharNum[1];
        // Falls through like gettingIdDisplayParameters2, so each case also writes every lower
        // trailing character; values outside 1 to 3 write nothing.
        switch (iTrail) {
            case 3: // three trailing characters
                outputBufferData[7+iLead] = (byte) (idDisplayParameters3.getiTrailChr2() & 0xFF);
            case 2: // two trailing characters
                outputBufferData[6+iLead] = (byte) (idDisplayParameters3.getiTrailChr1() & 0xFF);
            case 1: // one trailing character
                outputBufferData[5+iLead] = (byte) (idDisplayParameters3.getiTrailChr0() & 0xFF);
            case 0: // no trailing characters
            default:
                break;
        }
        return outputBufferData;
    }
    
    /**
     * Fills only bytes 0, 1, 5 and 6, leaving bytes 2 to 4 and 7 for other getters that share the
     * same buffer.
     */
    byte[] gettingIdDisplayParameters(int _iUserCfg, byte[] outputBufferData,final Reader readerChosen) throws SDKException, CloneNotSupportedException {
        
        final IdDisplayParameters idDisplayParameters = readerChosen.GetIDDispParms(_iUserCfg);

        // The 0x7F mask keeps both display lengths in 0 to 127, so the top bit of bytes 0 and 1 is
        // always clear.
        outputBufferData[0] = (byte) (idDisplayParameters.getiFACDispLen() & 0x7F);
        outputBufferData[1] = (byte) (idDisplayParameters.getiDDispLen() & 0x7F);

        outputBufferData[5] = (byte) (idDisplayParameters.getiFACIDDelim() & 0xFF);
        outputBufferData[6] = (byte) (idDisplayParameters.getiELDelim() & 0xFF);
        return outputBufferData;
    }
    
    /**
     * Copies the two parity overflow counts and five pad values into bytes 0 to 6, leaving byte 7
     * untouched; each cast keeps only the low 8 bits of its value.
     */
    byte[] gettingEEX1Config(int _iUserCfg, byte[] outputBufferData,final Reader readerChosen) throws SDKException, CloneNotSupportedException {
        final EEX1Config eex1Config = readerChosen.GetEEX1Config(_iUserCfg);
        outputBufferData[0] = (byte) eex1Config.getLeadParityX();
        outputBufferData[1] = (byte) eex1Config.getTrailParityX();

        outputBufferData[2] = (byte) eex1Config.getiPad2();

        outputBufferData[3] = (byte) eex1Config.getiPad3();

        outputBufferData[4] = (byte) eex1Config.getiPad4();

        outputBufferData[5] = (byte) eex1Config.getiPad5();

        outputBufferData[6] = (byte) eex1Config.getiPad6();
        
        return outputBufferData;
    }

    /**
     * Combines seven Flags2 options with the LED app-control flag at bit 1 into one byte. Example:
     * lead characters on and beep on ID give 1 | 16 = 0x11. When bit 7 is set the Java byte reads
     * as negative, but the bit pattern is unchanged.
     */
    byte gettingConfigurationFlag2(final int _iUserCfg,final Reader readerChosen) throws SDKException, CloneNotSupportedException {
        final ConfigurationFlags2 configurationFlags2 = readerChosen.GetFlags2(_iUserCfg);
        final LEDControl ledControl = readerChosen.GetLEDControl();

        byte ldcdTmp = 0;

        ldcdTmp |= configurationFlags2.getbUseLeadChrs() ? 1 : 0; // bit 0
        ldcdTmp |= ledControl.getbAppCtrlsLED() ? 2 : 0; // bit 1
        ldcdTmp |= configurationFlags2.getbDspHex() ? 4 : 0; // bit 2
        ldcdTmp |= configurationFlags2.getbWiegInvData() ? 8 : 0; // bit 3
        ldcdTmp |= configurationFlags2.getbBeepID() ? 16 : 0; // bit 4
        ldcdTmp |= configurationFlags2.getbRevWiegBits() ? 32 : 0; // bit 5
        ldcdTmp |= configurationFlags2.getbRevBytes() ? 64 : 0; // bit 6
        ldcdTmp |= configurationFlags2.getbUseInvDataF() ? 128 : 0; // bit 7
        return ldcdTmp;
    }

    /**
     * Scales each time value down by integer division, so remainders are dropped: 130 / 4 gives 32
     * and 275 / 50 gives 5. The cast then keeps only the low 8 bits, so a quotient above 255
     * wraps. Byte 0 is left for the caller.
     */
    byte[] gettingTimeParameters(final int _iUserCfg, byte[] outputBufferData,final Reader readerChosen) throws SDKException, CloneNotSupportedException {
        final TimeParameters timeParameters = readerChosen.GetTimeParms(_iUserCfg);
        outputBufferData[1] = (byte) (timeParameters.getiBitStrmTO() / 4);
        outputBufferData[2] = (byte) (timeParameters.getiIDHoldTO() / 50);
        outputBufferData[3] = (byte) (timeParameters.getiIDLockOutTm() / 50);
        outputBufferData[4] = (byte) (timeParameters.getiUSBKeyPrsTm() / 4);
        outputBufferData[5] = (byte) (timeParameters.getiUSBKeyRlsTm() / 4);
        // The Flags3 value and the extended features are copied as they are, without scaling.
        outputBufferData[6] = (byte) timeParameters.getiTPCfgFlg3();
        outputBufferData[7] = (byte) timeParameters.getExFeatures01();
        
        return outputBufferData;
    }
    
    /**
     * Packs eight option flags into bits 0 to 7, so the result ranges from 0 to 255 even though it
     * is a short. Example: fixed-length display plus send-facility give 1 | 8 = 9.
     */
    short gettingConfigurationFlags(int _iUserCfg,final Reader readerChosen) throws SDKException, CloneNotSupportedException {

        final ConfigurationFlags configurationFlags = readerChosen.GetFlags(_iUserCfg);
        short lsdSetting = 0;

        lsdSetting |= configurationFlags.getbFixLenDsp() ? 1 : 0;

        lsdSetting |= configurationFlags.getbFrcBitCntEx() ? 2 : 0;

        lsdSetting |= configurationFlags.getbStripFac() ? 4 : 0;

        lsdSetting |= configurationFlags.getbSndFac() ? 8 : 0;

        lsdSetting |= configurationFlags.getbUseDelFac2Id() ? 16 : 0;

        lsdSetting |= configurationFlags.getbNoUseELChar() ? 32 : 0;

        lsdSetting |= configurationFlags.getbSndOnRx() ? 64 : 0;

        lsdSetting |= configurationFlags.getbHaltKBSnd() ? 128 : 0;
        return lsdSetting;
    }

    
}
