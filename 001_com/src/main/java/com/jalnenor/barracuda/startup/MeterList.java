/*
 * Caches, for each result GUID, a map from sequence id to meter name, and derives the low-reading
 * cut-off in mg/dL and mmol/L from it. populateMeterList fills the shared static meterList from
 * two custom queries and stores per-sequence cut-offs for link-type meters; addToList patches one
 * entry after an edit. The GUID-only getters scan every name stored for a GUID, while the
 * three-argument getters look up one sequence id and can fall back to meterListBackup, the copy
 * taken before the last repopulation. Stored cut-offs exist only after populateMeterList or
 * addToList has run; until then the getters return defaults.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Every field is static, so calls made through any instance or through the class read and change
 * the same maps.
 */
public class MeterList implements IBarracudaConstants {

	/**
	 * Outer key is the GUID string and inner key the sequence id. A null inner key is what the
	 * getters treat as a manual entry. Inner values are meter names, with any "<lowCutOff=...>"
	 * suffix removed for parsed link-type entries.
	 */
	public static HashMap<String, HashMap<String, String>> meterList = new HashMap<String, HashMap<String, String>>();
	/**
	 * Stays null until populateMeterList runs with a non-empty list. HashMap.clone is shallow, so
	 * the inner maps are shared with meterList until populateMeterList replaces them with new
	 * ones.
	 */
	public static HashMap<String, HashMap<String, String>> meterListBackup = null;
	public static Logger log = Logger.getLogger("PrintReports.class");

	/**
	 * GUID rows from query 17. Each populateMeterList call replaces this list.
	 */
	static ArrayList<Object> resultArrayGUID = null;

	/**
	 * Defaults come in unit pairs: 20 mg/dL goes with 1 mmol/L, and 10 goes with 0.5. Every
	 * cut-off chosen below is one of these pairs or a stored value.
	 */
	private static float LowMmol = 1;
	/**
	 * Keyed by sequence id alone, not by GUID. If the same sequence id appears under two GUIDs,
	 * they share one entry and the later write wins.
	 */
	private static HashMap<String, Float> variableLowMmol = new HashMap<String, Float>();
	private static float LowMmolForTW = (float) 0.5;
	private static int LowMgdl = 20;
	/**
	 * Keyed by sequence id alone, like variableLowMmol. Entries are never removed, so values from
	 * earlier populations stay after a refresh.
	 */
	private static HashMap<String, Integer> variableLowMGdl = new HashMap<String, Integer>();
	private static int LowMgdlForTW = 10;
	private static int LowMgdlForManual = 10;
	private static float LowMmolForManual = (float) 0.5;
	/**
	 * Compared with scanDate when a three-argument getter gets a null sequence id.
	 */
	private static String deviceReading = "0";

