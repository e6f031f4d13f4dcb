package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.LogBookController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.settings.HelpPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;

import javax.swing.ImageIcon;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;
import li.netcat.print.util.BackgroundPrint;
import li.netcat.print.util.FixSizePainter;
import li.netcat.print.util.GridPrint;
import li.netcat.print.util.GridPrintConstraints;
import li.netcat.print.util.ImagePrint;
import li.netcat.print.util.PageDecorator;
import li.netcat.print.util.PageNumber;
import li.netcat.print.util.PageNumberPrint;
import li.netcat.print.util.TextPrint;

import org.apache.log4j.Logger;

/**
 * Provides the print headers, footers and legends for the report modes,
 * including fonts, colors and legend painting.
 */
public class ReportPageDecorator implements PageDecorator, IGUIBarracudaConstants, IBarracudaConstants {
	/**
	 * The class Logger.
	 */
	private static final Logger logger = Logger.getLogger(HelpPanel.class);
	/**
	 * Class logger, used only when a stored date of birth fails to parse in the patient block;
	 * errors from loading the properties file go to the other logger.
	 */
	private static final Logger LOG = Logger.getLogger(ReportPageDecorator.class);
	/**
	 * Title text printed in the header for every report type except daily and weekly, which get an
	 * empty title row instead.
	 */
	String title;
	/**
	 * Optional print added after the title for logbook (span 8) and for trend, pie and bar (span
	 * 6); daily, weekly and other types never show it. It is null when the one-argument
	 * constructor is used.
	 */
	Print referenceMethodPrint;
	/**
	 * Public and assigned by callers; it picks the title span, the legend variant and whether the
	 * carb/A1c line appears. It is read again on every createHeader call, so a change affects
	 * headers built later. It must be set before a header is built: when it is null, the PIE check
	 * calls equals on null and throws NullPointerException.
	 */
	public ReportsType currentReportType;

	/**
	 * @param title
	 */
	public ReportPageDecorator(String title) {
		// Leaves referenceMethodPrint null, so no extra print follows the title for any report
		// type.
		super();
		this.title = title;
	}

	/**
	 * Creating instance for reference method
	 * 
	 * @param title
	 * @param referenceMethodPrint
	 */
	public ReportPageDecorator(String title, Print referenceMethodPrint) {
		// Same as the one-argument form, but the given print is added after the title for logbook,
		// trend, pie and bar reports.
		super();
		this.title = title;
		this.referenceMethodPrint = referenceMethodPrint;
	}

	/**
	 * Creates the footer with page number, creation date and time, meter name,
	 * serial number and copyright.
	 */
	public Print createFooter(PageNumber totalPages) {
		// The hex string is parsed base 16 into a 24-bit RGB int; Color(int) makes an opaque
		// colour from it. It colours all three footer text cells.
		Color footColor = new Color(Integer.parseInt("4D4D4D", 16));
		GridPrint footerPrint = new GridPrint();
		// One shared constraints object; each add below passes the variant built by chained calls
		// such as hAlignLeft().colWidth(..).
		GridPrintConstraints constraints = GridPrintConstraints.DEFAULT;
		// First footer row is a dotted rule with the default offset 2, which LinePainter draws as
		// touching two-pixel dashes, so it prints as a solid line.
		footerPrint.add(new LinePrint());

		GridPrint footerTextGrid = new GridPrint();

		// Custom subclass that supplies a localized "page n of m" label; totalPages comes from the
		// library so the total is known when the label is drawn.
		PageNumberPrint segoeUIPrint = new BarracudaPageNumberPrint(totalPages); // Page
																					// number
		segoeUIPrint.getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_6_FONT);
		// Left column, width 50, holds only the page label.
		footerTextGrid.add(segoeUIPrint, constraints.hAlignLeft().colWidth(50).colSpan(1));

		StringBuffer sb = new StringBuffer();
		// Stamp is the localized "Created" text followed by the long date, " | " and the short
		// time of the moment the footer is built.
		sb.append(BarracudaLocale.getInstance().getString("Created") + LDates.getLongDate().format(new Date()) + " | "
		        + LDates.getShortTime().format(new Date()));

		String meterName = "";
		String meterNumber = null;
		// Meter name comes from the shared report model. When it is null the whole mapping is
		// skipped and meterName stays "", so the footer prints the MeterName label with nothing
		// after it.
		String tempName = ReportsGlobalModel.getInstance().getMeterName();
		String contour = "";

