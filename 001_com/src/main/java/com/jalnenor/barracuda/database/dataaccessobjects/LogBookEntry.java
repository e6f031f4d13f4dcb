package com.jalnenor.barracuda.database.dataaccessobjects;

import com.jalnenor.barracuda.util.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <b>Purpose:</b>LogBookEntry Model Class to interact with DB.
 */

public class LogBookEntry implements TableData, Serializable {

	/**
	 * Flag fields hold "0" as text by default rather than booleans.
	 */
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(LogBookEntry.class);

	private String resultIndex;
	private String personGUID;
	private String meterId;
	private String date;
	private String time;
	private String bloodGlucose;
	private String comments;
	private float hba1c;
	private String postMeal = "0";
	private String preMeal = "0";
	private String userMarks;
	private String unMarked;
	private String referenceMethod;
	private String referenceUnit;
	private String createdBy;
	private Date creationTime;
	private String modifiedBy;
	private Date modifiedTime;
	private String control = "0";
	private String deleted = "0";
	private String target;
	private String strIsLogBookEntry = "0";
	private String strReferenceUnit;
	private String isDeviceReading;
	private String notes;
	private String fasting = "0";
	private String measurementType;

	/**
	 * Created on first setTableData call; null until then.
	 */
	private ArrayList<TableData> tableData;

	/**
	 * This method will get the tableData object which is object of
	 * LogBookEntry.
	 */
	@Override
	public ArrayList<TableData> getTableData() {
		return tableData;
	}

	/**
	 * This method is setter which will set the tableData object which is object
	 * of LogBookEntry.
	 */
	public void setTableData(LogBookEntry logBookEntry) {
		// Each call appends, so repeated calls with the same entry store duplicates.
		if (tableData == null) {
			tableData = new ArrayList<TableData>();
		}
		tableData.add(logBookEntry);
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	/**
	 * @return the bloodGlucose
	 */
	public String getBloodGlucose() {
		return bloodGlucose;
	}

	/**
	 * @param bloodGlucose the bloodGlucose to set
	 */
	public void setBloodGlucose(String bloodGlucose) {
		this.bloodGlucose = bloodGlucose;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}

	/**
	 * @param createdBy the createdBy to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * @return the hba1c
	 */
	public float getHba1c() {
		return hba1c;
	}

	/**
	 * @param hba1c the hba1c to set
	 */
	public void setHba1c(float hba1c) {
		this.hba1c = hba1c;
	}

	/**
	 * @return the meterId
	 */
	public String getMeterId() {
		return meterId;
	}

	/**
	 * @param meterId the meterId to set
	 */
	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}

	/**
	 * @return the modifiedBy
	 */
	public String getModifiedBy() {
		return modifiedBy;
	}

	/**
	 * @param modifiedBy the modifiedBy to set
	 */
	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	/**
	 * @return the personGUID
	 */
	public String getPersonGUID() {
		return personGUID;
	}

	/**
	 * @param personGUID the personGUID to set
	 */
	public void setPersonGUID(String personGUID) {
		this.personGUID = personGUID;
	}

	/**
	 * @return the postMeal
	 */
	public String getPostMeal() {
		return postMeal;
	}

	/**
	 * @param postMeal the postMeal to set
	 */
	public void setPostMeal(String postMeal) {
		this.postMeal = postMeal;
	}

	/**
	 * @return the preMeal
	 */
	public String getPreMeal() {
		return preMeal;
	}

	/**
	 * @param preMeal the preMeal to set
	 */
	public void setPreMeal(String preMeal) {
		this.preMeal = preMeal;
	}

	/**
	 * @return the referenceMethod
	 */
	public String getReferenceMethod() {
		return referenceMethod;
	}

	/**
	 * @param referenceMethod the referenceMethod to set
	 */
	public void setReferenceMethod(String referenceMethod) {
		this.referenceMethod = referenceMethod;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the unMarked
	 */
	public String getUnMarked() {
		return unMarked;
	}

	/**
	 * @param unMarked the unMarked to set
	 */
	public void setUnMarked(String unMarked) {
		this.unMarked = unMarked;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public String getControl() {
		return control;
	}

	public void setControl(String control) {
		this.control = control;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getStrIsLogBookEntry() {
		return strIsLogBookEntry;
	}

	public void setStrIsLogBookEntry(String strIsLogBookEntry) {
		this.strIsLogBookEntry = strIsLogBookEntry;
	}

	public String getStrReferenceUnit() {
		return strReferenceUnit;
	}

	public void setStrReferenceUnit(String strReferenceUnit) {
		this.strReferenceUnit = strReferenceUnit;
	}

	/**
	 * @return the userMarks
	 */
	public String getUserMarks() {
		return userMarks;
	}

	/**
	 * @param userMarks the userMarks to set
	 */
	public void setUserMarks(String userMarks) {
		this.userMarks = userMarks;
	}

	/**
	 * @return the referenceUnit
	 */
	public String getReferenceUnit() {
		return referenceUnit;
	}

	/**
	 * @param referenceUnit the referenceUnit to set
	 */
	public void setReferenceUnit(String referenceUnit) {
		this.referenceUnit = referenceUnit;
	}

	/**
	 * @return the isDeviceReading
	 */
	public String getIsDeviceReading() {
		return isDeviceReading;
	}

	/**
	 * @param isDeviceReading the isDeviceReading to set
	 */
	public void setIsDeviceReading(String isDeviceReading) {
		this.isDeviceReading = isDeviceReading;
	}

	/**
	 * @return the resultIndex
	 */
	public String getResultIndex() {
		return resultIndex;
	}

	/**
	 * @param resultIndex the resultIndex to set
	 */
	public void setResultIndex(String resultIndex) {
		this.resultIndex = resultIndex;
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

	/**
	 * Orders entries by their combined date and time strings. Entries of another type compare as
	 * equal (0). An entry whose date or time fails to parse sorts before every entry that parses
	 * and equal to another such entry, so a sort still orders the others by time.
	 */
	@Override
	public int compareTo(TableData data) {

		int train = 0;
		if (data instanceof LogBookEntry) {
			LogBookEntry logBookEntry = (LogBookEntry) data;
			Date dateTime = null;
			Date date = null;

			try {
				// Date and time are joined with one space before parsing, so each part must match
				// the matching half of the combined format; a null part becomes the text "null"
				// and fails to parse.
				dateTime = DateUtil.getCombinedDateFormat2().parse(this.date + " " + this.time);
				date = DateUtil.getCombinedDateFormat2().parse(logBookEntry.getDate() + " " + logBookEntry.getTime());
				// Earlier entries come first, so a 08:00 reading sorts before a 09:30 one on the
				// same day.
				train = dateTime.compareTo(date);

			} catch (ParseException ex) {
				LOG.debug("ParseException in compareTo: " + ex.getMessage());
				train = (dateTime != null) ? 1 : (DateUtil.getDateTimeStamp(logBookEntry.getDate() + " " + logBookEntry.getTime()) != null ? -1 : 0);
			}

		}
		return train;
	}

	/**
	 * @return the fasting
	 */
	public String getFasting() {
		return fasting;
	}

	/**
	 * @param fasting the fasting to set
	 */
	public void setFasting(String fasting) {
		this.fasting = fasting;
	}

	/**
	 * @return the measurementType
	 */
	public String getMeasurementType() {
		return measurementType;
	}

	/**
	 * @param measurementType the measurementType to set
	 */
	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}

}
