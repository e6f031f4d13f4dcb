package com.jalnenor.barracuda.gui.charts.weekly;

/**
 * This class holds a single reading, its meter id and whether it came from a device; all three are
 * kept as strings.
 */
public class WeeklyDataAnalysisData {

	private String strGlucoseReading;

	private String strMeterId;
	
	/**
	 * This holds a string flag, not a boolean.
	 */
	private String isDeviceReading;
	
	/**
	 * @return the strGlucoseReading
	 */
	public String getStrGlucoseReading() {
		return strGlucoseReading;
	}

	/**
	 * @param strGlucoseReading the strGlucoseReading to set
	 */
	public void setStrGlucoseReading(String strGlucoseReading) {
		this.strGlucoseReading = strGlucoseReading;
	}

	/**
	 * @return the strMeterId
	 */
	public String getMeterId() {
		return strMeterId;
	}

	/**
	 * @param strMeterId the strMeterId to set
	 */
	public void setMeterId(String strMeterId) {
		this.strMeterId = strMeterId;
	}
	
	/**
	 * @return the isDeviceReading
	 */
	public String getIsDeviceReading() {
		return isDeviceReading;
	}
	/**
	 * @param isDeviceReading the isDeviceReading to set
	 */
	public void setIsDeviceReading(String isDeviceReading) {
		this.isDeviceReading = isDeviceReading;
	}	
}
