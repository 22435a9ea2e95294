/*
 * Loads a text file of blobs into the reader over USB feature reports. Each blob is a "hdr=" line
 * and a "data=" line of space-separated hex tokens. loadIniConfiguration checks that the first
 * line is "[Blob1]" and runs a CRC check. It then rewinds the stream and calls loadIni, which
 * parses each blob into one token list and passes it to WriteSecureData. WriteSecureData sends the
 * header, then the data in numbered 4-byte chunks, then a save sequence, in that order. Every
 * 8-byte report is acknowledged by reading a reply whose first four bytes must echo the ones sent.
 */
package com.torlano.pcproxapisdk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class WriteIniFunctionality implements HexConstants {

    /**
     * A header is four hex tokens; blobLen counts the header tokens plus the data tokens.
     */
    int headerLen = 4;
    String EOF = "[EOF]";
    String BLOB_HEADER = "hdr";
    String BLOB_DATA = "data";
    
    public boolean WriteSecureData( List<String> blobBuffer, int blobLen) throws SDKException, InterruptedException
    {
        boolean writeStatus = false;
        
        if( blobLen >= headerLen)
        {
            // The third header token is the data byte count in hex. For example, "01 00 0C 00"
            // gives 12, so the data line must hold 12 tokens, making blobLen 16.
            int dataLength = Integer.parseInt( blobBuffer.get( 2), 16);
            int dataSize = blobLen - headerLen;
            
            if( dataSize == dataLength )
            {
                // The && short-circuits, so data is sent only after the header is acknowledged,
                // and the save runs only after every chunk is acknowledged.
                if( this.WriteSecureHeader(blobBuffer) && this.WriteKeyData( blobBuffer, dataLength))
                {
                    if( this.SaveKeyData() )
                    {
                        writeStatus = true;
                    }
                }
            }
        }
        
        return writeStatus;
    }

    private boolean WriteSecureHeader( List<String> blobBuffer) throws SDKException
    {
        byte[] bufferSend = new byte[ 8 ];
        byte[] bufferRcvd = new byte[ 8 ];
        boolean headerStatus = false;

        Arrays.fill( bufferSend, (byte)0x00);
        Arrays.fill( bufferRcvd, (byte)0x00);

        bufferSend[0] =  SETFEATCMD_COMBO;
        bufferSend[1] =  SUBEV1WRITE_COMBO;

        // The four header tokens are parsed as hex into bytes 4-7; bytes 2-3 stay zero.
        bufferSend[4] = (byte) Integer.parseInt( blobBuffer.get( 0 ), 16 );
        bufferSend[5] = (byte) Integer.parseInt( blobBuffer.get( 1 ), 16 );
        bufferSend[6] = (byte) Integer.parseInt( blobBuffer.get( 2 ), 16 );
        bufferSend[7] = (byte) Integer.parseInt( blobBuffer.get( 3 ), 16 );

        if( Reader.sendFeatureReport(bufferSend))
        {
            bufferRcvd = Reader.getFeatureReport();

            // Only the first four bytes of the reply are compared, so bytes 4-7 of the reply are
            // not checked.
            if( bufferSend[0] == bufferRcvd[0] &&
                bufferSend[1] == bufferRcvd[1] &&
                bufferSend[2] == bufferRcvd[2] &&
                bufferSend[3] == bufferRcvd[3])
            {
                headerStatus = true;
            }
        }
        else
        {
            // A failed send throws, while a reply that does not echo returns false.
            throw new SDKException( "Failure in sending USB Feature report to the Reader");
        }

        return headerStatus;
    }

    private boolean WriteKeyData( List<String> dataBuffer, int dataLength) throws SDKException
    {
        byte[] bufferSend = new byte[8];
        byte[] bufferRcvd = new byte[8];
        boolean dataStatus = false;
        // The length comes from one hex token; a token of at most FF gives at most 255 bytes,
        // which fits here with room for the zero padding of the last chunk.
        byte[] tempBuffer = new byte[256];

        Arrays.fill( tempBuffer, (byte) 0x00);

        int dataIndex = 1;
        // Rounds up to whole 4-byte chunks: 10 bytes give 3 reports, and the last report carries 2
        // data bytes and 2 zero bytes from tempBuffer.
        int loopCount = dataLength / 4;

        if( dataLength % 4 != 0)
        {
            loopCount++;
        }

        for (int i = 0, j = 4; i < dataLength; i++) {
            // Data tokens start at list index 4, right after the four header tokens.
            tempBuffer[i] = (byte) Integer.parseInt( dataBuffer.get( j++) , 16);
        }

        for (int j = 0; dataIndex <= loopCount; dataIndex++) {
            Arrays.fill( bufferSend, (byte) 0x00);
            Arrays.fill( bufferRcvd, (byte) 0x00);

            bufferSend[0] = SETFEATCMD_COMBO;
            bufferSend[1] = SUBEV1WRITE_COMBO;

            // Byte 3 carries the 1-based chunk number and byte 2 stays zero.
            bufferSend[3] = (byte) dataIndex;

            bufferSend[4] = tempBuffer[j++];
            bufferSend[5] = tempBuffer[j++];
            bufferSend[6] = tempBuffer[j++];
            bufferSend[7] = tempBuffer[j++];

            if( Reader.sendFeatureReport( bufferSend))
            {
                bufferRcvd = Reader.getFeatureReport();

                if( bufferSend[0] == bufferRcvd[0] &&
                        bufferSend[1] == bufferRcvd[1] &&
                        bufferSend[2] == bufferRcvd[2] &&
                        bufferSend[3] == bufferRcvd[3])
                {
                    dataStatus = true;
                }
                else
                {
                    // Stops at the first chunk whose reply does not echo, without sending the
                    // rest.
                    return false;
                }
            }
            else
            {
                throw new SDKException( "Failure in sending USB Feature report to the Reader");
            }
        }
        // With dataLength 0 the loop never runs and this returns false.
        return dataStatus;
    }

    private boolean SaveKeyData() throws SDKException, InterruptedException
    {
        byte[] bufferSend = new byte[ 8 ];
        byte[] bufferRcvd = new byte[ 8 ];
        boolean saveStatus = false;
        
        Arrays.fill( bufferSend, (byte)0x00);
        Arrays.fill( bufferRcvd, (byte)0x00);
        
        bufferSend[0] =  SETFEATCMD_COMBO;
        bufferSend[1] =  SUBEV1WRITE_COMBO;
        // Byte 3 holds SUBEV1MEMWRITE_COMBO in place of a chunk number.
        bufferSend[3] =  SUBEV1MEMWRITE_COMBO;

        if( Reader.sendFeatureReport(bufferSend))
        {
            bufferRcvd = Reader.getFeatureReport();

            if( bufferSend[0] == bufferRcvd[0] &&
                bufferSend[1] == bufferRcvd[1] &&
                bufferSend[2] == bufferRcvd[2] &&
                bufferSend[3] == bufferRcvd[3])
            {
                // The second report has only byte 0 set. Its success depends on sendFeatureReport
                // alone, and no reply is read.
                Arrays.fill( bufferSend, (byte)0x00);

                bufferSend[0] =  b_SETFEATCMD_WRTEE;

                // Wait one second before sending the final report.
                Thread.sleep(1000);
                
                if(Reader.sendFeatureReport( bufferSend))
                {
                    saveStatus = true;
                }
            }
        }
        else
        {
            throw new SDKException( "Failure in sending USB Feature report to the Reader");
        }

        return saveStatus;
    }
    
    public boolean loadIni( FileInputStream IniInputStream) throws IOException, SDKException, InterruptedException 
    {
        boolean isFileLoadedSuccessfully = false;
        String str;
        // Rewinds so that reading starts at the first line of the file.
        IniInputStream.getChannel().position(0);
       
        try (BufferedReader fileBuffer = new BufferedReader(new InputStreamReader( IniInputStream )))
        {
            // The line read here is each blob's section line, such as "[Blob1]". It is consumed
            // but not checked, and the loop stops at end of stream or "[EOF]".
            for( ; ( str = fileBuffer.readLine() ) != null && ( !str.equals(this.EOF) ); )
            {
                List<String> blobBuffer = new ArrayList<>();
                
                if( parseBlob(fileBuffer, blobBuffer) )
                {
                    // Each blob overwrites this flag, so the value returned is that of the last
                    // blob processed.
                    isFileLoadedSuccessfully = WriteSecureData ( blobBuffer, blobBuffer.size()  );
                }
                else
                {
                    isFileLoadedSuccessfully = false;
                    break;
                }
            }
        }
        return isFileLoadedSuccessfully;
    }
    
    boolean parseBlob(BufferedReader fileBuffer, List<String> blobBuffer)throws IOException
    {
        boolean isBlobParsed;
        isBlobParsed = false;
        
        // The header must be parsed first, so that its four tokens occupy list indexes 0-3 ahead
        // of the data tokens.
        if( parseBlobHeaderAndData(fileBuffer , blobBuffer, this.BLOB_HEADER))
        {
            if (parseBlobHeaderAndData(fileBuffer, blobBuffer, this.BLOB_DATA)) 
            {
                isBlobParsed = true;
            }
        }
        return isBlobParsed;
    }
    
    boolean parseBlobHeaderAndData( BufferedReader fileBuffer, List<String> blobBuffer, String blobType) throws IOException
    {
        String str;
        if( ( str = fileBuffer.readLine() ) !=  null)
        {
            StringTokenizer strtok = new StringTokenizer(str);
            // Splits at '='. For "hdr=01 00 0C 00" the key is "hdr" and the next token is "01 00
            // 0C 00". An empty line makes nextToken throw NoSuchElementException.
            String blobHeader = strtok.nextToken("=");
            
            if (blobHeader.equals(blobType))
            {
                parseStringToBuffer( strtok.nextToken("="), blobBuffer );
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }
            
    void parseStringToBuffer(String blobHeader, List<String> blobBuffer)
    {
        StringTokenizer strtok = new StringTokenizer(blobHeader);
        while ( strtok.hasMoreTokens() ) 
        {
            // Splits on spaces only; runs of spaces produce no empty tokens.
            String headerElement = strtok.nextToken(" ");
            blobBuffer.add(headerElement);
        }
    }
        
    public boolean loadIniConfiguration( FileInputStream IniInputStream)throws IOException, SDKException, InterruptedException
    {
        CRCMethods crcMethods = new CRCMethods();
        // This reader may buffer past the first line, so the channel is rewound before the CRC
        // check.
        BufferedReader fileBuffer = new BufferedReader(new InputStreamReader( IniInputStream ));
        
        if( "[Blob1]".equals(fileBuffer.readLine()))
        {
            IniInputStream.getChannel().position(0);
            // The CRC result is stored in the shared Reader.validCRC as well as tested here.
            Reader.validCRC = crcMethods.crcInvoker( IniInputStream, iniMainCommand);
            
            if( Reader.validCRC)
            {
                // Rewound again because the CRC pass consumed the stream.
                IniInputStream.getChannel().position(0);
                return loadIni( IniInputStream );
            }
            else
            {
                throw new SDKException("Corrupted File!!!");
            }
        }
        else
        {
            throw new SDKException("Incorrect File");
        }
    } 
}
