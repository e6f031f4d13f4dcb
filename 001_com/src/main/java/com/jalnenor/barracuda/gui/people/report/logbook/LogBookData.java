package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <Pre>
 * class provides all the operation performed at the LogBook Data.
 * </Pre>
 *
 */
public class LogBookData implements Comparable<LogBookData> {

	/** member variable 'resultIndex' for String. */
	private String resultIndex;
	/** member variable 'personGUID' for String. */
	private String personGUID = "";

	/** member variable 'meterId' for String. */
	private String meterId = "";

	/** member variable 'date' for String. */
	private String date = "";

	/** member variable 'time' for String. */
	private String time = "";

	/** member variable 'bloodGlucose' for String. */
	private String bloodGlucose = "";

	/** member variable 'comments' for String. */
	private String comments = "";

	/** member variable 'hba1c' for String. */
	private String hba1c = "";

	/** member variable 'postMeal' for String. */
	private String postMeal = "";

	/** member variable 'preMeal' for String. */
	private String preMeal = "";

	/** member variable 'unMarked' for String. */
	private String unMarked = "";

	/** member variable 'referenceMethod' for String. */
	private String referenceMethod = "";

	/** member variable 'hba1cRefMethod' for String. */
	private String hba1cRefMethod;

	/** member variable 'createdBy' for String. */
	private String createdBy;

	/** member variable 'creationTime' for Date. */
	private Date creationTime;

	/** member variable 'modifiedBy' for String. */
	private String modifiedBy;

	/** member variable 'modifiedTime' for Date. */
	private Date modifiedTime;

	/** member variable 'control' for String. */
	private String control;

	/** member variable 'deleted' for String. */
	private String deleted;

	/** member variable 'isLogBookEntry' for String. */
	private String isLogBookEntry = "false";
	/** member variable 'isDeviceReading' for String. */
	private String isDeviceReading = "";
	
	/**
	 * Defaults to the empty string, while fasting, target, referenceUnit and measurementType below
	 * default to null.
	 */
	private String notes="";
	
	private String fasting;
	
	private String target;
	
	private String referenceUnit;
	
	private String measurementType;
	

	/** member variable 'LOG' for Logger. */
	private static Logger LOG = Logger.getLogger(LogBookData.class);

