/*
 * Loads the meter-data resource bundle on first use and caches it in a static field for all later
 * callers.
 */
package com.jalnenor.util;

import java.util.ResourceBundle;

public class BMIUtil {
	private static ResourceBundle meterDataResourceBundle;
	
       public static ResourceBundle getMeterDataResourceBundle() {
        if (meterDataResourceBundle == null) {
        	meterDataResourceBundle = ResourceBundle.getBundle("com/jalnenor/barracuda/resources/meterdata_messages");
        }
        return meterDataResourceBundle;
	}
}
