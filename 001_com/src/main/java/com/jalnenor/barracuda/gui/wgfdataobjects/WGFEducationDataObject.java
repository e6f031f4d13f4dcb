/*
 * Holds one person's class-attendance record as plain fields, with one getter and one setter per
 * field and no validation or conversion. Every value except the two audit timestamps is text, so
 * dates such as lastAttended are stored exactly as given. The interface methods do no work: the
 * getter returns null, the setter ignores its argument, and compareTo treats every pair as equal.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

public class WGFEducationDataObject implements WGFUserInterfaceData {
  
  /**
   * Links the record to a person; nothing here checks it, so it stays null until setPersonGUID is
   * called.
   */
  private String personGUID;

  private String className;
  private String lastAttended;

  private String needsReXiew;
  private String attendAgainOn;

  private String instructor;
  private String topics;

  private String createdBy;
  /**
   * The setter keeps the java.sql.Date reference passed in rather than a copy, so later changes to
   * that object show through the getter.
   */
  private java.sql.Date createdTime;

  private String modifiedBy;
  private java.sql.Date modifiedTime;

  public String getPersonGUID() {
    return personGUID;
  }
  
  public void setPersonGUID(String personGUID) {
    this.personGUID = personGUID;
  }
  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getLastAttended() {
    return lastAttended;
  }

  public void setLastAttended(String lastAttended) {
    this.lastAttended = lastAttended;
  }

  public String getNeedsReXiew() {
    return needsReXiew;
  }

  public void setNeedsReXiew(String needsReXiew) {
    this.needsReXiew = needsReXiew;
  }

  public String getAttendAgainOn() {
    return attendAgainOn;
  }

  public void setAttendAgainOn(String attendAgainOn) {
    this.attendAgainOn = attendAgainOn;
  }

  public String getInstructor() {
    return instructor;
  }

  public void setInstructor(String instructor) {
    this.instructor = instructor;
  }

  public String getTopics() {
    return topics;
  }

  public void setTopics(String topics) {
    this.topics = topics;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public java.sql.Date getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(java.sql.Date createdTime) {
    this.createdTime = createdTime;
  }

  public String getModifiedBy() {
    return modifiedBy;
  }

  public void setModifiedBy(String modifiedBy) {
    this.modifiedBy = modifiedBy;
  }

  public java.sql.Date getModifiedTime() {
    return modifiedTime;
  }

  public void setModifiedTime(java.sql.Date modifiedTime) {
    this.modifiedTime = modifiedTime;
  }

  @Override
  public WGFUserInterfaceData getWGFUserInterfaceData() {
    // Returns null rather than this object, so callers of the interface getter must handle a null
    // result.
    return null;
  }

  @Override
  public int compareTo(WGFUserInterfaceData data) {
    // No ordering is defined; all objects compare as equal.
    return 0;
  }

  /**
   * The body is empty: the argument is discarded and no field changes.
   */
  @Override
  public void setWGFUserInterfaceData(WGFUserInterfaceData data) {
  }

}
