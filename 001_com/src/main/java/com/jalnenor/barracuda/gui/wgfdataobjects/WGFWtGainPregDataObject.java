/*
 * Carries a person's GUID, the date of a weight-during-pregnancy reading and its value, and who
 * created and last modified the row and when, all as unchecked bean fields that stay null until
 * set. Its WGFUserInterfaceData methods carry no nested data and define no order.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

/**
 * Holds one weight-during-pregnancy row; wtType holds the weight for a person as a plain bean.
 */
public class WGFWtGainPregDataObject implements WGFUserInterfaceData
{
	private String personGUID;
	/**
	 * Both the date and the value are kept as text, so neither is parsed or checked for format
	 * here.
	 */
	private String wtdate;
	private String wtType;
	private String createdBy;
	/**
	 * The created and modified times are java.sql.Date values.
	 */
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

	public String getWtdate()
	{
		return wtdate;
	}

	public void setWtdate(String wtdate)
	{
		this.wtdate = wtdate;
	}

	public String getWtType()
	{
		return wtType;
	}

	public void setWtType(String wtType)
	{
		this.wtType = wtType;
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
		// Always returns null, so any caller must handle a null result.
		return null;
	}

	/**
	 * Ignores its argument, so the getter above still returns null afterwards.
	 */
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
