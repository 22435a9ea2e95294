package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.BprRlyCtrl;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags2;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags3;
import com.torlano.pcproxapisdk.configuration.EEX1Config;
import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;
import com.torlano.pcproxapisdk.configuration.LEDControl;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

/**
 * This is a utility class that contains methods for setting different Configuration parameters.
 */
public class ConfigurationReaderSetters {
    IdbitAttributes idbitAttributes = new IdbitAttributes();
    IDDispParms idDispParms = new IDDispParms();
    FlagAttributes flagAttributes = new FlagAttributes();
    BeepFunctionality beepFunctionality = new BeepFunctionality();
    TimeParms timeParms = new TimeParms();
    LedControl ledControlObj  = new LedControl();
       
     /**
     * This method sends a USB Feature Report command to the Reader to read the Reader's configuration values
     * @param outputBuffer  Command that needs to be send
     * @param reader        An instance of the Reader object created by the calling method
     * @return              int array buffer
     */
    int[] featureReport(byte[] outputBuffer, Reader reader) throws SDKException {
        byte[] inputBuffer;
        

        if(!Reader.sendFeatureReport(outputBuffer)){
            reader.setLastLibErr((byte) 2);
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        inputBuffer = Reader.getFeatureReport();   

        // A reply with 0x80 in both byte 0 and byte 6 counts as a failed read. The cast is needed
        // because Java bytes are signed and 0x80 is -128.
        if(inputBuffer[0] == (byte)0x80 && inputBuffer[6] == (byte)0x80){
            reader.setLastLibErr((byte) 2);
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }

        // Values become unsigned 0–255, so the shifts, masks and multiplications below never see
        // negative numbers.
        return convertBufferFromByteToInt(inputBuffer);
    }

    /**
     * This method sets the ID bit counts from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           ID bit counts in the form of an int array from the Reader
     * @return                      void
     */
    void settingIdBitCounts(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        // Every settingX method follows the same pattern. It fetches the current object from the
        // reader, overwrites only the fields carried in its bytes, and passes the object to a
        // helper. Fields not in the reply keep their earlier values.
        IdBitCounts idBitCounts = reader.GetIDBitCnts(configurationIndex);
        // Byte 2 packs two 4-bit counts, lead parity in the low nibble and trail parity in the
        // high nibble. For example, 0x21 gives lead 1 and trail 2.
        idBitCounts.setiLeadParityBitCnt((short) (inputBuffer[2] & 0x0F));
        idBitCounts.setiTrailParityBitCnt((short) ((inputBuffer[2] >> 4) & 0x0F));
        idBitCounts.setiIDBitCnt((short) inputBuffer[3]);
        idBitCounts.setiTotalBitCnt((short) inputBuffer[4]);
        idbitAttributes.setIDBitCnts(idBitCounts, configurationIndex);
        
    }
    
    /**
     * This method sets the ID Display parameters from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           ID Display parameters in the form of an int array from the Reader
     * @return                      void
     */
    void settingIdDisplayParameters(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        IdDisplayParameters idDisplayParameters = reader.GetIDDispParms(configurationIndex);
        idDisplayParameters.setiFACDispLen((short) inputBuffer[0]);
        idDisplayParameters.setiDDispLen((short) inputBuffer[1]);
        idDisplayParameters.setiFACIDDelim((short) inputBuffer[5]);
        idDisplayParameters.setiELDelim((short) inputBuffer[6]);
        idDispParms.setIDDispParms(idDisplayParameters, configurationIndex);
    }
    
    /**
     * This method sets the Configuration Flags from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           Configuration Flags in the form of an int array from the Reader
     * @return                      void
     */
    void settingConfigurationFlags(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        ConfigurationFlags configurationFlags = reader.GetFlags(configurationIndex);
        // Each bit of byte 7 maps to one flag, from 0x01 up to 0x80.
        configurationFlags.setbFixLenDsp((inputBuffer[7] & 0x01) != 0);
        configurationFlags.setbFrcBitCntEx((inputBuffer[7] & 0x02) !=0);
        configurationFlags.setbStripFac((inputBuffer[7] & 0x04) != 0);
        configurationFlags.setbSndFac((inputBuffer[7] & 0x08) != 0);
        configurationFlags.setbUseDelFac2Id((inputBuffer[7] & 0x10) != 0);
        configurationFlags.setbNoUseELChar((inputBuffer[7] & 0x20) != 0);
        configurationFlags.setbSndOnRx((inputBuffer[7] & 0x40) != 0);
        configurationFlags.setbHaltKBSnd((inputBuffer[7] & 0x80) != 0);
        flagAttributes.setFlags(configurationFlags, configurationIndex);
    }

    /**
     * This method sets the Configuration Flags3 from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           Configuration Flags3 in the form of an int array from the Reader
     * @return                      void
     */
    void settingConfigurationFlags3(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        ConfigurationFlags3 configurationFlags3 = reader.GetFlags3(configurationIndex);
        short temp;
        // Byte 6 bits 0x80 down to 0x02 each map to a flag. Bit 0x01 is not read here.
        temp = (short) inputBuffer[6];
        configurationFlags3.setbUseNumKP((temp & 0x80) !=0);
        configurationFlags3.setbSndSFON((temp & 0x40) !=0);
        configurationFlags3.setbSndSFFC((temp & 0x20) !=0);
        configurationFlags3.setbSndSFID((temp & 0x10) !=0);
        configurationFlags3.setbPrxProEm((temp & 0x08) !=0);
        configurationFlags3.setbLowerCaseHex((temp & 0x04) !=0);
        configurationFlags3.setbUse64Bit((temp & 0x02) !=0);

        flagAttributes.setFlags3(configurationFlags3, configurationIndex);
    }
    
    /**
     * This method sets the Time Parameters from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           Time Parameters in the form of an int array from the Reader
     * @return                      void
     */
    void settingTimeParameters(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        TimeParameters timeParameters = reader.GetTimeParms(configurationIndex);
        // Raw bytes are scaled. The bit stream timeout and key press and release times are
        // multiplied by 4, and hold and lockout by 50. For example, byte 25 gives a hold time of
        // 1250. The largest value, 255*50 = 12750, fits in a short.
        timeParameters.setiBitStrmTO((short) (inputBuffer[1] * 4));
        timeParameters.setiIDHoldTO((short) (inputBuffer[2] * 50));
        timeParameters.setiIDLockOutTm((short) (inputBuffer[3] * 50));
        timeParameters.setiUSBKeyPrsTm((short) (inputBuffer[4] * 4));
        timeParameters.setiUSBKeyRlsTm((short) (inputBuffer[5] * 4));
        // Byte 6 is stored unscaled. settingConfigurationFlags3 decodes the same byte into flags.
        timeParameters.setiTPCfgFlg3((short) inputBuffer[6]);
        // Bit 0x40 of this value decides whether readConfigBlock4 takes byte 7 as the extended
        // output format.
        timeParameters.setExFeatures01((short) inputBuffer[7]);
        timeParms.setTimeParms(timeParameters, configurationIndex);
    }
    
    /**
     * This method sets the Configuration Flags2 from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           Configuration Flags2 in the form of an int array from the Reader
     * @return                      void
     */
    void settingConfigurationFlag2(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        ConfigurationFlags2 configurationFlags2 = reader.GetFlags2(configurationIndex);
        // Bit 0x02 of byte 1 is skipped here. settingLedControl reads it as bAppCtrlsLED.
        configurationFlags2.setbUseLeadChrs((inputBuffer[1] & 0x01) != 0);
        configurationFlags2.setbDspHex((inputBuffer[1] & 0x04) != 0);
        configurationFlags2.setbWiegInvData((inputBuffer[1] & 0x08) != 0);
        configurationFlags2.setbBeepID((inputBuffer[1] & 0x10) != 0);
        configurationFlags2.setbRevWiegBits((inputBuffer[1] & 0x20) != 0);
        configurationFlags2.setbRevBytes((inputBuffer[1] & 0x40) != 0);
        configurationFlags2.setbUseInvDataF((inputBuffer[1] & 0x80) != 0);
        flagAttributes.setFlags2(configurationFlags2, configurationIndex);
    }

    /**
     * This method sets the LED Control from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           LED Control in the form of an int array from the Reader
     * @return                      void
     */
    void settingLedControl(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        // configurationIndex is not used, because GetLEDControl takes no index.
        LEDControl ledControl = reader.GetLEDControl();
        ledControl.setbAppCtrlsLED((inputBuffer[1] & 0x02) != 0);
        // In byte 0, bit 0x01 is red and 0x02 is green. Bits 0x04 and 0x08 are read by
        // settingBprRlyCtrl and bit 0x10 by readConfigBlock3.
        ledControl.setiRedLEDState((inputBuffer[0] & 0x01) != 0);
        ledControl.setiGrnLEDState((inputBuffer[0] & 0x02) != 0);
        // LED control read from the device is always marked non-volatile.
        ledControl.setbVolatile(false);
        ledControlObj.setLedControl(ledControl);
    }

    /**
     * This method sets the ID Display Parameters2 from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           ID Display Parameters2 in the form of an int array from the Reader
     * @return                      void
     */
    void settingIdDisplayParameters2(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        IdDisplayParameters2 idDisplayParameters2 = reader.GetIDDispParms2(configurationIndex);
        // Byte 4 holds the lead count in bits 0–1 and the trail count in bits 4–5, each 0–3. For
        // example, 0x12 gives lead 2 and trail 1.
        int leadCharacterCount = inputBuffer[4] & 0x03;
        int trailCharacterCount = (inputBuffer[4] >> 4) & 0x03;
        idDisplayParameters2.setiCrdGnChr0((short) inputBuffer[2]);
        idDisplayParameters2.setiCrdGnChr1((short) inputBuffer[3]);

        // All three slots are cleared first, so slots beyond the count read as 0.
        idDisplayParameters2.setiLeadChr0((short) 0);
        idDisplayParameters2.setiLeadChr1((short) 0);
        idDisplayParameters2.setiLeadChr2((short) 0);

        // The stored count is the raw field, taken before any trimming below.
        idDisplayParameters2.setiLeadChrCnt((short) leadCharacterCount);

        // Lead and trail characters share bytes 5–7, so there are at most three in total. When the
        // sum is over 3, trail is cut to fit: lead 2 with trail 3 becomes trail 1. After the 0x03
        // mask, lead is always 3 or less.
        if(leadCharacterCount + trailCharacterCount > 3){
            if(leadCharacterCount > 3)
                leadCharacterCount = 3;
            
            trailCharacterCount = 3 - leadCharacterCount;
        }
        
        // The cases fall through. Count 3 fills characters 2, 1 and 0 from bytes 7, 6 and 5, while
        // count 1 fills only character 0 from byte 5.
        switch (leadCharacterCount){
            case 3:
                idDisplayParameters2.setiLeadChr2((short) inputBuffer[7]);
            case 2:
                idDisplayParameters2.setiLeadChr1((short) inputBuffer[6]);
            case 1:
                idDisplayParameters2.setiLeadChr0((short) inputBuffer[5]);
            default:
                break;
        }
        idDispParms.setIDDispParms2(idDisplayParameters2, configurationIndex);
    }

    /**
     * This method sets the ID Display Parameters3 from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           ID Display Parameters3 in the form of an int array from the Reader
     * @return                      void
    */
    void settingIdDisplayParameters3(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        IdDisplayParameters3 idDisplayParameters3 = reader.GetIDDispParms3(configurationIndex);
        int leadCharacterCount = inputBuffer[4] & 0x03;
        int trailCharacterCount = (inputBuffer[4] >> 4) & 0x03;

        // All three slots are cleared first, so slots beyond the count read as 0.
        idDisplayParameters3.setiTrailChr0((short) 0);
        idDisplayParameters3.setiTrailChr1((short) 0);
        idDisplayParameters3.setiTrailChr2((short) 0);

        // The stored count is the raw field, taken before trimming.
        idDisplayParameters3.setiTrailChrCnt((short) trailCharacterCount);

        if(leadCharacterCount + trailCharacterCount > 3){
            if(leadCharacterCount > 3)
                leadCharacterCount = 3;
            
            trailCharacterCount = 3 - leadCharacterCount;
        }
        
        // Trail characters start right after the lead characters. With lead 1 and trail 2,
        // character 0 comes from byte 6 and character 1 from byte 7. The trimming keeps every
        // index at 7 or less.
        switch (trailCharacterCount){
            case 3:
                idDisplayParameters3.setiTrailChr2((short) inputBuffer[7 + leadCharacterCount]);
            case 2:
                idDisplayParameters3.setiTrailChr1((short) inputBuffer[6 + leadCharacterCount]);
            case 1:
                idDisplayParameters3.setiTrailChr0((short) inputBuffer[5 + leadCharacterCount]);
            default:
                break;
        }
        idDispParms.setIDDispParms3(idDisplayParameters3, configurationIndex);
    }
        
    /**
     * This method sets the Relay and Buzzer controls from the Reader's response.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           Relay and Buzzer controls in the form of an int array from the Reader
     * @return                      void
     */
    void settingBprRlyCtrl(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        BprRlyCtrl bprRlyCtrl = reader.GetBprRlyCtrl(configurationIndex);
        // Bit 0x04 sets the relay and bit 0x08 the beeper, each stored as 0 or 1.
        bprRlyCtrl.setiRelayState((short) (((inputBuffer[0] & 0x04) == 0) ? 0 : 1));
        bprRlyCtrl.setiBeeperState((short) (((inputBuffer[0] & 0x08) == 0) ? 0 : 1));
        // Relay and beeper control read from the device is always marked non-volatile.
        bprRlyCtrl.setbVolatile((short) 0);
        beepFunctionality.setBprRlyCtrl(bprRlyCtrl, configurationIndex);
    }

    /**
     * This method sets the EEX1 Configurations from the Reader's response and adds the extra parity bits to the ID bit counts.
     * @param configurationIndex    Index of the configuration to update
     * @param reader                An instance of the Reader object created by the calling method
     * @param inputBuffer           EEX1 Configurations in the form of an int array from the Reader
     * @return                      void
     */
    void settingEex1ConfigandidBitCounts(int configurationIndex, Reader reader, int[] inputBuffer) throws SDKException, CloneNotSupportedException{
        EEX1Config eex1Config = reader.GetEEX1Config(configurationIndex);
        IdBitCounts idBitCounts = reader.GetIDBitCnts(configurationIndex);
        
        // Bytes 0–6 are copied raw. readConfigBlock4 decodes bit 0x02 of bytes 5 and 6 and takes
        // byte 7 separately.
        eex1Config.setLeadParityX((short) inputBuffer[0]);
        eex1Config.setTrailParityX((short) inputBuffer[1]);
        eex1Config.setiPad2((short) inputBuffer[2]);
        eex1Config.setiPad3((short) inputBuffer[3]);
        eex1Config.setiPad4((short) inputBuffer[4]);
        eex1Config.setiPad5((short) inputBuffer[5]);
        eex1Config.setiPad6((short) inputBuffer[6]);

        // The extended parity counts are added to the nibble counts from block 1. For example,
        // lead 1 plus LeadParityX 3 gives 4.
        idBitCounts.setiLeadParityBitCnt((short) (idBitCounts.getiLeadParityBitCnt() + eex1Config.getLeadParityX()));
        idBitCounts.setiTrailParityBitCnt((short) (idBitCounts.getiTrailParityBitCnt() + eex1Config.getTrailParityX()));
        idbitAttributes.setIDBitCnts(idBitCounts, configurationIndex);
        reader.setEex1Config(eex1Config, configurationIndex);
        
    }
     /**
     * This private method coverts buffer from byte to int
     * @param byteBuffer    Configuration Buffer received from the Reader
     * @return              int array buffer
     */
    private int[] convertBufferFromByteToInt(byte[] byteBuffer){
        int[] intBuffer = new int[byteBuffer.length];

        // loop to convert byte buffer to int
        for(int index = 0; index < byteBuffer.length; index++){
            // The mask turns byte 0xFF into 255 instead of -1.
            intBuffer[index] = byteBuffer[index] & 0xFF;
        }
        return intBuffer;
    }
}
