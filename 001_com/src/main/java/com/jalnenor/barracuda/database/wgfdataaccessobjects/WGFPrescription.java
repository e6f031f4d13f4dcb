/*
 * Holds one insulin prescription of a person as plain fields with accessors, passed on as a
 * WGFTableData that has no child rows and no ordering.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * This POJO class wraps the fields of {@code WGFPrescription} table: one insulin prescription row.
 * @see WGFTableData
 */
public class WGFPrescription implements WGFTableData
{
	/**
	 * A boxed Long, so an unset GUID is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long personGUID;
	/**
	 * The prescription date is kept as text; nothing in this class parses or checks it.
	 */
	private String rxDate;
	/**
	 * A primitive int, so it reads 0 when never set, while the insulin type beside it is text and
	 * reads null.
	 */
	private int insulinRX;
	private String insTypeRx;
	/**
	 * Dose and frequency are free text, so any numeric use needs parsing by the caller; no unit or
	 * range is enforced here.
	 */
	private String dose;
	private String frequency;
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

	public String getRxDate()
	{
		return rxDate;
	}

	public void setRxDate(String rxDate)
	{
		this.rxDate = rxDate;
	}

	public int getInsulinRX()
	{
		return insulinRX;
	}

	public void setInsulinRX(int insulinRX)
	{
		this.insulinRX = insulinRX;
	}

	public String getInsTypeRx()
	{
		return insTypeRx;
	}

	public void setInsTypeRx(String insTypeRx)
	{
		this.insTypeRx = insTypeRx;
	}

	public String getDose()
	{
		return dose;
	}

	public void setDose(String dose)
	{
		this.dose = dose;
	}

	public String getFrequency()
	{
		return frequency;
	}

	public void setFrequency(String frequency)
	{
		this.frequency = frequency;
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
		// Every pair compares equal, so a stable sort keeps prescriptions in their list order
		// rather than by date.
		return 0;
	}
}
