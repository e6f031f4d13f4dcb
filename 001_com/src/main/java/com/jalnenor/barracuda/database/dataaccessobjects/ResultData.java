package com.jalnenor.barracuda.database.dataaccessobjects;

import com.jalnenor.barracuda.util.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Row object for one result record. Equality and hash use only measurementValue,
 * meterSerialNumber, personGuid, referenceMethod, testDate and testTime, so two rows with
 * different resultIndex or comments can still be equal.
 */
public class ResultData implements TableData, Serializable {
	// TODO Can we reduce these pairs of (field, getter)? Looks like worst case for an OO-language
	
	private float hba1c = -1;

	/*
	 * List of column


1) ResultIndex - PK
2) SequenceNumber
3) MeasurementValue 
4) Comments 
5) IsDeviceReading
6) MeterSerialNumber
7) TestOrderActionCode
8) IsSelfDetected
9) HbA1c (Not sure what is the use)
10) IsDeleted 
11) IsControl
12) ResultType 
13) StatusMarker_2 
14) AbnormalFlag_2 
15) MeasurementType 
16) ReferenceMethod 
17) PersonGuid (FK to Person table) 
18) AbnormalFlag_1 
19) CreatdBy 
20) CreationTime 
21) TestDate 
22) TestTime 
23) LastModificationTime 
24) LastModifiedBy 
25) RefernceRange 
26) ReferenceUnit 
27) StatusMarker_1 
28) PatientID 
29) UserMarks 
30) RecordType 
31) HbA1c_RefMethice
32) ChekSum

	 */
	/**
	 * @return the resultIndex
	 */
	public String getResultIndex() {
		return resultIndex;
	}

	/**
	 * @param resultIndex
	 *            the resultIndex to set
	 */
	public void setResultIndex(String resultIndex) {
		this.resultIndex = resultIndex;
	}

	/**
	 * @return the sequenceNumber
	 */
	public int getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * @param sequenceNumber
	 *            the sequenceNumber to set
	 */
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * @return the measurementValue
	 */
	public float getMeasurementValue() {
		return measurementValue;
	}

	/**
	 * @param measurementValue
	 *            the measurementValue to set
	 */
	public void setMeasurementValue(float measurementValue) {
		this.measurementValue = measurementValue;
	}

	/**
	 * @return the hba1c
	 */
	public float getHba1c() {
		return hba1c;
	}

	/**
	 * @param hba1c
	 *            the hba1c to set
	 */
	public void setHba1c(float hba1c) {
		this.hba1c = hba1c;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments
	 *            the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the isDeviceReading
	 */
	public int getIsDeviceReading() {
		return isDeviceReading;
	}

	/**
	 * @param isDeviceReading
	 *            the isDeviceReading to set
	 */
	public void setIsDeviceReading(int isDeviceReading) {
		this.isDeviceReading = isDeviceReading;
	}

	/**
	 * @return the meterSerialNumber
	 */
	public String getMeterSerialNumber() {
		return meterSerialNumber;
	}

	/**
	 * @param meterSerialNumber
	 *            the meterSerialNumber to set
	 */
	public void setMeterSerialNumber(String meterSerialNumber) {
		this.meterSerialNumber = meterSerialNumber;
	}

	/**
	 * @return the testOrderActionCode
	 */
	public String getTestOrderActionCode() {
		return testOrderActionCode;
	}

	/**
	 * @param testOrderActionCode
	 *            the testOrderActionCode to set
	 */
	public void setTestOrderActionCode(String testOrderActionCode) {
		this.testOrderActionCode = testOrderActionCode;
	}

	/**
	 * @return the isSelfDetected
	 */
	public int getIsSelfDetected() {
		return isSelfDetected;
	}

	/**
	 * @param isSelfDetected
	 *            the isSelfDetected to set
	 */
	public void setIsSelfDetected(int isSelfDetected) {
		this.isSelfDetected = isSelfDetected;
	}

	/**
	 * @return the isDeleted
	 */
	public int getIsDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the isControl
	 */
	public int getIsControl() {
		return isControl;
	}

	/**
	 * @param isControl
	 *            the isControl to set
	 */
	public void setIsControl(int isControl) {
		this.isControl = isControl;
	}

	/**
	 * @return the resultType
	 */
	public String getResultType() {
		return resultType;
	}

	/**
	 * @param resultType
	 *            the resultType to set
	 */
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	/**
	 * @return the statusMarker2
	 */
	public String getStatusMarker2() {
		return statusMarker2;
	}
	
	/**
	 * @return the testTime
	 */
	public String getTestTime() {
		return testTime;
	}

	/**
	 * @param testTime
	 *            the testTime to set
	 */
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	/**
	 * @param statusMarker2 the statusMarker2 to set
	 */
	public void setStatusMarker2(String statusMarker2) {
		this.statusMarker2 = statusMarker2;
	}

	/**
	 * @return the abnormalFlag2
	 */
	public String getAbnormalFlag2() {
		return abnormalFlag2;
	}

	/**
	 * @param abnormalFlag2
	 *            the abnormalFlag2 to set
	 */
	public void setAbnormalFlag2(String abnormalFlag2) {
		this.abnormalFlag2 = abnormalFlag2;
	}

	/**
	 * @return the measurementType
	 */
	public String getMeasurementType() {
		return measurementType;
	}

	/**
	 * @param measurementType
	 *            the measurementType to set
	 */
	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}


