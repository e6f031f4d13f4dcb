/*
 * Collects the constants that the screens and controller of this diabetes-logging desktop
 * application share. Most values are short identifier strings: message and label keys, image
 * names, command ids, persisted field names and error codes. Alongside them sit int codes for
 * cards, panels and slider modes, numeric limits for glucose, carb and insulin entry, and the
 * java.awt Color and Font objects used for drawing. STR_RESOURCES and the locale parts near the
 * top name a message bundle. Many groups reuse the same digit strings or spell one word in several
 * cases, so a value is only meaningful when compared with constants of its own group.
 */
package com.jalnenor.barracuda.constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;

/**
 * Each field here is implicitly public, static and final because it sits in an interface, so the
 * explicit modifiers on LINE_SEPARATOR add nothing. Fields initialised with a literal String or
 * primitive are compile-time constants that the compiler copies into every class using them; after
 * editing one, those classes must be recompiled or they keep the old value. The Color, Font, array
 * and LINE_SEPARATOR fields are instead built once, when the interface is first initialised.
 */
public interface IGUIBarracudaConstants {
    // //////////////////////////////////////////////////////////////////////////////
    //
    // General Barracuda constants for UI and Controller
    //
    // //////////////////////////////////////////////////////////////////////////////

    //
    // ResourceBundle related
    //
    String STR_RESOURCES = "com/jalnenor/barracuda/resources/barracuda_Messages";
    /**
     * new java.util.Locale(STR_LOCALES_EN, STR_LOCALES_US).toString() gives "en_US", the same text
     * as ENGLISH in the locale list near the end, so both routes name one locale.
     */
    String STR_LOCALES_EN = "en";
    String STR_LOCALES_US = "US";

    /**
     * This block mixes identifier-like values such as PPLDESC with literal display text such as "*
     * First Name"; being compile-time constants, the literal texts stay the same whatever Locale
     * is active.
     */
    String LABEL_HOME = "GLUCOFACTSDELUXE";
    String LABEL_PEOPLE = "GLUCOFACTSPeople";
    String LABEL_PPL_DESC = "PPLDESC";
    String BARRACUDA = "Barracuda";

    /**
     * HOME_UP to HELP_UP, PEOPLE_SELECT, CLOSE_UP and the two strings valued "7" and "8" hold the
     * decimal text of the CARD_ numbers declared further down. For example,
     * Integer.toString(CARD_HELP) gives "4", the value of HELP_UP. When a card is added, keep both
     * sets in step.
     */
    String HOME_UP = "1";
    String PEOPLE_UP = "2";
    String SETTINGS_UP = "3";
    String HELP_UP = "4";
    /**
     * FIRST_NAME and LAST_NAME hold visible text with a leading asterisk, while
     * Required_FIRST_NAME and REQ_LAST_NAME hold plain identifiers. String comparison is exact, so
     * the two forms never equal each other.
     */
    String FIRST_NAME = "* First Name";
    String Required_FIRST_NAME = "R_FirstName";
    String ADDRESS = "Address";
    String Blank = "Blank";
    String HOME_PHONE = "Home Phone";
    String LAST_NAME = "* Last Name";
    String REQ_LAST_NAME = "R_Last_Name";
    String COUNTRY = "Country";
    String CITY = "City";
    String MOBILE_PHONE = "Mobile Phone";
    String STATE = "State/Province";
    String ZIP = "Zip/Postal Code";
    /**
     * EMERGENCY ends in a space, and equals and map lookups count it: "Emergency Contact " does
     * not equal "Emergency Contact", so a trimmed copy of this value no longer matches it.
     */
    String EMERGENCY = "Emergency Contact ";
    String REQUIRED_FIELDS2 = "REQUIRED_FIELDS2";

    /**
     * PHONE and STR_HOME_PHONE further down both hold "Phone", so they are interchangeable by
     * value even though their names suggest different uses.
     */
    String PHONE = "Phone";
    String PHY_NAME = "Physician's Name";
    String DOB = "* Date of Birth";
    String DIABETES = "Diabetes";
    String REQUIRED = "* Required Fields";
    /**
     * Unlike their neighbours, VALID_INPUTS and INPUT_REQD are whole English sentences. A
     * compile-time constant cannot vary by Locale, so these texts read the same in every language.
     */
    String VALID_INPUTS = "Please provide valid inputs";
    String INPUT_REQD = "Please provide input to the required fields.";
    String HELPSCREEN = "helpscreen";
    String HELPDIALOG = "helpdialog";
    String USERGUIDE = "UserGuides";
    String HOWDO = "howdo";
    String TROUBLE = "trouble";
    String GLOSSARY = "glossary";
    String CUST_SUPP = "custsupp";
    String ABOUT = "about";
    String INSTALLVERSION = "InstalledVersion";
    String PEOPLE_SELECT = "5";
    String CONTOUR_WEB = "7";
    String SIMPLE_PRINT = "8";
    String CLOSE_UP = "6";
    String FONT_TYPE = "ARIAL";
    String DATE_RANGE = "LogDateRange";
    String LOGBOOK_UP = "Lbook";
    String LOGBOOK_UP_ICON = "Lbookicon";
    String TRENDS_UP = "BloodSugarTrend";
    String STD_DAILY_UP = "StandardDay";
    String STD_WEEKLY_UP = "StandardWeek";
    String CARB_INSULIN = "CarbInsulin";
    String SUMMARY_UP = "Summary";

    /**
     * BLOOD_GLUCOSE and BLOOD_SUGAR further down both hold "BloodSugar". Because case labels in a
     * string switch must be distinct, the two names cannot both appear as labels in one switch.
     */
    String BLOOD_GLUCOSE = "BloodSugar";
    String TIME_PERIOD = "TIMEPERIOD";
    String STANDARD_DAILY = "StandardDaily";
    String STANDARD_WEEKLY = "StandardWeekly";
    String NEW_PERSON = "CreateNewPerson";
    String PPLDESCS = "SelectThePeople";
    String TOTAL_NUMBER = "TotalNumber";
    String TOBEDECIDED = "TOBeDecided";
    /**
     * These marker values use capitalised words such as "BeforeMeal". The lowercase STR_BEFOREMEAL
     * ("beforemeal") further down is a different string, because equals is case-sensitive.
     */
    String GLUCO_LEGEND = "Legend";
    String GLUCO_BEFOREMEAL = "BeforeMeal";
    String GLUCO_AFTERMEAL = "AfterMeal";
    String GLUCO_FASTING = "Fasting";
    String GLUCO_CARBENTRY = "CarbEntry";
    String GLUCO_INSULINENTRY = "InsulinEntry";
    String GLUCO_MANUALENTRY = "ManualEntry";
    String GLUCO_CREADING = "ControlReading";
    String GLUCO_DREADING = "DeletedReading";
    String GLUCO_ADDREADING = "AddReading";
    String GLUCO_SELECTPERSON = "SelectthePerson";
    String GLUCO_PREFERENCES = "GLUCOFACTSPreferences";
    String GLUCO = "GLUCOFACTS";
    String DELPERSON = "DeletePerson";
    String GLUCO_EDIT_READING = "Edit";
    String DATAANALYSIS = "DataAnalysis";
    /**
     * NOOFREADINGS equals STR_NO_OF_READINGS ("NoOfReadings") and STDDEVIATION equals
     * STR_STD_DEVIATION ("StdDeviation"), so either name of a pair finds the same entry in any
     * keyed lookup.
     */
    String NOOFREADINGS = "NoOfReadings";
    String STDDEVIATION = "StdDeviation";
    String AVGREADING = "AvgReading";
    String LOWREADING = "LowReading";
    String HIGHREADING = "HighReading";
    String REFMETHOD = "LogRefMethod";
    String LOGBKRANGE = "LogBookRange";
    String TO = "To";
    String EARLY = "Early";
    String CARBUNIT = "LogCarbUnit";
    String LEGEND_SHOW = "Show";

    /**
     * All four values are float -1, below the 0 held by MGDLMINVALUE and MMOLMINVALUE, so none can
     * equal a value inside those bounds. Comparing with == is exact here, because -1 is exactly
     * representable as a float.
     */
    float MANUAL_ENTRY_BSV_EMPTY = -1;
    float MANUAL_ENTRY_HbA1c_EMPTY = -1;
    float MANUAL_ENTRY_Carb_EMPTY = -1;
    float MANUAL_ENTRY_Insuline_EMPTY = -1;

    String WHITE_CHICKLET_KEY = "WHITE_CHICKLET";

    String LABEL_SETTING = "GLUCOFACTS Settings";
    String LABEL_SETTING_NEXT = "Change the settings of the GLUCOFACTS Application";
    String LABEL_SETT_DESC = "Change the settings for GLUCOFACTS application";
    String LABEL_HELP = "GLUCOFACTS Help";
    String LABEL_HELP_DESC = "Get answer to your GLUCOFACTS questions";

    // Card Panel ID and Card Constants
    int CARD_HOME = 1;
    /**
     * Counting CARD_HOME at 1 just above, these ids run 1 through 8 with no gap or repeat, so each
     * value picks exactly one card. An array indexed directly by card id needs length 9, with slot
     * 0 unused.
     */
    int CARD_PEOPLE = 2;
    int CARD_SETTING = 3;
    int CARD_HELP = 4;
    int CARD_SELECT_USER = 5;
    int APP_CLOSE = 6;
    int CARD_WEB = 7;
    int CARD_SIMPLE_PRINT = 8;

    /**
     * These reuse the strings "1" to "4" that HOME_UP to HELP_UP also hold, so a value alone
     * cannot tell a meter-state card from a main card; compare it only with constants from the
     * same group.
     */
    String CARD_METON = "1";
    String CARD_METOFF = "2";
    String CARD_METLOCATIN = "3";
    String CARD_METFOUND = "4";

    // Panel Name
    int PANEL_HOME = 1;
    /**
     * Panel numbers differ from card numbers for the same screen. PANEL_SETTING is 2 while
     * CARD_SETTING is 3, and 2 as a card is CARD_PEOPLE, so passing a PANEL_ value where a CARD_
     * value is expected selects a different screen.
     */
    int PANEL_SETTING = 2;
    int PANEL_HELP = 3;
    int PANEL_PEOPLE_LIST = 4;
    int PANEL_PEOPLE = 5;

    // Button string
    String AGR_AGREE = "1";
    /**
     * The AGR_ pair, the KEEP_MTR_STT-to-SAVE run and the meter dialog options below all restart
     * at "1". AGR_AGREE, KEEP_MTR_STT and DOWNLOAD, for example, are all "1", so an incoming
     * command string only makes sense against the group that sent it. OKBUTTON is the lowercase
     * word ok, not a digit like OK.
     */
    String AGR_CANCEL = "2";
    String KEEP_MTR_STT = "1";
    String SYNC_MTR = "2";
    String CANCEL = "3";
    String OK = "4";
    String EDIT = "5";
    String SAVE = "6";
    String OKBUTTON = "ok";

    // Meter Dialog option
    String DOWNLOAD = "1";
    /**
     * DOWNLOAD, DOWNLOAD_PRINT and CANCEL_DOWNLOAD hold "1", "2" and "3", the same values as
     * ACTION_DOWNLOAD, ACTION_DWND_PRINT and ACTION_CANCEL further down, so equals treats each
     * pair as the same option.
     */
    String DOWNLOAD_PRINT = "2";
    String CANCEL_DOWNLOAD = "3";
    // meterInfo_MeterInformation
    String BTN_PRINT_RPT = "Print Reports";
    String BTN_EXPT_DATA = "Export Data";
    /**
     * STATUS_TEXT ends with a colon and a space, so concatenation reads directly: STATUS_TEXT +
     * "x" yields "Created: x". STATUS has the colon but no trailing space, so appending to it
     * needs a separator.
     */
    String STATUS_TEXT = "Created: ";
    String STATUS = "Status:";
    String GET_STARTED = "GETSTARTED";
    String MET_OFF = "metoff";
    String TO_TRANSFER = "totransfer";

    /**
     * ON and OFF hold the same lowercase words as ON_A and OFF_A further down; any of them matches
     * "on" or "off", but not "On" or "ON".
     */
    String ON = "on";
    String OFF = "off";

    String GLUCO_SETTINGS = "GLUCOFACTSSettings";
    String GET_HELP = "gethelp";
    String GLUCO_PEOPLE = "GLUCOFACTSPeople";

    String FONT_ARIAL = "ArialNarrow";

    String GLUCO_APPLICATION = "GlucofactsApplication";
    String GLUCO_STMT = "GLUCOStmt";
    String GENERAL = "General";
    String BLOOD_GLUCO = "BloodGlucose";
    String TIME_GPERIOD = "TimePeriod";
    String PRINT_REPORT = "PrintReport";
    String SIMPLE_PRINT_REPORT = "SimplePrintReport";

    String REPORTS = "Reports";
    String PROFILE = "Profile";
    String SETTING = "Settings";
    String MET_INF = "MeterInformation";

    /**
     * The measurement units are spelled three ways across this interface: "mmolL" and "mgdL" here,
     * "MMOL_L" and "MG_DL" as the _UNIT constants, and "mmol/L" and "mg/dl" as radio-button
     * values. No two of these are equal, so keep each comparison within one spelling.
     */
    String MMOL_STR = "mmolL";
    String MGDL_STR = "mgdL";
    String CHART_TITLE = "Nodatafound";
    String CHART_TITLE_FONT_SIZE = "NodatafoundFontSize";
    String TREND_X_AXIS = "DATE";

    /**
     * TREND_Y_AXIS_LEFT, DAILY_Y_AXIS_LEFT and WEEKLY_Y_AXIS_LEFT all hold "BloodSugarValue", and
     * the three right-axis constants all hold "BloodSugarRanges". Changing one of them alone makes
     * that chart's axis differ from the other two.
     */
    String TREND_Y_AXIS_LEFT = "BloodSugarValue";
    String TREND_Y_AXIS_RIGHT = "BloodSugarRanges";

    String NEW_TREND_Y_AXIS_LEFT = "NewTrendBloodSugarValue";
    String NEW_TREND_Y_AXIS_RIGHT = "NewTrendBloodSugarRanges";

    String CARBS_Y_AXIS_LEFT = "CarbsChartYaxisLeft";
    String INSULIN_Y_AXIS_LEFT = "InsulinChartYaxisLeft";
    String INSULIN_Y_AXIS_RIGHT = "InsulinChartYaxisRight";

    String CARB_INSULIN_Y_AXIS_LEFT = "CarbInsulinChartYaxisLeft";
    String CARB_INSULIN_Y_AXIS_RIGHT = "CarbInsulinChartYaxisRight";

    String DAILY_X_AXIS = "TimeofDay";
    String WEEKLY_X_AXIS = "DayOfWeek";
    String DAILY_Y_AXIS_LEFT = "BloodSugarValue";
    String DAILY_Y_AXIS_RIGHT = "BloodSugarRanges";
    String WEEKLY_Y_AXIS_LEFT = "BloodSugarValue";
    String WEEKLY_Y_AXIS_RIGHT = "BloodSugarRanges";

    /**
     * Chart type codes are uppercase words, with an underscore joining the combined
     * carb-and-insulin type, so "TREND" and "Trend" are different values.
     */
    String STR_CHART_TYPE_TREND = "TREND";
    String STR_CHART_TYPE_CARBS = "CARBS";
    String STR_CHART_TYPE_INSULIN = "INSULIN";
    String STR_CHART_TYPE_CARB_INSULIN = "CARB_INSULIN";

