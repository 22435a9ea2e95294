/*
 * Carries the eight flag bits of one configuration as booleans: a caller gets it from
 * Reader.GetFlags, changes bits through the setters, passes it to Reader.SetFlags, and WriteCfg
 * stores it. The setters only assign fields and the object holds no link to a reader, so nothing
 * reaches the reader until SetFlags is called.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Flags of block 1 byte 7, bit numbers 00 to 07 in the field comments.
 */
public class ConfigurationFlags implements Cloneable{
    /**
     * super.clone copies all eight booleans, so the clone and the original can be changed apart.
     */
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private boolean bFixLenDsp;            // 00 - send as fixed length with leading zeros
    private boolean bFrcBitCntEx;          // 01 - received bit count must match exactly
    private boolean bStripFac;             // 02 - strip the FAC from the ID
    /**
     * ConfigurationTest sets bStripFac and bHaltKBSnd but not this bit, and expects it to read
     * back false, so setting some flags leaves the others as they were.
     */
    private boolean bSndFac;               // 03 - send the FAC if stripped
    private boolean bUseDelFac2Id;         // 04 - delimiter between FAC and ID
    private boolean bNoUseELChar;          // 05 - no end line character
    private boolean bSndOnRx;              // 06 - send the ID as soon as it is received
    /**
     * ConfigurationTest expects this bit back true after WriteCfg and a new Reader.
     */
    private boolean bHaltKBSnd;            // 07 - send no keys to USB

    public boolean getbFixLenDsp()
    {
        return bFixLenDsp;
    }

    public void setbFixLenDsp(boolean bFixLenDsp)
    {
        this.bFixLenDsp = bFixLenDsp;
    }

    public boolean getbFrcBitCntEx()
    {
        return bFrcBitCntEx;
    }

    public void setbFrcBitCntEx(boolean bFrcBitCntEx)
    {
        this.bFrcBitCntEx = bFrcBitCntEx;
    }

    public boolean getbStripFac()
    {
        return bStripFac;
    }

    public void setbStripFac(boolean bStripFac)
    {
        this.bStripFac = bStripFac;
    }

    public boolean getbSndFac()
    {
        return bSndFac;
    }

    public void setbSndFac(boolean bSndFac)
    {
        this.bSndFac = bSndFac;
    }

    public boolean getbUseDelFac2Id()
    {
        return bUseDelFac2Id;
    }

    public void setbUseDelFac2Id(boolean bUseDelFac2Id)
    {
        this.bUseDelFac2Id = bUseDelFac2Id;
    }

    public boolean getbNoUseELChar()
    {
        return bNoUseELChar;
    }

    public void setbNoUseELChar(boolean bNoUseELChar)
    {
        this.bNoUseELChar = bNoUseELChar;
    }

    public boolean getbSndOnRx()
    {
        return bSndOnRx;
    }

    public void setbSndOnRx(boolean bSndOnRx)
    {
        this.bSndOnRx = bSndOnRx;
    }

    public boolean getbHaltKBSnd()
    {
        return bHaltKBSnd;
    }

    public void setbHaltKBSnd(boolean bHaltKBSnd)
    {
        this.bHaltKBSnd = bHaltKBSnd;
    }
}
