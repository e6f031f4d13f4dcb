/*
 * Plain holder of one person's time period settings, set and read through accessors only. The
 * period count is an int starting at 0; the ranges and the labels are each one string, and nothing
 * here splits them or checks that they hold as many entries as the count says. The
 * UserInterfaceData getter returns null and its setter ignores its argument.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import java.util.Date;

/**
 * One person's daily time periods: their number, the ranges and the labels, each list joined into one string.
 */
public class PersonalTimePeriodSettingsDataObject implements UserInterfaceData {

	private String strPersonID;
	/**
	 * Any int is kept, zero and negative values included.
	 */
	private int numberOfPeriods;
	private String strTimePeriodRanges;
	private String strTimePeriodLabel;
	private String strCreatedBy;
	private String strModifiedBy;
	/**
	 * Both times keep the Date objects passed in, not copies, so changes made to those objects
	 * show here.
	 */
	private Date creationTime;
	private Date modifiedTime;

	public String getStrPersonID() {
		return strPersonID;
	}

	public void setStrPersonID(String strPersonID) {
		this.strPersonID = strPersonID;
	}

	public int getNumberOfPeriods() {
		return numberOfPeriods;
	}

	public void setNumberOfPeriods(int numberOfPeriods) {
		this.numberOfPeriods = numberOfPeriods;
	}

	public String getStrTimePeriodRanges() {
		return strTimePeriodRanges;
	}

	public void setStrTimePeriodRanges(String strTimePeriodRanges) {
		this.strTimePeriodRanges = strTimePeriodRanges;
	}

	public String getStrTimePeriodLabel() {
		return strTimePeriodLabel;
	}

	public void setStrTimePeriodLabel(String strTimePeriodLabel) {
		this.strTimePeriodLabel = strTimePeriodLabel;
	}

	public String getStrCreatedBy() {
		return strCreatedBy;
	}

	public void setStrCreatedBy(String strCreatedBy) {
		this.strCreatedBy = strCreatedBy;
	}

	public String getStrModifiedBy() {
		return strModifiedBy;
	}

	public void setStrModifiedBy(String strModifiedBy) {
		this.strModifiedBy = strModifiedBy;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	/**
	 * Every instance compares equal to every other.
	 */
	@Override
	public int compareTo(UserInterfaceData o) {
		// Sorting a list of these leaves its order as given.
		return 0;
	}

	@Override
	public UserInterfaceData getUserInterfaceData() {
		return null;
	}

	@Override
	public void setUserInterfaceData(UserInterfaceData userObject) {
	}
}