    /**
     * Each Color is built from red, green and blue components in 0..255 and is fully opaque.
     * java.awt.Color is immutable, so sharing one instance across charts cannot let one user
     * change another's colour.
     */
    Color VERY_HIGH_COLOR_UI = new Color(255, 204, 4);
    // Yellow
    Color HIGH_COLOR_UI = new Color(255, 255, 128);

    Color TARGET_COLOR_UI = new Color(41, 206, 150);
    Color LOW_COLOR_UI = new Color(255, 153, 89);
    Color VERY_LOW_COLOR_UI = new Color(254, 56, 57);
    /**
     * GRADIENT_TOP_COLOR_UI and GRADIENT_BOTTOM_COLOR_UI are the very same objects as
     * HIGH_COLOR_UI and LOW_COLOR_UI, as TARGET_COLOR_P is TARGET_COLOR_UI, so == between each
     * pair is true. A top-to-bottom gradient therefore runs from (255,255,128) to (255,153,89).
     */
    Color GRADIENT_TOP_COLOR_UI = HIGH_COLOR_UI;
    Color GRADIENT_BOTTOM_COLOR_UI = LOW_COLOR_UI;
    Color TARGET_COLOR_P = TARGET_COLOR_UI;
    /**
     * The print variants shift the screen colours. LOW_COLOR_PRINT raises green and blue from
     * (153,89) to (185,121), while TARGET_COLOR_PRINT is each component of TARGET_COLOR_UI minus
     * 4: (41,206,150) becomes (37,202,146).
     */
    Color LOW_COLOR_PRINT = new Color(255, 185, 121);
    Color TARGET_COLOR_PRINT = new Color(37, 202, 146);

    // Rendering Constants
    int CHART_WIDTH = 650;
    int MAX_DEFAULT_HEIGHT = 600;
    int MARK_INTERVAL = 50;
    int CHART_HEIGHT = 100;
    int DAY_CHART_HEIGHT = 228;
    /**
     * The outer radius minus the inner radius is 2 on screen (8 - 6) and also 2 for print (6 - 4).
     * Two concentric circles drawn at these radii leave a ring of the same width, while the print
     * point is 2 smaller overall.
     */
    int DATAPOINT_OUTER_RADIUS = 8;
    int DATAPOINT_INNER_RADIUS = 6;
    int PRINT_DATAPOINT_OUTER_RADIUS = 6;
    int PRINT_DATAPOINT_INNER_RADIUS = 4;

    /**
     * These two print fills and HIGH_COLOR_P further down are all Color.WHITE, so the low,
     * very-low and high print fills look alike, whereas TARGET_COLOR_P keeps the on-screen target
     * colour.
     */
    Color LOW_COLOR_P = Color.WHITE;
    Color VERY_LOW_COLOR_P = Color.WHITE;
    // Meter or blood whole or plasma.
    String REF_METHOD_WHOLE_BLOOD = "wmethod";
    String REF_METHOD_PLASMA = "wPlasma";

    String BLOOD_GLUCOSE_RANGES_LABEL = "BloodGlucoseSettings";

    String BLOOD_UNITS_LABEL = "BloodUnits";
    String REFERENCE_METHOD_LABEL = "ReferenceMethod";
    String CARB_UNIT_LABEL = "CarbUnits";

    String BLOOD_GLUCOSE_LABEL = "BloodGlucose";
    String PLASMA_RADIO_BUTTON = "rdPlasma";

    String MMOL_RADIO_BUTTON = "mmol/L";
    String MGDL_RADIO_BUTTON = "mg/dl";
    String WHOLE_BLOOD_RADIO_BUTTON = "Wholeblood";
    String BELOW_LABEL = "below";
    String TARGET_LABEL = "trtarget";
    String ABOVE_LABEL = "above";
    String SETTINGS_HIGH = "Sethigh";
    String SETTINGS_LOW = "Setlow";
    /**
     * MGDL_UNIT and MMOL_UNIT are uppercase with an underscore and differ from MGDL_STR, MMOL_STR
     * and the radio-button values; "MG_DL".equals("mg/dl") is false, as is the case-insensitive
     * comparison, because the separators differ.
     */
    String MGDL_UNIT = "MG_DL";
    String MMOL_UNIT = "MMOL_L";
    String GLUCOSE_LOW_LABEL = "glucoseLow";
    String GLUCOSE_HIGH_LABEL = "glucoseHigh";

    String NUMBER_OF_TIME_PERIODS = "NumberofTimePeriods";
    String TIME_PERIOD_RANGES = "TimePeriodRanges";

    String NEW_METER_DETECTED = "MeterDetected";
    String A_NEW_METER_DETECTED = "newMeterDetected";
    String DECISION = "newDecsion";

    String DOWNLOAD_READING = "DownloadReading";
    String STR_ASSOCIATE = "Associate";
    String ASSOCIATE_SHOW = "AssociateShow";
    String STR_VIEW_REPORTS = "ViewReport";
    String STR_PRINT_REPORT = "printReport";
    String STR_GET_URL = "strgeturl";
    String STR_CANCEL = "strcancel";
    String STR_USE_GLOBAL = "useGlobalSettings";
    String STR_USE_MANUAL = "usePersonalSettigns";

    // metter Option
    String METER_RECOGNIZED_OPTION_1 = "Always Ask Me WhatI Want to do";
    /**
     * The two option lists hold literal sentences, and each first entry is the same literal. The
     * language interns string literals, so METER_RECOGNIZED_OPTION_1 and
     * METER_NOT_RECOGNIZED_OPTION_1 refer to one String object and compare equal even with ==.
     */
    String METER_RECOGNIZED_OPTION_2 = "Automatically DownLoad Readings";
    String METER_RECOGNIZED_OPTION_3 = "Automatically DownLoad Readings and Print Reports";

    String METER_NOT_RECOGNIZED_OPTION_1 = "Always Ask Me WhatI Want to do";
    String METER_NOT_RECOGNIZED_OPTION_2 = "Automatically View Reports Only";
    String METER_NOT_RECOGNIZED_OPTION_3 = "Automatically Print Reports Only";

    /**
     * HIGH_COLOR_P is typed as java.awt.Paint rather than Color, so code that needs Color methods
     * such as getRed must cast it; the object itself is Color.WHITE.
     */
    Paint HIGH_COLOR_P = Color.WHITE;

    // Symbol Sizes constants
    int LOW = 0;
    /**
     * LOW here is an int symbol-size code (0, with NORMAL_SYMBOL at 1), unrelated to LOW_STR,
     * LOW_COLOR_UI or the string HIGH further down.
     */
    int NORMAL_SYMBOL = 1;

    int NUMBER_OF_DAYS = 2;

    /**
     * UPPER_LIMIT, UPPER_LIMIT_METER, MGDLMAXVALUE and MGDL_VERY_HIGH all carry 600, and the int
     * and float forms compare equal (600 == 600.0F is true after widening), so a different limit
     * must be set in each of them.
     */
    int UPPER_LIMIT = 600;
    int UPPER_LIMIT_METER = 600;

    /**
     * The gram limit is ten times the points-and-choices limit (400 against 40), while insulin has
     * its own ceiling of 200.
     */
    int UPPER_LIMIT_CARB_GRAMS = 400;
    int UPPER_LIMIT_CARB_POINTS_CHOICES = 40;
    int UPPER_LIMIT_INSULIN = 200;

    int X_AXIS_BOTTOM = 0;
    /**
     * Axis ids are 0, 2 and 3, so an array indexed by axis id needs length 4 even though only
     * three axes are named.
     */
    int Y_AXIS_LEFT = 2;
    int Y_AXIS_RIGHT = 3;

    String STR_NEWPERSON = "NewPerson";

    String FONT_TYPEB = "ArialB";

    String FONT_TYPEN = "Arial";

    String UPPER_LIMIT_STR = "upperlimit";
    String HIGH_STR = "high_str";
    String TARGET_STR = "target_str";
    String LOW_STR = "low_str";
    String HIGH_STR_PDF = "high_str_pdf";
    String LOW_STR_PDF = "low_str_pdf";

    /**
     * Days are numbered from 0 for Sunday to 6 for Saturday. java.util.Calendar numbers SUNDAY as
     * 1 through SATURDAY as 7, so a Calendar day value must have 1 subtracted before it is used as
     * one of these: Calendar.FRIDAY (6) becomes FRIDAY (5).
     */
    int SUNDAY = 0;
    int MONDAY = 1;
    int TUESDAY = 2;
    int WEDNESDAY = 3;
    int THURSDAY = 4;
    int FRIDAY = 5;
    int SATURDAY = 6;

    /**
     * In the 0-based numbering just above, 1 is MONDAY; in Calendar's 1-based numbering 1 would be
     * SUNDAY, so check which scheme a caller is in before using it.
     */
    int START_DAY_OF_WEEK = 1;

    /**
     * Index i of WEEK_DAYS_INT holds i, and WEEK_DAYS is aligned with the day constants, so
     * WEEK_DAYS[FRIDAY] is "Friday". The final modifier fixes only the array reference; an element
     * written by any code is seen by every reader.
     */
    int[] WEEK_DAYS_INT = { 0, 1, 2, 3, 4, 5, 6 };

    String[] WEEK_DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    // Card Name
    String PIE_CHART = "piechart";
    String BAR_CHART = "barchart";

    int MGDLMINVALUE = 0;
    int MGDLMAXVALUE = 600;
    int MMOLMINVALUE = 0;
    /**
     * The value agrees with converting the mg/dL maximum and scaling by the slider factor: 600 /
     * 18 = 33.33, and × 10 = 333.3, which truncates to 333.
     */
    int MMOLMaxValue = 333;
    int MGDLMINALLOWEDVALUE = 10;
    /**
     * This is likewise consistent with the mg/dL floor of 10: 10 / 18 ≈ 0.56, and × 10 ≈ 5.6,
     * which rounds to 6.
     */
    int MMOLMINALLOWEDVALUE = 6;
    /**
     * The defaults keep low below high and both within 10..600. In the other unit, dividing by the
     * conversion factor of 18, they are 7.5 and about 13.6.
     */
    int MGDLDEFAULTLOWLEVEL = 135;
    int MGDLDEFAULTHIGHLEVEL = 245;
    /**
     * Thumb indices 0 and 1 give the two range thumbs; HYPER_THUMB_INDEX and HYPO_THUMB_INDEX
     * further down continue at 2 and 3, so a slider carrying all four uses indices 0 to 3.
     */
    int GLUCOSERANGE_NUMBER_OFTHUMBS = 2;
    int GLUCOSERANGE_LOWTHUMB_INDEX = 0;
    int GLUCOSERANGE_HIGHTHUMB_INDEX = 1;
    /**
     * Multiplying by 10 turns one decimal place into whole units, so 7.5 becomes 75 and 13.6
     * becomes 136, which an int-valued slider can hold.
     */
    int MMOL_SLIDERFACTOR = 10;

    /**
     * Glucose in mg/dL divided by about 18 gives mmol/L. With int arithmetic, 180 / 18 is exactly
     * 10 but 100 / 18 is 5, so divide in floating point (100 / 18.0 ≈ 5.56) where decimals matter.
     */
    int GLUCOSE_UNIT_CONVERSIONFACTOR = 18;

    int MAX_MGDL_TEXT_LENGTH = 2;
    int MAX_MMOL_TEXT_LENGTH = 3;

    // Slider Panel - BloodGlucose Range
    int GLUCOSE_RANGES = 1;
    /**
     * Counting GLUCOSE_RANGES at 1 just above, the four slider modes take 1 to 4, each once.
     */
    int TIMEPERIOD_RANGES = 2;
    int HYPERHYPO_RANGES = 3;
    int LOGON_RANGES = 4;
    String HYPER_THUMB_IMG = "hyperThumbImg";
    String HYPO_THUMB_IMG = "hypoThumbImg";

    /**
     * With major ticks at 50 and minor ticks at 5, each major interval holds 10 minor steps; the
     * mmol pair below, 30 and 3, keeps the same 10-to-1 ratio.
     */
    int MGDL_MAJOR_TICK_SPACING = 50;
    int MGDL_MINOR_TICK_SPACING = 5;
    /**
     * These are this code's own values. javax.swing.SwingConstants defines HORIZONTAL as 0 and
     * VERTICAL as 1, so only VERTICAL_ORIENTATION coincides with the Swing value, and JSlider
     * rejects orientations other than 0 and 1.
     */
    int VERTICAL_ORIENTATION = 1;
    int HORIZONTAL_ORIENTATION = 2;

    /**
     * Scaled by MMOL_SLIDERFACTOR, a major spacing of 30 is 3.0 mmol/L and a minor spacing of 3 is
     * 0.3 mmol/L.
     */
    int MMOL_MAJOR_TICK_SPACING = 30;
    int MMOL_MINOR_TICK_SPACING = 3;
    /**
     * These three have the same RGB values as LOW_COLOR_UI, TARGET_COLOR_UI and HIGH_COLOR_UI but
     * are separate objects, so equals returns true and == returns false against them.
     */
    Color GLUCOSE_RANGE_BELOW_COLOR = new Color(255, 153, 89);
    Color GLUCOSE_RANGE_TARGET_COLOR = new Color(41, 206, 150);
    Color GLUCOSE_RANGE_ABOVE_COLOR = new Color(255, 255, 128);
    /**
     * The hyper-and-hypo slider has its own below, target and above colours, none equal to the
     * plain range colours above.
     */
    Color HYPERHYPO_GLUCOSE_RANGE_BELOW_COLOR = new Color(236, 238, 149);
    Color HYPERHYPO_RANGE_TARGET_COLOR = new Color(106, 171, 155);
    Color HYPERHYPO_RANGE_ABOVE_COLOR = new Color(239, 170, 142);

    Color HYPER_RANGE_COLOR = new Color(255, 255, 222);
    Color HYPO_RANGE_COLOR = new Color(251, 230, 221);
    /**
     * These thumb indices follow GLUCOSERANGE_HIGHTHUMB_INDEX (1), so hyper is the third thumb and
     * hypo the fourth.
     */
    int HYPER_THUMB_INDEX = 2;
    int HYPO_THUMB_INDEX = 3;
    /**
     * These are java.text.SimpleDateFormat patterns. Fourteen past two in the afternoon, five
     * minutes, formats as "14:05:00" with the first pattern and as "2:05 PM" with the second; the
     * AM/PM text comes from the formatter's locale.
     */
    String HOUR_24_FORMAT = "HH:mm:ss";
    String HOUR_12_FORMAT = "h:mm a";
    /**
     * Both bounds are text, not times, so compare them only after parsing: as strings
     * "9:00:00".compareTo("10:00:00") is positive, because the character '9' sorts after '1'.
     */
    String MINIMUM_TIME = "0:00:00";
    String MAXIMUM_TIME = "24:00:00";
    int MAXIMUM_TIME_PERIOD = 5;

    /**
     * TIME_PERIOD_SLIDER_COLOR has the same RGB as TARGET_COLOR_UI, (41,206,150), but is a
     * separate object.
     */
    Color TIME_PERIOD_SLIDER_COLOR = new Color(41, 206, 150);

    // numbers
    int HOURS_PER_DAY = 24;
    /**
     * 24 × 60 gives 1440 minutes in a day.
     */
    int MINUTES_PER_HOUR = 60;
    /**
     * 60 / 15 gives four minor ticks inside each major interval.
     */
    int TIME_PERIOD_MAJOR_TICK_SPACING = 60;
    int TIME_PERIOD_MINOR_TICK_SPACING = 15;

