/*
 * Supports importing data from a Microsoft Access database file through the JDBC-ODBC bridge, and
 * checks that file's patient against people already stored before the import runs. getConnection
 * opens the file, checkForDuplicatePerson reads its Version and PatientInfo tables, and
 * closeConnection releases the connection. getInstanceOf maps a key string to a concrete subclass,
 * whose importWGFTable does the actual import. The static fields isCorrupted, firstName and
 * corruptedNumber are shared by all callers and are written by checkForDuplicatePerson.
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.importWizard.DuplicateRecord;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * @description: This class will be used as Utility class only
 * 
 */
public abstract class WGFUtil implements IBarracudaConstants,
		IGUIBarracudaConstants {

	private static final Logger LOG = Logger
			.getLogger(WGFUtil.class);

	/**
	 * Reset to false at the start of each checkForDuplicatePerson call. It is set true on a blank
	 * name, an unsupported version or an SQL failure while reading PatientInfo, and is read
	 * through isCorrupted().
	 */
	private static boolean isCorrupted = false;
	
	/**
	 * Holds the first name from the latest PatientInfo row read, with the initial appended after a
	 * space when present. It keeps the earlier value when a row's FirstName is null.
	 */
	public static String firstName = null;
	/**
	 * Incremented each time checkForDuplicatePerson returns a corrupted record; the code here only
	 * ever adds to it.
	 */
	public static int corruptedNumber = 0;

	boolean validationFlag;

	public static boolean isCorrupted() {
		return isCorrupted;
	}

	/**
	 * Puts fileName into the DBQ part of the ODBC connection string. A missing driver class is
	 * reported as 25016 and an SQL failure as 25005, and both use the message for key 25002.
	 */
	public static Connection getConnection(String fileName)
			throws BayersException {
		Connection conn = null;
		String url = null;
		try {
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			url = "jdbc:odbc:Driver={MicroSoft Access Driver (*.mdb)};DBQ="
					+ fileName + "";
			conn = DriverManager.getConnection(url, "dba", "sql");
		} catch (SQLException e) {
			LOG.debug(e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25005",
					CommonUtils.getResourceBundle().getString(
							"25002"), e.getMessage());
		} catch(ClassNotFoundException e){
			LOG.debug(e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25016",
					CommonUtils.getResourceBundle().getString(
							"25002"), e.getMessage());
		}
		return conn;
	}

	/**
	 * Any exception, including the NullPointerException raised when con is null, is wrapped as a
	 * BayersException with code 25005.
	 */
	public static void closeConnection(Connection con) throws BayersException {
		try {
			con.close();
		} catch (Exception e) {
			LOG.debug(e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25005",
					CommonUtils.getResourceBundle().getString(
							"25002"), e.getMessage());

		}
	}

	/**
	 * This implemented methods is used to import the different types of data from WGF database file
	 * @param con  -- database connection
	 * @param personGuid -- GUID of person to which data gets associated
	 * @param loggedInUser -- person who is logged in
	 * @throws SQLException 
	 * @throws BayersException 
	 */
	public abstract void importWGFTable(Connection con, String personGuid,
			String loggedInUser,String fileName) throws SQLException, BayersException;

	/**
	 * Used to check the Version table's Major value. Null gives false, while blank or
	 * whitespace-only text gives true. Otherwise the text must parse as a base-10 int of at least
	 * 3: "4" passes and "2" fails. The text is not trimmed before parsing, so "3 " throws and
	 * gives false.
	 */
	public static boolean validatePercent(String valueStr) {
		boolean isValid = false;
		if (valueStr != null) {
			if (valueStr.trim().equals("")) {
				return true;
			} else {
				try {
					int value = Integer.parseInt(valueStr, 10);
					if (value >= 3) {
						isValid = true;
					}
				} catch (NumberFormatException nfe) {
					isValid = false;
				}

			}

		}
		return isValid;
	}

	/**
	 * This implemented methods is used to import check the duplicate records from WGF database file
	 * @param con  -- database connection
	 * @param fileName -- name of the imported file
	 * @throws SQLException 
	 * @throws BayersException 
	 */
	public static DuplicateRecord checkForDuplicatePerson(Connection con,String fileName) throws SQLException,
			BayersException {
		DuplicateRecord duplicateRecord = null;	
		ResultSet rs = null;
		UserInterfaceDataMapper userInterfaceDataMapperdup = null;
		ArrayList<UserInterfaceData> peopleDOList = new ArrayList<UserInterfaceData>();
		int isValidDexFile = 0;
		isCorrupted = false;
		
		// Only the first Version row is read. If the table is empty or Major is null,
		// isValidDexFile stays 0, and the first patient row is then flagged as corrupted.
		rs = con.createStatement().executeQuery("SELECT * FROM Version");
		if (rs.next()) {
			String major = rs.getString("Major");
			if (major != null) {
				if (validatePercent(major)) {
					isValidDexFile = 1;
				} else {
					isValidDexFile = 0;
					LOG.info(".dex file of old(unsupported) version");
				}
			}
		}
		String lastname = "";	
		rs = null;
		int patientCount = 0;
		try {
			rs = con.createStatement().executeQuery(
					"SELECT * FROM PatientInfo");			
			// The method returns on the first row that is corrupted or matches an existing person,
			// so later rows are reached only while earlier rows find no match.
			while (rs.next()) {
				patientCount++;
				lastname = rs.getString("PatientName");
				String initial = rs.getString("Initial");
				String firstNameRS = rs.getString("FirstName");
				if (firstNameRS != null) {
					if (initial != null && !initial.trim().equals("")) {
						firstName = firstNameRS.trim() + " " + initial.trim();
					} else {
						firstName = firstNameRS.trim();
					}
				}
				String id = rs.getString("ID");
				String dayofBirth = rs.getString("DayOfBirth");
				// Dates must be in MM/dd/yyyy form; text that fails to parse is logged and leaves
				// dob null.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				Date dob = null;
				if (dayofBirth != null) {
					try {
						dob = sdf.parse(dayofBirth);
					} catch (ParseException e) {
						LOG.debug("ParseExcpt. in DuplicateRecord checkForDuplicatePerson:"
										+ e.getMessage());
					}
				}				
				//checking for corrupted Data
				if(isBlank(lastname) || isBlank(firstNameRS) ||  isValidDexFile == 0){
					// For an unsupported version the error type is left unset, so WGF03 marks only
					// a blank name in a supported file.
					isCorrupted = true;
					LOG.info("Corrupted data in .dex Files");
					duplicateRecord = new DuplicateRecord();
					duplicateRecord.setCorrupted(true);
					if(isValidDexFile==1){
						duplicateRecord.setErrorType("WGF03");
					}
					corruptedNumber++;
					return duplicateRecord;
				}
				String firstNameData = "";
				String lastNameData = "";
				// Single quotes are doubled because the names are concatenated into a query
				// string; for example, O'Neil becomes O''Neil. firstName is set at this point
				// because firstNameRS has already been checked as non-blank.
				if (firstName.contains("'")) {
					firstNameData = firstName.replaceAll("'", "''");
				} else {
					firstNameData = firstName;
				}
				if (lastname.contains("'")) {
					lastNameData = lastname.replaceAll("'", "''");
				} else {
					lastNameData = lastname;
				}
				// The first name must match exactly, ignoring case, while the last name only has
				// to start with the imported one. So "SMITH" matches both "Smith [2]" and
				// "Smithson".
				String query = " upper(FirstName) = '"
						+ firstNameData.trim().toUpperCase()
						+ "' AND  upper(LastName) like '"
						+ lastNameData.trim().toUpperCase() + "%'";
				userInterfaceDataMapperdup = UserInterfaceDataMapper
						.getInstanceOf(new PatientInformationDataObject());
				peopleDOList = userInterfaceDataMapperdup
						.getUserInterfaceData(query);
				int count = 0;

				if (!peopleDOList.isEmpty()) {
					int countDup;

					// Finds the highest bracketed suffix among the matches, where a name without a
					// suffix counts as 1. For example, the matches "Smith" and "Smith [2]" give
					// count 2, so countDup becomes 3.
					for (UserInterfaceData userData : peopleDOList) {
						String strLastNames = ((PatientInformationDataObject) userData)
						.getStrLastName();
						String[] str1 = strLastNames.split("\\s");
						String pattern = "";
						int count1Digit = 1;
						int strLength = str1.length;
						if (strLength > 1
								&& str1[strLength - 1].contains("[")
								&& str1[strLength - 1].contains("]")) {
							pattern = str1[strLength - 1]
									.replace("[", "").replace("]", "").trim();
							count1Digit = Integer.parseInt(pattern);
						}
						if (count1Digit > count) {
							count = count1Digit;
						}

					}
					countDup = count + 1;

					duplicateRecord = new DuplicateRecord();
					// The display name is built as "Last, First", for example "Smith, Anna".
					duplicateRecord.setName(lastname.trim() + ", "
							+ firstName.trim());
					duplicateRecord.setCount(String.valueOf(countDup));
					duplicateRecord.setId(id);
					duplicateRecord.setDob(dob);
					duplicateRecord.setFileName(fileName);
					duplicateRecord.setImportAsDuplicate(false);
					return duplicateRecord;
				}
			}
		} catch (SQLException e) {
			// An SQL failure while reading patients marks the file as corrupted before the
			// exception is rethrown.
			isCorrupted = true;
			LOG.debug(e
					.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25005",
					CommonUtils.getResourceBundle().getString(
							"25002"), e.getMessage());

		}
		if(patientCount==0){//Handling if PatientInfo table is empty.
			// Reached only when the loop read no rows; it is reported as error type WGF01.
			duplicateRecord = new DuplicateRecord();
			duplicateRecord.setCorrupted(true);
			duplicateRecord.setErrorType("WGF01");
			corruptedNumber++;
			return duplicateRecord;	
		}
		// Null means at least one patient row was read, no row was corrupted and no existing
		// person matched.
		return null;
	}

	/**
	 * This is factory method to get the instance of this class
	 * 
	 * @param key
	 *            -- Key to decide which class to be called.
	 * @return -- instance of its subclass
	 */
	public static WGFUtil getInstanceOf(String key) {
		// Each call creates a new instance, and a null or unrecognised key returns null.
		WGFUtil wgfUtil = null;
		if ("WGFPatient_Info".equals(key)) {
			wgfUtil = new WGFPatientInfoUtil();
		} else if ("WGFComplications".equals(key)) {
			wgfUtil = new WGFComplicationsUtil();
		} else if ("WGFEducation".equals(key)) {
			wgfUtil = new WGFEducationUtil();
		} else if ("WGFExamination".equals(key)) {
			wgfUtil = new WGFExaminationsUtil();
		} else if ("WGFMeasurement".equals(key)) {
			wgfUtil = new WGFMeasurementUtil();
		} else if ("WGFMedication".equals(key)) {
			wgfUtil = new WGFMedicationUtil();
		} else if ("WGFNotes".equals(key)) {
			wgfUtil = new WGFNotesUtil();
		} else if ("WGFPastPregnancies".equals(key)) {
			wgfUtil = new WGFPastPregnanciesUtil();
		} else if ("WGFPrescription".equals(key)) {
			wgfUtil = new WGFPrescriptionUtil();
		} else if ("WGFRecommendations".equals(key)) {
			wgfUtil = new WGFRecommendationsUtil();
		} else if ("WGFResultData".equals(key)) {
			wgfUtil = new WGFResultUtil();
		} else if ("WGFRiskFactors".equals(key)) {
			wgfUtil = new WGFRiskFactorsUtil();
		} else if ("WGFVersion".equals(key)) {
			wgfUtil = new WGFVersionUtil();
		} else if ("WGFWtGainPreg".equals(key)) {
			wgfUtil = new WGFWtGainPregUtil();
		}
		return wgfUtil;
	}

	/**
	 * Returns true for null, empty or whitespace-only text. For example, "  " gives true and " a"
	 * gives false.
	 */
	public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

}
