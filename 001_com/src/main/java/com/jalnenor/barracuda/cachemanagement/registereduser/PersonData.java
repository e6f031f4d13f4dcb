/*
 * Holds the cached state of one person as a mutable bean with getters and setters. The cache
 * manager builds one per person ID, stores it, and hands it back to callers, who read or replace
 * its fields.
 */
package com.jalnenor.barracuda.cachemanagement.registereduser;

import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;

/**
 * This class is added for Caching of Registered user, Here most of the
 * data respective to a Person is added
 */
public class PersonData
{

    /**
     * Supplies the person GUID that the cache manager uses as the key in both of its maps, so a
     * PersonData passed to updateCache needs this set.
     */
    private PatientInformationDataObject information;
    /**
     * When the cache manager loads a person from the database, this starts as a freshly
     * constructed UserDateRangeDataObject rather than null.
     */
    private UserDateRangeDataObject dateRange;
    /**
     * The cache manager sets this to false for people built from the database; any other value
     * comes only from setTemporaryUser.
     */
    private boolean isTemporaryUser;
    /**
     * Starts true for every new instance and changes only through setShowBSUpdateDialog, which the
     * cache manager never calls.
     */
    private boolean isShowBSUpdateDialog = true;
    /**
     * Filled from the database, or with default values written back to it, whenever the cache
     * manager builds or refreshes this person, so after those paths it is not null; the same holds
     * for timePeriodSettings.
     */
    private PersonalGlucoseRangeDataObject userBloodGlucoseSettings;
    /**
     * The cache manager never sets these three strings, so they stay null unless a caller sets
     * them.
     */
    private String temporayPersonMeterIdWithModelNumber;
    private String temporayPersonMeterIdWithoutModelNumber;
    private String temporayPersonDeviceType;
    private PersonalTimePeriodSettingsDataObject timePeriodSettings;
    /**
     * Not set when the cache manager builds a person from the database, so it stays null until a
     * caller sets it.
     */
    private PatientMeterAssociation patientMeterAssociation;

    public PatientInformationDataObject getInformation()
    {
        return information;
    }

    public void setInformation(
            PatientInformationDataObject information)
    {
        this.information = information;
    }

    public UserDateRangeDataObject getDateRange()
    {
        return dateRange;
    }

    public void setDateRange(UserDateRangeDataObject dateRange)
    {
        this.dateRange = dateRange;
    }

    public boolean isTemporaryUser()
    {
        return isTemporaryUser;
    }

    public void setTemporaryUser(boolean isTemporaryUser)
    {
        this.isTemporaryUser = isTemporaryUser;
    }

    public PersonalGlucoseRangeDataObject getUserBloodGlucoseSettings()
    {
        return userBloodGlucoseSettings;
    }

    public void setUserBloodGlucoseSettings(
            PersonalGlucoseRangeDataObject userBloodGlucoseSettings)
    {
        this.userBloodGlucoseSettings = userBloodGlucoseSettings;
    }

    public PersonalTimePeriodSettingsDataObject getTimePeriodSettings()
    {
        return timePeriodSettings;
    }

    public void setTimePeriodSettings(
            PersonalTimePeriodSettingsDataObject timePeriodSettings)
    {
        this.timePeriodSettings = timePeriodSettings;
    }

    public PatientMeterAssociation getPatientMeterAssociation()
    {
        return patientMeterAssociation;
    }

    public void setPatientMeterAssociation(
            PatientMeterAssociation patientMeterAssociation)
    {
        this.patientMeterAssociation = patientMeterAssociation;
    }

    public boolean isShowBSUpdateDialog()
    {
        return isShowBSUpdateDialog;
    }

    public void setShowBSUpdateDialog(boolean isShowBSUpdateDialog)
    {
        this.isShowBSUpdateDialog = isShowBSUpdateDialog;
    }

    public String getTemporayPersonMeterIdWithModelNumber()
    {
        return temporayPersonMeterIdWithModelNumber;
    }

    public void setTemporayPersonMeterIdWithModelNumber(
            String temporayPersonMeterIdWithModelNumber)
    {
        this.temporayPersonMeterIdWithModelNumber = temporayPersonMeterIdWithModelNumber;
    }

    public String getTemporayPersonMeterIdWithoutModelNumber()
    {
        return temporayPersonMeterIdWithoutModelNumber;
    }

    public void setTemporayPersonMeterIdWithoutModelNumber(
            String temporayPersonMeterIdWithoutModelNumber)
    {
        this.temporayPersonMeterIdWithoutModelNumber = temporayPersonMeterIdWithoutModelNumber;
    }

    public String getTemporayPersonDeviceType()
    {
        return temporayPersonDeviceType;
    }

    public void setTemporayPersonDeviceType(String temporayPersonDeviceType)
    {
        this.temporayPersonDeviceType = temporayPersonDeviceType;
    }

}