    int MAX_TIME_PERIOD_TEXTLENGTH = 29;

    // Constants used in Manual Entry Fields
    String STR_DATE = "date";
    String STR_TIME = "time";

    // Manual Entry Dialog related String Constants
    String STR_COMMENTS = "comments";
    String STR_HBA1C = "Hbac";

    String STR_BLOODGLUCOSE = "blood";
    String STR_SAVE = "save";
    // Save & Add button
    String STR_SAVEANDADD = "SaveAndAdd";

    String LBL_SIMPLY_PLUG = "SimplyPlug";
    String LBL_BAYER_METER_ON = "GlucoOn";
    String STR_COPYRIGHT = "copyright";

    String STR_REGISTERED = "registered";
    String STR_DESC_LOCATING = "desc_locating";
    /**
     * STR_YES and STR_NO are lowercase, YES and NO further down are uppercase, and OPTION_YES
     * repeats "yes"; only the lowercase ones equal each other.
     */
    String STR_DIFF_REF_METHOD = "RefMethod";
    String STR_YES = "yes";
    String STR_NO = "no";

    // Data Analysis Status Panel Related String Constants
    String STR_DATA_ANALYSIS = "DATAANALYSIS";
    String STR_NO_OF_READINGS = "NoOfReadings";
    String STR_AVERAGE = "Average";
    String STR_STD_DEVIATION = "StdDeviation";
    String STR_ABOVE_TARGET = "AboveTarget";
    String STR_TARGET = "Target";
    String STR_BELOW_TARGET = "BelowTarget";
    String STR_MIN = "Min";
    String STR_MAX = "Max";
    String STR_MIN_MMOL = "Min_mmol";
    String STR_MAX_MMOL = "Max_mmol";

    String STR_NOMARK = "nomark";
    String STR_NOMARK_BR = "nomark_br";
    /**
     * STR_BEFOREMEAL and STR_AFTERMEAL are all lowercase, while GLUCO_BEFOREMEAL, GLUCO_AFTERMEAL,
     * BEFOREMEAL and AFTERMEAL use "BeforeMeal" and "AfterMeal"; equals distinguishes the two
     * spellings.
     */
    String STR_BEFOREMEAL = "beforemeal";
    String STR_AFTERMEAL = "aftermeal";
    String STR_FASTING_DA = "fasting";

    /**
     * STRING_FASTING holds "Fasting", the same value as GLUCO_FASTING and FASTING, whereas
     * STR_FASTING_DA just above is lowercase.
     */
    String STRING_FASTING = "Fasting";
    String STR_COMMENT = "Comment";
    String STR_CARB_ENTRY = "CarbEntry";
    String STR_INSULIN_ENTRY = "InsulinEntry";
    String STR_OTHERS = "Others";
    String STR_PRE_MEAL = "PreMeal";
    String STR_POST_MEAL = "PostMeal";
    String STR_OVERALL = "Overall";
    String STR_WEEKDAYS = "Weekdays";
    String STR_WEEKENDS = "Weekends";
    /**
     * The STR_ day names equal the WEEK_DAYS entries by value, so
     * WEEK_DAYS[SATURDAY].equals(STR_SATDAY) is true even though the constant's name is shortened.
     */
    String STR_MONDAY = "Monday";
    String STR_TUESDAY = "Tuesday";
    String STR_WEDNESDAY = "Wednesday";
    String STR_THURSDAY = "Thursday";
    String STR_FRIDAY = "Friday";
    String STR_SATDAY = "Saturday";
    String STR_SUNDAY = "Sunday";
    String STR_AVG = "Avg";

    String STR_MINIMUM_MGDL = "Minimum_mgdl";
    String STR_MAXIMUM_MGDL = "Maximum_mgdl";
    String STR_MINIMUM_MMOL = "Minimum_mmol";
    String STR_MAXIMUM_MMOL = "Maximum_mmol";

    // DataAccess related String Constants
    String STR_ID = "Id";
    /**
     * Several of these repeat values found elsewhere: STR_FIRST_NAME equals FIRST_NAME_A
     * ("Firstname"), STR_LAST_NAME equals LAST_NAME_A, and STR_DATE_PEOPLE_LIST equals DOB_A
     * ("DDate").
     */
    String STR_FIRST_NAME = "Firstname";
    String STR_LAST_NAME = "Lastname";
    String STR_GENDER = "Gender";
    String STR_AGE = "Age";
    String STR_CITY = "City";
    String STR_DIABITIES = "Diabities";
    String STR_HOME_PHONE = "Phone";
    String STR_DATE_PEOPLE_LIST = "DDate";
    String DATA_SUMMARY = "datasummary";
    String DISPLAY_AS = "displayas";
    /**
     * This column count is 4, while the STR_ people-list values above number more than four, so it
     * does not follow from counting them.
     */
    int PEOPLELIST_NUMBEROFCOLUMNS = 4;
    String DUP_PERSON = "dupperson";
    String GLUCO_ERR = "glucoerr";

    String STR_VERSION = "Version";
    String STR_CREATE_NEW_PERSON = "Create";
    String STR_FIND_PERSON = "Find";
    String STR_TYPE = "Type";

    String STR_USER_MESSAGE = "Message";
    String STR_USER_TITLE = "Title";

    String MANUALTITLE = "ManulaTitle";
    String MANUALMSG = "ManualMessage";
    String ACTION_DOWNLOAD = "1";
    String ACTION_DWND_PRINT = "2";
    String ACTION_CANCEL = "3";
    String MTR_FOUND = "mtrfound";
    String MTR_DETECT = "mtrdetect";
    String MTR_OUTSYNC = "outsync";
    // Languages
    String STR_ENGLISH = "English";
    /**
     * These are language words, not Locale codes; the underscore-separated codes near the end are
     * what split into Locale parts.
     */
    String STR_GERMEN = "German";
    String STR_FRENCH = "French";
    String STR_SPAINISH = "Spanish";
    String STR_SWEDEN = "Sweden";
    String STR_DEUTSCH = "Deutsch";
    String STR_DANISH = "Danish";
    String STR_NORWEGIAN = "Norwegian";
    String STR_SWEDISH = "Swedish";
    String STR_FINNISH = "Finnish";
    String STR_DUTCH = "Dutch";
    String STR_DOB = "DateOfBirth";
    String EDIT_PROFILE = "editprofile";
    String SPACE_EDIT_PROFILE = "spaceEditprofile";
    String PER_SETTINGS = "persettings";
    String SPACE_PER_SETTINGS = "spacePersettings";
    String MTR_DETAILS = "mtrdetails";
    String METER_NAME = "metername";
    String S_NO = "sno";
    String METER_DATE_MI = "mDate";
    String METER_TIME_MI = "mTime";
    String LAST_DOWNLOAD = "lastDownload";
    String BTN_ASSIGN = "bAssign";
    String BTN_REASSIGN = "bReassign";
    String TIME_12 = "time_format_12";
    String TIME24 = "time_format_24";
    String RESULT_MARKET = "result_marker";
    String ENABLE = "enable";
    String DISABLE = "disable";
    String POST_MEAL_REMINDER = "post_meal_test_reminder";
    String FUNCTION_LEVEL = "func_level";
    String L1_BASIC = "L1-Basic";
    String L2_ADVANCED = "L2-Advanced";
    String LEVEL1 = "Level 1";
    String LEVEL2 = "Level 2";
    String BLD_GLC_RNG_STG = "bld_glc_rng_stg";
    String BTN_CHG_MET = "bChgMet";
    String LBL_WARNING = "label_warning";

    // Icons for Home Buttons
    String BUTTONPEOPLE = "btnPpl";
    /**
     * BUTTONSETTING and ABUTTONSETTING both hold "btnSetting", so the icon name and the
     * button-text name resolve to the same value.
     */
    String BUTTONSETTING = "btnSetting";
    String BUTTONHELP = "btnHelp";
    String METONOFF = "metOnOff";

    String BUTTONHOME = "btnHome";
    String BUTTONCLOSE = "btnClose";

    // Button text
    String ABUTTONSETTING = "btnSetting";
    String ABTNPEOPLE = "AbtnPeople";
    String ABTNPEOPLE_TRENDS = "abtnPeople_Trends";

    String ABTNHELP = "AbtnHelp";

    String BLOODSUGARREADING = "BloodSugarReading";
    String HBA1C = "HbA1cReading";
    String ZOOMINTEXT = "ZoomIn";
    String ZOOMOUTEXT = "ZoomOut";
    String CARBREADING = "CarbEntryTooltip";
    String INSULINREADING = "InsulinEntryTooltip";

    // ICONS
    String APOLLOSYSTEMSTRAY = "ApolloSystemTray";
    String BACK16 = "Back16";
    String BACK24 = "Back24";
    String BAYERLOGO_ON = "bayerlogo_on";
    String BAYERLOGO = "bayerlogo";
    String BAYERLOGO2 = "bayerlogo2";
    String BAYERLOGO3 = "bayerlogo3";

    String BIGROTATION2 = "bigrotation2";
    String CALENDER = "calender";
    String CLOSE_GRY = "close_gry";
    String CLOSE_OFF = "close_off";
    String CLOSE_ON = "close_on";
    String CLOSE_X = "close_x";
    String CONTROLICON_BIG = "controlicon_big";
    String CONTROLICON = "controlicon";
    String CRS_4C_81 = "crs_4C_81";
    String DELETEDICON_BIG = "deletedicon_big";
    String DELETEDICON = "deletedicon";
    String DOTTEDLINE_NAV = "dottedline_nav";
    String DOUBLETHUMBS_HIGH = "doublethumbs_high";
    String DOUBLETHUMBS_LOW = "doublethumbs_low";
    String DOUBLETHUMBS = "doubleThumbs";
    String DELUXESPLASH = "DeluxeSplashScreen";
    String EXIT_OFF = "exit_off";
    String EXIT_ON = "exit_on";
    String EXPORT_GRY = "export_gry";
    String EXPORT_OFF = "export_off";
    String EXPORT_ON = "export_on";
    String EXPORT_X = "export_x";
    String FASTFORWARD16 = "FastForward16";
    String FORWARD16 = "Forward16";
    String GLUCOFACTS_DELUXE = "GlucoFacts_Deluxe";
    // Contour USB
    String CONTOUR_USB_LOGO = "contour_usb_logo";
    String CONTOUR_USB_LOGO_AE = "contour_usb_logo_AE";
    // Glucofacts Powered By Logo
    String POWERED_BY_LOGO = "powered_by_logo";

    String GLUCOFACTSICONSM = "glucofactsICONsm";
    String HELP_OFF_GIF = "help_off_gif";
    String HELP_OFF_PNG = "help_off_png";
    String HELP_ON_GIF = "help_on_gif";
    String HELP_ON_PNG = "help_on_png";
    String HELP_X_GIF = "help_x_gif";
    String HELP_X_PNG = "help_x_png";
    String HIGH = "highPngIcon";
    String HIST_DESMALL = "hist_desmall";
    String HIST_SELSMALL = "hist_selsmall";
    String HOME_BACKGROUND = "home_background";
    String HOME_HELP_OFF = "home_help_off";
    String HOME_HELP_ON = "home_help_on";
    String HOME_HELP_X = "home_help_x";
    String HOME_MET_ON = "home_met_on";
    String HOME_OFF = "home_off";
    String HOME_ON = "home_on";
    String HOME_PEOPLE_OFF = "home_people_off";
    String HOME_PEOPLE_ON = "home_people_on";
    String HOME_PEOPLE_X = "home_people_x";
    String HOME_SETTINGS_OFF = "home_settings_off";
    String HOME_SETTINGS_ON = "home_settings_on";
    String HOME_SETTINGS_X = "home_settings_x";
    String HOME_SETTINGSBUTTON = "home_settingsButton";
    String HOME_TOPLEFT = "home_topLeft";
    String HOME_TOPRIGHT = "home_topRight";
    String HOME_TOPSPACER = "home_topSpacer";
    String HOME_TOPSWOOSHES = "home_topSwooshes";
    String HOME_X_GIF = "home_x_gif";
    String HOME_X_PNG = "home_x_png";
    String ICON_CALENDER = "icon_calendar";
    String ICON_DELETE_PERSON = "icon_delete_person";
    String LEAF = "leaf";

    String LEGEND_PREAPPLE = "legend_preApple";
    String LOGBOOK_POSTAPPLE = "logbook_postApple";
    String LOGBOOK_PREAPPLE = "logbook_preApple";
    String LOGBOOKICON = "logbookIcon";
    String LOGO_PRO = "logo_pro";
    String LOW_PNG = "low_png";

    String METER_CONNECTED = "meter_connected";

    String METER_DETECTING = "meter_detecting";
    String METER_GRY = "meter_gry";

    String METER_MINI_OFF = "meter_mini_off";
    String METER_MINI_ON = "meter_mini_on";
    String METER_CONNECTED_SMALL = "meter_medium";
    String METER_CONNECTED_TILT = "meter_medium_tilted";

    String METER_NOTCONNECTED = "meter_notconnected";
    String METER_OFF_002 = "meter_off_002";
    String METER_OFF = "meter_off";
    String METER_ON = "meter_on";
    String METER_SCANNING_GRY = "meter_scanning_gry";
    String METER_TILTED = "meter_tilted";
    String METER_TILTED_SMALL = "meter_tilted_small";
    String METER_X = "meter_x";
    String MINUSSIGN = "minusSign";
    String PATIENTS_OFF = "patients_off";
    String PATIENTS_ON = "patients_on";
    String PATIENTS_X = "patients_x";

    String HOME_ON_APL = "home_on_apl";
    String HOME_OFF_APL = "home_off_apl";
    String TRENDS_ON_APL = "trends_on_apl";
    String TRENDS_OFF_APL = "trends_off_apl";
    String SETTINGS_ON_APL = "settings_on_apl";
    String SETTINGS_OFF_APL = "settings_off_apl";
    String HELP_ON_APL = "help_on_apl";
    String HELP_OFF_APL = "help_off_apl";
    String CLOSE_ON_APL = "close_on_apl";
    String CLOSE_OFF_APL = "close_off_apl";

    String PIE_DESMALL = "pie_desmall";
    String PIE_SELECTED = "pie_selected";
    String PIE_SELSMALL = "pie_selsmall";
    String PLB_BLANK = "plb_blank";
    String PLB_NOTES_BIG = "plb_notes_big";
    String PLB_NOTES = "plb_notes";
    String PLB_POST_TBL = "plb_post_tbl";
    String PLB_POST = "plb_post";
    String PLB_PRE_TBL = "plb_pre_tbl";
    String ICON_CARB_11x11 = "Carb.png";
    String ICON_INSULIN_11x11 = "Insulin.png";
    String SMALL_BLOOD_DROP_ICON = "SmBldDrop.png";

    // Fasting Icons
    String ICON_FASTING = "icon_fasting";
    /**
     * The extensions differ in case, "GIF" here and "gif" for COMMENTS_ICON. JAR entries and most
     * Unix file systems are case-sensitive, so "Carb14.GIF" does not match a file named
     * "Carb14.gif".
     */
    String ICON_FASTING_11x11 = "Icon_Fasting.GIF";
    String ICON_CARB_14x14 = "Carb14.GIF";
    String ICON_INSULIN_14x14 = "Insulin14.GIF";
    String ICON_FASTING_14x14 = "Fasting14.GIF";
    String PLB_PRE = "plb_pre";
    String COMMENTS_ICON = "Comment_Icon.gif";
    String PLUSSIGN = "plusSign";
    String PREFS_OFF = "prefs_off";
    String PREFS_ON = "prefs_on";
    String PREFS_X = "prefs_x";
    String PRINT_GRY = "print_gry";
    String PRINT_MINI_OFF = "print_mini_off";
    String PRINT_MINI_ON = "print_mini_on";
    String PRINT_OFF = "print_off";
    String PRINT_ON = "print_on";

