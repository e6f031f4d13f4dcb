/*
 * Imports every row of the Measurements table as measurement data objects for the given person,
 * stamped with the user id and the current time, and passes them to the mapper as one "insert"
 * batch. TestDate, TestType, TestUnits and TestValue are all read as text and copied without null
 * handling, so SQL NULL arrives as null. An SQLException while querying or reading is logged at
 * debug level and rethrown as a BayersException with code "25005".
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMeasurementDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFMeasurementUtil extends WGFUtil {
	/*************************************************************************
	 * Static Attributes *
	 *************************************************************************/

	/*
	 * Class log handler.
	 */
	private static final Logger LOG = Logger
			.getLogger(WGFMeasurementUtil.class);

	/*************************************************************************
	 * overridden methods *
	 *************************************************************************/

	/**
	 * @see com.jalnenor.barracuda.wgf.util.WGFUtil#importWGFTable(
	 *      java.sql.Connection, java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void importWGFTable(Connection connection, String personGuid,
			String userid, String pcName) throws SQLException, BayersException {
		try {
			Statement stmt = connection.createStatement();

			ResultSet rs = stmt.executeQuery("SELECT * FROM Measurements");

			// This first object only serves the mapper lookup; the null assignment below discards
			// it, and it is never added to the list.
			WGFMeasurementDataObject rdo = new WGFMeasurementDataObject();
			List<Object> lstUIRDO = new ArrayList<Object>();
			WGFUserInterfaceDataMapper WGFMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(rdo);
			rdo = null;
			while (rs.next()) {
				// A new object for each row keeps the list entries distinct; adding one reused
				// instance would make every entry show the last row's values.
				rdo = new WGFMeasurementDataObject();
				rdo.setPersonGUID(personGuid);
				rdo.setCreatedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setModifiedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setCreatedBy(userid);
				rdo.setModifiedBy(userid);

				rdo.setTestDate(rs.getString("TestDate"));
				rdo.setTestType(rs.getString("TestType"));
				rdo.setTestUnits(rs.getString("TestUnits"));
				rdo.setTestValue(rs.getString("TestValue"));

				lstUIRDO.add(rdo);
			}
			// With an empty table the mapper is still called, with an empty list.
			WGFMapper.setWGFUserInterfaceData((ArrayList) lstUIRDO, "insert");
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle()
					.getString("25002"), e.getMessage());
		}
	}
}
