/*
 * Copies every row of the Education table reachable through the given connection into new
 * education data objects, then hands the whole list to the mapper with the "insert" operation.
 * Each object is stamped with the supplied person GUID, the user id as creator and modifier, and
 * the current time. The query has no WHERE clause, so every source row is given the one person
 * GUID passed in. An SQLException while querying or reading columns is logged at debug level and
 * rethrown as a BayersException carrying code "25005".
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFEducationDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFEducationUtil extends WGFUtil {

	/*
	 * Class log handler.
	 */
	private static final Logger LOG = Logger.getLogger(WGFEducationUtil.class);

	/**
	 * @throws SQLException
	 * @see com.jalnenor.barracuda.wgf.util.WGFUtil#importWGFTable(java.sql.Connection,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void importWGFTable(Connection connection, String personGuid,
			String userid, String pcName) throws SQLException, BayersException {
		try {
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM Education");

			// Wire WGF to UI data map/handler
			WGFUserInterfaceDataMapper WGFMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(new WGFEducationDataObject());
			// Create list to contain UI data objects from ResultSet
			List<Object> lstUIRDO = new ArrayList<Object>();
			WGFEducationDataObject rdo = null;

			while (rs.next()) {
				rdo = new WGFEducationDataObject();
				// Map populate UI retrieved data object with ResultSet Data
				rdo.setPersonGUID(personGuid);
				// These four text columns are null-checked so that SQL NULL is stored as an empty
				// string; for example, a row whose ClassName is NULL yields className "" rather
				// than null.
				String attendAgainOn = rs.getString("AttendAgainOn");
				if (attendAgainOn != null) {
					rdo.setAttendAgainOn(attendAgainOn);
				} else {
					rdo.setAttendAgainOn("");
				}
				String className = rs.getString("ClassName");
				if (className != null) {
					rdo.setClassName(className);
				} else {
					rdo.setClassName("");
				}
				String instructor = rs.getString("Instructor");
				if (instructor != null) {
					rdo.setInstructor(instructor);
				} else {
					rdo.setInstructor("");
				}
				String lastAttended = rs.getString("LastAttended");
				if (lastAttended != null) {
					rdo.setLastAttended(lastAttended);
				} else {
					rdo.setLastAttended("");
				}
				// NeedsReXiew and Topics skip that check, so a NULL in either column reaches the
				// data object as null.
				rdo.setNeedsReXiew(rs.getString("NeedsReXiew"));
				rdo.setTopics(rs.getString("Topics"));
				// Created and modified times each read the clock separately for every row, so they
				// can differ by a few milliseconds.
				rdo.setCreatedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setModifiedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setCreatedBy(userid);
				rdo.setModifiedBy(userid);
				lstUIRDO.add(rdo);
			}
			// Hit DB with the list of data objects via the wire up mapper
			WGFMapper.setWGFUserInterfaceData((ArrayList) lstUIRDO, "insert");
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle()
					.getString("25002"), e.getMessage());
		}
	}
}