    String SIMPLE_PRINT_OFF = "simple_print_off";
    String SIMPLE_PRINT_ON = "simple_print_on";

    String PRINT_X = "print_x";
    String SIMPLE_PRINT_X = "simple_print_x";
    String REWIND16 = "Rewind16";
    String REDALERT = "redalert";
    String YELLOWALERT = "yellowalert";

    String SETTINGS_OFF = "settings_off";
    String SETTINGS_ON_GIF = "settings_on_gif";
    String SETTINGS_ON_PNG = "settings_on_png";

    String SETTINGS_X = "settings_x";
    String TAB_METER_OFF = "tab_meter_off";

    String TAB_METER_ON = "tab_meter_on";

    String TAB_PROFILE_OFF = "tab_profile_off";

    String TAB_PROFILE_ON = "tab_profile_on";

    String TAB_REPORTS_OFF = "tab_reports_off";

    String TAB_REPORTS_ON = "tab_reports_on";

    String TAB_SETTINGS_OFF = "tab_settings_off";

    String TAB_SETTINGS_ON = "tab_settings_on";

    String TARGET = "target";

    String THUMB_BLANK = "thumb_blank";

    String USER_GUIDE_ICON = "UserGuideIcon";

    /**
     * The file names say zoomon and zoomoff where the constants say in and out, so search by the
     * constant, not by the file name.
     */
    String ZOOMIN_OFF = "zoomon_off.png";
    String ZOOMIN_ON = "zoomon_on.png";
    String ZOOMOUT_OFF = "zoomoff_off.png";
    String ZOOMOUT_ON = "zoomoff_on.png";

    /**
     * POST_MEAL and PRE_MEAL are hyphenated display words, distinct from STR_POST_MEAL
     * ("PostMeal") and STR_PRE_MEAL ("PreMeal").
     */
    String POST_MEAL = "Post-meal";
    String PRE_MEAL = "Pre-meal";

    /**
     * FONT sizes related Definitions
     */
    // Font used by default.
    Font SET_FONT_LOOK = new Font(null, Font.PLAIN, 10);
    /**
     * java.awt.Font takes a name, a style and a point size; the style is Font.PLAIN, Font.BOLD,
     * Font.ITALIC, or BOLD|ITALIC for both. SET_FONT_LOOK, declared just above with a null name,
     * gets the logical name "Default" under Font's rules.
     */
    Font SET_FONT_AXES_LOOK = new Font("Arial", Font.BOLD, 12);

    /**
     * This has the same name, style and size as SET_FONT_AXES_LOOK, so the two compare equal but
     * are separate objects; changing one leaves screen and print axes differing.
     */
    Font SET_AXES_FONT_PRINT_LOOK = new Font("Arial", Font.BOLD, 12);

    /**
     * The title font matches SETFONT24_BOLD in name, style and size.
     */
    Font SET_TITLE_FONT_LOOK = new Font("Arial", Font.BOLD, 24);
    Font SET_SUMMARY_TITLE_FONT_LOOK = new Font("Arial", Font.BOLD, 12);
    Font SET_TICK_FONT_LOOK = new Font("Arial", Font.PLAIN, 11);
    Font SET_SCALE_FONT_LOOK = new Font("Arial", Font.PLAIN, 11);

    /**
     * If the named family is not installed, java.awt falls back to its default logical font, so on
     * such systems this renders at size 13 in that substitute.
     */
    Font ARIAL_NARROW = new Font("Arial Narrow", Font.PLAIN, 13);

    /**
     * The plain series runs through sizes 9 to 17 and then 24, with SETFONT18 placed among the
     * bold ones; the number in each name here equals its point size.
     */
    Font SETFONT09 = new Font("Arial", Font.PLAIN, 9);

    Font SETFONT10 = new Font("Arial", Font.PLAIN, 10);

    Font SETFONT11 = new Font("Arial", Font.PLAIN, 11);
    Font SETFONT11_ITALIC = new Font("Arial", Font.ITALIC, 12);

    Font SETFONT12 = new Font("Arial", Font.PLAIN, 12);

    Font SETFONT13 = new Font("Arial", Font.PLAIN, 13);

    Font SETFONT14 = new Font("Arial", Font.PLAIN, 14);

    Font SETFONT15 = new Font("Arial", Font.PLAIN, 15);

    Font SETFONT16 = new Font("Arial", Font.PLAIN, 16);

    Font SETFONT17 = new Font("Arial", Font.PLAIN, 17);

    Font SETFONT24 = new Font("Arial", Font.PLAIN, 24);
    /**
     * The bold series covers 9 to 17, 21 and 24; each Font is immutable, so one instance can be
     * passed to any number of components.
     */
    Font SETFONT09_BOLD = new Font("Arial", Font.BOLD, 9);

    Font SETFONT10_BOLD = new Font("Arial", Font.BOLD, 10);

    Font SETFONT11_BOLD = new Font("Arial", Font.BOLD, 11);

    Font SETFONT12_BOLD = new Font("Arial", Font.BOLD, 12);

    Font SETFONT13_BOLD = new Font("Arial", Font.BOLD, 13);

    Font SETFONT14_BOLD = new Font("Arial", Font.BOLD, 14);

    Font SETFONT15_BOLD = new Font("Arial", Font.BOLD, 15);

    Font SETFONT16_BOLD = new Font("Arial", Font.BOLD, 16);
    Font SETFONT16_BOLDITALIC = new Font("Arial", Font.ITALIC, 16);

    Font SETFONT17_BOLD = new Font("Arial", Font.BOLD, 17);

    Font SETFONT18 = new Font("Arial", Font.PLAIN, 18);

    Font SETFONT21_BOLD = new Font("Arial", Font.BOLD, 21);

    Font SETFONT23_BOLD = new Font("Arial", Font.BOLD, 24);

    Font SETFONT24_BOLD = new Font("Arial", Font.BOLD, 24);
    /**
     * SETNEWCOLOUR and SET_BLUE_COLOUR are opaque blues, (1,50,121) and (3,99,215).
     */
    Color SETNEWCOLOUR = new Color(1, 50, 121);

    /**
     * All four arguments are 0, so alpha is 0 and the colour is fully transparent; painting with
     * it under the default source-over rule leaves the pixels below unchanged.
     */
    Color SETBLANKCOLOUR = new Color(0, 0, 0, 0);

    Color SET_BLUE_COLOUR = new Color(3, 99, 215);

    // Marker Tool Tip
    String LABEL_ABOVE_TARGET = "above_target";
    String LABEL_BELOW_TARGET = "below_target";
    String LABEL_TARGET_READING = "target_reading";
    // Date Format
    String DDMMYY = "day-month";
    /**
     * DDMMYY and MMDDYY hold the words "day-month" and "month-day", not formatter patterns; pass
     * them to SimpleDateFormat and the letters would be read as pattern letters.
     */
    String MMDDYY = "month-day";
    // DateFormat() constants.
    String HOUR24 = "24-hour";
    /**
     * HOUR24 and HOUR12 are word labels, unlike HOUR_24_FORMAT and HOUR_12_FORMAT, which are the
     * patterns themselves.
     */
    String HOUR12 = "12-hour";
    // Show All People
    String showAllPeopleOn_LABEL = "showAllPeopleOn_LABEL";

    String showAllPeopleOff_LABEL = "showAllPeopleOff_LABEL";
    // Labels for AssociateMeter
    String associateMeterTitle = "associateMeterTitle";
    String associateMeterMsg = "associateMeterMsg";

    String multipleReferenceTitle = "MultipleReference";
    String multipleCarbUnitTitle = "MultipleCarbUnits";
    String multipleRefUnitTitle = "MultipleRefUnits";

    String downloadCompleteTextforPrint = "downloadCompleteTextforPrint";
    String downloadCompleteText = "downloadCompleteText";

    String TRENDS = "Trends";
    String SUMMARY_PIE = "SummaryPie";
    String SUMMARY_BAR = "SummaryBar";
    String LAST_WEEK = "lastWeek";
    String LAST_2WEEKS = "last2Weeks";
    String LAST_MONTH_LBL = "lastMonth";
    String LAST_2MONTHS = "last2Months";
    String LAST_3MONTHS = "last3Months";

    // Reports page

    String AllReadings = "AllReadings";

    String IncludAllReadings = "IncludAllReadings";

    String SAVE_BUTTON = "SaveButton";

    String REVERT_BUTTON = "Revert";

    String RESTORE_DEFAULT_BUTTON = "RestoreDefaultButton";

    String CONTENT_AUTO_PRINT = "ContentAutoPrint";

    String PRINT_REPORTS = "PrintReports";

    String DATE_RANGE_SELECT = "DateRange";

    String PRINTPDF = "PrintPdf";

    String EXPORTCSVFILE = "ExportCSVFile";
    String PRINTDATERANGE = "PrintDateRange";

    String PRINT_TEMP_PERSON = "PrintTemp";
    String CURRENT_RANGE = "CurrentRange";
    /**
     * CURRENT_RANGE_CHECK and STR_CURRENT_RANGE both hold "CurrentRange_Check", just as
     * PRINTREPORTS and PRINT_REPORTS1 both hold "print_reports1", so either name of a pair gives
     * the same value.
     */
    String CURRENT_RANGE_CHECK = "CurrentRange_Check";

    String SAVE_PDF = "SavePDF";

    String EXPORT_AGREE = "AgreeCSV";

    String EXPORT_DISAGREE = "DiagreeCSV";

    String PRT_REPORTS = "PrtReports";

    String SELECT_REPORTS = "SelectReports";
    String GR_PRINT_SELECT_REPORTS = "GrPrintSelectReports";

    String EXPORT_AGREEMENT = "ExportAgreement";

    String PRINT_ATTENTION = "PrintAttention";

    String PRINT_ISSUE_STRING = "PrintIssueString";

    String MAKE_DEFAULT = "MakeDefault";
    String STR_CURRENT_RANGE = "CurrentRange_Check";

    String PRINTREPORTS = "print_reports1";
    String PRINTREPORTSPANEL = "PrintReportsPanel";

    String PRINT_RPT_TEMP_PER = "PrintRptTempPer";
    String STR_PEPORT = "Report";
    String STR_LOGBOOK_HEADER = "LogbookHeader";
    String STR_TREND_HEADER = "TrendHeader";
    String STR_DAY_HEADER = "DayHeader";
    String STR_WEEK_HEADER = "WeekHeader";
    String STR_SUMMARY_HEADER = "SummaryHeader";

    // HbA1c Readings Percent Label on Bar Chart
    String STR_READINGS_PERCENT = "readings_percent";
    // Bar Chart - Summary PDF
    String STR_PERCENTAGES = "percentages";
    String STR_EMPTYROWTEXT = "emptyrowtext";
    // Meter State Exceptions
    String ME01_INVALID_METER = "ME01";
    /**
     * The meter codes run from "ME01" to "ME15", each once. Not every code group is four
     * characters: "RPT01" and "FPD01" below have five, so parse by prefix rather than by fixed
     * width.
     */
    String ME02_COMM_ERROR = "ME02";
    String ME03_COMM_ERROR = "ME03";
    String ME04_COMM_ERROR = "ME04";
    String ME05_COMM_ERROR = "ME05";
    String ME06_COMM_ERROR = "ME06";
    String ME07_COMM_ERROR = "ME07";
    String ME08_UNSUPPORTED_METER = "ME08";
    String ME09_COMM_ERROR = "ME09";
    String ME10_INVALID_DATE = "ME10";
    String ME11_TIMEOUT_ERROR = "ME11";
    String ME12_COMM_ERROR = "ME12";
    String ME13_INVALID_METER = "ME13";
    String ME14_UNSUPPORTED_DEVICE = "ME14";
    String ME15_UNANTICIPATED_ERROR = "ME15";
    // General Exceptions
    String GE01_UNKNOWN_ERROR = "GE01";
    String GE02_UNKNOWN_ERROR = "GE02";
    String GE_03_MANUALERROR = "GE03";
    String RD01_READ_CORRUPT = "RD01";

    // DataBase Exceptions
    String DB01_DATABASE_ERROR = "DB01";
    /**
     * The database codes "DB01" to "DB13" are zero-padded to two digits, so "DB02" sorts before
     * "DB10" as a string.
     */
    String DB02_DATABASE_ERROR = "DB02";
    String DB03_DATABASE_ERROR = "DB03";
    String DB04_DATABASE_ERROR = "DB04";
    String DB05_DATABASE_ERROR = "DB05";
    String DB06_DATABASE_ERROR = "DB06";
    String DB07_DATABASE_ERROR = "DB07";
    String DB08_DATABASE_ERROR = "DB08";
    String DB09_DATABASE_ERROR = "DB09";
    String DB10_DATABASE_ERROR = "DB10";
    String DB11_DATABASE_ERROR = "DB11";
    String DB12_DATABASE_ERROR = "DB12";
    String DB13_DATABASE_ERROR = "DB13";

    String MC_AUTOSETUP_LABEL = "autoSetupNote";
    String MC_INSTALLSETUP_LABEL = "installSetupNote";

    // Properties Error
    String PR01_PROPERTIES_ERROR = "PR01";
    String PR02_PROPERTIES_ERROR = "PR02";

    // Report Exceptions
    String RPT01_ERROR = "RPT01";
    String FPD01_FONTS_NOT_PRESENT = "FPD01";
    /**
     * METER_IS_EMPTY and CANCEL_PRESSED are word identifiers rather than letter-and-digit codes,
     * so a check for the code shape does not match them.
     */
    String METER_IS_EMPTY = "METER_IS_EMPTY";
    String CANCEL_PRESSED = "CANCEL_PRESSED";

    /**
     * The IO codes go from "IO01" to "IO06", each once.
     */
    String IO01_UNKNOWN_ERROR = "IO01";
    String IO02_HELPFILE_MISS = "IO02";
    String IO03_SETT_CORRUPT = "IO03";
    String IO04_IO_EXCEPTION = "IO04";
    String IO05_INVALID_DATA_CHECKSUM = "IO05";
    String IO06_DB_COMMIT_INPROGRESS = "IO06";

    String BS01_UNABLE_TO_LAUNCH_URL = "BS01";
    String RD01_READ_ERROR = "RD01";
    String DB01_OPER_ERROR = "DBO1";
    String GE01_CLASS_NOT_FOUND = "GE01";

    /**
     * In SimpleDateFormat letters "yyyyMMdd" mean calendar year, month and day of month, producing
     * eight digits with no separators. Case matters: "mm" would be minutes and "DD" day of year.
     */
    String METER_DATE_FORAMT = "yyyyMMdd";
    String DATE_FEATURE = "Date";
    String DATE_SET_TO_METER = "SystemDate";
    String TIME_FEATURE = "Time";

