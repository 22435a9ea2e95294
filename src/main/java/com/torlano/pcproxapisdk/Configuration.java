/*
 * Holds the settings of one reader configuration, kept by Reader in its config array and reached
 * through Reader.config[idx] by the attribute classes. Each setting group is its own object, and
 * the class only stores and hands back references. It never touches the device and sets no dirty
 * flags: callers such as AdvancedAttributes and BeepFunctionality set Reader.isEEX1ParamsDirty or
 * Reader.isIDFrmtParms2Dirty themselves after changing a value.
 */
package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.BprRlyCtrl;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags2;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags3;
import com.torlano.pcproxapisdk.configuration.EEX1Config;
import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;
import com.torlano.pcproxapisdk.configuration.SepFldData;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

/**
 * Various configurations of the reader can be set here.
 */

class Configuration {
    /**
     * Every group starts as a new default object, so a getter returns a usable object even before
     * any setter has run.
     */
    private ConfigurationFlags     configurationFlags = new ConfigurationFlags();
    private ConfigurationFlags2    configurationFlags2 = new ConfigurationFlags2();
    private ConfigurationFlags3     configurationFlags3 = new ConfigurationFlags3();
    private IdDisplayParameters     idDisplayParameters = new IdDisplayParameters();

    private IdDisplayParameters2    idDisplayParameters2 = new IdDisplayParameters2();
    private IdDisplayParameters3    idDisplayParameters3 = new IdDisplayParameters3();

    private IdBitCounts     idBitCounts = new IdBitCounts();
    private TimeParameters  timeParameters = new TimeParameters();

    private EEX1Config eex1Config = new EEX1Config();

    private SepFldData sepFldData = new SepFldData();

    private BprRlyCtrl bprRlyCtrl = new BprRlyCtrl();
    /**
     * Both flags default to false. AdvancedAttributes reads and writes them after checking the
     * configuration index.
     */
    private boolean AZERTYShiftLock;
    private boolean ExtendedPrecisionMath;

    /**
     * Defaults to 0. CardAttributes.SetCardTypePriority writes it together with cardPriority, and
     * does so only for RDRTPLUS readers.
     */
    private int cardType;

    /**
     * Returns the stored object itself. BeepFunctionality.GetBprRlyCtrl clones the result, so the
     * caller's copy is detached from this configuration.
     */
    BprRlyCtrl getBprRlyCtrl() {
        return bprRlyCtrl;
    }

    /**
     * Stores the caller's object without copying it, so later edits to that object also change
     * this configuration.
     */
    void setBprRlyCtrl(BprRlyCtrl bprRlyCtrl) {
        this.bprRlyCtrl = bprRlyCtrl;
    }

    boolean getAZERTYShiftLock() {
        return AZERTYShiftLock;
    }

    void setAZERTYShiftLock(boolean AZERTYShiftLock) {
        this.AZERTYShiftLock = AZERTYShiftLock;
    }

    boolean getExtendedPrecisionMath() { return ExtendedPrecisionMath; }

    void setExtendedPrecisionMath(boolean extendedPrecisionMath) { ExtendedPrecisionMath = extendedPrecisionMath; }

    SepFldData getSepFldData() {
        return sepFldData;
    }

    void setSepFldData(SepFldData sepFldData) {
        this.sepFldData = sepFldData;
    }

    /**
     * SetCardTypePriority accepts only 0 or 1 here and throws SDKException for any other value
     * before anything is stored.
     */
    private int cardPriority;

    int getCardPriority() {
        return cardPriority;
    }

    void setCardPriority(int cardPriority) {
        this.cardPriority = cardPriority;
    }


    int getCardType() {
        return cardType;
    }

    void setCardType(int cardType) {
        this.cardType = cardType;
    }


    /**
     * Like the other group getters, this returns the live object. Changing its fields alters the
     * configuration directly, with no dirty flag raised.
     */
    ConfigurationFlags getConfigurationFlags() {
        return configurationFlags;
    }

    /**
     * Replaces the whole group by reference. Passing null would make later getters return null.
     */
    void setConfigurationFlags(ConfigurationFlags configurationFlags) {
        this.configurationFlags = configurationFlags;
    }

    ConfigurationFlags2 getConfigurationFlags2() {
        return configurationFlags2;
    }

    void setConfigurationFlags2(ConfigurationFlags2 configurationFlags2) {
        this.configurationFlags2 = configurationFlags2;
    }

    ConfigurationFlags3 getConfigurationFlags3() {
        return configurationFlags3;
    }

    void setConfigurationFlags3(ConfigurationFlags3 configurationFlags3) {
        this.configurationFlags3 = configurationFlags3;
    }

    IdDisplayParameters getIdDisplayParameters() {
        return idDisplayParameters;
    }

    void setIdDisplayParameters(IdDisplayParameters idDisplayParameters) {
        this.idDisplayParameters = idDisplayParameters;
    }

    IdDisplayParameters2 getIdDisplayParameters2() {
        return idDisplayParameters2;
    }

    void setIdDisplayParameters2(IdDisplayParameters2 idDisplayParameters2) {
        this.idDisplayParameters2 = idDisplayParameters2;
    }

    IdDisplayParameters3 getIdDisplayParameters3() {
        return idDisplayParameters3;
    }

    void setIdDisplayParameters3(IdDisplayParameters3 idDisplayParameters3) {
        this.idDisplayParameters3 = idDisplayParameters3;
    }

    IdBitCounts getIdBitCounts() {
        return idBitCounts;
    }

    void setIdBitCounts(IdBitCounts idBitCounts) {
        this.idBitCounts = idBitCounts;
    }

    TimeParameters getTimeParameters() {
        return timeParameters;
    }

    void setTimeParameters(TimeParameters timeParameters) {
        this.timeParameters = timeParameters;
    }

    EEX1Config getEex1Config() {
        return eex1Config;
    }

    void setEex1Config(EEX1Config eex1Config) {
        this.eex1Config = eex1Config;
    }
}
