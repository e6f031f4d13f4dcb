/*
 * Holds one logbook entry as string fields for the user interface and orders entries by calendar
 * day through compareTo. Most flags start as "0", so their getters return "0" rather than null
 * until they are set. Each call to setTableData appends one row to a list that is created on the
 * first call, and getTableData hands that same list back. No setter checks its input; only strDate
 * has a required format, yyyy-MM-dd, which compareTo parses.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * To capture the Entered details about Logbook
 */
public class LogBookEntryDataObject implements UserInterfaceData, IGUIBarracudaConstants {
    // Logger
    private static final Logger log = Logger.getLogger(LogBookEntryDataObject.class);

    private static final long serialVersionUID = 1L;

    private String strResultIndex;
    // Meter ID
    private String strMeterId;

    private String strPersonGUID;
    // Logbook entry Date
    private String strDate;

    // Logbook entry Time
    private String strTime;

    // Logbook entry Blood Glucose
    private String strBloodGlucose;

    // Logbook entry Comments
    private String strComments;

    // Logbook entry HbA1C
    private String strHba1c;

    // Post Meal
    private String strPostMeal = "0";

    // Pre Meal
    private String strPreMeal = "0";

    // Target
    private String strTarget;

    // Reference
    private String strReferenceMethod;
    
    /**
     * Kept apart from strReferenceMethod: each has its own getter and setter, and setting one
     * leaves the other unchanged.
     */
    private String hba1cRefMethod;

    // Reference Unit
    private String strReferenceUnit;

    // Created By
    private String strCreatedBy;

    // Creation Time
    private String strCreationTime;

    // Modified By
    private String srtModifiedBy;

    // Modified Time
    private String strModifiedTime;

    // Control Marker
    private String strControl;

    // DeleteFlag
    private String strDeleted;
   
    /**
     * The flag fields start as "0", so an entry built without them reads as unflagged instead of
     * returning null.
     */
    private String strIsLogBookEntry = "0";
    
    private String strIsDeviceReading = "0";
    
    /**
     * Starts as "0" like the flags, not as an empty string, so an entry whose notes were never set
     * reports "0".
     */
    private String strNotes = "0";
    
    private String strFasting = "0";    
    
    private String measurementType;
    
    /**
     * Separate from strReferenceUnit: the two have distinct accessor pairs, and a value written
     * through one pair is not visible through the other.
     */
    private String referenceUnit;
    
    /**
     * Stays null until the first setTableData call.
     */
    private ArrayList<TableData> tableData;

    /**
     * Returns the object's own list, not a copy, so caller changes show up here; before any
     * setTableData call it returns null.
     */
    public ArrayList<TableData> getTableData() {
	return tableData;
    }

    /**
     * Appends rather than replaces: two calls with the same entry leave it in the list twice, and
     * a null argument is stored as a null element.
     */
    public void setTableData(LogBookEntry bookEntry) {
	// Creating the list here means a fresh object allocates nothing until a row is added.
	if (tableData == null) {
	    tableData = new ArrayList<TableData>();
	}
	tableData.add(bookEntry);
    }

    public String getStrMeterId() {
	return strMeterId;
    }

    public void setStrMeterId(String strMeterId) {
	this.strMeterId = strMeterId;
    }

    public String getStrDate() {
	return strDate;
    }

    public void setStrDate(String strDate) {
	this.strDate = strDate;
    }

    public String getStrTime() {
	return strTime;
    }

    public void setStrTime(String strTime) {
	this.strTime = strTime;
    }

    public String getStrBloodGlucose() {
	return strBloodGlucose;
    }

    public void setStrBloodGlucose(String strBloodGlucose) {
	this.strBloodGlucose = strBloodGlucose;
    }

    public String getStrComments() {
	return strComments;
    }

    public void setStrComments(String strComments) {
	this.strComments = strComments;
    }

    public String getStrHba1c() {
	return strHba1c;
    }

    public void setStrHba1c(String strHba1c) {
	this.strHba1c = strHba1c;
    }

    public String getStrPostMeal() {
	return strPostMeal;
    }

    public void setStrPostMeal(String strPostMeal) {
	this.strPostMeal = strPostMeal;
    }

    public String getStrPreMeal() {
	return strPreMeal;
    }

    public void setStrPreMeal(String strPreMeal) {
	this.strPreMeal = strPreMeal;
    }

    public String getStrTarget() {
	return strTarget;
    }

    public void setStrTarget(String strTarget) {
	this.strTarget = strTarget;
    }

