/*
 * Keeps the three flag sets of each configuration slot held in Reader.config. Getters return
 * clones, so a change reaches a slot only through the matching setter. Public setters check the
 * slot index and run the input checker, then call package-private setters that store the object
 * and raise Reader's dirty markers. Storing the third set also rewrites that slot's time parameter
 * flag byte.
 */
package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.ConfigurationFlags;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags2;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags3;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

public class FlagAttributes {
    
    /**
     * Returns a copy, so the caller must pass the changed object back through SetFlags for it to
     * take effect.
     */
    public ConfigurationFlags GetFlags(int iCfg) throws SDKException, CloneNotSupportedException{
        Reader.checkConfiguration(iCfg);
        return (ConfigurationFlags) Reader.config[iCfg].getConfigurationFlags().clone();
    }
    public void SetFlags(ConfigurationFlags cfgFlags, int iCfg) throws SDKException{
        Reader.checkConfiguration(iCfg);
        Reader.inputChecker.checkUserFlags(iCfg, false);
        setFlags(cfgFlags, iCfg);
    }
	
	/**
	 * Does no index or input check, so iCfg must already be valid; isIDFrmtParmsDirty marks the
	 * first ID format block as changed.
	 */
	void setFlags(ConfigurationFlags cfgFlags, int iCfg){
        Reader.config[iCfg].setConfigurationFlags(cfgFlags);
        Reader.isIDFrmtParmsDirty = true;
    }
	
	public ConfigurationFlags2 GetFlags2(int iCfg) throws SDKException, CloneNotSupportedException{
        Reader.checkConfiguration(iCfg);
        return (ConfigurationFlags2) Reader.config[iCfg].getConfigurationFlags2().clone();
    }
    public void SetFlags2(ConfigurationFlags2 cfgFlags2, int iCfg) throws SDKException{
        Reader.checkConfiguration(iCfg);
        Reader.inputChecker.checkUserFlags2(iCfg, false);
        setFlags2(cfgFlags2, iCfg);
    }
	
	 void setFlags2(ConfigurationFlags2 cfgFlags2, int iCfg){
        Reader.config[iCfg].setConfigurationFlags2(cfgFlags2);
        Reader.isIDFrmtParms2Dirty = true;
    }
	
	public ConfigurationFlags3 GetFlags3(int iCfg) throws SDKException, CloneNotSupportedException{
        Reader.checkConfiguration(iCfg);
        return (ConfigurationFlags3) Reader.config[iCfg].getConfigurationFlags3().clone();
    }
    public void SetFlags3(ConfigurationFlags3 cfgFlags3, int iCfg) throws SDKException, CloneNotSupportedException{
        Reader.checkConfiguration(iCfg);
        Reader.inputChecker.checkUserFlags3(iCfg, false);
        setFlags3(cfgFlags3, iCfg);
    }
	
	 void setFlags3(ConfigurationFlags3 cfgFlags3, int iCfg) throws SDKException, CloneNotSupportedException{
        Reader.config[iCfg].setConfigurationFlags3(cfgFlags3);
        // bNotBootDev is sent in block 3
        Reader.isIDFrmtParms2Dirty = true;
        
		// mirror the flags into the time parameters' flag byte
		short TPCfgFlg3=0;
		// Bits 0x80 down to 0x2 each mirror one flag, bit 0x1 stays clear and bNotBootDev is not
		// mirrored; for example bUseNumKP and bUse64Bit alone give 0x80 | 0x2 = 0x82.
		TPCfgFlg3 |= cfgFlags3.getbUseNumKP()?0x80:0;
        TPCfgFlg3 |= cfgFlags3.getbSndSFON()?0x40:0;
        TPCfgFlg3 |= cfgFlags3.getbSndSFFC()?0x20:0;
        TPCfgFlg3 |= cfgFlags3.getbSndSFID()?0x10:0;
        TPCfgFlg3 |= cfgFlags3.getbPrxProEm()?0x8:0;
        TPCfgFlg3 |= cfgFlags3.getbLowerCaseHex()?0x4:0;
        TPCfgFlg3 |= cfgFlags3.getbUse64Bit()?0x2:0;
		
		// The slot's time parameters are read, only their flag byte is replaced, and they are
		// written back.
		TimeParms timeParms = new TimeParms();
		TimeParameters timeParm = timeParms.GetTimeParms(iCfg);
		
		timeParm.setiTPCfgFlg3(TPCfgFlg3);
		timeParms.setTimeParms(timeParm, iCfg);
		
    }
}
