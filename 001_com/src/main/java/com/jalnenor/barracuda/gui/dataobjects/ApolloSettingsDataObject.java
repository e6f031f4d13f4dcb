package com.jalnenor.barracuda.gui.dataobjects;

import java.beans.PropertyChangeSupport;
import java.util.Locale;

/**
 * Settings holder for the settings screen. Each settings value is a mutable String, and
 * dateLabelLocale is a Locale. clone() gives a shallow copy; getApolloSettingsDataObject() gives a
 * copy built through the setters.
 */
public class ApolloSettingsDataObject implements UserInterfaceData, Cloneable {
    /** Apollo download options - all or uploaded or Automatic */
    private String strDownldOption;

    /** Print date range */
    private String strDateRangePrint;

    /**
     * Selected reports are held as one String, not a list. Any splitting of it into separate
     * reports happens outside this class.
     */
    private String selectedReports;
    
    /**
     * Created/modified by and time are kept as Strings exactly as given. No parsing or formatting
     * is done here.
     */
    private String strCreatedBy;
    /** Application Installation Time of Apollo */
    private String strCreatedTime;
    /** Modified by Of Apollo Installation */
    private String strModifiedBy;
    /** modified time Of Apollo Installation */
    private String strModifiedTime;
    /** Language of Apollo - Specify the patient current language selection */
    private String strLanguage;
    
    /**
     * Neither the constructor nor getApolloSettingsDataObject() sets this field. A copy made by
     * that method has a null locale, while clone() keeps the same Locale reference.
     */
    private Locale dateLabelLocale;

    /**
     * Created per instance with this object as the event source. No setter here fires events
     * through it, so listeners added to it get no notification from field changes.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Constructor of the Data object
     */
    public ApolloSettingsDataObject() {
        super();
    }

    /**
     * Parameterized constructor of the data object
     * 
     * @param strDownldOption
     *            Apollo download options - all or uploaded or Automatic
     * @param strDateRangePrint
     *            Print date range
     * @param selectedReports
     *            Selected reports
     * @param strCreatedBy
     *            Apollo Installed by
     * @param strCreatedTime
     *            Apollo installation time
     * @param strModifiedBy
     *            Modified by of apollo installation
     * @param strModifiedTime
     *            modified time of apollo installation
     * @param strLanguage
     *            Language of apollo
     */
    public ApolloSettingsDataObject(String strDownldOption, String strDateRangePrint, String selectedReports,
	    String strCreatedBy, String strCreatedTime, String strModifiedBy, String strModifiedTime, String strLanguage) {
	super();
	this.strDownldOption = strDownldOption;
	this.strDateRangePrint = strDateRangePrint;
	this.selectedReports = selectedReports;
	this.strCreatedBy = strCreatedBy;
	this.strCreatedTime = strCreatedTime;
	this.strModifiedBy = strModifiedBy;
	this.strModifiedTime = strModifiedTime;
	this.strLanguage = strLanguage;
    }

    /**
     * Creates a copy of this object's settings values
     * 
     * @return new apollo settings object holding the same values
     */
    public ApolloSettingsDataObject getApolloSettingsDataObject() {
	// Copies every field except dateLabelLocale, which stays null in the new object. The Strings
	// are shared, which is harmless because String is immutable.
	ApolloSettingsDataObject apolloSettingsObj = new ApolloSettingsDataObject();

	apolloSettingsObj.setStrCreatedBy(getStrCreatedBy());
	apolloSettingsObj.setStrCreatedTime(getStrCreatedTime());
	apolloSettingsObj.setStrModifiedTime(getStrModifiedTime());
	apolloSettingsObj.setStrModifiedBy(getStrModifiedBy());
	apolloSettingsObj.setSelectedReports(getSelectedReports());
	apolloSettingsObj.setStrDateRangePrint(getStrDateRangePrint());
	apolloSettingsObj.setStrDownldOption(getStrDownldOption());
	apolloSettingsObj.setStrLanguage(getStrLanguage());

	return apolloSettingsObj;
    }

