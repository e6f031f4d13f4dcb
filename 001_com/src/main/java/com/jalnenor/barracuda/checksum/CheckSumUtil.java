/*
 * Computes checksum strings for stored records and for the global settings by joining field values
 * into one string and passing it to CheckSumImpl. getSecuredString hashes the three record types
 * it recognises. isRecordValid and getNewChecksumForBGSettings both build on it, the second using
 * the selected patient's glucose settings from PeopleListController. The two property-file methods
 * read the GlobalSettings held by the GlobalPropertiesCacheManagerImpl singleton and differ in
 * field set, ordering and hash method. In every method the order of appends is part of the result,
 * so reordering, adding or removing a field changes every checksum and previously stored values
 * stop matching.
 */
package com.jalnenor.barracuda.checksum;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds only static members and is final, so it is used without creating instances.
 */
public final class CheckSumUtil {
	/**
	 * Records the computed property-file checksums at info level.
	 */
	private static final Logger LOG = Logger.getLogger(CheckSumUtil.class);

	/**
	 * The getSecuredString() method retrieves a string value for each specified
	 * tableColumn. Checksum is calculated based on these values.
	 * 
	 * @param dataObj
	 *            of type {@link TableData}
	 * 
	 * @return Checksum
	 */
	public static String getSecuredString(final TableData dataObj) {
		// One builder collects the field values for whichever record type matches; the order of
		// the append calls below fixes the checksum, so it must not change.
		final StringBuilder builder = new StringBuilder();
		ResultData rData = null;
		UserBloodGlucoseSettings bgObj = null;
		// Result records are hashed from their own field list and return from inside this branch,
		// giving the same value the shared return at the end would give.
		if (dataObj instanceof ResultData) {
			rData = (ResultData) dataObj;
			// StringBuilder.append writes a null reference as the text "null", so an unset field
			// still adds four characters and differs from an empty string.
			builder.append(rData.getAbnormalFlag1());
			builder.append(rData.getAbnormalFlag2());
			builder.append(rData.getComments());
			builder.append(rData.getCreatdBy());
			// Dates go in as epoch milliseconds via getTime(), so creation, modification and test
			// dates must be non-null here or a NullPointerException is thrown before any checksum
			// is made.
			builder.append(rData.getCreationTime().getTime());
			builder.append(rData.getHba1c());
			builder.append(rData.getIsControl());
			builder.append(rData.getIsDeleted());
			builder.append(rData.getIsDeviceReading());
			builder.append(rData.getIsSelfDetected());
			builder.append(rData.getLastModifiedBy());
			builder.append(rData.getLastModificationTime().getTime());
			builder.append(rData.getMeasurementType());
			builder.append(rData.getMeasurementValue());
			builder.append(rData.getMeterSerialNumber());
			builder.append(rData.getPatientId());
			builder.append(rData.getPersonGuid());
			builder.append(rData.getRecordType());
			builder.append(rData.getReferenceMethod());
			builder.append(rData.getReferenceUnit());
			builder.append(rData.getRefernceRange());
			builder.append(rData.getResultIndex());
			builder.append(rData.getResultType());
			builder.append(rData.getSequenceNumber());
			builder.append(rData.getStatusMarker1());
			builder.append(rData.getStatusMarker2());
			builder.append(rData.getTestOrderActionCode());
			// The test time is appended as returned by its getter, while the test date on the next
			// line is converted to milliseconds.
			builder.append(rData.getTestTime());
			builder.append(rData.getTestDate().getTime());
			builder.append(rData.getUserMarks());
			builder.append(rData.getHba1cRefMethod());
			builder.append(rData.getNotes());

			return CheckSumImpl.getCheckSum(builder.toString());
		} else if (dataObj instanceof UserBloodGlucoseSettings) {
			bgObj = (UserBloodGlucoseSettings) dataObj;

			builder.append(bgObj.getStrPersonGUID());
			builder.append(bgObj.getStrBlood_Units());
			builder.append(bgObj.getStrReferenceMethod());
			builder.append(bgObj.getHigh());
			builder.append(bgObj.getLow());
			builder.append(bgObj.getStrCreatedBy());
			// Both timestamps are part of the checksum, so changing only the modification time of
			// a saved settings row changes its checksum.
			builder.append(bgObj.getCreatedTime().getTime());
			builder.append(bgObj.getStrModifiedBy());
			builder.append(bgObj.getModifiedTime().getTime());
			builder.append(bgObj.getCarb_Units());
			builder.append(bgObj.getInsulin_Units());
			builder.append(bgObj.getA1c_Units());

		} else {
			// Any TableData that is neither of the two types above is cast here, so another
			// subtype throws ClassCastException; a null argument also reaches this branch and
			// fails on the first getter.
			final UserTimePeriodSettings tpObj = (UserTimePeriodSettings) dataObj;

			builder.append(tpObj.getStrPersonGUID());
			builder.append(tpObj.getNumberOfTimePeriods());
			builder.append(tpObj.getStrTimePeriodRange());
			builder.append(tpObj.getStrTimePeriodRangeLabel());
			builder.append(tpObj.getStrCreatedBy());
			builder.append(tpObj.getCreatedTime().getTime());
			builder.append(tpObj.getStrModifiedBy());
			builder.append(tpObj.getModifiedTime().getTime());
		}
		// Shared return for the two settings branches; the hash uses CheckSumImpl.getCheckSum, not
		// the older variant.
		return CheckSumImpl.getCheckSum(builder.toString());

	}

