/*
 * Maps past-pregnancy records between the WGFPastPregnancies table and user interface objects.
 * Reading walks a ResultSet and appends one WGFPastPregnancies per row to tableData, which lives
 * as long as the mapper and is returned as is by getTableData. Writing converts each
 * WGFPastPregnanciesDataObject in a list into a WGFPastPregnancies, then hands the batch to
 * WGFJDBCImpl for an insert or a delete, chosen by the operation string.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPastPregnancies;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPastPregnanciesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFPastPregnanciesDataMapper extends WGFTableDataMapper {

	public static Logger LOG = org.apache.log4j.Logger.getLogger(WGFPastPregnanciesDataMapper.class);

	/**
	 * Created empty in the constructor and only ever appended to, so a second read with the same
	 * mapper adds to the rows of the first.
	 */
	private final ArrayList<WGFTableData> tableData;

	protected WGFPastPregnanciesDataMapper(){
		this.tableData = new ArrayList<>();
	}

	public void setTableData(ResultSet rs) {
		WGFPastPregnancies wgfPastPregnancies;
		try {
			// After an SQLException the rows already read are kept and the remaining rows are
			// skipped, with an error log.
			while (rs.next()) {
				wgfPastPregnancies = new WGFPastPregnancies();
				// Apgar, Complications and Sex are read with getInt, which yields 0 for SQL NULL,
				// so a missing value and a stored 0 look the same.
				wgfPastPregnancies.setApgar(rs.getInt("Apgar"));
				wgfPastPregnancies.setComplications(rs.getInt("Complications"));
				wgfPastPregnancies.setCreatedBy(rs.getString("CreatedBy"));
				wgfPastPregnancies.setCreatedTime(rs.getDate("CreatedTime"));
				// DayOfBirth and InceptionDate are kept as strings with no date parsing; only
				// CreatedTime and ModifiedTime are read as dates.
				wgfPastPregnancies.setDayOfBirth(rs.getString("DayOfBirth"));
				wgfPastPregnancies.setGestationPeriod(rs.getString("GestationPeriod"));
				wgfPastPregnancies.setInceptionDate(rs.getString("InceptionDate"));
				wgfPastPregnancies.setLength(rs.getString("Length"));
				wgfPastPregnancies.setModifiedBy(rs.getString("ModifiedBy"));
				wgfPastPregnancies.setModifiedTime(rs.getDate("ModifiedTime"));
				// Parsing happens in the middle of the row. A null or non-numeric PersonGUID
				// throws NumberFormatException, which is not an SQLException, so it leaves the
				// method and this row is never added.
				wgfPastPregnancies.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
				wgfPastPregnancies.setWeight(rs.getString("Weight"));
				wgfPastPregnancies.setWeightChange(rs.getString("WeightChange"));
				wgfPastPregnancies.setSex(rs.getInt("Sex"));
				addToList(wgfPastPregnancies);
			}
		} catch (SQLException e) {
			LOG.error("Error while processing  WGFPastPregnancies resultset " +e.getCause() + CommonUtils.getStackTrace(e));
		}
	}

	private void addToList(WGFPastPregnancies wgfPastPregnancies) {
		this.tableData.add(wgfPastPregnancies);
	}

	/**
	 * The same list instance as the field, not a copy.
	 */
	public ArrayList<WGFTableData> getTableData() {
		return this.tableData;
	}

	public int setTableData(ArrayList<WGFUserInterfaceData> wgfUserInterfaceData, String operation) throws BayersException {
		
		int resultCount = 0;
		WGFPastPregnancies wgfPastPregnancies = null;
		ArrayList<WGFTableData> wgfPastPregnanciesArray = new ArrayList<>();
		WGFPastPregnanciesDataObject wgfPastPregnanciesDO = null;

		for (int i = 0; i < wgfUserInterfaceData.size(); i++) {
			WGFUserInterfaceData wgfUIData = wgfUserInterfaceData.get(i);
			// Elements of any other type are skipped without error.
			if (wgfUIData instanceof WGFPastPregnanciesDataObject) {
				wgfPastPregnanciesDO = (WGFPastPregnanciesDataObject) wgfUIData;
				wgfPastPregnancies = new WGFPastPregnancies();
				wgfPastPregnancies.setApgar(wgfPastPregnanciesDO.getApgar());
				wgfPastPregnancies.setComplications(wgfPastPregnanciesDO.getComplications());
				wgfPastPregnancies.setCreatedBy(wgfPastPregnanciesDO.getCreatedBy());
				wgfPastPregnancies.setCreatedTime(wgfPastPregnanciesDO.getCreatedTime());
				wgfPastPregnancies.setDayOfBirth(wgfPastPregnanciesDO.getDayOfBirth());
				wgfPastPregnancies.setGestationPeriod(wgfPastPregnanciesDO.getGestationPeriod());
				wgfPastPregnancies.setInceptionDate(wgfPastPregnanciesDO.getInceptionDate());
				wgfPastPregnancies.setLength(wgfPastPregnanciesDO.getLength());
				wgfPastPregnancies.setModifiedBy(wgfPastPregnanciesDO.getModifiedBy());
				wgfPastPregnancies.setModifiedTime(wgfPastPregnanciesDO.getModifiedTime());
				// A bad PersonGUID fails the whole call here, before any row of the batch reaches
				// the database.
				wgfPastPregnancies.setPersonGUID(Long.parseLong(wgfPastPregnanciesDO.getPersonGUID()));
				wgfPastPregnancies.setWeight(wgfPastPregnanciesDO.getWeight());
				wgfPastPregnancies.setWeightChange(wgfPastPregnanciesDO.getWeightChange());
				wgfPastPregnancies.setSex(wgfPastPregnanciesDO.getSex());
				wgfPastPregnanciesArray.add(wgfPastPregnancies);
			}
		}
		try {
			// Case-sensitive. Only "insert" and "delete" reach the database; anything else returns
			// 0, and a null operation throws NullPointerException.
			if (operation.equals("insert"))
				resultCount = insertTableData(wgfPastPregnanciesArray);
			else if (operation.equals("delete"))
				resultCount = deleteTableData(wgfPastPregnanciesArray);
			
			return resultCount;
		}
		catch (BayersException e) {
			// The new exception keeps the error code and message; this mapper does not log the
			// failure.
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
	}
	
	/**
	 * Returns the count from JDBCInsert for this mapper's batch unchanged.
	 */
	private int insertTableData(ArrayList<WGFTableData> wgfNotes) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(wgfNotes);
	}
	
	/**
	 * Returns the count from JDBCDelete for this mapper's batch unchanged.
	 */
	private int deleteTableData(ArrayList<WGFTableData> wgfNotes) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(wgfNotes);
	}
	
	public void selectTableData(String WGFTableData) throws BayersException {
	}

	public void setCustomData(ArrayList<Object> wgfTableData) {
	}

	/**
	 * Ignores its arguments and returns null.
	 */
	public ArrayList<Object> getCustomData(String operation, List<Object> wgfTableData, int sheetCount) throws BayersException {
		return null;
	}

	// The array variant performs no database operation and always returns 0.
	public int setTableData(WGFUserInterfaceData[] wgfUserInterfaceData, String operation) throws BayersException {
		return 0;
	}
	
	
}
