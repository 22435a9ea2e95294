/*
 * Carries seven flag bits of one configuration as booleans, read with Reader.GetFlags2 and handed
 * back with SetFlags2 before WriteCfg stores them. Each accessor only reads or writes its field,
 * and the object holds no link to a reader.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Flags of block 3 byte 1, numbered 00 to 06 in the field comments as in the template file.
 */
public class ConfigurationFlags2 implements Cloneable{
    /**
     * All fields are boolean, so super.clone gives a full, independent copy.
     */
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * ConfigurationTest sets this together with bRevBytes and expects bDspHex, left untouched, to
     * read back false.
     */
    private boolean bUseLeadChrs;          // 00 - use the lead characters
    private boolean bDspHex;               // 01 - display the ID as hex
    private boolean bWiegInvData;          // 02 - Wiegand data is inverted
    private boolean bUseInvDataF;          // 03 - use bWiegInvData over the hardware setting
    /**
     * Only the field is stored here; nothing in this class ties it to bWiegInvData.
     */
    private boolean bRevWiegBits;          // 04 - reverse the Wiegand bits
    private boolean bBeepID;               // 05 - beep when an ID is received
    /**
     * Bit 06 is the highest one with a field; the class has nothing for bit 07 of this byte.
     */
    private boolean bRevBytes;             // 06 - reverse the byte order

    public boolean getbUseLeadChrs()
    {
        return bUseLeadChrs;
    }

    public void setbUseLeadChrs(boolean bUseLeadChrs)
    {
        this.bUseLeadChrs = bUseLeadChrs;
    }

    public boolean getbDspHex()
    {
        return bDspHex;
    }

    public void setbDspHex(boolean bDspHex)
    {
        this.bDspHex = bDspHex;
    }

    public boolean getbWiegInvData()
    {
        return bWiegInvData;
    }

    public void setbWiegInvData(boolean bWiegInvData)
    {
        this.bWiegInvData = bWiegInvData;
    }

    public boolean getbUseInvDataF()
    {
        return bUseInvDataF;
    }

    public void setbUseInvDataF(boolean bUseInvDataF)
    {
        this.bUseInvDataF = bUseInvDataF;
    }

    public boolean getbRevWiegBits()
    {
        return bRevWiegBits;
    }

    public void setbRevWiegBits(boolean bRevWiegBits)
    {
        this.bRevWiegBits = bRevWiegBits;
    }

    public boolean getbBeepID()
    {
        return bBeepID;
    }

    public void setbBeepID(boolean bBeepID)
    {
        this.bBeepID = bBeepID;
    }

    public boolean getbRevBytes()
    {
        return bRevBytes;
    }

    public void setbRevBytes(boolean bRevBytes)
    {
        this.bRevBytes = bRevBytes;
    }
}
