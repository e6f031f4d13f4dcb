/*
 * Shared constants for the meter layer: short event codes carried by hardware callbacks, and
 * string keys that name configuration entries, meter settings, device-information fields and port
 * states. Classes take them in by implementing the interface, as BmiGlucoMeter and COMPortPolicy
 * do, so they use these names unqualified.
 */
package com.jalnenor.bmi.hardware;

public interface BmiConstants {

	/**
	 * Codes 1 to 10 equal the MeterEvent codes of the same name, so BmiGlucoMeter can forward a
	 * funcId into a MeterEvent unchanged. At 0 and 11 the names differ: UNDEFINED against
	 * SYSTEM_READY, and MONITOR_TICK against COM_PORT_STATUS.
	 */
	public static final short BMI_EVENT_UNDEFINED = 0;
	public static final short BMI_EVENT_SYSTEM_START = 1;
	public static final short BMI_EVENT_SYSTEM_STOP = 2;
	public static final short BMI_EVENT_DEVICE_CONNECT = 3;
	public static final short BMI_EVENT_DEVICE_DISCONNECT = 4;
	public static final short BMI_EVENT_ERROR = 5;
	/**
	 * BmiGlucoMeter.HandleCallback keeps each READ_RESULT payload. It records READ_COMPLETE as a
	 * successful read and READ_CANCELLED or READ_FAILED as an unsuccessful one.
	 */
	public static final short BMI_EVENT_READ_RESULT = 6;
	public static final short BMI_EVENT_READ_COMPLETE = 7;
	public static final short BMI_EVENT_READ_CANCELLED = 8;
	public static final short BMI_EVENT_READ_FAILED = 9;
	public static final short BMI_EVENT_DEVICE_DETECT = 10;
	public static final short BMI_EVENT_MONITOR_TICK = 11;

	/** Return code of a native call that succeeded. */
	public static final short BMI_RC_NO_ERROR = 0;

    /**
     * Keys that begin with @ form one group with MIN_DATE and MAX_DATE further down; the other
     * keys are plain names.
     */
    public static final String NAME = "@name";
    public static final String VALUE = "@value";
    public static final String ACCESS = "@access";
    public static final String DATA_TYPE = "@datatype";
    public static final String ENCODING = "@encoding";

    public static final String DEVICE_ID = "device_id";
	public static final String BMI_FILE_PATH = "bmi_jni_library_path";
	public static final String BMI_CONFIG_DIR_KEY = "bmi_meter_def_dir";
	public static final String BMI_CONFIG_FILE_KEY ="bmi_meter_def_file";
	
	//Meter Params
	public static final String METER_PROD_CODE = 	"ProductCode";
	public static final String METER_FAMILY = 	"Family";
	public static final String METER_ID = "MeterId";
	public static final String METER_SERNO = 	"Serial_Number";
	public static final String METER_RFID_CODE = 	"Rfid_Code";
	public static final String METER_TYPE = 	"Type";
	public static final String METER_DEVICE_TYPE = 	"DeviceType";
	public static final String METER_DATE_FMT = 	"DateFormat";
	public static final String METER_TIME_FMT = 	"TimeFormat";
	/**
	 * BmiGlucoMeter.setMeterDate writes these two feature names, date first. Each must be known to
	 * MeterInfoType and writable in MeterInfo, or setDeviceFeature throws.
	 */
	public static final String METER_DATE = 	"Date";
	public static final String METER_TIME = 	"Time";
	public static final String METER_REF_METHOD = 	"ReferenceMethod";
	public static final String METER_RESULT_CNT = 	"ResultCount";
	public static final String METER_BUZZ_STATE = 	"BuzzerState";
	public static final String METER_BUZZ_LEVEL = 	"BuzzerLevel";
	
	public static final String METER_RESULT_MARK = 	"ResultMarkers";
	public static final String METER_FUNC_LEVEL = 	"FunctionLevel";
	public static final String METER_TEST_REMIN_INTER = 	"TestReminderInterval";
	public static final String METER_POST_FD_HIGH = 	"PostFoodHigh";
	public static final String METER_POST_FD_LOW =	 	"PostFoodLow";
	public static final String METER_PRE_FD_HIGH = 	"PreFoodHigh";
	public static final String METER_PRE_FD_LOW = 	"PreFoodLow";
	public static final String METER_FASTING_HIGH = 	"fastinghigh";
	public static final String METER_FASTING_LOW = 	"fastinglow";
	public static final String METER_LANGUAAGE = 	"MeterLanguage";
	public static final String METER_GLUCO_HIGH = 	"GlucoseHigh";
	public static final String METER_GLUCO_LOW =	 	"GlucoseLow";
	public static final String METER_PERSONAL_HYPO = 	"PersonalHypo";
	
