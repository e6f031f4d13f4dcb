package com.jalnenor.barracuda.gui.dataobjects;

/**
 * Generic interface for Data Object that can be displayed to user
 */
public interface UserInterfaceData extends Comparable<UserInterfaceData> {

/**
 * Implementers here return null and compare all instances equal.
 */
public UserInterfaceData getUserInterfaceData();
public void setUserInterfaceData(UserInterfaceData userObject);
}