    String MANUAL_NGSP = "Reference_NGSP";
    String MANUAL_SELECT = "Reference_Selects";
    String MANUAL_IFCC = "Reference_IFCC";
    String MANUAL_JDS = "Reference_JDS";
    String MANUAL_Mono = "Reference_Mono";
    String MANUAL_BLOODGLUCOSE = "Manual_BloodGlucose";
    String MANUAL_PLASMA = "Plasma";
    String MANUAL_IDONTKNOW = "idontknow";
    String MANUAL_DEPROTEINIZED_PROTEIN = "dep_protein";
    /**
     * These seven keys take each value from 1 to 7 exactly once, though not in source order, so a
     * switch over them has no overlapping cases.
     */
    int KEY_ASSOCIATE = 1;
    int KEY_RECOGNISED = 2;
    int KEY_RECOGNISED_REPORT = 6;
    int KEY_RECOGNISED_PRINT = 7;
    int KEY_NOT_RECOGNISED = 3;
    int KEY_TEMP_REPORT = 4;
    int KEY_PRINT_REPORT = 5;

    // warning messages
    String WARNING1 = "warning1";
    String WARNING2 = "warning2";
    String WARNING3 = "warning3";
    String WARNING4 = "warning4";
    String WARNING5 = "warning5";
    String WARNING6 = "warning6";
    String WARNING7 = "warning7";
    String TARGET_RANGE_TITLE = "targetRangeErrorTitle";
    String BS_RANGE_TITLE = "bsErrorTitle";

    String LAUNCHDIALOG = "LaunchDialog";
    String CON_DETECT_MTR_PORT = "ConDetectMtrPort";

    String SCANALLPORT = "ScanAllPort";
    String SCANSEL = "ScanSel";
    String DETECTPORT = "DetectPort";
    String USE = "Use";
    String STATUS_MTR = "Status";
    String COM1 = "Com1";
    String METER_DETECTED = "MtrDetect";
    String COM2 = "Com2";
    String AVAILABLE = "Available";
    String INVALID_SELECTION = "NoPort";
    String PORT_BUSY = "PortinUse";
    String DETECTED = "Detected";
    /**
     * BMI_DETECTED is "detected" and DETECTED is "Detected"; equals treats them as different.
     */
    String BMI_DETECTED = "detected";
    // Dynamic Labels
    String SCAN_METER = "SCAN_METER";
    String MANAGECON = "ManageCon";
    String CONNVIAUSB = "ConnViaUsb";
    /**
     * AUTOSETUP holds "Auto-Setup" with a hyphen, while AUTOSETUP_COM further down holds
     * "autoSetup"; they are not interchangeable.
     */
    String AUTOSETUP = "Auto-Setup";
    String SERIALPORT = "SerialPort";
    String SCANFORMETER = "ScanMeter";

    String LIFE_DIABETES = "lifeDiabetes";

    // Website button
    String HOME_TRENDS_BIG_BUTTON = "home_Trends_On_button";

    String HOME_WEBSITE_BIG_BUTTON = "home_Website_On_button";

    String HOME_WEBSITE_OFF_BUTTON = "home_Website_Off_button";
    String HOME_TRENDS_OFF_BUTTON = "home_Trends_Off_button";
    String HOME_SETTINGS_APOLLO_OFF_BUTTON = "home_Setup_Apollo_off";
    String HOME_HELP_APOLLO_OFF_BUTTON = "home_Help_Big_Apollo_off";

    String HOME_SIMPLE_PRINT_OFF_BUTTON = "home_SimplePrint_Off_button";
    String HOME_SIMPLE_PRINT_ON_BUTTON = "home_SimplePrint_On_button";

    String SIMPLE_WINS = "simple_wins";

    String BUTTON_TRACKS_TRENDS = "track_trends";
    String BUTTON_CONTOUR_WEB = "contour_web";
    String BUTTON_SIMPLE_PRINTS = "simple_prints";

    String SUMMARY_UP_A = "summary_A";
    String SELECT_DAYS = "select_days";
    String SELECT_REPORTS_A = "select_Reports";
    String CHECK_APPLY_A = "check_apply_a";
    String GENERAL_A = "general";
    String PRINT_REPORTS_A = "print_reports_a";
    String PLUGGED_APL = "plugged_apl";
    String PLUGGED_APL_EVOL = "plugged_apl_evol";
    String DOWNLD_ONLY_RDS_A = "downld_only_rds_a";
    String DOWNLD_PRINT_RDS_A = "downld_print_rds_a";

    String PRNT_RPRTS_OPTN_A = "print_rprts_optn_a";
    String CANCEL_A = "cancel_a";
    String SAVE_CHANGES_A = "save_changes_a";

    String PIE_CHART_A = "pie_chart_a";

    String BAR_CHART_A = "bar_chart_a";

    /**
     * These are fixed English literals. SimpleDateFormat's "a" field takes its text from the
     * locale's DateFormatSymbols, so in other locales its output need not equal AM or PM.
     */
    String AM = "AM";
    String PM = "PM";

    // Apollo Time Period Selection Panel

    String EMorning = "EMorning";
    /**
     * Morning, Midday, Afternoon, Evening and Night equal MORNING, MIDDAY, AFTERNOON, EVENING and
     * NIGHT further down, but EMorning ("EMorning") differs from EARLYAM ("Earlyam").
     */
    String Morning = "Morning";
    String Midday = "Midday";
    String Afternoon = "Afternoon";
    String Evening = "Evening";
    String Night = "Night";

    String T12AMPM = "T12AMPM";
    String T12PMAM = "T12PMAM";
    String T6AM2PM = "T6AM2PM";
    String T2PM10PM = "T2PM10PM";

    String T10AM6PM = "T10AM6PM";
    String T12PM6PM = "T12PM6PM";

    String T6AM12PM = "T6AM12PM";
    String T6AM11PM = "T6AM11PM";
    String T4AM1PM = "T4AM1PM";

    // Target range Panel
    String validationMsgHi = "validationMsgHi";
    /**
     * The validation keys come in high, high-and-low, and low triples; the mg/dL and mmol/L
     * variants further down follow the same three-part layout.
     */
    String validationMsgHiLo = "validationMsgHiLo";
    String validationMsgLo = "validationMsgLo";

    String apolloMsgHi = "apolloMsgHi";
    String apolloMsgHiLo = "apolloMsgHiLo";
    String apolloMsgLo = "apolloMsgLo";

    String sample = "sample";
    String DACtrlDelNote = "DACtrlDelNote";
    String HbA1cPer = "HbA1cPer";
    String pre = "pre";
    String manual = "manual";
    String control = "control";
    String deleted = "deleted";
    String other = "other";
    String Serial = "Serial";
    String NameID = "NameID";
    String Created = "Created";
    String MeterName = "MeterName";
    String Serial2 = "Serial2";
    String DA = "DA";
    /**
     * Page and of are separate values; PAGE_OF near the end is a different single value
     * ("PageOfMF").
     */
    String Page = "Page";
    String of = "of";
    String post = "post";
    String DAPdf = "DAPdf";
    String NoMarkPdf = "NoMarkPdf";
    String HbA1cPdf = "HbA1cPdf";
    String BLOOD_SUGAR = "BloodSugar";
    String TIME_PERIOD1 = "SettingCardTimePeriod";
    /**
     * YES and NO are uppercase, so "YES".equals(STR_YES) is false.
     */
    String YES = "YES";
    String NO = "NO";

    String INVDATA = "InvData";
    String CANCELCHANGES = "CancelChanges";

    String SETTEXT_SAVE = "settext_save";
    String SAVE_AS_PDF_TEMPORARY_PERSON = "save_as_pdf_temporary_person";
    String SAVE_AS_PDF = "save_as_pdf";
    String SAVE_AS_CSV = "save_as_csv";
    String PRINT_REPORTS_TEMPORARY_PERSON = "print_reports_temporary_person";
    String PRINT_REPORTS1 = "print_reports1";
    String SETTEXT_PRINT = "settext_print";

    String TEMPPERSON = "TempPerson";
    String NEWPROFILE = "NewProfile";
    String ASSOCIATE_PERSON = "AssociatePerson";
    String TEMPREPORT = "TempReport";
    String OR = "Or";

    /**
     * EARLYAM is the only one of these six whose value differs from its mixed-case twin in the
     * period-name block above.
     */
    String MORNING = "Morning";
    String MIDDAY = "Midday";
    String EVENING = "Evening";
    String EARLYAM = "Earlyam";
    String AFTERNOON = "Afternoon";
    String NIGHT = "Night";
    String CREATED1 = "Created";
    String PEOPLENEWPERSON = "PeopleNewPerson";
    String UPDATE = "update";
    String METERINFOCURRENT = "MeterInfoCurrent";
    String METERINFOGLUCOFACTS = "MeterInfoGlucofacts";
    String METERINFOMETERSETTINGS = "MeterInfoMETERSETTINGS";
    String METERINFODATEFO = "MeterInfoDateFo";
    String METERINFOTIMEFORM = "MeterInfoTimeForm";
    String METERINFOBUZZER = "MeterInfoBuzzer";
    String METERINFORESULT = "MeterInfoResult";
    String METERINFOTRENDS = "MeterInfoTrends";
    String METERINFOFUNCTION = "MeterInfoFunction";
    String METERINFOPOSTMEAL = "MeterInfoPost-Meal";
    String METERINFOBUZZERLEVEL = "MeterInfoBuzzerLevel";
    String METERINFOSOUND = "MeterInfoSound";
    String METERINFOPOSTMEALTEST = "MeterInfoPostMealTest";
    String METERINFOMM = "MeterInfoMM";
    String METERINFODD = "MeterInfoDD";
    /**
     * These hold only uppercase letters. As a SimpleDateFormat pattern, uppercase "DD" would mean
     * day of year and "YYYY" week year, unlike the lowercase letters in METER_DATE_FORAMT.
     */
    String MMDDYYYY = "MMDDYYYY";
    String DDMMYYYY = "DDMMYYYY";
    String METERINFO12 = "MeterInfo12";
    String METERINFO24 = "MeterInfo24";
    String METERINFOON = "MeterInfoon";
    String METERINFOOFF = "MeterInfooff";
    String METERINFOL1 = "MeterInfoL1";
    String METERINFOL2 = "MeterInfoL2";
    String METERINFO7 = "MeterInfo7";
    String METERINFO14 = "MeterInfo14";
    String METERINFO30 = "MeterInfo30";
    String METERINFO90 = "MeterInfo90";
    String METERINFOHIGH = "MeterInfohigh";
    String METERINFOLOW = "MeterInfolow";
    String METERINFO1_0 = "MeterInfo1.0";
    String METERINFO1_5 = "MeterInfo1.5";
    String METERINFO2_0 = "MeterInfo2.0";
    String METERINFO2_5 = "MeterInfo2.5";
    String METERINFOHILO = "MeterInfoHiLo";
    String METERINFOCURSTATUS = "MeterInfoCurStatus";
    String METERINFOCURSTATUSNOT = "MeterInfoCurStatusNot";

    /**
     * DATASUMMARY and DATA_SUMMARY both hold "datasummary".
     */
    String DATASUMMARY = "datasummary";
    String NUMBEROFREAD = "NumberOfRead";
    String DATAMIN = "DataMin";
    String DATAMAX = "DataMax";
    String CONTROLREADING = "ControlReadings";
    String AVGTESTS = "AvgTests";
    String DAYSCOVERED = "DaysCovered";
    String DAYSWITHOUT = "DaysWithout";
    String BEFOREMEAL = "BeforeMeal";
    String AFTERMEAL = "AfterMeal";
    String DELETEDREADING = "DeletedReadings";
    /**
     * HBA1CREADING equals HBA1C ("HbA1cReading"), while HBA1CREADINGS is the uppercase
     * "HBA1CREADING"; they differ only by case and so do not match.
     */
    String HBA1CREADING = "HbA1cReading";
    String HBA1CREADINGS = "HBA1CREADING";
    String CARBENTRIES = "CarbEntries";
    String INSULINENTRIES = "InsulinEntries";
    String PANELSUMMARY = "PanelSummary";
    String SummaryPanelMsg = "SummaryPanelMsg";
    String MGDLVALIDATIONMSGHI = "mgdlValidationMsgHi";
    String MGDLVALIDATIONMSGHILO = "mgdlValidationMsgHiLo";
    String MGDLVALIDATIONMSGLO = "mgdlValidationMsgLo";

    String MMOLVALIDATIONMSGHI = "mmolValidationMsgHi";
    String MMOLVALIDATIONMSGHILO = "mmolValidationMsgHiLo";
    String MMOLVALIDATIONMSGLO = "mmolValidationMsgLo";
    String ApolloValMgdlHi1 = "ApolloValHimgdl1";
    String ApolloValMgdlHi2 = "ApolloValHimgdl2";
    String ApolloValMgdlLo1 = "ApolloValLomgdl1";
    String ApolloValMgdlLo2 = "ApolloValLomgdl2";
    String ApolloValMmolHi1 = "ApolloValHimmol1";
    String ApolloValMmolHi2 = "ApolloValHimmol2";
    String ApolloValMmolLo1 = "ApolloValLommol1";
    String ApolloValMmolLo2 = "ApolloValLommol2";
    String PROGRESSBARSTEP = "ProgressBarStep";

    String PROGRESSBARIMPORT = "ProgressBarImport";
    String PROGRESSBARCONTINUE = "ProgressBarContinue";
    String IMPORTPROGRESSSTEP = "ImportProgressStep";

    String MANUALWHOLEBLOOD = "ManualWholeBlood";
    String MANUALCAPILLARY = "ManualCapillary";

    String PROGRESSBARDAYLABEL = "progressbardaylabel";
    String PROGRESSBARDAYRANGE = "progressbardayrange";
    String GluProgBar = "GluProgBar";
    String GluProgBar2 = "GluProgBar2";
    String TOOLTIP = "ToolTip";
    String SELECTTIME = "SelectTime";
    String LOGBOOKMANUAL = "LogBookmanual";
    String PANELMANUALDATE = "PanelmanualDate";
    String PANELMANUALTIME = "PanelmanualTime";
    String PANELMANUALEX = "Panelmanualex";
    String PANELMANUALBLOOD = "PanelmanualBlood";
    String PANELMANUALREFERENCEMET = "PanelmanualReferenceMet";
    String PANELMANUALCOMM = "PanelmanualComm";
    String PANELMANUALCOMMONLY = "PanelmanualCommOnly";
    String PANELMANUALHB = "PanelmanualHb";
    String DISPLAY_HBA1C = "Hba1cDisplayValue";
    String PANELMANUALNO = "PanelmanualNo";
    String PANELMANUALEXDATE = "panelmanualexdate";
    String PANELMANUALSAVE = "Save";
    String IDONTKNOW = "IDontKnow";
    String MANUALPLASMA = "ManualPlasma";
    String MANUALDEPRO = "ManualDepro";
    String MANUALREF1 = "ManualRef1";
    String MANUALREF2 = "ManualRef2";
    String MANUALREF3 = "ManualRef3";
    String MANUALREF4 = "ManualRef4";

    String MANUALTIME = "ManualTime";
    String MANUALENTRYDATE = "ManualEntryDate";

    String MANUALENTRYTIME = "ManualEntryTime";
    String MANUALENTRYFUTURE = "ManualEntryFuture";
    String MANUALENTRYYEAR = "ManualEntryYear";
    String MANUALENTRYBLOODSUGAR = "ManualEntryBloodSugar";
    String MANUALENTRYBLOODGLUCOSE = "ManualEntryBloodglucose";
    String MANUALENTRYHBA1C = "ManualEntryHbA1C";
    String MANUALENTRYCARBS = "ManualEntryCarb";
    String MANUALENTRYINSULIN = "ManualEntryInsulin";
    String MANUALENTRYCOMMENT = "ManualEntryComment";
    String MANUALENTRYHBA1CREF = "ManualEntryHbA1cref";
    String MANUALENTRYCOMMENTS = "ManualEntrycomments";

