package com.jalnenor.barracuda.gui.controller.dialogs;

/**
 * This class is used to initialize data required for Meter Recognized dialog.
 */
public class DialogMeterRecognizedController {
	
	private static DialogMeterRecognizedController meterRecognizedController;
	
	/**
	 * APIs to interact with meter.
	 */
	private final MeterOperations meterOperations = MeterOperationsController.getInstance();

	private DialogMeterRecognizedController(){

	}

	public static DialogMeterRecognizedController getInstance(){
		if(meterRecognizedController == null){
			meterRecognizedController = new DialogMeterRecognizedController();
		}

		return meterRecognizedController;
	}
	
	/**
	 * Calls API to download data for the selected user.
	 * @param selectedPersonGuid
	 */
	public void downloadData(String selectedPersonGuid){
		// false means reports are not printed for every entry; downloadDataAndPrint lets the
		// caller choose.
		meterOperations.downloadDataForRegisteredUser(selectedPersonGuid, false);
	}
	
	public void downloadDataAndPrint(String selectedPersonGuid, boolean isPrintAll){
		meterOperations.downloadDataForRegisteredUser(selectedPersonGuid, isPrintAll);
	}
}
