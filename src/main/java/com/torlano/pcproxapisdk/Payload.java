/*
 * Builds a raw payload byte by byte in a static transmit buffer. Once index 8 or higher is set,
 * sends the buffer to the reader as feature reports and keeps the reply for index reads.
 */
package com.torlano.pcproxapisdk;

import android.util.Log;

import java.util.Arrays;

public class Payload
{
    static byte[] txPayloadBuf = new byte[33];
    static byte[] rxPayloadBuf = new byte[33];

    boolean SetRawPayload_index(short index, short c) throws  SDKException {
        boolean rc=false;

        if ((index >= 0) && (index <= 9))
        {
            // Index 0 starts a new payload by clearing both buffers, so it must be written first.
            if (index == 0)
            {
                Arrays.fill(rxPayloadBuf, (byte) 0x00);
                Arrays.fill(txPayloadBuf, (byte) 0x00);
            }
            txPayloadBuf[index] = (byte) (c & 0xFF);
            rc = true;
        }
        // when the payload index reaches 8, it's time to send the FR

        if (index >= 8)
        {
            // Sending runs for any index of 8 or more, even one above 9 that was not stored. Byte
            // 0 is forced to zero first.
            txPayloadBuf[0] = 0;
            int chunkSize = 8;

            // 33 / 8 gives 4 chunks of min(32 - start, 8) = 8 bytes, covering bytes 0 to 31.
            int numOfChunks2 = txPayloadBuf.length / chunkSize;
            byte[][] SendFR = new byte[numOfChunks2][];
            for(int frLength=0; frLength < numOfChunks2; ++frLength) {
                int start = frLength * chunkSize;
                int length = Math.min(32 - start, chunkSize);
                byte[] temp = new byte[length];
                System.arraycopy(txPayloadBuf, start, temp, 0, length);
                SendFR[frLength] = temp;
                rc = Reader.sendFeatureReport(SendFR[frLength]);
                if (!rc)
                {
                    Log.d("Error","Failed Sending featureReport!");
                    break;
                }
            }
            // rc is false if any report failed to send.
            if (rc)
            {
                Arrays.fill(rxPayloadBuf, (byte) 0x00);
                rxPayloadBuf =Reader.getFeatureReport();
            }
        }
        return rc;
    }

    byte GetRawPayload_index(short index) {
        // An index outside 0 to 9 returns 0x02 instead of a reply byte.
        byte rc = 0x02;
        if ((index >= 0) && (index <= 9)) {
            rc = rxPayloadBuf[index];
        }
        return rc;
    }

}
