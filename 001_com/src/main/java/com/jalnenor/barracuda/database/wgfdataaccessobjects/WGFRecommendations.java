/*
 * Holds one recommendation given to a person and its later outcome as plain fields with accessors,
 * passed on as a WGFTableData that has no child rows and no ordering.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * This POJO class wraps the fields of {@code WGFRecommendations} table: one recommendation row and its outcome.
 * @see WGFTableData
 */
public class WGFRecommendations implements WGFTableData
{
	/**
	 * A boxed Long, so an unset GUID is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long personGUID;
	/**
	 * Both the recommendation date and the outcome date are text; nothing here parses them or
	 * checks their order.
	 */
	private String recDate;
	private String recommendation;
	/**
	 * A primitive int that reads 0 when never set; nothing here ties it to outcomeDate, so either
	 * can be set without the other.
	 */
	private int outcome;
	private String outcomeDate;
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
