/*
 * Plain holder of one person's profile, read and written through accessors only; the one derived
 * value is the birth date, parsed from its text on each call to getDateofBirth. The text fields
 * start as null and the two int fields as 0, and no setter checks or trims its input. The
 * UserInterfaceData getter returns null and its setter drops its argument.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;


/**
 * The profile of one person as entered on the profile screen; the birth date is held as text in the form dd MMM yyyy.
 */
public class PersonProfileDataObject implements UserInterfaceData {

	private String strPersonGUId;
	private String firstName;
	private String lastName;
	private String addressField1;
	private String addressField2;
	private String city;
	private String state;
	private String zip;
	private String country;
	private String homePhone;
	private String mobile;
	private String emergencyContact;
	private String emergencyContactPhone;
	private String physicianName;
	private String physicianContactPhone;
	/**
	 * Kept as given; getDateofBirth parses it on every call, so the next call sees a changed
	 * string.
	 */
	private String strDateOfBirth;
	private String gender;
	private String diabetesType;
	private String idNo;
	/**
	 * Plain ints, 0 until set; nothing here limits them to any range.
	 */
	private int strIsGlobalBG;
	private int strIsGlobalTP;

	public String getStrPersonGUId() {
		return strPersonGUId;
	}

	public void setStrPersonGUId(String strPersonGUId) {
		this.strPersonGUId = strPersonGUId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getAddressField1() {
		return addressField1;
	}

	public void setAddressField1(String addressField1) {
		this.addressField1 = addressField1;
	}

	public String getAddressField2() {
		return addressField2;
	}

	public void setAddressField2(String addressField2) {
		this.addressField2 = addressField2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmergencyContact() {
		return emergencyContact;
	}

	public void setEmergencyContact(String emergencyContact) {
		this.emergencyContact = emergencyContact;
	}

	public String getEmergencyContactPhone() {
		return emergencyContactPhone;
	}

	public void setEmergencyContactPhone(String emergencyContactPhone) {
		this.emergencyContactPhone = emergencyContactPhone;
	}

	public String getPhysicianName() {
		return physicianName;
	}

	public void setPhysicianName(String physicianName) {
		this.physicianName = physicianName;
	}

	public String getPhysicianContactPhone() {
		return physicianContactPhone;
	}

	public void setPhysicianContactPhone(String physicianContactPhone) {
		this.physicianContactPhone = physicianContactPhone;
	}

	public String getStrDateOfBirth() {
		return strDateOfBirth;
	}

	public void setStrDateOfBirth(String strDateOfBirth) {
		this.strDateOfBirth = strDateOfBirth;
	}

	/**
	 * The birth date text read as "dd MMM yyyy" in the application locale (e.g. "05 Mar 1980"),
	 * or null when it is empty or cannot be read.
	 */
	public Date getDateofBirth() {
		// A null, empty or blank string, such as three spaces, yields null without calling the
		// parser.
		if (strDateOfBirth == null || strDateOfBirth.trim().equals("")) {
			return null;
		}
		try {
			// A new SimpleDateFormat is made per call, as that class is not safe to share between
			// threads. The month abbreviation follows the application locale, so 05 Mar 1980 is
			// read only where Mar is that locale's short month name. The format is lenient by
			// default, so 32 Jan 1980 gives 1 February 1980, and parse stops after the year, so 05
			// Mar 1980 extra still gives 5 March 1980.
			return new SimpleDateFormat("dd MMM yyyy", BarracudaLocale.getInstance().getLocale()).parse(strDateOfBirth);
		} catch (ParseException e) {
			// Text whose start does not fit the pattern, such as 1980-03-05, ends here as null
			// rather than as an exception.
			return null;
		}
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDiabetesType() {
		return diabetesType;
	}

	public void setDiabetesType(String diabetesType) {
		this.diabetesType = diabetesType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public int getStrIsGlobalBG() {
		return strIsGlobalBG;
	}

	public void setStrIsGlobalBG(int strIsGlobalBG) {
		this.strIsGlobalBG = strIsGlobalBG;
	}

	public int getStrIsGlobalTP() {
		return strIsGlobalTP;
	}

	public void setStrIsGlobalTP(int strIsGlobalTP) {
		this.strIsGlobalTP = strIsGlobalTP;
	}

	/**
	 * Every instance compares equal to every other.
	 */
	@Override
	public int compareTo(UserInterfaceData o) {
		// So sorting a list of profiles leaves them in the order given.
		return 0;
	}

	@Override
	public UserInterfaceData getUserInterfaceData() {
		return null;
	}

	@Override
	public void setUserInterfaceData(UserInterfaceData userObject) {
	}
}
