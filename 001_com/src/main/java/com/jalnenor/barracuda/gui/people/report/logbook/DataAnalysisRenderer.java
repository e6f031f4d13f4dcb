package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

/**
 * The DataAnalysisRenderer defines the minimum functionality of a table Cell.
 * <code>DataAnalysisRenderer</code> has been created to provide features specific table Cell .
 * 
 * 
 */
public class DataAnalysisRenderer extends DefaultTableCellRenderer implements IGUIBarracudaConstants {
	
	public static Logger log = Logger.getLogger(DataAnalysisRenderer.class); 
	int lowValue;
	int highValue;
	String unitValue;
	private static final long serialVersionUID = 1L; // added for serialization
	/**
	 * The selected patient is captured once, when the renderer is created.
	 */
	PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient(); // Get patient data for Selected Patient
	
	/**
	 * Default Constructor
	 */
	public DataAnalysisRenderer() {

		// The glucose limits and units are read once, at construction, so later range changes are
		// not seen by this instance.
		GlucoseRangesModel glucoseRangesModel = GlucoseRangeController.getInstance().getModel(); // get GlucoseRangeController instance and get the model
		lowValue = glucoseRangesModel.getLowLevel(); // getting LowLevel from GlucoseRangesModel
		highValue = glucoseRangesModel.getHighLevel(); // getting HighLevel from GlucoseRangesModel
		unitValue = glucoseRangesModel.getBloodUnits(); // getting BloodUnit from GlucoseRangesModel
	}
	
