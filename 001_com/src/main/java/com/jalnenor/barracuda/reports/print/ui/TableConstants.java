/*
 * Holds the shared colours, AWT fonts, iText PDF fonts and localized column headings that report
 * printing and PDF table code read through public static fields. Class initialization runs in
 * textual order: font files are registered first, then UNICODE_FONT is chosen from the current
 * locale, then every PDF font is built on it, and last one instance is registered as a locale
 * observer. On a locale change, update() rebuilds the heading arrays and picks a new base font.
 * For three specific locales it also rebuilds the PDF fonts. Every field is static and mutable, so
 * a setter call or a rebuild is seen by every caller that reads the field afterwards.
 */
package com.jalnenor.barracuda.reports.print.ui;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * This provides all the Constants required for the creation of Data Tables.
 */

public class TableConstants implements IGUIBarracudaConstants, Observer, Localized {

	// the fonts must be registered before the base font is looked up below
	static {
		registerFont();
	}

	/**
	 * Deliberately has no initializer. The static block above has already run registerFont(),
	 * which may set this to true, and an explicit "= false" here would run afterwards in textual
	 * order and overwrite that result.
	 */
	public static boolean fontPresentInOS;
	// Logger instance
	private final static Logger LOG = Logger.getLogger(TableConstants.class);

	/**
	 * Resolved once during class initialization, from the locale current at that moment. Each PDF
	 * font below captures this reference when it is built, so later reassignment only reaches
	 * those fonts if reInitStaticVar() rebuilds them.
	 */
	public static BaseFont UNICODE_FONT = getBaseFont();

	/**
	 * Plain int codes with distinct values 1, 2 and 3.
	 */
	public static final int IMAGE_PRE = 1;
	public static final int IMAGE_POST = 2;
	public static final int IMAGE_ALL = 3;
	public static final Color COLOR_LIGHT = Color.white;
	public static final Color COLOR_DARK = new Color(211, 211, 211); // light grey
	public static final Color LINE_COLOR_LIGHT = Color.LIGHT_GRAY.darker();
	public static final Color LINE_COLOR_DARK = Color.BLACK;
	public static final Color EVEN_STRIPE_COLOR = new Color(220, 220, 220);
	public static final Color ODD_STRIPE_COLOR = null; // leave the odd row transparent
	public static final Color COLOR_DARK_BLUE = new Color(1, 50, 121); // dark blue

	/**
	 * Base size for the table fonts below; they are built once, so changing this value later does
	 * not resize them.
	 */
	private static int fontSize = 12;
	private static int fontType = Font.PLAIN;

	private static String fontFamily = "Arial";

	public static Font firstColumnFont = new Font(fontFamily, Font.PLAIN,
			fontSize);
	public static Font cellFont = new Font(fontFamily, fontType, fontSize);
	/**
	 * One point larger than the cell font, giving 13 with the default size of 12.
	 */
	public static Font headerFont = new Font(fontFamily, Font.PLAIN,
			fontSize + 1);
	public static Font spanHeaderFont = new Font(fontFamily, Font.PLAIN,
			fontSize + 1);
	public static Font summaryFont = new Font(fontFamily, Font.PLAIN, fontSize);
	public static Font PRINT_HEADER_NAME_FONT = new Font(fontFamily, Font.BOLD,
			14);
	public static Font PRINT_SUB_HEADER_FONT = new Font(fontFamily, Font.BOLD,
			10);
	public static Font PRINT_LEGEND_TITLE = new Font(fontFamily, Font.BOLD, 11);
	public static Font PRINT_LEGEND_TITLE2 = new Font(fontFamily, Font.BOLD, 8);
	public static Font PRINT_LEGEND = new Font(fontFamily, Font.PLAIN, 10);
	public static Font PRINT_REF_METHOD_FONT = new Font(fontFamily,
			Font.ITALIC, 10);
	public static Font PRINT_TABLE_HEADER_FONT = new Font(fontFamily,
			Font.PLAIN, 12);
	public static Font PRINT_LOGBOOK_DATA_FONT = new Font(fontFamily, Font.PLAIN,
			10);
	public static Font PRINT_OTHER_FONT = new Font(fontFamily, Font.PLAIN,
			7);
	public static Font PRINT_9_FONT = new Font(fontFamily, Font.PLAIN,
			9);
	public static Font PRINT_8_FONT = new Font(fontFamily, Font.PLAIN,
			8);
	public static Font PRINT_LOGBOOK_COLUMN_HEADER_FONT = new Font(fontFamily,
			Font.PLAIN, 10);
	public static Font PRINT_LOGBOOK_ROW_HEADER_FONT = new Font(fontFamily,
			Font.PLAIN, 10);
	public static Font PRINT_SUMMARY_TABLE_DATA_FONT = new Font(fontFamily,
			Font.PLAIN, 10);
	public static Font PRINT_LOGBOOK_SUMMARY_TITLE_FONT = new Font(fontFamily,
			Font.PLAIN, 11);

