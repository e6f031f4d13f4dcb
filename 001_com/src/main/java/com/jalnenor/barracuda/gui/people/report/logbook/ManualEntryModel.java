/*
 * Holds one manual logbook entry for the report screens: a date, time, one measured value with its
 * unit, reference methods, category, notes and comments, plus the localized choice lists the entry
 * form offers. A single value field and a single unit field are shared by the blood-sugar, carb,
 * insulin and HbA1c-unit accessors, so whichever setter runs last defines the entry, and the
 * measurement type field says how to read it. Most setters publish changes through
 * PropertyChangeSupport. The setters for the reference methods, HbA1c and comments first pass
 * through VetoableChangeSupport, so a listener can reject the value. Localized type labels and
 * MeasurementType names are translated through the measureTypes array by index, and clone makes a
 * deep copy by serializing and deserializing.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * The Class ManualEntryModel.
 */
public class ManualEntryModel extends GeneralScreenModel implements IGUIBarracudaConstants, Cloneable, Serializable {

	public static Logger log = Logger.getLogger(ManualEntryModel.class);

	private static final long serialVersionUID = 1L;
	// this resource bundle is not serialized
	transient ResourceBundle resource = BarracudaUtils.getGUIResourceBundles();
	/**
	 * Property names under which change and veto events are fired; listeners match on these
	 * strings.
	 */
	public static String DATE = "date", TIME = "time",
			BLOOD_SUGAR = "bloodSugar", REF_METHOD1 = "refMethod1",
			CATEGORY = "category", ARR_REF1 = "arrayRefMethod1",
			HBA1C = "h1a1c", CARB = "carb", CARB_TYPE = "carbType",
			HBA1C_TYPE = "hba1cType", INSULIN_TYPE = "insulinType",
			MEASUREMENT_TYPE = "measurementType", REF_METHOD2 = "refMethod2",
			ARR_REF2 = "arrayRefMethod2", COMMENTS = "comments",
			NOTES = "notes";

	private String resultIndex = "";
	private String date = "";
	private String time = "";
	/**
	 * Shared value for whichever measurement the entry holds: the blood sugar, carb and insulin
	 * accessors all read and write this field, and choosing the comment-only type clears it.
	 */
	private String measurementVal = "";

	/**
	 * Localized labels built when the model is constructed; index 0 here and in the second
	 * reference list is the same IDontKnow text that refMethod1 and refMethod2 start with.
	 */
	private String[] arrayRefMethod1 = {
			BarracudaLocale.getInstance().getString("IDontKnow"),
			BarracudaLocale.getInstance().getString("ManualWholeBlood"),
			BarracudaLocale.getInstance().getString("ManualPlasma"),
			BarracudaLocale.getInstance().getString("ManualDepro") };
	private final String[] arrayInsulinTypes = {
			BarracudaLocale.getInstance().getString("Select2"),
			BarracudaLocale.getInstance().getString("Fast-Acting"),
			BarracudaLocale.getInstance().getString("Long-Acting"),
			BarracudaLocale.getInstance().getString("Mixed") };
	private final String[] arrayCarbTypes = {
			BarracudaLocale.getInstance().getString("Select2"),
			BarracudaLocale.getInstance().getString("Grams"),
			BarracudaLocale.getInstance().getString("Points"),
			BarracudaLocale.getInstance().getString("Choices") };
	/**
	 * Order matters: getMeasurementTypeForCombo and setMeasurementType map MeasurementType values
	 * to and from these labels by position, so index 3 is HbA1c and index 4 is comment-only.
	 */
	private final String[] measureTypes = {
			BarracudaLocale.getInstance().getString("PanelmanualBlood"),
			BarracudaLocale.getInstance().getString("Carb"),
			BarracudaLocale.getInstance().getString("Insulin"),
			BarracudaLocale.getInstance().getString("A1c"),
			BarracudaLocale.getInstance().getString("PanelmanualCommOnly") };

	/**
	 * Index 0 is a select placeholder, as in the carb and insulin lists; setHba1cType compares
	 * against the mmol/mol label from the same locale lookup.
	 */
	private final String[] arrayHba1cTypes = {
			BarracudaLocale.getInstance().getString("Select2"),
			BarracudaLocale.getInstance().getString("percentage"),
			BarracudaLocale.getInstance().getString("mmol/mol") };

