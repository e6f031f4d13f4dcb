/*
 * Holds one dated free-text note of a person as plain fields with accessors, passed on as a
 * WGFTableData that has no child rows and no ordering.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.util.ArrayList;
import java.util.Date;

/**
 * This POJO class wraps the fields of {@code WGFNotes} table: one note row (its date and text).
 * @see WGFTableData
 */
public class WGFNotes implements WGFTableData
{
	private Long personGUID;
	/**
	 * Unlike the text dates of WGFComplications or WGFMeasurement, this date is a java.util.Date
	 * and can carry a time of day.
	 */
	private Date datetime;
	private String note;
	private String createdBy;
	/**
	 * These audit times are java.util.Date, so a java.sql.Date from the other WGF rows can be
	 * passed in directly as a subclass, but not the reverse.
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
		// Every pair compares equal, so a stable sort keeps notes in their list order rather than
		// by date.
		return 0;
	}
}
