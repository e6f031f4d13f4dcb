/*
 * Collects the module's shared literals in one interface so other classes can refer to them by
 * name: error codes, file and database locations, table and column names, property and registry
 * keys, query selectors, display labels and meter names. Every field is implicitly public, static
 * and final because it is declared in an interface, so lines that omit static mean the same as
 * lines that include it. Values that are compile-time constants are copied into the classes that
 * use them, so a changed value takes effect there only after those classes are recompiled.
 * TIMEPERIOD_DELIMITER and the three LANGUAGE_PKG arrays are instead built when the interface is
 * initialized.
 */
package com.jalnenor.barracuda.constants;

/*
 * File			: IBarracudaConstants.java
 * Description	: This file is used for all the static constants used in the Barracuda module 
 */
public interface IBarracudaConstants {
	/** Glucofacts Deluxe data **/
	public final String GLUCOFACTS_DELUXE_STR = "GLUCOFACTS Deluxe";
	/** Error message resource bundle */
	public final String STR_RESOURCE = "com/jalnenor/barracuda/resources/error_Messages";
	/** LOCALE - en */
	public final String STR_LOCALE_EN = "en";
	/** LOCALE - US */
	public final String STR_LOCALE_US = "US";
	/** SQLException code */
	public final String STR_SQLEXCEPTION_CODE = "25001";
	/** DeviceDataObject string */
	public final String STR_DEVICE_DATA_OBJECT = "DeviceDataObject";
	/** MeterReadingHeader string */
	public final String STR_METER_READING_HEADER = "MeterReadingHeader";
	/** Location of the File generated from Device String */
	public final String STR_DATA_FILE_LOCATION = "D:\\In\\Gluco_data.txt";
	/** Location of XML DATA FILE */
	public final String STR_XML_DEVICE_DATA_FILE_NAME = "D:/In/SampleDeviceData/XMLData/DeviceData_";
	/** MeterReadingResults String */
	public final String STR_METER_READING_RESULTS = "MeterReadingResults";
	/** Location to store the XML */
	public final String STR_XML_DEVICE_DATA_LOCATION = "D:\\In\\SampleDeviceData\\XMLData";
	/** SQLITE Driver String */
	public final String STR_SQLITE_DRIVER = "org.sqlite.JDBC";
	/** SQLITE Jar file */
	public final String SQLITE_JAR = "sqlite-jdbc-3.7.2.jar";
	/** Barracuda Database location */
	public final String STR_SQLITE_DATABASE_LOCATION = "jdbc:sqlite:D:\\Workspace\\Barracuda\\database\\Bayer.db";
	/** User BloodGlucose Settings */
	public final String USER_BLOODGLUCOSE_SETTINGS_TABLE = "User_BloodGlucose_Settings";
	/**
	 * Meter detection String
	 */
	public final String IS_METER_DETECTED = "isMeterDetected";
	/**
	 * MeterRecognizedOption String
	 */
	public final String METER_RECOGNIZED_OPTION = "MeterRecognizedOption";
	/**
	 * MeterNotRecognizedOption String
	 */
	public final String METER_NOT_RECOGNIZED_OPTION = "MeterNotRecognizedOption";
	/**
	 * language String
	 */
	public final String LANGUAGE = "language";
	/**
	 * These are camel-case keys. The database column names for the same values are the separate
	 * BLOOD_UNITS_FIELD, REFERENCEMETHOD_FIELD, HIGHVALUE_FIELD and LOWVALUE_FIELD constants
	 * further down, and they are spelled differently (bloodUnits against Blood_Units), so one set
	 * cannot stand in for the other.
	 */
	public final String BLOOD_UNITS = "bloodUnits";
	public final String REFERENCE_METHOD = "referenceMethod";
	public final String STR_HIGH = "high";
	public final String STR_LOW = "low";
	/**
	 * TimePeriodSettings Fields
	 */
	public final String STR_NUMBER_OF_TIME_PERIODS = "numberOfTimePeriods";
	/**
	 * label String
	 */
	public final String TIME_PERIOD_LABEL = "label";
	/**
	 * This key text is timeRange, which is different from the column name TIMEPERIODRANGE_FIELD
	 * further down.
	 */
	public final String TIME_PERIOD_RANGE = "timeRange";

	/** Some more static data */
	public final String CREATED_BY = "createdBy";
	/**
	 * These keys start with a lower-case letter. The column names made of the same words (the
	 * *_FIELD and FIELD_* constants) start with a capital, so a case-sensitive lookup with one
	 * will not find the other.
	 */
	public final String MODIFIED_BY = "modifiedBy";
	public final String CREATED_TIME = "createdTime";
	public final String MODIFIED_TIME = "modifiedTime";

	/** Global */
	public static final String PERSON_GUID = "personGUID";
	public static final String DIABETES_TYPES = "diabetesTypes";

	/**
	 * This is the full display name, as opposed to the two-letter country code STR_LOCALE_US.
	 */
	public static final String UNITED_STATES = "United States";

	/**
	 * This table name lacks the User_ prefix that USER_BLOODGLUCOSE_SETTINGS_TABLE carries.
	 * GLOBAL_TIMEPERIOD_SETTINGS_TABLE and USER_TIMEPERIOD_SETTINGS_TABLE further down follow the
	 * same pairing.
	 */
	public static final String GLOBAL_BLOODGLUCOSE_SETTINGS_TABLE = "BloodGlucose_Settings";

	/** Error Codes */
	public static final String STR_PARSER_CONFIGURATION_EXCEPTION = "25002";
	/**
	 * The codes are Strings, so they must be compared with equals rather than ==. They count
	 * upward from STR_SQLEXCEPTION_CODE (25001), and 25007 and 25009 do not appear.
	 */
	public static final String STR_SAX_PARSER_EXCEPTION = "25003";
	public static final String STR_SAX_EXCEPTION = "25004";
	public static final String STR_SQL_EXCEPTION = "25005";
	public static final String STR_SQL_SYNTEX = "25006";
	public static final String STR_NO_DATA_FOR_THIS_RANGE = "25008";
	/**
	 * This holds the same code, 25008, as STR_NO_DATA_FOR_THIS_RANGE, so a received 25008 cannot
	 * tell these two conditions apart.
	 */
	public static final String STR_DATA_BASE_CONNECTION_EXCEPTION = "25008";
	public static final String STR_NO_DATA_SET_FOR_THIS_RANGE_EXCEPTION = "25010";
	public static final String STR_CANNOT_READ_FILE = "25011";
	public static final String STR_DATA_DOWNLOAD_EXCEPTION = "25012";
	public static final String STR_FILE_NOT_FOUND_EXCEPTION = "25013";
	public static final String STR_SYNTAX_OUT_OF_BOUND = "25014";
	public static final String STR_IO_EXCEPTION = "25015";
	public static final String STR_CLASS_NOT_FOUND_EXCEPTION = "25016";

