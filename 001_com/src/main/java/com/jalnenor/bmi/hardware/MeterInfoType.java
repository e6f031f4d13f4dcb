/*
 * Enumerates the meter settings and identity fields the program handles, each constant carrying a
 * label read from the meter-data resource bundle when the enum class initializes. toString returns
 * that label instead of the constant name, and find maps a label back to its constant by a
 * case-insensitive scan in declaration order, falling back to EMPTY. Because every label comes
 * from the bundle, a missing key makes getString throw MissingResourceException during class
 * initialization, so the enum becomes unusable rather than holding a null label.
 */
package com.jalnenor.bmi.hardware;

import com.jalnenor.util.BMIUtil;

import java.util.EnumSet;
import java.util.Set;

/**
 * The declared order below also fixes the search order used by find.
 */
public enum MeterInfoType
{
    /**
     * Each argument is the bundle value for the quoted key, not the key itself; bundle keys are
     * case-sensitive, so the quoted text must match the properties file exactly.
     */
    FAMILY(BMIUtil.getMeterDataResourceBundle().getString("Family")), 
    PRODUCT_CODE(BMIUtil.getMeterDataResourceBundle().getString("ProductCode")), 
    SERIAL_NUMBER(BMIUtil.getMeterDataResourceBundle().getString("Serial_Number")),
    RFID_CODE(BMIUtil.getMeterDataResourceBundle().getString("Rfid_Code")),
    TYPE(BMIUtil.getMeterDataResourceBundle().getString("Type")),
    DEVICETYPE(BMIUtil.getMeterDataResourceBundle().getString("DeviceType")),
    TIME_FORMAT(BMIUtil.getMeterDataResourceBundle().getString("TimeFormat")),
    REFERENCE_METHOD(BMIUtil.getMeterDataResourceBundle().getString("ReferenceMethod")),
    DATE_FORMAT(BMIUtil.getMeterDataResourceBundle().getString("DateFormat")),
    BUZZER_STATE(BMIUtil.getMeterDataResourceBundle().getString("BuzzerState")),
    RESULT_MARKERS(BMIUtil.getMeterDataResourceBundle().getString("ResultMarkers")),
    BUZZER_LEVEL(BMIUtil.getMeterDataResourceBundle().getString("BuzzerLevel")),
    METER_DATE(BMIUtil.getMeterDataResourceBundle().getString("Date")),
    METER_TIME(BMIUtil.getMeterDataResourceBundle().getString("Time")),
    FUNCTION_LEVEL(BMIUtil.getMeterDataResourceBundle().getString("FunctionLevel")),
    TEST_REMINDER_INTERVAL(BMIUtil.getMeterDataResourceBundle().getString("TestReminderInterval")),
    TOTAL_RESULT_COUNT(BMIUtil.getMeterDataResourceBundle().getString("ResultCount")),
    POST_FOOD_HIGH(BMIUtil.getMeterDataResourceBundle().getString("PostFoodHigh")),
    POST_FOOD_LOW(BMIUtil.getMeterDataResourceBundle().getString("PostFoodLow")),
    PRE_FOOD_HIGH(BMIUtil.getMeterDataResourceBundle().getString("PreFoodHigh")),
    PRE_FOOD_LOW(BMIUtil.getMeterDataResourceBundle().getString("PreFoodLow")),
    GLUCOSE_HIGH(BMIUtil.getMeterDataResourceBundle().getString("GlucoseHigh")),
    GLUCOSE_LOW(BMIUtil.getMeterDataResourceBundle().getString("GlucoseLow")),
    METER_LANGUAGE(BMIUtil.getMeterDataResourceBundle().getString("MeterLanguage")),
    PERSONAL_HYPO(BMIUtil.getMeterDataResourceBundle().getString("PersonalHypo")),
    PERSONAL_HYPER(BMIUtil.getMeterDataResourceBundle().getString("PersonalHyper")),
    TRENDS_MODE(BMIUtil.getMeterDataResourceBundle().getString("TrendsMode")),
    PERSONAL_OVERALL_HIGH(BMIUtil.getMeterDataResourceBundle().getString("PersonalOverallHigh")),
    PERSONAL_OVERALL_LOW(BMIUtil.getMeterDataResourceBundle().getString("PersonalOverallLow")),
    /**
     * The constant name, the key and the label need not agree; find compares against the resolved
     * label only, so renaming a constant never changes what it matches.
     */
    AUTO_LOG(BMIUtil.getMeterDataResourceBundle().getString("AutoLogOn")),
	GLUCOSEUNITS(BMIUtil.getMeterDataResourceBundle().getString("GlucoseUnits")),
	MANUFACTURER(BMIUtil.getMeterDataResourceBundle().getString("Manufacturer")),
	REF_METHOD(BMIUtil.getMeterDataResourceBundle().getString("RefMethod")),
	ACCESS_PASSWORD(BMIUtil.getMeterDataResourceBundle().getString("AccessPassword")),
	COMP_DELIMITER(BMIUtil.getMeterDataResourceBundle().getString("CompDelimiter")),
	DEVICE_INFO(BMIUtil.getMeterDataResourceBundle().getString("DeviceInfo")),
	ESCAPE_DELIMITER(BMIUtil.getMeterDataResourceBundle().getString("EscapeDelimiter")),
	FIELD_DELIMIRTER(BMIUtil.getMeterDataResourceBundle().getString("FieldDelimiter")),
	MESSAGE_DATETIME(BMIUtil.getMeterDataResourceBundle().getString("MessageDateTime")),
	MGDL_ABSOLUTE_HIGH(BMIUtil.getMeterDataResourceBundle().getString("MGDL_AbsoluteHigh")),
	MGDL_ABSOLUTE_LOW(BMIUtil.getMeterDataResourceBundle().getString("MGDL_AbsoluteLow")),
	MGDL_MAX(BMIUtil.getMeterDataResourceBundle().getString("MGDL_Max")),
	MGDL_MIN(BMIUtil.getMeterDataResourceBundle().getString("MGDL_Min")),
	MMOL_ABSOLUTE_HIGH(BMIUtil.getMeterDataResourceBundle().getString("MMOL_AbsoluteHigh")),
	MMOL_ABSOLUTE_LOW(BMIUtil.getMeterDataResourceBundle().getString("MMOL_AbsoluteLow")),
	MMOL_MAX(BMIUtil.getMeterDataResourceBundle().getString("MMOL_Max")),
	MMOL_MIN(BMIUtil.getMeterDataResourceBundle().getString("MMOL_Min")),
	PROCESSING_ID(BMIUtil.getMeterDataResourceBundle().getString("ProcessingID")),
	READ_KEYNAME(BMIUtil.getMeterDataResourceBundle().getString("ReadKeyName")),
	RECORD_TYPE(BMIUtil.getMeterDataResourceBundle().getString("RecordType")),
	REPEAT_DELIMITER(BMIUtil.getMeterDataResourceBundle().getString("RepeatDelimiter")),
	SKU_IDENTIFIER(BMIUtil.getMeterDataResourceBundle().getString("SkuIdentifier")),
	SPECIFICATION_VERSION(BMIUtil.getMeterDataResourceBundle().getString("SpecificationVersion")),
	TRANSPORTRE_SOURCE(BMIUtil.getMeterDataResourceBundle().getString("TransportResource")),
	USEREAD_FEATURE(BMIUtil.getMeterDataResourceBundle().getString("UseReadFeature")),
	VERSION1(BMIUtil.getMeterDataResourceBundle().getString("Version1")),
	VERSION1_NAME(BMIUtil.getMeterDataResourceBundle().getString("Version1Name")),
	VERSION2(BMIUtil.getMeterDataResourceBundle().getString("Version2")),
	VERSION2_NAME(BMIUtil.getMeterDataResourceBundle().getString("Version2Name")),
	VERSION3(BMIUtil.getMeterDataResourceBundle().getString("Version3")),
	VERSION3_NAME(BMIUtil.getMeterDataResourceBundle().getString("Version3Name")),
	
