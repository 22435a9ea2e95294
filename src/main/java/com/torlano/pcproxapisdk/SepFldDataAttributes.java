package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.SepFldData;

/**
 * Accesses the separate field data of a configuration.
 * These fields contain user-defined data which does not have a specific use inside the reader firmware.
 *
 <P>Terminology:
 <p>Delimiter - a byte which is used to indicate the end of a group of bytes.</p>
 <p>Sub-field - a group of bytes which make up part of what the reader encodes and outputs.</p>
 <p>Payload - all enabled bytes that are encoded and output.</p>
 */
public class SepFldDataAttributes {
    /**
     * Get the separate field data of a configuration
     *
     * @param sepFldDataBuffer receives the 128 values of the separate fields buffer.
     * @param configurationIndex dictates to the rest of the library functions which configuration set to use.
     *
     * @throws SDKException If an error occurs.
     */
    public void GetSepFldData(int[] sepFldDataBuffer, int configurationIndex) throws SDKException
    {
        // Validated before the index is used on Reader.config.
        Reader.checkConfiguration(configurationIndex);
        // Always copies exactly 128 values; a shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 128; i++)
        {
            sepFldDataBuffer[i] = Reader.config[configurationIndex].getSepFldData().getSepFldBuffer()[i];
        }
    }

    /**
     * Set the separate field data of a configuration
     *
     * @param sepFldDataBuffer carries all data related to the separate fields buffer.
     * @param configurationIndex dictates to the rest of the library functions which configuration set to use.
     *
     * @throws SDKException If an error occurs.
     */
    public void SetSepFldData(int[] sepFldDataBuffer, int configurationIndex) throws SDKException
    {
        Reader.checkConfiguration(configurationIndex);
        // The check runs before the new data replaces the stored SepFldData.
        Reader.inputChecker.checkUserSFD(configurationIndex, false);
        SepFldData sepFldData = new SepFldData();
        sepFldData.setSepFldBuffer(sepFldDataBuffer);
        Reader.config[configurationIndex].setSepFldData(sepFldData);
        // Only the in-memory configuration changes here; the flag records that it now differs.
        Reader.isSepFldDataDirty = true;
    }
}
