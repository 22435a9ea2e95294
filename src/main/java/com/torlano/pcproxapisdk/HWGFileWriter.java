/*
 * Exports the reader's stored configurations as a text template. For each configuration index,
 * ReadCfg loads that configuration, and then a fixed sequence of labelled blocks is written. Each
 * block holds "key = value / description" lines whose labels come from tables in HwgFileConstants.
 * writeToHWGFile drives the loop and relies on writePlusHwg for the order of the blocks, so the
 * file layout follows that call order. The returned PrintWriter is flushed but left open, so
 * appendCRCToFile can hand it, with an input stream over the written file, to CRCMethods to append
 * a CRC. convertFileToByteBuffer reads such a file back into memory as raw bytes.
 */
package com.torlano.pcproxapisdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Implementing HwgFileConstants lets the label tables (AZERTY, EPMO, CfgFlagsStr, Extend and the
 * others) be named here without qualification.
 */
class HWGFileWriter implements HwgFileConstants
{
/**
 * Writes the configuration read from the reader to a .hwg file.
 *
 * @param HWGoutputStream is the output stream where to write file.
 * @param reader is the reader instance that is to read info from the reader being read.
 * @return the print writer wrapping the output stream.
 * @throws IOException 
 */
     PrintWriter writeToHWGFile(final OutputStream HWGoutputStream, final Reader reader)
             throws IOException, SDKException, CloneNotSupportedException
    {
        // The writer wraps the caller's stream and is returned without being closed, because
        // closing it would also close HWGoutputStream before a CRC can be appended.
        final PrintWriter printWriter = new PrintWriter(HWGoutputStream);
        // GetMaxConfig gives the highest index, not a count: the loop below includes it, so a
        // maxCfg of 0 writes one configuration and a maxCfg of 3 writes four.
        final int maxCfg = reader.GetMaxConfig();

        //Loop through configurations
        for (int configurationIndex = 0; configurationIndex <= maxCfg; configurationIndex++)
        {
            // ReadCfg has to run first for each index, because every block writer below then
            // queries the reader for this same index.
            reader.ReadCfg(configurationIndex);

            //Add file header text
            if(configurationIndex == 0) {
                // The device id string is parsed as hexadecimal, so a string that is not valid hex
                // throws NumberFormatException before anything has been printed.
                final int did = Integer.parseInt(reader.getDid(), 16);
                // Each of the four low nibbles is printed as a decimal number, two before the dot
                // and two after: a did of "0312" parses to 0x0312 and gives the version "03.12".
                final String fwVersion = String.valueOf((did >> 12) & 0xF)
                        + String.valueOf((did >> 8) & 0xF) + "." + String.valueOf((did >> 4) & 0xF)
                        + String.valueOf(did & 0xF);

                // The file header is written only once, ahead of the blocks of configuration 0.
                printWriter.println("/--- pcProx and OEM Reader Configuration Template File ---");
                printWriter.println(":Library Version: " + reader.getLibVersion() + " ");
                printWriter.println(":Device FW Version: " + fwVersion);
                printWriter.println();
            }

            //Write configuration data
            writePlusHwg(printWriter, configurationIndex, reader);

            //Write card priority and type info
            if (maxCfg > 0) {           //This should only be written if there are config options
                // When maxCfg is 0 the file holds a single configuration with no card type or
                // priority lines and no ##NEXTCONFIG## marker. With more configurations, every
                // section, including the last one, ends with these lines and the marker.
                writeCardTypePriority(printWriter, configurationIndex, reader);

                printWriter.println("##NEXTCONFIG##");
                printWriter.println();
            }
        }

        // Both layers are flushed so that all buffered text reaches the underlying stream before
        // it is returned, even though neither is closed here.
        printWriter.flush();
        HWGoutputStream.flush();

        return printWriter;
    }
    private void
            writePlusHwg(final PrintWriter printWriter, final int configurationIndex, final Reader reader)
            throws SDKException, CloneNotSupportedException
    {
        // The order of these calls is the order of the blocks within each configuration section,
        // so reordering them changes the layout that anything parsing these templates sees.
        writeAzertyBlock(printWriter, configurationIndex, reader);
        writeExtendedPrecisionBlock(printWriter, configurationIndex, reader);
        writeIdBitCntBlock(printWriter, configurationIndex, reader);
        writeCfgFlagsBlock(printWriter, configurationIndex, reader);
        writeIDDispParmsBlock(printWriter, configurationIndex, reader);
        writeTimeParmsBlock(printWriter, configurationIndex, reader);
        writeCfgFlags2Block(printWriter, configurationIndex, reader);
        writeCfgFlags3Block(printWriter, configurationIndex, reader);
        writeIDDispParms2Block(printWriter, configurationIndex, reader);
        writeIDDispParms3Block(printWriter, configurationIndex, reader);
        // Only the LED block takes no configuration index, so every section repeats the same LED
        // state that GetLEDControl returns.
        writeLEDCtrlBlock(printWriter, reader);
        writeBprRlyCtrlBlock(printWriter, configurationIndex, reader);
        writeExtendBlock(printWriter, configurationIndex, reader);
    }

