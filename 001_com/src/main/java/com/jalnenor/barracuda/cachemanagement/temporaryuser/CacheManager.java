package com.jalnenor.barracuda.cachemanagement.temporaryuser;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.Date;
import java.util.List;

/**
 * Read access to the meter results and meter information cached for a temporary user. The
 * implementation returns null, not an empty list, when nothing is cached.
 */
public interface CacheManager {

	 /**
	 * This method will return the Result Data bassed on the start date and
	 * end date.
	 * @param startDate
	 * @param endDate
	 * @return List<ResultData>
	 */
	List<ResultData> getResultDataBasedOnDates(Date startDate, Date endDate);
	
    /**
	 * This method will return all the ResultData.
	 * @return List<ResultData>
	 */
     List<ResultData> getAllResultData();
    
	 /**
	 * This method will set the meterInformation in cacheManager in Temporary User scearmio. 
	 * @param meterInfo
	 */ 
	void setMeterInformation(MeterInfo meterInfo);

	/**
	 * This method will return the maximum Date available in Result Data.
	 * @return Date
	 */
	Date getMaxDateFromResultData();

	/**
	 * This method will return the minimum Date available in Result Data.
	 * @return Date
	 */
	Date getMinDateFromResultData();

	/**
	 * This method will close the Cache Manager.
	 *
	 */
	void closeCacheManager();

	/**
	 * This method will return the meterInformation.
	 * @return MeterInfo
	 */
	MeterInfo getMeterInformation();
	
	/**
	 * The implementation keeps this person in a static field, so it survives closeCacheManager and
	 * is shared by every instance.
	 */
	PersonData getTemporaryPersonData();
	void setTemporaryPersonData(PersonData tempPerson);
	

}
