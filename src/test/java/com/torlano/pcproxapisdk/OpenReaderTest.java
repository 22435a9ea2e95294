/*
 * Checks that opening a Reader reads the configuration count and every configuration.
 */
package com.torlano.pcproxapisdk;

import static org.junit.Assert.assertEquals;

import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.Test;

public class OpenReaderTest extends ReaderTestBase {

    @Test
    public void openingReadsTheConfigurationCountAndEveryConfiguration() throws Exception {
        ReaderStandIn standIn = standIn(4);
        standIn.block(1, 2, 0x80)[3] = 40;

        Reader reader = open(standIn);

        // Four configurations give 3 as the highest index; only configuration 2 was set to 40 ID
        // bits.
        assertEquals(3, reader.GetMaxConfig());
        assertEquals(40, reader.GetIDBitCnts(2).getiIDBitCnt());
        assertEquals(24, reader.GetIDBitCnts(1).getiIDBitCnt());
    }
}