	// /database field static strings
	/** PersonGUID fields */
	public final String PERSONGUID_FIELD = "PersonGUID";
	/** BloodGlucose fields */
	public final String BLOOD_UNITS_FIELD = "Blood_Units";
	/**
	 * These column names are capitalised. PERSONGUID_FIELD above and PERSONGUID further down hold
	 * the same text.
	 */
	public final String REFERENCEMETHOD_FIELD = "ReferenceMethod";
	public final String HIGHVALUE_FIELD = "High";
	public final String LOWVALUE_FIELD = "Low";
	public final String CREATEDBY_FIELD = "CreatedBy";
	public final String CREATEDTIME_FIELD = "CreatedTime";
	public final String MODIFIEDBY_FIELD = "ModifiedBy";
	public final String MODIFIEDTIME_FIELD = "ModifiedTime";
	/** Time Period Range labels */
	public static final String USER_TIMEPERIOD_SETTINGS_TABLE = "User_TimePeriod_Settings";
	public static final String GLOBAL_TIMEPERIOD_SETTINGS_TABLE = "TimePeriod_Settings";
	/**
	 * These are column names for the time period tables named just above.
	 */
	public final String TIMEPERIODRANGE_FIELD = "TimePeriodRange";
	public final String NUMBEROFTIMEPERIODS_FIELD = "NumberOfTimePeriods";
	public final String TIMEPERIODRANGELABEL_FIELD = "TimePeriodRangeLabel";
	/**
	 * These display texts for the date range choices are title-cased. The *_PRINT_PDF range texts
	 * further down are lower-case (Last Month against last month), so equals fails between the two
	 * sets and only equalsIgnoreCase matches them.
	 */
	public static final String LAST_MONTH = "Last Month";
	public static final String LAST_TWO_MONTHS = "Last 2 Months";
	public static final String LAST_THREE_MONTHS = "Last 3 Months";
	public static final String LAST_TWO_WEEKS = "Last 2 Weeks";
	public static final String LAST_ONE_WEEK = "Last Week";
	public static final String ALL_READINGS = "All Readings";
	/**
	 * CUSTOM holds the visible text Choose Dates, not the word custom, so a match on the shown
	 * label must use this value.
	 */
	public static final String CUSTOM = "Choose Dates";

	/**
	 * This key is a human-readable phrase with spaces, unlike LAST_UPDATE_DATE further down, which
	 * holds the camel-case key lastCheckDate.
	 */
	public final String LAST_UPDATE = "Last update check date";

	/** Query Constants */
	public final int MIN_MAX_DATE_QUERY = 4;
	/**
	 * These selectors are ints and compile-time constants, so they can serve as case labels in a
	 * switch. Values repeat across the groups in this interface: 4 is also UPDATE_BLOOD_UNIT and
	 * METER_INFO_FOR_PERSON, and 5 is also UPDATE_CARB_UNIT and UPDATE_LAST_METER_DOWNLOAD. A
	 * number therefore has a meaning only within the group it was taken from, and two constants of
	 * equal value cannot share one switch.
	 */
	public final int UPDATE_READING = 5;
	public final int RESULT_BASED_ON_REFMETHOD_DATERANGE = 9;
	public final int START_END_DATES_OF_READING = 11;
	public final int RESULT_BASED_ON_DATERANGE = 12;
	public final int RESULT_BASED_ON_PERSON_GUI_ID = 20;

	/** Query for time period report startup */
	public final int RESULT_BASED_ON_INDEX = 13;
	/** For CasehighLowBGRange constants */
	public final int CASE_IS_METER_RECOGNIZED = 1;
	/**
	 * This continues the query numbering after RESULT_BASED_ON_INDEX (13). The value 1 just above
	 * it belongs to a different group.
	 */
	public final int RESULT_BASED_ON_HBA1CTYPE = 14;

	/**
	 * Case Values For Throw an Exception
	 */
	public final int GET_HIGH_LOW_BS_RANGE = 1;
	/**
	 * The numbers in this group run from 1 to 6 and then jump to 20–23. The value 20 is also
	 * RESULT_BASED_ON_PERSON_GUI_ID, so these values are distinct only within this group.
	 */
	public final int UPDATE_REF_METHOD = 2;
	public final int GET_REF_METHOD = 3;
	public final int UPDATE_BLOOD_UNIT = 4;
	public final int UPDATE_CARB_UNIT = 5;
	public final int GET_CARB_UNIT = 6;
	public final int UPDATE_INSULIN_UNIT = 20;
	public final int GET_INSULIN_UNIT = 21;
	public final int UPDATE_A1C_UNIT = 22;
	public final int GET_A1C_UNIT = 23;

	/**
	 * This is another selector with value 1, shared with GET_HIGH_LOW_BS_RANGE,
	 * CASE_IS_METER_RECOGNIZED, FIRST_LAST_NAME and GLOBAL_SETTINGS. Its group continues with
	 * DELETE_RESULTS (2) and RESULT_FOR_PERSON_DATE_RANGE (3).
	 */
	public final int CASE_GET_RESULTDATA_ON_PERSONGUID = 1;
	/** CasehighLowBGRange End */
	public final int DELETE_RESULTS = 2;
	/** Query Constants End */
	public final int RESULT_FOR_PERSON_DATE_RANGE = 3;
	/**
	 * The group resumes at 7 and runs out of order up to 26, with METER_INFO_FOR_PERSON (4) and
	 * DELETE_MANUAL_ENTRY (10) filling gaps. No two members from CASE_GET_RESULTDATA_ON_PERSONGUID
	 * to DISTINCT_CARB_UNITS share a value, checked one by one: 1, 2, 3, 7, 8, 17, 18, 4, 10, 26,
	 * 19.
	 */
	public final int DISTINCT_REFERENCE_METHOD = 7;
	public final int METER_SERIAL_NUMBER = 8;
	public final int PERSON_GUI_IDS = 17;
	public final int METERNAME_SERIALNUMBER = 18;
	public final int METER_INFO_FOR_PERSON = 4;
	public final int DELETE_MANUAL_ENTRY = 10;
	public final int METER_TYPE = 26;
	public final int DISTINCT_CARB_UNITS = 19;
	/** For Person Name */
	public final int FIRST_LAST_NAME = 1;

