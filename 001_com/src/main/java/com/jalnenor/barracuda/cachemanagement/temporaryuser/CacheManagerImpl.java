/*
 * Serves a lazily built, process-wide cache of downloaded meter readings and meter details. The
 * first getInstance call builds the single instance, whose constructor loads the device data map
 * once through DeviceDataManagerImpl. Every query then reads only the first DeviceData in that
 * map, whose result data map groups ResultData lists by date. Date-range queries test each date
 * key, look up the list of each kept date and flatten the lists into one; the min and max dates
 * are computed together from the sorted keys and cached on the instance. The data map, meter info
 * and temporary person are static, so they outlive closeCacheManager, which only drops the
 * instance reference.
 */
package com.jalnenor.barracuda.cachemanagement.temporaryuser;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public final class CacheManagerImpl implements CacheManager {

	/**
	 * Initialize the Logger. 
	 */
	private static final Logger LOG = Logger.getLogger(CacheManagerImpl.class);

	/**
	 * cacheManager instance.
	 */
	private static CacheManager cacheManager = null;

	/**
	 * Cached DeviceData map.
	 */
	private static Map<String, DeviceData> cacheDataMap = null;

	/***
	 * minDate DateVariable Variable 
	 */
	private Date minDate;

	/**
	 * maxDate DateVariable Variable 
	 */
	private Date maxDate;
	/**
	 * temporaryPersonData Variable.
	 */
	private static PersonData temporaryPersonData = null;
	/**
	 * meterInfo Variable.
	 */
	private static MeterInfo meterInfo = null;

	/**
	 * Initialize the constructor with default.
	 */
	private CacheManagerImpl() {

		// A new manager replaces its own static map with an empty one, so the map loaded here
		// holds at most the single entry that manager adds.
		DeviceDataManagerImpl deviceDataManager = new DeviceDataManagerImpl();
		try {
			cacheDataMap = deviceDataManager.getDeviceData();
		} catch (BayersException e) {

			// On failure cacheDataMap keeps its previous value, which is null on the first
			// construction, so the result queries and date getters then return null.
			LOG.debug("Failed to get cache data " + e.getMessage());
		}
	}

	/**
	 * This method will return default instance for CacheManagerImpl.
	 * @return CacheManager 
	 */
	public static CacheManager getInstance() {

		// Creation is lazy and has no locking; after closeCacheManager the next call builds a new
		// instance and loads the cache again.
		if (cacheManager == null) {
			cacheManager = new CacheManagerImpl();
		}
		return cacheManager;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ResultData> getAllResultData() {
		// Stays null when nothing is cached or the first device has no results, so callers must
		// tell null apart from an empty list.
		List<ResultData> resultList = null;

		if ((cacheDataMap != null) && (!cacheDataMap.values().isEmpty())) {
			// Only the first DeviceData is read; the manager stores at most one entry, under its
			// own fixed key.
			Iterator <DeviceData> deviceDataIterator = cacheDataMap.values()
					.iterator();
			if (deviceDataIterator.hasNext()) {
				DeviceData deviceData = deviceDataIterator.next();
				if (deviceData != null) {
					Map<Date, List<ResultData>> resultDataMap = deviceData
							.getResultDataMap();
					if ((resultDataMap != null) && (!resultDataMap.isEmpty())) {
						// Every date's list is flattened into one list, in the order the map
						// yields its values.
						resultList = getResultDataFromCollection(resultDataMap
								.values());
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * This method will return the Result Data from a Collection.
	 * @param resultDataList
	 * @return List<ResultData> 
	 */
	private List<ResultData> getResultDataFromCollection(
			final Collection<List<ResultData>> resultDataList) {
		// The result is never null: null or empty input gives an empty list.
		List<ResultData> resultDataRecordsList = new ArrayList<ResultData>();

		if (resultDataList != null && !resultDataList.isEmpty()) {
			Iterator<List<ResultData>> resultMapIterator = resultDataList
					.iterator();
			resultDataRecordsList = new ArrayList<ResultData>();

			while (resultMapIterator.hasNext()) {
				List<ResultData> dateMappedList = resultMapIterator.next();
				// Null and empty per-date lists are skipped, so they add nothing to the count
				// logged below.
				if (dateMappedList != null && !dateMappedList.isEmpty()) {
					resultDataRecordsList.addAll(dateMappedList);
				}
			}

			if (resultDataRecordsList != null) {
				LOG.info(" Total number of Records downloaded from cache = "
						+ resultDataRecordsList.size());
			} else {
				LOG.info(" Records downloaded from cache is null!!");
			}

		}
		return resultDataRecordsList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ResultData> getResultDataBasedOnDates(final Date startDate,
			final Date endDate) {
		// Null when nothing is cached or no date key passes both checks; an empty selection never
		// reaches the flattening step, which would otherwise give an empty list.
		List<ResultData> resultList = null;

		if ((cacheDataMap != null) && (!cacheDataMap.values().isEmpty())) {
			Iterator <DeviceData> deviceDataIterator = cacheDataMap.values()
					.iterator();
			if (deviceDataIterator.hasNext()) {
				DeviceData deviceData = deviceDataIterator.next();
				if (deviceData != null) {
					Map<Date, List<ResultData>> resultDataMap = deviceData
							.getResultDataMap();
					if ((resultDataMap != null) && (!resultDataMap.isEmpty())) {
						Set<Date> dateList = resultDataMap.keySet();
						// Each key is tested on its own, so the selected dates keep the key set's
						// iteration order.
						List<Date> selectedDateRangeList = getSelectedDateRanges(
								dateList, startDate, endDate);
						if ((selectedDateRangeList != null)
								&& (!selectedDateRangeList.isEmpty())) {
							Collection<List<ResultData>> listResultDataBasedOnDates = getResultDataFromSelectedDates(
									selectedDateRangeList, resultDataMap);
							resultList = getResultDataFromCollection(listResultDataBasedOnDates);
						}
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * This method will return the range of the selected date.
	 * @param dateList
	 * @param startDate
	 * @param endDate
	 * @return List<Date> 
	 */
	private List<Date> getSelectedDateRanges(final Set<Date> dateList,
			final Date startDate, final Date endDate) {
		List<Date> selectedDateList = null;

		// Returns null for an empty key set and an empty list when keys exist but none pass; the
		// caller checks for both.
		if (!dateList.isEmpty()) {
			selectedDateList = new ArrayList<Date>();

			for (final Date date : dateList) {
				// Both checks run for every key, and a key is kept only if both pass.
				boolean validStartDate = isValidStartDate(startDate, date);
				boolean validEndDate = isValidEndDate(endDate, date);

				if (validStartDate && validEndDate) {
					selectedDateList.add(date);
				}
			}
		}
		return selectedDateList;
	}

	/**
	 * This method define the valid Startdate.
	 * @param startDate
	 * @param date
	 * @return boolean 
	 */
	private boolean isValidStartDate(final Date startDate, final Date date) {
		boolean isValidDate = false;
		// A comparison result of 0 passes both this check and the end check.
		if (DateUtil.compareDates(startDate, date) >= 0) {
			isValidDate = true;
		}
		return isValidDate;
	}

	/**
	 * This method define the valid Enddate.
	 * @param endDate
	 * @param date
	 * @return boolean 
	 */
	private boolean isValidEndDate(final Date endDate, final Date date) {
		boolean isValidDate = false;
		if (DateUtil.compareDates(endDate, date) <= 0) {
			isValidDate = true;
		}
		return isValidDate;
	}

	/**
	 * This method will return the Result Data from a Collection date.
	 * @param selectedDateRangeList
	 * @param resultDataMap
	 * @return Collection<List<ResultData>> 
	 */
	private Collection<List<ResultData>> getResultDataFromSelectedDates(
			final List<Date> selectedDateRangeList,
			final Map<Date, List<ResultData>> resultDataMap) {
		Collection<List<ResultData>> dateSelectedResultDataList = null;

		if ((selectedDateRangeList != null) && (resultDataMap != null)) {
			dateSelectedResultDataList = new ArrayList<List<ResultData>>();
			for (final Date date : selectedDateRangeList) {
				// The dates come from this map's own key set, so each lookup finds its list.
				List<ResultData> resultDataList = resultDataMap.get(date);
				if ((resultDataList != null) && (!resultDataList.isEmpty())) {
					dateSelectedResultDataList.add(resultDataList);
				}
			}
		}
		return dateSelectedResultDataList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getMaxDateFromResultData() {
		// One pass fills both bounds, so calling either getter first also caches the other; with
		// no data the pass runs again on every call.
		if (maxDate == null) {
			getMinAndMaxDate();
		}
		return maxDate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getMinDateFromResultData() {
		if (minDate == null) {
			getMinAndMaxDate();
		}
		return minDate;
	}

	/**
	 * This method will compute the min and max Date.
	 */
	private void getMinAndMaxDate() {
		if ((cacheDataMap != null) && (!cacheDataMap.values().isEmpty())) {
			Iterator <DeviceData>deviceDataIterator = cacheDataMap.values()
					.iterator();
			if (deviceDataIterator.hasNext()) {
				DeviceData deviceData = deviceDataIterator.next();
				if (deviceData != null) {
					Map<Date, List<ResultData>> resultDataMap = deviceData
							.getResultDataMap();
					if ((resultDataMap != null) && (!resultDataMap.isEmpty())) {
						Set<Date> dateList = resultDataMap.keySet();
						if (!dateList.isEmpty()) {
							// Arrays.sort on Object[] uses the natural order of Date. For keys d3,
							// d1, d2, where d1 is earlier than d2 and d2 earlier than d3, it gives
							// [d1, d2, d3], so minDate is d1 and maxDate is d3. The values are not
							// refreshed later.
							Object[] dateArray = dateList.toArray();
							Arrays.sort(dateArray);
							minDate = (Date) dateArray[0];
							maxDate = (Date) dateArray[dateArray.length - 1];
						}
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MeterInfo getMeterInformation() {
		// A value set through setMeterInformation wins; otherwise the entry under DEVICE_INFO_DATA
		// is looked up and kept in the static field, which stays null if the key is absent.
		if (meterInfo == null) {
			DeviceData deviceData = getDevicedata();
			if (deviceData != null) {
				Map<String, MeterInfo> deviceInfoMap = deviceData
						.getDeviceInfoMap();
				if (!deviceInfoMap.isEmpty()) {
					meterInfo = deviceInfoMap
							.get(DeviceDataConstants.DEVICE_INFO_DATA);
				}
			}
		}
		return meterInfo;
	}

	/**
	 * This method will return the device data.
	 * @return DeviceData 
	 */
	private DeviceData getDevicedata() {
		// Gives the first value of the static map, or null when nothing is cached.
		DeviceData deviceData = null;
		if ((cacheDataMap != null) && (!cacheDataMap.values().isEmpty())) {
			Iterator<DeviceData> deviceDataIterator = cacheDataMap.values()
					.iterator();
			if (deviceDataIterator.hasNext()) {
				deviceData = deviceDataIterator.next();
			}
		}
		return deviceData;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void closeCacheManager() {
		// Only the instance reference is cleared; the static cache map, meter info and temporary
		// person keep their values until something replaces them.
		if (cacheManager != null) {
			cacheManager = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PersonData getTemporaryPersonData() {
		return temporaryPersonData;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTemporaryPersonData(PersonData tempPerson) {
		// The static field is written through the instance, so every instance shares the value and
		// it survives closeCacheManager.
		this.temporaryPersonData = tempPerson ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMeterInformation(MeterInfo info) {
		// Setting null lets the next getMeterInformation call look the meter up in the cached
		// device info again.
		this.meterInfo = info ;
	}

}
