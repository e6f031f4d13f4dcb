/*
 * Imports glucose readings from a WGF database connection for one person. It reads the first
 * PatientInfo row to get a reference method and meter serial. When the serial lookup returns an
 * empty list, it links that serial to the person and records the meter. It then turns each
 * qualifying Data row into a pair of objects, a general result and a WGF record, that share one
 * result index. The two lists are built in step, so element i of one matches element i of the
 * other, and both are inserted at the end. Any SQLException is logged and rethrown as a
 * BayersException.
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.MeterInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientMeterAssociationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFResultDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;
import com.jalnenor.barracuda.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @description: This class will be used as Utility class only
 * 
 */
public class WGFResultUtil extends WGFUtil {

	private static final Logger LOG = Logger.getLogger(WGFResultUtil.class);
	/**
	 * Result index of the most recently imported row; it is overwritten on each pass of the Data
	 * loop, so after an import it holds only the last row's key.
	 */
	private String primaryKey;
	
	/**
	 * This implemented methods is used to import the Result type of data from WGF database file.
	 * @param con  -- database connection
	 * @param personGuid -- GUID of person to which data gets associated
	 * @param loggedInUser -- person who is logged in
	 * @throws SQLException 
	 * @throws BayersException 
	 */
	public void importWGFTable(Connection con, String personGuid, String loggedInUser,String fileName) throws SQLException, BayersException {
		try {
			Statement stmtMeterInfo = con.createStatement();
			Statement stmtPatientInfo = con.createStatement();
			ResultSet rsMeterInfo = stmtMeterInfo.executeQuery("SELECT * FROM Data");
			WGFUserInterfaceDataMapper wgfUserInterfaceDataMapper = WGFUserInterfaceDataMapper.getInstanceOf(new WGFResultDataObject());
			WGFResultDataObject wgfResultDataObject = null;
			UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject()) ;
			List<WGFResultDataObject> wgfResultDataObjectList = new ArrayList<WGFResultDataObject>();
			List<ResultDataObject> resultDataObjectList = new ArrayList<ResultDataObject>();
			ResultDataObject resultDataObject = null;
			ResultSet rsPatientInfo = stmtPatientInfo.executeQuery("SELECT * FROM PatientInfo");
			// Only the first PatientInfo row is read; its plasma reference, serial and meter type
			// apply to every Data row.
			rsPatientInfo.next();
			String meterModelName = null;
			int plasmaReference=rsPatientInfo.getInt("PlasmaReference");
			String referenceMethod="";
			String meterSerialNo=rsPatientInfo.getString("MeterSerialNo");
			String meterType=rsPatientInfo.getString("MeterType");
			
			// Maps the plasma reference code to a label: 1 gives whole blood, 2 gives plasma, and
			// any other value, including the 0 that getInt returns for SQL NULL, gives the unknown
			// label.
			if (plasmaReference == 1) {
				
				referenceMethod = "whole blood";
			} else if (plasmaReference == 2) {
				
				referenceMethod = "plasma";
			}else{
				
				referenceMethod = "I don`t know";
			}
		
			// This meter type overrides the label derived from the code, so its meter readings are
			// stored as capillary.
			if("Bayer Glucometer Elite XL".equals(meterType)){
				
				 referenceMethod="capillary";
			}
			
			//Association of Patient with meter 
			UserInterfaceDataMapper pmaUserInterfaceDataMapper = UserInterfaceDataMapper.getInstanceOf(new PatientMeterAssociationDataObject());
			
			// Association and device rows are created only for a non-blank serial, and only when
			// the lookup result is non-null and empty; a null result skips both inserts.
			if(meterSerialNo!= null && pmaUserInterfaceDataMapper!=null && !meterSerialNo.trim().isEmpty()){
				List meterSerialList=pmaUserInterfaceDataMapper.getCustomData(meterSerialNo,null,1);
				
				if(meterSerialList!=null && meterSerialList.isEmpty()){
					
					//Now check for association for imported datafile with current Device if not associated yet
					if(personGuid!=null){
						PatientMeterAssociationDataObject pmaDataObject = new PatientMeterAssociationDataObject();
						
						pmaDataObject.setCreatedBy(loggedInUser);
						pmaDataObject.setCreatedTime(new Date());
						pmaDataObject.setLastModificationTime(new Date());
						pmaDataObject.setLastModifiedBy(loggedInUser);
						pmaDataObject.setPersonGUID(personGuid);
						pmaDataObject.setSerialNumber(meterSerialNo);
						try {
							pmaUserInterfaceDataMapper.setUserInterfaceData(pmaDataObject, "insert");
						} catch (BayersException e) {
							// A failed association insert is rethrown with an empty code, ending
							// the import before any Data row is read or the device row is written.
							throw new BayersException("", e.getMessage());
						}
					}
					
					//Add entry in the device table
					
					//Device Table
					UserInterfaceDataMapper meterInfoMapper = UserInterfaceDataMapper.getInstanceOf(new MeterInformationDataObject());
					MeterInformationDataObject objMeterInformationDataObject = new MeterInformationDataObject();
					objMeterInformationDataObject.setSerialNumber(meterSerialNo);
					objMeterInformationDataObject.setType(meterType);
					objMeterInformationDataObject.setProductCode("");
					objMeterInformationDataObject.setCreatedBy(loggedInUser);
					objMeterInformationDataObject.setCreatedTime(new Date());
					objMeterInformationDataObject.setModifiedBy(loggedInUser);
					objMeterInformationDataObject.setModifiedTime(new Date());
		            meterInfoMapper.setUserInterfaceData(objMeterInformationDataObject,
			                "insert");	
				}
			}
			
			
			
			while (rsMeterInfo.next()) {
				resultDataObject = new ResultDataObject();
				wgfResultDataObject = new WGFResultDataObject();
				String result =  rsMeterInfo.getString("Flag_OK");
				float glucoseValue =rsMeterInfo.getFloat("GlucoseValue");
				// A row is imported only when Flag_OK is the string "1" and the glucose value is
				// non-zero; for example, Flag_OK 1 with GlucoseValue 0 is logged as not imported.
				if(result!=null && result.equals("1")&& glucoseValue != 0 ){ //importing only those entries which has value 1 in Flag_Ok and a non-zero glucose value
				
				resultDataObject.setAbnormalFlag1(result);
				Date entryDate= null;
				java.sql.Timestamp dateDB = rsMeterInfo.getTimestamp(
						"Date");
				// Formatting the timestamp and parsing it back through MM/dd/yyyy keeps only the
				// calendar day; on a parse error entryDate stays null and the error is logged.
				String date_original = DateUtil.getFormattedDate(dateDB);
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

				try {
					entryDate = sdf.parse(date_original);
				} catch (ParseException e) {
					LOG.error(e.getMessage(),e);
				}
				resultDataObject.setTestDate(entryDate);
				Date tt = new Date(dateDB.getTime());
				
				// Date.toString puts HH:mm:ss at positions 11 to 18, so the substring keeps hours
				// and minutes and the seconds become zero: 14:07:33 becomes 14:07:00.
				resultDataObject.setTestTime(tt.toString().substring(11, 16) + ":00");
				
				wgfResultDataObject.setPersonGUID(personGuid);
				StringBuffer notes = new StringBuffer();
				// Each set flag appends its label plus " ,", and the last two characters are then
				// cut, so Diet and Stress give "Diet ,Stress".
				if (rsMeterInfo.getInt("Exercise") == 1)
					notes.append("Activity ,");
				if (rsMeterInfo.getInt("Diet") == 1)
					notes.append("Diet ,");
				if (rsMeterInfo.getInt("Special") == 1)
					notes.append("Special ,");
				if (rsMeterInfo.getInt("Stress") == 1)
					notes.append("Stress ,");
				int symptoms = rsMeterInfo.getInt("Symptoms");
				if (symptoms  == 1)
					notes.append("Symptom ,");
				if (rsMeterInfo.getInt("Illness") == 1)
					notes.append("Sick ,");
				if (notes.length() > 0)
					notes.setLength(notes.length() - 2);
				resultDataObject.setNotes(notes.toString());
				resultDataObject.setMeterSerialNumber(meterSerialNo);
				if (rsMeterInfo.getInt("Insulin") == 1) {
					wgfResultDataObject.setInsulin(1);
				} else {
					wgfResultDataObject.setInsulin(0);
				}
				String insulinAmount = rsMeterInfo.getString("InsulinAmount");
				if (insulinAmount != null) {
					wgfResultDataObject.setInsulinAmount(insulinAmount);
				} else {
					wgfResultDataObject.setInsulinAmount("");
				}
				String insulinType = rsMeterInfo.getString("insulinType");
				if (insulinType != null) {
					wgfResultDataObject.setInsulinType(insulinType);
				} else {
					wgfResultDataObject.setInsulinType("");
				}
				
				// UserEntered 0 marks a meter reading, which carries the reference method; a
				// manually entered value gets an empty method, and that also changes its result
				// index.
				if (rsMeterInfo.getInt("UserEntered") == 0) {
					resultDataObject.setIsDeviceReading(1);
					resultDataObject.setReferenceMethod(referenceMethod);
				} else {
					resultDataObject.setIsDeviceReading(0);
					resultDataObject.setReferenceMethod("");
				}
				wgfResultDataObject.setSymptoms(symptoms );
				wgfResultDataObject.setCreatedTime(new java.sql.Date(new Date()
				.getTime()));
				wgfResultDataObject.setModifiedTime(new java.sql.Date(new Date()
				.getTime()));
				wgfResultDataObject.setCreatedBy(loggedInUser);
				wgfResultDataObject.setModifiedBy(loggedInUser);
				
				resultDataObject.setPersonGuid(personGuid);
				if(glucoseValue==0){
					resultDataObject.setMeasurementValue(-1);
				}else{
					resultDataObject.setMeasurementValue(glucoseValue);
				}
				
				if (rsMeterInfo.getInt("Deleted") == 1) {
					resultDataObject.setIsDeleted(1);
				} else {
					resultDataObject.setIsDeleted(0);
				}
				if (rsMeterInfo.getInt("Control") == 1) {
					resultDataObject.setIsControl(1);
				} else {
					resultDataObject.setIsControl(0);
				}
				String userMarks = null;
				int preMeal  =  rsMeterInfo.getInt("PreMeal");
				int postMeal =  rsMeterInfo.getInt("PostMeal");
				// Pre-meal wins when both flags are set; when neither is set, the marks are an
				// empty string rather than null.
				if (preMeal == 1 
						|| postMeal == 1) {
					if (preMeal == 1){
						userMarks = "Pre-meal";
					}
					else if (postMeal== 1){
						userMarks = "Post-meal";
					}
				}else{
					userMarks = "";
				}
				resultDataObject.setUserMarks(userMarks);
				String comment = rsMeterInfo.getString("Comment");
				if (comment!=null) {
					resultDataObject.setComments(comment);
				} else {
					resultDataObject.setComments("");
				}
				resultDataObject.setMeasurementType(MeasurementType.GLUCOSE_TYPE.toString());
				resultDataObject.setCreatdBy(loggedInUser);
				resultDataObject.setCreationTime(new java.sql.Date(new Date()
				.getTime()));
				resultDataObject.setLastModifiedBy(loggedInUser);
				resultDataObject.setLastModificationTime(new java.sql.Date(new Date()
				.getTime()));
	
				// The index joins GUID, serial, day, time, reference method and value with no
				// separator, so readings alike in all six get the same key; the same string goes
				// on both objects of the pair.
				StringBuilder strBuild = new StringBuilder();
				strBuild.append(resultDataObject.getPersonGuid());
				strBuild.append(resultDataObject.getMeterSerialNumber());
				strBuild.append(entryDate.toString());
				strBuild.append(resultDataObject.getTestTime());
				strBuild.append(resultDataObject.getReferenceMethod());
				strBuild.append(resultDataObject.getMeasurementValue());
				
				//Set Result Index for both parent and child
				primaryKey = strBuild.toString();
				resultDataObject.setResultIndex(primaryKey);
				wgfResultDataObject.setResultIndex(primaryKey);
				
				//Default values for DB field that shouldn't be null
				resultDataObject.setReferenceUnit("mg/dL");
				resultDataObject.setHba1c(-1);
				
				resultDataObjectList.add(resultDataObject);
				wgfResultDataObjectList.add(wgfResultDataObject);
			}else
			{
				LOG.info("Record is not imported");
			}
			}
			// Both parallel lists go to MeterDataUtil together, before either insert, because both
			// inserts store these result indexes.
			MeterDataUtil.updateResultIndexWithSuffix((ArrayList) resultDataObjectList, (ArrayList) wgfResultDataObjectList);
			// WGF records are inserted before the general results; an empty Data table still leads
			// to both insert calls, with empty lists.
			wgfUserInterfaceDataMapper.setWGFUserInterfaceData((ArrayList) wgfResultDataObjectList,
					"insert");
			userInterfaceDataMapper.setUserInterfaceData((ArrayList) resultDataObjectList,
					"insert");
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			// Wraps the SQLException with code 25005 and the resource bundle text for 25002,
			// passing the original message as the last argument.
			throw new BayersException("25005",
					CommonUtils.getResourceBundle().getString(
							"25002"), e.getMessage());

		}
	}

}
