/*
 * Wraps one USB card reader behind the ReaderIntrface calls, with every exchange being an 8-byte
 * feature report. Both constructors store the USB objects in static fields, so every Reader and
 * helper shares one device, and a later Reader replaces it for all. ReaderSettings then fills the
 * static cache in a fixed order: it reads the highest configuration index and the card type list,
 * builds one Configuration per index, and reads card type, priority and each configuration. Most
 * public methods pass straight to helper objects held in instance fields; the setters for display,
 * bit count and time parameters validate in Reader first.
 */
package com.torlano.pcproxapisdk;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.torlano.pcproxapisdk.configuration.BprRlyCtrl;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags2;
import com.torlano.pcproxapisdk.configuration.ConfigurationFlags3;
import com.torlano.pcproxapisdk.configuration.EEX1Config;
import com.torlano.pcproxapisdk.configuration.IdBitCounts;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters2;
import com.torlano.pcproxapisdk.configuration.IdDisplayParameters3;
import com.torlano.pcproxapisdk.configuration.LEDControl;
import com.torlano.pcproxapisdk.configuration.QueuedID;
import com.torlano.pcproxapisdk.configuration.TimeParameters;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Constants such as b_SETFEATCMD_COMBO, MAXCARDLIST and VERSION_NAME are used unqualified, so they
 * come from the implemented interfaces.
 */
public class Reader implements ReaderIntrface, HexConstants {

    /**
     * Static, so each new Reader overwrites the device, connection and communication object used
     * by all Reader instances.
     */
    protected static UsbDevice _usbDevice;
    protected static UsbCommunication _usbCommunication;
    private static UsbDeviceConnection _usbDeviceConnection;


    /**
     * _maxConfig is the highest valid configuration index, not a count; the config array holds
     * _maxConfig+1 entries.
     */
    protected static int _maxConfig, _luid;
    public static boolean _isLoon;
    protected static LEDControl ledControl;
    protected static InputChecker inputChecker;
    /**
     * Cache indexed by configuration number; the getters and setters here work on these objects,
     * and ReadCfg fills them from the device.
     */
    protected static Configuration [] config;
    protected static String _did, typeOfInterface;

    public static QueuedID queuedID;

    /**
     * In this file only setEex1Config raises a flag (isEEX1ParamsDirty), marking a cached value
     * that differs from what was last read.
     */
    protected static boolean isTimeParamsDirty, isLUIDDirty, isEEX1ParamsDirty, isIDFrmtParmsDirty, isIDFrmtParms2Dirty, isSepFldDataDirty;
    protected static boolean isVolatileMemory = false;
    /**
     * Filled in device order by get_cardListFromDevice; slots past the zero terminator stay null.
     */
    protected static String[] cardList = new String[MAXCARDLIST];
    /**
     * Static, so the last error code is shared by all Reader instances.
     */
    protected static byte _lLastErr = 0;
    /**
     * Per-instance value; SetActDev stores any index without checking it.
     */
    private int _actDev = 0;
    protected static boolean validCRC;

    /**
     * Reset to RDRTUNKNOWN each time ReaderSettings runs.
     */
    protected static int readerType = 0;

    /**
     * Takes a caller-supplied UsbCommunication; the public constructor builds its own. Both query
     * the device at once, so the connection must already be open, and any SDKException from the
     * setup propagates.
     */
    protected Reader(UsbDeviceConnection usbDeviceConnection, UsbDevice usbDevice, UsbCommunication usbCommunication) throws SDKException, CloneNotSupportedException {
        _usbDevice = usbDevice;
        _usbDeviceConnection = usbDeviceConnection;
        _usbCommunication = usbCommunication;
        // Set before ReaderSettings so the interface type is known while the configurations are
        // read.
        typeOfInterface = "PRXDEVTYP_USB";
        ReaderSettings();
    }

    public Reader(UsbDevice usbDevice, UsbDeviceConnection usbDeviceConnection) throws SDKException, CloneNotSupportedException {
        _usbDevice = usbDevice;
        _usbDeviceConnection = usbDeviceConnection;
        _usbCommunication = new UsbCommunication();
        typeOfInterface = "PRXDEVTYP_USB";
        ReaderSettings();
    }

