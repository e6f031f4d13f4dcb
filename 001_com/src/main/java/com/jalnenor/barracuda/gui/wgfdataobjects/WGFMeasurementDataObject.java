/*
 * Carries one lab measurement for a person through plain accessor pairs that neither check nor
 * convert what they store. Every test attribute, including the value, is kept as text, so a caller
 * that needs a number must parse the value and read the units itself. The audit fields start as
 * null and are only set from outside.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

/**
 * Holds one measurement row (lab test date, type, units and value) for a person as a plain bean.
 */
public class WGFMeasurementDataObject implements WGFUserInterfaceData
{
	private String personGUID;
	/**
	 * Never parsed here, so any date format, or an empty string, is stored as given.
	 */
	private String testDate;
	private String testType;
	private String testUnits;
	/**
	 * Text rather than a number, so a value such as 5.4 stays the string "5.4" and is not tied to
	 * testUnits by any check.
	 */
	private String testValue;
	private String createdBy;
	private Date createdTime;
	private String modifiedBy;
	private Date modifiedTime;

	public String getPersonGUID()
	{
		return personGUID;
	}

	public void setPersonGUID(String personGUID)
	{
		this.personGUID = personGUID;
	}

	public String getTestDate()
	{
		return testDate;
	}

	public void setTestDate(String testDate)
	{
		this.testDate = testDate;
	}

	public String getTestType()
	{
		return testType;
	}

	public void setTestType(String testType)
	{
		this.testType = testType;
	}

	public String getTestUnits()
	{
		return testUnits;
	}

	public void setTestUnits(String testUnits)
	{
		this.testUnits = testUnits;
	}

	public String getTestValue()
	{
		return testValue;
	}

	public void setTestValue(String testValue)
	{
		this.testValue = testValue;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		this.createdBy = createdBy;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime(Date createdTime)
	{
		this.createdTime = createdTime;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}

	public Date getModifiedTime()
	{
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime)
	{
		this.modifiedTime = modifiedTime;
	}

	@Override
	public WGFUserInterfaceData getWGFUserInterfaceData()
	{
		return null;
	}

	@Override
	public void setWGFUserInterfaceData(WGFUserInterfaceData data)
	{
	}

	/**
	 * No ordering is defined; all objects compare as equal.
	 */
	@Override
	public int compareTo(WGFUserInterfaceData data)
	{
		return 0;
	}
}
