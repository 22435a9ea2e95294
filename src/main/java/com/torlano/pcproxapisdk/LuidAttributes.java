package com.torlano.pcproxapisdk;

/**
 * This class stores LuidAttributes
 * For more information see {@link Reader}
 */
public class LuidAttributes
{
    /**
     * Method for getting Local User Identifier (LUID)
     * Each reader can provide a unique identifier by which an host system can recognize it.
     * @return : int LUID
     */
    //getters and setters
    public int getLuid() {
        return Reader._luid;
    }
    /**
     * Method for setting Local User Identifier (LUID)
     * Each reader can provide a unique identifier by which an host system can recognize it.
     * This method sets the LUID with value ranging from 0 to 65535
     * @param luid int: Unique identifier
     * @throws SDKException : If luid is not between 0 and 65535
     */
    public void  setLuid(int luid) throws SDKException {
        // Accepts 0 to 65535, the unsigned 16-bit range. A rejected value leaves both the stored
        // LUID and its dirty flag unchanged.
        if ((luid>= 0) && (luid <=65535)) {
            Reader._luid = luid;
            Reader.isLUIDDirty = true;
        }
        else {
            throw new SDKException("LUID value must be between 0 and 65536");
        }
    }
}
