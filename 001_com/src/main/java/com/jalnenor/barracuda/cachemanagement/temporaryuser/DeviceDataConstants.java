/*
 * Holds shared names and flags; DEVICE_INFO_DATA is the key CacheManagerImpl uses to read the
 * meter entry from the device info map.
 */
package com.jalnenor.barracuda.cachemanagement.temporaryuser;

public abstract class DeviceDataConstants {
	
	public static final String DEVICE_INFO_DATA = "DeviceInfoData";
	
	public static boolean NEW_PERSON = false;
	
	public static boolean  DOWNLOAD_CANCEL = false ;

	public static final String CONTROL_READING = "Control";
	
	public static final String FUNCTION_LEVEL2 = "Level 2";

}
