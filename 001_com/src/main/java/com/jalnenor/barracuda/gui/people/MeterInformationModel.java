package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.beans.PropertyChangeSupport;
import java.util.Date;

/**
 * This class holds the information and settings of a meter.
 */
public class MeterInformationModel extends GeneralScreenModel implements Cloneable, IBarracudaConstants {

	public static String DATE_FORMAT = "dateFormat";
	public static String TIME_FORMAT = "timeFormat";
	public static String SOUND_BUZZER = "soundBuzzer";
	public static String MEALMAKERS = "mealmakers";
	public static String SMARTLIGHT = "smartlight";
	public static String BLUETOOTH = "bluetooth";
	public static String RESULT_MARKER = "resultMarker";
	public static String POST_REAL_TIME_REM = "postRealTimeReminder";
	public static String FUNC_LEVEL = "functionLevel";
	public static String TREND = "trendMode";
	public static String BLOOD_GLUC = "bloodGlucoseRangeSettins";
	public static String BUZZER_LEVEL = "buzzerLevel";
	public static String POST_MEAL_TEST_ALARM = "postMealTestAlarm";
	public static String AUTO_LOGGING = "autoLogging";
	

	/**
	 * meterType
	 */
	public MeterType meterType = MeterType.UNRECOGNIZED_METER;
	
	/**
	 * Meter name
	 */
	private String name = null;
	
	/**
	 * serialNumberWithModelNumber
	 */
	private String serialNumberWithModelNumber = null;
	
	/**
	 * serialNumberWithoutModelNumber
	 */
	private String serialNumberWithoutModelNumber = null;

	/**
	 * meterDate
	 */
	private Date meterDate = null;
	
	/**
	 * meterTime
	 */
	private String meterTime = null;
	
	/**
	 * lastDownload
	 */
	private Date lastMeterDownload = null;
	
	/**
	 * dateFormat
	 */
	private String dateFormat = null;
	
	/**
	 * timeFormat
	 */
	private String timeFormat = null;
	
	/**
	 * soundBuzzer
	 */
	private String soundBuzzer = null;
	
	/**
	 * resultMarker
	 */
	private String resultMarker = null;
	
	/**
	 * postRealTimeReminder
	 */
	private String postRealTimeReminder = null;
	
	/**
	 * functionLevel
	 */
	private String functionLevel = null;
	
	/**
	 * bloodGlucoseRangeSettins
	 */
	private Boolean bloodGlucoseRangeSettins = false;
	
	/**
	 * buzzerLevel
	 */
	private String buzzerLevel = null;
	
	/**
	 * dateOrTimeFormatmatched
	 */
	private boolean dateMatching = false;

	/** postMealTest Alarm */
	private String postMealTestAlarm = null;

	/** The PropertyChangeSupport reference */
    PropertyChangeSupport pcs = null;

    /**
     * postFoodHigh
     */
    private String postFoodHigh;
    
    /**
     * postFoodLow
     */
    private String postFoodLow;
    
    /**
     * preFoodHigh
     */
    private String preFoodHigh;
    
    /**
     * preFoodLow
     */
    private String preFoodLow;
    
    /**
     * Meter Language
     */
    private String meterLanguage;
    
    /**
     * glucoseHigh
     */
    private String glucoseHigh;
    
    /**
     * glucoseLow
     */
    private String glucoseLow;
    
    /**
     * The fields from here on have no property-change key of their own except trendMode and
     * autoLogging.
     */
    private String trendMode;
    
    private boolean autoLogging;
    
    private String insulinDeliveryType;
    
	private String carbUnits;
    /**
     * fastingLow
     */
    private String fastingLow;
    
    /**
     * fastingHigh
     */
    private String fastingHigh;
    
	private boolean smartLight;
	
	private boolean mealMarkers;
	

