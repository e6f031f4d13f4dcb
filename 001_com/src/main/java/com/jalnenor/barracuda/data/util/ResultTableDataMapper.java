/*
 * Maps test result records between JDBC result rows, GUI ResultDataObject instances and ResultData
 * rows. Reads append one ResultData per row to tableData. Writes copy each ResultDataObject field
 * by field, recompute the checksum with CheckSumUtil over the filled record, and send the list to
 * JDBCImpl as an insert or update chosen by action name. revisedUpdateTableData offers a second
 * update path through revisedJDBCUpdate. getCustomData runs a JDBCCustom query into the customData
 * list.
 */
package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.util.JDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ResultTableDataMapper extends TableDataMapper implements
		IBarracudaConstants {

	/**
	 * Appended to by setTableData(ResultSet) and never cleared in this class; getTableData hands
	 * out this same list.
	 */
	private final ArrayList<TableData> tableData = new ArrayList<TableData>();
	private ArrayList<Object> customData = new ArrayList<Object>();
	private static final Logger LOG = Logger.getLogger(ResultTableDataMapper.class);

	/**
	 * Protected, so instances come only from subclasses or this package.
	 */
	protected ResultTableDataMapper() {

	}


	/**
	 * Maps every row of rs into a ResultData and appends it. Columns read with getInt or getFloat
	 * come back as 0 when the column is SQL NULL, so for example a NULL Measurement_Value cannot
	 * be told apart from a stored zero.
	 */
	public void setTableData(ResultSet rs) {
		try {
			while (rs.next()) {
				
				ResultData rd = new ResultData();
				  rd.setAbnormalFlag1(rs.getString("Abnormal_flag1"));
				  rd.setAbnormalFlag2(rs.getString("Abnormal_Flag2"));
				  rd.setHba1c(rs.getFloat("HbA1c"));
				  rd.setComments(rs.getString("Comments"));
				  rd.setIsSelfDetected(rs.getInt("IsSelfDetected"));
				  rd.setIsDeviceReading(rs.getInt("IsDeviceReading"));
				  rd.setMeterSerialNumber(rs.getString("Meter_SerialNumber"));
				  rd.setResultIndex(rs.getString("Result_Index"));
				  rd.setTestOrderActionCode(rs.getString("Test_Order_Action_Code"));
				  rd.setIsDeleted(rs.getInt("IsDeleted"));
				  rd.setIsControl(rs.getInt("IsControl"));
				  rd.setResultType(rs.getString("Result_Type"));
				  rd.setTestTime(rs.getString("Test_Time"));
				  rd.setStatusMarker1(rs.getString("Status_Marker1"));
				  rd.setStatusMarker2(rs.getString("Status_Marker2"));
				  rd.setMeasurementType(rs.getString("Measurement_Type"));
				  rd.setSequenceNumber(rs.getInt("Sequence_Number"));
				  rd.setReferenceMethod(rs.getString("Reference_Method"));
				  rd.setPersonGuid(rs.getString("PersonGUID"));
				  rd.setCreatdBy(rs.getString("Created_By"));        	
				  rd.setCreationTime(rs.getDate("Creation_Time"));
				  rd.setTestDate(rs.getDate("Test_Date"));
				  rd.setMeasurementValue(rs.getFloat("Measurement_Value"));
				  rd.setLastModificationTime(rs.getDate("Last_Modification_Time"));
				  rd.setLastModifiedBy(rs.getString("Last_Modified_By"));
				  rd.setRefernceRange(rs.getString("Reference_Range"));
				  rd.setReferenceUnit(rs.getString("Reference_Unit"));
				  rd.setPatientId(rs.getString("Patient_ID"));
				  rd.setUserMarks(rs.getString("User_Marks"));
				  rd.setIsDeviceReading(rs.getInt("IsDeviceReading"));
				  rd.setRecordType(rs.getString("RecordType"));
				  rd.setHba1cRefMethod(rs.getString("Hba1c_Ref_Method"));
				  rd.setNotes(rs.getString("Notes"));
				  rd.setCheckSum(rs.getString("CheckSum"));
				addToList(rd);
			}
		} catch (SQLException sqle) {
			// Failures are logged at error level; partial results stay in tableData.
			LOG.error("Exception while setting in result data mapper" + sqle.getMessage(), sqle);
		}
	}

	/**
	 *Inserting the Result table data into the database.
	 * @param tableData
	 * @throws BayersException
	 */
	public int insertTableData(ArrayList<TableData> tableData)
			throws BayersException {
		// The count is whatever JDBCInsert reports for the whole list; the list is not checked
		// here for empty or non-ResultData entries.
		return JDBCImpl.getInstanceOf(this).JDBCInsert(tableData);
	}
	
	/**
	 *Updating the result data in the database.
	 * @param tableData
	 * @throws BayersException
	 */
	public int updateTableData(ArrayList<TableData> tableData)
			throws BayersException {
		// Same contract as insertTableData but goes through JDBCUpdate; revisedUpdateTableData is
		// the alternative that uses revisedJDBCUpdate.
		return JDBCImpl.getInstanceOf(this).JDBCUpdate(tableData);
	}

	@Override
	public ArrayList<TableData> getTableData() {
		// Returns the live list, so changes made by the caller affect what this mapper holds.
		return tableData;
	}

	/**
	 * This method adds the TableData object to the list any entry.
	 * 
	 * @param event
	 */
	public void addToList(ResultData event) {
		tableData.add(event);
	}

	/**
	 * Selects the result data objects for the given action.
	 */
	public void selectTableData(String action) throws BayersException {
		JDBCImpl.getInstanceOf(this).JDBCSelect(this, action);
	}

	@Override
	public void setCustomData(ArrayList<Object> customData) {
		this.customData = customData;
	}

	@Override
	public ArrayList<Object> getCustomData(String action, List<Object> data,
			int eventID) throws BayersException {
		// Clearing in place also empties a list returned by an earlier call, and the else branch
		// covers a prior setCustomData(null). The result is whatever customData holds after
		// JDBCCustom returns.
		if (customData != null)
			customData.clear();

		else
			customData = new ArrayList<Object>();
		JDBCImpl.getInstanceOf(this).JDBCCustom(this, action, data, eventID);
		return customData;
	}

	@Override
	public int setTableData(ArrayList<UserInterfaceData> events, String action)
			throws BayersException {
		
		// The conversion drops elements that are not a ResultDataObject. For example, three events
		// with one of another type yield two ResultData records, and count is what the insert or
		// update reports for those two.
		ArrayList<TableData> list = new ArrayList<TableData>();
		convertUIListToTableList(events, list);
		// Only "insert" and "update" reach the database; for any other action string, count stays
		// 0.
		int count = 0;
		try {
			if(action.equals("insert")) {
				count = insertTableData(list);
			}
			else if(action.equals("update")) {
				count = updateTableData(list);
			}
			else if(action.equals("delete")) {
				
			}
		}
		catch(BayersException e) {
			// The exception is rebuilt from its error code and message before it is rethrown.
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
		return count;
	}

	/**
	 * Appends into the caller's list rather than returning a new one, so list may already hold
	 * entries. events must be non-null, and its order is kept.
	 */
	public void convertUIListToTableList(ArrayList<UserInterfaceData>events,
			ArrayList<TableData> list)
	{
		UserInterfaceData uiIdo = null;
		ResultDataObject rdo = null;
		for(int i=0; i< events.size(); i++) {
			
			uiIdo = events.get(i);
			// Other UserInterfaceData types are skipped without a log entry.
			if(uiIdo instanceof ResultDataObject) {
				rdo = (ResultDataObject)uiIdo;
				
				ResultData rd = new ResultData();
				  rd.setAbnormalFlag1(rdo.getAbnormalFlag1());
				  rd.setAbnormalFlag2(rdo.getAbnormalFlag2());
				  rd.setCheckSum(rdo.getCheckSum());
				  rd.setComments(rdo.getComments());
				  rd.setCreatdBy(rdo.getCreatdBy());        
				  rd.setCreationTime(rdo.getCreationTime());
				  rd.setHba1c(rdo.getHba1c());
				  rd.setIsControl(rdo.getIsControl());
				  rd.setIsDeleted(rdo.getIsDeleted());
				  rd.setIsDeviceReading(rdo.getIsDeviceReading());
				  rd.setIsSelfDetected(rdo.getIsSelfDetected());				  
				  rd.setLastModificationTime(rdo.getLastModificationTime());
				  rd.setLastModifiedBy(rdo.getLastModifiedBy());
				  rd.setMeasurementType(rdo.getMeasurementType());
				  rd.setMeasurementValue(rdo.getMeasurementValue());
				  rd.setMeterSerialNumber(rdo.getMeterSerialNumber());
				  rd.setPatientId(rdo.getPatientId());
				  rd.setPersonGuid(rdo.getPersonGuid());
				  rd.setRecordType(rdo.getRecordType());
				  rd.setReferenceMethod(rdo.getReferenceMethod());
				  rd.setReferenceUnit(rdo.getReferenceUnit());
				  rd.setRefernceRange(rdo.getRefernceRange());
				  rd.setResultIndex(rdo.getResultIndex());
				  rd.setResultType(rdo.getRecordType());
				  rd.setSequenceNumber(rdo.getSequenceNumber());
				  rd.setStatusMarker1(rdo.getStatusMarker1());
				  rd.setStatusMarker2(rdo.getStatusMarker2());
				  rd.setTestDate(rdo.getTestDate());
				  rd.setTestOrderActionCode(rdo.getTestOrderActionCode());
				  rd.setTestTime(rdo.getTestTime());
				  rd.setUserMarks(rdo.getUserMarks());
				  rd.setHba1cRefMethod(rdo.getHba1cRefMethod());
				  rd.setNotes(rdo.getNotes());
				  // The checksum copied from rdo above is replaced by one that CheckSumUtil
				  // computes from rd, so this call must stay after every other setter for the
				  // checksum to cover them.
				  rd.setCheckSum(CheckSumUtil.getSecuredString(rd));
				list.add(rd);		
				}
		}
		
	}
	/**
	 * Single-object form of the list path. The mapping repeats convertUIListToTableList field for
	 * field, so a field change must be made in both. Input that is not a ResultDataObject,
	 * including null, returns 0 without a database call.
	 */
	public int setTableData(UserInterfaceData uiData, String action)
			throws BayersException {
	
		int retVal = 0;
		
		ArrayList<TableData> tableList = new ArrayList<TableData>();
		if(uiData instanceof ResultDataObject) {
			ResultDataObject rdo= (ResultDataObject)uiData;
		
			ResultData rd = new ResultData();
			  rd.setAbnormalFlag1(rdo.getAbnormalFlag1());
			  rd.setAbnormalFlag2(rdo.getAbnormalFlag2());
			  rd.setCheckSum(rdo.getCheckSum());
			  rd.setComments(rdo.getComments());
			  rd.setCreatdBy(rdo.getCreatdBy());        
			  rd.setCreationTime(rdo.getCreationTime());
			  rd.setHba1c(rdo.getHba1c());
			  rd.setIsControl(rdo.getIsControl());
			  rd.setIsDeleted(rdo.getIsDeleted());
			  rd.setIsDeviceReading(rdo.getIsDeviceReading());
			  rd.setIsSelfDetected(rdo.getIsSelfDetected());				  
			  rd.setLastModificationTime(rdo.getLastModificationTime());
			  rd.setLastModifiedBy(rdo.getLastModifiedBy());
			  rd.setMeasurementType(rdo.getMeasurementType());
			  rd.setMeasurementValue(rdo.getMeasurementValue());
			  rd.setMeterSerialNumber(rdo.getMeterSerialNumber());
			  rd.setPatientId(rdo.getPatientId());
			  rd.setPersonGuid(rdo.getPersonGuid());
			  rd.setRecordType(rdo.getRecordType());
			  rd.setReferenceMethod(rdo.getReferenceMethod());
			  rd.setReferenceUnit(rdo.getReferenceUnit());
			  rd.setRefernceRange(rdo.getRefernceRange());
			  rd.setResultIndex(rdo.getResultIndex());
			  rd.setResultType(rdo.getRecordType());
			  rd.setSequenceNumber(rdo.getSequenceNumber());
			  rd.setStatusMarker1(rdo.getStatusMarker1());
			  rd.setStatusMarker2(rdo.getStatusMarker2());
			  rd.setTestDate(rdo.getTestDate());
			  rd.setTestOrderActionCode(rdo.getTestOrderActionCode());
			  rd.setTestTime(rdo.getTestTime());
			  rd.setUserMarks(rdo.getUserMarks());
			  rd.setHba1cRefMethod(rdo.getHba1cRefMethod());
			  rd.setNotes(rdo.getNotes());
			  // Again computed last, so the checksum covers every field set above.
			  rd.setCheckSum(CheckSumUtil.getSecuredString(rd));

			tableList.add(rd);
			try {
				if(action.equals("insert")) {
					retVal = insertTableData(tableList);
				}
				else if(action.equals("update")) {
					retVal = updateTableData(tableList);
				}
				else if(action.equals("delete")) {
					
				}
			}
			catch(BayersException e) {
				throw new BayersException(e.getErrorCode(), e.getMessage());
			}
		}
		return retVal;
}

	/**
	 *Updating the result data in the database.
	 * @param tableData
	 * @throws BayersException
	 */
	public int revisedUpdateTableData(ArrayList<TableData> tableData)
			throws BayersException {
		// Takes the same ResultData list as updateTableData but goes through revisedJDBCUpdate
		// instead of JDBCUpdate.
		return JDBCImpl.getInstanceOf(this).revisedJDBCUpdate(tableData);
	}


}
