package com.jalnenor.barracuda.reports.print;

/**
 * Table look variants used by PrintTableLook.
 */
public enum PrintTableLookTypes {

	/**
	 * Any value not named in PrintTableLook.setLook gets the default styling.
	 */
	SUMMARY_DATA_SUMMARY, SUMMARY_DA, WEEKLY, TREND, SUMMARY_DAY_WEEK, DEFAULT; 

}
