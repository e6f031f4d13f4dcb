/*
 * Holds one patient's record as plain fields with paired getters and setters. It also works as a
 * container: setTableData collects further WGFPatientInfo objects into a list, and getWGFTableData
 * hands that list back as WGFTableData items. No setter checks or converts its value, so each
 * field holds exactly what was last set, or the Java default (0 for int, null for String and Date)
 * if it was never set. compareTo reports every pair as equal, so a stable sort such as
 * Collections.sort leaves a list of these records in the order they were added.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Implementing WGFTableData makes this class Comparable<WGFTableData>, so it can be sorted in one
 * list with the other table data types.
 */
public class WGFPatientInfo implements WGFTableData {

    //VARIABLES
    private long personGUID;
    /**
     * Phone, fax and modem numbers are free text; no format is checked or normalised, and null or
     * empty strings are accepted.
     */
    private String workPhone;
    private String emailAddress;
    private String faxNumber;
    private String modemNumber;
    /**
     * These dates are kept as String, not Date, so whatever format the caller supplies is stored
     * unparsed and compared, if at all, as text.
     */
    private String diabetesInception;
    private String oadInception;
    private String insulinSince;
    /**
     * insulinPump is an int rather than a boolean, so any value is accepted and an unset field
     * reads as 0.
     */
    private int insulinPump;
    /**
     * The weekly counts are ints, so a count that was never set and an explicit count of zero both
     * read as 0.
     */
    private int bldGluPerWk;
    private int ketPerWk;
    private int urinePerWk;
    /**
     * The low_ and upper_ range values are independent ints. No setter checks how they relate to
     * each other, for example that low_extreme_low is below low_extreme_high, so any ordering a
     * caller depends on must be enforced by the caller.
     */
    private int low_extreme_high;
    private int low_extreme_low;
    private int low_target;
    private int upper_extreme_high;
    private int upper_extreme_low;
    private int upper_target;
    private int low_low;
    private int upper_low;
    private int numLevels;
    private int hILO;
    /**
     * Each time and label field is stored on its own, and no setter reads or changes another
     * field.
     */
    private String a0time;
    private String a1time;
    private String a2time;
    private String a3time;
    private String a4time;
    private String a0label;
    private String a1label;
    private String a2label;
    private String a3label;
    private String race;
    private String ethnic;
    private String insuranceCompany;
    private String insurancePlan;
    private String insuranceID;
    private String occupation;
    /**
     * Held as an int, so any value is accepted and an unset field reads as 0.
     */
    private int medicAlertBracelet;
    private String weightChange;
    /**
     * Stored as text, like the other date-like fields here, with no parsing.
     */
    private String lastMenstrual;
    private String estDelivery;
    private String a4label;
    private String createdBy;
    /**
     * Both timestamps are stored by reference. The getters return the same mutable java.sql.Date
     * object that was set, so changing that object changes this record too.
     */
    private Date createdTime;
    private String modifiedBy;
    private Date modifiedTime;
    /**
     * Stays null until setTableData is first called, so getWGFTableData returns null on a fresh
     * object rather than an empty list.
     */
    private ArrayList<WGFTableData> tableData;

    /**
     * personGUID is a primitive long here, so it reads 0 when it was never set and cannot be null.
     */
    public long getPersonGUID() {
        return personGUID;
    }

    public void setPersonGUID(long personGUID) {
        this.personGUID = personGUID;
    }

    public String getA0time() {
        return a0time;
    }

    public void setA0time(String a0time) {
        this.a0time = a0time;
    }

    public String getA1time() {
        return a1time;
    }

    public void setA1time(String a1time) {
        this.a1time = a1time;
    }

    public String getA2time() {
        return a2time;
    }

    public void setA2time(String a2time) {
        this.a2time = a2time;
    }

    public String getA3time() {
        return a3time;
    }

    public void setA3time(String a3time) {
        this.a3time = a3time;
    }

    public String getA4time() {
        return a4time;
    }

    public void setA4time(String a4time) {
        this.a4time = a4time;
    }

    public String getA0label() {
        return a0label;
    }

    public void setA0label(String a0label) {
        this.a0label = a0label;
    }

    public String getA1label() {
        return a1label;
    }

    public void setA1label(String a1label) {
        this.a1label = a1label;
    }

    public String getA2label() {
        return a2label;
    }

    public void setA2label(String a2label) {
        this.a2label = a2label;
    }

    public String getA3label() {
        return a3label;
    }