	/**
	 * Query For Reading retrivel, So that Inserting the Readings in right
	 * Order!!!
	 */
	public final int READINGS_FOR_DATE_RANGE_QUERY = 2;

	/**
	 * These are upper-case names with no spaces, one per settings area. Case matters when they are
	 * compared with equals.
	 */
	public final String STR_PROFILE_PANEL = "PROFILEPANEL";
	public final String STR_BLOOD_SUGAR = "BLOODSUGAR";
	public final String STR_TIME_PERIOD = "TIMEPERIOD";
	public final String STR_GLOBAL_SETTINGS = "GLOBALSETTINGS";
	public final String STR_PRINT_SETTINGS = "PRINTSETTINGS";
	public final String STR_METER_SETTINGS = "METERSETTINGS";

	/** Import wizard */
	public final String PORT_NAME = "portName";
	/**
	 * PORT_STATUS here and PORTSTATUS further down hold the same text, portStatus. Likewise
	 * METER_DETECTION and IS_METER_DETECTED are both isMeterDetected, so either name of a pair
	 * gives an equal key.
	 */
	public final String PORT_STATUS = "portStatus";
	public final String SCAN_OPTION = "scanOption";
	public final String METER_DETECTION = "isMeterDetected";
	public final String SELECTED_REPORTS = "SelectedReports";
	public final String DATERANGE = "dateRange";
	public final String REPORTZ = "reports";
	public final String BUZZERON = "buzzeron";
	public final String BUZZEROFF = "buzzeroff";
	/**
	 * The level values contain a capital letter and a space (Level 1), while most other values in
	 * this block are lower-case single words.
	 */
	public final String METERINFOLEVEL1 = "Level 1";
	public final String METERINFOLEVEL2 = "Level 2";
	public final String METERINFOOFFPOSTALARM = "postmealalarmoff";
	public final String METERINFOONPOSTALARM = "postmealalarmon";
	public final String SETTINGINFOON = "settingon";
	public final String SETTINGINFOOFF = "settingoff";
	/**
	 * MTR_DETECTED is capitalised (Detected), while STATUS_DETECTED further down is lower-case
	 * (detected), so equals treats them as different.
	 */
	public final String MTR_DETECTED = "Detected";

	/** File Names */
	public final String STR_SQLITE_DB_EXTERNAL = "dblocation.properties";
	/**
	 * These are bare file names with no directory. STR_SKULANGUAGE, unlike its neighbours, has no
	 * .properties suffix.
	 */
	public final String STR_GLOBALSETTINGS = "globalsettings_properties.properties";
	public final String STR_SKUSETTINGS = "sku.properties";
	public final String STR_SKULANGUAGE = "Sku.language";
	public final String STR_MERGE_PROPERTIES = "merge.properties";
	public final String STR_LOG4J = "log4j.properties";

	/**
	 * This is the main database file name with -journal appended, which is the name SQLite gives
	 * the rollback journal it keeps beside that database file.
	 */
	public final String STR_SQLITE_JOURNAL = "Bayer.db-journal";
	/** XML Strings */
	public final String COUNTRY_NAME = "@CountryName";
	/**
	 * These are XPath expressions. COUNTRY_NODE is absolute from the document root; STATES is
	 * relative, so its result depends on the node it is evaluated against; COUNTRY_NAME selects
	 * the CountryName attribute of that node.
	 */
	public final String STATES = "states/state";
	/**
	 * This classpath folder ends with a slash, so a file name can be appended directly.
	 */
	public final String XML_FILES_PATH = "com/jalnenor/barracuda/resources/xml/";
	public final String COUNTRY_NODE = "/Countries/Country";

	/** Launcher Constants */
	public final String ASK_USER = "userSelection";
	public final String VIEW_REPORT = "viewReport";
	public final String VIEW_REPORT_AND_PRINT = "viewReportAndPrint";
	public final String DATABASE_EXIST = "databaseExist";

	/** SQL Operations */
	public final String INSERT_OPERATION = "insert";
	public final String DELETE_OPERATION = "delete";
	public final String UPDATE_OPERATION = "update";
	/**
	 * These hold key texts naming two kinds of person identifier, not identifier values.
	 */
	public final String TEMPORARY_PERSON_GUID = "tempId";
	public final String APOLLO_PERSON_GUID = "apolloId";
	public final String DEFAULT_START_DATE = "defaultStartDate";
	public final String DEFAULT_END_DATE = "defaultEndDate";
	/** Registration Constants */
	public final String REGISTRATION_LOCAL = "registrationLocal";
	public final String REGISTRATION_DBLOCAL = "registrationDBLocal";
	public final String REGISTRATION_TIMER = "registrationTimer";
	public final String REGISTRATION_GUID = "registrationGUID";
	public final String REGISTRATION_VERSION = "registrationVersion";
	public final String REGISTRATION_SERIALNUMBER = "registrationSerialNumber";
	/**
	 * PC_APOLLO_BARRACUDA and PC_BARRACUDA are camel-case keys, separate from the hyphenated
	 * application names STR_PC_BARRACUDA and STR_APOLLO_BARRACUDA further down.
	 */
	public final String PC_APOLLO_BARRACUDA = "pcApolloBarracuda";
	public final String PC_BARRACUDA = "pcBarracuda";
	public final String INSTANCE_TYPE = "instanceType";
	public final String LOCATION = "location";

	/** Personal Information strings */
	public final String FIRSTNAME = "firstName";
	public final String LASTNAME = "lastName";
	/**
	 * The key text is the short form dob, not dateOfBirth.
	 */
	public final String DATEOFBIRTH = "dob";

	/** WGF */
	public final String DOWNLOADSETTINGS = "downloadSetting";
	public final String PRINTREPORT = "printReports";
	public final String PRINTDATE_RANGE = "printDateRange";

	/** WGS */
	public final String METER_SETUP = "meterSetUp";

	/** Registry KEYS */
	public final String ISFIRST_TIME_LAUNCH = "isFirstTimeLaunch";
	public final String METERSET_COMPLETE = "meterSetComplete";
	public final String PERSONALINFO_SETCOMPLETE = "personalInfoSetComplete";
	public final String ISPERSONALINFOCHECKREQ = "isPersonalInfoCheckReq";
	public final String ISPCINSTANCECHECKREQUIRED = "isPCInstanceCheckReq";
	public final String ISREGISTRATIONCHKREQ = "isRegistrationChkReq";

