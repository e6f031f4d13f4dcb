/*
 * Holds the values of one education record for a person, with audit fields for who created and
 * modified it and when, as plain getters and setters. A second role is a list of WGFTableData
 * entries: setTableData appends one entry to it, creating the list on first use, and
 * getWGFTableData returns that same list.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * This POJO class wraps the fields of {@code WGFEducation} table.
 * @see WGFTableData
 */
public class WGFEducation implements WGFTableData
{
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long personGUID;
	private String className;
	private String lastAttended;
	private String needsReXiew;
	private String attendAgainOn;
	private String instructor;
	private String topics;
	private String createdBy;
	private Date createdTime;
	private String modifiedBy;
	private Date modifiedTime;
	/**
	 * Null until the first setTableData call, so getWGFTableData returns null for an instance that
	 * has had nothing added.
	 */
	private ArrayList<WGFTableData> tableData;
	
	public Long getPersonGUID() 
	{
		return personGUID;
	}
	public void setPersonGUID(Long personGUID) 
	{
		this.personGUID = personGUID;
	}
	public String getClassName() 
	{
		return className;
	}
	public void setClassName(String className) 
	{
		this.className = className;
	}
	public String getLastAttended() 
	{
		return lastAttended;
	}
	public void setLastAttended(String lastAttended) 
	{
		this.lastAttended = lastAttended;
	}
	public String getNeedsReXiew() 
	{
		return needsReXiew;
	}
	public void setNeedsReXiew(String needsReXiew) 
	{
		this.needsReXiew = needsReXiew;
	}
	public String getAttendAgainOn() 
	{
		return attendAgainOn;
	}
	public void setAttendAgainOn(String attendAgainOn) 
	{
		this.attendAgainOn = attendAgainOn;
	}
	public String getInstructor() 
	{
		return instructor;
	}
	public void setInstructor(String instructor) 
	{
		this.instructor = instructor;
	}
	public String getTopics() 
	{
		return topics;
	}
	public void setTopics(String topics) 
	{
		this.topics = topics;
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
	public ArrayList<WGFTableData> getWGFTableData() 
	{
		// Returns the internal list itself, so callers see later additions and can change its
		// contents.
		return tableData;
	}
	
	/**
	 * Appends instead of replacing, despite the setter name. Nulls and repeated entries are kept
	 * as given.
	 */
	public void setTableData(WGFEducation educationTableData)
	{
		if(tableData==null)
			tableData = new ArrayList<WGFTableData>();
		
		tableData.add(educationTableData);
	}
	
	@Override
	public int compareTo(WGFTableData data) 
	{
		return 0;
	}
}
