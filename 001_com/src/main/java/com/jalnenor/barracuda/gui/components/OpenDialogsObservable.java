/*
 * Single shared observable, created on first use, that logs an open-dialog count and broadcasts it
 * to java.util.Observer instances.
 */
package com.jalnenor.barracuda.gui.components;

import org.apache.log4j.Logger;

public class OpenDialogsObservable extends java.util.Observable {

	private static final Logger LOG = Logger.getLogger(OpenDialogsObservable.class);
	private static OpenDialogsObservable openDoalog;
	public static OpenDialogsObservable getInstance() {
		if (openDoalog == null) {
			openDoalog = new OpenDialogsObservable();
		}
		return openDoalog;
	}



	public void inform(final int size) {
		LOG.debug("Open dialog count is= " + size );
		// notifyObservers does nothing unless setChanged marks the object first.
		setChanged();
		notifyObservers(size);
	}

}
