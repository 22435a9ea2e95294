package com.torlano.pcproxapisdk;

/**
 * Advanced attributes of a configuration:
 *          - AZERTY Shift Lock.
 *          - Extended Precision Math
 */

public class AdvancedAttributes {

    /**
     *  To get the AZERTYShiftLock of a configuration.
     * @param idx The index of the configuration
     * @return true if AZERTY shift lock is enabled, false otherwise
     * @throws SDKException if the configuration index is invalid
     */
    public boolean GetAZERTYShiftLock(int idx) throws SDKException {

        // This runs before the array is indexed, so an invalid index throws SDKException instead
        // of an array index error.
        Reader.checkConfiguration(idx);

        return Reader.config[idx].getAZERTYShiftLock();
    }

    /**
     * To set the AZERTYShiftLock parameter.
     * @param AZERTYShiftLock true to enable and false to disable.
     * @param idx The index of the configuration
     * @throws SDKException if the configuration index is invalid
     */
    public void SetAZERTYShiftLock(boolean AZERTYShiftLock, int idx) throws SDKException {

        Reader.checkConfiguration(idx);

        // Only the cached configuration changes here. No report is sent to the reader.
        Reader.config[idx].setAZERTYShiftLock(AZERTYShiftLock);
        // The flag records that the EEX1 parameter group now differs from what the reader holds.
        // Leaving it out would leave the new value unflagged.
        Reader.isEEX1ParamsDirty = true;
    }

    /**
     * To get the Extended Precision Math of a configuration.
     * @param idx The index of the configuration
     * @return true if Extended Precision Math is enabled, false otherwise
     * @throws SDKException if the configuration index is invalid
     */
    public boolean GetExtendedPrecisionMath(int idx) throws SDKException {

        Reader.checkConfiguration(idx);

        return Reader.config[idx].getExtendedPrecisionMath();
    }

    /**
     * To set the ExtendedPrecisionMath parameter.
     * @param extendedPrecisionMath true to enable and false to disable.
     * @param idx The index of the configuration
     * @throws SDKException if the configuration index is invalid
     */
    public void SetExtendedPrecisionMath(boolean extendedPrecisionMath, int idx) throws SDKException {
        Reader.checkConfiguration(idx);

        Reader.config[idx].setExtendedPrecisionMath(extendedPrecisionMath);
        // This uses the same flag as AZERTY shift lock, because both settings belong to the EEX1
        // parameter group.
        Reader.isEEX1ParamsDirty = true;
    }

}