	private String refMethod1 = BarracudaLocale.getInstance().getString(
			"IDontKnow");
	private String category = "";
	/**
	 * Kept apart from measurementVal; setHba1cType converts measurementVal, not this field.
	 */
	private String h1a1c = "";

	private String[] arrayRefMethod2 = {
			BarracudaLocale.getInstance().getString("IDontKnow"),
			BarracudaLocale.getInstance().getString("ManualRef1"),
			BarracudaLocale.getInstance().getString("ManualRef2"),
			BarracudaLocale.getInstance().getString("ManualRef3"),
			BarracudaLocale.getInstance().getString("ManualRef4") };

	private String refMethod2 = BarracudaLocale.getInstance().getString(
			"IDontKnow");
	private String comments = "";

	// notes and Dex notes
	private String notes = "";
	private String dexNotes = "";

	// units of the current measurement
	private String measurementUnit = "";

	// whether the measurement is done through device or manually
	private boolean isDeviceReading;

	private boolean isControl;
	private boolean isDelete;
	private boolean isLogBook;

	/**
	 * Holds a MeasurementType name, not the localized label, and defaults to glucose.
	 */
	private String measureType = MeasurementType.GLUCOSE_TYPE.toString();

	// default units for hba1c, insulin and carb
	private String defaultCarbType;
	private String defaultInsulinType;
	private String defaultA1cType;
	private String meterId;