	/**
	 * Private Constructor to build the base record used for cloning.
	 */
	private MeterInformationModel(String name, String serialNumberWithModelNumber, Date meterDate, String meterTime, Date lastMeterDownload, Boolean bloodGlucoseRangeSettins, String buzzerLevel, 
			String dateFormat, String functionLevel, MeterType meterType, 
			String postRealTimeReminder, String resultMarker, String soundBuzzer, 
			String timeFormat, String postMealTestAlarm,String trendMode,PropertyChangeSupport pcs,
			boolean autoLogging,String meterLanguage, String fastingLow, String fastingHigh, String insulinDeliveryType, String carbUnits, boolean smartlight) {

		this.name = name;
		this.serialNumberWithModelNumber = serialNumberWithModelNumber;
		this.meterDate = meterDate;
		this.meterTime = meterTime;
		this.lastMeterDownload = lastMeterDownload;
		this.bloodGlucoseRangeSettins = bloodGlucoseRangeSettins;
		this.buzzerLevel = buzzerLevel;
		this.dateFormat = dateFormat;
		this.functionLevel = functionLevel;
		this.meterType = meterType;
		this.postRealTimeReminder = postRealTimeReminder;
		this.resultMarker = resultMarker;
		this.soundBuzzer = soundBuzzer;
		this.timeFormat = timeFormat;
		this.pcs = pcs;
		this.postMealTestAlarm = postMealTestAlarm;
		this.trendMode = trendMode;
		this.autoLogging = autoLogging;
		this.meterLanguage = meterLanguage;
		this.fastingLow = fastingLow;
    	this.fastingHigh =fastingHigh;
    	this.carbUnits = carbUnits;
    	this.insulinDeliveryType = insulinDeliveryType;
    	this.smartLight = smartlight;
	}
	/**
	 * Constructor
	 */
	public MeterInformationModel() {
	}

	/**
	 * Constructor with the PropertyChangeSupport to notify on changes
	 */
	public MeterInformationModel(PropertyChangeSupport propertyChangeSupport) {
		// Without a PropertyChangeSupport, the setters below notify only Observers.
		this.pcs = propertyChangeSupport;
	}

