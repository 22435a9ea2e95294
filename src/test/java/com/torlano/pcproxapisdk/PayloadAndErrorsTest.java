/*
 * Tests how raw payload values go out in 8-byte reports, how send failures and error replies turn
 * into SDKException and GetLastLibErr codes, and the messages for library codes. Failures are
 * forced by overriding ReaderStandIn.controlTransfer, either to return -1 for chosen reports or to
 * alter replies. The received list then shows which reports actually went out.
 */
package com.torlano.pcproxapisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.Test;

import java.util.Arrays;

public class PayloadAndErrorsTest extends ReaderTestBase {

    @Test
    public void rawPayloadGoesOutAsFourReportsAndTheReplyIsKept() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.presentCard(26, 0x12, 0x34, 0x56, 0x78);
        Reader reader = open(standIn);
        reader.GetActiveID(new int[8], (short) 8);
        int before = standIn.received.size();

        for (short i = 0; i <= 8; i++) {
            assertTrue(reader.SetRawPayload_index(i, (short) (0x10 + i)));
        }

        // Nine values go out as four reports. The first report starts with 0 and carries indexes
        // 1-7 (0x11-0x17), the second starts with index 8's 0x18, and the fourth is all zeros.
        // Index 0's 0x10 appears in none of the checked reports.
        assertEquals(before + 4, standIn.received.size());
        assertArrayEquals(new byte[] {0, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17}, standIn.received.get(before));
        assertArrayEquals(new byte[] {0x18, 0, 0, 0, 0, 0, 0, 0}, standIn.received.get(before + 1));
        assertArrayEquals(new byte[8], standIn.received.get(before + 3));
        // Byte 0 of the kept reply is 26, the bit count given to presentCard.
        assertEquals(26, reader.GetRawPayload_index((short) 0));
        assertEquals(0, reader.GetRawPayload_index((short) 7));
        assertEquals(2, reader.GetRawPayload_index((short) 10));
    }

    @Test
    public void aReportThatFailsToSendIsNotTakenForSuccess() throws Exception {
        byte[][] refused = {null};
        ReaderStandIn standIn = new ReaderStandIn(device(0x3BFA), 2) {
            @Override
            public int controlTransfer(int type, int request, int value, int index, byte[] buf, int len, int ms) {
                // A SET whose bytes equal refused[0] fails with -1 before reaching the
                // ReaderStandIn, so it never enters received.
                return request == 0x09 && Arrays.equals(buf, refused[0]) ? -1
                        : super.controlTransfer(type, request, value, index, buf, len, ms);
            }
        };
        Reader reader = open(standIn);

        refused[0] = new byte[] {0, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17};
        for (short i = 0; i < 8; i++) {
            reader.SetRawPayload_index(i, (short) (0x10 + i));
        }
        // Only the first payload report is refused, and setting index 8 must then return false.
        assertFalse(reader.SetRawPayload_index((short) 8, (short) 0x18));

        int[] buffer = new int[128];
        buffer[0] = 0x24;
        buffer[3] = 1;
        reader.SetSepFldData(buffer, 1);
        // Separator data is set for configuration 1, and the 0x85 report with these bytes is
        // refused during WriteCfg. The call must throw, record library error 4, and send no report
        // starting with 0x90 afterwards.
        refused[0] = new byte[] {(byte) 0x85, 0, 0, 0x10, 0, 0, 0, 0};
        int sent = standIn.received.size();
        assertThrows(SDKException.class, () -> reader.WriteCfg(1));
        assertEquals(4, reader.GetLastLibErr());
        assertTrue(standIn.received.subList(sent, standIn.received.size()).stream().noneMatch(r -> r[0] == (byte) 0x90));
    }

    @Test
    public void errorCodesBecomeExceptionsAndLastErrorsAreKept() throws Exception {
        Reader reader = open(standIn(1));

        SDKException error = assertThrows(SDKException.class, () -> reader.errorEncountered(218));
        assertEquals("Error in File Opening", error.getMessage());

        IdBitCounts counts = reader.GetIDBitCnts(0);
        // An ID bit count of 0 is rejected with library error 18.
        counts.setiIDBitCnt((short) 0);
        assertThrows(SDKException.class, () -> reader.SetIDBitCnts(counts, 0));
        assertEquals(18, reader.GetLastLibErr());

        reader.SetActDev(3);
        assertEquals(3, reader.GetActDev());
    }

    @Test
    public void failedTransfersAndErrorRepliesThrow() throws Exception {
        ReaderStandIn broken = new ReaderStandIn(device(0x3BFA), 1) {
            @Override
            public int controlTransfer(int type, int request, int value, int index, byte[] buf, int len, int ms) {
                return -1;
            }
        };
        // When every transfer fails, opening the Reader itself throws.
        SDKException error = assertThrows(SDKException.class, () -> open(broken));
        assertEquals("Failure in USB Communication with the Reader", error.getMessage());

        boolean[] failing = {false};
        ReaderStandIn erring = new ReaderStandIn(device(0x3BFA), 1) {
            @Override
            public int controlTransfer(int type, int request, int value, int index, byte[] buf, int len, int ms) {
                int result = super.controlTransfer(type, request, value, index, buf, len, ms);
                // Only GET replies are altered, with bytes 0 and 6 set to 0x80. The flag is raised
                // after open, so opening succeeds, and each later call sees the altered replies
                // and is expected to throw with library error 1.
                if (failing[0] && request == 0x01) {
                    buf[0] = (byte) 0x80;
                    buf[6] = (byte) 0x80;
                }
                return result;
            }
        };
        Reader reader = open(erring);
        failing[0] = true;

        assertThrows(SDKException.class, () -> reader.BeepNow((byte) 1, false));
        assertEquals(1, reader.GetLastLibErr());
        assertThrows(SDKException.class, () -> reader.ReadCfg(0));
        assertEquals(1, reader.GetLastLibErr());
    }
}
