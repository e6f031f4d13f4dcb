package com.jalnenor.bmi.hardware;

import java.util.Observable;

/**
 * A serial port reported by the BMI port enumeration. The value is the port state (enabled,
 * disabled or detected); observers are told when it changes.
 */
public class COMPort extends Observable {

	/**
	 * The fields start as empty strings rather than null, so the getters return "" until a setter
	 * runs.
	 */
	private String name = "";
	private String value = "";
	private String access = "";
	private String datatype = "";
	private String encoding = "";
	private boolean userSelected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		// setChanged must come first, or notifyObservers tells no one. Observers get the value
		// even when it equals the old one.
		setChanged();
		notifyObservers(value);
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public boolean isUserSelected() {
		return userSelected;
	}

	public void setUserSelected(boolean userSelected) {
		this.userSelected = userSelected;
	}
}