	public String getMeterId() {
		return meterId;
	}

	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}

	/**
	 * Events are fired with this model as source; vetoable support is consulted only by the
	 * setters that let a listener reject a value before it is stored.
	 */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private final VetoableChangeSupport vcs = new VetoableChangeSupport(this);

	public boolean isControl() {
		return isControl;
	}

	public void setControl(boolean b) {
		isControl = b;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean b) {
		isDelete = b;
	}

	public boolean isLogBook() {
		return isLogBook;
	}

	public void setLogBook(boolean b) {
		isLogBook = b;
	}

	public String getDate() {
		return date;
	}

	/**
	 * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
	 * the same date twice notifies once.
	 */
	public void setDate(String date) {
		String old = this.date;
		this.date = date;
		pcs.firePropertyChange(DATE, old, date);
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		String old = this.time;
		this.time = time;
		pcs.firePropertyChange(TIME, old, time);
	}

	public String getBloodSugar() {
		return measurementVal;
	}

	/**
	 * Declares PropertyVetoException but consults no vetoable listener; the value is stored and
	 * announced unconditionally.
	 */
	public void setBloodSugar(String bloodSugar) throws PropertyVetoException {
		String old = measurementVal;
		measurementVal = bloodSugar;
		pcs.firePropertyChange(BLOOD_SUGAR, old, bloodSugar);

	}

	public String getRefMethod1() {
		return refMethod1;
	}

	/**
	 * The veto event is fired before assignment, so a listener throwing PropertyVetoException
	 * leaves refMethod1 unchanged and no change event is sent; HbA1c, refMethod2 and comments
	 * follow the same order.
	 */
	public void setRefMethod1(String refMethod1) throws PropertyVetoException {
		String old = this.refMethod1;
		vcs.fireVetoableChange(REF_METHOD1, old, refMethod1);
		this.refMethod1 = refMethod1;
		pcs.firePropertyChange(REF_METHOD1, old, refMethod1);
	}

	public String getH1a1c() {
		return h1a1c;
	}

	public void setH1a1c(String h1a1c) throws PropertyVetoException {
		String old = this.h1a1c;
		vcs.fireVetoableChange(HBA1C, old, h1a1c);
		this.h1a1c = h1a1c;
		pcs.firePropertyChange(HBA1C, old, h1a1c);
	}

	/**
	 * Stores the number as text (7 becomes "7") but announces the new value as an Integer against
	 * an old String, so the two never compare equal and the change event fires even when the text
	 * is unchanged.
	 */
	public void setH1a1c(int h1a1c) throws PropertyVetoException {
		String old = this.h1a1c;
		vcs.fireVetoableChange(HBA1C, old, Integer.toString(h1a1c));
		this.h1a1c = Integer.toString(h1a1c);
		pcs.firePropertyChange(HBA1C, old, Integer.valueOf(h1a1c));
	}

	public String getRefMethod2() {
		return refMethod2;
	}

	public void setRefMethod2(String refMethod2) throws PropertyVetoException {
		String old = this.refMethod2;
		vcs.fireVetoableChange(REF_METHOD2, old, refMethod2);
		this.refMethod2 = refMethod2;
		pcs.firePropertyChange(REF_METHOD2, old, refMethod2);
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) throws PropertyVetoException {
		String old = this.comments;
		vcs.fireVetoableChange(COMMENTS, old, comments);
		this.comments = comments;
		pcs.firePropertyChange(COMMENTS, old, comments);
	}

	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}

	public String getDexNotes() {
		return dexNotes;
	}

	/**
	 * Unlike date or comments, notes and Dex notes change silently with no event.
	 */
	public void setDexNotes(String dexNotes) {
		this.dexNotes = dexNotes;
	}

	/**
	 * @param notes
	 *            The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * @return Returns the arrayRefMethod1.
	 */
	public String[] getArrayRefMethod1() {
		return arrayRefMethod1;
	}

	/**
	 * @param arrayRefMethod1
	 *            The arrayRefMethod1 to set.
	 */
	public void setArrayRefMethod1(String[] arrayRefMethod1) {
		// Stores the caller's array itself, so later edits to it show through getArrayRefMethod1.
		this.arrayRefMethod1 = arrayRefMethod1;
	}

	/**
	 * @return Returns the arrayRefMethod2.
	 */
	public String[] getArrayRefMethod2() {
		return arrayRefMethod2;
	}

	/**
	 * @param arrayRefMethod2
	 *            The arrayRefMethod2 to set.
	 */
	public void setArrayRefMethod2(String[] arrayRefMethod2) {
		this.arrayRefMethod2 = arrayRefMethod2;
	}

	/**
	 * @return Returns the category.
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param categoryValues
	 *            The category to set.
	 */
	public void setCategory(String categoryValues) {
		String old = this.category;
		this.category = categoryValues;
		pcs.firePropertyChange(CATEGORY, old, categoryValues);
	}

	/**
	 * @return Returns the resultIndex.
	 */
	public String getResultIndex() {
		return resultIndex;
	}

	/**
	 * @param resultIndex
	 *            The resultIndex to set.
	 */
	public void setResultIndex(String resultIndex) {
		this.resultIndex = resultIndex;
	}

	/**
	 * @return Returns the isDeviceReading.
	 */
	public boolean isDeviceReading() {
		return isDeviceReading;
	}

	/**
	 * @param isDeviceReading
	 *            The isDeviceReading to set.
	 */
	public void setDeviceReading(boolean isDeviceReading) {
		this.isDeviceReading = isDeviceReading;
	}

	/**
	 * @return Returns the measurementUnit.
	 */
	public String getBloodSugarUnits() {
		return measurementUnit;
	}

	/**
	 * @param measurementUnit
	 *            The measurementUnit to set.
	 */
	public void setBloodSugarUnits(String measurementUnit) {
		// Writes the shared unit field without an event; the HbA1c, carb and insulin type getters
		// then return this value too.
		this.measurementUnit = measurementUnit;
	}

	/**
	 * Choosing the mmol/mol label truncates a non-empty shared value to a whole number through
	 * Float, so "48.7" becomes "48". A non-numeric value throws NumberFormatException and a null
	 * unit throws NullPointerException; in either case the unit is already stored and no event
	 * fires.
	 */
	public void setHba1cType(String measurementUnit) {
		String oldTypeHba1c = this.measurementUnit;
		this.measurementUnit = measurementUnit;
		if (measurementUnit.equals(BarracudaLocale.getInstance().getString(
				"mmol/mol"))
				&& measurementVal != null && !measurementVal.equals("")) {
			measurementVal = new Float(measurementVal).intValue() + "";
		}
		pcs.firePropertyChange(HBA1C_TYPE, oldTypeHba1c, measurementUnit);
	}

	public String getHba1cType() {
		return measurementUnit;
	}

	/**
	 * Overwrites the shared value with the integer as text and fires under the name "carbs" with
	 * an Integer new value.
	 */
	public void setCarb(int carbs) {
		String carbold = measurementVal;
		measurementVal = Integer.toString(carbs);
		pcs.firePropertyChange("carbs", carbold, Integer.valueOf(carbs));
	}

	public String getCarb() {
		return measurementVal;
	}

	/**
	 * Fires under "carbsType"; the unit is the same field that getBloodSugarUnits and the other
	 * type getters read.
	 */
	public void setCarbType(String measurementTypeUnits) {
		String carbTypeold = measurementUnit;
		measurementUnit = measurementTypeUnits;
		pcs.firePropertyChange("carbsType", carbTypeold, measurementUnit);
	}

	public String getCarbType() {
		return measurementUnit;
	}

	public String[] getCarbTypes() {
		return arrayCarbTypes;

	}

	public String[] getHba1cTypes() {
		return arrayHba1cTypes;
	}

	public String[] getInsulinTypes() {
		return arrayInsulinTypes;
	}

	public String[] getMeasurTypes() {
		return measureTypes;
	}

	/**
	 * Rounds to one decimal with HALF_UP on the float's exact binary value, so 2.25f becomes 2.3
	 * and 4.0f is stored as "4.0"; the event, named "insulinVal", carries the rounded Float.
	 */
	public void setInsulin(float insulinValue) {
		float insulin = new BigDecimal(insulinValue).setScale(1,
				RoundingMode.HALF_UP).floatValue();
		String insulinOld = measurementVal;
		measurementVal = Float.toString(insulin);
		pcs.firePropertyChange("insulinVal", insulinOld, Float.valueOf(insulin));
	}

	public String getInsulin() {
		return measurementVal;
	}

	public void setInsulinType(String measurementTypeUnits) {
		String insulinTypeOld = measurementUnit;
		measurementUnit = measurementTypeUnits;
		pcs.firePropertyChange(INSULIN_TYPE, insulinTypeOld, measurementUnit);
	}

	public String getInsulinType() {
		return measurementUnit;
	}

	/**
	 * Entries are equal when date, time, shared value, both reference methods, comments, category,
	 * HbA1c text, notes and unit match; measurement type, Dex notes, flags, meter id and result
	 * index are ignored. Reference methods and notes are compared null-safely; the other fields
	 * are read from the argument and dereferenced directly.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof ManualEntryModel) {
			ManualEntryModel tempModel = (ManualEntryModel) obj;
			return ((tempModel.getDate().equals(date))
					&& (tempModel.getTime().equals(time))
					&& (tempModel.getBloodSugar().equals(measurementVal))
					&& ((tempModel.getRefMethod1() == null && refMethod1 == null) || (refMethod1 != null && refMethod1
							.equals(tempModel.getRefMethod1())))
					&& ((tempModel.getRefMethod2() == null && refMethod2 == null) || (refMethod2 != null && refMethod2
							.equals(tempModel.getRefMethod2())))
					&& (tempModel.getComments().equals(comments))
					&& (tempModel.getCategory().equals(category))
					&& (tempModel.getH1a1c().equals(getH1a1c())) && ((tempModel
					.getNotes() == null && notes == null) || (notes != null && notes
					.equals(tempModel.getNotes()))) && (tempModel
					.getBloodSugarUnits().equals(getBloodSugarUnits())));
		}
		return false;
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(pcl);
	}

	public void addVetoableChangeListener(VetoableChangeListener vcl) {
		vcs.addVetoableChangeListener(vcl);
	}

	public void removeVetoableChangeListener(VetoableChangeListener vcl) {
		vcs.removeVetoableChangeListener(vcl);
	}

	/**
	 * Deep copy through an in-memory serialization round trip, so arrays and strings in the copy
	 * are fresh instances. The transient resource bundle is not written and stays null in the
	 * copy, because field initializers do not run during deserialization. On IOException or
	 * ClassNotFoundException the message is logged and null is returned instead of throwing.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Object obj = null;
		try {
			// Serialize to a byte array
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(this);

			// Deserialize from a byte array
			ByteArrayInputStream bis = new ByteArrayInputStream(bos
					.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bis);
			obj = in.readObject();
		} catch (IOException e) {
			log.error(e.getMessage());

		} catch (ClassNotFoundException e) {
			log.error(e.getMessage());

		}
		return obj;
	}

	/**
	 * Passing null for both values forces delivery, since PropertyChangeSupport only suppresses
	 * events whose old and new values are equal and non-null.
	 */
	@Override
	public void firePropChange(String propName) {
		pcs.firePropertyChange(propName, null, null);
	}

	/**
	 * Marks the model changed first so that notifyObservers delivers message to the observers.
	 */
	public void notifyComponents(String message) {
		setChanged();
		notifyObservers(message);
	}

	/**
	 * Space-separated summary of date, time, value, category, type and comments; the type appears
	 * as its internal MeasurementType name, not the label.
	 */
	@Override
	public String toString() {
		return new StringBuffer(date + " " + time + " " + measurementVal + " "
				+ category + " " + measureType + " " + comments).toString();
	}

	/**
	 * Same shared unit field as setBloodSugarUnits, again without an event.
	 */
	public void setReferenceUnit(String measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	public String getMeasurementType() {
		return measureType;
	}

	/**
	 * Glucose is matched ignoring case and the others exactly. Any type that matches none,
	 * including HBA1C_TYPE, falls through to index 3; for example CARB_TYPE yields
	 * measureTypes[1].
	 */
	public String getMeasurementTypeForCombo() {
		if (measureType
				.equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())) {
			return measureTypes[0];
		} else if (measureType.equals(MeasurementType.CARB_TYPE.toString())) {
			return measureTypes[1];
		} else if (measureType
				.equals(MeasurementType.INSULIN_TYPE.toString())) {
			return measureTypes[2];
		} else if (measureType
				.equals(MeasurementType.COMMENT_TYPE.toString())) {
			return measureTypes[4];
		} else {
			return measureTypes[3];
		}

	}

	/**
	 * Stores a MeasurementType name directly, bypassing the label translation in
	 * setMeasurementType.
	 */
	public void setActualMeasurementType(String type) {
		this.measureType = type;
	}

	/**
	 * Translates a localized combo label back to a MeasurementType name by position. A label
	 * matching none leaves the current type unchanged, and a null type throws
	 * NullPointerException. Choosing comment-only also empties the shared value without an event.
	 */
	public void setMeasurementType(String type) {
		if (type.equals(measureTypes[0])) {
			measureType = MeasurementType.GLUCOSE_TYPE.toString();
		} else if (type.equals(measureTypes[1])) {
			measureType = MeasurementType.CARB_TYPE.toString();
		} else if (type.equals(measureTypes[2])) {
			measureType = MeasurementType.INSULIN_TYPE.toString();
		} else if (type.equals(measureTypes[3])) {
			measureType = MeasurementType.HBA1C_TYPE.toString();
		} else if (type.equals(measureTypes[4])) {
			measureType = MeasurementType.COMMENT_TYPE.toString();
			measurementVal = "";
		}
	}

	/**
	 * These defaults are only stored and returned here; nothing in this class applies them to the
	 * shared unit.
	 */
	public void setDefaultCarbType(String defaultCarbType) {
		this.defaultCarbType = defaultCarbType;
	}

	public String getDefaultCarbType() {
		return defaultCarbType;
	}
	/**
	 * Clears the HbA1c text without veto or change events, unlike setH1a1c.
	 */
	public void setH1a1cBlank(){
		this.h1a1c = "";
	}

	public void setDefaultInsulinType(String defaultInsulinType) {
		this.defaultInsulinType = defaultInsulinType;
	}

	public String getDefaultInsulinType() {
		return defaultInsulinType;
	}

	public void setDefaultA1cType(String defaultA1cType) {
		this.defaultA1cType = defaultA1cType;
	}

	public String getDefaultA1cType() {
		return defaultA1cType;
	}

}
