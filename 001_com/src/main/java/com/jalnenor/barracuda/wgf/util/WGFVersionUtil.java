package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFVersionDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @description: This class will be used as Utility class only
 * 
 */
public class WGFVersionUtil extends WGFUtil {

	private static final Logger LOG = Logger.getLogger(WGFVersionUtil.class);

	
	/**
	 * This implemented methods is used to import the Version type of data from WGF database file.
	 * @param con  -- database connection
	 * @param personGuid -- GUID of person to which data gets associated
	 * @param loggedInUser -- person who is logged in
	 * @throws SQLException 
	 * @throws BayersException 
	 */
	public void importWGFTable(Connection con, String personGuid, String loggedInUser,String fileName) throws SQLException, BayersException {
		// Each Version row becomes one data object for the given person, with Major and Minor read
		// by getInt so that NULL becomes 0. The whole list is inserted in one call after the loop.
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM Version");
			LOG.info("Resultset:: " + rs);
			// This first instance only selects the mapper; the loop creates a fresh object for
			// every row.
			WGFVersionDataObject wgfVersionDataObject = new WGFVersionDataObject();
			List<WGFVersionDataObject> wgfVersionDataObjectList = new ArrayList<WGFVersionDataObject>();
			WGFUserInterfaceDataMapper userInterfaceDataMapper = WGFUserInterfaceDataMapper.getInstanceOf(wgfVersionDataObject);

			
			while (rs.next()) {
				wgfVersionDataObject = new WGFVersionDataObject();
				wgfVersionDataObject.setPersonGUID(personGuid);
				wgfVersionDataObject.setCreatedTime(new Date(
						new java.util.Date().getTime()));
				wgfVersionDataObject.setModifiedTime(new Date(
						new java.util.Date().getTime()));
				wgfVersionDataObject.setCreatedBy(loggedInUser);
				wgfVersionDataObject.setModifiedBy(loggedInUser);
				wgfVersionDataObject.setMajor(rs.getInt("Major"));
				wgfVersionDataObject.setMinor(rs.getInt("Minor"));
			
				wgfVersionDataObjectList.add(wgfVersionDataObject);
				
			}
			
			userInterfaceDataMapper.setWGFUserInterfaceData((ArrayList) wgfVersionDataObjectList,
					"insert");
		} catch (SQLException e) {
			// SQL failures are logged and rethrown as BayersException, and rows already read are
			// not inserted.
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005",
					CommonUtils.getResourceBundle().getString(
							"25002"), e.getMessage());

		}
	}
}
