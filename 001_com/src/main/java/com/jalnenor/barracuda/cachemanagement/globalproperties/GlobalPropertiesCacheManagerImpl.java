/*
 * Keeps one process-wide cache of the global settings bean and decides when changes to it are
 * written back. getInstance builds the instance on first use by loading settings from the given
 * Properties, and refreshPropertiesCacheManager stops the old instance's timer and reloads with
 * null properties. setGlobalSettings maps a key string through GlobalPropertyType.find to one
 * setter and counts the change. It then either writes the file every N changes or, for the
 * "Apollo-Barracuda" instance type, starts a repeating timer once. The timer task and saveToApollo
 * share saveCount and saveCountCheck with the setter, and
 * saveGlobalSettingsToPropertiesFileWhenClose ends the cycle by saving, stopping the timer and
 * trying one last device save.
 */
package com.jalnenor.barracuda.cachemanagement.globalproperties;

import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.BarracudaStartup;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;
import com.jalnenor.bmi.hardware.BmiConstants;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * This is a Singleton class, which manages the Global Properties (as Enum-Property name pair), data fetched from global properties and updating the global properties data.
 */
public class GlobalPropertiesCacheManagerImpl implements GlobalPropertiesCacheManager, IBarracudaConstants, BmiConstants {

    /**
     * The single shared instance; null until the first getInstance call and replaced by
     * refreshPropertiesCacheManager.
     */
    private static GlobalPropertiesCacheManager globalPropertiesCacheManager;

    /** GlobalSettings bean contains all the properties given in global properties file. */
    private GlobalSettings globalSettings;

    /** Used for log. */
    private static final Logger LOG = Logger.getLogger(GlobalPropertiesCacheManagerImpl.class);

    /** Used for saving the global properties. */
    private int saveCount;

    /**
     * Value of saveCount at the last successful device save; the timer task compares the two to
     * skip saves when nothing changed.
     */
    private int saveCountCheck;

    /**
     * Set once saveTimerForApollo(true) succeeds so later setter calls do not start a second
     * timer; it stays false after a failed start, so the next change tries again.
     */
    private boolean counterStarted;
    
    /**
     * Refetched from BarracudaCore on every saveToApollo call, so it only holds the last value
     * seen.
     */
    private BarracudaStartup startUp;
    
    /**
     * Refetched from BmiApplicationHandler each time saveToApollo finds a connected meter.
     */
    private BmiApplicationInterface bmiApplicationHandler;

    /** Timer that periodically saves the settings for the Apollo instance. */
    private Timer saveTimer;

    /** Constructor. */
    private GlobalPropertiesCacheManagerImpl(Properties properties) {
        // try to retrieve the property file and load into the global variable.
        try {
            // If loading fails, globalSettings stays null and both setGlobalSettings and
            // saveGlobalSettingsToPropertiesFile do nothing, since each checks getGlobalSettings()
            // for null first.
            globalSettings = GlobalSettingsPropertiesUtility.getGlobalSettingsFromPropertyFile(properties);
        } catch (BayersException e) {
            LOG.debug("Exept:While reading data in to global properties file.");
        }
    }

    /**
     * Method that returns the instance of this class.
     * 
     * @return GlobalPropertiesCacheManager
     */
    public static GlobalPropertiesCacheManager getInstance() {
        // Passes null properties, which only matter when no instance exists yet.
        return getInstance(null);
    }

    /**
     * Lazily creates the instance; the properties argument is used only on that first call and
     * ignored once an instance exists.
     */
    public static GlobalPropertiesCacheManager getInstance(Properties properties) {
        if (globalPropertiesCacheManager == null) {
            globalPropertiesCacheManager = new GlobalPropertiesCacheManagerImpl(properties);
        }
        return globalPropertiesCacheManager;
    }

    public static GlobalPropertiesCacheManager refreshPropertiesCacheManager() {
        // Cancels the old instance's save timer first so it stops writing the settings it held;
        // the new instance starts with its counters at zero and no timer.
        if (globalPropertiesCacheManager instanceof GlobalPropertiesCacheManagerImpl) {
            ((GlobalPropertiesCacheManagerImpl) globalPropertiesCacheManager).saveTimerForApollo(false);
        }
        globalPropertiesCacheManager = new GlobalPropertiesCacheManagerImpl(null);
        return globalPropertiesCacheManager;
    }