    /**
     * Instance field initializers run before a constructor body, so the helpers used here already
     * exist. The order matters: the configuration count must be known before the array is sized,
     * and the Configuration objects must exist before card types, priorities and ReadCfg write
     * into them.
     */
    private void ReaderSettings() throws SDKException, CloneNotSupportedException {
        ledControl = new LEDControl();
        queuedID = new QueuedID();
        get_maxConfig();

        get_cardListFromDevice();

        // The +1 turns the highest index into a length; for example _maxConfig 3 gives indexes 0
        // to 3.
        config = new Configuration[_maxConfig+1];
        Reader.readerType = RDRTUNKNOWN;
        //Creates number of configuration for the selected reader
        for(int index = 0; index < config.length; index++){
            config[index] = new Configuration();
        }

        getProxPlusCardTypeAndCardPriority();
        // The returned volume is ignored; only the device query happens here.
        GetBeeperVolume();

        // Created before the ReadCfg loop and before any setter can use it.
        inputChecker = new InputChecker();

        // This loop variable is an int that hides the static config array inside the loop; ReadCfg
        // receives the index.
        for(int config = 0; config <= _maxConfig; config++) {
            ReadCfg(config);
        }

    }

    /**
     * Package-level access to the shared static device, for code in this package.
     */
    UsbDevice getUsbDevice() {
        return Reader._usbDevice;
    }
    UsbDeviceConnection getUsbDeviceConnection() {
        return Reader._usbDeviceConnection;
    }


    /**
     * Requests page g of the card type list until a zero entry, MAXCARDLIST entries or page 255.
     * Each response byte becomes a hex string, each pair is rebuilt as a little-endian 16-bit
     * value, masked with CARDTYPEMASK, and stored as lowercase hex without leading zeros.
     */
    private void get_cardListFromDevice() throws SDKException{
        byte[] outputBuffer = new byte[8];
        String[] inputBuffer = new String[8];
        int ct = 0, g=0;
        /* Reads the card type list page by page (up to 256 pages).
           Each card type takes 2 bytes, so every 8 byte page holds 4 card types. */
        while( ct<MAXCARDLIST && g<=255) {
            outputBuffer[0] = b_SETFEATCMD_COMBO;
            outputBuffer[1] = 0x04;
            // The page number goes into one byte, which is why g never passes 255.
            outputBuffer[2] = (byte) g;//page num
            byte[] returned = sendGetFeatureReport(outputBuffer);

            for (int j = 0; j <= 7; j++) {
                // Java bytes are signed; adding 256 gives the unsigned value, for example -1
                // becomes 255 and then "ff".
                if (returned[j] < 0) {
                    inputBuffer[j] = Integer.toHexString(returned[j] + 256);
                } else
                    inputBuffer[j] = Integer.toHexString(returned[j]);
            }


            for (int j = 0; j < 7; j += 2) {
                String get_at;
                // Byte j is the low half and byte j+1 the high half: bytes 0x01 and 0x02 give
                // 0x0201, written "201".
                get_at = Integer.toHexString((Integer.parseInt(inputBuffer[j], 16)) | Integer.parseInt(inputBuffer[j + 1], 16) << 8);//converting hex value to 2 byte ID
                //loop runs till it reaches the ID "0"
                if ("0".equals(get_at)) {
                    // 256 plus the g++ below makes g 257, which ends the outer loop as well as
                    // this one.
                    g = 256;
                    break;
                }

                // The mask is parsed from its hex string on every entry; the stored ID keeps only
                // the masked bits.
                String cardID = Integer.toHexString((Integer.parseInt(get_at, 16) & (Integer.parseInt(CARDTYPEMASK, 16))));
                cardList[ct++] = cardID;//adding ID to array
            }
            g++;
        }
    }


