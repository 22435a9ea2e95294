package com.torlano.pcproxapisdk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;

/**
 * Checks and writes the CRC-32 trailer at the end of HWG and INI files.
 */
public class CRCMethods implements HexConstants {

    HWGFileReader hwgFileReader = new HWGFileReader();
    HWGFileWriter hwgFileWriter = new HWGFileWriter();

    /*
      * Finds out which file is passed to the method and calls the method accordingly.
    */
    public boolean crcInvoker(FileInputStream checkCRC, int mainCommand) throws IOException, SDKException {

        ErrorCodes errorCodes = new ErrorCodes();
        boolean iCheckCommand = false;

        // mainCommand 1 checks an HWG file and 3 checks an INI file. Any other value reaches
        // errorEncountered(1) and returns false.
        switch (mainCommand) {
            case hwgMainCommand:
                iCheckCommand = checkCRCOfHwgFile(checkCRC);
                if (iCheckCommand)
                    return true;
                else
                    errorCodes.errorEncountered(11);

            case iniMainCommand: {
                iCheckCommand = checkCRCOfIniFile(checkCRC);
                if (iCheckCommand)
                    return true;
                else
                    errorCodes.errorEncountered(11);
            }
            break;
        }
        errorCodes.errorEncountered(1);
        return false;
    }

/*
 * Used to check the CRC for Ini file
 */
    public boolean checkCRCOfIniFile(FileInputStream IniStream) throws IOException, SDKException {

        boolean isValidCRC = false;
        // Input for Buffer Reader
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IniStream));

        // Input required to Get the File Size
        FileChannel fileChannel = IniStream.getChannel();
        long fileSize = fileChannel.size();

        // Buffer for whole input file
        byte[] fileBuffer = loadFileToBuffer(fileSize, IniStream);

        // To get the CRC index in the file.
        int crcIndex = calculateCrcIndex(fileBuffer);
        // A result of -1 means no known header, or a known header without its end marker.
        if (crcIndex != -1) {

            // Rewind, then read only the bytes before the end marker, since the CRC covers just
            // those bytes. The buffered reader then carries on from the marker. Its first readLine
            // skips the marker line, and its second returns the stored CRC line.
            fileChannel.position(0);

            // Buffer contain upto CRC values
            fileBuffer = loadFileToBuffer(crcIndex, IniStream);

            // Reading header of Ini file . To Move the Stream
            bufferedReader.readLine();

            // Reads the recently written CRC from the file
            String fileData = bufferedReader.readLine();

            // To Compare two CRC Value
            isValidCRC = compareCRC(fileData, fileBuffer);
            return isValidCRC;
        } else
            throw new SDKException("iEndOfIniFile is not present");

    }


    /*
    * Loads the Whole hwg file and compares the previously stored crc value with the resent one.
    */
    public boolean checkCRCOfHwgFile(FileInputStream HWGStream) throws IOException, SDKException {

        boolean isValidCRC = false;
        // Input for Buffer Reader
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(HWGStream));

        // Input required to Get the file size
        FileChannel fileChannel = HWGStream.getChannel();
        long fileSize = fileChannel.size();

        // Buffer for whole input file
        byte[] fileBuffer = loadFileToBuffer(fileSize, HWGStream);

        // To get the CRC index in the file.
        int crcIndex = calculateCrcIndex(fileBuffer);

        if (crcIndex != -1) {

            fileChannel.position(0);

            // Buffer contain upto CRC values
            fileBuffer = loadFileToBuffer(crcIndex, HWGStream);

            // Reading header of Hwg file . Moving the Stream
            bufferedReader.readLine();

            // Reads the recently written CRC from the file
            String fileData = bufferedReader.readLine();

            // To Compare two CRC Value
            isValidCRC = compareCRC(fileData, fileBuffer);
            return isValidCRC;
        } else
            throw new SDKException("iEndOfHwgFile is not present");
    }

    /*--------------------------------------
    ----- Helper Methods
    -------------------------  ------------*/

    /*
    * Calculate CRC index for the given file to get the exact Whole hwg file.
    */
    protected int calculateCrcIndex(byte[] fileBuffer) {
        int lengthOfCRC = 8;
        String buffer = new String(fileBuffer);
        int crcIndex = -1;
        // HWG files start with the template header and end at "/--- iEndOfHwgFile ". Files
        // starting with "[Blob1]" end at "[EOF]". Any other start returns -1.
        if (buffer.startsWith("/--- pcProx and OEM Reader Configuration Template File ---")) {
            crcIndex = buffer.indexOf("/--- iEndOfHwgFile ");
        } else if (buffer.startsWith("[Blob1]")) {
            crcIndex = buffer.indexOf("[EOF]");
        }
        return crcIndex;
    }

/*
 * Compares both existing and the recently calculating CRCs.
 */
    protected boolean compareCRC(String fileData, byte[] fileByteBuffer) throws IOException, SDKException {
        long fileCrc32 = 0;
        CalculateCRC calculateCRC = new CalculateCRC();
        // To Compare CRC Id against thr Calculated one

        if (fileData != null) {
            // For example, "iEndOfHwgFile = 1A2B3C4D/x" is split at "/" and then "=" to give
            // "1A2B3C4D", which is read as 0x1A2B3C4D. A line without this prefix is read as bare
            // hex. Text that is not hex makes Long.decode throw NumberFormatException.
            if (fileData.startsWith("iEndOfHwgFile") || fileData.startsWith("iEndOfIniFile"))
                fileCrc32 = Long.decode("0x" + fileData.split("/")[0].split("=")[1].trim());
            else
                fileCrc32 = Long.decode("0x" + fileData);

            long crc32 = calculateCRC.generateCrcForFile(fileByteBuffer);

            if (crc32 == fileCrc32)
                return true;
            else
                return false;
        }
        // A null line means nothing follows the marker, and the file is treated as invalid.
        return false;
    }


    /*
     * generates CRC from the stored values form a file And appends it to a HWG
    */

    public void appendCRCToFile(PrintWriter printWriter, FileInputStream HWGInputStream) throws IOException, SDKException {

        CalculateCRC calculateCRC = new CalculateCRC();
        byte[] fileByteBuffer = hwgFileWriter.convertFileToByteBuffer(HWGInputStream);
        long crc32 = calculateCRC.generateCrcForFile(fileByteBuffer);
        // The marker line goes first so that the check finds the CRC on the following line. The
        // value is written as uppercase hex without zero padding, so 0xABC is written as "ABC".
        printWriter.println("/--- iEndOfHwgFile ");
        printWriter.print(HWGFileWriter.iEndOfHwgFile[0] + Long.toHexString(crc32).toUpperCase());
        printWriter.flush();
        // Both the writer and the input stream are closed here. The caller must not use either one
        // afterwards.
        printWriter.close();
        HWGInputStream.close();
    }

    // Loads the entire file to the format needed to calculate CRC
    protected byte[] loadFileToBuffer(long fileSize, FileInputStream fileInputStream) throws IOException, SDKException {

        // The whole file is held in memory, with its size cast to int. An empty stream throws
        // "Incorrect File".
        byte[] fileBuffer = new byte[(int) fileSize];
        if (fileInputStream.available() == 0 || fileInputStream.read(fileBuffer) == -1)
            throw new SDKException("Incorrect File");
        return fileBuffer;
    }


}
