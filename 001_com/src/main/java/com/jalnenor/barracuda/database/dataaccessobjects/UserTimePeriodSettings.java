/*
 * Holds one person's time period settings as plain fields with bean accessors, and keeps the
 * checksum beside the values it covers without any setter here refreshing it.
 */
package com.jalnenor.barracuda.database.dataaccessobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One row of the User_TimePeriod_Settings table, keyed by person GUID. The checksum is built from
 * the other fields by CheckSumUtil.
 */
public class UserTimePeriodSettings implements TableData, Serializable {

	/**
	 * Fixed at 1L, so a serialized copy still loads after fields are added; a field missing from
	 * the stream comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String strPersonGUID;
	/**
	 * A primitive, so a count that was never set reads as 0 rather than null.
	 */
	private int numberOfTimePeriods;
	private String strTimePeriodRange;
	private String strTimePeriodRangeLabel;
	private String strCreatedBy;
	private String strModifiedBy;
	private Date createdTime;
	private Date modifiedTime;
	/**
	 * Only setCheckSum changes this value, so after any other setter runs the stored checksum no
	 * longer matches the fields until CheckSumUtil builds it again and it is set anew.
	 */
	private String checkSum;

	public String getStrPersonGUID() {
		return strPersonGUID;
	}

	public void setStrPersonGUID(String strPersonGUID) {
		this.strPersonGUID = strPersonGUID;
	}

	public int getNumberOfTimePeriods() {
		return numberOfTimePeriods;
	}

	public void setNumberOfTimePeriods(int numberOfTimePeriods) {
		this.numberOfTimePeriods = numberOfTimePeriods;
	}

	public String getStrTimePeriodRange() {
		return strTimePeriodRange;
	}

	public void setStrTimePeriodRange(String strTimePeriodRange) {
		this.strTimePeriodRange = strTimePeriodRange;
	}

	public String getStrTimePeriodRangeLabel() {
		return strTimePeriodRangeLabel;
	}

	public void setStrTimePeriodRangeLabel(String strTimePeriodRangeLabel) {
		this.strTimePeriodRangeLabel = strTimePeriodRangeLabel;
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

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public Date getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * Callers must test the result for null before iterating, because no row list is ever built
	 * here.
	 */
	@Override
	public ArrayList<TableData> getTableData() {
		// No multirecord handling for this table.
		return null;
	}

	/**
	 * No ordering is needed for time period settings; every pair compares equal.
	 */
	@Override
	public int compareTo(TableData o) {
		// Because every result is 0, sorting a list of these settings leaves it in its existing
		// order under a stable sort.
		return 0;
	}
}
