package com.jalnenor.barracuda.common.util;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.startup.BarracudaStartup;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.Rectangle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Common utility methods.
 * 
 */
public class CommonUtils implements IBarracudaConstants {
	private static final Logger LOG = Logger.getLogger(CommonUtils.class);

	/**
	 * Method to get the stack trace fromthe exceptions
	 * 
	 * @param ex
	 * @return
	 */

	public static String getStackTrace(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Same as BarracudaUtils.getStackTrace: frames are joined without separators.
		for (int i = 0; i < ex.getStackTrace().length; i++) {
			sb = sb.append(""+ex.getStackTrace()[i]+"");

		}
		return sb.toString();
	}

	/**
	 * Method to get the resource bundle file for standard messages
	 * 
	 * @return
	 */
	public static ResourceBundle getResourceBundle() {
		// Always the en_US bundle, whatever the user's locale.
		return ResourceBundle
				.getBundle("com/jalnenor/barracuda/resources/error_Messages", new Locale(
						"en", "US")); //$NON-NLS-1$ //$NON-NLS-2$

	}

	/**
	 * Method to center the dialog in the parent frame
	 * 
	 * @param lDialog
	 *            lDialog which needs to be centered
	 */

	public static void centerDialogInParent(final LDialog lDialog) {

		// The parent bounds are used as given; this assumes the dialog's parent has a size and
		// position.
		Rectangle parentFrameBounds = lDialog.getParent().getBounds();

		Rectangle newBounds = new Rectangle((int) ((parentFrameBounds.getMinX() + (parentFrameBounds
				.getWidth() / 2)) - (lDialog.getWidth() / 2)),
				(int) ((parentFrameBounds.getMinY() + (parentFrameBounds
						.getHeight() / 2)) - (lDialog.getHeight() / 2)),
				lDialog.getWidth(), lDialog.getHeight());
		lDialog.setBounds(newBounds);

	}

	/**
	 * Method is to get the barracuda home.
	 * 
	 * @return String
	 */
	public static String getBarracudaHome() {
		String barracudaHome = null;

		// On macOS the path comes from BarracudaStartup; elsewhere from the BARRACUDA_HOME
		// environment variable, which may be null.
		barracudaHome = !LicenseAgreementBuilder.macOS ? System.getenv("BARRACUDA_HOME")
				: BarracudaStartup.getApolloBarracudaPath();

		return barracudaHome;
	}

	/**
	 * Returns trues if a string is blank. It is blank if it's null, empty, or
	 * all whitespace (spaces, tabs, etc.).
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0)
			return true;

		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The replacement follows Matcher rules, so $ and \ in replace are special. On a bad regex the
	 * error is only logged at debug level and the partial buffer, possibly empty, is returned.
	 */
	public static String replaceSpecialCharecters(String input, String regex,
			String replace) {
		if (input == null || input.length() == 0 || regex == null
				|| replace == null)
			return input;
		Pattern p = null;
		Matcher m = null;

		StringBuffer stringBuffer = new StringBuffer();
		try {
			p = Pattern.compile(regex);
			m = p.matcher(
					input);
			while (m.find())
				m.appendReplacement(stringBuffer, replace);
			m.appendTail(stringBuffer);
		} catch (Exception e) {
			LOG.debug(e.getMessage());
		}

		return stringBuffer.toString();
	}

}
