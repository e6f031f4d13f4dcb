/*
 * Imports every row of the Notes table as note data objects for the given person, filling the
 * audit fields from the user id and the current time, and passes the list to the mapper as one
 * "insert" batch. An SQLException during the query or while reading rows is logged at debug level
 * and rethrown as a BayersException with code "25005".
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFNotesDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFNotesUtil extends WGFUtil {

	/*************************************************************************
	 * Static Attributes *
	 *************************************************************************/

	/*
	 * Class log handler.
	 */
	private static final Logger LOG = Logger.getLogger(WGFNotesUtil.class);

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
			ResultSet rs = stmt.executeQuery("SELECT * FROM Notes");

			// An empty notes object is passed only to pick the mapper; it is not part of the
			// imported list.
			WGFUserInterfaceDataMapper WGFMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(new WGFNotesDataObject());
			List<Object> lstUIRDO = new ArrayList<Object>();
			WGFNotesDataObject rdo = null;

			while (rs.next()) {
				rdo = new WGFNotesDataObject();
				rdo.setPersonGUID(personGuid);

				rdo.setCreatedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setModifiedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setCreatedBy(userid);
				rdo.setModifiedBy(userid);

				// The source column is named Date and is read with getDate, so a NULL cell gives a
				// null datetime. The note text comes from the column Notes, which has the same
				// name as the table.
				rdo.setDatetime(rs.getDate("Date"));
				rdo.setNote(rs.getString("Notes"));
				lstUIRDO.add(rdo);
			}
			WGFMapper.setWGFUserInterfaceData((ArrayList) lstUIRDO, "insert");
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle()
					.getString("25002"), e.getMessage());
		}
	}
}
