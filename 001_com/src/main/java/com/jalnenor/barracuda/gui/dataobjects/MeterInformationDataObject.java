/*
 * Plain holder of one meter's details, filled and read through its accessors only; nothing here
 * checks, parses or links the values. Eight fields are text and two are times, and each starts as
 * null. The UserInterfaceData getter returns null and its setter drops its argument.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import java.util.Date;

/**
 * Meter details shown and entered in the screens; the lower cutoff travels with the meter type into the database.
 */
public class MeterInformationDataObject implements UserInterfaceData {

	private String productCode;
	private String family;
	private String meterId;
	private String serialNumber;
	private String type;
	/**
	 * Kept as text exactly as given; no number is read from it here, so an empty string or null is
	 * kept too.
	 */
	private String lowerCutoff;
	private String createdBy;
	private String modifiedBy;
	/**
	 * Both times keep the Date objects passed in, not copies, so a caller that later changes one
	 * of those objects changes the value held here.
	 */
	private Date createdTime;
	private Date modifiedTime;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public String getMeterId() {
		return meterId;
	}

	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLowerCutoff() {
		return lowerCutoff;
	}

	public void setLowerCutoff(String lowerCutoff) {
		this.lowerCutoff = lowerCutoff;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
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

	/**
	 * Every instance compares equal to every other.
	 */
	@Override
	public int compareTo(UserInterfaceData o) {
		// As a result, sorting a list of these keeps its order, and a TreeSet or TreeMap holds at
		// most one of them.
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
