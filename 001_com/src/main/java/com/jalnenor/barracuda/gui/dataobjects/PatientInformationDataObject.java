package com.jalnenor.barracuda.gui.dataobjects;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;

/**
 * Patient record. The String fields default to "" and the two Date fields default to the moment of
 * construction. The full constructor replaces those defaults with whatever it is given, including
 * null.
 */
public class PatientInformationDataObject implements UserInterfaceData{
	//contains all the patient information
	/**
	 * Holds the patient's GUID
	 */
	private String strPersonGUID="";
	
	/**
	 * Holds the patient's first name
	 */
	private String strFirstName="";
	
	/**
	 * Holds the patient's last name
	 */
	private String strLastName="";
	
	/**
	 * Holds the patient's address
	 */
	private String strAddress="";
	
	/**
	 * Holds the city associated with the patient's address
	 */
	private String strCity="";
	
	/**
	 * Holds the state associated with the patient's address
	 */
	private String strState="";
	
	/**
	 * Holds the zip code associated with the patient's address
	 */
	private String strZipCode="";
	
	/**
	 * Holds the country to which the patient's address belongs
	 */
	private String strCountry="";
	
	/**
	 * Holds the patient's home phone number
	 */
	private String strHomePhone="";
	
	/**
	 * Holds the patient's mobile phone number
	 */
	private String strMobilePhone="";
	
	/**
	 * Holds the patient's emergency contact information
	 */
	private String strEmergencyContact="";
	
	/**
	 * Holds the patient's emergency contact phone number
	 */
	private String strEmergencyPhone="";
	
	/**
	 * Holds the patient's physician's name
	 */
	private String strPhysicainsName="";
	
	/**
	 * Holds the patient's physician's phone number
	 */
	private String strPhysicainsPhone="";
	
	/**
	 * Holds the patient's date of birth
	 */
	private String strDateOfBirth="";
	
	/**
	 * Holds the patient's height
	 */
	private String strHeight="";
	
	/**
	 * Holds the patient's gender
	 */
	private String strGender="";
	
	/**
	 * Holds the patient's weight
	 */
	private String strWeight="";
	
	/**
	 * Holds the patient's type of diabetes
	 */
	private String strDiabetes="";
	
	/**
	 * Holds the patient's ID number
	 */
	private String strID_Number="";
	
	/**
	 * Holds the name of the user who created this record
	 */
	private String strCreatedBy="";
	
	/**
	 * Holds the date on which this record was created
	 */
	private Date createdTime = new GregorianCalendar ().getTime ();
	
	/**
	 * Holds the name of the user who last modified this record
	 */
	private String strModifiedBy="";
	
	/**
	 * Holds the date on which this record was last modified
	 */
	private Date modifiedTime = new GregorianCalendar ().getTime ();
	
	/**
	 * Holds the patient's age
	 */
	private int age;
	
	/**
	 * Holds the patient's global blood glucose flag
	 */
	private int isGlobalBG;
	
	/**
	 * Second global flag, kept as an int next to isGlobalBG. This class stores it only and gives
	 * it no meaning.
	 */
	private int isGlobalTP;
	
	/**
	 * Holds the patient's image
	 */
	private ImageIcon imgIcon;
	
