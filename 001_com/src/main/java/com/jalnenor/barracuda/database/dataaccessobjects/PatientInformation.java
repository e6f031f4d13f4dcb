package com.jalnenor.barracuda.database.dataaccessobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * <b>Purpose : </b>PatientInformation contains Patient record.
 */
public class PatientInformation implements TableData, Serializable {

	/**
	 * Record of one patient; the date fields hold Date values despite their str prefix.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Held as a long, while LogBookEntry keeps personGUID as a String.
	 */
	private long personGUID;
	private String strFirstName;
	private String strLastName;
	private String strAddress1;
	private String strAddress2;
	private String strCity;
	private String strState;
	private String strZipCode;
	private String strCountry;
	private String strHomePhone;
	private String strMobilePhone;
	private String strEmergencyContact;
	private String strEmergencyPhone;
	private String strPhysicainsName;
	private String strPhysicainsPhone;
	private Date strDateOfBirth;
	private String strGender;
	private String strDiabetes;
	private String strID_Number;
	private String strCreatedBy;
	private Date strCreatedTime;
	private String strModifiedBy;
	private Date strModifiedTime;
	/**
	 * Plain int flags, zero until set.
	 */
	private int isGlobalBG;
	private int isGlobalTP;

	/**
	 * Null until the first setTableData call.
	 */
	private ArrayList<TableData> tableData;

	/**
	 * This method will get the personGUID.
	 * 
	 * @return long - personGUID.
	 */
	public long getPersonGUID() {
		return personGUID;
	}

	/**
	 * This method will set the personGUID.
	 * 
	 * @param personGUID - long
	 * @return void.
	 */
	public void setPersonGUID(long personGUID) {
		this.personGUID = personGUID;
	}

	/**
	 * This method will get the strFirstName.
	 * 
	 * @return String - strFirstName.
	 */
	public String getStrFirstName() {
		return strFirstName;
	}

	/**
	 * This method will set the strFirstName.
	 * 
	 * @param strFirstName - String
	 * @return void.
	 */
	public void setStrFirstName(String strFirstName) {
		this.strFirstName = strFirstName;
	}

	/**
	 * This method will get the strLastName.
	 * 
	 * @return String - strLastName.
	 */
	public String getStrLastName() {
		return strLastName;
	}

	/**
	 * This method will set the strLastName.
	 * 
	 * @param strLastName - String
	 * @return void.
	 */
	public void setStrLastName(String strLastName) {
		this.strLastName = strLastName;
	}

	/**
	 * This method will get the strAddress1.
	 * 
	 * @return String - strAddress1.
	 */
	public String getStrAddress1() {
		return strAddress1;
	}

	/**
	 * This method will set the strAddress1.
	 * 
	 * @param strAddress1 - String
	 * @return void.
	 */
	public void setStrAddress1(String strAddress1) {
		this.strAddress1 = strAddress1;
	}

	/**
	 * This method will get the strAddress2
	 * 
	 * @return String - strAddress2
	 */
	public String getStrAddress2() {
		return strAddress2;
	}

	/**
	 * This method will set the strAddress2.
	 * 
	 * @param strAddress2 - String
	 * @return void.
	 */
	public void setStrAddress2(String strAddress2) {
		this.strAddress2 = strAddress2;
	}

	/**
	 * This method will get the strCity.
	 * 
	 * @return String - strCity.
	 */
	public String getStrCity() {
		return strCity;
	}

	/**
	 * This method will set the strCity.
	 * 
	 * @param strCity - String
	 * @return void.
	 */
	public void setStrCity(String strCity) {
		this.strCity = strCity;
	}

	/**
	 * This method will get the strState.
	 * 
	 * @return String - strState.
	 */
	public String getStrState() {
		return strState;
	}

	/**
	 * This method will set the strState.
	 * 
	 * @param strState- String
	 * @return void.
	 */
	public void setStrState(String strState) {
		this.strState = strState;
	}

	/**
	 * This method will get the strZipCode.
	 * 
	 * @return String - strZipCode.
	 */

	public String getStrZipCode() {
		return strZipCode;
	}

	/**
	 * This method will set the strZipCode.
	 * 
	 * @param strZipCode - String
	 * @return void.
	 */
	public void setStrZipCode(String strZipCode) {
		this.strZipCode = strZipCode;
	}

