/*
 * Observable subclass whose setChanged override, declared in this package, lets same-package
 * callers mark a change before notifying observers.
 */
package com.jalnenor.barracuda.data.util;

import java.util.Observable;
import java.util.Observer;

/**
 * The Class DeviceStatusObservalble.
 */
public class DeviceStatusObservalble extends Observable {

	@Override
	public synchronized void addObserver(Observer o) {
		super.addObserver(o);
	}

	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

}
