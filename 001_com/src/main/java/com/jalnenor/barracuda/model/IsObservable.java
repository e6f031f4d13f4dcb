/*
 * Declares the java.util.Observable methods, so code can hold an observable through an interface
 * instead of the class.
 */
package com.jalnenor.barracuda.model;

import java.util.Observer;

@SuppressWarnings("PMD")
public interface IsObservable {
	public void addObserver(Observer o);

	public int countObservers();

	public void deleteObserver(Observer o);

	public void deleteObservers();

	public boolean hasChanged();

	public void notifyObservers();

	public void notifyObservers(Object arg);
}
