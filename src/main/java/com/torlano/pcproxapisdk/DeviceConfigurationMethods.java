package com.torlano.pcproxapisdk;

/**
 * Responsible for reading and writing from device.
 */
public class DeviceConfigurationMethods implements HexConstants {
    
    /**
     * Reused for every read and write made through this instance.
     */
    ReadWriteConfig readWriteConfig = new ReadWriteConfig();
        
    /**
     * Reads configuration from hardware and stores it in the ram of PCProxPlusAPI. Hardware is not affected. 
     * <p>The read settings are then run through the input checks and all dirty flags are cleared.
     * @param _iUserCfg Configuration to specify settings to be read from.
     * @param readSnapShot Reader that receives the read settings.
     * @throws SDKException Exception thrown for failure to enter into the respective config.
     * @throws CloneNotSupportedException Exception to clone the object which doesn't implement the 'cloneable' interface.
     */
    public void ReadCfg(final int _iUserCfg,final Reader readSnapShot) throws SDKException, CloneNotSupportedException {
        // The configuration is checked and selected before any block is read, so the blocks come
        // from _iUserCfg.
        Reader.checkConfiguration(_iUserCfg);        
        readWriteConfig.pcProxSendSelectActiveConfiguration(_iUserCfg);        
        // Runs after the select and before the block readers; keep this order.
        readWriteConfig.SendGetProxPlus(_iUserCfg);        
        ConfigurationReader configurationReader = new ConfigurationReader();        
        configurationReader.readConfigBlock0(readSnapShot);
        configurationReader.readConfigBlock1(_iUserCfg, readSnapShot);
        configurationReader.readConfigBlock2(_iUserCfg, readSnapShot);
        configurationReader.readConfigBlock3(_iUserCfg, readSnapShot);
        configurationReader.readConfigBlock4(_iUserCfg, readSnapShot);
        configurationReader.readConfigBlockExtend(_iUserCfg, readSnapShot);
        
        IdbitAttributes idbitAttributes = new IdbitAttributes();
        IDDispParms idDispParms = new IDDispParms(); 
        TimeParms timeParms = new TimeParms();
        
        /* Trigger input checks */
        Reader.inputChecker.checkUserIdBitCounts(idbitAttributes.GetIDBitCnts(_iUserCfg),_iUserCfg,readSnapShot,true);
        // Passing true runs the checks on the values just read, before the dirty flags are
        // cleared.
        Reader.inputChecker.checkUserFlags(_iUserCfg, true);
        Reader.inputChecker.checkUserFlags2(_iUserCfg, true);
        Reader.inputChecker.checkUserFlags3(_iUserCfg, true);
        Reader.inputChecker.checkUserDispParms(idDispParms.GetIDDispParms(_iUserCfg), true,readSnapShot);
        Reader.inputChecker.checkUserDispParms2(idDispParms.GetIDDispParms2(_iUserCfg), true,readSnapShot);
        Reader.inputChecker.checkUserDispParms3(idDispParms.GetIDDispParms3(_iUserCfg), true,readSnapShot);
        Reader.inputChecker.checkUserTimeParms(timeParms.GetTimeParms(_iUserCfg), true,readSnapShot);
        Reader.inputChecker.checkUserSFD(_iUserCfg, true);
        Reader.inputChecker.checkUserLEDControl(true);
        Reader.inputChecker.checkUserBprRlyControl(_iUserCfg, true);
        
        // The dirty flags are static on Reader, so clearing them here affects every Reader. A
        // fresh read is not treated as pending changes.
        Reader.isTimeParamsDirty = false;
        Reader.isLUIDDirty = false;
        Reader.isSepFldDataDirty = false;
        Reader.isIDFrmtParmsDirty = false;
        Reader.isEEX1ParamsDirty = false;
        Reader.isIDFrmtParms2Dirty = false;
    }
    
    /**
     * Writes the settings in the readersnapshot to the configuration specified by param 1. 
     * Only the blocks marked as dirty are written, then the settings are stored and all dirty flags are cleared.
     * @param _iUserCfg Configuration to write settings to.
     * @param readSnapShot Reader holding the settings to write.
     * @throws SDKException Exception thrown for failure to enter into the respective config.
     * @throws InterruptedException PCProxPlusAPI uses a Thread.Sleep() while executing, so it might be interrupted by an exception.
     * @throws CloneNotSupportedException Exception to clone the object which doesn't implement the 'cloneable' interface.
     */
    public void WriteCfg(final int _iUserCfg,final Reader readSnapShot) throws SDKException, InterruptedException, CloneNotSupportedException {

        Reader.checkConfiguration(_iUserCfg);

        //select the configuration
        readWriteConfig.pcProxSendSelectActiveConfiguration(_iUserCfg);

        ConfigurationWriter configurationWriter = new ConfigurationWriter();

        // Only blocks whose dirty flag is set are sent; unchanged blocks are not rewritten.
        if (Reader.isLUIDDirty) {
            configurationWriter.writeConfigBlock0(readSnapShot);
        }

        if (Reader.isIDFrmtParmsDirty) {
            configurationWriter.writeConfigBlock1(_iUserCfg, readSnapShot);
        }

        if (Reader.isTimeParamsDirty) {
            configurationWriter.writeConfigBlock2(_iUserCfg, readSnapShot);
        }

        if (Reader.isIDFrmtParms2Dirty) {
            configurationWriter.writeConfigBlock3(_iUserCfg, Reader.isVolatileMemory, readSnapShot);
        }

        if (Reader.isEEX1ParamsDirty) {
            configurationWriter.writeConfigBlock4(_iUserCfg, readSnapShot);
        }

        if (Reader.isSepFldDataDirty) {
            configurationWriter.writeConfigBlockExtend(_iUserCfg, readSnapShot);
        }
             
        // Sent only after all dirty blocks, and before writeToEE.
        readWriteConfig.SendSetProxPlus(_iUserCfg);

        configurationWriter.writeToEE(readSnapShot);

        ActiveConfig activeConfig = new ActiveConfig();
        // The wait after storing is 20 ms for Loon readers and 1200 ms for all others.
        if (activeConfig.isLoon()) {
            Thread.sleep(TIMETOCOMMIT_FOR_LOON);
        } else {
            Thread.sleep(TIMETOCOMMIT);
        }

        //Reset/Clear Dirty flags
        Reader.isTimeParamsDirty = false;
        // The flags are cleared only after the writes and the wait finish. If any step throws,
        // they stay set and a later WriteCfg resends the same blocks.
        Reader.isLUIDDirty = false;
        Reader.isSepFldDataDirty = false;
        Reader.isIDFrmtParmsDirty = false;
        Reader.isEEX1ParamsDirty = false;
        Reader.isIDFrmtParms2Dirty = false;
    }
}
