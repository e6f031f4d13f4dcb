/*
 * Reads every row of the Examinations table and turns each into an examination data object tied to
 * the given person and user, then passes the full list to the mapper in one call with the "insert"
 * operation. Most findings come as triples: a date text column plus left and right integer
 * columns, named "<Name>_Date", "<Name>_Lft" and "<Name>_Rght". Text columns are turned from SQL
 * NULL into an empty string, while integer columns rely on ResultSet.getInt, which returns 0 for
 * NULL. Only SQLException is caught; it is logged at debug level and rethrown as a BayersException
 * with code "25005".
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFExaminationDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFExaminationsUtil extends WGFUtil implements
		IBarracudaConstants {

	/****
	 * Class log handler
	 */
	private static final Logger LOG = Logger
			.getLogger(WGFExaminationsUtil.class);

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
			ResultSet rs = stmt.executeQuery("SELECT * FROM Examinations");

			// The list is typed as Object because it is later handed over as a raw ArrayList;
			// every element added below is an examination data object.
			List<Object> lstUIRDO = new ArrayList<Object>();
			// The mapper is looked up with a fresh, empty data object of the examination type;
			// that instance is not added to the list.
			WGFUserInterfaceDataMapper WGFMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(new WGFExaminationDataObject());
			WGFExaminationDataObject rdo = null;

			// One data object is built per source row; with no rows the loop is skipped and the
			// mapper still receives an empty list.
			while (rs.next()) {
				rdo = new WGFExaminationDataObject();
				// Map populate UI retrieved data object with ResultSet Data
				rdo.setPersonGUID(personGuid);
				// Audit fields are filled before any column is read; the two timestamps come from
				// separate clock reads, so they can differ slightly.
				rdo.setCreatedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setModifiedTime(new java.sql.Date(new java.util.Date()
						.getTime()));
				rdo.setCreatedBy(userid);
				rdo.setModifiedBy(userid);

				// Advanced Eye Disease
				String advEyeDsDate = rs.getString("AdvEyeDs_Date");
				// A NULL date becomes "" so that every date field holds a string; for example, a
				// row with AdvEyeDs_Date NULL and AdvEyeDs_Lft NULL yields "" and 0.
				if (advEyeDsDate != null) {
					rdo.setAdvEyeDs_Date(advEyeDsDate);
				} else {
					rdo.setAdvEyeDs_Date("");
				}
				rdo.setAdvEyeDs_Lft(rs.getInt("AdvEyeDs_Lft"));
				rdo.setAdvEyeDs_Rght(rs.getInt("AdvEyeDs_Rght"));

				// Callous
				String callousDate = rs.getString("Callous_Date");
				if (callousDate != null) {
					rdo.setCallous_Date(callousDate);
				} else {
					rdo.setCallous_Date("");
				}
				rdo.setCallous_Lft(rs.getInt("Callous_Lft"));
				rdo.setCallous_Rght(rs.getInt("Callous_Rght"));

				// Contracture
				String ctrctDate = rs.getString("Ctrct_Date");
				if (ctrctDate != null) {
					rdo.setCtrct_Date(ctrctDate);
				} else {
					rdo.setCtrct_Date("");
				}
				rdo.setCtrct_Lft(rs.getInt("Ctrct_Lft"));
				rdo.setCtrct_Rght(rs.getInt("Ctrct_Rght"));

				// The physician columns have no left or right companions and are only changed from
				// NULL to "".
				String eyePhysician = rs.getString("EyePhysician");
				if (eyePhysician != null) {
					rdo.setEyePhysician(eyePhysician);
				} else {
					rdo.setEyePhysician("");
				}

				String feetPhysician = rs.getString("FeetPhysician");
				if (feetPhysician != null) {
					rdo.setFeetPhysician(feetPhysician);
				} else {
					rdo.setFeetPhysician("");
				}

				String footPulsesDate = rs.getString("FootPulses_Date");
				if (footPulsesDate != null) {
					rdo.setFootPulses_Date(footPulsesDate);
				} else {
					rdo.setFootPulses_Date("");
				}
				rdo.setFootPulses_Lft(rs.getInt("FootPulses_Lft"));
				rdo.setFootPulses_Rght(rs.getInt("FootPulses_Rght"));

				String gangreneDate = rs.getString("Gangrene_Date");
				if (gangreneDate != null) {
					rdo.setGangrene_Date(gangreneDate);
				} else {
					rdo.setGangrene_Date("");
				}
				// Gangrene reads its right column before its left; the order has no effect because
				// each getInt call names its column.
				rdo.setGangrene_Rght(rs.getInt("Gangrene_Rght"));
				rdo.setGangrene_Lft(rs.getInt("Gangrene_Lft"));

				String glaucomaDate = rs.getString("Glaucoma_Date");
				if (glaucomaDate != null) {
					rdo.setGlaucoma_Date(glaucomaDate);
				} else {
					rdo.setGlaucoma_Date("");
				}

				rdo.setGlaucoma_Lft(rs.getInt("Glaucoma_Lft"));
				rdo.setGlaucoma_Rght(rs.getInt("Glaucoma_Rght"));

				// The last-exam dates are standalone text columns with the same empty-string
				// default.
				String lastEyeExamDate = rs.getString("LastEyeExam_Date");
				if (lastEyeExamDate != null) {
					rdo.setLastEyeExam_Date(lastEyeExamDate);
				} else {
					rdo.setLastEyeExam_Date("");
				}

				String lastFootExamDate = rs.getString("LastFootExam_Date");
				if (lastFootExamDate != null) {
					rdo.setLastFootExam_Date(lastFootExamDate);
				} else {
					rdo.setLastFootExam_Date("");
				}

				String mclpthyDate = rs.getString("Mclpthy_Date");
				if (mclpthyDate != null) {
					rdo.setMclpthy_Date(mclpthyDate);
				} else {
					rdo.setMclpthy_Date("");
				}
				rdo.setMclpthy_Lft(rs.getInt("Mclpthy_Lft"));
				rdo.setMclpthy_Rght(rs.getInt("Mclpthy_Rght"));

				String nPrlfrtvDate = rs.getString("NPrlfrtv_Date");
				if (nPrlfrtvDate != null) {
					rdo.setNPrlfrtv_Date(nPrlfrtvDate);
				} else {
					rdo.setNPrlfrtv_Date("");
				}
				rdo.setNPrlfrtv_Lft(rs.getInt("NPrlfrtv_Lft"));
				rdo.setNPrlfrtv_Rght(rs.getInt("NPrlfrtv_Rght"));

				String phtcgltnDate = rs.getString("Phtcgltn_Date");
				if (phtcgltnDate != null) {
					rdo.setPhtcgltn_Date(phtcgltnDate);
				} else {
					rdo.setPhtcgltn_Date("");
				}
				rdo.setPhtcgltn_Lft(rs.getInt("Phtcgltn_Lft"));
				rdo.setPhtcgltn_Rght(rs.getInt("Phtcgltn_Rght"));

				String pinPrinckDate = rs.getString("PinPrinck_Date");
				if (pinPrinckDate != null) {
					rdo.setPinPrinck_Date(pinPrinckDate);
				} else {
					rdo.setPinPrinck_Date("");
				}
				rdo.setPinPrinck_Lft(rs.getInt("PinPrinck_Lft"));
				rdo.setPinPrinck_Rght(rs.getInt("PinPrinck_Rght"));

				String prprlfrtvDate = rs.getString("Prprlfrtv_Date");
				if (prprlfrtvDate != null) {
					rdo.setPrprlfrtv_Date(prprlfrtvDate);
				} else {
					rdo.setPrprlfrtv_Date("");
				}

				rdo.setPrprlfrtv_Lft(rs.getInt("Prprlfrtv_Lft"));
				rdo.setPrprlfrtv_Rght(rs.getInt("Prprlfrtv_Rght"));

				String rtnpthyDate = rs.getString("Rtnpthy_Date");
				if (rtnpthyDate != null) {
					rdo.setRtnpthy_Date(rtnpthyDate);
				} else {
					rdo.setRtnpthy_Date("");
				}
				rdo.setRtnpthy_Lft(rs.getInt("Rtnpthy_Lft"));
				rdo.setRtnpthy_Rght(rs.getInt("Rtnpthy_Rght"));

				String ulcerDate = rs.getString("Ulcer_Date");
				if (ulcerDate != null) {
					rdo.setUlcer_Date(ulcerDate);
				} else {
					rdo.setUlcer_Date("");
				}
				rdo.setUlcer_Lft(rs.getInt("Ulcer_Lft"));
				rdo.setUlcer_Rght(rs.getInt("Ulcer_Rght"));

				String vibrationDate = rs.getString("Vibration_Date");
				if (vibrationDate != null) {
					rdo.setVibration_Date(vibrationDate);
				} else {
					rdo.setVibration_Date("");
				}
				rdo.setVibration_Lft(rs.getInt("Vibration_Lft"));
				rdo.setVibration_Rght(rs.getInt("Vibration_Rght"));

				// VisionCrrctn is a single integer with no date or side, so NULL reads as 0.
				rdo.setVisionCrrctn(rs.getInt("VisionCrrctn"));

				// Visual acuity is kept as text for each side rather than as integers, and each
				// side defaults to "" on its own.
				String vslAcuityLft = rs.getString("VslAcuity_Lft");
				if (vslAcuityLft != null) {
					rdo.setVslAcuity_Lft(vslAcuityLft);
				} else {
					rdo.setVslAcuity_Lft("");
				}
				String vslAcuityRght = rs.getString("VslAcuity_Rght");
				if (vslAcuityRght != null) {
					rdo.setVslAcuity_Rght(vslAcuityRght);
				} else {
					rdo.setVslAcuity_Rght("");
				}

				lstUIRDO.add(rdo);
			}
			// Rows reach the mapper only after the whole result set has been read, so an
			// SQLException in the middle of the loop means none of the rows are handed over.
			WGFMapper.setWGFUserInterfaceData((ArrayList) lstUIRDO, "insert");

		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle()
					.getString("25002"), e.getMessage());
		}
	}
}
