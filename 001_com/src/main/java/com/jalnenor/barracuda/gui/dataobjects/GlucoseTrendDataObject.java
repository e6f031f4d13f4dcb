package com.jalnenor.barracuda.gui.dataobjects;

import com.jalnenor.barracuda.util.DateUtil;

/**
 * Glucose Trend data object to hold the information of glucose reading
 */
public class GlucoseTrendDataObject implements UserInterfaceData
{

    /** To hold the date and time of glucose reading */
    private String strDate;
    
    /** To hold the  glucose reading */
    private String strGlucoseReading;
    
    /** To flag the meal status */
    private String strPostMeal;    
    /** To flag the meal status */
    private String strPreMeal;
    /** To flag the entry from logbook */
    private String StrLogbook;
    /** Comments entered for the Strip control test */
    private String strComments = "";
    /** Notes associated to the measurement */
    private String strNotes = "";
    /** Control flag of the glucose reading*/
    private int intControl;
    /** To flag if this reading is to be deleted */
    private int intDelete;
    
    /** To hold the device identification flag */
    private int intDevice;
    /** To hold the Hba1c result for glucose trend */
    private float hba1cValue;
    /** To hold the meter id in device to identify specific meter */
    private String meterID;
    
    /**
     * Result index is kept as a String, exactly as set. Nothing in this class reads it.
     */
    private String resultIndex;
    
    /** To flag the Fasting of glucose reading result */
    private String strFasting; 
    
    /**
     * Measurement type and reference unit are plain pass-through values. Nothing in this class
     * reads or checks them.
     */
    private String measurementType;
    private String referenceUnit;
    
    
    /**
     * To get Fasting Type to know its Fasting 
     * @return strFasting
     */
    public String getStrFasting() {
        return strFasting;
    }

    /**
     * To set Fasting Type of glucose reading result
     * @param strFasting
     */
    public void setStrFasting(String strFasting) {
        this.strFasting = strFasting;
    }
    
      /**
     * To get Meter ID to know its results are based on device based or manual
     * @return meterID
     */
    public String getStrMeterID() {
        return meterID;
    }
    
     /***
     * To set the meter id of the reading.
     * 
     * @param meterID
     */
    public void setStrMeterID(String meterID) {
        this.meterID = meterID;
    }

    /**
     * Get Post Meal status of glucose reading
     * 
     * @return strPostMeal
     */
    public String getStrPostMeal() {
        return strPostMeal;
    }

    /**
     * Set the post meal status of glucose reading
     * 
     * @param strPost
     */
    public void setStrPostMeal(String strPost) {
        this.strPostMeal = strPost;
    }

    /**
     * Get the Pre Meal status of glucose reading
     * 
     * @return strPreMeal
     */
    public String getStrPreMeal() {
        return strPreMeal;
    }

    /**
     * Set the pre meal status of glucose reading
     * 
     * @param strReading
     *            status of glucose reading
     */
    public void setStrPreMeal(String strReading) {
        this.strPreMeal = strReading;
    }    

    /**
     * Get the flag telling whether the reading comes from the logbook
     * @return StrLogbook
     */
    public String getStrLogbook() {
        return StrLogbook;
    }
    
     /**
     * Set the flag telling whether the reading comes from the logbook
     * @param strLogbook
     */
    public void setStrLogbook(String strLogbook) {
       this.StrLogbook = strLogbook;
    }    
    
     /**
     * To get Meal Marker to know its PRE, POST, LOGBOOK, FASTING or NONE marker 
     * @return PRE/POST/LOGBOOK/FASTING/NONE
     */
    public String getMealMarker() {
        // The checks run in order PRE, POST, LOGBOOK, FASTING, and the first flag equal to "1"
        // wins. For example, pre "1" and fasting "1" gives "PRE". Each flag is compared with
        // equals, so strPreMeal must be non-null before anything is checked. A later flag must be
        // non-null only if every earlier flag was not "1", or a NullPointerException is thrown.
        if(strPreMeal.equals("1")){
            return "PRE";
        }
        else if(strPostMeal.equals("1")){
            return "POST";
        }
        else if(StrLogbook.equals("1")){
            return "LOGBOOK";
        }
        else if(strFasting.equals("1")){
            return "FASTING";
        }
        else
        return "NONE";
    }

    /**
     * To get  control marker flag of glucose reading
     * @return intControl
     */
    public int getIntControl() {
        return intControl;
    }

    /**
     * To set control marker flag of glucose reading
     * @param control
     */
    public void setIntControl(int control) {
        this.intControl = control;
    }

