package com.jalnenor.barracuda.gui.charts.global;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

public class ChartConstant {

	public static final int IMAGE_PRE = 2;
	public static final int IMAGE_POST = 3;
	private static int fontSize = 12;
	private static int fontType = Font.PLAIN;
	private static String fontFamily = "Arial";

	/**
	 * Sizes derive from fontSize 12: cell and header fonts are 11, reduced fonts 9 and 8, header
	 * fonts 2 and 3 are 9 and 10. Changing fontSize shifts them all except the fixed size 10 font.
	 */
	private static Font cellFont = new Font(fontFamily, Font.BOLD, fontSize - 1);
	private static Font reducedCellFont = new Font(fontFamily, Font.PLAIN, fontSize - 3);
	private static Font reducedlocalisedCellFont = new Font(fontFamily, Font.PLAIN, fontSize - 4);
	private static Font reducedCellFontDA = new Font("Arial", Font.BOLD, 10);
	private static Font summaryFont = new Font(fontFamily, Font.PLAIN, fontSize);

	/* Color codes */
	public final static Color COLOR_LIGHT = Color.white;
	public final static Color COLOR_BLUE = new Color(11, 59, 144);
	public final static Color COLOR_LIGHT_BLUE = new Color(216, 229, 252);
	public final static Color COLOR_DARK_BLUE = new Color(1, 50, 121);
	public final static Color COLOR_BLACK = new Color(0, 0, 0);

	/* Font constant for the defining font size and font type */
	public static Font headerFont = new Font(fontFamily, Font.BOLD, fontSize - 1);
	private static final Font headerFont2 = new Font(fontFamily, Font.BOLD, fontSize - 3);
	private static final Font headerFont3 = new Font(fontFamily, Font.BOLD, fontSize - 2);
	private static Font firstColumnFont = new Font(fontFamily, fontType, fontSize);

	/**
	 * Filling color in cell depending upon its value
	 * @return
	 */
	public static Map<Integer, Color> getFillColorSymbolMap() {
		// A new map is built on every call, so callers may change it without affecting other
		// callers. Only key 1 is mapped; other keys get null.
		final Map<Integer, Color> colorMap = new HashMap<Integer, Color>();
		colorMap.put(1, Color.WHITE);
		return colorMap;
	}

	/**
	 * Boarder color in cell depending upon its value
	 * @return
	 */
	public static Map<Integer, Color> getBorderColorSymbolMap() {
		// Same rule as the fill map: a fresh map with only key 1 mapped.
		final Map<Integer, Color> colorMap = new HashMap<Integer, Color>();
		colorMap.put(1, Color.BLACK);
		return colorMap;
	}

	/**
	 * Gives Font for cell content
	 * @return
	 */
	public static Font getCellFont() {
		return cellFont;
	}

	/**
	 * Gives Font size of 9 for cell content
	 * @return
	 */
	public static Font getReducedCellFont() {
		return reducedCellFont;
	}

	/**
	 * Gives Font size of 8 for localised cell content
	 * @return
	 */
	public static Font getReducedlocalisedCellFont() {
		return reducedlocalisedCellFont;
	}

	/**
	 * set font size
	 * @param reducedlocalisedCellFont
	 */
	public static void setReducedlocalisedCellFont(final Font reducedlocalisedCellFont) {
		// Replaces the shared font for all later callers; nothing checks for null.
		ChartConstant.reducedlocalisedCellFont = reducedlocalisedCellFont;
	}

	/**
	 * Gives Font size of 10 for cell content
	 * @return
	 */
	public static Font getReducedCellFontDA() {
		return reducedCellFontDA;
	}

	/**
	 * Gives cell content font for first column
	 * @return
	 */
	public static Font getFirstColumnFont() {
		return firstColumnFont;
	}

	/**
	 * Gives header font
	 * @return
	 */
	public static Font getHeaderFont() {
		return headerFont;
	}

	/**
	 * Gives header content font of size 9
	 * @return
	 */
	public static Font getHeaderFont2() {
		return headerFont2;
	}

	/**
	 * Gives header content font
	 * @return
	 */
	public static Font getHeaderFont3() {
		return headerFont3;
	}

	/**
	 * Gives summary font
	 * @return
	 */
	public static Font getSummaryFont() {
		return summaryFont;
	}

}
