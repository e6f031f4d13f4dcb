/*
 * Copies each row of the Medication table into a medication data object bound to the supplied
 * person and user, then hands the collected list to the mapper with the "insert" operation.
 * Besides the Basil, Bolus and InsulinBrand text and five integer columns, each row carries a grid
 * of RegInsulin columns, first digit 0 to 8 and second digit 0 to 3, 36 text values in all. Text
 * values are copied as read, so NULL stays null, and the integer columns give 0 for NULL. An
 * SQLException is logged at debug level and rethrown as a BayersException with code "25005".
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMedicationDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFMedicationUtil extends WGFUtil {

	/*************************************************************************
	 * Static Attributes *
	 *************************************************************************/

	/*
	 * Class log handler.
	 */
	private static final Logger LOG = Logger
			.getLogger(WGFMedicationUtil.class);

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

			ResultSet rs = stmt.executeQuery("SELECT * FROM Medication");
			// Logs the ResultSet object's own string form at info level on every import, not the
			// contents of any row.
			LOG.info("Resultset:: " + rs);

			// Created only to select the mapper; the null assignment that follows means this
			// instance never reaches the list.
			WGFMedicationDataObject rdo = new WGFMedicationDataObject();
			List<Object> lstUIRDO = new ArrayList<Object>();
			WGFUserInterfaceDataMapper WGFMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(rdo);
			rdo = null;

			while (rs.next()) {
				rdo = new WGFMedicationDataObject();
				rdo.setPersonGUID(personGuid);
				// Each row gets its own created and modified timestamps from two separate clock
				// reads taken while the row is built.
				rdo.setCreatedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setModifiedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setCreatedBy(userid);
				rdo.setModifiedBy(userid);

				rdo.setBasil(rs.getString("Basil"));
				rdo.setBolus(rs.getString("Bolus"));
				// Injector, InsulinType, Pen, Pump and Syringe use getInt, so a NULL cell cannot
				// be told apart from a stored 0.
				rdo.setInjector(rs.getInt("Injector"));
				rdo.setInsulinBrand(rs.getString("InsulinBrand"));
				rdo.setInsulinType(rs.getInt("InsulinType"));
				rdo.setPen(rs.getInt("Pen"));
				rdo.setPump(rs.getInt("Pump"));
				// Each RegInsulin setter matches the two digits of its column name; for example,
				// column RegInsulin52 goes to setRegInsulin52. Adding a column here needs a
				// matching setter on the data object.
				rdo.setRegInsulin00(rs.getString("RegInsulin00"));
				rdo.setRegInsulin01(rs.getString("RegInsulin01"));
				rdo.setRegInsulin02(rs.getString("RegInsulin02"));
				rdo.setRegInsulin03(rs.getString("RegInsulin03"));
				rdo.setRegInsulin10(rs.getString("RegInsulin10"));
				rdo.setRegInsulin11(rs.getString("RegInsulin11"));
				rdo.setRegInsulin12(rs.getString("RegInsulin12"));
				rdo.setRegInsulin13(rs.getString("RegInsulin13"));
				rdo.setRegInsulin20(rs.getString("RegInsulin20"));
				rdo.setRegInsulin21(rs.getString("RegInsulin21"));
				rdo.setRegInsulin22(rs.getString("RegInsulin22"));
				rdo.setRegInsulin23(rs.getString("RegInsulin23"));
				rdo.setRegInsulin30(rs.getString("RegInsulin30"));
				rdo.setRegInsulin31(rs.getString("RegInsulin31"));
				rdo.setRegInsulin32(rs.getString("RegInsulin32"));
				rdo.setRegInsulin33(rs.getString("RegInsulin33"));
				rdo.setRegInsulin40(rs.getString("RegInsulin40"));
				rdo.setRegInsulin41(rs.getString("RegInsulin41"));
				rdo.setRegInsulin42(rs.getString("RegInsulin42"));
				rdo.setRegInsulin43(rs.getString("RegInsulin43"));
				rdo.setRegInsulin50(rs.getString("RegInsulin50"));
				rdo.setRegInsulin51(rs.getString("RegInsulin51"));
				rdo.setRegInsulin52(rs.getString("RegInsulin52"));
				rdo.setRegInsulin53(rs.getString("RegInsulin53"));
				rdo.setRegInsulin60(rs.getString("RegInsulin60"));
				rdo.setRegInsulin61(rs.getString("RegInsulin61"));
				rdo.setRegInsulin62(rs.getString("RegInsulin62"));
				rdo.setRegInsulin63(rs.getString("RegInsulin63"));
				rdo.setRegInsulin70(rs.getString("RegInsulin70"));
				rdo.setRegInsulin71(rs.getString("RegInsulin71"));
				rdo.setRegInsulin72(rs.getString("RegInsulin72"));
				rdo.setRegInsulin73(rs.getString("RegInsulin73"));
				rdo.setRegInsulin80(rs.getString("RegInsulin80"));
				rdo.setRegInsulin81(rs.getString("RegInsulin81"));
				rdo.setRegInsulin82(rs.getString("RegInsulin82"));
				rdo.setRegInsulin83(rs.getString("RegInsulin83"));
				rdo.setSyringe(rs.getInt("Syringe"));

				lstUIRDO.add(rdo);
			}
			// The list is passed as a raw ArrayList once all rows are read, and an empty table
			// still produces this call.
			WGFMapper.setWGFUserInterfaceData((ArrayList) lstUIRDO, "insert");
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle()
					.getString("25002"), e.getMessage());
		}
	}
}