	/**
	 * Returns the settings checksum in an earlier layout: version 1 uses a fixed-order
	 * concatenation hashed with getCheckSumOld, and any other version number, including 0 or 2,
	 * uses the sorted-list layout with getCheckSum.
	 */
	public static String calculateChecksumOfOldPropertyFile(int version) {

		String requestDataInFinalStr = null;

		// Only the exact value 1 selects the oldest layout; there is no range check.
		if (version == 1) {
			final StringBuilder builder = new StringBuilder();

			// The settings object comes from the shared cache, so the result reflects whatever
			// values are cached at the moment of the call.
			final GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl
					.getInstance().getGlobalSettings();
			// This layout leaves out the EULA flag, internet check status and supported languages
			// that the other two layouts include, and it appends null values as "null".
			builder.append(globalSettings.getApolloSerialNum());
			builder.append(globalSettings.getAutoBGTargetSync());
			builder.append(globalSettings.getAutoDateTimeSync());
			builder.append(globalSettings.getBarrApplicationVersion());
			builder.append(globalSettings.getBloodUnits());
			builder.append(globalSettings.getBmiJniLibrary());
			builder.append(globalSettings.getBmiMeterdefDir());
			builder.append(globalSettings.getBmiMeterdefFile());
			builder.append(globalSettings.getDateRange());
			builder.append(globalSettings.getDiabetesTypes());
			builder.append(globalSettings.getDob());
			builder.append(globalSettings.getDownloadSetting());
			builder.append(globalSettings.getFirstName());
			builder.append(globalSettings.getGUID());
			builder.append(globalSettings.getHigh());
			builder.append(globalSettings.getInstanceType());
			builder.append(globalSettings.getInternetCheckURL());
			builder.append(globalSettings.getInternetPassword());
			builder.append(globalSettings.getInternetUsername());
			builder.append(globalSettings.getIsFirstTimeLaunch());
			builder.append(globalSettings.getIsPCInstanceCheckReq());
			builder.append(globalSettings.getIsPersonalInfoCheckReq());
			builder.append(globalSettings.getIsRegistrationChkReq());
			builder.append(globalSettings.getLabel());
			builder.append(globalSettings.getLastName());
			builder.append(globalSettings.getLastUpdateDate());
			builder.append(globalSettings.getLocation());
			builder.append(globalSettings.getLow());
			builder.append(globalSettings.getMeterNotRecognizedOption());
			builder.append(globalSettings.getMeterRecognizedOption());
			builder.append(globalSettings.getMeterSetComplete());
			builder.append(globalSettings.getMeterSetUp());
			builder.append(globalSettings.getNumberOfTimePeriods());
			builder.append(globalSettings.getPcApolloBarracuda());
			builder.append(globalSettings.getPcBarracuda());
			builder.append(globalSettings.getPcBarrGUID());
			builder.append(globalSettings.getPersonalInfoSetComplete());
			builder.append(globalSettings.getPrintDateRange());
			builder.append(globalSettings.getPrintReports());
			builder.append(globalSettings.getReferenceMethod());
			builder.append(globalSettings.getRegistrationDBLocal());
			builder.append(globalSettings.getRegistrationLocal());
			builder.append(globalSettings.getRegistrationTimer());
			builder.append(globalSettings.getRegistrationVersion());
			builder.append(globalSettings.getReports());
			builder.append(globalSettings.getSelectedDateRange());
			builder.append(globalSettings.getSerialNumber());
			builder.append(globalSettings.getStrCreatedBy());
			builder.append(globalSettings.getStrCreatedTime());
			builder.append(globalSettings.getStrLanguage());
			builder.append(globalSettings.getStrMeterDetected());
			builder.append(globalSettings.getStrMeterId());
			builder.append(globalSettings.getStrMeterOptions());
			builder.append(globalSettings.getStrMeterRecognized());
			builder.append(globalSettings.getStrModifiedBy());
			builder.append(globalSettings.getStrModifiedTime());
			builder.append(globalSettings.getStrPortName());
			builder.append(globalSettings.getStrPortStatus());
			builder.append(globalSettings.getStrScanOption());
			builder.append(globalSettings.getSyncChangeMeterDate());
			builder.append(globalSettings.getSyncUpdateGlucofactsPersonal());
			builder.append(globalSettings.getTimeRange());
			builder.append(globalSettings.getUpdateCheckURL());
			builder.append(globalSettings.getApolloBarracudaConfig());
			builder.append(globalSettings.getPCBarracudaConfig());
			builder.append(globalSettings.getSettingsSaveCounter());
			builder.append(globalSettings.getUpdateRequestID());
			builder.append(globalSettings.getUpdateServiceName());
			builder.append(globalSettings.getUpdateServiceVersion());
			builder.append(globalSettings.getUpdateResponseTagName());
			builder.append(globalSettings.getSaveTimer());
			builder.append(globalSettings.getApolloName());
			builder.append(globalSettings.getApolloVersion());
			builder.append(globalSettings.getUpdateCheckInterval());

			// The oldest layout is hashed with getCheckSumOld, so its result is not comparable
			// with getCheckSum values even for the same input text.
			requestDataInFinalStr = CheckSumImpl.getCheckSumOld(builder
					.toString());
			LOG.info("Calculated CHECKSUM for old property file : "
					+ requestDataInFinalStr);

		} else {
			// The second layout collects the values into a list so that they can be filtered and
			// sorted before joining.
			final List<String> propList = new ArrayList<String>();

			final GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl
					.getInstance().getGlobalSettings();

			// The add order in this branch does not affect the result, because the list is sorted
			// before joining.
			propList.add(globalSettings.getApolloSerialNum());
			propList.add(globalSettings.getAutoBGTargetSync());
			propList.add(globalSettings.getAutoDateTimeSync());
			propList.add(globalSettings.getBarrApplicationVersion());
			propList.add(globalSettings.getBloodUnits());
			propList.add(globalSettings.getBmiJniLibrary());
			propList.add(globalSettings.getBmiMeterdefDir());
			propList.add(globalSettings.getBmiMeterdefFile());
			propList.add(globalSettings.getDateRange());
			propList.add(globalSettings.getDiabetesTypes());
			propList.add(globalSettings.getDob());
			propList.add(globalSettings.getDownloadSetting());
			propList.add(globalSettings.getFirstName());
			propList.add(globalSettings.getGUID());
			propList.add(globalSettings.getHigh());
			propList.add(globalSettings.getInstanceType());
			propList.add(globalSettings.getInternetCheckURL());
			propList.add(globalSettings.getInternetPassword());
			propList.add(globalSettings.getInternetUsername());
			propList.add(globalSettings.getIsFirstTimeLaunch());
			propList.add(globalSettings.getIsEulaShown());
			propList.add(globalSettings.getIsPCInstanceCheckReq());
			propList.add(globalSettings.getIsPersonalInfoCheckReq());
			propList.add(globalSettings.getIsRegistrationChkReq());
			propList.add(globalSettings.getLabel());
			propList.add(globalSettings.getLastName());
			propList.add(globalSettings.getLastUpdateDate());
			propList.add(globalSettings.getLocation());
			propList.add(globalSettings.getLow());
			propList.add(globalSettings.getMeterNotRecognizedOption());
			propList.add(globalSettings.getMeterRecognizedOption());
			propList.add(globalSettings.getMeterSetComplete());
			propList.add(globalSettings.getMeterSetUp());
			propList.add(globalSettings.getNumberOfTimePeriods());
			propList.add(globalSettings.getPcApolloBarracuda());
			propList.add(globalSettings.getPcBarracuda());
			propList.add(globalSettings.getPcBarrGUID());
			propList.add(globalSettings.getPersonalInfoSetComplete());
			propList.add(globalSettings.getPrintDateRange());
			propList.add(globalSettings.getPrintReports());
			propList.add(globalSettings.getReferenceMethod());
			propList.add(globalSettings.getRegistrationDBLocal());
			propList.add(globalSettings.getRegistrationLocal());
			propList.add(globalSettings.getRegistrationTimer());
			propList.add(globalSettings.getRegistrationVersion());
			propList.add(globalSettings.getReports());
			propList.add(globalSettings.getSelectedDateRange());
			propList.add(globalSettings.getSerialNumber());
			propList.add(globalSettings.getStrCreatedBy());
			propList.add(globalSettings.getStrCreatedTime());
			propList.add(globalSettings.getStrLanguage());
			propList.add(globalSettings.getStrMeterDetected());
			propList.add(globalSettings.getStrMeterId());
			propList.add(globalSettings.getStrMeterOptions());
			propList.add(globalSettings.getStrMeterRecognized());
			propList.add(globalSettings.getStrModifiedBy());
			propList.add(globalSettings.getStrModifiedTime());
			propList.add(globalSettings.getStrPortName());
			propList.add(globalSettings.getStrPortStatus());
			propList.add(globalSettings.getStrScanOption());
			propList.add(globalSettings.getSyncChangeMeterDate());
			propList.add(globalSettings.getSyncUpdateGlucofactsPersonal());
			propList.add(globalSettings.getTimeRange());
			propList.add(globalSettings.getUpdateCheckURL());
			propList.add(globalSettings.getInternetCheckStatus());
			propList.add(globalSettings.getApolloBarracudaConfig());
			propList.add(globalSettings.getPCBarracudaConfig());
			propList.add(globalSettings.getSettingsSaveCounter());
			propList.add(globalSettings.getUpdateRequestID());
			propList.add(globalSettings.getUpdateServiceName());
			propList.add(globalSettings.getUpdateServiceVersion());
			propList.add(globalSettings.getUpdateResponseTagName());
			propList.add(globalSettings.getSaveTimer());
			propList.add(globalSettings.getApolloName());
			propList.add(globalSettings.getApolloVersion());
			propList.add(globalSettings.getUpdateCheckInterval());
			propList.add(globalSettings.getSupportedLanguages());

			// Sort the property list
			propList.removeAll(Collections.singleton(null));
			// Sorting uses String.compareTo, so the values are joined in character-code order, not
			// field order; for example "mg/dL", "2" and "10" become "10", "2", "mg/dL", joined as
			// "102mg/dL".
			Collections.sort(propList);

			final StringBuilder stringBuilder = new StringBuilder();

			for (final String property : propList) {
				// Empty and whitespace-only values are skipped, but kept values are appended
				// untrimmed, so surrounding spaces still affect the checksum.
				if (property != null && !property.trim().equals("")) {
					stringBuilder.append(property);
				}
			}

			requestDataInFinalStr = stringBuilder.toString();
			// The checksum is computed once for the log message and again for the return value
			// from the same text, so both give the same result.
			LOG.info("Calculated CHECKSUM : "
					+ CheckSumImpl.getCheckSum(requestDataInFinalStr));
			requestDataInFinalStr = CheckSumImpl.getCheckSum(stringBuilder
					.toString());
		}

		return requestDataInFinalStr;
	}