	/**
	 * This method populate the Meter details for the ResultList with Sequence ID
	 */
	public void populateMeterList() {

		// The copy is taken only when there is data, so repopulating an empty list keeps the
		// previous backup. It must be a clone because clear() empties the same object that
		// meterList points to.
		if (!meterList.isEmpty()) {
			meterListBackup = (HashMap<String, HashMap<String, String>>) meterList.clone();
			meterList.clear();
		}

		UserInterfaceDataMapper usd = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
		ArrayList result = null;

		try {
			// query 17: unique GUIDs
			resultArrayGUID = usd.getCustomData(null, null, 17);
		} catch (BayersException e) {
			// meterList stays empty after the clear above, while meterListBackup keeps the
			// previous contents for the three-argument getters.
			log.debug(e.getErrorMessage());
			resultArrayGUID = new ArrayList<Object>();
		}

		// If query 17 throws, resultArrayGUID is empty and no GUID is loaded.
		for (int i = 0; i < resultArrayGUID.size(); i++) {
			// Query 18 takes a one-element parameter list holding the current GUID.
			List<Object> resultList = new ArrayList<Object>();
			resultList.add(resultArrayGUID.get(i));
			try {
				// query 18: alternating seq id / meter settings for the GUID
				result = usd.getCustomData(null, resultList, 18);
			} catch (BayersException e) {
				log.debug(e.getErrorMessage());
				// The GUID gets no entry, so the GUID-only getters treat it as unknown.
				continue;
			}

			// A GUID with no rows also gets no entry, unlike a GUID with rows, which always gets a
			// map.
			if (result.size() != 0) {
				HashMap<String, String> hm = new HashMap<String, String>();
				// Rows come as flat pairs: the sequence id at even index j and the settings text
				// at j + 1. The row count must therefore be even.
				for (int j = 0; j < result.size(); j = j + 2) {
					// A GUID whose query 18 fails is skipped, so result holds its own rows here.
					String settings = result.get(j + 1).toString();
					// The contains test lets through text with a link-type name anywhere in it.
					// Only text whose part before '<' equals a name exactly is parsed below.
					if (settings.contains("CONTOUR Next") || settings.contains("CONTOUR NEXT Link 2.4") || settings.contains("CONTOUR PLUS Link 2.4") || settings.contains("CONTOUR NEXT Link2i") || settings.contains("CONTOUR NEXT Link25")	|| settings.contains("CONTOUR PLUS Link")) {
						int startIndex = settings.indexOf('<');
						if (startIndex != -1) {
							String str1 = settings.substring(0, startIndex);
							if (str1.equals("CONTOUR Next") || str1.equals("CONTOUR NEXT Link 2.4") || str1.equals("CONTOUR NEXT Link2i") || str1.equals("CONTOUR NEXT Link25") || str1.equals("CONTOUR PLUS Link") || str1.equals("CONTOUR PLUS Link 2.4")) {
								// The last character is assumed to close the suffix. Example: a
								// name followed by "<lowCutOff=20>" gives lowcutoff
								// "lowCutOff=20", and settings is cut down to the bare name.
								String lowcutoff = settings.substring(startIndex + 1, settings.length() - 1);
								settings = settings.substring(0, startIndex);
								// Splitting on '=' gives ["lowCutOff", "20"]. A different key
								// stores no cut-off, though settings has already been trimmed.
								String splitString[] = lowcutoff.split("=");
								if ("lowCutOff".equals(splitString[0])) {

									// Non-integer text throws NumberFormatException, which is not
									// caught here. meterList then keeps only the GUIDs stored
									// before the failure.
									int number = Integer.parseInt(splitString[1]);
									variableLowMGdl.put(result.get(j).toString(), number);

									// A cut-off of 20 maps to 1 mmol/L. Any other value, for
									// example 10, maps to 0.5.
									if (number == LowMgdl) {

										variableLowMmol.put(result.get(j).toString(), LowMmol);

									} else {

										variableLowMmol.put(result.get(j).toString(), LowMmolForTW);

									}

								}
							}
						}
					}
					// If a sequence id repeats within one GUID's rows, the last row wins.
					hm.put(result.get(j).toString(), settings);
				}
				meterList.put(resultArrayGUID.get(i).toString(), hm);
			}
		}
	}

	/**
	 * This method populate the Meter name for the selected ResultList with SequenceID after Edit
	 */
	public static void addToList(String guid, String newMeterName, String seqID) {
		// An unknown GUID, or "tempId", starts a new map. For "tempId", each call replaces the
		// whole inner map, so it holds only the latest sequence id.
		HashMap<String, String> nextDevices = new HashMap<String, String>();
		if (meterList.containsKey(guid) && !guid.equals("tempId")) {
			nextDevices = meterList.get(guid);
		}
		// The name is stored even when null; only the cut-off step below is skipped.
		nextDevices.put(seqID, newMeterName);
		meterList.put(guid, nextDevices);

		if (newMeterName != null) {
			if (newMeterName.equals("CONTOUR Next") || newMeterName.equals("CONTOUR NEXT Link 2.4") || newMeterName.equals("CONTOUR NEXT Link2i") || newMeterName.equals("CONTOUR NEXT Link25")
						|| newMeterName.equals("CONTOUR PLUS Link") || newMeterName.equals("CONTOUR PLUS Link 2.4")) {
				// The cut-off comes from the current meter information, not from the name. It is
				// stored under seqID only, and parseInt throws on non-integer text.
				int avg = Integer.parseInt(MeterInfoManagerImpl.getInstance()
						.getMeterInformation().getLowerCutOff());
				variableLowMGdl.put(seqID, avg);
				if (avg == LowMgdl) {
					variableLowMmol.put(seqID, LowMmol);
				} else {
					variableLowMmol.put(seqID, LowMmolForTW);
				}
			}
		}
	}

