/*
 * Holds one configuration's lead and card-gone characters as shorts, read with
 * Reader.GetIDDispParms2 and handed back with SetIDDispParms2; the accessors check nothing, and
 * clone copies all fields.
 */
package com.torlano.pcproxapisdk.configuration;

/**
 * Lead and card-gone characters of block 3.
 */
public class IdDisplayParameters2 implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * There are three lead character fields; ConfigurationTest expects a count of 4 to make
     * SetIDDispParms2 fail with error 80 and keep the stored count at 0.
     */
    private short iLeadChrCnt;             // 00 - lead character count
    /**
     * Holds a character code, such as the 0x41 and 0x42 that the test stores with a count of 2.
     */
    private short iLeadChr0;               // 01 - lead character 0
    private short iLeadChr1;               // 02 - lead character 1
    private short iLeadChr2;               // 03 - lead character 2
    /**
     * Kept apart from the lead characters; the test stores 0x43 and 0x44 and expects both back.
     */
    private short iCrdGnChr0;              // 04 - card gone character 0
    private short iCrdGnChr1;              // 05 - card gone character 1

    public short getiLeadChrCnt()
    {
        return iLeadChrCnt;
    }

    public void setiLeadChrCnt(short iLeadChrCnt)
    {
        this.iLeadChrCnt = iLeadChrCnt;
    }

    public short getiLeadChr0()
    {
        return iLeadChr0;
    }

    public void setiLeadChr0(short iLeadChr0)
    {
        this.iLeadChr0 = iLeadChr0;
    }

    public short getiLeadChr1()
    {
        return iLeadChr1;
    }

    public void setiLeadChr1(short iLeadChr1)
    {
        this.iLeadChr1 = iLeadChr1;
    }

    public short getiLeadChr2()
    {
        return iLeadChr2;
    }

    public void setiLeadChr2(short iLeadChr2)
    {
        this.iLeadChr2 = iLeadChr2;
    }

    public short getiCrdGnChr0()
    {
        return iCrdGnChr0;
    }

    public void setiCrdGnChr0(short iCrdGnChr0)
    {
        this.iCrdGnChr0 = iCrdGnChr0;
    }

    public short getiCrdGnChr1()
    {
        return iCrdGnChr1;
    }

    public void setiCrdGnChr1(short iCrdGnChr1)
    {
        this.iCrdGnChr1 = iCrdGnChr1;
    }
}
