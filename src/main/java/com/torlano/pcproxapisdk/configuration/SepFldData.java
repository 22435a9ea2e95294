/*
 * Wraps an int buffer of 128 entries. The getter, the setter and the shallow clone all pass the
 * same array reference without copying it.
 */
package com.torlano.pcproxapisdk.configuration;

public class SepFldData implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }

    private int[] sepFldBuffer = new int[128];
    
    public int[] getSepFldBuffer()
    {
        return sepFldBuffer;
    }
    
    public void setSepFldBuffer(int[] sepFldBuffer) 
    {
        this.sepFldBuffer = sepFldBuffer;
    }
}