	/**
	 * EMPTY_SPACE is one space and EMPTY has no characters. DOT_EMPTY_SPACE and COMMA each end
	 * with a space, so "a" + COMMA + "b" gives a, b without adding another space.
	 */
	public final String EMPTY_SPACE = " ";
	public final String EMPTY = "";
	public final String DOT_EMPTY_SPACE = ". ";
	public final String COMMA = ", ";

	/**
	 * This has the same text as STR_APOLLO_BARRACUDA further down, so the two are equal under
	 * equals.
	 */
	public static final String ApolloBarracuda = "Apollo-Barracuda";

	/** Some Other Constants */
	public final String AUTO_LOG_ON = "autoLogOn";
	public final String AUTO_LOG_OFF = "autoLogOff";
	public final String AUTO_DATETIMESYNC = "autoDateTimeSync";
	public final String AUTO_BGTARGETSYNC = "autoBGTargetSync";
	public final String SYNC_CHANGE_METERDATE = "syncChangeMeterDate";
	public final String SYNC_UPDATE_GLUCOFACTSPERSONAL = "syncUpdateGlucofactsPersonal";
	/**
	 * These are key names for the blood sugar limits. The numeric defaults are
	 * BG_HIGH_VALUE_DEFAULT and BG_LOW_VALUE_DEFAULT further down.
	 */
	public final String HIGH_BS_VALUE = "highBSValue";
	public final String LOW_BS_VALUE = "lowBSValue";
	public final String HYPHEN = "-";

	/**
	 * TRUE is the lower-case word held as a String, not a boolean. Boolean.parseBoolean turns it
	 * into true.
	 */
	public final String TRUE = "true";
	public final String SELECT_DATERANGE = "selectedDateRange";

	/**
	 * FORWARD_SLASH is the separator used inside TIME_PERIOD_RANGES_DEFAULT and the
	 * TIMEPERIOD_*LABEL texts, so splitting those texts on it yields their parts. These
	 * one-character values are Strings, not chars.
	 */
	public final String FORWARD_SLASH = "/";
	public final String LESS_THAN = "<";
	public final String GREATER_THAN = ">";

	/** Right panel CURRENT READING ALERTS */
	public final String RESULT_LOW = "result low";
	/**
	 * These are lower-case phrases with a space between the words.
	 */
	public final String RESULT_HIGH = "result high";

	/** Alerts */
	public final String STR_SICK = "sick";
	/**
	 * STR_FASTING (fasting) differs from FASTING further down (Fasting) only by case, so equals
	 * does not match them.
	 */
	public final String STR_STRESS = "stress";
	public final String STR_ACTIVITY = "activity";
	public final String STR_CONTROL = "control";
	public final String STR_BEFORE_FOOD = "before food";
	public final String STR_AFTER_FOOD = "after food";
	public final String STR_FASTING = "fasting";
	/**
	 * The value contains the literal XML entity text "&apos;" rather than an apostrophe. Any text
	 * compared with it must carry the entity in the same form.
	 */
	public final String STR_DONT_FEEL = "don&apos;t feel right";
	/**
	 * The text starts and ends with a space, so a number can be placed directly before it: "2" +
	 * STR_HOURS gives 2 hours. followed by a space.
	 */
	public final String STR_HOURS = " hours. ";

	/**
	 * Meter Constants
	 */
	public final String METER_LANGUAGE_ENGLISH = "English (American)";
	/**
	 * The LANGUAGE_PKG arrays further down use these language names followed by a package suffix
	 * (German pkd2). Each array is a run-time object rather than an inlined constant.
	 */
	public final String METER_LANGUAGE_FRENCH = "French (Continental)";
	public final String METER_LANGUAGE_GERMAN = "German";
	public final String METER_LANGUAGE_SPANISH = "Spanish (Castilian)";

	/***** Registry String For Update Check ***/
	public final String APPLICATION_INFO = "application_info";
	public final String INTERNET_LOOKUP_URL = "internet_check_url";
	public final String UPDATE_CHECK_URL = "update_check_url";
	public final String INTERNET_CHECK_STATUS = "internet_check_status";
	public final String USER_NAME = "userName";
	/**
	 * These are the keys under which a user name and password are looked up, not the values
	 * themselves.
	 */
	public final String USER_PASSWORD = "userPassword";
	public final String LAST_UPDATE_DATE = "lastCheckDate";

	/** PC Barracuda */
	public final String PC_BARRACUDA_GUID = "GUID";
	public final String APOLLO_SER_NUMBER = "serial_number";

	/**
	 * These are keys used exactly as written. Any code that builds the same keys must copy the
	 * text character for character.
	 */
	public final String OVERALL_TARGET_HIGH = "OverallTargerHigh";
	public final String OVERALL_TARGET_LOW = "OverallTargerLow";
	public final String HYPER_VALUE = "hyperGlycimic";
	public final String HYPO_VALUE = "hypoGlycimic";

	/**
	 * POST_MEAL and PANELMANUALPOST hold identical text, as do PRE_MEAL and PANELMANUALPRE, and
	 * FASTING and CSV_FASTING, so each pair compares equal.
	 */
	public final String POST_MEAL = "Post-meal";
	public final String PRE_MEAL = "Pre-meal";
	public final String FASTING = "Fasting";
	public final String CSV_FASTING = "Fasting";

	public final String PANELMANUALPRE = "Pre-meal";
	public final String PANELMANUALPOST = "Post-meal";

	/**
	 * This has the same text as LOGBBOK_PRINT_PDF further down.
	 */
	public final String LOGBOOK = "Logbook";

	/** Error Resource */
	public final String STR_MESSAGES_PROPERTIES = "barracuda_Messages_en_US.properties";

	/**
	 * JAR holds the extension without its dot, unlike DATABASE_EXTENSION further down, which
	 * includes it.
	 */
	public final String JAR = "jar";
	public final String CHECKSUM = "checksum";

	/** WGF Errors */
	public final String WGFERROR = "WGF01";
	/**
	 * These codes are letter-prefixed texts, separate from the numeric 250xx codes above.
	 */
	public final String WGF_ERRORFOLDER = "WGF02";
	public final String WGF_ERRORVERSION = "WGF03";

	/**
	 * These are capitalised words, so equals with a lower-case male or female fails.
	 */
	public final String DB_FEMALE = "Female";
	public final String DB_MALE = "Male";