    /**
     * Byte 3 of the combo read reply is a configuration count; subtracting one gives the highest
     * index. A reply of 4 gives _maxConfig 3; 0 gives -1, and a byte at or above 0x80 reads as
     * negative, so both fall back to 0.
     */
    private void get_maxConfig() throws SDKException {

        byte[] get_max = {b_SETFEATCMD_COMBO,b_SUBCMDREAD_COMBO,0, 0, 0,0,0,0};

        byte[] inputBuffer = sendGetFeatureReport(get_max);

        int numMaxConfig = inputBuffer[3]-1;//max config outside the expected range falls back to 0
        if(numMaxConfig>=0 && numMaxConfig<=MAX_PLUS_CONFIG){
            _maxConfig = numMaxConfig;
        }
        else
            _maxConfig=0;
    }

    /**
     * Accepts indexes 0 to GetMaxConfig inclusive and throws for anything else; a new ActiveConfig
     * supplies the bound on each call.
     */
    public static void checkConfiguration(int readerConfig) throws SDKException {

        ActiveConfig activeConfig = new ActiveConfig();
        if(readerConfig<0 || readerConfig > activeConfig.GetMaxConfig())
            throw new SDKException("Invalid Configuration Index "+readerConfig);

    }

    /**
     * The get runs only if the send returned a non-negative value; a negative value from either
     * step throws. Each call returns a new 8-byte buffer.
     */
    static byte[] sendGetFeatureReport(byte[] outputBuffer) throws SDKException {

        int retValue;
        byte[] inputBuffer = new byte[8];

        retValue = _usbCommunication.sendFR(outputBuffer, _usbDeviceConnection );

        if(retValue >=0) {
            retValue = _usbCommunication.getFR(inputBuffer, _usbDeviceConnection );
        }
        if(retValue < 0){
            throw new SDKException("Failure in USB Communication with the Reader");
        }

        return inputBuffer;
    }

    /**
     * Unlike sendGetFeatureReport, a failed send returns false instead of throwing, so callers
     * must check the result.
     */
    static boolean sendFeatureReport(byte[] outputBuffer) throws SDKException {

        int retValue;

        retValue = _usbCommunication.sendFR(outputBuffer, _usbDeviceConnection);

        if(retValue < 0){
            return false;
        }
        return true;

    }

    /**
     * Does not throw: a failed read sets bytes 0 and 6 to 0x80 in the returned buffer.
     */
    static byte[] getFeatureReport() throws SDKException {

        int retValue;
        byte[] inputBuffer = new byte[8];

        retValue = _usbCommunication.getFR(inputBuffer, _usbDeviceConnection );

        if(retValue < 0){
            inputBuffer[0] = (byte) 0x80;
            inputBuffer[6] = (byte) 0x80;
        }
        return inputBuffer;
    }


    /**
     * For each configuration, selects it on the device, sends command 0x84 and stores the card
     * type and priority from the reply in config[i].
     */
    private void getProxPlusCardTypeAndCardPriority() throws SDKException {

        byte[] outputBuffer = new byte[8];

        for(int i = 0; i < config.length;i++) {

            ReadWriteConfig readWriteConfig = new ReadWriteConfig();
            readWriteConfig.pcProxSendSelectActiveConfiguration(i);

            // The buffer is reused between iterations, so it is cleared before each command.
            for (int j = 0; j < 8; j++)
                outputBuffer[j] = 0;

            outputBuffer[0] = (byte) 0x84;//Get When Proximity Card Is Present Card Type Command Number：132
            byte[] inputBuffer = sendGetFeatureReport(outputBuffer);

            // Byte 2 is sign-extended before the shift, and the final 0xFFFF mask removes that.
            // Bytes 0x34 and 0x80 give 0xFFFF8034 before the mask and 0x8034 after it; bytes 0x34
            // and 0x12 give 0x1234.
            int cardType = ((inputBuffer[1] & 0xFF) | (inputBuffer[2] << 8)) & 0xFFFF;//return 2 byte card type
            config[i].setCardType(cardType);

            // Only the lowest bit of byte 3 is kept, so priority is always 0 or 1.
            int cardPriority = inputBuffer[3] & 1;// return int type 0 or 1
            config[i].setCardPriority(cardPriority);
        }
    }


