package com.jalnenor.barracuda.common.util;

import java.util.Observable;

/**
 * Observers receive the new state as a Boolean. Both setters write the same field, so visibility
 * and enablement share one state.
 */
public class ComponentStateController extends Observable {
	private boolean m_componentState = false;

	public ComponentStateController(boolean componentState) {
		m_componentState = componentState;
	}

	/**
	 * Method to disable or enable the components
	 * 
	 * @param bState
	 *            boolean value
	 */

	public void disableComponents(boolean bState) {
		m_componentState = bState;
		// setChanged is required, otherwise notifyObservers does nothing.
		setChanged();
		notifyObservers(Boolean.valueOf(bState));

	}

	/**
	 * Set the visible of components to show or hide
	 * 
	 * @param bVisible
	 *            boolean value
	 */
	public void makeComponentVisible(boolean bVisible) {
		m_componentState = bVisible;
		setChanged();
		notifyObservers(Boolean.valueOf(bVisible));
	}

	/**
	 * 
	 * @return the current component state
	 */
	public boolean getComponentState() {
		return m_componentState;
	}

}
