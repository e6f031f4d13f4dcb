package com.jalnenor.barracuda.cachemanagement.temporaryuser;

import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds one download: results grouped by date and meter information keyed by name. A map stays
 * null when the source returned none. The getters hand out the stored map itself.
 */
public class DeviceData {

	private Map<Date, List<ResultData>> resultDataMap;
	private Map<String, MeterInfo> deviceInfoMap;

	/**
	 * This method used to get result data map
	 * @return Map<Date, List<ResultData>>
	 */
	public Map<Date, List<ResultData>> getResultDataMap() {
		return resultDataMap;
	}

	/**
	 * This method used to get device info map
	 * @return Map<String, MeterInfo> 
	 */
	public Map<String, MeterInfo> getDeviceInfoMap() {
		return deviceInfoMap;
	}

	/**
	 * This method used to set the result data map
	 * @param resultDataMap
	 */
	public void setResultDataMap(final Map<Date, List<ResultData>> resultDataMap) {
		this.resultDataMap = resultDataMap;
	}

	/***
	 * This method used to set the DeviceInfoMap
	 * @param deviceInfoMap
	 */
	public void setDeviceInfoMap(final Map<String, MeterInfo> deviceInfoMap) {
		this.deviceInfoMap = deviceInfoMap;
	}

}