    /**
     * No index check here; an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    int[] getExtendBuffer(int readerConfig){
        return config[readerConfig].getSepFldData().getSepFldBuffer();
    }

    void setExtendBuffer(int readerConfig, int[] buffer){
        config[readerConfig].getSepFldData().setSepFldBuffer(buffer);
    }


     /**
      * Checks the index, then changes only the cached Configuration and raises the dirty flag;
      * nothing is sent to the device in this method.
      */
     void setEex1Config (EEX1Config eex1Config, int readerConfig) throws SDKException {

        checkConfiguration(readerConfig);
        config[readerConfig].setEex1Config(eex1Config); //internal array of Configuration[]
        isEEX1ParamsDirty = true;

    }


     /**
      * Returns the result of clone() instead of the cached object itself.
      */
     EEX1Config GetEEX1Config(int readerConfig) throws SDKException, CloneNotSupportedException {

        checkConfiguration(readerConfig);
        return (EEX1Config) config[readerConfig].getEex1Config().clone();
    }
//--------------Card Attributes
    CardAttributes cardAttributes = new CardAttributes();

    @Override
    public boolean IsCardTypeInList(String CardType) {
        return cardAttributes.IsCardTypeInList(CardType);
    }

    @Override
    public int GetCardType(int index) throws SDKException {
        return cardAttributes.GetCardType(index);
    }

    @Override
    public int GetCardPriority(int index) throws SDKException {
        return cardAttributes.GetCardPriority(index);
    }

    @Override
    public  boolean SetCardTypePriority(int config, int type, int priority) throws SDKException {
        return cardAttributes.SetCardTypePriority(config,type,priority);
    }

    //------Reader Attributes
    ReaderDetails readerDetails =new ReaderDetails();


    @Override
    public String GetDevName() {
        return readerDetails.GetDevName();
    }

    @Override
    public String GetDevType() throws SDKException {
        return readerDetails.GetDevType();
    }

    @Override
    public String getPartNumberString() throws SDKException {
        return readerDetails.getPartNumberString();
    }

    @Override
    public String GetVidPidVendorName() throws SDKException {
        return readerDetails.GetVidPidVendorName();
    }

    @Override
    public char[] getESN() throws SDKException {
        return readerDetails.getESN();
    }
//--------------------Beeper Attributes
BeepFunctionality beepFunctionality = new BeepFunctionality();

    @Override
    public void BeepNow(byte Buzzcount, Boolean longBeep) throws SDKException {
        beepFunctionality.BeepNow(Buzzcount,longBeep);
    }

    @Override
    public short GetBeeperVolume() throws SDKException {
       return beepFunctionality.GetBeeperVolume();

    }

    @Override
    public boolean SetBeeperVolume(byte volume_level) throws SDKException {
        return beepFunctionality.SetBeeperVolume(volume_level);
    }

    @Override
    public BprRlyCtrl GetBprRlyCtrl(int readerConfig) throws SDKException, CloneNotSupportedException {
        return beepFunctionality.GetBprRlyCtrl(readerConfig);
    }

    @Override
    public void SetBprRlyCtrl(BprRlyCtrl bprRlyCtrl,int readerConfig) throws SDKException {
        beepFunctionality.SetBprRlyCtrl(bprRlyCtrl,readerConfig);
    }

    /**
     * After the defaults command the reader gets a pause of 1.2 seconds before each configuration
     * from 0 to GetMaxConfig is read back into the cache.
     */
    @Override
    public void ResetFactoryDefaults() throws SDKException, CloneNotSupportedException {
        byte[] sendFactoryDefault = {b_SETFEATCMD_SETDFLTS, 0, 0, 0, 0, 0, 0, 0};
        sendGetFeatureReport(sendFactoryDefault);
        try {
            //pause after the reset command
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            // An interrupt ends the pause early; the exception is only printed, and the read-back
            // still runs.
            e.printStackTrace();
        }
        // A new helper is built here, separate from the deviceConfigurationMethods field used by
        // ReadCfg and WriteCfg.
        DeviceConfigurationMethods deviceConfigurationMethods = new DeviceConfigurationMethods();
        //read the configurations back from the reader
        for (int eachConfig =0; eachConfig <= activeConfig.GetMaxConfig(); eachConfig++) {
            deviceConfigurationMethods.ReadCfg(eachConfig,this);
        }

    }

    //-----Default Functions
    DefaultFunctions defaultFunctions = new DefaultFunctions();

