package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;

/**
 * Public getters hand out copies of a configuration's ID display blocks. The package-private
 * setters replace a block and raise the matching dirty flag.
 */
public class IDDispParms {

    /***
     * Get ID Display and Format Parameters.
     * <p>
     * This method retrieves id display parameters from the specified configuration.
     *
     * @param configurationIndex The index of the configuration to retrieve.
     * @return The id display parameter configuration.
     */

    public IdDisplayParameters GetIDDispParms(int configurationIndex) throws SDKException, CloneNotSupportedException {
        // Rejects a bad index with SDKException before the array is touched.
        Reader.checkConfiguration(configurationIndex);
        // clone() gives the caller a copy, so edits to it do not reach Reader.config until a
        // setter is called. The cast is needed because clone() returns Object.
        return (IdDisplayParameters) Reader.config[configurationIndex].getIdDisplayParameters().clone();
    }

    /**
     * set ID Disp Parms
     *
     * @param idParams           {@link IdDisplayParameters}
     * @param configurationIndex Device configuration index
     */
    void setIDDispParms(IdDisplayParameters idParams, int configurationIndex) {
        // The index is not checked here; callers must pass one already validated.
        Reader.config[configurationIndex].setIdDisplayParameters(idParams);
        // This block raises both the EEX1 flag and the ID-format flag. Nothing is sent to the
        // device in this method.
        Reader.isEEX1ParamsDirty = true;
        Reader.isIDFrmtParmsDirty = true;
    }

    /***
     * Get ID Display and Format Parameters 2.
     * <p>
     * This method retrieves id display parameters from the specified configuration.
     *
     * @param configurationIndex The index of the configuration to retrieve.
     * @return The id display parameter configuration.
     */

    public IdDisplayParameters2 GetIDDispParms2(int configurationIndex) throws SDKException, CloneNotSupportedException {
        Reader.checkConfiguration(configurationIndex);
        return (IdDisplayParameters2) Reader.config[configurationIndex].getIdDisplayParameters2().clone();
    }

    /**
     * Set ID Disp Parms 2
     *
     * @param idParams2          {@link IdDisplayParameters2}
     * @param configurationIndex Device configuration index
     */
    void setIDDispParms2(IdDisplayParameters2 idParams2, int configurationIndex) {
        // No index check here either.
        Reader.config[configurationIndex].setIdDisplayParameters2(idParams2);
        // Only the ID-format-2 flag is raised for this block.
        Reader.isIDFrmtParms2Dirty = true;
    }


    /***
     * Get ID Display and Format Parameters 3.
     * <p>
     * This method retrieves id display parameters 3 from the specified configuration.
     *
     * @param configurationIndex The index of the configuration to retrieve.
     * @return The id display parameter configuration.
     */

    public IdDisplayParameters3 GetIDDispParms3(int configurationIndex) throws SDKException, CloneNotSupportedException {
        Reader.checkConfiguration(configurationIndex);
        return (IdDisplayParameters3) Reader.config[configurationIndex].getIdDisplayParameters3().clone();
    }

    /**
     * set ID Disp Parms 3
     *
     * @param idParams3          idParams3 {@link IdDisplayParameters3}
     * @param configurationIndex Device configuration index
     */
    void setIDDispParms3(IdDisplayParameters3 idParams3, int configurationIndex) {
        // No index check; the caller supplies a valid index.
        Reader.config[configurationIndex].setIdDisplayParameters3(idParams3);
        // Raises the same flag as setIDDispParms2.
        Reader.isIDFrmtParms2Dirty = true;
    }
}
