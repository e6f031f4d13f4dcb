/*
 * Checks the GUI resource bundle under the US locale. Every key read through the throwing
 * getString must exist. Every value that is a lone image file name must resolve beside ImagesRoot.
 * The two unit labels must equal the stored constants, and the default time-period boundaries must
 * parse as times. A second test requires an LLabel given literal text to keep it through a locale
 * refresh.
 */
package com.jalnenor.barracuda.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

/** Every screen reads its labels and icons from the GUI bundle; the strict look-ups throw on a missing key. */
public class GuiBundleTest {

	/** The keys that the code reads with ResourceBundle.getString, which throws when a key is missing. */
	private static final String STRICT_KEYS = "AboveTarget above_target AfterMeal aftermeal Afternoon allfilesfilter AM "
			+ "ARIAL Arial ArialB Avg AvgReading barchart bAssign bayerlogo bayerlogo2 bayerlogo3 bChgMet BeforeMeal "
			+ "beforemeal BelowTarget below_target BloodGlucose BloodSugar BloodSugarReading Blood_Drop bReassign "
			+ "bsErrorTitle btnHome buzzeroff buzzeron calender Cancel CancelChanges canceltooltip CarbEntry "
			+ "CarbEntryTooltip CarbInsulinChartYaxisRight CarbsChkBox comments Comment_Icon.gif control controlicon "
			+ "controlicon_big copyright currentdatetime DATAANALYSIS datasummary DATE DayOfWeek DB01 DB02 DB03 DB04 "
			+ "DB05 DB06 DB07 DB10 DB11 DB12 DB13 DDate deleted deletedicon deletedicon_big desktoptooltip details "
			+ "detailstooltip disable dottedline_nav doublethumbs_high doublethumbs_low dupperson Earlyam emptyrowtext "
			+ "enable Evening exportcsv_gry exportcsv_off exportcsv_on exportcsv_x export_gry export_off export_on "
			+ "export_x Fasting fasting filename filetype Firstname Friday GE03 glucoerr glucofactsICONsm HbA1cReading "
			+ "headerHigh_hyper_Low_hypo highPngIcon highReading hist_desmall HtmlAverageTag HtmlStdDeviationTag "
			+ "Hyper_Individual_Image hyper_left_image hyper_middle_image hyper_right_image Hypo_Individual_Image "
			+ "hypo_left_image hypo_middle_image hypo_right_image icon_calendar icon_delete_person icon_fasting Id "
			+ "IDNum importAsDuplicate importLastFirstName InsulinEntry InsulinEntryTooltip InvData IO03 labelText "
			+ "last2Months last2Weeks last3Months lastMonth Lastname lastWeek Lbook Legend lineThumbImg list listtooltip "
			+ "localeselectdilogtitle logbookIcon lookin lowReading low_png low_png_print ManualEntry ManualMessage "
			+ "ManulaTitle Max Maximum_mgdl Maximum_mmol Max_mmol Message MeterInfohigh MeterInfolow meterSettingInvalid "
			+ "meter_medium_tilted meter_tilted_small mg/dl mgdL MG_DL Midday Min Minimum_mgdl Minimum_mmol minusSign "
			+ "Min_mmol mmol/L mmolL MMOL_L modified Monday Morning name newfolder newtooltip NewTrendBloodSugarRanges "
			+ "NewTrendBloodSugarValue Night Nodatafound noMarkOfMark noMarkOfNo NoOfReadings ok one_sided_high_thumb_img "
			+ "one_sided_low_thumb_img open opentooltip Overall PanelmanualNo pdfPrintDAHeaderAnalysis "
			+ "pdfPrintDAHeaderData PeopleCreated piechart pie_desmall plb_blank plb_notes_big plb_post plb_post_tbl "
			+ "plb_pre plb_pre_tbl plusSign PM postmealalarmoff postmealalarmon PR01 print_gry print_mini_off print_off "
			+ "print_on print_x RD01 redalert refresh Saturday save savein savetooltip selectDateAndTimeFormat Serial2 "
			+ "SettingCardTimePeriod simple_print_off simple_print_on simple_print_x size sPlasma StandardDay "
			+ "StandardWeek StdDeviation strcancel Summary SummaryBar SummaryPie Sunday tab_meter_on tab_profile_on "
			+ "tab_reports_on tab_settings_off Target target targetRangeErrorTitle target_png_print thumb_blank "
			+ "Thursday TimeofDay titleabout Trends trtarget Tuesday uptooltip UserGuideIcon Version view warning1 "
			+ "warning2 warning3 warning4 warning5 warning6 warning7 Wednesday Weekdays Weekends yellowalert";

	@Test
	public void strictKeysResolveAndImagesExist() throws Exception {
		// Locale.setDefault changes the JVM-wide default, so it also holds for tests that run
		// after this one in the same JVM.
		Locale.setDefault(Locale.US);
		ResourceBundle bundle = BarracudaUtils.getGUIResourceBundles();
		// Keys are separated only by single spaces, so mg/dl and Comment_Icon.gif are each one
		// key. Any missing key makes getString throw MissingResourceException, which fails the
		// test before the image checks run.
		for (String key : STRICT_KEYS.split(" ")) {
			bundle.getString(key);
		}
		// every value that names an image file must name one that is shipped
		for (String key : bundle.keySet()) {
			String value = bundle.getString(key);
			// The whole value must be one space-free token ending in .png, .gif, .GIF or .jpg. A
			// value such as logo.png is checked; a sentence that mentions a file, or a .PNG or
			// .jpeg value, is skipped.
			if (value.matches("[^ ]+\\.(png|gif|GIF|jpg)")) {
				// Class.getResource resolves a relative name against the ImagesRoot package, so
				// each named image must sit in that package's folder.
				assertNotNull(key + "=" + value, ImagesRoot.class.getResource(value));
			}
		}
		// values compared with stored units and parsed as numbers
		assertEquals(IBarracudaConstants.BG_UNIT_DEFAULT, bundle.getString("mgdL"));
		assertEquals(IBarracudaConstants.DEFAULTUOM, bundle.getString("mmolL"));
		// BarracudaLocale.getStr reads this key by its own route. parseInt throws
		// NumberFormatException unless the value is a plain integer such as 12.
		Integer.parseInt(BarracudaLocale.getStr("NodatafoundFontSize"));
		// the default time-period boundaries come from the bundle and are parsed as times
		TimePeriodRangesModel periods = new TimePeriodRangesModel();
		// Each map value is cast to Iterable, so every entry must be a collection of time strings.
		// parse throws ParseException on one that does not fit HH:mm:ss. SimpleDateFormat is
		// lenient by default, so 25:00:00 still passes; only the shape is checked.
		TimePeriodRangeController.getInstance().initializeTimeValueMap(periods);
		for (Object times : periods.getTimePeriods().values()) {
			for (Object time : (Iterable<?>) times) {
				new SimpleDateFormat("HH:mm:ss").parse((String) time);
			}
		}
	}

	@Test
	public void literalLabelTextStaysWhenTheLocaleChanges() {
		LLabel label = new LLabel();
		label.setTextString("Jane Doe");
		// Calls the label's locale refresh directly, without switching any locale. Text given
		// through setTextString must come through it unchanged.
		label.localeUpdated();
		assertEquals("Jane Doe", label.getText());
	}
}
