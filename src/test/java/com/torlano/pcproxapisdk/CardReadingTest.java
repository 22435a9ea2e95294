/*
 * Checks how Reader reports cards and card types from a ReaderStandIn: the active ID in 8- and
 * 32-entry arrays, the queued ID read back one string per index, card type list matching,
 * per-configuration card type and priority, and the bounds on the active configuration. Each test
 * builds its ReaderStandIn, loads it, then opens the Reader.
 */
package com.torlano.pcproxapisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.Test;

import java.util.Arrays;

public class CardReadingTest extends ReaderTestBase {

    @Test
    public void activeIdComesMostSignificantByteFirst() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.presentCard(26, 0x12, 0x34, 0x56, 0x78);
        Reader reader = open(standIn);
        int[] id = new int[8];
        int[] id32 = new int[32];

        assertEquals(26, reader.GetActiveID(id, (short) 8));
        // The four card bytes fill the end of the array and the rest are zero: 0x12345678 lands in
        // indexes 4 to 7 of 8, and in indexes 28 to 31 of 32.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0x12, 0x34, 0x56, 0x78}, id);
        assertEquals(26, reader.GetActiveID32(id32, (short) 32));
        assertArrayEquals(new int[] {0x12, 0x34, 0x56, 0x78}, Arrays.copyOfRange(id32, 28, 32));
        assertArrayEquals(new int[28], Arrays.copyOf(id32, 28));
    }

    @Test
    public void noCardGivesNoBits() throws Exception {
        Reader reader = open(standIn(1));

        assertEquals(0, reader.GetActiveID(new int[8], (short) 8));
        assertEquals(0, reader.GetActiveID32(new int[32], (short) 32));
    }

    @Test
    public void queuedIdGivesBytesBitCountAndAge() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.presentCard(26, 0x12, 0x34, 0x56, 0xF8);
        standIn.queuedAge = 300;
        Reader reader = open(standIn);

        assertTrue(reader.GetQueuedID((short) 0, (short) 0));

        // Queued bytes come the other way round: index 0 holds the last card byte, 0xF8, as
        // lowercase hex, and index 3 holds the first, 0x12; unused byte slots up to 31 read 0.
        assertEquals("f8", reader.GetQueuedID_index((short) 0));
        assertEquals("12", reader.GetQueuedID_index((short) 3));
        assertEquals("0", reader.GetQueuedID_index((short) 31));
        // Past the 32 byte slots, index 32 gives the bit count and 33 the age, both in decimal,
        // and index 40 gives 0.
        assertEquals("26", reader.GetQueuedID_index((short) 32));
        assertEquals("300", reader.GetQueuedID_index((short) 33));
        assertEquals("0", reader.GetQueuedID_index((short) 40));
    }

    @Test
    public void cardTypeListIsReadPageByPageAndMatchedWithoutOptionBits() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.cardTypes = new int[] {0x0101, 0x0202, 0x0303, 0x0404, 0x0C04};
        Reader reader = open(standIn);

        assertTrue(reader.IsCardTypeInList("0C04"));
        // 0x0CF4 differs from the listed 0x0C04 only in bits 0x00F0 and still matches, while
        // 0x0C05 differs in the low nibble and does not, so those option bits are ignored when
        // matching.
        assertTrue(reader.IsCardTypeInList("0CF4"));
        assertTrue(reader.IsCardTypeInList("0101"));
        assertFalse(reader.IsCardTypeInList("0C05"));
    }

    @Test
    public void cardTypeAndPriorityAreStoredInTheConfiguration() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);

        assertTrue(reader.SetCardTypePriority(1, 0x0C04, 1));
        reader.WriteCfg(1);
        Reader reopened = open(standIn);

        assertEquals(0x0C04, reopened.GetCardType(1));
        assertEquals(1, reopened.GetCardPriority(1));
        assertEquals(0, reopened.GetCardType(0));
        // With two configurations, a priority of 2 and a configuration index of 2 are both
        // expected to throw.
        assertThrows(SDKException.class, () -> reopened.SetCardTypePriority(1, 0x0C04, 2));
        assertThrows(SDKException.class, () -> reopened.GetCardType(2));
    }

    @Test
    public void activeConfigurationIsSelectedOnlyWithinRange() throws Exception {
        ReaderStandIn standIn = standIn(4);
        Reader reader = open(standIn);

        reader.SetActConfig((byte) 2);
        assertEquals(2, reader.GetActConfig());

        // An out-of-range index is expected to be ignored without an exception: both the Reader
        // and the ReaderStandIn keep 2.
        reader.SetActConfig((byte) 9);
        assertEquals(2, reader.GetActConfig());
        assertEquals(2, standIn.activeConfig);
    }
}
