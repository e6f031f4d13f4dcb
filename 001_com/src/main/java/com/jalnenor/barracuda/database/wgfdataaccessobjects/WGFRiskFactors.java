/*
 * Holds one person's risk-factor answers as plain fields with getters and setters, and gathers
 * further WGFRiskFactors objects into a list through setTableData for getWGFTableData to return.
 * Values are stored exactly as set. Weight, height and BMI are separate text fields, and no code
 * here derives BMI from weight and height or converts between units. compareTo reports every pair
 * as equal, so sorting leaves these objects in the order they were added.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

public class WGFRiskFactors implements WGFTableData {

    //VARIABLES
    private Long personGUID;
    /**
     * These answers and counts are ints, so one that was never set reads 0, the same as an
     * explicit 0, and any value, including a negative one, is accepted.
     */
    private int smoker;
    private int cigarettesPerDay;
    private int drinksAlcohol;
    private int alcoholComsumption;
    private int exercise;
    /**
     * weight is text and weightUnit a separate int, so a weight only has meaning together with its
     * unit. The two are set independently, and nothing keeps them consistent.
     */
    private String weight;
    private int weightUnit;
    private String height;
    private int heightUnit;
    /**
     * Stored as given; it is not recomputed when weight or height change.
     */
    private String bMI;
    private int drugAbuse;
    private int diabetes;
    private int diabetesType2;
    private int cardiovascular;
    private int hyperlipidemia;
    private int hypertension;
    /**
     * obesity and other are free text, while the other conditions above are ints.
     */
    private String obesity;
    private String other;
    private String createdBy;
    private Date createdTime;
    private String modifiedBy;
    private Date modifiedTime;
    /**
     * Stays null until setTableData is first called, so getWGFTableData returns null on a fresh
     * object.
     */
    private ArrayList<WGFTableData> tableData;

    /**
     * Returns a boxed Long that is null until set. Unboxing it into a long while it is still null
     * throws NullPointerException.
     */
    public Long getPersonGUID() {
        return personGUID;
    }

    public void setPersonGUID(Long personGUID) {
        this.personGUID = personGUID;
    }

    public int getSmoker() {
        return smoker;
    }

    public void setSmoker(int smoker) {
        this.smoker = smoker;
    }

    public int getCigarettesPerDay() {
        return cigarettesPerDay;
    }

    public void setCigarettesPerDay(int cigarettesPerDay) {
        this.cigarettesPerDay = cigarettesPerDay;
    }

    public int getDrinksAlcohol() {
        return drinksAlcohol;
    }

    public void setDrinksAlcohol(int drinksAlcohol) {
        this.drinksAlcohol = drinksAlcohol;
    }

    public int getAlcoholComsumption() {
        return alcoholComsumption;
    }

    public void setAlcoholComsumption(int alcoholComsumption) {
        this.alcoholComsumption = alcoholComsumption;
    }

    public int getExercise() {
        return exercise;
    }

    public void setExercise(int exercise) {
        this.exercise = exercise;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getBMI() {
        return bMI;
    }

    public void setBMI(String bMI) {
        this.bMI = bMI;
    }

    public int getDrugAbuse() {
        return drugAbuse;
    }

    public void setDrugAbuse(int drugAbuse) {
        this.drugAbuse = drugAbuse;
    }

    public int getDiabetes() {
        return diabetes;
    }

    public void setDiabetes(int diabetes) {
        this.diabetes = diabetes;
    }

    public int getDiabetesType2() {
        return diabetesType2;
    }

    public void setDiabetesType2(int diabetesType2) {
        this.diabetesType2 = diabetesType2;
    }

    public int getCardiovascular() {
        return cardiovascular;
    }

    public void setCardiovascular(int cardiovascular) {
        this.cardiovascular = cardiovascular;
    }

    public int getHyperlipidemia() {
        return hyperlipidemia;
    }

    public void setHyperlipidemia(int hyperlipidemia) {
        this.hyperlipidemia = hyperlipidemia;
    }

    public int getHypertension() {
        return hypertension;
    }

    public void setHypertension(int hypertension) {
        this.hypertension = hypertension;
    }

    public String getObesity() {
        return obesity;
    }

    public void setObesity(String obesity) {
        this.obesity = obesity;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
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

    // Appends to the table data list, creating it on first use
    public void setTableData(WGFRiskFactors tableData) {
        // this. is needed because the parameter tableData shadows the field. Without it, the null
        // check and the list creation would act on the argument and never set the field.
        if (this.tableData == null) {
            this.tableData = new ArrayList<WGFTableData>();
        }
        // The argument itself is added, not a copy, so later changes to that object show up in the
        // list, and the same object can be added more than once.
        this.tableData.add(tableData);
    }

    @Override
    public ArrayList<WGFTableData> getWGFTableData() {
        // Returns the list itself, not a copy, or null if nothing was ever added, so callers must
        // check for null before iterating.
        return this.tableData;
    }

    @Override
    public int compareTo(WGFTableData o) {
        // Returns 0 for any argument, including null, so a stable sort such as Collections.sort
        // keeps these objects in insertion order.
        return 0;
    }
}
