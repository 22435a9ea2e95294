package com.torlano.pcproxapisdk;

import java.util.Arrays;

public class FirmwareDetails implements HexConstants {
    
    /**
     * Tells Loon readers apart; the filename and full-version reads require one.
     */
    ActiveConfig activeConfig = new ActiveConfig();
    
    /**
     * Stores the DID of the reader in Reader._did.
     * @return String value of DID. Could be used directly.
     * @throws SDKException Exception thrown for failure to enter into the respective config.
     */
    public String getDid() throws SDKException {
        //send the command
        byte[] outputBuffer = new byte[8];
        // Holds the hex text of each reply byte; only bytes 2 and 3 feed the DID.
        String[] lAsciiValue = new String[8];
        //the default array value will come out to be null

        outputBuffer[0] = (byte) 0x8A;
        //Feature report length must be set to 8.
        if (!Reader.sendFeatureReport(outputBuffer)) {
            Reader._lLastErr = 2;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }
       
        byte[] inputBuffer = Reader.getFeatureReport();
        //error check
        if ((inputBuffer[0] == (byte) 0x80 && inputBuffer[6] == (byte) 0x80)) { 
            // Both failure paths set last error 2 before throwing.
            Reader._lLastErr = 2; 
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }
        
        {

            for (int j = 0; j <= 7; j++) {
                // negative bytes are shifted back to their unsigned value
                if(inputBuffer[j]<0)
                {                 
                    // Adding 256 turns a negative byte back into 128 to 255; -1 gives "ff".
                    lAsciiValue[j] = Integer.toHexString(inputBuffer[j]+256);
                }
                else
                {
                    lAsciiValue[j] = Integer.toHexString(inputBuffer[j]); //convert to original values
                }
            }     
            
            // byte 2 is the low byte and byte 3 the high byte of the DID
            Reader._did = Integer.toHexString((Integer.parseInt(lAsciiValue[2], 16) | ((Integer.parseInt(lAsciiValue[3], 16)) << 8)));

        }
        // Byte 2 is the low byte and byte 3 the high byte, in lower-case hex without leading
        // zeros: 0x58 and 0x02 give "258". The value is also kept in the static Reader._did.
        return Reader._did;
    }
    
    /**
     * Returns the file name of the firmware.
     * @return Returns the file name of the firmware.
     * @throws SDKException Exception thrown for failure to enter into the respective config.
     */
    public String GetFWFilename() throws SDKException {
        if (!activeConfig.isLoon()) {          
            throw new SDKException("API only works for loon readers");
        } else {
            // up to 8 chunks of 8 characters
            char[] zFilenameLocal = new char[MAXIMUM_FWFILENAME_LENGTH];
            // Byte 3 is the chunk index 0 to 7, and each reply gives 8 characters. Byte 2 here is
            // 0x07, where GetFullFWVersion uses 0x04.
            byte[] outputBuffer = new byte[8];
            
            //command to get filename
            outputBuffer[0] = b_ALL_PROD_USB;
            outputBuffer[1] = b_ALL_PROD_SUB_GETSTRING; // this is for read command
            outputBuffer[2] = (byte) 0x07;
            //address will be done in the loop below.
            for (byte i = 0; i <= 7; i++) {
                outputBuffer[3] = i;
                //send the command and get the response.
                byte[] inputBuffer = Reader.sendGetFeatureReport(outputBuffer);
                // just read all 8 bytes
                for (int a = 0; a <= 7; a++) {
                    // Each byte becomes one char. Bytes of 0x80 and above are sign-extended to
                    // chars 0xFF80 to 0xFFFF.
                    zFilenameLocal[((i * 8) + a)] = (char) inputBuffer[a];
                }
            }
            //trim the trailing '\0' characters
            int trailIndex = zFilenameLocal.length-1;
            // Trailing NULs are trimmed, so an all-NUL reply gives an empty string.
            while(trailIndex >= 0 && zFilenameLocal[trailIndex] == '\0')
            {
                trailIndex--;
            }
            zFilenameLocal = Arrays.copyOfRange(zFilenameLocal, 0, trailIndex+1);
            return String.valueOf(zFilenameLocal);
        }
    }
    