	/**
	 * This method return the LowMgdl value.
	 * 
	 * @param String
	 *            guid from ResultList
	 * @return int LowMgdl value for the corresponding guid
	 */
	public static int getLowMgdl(String code) {
		// code must be non-null, because equals is called on it.
		if (code.equals("apolloId")) {
			return LowMgdl;
		}

		HashMap<String, String> nextDevices = meterList.get(code);

		if (nextDevices != null) {
			// Fixed-cut-off names are checked first. A GUID that mixes them with link-type names
			// returns 10, whatever the link cut-offs are.
			if (nextDevices.containsValue("CONTOUR XT") || nextDevices.containsValue("CONTOUR NEXT EZ")|| nextDevices.containsValue("CONTOUR PLUS")) {
				return LowMgdlForTW;
			}

			if (nextDevices.containsValue("KARAJISHI TS") || nextDevices.containsValue("Contour NEXT ONE")	|| nextDevices.containsValue("Contour PLUS ONE") || nextDevices.containsValue("Contour NEXT LIGHTNING") || nextDevices.containsValue("Contour Next Gen") || nextDevices.containsValue("Contour PLUS ELITE") || nextDevices.containsValue("Contour CARE") || nextDevices.containsValue("Contour FIT") || nextDevices.containsValue("Contour PLUS BLUE") || nextDevices.containsValue("KARAJISHI CONTOUR")) {
				return LowMgdlForTW;
			}

			// Returns the lowest stored cut-off among link-type entries, starting from 20.
			// Example: sequence a stores 20 and sequence b stores 10, so the result is 10. If no
			// entry has a stored value, the result is 20.
			if (nextDevices.containsValue("CONTOUR Next") || nextDevices.containsValue("CONTOUR NEXT Link2i") || nextDevices.containsValue("CONTOUR NEXT Link25") || nextDevices.containsValue("CONTOUR PLUS Link") || nextDevices.containsValue("CONTOUR NEXT Link 2.4") || nextDevices.containsValue("CONTOUR PLUS Link 2.4")) {
				Iterator iterator1 = (Iterator) nextDevices.keySet().iterator();
				Object obj = null;
				int value1 = LowMgdl;
				while (iterator1.hasNext()) {
					obj = null;
					obj = iterator1.next();
					// Null keys, which mark manual entries, are skipped in the scan.
					if (obj == null)
						continue;
					String value = nextDevices.get((String) obj);
					if (value.equals("CONTOUR Next") || value.equals("CONTOUR NEXT Link2i") || value.equals("CONTOUR NEXT Link25") || value.equals("CONTOUR PLUS Link") || value.equals("CONTOUR NEXT Link 2.4") || value.equals("CONTOUR PLUS Link 2.4")) {
						// A sequence id without an entry in variableLowMGdl is skipped.
						Integer cutOff = variableLowMGdl.get(obj);
						if (cutOff != null && value1 > cutOff) {
							value1 = cutOff;
						}
					}
				}
				return value1;
			}

			// Reached only when no listed name is present. A map whose only entry has a null key
			// counts as manual and returns 10.
			if (nextDevices.size() == 1 && nextDevices.containsKey(null)) {
				return LowMgdlForManual;
			}
		} else if (nextDevices == null) {
			// A GUID missing from meterList, which includes one skipped during populateMeterList,
			// returns the manual value 10.
			return LowMgdlForManual;
		}

		return LowMgdl;
	}

	/**
	 * This method return the LowMgdl value depending upon type of the meter.
	 * 
	 * @param String
	 *            result guid from ResultList
	 * @param String
	 *            result seq id from ResultList
	 * @param String
	 *            result date from ResultList
	 * @return int LowMgdl value for the corresponding guid
	 */

