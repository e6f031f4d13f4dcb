/*
 * Carries one stored test result for display: a measurement value, an HbA1c figure, flags held as
 * ints, marker and flag strings, patient and person identifiers, reference data, and audit names
 * and times. It can be filled through the long positional constructor, or through setters after
 * the no-argument constructor. Both routes set the same fields, and neither checks or derives
 * anything. Getters return the stored values unchanged, including the same Date instances that
 * were passed in.
 */
package com.jalnenor.barracuda.gui.dataobjects;

import java.util.Date;

public class ResultDataObject implements UserInterfaceData {

	/**
	 * Read back only by the static getSerialVersionUID accessor; nothing else in this class uses
	 * it.
	 */
	private static final long serialVersionUID = 1L;
	private float hba1c;
	private String comments;
	/**
	 * The four int fields for device reading, self detected, deleted and control are used as
	 * flags. No setter or constructor limits them to any range, so any int is stored as given, and
	 * each is 0 after the no-argument constructor.
	 */
	private int isDeviceReading;
	private String meterSerialNumber;
	private String testOrderActionCode;
	private int isSelfDetected;
	private int isDeleted;
	private int isControl;
	private String resultType;
	private String statusMarker2;
	/**
	 * The test time is kept as a String next to the Date in testDate; no method keeps the two in
	 * step, so updating one leaves the other as it was.
	 */
	private String testTime;
	private String abnormalFlag2;
	private String measurementType;
	private String referenceMethod;
	private String personGuid;
	private String abnormalFlag1;
	private String creatdBy;
	private Date creationTime;
	private Date lastModificationTime;
	private String lastModifiedBy;
	private Date testDate;
	/**
	 * After the no-argument constructor this is 0.0f, which looks the same as a real zero reading.
	 */
	private float measurementValue;
	private String patientId;
	private String hba1cRefMethod;
	private String resultIndex;
	private int sequenceNumber;
	private String userMarks;
	private String notes;
	private String recordType;
	private String checkSum;


	private String statusMarker1;
	private String referenceUnit;
	private String refernceRange;





	/**
	 * Leaves every field at its Java default, null for strings and dates and 0 for ints and
	 * floats, so callers must fill it in with setters.
	 */
	public ResultDataObject() {	}

	/**
	 * Arguments are positional, and many Strings sit next to each other. Swapping two of them, for
	 * example abnormalFlag1 and abnormalFlag2, or referenceUnit and refernceRange, still compiles
	 * and quietly stores values in the wrong fields. The parameter order does not follow the field
	 * declaration order, and hba1cRefMethod, userMarks and notes come last. Each argument is
	 * stored as is, with no null checks and no copying of the Date arguments.
	 */
	public ResultDataObject( String abnormalFlag1, String abnormalFlag2,String checkSum,
			String comments, String creatdBy,Date creationTime,
			float hba1c, int isControl,	int isDeleted,
			int isDeviceReading, int isSelfDetected,Date lastModificationTime,
			String lastModifiedBy,	String measurementType,
			float measurementValue,String meterSerialNumber, String patientId,
			String personGuid,String recordType, String referenceMethod, String referenceUnit,
			String refernceRange, String resultIndex,String resultType,int sequenceNumber,
			String statusMarker1, String statusMarker2,Date testDate,
			String testOrderActionCode,String testTime,String hba1cRefMethod,
			String userMarks,String notes )
	{
		this.abnormalFlag1 = abnormalFlag1;
		this.abnormalFlag2 = abnormalFlag2;
		this.checkSum=	checkSum;
		this.comments = comments;
		this.creatdBy = creatdBy;
		this.creationTime = creationTime;
		this.hba1c = hba1c;
		this.isControl = isControl;
		this.isDeleted = isDeleted;
		this.isDeviceReading = isDeviceReading;
		this.isSelfDetected = isSelfDetected;
		this.lastModificationTime = lastModificationTime;
		this.lastModifiedBy = lastModifiedBy;
		this.measurementType = measurementType;
		this.measurementValue = measurementValue;
		this.meterSerialNumber = meterSerialNumber;
		this.patientId = patientId;
		this.personGuid = personGuid;
		this.recordType=recordType;
		this.referenceMethod = referenceMethod;
		this.referenceUnit = referenceUnit;
		this.refernceRange = refernceRange;
		this.resultIndex = resultIndex;
		this.resultType = resultType;
		this.sequenceNumber= sequenceNumber;
		this.statusMarker1=statusMarker1;
		this.statusMarker2=statusMarker2;
		this.testDate=testDate;
		this.testOrderActionCode=testOrderActionCode;
		this.testTime=testTime;
		this.userMarks=userMarks;
		// The order of these assignments does not matter, because each field is set once and none
		// depends on another.
		this.hba1cRefMethod = hba1cRefMethod;
		this.notes=notes;

	}