	/** Some Default values Constants */
	public static final String GestDiabetes = "Gestational Diabetes";
	/**
	 * Type1EN and Type2EN have no space between the word and the digit. DIABETES_TYPE_IGT and
	 * DIABETES_TYPE_OTHER further down are further type texts.
	 */
	public static final String Type1EN = "Type1";
	public static final String Type2EN = "Type2";
	/**
	 * The text uses three full-stop characters, not a single ellipsis character, so it matches
	 * only text typed the same way.
	 */
	public final String SelectDotsEN = "Select...";

	/**
	 * The default unit here is mg/dL, while DEFAULTUOM further down is mmol/L, so the two defaults
	 * name different units.
	 */
	public static final String BG_UNIT_DEFAULT = "mg/dL";
	public static final String REFERENCE_METHOD_PLASMA_DEFAULT = "Plasma";
	/**
	 * The compiler folds 180 + 1 into the constant 181. With the low default of 70, the default
	 * range runs from 70 to 181.
	 */
	public static final int BG_HIGH_VALUE_DEFAULT = 180 + 1;
	public static final int BG_LOW_VALUE_DEFAULT = 70;

	public final String ADMIN_DEFAULT = "Admin";

	/**
	 * Time Period Default Constants
	 */
	public static final int NUMBER_OF_TIME_PERIODS_DEFAULT = 3;
	/**
	 * Splitting this on / gives 08:00:00 and 16:00:00, which is two times against
	 * NUMBER_OF_TIME_PERIODS_DEFAULT (3) and the three labels on the next line.
	 * TIMEPERIOD_DELIMITER is a different separator: it is the single character with code 1, built
	 * at run time with new String. Text joined with it cannot be split on /, and because it is its
	 * own object, == matches only that exact object while equals matches its content.
	 */
	public final String TIME_PERIOD_RANGES_DEFAULT = "08:00:00/16:00:00";
	/**
	 * This text writes MidDay, while TIMEPERIOD_3LABEL further down writes Midday, so the two
	 * strings differ under equals.
	 */
	public static final String TIME_PERIOD_DISPALY_LABELS_DEFAULT = "Morning/MidDay/Evening";
	public static final String FOOD = "Food";
	public static final String MEAL = "Meal";
	/** OS Architecture */
	public static final String OS_ARCHITECTURE = "os.arch";
	/**
	 * os.arch and os.name are standard Java system property keys read through System.getProperty.
	 * _32BIT is a value os.arch can return. WINDOWS is the text the os.name value begins with on
	 * that platform, so it fits startsWith rather than equals.
	 */
	public static final String _32BIT = "x86";
	public static final String WINDOWS = "Windows";

	/** OS NAME */
	public static final String OS_NAME = "os.name";
	/** EULA Shown */
	public static final String EULA_SHOWN = "isEulaScreenShown";

	public static final String BARRACUDA_JAR = "GlucofactsMain.jar";

	/** DID CONSTANTS For 64Bit */
	public static final String CONTOUR_USB = "CONTOUR USB";
	/**
	 * These are meter display names. Some of them are prefixes of others, such as BREEZE of
	 * BREEZE2, so startsWith or contains checks must test the longer names first or the shorter
	 * name will match first.
	 */
	public static final String CONTOUR_USB_NEXT = "CONTOUR Next USB";
	public static final String APOLLO = "APOLLO";
	public static final String AVATAR = "AVATAR";
	public static final String DIDGET = "DIDGET";
	public static final String CONTOUR_SAMURAI = "CONTOUR SAMURAI";
	public static final String CONTOUR_SHOGUN = "CONTOUR SHOGUN";
	public static final String CONTOUR_GENESIS = "CONTOUR GENESIS";
	public static final String CONTOUR_TS = "CONTOUR TS";
	public static final String KARAJISHI_TS = "KARAJISHI TS";
	public static final String CONTOUR_LINK = "CONTOUR LINK";
	public static final String BREEZE = "BREEZE";
	public static final String BREEZE2 = "BREEZE2";
	/**
	 * STR_REGISTERED is the ASCII text (TM), not a trademark symbol, and several names in these
	 * blocks embed the same text.
	 */
	public static final String STR_REGISTERED = "(TM)";
	public static final String CONTOUR_CVS = "CVS/PHARMACY(TM)";
	/**
	 * Several pairs in this block hold identical text, so equals cannot tell those constants
	 * apart.
	 */
	public static final String CONTOUR_TRADE_WIND = "CONTOUR XT";
	public static final String CONTOUR_TRADE_WIND_US = "CONTOUR NEXT EZ";
	public static final String CONTOUR_TRADE_WIND_CAP = "CONTOUR XT";
	public static final String CONTOUR_TRADE_WIND_US_CAP = "CONTOUR NEXT EZ";
	public static final String KARAJISHI_CONTOUR = "KARAJISHI CONTOUR";
	/**
	 * These entries use mixed case while most earlier names are upper-case, so matching them
	 * against upper-case input needs equalsIgnoreCase.
	 */
	public static final String ONYX_USB = "Contour NEXT ONE";
	public static final String ONYX_USB_2 = "Contour PLUS ONE";
	public static final String THUNDER_CARE = "Contour CARE";
	public static final String THUNDER_FIT = "Contour FIT";
	public static final String THUNDER_PLUS_BLUE = "Contour PLUS BLUE";

	/** Meter Settings */
	public static final String SMARTLIGHT_ON = "smartlightOn";
	/**
	 * Each setting has separate on and off keys rather than one key holding a boolean.
	 */
	public static final String SMARTLIGHT_OFF = "smartlightOff";
	public static final String BLUETOOTH_ON = "bluetoothOn";
	public static final String BLUETOOTH_OFF = "bluetoothOff";
	public static final String MEALMARKERS_ON = "mealmarkersOn";
	public static final String MEALMARKERS_OFF = "mealmarkersOff";

	/** New Meter */
	public static final String FENG_HUANG = "You An Yi";
	/**
	 * G3_METER and G3_METER_1 differ only by the embedded (TM). The same pattern repeats in the
	 * next block, so matching text with and without the mark needs both constants.
	 */
	public static final String G3_METER = "CONTOUR Next";
	public static final String G3_METER_1 = "CONTOUR(TM) Next";
	public static final String LIGHTNING_NEXT_GEN = "Contour Next Gen";
	public static final String LIGHTNING_NEXT = "Contour NEXT LIGHTNING";
	/**
	 * LIGHTNING's text is a prefix of LIGHTNING_NEXT and ONYX_USB, and, ignoring case, of several
	 * names in the next block, so a startsWith check on it matches those too.
	 */
	public static final String LIGHTNING = "Contour NEXT";
	public static final String LIGHTNING_PLUS_ELITE = "Contour PLUS ELITE";

