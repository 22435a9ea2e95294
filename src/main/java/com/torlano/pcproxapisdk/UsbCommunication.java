/*
 * Sends and fetches HID feature reports through UsbDeviceConnection.controlTransfer, with the
 * request type choosing the direction and the HexConstants values giving request, report type and
 * length; each call blocks for up to TIMEOUT_MS. pidOfActiveDev takes no connection and reads the
 * product ID from the static device that Reader holds.
 */
package com.torlano.pcproxapisdk;

import android.hardware.usb.UsbDeviceConnection;

/**
 * Exchanges the reader's 8-byte HID feature reports as class control transfers on interface 0,
 * report ID 0. Each method returns the number of bytes moved, or a negative value on failure.
 */
public class UsbCommunication implements HexConstants {

    /**
     * Host to device, class request, to the interface (SET_REPORT), and the reverse (GET_REPORT).
     */
    private static final int REQUEST_TYPE_OUT = 0x21;
    private static final int REQUEST_TYPE_IN = 0xA1;
    private static final int TIMEOUT_MS = 1000;

    public int sendFR(byte[] report, UsbDeviceConnection connection) {
        // The report array must hold at least FEATURE_REPORT_BUFFER_SIZE bytes, because that
        // length is passed for every transfer in either direction.
        return connection.controlTransfer(REQUEST_TYPE_OUT, REQUEST_SET_REPORT, REPORT_TYPE_FEATURE, 0,
                report, FEATURE_REPORT_BUFFER_SIZE, TIMEOUT_MS);
    }

    public int getFR(byte[] report, UsbDeviceConnection connection) {
        return connection.controlTransfer(REQUEST_TYPE_IN, REQUEST_GET_REPORT, REPORT_TYPE_FEATURE, 0,
                report, FEATURE_REPORT_BUFFER_SIZE, TIMEOUT_MS);
    }

    /**
     * Product ID of the device that Reader currently holds.
     */
    public int pidOfActiveDev() {
        return Reader._usbDevice.getProductId();
    }
}