    /**
     * Method to set the corresponding values to global properties.
     * 
     * @param property property to set
     * @param value value to set
     */
    public void setGlobalSettings(String property, String value) {
        if (getGlobalSettings() != null) {
            // find matches the key against each constant's key text ignoring case, so "LANGUAGE"
            // selects LANGUAGE; unknown keys come back as EMPTY and fall to the default branch.
            GlobalPropertyType eProperty = GlobalPropertyType.find(property);
            switch (eProperty) {
                case ISBLOODUNITSET:
                    // update IsBloodUnitSet flag
                    getGlobalSettings().setIsBloodUnitSet(value);
                    break;
                case ISDONOTSHOWMSGCHECKED:
                    // update IsDoNotShowMsgChecked flag
                    getGlobalSettings().setIsDoNotShowMsgChecked(value);
                    break;
                case ISDONOTSHOWPRINTMSGCHECKED:
                    // update IsDoNotShowPrintMsgChecked flag
                    getGlobalSettings().setIsDoNotShowPrintMsgChecked(value);
                    break;
                case METER_RECOGNIZED:
                    // update Meter Recognized
                    getGlobalSettings().setMeterRecognizedOption(value);
                    break;
                case METER_NOT_RECOGNIZED:
                    // update Meter Not Recognized
                    getGlobalSettings().setMeterNotRecognizedOption(value);
                    break;
                case LANGUAGE:
                    // update language
                    getGlobalSettings().setStrLanguage(value);
                    break;
                case PORT_NAME:
                    // update port name
                    getGlobalSettings().setStrPortName(value);
                    break;
                case PORT_STATUS:
                    // update port status
                    getGlobalSettings().setStrPortStatus(value);
                    break;
                case SCAN_OPTION:
                    // update scan options
                    getGlobalSettings().setStrScanOption(value);
                    break;
                case METER_DETECTION:
                    getGlobalSettings().setStrMeterDetected(value);
                    break;
                case REGISTRATION_LOCAL:
                    getGlobalSettings().setRegistrationLocal(value);
                    break;
                case REGISTRATION_DBLOCAL:
                    getGlobalSettings().setRegistrationDBLocal(value);
                    break;
                case REGISTRATION_GUID:
                    getGlobalSettings().setGUID(value);
                    break;
                case REGISTRATION_SERIALNUMBER:
                    getGlobalSettings().setSerialNumber(value);
                    break;
                case REGISTRATION_TIMER:
                    getGlobalSettings().setRegistrationTimer(value);
                    break;
                case REGISTRATION_VERSION:
                    getGlobalSettings().setRegistrationVersion(value);
                    break;
                case PC_APOLLO_BARRACUDA:
                    getGlobalSettings().setPcApolloBarracuda(value);
                    break;
                case PC_BARRACUDA:
                    getGlobalSettings().setPcBarracuda(value);
                    break;
                case INSTANCE_TYPE:
                    getGlobalSettings().setInstanceType(value);
                    break;
                case LOCATION:
                    getGlobalSettings().setLocation(value);
                    break;
                case FIRSTNAME:
                    getGlobalSettings().setFirstName(value);
                    break;
                case LASTNAME:
                    getGlobalSettings().setLastName(value);
                    break;
                case DATEOFBIRTH:
                    getGlobalSettings().setDob(value);
                    break;
                case DOWNLOADSETTINGS:
                    getGlobalSettings().setDownloadSetting(value);
                    break;
                case PRINTREPORTS:
                    getGlobalSettings().setPrintReports(value);
                    break;
                case PRINTDATE_RANGE:
                    getGlobalSettings().setPrintDateRange(value);
                    break;
                case METER_SETUP:
                    getGlobalSettings().setMeterSetUp(value);
                    break;
                case ISFIRST_TIME_LAUNCH:
                    getGlobalSettings().setIsFirstTimeLaunch(value);
                    break;
                case METERSET_COMPLETE:
                    getGlobalSettings().setMeterSetComplete(value);
                    break;
                case PERSONALINFO_SETCOMPLETE:
                    getGlobalSettings().setPersonalInfoSetComplete(value);
                    break;
                case ISPERSONALINFOCHECKREQ:
                    getGlobalSettings().setIsPersonalInfoCheckReq(value);
                    break;
                case ISPCINSTANCECHECKREQUIRED:
                    getGlobalSettings().setIsPCInstanceCheckReq(value);
                    break;
                case ISREGISTRATIONCHKREQ:
                    getGlobalSettings().setIsRegistrationChkReq(value);
                    break;
                case DIABETES_TYPES:
                    getGlobalSettings().setDiabetesTypes(value);
                    break;
                case BLOOD_UNITS:
                    getGlobalSettings().setBloodUnits(value);
                    break;
                case REFERENCE_METHOD:
                    // update Reference Method
                    getGlobalSettings().setReferenceMethod(value);
                    break;

                case STR_HIGH:
                    // update High BGL
                    getGlobalSettings().setHigh(value);
                    break;

                case STR_LOW:
                    // update Low BGL
                    getGlobalSettings().setLow(value);
                    // Logs only after the low value is set, so the message shows the high value as
                    // last set.
                    LOG.info("Changed Global settings for High & Low Blood Sugar :" + getGlobalSettings().getHigh()
                            + " & " + getGlobalSettings().getLow());
                    break;

                case STR_NUMBER_OF_TIME_PERIODS:
                    // update number of Time Periods
                    getGlobalSettings().setNumberOfTimePeriods(value);
                    LOG.info("Changed Global setting for Number of Time Periods :"
                            + getGlobalSettings().getNumberOfTimePeriods());
                    break;

                case TIME_PERIOD_LABEL:
                    // update Time Period label
                    getGlobalSettings().setLabel(value);
                    LOG.info("Changed Global setting for Time Period Level :" + getGlobalSettings().getLabel());
                    break;

                case TIME_PERIOD_RANGE:
                    // update Time Period Range
                    getGlobalSettings().setTimeRange(value);
                    LOG.info("Changed Global setting for Time Period Range :" + getGlobalSettings().getTimeRange());
                    break;
                case BMI_FILE_PATH:
                    getGlobalSettings().setBmiJniLibrary(value);
                    break;
                case BMI_CONFIG_DIR_KEY:
                    getGlobalSettings().setBmiMeterdefDir(value);
                    break;
                case AUTO_DATETIMESYNC:
                    getGlobalSettings().setAutoDateTimeSync(value);
                    break;
                case AUTO_BGTARGETSYNC:
                    getGlobalSettings().setAutoBGTargetSync(value);
                    break;
                case SYNC_CHANGE_METERDATE:
                    getGlobalSettings().setSyncChangeMeterDate(value);
                    break;
                case SYNC_UPDATE_GLUCOFACTSPERSONAL:
                    getGlobalSettings().setSyncUpdateGlucofactsPersonal(value);
                    break;
                case SELECT_DATERANGE:
                    getGlobalSettings().setSelectedDateRange(value);
                    LOG.info("Changed Global Setting for Date Range :" + getGlobalSettings().getSelectedDateRange());
                    break;
                case PC_BARRACUDA_CONF:
                    getGlobalSettings().setPCBarracudaConfig(value);
                    break;
                case APOLLO_BARRACUDA_CONF:
                    getGlobalSettings().setApolloBarracudaConfig(value);
                    break;
                case LAST_UPDATE:
                    getGlobalSettings().setLastUpdateDate(value);
                    break;
                case EULA_SHOWN:
                    getGlobalSettings().setIsEulaShown(value);
                    break;
                // EMPTY and constants without a case here, such as ASK_USER or IS_DB_EXIST, change
                // nothing, yet still count toward saveCount below.
                default:
                    break;
            }
            // Counts every call, including ones that changed nothing; both the file-save threshold
            // and the timer's change check read this counter.
            saveCount++;
            // Apollo-Barracuda instances never write on the counter; they rely on the timer,
            // started at most once per instance.
            if (getGlobalSettings().getInstanceType().equals("Apollo-Barracuda")) {
                if(!counterStarted){
                    counterStarted = saveTimerForApollo(true);
                }
            }
            else if ((saveCount == Integer.parseInt(globalSettings.getSettingsSaveCounter()))) {
                // For other types the file is written when saveCount reaches the configured
                // counter; with a counter of "5" the fifth change saves and resets the count to 0,
                // so every fifth change saves.
                saveGlobalSettingsToPropertiesFile();
                saveCount = 0;
            }

        }
    }