	public static final String METER_PERSONAL_HYPER = 	"PersonalHyper";
	public static final String METER_TRENDS_MODE = 	"TrendsMode";
	public static final String METER_PER_OVERALL_HIGH = 	"PersonalOverallHigh";
	public static final String METER_PER_OVERALL_LOW = 	"PersonalOverallLow";
	public static final String METER_AUTO_LOG_STATUS= 	"AutoLogOn";
	
	public static final String METER_GLUCOSE_UNITS= 	"GlucoseUnits";
	public static final String METER_CARBS_UNITS= 	"CarbsUnits";
	public static final String METER_MANUFACTURER= 	"Manufacturer";

	public static final String REF_METHOD = "RefMethod";
	public static final String ACCESS_PASSWORD = "AccessPassword";
	public static final String COMP_DELIMITER = "CompDelimiter";
	public static final String DEVICE_INFO = "DeviceInfo";
	public static final String ESCAPE_DELIMITER = "EscapeDelimiter";
	public static final String FIELD_DELIMIRTER = "FieldDelimiter";
	public static final String MESSAGE_DATETIME = "MessageDateTime";
	/**
	 * Limit keys come in two parallel sets, MGDL_ and MMOL_. Each set has AbsoluteHigh,
	 * AbsoluteLow, Max and Min.
	 */
	public static final String MGDL_ABSOLUTE_HIGH = "MGDL_AbsoluteHigh";
	public static final String MGDL_ABSOLUTE_LOW = "MGDL_AbsoluteLow";
	public static final String MGDL_MAX = "MGDL_Max";
	public static final String MGDL_MIN = "MGDL_Min";
	public static final String MMOL_ABSOLUTE_HIGH = "MMOL_AbsoluteHigh";
	public static final String MMOL_ABSOLUTE_LOW = "MMOL_AbsoluteLow";
	public static final String MMOL_MAX = "MMOL_Max";
	public static final String MMOL_MIN = "MMOL_Min";
	public static final String PROCESSING_ID = "ProcessingID";
	public static final String READ_KEYNAME = "ReadKeyName";
	public static final String RECORD_TYPE = "RecordType";
	public static final String REPEAT_DELIMITER = "RepeatDelimiter";
	public static final String SKU_IDENTIFIER = "SkuIdentifier";
	public static final String SPECIFICATION_VERSION = "SpecificationVersion";
	public static final String TRANSPORTRE_SOURCE = "TransportResource";
	public static final String USEREAD_FEATURE = "UseReadFeature";
	/**
	 * Three numbered slots, each with a value key and a matching name key.
	 */
	public static final String VERSION1 = "Version1";
	public static final String VERSION1_NAME = "Version1Name";
	public static final String VERSION2 = "Version2";
	public static final String VERSION2_NAME = "Version2Name";
	public static final String VERSION3 = "Version3";
	public static final String VERSION3_NAME = "Version3Name";

	/**
	 * COMPortPolicy.applyPolicy assigns and tests these port state texts. ENABLED and DISABLED are
	 * only assigned. DETECTED is only tested, with contains against the paired status list and
	 * with equalsIgnoreCase against a port's current value.
	 */
	public static final String ENABLED ="enabled";
	public static final String DISABLED ="disabled";
	public static final String DETECTED ="detected";
	
    public static final String APOLLO_FAMILY= "APOLLO";
    public static final String AVATAR_FAMILY= "AVATAR";
    /**
     * The Java escapes leave four characters at run time: two backslashes, a dot and a backslash.
     */
    public static final String COM_PORT_HEADER= "\\\\.\\";
    public static final String FEATURE_POTIONS = "option";

    public static final String UNIT_OF_MEASURE = "UnitOfMeasure";
    public static final String PC_BARRACUDA_CONF = "PCBarrConfig";
    public static final String APOLLO_BARRACUDA_CONF = "ApolloBarrConfig";
    public static final String MIN_DATE	= "@min";
    public static final String MAX_DATE	= "@max";
    /**
     * These bounds come in upper and lower pairs for hypo, hyper, high target and low target.
     */
    public static final String UPPER_HYPO	= "UpperHypo";
    public static final String LOWER_HYPO	= "LowerHypo";
    public static final String UPPER_HYPER= "UpperHyper";
    public static final String LOWER_HYPER= "LowerHyper";
    public static final String UPPER_HIGH_TARGET= "UpperHighTarget";
    public static final String LOWER_HIGH_TARGET= "LowerHighTarget";
    public static final String UPPER_LOW_TARGET=	"UpperLowTarget";
    public static final String LOWER_LOW_TARGET=	"LowerLowTarget";
    public static final String LOWEST_CUTOFF	=	"MeasurementLowCutOff";
    public static final String MEAL_MARKERS = "mealmarkers";
    public static final String SMART_LIGHT = "smartlight";
    
    
}
