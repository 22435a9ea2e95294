package com.torlano.pcproxapisdk;

/**
 * Configuration exchange with the reader over 8-byte USB feature reports. Every failure stores a
 * LastLibErr code in Reader._lLastErr before throwing.
 */
public class ReadWriteConfig implements HexConstants {

    //  Store Prox+ support tags in config
    void SendSetProxPlus(int configurationIndex) throws SDKException, InterruptedException {
        // Sends a 0x84 report first, then the card type and priority for configurationIndex; each
        // send is followed by reading a reply.
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferData = new byte[8];

        // Send app identification
        outputBufferCommand [0] = (byte) 0x84;  // app identification
        if (!Reader.sendFeatureReport(outputBufferCommand))
        {
            Reader._lLastErr = LastLibErr.WRITE_CFG_FAIL;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        // get report
        byte[] buffer = Reader.getFeatureReport();
        // A reply with 0x80 in both byte 0 and byte 6 counts as a failure.
        if ((buffer[0] == (byte) 0x80) && (buffer[6] == (byte) 0x80))
        {
            Reader._lLastErr = LastLibErr.WRITE_CFG_FAIL;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }

        // send config number,  wCardType, bCardPriority
        outputBufferData[0] = 0;
        // The card type is sent low byte first, so 0x1234 gives 0x34 and then 0x12. Any non-zero
        // priority is sent as 1.
        outputBufferData[1] = (byte) (Reader.config[configurationIndex].getCardType() & 0xFF); // card type low byte
        outputBufferData[2] = (byte) (Reader.config[configurationIndex].getCardType() >> 8 & 0xFF); // card type high byte
        outputBufferData[3] = (byte) (Reader.config[configurationIndex].getCardPriority() == 0 ? 0 : 1);

        if (!Reader.sendFeatureReport(outputBufferData))
        {
            Reader._lLastErr = LastLibErr.WRITE_CFG_FAIL;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        // get report
         buffer = Reader.getFeatureReport();
         if ((buffer[0] == (byte) 0x80) && (buffer[6] == (byte) 0x80))
         {
             Reader._lLastErr = LastLibErr.WRITE_CFG_FAIL;
             throw new SDKException("Failure in receiving USB Feature report to the Reader");
         }

         Thread.sleep(10);
    }


    // get Prox+ support tag in config
    boolean SendGetProxPlus(int configurationIndex) throws SDKException {
        // Reads the configuration count and active index with 0x89 0x01, then the card type and
        // priority through 0x84 into configurationIndex. readerType ends at 1 if the first send
        // fails, 2 on success and 0 otherwise.
        int maxConfig;
        boolean result = false;
        int cfgIndex = 0;
        byte[] outputBufferCommand = new byte[8];
        byte[] outputBufferCommand1 = new byte[8];
        outputBufferCommand [0] = b_SETFEATCMD_COMBO;
        outputBufferCommand [1] = b_SUBCMDREAD_COMBO;

        //Send outputBufferCommand, Get InputBuffer in return
        if (!Reader.sendFeatureReport(outputBufferCommand))
        {
            Reader.readerType = RDRTLEGACY;
            Reader._lLastErr = LastLibErr.READ_CFG_FAIL;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        byte[] inputBuffer = Reader.getFeatureReport();
        if ((inputBuffer[0] == (byte) 0x80) && (inputBuffer[6] == (byte) 0x80))
        {
            Reader.readerType = RDRTUNKNOWN;
            Reader._lLastErr = LastLibErr.READ_CFG_FAIL;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }

        // check if we got the correct response
        if (inputBuffer[0] == b_SETFEATCMD_COMBO)
        {
            // determine the number of configs
            maxConfig = inputBuffer[3]-1;		//	get count then make it zero based
            // Only count bytes 1 to 11 are accepted (maxConfig 0 to 10). Anything else returns
            // false without the second exchange.
            if ((maxConfig<0)||(maxConfig>MAX_PLUS_CONFIG)){
                result = false;
                configurationIndex=0;
                Reader.readerType = RDRTUNKNOWN;
            }
            else
            {
                cfgIndex = inputBuffer[2];		//	active configuration index

                if (cfgIndex > maxConfig)		//	because community active is after the end of config. reset back to main active
                    cfgIndex = maxConfig;

                // Store Prox+ support tags in config
                // Send app identification
                outputBufferCommand1[0] = (byte) 0x84;
                if (!(Reader.sendFeatureReport(outputBufferCommand1)))
                {
                    Reader._lLastErr = LastLibErr.READ_CFG_FAIL;
                    throw new SDKException("Failure in sending USB Feature report to the Reader");
                }

                //Send outputBufferCommand, Get InputBuffer in return
                inputBuffer = Reader.getFeatureReport();

                if ((inputBuffer[0] == (byte) 0x80) && (inputBuffer[6] == (byte) 0x80))
                {
                    Reader._lLastErr = LastLibErr.READ_CFG_FAIL;
                    throw new SDKException("Failure in receiving USB Feature report to the Reader");
                }

                Reader.readerType = RDRTPLUS;
                result = true;

                // Bit 0 of byte 3 gives the priority, and bytes 1 and 2 give the card type low
                // byte first, masked to avoid sign extension. For example, 0x34 and 0x12 give
                // 0x1234.
                Reader.config[configurationIndex].setCardPriority(inputBuffer[3] & 1);
                Reader.config[configurationIndex].setCardType(((inputBuffer[1] & 0xFF) | ((inputBuffer[2] & 0xFF) << 8)) & 0xFFFF);
            }
        }
        else Reader.readerType = RDRTUNKNOWN;

        return result;
    }



    // Make specified configuration current by issuing 'Select Active Configuration' command (81H)
    // to PUP HID.
    void pcProxSendSelectActiveConfiguration(int configurationIndex) throws SDKException {
        // Validate parameter
        Reader.checkConfiguration(configurationIndex);

        // The index is validated by Reader.checkConfiguration before any report is built, then
        // sent as a single byte.
        byte[] outputBufferCommand = new byte[8];
        //	Select Active Configuration
        outputBufferCommand[0] = b_SETFEATCMD_COMBO;  // 'Get Reader Cfg and Read Prty' command
        outputBufferCommand[1] = b_SUBCMDWRITE_COMBO;  //81H is 'Select Active Configuration' command
        outputBufferCommand[2] = (byte) configurationIndex;

        // Send outputBufferCommand, Get InputBuffer in return
        if (!Reader.sendFeatureReport(outputBufferCommand))
        {
            Reader._lLastErr = LastLibErr.GET_ACTIVE_ID_FAIL;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        //Send outputBufferCommand, Get InputBuffer in return
        byte[] inputBuffer = Reader.getFeatureReport();
        if ((inputBuffer[0] == (byte) 0x80) && (inputBuffer[6] == (byte) 0x80))
        {
            Reader._lLastErr = LastLibErr.GET_ACTIVE_ID_FAIL;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }
    }

}
