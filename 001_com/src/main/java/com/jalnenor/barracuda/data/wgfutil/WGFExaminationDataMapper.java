/*
 * Converts examination records in both directions between JDBC rows, user-interface data objects
 * and WGFExamination table records. On the read path, setTableData(ResultSet) walks the cursor,
 * builds one WGFExamination per row and appends it to the mapper's own list, which getTableData
 * hands out as that same list. On the write path, setTableData(list, operation) keeps only
 * WGFExaminationDataObject entries, copies their fields into new WGFExamination records and passes
 * the batch to WGFJDBCImpl for insert or delete, returning the count it reports. The select and
 * custom-data hooks do nothing, and getCustomData returns null.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFExamination;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFExaminationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class loads and sets WGF Examination Data
 */
public class WGFExaminationDataMapper extends WGFTableDataMapper implements IBarracudaConstants {

	/** Define Log4j */
	private static final Logger LOG = Logger.getLogger(WGFExaminationDataMapper.class);
	/**
	 * Filled only by the ResultSet path and never cleared, so reading two result sets with one
	 * mapper leaves the rows of both in this list.
	 */
	private final ArrayList<WGFTableData> tableData;
	
	/**
	 * The list starts empty; the protected constructor means instances come from this package or
	 * from subclasses.
	 */
	protected WGFExaminationDataMapper() {
		tableData=new ArrayList<WGFTableData>();
	}

