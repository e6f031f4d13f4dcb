/*
 * Reads the rows of the PatientInfo table from a WGF database connection and turns each one into a
 * WGF patient-info record and a filled person profile. It then inserts both lists through their
 * data mappers. After the loop it stores one personal glucose range and one time-period setting,
 * built from values left by the last row read, and registers the profile with the people list
 * shown in the GUI. The private helpers join the five A0–A4 label and time columns into
 * delimiter-separated strings and check that they match before they replace the locale defaults.
 * SQL errors are logged and rethrown as BayersException.
 */
package com.jalnenor.barracuda.wgf.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPatientInfoDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.startup.MeterList;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This class is used to insert data from wgf Patient Info table into database
 * through wgfmapper. also generate a profilePanel to show the data in GUI
 * 
 */
public class WGFPatientInfoUtil extends WGFUtil {
	private static final Logger LOG = Logger.getLogger(WGFPatientInfoUtil.class);
	/**
	 * Controller singleton, fetched once per instance and used at the end of the import to turn
	 * the filled profile into a PatientInformationDataObject.
	 */
	private final ProfilePanelController policy = ProfilePanelController.getInstance();
	/**
	 * Grows by one patient each time importWGFTable completes on this instance and is handed whole
	 * to the people list, so repeated imports on the same object keep earlier entries.
	 */
	private final ArrayList<PatientInformationDataObject> patientList = new ArrayList<PatientInformationDataObject>();

	
	/**
	 * adaHash becomes the person GUID on the imported records, workingDir is written as their
	 * created/modified-by value, and a non-null forDex is appended to the last name. Nothing is
	 * inserted until the loop has finished, so an SQL error inside it writes none of the rows.
	 */
	@Override
	public void importWGFTable(Connection conn, String adaHash,String workingDir,String forDex) throws SQLException,
	BayersException 
	{
		try 
		{
			Statement statement = conn.createStatement();
			ResultSet rs = statement.executeQuery("SELECT * FROM PatientInfo");
			WGFUserInterfaceDataMapper infoMapper = WGFUserInterfaceDataMapper
					.getInstanceOf(new WGFPatientInfoDataObject());
			ArrayList<WGFPatientInfoDataObject> patientInfoDOList = new ArrayList<WGFPatientInfoDataObject>();
			ArrayList<PersonProfileDataObject> profileDOList=new ArrayList<PersonProfileDataObject>();
			UserInterfaceDataMapper profileMapper=UserInterfaceDataMapper
			.getInstanceOf(new PersonProfileDataObject());	
			// A single profile object serves all rows. Each row overwrites its fields and the same
			// reference is added to profileDOList, so after the loop it holds the last row's
			// values, which getPatientInfo later reads.
			PersonProfileDataObject profileDO = null;
			profileDO = new PersonProfileDataObject();

			ArrayList<PersonalGlucoseRangeDataObject> glucoseDOList = new ArrayList<PersonalGlucoseRangeDataObject>();
			ArrayList<PersonalTimePeriodSettingsDataObject> timeperiodDOList = new ArrayList<PersonalTimePeriodSettingsDataObject>();
			PersonalGlucoseRangeDataObject glucoseDO=null;
			PersonalTimePeriodSettingsDataObject timeperiodDO = null;

			// These locals are read after the loop, so the glucose and time-period records get the
			// values set by the last row processed. With no rows they keep their initial values,
			// which gives a low of 0, a high of 1, a reference method of "" and the locale default
			// periods.
			String[] a0label = null;
			String[] a0time = null;
			String a0labels = null;
			String a0range = null;
			boolean validatePeriodFlag = false;
			int noOfTimePeriod = 0;
			String fr = "";

			int low_t = 0;
			int high_t = 0;
			while (rs.next()) 
			{
				WGFPatientInfoDataObject patientInfoDO = new WGFPatientInfoDataObject();

				//Personal Glucose Range Settings
				low_t = rs.getInt("Low_target");
				high_t = rs.getInt("Upper_target");
				// getInt yields 0 for SQL NULL, so a missing reference falls to the last branch,
				// as does any code other than 1 or 2.
				int reference=rs.getInt("PlasmaReference");
				if(reference==1){
					fr="whole blood";
				}else if(reference==2){
					fr="plasma";
				}
				else{
					fr="I don`t know";
				}
				a0label = new String[5];
				a0time = new String[5];

				//3rdparty
				String lastNameOfThirdParty=rs.getString("PatientName");
				String firstNameOfThirdParty=rs.getString("FirstName");
				String dayOfBirthOfThirdParty=rs.getString("DayOfBirth");
				String initialOfThirdParty=rs.getString("Initial");
				// A row without a last or first name ends the loop; rows already collected are
				// still inserted and later rows are not read.
				if(lastNameOfThirdParty==null ||firstNameOfThirdParty==null){					
					LOG.info("No .dex Files found in the selected path.");
					break;
				}else if(forDex!=null ){
					// E.g. last name " Doe " with forDex "_2" becomes "Doe_2".
					profileDO.setLastName(lastNameOfThirdParty.trim()+forDex);
				}else{
					profileDO.setLastName(lastNameOfThirdParty.trim());
				}

				// The initial is optional: first name "Ann" and initial "B" give "Ann B", while a
				// null or blank initial leaves just the trimmed first name.
				if (initialOfThirdParty==null ||initialOfThirdParty.trim().equals("")) {
					profileDO.setFirstName(firstNameOfThirdParty.trim());
				} else {
					profileDO.setFirstName(firstNameOfThirdParty.trim()+" "+initialOfThirdParty.trim());
				}								
				patientInfoDO.setPersonGUID(adaHash);
				// WGF related user set fields
				patientInfoDO.setWorkPhone(rs.getString("WorkPhone"));
				patientInfoDO.setEmailAddress(rs.getString("EmailAddress"));
				patientInfoDO.setFaxNumber(rs.getString("FAXNumber"));
				patientInfoDO.setModemNumber(rs.getString("ModemNumber"));
				patientInfoDO.setDiabetesInception(rs.getString("DiabetesInception"));
				patientInfoDO.setOadInception(rs.getString("OADInception"));				
				patientInfoDO.setInsulinSince(rs.getString("InsulinSince"));
				patientInfoDO.setInsulinPump(rs.getInt("InsulinPump"));
				patientInfoDO.setBldGluPerWk(rs.getInt("BldGluPerWk"));
				patientInfoDO.setKetPerWk(rs.getInt("KetPerWk"));
				patientInfoDO.setUrinePerWk(rs.getInt("UrinePerWk"));
				patientInfoDO.setLow_extreme_high(rs.getInt("Low_extreme_high"));
				patientInfoDO.setLow_extreme_low(rs.getInt("Low_extreme_low"));
				patientInfoDO.setLow_low(rs.getInt("Low_low"));
				patientInfoDO.setUpper_extreme_high(rs.getInt("Upper_extreme_high"));
				patientInfoDO.setUpper_extreme_low(rs.getInt("Upper_extreme_low"));
				patientInfoDO.setUpper_low(rs.getInt("Upper_low"));
				patientInfoDO.setNumLevels(rs.getInt("NumLevels"));
				patientInfoDO.setHILO(rs.getInt("HILO"));

				a0label[0] = rs.getString("A0label");
				a0label[1] = rs.getString("A1label");
				a0label[2] = rs.getString("A2label");
				a0label[3] = rs.getString("A3label");
				a0label[4] = rs.getString("A4label");

				a0time[0] = rs.getString("A0time");
				a0time[1] = rs.getString("A1time");
				a0time[2] = rs.getString("A2time");
				a0time[3] = rs.getString("A3time");
				a0time[4] = rs.getString("A4time");

				// Labels keep only the non-empty A0–A4 entries; ranges take A1–A4 converted to
				// 24-hour time, because A0time is not part of the ranges.
				a0labels = getTimePeriodLabelString(a0label);
				a0range = getTimePeriodsString(a0time);

				// Validate Time period
				validatePeriodFlag = validateTimePeriod(a0labels, a0range);
				// split treats TIMEPERIOD_DELIMITER as a regular expression, and an empty label
				// string still splits to a length of 1.
				noOfTimePeriod = a0labels.split(TIMEPERIOD_DELIMITER).length;

				patientInfoDO.setRace(rs.getString("Race"));
				patientInfoDO.setEthnic(rs.getString("Ethnic"));
				patientInfoDO.setInsuranceCompany(rs.getString("InsuranceCompany"));
				patientInfoDO.setInsurancePlan(rs.getString("InsurancePlan"));
				patientInfoDO.setInsuranceID(rs.getString("InsuranceID"));
				patientInfoDO.setOccupation(rs.getString("Occupation"));
				patientInfoDO.setMedicAlertBracelet(rs.getInt("MedicAlertBracelet"));
				patientInfoDO.setWeightChange(rs.getString("WeightChange"));
				patientInfoDO.setLastMenstrual(rs.getString("LastMenstrual"));
				patientInfoDO.setEstDelivery(rs.getString("EstDelivery"));
				// Created and modified times share the same import moment, stored as
				// java.sql.Date.
				patientInfoDO.setCreatedTime(new Date(new java.util.Date().getTime()));
				patientInfoDO.setModifiedTime(new Date(new java.util.Date().getTime()));
				patientInfoDO.setCreatedBy(workingDir);
				patientInfoDO.setModifiedBy(workingDir);

				/*************** * 3rd party stuff for Profile Panel * ********
				 */
				profileDO.setStrPersonGUId(adaHash);
				// Records the meter type and serial for this person GUID in the MeterList
				// registry, once per row read.
				MeterList.addToList(adaHash,rs.getString("MeterType"),rs.getString("MeterSerialNo"));
				profileDO.setIdNo(rs.getString("ID"));

				// Birth dates are read as MM/dd/yyyy and stored as dd MMM yyyy in the application
				// locale, e.g. "03/07/1980" becomes "07 Mar 1980" under an English locale. A parse
				// failure prints the trace and leaves the stored date as it was, and a blank value
				// stores "".
				SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");

				java.util.Date date = null;
				if (dayOfBirthOfThirdParty!=null && !dayOfBirthOfThirdParty.trim().equals("")) {
					try {
						date = sdf1.parse(dayOfBirthOfThirdParty);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					SimpleDateFormat ft=new SimpleDateFormat("dd MMM yyyy",BarracudaLocale.getInstance().getLocale());
					if (date!=null) {
						profileDO.setStrDateOfBirth(ft.format(date));
					}
				} else {
					profileDO.setStrDateOfBirth("");
				}
				String addressOfThirdParty=rs.getString("Address");
				if (addressOfThirdParty!=null) {
					profileDO.setAddressField1(addressOfThirdParty);
				}else{
					profileDO.setAddressField1("");
				}
				profileDO.setCountry("");
				profileDO.setState("");
				profileDO.setCity("");
				profileDO.setZip("");
				profileDO.setAddressField2("");

				// mapped to home phone
				String phoneNumberOfThirdParty=rs.getString("Phone");
				if (phoneNumberOfThirdParty!=null) {
					profileDO.setHomePhone(phoneNumberOfThirdParty);
				}else{
					profileDO.setHomePhone("");
				}

				// Sex has been converted to Gender
				if ("0".equals(rs.getString("Sex"))) {
					profileDO.setGender("Male");
				} else {
					profileDO.setGender("Female");
				}
				// Diabetes Type

				String s = rs.getString("DiabetesType");
				// A null or blank type leaves the diabetes type already on the shared profile. A
				// non-numeric value makes parseInt throw NumberFormatException, which the
				// SQLException handler does not catch, so it leaves the method.
				if (s == null||s.trim().equals("")) {

				} else {
					switch (Integer.parseInt(s)) {
					case 0:
						profileDO.setDiabetesType("Gestational Diabetes");
						break;
					case 1:
						profileDO.setDiabetesType("IGT");
						break;
					case 2:
						profileDO.setDiabetesType("Other");
						break;
					case 3:
						profileDO.setDiabetesType("Type1");
						break;
					case 4:
						profileDO.setDiabetesType("Type2");
						break;
					case 5:
						profileDO.setDiabetesType("Type2 Non-Insulin");
						break;
					// Codes outside 0–5 store an empty type.
					default:
						profileDO.setDiabetesType("");
					}
				}

				String physicianNameOfThirdParty=rs.getString("Physician");
				if(physicianNameOfThirdParty!=null){
					profileDO.setPhysicianName(physicianNameOfThirdParty);
				}else{
					profileDO.setPhysicianName("");
				}

				String emergencyPhone=rs.getString("Emergency");
				if (emergencyPhone!=null) {
					profileDO.setEmergencyContactPhone(emergencyPhone);
				}else{
					profileDO.setEmergencyContactPhone("");
				}				
				profileDO.setStrIsGlobalBG(1);
				profileDO.setStrIsGlobalTP(1);

				profileDO.setEmergencyContact("");
				profileDO.setPhysicianContactPhone("");
				patientInfoDOList.add(patientInfoDO);
				profileDOList.add(profileDO);
			}
			//Inserting to the database
			infoMapper.setWGFUserInterfaceData((ArrayList) patientInfoDOList, "insert");
			profileMapper.setUserInterfaceData((ArrayList) profileDOList, "insert");

			UserInterfaceDataMapper.getInstanceOf(new UserDateRangeDataObject());

			// One glucose range is stored per import, in mg/dL, and its high is Upper_target plus
			// one, e.g. targets 70 and 180 give low 70 and high 181.
			UserInterfaceDataMapper glumapper=UserInterfaceDataMapper.getInstanceOf(new PersonalGlucoseRangeDataObject());		
			glucoseDOList.clear();
			glucoseDO= new PersonalGlucoseRangeDataObject();	
			glucoseDO.setStrBloodUnits("mg/dL");
			glucoseDO.setStrReferenceMethod(fr);
			glucoseDO.setHigh(high_t+1);
			glucoseDO.setLow(low_t);
			glucoseDO.setStrPersonGUID(adaHash);
			glucoseDO.setStrCreatedBy(firstName);
			glucoseDO.setStrModifiedBy(firstName);
			glucoseDO.setStrCreationTime(new java.util.Date());
			glucoseDO.setStrModifiedTime(new java.util.Date());
			glucoseDOList.add(glucoseDO);
			glumapper.setUserInterfaceData(glucoseDO, "insert");

			UserInterfaceDataMapper presonalmapper=UserInterfaceDataMapper.getInstanceOf(new PersonalTimePeriodSettingsDataObject());
			timeperiodDOList.clear();
			timeperiodDO=new PersonalTimePeriodSettingsDataObject();	
			// Imported labels and ranges are used only when validateTimePeriod accepted them;
			// otherwise three periods with labels and ranges from the locale resources are stored.
			// The post-increment passes the count before adding one.
			if(validatePeriodFlag){
				timeperiodDO.setNumberOfPeriods(noOfTimePeriod++);
				timeperiodDO.setStrTimePeriodLabel(a0labels);
				timeperiodDO.setStrTimePeriodRanges(a0range);
			}else{
				timeperiodDO.setNumberOfPeriods(3);
				timeperiodDO.setStrTimePeriodLabel(BarracudaLocale.getInstance().getString("progressbardaylabel"));
				timeperiodDO.setStrTimePeriodRanges(BarracudaLocale.getInstance().getString("progressbardayrange"));
			}
			timeperiodDO.setStrPersonID(adaHash);
			timeperiodDO.setStrCreatedBy(firstName);
			timeperiodDO.setStrModifiedBy(firstName);
			timeperiodDO.setCreationTime(new java.util.Date());
			timeperiodDO.setModifiedTime(new java.util.Date());
			timeperiodDOList.add(timeperiodDO);
			presonalmapper.setUserInterfaceData(timeperiodDO, "insert");
			// Builds the GUI patient entry from the profile as left by the last row, adds it to
			// this instance's patientList, and makes that list the people list's content.
			PatientInformationDataObject patient = policy.getPatientInfo(profileDO);
			patientList.add(patient);
			PeopleListController.getInstance().getPeopleList().setPeopleList(patientList);

		} catch (SQLException se) {
			// The SQL error is logged at debug level with its cause and stack trace, then wrapped
			// in a BayersException carrying code 25005, the bundle text for 25002 and the original
			// message.
			LOG.debug(se.getCause()+CommonUtils.getStackTrace(se));
			throw new BayersException("25005",CommonUtils.getResourceBundle()
					.getString("25002"),se.getMessage());

		}

	}
	/**
	 * Converts a 12-hour time such as "7:30 AM" to "HH:mm:ss".
	 * @return the formatted time, or an empty string if it cannot be parsed
	 */
	private String formatTimePeriod(String time){
		String s=null;
		java.util.Date parsed;
		Format formatter = new SimpleDateFormat("HH:mm:ss");
		try {
			// The pattern needs an AM/PM marker in the default locale, e.g. "7:30 PM" gives
			// "19:30:00"; text such as "19:30" has no marker, fails to parse and yields "".
			parsed = new SimpleDateFormat("h:mm a").parse(time);
			s=formatter.format(parsed);
		} catch (ParseException e) {
			s="";
		}
		return s;
	}
	/**
	 * Joins the non-empty period labels with the time period delimiter.
	 * @param a0label
	 * @return
	 */
	private String getTimePeriodLabelString(String[] a0label){
		StringBuffer labels=new StringBuffer();
		// Each label is appended only when non-null and non-empty, and the delimiter goes in only
		// after something has been appended, so gaps leave no empty slots: A0 "Morning", A1 null
		// and A2 "Evening" give "Morning", delimiter, "Evening".
		if(a0label[0] !=null && (!a0label[0].equals(""))){
			labels.append(a0label[0]);
		}
		if(a0label[1] !=null && (!a0label[1].equals(""))){
			if(!labels.toString().equals("")){
				labels.append(TIMEPERIOD_DELIMITER);
			}
			labels.append(a0label[1]);
		}
		if(a0label[2] !=null && (!a0label[2].equals(""))){
			if(!labels.toString().equals("")){
				labels.append(TIMEPERIOD_DELIMITER);
			}
			labels.append(a0label[2]);
		}
		if(a0label[3] !=null && (!a0label[3].equals(""))){
			if(!labels.toString().equals("")){
				labels.append(TIMEPERIOD_DELIMITER);
			}
			labels.append(a0label[3]);
		}
		if(a0label[4] !=null && (!a0label[4].equals(""))){
			if(!labels.toString().equals("")){
				labels.append(TIMEPERIOD_DELIMITER);
			}
			labels.append(a0label[4]);
		}
		return labels.toString();
	}

	/**
	 * Joins the formatted period start times, skipping the first entry,
	 * with the time period delimiter.
	 * @param a0time
	 * @return
	 */
	private String getTimePeriodsString(String a0time[]){
		String a0range="";
		StringBuffer ranges=new StringBuffer();
		String formattedTime=null;
		// A0time is skipped. A later time counts only if it converts, so an unparseable entry is
		// dropped like a blank one, and the delimiter goes only between kept values.
		if(a0time[1] !=null && (!a0time[1].equals(""))){
			formattedTime=formatTimePeriod(a0time[1]);
			if(!formattedTime.equals("")){
				ranges.append(formattedTime);
			}
		}
		if(a0time[2] !=null && (!a0time[2].equals(""))){
			formattedTime=formatTimePeriod(a0time[2]);
			if(!formattedTime.equals("")){
				if(!ranges.toString().equals("")){
					ranges.append(TIMEPERIOD_DELIMITER);
				}
				ranges.append(formattedTime);
			}
		}
		if(a0time[3] !=null && (!a0time[3].equals(""))){
			formattedTime=formatTimePeriod(a0time[3]);
			if(!formattedTime.equals("")){
				if(!ranges.toString().equals("")){
					ranges.append(TIMEPERIOD_DELIMITER);
				}
				ranges.append(formattedTime);
			}
		}
		if(a0time[4] !=null && (!a0time[4].equals(""))){
			formattedTime=formatTimePeriod(a0time[4]);
			if(!formattedTime.equals("")){
				if(!ranges.toString().equals("")){
					ranges.append(TIMEPERIOD_DELIMITER);
				}
				ranges.append(formattedTime);
			}
		}
		a0range=ranges.toString();
		return a0range;
	}
	/**
	 * Checks that there is exactly one more label than range boundaries.
	 * @param a0labels
	 * @param a0range
	 * @return
	 */
	private boolean validateTimePeriod(String a0labels ,String a0range){
		// Both counts come from split, so an empty string counts as one entry. E.g. three labels
		// and two ranges pass, while no labels and no ranges give 1 and 1 and fail.
		int noOfPeriodLabels=a0labels.split(TIMEPERIOD_DELIMITER).length;
		int noOfPeriodRanges=a0range.split(TIMEPERIOD_DELIMITER).length;
		if(noOfPeriodLabels==(noOfPeriodRanges+1)){
			return true;
		}else{
			return false;
		}
	}
}