	/**
	 * Gets the dateFormat
	 * 
	 * @return the dateFormat
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * Sets the dateFormat
	 * 
	 * @param dateFormat
	 *            the dateFormat to set
	 */
	public void setDateFormat(String dateFormat) {
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null. The Observer notification that follows always fires.
		final String oldValue = this.dateFormat;
        this.dateFormat = dateFormat;
        if(pcs != null) {
        	pcs.firePropertyChange(DATE_FORMAT, oldValue, dateFormat);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * Gets the timeFormat
	 * 
	 * @return the timeFormat
	 */
	public String getTimeFormat() {
		return timeFormat;
	}

	/**
	 * Sets the timeFormat
	 * 
	 * @param timeFormat
	 *            the timeFormat to set
	 */
	public void setTimeFormat(String timeFormat) {
		final String oldValue = this.timeFormat;
        this.timeFormat = timeFormat;
        if(pcs != null) {
        	pcs.firePropertyChange(TIME_FORMAT, oldValue, timeFormat);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * Gets the soundBuzzer
	 * 
	 * @return the soundBuzzer
	 */
	public String getSoundBuzzer() {
		return soundBuzzer;
	}

	/**
	 * Sets the soundBuzzer
	 * 
	 * @param soundBuzzer
	 *            the soundBuzzer to set
	 */
	public void setSoundBuzzer(String soundBuzzer) {
		final String oldValue = this.soundBuzzer;
        this.soundBuzzer = soundBuzzer;
        if(pcs != null) {
        	pcs.firePropertyChange(SOUND_BUZZER, oldValue, soundBuzzer);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * Gets the resultMarker
	 * 
	 * @return the resultMarker
	 */
	public String getResultMarker() {
		return resultMarker;
	}

	/**
	 * Sets the resultMarker
	 * 
	 * @param resultMarker
	 *            the resultMarker to set
	 */
	public void setResultMarker(String resultMarker) {
		// This setter fires only the property change and does not call setChanged/notifyObservers,
		// so Observers are not told about resultMarker.
		final String oldValue = this.resultMarker;
        this.resultMarker = resultMarker;
        if(pcs != null) {
        	pcs.firePropertyChange(RESULT_MARKER, oldValue, resultMarker);
        }
	}
	
	/**
	 * Gets the postRealTimeReminder
	 * 
	 * @return the postRealTimeReminder
	 */
	public String getPostRealTimeReminder() {
		return postRealTimeReminder;
	}

	/**
	 * Sets the postRealTimeReminder
	 * 
	 * @param postRealTimeReminder
	 *            the postRealTimeReminder to set
	 */
	public void setPostRealTimeReminder(String postRealTimeReminder) {
		final String oldValue = this.postRealTimeReminder;
        this.postRealTimeReminder = postRealTimeReminder;
        if(pcs != null) {
        	pcs.firePropertyChange(POST_REAL_TIME_REM, oldValue, postRealTimeReminder);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * Gets the functionLevel
	 * 
	 * @return the functionLevel
	 */
	public String getFunctionLevel() {
		return functionLevel;
	}

	/**
	 * Sets the functionLevel
	 * 
	 * @param functionLevel
	 *            the functionLevel to set
	 */
	public void setFunctionLevel(String functionLevel) {
		final String oldValue = this.functionLevel;
        this.functionLevel = functionLevel;
        if(pcs != null) {
        	pcs.firePropertyChange(FUNC_LEVEL, oldValue, functionLevel);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * Gets the bloodGlucoseRangeSettins
	 * 
	 * @return the bloodGlucoseRangeSettins
	 */
	public Boolean isBloodGlucoseRangeSettins() {
		return bloodGlucoseRangeSettins;
	}

	/**
	 * Sets the bloodGlucoseRangeSettins
	 * 
	 * @param bloodGlucoseRangeSettins
	 *            the bloodGlucoseRangeSettins to set
	 */
	public void setBloodGlucoseRangeSettins(Boolean bloodGlucoseRangeSettins) {
		final Boolean oldValue = this.bloodGlucoseRangeSettins;
        this.bloodGlucoseRangeSettins = bloodGlucoseRangeSettins;
        if(pcs != null) {
        	pcs.firePropertyChange(BLOOD_GLUC, oldValue, bloodGlucoseRangeSettins);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * Gets the buzzerLevel
	 * 
	 * @return the buzzerLevel
	 */
	public String getBuzzerLevel() {
		return buzzerLevel;
	}

	/**
	 * Sets the buzzerLevel
	 * 
	 * @param buzzerLevel
	 *            the buzzerLevel to set
	 */
	public void setBuzzerLevel(String buzzerLevel) {
		final String oldValue = this.buzzerLevel;
        this.buzzerLevel = buzzerLevel;
        if(pcs != null) {
        	pcs.firePropertyChange(BUZZER_LEVEL, oldValue, buzzerLevel);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * Returns the MeterType
	 * 
	 * @return the MeterType
	 */
	public MeterType getMeterType() {
		return meterType;
	}

	/**
	 * Sets the MeterType
	 * 
	 * @param meterType
	 *            the MeterType to set
	 */
	public void setMeterType(MeterType meterType) {
		final MeterType oldValue = this.meterType;
        this.meterType = meterType;
        if(pcs != null) {
        	// This uses a literal key, with no public constant like the other properties.
        	pcs.firePropertyChange("meterType", oldValue, meterType);
        }
        setChanged();
		notifyObservers();
	}
	
	/**
	 * @return the postMealTestAlarm
	 */
	public String getPostMealTestAlarm() {
		return postMealTestAlarm;
	}

	/**
	 * @param postMealTestAlarm
	 *            the postMealTestAlarm to set
	 */
	public void setPostMealTestAlarm(String postMealTestAlarm) {
		final String oldValue = this.postMealTestAlarm;
        this.postMealTestAlarm = postMealTestAlarm;
        if(pcs != null) {
        	pcs.firePropertyChange(POST_MEAL_TEST_ALARM, oldValue, postMealTestAlarm);
        }
        setChanged();
		notifyObservers();
	}
	
	
	public void setTrendMode(String trendMode) {
		final String oldValue = this.trendMode;
        this.trendMode = trendMode;
        if(pcs != null) {
        	pcs.firePropertyChange(TREND, oldValue, trendMode);
        }
        setChanged();
		notifyObservers();
		
	}

	/**
	 * firePropertyChange with booleans sends nothing when the value is unchanged.
	 */
	public void setAutoLogging(boolean autoLogging) {
		boolean oldValue = this.autoLogging;
        this.autoLogging = autoLogging;
        if(pcs != null) {
        	pcs.firePropertyChange(AUTO_LOGGING, oldValue, autoLogging);
        }
        setChanged();
		notifyObservers();
		
	}
	
	/**
	 * Returns the Name
	 * 
	 * @return the Name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the Name
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		// The setters for name, serials, dates, meterTime and dateMatching fire no events of any
		// kind.
		this.name = name;
	}

	/**
	 * Returns the SerialNumberWithModelNumber
	 * 
	 * @return the SerialNumberWithModelNumber
	 */
	public String getSerialNumberWithModelNumber() {
		return serialNumberWithModelNumber;
	}

	/**
	 * Set the SerialNumberWithModelNumber
	 * 
	 * @param serialNumberWithModelNumber
	 *            the serialNumberWithModelNumber to set
	 */
	public void setSerialNumberWithModelNumber(String serialNumberWithModelNumber) {
		this.serialNumberWithModelNumber = serialNumberWithModelNumber;
	}

	/**
	 * Returns the SerialNumberWithoutModelNumber
	 * 
	 * @return the SerialNumberWithoutModelNumber
	 */
	public String getSerialNumberWithoutModelNumber() {
		// The result depends on the meter currently known to MeterOperationsController, not on
		// this model's meterType. The meter info must be non-null whenever a non-empty serial is
		// stored.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		// A null or empty serial is passed through unchanged and no prefix is stripped.
		if((serialNumberWithModelNumber == null) || (serialNumberWithModelNumber.equals(""))){
			serialNumberWithoutModelNumber = serialNumberWithModelNumber;
			}else{
		   if (meterInfo.getDeviceType().equals("CONTOUR NEXT Link") 
				|| meterInfo.getDeviceType().equals("CONTOUR LINK")
				|| meterInfo.getDeviceType().equals("CONTOUR NEXT Link2i")
				|| meterInfo.getDeviceType().equals("CONTOUR NEXT Link25")
				|| meterInfo.getDeviceType().equals("CONTOUR PLUS Link")){
				// This drops the first 6 characters, so "ABCDEF12345" gives "12345". A serial
				// shorter than 6 characters throws StringIndexOutOfBoundsException.
				serialNumberWithoutModelNumber = serialNumberWithModelNumber.substring(6);
			} else if (meterInfo.getDeviceType().equals("CONTOUR NEXT Link 2.4") 
					|| meterInfo.getDeviceType().equals("CONTOUR PLUS Link 2.4")){
						// These two device strings keep the full serial.
						serialNumberWithoutModelNumber = serialNumberWithModelNumber;
			} else {
				// Every other device drops the first 5 characters, so "ABCDE12345" gives "12345".
				serialNumberWithoutModelNumber = serialNumberWithModelNumber.substring(5);
			}}
		// The stored value is recomputed on each call, which overwrites anything set through
		// setSerialNumberWithoutModelNumber.
		return serialNumberWithoutModelNumber;
	}

	/**
	 * Set the SerialNumberWithoutModelNumber
	 * 
	 * @param serialNumberWithoutModelNumber
	 *            the serialNumberWithoutModelNumber to set
	 */
	public void setSerialNumberWithoutModelNumber(String serialNumberWithoutModelNumber) {
		this.serialNumberWithoutModelNumber = serialNumberWithoutModelNumber;
	}

	/**
	 * Returns the MeterDate
	 * 
	 * @return the MeterDate
	 */
	public Date getMeterDate() {
		return meterDate;
	}

	/**
	 * Set the MeterDate
	 * 
	 * @param meterDate
	 *            the meterDate to set
	 */
	public void setMeterDate(Date meterDate) {
		this.meterDate = meterDate;
	}

	/**
	 * Returns the MeterTime
	 * 
	 * @return the MeterTime
	 */
	public String getMeterTime() {
		return meterTime;
	}

	/**
	 * Set the MeterTime
	 * 
	 * @param meterTime
	 *            the meterTime to set
	 */
	public void setMeterTime(String meterTime) {
		this.meterTime = meterTime;
	}

	/**
	 * Returns the LastMeterDownload
	 * 
	 * @return the LastMeterDownload
	 */
	public Date getLastMeterDownload() {
		return lastMeterDownload;
	}

	/**
	 * Set the LastMeterDownload
	 * 
	 * @param lastMeterDownload
	 *            the lastMeterDownload to set
	 */
	public void setLastMeterDownload(Date lastMeterDownload) {
		this.lastMeterDownload = lastMeterDownload;
	}

	/**
	 * Method to set the aspect of Date and Time format matched or not.
	 * @param dateMatching
	 * void 
	 */
	public void setDateMatching(boolean dateMatching) {
		this.dateMatching = dateMatching;
	}
	
	/**
	 * Gets the dateMatching
	 * 
	 * @return the dateMatching boolean value
	 */
	public boolean isDateMatching() {
		return dateMatching;
	}


	@Override
	protected Object clone() throws CloneNotSupportedException {
		
		// The clone leaves out serialNumberWithoutModelNumber, dateMatching, mealMarkers, the
		// pre/post-food values and glucoseHigh/glucoseLow, so these come back with their defaults.
		// It shares pcs, so listeners registered there also hear changes made on the clone.
		return new MeterInformationModel(name, serialNumberWithModelNumber,  meterDate , meterTime,  
				lastMeterDownload, bloodGlucoseRangeSettins,  buzzerLevel,   dateFormat,  functionLevel,  
				meterType, postRealTimeReminder, resultMarker, soundBuzzer,
				timeFormat, postMealTestAlarm, trendMode, pcs, autoLogging, meterLanguage, fastingLow, fastingHigh, insulinDeliveryType, carbUnits, smartLight);
		
	}

	/**
	 * Returns postFoodHigh
	 * @return postFoodHigh
	 */
	public String getPostFoodHigh() {
		return postFoodHigh;
	}

	/**
	 * Set postFoodHigh
	 * @param postFoodHigh
	 */
	public void setPostFoodHigh(String postFoodHigh) {
		// The range setters notify Observers only and fire no PropertyChangeEvent.
		this.postFoodHigh = postFoodHigh;
		setChanged();
		notifyObservers();
	}

	/**
	 * Returns postFoodLow
	 * @return postFoodLow
	 */
	public String getPostFoodLow() {
		return postFoodLow;
	}

	/**
	 * Set postFoodLow
	 * @param postFoodLow
	 */
	public void setPostFoodLow(String postFoodLow) {
		this.postFoodLow = postFoodLow;
		setChanged();
		notifyObservers();
	}

	/**
	 * Returns preFoodHigh
	 * @return preFoodHigh
	 */
	public String getPreFoodHigh() {
		return preFoodHigh;
	}

	/**
	 * Set preFoodHigh
	 * @param preFoodHigh
	 */
	public void setPreFoodHigh(String preFoodHigh) {
		this.preFoodHigh = preFoodHigh;
		setChanged();
		notifyObservers();
	}

	/**
	 * Returns preFoodLow
	 * @return preFoodLow
	 */
	public String getPreFoodLow() {
		return preFoodLow;
	}

	/**
	 * Set preFoodLow
	 * @param preFoodLow
	 */
	public void setPreFoodLow(String preFoodLow) {
		this.preFoodLow = preFoodLow;
		setChanged();
		notifyObservers();
	}

	public String getMeterLanguage() {
		return meterLanguage;
	}

	public void setMeterLanguage(String meterLanguage) {
		this.meterLanguage = meterLanguage;
		setChanged();
		notifyObservers();
	}

	/**
	 * Returns glucoseHigh
	 * @return glucoseHigh
	 */
	public String getGlucoseHigh() {
		return glucoseHigh;
	}
	
	
	/**
	 * Returns fastingLow
	 * @return fastingLow
	 */
	public String getFastingLow() {
		return fastingLow;
	}
	/**
	 * Set fastingLow
	 * @param fastingLow
	 */
	public void setFastingLow(String fastingLow) {
		this.fastingLow = fastingLow;
		setChanged();
		notifyObservers();
	}

	/**
	 * Returns fastingHigh
	 * @return fastingHigh
	 */
	public String getFastingHigh() {
		return fastingHigh;
	}
	/**
	 * Set fastingHigh
	 * @param fastingHigh
	 */
	public void setFastingHigh(String fastingHigh) {
		this.fastingHigh = fastingHigh;
		setChanged();
		notifyObservers();
	}
	/**
	 * Set glucoseHigh
	 * @param glucoseHigh
	 */
	public void setGlucoseHigh(String glucoseHigh) {
		this.glucoseHigh = glucoseHigh;
		setChanged();
		notifyObservers();
	}

	/**
	 * Returns glucoseLow
	 * @return glucoseLow
	 */
	public String getGlucoseLow() {
		return glucoseLow;
	}

	/**
	 * Set glucoseLow
	 * @param glucoseLow
	 */
	public void setGlucoseLow(String glucoseLow) {
		this.glucoseLow = glucoseLow;
		setChanged();
		notifyObservers();
	}

	public String getTrendMode() {
		return trendMode;
	}
	/**
	 * Intentionally empty: property events are fired directly by each setter.
	 */
	@Override
	public void firePropChange(String propName) {
		
	}

	public boolean isAutoLogging() {
		return autoLogging;
	}
	
	public boolean isSmartLight() {
		return smartLight;
	}

	/**
	 * smartLight and mealMarkers change silently, with no Observer or property-change
	 * notification.
	 */
	public void setSmartLight(boolean smartLight) {
		this.smartLight = smartLight;
	}
	
	public boolean isMealMarkers() {
		return mealMarkers;
	}

	public void setMealMarkers(boolean mealMarkers) {
		this.mealMarkers = mealMarkers;
	}
}
