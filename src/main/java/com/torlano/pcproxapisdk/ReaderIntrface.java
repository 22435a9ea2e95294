/*
 * Declares the reader operations the SDK offers: device identity, beeper and LED control, active
 * and queued card IDs, firmware versions, configuration sets, and configuration files. Most
 * configuration accessors take a configuration index chosen by the caller, and their getters can
 * throw CloneNotSupportedException. The classes in this package that do this work (TimeParms, for
 * example) hand back a clone of the stored object. Setters store their argument and set a dirty
 * flag in Reader.
 */
package com.torlano.pcproxapisdk;

import com.torlano.pcproxapisdk.configuration.BprRlyCtrl;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags2;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags3;
import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;
import com.torlano.pcproxapisdk.configuration.LEDControl;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * This Interface declares the reader operations offered by the SDK.
 *
 * <P><b>SDKException</b> is thrown by class methods if any errors occur.
 * <pre><code>SDKException("Description of error");</code></pre>
 */

public interface ReaderIntrface
{
    /**
     * Get the device unique identifier string
     *
     * @return The Did value
     *
     * @throws SDKException If an error occurs.
     */
     String getDid() throws SDKException;
    /**
     * Get the luid number
     *
     * @return The luid integer
     */
     int getLuid();
    /**
     * Set the luid number
     *
     * @param uid The luid integer
     *
     * @throws SDKException If an error occurs.
     */
     void setLuid(int uid) throws SDKException;

     /**
      * ReaderDetails builds this string from three 8-byte feature reports, 24 characters in total,
      * and cuts it at the first null character, so a 10-character part number followed by zeros
      * yields a 10-character string.
      */
     String getPartNumberString() throws SDKException;
     String GetDevName(); // USB device name of the active reader
     String getLibVersion();
     void BeepNow(byte count, Boolean longBeep) throws SDKException;
     int GetMaxConfig();
     void ReadCfg(int cfgNumber) throws SDKException, CloneNotSupportedException;
     void WriteCfg(int cfgNumber) throws SDKException, InterruptedException, CloneNotSupportedException;
     int GetCardType(int config) throws SDKException;
     int GetCardPriority(int config) throws SDKException;
     boolean SetCardTypePriority(int config, int type, int priority) throws SDKException;
     /**
      * SdkData's version copies at most 8 bytes in reverse order: with buflen 4, pUID[0] gets
      * reply byte 3 and pUID[3] gets reply byte 0. The bit count it returns comes from the first
      * byte of a second, separate report.
      */
     short GetActiveID(int[] UIDByte, short buflen) throws SDKException;
     /**
      * SdkData's version gathers four 8-byte reports into one 32-byte buffer, then reverses the
      * first min(buflen, 32) bytes into UIDByte, so the array must hold at least that many ints.
      */
     short GetActiveID32(int[] UIDByte, short buflen) throws SDKException;
     short GetBeeperVolume() throws SDKException;
     boolean SetBeeperVolume( byte volNumber) throws SDKException;
     boolean isLoon();


    String GetFWFilename() throws SDKException;
    String GetFullFWVersion() throws SDKException;
    /**
     * Get firmware version from the connected device
     *
     * @param hardware hardware selector, 0 or 1
     * @param module version part selector, 0 to 4
     *
     * @return firmwareVersion
     *
     * @throws SDKException If an error occurs.
     */
     long GetFirmwareVersion(short hardware, short module) throws SDKException;



    ConfigurationFlags GetFlags(int config) throws SDKException, CloneNotSupportedException;

    void SetFlags(ConfigurationFlags confFlags, int config) throws SDKException;

    ConfigurationFlags2 GetFlags2(int config) throws SDKException, CloneNotSupportedException;

    void SetFlags2(ConfigurationFlags2 confFlags2, int config) throws SDKException;

    ConfigurationFlags3 GetFlags3(int config) throws SDKException, CloneNotSupportedException;

    void SetFlags3(ConfigurationFlags3 confFlags3, int config) throws SDKException, CloneNotSupportedException;

    IdBitCounts GetIDBitCnts(int config) throws SDKException, CloneNotSupportedException;

    void SetIDBitCnts(IdBitCounts confIdBitCnts, int config) throws SDKException, CloneNotSupportedException;

    /**
     * TimeParms returns a clone after checking the index, so edits to the result leave the stored
     * configuration unchanged. Its setter stores the passed object itself and sets
     * Reader.isTimeParamsDirty.
     */
    TimeParameters GetTimeParms(int config) throws SDKException, CloneNotSupportedException;

    void SetTimeParms(TimeParameters confTimeParms, int config) throws SDKException;

