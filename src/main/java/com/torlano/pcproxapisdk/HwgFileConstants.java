/*
 * Supplies the fixed text for HWG configuration template files: separators, header and marker
 * lines, and name tables for each register block. Most tables are String[][] whose rows pair a
 * field name with a description and end in a one-element row naming the block's structure. For
 * example, IDBitCntsStr ends with tsIDBitCnts after eight field rows. Pad entries with empty
 * descriptions fill nine of the thirteen tables to exactly eight field rows. AZERTY puts its
 * one-element row first, BprlyCtrlStr has only two field rows, and EPMO and CardTypePriorityStr
 * have no name row. Extend instead holds a note block followed by the BEGIN and END lines that
 * surround variable-length field separator data.
 */
package com.torlano.pcproxapisdk;

/**
 * This interface has no public modifier, so only classes in this package can name it. Its fields
 * are still implicitly public, static and final, as in any interface.
 */
interface HwgFileConstants {

    // Fixed Constant literals
    String FIVE_SPACES = "     ";
    /**
     * This has a space on each side, the same spacing as the "iEndOfHwgFile = " marker text at the
     * end of the file.
     */
    String EQUALS = " = ";
    /**
     * A slash then a space is the same prefix that starts each line of the note in Extend, and
     * that note calls such lines comment lines.
     */
    String SLASH = "/ ";
    String SPACE = " ";
    /**
     * It starts and ends with ## rather than the slash or field name that begins the other lines
     * here, so it cannot be mistaken for a header or a register entry.
     */
    String NEXT_CONFIG = "##NEXTCONFIG##";
    /**
     * It begins with the same "/--- " lead-in as iEndOfHwgFileHEADER.
     */
    String PROXHEADER = "/--- pcProx and OEM Reader Configuration Template File ---";
    /**
     * Unlike PROXHEADER, it ends in a space, so any text joined directly after it is separated by
     * exactly one space.
     */
    String iEndOfHwgFileHEADER = "/--- iEndOfHwgFile ";
    String DOT = ".";
    /**
     * The CardType and CardPriority labels in CardTypePriorityStr already include a colon and a
     * trailing space, so they do not need this constant.
     */
    String COLON = ":";

    // AZERTY keyboard type register
    String[][] AZERTY = {
            {"AZERTYShiftLock"},
            {"AZERTYShiftlock", "0= off, 1 = on"}
    };

    // Extended precision math register
    String[][] EPMO = {
            {"ExtendedPrecisionMath", "0= off, 1 = on"}
    };

    // ID Bit Count parameters
    String[][] IDBitCntsStr = {
            {"iLeadParityBitCnt", "Wiegand Leading Parity bit count to be stripped"},
            {"iTrailParityBitCnt", "Wiegand Trailing Parity bit count to be stripped"},
            {"iIDBitCnt", "if bStripFac, this determines bit count of ID and FAC"},
            {"iTotalBitCnt", "if bFrcBitCntEx, card read (including parity) must match this"},
            {"iPad4", ""},
            {"iPad5", ""},
            {"iPad6", ""},
            {"iPad7", ""},
            {"tsIDBitCnts"}
    };

    // Configuration Flags 1
    String[][] CfgFlagsStr = {
            {"bFixLenDsp", "Send as fixed length with leading zeros as needed"},
            {"bFrcBitCntEx", "Force Rx'd bit count to be exact to be valid"},
            {"bStripFac", "Strip the FAC from the ID (not discarded)"},
            {"bSndFac", "Send the FAC (if stripped from data)"},
            {"bUseDelFac2Id", "Put a delimiter between FAC and ID on send"},
            {"bNoUseELChar", "Don't use a EndLine char on send (default to ENTER)"},
            {"bSndOnRx", "Send valid ID as soon as it is received (iIDLockOutTm timer not used)"},
            {"bHaltKBSnd", "Don't Send keys to USB (Get ID mechanism)"},
            {"tsCfgFlags"}
    };

    // Output delimiters and lengths
    String[][] IDDispParmsStr = {
            {"iFACIDDelim", "if bStripFac & bSndFac & bUseDelFac2Id, this char sent between FAC & ID"},
            {"iELDelim", "if NOT bNoUseELChar, this char sent at end of ID"},
            {"iIDDispLen", "if bFixLenDsp, ID padded with zeros to this length"},
            {"iFACDispLen", "if bFixLenDsp, FAC padded with zeros to this length"},
            {"iExOutputFormat", "0 = Data Format Mode, 1 = Extended Mode"},
            {"iPad5", ""},
            {"iPad6", ""},
            {"iPad7", ""},
            {"tsIDDispParms"}
    };

