package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.IdBitCounts;

public class IdbitAttributes {

    /***
     * Get ID Bit Count Attributes.
     * <p>
     * This method retrieves id attributes from the specified configuration.
     *
     * @param configurationIndex The index of the configuration to retrieve.
     * @return The id bit counts configuration.
     */

    public IdBitCounts GetIDBitCnts(int configurationIndex) throws SDKException, CloneNotSupportedException {
        // Validate the index before any array access.
        Reader.checkConfiguration(configurationIndex);
        // A copy is returned, so caller changes stay local until setIDBitCnts is called.
        return (IdBitCounts) Reader.config[configurationIndex].getIdBitCounts().clone();
    }

    /**
     * setIDBitCnts
     *
     * @param idBitCounts        {@link IdBitCounts}
     * @param configurationIndex Device configuration index
     */
    void setIDBitCnts(IdBitCounts idBitCounts, int configurationIndex) {
        Reader.config[configurationIndex].setIdBitCounts(idBitCounts);
        // Only the ID-format flag is raised; the index is not checked here.
        Reader.isIDFrmtParmsDirty = true;
    }
}
