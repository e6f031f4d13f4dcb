package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.device.DeviceStatus;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBookData;

import java.util.Observer;

/**
 * The Class GlobalDataChangeMonitor.
 */
public class GlobalDataChangeMonitor
{

    /**
     * The data changed. Variable to check whether any change has been made to
     * the data on form.
     */
    public static boolean dataChanged = false;

    /** The dataChangedforSlider. */
    public static boolean dataChangedforSlider = false;

    /** The report card number. */
    public static int reportCardNumber = 1;

    /**
     * Starts as NOT_CONNECTED; change it through setDeviceStatus so observers are told.
     */
    public static Enum<DeviceStatus> deviceStatus = DeviceStatus.NOT_CONNECTED;

    public static Enum<UserType> userType = UserType.PERMANENT;

    public static boolean createNewUserFromTempUser = false;

    /**
     * The single observable shared by all device-status observers.
     */
    public static DeviceStatusObservalble observable = new DeviceStatusObservalble();

    public static Boolean setIntegerValue = false;

    public static LogBookData logBookDataForEditing = null;

    public static LogBookData logBookDataForAdding = null;

    public static String connectedMeterSerialNo = "";

    public static String selectedDateRange = null;

    public static String selectedReportsToPrint = null;

    public static String selectedDateRangeForPrint = null;

    public static String chartSelected = "1";

    public static String tempUserMetSerialNo = "";

    /**
     * Despite the name, this holds whether the changed data is invalid, as set by
     * setChangedDataInvalid.
     */
    private static boolean changedDataValid = false;

    /**
     * Null observers are skipped silently rather than passed to Observable.
     */
    public static void addObsevers(Observer o)
    {
        if (observable != null && o != null)
        {
            observable.addObserver(o);
        }
    }

    public static Enum<DeviceStatus> getDeviceStatus()
    {
        return deviceStatus;
    }

    /**
     * Checks if is dataChangedforSlider.
     *
     * @return true, if is dataChangedforSlider
     */
    public static boolean isdataChangedforSlider()
    {
        return dataChangedforSlider;
    }

    /**
     * Sets the dataChangedforSlider.
     *
     * @param dataChangedforSlider
     *            the new dataChangedforSlider
     */
    public static void setdataChangedforSlider(
            boolean dataChangedforSlider)
    {
        GlobalDataChangeMonitor.dataChangedforSlider = dataChangedforSlider;
    }

    /**
     * Checks if is dataChanged.
     *
     * @return true, if is dataChanged
     */
    public static boolean isDataChanged()
    {
        return dataChanged;
    }

    /**
     * Sets the dataChanged.
     * 
     * @param isDataChanged
     *            the new dataChanged
     */
    public static void setDataChanged(boolean isDataChanged)
    {
        GlobalDataChangeMonitor.dataChanged = isDataChanged;
    }

    /**
     * Checks if the changed data is invalid.
     * 
     * @return true, if the changed data is invalid
     */
    public static boolean isChangedDataInValid()
    {
        return changedDataValid;
    }

    /**
     * Sets whether the changed data is invalid.
     * 
     * @param changedDataValid
     *            the new state
     */
    public static void setChangedDataInvalid(boolean changedDataValid)
    {
        GlobalDataChangeMonitor.changedDataValid = changedDataValid;
    }

    public static void setDeviceStatus(Enum<DeviceStatus> deviceStatus)
    {
        if (GlobalDataChangeMonitor.observable != null)
        {
            // The status is stored only when there is an observable, so with a null observable the
            // call does nothing at all.
            GlobalDataChangeMonitor.deviceStatus = deviceStatus;
            // setChanged must come first; without it notifyObservers sends nothing.
            observable.setChanged();
            // Observers run synchronously on the caller's thread, so a Swing update in
            // DeviceStatusObserver runs on whatever thread set the status.
            observable.notifyObservers(deviceStatus);
        }
    }

    public static boolean isNewUserFromTemp()
    {
        return createNewUserFromTempUser;
    }

}