    // Timer & Restriction registers
    String[][] TimeParmsStr = {
            {"iBitStrmTO", "Wiegand read times out after this msec time (4msec gran.)"},
            {"iIDHoldTO", "Card ID remains valid for this msec time (50msec gran.)"},
            {"iIDLockOutTm", "Squelch repetitive reader reports (usually > 1000) in msec (50msec gran.)"},
            {"iUSBKeyPrsTm", "Sets USB inter-key 'Press' time in msecs (4msec gran.)"},
            {"iUSBKeyRlsTm", "Sets USB inter-key 'Release' time in msecs (4msec gran.)"},
            {"iPad5", ""},
            {"iPad6", ""},
            {"iTPCfgFlg3", "Further Flags not related to Time at all (see tsCfgFlags3)"},
            {"tsTimeParms"}
    };

    // Configuration Flags 2 register
    String[][] CfgFlags2Str = {
            {"bUseLeadChrs", "Use leading chars in ID KB send"},
            {"bDspHex", "Display ID as ASCII Hex [not ASCII decimal]"},
            {"bWiegInvData", "Wiegand data on pins is inverted"},
            {"bUseInvDataF", "use the bWiegInvData flag over hardware setting"},
            {"bRevWiegBits", "Reverse the Wiegand Rx bits"},
            {"bBeepID", "Beep when ID received"},
            {"bRevBytes", "Reverse byte order (CSN reader)"},
            {"iPad7", ""},
            {"tsCfgFlags2"}
    };

    // Configuration Flags 3 register
    String[][] CfgFlags3Str = {
            {"bUseNumKP", "Euro KB flag"},
            {"bSndSFON", "Split format ON = 1, old combined scheme = 0"},
            {"bSndSFFC", "0 = FAC Decimal, 1 = FAC Hex"},
            {"bSndSFID", "0 = ID Decimal, 1 = ID Hex"},
            {"bPrxProEm", "Use ProxPro emulation"},
            {"bUse64Bit", "0 = 32-bit, 1 = 64-bit Display Math"},
            {"bNotBootDev", "USB Enum: 0=BootDevice, 1=NOTBootDevice"},
            {"bLowerCaseHex", "0= Upper case , 1= Lower case"},
            {"tsCfgFlags3"}
    };

    // Leading characters and card-gone characters
    String[][] IDDispParms2Str = {
            {"iLeadChrCnt", "if bUseLeadChrs, this contains the lead char count (<=3)"},
            {"iLeadChr0", "these lead characters are filled in (up to 3)"},
            {"iLeadChr1", ""},
            {"iLeadChr2", ""},
            {"iCrdGnChr0", "if non-zero, sent when ID goes Invalid"},
            {"iCrdGnChr1", "if this and Chr0 non-zero, sent when ID goes Invalid"},
            {"iPad6", ""},
            {"iPad7", ""},
            {"tsIDDispParms2"}
    };

    // Trailing characters
    String[][] IDDispParms3Str = {
            {"iTrailChrCnt", "this contains the trail char count (<=3)"},
            {"iTrailChr0", "these trail characters are filled in (up to 3)"},
            {"iTrailChr1", "NOTE: LeadChrCnt + TrailCheCnt <= 3"},
            {"iTrailChr2", "      LeadChrs have priority"},
            {"iPad4", ""},
            {"iPad5", ""},
            {"iPad6", ""},
            {"iPad7", ""},
            {"tsIDDispParms3"}
    };

    // LED Control
    String[][] LEDCtrlStr = {
            {"bAppCtrlsLED", "Display LEDs are controlled by user thru this DLL"},
            {"iRedLEDState", "0 == Off, 1 == On"},
            {"iGrnLEDState", "0 == Off, 1 == On"},
            {"iPad3", ""},
            {"iPad4", ""},
            {"iPad5", ""},
            {"iPad6", ""},
            {"bVolatile_LC", "0 == commit to EE, 1 == Don't store to EE"},
            {"tsLEDCtrl"}
    };

    // Beeper and Relay Control
    String[][] BprlyCtrlStr = {
            {"iBeeperState", "0 == Off, 1 == On"},
            {"iRelayState", "0 == Off, 1 == On"},
            {"tsBprRlyCtrl"}
    };

    // Field Separator Command - Variable number of Bytes
    String[] Extend = {
            "/ Note: DO NOT change the name \"sFldSepData\"!\n" +
                    "/ Comment and Blank Lines between data bytes are optional.\n" +
                    "/ ASCII Hex data bytes may be separated by Comma, Period, Space or Tab.",
            "BEGIN sFldSepData",
            "FldSepHdr[2] =",
            "FldDefs[][4] =",
            "SepDefs[][2] =",
            "SepData[] =",
            "END sFldSepData"
    };

    /* Card Type Priority*/
    String[][] CardTypePriorityStr = {
            {"CardType: ", "Card type code"},
            {"CardPriority: ", "0=Low, 1=High Priority"}
    };

    /* End of HWG file marker */
    String[] iEndOfHwgFile = {"iEndOfHwgFile = "};
}