	/**
	 * Function which sets the Table data as retrieved from database.
	 * @param rs records form the result set.
	 * 
	 */
	@Override
	public void setTableData(ResultSet rs) {
		// Only SQLException is caught here, so an unchecked exception from a row, such as a bad
		// PersonGUID, leaves the method while the rows already added stay in the list.
		try{
			// This consumes the cursor and does not close it; calling again with the same
			// exhausted ResultSet adds nothing.
			while(rs.next()){
				WGFExamination examination = new WGFExamination();
				
				// Set all local variables
				examination.setAdvEyeDs_Date(rs.getString("AdvEyeDs_Date"));
				// getInt returns 0 for an SQL NULL, so a NULL in any left or right column arrives
				// as 0, the same as a stored zero.
				examination.setAdvEyeDs_Lft(rs.getInt("AdvEyeDs_Lft"));
				examination.setAdvEyeDs_Rght(rs.getInt("AdvEyeDs_Rght"));
				examination.setCallous_Date(rs.getString("Callous_Date"));
				examination.setCallous_Lft(rs.getInt("Callous_Lft"));
				examination.setCallous_Rght(rs.getInt("Callous_Rght"));
				examination.setCtrct_Date(rs.getString("Ctrct_Date"));
				examination.setCtrct_Lft(rs.getInt("Ctrct_Lft"));
				examination.setCtrct_Rght(rs.getInt("Ctrct_Rght"));
				examination.setEyePhysician(rs.getString("EyePhysician"));
				examination.setFeetPhysician(rs.getString("FeetPhysician"));
				examination.setFootPulses_Date(rs.getString("FootPulses_Date"));
				examination.setFootPulses_Lft(rs.getInt("FootPulses_Lft"));
				examination.setFootPulses_Rght(rs.getInt("FootPulses_Rght"));
				examination.setGangrene_Date(rs.getString("Gangrene_Date"));
				examination.setGangrene_Lft(rs.getInt("Gangrene_Lft"));
				examination.setGangrene_Rght(rs.getInt("Gangrene_Rght"));
				// The lower-case column labels still match here because JDBC column labels are
				// looked up case-insensitively.
				examination.setGlaucoma_Date(rs.getString("glaucoma_Date"));
				examination.setGlaucoma_Lft(rs.getInt("glaucoma_Lft"));
				examination.setGlaucoma_Rght(rs.getInt("glaucoma_Rght"));
				examination.setLastEyeExam_Date(rs.getString("LastEyeExam_Date"));
				examination.setLastFootExam_Date(rs.getString("LastFootExam_Date"));
				examination.setMclpthy_Date(rs.getString("Mclpthy_Date"));
				examination.setMclpthy_Lft(rs.getInt("Mclpthy_Lft"));
				examination.setMclpthy_Rght(rs.getInt("Mclpthy_Rght"));
				examination.setNPrlfrtv_Date(rs.getString("Nprlfrtv_Date"));
				examination.setNPrlfrtv_Lft(rs.getInt("Nprlfrtv_Lft"));
				examination.setNPrlfrtv_Rght(rs.getInt("Nprlfrtv_Rght"));
				// PersonGUID is read as text and parsed, so "1024" becomes 1024L, while a NULL or
				// non-numeric value throws NumberFormatException and stops the loop at that row.
				examination.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
				examination.setPhtcgltn_Date(rs.getString("Phtcgltn_Date"));
				examination.setPhtcgltn_Lft(rs.getInt("Phtcgltn_Lft"));
				examination.setPhtcgltn_Rght(rs.getInt("Phtcgltn_Rght"));
				examination.setPinPrinck_Date(rs.getString("PinPrinck_Date"));
				examination.setPinPrinck_Lft(rs.getInt("PinPrinck_Lft"));
				examination.setPinPrinck_Rght(rs.getInt("PinPrinck_Rght"));
				examination.setPrprlfrtv_Date(rs.getString("Prprlfrtv_Date"));
				examination.setPrprlfrtv_Lft(rs.getInt("Prprlfrtv_Lft"));
				examination.setPrprlfrtv_Rght(rs.getInt("Prprlfrtv_Rght"));
				examination.setRtnpthy_Date(rs.getString("Rtnpthy_Date"));
				examination.setRtnpthy_Lft(rs.getInt("Rtnpthy_Lft"));
				examination.setRtnpthy_Rght(rs.getInt("Rtnpthy_Rght"));
				examination.setUlcer_Date(rs.getString("Ulcer_Date"));
				examination.setUlcer_Lft(rs.getInt("Ulcer_Lft"));
				examination.setUlcer_Rght(rs.getInt("Ulcer_Rght"));
				examination.setVibration_Date(rs.getString("Vibration_Date"));
				examination.setVibration_Lft(rs.getInt("Vibration_Lft"));
				examination.setVibration_Rght(rs.getInt("Vibration_Rght"));
				examination.setVisionCrrctn(rs.getInt("VisionCrrctn"));
				examination.setVslAcuity_Lft(rs.getString("VslAcuity_Lft"));
				examination.setVslAcuity_Rght(rs.getString("VslAcuity_Rght"));
				examination.setCreatedBy(rs.getString("CreatedBy"));
				// getDate returns null for an SQL NULL, so the created and modified times may be
				// null on a record.
				examination.setCreatedTime(rs.getDate("CreatedTime"));
				examination.setModifiedBy(rs.getString("ModifiedBy"));
				examination.setModifiedTime(rs.getDate("ModifiedTime"));
				
				// A record is appended only after every column has been read, so a failure partway
				// through a row adds nothing for that row.
				addToList(examination);
			}
		}catch (SQLException e) {
			// A SQLException is logged at error level. The list keeps any rows added before the
			// failure.
			LOG.error("Error in processing the WGFExamination resultset "+e.getCause()+CommonUtils.getStackTrace(e));
		}
	}

	/**
	 * returns a table data list implementation for further processing by
	 * Barracuda
	 */
	@Override
	public ArrayList<WGFTableData> getTableData() {		
		// Returns the live list rather than a copy, so a caller that clears or edits it changes
		// what this mapper holds.
		return tableData;
	}
	
	/**
	 * Adds the WGFExamination Object to the List
	 * @param examination
	 */
	private void addToList(WGFExamination examination){
		tableData.add(examination);
	}

	/**
	 * Perform a SQL Select Operation in registered database. The operation to
	 * be perform is to be sent as string parameter.
	 * 
	 * @param operation
	 *            Select operation to be performed like SELECT
	 * @throws BayersException
	 */
	@Override
	public void selectTableData(String operation) throws BayersException {
		
	}

