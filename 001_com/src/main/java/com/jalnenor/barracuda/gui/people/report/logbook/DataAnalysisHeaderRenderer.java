package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * The DataAnalysisHeaderRenderer defines the minimum functionality of a table header.
 * <code>DataAnalysisHeaderRenderer</code> has been created to provide features specific table header .
 * 
 * 
 */
public class DataAnalysisHeaderRenderer extends DefaultTableCellRenderer implements IGUIBarracudaConstants {
	
	private static final long serialVersionUID = 1L; // added for serialization.
	/**
	 * The three meal icons are loaded once, when the class is first used, and every header cell
	 * shares them.
	 */
	private static final URL fastingURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting")); // Get the URL for icon_fasting
	private static final ImageIcon fastingIcon = new ImageIcon(fastingURL); // Get the icon
	private static final URL preAppleURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre")); // Get the URL for plb_pre
	private static final ImageIcon preAppleIcon = new ImageIcon(preAppleURL); // creating icon for plb_pre image.
	private static final URL postAppleURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post")); // Get the URL for plb_post
	private static final ImageIcon postAppleIcon = new ImageIcon(postAppleURL); // creating icon for plb_post image.
	/**
	 * This is set for each instance. It is true on any platform that is not Windows, so the font
	 * overrides below that test it apply on all of those platforms.
	 */
	final boolean isMacOS = BarracudaCore.isOSDifferentFromWindows(); // true when the OS is not Windows

	/**
	 * Default Constructor
	 */
	DataAnalysisHeaderRenderer() {
		// The returned tooltip is thrown away here. The override matters because Swing calls
		// createToolTip when it builds the tooltip, so header tooltips are shown as DAToolTip.
		createToolTip();
	}

	/**
	 * Creates a DAToolTip. for display tooltip text in DataAnalysisTableHeader
	 * @return a new DAToolTip instance
	 */
	@Override
	public JToolTip createToolTip() {
		return new DAToolTip();
	}

