/*
 * Tests writing a reader's configurations and secure data to files and reading them back, with
 * ReaderStandIn readers set up by configured() and other(). A template file written from one
 * reader is read into another, and the two are compared report by report with
 * assertSameConfigurations. A secure template file ends with a CRC32 of everything before its end
 * marker, and a file whose CRC does not match is refused with nothing sent. Secure-data blobs go
 * through WriteSecureData, ReadSecureData and CRC-checked ini files, and land in secureBlobs keyed
 * by their 4-byte header.
 */
package com.torlano.pcproxapisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

public class FilesTest extends ReaderTestBase {

    /**
     * A 4-byte header followed by 8 data bytes, as hex strings. Header byte 2, 0x08, is the data
     * length: ReaderStandIn cuts a committed blob to that many bytes, so what it stores equals
     * BLOB_DATA.
     */
    private static final List<String> BLOB = Arrays.asList("01", "02", "08", "00",
            "A1", "B2", "C3", "D4", "E5", "F6", "07", "18");
    private static final byte[] BLOB_DATA = {(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4,
            (byte) 0xE5, (byte) 0xF6, 0x07, 0x18};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A reader with two configurations, holding values other than the factory ones. */
    private static ReaderStandIn configured() {
        ReaderStandIn standIn = standIn(2);
        // All writes go to bank 1, the current configurations. Block 3 (0x82) changes
        // configuration 0 and the others change configuration 1, so both differ from the factory
        // values. Byte 3 of 0x80 is the ID bit count; here it is 30, the iIDBitCnt that the
        // secure-file test edits. In 0x84, bytes 1-2 read low byte first give 0x0C04 = 3076, and
        // byte 3 gives priority 1; these are the values the template text is checked for.
        System.arraycopy(new byte[] {5, 10, 0x32, 30, 40, 0x2D, 0x0D, (byte) 0x8C}, 0, standIn.block(1, 1, 0x80), 0, 8);
        System.arraycopy(new byte[] {0, 50, 25, 30, 4, 5, (byte) 0x84, 0}, 0, standIn.block(1, 1, 0x81), 0, 8);
        System.arraycopy(new byte[] {0x1B, 0x15, 0x41, 0x42, 0x12, 0x43, 0x44, 0x45}, 0, standIn.block(1, 0, 0x82), 0, 8);
        System.arraycopy(new byte[] {0, 0, 0, 0, 0, 2, 2, 0}, 0, standIn.block(1, 1, 0x83), 0, 8);
        System.arraycopy(new byte[] {0, 4, 0x0C, 1, 0, 0, 0, 0}, 0, standIn.block(1, 1, 0x84), 0, 8);
        // Report 0x85 is separator page 0 and 0x86 is page 1; sepFldData reads both into its 128
        // values.
        System.arraycopy(new byte[] {0x24, 0, 0, 2, 1, 2, 3, 4}, 0, standIn.block(1, 1, 0x85), 0, 8);
        standIn.block(1, 1, 0x86)[7] = 0x7F;
        return standIn;
    }

    /** A reader with two configurations whose configuration 1 holds separator field data. */
    private static ReaderStandIn other() {
        ReaderStandIn standIn = standIn(2);
        // Page 0 of configuration 1 gets values unlike the source's, so a passing comparison shows
        // that the file's separator data replaced them and did not just happen to match.
        System.arraycopy(new byte[] {0x14, 0, 0, 1, 9, 9, 9, 9}, 0, standIn.block(1, 1, 0x85), 0, 8);
        return standIn;
    }

    /**
     * Only bank 1 is compared. Reports 0x80-0x84 are compared directly, and the 16 separator pages
     * through sepFldData, because the report loop stops before 0x85.
     */
    private static void assertSameConfigurations(ReaderStandIn expected, ReaderStandIn actual) {
        for (int config = 0; config < 2; config++) {
            for (int report = 0x80; report <= 0x84; report++) {
                assertArrayEquals("configuration " + config + " report " + Integer.toHexString(report),
                        expected.block(1, config, report), actual.block(1, config, report));
            }
            assertArrayEquals(expected.sepFldData(config), actual.sepFldData(config));
        }
    }

    @Test
    public void templateFileCarriesEveryConfigurationToAnotherReader() throws Exception {
        ReaderStandIn source = configured();
        File file = folder.newFile("reader.hwg");
        open(source).WriteDevCfgToFile(new FileOutputStream(file));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("/--- pcProx and OEM Reader Configuration Template File ---"));
        assertTrue(text.contains("CardType: 3076 / Card type code"));
        assertTrue(text.contains("CardPriority: 1 / 0=Low, 1=High Priority"));
        ReaderStandIn target = other();

        open(target).ReadDevCfgFmFile(new FileInputStream(file));

        assertSameConfigurations(source, target);

        File withoutPair = folder.newFile("without-pair.hwg");
        // Removes the first card type and priority pair whose type is 0; only configuration 0 has
        // type 0 here, since configuration 1 has 3076. The result still matches because that pair
        // is zero in both source and target. So this checks that a file lacking the pair is
        // accepted, not which value a missing pair leaves behind.
        Files.write(withoutPair.toPath(), text.replaceFirst("CardType: 0 .*\nCardPriority: 0 .*\n", "")
                .getBytes(StandardCharsets.UTF_8));
        ReaderStandIn second = other();
        open(second).ReadDevCfgFmFile(new FileInputStream(withoutPair));
        assertSameConfigurations(source, second);
    }