    public String getStrReferenceMethod() {
	return strReferenceMethod;
    }

    public void setStrReferenceMethod(String strReferenceMethod) {
	this.strReferenceMethod = strReferenceMethod;
    }

    public String getStrCreatedBy() {
	return strCreatedBy;
    }

    public void setStrCreatedBy(String strCreatedBy) {
	this.strCreatedBy = strCreatedBy;
    }

    public String getStrCreationTime() {
	return strCreationTime;
    }

    public void setStrCreationTime(String strCreationTime) {
	this.strCreationTime = strCreationTime;
    }

    public String getSrtModifiedBy() {
	return srtModifiedBy;
    }

    public void setSrtModifiedBy(String srtModifiedBy) {
	this.srtModifiedBy = srtModifiedBy;
    }

    public String getStrModifiedTime() {
	return strModifiedTime;
    }

    public void setStrModifiedTime(String strModifiedTime) {
	this.strModifiedTime = strModifiedTime;
    }

    public String getStrControl() {
	return strControl;
    }

    public void setStrControl(String strControl) {
	this.strControl = strControl;
    }

    public String getStrDeleted() {
	return strDeleted;
    }

    public void setStrDeleted(String strDeleted) {
	this.strDeleted = strDeleted;
    }

    public String getStrReferenceUnit() {
        return strReferenceUnit;
    }

    public void setStrReferenceUnit(String strReferenceUnit) {
        this.strReferenceUnit = strReferenceUnit;
    }

	public String getStrResultIndex() {
		return strResultIndex;
	}

	public void setStrResultIndex(String strResultIndex) {
		this.strResultIndex = strResultIndex;
	}

    /**
     * Always returns null; the setter below ignores its argument.
     */
    public UserInterfaceData getUserInterfaceData() {
		return null;
	}

	public void setUserInterfaceData(UserInterfaceData userInterfaceData) {

	}

	public String getStrPersonGUID() {
		return strPersonGUID;
	}

	public void setStrPersonGUID(String strPersonGUID) {
		this.strPersonGUID = strPersonGUID;
	}

	public String getStrIsLogBookEntry() {
	    return strIsLogBookEntry;
	}

	public void setStrIsLogBookEntry(String strIsLogBookEntry) {
	    this.strIsLogBookEntry = strIsLogBookEntry;
	}

	public String getHba1cRefMethod() 
	{
	    return hba1cRefMethod;
	}

	public void setHba1cRefMethod(String hba1cRefMethod) {
	    this.hba1cRefMethod = hba1cRefMethod;
	}
	

	/**
	 * Method to sort the date of Logbook 
	 * @param compareUserInterfaceData Date data
	 * @return order of Date, or -2 if a date cannot be parsed
	 */
	public int compareTo(UserInterfaceData compareUserInterfaceData) {
		// A non-LogBookEntryDataObject argument throws ClassCastException here; a null argument
		// passes the cast and then throws NullPointerException at obj.getStrDate().
		LogBookEntryDataObject obj = (LogBookEntryDataObject) compareUserInterfaceData;
		
		// Only the date is compared and strTime is ignored, so two entries on the same day compare
		// as 0. For example, "2015-03-01" against "2015-03-02" gives a negative value.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		int value = 0;
		try {
			// The format is lenient and ignores trailing text, so "2015-03-01 10:00" parses as 1
			// March and "2015-13-01" rolls over to January of the next year. A null strDate throws
			// NullPointerException, which this catch does not handle.
			value=dateFormat.parse(strDate).compareTo(dateFormat.parse(obj.getStrDate()));
		} catch (ParseException e) {
			log.debug(e.getMessage());
			// A sort reads any negative result as less-than, so an unparseable date on either side
			// places this entry before the other one.
			value = -2;
		}
		return  value;
	}

	public String getStrIsDeviceReading() {
	    return strIsDeviceReading;
	}

	public void setStrIsDeviceReading(String strIsDeviceReading) {
	    this.strIsDeviceReading = strIsDeviceReading;
	}

	public String getStrNotes() {
	    return strNotes;
	}

	public void setStrNotes(String strNotes) {
	    this.strNotes = strNotes;
	}

	public String getStrFasting() {
	    return strFasting;
	}

	public void setStrFasting(String strFasting) {
	    this.strFasting = strFasting;
	}

	public String getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}

	public String getReferenceUnit() {
		return referenceUnit;
	}

	public void setReferenceUnit(String referenceUnit) {
		this.referenceUnit = referenceUnit;
	}
	
}