	/**
	 * This method will get the strCountry.
	 * 
	 * @return String - strCountry.
	 */
	public String getStrCountry() {
		return strCountry;
	}

	/**
	 * This method will set the strCountry.
	 * 
	 * @param strCountry - String
	 * @return void.
	 */
	public void setStrCountry(String strCountry) {
		this.strCountry = strCountry;
	}

	/**
	 * This method will get the strHomePhone.
	 * 
	 * @return String - strHomePhone.
	 */
	public String getStrHomePhone() {
		return strHomePhone;
	}

	/**
	 * This method will set the strHomePhone.
	 * 
	 * @param strHomePhone - String
	 * @return void.
	 */
	public void setStrHomePhone(String strHomePhone) {
		this.strHomePhone = strHomePhone;
	}

	/**
	 * This method will get the strMobilePhone.
	 * 
	 * @return String - strMobilePhone.
	 */
	public String getStrMobilePhone() {
		return strMobilePhone;
	}

	/**
	 * This method will set the strMobilePhone.
	 * 
	 * @param strMobilePhone - String
	 * @return void.
	 */
	public void setStrMobilePhone(String strMobilePhone) {
		this.strMobilePhone = strMobilePhone;
	}

	/**
	 * This method will get the strEmergencyContact.
	 * 
	 * @return String - strEmergencyContact.
	 */
	public String getStrEmergencyContact() {
		return strEmergencyContact;
	}

	/**
	 * This method will set the strEmergencyContact.
	 * 
	 * @param strEmergencyContact - String
	 * @return void.
	 */
	public void setStrEmergencyContact(String strEmergencyContact) {
		this.strEmergencyContact = strEmergencyContact;
	}

	/**
	 * This method will get the strEmergencyPhone.
	 * 
	 * @return String - strEmergencyPhone.
	 */
	public String getStrEmergencyPhone() {
		return strEmergencyPhone;
	}

	/**
	 * This method will set the strEmergencyPhone.
	 * 
	 * @param strEmergencyPhone - String
	 * @return void.
	 */
	public void setStrEmergencyPhone(String strEmergencyPhone) {
		this.strEmergencyPhone = strEmergencyPhone;
	}

	/**
	 * This method will get the strPhysicainsName.
	 * 
	 * @return String - strPhysicainsName.
	 */

	public String getStrPhysicainsName() {
		return strPhysicainsName;
	}

	/**
	 * This method will set the strPhysicainsName.
	 * 
	 * @param strPhysicainsName - String
	 * @return void.
	 */
	public void setStrPhysicainsName(String strPhysicainsName) {
		this.strPhysicainsName = strPhysicainsName;
	}

	/**
	 * This method will get the strPhysicainsPhone.
	 * 
	 * @return String - strPhysicainsPhone.
	 */
	public String getStrPhysicainsPhone() {
		return strPhysicainsPhone;
	}

	/**
	 * This method will set the strPhysicainsPhone.
	 * 
	 * @param strPhysicainsPhone - String
	 * @return void.
	 */
	public void setStrPhysicainsPhone(String strPhysicainsPhone) {
		this.strPhysicainsPhone = strPhysicainsPhone;
	}

	/**
	 * This method will get the strDateOfBirth.
	 * 
	 * @return Date - strDateOfBirth.
	 */
	public Date getStrDateOfBirth() {
		return strDateOfBirth;
	}

	/**
	 * This method will set the strDateOfBirth.
	 * 
	 * @param strDateOfBirth - Date
	 * @return void.
	 */
	public void setStrDateOfBirth(Date strDateOfBirth) {
		this.strDateOfBirth = strDateOfBirth;
	}

	/**
	 * This method will get the strGender.
	 * 
	 * @return String - strGender.
	 */
	public String getStrGender() {
		return strGender;
	}

	/**
	 * This method will set the strGender.
	 * 
	 * @param strGender - String
	 * @return void.
	 */
	public void setStrGender(String strGender) {
		this.strGender = strGender;
	}

	/**
	 * This method will get the strDiabetes.
	 * 
	 * @return String - strDiabetes.
	 */
	public String getStrDiabetes() {
		return strDiabetes;
	}

