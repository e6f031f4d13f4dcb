/*
 * Holds one person's glucose target range as two integer bounds, tied to a person identifier
 * string, together with unit and reference-method labels and creation and modification audit data.
 * Every method is a plain field accessor, so no method checks that low is below high or that any
 * value has been set. Both bounds stay 0 until their setters run.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import java.util.Date;

public class PersonalGlucoseRangeDataObject  implements UserInterfaceData {

	
	
	private int high;
	private int low;
	private String strPersonGUID;
	
	
	
	

	private String strCreatedBy;
	private String strModifiedBy;
	private String strBloodUnits;
	private String strReferenceMethod;
	/**
	 * The carb, insulin and A1c unit labels start as the string "-1" until a setter replaces them,
	 * while the blood unit and reference method start as null, so an unset unit reads differently
	 * depending on which field it is.
	 */
	private String carbUnits ="-1";
	private String insulinUnits ="-1";
	private String A1cUnits ="-1";
	private Date strCreationTime;
	private Date strModifiedTime;
	
	public String getStrBloodUnits() {
		return strBloodUnits;
	}
	public void setStrBloodUnits(String strBloodUnits) {
		this.strBloodUnits = strBloodUnits;
	}

	public String getStrReferenceMethod() {
		return strReferenceMethod;
	}
	public void setStrReferenceMethod(String strReferenceMethod) {
		this.strReferenceMethod = strReferenceMethod;
	}

	/**
	 * The getter and setter names do not match (getCarbUnit against setStrCarbUnits), so JavaBeans
	 * introspection sees a read-only carbUnit property and a separate write-only strCarbUnits
	 * property; the insulin and A1c pairs follow the same pattern.
	 */
	public String getCarbUnit() {
		return carbUnits;
	}
	public void setStrCarbUnits(String carbUnits) {
		this.carbUnits = carbUnits;
	}
	public String getInsulinUnit() {
		return insulinUnits;
	}
	public void setStrInsulinUnits(String insulinUnits) {
		this.insulinUnits = insulinUnits;
	}
	
	public String getA1cUnit() {
		return A1cUnits;
	}
	public void setStrA1cUnits(String a1cUnits) {
		A1cUnits = a1cUnits;
	}
	
	public String getStrPersonGUID() {
		return strPersonGUID;
	}
	public void setStrPersonGUID(String strPersonGUID) {
		this.strPersonGUID = strPersonGUID;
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
	public int getHigh() {
		return high;
	}
	public void setHigh(int high) {
		this.high = high;
	}
	public int getLow() {
		return low;
	}
	public void setLow(int low) {
		this.low = low;
	}
	public Date getStrCreationTime() {
		return strCreationTime;
	}
	public void setStrCreationTime(Date strCreationTime) {
		this.strCreationTime = strCreationTime;
	}
	public Date getStrModifiedTime() {
		return strModifiedTime;
	}
	public void setStrModifiedTime(Date strModifiedTime) {
		this.strModifiedTime = strModifiedTime;
	}
	
	@Override
	public int compareTo(UserInterfaceData arg0) {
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
