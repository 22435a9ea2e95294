/*
 * Builds a UsbDevice and a ReaderStandIn connection for it, loads a part number and a 26-bit card
 * into the connection, then opens a Reader on the pair and prints what it reports. The connection
 * is filled before the Reader is made, in the same order the tests use.
 */
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;

import com.torlano.pcproxapisdk.Reader;
import com.torlano.pcproxapisdk.standin.ReaderStandIn;

/**
 * Opens a reader the way an app does once UsbManager has handed it the device and an open
 * connection, here the reader stand-in of stubs/, then prints what the library reads from it.
 */
public class ReaderExample {
    public static void main(String[] args) throws Exception {
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0C27, 0x3BFA, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        ReaderStandIn connection = new ReaderStandIn(device, 4);
        connection.partNumber = "PN-0001-DEMO";
        connection.presentCard(26, 0x12, 0x34, 0x56, 0x78);

        Reader reader = new Reader(device, connection);

        int[] id = new int[8];
        // For this card CardReadingTest expects the array 0, 0, 0, 0, 0x12, 0x34, 0x56, 0x78 and a
        // count of 26, so the card line prints 00 00 00 00 12 34 56 78 (26 bits).
        short bits = reader.GetActiveID(id, (short) 8);
        System.out.println("DID: " + reader.getDid());
        System.out.println("Part number: " + reader.getPartNumberString());
        System.out.println("Highest configuration index: " + reader.GetMaxConfig());
        StringBuilder hex = new StringBuilder();
        for (int b : id) {
            hex.append(String.format("%02X ", b));
        }
        System.out.println("Card: " + hex.toString().trim() + " (" + bits + " bits)");
    }
}
