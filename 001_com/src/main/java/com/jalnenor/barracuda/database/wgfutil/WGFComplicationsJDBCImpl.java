/*
 * Writes and deletes a person's complication records in the WGFComplications table through JDBC,
 * casting each list element to WGFComplications. JDBCInsert queries by the PersonGUID of the first
 * element, then either hands the whole list to JDBCUpdate or inserts every element. JDBCDelete
 * removes rows one PersonGUID at a time. Both methods take their connection from the
 * DBConnectionManagerImpl singleton and turn any SQLException into a BayersException with code
 * 25001. The map-based update and delete, JDBCSelect and JDBCCustom do no database work.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFComplications;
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
 * The Class WGFComplicationsJDBCImpl.
 */
public class WGFComplicationsJDBCImpl extends WGFJDBCImpl implements IBarracudaConstants {

    /**
     * The logger is looked up by this literal string, so log configuration must use exactly this
     * name, including the .class suffix.
     */
    private static Logger log = Logger.getLogger("WGFComplicationsJDBCImpl.class");
    
    /**
     * Supplies the message text for error code 25001; it is loaded once for each instance.
     */
    private final ResourceBundle resource = CommonUtils.getResourceBundle();

    /**
     * The body is empty, so no rows are read and the mapper is left unchanged.
     */
    @Override
    public void JDBCSelect(WGFTableDataMapper mapper, String tableName) throws BayersException {
    }

    /**
     * Returns the number of rows written: the sum of the INSERT results, or the JDBCUpdate result
     * when the person already has rows. The list should hold records of one person, because only
     * its first element is checked. For example, two records for a person with no stored rows give
     * a count of 2.
     */
    @Override
    public int JDBCInsert(ArrayList<WGFTableData> list) throws BayersException {
        PreparedStatement preparedStatement = null;
        PreparedStatement selectStatement = null;
        int count = 0;
        boolean dataExists = false;
        ResultSet rs = null;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
        try {
            // Prepared before the list is checked, so even a null or empty list prepares it;
            // finally closes it, and the method returns 0.
            selectStatement = connection
                    .prepareStatement("select * from WGFComplications where PersonGUID = ?");
            if (list != null && list.size() > 0) {
                // A first element that is not a WGFComplications throws ClassCastException, which
                // the SQLException handler does not catch.
                selectStatement.setLong(1, ((WGFComplications) list.get(0)).getPersonGUID());
                rs = selectStatement.executeQuery();
                // A single matching row is enough, so next() is called only once.
                if (rs != null && rs.next()) {
                    dataExists = true;
                }
                // Closed as soon as its answer is known. Closing it again in finally has no effect
                // under JDBC, and closing a statement also closes its result set.
                if (selectStatement != null)
                    selectStatement.close();

                // Records already stored for this person are updated instead of inserted
                if (dataExists)
                    count = JDBCUpdate(list);
                else {

                    // The setter indices in the loop follow this column order, so adding a column
                    // needs a new placeholder and a matching setter.
                    preparedStatement = connection.prepareStatement(
                            "INSERT INTO WGFComplications "
                                    + "(PersonGUID, " + "Compdate, "
                                    + "CompType, " + "CreatedBy, "
                                    + "CreatedTime, " + "ModifiedBy, "
                                    + "ModifiedTime) " + "VALUES " + "(?,?,?,?,?,?,?)");
                        // Each element runs one INSERT on the same statement, so three elements
                        // give a count of 3.
                        for (int i = 0; i < list.size(); i++) {
                            WGFComplications wgfComplications = (WGFComplications) list.get(i);
    
                            preparedStatement.setLong(1, wgfComplications.getPersonGUID());
                            // Compdate is bound as text. CreatedTime and ModifiedTime go through
                            // setDate, so they are java.sql.Date values stored as SQL DATE.
                            preparedStatement.setString(2, wgfComplications.getCompDate());
                            preparedStatement.setInt(3, wgfComplications.getCompType());
                            preparedStatement.setString(4, wgfComplications.getCreatedBy());
                            preparedStatement.setDate(5, wgfComplications.getCreatedTime());
                            preparedStatement.setString(6, wgfComplications.getModifiedBy());
                            preparedStatement.setDate(7, wgfComplications.getModifiedTime());
                            count = count + preparedStatement.executeUpdate();
                        }
                }
            }
        } catch (SQLException e) {
            // Logged only at debug level; the caller sees only the BayersException.
            log.debug("Error in inserting data to WGFComplications table " + e.getCause()
                    + CommonUtils.getStackTrace(e));
            // The bundle text for 25001 becomes the message and the driver's message becomes the
            // detail. The delete path uses the same code.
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
                // Close failures are logged and then dropped, so they never replace the returned
                // count or the exception already thrown.
                log.debug("Close operation failed. \n" + se.getCause()
                        + CommonUtils.getStackTrace(se));
            }
        }
        // Logged on both branches, so on the update branch it reports the JDBCUpdate count.
        log.info(count + " records were inserted into " + "WGFComplications table. \n");
        return count;
    }

    @Override
    public int JDBCUpdate(Map<String, String> updateMap, Map<String, String> tableNameMap)
            throws BayersException {
        // Returns 0 without touching the database.
        return 0;
    }

    @Override
    public boolean JDBCDelete(Map<String, String> whereColumns) throws BayersException {
        // Returns false without deleting anything.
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
        // Runs one DELETE by PersonGUID for each element and adds up the affected rows; the list
        // must not be null. Each DELETE removes all of that person's rows, so three elements for a
        // person with three stored rows give 3 + 0 + 0 = 3.
        PreparedStatement preparedStatement = null;
        int count = 0;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
        try {
            preparedStatement = connection
                    .prepareStatement("DELETE FROM WGFComplications where PersonGUID=?");

            for (int i = 0; i < list.size(); i++) {
                WGFComplications wgfComplications = (WGFComplications) list.get(i);
                preparedStatement.setLong(1, wgfComplications.getPersonGUID());
                count = count + preparedStatement.executeUpdate();
            }

            // Reached only if every DELETE succeeded.
            log.info(count + " records were deleted from " + "WGFComplications table. \n");

        } catch (SQLException e) {
            log.debug("Error in deleting data from WGFComplications table " + e.getCause()
                    + CommonUtils.getStackTrace(e));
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
    public int JDBCUpdate(ArrayList<WGFTableData> wgftableData) throws BayersException {
        // Runs no SQL and returns 0, which is the count JDBCInsert reports for a person who
        // already has rows.
        int result = 0;
        return result;
    }

    @Override
    public ArrayList<Object> JDBCCustom(WGFTableDataMapper customObj, String query,
            List<Object> paramList, int sizeOfRs) throws BayersException {
        // Runs no query and returns null instead of a list.
        return null;
    }

}
