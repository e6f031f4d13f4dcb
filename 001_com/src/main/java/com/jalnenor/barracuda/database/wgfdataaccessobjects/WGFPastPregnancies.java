/*
 * Holds one past pregnancy of a person as plain fields with accessors, mixing text measures and
 * int codes, and passes on as a WGFTableData that has no child rows and no ordering.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * This POJO class wraps the fields of {@code WGFPastPregnancies} table: one past-pregnancy row.
 * @see WGFTableData
 */
public class WGFPastPregnancies implements WGFTableData
{
	/**
	 * A boxed Long, so an unset GUID is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long personGUID;
	/**
	 * Both dates are kept as text; nothing here parses them or checks that one comes before the
	 * other.
	 */
	private String inceptionDate;
	private String dayOfBirth;
	/**
	 * Length, weight, weight change and gestation period are all text with no unit fields of their
	 * own, so a caller doing arithmetic must parse them first.
	 */
	private String length;
	private String weight;
	/**
	 * Complications, apgar and sex are primitive ints, so each reads 0 when never set, and a
	 * stored 0 cannot be told apart from an unset one.
	 */
	private int complications;
	private int apgar;
	private String weightChange;
	private String gestationPeriod;
	private int sex;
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

	public String getInceptionDate()
	{
		return inceptionDate;
	}

	public void setInceptionDate(String inceptionDate)
	{
		this.inceptionDate = inceptionDate;
	}

	public String getDayOfBirth()
	{
		return dayOfBirth;
	}

	public void setDayOfBirth(String dayOfBirth)
	{
		this.dayOfBirth = dayOfBirth;
	}

	public String getLength()
	{
		return length;
	}

	public void setLength(String length)
	{
		this.length = length;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setWeight(String weight)
	{
		this.weight = weight;
	}

	public int getComplications()
	{
		return complications;
	}

	public void setComplications(int complications)
	{
		this.complications = complications;
	}

	public int getApgar()
	{
		return apgar;
	}

	public void setApgar(int apgar)
	{
		this.apgar = apgar;
	}

	public String getWeightChange()
	{
		return weightChange;
	}

	public void setWeightChange(String weightChange)
	{
		this.weightChange = weightChange;
	}

	public String getGestationPeriod()
	{
		return gestationPeriod;
	}

	public void setGestationPeriod(String gestationPeriod)
	{
		this.gestationPeriod = gestationPeriod;
	}

	public int getSex()
	{
		return sex;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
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
		// Callers must test the result for null before iterating over child rows.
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
