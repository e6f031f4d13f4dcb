/*
 * Holds the values for one time-and-icons logbook cell: five column strings plus the reading,
 * marker, measurement type, and the control, deleted and sub-header flags. TimeAndIconsDrawer
 * reads the measurement type, marker, reading, second column and the control and deleted flags to
 * choose the cell's colors and column widths.
 */
package com.jalnenor.barracuda.reports.logbookOutput.utility;

public class TimeAndIconsBean{
	private String firstCol = "";
	private String secondCol = "";
	private String thirdCol = "";
	private String fourthCol = "";
	private String fifthCol = "";
	/**
	 * Null unless setBsValue is called; neither constructor fills it.
	 */
	private String bsValue;
	/**
	 * Null after the no-arg constructor; the five-argument constructor sets it to an empty string.
	 */
	private String marker;
	private String measureType = "";
	private boolean isControlReading = false;
	private boolean isDeletedReading = false;
	
	public TimeAndIconsBean(){}
	/**
	 * Fills the first four columns and the measurement type; fifthCol stays empty and bsValue
	 * stays null.
	 */
	public TimeAndIconsBean(String firstCol, String secondCol, String thirdCol, String fourthCol, String measureType){
		this.firstCol = firstCol;
		this.secondCol = secondCol;
		this.thirdCol = thirdCol;
		this.fourthCol = fourthCol;
		this.measureType = measureType;
		this.marker="";
	}
	
	public String getBsValue() {
		return bsValue;
	}
	public String getFifthCol() {
		return fifthCol;
	}
	public String getFirstCol() {
		return firstCol;
	}
	public String getFourthCol() {
		return fourthCol;
	}
	public boolean getIsControlReading() {
		return isControlReading;
	}
	public boolean getIsDeletedReading() {
		return isDeletedReading;
	}
	public String getMarker() {
		return marker;
	}
	public String getMeasureType() {
		return measureType;
	}
	public String getSecondCol() {
		return secondCol;
	}
	public String getThirdCol() {
		return thirdCol;
	}
	
	public boolean getIsForSubHeader() {
		return isForSubHeader;
	}
	public void setBsValue(String bsValue) {
		this.bsValue = bsValue;
	}
	public void setFifthCol(String fifthCol) {
		this.fifthCol = fifthCol;
	}
	public void setFirstCol(String firstCol) {
		this.firstCol = firstCol;
	}
	
	private boolean isForSubHeader = false;
	public void setIsForSubHeader(boolean isForSubHeader) {
		this.isForSubHeader = isForSubHeader;
	}
	public void setFourthCol(String fourthCol) {
		this.fourthCol = fourthCol;
	}
	/**
	 * The Boolean is unboxed into the primitive field, so passing null throws a
	 * NullPointerException; setIsDeletedReading behaves the same way.
	 */
	public void setIsControlReading(Boolean isControlReading) {
		this.isControlReading = isControlReading;
	}
	public void setIsDeletedReading(Boolean deletedReading) {
		this.isDeletedReading = deletedReading;
	}
	public void setMarker(String marker) {
		this.marker = marker;
	}
	public void setMeasureType(String measureType) {
		this.measureType = measureType;
	}
	public void setSecondCol(String secondCol) {
		this.secondCol = secondCol;
	}
	public void setThirdCol(String thirdCol) {
		this.thirdCol = thirdCol;
	}
}
