package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.Font;

import li.netcat.chart.util.TextLook;

/**
 * Class to maintain uniform look and feel for
 * any charts.
 *
 */
public class ChartStyle {

	/** Axes font */
	private static TextLook axesFontLook = null;
	/** Axes font for print */
	private static TextLook axesFontPrintLook = null;	
	
	/** title font */
	private static TextLook titleFontLook = null;

	/** summary title font */
	private static TextLook summaryTitleFontLook = null;

	/** tick font */
	private static TextLook tickFontLook = null;

	/** white tick font */
	private static TextLook tickFontLookWhite = null;

	/**
	 * @return the axesFontLook
	 */
	public static TextLook getAxesFontLook() {
		return axesFontLook;
	}

	/**
	 * @param axesFontLook the axesFontLook to set
	 */
	public static void setAxesFontLook(TextLook axesFontLook) {
		ChartStyle.axesFontLook = axesFontLook;
	}

	/**
	 * get print axes
	 * @return axesFontPrintLook
	 */
	public static TextLook getAxesFontPrintLook() {
		return axesFontPrintLook;
	}


	/**
	 * set print axes
	 * @param axesFontPrintLook sets axesFontPrintLook
	 */
	public static void setAxesFontPrintLook(TextLook axesFontPrintLook) {
		ChartStyle.axesFontPrintLook = axesFontPrintLook;
	}


	/**
	 * @return the summaryTitleFontLook
	 */
	public static TextLook getSummaryTitleFontLook() {
		return summaryTitleFontLook;
	}

	/**
	 * @param summaryTitleFontLook the SummaryTitleFontLook to set
	 */
	public static void setSummaryTitleFontLook(TextLook summaryTitleFontLook) {
		ChartStyle.summaryTitleFontLook = summaryTitleFontLook;
	}
	/**
	 * @return the tickFontLook
	 */
	public static TextLook getTickFontLook() {
		return tickFontLook;
	}

	/**
	 * @param tickFontLook the tickFontLook to set
	 */
	public static void setTickFontLook(TextLook tickFontLook) {
		ChartStyle.tickFontLook = tickFontLook;
	}

	/**
	 * @return the tickFontLookWhite
	 */
	public static TextLook getTickFontLookWhite() {
		return tickFontLookWhite;
	}

	/**
	 * @param tickFontLookWhite the tickFontLookWhite to set
	 */
	public static void setTickFontLookWhite(TextLook tickFontLookWhite) {
		ChartStyle.tickFontLookWhite = tickFontLookWhite;
	}

	/**
	 * @return the titleFontLook
	 */
	public static TextLook getTitleFontLook() {
		return titleFontLook;
	}

	/**
	 * Sets the title font look, using a bold Arial font whose size
	 * is taken from the locale resources.
	 * @param titleFontLook the base look for the titleFontLook
	 */
	public static void setTitleFontLook(TextLook titleFontLook) {
		// The size comes from a resource string; a value that is not a number throws
		// NumberFormatException.
		int iFontSize = Integer.parseInt(BarracudaLocale.getStr("NodatafoundFontSize"));
		
		// Only the font is replaced, with bold Arial; the look passed in must not be null.
		titleFontLook = titleFontLook.font(new Font("Arial",Font.BOLD,iFontSize));
		ChartStyle.titleFontLook = titleFontLook;
	}

}
