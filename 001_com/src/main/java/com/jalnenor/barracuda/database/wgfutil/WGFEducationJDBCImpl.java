/*
 * Writes and deletes education records in the WGFEducation table through JDBC, casting each
 * element of the given list to WGFEducation. JDBCInsert checks whether rows already exist for the
 * PersonGUID of the first element. If they do, it delegates the list to JDBCUpdate; if not, it
 * inserts one row per element. JDBCDelete deletes by each element's PersonGUID. Connections come
 * from the DBConnectionManagerImpl singleton, and every SQLException is rethrown as
 * BayersException with code 25001. The other overrides perform no SQL.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFEducation;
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
 * The Class WGFEducationJDBCImpl.
 */
public class WGFEducationJDBCImpl extends WGFJDBCImpl implements IBarracudaConstants {

    /**
     * Named by a literal string rather than by the class object, so appender settings must match
     * this exact text.
     */
    private static Logger log = Logger.getLogger("WGFEducationJDBCImpl.class");
    
    /**
     * The bundle supplies the localized text for error code 25001.
     */
    private final ResourceBundle resource = CommonUtils.getResourceBundle();

    /**
     * Empty override: it neither queries nor fills the mapper.
     */
    @Override
    public void JDBCSelect(WGFTableDataMapper mapper, String tableName) throws BayersException {

    }

    /**
     * Returns the rows inserted, or the JDBCUpdate result when the first element's person already
     * has rows. A null or empty list returns 0. All elements are assumed to share that person,
     * because only index 0 is checked.
     */
    @Override
    public int JDBCInsert(ArrayList<WGFTableData> list) throws BayersException {
        // Both start as null so that finally closes only the statements that were actually
        // prepared.
        PreparedStatement preparedStatement = null, selectStatement = null;
        int count = 0;
        boolean dataExists = false;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
        ResultSet rs = null;

        try {
            // Prepared before the list check, so an empty list still creates this statement, which
            // finally releases.
            selectStatement = connection
                    .prepareStatement("select * from WGFEducation where PersonGUID = ?");

            if (list != null && list.size() > 0) {
                // Casting index 0 to WGFEducation throws ClassCastException for another record
                // type. That exception is not among those caught.
                selectStatement.setLong(1, ((WGFEducation) list.get(0)).getPersonGUID());

                rs = selectStatement.executeQuery();
                // Only existence matters, so one call to next() decides the branch.
                if (rs != null && rs.next()) {
                    dataExists = true;
                }
                // Released early once its answer is known. The repeat close in finally is a no-op
                // under JDBC.
                if (selectStatement != null)
                    selectStatement.close();

                // Records already stored for this person are updated instead of inserted
                if (dataExists) {
                    // This class's JDBCUpdate(ArrayList) returns 0, so this branch reports a count
                    // of 0.
                    count = JDBCUpdate(list);
                }

                else {
                    // The eleven columns here fix parameter indices 1 to 11 in the loop below; the
                    // order of the setters must follow them.
                    preparedStatement = connection.prepareStatement(
                            "INSERT INTO WGFEducation "
                            + "(PersonGUID, "
                            + "ClassName, "
                            + "LastAttended, "
                            + "NeedsReXiew, "
                            + "AttendAgainOn, "
                            + "Instructor, "
                            + "Topics, "
                            + "CreatedBy, "
                            + "CreatedTime, "
                            + "ModifiedBy, "
                            + "ModifiedTime)"
                            + "VALUES "
                            + "(?,?,?,?,?,?,?,?,?,?,?)");

                    // One INSERT per element on the same prepared statement; for example, four
                    // elements add 4 to count.
                    for (int i = 0; i < list.size(); i++) {
                        WGFEducation wgfEducation = (WGFEducation) list.get(i);
                        preparedStatement.setLong(1, wgfEducation.getPersonGUID());
                        // ClassName, LastAttended, NeedsReXiew, AttendAgainOn, Instructor and
                        // Topics are all bound as text, including the date-like ones.
                        preparedStatement.setString(2, wgfEducation.getClassName());
                        preparedStatement.setString(3, wgfEducation.getLastAttended());
                        preparedStatement.setString(4, wgfEducation.getNeedsReXiew());
                        preparedStatement.setString(5, wgfEducation.getAttendAgainOn());
                        preparedStatement.setString(6, wgfEducation.getInstructor());
                        preparedStatement.setString(7, wgfEducation.getTopics());
                        preparedStatement.setString(8, wgfEducation.getCreatedBy());
                        // setDate takes a java.sql.Date, so CreatedTime and ModifiedTime are
                        // stored as SQL DATE values.
                        preparedStatement.setDate(9, wgfEducation.getCreatedTime());
                        preparedStatement.setString(10, wgfEducation.getModifiedBy());
                        preparedStatement.setDate(11, wgfEducation.getModifiedTime());
                        count = count + preparedStatement.executeUpdate();
                    }
                }
            }
        } catch (SQLException e) {
            // Detail goes to the debug log; the caller gets only the wrapped exception.
            log.debug("Error in inserting data to  WGFEducation table " + e.getCause()
                    + CommonUtils.getStackTrace(e));
            // Code 25001 and its bundle text, with the driver message attached as detail.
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
                // Any close failure is logged and dropped, so the count or the original exception
                // still reaches the caller.
                log.debug("Close operation failed. \n" + se.getCause()
                        + CommonUtils.getStackTrace(se));
            }
        }
        // Also printed after the update branch, where it reports that branch's result.
        log.info(count + " records were inserted into "
                + "WGFEducation table. \n");
        return count;
    }

    @Override
    public int JDBCUpdate(Map<String, String> updateMap, Map<String, String> tableNameMap)
            throws BayersException {
        // Returns 0 without executing anything.
        return 0;
    }

    @Override
    public boolean JDBCDelete(Map<String, String> whereColumns) throws BayersException {
        // Returns false without executing anything.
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
        // Deletes by PersonGUID once per element and sums the affected rows; a null list is not
        // allowed. Repeated GUIDs count once, because the first DELETE already removed every row
        // for that person.
        PreparedStatement preparedStatement = null;
        int count = 0;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
        try {
            preparedStatement = connection
                    .prepareStatement("DELETE FROM WGFEducation where PersonGUID=?");
            for (int i = 0; i < list.size(); i++) {
                WGFEducation wgfEducation = (WGFEducation) list.get(i);
                preparedStatement.setLong(1, wgfEducation.getPersonGUID());
                count = count + preparedStatement.executeUpdate();
            }

            // Logged only when all deletes succeeded.
            log.info(count + " records were deleted from "
                    + "WGFEducation table. \n");

        } catch (SQLException e) {
            log.debug("Error in deleting data from WGFEducation table " + e.getCause()
                    + CommonUtils.getStackTrace(e));
            // Failures surface as BayersException with the same code that the insert path uses.
            throw new BayersException("25001", resource.getString("25001"),
                    e.getMessage());
        } finally {
            try {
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
        // No SQL is run; the result is always 0.
        return 0;
    }

    @Override
    public ArrayList<Object> JDBCCustom(WGFTableDataMapper customObj, String query,
    List<Object> paramList, int sizeOfRs) throws BayersException {
    // No query is executed, and callers receive null.
    return null;
    }

}
