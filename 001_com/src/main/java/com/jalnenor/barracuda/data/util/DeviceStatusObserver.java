/*
 * Turns device status notifications into GUI updates. GlobalDataChangeMonitor.setDeviceStatus
 * notifies observers with the new status as the argument, and update casts it to DeviceStatus.
 * Every status first refreshes the device icon. A known status then switches the top-right meter
 * card, sets whether buttons are enabled, and either resets the meter information panel or
 * processes the found meter. The panel, the helper used for FOUND and the people list are all
 * looked up through ReferenceGlobal by GlobalRefType keys.
 */
package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.DeviceGuiHelper;
import com.jalnenor.barracuda.device.DeviceStatus;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.people.MeterInformationModel;
import com.jalnenor.barracuda.gui.people.MeterInformationPanel;
import com.jalnenor.barracuda.gui.people.PeopleList;

import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * The Class DeviceStatusObserver.
 */
public class DeviceStatusObserver implements Observer,IGUIBarracudaConstants
{
    /** The log4j assigned to the class object. */
    public static Logger LOG = Logger.getLogger(DeviceStatusObserver.class);

    /** The device GUI helper. */
    DeviceGuiHelper deviceGuiHelper;

    /**
     * Instantiates a new device status observer.
     *
     * @param deviceGuiHelper the device gui helper
     */
    public DeviceStatusObserver(DeviceGuiHelper deviceGuiHelper)
    {
        // This helper drives the icon, card and button changes; the FOUND branch uses a helper
        // looked up separately in ReferenceGlobal for the meter checks.
        this.deviceGuiHelper = deviceGuiHelper;
    }

    /**
     * Synchronized, so one observer instance handles notifications one at a time. arg must be a
     * non-null DeviceStatus. A status not matched below only changes the icon.
     */
    @Override
    public synchronized void update(Observable o, Object arg)
    {
        DeviceStatus status = (DeviceStatus) arg;

        this.deviceGuiHelper.displayDeviceIcon(status);
        
        if (status.equals(DeviceStatus.NOT_CONNECTED))
        {
            // NOT_CONNECTED re-enables the buttons and shows card "2".
            this.deviceGuiHelper.enableButtons(true);

            // show top right card unplugged
            this.deviceGuiHelper.showMeterCard("2");

            // The panel may not be registered yet. The null check also guards the label resets, so
            // with no panel nothing beyond the card and buttons changes.
            MeterInformationPanel meterInfoPanel = (MeterInformationPanel) ReferenceGlobal
                    .get(GlobalRefType.METER_INFO_PANEL);

            if (meterInfoPanel != null)
            {

                // An empty MeterInformationModel clears the displayed meter settings.
                meterInfoPanel.displayMeterSettings(new MeterInformationModel());
                meterInfoPanel.removeHyperUIWhenNoMeter();
                meterInfoPanel.updateOnyxMeterSettingsLabelState(false);
                // With no meter attached, the sync, Onyx and messaging settings labels are all set
                // to false.
                GlucoseRangeController.getInstance().getGlucoseRangesUI()
                        .updateSyncSettingsLabelState(false);
                TimePeriodRangeController
                        .getInstance()
                        .getTimePeriodRangesUI()
                        .updateMessagingSettingsLabelState(false);
            }
        }
        else if (status.equals(DeviceStatus.LOCATING))
        {
            // Buttons stay disabled while LOCATING and are enabled again by FOUND, NOT_CONNECTED
            // or DETECTION_ON.
            this.deviceGuiHelper.enableButtons(false);

            // show top right card locating
            this.deviceGuiHelper.showMeterCard("3");
        }
        else if (status.equals(DeviceStatus.FOUND))
        {
            // show top right card found
            this.deviceGuiHelper.showMeterCard("4");

            this.deviceGuiHelper.enableButtons(true);

            // This local shadows the field. The meter checks below run on the instance registered
            // under DVC_GUI_HELP, which is not necessarily the constructor's helper.
            DeviceGuiHelper deviceGuiHelper = (DeviceGuiHelper) ReferenceGlobal.get(GlobalRefType.DVC_GUI_HELP);

            // A known meter is processed directly. An unknown meter first drops the temporary user
            // from the people list.
            if (deviceGuiHelper.meterAlreadyExist())
            {
                try
                {
                    deviceGuiHelper.processWhenMeterExist();
                }
                catch (BayersException e)
                {
                    // Failures are only logged at debug level; the card and buttons stay in the
                    // FOUND state.
                    LOG.debug(e.getMessage());
                }
            }
            else
            {
                try
                {
                    // Remove the temporary user from the people list.
                    PeopleList peopleList = (PeopleList) ReferenceGlobal.get(GlobalRefType.PEOPLE_LIST);
                    // The temporary user is removed before processWhenMeterNotExist runs. It stays
                    // removed even if that call throws.
                    peopleList.removeTemporaryUser();

                    deviceGuiHelper.processWhenMeterNotExist();

                }
                catch (BayersException e)
                {
                    LOG.debug(e.getMessage());
                }
            }
        }
        else if (status.equals(DeviceStatus.DETECTION_ON))
        {
            this.deviceGuiHelper.enableButtons(true);

            // show top right card for detection on
            this.deviceGuiHelper.showMeterCard("1");

            // No null check is made here, so the panel must be registered under METER_INFO_PANEL
            // before DETECTION_ON is reported.
            MeterInformationPanel meterInfoPanel = (MeterInformationPanel) ReferenceGlobal
                    .get(GlobalRefType.METER_INFO_PANEL);
            meterInfoPanel.displayMeterSettings(new MeterInformationModel());
            meterInfoPanel.removeHyperUIWhenNoMeter();
            // Only the sync label is reset in this state; the Onyx and messaging labels keep their
            // current state.
            GlucoseRangeController.getInstance().getGlucoseRangesUI()
                    .updateSyncSettingsLabelState(false);
        }
    }

}