	/** NINJA2 / NINJA 2.4 */
	public static final String NINJA2 = "CONTOUR NEXT Link";
	/**
	 * NINJA_2 and NINJA_2i hold exactly the same text. NINJA2 is a prefix of NINJA2i,
	 * NINJA2_5_NEXT_LINK25 and NINJA3_NEXT, and NINJA2_5_PLUS_LINK is a prefix of NINJA3_PLUS, so
	 * prefix tests must check the longer names first.
	 */
	public static final String NINJA_2 = "CONTOUR(TM) NEXT Link";
	public static final String NINJA_2i = "CONTOUR(TM) NEXT Link";
	public static final String NINJA2i = "CONTOUR NEXT Link2i";
	public static final String NINJA2_5_NEXT_LINK25 = "CONTOUR NEXT Link25";
	public static final String NINJA2_5_PLUS_LINK = "CONTOUR PLUS Link";
	public static final String NINJA_2_5_PLUS_LINK = "CONTOUR(TM) PLUS Link";
	public static final String NINJA3_NEXT_TM = "CONTOUR(TM) NEXT Link 2.4";
	public static final String NINJA3_NEXT = "CONTOUR NEXT Link 2.4";
	public static final String NINJA3_PLUS_TM = "CONTOUR(TM) PLUS Link 2.4";
	public static final String NINJA3_PLUS = "CONTOUR PLUS Link 2.4";

	/** Global Settings ByteCodes */
	public static final int GLOBAL_SETTINGS = 1;

	/** PDF Print Constants */
	public static final String LASTWEEK_PRINT_PDF = "last week";
	/**
	 * The range entries in this block are lower-case, while the report names that follow are
	 * capitalised.
	 */
	public static final String LASTTWOWEEKS_PRINT_PDF = "last 2 weeks";
	public static final String LASTMONTH_PRINT_PDF = "last month";
	public static final String LASTTWOMONTHS_PRINT_PDF = "last 2 months";
	public static final String LASTTHREEMONTHS_PRINT_PDF = "last 3 months";
	public static final String SUMMARY_PIE_PRINT_PDF = "Summary: Pie Chart";
	public static final String SUMMARY_BAR_PRINT_PDF = "Summary: Bar Chart";
	public static final String TREND_PRINT_PDF = "Trend";
	public static final String STANDARDDAY_PRINT_PDF = "Standard Day";
	public static final String STANDARDWEEK_PRINT_PDF = "Standard Week";
	public static final String LOGBBOK_PRINT_PDF = "Logbook";
	public static final String BLOOD_SUGAR_PRINT_PDF = "Blood Sugar";
	public static final String CARB_PRINT_PDF = "Carb";
	public static final String INSULIN_PRINT_PDF = "Insulin";

	/**
	 * The number in each name equals the count of /-separated labels: AM/PM splits into 2 parts
	 * and the last text into 5. Splitting on FORWARD_SLASH is enough to check a text against a
	 * period count.
	 */
	public static final String TIMEPERIOD_2LABEL = "AM/PM";
	public static final String TIMEPERIOD_3LABEL = "Morning/Midday/Evening";
	public static final String TIMEPERIOD_4LABEL = "Early AM/Morning/Afternoon/Evening";
	public static final String TIMEPERIOD_5LABEL = "Early AM/Morning/Midday/Evening/Night";

	public static final String INVALID_NUM = "INVALID";

	/**
	 * REF_METHOD_IDONTKNOW uses a grave accent (`) where an apostrophe would stand, so text typed
	 * with ' does not equal it. REF_METHOD_PLASMA differs from REFERENCE_METHOD_PLASMA_DEFAULT
	 * (Plasma) only by case.
	 */
	public static final String REF_METHOD_PLASMA = "plasma";
	public static final String REF_METHOD_WHOLEBLOOD = "whole blood";
	public static final String REF_METHOD_CAPILARY = "capillary";
	public static final String REF_METHOD_IDONTKNOW = "I don`t know";
	public static final String REF_METHOD_DEPROTENIZED = "deproteinized whole blood";

	/**
	 * PDF_PRINT_FAST and PDF_PRINT_CONTROL hold the same texts as STR_FASTING and STR_CONTROL
	 * above.
	 */
	public static final String PDF_PRINT_PRE = "pre";
	public static final String PDF_PRINT_POST = "post";
	public static final String PDF_PRINT_FAST = "fasting";
	public static final String PDF_PRINT_OTHER = "other";
	public static final String PDF_PRINT_MANUAL = "manual";
	public static final String PDF_PRINT_CONTROL = "control";
	public static final String PDF_PRINT_DELETED = "deleted";
	public static final String PDF_PRINT_LOGBOOK = "logbook";
	public static final String PDF_PRINT_COMMENT = "comment";

	/**
	 * This upper-case word begins many of the meter names above. Names written in mixed case match
	 * it only when case is ignored.
	 */
	public static final String STR_CONTOUR = "CONTOUR";

	/**
	 * This is a negative int, so it lies outside any zero-based index range.
	 */
	public static final int CARB_SELECT = -1;

	/**
	 * These carbohydrate unit names are each a single capitalised word.
	 */
	public static final String CARB_UNITS_GRAMS = "Grams";
	public static final String CARB_UNITS_CHOICES = "Choices";
	public static final String CARB_UNITS_POINTS = "Points";

	/**
	 * The texts here are hyphenated (Fast-Acting), while the meter texts below use a space (Fast
	 * Acting), so equals never matches across the two forms.
	 */
	public static final String INSULIN_UNITS_FAST = "Fast-Acting";
	public static final String INSULIN_UNITS_LONG = "Long-Acting";
	public static final String INSULIN_UNITS_MIXED = "Mixed";

	public static final String INSULIN_UNITS_METER_FAST = "Fast Acting";
	public static final String INSULIN_UNITS_METER_LONG = "Long Acting";

	/**
	 * These bounds are Strings, so they must be parsed, for example with Double.parseDouble,
	 * before they are compared. Compared as text, 4.0 sorts after 33.3 because the character 4
	 * comes after 3.
	 */
	public final String MIN_MMOL = "0.0";
	public final String MAX_MMOL = "33.3";

	/**
	 * These reuse 5 and 6, which UPDATE_READING and GET_CARB_UNIT also hold, so they too mean
	 * something only in their own group.
	 */
	public final int UPDATE_LAST_METER_DOWNLOAD = 5;
	public final int QUERY_LAST_METER_DOWNLOAD = 6;

