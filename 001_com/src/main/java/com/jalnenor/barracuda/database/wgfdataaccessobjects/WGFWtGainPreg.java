/*
 * Holds one dated weight of a person during pregnancy as plain text fields with accessors, passed
 * on as a WGFTableData that has no child rows and no ordering.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * This POJO class wraps the fields of {@code WGFWtGainPreg} table: one weight-during-pregnancy row; wtType holds the weight.
 * @see WGFTableData
 */
public class WGFWtGainPreg implements WGFTableData
{
	/**
	 * A boxed Long, so an unset GUID is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long personGUID;
	/**
	 * The weighing date is kept as text; nothing in this class parses or checks it.
	 */
	private String wtdate;
	/**
	 * Kept as text with no unit field beside it, so a caller working out a gain between two rows
	 * must parse both values first.
	 */
	private String wtType;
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
		// Every pair compares equal, so a stable sort keeps weights in their list order rather
		// than by wtdate.
		return 0;
	}
}
