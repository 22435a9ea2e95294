/*
 * Carries LED settings as booleans that belong to no single configuration: Reader.GetLEDControl
 * and SetLEDControl take no configuration index, unlike the other Get and Set calls in
 * ConfigurationTest.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * LED settings of block 3, shared by all configurations.
 */
public class LEDControl implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * ConfigurationTest sets this together with the green state and expects the red state, left
     * alone, to read back false.
     */
    private boolean bAppCtrlsLED;          // 00 - LEDs controlled by the application
    private boolean iRedLEDState;          // 01 - red LED on
    private boolean iGrnLEDState;          // 02 - green LED on
    private boolean bVolatile;             // 07 - not stored to EEPROM

    public boolean getbAppCtrlsLED()
    {
        return bAppCtrlsLED;
    }

    public void setbAppCtrlsLED(boolean bAppCtrlsLED)
    {
        this.bAppCtrlsLED = bAppCtrlsLED;
    }

    public boolean getiRedLEDState()
    {
        return iRedLEDState;
    }

    public void setiRedLEDState(boolean iRedLEDState)
    {
        this.iRedLEDState = iRedLEDState;
    }

    public boolean getiGrnLEDState()
    {
        return iGrnLEDState;
    }

    public void setiGrnLEDState(boolean iGrnLEDState)
    {
        this.iGrnLEDState = iGrnLEDState;
    }

    /**
     * Named with an is prefix, unlike the get prefix of the other accessors.
     */
    public boolean isbVolatile()
    {
        return bVolatile;
    }

    public void setbVolatile(boolean bVolatile)
    {
        this.bVolatile = bVolatile;
    }
}