    private void writeAzertyBlock(final PrintWriter printWriter, final int configurationIndex, final Reader reader)
            throws SDKException
    {
        // Row 0 of the table supplies the heading, and row 1 supplies the key and its description.
        // The boolean is written as 1 or 0 so the value column stays numeric.
        printWriter.println("/ " + AZERTY[0][0]);
        printWriter.println(AZERTY[1][0] + " = " + (reader.GetAZERTYShiftLock(configurationIndex) ? 1 : 0) + "     " +
                "/ " + AZERTY[1][1]);
        printWriter.println();
    }

    private void writeExtendedPrecisionBlock(final PrintWriter printWriter, final int configurationIndex, final Reader reader)
            throws SDKException
    {
        printWriter.println("/ " + EPMO[0][0]);
        // The first row of EPMO supplies both the heading above and the key and description of
        // this value line.
        printWriter.println(EPMO[0][0] + " = " + (reader.GetExtendedPrecisionMath(configurationIndex) ? 1 : 0) +
                "     " + "/ " + EPMO[0][1]);
        printWriter.println();
    }

    private void writeIdBitCntBlock(final PrintWriter printWriter, final int configurationIndex, final Reader reader)
            throws SDKException, CloneNotSupportedException
    {
        // In this table and the flag and parameter tables that follow, row 8 holds the section
        // heading. Rows from 0 upward hold key and description pairs, and each value line is the
        // key, " = ", the value, five spaces, "/ " and the description.
        printWriter.println("/ " + IDBitCntsStr[8][0]); //write comment of the section
        // GetIDBitCnts is called again for each field rather than held in a local, so each printed
        // count comes from a separate call with the same index.
        printWriter.println(IDBitCntsStr[0][0] + " = " + reader.GetIDBitCnts(configurationIndex).getiLeadParityBitCnt() +
                "     " + "/ " + IDBitCntsStr[0][1]); //get data that matches this field
        printWriter.println(IDBitCntsStr[1][0] + " = " + reader.GetIDBitCnts(configurationIndex).getiTrailParityBitCnt() +
                "     " + "/ " + IDBitCntsStr[1][1]);
        printWriter.println(IDBitCntsStr[2][0] + " = " + reader.GetIDBitCnts(configurationIndex).getiIDBitCnt() +
                "     " + "/ " + IDBitCntsStr[2][1]);
        printWriter.println(IDBitCntsStr[3][0] + " = " + reader.GetIDBitCnts(configurationIndex).getiTotalBitCnt() +
                "     " + "/ " + IDBitCntsStr[3][1]);
        printWriter.println(); //add a space for the block and start the next block
    }