	/** DiabetesType */
	public static final String DIABETES_TYPE_IGT = "IGT";
	public static final String DIABETES_TYPE_OTHER = "Other";

	/** Language PKG of 2 */
	public static final String[] LANGUAGE_PKG_02 = { "English (American) pkd2",
			"German pkd2", "French (Continental) pkd2",
			"Spanish (Castilian) pkd2" };

	/** Language PKG of 3 */
	public static final String[] LANGUAGE_PKG_03 = { "English (American) pkd3",
			"Danish pkd3", "Norwegian pkd3", "Swedish pkd3", "Finnish pkd3" };

	/** Language PKG of 4 */
	public static final String[] LANGUAGE_PKG_04 = { "English (American) pkd4",
			"Swedish pkd4", "Finnish pkd4", "Norwegian pkd4", "Danish pkd4" };

	/** Time Period Delimiter */
	public static final String TIMEPERIOD_DELIMITER = new String(
			new char[] { 1 });

	/** Character Encoding */
	public static final String CHARACTER_ENCODING = "UTF-8";

	/** PC Barracuda PATH */
	public static final String PC_BARR_PATH = "/Applications/Ascensia Diabetes Care/GLUCOFACTS Deluxe/";

	/** Application Name */
	public static final String STR_PC_BARRACUDA = "PC-Barracuda";
	/**
	 * This has the same text as ApolloBarracuda above. It differs from STR_PC_BARRACUDA only in
	 * the part before the hyphen.
	 */
	public static final String STR_APOLLO_BARRACUDA = "Apollo-Barracuda";

	/** Splash Time */
	public static final int APOLLO_SPLASH_TIME = 6500;
	/**
	 * Both splash times share one value, and MINIMUM_SPLASH_TIME just below is 1000 less, in the
	 * same units.
	 */
	public static final int PC_SPLASH_TIME = 6500;

	/** Minimum Splash time */
	public static final int MINIMUM_SPLASH_TIME = 5500;

	/** Locale Language */
	public static final String STR_LOCALE_LANGUAGE = "locale";

	/** Registry String For Update Service */
	public static final String UPDATE_SERVICE_NAME = "update_service_name";
	public static final String UPDATE_SERVICE_VERSION = "update_service_version";
	public static final String UPDATE_REQUEST_ID = "update_Request_id";
	public static final String DEVICE_NAME = "device_name";
	public static final String DEVICE_VERSION = "device_version";
	public static final String RESPONSE_TAG_NAME = "response_tag_name";
	public static final String APPLN_VERSION = "application_ver";

	/**
	 * This is a message text, not a key.
	 */
	public static final String ERR_MSG = "Error attempting to launch web browser";

	// Complications Attribute DB
	public static final String PERSONGUID = "PersonGUID";
	/**
	 * These are column names. FIELD_CREATED_BY and the other FIELD_ constants repeat the texts of
	 * CREATEDBY_FIELD and its neighbours above.
	 */
	public static final String COMPLICATIONS_DATE = "CompDate";
	public static final String COMPLICATIONS_TYPE = "CompType";
	public static final String FIELD_CREATED_BY = "CreatedBy";
	public static final String FIELD_CREATED_TIME = "CreatedTime";
	public static final String FIELD_MODIFIED_BY = "ModifiedBy";
	public static final String FIELD_MODIFIED_TIME = "ModifiedTime";

	/** EduServices Attribute DB */
	public static final String ATTEND_AGAIN_ON = "AttendAgainOn";
	public static final String INSTRUCTOR = "Instructor";
	public static final String LAST_ATTENDED = "LastAttended";
	public static final String NEEDS_REXIEW = "NeedsReXiew";
	public static final String CLASSNAME = "ClassName";
	public static final String TOPICS = "Topics";

	/** Complications Attribute CSV / PDF */
	public static final String ADVEYEDS_DATE = "AdvEyeDs_Date";
	/**
	 * Most items here come as Date, Lft and Rght texts built on one stem, such as Ulcer_Date,
	 * Ulcer_Lft and Ulcer_Rght. The glaucoma texts start with a lower-case g, unlike the rest.
	 */
	public static final String ADVEYEDS_LFT = "AdvEyeDs_Lft";
	public static final String ADVEYEDS_RGHT = "AdvEyeDs_Rght";
	public static final String CALLOUS_DATE = "Callous_Date";
	public static final String CALLOUS_LFT = "Callous_Lft";
	public static final String CALLOUS_RGHT = "Callous_Rght";
	public static final String CTRCT_DATE = "Ctrct_Date";
	public static final String CTRCT_LFT = "Ctrct_Lft";
	public static final String CTRCT_RGHT = "Ctrct_Rght";
	public static final String EYE_PHYSICIAN = "EyePhysician";
	public static final String FEET_PHYSICIAN = "FeetPhysician";
	public static final String FOOT_PULSES_DATE = "FootPulses_Date";
	public static final String FOOT_PULSES_LFT = "FootPulses_Lft";
	public static final String FOOT_PULSES_RGHT = "FootPulses_Rght";
	public static final String GANGRENE_DATE = "Gangrene_Date";
	public static final String GANGRENE_LFT = "Gangrene_Lft";
	public static final String GANGRENE_RGHT = "Gangrene_Rght";
	public static final String GLAUCOMA_DATE = "glaucoma_Date";
	public static final String GLAUCOMA_LFT = "glaucoma_Lft";
	public static final String GLAUCOMA_RGHT = "glaucoma_Rght";
	public static final String LAST_EYE_EXAM_DATE = "LastEyeExam_Date";
	public static final String LAST_FOOT_EXAM_DATE = "LastFootExam_Date";
	public static final String MCLPTHY_DATE = "Mclpthy_Date";
	public static final String MCLPTHY_LFT = "Mclpthy_Lft";
	public static final String MCLPTHY_RGHT = "Mclpthy_Rght";
	public static final String NPRLFRTV_DATE = "Nprlfrtv_Date";
	public static final String NPRLFRTV_LFT = "Nprlfrtv_Lft";
	public static final String NPRLFRTV_RGHT = "Nprlfrtv_Rght";
	public static final String PHTCGLTN_DATE = "Phtcgltn_Date";
	public static final String PHTCGLTN_LFT = "Phtcgltn_Lft";
	public static final String PHTCGLTN_RGHT = "Phtcgltn_Rght";
	public static final String PINPRINCK_DATE = "PinPrinck_Date";
	public static final String PINPRINCK_LFT = "PinPrinck_Lft";
	public static final String PINPRINCK_RGHT = "PinPrinck_Rght";
	public static final String PRPRLFRTV_DATE = "Prprlfrtv_Date";
	public static final String PRPRLFRTV_LFT = "Prprlfrtv_Lft";
	public static final String PRPRLFRTV_RGHT = "Prprlfrtv_Rght";
	public static final String RTNPTHY_DATE = "Rtnpthy_Date";
	public static final String RTNPTHY_LFT = "Rtnpthy_Lft";
	public static final String RTNPTHY_RGHT = "Rtnpthy_Rght";
	public static final String ULCER_DATE = "Ulcer_Date";
	public static final String ULCER_LFT = "Ulcer_Lft";
	public static final String ULCER_RGHT = "Ulcer_Rght";
	public static final String VIBRATION_DATE = "Vibration_Date";
	public static final String VIBRATION_LFT = "Vibration_Lft";
	public static final String VIBRATION_RGHT = "Vibration_Rght";
	public static final String VISION_CRRCTN = "VisionCrrctn";
	public static final String VSLACUITY_LFT = "VslAcuity_Lft";
	public static final String VSLACUITY_RGHT = "VslAcuity_Rght";

