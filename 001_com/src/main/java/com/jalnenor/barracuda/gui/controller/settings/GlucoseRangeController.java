/*
 * Singleton controller behind the glucose range settings screen: it fills a GlucoseRangesModel
 * with high, low, units and reference method, either from the global settings cache or from the
 * selected person's blood glucose settings, and saves edited ranges back to one of those stores.
 * Saving reads the model held in the model field, so setModel must have been called with the
 * edited model first. Saving also needs setGlucoseRangesUI to have been called, because several
 * paths read the UI's isFromSettingsCardPanel and isGlobalBG. When a connected meter is tied to
 * the person, saving may open the BS update dialog or the sync warning dialog instead of writing
 * straight away.
 */
package com.jalnenor.barracuda.gui.controller.settings;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataConstants;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogBSUpdateController;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperations;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.userscreen.DialogBSUpdate;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * GlucoseRanges Controller
 */
public class GlucoseRangeController implements IBarracudaConstants 
,IGUIBarracudaConstants {
    /** Logger */
    public static Logger log = Logger.getLogger(GlucoseRangeController.class);
	/** GlucoseRangesModel */	
	private GlucoseRangesModel model;
	/** GlucoseRangesUI */
	private GlucoseRangesUI glucoseRangesUI;
	/**Barracuda Global cache property Manager */
	private GlobalPropertiesCacheManager globalPropertyCache;
    /** GlobalSettings */
    private GlobalSettings globalSettings; 
	/**
	 * Computed once when the singleton is built, by an exact, case-sensitive match on the instance
	 * type. It sends every Apollo load and save through the global-settings path, whatever
	 * isGlobal says.
	 */
	private final boolean isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
    /**
     * Holds the most recent BS update dialog; a new one is made on each navigateToBSUpdateDialog
     * call that needs a dialog.
     */
    DialogBSUpdate dialogBSUpdate;

    /**
     * Private Constructor
     */
    private GlucoseRangeController(){
	}
	
	/** singleton instance */
	private static GlucoseRangeController glucoseRangeController;
	
	/**
	 * Singleton accessor
	 * @return GlucoseRangesController controller instance
	 */
	public static GlucoseRangeController getInstance(){
		// Lazily creates the single instance on the first call; later calls return the same
		// object. updateGlucoseRangesModel and saveGlucoseRanges go through this static reference.
		if(glucoseRangeController == null){
			glucoseRangeController = new GlucoseRangeController();
		}
		return glucoseRangeController;
	}

	/**
	 * @return the glucoseRangesUI
	 */
	public GlucoseRangesUI getGlucoseRangesUI() {
		return glucoseRangesUI;
	}

	/**
	 * @param glucoseRangesUI the glucoseRangesUI to set
	 */
	public void setGlucoseRangesUI(GlucoseRangesUI glucoseRangesUI) {
		this.glucoseRangesUI = glucoseRangesUI;
	}

	/**
	 * This method is used to update the GlucoseRangesModel from the global
	 * settings or from the selected person's settings.
	 * 
	 * @param model   the model to be updated
	 * @param isGlobal boolean value
	 * @return the updated model
	 */
	public GlucoseRangesModel updateGlucoseRangesModel(GlucoseRangesModel model,boolean isGlobal) {
		
		// Apollo always takes this branch, so Apollo ranges come from the global settings even for
		// a person.
		if (isGlobal || isApollo) {
            globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
            globalSettings = globalPropertyCache.getGlobalSettings();
            
            // Requires the UI to be set. Outside the settings card panel, units come from global
            // settings: Apollo falls back to "mg/dl" when none are stored, and other instances use
            // the application-wide units.
            if(!glucoseRangeController.getGlucoseRangesUI().isFromSettingsCardPanel ){
				if (isApollo) {
					if (globalSettings.getBloodUnits() != null) {
						model.setBloodUnits(globalSettings.getBloodUnits());
					} else {
						model.setBloodUnits("mg/dl");
					}
				} else {
					model.setBloodUnits(GlobalSettingsPropertiesUtility.getApplicationBloodUnits());
				}

			}else{
				// From the settings card panel, units follow the selected person's stored units
				// and fall back to the global units when no person is selected.
				PersonData person=null;
				PeopleListController peopleInstance = PeopleListController.getInstance();
				person = peopleInstance.getPersonDataForSelectedPatient();
				if(person!=null){
					model.setBloodUnits(person.getUserBloodGlucoseSettings().getStrBloodUnits());
				}else{
					model.setBloodUnits(globalSettings.getBloodUnits());
				}
			}
			
			// Whichever branch chose the units, the reference method and the limits below always
			// come from the global settings.
			model.setReferenceMethod(globalSettings.getReferenceMethod());  
			int high=0;
			if(globalSettings.getHigh()!=null){
		
				 // The stored value must be a numeric string, or parseInt throws
				 // NumberFormatException.
				 high = Integer.parseInt(globalSettings.getHigh());
					String bloodUnits = model.getBloodUnits();
					// The limit is capped only when the model shows mmol units while the global
					// units are exactly "mg/dL". For example, a stored high of 650 becomes 600,
					// while 600 itself is kept.
					if(bloodUnits!=null && bloodUnits.equals(DeviceDataConstants.MMOL_UNIT)){
						if((("mg/dL".equals(globalSettings.getBloodUnits())) && high >=601)){
							high = 600;
						}
					}
		     }
			// If no global high is stored, the high level is set to 0. A missing low instead
			// leaves the model's existing low level untouched.
			model.setHighLevel(high);
			if(globalSettings.getLow()!=null){
				model.setLowLevel(Integer.parseInt(globalSettings.getLow()));
			}
			
		} else {
			// Per-person branch. With no selected person the model is returned unchanged, and a
			// null reference method keeps the model's previous one.
			PersonData person=null;
			PeopleListController peopleInstance = PeopleListController.getInstance();
			person = peopleInstance.getPersonDataForSelectedPatient();
			if(person!=null){
				PersonalGlucoseRangeDataObject df = person.getUserBloodGlucoseSettings();
				if(df.getStrReferenceMethod()!=null){
					model.setReferenceMethod(df.getStrReferenceMethod());
				}
				model.setBloodUnits(df.getStrBloodUnits());
				model.setHighLevel(df.getHigh());
				model.setLowLevel(df.getLow());
			}
			
		}
		return model;
	}
	
	/** This method is used to save the GlucoseRange Values to DB
	 * @param isGlobal whether the global blood glucose settings are used
	 * @return 1 if the global settings were saved directly, otherwise 0
	 * */
	public int saveGlucoseRanges(boolean isGlobal) throws BayersException {

		// The field is refreshed on every save so the checks below see the current cached global
		// settings.
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		globalSettings = globalPropertyCache.getGlobalSettings();
		SynchronizeDataHelper synchronizeDataHelper = SynchronizeDataHelper.getInstance();
		boolean isDialogShown = false;
		int isSaved = 0;
		PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		// Only non-Apollo saves from the settings card panel can open dialogs or touch person
		// data. Every other save writes the global settings, returns 1 and triggers the dynamic
		// synchronization check.
		if(glucoseRangeController.getGlucoseRangesUI().isFromSettingsCardPanel &&  !isApollo){
			// Local copy shadows the field but reads the same cache entry.
			GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
			DeviceDataHelper deviceDataHelper = DeviceDataHelper.getInstance();
			if(!isGlobal && person != null && globalSettings != null){
				// The personal update dialog is shown only when the global flag string equals
				// "true" (ignoring case) and the person still wants the dialog. The dialog path
				// replaces the other save steps below.
				if(globalSettings.getSyncUpdateGlucofactsPersonal().equalsIgnoreCase("true") && person.isShowBSUpdateDialog()){
					isDialogShown = true;
					navigateToBSUpdateDialog(person);
				}
				if(!isDialogShown){
					// Without a meter eligible for BS sync, the person's ranges are copied from
					// the model and persisted directly.
					if(deviceDataHelper.isMeterApplicableForBSSynch()){
						navigateThroughBSDialogs(person,isGlobal);
					}else{
						PersonDataHelper.getInstance().saveGlobalValueToDB(isGlobal);
						person = setGlucoseRangeValuesToPerson(person);
						saveGlucoseRangeValues(person);
					}
				}
			}else{
				// Global case, or a person-specific save with no person: the same dialog rule
				// applies, but only when a person is present.
				if(person != null && globalSettings != null && globalSettings.getSyncUpdateGlucofactsPersonal().equalsIgnoreCase("true") && person.isShowBSUpdateDialog()){
					isDialogShown = true;
					navigateToBSUpdateDialog(person);
				}
				if(!isDialogShown){
					// With no person, or no eligible meter, the model's ranges go into the global
					// settings rather than into any person's record.
					if(person != null && globalSettings != null && deviceDataHelper.isMeterApplicableForBSSynch()){
						navigateThroughBSDialogs(person,isGlobal);
					}else{
						PersonDataHelper.getInstance().saveGlobalValueToDB(isGlobal);
						saveGlobalSettingsValue();
					}
				}
				synchronizeDataHelper.checkForDynamicSynchronization();
			}
		}else{
			saveGlobalSettingsValue();
			isSaved = 1;
			synchronizeDataHelper.checkForDynamicSynchronization();
		}
		return isSaved;
	}


	/**
	 * Asks the user only if the connected meter's range differs; otherwise it saves the person's
	 * values at once, using the UI's global flag.
	 */
	private void navigateToBSUpdateDialog(PersonData person) {
		BarracudaFrame mainFrame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		PersonDataHelper personDataHelper = PersonDataHelper.getInstance();
		if(isShowUpdateDialog()){
			dialogBSUpdate = new DialogBSUpdate(mainFrame);
			// isCancelled is checked right after the dialog is constructed; a cancel also cancels
			// the glucose range screen when one is registered.
			if(dialogBSUpdate.isCancelled() &&  glucoseRangesUI != null){
				glucoseRangesUI.callCancel();
			}
		}else{
			personDataHelper.saveGlobalValueToDB(isGlobalBG());
			person=setGlucoseRangeValuesToPerson(person);
			saveGlucoseRangeValues(person);
		}
	}

	/**
	 * The global flag is written before the meter check, so it is stored even when the warning
	 * dialog defers the range save.
	 */
	private void navigateThroughBSDialogs(PersonData person,boolean isGlobal) {
		MeterOperations meterOperations = MeterOperationsController.getInstance();
		PersonDataHelper.getInstance().saveGlobalValueToDB(isGlobal);
		// The meter comparison matters only when a connected meter belongs to this person;
		// otherwise the ranges are written without any dialog.
		if (meterOperations.isMeterConnected() && PersonDataHelper.getInstance().isConnectedMeterAssociatedToPerson(person)) {
			if (isSynchRequired()) {
				// On this path the person's ranges are not saved here; the save is left to the
				// warning dialog flow.
				DialogBSUpdateController.getInstance().navigateToWarningDialog();
			} else {
				person=setGlucoseRangeValuesToPerson(person);
				saveGlucoseRangeValues(person);
			}
		} else{
			person=setGlucoseRangeValuesToPerson(person);
			saveGlucoseRangeValues(person);
		}
	}

	/**
	 * Copies the model field's ranges into the person only when the UI's global flag is off, or no
	 * UI is set. The person must be non-null, and the person is returned even when nothing
	 * changed.
	 */
	public PersonData setGlucoseRangeValuesToPerson(PersonData person){
		
		//Used to get the global BG flag from the UI
		boolean isGloablBGVal = false;
		GlucoseRangesUI gi = getGlucoseRangesUI();
		if (gi != null) {
			isGloablBGVal = gi.isGlobalBG();
		}
		
		if (!isGloablBGVal) {
			PatientInformationDataObject patientInformationDataObject = person.getInformation();
			// Temporary users keep their existing settings object: only high and low are changed
			// and the per-person flag is cleared, so units and reference method stay as they were.
			if (person.isTemporaryUser()) {
				patientInformationDataObject.setIsGlobalBG(0);
				PersonalGlucoseRangeDataObject glucoseRangeDataObject = person.getUserBloodGlucoseSettings();
				glucoseRangeDataObject.setHigh(model.getHighLevel());
				glucoseRangeDataObject.setLow(model.getLowLevel());
				person.setUserBloodGlucoseSettings(glucoseRangeDataObject);
			} else {
				// Registered users get a fresh settings object built from the model. It keeps the
				// previous creation time and stamps the modification time with now.
				String guid = patientInformationDataObject.getStrPersonGUID();
				PersonalGlucoseRangeDataObject glucoseRangeDataObject = new PersonalGlucoseRangeDataObject();

				glucoseRangeDataObject.setStrPersonGUID(guid);
				glucoseRangeDataObject.setStrBloodUnits(model.getBloodUnits());
				glucoseRangeDataObject.setStrReferenceMethod(model.getReferenceMethod());
				glucoseRangeDataObject.setHigh(model.getHighLevel());
				glucoseRangeDataObject.setLow(model.getLowLevel());
				glucoseRangeDataObject.setStrCreatedBy("Admin");
				glucoseRangeDataObject.setStrCreationTime(person.getUserBloodGlucoseSettings().getStrCreationTime());
				glucoseRangeDataObject.setStrModifiedBy("Admin");
				glucoseRangeDataObject.setStrModifiedTime(new java.util.Date());
				person.setUserBloodGlucoseSettings(glucoseRangeDataObject);
			}
		}
		return person;
	}

	public void saveGlucoseRangeValues(PersonData person) {
		// Used to get the global BG flag from the UI
				boolean isGlobalBGVal = false;
				GlucoseRangesUI gi = getGlucoseRangesUI();
				if (gi != null) {
					isGlobalBGVal = gi.isGlobalBG();
				}
		// Persisting is skipped entirely while the global BG flag is on, so per-person values are
		// written only for persons that do not use global ranges.
		if (!isGlobalBGVal) {
			updateGlocoseSettingInDatabase(person);
		}

	}
	
	
	/**
	 * Saves the model's ranges in the global settings (in memory), and for
	 * Apollo also to the global properties file.
	 */
	private void saveGlobalSettingsValue(){
		GlobalPropertiesCacheManager globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		// Values are stored as strings; a null units or reference method becomes the text "null".
		globalPropertyCache.setGlobalSettings("high",String.valueOf(model.getHighLevel()));
		// Blood units are written to the global settings only for Apollo; other instances leave
		// the global units alone.
		if (isApollo) {
			globalPropertyCache.setGlobalSettings("bloodUnits",String.valueOf(model.getBloodUnits()));
		}
		globalPropertyCache.setGlobalSettings("low",String.valueOf(model.getLowLevel()));
		globalPropertyCache.setGlobalSettings("referenceMethod",String.valueOf(model.getReferenceMethod()));
		globalPropertyCache.setGlobalSettings("createdBy","Admin");
		globalPropertyCache.setGlobalSettings("modifiedBy","Admin");
		// Both timestamps are set to the current time, so createdTime is overwritten on every
		// save.
		globalPropertyCache.setGlobalSettings("createdTime", (new java.util.Date()).toString());
		globalPropertyCache.setGlobalSettings("modifiedTime", (new java.util.Date()).toString());
		
		// saving global settings to global properties file
		if (isApollo) {
			// A failed properties-file write is only logged at debug level; the in-memory cache
			// keeps the new values.
			try {
				GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(globalPropertyCache.getGlobalSettings());
			} catch (BayersException e) {
				log.debug("Could not save to global properties file.");
			}
		}
	}
	
	/**
	 * This method will return a newly built GlucoseRange model
	 * @return Returns the model.
	 */
	public GlucoseRangesModel getModel() {
		// A person is treated as global when nobody is selected, when the person has no
		// information object, or when isGlobalBG is 1.
		PersonData person = null;
		boolean isGlobal = true;
		PeopleListController peopleInstance = PeopleListController.getInstance();
		person = peopleInstance.getPersonDataForSelectedPatient();
		if(person!=null){
		PatientInformationDataObject patientInformationDataObject = person.getInformation();
		if(patientInformationDataObject==null){
			isGlobal = true;
		}else if(patientInformationDataObject.getIsGlobalBG()==1){
			isGlobal = true;
		}else {
			isGlobal = false;
		}
		}
		
		// A new model is built on every call and is not stored in the model field, so callers must
		// pass it to setModel before saving.
		GlucoseRangesModel model = new GlucoseRangesModel();
		model =getInstance().updateGlucoseRangesModel(model, isGlobal);
		return model;
	}

	/**
	 * This method will set GlucoseRange model
	 */
	public void setModel(GlucoseRangesModel model) {
		this.model = model;
	}
	
	/**
	 * Returns true only when a connected meter belongs to the selected person and the meter's
	 * stored high or low differs from the model. Returns false when there is no model, no person,
	 * no connected meter or no meter values.
	 */
	private boolean isSynchRequired() {
		boolean isSynchRequired = false;
		PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		MeterOperations meterOperations = MeterOperationsController.getInstance();
		if (model != null && person != null && meterOperations.isMeterConnected()) {
			if (meterOperations.getMeterInfo() != null) {
				boolean isAssociatedcMeter = PersonDataHelper.getInstance().isConnectedMeterAssociatedToPerson(person);
				Map<String, Integer> meterBSLevel = DeviceDataHelper.getInstance().getMeterBSHighAndLowValue();
				int highLevel = Integer.valueOf(0);
				// The meter stores one below the model's high. For example, a model high of 180
				// mg/dL is compared as 179 against the meter's "highBSValue".
				if (!model.getBloodUnits().equals(DeviceDataConstants.MMOL_UNIT)) {
					highLevel = model.getHighLevel() - 1;
				} else {
					highLevel = BarracudaUtil.decreaseValueForMmolUnits(model.getHighLevel());
					MeterInfo meterInformationTO = MeterInfoManagerImpl.getInstance().getMeterInformation();
					// For mmol on an Apollo device, a reduced value of 301 is lowered once more,
					// to 300.
					if (meterInformationTO.getDeviceType().equalsIgnoreCase(String.valueOf(MeterType.APOLLO)) && highLevel == 301) {
						highLevel = highLevel - 1;
					}
				}
				if (isAssociatedcMeter && meterBSLevel != null && !meterBSLevel.isEmpty()) {
					if (highLevel != meterBSLevel.get("highBSValue") || model.getLowLevel() != meterBSLevel.get("lowBSValue")) {
						isSynchRequired = true;
							MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
							// Flags the meter for glucose settings sync only when it is not in
							// auto logon.
							if (meterInfo != null && !meterInfo.isAutoLogOn()) {
							meterInfo.setSynchronizeBloodGlucoSettings(true);
						}
					}
				}
			}
		}
		return isSynchRequired;
	}
	
	/**
	 * Defaults to true, so the dialog is shown unless an associated connected meter is found to
	 * already hold the model's range.
	 */
	private boolean isShowUpdateDialog() {
		boolean isUpdateReqd = true;
		PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		MeterOperations meterOperations = MeterOperationsController.getInstance();
		if (model != null && person != null && meterOperations.isMeterConnected()) {
			if (meterOperations.getMeterInfo() != null) {
				boolean isAssociatedcMeter = PersonDataHelper.getInstance().isConnectedMeterAssociatedToPerson(person);
				Map<String, Integer> meterBSLevel = DeviceDataHelper.getInstance().getMeterBSHighAndLowValue();
				if (isAssociatedcMeter && meterBSLevel != null && !meterBSLevel.isEmpty()) {
					// meter already holds the same range: no dialog needed
					if (model.getHighLevel() - 1 == meterBSLevel.get("highBSValue") && model.getLowLevel() == meterBSLevel.get("lowBSValue")) {
						// The match uses high minus 1 for every unit. For example, a model of
						// 181/70 against meter values 180/70 suppresses the dialog. Unlike
						// isSynchRequired, this path flags the meter for sync even in auto logon.
						isUpdateReqd = false;
							MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
							if (meterInfo != null) {
							meterInfo.setSynchronizeBloodGlucoSettings(true);
						}
					}
				}
			}
		}
		return isUpdateReqd;
	}
	/**
	 * Reports false when no UI is registered, which the save paths treat as per-person ranges.
	 */
	public boolean isGlobalBG(){
		boolean isGloablBGVal = false;
    GlucoseRangesUI gi = getGlucoseRangesUI();
    if(gi!=null){
      isGloablBGVal = gi.isGlobalBG();
    }
    return isGloablBGVal;
	}
	
  /**
   * Returns the stored model set through setModel, unlike getModel, which builds a new one.
   */
  public GlucoseRangesModel getGlucoseRangeModel() {
    return model;
  }  

  /**
	 * This method is used to save the Glucose Ranges into DB
	 * @param person the PersonData
	 */
	public void updateGlocoseSettingInDatabase(PersonData person){
	  PatientInformationDataObject patientInformationDataObject = person.getInformation();
	  SynchronizeDataHelper synchronizeDataHelper = SynchronizeDataHelper.getInstance();
		// Temporary users are kept in the temporary-user cache, not in the database. The meter
		// information tab is refreshed only when their connected meter is associated with them.
		if (person.isTemporaryUser()) {
			CacheManagerImpl.getInstance().setTemporaryPersonData(person);
		    // Called for its effect on the person's sync state; the returned value is not used
		    // here.
		    PersonDataHelper.getInstance().isTempUserBSOutOfSynch(person);
		    if(PersonDataHelper.getInstance().isConnectedMeterAssociatedToPerson(person)){
		      DeviceDataHelper.getInstance().fillMeterInformationTab(true);
		    }
		} else {
      patientInformationDataObject.getStrPersonGUID();
      PersonalGlucoseRangeDataObject personalGlucoseRangeDataObject = person.getUserBloodGlucoseSettings();
      UserInterfaceDataMapper ui = UserInterfaceDataMapper.getInstanceOf(new PersonalGlucoseRangeDataObject());
      try {
        // Writes the settings through the data mapper as an insert. A result greater than zero
        // counts as success and is the only case that updates the person and logs the change.
        int i = ui.setUserInterfaceData(personalGlucoseRangeDataObject, "insert");
        if (i > 0) {
          person.setUserBloodGlucoseSettings(personalGlucoseRangeDataObject);
          log.info("User Setting for Blood sugar changed with: "+personalGlucoseRangeDataObject
              .getHigh()+" "+personalGlucoseRangeDataObject.getLow()+" "+personalGlucoseRangeDataObject
              .getStrBloodUnits()+"  for Person: "+person.getInformation().toString());
          // The dynamic synchronization check runs only after a successful write, and only when
          // the helper reports it is needed.
          if(synchronizeDataHelper.isDaynamicSynchCheckRequired()){
            synchronizeDataHelper.checkForDynamicSynchronization();
          }
        }
      } catch (BayersException e) {
        // A failed write is logged at debug level and not rethrown, so callers cannot tell that
        // the ranges were not saved.
        log.debug(e.getMessage());
      }
    }
	}
}