    private void writeCfgFlagsBlock(PrintWriter printWriter, int configurationIndex, Reader reader)
            throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + CfgFlagsStr[8][0]);
        // Each flag getter returns a boolean that is mapped to 1 or 0, giving the file numeric
        // values instead of true or false.
        printWriter.println(CfgFlagsStr[0][0] + " = " + (reader.GetFlags(configurationIndex).getbFixLenDsp() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[0][1]);
        printWriter.println(CfgFlagsStr[1][0] + " = " + (reader.GetFlags(configurationIndex).getbFrcBitCntEx() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[1][1]);
        printWriter.println(CfgFlagsStr[2][0] + " = " + (reader.GetFlags(configurationIndex).getbStripFac() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[2][1]);
        printWriter.println(CfgFlagsStr[3][0] + " = " + (reader.GetFlags(configurationIndex).getbSndFac() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[3][1]);
        printWriter.println(CfgFlagsStr[4][0] + " = " + (reader.GetFlags(configurationIndex).getbUseDelFac2Id() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[4][1]);
        printWriter.println(CfgFlagsStr[5][0] + " = " + (reader.GetFlags(configurationIndex).getbNoUseELChar() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[5][1]);
        printWriter.println(CfgFlagsStr[6][0] + " = " + (reader.GetFlags(configurationIndex).getbSndOnRx() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[6][1]);
        printWriter.println(CfgFlagsStr[7][0] + " = " + (reader.GetFlags(configurationIndex).getbHaltKBSnd() ? 1 : 0) + "     " +
                "/ " + CfgFlagsStr[7][1]);
        printWriter.println();
    }

    private void writeIDDispParmsBlock(PrintWriter printWriter, int configurationIndex, Reader reader)
            throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + IDDispParmsStr[8][0]);
        // Integer display parameters are printed in decimal through string concatenation, unlike
        // the extension block, which is written as hex bytes.
        printWriter.println(IDDispParmsStr[0][0] + " = " + reader.GetIDDispParms(configurationIndex).getiFACIDDelim()+ "     " +
                "/ " + IDDispParmsStr[0][1]);
        printWriter.println(IDDispParmsStr[1][0] + " = " + reader.GetIDDispParms(configurationIndex).getiELDelim()+ "     " +
                "/ " + IDDispParmsStr[1][1]);
        printWriter.println(IDDispParmsStr[2][0] + " = " + reader.GetIDDispParms(configurationIndex).getiDDispLen()+ "     " +
                "/ " + IDDispParmsStr[2][1]);
        printWriter.println(IDDispParmsStr[3][0] + " = " + reader.GetIDDispParms(configurationIndex).getiFACDispLen()+ "     " +
                "/ " + IDDispParmsStr[3][1]);
        printWriter.println(IDDispParmsStr[4][0] + " = " + reader.GetIDDispParms(configurationIndex).getiExOutputFormat()+ "     " +
                "/ " + IDDispParmsStr[4][1]);
        printWriter.println();
    }

    private void writeTimeParmsBlock(PrintWriter printWriter, int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + TimeParmsStr[8][0]);
        printWriter.println(TimeParmsStr[0][0] + " = " + reader.GetTimeParms(configurationIndex).getiBitStrmTO()+ "     " +
                "/ " + TimeParmsStr[0][1]);
        printWriter.println(TimeParmsStr[1][0] + " = " + reader.GetTimeParms(configurationIndex).getiIDHoldTO()+ "     " +
                "/ " + TimeParmsStr[1][1]);
        printWriter.println(TimeParmsStr[2][0] + " = " + reader.GetTimeParms(configurationIndex).getiIDLockOutTm()+ "     " +
                "/ " + TimeParmsStr[2][1]);
        printWriter.println(TimeParmsStr[3][0] + " = " + reader.GetTimeParms(configurationIndex).getiUSBKeyPrsTm()+ "     " +
                "/ " + TimeParmsStr[3][1]);
        printWriter.println(TimeParmsStr[4][0] + " = " + reader.GetTimeParms(configurationIndex).getiUSBKeyRlsTm()+ "     " +
                "/ " + TimeParmsStr[4][1]);
        printWriter.println();
    }

    private void writeCfgFlags2Block(PrintWriter printWriter, int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + CfgFlags2Str[8][0]);
        // This block writes seven flags from rows 0 to 6, with the heading still taken from row 8.
        printWriter.println(CfgFlags2Str[0][0] + " = " + (reader.GetFlags2(configurationIndex).getbUseLeadChrs() ? 1 : 0) + "     " +
                "/ " + CfgFlags2Str[0][1]);
        printWriter.println(CfgFlags2Str[1][0] + " = " + (reader.GetFlags2(configurationIndex).getbDspHex() ? 1 : 0) + "     " +
                "/ " + CfgFlags2Str[1][1]);
        printWriter.println(CfgFlags2Str[2][0] + " = " + (reader.GetFlags2(configurationIndex).getbWiegInvData() ? 1 : 0) + "     " +
                "/ " + CfgFlags2Str[2][1]);
        printWriter.println(CfgFlags2Str[3][0] + " = " + (reader.GetFlags2(configurationIndex).getbUseInvDataF() ? 1 : 0) + "     " +
                "/ " + CfgFlags2Str[3][1]);
        printWriter.println(CfgFlags2Str[4][0] + " = " + (reader.GetFlags2(configurationIndex).getbRevWiegBits() ? 1 : 0) + "     " +
                "/ " + CfgFlags2Str[4][1]);
        printWriter.println(CfgFlags2Str[5][0] + " = " + (reader.GetFlags2(configurationIndex).getbBeepID() ? 1 : 0) + "     " +
                "/ " + CfgFlags2Str[5][1]);
        printWriter.println(CfgFlags2Str[6][0] + " = " + (reader.GetFlags2(configurationIndex).getbRevBytes() ? 1 : 0) + "     " +
                "/ " + CfgFlags2Str[6][1]);
        printWriter.println();
    }

    private void writeCfgFlags3Block(PrintWriter printWriter, int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + CfgFlags3Str[8][0]);
        // All eight rows, 0 to 7, are written here, each read through a separate GetFlags3 call
        // for the same index.
        printWriter.println(CfgFlags3Str[0][0] + " = " + (reader.GetFlags3(configurationIndex).getbUseNumKP() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[0][1]);
        printWriter.println(CfgFlags3Str[1][0] + " = " + (reader.GetFlags3(configurationIndex).getbSndSFON() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[1][1]);
        printWriter.println(CfgFlags3Str[2][0] + " = " + (reader.GetFlags3(configurationIndex).getbSndSFFC() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[2][1]);
        printWriter.println(CfgFlags3Str[3][0] + " = " + (reader.GetFlags3(configurationIndex).getbSndSFID() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[3][1]);
        printWriter.println(CfgFlags3Str[4][0] + " = " + (reader.GetFlags3(configurationIndex).getbPrxProEm() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[4][1]);
        printWriter.println(CfgFlags3Str[5][0] + " = " + (reader.GetFlags3(configurationIndex).getbUse64Bit() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[5][1]);
        printWriter.println(CfgFlags3Str[6][0] + " = " + (reader.GetFlags3(configurationIndex).getbNotBootDev() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[6][1]);
        printWriter.println(CfgFlags3Str[7][0] + " = " + (reader.GetFlags3(configurationIndex).getbLowerCaseHex() ? 1 : 0) + "     " +
                "/ " + CfgFlags3Str[7][1]);
        printWriter.println();
    }

    private void writeIDDispParms2Block(PrintWriter printWriter, int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + IDDispParms2Str[8][0]);
        // Lead and card-generation character values are printed as plain integers, not as the
        // characters themselves.
        printWriter.println(IDDispParms2Str[0][0] + " = " + reader.GetIDDispParms2(configurationIndex).getiLeadChrCnt() + "     " +
                "/ " + IDDispParms2Str[0][1]);
        printWriter.println(IDDispParms2Str[1][0] + " = " + reader.GetIDDispParms2(configurationIndex).getiLeadChr0() + "     " +
                "/ " + IDDispParms2Str[1][1]);
        printWriter.println(IDDispParms2Str[2][0] + " = " + reader.GetIDDispParms2(configurationIndex).getiLeadChr1() + "     " +
                "/ " + IDDispParms2Str[2][1]);
        printWriter.println(IDDispParms2Str[3][0] + " = " + reader.GetIDDispParms2(configurationIndex).getiLeadChr2() + "     " +
                "/ " + IDDispParms2Str[3][1]);
        printWriter.println(IDDispParms2Str[4][0] + " = " + reader.GetIDDispParms2(configurationIndex).getiCrdGnChr0() + "     " +
                "/ " + IDDispParms2Str[4][1]);
        printWriter.println(IDDispParms2Str[5][0] + " = " + reader.GetIDDispParms2(configurationIndex).getiCrdGnChr1() + "     " +
                "/ " + IDDispParms2Str[5][1]);
        printWriter.println();
    }

    private void writeIDDispParms3Block(PrintWriter printWriter, int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + IDDispParms3Str[8][0]);
        // The trailing-character block mirrors the lead block: a count followed by three character
        // values, all in decimal.
        printWriter.println(IDDispParms3Str[0][0] + " = " + reader.GetIDDispParms3(configurationIndex).getiTrailChrCnt() + "     " +
                "/ " + IDDispParms3Str[0][1]);
        printWriter.println(IDDispParms3Str[1][0] + " = " + reader.GetIDDispParms3(configurationIndex).getiTrailChr0() + "     " +
                "/ " + IDDispParms3Str[1][1]);
        printWriter.println(IDDispParms3Str[2][0] + " = " + reader.GetIDDispParms3(configurationIndex).getiTrailChr1() + "     " +
                "/ " + IDDispParms3Str[2][1]);
        printWriter.println(IDDispParms3Str[3][0] + " = " + reader.GetIDDispParms3(configurationIndex).getiTrailChr2() + "     " +
                "/ " + IDDispParms3Str[3][1]);
        printWriter.println();
    }

    private void writeLEDCtrlBlock(PrintWriter printWriter, Reader reader) throws SDKException, CloneNotSupportedException
    {
        printWriter.println("/ " + LEDCtrlStr[8][0]);
        // The LED getters, including the red and green state ones, return booleans, so all three
        // values are written as 1 or 0.
        printWriter.println(LEDCtrlStr[0][0] + " = " + (reader.GetLEDControl().getbAppCtrlsLED() ? 1 : 0) + "     " +
                "/ " + LEDCtrlStr[0][1]);
        printWriter.println(LEDCtrlStr[1][0] + " = " + (reader.GetLEDControl().getiRedLEDState() ? 1 : 0) + "     " +
                "/ " + LEDCtrlStr[1][1]);
        printWriter.println(LEDCtrlStr[2][0] + " = " + (reader.GetLEDControl().getiGrnLEDState() ? 1 : 0) + "     " +
                "/ " + LEDCtrlStr[2][1]);
        printWriter.println();
    }

    private void writeBprRlyCtrlBlock(PrintWriter printWriter, int configurationIndex, Reader reader) throws SDKException, CloneNotSupportedException
    {
        // This table is shorter than the others: its heading sits in row 2, after the two value
        // rows.
        printWriter.println("/ " + BprlyCtrlStr[2][0]);
        printWriter.println(BprlyCtrlStr[0][0] + " = " + reader.GetBprRlyCtrl(configurationIndex).getiBeeperState() + "     " +
                "/ " + BprlyCtrlStr[0][1]);
        printWriter.println(BprlyCtrlStr[1][0] + " = " + reader.GetBprRlyCtrl(configurationIndex).getiRelayState() + "     " +
                "/ " + BprlyCtrlStr[1][1]);
        printWriter.println();
    }

    private void writeExtendBlock(final PrintWriter printWriter, final int configurationIndex, final Reader reader)
        throws SDKException
    {
        // GetSepFldData fills a fixed buffer of 128 entries. Every offset below indexes into it,
        // and the final dump runs to its end.
        final int[] extendBuffer = new int[128];
        String[] hexExtendedBuffer;

        reader.GetSepFldData(extendBuffer, configurationIndex);

        // The low five bits of each of these bytes count records (0 to 31), and the bits above
        // them give the record size in two-byte units.
        final int fieldStructureCount = extendBuffer[1] & 0x1F;
        final int seperatorStructureCount = extendBuffer[2] & 0x1F;

        //This value is the number of bytes there are per record. Must be multiplied by the count number to determine the
            //amount of data from the buffer to show in the template
        final int fieldStructureSize = (extendBuffer[1] >> 5) * 2;
        // Worked example: an extendBuffer[1] of 0x43 gives 3 field records of (0x43 >> 5) * 2 = 4
        // bytes each, so fieldStructureLength is 12.
        int seperatorStructureSize = (extendBuffer[2] >> 5) * 2;
        // The low nibble of byte 0 is the offset where the field records begin, once the header
        // format has been checked below.
        int headerLength = extendBuffer[0] & 0x0F;

        // The buffer is converted once so that every byte printed from here on is a two-digit
        // uppercase hex string.
        hexExtendedBuffer = convertBuffer(extendBuffer);

        final int fieldStructureLength = fieldStructureCount * fieldStructureSize;
        final int seperatorStructureLength = seperatorStructureCount * seperatorStructureSize;

        printWriter.println(Extend[0]);

        printWriter.println();
        printWriter.println(Extend[1]);
        printWriter.println();
        printWriter.println("/ " + Extend[2]);

        // A first byte of "00" marks the old format. Its low nibble would otherwise place the
        // field records at offset 0, so the header length is forced to 2, and only the two header
        // bytes are printed.
        if (hexExtendedBuffer[0].equals("00")) //Old header format
        {
            headerLength = 0x02;//2 changes where the data is pulled from to the rest of the block
            printWriter.println(hexExtendedBuffer[0] + "." + hexExtendedBuffer[1]);
        }
        else { //New header format
            // In the new format four header bytes are printed, whatever header length the low
            // nibble of byte 0 gave.
            printWriter.println(hexExtendedBuffer[0] + "." + hexExtendedBuffer[1] + "." +
                    hexExtendedBuffer[2] + "." + hexExtendedBuffer[3]);
        }

        printWriter.println();
        printWriter.println("/ " + Extend[3]);

        for(int index = 0; index < fieldStructureCount; index++) {
            // Each field record prints its first four bytes. With a header length of 4 and a
            // record size of 4, record index 2 starts at 4 + 4 * 2 = 12.
            final int offset = headerLength + fieldStructureSize * index;
            printWriter.println(hexExtendedBuffer[offset + 0] + "." + hexExtendedBuffer[offset + 1] + "."
                    + hexExtendedBuffer[offset + 2] + "." + hexExtendedBuffer[offset + 3]);
        }

        printWriter.println();
        printWriter.println("/ " + Extend[4]);

        for(int index = 0; index < seperatorStructureCount; index++) {
            // Separator records start after all field records and print their first two bytes
            // each. With a header of 4, field bytes of 12 and a size of 2, separator index 1
            // starts at 4 + 12 + 2 = 18.
            final int offset = headerLength + fieldStructureLength + seperatorStructureSize * index;
            printWriter.println(hexExtendedBuffer[offset + 0] + "." + hexExtendedBuffer[offset + 1]);
        }

        printWriter.println();
        printWriter.println("/ " + Extend[5]);

        //Dump the remaining buffer in rows of eight bytes
        int rowNumber = 0;
        boolean stillPrinting = true;
        String rowString;

        while(stillPrinting) {
            rowString = "";
            // The bytes that remain after the header, field and separator areas are dumped eight
            // per row. With a header of 4, field bytes of 12 and separator bytes of 4, the first
            // row starts at offset 20.
            final int offset = headerLength + fieldStructureLength + seperatorStructureLength + rowNumber * 8;

            for(int index = 0; index < 8; index++) {
                // The dump stops at the end of the 128-entry buffer, so the last row can hold
                // fewer than eight bytes. When a row would start exactly at the end, an empty line
                // is printed before the loop ends.
                if(offset + index >= hexExtendedBuffer.length) {
                    stillPrinting = false;
                    break;
                }

                rowString += hexExtendedBuffer[offset + index];
                // Within a row, bytes are joined by dots, and no dot follows the eighth byte.
                rowString += (index != 7) ? "." : "";
            }

            printWriter.println(rowString);

            rowNumber++;
        }

        // Extend[6] closes the extension block after the dump.
        printWriter.println((Extend[6]));
    }

    /**
     * This method takes the int array buffer that was read from the reader, converts the int values to hexadecimal
     *   string values, and returns it in the array.
     *
     * @param buffer are the unconverted information read from the reader stored as int values.
     *
     * @return an array of hexadecimal values stored as strings.
     */
    private String[] convertBuffer(final int[] buffer) {
        final String[] hexBuffer = new String[buffer.length];

        for(int index = 0; index < buffer.length; index++) //Convert int buffer into dual hex digit, string elements
        {
            // Values are rendered in uppercase hex: 10 becomes "A" and 255 becomes "FF".
            hexBuffer[index] = Integer.toHexString(buffer[index]).toUpperCase();

            // Single-digit results are left-padded with a zero, so "A" becomes "0A" and 0 becomes
            // "00". The old-format test on the first byte relies on this padding.
            while(hexBuffer[index].length() < 2) //Ensures two hex digits exist
            {
                hexBuffer[index] = '0' + hexBuffer[index];
            }
        }

        return hexBuffer;
    }

    private void writeCardTypePriority(final PrintWriter printWriter, final int configurationIndex, final Reader reader)
        throws SDKException
    {
        // These keys are joined directly to the value with no " = " added, and only one space
        // separates the value from its description.
        printWriter.println(CardTypePriorityStr[0][0] + reader.GetCardType(configurationIndex) + " "
                + "/ " + CardTypePriorityStr[0][1]);
        printWriter.println(CardTypePriorityStr[1][0] + reader.GetCardPriority(configurationIndex) + " "
                + "/ " + CardTypePriorityStr[1][1]);
    }

    public void
        appendCRCToFile(final PrintWriter printWriter, final FileInputStream HWGInputStream)
        throws IOException, SDKException
    {        //Add CRC output to end of file
        // A fresh CRCMethods is created on each call, so no CRC state carries over between files.
        final CRCMethods crcMethods = new CRCMethods();

        crcMethods.appendCRCToFile(printWriter, HWGInputStream);
    }

/**
 * Converts the information stored in the file to a byte buffer when needed.
 *
 * @param HWGInputStream is the input stream where to read the previously written file.
 *
 */
    protected byte[]
            convertFileToByteBuffer(final FileInputStream HWGInputStream)
            throws IOException, SDKException {
        // The buffer is sized from the channel's size, cast to int, so that a single read can
        // cover the whole file.
        final long fileSize = HWGInputStream.getChannel().size();
        final byte[] fileBuffer = new byte[(int)fileSize];

        // Only one read is made. An empty file, or a stream with no bytes available because it was
        // already consumed, leads to the "Incorrect File" SDKException instead of a buffer.
        if (HWGInputStream.available() != 0 && HWGInputStream.read(fileBuffer) != -1) {
            // The stream is closed only on this success path. When the exception is thrown, the
            // stream stays open for the caller to close.
            HWGInputStream.close();

            return fileBuffer;
        }

        throw new SDKException("Incorrect File");
    }
}
