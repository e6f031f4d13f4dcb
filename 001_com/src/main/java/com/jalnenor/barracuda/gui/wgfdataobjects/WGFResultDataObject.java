/*
 * Holds a single result entry for a person as plain mutable fields with a getter and setter each.
 * It pairs an index String with int flags for event, exercise, diet, special, stress, symptoms,
 * illness and insulin, plus insulin text, audit fields and a checksum String. No method validates
 * or computes anything, including the checksum, so callers must keep these values consistent.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

public class WGFResultDataObject implements WGFUserInterfaceData
{
	private String personGUID;
	/**
	 * A String rather than a number, so any ordering of entries by index is the caller's choice.
	 */
	private String resultIndex;
	/**
	 * The eight int fields from event to insulin are independent and accept any value.
	 */
	private int event;
	private int exercise;
	private int diet;
	private int special;
	private int stress;
	private int symptoms;
	private int illness;
	private int insulin;
	/**
	 * insulinType and insulinAmount are text and stay as set even when the insulin int is 0.
	 */
	private String insulinType;
	private String insulinAmount;
	private String createdBy;
	private Date   createdTime;
	private String modifiedBy;
	private Date   modifiedTime;
	/**
	 * Nothing in this class calculates or compares the checksum; it is whatever was last passed to
	 * setCheckSum.
	 */
	private String checkSum;


	
	public String getPersonGUID()
	{
		return personGUID;
	}
	
	public void setPersonGUID(String pGuid)
	{
		personGUID = pGuid;
	}

	public String getCheckSum()
	{
		return checkSum;
	}
	
	public void setCheckSum(String cs)
	{
		checkSum = cs;
	}
	
	public String getResultIndex()
	{
		return resultIndex;
	}
	
	public void setResultIndex(String resIndex)
	{
		resultIndex = resIndex;
	}
	
	public int getEvent()
	{
		return event;
	}

	public void setEvent(int evt)
	{
		event = evt;
	}

	public int getExercise()
	{
		return exercise;
	}

	public void setExercise(int excercise)
	{
		exercise = excercise;
	}

	public int getDiet()
	{
		return diet;
	}

	public void setDiet(int d)
	{
		diet = d;
	}

	public int getSpecial()
	{
		return special;
	}

	public void setSpecial(int spl)
	{
		special = spl;
	}

	public int getStress()
	{
		return stress;
	}

	public void setStress(int str)
	{
		stress = str;
	}

	public int getSymptoms()
	{
		return symptoms;
	}

	public void setSymptoms(int sym)
	{
		symptoms = sym;
	}

	public int getIllness()
	{
		return illness;
	}

	public void setIllness(int ill)
	{
		illness = ill;
	}

	public int getInsulin()
	{
		return insulin;
	}

	/**
	 * Any int is stored; nothing limits it to a yes or no pair.
	 */
	public void setInsulin(int insulnYesNo)
	{
		this.insulin = insulnYesNo;
	}
	
	public String getInsulinType()
	{
		return insulinType;
	}

	public void setInsulinType(String iType)
	{
		insulinType = iType;
	}

	public String getInsulinAmount()
	{
		return insulinAmount;
	}

	public void setInsulinAmount(String iAmount)
	{
		insulinAmount = iAmount;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String cb)
	{
		createdBy = cb;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime(Date cd)
	{
		createdTime = cd;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String mb)
	{
		modifiedBy = mb;
	}

	public Date getModifiedTime()
	{
		return modifiedTime;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to it show here.
	 */
	public void setModifiedTime(Date md)
	{
		modifiedTime = md;
	}
	
	@Override
	public int compareTo(WGFUserInterfaceData o)
	{
		return 0;
	}

	@Override
	public WGFUserInterfaceData getWGFUserInterfaceData()
	{
		return null;
	}

	@Override
	public void setWGFUserInterfaceData(WGFUserInterfaceData pd)
	{
	}
}
