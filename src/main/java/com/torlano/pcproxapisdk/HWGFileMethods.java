/*
 * Loads and saves a reader's whole configuration as a text template file through HWGFileReader and
 * HWGFileWriter. Plain loading parses straight into the reader. Secure loading first checks the
 * header line and the embedded CRC, rewinding the file channel before each pass. Saving writes the
 * template, appends a CRC in the secure variant, and then closes the streams it was given.
 */
package com.torlano.pcproxapisdk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class HWGFileMethods {

    
    public void ReadDevCfgFmFile(FileInputStream HWGinputStream, Reader reader) throws IOException, SDKException, InterruptedException, CloneNotSupportedException{
         
        HWGFileReader hwgFileReader = new HWGFileReader();
        hwgFileReader.readFile(HWGinputStream,reader);
   
    }
    public void WriteDevCfgToFile(OutputStream HWGoutputStream, Reader reader) throws IOException, SDKException, CloneNotSupportedException{

        HWGFileWriter fileWriter = new HWGFileWriter();
        
        PrintWriter pWriterHWG = fileWriter.writeToHWGFile(HWGoutputStream,reader);        
        // Closing the PrintWriter flushes its buffered text before the stream itself is closed.
        pWriterHWG.close();
        
        HWGoutputStream.close();    
    }
    public void ReadDevCfgFmSecureFile(FileInputStream HWGinputStream, Reader reader) throws IOException, SDKException, InterruptedException, CloneNotSupportedException{
        
        HWGFileReader hwgFileReader = new HWGFileReader();
        
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(HWGinputStream)); 
        
        // An empty file makes readLine return null, which is not the header either.
        if(!"/--- pcProx and OEM Reader Configuration Template File ---".equals(bufReader.readLine()))
            throw new SDKException("Incorrect File");
		else
            HWGinputStream.getChannel().position(0); //reset stream to position 0
        
        // The BufferedReader used for the header can read ahead, so the channel was set back to 0
        // above to let the CRC pass see the whole file; validCRC stays set on the reader after
        // this call.
        reader.validCRC = hwgFileReader.checkCRCOfHwgFile(HWGinputStream);
        if(reader.validCRC)
        {
            // The CRC pass consumed the stream, so it is rewound again; readFile repeats the
            // header check itself.
            HWGinputStream.getChannel().position(0); //reset stream to position 0
            hwgFileReader.readFile(HWGinputStream,reader );
        }
        else
            throw new SDKException("Corrupted File!!!");
    }
    public void WriteDevCfgToSecureFile(OutputStream HWGoutputStream, FileInputStream HWGInputStream,Reader reader) throws IOException, SDKException, CloneNotSupportedException{
        
        HWGFileWriter hwgFileWriter = new HWGFileWriter();
        //Write strings to file and embed crc
        
        PrintWriter pWriterHWG = hwgFileWriter.writeToHWGFile(HWGoutputStream, reader);
        
        // The CRC is added only after all template text has gone through the same writer; the
        // input stream is used for this step and closed afterwards.
        hwgFileWriter.appendCRCToFile(pWriterHWG, HWGInputStream);
        
        pWriterHWG.close();
        HWGInputStream.close();
        HWGoutputStream.close();
    }


}
