/*
 * Holds one lab measurement of a person as plain text fields with accessors, passed on as a
 * WGFTableData that has no child rows and no ordering.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * This POJO class wraps the fields of {@code WGFMeasurement} table: one measurement row (lab test date, type, units and value).
 * @see WGFTableData
 */
public class WGFMeasurement implements WGFTableData
{
	/**
	 * A boxed Long, so an unset GUID is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long personGUID;
	/**
	 * The test date is kept as text while the audit times below are java.sql.Date; nothing in this
	 * class parses or checks it.
	 */
	private String testDate;
	private String testType;
	private String testUnits;
	/**
	 * Value and units are separate text fields, so a reader must take them together; no conversion
	 * or range check happens here.
	 */
	private String testValue;
	private String createdBy;
	/**
	 * This is java.sql.Date, so a java.util.Date must be converted before it is passed to the
	 * setter.
	 */
	private Date createdTime;
	private String modifiedBy;
	private Date modifiedTime;

	public Long getPersonGUID()
	{
		return personGUID;
	}

	public void setPersonGUID(Long personGUID)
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

	/**
	 * No child rows are kept, so this is always null.
	 */
	@Override
	public ArrayList<WGFTableData> getWGFTableData()
	{
		return null;
	}

	@Override
	public int compareTo(WGFTableData data)
	{
		// Every pair compares equal, so a stable sort keeps these rows in their list order and a
		// sorted set would hold only one of them.
		return 0;
	}
}
