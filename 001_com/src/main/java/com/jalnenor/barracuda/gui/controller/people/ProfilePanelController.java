/*
 * Saves person-profile edits from the profile panel to the database through
 * UserInterfaceDataMapper, then reloads the people list and updates the registered-user cache. It
 * also builds default date-range, time-period and glucose settings for new and temporary users. It
 * deletes a person's settings, results, meters, meter associations and WGF records, and it builds
 * a cached temporary person from the meter currently reported by MeterOperationsController. One
 * shared instance holds the state: setPersonProfileDataObject and setProfilePanel must be called
 * before updateFields, which reads both. The globalPropertyCache and globalSettings fields hold
 * whatever the last settings read left in them.
 */
package com.jalnenor.barracuda.gui.controller.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.dataobjects.MeterInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientMeterAssociationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.userprofile.ProfilePanel;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFComplicationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFEducationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFExaminationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMeasurementDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMedicationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFNotesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPastPregnanciesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPatientInfoDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPrescriptionDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRecommendationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFResultDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRiskFactorsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFVersionDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFWtGainPregDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Controller class for ProfilePanel GUI
 *
 */
public class ProfilePanelController implements IGUIBarracudaConstants {

    /** Logger handle. */
    private final Logger log                             = Logger
                                                                 .getLogger(ProfilePanelController.class);
    /** Stores person Profile data. */
    private PersonProfileDataObject      personProfileDataObject = null;
    /** Singleton instance */
    private static ProfilePanelController profilePanelController  = null;
    /** Hold the reference of ProfilePanel. */
    private ProfilePanel                 profilePanel            = null;
    /**
     * Validation flag for callers. It starts true and this class only reads or writes it through
     * its accessors.
     */
    private boolean                      validateSuccess         = true;
    /**
     * Reassigned on every call to getTimePeriodSettingsForNewUser, so it holds the last cache
     * instance fetched.
     */
    private GlobalPropertiesCacheManager globalPropertyCache     = null;
    /**
     * Written by both getTimePeriodSettingsForNewUser and getApolloPatientInfoFromGlobalCache, so
     * it holds whichever settings were read last.
     */
    private GlobalSettings               globalSettings          = null;
    /**
     * Duplicate-record flag for callers. It starts false and this class only reads or writes it
     * through its accessors.
     */
    private boolean                      duplicateRecord         = false;

    public boolean isDuplicateRecord() {
	return duplicateRecord;
    }

    public void setDuplicateRecord(boolean duplicateRecord) {
	this.duplicateRecord = duplicateRecord;
    }

    public boolean isValidateSuccess() {
	return validateSuccess;
    }