     /**
     * Returns the Full Firmware Version string. Only applicable for Loon readers.
     * @return The full firmware versioning string.
     * @throws SDKException Exception thrown for failure to enter into the respective config.
     */
      public String GetFullFWVersion() throws SDKException {
            if (!activeConfig.isLoon()) {               
                throw new SDKException("API works only for Loon Readers with firmware version 16.7 or higher");
            } else {
            // only the first 3 chunks of 8 characters are read
            char[] zVersionLocal = new char[(8 * 8)]; 
            // Same command as the filename read, but only chunks 0 to 2 are read, so the result is
            // at most 24 characters.
            byte[] outputBuffer = new byte[8];
            //command to get the version
            outputBuffer[0] = b_ALL_PROD_USB;
            outputBuffer[1] = b_ALL_PROD_SUB_GETSTRING; // this is for read command
            outputBuffer[2] = (byte) 0x04;
            //address will be done in the loop below.
            for (byte i = 0; i < 3; i++) {
                outputBuffer[3] = i;
                //send the command and get the response.
                byte[] inputBuffer = Reader.sendGetFeatureReport(outputBuffer);
                // just read all 8 bytes
                for (int a = 0; a <= 7; a++) {
                    zVersionLocal[((i * 8) + a)] = (char) inputBuffer[a];
                }
            }
            // Positions 24 to 63 are never written and stay NUL, so the trim always removes them.
            int trailIndex = zVersionLocal.length-1;
            while(trailIndex >= 0 && zVersionLocal[trailIndex] == '\0')
            {
                trailIndex--;
            }
            zVersionLocal = Arrays.copyOfRange(zVersionLocal, 0, trailIndex+1);
            return String.valueOf(zVersionLocal);
        }
    }
        
    /**
     * Provides a firmware version value read from the reader.
     * @param _HWType Hardware selector, 0 or 1
     * @param _Code Version part selector, 0 to 4
     * @return The version of fw, or 0 for invalid input, a wrong reader type or a mismatched response.
     * @throws SDKException Exception thrown for failure to enter into the respective config.
     */
    public long GetFirmwareVersion(short _HWType,short _Code) throws SDKException {

        // Stays 0 for bad selectors, for a reader type other than 2, or for a reply that does not
        // echo bytes 0 to 3 of the command. 0 can also be a real version value.
        long lResult = 0;
        byte[] outputBuffer = new byte[8];
        
        //check input
        if (_HWType < 0 || _HWType >= MAXFWVERHARDWARE || _Code < 0 || _Code >= MAXFWVERMODULE) {
            return 0;
        }
        if (Reader.readerType != RDRTPLUS) {
            //wrong reader type
            return 0;
        }

        outputBuffer[0] = SETFEATCMD_COMBO;
        outputBuffer[1] = SUBCMDGETFWVER_COMBO;
        outputBuffer[2] = (byte) _HWType;
        outputBuffer[3] = (byte) _Code;

        //Feature report length must be set to 8.
        if (!Reader.sendFeatureReport(outputBuffer)) {
            // This method sets last error 1, where the other reads in this class use 2.
            Reader._lLastErr = 1;
            throw new SDKException("Failure in sending USB Feature report to the Reader");
        }

        final byte[] tempReception = Reader.getFeatureReport(); //this is the response from the reader thread

        //error check
        if ((tempReception[0]== (byte) 0x80 && tempReception[6] == (byte) 0x80)) { //if first byte of data and 7th is 0x80, it's an error
            Reader._lLastErr = 1;
            throw new SDKException("Failure in receiving USB Feature report to the Reader");
        }

        //only use the data if the response echoes the command that was sent
        if ((tempReception[0] == outputBuffer[0]) && (tempReception[1] == outputBuffer[1]) && (tempReception[2] == outputBuffer[2]) && (tempReception[3] == outputBuffer[3])) {
            //combine the unsigned bytes
            lResult = ((tempReception[4] & 0xFF) << 24 | (tempReception[5] & 0xFF) << 16 | (tempReception[6] & 0xFF) << 8 | (tempReception[7] & 0xFF)) & 0xFFFFFFFFL;
        }  
        // Bytes 4 to 7 are big-endian. The int shift goes negative when byte 4 is 0x80 or more,
        // and the long mask restores the unsigned value: 80 00 00 01 gives 2147483649.
        return lResult;

  
    }  
}
