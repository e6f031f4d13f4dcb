/*
 * Collects one person's blood-glucose results for a date range and turns them into row objects for
 * print and PDF reports. Call retrieveResults first: it loads results into data, either from the
 * cache (then filtered by date) or from the database (keeping only checksum-valid records), and
 * then groups them in dataMap by reference method, with manually entered readings under the empty
 * key. The three public getters each merge the list for selectedReferenceMethod with the empty-key
 * list and map every result to a different row type, rewriting mmol/L values as whole mg/dL
 * numbers. Before retrieveResults runs, dataMap is empty, so every getter returns an empty list.
 * The day list is built once in the constructor from the two date strings.
 */
package com.jalnenor.barracuda.device;

import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.GlucoseTrendDataObject;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class PrintDataHelper implements IGUIBarracudaConstants {

	private static Logger LOG = Logger.getLogger(PrintDataHelper.class);
	
	/**
	 * Both defaults are today's date in DateUtil's format, and the constructor overwrites them;
	 * the cache path parses them with that same format, so callers must pass strings in it or
	 * nothing is loaded.
	 */
	private String startDate = DateUtil.getDateFormat().format(new GregorianCalendar().getTime());
	private String endDate = DateUtil.getDateFormat().format(new GregorianCalendar().getTime());
	/**
	 * Used only as a database query value; the cache path ignores it.
	 */
	private String personId = "TMP_";
	
	/**
	 * Key into dataMap; if null or blank it may be filled by updateReferenceMap, and if still
	 * null, getChartData sets it to the localized text for key sPlasma.
	 */
	private String selectedReferenceMethod = null;
	/**
	 * Holds ResultDataObject instances for the range; each retrieval replaces the whole list, and
	 * updateReferenceMap and getUniqueReferenceMethods read it.
	 */
	private ArrayList<UserInterfaceData> data = new ArrayList<UserInterfaceData>();
	
	/**
	 * Cache results copied into ResultDataObject form before the date filter; only
	 * retrieveResultsFromDevice uses it.
	 */
	private ArrayList<UserInterfaceData> tempData = null;
	/**
	 * Maps a reference method to its device readings and the empty key to manual readings;
	 * updateReferenceMap rebuilds it.
	 */
	private Map<String,ArrayList<UserInterfaceData>> dataMap = new HashMap<String,ArrayList<UserInterfaceData>>();
	private List<String> daysBetween = null;
	
	/**
	 * Only stores the arguments and computes the day list; no results are read until
	 * retrieveResults is called.
	 */
	public PrintDataHelper(String personId, String startDate, String endDate,String referenceMethod) throws BayersException{
		this.personId           = personId;
		this.startDate          = startDate;
		this.endDate            = endDate;
		this.selectedReferenceMethod = referenceMethod;
		setAllDays();
	}
	
	/**
	 * Builds one log book row per result, including deleted and control readings, whose flags are
	 * copied as "0"/"1" text.
	 */
	public ArrayList<UserInterfaceData> getLogBookData() {
		ArrayList<UserInterfaceData> tableData = new ArrayList<UserInterfaceData>();
		LOG.info("selectedReferenceMethod                 " + selectedReferenceMethod);
		
		// A null selectedReferenceMethod is not replaced here; HashMap lookups accept a null key,
		// so only manual readings are then used.
		if(dataMap != null && (dataMap.get(selectedReferenceMethod) != null || dataMap.get("") != null)) 
		{
			// Device readings for the selected method come first, then manual ones; with 3 and 2
			// such readings the list holds 5 in that order.
			ArrayList<UserInterfaceData> dataList = new ArrayList<UserInterfaceData>();
			if(selectedReferenceMethod != null && !selectedReferenceMethod.equals("") && dataMap.get(selectedReferenceMethod) != null)
			{
				dataList.addAll(dataMap.get(selectedReferenceMethod));
			}
			if(dataMap.get("") != null)
			{
				dataList.addAll(dataMap.get(""));
			}
		
			if (dataList != null) {
				LogBookEntryDataObject logBookData = null;
				ResultDataObject logbook = null;
				String strMeasurementValue = "0.0";
				for (int i = 0; i < dataList.size(); i++) {
					logBookData = new LogBookEntryDataObject();
					// Every element is a ResultDataObject, since both load paths build data only
					// from that type.
					logbook = (ResultDataObject)dataList.get(i);
					logBookData.setStrPersonGUID(logbook.getPersonGuid());
					logBookData.setStrMeterId(logbook.getMeterSerialNumber());
					logBookData.setStrBloodGlucose(String.valueOf(logbook.getMeasurementValue()));
					logBookData.setStrComments(logbook.getComments());
					logBookData.setStrNotes(logbook.getNotes());
					logBookData.setStrFasting("0");
					logBookData.setStrControl(String.valueOf(logbook.getIsControl()));
					logBookData.setStrDate(DateUtil.getFormattedDate(logbook.getTestDate()));
					logBookData.setStrDeleted(String.valueOf(logbook.getIsDeleted()));
					logBookData.setStrHba1c(String.valueOf(logbook.getHba1c()));
					logBookData.setMeasurementType(logbook.getMeasurementType());
					logBookData.setReferenceUnit(logbook.getReferenceUnit());
					String strUserMarks = logbook.getUserMarks();
					// Marks are compared after trimming and case-sensitively; at most one flag is
					// set, and any other text sets none.
					if(strUserMarks != null && !strUserMarks.trim().equals(""))
					{
						if(strUserMarks.trim().equals("Post-meal")){
							logBookData.setStrPostMeal("1");
						}else if(strUserMarks.trim().equals("Pre-meal"))
						{
							logBookData.setStrPreMeal("1");
						}else if(strUserMarks.trim().equals("Logbook")){
							logBookData.setStrIsLogBookEntry("1");	
						}else if(strUserMarks.trim().equals("Fasting")){
							logBookData.setStrFasting("1");
						}
					}
					logBookData.setStrMeterId(logbook.getMeterSerialNumber());
					logBookData.setStrReferenceMethod(logbook.getReferenceMethod());
					logBookData.setStrTime(logbook.getTestTime());
					logBookData.setStrIsDeviceReading(String.valueOf(logbook.getIsDeviceReading()));
					logBookData.setStrResultIndex(logbook.getResultIndex());
					tableData.add(logBookData);
					// The conversion runs after the row has been added and overwrites the value on
					// that same object; -1 readings keep their raw value.
					if(logbook.getReferenceUnit().equals("mmol/L") && logbook.getMeasurementValue() != -1)
					{
						
						float conversionResultNew = (float) 0.0;
						int measurementIntValue = 0; 
						strMeasurementValue = String.valueOf(logbook.getMeasurementValue());
						if(strMeasurementValue != null){
							// Convert mmol/L to a whole mg/dL value
							conversionResultNew = (float) (Float.parseFloat(strMeasurementValue.trim()) * 18.0);
							// For 6.1 mmol/L the product is about 109.8, which rounds to 110, so
							// the row shows "110".
							conversionResultNew = round(conversionResultNew, 0);
							measurementIntValue = (int) conversionResultNew;
							strMeasurementValue = String.valueOf(measurementIntValue);
							logBookData.setStrBloodGlucose(strMeasurementValue);
						}
					}
				}
			}
		}
		

		return tableData;
	}

	public ArrayList<UserInterfaceData> getChartData() 
	{
		ArrayList<UserInterfaceData> dataForTrending = new ArrayList<UserInterfaceData>();
		// The replacement is stored in the field, so later calls to the other getters also use the
		// localized plasma text.
		if(selectedReferenceMethod == null) 
		{
			selectedReferenceMethod = BarracudaUtils.getGUIResourceBundles().getString("sPlasma");
		}
		if(dataMap != null && (dataMap.get(selectedReferenceMethod) != null || dataMap.get("") != null)) 
		{
			ArrayList<UserInterfaceData> dataList = new ArrayList<UserInterfaceData>();
			if(selectedReferenceMethod != null && !selectedReferenceMethod.equals("") && dataMap.get(selectedReferenceMethod) != null){
				dataList.addAll(dataMap.get(selectedReferenceMethod));
			}
			if(dataMap.get("") != null){
				dataList.addAll(dataMap.get(""));
			}
		
		
		
		
		for(int i=0;i<dataList.size();i++)
		{
			ResultDataObject result = (ResultDataObject) dataList.get(i);
			// Unlike the log book, the chart leaves out control and deleted readings.
			if((result != null) && ((result.getIsControl()==1)||(result.getIsDeleted()==1)))
			{
				continue;
			}
			GlucoseTrendDataObject glucoseTrendData = new GlucoseTrendDataObject();
			String date = DateUtil.getFormattedDate(result.getTestDate());
			String time = result.getTestTime(); 
			String glucosevalue = String.valueOf(result.getMeasurementValue());
			String userMarks = result.getUserMarks();
			String postMeal = "0";
			String preMeal = "0";
			String logBookValue = "0";
			String fastingValue = "0";
			int deleteValue = result.getIsDeleted();
			int controlValue = result.getIsControl();
			int deviceReading = result.getIsDeviceReading(); 
			Float HbA1cValue = result.getHba1c();
			String comments = result.getComments();
			String meterId = result.getMeterSerialNumber();
			
			if(userMarks != null && !userMarks.trim().equals(""))
			{
				if(userMarks.trim().equals("Post-meal")){
					postMeal = "1";
				}else if(userMarks.trim().equals("Pre-meal"))
				{
					preMeal = "1";
				}else if(userMarks.trim().equals(BarracudaLocale.getInstance().getString("Lbook"))){
					logBookValue = "1";	
				}else if(userMarks.trim().equals("Fasting")){
					fastingValue = "1";
				}
			}
			
			// Date and time are joined with one space into a single text value.
			glucoseTrendData.setStrDate(date+" "+time);	
			glucoseTrendData.setStrGlucoseReading(glucosevalue);
			glucoseTrendData.setStrMeterID(meterId);
			glucoseTrendData.setStrPostMeal(postMeal);
			glucoseTrendData.setStrPreMeal(preMeal);
			glucoseTrendData.setStrFasting(fastingValue);
			glucoseTrendData.setStrLogbook(logBookValue);
			glucoseTrendData.setIntDelete(deleteValue);
			glucoseTrendData.setIntControl(controlValue);
			glucoseTrendData.setIntDevice(deviceReading);
			glucoseTrendData.setStrhba1cValue(HbA1cValue);
			glucoseTrendData.setStrComments(comments);
			glucoseTrendData.setResultIndex(result.getResultIndex());
			glucoseTrendData.setMeasurementType(result.getMeasurementType());
			glucoseTrendData.setReferenceUnit(result.getReferenceUnit());
			dataForTrending.add(glucoseTrendData);
			// The row is already in dataForTrending, so this only rewrites its reading; for 5.5
			// mmol/L the reading becomes 99.
			if(result.getReferenceUnit().equals("mmol/L") && result.getMeasurementValue() != -1)
			{
				
				float conversionResultNew = (float) 0.0;
				int measurementIntValue = 0;
				String strMeasurementValue = String.valueOf(result.getMeasurementValue());
				if(strMeasurementValue != null){
					// Convert mmol/L to a whole mg/dL value
					conversionResultNew = (float) (Float.parseFloat(strMeasurementValue.trim()) * 18.0);
					conversionResultNew = round(conversionResultNew, 0);
					measurementIntValue = (int) conversionResultNew;
					strMeasurementValue = String.valueOf(measurementIntValue);
					glucoseTrendData.setStrGlucoseReading(strMeasurementValue);
				}
			} 
		}
		}
		// Ordered by the natural ordering of the row objects, after all rows and conversions are
		// in place.
		Collections.sort(dataForTrending);//Sorting the data for trending.
		
		return dataForTrending;
	
	}
	
	/**
	 * Returns LogBookEntry rows in merge order without sorting, deleted and control readings
	 * included.
	 */
	public List<Object> getChartDataAnalysisData(){
		List<Object> dataList = new ArrayList<Object>();
		ArrayList<UserInterfaceData> list =new ArrayList<UserInterfaceData>();
		// As in getLogBookData, a null selected method is not replaced, so only manual readings
		// are found.
		if(dataMap != null && (dataMap.get(selectedReferenceMethod) != null || dataMap.get("") != null)) 
		{
			if(selectedReferenceMethod != null && !selectedReferenceMethod.equals("") && dataMap.get(selectedReferenceMethod) != null){
				list.addAll(dataMap.get(selectedReferenceMethod));
			}
			if(dataMap.get("") != null){
				list.addAll(dataMap.get(""));
			}
			
		}
		
		for(int i=0;i<list.size();i++){
			ResultDataObject result = (ResultDataObject) list.get(i);
			// Non-glucose entries are always included; glucose entries need a value and a matching reference method
			if(!MeasurementType.GLUCOSE_TYPE.equals(result.getMeasurementType())
					|| (result.getMeasurementValue() != -1
					&& ((selectedReferenceMethod != null && selectedReferenceMethod.equals(result.getReferenceMethod()))
							|| result.getIsDeviceReading() != 1)))
			{
				// A glucose entry passes when its value is not -1 and either its method equals the
				// selected one or it is not a device reading, so a manual reading of 120 passes
				// whatever its method.
				LogBookEntry logbook = new LogBookEntry();
				logbook.setDate(DateUtil.getFormattedDate(result.getTestDate()));
				logbook.setBloodGlucose(String.valueOf(result.getMeasurementValue()));
				logbook.setReferenceUnit(result.getReferenceUnit());
				logbook.setTime(result.getTestTime());
				logbook.setUserMarks(result.getUserMarks());
				logbook.setComments(result.getComments());
				logbook.setMeterId(result.getMeterSerialNumber());
				logbook.setPersonGUID(result.getPersonGuid());
				logbook.setControl(String.valueOf(result.getIsControl()));
				logbook.setDeleted(String.valueOf(result.getIsDeleted()));
				logbook.setHba1c(result.getHba1c());
				logbook.setIsDeviceReading(String.valueOf(result.getIsDeviceReading()));
				logbook.setReferenceMethod(result.getReferenceMethod());
				logbook.setMeasurementType(result.getMeasurementType());
				
				if(result.getReferenceUnit().equals("mmol/L") && result.getMeasurementValue() != -1)
				{
					
					float conversionResultNew = (float) 0.0;
					int measurementIntValue = 0;
					String strMeasurementValue = String.valueOf(result.getMeasurementValue());
					if(strMeasurementValue != null){
						// Convert mmol/L to a whole mg/dL value
						conversionResultNew = (float) (Float.parseFloat(strMeasurementValue.trim()) * 18.0);
						// For 7.2 mmol/L the product is about 129.6, which becomes 130.
						conversionResultNew = round(conversionResultNew, 0);
						measurementIntValue = (int) conversionResultNew;
						strMeasurementValue = String.valueOf(measurementIntValue);
						logbook.setBloodGlucose(strMeasurementValue);
					}
				} 
				
				dataList.add(logbook);
			}
		}
		return dataList;
	}

	
	/**
	 * Scales by 10 to the power places, rounds half up through Math.round, and scales back:
	 * round(2.346f, 2) gives 234.6, then 235, then 2.35. With places 0 it returns the nearest
	 * whole number as a float.
	 */
	private   float round(float f, int places)
	{
	   float result = f * (float)Math.pow(10, (double)places);
	   result = (float)Math.round(result);
	   result = result / (float)Math.pow(10, (double)places);
	   return result;
	}
	
	/**
	 * Loading must come before updateReferenceMap, which reads data and may choose the reference
	 * method; call this before any getter.
	 */
	public void retrieveResults() throws BayersException
	{
		// For any other user type nothing is loaded and data keeps its previous contents.
		if(GlobalDataChangeMonitor.userType.equals(UserType.TEMPORARY)){
			retrieveResultsFromDevice();	
		}else if(GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT))
		{
			retrieveResultDataFromDB();
		}
		updateReferenceMap();
		retrieveBloodUnitSettings();
	}
	
	/**
	 * Reads the person's results for the range through query id 9, drops records whose checksum
	 * fails, and stores the rest in data.
	 */
	private void retrieveResultDataFromDB() throws BayersException {
		
		int validRecordCount = 0;
		int invalidRecordCount=0;
		
		try {
			
			// Start date, end date and person id are passed as the query's where values in this
			// order.
			List whereColName = new ArrayList();
			whereColName.add(startDate);
			whereColName.add(endDate);
			whereColName.add(personId);
			UserInterfaceDataMapper uiMapper = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
			ArrayList<Object> dataList = uiMapper.getCustomData(null,whereColName,9);
			ArrayList<Object> resultDataFromDB = new ArrayList<Object>();
			for (int i = 0; i < dataList.size(); i++) {
				ResultData result = (ResultData) dataList.get(i);
				boolean isValid = CheckSumUtil.isRecordValid(result);
				if(isValid){
					validRecordCount++;
					resultDataFromDB.add(result);
				}else
				{
					++invalidRecordCount;
					LOG.info("Data is corrupted for the user record "+result.getResultIndex());
					
				}
			}
			
			// One dialog covers all dropped records, however many there were.
			if(invalidRecordCount > 0){
				ErrorDetails errorDetails = new ErrorDetails();
				errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("RD01"));
				new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), errorDetails);
				LOG.error("GLUCOFACTS has encountered an error while loading some Blood Sugar Readings. They have been ignored."+"[Error Code:RD01]");		
			}
			
			LOG.info(" Number of records retrieved from data base = "+validRecordCount);
			LOG.info(" Number of corrupted records found = "+invalidRecordCount);
			
			// data is replaced only on success; if an exception is caught, it keeps its previous
			// contents.
			data = convertToUIData(resultDataFromDB);
			LOG.debug("Refrshing user data from data base ");
		} catch (BayersException e) {
			// Errors from the query, the checksum check or the conversion are shown in a dialog
			// rather than passed on to the caller.
			LOG.debug("Error while retrieving data from DB for Print/PDF report generation"+e.getMessage());
			ErrorDetails errorDetails = new ErrorDetails();
			errorDetails.setErrorMessage(BarracudaUtils
					.getGUIResourceBundles().getString("DB01"));
			LOG.error("GLUCOFACTS has encountered an error while performing a database operation."+"[Error Code:DB01]");
			new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), errorDetails);
		}
	}

	
	/**
	 * Copies every cached result into a ResultDataObject, then keeps only those whose test date
	 * DateUtil.isDateInRange accepts for the range.
	 */
	private void retrieveResultsFromDevice() {
		List dataList=CacheManagerImpl.getInstance().getAllResultData();
		// A null from the cache is treated as no results.
		if (dataList == null) {
			dataList = new ArrayList(0);
		}
		this.tempData = new ArrayList(dataList.size());
		ResultDataObject resultObject;
		// The update clause appends each object after the loop body has built it.
		for (Iterator i = dataList.iterator(); i.hasNext(); this.tempData
				.add(resultObject)) {
			ResultData result = (ResultData) i.next();

			resultObject = new ResultDataObject(result.getAbnormalFlag1(),
					result.getAbnormalFlag2(), result.getCheckSum(),
					result.getComments(), result.getCreatdBy(),
					result.getCreationTime(), result.getHba1c(),
					result.getIsControl(), result.getIsDeleted(),
					result.getIsDeviceReading(), result.getIsSelfDetected(),
					result.getLastModificationTime(),
					result.getLastModifiedBy(), result.getMeasurementType(),
					result.getMeasurementValue(), result.getMeterSerialNumber(),
					result.getPatientId(), result.getPersonGuid(),
					result.getRecordType(), result.getReferenceMethod(),
					result.getReferenceUnit(), result.getRefernceRange(),
					result.getResultIndex(), result.getResultIndex(),
					result.getSequenceNumber(), result.getStatusMarker1(),
					result.getStatusMarker2(), result.getTestDate(),
					result.getTestOrderActionCode(), result.getTestTime(),
					result.getHba1cRefMethod(), result.getUserMarks(),
					result.getNotes());
		}

		// data is reset before parsing, so if a date fails to parse it stays empty and the error
		// is only logged.
		this.data = new ArrayList();
		try {
			Date startDateAsDate = DateUtil.getDateFormat().parse(
					this.startDate);
			Date endDateAsDate = DateUtil.getDateFormat().parse(this.endDate);
			// The raw double cast lets tempData be read as ResultDataObject; every element was
			// built as that type above.
			for (ResultDataObject tempResult : (ArrayList<ResultDataObject>) (ArrayList) this.tempData) {
				if (DateUtil.isDateInRange(startDateAsDate, endDateAsDate,

				tempResult.getTestDate())) {
					this.data.add(tempResult);
				}
			}
		} catch (ParseException e) {
			LOG.fatal(e.getMessage());
		}
	}
	   
	/**
	 * Rebuilds dataMap from the whole of data, so changing the selected method later needs no
	 * reload.
	 */
	private void updateReferenceMap() throws BayersException{
		dataMap = new HashMap<String, ArrayList<UserInterfaceData>>();
		if ((this.selectedReferenceMethod == null)
				|| (this.selectedReferenceMethod.trim().equals(""))) {
			// The array comes from a HashSet, whose order is not insertion order, so with several
			// methods the one chosen is not tied to reading order.
			String[] uniqueReferenceMethods = getUniqueReferenceMethods();
			if (uniqueReferenceMethods.length > 0) {
				this.selectedReferenceMethod = uniqueReferenceMethods[0];
			}
		}

		for (int i = 0; i < this.data.size(); i++) {
			ResultDataObject resultDOTemp = (ResultDataObject) this.data.get(i);
			ArrayList resultList = null;

			// Manually entered readings are grouped under the empty key
			String key = null;
			// Only a device flag of 0 goes under the empty key; any other value is grouped by the
			// reading's own method.
			if (resultDOTemp.getIsDeviceReading() == 0) {
				key = "";
			} else {
				key = resultDOTemp.getReferenceMethod();
			}

			// An existing list is appended to; a new key gets a fresh single-item list.
			if (this.dataMap.keySet().contains(key)) {
				resultList = (ArrayList) this.dataMap.get(key);
				if (resultList != null) {
					resultList.add(resultDOTemp);
				} else {
					resultList = new ArrayList();
					resultList.add(resultDOTemp);
					this.dataMap.put(key, resultList);
				}
			} else {
				resultList = new ArrayList();
				resultList.add(resultDOTemp);
				this.dataMap.put(key, resultList);
			}
		}
	}
	
	/**
	 * Empty and blank methods are excluded, and duplicates collapse; values are trimmed only for
	 * the test, so " X" and "X" count as two methods.
	 */
	public String[] getUniqueReferenceMethods() {
		Set set = new HashSet();

		for (Iterator i = this.data.iterator(); i.hasNext();) {
			ResultDataObject resultObject = (ResultDataObject) i.next();
			if (!resultObject.getReferenceMethod().trim().equals("")) {
				set.add(resultObject.getReferenceMethod());
			}
		}

		return (String[]) set.toArray(new String[0]);
	}

	
	/**
	 * May return a value chosen by updateReferenceMap or getChartData instead of the one given to
	 * the constructor.
	 */
	public String getSelectedReferenceMethod(){
		return this.selectedReferenceMethod;
	}
	
	/**
	 * Asks the people list controller for the blood unit of its selected patient; the personId
	 * field plays no part.
	 */
	public static String retrieveBloodUnitSettings() {
		return PeopleListController.getInstance().getBloodUnitOfSelectedPatient();
	}
	

	/**
	 * Copies each ResultData field by field into a new ResultDataObject, keeping input order; each
	 * element must be a ResultData.
	 */
	private ArrayList<UserInterfaceData> convertToUIData(ArrayList<Object> dbData) throws BayersException {
			ArrayList<UserInterfaceData> resultDO = new ArrayList<UserInterfaceData>();
	
			 
	
	
			for (int i = 0; i < dbData.size(); i++) {
				ResultData resultData = (ResultData) dbData.get(i);
	
				ResultDataObject resultDataObj = new ResultDataObject(
						resultData.getAbnormalFlag1(),
						resultData.getAbnormalFlag2(),
						resultData.getCheckSum(), resultData.getComments(),
						resultData.getCreatdBy(),
						resultData.getCreationTime(), resultData.getHba1c(),
						resultData.getIsControl(), resultData.getIsDeleted(),
						resultData.getIsDeviceReading(),
						resultData.getIsSelfDetected(),
						resultData.getLastModificationTime(),
						resultData.getLastModifiedBy(),
						resultData.getMeasurementType(),
						resultData.getMeasurementValue(),
						resultData.getMeterSerialNumber(),
						resultData.getPatientId(), resultData.getPersonGuid(),
						resultData.getRecordType(),
						resultData.getReferenceMethod(),
						resultData.getReferenceUnit(),
						resultData.getRefernceRange(),
						resultData.getResultIndex(),
						resultData.getResultIndex(),
						resultData.getSequenceNumber(),
						resultData.getStatusMarker1(),
						resultData.getStatusMarker2(),
						resultData.getTestDate(),
						resultData.getTestOrderActionCode(),
						resultData.getTestTime(),
						resultData.getHba1cRefMethod(),
						resultData.getUserMarks(), resultData.getNotes());
				resultDO.add(resultDataObj);
			}
	
			return resultDO;
		}
	/**
	 * The list from the constructor is returned as is, not copied, so changes by a caller affect
	 * later calls.
	 */
	public List<String> getAllDays(){
		return this.daysBetween;
	}
	
	/**
	 * Uses the constructor's date strings; nothing recomputes it afterwards.
	 */
	private void setAllDays(){
		daysBetween = DateUtil.getDatesFrom(startDate, endDate);
	}
	
	/**
	 * Takes effect on the next getter call without reloading, because dataMap already holds every
	 * method's readings.
	 */
	public void setSelectedReferenceMethod(String selectedReferenceMethod) {
		this.selectedReferenceMethod = selectedReferenceMethod;
	} 
	
}
