/*
 * Carries one set of lifestyle and health risk answers for a person through plain accessor pairs
 * that store each value as given. Yes/no style answers and unit choices are int codes reading 0
 * until set, while measures such as weight, height and BMI are text. No field is derived from or
 * checked against another, so a caller that changes weight or height must also set BMI itself. The
 * audit fields are left for the caller to fill.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

/**
 * Holds one risk-factor row for a person as a plain bean.
 */
public class WGFRiskFactorsDataObject implements WGFUserInterfaceData
{
	private String personGUID;
	/**
	 * Not checked against cigarettesPerDay, so a non-smoker code with a non-zero count is stored
	 * as given.
	 */
	private int smoker;
	private int cigarettesPerDay;
	private int drinksAlcohol;
	/**
	 * Name kept as spelled; the bean property it forms is alcoholComsumption, so anything binding
	 * by name must use that spelling.
	 */
	private int alcoholComsumption;
	private int exercise;
	/**
	 * Text whose unit is given by the int code in weightUnit; the two are set separately.
	 */
	private String weight;
	private int weightUnit;
	/**
	 * Paired with heightUnit in the same way as weight with weightUnit.
	 */
	private String height;
	private int heightUnit;
	/**
	 * Its accessors are getBMI and setBMI, and since the first two letters after get are capitals,
	 * JavaBeans introspection names the property BMI, not bMI.
	 */
	private String bMI;
	private int drugAbuse;
	/**
	 * Diabetes and diabetesType2 are separate int codes with no rule between them.
	 */
	private int diabetes;
	private int diabetesType2;
	private int cardiovascular;
	private int hyperlipidemia;
	private int hypertension;
	/**
	 * Text, unlike the int codes for the conditions above it.
	 */
	private String obesity;
	/**
	 * Free text for anything the other fields do not cover.
	 */
	private String other;
	private String createdBy;
	private Date createdTime;
	private String modifiedBy;
	private Date modifiedTime;

	public String getPersonGUID()
	{
		return personGUID;
	}

	public void setPersonGUID(String personGUID)
	{
		this.personGUID = personGUID;
	}

	public int getSmoker()
	{
		return smoker;
	}

	public void setSmoker(int smoker)
	{
		this.smoker = smoker;
	}

	public int getCigarettesPerDay()
	{
		return cigarettesPerDay;
	}

	public void setCigarettesPerDay(int cigarettesPerDay)
	{
		this.cigarettesPerDay = cigarettesPerDay;
	}

	public int getDrinksAlcohol()
	{
		return drinksAlcohol;
	}

	public void setDrinksAlcohol(int drinksAlcohol)
	{
		this.drinksAlcohol = drinksAlcohol;
	}

	public int getAlcoholComsumption()
	{
		return alcoholComsumption;
	}

	public void setAlcoholComsumption(int alcoholComsumption)
	{
		this.alcoholComsumption = alcoholComsumption;
	}

	public int getExercise()
	{
		return exercise;
	}

	public void setExercise(int exercise)
	{
		this.exercise = exercise;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setWeight(String weight)
	{
		this.weight = weight;
	}

	public int getWeightUnit()
	{
		return weightUnit;
	}

	public void setWeightUnit(int weightUnit)
	{
		this.weightUnit = weightUnit;
	}

	public String getHeight()
	{
		return height;
	}

	public void setHeight(String height)
	{
		this.height = height;
	}

	public int getHeightUnit()
	{
		return heightUnit;
	}

	public void setHeightUnit(int heightUnit)
	{
		this.heightUnit = heightUnit;
	}

	public String getBMI()
	{
		return bMI;
	}

	public void setBMI(String bMI)
	{
		this.bMI = bMI;
	}

	public int getDrugAbuse()
	{
		return drugAbuse;
	}

	public void setDrugAbuse(int drugAbuse)
	{
		this.drugAbuse = drugAbuse;
	}

	public int getDiabetes()
	{
		return diabetes;
	}

	public void setDiabetes(int diabetes)
	{
		this.diabetes = diabetes;
	}

	public int getDiabetesType2()
	{
		return diabetesType2;
	}

	public void setDiabetesType2(int diabetesType2)
	{
		this.diabetesType2 = diabetesType2;
	}

	public int getCardiovascular()
	{
		return cardiovascular;
	}

	public void setCardiovascular(int cardiovascular)
	{
		this.cardiovascular = cardiovascular;
	}

	public int getHyperlipidemia()
	{
		return hyperlipidemia;
	}

	public void setHyperlipidemia(int hyperlipidemia)
	{
		this.hyperlipidemia = hyperlipidemia;
	}

	public int getHypertension()
	{
		return hypertension;
	}

	public void setHypertension(int hypertension)
	{
		this.hypertension = hypertension;
	}

	public String getObesity()
	{
		return obesity;
	}

	public void setObesity(String obesity)
	{
		this.obesity = obesity;
	}

	public String getOther()
	{
		return other;
	}

	public void setOther(String other)
	{
		this.other = other;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		this.createdBy = createdBy;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime(Date createdTime)
	{
		this.createdTime = createdTime;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}

	public Date getModifiedTime()
	{
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime)
	{
		this.modifiedTime = modifiedTime;
	}

	@Override
	public WGFUserInterfaceData getWGFUserInterfaceData()
	{
		return null;
	}

	@Override
	public void setWGFUserInterfaceData(WGFUserInterfaceData data)
	{
	}

	/**
	 * No ordering is defined; all objects compare as equal.
	 */
	@Override
	public int compareTo(WGFUserInterfaceData data)
	{
		return 0;
	}
}
