package com.jalnenor.barracuda.gui.people.importWizard;

/**
 * This interface is used to registering components that want to display the
 * components state at certain criteria
 * 
 */

public interface WGFObserver {

	/**
	 * This method is used to change the state based upon the value passed.
	 * @param val
	 */
	public void disableButton(boolean val);

}
