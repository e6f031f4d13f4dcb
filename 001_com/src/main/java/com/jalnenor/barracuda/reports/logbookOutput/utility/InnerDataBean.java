package com.jalnenor.barracuda.reports.logbookOutput.utility;

/**
 * Holds the values for one inner logbook cell; bsValue, hba1c, icon and the ID fields stay null
 * until they are set.
 */
public class InnerDataBean { 
  private String bsValue;
  private int commCount = 0;
  private String currentMarker = "";
  private boolean forSubHeader = false;
  private String hba1c;
  private String icon;
  private boolean isControlReading = false;
  private boolean isDeletedReading = false;
  private String isDeviceReading;
  private boolean isHba1c = false;
  private String measurementType;
  private String meterID;
  /**
   * @return Returns the bsValue.
   */
  public String getBsValue() {
    return bsValue;
  }

  /**
   * @return Returns the commCount.
   */
  public int getCommCount() {
    return commCount;
  }

  /**
   * @return Returns the currentMarker.
   */
  public String getCurrentMarker() {
    return currentMarker;
  }

  /**
   * @return Returns the forSubHeader.
   */
  public boolean getForSubHeader() {
    return forSubHeader;
  }

  /**
   * @return Returns the hba1c.
   */
  public String getHba1c() {
    return hba1c;
  }

  /**
   * @return Returns the icon.
   */
  public String getIcon() {
    return icon;
  }

  /**
   * @return Returns the isControlReading.
   */
  public boolean getIsControlReading() {
    return isControlReading;
  }

  /**
   * @return Returns the isDeletedReading.
   */
  public boolean getIsDeletedReading() {
    return isDeletedReading;
  }

  public String getIsDeviceReading() {
    return isDeviceReading;
  }

  public boolean getIsHba1c() {
    return isHba1c;
  }

  public String getMeasurementType() {
    return measurementType;
  }

  public String getMeterID() {
    return meterID;
  }

  /**
   * @param bsValue The bsValue to set.
   */
  public void setBsValue(String bsValue) {
    this.bsValue = bsValue;
  }

  /**
   * @param commCount The commCount to set.
   */
  public void setCommCount(int commCount) {
    this.commCount = commCount;
  }

  /**
   * @param currentMarker The currentMarker to set.
   */
  public void setCurrentMarker(String currentMarker) {
    this.currentMarker = currentMarker;
  }

  /**
   * @param forSubHeader The forSubHeader to set.
   */
  public void setForSubHeader(boolean forSubHeader) {
    this.forSubHeader = forSubHeader;
  }

  /**
   * @param hba1c The hba1c to set.
   */
  public void setHba1c(String hba1c) {
    this.hba1c = hba1c;
  }

  /**
   * @param icon The icon to set.
   */
  public void setIcon(String icon) {
    this.icon = icon;
  }

  /**
   * @param isControlReading The isControlReading to set.
   */
  public void setIsControlReading(Boolean isControlReading) {
    this.isControlReading = isControlReading;
  }

  /**
   * @param isDeletedReading The isDeletedReading to set.
   */
  public void setIsDeletedReading(Boolean isDeletedReading) {
    this.isDeletedReading = isDeletedReading;
  }

  public void setIsDeviceReading(String isDeviceReading) {
    this.isDeviceReading = isDeviceReading;
  }

  public void setIsHba1c(boolean isHba1c) {
    this.isHba1c = isHba1c;
  }

  /** @param measurementType The measurementType to set. */
  public void setMeasurementType(String measurementType) {
    this.measurementType = measurementType;
  }

  public void setMeterID(String meterID) {
    this.meterID = meterID;
  }
}
