/*
 * Keeps a selected person's reading date range, blood glucose high/low settings and meter
 * association in step across the temporary-user cache, the registered-user cache, the database and
 * the glucose range screen. One lazily created instance serves all callers, and its
 * Apollo-Barracuda flag comes from the global settings when that instance is built. Temporary
 * users, and every user on that instance type, take their first and last reading dates from cached
 * result data, while other registered users go through the table mappers. Date range updates read
 * those reading dates, derive start and end from the globally selected range type, then write the
 * person back to the matching cache. The blood glucose sync methods convert between the person's
 * stored high value and the meter's high value, compare both values with the connected meter, and
 * set sync flags and messages on the shared MeterInfo.
 */
package com.jalnenor.barracuda.device;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManager;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperations;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.barracuda.util.DateRangeType;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This is a helper class providing various services to PersonData object.
 * 
 */
public class PersonDataHelper implements IBarracudaConstants,
    IGUIBarracudaConstants {
    private final static Logger LOG = Logger.getLogger(PersonDataHelper.class);
    /**
     * Holds the single instance, created on the first call to getInstance and returned on every
     * later call.
     */
    private static PersonDataHelper personDataHelper;
    /**
     * Read once, when the instance is constructed, so later changes to the instance type in the
     * global settings are not seen by the methods that use this field. It routes temporary users
     * and this instance type to the cached result data instead of the database.
     */
    private final boolean isApolloBarracuda = GlobalPropertiesCacheManagerImpl
            .getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");

    /**
     * Private so that callers obtain the shared object through getInstance.
     */
    private PersonDataHelper() {
    }

    public static PersonDataHelper getInstance() {
        if (personDataHelper == null) {
            personDataHelper = new PersonDataHelper();
        }
        return personDataHelper;
    }

    /**
     * The method updates the date range in the cache for the person.
     * 
     * @param personData
     *            selected person data.
     */
    public void updateDateRangeForSelectedPerson(PersonData personData) {
        // Same update, always followed by the write to the temporary or registered cache.
        updateDateRangeForSelectedPerson(personData, true);
    }

    /**
     * The method updates the date range for the selected Person. The date range
     * update to the cache reflects in data table
     */
    public void updateDateRangeForSelectedPerson(PersonData personData, boolean updateCache) {
        // A null person changes nothing and is only logged at info level.
        if (personData != null) {
            // Both bounds default to today, so a person with no readings ends up with a one-day
            // range. For example, with ALL_READINGS and no readings, start and end are both
            // today's date.
            String startDate = DateUtil.getCurrentDate();
            String endDate = DateUtil.getCurrentDate();
            // Returns a two-element list of first and last reading date, or null when nothing is
            // found; elements are cast to String below, which the temporary-user path meets by
            // formatting its dates.
            ArrayList<Object> readingsDate = getFirstAndLastReadingsDate(personData);
            if (readingsDate != null && !readingsDate.isEmpty()) {
                startDate = ((String) readingsDate.get(0));
                endDate = ((String) readingsDate.get(1));
            }
            UserDateRangeDataObject personDateRange = personData
                    .getDateRange();
            // The range type comes from a shared global selection rather than from the person, so
            // one selection applies to whoever is updated next.
            DateRangeType dateRangeType = DateRangeType.find(GlobalDataChangeMonitor.selectedDateRange.trim());

            // Any range type not listed in the switch keeps the person's stored start date, and
            // its end moves to the last reading date.
            String startDateValForSelRange = personDateRange.getStartDate();
            // Relative ranges count back from the last reading, not from today, so a person whose
            // last reading is old still sees a window with data in it.
            String endDateValForSelRange = endDate;
            switch (dateRangeType) {
            case LAST_ONE_WEEK:
                // Passes -7 together with the last reading date to the week helper, and the result
                // becomes the start. LAST_TWO_WEEKS below does the same with -14.
                startDateValForSelRange = DateUtil
                        .getPreviousWeekDate(
                                -7,
                                endDateValForSelRange);
                break;
            case LAST_TWO_WEEKS:
                startDateValForSelRange = DateUtil
                        .getPreviousWeekDate(
                                -14,
                                endDateValForSelRange);
                break;
            case LAST_MONTH:
                // Month-based ranges pass -1, -2 or -3 and the last reading date to the month
                // helper.
                startDateValForSelRange = DateUtil
                        .getPreviousMonthDateFromLastReading(
                                -1, endDateValForSelRange);
                break;
            case LAST_TWO_MONTHS:
                startDateValForSelRange = DateUtil
                        .getPreviousMonthDateFromLastReading(
                                -2,
                                endDateValForSelRange);
                break;
            case LAST_THREE_MONTHS:
                startDateValForSelRange = DateUtil
                        .getPreviousMonthDateFromLastReading(
                                -3,
                                endDateValForSelRange);
                break;
            case ALL_READINGS:
                // The whole history, from the first reading through the last.
                startDateValForSelRange = startDate;
                break;
            case CUSTOM:
                // A custom range keeps both stored bounds unchanged; only the first and last
                // reading dates below are refreshed.
                startDateValForSelRange = personDateRange.getStartDate();
                endDateValForSelRange = personDateRange.getEndDate();
                break;
            }

            // The reading bounds and the selected range are stored on the same date range object
            // before the cache write, so the cached person carries all four values.
            personDateRange.setLastReadingDate(endDate);
            personDateRange.setFirstReadingDate(startDate);
            personDateRange.setStartDate(startDateValForSelRange);
            personDateRange.setEndDate(endDateValForSelRange);
            personData.setDateRange(personDateRange);
            // Callers that pass false get the updated in-memory object only and must store it
            // themselves.
            if (updateCache) {
                updatePersonDataCache(personData);
            }
        } else {
            LOG
                    .info("Date range update to the cache is failed. Person data is null ");
        }
    }

    /**
     * Temporary users go into the single temporary-person slot; registered users are passed to the
     * registered cache with the action "update".
     */
    private void updatePersonDataCache(PersonData personData) {
        if (personData.isTemporaryUser()) {
            CacheManagerImpl.getInstance().setTemporaryPersonData(personData);
        } else {
            RegisteredUserCacheManagerImpl.getInstance().updateCache(
                    personData, "update");
        }
    }

    /**
     * The method updates the cache with the reference method for the registered
     * users
     * 
     */
    public void updateReferenceMethodForSelectedPerson(PersonData personData) {
        // The data switch is fetched from a global registry by the DATA_SWITCH key. Nothing
        // happens when it is absent or offers no reference methods.
        DatabaseDeviceDataSwitch ddds = (DatabaseDeviceDataSwitch) ReferenceGlobal
                .get(GlobalRefType.DATA_SWITCH);
        if (ddds != null) {
            String[] referenceMethods = ddds.getReferenceMethods();
            if (referenceMethods != null && referenceMethods.length > 0) {
                // Always takes the first offered reference method.
                String selectedReference = referenceMethods[0];
                personData.getUserBloodGlucoseSettings().setStrReferenceMethod(
                        selectedReference);
                // Written to the cache only, with no database call here.
                updatePersonDataCache(personData);
            }
        }
    }

    /**
     * This method is used to get first and last date from the database.
     * 
     * @param String
     *            strPersonGuid
     * @return ArrayList<Object> data
     */
    private ArrayList<Object> getRegisteredUserFirstAndLastReadingsDate(
            String strPersonGuid) {
        ArrayList<Object> regData = null;
        try {
            // A null or empty GUID skips the query and returns null, which callers treat as having
            // no readings.
            if (strPersonGuid != null && !strPersonGuid.isEmpty()) {
                // Selector 4 is passed to the result-data mapper for this query; a BayersException
                // is logged at debug level and also returns null.
                regData = TableDataMapper.getInstanceOf(new ResultData())
                        .getCustomData(strPersonGuid, null,
                                4);
            }
        } catch (BayersException e) {
            LOG.debug("Exception in getMinMaxDateFromDB" + e.getErrorMessage());
        }
        return regData;
    }

    /***
     * This method is used to get minimum and maximum date from the result
     * object
     * 
     * @return ArrayList<Object> of formatted dates
     */
    public ArrayList<Object> getTempUserFirstAndLastReadingsDate() {
        ArrayList<Object> fisrtAndLastReadingsDate = null;
        CacheManager cacheManagerInstance = CacheManagerImpl.getInstance();
        // The minimum and maximum reading dates come from the cached result data, not the
        // database.
        Date firstReadingDate = cacheManagerInstance.getMinDateFromResultData();
        Date lastReadingDate = cacheManagerInstance.getMaxDateFromResultData();
        // Both dates must be present, otherwise the result is null, never a one-element list.
        if (firstReadingDate != null && lastReadingDate != null) {
            fisrtAndLastReadingsDate = new ArrayList<Object>();
            // Stored as formatted strings because updateDateRangeForSelectedPerson casts both
            // elements to String.
            fisrtAndLastReadingsDate.add(DateUtil
                    .getFormattedDate(firstReadingDate));
            fisrtAndLastReadingsDate.add(DateUtil
                    .getFormattedDate(lastReadingDate));
        }
        return fisrtAndLastReadingsDate;
    }

    /**
     * This method is used to get first and last date from the database.
     * 
     * @param PersonData
     *            selectedPerson
     * @return ArrayList<Object> data
     */

    private ArrayList<Object> getFirstAndLastReadingsDate(
            PersonData selectedPerson) {
        ArrayList<Object> firstAndLastDate;
        String selectedPersonGUID = selectedPerson.getInformation()
                .getStrPersonGUID();
        // A temporary user, or any person on the Apollo-Barracuda instance, reads from cached
        // result data; only registered users on other instances query the database by GUID.
        if (selectedPerson.isTemporaryUser() || isApolloBarracuda) {
            firstAndLastDate = getTempUserFirstAndLastReadingsDate();
        } else {
            firstAndLastDate = getRegisteredUserFirstAndLastReadingsDate(selectedPersonGUID);
        }
        return firstAndLastDate;
    }

    /**
     * This method saves the value of the global or non-global to the database
     * 
     * @param boolean
     *            isGlobal
     * @return Integer val
     */
    public int saveGlobalValueToDB(boolean isGlobal) {
        // Stays 0 for temporary users, for a missing selected patient and when the write throws.
        int globalValueForPatient = 0;
        int isGlobalBG = 0;
        PeopleListController peopleListController = PeopleListController
                .getInstance();
        // Acts on the patient selected in the people list, not on a passed-in person.
        PersonData personData = peopleListController
                .getPersonDataForSelectedPatient();
        if (isGlobal) {
            // The flag is stored as an int: 1 means global settings, 0 means the person's own.
            isGlobalBG = 1;
        }
        if (personData != null) {
            PatientInformationDataObject patientData = personData
                    .getInformation();
            try {
                // The in-memory flag is set before the database write, so it keeps the new value
                // even if the write fails.
                patientData.setIsGlobalBG(isGlobalBG);
                personData.setInformation(patientData);
                if (!personData.isTemporaryUser()) {
                    // Only registered users are persisted, using the mapper's "insert" action, and
                    // the mapper's return value becomes the result.
                    globalValueForPatient = UserInterfaceDataMapper
                            .getInstanceOf(new PatientInformationDataObject())
                            .setUserInterfaceData(patientData,
                                    "insert");
                } else {
                    globalValueForPatient = 0;
                }
            } catch (BayersException e) {
                LOG.debug(e.getMessage());
            }
        }
        return globalValueForPatient;
    }

    /**
     * This method sets the BS Synch values of the person
     * 
     * @param valuesMap
     *            Map of values
     * @param personData
     *            PersonData
     * @return personData
     */
    public PersonData setBSValuesToSelectedPerson(
	    Map<String, Integer> valuesMap, PersonData personData) {
	// Expects the map keys "highBSValue" and "lowBSValue"; the method does nothing when the
	// settings, the map or its entries are missing.
	PersonalGlucoseRangeDataObject personBSRangeData = personData
		.getUserBloodGlucoseSettings();
	if (personBSRangeData != null && valuesMap != null
		&& !valuesMap.isEmpty()) {
	    // The person stores a high value one step above the meter's. For any unit other than
	    // mmol/L, a meter high of 180 is stored as 181; mmol/L values go through the mmol helper
	    // instead.
	    if (personBSRangeData
		    .getStrBloodUnits().equalsIgnoreCase("mmol/L")) {
		int increasedHighvalueForUnits = BarracudaUtil
		.increaseValueForMmolUnits(valuesMap.get(
			"highBSValue").intValue());
		personBSRangeData.setHigh(increasedHighvalueForUnits);
	    } else {
		personBSRangeData.setHigh(valuesMap.get(
			"highBSValue").intValue()
			+ 1);
	    }
	    // The low value is copied unchanged in both unit systems.
	    personBSRangeData.setLow(valuesMap
		    .get("lowBSValue").intValue());
	    personData.setUserBloodGlucoseSettings(personBSRangeData);
	    GlucoseRangesUI glucoseRangesUI = GlucoseRangeController
		    .getInstance().getGlucoseRangesUI();
	    // The glucose range screen is updated only when it exists and was opened from the settings
	    // card panel.
	    if (glucoseRangesUI != null
		    && glucoseRangesUI.isFromSettingsCardPanel) {
		GlucoseRangesModel glucoseRangesModel = glucoseRangesUI
			.getGlucoseRangesModel();
		// Repeats the same unit conversion so the screen model matches the values stored on the
		// person.
		if (personBSRangeData
			.getStrBloodUnits()
			.equalsIgnoreCase("mmol/L")) {
		    int increasedHighvalueForUnits = BarracudaUtil
			    .increaseValueForMmolUnits(valuesMap.get(
				    "highBSValue")
				    .intValue());
		    glucoseRangesModel.setHighLevel(increasedHighvalueForUnits);
		} else {
		    glucoseRangesModel.setHighLevel(valuesMap.get(
			    "highBSValue").intValue()
			    + 1);
		}
		glucoseRangesModel.setLowLevel(valuesMap.get(
			"lowBSValue").intValue());
		// Both refresh calls follow the model changes so the display and thumb positions show the
		// new levels.
		glucoseRangesUI.refreshUI();
		glucoseRangesUI.refreshThumbMap();
		GlucoseRangeController.getInstance().getGlucoseRangesUI()
			.setGlucoseRangesModel(glucoseRangesModel);
		// Clears the global change flag after the meter values are pushed into the screen, so they
		// are not counted as an unsaved user edit.
		GlobalDataChangeMonitor.setDataChanged(false);
	    }
	}
	return personData;
    }

    public void updateBSSynchForSelectedPerson(PersonData selectedPerson) {
        // The temporary-user check comes first, so a temporary user on the Apollo-Barracuda
        // instance takes the temporary path.
        if (selectedPerson.isTemporaryUser()) {
            updateBSSynchForTempUser(selectedPerson);
        } else if (isApolloBarracuda) {
        	updateBSSynchForApolloUser(selectedPerson);
        } else {
            // Registered users are first marked as using their own settings, using the people-list
            // selection inside saveGlobalValueToDB, and then their ranges are inserted.
            saveGlobalValueToDB(false);
            updateBSSynchForRegisteredUser(selectedPerson);
        }
    }
    
    /***
     * Update the global BS Settings for Apollo-Barracuda Instance.
     * @param person
     */
    private void updateBSSynchForApolloUser(PersonData person) {
	// On this instance type, the person's high and low values become the shared global settings,
	// stored as strings; nothing is written to the database here.
	GlobalSettings gSettings = GlobalPropertiesCacheManagerImpl
		.getInstance().getGlobalSettings();
	if (person != null) {
	    if (person.getUserBloodGlucoseSettings() != null) {
		PersonalGlucoseRangeDataObject personBSRangeData = person
			.getUserBloodGlucoseSettings();
		int highBS = personBSRangeData.getHigh();
		int lowBS = personBSRangeData.getLow();
		gSettings.setHigh(String.valueOf(highBS));
		gSettings.setLow(String.valueOf(lowBS));
	    }
	}
    }

    /**
     * The global flag is cleared and the person is stored in the temporary cache, with no database
     * write.
     */
    private void updateBSSynchForTempUser(PersonData personData) {
        PatientInformationDataObject pInformation = personData
                .getInformation();
        pInformation.setIsGlobalBG(0);
        personData.setInformation(pInformation);
        CacheManagerImpl.getInstance().setTemporaryPersonData(personData);
    }

    private void updateBSSynchForRegisteredUser(PersonData personData) {
        PatientInformationDataObject pInformation = personData
                .getInformation();
        String strPersonGUID = pInformation.getStrPersonGUID();
        int updateStatus = 0;
        PersonalGlucoseRangeDataObject personBSRangeData = personData
                .getUserBloodGlucoseSettings();
        UserInterfaceDataMapper userDataMapper = UserInterfaceDataMapper
                .getInstanceOf(new PersonalGlucoseRangeDataObject());
        // The GUID is stamped onto the range object before the insert so the stored row is tied to
        // this person.
        personBSRangeData.setStrPersonGUID(strPersonGUID);
        try {
            updateStatus = userDataMapper.setUserInterfaceData(
                    personBSRangeData, "insert");
            // The global flag is cleared only when the insert reports a positive status; a zero
            // status or an exception leaves it as it was.
            if (updateStatus > 0) {
                personData.setUserBloodGlucoseSettings(personBSRangeData);
                pInformation.setIsGlobalBG(0);
                personData.setInformation(pInformation);
            }
        } catch (BayersException e) {
            LOG.debug(e.getMessage());
        }
    }

    /**
     * Returns false when no meter is connected or its info is missing.
     */
    public boolean isConnectedMeterAssociatedToPerson(PersonData selectedPerson) {
        MeterOperations meterOperationsController = MeterOperationsController
                .getInstance();
        boolean isConMeterAssocWithPerson = false;
        String strPersonGUID = selectedPerson.getInformation()
                .getStrPersonGUID();
        if (meterOperationsController.isMeterConnected()
                && (meterOperationsController.getMeterInfo() != null)) {
            // The meter's serial number is used as the key for looking up the associated person's
            // GUID.
            String meterName = meterOperationsController.getMeterInfo()
                    .getSerialNumber();
            String associatedPerson = DeviceDataHelper.getInstance()
                    .getAssociatedPerson(meterName);
            // True when the meter belongs to this person, or when the meter has no owner and the
            // person is temporary.
            if (associatedPerson != null
                    && associatedPerson.equals(strPersonGUID)) {
                isConMeterAssocWithPerson = true;
            } else if (associatedPerson == null
                    && selectedPerson.isTemporaryUser()) {
                isConMeterAssocWithPerson = true;
            }
        }
        return isConMeterAssocWithPerson;
    }

    public boolean isTempUserBSOutOfSynch(PersonData pPerson) {
        boolean bsOutOfSynch = false;
        // Returns false without touching the meter when the meter does not support blood glucose
        // sync or the person is null.
        if (DeviceDataHelper.getInstance().isMeterApplicableForBSSynch()
                && pPerson != null) {
            Map<String, Integer> bsValuesFromMeter = DeviceDataHelper
                    .getInstance().getMeterBSHighAndLowValue();
            PersonalGlucoseRangeDataObject personRange = pPerson
                    .getUserBloodGlucoseSettings();
            MeterInfo meterInfo = MeterOperationsController.getInstance()
                    .getMeterInfo();
            String meterType = meterInfo.getDeviceType();
            int personHighValue = personRange.getHigh();
            int decreasedHighValFrMeter;
            int highestValueAllowedOnMeter = 300;
            // Converts the person's high value back to meter form, the reverse of
            // setBSValuesToSelectedPerson. For mg/dL, a stored 181 becomes 180. Any unit string
            // other than exactly "mg/dL" takes the mmol helper.
            if (personRange.getStrBloodUnits().equals(
                    "mg/dL")) {
                decreasedHighValFrMeter = personHighValue - 1;
            } else {
                decreasedHighValFrMeter = BarracudaUtil
                        .decreaseValueForMmolUnits(personHighValue);
                // On an APOLLO meter, a converted value of 301 is clamped to 300, the highest
                // value allowed here.
                if ((meterType.equals(MeterType.APOLLO.toString()) && decreasedHighValFrMeter == 301)) {
                    decreasedHighValFrMeter = highestValueAllowedOnMeter;
                }
            }

            // Out of sync when three things hold: the meter type is one of those listed (APOLLO
            // only when auto log on is off), the meter reported values, and either the high or the
            // low differs. The map's Integer values are unboxed, so the comparison is numeric.
            if ((((meterType.equals(MeterType.APOLLO.toString())) && (!meterInfo
                    .isAutoLogOn()))
                    || (meterType.equals(MeterType.CONTOUR_SAMURAI.toString()))
                    || (meterType
                            .equals(MeterType.KARAJISHI_CONTOUR.toString()))
                    || (meterType.equals(MeterType.AVATAR.toString()))
                    || (meterType.equals(MeterType.CONTOUR_TRADE_WIND.toString()))
                    || (meterType.equals(MeterType.APOLLO_EVOLUTION.toString()))
                    || (meterType.equals(MeterType.G3.toString()))
                    || (meterType.equals(MeterType.CONTOUR_TRADE_WIND_US.toString()))
                    || (meterType.equals(MeterType.NINJA2.toString()))
                    || (meterType.equals(MeterType.CONTOUR_PLUS.toString()))
                    || (meterType.equals(MeterType.NINJA3_NEXT.toString()))
                    || (meterType.equals(MeterType.NINJA3_PLUS.toString()))
                    || (meterType.equals(MeterType.NINJA2i.toString()))
                    || (meterType.equals(MeterType.NINJA2_5_NEXT_LINK25.toString()))
                    || (meterType.equals(MeterType.NINJA2_5_PLUS_LINK.toString()))) && personRange != null
                    && !bsValuesFromMeter.isEmpty()
                    && ((decreasedHighValFrMeter != 
                  bsValuesFromMeter.get("highBSValue")) || (personRange
                  .getLow() != bsValuesFromMeter
                  .get("lowBSValue")))) {
                bsOutOfSynch = true;
                // Only some of the listed meter types, or any meter at function level "Level 2",
                // get sync flags set. Other listed types still return true but leave the meter's
                // flags unchanged.
                if (meterInfo != null) {
                    if (meterInfo.getDeviceType().equals(
                            MeterType.APOLLO.toString())
                            || (meterInfo.getDeviceType().equals(
                            		MeterType.APOLLO_EVOLUTION
                                    .toString()))
                            || (meterInfo.getDeviceType().equals(MeterType.G3.toString()))
                            || (meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString()))
                            || (meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))
                            || (meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString()))
                            || (meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString()))
                            || (meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString()))
                            || (meterInfo.getFunctionLevel() != null && meterInfo
                                    .getFunctionLevel().equals("Level 2"))) {
                        meterInfo.setSynchronizeBloodGlucoSettings(true);
                        // When a date/time sync is already pending, the message combines both
                        // kinds of sync; otherwise it names blood glucose only.
                        if (meterInfo.isSynchronizeDateTime()) {
                            meterInfo
                                    .setSynchMessage("dateBloodSynch");
                        } else {
                            meterInfo
                                    .setSynchMessage("bloodGlucoSynch");
                        }
                        meterInfo.setSynchronizeSettings(true);
                    }
                }
            } else {
                bsOutOfSynch = false;
                // When the values match, the blood glucose sync flag is cleared, but a pending
                // date/time sync keeps settings sync on with its own message.
                meterInfo.setSynchronizeBloodGlucoSettings(false);
                if (meterInfo.isSynchronizeDateTime()) {
                    meterInfo
                            .setSynchMessage("dateTimeSynch");
                    meterInfo.setSynchronizeSettings(true);
                } else {
                    meterInfo.setSynchronizeSettings(false);
                }
            }
        }
        return bsOutOfSynch;
    }

	public boolean isCurrentMeterSameAsTempUser() {
		CacheManager cacheManagerInstance = CacheManagerImpl.getInstance();
		boolean currentMeterSameAsTempUser = false;
		PersonData tempUserPerson = cacheManagerInstance
				.getTemporaryPersonData();
		// False when there is no temporary person, no stored meter id or no meter info.
		if (tempUserPerson != null) {
			String tempPersonMeterId = tempUserPerson
					.getTemporayPersonMeterIdWithModelNumber();
			MeterOperations meterOperationsController = MeterOperationsController
					.getInstance();
			MeterInfo meterInfo = meterOperationsController.getMeterInfo();
			// The connected meter's serial number must equal the temporary person's stored meter
			// id exactly.
			if (tempPersonMeterId != null
					&& meterInfo != null
					&& meterInfo.getSerialNumber().equals(tempPersonMeterId)) {
				currentMeterSameAsTempUser = true;
			}
		}
		return currentMeterSameAsTempUser;
	}

    public boolean isSelDateWithinRange(Date selDate) {
        boolean isSelDateWithinRange = false;
        PeopleListController peopleLController = PeopleListController
                .getInstance();
        PersonData selectedPerson = peopleLController
                .getPersonDataForSelectedPatient();
        try {
            Date startDate = null;
            Date endDate = null;
            if (selectedPerson != null) {
                // Both bounds are parsed with DateUtil's shared format. A parse failure is logged,
                // and the method then returns false.
                startDate = DateUtil.getDateFormat().parse(
                        selectedPerson.getDateRange().getStartDate());
                endDate = DateUtil.getDateFormat().parse(
                        selectedPerson.getDateRange().getEndDate());
                if (selDate != null && startDate != null && endDate != null) {
                    // Inclusive at both ends: a date equal to the start or the end counts as
                    // within the range.
                    if (selDate.compareTo(startDate) >= 0
                            && selDate.compareTo(endDate) <= 0) {
                        isSelDateWithinRange = true;
                    }
                }
            }
        } catch (ParseException e) {
            LOG.debug(e.getMessage(), e);
        }
        return isSelDateWithinRange;
    }

    /**
     * Display the Meter connected based on the device specific business rule
     * 
     */
    public void displayMeterInformationPanel(PersonData personData) {
        MeterOperations meterOperationsController = MeterOperationsController
                .getInstance();

        if (personData != null) {
            String strPersonGUID = personData.getInformation().getStrPersonGUID();
            // Read again from the global settings on each call, rather than taken from the field
            // set at construction.
            boolean isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
            // With no connected meter or no meter info, the panel details are removed and the
            // method returns at once.
            if (!meterOperationsController.isMeterConnected()
                    || (meterOperationsController.getMeterInfo() == null)) {
                DeviceDataHelper.getInstance().removeMeterInfoPanelDetails();
                return;
            }

            String meterName = meterOperationsController.getMeterInfo()
                    .getSerialNumber();
            String associatedPerson = DeviceDataHelper.getInstance()
                    .getAssociatedPerson(meterName);
            // meter associated with the selected person
            if (associatedPerson != null
                    && associatedPerson.equals(strPersonGUID)) {
                // The meter belongs to this person, so the meter information tab is filled.
                DeviceDataHelper.getInstance().fillMeterInformationTab(
                        true);
            }
            // No associated person for a temp user, or Apollo-Barracuda instance
            else if (associatedPerson == null
                    && personData.isTemporaryUser() || isApolloBarracuda) {
                // Because && binds tighter than ||, every person on the Apollo-Barracuda instance
                // reaches this branch whatever the association. Here the tab is filled unless the
                // person's stored meter id and the serial number both exist and differ.
                if (personData.getTemporayPersonMeterIdWithModelNumber() != null
                        && meterName != null
                        && !personData
                                .getTemporayPersonMeterIdWithModelNumber()
                                .equals(meterName)) {
                    DeviceDataHelper.getInstance()
                            .removeMeterInfoPanelDetails();
                } else {
                    DeviceDataHelper.getInstance().fillMeterInformationTab(
                            true);
                }
            } else {
                // The meter belongs to someone else, so its details are removed.
                DeviceDataHelper.getInstance().removeMeterInfoPanelDetails();
            }
        }
    }
    
	/**
	 * This method is used to get first and last date from the database for all the readings.
	 * 
	 * @param PersonData selectedPerson
	 * @return ArrayList<Object> data
	 */
	protected ArrayList<Object> getFirstAndLastReadingsDates(
			PersonData selectedPerson) {
		ArrayList<Object> firstAndLastDate = null;
		String selectedPersonGUID = selectedPerson.getInformation().getStrPersonGUID();
		// Same routing as getFirstAndLastReadingsDate, but the temporary path returns Date objects
		// rather than formatted strings, and the database path uses a different selector.
		if (selectedPerson.isTemporaryUser() || isApolloBarracuda) {	// check for apollo        	
			firstAndLastDate = getTempUserFirstAndLastReadingsDates();	
		} else {
			firstAndLastDate = getRegisteredUserFirstAndLastReadingsDates(selectedPersonGUID);
		}
		return firstAndLastDate;
	}

	/***
	 * This method is used to get minimum and maximum date from the result
	 * object for all the readings.
	 * 
	 * @return ArrayList<Object> of dates
	 */
	public ArrayList<Object> getTempUserFirstAndLastReadingsDates() {
		ArrayList<Object> fisrtAndLastReadingsDate = null;
		CacheManager cacheManagerInstance = CacheManagerImpl.getInstance();		
		Date firstReadingDate = cacheManagerInstance.getMinDateFromResultData();
		Date lastReadingDate = cacheManagerInstance.getMaxDateFromResultData();
		// Returns null unless both the minimum and maximum dates exist; when they do, they are
		// added unformatted.
		if (firstReadingDate != null && lastReadingDate != null) {
			fisrtAndLastReadingsDate = new ArrayList<Object>();
			fisrtAndLastReadingsDate.add(firstReadingDate);
			fisrtAndLastReadingsDate.add(lastReadingDate);
		}
		return fisrtAndLastReadingsDate;
	}

	/***
	 * This method is used to get first and last date from the database for all the readings.
	 * 
	 * @param String strPersonGuid
	 * @return ArrayList<Object> data
	 */	
	private ArrayList<Object> getRegisteredUserFirstAndLastReadingsDates(
			String strPersonGuid) {
		ArrayList<Object> regData = null;
		try {
			if (strPersonGuid != null && !strPersonGuid.isEmpty()) {
				// Selector 11 is passed here, where the formatted-date variant uses 4. A null or
				// empty GUID, or a BayersException, returns null.
				regData = TableDataMapper.getInstanceOf(new ResultData())
						.getCustomData(strPersonGuid,
								null, 11);
			}
		} catch (BayersException e) {
			LOG.debug("Exception in getMinMaxDateFromDB" + e.getErrorMessage());
		}
		return regData;
	}
}
