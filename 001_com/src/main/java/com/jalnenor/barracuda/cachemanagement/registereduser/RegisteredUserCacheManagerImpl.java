/*
 * Keeps an in-memory cache of registered people behind one lazily created instance, backed by the
 * database. peopleListMap holds patient information keyed by person GUID and is mirrored into
 * peopleList, while personDataMap holds fuller PersonData entries built on demand. Building or
 * refreshing a person reads glucose settings before time-period settings, and that order matters
 * because the shared message field set by the first read is shown in an error dialog by the
 * second. updateCache keeps both maps in step, and clearRegisteredUserCache empties everything so
 * later reads go back to the database.
 */
package com.jalnenor.barracuda.cachemanagement.registereduser;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.PatientInformationListGenerator;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class RegisteredUserCacheManagerImpl implements RegisteredUserCacheManager, IBarracudaConstants,
        IGUIBarracudaConstants
{
    private static Logger log = Logger.getLogger(RegisteredUserCacheManagerImpl.class);
    /**
     * Set on the first getInstance call and returned by every later call; getInstance does no
     * locking.
     */
    private static RegisteredUserCacheManager peopleListcacheManager;

    /**
     * updatePeopleList clears, refills and returns this same instance, so a list already handed
     * out by getAllPeopleList is the object that later updates rewrite.
     */
    private ArrayList<PatientInformationDataObject> peopleList = new ArrayList<PatientInformationDataObject>();
    // Key is personId and value is PersonData
    private Map<String, PersonData> personDataMap = Collections
            .synchronizedMap(new LinkedHashMap<String, PersonData>());
    /**
     * A HashMap, so peopleList built from its values has no fixed order; an empty map is what
     * triggers a reload from the database.
     */
    private Map<String, PatientInformationDataObject> peopleListMap = new HashMap<String, PatientInformationDataObject>();

    /**
     * Pending error shared by the two settings loaders: set when glucose defaults had to be
     * created, then shown and cleared by the next time-period load.
     */
    private ErrorDetails message;

    private RegisteredUserCacheManagerImpl()
    {
        // restricting the direct creation of this class
    }

    public static RegisteredUserCacheManager getInstance()
    {
        if (peopleListcacheManager == null)
        {
            peopleListcacheManager = new RegisteredUserCacheManagerImpl();
        }
        return (peopleListcacheManager);
    }

    @Override
    public ArrayList<PatientInformationDataObject> getAllPeopleList()
    {

        // An empty map means nothing is cached yet, so people are reloaded; if the database
        // returns no people the map stays empty and every call queries again.
        if (peopleListMap.isEmpty())
        {
            peopleList.clear();
            peopleListMap = getPeopleInformationList();
        }
        // Sizes differ when the map changed without the list being rebuilt, e.g. a map of 5 people
        // and a list of 4 triggers a rebuild; equal sizes skip it even if the contents differ.
        if (peopleListMap.size() != peopleList.size())
        {
            peopleList = updatePeopleList();
        }

        return peopleList;

    }

    @Override
    public ArrayList<PatientInformationDataObject> getPeopleListFromDB(){
        // Unlike getAllPeopleList this always queries, discarding whatever the cache held.
        peopleList.clear();
        peopleListMap = getPeopleInformationList();
        peopleList = updatePeopleList();
        return peopleList;
    }
    @Override
    public PersonData getPersonDataById(String personId)
    {

        PersonData personData = null;
        // A miss loads this one person into personDataMap; getPeopleDataFromDB returns the same
        // map object, so the assignment keeps the same reference.
        if (personDataMap != null && !personDataMap.containsKey(personId))
        {
            personDataMap = getPeopleDataFromDB(personId);
        }
        // Still missing after the load when the GUID is not in peopleListMap, in which case null
        // is returned.
        if (personDataMap.containsKey(personId))
        {
            personData = personDataMap.get(personId);
        }
        if(personData==null){
            log.debug("personData is null!!!!");
        }
        return personData;
    }
    
    
    /*
     * This method is to fetch the data from Database, in case the data is not currently present in cache
     */
    private Map<String, PersonData> getPeopleDataFromDB(String personId)
    {
        // The GUID is looked up in peopleListMap, so that map is filled first if it is empty.
        if (peopleListMap.isEmpty())
        {
            getAllPeopleList();
        }
        PatientInformationDataObject patientInfo = peopleListMap.get(personId);
        // An unknown GUID leaves personDataMap unchanged.
        if(patientInfo!=null){
        log.info("Fetching data from DB..... ");
        // Both loaders may write default rows to the database; glucose runs first so its pending
        // message reaches the time-period loader's dialog.
        PersonalGlucoseRangeDataObject personalGlucoseRangeDataObject = getPersonalGlucoseRangeDataObject(personId);

        PersonalTimePeriodSettingsDataObject personalTimePeriodSettingsDataObject = getPersonalTimePeriodSettings(personId);
        PersonData getPersonData = new PersonData();
        // The date range starts as an empty object and the meter association is left unset.
        getPersonData.setDateRange(new UserDateRangeDataObject());
        getPersonData.setInformation(patientInfo);
        getPersonData.setTemporaryUser(false);
        getPersonData.setUserBloodGlucoseSettings(personalGlucoseRangeDataObject);
        getPersonData.setTimePeriodSettings(personalTimePeriodSettingsDataObject);
        // A PersonData already stored for this GUID is kept rather than replaced.
        if (!personDataMap.containsKey(personId))
        {
            personDataMap.put(personId, getPersonData);
        }
        }
        return personDataMap;
    }
      @Override
      public PersonData getUpdatedPersonDataFromDB(PersonData personData, String personId)
    {
        // Refreshes the given object in place without touching personDataMap; when that object is
        // the cached one, the cache sees the new values. Null input is returned unchanged.
        if (personData != null && personId != null)
        {
            PersonalGlucoseRangeDataObject personalGlucoseRangeDataObject = getPersonalGlucoseRangeDataObject(personId);
            PersonalTimePeriodSettingsDataObject personalTimePeriodSettingsDataObject = getPersonalTimePeriodSettings(personId);
            PatientInformationDataObject patientInformation = getPatientInformation(personId);
            // Information is kept when the lookup returns null, but glucose and time settings are
            // always replaced, with defaults when no row exists.
            if(patientInformation!=null){
                personData.setInformation(patientInformation);
            }
            personData.setUserBloodGlucoseSettings(personalGlucoseRangeDataObject);
            personData.setTimePeriodSettings(personalTimePeriodSettingsDataObject);

        }
        return personData;
    }

    private Map<String, PatientInformationDataObject> getPeopleInformationList()
    {

        ArrayList<UserInterfaceData> patientInformationList = null;
        log.debug("In RegisteredUserCacheManagerImpl, getPeopleInformationList ");
        try
        {
            patientInformationList = PatientInformationListGenerator.getPatientInformationfromdatabase();

            // On a null result or a BayersException the map keeps its previous contents.
            if (patientInformationList != null)
            {
                peopleListMap.clear();

                Iterator<UserInterfaceData> patientInfoIterator = patientInformationList.iterator();
                while (patientInfoIterator.hasNext())
                {
                    // Each row is cast to PatientInformationDataObject, and a repeated GUID
                    // replaces the earlier row.
                    PatientInformationDataObject patientInformationVO = (PatientInformationDataObject) patientInfoIterator
                            .next();

                    log.debug("About to add " + patientInformationVO.getStrFirstName() + " "
                            + patientInformationVO.getStrLastName());

                    peopleListMap.put(patientInformationVO.getStrPersonGUID(), patientInformationVO);
                }

            }

            else
            {
                log.debug(" patientInformationList is NULL ");
            }

        }
        catch (BayersException ex)
        {
            log.debug("Exception occured in getPatientInformation" + ex.getErrorMessage());

        }
        
        // Returns the field itself, so callers that assign the result just reassign the same map.
        return peopleListMap;
    }

    @Override
    public void updateCache(PersonData personData, String operation)
    {
        // Both maps are keyed by the GUID from personData's information, which therefore must be
        // set.
        updatePeopleListMap(personData, operation);
        updatePersonDataMap(personData, operation);

    }

    private void updatePeopleListMap(PersonData personData, String operation)
    {

        if (personData != null && operation != null)
        {
            PatientInformationDataObject patientInformationVO = personData.getInformation();
            String key = patientInformationVO.getStrPersonGUID();
            // Operation names match ignoring case; any other string changes no entry, but the list
            // is still rebuilt.
            if (operation.equalsIgnoreCase("insert") || operation.equalsIgnoreCase("update"))
            {

                peopleListMap.put(key, patientInformationVO);

            }
            else if (operation.equalsIgnoreCase("delete"))
            {
                if (peopleListMap.containsKey(key))
                {
                    peopleListMap.remove(key);
                }

            }
            // Keeps peopleList in step so getAllPeopleList does not depend on its size check.
            updatePeopleList();
        }
    }

    private void updatePersonDataMap(PersonData personData, String operation)
    {

        if (personData != null && operation != null)
        {
            PatientInformationDataObject patientInformationVO = personData.getInformation();
            String key = patientInformationVO.getStrPersonGUID();
            if (operation.equalsIgnoreCase("insert") || operation.equalsIgnoreCase("update"))
            {

                // Insert and update both replace the stored PersonData for the GUID.
                personDataMap.put(key, personData);

            }
            else if (operation.equalsIgnoreCase("delete"))
            {
                if (personDataMap.containsKey(key))
                {
                    personDataMap.remove(key);
                }

            }
        }

    }

    private ArrayList<PatientInformationDataObject> updatePeopleList()
    {
        // Clears and refills the same list instance rather than creating a new one.
        peopleList.clear();
        Iterator<PatientInformationDataObject> patientInfoItr = peopleListMap.values().iterator();
        while (patientInfoItr.hasNext())
        {
            PatientInformationDataObject patientInformationVO = patientInfoItr.next();
            peopleList.add(patientInformationVO);

        }

        return peopleList;
    }

    /*
     * Doubles single quotes so the value cannot break out of the SQL string literal.
     */
    private static String escapeSqlLiteral(String value)
    {
        // For example ab'c becomes ab''c; a null stays null, which string concatenation then
        // writes as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    private PersonalGlucoseRangeDataObject getPersonalGlucoseRangeDataObject(String personId)
    {
        log.debug("In RegisteredUserCacheManagerImpl, getBloodGlucoseSettings for personID    :" + personId);

        PersonalGlucoseRangeDataObject userBloodGlucoseSettings = null;
        ArrayList<UserInterfaceData> userBloodGlucoseSettingsList = new ArrayList<UserInterfaceData>();

        // Where-clause fragment for the mapper; for example, personId abc gives  PersonGUID =
        // 'abc'.
        String sql = " PersonGUID = '" + escapeSqlLiteral(personId) + "'";
        UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper
                .getInstanceOf(new PersonalGlucoseRangeDataObject());
        try
        {
            userBloodGlucoseSettingsList = userInterfaceDataMapper.getUserInterfaceData(sql);
        }
        catch (BayersException ex)
        {
            log.debug(ex.getMessage());
        }
        // Only the first matching row is used, and finding a row clears any pending message.
        if (userBloodGlucoseSettingsList != null && userBloodGlucoseSettingsList.size() > 0)
        {
            userBloodGlucoseSettings = (PersonalGlucoseRangeDataObject) userBloodGlucoseSettingsList.get(0);
            message = null;
        }
        else
        {
            // No row or a failed query: build defaults, queue the IO03 message and insert the
            // defaults so the next load finds a row.
            userBloodGlucoseSettings = new PersonalGlucoseRangeDataObject();
            userBloodGlucoseSettings.setStrBloodUnits(GlobalSettingsPropertiesUtility.getApplicationBloodUnits());

            userBloodGlucoseSettings.setStrReferenceMethod("Plasma");
            userBloodGlucoseSettings.setHigh(BG_HIGH_VALUE_DEFAULT); // +1 to indicate
            // inclusive
            userBloodGlucoseSettings.setLow(BG_LOW_VALUE_DEFAULT);
            userBloodGlucoseSettings.setStrCreatedBy("Admin");
            userBloodGlucoseSettings.setStrCreationTime(new Date());
            userBloodGlucoseSettings.setStrModifiedBy("Admin");
            userBloodGlucoseSettings.setStrModifiedTime(new Date());
            userBloodGlucoseSettings.setStrPersonGUID(personId);

            message = new ErrorDetails();
            message.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("IO03"));
            log.error("GLUCOFACTS has encountered an error while loading important settings. They have been replaced with valid values[Error Code:IO03]");

            // A failed insert is only logged, and the defaults are still returned.
            try
            {
                userInterfaceDataMapper.setUserInterfaceData(userBloodGlucoseSettings, "insert");
            }
            catch (BayersException e)
            {
                log.debug("Exception, while storing the default Glucose values in the db." + e.getMessage());
            }
        }
        return userBloodGlucoseSettings;
    }

    private PersonalTimePeriodSettingsDataObject getPersonalTimePeriodSettings(String personId)
    {
        log.debug("In RegisteredUserCacheManagerImpl, getTimePeriodSettings for personID    :" + personId);

        PersonalTimePeriodSettingsDataObject timePeriodSettings = null;
        ArrayList<UserInterfaceData> timePeriodSettingsData = new ArrayList<UserInterfaceData>();

        String sql = " PersonGUID = '" + escapeSqlLiteral(personId) + "'";
        UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper
                .getInstanceOf(new PersonalTimePeriodSettingsDataObject());
        try
        {
            timePeriodSettingsData = userInterfaceDataMapper.getUserInterfaceData(sql);
        }
        catch (BayersException ex)
        {
            log.debug(ex.getMessage());
        }

        if (timePeriodSettingsData != null && timePeriodSettingsData.size() > 0)
        {
            timePeriodSettings = (PersonalTimePeriodSettingsDataObject) timePeriodSettingsData.get(0);
            // A row was found, so only a message queued by the glucose loader is shown here.
            if (message != null)
            {
                new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), message);
            }
            message = null;
        }
        else
        {
            // Defaults are three periods labelled Morning, Midday and Evening joined by
            // TIMEPERIOD_DELIMITER, with two times joined by a slash.
            timePeriodSettings = new PersonalTimePeriodSettingsDataObject();
            timePeriodSettings.setNumberOfPeriods(3);
            timePeriodSettings.setStrTimePeriodRanges("08:00:00/16:00:00");
            timePeriodSettings.setStrTimePeriodLabel(BarracudaLocale.getStr("Morning") + TIMEPERIOD_DELIMITER
                    + BarracudaLocale.getStr("Midday") + TIMEPERIOD_DELIMITER + BarracudaLocale.getStr("Evening"));
            timePeriodSettings.setStrCreatedBy("Admin");
            timePeriodSettings.setCreationTime(new Date());
            timePeriodSettings.setStrModifiedBy("Admin");
            timePeriodSettings.setModifiedTime(new Date());
            timePeriodSettings.setStrPersonID(personId);

            // At most one dialog per load: when both loaders fell back to defaults, the glucose
            // message is shown and no second message is made.
            if (message != null)
            {
                new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), message);
            }
            else
            {
                message = new ErrorDetails();
                message.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("IO03"));
                log.error("GLUCOFACTS has encountered an error while loading important settings. They have been replaced with valid values[Error Code:IO03]");
                new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), message);
            }
            // Cleared on every branch so the next person's load starts with no pending message.
            message = null;
            try
            {
                userInterfaceDataMapper.setUserInterfaceData(timePeriodSettings, "insert");
            }
            catch (BayersException e)
            {
                log.debug("Exception, while storing the default time period values in the db." + e.getMessage());
            }
        }
        return timePeriodSettings;
    }

    /**
     * Reads the patient information of the given person from the database.
     * @param personId
     * @return the patient information, or null if it could not be retrieved
     */
    private PatientInformationDataObject getPatientInformation(String personId)
    {
        PatientInformationDataObject patientInfoVo = null;
        try
        {
            patientInfoVo = (PatientInformationDataObject) PatientInformationListGenerator
                    .getPatientInformationFromDatabase(personId);
        }
        catch (BayersException ex)
        {
            // A BayersException yields null, which getUpdatedPersonDataFromDB treats as a reason
            // to keep the old information.
            log.debug("Errod occureed during retrieval of patient information");
        }
        return patientInfoVo;
    }

    @Override
    public Map<String, PersonData> getPersonDataMap()
    {

        return personDataMap;
    }

    @Override
    public void setPersonDataMap(Map<String, PersonData> personDataMap)
    {
        // Replaces the map reference, and the given map is used as is, without the synchronized
        // wrapper.
        this.personDataMap = personDataMap;
    }

    @Override
    public void addPersonDataToList(String personId, PersonData personData)
    {
        // An existing entry for personId is replaced, and a null map is replaced by a plain
        // HashMap.
        if (personDataMap != null)
        {
            personDataMap.put(personId, personData);
        }
        else
        {
            personDataMap = new HashMap<String, PersonData>();
            personDataMap.put(personId, personData);

        }
    }

    @Override
    public void clearRegisteredUserCache()
    {
        // After clearing, getAllPeopleList reloads because peopleListMap is empty, and
        // getPersonDataById rebuilds each person on request.
        personDataMap.clear();
        peopleListMap.clear();
        if (peopleList!= null)
        	peopleList.clear();
        	
    }

}
