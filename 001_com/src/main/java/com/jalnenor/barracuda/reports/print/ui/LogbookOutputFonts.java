/*
 * Holds the fonts used for printed logbook output as public static fields, each starting as a
 * TableConstants font or a directly built Arial font. The static initializer then runs once. On a
 * non-Windows system, with a Java version that does not start with "1.6", it reads Arial plain,
 * bold and italic TrueType files from /Library/Fonts. When at least one of them loads, every field
 * is replaced with a font derived from them at a fixed style and size, and a missing variant is
 * filled from one that did load. If none load, or the folder or check fails, the initial values
 * stay in place.
 */
package com.jalnenor.barracuda.reports.print.ui;

import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * This class contains the output print fonts
 *
 */
public final class LogbookOutputFonts {

	private static final Logger LOG = Logger.getLogger(LogbookOutputFonts.class);
	private static final String FONT_FAMILY = "Arial";

	/**
	 * These initial values are what callers get when system loading is skipped or finds nothing.
	 * The size and style then come from the TableConstants value, not from the field name; the
	 * name only matches once populateClassFonts has reassigned the field.
	 */
	public static Font ARIAL_PLAIN_6_FONT = TableConstants.footerFont;
	public static Font ARIAL_PLAIN_9_FONT = TableConstants.PRINT_9_FONT;
	public static Font ARIAL_PLAIN_10_FONT = TableConstants.PRINT_LOGBOOK_COLUMN_HEADER_FONT;
	public static Font ARIAL_PLAIN_11_FONT = TableConstants.PRINT_LOGBOOK_SUMMARY_TITLE_FONT;
	public static Font ARIAL_PLAIN_12_FONT = TableConstants.PRINT_TABLE_HEADER_FONT;

	/**
	 * Built with the Font constructor rather than taken from TableConstants, so on the fallback
	 * path these resolve by family name "Arial" through the platform.
	 */
	public static Font ARIAL_ITALIC_9_FONT = new Font(FONT_FAMILY, Font.ITALIC, 9);
	public static Font ARIAL_ITALIC_10_FONT = TableConstants.PRINT_REF_METHOD_FONT;
	public static Font ARIAL_ITALIC_14_FONT = new Font(FONT_FAMILY, Font.ITALIC, 14);

	public static Font ARIAL_BOLD_8_FONT = TableConstants.PRINT_LEGEND_TITLE2;
	public static Font ARIAL_BOLD_9_FONT = new Font(FONT_FAMILY, Font.BOLD, 9);
	public static Font ARIAL_BOLD_10_FONT = TableConstants.PRINT_TABLE_COLUMN_HEADER_FONT;
	public static Font ARIAL_BOLD_11_FONT = TableConstants.PRINT_LEGEND_TITLE;
	public static Font ARIAL_BOLD_14_FONT = TableConstants.PRINT_HEADER_NAME_FONT;

	static {
		// Static initialization runs in textual order, so the field initializers above have
		// already run and the fonts loaded here overwrite them, not the other way round.
		loadFontsFromSystemForMac();
	}

	/**
     * read fonts from SystemForMac
     */
    private static void loadFontsFromSystemForMac() {
    	Font arialPlain = null;
        Font arialBold = null;
        Font arialItalic = null;

        // Both conditions must hold. On Windows, or when isJRECheckSuccess reports a 1.6 runtime,
        // the fields keep their initial values.
        if(BarracudaCore.isOSDifferentFromWindows() && isJRECheckSuccess()) {
        	File font1, font2, font3;
	        final File arialFolder = new File("/Library/Fonts");
	
	        // If the folder does not exist, nothing is loaded and populateClassFonts is not
	        // called, so no error is logged either.
	        if (arialFolder.exists()) {
	            font1 = new File("/Library/Fonts/Arial.ttf");
	            font2 = new File("/Library/Fonts/Arial Bold.ttf");
	            font3 = new File("/Library/Fonts/Arial Italic.ttf");
	
	            // Each file is checked and loaded on its own, so a missing or unreadable file
	            // leaves only its own variable null.
	            if (font1.exists()) {
	                arialPlain = createFont(font1);
	            }
	            if (font2.exists()) {
	                arialBold = createFont(font2);
	            }
	            if (font3.exists()) {
	                arialItalic = createFont(font3);
	            }
	
	            populateClassFonts(arialPlain, arialBold, arialItalic);
	        }
        }
    }

