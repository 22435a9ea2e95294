/*
 * Holds the shared numeric and text constants for working with readers. These cover USB product
 * identifiers, command and sub-command bytes, buffer and length limits, reader-type codes, wait
 * times, and the messages and file markers the SDK uses. As interface fields they are implicitly
 * public, static and final, so any class can read them by naming or implementing the interface.
 */
package com.torlano.pcproxapisdk;

public interface HexConstants {

    int VENDOR_ID = 0x0C27;
    int PLUS_PRODUCT_ID = 0x3BFA;
    int BLE_PRODUCT_ID = 0x3B1E;
    int CCID_PRODUCT_ID = 0xCCDA;   // 52442
    int IMP_PRODUCT_ID = 0xCCDB;
    int CDC_PRODUCT_ID = 0x3B4C;

    int FEATURE_REPORT_BUFFER_SIZE = 8;

    int MAX_PRODUCT_NAME_SIZE = 24;
    /**
     * Evaluates to 25, one more than the product-name limit of 24.
     */
    int MAX_DISPLAY_LENGTH = MAX_PRODUCT_NAME_SIZE + 1;
    int MAX_PLUS_CONFIG = 10;

    /* ALL Reader Commands and parameters */
    byte b_ALL_PROD_USB = (byte) 0x8c;
    byte b_ALL_PROD_SUB_GETSTRING = (byte) 0x04;
    byte b_ALL_PROD_SUB_GET_BEEPER_VOLUME = (byte) 0x06;
    /**
     * 0x86 is 0x06 with bit 0x80 set, which matches the pairs 0x01/0x81 for the combo read and
     * write and 0x10/0x90 for the EV1 read and write below.
     */
    byte b_ALL_PROD_SUB_SET_BEEPER_VOLUME = (byte) 0x86;

    byte b_ALL_PROD_SUB_BEEP_NOW = (byte) 0x03;
    byte b_ALL_PROD_SUB_GET_PART_NUMBER = (byte) 0x01;

    /* pcProxPLUS Command and Parameters */
    byte b_SETFEATCMD_COMBO = (byte) 0x89;
    byte b_SUBCMDREAD_COMBO = (byte) 0x01;
    byte b_SUBCMDWRITE_COMBO = (byte) 0x81;
    /**
     * These values match the USB HID class request codes GET_REPORT (0x01) and SET_REPORT (0x09).
     */
    int REQUEST_GET_REPORT = 0x0001;
    int REQUEST_SET_REPORT = 0x0009;
    /**
     * 0x0300 puts 3 in the high byte of a 16-bit value and leaves the low byte zero.
     */
    int REPORT_TYPE_FEATURE = 0x0300;
    byte b_SETFEATCMD_SLCTBLK = (byte) 0x80;
    byte b_SETFEATCMD_SETDFLTS = (byte) 0xA0;
    byte b_EETMPARMS = 1;
    byte b_EEIDFRMTPARMS2 = 2;
    byte b_EEXPARMS1 = 3;
    byte b_EEXPARMSEx = 5;
    byte b_EEFWDATA = 0x0A;
    byte b_EEIDFRMTPARMS = 0x0;
    byte b_EEXCOMBO = 4;
    int MAXIMUM_FWFILENAME_LENGTH = 64;
    int MAXIMUM_FWNAME_LENGTH = 64;

    // Wait times used when committing data
    int TIMETOCOMMIT = 1200;
    int TIMETOCOMMIT_FOR_LOON = 20;

    // Feature Commands
    byte b_SETFEATCMD_WRTEE = (byte) 0x90;
    byte b_VRGETID32 = (byte) 0x0D;
    byte b_VRGETIDDTL = (byte) 0x0E;
    /* Sub Commands and Parameters */
    byte ALLPROD_SUB_GETQUEUEDID = (byte) 0x02;
    
    String CARDTYPEMASK = "FF0F";
    String CARDTYPE_OFF = "0000";

    int MAXCARDLIST = 1025;

    /* HF Commands Parameter */
    byte SETFEATCMD_COMBO = (byte) 0x89;
    /**
     * This is the same value as b_SETFEATCMD_COMBO. Casting to byte makes any value above 0x7F
     * negative, so 0x89 (137) is stored as 137 - 256 = -119.
     */
    byte SUBCMDBLKMOV_COMBO = (byte) 0x82;
    byte SUBCMDGETFWVER_COMBO = (byte) 0x03;
    byte EELUID = (byte) 0x80;
    
    /* Reader types */
    int RDRTUNKNOWN = 0x00;
    int RDRTLEGACY = 0x01;
    int RDRTPLUS = 0x02;
    
    int MAXFWVERHARDWARE = 2;
    int MAXFWVERMODULE = 5;

    byte SUBEV1WRITE_COMBO = (byte) 0x90;
    /**
     * Casting 0xff to byte stores -1.
     */
    byte SUBEV1MEMWRITE_COMBO = (byte) 0xff;
    byte SUBEV1READ_COMBO = (byte) 0x10;

    /**
     * String constants in an interface are compile-time constants, so Java copies their text into
     * each class that uses them, and those classes must be recompiled after any wording change
     * here.
     */
    String ENTER_COMMAND="Please enter the command";
    String SUPPORTED_READER_NOT_FOUND="Reader Not Connected/Not Supported/Multiple Reader Connected";
    String WRONG_SUBCOMMAND_SECURE="Entered Sub Command for Secure HWG+ is incorrect";
    String WRONG_FILE_COMMAND_SECURE="Entered File Command for Secure HWG+ is incorrect";
    String WRONG_FILE_LOCATION_COMMAND_SECURE="Entered File Location Command for Secure HWG+ is incorrect. Please use [] bracket for fileLocation";
    String WRONG_FILE_LOCATION_SECURE="Entered File Location for Secure HWG+ is incorrect";
    String WRONG_FILE_EXTENSION_SECURE="Entered file extension for Secure HWG+ is incorrect(Only .hwg+ is supported)";
    String SECURE_API_FAILED="Secure API Failed";
    String WRONG_SUBCOMMAND_INI="Entered Sub Command for INI is incorrect";
    String WRONG_FILE_COMMAND_INI="Entered File Command for INI is incorrect";
    String WRONG_FILE_LOCATION_COMMAND_INI="Entered File Location Command for INI is incorrect. Please use [] bracket for fileLocation";
    String WRONG_FILE_LOCATION_INI="Entered File Location for INI is incorrect";
    String WRONG_FILE_EXTENSION_INI="Entered file extension for INI is incorrect(Only .ini is supported)";
    String INI_API_FAILED="INI API Failed";

    String FILE_TAMPERED="The file was either modified or tampered";
    String COMMAND_NOT_SUPPORTED="Command Not Supported for Linux and Mac Platform";
    String EXCEPTION_OCCURED="One of the Rules Failed";
    String API_FAILED_ABOUT="API Failed for About command";
    String ERROR_OPENING_FILE="Error in File Opening";

    String VERSION_NAME="2.2.0";
    /**
     * These bracketed, section-style markers stand for the start and end of INI data.
     */
    String INIHEADER="[Blob1]";
    String iEndOfINIFile="[EOF]";

    int hwgMainCommand=1;
    int iniMainCommand=3;
}
