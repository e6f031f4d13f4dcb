/*
 * Carries one recommendation and what came of it through plain accessor pairs that store values as
 * given. The recommendation and both dates are text and the outcome is an int code, each set on
 * its own, so the object can hold a recommendation before any outcome exists. The audit fields
 * stay null until a caller sets them.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

/**
 * Holds one recommendation row and its outcome for a person as a plain bean.
 */
public class WGFRecommendationsDataObject implements WGFUserInterfaceData
{
	private String personGUID;
	private String recDate;
	private String recommendation;
	/**
	 * Reads 0 until set, so an object with no outcome recorded looks the same as one given outcome
	 * 0.
	 */
	private int outcome;
	/**
	 * Independent of outcome; either may be set without the other, and neither is checked against
	 * recDate.
	 */
	private String outcomeDate;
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

	public String getRecDate()
	{
		return recDate;
	}

	public void setRecDate(String recDate)
	{
		this.recDate = recDate;
	}

	public String getRecommendation()
	{
		return recommendation;
	}

	public void setRecommendation(String recommendation)
	{
		this.recommendation = recommendation;
	}

	public int getOutcome()
	{
		return outcome;
	}

	public void setOutcome(int outcome)
	{
		this.outcome = outcome;
	}

	public String getOutcomeDate()
	{
		return outcomeDate;
	}

	public void setOutcomeDate(String outcomeDate)
	{
		this.outcomeDate = outcomeDate;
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
