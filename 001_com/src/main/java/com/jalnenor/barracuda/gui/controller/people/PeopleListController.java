package com.jalnenor.barracuda.gui.controller.people;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.people.PeopleList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * This controller will act as Controller for People list table
 */
public class PeopleListController {
	/**
	 * PatientInformationDataObject
	 */
	private PatientInformationDataObject selectedPatientObject;

	/**
	 * Instance for PeopleListController
	 */
	private static PeopleListController peopleListController;

	/**
	 * PeopleList
	 */
	private PeopleList peopleList;

	/**
	 * flag used for add temporary user data
	 */
	private boolean isAddTemporaryDataToRegisterdUser;

	/**
	 * Constructor for PeopleListController
	 */
	private PeopleListController() {
	}

	/**
	 * getInstance
	 * 
	 * @return {@link PeopleListController}
	 */
	public static PeopleListController getInstance() {
		// This lazy creation is not synchronized and assumes it is only called from one thread.
		if (peopleListController == null) {
			peopleListController = new PeopleListController();
		}
		return peopleListController;

	}

	/**
	 * getAllPatientsList
	 * 
	 * @return List of {@link PatientInformationDataObject}
	 * @throws BayersException
	 */
	public ArrayList<PatientInformationDataObject> getAllPatientsList() throws BayersException {
		ArrayList<PatientInformationDataObject> allPatientInformationList = new ArrayList<PatientInformationDataObject>();
		// The empty list created above is thrown away and replaced by the list the cache returns.
		allPatientInformationList = RegisteredUserCacheManagerImpl.getInstance().getAllPeopleList();
		return allPatientInformationList;
	}

	/**
	 * This is for data access objects, (for temporary user that were picked up
	 * from database
	 * 
	 * @param databaseDeviceDataSwitch the data switch
	 * @param patientInfoDataObject the patient information
	 * @return list of {@link ResultData}
	 */
	public List<ResultData> getAllResultDataForTempUser(DatabaseDeviceDataSwitch databaseDeviceDataSwitch, PatientInformationDataObject patientInfoDataObject) {
		   // The temporary user cache is closed before all results are read from it. Both
		   // parameters are ignored.
		   CacheManagerImpl.getInstance().closeCacheManager();	  
		   List<ResultData> resultDataList = CacheManagerImpl.getInstance().getAllResultData();	  
		   // A null result from the cache becomes an empty list, so callers never receive null.
		   if (null == resultDataList || resultDataList.isEmpty()) {	  
			return new ArrayList<ResultData>();	  
		   } else {	   	  
			return resultDataList;	   
		   }
	 }

	/**
	 * @return the selectedPatientObject
	 */
	private PatientInformationDataObject getSelectedPatientObject() {
		return selectedPatientObject;
	}

	/**
	 * Sets the selected patient
	 * 
	 * @param selectedPatientObject
	 *            The selected PatientInformationDataObject
	 */
	public void setSelectedPatientObject(PatientInformationDataObject selectedPatientObject) {
		this.selectedPatientObject = selectedPatientObject;
	}

	/**
	 * This method returns {@link PersonData} for a patient which is currently
	 * selected
	 * 
	 * @return {@link PersonData}
	 */
	public PersonData getPersonDataForSelectedPatient() {
		PersonData personData = null;
		PatientInformationDataObject patientDataObject = getSelectedPatientObject();
		if (patientDataObject != null) {
			String personGuid = patientDataObject.getStrPersonGUID();
			// The GUID "tempId" marks the temporary user, whose data comes from the temporary
			// cache instead of the registered user cache. personGuid must not be null, or equals
			// throws.
			if (personGuid.equals("tempId")) {
				personData = CacheManagerImpl.getInstance().getTemporaryPersonData();
			} else {
				personData = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(personGuid);
			}
		}
		// Returns null when no patient is selected, or when the cache has no entry for the GUID.
		return personData;
	}

	/**
	 * Returns instance of people list
	 * @return peopleList
	 */
	public PeopleList getPeopleList() {
		if (null == peopleList) {
			// The people list is built on first use. It needs the main frame to be registered
			// already in ReferenceGlobal, or the cast result is null and getContentPanel fails.
			BarracudaFrame barracudaFrame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
			peopleList = new PeopleList(new Color(3, 99, 215), Color.WHITE, barracudaFrame);
			// The field must be set before the getPeopleList calls below. Otherwise each call
			// would find null and run this block again without end.
			setPeopleList(peopleList);
			getPeopleList().register(barracudaFrame);
			// "5" is the key this panel is added under in the frame's content panel.
			barracudaFrame.getContentPanel().add(getPeopleList(), "5");
			// Store component in global ref
			ReferenceGlobal.put(GlobalRefType.PEOPLE_LIST, getPeopleList());
		}
		return peopleList;
	}

	/**
	 * Sets people list
	 * @param peopleList The new peoplelist
	 */
	public void setPeopleList(PeopleList peopleList) {
		this.peopleList = peopleList;
	}

	/**
	 * This method will add temporary user entry to people list table and will
	 * remove if any if already present
	 * 
	 * @param patientInformationDataObject
	 *            The patientInformationDataOject
	 */
	public void updateTemporaryUserTableModel(PatientInformationDataObject patientInformationDataObject) {
		getPeopleList().addTemporaryUser(patientInformationDataObject);
	}

	/**
	 * This method will display the given patient as selected in the people list table
	 */
	public void displayRowAsSelected(PatientInformationDataObject patientObj){
		getPeopleList().dispalyPatientAsSelected(patientObj);
	
	}

	/**
	 * This method will remove the temporary person data
	 */
	public void removeTemporaryPerson() {
		// getPeopleList always creates a list when none exists, so this check never fails. The
		// temporary person is removed from both the table and the cache.
		if (null != getPeopleList()) {
			getPeopleList().removeTemporaryUser();
			CacheManagerImpl.getInstance().setTemporaryPersonData(null);
		}

	}

	/**
	 * @return the isAddTemporaryDataToRegisterdUser
	 */
	public boolean isAddTemporaryDataToRegisterdUser() {
		return isAddTemporaryDataToRegisterdUser;
	}

	/**
	 * @param isAddTemporaryDataToRegisterdUser
	 *            the isAddTemporaryDataToRegisterdUser to set
	 */
	public void setAddTemporaryDataToRegisterdUser(boolean isAddTemporaryDataToRegisterdUser) {
		this.isAddTemporaryDataToRegisterdUser = isAddTemporaryDataToRegisterdUser;
	}

	/**
	 * Gets blood glucose units of selected person
	 * @return bloodUnits
	 */
	public String getBloodUnitOfSelectedPatient() {
		PersonData personData = this.getPersonDataForSelectedPatient();
		if (null != personData) {
			PersonalGlucoseRangeDataObject personalGlucoseRangeDataObject = personData.getUserBloodGlucoseSettings();
			if (null != personalGlucoseRangeDataObject) {
				return personalGlucoseRangeDataObject.getStrBloodUnits();
			}
		}
		// If we are not able to get blood glucose units(no selected person for
		// example), use global settings units
		return GlobalSettingsPropertiesUtility.getApplicationBloodUnits();
	}
}
