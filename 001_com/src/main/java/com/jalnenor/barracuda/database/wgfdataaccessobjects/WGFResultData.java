/*
 * Holds one result entry as plain fields with getters and setters, and gathers further
 * WGFResultData entries into a list through setTableData, which getWGFTableData returns. Unlike
 * WGFPatientInfo and WGFRiskFactors, it orders itself: compareTo sorts entries by their
 * resultIndex text, so a list of these can be sorted into index order.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

public class WGFResultData implements WGFTableData{
    /**
     * personGUID is a String here, while it is a long in WGFPatientInfo and a Long in
     * WGFRiskFactors, so matching records across these types needs a conversion.
     */
    private String personGUID;
    /**
     * This is the sort key used by compareTo, so it must be set, and not null, on every entry that
     * gets sorted.
     */
    private String resultIndex;
    private int event;
    private int exercise;
    private int diet;
    private int special;
    private int stress;
    private int symptoms;
    private int illness;
    private int insulin;
    private String insulinType;
    private String insulinAmount;
    private String createdBy;
    private Date createdTime;
    private String modifiedBy;
    private Date modifiedTime;
    /**
     * Stored exactly as given; nothing here computes or verifies it against the other fields.
     */
    private String checkSum;
    /**
     * Stays null until the first setTableData call, so getWGFTableData returns null on a fresh
     * object.
     */
    private ArrayList<WGFTableData> tableData;

    public String getPersonGUID() {
        return personGUID;
    }

    public void setPersonGUID(String personGUID) {
        this.personGUID = personGUID;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public String getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(String resultIndex) {
        this.resultIndex = resultIndex;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getExercise() {
        return exercise;
    }

    public void setExercise(int exercise) {
        this.exercise = exercise;
    }

    public int getDiet() {
        return diet;
    }

    public void setDiet(int diet) {
        this.diet = diet;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getStress() {
        return stress;
    }

    public void setStress(int stress) {
        this.stress = stress;
    }

    public int getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(int symptoms) {
        this.symptoms = symptoms;
    }

    public int getIllness() {
        return illness;
    }

    public void setIllness(int illness) {
        this.illness = illness;
    }

    public int getInsulin() {
        return insulin;
    }

    public void setInsulin(int insulin) {
        this.insulin = insulin;
    }

    public String getInsulinType() {
        return insulinType;
    }

    public void setInsulinType(String insulinType) {
        this.insulinType = insulinType;
    }

    public String getInsulinAmount() {
        return insulinAmount;
    }

    public void setInsulinAmount(String insulinAmount) {
        this.insulinAmount = insulinAmount;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @Override
    public ArrayList<WGFTableData> getWGFTableData() {
        return tableData;
    }

    // Appends to the table data list, creating it on first use
    public void setTableData(WGFResultData resultData) {
        if (tableData == null) {
            tableData = new ArrayList<WGFTableData>();
        }
        tableData.add(resultData);
    }

    // Orders result data by result index; other table data compares as equal
    @Override
    public int compareTo(WGFTableData o) {
        // Starts at 0, so comparing with null or with any other WGFTableData type reports equal.
        int order = 0;
        if(o instanceof WGFResultData)
        {
            WGFResultData resultData = (WGFResultData)o;
            // String.compareTo compares character by character, so "10" sorts before "9" because
            // the first characters, '1' and '9', decide. A null index on either side throws
            // NullPointerException.
            order = this.getResultIndex().compareTo(resultData.getResultIndex());
        }
        return order;
    }
}
