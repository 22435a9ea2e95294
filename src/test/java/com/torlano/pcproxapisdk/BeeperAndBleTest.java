/*
 * Drives the beeper, beeper volume and BLE calls of Reader against a ReaderStandIn and checks both
 * what the reader reports and what the ReaderStandIn recorded. Features are switched on in the
 * ReaderStandIn fields before open, and each rejected value is expected to throw SDKException and
 * leave the recorded state unchanged.
 */
package com.torlano.pcproxapisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.Test;

public class BeeperAndBleTest extends ReaderTestBase {

    @Test
    public void beepsReachTheReaderAsShortAndLong() throws Exception {
        ReaderStandIn standIn = standIn(1);
        Reader reader = open(standIn);

        reader.BeepNow((byte) 3, false);
        reader.BeepNow((byte) 2, true);

        assertEquals(3, standIn.shortBeeps);
        assertEquals(2, standIn.longBeeps);
    }

    @Test
    public void beepCountsOutOfRangeThrowAndSendNothing() throws Exception {
        ReaderStandIn standIn = standIn(1);
        Reader reader = open(standIn);

        // Short counts of 0 and 6 are rejected, and so is a long count of 3, although the first
        // test accepts a long count of 2; the two counters must still sum to 0, so a failed call
        // sends nothing.
        assertThrows(SDKException.class, () -> reader.BeepNow((byte) 0, false));
        assertThrows(SDKException.class, () -> reader.BeepNow((byte) 6, false));
        assertThrows(SDKException.class, () -> reader.BeepNow((byte) 3, true));
        assertEquals(0, standIn.shortBeeps + standIn.longBeeps);
    }

    @Test
    public void loonReaderSetsAndGivesItsBeeperVolume() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.loon = true;
        Reader reader = open(standIn);

        assertTrue(reader.SetBeeperVolume((byte) 2));
        assertEquals(2, reader.GetBeeperVolume());
        // Volume 2 is accepted and 4 is rejected; because the recorded volume stays 2, the
        // rejected call sent nothing.
        assertThrows(SDKException.class, () -> reader.SetBeeperVolume((byte) 4));
        assertEquals(2, standIn.beeperVolume);
    }

    @Test
    public void beeperVolumeNeedsLoonReader() throws Exception {
        ReaderStandIn standIn = standIn(1);
        Reader reader = open(standIn);

        assertFalse(reader.isLoon());
        // Without loon set, the getter returns -1 instead of throwing, while the setter throws.
        assertEquals(-1, reader.GetBeeperVolume());
        assertThrows(SDKException.class, () -> reader.SetBeeperVolume((byte) 1));
    }

    @Test
    public void bleLevelIsSetAndReadWhenPresent() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.blePresent = true;
        Reader reader = open(standIn);

        reader.SetBLEConfiguration((byte) 4);

        assertTrue(reader.IsBLEPresent());
        assertEquals(4, reader.GetBLEConfiguration());
        assertThrows(SDKException.class, () -> reader.SetBLEConfiguration((byte) 5));
        assertEquals(4, standIn.bleLevel);
    }

    @Test
    public void absentBleGivesNoLevel() throws Exception {
        Reader reader = open(standIn(1));

        assertFalse(reader.IsBLEPresent());
        // As with the volume, a missing feature gives -1 from the getter.
        assertEquals(-1, reader.GetBLEConfiguration());
    }
}
