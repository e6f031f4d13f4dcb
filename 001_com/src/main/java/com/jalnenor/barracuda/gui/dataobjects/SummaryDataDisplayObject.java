package com.jalnenor.barracuda.gui.dataobjects;

import java.util.List;

/**
 * Class for keeping summary display data
 *
 */

public class SummaryDataDisplayObject {



	/**
	 * Several fields are package-private, so classes in this package can read them directly,
	 * bypassing the zero defaults the getters supply.
	 */
	String units;
	Integer noReadings;
	String minUnit;
	String maxUnit;
	Integer noCtrlReadings;
	Float avgTestPerDay;
	Integer daysCovered;
	Integer daysNoTest;
	Integer noPreMealRdngs;
	Integer noPostMealRdngs;
	List<Float> allReadings;
	List<List<String>> analysisData;	
	private String firstLatestA1c;
	private String secLatestA1c;
	private String dateLatestA1c1;
	private String dateLatestA1c2;
	private Integer noInsulin;
	private Integer noCarb;
	private String a1cTypeLatest1;
	private String a1cTypeLatest2;
	
	Integer noOfDeletedReadings;
	Integer noOfHbA1cReadings;
	
	

	/**
	 * @return the units
	 */
	public String getUnits() {
		return units;
	}
	/**
	 * @param units the units to set
	 */
	public void setUnits(String units) {
		this.units = units;
	}

	/**
	 * @return the noOfDeletedReadings
	 */
	public Integer getNoOfDeletedReadings() {
		// A missing count reads as 0, so the display cannot tell "not computed" from "none".
		if(null != noOfDeletedReadings)
			return noOfDeletedReadings;
		return new Integer(0);
	}
	/**
	 * @param noOfDeletedReadings the noOfDeletedReadings to set
	 */
	public void setNoOfDeletedReadings(Integer noOfDeletedReadings) {
		this.noOfDeletedReadings = noOfDeletedReadings;
	}
		
	/**
	 * @return the noOfHbA1cReadings
	 */
	public Integer getNoOfHbA1cReadings() {
		if(null != noOfHbA1cReadings)
			return noOfHbA1cReadings;
		return new Integer(0);
	}
	/**
	 * @param noOfHbA1cReadings the noOfHbA1cReadings to set
	 */
	public void setNoOfHbA1cReadings(Integer noOfHbA1cReadings) {
		this.noOfHbA1cReadings = noOfHbA1cReadings;
	}
	
	
	/**
	 * @return the noReadings
	 */
	public Integer getNoReadings() {
		if(null != noReadings)
			return noReadings;
		return new Integer(0);
	}
	/**
	 * @param noReadings the noReadings to set
	 */
	public void setNoReadings(Integer noReadings) {
		this.noReadings = noReadings;
	}
	
	/**
	 * @return the minUnit
	 */
	public String getMinUnit() {
		// Unset min/max show as the text "0", not as an empty value; a caller that parses it gets
		// 0.
		if(null != minUnit)
			return minUnit;
		return new String("0");
	}
	/**
	 * @param minUnit the minUnit to set
	 */
	public void setMinUnit(String minUnit) {
		this.minUnit = minUnit;
	}
	
	
	/**
	 * @return the maxUnit
	 */
	public String getMaxUnit() {
		if(null != maxUnit)
			return maxUnit;
		return new String("0");
	}
	/**
	 * @param maxUnit the maxUnit to set
	 */
	public void setMaxUnit(String maxUnit) {
		this.maxUnit = maxUnit;
	}	
	
	/**
	 * @return the noCtrlReadings
	 */
	public Integer getNoCtrlReadings() {
		if(null != noCtrlReadings)
			return noCtrlReadings;
		return new Integer(0);
	}
	/**
	 * @param noCtrlReadings the noCtrlReadings to set
	 */
	public void setNoCtrlReadings(Integer noCtrlReadings) {
		this.noCtrlReadings = noCtrlReadings;
	}	
	
	
	/**
	 * @return the avgTestPerDay
	 */
	public Float getAvgTestPerDay() {
		// An unset average returns 0.0; for example a summary with no readings shows 0 tests per
		// day instead of failing.
		if(null != avgTestPerDay)
			return avgTestPerDay;
		return new Float(0);
	}
	/**
	 * @param avgTestPerDay the avgTestPerDay to set
	 */
	public void setAvgTestPerDay(Float avgTestPerDay) {
		this.avgTestPerDay = avgTestPerDay;
	}
	
	
	/**
	 * @return the daysCovered
	 */
	public Integer getDaysCovered() {
		if(null != daysCovered)
			return daysCovered;
		return new Integer(0);
	}
	/**
	 * @param daysCovered the daysCovered to set
	 */
	public void setDaysCovered(Integer daysCovered) {
		this.daysCovered = daysCovered;
	}	
	
