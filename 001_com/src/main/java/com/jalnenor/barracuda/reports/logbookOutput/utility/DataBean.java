package com.jalnenor.barracuda.reports.logbookOutput.utility;

import com.jalnenor.barracuda.gui.multiThumbSlider.ui.MetalMThumbSliderUI;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * One reading row of the logbook; all string fields start empty instead of null, except
 * measurementType and referenceUnit.
 */
public class DataBean implements Comparable{
	private String date = "";
	private String time = "";
	private String marker = "";
	private String value = "";
	private String notes = "";
	private String icon = "";
	private String hbA1c = "";
	private int seqNumb = 0;
	private String meterID = "";
	private String isDeviceReading = "";
	private boolean dummy = false;
		
	public boolean getDummy() {
		return this.dummy;
	}
	public void setDummy(boolean dummy) {
		this.dummy = dummy;
	}
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param notes The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public String getIsDeviceReading() {
		return isDeviceReading;
	}
	public void setIsDeviceReading(String isDeviceReading) {
		this.isDeviceReading = isDeviceReading;
	}
	/**
	 * @return Returns the time.
	 */
	public String getTime() {
		return ensureSize(time);
	}
	/**
	 * @param time The time to set.
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
	/**
	 * The padding count is 0 minus the length, which is never positive, so the source comes back
	 * unchanged; a null source throws NullPointerException.
	 */
	private String ensureSize(String source){
		StringBuffer ensureString = new StringBuffer();
		
		int noOfLen = 0 - source.length();
		if(noOfLen > 0){
			for(int z = 0;z < noOfLen;z++){
				ensureString.append("X");
			}
		}
		ensureString.append(source);
		return ensureString.toString();
	}
	
	/**
	 * @return Returns the date.
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param date The date to set.
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @return Returns the marker.
	 */
	public String getMarker() {
		return marker;
	}
	/**
	 * @param marker The marker to set.
	 */
	public void setMarker(String marker) {
		this.marker = marker;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * @return Returns the icon.
	 */
	public String getIcon() {
		return icon;
	}
	/**
	 * @param icon The icon to set.
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getSeqNumb() {
		return seqNumb;
	}
	public void setSeqNumb(int seqNumb) {
		this.seqNumb = seqNumb;
	}
	public String getHbA1c() {
		return hbA1c;
	}
	public void setHbA1c(String hbA1c) {
		this.hbA1c = hbA1c;
	}
	public String getMeterID() {
		return meterID;
	}
	public void setMeterID(String meterID) {
		this.meterID = meterID;
	}
	private String measurementType;		

	/** @return Returns the measurementType. */
	public String getMeasurementType() {
		return measurementType;
	}

	/** @param measurementType The measurementType to set. */
	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}
	
	/**
	 * The logger is keyed to MetalMThumbSliderUI, so messages from this bean show up under that
	 * category.
	 */
	private static final Logger LOG = Logger.getLogger(MetalMThumbSliderUI.class);
	
	/**
	 * Orders the beans by date and time, parsed with DateUtil.getCombinedDateFormat2().
	 */
	public int compareTo(Object  obj) {
		int compareResult = 0;
		if( obj instanceof DataBean){		
			DataBean bean = (DataBean)obj;
			
			try {
				compareResult = com.jalnenor.barracuda.util.DateUtil.getCombinedDateFormat2().parse(date+" "+time).compareTo(
						com.jalnenor.barracuda.util.DateUtil.getCombinedDateFormat2().parse(bean.getDate()+" "+bean.getTime()));			
			} catch (ParseException e) {
				LOG.debug("ParseException in compareTo: "+e.getMessage());
			}
		}
		return compareResult;
	}
	private String referenceUnit;
	public String getReferenceUnit() {
		return referenceUnit;
	}
	public void setReferenceUnit(String referenceUnit) {
		this.referenceUnit = referenceUnit;
	}
	
}