	/**
	 * Sets the custom data as required
	 * @param userInterfaceData
	 */
	@Override
	public void setCustomData(ArrayList<Object> userInterfaceData) {		
		
	}

	/**
	 * gets the custom data as required; this mapper has none and returns null
	 * @param fileName
	 * @param downloadFileDetails Array List containing values like Remote Path, Filename, Local Path etc
	 * @return null
	 * @throws BayersException if any exception occurs
	 */
	@Override
	public ArrayList<Object> getCustomData(String fileName,List<Object> downloadFileDetails, int networkFlag) throws BayersException {
		// Callers must handle the null result because this mapper supplies no custom data.
		return null;
	}
	
	/**
	 * Sets the WGFExamination Data
	 * @param dataObject
	 * @return insertedRecords
	 * @throws BayersException 
	 */
	@Override
	public int setTableData(ArrayList<WGFUserInterfaceData> dataObject,String operation) throws BayersException {
		// Stays 0 when the operation is neither "insert" nor "delete", because no database call is
		// made then.
		int insertedRecords = 0;
		WGFExaminationDataObject examinationDataObject=null;
		ArrayList<WGFTableData> examinationDatas = new ArrayList<WGFTableData>();
		WGFExamination examination = null;		
		// Entries of any other type are skipped silently, and so are null entries, because
		// instanceof is false for null.
		for (int i = 0; i < dataObject.size(); i++) {
			WGFUserInterfaceData userInterfaceData = dataObject.get(i);
			if (userInterfaceData instanceof WGFExaminationDataObject){
				examinationDataObject = (WGFExaminationDataObject) userInterfaceData;							
				examination = new WGFExamination();
				examination.setAdvEyeDs_Date(examinationDataObject.getAdvEyeDs_Date());
				examination.setAdvEyeDs_Lft(examinationDataObject.getAdvEyeDs_Lft());
				examination.setAdvEyeDs_Rght(examinationDataObject.getAdvEyeDs_Rght());
				examination.setCallous_Date(examinationDataObject.getCallous_Date());
				examination.setCallous_Lft(examinationDataObject.getCallous_Lft());
				examination.setCallous_Rght(examinationDataObject.getCallous_Rght());
				examination.setCreatedBy(examinationDataObject.getCreatedBy());
				examination.setCreatedTime(examinationDataObject.getCreatedTime());
				examination.setCtrct_Date(examinationDataObject.getCtrct_Date());
				examination.setCtrct_Lft(examinationDataObject.getCtrct_Lft());
				examination.setCtrct_Rght(examinationDataObject.getCtrct_Rght());
				examination.setEyePhysician(examinationDataObject.getEyePhysician());
				examination.setFeetPhysician(examinationDataObject.getFeetPhysician());
				examination.setFootPulses_Date(examinationDataObject.getFootPulses_Date());
				examination.setFootPulses_Lft(examinationDataObject.getFootPulses_Lft());
				examination.setFootPulses_Rght(examinationDataObject.getFootPulses_Rght());
				examination.setGangrene_Date(examinationDataObject.getGangrene_Date());
				examination.setGangrene_Lft(examinationDataObject.getGangrene_Lft());
				examination.setGangrene_Rght(examinationDataObject.getGangrene_Rght());
				examination.setGlaucoma_Date(examinationDataObject.getGlaucoma_Date());
				examination.setGlaucoma_Lft(examinationDataObject.getGlaucoma_Lft());
				examination.setGlaucoma_Rght(examinationDataObject.getGlaucoma_Rght());
				examination.setLastEyeExam_Date(examinationDataObject.getLastEyeExam_Date());
				examination.setLastFootExam_Date(examinationDataObject.getLastFootExam_Date());
				examination.setMclpthy_Date(examinationDataObject.getMclpthy_Date());
				examination.setMclpthy_Lft(examinationDataObject.getMclpthy_Lft());
				examination.setMclpthy_Rght(examinationDataObject.getMclpthy_Rght());
				examination.setModifiedBy(examinationDataObject.getModifiedBy());
				examination.setModifiedTime(examinationDataObject.getModifiedTime());
				examination.setNPrlfrtv_Date(examinationDataObject.getNPrlfrtv_Date());
				examination.setNPrlfrtv_Lft(examinationDataObject.getNPrlfrtv_Lft());
				examination.setNPrlfrtv_Rght(examinationDataObject.getNPrlfrtv_Rght());
				// A null or non-numeric PersonGUID throws NumberFormatException here, before any
				// database call, so nothing from the batch is written.
				examination.setPersonGUID(Long.parseLong(examinationDataObject.getPersonGUID()));
				examination.setPhtcgltn_Date(examinationDataObject.getPhtcgltn_Date());
				examination.setPhtcgltn_Lft(examinationDataObject.getPhtcgltn_Lft());
				examination.setPhtcgltn_Rght(examinationDataObject.getPhtcgltn_Rght());
				examination.setPinPrinck_Date(examinationDataObject.getPinPrinck_Date());
				examination.setPinPrinck_Lft(examinationDataObject.getPinPrinck_Lft());
				examination.setPinPrinck_Rght(examinationDataObject.getPinPrinck_Rght());
				examination.setPrprlfrtv_Date(examinationDataObject.getPrprlfrtv_Date());
				examination.setPrprlfrtv_Lft(examinationDataObject.getPrprlfrtv_Lft());
				examination.setPrprlfrtv_Rght(examinationDataObject.getPrprlfrtv_Rght());
				examination.setRtnpthy_Date(examinationDataObject.getRtnpthy_Date());
				examination.setRtnpthy_Lft(examinationDataObject.getRtnpthy_Lft());
				examination.setRtnpthy_Rght(examinationDataObject.getRtnpthy_Rght());
				examination.setUlcer_Date(examinationDataObject.getUlcer_Date());
				examination.setUlcer_Lft(examinationDataObject.getUlcer_Lft());
				examination.setUlcer_Rght(examinationDataObject.getUlcer_Rght());
				examination.setVibration_Date(examinationDataObject.getVibration_Date());
				examination.setVibration_Lft(examinationDataObject.getVibration_Lft());
				examination.setVibration_Rght(examinationDataObject.getVibration_Rght());
				examination.setVisionCrrctn(examinationDataObject.getVisionCrrctn());
				examination.setVslAcuity_Lft(examinationDataObject.getVslAcuity_Lft());
				examination.setVslAcuity_Rght(examinationDataObject.getVslAcuity_Rght());
				
				// Only converted examination entries enter the batch; for example, an input of
				// three objects holding one examination gives a batch of one.
				examinationDatas.add(examination);
			}
		}
		// The batch goes to the database even when it is empty, for instance when the input held
		// no examination objects.
		try {
			// The match is exact and case-sensitive, so "Insert" selects neither branch, and a
			// null operation throws NullPointerException here.
			if(operation.equals("insert"))
				insertedRecords = insertTableData(examinationDatas);
			else if(operation.equals("delete"))
				insertedRecords = deleteTableData(examinationDatas);			
		} catch (BayersException e) {
			// The failure is logged at debug level and then rethrown as a new BayersException that
			// carries the original error code and error message.
			LOG.debug("Error in performing "+operation+" of WGFExamination data "+e.getCause()+CommonUtils.getStackTrace(e));
			throw new BayersException(e.getErrorCode(),e.getErrorMessage()); 
		}
		return insertedRecords; 
	}
	
	/**
	 * Perform and SQL insert Operation in the database
	 * @param tableDataList
	 * @throws BayersException 
	 */
	private int insertTableData(ArrayList<WGFTableData> tableDataList) throws BayersException{
		// The value returned is whatever count JDBCInsert reports for the batch, and setTableData
		// returns it unchanged.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(tableDataList);
	}
	
	/**
	 * Perform and SQL Delete Operation in the database
	 * @param tableDataList
	 * @throws BayersException 
	 */
	private int deleteTableData(ArrayList<WGFTableData> tableDataList) throws BayersException{
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(tableDataList);
	}
}