    String MANUALENTRYHBA1CERROR = "ManualEntryHba1cError";
    String MANUALENTRYCOMMENTERROR = "ManualEntryCommentError";
    String MANUALENTRYBGERROR = "ManualEntryBSError";
    String MANUALENTRYCARBERROR = "ManualEntryCarbsError";
    String MANUALENTRYINSULINERROR = "ManualEntryInsulinError";
    String MANUALENTRYREFMISMATCH = "ManualEntryRefMisMatch";
    String DATERANGECHANGE = "DateRangeChange";
    String DATERANGESELECT = "DateRangeSelect";
    String DATERANGEFROM = "DateRangefrom";
    String DATERANGESTARTDATE = "DateRangeStartDate";
    String DATERANGEENDDATE = "DateRangeEndDate";
    String DATERANGESETTINGS = "DateRangesettings";
    String DATERANGEDEFAULT = "DateRangeDefault";

    // Edit Profile constants
    String FIRST_NAME_A = "Firstname";
    /**
     * LAST_NAME_A equals STR_LAST_NAME ("Lastname"), DOB_A equals STR_DATE_PEOPLE_LIST ("DDate")
     * and DATERANGEUITO equals TO ("To").
     */
    String LAST_NAME_A = "Lastname";
    String DOB_A = "DDate";
    String DATERANGEUITO = "To";
    String APPLY = "apply";

    String TempProgTransfer1 = "TempProgTransfer1";
    String TempProgTransfer2 = "TempProgTransfer2";

    // Meter Dialog
    String SYNCMETERSTAT = "SyncMeterStat";
    String SYNCTEMPTRANSFER = "SyncTempTransfer";
    String SYNCDOWNLOAD = "SyncDownload";
    String SYNCMETER = "SyncMeter";
    String SYNCKEEPMETER = "SyncKeepMeter";
    String OUTSYNCMETER = "OutSyncMeter";
    String OUTSYNC = "OutSync";
    String METERRECNEW = "MeterRecNew";
    String METERRECADD = "MeterRecAdd";
    String METERRECASSOCIATE = "MeterRecAssociate";
    String METERRECVIEW = "MeterRecView";
    String METERRECPRINT = "MeterRecPrint";
    String METERRECNEWMETER = "MeterRecnewmeter";
    String METERRECWHAT = "MeterRecWhat";

    String GLOBALSETMANAGE = "GlobalSetManage";
    String GLOBALSETDATABASE = "GlobalSetDatabase";
    String GLOBALSET = "GlobalSet";
    String GLOBALSETDATINFO = "GlobalSetDatInfo";
    String GLOBALSETCUR = "GlobalSetCur";
    String GLOBALSETMETERCOMM = "GlobalSetMeterComm";
    String GLOBALSETNOTRE = "GlobalSetnotre";
    String GLOBALSETISREC = "GlobalSetisrec";
    String GLOBALSETALWAYSASK = "GlobalSetAlwaysAsk";
    String GLOBALSETAUTO1 = "GlobalSetAuto1";
    String GLOBALSETAUTO2 = "GlobalSetAuto2";
    String GLOBALSETAUTO3 = "GlobalSetAuto3";
    String GLOBALSETAUTO4 = "GlobalSetAuto4";
    String GLOBALSETSEEOPTIONS = "GlobalSetseeoptions";
    String GLOBALSETLANG = "GlobalSetLang";

    // Status Bar

    String ENABLED_IGU = "enabled";
    /**
     * DISABLED is "disabled" and DISABLE is "disable"; they are different strings.
     */
    String DISABLED = "disabled";

    // Dialog strings
    String DIALOGPROGMETER = "DialogProgMeter";
    String DIALOGPROGTEMPVIEW = "DialogProgTempView";
    String DIALOGPROGPRINT = "DialogProgPrint";

    String READINGS_TRANSFERRED = "readings_transferred";
    String SECONDS_REMAINING = "seconds_remaining";
    String METER_STATUS_DOWNLOADCOMPLETE = "meter_status_downloadComplete";
    String METER_STATUS_DOWNLOADING = "meter_status_downloading";
    String METER_STATUS_DOWNLOAD_VIEW_REPORTS = "meter_status_downloadAndViewReports";
    String METER_STATUS_DOWNLOAD_PRINT_REPORTS = "meter_status_downloadAndPrintReports";
    /**
     * DIALOGCANCEL holds "Cancel", as OPTION_CANCEL does, while STR_CANCEL is "strcancel" and
     * CANCEL is "3".
     */
    String DIALOGCANCEL = "Cancel";

    // Help message keys
    String HELPPEOPLEPEOPLE = "HelpPeoplePeople";
    String HELPFIND = "HelpFind";
    String HELPSORT = "HelpSort";
    String HELPADD = "HelpAdd";
    String HELPEDIT = "HelpEdit";
    String HELPPERSONALISE = "HelpPersonalizeMeter";
    String HELPSETT = "HelpSett";
    String HELPUSE = "HelpUse";
    String HELPCHANGE1H = "HelpChange1h";
    String HELPCHANGEAPOLLO = "HelpChangeApollo";
    String HELPCHANGE3H = "HelpChange3h";
    String HELPSET = "HelpSet";
    String HELPDELETE = "HelpDelete";
    /**
     * HELPIMP ("HelpIMP") and HELP_IMP ("HelpImp") differ only in case, so they are different
     * values.
     */
    String HELPIMP = "HelpIMP";
    String HELP_IMP = "HelpImp";

    String HELPLOCATE = "HelpLocate";
    String HELPCREATE = "HelpCreate";
    String HELPSELECT = "HelpSelect";
    String HELPVIEW = "HelpView";
    String HELPVIEWREPORTS = "HelpViewReports";
    String HELPREPORTS = "HelpReports";
    String HELPCHANGE = "HelpChange";
    String HELPVIEWREAD = "HelpViewRead";
    String HELPIDENTIFY = "HelpIdentify";
    String HELPCONNECT = "HelpConnect";
    String HELPREDVERTICALBAR = "HelpRedVerticalBar";
    String HELPMANUAL = "HelpMANUAL";
    String HELPADD1 = "HelpAdd1";
    String HELPUSEDATETIME = "HelpUseDateTime";
    String HELPADD2 = "HelpAdd2";
    String HELPUSE1 = "HelpUse1";
    String HELPUSE2 = "HelpUse2";
    String HELPEDIT1 = "HelpEdit1";
    String HELPDELETE1 = "HelpDelete1";
    String HELPRINTING = "HelpPrinting";
    String HELPPRINT = "HelpPrint";
    String HELPSIMPLEPRINT = "HelpSimplePrint";
    String HELPPRINTREP = "HelpPrintRep";
    String HELPSELECTREP = "HelpSelectRep";
    String HELPSAVEREP = "HelpSaveRep";
    String HELPSAVECSV = "HelpSaveCSV";
    String HELPAPP = "HelpAPP";
    String HELPVIEWAPP = "HelpViewApp";
    String HELPSPECIFY = "HelpSpecify";
    String HELPCHANGE1 = "HelpChange1";
    String HELPCHANGE2 = "HelpChange2";
    String HELPCHANGE3 = "HelpChange3";
    String HELPUPDATEDATETIME = "HelpUpdateDateTime";
    String HELPCHANGEMETERTARGET = "HelpChangeMeterTargets";
    String HELPCONN = "HelpConn";
    String HELPORDER = "HelpOrder";
    String HELPENSERIAL = "HelpEnableDisableSer";
    String HELPTURNON = "HelpTurnOn";
    String HELPASSIGN = "HelpAssign";
    String HELPDOWNLOAD = "HelpDownload";
    String HELPPERSONLIZE = "HelpPersonalize";
    String HELPUPDATETARGET = "HelpUpdateTargets";
    String HELPCHANGEBLOODTARGET = "HelpUpdateBloodTarget";
    String HELPCHANGEMETERSETTINGS = "HelpChangeMeterSettings";
    String HELPCHANGEHYPERHYPOPCBARR = "HelpChangeHyperHypoPCBarr";
    String HELPCHANGEHYPERHYPOABARR = "HelpChangeHyperHypoABarr";
    String HELPCHANGETREND = "HelpTrendSett";
    String HELPFORMATS = "HelpChangeFormats";
    String HELPCONTOUR = "HelpLearnContour";

    String HELPSYS = "HelpSYS";
    // Troubleshooting
    String HELPPRODUCT = "HelpGetUpdate";
    String HELPVIEWGUIDE = "HelpViewGuide";
    String HELPREMOVE = "HelpUninstall";
    String HELPTRAYICON = "HelpTrayIcon";
    String HELPMETER1 = "HelpMeter1";
    String HELPMETER2 = "HelpMeter2";
    String HELPCONNECTION = "HelpConnection";
    String HELPMETER3 = "HelpMeter3";
    String HELPUNSUPP = "HelpUnsupp";
    String HELPPORT = "HelpPort";
    String HELPDOWNLOAD1 = "HelpDownload1";
    String HELPLONGMETER = "HelpLongMeter";
    String HELPPERSONAL = "HelpPersonal";
    String HELPBEFOREAFTER = "HelpBeforeAfterMeal";
    String HELPCARBMENU = "HelpCarbMenu";
    String HELPCARBINSULININFO = "HelpCarbInsulinInfo";
    String HELPHIGHLOW = "HelpHighLow";
    String HELPTARGETRANGEERROR = "HelpTargetRangeError";
    String HELPBSWARNING = "HelpBSWarning";
    String HELPALL = "HelpAll";
    String HELPLOGBOOK1 = "HelpLogbook1";
    String HELPLOGBOOK2 = "HelpLogbook2";
    String HELPNEED = "HelpNeed";
    String HELPNON = "HelpNon";
    String HELPE_14 = "HelpE-14";
    String HELPHIDEDA = "HelpHideDABoth";
    String HELPCARBINSENTRIES = "HelpCarbInsulinEntriesBoth";
    String HELPSHOWCARBINSULIN = "HelpShowCarbInsulinTrendsBoth";
    String HELPERROR = "HelpError";

    String HELPMETER4 = "HelpMeter4";
    /**
     * The error keys skip some numbers: no constant holds "Error4", "Error7", "Error8", "Error11"
     * or "Error12", so building "Error" + n in a loop reaches keys with no constant here.
     */
    String HELPERROR1 = "Error1";
    String HELPERROR2 = "Error2";
    String HELPERROR3 = "Error3";
    String HELPERROR5 = "Error5";
    String HELPERROR6 = "Error6";
    String HELPERROR9 = "Error9";
    String HELPERROR10 = "Error10";
    String HELPERROR13 = "Error13";
    String HELPERROR14 = "Error14";
    String HELPERROR15 = "Error15";
    String HELPERROR16 = "Error16";
    String HELPERROR17 = "Error17";
    /**
     * HELPPRINTING holds "HelpPrinting", the same value as HELPRINTING above.
     */
    String HELPPRINTING = "HelpPrinting";
    String HELPMETER = "Helpmeter";

    String HELPERROR18 = "Error18";
    String HELPERROR19 = "Error19";
    String HELPERROR20 = "Error20";
    String HELPERROR21 = "Error21";
    String HELPERROR22 = "Error22";
    String HELPERROR23 = "Error23";
    String HELPERROR24 = "Error24";
    String HELPERROR25 = "Error25";
    String HELPERROR26 = "Error26";
    String HELPERROR27 = "Error27";
    String HELPERROR28 = "Error28";
    String HELPERROR29 = "Error29";
    String HELPERROR30 = "Error30";
    String HELPERROR31 = "Error31";
    String HELPERROR32 = "Error32";
    String HELPERROR33 = "Error33";

    String LICENCE = "licence";

    String INSTANCE_OF_APPLICATION = "instance_of_application";

    String CREATEDTIME = "createdtime";

    String DATAMAPPERMODIFIEDTIME = "datamappermodifiedtime";

    // DataMapper xml
    String DATAMAPPERCREATEDBY = "datamappercreatedby";

    String DATAMAPPERMODIFIEDBY = "modifiedby";

    String DATAMAPPERBLOOD_UNITS = "datamapperblood_units";

    String COUNTRY_ID = "country_id";

    /**
     * CARBINSULIN holds "Carb/Insulin"; the slash is a path separator if this text ever becomes
     * part of a file name.
     */
    String BLOODSUGARTREND = "bloodsugartrend";
    String STDDAY = "StdDay";
    String STDWEEK = "StdWeek";
    String CARBINSULIN = "Carb/Insulin";
    String SUMMARYOFREADINGS = "SummaryofReadings";
    String PEOPLEIMPORT = "PeopleImport";
    String PEOPLEIMPORT2 = "PeopleImport2";
    String PEOPLEIMPORTDATA = "PeopleImportdata";
    String PEOPLECREATED = "PeopleCreated";
    String NULLVALUE = "Nullvalue";
    String DACTRLDELNOTE = "DACtrlDelNote";
    String DAPDF = "DAPdf";
    String NOMARKPDF = "NoMarkPdf";
    String DHBA1CPDF = "HbA1cPdf";
    String IMPORTBROWSESTEP = "ImportBrowseStep";
    String IMPORTBROWSE = "ImportBrowse";
    String IMPORTBROWSEERROR = "ImportBrowseError";
    String IMPORTCONFLICTSTEP = "ImportConflictStep";
    String ImportConflictHTML = "ImportConflictHTML";
    String ImportWizardHTML = "ImportWizardHTML";
    String INTRODUCTION = "Introduction";
    String GESTATIONAL = "Gestational";
    String FEMALE = "Female";
    String MALE = "Male";
    String IDNUM = "IDNum";
    String GENDER = "Gender";
    /**
     * The short month names are JAN to DEC without a separate short May; MAY ("May") serves as
     * both the full and the short form.
     */
    String DAY = "day";
    String MONTH = "Month";
    String JANUARY = "January";
    String MARCH = "March";
    String MAY = "May";
    String JULY = "July";
    String AUGUST = "August";
    String OCTOBER = "October";
    String DECEMBER = "December";
    String APRIL = "April";
    String JUNE = "June";
    String SEPTEMBER = "September";
    String NOVEMBER = "November";
    String FEBRUARY = "February";
    String YEAR = "Year";
    String PROFILEDATEFORMAT1 = "profiledateformat1";
    String SELECT = "SelectDots";
    String PROFILEDATE = "profiledate";
    String PROFILEAM = "profileam";
    String PROFILEPM = "profilepm";
    String JAN = "Jan";
    String FEB = "Feb";
    String MAR = "Mar";
    String APR = "Apr";
    String JUN = "Jun";
    String JUL = "Jul";
    String AUG = "Aug";
    String SEP = "Sep";
    String OCT = "Oct";
    String NOV = "Nov";
    String DEC = "Dec";
    String PROFILEDATEFORMAT2 = "profiledateformat2";
    String PROFILEDELETE = "profiledelete";
    String PROFILEDELETEACCNT = "profiledeleteaccnt";
    String PROFILEWOULD = "profilewould";
    String INSERT = "insert";

    /**
     * These underscore-separated names (person_GUID, Start_Date and so on) are exact strings, so
     * any store keyed by them must use the same case and underscores.
     */
    String PERSONGUID = "person_GUID";
    String SELECTED_DATERANGE = "Selected_DateRange";
    String START_DATE = "Start_Date";
    String END_DATE = "End_Date";
    String USE_SETTINGS_NEXTTIME = "Use_Settings_NextTime";
    String CREATION_TIME = "Creation_Time";
    String ISMETERDETECTED = "IsMeterDetected";
    String ISMETERRECOGNIZED = "IsMeterRecognized";
    String METEROPTIONS = "MeterOptions";
    String METERID = "MeterId";
    String PRODUCT_CODE = "Product_Code";
    String FAMILY = "Family";
    String TYPE = "Type";
    String SERIAL_NUMBER = "Serial_Number";
    String METERRESULTYES = "meterresultyes";