	public static int getLowMgdl(String guid, String seq_id, String scanDate) {

		// guid must be non-null. The special id returns 20 before any lookup.
		if (guid.equals("apolloId")) {
			return LowMgdl;
		}

		HashMap<String, HashMap<String, String>> orginalDevices;

		// meterList wins whenever it has the GUID. The backup is used only when the current list
		// lacks the GUID and the backup has it, for example after a refresh whose query 18 failed
		// for that GUID.
		if (meterList.containsKey(guid) || meterListBackup == null || !meterListBackup.containsKey(guid)) {
			orginalDevices = meterList;
		} else {
			orginalDevices = meterListBackup;
		}

		HashMap<String, String> devices = orginalDevices.get(guid);

		// Checked before the device lookup, so a null sequence id ignores the GUID's entries.
		// scanDate must then be non-null: "0" gives 10 and anything else gives 20.
		if (seq_id == null) {
			if (scanDate.equals(deviceReading)) {
				return LowMgdlForManual;
			}
			return LowMgdl;
		}
		if (devices != null) {
			String meterName = devices.get(seq_id);

			// A null name, which includes a sequence id absent from the map, returns 20.
			if (meterName != null && meterName != "") {
				if (devices != null && (meterName.equals("CONTOUR XT") || meterName.equals("CONTOUR NEXT EZ") || meterName.equals("Contour Plus")	|| meterName.equals("KARAJISHI TS") || meterName.equals("Contour NEXT LIGHTNING") || meterName.equals("Contour Next Gen") || meterName.equals("Contour PLUS ELITE") || meterName.equals("Contour CARE") || meterName.equals("Contour FIT") || meterName.equals("Contour PLUS BLUE") || meterName.equals("Contour NEXT ONE") || meterName.equals("Contour PLUS ONE") || meterName.equals("KARAJISHI CONTOUR"))) {
					return LowMgdlForTW;
				}

				if (devices != null && (meterName.equals("CONTOUR Next") || meterName.equals("CONTOUR NEXT Link2i") || meterName.equals("CONTOUR NEXT Link25") || meterName.equals("CONTOUR PLUS Link") || meterName.equals("CONTOUR NEXT Link 2.4") || meterName.equals("CONTOUR PLUS Link 2.4"))) {
					// If populateMeterList or addToList never stored a cut-off for seq_id, LowMgdl
					// is returned below.
					Integer cutOff = variableLowMGdl.get(seq_id);
					if (cutOff != null) {
						return cutOff;
					}
				}
			} else {
				return LowMgdl;
			}
		}

		// Names outside both lists and unknown GUIDs both return 20. The GUID-only getLowMgdl
		// returns 10 for an unknown GUID instead.
		return LowMgdl;
	}

	/**
	 * This method return the LowMmol value.
	 * 
	 * @param String
	 *            guid from ResultList
	 * @return float LowMmol value for the corresponding guid
	 */
	public static float getLowMmol(String code) {

		// This mirrors getLowMgdl(String) step for step, but returns the mmol half of each pair
		// and reads variableLowMmol.
		if (code.equals("apolloId")) {
			return LowMmol;
		}

		HashMap<String, String> nextDevices = meterList.get(code);

		if (nextDevices != null) {
			if (nextDevices.containsValue("CONTOUR XT") || nextDevices.containsValue("CONTOUR NEXT EZ") || nextDevices.containsValue("CONTOUR PLUS")) {
				return LowMmolForTW;
			}

			if (nextDevices.containsValue("KARAJISHI TS") || nextDevices.containsValue("Contour NEXT ONE") || nextDevices.containsValue("Contour PLUS ONE") || nextDevices.containsValue("Contour NEXT LIGHTNING") || nextDevices.containsValue("Contour Next Gen") || nextDevices.containsValue("Contour PLUS ELITE") || nextDevices.containsValue("Contour CARE") || nextDevices.containsValue("Contour FIT") || nextDevices.containsValue("Contour PLUS BLUE") || nextDevices.containsValue("KARAJISHI CONTOUR")) {
				return LowMmolForTW;
			}

			// Returns the lowest stored mmol cut-off among link-type entries. Example: stored
			// values 1 and 0.5 give 0.5; with none stored, the result is 1.
			if (nextDevices.containsValue("CONTOUR Next") || nextDevices.containsValue("CONTOUR NEXT Link2i") || nextDevices.containsValue("CONTOUR NEXT Link25") || nextDevices.containsValue("CONTOUR PLUS Link") || nextDevices.containsValue("CONTOUR NEXT Link 2.4") || nextDevices.containsValue("CONTOUR PLUS Link 2.4")) {
				Iterator iterator1 = (Iterator) nextDevices.keySet().iterator();
				Object obj = null;

				float value1 = LowMmol;
				while (iterator1.hasNext()) {
					obj = null;
					obj = iterator1.next();
					if (obj == null)
						continue;
					String value = nextDevices.get((String) obj);
					if (value.equals("CONTOUR Next") || value.equals("CONTOUR NEXT Link2i") || value.equals("CONTOUR NEXT Link25") || value.equals("CONTOUR PLUS Link") || value.equals("CONTOUR NEXT Link 2.4") || value.equals("CONTOUR PLUS Link 2.4")) {
						Float cutOff = variableLowMmol.get(obj);
						if (cutOff != null && value1 > cutOff) {
							value1 = cutOff;
						}
					}
				}
				return value1;
			}

			if (nextDevices.size() == 1 && nextDevices.containsKey(null)) {
				return LowMmolForManual;
			}
		} else if (nextDevices == null) {
			// An unknown GUID returns 0.5, the manual mmol value.
			return LowMmolForManual;
		}

		return LowMmol;
	}