    @Override
    public boolean pcProxPlusDefaults() throws InterruptedException, SDKException {
        return defaultFunctions.pcProxPlusDefaults();
    }

    @Override
    public boolean SaveUserDflts() throws InterruptedException, SDKException {
        return defaultFunctions.SaveUserDflts();
    }
//--------SDK- Data
    SdkData sdkData = new SdkData();

    @Override
    public short GetActiveID(int[] ID24, short maxSize) throws SDKException {
       return sdkData.GetActiveID(ID24,maxSize);
    }

    @Override
    public short GetActiveID32(int[] ID32, short maxSize) throws SDKException {
       return sdkData.GetActiveID32(ID32,maxSize);
    }

    @Override
    public boolean GetQueuedID(short clearUID, short clearHold) throws SDKException {

      return sdkData.GetQueuedID(clearUID,clearHold);
    }

    @Override
    public String GetQueuedID_index(short index) {

      return sdkData.GetQueuedID_index(index);
    }

    ErrorCodes errorCodes = new ErrorCodes();

    /**
     * Any SDKException thrown by ErrorCodes for this code passes on to the caller.
     */
    public void errorEncountered(int error) throws SDKException {
        errorCodes.errorEncountered(error);
    }
    //----Device Configuration Methods
DeviceConfigurationMethods deviceConfigurationMethods=new DeviceConfigurationMethods();

    @Override
    public void ReadCfg(int config) throws SDKException, CloneNotSupportedException {
        // Passes this Reader so the helper can work on its cached configurations.
        deviceConfigurationMethods.ReadCfg(config,this);
    }

    @Override
    public void WriteCfg(int config) throws SDKException, InterruptedException, CloneNotSupportedException {

        deviceConfigurationMethods.WriteCfg(config,this);
    }

    //----HWG File Methods
    HWGFileMethods hwgFileMethods = new HWGFileMethods();
    @Override
    public void ReadDevCfgFmFile(FileInputStream fileinputstream) throws IOException, SDKException, InterruptedException, CloneNotSupportedException {

        // Takes this Reader so file contents can be applied to its configurations.
        hwgFileMethods.ReadDevCfgFmFile(fileinputstream,this);
    }

    @Override
    public void WriteDevCfgToFile(OutputStream fileoutputstream) throws IOException, SDKException, CloneNotSupportedException {

        hwgFileMethods.WriteDevCfgToFile(fileoutputstream,this);
    }

    @Override
    public void ReadDevCfgFmSecureFile(FileInputStream fileinputstream) throws IOException, SDKException, InterruptedException, CloneNotSupportedException {

        hwgFileMethods.ReadDevCfgFmSecureFile(fileinputstream,this);
    }

    @Override
    public void WriteDevCfgToSecureFile(OutputStream fileoutputstream, FileInputStream fileinputstream) throws IOException, SDKException, CloneNotSupportedException {

        hwgFileMethods.WriteDevCfgToSecureFile(fileoutputstream,fileinputstream,this);
    }

    //-----------Active Configurations Methods-----------
    ActiveConfig activeConfig = new ActiveConfig();

    @Override
    public void SetActConfig(byte config) throws SDKException {
        activeConfig.SetActConfig(config);
    }

    @Override
    public byte GetActConfig() throws SDKException {
       return activeConfig.GetActConfig();
    }

    @Override
    public int GetMaxConfig() {
       return activeConfig.GetMaxConfig();
    }

    @Override
    public boolean isLoon(){
      return activeConfig.isLoon();
    }

//----FirmwareDetails
FirmwareDetails firmwareDetails = new FirmwareDetails();

    @Override
    public String getDid() throws SDKException {
       return firmwareDetails.getDid();
    }

    @Override
    public String GetFWFilename() throws SDKException {
       return firmwareDetails.GetFWFilename();
    }

    @Override
    public String GetFullFWVersion() throws SDKException {
        return firmwareDetails.GetFullFWVersion();
    }

    @Override
    public long GetFirmwareVersion(short hardware, short module) throws SDKException {
        return firmwareDetails.GetFirmwareVersion(hardware,module);
    }
//------BLE Attributes
BleAttributes bleAttributes = new BleAttributes();
    @Override
    public void SetBLEConfiguration(byte packedValue) throws SDKException {

        bleAttributes.SetBLEConfiguration(packedValue);
    }

