/*
 * Holds one queued ID as strings: up to 32 UID parts, plus age, bit count, overrun and lockout
 * timer. clone is shallow, so the original and the copy share the same Uid array.
 */
package com.torlano.pcproxapisdk.configuration;

public class QueuedID implements Cloneable{
    @Override
    public Object  clone() throws CloneNotSupportedException {
        return super.clone();
    }

    
    private String[] Uid = new String[32];                          //  UID parts, filled 8 at a time by setUid
    private String age;                       //  age
    private String nBits;                     //  number of bits
    private String overrun;                   //  overrun indicator
    private String lockoutTimer;                	// lock out timer 
    /**
     * Returns the internal array itself, so changes made by the caller alter this object.
     */
    public String[] getUid() 
    {
        return Uid;
    }

    /**
     * Copies buffer[0..7] into Uid[index..index+7]; index 8 fills slots 8-15. An index above 24,
     * or a buffer shorter than 8, throws ArrayIndexOutOfBoundsException.
     */
    public void setUid(int index,String[] buffer) 
    {
        for(int i=0;i<=7;i++)
        {
        this.Uid[index] = buffer[i];
        index=index+1;
        }
    }

    public String getAge() 
    {
        return age;
    }

    public void setAge(String age) 
    {
        this.age = age;
    }

    public String getnBits() 
    {
        return nBits;
    }

    public void setnBits(String nBits) 
    {
        this.nBits = nBits;
    }

    public String getOverrun() 
    {
        return overrun;
    }
    
    public void setOverrun(String overrun) 
    {
        this.overrun = overrun;
    }
    
    public String getlockoutTimer() 
    {
        return lockoutTimer;
    }
        
    public void setlockoutTimer(String lockoutTimer)
    {
        this.lockoutTimer = lockoutTimer;
    }    
}
