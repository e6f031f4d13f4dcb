/*
 * Converts glucose result records between database rows and GUI form objects, and checks a loaded
 * record against its stored checksum. setTableData(ResultSet) copies each row, including its
 * WGFCheckSum column, into a WGFResultData and appends it to a mapper-owned list that grows across
 * calls. It then logs the list's size. setTableData(list, operation) fills a fresh batch through
 * convertUIListToTableList and sends it to the JDBC helper's insert or delete. isDataCorrupted
 * rebuilds a string from a record's fields in a fixed order and asks CheckSumImpl whether it
 * matches the stored checksum.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.checksum.CheckSumImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFResultData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFResultDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @(#) WGFResultDataMapper.java
 *
 * Description: maps between WGFResultData table rows and the GUI result objects.
 *
*/

public class WGFResultDataMapper extends WGFTableDataMapper {
	/**
	 * Holds every row loaded through setTableData(ResultSet) or added through the public
	 * addToList; nothing here clears it.
	 */
	private final ArrayList<WGFTableData> tableData = new ArrayList();

	/** Logger instance for this class */
	private static final Logger LOG = Logger.getLogger(WGFResultDataMapper.class);

	/**
	 * Cannot be Instantiated from a class in another package
	 */
	protected WGFResultDataMapper() {
		super();
	}

	/**
	 * @param resultSet rows of the result table
	 */
	public void setTableData(ResultSet resultSet) {
		WGFResultData resultData;
		try {
			while (resultSet.next()) {
				resultData = new WGFResultData();
				resultData.setCreatedBy(resultSet.getString("CreatedBy" ));
				resultData.setCreatedTime(resultSet.getDate("CreatedTime"));
				// Flag and count columns read with getInt come back as 0 when SQL NULL.
				resultData.setDiet(resultSet.getInt("Diet"));
				resultData.setEvent(resultSet.getInt("Event"));
				resultData.setExercise(resultSet.getInt("Exercise"));
				resultData.setIllness(resultSet.getInt("Illness"));
				resultData.setInsulin(resultSet.getInt("Insulin"));
				resultData.setInsulinAmount(resultSet.getString("InsulinAmount"));
				resultData.setInsulinType(resultSet.getString("InsulinType"));
				resultData.setModifiedBy(resultSet.getString("ModifiedBy"));
				resultData.setModifiedTime(resultSet.getDate("ModifiedTime"));
				// PersonGUID is kept as text with no parsing, so a non-numeric value does not fail
				// here.
				resultData.setPersonGUID(resultSet.getString("PersonGUID"));
				resultData.setSpecial(resultSet.getInt("Special"));
				resultData.setStress(resultSet.getInt("Stress"));
				resultData.setSymptoms(resultSet.getInt("Symptoms"));
				resultData.setResultIndex(resultSet.getString("ResultIndex"));
				// The stored checksum is loaded alongside the fields so that isDataCorrupted can
				// later be run on rows read here.
				resultData.setCheckSum(resultSet.getString("WGFCheckSum"));
				addToList(resultData);
			}
			// Logs the list's total size, not just this call's rows; 5 rows from an earlier read
			// plus 3 now logs 8.
			LOG.info(" Number of records retrieved from data base = " + tableData.size());
		} catch (SQLException e) {
			// Logged at debug level only and not rethrown; rows read before the failure remain in
			// the list.
			LOG.debug("Exception while processing the WGFResult resultset " + e.getMessage());
		}

	}

	public ArrayList<WGFTableData> getTableData() {
		// Returns the live list, not a copy.
		return this.tableData;
	}

	/**
	 * Add to the list of results
	 *
	 * @param resultData
	 */
	public void addToList(WGFResultData resultData) {
		this.tableData.add(resultData);
	}

