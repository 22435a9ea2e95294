/*
 * Holds timing values and feature flags as shorts, with a getter and setter for each field except
 * iPad6. The trailing comments number the first six values from 200 to 205. clone uses
 * Object.clone, and because every field is a primitive, the copy is independent of the original.
 */
package com.torlano.pcproxapisdk.configuration;

public class TimeParameters implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    
    private short iBitStrmTO;                    // 200 - Bit stream timeout value
    private short iIDHoldTO;                     // 201 - Tag hold timeout value
    private short iIDLockOutTm;                  // 202 - ID lock out timeout value
    private short iUSBKeyPrsTm;                  // 203 - USB key press time
    private short iUSBKeyRlsTm;                  // 204 - USB key release time

    /**
     * Stored as given; no range or bit check is applied here or in any setter of this class.
     */
    private short ExFeatures01;                   // 205 - extra feature flags

    /**
     * iPad6 has no accessor, so it is 0 in a new object and changes only when an object is cloned.
     */
    private short iPad6;                          // padding
    private short iTPCfgFlg3;                    // misc settings

    public short getiBitStrmTO() 
    {
        return iBitStrmTO;
    }

    public void setiBitStrmTO(short iBitStrmTO)
    {
        this.iBitStrmTO = iBitStrmTO;
    }

    public short getiIDHoldTO() 
    {
        return iIDHoldTO;
    }

    public void setiIDHoldTO(short iIDHoldTO)
    {
        this.iIDHoldTO = iIDHoldTO;
    }

    public short getiIDLockOutTm() 
    {
        return iIDLockOutTm;
    }

    public void setiIDLockOutTm(short iIDLockOutTm)
    {
        this.iIDLockOutTm = iIDLockOutTm;
    }

    public short getiUSBKeyPrsTm() 
    {
        return iUSBKeyPrsTm;
    }

    public void setiUSBKeyPrsTm(short iUSBKeyPrsTm)
    {
        this.iUSBKeyPrsTm = iUSBKeyPrsTm;
    }

    public short getiUSBKeyRlsTm()
    {
        return iUSBKeyRlsTm;
    }

    public void setiUSBKeyRlsTm(short iUSBKeyRlsTm)
    {
        this.iUSBKeyRlsTm = iUSBKeyRlsTm;
    }

    public short getExFeatures01() {
        return ExFeatures01;
    }

    public void setExFeatures01(short ExFeatures01) {
        this.ExFeatures01 = ExFeatures01;
    }

    public short getiTPCfgFlg3()
    {
        return iTPCfgFlg3;
    }

    public void setiTPCfgFlg3(short iTPCfgFlg3) 
    {
        this.iTPCfgFlg3 = iTPCfgFlg3;
    }    
}
