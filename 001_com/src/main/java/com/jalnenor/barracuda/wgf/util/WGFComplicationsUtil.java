package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFComplicationsDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Copies every row of the source Complications table into UI data objects for one person, stamped
 * with the importing user, and hands them to the mapper as one insert batch.
 */
public class WGFComplicationsUtil extends WGFUtil {

	/*
	 * Class log handler.
	 */
	private static final Logger LOG = Logger
			.getLogger(WGFComplicationsUtil.class);

	/**
	 * @throws SQLException
	 * @see com.jalnenor.barracuda.wgf.util.WGFUtil#importWGFTable(java.sql.Connection,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void importWGFTable(Connection connection, String personGUID,
			String userid, String pcName) throws SQLException, BayersException {
		try {
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM Complications");

			// Wire WGF to UI data map/handler
			WGFUserInterfaceDataMapper WGFMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(new WGFComplicationsDataObject());
			// Create list to contain UI data objects from ResultSet
			List<Object> lstUIRDO = new ArrayList<Object>();
			WGFComplicationsDataObject rdo = null;
			// Each row gets a fresh object; reusing one instance would leave every list entry
			// pointing at the last row read.
			while (rs.next()) {
				rdo = new WGFComplicationsDataObject();
				// Map populate UI retrieved data object with ResultSet Data
				rdo.setPersonGUID(personGUID);
				rdo.setCompDate(rs.getString("CompDate"));
				// getInt returns 0 for a SQL NULL, so a missing type is stored as 0 rather than
				// rejected.
				rdo.setCompType(rs.getInt("CompType"));
				// Created and modified times are the import moment, not any time held in the
				// source row.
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
			// The original SQLException is kept as the cause text in the rethrown BayersException;
			// nothing is inserted when reading fails partway, because the batch is only sent after
			// the loop.
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle()
					.getString("25002"), e.getMessage());
		}
	}

}
