package com.jalnenor.barracuda.model;

import org.apache.log4j.Logger;

/**
 * in addition to the observable and transactional abilities, this class will also contain a value. this value may
 * not initially be assigned however. 
 */

public class ObservableValue<T> extends SwingObservable {

	
	private static final Logger logger = Logger.getLogger(ObservableValue.class);
	
	/** value of this objects. */
	private T value;
	
	/** build a new observable with no value. */
	public ObservableValue() {
		// Starts with a null value, so hasValue() is false until setValue() gets a non-null value.
		this(null);
	}
	
	/** build a new obserable init. with the specified value. */
	public ObservableValue(T value) {
		
		this.value = value;
			
	}

	/** indicates if this item has a value. (not this "type" of item has values).
	 * if there is a value, return true, if value is null return false, indicating there is no value asigned to this observable.
	 * @return
	 */
	public boolean hasValue() {		
		return getValue() != null; 
	}
	
	
	/** this get for the observable value. only gets the value, does not set the value.
	 * 
	 * @return
	 */
	public T getValue() {
		return value;
	}
	
	/** sets the value into the observable. this will refresh the observable.
	 * 
	 * @param value
	 * @return true if the value changed.
	 */
	public boolean setValue(T value) {
		if(isLogging()) { logger.trace(value); }
		
		boolean changed = false;	// default to not changing.
		
		// Equal values are skipped, so observers hear only real changes; setting null over null
		// does nothing.
		if(!sameAs(value)) {
			if(isLogging()) { logger.trace("!sameAs"); }
			this.value = value;
			setChanged();
			// The new value goes to observers as the argument, and delivery may be deferred to the
			// event dispatch thread or held back by an open transaction.
			notifyObservers(value);
			changed = true;
		}	
		
		if(isLogging()) { logger.trace("done"); }
		
		return changed;
	}
	
	
	/**
	 * Notify the observers that the value has changed
	 * outside of the observed value framework.
	 */
	public void notifyChanged() {
		if (isLogging()) {
			logger.debug("notifying changed");
		}
		setChanged();
		// Notifies with a null argument even when the value is unchanged, for changes made inside
		// the held object.
		notifyObservers();
	}
	
	
	public String toString() {
		return String.valueOf(getValue());
	}


	public boolean equals(Object obj) {
		// Two observables are equal when their held values are equal; two nulls count as equal.
		return 	obj != null 
				&& 
				obj instanceof ObservableValue
				&& 
				(value == null ? ((ObservableValue<?>) obj).value == null : value.equals(((ObservableValue<?>) obj).value));
	}


	public int hashCode() {
		// The held value's hash, so observables that are equal by value hash alike.
		return value == null ? 0 : value.hashCode();
	}
	
	
	/**
	 * determine if the element has a synch conflict.
	 * @return always false.
	 */
	public boolean isOutOfSynch() {
		
		return false;
	}
	
	
	/**
	 * compare the value of this item and the passed item for equality.
	 * @param value the value to compare with.
	 * @return true if the value of this item is the same as the passed item.
	 */
	public boolean sameAs(T value) {
		// Null-safe: two nulls count as the same; otherwise the stored value's equals() decides.
		return this.value == null ? value == null : this.value.equals(value);
	}
}