	public static Font PRINT_TABLE_DATA_FONT = new Font(fontFamily, Font.PLAIN,
			10);
	public static Font PRINT_TABLE_COLUMN_HEADER_FONT = new Font(fontFamily,
			Font.BOLD, 10);

	/**
	 * FONTS FOR PDF START
	 **/
	public static Font footerFont = new Font(fontFamily, Font.PLAIN, 6);

	/**
	 * iText style codes used in these fonts are 0 for normal, 1 for bold and 2 for italic. Colours
	 * are parsed from hex with radix 16, so "233E90" becomes 0x233E90 = 2309776, which
	 * java.awt.Color splits into red 35, green 62 and blue 144, fully opaque.
	 */
	public static com.lowagie.text.Font _pdf_11pt_Bold_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 11, 1, new Color(Integer.parseInt("233E90", 16)));
	public static com.lowagie.text.Font _pdf_9pt_Bold_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 1, new Color(Integer.parseInt("233E90", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Bold_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 1, new Color(Integer.parseInt("233E90", 16)));
	public static com.lowagie.text.Font _pdf_11pt_Plain_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 11, 0, new Color(Integer.parseInt("233E90", 16)));
	/**
	 * "000" parses to 0, so this and the other "000" fonts are opaque black.
	 */
	public static com.lowagie.text.Font _pdf_11pt_Bold_Black = new com.lowagie.text.Font(
			UNICODE_FONT, 11, 1, new Color(Integer.parseInt("000", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Bold_Black = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 1, new Color(Integer.parseInt("000", 16)));
	/**
	 * "FFFFFF" is white.
	 */
	public static com.lowagie.text.Font _pdf_10pt_Plain_White_FFF = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 0, new Color(Integer.parseInt("FFFFFF", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Bold_White_FFF = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 1, new Color(Integer.parseInt("FFFFFF", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Plain_Blue_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 9, 0, new Color(Integer.parseInt("233E90", 16)));
	public static com.lowagie.text.Font _pdf_9pt_Plain_Blue_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 9, 0, new Color(Integer.parseInt("233E90", 16)));
	public static com.lowagie.text.Font _pdf_8pt_Plain_Blue_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 0, new Color(Integer.parseInt("233E90", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Bold_Blue_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 1, new Color(Integer.parseInt("233E90", 16)));
	public static com.lowagie.text.Font _pdf_9pt_Bold_Blue_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 9, 1, new Color(Integer.parseInt("233E90", 16)));

	public static com.lowagie.text.Font _pdf_14pt_Bold_Black_000 = new com.lowagie.text.Font(
			UNICODE_FONT, 14, 1, new Color(Integer.parseInt("000", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Plain_Black_000 = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 0, new Color(Integer.parseInt("000", 16)));
	public static com.lowagie.text.Font _pdf_8pt_Plain_Black_000 = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 0, new Color(Integer.parseInt("000", 16)));
	public static com.lowagie.text.Font _pdf_7pt_Plain_Black_000 = new com.lowagie.text.Font(
			UNICODE_FONT, 7, 0, new Color(Integer.parseInt("000", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Plain_Gray_676767 = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 0, new Color(Integer.parseInt("676767", 16)));
	public static com.lowagie.text.Font _pdf_9pt_Plain_Gray_676767 = new com.lowagie.text.Font(
			UNICODE_FONT, 9, 0, new Color(Integer.parseInt("676767", 16)));
	public static com.lowagie.text.Font _pdf_8pt_Plain_Gray_676767 = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 0, new Color(Integer.parseInt("676767", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Bold_Gray_676767 = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 1, new Color(Integer.parseInt("676767", 16)));
	public static com.lowagie.text.Font _pdf_8pt_Bold_Grey_4D4D4D = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 1, new Color(Integer.parseInt("4D4D4D", 16)));
	public static com.lowagie.text.Font _pdf_8pt_Normal_Grey_4D4D4D = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 0, new Color(Integer.parseInt("4D4D4D", 16)));
	public static com.lowagie.text.Font _pdf_6pt_Normal_Grey_4D4D4D = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 0, new Color(Integer.parseInt("4D4D4D", 16)));

	public static com.lowagie.text.Font _pdf_11pt_Bold_Black_000 = new com.lowagie.text.Font(
			UNICODE_FONT, 11, 1, new Color(Integer.parseInt("000", 16)));
	/**
	 * The red fonts take Color.RED directly instead of a parsed hex value.
	 */
	public static com.lowagie.text.Font _pdf_11pt_Bold_Red = new com.lowagie.text.Font(
			UNICODE_FONT, 11, 1, Color.RED);
	public static com.lowagie.text.Font _pdf_9pt_Bold_Red = new com.lowagie.text.Font(
			UNICODE_FONT, 9, 1, Color.RED);
	public static com.lowagie.text.Font _pdf_8pt_Bold_Red = new com.lowagie.text.Font(
			UNICODE_FONT, 8, 1, Color.RED);
	public static com.lowagie.text.Font _pdf_7pt_Bold_Red = new com.lowagie.text.Font(
			UNICODE_FONT, 7, 1, Color.RED);
	public static com.lowagie.text.Font _pdf_6pt_Bold_Red = new com.lowagie.text.Font(
			UNICODE_FONT, 6, 1, Color.RED);
	public static com.lowagie.text.Font _pdf_9pt_Italic_Black_000 = new com.lowagie.text.Font(
			UNICODE_FONT, 9, 2, new Color(Integer.parseInt("000", 16)));
	public static com.lowagie.text.Font _pdf_10pt_Italic_Blue_233E90 = new com.lowagie.text.Font(
			UNICODE_FONT, 10, 2, new Color(Integer.parseInt("233E90", 16)));

	/**
	 * Same radix-16 parsing as the PDF fonts, giving red 209, green 213 and blue 224.
	 */
	public static Color _color_blue_D1D5E0 = new Color(
			Integer.parseInt("D1D5E0", 16));
	public static Color _color_blue_404293 = new Color(64, 66, 147);
	public static Color headerColor = new Color(216, 229, 252);
	public static Color _color_grey_C4D7E4 = new Color(196, 215, 228);
	public static Color _color_blue_233E90 = new Color(
			Integer.parseInt("233E90", 16));
	
	/**
	 * Must stay below the declaration of _color_blue_233E90, because static fields initialize in
	 * textual order and this reads that value. With factor 0.1, red 35 becomes round(38.5) = 39,
	 * green 62 becomes round(68.2) = 68 and blue 144 becomes round(158.4) = 158.
	 */
	public static Color _color_blue_233E90_lighter = lighter(_color_blue_233E90,0.1);
	public static Color _color_grey_4D4D4D = new Color(215, 215, 215);

	public static Font _11pt_BOLD_233E90 = new Font(fontFamily, Font.BOLD, 11);
	
	public static Font PRINT_LEGEND_BOLD = new Font(fontFamily, Font.BOLD, 10);	
	/**
	 * These aliases share the same Font objects as the PRINT_ fields. Reassigning a PRINT_ field
	 * later does not update the alias.
	 */
	public static Font PDF_LOGBOOK_DATA_FONT = PRINT_LOGBOOK_DATA_FONT;
	public static Font PDF_LOGBOOK_COLUMN_HEADER_FONT = PRINT_LOGBOOK_COLUMN_HEADER_FONT;
	public static Font PDF_LOGBOOK_ROW_HEADER_FONT = PRINT_LOGBOOK_ROW_HEADER_FONT;

	/**
	 * Built from whatever locale is active at class initialization. localeUpdated() replaces the
	 * whole array, so a caller that kept a reference to the old array keeps the old strings.
	 */
	public static String[] TREND_DATAANALYSIS_TABLE_HEADER = {
			BarracudaLocale.getInstance().getString("DATAANALYSIS"),
			BarracudaLocale.getInstance().getString("NoOfReadings"),
			BarracudaLocale.getInstance().getString("Average"),
			BarracudaLocale.getInstance().getString("StdDeviation"),
			BarracudaLocale.getInstance().getString("AboveTarget"),
			BarracudaLocale.getInstance().getString("Target"),
			BarracudaLocale.getInstance().getString("BelowTarget"),
			BarracudaLocale.getInstance().getString("DataMin"),
			BarracudaLocale.getInstance().getString("DataMax") };
	/**
	 * Eleven entries: the analysis label, seven weekdays, then the weekday, weekend and overall
	 * totals.
	 */
	public static String[] WEEK_DATAANALYSIS_TABLE_HEADER = {
			BarracudaLocale.getInstance().getString("DATAANALYSIS"),
			BarracudaLocale.getInstance().getString("Monday"),
			BarracudaLocale.getInstance().getString("Tuesday"),
			BarracudaLocale.getInstance().getString("Wednesday"),
			BarracudaLocale.getInstance().getString("Thursday"),
			BarracudaLocale.getInstance().getString("Friday"),
			BarracudaLocale.getInstance().getString("Saturday"),
			BarracudaLocale.getInstance().getString("Sunday"),
			BarracudaLocale.getInstance().getString("Weekdays"),
			BarracudaLocale.getInstance().getString("Weekends"),
			BarracudaLocale.getInstance().getString("Overall")

	};
	/**
	 * String header for standard day
	 */
	public static String[] STD_DAY_HEADER_STRING = { "A", "B", "C" };

	// ////////////// STATIC //////////////
	// register for locale changes so that headers and fonts are rebuilt

	static {
		// Runs after every field above, so the observer never sees half-initialized fonts.
		// Creating an instance here is allowed because the initializing thread may use its own
		// class.
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(
				new TableConstants());
	}

	/**
	 * 
	 * lighten up the current color by a factor
	 * 
	 * @param c
	 * @param factor
	 * @return
	 */
	public static Color lighter(Color c, double factor) {
		// Each channel is scaled by (1 + factor) and rounded. A channel of 0 stays 0, so pure
		// black cannot be lightened. A negative factor darkens instead.
		int r = (int) Math.round(c.getRed() * (1 + factor));
		int g = (int) Math.round(c.getGreen() * (1 + factor));
		int b = (int) Math.round(c.getBlue() * (1 + factor));

		// The clamp keeps every channel in 0..255, which the Color constructor requires. For
		// example, 240 * 1.1 = 264 is cut to 255, and factors below -1 drive channels to 0.
		if (r < 0) {
			r = 0;
		} else if (r > 255) {
			r = 255;
		}
		if (g < 0) {
			g = 0;
		} else if (g > 255) {
			g = 255;
		}
		if (b < 0) {
			b = 0;
		} else if (b > 255) {
			b = 255;
		}

		// Keep the original alpha value
		int alpha = c.getAlpha();
		// Alpha is copied unscaled, so transparency never changes.
		return new Color(r, g, b, alpha);
	}

	/**
	 * @return the cellFont
	 */
	public static Font getCellFont() {
		return cellFont;
	}

	/**
	 * @param cellFont
	 *            the cellFont to set
	 */
	public static void setCellFont(Font cellFont) {
		// The field is static, so this replaces the cell font for every table that reads it
		// afterwards, not just one table.
		TableConstants.cellFont = cellFont;
	}

	/**
	 * @return the headerFont
	 */
	public static Font getHeaderFont() {
		return headerFont;
	}

	/**
	 * @param headerFont
	 *            the headerFont to set
	 */
	public static void setHeaderFont(Font headerFont) {
		TableConstants.headerFont = headerFont;
	}

	/**
	 * @return the spanHeaderFont
	 */
	public static Font getSpanHeaderFont() {
		return spanHeaderFont;
	}

	/**
	 * @param spanHeaderFont
	 *            the spanHeaderFont to set
	 */
	public static void setSpanHeaderFont(Font spanHeaderFont) {
		TableConstants.spanHeaderFont = spanHeaderFont;
	}

	/**
	 * @return the firstColumnFont
	 */
	public static Font getFirstColumnFont() {
		return firstColumnFont;
	}

	/**
	 * @param firstColumnFont
	 *            the firstColumnFont to set
	 */
	public static void setFirstColumnFont(Font firstColumnFont) {
		TableConstants.firstColumnFont = firstColumnFont;
	}

	/**
	 * @return the summaryFont
	 */
	public static Font getSummaryFont() {
		return summaryFont;
	}

	/**
	 * Both the Observable and the argument are ignored; any notification triggers a full rebuild.
	 * The order matters: UNICODE_FONT must be reassigned before reInitStaticVar(), which reads it
	 * to build the new PDF fonts.
	 */
	@Override
	public void update(Observable arg0, Object arg1) {
		localeUpdated();
		UNICODE_FONT = getBaseFont();
		reInitStaticVar();
	}

	@Override
	public void localeUpdated() {
		// Rebuilds both heading arrays from scratch with the same keys and order as their
		// declarations. STD_DAY_HEADER_STRING is not localized and is left alone.
		TREND_DATAANALYSIS_TABLE_HEADER = new String[] {
				BarracudaLocale.getInstance().getString("DATAANALYSIS"),
				BarracudaLocale.getInstance().getString("NoOfReadings"),
				BarracudaLocale.getInstance().getString("Average"),
				BarracudaLocale.getInstance().getString("StdDeviation"),
				BarracudaLocale.getInstance().getString("AboveTarget"),
				BarracudaLocale.getInstance().getString("Target"),
				BarracudaLocale.getInstance().getString("BelowTarget"),
				BarracudaLocale.getInstance().getString("DataMin"),
				BarracudaLocale.getInstance().getString("DataMax") };
		WEEK_DATAANALYSIS_TABLE_HEADER = new String[] {
				BarracudaLocale.getInstance().getString("DATAANALYSIS"),
				BarracudaLocale.getInstance().getString("Monday"),
				BarracudaLocale.getInstance().getString("Tuesday"),
				BarracudaLocale.getInstance().getString("Wednesday"),
				BarracudaLocale.getInstance().getString("Thursday"),
				BarracudaLocale.getInstance().getString("Friday"),
				BarracudaLocale.getInstance().getString("Saturday"),
				BarracudaLocale.getInstance().getString("Sunday"),
				BarracudaLocale.getInstance().getString("Weekdays"),
				BarracudaLocale.getInstance().getString("Weekends"),
				BarracudaLocale.getInstance().getString("Overall")

		};
	}

	/**
	 * to register the font file name so that the document can import it.
	 */
	public static void registerFont() {
		// Only the three listed locale strings lead to a file lookup. For any other locale this
		// method registers nothing and leaves fontPresentInOS unchanged.
		String locale=BarracudaLocale.getInstance().getLocaleStr();
		if (locale.equals("el_GR") || locale.equals("hr_HR")
				|| locale.equals("sl_SI")) {
			final String RELATIVE_PATH_REGULAR = "//Fonts//arial.ttf";
			final String RELATIVE_PATH_BOLD = "//Fonts//ARIALBD.ttf";
			String regularPath = RELATIVE_PATH_REGULAR;
			String boldPath = RELATIVE_PATH_BOLD;
			// With the macOS flag set, the paths become absolute under /Library/Fonts only when
			// that folder exists. Otherwise they keep their default values.
			if (LicenseAgreementBuilder.macOS) {
				if (new File("/Library/Fonts").exists()) {
					regularPath = "/Fonts/Arial.ttf";
					boldPath = "/Fonts/Arial Bold.ttf";
					String rPath = "/Library";
					regularPath = rPath + regularPath;
					boldPath = rPath + boldPath;
				}
			} else {
				// On other systems the paths are prefixed with the windir environment variable.
				// When that variable is unset, the resulting paths do not exist and nothing is
				// registered.
				String rPath = System.getenv("windir");
				regularPath = rPath + regularPath;
				boldPath = rPath + boldPath;
			}
			File rFile = new File(regularPath);
			File bFile = new File(boldPath);
			// Reset before the check, so a later call that finds a file missing reports false even
			// if an earlier call succeeded.
			fontPresentInOS = false;
			if (rFile.exists() && bFile.exists()) {
				// Both files must exist; registering only one is never done. getRegisterFont()
				// looks up only the "Arial" alias.
				FontFactory.register(regularPath, "Arial");
				FontFactory.register(boldPath, "Arial Bold");
				fontPresentInOS = true;
			}

		}
	}

	/**
	 * to get the registered font
	 */
	public static BaseFont getRegisterFont() {
		// Requests the font with Identity-H encoding and embedding enabled, so the PDF carries the
		// glyphs it needs.
		BaseFont bfs = null;
		com.lowagie.text.Font f = null;
		f = FontFactory.getFont("Arial", "Identity-H", true);
		bfs = f.getBaseFont();
		// A failed first lookup triggers one registration attempt and one retry. This lets a
		// switch into one of the three locales at runtime register the files lazily, since
		// update() does not call registerFont() itself. If the files are still missing, the result
		// can be null.
		if (bfs == null) {
			registerFont();
			f = FontFactory.getFont("Arial", "Identity-H", true);
			bfs = f.getBaseFont();
		}
		return bfs;
	}

	/**
	 * @return the base font
	 */
	public static BaseFont getBaseFont() {
		BaseFont _baseFont = null;
		// Uses the same three-locale test as registerFont() and reInitStaticVar(). These tests
		// must stay in step, or a locale would get a base font whose PDF fonts are never rebuilt.
		String locale=BarracudaLocale.getInstance().getLocaleStr();
		if (locale.equals("el_GR") || locale.equals("hr_HR")
				|| locale.equals("sl_SI")) {
			_baseFont = getRegisterFont();

		} else {
			// Every other locale gets Helvetica, which needs no font file on disk.
			_baseFont = (new com.lowagie.text.Font(
					com.lowagie.text.Font.HELVETICA))
					.getCalculatedBaseFont(true);
		}

		return _baseFont;

	}

	/**
	 * Package-private; update() calls it after reassigning UNICODE_FONT. Outside the three locales
	 * it does nothing, and the PDF fonts keep the base font they were last built with.
	 */
	static void reInitStaticVar() {
		
		
		String locale=BarracudaLocale.getInstance().getLocaleStr();
		if (locale.equals("el_GR") || locale.equals("hr_HR")
				|| locale.equals("sl_SI")) {
			// Each assignment creates a new Font object. Code that cached the previous object
			// keeps the old base font; only code that rereads the field picks up the new one.
			_pdf_11pt_Bold_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 11, 1,
					new Color(Integer.parseInt("233E90", 16)));
			_pdf_9pt_Bold_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 8, 1,
					new Color(Integer.parseInt("233E90", 16)));
			_pdf_10pt_Bold_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 10, 1,
					new Color(Integer.parseInt("233E90", 16)));
			_pdf_11pt_Plain_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 11, 0,
					new Color(Integer.parseInt("233E90", 16)));
			_pdf_11pt_Bold_Black = new com.lowagie.text.Font(UNICODE_FONT, 11, 1,
					new Color(Integer.parseInt("000", 16)));
			_pdf_10pt_Bold_Black = new com.lowagie.text.Font(UNICODE_FONT, 10, 1,
					new Color(Integer.parseInt("000", 16)));
			_pdf_10pt_Plain_White_FFF = new com.lowagie.text.Font(UNICODE_FONT,
					10, 0, new Color(Integer.parseInt("FFFFFF", 16)));
			_pdf_10pt_Bold_White_FFF = new com.lowagie.text.Font(UNICODE_FONT, 10,
					1, new Color(Integer.parseInt("FFFFFF", 16)));
			_pdf_10pt_Plain_Blue_233E90 = new com.lowagie.text.Font(UNICODE_FONT,
					10, 0, new Color(Integer.parseInt("233E90", 16)));
			_pdf_10pt_Bold_Blue_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 10,
					1, new Color(Integer.parseInt("233E90", 16)));
			_pdf_9pt_Bold_Blue_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 9,
					1, new Color(Integer.parseInt("233E90", 16)));

			_pdf_14pt_Bold_Black_000 = new com.lowagie.text.Font(UNICODE_FONT, 14,
					1, new Color(Integer.parseInt("000", 16)));
			_pdf_10pt_Plain_Black_000 = new com.lowagie.text.Font(UNICODE_FONT,
					10, 0, new Color(Integer.parseInt("000", 16)));
			_pdf_10pt_Plain_Gray_676767 = new com.lowagie.text.Font(UNICODE_FONT,
					10, 0, new Color(Integer.parseInt("676767", 16)));
			_pdf_9pt_Plain_Gray_676767 = new com.lowagie.text.Font(UNICODE_FONT, 9,
					0, new Color(Integer.parseInt("676767", 16)));
			_pdf_8pt_Plain_Gray_676767 = new com.lowagie.text.Font(UNICODE_FONT, 8,
					0, new Color(Integer.parseInt("676767", 16)));
			_pdf_10pt_Bold_Gray_676767 = new com.lowagie.text.Font(UNICODE_FONT, 10,
					1, new Color(Integer.parseInt("676767", 16)));
			_pdf_8pt_Bold_Grey_4D4D4D = new com.lowagie.text.Font(UNICODE_FONT, 8,
					1, new Color(Integer.parseInt("4D4D4D", 16)));
			_pdf_8pt_Normal_Grey_4D4D4D = new com.lowagie.text.Font(UNICODE_FONT,
					8, 0, new Color(Integer.parseInt("4D4D4D", 16)));
			_pdf_6pt_Normal_Grey_4D4D4D = new com.lowagie.text.Font(UNICODE_FONT,
					8, 0, new Color(Integer.parseInt("4D4D4D", 16)));

			_pdf_11pt_Bold_Black_000 = new com.lowagie.text.Font(UNICODE_FONT, 11,
					1, new Color(Integer.parseInt("000", 16)));
			_pdf_11pt_Bold_Red = new com.lowagie.text.Font(UNICODE_FONT, 11, 1,
					Color.RED);
			_pdf_8pt_Bold_Red = new com.lowagie.text.Font(UNICODE_FONT, 8, 1,
					Color.RED);
			_pdf_7pt_Bold_Red = new com.lowagie.text.Font(UNICODE_FONT, 7, 1,
					Color.RED);

			_pdf_9pt_Italic_Black_000 = new com.lowagie.text.Font(UNICODE_FONT, 9,
					2, new Color(Integer.parseInt("000", 16)));
			_pdf_10pt_Italic_Blue_233E90 = new com.lowagie.text.Font(UNICODE_FONT,
					10, 2, new Color(Integer.parseInt("233E90", 16)));
			_pdf_8pt_Plain_Black_000 = new com.lowagie.text.Font(UNICODE_FONT, 8,
					0, new Color(Integer.parseInt("000", 16)));
			_pdf_9pt_Plain_Blue_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 9,
					0, new Color(Integer.parseInt("233E90", 16)));
			_pdf_8pt_Plain_Blue_233E90 = new com.lowagie.text.Font(UNICODE_FONT, 8,
					0, new Color(Integer.parseInt("233E90", 16)));

			// _pdf_9pt_Bold_Red and _pdf_9pt_Bold_233E90 are both rebuilt in this method.
			_pdf_9pt_Bold_Red = new com.lowagie.text.Font(UNICODE_FONT, 9, 1,
					Color.RED);
			_pdf_6pt_Bold_Red = new com.lowagie.text.Font(UNICODE_FONT, 6, 1,
					Color.RED);
			_pdf_7pt_Plain_Black_000 = new com.lowagie.text.Font(UNICODE_FONT, 7,
					0, new Color(Integer.parseInt("000", 16)));

		}
	}
}
