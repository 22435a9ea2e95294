/*
 * Parses a configuration template into a Reader one configuration slot at a time, committing each
 * slot with WriteCfg. Parsing is positional: readFile checks the header, then readPlusHwg calls
 * the block readers in a fixed order. Each block reader skips two lines and reads a fixed count of
 * "name = value / comment" lines through findValue. Each block fetches the reader's current
 * settings, overwrites the parsed fields and stores them back. CRC checking of a whole file is
 * delegated to CRCMethods.
 */
package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.BprRlyCtrl;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags2;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags3;
import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;
import com.torlano.pcproxapisdk.configuration.LEDControl;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class HWGFileReader implements HwgFileConstants, HexConstants{    
    
    /**
     * The stream must sit at the start of the file, and it is closed once every slot is handled; a
     * wrong first line throws before anything is written to the reader.
     */
    void readFile(FileInputStream HWGinputStream, Reader reader) 
            throws IOException, SDKException, InterruptedException, CloneNotSupportedException
            {
        
        String cur_ln = null; //current line
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(HWGinputStream)); 
        
        if(!"/--- pcProx and OEM Reader Configuration Template File ---".equals(bufReader.readLine()))
            throw new SDKException("Incorrect File");
        
        // skip the two lines after the file header
        bufReader.readLine();
        bufReader.readLine();
        
        // Slots run from 0 through GetMaxConfig inclusive, so 0 means a single configuration.
        int maxCfg = reader.GetMaxConfig();
        
        
        for(int i = 0; i <= maxCfg; i++)
        { 
            
            // -1 means input ended or no AZERTY header stood where this slot should start, so the
            // slot's remaining blocks are skipped.
            int status = readPlusHwg(bufReader, i, reader);
            
            // Whatever the status, WriteCfg(i) below runs for every slot and commits whatever the
            // block readers managed to set.
            if(status != -1){
                cur_ln = null;
                
                // Files for multi-configuration readers carry an optional card type priority pair
                // after each configuration, followed by one separator line; single-configuration
                // files have neither. Without the pair, the line read first is the separator.
                if(maxCfg > 0)
                {
                    cur_ln = bufReader.readLine();
                    if(cur_ln != null){
                        if(cur_ln.startsWith(CardTypePriorityStr[0][0])){  //look for card type priority commands
                            String priorityLine = bufReader.readLine();
                            readCardTypePriority(cur_ln,priorityLine, i, reader);
                            cur_ln = bufReader.readLine();
                        }
                    }                       
                }

            }
            //****************** Write to Reader*********************
           reader.WriteCfg(i);
        }
        
        HWGinputStream.close();
         
    }
    
    /**
     * The block readers must run in the file's section order, because each consumes a fixed number
     * of lines and the next one starts where it stopped. Returns 1 when the slot was read and -1
     * when its AZERTY section was missing.
     */
    private int readPlusHwg(BufferedReader bufReader, int i, Reader reader) 
            throws IOException, SDKException, CloneNotSupportedException{
        
        
        //AZERTY Shift Lock
        int status = readAzertyBlock(bufReader, i, reader);
       
        if(status != -1){ //if unable to read the next line, following blocks wont be able to read either cause it's at the end of the file
            readExtendedPrecisionBlock(bufReader,i, reader);
        
            //ID Bit Counts
            readIdBitCntBlock(bufReader,i, reader);
        
            //Configuration Flags
            readCfgFlagsBlock(bufReader,i, reader);

            //ID Display Parameters
            readIDDispParmsBlock(bufReader,i, reader);
            //Time Parameters
            readTimeParmsBlock(bufReader,i, reader);
            //Config Flags 2
            readCfgFlags2Block(bufReader,i, reader);
            //Cfg Flags 3
            readCfgFlags3Block(bufReader,i, reader);
            
            //ID Display Parm 2
            readIDDispParms2Block(bufReader,i, reader);
            
            //ID Display Parm 3
            readIDDispParms3Block(bufReader,i, reader);
          
            //LED Control
            readLEDCtrlBlock(bufReader, reader);
            
            //Beeper and Relay Controls for Application Controlled Beeper and Relay
            readBprRlyCtrlBlock(bufReader, i, reader);
            
            //Extend Block
            readExtendBlock(bufReader, i, reader);
            
            return 1;
        }
        return -1;
    }
    
    /**
     * Skips one line, then expects "/ " plus AZERTY[0][0], with the value on the next line; any
     * nonzero value turns shift lock on. Returns -1 at end of input or on a different header, with
     * that line already consumed.
     */
    private int readAzertyBlock(BufferedReader bufReader, int i, Reader reader) throws SDKException, IOException{
        
        String cur_ln = "";

        bufReader.readLine();                        
        
        cur_ln = bufReader.readLine();   //check if theres a key header      
        if(cur_ln != null)
        {
            if(cur_ln.equals("/ "+AZERTY[0][0])){ //AZERTY Key
                boolean azertyShiftLock = findValue(bufReader.readLine()) != 0? true:false;
                
                reader.SetAZERTYShiftLock(azertyShiftLock, i);
            }
            else{ 
                return -1;
            }
            return 1;
        }        
        else{
            return -1;
        }
        
    }
    
    /**
     * The two leading lines are skipped unchecked, so only position decides which line is taken as
     * the setting; any nonzero value enables it.
     */
    private void readExtendedPrecisionBlock(BufferedReader bufReader,int i, Reader reader) throws SDKException, IOException{
        bufReader.readLine();
        bufReader.readLine();
        boolean precisionState = findValue(bufReader.readLine()) != 0? true: false;

        reader.SetExtendedPrecisionMath(precisionState, i);
    }
    
    /**
     * Reads four counts in file order; the short casts keep only the low 16 bits, so 70000 would
     * be stored as 4464.
     */
    private void readIdBitCntBlock(BufferedReader bufReader,int i, Reader reader) throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();               

        IdBitCounts bitCountFlags = reader.GetIDBitCnts(i);
        bitCountFlags.setiLeadParityBitCnt((short)findValue(bufReader.readLine()));
        bitCountFlags.setiTrailParityBitCnt((short)findValue(bufReader.readLine()));
        bitCountFlags.setiIDBitCnt((short)findValue(bufReader.readLine()));
        bitCountFlags.setiTotalBitCnt((short)findValue(bufReader.readLine()));

        reader.SetIDBitCnts(bitCountFlags, i);

    }
    
    /**
     * Reads eight lines mapped by position; a flag is true for any nonzero value, so 2 or -1 also
     * count as set.
     */
    private void readCfgFlagsBlock(BufferedReader bufReader,int i, Reader reader ) 
            throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();

        ConfigurationFlags cfgFlags = reader.GetFlags(i);
        cfgFlags.setbFixLenDsp(findValue(bufReader.readLine()) != 0? true: false );
        cfgFlags.setbFrcBitCntEx(findValue(bufReader.readLine()) != 0 ? true: false );
        cfgFlags.setbStripFac(findValue(bufReader.readLine()) != 0 ? true: false );
        cfgFlags.setbSndFac(findValue(bufReader.readLine()) != 0 ? true: false );
        cfgFlags.setbUseDelFac2Id(findValue(bufReader.readLine()) != 0 ? true: false );
        cfgFlags.setbNoUseELChar(findValue(bufReader.readLine()) != 0 ? true: false );
        cfgFlags.setbSndOnRx(findValue(bufReader.readLine()) != 0 ? true: false );
        cfgFlags.setbHaltKBSnd(findValue(bufReader.readLine()) != 0 ? true: false );
        
        reader.SetFlags(cfgFlags, i);
        
    }
    
    /**
     * Reads five values by position, each truncated to short like the other numeric blocks.
     */
    private void readIDDispParmsBlock(BufferedReader bufReader,int i, Reader reader )throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();

        IdDisplayParameters iddspParams = reader.GetIDDispParms(i);
        iddspParams.setiFACIDDelim((short)findValue(bufReader.readLine()));
        iddspParams.setiELDelim((short)findValue(bufReader.readLine()));
        iddspParams.setiDDispLen((short)findValue(bufReader.readLine()));
        iddspParams.setiFACDispLen((short)findValue(bufReader.readLine()));
        iddspParams.setiExOutputFormat((short)findValue(bufReader.readLine()));
        
        reader.SetIDDispParms(iddspParams, i);
               
    }
    
    /**
     * Reads five values mapped by position to the setters below, so a file with another order sets
     * the wrong fields.
     */
    private void readTimeParmsBlock(BufferedReader bufReader, int i, Reader reader)throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();
        
        TimeParameters timeParms = reader.GetTimeParms(i);
        timeParms.setiBitStrmTO((short)(findValue(bufReader.readLine())));
        timeParms.setiIDHoldTO((short)(findValue(bufReader.readLine())));
        timeParms.setiIDLockOutTm((short)(findValue(bufReader.readLine())));
        timeParms.setiUSBKeyPrsTm((short)(findValue(bufReader.readLine())));
        timeParms.setiUSBKeyRlsTm((short)(findValue(bufReader.readLine())));  
        
        reader.SetTimeParms(timeParms, i);
    }
    
    private void readCfgFlags2Block(BufferedReader bufReader,int i, Reader reader) throws IOException, SDKException, CloneNotSupportedException{        
        bufReader.readLine();
        bufReader.readLine();
        
        ConfigurationFlags2 cfgFlags2 = reader.GetFlags2(i);
        
        cfgFlags2.setbUseLeadChrs(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlags2.setbDspHex(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlags2.setbWiegInvData(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlags2.setbUseInvDataF(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlags2.setbRevWiegBits(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlags2.setbBeepID(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlags2.setbRevBytes(findValue(bufReader.readLine()) != 0? true: false);        
        
        reader.SetFlags2(cfgFlags2, i);
    }
    
    /**
     * The file order puts bUse64Bit before bNotBootDev and bLowerCaseHex, unlike the bit order
     * used for the time parameter flag byte; only position decides which flag a line sets.
     */
    private void readCfgFlags3Block(BufferedReader bufReader,int i, Reader reader) throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();

        ConfigurationFlags3 cfgFlag3 = reader.GetFlags3(i);
        cfgFlag3.setbUseNumKP(findValue(bufReader.readLine())!= 0? true: false);
        cfgFlag3.setbSndSFON(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlag3.setbSndSFFC(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlag3.setbSndSFID(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlag3.setbPrxProEm(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlag3.setbUse64Bit(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlag3.setbNotBootDev(findValue(bufReader.readLine()) != 0? true: false);
        cfgFlag3.setbLowerCaseHex(findValue(bufReader.readLine()) != 0? true: false);
        
        reader.SetFlags3(cfgFlag3, i);
    }
    
    /**
     * Reads six values by position: a count, three lead characters and two iCrdGn characters; the
     * count is stored as read, not derived.
     */
    private void readIDDispParms2Block(BufferedReader bufReader,int i, Reader reader) throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();

        IdDisplayParameters2 iddspParams2 = reader.GetIDDispParms2(i);
        iddspParams2.setiLeadChrCnt((short)findValue(bufReader.readLine()));
        iddspParams2.setiLeadChr0((short)findValue(bufReader.readLine()));
        iddspParams2.setiLeadChr1((short)findValue(bufReader.readLine()));
        iddspParams2.setiLeadChr2((short)findValue(bufReader.readLine()));
        iddspParams2.setiCrdGnChr0((short)findValue(bufReader.readLine()));
        iddspParams2.setiCrdGnChr1((short)findValue(bufReader.readLine()));
              
        reader.SetIDDispParms2(iddspParams2, i);
    }
    
    /**
     * Reads a count, then three trailing characters.
     */
    private void readIDDispParms3Block(BufferedReader bufReader,int i, Reader reader) throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();
        
        IdDisplayParameters3 iddspParams3 = reader.GetIDDispParms3(i);
        iddspParams3.setiTrailChrCnt((short)findValue(bufReader.readLine()));
        iddspParams3.setiTrailChr0((short)findValue(bufReader.readLine()));
        iddspParams3.setiTrailChr1((short)findValue(bufReader.readLine()));
        iddspParams3.setiTrailChr2((short)findValue(bufReader.readLine()));
               
        reader.SetIDDispParms3(iddspParams3, i);
    }
    
    /**
     * Takes no slot index: the LED settings are fetched and stored for the reader as a whole, so
     * each slot's section overwrites them and the last slot read wins.
     */
    private void readLEDCtrlBlock(BufferedReader bufReader, Reader reader)  throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();                    

        LEDControl ledCtrl = reader.GetLEDControl();
        ledCtrl.setbAppCtrlsLED(findValue(bufReader.readLine()) != 0? true:false);
        ledCtrl.setiRedLEDState(findValue(bufReader.readLine()) != 0? true:false);
        ledCtrl.setiGrnLEDState(findValue(bufReader.readLine()) != 0? true:false);
                
        reader.SetLEDControl(ledCtrl);
    }
    
    private void readBprRlyCtrlBlock(BufferedReader bufReader, int i, Reader reader) 
            throws IOException, SDKException, CloneNotSupportedException{
        bufReader.readLine();
        bufReader.readLine();
                        
        BprRlyCtrl bprRlyCtrl = reader.GetBprRlyCtrl(i);
        bprRlyCtrl.setiBeeperState((short)findValue(bufReader.readLine()));
        bprRlyCtrl.setiRelayState((short)findValue(bufReader.readLine()));
        
        reader.SetBprRlyCtrl(bprRlyCtrl,i);
    }
    
    /**
     * Collects the section's hex fields into up to 128 ints and stops at the line equal to
     * Extend[6]. Lines starting "/ ", the Extend[1] line and empty lines carry no data. If input
     * ends first, cur_ln becomes null and the loop test throws NullPointerException.
     */
    private void readExtendBlock(BufferedReader bufReader, int i, Reader reader) throws IOException, SDKException{
        
        String cur_ln = "";
        int index = 0;
        int[] sepFldData = new int[128];
        
        while(!cur_ln.equals(Extend[6]))                          // gets Extend Header and stops when its about to go into a diff section
        {
            cur_ln = bufReader.readLine();

            if(cur_ln != null){
                if (!(cur_ln.startsWith("/ ") || cur_ln.equals(Extend[1]) || cur_ln.equals(Extend[6]) || cur_ln.isEmpty()) ){                    
                    // A line such as "24.0A.FF" splits on dots into 0x24, 0x0A and 0xFF, that is
                    // 36, 10 and 255, stored after any values from earlier lines.
                    String[] lineArr = cur_ln.split("\\.");                

                    for(String str: lineArr){
                        // More than 128 values in all rejects the file.
                        if(index >= sepFldData.length)
                            throw new SDKException("Incorrect File");
                        sepFldData[index] = Integer.parseInt(str, 16); //converts number from hex to decimal before store in buffer
                        index++;
                    }
                }
            }
        }
        
        int[] tempSepFldData = new int[128];
        reader.GetSepFldData(tempSepFldData, i);
        
        // The file data replaces the device's only when its first value is 0x24 or 0x14 and the
        // device's first value is nonzero; otherwise the section is read and dropped. Entries the
        // file did not fill stay 0.
        if((sepFldData[0] == 0x24 || sepFldData[0] == 0x14) && tempSepFldData[0] != 0){  //apply file data only for these block types and when the device's current data is non-zero
            reader.SetSepFldData(sepFldData, i);
        }
    }
    
    /**
     * Each line has the form "label: number / comment". The text before the first "/ " and after
     * the first colon is trimmed and parsed as decimal, so "x: 3 / note" gives 3. configMode is
     * the slot index.
     */
    private void readCardTypePriority(String cardTypeStr, String priorityStr, int configMode, Reader reader) throws SDKException{
            int cardType = Integer.parseInt(cardTypeStr.split("/ ")[0].split(":")[1].trim());
            int priority = Integer.parseInt(priorityStr.split("/ ")[0].split(":")[1].trim());

            reader.SetCardTypePriority(configMode, cardType, priority);
    }

    /**
     * Takes the text before the first "/ " and the part after " = ", trimmed and parsed as
     * decimal, so "iIDBitCnt = 26 / bits" gives 26. A line without " = " throws
     * ArrayIndexOutOfBoundsException, a non-number NumberFormatException, and a null line
     * NullPointerException.
     */
    private int findValue(String str) 
    {
        return Integer.parseInt(str.split("/ ")[0].split(" = ")[1].trim());
    }

    /**
     * Consumes the stream to compute the CRC, so callers must rewind it before parsing.
     */
    public boolean checkCRCOfHwgFile(FileInputStream HWGStream) throws IOException, SDKException { // returns true if CRC value matches what's stated in file, return false if not

        CRCMethods fisCrc = new CRCMethods(); //creates crc methods object
        
        return fisCrc.crcInvoker(HWGStream,hwgMainCommand);       
    }

    /**
     * Delegates to a fresh CRCMethods instance.
     */
    private int calculateCrcIndex(byte[] byteBuffer)
    {
        CRCMethods crc = new CRCMethods();
        
        return crc.calculateCrcIndex(byteBuffer);
    }
        
    /**
     * Delegates the comparison of the CRC on the file line against the buffer to a fresh
     * CRCMethods instance.
     */
    private boolean compareCRC(String line, byte[] byteBuffer) throws IOException, SDKException { //compare CRC from passed in file line with the buffer's CRC

        CRCMethods crc = new CRCMethods();
        return crc.compareCRC(line, byteBuffer);
    }

}
