package com.torlano.pcproxapisdk;

/**
 * Block-move commands for multi-configuration readers.
 */
public class DefaultFunctions implements HexConstants {
    ActiveConfig activeConfig = new ActiveConfig();
    
    /**
     * Moves configuration block 3 to block 2 and then to block 1.
     * @return true, if the last block move succeeded.
     * @throws InterruptedException PCProxPlusAPI uses a Thread.Sleep() while executing, so it might be interrupted by an exception.
     * @throws SDKException Exception thrown for failure to communicate with the reader or for single config readers.
     */
    public boolean pcProxPlusDefaults() throws InterruptedException, SDKException {
        boolean lb_Ret = false;      
        // Block 3 is copied to 2 first, then to 1. PlusBlockMove either returns true or throws, so
        // a failed first move never reaches the second.
        lb_Ret = this.PlusBlockMove((short) 3, (short) 2); // params are (source, destination)
        lb_Ret = this.PlusBlockMove((short) 3, (short) 1); // params are (source, destination)
        return lb_Ret;
    }
    
    /**
     * Moves configuration block 1 to block 2.
     * @return True, if successful.
     * @throws InterruptedException PCProxPlusAPI uses a Thread.Sleep() while executing, so it might be interrupted by an exception.
     * @throws SDKException Exception thrown for failure to communicate with the reader or for single config readers.
     */
    public boolean SaveUserDflts() throws InterruptedException, SDKException {
        return this.PlusBlockMove((short) 1, (short) 2);
    }
    
    /**
     * Moves one configuration block to another on a multi config reader.
     * @param _wSrcType Source block
     * @param _wDstType Destination Block
     * @return True if successful
     * @throws SDKException Exception thrown for failure to communicate with the reader or for single config readers.
     * @throws InterruptedException PCProxPlusAPI uses a Thread.Sleep() while executing, so it might be interrupted by an exception.
     */
    private boolean PlusBlockMove(final short _wSrcType, final short _wDstType) throws SDKException, InterruptedException {
               
        boolean lbReturn = false;
        
        byte[] outputBuffer = new byte[8];
        byte[] DataRead = new byte[8];
        
        // Throws before any report is sent when GetMaxConfig() is 0.
        if (activeConfig.GetMaxConfig() == 0) {
            throw new SDKException("This API is not supported for Single Config reader"); // THROW EXCEPTION
        } else {
            
            // setup block move command
            outputBuffer[0] = SETFEATCMD_COMBO;
            outputBuffer[1] = SUBCMDBLKMOV_COMBO;
            // Block numbers keep only 3 bits (0 to 7), so 9 would address block 1.
            outputBuffer[2] = (byte) (_wSrcType & 0x07); // source block
            outputBuffer[3] = (byte) (_wDstType & 0x07); // destination block
            outputBuffer[4] = 0x00;
            outputBuffer[5] = (byte) 0xFF;

            //Feature report length must be set to 8.
            if (!Reader.sendFeatureReport(outputBuffer)) {
                // Both failure paths set last error 2 and throw, so this method never returns
                // false.
                Reader._lLastErr = 2;
                throw new SDKException("Failure in sending USB Feature report to the Reader");
            }

            DataRead = Reader.getFeatureReport();
            
            //error check
            if (DataRead[0]== (byte) 0x80 && DataRead[6] == (byte) 0x80) { //if first byte of data and 7th is 0x80, it's an error
                // The reply is an error only when byte 0 and byte 6 are both 0x80.
                Reader._lLastErr = 2;
                throw new SDKException("Failure in receiving USB Feature report to the Reader");
            }
            
            // Every successful move waits 100 ms before returning, so back-to-back moves are
            // spaced at least that far apart.
            lbReturn = true;
            if (lbReturn) {
                // wait 100 ms after the block move
                Thread.sleep(100);                
            }
        }

        return lbReturn;
    }
}
