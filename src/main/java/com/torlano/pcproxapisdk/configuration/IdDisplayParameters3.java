/*
 * Holds one configuration's trail character count and three trail character codes as shorts,
 * exchanged with Reader.GetIDDispParms3 and SetIDDispParms3; clone copies every field, and the
 * setters check nothing.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Trail characters of block 3.
 */
public class IdDisplayParameters3 implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * ConfigurationTest stores a count of 1 with 0x5A in iTrailChr0, leaves the other two slots
     * unset, and expects both values back after WriteCfg.
     */
    private short iTrailChrCnt;            // 00 - trail character count
    private short iTrailChr0;              // 01 - trail character 0
    private short iTrailChr1;              // 02 - trail character 1
    private short iTrailChr2;              // 03 - trail character 2

    public short getiTrailChrCnt()
    {
        return iTrailChrCnt;
    }

    public void setiTrailChrCnt(short iTrailChrCnt)
    {
        this.iTrailChrCnt = iTrailChrCnt;
    }

    public short getiTrailChr0()
    {
        return iTrailChr0;
    }

    public void setiTrailChr0(short iTrailChr0)
    {
        this.iTrailChr0 = iTrailChr0;
    }

    public short getiTrailChr1()
    {
        return iTrailChr1;
    }

    public void setiTrailChr1(short iTrailChr1)
    {
        this.iTrailChr1 = iTrailChr1;
    }

    public short getiTrailChr2()
    {
        return iTrailChr2;
    }

    public void setiTrailChr2(short iTrailChr2)
    {
        this.iTrailChr2 = iTrailChr2;
    }
}