    /**
     * Writes to the properties file only for types other than Apollo-Barracuda, whose settings are
     * written through saveToApollo instead. Save failures are logged and otherwise dropped.
     */
    public void saveGlobalSettingsToPropertiesFile() {
        if ((getGlobalSettings() != null)) {
            if (!getGlobalSettings().getInstanceType().equals("Apollo-Barracuda")) {
                try {
                    GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(globalSettings);
                } catch (BayersException e) {
                    LOG.debug("Could not save to global properties file.");
                }
            }
        }
    }

    /**
     * Method to get the Global Properties data from Cached file.
     * 
     * @return GlobalSettings
     */
    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }
    
    /**
     * Starts or stops the repeating device save. On start a new Timer runs the task at once and
     * then every getSaveTimer() seconds, so "30" gives a period of 30000 ms. Any exception, such
     * as a non-numeric value or a period Timer rejects, is logged and yields false.
     */
    public boolean saveTimerForApollo(Boolean start){
        try{
            if(start){
                saveTimer = new Timer();
                saveTimer.schedule(new saveToApollo(), 0, 1000 * Integer.parseInt(globalSettings.getSaveTimer()));
            }else if (saveTimer != null) {
                // cancel discards scheduled runs and lets the timer's thread end after any running
                // task finishes; a later start builds a fresh Timer because a cancelled one cannot
                // be reused.
                saveTimer.cancel();
            }
            return true;
        }catch (Exception e) {
            LOG.debug("Exception in saveTimerForApollo : " + e.getMessage());
            return false;
        }
        
    }

    /** Saves the settings only when they changed since the last save. */
    class saveToApollo extends TimerTask {
        /**
         * Runs on the timer's thread and skips the save when no setter call has happened since the
         * last successful save.
         */
        public void run () {
            if(saveCount != saveCountCheck){
                saveToApollo();
            }
            
        }
    }
    
    /**
     * Writes the settings only when an Apollo instance was launched, a meter is connected and the
     * BMI handler reports an active meter; otherwise it returns without touching saveCountCheck,
     * so the next tick tries again.
     */
    public void saveToApollo(){
        
        
        try {
            startUp = BarracudaCore.getInstance().getBarracudaStartup();
            if(startUp != null && (startUp.isApolloInstanceLaunched() || startUp.isApolloLaunchedPcBarr())){
                if(MeterOperationsController.getInstance() !=null && MeterOperationsController.getInstance().isMeterConnected()){
                    bmiApplicationHandler = BmiApplicationHandler.getInstance();
                    if (bmiApplicationHandler != null && bmiApplicationHandler.getActiveMeter() != null) {
                        LOG.debug("Contour-USB to save settings.");
                        GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(globalSettings);
                        // Recording the counter only after a successful write is what lets the
                        // timer task skip unchanged ticks.
                        saveCountCheck = saveCount;
                    }
                }
            }
        } catch (BayerException | RemoteException | BayersException e) {
            LOG.debug("Could not save to global properties file.");
        }
    }
    
    /**
     * Order matters: the file save covers non-Apollo types, the timer is cancelled so no further
     * scheduled saves start, and then one direct saveToApollo runs regardless of the counters,
     * subject to the same launch and meter checks.
     */
    public void saveGlobalSettingsToPropertiesFileWhenClose() {
        saveGlobalSettingsToPropertiesFile();
        saveTimerForApollo(false);
        saveToApollo();
        
        
    }
}
