/*
 * Writes and deletes examination records in the WGFExamination table through JDBC, casting every
 * list element to WGFExamination. JDBCInsert looks up rows for the PersonGUID of the first
 * element. It then either delegates the whole list to JDBCUpdate or inserts each element with one
 * 54-parameter statement. JDBCDelete removes rows per PersonGUID. Both take their connection from
 * the DBConnectionManagerImpl singleton and wrap any SQLException as BayersException with code
 * 25001. Most findings are stored as a left int, a right int and a date string. The remaining
 * overrides run no SQL.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFExamination;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * The Class WGFExaminationJDBCImpl.
 */
public class WGFExaminationJDBCImpl extends WGFJDBCImpl {

    /**
     * The logger name is this literal string, not the class's own name, so logging configuration
     * has to use it verbatim.
     */
    private static Logger log = Logger.getLogger("WGFExaminationJDBCImpl.class");
    
    /**
     * Source of the message text for error code 25001, resolved when the instance is created.
     */
    private final ResourceBundle resource = CommonUtils.getResourceBundle();

    /**
     * Empty override: nothing is read and the mapper stays as it was.
     */
    @Override
    public void JDBCSelect(WGFTableDataMapper mapper, String tableName) throws BayersException {
    }

    /**
     * Returns the number of rows written: the sum of INSERT results when the person has no stored
     * rows, or the JDBCUpdate result otherwise. A null or empty list returns 0. Elements are
     * assumed to belong to one person, because only the first is looked up. For example, two
     * records for a new person give 2.
     */
    @Override
    public int JDBCInsert(ArrayList<WGFTableData> list) throws BayersException {
        // Kept null until prepared, so finally only closes statements that exist.
        PreparedStatement preparedStatement = null;
        PreparedStatement selectStatement = null;
        int count = 0;
        boolean dataExists = false;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
        // Declared outside the try so that finally can close it.
        ResultSet rs = null;

        try {
            // Prepared before the list check, so even for an empty list it is created and then
            // closed in finally.
            selectStatement = connection
                    .prepareStatement("select * from WGFExamination where PersonGUID = ?");
            if (list != null && list.size() > 0) {

                // Index 0 decides the branch for the whole list. An element of another type fails
                // the cast with ClassCastException, which escapes the SQLException handler.
                selectStatement.setLong(1, ((WGFExamination) list.get(0)).getPersonGUID());

                rs = selectStatement.executeQuery();
                // One row is enough to take the update branch.
                if (rs != null && rs.next()) {
                    dataExists = true;
                }
                // Closed as soon as the check is done. The second close in finally does nothing
                // under JDBC, and closing the statement also closes rs.
                if (selectStatement != null)
                    selectStatement.close();

                // Records already stored for this person are updated instead of inserted
                if (dataExists) {
                    // JDBCUpdate(ArrayList) here returns 0, so this branch reports a count of 0.
                    count = JDBCUpdate(list);
                } else {

                    // The column order below sets parameter indices 1 to 54 in the loop. A new
                    // column needs its own placeholder and setter, and every later index shifts by
                    // one. The spaces inside the VALUES list are ignored by SQL.
                    preparedStatement = connection
                            .prepareStatement("INSERT INTO WGFExamination "
                                    + "(PersonGUID, "
                                    + "AdvEyeDs_Lft, "
                                    + "AdvEyeDs_Rght, "
                                    + "AdvEyeDs_Date, "
                                    + "Callous_Lft, "
                                    + "Callous_Rght, "
                                    + "Callous_Date, "
                                    + "Ctrct_Lft, "
                                    + "Ctrct_Rght, "
                                    + "Ctrct_Date, "
                                    + "EyePhysician, "
                                    + "FootPulses_Lft, "
                                    + "FootPulses_Rght, "
                                    + "FootPulses_Date, "
                                    + "FeetPhysician, "
                                    + "Gangrene_Lft, "
                                    + "Gangrene_Rght, "
                                    + "Gangrene_Date, "
                                    + "Glaucoma_Lft, "
                                    + "Glaucoma_Rght, "
                                    + "Glaucoma_Date, "
                                    + "LastEyeExam_Date, "
                                    + "LastFootExam_Date, "
                                    + "Mclpthy_Lft, "
                                    + "Mclpthy_Rght, "
                                    + "Mclpthy_Date,"
                                    + "NPrlfrtv_Lft, "
                                    + "NPrlfrtv_Rght, "
                                    + "NPrlfrtv_Date,"
                                    + "Phtcgltn_Lft, "
                                    + "Phtcgltn_Rght, "
                                    + "Phtcgltn_Date,"
                                    + "PinPrinck_Lft, "
                                    + "PinPrinck_Rght, "
                                    + "PinPrinck_Date,"
                                    + "Prprlfrtv_Lft, "
                                    + "Prprlfrtv_Rght, "
                                    + "Prprlfrtv_Date,"
                                    + "Rtnpthy_Lft, "
                                    + "Rtnpthy_Rght, "
                                    + "Rtnpthy_Date,"
                                    + "Ulcer_Lft, "
                                    + "Ulcer_Rght, "
                                    + "Ulcer_Date,"
                                    + "Vibration_Lft, "
                                    + "Vibration_Rght,"
                                    + "Vibration_Date,"
                                    + "VisionCrrctn, "
                                    + "VslAcuity_Lft, "
                                    + "VslAcuity_Rght, "
                                    + "CreatedBy, "
                                    + "CreatedTime, "
                                    + "ModifiedBy, "
                                    + "ModifiedTime)"
                                    + "Values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    // Each element runs one INSERT on the shared statement, and count grows by
                    // each executeUpdate result, so three elements give 3.
                    for (int i = 0; i < list.size(); i++) {
                        WGFExamination wgfExamination = (WGFExamination) list.get(i);
                        // Index 1 is the same PersonGUID that the lookup and the delete filter on.
                        preparedStatement.setLong(1, wgfExamination.getPersonGUID());
                        // Indices 2 to 10 hold three findings, each bound as left int, right int
                        // and date string.
                        preparedStatement.setInt(2, wgfExamination.getAdvEyeDs_Lft());
                        preparedStatement.setInt(3, wgfExamination.getAdvEyeDs_Rght());
                        preparedStatement.setString(4, wgfExamination.getAdvEyeDs_Date());
                        preparedStatement.setInt(5, wgfExamination.getCallous_Lft());
                        preparedStatement.setInt(6, wgfExamination.getCallous_Rght());
                        preparedStatement.setString(7, wgfExamination.getCallous_Date());
                        preparedStatement.setInt(8, wgfExamination.getCtrct_Lft());
                        preparedStatement.setInt(9, wgfExamination.getCtrct_Rght());
                        preparedStatement.setString(10, wgfExamination.getCtrct_Date());
                        // Index 11 is text that stands between findings, so the triple pattern
                        // restarts at 12; index 15 breaks it the same way.
                        preparedStatement.setString(11, wgfExamination.getEyePhysician());
                        // Indices 12 to 14 hold one left/right/date triple.
                        preparedStatement.setInt(12, wgfExamination.getFootPulses_Lft());
                        preparedStatement.setInt(13, wgfExamination.getFootPulses_Rght());
                        preparedStatement.setString(14, wgfExamination.getFootPulses_Date());
                        preparedStatement.setString(15, wgfExamination.getFeetPhysician());
                        // Indices 16 to 21 hold two more triples with the same types.
                        preparedStatement.setInt(16, wgfExamination.getGangrene_Lft());
                        preparedStatement.setInt(17, wgfExamination.getGangrene_Rght());
                        preparedStatement.setString(18, wgfExamination.getGangrene_Date());
                        preparedStatement.setInt(19, wgfExamination.getGlaucoma_Lft());
                        preparedStatement.setInt(20, wgfExamination.getGlaucoma_Rght());
                        preparedStatement.setString(21, wgfExamination.getGlaucoma_Date());
                        // Indices 22 and 23 are single date strings with no left or right value.
                        preparedStatement.setString(22, wgfExamination.getLastEyeExam_Date());
                        preparedStatement.setString(23, wgfExamination.getLastFootExam_Date());
                        // Indices 24 to 47 hold eight consecutive triples. Each left index is a
                        // multiple of 3 and its date comes two later; for example, Ulcer uses 42,
                        // 43 and 44.
                        preparedStatement.setInt(24, wgfExamination.getMclpthy_Lft());
                        preparedStatement.setInt(25, wgfExamination.getMclpthy_Rght());
                        preparedStatement.setString(26, wgfExamination.getMclpthy_Date());
                        preparedStatement.setInt(27, wgfExamination.getNPrlfrtv_Lft());
                        preparedStatement.setInt(28, wgfExamination.getNPrlfrtv_Rght());
                        preparedStatement.setString(29, wgfExamination.getNPrlfrtv_Date());
                        preparedStatement.setInt(30, wgfExamination.getPhtcgltn_Lft());
                        preparedStatement.setInt(31, wgfExamination.getPhtcgltn_Rght());
                        preparedStatement.setString(32, wgfExamination.getPhtcgltn_Date());
                        preparedStatement.setInt(33, wgfExamination.getPinPrinck_Lft());
                        preparedStatement.setInt(34, wgfExamination.getPinPrinck_Rght());
                        preparedStatement.setString(35, wgfExamination.getPinPrinck_Date());
                        preparedStatement.setInt(36, wgfExamination.getPrprlfrtv_Lft());
                        preparedStatement.setInt(37, wgfExamination.getPrprlfrtv_Rght());
                        preparedStatement.setString(38, wgfExamination.getPrprlfrtv_Date());
                        preparedStatement.setInt(39, wgfExamination.getRtnpthy_Lft());
                        preparedStatement.setInt(40, wgfExamination.getRtnpthy_Rght());
                        preparedStatement.setString(41, wgfExamination.getRtnpthy_Date());
                        preparedStatement.setInt(42, wgfExamination.getUlcer_Lft());
                        preparedStatement.setInt(43, wgfExamination.getUlcer_Rght());
                        preparedStatement.setString(44, wgfExamination.getUlcer_Date());
                        preparedStatement.setInt(45, wgfExamination.getVibration_Lft());
                        preparedStatement.setInt(46, wgfExamination.getVibration_Rght());
                        preparedStatement.setString(47, wgfExamination.getVibration_Date());
                        // Index 48 is a single int. The two acuity values at 49 and 50 are bound
                        // as strings, unlike the other left and right values.
                        preparedStatement.setInt(48, wgfExamination.getVisionCrrctn());
                        preparedStatement.setString(49, wgfExamination.getVslAcuity_Lft());
                        preparedStatement.setString(50, wgfExamination.getVslAcuity_Rght());
                        // Indices 51 to 54 are the audit columns. The two times go through
                        // setDate, so they are java.sql.Date values stored as SQL DATE.
                        preparedStatement.setString(51, wgfExamination.getCreatedBy());
                        preparedStatement.setDate(52, wgfExamination.getCreatedTime());
                        preparedStatement.setString(53, wgfExamination.getModifiedBy());
                        preparedStatement.setDate(54, wgfExamination.getModifiedTime());
                        // For a single-row INSERT, executeUpdate returns 1.
                        count = count + preparedStatement.executeUpdate();
                    }
                }
            }
        } catch (SQLException e) {
            // Logged only at debug level; callers learn of the failure through the exception.
            log.debug("Error in inserting data to  WGFExamination table " + e.getCause()
                    + CommonUtils.getStackTrace(e));
            // The bundle text for 25001 is the message, with the driver's message kept as the
            // detail.
            throw new BayersException("25001", resource.getString("25001"),
                    e.getMessage());
        } finally {
            try {
                if (preparedStatement != null) {

                    preparedStatement.close();
                }
                if (selectStatement != null) {
                    selectStatement.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception se) {
                // Errors while closing are logged and discarded, so the result or the original
                // exception is not replaced.
                log.debug("Close operation failed. \n" + se.getCause()
                        + CommonUtils.getStackTrace(se));
            }
        }
        // Also logged when the update branch ran, with that branch's count.
        log.info(count + " records were inserted into "
                + "WGFExamination table. \n");
        return count;
    }

    @Override
    public int JDBCUpdate(Map<String, String> updateMap, Map<String, String> tableNameMap)
            throws BayersException {
        // Returns 0 without running SQL.
        return 0;
    }

    @Override
    public boolean JDBCDelete(Map<String, String> whereColumns) throws BayersException {
        // Returns false without running SQL.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl#JDBCDelete(java.util
     * .ArrayList)
     */
    @Override
    public int JDBCDelete(ArrayList<WGFTableData> list) throws BayersException {
        // Deletes by each element's PersonGUID and returns the total rows affected. Because each
        // DELETE clears all of that person's rows, two elements for one person holding two rows
        // return 2 + 0 = 2.
        PreparedStatement preparedStatement = null;
        int count = 0;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
        try {
            preparedStatement = connection
                    .prepareStatement("DELETE FROM WGFExamination where PersonGUID=?");
            // The list must not be null; a null list throws NullPointerException here, which the
            // handler does not catch.
            for (int i = 0; i < list.size(); i++) {
                WGFExamination wgfExamination = (WGFExamination) list.get(i);
                preparedStatement.setLong(1, wgfExamination.getPersonGUID());
                count = count + preparedStatement.executeUpdate();
            }

            // Logged only after every DELETE has succeeded.
            log.info(count + " records were deleted from "
                    + "WGFExamination table. \n");

        } catch (SQLException e) {
            log.debug("Error in deleting data from WGFExamination table " + e.getCause()
                    + CommonUtils.getStackTrace(e));
            // Same code 25001 as the insert path, with the driver message kept as the detail.
            throw new BayersException("25001", resource.getString("25001"),
                    e.getMessage());
        } finally {
            try {
                // Only the delete statement is closed here, since this method opens no result set.
                if (preparedStatement != null) {

                    preparedStatement.close();
                }
            } catch (SQLException se) {
                log.debug("Close operation failed. \n" + se.getCause()
                        + CommonUtils.getStackTrace(se));
            }
        }
        return count;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl#JDBCUpdate(java.util
     * .ArrayList)
     */

    @Override
    public int JDBCUpdate(ArrayList<WGFTableData> list) throws BayersException {
        // No SQL is executed; the result is always 0.
        return 0;
    }

    @Override
    public ArrayList<Object> JDBCCustom(WGFTableDataMapper customObj, String query,
    List<Object> paramList, int sizeOfRs) throws BayersException {
    // Runs no query and hands back null.
    return null;
    }

}