		if (tempName != null) {
			// Names in this first group print only their first word plus the "(TM)" marker,
			// dropping the rest of the model name.
			if (tempName.equals("CONTOUR SAMURAI") || tempName.equals("KARAJISHI CONTOUR")
			        || tempName.equals("CONTOUR SHOGUN") || tempName.equals("CONTOUR GENESIS")) {
				meterName = "CONTOUR" + "(TM)";
			} else if (tempName.equals("CONTOUR LINK") || tempName.equals("CONTOUR TS")
			        || tempName.equals("KARAJISHI TS") || tempName.equals("CONTOUR USB") || tempName.equals("CONTOUR XT")
			        || tempName.equals("Contour Plus")) {
				// Names in this group keep their second word after the marker; a two-word name "A
				// B" becomes "A(TM) B".
				meterName = "CONTOUR" + "(TM)" + " " + tempName.split(" ")[1].trim();
			} else if (tempName.equals("CONTOUR NEXT EZ")) {
				// A three-word name keeps its second and third words; "A B C" becomes "A(TM) B C".
				meterName = "CONTOUR" + "(TM)" + " " + tempName.split(" ")[1].trim() + " " + tempName.split(" ")[2].trim();
			} else if (tempName.equals("You An Yi")) {
				// This name is printed whole with the marker appended.
				meterName = "You An Yi" + "(TM)";
			}

			else if (tempName.equals("") || tempName.equals("CVS/PHARMACY(TM)")) {
				// An empty name and a name that already carries the marker pass through unchanged,
				// so the marker is not added twice.
				meterName = tempName;
			} else if (tempName.equals("CONTOUR Next USB")) {
				// Splits on single spaces and rebuilds the name as word one, "(TM) ", word two, a
				// space and word three; "A B C" becomes "A(TM) B C".
				String[] meterVal = tempName.split(" ");
				String contourNameStr = "";
				contourNameStr += (meterVal[0] != null ? meterVal[0].trim() : "");
				contourNameStr += "(TM)" + " ";
				contourNameStr += (meterVal[1] != null ? meterVal[1].trim() + " " : "");
				contourNameStr += (meterVal[2] != null ? meterVal[2].trim() : "");
				meterName = contourNameStr;
			} else if (tempName.equals(contour) || tempName.equals("CONTOUR NEXT Link")) {
				// Several link variants map to fixed display text with the marker after the first
				// word; the branches at 147 and 149 produce the same text as this one.
				meterName = "CONTOUR" + "(TM)" + " " + "NEXT Link";
			} else if (tempName.equals(contour) || tempName.equals("CONTOUR Next")) {
				meterName = "CONTOUR" + "(TM)" + " " + "Next";
			} else if (tempName.equals(contour) || tempName.equals("CONTOUR NEXT Link2i")) {
				meterName = "CONTOUR" + "(TM)" + " " + "NEXT Link";
			} else if (tempName.equals(contour) || tempName.equals("CONTOUR NEXT Link25")) {
				meterName = "CONTOUR" + "(TM)" + " " + "NEXT Link";
			} else if (tempName.equals(contour) || tempName.equals("CONTOUR PLUS Link")) {
				meterName = "CONTOUR" + "(TM)" + " " + "PLUS Link";
			} else if (tempName.equals(contour) || tempName.equals("CONTOUR NEXT Link 2.4")) {
				meterName = "CONTOUR" + "(TM)" + " " + "NEXT Link 2.4";
			} else if (tempName.equals(contour) || tempName.equals("CONTOUR PLUS Link 2.4")) {
				meterName = "CONTOUR" + "(TM)" + " " + "PLUS Link 2.4";
			} else if (tempName.equals(contour) || tempName.equals("Contour NEXT ONE")) {
				// From here the branches print fixed text without any marker; one of them (163)
				// shortens the name to its first two words.
				meterName = "Contour NEXT ONE";
			} else if (tempName.equals(contour) || tempName.equals("Contour PLUS ONE")) {
				meterName = "Contour PLUS ONE";
			}

			else if (tempName.equals(contour) || tempName.equals("Contour NEXT LIGHTNING")) {
				meterName = "Contour NEXT";
			}

			else if (tempName.equals(contour) || tempName.equals("Contour Next Gen")) {
				meterName = "Contour Next Gen";
			} else if (tempName.equals(contour) || tempName.equals("Contour PLUS ELITE")) {
				meterName = "Contour PLUS ELITE";
			} else if (tempName.equals(contour) || tempName.equals("Contour CARE")) {
				meterName = "Contour CARE";
			} else if (tempName.equals(contour) || tempName.equals("Contour FIT")) {
				meterName = "Contour FIT";
			}

			else if (tempName.equals(contour) || tempName.equals("Contour PLUS BLUE")) {
				meterName = "Contour PLUS BLUE";
			}

			else {
				// Any name not matched above gets the marker appended; "X" becomes "X(TM)".
				meterName = tempName + "(TM)";
			}
		}

		/*
		 * Serial Number
		 */
		sb.append(BarracudaLocale.getInstance().getString("MeterName") + meterName + BarracudaUtils.getGUIResourceBundles().getString("Serial2")
		        + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber());
		MeterOperationsController.getInstance().getMeterInfo();
		String instanceType = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType();
		boolean isApollo = false;
		if (instanceType.equals("Apollo-Barracuda")) {
			isApollo = true;
		}

		// The assembled line is the creation stamp, then the MeterName label, the mapped name, the
		// Serial2 label and the serial without its model number, joined with no separators other
		// than those inside the resource strings.
		TextPrint footTextPrint1 = new TextPrint(sb.toString());
		footTextPrint1.setFont(LogbookOutputFonts.ARIAL_PLAIN_6_FONT);
		footTextPrint1.setColor(footColor);
		// Middle-left column, width 400, holds the creation, meter and serial text.
		footerTextGrid.add(footTextPrint1, constraints.hAlignLeft().colWidth(400).colSpan(1));

