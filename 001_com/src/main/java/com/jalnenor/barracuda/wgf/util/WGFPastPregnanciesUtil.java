/*
 * Reads all rows of the PastPregnancies table into past-pregnancy data objects, giving each the
 * supplied person GUID and the user id as creator and modifier, and submits the list to the mapper
 * with the "insert" operation. The query does not filter by person, so every source row is
 * credited to the one GUID passed in. An SQLException is logged at debug level and rethrown as a
 * BayersException with code "25005".
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPastPregnanciesDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFPastPregnanciesUtil extends WGFUtil {

	/*************************************************************************
	 * Static Attributes *
	 *************************************************************************/

	/*
	 * Class log handler.
	 */
	private static final Logger LOG = Logger
			.getLogger(WGFPastPregnanciesUtil.class);

	/*************************************************************************
	 * overridden methods *
	 *************************************************************************/

	/**
	 * @see com.jalnenor.barracuda.wgf.util.WGFUtil#importWGFTable(Connection,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void importWGFTable(Connection connection, String personGUID,
			String userid, String pcName) throws SQLException, BayersException {
		try {
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM PastPregnancies");

			WGFUserInterfaceDataMapper WGFMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(new WGFPastPregnanciesDataObject());
			List<Object> lstUIRDO = new ArrayList<Object>();
			WGFPastPregnanciesDataObject rdo = null;

			while (rs.next()) {
				rdo = new WGFPastPregnanciesDataObject();
				rdo.setPersonGUID(personGUID);
				rdo.setCreatedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setModifiedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setCreatedBy(userid);
				rdo.setModifiedBy(userid);
				// Apgar, Complications and Sex use getInt, which returns 0 for SQL NULL; for
				// example, a row with Sex NULL is imported with sex 0.
				rdo.setApgar(rs.getInt("Apgar"));
				rdo.setComplications(rs.getInt("Complications"));
				// DayOfBirth, GestationPeriod, InceptionDate, Length, Weight and WeightChange are
				// kept as text with no null handling, so NULL stays null.
				rdo.setDayOfBirth(rs.getString("DayOfBirth"));
				rdo.setGestationPeriod(rs.getString("GestationPeriod"));
				rdo.setInceptionDate(rs.getString("InceptionDate"));
				rdo.setLength(rs.getString("Length"));
				rdo.setWeight(rs.getString("Weight"));
				rdo.setWeightChange(rs.getString("WeightChange"));
				rdo.setSex(rs.getInt("Sex"));
				lstUIRDO.add(rdo);
			}
			// This call runs after the loop, so rows reach the mapper only as one whole batch.
			WGFMapper.setWGFUserInterfaceData((ArrayList) lstUIRDO, "insert");
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle()
					.getString("25002"), e.getMessage());
		}
	}

}
