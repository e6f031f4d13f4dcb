package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

/**
 * Shared state for the connection screens, reached through a lazily created singleton. The
 * creation is not synchronised.
 */
public class ManageConnectionHelper implements IGUIBarracudaConstants {
	/**
	 * Static, so the meter-monitor choice outlives every dialog and helper instance.
	 */
	private static boolean meterMonitor;
	private boolean isLocating;
	private ManageConnectionsModel mcModel;
	
	private static ManageConnectionHelper manageConnectionHelper = null;
	
	private static ManageConnectionDialog mcDialogInstance;

	/**
	 * 
	 * @return dialog instance
	 */
	public ManageConnectionDialog getMcDialogInstance() {
		return mcDialogInstance;
	}


	/**
	 * 
	 * @param mcDialogInstance 
	 */
	public void setMcDialogInstance(final ManageConnectionDialog mcDialogInstance) {
		ManageConnectionHelper.mcDialogInstance = mcDialogInstance;
	}
	
	/**
	 * If instance is null create new Helper instance
	 * @return this instance
	 */
	public static ManageConnectionHelper getHelperInstance() {
		if (manageConnectionHelper == null) {
			manageConnectionHelper = new ManageConnectionHelper();
		}
		return manageConnectionHelper;

	}

	public ManageConnectionsModel getMcModel() {
		return mcModel;
	}

	public void setMcModel(final ManageConnectionsModel mcModel) {
		this.mcModel = mcModel;
	}	

	/**
	 * 
	 * @return status of Meter Monitor
	 */
	public boolean isMeterMonitor() {
		// False until something sets it.
		return meterMonitor;
	}

	/**
	 * 
	 * @return status of Meter Locate
	 */
	public boolean isLocating() {
		return isLocating;
	}


	/**
	 * 
	 * @param isLocating true or false
	 */
	public void setLocating(final boolean isLocating) {
		this.isLocating = isLocating;
	}

	/**
	 * 
	 * @param meterMonitor true or false
	 */
	public void setMeterMonitor(final boolean meterMonitor) {
		ManageConnectionHelper.meterMonitor = meterMonitor;
	}
}