	/**
	 * Computes the current settings checksum: values are joined in the fixed add order below, with
	 * no sorting or null removal, and hashed with getCheckSum.
	 */
	public static String calculateChecksumOfPropertyFile() {
		final List<String> propList = new ArrayList<String>();
		final GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl
				.getInstance().getGlobalSettings();
		// A null value here is appended as "null" rather than dropped, unlike in the sorted
		// layout, so the same settings give different text in the two layouts.
		propList.add(globalSettings.getApolloSerialNum());
		propList.add(globalSettings.getAutoBGTargetSync());
		propList.add(globalSettings.getAutoDateTimeSync());
		propList.add(globalSettings.getBarrApplicationVersion());
		propList.add(globalSettings.getBloodUnits());
		propList.add(globalSettings.getBmiJniLibrary());
		propList.add(globalSettings.getBmiMeterdefDir());
		propList.add(globalSettings.getBmiMeterdefFile());
		propList.add(globalSettings.getDateRange());
		propList.add(globalSettings.getDiabetesTypes());
		propList.add(globalSettings.getDob());
		propList.add(globalSettings.getDownloadSetting());
		propList.add(globalSettings.getFirstName());
		propList.add(globalSettings.getGUID());
		propList.add(globalSettings.getHigh());
		propList.add(globalSettings.getInstanceType());
		propList.add(globalSettings.getInternetCheckURL());
		propList.add(globalSettings.getInternetPassword());
		propList.add(globalSettings.getInternetUsername());
		propList.add(globalSettings.getIsFirstTimeLaunch());
		propList.add(globalSettings.getIsEulaShown());
		propList.add(globalSettings.getIsPCInstanceCheckReq());
		propList.add(globalSettings.getIsPersonalInfoCheckReq());
		propList.add(globalSettings.getIsRegistrationChkReq());
		propList.add(globalSettings.getLabel());
		propList.add(globalSettings.getLastName());
		propList.add(globalSettings.getLastUpdateDate());
		propList.add(globalSettings.getLocation());
		propList.add(globalSettings.getLow());
		propList.add(globalSettings.getMeterNotRecognizedOption());
		propList.add(globalSettings.getMeterRecognizedOption());
		propList.add(globalSettings.getMeterSetComplete());
		propList.add(globalSettings.getMeterSetUp());
		propList.add(globalSettings.getNumberOfTimePeriods());
		propList.add(globalSettings.getPcApolloBarracuda());
		propList.add(globalSettings.getPcBarracuda());
		propList.add(globalSettings.getPcBarrGUID());
		propList.add(globalSettings.getPersonalInfoSetComplete());
		propList.add(globalSettings.getPrintDateRange());
		propList.add(globalSettings.getPrintReports());
		propList.add(globalSettings.getReferenceMethod());
		propList.add(globalSettings.getRegistrationDBLocal());
		propList.add(globalSettings.getRegistrationLocal());
		propList.add(globalSettings.getRegistrationTimer());
		propList.add(globalSettings.getRegistrationVersion());
		propList.add(globalSettings.getReports());
		propList.add(globalSettings.getSelectedDateRange());
		propList.add(globalSettings.getSerialNumber());
		propList.add(globalSettings.getStrCreatedBy());
		propList.add(globalSettings.getStrCreatedTime());
		propList.add(globalSettings.getStrLanguage());
		propList.add(globalSettings.getStrMeterDetected());
		propList.add(globalSettings.getStrMeterId());
		propList.add(globalSettings.getStrMeterOptions());
		propList.add(globalSettings.getStrMeterRecognized());
		propList.add(globalSettings.getStrModifiedBy());
		propList.add(globalSettings.getStrModifiedTime());
		propList.add(globalSettings.getStrPortName());
		propList.add(globalSettings.getStrPortStatus());
		propList.add(globalSettings.getStrScanOption());
		propList.add(globalSettings.getSyncChangeMeterDate());
		propList.add(globalSettings.getSyncUpdateGlucofactsPersonal());
		propList.add(globalSettings.getTimeRange());
		propList.add(globalSettings.getUpdateCheckURL());
		propList.add(globalSettings.getInternetCheckStatus());
		propList.add(globalSettings.getApolloBarracudaConfig());
		propList.add(globalSettings.getPCBarracudaConfig());
		propList.add(globalSettings.getSettingsSaveCounter());
		propList.add(globalSettings.getUpdateRequestID());
		propList.add(globalSettings.getUpdateServiceName());
		propList.add(globalSettings.getUpdateServiceVersion());
		propList.add(globalSettings.getUpdateResponseTagName());
		propList.add(globalSettings.getSaveTimer());
		propList.add(globalSettings.getApolloName());
		propList.add(globalSettings.getApolloVersion());
		propList.add(globalSettings.getUpdateCheckInterval());
		propList.add(globalSettings.getSupportedLanguages());
		// The current layout adds all supported country languages after the supported languages,
		// making it the longest of the three field lists.
		propList.add(globalSettings.getAllSupportedCountryLanguages());
		// The country flag string is dereferenced directly, so it must be non-null; it is added
		// only when it is not empty.
		if (!globalSettings.getIsCountrySetAsString().equals(""))
			propList.add(globalSettings.getIsCountrySetAsString());

		final StringBuilder stringBuilder = new StringBuilder();

		// Values are concatenated with no separator, in list order.
		for (final String property : propList) {
			stringBuilder.append(property);
		}

		LOG.info("Calculated CHECKSUM : "
				+ CheckSumImpl.getCheckSum(stringBuilder.toString()));
		// Repeats the hash used in the log line so that the logged and returned checksums match.
		return CheckSumImpl.getCheckSum(stringBuilder.toString());
	}

