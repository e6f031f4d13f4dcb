/*
 * Holds one link between a meter serial number and a person as plain fields with bean accessors,
 * and travels as a TableData that neither groups child rows nor orders its rows.
 */
package com.jalnenor.barracuda.database.dataaccessobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One row of the Patient_Meter_Association table: which person a meter serial number belongs to.
 */
public class PatientMeterAssociation implements TableData, Serializable {

	/**
	 * Fixed at 1L, so a serialized copy still loads after fields are added; a field missing from
	 * the stream comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private Date lastModificationTime;
	private String lastModifiedBy;
	private String createdBy;
	private Date createdTime;
	private String serialNumber;
	private String personGUID;
	private Date lastMeterDownload;

	public Date getLastModificationTime() {
		return lastModificationTime;
	}

	public void setLastModificationTime(Date lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}

	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getPersonGUID() {
		return personGUID;
	}

	public void setPersonGUID(String personGUID) {
		this.personGUID = personGUID;
	}

	public void setLastMeterDownload(Date lastMeterDownload) {
		this.lastMeterDownload = lastMeterDownload;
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
	 * No ordering is needed for association rows; every pair compares equal.
	 */
	@Override
	public int compareTo(TableData o) {
		// With every result 0, a stable sort such as Collections.sort keeps these rows in their
		// list order, and a TreeSet of them would keep only the first one added.
		return 0;
	}
}
