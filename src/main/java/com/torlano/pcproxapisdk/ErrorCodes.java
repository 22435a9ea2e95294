/*
 * Maps a numeric error code to its message and throws that message as an SDKException.
 * initMapForErrorCode builds a fresh list indexed by code on each call, and errorEncountered looks
 * the code up in it.
 */
package com.torlano.pcproxapisdk;

import java.util.ArrayList;
import java.util.Collections;

public class ErrorCodes {
    
    /**
     * Never returns normally. A code with no message of its own yields the text "null", while a
     * negative code or one past the end of the list makes get throw IndexOutOfBoundsException
     * instead.
     */
    public void errorEncountered(int erroCode) throws  SDKException {

        ArrayList<String> errorList = initMapForErrorCode();
        String errorFound = errorList.get(erroCode);
        throw new SDKException(errorFound);
    }
    
    public ArrayList<String> initMapForErrorCode()
    {                       
        // add(index, value) inserts and shifts later entries up rather than replacing them. Each
        // message lands on its own index only because the inserts run in ascending order; an
        // insert at a lower index placed after them would move every message above it.
        ArrayList<String> errorCodes = new ArrayList<String>(Collections.nCopies(501, "null"));
        errorCodes.add(2,"Reader Not Connected/Not Supported/Multiple Reader Connected");
        errorCodes.add(5,"Command Not Supported for Linux and Mac Platform");
        errorCodes.add(11,"The file was either modified or tampered");
        
        errorCodes.add(101,"Entered Sub Command for Secure HWG+ is incorrect");
        errorCodes.add(102,"Entered File Command for Secure HWG+ is incorrect");
        errorCodes.add(103,"Entered File Location for Secure HWG+ is incorrect");
        errorCodes.add(104,"Entered file extension for Secure HWG+ is incorrect(Only .hwg+ is supported)");
        errorCodes.add(105,"Secure API Failed");
        errorCodes.add(106,"Entered File Location Command for Secure HWG+ is incorrect. Please use [] bracket for fileLocation");
                
        errorCodes.add(218,"Error in File Opening");
        errorCodes.add(219,"One of the Rules Failed");
        
        errorCodes.add(301,"Entered Sub Command for INI is incorrect");
        errorCodes.add(302,"Entered File Command for INI is incorrect");
        errorCodes.add(303,"Entered File Location for INI is incorrect");
        errorCodes.add(304,"Entered file extension for INI is incorrect(Only .ini is supported)");
        errorCodes.add(305,"INI API Failed");
        errorCodes.add(306,"Entered File Location Command for INI is incorrect. Please use [] bracket for fileLocation");
        
        errorCodes.add(500,"API Failed for About command");
        return errorCodes;       
    }
}