	/**
	 * @return the referenceMethod
	 */
	public String getReferenceMethod() {
		return referenceMethod;
	}

	/**
	 * @param referenceMethod
	 *            the referenceMethod to set
	 */
	public void setReferenceMethod(String referenceMethod) {
		this.referenceMethod = referenceMethod;
	}

	/**
	 * @return the personGuid
	 */
	public String getPersonGuid() {
		return personGuid;
	}

	/**
	 * @param personGuid
	 *            the personGuid to set
	 */
	public void setPersonGuid(String personGuid) {
		this.personGuid = personGuid;
	}

	/**
	 * @return the abnormalFlag1
	 */
	public String getAbnormalFlag1() {
		return abnormalFlag1;
	}

	/**
	 * @param abnormalFlag1
	 *            the abnormalFlag1 to set
	 */
	public void setAbnormalFlag1(String abnormalFlag1) {
		this.abnormalFlag1 = abnormalFlag1;
	}

	/**
	 * @return the creatdBy
	 */
	public String getCreatdBy() {
		return creatdBy;
	}

	/**
	 * @param creatdBy
	 *            the creatdBy to set
	 */
	public void setCreatdBy(String creatdBy) {
		this.creatdBy = creatdBy;
	}

	/**
	 * @return the creationTime
	 */
	public Date getCreationTime() {
		return creationTime;
	}

	/**
	 * @param creationTime
	 *            the creationTime to set
	 */
	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * @return the testDate
	 */
	public Date getTestDate() {
		return testDate;
	}

	/**
	 * @param testDate
	 *            the testDate to set
	 */
	public void setTestDate(Date testDate) {
		this.testDate = testDate;
	}

	/**
	 * @return the lastModificationTime
	 */
	public Date getLastModificationTime() {
		return lastModificationTime;
	}

	/**
	 * @param lastModificationTime
	 *            the lastModificationTime to set
	 */
	public void setLastModificationTime(Date lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}

	/**
	 * @return the lastModifiedBy
	 */
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	/**
	 * @param lastModifiedBy
	 *            the lastModifiedBy to set
	 */
	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	/**
	 * @return the refernceRange
	 */
	public String getRefernceRange() {
		return refernceRange;
	}

	/**
	 * @param refernceRange
	 *            the refernceRange to set
	 */
	public void setRefernceRange(String refernceRange) {
		this.refernceRange = refernceRange;
	}

	/**
	 * @return the referenceUnit
	 */
	public String getReferenceUnit() {
		return referenceUnit;
	}

	/**
	 * @param referenceUnit
	 *            the referenceUnit to set
	 */
	public void setReferenceUnit(String referenceUnit) {
		this.referenceUnit = referenceUnit;
	}

	/**
	 * @return the statusMarker1
	 */
	public String getStatusMarker1() {
		return statusMarker1;
	}

	/**
	 * @param statusMarker1
	 *            the statusMarker1 to set
	 */
	public void setStatusMarker1(String statusMarker1) {
		this.statusMarker1 = statusMarker1;
	}

	/**
	 * @return the patientId
	 */
	public String getPatientId() {
		return patientId;
	}

	/**
	 * @param patientId
	 *            the patientId to set
	 */
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	/**
	 * @return the userMarks
	 */
	public String getUserMarks() {
		return userMarks;
	}

	/**
	 * @param userMarks
	 *            the userMarks to set
	 */
	public void setUserMarks(String userMarks) {
		this.userMarks = userMarks;
	}

	/**
	 * @return the recordType
	 */
	public String getRecordType() {
		return recordType;
	}

	/**
	 * @param recordType
	 *            the recordType to set
	 */
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	/**
	 * @return the hba1cRefMethod
	 */
	public String getHba1cRefMethod() {
		return hba1cRefMethod;
	}

	/**
	 * @param hba1cRefMethod
	 *            the hba1cRefMethod to set
	 */
	public void setHba1cRefMethod(String hba1cRefMethod) {
		this.hba1cRefMethod = hba1cRefMethod;
	}

	/**
	 * @return the checkSum
	 */
	public String getCheckSum() {
		return checkSum;
	}