	/**
	 * Converts the result UI objects to table rows and inserts or deletes them.
	 * 
	 * @param list UI objects to convert
	 * @param operation "insert" or "delete"
	 * @return number of records affected
	 * @throws BayersException
	 */
	public int setTableData(ArrayList<WGFUserInterfaceData> list, String operation) throws BayersException {
		ArrayList<WGFTableData> resultList = null;
		int recordsInserted = 0;
		resultList = new ArrayList();

		// Fills resultList in place; it starts empty here, so the batch holds only the converted
		// inputs.
		convertUIListToTableList(list, resultList);
		try {
			// Case-sensitive exact match. Other values return 0 without a database call, and a
			// null operation throws NullPointerException.
			if (operation.equals("insert")) {
				recordsInserted = insertTableData(resultList);
			} else if (operation.equals("delete")) {
				recordsInserted = deleteTableData(resultList);
			}
		} catch (BayersException e) {
			// Only the code and message are carried over; the caught exception is not set as
			// cause.
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
		return recordsInserted;
	}

	/**
	 * Appends to resultList without clearing it, so a caller passing a non-empty list keeps its
	 * existing entries ahead of the new ones.
	 */
	public void convertUIListToTableList(ArrayList<WGFUserInterfaceData> list, ArrayList<WGFTableData> resultList) {
		WGFResultDataObject resultDataObject = null;
		WGFResultData resultData = null;
		for (int index = 0; index < list.size(); index++) {
			WGFUserInterfaceData WGFUserInterfaceData = list.get(index);
			// Elements of other UI types are skipped without error.
			if (WGFUserInterfaceData instanceof WGFResultDataObject) {
				resultDataObject = (WGFResultDataObject) WGFUserInterfaceData;
				resultData = new WGFResultData();
				resultData.setCreatedBy(resultDataObject.getCreatedBy());
				resultData.setCreatedTime(resultDataObject.getCreatedTime());
				resultData.setDiet(resultDataObject.getDiet());
				resultData.setEvent(resultDataObject.getEvent());
				resultData.setExercise(resultDataObject.getExercise());
				resultData.setIllness(resultDataObject.getIllness());
				resultData.setInsulin(resultDataObject.getInsulin());
				resultData.setInsulinAmount(resultDataObject.getInsulinAmount());
				resultData.setInsulinType(resultDataObject.getInsulinType());
				resultData.setModifiedBy(resultDataObject.getModifiedBy());
				resultData.setModifiedTime(resultDataObject.getModifiedTime());
				resultData.setPersonGUID(resultDataObject.getPersonGUID());
				resultData.setSpecial(resultDataObject.getSpecial());
				resultData.setStress(resultDataObject.getStress());
				resultData.setSymptoms(resultDataObject.getSymptoms());
				resultData.setResultIndex(resultDataObject.getResultIndex());
				// The checksum is copied from the form object as it is; no checksum is computed in
				// this class.
				resultData.setCheckSum(resultDataObject.getCheckSum());
				resultList.add(resultData);
			}
		}
	}

	public void setCustomData(ArrayList<Object> resultData) {
	}

	private int insertTableData(ArrayList<WGFTableData> listOfResult) throws BayersException {
		// Hands the batch to the JDBC helper obtained for this mapper and returns its count.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(listOfResult);
	}

	private int deleteTableData(ArrayList<WGFTableData> listOfResult) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(listOfResult);
	}

	public void selectTableData(String result) throws BayersException {
	}

	public ArrayList<Object> getCustomData(String query, List<Object> tableSet, int where) throws BayersException {
		return null;
	}
	
	/**
	 * Builds the record's field string and checks it against the stored checksum;
	 * returns true when CheckSumImpl.verifyCheckSum rejects it.
	 */
	public boolean isDataCorrupted(WGFResultData resultData) {
		boolean isCorrupted = false;
		String checkSum = resultData.getCheckSum();
		// The checksum covers this exact concatenation, so the order of appends must not change.
		// Adding, removing or reordering a field changes the string, and records stored earlier
		// would then fail the check.
		StringBuilder stringBuilder = new StringBuilder();
		// StringBuilder writes ints as decimal digits, a null reference as "null", and dates
		// through toString. For example, createdBy "ab", diet 2 and event 0 start the string
		// "ab20".
		stringBuilder.append(resultData.getCreatedBy());
		stringBuilder.append(resultData.getDiet());
		stringBuilder.append(resultData.getEvent());
		stringBuilder.append(resultData.getExercise());
		stringBuilder.append(resultData.getIllness());
		stringBuilder.append(resultData.getInsulin());
		stringBuilder.append(resultData.getInsulinAmount());
		stringBuilder.append(resultData.getInsulinType());
		stringBuilder.append(resultData.getModifiedBy());
		stringBuilder.append(resultData.getResultIndex());
		stringBuilder.append(resultData.getSpecial());
		stringBuilder.append(resultData.getStress());
		stringBuilder.append(resultData.getSymptoms());
		// The times come after the text and flag fields and before PersonGUID, which is appended
		// last.
		stringBuilder.append(resultData.getCreatedTime());
		stringBuilder.append(resultData.getModifiedTime());
		stringBuilder.append(resultData.getPersonGUID());
		// The method returns the opposite of what verifyCheckSum returns for the built string and
		// the stored checksum.
		if (!CheckSumImpl.verifyCheckSum(stringBuilder.toString(), checkSum)) {
			isCorrupted = true;
		}
		return isCorrupted;
	}
}
