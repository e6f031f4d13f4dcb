/*
 * Moves medication rows between the WGFMedication table and the user interface in both directions.
 * Reading: setTableData(ResultSet) walks the result set once and appends one WGFMedication per row
 * to tableData, and getTableData hands back that same list instance. Writing: setTableData(list,
 * operation) copies every WGFMedicationDataObject in the list into a new WGFMedication, then
 * passes the whole batch to WGFJDBCImpl in a single insert or delete call. The select and
 * custom-data methods and the array overload of setTableData do no work.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMedication;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMedicationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFMedicationDataMapper extends WGFTableDataMapper{

	/**
	 * Shared by all instances and used only by the result-set reader, to log SQLException details
	 * at error level.
	 */
	public static Logger LOG = org.apache.log4j.Logger.getLogger(WGFMedicationDataMapper.class);
	/**
	 * Rows accumulate across calls. The list is created once in the constructor and never cleared,
	 * so reading two result sets with one mapper yields the rows of both, in read order.
	 */
	private final ArrayList<WGFTableData> tableData;

	/**
	 * Protected, so instances come only from this package or a subclass; each one starts with an
	 * empty list.
	 */
	protected WGFMedicationDataMapper(){
		this.tableData = new ArrayList<>();
	}

	/**
	 * Each row yields a new WGFMedication. Under JDBC, the getInt columns (Injector, Pen, Pump,
	 * InsulinType, Syringe) give 0 for SQL NULL, and the getDate columns give null.
	 */
	public void setTableData(ResultSet rs) {
		WGFMedication wgfMedication;
		try {
			// Rows read before an SQLException stay in the list; the exception is logged at error
			// level and not propagated.
			while (rs.next()) {
				wgfMedication = new WGFMedication();
				wgfMedication.setBasil(rs.getString("Basil"));
				wgfMedication.setBolus(rs.getString("Bolus"));
				wgfMedication.setCreatedBy(rs.getString("CreatedBy"));
				wgfMedication.setCreatedTime(rs.getDate("CreatedTime"));
				wgfMedication.setInjector(rs.getInt("Injector"));
				wgfMedication.setInsulinBrand(rs.getString("InsulinBrand"));
				wgfMedication.setModifiedTime(rs.getDate("ModifiedTime"));
				wgfMedication.setModifiedBy(rs.getString("ModifiedBy"));
				wgfMedication.setPen(rs.getInt("Pen"));
				// PersonGUID is read as text and converted here. A null or non-numeric value
				// throws NumberFormatException, which the SQLException handler does not catch, so
				// it leaves this method with the earlier rows already in the list.
				wgfMedication.setPersonGUID(Long.valueOf(rs.getString("PersonGUID")));
				wgfMedication.setPump(rs.getInt("Pump"));
				// RegInsulin01 and InsulinType are read here as well, matching the write path.
				wgfMedication.setRegInsulin00(rs.getString("RegInsulin00"));
				wgfMedication.setRegInsulin01(rs.getString("RegInsulin01"));
				wgfMedication.setInsulinType(rs.getInt("InsulinType"));
				wgfMedication.setRegInsulin02(rs.getString("RegInsulin02"));
				wgfMedication.setRegInsulin03(rs.getString("RegInsulin03"));
				wgfMedication.setRegInsulin10(rs.getString("RegInsulin10"));
				wgfMedication.setRegInsulin11(rs.getString("RegInsulin11"));
				wgfMedication.setRegInsulin12(rs.getString("RegInsulin12"));
				wgfMedication.setRegInsulin13(rs.getString("RegInsulin13"));
				wgfMedication.setRegInsulin20(rs.getString("RegInsulin20"));
				wgfMedication.setRegInsulin21(rs.getString("RegInsulin21"));
				wgfMedication.setRegInsulin22(rs.getString("RegInsulin22"));
				wgfMedication.setRegInsulin23(rs.getString("RegInsulin23"));
				wgfMedication.setRegInsulin30(rs.getString("RegInsulin30"));
				wgfMedication.setRegInsulin31(rs.getString("RegInsulin31"));
				wgfMedication.setRegInsulin32(rs.getString("RegInsulin32"));
				wgfMedication.setRegInsulin33(rs.getString("RegInsulin33"));
				wgfMedication.setRegInsulin40(rs.getString("RegInsulin40"));
				wgfMedication.setRegInsulin41(rs.getString("RegInsulin41"));
				wgfMedication.setRegInsulin42(rs.getString("RegInsulin42"));
				wgfMedication.setRegInsulin43(rs.getString("RegInsulin43"));
				wgfMedication.setRegInsulin50(rs.getString("RegInsulin50"));
				wgfMedication.setRegInsulin51(rs.getString("RegInsulin51"));
				wgfMedication.setRegInsulin52(rs.getString("RegInsulin52"));
				wgfMedication.setRegInsulin53(rs.getString("RegInsulin53"));
				wgfMedication.setRegInsulin60(rs.getString("RegInsulin60"));
				wgfMedication.setRegInsulin61(rs.getString("RegInsulin61"));
				wgfMedication.setRegInsulin62(rs.getString("RegInsulin62"));
				wgfMedication.setRegInsulin63(rs.getString("RegInsulin63"));
				wgfMedication.setRegInsulin70(rs.getString("RegInsulin70"));
				wgfMedication.setRegInsulin71(rs.getString("RegInsulin71"));
				wgfMedication.setRegInsulin72(rs.getString("RegInsulin72"));
				wgfMedication.setRegInsulin73(rs.getString("RegInsulin73"));
				wgfMedication.setRegInsulin80(rs.getString("RegInsulin80"));
				wgfMedication.setRegInsulin81(rs.getString("RegInsulin81"));
				wgfMedication.setRegInsulin82(rs.getString("RegInsulin82"));
				wgfMedication.setRegInsulin83(rs.getString("RegInsulin83"));
				wgfMedication.setSyringe(rs.getInt("Syringe"));
				addToList(wgfMedication);
			}
		} catch (SQLException e) {
			LOG.error("Error while processing the WGFMedication resultset "+e.getCause() + CommonUtils.getStackTrace(e));
		}
	}

	private void addToList(WGFMedication wgfMedication) {
		this.tableData.add(wgfMedication);
	}

	/**
	 * Returns the live list, not a copy, so a caller that changes it also changes what later calls
	 * see.
	 */
	public ArrayList<WGFTableData> getTableData() {
		return this.tableData;
	}

	/**
	 * Does nothing in this mapper; rows are read only through setTableData(ResultSet).
	 */
	public void selectTableData(String WGFTableData) throws BayersException {
	}

	/**
	 * Does nothing; the argument is ignored.
	 */
	public void setCustomData(ArrayList<Object> wgfTableData) {
	}

	/**
	 * Always returns null, so a caller must check for null before using the result.
	 */
	public ArrayList<Object> getCustomData(String operation, List<Object> wgfTableData, int sheetCount) throws BayersException {
		return null;
	}

	/**
	 * Only elements that are WGFMedicationDataObject instances are converted; any other
	 * WGFUserInterfaceData is skipped without error. A list with none of them yields an empty
	 * batch, and that empty batch is still passed on for insert or delete.
	 */
	public int setTableData(ArrayList<WGFUserInterfaceData> wgfUserInterfaceData, String operation) throws BayersException {
		
		int resultCount = 0;
		WGFMedication wgfMedication = null;
		ArrayList<WGFTableData> wgfMedications = new ArrayList<WGFTableData>();
		WGFMedicationDataObject wgfMedicationDO = null;

		for (int i = 0; i < wgfUserInterfaceData.size(); i++) {
			WGFUserInterfaceData wgfUIData = wgfUserInterfaceData.get(i);
			if (wgfUIData instanceof WGFMedicationDataObject) {
				wgfMedicationDO = (WGFMedicationDataObject) wgfUIData;
				wgfMedication = new WGFMedication();
				wgfMedication.setBasil(wgfMedicationDO.getBasil());
				wgfMedication.setBolus(wgfMedicationDO.getBolus());
				wgfMedication.setCreatedBy(wgfMedicationDO.getCreatedBy());
				wgfMedication.setCreatedTime(wgfMedicationDO.getCreatedTime());
				wgfMedication.setInjector(wgfMedicationDO.getInjector());
				wgfMedication.setInsulinBrand(wgfMedicationDO.getInsulinBrand());
				wgfMedication.setModifiedBy(wgfMedicationDO.getModifiedBy());
				wgfMedication.setModifiedTime(wgfMedicationDO.getModifiedTime());
				wgfMedication.setPen(wgfMedicationDO.getPen());
				// Long.valueOf parses the text id. Null or non-numeric text throws
				// NumberFormatException here, before the batch reaches the database.
				wgfMedication.setPersonGUID(Long.valueOf(wgfMedicationDO.getPersonGUID()));
				wgfMedication.setPump(wgfMedicationDO.getPump());
				wgfMedication.setRegInsulin00(wgfMedicationDO.getRegInsulin00());
				wgfMedication.setRegInsulin01(wgfMedicationDO.getRegInsulin01());
				wgfMedication.setRegInsulin02(wgfMedicationDO.getRegInsulin02());
				wgfMedication.setRegInsulin03(wgfMedicationDO.getRegInsulin03());
				wgfMedication.setRegInsulin10(wgfMedicationDO.getRegInsulin10());
				wgfMedication.setRegInsulin11(wgfMedicationDO.getRegInsulin11());
				wgfMedication.setRegInsulin12(wgfMedicationDO.getRegInsulin12());
				wgfMedication.setRegInsulin13(wgfMedicationDO.getRegInsulin13());
				wgfMedication.setRegInsulin20(wgfMedicationDO.getRegInsulin20());
				wgfMedication.setRegInsulin21(wgfMedicationDO.getRegInsulin21());
				wgfMedication.setRegInsulin22(wgfMedicationDO.getRegInsulin22());
				wgfMedication.setRegInsulin23(wgfMedicationDO.getRegInsulin23());
				wgfMedication.setRegInsulin30(wgfMedicationDO.getRegInsulin30());
				wgfMedication.setRegInsulin31(wgfMedicationDO.getRegInsulin31());
				wgfMedication.setRegInsulin32(wgfMedicationDO.getRegInsulin32());
				wgfMedication.setRegInsulin33(wgfMedicationDO.getRegInsulin33());
				wgfMedication.setRegInsulin40(wgfMedicationDO.getRegInsulin40());
				wgfMedication.setRegInsulin41(wgfMedicationDO.getRegInsulin41());
				wgfMedication.setRegInsulin42(wgfMedicationDO.getRegInsulin42());
				wgfMedication.setRegInsulin43(wgfMedicationDO.getRegInsulin43());
				wgfMedication.setRegInsulin50(wgfMedicationDO.getRegInsulin50());
				wgfMedication.setRegInsulin51(wgfMedicationDO.getRegInsulin51());
				wgfMedication.setRegInsulin52(wgfMedicationDO.getRegInsulin52());
				wgfMedication.setRegInsulin53(wgfMedicationDO.getRegInsulin53());
				wgfMedication.setRegInsulin60(wgfMedicationDO.getRegInsulin60());
				wgfMedication.setRegInsulin61(wgfMedicationDO.getRegInsulin61());
				wgfMedication.setRegInsulin62(wgfMedicationDO.getRegInsulin62());
				wgfMedication.setRegInsulin63(wgfMedicationDO.getRegInsulin63());
				wgfMedication.setRegInsulin70(wgfMedicationDO.getRegInsulin70());
				wgfMedication.setRegInsulin71(wgfMedicationDO.getRegInsulin71());
				wgfMedication.setRegInsulin72(wgfMedicationDO.getRegInsulin72());
				wgfMedication.setRegInsulin73(wgfMedicationDO.getRegInsulin73());
				wgfMedication.setRegInsulin80(wgfMedicationDO.getRegInsulin80());
				wgfMedication.setRegInsulin81(wgfMedicationDO.getRegInsulin81());
				wgfMedication.setRegInsulin82(wgfMedicationDO.getRegInsulin82());
				wgfMedication.setRegInsulin83(wgfMedicationDO.getRegInsulin83());
				wgfMedication.setInsulinType(wgfMedicationDO.getInsulinType());
				wgfMedication.setSyringe(wgfMedicationDO.getSyringe());
				wgfMedications.add(wgfMedication);
			}
		}
		try {
			// The operation must match exactly "insert" or "delete", case-sensitively. Any other
			// value, for example "Insert", skips the database and returns 0, and a null operation
			// throws NullPointerException.
			if (operation.equals("insert"))
				resultCount =insertTableData(wgfMedications);
			else if (operation.equals("delete"))
				resultCount =deleteTableData(wgfMedications);
			return resultCount;
		}
		catch (BayersException e) {
			// Rethrows as a new BayersException that carries the same error code and message;
			// nothing is logged on this path.
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
	}
	
	/**
	 * Passes this mapper to WGFJDBCImpl.getInstanceOf and returns the result of JDBCInsert
	 * unchanged as the count.
	 */
	private int insertTableData(ArrayList<WGFTableData> wgfMedication) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(wgfMedication);
	}
	
	/**
	 * Uses the same delegation as insertTableData, returning the result of JDBCDelete as the
	 * count.
	 */
	private int deleteTableData(ArrayList<WGFTableData> wgfMedication) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(wgfMedication);
	}

	// The array variant performs no database operation and always returns 0.
	public int setTableData(WGFUserInterfaceData[] wgfUserInterfaceData, String operation) throws BayersException {		
		return 0;
	}
}
