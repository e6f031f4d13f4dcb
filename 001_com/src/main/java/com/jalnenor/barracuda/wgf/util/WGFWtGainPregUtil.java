package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFWtGainPregDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This class contains the methods to process weight gain data.
 * Its extends WGFUtil
 */
public class WGFWtGainPregUtil extends WGFUtil{
    /** logger instance. */
    private static final Logger LOG = Logger.getLogger(WGFWtGainPregUtil.class);

    /**
     * This method is used to Import WGF table.
     * @param conn Connection instance
     * @param personGuid to set the person GUID
     * @param user String User logged in.
     * @param archivalPath Path to archive
     * @throws SQLException If there is any db related error
     * @throws BayersException If there is any kind of error
     */
    @Override
    public void importWGFTable(Connection conn, String personGuid, String user, String archivalPath)
            throws SQLException, BayersException {        
        // The statement and result set are not closed here; only SQLException is caught, and it is
        // rethrown as BayersException.
        try {
            Statement stmtObject = conn.createStatement();
            ResultSet rs = stmtObject.executeQuery("SELECT * FROM WtGainPreg");
            LOG.info("Resultset:: " + rs);
            WGFUserInterfaceDataMapper wgfUserInterfaceDataMapper = WGFUserInterfaceDataMapper.getInstanceOf(new WGFWtGainPregDataObject());
            
            ArrayList wtGainPregList = new ArrayList<>();      

            // one data object per row
            while (rs.next()) {
                WGFWtGainPregDataObject wgfWtGainPregData = new WGFWtGainPregDataObject();
                wgfWtGainPregData.setPersonGUID(personGuid);
                // Created and modified times come from the clock on each row, so rows of one
                // import may differ slightly; java.sql.Date carries the date part for storage.
                wgfWtGainPregData.setCreatedTime(new java.sql.Date(new java.util.Date().getTime()));
                wgfWtGainPregData.setModifiedTime(new java.sql.Date(new java.util.Date().getTime()));
                wgfWtGainPregData.setCreatedBy(user);
                wgfWtGainPregData.setModifiedBy(user);
                wgfWtGainPregData.setWtdate(rs.getString("WtDate"));
                // The Weight column goes into the wtType field of the data object.
                wgfWtGainPregData.setWtType(rs.getString("Weight"));
                wtGainPregList.add(wgfWtGainPregData);
            }
            // All rows are passed in one call after the loop; with an empty table an empty list is
            // passed.
            wgfUserInterfaceDataMapper.setWGFUserInterfaceData(wtGainPregList, "insert");

        } catch (SQLException sqle) {
            // The cause is logged at debug level only, so a failure shows just the rethrown code
            // in normal logs.
            LOG.debug(sqle.getCause() + CommonUtils.getStackTrace(sqle));
            throw new BayersException("25005",
                    CommonUtils.getResourceBundle().getString("25002"), sqle.getMessage());
        }
    }
}
