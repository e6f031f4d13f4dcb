/*
 * Holds a patient's profile as plain mutable fields with one getter and setter each, tied to a
 * person by personGUID. The values cover contact details, several dates and counts kept as text or
 * ints, a set of int thresholds, five time and label pairs, demographic and insurance text, and
 * the same created and modified audit fields as the other data objects. No method checks, converts
 * or combines values, so every rule about ranges, ordering or formats is left to callers. Fields
 * never set read back as null for Strings and Dates and as 0 for ints.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

/**
 * Built with the default constructor and filled field by field; the setters can be called in any
 * order.
 */
public class WGFPatientInfoDataObject implements WGFUserInterfaceData
{
	/**
	 * Links this profile to one person; nothing here checks that it is non-null or unique.
	 */
	private String personGUID;
	/**
	 * Phone, email, fax and modem values are free text with no format check.
	 */
	private String workPhone;
	private String emailAddress;
	private String faxNumber;
	private String modemNumber;
	/**
	 * diabetesInception, oadInception and insulinSince are Strings, not dates, so any date format
	 * the caller uses is kept as is and never parsed here.
	 */
	private String diabetesInception;
	private String oadInception;
	private String insulinSince;
	/**
	 * An int rather than a boolean, so values other than 0 and 1 are stored unchanged.
	 */
	private int insulinPump;
	/**
	 * bldGluPerWk, ketPerWk and urinePerWk are separate ints; none limits or depends on another.
	 */
	private int bldGluPerWk;
	private int ketPerWk;
	private int urinePerWk;
	/**
	 * The low_ and upper_ threshold ints are stored independently, so nothing here keeps low
	 * values below upper values or targets between extremes.
	 */
	private int low_extreme_high;
	private int low_extreme_low;
	private int low_target;
	private int upper_extreme_high;
	private int upper_extreme_low;
	private int upper_target;
	private int low_low;
	private int upper_low;
	/**
	 * numLevels and hILO are plain ints; numLevels is not tied to how many threshold or time
	 * fields hold values.
	 */
	private int numLevels;
	private int hILO;
	/**
	 * a0time to a4time make five slots, each matched by name to the a0label to a4label field with
	 * the same digit.
	 */
	private String a0time;
	private String a1time;
	private String a2time;
	private String a3time;
	private String a4time;
	/**
	 * Labels pair with the time fields by digit only; setting one never changes its partner.
	 */
	private String a0label;
	private String a1label;
	private String a2label;
	private String a3label;
	private String a4label;
	/**
	 * Demographic and insurance details are free-text Strings with no fixed list of allowed
	 * values.
	 */
	private String race;
	private String ethnic;
	private String insuranceCompany;
	private String insurancePlan;
	private String insuranceID;
	private String occupation;
	/**
	 * Stored as an int code with no range check.
	 */
	private int medicAlertBracelet;
	/**
	 * weightChange, lastMenstrual and estDelivery are kept as text, so no unit or date parsing
	 * happens here.
	 */
	private String weightChange;
	private String lastMenstrual;
	private String estDelivery;
	/**
	 * The four audit fields are plain values that callers must fill; nothing updates them on
	 * change.
	 */
	private String createdBy;
	private Date   createdTime;
	private String modifiedBy;
	private Date   modifiedTime;


	
	public String getPersonGUID()
	{
		return personGUID;
	}

	public void setPersonGUID(String pGuid)
	{
		personGUID = pGuid;
	}

	/**
	 * Returns null until setA0time has been called.
	 */
	public String getA0time()
	{
		return a0time;
	}

	/**
	 * Sets only the time of slot 0; a0label keeps whatever it held.
	 */
	public void setA0time(String ao)
	{
		a0time = ao;
	}

	public String getA1time()
	{
		return a1time;
	}

	public void setA1time(String ao)
	{
		a1time = ao;
	}

	public String getA2time()
	{
		return a2time;
	}

	public void setA2time(String ao)
	{
		a2time = ao;
	}

	public String getA3time()
	{
		return a3time;
	}

	public void setA3time(String ao)
	{
		a3time = ao;
	}

	public String getA4time()
	{
		return a4time;
	}

	public void setA4time(String ao)
	{
		a4time = ao;
	}

	public String getA0label()
	{
		return a0label;
	}

	public void setA0label(String ao)
	{
		a0label = ao;
	}

	public String getA1label()
	{
		return a1label;
	}

	public void setA1label(String ao)
	{
		a1label = ao;
	}

	public String getA2label()
	{
		return a2label;
	}

	public void setA2label(String ao)
	{
		a2label = ao;
	}

	public String getA3label()
	{
		return a3label;
	}

	public void setA3label(String ao)
	{
		a3label = ao;
	}

	public String getWorkPhone()
	{
		return workPhone;
	}

