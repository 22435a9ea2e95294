package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;

/**
 * This is a utility class that contains methods for sending Configuration related commands.
 */
class ConfigurationWriter implements HexConstants {
    private ConfigurationWriterGetters configWriterGetters = new ConfigurationWriterGetters();

    /**
     * Bits are set as each block is written: 0x80 for block 0, 0x01 for block 1, 0x02 for block 2,
     * 0x04 for block 3 (non-volatile only), 0x08 for block 4 and 0x20 for the extended buffer.
     * writeToEE sends them in byte 1. No shown code clears them, so they build up for the life of
     * this instance.
     */
    private byte writtenBlocks = 0x00;

    /**
     * This method sends a USB Feature Report command to the Reader to write the LUID value
     * @param reader    An instance of the Reader object created by the calling method
     * @return          void
     */
    void writeConfigBlock0(Reader reader) throws SDKException{
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferData = new byte[8];
        
        int luid = reader.getLuid();
        // The DID string is parsed as hex. A non-hex string throws NumberFormatException.
        int did = Integer.parseInt(reader.getDid(), 16);
        // Devices below 0x300 take the LUID from byte 0, the others from byte 1
        if (did < 0x300){
            // Below 0x300, the low 7 bits go to byte 0 and the high byte to byte 1. For example,
            // 0x1234 gives 0x34 and 0x12. Otherwise the low byte goes to byte 1 and the high byte
            // to byte 2, with byte 0 left as 0.
            outputBufferData[0] = (byte)(luid & 0x7F);
            outputBufferData[1] = (byte)((luid >>8) & 0xFF);
        }
        else{
            outputBufferData[1] = (byte)(luid & 0xFF);
            outputBufferData[2] = (byte)((luid >>8) & 0xFF);
        }
        outputBufferCommand[0] = (byte)0x8A;

        // Every block write sends the command report first and then the 8-byte data report.
        configWriterGetters.featureReport(outputBufferCommand, reader);
        configWriterGetters.featureReport(outputBufferData, reader);

        writtenBlocks = (byte)(writtenBlocks | EELUID);
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to write configuration values to block 1
     * @param configurationIndex    Index of the configuration to write
     * @param reader    An instance of the Reader object created by the calling method
     * @return          void
     */
    void writeConfigBlock1(int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferData = new byte[8];
        
        // Each getter fills its bytes of the same buffer in turn. The flags byte 7 is set last.
        outputBufferData = configWriterGetters.gettingIDBitCounts(configurationIndex, outputBufferData, reader);
        outputBufferData = configWriterGetters.gettingIdDisplayParameters(configurationIndex, outputBufferData, reader);
        outputBufferData[7] = (byte)configWriterGetters.gettingConfigurationFlags(configurationIndex, reader);

        outputBufferCommand[0] = (byte)0x80;

        configWriterGetters.featureReport(outputBufferCommand, reader);
        configWriterGetters.featureReport(outputBufferData, reader);

        writtenBlocks = (byte)(writtenBlocks | 0x01);
    }

    /**
     * This method sends a USB Feature Report command to the Reader to write configuration values to block 2
     * @param configurationIndex    Index of the configuration to write
     * @param reader    An instance of the Reader object created by the calling method
     * @return          void
     */
    void writeConfigBlock2(int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferData = new byte[8];

        outputBufferData = configWriterGetters.gettingTimeParameters(configurationIndex, outputBufferData, reader);
        
        outputBufferCommand[0] = (byte)0x81;
        
        configWriterGetters.featureReport(outputBufferCommand, reader);
        configWriterGetters.featureReport(outputBufferData, reader);

        writtenBlocks = (byte)(writtenBlocks | 0x02);
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to write configuration values to block 3
     * @param configurationIndex    Index of the configuration to write
     * @param isVolatileMemory      Setting volatile memory
     * @param reader    An instance of the Reader object created by the calling method
     * @return          void
     */
    void writeConfigBlock3(int configurationIndex, boolean isVolatileMemory, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferData = new byte[8];

        outputBufferData[0] = configWriterGetters.gettingLedandBprRlyCtrl(configurationIndex, reader);

        IdDisplayParameters2 idDisplayParameters2 = reader.GetIDDispParms2(configurationIndex);
        IdDisplayParameters3 idDisplayParameters3 = reader.GetIDDispParms3(configurationIndex);

        byte leadCharacterCount = (byte) idDisplayParameters2.getiLeadChrCnt();
        byte trailCharacterCount = (byte) idDisplayParameters3.getiTrailChrCnt();
        
        // This is the same trimming as on read, so byte 4 never claims more than the three
        // characters that fit in bytes 5–7.
        if(leadCharacterCount + trailCharacterCount > 3){
            if(leadCharacterCount > 3)
                leadCharacterCount = 3;

            trailCharacterCount = (byte)(3 - leadCharacterCount);
        }
        // The lead count goes in the low bits and the trail count in bits 4–5. For example, lead 2
        // and trail 1 give 0x12.
        outputBufferData[4] = (byte) ((leadCharacterCount | (trailCharacterCount << 4)));

        byte[] characterCount = new byte[2];
        characterCount[0]= leadCharacterCount;
        characterCount[1] = trailCharacterCount;
        outputBufferData = configWriterGetters.gettingIdDisplayParameters2(configurationIndex, outputBufferData, reader, leadCharacterCount);
        outputBufferData = configWriterGetters.gettingIdDisplayParameters3(configurationIndex, outputBufferData, reader, characterCount);
        outputBufferData[1] = configWriterGetters.gettingConfigurationFlag2(configurationIndex, reader);

        outputBufferCommand[0] = (byte)0x82;
        
        configWriterGetters.featureReport(outputBufferCommand, reader);
        configWriterGetters.featureReport(outputBufferData, reader);

        // Bit 0x04 is set only for non-volatile writes.
        if(!isVolatileMemory)
            writtenBlocks = (byte)(writtenBlocks | 0x04);
        
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to write configuration values to block 4
     * @param configurationIndex    Index of the configuration to write
     * @param reader    An instance of the Reader object created by the calling method
     * @return          void
     */
    void writeConfigBlock4(int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException{
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferData = new byte[8];

        outputBufferData = configWriterGetters.gettingEEX1Config(configurationIndex, outputBufferData, reader);

        // Bit 0x02 is cleared and then set from the current setting. Other bits from
        // gettingEEX1Config stay as they were. Bytes 5 and 6 work the same way.
        outputBufferData[5] = (byte)(outputBufferData[5] & (~(0x02)));
        outputBufferData[5] = (byte)(outputBufferData[5] | ((reader.GetExtendedPrecisionMath(configurationIndex) ? 0x02 : 0x00)));

        outputBufferData[6] = (byte)(outputBufferData[6] & (~(0x02)));
        outputBufferData[6] = (byte)(outputBufferData[6] | (reader.GetAZERTYShiftLock(configurationIndex) ? 0x02 : 0x00));
        
        // Byte 7 is filled only when ExFeatures01 is non-zero. Otherwise it stays as
        // gettingEEX1Config returned it.
        if ((reader.GetTimeParms(configurationIndex).getExFeatures01() != 0)) {
            outputBufferData[7] = (byte) (reader.GetIDDispParms(configurationIndex).getiExOutputFormat());
        }

        outputBufferCommand[0] = (byte)0x83;

        configWriterGetters.featureReport(outputBufferCommand, reader);
        configWriterGetters.featureReport(outputBufferData, reader);

        writtenBlocks = (byte)(writtenBlocks | 0x08);
    }
    /**
     * This method sends the Extended buffer to the Reader to write the Reader's configuration values for Extended buffer
     * @param configurationIndex        Index of the configuration to write
     * @param reader                    An instance of the Reader object created by the calling method
     * @return                          void
     */
    void writeConfigBlockExtend(int configurationIndex, Reader reader) throws SDKException {
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferData = new byte[8];

        int[] extendBuff = reader.getExtendBuffer(configurationIndex);

        // The report count comes from byte 3 of the stored buffer, which is byte 3 of the first
        // report read back.
        int maxFRNum = extendBuff[3];
        
        outputBufferCommand[0] = (byte)0x85;
        outputBufferCommand[3] = 0x10;
        
        for (int FRNum=0; FRNum<maxFRNum; FRNum++) {
            outputBufferCommand[1] = (byte)FRNum;
            
            //Send the command to the device
            boolean sent = Reader.sendFeatureReport(outputBufferCommand);

            //Copy the next 8 bytes of the extended buffer
            for(int index = 0; index < 8 ; index++)
                outputBufferData[index] = (byte)extendBuff[FRNum*8 + index];

            if (!sent || !Reader.sendFeatureReport(outputBufferData)) {
                reader.setLastLibErr((byte) 4);
                throw new SDKException("Failure in sending USB Feature report to the Reader");
            }
        }
        writtenBlocks = (byte)(writtenBlocks | 0x20);
    }
    
    /**
     * This method sends a USB Feature Report command to the Reader to write all the pending USB commands to EEPROM
     * @param reader                    An instance of the Reader object created by the calling method
     * @return                          void
     */
    void writeToEE(Reader reader) throws SDKException {
        byte[] outputBuffer = new byte[8];

        outputBuffer[0] = b_SETFEATCMD_WRTEE;
        // Byte 1 carries the bits gathered from earlier block writes. For example, blocks 1, 2 and
        // 4 give 0x0B.
        outputBuffer[1] = writtenBlocks;

        configWriterGetters.featureReport(outputBuffer, reader);
    }
}
