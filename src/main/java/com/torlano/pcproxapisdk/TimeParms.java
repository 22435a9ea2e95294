package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.TimeParameters;

/**
 * <p>Timing parameters for the reader.</p>
 *
 */
public class TimeParms {
    /**
     * Get timing parameters for the reader
     *
     * @param configurationIndex dictates to the rest of the library functions which configuration set to use.
     *
     * @return A copy of time parameters for the reader.
     *
     * @throws SDKException If an error occurs.
     */
    public TimeParameters GetTimeParms(int configurationIndex) throws SDKException, CloneNotSupportedException {
        Reader.checkConfiguration(configurationIndex);
        // Returns a clone, so callers get a separate TimeParameters object rather than the one
        // held in the configuration.
        return (TimeParameters)Reader.config[configurationIndex].getTimeParameters().clone();
    }
//--------------------------------------------------------------Set Functions------------------------------------------------//
    /**
     * Set timing parameters for the reader
     *
     * @param timeParams carries all the timing parameters for the reader.
     * @param configurationIndex dictates to the rest of the library functions which configuration set to use.
     */
    void setTimeParms(TimeParameters timeParams, int configurationIndex){
        // Unlike GetTimeParms, this does not call Reader.checkConfiguration, so the index must
        // already be valid. The caller's object is stored as is.
        Reader.config[configurationIndex].setTimeParameters(timeParams);
        Reader.isTimeParamsDirty = true;
    }
}
