package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.LEDControl;

/**
 * This class stores LedControl Configuration
 * See {@link LEDControl}
 */

public class LedControl
{
    //Methods

    /**
     * This method returns a copy of the LED control configuration
     * @return LEDControl object cloned
     * @throws CloneNotSupportedException : Throws this exception, when the class LEDControl does not implement the cloneable interface.
     */
    public LEDControl GetLEDControl() throws CloneNotSupportedException {
        // Hands back a clone, so the caller cannot alter the shared static Reader.ledControl
        // except through SetLEDControl.
        return (LEDControl)Reader.ledControl.clone();
    }

    /**
     * This method sets the LED control configuration.
     * @param ledControl: LEDControl object
     * @throws SDKException : If the LED control check fails
     */
    public void  SetLEDControl(LEDControl ledControl) throws SDKException {
       Reader.inputChecker.checkUserLEDControl(false);
       setLedControl(ledControl);
    }

    /**
     * Stores the given object itself and marks the ID format parameters 2 block dirty. This method
     * only ever sets the volatile flag and never clears it.
     */
    void setLedControl(LEDControl ledControl) {
        Reader.ledControl = ledControl;
        Reader.isIDFrmtParms2Dirty = true;
        if (ledControl.isbVolatile()) {
            Reader.isVolatileMemory = true;
        }
    }
}
