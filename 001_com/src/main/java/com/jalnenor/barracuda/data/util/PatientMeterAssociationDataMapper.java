/*
 * Maps patient-to-meter association rows between JDBC result rows, GUI data objects and
 * PatientMeterAssociation records. Reads append to tableData. Writes copy each
 * PatientMeterAssociationDataObject into a new record and pass it to JDBCImpl; "insert" is the
 * only action that is acted on. getCustomData empties customData before a JDBCCustom call and then
 * returns it.
 */
package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.util.JDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientMeterAssociationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PatientMeterAssociationDataMapper extends TableDataMapper implements IBarracudaConstants  {

	/**
	 * Logger for this class
	 */
	public static Logger LOG = Logger.getLogger(PatientMeterAssociationDataMapper.class);
	
	/**
	 * Appended to by setTableData(ResultSet) and never cleared in this class.
	 */
	private final ArrayList<TableData> tableData = new ArrayList<TableData>();
	private ArrayList<Object> customData = new ArrayList<Object>();
	protected PatientMeterAssociationDataMapper() {
		
	}

	/**
	 * Sets the dataTable to the TableDataMapper.
	 * @param rs - java.sql.ResultSet
	 */
	public void setTableData(ResultSet rs) {
		// An SQLException ends the loop and is only logged at debug level; rows mapped before it
		// stay in tableData.
		try {
			while(rs.next()) {
				PatientMeterAssociation patientMeterAssociation = new PatientMeterAssociation();
				patientMeterAssociation.setLastModificationTime(rs.getDate("Last_Modification_Time"));
				patientMeterAssociation.setLastModifiedBy(rs.getString("Last_Modified_By"));
	        	patientMeterAssociation.setCreatedBy(rs.getString("Created_By"));
	        	patientMeterAssociation.setCreatedTime(rs.getDate("Creation_Time"));
	        	patientMeterAssociation.setSerialNumber(rs.getString("Serial_Number"));
	        	// PersonGUID is kept as a string here, unlike the long used for patient records.
	        	patientMeterAssociation.setPersonGUID(rs.getString("PersonGUID"));
	        	patientMeterAssociation.setLastMeterDownload(rs.getDate("Last_Meter_Download"));        	
	        	addToList(patientMeterAssociation);
	      	}
		}	
		catch (SQLException sqle) {
			LOG.debug("SQLException: " + sqle.getMessage());
		}	
	}

	/**
	 * @return the tableData
	 */
	public ArrayList<TableData> getTableData() {
		return tableData;
	}

	/**
	 * This method adds the TableData object to the list any entry.
	 * @param patientMeterAssociation
	 */
	public void addToList(PatientMeterAssociation patientMeterAssociation) {
		tableData.add(patientMeterAssociation);
	}

	/**
	 * Selects the patient meter associations for the given action.
	 * @throws BayersException 
	 */
	public void selectTableData(String action) throws BayersException {
		JDBCImpl.getInstanceOf(this).JDBCSelect(this, action);
	}

	/**
	 * Stores the given patient meter association; only "insert" is handled.
	 * @param pmado
	 * @return the result of the insert, or 0
	 * @throws BayersException
	 */
	public int setTableData(UserInterfaceData pmado, String action) throws BayersException 
	{
		int retVal = 0;
		PatientMeterAssociationDataObject pmadto;
		PatientMeterAssociation patientMeterAssociation;
		
		// Any other UserInterfaceData type, or null, skips the mapping and returns 0 without a
		// database call.
		if(pmado instanceof PatientMeterAssociationDataObject) {
			pmadto = (PatientMeterAssociationDataObject)pmado;
			patientMeterAssociation = new PatientMeterAssociation();
			patientMeterAssociation.setCreatedBy(pmadto.getCreatedBy());
			// The last modification time is not copied from the data object; only the six fields
			// set here reach the record.
			patientMeterAssociation.setCreatedTime(pmadto.getCreatedTime());
			patientMeterAssociation.setLastModifiedBy(pmadto.getLastModifiedBy());
			patientMeterAssociation.setPersonGUID(pmadto.getPersonGUID());
			patientMeterAssociation.setSerialNumber(pmadto.getSerialNumber());
			patientMeterAssociation.setLastMeterDownload( pmadto.getLastMeterDownload());
			
			try {
				// Any action other than "insert" leaves the built record unused and returns 0.
				if(action.equals("insert")) {
					retVal = insertTableData(patientMeterAssociation);
				}
			} catch (BayersException e) {
				// The exception is rebuilt from its error code and message before it is rethrown.
				throw new BayersException(e.getErrorCode(), e.getMessage());
			}			
		}

		return retVal;
	}
	
	/*
	 * This method inserts the patient meter association using the JDBC into the database.
	 */
	private int insertTableData(PatientMeterAssociation tableData) throws BayersException {
		// Wraps the single record in a one-element list, because JDBCInsert takes a list.
		ArrayList<TableData> list = new ArrayList<TableData>(1);
		list.add(tableData);
		return JDBCImpl.getInstanceOf(this).JDBCInsert(list);
	}
	
	public void setCustomData(ArrayList<Object> customData) {
		this.customData = customData;
	}

	public ArrayList<Object> getCustomData(String action, List<Object> data, int eventID) throws BayersException {
		
		// Clearing in place also empties a list returned by an earlier call. The else branch
		// covers a prior setCustomData(null).
		if(customData != null)
			customData.clear();
		
		else
			customData = new ArrayList<Object>();
		// The result is whatever customData holds when JDBCCustom returns.
		JDBCImpl.getInstanceOf(this).JDBCCustom(this, action, data, eventID);
		return customData;
	}
	
	
	/**
	 * Elements that are not a PatientMeterAssociationDataObject are skipped. For example, [a, x,
	 * b] with x of another type inserts two records. An empty or all-skipped list still reaches
	 * JDBCInsert as an empty list when the action is "insert".
	 */
	public int setTableData(ArrayList<UserInterfaceData> l, String action) throws BayersException {
		int retVal = 0;
		PatientMeterAssociation tableData;
		ArrayList<TableData> list = new ArrayList<TableData>();
		UserInterfaceData uiList = null;
		PatientMeterAssociationDataObject pmdto = null;
		
		for (int count = 0; count < l.size(); count++) {
				uiList = l.get(count);
				 if(uiList instanceof PatientMeterAssociationDataObject) {
					 pmdto = (PatientMeterAssociationDataObject)uiList;
					 tableData = new PatientMeterAssociation();
					  tableData.setCreatedBy(pmdto.getCreatedBy());
					  tableData.setCreatedTime(pmdto.getCreatedTime());
					  tableData.setLastModifiedBy(pmdto.getLastModifiedBy());
					  tableData.setPersonGUID(pmdto.getPersonGUID());
					  tableData.setSerialNumber(pmdto.getSerialNumber());
					  tableData.setLastMeterDownload(pmdto.getLastMeterDownload());
					  list.add(tableData);
				 }
			}
		try {
			if(action.equals("insert")) {
				retVal = JDBCImpl.getInstanceOf(this).JDBCInsert(list);
			}
		} catch (BayersException e) {
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
		return retVal;
	}

}
