package com.jalnenor.barracuda.device;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * The is an helper class to set the values of Common used Object as simple key
 * value pair so that these can be used acorss the Application
 * </p>
 * 
 * 
 */

public class ReferenceGlobal {

	/**
	 * A single process-wide map shared by every caller. HashMap is unsynchronized, so concurrent
	 * put calls need external coordination.
	 */
	private static Map<Enum<GlobalRefType>, Object> globalReference = new HashMap<Enum<GlobalRefType>, Object>();

	/**
	 * This Method is to put the values of global reference
	 * 
	 * @param key
	 * @param value
	 */

	public static void put(Enum<GlobalRefType> key, Object value) {
		// A second put with the same key replaces the earlier value.
		globalReference.put(key, value);
	}

	/**
	 * This Method is to get value of each key
	 * 
	 * @param obj
	 *            of Enum<GlobalRefType>
	 */
	public static Object get(Enum<GlobalRefType> obj) {
		// Returns null when the key was never put. PrintDataHelper casts this result to
		// BarracudaFrame without a null check.
		return globalReference.get(obj);
	}
}
