/*
 * Checks the identity getters of a Reader. Values held in ReaderStandIn fields come back through
 * the reader, and the device name and vendor string come from the UsbDevice. The loon-only details
 * and the firmware versions follow the flags and selectors the ReaderStandIn is set up with.
 */
package com.torlano.pcproxapisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.Test;

import java.util.Arrays;

public class IdentityTest extends ReaderTestBase {

    @Test
    public void identityComesFromTheReaderAndTheDevice() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.partNumber = "PN-0042-X";
        Reader reader = open(standIn);

        // The default did is 0x0258, which is 600 in decimal, so "258" is its hex form without the
        // leading zero.
        assertEquals("258", reader.getDid());
        assertEquals("PN-0042-X", reader.getPartNumberString());
        assertEquals("/dev/bus/usb/001/002", reader.GetDevName());
        assertEquals("PRXDEVTYP_USB", reader.GetDevType());
        // Built from vendor id 0x0C27 and product id 0x3BFA, each as four uppercase hex digits,
        // then a vendor name.
        assertEquals("0C27:3BFA RF IDeas", reader.GetVidPidVendorName());
        assertEquals("2.2.0", reader.getLibVersion());
    }

    @Test
    public void unknownProductIdHasNoVendorName() throws Exception {
        // The ReaderStandIn carries product 0x3BFA, but the Reader gets a device with 0x1234, so
        // the vendor name follows the device given to the Reader.
        Reader reader = new Reader(device(0x1234), standIn(1));

        assertNull(reader.GetVidPidVendorName());
    }

    @Test
    public void loonReaderGivesItsDetails() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.loon = true;
        standIn.esn = "ESN0000012345";
        standIn.firmwareFilename = "firmware_v16_7_2.bin";
        standIn.fullFirmwareVersion = "16.7.2-release";
        Reader reader = open(standIn);

        // getESN gives 32 chars: the ESN padded with zero chars by Arrays.copyOf.
        assertArrayEquals(Arrays.copyOf("ESN0000012345".toCharArray(), 32), reader.getESN());
        assertEquals("firmware_v16_7_2.bin", reader.GetFWFilename());
        assertEquals("16.7.2-release", reader.GetFullFWVersion());
    }

    @Test
    public void readerThatIsNotLoonHasNoLoonDetails() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.esn = "ESN0000012345";
        Reader reader = open(standIn);

        assertNull(reader.getESN());
        assertThrows(SDKException.class, reader::GetFWFilename);
        assertThrows(SDKException.class, reader::GetFullFWVersion);
    }

    @Test
    public void firmwareVersionIsReadHighByteFirstForValidSelectors() throws Exception {
        ReaderStandIn standIn = standIn(1);
        standIn.firmwareVersions[0][1] = 0x80000001L;
        standIn.firmwareVersions[1][4] = 0x01020304L;
        Reader reader = open(standIn);

        // 0x80000001 has its top bit set, and the expected 2147483649 shows the four reply bytes
        // are read as an unsigned value, not a negative int. Selectors outside 0-1 and 0-4, the
        // size of the ReaderStandIn's table, must give 0.
        assertEquals(2147483649L, reader.GetFirmwareVersion((short) 0, (short) 1));
        assertEquals(0x01020304L, reader.GetFirmwareVersion((short) 1, (short) 4));
        assertEquals(0, reader.GetFirmwareVersion((short) 2, (short) 1));
        assertEquals(0, reader.GetFirmwareVersion((short) 0, (short) 5));
        assertEquals(0, reader.GetFirmwareVersion((short) -1, (short) 0));
    }
}