	/**
	 * Called by Swing when each cell is about to be rendered.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel component = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); // component instance to render each cell
		TimePeriodRangesModel timePeriodRangeModel = TimePeriodRangeController.getInstance().getModel(); // TimePeriodRangesModel instance
		Font txtFont = ChartConstant.getCellFont(); // getting Cell Font

		Color foreColor = Color.BLACK; //  setting Color.BLACK for foreColor

		String language = BarracudaLocale.getInstance().getLocaleStr(); // current language type

		// Rows 0 and 1 get a fixed light-blue border. From row 2 onward, the border colour comes
		// from the cell object.
		if (row < 2) {
			if (column == 0) {
				
				component.setOpaque(false); // setting OpaQue false
				component.setBackground(ChartConstant.COLOR_LIGHT_BLUE); // setting background color
				component.setHorizontalAlignment(SwingConstants.LEFT); // setting HorizontalAlignment

				// Only in fr_CA is this label swapped for its HTML variant, and only when the text
				// matches exactly.
				if (language.equals("fr_CA") && component.getText().equals(BarracudaLocale.getStr("NoOfReadings"))) { // check for language fr_CA and component text = NoOfReadings then
					component.setText(BarracudaLocale.getStr("NoOfReadingsHtmlTags")); // setting component text for NoOfReadingsHtmlTags
				}

				if (language.equals("fr_CA") || language.equals("es_ES") || language.equals("nl_NL")) { // check for fr_CA or es_ES or nl_NL language then
					component.setFont(SETFONT11); // setting font SETFONT11
				} else {
					component.setFont(SETFONT12); // setting font SETFONT12
				}
				component.setForeground(new Color(11, 59, 144)); // setting foreground color
				component.setBorder(null); // setting no border
				component.setVerticalAlignment(SwingConstants.TOP);
				component.setToolTipText(component.getText() + ""); // setting tooltip text with component.getText()
			} else { 

				component.setOpaque(false); // setting OpaQue false
				// setting component text align to center
				component.setHorizontalAlignment(SwingConstants.CENTER);

				String text = "";
				try {
					text = component.getText(); // getting component text
				} catch (Exception e) {

					log.debug(e.getMessage()); // printing debug messages
				}
				// setting Compound border
				component.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2), BorderFactory.createLineBorder(ChartConstant.COLOR_LIGHT_BLUE, 2))); // setting border with ChartConstant.COLOR_LIGHT_BLUE
				component.setFont(txtFont); // setting font with txtFont
				component.setForeground(foreColor); // setting Foreground color
				component.setText(text); // setting component text with text.
				component.setToolTipText(text + ""); // setting tooltip text with text.
			}
		} else { // when row is not < 2
			if (column == 0) {
				component.setOpaque(false);
				component.setBackground(ChartConstant.COLOR_LIGHT_BLUE); // setting background color
				component.setHorizontalAlignment(SwingConstants.LEFT); // setting component text to Left
				component.setVerticalTextPosition(SwingConstants.TOP); // setting VerticalTextPosition to TOP
				if (language.equals("fr_CA") || language.equals("es_ES")|| language.equals("nl_NL")) { // check for fr_CA or es_ES or nl_NL
					component.setFont(SETFONT11); // setting font SETFONT11
					if (language.equals("fr_CA") && component.getText().equals(BarracudaLocale.getStr("AvgReading"))) { // check for language fr_CA
						component.setFont(SETFONT09); // setting font SETFONT09
					}
				} else {
					component.setFont(SETFONT12); // setting font to SETFONT12
				}
				component.setForeground(new Color(11, 59, 144)); // setting Foreground color
				component.setBorder(null); // setting no border
				component.setToolTipText(component.getText() + ""); // setting tooltip text with component.getText()
			} else {
				// setting component align to center
				component.setOpaque(false);
				component.setHorizontalAlignment(SwingConstants.CENTER);

				// The "0" default is kept only if getText throws; otherwise it is overwritten.
				String text = "0";
				try {
					text = component.getText();
				} catch (Exception ex) {
					ex.getMessage();
					log.debug(ex.getMessage()); // printing debug message
				}

				// From row 2 onward, every column except the first must hold a
				// DataAnalysisTableCellObject. Any other value type throws a ClassCastException
				// here.
				DataAnalysisTableCellObject model = (DataAnalysisTableCellObject) value; // cell object holding the value and its color
				component.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2), BorderFactory.createLineBorder(model.getColor(), 2))); // get Compound border for table cell

				// The low and high markers are recognised by their localized text, ignoring case.
				if (text.equalsIgnoreCase(BarracudaLocale.getStr("lowReading")) || (text.equalsIgnoreCase(BarracudaLocale.getStr("highReading")))) { // check for Reading low & Reading high
					component.setForeground(Color.RED); // setting color as Red
				} else {
					component.setForeground(foreColor); // setting color as foreColor
				}

				// With more than four time periods, the low/high markers get the reduced font in
				// the listed locales. The font size adjustments further down start from whatever
				// font is chosen here.
				if (timePeriodRangeModel.getNumberOfTimePeriods() > 4) { // check for time period
					if ((BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) || BarracudaLocale.getStr("highReading").equalsIgnoreCase(text))
							&& (language.equals("de_DE") || language.equals("fi_FI"))) { // reduced font for low/high readings in de_DE and fi_FI locales
						component.setFont(ChartConstant.getReducedCellFontDA());
					} else if (BarracudaLocale.getStr("highReading").equalsIgnoreCase(text) && (language.equals("el_GR"))) { // reduced font for high reading in el_GR locale
						component.setFont(ChartConstant.getReducedCellFontDA());
					} else {
						component.setFont(txtFont);
					}

				} else {
					// setting font
					component.setFont(txtFont);
				}
				component.setText(text); // setting component text with text
				component.setToolTipText(text + ""); // setting tooltip text with text

				// Check for time period
				if (timePeriodRangeModel.getNumberOfTimePeriods() == 5) {
					if ((BarracudaLocale.getStr("highReading").equalsIgnoreCase(text) && language.equals("hr_HR")) || (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("hr_HR")) || (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("fi_FI"))
							|| (BarracudaLocale.getStr("highReading").equalsIgnoreCase(text) && language.equals("fi_FI")) || (BarracudaLocale.getStr("highReading").equalsIgnoreCase(text) && language.equals("el_GR"))) {
						
						// setting font
						component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 1));
						// The marker is shortened to its first four characters plus a dot, so
						// "Abcdefg" becomes "Abcd.". This needs the text to be at least four
						// characters long.
						component.setText(text.substring(0, 4) + "."); // setting text

					} else if (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("fr_CA")) {
						// For fr_CA the low marker keeps three characters, so "Abcdefg" becomes
						// "Abc.".
						component.setText(text.substring(0, 3) + ".");
					} else if (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("it_IT")) {
						// setting reduced font
						component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 2));
						component.setText(text.substring(0, 4) + ".");
					} else if (BarracudaLocale.getStr("highReading").equalsIgnoreCase(text) && language.equals("nl_NL")) {
						// setting font
						component.setFont(new Font(component.getFont().getFontName(), component.getFont().getStyle(), component.getFont().getSize() - 3));
					} else if (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("de_DE")) {
						component.setText(text.substring(0, 4) + ".");
					}
				}
				
				// Check for time period
				if ((timePeriodRangeModel.getNumberOfTimePeriods() == 4) && ((BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("de_DE")) || (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("it_IT"))
						|| (BarracudaLocale.getStr("highReading").equalsIgnoreCase(text) && language.equals("el_GR")) || (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("fi_FI")) || (BarracudaLocale.getStr("highReading").equalsIgnoreCase(text) && language.equals("fi_FI")))
						|| ((timePeriodRangeModel.getNumberOfTimePeriods() == 5) && (BarracudaLocale.getStr("lowReading").equalsIgnoreCase(text) && language.equals("pt_PT")))) {
					// This truncates the original text variable, not the label text, so a marker
					// already shortened above is not shortened twice.
					component.setText(text.substring(0, 4) + ".");
				}
				
			}
		}
		// A blank or whitespace-only label gets no tooltip.
		if ((component.getText().trim()).equals("")) {
			component.setToolTipText(null); // setting a tooltip text as null
		} else {
			String convertedCommonToolTip = "";

			// convert the number to the locale format
			if (row != 0) {
				// Row 0 is converted with the flag set to false and every other row with true.
				convertedCommonToolTip = LNoFo.numberToLocaleString(component.getToolTipText(), true); // Get the value from component
			} else {
				convertedCommonToolTip = LNoFo.numberToLocaleString(component.getToolTipText(), false); // Get the value from component
			}
			// "INVALID" marks text that cannot be converted, such as the markers; in that case the
			// tooltip keeps its original text.
			if (!convertedCommonToolTip.equals("INVALID")) {
				component.setToolTipText(convertedCommonToolTip); // if convertedCommonToolTip is valid then set
				// it on component tooltip text
			}

		}

		String convertedCommonLabelText = "";

		// convert the number to the locale format
		if (row != 0) {
			// The display text is converted last, after any abbreviation, using the same row rule
			// as the tooltip.
			convertedCommonLabelText = LNoFo.numberToLocaleString(component.getText(), true); // Get the value from component
		} else {
			convertedCommonLabelText = LNoFo.numberToLocaleString(component.getText(), false); // Get the value from component
		}
		if (!convertedCommonLabelText.equals("INVALID")) {
			component.setText(convertedCommonLabelText); // if convertedCommonLabelText is valid then set it on component
			// text
		}

		// returning DataAnalysisRenderer component
		return component;
	}

}
