package com.jalnenor.barracuda.model;

import java.util.Observable;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public abstract class SwingObservable extends Observable implements IsObservable, Transactionable {
	
	private static final Logger logger = Logger.getLogger(SwingObservable.class);

	/**
	 * Nesting count; notifications are held while it is above zero.
	 */
	protected int transactions;

	/**
	 * A counter, so nested start and end calls pair up; debugging stays on until every start is
	 * ended.
	 */
	protected int debugging;
	
	protected boolean logging;
	
	/** begin debugging.
	 */
	public void startDebugging() {
		debugging++;		
	}
	
	public void endDebugging() {
		debugging--;		
	}
	
	/** returns the flag that indicates if debugging is active.
	 * @return
	 */
	public boolean isDebugging() {
		return debugging > 0;
	}
	
	/** enable logging
	 */
	public void startLogging() {
		logging = true;	
	}

	/** disable logging
	 */	
	public void stopLogging() {
		logging = false;
	}

	/** returns the flag that indicates if logging is to take place.
	 * @return
	 */
	public boolean isLogging() {
		return logging;
	}

	/**
	 * default constructor. logging is disabled.
	 */
	public SwingObservable() {
		this(false);
	}
	
	
	/**
	 * build with a value for the logging flag
	 */
	public SwingObservable(boolean logging) {
		this.logging = logging;
	}

	public void startTransaction() {
		transactions++;
	}

	public void endTransaction() {
		// Never drops below zero, so extra end calls are harmless.
		if(transactions > 0) transactions--;
		// Notifies on every end, even if nested ones remain open, in which case notifyObservers()
		// does nothing.
		notifyObservers();	// when the transaction is over, always notify.
	}
	
	/** returns true while a transaction is open.
	 */
	public boolean inTransaction() {
		return transactions > 0;
	}

	/** return from the transaction state.
	 */
	public void abortTransaction() {
		// Drops all nesting at once and sends no notification.
		transactions = 0;
	}	
	
	
	/** notify all listeners of the change in this observable.
	 * this method delegates to the notify observers which takes an argument.
	 */	
	public void notifyObservers() {
		notifyObservers(null);
	}
	
	/** notify all observers of this object that it as changed, unless a transaction is open.
	 * the notification is always delivered in the event dispatch thread.
	 */
	public void notifyObservers(final Object arg) {
	
		// Notifications during a transaction are dropped, not queued; only endTransaction() sends
		// the later one.
		if(transactions <= 0 ) {	// if we are not in a transaction.
			if(SwingUtilities.isEventDispatchThread()) {	// if we are in the event dispatch thread., then send a notification immediately.
				if(isLogging()) { logger.debug("notifying"); }
				// java.util.Observable delivers only after setChanged(), and clears the flag after
				// delivering.
				super.notifyObservers(arg);													// call back to the super to notify.
			}
			else {											// queue an event dispatch thread runnable to execute in the event dispatch thread.
				// Deferred delivery means observers run after this call returns, reading the state
				// current at that time.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if(isLogging()) { logger.debug("notifying"); }
						// dispatch any observers to notify that the contained data is
						// changed. for example, notify on the value change.
						SwingObservable.super.notifyObservers(arg);						// call back to the super to notify.					
					}
				});					
			}
		}
	}

}
