/*
 * Converts patient-info records between database rows and GUI form objects in both directions. On
 * the read path, setTableData(ResultSet) copies each row's columns into a new WGFPatientInfo and
 * appends it to one list owned by the mapper, which getTableData hands out. The list is only ever
 * appended to, so repeated reads pile up in it. On the write path, setTableData(list, operation)
 * turns every WGFPatientInfoDataObject in the list into a WGFPatientInfo. It then passes the whole
 * batch to the JDBC helper's insert or delete, chosen by the operation string, and returns the
 * count the helper reports.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPatientInfo;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPatientInfoDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @(#) WGFPatientInfoDataMapper.java
 *
 *      Acts as an intermediate between the GUI and the PersistanceManager Modified for
 *      WinGluFreeStyle's
 */

public class WGFPatientInfoDataMapper extends WGFTableDataMapper {
	/** Logger instance for this class */
	public static Logger LOG = Logger.getLogger(WGFPatientInfoDataMapper.class);
	/**
	 * Accumulates every row read by setTableData(ResultSet) across calls; nothing in this class
	 * clears it, so reading two result sets of 3 and 4 rows leaves 7 entries.
	 */
	private final ArrayList<WGFTableData> tableData = new ArrayList<WGFTableData>();

	/**
	 * Cannot be Instantiated from a class in another package
	 */
	protected WGFPatientInfoDataMapper() {
		super();
	}

	/**
	 * @param resultSet rows of the patient info table
	 */
	public void setTableData(ResultSet resultSet) {
		WGFPatientInfo patientInfoData;
		// An SQLException is logged at error level and not rethrown. Rows read before the failure
		// stay in tableData.
		try {
			// Each step of the cursor yields one new object, so the list grows by exactly the
			// number of rows read. Columns are looked up by name, so their order in the query does
			// not matter.
			while (resultSet.next()) {
				patientInfoData = new WGFPatientInfo();
				// getInt returns 0 when the column is SQL NULL, so a missing PersonGUID or other
				// integer column arrives as 0 rather than failing.
				patientInfoData.setPersonGUID(resultSet.getInt("PersonGUID"));
				patientInfoData.setWorkPhone(resultSet.getString("WorkPhone"));
				patientInfoData.setEmailAddress(resultSet.getString("EmailAddress"));
				patientInfoData.setFaxNumber(resultSet.getString("FaxNumber"));
				patientInfoData.setModemNumber(resultSet.getString("ModemNumber"));
				patientInfoData.setDiabetesInception(resultSet.getString("DiabetesInception"));
				patientInfoData.setOadInception(resultSet.getString("OadInception"));
				patientInfoData.setInsulinSince(resultSet.getString("InsulinSince"));
				patientInfoData.setInsulinPump(resultSet.getInt("InsulinPump"));
				patientInfoData.setBldGluPerWk(resultSet.getInt("BldGluPerWk"));
				// The mixed-case labels here and below still resolve, because JDBC matches column
				// labels without regard to case.
				patientInfoData.setKetPerWk(resultSet.getInt("ketPerWk"));
				patientInfoData.setUrinePerWk(resultSet.getInt("UrinePerWk"));
				patientInfoData.setLow_extreme_high(resultSet.getInt("Low_extreme_high"));
				patientInfoData.setLow_extreme_low(resultSet.getInt("low_extreme_low"));
				patientInfoData.setLow_target(resultSet.getInt("Low_target"));
				patientInfoData.setUpper_extreme_high(resultSet.getInt("Upper_extreme_high"));
				patientInfoData.setUpper_extreme_low(resultSet.getInt("Upper_extreme_low"));
				patientInfoData.setUpper_target(resultSet.getInt("Upper_target"));
				patientInfoData.setLow_low(resultSet.getInt("Low_low"));
				patientInfoData.setUpper_low(resultSet.getInt("Upper_low"));
				patientInfoData.setNumLevels(resultSet.getInt("NumLevels"));
				patientInfoData.setHILO(resultSet.getInt("Hilo"));
				patientInfoData.setA0label(resultSet.getString("A0label"));
				patientInfoData.setA1label(resultSet.getString("A1label"));
				patientInfoData.setA2label(resultSet.getString("A2label"));
				patientInfoData.setA3label(resultSet.getString("A3label"));
				patientInfoData.setA4label(resultSet.getString("A4label"));
				patientInfoData.setA0time(resultSet.getString("A0time"));
				patientInfoData.setA1time(resultSet.getString("A1time"));
				patientInfoData.setA2time(resultSet.getString("A2time"));
				patientInfoData.setA3time(resultSet.getString("A3time"));
				patientInfoData.setA4time(resultSet.getString("A4time"));
				patientInfoData.setRace(resultSet.getString("Race"));
				patientInfoData.setEthnic(resultSet.getString("Ethnic"));
				patientInfoData.setInsuranceCompany(resultSet.getString("InsuranceCompany"));
				patientInfoData.setInsurancePlan(resultSet.getString("InsurancePlan"));
				patientInfoData.setInsuranceID(resultSet.getString("InsuranceID"));
				patientInfoData.setOccupation(resultSet.getString("Occupation"));
				patientInfoData.setMedicAlertBracelet(resultSet.getInt("MedicAlertBracelet"));
				patientInfoData.setWeightChange(resultSet.getString("WeightChange"));
				patientInfoData.setLastMenstrual(resultSet.getString("LastMenstrual"));
				patientInfoData.setEstDelivery(resultSet.getString("EstDelivery"));
				patientInfoData.setCreatedBy(resultSet.getString("CreatedBy"));
				// getDate yields null for an SQL NULL column, so CreatedTime and ModifiedTime may
				// be null on the loaded object.
				patientInfoData.setCreatedTime(resultSet.getDate("CreatedTime"));
				patientInfoData.setModifiedBy(resultSet.getString("ModifiedBy"));
				patientInfoData.setModifiedTime(resultSet.getDate("ModifiedTime"));

				// The object is appended only after all columns are set, so a failure part-way
				// through a row adds nothing for that row.
				addToList(patientInfoData);
			}
		} catch (SQLException e) {
			// The cause and the stack trace are logged at error level.
			LOG.error("Error while processing the WGFPatientInfo resultset " + e.getCause()
					+ CommonUtils.getStackTrace(e));
		}
	}

