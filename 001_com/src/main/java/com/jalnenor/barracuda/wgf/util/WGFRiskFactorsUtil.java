/*
 * Copies every row of a WGF database's RiskFactors table into risk factor objects tagged with the
 * given person GUID and user. It then inserts them all in one call through the WGF mapper. Nothing
 * is written until every row has been read, so a read failure happens before the insert; the
 * resulting SQLException is logged and rethrown as a BayersException.
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRiskFactorsDataObject;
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
public class WGFRiskFactorsUtil extends WGFUtil {

	private static final Logger LOG = Logger.getLogger(WGFRiskFactorsUtil.class);

	/**
	 * This implemented methods is used to import the Risk Factors type of data from WGF database file.
	 * @param con  -- database connection
	 * @param personGuid -- GUID of person to which data gets associated
	 * @param loggedInUser -- person who is logged in
	 * @throws SQLException 
	 * @throws BayersException 
	 */
	public void importWGFTable(Connection con, String personGuid, String loggedInUser,String fileName) throws SQLException, BayersException {
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM RiskFactors");
			WGFUserInterfaceDataMapper wgfUserInterfaceDataMapper = WGFUserInterfaceDataMapper.getInstanceOf(new WGFRiskFactorsDataObject());
			WGFRiskFactorsDataObject wgfRiskFactorsDataObject = null;
			List<WGFRiskFactorsDataObject> riskFactorList = new ArrayList<WGFRiskFactorsDataObject>();
			while (rs.next()) {
				wgfRiskFactorsDataObject = new WGFRiskFactorsDataObject();
				wgfRiskFactorsDataObject.setPersonGUID(personGuid);
				// The created and modified times are both set to the current moment, as
				// java.sql.Date values.
				wgfRiskFactorsDataObject.setCreatedTime(new Date(
						new java.util.Date().getTime()));
				wgfRiskFactorsDataObject.setModifiedTime(new Date(
						new java.util.Date().getTime()));
				wgfRiskFactorsDataObject.setCreatedBy(loggedInUser);
				wgfRiskFactorsDataObject.setModifiedBy(loggedInUser);
				// Integer columns are read with getInt, which returns 0 for SQL NULL, so a missing
				// flag, count or unit is stored as 0.
				wgfRiskFactorsDataObject.setAlcoholComsumption(rs.getInt("AlcoholComsumption"));
				String bmi = rs.getString("BMI");
				// The free-text columns BMI, Height, Other and Weight turn null into an empty
				// string; Obesity is passed through as read, null included.
				if (bmi != null) {
					wgfRiskFactorsDataObject.setBMI(bmi);
				} else {
					wgfRiskFactorsDataObject.setBMI("");
				}
				wgfRiskFactorsDataObject.setCardiovascular(rs.getInt("Cardiovascular"));
				wgfRiskFactorsDataObject.setCigarettesPerDay(rs.getInt("CigarettesPerDay"));
				wgfRiskFactorsDataObject.setDiabetes(rs.getInt("Diabetes"));
				wgfRiskFactorsDataObject.setDiabetesType2(rs.getInt("DiabetesType2"));
				wgfRiskFactorsDataObject.setDrinksAlcohol(rs.getInt("DrinksAlcohol"));
				wgfRiskFactorsDataObject.setDrugAbuse(rs.getInt("DrugAbuse"));
				wgfRiskFactorsDataObject.setExercise(rs.getInt("Exercise"));
				String height = rs.getString("Height");
				if (height != null) {
					wgfRiskFactorsDataObject.setHeight(height);
				} else {
					wgfRiskFactorsDataObject.setHeight("");
				}
				wgfRiskFactorsDataObject.setHeightUnit(rs.getInt("HeightUnit"));
				wgfRiskFactorsDataObject.setHyperlipidemia(rs.getInt("Hyperlipidemia"));
				wgfRiskFactorsDataObject.setHypertension(rs.getInt("Hypertension"));
				wgfRiskFactorsDataObject.setObesity(rs.getString("Obesity"));
				String other = rs.getString("Other");
				if (other != null) {
					wgfRiskFactorsDataObject.setOther(other);
				} else {
					wgfRiskFactorsDataObject.setOther("");
				}
				wgfRiskFactorsDataObject.setSmoker(rs.getInt("Smoker"));
				String weight = rs.getString("Weight");
				if (weight != null) {
					wgfRiskFactorsDataObject.setWeight(weight);
				} else {
					wgfRiskFactorsDataObject.setWeight("");
				}
				wgfRiskFactorsDataObject.setWeightUnit(rs.getInt("WeightUnit"));

				riskFactorList.add(wgfRiskFactorsDataObject);
			}
			// The whole list is inserted in one call after the loop; an empty table still makes
			// the call, with an empty list.
			wgfUserInterfaceDataMapper.setWGFUserInterfaceData((ArrayList) riskFactorList,
					"insert");
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			// Wraps the exception the same way the other WGF importers do: code 25005, the bundle
			// text for 25002, and the original message.
			throw new BayersException("25005",
					CommonUtils.getResourceBundle().getString(
							"25002"), e.getMessage());

		}
	}

}