    String CONNECTIONENABLED = "connectionenabled";
    String CONNECTIONDISABLED = "connectiondisabled";
    String DIALOGMETERPRINT = "DialogMeterPrint";
    String DIALOGMETERREADINGS = "DialogMeterReadings";
    String DIALOGMETERDETECT = "DialogMeterDetect";
    String DIALOGMETERASSIGNED = "DialogMeterassigned";
    String DIALOGMETERLIKETO = "DialogMeterliketo";
    String DIALOGASSOCIATEDATANOT = "dialogassociatedatanot";

    String EDIT_PROFILE1 = "Edit_Profile";
    String SAVE_AS_DUPLICATE = "Save_as_Duplicate";

    String DUPLICATEPERSONMESSAGE = "duplicatepersonmessage";

    String VIEW_REPORTS_ONLY = "View_Reports_Only";
    String PRINT_REPORTS_ONLY = "Print_Reports_Only";
    String ASSOCIATE_TO_AN_EXISTING = "Associate_to_an_Existing";
    String ADD_NEW_PERSON = "add_new_person";
    String DIALOGMULTIPLEWARNING1 = "dialogmultiplewarning1";
    String DIALOGMULTIPLECARBUNITS = "dialogmultipleCarbUnits";
    String DIALOGMULTIPLEREFUNITS = "dialogmultipleRefUnits";
    String REGISTER_LABEL = "register";
    String REGISTER_MAIL = "registerMail";
    String REGISTER_NOT = "registerNot";
    String REGISTER_PAGE = "registrationPage";
    String SETDATE_A = "setDate";
    String SETTIME_A = "setTime";
    String AUTOLOG_A = "autoLog";
    String SELECT_LANGUAGE_A = "selectLanguage";
    /**
     * ON_A and OFF_A repeat ON and OFF.
     */
    String ON_A = "on";
    String OFF_A = "off";
    String AgreeHtml = "AgreeHtml";
    String DisagreeHtml = "DisagreeHtml";
    String mDetectionLocating = "mDetectionLocating";
    String mDetectionFound = "mDetectionFound";

    String BLOOD_GLUCOSE_LABEL_MGDL_STR = "BloodGlucosemg/dL";

    /**
     * String.split takes a regular expression in which "|" means alternation, so split on
     * Pattern.quote(PipeSymbol) or "\\|"; split(PipeSymbol) divides between every character.
     */
    String PipeSymbol = "|";

    String REF_HOME_PHONE = "HomePhone";

    // Calendar in Date Range Panel
    /** "Today" label for Date Range Panel */
    String Today = "Today";
    String MonthYearTitle = "MonthYearTitle";
    String YearDecrButtonImage = "YearDecrButtonImage";
    String YearDecrButtonShort = "YearDecrButtonShort";
    String YearDecrButtonLong = "YearDecrButtonLong";

    String MonthDecrButtonImage = "MonthDecrButtonImage";
    String MonthDecrButtonShort = "MonthDecrButtonImage";
    String MonthDecrButtonLong = "MonthDecrButtonLong";

    String MonthIncrButtonImage = "MonthIncrButtonImage";
    String MonthIncrButtonShort = "MonthIncrButtonShort";
    String MonthIncrButtonLong = "MonthIncrButtonLong";

    String YearIncrButtonImage = "YearIncrButtonImage";
    String YearIncrButtonShort = "YearIncrButtonShort";
    String YearIncrButtonLong = "YearIncrButtonLong";

    /**
     * In a class that implements this interface, a bare IllegalStateException in an expression
     * means this String field, while in type positions such as new IllegalStateException() it
     * still means the exception class.
     */
    String IllegalStateException = "IllegalStateException";
    String ThreeDash = "---";
    String REQ_MOBILE_PHONE = "MOBILE_PHONE";
    String REQ_STATE = "State_Province";
    String REQ_ZIP = "Zip_Postal_Code";

    String mREQUIRED_FIELDS = "Required_Fields";
    String EMERGENCY_CONTACT = "Emergency_Contact";
    String REQ_PHY_NAME = "Physician_Name";
    String REQ_DOB = "Date_of_Birth";
    String spaceReportview = "spaceReportview";

    String Loading = "Loading";
    String AssignedMeter = "AssignedMeter";
    String configure = "configure";

    String DatabaseSetupTool = "DatabaseSetupTool";
    String SelectDots = "SelectDots";

    String DatabaseInformation = "databaseInformation";

    String BrowseInformation = "BrowseInformation";

    String WouldYou = "WouldYou";

    String CREATE_A_NEW_DATABASE_AND_CHOOSE_THE_LOCATION = "CREATE_A_NEW_DATABASE_AND_CHOOSE_THE_LOCATION";

    String SELECT_AN_EXISTING_DATABASE = "SELECT_AN_EXISTING_DATABASE";

    String Browse = "Browse";

    /**
     * ManualEntry equals GLUCO_MANUALENTRY ("ManualEntry").
     */
    String ManualEntry = "ManualEntry";
    String Percentage = "percentage";
    /**
     * HBA1C_MMOL_TYPE is the unit text "mmol/mol", while Percentage is the key "percentage".
     */
    String HBA1C_MMOL_TYPE = "mmol/mol";

    // Localization
    String Ok = "ok";
    /**
     * Ok is lowercase "ok", like OKBUTTON, whereas OK is "4" and OKBTN and OPTION_OK are "Ok".
     */
    String LicenceAgreement = "LicenceAgreement";

    // INSTALLER Related Constants
    String DBCreate = "DBCreate";
    String Select2 = "Select2";
    String DBSetupDig = "DBSetupDig";
    String DBChooseDir = "DBChooseDir";
    String SelectDB = "SelectDB";
    /* for manual entry message dialog box */
    String MANUL_ENTRY_HEADER = "manualEnteryHeader";
    String ADD_READING_HEADER = "AddReadingHeader";

    String RADIOBT_ICON_TEXT = "radioBtIconText";

    String SYSTEMTRAY_MSG = "SystemTrayTooltipMsg";
    String SYSWARNINIG = "SystemTrayWarninig";
    String SYSTRAYMSG = "SystemTrayWarningMessage";

    String BROWSE_SINGLE = "BrowseSingle";
    String IMPORT_SINGLE_RADIOBUTTON = "ImportSingleFileRadioButton";
    String IMPORT_FOLDER_RADIONBUTTON = "ImportFolderRadioButtonSelect";
    String ONE_SIDED_HIGH_THUMB_IMG = "one_sided_high_thumb_img";
    String ONE_SIDED_LOW_THUMB_IMG = "one_sided_low_thumb_img";

    String OK_SAVE = "okSave";
    String USER_INFO1 = "userInfo1";
    String DONTSHOW = "dontShow";
    String USER_INFO2 = "userInfo2";
    String USER_INFO3 = "userInfo3";
    String BUTTON_METER_RANGE = "mtrRng";
    String BUTTON_GLCO_RANGE = "glcoRng";
    String APPOLO_QUICK_START = "apploquickstart";
    String APOLLO_EVOLUTION_QUICK_START = "apploevolutionquickstart";
    // Apollo Evolution
    String APOLLO_EVOLUTION_STARTUP_TITLE = "apolloEvolutionStartUpTitle";
    String UPDATE_CHK = "updateChk";
    String METER_WARNING = "meterWarning";

    String CHANGE_GLUCO = "changeGluco";
    String METER_HEADER_DESCRIPTION = "meter_info_desc";

    // Apollo Evolution - glucotracker screen 1
    String UPDATE_METER_LABEL = "update_meter_label";
    String BELOW_SCALE = "belowScale";
    String ABOVE_SCALE = "aboveScale";
    String BEFORE_FOOD = "beforeFood";
    String AFTER_FOOD = "afterFood";
    /**
     * FASTING holds "Fasting", the same as STRING_FASTING and GLUCO_FASTING.
     */
    String FASTING = "Fasting";
    String DONT_FEEL = "dontFeel";
    String SICK = "sick";
    String ACTIVITY = "activity";
    String STRESS = "stress";
    String CONTROL = "controlMarker";
    String TIME_AFTER_FOOD = "timeAfterFood";
    String HOURS = "hours";
    String GLOBAL_DATE_CHECKBOX = "globalChangeDateCheckBox";
    String GLOBAL_UPDATE_CHECKBOX = "globalUpdateCheckBox";
    String BLOOD_GLUCO_SYNCH = "bloodGlucoSynch";
    String DATE_BLOOD_SYNCH = "dateBloodSynch";
    String DATE_TIME_SYNCH = "dateTimeSynch";
    String OUTSIDE_CURRENT_DATE_RANGE = "outSideCurrentRange";
    String OUTSIDE_CURRENT_DATE_RANGE_TITLE = "outOfRangeTitle";
    String TWELVEOCLOCK = "twelveOClock";

    String EIGHTOCLOCK = "eightOClock";
    String SIXTEENCLOCK = "sixteenClock";
    String SIXOCLOCK = "sixOClock";
    String EIGHTEENOCLOCK = "eighteenOClock";
    String FIVETHIRTY = "fiveThirty";
    String TENOCLOCK = "tenOClock";
    String FOURTEENTHIRTY = "fourteenThirty";
    String NINTEENTHIRY = "ninteenThiry";

    String BLOOD_SUGAR_VALIDATION_STRING_MGDL = "bloodSugarValidationMGDL";

    String BLOOD_SUGAR_VALIDATION_STRING_MMOL = "bloodSugarValidationMMOL";

    String HIGHLABELSTRING_MGDL = "highLabelStringMgdl";

    String TARGETLABELSTRING_MGDL = "targetLabelStringMgdl";

    String LOWLABELSTRING_MGDL = "lowLabelStringMgdl";

    String HIGHLABELSTRING_MMOL = "highLabelStringMmol";

    String TARGETLABELSTRING_MMOL = "targetLabelStringMmol";

    String LOWLABELSTRING_MMOL = "lowLabelStringMmol";

    // Apollo Evolution - Import Screens
    String STEP_ONEOF_THREE = "stepOneOfThree";
    /**
     * Only the first and third steps have constants; neither holds a second-step value.
     */
    String STEP_THREEOF_THREE = "stepThreeOfThree";
    /**
     * CANCELIMPRT is the lowercase word "cancel", distinct from CANCEL ("3") and
     * CANCEL_TEXT_IMPORT ("cancelButtonText").
     */
    String CONTINUE = "continue";
    String IMPORT = "import";
    String FINISHED = "finished";
    String DONE = "done";
    String CANCELIMPRT = "cancel";
    String INSTANCEMSG = "instaneCheckMsg";

    // alert messages

    String MULTIPLEMETERMSG = "multipleMterMsg";
    String LAUNCHFAILMSG = "ApollolaunchFailMsg";
    String LAUNCHGFMSG = "launchGlucofactMsg";
    String BROWSEMASSSTORAGE = "browseMassStorage";
    String EXITMSG = "exitMsg";
    String INSTALLGFMSG = "installGlucofactsMsg";
    String DONTASKAGAINMSG = "dontAskAgainMsg";
    String INSTALLGFTITLE = "installGfTitle";
    String MULTIPLESOFTWARETITLE = "multipleSoftwareTitle";
    String MULTIPLESOFTWARELBL = "multipleSoftwareLabel";
    String SOFTWAREONMETER = "softwareOnMeter";
    String SOFTWAREONPC = "softwareOnPC";
    String NOTNOWBTN = "NotNow";
    /**
     * OKBTN holds "Ok", the same as OPTION_OK.
     */
    String OKBTN = "Ok";

    // Trends page
    String CUSTOM_DATES = "customDates";
    /**
     * ALL_READINGS ("allReadings") and AllReadings ("AllReadings") differ only in the first
     * letter's case.
     */
    String ALL_READINGS = "allReadings";

    String HB_EX = "hbEx";
    String BLOODSUGAR_EX = "bloodSugarEx";

    String BLOODSUGAR_EX_MMOL = "bloodSugarExmmol";

    String COMMENTS_MAXCHAR = "commentsMaxChar";
    // Log Book Messages
    String BLOODSUGAR_READING_LGBK = "bloodSugarReadingLgBk";
    /**
     * LOW_READING_LGBK ("lowReading") and HIGH_READING_LGBK ("highReading") differ from LOWREADING
     * and HIGHREADING only by the case of the first letter.
     */
    String LOW_READING_LGBK = "lowReading";
    String HIGH_READING_LGBK = "highReading";
    String HB_READING_LGBK = "hbReadingLgBk";
    String CARB_ENTRY_LGBK = "carbEntryLgBk";
    String INSULIN_ENTRY_LGBK = "insulinEntryLgBk";
    String NO_READINGS = "no_Readings";
    /**
     * These two literals are display text; joined with a space they read "Temporary Person".
     */
    String TEMPORARY_PERSON_FIRST_NAME = "Temporary";
    String TEMPORARY_PERSON_LAST_NAME = "Person";

    // AutoSetup
    String COMMUNICATIONPORT = "communicationPort";
    String AUTOSETUP_COM = "autoSetup";

    String HYPER_MIDDLE_IMAGE = "hyper_middle_image";
    String HYPER_LEFT_IMAGE = "hyper_left_image";
    String HYPER_RIGHT_IMAGE = "hyper_right_image";
    String HYPO_MIDDLE_IMAGE = "hypo_middle_image";
    String HYPO_LEFT_IMAGE = "hypo_left_image";
    String HYPO_RIGHT_IMAGE = "hypo_right_image";
    String APOLLO_STARTUP_TITLE = "apolloStartUpTitle";
    // Apollo welcome screen
    String CONTOUR_LOGO = "CONTOUR_LOGO";

    String CONTOUR_LOGO_AE = "CONTOUR_LOGO_AE";
    String TRAYMETER = "TRAYMETER";
    String TRAYMETER_AE = "TRAYMETER_AE";
    String APOLLO_LEBEL = "apollo_label";

    String TYPEONE = "typeOne";
    String TYPETWO = "typeTwo";
    /**
     * GESTATIONALDIABETES holds "Gestational", the same as GESTATIONAL.
     */
    String GESTATIONALDIABETES = "Gestational";
    String SELECTOPT = "SelectOpt";
    String CHARTS_TITLE = "chartTitle";
    String HYPO_INDIVIDUAL_IMAGE = "Hypo_Individual_Image";
    String HYPER_INDIVIDUAL_IMAGE = "Hyper_Individual_Image";
    String MULTIPLEMETERTITLE = "MultipleMeterDialogTitle";

    String BLOODSUGARVALUE_MGDL = "ApBSV_mgdl";
    String BLOODSUGARVALUE_MMOL = "ApBSV_mmol";

    String USER_GUIDE_DESC = "UserGuideDes";

    String GLUCO_DELUXE_LINK = "glucoDeluxeLink";
    String USER_GUIDE_UNIT_MSG = "UserGuideUnitMeasure";

    String CONTOUR_LINK = "CONTOURLink";
    String CONTOUR_USB = "CONTOURUsbLink";
    String BREEZE_LINK = "BreezeLink";

