/*
 * Copies the rows of the Recommendations table from a WGF connection into
 * WGFRecommendationsDataObject records tagged with the person GUID, the import time and
 * workingDir. It then inserts them in one call through the WGF data mapper, and SQL errors are
 * logged and rethrown as BayersException.
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRecommendationsDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This class is used to insert data from WGF Recommendations table into
 * database through WGFMapper
 */
public class WGFRecommendationsUtil extends WGFUtil {
	private static final Logger LOG = Logger.getLogger(WGFEducationUtil.class);
	/**
	 * adaHash becomes each record's person GUID and workingDir its created/modified-by value. The
	 * records are inserted only after the whole result set has been read.
	 */
	@Override
	public void importWGFTable(Connection conn, String adaHash,String workingDir,String forDex) 
	throws SQLException, BayersException {
		try {
			Statement statement = conn.createStatement();
			ResultSet rs = statement.executeQuery("SELECT * FROM Recommendations");
			WGFUserInterfaceDataMapper wgfRecommendationsMapper = WGFUserInterfaceDataMapper
			.getInstanceOf(new WGFRecommendationsDataObject());
			ArrayList<WGFRecommendationsDataObject> recommendationsDOList = new ArrayList<WGFRecommendationsDataObject>();
			WGFRecommendationsDataObject wgfRecommendationsDOTemp = null;

			while (rs.next()) {
				wgfRecommendationsDOTemp = new WGFRecommendationsDataObject();

				wgfRecommendationsDOTemp.setPersonGUID(adaHash);
				wgfRecommendationsDOTemp.setCreatedTime(new Date(new java.util.Date().getTime()));
				wgfRecommendationsDOTemp.setModifiedTime(new Date(new java.util.Date().getTime()));
				wgfRecommendationsDOTemp.setCreatedBy(workingDir);
				wgfRecommendationsDOTemp.setModifiedBy(workingDir);

				// getInt yields 0 for a NULL Outcome.
				wgfRecommendationsDOTemp.setOutcome(rs.getInt("Outcome"));

				// Null dates and recommendation text become empty strings, so stored records hold
				// no null in these columns.
				String strOutcomeDate=rs.getString("OutcomeDate");
				if (strOutcomeDate!=null) {
					wgfRecommendationsDOTemp.setOutcomeDate(strOutcomeDate);
				} else {
					wgfRecommendationsDOTemp.setOutcomeDate("");
				}

				String strRecDate=rs.getString("RecDate");
				if (strRecDate!=null) {
					wgfRecommendationsDOTemp.setRecDate(strRecDate);
				} else {
					wgfRecommendationsDOTemp.setRecDate("");
				}

				String strRecommendations=rs.getString("Recommendation");
				if (strRecommendations!=null) {
					wgfRecommendationsDOTemp.setRecommendation(strRecommendations);
				} else {
					wgfRecommendationsDOTemp.setRecommendation("");
				}

				recommendationsDOList.add(wgfRecommendationsDOTemp);
			}

			wgfRecommendationsMapper.setWGFUserInterfaceData((ArrayList) recommendationsDOList,	"insert");
		} catch (SQLException se) {
			// The cause and stack trace go to the debug log before the error is wrapped with codes
			// 25005 and 25002 and the original message.
			LOG.debug(se.getCause()+CommonUtils.getStackTrace(se));
			throw new BayersException("25005",CommonUtils.getResourceBundle()
					.getString("25002"),se.getMessage());

		}

	}

}
