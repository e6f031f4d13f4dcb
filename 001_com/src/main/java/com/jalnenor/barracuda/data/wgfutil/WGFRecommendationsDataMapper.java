/*
 * Converts recommendation records between database rows and GUI form objects.
 * setTableData(ResultSet) reads each row into a WGFRecommendations and appends it to a
 * mapper-owned list that grows across calls and is returned by getTableData. setTableData(list,
 * operation) converts each WGFRecommendationsDataObject in the list into a WGFRecommendations. It
 * then hands the batch to the JDBC helper for insert or delete, chosen by the operation string,
 * and returns the helper's count.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRecommendations;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRecommendationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @(#) WGFRecommendationsDataMapper.java
 * 
 * Acts as an intermediate between the GUI and the PersistanceManager Modified
 * for WinGluFreeStyle's
 */

public class WGFRecommendationsDataMapper extends WGFTableDataMapper {
	/** Logger instance for this class */
	public static Logger LOG = Logger.getLogger(WGFRecommendationsDataMapper.class);
	/**
	 * Shared by all reads on this mapper; entries are only appended, never removed here.
	 */
	private final ArrayList<WGFTableData> tableData = new ArrayList();

	/**
	 * Cannot be Instantiated from a class in another package
	 */
	protected WGFRecommendationsDataMapper() {
		super();
	}

	/**
	 * @param resultSet rows of the recommendations table
	 */
	public void setTableData(ResultSet resultSet) {
		WGFRecommendations recommendationsData;
		try {
			// One object per row; columns are read by name, so query column order is irrelevant.
			while (resultSet.next()) {
				recommendationsData = new WGFRecommendations();
				recommendationsData.setCreatedBy(resultSet.getString("CreatedBy"));
				recommendationsData.setCreatedTime(resultSet.getDate("CreatedTime"));
				recommendationsData.setModifiedBy(resultSet.getString("ModifiedBy"));
				recommendationsData.setModifiedTime(resultSet.getDate("ModifiedTime"));
				// getInt gives 0 for an SQL NULL Outcome, and getDate above gives null for missing
				// times.
				recommendationsData.setOutcome(resultSet.getInt("Outcome"));
				recommendationsData.setOutcomeDate(resultSet.getString("OutcomeDate"));
				// PersonGUID arrives as text and is parsed; a NumberFormatException is unchecked
				// and not caught below, so it stops the read with earlier rows already in the
				// list.
				recommendationsData.setPersonGUID(Long.parseLong(resultSet.getString("PersonGUID")));
				recommendationsData.setRecDate(resultSet.getString("RecDate"));
				recommendationsData.setRecommendation(resultSet.getString("Recommendation"));
				addToList(recommendationsData);
			}
		} catch (SQLException e) {
			// Logged at debug level with the message only; the method returns normally and keeps
			// the rows read so far.
			LOG.debug("Exception while processing the WGFRecommendations resultset " + e.getMessage());
		}

	}

	/**
	 * Add to the list of recommendations
	 * 
	 * @param recommendations
	 */
	private void addToList(WGFRecommendations recommendations) {
		tableData.add(recommendations);
	}

	/**
	 * Returns the mapper's own list, so changes made by callers show up here.
	 */
	public ArrayList<WGFTableData> getTableData() {
		return tableData;
	}

	/**
	 * Converts the recommendation UI objects to table rows and inserts or deletes them.
	 * 
	 * @param listOfRecommendationsDataObject UI objects to convert
	 * @param operation "insert" or "delete"
	 * @return number of records affected
	 * @throws BayersException
	 */
	public int setTableData(ArrayList<WGFUserInterfaceData> listOfRecommendationsDataObject, String operation) throws BayersException {
		WGFRecommendationsDataObject recommendationsDataObject = null;
		WGFRecommendations recommendations = null;
		ArrayList<WGFTableData> listOfRecommendations = new ArrayList<WGFTableData>();
		int recordsUpdated = 0;

		// Builds a fresh local batch per call; the mapper's tableData is not used.
		for (int index = 0; index < listOfRecommendationsDataObject.size(); index++) {
			WGFUserInterfaceData WGFUserInterfaceData = listOfRecommendationsDataObject.get(index);
			// Objects of other UI types are ignored, so the batch holds only recommendation
			// objects.
			if (WGFUserInterfaceData instanceof WGFRecommendationsDataObject) {
				recommendationsDataObject = (WGFRecommendationsDataObject) WGFUserInterfaceData;

				recommendations = new WGFRecommendations();
				recommendations.setCreatedBy(recommendationsDataObject.getCreatedBy());
				recommendations.setCreatedTime(recommendationsDataObject.getCreatedTime());
				recommendations.setModifiedBy(recommendationsDataObject.getModifiedBy());
				recommendations.setModifiedTime(recommendationsDataObject.getModifiedTime());
				recommendations.setOutcome(recommendationsDataObject.getOutcome());
				recommendations.setOutcomeDate(recommendationsDataObject.getOutcomeDate());
				// NumberFormatException on a null or non-numeric id escapes here, before the
				// database step.
				recommendations.setPersonGUID(Long.parseLong(recommendationsDataObject.getPersonGUID()));
				recommendations.setRecDate(recommendationsDataObject.getRecDate());
				recommendations.setRecommendation(recommendationsDataObject.getRecommendation());
				listOfRecommendations.add(recommendations);
			}
		}
		try{
			// Case-sensitive exact match. Any other value returns 0 with no database call, and a
			// null operation throws NullPointerException.
			if(operation.equals("insert")) {
				recordsUpdated = insertTableData(listOfRecommendations);
			}else if(operation.equals("delete")) {
				recordsUpdated = deleteTableData(listOfRecommendations);
			}
		}catch(BayersException e){
			// Builds the new exception from getErrorMessage rather than getMessage, and does not
			// attach the caught exception as its cause.
			throw new BayersException(e.getErrorCode(), e.getErrorMessage());
		}
		return recordsUpdated;
	
	}

	private int insertTableData(ArrayList<WGFTableData> listOfRecommendations) throws BayersException {
		// Sends the batch to the JDBC helper obtained for this mapper and returns the count it
		// reports.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(listOfRecommendations);
	}

	private int deleteTableData(ArrayList<WGFTableData> listOfRecommendations) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(listOfRecommendations);
	}

	public void selectTableData(String recommendations) throws BayersException {

	}

	public void setCustomData(ArrayList<Object> recommendationData) {

	}

	public ArrayList<Object> getCustomData(String query,List<Object> tableSet, int where) throws BayersException{		
		return null;
		
	}

	public int setTableData(WGFUserInterfaceData[] recommendationData, String operation) throws BayersException {
		return 0;
	}
}
