package com.torlano.pcproxapisdk;

/**
 * SDKException. Used to report device errors to the caller.
 */
public class SDKException extends Exception {

    /**
     * SDKException
     *
     * @param message Device error description sent to the end-user.
     *
     */
    public SDKException(String message) {
        // The message becomes the text returned by getMessage, so callers receive it unchanged.
        super(message);
    }
}