    public void setValidateSuccess(boolean validateSuccess) {
	this.validateSuccess = validateSuccess;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private ProfilePanelController() {
    }

    /**
     * 
     * @return the singleton ProfilePanelController
     */
    public static ProfilePanelController getInstance() {

	// The instance is created on the first call; every later call returns that same object with
	// its stored profile, panel and flags.
	if (profilePanelController == null) {
	    profilePanelController = new ProfilePanelController();
	}
	return profilePanelController;
    }

    /**
     * @param screenNavigation
     *            the database operation to perform ("insert" or "update")
     */
    public void updateFields(String screenNavigation) throws BayersException {
	log.info("In ProfilePanelController,updateFields() Doing " + screenNavigation + " operation in DB");
	// Profile stored earlier by setPersonProfileDataObject. It must be non-null because its GUID
	// and fields are used throughout the save.
	PersonProfileDataObject profileDataObject = getPersonProfileDataObject();
	PeopleListController peopleListControllerInstance = PeopleListController
		.getInstance();
	// When true, the person is being created from the temporary user's data, so new settings are
	// taken from the temporary-user cache instead of from global defaults.
	boolean isTemporaryIndicatorChanged = peopleListControllerInstance.isAddTemporaryDataToRegisterdUser();

	// A new user built from scratch is marked as following both global settings before the profile
	// row is written, so the stored row and getPatientInfo carry the value 1.
	if (getProfilePanel().isNewUser() && !isTemporaryIndicatorChanged) {

	    profileDataObject.setStrIsGlobalBG(1);
	    profileDataObject.setStrIsGlobalTP(1);

	}
	/**
	 * fetching user entered information and put in to object for saving to DB
	 */
	UserInterfaceDataMapper infoMapper = UserInterfaceDataMapper .getInstanceOf(profileDataObject);

	// Collects the saved information, date range and settings, which are pushed into the
	// registered-user cache at the end.
	PersonData personData = new PersonData();

	// Only a fresh insert that is not a temporary-user conversion adds the GUID to MeterList, with
	// no further values. This happens before the profile write, whether or not that write
	// succeeds.
	if (!isTemporaryIndicatorChanged && screenNavigation.equals("insert")) {
	    /* Adding the new Patient To MeterList */
	    MeterList.addToList(profileDataObject.getStrPersonGUId(), null, null);

	}
	// Exceptions are caught only to be logged and rethrown, so a failure skips the panel title,
	// people-list and cache updates below.
	try {
	    /* Commit the person profile info and reflect the changes to the actual person. */
	    if (infoMapper.setUserInterfaceData(profileDataObject,screenNavigation) > 0) {

		// Reached only when the profile write changed at least one row. Otherwise personData keeps
		// a null information object and the cache is left alone.
		personData.setInformation(getPatientInfo(profileDataObject));
		personData.setTemporaryUser(false);

		PersonDataHelper personDataHelper = PersonDataHelper
			.getInstance();
		/* Update the date range table with date range information. */
		personData
			.setDateRange(getDateRangeDataObjectForNewUser(profileDataObject
				.getStrPersonGUId()));
		// Every successful save, insert or update, stores the default date range built for this
		// GUID, so an existing user's range is reset as well.
		personDataHelper.updateDateRangeForSelectedPerson(personData,
			false);

		// New users get settings rows written now. Existing users keep theirs, which are copied
		// from the cache so the cache update does not drop them.
		if (getProfilePanel().isNewUser()) {
		    /* For New user create the default Time Period Settings */

		    // Check isTemporaryIndicatorChanged flag and get the time
		    // settings from temporary object.
		    UserInterfaceDataMapper timMapper= UserInterfaceDataMapper.getInstanceOf(new PersonalTimePeriodSettingsDataObject());
		    
		    // Chosen from global defaults, or taken from the temporary user when its data is being
		    // carried over.
		    PersonalTimePeriodSettingsDataObject timePeriodSettings = null;
		    if (!isTemporaryIndicatorChanged) {
		      timePeriodSettings = getTimePeriodSettingsForNewUser(profileDataObject.getStrPersonGUId());
		    } else {
			// The cached temporary object itself is modified: it is re-keyed to the new GUID and
			// given fresh timestamps, so it is written as the new person's row.
			timePeriodSettings = CacheManagerImpl.getInstance().getTemporaryPersonData().getTimePeriodSettings();
			timePeriodSettings.setStrPersonID(profileDataObject.getStrPersonGUId());
			timePeriodSettings.setCreationTime(new Date());
			timePeriodSettings.setModifiedTime(new Date());
		    }
		    
		     // The settings are attached to personData only if the write changed rows.
		     if (timMapper.setUserInterfaceData(timePeriodSettings,screenNavigation) > 0) {
			 personData.setTimePeriodSettings(timePeriodSettings);
		    }
		   
		    /* For New user create the default Glucose Settings */
		     UserInterfaceDataMapper glucoseMapper= UserInterfaceDataMapper.getInstanceOf(new PersonalGlucoseRangeDataObject());
		     PersonalGlucoseRangeDataObject globalSettingsForNewUser = null;
		     
		     getGlucoseRangeSettingsForNewUser(profileDataObject.getStrPersonGUId());
		     
		     // Same source choice as for time periods: global defaults, or the temporary user's
		     // cached glucose settings.
		     if (!isTemporaryIndicatorChanged) {
		    	 globalSettingsForNewUser = getGlucoseRangeSettingsForNewUser(profileDataObject.getStrPersonGUId());
			} else {
				// As with time periods, the cached temporary object is re-keyed to the new GUID
				// and re-timestamped before it is written.
				globalSettingsForNewUser = CacheManagerImpl.getInstance().getTemporaryPersonData().getUserBloodGlucoseSettings();
				globalSettingsForNewUser.setStrPersonGUID(profileDataObject.getStrPersonGUId());
				globalSettingsForNewUser.setStrCreationTime(new Date());
				globalSettingsForNewUser.setStrModifiedTime(new Date());
			}
		     
		     // The glucose settings are attached to personData only when the write reports changed
		     // rows.
		     if (glucoseMapper.setUserInterfaceData(globalSettingsForNewUser,screenNavigation)>0){
		    	 personData.setUserBloodGlucoseSettings(globalSettingsForNewUser);
		     }
		} else {
		    // Assumes the person is already in the registered-user cache. Its stored settings are
		    // reused unchanged because a profile edit does not touch them.
		    PersonData mPersonData = RegisteredUserCacheManagerImpl
			    .getInstance().getPersonDataById(
				    profileDataObject.getStrPersonGUId());
		    personData
			    .setTimePeriodSettings(mPersonData.getTimePeriodSettings());
		    personData.setUserBloodGlucoseSettings(mPersonData
			    .getUserBloodGlucoseSettings());
		}

		// Changes the static navigation marker on SetDataSave from that one value to "10" after a
		// successful save. Any other value is left as it is.
		if (SetDataSave.screennavigation.equals("NAVIGATETHESCREENPROB")) {
		    SetDataSave.screennavigation = "10";
		}

	    }

	    log.info("Person Data--->" + personData.getInformation());

	    // The null check guards the comparison. Only updates refresh the people panel title, which
	    // is reached through the main frame held in ReferenceGlobal.
	    if (screenNavigation != null && screenNavigation.equals("update")) {
		((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME))
			.getPeoplePanel().updateTitle();
	    }
	  
	    // The people list is reloaded whether or not the profile write changed any rows; the cache
	    // is updated only when it did.
	    peopleListControllerInstance.getPeopleList().setPeopleList(peopleListControllerInstance.getAllPatientsList());
	    if (personData.getInformation() != null) {
		updatePersonDataMap(profileDataObject.getStrPersonGUId(), personData,screenNavigation);
	    }
	} catch (BayersException bayersEx) {
	    // Logged at debug level only, then rethrown so the caller sees the failure.
	    log.debug(bayersEx.getMessage());
	    throw bayersEx;
	}
    }
    
    /**
     * Builds the default date range that updateFields and getTemporaryPersonDetails use. The first
     * and last reading dates and the end date are all today, and the record is marked as created
     * and modified by "Admin".
     */
    private UserDateRangeDataObject getDateRangeDataObjectForNewUser(String personGuid){
	UserDateRangeDataObject dateRangeObject = new UserDateRangeDataObject();
	dateRangeObject.setPersonGUID(personGuid);
	dateRangeObject.setFirstReadingDate(DateUtil.getCurrentDate());
	dateRangeObject.setLastReadingDate(DateUtil.getCurrentDate());
	// The start date comes from DateUtil.getPreviousWeekDate with an offset of -14 applied to
	// today's date. That string is stored unchanged.
	String startDate = DateUtil.getPreviousWeekDate(-14, DateUtil.getCurrentDate());
	dateRangeObject.setStartDate(startDate);
	dateRangeObject.setEndDate(DateUtil.getCurrentDate());
	dateRangeObject.setCreatedBy("Admin");
	dateRangeObject.setModifiedBy("Admin");
	dateRangeObject.setCreatedTime(new Date());
	dateRangeObject.setModifiedTime(new Date());
	return dateRangeObject;
    }
    
   
   private PersonalTimePeriodSettingsDataObject getTimePeriodSettingsForNewUser(String personGuid) throws BayersException {
	// Refetches the global settings on each call and stores them in the shared fields.
	globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
	globalSettings = globalPropertyCache.getGlobalSettings();

	PersonalTimePeriodSettingsDataObject timePeriodObject = new PersonalTimePeriodSettingsDataObject();
	// Integer.parseInt turns a stored count such as "4" into 4. A null or non-numeric value throws
	// the unchecked NumberFormatException, which the declared exception does not cover.
	timePeriodObject.setNumberOfPeriods(Integer.parseInt(globalSettings.getNumberOfTimePeriods()));
	timePeriodObject.setStrTimePeriodLabel(globalSettings.getLabel());
	timePeriodObject.setStrTimePeriodRanges(globalSettings.getTimeRange());
	timePeriodObject.setStrPersonID(personGuid);
	timePeriodObject.setStrCreatedBy("Admin");
	timePeriodObject.setStrModifiedBy("Admin");
	timePeriodObject.setCreationTime(new Date());
	timePeriodObject.setModifiedTime(new Date());

	return timePeriodObject;
	
   }
    
   /**
    * Builds default glucose settings from the application blood units and the global properties
    * map keys "referenceMethod", "high" and "low".
    */
   private PersonalGlucoseRangeDataObject getGlucoseRangeSettingsForNewUser(String personGuid) throws BayersException {
	PersonalGlucoseRangeDataObject glucoseRangeDO = new PersonalGlucoseRangeDataObject();
	glucoseRangeDO.setStrBloodUnits(GlobalSettingsPropertiesUtility.getApplicationBloodUnits());
	glucoseRangeDO.setStrReferenceMethod(GlobalSettingsPropertiesUtility.getGlobalSettingsPropertiesMap().get("referenceMethod"));
	// Integer.valueOf turns a stored value such as "180" into 180. A missing key yields null and
	// makes it throw NumberFormatException.
	glucoseRangeDO.setHigh(Integer.valueOf(GlobalSettingsPropertiesUtility.getGlobalSettingsPropertiesMap().get("high")));
	glucoseRangeDO.setLow(Integer.valueOf(GlobalSettingsPropertiesUtility.getGlobalSettingsPropertiesMap().get("low")));
	glucoseRangeDO.setStrPersonGUID(personGuid);
	glucoseRangeDO.setStrCreatedBy("Admin");
	glucoseRangeDO.setStrModifiedBy("Admin");
	glucoseRangeDO.setStrCreationTime(new Date());
	glucoseRangeDO.setStrModifiedTime(new Date());
	return glucoseRangeDO;
    }  
   
    public PersonProfileDataObject getPersonProfileDataObject() {

	return personProfileDataObject;
    }

    /**
     * Must be called before updateFields, which reads this object without checking it.
     */
    public void setPersonProfileDataObject(
	    PersonProfileDataObject personProfileDataObject) {
	this.personProfileDataObject = personProfileDataObject;
    }

    /**
     * This method deletes WGF object
     */
    public void deleteWGFInfo(String screenNavigation,String personGuid) {
	/**
	 * Patient Info
	 */
	WGFUserInterfaceDataMapper infoMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFPatientInfoDataObject());
	// A single list is reused for every WGF table: it is cleared and then given one object that
	// carries only the GUID. screenNavigation decides what each mapper does with it.
	ArrayList infoDataObjectsList = new ArrayList();
	WGFPatientInfoDataObject infoDataObject = new WGFPatientInfoDataObject();
	infoDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.add(infoDataObject);
	try {
	    // Each table has its own try block, so a failure on one is only logged and the remaining
	    // tables are still processed.
	    if (infoMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFPatientInfo deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Complications
	 */
	WGFUserInterfaceDataMapper complicationsMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFComplicationsDataObject());
	WGFComplicationsDataObject complicationsDataObject = new WGFComplicationsDataObject();
	complicationsDataObject.setPersonGUID(personGuid);
	// Clearing first ensures each mapper receives only its own object and none left from the table
	// before.
	infoDataObjectsList.clear();
	infoDataObjectsList.add(complicationsDataObject);

	try {
	    if (complicationsMapper.setWGFUserInterfaceData(
		    infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFComplications  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Education
	 */
	WGFUserInterfaceDataMapper educationMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFEducationDataObject());
	WGFEducationDataObject educationDataObject = new WGFEducationDataObject();

	infoDataObjectsList.clear();
	infoDataObjectsList.add(educationDataObject);
	// The GUID is set after the object is added. The list holds the same reference, so the mapper
	// still sees it.
	educationDataObject.setPersonGUID(personGuid);
	try {
	    if (educationMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFEducation deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Examination
	 */
	WGFUserInterfaceDataMapper examinationMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFExaminationDataObject());
	WGFExaminationDataObject examinationDataObject = new WGFExaminationDataObject();
	examinationDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(examinationDataObject);
	try {
	    if (examinationMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFExamination  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Measurement
	 */
	WGFUserInterfaceDataMapper measurementMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFMeasurementDataObject());
	WGFMeasurementDataObject measurementDataObject = new WGFMeasurementDataObject();
	measurementDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(measurementDataObject);
	try {
	    if (measurementMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFMeasurement  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Medication
	 */
	WGFUserInterfaceDataMapper medicationMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFMedicationDataObject());
	WGFMedicationDataObject medicationDataObject = new WGFMedicationDataObject();
	medicationDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(medicationDataObject);
	try {
	    if (medicationMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFMedication  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Notes
	 */
	WGFUserInterfaceDataMapper notesMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFNotesDataObject());
	WGFNotesDataObject notesDataObject = new WGFNotesDataObject();
	notesDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(notesDataObject);
	try {
	    if (notesMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFNotes  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Past Pregnancies
	 */
	WGFUserInterfaceDataMapper pastPregnanciesMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFPastPregnanciesDataObject());
	WGFPastPregnanciesDataObject pastPregnanciesDataObject = new WGFPastPregnanciesDataObject();
	pastPregnanciesDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(pastPregnanciesDataObject);
	try {
	    if (pastPregnanciesMapper.setWGFUserInterfaceData(
		    infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFPastPregnancies  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Prescription
	 */
	WGFUserInterfaceDataMapper prescriptionMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFPrescriptionDataObject());
	WGFPrescriptionDataObject prescriptionDataObject = new WGFPrescriptionDataObject();
	prescriptionDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(prescriptionDataObject);
	try {
	    if (prescriptionMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFPrescription  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Recommendations
	 */
	WGFUserInterfaceDataMapper recommendationsMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFRecommendationsDataObject());
	WGFRecommendationsDataObject recommendationsDataObject = new WGFRecommendationsDataObject();
	recommendationsDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(recommendationsDataObject);
	try {
	    if (recommendationsMapper.setWGFUserInterfaceData(
		    infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFRecommendations  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Result
	 */
	WGFUserInterfaceDataMapper resultMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFResultDataObject());
	WGFResultDataObject resultDataObject = new WGFResultDataObject();
	resultDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(resultDataObject);
	try {
	    if (resultMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFResultData  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * RiskFactors
	 */
	WGFUserInterfaceDataMapper riskFactorsMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFRiskFactorsDataObject());
	WGFRiskFactorsDataObject riskFactorsDataObject = new WGFRiskFactorsDataObject();
	riskFactorsDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(riskFactorsDataObject);
	try {
	    if (riskFactorsMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFRiskFactors  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Version
	 */
	WGFUserInterfaceDataMapper versionMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFVersionDataObject());
	WGFVersionDataObject versionDataObject = new WGFVersionDataObject();
	versionDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(versionDataObject);
	try {
	    if (versionMapper.setWGFUserInterfaceData(infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFVersion  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * WtGainPreg
	 */
	WGFUserInterfaceDataMapper wtGainPregMapper = WGFUserInterfaceDataMapper
		.getInstanceOf(new WGFWtGainPregDataObject());
	// The last table. The method returns nothing, so failures on any table show only in the debug
	// log.
	WGFWtGainPregDataObject wtGaingPregDataObject = new WGFWtGainPregDataObject();
	wtGaingPregDataObject.setPersonGUID(personGuid);
	infoDataObjectsList.clear();
	infoDataObjectsList.add(wtGaingPregDataObject);
	try {
	    if (wtGainPregMapper.setWGFUserInterfaceData(
		    infoDataObjectsList,screenNavigation) > 0) {
		log.info("WGFWtGainPreg  deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

    }

    /**
     * This method will delete patient info, settings and results
     */
    public void deletePatientAndAllSettingsInfo(String screenNavigation,String personGuid) throws BayersException{

	/**
	 * Deleting Settings
	 */
	// user glucose preferences settings
	UserInterfaceDataMapper gluMapper = UserInterfaceDataMapper .getInstanceOf(new PersonalGlucoseRangeDataObject());

	// The glucose settings are keyed only by GUID. A failure here is logged and the time-period
	// delete still runs.
	PersonalGlucoseRangeDataObject glucoseDataObject = new PersonalGlucoseRangeDataObject();
	glucoseDataObject.setStrPersonGUID(personGuid);

	try {
	    if (gluMapper.setUserInterfaceData(glucoseDataObject,screenNavigation) > 0) {
		log.info("user glucose settings deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}
	// user time period settings
	UserInterfaceDataMapper timeMapper = UserInterfaceDataMapper .getInstanceOf(new PersonalTimePeriodSettingsDataObject());

	// Same pattern for time-period settings, keyed by the GUID under its StrPersonID field.
	PersonalTimePeriodSettingsDataObject timePeriodDataObject = new PersonalTimePeriodSettingsDataObject();
	timePeriodDataObject.setStrPersonID(personGuid);

	try {
	    if (timeMapper.setUserInterfaceData(timePeriodDataObject,screenNavigation) > 0) {
		log.info("user time period settings deleted");
	    }
	} catch (BayersException e) {
	    log.debug(e.getMessage());
	}

	/**
	 * Deleting Patient Results
	 */

	//Delete Results
	
	ArrayList typeOfWhereClause = new ArrayList(1);
	// The trimmed GUID is the only where-clause value, shared by the results, meter and
	// association calls below. Each call passes the same selector 2.
	typeOfWhereClause.add(personGuid.trim());
	ArrayList resultPatientData = null;
	UserInterfaceDataMapper mapper = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
	// Unlike the settings deletes, these calls are not wrapped, so an exception from any of them
	// propagates and stops the ones after it. The order is results, then meters, then
	// associations.
	resultPatientData = mapper.getCustomData(null,typeOfWhereClause,2);
		
	// Element 0 of the returned list is what gets logged as the deleted count.
	log.info("Number of Results Deleted " + resultPatientData.get(0));
	
		/* Delete Meter Info */
		ArrayList meterData = null;
		UserInterfaceDataMapper meterMapper = UserInterfaceDataMapper.getInstanceOf(new MeterInformationDataObject());
		meterData = meterMapper.getCustomData(null,typeOfWhereClause,2);
		
		log.info("Number of meters  Deleted " + meterData.get(0));

		/* Delete PersonMeterAssociation Info */

		ArrayList meterAssoData = null;
		UserInterfaceDataMapper aotMapper = UserInterfaceDataMapper.getInstanceOf(new PatientMeterAssociationDataObject());
		meterAssoData = aotMapper.getCustomData(null, typeOfWhereClause,2);
		log.info("Number of Meter Associations  Deleted " + meterAssoData.get(0));

    }

    /**
     * Fetching user entered  info from person profile object to get person database object
     */
    public PatientInformationDataObject getPatientInfo(PersonProfileDataObject person) {
	// Copies profile fields onto a new patient information object. updateFields stores this object
	// in personData and the cache.
	PatientInformationDataObject inforObj = new PatientInformationDataObject();

	inforObj.setStrFirstName(person.getFirstName());

	// Both address lines are joined with a newline, so "1 Main St" and "Apt 2" become "1 Main
	// St\nApt 2". Java string concatenation writes a null field as the text "null".
	inforObj.setStrAddress(person.getAddressField1()+ "\n" + person.getAddressField2());

	inforObj.setStrHomePhone(person.getHomePhone());

	inforObj.setStrEmergencyContact(person .getEmergencyContact());

	inforObj.setStrPhysicainsName(person.getPhysicianName());

	// Stays the empty string when the birth date is missing or cannot be parsed.
	String strDate = "";
	try {
	    // The profile date is read in the panel format "dd MMM yyyy" in the application locale. In
	    // an English locale, "05 Mar 2010" becomes a Date that DateUtil then re-formats for the
	    // database.
	    SimpleDateFormat simileDateFormat = new SimpleDateFormat(
		    "dd MMM yyyy",
		    BarracudaLocale.getInstance().getLocale());

	    if (null != person.getStrDateOfBirth()
		    && !person.getStrDateOfBirth().equals("")) {

		String currDate = person.getStrDateOfBirth();

		try {
		    Date date = simileDateFormat.parse(currDate);
		    strDate = DateUtil.getdatabaseDateFormat().format(date);
		} catch (ParseException p) {

		    // On a parse failure, text containing this particular month token has "z" appended to
		    // the token and is parsed again. Any other failure is rethrown to the outer catch.
		    if (currDate.contains("M\u00d4\u00f8\u03a9r")) {
			currDate = currDate.replace("M\u00d4\u00f8\u03a9r",
				"M\u00d4\u00f8\u03a9rz");
			Date date = simileDateFormat.parse(currDate);
			strDate = DateUtil.getdatabaseDateFormat()
				.format(date);
		    } else {
			throw p;
		    }
		}
	    }
	} catch (ParseException p) {
	    // The outer catch also covers the retry's parse, so any remaining failure is only logged
	    // and an empty birth date is stored.
	    log.debug("Failed to get the database date format-"
		    + p.getMessage(), p);
	}
	inforObj.setStrDateOfBirth(strDate);

	inforObj.setStrGender(person.getGender());

	inforObj.setStrDiabetes(person.getDiabetesType());

	inforObj.setStrLastName(person.getLastName());

	inforObj.setStrCity(person.getCity());

	inforObj.setStrCountry(person.getCountry());

	inforObj.setStrState(person.getState());

	inforObj.setStrZipCode(person.getZip());

	inforObj.setStrMobilePhone(person.getMobile());

	inforObj.setStrEmergencyPhone(person.getEmergencyContactPhone());

	inforObj.setStrPhysicainsPhone(person.getPhysicianContactPhone());

	inforObj.setStrID_Number(person.getIdNo());

	// These flags come straight from the profile. updateFields sets both to 1 for a user created
	// from scratch.
	inforObj.setIsGlobalBG(person.getStrIsGlobalBG());
	inforObj.setIsGlobalTP(person.getStrIsGlobalTP());
	inforObj.setStrPersonGUID(person.getStrPersonGUId());

	return inforObj;
    }

    /**
     * Update the cache with given information
     * 
     * @param personGuid
     * @param personData
     * @param screenNavigation
     */
    private void updatePersonDataMap(String personGuid, PersonData personData,String screenNavigation) {

	// The cast gives access to updateCache on the implementation. screenNavigation is passed
	// through unchanged.
	RegisteredUserCacheManagerImpl registeredUsercacheManagerImpl = (RegisteredUserCacheManagerImpl) RegisteredUserCacheManagerImpl.getInstance();
	registeredUsercacheManagerImpl.updateCache(personData, screenNavigation);
    }

    /**
     * Fill the parameters of PatientInformationDataObject here we only filling
     * the Demographic information
     * 
     * @return - the PatientInformationDataObject with gobal information.
     */
    public PatientInformationDataObject getApolloPatientInfoFromGlobalCache(
	    GlobalPropertiesCacheManager patientCacheInstance) {
	// Returns null unless both the first and last names in the global settings are non-null and
	// non-empty. Only the names and the birth date are filled in.
	PatientInformationDataObject inforObj = null;
	// Overwrites the shared globalSettings field with the settings of the cache passed in.
	globalSettings = patientCacheInstance.getGlobalSettings();
	String firstName = patientCacheInstance.getGlobalSettings()
		.getFirstName();
	String lastName = patientCacheInstance.getGlobalSettings().getLastName();
	if (firstName == null || firstName.isEmpty()
		|| lastName == null || lastName.isEmpty()) {
	    return inforObj;
	}
	inforObj = new PatientInformationDataObject();
	inforObj.setStrFirstName(firstName);
	String date = null;

	try {
	    // The global birth date is read as "MM/dd/yyyy" in the default locale, so "03/05/2010"
	    // means 5 March 2010. A parse failure is logged and the birth date is left null.
	    SimpleDateFormat simileDateFormat = new SimpleDateFormat(
		    "MM/dd/yyyy");
	    if (null != globalSettings.getDob()
		    && !globalSettings.getDob().isEmpty()) {
		Date formatedDate = simileDateFormat.parse(globalSettings .getDob());
		date = DateUtil.getdatabaseDateFormat().format(formatedDate);
	    }

	} catch (ParseException p) {
	    log.debug("Failed to get the database date format-"
		    + p.getMessage(), p);
	}
	// Null when the global birth date is missing, empty or unparseable.
	inforObj.setStrDateOfBirth(date);
	inforObj.setStrLastName(lastName);

	return inforObj;
    }

    /**
     * @return the profilePanel
     */
    public ProfilePanel getProfilePanel() {
	return profilePanel;
    }

    /**
     * @param profilePanel
     *            the profilePanel to set
     */
    public void setProfilePanel(ProfilePanel profilePanel) {
	this.profilePanel = profilePanel;
    }
    
    
    /**
     * To get TemporaryPersonDetails
     * @return
     */
    
    public PersonData getTemporaryPersonDetails() {

 	// The icon comes from the image resource named by the GUI bundle key "meter_tilted_small".
 	URL imageURL = ImagesRoot.class.getResource(BarracudaUtils
 		.getGUIResourceBundles().getString("meter_tilted_small"));
 	ImageIcon imgIcon = new ImageIcon(imageURL);
 	
 	PersonData personData = new PersonData();
 	
 	PatientInformationDataObject inforObj = new PatientInformationDataObject();
 	
 	inforObj.setIamgeICon(imgIcon);
    // The fixed GUID "tempId" also keys the date range and both settings objects below.
    inforObj.setStrPersonGUID("tempId");
 	inforObj.setStrFirstName(BarracudaLocale.getStr("Temporary"));
 	inforObj.setStrLastName(BarracudaLocale.getStr("Person"));
 	// The temporary person always follows both global settings.
 	inforObj.setIsGlobalBG(1);
 	inforObj.setIsGlobalTP(1);
       
 	personData.setInformation(inforObj);
	personData.setTemporaryUser(true);
	personData.setDateRange(getDateRangeDataObjectForNewUser("tempId"));

	PersonalTimePeriodSettingsDataObject mPersonTimePeriodSettings = null;
	PersonalGlucoseRangeDataObject mPersonBloodSettings = null;
	// If either read throws the declared exception, both objects are replaced with empty ones,
	// even if the first read had succeeded.
	try {
	     mPersonTimePeriodSettings = getTimePeriodSettingsForNewUser("tempId");
	     mPersonBloodSettings = getGlucoseRangeSettingsForNewUser("tempId");
	} catch (BayersException e) {
	    log.debug("Exception caught   :" + e.getMessage());
	    // if reading the settings fails, just create empty objects.
	    mPersonTimePeriodSettings = new PersonalTimePeriodSettingsDataObject();
	    mPersonBloodSettings = new PersonalGlucoseRangeDataObject();
	}
	
	
	personData.setTimePeriodSettings(mPersonTimePeriodSettings);
	personData.setUserBloodGlucoseSettings(mPersonBloodSettings);
	


	// May be null, in which case no meter fields are set on personData, but null is still stored
	// as the cached meter information below.
	MeterInfo mMeterInfo = MeterOperationsController.getInstance().getMeterInfo();
	if (null != mMeterInfo) {
	    String modelName = DeviceDataHelper.getInstance().getMeterName( mMeterInfo.getDeviceType());
	    String deviceId = mMeterInfo.getSerialNumber();
	    // The full serial number is kept as is. The stripped form is stored separately below.
	    personData.setTemporayPersonMeterIdWithModelNumber(deviceId);

	    // A non-empty serial loses a fixed-length prefix chosen by model. The first group of names
	    // drops 6 characters, so "ABCDEF1234567" becomes "1234567". The second group keeps the
	    // whole serial, and any other model drops 5 characters. One check in the first group
	    // compares the raw device type instead of the model name.
	    if ((deviceId != null)
		    && !deviceId.isEmpty()) {
		/* Strip the model number prefix from the serial number */
		if ((modelName.equals("CONTOUR NEXT Link"))
			|| (mMeterInfo.getDeviceType()
				.equals("CONTOUR LINK"))
			|| (modelName.equals("CONTOUR NEXT Link2i"))
			|| (modelName
				.equals("CONTOUR NEXT Link25"))
			|| (modelName
				.equals("CONTOUR PLUS Link"))) {
		    personData.setTemporayPersonMeterIdWithoutModelNumber(deviceId.substring(6));
		} else if ((modelName
			.equals("CONTOUR NEXT Link 2.4"))
			|| (modelName
				.equals("CONTOUR PLUS Link 2.4"))) {
		    personData.setTemporayPersonMeterIdWithoutModelNumber(deviceId);
		} else {
		    personData.setTemporayPersonMeterIdWithoutModelNumber(deviceId.substring(5));
		}
	    } else {
		// A null or empty serial is stored unchanged as the stripped form.
		personData.setTemporayPersonMeterIdWithoutModelNumber(deviceId);
	    }
	    
	    personData.setTemporayPersonDeviceType(modelName);
	}
	
	// Each call replaces the cached meter and temporary person. updateFields later reads this
	// temporary person when converting it to a registered user.
	CacheManagerImpl.getInstance().setMeterInformation(mMeterInfo);
	CacheManagerImpl.getInstance().setTemporaryPersonData(personData);
     
	
	return personData;

       }
    
    /**
     * Creates the temporary user and selects it in the people list.
     */
    public PatientInformationDataObject createTemporaryUser(){
	
	// Builds and caches a new temporary person. The table model is then updated before that same
	// information object is selected.
	PersonData personData = getTemporaryPersonDetails();
	PatientInformationDataObject patientInfo = personData.getInformation();
	
	//Update the table model.
	
	PeopleListController.getInstance().updateTemporaryUserTableModel(patientInfo);
	PeopleListController.getInstance().setSelectedPatientObject(patientInfo);

	return patientInfo;
    }

}
