/*
 * Builds the device data map for the cache. Meter details and all result data are read from the
 * meter managers into one DeviceData, which is stored under a fixed key. A copy of each date's
 * records is then passed to MeterDataUtil.updateResultIndexWithSuffix. Each construction replaces
 * the static map with an empty TreeMap, so the field holds whatever the most recent manager
 * filled.
 */
package com.jalnenor.barracuda.cachemanagement.temporaryuser;

import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManager;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultDataManager;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultDataManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ResultDataException;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class DeviceDataManagerImpl {

	private static final Logger LOG = Logger.getLogger(DeviceDataManagerImpl.class);

	private static Map<String, DeviceData> deviceDataMap = null;

	private static final String DEVICE_DATA = "DeviceData";

	public DeviceDataManagerImpl() {
		// This replaces the shared map; maps already returned keep their entries but are no longer
		// the field's value.
		deviceDataMap = new TreeMap<String, DeviceData>();
	}

	/**
	 * This method used to get device data map
	 * @return Map<String, DeviceData>
	 * @throws BayersException
	 */
	public Map<String, DeviceData> getDeviceData() throws BayersException {
		DeviceData deviceData = getDownloadedDeviceData();
		if (deviceData != null) {
			// Nothing is stored when no DeviceData comes back, so the returned map is then empty.
			deviceDataMap.put(DEVICE_DATA, deviceData);
		}

		if (deviceData != null && deviceData.getResultDataMap() != null) {
			Iterator<Date> datesIterator = deviceData.getResultDataMap().keySet()
					.iterator();
			List<ResultData> meterResultData = null;
			Date date = null;
			Date resultDataDate = null;
			while (datesIterator.hasNext()) {
				date = datesIterator.next();
				// The new list for each date holds the same ResultData objects, so changes the
				// utility makes to those objects show through the cached map, while changes to the
				// list itself are dropped.
				meterResultData = new ArrayList<ResultData>();
				List<ResultData> dataList = deviceData.getResultDataMap().get(date);
				for (final ResultData resultData : dataList) {
					meterResultData.add(resultData);
				}
				MeterDataUtil.updateResultIndexWithSuffix((ArrayList) meterResultData);			
			}
		}

		// The static map itself is returned, so the caller and this class share one reference.
		return deviceDataMap;
	}

	/**
	 * This method used to get device data
	 * @return DeviceData
	 */
	private DeviceData getDownloadedDeviceData() {
		DeviceData deviceData = null;
		try {
			MeterInfoManager meterInfoManager = MeterInfoManagerImpl
					.getInstance();
			MeterResultDataManager meterResultDataManager = MeterResultDataManagerImpl
					.getInstance();
			// If either manager is missing, deviceData stays null.
			if ((meterInfoManager != null) && (meterResultDataManager != null)) {
				deviceData = new DeviceData();

				final Map<String, MeterInfo> deviceInfoMap = meterInfoManager
						.getMeterInformationMap();
				// A null map from either manager leaves that DeviceData field null rather than
				// empty.
				if (deviceInfoMap != null) {
					deviceData.setDeviceInfoMap(deviceInfoMap);
				}

				final Map<Date, List<ResultData>> allResultDataMap = meterResultDataManager
						.getAllResultData();
				if (allResultDataMap != null) {
					deviceData.setResultDataMap(allResultDataMap);
				}
			}
		} catch (final ResultDataException e) {
			// If the exception comes after the DeviceData is created, that object is still
			// returned with whatever maps were set before it.
			LOG.debug(" Getting DownloadedDeviceData is failed " + e.getMessage());
		}

		return deviceData;
	}
}