	/**
	 * The result index is a String and sequenceNumber is an int, and nothing links the two, so
	 * each must be set on its own.
	 */
	public String getResultIndex() {
		return resultIndex;
	}
	public void setResultIndex(String resultIndex) {
		this.resultIndex = resultIndex;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public float getMeasurementValue() {
		return measurementValue;
	}
	public void setMeasurementValue(float measurementValue) {
		this.measurementValue = measurementValue;
	}

	/**
	 * The HbA1c figure is a separate float from measurementValue, and no method copies one into
	 * the other.
	 */
	public float getHba1c() {
		return hba1c;
	}
	public void setHba1c(float hba1c) {
		this.hba1c = hba1c;
	}

	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the hba1cRefMethod
	 */
	public String getHba1cRefMethod() {
		return hba1cRefMethod;
	}


	/**
	 * @param hba1cRefMethod the hba1cRefMethod to set
	 */
	public void setHba1cRefMethod(String hba1cRefMethod) {
		this.hba1cRefMethod = hba1cRefMethod;
	}



	public int getIsDeviceReading() {
		return isDeviceReading;
	}


	public void setIsDeviceReading(int isDeviceReading) {
		this.isDeviceReading = isDeviceReading;
	}


	public String getMeterSerialNumber() {
		return meterSerialNumber;
	}


	public void setMeterSerialNumber(String meterSerialNumber) {
		this.meterSerialNumber = meterSerialNumber;
	}


	public String getTestOrderActionCode() {
		return testOrderActionCode;
	}


	public void setTestOrderActionCode(String testOrderActionCode) {
		this.testOrderActionCode = testOrderActionCode;
	}


	public int getIsSelfDetected() {
		return isSelfDetected;
	}


	public void setIsSelfDetected(int isSelfDetected) {
		this.isSelfDetected = isSelfDetected;
	}


	public int getIsDeleted() {
		return isDeleted;
	}


	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}


	public int getIsControl() {
		return isControl;
	}


	public void setIsControl(int isControl) {
		this.isControl = isControl;
	}


	public String getResultType() {
		return resultType;
	}


	public void setResultType(String resultType) {
		this.resultType = resultType;
	}


	public String getStatusMarker2() {
		return statusMarker2;
	}


	public String getTestTime() {
		return testTime;
	}


	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}


	public void setStatusMarker2(String statusMarker2) {
		this.statusMarker2 = statusMarker2;
	}


	public String getAbnormalFlag2() {
		return abnormalFlag2;
	}


	public void setAbnormalFlag2(String abnormalFlag2) {
		this.abnormalFlag2 = abnormalFlag2;
	}


	public String getMeasurementType() {
		return measurementType;
	}


	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}


	public String getReferenceMethod() {
		return referenceMethod;
	}


	public void setReferenceMethod(String referenceMethod) {
		this.referenceMethod = referenceMethod;
	}


	public String getPersonGuid() {
		return personGuid;
	}


	public void setPersonGuid(String personGuid) {
		this.personGuid = personGuid;
	}


	public String getAbnormalFlag1() {
		return abnormalFlag1;
	}


	public void setAbnormalFlag1(String abnormalFlag1) {
		this.abnormalFlag1 = abnormalFlag1;
	}


	public String getCreatdBy() {
		return creatdBy;
	}


	public void setCreatdBy(String creatdBy) {
		this.creatdBy = creatdBy;
	}


	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this object's
	 * creation time; testDate and lastModificationTime behave the same way.
	 */
	public Date getCreationTime() {
		return creationTime;
	}


	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getTestDate() {
		return testDate;
	}


	public void setTestDate(Date testDate) {
		this.testDate = testDate;
	}

	public Date getLastModificationTime() {
		return lastModificationTime;
	}


	public void setLastModificationTime(Date lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}


	public String getLastModifiedBy() {
		return lastModifiedBy;
	}


	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}


	/**
	 * The range is kept as a single String rather than numeric bounds, so any code that compares a
	 * reading against it has to parse it itself.
	 */
	public String getRefernceRange() {
		return refernceRange;
	}


	public void setRefernceRange(String refernceRange) {
		this.refernceRange = refernceRange;
	}


	public String getReferenceUnit() {
		return referenceUnit;
	}


	public void setReferenceUnit(String referenceUnit) {
		this.referenceUnit = referenceUnit;
	}


	public String getStatusMarker1() {
		return statusMarker1;
	}


	public void setStatusMarker1(String statusMarker1) {
		this.statusMarker1 = statusMarker1;
	}


	public String getPatientId() {
		return patientId;
	}


	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}


	public String getUserMarks() {
		return userMarks;
	}


	public void setUserMarks(String userMarks) {
		this.userMarks = userMarks;
	}


	/**
	 * Being static, it returns the same constant for every instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * @return the recordType
	 */
	public String getRecordType() {
		return recordType;
	}
	/**
	 * @param recordType the recordType to set
	 */
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}
	/**
	 * @return the checkSum
	 */
	public String getCheckSum() {
		return checkSum;
	}
	/**
	 * @param checkSum the checkSum to set
	 */
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}


	  public int compareTo(UserInterfaceData obj) {
	        return 0;
	    }


	@Override
	public UserInterfaceData getUserInterfaceData() {
		return null;
	}


	@Override
	public void setUserInterfaceData(UserInterfaceData userObject) {

	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}


}