    LEDControl GetLEDControl() throws SDKException, CloneNotSupportedException;

    int GetActDev();

    void SetActDev(int id);

    void SetLEDControl(LEDControl ledControl) throws SDKException;

    boolean GetAZERTYShiftLock(int config) throws SDKException;

    void SetAZERTYShiftLock(boolean shiftLock,int config) throws SDKException;

    boolean GetExtendedPrecisionMath(int config) throws SDKException;

    void SetExtendedPrecisionMath(boolean extendedPrecisionMath,int config) throws SDKException;

    void ResetFactoryDefaults() throws SDKException, CloneNotSupportedException;

    int GetBLEConfiguration() throws SDKException;
    void SetBLEConfiguration(byte level) throws SDKException;



    boolean IsBLEPresent() throws SDKException;

    /**
     * UserData must have room for 128 ints. The index is checked before any values are copied from
     * the stored configuration.
     */
    void GetSepFldData(int[] UserData, int config) throws SDKException;

    /**
     * SepFldDataAttributes checks the index and the user data, wraps the given array in a new
     * SepFldData, stores it, and marks Reader.isSepFldDataDirty.
     */
    void SetSepFldData(int[] UserData, int config) throws SDKException;

    BprRlyCtrl GetBprRlyCtrl(int config) throws SDKException, CloneNotSupportedException;

    void SetBprRlyCtrl(BprRlyCtrl bprRlyCtrl, int config) throws SDKException;


    IdDisplayParameters GetIDDispParms(int config) throws SDKException, CloneNotSupportedException;

    void SetIDDispParms(IdDisplayParameters idDispParms, int config) throws SDKException;


    IdDisplayParameters2 GetIDDispParms2(int config) throws SDKException, CloneNotSupportedException;

    void SetIDDispParms2(IdDisplayParameters2 idDispParms2, int config) throws SDKException;


    IdDisplayParameters3 GetIDDispParms3(int config) throws SDKException, CloneNotSupportedException;

    void SetIDDispParms3(IdDisplayParameters3 idDispParms3, int config) throws SDKException;



    void ReadDevCfgFmFile(FileInputStream fileinputstream) throws IOException, SDKException, InterruptedException, CloneNotSupportedException;
    void ReadDevCfgFmSecureFile(FileInputStream fileinputstream) throws IOException, SDKException, InterruptedException, CloneNotSupportedException;



    void WriteDevCfgToFile(OutputStream fileoutputstream) throws IOException, SDKException, CloneNotSupportedException;
    void WriteDevCfgToSecureFile(OutputStream fileoutputstream, FileInputStream fileinputstream) throws IOException, SDKException, CloneNotSupportedException;



    void SetActConfig(byte actConfigSetNumber) throws SDKException;
    byte GetActConfig() throws SDKException;
    String GetDevType() throws SDKException;
    /**
     * Reads five reports. Reports 0 to 3 fill uid offsets 0, 8, 16 and 24, and report 4 gives age,
     * overrun, nBits and the lockout timer. Age and nBits are little-endian pairs: bytes "10" and
     * "2" give 0x10 | 0x2 << 8 = 528. A non-zero igTag sets request flag 0x01 and a non-zero raw
     * sets 0x02.
     */
    boolean GetQueuedID(short igTag, short raw) throws SDKException;
    /**
     * Compares the active device PID against five known entries. If several match, the last one
     * wins, and null is returned when none does.
     */
    String GetVidPidVendorName() throws SDKException;
    /**
     * The ESN is 32 characters taken from four 8-byte reports, and it is null unless the active
     * configuration reports a Loon device.
     */
    char[] getESN() throws SDKException;
    /**
     * Returns what the last GetQueuedID stored: indexes 0 to 31 are uid hex strings, 32 to 35 are
     * nBits, age, overrun and the lockout timer, and any other index gives "0".
     */
    String GetQueuedID_index(short index);

    boolean IsCardTypeInList(String cardType);


    byte GetLastLibErr();

    boolean pcProxPlusDefaults() throws InterruptedException, SDKException;
    boolean SaveUserDflts() throws SDKException, InterruptedException;
    boolean ReadSecureData(byte[] headerBuffer, byte[] dataBuffer) throws InterruptedException, SDKException;
    boolean WriteSecureData(List<String> blobBuffer, int blobLen) throws InterruptedException, SDKException;
    boolean LoadIniFile(FileInputStream iniInputStream) throws IOException, SDKException, InterruptedException;
    boolean SetRawPayload_index(short index, short value) throws SDKException;

    byte GetRawPayload_index(short index);
}
