/*
 * Lists the kinds of chart the charts package distinguishes.
 */
package com.jalnenor.barracuda.gui.charts.global;

public enum ChartType {

	TREND, WEEKLY, DAILY, INSULIN, SUMMARY, BAR, PIE, CARB, NEW_TREND, CARB_INSULIN;
}
