package com.jalnenor.barracuda.device;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManager;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.GlucoseTrendDataObject;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRange;
import com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.util.DateRangeType;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Switches the selected patient's result data between two sources: the local database for
 * registered users, and the cache for temporary users or an "Apollo-Barracuda" instance. It also
 * holds the derived date range and the in-memory result list that the logbook, chart and analysis
 * views read from.
 */
public class DatabaseDeviceDataSwitch implements IBarracudaConstants, IGUIBarracudaConstants {

  private static Logger LOG = Logger.getLogger(DatabaseDeviceDataSwitch.class);

  /**
   * The starting date of the chosen range.
   */
  private String startDate = DateUtil.getDateFormat().format(new GregorianCalendar().getTime());

  /**
   * The ending date of the range.
   */
  private String endDate = DateUtil.getDateFormat().format(new GregorianCalendar().getTime());

  /**
   * The unique id of the current user.
   */
  private String personGuiId = null;
  /**
   * The reference method reading.
   */

  private String selectedReferenceMethod = null;

  private UserDateRangeDataObject userDateRangeObj = null;

  /**
   * Data object to store user result data.
   */
  private List<TableData> userResultData = Collections.synchronizedList(new ArrayList<TableData>());

  /**
   * This flag helps on identifying if it is an apollo-barracuda.
   */
  private final boolean isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance()
      .getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");

  /**
   * The list of log book entries.
   */
  private final ArrayList<UserInterfaceData> logBookEntryList = new ArrayList<UserInterfaceData>();

  /**
   * The list of user glucose trends.
   */
  private final ArrayList<UserInterfaceData> glucoseTrendDataObjectList =
      new ArrayList<UserInterfaceData>();

  /**
   * The constructor for the class.Initialize the default StartDate and the End Date.
   */
  public DatabaseDeviceDataSwitch(String databaseDate1, String databaseDate2) {
    this.startDate = databaseDate1;
    this.endDate = databaseDate2;
  }

  /**
   * Refresh the database values.
   * 
   * @param oppId the patient information object
   * @throws BayersException exception
   */
  public void refreshData(PatientInformationDataObject oppId) throws BayersException {
    PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();

    if (person.isTemporaryUser() || isApolloBarracuda) {
      // Temporary users and Apollo-Barracuda instances read only from the cache. Everyone else
      // reads from the database. retrieveResults and getCarbUnits apply the same split.
      refreshDatesFromCache(person);
    } else {
      refreshDatesFromDB(person);
    }
  }

  /**
   * Refresh the start date and end date for the cached person.
   * 
   * @param person
   */
  private void refreshDatesFromCache(PersonData person) {
    // Cache person has no person guid and reset the date values.
    this.personGuiId = "TMP_";
    // Fetch the first reading and last reading dates.
    Date firstReadingDate = null, lastReadingDate = null;
    this.startDate = null;
    this.endDate = null;

    this.userDateRangeObj = null;
    UserDateRangeDataObject dateRange = person.getDateRange();

    String tempDate = GlobalDataChangeMonitor.selectedDateRange;
    // get the date range from the obj
    String tempStartDate = dateRange.getStartDate();
    String tempEndDate = dateRange.getEndDate();
    CacheManager ch = CacheManagerImpl.getInstance();
    firstReadingDate = ch.getMinDateFromResultData();
    lastReadingDate = ch.getMaxDateFromResultData();
    // With no cached readings, the range falls back to the 14 days before today.
    if (firstReadingDate == null) {
      firstReadingDate = DateUtil.fetchRequiredDateFromGivenDate(-14, new Date());
    }
    if (lastReadingDate == null) {
      lastReadingDate = new Date();
    }
    String firstReadingDateStr = DateUtil.getDateFormat().format(firstReadingDate);
    String lastReadingDateStr = DateUtil.getDateFormat().format(lastReadingDate);

    // A custom range keeps the user's stored dates. Every other range ends at the last cached
    // reading and counts back from there.
    if (tempDate.equals(DateRange.CUSTOM.name())) {
      this.startDate = tempStartDate;
      this.endDate = tempEndDate;
    } else {
      this.endDate = lastReadingDateStr;
      this.startDate = getStartDate(tempDate, firstReadingDateStr, lastReadingDateStr);
    }
    if (this.startDate == null || this.startDate.equals("")) {
      this.startDate = firstReadingDateStr;
    }
    // An empty end date falls back to the first reading date, not the last. The range then
    // collapses to start on the same day.
    if (this.endDate == null || this.endDate.equals("")) {
      this.endDate = firstReadingDateStr;
    }

    dateRange.setStartDate(this.startDate);
    dateRange.setEndDate(this.endDate);

    person.setDateRange(dateRange);
    // The updated range is written back into the temporary person in the cache, so getStartDate
    // and getEndDate read it from there.
    CacheManagerImpl.getInstance().setTemporaryPersonData(person);
  }

  /**
   * returns the start date.
   * 
   * @return Returns the startDate.
   */
  public String getStartDate() {
    // The value is read from the selected patient, not from the startDate field. setDates has no
    // effect on what this getter returns.
    return PeopleListController.getInstance().getPersonDataForSelectedPatient().getDateRange()
        .getStartDate();
  }

  /**
   * returns the end date.
   * 
   * @return Returns the endDate.
   */
  public String getEndDate() {
    return PeopleListController.getInstance().getPersonDataForSelectedPatient().getDateRange()
        .getEndDate();
  }

