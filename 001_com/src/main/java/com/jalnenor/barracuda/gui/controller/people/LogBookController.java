/*
 * Builds, for the currently selected patient, a map describing the most recent and second most
 * recent HbA1c results, and publishes the latest one as display text to the report model. It also
 * keeps three nested LogBookData vectors that other code sets and reads through plain accessors on
 * one lazily created shared instance. getLatestA1cValuesMap asks PeopleListController for the
 * selected person, loads that person's ResultData rows through TableDataMapper, turns rows that
 * carry an HbA1c into LogBookEntry objects, sorts them newest first and formats the first two.
 */
package com.jalnenor.barracuda.gui.controller.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBookData;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LogBookController {
    /**
     * logBookController
     */
    private static LogBookController logBookController;

    /**
     * dataForDAs
     */
    private Vector<Vector<Vector<LogBookData>>>
            dataForDAs;

    /**
     * Vector<Vector<Vector<LogBookData>>>
     */
    private Vector<Vector<Vector<LogBookData>>> data;


    /**
     * All table data
     */
    private Vector<Vector<Vector<LogBookData>>> logbookTabledata;

    /**
     * Instance for Logger class
     */
    private static final Logger log = Logger.getLogger(LogBookController.class);

    /**
     * private constructor
     */
    private LogBookController() {
        // data and logbookTabledata start as empty vectors, so their getters return non-null
        // before any setter runs; dataForDAs stays null until setDataForDAs is called.
        data = new Vector<>();
        logbookTabledata = new Vector<>();
    }

    /**
     * getInstance
     *
     * @return {@link LogBookController}
     */
    public static LogBookController getInstance() {
        // The instance is created on the first call and returned on every later call, so all
        // callers share the same vectors.
        if (null == logBookController) {
            logBookController = new LogBookController();
        }
        return logBookController;
    }

    /**
     * setDataVector
     *
     * @param data Vector<Vector<Vector<LogBookData>>>
     */
    public void setDataVector(
            Vector<Vector<Vector<LogBookData>>> data) {
        // A null argument empties the vector currently held instead of storing null; a non-null
        // argument is kept by reference, so later changes made by the caller are visible here.
        if (null == data) {
            this.data.clear();
            return;
        }
        this.data = data;
    }

    /**
     * getDataVector
     *
     * @return Vector<Vector<Vector<LogBookData>>>
     */
    public Vector<Vector<Vector<LogBookData>>> getDataVector() {
        return data;
    }

    /**
     * setDataForDAs
     *
     * @param dataForDAs Vector<Vector<Vector<LogBookData>>>
     */
    public void setDataForDAs(Vector<Vector<Vector<LogBookData>>> dataForDAs) {
        this.dataForDAs = dataForDAs;
    }

    /**
     * getDataForDAs
     *
     * @return Vector<Vector<Vector<LogBookData>>>
     */
    public Vector<Vector<Vector<LogBookData>>> getDataForDAs() {
        return dataForDAs;
    }

    /**
     * @return the logbookTabledata
     */
    public Vector<Vector<Vector<LogBookData>>> getLogbookTabledata() {
        return logbookTabledata;
    }

    /**
     * @param logbookTabledata the logbookTabledata to set
     */
    public void setLogbookTabledata(Vector<Vector<Vector<LogBookData>>> logbookTabledata) {
        this.logbookTabledata = logbookTabledata;
    }

    /**
     * Method to find latest and previous results associated with patient
     *
     * @return map
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getLatestA1cValuesMap() {
        // this is for Apollo instance, latest A1c is not required
        if (GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda"))
            return null;
        List<ResultData> resultDataList = null;
        String latestA1cString = "";
        String latestA1cString1 = "";
        String latestA1cString2 = "";
        int countResult = 0;
        String latestA1cUnitString = "";
        String firstUnit = "";
        Map<String, String>samePageData,prevPageData;
        Map<String, Object> a1cMap = null;
        // Blanks the shared latest-A1c text before the patient lookup, so an early null return or
        // a failed load leaves it empty. The instance-type check above returns before this line
        // and leaves the text unchanged.
        ReportsGlobalModel.getInstance().setLatestA1c("");
        try {

            //Get the list of a1c values from the DB
            List<String> personGuids = new ArrayList<>();
            PersonData person;
            person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
            // Returns null when no patient is selected or the patient is a temporary user, so
            // callers must handle a null map.
            if (person == null)
                return null;
            //do not add latest A1c values if it is temp user.
            if ((person != null) && (person.isTemporaryUser())) {
                return null;
            } else {
                personGuids.add(person.getInformation().getStrPersonGUID());
            }
            TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new ResultData());
            // The query is keyed by the single person GUID in the list. The result is cast
            // unchecked to a ResultData list.
            resultDataList = (List<ResultData>) tableDataMapper.getCustomData(null, (List) personGuids, 14);
        } catch (BayersException e) {
            // On a database error the failure is logged and an error dialog is shown on the main
            // frame. resultDataList stays null, so the check below returns a1cMap, which is still
            // null.
            log.error("Error Refreshing user data from data base " + e.getMessage(), e);
            ErrorDetails eDetails = new ErrorDetails();
            eDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB01"));
            log.error("GLUCOFACTS has encountered an error while performing a database operation.[Error Code:DB01]");
            new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), eDetails);
        }
        //No results could be loaded
        if (null  == resultDataList) {
            return a1cMap;
        }
        ResultData resultData;
        Iterator<ResultData> iterator;
        iterator = resultDataList.iterator();
        List<LogBookEntry> logBookList = new ArrayList<>();
        while (iterator.hasNext()) {
            resultData = iterator.next();
            // Rows whose HbA1c equals -1 are skipped and never reach the sorted list or the count.
            if (resultData.getHba1c() == -1)
                continue;
            LogBookEntry entry = new LogBookEntry();
            // The date stored here is parsed again further down with the MM/dd/yyyy pattern, so
            // both formats must agree or a ParseException follows.
            entry.setDate(DateUtil.getFormattedDate(resultData.getTestDate()));
            entry.setTime(resultData.getTestTime());
            entry.setHba1c(resultData.getHba1c());
            entry.setReferenceUnit(resultData.getReferenceUnit());
            logBookList.add(entry);
        }
        Collections.sort(logBookList);
        //The list is in the order of least recent to most recent. we need most recent to least recent
        Collections.reverse(logBookList);

        LogBookEntry entryToBePlacedize2 = null;
        LogBookEntry entryToBePlacedize1 = null;
        LogBookEntry latestEntry = null;
        // If every row was skipped, a1cMap is never created and null is returned.
        if ((logBookList != null) && !logBookList.isEmpty()) {

            int logBookListSize=logBookList.size();
            latestEntry = logBookList.get(0);
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            a1cMap = new HashMap<String, Object>();
            samePageData = new HashMap<String,String> ();
            try {
                Date date1 = formatter.parse(latestEntry.getDate());
                latestA1cString = LDates.getShortDate().format(date1);
                latestA1cUnitString = latestEntry.getReferenceUnit();
                // Values in mmol/mol are truncated by the int cast, so 53.7 becomes "53". Other
                // units keep their decimals and go through locale number formatting, so 7.1 starts
                // as the string "7.1".
                if ("mmol/mol".equals(latestA1cUnitString.trim())) {
                    latestA1cString1 = String.valueOf((int) latestEntry.getHba1c());
                } else {
                    latestA1cString1 = LNoFo.numberToLocaleDecimalString(Float.toString(latestEntry.getHba1c()));
                }
                // The label, short date, three spaces, value and unit are joined into one line.
                // The same text is stored in the report model and under the "logbooka1c" key.
                latestA1cString2 = BarracudaLocale.getStr("Hba1cDisplayValue") + " " + latestA1cString + "   " + latestA1cString1 + " " + latestA1cUnitString;
                ReportsGlobalModel.getInstance().setLatestA1c(latestA1cString2);

                a1cMap.put("logbooka1c", latestA1cString2);
                samePageData.put("date1",latestA1cString);
                samePageData.put("value1",latestA1cString1+ " " + latestA1cUnitString);

                // "firstlatesta1c" holds date1 and value1 for the newest entry. "seclatesta1c"
                // holds date2 and value2 and is added only when there are at least two entries.
                a1cMap.put("firstlatesta1c",samePageData);

                if(logBookListSize>1){
                    prevPageData = new HashMap<String , String> ();
                latestEntry = logBookList.get(1);
                Date date2 = formatter.parse(latestEntry.getDate());
                latestA1cString = LDates.getShortDate().format(date2);
                latestA1cUnitString = latestEntry.getReferenceUnit();
                if ("mmol/mol".equals(latestA1cUnitString.trim())) {
                    latestA1cString1 = String.valueOf((int) latestEntry.getHba1c());
                } else {
                    latestA1cString1 = LNoFo.numberToLocaleDecimalString(Float.toString(latestEntry.getHba1c()));
                }
                prevPageData.put("date2",latestA1cString);
                prevPageData.put("value2" ,latestA1cString1+ " " + latestA1cUnitString);
                    a1cMap.put("seclatesta1c",prevPageData);
                }
                // The count is the number of entries that have an HbA1c, not the number of
                // database rows. For example, four rows with one -1 value give "3".
                a1cMap.put("count", String.valueOf(logBookListSize));


            } catch (ParseException e) {
                // A parse failure is only logged. The map created above is still returned, holding
                // whatever keys were added before the failure, and "count" may be missing.
                log.error("ParseException in compareTo: " + e.getMessage(), e);
            }



        }
        return a1cMap;
    }
}