		TextPrint footTextPrint = new TextPrint("");
		footTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_6_FONT);
		footTextPrint.setColor(footColor);
		footerTextGrid.add(footTextPrint, constraints.hAlignLeft().colWidth(450).colSpan(1));

		TextPrint copyRightTextPrint = new TextPrint(getFooterCopyrightString());
		copyRightTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_6_FONT);
		copyRightTextPrint.setColor(footColor);
		footerTextGrid.add(copyRightTextPrint, constraints.colWidth(360).hAlignRight().remainder());

		// The text row goes under the rule, so each footer is the rule above one line of small
		// grey text.
		footerPrint.add(footerTextGrid);
		return footerPrint;
	}

	/**
	 * Method to get the copyright info with the build version from
	 * sku.properties
	 * 
	 * @return the copyright text
	 */
	private String getFooterCopyrightString() {
		URL skuUrl = null;
		skuUrl = GlobalSettingsPropertiesUtility.getSkuURL(GlobalSettingPropertyURL.class, "sku.properties");
		String buildVersion = "";
		if (skuUrl != null) {
			Properties sku = new Properties();
			try {
				// An IOException is logged and swallowed; Properties stays empty, so getProperty
				// falls back to "" and no version is shown.
				sku.load(skuUrl.openStream());
			} catch (IOException e) {
				logger.error(e.getMessage());
			}
			// A missing key yields the "" default; trimming removes stray whitespace around the
			// value.
			buildVersion = sku.getProperty("Sku.gfd.build", "").trim();
		}
		// Drop the first character of the build version
		if (!buildVersion.isEmpty()) {
			// Drops the first character, so a value "V1234" prints as "1234". The isEmpty guard
			// matters because substring(1, 0) on an empty string throws
			// StringIndexOutOfBoundsException.
			buildVersion = buildVersion.substring(1, buildVersion.length());
		}
		return BarracudaUtils.getGUIResourceBundles().getString(
		        "copyright") + " " + buildVersion;
	}

	/**
	 * Method to create header in all printing modes
	 */
	public Print createHeader(PageNumber pageNumber) {
		// The page number is ignored: every page gets the same header tree, rebuilt on each call
		// from the current field values and model state.
		Print print = attachHeader();
		return print;
	}

	/**
	 * Space between footer and content in every print mode
	 */
	public int getFooterGap(PageNumber pageNumber) {
		// No extra space above the footer; the footer's own leading rule separates it from the
		// content.
		return 0;
	}

	/**
	 * Space between header and content in every print mode
	 */
	public int getHeaderGap(PageNumber pageNumber) {
		// No extra space below the header; the header ends with its own rules and title rows.
		return 0;
	}

	private Print attachHeader() {
		// Daily and weekly get an empty TextPrint, which still takes a row with the title font but
		// prints no text; other types use the constructor title.
		TextPrint titlePrint = null;
		if (currentReportType == ReportsType.DAILY) {
			titlePrint = new TextPrint("");
		} else if (currentReportType == ReportsType.WEEKLY) {
			titlePrint = new TextPrint("");
		} else {
			titlePrint = new TextPrint(title);
		}
		titlePrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_12_FONT);
		// Title colour, parsed from hex like the footer colour; it is reused for the carb/A1c line
		// further down.
		int rgb = Integer.parseInt("233E90", 16);
		titlePrint.setColor(new Color(rgb));

		GridPrint headerPrint = new GridPrint();
		GridPrintConstraints constraints = GridPrintConstraints.DEFAULT;

		// Identity block and legend each sit on the table header colour via BackgroundPrint, in
		// that order, above a dotted rule with offset 4.
		headerPrint.add(new BackgroundPrint(patientSpecificHeader(), TableConstants.headerColor));

		headerPrint.add(new BackgroundPrint(getLegendPrint(), TableConstants.headerColor));
		// Offset 4 draws two-pixel dashes with two-pixel gaps, a visibly dotted rule unlike the
		// solid offset-2 footer rule.
		headerPrint.add(new LinePrint(4));

		// Title column span depends on type and locale: logbook 8; pie and bar 14 for four listed
		// locales, else 8; trend 10 for ten listed locales, else 5; all other types 5.
		if (currentReportType == ReportsType.LOGBOOK) {
			headerPrint.add(titlePrint, constraints.colSpan(8));

		} else if (currentReportType.equals(ReportsType.PIE)) {
			// Locale is compared as a language_COUNTRY string; only these four exact values get
			// the wider span of 14.
			if(BarracudaLocale.getInstance().getLocaleStr().equals("de_DE") || BarracudaLocale.getInstance().getLocaleStr().equals("es_ES") ||BarracudaLocale.getInstance().getLocaleStr().equals("it_IT") || BarracudaLocale.getInstance().getLocaleStr().equals("sl_SI"))
			{
				headerPrint.add(titlePrint, constraints.colSpan(14));
			}
			else
			{
				headerPrint.add(titlePrint, constraints.colSpan(8));
			}
		} else if (currentReportType.equals(ReportsType.BAR)) {
			if(BarracudaLocale.getInstance().getLocaleStr().equals("de_DE") || BarracudaLocale.getInstance().getLocaleStr().equals("es_ES") ||BarracudaLocale.getInstance().getLocaleStr().equals("it_IT") || BarracudaLocale.getInstance().getLocaleStr().equals("sl_SI"))
			{
				headerPrint.add(titlePrint, constraints.colSpan(14));
			}
			else
			{
				headerPrint.add(titlePrint, constraints.colSpan(8));
			}
		} else if (currentReportType.equals(ReportsType.TREND)) {
			// Ten exact locale strings give the trend title a span of 10; every other locale uses
			// 5.
			if(BarracudaLocale.getInstance().getLocaleStr().equals("de_DE") || BarracudaLocale.getInstance().getLocaleStr().equals("es_ES")|| BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")
							|| BarracudaLocale.getInstance().getLocaleStr().equals("hr_HR") || BarracudaLocale.getInstance().getLocaleStr().equals("it_IT") || BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT")
							|| BarracudaLocale.getInstance().getLocaleStr().equals("sl_SI")|| BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI") || BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE")
							|| BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
			{
				headerPrint.add(titlePrint, constraints.colSpan(10));
			}
			else
			{
				headerPrint.add(titlePrint, constraints.colSpan(5));
			}
		} else {
			// Reached for daily, weekly, summary and any type not named above.
			headerPrint.add(titlePrint, constraints.colSpan(5));
		}

		// The reference print is added only for logbook (span 8) and for trend, pie and bar (span
		// 6). The daily and weekly branches add nothing even when a reference print is present.
		if (referenceMethodPrint != null && currentReportType == ReportsType.LOGBOOK) {
			headerPrint.add(referenceMethodPrint, constraints.colSpan(8));
		} else if (referenceMethodPrint == null && currentReportType == ReportsType.LOGBOOK) {
		}

		if (referenceMethodPrint != null && currentReportType == ReportsType.DAILY) {
		} else if (referenceMethodPrint == null && currentReportType == ReportsType.DAILY) {
		}

		if (referenceMethodPrint != null && currentReportType == ReportsType.WEEKLY) {
		} else if (referenceMethodPrint == null && currentReportType == ReportsType.WEEKLY) {
		}

		if (referenceMethodPrint != null && currentReportType == ReportsType.TREND) {
			headerPrint.add(referenceMethodPrint, constraints.colSpan(6));
		} else if (referenceMethodPrint == null && currentReportType == ReportsType.TREND) {
		}

		if (referenceMethodPrint != null && currentReportType == ReportsType.PIE) {

			headerPrint.add(referenceMethodPrint, constraints.colSpan(6));
		} else if (referenceMethodPrint == null && currentReportType == ReportsType.PIE) {
		}

		if (referenceMethodPrint != null && currentReportType == ReportsType.BAR) {

			headerPrint.add(referenceMethodPrint, constraints.colSpan(6));
		} else if (referenceMethodPrint == null && currentReportType == ReportsType.BAR) {
		}

		// Carb unit and latest A1c line for the logbook
		if (currentReportType == ReportsType.LOGBOOK) {
			LogBookController.getInstance().getLatestA1cValuesMap();

			// Latest A1c text and carb unit label are read from the shared model; either may be
			// null or empty, and then that part is left out.
			String a1cVal = ReportsGlobalModel.getInstance().getLatestA1c();

			String CarbVal = BarracudaUtils.getLocalizedCarbType(ReportsGlobalModel.getInstance().getCarbUnits());
			String latestA1cText = "                             ";

			String str12 = "";
			// Example: carb label "g" and A1c "6.5" give the LogCarbUnit text, " g", a run of
			// spaces, then "6.5". When only the A1c is present, the line starts with that run of
			// spaces.
			if (CarbVal != null && !CarbVal.isEmpty() && currentReportType == ReportsType.LOGBOOK) {
				str12 += "" + BarracudaLocale.getInstance().getString("LogCarbUnit") + " " + CarbVal;
			}

			if (a1cVal != null && !a1cVal.isEmpty() && currentReportType == ReportsType.LOGBOOK) {
				str12 += latestA1cText + a1cVal;
			}

			// The line and a second dotted rule are added only when at least one part has text, so
			// a logbook without carb units or A1c shows no empty row.
			if (!str12.isEmpty()) {
				TextPrint latestA1cTextTitle = new TextPrint(str12);
				latestA1cTextTitle.setFont(LogbookOutputFonts.ARIAL_PLAIN_12_FONT);
				latestA1cTextTitle.setColor(new Color(rgb));

				headerPrint.add(new LinePrint(4));
				headerPrint.add(latestA1cTextTitle, constraints.colSpan(8));
			}
		}

		// Tree order is identity block, legend, rule, title, optional reference print, then for
		// logbook the optional carb/A1c line.
		return headerPrint;
	}

	private Print patientSpecificHeader() {
		// Stays null when the user is not permanent and the model has no meter name, so the first
		// line then gets no meter text.
		String headerText = null;

		boolean hasUserName = false;
		String dobText = "";
		String instanceType = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType();
		boolean isApollo = false;
		if (instanceType.equals("Apollo-Barracuda")) {
			isApollo = true;
		}
		String meterName = ReportsGlobalModel.getInstance().getMeterName();
		String serialLabel = BarracudaLocale.getInstance().getString("Serial");
		String serialNumber = ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
		// check for patient name
		String patientName = ReportsGlobalModel.getInstance().getPatientName();
		// True only when the instance type equals one specific value and the patient name has
		// non-blank text. For non-permanent users it decides whether the date-of-birth/ID line
		// replaces the NameID text.
		if (isApollo && patientName != null && !patientName.trim().equals("")) {
			hasUserName = true;
		}
		// Permanent users always see the patient name, whatever the meter; the value is whatever
		// the model holds, possibly null.
		if (GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) {
			headerText = patientName;
		} else {
			if (meterName != null) {
				if (meterName.equals("AVATAR")) {
					// This meter name is replaced by a fixed label, followed by the serial label
					// and serial number.
					headerText = "DIDGET" + serialLabel + serialNumber;
				} else if (meterName.equals("CONTOUR USB") || (meterName.equals("CONTOUR Next USB"))) {
					// If a current patient is associated to the report, display
					// it.
					if (patientName != null && !patientName.trim().equals("")
					        && !patientName.equals(BarracudaLocale.getStr("Temporary") + " " + BarracudaLocale.getStr("Person"))) {
						// For the two USB names, a real patient name wins over the meter label.
						headerText = patientName;
					} else {
						// Reached when the patient name is blank or equals the localized
						// "Temporary" and "Person" texts joined by a space; the meter label plus
						// serial is shown instead.
						if (meterName.equals("CONTOUR Next USB")) {
							headerText = "CONTOUR Next USB" + serialLabel + serialNumber;
						} else {
							headerText = "CONTOUR USB" + serialLabel + serialNumber;
						}
					}
				} else if (meterName.contains("CONTOUR") && !meterName.equals("CONTOUR TS") && !meterName.equals("KARAJISHI TS")
				        && !meterName.equals("CONTOUR LINK") && !meterName.equals("CONTOUR XT") && !meterName.equals("CONTOUR NEXT EZ")
				        && !(meterName.equals("Contour Plus")) && !meterName.equals("CONTOUR NEXT Link")
				        && !meterName.equals("CONTOUR NEXT Link2i") && !meterName.equals("CONTOUR NEXT Link25")
				        && !meterName.equals("CONTOUR PLUS Link") && !meterName.equals("CONTOUR Next") && !(meterName.equals("CONTOUR NEXT Link 2.4"))
				        && !(meterName.equals("CONTOUR PLUS Link 2.4"))) {
					// Any other name containing this uppercase word, except the excluded list,
					// collapses to that single word plus serial. The contains test is
					// case-sensitive, so mixed-case names fall through to the else branch.
					meterName = "CONTOUR";
					headerText = meterName + serialLabel + serialNumber;
				} else {
					// Excluded and remaining names print as they are plus serial, except that two
					// link variants share one label and one other name is shortened.
					if (meterName.equals("CONTOUR NEXT Link2i") || meterName.equals("CONTOUR NEXT Link25")) {
						meterName = "CONTOUR NEXT Link";
					} else if (meterName.equals("Contour NEXT LIGHTNING")) {
						meterName = "Contour NEXT";
					} else if (meterName.equals("Contour Next Gen")) {
						meterName = "Contour Next Gen";

					}
					// Parts are joined with nothing in between, so any spacing or punctuation must
					// come from the Serial resource text.
					headerText = meterName + serialLabel + serialNumber;
				}
			}
		}

		// build the date string.
		if ((!GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) && !hasUserName) {
			// Temporary users without a name get only the DDate label here. In the same case the
			// second line below prints the NameID text, so this label is not shown.
			dobText = BarracudaUtils.getGUIResourceBundles().getString("DDate") + ": ";
		} else {
			// Permanent users and named users load the selected patient's stored details through
			// the people controller.
			PatientInformationDataObject patientDetails = PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation();
			if (patientDetails.getStrDateOfBirth() != null && !patientDetails.getStrDateOfBirth().trim().equals("")) {
				try {
					// The stored date is parsed with the database date format and reprinted with
					// the localized medium format. On ParseException the error is logged at debug
					// and dobText stays "", so the line shows the ID alone or nothing.
					String formatedDob = LDates.getMedDate().format(DateUtil.getdatabaseDateFormat().parse(patientDetails.getStrDateOfBirth()));
					dobText = BarracudaUtils.getGUIResourceBundles().getString("DDate") + ": " + formatedDob;
				} catch (ParseException e) {
					LOG.debug(e.getMessage(), e);
				}
			} else {
				// A blank or missing date of birth leaves the date part empty instead of printing
				// a bare label.
				dobText = "";
			}
		}

		// Built every time, but it reaches the output only in the branch below where the model ID
		// is non-null.
		String idText = BarracudaUtils.getGUIResourceBundles().getString("Id") + ": " + ReportsGlobalModel.getInstance().getID();

		TextPrint headerTextPrint = new TextPrint(headerText);
		headerTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_14_FONT);
		TextPrint dateTextPrint = null;
		// Second line: temporary users without a name get the NameID text; otherwise date and ID
		// when an ID exists, else the date text alone.
		if (!GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)
		        && !hasUserName) {
			dateTextPrint = new TextPrint(BarracudaLocale.getInstance().getString("NameID"));
		} else if (ReportsGlobalModel.getInstance().getID() != null) {
			// Date and ID are joined by one space; with an empty dobText the line starts with that
			// space.
			dateTextPrint = new TextPrint(dobText + " " + idText);

		} else {
			dateTextPrint = new TextPrint(dobText);
		}
		dateTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		GridPrintConstraints constraints = GridPrintConstraints.DEFAULT;

		GridPrint headerPrintTextGrid = new GridPrint();

		// A vertical gap of 3 is set before each of the two text rows, giving the bold name line
		// and the smaller date line a small separation.
		headerPrintTextGrid.setVgap(3);
		headerPrintTextGrid.add(headerTextPrint);
		headerPrintTextGrid.setVgap(3);
		headerPrintTextGrid.add(dateTextPrint);

		// The logo is located through a resource-bundle key and drawn at the icon's own pixel
		// size.
		ImageIcon panelImage = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("bayerlogo3")));
		Image img = panelImage.getImage();
		ImagePrint logoPrint = new ImagePrint(img, panelImage.getIconWidth(), panelImage.getIconHeight());
		GridPrint headerPatientSpecific = new GridPrint();
		// Text column on the left, logo right-aligned next to it, then a dotted rule with offset 4
		// carrying a column weight of 2.
		headerPatientSpecific.add(headerPrintTextGrid, constraints.colSpan(1));
		headerPatientSpecific.add(logoPrint, constraints.hAlignRight());
		headerPatientSpecific.add(new LinePrint(4), constraints.colWeight(2f));
		return headerPatientSpecific;
	}

	/** Builds the legend for the current report type */

	private Print getLegendPrint() {
		int rgb;
		Color legendColor;

		// Every legend variant is built on each call and one is chosen at the end by
		// currentReportType; icons and range strings are shared between variants.
		ImageIcon panelImage = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("Blood_Drop")));
		Image img = panelImage.getImage();
		ImagePrint legendBDPrint = new ImagePrint(img, panelImage.getIconWidth(), panelImage.getIconHeight());

		ImageIcon preMealSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre")));
		img = preMealSymbol.getImage();
		ImagePrint pre_mealBDPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon postMealSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post")));
		img = postMealSymbol.getImage();
		// Apart from the blood-drop and comment icons, each legend icon uses the pre-meal icon's
		// width and height, so all of them print at that one size whatever their own dimensions.
		ImagePrint post_mealBDPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());
		ImageIcon logbookSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon")));
		img = logbookSymbol.getImage();
		ImagePrint logbookSymbolBD = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon notesSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_notes_big")));
		img = notesSymbol.getImage();
		ImagePrint notes_authorBDPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon controlSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("controlicon_big")));
		img = controlSymbol.getImage();
		ImagePrint controlIconPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon deletedSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("deletedicon_big")));
		img = deletedSymbol.getImage();
		ImagePrint deletedIconPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon comment = new ImageIcon(ImagesRoot.class.getResource("Comment_Icon.gif"));
		img = comment.getImage();
		// The comment icon is loaded by a fixed file name instead of a bundle key and printed at
		// its own size.
		ImagePrint commentIconPrint = new ImagePrint(img, comment.getIconWidth(), comment.getIconHeight());

		ImageIcon lowSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("low_png_print")));
		img = lowSymbol.getImage();
		ImagePrint lowIconPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon targetSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("target_png_print")));
		img = targetSymbol.getImage();
		ImagePrint targetIconPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon highSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("highPngIcon")));
		img = highSymbol.getImage();
		ImagePrint highIconPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon fastingSymbol = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting")));
		img = fastingSymbol.getImage();
		ImagePrint fastingIconPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon Carb = new ImageIcon(ImagesRoot.class.getResource("Carb.png"));
		img = Carb.getImage();
		ImagePrint CarbhmPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		ImageIcon InsulinUnits = new ImageIcon(ImagesRoot.class.getResource("Insulin.png"));
		img = InsulinUnits.getImage();
		ImagePrint InsulinUnitsPrint = new ImagePrint(img, preMealSymbol.getIconWidth(), preMealSymbol.getIconHeight());

		GridPrint legendTextGrid = new GridPrint();
		GridPrintConstraints constraints = GridPrintConstraints.DEFAULT;
		// Grey for all legend labels, parsed from hex; legend titles use the darker title colour
		// defined further down.
		rgb = Integer.parseInt("676767", 16);
		legendColor = new Color(rgb);
		TextPrint legendTextPrint = null;

		// Symbol row used only for logbook: seven icon/label pairs, each an icon with span 1 and a
		// plain label with span 5.
		legendTextGrid.add(legendBDPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		legendTextGrid.add(legendTextPrint, constraints.colSpan(5));

		/*
		 * Fasting Legend:
		 */
		legendTextGrid.add(fastingIconPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Fasting"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		legendTextGrid.add(legendTextPrint, constraints.colSpan(5));

		legendTextGrid.add(pre_mealBDPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		legendTextGrid.add(legendTextPrint, constraints.colSpan(5));

		legendTextGrid.add(post_mealBDPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		legendTextGrid.add(legendTextPrint, constraints.colSpan(5));

		legendTextGrid.add(logbookSymbolBD, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Lbook"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		legendTextGrid.add(legendTextPrint, constraints.colSpan(5));

		legendTextGrid.add(controlIconPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("control"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		legendTextGrid.add(legendTextPrint, constraints.colSpan(5));

		legendTextGrid.add(deletedIconPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("deleted"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		legendTextGrid.add(legendTextPrint, constraints.colSpan(5));

		String lowVal = null;
		String targetVal = null;
		String highVal = null;
		// The high and low limits are integers from the shared ranges model; units is the display
		// string matched against the localized mg/dL label.
		GlucoseRangesModel grm = ReportsGlobalModel.getInstance().getGlucoseRangesModel();
		int hLevel = grm.getHighLevel();
		int lLevel = grm.getLowLevel();
		String units = grm.getBloodUnits();

		// Any units text other than the localized mg/dL string takes the mmol/L branch. Example
		// with low 70 and high 180: below "0 - 69", target "70 - 179", above "180 - 600", so the
		// three bands cover whole numbers without gaps.
		if (units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			highVal = BarracudaUtils.getGUIResourceBundles().getString("above_target") + " " + hLevel + " - " + 600 + " " + units;
			targetVal = BarracudaUtils.getGUIResourceBundles().getString("trtarget") + " " + lLevel + " - " + (hLevel - 1) + " " + units;
			lowVal = BarracudaUtils.getGUIResourceBundles().getString("below_target") + " " + 0 + " - " + (lLevel - 1) + " " + units;
		} else {
			// The converter returns text that is parsed to float. Bands are printed with one
			// decimal: a converted high of 10.0 gives a target top of 9.9, and a low of 3.9 gives
			// a below band of "0.0 - 3.8". The above band always ends at 33.3, and LNoFo turns
			// each number into the locale's decimal form.
			float hLevelmmol = Float.parseFloat(UnitsConverter.getConvertedValue(hLevel, BloodGlucoseUnitsType.MMOL_L, false));
			float lLevelmmol = Float.parseFloat(UnitsConverter.getConvertedValue(lLevel, BloodGlucoseUnitsType.MMOL_L, false));
			highVal = BarracudaUtils.getGUIResourceBundles().getString("above_target") + " " + LNoFo.numberToLocaleDecimalString(String.valueOf(hLevelmmol)) + " - "
			        + LNoFo.numberToLocaleDecimalString(String.valueOf("33.3")) + " " + units;
			targetVal = BarracudaUtils.getGUIResourceBundles().getString("trtarget") + " " + LNoFo.numberToLocaleDecimalString(String.valueOf(lLevelmmol))
			        + " - " + LNoFo.numberToLocaleDecimalString(String.valueOf(new DecimalFormat("0.0").format(hLevelmmol - 0.1))) + " " + units;
			lowVal = BarracudaUtils.getGUIResourceBundles().getString("below_target") + " " + LNoFo.numberToLocaleDecimalString(String.valueOf("0.0")) + " - "
			        + LNoFo.numberToLocaleDecimalString(String.valueOf(new DecimalFormat("0.0").format(lLevelmmol - 0.1))) + " " + units;

		}

		// Legend title and glucose ranges
		GridPrint legendGrid = new GridPrint();
		// Legend titles share the header title colour, so titles stand out from the grey labels.
		Color titleColor = new Color(Integer.parseInt("233E90", 16));

		// Of all report types, only logbook puts legendGrid in the final legend. Its title spans 4
		// columns, and the Swedish locale gets a bold 8-point title instead of 11.
		if (this.currentReportType == ReportsType.LOGBOOK) {
			legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Legend"));
            if ((BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE"))) {	
			 legendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_8_FONT);
          } else {
        	  legendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
          }
          legendTextPrint.setColor(titleColor);
			legendGrid.add(legendTextPrint, constraints.colSpan(4));
		} else if (this.currentReportType == ReportsType.WEEKLY) {
			legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Legend"));
             if ((BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE"))) {	
			 legendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_8_FONT);
          } else {
        	  legendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
          }
			legendTextPrint.setColor(titleColor);
			legendGrid.add(legendTextPrint, constraints.colSpan(8));
		} else {

			legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Legend"));
             if ((BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE"))) {	
			 legendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_8_FONT);
          } else {
        	  legendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
          }
			legendTextPrint.setColor(titleColor);
			legendGrid.add(legendTextPrint, constraints.colSpan(8));
			legendGrid.add(pre_mealBDPrint, constraints.colSpan(1));
			legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"));
			legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
			legendTextPrint.setColor(legendColor); // addgray color
			legendGrid.add(legendTextPrint, constraints.colSpan(5));

			legendGrid.add(post_mealBDPrint, constraints.colSpan(1));
			legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"));
			legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
			legendTextPrint.setColor(legendColor); // addgray color
			legendGrid.add(legendTextPrint, constraints.colSpan(5));
		}

		// A two-column spacer follows the title, then three range rows in low, target, high order,
		// each an icon with span 1 and a bold grey label with span 11.
		legendGrid.add(new TextPrint(" "), constraints.colSpan(2));

		legendGrid.add(lowIconPrint, constraints.colSpan(1));
		TextPrint gridLowTextPrint = new TextPrint(lowVal);
		gridLowTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		gridLowTextPrint.setColor(legendColor); // addgray color
		legendGrid.add(gridLowTextPrint, constraints.colSpan(11));

		legendGrid.add(targetIconPrint, constraints.colSpan(1));
		TextPrint gridTargetTextPrint = new TextPrint(targetVal);
		gridTargetTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		gridTargetTextPrint.setColor(legendColor); // addgray color

		legendGrid.add(gridTargetTextPrint, constraints.colSpan(11));

		legendGrid.add(highIconPrint, constraints.colSpan(1));
		TextPrint gridAboveTextPrint = new TextPrint(highVal);
		gridAboveTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		gridAboveTextPrint.setColor(legendColor); // addgray color
		legendGrid.add(gridAboveTextPrint, constraints.colSpan(11));

		// Manual-entry row: notes, carb and insulin pairs with the usual spans 1 and 5, and for
		// logbook also the comment icon with a bold label and a trailing span-18 spacer.
		GridPrint manualEntryGrid = new GridPrint();
		manualEntryGrid.add(notes_authorBDPrint, constraints.colSpan(1));
		
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("ManualEntry"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		manualEntryGrid.add(legendTextPrint, constraints.colSpan(5));

		manualEntryGrid.add(CarbhmPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("CarbEntry"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		manualEntryGrid.add(legendTextPrint, constraints.colSpan(5));

		manualEntryGrid.add(InsulinUnitsPrint, constraints.colSpan(1));
		legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("InsulinEntry"));
		legendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		legendTextPrint.setColor(legendColor); // addgray color
		manualEntryGrid.add(legendTextPrint, constraints.colSpan(5));

		if (currentReportType == ReportsType.LOGBOOK) {
			legendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("comments"));
			legendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
			legendTextPrint.setColor(legendColor); // addgray color

			manualEntryGrid.add(commentIconPrint, constraints.colSpan(1));
			manualEntryGrid.add(legendTextPrint, constraints.colSpan(5));

			manualEntryGrid.add(new TextPrint(" "), constraints.colSpan(18));

		}

		/** Weekly Report */
		GridPrint weeklyLegendGrid = new GridPrint();

		// Weekly legend keeps the title font at 11 points in every locale, unlike the logbook
		// title, which shrinks for Swedish.
		TextPrint WeeklyLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Legend"));
		WeeklyLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
		WeeklyLegendTextPrint.setColor(titleColor);
		weeklyLegendGrid.add(WeeklyLegendTextPrint, constraints.colSpan(8));

		weeklyLegendGrid.add(legendBDPrint, constraints.colSpan(1));
		WeeklyLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"));
		WeeklyLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		WeeklyLegendTextPrint.setColor(legendColor); // addgray color
		weeklyLegendGrid.add(WeeklyLegendTextPrint, constraints.colSpan(5));

		// Spacer between the blood-glucose entry and the range rows, matching the two-column
		// spacer in the logbook grid.
		weeklyLegendGrid.add(new TextPrint(" "), constraints.colSpan(2));

		weeklyLegendGrid.add(lowIconPrint, constraints.colSpan(1));
		TextPrint WeeklyGridLowPrint = new TextPrint(lowVal);
		WeeklyGridLowPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		WeeklyGridLowPrint.setColor(legendColor); // addgray color
		weeklyLegendGrid.add(WeeklyGridLowPrint, constraints.colSpan(11));

		weeklyLegendGrid.add(targetIconPrint, constraints.colSpan(1));
		WeeklyGridLowPrint = new TextPrint(targetVal);
		WeeklyGridLowPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		WeeklyGridLowPrint.setColor(legendColor); // addgray color
		weeklyLegendGrid.add(WeeklyGridLowPrint, constraints.colSpan(11));

		weeklyLegendGrid.add(highIconPrint, constraints.colSpan(1));
		WeeklyGridLowPrint = new TextPrint(highVal);
		WeeklyGridLowPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		WeeklyGridLowPrint.setColor(legendColor); // addgray color
		weeklyLegendGrid.add(WeeklyGridLowPrint, constraints.colSpan(11));

		/** Legend title with glucose ranges only */

		GridPrint rangeLegendGrid = new GridPrint();

		// Range-only block shared by daily, summary, bar, pie, trend, blood sugar, carb and
		// insulin: title span 4, spacer span 2, then the same three range rows.
		TextPrint rangeLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Legend"));
		rangeLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
		rangeLegendTextPrint.setColor(titleColor);
		rangeLegendGrid.add(rangeLegendTextPrint, constraints.colSpan(4));

		rangeLegendGrid.add(new TextPrint(" "), constraints.colSpan(2));

		rangeLegendGrid.add(lowIconPrint, constraints.colSpan(1));
		rangeLegendTextPrint = new TextPrint(lowVal);
		rangeLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		rangeLegendTextPrint.setColor(legendColor); // addgray color
		rangeLegendGrid.add(rangeLegendTextPrint, constraints.colSpan(11));

		rangeLegendGrid.add(targetIconPrint, constraints.colSpan(1));
		rangeLegendTextPrint = new TextPrint(targetVal);
		rangeLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		rangeLegendTextPrint.setColor(legendColor); // addgray color
		rangeLegendGrid.add(rangeLegendTextPrint, constraints.colSpan(11));

		rangeLegendGrid.add(highIconPrint, constraints.colSpan(1));
		rangeLegendTextPrint = new TextPrint(highVal);
		rangeLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		rangeLegendTextPrint.setColor(legendColor); // addgray color
		rangeLegendGrid.add(rangeLegendTextPrint, constraints.colSpan(11));

		/** Daily Report */

		GridPrint dailyLegendGrid = new GridPrint();

		// Daily symbol row: blood glucose, fasting, before meal and after meal. The last label
		// spans 24 columns so it fills the rest of the row.
		dailyLegendGrid.add(legendBDPrint, constraints.colSpan(1));
		TextPrint dailyLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"));
		dailyLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		dailyLegendTextPrint.setColor(legendColor); // addgray color
		dailyLegendGrid.add(dailyLegendTextPrint, constraints.colSpan(5));

		dailyLegendGrid.add(fastingIconPrint, constraints.colSpan(1));
		dailyLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Fasting"));
		dailyLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		dailyLegendTextPrint.setColor(legendColor); // addgray color
		dailyLegendGrid.add(dailyLegendTextPrint, constraints.colSpan(5));

		dailyLegendGrid.add(pre_mealBDPrint, constraints.colSpan(1));
		dailyLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"));
		dailyLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		dailyLegendTextPrint.setColor(legendColor); // addgray color
		dailyLegendGrid.add(dailyLegendTextPrint, constraints.colSpan(5));

		dailyLegendGrid.add(post_mealBDPrint, constraints.colSpan(1));
		dailyLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"));
		dailyLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		dailyLegendTextPrint.setColor(legendColor); // addgray color
		dailyLegendGrid.add(dailyLegendTextPrint, constraints.colSpan(24));

		/** Summary Report */

		GridPrint summaryLegendGrid = new GridPrint();
		// Summary symbol row for summary, bar and pie: fasting, before meal and after meal, with
		// the last label spanning 30.
		summaryLegendGrid.add(fastingIconPrint, constraints.colSpan(1));
		TextPrint summaryLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Fasting"));
		summaryLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		summaryLegendTextPrint.setColor(legendColor); // addgray color
		summaryLegendGrid.add(summaryLegendTextPrint, constraints.colSpan(5));

		summaryLegendGrid.add(pre_mealBDPrint, constraints.colSpan(1));
		summaryLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"));
		summaryLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		summaryLegendTextPrint.setColor(legendColor); // addgray color
		summaryLegendGrid.add(summaryLegendTextPrint, constraints.colSpan(5));

		summaryLegendGrid.add(post_mealBDPrint, constraints.colSpan(1));
		summaryLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"));
		summaryLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		summaryLegendTextPrint.setColor(legendColor); // addgray color
		summaryLegendGrid.add(summaryLegendTextPrint, constraints.colSpan(30));

		/** Trend Report */

		GridPrint trendLegendGrid = new GridPrint();
		// Trend symbol row for trend, blood sugar, carb and insulin: six entries, with the carb
		// and insulin labels widened to span 8.
		trendLegendGrid.add(legendBDPrint, constraints.colSpan(1));
		TextPrint trendLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"));
		trendLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		trendLegendTextPrint.setColor(legendColor); // addgray color
		trendLegendGrid.add(trendLegendTextPrint, constraints.colSpan(5));

		trendLegendGrid.add(fastingIconPrint, constraints.colSpan(1));
		trendLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("Fasting"));
		trendLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		trendLegendTextPrint.setColor(legendColor); // addgray color
		trendLegendGrid.add(trendLegendTextPrint, constraints.colSpan(5));

		trendLegendGrid.add(pre_mealBDPrint, constraints.colSpan(1));
		trendLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"));
		trendLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		trendLegendTextPrint.setColor(legendColor); // addgray color
		trendLegendGrid.add(trendLegendTextPrint, constraints.colSpan(5));

		trendLegendGrid.add(post_mealBDPrint, constraints.colSpan(1));
		trendLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"));
		trendLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		trendLegendTextPrint.setColor(legendColor); // addgray color
		trendLegendGrid.add(trendLegendTextPrint, constraints.colSpan(5));

		trendLegendGrid.add(CarbhmPrint, constraints.colSpan(1));
		trendLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("CarbEntry"));
		trendLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		trendLegendTextPrint.setColor(legendColor); // addgray color
		trendLegendGrid.add(trendLegendTextPrint, constraints.colSpan(8));

		trendLegendGrid.add(InsulinUnitsPrint, constraints.colSpan(1));
		trendLegendTextPrint = new TextPrint(BarracudaUtils.getGUIResourceBundles().getString("InsulinEntry"));
		trendLegendTextPrint.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		trendLegendTextPrint.setColor(legendColor); // addgray color
		trendLegendGrid.add(trendLegendTextPrint, constraints.colSpan(8));

		// Assemble the legend for the current report type
		GridPrint legendTotalGrid = new GridPrint();
		constraints.colWidth(20);

		// Chooses the variant. Logbook stacks the title-and-range grid, the symbol row and the
		// manual-entry row, separated by empty rows with a vertical gap of 10. Weekly uses its
		// grid alone, and the other named types stack the range block over their symbol row.
		if (currentReportType == ReportsType.LOGBOOK) {
			legendTotalGrid.add(legendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(legendTextGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(manualEntryGrid);
		} else if (currentReportType == ReportsType.WEEKLY) {
			// Weekly is the only variant that adds a single grid with no spacer rows.
			legendTotalGrid.add(weeklyLegendGrid);
		} else if (currentReportType == ReportsType.DAILY) {

			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);

			legendTotalGrid.add(dailyLegendGrid);
		} else if (currentReportType == ReportsType.SUMMARY) {
			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(summaryLegendGrid);
		} else if (currentReportType == ReportsType.BAR) {

			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);

			legendTotalGrid.add(summaryLegendGrid);
		} else if (currentReportType == ReportsType.PIE) {

			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);

			legendTotalGrid.add(summaryLegendGrid);
		} else if (currentReportType == ReportsType.TREND) {

			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(trendLegendGrid);
		} else if (currentReportType == ReportsType.BLOODSUGAR) {

			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(trendLegendGrid);
		} else if (currentReportType == ReportsType.CARB) {

			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(trendLegendGrid);
		} else if (currentReportType == ReportsType.INSULIN) {

			legendTotalGrid.add(rangeLegendGrid);
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(new TextPrint(""));
			legendTotalGrid.setVgap(10);
			legendTotalGrid.add(trendLegendGrid);
		}

		// Any report type not named in the chain, including null, gets an empty grid, so the
		// header then shows the background row with no legend content.
		return legendTotalGrid;
	}

	/**
	 * Page label whose text comes from the localized PageOfMF message pattern instead of the
	 * library default.
	 */
	private class BarracudaPageNumberPrint extends PageNumberPrint {

		public BarracudaPageNumberPrint(PageNumber number) {
			super(number);
		}

		@Override
		protected String getLabelText(int page, int totalPages) {
			// The library's page index starts at 0, hence the +1: the first of three pages passes
			// 1 and 3. MessageFormat formats both numbers with the locale's grouping, so large
			// totals may show separators.
			return MessageFormat.format(BarracudaLocale.getStr("PageOfMF"), page + 1, totalPages);
		}

	}

	/**
	 * Painter for one horizontal dashed line, one pixel high, across the width the iterator
	 * receives.
	 */
	private class LinePainter extends FixSizePainter {

		/**
		 * Step in pixels between the starts of dashes; 2 unless a constructor sets it.
		 */
		private int offset = 2;

		public LinePainter(int width, int offset) {
			super(width, 1);
			this.offset = offset;
		}

		public LinePainter(int width) {
			super(width, 1);
		}

		public void paint(Graphics g, int x, int y) {
			// Dashes use the same hex colour as the header title.
			g.setColor(new Color(Integer.parseInt("233E90", 16)));
			// Each pass draws a two-pixel segment from i to i+1. With offset 2 the segments touch
			// and make a solid line; with offset 4 they alternate two pixels drawn and two blank.
			for (int i = x; i < super.getWidth(); i += offset) {
				g.drawLine(i, y, i + 1, y);
			}
		}

	}

	/**
	 * Print iterator that hands out exactly one painter, so the line never splits across pages.
	 */
	private class LinePrintIterator implements PrintIterator {
		private boolean available = true;
		private int offset = 2;

		public LinePrintIterator() {

		}

		public LinePrintIterator(int offset) {

			this.offset = offset;
		}

		public boolean hasNext() {
			return available;
		}

		public Painter getNext(Graphics g, int width, int height) {
			// Clearing the flag before returning makes hasNext false afterwards, which ends
			// iteration after the single painter; the painter takes the full width offered.
			available = false;
			return new LinePainter(width, offset);
		}

	}

	/**
	 * Simply paints a line
	 */
	private class LinePrint implements Print {
		/**
		 * Offset passed to each painter; the default 2 gives a solid rule and 4 gives a dotted
		 * one.
		 */
		private int offset = 2;

		public LinePrint() {

		}

		public LinePrint(int offset) {

			this.offset = offset;
		}

		public Dimension getPreferredSize(Graphics canvas) {
			// Reports a 2 by 2 preferred size, so the line takes little space in its grid cell;
			// the width actually painted comes from the iterator call.
			return new Dimension(2, 2);
		}

		public PrintIterator getPrintIterator() {
			// A new iterator per call resets the one-shot flag, so the same LinePrint instance can
			// be printed again on every page.
			return new LinePrintIterator(offset);
		}
	}
}