	/**
	 * This method return the LowMmol value depending upon the result guid, seq id and scan date.
	 * 
	 * @param String
	 *            result guid
	 * @param String
	 *            result seq id
	 * @param String
	 *            result date
	 * @return float LowMmol value for the corresponding guid
	 */

	public static float getLowMmol(String guid, String seq_id, String scanDate) {

		if (guid.equals("apolloId")) {
			return LowMmol;
		}
		HashMap<String, HashMap<String, String>> orginalDevices;

		// This is the same source choice as the mg/dL variant, written as its negation: the backup
		// is used only when meterList lacks the GUID and the backup has it.
		if (!meterList.containsKey(guid) && (meterListBackup != null && meterListBackup.containsKey(guid))) {
			orginalDevices = meterListBackup;
		} else {
			orginalDevices = meterList;
		}

		HashMap<String, String> devices = orginalDevices.get(guid);

		// With a null sequence id, scanDate "0" gives 0.5 and anything else gives 1.
		if (seq_id == null) {
			if (scanDate.equals(deviceReading)) {
				return LowMmolForTW;
			}
			return LowMmol;
		}

		if (devices != null) {
			String meterName = devices.get(seq_id);

			if (meterName != null && meterName != "") {
				if (devices != null && (meterName.equals("CONTOUR XT") || meterName.equals("CONTOUR NEXT EZ") || meterName.equals("Contour Plus") || meterName.equals("KARAJISHI TS") || meterName.equals("Contour NEXT ONE") || meterName.equals("Contour PLUS ONE") || meterName.equals("Contour NEXT LIGHTNING") || meterName.equals("Contour Next Gen") || meterName.equals("Contour PLUS ELITE") || meterName.equals("Contour CARE") || meterName.equals("Contour FIT") || meterName.equals("Contour PLUS BLUE") || meterName.equals("KARAJISHI CONTOUR"))) {
					return LowMmolForTW;
				}

				if (devices != null && (meterName.equals("CONTOUR Next") || meterName.equals("CONTOUR NEXT Link2i") || meterName.equals("CONTOUR NEXT Link25") || meterName.equals("CONTOUR PLUS Link") || meterName.equals("CONTOUR NEXT Link 2.4") || meterName.equals("CONTOUR PLUS Link 2.4"))) {
					// If no cut-off was stored for seq_id, the method falls through and returns 1.
					Float cutOff = variableLowMmol.get(seq_id);
					if (cutOff != null) {
						return cutOff;
					}
				}
			} else {
				return LowMmol;
			}
		}

		return LowMmol;
	}

	/**
	 * This method return the LowMgdl value for slider
	 * 
	 * @param String
	 *            GUID
	 * @return int LowMgdl value for the corresponding guid
	 * 
	 */