	/**
	 * @return the imgIcon
	 */
	public ImageIcon getImageIcon() {
		return this.imgIcon;
	}
	/**
	 * @param imgIcon the imgIcon to set
	 */
	public void setIamgeICon(ImageIcon imgIcon) {
		// The method name is misspelled. It pairs with getImageIcon, so reflection or bean tools
		// that match get/set names will not pair the two.
		this.imgIcon = imgIcon;
	}
	public String getStrDateOfBirth() {
		return strDateOfBirth;
	}
	public void setStrDateOfBirth(String strDateOfBirth) {
		this.strDateOfBirth = strDateOfBirth;
	}
	public UserInterfaceData getUserInterfaceData() {
		// Always returns null; this record wraps no nested UserInterfaceData.
		return null;
	}
	public void setUserInterfaceData(UserInterfaceData val) {
	}
	public String getStrPersonGUID() {
		return strPersonGUID;
	}
	public void setStrPersonGUID(String strPersonGUID) {
		this.strPersonGUID = strPersonGUID;
	}
	public String getStrFirstName() {
		return strFirstName;
	}
	public void setStrFirstName(String strFirstName) {
		this.strFirstName = strFirstName;
	}
	public String getStrLastName() {
		return strLastName;
	}
	public void setStrLastName(String strLastName) {
		this.strLastName = strLastName;
	}
	public String getStrAddress() {
		return strAddress;
	}
	public void setStrAddress(String strAddress) {
		this.strAddress = strAddress;
	}
	public String getStrCity() {
		return strCity;
	}
	public void setStrCity(String strCity) {
		this.strCity = strCity;
	}
	public String getStrState() {
		return strState;
	}
	public void setStrState(String strState) {
		this.strState = strState;
	}
	public String getStrZipCode() {
		return strZipCode;
	}
	public void setStrZipCode(String strZipCode) {
		this.strZipCode = strZipCode;
	}

	public String getStrCountry() {
		return strCountry;
	}
	public void setStrCountry(String strCountry) {
		this.strCountry = strCountry;
	}
	
	public String getStrHomePhone() {
		return strHomePhone;
	}
	public void setStrHomePhone(String strHomePhone) {
		this.strHomePhone = strHomePhone;
	}
	public String getStrMobilePhone() {
		return strMobilePhone;
	}
	public void setStrMobilePhone(String strMobilePhone) {
		this.strMobilePhone = strMobilePhone;
	}
	public String getStrEmergencyContact() {
		return strEmergencyContact;
	}
	public void setStrEmergencyContact(String strEmergencyContact) {
		this.strEmergencyContact = strEmergencyContact;
	}
	public String getStrEmergencyPhone() {
		return strEmergencyPhone;
	}
	public void setStrEmergencyPhone(String strEmergencyPhone) {
		this.strEmergencyPhone = strEmergencyPhone;
	}
	public String getStrPhysicainsName() {
		return strPhysicainsName;
	}
	public void setStrPhysicainsName(String strPhysicainsName) {
		this.strPhysicainsName = strPhysicainsName;
	}
	public String getStrPhysicainsPhone() {
		return strPhysicainsPhone;
	}
	public void setStrPhysicainsPhone(String strPhysicainsPhone) {
		this.strPhysicainsPhone = strPhysicainsPhone;
	}
	public String getStrHeight() {
		return strHeight;
	}
	public void setStrHeight(String strHeight) {
		this.strHeight = strHeight;
	}
	public String getStrGender() {
		return strGender;
	}
	public void setStrGender(String strGender) {
		this.strGender = strGender;
	}
	public String getStrWeight() {
		return strWeight;
	}
	public void setStrWeight(String strWeight) {
		this.strWeight = strWeight;
	}
	public String getStrDiabetes() {
		return strDiabetes;
	}
	public void setStrDiabetes(String strDiabetes) {
		this.strDiabetes = strDiabetes;
	}
	public String getStrID_Number() {
		return strID_Number;
	}
	public void setStrID_Number(String strID_Number) {
		this.strID_Number = strID_Number;
	}
	public String getStrCreatedBy() {
		return strCreatedBy;
	}
	public void setStrCreatedBy(String strCreatedBy) {
		this.strCreatedBy = strCreatedBy;
	}
	public String getStrModifiedBy() {
		return strModifiedBy;
	}
	public void setStrModifiedBy(String strModifiedBy) {
		this.strModifiedBy = strModifiedBy;
	}	
	
	/**
	 * @return the age
	 */
	public int getAge() {
	    	return this.age;
	}
	/**
	 * @param age the age to set
	 */
	public void setAge(int age) {
	    	this.age = age;
	}

