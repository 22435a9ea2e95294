/*
 * Stand-in for the USB card reader, for tests and the example only: not the device and not its
 * firmware. It answers the 8-byte HID feature reports of the protocol in the developers' notes
 * from its own state: configurations in three banks (1 current, 2 user defaults, 3 factory
 * defaults), LUID, a presented card, beeps, beeper volume, BLE level and secure-data blobs. Its
 * identity is held in public fields that its caller sets.
 */
package com.torlano.pcproxapisdk.standin;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderStandIn extends UsbDeviceConnection {

    // HID class requests to interface 0 for feature report 0: direction and type, bRequest, wValue
    private static final int OUT = 0x21, IN = 0xA1;
    private static final int GET_REPORT = 0x01, SET_REPORT = 0x09;
    private static final int FEATURE_REPORT_0 = 0x0300;

    // Rows of a configuration: blocks 1-4 (0x80-0x83), card type and priority (0x84), then the
    // 16 pages of the separator-field buffer (0x85 n).
    private static final int PAGE_ROW = 5;
    private static final int ROWS = PAGE_ROW + 16;

    /** Identity, set by the caller. */
    public int did = 0x0258;
    public String partNumber = "";
    public String firmwareFilename = "";
    public String fullFirmwareVersion = "";
    public String esn = "";
    public int[] cardTypes = {};
    public long[][] firmwareVersions = new long[2][5];
    public boolean loon;
    public boolean blePresent;

    /** State the reader is asked to change. */
    public int luid;
    public int beeperVolume;
    public int bleLevel;
    public int shortBeeps;
    public int longBeeps;
    public int activeConfig;
    public final Map<String, byte[]> secureBlobs = new HashMap<>();
    /** The queued ID: 32 bytes least significant first, bit count, age, overrun and lock-out. */
    public int[] queuedId = new int[32];
    public int queuedBits, queuedAge, queuedOverrun, queuedLockout;
    /** Every report the host sent, in order. */
    public final List<byte[]> received = new ArrayList<>();

    private final byte[][][][] banks = new byte[4][][][];
    private int[] activeId = new int[32];
    private int activeBits;

    private byte[] command = new byte[8];
    private boolean pageDataNext;
    private boolean blockDataNext;
    private byte[] secureHeader = new byte[4];
    private byte[] secureData = new byte[256];
    private byte[] selectedBlob = new byte[0];

    /**
     * A reader with the given number of configurations (1 to 11), each holding the factory
     * defaults in all three banks.
     */
    public ReaderStandIn(UsbDevice device, int configurations) {
        super(device);
        byte[][] factory = new byte[ROWS][8];
        // block 1: 1 lead and 1 trail parity bit, 24 ID bits of 26, ENTER (0x28) after the ID
        factory[0] = new byte[] {0, 0, 0x11, 24, 26, 0, 0x28, 0};
        // block 2: bit stream 100 ms, hold 1000 ms, lock-out 1000 ms, key press and release 12 ms
        factory[1] = new byte[] {0, 25, 20, 20, 3, 3, 0, 0};
        banks[3] = new byte[configurations][][];
        for (int i = 0; i < configurations; i++) {
            banks[3][i] = copy(factory);
        }
        banks[1] = copy(banks[3]);
        banks[2] = copy(banks[3]);
    }

    /**
     * The stored bytes of one report of a configuration in a bank: 0x80 to 0x84 for blocks 1-4 and the
     * card type, 0x85 + n for separator page n; e.g. block(1, 2, 0x80).
     */
    public byte[] block(int bank, int configuration, int report) {
        return banks[bank][configuration][report - 0x80];
    }

    /** The separator-field buffer of a current configuration as 128 values. */
    public int[] sepFldData(int configuration) {
        int[] buffer = new int[128];
        for (int i = 0; i < 128; i++) {
            buffer[i] = banks[1][configuration][PAGE_ROW + i / 8][i % 8] & 0xFF;
        }
        return buffer;
    }

    /**
     * Presents a card (ID bytes most significant first, bits 0 for none); the reader queues it too.
     */
    public void presentCard(int bits, int... id) {
        activeId = new int[32];
        for (int i = 0; i < id.length; i++) {
            activeId[i] = id[id.length - 1 - i];
        }
        activeBits = bits;
        queuedId = activeId.clone();
        queuedBits = bits;
    }

    /**
     * Android's UsbDeviceConnection.controlTransfer performs the request on the device's endpoint
     * zero over USB and waits up to the timeout. This override does no transfer: it answers from
     * the object's own state, ignores the timeout, and returns -1 for anything other than an
     * 8-byte class request for feature report 0 on interface 0.
     */
    @Override
    public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length,
                               int timeout) {
        if (value != FEATURE_REPORT_0 || index != 0 || length != 8) {
            return -1;
        }
        if (requestType == OUT && request == SET_REPORT) {
            set(buffer.clone());
        } else if (requestType == IN && request == GET_REPORT) {
            System.arraycopy(reply(), 0, buffer, 0, 8);
            blockDataNext = isBlock(command[0] & 0xFF);
            pageDataNext = false;
        } else {
            return -1;
        }
        return length;
    }

    private void set(byte[] report) {
        received.add(report);
        int code = report[0] & 0xFF;
        boolean data = pageDataNext || (blockDataNext && code < 0x80);
        pageDataNext = !data && code == 0x85;
        blockDataNext = false;
        if (data) {
            writeBlock(report);
        } else if (code >= 0x80) {
            command = report;
            act(report);
        }
    }

    private static boolean isBlock(int code) {
        return (code >= 0x80 && code <= 0x85) || code == 0x8A;
    }

    private void writeBlock(byte[] data) {
        int code = command[0] & 0xFF;
        if (code == 0x8A) {
            luid = did < 0x300 ? (data[0] & 0x7F) | (data[1] & 0xFF) << 8 : (data[1] & 0xFF) | (data[2] & 0xFF) << 8;
        } else {
            current()[row(command)] = data;
        }
    }

    /** The row of a configuration that a block command (0x80-0x85) addresses. */
    private static int row(byte[] c) {
        return (c[0] & 0xFF) == 0x85 ? PAGE_ROW + c[1] : (c[0] & 0xFF) - 0x80;
    }

    /** What a command changes as soon as it is sent. */
    private void act(byte[] c) {
        int code = c[0] & 0xFF, sub = c[1] & 0xFF;
        if (code == 0xA0) {
            banks[1] = copy(banks[3]);
        } else if (code == 0x89 && sub == 0x81) {
            activeConfig = c[2];
        } else if (code == 0x89 && sub == 0x82) {
            banks[c[3]] = copy(banks[c[2]]);
        } else if (code == 0x89 && sub == 0x90) {
            writeSecure(c);
        } else if (code == 0x89 && sub == 0x10) {
            if (c[3] == 0) {
                selectedBlob = secureBlobs.getOrDefault(key(Arrays.copyOfRange(c, 4, 8)), new byte[0]);
            }
        } else if (code == 0x8C && sub == 0x03) {
            if ((c[2] & 0x80) != 0) {
                longBeeps += c[2] & 0x7F;
            } else {
                shortBeeps += c[2];
            }
        } else if (code == 0x8C && sub == 0x86) {
            beeperVolume = c[2];
        } else if (code == 0x8C && sub == 0x87) {
            bleLevel = c[2];
        }
    }

    private void writeSecure(byte[] c) {
        int chunk = c[3] & 0xFF;
        if (chunk == 0) {
            secureHeader = Arrays.copyOfRange(c, 4, 8);
            secureData = new byte[256];
        } else if (chunk == 0xFF) {
            secureBlobs.put(key(secureHeader), Arrays.copyOf(secureData, secureHeader[2] & 0xFF));
        } else {
            System.arraycopy(c, 4, secureData, (chunk - 1) * 4, 4);
        }
    }

    /** The answer to a GET: always about the last command. */
    private byte[] reply() {
        byte[] c = command;
        int code = c[0] & 0xFF, sub = c[1] & 0xFF, arg = c[2] & 0xFF;
        byte[] r = new byte[8];
        switch (code) {
            case 0x80: case 0x81: case 0x82: case 0x83: case 0x84: case 0x85:
                return current()[row(c)].clone();
            case 0x8A:
                return new byte[] {(byte) luid, (byte) (luid >> 8), (byte) did, (byte) (did >> 8), 0, 0, 0, 0};
            case 0x8D:
                return bytes(activeId, sub * 8);
            case 0x8E:
                r[0] = (byte) activeBits;
                return r;
            case 0x8F:
                return bytes(activeId, 0);
            case 0x90: case 0xA0:
                return c.clone();
            case 0x89:
                return comboReply(c, sub, arg);
            case 0x8C:
                return productReply(c, sub, arg);
            default:
                return r;
        }
    }

    private byte[] comboReply(byte[] c, int sub, int arg) {
        byte[] r = c.clone();
        if (sub == 0x01) {
            r[2] = (byte) activeConfig;
            r[3] = (byte) banks[1].length;
        } else if (sub == 0x03) {
            long version = firmwareVersions[arg][c[3]];
            for (int i = 0; i < 4; i++) {
                r[4 + i] = (byte) (version >> (24 - 8 * i));
            }
        } else if (sub == 0x04) {
            r = new byte[8];
            for (int i = 0; i < 4 && arg * 4 + i < cardTypes.length; i++) {
                r[2 * i] = (byte) cardTypes[arg * 4 + i];
                r[2 * i + 1] = (byte) (cardTypes[arg * 4 + i] >> 8);
            }
        } else if (sub == 0x10 && c[3] != 0) {
            int from = ((c[3] & 0xFF) - 1) * 4;
            for (int i = 0; i < 4; i++) {
                r[4 + i] = from + i < selectedBlob.length ? selectedBlob[from + i] : 0;
            }
        }
        return r;
    }

    private byte[] productReply(byte[] c, int sub, int arg) {
        byte[] r = new byte[8];
        switch (sub) {
            case 0x01:
                return text(partNumber, arg);
            case 0x02:
                if (arg < 4) {
                    return bytes(queuedId, arg * 8);
                }
                return new byte[] {(byte) queuedAge, (byte) (queuedAge >> 8), (byte) queuedOverrun,
                        (byte) queuedBits, (byte) (queuedBits >> 8), 0, 0, (byte) queuedLockout};
            case 0x04:
                return text(arg == 0x07 ? firmwareFilename : fullFirmwareVersion, c[3]);
            case 0x05:
                return text(esn, arg);
            case 0x06:
                if (loon) {
                    r = new byte[] {c[0], c[1], (byte) beeperVolume, 0, 0, 0, 0, 0};
                }
                return r;
            case 0x07:
                return new byte[] {c[0], c[1], (byte) ((blePresent ? 0x80 : 0) | bleLevel), 0, 0, 0, 0, 0};
            case 0x03: case 0x86: case 0x87:
                return c.clone();
            default:
                return r;
        }
    }

    private byte[][] current() {
        return banks[1][activeConfig];
    }

    private static byte[] text(String s, int page) {
        byte[] r = new byte[8];
        for (int i = 0; i < 8 && page * 8 + i < s.length(); i++) {
            r[i] = (byte) s.charAt(page * 8 + i);
        }
        return r;
    }

    private static byte[] bytes(int[] values, int from) {
        byte[] r = new byte[8];
        for (int i = 0; i < 8; i++) {
            r[i] = (byte) values[from + i];
        }
        return r;
    }

    private static String key(byte[] header) {
        return Arrays.toString(header);
    }

    private static byte[][][] copy(byte[][][] bank) {
        byte[][][] r = new byte[bank.length][][];
        for (int i = 0; i < bank.length; i++) {
            r[i] = copy(bank[i]);
        }
        return r;
    }

    private static byte[][] copy(byte[][] configuration) {
        byte[][] r = new byte[configuration.length][];
        for (int i = 0; i < configuration.length; i++) {
            r[i] = configuration[i].clone();
        }
        return r;
    }
}