    /**
     * @return createdBy Of Apollo Installed by
     */
    public String getStrCreatedBy() {
	return strCreatedBy;
    }

    /**
     * @param strCreatedBy
     *            Apollo Installed by
     */
    public void setStrCreatedBy(String strCreatedBy) {
	this.strCreatedBy = strCreatedBy;
    }

    /**
     * @return strCreatedTime Apollo installation time
     */
    public String getStrCreatedTime() {
	return strCreatedTime;
    }

    /**
     * @param strCreatedTime
     *            Apollo installation time
     */
    public void setStrCreatedTime(String strCreatedTime) {
	this.strCreatedTime = strCreatedTime;
    }

    /**
     * @return strModifiedBy Modified by of Apollo installation
     */
    public String getStrModifiedBy() {
	return strModifiedBy;
    }

    /**
     * @param strModifiedBy
     *            Modified by of apollo installation
     */
    public void setStrModifiedBy(String strModifiedBy) {
	this.strModifiedBy = strModifiedBy;
    }

    /**
     * @return strModifiedTime modified time of apollo installation
     */
    public String getStrModifiedTime() {
	return strModifiedTime;
    }

    /**
     * @param strModifiedTime
     *            modified time of apollo installation
     */
    public void setStrModifiedTime(String strModifiedTime) {
	this.strModifiedTime = strModifiedTime;
    }

    /**
     * @return strDownldOption Apollo download options - all or uploaded
     */
    public String getStrDownldOption() {
	return strDownldOption;
    }

    /**
     * @param strDownldOption
     *            Apollo download options - all or uploaded
     */
    public void setStrDownldOption(String strDownldOption) {
	this.strDownldOption = strDownldOption;
    }

    /**
     * @return strDateRangePrint Print date range
     */
    public String getStrDateRangePrint() {
	return strDateRangePrint;
    }

    /**
     * @param strDateRangePrint
     *            Print date range
     */
    public void setStrDateRangePrint(String strDateRangePrint) {
	this.strDateRangePrint = strDateRangePrint;
    }

    /**
     * @return selectedReports Selected reports
     */
    public String getSelectedReports() {
	return selectedReports;
    }

    /**
     * @param selectedReports
     *            Selected reports
     */
    public void setSelectedReports(String selectedReports) {
	this.selectedReports = selectedReports;
    }

    /**
     * Return the user interface data object
     * 
     * @return always null
     */
    public UserInterfaceData getUserInterfaceData() {
	// Always returns null; this object wraps no nested UserInterfaceData. Callers must not
	// dereference the result.
	return null;
    }

    /**
     * Set the user interface data; does nothing
     * 
     * @param userInterfaceData
     */
    public void setUserInterfaceData(UserInterfaceData userInterfaceData) {

    }

    /**
     * Clone the data object
     * 
     * @return shallow copy of this object
     */
    public Object clone() {
	try {
	    // Object.clone() cannot fail here because the class implements Cloneable. The copy is
	    // shallow, so it shares dateLabelLocale and propertyChangeSupport. The shared support
	    // object still names the original as event source.
	    return super.clone();
	} catch (CloneNotSupportedException cloneNotSupportedException) {
	    // This should never happen
	    throw new Error("This should never happen!");
	}
    }

    /**
     * Always 0, so every settings object counts as equal in ordering. Sorting a list of them keeps
     * its current order.
     */
    public int compareTo(UserInterfaceData compareUserInterfaceData) {
	return 0;
    }

    /**
     * @return the strLanguage
     */
    public String getStrLanguage() {
	return strLanguage;
    }

    /**
     * @param strLanguage
     *            the strLanguage to set
     */
    public void setStrLanguage(String strLanguage) {
	this.strLanguage = strLanguage;
    }

    public Locale getDateLabelLocale() {
	return dateLabelLocale;
    }

    public void setDateLabelLocale(Locale dateLabelLocale) {
	this.dateLabelLocale = dateLabelLocale;
    }
}
