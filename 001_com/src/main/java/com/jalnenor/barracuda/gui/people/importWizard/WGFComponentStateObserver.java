package com.jalnenor.barracuda.gui.people.importWizard;

/**
 * This interface is used to change the state of button.
 *
 */
public interface WGFComponentStateObserver {

	/**
	 * This name is spelled disablebutton, while WGFObserver uses disableButton; implementers must
	 * match each interface's own spelling.
	 */
	public void disablebutton(boolean val);
	
	/**
	 * Register for events
	 * @param observer Observer object.
	 */
	public void register(WGFObserver observer);

	/**
	 * Unregister the observer component state changes.
	 * @param observer Observer object.
	 */
	
	public void unRegister(WGFObserver observer);
	

}
