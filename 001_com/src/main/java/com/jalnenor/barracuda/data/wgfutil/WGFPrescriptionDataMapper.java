/*
 * Converts prescription records between database rows and GUI form objects.
 * setTableData(ResultSet) reads each row into a WGFPrescription and appends it to a mapper-owned
 * list, which getTableData returns and which grows across calls. setTableData(list, operation)
 * converts each WGFPrescriptionDataObject in the list into a WGFPrescription and sends the batch
 * to the JDBC helper's insert or delete, according to the operation string, returning the helper's
 * count.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPrescription;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPrescriptionDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @(#) WGFPrescriptionDataMapper.java
 * 
 * Acts as an intermediate between the GUI and the PersistanceManager Modified
 * for WinGluFreeStyle's
 */

public class WGFPrescriptionDataMapper extends WGFTableDataMapper {
	/** Logger instance for this class */
	public static Logger LOG = Logger.getLogger(WGFPrescriptionDataMapper.class);
	/**
	 * Grows with every read and is never cleared here, so rows from earlier result sets stay in
	 * it.
	 */
	private final ArrayList<WGFTableData> tableData = new ArrayList();

	/**
	 * Cannot be Instantiated from a class in another package
	 */
	protected WGFPrescriptionDataMapper() {
		super();
	}

	/**
	 * @param resultSet rows of the prescription table
	 */
	public void setTableData(ResultSet resultSet) {
		WGFPrescription prescriptionData;
		try {
			while (resultSet.next()) {
				prescriptionData = new WGFPrescription();
				// PersonGUID is read as text and parsed; a NumberFormatException is not an
				// SQLException, so it escapes the catch below and ends the read, leaving earlier
				// rows in the list.
				prescriptionData.setPersonGUID(Long.parseLong(resultSet.getString("PersonGUID")));
				prescriptionData.setCreatedBy(resultSet.getString("CreatedBy"));
				// getDate yields null for an SQL NULL column; getInt on InsulinRX yields 0.
				prescriptionData.setCreatedTime(resultSet.getDate("CreatedTime"));
				prescriptionData.setDose(resultSet.getString("Dose"));
				prescriptionData.setFrequency(resultSet.getString("Frequency"));
				prescriptionData.setInsTypeRx(resultSet.getString("InsTypeRx"));
				prescriptionData.setInsulinRX(resultSet.getInt("InsulinRX"));
				prescriptionData.setModifiedBy(resultSet.getString("ModifiedBy"));
				prescriptionData.setModifiedTime(resultSet.getDate("ModifiedTime"));
				prescriptionData.setRxDate(resultSet.getString("RxDate"));
				addToList(prescriptionData);
			}
		} catch (SQLException e) {
			// Only the message is logged, at debug level, and nothing is rethrown; rows read
			// before the failure stay in tableData.
			LOG.debug("Exception while processing the WGFPrescription resultset " + e.getMessage());
		}
	}

	/**
	 * Add to the list of Prescription
	 * 
	 * @param prescription
	 */
	private void addToList(WGFPrescription prescription) {
		tableData.add(prescription);
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<WGFTableData> getTableData() {
		return tableData;
	}

	/**
	 * Converts the prescription UI objects to table rows and inserts or deletes them.
	 * 
	 * @param listOfPrescriptionDataObject UI objects to convert
	 * @param operation "insert" or "delete"
	 * @return number of records affected
	 * @throws BayersException 
	 */
	public int setTableData(ArrayList<WGFUserInterfaceData> listOfPrescriptionDataObject, String operation) 
		throws BayersException {
		
		WGFPrescriptionDataObject prescriptionDataObject = null;
		WGFPrescription prescription = null;
		ArrayList<WGFTableData> listOfPrescription = new ArrayList<WGFTableData>();
		int recordsUpdated = 0;

		// Builds a new local batch each call and leaves tableData untouched.
		for (int index = 0; index < listOfPrescriptionDataObject.size(); index++) {
			WGFUserInterfaceData WGFUserInterfaceData = listOfPrescriptionDataObject.get(index);
			// Elements of other UI types are skipped silently, so a list of two prescriptions and
			// one other object yields a batch of two.
			if (WGFUserInterfaceData instanceof WGFPrescriptionDataObject) {
				prescriptionDataObject = (WGFPrescriptionDataObject) WGFUserInterfaceData;

				prescription = new WGFPrescription();
				// Parsing happens before any database call, so a non-numeric or null id throws
				// NumberFormatException and nothing from this call is written.
				prescription.setPersonGUID(Long.parseLong(prescriptionDataObject.getPersonGUID()));
				prescription.setCreatedBy(prescriptionDataObject.getCreatedBy());
				prescription.setCreatedTime(prescriptionDataObject.getCreatedTime());
				prescription.setDose(prescriptionDataObject.getDose());				
				prescription.setFrequency(prescriptionDataObject.getFrequency());
				prescription.setInsTypeRx(prescriptionDataObject.getInsTypeRx());
				// InsulinRX is copied here and read back by setTableData(ResultSet).
				prescription.setInsulinRX(prescriptionDataObject.getInsulinRX());
				prescription.setModifiedBy(prescriptionDataObject.getModifiedBy());
				prescription.setRxDate(prescriptionDataObject.getRxDate());
				listOfPrescription.add(prescription);
			}
		}
		try{
			// Exact, case-sensitive match. Other values return 0 without touching the database,
			// and a null operation throws NullPointerException.
			if(operation.equals("insert")) {
				recordsUpdated = insertTableData(listOfPrescription);
			}else if(operation.equals("delete")) {
				recordsUpdated = deleteTableData(listOfPrescription);
			}
		}catch(BayersException e){
			// Rethrows with the same code and message but without the caught exception as cause.
			throw new BayersException(e.getErrorCode(),e.getMessage());
		}
		return recordsUpdated;
	}



	public void selectTableData(String prescriptionRxDate) throws BayersException {
	}

	public void setCustomData(ArrayList<Object> prescriptionData) {

	}

	private int insertTableData(ArrayList<WGFTableData> listOfPrescription) throws BayersException {
		
		// Delegates to the JDBC helper obtained for this mapper and returns its count as is.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(listOfPrescription);
	}

	private int deleteTableData(ArrayList<WGFTableData> listOfPrescription) throws BayersException {
		
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(listOfPrescription);
	}
	
	public ArrayList<Object> getCustomData(String query,List<Object> tableSet, int where) throws BayersException{		
		return null;
		
	}

	public int setTableData(WGFUserInterfaceData[] prescriptionDataObjectOne, String string) throws BayersException {
		
		return 0;
	}
}