	/**
	 * Add to the list of patient
	 * 
	 * @param patientData
	 */
	private void addToList(WGFPatientInfo patientData) {
		tableData.add(patientData);
	}

	/**
	 * Returns the mapper's own list, not a copy, so callers see later reads and any change they
	 * make affects this mapper.
	 */
	public ArrayList<WGFTableData> getTableData() {
		return tableData;
	}

	/**
	 * Converts the patient info UI objects to table rows and inserts or deletes them.
	 * 
	 * @param listOfpatientInfoDataObject UI objects to convert
	 * @param operation "insert" or "delete"
	 * @return number of records affected
	 * @throws BayersException
	 */
	public int setTableData(ArrayList<WGFUserInterfaceData> listOfpatientInfoDataObject, String operation)
			throws BayersException {
		WGFPatientInfoDataObject patientInfoDataObject = null;
		WGFPatientInfo patientInfo = null;
		ArrayList<WGFTableData> listOfpatientInfo = new ArrayList<WGFTableData>();
		int recordsUpdated = 0;

		// Works by index over the caller's list and builds a fresh batch each call; the mapper's
		// own tableData is neither read nor changed here.
		for (int index = 0; index < listOfpatientInfoDataObject.size(); index++) {
			WGFUserInterfaceData WGFUserInterfaceData = listOfpatientInfoDataObject.get(index);
			// Elements of any other UI type are skipped without error, so the batch can be smaller
			// than the input; three inputs with one of another type give a batch of two.
			if (WGFUserInterfaceData instanceof WGFPatientInfoDataObject) {
				patientInfoDataObject = (WGFPatientInfoDataObject) WGFUserInterfaceData;

				patientInfo = new WGFPatientInfo();
				// The form holds the id as a string. Long.parseLong throws NumberFormatException
				// on null or non-numeric text, which escapes before the database step, so nothing
				// from this call is written.
				patientInfo.setPersonGUID(Long.parseLong(patientInfoDataObject.getPersonGUID()));
				patientInfo.setWorkPhone(patientInfoDataObject.getWorkPhone());
				patientInfo.setEmailAddress(patientInfoDataObject.getEmailAddress());
				patientInfo.setFaxNumber(patientInfoDataObject.getFaxNumber());
				patientInfo.setModemNumber(patientInfoDataObject.getModemNumber());
				patientInfo.setDiabetesInception(patientInfoDataObject.getDiabetesInception());
				patientInfo.setOadInception(patientInfoDataObject.getOadInception());
				patientInfo.setInsulinSince(patientInfoDataObject.getInsulinSince());
				// The remaining fields are copied as they are, with no conversion or checks, so
				// the row gets exactly what the form holds.
				patientInfo.setInsulinPump(patientInfoDataObject.getInsulinPump());
				patientInfo.setBldGluPerWk(patientInfoDataObject.getBldGluPerWk());
				patientInfo.setKetPerWk(patientInfoDataObject.getKetPerWk());
				patientInfo.setUrinePerWk(patientInfoDataObject.getUrinePerWk());
				patientInfo.setLow_extreme_high(patientInfoDataObject.getLow_extreme_high());
				patientInfo.setLow_extreme_low(patientInfoDataObject.getLow_extreme_low());
				patientInfo.setLow_target(patientInfoDataObject.getLow_target());
				patientInfo.setUpper_extreme_high(patientInfoDataObject.getUpper_extreme_high());
				patientInfo.setUpper_extreme_low(patientInfoDataObject.getUpper_extreme_low());
				patientInfo.setUpper_target(patientInfoDataObject.getUpper_target());
				patientInfo.setLow_low(patientInfoDataObject.getLow_low());
				patientInfo.setUpper_low(patientInfoDataObject.getUpper_low());
				patientInfo.setNumLevels(patientInfoDataObject.getNumLevels());
				patientInfo.setHILO(patientInfoDataObject.getHILO());
				patientInfo.setA0label(patientInfoDataObject.getA0label());
				patientInfo.setA1label(patientInfoDataObject.getA1label());
				patientInfo.setA2label(patientInfoDataObject.getA2label());
				patientInfo.setA3label(patientInfoDataObject.getA3label());
				patientInfo.setA4label(patientInfoDataObject.getA4label());
				patientInfo.setA0time(patientInfoDataObject.getA0time());
				patientInfo.setA1time(patientInfoDataObject.getA1time());
				patientInfo.setA2time(patientInfoDataObject.getA2time());
				patientInfo.setA3time(patientInfoDataObject.getA3time());
				patientInfo.setA4time(patientInfoDataObject.getA4time());
				patientInfo.setRace(patientInfoDataObject.getRace());
				patientInfo.setEthnic(patientInfoDataObject.getEthnic());
				patientInfo.setInsuranceCompany(patientInfoDataObject.getInsuranceCompany());
				patientInfo.setInsurancePlan(patientInfoDataObject.getInsurancePlan());
				patientInfo.setInsuranceID(patientInfoDataObject.getInsuranceID());
				patientInfo.setOccupation(patientInfoDataObject.getOccupation());
				patientInfo.setMedicAlertBracelet(patientInfoDataObject.getMedicAlertBracelet());
				patientInfo.setWeightChange(patientInfoDataObject.getWeightChange());
				patientInfo.setLastMenstrual(patientInfoDataObject.getLastMenstrual());
				patientInfo.setEstDelivery(patientInfoDataObject.getEstDelivery());
				patientInfo.setCreatedBy(patientInfoDataObject.getCreatedBy());
				patientInfo.setCreatedTime(patientInfoDataObject.getCreatedTime());
				patientInfo.setModifiedBy(patientInfoDataObject.getModifiedBy());
				patientInfo.setModifiedTime(patientInfoDataObject.getModifiedTime());

				// Each input object becomes its own new table object, so no two batch entries
				// share state.
				listOfpatientInfo.add(patientInfo);
			}
		}
		try {
			// The comparison is exact and case-sensitive. "Insert" or any other value matches
			// neither branch and returns 0 with no database call, while a null operation throws
			// NullPointerException.
			if (operation.equals("insert")) {
				recordsUpdated = insertTableData(listOfpatientInfo);
			} else if (operation.equals("delete")) {
				recordsUpdated = deleteTableData(listOfpatientInfo);
			}
		} catch (BayersException e) {
			// The new exception carries only the caught error code and message; the caught
			// exception is not attached as its cause.
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
		// Holds the helper's count for insert or delete, and 0 when neither branch ran.
		return recordsUpdated;
	}

	public void selectTableData(String patientInfo) throws BayersException {

	}

	public void setCustomData(ArrayList<Object> patientData) {

	}

	private int insertTableData(ArrayList<WGFTableData> listOfpatientInfo) throws BayersException {
		// Passes the batch to the JDBC helper obtained for this mapper and returns its count
		// unchanged; its exceptions go up to setTableData.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(listOfpatientInfo);
	}

	private int deleteTableData(ArrayList<WGFTableData> listOfpatientInfo) throws BayersException {
		// Same route as insert, but through the helper's delete call, using the same converted
		// batch.
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(listOfpatientInfo);
	}

	public ArrayList<Object> getCustomData(String query, List<Object> tableSet, int where) throws BayersException {
		return null;
	}
}
