/*
 * Holds the beeper, relay and volatile values of one configuration as shorts; the setters store
 * any value without checking it.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Beeper and relay states of block 3, 0 for off and 1 for on.
 */
public class BprRlyCtrl implements Cloneable{
    /**
     * Every field is primitive, so super.clone gives a full copy that a caller can change without
     * touching the object it came from.
     */
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private short iBeeperState;            // 00 - beeper state
    private short iRelayState;             // 01 - relay state
    private short bVolatile;               // 07 - 1 when not stored to EEPROM

    public short getiBeeperState()
    {
        return iBeeperState;
    }

    public void setiBeeperState(short iBeeperState)
    {
        this.iBeeperState = iBeeperState;
    }

    public short getiRelayState()
    {
        return iRelayState;
    }

    public void setiRelayState(short iRelayState)
    {
        this.iRelayState = iRelayState;
    }

    public short getbVolatile()
    {
        return bVolatile;
    }

    public void setbVolatile(short bVolatile)
    {
        this.bVolatile = bVolatile;
    }
}
