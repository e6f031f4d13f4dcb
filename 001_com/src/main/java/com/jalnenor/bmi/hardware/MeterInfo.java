package com.jalnenor.bmi.hardware;

import com.jalnenor.bmi.BayerException;
import com.jalnenor.util.TimeUtil;

import java.util.Date;

/**
 * Class representing the meter information read from the glucometer. Methods representing settings getters/setters
 *
 */
public class MeterInfo extends GeneralMeterInfo{

	private String synchMessage;
	private boolean synchronizeDateTime;
	private boolean synchronizeBloodGlucoSettings;
	private boolean synchronizeSettings;

	protected MeterInfo(String modelFamily){
		super(modelFamily);
	}
	
	public boolean isAutoLogOn() {
		String autoLogStatus = getAutoLogStatus();
		boolean isAutoLogOn = false;
		// Only "enabled", in any case, counts as on. Null or any other value gives false.
		if(autoLogStatus!=null && autoLogStatus.equalsIgnoreCase("enabled")){
			isAutoLogOn = true;
		}
		return isAutoLogOn;
	}

	/**
	 * The stored meter date must be in yyyyMMdd form, for example "20240131". A null date throws
	 * BayerException.
	 */
	public Date getDate() throws BayerException{
		Date date;
		String meterDate = this.getMeterDate();
		if(meterDate==null){
			throw new BayerException("Date formation error.");
		}
		TimeUtil timeUtil = new TimeUtil();
		// The pattern is fixed here and ignores the meter's DateFormat setting, which is used only
		// when writing the date.
		date = timeUtil.convertStringToDate(meterDate,"yyyyMMdd");
		return date;
	}
	/*This method returns the currently consumed synch message 
	needed by synch recon screen for further references*/
	public String getSynchMessage() {
		return synchMessage;
	}

	/*This method is set the currently consumed synch message 
	needed by synch recon screen for further references*/
	public void setSynchMessage(String synchMessage) {
		this.synchMessage = synchMessage;
	}
	
	/*This method returns whether the date and time synch can directly synch to Barr*/
	public boolean isSynchronizeDateTime() {
		return synchronizeDateTime;
	}

	public void setSynchronizeDateTime(boolean synchronizeDateTime) {
		this.synchronizeDateTime = synchronizeDateTime;
	}

	/**
	 * This method specifies if the sync policy at field level allow synchronization of blood
	 * glucose settings
	 * @return true if the value is set as true or default to false for undefined
	 */
	public boolean isSynchronizeBloodGlucoSettings() {
		return synchronizeBloodGlucoSettings;
	}

	public void setSynchronizeBloodGlucoSettings(boolean synchronizeBloodGlucolSettings) {
		this.synchronizeBloodGlucoSettings = synchronizeBloodGlucolSettings;
	}

	/**
	 * Specify whether sync policy at field level allow synchronization of blood
	 * glucolse and PC-Barracuda settings, other than Date and Time
	 */
	public boolean isSynchronizeSettings() {
		return synchronizeSettings;
	}

	public void setSynchronizeSettings(boolean synchronizeSettings) {
		this.synchronizeSettings = synchronizeSettings;
	}
	
	/**
	 * True only when the stored value is "on", in any case. Null gives false.
	 */
	public boolean isMealMakersOn() {
		String mealmarkers = getMealMarkers();
		boolean isMealMarkersOn = false;
		if(mealmarkers!=null && mealmarkers.equalsIgnoreCase("on")){
			isMealMarkersOn = true;
		}
		return isMealMarkersOn;
	}
	
	public boolean isSmartLightOn(){
		String smartlight = getSmartlight();
		boolean isSmartlight = false;
		if(smartlight !=null && smartlight.equalsIgnoreCase("on")){
			isSmartlight = true;
		}
		return isSmartlight;
		
	}
	
}
