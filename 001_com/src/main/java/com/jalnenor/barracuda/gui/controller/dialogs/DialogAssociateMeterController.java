package com.jalnenor.barracuda.gui.controller.dialogs;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;

/**
 * This class initializes the data required for Associate Meter dialog.
 */
public class DialogAssociateMeterController{

	/**
	 * The field is resolved once, when the single instance is first built, so later changes to
	 * what MeterOperationsController.getInstance returns are not picked up here.
	 */
	private final MeterOperations meterOperations = MeterOperationsController.getInstance();
	
	private static DialogAssociateMeterController dialogAssociateController;
	
	private DialogAssociateMeterController(){
		
	}
	
	/**
	 * Lazily creates the single instance with no synchronization; callers are expected to stay on
	 * one thread so only one instance is built.
	 */
	public static DialogAssociateMeterController getInstance(){
		if(dialogAssociateController == null){
			dialogAssociateController = new DialogAssociateMeterController();
		}
		
		return dialogAssociateController;
	}

	/**
	 * When downloadNewUser is true the meter readings are downloaded for the person; otherwise
	 * only the temporary user's data is moved to the person. A GUID with no cached person makes
	 * getPersonDataById's result null here, and the next line then throws.
	 */
	public void associateMeter(String strPersonGuid, boolean downloadNewUser) {	
	    // Get the person data for the specified person
		PersonData oPersonData = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(strPersonGuid);
		// The person is selected before any download or save so that later steps act on this
		// person.
		PeopleListController.getInstance().setSelectedPatientObject(oPersonData.getInformation());
		if(downloadNewUser){
			MeterInfoManagerImpl.getInstance().checkForAutomaticSynhcronization();
			//Save information and download the readings to Registered user
			meterOperations.downloadDataForNewUser(strPersonGuid);
			
			//This returns true if the meter that got attached to Temp
			//is associated to the new user. So this flag can be 
			//used remove temporary user from people list.
			if (PersonDataHelper.getInstance().isCurrentMeterSameAsTempUser()){
			    // This runs only after the download, so the temporary user stays listed while its
			    // meter is still attached elsewhere.
			    PeopleListController.getInstance().getPeopleList().removeTemporaryUser();
			}
		}else{
		  //Modifying the temporary user information only
		  meterOperations.saveDataFromTempUserToRegisteredUser(strPersonGuid);
		}
	}
}
