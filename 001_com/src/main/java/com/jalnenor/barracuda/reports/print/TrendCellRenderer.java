/*
 * Draws the label column of the printed trend table: the text and icon depend only on the row
 * index, never on the cell value. Rows 1 to 3 pair a localized label with the fasting, before-meal
 * and after-meal icons, and row 0 gets a bundle label with no icon. The constructor sets the
 * drawer's font and alignment once.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import li.netcat.print.table.DefaultTableCellDrawer;
import li.netcat.print.util.LabelDrawer;

public class TrendCellRenderer extends DefaultTableCellDrawer implements
		IGUIBarracudaConstants {

	/**
	 * The three icons are loaded from resource names in the GUI bundle each time a renderer is
	 * constructed.
	 */
	private final Icon preIcon = new ImageIcon(
			ImagesRoot.class
					.getResource(BarracudaUtils.getGUIResourceBundles()
							.getString("plb_pre")));
	private final Icon postIcon = new ImageIcon(
			ImagesRoot.class
					.getResource(BarracudaUtils.getGUIResourceBundles()
							.getString("plb_post")));
	private final Icon fastingIcon = new ImageIcon(
			ImagesRoot.class
					.getResource(BarracudaUtils.getGUIResourceBundles()
							.getString("icon_fasting")));

	/**
	 * Text is placed left of the icon and the whole label is right-aligned and vertically centred
	 * in the cell.
	 */
	public TrendCellRenderer() {
		super.getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		super.getDrawer().setHorizontalAlignment(SwingConstants.RIGHT);
		super.getDrawer().setHorizontalTextPosition(SwingConstants.LEFT);
		super.getDrawer().setVerticalAlignment(SwingConstants.CENTER);
	}

	/**
	 * The value, extra and col arguments are ignored, so every column of a row draws the same
	 * label.
	 */
	protected String getText(Object value, Object extra, int row, int col) {

		String text = null;

		if (row == 0) {
			text = BarracudaUtils.getGUIResourceBundles().getString(
					"PanelmanualNo");
		} else if (row == 1) {
			text = BarracudaLocale.getStr("Fasting");
		} else if (row == 2) {
			text = BarracudaLocale.getStr("BeforeMeal");
		} else if (row == 3) {
			text = BarracudaLocale.getStr("AfterMeal");
		} else {
			// Any row other than 0 to 3 prints this fixed literal.
			text = "Invaild Row";
		}
		return text;

	}

	/**
	 * Rows 0 and above 3 draw no icon; the separate if blocks cannot overlap, because each one
	 * tests a different row.
	 */
	protected Icon getIcon(Object value, Object extra, int row, int col) {

		Icon ico = null;
		if (row == 1) {
			ico = fastingIcon;
		}
		if (row == 2) {
			ico = preIcon;
		}
		if (row == 3) {
			ico = postIcon;
		}

		return ico;

	}

	/**
	 * Only delegates to the parent, so replacing the drawer drops the font and alignment set in
	 * the constructor.
	 */
	@Override
	public void setDrawer(LabelDrawer drawer) {

		super.setDrawer(drawer);
	}

}