    String APOLLO_USER_GUIDE_DESC1 = "ApolloUserGuideDescLine1";
    String APOLLO_USER_GUIDE_DESC2 = "ApolloUserGuideDescLine2";
    String APOLLO_USER_GUIDE_DESC3 = "ApolloUserGuideDescLine3";
    String APOLLO_LINK = "ApolloLink";
    // Log Properties Screen
    String HTML_HEADER = "htmlHeader";

    /**
     * The log-screen values come in header, row and footer triples per section, with the directory
     * sections adding a dir entry beside the file entry.
     */
    String BARR_PROPS_HEADER_HTML = "barracuda_props_header_html";

    String BARR_PROPS_ROW_HTML = "barracuda_props_row_html";

    String BARR_PROPS_FOOTER_HTML = "barracuda_props_footer_html";

    String SYS_ENV_HEADER_HTML = "sys_env_header_html";

    String SYS_ENV_ROW_HTML = "sys_env_row_html";

    String SYS_ENV_FOOTER_HTML = "sys_env_footer_html";

    String SYS_PROPS_HEADER_HTML = "sys_props_header_html";

    String SYS_PROPS_ROW_HTML = "sys_props_row_html";

    String SYS_PROPS_FOOTER_HTML = "sys_props_footer_html";

    String APP_HOME_HEADER_HTML = "app_home_header_html";

    String APP_HOME_DIR_HTML = "app_home_dir_html";

    String APP_HOME_FILE_HTML = "app_home_file_html";

    String APP_HOME_FOOTER_HTML = "app_home_footer_html";

    String APP_DB_HEADER_HTML = "app_db_header_html";

    String APP_DB_DIR_HTML = "app_db_dir_html";

    String APP_DB_FILE_HTML = "app_db_file_html";

    String APP_DB_FOOTER_HTML = "app_db_footer_html";

    String APP_LOGS_HEADER_HTML = "app_log_header_html";

    String APP_LOGS_DIR_HTML = "app_log_dir_html";

    String APP_LOGS_FILE_HTML = "app_log_file_html";

    String APP_LOGS_FOOTER_HTML = "app_log_footer_html";

    String LOG_FILES = "Logfiles";

    String RUNTIME_HTML = "runtime_html";

    String FOOTER_HTML = "footer_html";

    String REFRESH_LABEL = "refresh_label";

    String SAVE_LABEL = "save_label";

    // CD insertion
    String CDPROMPTMSG = "CDPromtMsg";

    // Locales
    String SWEDISH = "sv_SE";
    /**
     * Each code is the Locale.toString form, parts joined by underscores. Splitting "no_NO_B"
     * gives language no, country NO and variant B, and new Locale("no", "NO", "B") prints back as
     * that text; the other codes, including GERMAN_VARIANT, have only two parts.
     */
    String FINNISH = "fi_FI";
    String DANISH = "da_DK";
    String NORWEGIAN = "no_NO_B";
    String ENGLISH = "en_US";
    String GERMAN_VARIANT = "de_DE";
    String SPANISH = "es_ES";
    String FRENCH_CANADA = "fr_CA";
    String ITALIAN = "it_IT";
    String PORTUGUESE = "pt_PT";
    String DUTCH_NETHERRLANDS = "nl_NL";
    String SLOVENIAN = "sl_SI";
    String CROATIAN = "hr_HR";
    String GREEK = "el_GR";

    String LINE_THUMB_IMG = "lineThumbImg";
    String HEADERHIGH_HYPER_LOW_HYPO = "headerHigh_hyper_Low_hypo";

    String METER_SETTING_INVALID = "meterSettingInvalid";
    String METERINFO_CURRENT_STATUS = "MeterInfoCurrentStatus";
    String METERINFO_CURRENT_STATUS_DETECTED = "MeterInfoCurrentStatusDetected";
    String METERINFO_CURRENT_STATUS_NOTDETECTED = "MeterInfoCurrentStatusNotDetected";
    String CUSTOMER_SUPPORT = "CustomerSupport";
    String CUSTOMER_SUPPORT_LINK = "CustomerSupLink";
    String NOMARKSOF_NO = "noMarkOfNo";
    String NOMARKSOF_MARK = "noMarkOfMark";
    String PAGE_OF = "PageOfMF";

    String EDITREADING="EditReading";
    String EDITREADINGMANUALLY="Editmanually";

    // Language
    String SKULANGTITLE = "SKULangTitle";
    String LANGSELECTIONLBL = "SKULangLabel";

    // lock file error msg
    String WGF_LOCKERROR_MESSAGE = "fileAlreadyInUse";

    String MULTISLIDER_VIEWALL = "multiSliderViewAll";
    String MULTISLIDER_TARGET = "multiSliderTarget";
    String MULTISLIDER_HYPERHYPO = "multiSliderHyperHypo";

    // PDF Print - DA Header strings

    String PDF_PRINT_DA_HEADER_DATA = "pdfPrintDAHeaderData";
    String PDF_PRINT_DA_HEADER_ANALYSIS  ="pdfPrintDAHeaderAnalysis";

    String MANAGECONNECTION_OR = "manageConncetionOR";

    String IMPORTAS_DUPLICATE = "importAsDuplicate";
    String IMPORT_LAST_FIRSTNAME = "importLastFirstName";

    // Out of Memory error msg
    String OUT_OF_MEMORY = "outOfMemory";

    String UPDATE_SOFT_WITH_METER = "UpdateSoftwareWithMeter";
    String CORRUPT_BLOOD_READING = "CorruptBloodSugarReading";
    String CUSTOMER_SUPPORT_PHONE = "CustomerSupportPhone";

    String BACK_TEXT_IMPORT = "backButtonText";
    String NEXT_TEXT_IMPORT = "nextButtonText";
    String FINISH_TEXT_IMPORT = "finishButtonText";
    String CANCEL_TEXT_IMPORT = "cancelButtonText";

    String HOME_PANEL_HTTP = "HomePanelHttp";
    String HELP_PANEL_APOLLO_HTTP = "HelpPanelApolloHttp";
    String HELP_PANEL_CUST_SUPP_HTTP = "HelpPanelCustSuppHttp";

    String REGI_CHECK_HTTP = "RegiCheckHttp";
    String INSTALL_GFACTS_HTTP = "InstallGlucofactsHttp";
    String INET_CHECK_HTTP = "InternetCheckHttp";
    String INSTANCEMSG_TITLE = "instaneCheckMsgTitle";

    String NOMARK_DA = "noMarkDA";
	String LOOK_IN = "lookin";
	/**
	 * FILE_NAME holds "filename" while FILENAME holds "name", so the two similar identifiers give
	 * different values.
	 */
	String FILE_NAME = "filename";
	String FILE_TYPE = "filetype";
	String CANCEL_TOOL = "canceltooltip";
	String UP_TOOL = "uptooltip";
	String DESKTOP_TOOL = "desktoptooltip";
	String NEW_TOOL = "newtooltip";
	String LIST_TOOL = "listtooltip";
	String DETAILS_TOOL = "detailstooltip";
	String SAVE_IN = "savein";
	String REFRESH = "refresh";
	String VIEW = "view";
	String DETAILS = "details";
	String LIST = "list";
	String NEWFOLDER = "newfolder";
	String SAVETOOLTIP = "savetooltip";
	String OPEN = "open";
	String OPENTOOLTIP = "opentooltip";
	String MODIFIED = "modified";
	String FILENAME = "name";
	String SIZE = "size";
	String TYPEHEADER = "typeheader";
	String ALLFILESFILTER = "allfilesfilter";
	
	String STR_BLOODSUGAR_CHECKBOX = "BloodGlucoseChkBox";
    String STR_CARBS_CHECKBOX = "CarbsChkBox";
    String STR_INSULIN_CHECKBOX = "InsulinChkBox";
	// option pane
	String OPTION_OK = "Ok";
	/**
	 * OPTION_YES and OPTION_NO equal STR_YES and STR_NO, while OPTION_OK and OPTION_CANCEL are
	 * capitalised.
	 */
	String OPTION_YES = "yes";
	String OPTION_NO = "no";
	String OPTION_CANCEL = "Cancel";
	/**
	 * As floats, 600.0F equals the int 600 of UPPER_LIMIT after widening, and 20.0F lies above
	 * MGDLMINALLOWEDVALUE (10). Divided by 18, they are about 33.3 and 1.1 mmol/L.
	 */
	float MGDL_VERY_HIGH = 600.0F;
	float MGDL_VERY_LOW = 20.0F;
	
	String TITLE_ABOUT = "titleabout";
	String CONTOUR_USB_NOTES = "contourUsbNotes";
	String CONTOUR_USB_NEXT_NOTES = "contourUsbNotesAE";
	String METER_NOTES = "meterNotes";
	String STR_APOLLO="APOLLO";
	
	// HTML TAGS
    String AVERAGE_HTMLTAGS = "HtmlAverageTag";
    String STD_DEVIATION_HTMLTAGS = "HtmlStdDeviationTag";
    String ABOVETARGET_HTMLTAGS = "AboveTargetHtmlTags";
    String BELOWTARGET_HTMLTAGS = "BelowTargetHtmlTags";
    String DATA_ANALYSIS_HTMLTAGS = "DATAANALYSISHtmlTags";
    String NO_OF_READINGS_HTMLTAGS = "NoOfReadingsHtmlTags";
    String NO_OF_READINGS_HTMLTAGS_SPACE = "NoOfReadingsHtmlTagsSpace";
    String WEEKDAYS_HTMLTAGS = "WeekdaysHtmlTags";
    
    String SLIDER_LABEL_ABOVE_TARGET = "slider_above_target";
    String SLIDER_LABEL_BELOW_TARGET = "slider_below_target";
    String STR_SETTINGS_UPDATE = "strSettingsUpdate";
    String WEEKENDS_HTMLTAGS = "WeekendsHtmlTags";
	
    String HELP_ABOUT_VERSION = "help_About_Version";
    String BUILD_DATE = "Build_Date";
    // high/low symbol icons
    String LOW_PNG_PRINT = "low_png_print";
    String TARGET_PRINT = "target_png_print";
    /**
     * BL_GLUCOSE holds "Blood Sugar" with a space, distinct from BLOOD_SUGAR ("BloodSugar").
     */
    String hba1c     = "A1c";
    String BL_GLUCOSE     = "Blood Sugar";
    String INSULIN     = "Insulin";
    String Units = "units";
    
    String INSULIN_TYPE  = "InsulinType";
    /**
     * INSULIN_TYPE_LONG ("Long-Acting") and INSULIN_LONG_ACTING ("Long Acting") differ by hyphen
     * against space, while INSULIN_TYPE_MIXED and INSULIN_MIXED_ACTING both hold "Mixed".
     */
    String INSULIN_TYPE_FAST    = "Fast-Acting";
    String INSULIN_TYPE_LONG    = "Long-Acting";
    String INSULIN_TYPE_MIXED   = "Mixed";  
    // carb logging
    String CARB     = "Carb"; 
    /**
     * METER_CARB and CARB both hold "Carb", and CARB_UNITS equals CARB_UNIT_LABEL ("CarbUnits").
     */
    String METER_CARB     = "Carb"; 
    String CARB_TYPE_GRAMS   = "Grams"; 
    String CARB_TYPE_POINTS    = "Points";
    String CARB_TYPE_CHOICES    = "Choices";
    String CARB_UNITS   = "CarbUnits";
    
    String INSULIN_RAPID_ACTING   = "Rapid Acting"; 
    String INSULIN_SHORT_ACTING    = "Short Acting";
    String INSULIN_INTER_ACTING    = "Intermediate Acting";
    String INSULIN_LONG_ACTING   = "Long Acting"; 
    String INSULIN_MIXED_ACTING  = "Mixed";  
    String ENTRY_TYPE = "EntryType";
    String SLIDER_GLOBE_ICON  = "anchor.png" ; 
    
    String TOOLTIPFORALLVIEW = "ToolTipForAllView";
    String TOOLTIPFORTARGETVIEW = "ToolTipForTargetView";
    String TOOLTIPFORTARGETVIEW1 = "ToolTipForTargetView1";
    String TOOLTIPFORBMVIEW = "ToolTipForBMView";
    String TOOLTIPFORAMVIEW = "ToolTipForAMView";
    String TOOLTIPFORHIGHLOWVIEW = "ToolTipForHighLowView";
    String TOOLTIPFORFASTINGVIEW = "ToolTipForFastingView";
    String PRINT_CHK_CARB = "PrintCarbChkBox";
    // slider
    String SLIDER_TOOLTIP = "slidertooltip";
    String INCLUDE = "include";

    String SYNCSOFTWARE = "SyncSoftware";
    String SYNCKEEPSOFTWARE =  "SyncKeepSoftware";
    String METERAPPMISMATCH = "MeterAppMismatch";
	
	/**
	 * This reads the platform line separator once, when the interface is initialised: "\n" on
	 * Unix-like systems and "\r\n" on Windows. It is not a compile-time constant, so users read it
	 * at run time rather than having it copied in, and it matches System.lineSeparator().
	 */
	final static String LINE_SEPARATOR = System.getProperty("line.separator");
	
	/**
	 * DELETED ("deleted_txt") and deleted ("deleted") are different fields whose names differ only
	 * by case, while MANUAL and manual both hold "manual".
	 */
	String DELETED = "deleted_txt"; 
	String STR_CONTROL_UP = "control_txt";
	String MANUAL = "manual";
	
	/**
	 * These lowercase keys are distinct from the display words CARB_TYPE_GRAMS, CARB_TYPE_POINTS
	 * and CARB_TYPE_CHOICES.
	 */
	String CARB_GRAMS = "carbgrams";
	String CARB_POINTS = "carbpoints";
	String CARB_CHOICES = "carbchoices";
	String EXPORTCSV_GRY = "exportcsv_gry";
	String EXPORTCSV_OFF = "exportcsv_off";
	String EXPORTCSV_ON = "exportcsv_on";
	String EXPORTCSV_X = "exportcsv_x";
	String DONOTSHOW_MSG = "DonotShowCheck";
	String BLOODSUGARIMAGE = "Blood_Drop";
	String ABARRFOOTER = "abarrFooter";
	/**
	 * The indentation of these lines has no effect; all five are ordinary fields of the interface
	 * like the rest.
	 */
	String  OverAllTargetInfo = "OverAllTargetInfo";
		String OverAllTargetInfo_G3 = "OverAllTargetInfo_G3";
			String OverAllTargetInfo_Onyx = "OverAllTargetInfo_Onyx";
			String OverAllTargetInfo_Lightning = "OverAllTargetInfo_Lightning";
			String OverAllTargetInfo_Thunder = "OverAllTargetInfo_Thunder";
	String OVERALL_TARGET_LABEL = "OverAlltrtarget";
	String SEE_LABEL = "See";
	String CURRENT_DATE_TIME = "currentdatetime";
	
	String LOCALE_SEL_DLG_TITLE = "localeselectdilogtitle";
	String LOCALE_SEL_LABEL = "selectDateAndTimeFormat";
	String DATE_TIME_FORMAT = "DateTimeFormat";
	String STR_SETTINGS_UPDATE_ONYX_USB = "strSettingsUpdate_onyx_usb";
	
	 String SMARTLIGHT  = "smartlight";
	 String BLUETOOTH  = "bluetooth";
	 String MEALMARKERS  = "mealmarkers";
	  /**
	   * MTR_NOTICE holds the capitalised word "Notice", and FUTURE_UNSUPPORT ends this interface's
	   * constants.
	   */
	  String MTR_NOTICE ="Notice";
	  String FUTURE_UNSUPPORT ="Future_unsupported";
}
