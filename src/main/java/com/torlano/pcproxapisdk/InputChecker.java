/*
 * Validates reader configuration objects field by field before they are used. For each field out
 * of range, a check either records a last library error code on the reader and throws
 * SDKException, or, when fixIfBroke is true, moves the field to the nearer bound in place and goes
 * on. Within a method the checks run in a fixed order and the first failure throws, so no field is
 * changed when fixIfBroke is false. The upper bound for parity counts is read from the reader's
 * time parameters for the given configuration index. Several methods have empty bodies and accept
 * any input.
 */
package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

class InputChecker {
    /**
     * Checks the parity counts against zero first, then against an upper bound chosen from the
     * time parameters, then the ID and total bit counts. With fixIfBroke true, no range check
     * throws and every field out of range ends inside its range.
     */
    void checkUserIdBitCounts(IdBitCounts idBitCounts, int ConfigurationIndex, Reader reader, boolean fixIfBroke) throws SDKException, CloneNotSupportedException {
        if (idBitCounts.getiLeadParityBitCnt() < 0) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 17);
                throw new SDKException("Value of LP is" + idBitCounts.getiLeadParityBitCnt() + "it must be greater than or equal to 0");
            } else {
                idBitCounts.setiLeadParityBitCnt((short) 0);
            }
        }
        if (idBitCounts.getiTrailParityBitCnt() < 0) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 17);
                throw new SDKException("Value of TP is" + idBitCounts.getiTrailParityBitCnt() + "it must be greater than or equal to 0");
            } else {
                idBitCounts.setiTrailParityBitCnt((short) 0);
            }
        }
        // The time parameters are fetched on every call, so the bound applied follows the reader's
        // current settings for ConfigurationIndex, not anything held in idBitCounts.
        TimeParameters timeParameters = reader.GetTimeParms(ConfigurationIndex);
        // bit 0x80 of ExFeatures01 allows parity bit counts up to 142, otherwise up to 15
        if ((timeParameters.getExFeatures01() & 0x80) != 0)
        {
            if (idBitCounts.getiLeadParityBitCnt() > 142) {
                if (!fixIfBroke) {
                    reader.setLastLibErr((byte) 17);
                    throw new SDKException("Value of LP is" + idBitCounts.getiLeadParityBitCnt() + "it must be less than or equal to 142");
                } else {
                    idBitCounts.setiLeadParityBitCnt((short) 142);
                }
            }
            if (idBitCounts.getiTrailParityBitCnt() > 142) {
                if (!fixIfBroke) {
                    reader.setLastLibErr((byte) 17);
                    throw new SDKException("Value of TP is" + idBitCounts.getiTrailParityBitCnt() + "it must be less than or equal to 142");
                } else {
                    idBitCounts.setiTrailParityBitCnt((short) 142);
                }
            }
        } else
        {
            // Example: an LP of 20 fails here. With fixIfBroke it becomes 15. Otherwise error code
            // 16 is set, unlike the 17 used for the negative and 142 checks.
            if (idBitCounts.getiLeadParityBitCnt() > 15) {
                if (!fixIfBroke) {
                    reader.setLastLibErr((byte) 16);
                    throw new SDKException("Value of LP is" + idBitCounts.getiLeadParityBitCnt() + "it must be less than or equal to 15");
                } else {
                    idBitCounts.setiLeadParityBitCnt((short) 15);
                }
            }
            if (idBitCounts.getiTrailParityBitCnt() > 15) {
                if (!fixIfBroke) {
                    reader.setLastLibErr((byte) 16);
                    throw new SDKException("Value of TP is" + idBitCounts.getiTrailParityBitCnt() + "it must be less than or equal to 15");
                } else {
                    idBitCounts.setiTrailParityBitCnt((short) 15);
                }
            }
        }
        // The range is inclusive and only one of the two clamps can apply, so 0 becomes 1 and 300
        // becomes 255.
        if ((idBitCounts.getiIDBitCnt() < 1) || (idBitCounts.getiIDBitCnt() > 255)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 18);
                throw new SDKException("Value of IDBitCnts must be between 1 and 255");
            } else {
                if (idBitCounts.getiIDBitCnt() < 1)
                    idBitCounts.setiIDBitCnt((short) 1);
                if (idBitCounts.getiIDBitCnt() > 255)
                    idBitCounts.setiIDBitCnt((short) 255);
            }

        }
        // The total is checked on its own range only; nothing here compares it with the sum of the
        // ID and parity counts.
        if ((idBitCounts.getiTotalBitCnt() < 26) || (idBitCounts.getiTotalBitCnt() > 255)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 19);
                throw new SDKException("Value of TotalBitCnts must be between 26 and 255");
            } else {
                if (idBitCounts.getiTotalBitCnt() < 26)
                    idBitCounts.setiTotalBitCnt((short) 26);
                if (idBitCounts.getiTotalBitCnt() > 255)
                    idBitCounts.setiTotalBitCnt((short) 255);
            }
        }
    }

    /**
     * Each timing field has its own inclusive range: 0 to 1020 for the bit stream timeout and both
     * USB key times, and 0 to 12750 for the ID hold and lockout times. Error codes run from 48 to
     * 52 in check order. Fixing clamps to the nearer bound, for example an IDHoldTO of 13000
     * becomes 12750.
     */
    void checkUserTimeParms(TimeParameters timeParameters, boolean fixIfBroke, Reader reader) throws SDKException {
        if ((timeParameters.getiBitStrmTO() < 0) || (timeParameters.getiBitStrmTO() > 1020)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 48);
                throw new SDKException("Value of BitStrmTO must be between 0 and 1020");
            } else {
                if (timeParameters.getiBitStrmTO() < 0)
                    timeParameters.setiBitStrmTO((short) 0);
                if (timeParameters.getiBitStrmTO() > 1020)
                    timeParameters.setiBitStrmTO((short) 1020);
            }
        }
        if ((timeParameters.getiIDHoldTO() < 0) || (timeParameters.getiIDHoldTO() > 12750)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 49);
                throw new SDKException("Value of IDHoldTO must be between 0 and 12750");
            } else {
                if (timeParameters.getiIDHoldTO() < 0)
                    timeParameters.setiIDHoldTO((short) 0);
                if (timeParameters.getiIDHoldTO() > 12750)
                    timeParameters.setiIDHoldTO((short) 12750);
            }
        }
        if ((timeParameters.getiIDLockOutTm() < 0) || (timeParameters.getiIDLockOutTm() > 12750)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 50);
                throw new SDKException("Value of IDLockOutTm must be between 0 and 12750");
            } else {
                if (timeParameters.getiIDLockOutTm() < 0)
                    timeParameters.setiIDLockOutTm((short) 0);
                if (timeParameters.getiIDLockOutTm() > 12750)
                    timeParameters.setiIDLockOutTm((short) 12750);
            }
        }
        if ((timeParameters.getiUSBKeyPrsTm() < 0) || (timeParameters.getiUSBKeyPrsTm() > 1020)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 51);
                throw new SDKException("Value of USBKeyPrsTm must be between 0 and 1020");
            } else {
                if (timeParameters.getiUSBKeyPrsTm() < 0)
                    timeParameters.setiUSBKeyPrsTm((short) 0);
                if (timeParameters.getiUSBKeyPrsTm() > 1020)
                    timeParameters.setiUSBKeyPrsTm((short) 1020);
            }
        }
        if ((timeParameters.getiUSBKeyRlsTm() < 0) || (timeParameters.getiUSBKeyRlsTm() > 1020)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 52);
                throw new SDKException("Value of USBKeyRlsTm must be between 0 and 1020");
            } else {
                if (timeParameters.getiUSBKeyRlsTm() < 0)
                    timeParameters.setiUSBKeyRlsTm((short) 0);
                if (timeParameters.getiUSBKeyRlsTm() > 1020)
                    timeParameters.setiUSBKeyRlsTm((short) 1020);
            }
        }
    }

    /**
     * Performs no check, so any configuration index and flag passes without error or change.
     */
    void checkUserFlags(int configurationIndex, boolean fixIfBroke) throws SDKException {
    }

    /**
     * Empty like checkUserFlags; returns without inspecting anything.
     */
    void checkUserFlags2(int configurationIndex, boolean fixIfBroke) throws SDKException {
    }

    /**
     * Empty like checkUserFlags; returns without inspecting anything.
     */
    void checkUserFlags3(int configurationIndex, boolean fixIfBroke) throws SDKException {
    }

    /**
     * Both delimiters must be 0 to 255 and both display lengths 0 to 25, with error codes 32 to 35
     * in that order. Fixing clamps each field to its nearer bound, for example a FACDispLen of 30
     * becomes 25.
     */
    void checkUserDispParms(IdDisplayParameters idDisplayParameters, boolean fixIfBroke, Reader reader) throws SDKException {
        if ((idDisplayParameters.getiFACIDDelim() < 0) || (idDisplayParameters.getiFACIDDelim() > 255)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 32);
                throw new SDKException("Value of FACIDDelim must be between 0 and 255");
            } else {
                if (idDisplayParameters.getiFACIDDelim() < 0)
                    idDisplayParameters.setiFACIDDelim((short) 0);
                if (idDisplayParameters.getiFACIDDelim() > 255)
                    idDisplayParameters.setiFACIDDelim((short) 255);
            }
        }
        if ((idDisplayParameters.getiELDelim() < 0) || (idDisplayParameters.getiELDelim() > 255)) {
            if (!fixIfBroke) {

                reader.setLastLibErr((byte) 33);
                throw new SDKException("Value of ELDelim must be between 0 and 255");
            } else {
                if (idDisplayParameters.getiELDelim() < 0)
                    idDisplayParameters.setiELDelim((short) 0);
                if (idDisplayParameters.getiELDelim() > 255)
                    idDisplayParameters.setiELDelim((short) 255);
            }
        }
        if ((idDisplayParameters.getiDDispLen() < 0) || (idDisplayParameters.getiDDispLen() > 25)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 34);
                throw new SDKException("Value of iDDispLen must be between 0 and 25");
            } else {
                if (idDisplayParameters.getiDDispLen() < 0)
                    idDisplayParameters.setiDDispLen((short) 0);
                if (idDisplayParameters.getiDDispLen() > 25)
                    idDisplayParameters.setiDDispLen((short) 25);
            }
        }
        if ((idDisplayParameters.getiFACDispLen() < 0) || (idDisplayParameters.getiFACDispLen() > 25)) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 35);
                throw new SDKException("Value of FACDispLen must be between 0 and 25");
            } else {
                if (idDisplayParameters.getiFACDispLen() < 0)
                    idDisplayParameters.setiFACDispLen((short) 0);
                if (idDisplayParameters.getiFACDispLen() > 25)
                    idDisplayParameters.setiFACDispLen((short) 25);
            }
        }
    }

    /**
     * Only the upper limit is tested, so a negative count passes. When fixing, a count above 3 is
     * reset to 0 rather than clamped, so 5 becomes 0. Otherwise error code 80 is set and the
     * exception thrown.
     */
    void checkUserDispParms2(IdDisplayParameters2 idDisplayParameters2, boolean fixIfBroke, Reader reader) throws SDKException {
        if (idDisplayParameters2.getiLeadChrCnt() > 3) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 80);
                throw new SDKException("Value of LeadChrCnt must be between 0 and 3");
            } else {
                idDisplayParameters2.setiLeadChrCnt((short) 0);
            }
        }
    }

    /**
     * Applies the same rule as checkUserDispParms2 to the trailing count, including the reset to 0
     * and the shared error code 80.
     */
    void checkUserDispParms3(IdDisplayParameters3 idDisplayParameters3, boolean fixIfBroke, Reader reader)  throws SDKException {
        if (idDisplayParameters3.getiTrailChrCnt() > 3) {
            if (!fixIfBroke) {
                reader.setLastLibErr((byte) 80);
                throw new SDKException("Value of TrailChrCnt must be between 0 and 3");
            } else {
                idDisplayParameters3.setiTrailChrCnt((short) 0);
            }

        }
    }

    /**
     * Performs no check. SetLEDControl in LedControl calls it with false, so any LED configuration
     * is accepted.
     */
    void checkUserLEDControl(boolean fixIfBroke) throws SDKException {
    }

    /**
     * Empty; returns without inspecting the index or flag.
     */
    void checkUserBprRlyControl(int configurationIndex, boolean fixIfBroke) throws SDKException {
    }

    /**
     * Empty; returns without inspecting the index or flag.
     */
    void checkUserSFD(int configurationIndex, boolean fixIfBroke) throws SDKException {
    }
}