	/**
	 * @return the isGlobalBG
	 */
	public int getIsGlobalBG() {
	    	return this.isGlobalBG;
	}
	/**
	 * @param isGlobalBG the isGlobalBG to set
	 */
	public void setIsGlobalBG(int isGlobalBG) {
	    	this.isGlobalBG = isGlobalBG;
	}
	
	/**
	 * @return the isGlobalTP
	 */
	public int getIsGlobalTP() {
	    return this.isGlobalTP;
	}
	/**
	 * @param isGlobalTP the isGlobalTP to set
	 */
	public void setIsGlobalTP(int isGlobalTP) {
	    this.isGlobalTP = isGlobalTP;
	}
	/**
	 * Creates the data object from all patient information values
	 */
	public PatientInformationDataObject(int age, String strAddress, String strCity,
			String strCountry, String strCreatedBy, String strDiabetes,
			String strEmergencyContact, String strEmergencyPhone,
			String strFirstName, String strGender, String strHeight,
			String strHomePhone, String strID_Number, int isGlobalBG,
			int isGlobalTP,
			String strLastName, String strMobilePhone,
			String strModifiedBy, String strPersonGUID, String strPhysicainsName,
			String strPhysicainsPhone, String strState, String strWeight,
			String strZipCode,String strDateOfBirth, Date createdTime, Date modifiedTime) {
		super();
		this.age = age;
		// Dates are stored by reference. A caller that later changes the passed Date also changes
		// this record's created or modified time. Passing null removes the construction-time
		// default.
		this.createdTime = createdTime;
		this.strDateOfBirth = strDateOfBirth;
		this.modifiedTime = modifiedTime;
		this.strAddress = strAddress;
		this.strCity = strCity;
		this.strCountry = strCountry;
		this.strCreatedBy = strCreatedBy;
		this.strDiabetes = strDiabetes;
		this.strEmergencyContact = strEmergencyContact;
		this.strEmergencyPhone = strEmergencyPhone;
		this.strFirstName = strFirstName;
		this.strGender = strGender;
		this.strHeight = strHeight;
		this.strHomePhone = strHomePhone;
		this.strID_Number = strID_Number;
		this.isGlobalBG = isGlobalBG;
		this.isGlobalTP = isGlobalTP;
		this.strLastName = strLastName;
		this.strMobilePhone = strMobilePhone;
		this.strModifiedBy = strModifiedBy;
		this.strPersonGUID = strPersonGUID;
		this.strPhysicainsName = strPhysicainsName;
		this.strPhysicainsPhone = strPhysicainsPhone;
		this.strState = strState;
		this.strWeight = strWeight;
		this.strZipCode = strZipCode;
	}
	
	/**
	 * Keeps the field defaults: empty Strings, age 0, both flags 0, no image, and created and
	 * modified times set to the moment of construction.
	 */
	public PatientInformationDataObject() {
	}
	
	/**
	 * Returns the stored Date itself, so changes a caller makes to it change this record.
	 */
	public Date getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
	public Date getModifiedTime() {
		return modifiedTime;
	}
	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public int compareTo(UserInterfaceData userInterfaceData) {
		// Always 0, so every patient counts as equal in ordering. Sorting keeps the current order.
		return 0;
	}
	
	public String toString(){
		// Values are joined with single spaces, except for double spaces between city, state,
		// country and zip code. The GUID, audit fields, age, flags and image are left out. A null
		// field prints as "null".
		StringBuffer sbPatientInfo = new StringBuffer().append(strID_Number+" "+strFirstName+" "+strLastName+" "+strAddress+" "+strCity+"  " +strState+"  "+strCountry+"  "+strZipCode+" "+strHomePhone+" "+strMobilePhone+" "+strEmergencyContact+" "+strEmergencyPhone+" "+strPhysicainsName+" "+strPhysicainsPhone+" "+strDateOfBirth+" "+strHeight+" "+strGender+" "+strWeight+" "+strDiabetes);
		return sbPatientInfo.toString();
	}

	
}
