package com.jalnenor.barracuda.gui.components;

import java.util.EventObject;
import java.util.List;

/**
 * Carries the message or icon location to status bar listeners; instances are created only through
 * the static notify methods.
 */
public class StatusBarEvent extends EventObject {
	private String m_message;
	
	
	/**
	 * Private
	 * @param source
	 */
	private StatusBarEvent(Object source){		
		super(source);
    }
	
	/**
	 * Private
	 * @param source
	 */
	private StatusBarEvent(Object source, String message){		
		super(source);
		this.m_message = message;
    }
	

	/**
	 * Returns the message of the Status bar
	 */
	public String getMessage() {
		return m_message;
	}

	
	/**
	 * Call this static method to notify any Current StatusBarEventListeners that a message needs to be displayed.
	 * 
	 * @param source
	 * @param message (The Message to be displayed on the status bar)
	 */
	public final static void notifyShowMessage(Object source, String message) {
        StatusBarEvent statusBarEvent = new StatusBarEvent(source, message);
        // Every registered listener is called in turn on the calling thread; with no listeners
        // registered nothing happens.
        for (StatusBarEventListener l : (List<StatusBarEventListener>) ListenerList.getListeners(StatusBarEventListener.class)) {
            l.showMessage(statusBarEvent);
        }
    }
	
	/**
	 * Call this static method to notify any Current StatusBarEventListeners that an image needs to be displayed.
	 * 
	 * @param source
	 * @param message (location of the icon to be displayed on the status bar)
	 */
	public final static void notifyMeterState(Object source, String message){
		// The same message field carries the icon location here, so listeners read it with
		// getMessage.
		StatusBarEvent statusBarEvent = new StatusBarEvent(source, message);
		for (StatusBarEventListener l : (List<StatusBarEventListener>) ListenerList.getListeners(StatusBarEventListener.class)) {
			l.showMeterState(statusBarEvent);
		}
    }
	
	
}