    @Override
    public boolean IsBLEPresent() throws SDKException {
       return bleAttributes.IsBLEPresent();
    }

    @Override
    public int GetBLEConfiguration() throws SDKException {
      return bleAttributes.GetBLEConfiguration();
    }
//-----------Flag Attributes
FlagAttributes flagAttributes = new FlagAttributes();

    @Override
    public ConfigurationFlags GetFlags(int config) throws SDKException, CloneNotSupportedException {
       return flagAttributes.GetFlags(config);
    }

    @Override
    public void SetFlags(ConfigurationFlags flags, int config) throws SDKException {
        flagAttributes.SetFlags(flags,config);
    }

    @Override
    public ConfigurationFlags2 GetFlags2(int config) throws SDKException, CloneNotSupportedException {
      return flagAttributes.GetFlags2(config);
    }

    @Override
    public void SetFlags2(ConfigurationFlags2 flags2, int config) throws SDKException {
        flagAttributes.SetFlags2(flags2,config);
    }

    @Override
    public ConfigurationFlags3 GetFlags3(int config) throws SDKException, CloneNotSupportedException {
        return flagAttributes.GetFlags3(config);
    }

    @Override
    public void SetFlags3(ConfigurationFlags3 flags3, int config) throws SDKException, CloneNotSupportedException {
        flagAttributes.SetFlags3(flags3, config);
    }
    //--------ID Disp Parms
    IDDispParms idDispParms = new IDDispParms();

    @Override
    public IdDisplayParameters GetIDDispParms(int config) throws SDKException, CloneNotSupportedException {
        return idDispParms.GetIDDispParms(config);
    }

    /**
     * The index is checked and the input validated before storing, so a rejected value throws
     * without changing the cache. The other display, bit count and time setters keep the same
     * order.
     */
    @Override
    public void SetIDDispParms(IdDisplayParameters idDispParmsObj, int config) throws SDKException {
        checkConfiguration(config);
        inputChecker.checkUserDispParms(idDispParmsObj,false, this);
        idDispParms.setIDDispParms(idDispParmsObj , config);

    }

    @Override
    public IdDisplayParameters2 GetIDDispParms2(int config) throws SDKException, CloneNotSupportedException {
         return idDispParms.GetIDDispParms2(config);
    }

    @Override
    public void SetIDDispParms2(IdDisplayParameters2 idDispParms2, int config) throws SDKException {
        checkConfiguration(config);
        inputChecker.checkUserDispParms2(idDispParms2,false, this);
        idDispParms.setIDDispParms2(idDispParms2 , config);

    }

    @Override
    public IdDisplayParameters3 GetIDDispParms3(int config) throws SDKException, CloneNotSupportedException {
       return idDispParms.GetIDDispParms3(config);
    }

    @Override
    public void SetIDDispParms3(IdDisplayParameters3 idDispParms3, int config) throws SDKException {
        checkConfiguration(config);
        inputChecker.checkUserDispParms3(idDispParms3,false, this);
        idDispParms.setIDDispParms3(idDispParms3 , config);

    }

    //-----LUID
    LuidAttributes luidAttributes = new LuidAttributes();

    @Override
    public int getLuid() {
       return luidAttributes.getLuid();
    }

    @Override
    public void setLuid(int luid_val) throws SDKException {
        luidAttributes.setLuid(luid_val);
    }

    //---------IDBIT
    IdbitAttributes idbitAttributes = new IdbitAttributes();

    @Override
    public IdBitCounts GetIDBitCnts(int config) throws SDKException, CloneNotSupportedException {
        return idbitAttributes.GetIDBitCnts(config);
    }

    @Override
    public void SetIDBitCnts(IdBitCounts idBitsCnts, int config) throws SDKException, CloneNotSupportedException {
        // Unlike the display setters, the bit count check also receives the configuration index.
        checkConfiguration(config);
        inputChecker.checkUserIdBitCounts(idBitsCnts, config, this, false);
        idbitAttributes.setIDBitCnts(idBitsCnts , config);
    }