  /**
   * Gets the patient GUI id.
   * 
   * @return the personGuiId.
   */
  public String getPersonGuiId() {
    // The cached GUID is replaced whenever the selected patient has information. Otherwise the
    // last value stored is returned, which may be "TMP_".
    PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
    if (person != null && person.getInformation() != null) {
      this.personGuiId = person.getInformation().getStrPersonGUID();
    }
    return personGuiId;
  }

  /**
   * Retrieves the results from DB or Device.
   * 
   * @param person
   * @throws BayersException
   */
  public void retrieveResults(PersonData person) throws BayersException {

    if (person.isTemporaryUser() || isApolloBarracuda) {
      retrieveResultsFromDevice();
    } else {
      retrieveResultDataFromDB();
    }
  }

  /**
   * This function retrieves data from database based on the date range, patient and reference
   * method chosen by the user.
   * 
   * @throws BayersException
   */
  private synchronized void retrieveResultDataFromDB() throws BayersException {
    // The list is cleared before loading, so a failed load leaves it empty rather than holding the
    // previous patient's data.
    userResultData.clear();
    // Retrieve data from the DB based on date and person GUID to chart.
    List<TableData> dataList = getResultDataBasedOnReferenceMethod();
    int numberOfRecordsCorrupted = 0;
    int numberOfRecordsRetrieved = 0;
    ResultData resultData;
    // Records that fail the checksum are dropped and counted. One dialog is shown for all of them,
    // not one per record.
    for (int i = 0; dataList != null && i < dataList.size(); i++) {
      resultData = (ResultData) dataList.get(i);
      // Invoke the checksum algorithm here. If true add to list else don't
      if (CheckSumUtil.isRecordValid(resultData)) {
        numberOfRecordsRetrieved++;
        addToList(resultData);
      } else {
        numberOfRecordsCorrupted++;
        LOG.info("Data is corrupted for the user record " + resultData.getResultIndex());
      }
    }
    if (numberOfRecordsCorrupted > 0) {
      ErrorDetails error = new ErrorDetails();
      error.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("RD01"));
      new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), error);
      LOG
          .error("GLUCOFACTS has encountered an error while loading some Blood Sugar Readings. They have been ignored.[Error Code:RD01]");
    }
    LOG.info(" Number of records retrieved from data base = " + numberOfRecordsRetrieved);
    LOG.info(" Number of corrupted records found = " + numberOfRecordsCorrupted);
  }

  /**
   * This function adds the elements to the user data list.
   * 
   * @param resultData TableData
   */
  private void addToList(ResultData resultData) {
    userResultData.add(resultData);
  }

  /**
   * This function retrieves data list based on date range and stores it into the UserData list.
   */
  private void retrieveResultsFromDevice() {
    // get the list of all RESULT TYPES
    List<TableData> resultList =
        (List) CacheManagerImpl.getInstance().getResultDataBasedOnDates(
            DateUtil.getDateFromString(getStartDate()),
            DateUtil.getDateFromString(getEndDate()));
    if (resultList != null) {
      userResultData.clear();
      userResultData.addAll(resultList);
    } else {
      // This replaces the synchronized list with a plain, unsynchronized ArrayList. From here on,
      // the synchronized blocks elsewhere lock this new object and no longer match the wrapper's
      // internal lock.
      userResultData = new ArrayList<TableData>(0);
    }

    // If it is a temporary person, then assign a new result index to all the data and send it to
    // chart. (For charting purpose only)
    updateResultIndexForCacheData(userResultData);
  }

  /**
   * Update the result Index field for temporary data.
   * 
   * @param inputData inputData
   */
  private void updateResultIndexForCacheData(List<TableData> inputData) {
    // The temporary indexes restart at 1 on every call. For example, three cached readings become
    // "TEMPRESULTINDEX1", "TEMPRESULTINDEX2" and "TEMPRESULTINDEX3". Any index a caller held from
    // an earlier fetch may therefore point to a different reading now.
    synchronized (inputData) {
      ResultData rtdata;
      int count = 1;
      for (TableData tempData : inputData) {
        rtdata = (ResultData) tempData;
        // add temporary index to result data
        rtdata.setResultIndex("TEMPRESULTINDEX" + count++);
      }
    }
  }

  /**
   * refresh dates from db.
   * 
   * @param person
   * @throws BayersException
   */
  private void refreshDatesFromDB(PersonData person) throws BayersException {

    // This must be set before the query below, because query 4 is keyed by personGuiId.
    this.personGuiId = person.getInformation().getStrPersonGUID();

    // Fetch the first reading and last reading dates.
    String firstReadingDate = null, lastReadingDate = null;

    this.startDate = null;
    this.endDate = null;

    this.userDateRangeObj = person.getDateRange();

    String tempDate = GlobalDataChangeMonitor.selectedDateRange;
    // get the date range from the obj
    String tempStartDate = this.userDateRangeObj.getStartDate();
    String tempEndDate = this.userDateRangeObj.getEndDate();

    UserInterfaceDataMapper tableDataMapper =
        UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
    try {
      // Get the first and last reading string, in y-m-d format.
      ArrayList<String> readingDatesList =
          (ArrayList) tableDataMapper.getCustomData(personGuiId, null, 4);

      // Query 4 is expected to return the first reading date at index 0 and the last at index 1. A
      // list with a single element throws IndexOutOfBoundsException.
      if (!(readingDatesList == null || readingDatesList.isEmpty())) {

        firstReadingDate = readingDatesList.get(0);
        lastReadingDate = readingDatesList.get(1);
      }
      if (firstReadingDate == null) {
        firstReadingDate = DateUtil.getPreviousWeekDate(-14, DateUtil.getCurrentDate());
      }

      if (lastReadingDate == null) {
        lastReadingDate = DateUtil.getCurrentDate();
      }
    } catch (BayersException ex) {
      LOG.debug(ex.getMessage());
    }
    if (tempDate.equals(DateRange.CUSTOM.name())) {
      this.startDate = tempStartDate;
      this.endDate = tempEndDate;
    } else {
      this.endDate = lastReadingDate;
      this.startDate = getStartDate(tempDate, firstReadingDate, lastReadingDate);
    }
    if (this.startDate == null || this.startDate.equals("")) {
      this.startDate = firstReadingDate;
    }
    if (this.endDate == null || this.endDate.equals("")) {
      // As in the cache path, an empty end date falls back to the first reading date.
      this.endDate = firstReadingDate;
    }

    this.userDateRangeObj.setStartDate(this.startDate);
    this.userDateRangeObj.setEndDate(this.endDate);

    person.setDateRange(this.userDateRangeObj);

  }

  /**
   * Get the start date based on the date range selected by the user.
   * 
   * @param inputDate inputDate
   * @param readingDateStr readingDateStr
   * @param readingDateStr2 readingDateStr2
   * @return Start Date
   */
  private String getStartDate(String inputDate, String readingDateStr, String readingDateStr2) {

    String toBeRefreshedStartDate;
    // inputDate must not be null; trim throws NullPointerException on null.
    inputDate = inputDate.trim();

    // The range name is matched against the DateRange enum names. Any unrecognised name, including
    // a monthly one not listed here, falls through to one month before the last reading. Relative
    // ranges count back from readingDateStr2, the last reading. ALL_READINGS starts at
    // readingDateStr, the first reading. For example, LAST_ONE_WEEK with a last reading on a 20th
    // gives the 13th.
    if (inputDate.equals(DateRange.LAST_ONE_WEEK.name())) {
      toBeRefreshedStartDate = DateUtil.getPreviousWeekDate(-7, readingDateStr2);
    } else if (inputDate.equals(DateRange.LAST_TWO_WEEKS.name())) {
      toBeRefreshedStartDate = DateUtil.getPreviousWeekDate(-14, readingDateStr2);
    } else if (inputDate.equals(DateRange.LAST_TWO_MONTHS.name())) {
      toBeRefreshedStartDate =
          DateUtil.getPreviousMonthDateFromLastReading(-2, readingDateStr2);
    } else if (inputDate.equals(DateRange.LAST_THREE_MONTHS.name())) {
      toBeRefreshedStartDate =
          DateUtil.getPreviousMonthDateFromLastReading(-3, readingDateStr2);
    }

    else if (inputDate.equals(DateRange.ALL_READINGS.name())) {
      toBeRefreshedStartDate = readingDateStr;
    }

    else {
      toBeRefreshedStartDate =
          DateUtil.getPreviousMonthDateFromLastReading(-1, readingDateStr2);
    }

    return toBeRefreshedStartDate;
  }

  /**
   * Gets the logbook entries for the user result data.
   * 
   * @return logbook data list.
   */
  public ArrayList<UserInterfaceData> getLogBookData() {

    // Clear the content so that all the previous content is cleared off.
    logBookEntryList.clear();

    if (userResultData != null && !userResultData.isEmpty()) {
      synchronized (userResultData) {
        // The raw-type double cast assumes every TableData in the list is a ResultData. Any other
        // element throws ClassCastException.
        for (ResultData resData : (List<ResultData>) (List) userResultData) {
          LogBookEntryDataObject personResultSet = new LogBookEntryDataObject();

          // Set the result set into the value object.
          personResultSet.setStrPersonGUID(resData.getPersonGuid());
          personResultSet.setStrMeterId(resData.getMeterSerialNumber());
          personResultSet.setStrBloodGlucose(String.valueOf(resData.getMeasurementValue()));
          personResultSet.setStrComments(resData.getComments());
          // Set the notes.
          personResultSet.setStrNotes(resData.getNotes());
          personResultSet.setStrControl(String.valueOf(resData.getIsControl()));
          personResultSet.setStrDate(DateUtil.getFormattedDate(resData.getTestDate()));
          personResultSet.setStrDeleted(String.valueOf(resData.getIsDeleted()));
          personResultSet.setStrHba1c(String.valueOf(resData.getHba1c()));
          // Set the measurement type.
          personResultSet.setMeasurementType(resData.getMeasurementType());

          String tempMarks = resData.getUserMarks();

          // Set the column value based on the user marks.
          personResultSet.setStrFasting("0");
          if (tempMarks != null && !tempMarks.trim().equals("")) {
            if (tempMarks.trim().equals("Post-meal")) {
              personResultSet.setStrPostMeal("1");
            } else if (tempMarks.trim().equals("Pre-meal")) {
              personResultSet.setStrPreMeal("1");
            } else if (tempMarks.trim().equals("Logbook")) {
              personResultSet.setStrIsLogBookEntry("1");
            } else if (tempMarks.trim().equals("Fasting")) {
              personResultSet.setStrFasting("1");
            }
          }

          personResultSet.setStrMeterId(resData.getMeterSerialNumber());
          personResultSet.setStrReferenceMethod(resData.getReferenceMethod());
          // Set the measurement unit.
          personResultSet.setReferenceUnit(resData.getReferenceUnit());
          // Set the ref method for hba1c value.
          personResultSet.setHba1cRefMethod(resData.getHba1cRefMethod());
          personResultSet.setStrTime(resData.getTestTime());
          personResultSet.setStrIsDeviceReading(String.valueOf(resData.getIsDeviceReading()));
          personResultSet.setStrResultIndex(resData.getResultIndex());

          /*
           * If the user selects the reference unit as MMOL/L. Then convert it into mg/DL
           */
          final String MMOL_UNIT_STRING = "mmol/L";

          // An mmol/L value becomes mg/dL by multiplying by 18 and rounding to an integer. For
          // example, 5.5 mmol/L gives 99. A value of -1.0 marks "no reading" and is left
          // unconverted.
          if (resData.getReferenceUnit().equals(MMOL_UNIT_STRING)
              && resData.getMeasurementValue() != -1.0) {
            float parsedValue = 0;
            // The number of decimal places that should be rounded off is zero.
            int significantDigits = 0;

            // Retrieve the value from the result string.
            String bloodGlucoseValue = String.valueOf(resData.getMeasurementValue());
            if (bloodGlucoseValue != null) {
              parsedValue = Float.parseFloat(bloodGlucoseValue.trim());
            }
            // Convert it into MG/DL.
            parsedValue = (float) (parsedValue * 18.0);
            // Set the measurement value after rounding off.

            personResultSet.setStrBloodGlucose(String.valueOf((int) round(parsedValue,
                significantDigits)));

          }
          // If the measurement type is HBA1C and the units is mmol/mol
          else if (resData.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())
              && resData.getHba1c() != -1.0
              && resData.getReferenceUnit().equals(BarracudaLocale.getInstance().getString(
                  "mmol/mol"))) {

            String resValue = String.valueOf(resData.getHba1c());

            // Parsing the string value to a float value.
            float tempValue = new Float(resValue).floatValue();

            // All measurement values are rounded off to zero decimal points.
            int tempIntValue1 = (int) tempValue;

            // Converting them into a string again and setting it to the result
            // data.
            personResultSet.setStrHba1c(Integer.toString(tempIntValue1));

          }
          // If the measurement type is CARb, only the front end part is the rounded off one and the
          // backend part is the actual value.
          else if (resData.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())
              && resData.getMeasurementValue() != -1.0) {

            String resValue = String.valueOf(resData.getMeasurementValue());
            float tempValue = new Float(resValue).floatValue();
            // All measurement values are rounded off to zero decimal points.
            int tempIntValue = (int) tempValue;

            // Setting the value to the personResultSet.
            personResultSet.setStrBloodGlucose(Integer.toString(tempIntValue));

          }
          // Adding to the logbookEntryList.
          logBookEntryList.add(personResultSet);
        }
      }
    }
    return logBookEntryList;
  }

  /**
   * Gets the glucose trend data.
   * 
   * @return PersonResultSet data list.
   */
  public ArrayList<UserInterfaceData> getChartData() {
    // Clear so that the previous items are deleted from the list.
    glucoseTrendDataObjectList.clear();

    if (userResultData != null && !userResultData.isEmpty()) {
      synchronized (userResultData) {
        // Loop to set the result data into the data holder object.
        for (ResultData personData : (List<ResultData>) (List) userResultData) {
          // Control and deleted readings are left out of the chart. A null element passes the
          // check and then fails on the next line.
          if (personData != null
              && (personData.getIsControl() == 1 || personData.getIsDeleted() == 1)) {
            continue;
          }
          GlucoseTrendDataObject personDataObj = new GlucoseTrendDataObject();
          String date = DateUtil.getFormattedDate(personData.getTestDate());
          String bloodGlucoseString = String.valueOf(personData.getMeasurementValue());
          String meterId = personData.getMeterSerialNumber();
          String time = personData.getTestTime();
          String csvMark = personData.getUserMarks();
          Float hba1cValue = personData.getHba1c();

          String pomeal = "0";
          String preMeal = "0";
          String fasting = "0";
          String isLogBookEntry = "0";

          if (csvMark != null && !csvMark.trim().equals("")) {
            if (csvMark.trim().equals("Post-meal")) {
              pomeal = "1";
            } else if (csvMark.trim().equals("Pre-meal")) {
              preMeal = "1";
            } else if (csvMark.trim().equals("Logbook")) {
              isLogBookEntry = "1";
            } else if (csvMark.trim().equals("Fasting")) {
              fasting = "1";
            }
          }

          personDataObj.setStrDate(date + " " + time);
          personDataObj.setStrGlucoseReading(bloodGlucoseString);
          personDataObj.setStrMeterID(meterId);
          personDataObj.setStrPostMeal(pomeal);
          personDataObj.setStrFasting(fasting);
          personDataObj.setStrPreMeal(preMeal);
          personDataObj.setStrLogbook(isLogBookEntry);
          personDataObj.setIntDelete(personData.getIsDeleted());
          personDataObj.setIntControl(personData.getIsControl());
          personDataObj.setIntDevice(personData.getIsDeviceReading());
          personDataObj.setStrhba1cValue(hba1cValue);
          // Set the result index into the person data object
          personDataObj.setResultIndex(personData.getResultIndex());
          // Set the measurement type.
          personDataObj.setMeasurementType(personData.getMeasurementType());
          // Set the measurement unit.
          personDataObj.setReferenceUnit(personData.getReferenceUnit());

          String commentsString = personData.getComments();
          String notesStr = personData.getNotes();
          if (commentsString != null) {
            personDataObj.setStrComments(commentsString);
          } else {
            personDataObj.setStrComments("");
          }
          if (notesStr != null) {
            personDataObj.setStrNotes(notesStr);
          } else {
            personDataObj.setStrNotes("");
          }

          /*
           * If the user selects the reference unit as MMOL/L. Then convert it into mg/DL
           */
          final String MMOL_UNIT_STRING = "mmol/L";

          if (personData.getReferenceUnit().equals(MMOL_UNIT_STRING)
              && personData.getMeasurementValue() != -1.0) {
            float parsedValue = 0;
            // The number of decimal places that should be rounded off is zero.
            int significantDigits = 0;

            // Retrieve the value from the result string.
            String bloodGlucoseValue = String.valueOf(personData.getMeasurementValue());
            if (bloodGlucoseValue != null) {
              parsedValue = Float.parseFloat(bloodGlucoseValue.trim());
            }
            // Convert it into MG/DL.
            parsedValue = (float) (parsedValue * 18.0);
            // Set the measurement value after rounding off.

            personDataObj.setStrGlucoseReading(String.valueOf((int) round(parsedValue,
                significantDigits)));

          }
          glucoseTrendDataObjectList.add(personDataObj);
        }
      }
    }
    // Sort the user data according to the compareTo implementation.
    Collections.sort(glucoseTrendDataObjectList);
    return glucoseTrendDataObjectList;
  }

  /**
   * Get the chart data analysis data.
   * 
   * @return chart data analysis data
   */
  public List<Object> getChartDataAnalysisData() {
    List<Object> tempList = new ArrayList<>();

    if (userResultData != null && !userResultData.isEmpty()) {
      synchronized (userResultData) {
        for (ResultData tableData : (List<ResultData>) (List) userResultData) {
          // An entry is skipped only when both the glucose value and HbA1c are the -1.0 marker.
          if (tableData.getMeasurementValue() == -1.0F
              && tableData.getHba1c() == -1.0) {
            continue;
          }
          LogBookEntry logBookEntry = new LogBookEntry();

          logBookEntry.setDate(DateUtil.getFormattedDate(tableData.getTestDate()));
          logBookEntry.setTime(tableData.getTestTime());
          logBookEntry.setUserMarks(tableData.getUserMarks());
          logBookEntry.setComments(tableData.getComments());
          logBookEntry.setBloodGlucose(String.valueOf(tableData.getMeasurementValue()));
          // the unit should also be set.
          logBookEntry.setReferenceUnit(tableData.getReferenceUnit());
          logBookEntry.setMeterId(tableData.getMeterSerialNumber());
          logBookEntry.setPersonGUID(tableData.getPersonGuid());
          logBookEntry.setControl(String.valueOf(tableData.getIsControl()));
          logBookEntry.setDeleted(String.valueOf(tableData.getIsDeleted()));
          logBookEntry.setHba1c(tableData.getHba1c());
          logBookEntry.setIsDeviceReading(String.valueOf(tableData.getIsDeviceReading()));
          logBookEntry.setReferenceMethod(tableData.getReferenceMethod());
          // Set the measurement type.
          logBookEntry.setMeasurementType(tableData.getMeasurementType());

          /*
           * If the user selects the reference unit as MMOL/L. Then convert it into mg/DL
           */
          final String MMOL_UNIT_STRING = "mmol/L";

          if (tableData.getReferenceUnit().equals(MMOL_UNIT_STRING)
              && tableData.getMeasurementValue() != -1.0) {
            float parsedValue = 0;
            // The number of decimal places that should be rounded off is zero.
            int significantDigits = 0;

            // Retrieve the value from the result string.
            String bloodGlucoseValue = String.valueOf(tableData.getMeasurementValue());
            if (bloodGlucoseValue != null) {
              parsedValue = Float.parseFloat(bloodGlucoseValue.trim());
            }
            // Convert it into MG/DL.
            parsedValue = (float) (parsedValue * 18.0);
            // Set the measurement value after rounding off.

            logBookEntry.setBloodGlucose(String.valueOf((int) round(parsedValue, significantDigits)));

          }
          tempList.add(logBookEntry);
        }
      }
    }
    return tempList;
  }

  /**
   * @return the userDateRangeObj
   */
  public UserDateRangeDataObject getUserDateRangeObj() {
    return userDateRangeObj;
  }

  /**
   * @param userDateRangeObj the userDateRangeObj to set
   */
  public void setUserDateRangeObj(UserDateRangeDataObject userDateRangeObj) {
    this.userDateRangeObj = userDateRangeObj;
    // userDateRangeObj must not be null. Its dates are copied into the fields, not linked, so
    // later changes to the object are not reflected here.
    setDates(userDateRangeObj.getStartDate(), userDateRangeObj.getEndDate());
  }

  /**
   * SetDates method to set the values.
   * 
   * @param tempStart The startDate
   * @param tempEnd The endDate
   */
  public void setDates(String tempStart, String tempEnd) {
    this.startDate = tempStart;
    this.endDate = tempEnd;
  }

  /**
   * Limits the number of digits after decimal points to the given places.
   * 
   * @param value the value to be rounded off.
   * @param places the decimal points to be limited to.
   * 
   * @return the rounded off value to the decimal points specified.
   */
  private float round(float value, int places) {
    // the number of times the value needs to be scaled.
    float factor = (float) Math.pow(10, places);
    // The value is scaled up, rounded to the nearest integer and scaled back down.
    value = Math.round(value * factor);
    value = value / factor;
    return value;
  }

  /**
   * Gets the unique reference methods; no values are collected, so the array is empty.
   * 
   * @return value_range_method
   */
  public String[] getUniqueReferenceMethods() {
    // A hash set does not accept duplicate values.
    HashSet<String> valuesCollection = new HashSet<String>();
    // Nothing is ever added to the set, so this always returns an empty array.
    return valuesCollection.toArray(new String[] {});
  }

  /**
   * This method gives the reference method used for the blood sugar reading (CAPILLARY, DERIVED or
   * PLASMA). (Used for the case were the user has mixed readings).
   * 
   * 
   */
  public String getSelectedReferenceMethod() {
    if (PeopleListController.getInstance().getPersonDataForSelectedPatient() != null) {
      selectedReferenceMethod =
          PeopleListController.getInstance().getPersonDataForSelectedPatient()
              .getUserBloodGlucoseSettings().getStrReferenceMethod();
    }

    return this.selectedReferenceMethod;
  }

  /**
   * Sets the reference method selected by the user.
   * 
   * @param selectedReferenceMethod The selectedReferenceMethod to set.
   */
  public void setSelectedReferenceMethod(String selectedReferenceMethod) {
    // This writes straight into the selected patient's settings. It throws NullPointerException
    // when no patient is selected, unlike the getter, which checks.
    PeopleListController.getInstance().getPersonDataForSelectedPatient()
        .getUserBloodGlucoseSettings().setStrReferenceMethod(selectedReferenceMethod);
  }

  /**
   * Method to set the carb unit.
   * 
   * @param selectedCarbUnit The carb unit to set
   */
  public void setSelectedCarbUnit(String selectedCarbUnit) {
    PeopleListController.getInstance().getPersonDataForSelectedPatient()
        .getUserBloodGlucoseSettings().setStrCarbUnits(selectedCarbUnit);
  }

  /**
   * Gives back a list of reference methods used for blood sugar reading reading and HB1C. used for
   * charting.
   * 
   * @return the value_reference_method String
   */
  public String[] getReferenceMethods() {

    String[] str = {""};
    String referenceMethod = "";
    String startDate;
    String endDate;
    String personGUID;

    try {
      PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
      // person is dereferenced without a null check. If no patient is selected, this throws
      // NullPointerException, which the BayersException catch does not handle.
      if (isApolloBarracuda || person.isTemporaryUser()) {
        CacheManager ch = CacheManagerImpl.getInstance();
        List<TableData> list = (List) ch.getAllResultData();
        int i = 0;
        if (list != null && !list.isEmpty()) {
          // referenceMethod is compared with == rather than equals. The loop stops at the first
          // value that is not this literal "" and not null. An empty string produced at runtime
          // would still stop the loop.
          while ((referenceMethod == "" || referenceMethod == null) && i < list.size()) {
            referenceMethod = ((ResultData) list.get(i++)).getReferenceMethod();
          }
        }
        // For cache data the result is always a single-element array. It is "" when the cache
        // holds no results.
        str[0] = referenceMethod;
      } else {
        startDate = person.getDateRange().getStartDate();
        endDate = person.getDateRange().getEndDate();
        personGUID = person.getInformation().getStrPersonGUID();
        UserInterfaceDataMapper tableDataMapper =
            UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());

        ArrayList<String> dateRange = new ArrayList<String>();
        dateRange.add(startDate);
        dateRange.add(endDate);
        dateRange.add(personGUID);
        // Get the list.
        ArrayList<TableData> refMethodList =
            (ArrayList<TableData>) tableDataMapper.getCustomData(null, (List) dateRange, 7);

        if (refMethodList != null) {
          // The database branch returns one entry per row returned by query 7. If the query fails,
          // the array is the initial {""}.
          str = new String[refMethodList.size()];
          for (int index = 0; index < refMethodList.size(); index++) {
            str[index] = ((ResultData) refMethodList.get(index)).getReferenceMethod();
          }
        }
      }
    } catch (BayersException exception) {
      LOG.debug("Exception occurred in getReferenceMethods " + exception.getErrorMessage());
    }
    return str;
  }

  /**
   * Gives back a list of units used for carb reading.
   * 
   * @param startDate startDate
   * @param endDate endDate
   * @return the value_reference_method in String[]
   */
  public String[] getCarbUnits(String startDate, String endDate) {

    String[] str = new String[] {};

    // The unique person GUID for whom all the data needs to be retrieved.
    String personGUID = null;
    ArrayList<TableData> resultDataList = null;
    personGUID =
        PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation()
            .getStrPersonGUID();

    UserInterfaceDataMapper tableDataMapper =
        UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());

    ArrayList<String> dateRange = new ArrayList<String>();
    dateRange.add(startDate);
    dateRange.add(endDate);
    dateRange.add(personGUID);

    try {
      // Get the list.
      resultDataList =
          (ArrayList<TableData>) tableDataMapper.getCustomData(null, (List) dateRange, 19);
    } catch (BayersException e) {
      LOG.error("Exception occurred in getReferenceMethods " + e.getErrorMessage(), e);
    }

    // If the query fails, the error is logged and an empty array is returned. A failed query and a
    // range with no carb data therefore look the same to the caller.
    if (resultDataList != null) {
      str = new String[resultDataList.size()];
      for (int index = 0; index < resultDataList.size(); index++) {
        str[index] = ((ResultData) resultDataList.get(index)).getReferenceUnit();
      }
    }

    return str;
  }

  /**
   * Gives back a list of units used for carb reading.
   * 
   * @param carbOnlyRangeFlag carbOnlyRangeFlag
   * @return the value_reference_method in String[]
   */
  public String[] getCarbUnits(boolean carbOnlyRangeFlag) {

    String[] str = new String[] {};

    // Get the person data.
    PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

    // If it is temporary person or an apollo-barracuda.
    if (isApolloBarracuda || personData.isTemporaryUser()) {
      // Get the cache manager.
      CacheManager cacheManager = CacheManagerImpl.getInstance();

      List<TableData> list = null;
      // If the report date range has to be used.
      if (carbOnlyRangeFlag) {
        // Get the date range.
        Vector dateRangeV = ReportsGlobalModel.getInstance().getDateRangeVector();

        StringBuffer tempStartDate = new StringBuffer();
        tempStartDate.append(dateRangeV.get(0).toString());
        StringBuffer tempEndDate = new StringBuffer();
        tempEndDate.append(dateRangeV.get(1).toString());

        list = (List) cacheManager.getResultDataBasedOnDates(DateUtil.getDateFromString(tempStartDate
            .toString()), DateUtil.getDateFromString(tempEndDate.toString()));

      } else {
        list =
            (List) cacheManager.getResultDataBasedOnDates(
                DateUtil.getDateFromString(getStartDate()),
                DateUtil.getDateFromString(getEndDate()));

      }
      // The Hash set containing the carb units.
      Set<String> carbUnitSet = new HashSet<String>();
      if (list != null && list.size() > 0) {
        // Loop through each result and get the different carb units.
        for (int index = 0; index < list.size(); index++) {
          // Get the measurement type.
          String measurementType = ((ResultData) list.get(index)).getMeasurementType();
          // Get only carb type data.
          if (measurementType != null && measurementType.equals(MeasurementType.CARB_TYPE.toString())) {
            // Set the reference unit.
            carbUnitSet.add(((ResultData) list.get(index)).getReferenceUnit());
          }
        }
      }
      // A HashSet removes duplicate units, so each unit appears once in the result. The order
      // follows the set's iteration order, not the order of the readings.
      if (carbUnitSet != null && carbUnitSet.size() > 0) {
        str = new String[carbUnitSet.size()];
        int tempCounter = 0;
        // Loop through the set and set it into the string array.
        for (Iterator<String> iterator = carbUnitSet.iterator(); iterator.hasNext();) {
          // Get the carb unit.
          String carbUnit = iterator.next();
          str[tempCounter++] = carbUnit;
        }
      }
    } else {
      str =
          getCarbUnits(personData.getDateRange().getStartDate(), personData.getDateRange()
              .getEndDate());
    }
    return str;
  }

  /**
   * Method used by charting to retrieve all data from DB based on reference method.
   * 
   * @return TableData array
   */
  public ArrayList<TableData> getResultDataBasedOnReferenceMethod() {
    ArrayList<TableData> personSet = null;
    Date startDate = null;
    Date endDate = null;
    String personGUID = null;
    String referenceMethod = null;

    PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
    String strStartDate = personData.getDateRange().getStartDate();
    String strendDate = personData.getDateRange().getEndDate();
    personGUID = personData.getInformation().getStrPersonGUID();
    referenceMethod = personData.getUserBloodGlucoseSettings().getStrReferenceMethod();

    // When no first and last reading dates are found, no query runs and the method returns null.
    // retrieveResultDataFromDB then loads no readings.
    ArrayList<Date> resultDates = (ArrayList) PersonDataHelper.getInstance().getFirstAndLastReadingsDates(personData);
    if (resultDates != null && !resultDates.isEmpty()) {

      // The first item is the start date and second item in the list is the end date.
      startDate = resultDates.get(0);

      // Get the last reading date with time and set it as end date.
      Date lastReadingDate = resultDates.get(1);
      // The last reading date is stretched to include all of that day's hours, so readings taken
      // later on the final day still fall inside the query range.
      lastReadingDate = DateUtil.getDateWithAllHours(lastReadingDate);
      endDate = lastReadingDate;

      String selectedDateRangeForChart = GlobalDataChangeMonitor.selectedDateRange.trim();
      // Get the start date for last week/last two weeks etc.
      Date tempStartDate =
          DateUtil.getStartDateBasedOnDates(selectedDateRangeForChart, lastReadingDate);
      // A null return from getStartDateBasedOnDates keeps the first reading date as the start,
      // which means the range covers every reading.
      if (tempStartDate != null) {
        startDate = tempStartDate;
      }

      // For custom date rage, start date and end date have to be taken from the person's settings.
      if (selectedDateRangeForChart.equalsIgnoreCase(DateRangeType.CUSTOM.toString())) {

        startDate = DateUtil.getDateFromString(strStartDate);
        endDate = DateUtil.getDateValueIncludingTheDate(strendDate);
      }
      try {

        ArrayList<Object> queryValues = new ArrayList<Object>();
        queryValues.add(startDate);
        queryValues.add(endDate);
        queryValues.add(referenceMethod);
        queryValues.add(personGUID);
        TableDataMapper resultDataMapper = TableDataMapper.getInstanceOf(new ResultData());

        // Query 12 expects its parameters in this order: start, end, reference method, person
        // GUID.
        resultDataMapper.getCustomData(null, queryValues, 12);
        // Get the person set.
        personSet = resultDataMapper.getTableData();
      } catch (BayersException bayersException) {
        LOG.debug("Error Refreshing user data from data base " + bayersException.getMessage());
        ErrorDetails errorDetails = new ErrorDetails();
        errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB01"));
        LOG
            .error("GLUCOFACTS has encountered an error while performing a database operation.[Error Code:DB01]");
        // On a database error, a dialog is shown and null is returned.
        new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), errorDetails);
      }

    }
    return personSet;
  }

  /**
   * Interface between database and the device to manage the manually entered values.
   * 
   * @param manualEntryModel manualEntryModel
   */
  public void updateLogBookData(ManualEntryModel manualEntryModel) {
    if (userResultData != null && !userResultData.isEmpty()) {
      // loop through the user result data to update the manual entry result
      for (int index = 0; index < userResultData.size(); index++) {
        ResultData resultData =
            (ResultData) userResultData.get(index);

        float bloodSugar = -1.0F;
        float h1a1c = -1.0F;
        // This matching relies on the result index. For cache data that index is the temporary one
        // assigned in updateResultIndexForCacheData. A null result index on any record throws
        // NullPointerException here.
        if (resultData.getResultIndex().equals(manualEntryModel.getResultIndex())) {
          // Update only the comments field.
          if (manualEntryModel.isDeviceReading()) {
            resultData.setComments(manualEntryModel.getComments());
          } else {
            try {
              // If the date or time fails to parse, the old value is kept and only a debug message
              // is logged.
              resultData.setTestDate(DateUtil.getBarracudaDateFormat().parse(
                  manualEntryModel.getDate()));
            } catch (ParseException exception) {
              LOG.debug(exception.getMessage());
            }
            try {
              resultData.setTestTime(DateUtil.getdatabaseTimeFormat().format(
                  (DateUtil.getBarracudaTimeFormat().parse(manualEntryModel.getTime()))));
            } catch (ParseException exception) {
              LOG.debug(exception.getMessage());
            }
            if (manualEntryModel.getBloodSugar() != null
                && !manualEntryModel.getBloodSugar().equals("")) {
              // A blank value is stored as -1.0, which the display and chart code treats as "no
              // reading". A non-numeric string throws NumberFormatException.
              bloodSugar = Float.parseFloat(manualEntryModel.getBloodSugar());
            }
            resultData.setMeasurementValue(bloodSugar);
            resultData.setReferenceMethod(manualEntryModel.getRefMethod1());
            // Set the carb marking.
            if (manualEntryModel.getBloodSugar() == null
                || manualEntryModel.getBloodSugar().trim().equals("")
                || Float.parseFloat(manualEntryModel.getBloodSugar()) == -1) {
              resultData.setUserMarks("");
            } else {
              resultData.setUserMarks(manualEntryModel.getCategory());
            }
            if (manualEntryModel.getH1a1c() != null && !manualEntryModel.getH1a1c().equals("")) {
              h1a1c = Float.parseFloat(manualEntryModel.getH1a1c());
            }
            resultData.setHba1c(h1a1c);
            resultData.setComments(manualEntryModel.getComments());
            resultData.setHba1cRefMethod(manualEntryModel.getRefMethod2());
            // Set the measurement unit.
            resultData.setReferenceUnit(manualEntryModel.getBloodSugarUnits());
            // Set the measurement type.
            resultData.setMeasurementType(manualEntryModel.getMeasurementType());
          }
        }
      }
    }
  }

  /**
   * Add the new logbook data entered by the user.
   * 
   * @param resultData New TableData.
   */
  public void addLogBookData(TableData resultData) {
    // If the list has been reassigned to a plain ArrayList, this add bypasses the synchronized
    // wrapper.
    if (userResultData != null) {
      userResultData.add(resultData);
    } else {
      userResultData = new ArrayList<>();
      userResultData.add(resultData);
    }
  }

  /**
   * Remove the manually entered\deleted by user.
   * 
   * @param resultIndex User Result Index
   */
  public void removeManualLogBookData(String resultIndex) {
    // Removal happens inside the for-each loop. This is legal only because the loop breaks right
    // after the remove. Without the break, the next iteration would throw
    // ConcurrentModificationException. Only the first record with a matching index is removed.
    synchronized (userResultData) {
      for (TableData tableData : userResultData) {
        ResultData resultData = (ResultData) tableData;
        
        // Records with a null result index are skipped, so a null resultIndex argument never
        // matches anything and nothing is removed.
        if (resultData.getResultIndex() != null && resultData.getResultIndex().equals(resultIndex)) {
          // This lock only guards the list when userResultData is still the synchronized list.
          // After a reassignment to a plain ArrayList, the lock taken is on that list object
          // instead.
          userResultData.remove(resultData);
          break;
        }
      }
    }
  }
}
