/*
 * Factory methods shared by the reader tests, run under Robolectric so that the Android USB
 * classes can be built on the JVM. Each call builds a new UsbDevice, so the Reader and its
 * ReaderStandIn hold separate objects with equal values.
 */
package com.torlano.pcproxapisdk;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;

import com.torlano.pcproxapisdk.standin.ReaderStandIn;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Builds the device and the reader stand-in as UsbManager would hand them to an app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReaderTestBase {

    static UsbDevice device(int productId) {
        // The path /dev/bus/usb/001/002 and vendor 0x0C27 are what IdentityTest expects from
        // GetDevName and GetVidPidVendorName.
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0C27, productId, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    static ReaderStandIn standIn(int configurations) {
        return new ReaderStandIn(device(0x3BFA), configurations);
    }

    static Reader open(ReaderStandIn standIn) throws Exception {
        return new Reader(device(0x3BFA), standIn);
    }
}
