/*
 * Carries one dated note for a person through plain accessor pairs that store values unchecked.
 * Unlike the sibling data objects, its date fields use java.util.Date, and a java.sql.Date may
 * still be passed since it is a subclass.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.util.Date;

/**
 * Holds one note row (its date and text) for a person as a plain bean.
 */
public class WGFNotesDataObject implements WGFUserInterfaceData
{
	private String personGUID;
	/**
	 * The setter keeps the reference it is given, so later changes to that Date object show
	 * through the getter.
	 */
	private Date datetime;
	/**
	 * Free text of any length; null and empty are both accepted.
	 */
	private String note;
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

	public Date getDatetime()
	{
		return datetime;
	}

	public void setDatetime(Date datetime)
	{
		this.datetime = datetime;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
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
