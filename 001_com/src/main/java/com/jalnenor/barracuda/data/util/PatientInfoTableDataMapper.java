/*
 * Maps patient records between JDBC result rows, GUI data objects and PatientInformation rows.
 * Reads append one PatientInformation per result row to the tableData list. Writes build a fresh
 * one-element list from either a PersonProfileDataObject (full profile) or a
 * PatientInformationDataObject (GUID, ID number and the two global flags), and hand it to JDBCImpl
 * by action name. Every database call goes through JDBCImpl.getInstanceOf(this). customData is a
 * separate result list that getCustomData empties before each custom query.
 */
package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.util.JDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class PatientInfoTableDataMapper  extends TableDataMapper implements IGUIBarracudaConstants  {

	/**
	 * Logger for this class
	 */
	public static Logger LOG = Logger.getLogger(PatientInfoTableDataMapper.class);
	
	/**
	 * Filled only by setTableData(ResultSet) through addToList and never cleared in this class, so
	 * two reads on one instance accumulate both result sets.
	 */
	private final ArrayList<TableData> tableData = new ArrayList<TableData>();
	/**
	 * Result holder for getCustomData; setCustomData replaces it wholesale, and each getCustomData
	 * call empties it first.
	 */
	private ArrayList<Object> customData = new ArrayList<Object>();
	/**
	 * Protected, so instances come only from subclasses or classes in this package.
	 */
	protected PatientInfoTableDataMapper() {
		
	}

	/**
	 * Sets the dateTable to the TableDataMapper.
	 * @param rs - java.sql.ResultSet
	 */
	public void setTableData(ResultSet rs) {
		// Each row becomes one PatientInformation. An SQLException stops the loop and is logged at
		// debug level but not rethrown, so rows read before it stay in tableData.
		try {
			while (rs.next()) {
				PatientInformation pi = new PatientInformation();
				  pi.setStrCreatedTime(rs.getDate("CreatedTime"));
				  pi.setStrDateOfBirth(rs.getDate("DateOfBirth"));
				  pi.setStrModifiedTime(rs.getDate("ModifiedTime"));
				  pi.setStrAddress1(rs.getString("Address1"));
				  pi.setStrAddress2(rs.getString("Address2"));
				  pi.setStrCity(rs.getString("City"));
				  pi.setStrCountry(rs.getString("Country"));
				  pi.setStrCreatedBy(rs.getString("CreatedBy"));
				  pi.setStrDiabetes(rs.getString("Diabetes"));
				  pi.setStrEmergencyContact(rs.getString("EmergencyContact"));
				  pi.setStrEmergencyPhone(rs.getString("EmergencyPhone"));
				  pi.setStrFirstName(rs.getString("FirstName"));
				  pi.setStrGender(rs.getString("Gender"));
				  pi.setStrHomePhone(rs.getString("HomePhone"));
				  pi.setStrID_Number(rs.getString("ID_Number"));
				  pi.setStrLastName(rs.getString("LastName"));
				  pi.setStrMobilePhone(rs.getString("MobilePhone"));
				  pi.setStrModifiedBy(rs.getString("ModifiedBy"));
				  // PersonGUID is read as a long here, while the write paths parse it from a
				  // string.
				  pi.setPersonGUID(rs.getLong("PersonGUID"));
				  pi.setStrPhysicainsName(rs.getString("PhysicainsName"));
				  pi.setStrPhysicainsPhone(rs.getString("PhysicainsPhone"));
				  pi.setStrState(rs.getString("State"));
				  pi.setStrZipCode(rs.getString("ZipCode"));
				  pi.setIsGlobalBG(rs.getInt("IsGLobalBG"));
				  pi.setIsGlobalTP(rs.getInt("IsGlobalTP"));
				  
				addToList(pi);
			}
		} catch (SQLException sqle) {
			LOG.debug("SQLException: " + sqle.getMessage());
		}
	}
	
	/**
	 * Only list.get(0) is used: an empty list throws IndexOutOfBoundsException and any further
	 * elements are ignored. The local tableData shadows the field, so writes never touch the rows
	 * kept from reads.
	 */
	public int setTableData(ArrayList<UserInterfaceData> list, String action) throws BayersException {
		PatientInformation patientInformation;
		int retVal = 0;
		ArrayList<TableData> tableData = new ArrayList();

		UserInterfaceData data = list.get(0);
		if(data instanceof PatientInformationDataObject) {
			// For a PatientInformationDataObject only the global flags are written, and the
			// count from that write is returned.
			retVal = setIsGlobalToTableData(data, action);
		}
		else {
			// Any element that is not a PatientInformationDataObject is cast here, so any other
			// UserInterfaceData type fails with ClassCastException.
			PersonProfileDataObject ppdo = (PersonProfileDataObject)data;
			patientInformation = new PatientInformation();
			  patientInformation.setStrFirstName(ppdo.getFirstName());
			  patientInformation.setStrLastName(ppdo.getLastName());
			  patientInformation.setStrAddress1(ppdo.getAddressField1());
			  patientInformation.setStrAddress2(ppdo.getAddressField2());
			  patientInformation.setStrHomePhone(ppdo.getHomePhone());
			  patientInformation.setStrEmergencyContact(ppdo.getEmergencyContact());
			  patientInformation.setStrPhysicainsName(ppdo.getPhysicianName());
			  patientInformation.setStrDateOfBirth(ppdo.getDateofBirth());
			  patientInformation.setStrGender(ppdo.getGender());
			  patientInformation.setStrDiabetes(ppdo.getDiabetesType());
			  patientInformation.setStrCity(ppdo.getCity());
			  patientInformation.setStrState(ppdo.getState());
			  patientInformation.setStrZipCode(ppdo.getZip());
			  patientInformation.setStrCountry(ppdo.getCountry());
			  patientInformation.setStrMobilePhone(ppdo.getMobile());
			  patientInformation.setStrEmergencyPhone(ppdo.getEmergencyContactPhone());
			  patientInformation.setStrPhysicainsPhone(ppdo.getPhysicianContactPhone());
			  patientInformation.setStrID_Number(ppdo.getIdNo());
			  // Long.parseLong throws NumberFormatException for a null or non-numeric GUID string,
			  // and this happens before any database call.
			  patientInformation.setPersonGUID(Long.parseLong(ppdo.getStrPersonGUId()));
			  // The created time is stamped with the current time for every action, including
			  // update and delete.
			  patientInformation.setStrCreatedTime(new Date());
			  patientInformation.setIsGlobalBG(ppdo.getStrIsGlobalBG());
			  patientInformation.setIsGlobalTP(ppdo.getStrIsGlobalTP());
			  tableData.add(patientInformation);	
			try {
				// Action names are compared case-sensitively and action must be non-null; any
				// other value, such as "Insert", writes nothing and returns 0.
				if(action.equals("insert")) {
					retVal = insertTableData(tableData);
				}
				else if(action.equals("update")) {
					retVal = updateTableData(tableData);
				}
				else if(action.equals("delete")) {
					retVal = deleteTableData(tableData);
				}
				
			} catch (BayersException e) {
				// The exception is rebuilt from its error code and message, so only those two
				// values reach the caller.
				throw new BayersException(e.getErrorCode(), e.getMessage());
			}
		}
		return retVal;
	}
	
	/**
	 * Same mapping as the list overload but for a single object; the flag-only path again returns
	 * the count from the flag write.
	 */
	public int setTableData(UserInterfaceData data, String action) throws BayersException {
		PatientInformation patientInformation;
		int retVal = 0;
		ArrayList<TableData> tableData = new ArrayList();
		// There is no get(0) here, so a null data argument fails the instanceof test, casts to
		// null in the else branch and then fails at the first getter.
		if(data instanceof PatientInformationDataObject) {
			retVal = setIsGlobalToTableData(data, action);
		}
		else {
			PersonProfileDataObject ppdo = (PersonProfileDataObject)data;
			patientInformation = new PatientInformation();
			  patientInformation.setStrFirstName(ppdo.getFirstName());
			  patientInformation.setStrLastName(ppdo.getLastName());
			  patientInformation.setStrAddress1(ppdo.getAddressField1());
			  patientInformation.setStrAddress2(ppdo.getAddressField2());
			  patientInformation.setStrHomePhone(ppdo.getHomePhone());
			  patientInformation.setStrEmergencyContact(ppdo.getEmergencyContact());
			  patientInformation.setStrPhysicainsName(ppdo.getPhysicianName());
			  patientInformation.setStrDateOfBirth(ppdo.getDateofBirth());
			  patientInformation.setStrGender(ppdo.getGender());
			  patientInformation.setStrDiabetes(ppdo.getDiabetesType());
			  patientInformation.setStrCity(ppdo.getCity());
			  patientInformation.setStrState(ppdo.getState());
			  patientInformation.setStrZipCode(ppdo.getZip());
			  patientInformation.setStrCountry(ppdo.getCountry());
			  patientInformation.setStrMobilePhone(ppdo.getMobile());
			  patientInformation.setStrEmergencyPhone(ppdo.getEmergencyContactPhone());
			  patientInformation.setStrPhysicainsPhone(ppdo.getPhysicianContactPhone());
			  patientInformation.setStrID_Number(ppdo.getIdNo());
			  patientInformation.setPersonGUID(Long.parseLong(ppdo.getStrPersonGUId()));
			  patientInformation.setStrCreatedTime(new Date());
			  patientInformation.setIsGlobalBG(ppdo.getStrIsGlobalBG());
			  patientInformation.setIsGlobalTP(ppdo.getStrIsGlobalTP());
			  tableData.add(patientInformation);	
			try {
				if(action.equals("insert")) {
					retVal = insertTableData(tableData);
				}
				else if(action.equals("update")) {
					retVal = updateTableData(tableData);
				}
				else if(action.equals("delete")) {
					retVal = deleteTableData(tableData);
				}
				
			} catch (BayersException e) {
				throw new BayersException(e.getErrorCode(), e.getMessage());
			}
		}
		return retVal;
	}

	/**
	 * Writes only the GUID, the ID number and the two global flags. Insert and delete use the same
	 * JDBCImpl calls as the full profile, while update goes through updateTableDataWithGlobal.
	 */
	public int setIsGlobalToTableData(UserInterfaceData uiList, String action) throws BayersException {
			int retVal = 0;
			
			ArrayList<TableData> tableList = new ArrayList<TableData>();
			PatientInformationDataObject pidto = (PatientInformationDataObject)uiList;
			PatientInformation patientInfo = new PatientInformation();
			patientInfo.setPersonGUID(Long.parseLong(pidto.getStrPersonGUID()));
			patientInfo.setStrID_Number(pidto.getStrID_Number());
			patientInfo.setIsGlobalBG(pidto.getIsGlobalBG());
			patientInfo.setIsGlobalTP(pidto.getIsGlobalTP());
			tableList.add(patientInfo);
			
			try {
				if(action.equals("insert")) {
					retVal = insertTableData(tableList);
				}
				else if(action.equals("update")) {
					retVal = updateTableDataWithGlobal(tableList);
				}
				else if(action.equals("delete")) {
					retVal = deleteTableData(tableList);
				}
				
			} catch (BayersException e) {
				throw new BayersException(e.getErrorCode(), e.getMessage());
			}
		return retVal;
		
	}
	/**
	 * @return the tableData
	 */
	public ArrayList<TableData> getTableData() {
		// Returns the live list, not a copy, so changes made by the caller show up in this
		// mapper's own state.
		return tableData;
	}

	/**
	 * This method adds the TableData object to the list any entry.
	 * @param ps
	 */
	public void addToList(PatientInformation ps) {
		tableData.add(ps);
	}

	/**
	 * Selects the patient data for the given action.
	 */
	public void selectTableData(String action) throws BayersException {
		JDBCImpl.getInstanceOf(this).JDBCSelect(this, action);
	}
	
	/*
	 * This method inserts the patient data using the JDBC into the database.
	 */
	private int insertTableData(ArrayList<TableData> tableData) throws BayersException {
		return JDBCImpl.getInstanceOf(this).JDBCInsert(tableData);
	}
	
	/*
	 * This method updates the patient data using the JDBC in the database.
	 */
	private int updateTableData(ArrayList<TableData> tableData) throws BayersException {
		return JDBCImpl.getInstanceOf(this).JDBCUpdate(tableData);
	}
	
	/*
	 * This method updates the patient global flags using the JDBC in the database.
	 */
	private int updateTableDataWithGlobal(ArrayList<TableData> tableData) throws BayersException {
		// Calls the same JDBCUpdate as updateTableData; the only difference is the records passed
		// in, which from setIsGlobalToTableData carry just the GUID, ID number and flags.
		return JDBCImpl.getInstanceOf(this).JDBCUpdate(tableData);
	}
	
	/*
	 * This method deletes the patient data using the JDBC from the database.
	 */
	private int deleteTableData(ArrayList<TableData> tableData) throws BayersException {
		return JDBCImpl.getInstanceOf(this).JDBCDelete(tableData);
	}

	public void setCustomData(ArrayList<Object> customData) {
		this.customData = customData;
	}

	public ArrayList<Object> getCustomData(String action, List<Object> data, int eventID) throws BayersException {
		
		// Clearing in place also empties any list returned by an earlier call, since the same
		// object is returned again. The else branch covers a prior setCustomData(null).
		if(customData != null)
			customData.clear();
		
		else
			customData = new ArrayList<Object>();
		// The result is whatever customData holds once JDBCCustom returns.
		JDBCImpl.getInstanceOf(this).JDBCCustom(this, action, data, eventID);
		return customData;
	}
	
	
}
