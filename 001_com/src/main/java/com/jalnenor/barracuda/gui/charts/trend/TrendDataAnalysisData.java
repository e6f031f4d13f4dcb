/*
 * Holds one glucose reading's text, its meter id and a device-reading marker, all as strings,
 * behind plain getters and setters that neither check nor convert anything.
 */
package com.jalnenor.barracuda.gui.charts.trend;

public class TrendDataAnalysisData {

	private String strGlucoseReading;
	private String strMeterId;
	/**
	 * Kept as a String, not a boolean.
	 */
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