    public void setA3label(String a3label) {
        this.a3label = a3label;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getModemNumber() {
        return modemNumber;
    }

    public void setModemNumber(String modemNumber) {
        this.modemNumber = modemNumber;
    }

    public String getDiabetesInception() {
        return diabetesInception;
    }

    public void setDiabetesInception(String diabetesInception) {
        this.diabetesInception = diabetesInception;
    }

    public String getOadInception() {
        return oadInception;
    }

    public void setOadInception(String oadInception) {
        this.oadInception = oadInception;
    }

    public String getInsulinSince() {
        return insulinSince;
    }

    public void setInsulinSince(String insulinSince) {
        this.insulinSince = insulinSince;
    }

    public int getInsulinPump() {
        return insulinPump;
    }

    public void setInsulinPump(int insulinPump) {
        this.insulinPump = insulinPump;
    }

    public int getBldGluPerWk() {
        return bldGluPerWk;
    }

    public void setBldGluPerWk(int bldGluPerWk) {
        this.bldGluPerWk = bldGluPerWk;
    }

    public int getKetPerWk() {
        return ketPerWk;
    }

    public void setKetPerWk(int ketPerWk) {
        this.ketPerWk = ketPerWk;
    }

    public int getUrinePerWk() {
        return urinePerWk;
    }

    public void setUrinePerWk(int urinePerWk) {
        this.urinePerWk = urinePerWk;
    }

    public int getLow_extreme_high() {
        return low_extreme_high;
    }

    public void setLow_extreme_high(int low_extreme_high) {
        this.low_extreme_high = low_extreme_high;
    }

    public int getLow_extreme_low() {
        return low_extreme_low;
    }

    public void setLow_extreme_low(int low_extreme_low) {
        this.low_extreme_low = low_extreme_low;
    }

    public int getLow_target() {
        return low_target;
    }

    public void setLow_target(int low_target) {
        this.low_target = low_target;
    }

    public int getUpper_extreme_high() {
        return upper_extreme_high;
    }

    public void setUpper_extreme_high(int upper_extreme_high) {
        this.upper_extreme_high = upper_extreme_high;
    }

    public int getUpper_extreme_low() {
        return upper_extreme_low;
    }

    public void setUpper_extreme_low(int upper_extreme_low) {
        this.upper_extreme_low = upper_extreme_low;
    }

    public int getUpper_target() {
        return upper_target;
    }

    public void setUpper_target(int upper_target) {
        this.upper_target = upper_target;
    }

    public int getLow_low() {
        return low_low;
    }

    public void setLow_low(int low_low) {
        this.low_low = low_low;
    }

    public int getUpper_low() {
        return upper_low;
    }

    public void setUpper_low(int upper_low) {
        this.upper_low = upper_low;
    }

    public int getNumLevels() {
        return numLevels;
    }

    public void setNumLevels(int numLevels) {
        this.numLevels = numLevels;
    }

    public int getHILO() {
        return hILO;
    }

    public void setHILO(int hILO) {
        this.hILO = hILO;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getInsurancePlan() {
        return insurancePlan;
    }

    public void setInsurancePlan(String insurancePlan) {
        this.insurancePlan = insurancePlan;
    }

    public String getInsuranceID() {
        return insuranceID;
    }

    public void setInsuranceID(String insuranceID) {
        this.insuranceID = insuranceID;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getMedicAlertBracelet() {
        return medicAlertBracelet;
    }

    public void setMedicAlertBracelet(int medicAlertBracelet) {
        this.medicAlertBracelet = medicAlertBracelet;
    }

    public String getWeightChange() {
        return weightChange;
    }

    public void setWeightChange(String weightChange) {
        this.weightChange = weightChange;
    }

    public String getLastMenstrual() {
        return lastMenstrual;
    }

    public void setLastMenstrual(String lastMenstrual) {
        this.lastMenstrual = lastMenstrual;
    }

    public String getEstDelivery() {
        return estDelivery;
    }

    public void setEstDelivery(String estDelivery) {
        this.estDelivery = estDelivery;
    }

    public String getA4label() {
        return a4label;
    }

    public void setA4label(String a4label) {
        this.a4label = a4label;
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

    /**
     * Returns 0 for any argument, including null and objects of other WGFTableData types. Sorting
     * these records therefore never reorders them.
     */
    @Override
    public int compareTo(WGFTableData o) {
        return 0;
    }

    // Appends to the table data list, creating it on first use
    public void setTableData(WGFPatientInfo data) {
        // The list is created only on the first add. It accepts duplicates and null, so adding the
        // same record twice stores it twice, and each added object is kept by reference, not
        // copied.
        if (tableData == null) {
            tableData = new ArrayList<WGFTableData>();
        }
        tableData.add(data);
    }

    @Override
    public ArrayList<WGFTableData> getWGFTableData() {
        // Returns the list itself, not a copy. Items the caller adds or removes show up in this
        // record, and later setTableData calls change a list the caller already holds.
        return tableData;
    }
}
