/*
 * Decides, for the person selected in the people list, whether to open the blood-sugar warning
 * dialog or to save glucose range settings directly to that person. It acts only when a person is
 * selected and the connected meter is associated with that person. The meter's device type then
 * picks the path: one group of types always gets the warning dialog, while a second group gets it
 * only at function level 2 and otherwise has its global BG flag and glucose ranges saved through
 * GlucoseRangeController. A null meter info, or a type in neither group, leads to no action.
 */
package com.jalnenor.barracuda.gui.controller.dialogs;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataConstants;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.userscreen.DialogBSWarning;
import com.jalnenor.bmi.hardware.MeterInfo;

/**
 * This class either shows the BG warning dialog for the connected meter or saves the
 * glucose range values to the selected person.
 */
public class DialogBSUpdateController {

	private final MeterOperations meterOperations = MeterOperationsController.getInstance();
	private static DialogBSUpdateController dialogBSUpdateController;
	
    private DialogBSUpdateController(){};
	  
	/**
	 * Returns the one shared instance, creating it on the first call; later calls get the same
	 * object.
	 */
	public static DialogBSUpdateController getInstance(){
		if(dialogBSUpdateController == null){
			dialogBSUpdateController = new DialogBSUpdateController();
		}
		
		return dialogBSUpdateController;
	}
	
	/**
	 * Does nothing if no person is selected or if the connected meter does not belong to the
	 * selected person, so neither a dialog nor a save can happen for an unrelated meter.
	 */
	public void navigateToWarningDialog() {

		PersonData oPerDataConnected = PeopleListController.getInstance().getPersonDataForSelectedPatient();
				
		if (oPerDataConnected != null
				&& PersonDataHelper.getInstance()
						.isConnectedMeterAssociatedToPerson(oPerDataConnected)) {
		  MeterInfo oMeterInfo = MeterOperationsController.getInstance().getMeterInfo();
	      BarracudaFrame oBarFrame = ((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME));
	      //For these meter types show DialogBSWarning irrespective of function level
		  if(oMeterInfo != null && (oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.APOLLO.toString())
		      || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.APOLLO_EVOLUTION.toString())
			  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2i.toString())
			  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2_5_NEXT_LINK25.toString())
			  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2_5_PLUS_LINK.toString())
			  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA3_NEXT.toString())
			  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA3_PLUS.toString()) 
			  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2.toString())
			  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.G3.toString()))){
			  // Device types are matched case-insensitively against each MeterType's toString
			  // value, so a meter that reports "g3" still matches G3.
			  new DialogBSWarning(oBarFrame);
		  }else if(oMeterInfo != null && (oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.AVATAR.toString())
				  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.CONTOUR_SAMURAI.toString())
				  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.KARAJISHI_CONTOUR.toString())
				  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.CONTOUR_TRADE_WIND.toString())
				  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.CONTOUR_TRADE_WIND_US.toString())
				  || oMeterInfo.getDeviceType().equalsIgnoreCase(MeterType.CONTOUR_PLUS.toString()))
				  && oMeterInfo.getFunctionLevel() !=null){
			  // A second-group meter with a null function level falls through both branches and
			  // nothing happens; the level-2 comparison is also case-insensitive.
			  if(oMeterInfo.getFunctionLevel().equalsIgnoreCase(DeviceDataConstants.FUNCTION_LEVEL2)){
				  new DialogBSWarning(oBarFrame);
			  }else{
				  // At any function level other than level 2, no dialog is shown and the current
				  // range settings are saved instead.
				  GlucoseRangeController controller = GlucoseRangeController.getInstance();
				  boolean isGlobalBG = controller.isGlobalBG();
				  //Save the global BG flag using PersonDataHelper
		          PersonDataHelper.getInstance().saveGlobalValueToDB(isGlobalBG); 
		          // The values are set on the person object first and then persisted, so the save
		          // writes what was just applied.
		          controller.setGlucoseRangeValuesToPerson(oPerDataConnected); 
		          controller.saveGlucoseRangeValues(oPerDataConnected);
			  }
		  }
		}
	}
}
