/*
 * Holds shared string constants for reading kinds, date-format patterns, lookup key names and
 * units; FUNCTION_LEVEL2 and MMOL_UNIT carry the same text that MeterInfoManagerImpl compares
 * against as inline literals.
 */
package com.jalnenor.barracuda.devicedata.information;

/**
 * This class contains the constants used in the DeviceDataAPI.
 */
public class DeviceDataConstants {

	public static String CONTROL_READING = "Control";

	public static String PRE_MEAL_READING = "Pre-meal";

	public static String POST_MEAL_READING = "Post-meal";

	public static String FASTING_READING = "Fasting";

	public static String FUNCTION_LEVEL2 = "Level 2";

	/**
	 * Non-final static field initialised to false; any class in this package or a subclass can
	 * reassign it.
	 */
	protected static boolean INVALID_GLUCO_SUGAR_RANGE = false;

	protected static String VALIDATION_MESSAGE = "Invalid glucose readings";

	protected static String MIN_HYPER_VALUE = "minHyperValue";

	protected static String MAX_HYPO_VALUE = "maxHypoValue";

	protected static String PERSONAL_OVERALL_HIGH = "personaloverallhigh";

	protected static String PERSONAL_OVERALL_LOW = "personaloveralllow";

	public static String DDMMYY = "DD.MM.YY";

	public static String MMDDYY = "MM/DD/YY";

	public static String MMOL_UNIT = "mmol/L";

}