	UNIT_OF_MEASURE(BMIUtil.getMeterDataResourceBundle().getString("UnitOfMeasure")),
	UPPER_HYPO(BMIUtil.getMeterDataResourceBundle().getString("UpperHypo")),
	LOWER_HYPO(BMIUtil.getMeterDataResourceBundle().getString("LowerHypo")),
	UPPER_HYPER(BMIUtil.getMeterDataResourceBundle().getString("UpperHyper")),
	LOWER_HYPER(BMIUtil.getMeterDataResourceBundle().getString("LowerHyper")),
	UPPER_HIGH_TARGET(BMIUtil.getMeterDataResourceBundle().getString("UpperHighTarget")),
	LOWER_HIGH_TARGET(BMIUtil.getMeterDataResourceBundle().getString("LowerHighTarget")),
	UPPER_LOW_TARGET(BMIUtil.getMeterDataResourceBundle().getString("UpperLowTarget")),
	LOWER_LOW_TARGET(BMIUtil.getMeterDataResourceBundle().getString("LowerLowTarget")),
	CARB_UNITS(BMIUtil.getMeterDataResourceBundle().getString("CarbsUnits")),

	/**
	 * These keys are lower-case, unlike the ones above; a lookup with different casing would miss
	 * and throw at class initialization.
	 */
	FASTING_LOW(BMIUtil.getMeterDataResourceBundle().getString("fastinglow")),
	FASTING_HIGH(BMIUtil.getMeterDataResourceBundle().getString("fastinghigh")),
	MEAL_MARKERS(BMIUtil.getMeterDataResourceBundle().getString("mealmarkers")),
	SMART_LIGTH(BMIUtil.getMeterDataResourceBundle().getString("smartlight")),
	//These should be last
	EMPTY("");
	
    /**
     * Resolved label returned by toString and compared by find; fixed once at initialization.
     */
    private final String dataName;
    
    MeterInfoType(String dataName)
    {
        this.dataName = dataName;
    }

    /**
     * Callable from this package only, since an enum cannot be subclassed.
     */
    protected static MeterInfoType find(String name)
    {
        MeterInfoType result = null;
        // getAll iterates in declaration order, so if two constants resolve to the same label the
        // earlier one wins and the later one cannot be reached through find.
        for (MeterInfoType info : getAll())
        {
            // equalsIgnoreCase returns false for a null argument, so a null name matches nothing
            // and ends as EMPTY; a label given in any letter case matches.
            if (info.toString().equalsIgnoreCase(name))
            {
                result = info;
                break;
            }
        }
        // Unknown input yields EMPTY rather than null, so callers can use the result without a
        // null check.
        if(result == null)
            result = EMPTY;
        return result;
    }

    private static Set<MeterInfoType> getAll()
    {
        // Builds a fresh EnumSet on every call, so each find costs a new set plus a linear scan
        // over all constants.
        return EnumSet.allOf(MeterInfoType.class);
    }

    @Override
    public String toString()
    {
        // Returns the bundle label, so string concatenation or logging of a constant shows the
        // label, and name() is needed to get the identifier.
        return dataName;
    }
}
