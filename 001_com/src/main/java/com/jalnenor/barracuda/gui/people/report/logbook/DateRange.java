package com.jalnenor.barracuda.gui.people.report.logbook;

/**
 * Enumerated class to hold the possible range of dates that the in date an out date can represent
 * 
 * 
 */
public enum DateRange {
	/**
	 * The declaration order fixes the ordinals. ALL_READINGS has no is-helper method, so compare
	 * it directly.
	 */
	CUSTOM, LAST_ONE_WEEK, LAST_TWO_WEEKS, LAST_MONTH, LAST_TWO_MONTHS, LAST_THREE_MONTHS, ALL_READINGS;

	// Check for last week or not
	public boolean isLastWeek() {
		return this == LAST_ONE_WEEK;
	}

	// Check for last two week or not
	public boolean isLastTwoWeeks() {
		return this == LAST_TWO_WEEKS;
	}
	
	// Check for last month or not
	public boolean isLastMonth() {
		return this == LAST_MONTH;
	}

	// Check for last two month or not
	public boolean isLastTwoMonths() {
		return this == LAST_TWO_MONTHS;
	}

	// Check for last three month or not
	public boolean isLastThreeMonths() {
		return this == LAST_THREE_MONTHS;
	}

	// Check for custom or not
	public boolean isCustom() {
		return this == CUSTOM;
	}
}