	/**
	 * Returns the checksum that the selected patient's blood glucose settings would have if the
	 * field chosen by option were replaced by value, without changing the stored settings.
	 */
	public static String getNewChecksumForBGSettings(String value, int option,
			int dataId) {
		// Requires PeopleListController to have a selected patient with glucose settings;
		// otherwise the chained getters fail.
		PersonalGlucoseRangeDataObject personalGlucoseRangeDataObject = PeopleListController
				.getInstance().getPersonDataForSelectedPatient()
				.getUserBloodGlucoseSettings();
		// A new settings object is filled so that the one held by the controller is not modified
		// while the candidate checksum is computed.
		UserBloodGlucoseSettings dataObj = new UserBloodGlucoseSettings();
		// The person GUID is taken from the patient's information record, not from the glucose
		// range object.
		dataObj.setStrPersonGUID(PeopleListController.getInstance()
				.getPersonDataForSelectedPatient().getInformation()
				.getStrPersonGUID());
		dataObj.setStrBlood_Units(personalGlucoseRangeDataObject
				.getStrBloodUnits());
		dataObj.setStrReferenceMethod(personalGlucoseRangeDataObject
				.getStrReferenceMethod());
		dataObj.setHigh(personalGlucoseRangeDataObject.getHigh());
		dataObj.setLow(personalGlucoseRangeDataObject.getLow());
		dataObj.setStrModifiedBy(personalGlucoseRangeDataObject
				.getStrModifiedBy());
		// Creation and modification times are copied unchanged, so the candidate checksum keeps
		// the current timestamps; a save that also updates the modification time would produce a
		// different checksum.
		dataObj.setModifiedTime(personalGlucoseRangeDataObject
				.getStrModifiedTime());
		dataObj.setStrCreatedBy(personalGlucoseRangeDataObject.getStrCreatedBy());
		dataObj.setCreatedTime(personalGlucoseRangeDataObject
				.getStrCreationTime());
		dataObj.setCarb_Units(personalGlucoseRangeDataObject.getCarbUnit());
		dataObj.setInsulin_Units(personalGlucoseRangeDataObject
				.getInsulinUnit());
		dataObj.setA1c_Units(personalGlucoseRangeDataObject.getA1cUnit());

		// option selects which setting is replaced by the new value
		switch (option) {
		case 4:
			dataObj.setStrBlood_Units(value);
			break;
		case 5:
			dataObj.setCarb_Units(value);
			break;
		case 20:
			dataObj.setInsulin_Units(value);
			break;
		case 22:
			dataObj.setA1c_Units(value);
			break;
		case 2:
			dataObj.setStrReferenceMethod(value);
			break;
		}
		// The copy is hashed through the UserBloodGlucoseSettings branch of getSecuredString, so
		// the field list and order match saved settings records.
		return getSecuredString(dataObj);
	}

	/**
	 * Recomputes the checksum from the record's current field values and reports whether it equals
	 * the stored checksum exactly.
	 */
	public static boolean isRecordValid(ResultData resultData) {
		String generatedCheckSum = getSecuredString(resultData);
		// Any field change made after the stored checksum was written, or a different date in
		// milliseconds, makes the strings differ and the record invalid.
		final boolean flag = resultData.getCheckSum().equals(generatedCheckSum)? true:false;
		return flag;
	}
}
