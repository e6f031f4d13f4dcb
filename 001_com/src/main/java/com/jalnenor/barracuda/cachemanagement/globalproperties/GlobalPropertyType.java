/*
 * Lists the settings keys that setGlobalSettings accepts, each constant carrying the key text used
 * in the properties files. find turns a key string into a constant by comparing it with those
 * texts and falls back to EMPTY, while toString returns the key text instead of the constant name.
 */
package com.jalnenor.barracuda.cachemanagement.globalproperties;

import java.util.EnumSet;
import java.util.Set;

/**
 * Enum of property names which can be used to update the global properties file and application properties file for same keys.
 * <p>
 * Note : Enum with same name should not be used without removing existing.
 * </p>
 * <p>
 * e.g. 'EMPTY' is Enum doesn't correspond to any property
 */
public enum GlobalPropertyType {

    // Note : Enum with Same name should not be used without removing existing
    METER_RECOGNIZED("MeterRecognizedOption"), METER_NOT_RECOGNIZED("MeterNotRecognizedOption"), LANGUAGE("language"), PORT_NAME("portName"), PORT_STATUS("portStatus"), SCAN_OPTION("scanOption"), METER_DETECTION("isMeterDetected"), ASK_USER("userSelection"), VIEW_REPORT(
            "viewReport"), VIEW_REPORT_AND_PRINT("viewReportAndPrint"), EMPTY(""), REGISTRATION_LOCAL("registrationLocal"), REGISTRATION_DBLOCAL("registrationDBLocal"), REGISTRATION_TIMER("registrationTimer"), REGISTRATION_GUID(
            "registrationGUID"), REGISTRATION_VERSION("registrationVersion"), REGISTRATION_SERIALNUMBER("registrationSerialNumber"), PC_APOLLO_BARRACUDA("pcApolloBarracuda"), PC_BARRACUDA("pcBarracuda"),
    INSTANCE_TYPE("instanceType"), LOCATION("location"), FIRSTNAME("firstName"), LASTNAME("lastName"), DATEOFBIRTH("dob"), DOWNLOADSETTINGS("downloadSetting"), PRINTREPORTS("printReports"), PRINTDATE_RANGE("printDateRange"), METER_SETUP("meterSetUp"),
    ISFIRST_TIME_LAUNCH("isFirstTimeLaunch"), METERSET_COMPLETE("meterSetComplete"), PERSONALINFO_SETCOMPLETE("personalInfoSetComplete"), ISPERSONALINFOCHECKREQ("isPersonalInfoCheckReq"), ISPCINSTANCECHECKREQUIRED("isPCInstanceCheckReq"), ISREGISTRATIONCHKREQ(
            "isRegistrationChkReq"), IS_DB_EXIST("databaseExist"), DIABETES_TYPES("diabetesTypes"), BLOOD_UNITS("bloodUnits"), REFERENCE_METHOD("referenceMethod"),
    STR_HIGH("high"), STR_LOW("low"), STR_NUMBER_OF_TIME_PERIODS("numberOfTimePeriods"), TIME_PERIOD_LABEL("label"), TIME_PERIOD_RANGE("timeRange"), BMI_FILE_PATH("bmi_jni_library_path"), BMI_CONFIG_DIR_KEY("bmi_meter_def_dir"), BMI_CONFIG_FILE_KEY(
            "bmi_meter_def_file"), AUTO_DATETIMESYNC("autoDateTimeSync"), AUTO_BGTARGETSYNC("autoBGTargetSync"), SYNC_CHANGE_METERDATE("syncChangeMeterDate"), SYNC_UPDATE_GLUCOFACTSPERSONAL("syncUpdateGlucofactsPersonal"), EULA_SHOWN("isEulaScreenShown"), SELECT_DATERANGE(
            "selectedDateRange"),
    PC_BARRACUDA_CONF("PCBarrConfig"), APOLLO_BARRACUDA_CONF("ApolloBarrConfig"),
    ISBLOODUNITSET("isBloodUnitSet"), ISDONOTSHOWMSGCHECKED("isDoNotShowMsgChecked"), ISDONOTSHOWPRINTMSGCHECKED("isDoNotShowPrintMsgChecked"),

    LAST_UPDATE("Last update check date");

    /**
     * Key text as written in the properties files; it may contain spaces, as for LAST_UPDATE.
     */
    private final String propertyName;

    private GlobalPropertyType(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Walks the constants in declaration order and returns the first whose key text equals the
     * argument ignoring case, so a later constant reusing a key would never be found. Unknown keys
     * and null both give EMPTY, since equalsIgnoreCase(null) is false, and "" matches EMPTY
     * directly. For example find("PORTNAME") returns PORT_NAME.
     */
    public static GlobalPropertyType find(String propertyName) {
        GlobalPropertyType returnPropertyType = null;

        for (GlobalPropertyType propertyType : getAll()) {
            if ((propertyType.toString().equalsIgnoreCase(propertyName))) {
                returnPropertyType = propertyType;
                break;
            }
        }
        if (returnPropertyType == null) {
            returnPropertyType = GlobalPropertyType.EMPTY;
        }
        return returnPropertyType;
    }

    /**
     * Builds a new EnumSet of all constants on each call, so every find call allocates one.
     */
    public static Set<GlobalPropertyType> getAll() {
        return EnumSet.allOf(GlobalPropertyType.class);
    }

    /**
     * Returns the key text, so logging or concatenating a constant shows "language" rather than
     * LANGUAGE; name() still gives the constant name.
     */
    public String toString() {
        return propertyName;
    }
}
