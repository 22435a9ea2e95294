/*
 * Reader.GetFlags3 fills this object and SetFlags3 takes it back, with WriteCfg storing the
 * result, so the fields of one object belong to two stored places: bNotBootDev to block 3 and the
 * rest to the time parameters' flag byte. The accessors only read or write fields and check
 * nothing.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Flags of the time parameters' flag byte, plus bNotBootDev of block 3, numbered 00 to 07 in the
 * field comments as in the template file.
 */
public class ConfigurationFlags3 implements Cloneable{
    /**
     * super.clone copies all eight booleans, giving an independent copy.
     */
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private boolean bUseNumKP;             // 00 - numeric key pad
    private boolean bSndSFON;              // 01 - split format on
    private boolean bSndSFFC;              // 02 - FAC in hex
    private boolean bSndSFID;              // 03 - ID in hex
    private boolean bPrxProEm;             // 04 - ProxPro emulation
    private boolean bUse64Bit;             // 05 - 64-bit display math
    /**
     * ConfigurationTest sets this on configuration 1 and expects it back true there and false on
     * configuration 0, so the bit is kept per configuration.
     */
    private boolean bNotBootDev;           // 06 - not a USB boot device
    /**
     * Set together with bNotBootDev in ConfigurationTest and expected back true, while bUseNumKP,
     * never set, stays false.
     */
    private boolean bLowerCaseHex;         // 07 - lower case hex

    public boolean getbUseNumKP()
    {
        return bUseNumKP;
    }

    public void setbUseNumKP(boolean bUseNumKP)
    {
        this.bUseNumKP = bUseNumKP;
    }

    public boolean getbSndSFON()
    {
        return bSndSFON;
    }

    public void setbSndSFON(boolean bSndSFON)
    {
        this.bSndSFON = bSndSFON;
    }

    public boolean getbSndSFFC()
    {
        return bSndSFFC;
    }

    public void setbSndSFFC(boolean bSndSFFC)
    {
        this.bSndSFFC = bSndSFFC;
    }

    public boolean getbSndSFID()
    {
        return bSndSFID;
    }

    public void setbSndSFID(boolean bSndSFID)
    {
        this.bSndSFID = bSndSFID;
    }

    public boolean getbPrxProEm()
    {
        return bPrxProEm;
    }

    public void setbPrxProEm(boolean bPrxProEm)
    {
        this.bPrxProEm = bPrxProEm;
    }

    public boolean getbUse64Bit()
    {
        return bUse64Bit;
    }

    public void setbUse64Bit(boolean bUse64Bit)
    {
        this.bUse64Bit = bUse64Bit;
    }

    public boolean getbNotBootDev()
    {
        return bNotBootDev;
    }

    public void setbNotBootDev(boolean bNotBootDev)
    {
        this.bNotBootDev = bNotBootDev;
    }

    public boolean getbLowerCaseHex()
    {
        return bLowerCaseHex;
    }

    public void setbLowerCaseHex(boolean bLowerCaseHex)
    {
        this.bLowerCaseHex = bLowerCaseHex;
    }
}