    @Test
    public void fileWithoutTemplateHeaderIsRefused() throws Exception {
        File file = folder.newFile("other.hwg");
        Files.write(file.toPath(), "/--- some other file ---\n".getBytes(StandardCharsets.UTF_8));
        Reader reader = open(standIn(1));

        SDKException error = assertThrows(SDKException.class, () -> reader.ReadDevCfgFmFile(new FileInputStream(file)));
        assertEquals("Incorrect File", error.getMessage());
    }

    @Test
    public void secureTemplateFileIsCheckedByItsCrcBeforeItIsApplied() throws Exception {
        ReaderStandIn source = configured();
        File file = folder.newFile("reader.hwg");
        open(source).WriteDevCfgToSecureFile(new FileOutputStream(file), new FileInputStream(file));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The CRC32 covers the UTF-8 bytes of everything before the end marker. The expected tail
        // gives it in uppercase hex without leading zeros, which is what Long.toHexString yields.
        String body = text.substring(0, text.indexOf("/--- iEndOfHwgFile \n"));
        CRC32 crc = new CRC32();
        crc.update(body.getBytes(StandardCharsets.UTF_8));
        assertTrue(text.endsWith("/--- iEndOfHwgFile \niEndOfHwgFile = " + Long.toHexString(crc.getValue()).toUpperCase()));

        File tampered = folder.newFile("tampered.hwg");
        // One value changes while the old CRC is kept, so the file must fail the check.
        Files.write(tampered.toPath(), text.replace("iIDBitCnt = 30", "iIDBitCnt = 31").getBytes(StandardCharsets.UTF_8));
        ReaderStandIn target = other();
        Reader reader = open(target);
        int sent = target.received.size();
        SDKException error = assertThrows(SDKException.class,
                () -> reader.ReadDevCfgFmSecureFile(new FileInputStream(tampered)));
        assertEquals("The file was either modified or tampered", error.getMessage());
        // No report is sent for the refused file, so the CRC is checked before anything reaches
        // the reader; the untouched file then applies in full.
        assertEquals(sent, target.received.size());

        reader.ReadDevCfgFmSecureFile(new FileInputStream(file));
        assertSameConfigurations(source, target);
    }

    @Test
    public void secureDataIsWrittenAndReadBack() throws Exception {
        ReaderStandIn standIn = standIn(1);
        Reader reader = open(standIn);

        // Header byte 2 is 0xC8 = 200 data bytes, so the list holds 204 entries, the count passed
        // to WriteSecureData. Data bytes are i*7+1 cut to a byte; for example, i = 40 gives 281,
        // stored as 0x19.
        List<String> blob = new ArrayList<>(Arrays.asList("01", "02", "C8", "00"));
        byte[] blobData = new byte[200];
        for (int i = 0; i < blobData.length; i++) {
            blobData[i] = (byte) (i * 7 + 1);
            blob.add(String.format("%02X", blobData[i] & 0xFF));
        }

        assertTrue(reader.WriteSecureData(blob, 204));
        // The key is Arrays.toString of the signed header bytes, so 0xC8 appears as -56.
        assertArrayEquals(blobData, standIn.secureBlobs.get("[1, 2, -56, 0]"));

        byte[] data = new byte[200];
        assertTrue(reader.ReadSecureData(new byte[] {1, 2, (byte) 0xC8, 0}, data));
        assertArrayEquals(blobData, data);
    }

