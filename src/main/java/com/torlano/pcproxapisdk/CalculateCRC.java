package com.torlano.pcproxapisdk;

import java.io.IOException;

/**
 * This is the reflected CRC-32 that java.util.zip.CRC32 also computes: start at all ones, use the
 * table-driven update, then complement the result. For example, the bytes of "123456789" give
 * 0xCBF43926.
 */
public class CalculateCRC
{
    final String INITIAL_POLYNOMIAL = "0xEDB88320";
    final String MASKING_iEndOfHwgFile = "0xFFFFFFFF";



    /*CRC Table implementation
    * CRC table is a table of 256 integers*/
    long[] m_pdwCrc32Table = new long[256];

    private long crc32;


    /*
     *  Generates CRC for the bytes of a file stored in a buffer
     */
    public long generateCrcForFile(byte[] byteBuffer) throws IOException, SDKException {
        // The table and the running value are reset on every call, so one instance can be reused
        // across files.
        initializeTable();
        crc32 = (Long.decode(MASKING_iEndOfHwgFile));
        if(m_pdwCrc32Table == null )
            throw new SDKException("Error at Calculating iEndOfHwgFile");

        for (int i = 0; i < byteBuffer.length ; i++)
            crc32 = calculateCRC(byteBuffer[i] & 0xFF);
        crc32 = complementCRC();
        return crc32;
    }

    /* Generate 256 CRC values for each of 256 bytes and stores those values to a table */
    private void initializeTable()
    {
        long dwPolynomial = 0;
        long dwCrc = 0;
        dwPolynomial=Long.decode(INITIAL_POLYNOMIAL);
        EmptyTable();
        for(int i = 0;i < 256;i++)
        {
            dwCrc = i;
            for(int j = 8;j > 0;j--)
            {
                if((dwCrc&1)==1)
                    dwCrc=(dwCrc>>1)^dwPolynomial;
                else
                    dwCrc >>=1;
            }
            m_pdwCrc32Table[i]=dwCrc;
        }
    }


    /* Empty out the crc table*/
    private void EmptyTable(){
        for(int i =0; i< m_pdwCrc32Table.length; i++)
            m_pdwCrc32Table[i] = 0;
    }

    /* Calculates a CRC for a single byte.
    * --> buffer one byte input
    * <-- Resulting crc32 value. */
    private long calculateCRC(int readingByte){

        crc32=(crc32 >> 8)^m_pdwCrc32Table[(int)(readingByte^(crc32&0xFF))];
        return crc32;
    }

    /* Carries out one's complement for whole crc32 value
    * --> crc32 ,crc value after application of calculate_crc.
    * <-- crc32, final crc value */
    private long complementCRC(){
        // For values from 0 to 2^32-1, this equals crc ^ 0xFFFFFFFF. For example, 0xFFFFFFFF
        // becomes 0.
        crc32=((long)Math.pow(2,32))-crc32-1;
        return crc32;
    }
}