	/**
	 * This method will set the strDiabetes.
	 * 
	 * @param strDiabetes - String
	 * @return void.
	 */
	public void setStrDiabetes(String strDiabetes) {
		this.strDiabetes = strDiabetes;
	}

	/**
	 * This method will get the strID_Number.
	 * 
	 * @return String - strID_Number.
	 */
	public String getStrID_Number() {
		return strID_Number;
	}

	/**
	 * This method will set the strID_Number.
	 * 
	 * @param strID_Number - String
	 * @return void.
	 */
	public void setStrID_Number(String strID_Number) {
		this.strID_Number = strID_Number;
	}

	/**
	 * This method will get the strCreatedBy.
	 * 
	 * @return String - strCreatedBy.
	 */
	public String getStrCreatedBy() {
		return strCreatedBy;
	}

	/**
	 * This method will set the strCreatedBy.
	 * 
	 * @param strCreatedBy - String
	 * @return void.
	 */
	public void setStrCreatedBy(String strCreatedBy) {
		this.strCreatedBy = strCreatedBy;
	}

	/**
	 * This method will get the strCreatedTime.
	 * 
	 * @return Date - strCreatedTime.
	 */
	public Date getStrCreatedTime() {
		return strCreatedTime;
	}

	/**
	 * This method will set the strCreatedTime.
	 * 
	 * @param strCreatedTime - Date
	 * @return void.
	 */
	public void setStrCreatedTime(Date strCreatedTime) {
		this.strCreatedTime = strCreatedTime;
	}

	/**
	 * This method will get the strModifiedBy.
	 * 
	 * @return String - strModifiedBy.
	 */
	public String getStrModifiedBy() {
		return strModifiedBy;
	}

	/**
	 * This method will set the strModifiedBy.
	 * 
	 * @param strModifiedBy - String
	 * @return void.
	 */
	public void setStrModifiedBy(String strModifiedBy) {
		this.strModifiedBy = strModifiedBy;
	}

	/**
	 * This method will get the strModifiedTime.
	 * 
	 * @return Date - strModifiedTime.
	 */
	public Date getStrModifiedTime() {
		return strModifiedTime;
	}

	/**
	 * This method will set the strModifiedTime.
	 * 
	 * @param strModifiedTime - Date
	 * @return void.
	 */
	public void setStrModifiedTime(Date strModifiedTime) {
		this.strModifiedTime = strModifiedTime;
	}

	/**
	 * This method will get the isGlobalBG.
	 * 
	 * @return Int - isGlobalBG.
	 */
	public int getIsGlobalBG() {
		return isGlobalBG;
	}

	/**
	 * This method will set the isGlobalBG.
	 * 
	 * @param strGlobalBG - Int
	 * @return void.
	 */
	public void setIsGlobalBG(int strGlobalBG) {
		this.isGlobalBG = strGlobalBG;
	}

	/**
	 * This method will get the isGlobalTP.
	 * 
	 * @return Int - isGlobalTP.
	 */
	public int getIsGlobalTP() {
		return isGlobalTP;
	}

	/**
	 * This method will set the isGlobalTP.
	 * 
	 * @param isGlobalTP - Int
	 * @return void.
	 */
	public void setIsGlobalTP(int isGlobalTP) {
		this.isGlobalTP = isGlobalTP;
	}

	/**
	 * This method will get the tableData object which is object of
	 * PatientInformation.
	 */
	@Override
	public ArrayList<TableData> getTableData() {
		return tableData;
	}

	/**
	 * This method is setter which will set the tableData object which is object
	 * of PatientInformation.
	 */
	public void setTableData(PatientInformation patientInformation) {
		// Lazily created; each call appends, so the same record can appear more than once.
		if (tableData == null) {
			tableData = new ArrayList<TableData>();
		}
		tableData.add(patientInformation);
	}

	/**
	 * This method is getter which will get the dateOfBirth value in string.
	 * 
	 */
	public String getDateofBirth() {
		if (this.getStrDateOfBirth() != null) {
			// Uses Date.toString, so the text follows that fixed default format, not a locale
			// format.
			return this.getStrDateOfBirth().toString();
		} else {
			return "";
		}
	}

	/**
	 * Every pair compares as equal, so sorting leaves patient records in their original order.
	 */
	@Override
	public int compareTo(TableData data) {

		return 0;
	}

}