    @Test
    public void secureDataWhoseLengthDiffersFromItsHeaderIsNotSent() throws Exception {
        ReaderStandIn standIn = standIn(1);
        Reader reader = open(standIn);
        int sent = standIn.received.size();

        // The header promises 8 data bytes, 12 entries in all, but only 10 are given. The call
        // must return false before any report goes out.
        assertFalse(reader.WriteSecureData(BLOB.subList(0, 10), 10));
        assertEquals(sent, standIn.received.size());
    }

    @Test
    public void secureDataIsNotSavedUnlessEveryReportIsEchoed() throws Exception {
        for (int chunk : new int[] {0, 2}) {
            // On the GET that follows a secure-data report (0x89 0x90) carrying the given chunk
            // number in byte 3, byte 3 of the echo is set to 0x7F, so the echo no longer matches
            // what was sent. Chunk 0 carries the header and chunk 2 carries data bytes 4-7.
            ReaderStandIn standIn = new ReaderStandIn(device(0x3BFA), 1) {
                @Override
                public int controlTransfer(int type, int request, int value, int index, byte[] buf, int len, int ms) {
                    int result = super.controlTransfer(type, request, value, index, buf, len, ms);
                    byte[] last = received.get(received.size() - 1);
                    if (request == 0x01 && last[0] == (byte) 0x89 && last[1] == (byte) 0x90 && last[3] == chunk) {
                        buf[3] = 0x7F;
                    }
                    return result;
                }
            };
            Reader reader = open(standIn);

            assertFalse(reader.WriteSecureData(BLOB, 12));
            // ReaderStandIn stores a blob only when the 0xFF chunk arrives, so an empty map shows
            // that WriteSecureData stopped before that report.
            assertTrue(standIn.secureBlobs.isEmpty());
        }
    }

    /**
     * Writes the first line, then hdr= and data= lines built from BLOB, then [EOF] and the CRC32
     * of the body before it, XORed with crcChange. A crcChange of 1 flips the lowest bit, which is
     * enough to break the check.
     */
    private File iniFile(String firstLine, long crcChange) throws Exception {
        String body = firstLine + "\nhdr=" + String.join(" ", BLOB.subList(0, 4)) + "\ndata="
                + String.join(" ", BLOB.subList(4, 12)) + "\n";
        CRC32 crc = new CRC32();
        crc.update(body.getBytes(StandardCharsets.UTF_8));
        File file = folder.newFile();
        Files.write(file.toPath(), (body + "[EOF]\niEndOfIniFile = "
                + Long.toHexString(crc.getValue() ^ crcChange) + "\n").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void iniFileWithItsCrcLoadsTheBlob() throws Exception {
        ReaderStandIn standIn = standIn(1);
        Reader reader = open(standIn);

        assertTrue(reader.LoadIniFile(new FileInputStream(iniFile("[Blob1]", 0))));

        assertArrayEquals(BLOB_DATA, standIn.secureBlobs.get("[1, 2, 8, 0]"));
    }

    @Test
    public void iniFileWithWrongCrcOrHeaderIsRefused() throws Exception {
        ReaderStandIn standIn = standIn(1);
        Reader reader = open(standIn);
        File wrongCrc = iniFile("[Blob1]", 1);
        File wrongHeader = iniFile("[Blob2]", 0);

        // For the bad CRC only the exception type is checked. The wrong section name with a valid
        // CRC gives "Incorrect File", and neither file stores a blob.
        assertThrows(SDKException.class, () -> reader.LoadIniFile(new FileInputStream(wrongCrc)));
        SDKException error = assertThrows(SDKException.class, () -> reader.LoadIniFile(new FileInputStream(wrongHeader)));
        assertEquals("Incorrect File", error.getMessage());
        assertTrue(standIn.secureBlobs.isEmpty());
    }
}
