package com.torlano.pcproxapisdk;

/**
 * Codes stored in Reader._lLastErr when a configuration exchange fails.
 */
public interface LastLibErr
{
    byte READ_CFG_FAIL = 0x02; // failed reading configuration
    byte GET_ACTIVE_ID_FAIL = 0x01; // failed getting activeID
    byte WRITE_CFG_FAIL = 0x04; // failed writing configuration
}
