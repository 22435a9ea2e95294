/*
 * Holds four bit-count values as shorts, with getters and setters. Four padding fields have no
 * accessors, so they stay 0 in a new object and are changed only by copying. clone uses
 * Object.clone, and because every field is a primitive, the copy shares no state with the
 * original.
 */
package com.torlano.pcproxapisdk.configuration;

public class IdBitCounts implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    private short iLeadParityBitCnt;             // 00
    private short iTrailParityBitCnt;            // 01
    private short iIDBitCnt;                     // 02
    private short iTotalBitCnt;                  // 03
    private short iPad4;                         // 04
    private short iPad5;                         // 05
    private short iPad6;                         // 06
    private short iPad7;                         // 07

    public short getiLeadParityBitCnt() 
    {
        return iLeadParityBitCnt;
    }

    public void setiLeadParityBitCnt(short iLeadParityBitCnt) 
    {
        this.iLeadParityBitCnt = iLeadParityBitCnt;
    }

    public short getiTrailParityBitCnt() 
    {
        return iTrailParityBitCnt;
    }

    public void setiTrailParityBitCnt(short iTrailParityBitCnt) 
    {
        this.iTrailParityBitCnt = iTrailParityBitCnt;
    }

    public short getiIDBitCnt() 
    {
        return iIDBitCnt;
    }

    public void setiIDBitCnt(short iIDBitCnt)
    {
        this.iIDBitCnt = iIDBitCnt;
    }

    public short getiTotalBitCnt() 
    {
        return iTotalBitCnt;
    }
    public void setiTotalBitCnt(short iTotalBitCnt) 
    {
        this.iTotalBitCnt = iTotalBitCnt;
    }
    
}