    //------TIMER
    TimeParms timeParms = new TimeParms();

    @Override
    public TimeParameters GetTimeParms(int config) throws SDKException, CloneNotSupportedException {
       return timeParms.GetTimeParms(config);
    }

    @Override
    public void SetTimeParms(TimeParameters timeParameters, int config) throws SDKException {
        checkConfiguration(config);
        inputChecker.checkUserTimeParms(timeParameters,false, this);
        timeParms.setTimeParms(timeParameters , config);
    }

    //-----------LED LEDControl
    LedControl ledControlobj = new LedControl();

    @Override
    public LEDControl GetLEDControl() throws CloneNotSupportedException {
       return ledControlobj.GetLEDControl();
    }

    /**
     * No configuration index is checked because LED control takes none.
     */
    @Override
    public void SetLEDControl(LEDControl ledControl) throws SDKException {
        ledControlobj.SetLEDControl(ledControl);

    }

    //----------ADVANCED
    AdvancedAttributes advancedAttributes = new AdvancedAttributes();
    @Override
    public boolean GetAZERTYShiftLock(int config) throws SDKException {
       return advancedAttributes.GetAZERTYShiftLock(config);
    }

    @Override
    public void SetAZERTYShiftLock(boolean azertyShiftLock, int config) throws SDKException {
        advancedAttributes.SetAZERTYShiftLock(azertyShiftLock,config);
    }

    @Override
    public boolean GetExtendedPrecisionMath(int config) throws SDKException {
       return advancedAttributes.GetExtendedPrecisionMath(config);
    }

    @Override
    public void SetExtendedPrecisionMath(boolean Set_HighPrecision, int config) throws SDKException {

        advancedAttributes.SetExtendedPrecisionMath(Set_HighPrecision,config);
    }

    //---------SepFfld Attributes
    SepFldDataAttributes sepFldDataAttributes = new SepFldDataAttributes();
    @Override
    public void GetSepFldData(int[] SepFldBuffer, int config) throws SDKException {

        sepFldDataAttributes.GetSepFldData(SepFldBuffer,config);
    }

    @Override
    public void SetSepFldData(int[] SepFldBuffer, int config) throws SDKException {

        sepFldDataAttributes.SetSepFldData(SepFldBuffer,config);
    }

//------Ini Functions
    @Override
    public boolean ReadSecureData( byte[] headerBuffer, byte[] dataBuffer)throws SDKException {

        // A new helper is built on every call, unlike the groups held in fields.
        ReadIniFunctionality readSecureIni = new ReadIniFunctionality();
       return readSecureIni.readSecureData(headerBuffer,dataBuffer);
    }

    @Override
    public boolean WriteSecureData(List<String> blobBuffer, int blobLen) throws SDKException, InterruptedException {

        WriteIniFunctionality writeSecureIni = new WriteIniFunctionality();
       return writeSecureIni.WriteSecureData(blobBuffer,blobLen);
    }

    @Override
    public boolean LoadIniFile(FileInputStream IniInputStream) throws IOException, SDKException, InterruptedException {
        WriteIniFunctionality loadSecureIni = new WriteIniFunctionality();
        return loadSecureIni.loadIniConfiguration(IniInputStream);
    }

    //-----------Payload Function
    Payload payload = new Payload();

    @Override
    public boolean SetRawPayload_index(short rawPyldNum, short OutputVal) throws SDKException{
        return payload.SetRawPayload_index(rawPyldNum,OutputVal);
    }

    @Override
    public byte GetRawPayload_index(short index){
      return payload.GetRawPayload_index(index);
    }

  //--------------------Miscellaneous
    @Override
    public String getLibVersion(){
        // Returns the constant inherited from the implemented interfaces, so it needs no device
        // access.
        return VERSION_NAME;
    }

    @Override
    public byte GetLastLibErr(){
        return _lLastErr;
    }

    /**
     * Writes the static code, so the value is seen through every Reader instance.
     */
    public void setLastLibErr(byte lastErrorCode ) {
        _lLastErr = lastErrorCode;
    }

    @Override
    public int GetActDev() {
        return _actDev;
    }

    @Override
    public void SetActDev(int Index) {
        _actDev = Index;
    }


}