	public static int getLowMgdlForSlider(String code) {

		// Unlike getLowMgdl(String), there is no manual branch here, so unknown GUIDs and
		// null-key-only maps return 20.
		if (code.equals("apolloId")) {
			return LowMgdl;
		}
		HashMap<String, String> nextDevices = meterList.get(code);

		if (nextDevices != null && (nextDevices.containsValue("CONTOUR XT") || nextDevices.containsValue("CONTOUR NEXT EZ") || nextDevices.containsValue("CONTOUR PLUS") || nextDevices.containsValue("KARAJISHI TS") || nextDevices.containsValue("Contour NEXT ONE") || nextDevices.containsValue("Contour PLUS ONE") || nextDevices.containsValue("Contour NEXT LIGHTNING") || nextDevices.containsValue("Contour Next Gen") || nextDevices.containsValue("Contour PLUS ELITE") || nextDevices.containsValue("Contour CARE") || nextDevices.containsValue("Contour FIT") || nextDevices.containsValue("Contour PLUS BLUE") || nextDevices.containsValue("KARAJISHI CONTOUR"))) {
			return LowMgdlForTW;
		}

		// The minimum search is the same as in getLowMgdl(String): the lowest stored link cut-off,
		// or 20 when none is stored.
		if (nextDevices != null && (nextDevices.containsValue("CONTOUR Next") || nextDevices.containsValue("CONTOUR NEXT Link2i") || nextDevices.containsValue("CONTOUR NEXT Link25") || nextDevices.containsValue("CONTOUR PLUS Link") || nextDevices.containsValue("CONTOUR NEXT Link 2.4") || nextDevices.containsValue("CONTOUR PLUS Link 2.4"))) {

			Iterator iterator1 = (Iterator) nextDevices.keySet().iterator();
			Object obj = null;
			int value1 = LowMgdl;
			while (iterator1.hasNext()) {
				obj = null;
				obj = iterator1.next();
				if (obj == null)
					continue;
				String value = nextDevices.get((String) obj);
				if (value.equals("CONTOUR Next") || value.equals("CONTOUR NEXT Link2i") || value.equals("CONTOUR NEXT Link25") || value.equals("CONTOUR PLUS Link") || value.equals("CONTOUR NEXT Link 2.4") || value.equals("CONTOUR PLUS Link 2.4")) {

					Integer cutOff = variableLowMGdl.get(obj);
					if (cutOff != null && value1 > cutOff) {
						value1 = cutOff;
					}
				}
			}
			return value1;
		}
		return LowMgdl;

	}

	/**
	 * This method return the LowMmol value for slider
	 * 
	 * @param String
	 *            GUID
	 * @return int LowMmol slider value for the corresponding guid
	 * 
	 */

	public static int getLowMmolForSlider(String code) {

		// Returns the integer 11 or 6 rather than a cut-off. The special id gives 11.
		if (code.equals("apolloId")) {
			return 11;
		}

		HashMap<String, String> nextDevices = meterList.get(code);

		// Any fixed-cut-off name present gives 6, checked before the link-type names.
		if (nextDevices != null && (nextDevices.containsValue("CONTOUR XT") || nextDevices.containsValue("CONTOUR NEXT EZ") || nextDevices.containsValue("CONTOUR PLUS") || nextDevices.containsValue("KARAJISHI TS") || nextDevices.containsValue("Contour NEXT ONE") || nextDevices.containsValue("Contour PLUS ONE") || nextDevices.containsValue("Contour NEXT LIGHTNING") || nextDevices.containsValue("Contour Next Gen") || nextDevices.containsValue("Contour PLUS ELITE") || nextDevices.containsValue("Contour CARE") || nextDevices.containsValue("Contour FIT") || nextDevices.containsValue("Contour PLUS BLUE") || nextDevices.containsValue("KARAJISHI CONTOUR"))) {
			return 6;
		}

		if (nextDevices != null && (nextDevices.containsValue("CONTOUR Next") || nextDevices.containsValue("CONTOUR NEXT Link2i") || nextDevices.containsValue("CONTOUR NEXT Link25") || nextDevices.containsValue("CONTOUR PLUS Link") || nextDevices.containsValue("CONTOUR NEXT Link 2.4") || nextDevices.containsValue("CONTOUR PLUS Link 2.4"))) {
			Iterator iterator1 = (Iterator) nextDevices.keySet().iterator();
			Object obj = null;

			float value1 = LowMmol;
			while (iterator1.hasNext()) {
				obj = null;
				obj = iterator1.next();
				if (obj == null)
					continue;
				String value = nextDevices.get((String) obj);
				if (value.equals("CONTOUR Next") || value.equals("CONTOUR NEXT Link2i") || value.equals("CONTOUR NEXT Link25") || value.equals("CONTOUR PLUS Link") || value.equals("CONTOUR NEXT Link 2.4") || value.equals("CONTOUR PLUS Link 2.4")) {
					Float cutOff = variableLowMmol.get(obj);
					if (cutOff != null && value1 > cutOff) {
						value1 = cutOff;
					}
				}
			}
			// The exact float comparison holds because stored values are only ever 1 or 0.5. A
			// minimum of 1, or no stored values, gives 11; a minimum of 0.5 gives 6.
			if (value1 == 1) {
				return 11;
			} else {
				return 6;
			}
		}
		// Unknown GUIDs and GUIDs with no listed name give 11.
		return 11;
	}
}
