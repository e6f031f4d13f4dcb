/*
 * Plain holder of one person's report date range, with the first and last reading dates and a list
 * of day strings. Nothing here parses or compares the date strings, so an end date before the
 * start date is kept as given. The UserInterfaceData getter returns null and its setter ignores
 * its argument.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import java.util.Date;
import java.util.List;

/**
 * The report date range of one person; the dates are held as text in the application's date format.
 */
public class UserDateRangeDataObject implements UserInterfaceData {

	private String personGUID;
	private String startDate;
	private String endDate;
	private String firstReadingDate;
	private String lastReadingDate;
	/**
	 * The list is stored and returned as the same reference. A change a caller makes to it after
	 * setDaysList, or to what getDaysList returns, changes this object's list, and null is kept as
	 * is.
	 */
	private List<String> daysList;
	private String createdBy;
	private String modifiedBy;
	private Date createdTime;
	private Date modifiedTime;

	public void setPersonGUID(String personGUID) {
		this.personGUID = personGUID;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getFirstReadingDate() {
		return firstReadingDate;
	}

	public void setFirstReadingDate(String firstReadingDate) {
		this.firstReadingDate = firstReadingDate;
	}

	public String getLastReadingDate() {
		return lastReadingDate;
	}

	public void setLastReadingDate(String lastReadingDate) {
		this.lastReadingDate = lastReadingDate;
	}

	public List<String> getDaysList() {
		return daysList;
	}

	public void setDaysList(List<String> daysList) {
		this.daysList = daysList;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	/**
	 * Every instance compares equal to every other.
	 */
	@Override
	public int compareTo(UserInterfaceData o) {
		// Sorting a list of these keeps its order.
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