	/**
	 * @param checkSum
	 *            the checkSum to set
	 */
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * Every field except hba1c keeps the Java default until a setter runs: null for objects, 0 for
	 * int and float.
	 */
	private String resultIndex;
	private int sequenceNumber;
	private float measurementValue;
	private String comments;
	private int isDeviceReading;
	private String meterSerialNumber;
	private String testOrderActionCode;
	private int isSelfDetected;
	private int isDeleted;
	private int isControl;
	private String resultType;
	private String statusMarker2;
	private String abnormalFlag2;
	private String measurementType;
	private String referenceMethod;
	private String personGuid;
	private String abnormalFlag1;
	private String creatdBy;
	private Date creationTime;
	private Date testDate;
	private String testTime;
	private Date lastModificationTime;
	private String lastModifiedBy;
	private String refernceRange;
	private String referenceUnit;
	private String statusMarker1;
	private String patientId;
	private String userMarks;
	private String recordType;
	private String hba1cRefMethod;
	private String checkSum;
	private String notes;
	/**
	 * Stays null until setTableData is first called, so getTableData returns null, not an empty
	 * list, for a row that never collected others.
	 */
	private ArrayList<TableData> tableData;
	private final static Logger LOG = Logger.getLogger(ResultData.class);
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnenor.barracuda.database.dataaccessobjects.TableData#getTableData()
	 */
	@Override
	public ArrayList<TableData> getTableData() {
		return tableData;
	}

	/**
	 * Despite the name this appends rather than replaces. The list is created lazily on first
	 * call, and duplicates and null arguments are added as given.
	 */
	public void setTableData(ResultData resultData) {

		if (tableData == null) {
			tableData = new ArrayList<TableData>();
		}
		tableData.add(resultData);
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	/**
	 * Must stay in step with equals: exactly the same six fields feed both. Changing one without
	 * the other breaks HashMap and HashSet lookups.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// floatToIntBits gives a stable hash for NaN and tells 0.0f from -0.0f, matching the
		// comparison in equals.
		result = prime * result + Float.floatToIntBits(measurementValue);
		result = prime * result + ((meterSerialNumber == null) ? 0 : meterSerialNumber.hashCode());
		result = prime * result + ((personGuid == null) ? 0 : personGuid.hashCode());
		result = prime * result + ((referenceMethod == null) ? 0 : referenceMethod.hashCode());
		result = prime * result + ((testDate == null) ? 0 : testDate.hashCode());
		result = prime * result + ((testTime == null) ? 0 : testTime.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check, not instanceof, so a subclass instance is never equal to a plain
		// ResultData, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		ResultData other = (ResultData) obj;
		// Bit comparison rather than ==, so NaN equals NaN while 0.0f and -0.0f count as
		// different, consistent with hashCode.
		if (Float.floatToIntBits(measurementValue) != Float.floatToIntBits(other.measurementValue))
			return false;
		if (meterSerialNumber == null) {
			if (other.meterSerialNumber != null)
				return false;
		} else if (!meterSerialNumber.equals(other.meterSerialNumber))
			return false;
		if (personGuid == null) {
			if (other.personGuid != null)
				return false;
		} else if (!personGuid.equals(other.personGuid))
			return false;
		if (referenceMethod == null) {
			if (other.referenceMethod != null)
				return false;
		} else if (!referenceMethod.equals(other.referenceMethod))
			return false;
		if (testDate == null) {
			if (other.testDate != null)
				return false;
		} else if (!testDate.equals(other.testDate))
			return false;
		if (testTime == null) {
			if (other.testTime != null)
				return false;
		} else if (!testTime.equals(other.testTime))
			return false;
		return true;
	}


	/**
	 * Orders rows by test date and time combined. Each Date is first formatted with
	 * DateUtil.getDateFormat, then joined to testTime with one space and parsed with
	 * getCombinedDateFormat2. The two formats must agree for this to work. For example, a
	 * formatted date followed by " " and a time string must be a pattern the combined format
	 * accepts.
	 */
	@Override
	public int compareTo(TableData o) {
	
		// Stays 0 when the argument is not a ResultData or when parsing fails, so such pairs sort
		// as equal. That makes this ordering disagree with equals, which compares other fields.
		int result = 0;
		// A null argument fails instanceof and yields 0 rather than throwing.
		if (o instanceof ResultData) {
			ResultData resultData2 = (ResultData) o;
			SimpleDateFormat sdfDate = DateUtil.getDateFormat();
			try {
				// A null testDate on either row makes format throw NullPointerException, which the
				// ParseException catch does not handle. A null testTime is joined as the text
				// "null" and usually ends in the ParseException path.
				Date resultDate = DateUtil.getCombinedDateFormat2()
						.parse(sdfDate.format(testDate) + " " + testTime);
				Date resultData2Date = DateUtil.getCombinedDateFormat2().parse(
						sdfDate.format(resultData2.getTestDate()) + " " + resultData2.getTestTime());
				result = resultDate.compareTo(resultData2Date);
				
			} catch (ParseException e) {
				// Parse failures are only logged at debug level, so an unparseable time silently
				// sorts as equal to everything it meets.
				LOG.debug(e.getMessage());
			}
		}
		return result;
	}

}