    /**
     * To get delete flag of glucose reading
     * @return intDelete
     */
    public int getIntDelete() {
        return intDelete;
    }

    /**
     * To set the Delete flag of the glucose reading
     * @param delete
     */
    public void setIntDelete(int delete) {
        this.intDelete = delete;
    }

    /**
     * To get Hba1c value of the glucose reading
     * @return hba1cValue
     */
    public float getStrhba1cValue() {
        return hba1cValue;
    }

    /**
     * To set the Hba1c value for the glucose trend reading
     * @param value
     */
    public void setStrhba1cValue(float value) {
        this.hba1cValue =value;
    }    
    
    /**
     * To get reading status of device
     * @return DELETED/CONTROL/MANUAL/NIL
     */
    public String getReadingType(){
        // Order gives priority: deleted beats control, and control beats manual. For example,
        // delete 1 and control 1 gives "DELETED". Only the exact value 1 sets a flag, so other
        // non-zero values fall through. A reading counts as "MANUAL" only when intDevice is 0,
        // which is also the default for an int field that was never set.
        if(intDelete == 1)
        {
            return "DELETED";
        }
        else  if(intControl == 1)
        {
            return "CONTROL";        
        }
        else if(intDevice == 0)//Manual
        {
            return "MANUAL";
        }
       
        else return "NIL";
    }
    
    /**
     * Get Device identification flag to proceed further.
     * 
     * @return intDevice contains the status of the device identification flag
     */
    public int getIntDevice() {
        return intDevice;
    }

    /***
     * To set the value of device identification flag.
     * 
     * @param strDevice
     */
    public void setIntDevice(int strDevice) {
        this.intDevice = strDevice;
    }    
    
    
    /**
     * Get date of reading done by the glucose meter
     * 
     * @return strDate date of reading
     */
    public String getStrDate() {
        return strDate;
    }

    /**
     * Set the date Of reading done by the glucose meter
     * 
     * @param strDate
     *            date of reading
     */
    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    /**
     * Get the blood glucose reading done
     * 
     * @return strGlucoseReading blood glucose reading
     */
    public String getStrGlucoseReading() {
        return strGlucoseReading;
    }

    /**
     * Set the blood glucose result done
     * 
     * @param strGlucoseReading
     *            blood glucose result
     */
    public void setStrGlucoseReading(String strGlucoseReading) {
        this.strGlucoseReading = strGlucoseReading;
    }

    /**
     * Get user interface data
     * 
     * @return always null
     */
    public UserInterfaceData getUserInterfaceData() {
        return null;
    }

    /**
     * Set the user interface data; does nothing
     * 
     * @param compareUserInterfaceData
     */
    public void setUserInterfaceData(UserInterfaceData compareUserInterfaceData) {

    }

    /**
     * compare the glucose trend reading based on user interface data object
     * 
     * @param compareUserInterfaceData
     * @return number value to determine the equality of the data object
     */
    public int compareTo(UserInterfaceData compareUserInterfaceData) {
        // Stays 0 when this date is null or empty, or when the argument is null or not a
        // GlucoseTrendDataObject. Such readings count as equal to anything.
        int intReturnValue = 0;

        if (null != strDate && !"".equals(strDate)) {
            if (null != compareUserInterfaceData && compareUserInterfaceData instanceof GlucoseTrendDataObject) {

                GlucoseTrendDataObject glucoseTrendBean = (GlucoseTrendDataObject) compareUserInterfaceData;

                // Orders readings by the time stamps that DateUtil.getDateTimeStamp derives from
                // the date strings. The other object's date is passed in without a null or empty
                // check.
                intReturnValue = DateUtil.getDateTimeStamp(strDate)
                        .compareTo(DateUtil.getDateTimeStamp(glucoseTrendBean.getStrDate()));
            }
        }
        return intReturnValue;

    }
    
    /**
     * To set entered comments for Strip control test
     * @param comments
     */
    public void setStrComments(String comments) {
	    this.strComments = comments;
    }
    
    /**
     * to provide comments
     * @return strComments
     */
    public String getStrComments() {
	    return strComments;
    }

    /**
     * To get notes assiciated to the measurements
     * 
     * @return strNotes
     */
    public String getStrNotes() {
        return strNotes;
    }

    /**
     * To set notes assiciated to the measurements
     * 
     * @param strNotes
     */
    public void setStrNotes(String strNotes) {
        this.strNotes = strNotes;
    }


    public String getResultIndex() {
        return resultIndex;
    }


    public void setResultIndex(String resultIndex) {
        this.resultIndex = resultIndex;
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
