package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFEducation;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFEducationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class creates the Education data object once it is read from the
 * database.
 */
public class WGFEducationDataMapper extends WGFTableDataMapper implements
		IBarracudaConstants {

	/** Define Log4j */
	private static final Logger LOG = Logger
			.getLogger(WGFEducationDataMapper.class);

	/** List of Education objects */
	private final ArrayList<WGFTableData> tableData;

	/**
	 * Protected constructor
	 */
	protected WGFEducationDataMapper() {
		// Accumulates the rows from every setTableData(ResultSet) call. It is never cleared and is
		// returned directly by getTableData.
		tableData = new ArrayList<WGFTableData>();
	}

	/**
	 * Sets the Education object.
	 * 
	 * @param rs
	 *            ResultSet object.
	 */
	@Override
	public void setTableData(ResultSet rs) {
		try {
			// Walks all remaining rows. An empty result leaves the list as it was.
			while (rs.next()) {
				WGFEducation education = new WGFEducation();

				// Set all local variables
				education.setAttendAgainOn(rs.getString("AttendAgainOn"));
				education.setInstructor(rs.getString("Instructor"));
				education.setLastAttended(rs.getString("LastAttended"));
				// The column name "NeedsReXiew" must match the database column spelling exactly,
				// or getString throws SQLException and ends the load.
				education.setNeedsReXiew(rs.getString("NeedsReXiew"));
				education.setClassName(rs.getString("ClassName"));
				// Unlike the other mappers, this uses getLong, so a SQL NULL PersonGUID becomes 0
				// instead of throwing an exception.
				education.setPersonGUID(rs.getLong("PersonGUID"));
				education.setTopics(rs.getString("Topics"));
				education.setCreatedBy(rs.getString("CreatedBy"));
				// getDate drops the time of day from CreatedTime. ModifiedTime below loses its
				// time of day in the same way.
				education.setCreatedTime(rs.getDate("CreatedTime"));
				education.setModifiedBy(rs.getString("ModifiedBy"));
				education.setModifiedTime(rs.getDate("ModifiedTime"));

				addToList(education);
			}

		} catch (SQLException e) {
			// The error is logged at error level. Rows read before the failure remain in the list.
			LOG.error("Error in processing the WGFEducation resultset "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		}
	}

	/**
	 * Adds the Education Object to the List.
	 * 
	 * @param education
	 */
	private void addToList(WGFEducation education) {
		tableData.add(education);
	}

	/**
	 * Perform a SQL Select Operation in registered database. The operation to
	 * be perform is to be sent as string parameter.
	 * 
	 * @param operation
	 *            Select operation to be performed.
	 * @throws BayersException
	 */
	@Override
	public void selectTableData(String operation) throws BayersException {

	}

	/**
	 * returns a table data list implementation for further processing by
	 * Barracuda
	 * 
	 * @return ArrayList tableData
	 */
	@Override
	public ArrayList<WGFTableData> getTableData() {

		// Returns the internal list itself, so changes made by the caller are shared with this
		// mapper.
		return this.tableData;
	}

	/**
	 * Sets the custom data as required
	 */
	@Override
	public void setCustomData(ArrayList<Object> userInterfaceData) {

	}

	/**
	 * gets the custom data as required; this mapper has none and returns null
	 * 
	 * @param downloadFileDetails
	 *            Auxiliary array list containing values like file name, remote
	 *            path, local path.
	 * @param operation
	 *            Operation to perform.
	 */
	@Override
	public ArrayList<Object> getCustomData(String operation,
			List<Object> downloadFileDetails, int networkFlag)
			throws BayersException {

		// There is no custom data for education, so callers always get null here.
		return null;
	}

	/**
	 * Insert Operation in the database.
	 * 
	 * @param tableDataList
	 * @throws BayersException
	 */
	private int insertTableData(ArrayList<WGFTableData> tableDataList)
			throws BayersException {
		// The result is the row count reported by JDBCInsert for the batch.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(tableDataList);
	}

	/**
	 * Delete Operation in the database.
	 * 
	 * @param tableDataList
	 * @throws BayersException
	 */
	private int deleteTableData(ArrayList<WGFTableData> tableDataList)
			throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(tableDataList);
	}

	/**
	 * Sets the WGFEducation Data
	 * 
	 * @param dataObject
	 * @param operation
	 *            Operation - insert or delete.
	 * @return insertedRecords
	 * @throws BayersException
	 */
	@Override
	public int setTableData(ArrayList<WGFUserInterfaceData> dataObject,
			String operation) throws BayersException {
		int insertedRecords = 0;
		WGFEducationDataObject educationDataObject = null;
		ArrayList<WGFTableData> educationData = new ArrayList<WGFTableData>();
		WGFEducation education = null;
		// Only WGFEducationDataObject entries are converted. Any other kind of entry is ignored.
		for (int i = 0; i < dataObject.size(); i++) {
			WGFUserInterfaceData userInterfaceData = dataObject.get(i);
			if (userInterfaceData instanceof WGFEducationDataObject) {
				educationDataObject = (WGFEducationDataObject) userInterfaceData;

				education = new WGFEducation();

				education.setAttendAgainOn(educationDataObject.getAttendAgainOn());
				education.setCreatedBy(educationDataObject.getCreatedBy());
				education.setCreatedTime(educationDataObject.getCreatedTime());
				education.setInstructor(educationDataObject.getInstructor());
				education.setClassName(educationDataObject.getClassName());
				education.setLastAttended(educationDataObject.getLastAttended());
				education.setModifiedBy(educationDataObject.getModifiedBy());
				education.setModifiedTime(educationDataObject.getModifiedTime());
				education.setNeedsReXiew(educationDataObject.getNeedsReXiew());
				// The GUID arrives as a string from the UI object. A null or non-numeric value
				// throws NumberFormatException before any insert or delete runs.
				education.setPersonGUID(Long.parseLong(educationDataObject.getPersonGUID()));
				education.setTopics(educationDataObject.getTopics());

				educationData.add(education);
			}
		}
		try {
			// Matching is exact and case-sensitive. Any operation other than "insert" or "delete"
			// leaves the count at 0, and a null operation throws NullPointerException.
			if (operation.equals("insert"))
				insertedRecords = insertTableData(educationData);
			else if (operation.equals("delete"))
				insertedRecords = deleteTableData(educationData);
		} catch (BayersException e) {
			LOG.debug("Error in performing " + operation
					+ " of WGFEducation data " + e.getCause() + CommonUtils.getStackTrace(e));
			// Keeps the error code and message, but the cause is not attached to the new
			// exception.
			throw new BayersException(e.getErrorCode(),e.getMessage());
		}
		// Despite its name, this holds the delete count when the operation is "delete".
		return insertedRecords;
	}
}
