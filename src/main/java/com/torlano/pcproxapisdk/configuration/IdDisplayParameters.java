/*
 * Holds one configuration's delimiters and display lengths as shorts, with iExOutputFormat drawn
 * from block 4; Reader.GetIDDispParms fills it and SetIDDispParms takes it back. The setters store
 * any short, and clone copies every field.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Delimiters and display lengths of block 1, and the extended output format of block 4.
 */
public class IdDisplayParameters implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Holds a character code; ConfigurationTest stores 0x2D here and 0x2B as the end line
     * character.
     */
    private short iFACIDDelim;             // 00 - character between FAC and ID
    private short iELDelim;                // 01 - end line character
    /**
     * ConfigurationTest expects SetIDDispParms to accept a length of 10 and to reject 30 with
     * error 34, leaving 0 stored.
     */
    private short iDDispLen;               // 02 - ID display length
    private short iFACDispLen;             // 03 - FAC display length
    private short iExOutputFormat;         // 04 - extended output format

    public short getiFACIDDelim()
    {
        return iFACIDDelim;
    }

    public void setiFACIDDelim(short iFACIDDelim)
    {
        this.iFACIDDelim = iFACIDDelim;
    }

    public short getiELDelim()
    {
        return iELDelim;
    }

    public void setiELDelim(short iELDelim)
    {
        this.iELDelim = iELDelim;
    }

    public short getiDDispLen()
    {
        return iDDispLen;
    }

    public void setiDDispLen(short iDDispLen)
    {
        this.iDDispLen = iDDispLen;
    }

    public short getiFACDispLen()
    {
        return iFACDispLen;
    }

    public void setiFACDispLen(short iFACDispLen)
    {
        this.iFACDispLen = iFACDispLen;
    }

    public short getiExOutputFormat()
    {
        return iExOutputFormat;
    }

    public void setiExOutputFormat(short iExOutputFormat)
    {
        this.iExOutputFormat = iExOutputFormat;
    }
}
