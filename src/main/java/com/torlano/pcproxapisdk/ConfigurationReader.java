package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.ConfigurationFlags3;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;

/**
 * This is a utility class that contains methods for sending Configuration related commands.
 */
class ConfigurationReader {
    /**
     * One helper is shared by every block read. It runs the report exchange and copies the reply
     * fields into the reader's configuration objects.
     */
    private ConfigurationReaderSetters configReaderSetters = new ConfigurationReaderSetters();
     /**
     * This method sends a USB Feature Report command to the Reader to read the Reader's LUID value
     * @param reader    An instance of the Reader object created by the calling method
     * @return          void
     */
    void readConfigBlock0(Reader reader) throws SDKException{
        byte[] outputBuffer = new byte[8];
        // Only byte 0 carries the command code. The other seven bytes go out as zeros.
        outputBuffer[0] = (byte)0x8A;
        
        int[] inputBuffer = configReaderSetters.featureReport(outputBuffer, reader);
        // The LUID is little-endian in reply bytes 0 and 1. For example, 0x34 then 0x12 gives
        // 0x1234.
        reader.setLuid(((inputBuffer[1] << 8) | inputBuffer[0]) & 0xFFFF);
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to read the Reader's configuration values for block 1
     * @param configurationIndex        Index of the configuration to read
     * @param reader                    An instance of the Reader object created by the calling method
     * @return                          void
     */
    void readConfigBlock1(int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBuffer = new byte[8];
        outputBuffer[0] = (byte)0x80;
        
        int[] inputBuffer = configReaderSetters.featureReport(outputBuffer, reader);
        
        // All three setters decode the same 8-byte reply: bytes 2–4 are bit counts, bytes 0, 1, 5
        // and 6 are display parameters, and byte 7 holds flags.
        configReaderSetters.settingIdBitCounts(configurationIndex, reader, inputBuffer);
        configReaderSetters.settingIdDisplayParameters(configurationIndex, reader, inputBuffer);
        configReaderSetters.settingConfigurationFlags(configurationIndex, reader, inputBuffer);
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to read the Reader's configuration values for block 2
     * @param configurationIndex        Index of the configuration to read
     * @param reader                    An instance of the Reader object created by the calling method
     * @return                          void
     */
    void readConfigBlock2(int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBuffer = new byte[8];
        outputBuffer[0] = (byte)0x81;

        int[] inputBuffer = configReaderSetters.featureReport(outputBuffer, reader);
        // Both setters read reply byte 6. One decodes it into Flags3 bits and the other stores it
        // raw as iTPCfgFlg3.
        configReaderSetters.settingConfigurationFlags3(configurationIndex, reader, inputBuffer);
        configReaderSetters.settingTimeParameters(configurationIndex, reader, inputBuffer);
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to read the Reader's configuration values for block 3
     * @param configurationIndex        Index of the configuration to read
     * @param reader                    An instance of the Reader object created by the calling method
     * @return                          void
     */
    void readConfigBlock3(int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBuffer = new byte[8];
        outputBuffer[0] = (byte)0x82;
        
        int[] inputBuffer = configReaderSetters.featureReport(outputBuffer, reader);

        configReaderSetters.settingConfigurationFlag2(configurationIndex, reader, inputBuffer);
        configReaderSetters.settingLedControl(configurationIndex, reader, inputBuffer);
        configReaderSetters.settingIdDisplayParameters2(configurationIndex, reader, inputBuffer);
        configReaderSetters.settingIdDisplayParameters3(configurationIndex, reader, inputBuffer);
        configReaderSetters.settingBprRlyCtrl(configurationIndex, reader, inputBuffer);

        // Only bNotBootDev, from byte 0 bit 0x10, is changed here. The other Flags3 bits come from
        // the block 2 read.
        ConfigurationFlags3 configurationFlags3 = reader.GetFlags3(configurationIndex);
        configurationFlags3.setbNotBootDev((inputBuffer[0] & 0x10) != 0);
        FlagAttributes flagAttributes = new FlagAttributes();
        flagAttributes.setFlags3(configurationFlags3, configurationIndex);
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to read the Reader's configuration values for block 4
     * @param configurationIndex        Index of the configuration to read
     * @param reader                    An instance of the Reader object created by the calling method
     * @return                          void
     */
    void readConfigBlock4(int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBuffer = new byte[8];
        outputBuffer[0] = (byte)0x83;
        
        int[] inputBuffer = configReaderSetters.featureReport(outputBuffer, reader);
        // The extra parity counts are added to the current values from GetIDBitCnts. Those should
        // already hold the block 1 values.
        configReaderSetters.settingEex1ConfigandidBitCounts(configurationIndex, reader, inputBuffer);
        reader.SetAZERTYShiftLock((inputBuffer[6] & 0x02) != 0, configurationIndex);
        
        reader.SetExtendedPrecisionMath((inputBuffer[5] & 0x02) != 0, configurationIndex);
        // Byte 7 is taken as the extended output format only when bit 0x40 of ExFeatures01 is set.
        // That value comes from block 2 byte 7, so block 2 should be read first.
        if ((reader.GetTimeParms(configurationIndex).getExFeatures01() & 0x40) != 0) {
            IdDisplayParameters idDisplayParameters = reader.GetIDDispParms(configurationIndex);
            idDisplayParameters.setiExOutputFormat((short)inputBuffer[7]);
            reader.SetIDDispParms(idDisplayParameters, configurationIndex);
        }
    }

    /**
     * This method reads the Reader's Extended buffer configuration values, one 8 byte feature report at a time
     * @param configurationIndex        Index of the configuration to read
     * @param reader                    An instance of the Reader object created by the calling method
     * @return                          void
     */
    void readConfigBlockExtend(int configurationIndex, Reader reader) throws SDKException {
        // This leaves room for 16 reports of 8 bytes. Entries not filled by a reply stay 0.
        int[] FldSepBuff = new int[128];
        byte[] outputBuffer = new byte[8];

        outputBuffer[0] = (byte)0x85;
        // Byte 3 is 0x10 on every request. Byte 1 is set to the report number inside the loop.
        outputBuffer[3] = 0x10;
        // The default is 12 reports, or 96 bytes.
        int MaxFRNum = 12;
        for(short FRNum=0; FRNum<MaxFRNum; FRNum++){

            outputBuffer[1] = (byte)FRNum;
            
            //Send the data to the device and get the response
            int[] inputBuffer = configReaderSetters.featureReport(outputBuffer, reader);

            // If byte 0 of the first reply is 0, nothing is copied and the loop stops. If it is
            // neither 0 nor 0x0C, byte 3 gives the report count: 5 reads reports 0–4. If it is
            // 0x0C, the default of 12 stays.
            if(FRNum == 0 && inputBuffer[0] == 0)
                break;
            else if(FRNum == 0 && inputBuffer[0] != 0x0C)
                MaxFRNum = inputBuffer[3] & 0x00FF;
            // Report n fills entries n*8 to n*8+7. For example, report 2 fills entries 16–23.
            System.arraycopy(inputBuffer, 0, FldSepBuff, FRNum*8, 8);
        }
        // The buffer is stored even when the loop stopped at the first reply, in which case it is
        // all zeros.
        reader.setExtendBuffer(configurationIndex, FldSepBuff);
    }
}
