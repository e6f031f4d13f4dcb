/*
 * Copies the rows of the Prescriptions table from a WGF connection into WGFPrescriptionDataObject
 * records tagged with the person GUID, the import time and workingDir. It then inserts them
 * together through the WGF data mapper, and SQL errors are logged and rethrown as BayersException.
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPrescriptionDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This class is used to insert data from WGF Prescription table into database
 * through WGFMapper
 * 
 */
public class WGFPrescriptionUtil extends WGFUtil {
	private static final Logger LOG = Logger.getLogger(WGFPrescriptionUtil.class);

	/**
	 * adaHash becomes the person GUID of each record and workingDir its created/modified-by value.
	 * Rows are only collected inside the loop, so an SQL error while reading inserts none of them.
	 */
	@Override
	public void importWGFTable(Connection conn, String adaHash,String workingDir ,String forDex) 
	throws SQLException, BayersException
	{
		try 
		{
			Statement statement = conn.createStatement();
			ResultSet rs = statement.executeQuery("SELECT * FROM Prescriptions");
			WGFPrescriptionDataObject wgfPrescriptionTemplate = new
			WGFPrescriptionDataObject();
			ArrayList<WGFPrescriptionDataObject> prescriptionDOList = new ArrayList<WGFPrescriptionDataObject>();
			WGFUserInterfaceDataMapper wgfPrescriptionMapper = WGFUserInterfaceDataMapper
			.getInstanceOf(wgfPrescriptionTemplate);
			WGFPrescriptionDataObject wgfPrescriptionDOTemp = null;

			while (rs.next()) 
			{

				// A fresh object per row, so each list entry keeps its own values.
				wgfPrescriptionDOTemp = new WGFPrescriptionDataObject();
				wgfPrescriptionDOTemp.setPersonGUID(adaHash);
				wgfPrescriptionDOTemp.setCreatedTime(new Date(new java.util.Date().getTime()));
				wgfPrescriptionDOTemp.setModifiedTime(new Date(new java.util.Date().getTime()));
				wgfPrescriptionDOTemp.setCreatedBy(workingDir);
				wgfPrescriptionDOTemp.setModifiedBy(workingDir);
				
				// Text columns that are SQL NULL are stored as empty strings, so records carry no
				// null Dose, Frequency, InsTypeRx or RxDate.
				String strDose=rs.getString("Dose");
				if (strDose!=null) {
					wgfPrescriptionDOTemp.setDose(strDose);
				} else {
					wgfPrescriptionDOTemp.setDose("");
				}

				String strFrequency=rs.getString("Frequency");
				if (strFrequency!=null) {
					wgfPrescriptionDOTemp.setFrequency(strFrequency);
				} else {
					wgfPrescriptionDOTemp.setFrequency("");
				}

				String strInsType =rs.getString("InsTypeRx");
				if (strInsType!=null) {
					wgfPrescriptionDOTemp.setInsTypeRx(strInsType);
				} else {
					wgfPrescriptionDOTemp.setInsTypeRx("");
				}
				// getInt returns 0 when InsulinRx is NULL.
				wgfPrescriptionDOTemp.setInsulinRX(rs.getInt("InsulinRx"));

				String strRxDate=rs.getString("RxDate");
				if (strRxDate!=null) {
					wgfPrescriptionDOTemp.setRxDate(strRxDate);
				} else {
					wgfPrescriptionDOTemp.setRxDate("");
				}

				prescriptionDOList.add(wgfPrescriptionDOTemp);// Add all the
				// record to the
				// list

			}
			// Inserting to the Database
			wgfPrescriptionMapper.setWGFUserInterfaceData((ArrayList) prescriptionDOList,"insert");
		} catch (SQLException se) {
			// Logged at debug level with the stack trace, then wrapped in a BayersException with
			// the same codes used by the patient-info and recommendations importers.
			LOG.debug(se.getCause()+CommonUtils.getStackTrace(se));
			throw new BayersException("25005",CommonUtils.getResourceBundle()
					.getString("25002"),se.getMessage());

		}

	}

}
