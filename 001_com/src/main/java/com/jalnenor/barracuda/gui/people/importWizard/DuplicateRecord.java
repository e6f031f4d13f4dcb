package com.jalnenor.barracuda.gui.people.importWizard;

import java.util.Date;

/**
 * One person found in an import file (or a new profile) whose name already exists in the
 * database, or a marker for a corrupted import file. Shown as a row of the conflict table.
 */
public class DuplicateRecord
{
	private String name;
	/** Duplicate number of the name, later shown as " [n]" after the last name. */
	String count;
	private String id;
	private Date dob;
	private String fileName;
	/** Whether the user chose to import the record anyway, as a duplicate. */
	boolean importAsDuplicate;
	/**
	 * True on the row for a corrupted import file rather than a person. errorType then tells that
	 * file's error.
	 */
	private boolean corrupted;
	private String errorType;

	/**
	 * A plain holder: fields start null or false, and the setters store what they are given
	 * without checks.
	 */
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCount()
	{
		return count;
	}

	public void setCount(String count)
	{
		this.count = count;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public Date getDob()
	{
		return dob;
	}

	public void setDob(Date dob)
	{
		this.dob = dob;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public boolean isImportAsDuplicate()
	{
		return importAsDuplicate;
	}

	public void setImportAsDuplicate(boolean importAsDuplicate)
	{
		this.importAsDuplicate = importAsDuplicate;
	}

	public boolean isCorrupted()
	{
		return corrupted;
	}

	public void setCorrupted(boolean corrupted)
	{
		this.corrupted = corrupted;
	}

	public String getErrorType()
	{
		return errorType;
	}

	public void setErrorType(String errorType)
	{
		this.errorType = errorType;
	}
}
