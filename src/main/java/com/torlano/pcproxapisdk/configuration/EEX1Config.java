/*
 * Holds block 4 of one configuration as seven shorts: the parity counts above 15 and five raw
 * bytes. The accessors store values without checking or masking them, and clone copies every
 * field.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Block 4: parity counts over 15 and the raw bytes 2 to 6.
 */
public class EEX1Config implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Worked example: ConfigurationTest sets a lead parity count of 20 and expects the stored
     * block 4 byte to be 20 - 15 = 5.
     */
    private short LeadParityX;             // 00 - lead parity bits over 15
    private short TrailParityX;            // 01 - trail parity bits over 15
    private short iPad2;                   // 02
    private short iPad3;                   // 03
    private short iPad4;                   // 04
    /**
     * ConfigurationTest changes this setting with Reader.SetExtendedPrecisionMath rather than
     * through this setter, and expects it back true after WriteCfg.
     */
    private short iPad5;                   // 05 - bit 0x02 is extended precision math
    /**
     * ConfigurationTest uses Reader.SetAZERTYShiftLock for this setting and expects it true on
     * configuration 1 and false on configuration 0.
     */
    private short iPad6;                   // 06 - bit 0x02 is AZERTY shift lock

    public short getLeadParityX()
    {
        return LeadParityX;
    }

    public void setLeadParityX(short LeadParityX)
    {
        this.LeadParityX = LeadParityX;
    }

    public short getTrailParityX()
    {
        return TrailParityX;
    }

    public void setTrailParityX(short TrailParityX)
    {
        this.TrailParityX = TrailParityX;
    }

    public short getiPad2()
    {
        return iPad2;
    }

    public void setiPad2(short iPad2)
    {
        this.iPad2 = iPad2;
    }

    public short getiPad3()
    {
        return iPad3;
    }

    public void setiPad3(short iPad3)
    {
        this.iPad3 = iPad3;
    }

    public short getiPad4()
    {
        return iPad4;
    }

    public void setiPad4(short iPad4)
    {
        this.iPad4 = iPad4;
    }

    public short getiPad5()
    {
        return iPad5;
    }

    public void setiPad5(short iPad5)
    {
        this.iPad5 = iPad5;
    }

    public short getiPad6()
    {
        return iPad6;
    }

    public void setiPad6(short iPad6)
    {
        this.iPad6 = iPad6;
    }
}