	/**
	 * Compare the time Entry for the two cobj(LogBookData) LogBookData objects
	 * based on the time.
	 * 
	 * @param cobj the entry to compare with
	 * @return the comparison of the parsed times, 0 if a time cannot be parsed
	 */
	@Override
	public int compareTo(final LogBookData cobj) throws ClassCastException {
		// If either time fails to parse, the result stays 0 and the pair counts as equal, which is
		// not consistent with equals.
		int result = 0;
		// cobj is already typed LogBookData, so this test only fails for null; a null argument
		// therefore yields 0 instead of an exception.
		if (cobj instanceof LogBookData) {
			final LogBookData obj = cobj;
			try {
				// A null time on either side is handed to parse rather than caught by the
				// ParseException handler.
				result = DateUtil.getdatabaseTimeFormat().parse(time).compareTo(DateUtil.getdatabaseTimeFormat().parse(obj.getTime()));
			} catch (final ParseException e) {
				LOG.debug(e.getMessage());
			}
		}
		return result;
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
	public void setPostMeal(final String postMeal) {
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
	public void setPreMeal(final String preMeal) {
		this.preMeal = preMeal;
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
	public void setBloodGlucose(final String bloodGlucose) {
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
	public void setComments(final String comments) {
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
	public void setCreatedBy(final String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * @return the creationTime
	 */
	public Date getCreationTime() {
		return creationTime;
	}

	/**
	 * @param creationTime the creationTime to set
	 */
	public void setCreationTime(final Date creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * @return the hba1c
	 */
	public String getHba1c() {
		return hba1c;
	}

	/**
	 * @param hba1c the hba1c to set
	 */
	public void setHba1c(final String hba1c) {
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
	public void setMeterId(final String meterId) {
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
	public void setModifiedBy(final String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	/**
	 * @return the modifiedTime
	 */
	public Date getModifiedTime() {
		return modifiedTime;
	}

	/**
	 * @param modifiedTime the modifiedTime to set
	 */
	public void setModifiedTime(final Date modifiedTime) {
		this.modifiedTime = modifiedTime;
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
	public void setPersonGUID(final String personGUID) {
		this.personGUID = personGUID;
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
	public void setReferenceMethod(final String referenceMethod) {
		this.referenceMethod = referenceMethod;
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
	public void setUnMarked(final String unMarked) {
		this.unMarked = unMarked;
	}

	/**
	 * @param date the Date to set.
	 */
	public void setDate(final String date) {
		this.date = date;
	}

	/**
	 * @param time the Time to set.
	 */
	public void setTime(final String time) {
		this.time = time;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @return the control
	 */
	public String getControl() {
		return control;
	}

	/**
	 * @param control the control to set
	 */
	public void setControl(final String control) {
		this.control = control;
	}

	/**
	 * @return the deleted
	 */
	public String getDeleted() {
		return deleted;
	}

	/**
	 * @param deleted the deleted to set
	 */
	public void setDeleted(final String deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the isLogBookEntry
	 */
	public String getIsLogBookEntry() {
		return isLogBookEntry;
	}

	/**
	 * @param isLogBookEntry the isLogBookEntry to set
	 */
	public void setIsLogBookEntry(final String isLogBookEntry) {
		this.isLogBookEntry = isLogBookEntry;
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
	public void setHba1cRefMethod(final String hba1cRefMethod) {
		this.hba1cRefMethod = hba1cRefMethod;
	}

	/**
	 * get the LogBookData for this Object.
	 * 
	 * @return LogBookData
	 */
	public String getLogBookData() {

		// Fields are joined as key=value pairs separated by '#'; a value that itself contains '#'
		// cannot be told apart from a separator. Null fields appear as the text "null".
		final StringBuffer logBookData = new StringBuffer();
		logBookData.append("personGUID=" + personGUID + "#");
		logBookData.append(" meterId=" + meterId + "#");
		logBookData.append(" date=" + date + "#");
		logBookData.append(" time=" + time + "#");
		logBookData.append(" bloodGlucose=" + bloodGlucose + "#");
		logBookData.append(" comments=" + comments + "#");
		logBookData.append(" hba1c=" + hba1c + "#");
		logBookData.append(" postMeal=" + postMeal + "#");
		logBookData.append(" preMeal=" + preMeal + "#");
		logBookData.append(" unMarked=" + unMarked + "#");
		logBookData.append(" fasting=" + fasting + "#");
		logBookData.append(" referenceMethod=" + referenceMethod + "#");
		// createdBy and creationTime, unlike most other keys, have no leading space, and neither
		// does isDeviceReading.
		logBookData.append("createdBy=" + createdBy + "#");
		logBookData.append("creationTime=" + creationTime + "#");
		logBookData.append(" modifiedBy=" + modifiedBy + "#");
		logBookData.append(" modifiedTime=" + modifiedTime + "#");
		logBookData.append(" control=" + control + "#");
		logBookData.append(" isLogBookEntry=" + isLogBookEntry + "#");
		logBookData.append("isDeviceReading=" + isDeviceReading);
		
		
		return logBookData.toString();
	}
	/**
	 * get the LogBookData for this Object; empty values are written as null.
	 * 
	 * @return LogBookData
	 */
	public String getLogBookRequiredData() {
		// Only these nine fields are normalised; fasting, control, deleted, isLogBookEntry and
		// isDeviceReading are written exactly as they are, empty or not.
		String date = this.date;
		String time = this.time;
		String bloodGlucose = this.bloodGlucose;
		String comments = this.comments;
		String hba1c = this.hba1c;
		String postMeal = this.postMeal;
		String preMeal = this.preMeal;
		String unMarked = this.unMarked;
		String referenceMethod = this.referenceMethod;
		if (date != null && date.equals("")) {
			date = null;
		}
		if (time != null && time.equals("")) {
			time = null;
		}
		
		if (bloodGlucose != null && bloodGlucose.equals("")) {
			bloodGlucose = null;
		}
		if (comments != null && comments.equals("")) {
			comments = null;
		}
		if (hba1c != null && hba1c.equals("")) {
			hba1c = null;
		}
		if (postMeal != null && postMeal.equals("")) {
			postMeal = null;
		}
		if (preMeal != null && preMeal.equals("")) {
			preMeal = null;
		}
		if (unMarked != null && unMarked.equals("")) {
			unMarked = null;
		}
		if (referenceMethod != null && referenceMethod.equals("")) {
			referenceMethod = null;
		}
		
		// Unlike getLogBookData, this output leaves out personGUID, meterId and the audit fields
		// and adds deleted, with no spaces before the keys.
		final StringBuffer logBookData = new StringBuffer();
		
		// A nulled field is written as "date=null#", so an empty value and a null value now both
		// come out as the text "null".
		logBookData.append("date=" + date + "#");
		logBookData.append("time=" + time + "#");
		logBookData.append("bloodGlucose=" + bloodGlucose + "#");
		logBookData.append("comments=" + comments + "#");
		logBookData.append("hba1c=" + hba1c + "#");
		logBookData.append("postMeal=" + postMeal + "#");
		logBookData.append("preMeal=" + preMeal + "#");
		logBookData.append("unMarked=" + unMarked + "#");
		logBookData.append("fasting=" + fasting + "#");
		logBookData.append("referenceMethod=" + referenceMethod + "#");
		logBookData.append("control=" + control + "#");
		logBookData.append("deleted=" + deleted + "#");
		logBookData.append("isLogBookEntry=" + isLogBookEntry + "#");
		logBookData.append("isDeviceReading=" + isDeviceReading);
		return logBookData.toString();
	}

	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * @param target the target to set
	 */
	public void setTarget(final String target) {
		this.target = target;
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
	public void setIsDeviceReading(final String isDeviceReading) {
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
	public void setResultIndex(final String resultIndex) {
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

	public String getFasting() {
		return fasting;
	}

	public void setFasting(String fasting) {
		this.fasting = fasting;
	}

	public String getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}

	public String getReferenceUnit() {
		return referenceUnit;
	}

	public void setReferenceUnit(String referenceUnit) {
		this.referenceUnit = referenceUnit;
	}
}
