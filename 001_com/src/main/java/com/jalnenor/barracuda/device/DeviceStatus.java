package com.jalnenor.barracuda.device;

/**
 * Connection states of the meter device.
 */
public enum DeviceStatus
{
	/**
	 * No device connected
	 */
	NOT_CONNECTED,
	
	/**
	 * Device connected and ready for download
	 */
	CONNECTED,
	
	/**
	 * Locating device
	 */
	LOCATING,
	
	/**
	 * Device found
	 */
	FOUND,
	
	/**
	 * New meter detected
	 */
	NEW_METER,
	/**
	 * Existing meter detected
	 */
	EXISTING_METER,
	/**
	 * Auto detection ON
	 */
	DETECTION_ON;
	
	
}
