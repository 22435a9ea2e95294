/*
 * Checks that each configuration area survives a round trip: a test gets an object from Reader,
 * changes fields, passes it to the matching Set call, stores it with WriteCfg, then opens a second
 * Reader on the same ReaderStandIn to read it back, sometimes also checking the raw bytes through
 * ReaderStandIn.block. Configuration 0 is read as a control to show that the change stayed in
 * configuration 1. Other tests check rejected values with their error codes, and the factory and
 * user default copies.
 */
package com.torlano.pcproxapisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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
import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.Test;

/**
 * Each job sets values, stores them with WriteCfg and reads them back through a new Reader on the same stand-in.
 */
public class ConfigurationTest extends ReaderTestBase {

    /**
     * Reads the time parameters, replaces ExFeatures01 and writes them back for one configuration
     * without calling WriteCfg, leaving that to the caller.
     */
    private static void setExFeatures(Reader reader, int config, int exFeatures) throws Exception {
        TimeParameters time = reader.GetTimeParms(config);
        time.setExFeatures01((short) exFeatures);
        reader.SetTimeParms(time, config);
    }

    /**
     * Unlike setExFeatures, this stores the configuration at once with WriteCfg, so the tests that
     * use it start from a stored bit count of 40.
     */
    private static void storeIdBitCount(Reader reader, int config, int bits) throws Exception {
        IdBitCounts counts = reader.GetIDBitCnts(config);
        counts.setiIDBitCnt((short) bits);
        reader.SetIDBitCnts(counts, config);
        reader.WriteCfg(config);
    }

    @Test
    public void idFormatIsStoredWithParityCountsOver15InBlock4() throws Exception {
        ReaderStandIn standIn = standIn(3);
        Reader reader = open(standIn);
        // ExFeatures01 is written as 0x80 before the counts are set, and the lead parity count of
        // 20 is then accepted, while the bad-values test, which writes no ExFeatures01, expects 16
        // to be rejected.
        setExFeatures(reader, 1, 0x80);
        IdBitCounts counts = reader.GetIDBitCnts(1);
        counts.setiLeadParityBitCnt((short) 20);
        counts.setiTrailParityBitCnt((short) 3);
        counts.setiIDBitCnt((short) 200);
        counts.setiTotalBitCnt((short) 58);
        reader.SetIDBitCnts(counts, 1);
        ConfigurationFlags flags = reader.GetFlags(1);
        flags.setbStripFac(true);
        flags.setbHaltKBSnd(true);
        reader.SetFlags(flags, 1);
        IdDisplayParameters display = reader.GetIDDispParms(1);
        display.setiFACIDDelim((short) 0x2D);
        display.setiELDelim((short) 0x2B);
        display.setiDDispLen((short) 10);
        display.setiFACDispLen((short) 5);
        reader.SetIDDispParms(display, 1);

        reader.WriteCfg(1);
        Reader reopened = open(standIn);

        IdBitCounts read = reopened.GetIDBitCnts(1);
        assertEquals(20, read.getiLeadParityBitCnt());
        assertEquals(3, read.getiTrailParityBitCnt());
        assertEquals(200, read.getiIDBitCnt());
        assertEquals(58, read.getiTotalBitCnt());
        // Raw check on block 4: the lead count of 20 is stored as 20 - 15 = 5.
        assertEquals(5, standIn.block(1, 1, 0x83)[0]);
        assertTrue(reopened.GetFlags(1).getbStripFac());
        assertTrue(reopened.GetFlags(1).getbHaltKBSnd());
        // bSndFac was never set, so it must read back false, showing that the two set bits did not
        // spill onto it.
        assertFalse(reopened.GetFlags(1).getbSndFac());
        IdDisplayParameters readDisplay = reopened.GetIDDispParms(1);
        assertEquals(0x2D, readDisplay.getiFACIDDelim());
        assertEquals(0x2B, readDisplay.getiELDelim());
        assertEquals(10, readDisplay.getiDDispLen());
        assertEquals(5, readDisplay.getiFACDispLen());
        // Configuration 0 keeps a lead parity count of 1, so the change stayed in configuration 1.
        assertEquals(1, reopened.GetIDBitCnts(0).getiLeadParityBitCnt());
    }

