/*
 * Static helpers for the GUI. They cover loading a class from a resources jar under the working
 * directory, cached message bundles and string capitalization. They also compute axis ranges for
 * glucose, carb and insulin plots, build GridBagConstraints, convert carb, insulin and sample-type
 * labels between English keys and the current locale's text, and read a sku.properties file. The
 * scale methods read plot points as vectors of Objects from fixed indexes, then widen the observed
 * range outward to a step with a margin. The two static fields are caches filled on first use.
 */
package com.jalnenor.barracuda.common.util;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Utility class
 * 
 * 
 */
public class BarracudaUtils implements IBarracudaConstants,
		IGUIBarracudaConstants {
	/**
	 * Get an instance of the logger for logging debug information
	 */
	private final static Logger log = Logger.getLogger(BarracudaUtils.class);
	/**
	 * Filled by the first getDBResourceBundle call with the locale current at that moment; later
	 * locale changes do not reload it.
	 */
	private static ResourceBundle dbResBundle;

	private static Class htmlRoot = null;

	/**
	 * Builds a class loader over user.dir plus "/Glucofacts_lib/resources.jar" and loads HTMLRoot
	 * from it. A malformed URL or missing class is only logged and null is returned; because the
	 * field stays null, the next call tries again.
	 */
	public static Class getHtmlRoot() {
		if (htmlRoot == null) {
			java.net.URLClassLoader urlLoader = null;
			String userDir = System.getProperty("user.dir");
			log.debug("userDir iss " + userDir);
			String resourceJarPath = userDir + "/Glucofacts_lib/resources.jar";
			log.debug("resource.jar path is " + resourceJarPath);
			File jar = new File(resourceJarPath);
			try {
				urlLoader = java.net.URLClassLoader.newInstance(new URL[] { jar
						.toURI().toURL() });
				htmlRoot = urlLoader.loadClass("com.jalnenor.barracuda.resources.html.HTMLRoot");				
			} catch (MalformedURLException e) {				
				log.error(e.getMessage(), e);
			} catch (ClassNotFoundException e1) {				
				log.error(e1.getMessage(), e1);
			}
		}
		return htmlRoot;

	}

	/**
	 * Method is to get the stack trace from exceptions.
	 * 
	 * @param ex
	 * @return
	 */
	public static String getStackTrace(Throwable ex) {
		// Joins each frame's text with no separator between frames; the exception's message and
		// cause are not included.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ex.getStackTrace().length; i++) {
			sb = sb.append(""+ex.getStackTrace()[i]+"");

		}
		return sb.toString();
	}

	/**
	 * Method is to get the resource bundle for standard messages
	 * 
	 * @return
	 */
	public static ResourceBundle getDBResourceBundle() {
		if (dbResBundle == null) {

			dbResBundle = ResourceBundle
					.getBundle("com/jalnenor/barracuda/resources/error_Messages");

		}
		return dbResBundle;
	}

	/**
	 * Not cached here, so each call returns whatever bundle BarracudaLocale currently holds and
	 * follows locale changes.
	 */
	public static ResourceBundle getGUIResourceBundles() {
		BarracudaLocale bl = BarracudaLocale.getInstance();
		ResourceBundle bundle = bl.getBundle();
		return bundle;
	}

	/**
	 * Upper-cases the first character and lower-cases the rest.
	 * 
	 * @param s
	 * @return
	 */
	public static String capitalize(String s) { // or simply StringUtils in
												// Apache Commons Lang
		if (s == null || s.length() == 0)
			return s;
		// Title-cases the first char and lower-cases the rest, e.g. "hELLO" becomes "Hello".
		return new StringBuffer(s.length()).append(Character.toTitleCase(s
				.charAt(0))).append(s.substring(1).toLowerCase()).toString();
	}

	/**
	 * Returns {min, max} for the glucose axis from the Integer at index 1 of every point in every
	 * series. Min is floor((lowest-20)/25)*25 when lowest is at least 45, else 0; max is
	 * ceil((highest+20)/25)*25 when highest is at most 580, else 600. Readings 70 and 250 give
	 * floor(50/25)*25=50 and ceil(270/25)*25=275.
	 */
	public static int[] getMinMaxScaleValue(
			Map<String, Vector<Vector<Object>>> measuredCurveData,
			boolean useData) {
		int listSize = 0;
		int result[] = new int[2];
		List<Integer> bsVector = new ArrayList<Integer>();

		// The map is read only in this branch, so it may be null when useData is false; that case
		// and an empty map both yield {0, 600}.
		if (useData) {
			Iterator<Map.Entry<String, Vector<Vector<Object>>>> iterator = measuredCurveData
					.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Vector<Vector<Object>> plotPoints = (Vector<Vector<Object>>) entry
						.getValue();

				for (Vector<Object> mpData : plotPoints) {
					int i = (Integer) mpData.get(1);
					bsVector.add(i);

				}

			}

			// Sorting makes the first and last entries the minimum and maximum used below.
			Collections.sort(bsVector);
			if (!bsVector.isEmpty()) {
				listSize = bsVector.size();
				// minScale
				if (bsVector.get(0) >= 45)
					result[0] = (int) Math
							.floor((bsVector.get(0) - 20)
									/ 25.0f)
							* 25;
				else
					result[0] = 0;
				// maxScale
				if (bsVector.get(listSize - 1) <= 580)
					result[1] = (int) Math
							.ceil((bsVector.get(listSize - 1)
									+ 20)
									/ 25.0f)
							* 25;
				else
					result[1] = 600;
			} else {
				result[0] = 0;
				result[1] = 600;
			}
		} else {
			result[0] = 0;
			result[1] = 600;
		}

		return result;
	}

	/**
	 * Method to get the minimum and maximum scale values
	 * 
	 * @param measuredCurveData
	 * @param useData
	 * @return
	 */
	public static int[] getMinMaxCarbInsulinValue(
			Map<String, Vector<Vector<Object>>> measuredCurveData,
			boolean useData) {

		// Reset for every carb point, so the unit of the last carb point seen decides the cap: 400
		// for "Grams", otherwise 40.
		int carbMax = 400;
		int result[] = new int[4];
		// Stays "" when there are no carb points; getScalingValues then returns {0, carbMax}
		// without looking at it.
		String carbType = "";
		List<Integer> carbVector = new ArrayList<Integer>();
		List<Integer> insulinVector = new ArrayList<Integer>();

		// Runs regardless of useData, so this method needs a non-null map even when useData is
		// false.
		Iterator<Map.Entry<String, Vector<Vector<Object>>>> iterator = measuredCurveData
				.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Vector<Vector<Object>> plotPoints = (Vector<Vector<Object>>) entry
					.getValue();

			// Value comes from index 2, type and unit from the third- and second-last elements.
			// Any type other than "Carb" (case-insensitive) is counted as insulin.
			for (Vector<Object> mpData : plotPoints) {
				int value = (Integer) mpData.get(2);
				String type = (String) mpData.get(mpData.size() - 3);
				String unit = (String) mpData.get(mpData.size() - 2);

				if (type.equalsIgnoreCase("Carb")) {

					if (unit.equalsIgnoreCase("Grams"))
						carbMax = 400;
					else
						carbMax = 40;

					carbVector.add(value);
					carbType = unit;

				} else
					insulinVector.add(value);

			}
		}
		Collections.sort(carbVector);
		Collections.sort(insulinVector);

		// Result layout is {carbMin, carbMax, insulinMin, insulinMax}.
		result[0] = getScalingValues(carbType, carbVector, carbMax, useData)[0];
		result[1] = getScalingValues(carbType, carbVector, carbMax, useData)[1];
		result[2] = getInsulinScalingValues(insulinVector, useData)[0];
		result[3] = getInsulinScalingValues(insulinVector, useData)[1];

		return result;

	}

	/**
	 * Expects carbVector sorted ascending. Grams use a step of 25 with margin 20 and an upper
	 * cutoff of 380; other units use a step and margin of 5 with a cutoff of 35. Points 3 and 12
	 * give min 0 and max ceil(17/5)*5=20; grams 60 and 150 give floor(40/25)*25=25 and
	 * ceil(170/25)*25=175.
	 */
	public static int[] getScalingValues(String carbType,
			List<Integer> carbVector, int carbMax, boolean useData) {
		int result[] = new int[2];
		// An empty list or useData false gives {0, carbMax}.
		if (!carbVector.isEmpty() && useData) {
			if (carbType.equalsIgnoreCase("Grams")) {
				if (carbVector.get(0) >= 45)
					result[0] = (int) Math
							.floor((carbVector.get(0) - 20)
									/ 25.0f)
							* 25;
				else
					result[0] = 0;
				// Above the cutoff the cap is carbMax, which the caller sets to 400 for grams.
				if (carbVector.get(carbVector.size() - 1) <= (400 - 20))
					result[1] = (int) Math
							.ceil((carbVector.get(carbVector.size() - 1)
									+ 20)
									/ 25.0f)
							* 25;
				else
					result[1] = carbMax;
			} else {
				if (carbVector.get(0) >= (5))
					result[0] = (int) Math.floor((carbVector.get(0) - 5) / 5.0f) * 5;
				else
					result[0] = 0;
				if (carbVector.get(carbVector.size() - 1) <= (40 - 5))
					result[1] = (int) Math.ceil((carbVector
							.get(carbVector.size() - 1) + 5) / 5.0f) * 5;
				else
					result[1] = carbMax;

			}
		} else {
			result[0] = 0;
			result[1] = carbMax;
		}

		return result;

	}

	/**
	 * Expects a sorted list. Min is floored to 25 after subtracting 20 only when the lowest value
	 * exceeds 45; max is ceil((highest+20)/25)*25 up to 180, else 200. Values 8 and 30 give {0,
	 * 50}; 180 gives ceil(200/25)*25=200.
	 */
	public static int[] getInsulinScalingValues(List<Integer> insulinVector,
			boolean useData) {
		int result[] = new int[2];
		if (!insulinVector.isEmpty() && useData) {
			if (insulinVector.get(0) > 45)
				result[0] = (int) Math
						.floor((insulinVector.get(0) - 20)
								/ 25.0f)
						* 25;
			else
				result[0] = 0;
			if (insulinVector.get(insulinVector.size() - 1) <= (180))
				result[1] = (int) Math
						.ceil((insulinVector.get(insulinVector.size() - 1) + 20)
								/ 25.0f)
						* 25;
			else
				result[1] = 200;
		} else {
			result[0] = 0;
			result[1] = 200;
		}

		return result;

	}

	/**
	 * This method is used for GridbagConstraints
	 * 
	 * @param ipady
	 * @param ipadx
	 * @param weighty
	 * @param weightx
	 * @param anchor
	 * @param insets
	 * @param gridx
	 * @param gridy
	 * @param gridwidth
	 * @param fill
	 * @return
	 */
	public static GridBagConstraints getGridBagConstraint(int ipady, int ipadx,
			double weighty, double weightx, int anchor, Insets insets,
			int gridx, int gridy, int gridwidth, int fill) {

		// gridheight keeps its AWT default of 1, and the Insets object is stored as passed, not
		// copied.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = fill;
		c.ipady = ipady;
		c.ipadx = ipadx;
		c.weighty = weighty;
		c.weightx = weightx;
		c.anchor = anchor;
		c.insets = insets;
		c.gridx = gridx;
		c.gridwidth = gridwidth;
		c.gridy = gridy;

		return c;
	}

	/**
	 * converts carb type from local language to english 
	 * @param value -- in local language
	 * @return
	 */
	public static String getEngCarbType(String value) {
		// Inverse of getLocalizedCarbType. Under fr_CA, "Points" in any case is taken to mean
		// "Choices", mirroring how that locale displays Choices. Otherwise the value is compared
		// with each localized label; no match returns "".
		BarracudaLocale bl = BarracudaLocale.getInstance();
		String locale = bl.getLocaleStr();

		if (locale.equalsIgnoreCase("fr_CA")) {
			if (value.equalsIgnoreCase("Points"))
				return "Choices";
		}
		if (value.equals(BarracudaLocale.getStr("Grams")))
			return "Grams";
		else if (value.equals(BarracudaLocale.getStr("Points")))
			return "Points";
		else if (value.equals(BarracudaLocale.getStr("Choices")))
			return "Choices";

		return "";
	}

	/**
	 * converts carb type from english to local language
	 * @param value  - in english
	 * @return
	 */
	public static String getLocalizedCarbType(String value) {
		if (value == null)
			return "";

		BarracudaLocale bl = BarracudaLocale.getInstance();
		String locale = bl.getLocaleStr();

		// Under fr_CA, "Choices" is shown as the literal "Points" instead of the bundle text, and
		// getEngCarbType undoes this.
		if (locale.equalsIgnoreCase("fr_CA")) {
			if (value.equalsIgnoreCase("Choices"))
				return "Points";
		}
		if (value.equals("Grams"))
			return BarracudaLocale.getStr("Grams");
		else if (value.equals("Points"))
			return BarracudaLocale.getStr("Points");
		else if (value.equals("Choices"))
			return BarracudaLocale.getStr("Choices");

		return "";
	}

	/**
	 * converts sample type from english to local language
	 * @param value  -- in english
	 * @return
	 */
	public static String getLocalizedRefMethod(String value) {
		if (value == null)
			return "";

		if (value.equals("plasma"))
			return BarracudaLocale.getStr("Plasma");
		else if (value.equals("I don`t know"))
			return BarracudaLocale.getStr("IDontKnow");
		else if (value.equals("whole blood"))
			return BarracudaLocale.getStr("ManualWholeBlood");
		else if (value.equals("deproteinized whole blood"))
			return BarracudaLocale.getStr("ManualDepro");
		else if (value.equals("capillary"))
			return BarracudaLocale.getStr("ManualCapillary");

		return "";
	}

	/**
	 * converts insulin type from local language to english
	 * @param value  - in local language
	 * @return
	 */
	public static String getEngInsulinType(String value) {
		if (value == null)
			return "";

		// Compares with the current locale's labels, so English text passed under another locale
		// returns "" unless the translation is identical.
		if (value.equals(BarracudaLocale.getStr("Fast-Acting")))
			return "Fast-Acting";
		else if (value.equals(BarracudaLocale.getStr("Long-Acting")))
			return "Long-Acting";
		else if (value.equals(BarracudaLocale.getStr("Mixed")))
			return "Mixed";

		return "";
	}

	/**
	 * converts insulin type from english to local language
	 * @param value  - in english
	 * @return
	 */
	public static String getLocalizedInsulinType(String value) {
		if (value == null)
			return "";

		if (value.equals("Fast-Acting"))
			return BarracudaLocale.getStr("Fast-Acting");
		else if (value.equals("Long-Acting"))
			return BarracudaLocale.getStr("Long-Acting");
		else if (value.equals("Mixed"))
			return BarracudaLocale.getStr("Mixed");

		return "";
	}

	/**
	 * Method to read a localized string from the SKU Properties file.
	 * 
	 * @param key
	 *            The key used to find the localized string.
	 * @return String The localized string.
	 */
	public static String getPropertyFromSKU(String key) {
		// A null key gives "", a missing file or missing key gives null, and found values are
		// trimmed. The file is located and loaded again on every call; if loading fails, the error
		// is logged and the lookup runs on empty Properties.
		if (key == null)
			return ""; //$NON-NLS-1$

		String locString = null;
		URL skuURL = GlobalSettingsPropertiesUtility.getSkuURL(
				GlobalSettingPropertyURL.class, "sku.properties"); //$NON-NLS-1$
		if (null != skuURL) {
			Properties prop = new Properties();
			try {
				prop.load(skuURL.openStream());
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			}
			locString = prop.getProperty(key);
			if (locString != null)
				locString = locString.trim();
		}
		return locString;
	}
}
