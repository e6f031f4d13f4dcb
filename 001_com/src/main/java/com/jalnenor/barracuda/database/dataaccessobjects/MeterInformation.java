package com.jalnenor.barracuda.database.dataaccessobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One row of the Meter_Information table. The lower cutoff is not a column of its own: the JDBC
 * class stores it inside the type text as "Type&lt;lowCutOff=value&gt;".
 */
public class MeterInformation implements TableData, Serializable {

	private static final long serialVersionUID = 1L;

	private String productCode;
	private String family;
	private String meterId;
	private String serialNumber;
	private String type;
	/**
	 * Kept as text; it does not change the type field, so the two must be set separately before
	 * saving.
	 */
	private String lowerCutoff;
	private String createdBy;
	private String modifiedBy;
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

	/**
	 * meterId can be set but has no getter, so it cannot be read back from this object.
	 */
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
	 * Returns null, not an empty list; callers must check before iterating.
	 */
	@Override
	public ArrayList<TableData> getTableData() {
		// No multirecord handling for this table.
		return null;
	}

	/**
	 * No ordering is needed for meter rows; every pair compares equal.
	 */
	@Override
	public int compareTo(TableData o) {
		// With every pair equal, a stable sort keeps the input order, and a sorted set or sorted
		// map key holds only one of these rows.
		return 0;
	}
}
