/*
 * Carries one insulin prescription for a person through plain accessor pairs that store values
 * without checks. The prescription field is an int code while the insulin type, dose and frequency
 * stay as text, so no value is converted on the way in or out. Audit fields start as null until
 * set from outside.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

/**
 * Holds one insulin prescription row for a person as a plain bean.
 */
public class WGFPrescriptionDataObject implements WGFUserInterfaceData
{
	private String personGUID;
	/**
	 * Date as text, not parsed or checked.
	 */
	private String rxDate;
	/**
	 * Any int is stored; nothing ties it to insTypeRx, so the two are set independently.
	 */
	private int insulinRX;
	private String insTypeRx;
	/**
	 * Dose and frequency are free text, so a dose like "10" carries no unit unless the caller
	 * writes one in.
	 */
	private String dose;
	private String frequency;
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