	/**
	 * Called by Swing when each header cell is about to be rendered.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Most columns reuse the inherited label. The title branch replaces it with a new JLabel,
		// so nothing set on the inherited label before that branch carries over to the title cell.
		JLabel component = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		JTableHeader tableHeader = table.getTableHeader();
		Dimension headerDimension = tableHeader.getSize(); // get the TableHeader dimension
		// Only the height is fixed, at 30. The width is taken from the header's current size, and
		// this runs on every cell render.
		headerDimension.height = 30; // set TableHeader height
		tableHeader.setPreferredSize(new Dimension(headerDimension.width, headerDimension.height)); // setting width and height for TableHeader

		component.setOpaque(true); // setting OpaQue
		component.setToolTipText(value.toString()); // setting tooltip text
		component.setBackground(ChartConstant.COLOR_LIGHT);
		// The title cell must match both the localized "DataAnalysis" text and column 0. The same
		// text in any other column falls through to the final else branch.
		if (value.toString().equalsIgnoreCase(BarracudaLocale.getStr("DataAnalysis")) && column == 0) { // first column showing the DataAnalysis title
			component = new JLabel(); // creating JLabel
			component.setToolTipText(value.toString()); // setting tooltip text
			component.setBackground(ChartConstant.COLOR_LIGHT); // setting background color with ChartConstant.COLOR_LIGHT
			component.setOpaque(true); // setting OpaQue
			component.setVerticalAlignment(SwingConstants.TOP); // setting TOP VerticalAlignment
			component.setFont(SETFONT12);
			// The foreground and background both start as COLOR_LIGHT. The background switch to
			// dark blue on the next line is what keeps the light text visible, so these two lines
			// must stay in this order.
			component.setForeground(ChartConstant.COLOR_LIGHT); // setting foreground color ChartConstant.COLOR_LIGHT
			component.setBackground(ChartConstant.COLOR_DARK_BLUE); // setting background color to ChartConstant.COLOR_DARK_BLUE

			component.setText(BarracudaLocale.getStr("DataAnalysis"));

			// to change DataAnalysis font to Arial when not on Windows and locale is el_GR or it_IT
			if (isMacOS && (BarracudaLocale.getInstance().getLocaleStr().equals("el_GR") || BarracudaLocale.getInstance().getLocaleStr().equals("it_IT"))) {
				component.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 10));
			}
			// es_ES, nl_NL and de_DE are matched on every platform; nl_NL gets size 8 and the
			// others size 10. The Norwegian and Danish overrides apply only when none of those
			// three match and the platform is not Windows.
			if (BarracudaLocale.getInstance().getLocaleStr().equals("es_ES")) { // setting Dataanalysis font when locale es
				component.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 10));
			} else if (BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL")) { // setting Dataanalysis font when locale nl
				component.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 8));
			} else if (BarracudaLocale.getInstance().getLocaleStr().equals("de_DE")) { // setting Dataanalysis font when locale de
				component.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 10));
			} else if (isMacOS) {
				if (BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B")) {// setting Dataanalysis font when locale no_NO
					component.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 10));
				} else if (BarracudaLocale.getInstance().getLocaleStr().equals("da_DK")) {// setting Dataanalysis font when locale da_DK
					component.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 10));
				}
			}
			// This clears the icon on the renderer itself, not on the new label, so a meal icon
			// left on the shared label does not reappear in later plain cells.
			setIcon(null);
		} else if (value.toString().equalsIgnoreCase(BarracudaLocale.getStr("nomark"))) {
			// The amount of shrinking depends on how many time periods are configured, which is
			// read on every render.
			int noOfTimePeriod = TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods(); // getting no of time period
			if (noOfTimePeriod == 5
					&& (BarracudaLocale.getInstance().getLocaleStr().equals("de_DE") || BarracudaLocale.getInstance().getLocaleStr().equals("da_DK") || BarracudaLocale.getInstance().getLocaleStr().equals("es_ES") || BarracudaLocale.getInstance().getLocaleStr().equals("it_IT") || BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT"))) {
				// The size is reduced relative to the current font. For example, a 12 pt font
				// becomes 9 pt with -3 and 8 pt with -4.
				component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 3)); // reducing font size for these locales
			} else if (noOfTimePeriod == 5 && (BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") || BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") || BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))) {
				component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 4)); // reducing font size for these locales
			} else if (noOfTimePeriod == 4
					&& (BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA") || BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") || BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") || BarracudaLocale.getInstance().getLocaleStr().equals("el_GR") || BarracudaLocale.getInstance()
							.getLocaleStr().equals("de_DE"))) {
				component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 3)); // reducing font size for these locales
			} else if (noOfTimePeriod == 3
					&& (BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA") || BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") || BarracudaLocale.getInstance().getLocaleStr().equals("de_DE"))) {
				component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 3)); // reducing font size for these locales
			} else if (noOfTimePeriod == 2
					&& (BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA") || BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") || BarracudaLocale.getInstance().getLocaleStr().equals("de_DE"))) {
				component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 3)); // reducing font size for these locales
			}
			component.setForeground(ChartConstant.COLOR_DARK_BLUE); // setting foreground color
			component.setBackground(ChartConstant.COLOR_LIGHT); // setting background color
			// The label's own text is replaced by two localized words, bold and centred on two
			// lines by HTML.
			component.setText("<html><center><b>" + BarracudaLocale.getInstance().getString("noMarkOfNo") + "<br>" + BarracudaLocale.getInstance().getString("noMarkOfMark") + "</b></center></html>"); // setting no mark and no.
			setIcon(null);
		} else if (value.toString().equalsIgnoreCase(BarracudaLocale.getStr("Fasting"))) { // setting icon for Fasting
			component.setIcon(fastingIcon);
			// This is an icon-only cell; the header text is still available as the tooltip set
			// above.
			component.setText("");
		} else if (value.toString().equalsIgnoreCase(BarracudaLocale.getStr("beforemeal"))) { // setting icon for beforemeal
			component.setIcon(preAppleIcon);
			component.setText("");
		} else if (value.toString().equalsIgnoreCase(BarracudaLocale.getStr("aftermeal"))) { // setting icon for aftermeal
			component.setIcon(postAppleIcon);
			component.setText("");
		} else {
			// This clears any meal icon that a previous column left on the reused label.
			setIcon(null);
		}
		component.setHorizontalAlignment(SwingConstants.CENTER); // setting HorizontalAlignment
		component.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE, 1)); // setting Border

		return component;
	}
}