         /**
         * populateClassFonts
         *
         * @param arialPlain
         * @param arialBold
         * @param arialItalic
         */
        private static void populateClassFonts(Font arialPlain, Font arialBold, Font arialItalic) {
            Font plainFont = null;
            Font boldFont = null;
            Font italicFont = null;

            // With all three null there is nothing to derive from, so returning here keeps the
            // initial field values.
            if (arialPlain == null && arialBold == null && arialItalic == null) {
                LOG.error("All three fonts are not available in MAC System");
                return;
            }

            // Each style uses its own file if it loaded, otherwise a fixed substitute order. For
            // example, if only the bold file loaded, plain is taken from bold, italic falls back
            // from plain (null) to bold, and bold is bold, so all three derive from the bold file.
            if (arialPlain != null) {
                plainFont = arialPlain;
            } else {
                plainFont = arialBold != null ? arialBold : arialItalic;
            }

            if (arialItalic != null) {
                italicFont = arialItalic;
            } else {
                italicFont = arialPlain != null ? arialPlain : arialBold;
            }

            if (arialBold != null) {
                boldFont = arialBold;
            } else {
                boldFont = arialPlain != null ? arialPlain : arialItalic;
            }

            // Arial Plain
            ARIAL_PLAIN_6_FONT = plainFont.deriveFont(Font.PLAIN, 6f);
            ARIAL_PLAIN_9_FONT = plainFont.deriveFont(Font.PLAIN, 9f);
            ARIAL_PLAIN_10_FONT = plainFont.deriveFont(Font.PLAIN, 10f);
            ARIAL_PLAIN_11_FONT = plainFont.deriveFont(Font.PLAIN, 11f);
            ARIAL_PLAIN_12_FONT = plainFont.deriveFont(Font.PLAIN, 12f);

            // Arial Italic
            ARIAL_ITALIC_9_FONT = italicFont.deriveFont(Font.ITALIC, 9f);
            ARIAL_ITALIC_10_FONT = italicFont.deriveFont(Font.ITALIC, 10f);
            ARIAL_ITALIC_14_FONT = italicFont.deriveFont(Font.ITALIC, 14f);

            // Arial Bold
            ARIAL_BOLD_8_FONT = boldFont.deriveFont(Font.BOLD, 8f);
            ARIAL_BOLD_9_FONT = boldFont.deriveFont(Font.BOLD, 9f);
            ARIAL_BOLD_10_FONT = boldFont.deriveFont(Font.BOLD, 10f);
            ARIAL_BOLD_11_FONT = boldFont.deriveFont(Font.BOLD, 11f);
            ARIAL_BOLD_14_FONT = boldFont.deriveFont(Font.BOLD, 14f);
        }

        /**
         * createFont
         *
         * @param file
         *            font file
         * @return Font font
         */
        private static Font createFont(File file) {
            // Stays null when opening or parsing fails; each failure is logged and the caller
            // treats null as "not available".
            Font font = null;

            LOG.debug("Loading " + file);
            // create Font object
            InputStream is;
            try {
                is = new FileInputStream(file);
                font = Font.createFont(Font.TRUETYPE_FONT, is);
            } catch (final FileNotFoundException fnf) {
                LOG.error(fnf.getMessage(), fnf);
            } catch (final FontFormatException ffe) {
                LOG.error(ffe.getMessage(), ffe);
            } catch (final IOException ioe) {
                LOG.error(ioe.getMessage(), ioe);
            }

            // return Font object
            return font;
        }

        /**
         * This method tells us whether loading fonts required or not.
         *
         * @return boolean
         */
        public static boolean isJRECheckSuccess() {
            // Only a prefix test is used. For example, "1.6.0_45" gives false, while "1.8.0_202"
            // and "11.0.2" give true.
            final String javaVersion = System.getProperty("java.version");
            if (javaVersion.startsWith("1.6")) {
                LOG.debug("Java version is 1.6 hence for Print font loading is not done from system");
                return false;
            } else {
                LOG.debug("Java version is not 1.6 hence for Print font loading is done from system");
                return true;
            }
        }
        
}
