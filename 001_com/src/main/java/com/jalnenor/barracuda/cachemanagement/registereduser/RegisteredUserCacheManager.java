package com.jalnenor.barracuda.cachemanagement.registereduser;

import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * This interface is react as contract of Registered Person's info
 * and operate the registered people data and it caching  
 *
 */
public interface RegisteredUserCacheManager {
/**
 * This method is retuning the list of People having the entry in the DB
 * @return
 */
    public ArrayList<PatientInformationDataObject> getAllPeopleList();
/**
 * This method is to create the caching 
 * @param personData
 * @param operation
 */
    public void updateCache(PersonData personData, String operation);
/**
 *  This  menthod is to get the selected Person Info 
 * @param personId
 * @return
 */
    public PersonData getPersonDataById(String personId);

    /**
     * Returns the live map, not a copy; changes made by the caller affect the cache directly.
     */
    public Map<String, PersonData> getPersonDataMap();

    /**
     * Replaces the whole cache map; passing null makes addPersonDataToList create a plain HashMap
     * next time.
     */
    public void setPersonDataMap(Map<String, PersonData> personDataMap);
/**
 * For adding the Registered Pesron Data in to List
 * @param personId
 * @param personData
 */
    public void addPersonDataToList(String personId, PersonData personData);
/**
 * For clearing the List of Registered People
 */
    public void clearRegisteredUserCache();
    /**
     * Getting the List of People fron DB.
     * @return
     */
    public ArrayList<PatientInformationDataObject> getPeopleListFromDB();
    /**
     *  Getting the updated  Person data respective to PErsonID
     * @param personData
     * @param personId
     * @return
     */
    PersonData getUpdatedPersonDataFromDB(PersonData personData, String personId);
}
