/*
 * Holds the display values of one glucose reading as strings: the reading, the meter id and a
 * device-reading flag. It has only getters and setters. The flag is kept as a String, not a
 * boolean.
 */
package com.jalnenor.barracuda.gui.people;

public class DataSummaryData 
{
	private String strGlucoseReading;
	private String strMeterId;
	private String isDeviceReading;
	
	public String getStrGlucoseReading() {
		return strGlucoseReading;
	}
	public void setStrGlucoseReading(String strGlucoseReading) {
		this.strGlucoseReading = strGlucoseReading;
	}
	public String getMeterId() {
		return strMeterId;
	}
	public void setMeterId(String strMeterId) {
		this.strMeterId = strMeterId;
	}
	public String getIsDeviceReading() {
		return isDeviceReading;
	}
	public void setIsDeviceReading(String isDeviceReading) {
		this.isDeviceReading = isDeviceReading;
	}

}
