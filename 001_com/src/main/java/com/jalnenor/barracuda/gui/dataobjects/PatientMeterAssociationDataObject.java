/*
 * Plain holder that links one person, by GUID, to one meter serial number, with who created and
 * last changed the link, when, and the last meter download time. Each field starts as null, and
 * nothing here checks the values. The UserInterfaceData getter returns null and its setter ignores
 * its argument.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import java.util.Date;

/**
 * Links a meter serial number to a person for the screens and the association mapper.
 */
public class PatientMeterAssociationDataObject implements UserInterfaceData {

	private String personGUID;
	private String serialNumber;
	private String createdBy;
	/**
	 * The Date fields keep the references passed in, so later changes to those Date objects show
	 * here.
	 */
	private Date createdTime;
	private String lastModifiedBy;
	private Date lastModificationTime;
	private Date lastMeterDownload;

	public String getPersonGUID() {
		return personGUID;
	}

	public void setPersonGUID(String personGUID) {
		this.personGUID = personGUID;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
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

	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public void setLastModificationTime(Date lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}

	public Date getLastMeterDownload() {
		return lastMeterDownload;
	}

	/**
	 * Every instance compares equal to every other.
	 */
	@Override
	public int compareTo(UserInterfaceData o) {
		// A TreeSet or TreeMap of these therefore keeps a single association only.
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
