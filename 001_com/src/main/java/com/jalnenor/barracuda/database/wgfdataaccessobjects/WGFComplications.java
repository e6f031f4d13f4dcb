/*
 * Holds one complication entry of a person as plain fields with accessors, passed on as a
 * WGFTableData that has no child rows and no ordering.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * This POJO class wraps the fields of {@code WGFComplications} table: one complication row (date and type code).
 * @see WGFTableData
 */
public class WGFComplications implements WGFTableData
{
	/**
	 * A boxed Long, so an unset GUID is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long personGUID;
	private String compDate;
	/**
	 * A primitive int, so a type code that was never set reads as 0.
	 */
	private int compType;
	private String createdBy;
	/**
	 * This is java.sql.Date, not java.util.Date, so the setter takes only a java.sql.Date; a plain
	 * java.util.Date d must first become new java.sql.Date(d.getTime()).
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

	public String getCompDate()
	{
		return compDate;
	}

	public void setCompDate(String compDate)
	{
		this.compDate = compDate;
	}

	public int getCompType()
	{
		return compType;
	}

	public void setCompType(int compType)
	{
		this.compType = compType;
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
		// Every pair compares equal, so a stable sort keeps these rows in list order and a sorted
		// set would hold only one of them.
		return 0;
	}
}
