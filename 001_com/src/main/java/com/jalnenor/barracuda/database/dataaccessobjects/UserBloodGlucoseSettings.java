package com.jalnenor.barracuda.database.dataaccessobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Settings row keyed by person GUID. It keeps the default identity equals and hashCode, and its
 * compareTo treats every pair as equal.
 */
public class UserBloodGlucoseSettings implements TableData , Serializable {

	private static final long serialVersionUID = 1L;

	private String strPersonGUID;
	private String strBlood_Units;
	/**
	 * The int prefixes on intCarb_Units, intInsulin_Units and intA1c_Units do not match their
	 * type. All three are held as String, and the getters and setters drop the prefix.
	 */
	private String intCarb_Units;
	private String intInsulin_Units;
	private String intA1c_Units;
	private String strReferenceMethod;
	/**
	 * high and low default to 0. No check here keeps low below high.
	 */
	private int high;
	private int low;
	private String strCreatedBy;
	private Date createdTime;
	private String strModifiedBy;
	private Date modifiedTime;
	private String checkSum;
	/**
	 * Created lazily by setTableData. Until then getTableData returns null.
	 */
	private ArrayList<TableData> tableData;

	/**
	 * 
	 * @return strPersonGUID
	 */
	public String getStrPersonGUID() {
		return strPersonGUID;
	}

	/**
	 * 
	 * @param strPersonGUID
	 *            set the strPersonGUID
	 */
	public void setStrPersonGUID(String strPersonGUID) {
		this.strPersonGUID = strPersonGUID;
	}

	/**
	 * 
	 * @return strBlood_Units
	 */
	public String getStrBlood_Units() {
		return strBlood_Units;
	}

	/**
	 * 
	 * @param strBlood_Units
	 *            set the strBlood_Units
	 */
	public void setStrBlood_Units(String strBlood_Units) {
		this.strBlood_Units = strBlood_Units;
	}

	/**
	 * @return the strReferenceMethod
	 */
	public String getStrReferenceMethod() {
		return strReferenceMethod;
	}

	/**
	 * @param strReferenceMethod
	 *            the strReferenceMethod to set
	 */
	public void setStrReferenceMethod(String strReferenceMethod) {
		this.strReferenceMethod = strReferenceMethod;
	}

	/**
	 * 
	 * @return intCarb_Units
	 */
	public String getCarb_Units() {
		return intCarb_Units;
	}

	/**
	 * 
	 * @param intCarb_Units
	 *            set the intCarb_Units
	 */
	public void setCarb_Units(String intCarb_Units) {
		this.intCarb_Units = intCarb_Units;
	}

	/**
	 * 
	 * @return intInsulin_Units
	 */
	public String getInsulin_Units() {
		return intInsulin_Units;
	}

	/**
	 * 
	 * @param intInsulin_Units
	 *            set the intInsulin_Units
	 */
	public void setInsulin_Units(String intInsulin_Units) {
		this.intInsulin_Units = intInsulin_Units;
	}

	/**
	 * 
	 * @return intA1c_Units
	 */
	public String getA1c_Units() {
		return intA1c_Units;
	}

	/**
	 * 
	 * @param intA1c_Units
	 *            set the intA1c_Units
	 */
	public void setA1c_Units(String intA1c_Units) {
		this.intA1c_Units = intA1c_Units;
	}

	/**
	 * 
	 * @return high
	 */
	public int getHigh() {
		return high;
	}

	/**
	 * 
	 * @param high
	 *            set the high
	 */
	public void setHigh(int high) {
		this.high = high;
	}

	/**
	 * 
	 * @return low
	 */
	public int getLow() {
		return low;
	}

	/**
	 * 
	 * @param low
	 *            set the low
	 */
	public void setLow(int low) {
		this.low = low;
	}

	/**
	 * 
	 * @return strCreatedBy
	 */
	public String getStrCreatedBy() {
		return strCreatedBy;
	}

	/**
	 * 
	 * @param strCreatedBy
	 *            set the strCreatedBy
	 */
	public void setStrCreatedBy(String strCreatedBy) {
		this.strCreatedBy = strCreatedBy;
	}

	/**
	 * 
	 * @return createdTime
	 */
	public Date getCreatedTime() {
		return createdTime;
	}

	/**
	 * @param createdTime
	 *            the createdTime to set
	 */
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * 
	 * @return strModifiedBy
	 */
	public String getStrModifiedBy() {
		return strModifiedBy;
	}

	/**
	 * 
	 * @param strModifiedBy
	 *            set the strModifiedBy
	 */
	public void setStrModifiedBy(String strModifiedBy) {
		this.strModifiedBy = strModifiedBy;
	}

	/**
	 * 
	 * @return modifiedTime
	 */
	public Date getModifiedTime() {
		return modifiedTime;
	}

	/**
	 * @param modifiedTime
	 *            the modifiedTime to set
	 */
	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	/**
	 * @return the checkSum
	 */
	public String getCheckSum() {
		return checkSum;
	}

	/**
	 * @param checkSum
	 *            the checkSum to set
	 */
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.jalnenor.barracuda.database.dataaccessobjects.TableData#getTableData()
	 */
	@Override
	public ArrayList<TableData> getTableData() {
		return tableData;
	}

	/**
	 * 
	 * @param UserBloodGlucoseSettings
	 */
	public void setTableData(UserBloodGlucoseSettings UserBloodGlucoseSettings) {

		if (tableData == null) {
			tableData = new ArrayList<TableData>();
		}
		tableData.add(UserBloodGlucoseSettings);
	}

	/**
	 * Always 0, so sorting a list of these keeps the input order with a stable sort such as
	 * Collections.sort. It is not consistent with equals, so a TreeSet keeps only one element.
	 */
	@Override
	public int compareTo(TableData o) {
	
		// No Comparison needed for UserBloodGlucoseSettings
		return 0;
	}
}
