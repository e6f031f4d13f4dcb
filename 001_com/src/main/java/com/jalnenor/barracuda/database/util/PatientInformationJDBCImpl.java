/*
 * Reads and writes rows of the Patient_Information table over connections taken from the
 * DBConnectionManagerImpl singleton. A select runs a plain or conditioned query and hands the
 * result set to a TableDataMapper. An insert first probes each record's PersonGUID, sends records
 * already stored to the list update, and inserts the rest with all 25 columns. The list update
 * writes the full column set for records that have a first name, or falls back to a flag-only
 * update. Deletes go by PersonGUID, and custom mode 1 finds other patients by name and stores them
 * on the mapper. SQLExceptions are rethrown with key 25001 and that key's text from the resource
 * bundle.
 */
package com.jalnenor.barracuda.database.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class PatientInformationJDBCImpl extends JDBCImpl implements IBarracudaConstants {
  public static Logger log = Logger.getLogger("PatientInformationJDBCImpl.class");
  /**
   * Supplies the message text for error key 25001, which every catch block in this class uses.
   */
  ResourceBundle resource = CommonUtils.getResourceBundle();

  @Override
  public void JDBCSelect(TableDataMapper dataMapper, String strCondition) throws BayersException {
    Connection con = null;
    Statement stmt = null;
    ResultSet rs = null;
    String select_stmt = "";
    // If no connection is returned, the method does nothing and the mapper receives no data.
    con = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
    if (con != null) {
      try {
        stmt = con.createStatement();

        // The condition is appended verbatim after "where"; for example, "PersonGUID = 5" yields
        // "Select * from Patient_Information where PersonGUID = 5".
        if (strCondition != null) {
          select_stmt = "Select * from Patient_Information where " + strCondition;
        } else {
          select_stmt = "Select * from Patient_Information";
        }
        rs = stmt.executeQuery(select_stmt);
        // The mapper must read the rows inside this call, because the finally block closes the
        // statement and result set right after.
        dataMapper.setTableData(rs);

      } catch (SQLException e) {
        // The full SQL and stack trace go only to the debug log; the thrown exception carries just
        // the driver message.
        log.debug(select_stmt + " failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
        throw new BayersException("25001", resource.getString("25001"),
            e.getMessage());

      } finally {
        try {
          // The statement is closed before its result set; under JDBC, closing a statement also
          // closes its current result set.
          if (stmt != null)
            stmt.close();
          if (rs != null)
            rs.close();
        } catch (SQLException e) {
          log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
        }
      }

    }
  }

  @Override
  public int JDBCUpdate(Map<String, String> map, Map<String, String> conditionMap)
      throws BayersException {
    return 0;
  }

  @Override
  public boolean JDBCDelete(Map<String, String> map) throws BayersException {
    return true;
  }

  @Override
  public int JDBCInsert(ArrayList<TableData> tableDataList) throws BayersException {

    int flag = 0;
    PreparedStatement ps = null;
    Connection con = null;
    ResultSet rsltSet = null;

    int size = 0;
    con =
        DBConnectionManagerImpl.getInstance()
            .openDatabaseConnection();

    try {
      // Records whose PersonGUID already has a row go to existingList, the rest to newList, so one
      // call can both update and insert.
      ArrayList<TableData> existingList = new ArrayList<TableData>();
      ArrayList<TableData> newList = new ArrayList<TableData>();
      // Only whether the probe returns any row matters; the selected columns are never read.
      ps =
          con.prepareStatement("select * from Patient_Information where PersonGUID = ?");
      for (TableData tableData : tableDataList) {
        // Every element is cast to PatientInformation, so any other TableData subtype fails here
        // with a ClassCastException.
        ps.setLong(1, ((PatientInformation) tableData).getPersonGUID());
        rsltSet = ps.executeQuery();
        if (null != rsltSet && rsltSet.next()) {
          existingList.add(tableData);
        } else {
          newList.add(tableData);
        }
        // Closing each probe result before the next iteration means at most one result set is open
        // per pass.
        if (rsltSet != null) {
          rsltSet.close();
        }
      }

      // The probe statement is closed before ps is reassigned, so the finally block only needs to
      // close the insert statement.
      ps.close();
      // an existing person is updated instead of inserted
      if (!existingList.isEmpty()) {
        // size starts from the update count and insert counts are added to it. For example, 2
        // existing and 3 new records that each hit one row return 5.
        size = JDBCUpdate(existingList);
      }
      if (!newList.isEmpty()) {
        // The column list and placeholder indexes 1 to 25 must stay in the same order; every
        // setter below binds by position.
        ps =
            con.prepareStatement("INSERT INTO Patient_Information (PersonGUID, FirstName, LastName, Address1, Address2, City, State, ZipCode, Country, HomePhone, MobilePhone, EmergencyContact, EmergencyPhone, PhysicainsName, PhysicainsPhone, DateOfBirth, Gender, Diabetes, ID_Number, CreatedBy, ModifiedBy, CreatedTime, ModifiedTime,IsGLobalBG, IsGlobalTP) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        for (int i = 0; i < newList.size(); i++) {
          PatientInformation patInfo =
              (PatientInformation) newList.get(i);
          ps.setLong(1, patInfo.getPersonGUID());
          ps.setString(2, patInfo.getStrFirstName());
          ps.setString(3, patInfo.getStrLastName());
          ps.setString(4, patInfo.getStrAddress1());
          ps.setString(5, patInfo.getStrAddress2());
          ps.setString(6, patInfo.getStrCity());
          ps.setString(7, patInfo.getStrState());
          ps.setString(8, patInfo.getStrZipCode());
          ps.setString(9, patInfo.getStrCountry());
          ps.setString(10, patInfo.getStrHomePhone());
          ps.setString(11, patInfo.getStrMobilePhone());
          ps.setString(12, patInfo.getStrEmergencyContact());
          ps.setString(13, patInfo.getStrEmergencyPhone());
          ps.setString(14, patInfo.getStrPhysicainsName());
          ps.setString(15, patInfo.getStrPhysicainsPhone());
          // A missing birth date is stored as SQL NULL; otherwise the java.util.Date milliseconds
          // become a java.sql.Date.
          if (patInfo.getStrDateOfBirth() == null) {
            ps.setDate(16, null);
          } else {
            ps.setDate(16, new Date(patInfo.getStrDateOfBirth().getTime()));
          }
          ps.setString(17, patInfo.getStrGender());
          ps.setString(18, patInfo.getStrDiabetes());
          ps.setString(19, patInfo.getStrID_Number());
          // CreatedBy and ModifiedBy are both bound from the first name.
          ps.setString(20, patInfo.getStrFirstName());
          ps.setString(21, patInfo.getStrFirstName());
          // The created time fills both the created and modified columns; a null created time
          // throws a NullPointerException here.
          ps.setDate(22, new Date(patInfo.getStrCreatedTime().getTime()));
          ps.setDate(23, new Date(patInfo.getStrCreatedTime().getTime()));
          ps.setInt(24, patInfo.getIsGlobalBG());
          ps.setInt(25, patInfo.getIsGlobalTP());
          // executeUpdate returns the rows affected by this single insert, normally 1, and these
          // counts accumulate into size.
          flag = ps.executeUpdate();
          size += flag;
        }
        log.info(size
            + " records were inserted into "
            + "Patient_Information table. \n");
      }
    } catch (SQLException e) {
      throw new BayersException("25001", resource.getString("25001"),
          e.getMessage());
    } finally {
      try {
        if (ps != null)
          ps.close();
        if (rsltSet != null) {
          rsltSet.close();
        }
      } catch (SQLException e) {
        log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
      }
    }

    return size;
  }

  @Override
  public int JDBCUpdate(ArrayList<TableData> tableDataList) throws BayersException {

    int flag = 0;
    int rows = 0;
    Connection con = null;
    PreparedStatement ps = null;

    con =
        DBConnectionManagerImpl.getInstance()
            .openDatabaseConnection();

    try {

      // This statement has 23 placeholders. ID_Number is bound at 22 and the PersonGUID key last
      // at 23, so the setter indexes follow this string, not the table's column order.
      ps =
          con.prepareStatement(
              "UPDATE Patient_Information set FirstName=?, LastName=?, Address1=?, Address2=?, City=?, State=?, ZipCode=?, Country=?, HomePhone=?, MobilePhone=?, EmergencyContact=?, EmergencyPhone=?, PhysicainsName=?, PhysicainsPhone=?, DateOfBirth=?, Gender=?, Diabetes=? , ModifiedBy=?, ModifiedTime = ?, IsGLobalBG = ? ,IsGLobalTP = ? ,ID_Number = ?where PersonGUID=?");

      for (int i = 0; i < tableDataList.size(); i++) {
        PatientInformation patInfo =
            (PatientInformation) tableDataList.get(i);
        // A record with no first name triggers the flag-only update, which receives the entire
        // list; its row count is not included in rows.
        if (patInfo.getStrFirstName() == null) {
          JDBCUpdateWithGlobal(tableDataList);
        } else {

          ps.setString(1, patInfo.getStrFirstName());
          ps.setString(2, patInfo.getStrLastName());
          ps.setString(3, patInfo.getStrAddress1());
          ps.setString(4, patInfo.getStrAddress2());
          ps.setString(5, patInfo.getStrCity());
          ps.setString(6, patInfo.getStrState());
          ps.setString(7, patInfo.getStrZipCode());
          ps.setString(8, patInfo.getStrCountry());
          ps.setString(9, patInfo.getStrHomePhone());
          ps.setString(10, patInfo.getStrMobilePhone());
          ps.setString(11, patInfo.getStrEmergencyContact());
          ps.setString(12, patInfo.getStrEmergencyPhone());
          ps.setString(13, patInfo.getStrPhysicainsName());
          ps.setString(14, patInfo.getStrPhysicainsPhone());
          if (patInfo.getStrDateOfBirth() == null) {
            ps.setDate(15, null);
          } else {
            ps.setDate(15, new Date(patInfo.getStrDateOfBirth().getTime()));
          }
          ps.setString(16, patInfo.getStrGender());
          ps.setString(17, patInfo.getStrDiabetes());
          ps.setString(18, patInfo.getStrFirstName());
          // ModifiedTime is always the current time, whatever the record holds.
          ps.setDate(19, new Date(new java.util.Date().getTime()));
          ps.setInt(20, patInfo.getIsGlobalBG());
          ps.setInt(21, patInfo.getIsGlobalTP());
          ps.setString(22, patInfo.getStrID_Number());
          ps.setLong(23, patInfo.getPersonGUID());

          // A PersonGUID with no matching row adds 0 to rows and raises no error.
          flag = ps.executeUpdate();

          rows = rows + flag;
        }
      }
      log.info(rows
          + " records were updated into "
          + "Patient_Information table. \n");
    } catch (SQLException e) {
      throw new BayersException("25001", resource.getString("25001"),
          e.getMessage());
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
        log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
      }
    }

    return rows;
  }

  @Override
  public int JDBCDelete(ArrayList<TableData> tableDataList) throws BayersException {

    int flag = 0;
    int size = 0;
    PreparedStatement ps = null;
    Connection con = null;
    con =
        DBConnectionManagerImpl
            .getInstance().openDatabaseConnection();

    try {
      // Rows are deleted one key at a time; a key that is not present contributes 0 to the
      // returned count.
      ps =
          con.prepareStatement("DELETE FROM Patient_Information where PersonGUID=?");
      for (int i = 0; i < tableDataList.size(); i++) {
        ps.setLong(1, ((PatientInformation) tableDataList.get(i)).getPersonGUID());
        flag = ps.executeUpdate();
        size += flag;
      }

      log.info(size
          + " records were deleted from "
          + "Patient_Information table. \n");
    } catch (SQLException e) {
      throw new BayersException("25001", resource.getString("25001"),
          e.getMessage());
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
        log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
      }
    }
    return size;
  }

  public int JDBCUpdateWithGlobal(ArrayList<TableData> tableDataList)
      throws BayersException {
    int flag = 0;
    int size = 0;
    Connection con = null;
    PreparedStatement ps = null;
    con =
        DBConnectionManagerImpl
            .getInstance().openDatabaseConnection();
    try {

      // Only the two global flags change; every other column keeps its stored value.
      ps =
          con.prepareStatement("UPDATE Patient_Information set IsGLobalBG = ?, IsGLobalTP = ? where PersonGUID=?");
      for (int i = 0; i < tableDataList.size(); i++) {
        PatientInformation patInfo =
            (PatientInformation) tableDataList.get(i);
        ps.setInt(1, patInfo.getIsGlobalBG());
        ps.setInt(2, patInfo.getIsGlobalTP());
        ps.setLong(3, patInfo.getPersonGUID());
        flag = ps.executeUpdate();
        size += flag;
      }

      log.info(size
          + " records were updated into "
          + "Patient_Information table. \n");

    } catch (SQLException e) {
      throw new BayersException("25001", resource.getString("25001"),
          e.getMessage());
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (SQLException e) {
        log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
      }
    }
    return size;
  }

  @Override
  public ArrayList<Object> JDBCCustom(TableDataMapper dataMapper,
      String strCondition, List<Object> listCondition, int iCustom) throws BayersException {
    // This empty list is what the method returns when no connection is available.
    ArrayList<Object> arrInfo = new ArrayList<Object>(0);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection con = null;
    String strSelect = "";
    String strPatientGUID = "";
    String strFirstName = "";
    String strLastName = "";
    con =
        DBConnectionManagerImpl.getInstance()
            .openDatabaseConnection();
    if (con == null)
      return arrInfo;
    // Only mode 1 does any work; other values skip the query and return an empty list without
    // touching the mapper.
    switch (iCustom) {
      case 1:
        // other patients whose first name matches and whose last name starts with the given text
        arrInfo = new ArrayList<Object>();
        try {
          // listCondition must hold at least three elements, the excluded GUID, first name and
          // last name prefix, all Strings. With fewer, the mapper still receives an empty list.
          if (listCondition != null && listCondition.size() > 2) {
            strPatientGUID = (String) listCondition.get(0);
            strFirstName = (String) listCondition.get(1);
            strLastName = (String) listCondition.get(2);
            strSelect =
                "select FirstName, LastName  from Patient_Information where PersonGUID not like ?";
            stmt = con.prepareStatement(strSelect);
            stmt.setString(1, strPatientGUID);
            rs = stmt.executeQuery();
            while (rs.next()) {
              // Names are trimmed before comparison; a NULL FirstName or LastName in any row
              // throws a NullPointerException here.
              String strTblFirstName = rs.getString("FirstName").trim();
              String strTblLastName = rs.getString("LastName").trim();

              // Only the table values are uppercased, so callers must pass uppercase text. For
              // example, stored "anna " with "ANNA" matches, but "Anna" never does.
              if (strTblFirstName.toUpperCase().equals(strFirstName)
                  && strTblLastName.toUpperCase().startsWith(strLastName)) {
                PatientInformationDataObject pinfoDo =
                    new PatientInformationDataObject();
                pinfoDo.setStrFirstName(strTblFirstName);
                pinfoDo.setStrLastName(strTblLastName);

                arrInfo.add(pinfoDo);
              }
            }

          }
        } catch (SQLException e) {
          throw new BayersException("25001",
              resource.getString("25001"), e.getMessage());
        } finally {
          try {
            if (stmt != null)
              stmt.close();
            if (rs != null)
              rs.close();
          } catch (SQLException e) {
            log.debug("Close operation failed. \n" + e.getCause()
                + CommonUtils.getStackTrace(e));
          }
        }
        // Matches reach the caller only through the mapper's custom data.
        dataMapper.setCustomData(arrInfo);
        break;

      default:
        break;
    }

    // The returned list is always a new empty list; the results live only on the mapper.
    return new ArrayList<Object>(0);
  }
}