	/** Test Results Attribute DB */
	public static final String TEST_DATE = "TestDate";
	/**
	 * These are column names for test results.
	 */
	public static final String TEST_TYPE = "TestType";
	public static final String TEST_UNITS = "TestUnits";
	public static final String TEST_VALUE = "TestValue";

	/** Import Settings Main DB Name */
	public static final String STR_BAYER_DB = "Bayer.db";
	/** Zipped Folder Name */
	public static final String TEMP_DB_LOCATION = "/tempDB";

	/** JDBC URL */
	public static final String JDBC_SQLITE = "jdbc:sqlite:";

	/**
	 * These are the column labels in the result sets of java.sql.DatabaseMetaData.getTables and
	 * getColumns. TABLE is the type value getTables accepts in its types filter to limit the
	 * results to ordinary tables.
	 */
	public static final String TABLE_NAME = "TABLE_NAME";
	public static final String TABLE_TYPE = "TABLE_TYPE";
	public static final String TABLE = "TABLE";

	/**
	 * getColumns rows carry these two labels, the column's name and its SQL type name.
	 */
	public static final String COLUMN_NAME = "COLUMN_NAME";
	public static final String TYPE_NAME = "TYPE_NAME";

	/** Application Look and Feel */
	public static final String METAL_LOOKANDFEEL = "javax.swing.plaf.metal.MetalLookAndFeel";
	
	/**
	 * The extension includes its leading dot, so appending it to a base name such as data gives
	 * data.db.
	 */
	public static final String DATABASE_EXTENSION = ".db";
	
	public static final String STATUS_DETECTED = "detected";
	
	/**
	 * The scan options are digit Strings, not ints, so they are compared with equals or parsed
	 * with Integer.parseInt. SCANOPTION_0 is declared last but holds the lowest value.
	 */
	public static final String SCANOPTION_1 = "1"; 
	public static final String SCANOPTION_2 = "2"; 
	public static final String SCANOPTION_3 = "3"; 
	public static final String SCANOPTION_0 = "0";
	
	public static final String OPTION = "option";
	public static final String USEPORT = "usePort";
	public static final String PORTSTATUS = "portStatus";
	
	/**
	 * EXAMPLE_DATE_STRING is written in the SimpleDateFormat pattern EXAMPLE_DATEFORMAT_STRING. In
	 * that pattern, MMM is a short month name whose parsing depends on the formatter's locale, dd
	 * is a two-digit day and yyyy is the year.
	 */
	public static final String EXAMPLE_DATE_STRING = "Jan 16, 2008";
	public static final String EXAMPLE_DATEFORMAT_STRING = "MMM dd, yyyy";
	/**
	 * The time is written as two-digit hours, minutes and seconds, which HH:mm:ss parses. The hour
	 * 16 shows it uses a 24-hour clock.
	 */
	public static final String EXAMPLE_TIME_STRING = "16:05:00";
	
	/** ON / OFF String */
	public static final String ONSTRING = "on";
	/**
	 * These are plain lower-case on and off values, distinct from the per-setting camel-case on
	 * and off keys above.
	 */
	public static final String OFFSTRING = "off";
	
	/** Flag for check of the blood units set */
	public static final String ISBLOODUNITSET = "isBloodUnitSet";
	/** Flag for the "do not show" message check box */
	public static final String ISDONOTSHOWMSGCHECKED = "isDoNotShowMsgChecked";
	
	/** Default UOM for the databases */
	public static final String DEFAULTUOM = "mmol/L";
	/** Object For SummaryDisplay */
	public static final String SUMMARYOBJECT = "SummaryDisplayObject";
	public static final String DATAPERCENTS = "percents";
	/** Flag for check of the country set */
	public static final String ISCOUNTRYSET = "isCountrySet";
	/** 1st / 2nd Latest A1C / Summary String */
	public static final String SUMMARY_1ST_LATESTA1C = "firstlatesta1c";  
	/**
	 * The keys for the first and second A1C entries differ only by 1 or 2, or by first or sec.
	 * SUMMARY_A1COUNT's text is just count.
	 */
	public static final String SUMMARY_2ND_LATESTA1C = "seclatesta1c";
	public static final String SUMMARY_1ST_A1CDATE = "date1";
	public static final String SUMMARY_2ND_A1CDATE = "date2";
	public static final String SUMMARY_1ST_A1CVALUE = "value1";
	public static final String SUMMARY_2ND_A1CVALUE = "value2";
	public static final String SUMMARY_A1COUNT = "count";
	
	public static final String LOGBOOK_LATEST_A1C = "logbooka1c";

	/**No of backup GlucoFacts session*/
	public static final int NO_OF_GLUCOFACTS_LOG_MAX_BACKUP_SESSIONS = 3;
	
	/** Not Set Language String */
	public final static String NOTSET = "Not set";
	
	/**Line used for splash screen*/
	public static final String LINE = "line.GIF";
	
	/** Supported Languages by Country */
	public final static String SUPPORTED_COUNTRY_LANG  = "supported.country.languages";
	
	/** Meter Name Constants */
	public final static String CONTOUR_PLUS = "Contour Plus";
	/**
	 * These two differ only by case, so equalsIgnoreCase treats them as one name while equals does
	 * not.
	 */
	public final static String CONTOUR_PLUS_CAP = "CONTOUR PLUS";

	/** Flag for the "do not show" print message check box */
	public final static String ISDONOTSHOWPRINTMSGCHECKED = "isDoNotShowPrintMsgChecked";
	
}