	/**
	 * @return the daysNoTest
	 */
	public Integer getDaysNoTest() {
		if(null != daysNoTest)
			return daysNoTest;
		return new Integer(0);
	}
	/**
	 * @param daysNoTest the daysNoTest to set
	 */
	public void setDaysNoTest(Integer daysNoTest) {
		this.daysNoTest = daysNoTest;
	}	
	
	
	/**
	 * @return the noPreMealRdngs
	 */
	public Integer getNoPreMealRdngs() {
		if(null != noPreMealRdngs)
			return noPreMealRdngs;
		return new Integer(0);
	}
	/**
	 * @param noPreMealRdngs the noPreMealRdngs to set
	 */
	public void setNoPreMealRdngs(Integer noPreMealRdngs) {
		this.noPreMealRdngs = noPreMealRdngs;
	}	
	
	/**
	 * @return the noPostMealRdngs
	 */
	public Integer getNoPostMealRdngs() {
		if(null != noPostMealRdngs)
			return noPostMealRdngs;
		return new Integer(0);
	}
	/**
	 * @param noPostMealRdngs the noPostMealRdngs to set
	 */
	public void setNoPostMealRdngs(Integer noPostMealRdngs) {
		this.noPostMealRdngs = noPostMealRdngs;
	}
		
	/**
	 * @return the analysisData
	 */
	public List<List<String>> getAnalysisData() {
		// Unlike the counts, the lists come back as null when unset, so callers must check before
		// iterating.
		return analysisData;
	}
	/**
	 * @param analysisData the analysisData to set
	 */
	public void setAnalysisData(List<List<String>> analysisData) {
		this.analysisData = analysisData;
	}
	

	/**
	 * @return the allReadings
	 */
	public List<Float> getAllReadings() {
		return allReadings;
	}
	/**
	 * @param allReadings the allReadings to set
	 */
	public void setAllReadings(List<Float> allReadings) {
		this.allReadings = allReadings;
	}
	/**
	 * The A1c strings, dates and types have no default and return null when unset.
	 */
	public String getFirstLatestA1c() {
		return firstLatestA1c;
	}
	public void setFirstLatestA1c(String firstLatestA1c) {
		this.firstLatestA1c = firstLatestA1c;
	}
	public String getSecLatestA1c() {
		return secLatestA1c;
	}
	public void setSecLatestA1c(String secLatestA1c) {
		this.secLatestA1c = secLatestA1c;
	}
	public String getDateLatestA1c1() {
		return dateLatestA1c1;
	}
	public void setDateLatestA1c1(String dateLatestA1c1) {
		this.dateLatestA1c1 = dateLatestA1c1;
	}
	public String getDateLatestA1c2() {
		return dateLatestA1c2;
	}
	public void setDateLatestA1c2(String dateLatestA1c2) {
		this.dateLatestA1c2 = dateLatestA1c2;
	}
		/**
		 * noInsulin and noCarb return null when unset, unlike the other counts that default to 0;
		 * unboxing them into an int throws.
		 */
		public Integer getNoInsulin() {
		return noInsulin;
	}
	public void setNoInsulin(Integer noInsulin) {
		this.noInsulin = noInsulin;
	}
	public Integer getNoCarb() {
		return noCarb;
	}
	public void setNoCarb(Integer noCarb) {
		this.noCarb = noCarb;
	}
		public String getA1cTypeLatest1() {
		return a1cTypeLatest1;
	}
	public void setA1cTypeLatest1(String a1cTypeLatest1) {
		this.a1cTypeLatest1 = a1cTypeLatest1;
	}
	public String getA1cTypeLatest2() {
		return a1cTypeLatest2;
	}
	public void setA1cTypeLatest2(String a1cTypeLatest2) {
		this.a1cTypeLatest2 = a1cTypeLatest2;
	}
}