	public void setWorkPhone(String wp)
	{
		workPhone = wp;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public void setEmailAddress(String ea)
	{
		emailAddress = ea;
	}

	public String getFaxNumber()
	{
		return faxNumber;
	}

	public void setFaxNumber(String fn)
	{
		faxNumber = fn;
	}

	public String getModemNumber()
	{
		return modemNumber;
	}

	public void setModemNumber(String mn)
	{
		modemNumber = mn;
	}

	public String getDiabetesInception()
	{
		return diabetesInception;
	}

	public void setDiabetesInception(String di)
	{
		diabetesInception = di;
	}

	public String getOadInception()
	{
		return oadInception;
	}

	public void setOadInception(String oi)
	{
		oadInception = oi;
	}

	public String getInsulinSince()
	{
		return insulinSince;
	}

	public void setInsulinSince(String is)
	{
		insulinSince = is;
	}

	public int getInsulinPump()
	{
		return insulinPump;
	}

	public void setInsulinPump(int ip)
	{
		insulinPump = ip;
	}

	public int getBldGluPerWk()
	{
		return bldGluPerWk;
	}

	public void setBldGluPerWk(int blgWk)
	{
		bldGluPerWk = blgWk;
	}

	public int getKetPerWk()
	{
		return ketPerWk;
	}

	public void setKetPerWk(int ketWk)
	{
		ketPerWk = ketWk;
	}

	public int getUrinePerWk()
	{
		return urinePerWk;
	}

	public void setUrinePerWk(int uWk)
	{
		urinePerWk = uWk;
	}

	public int getLow_extreme_high()
	{
		return low_extreme_high;
	}

	/**
	 * Accepts any int, so a value above the matching upper threshold is stored without complaint.
	 */
	public void setLow_extreme_high(int lexh)
	{
		low_extreme_high = lexh;
	}

	public int getLow_extreme_low()
	{
		return low_extreme_low;
	}

	public void setLow_extreme_low(int lexl)
	{
		low_extreme_low = lexl;
	}

	public int getLow_target()
	{
		return low_target;
	}

	public void setLow_target(int lt)
	{
		low_target = lt;
	}

	public int getUpper_extreme_high()
	{
		return upper_extreme_high;
	}

	public void setUpper_extreme_high(int uexh)
	{
		upper_extreme_high = uexh;
	}

	public int getUpper_extreme_low()
	{
		return upper_extreme_low;
	}

	public void setUpper_extreme_low(int uexl)
	{
		upper_extreme_low = uexl;
	}

	public int getUpper_target()
	{
		return upper_target;
	}

	public void setUpper_target(int ut)
	{
		upper_target = ut;
	}

	public int getLow_low()
	{
		return low_low;
	}

	public void setLow_low(int ll)
	{
		low_low = ll;
	}

	public int getUpper_low()
	{
		return upper_low;
	}

	public void setUpper_low(int ul)
	{
		upper_low = ul;
	}

	public int getNumLevels()
	{
		return numLevels;
	}

	/**
	 * Changing the level count does not clear or add any threshold fields.
	 */
	public void setNumLevels(int nl)
	{
		numLevels = nl;
	}

	public int getHILO()
	{
		return hILO;
	}

	public void setHILO(int hi)
	{
		hILO = hi;
	}

	public String getRace()
	{
		return race;
	}

	public void setRace(String r)
	{
		race = r;
	}

	public String getEthnic()
	{
		return ethnic;
	}

	public void setEthnic(String e)
	{
		ethnic = e;
	}

	public String getInsuranceCompany()
	{
		return insuranceCompany;
	}

	public void setInsuranceCompany(String ic)
	{
		insuranceCompany = ic;
	}

	public String getInsurancePlan()
	{
		return insurancePlan;
	}

	public void setInsurancePlan(String ip)
	{
		insurancePlan = ip;
	}

	public String getInsuranceID()
	{
		return insuranceID;
	}

	public void setInsuranceID(String ii)
	{
		insuranceID = ii;
	}

	public String getOccupation()
	{
		return occupation;
	}

	public void setOccupation(String o)
	{
		occupation = o;
	}

	public int getMedicAlertBracelet()
	{
		return medicAlertBracelet;
	}

	/**
	 * Any int is kept, not only 0 or 1.
	 */
	public void setMedicAlertBracelet(int mab)
	{
		medicAlertBracelet = mab;
	}

	public String getWeightChange()
	{
		return weightChange;
	}

	public void setWeightChange(String wc)
	{
		weightChange = wc;
	}

	public String getLastMenstrual()
	{
		return lastMenstrual;
	}

	public void setLastMenstrual(String lm)
	{
		lastMenstrual = lm;
	}

	public String getEstDelivery()
	{
		return estDelivery;
	}

	public void setEstDelivery(String ed)
	{
		estDelivery = ed;
	}

	public String getA4label()
	{
		return a4label;
	}

	/**
	 * Accessors for slot 4's label sit apart from the other labels, but they behave like the rest.
	 */
	public void setA4label(String al41)
	{
		a4label = al41;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String cb)
	{
		createdBy = cb;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	/**
	 * Keeps the caller's Date object itself, so changing it later changes the stored value too.
	 */
	public void setCreatedTime(Date cd)
	{
		createdTime = cd;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String mb)
	{
		modifiedBy = mb;
	}

	public Date getModifiedTime()
	{
		return modifiedTime;
	}

	/**
	 * Stores the caller's Date reference, as setCreatedTime does.
	 */
	public void setModifiedTime(Date md)
	{
		modifiedTime = md;
	}
	
	@Override
	public int compareTo(WGFUserInterfaceData o)
	{
		return 0;
	}

	@Override
	public WGFUserInterfaceData getWGFUserInterfaceData()
	{
		return null;
	}

	@Override
	public void setWGFUserInterfaceData(WGFUserInterfaceData pd)
	{
	}
}