    @Test
    public void timingAndFlags3AreStoredWithNotBootDeviceInBlock3() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);
        TimeParameters time = reader.GetTimeParms(1);
        time.setiIDHoldTO((short) 1250);
        time.setiIDLockOutTm((short) 1000);
        time.setiBitStrmTO((short) 100);
        time.setiUSBKeyPrsTm((short) 12);
        time.setiUSBKeyRlsTm((short) 12);
        reader.SetTimeParms(time, 1);
        // bNotBootDev and bLowerCaseHex sit in different stored places, yet one SetFlags3 and one
        // WriteCfg are expected to store both.
        ConfigurationFlags3 flags3 = reader.GetFlags3(1);
        flags3.setbNotBootDev(true);
        flags3.setbLowerCaseHex(true);
        reader.SetFlags3(flags3, 1);

        reader.WriteCfg(1);
        Reader reopened = open(standIn);

        TimeParameters read = reopened.GetTimeParms(1);
        assertEquals(1250, read.getiIDHoldTO());
        assertEquals(1000, read.getiIDLockOutTm());
        assertEquals(100, read.getiBitStrmTO());
        assertEquals(12, read.getiUSBKeyPrsTm());
        assertEquals(12, read.getiUSBKeyRlsTm());
        assertTrue(reopened.GetFlags3(1).getbNotBootDev());
        assertTrue(reopened.GetFlags3(1).getbLowerCaseHex());
        assertFalse(reopened.GetFlags3(1).getbUseNumKP());
        // Configuration 0 was not written, so its bNotBootDev stays false.
        assertFalse(reopened.GetFlags3(0).getbNotBootDev());
    }

    @Test
    public void charactersLedsBeeperAndRelayAreStoredInBlock3() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);
        IdDisplayParameters2 lead = reader.GetIDDispParms2(1);
        lead.setiLeadChrCnt((short) 2);
        lead.setiLeadChr0((short) 0x41);
        lead.setiLeadChr1((short) 0x42);
        lead.setiCrdGnChr0((short) 0x43);
        lead.setiCrdGnChr1((short) 0x44);
        reader.SetIDDispParms2(lead, 1);
        IdDisplayParameters3 trail = reader.GetIDDispParms3(1);
        trail.setiTrailChrCnt((short) 1);
        trail.setiTrailChr0((short) 0x5A);
        reader.SetIDDispParms3(trail, 1);
        ConfigurationFlags2 flags2 = reader.GetFlags2(1);
        flags2.setbUseLeadChrs(true);
        flags2.setbRevBytes(true);
        reader.SetFlags2(flags2, 1);
        // LEDControl takes no configuration index, yet WriteCfg(1) is expected to store it along
        // with the rest.
        LEDControl led = reader.GetLEDControl();
        led.setbAppCtrlsLED(true);
        led.setiGrnLEDState(true);
        reader.SetLEDControl(led);
        BprRlyCtrl beeperRelay = reader.GetBprRlyCtrl(1);
        beeperRelay.setiRelayState((short) 1);
        reader.SetBprRlyCtrl(beeperRelay, 1);

        reader.WriteCfg(1);
        Reader reopened = open(standIn);

        IdDisplayParameters2 readLead = reopened.GetIDDispParms2(1);
        assertEquals(2, readLead.getiLeadChrCnt());
        assertEquals(0x41, readLead.getiLeadChr0());
        assertEquals(0x42, readLead.getiLeadChr1());
        assertEquals(0x43, readLead.getiCrdGnChr0());
        assertEquals(0x44, readLead.getiCrdGnChr1());
        assertEquals(1, reopened.GetIDDispParms3(1).getiTrailChrCnt());
        assertEquals(0x5A, reopened.GetIDDispParms3(1).getiTrailChr0());
        assertTrue(reopened.GetFlags2(1).getbUseLeadChrs());
        assertTrue(reopened.GetFlags2(1).getbRevBytes());
        // Untouched values are checked too: bDspHex, the red LED and the beeper state must stay
        // false or 0.
        assertFalse(reopened.GetFlags2(1).getbDspHex());
        assertTrue(reopened.GetLEDControl().getbAppCtrlsLED());
        assertTrue(reopened.GetLEDControl().getiGrnLEDState());
        assertFalse(reopened.GetLEDControl().getiRedLEDState());
        assertEquals(1, reopened.GetBprRlyCtrl(1).getiRelayState());
        assertEquals(0, reopened.GetBprRlyCtrl(1).getiBeeperState());
    }

    @Test
    public void keyboardMathsAndExtendedOutputFormatAreStoredInBlock4() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);
        // Like the parity test, this writes ExFeatures01 before touching block 4 values, here with
        // 0x40.
        setExFeatures(reader, 1, 0x40);
        reader.SetAZERTYShiftLock(true, 1);
        reader.SetExtendedPrecisionMath(true, 1);
        IdDisplayParameters display = reader.GetIDDispParms(1);
        display.setiExOutputFormat((short) 1);
        reader.SetIDDispParms(display, 1);

        reader.WriteCfg(1);
        Reader reopened = open(standIn);

        assertTrue(reopened.GetAZERTYShiftLock(1));
        assertTrue(reopened.GetExtendedPrecisionMath(1));
        assertEquals(1, reopened.GetIDDispParms(1).getiExOutputFormat());
        // Configuration 0 is the control, and its AZERTY shift lock stays off.
        assertFalse(reopened.GetAZERTYShiftLock(0));
    }

    @Test
    public void separatorFieldDataIsStoredPageByPage() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);
        int[] buffer = new int[128];
        // Fills the first 32 of 128 entries: 0x24 at index 0, 4 at index 3, and 0x84 to 0x9F at
        // indexes 4 to 31; indexes 1, 2 and 32 to 127 stay 0.
        buffer[0] = 0x24;
        buffer[3] = 4;
        for (int i = 4; i < 32; i++) {
            buffer[i] = 0x80 + i;
        }

        reader.SetSepFldData(buffer, 1);
        reader.WriteCfg(1);
        Reader reopened = open(standIn);

        int[] read = new int[128];
        reopened.GetSepFldData(read, 1);
        // The read must match entry for entry both through a new Reader and in the ReaderStandIn's
        // own copy, and configuration 0 must read back as 128 zeros.
        assertArrayEquals(buffer, read);
        assertArrayEquals(buffer, standIn.sepFldData(1));
        reopened.GetSepFldData(read, 0);
        assertArrayEquals(new int[128], read);
    }

    @Test
    public void luidIsStoredInRangeOnly() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);

        reader.setLuid(0x1234);
        reader.WriteCfg(1);
        // 70000 is rejected; WriteCfg had already run with 0x1234, and the new Reader is expected
        // to read that value.
        assertThrows(SDKException.class, () -> reader.setLuid(70000));

        assertEquals(0x1234, open(standIn).getLuid());
    }

    @Test
    public void badValuesThrowSetTheLastErrorAndChangeNothing() throws Exception {
        // Each bad value follows one pattern: the Set call throws, GetLastLibErr gives the
        // expected code, and a fresh Get shows the earlier value, so a rejected Set changes
        // nothing in the Reader.
        Reader reader = open(standIn(2));

        TimeParameters time = reader.GetTimeParms(1);
        // 20000 is rejected with error 49 and the default 1000 stays, while the timing test
        // accepts 1250.
        time.setiIDHoldTO((short) 20000);
        assertThrows(SDKException.class, () -> reader.SetTimeParms(time, 1));
        assertEquals(49, reader.GetLastLibErr());
        assertEquals(1000, reader.GetTimeParms(1).getiIDHoldTO());

        IdBitCounts counts = reader.GetIDBitCnts(1);
        // A total bit count of 20 is rejected with error 19 and 26 stays, while the parity test
        // stores 58 together with an ID count of 200.
        counts.setiTotalBitCnt((short) 20);
        assertThrows(SDKException.class, () -> reader.SetIDBitCnts(counts, 1));
        assertEquals(19, reader.GetLastLibErr());
        assertEquals(26, reader.GetIDBitCnts(1).getiTotalBitCnt());

        IdDisplayParameters2 lead = reader.GetIDDispParms2(1);
        lead.setiLeadChrCnt((short) 4);
        assertThrows(SDKException.class, () -> reader.SetIDDispParms2(lead, 1));
        assertEquals(80, reader.GetLastLibErr());
        assertEquals(0, reader.GetIDDispParms2(1).getiLeadChrCnt());

        IdDisplayParameters display = reader.GetIDDispParms(1);
        display.setiDDispLen((short) 30);
        assertThrows(SDKException.class, () -> reader.SetIDDispParms(display, 1));
        assertEquals(34, reader.GetLastLibErr());
        assertEquals(0, reader.GetIDDispParms(1).getiDDispLen());

        IdBitCounts parity = reader.GetIDBitCnts(1);
        // No ExFeatures01 was written here, and a lead parity count of 16 fails with error 16.
        parity.setiLeadParityBitCnt((short) 16);
        assertThrows(SDKException.class, () -> reader.SetIDBitCnts(parity, 1));
        assertEquals(16, reader.GetLastLibErr());

        // With two configurations, index 2 is refused by Get, Set and WriteCfg alike.
        assertThrows(SDKException.class, () -> reader.GetIDBitCnts(2));
        assertThrows(SDKException.class, () -> reader.SetFlags(new ConfigurationFlags(), 2));
        assertThrows(SDKException.class, () -> reader.WriteCfg(2));
    }

    @Test
    public void factoryDefaultsAreRestoredAndReadBackForEveryConfiguration() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);
        storeIdBitCount(reader, 1, 40);

        reader.ResetFactoryDefaults();

        // No ReadCfg is called after ResetFactoryDefaults: the stored 40 is expected back as 24
        // both from the Reader and in block(1, 1, 0x80).
        assertEquals(24, reader.GetIDBitCnts(1).getiIDBitCnt());
        assertEquals(24, standIn.block(1, 1, 0x80)[3]);
    }

    @Test
    public void defaultBanksAreCopiedOnMultiConfigurationReaders() throws Exception {
        ReaderStandIn standIn = standIn(2);
        Reader reader = open(standIn);
        storeIdBitCount(reader, 1, 40);

        // SaveUserDflts is expected to copy the stored configuration, with its bit count of 40,
        // into the bytes that block reads when given 2 as its first argument.
        assertTrue(reader.SaveUserDflts());
        assertEquals(40, standIn.block(2, 1, 0x80)[3]);

        assertTrue(reader.pcProxPlusDefaults());
        // Unlike the factory reset test, this calls ReadCfg(1) before reading, and expects 24 both
        // in the Reader and in block(2, 1, 0x80).
        reader.ReadCfg(1);
        assertEquals(24, reader.GetIDBitCnts(1).getiIDBitCnt());
        assertEquals(24, standIn.block(2, 1, 0x80)[3]);

        Reader single = open(standIn(1));
        // A reader with one configuration is expected to refuse both default copies.
        assertThrows(SDKException.class, single::SaveUserDflts);
        assertThrows(SDKException.class, single::pcProxPlusDefaults);
    }
}
