package com.jalnenor.barracuda.gui.people;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Observer;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Panel showing and editing the settings of the connected meter.
 */
public class MeterInformationPanel extends LPanel implements
        IGUIBarracudaConstants, IBarracudaConstants, PropertyChangeListener,
        ActionListener, Observer
{
    /** for logging. */
    private static final Logger LOG =
            Logger.getLogger(MeterInformationPanel.class);

    /** The Meter Information UI model. */
    private MeterInformationModel model;

    /** The clone of model for comparing changes. */
    private MeterInformationModel originalModel;

    /** LLabel for displaying the meter sync message. */
    JLabel lblWarning;

    /** Warning panel.*/
    LPanel pnlWarning;

    /** Revert Button. */
    ActionButton btnRevert;

    /** Save Button. */
    ActionButton btnSave;

    /** Radio button for Functionality Level 1. */
    LRadioButton rbnFunctionLevel1;

    /** Radio button for Functionality Level 2. */
    LRadioButton rbnFunctionLevel2;

    /** Radio button for hypoglycemia threshold. */
    LRadioButton rbnBgRngSettings1;

    /** Radio button for hyperglycemia threshold. */
    LRadioButton rbnBgRngSettings2;

    /** Radio button for 1:00 hr post meal glucose threshold alarm. */
    LRadioButton rbnPostMealtestAlarm1;

    /** Radio button for 1:30 hr post meal glucose threshold alarm. */
    LRadioButton rbnPostMealtestAlarm15;

    /** Radio button for 2:00 hr post meal glucose threshold alarm. */
    LRadioButton rbnPostMealtestAlarm2;

    /** Radio button for 2:30 hr post meal glucose threshold alarm. */
    LRadioButton rbnPostMealtestAlarm25;

    /** LLabel for Post meal glucose test alarm. */
    LLabel lblPostMealtestAlarm;

    /** Boolean to check if range is valid. */
    boolean isGlucoRangeValid = true;

    /** Radio button for auto logging ON. */
    LRadioButton rbnAutoLogOn;

    /** Radio button for auto logging OFF. */
    LRadioButton rbnAutoLogOff;

    /** Text field for Set Meter Date. */
    JTextField txtfldSetDate;

    /** Text field for Set Meter Time. */
    JTextField txtfldSetTime;

    /** The MultiSlider panel. */
    private MultiSlidersPanel multiSlidersPanel;

    /** Last selected button in the panel B. */
    private String lastSelectedButton = "multiSliderViewAll";

    /** The Hyper hypo ui. */
    private HyperHypoRangesUI hyperUI;

    /**
     * Perform save changes to meter operation.
     *
     * @return true, if perform save changes
     */
    public boolean performSaveChanges()
    {
        // Only these meter types accept a date from the Set Date field, so only they get the date
        // check below; every other type goes straight to the save.
        if (model.getMeterType().toString().equals(MeterType.APOLLO.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.APOLLO_EVOLUTION.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.ONYX_USB.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.ONYX_USB_2.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.LIGHTNING_NEXT.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.THUNDER_CARE.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.THUNDER_FIT.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.THUNDER_PLUS_BLUE.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2i.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA3_NEXT.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA3_PLUS.toString())
                || model.getMeterType().toString().equals(MeterType.G3.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_TRADE_WIND.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_SAMURAI.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.KARAJISHI_CONTOUR.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.AVATAR.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_PLUS.toString()))
        {
            final String strDate = txtfldSetDate.getText();
            final String formatterPattern = "yyyy-MM-dd";
            String reqDate = null;
            try
            {
                if (strDate != null && !"".equals(strDate))
                {
                    // The field holds the date in the medium locale format; it is turned into
                    // yyyy-MM-dd so DateUtil.getDate can read it. A value that fails to parse is
                    // only logged and leaves reqDate null, so the date check is skipped and the
                    // save goes ahead.
                    reqDate = HDates.getSDF(formatterPattern)
                            .format(HDates.getMedDate().parse(strDate));
                }
            }
            catch (ParseException exc)
            {
                LOG.debug(exc.getMessage());
            }
            if (reqDate != null && !"".equals(reqDate))
            {
                Date dateTemp = DateUtil.getDate(reqDate);
                // A date the device helper rejects stops the save before anything is written to
                // the meter; the field is cleared so the same value is not offered again.
                if (!DeviceDataHelper.getInstance().isDateValid(dateTemp))
                {
                    ErrorDetails details = new ErrorDetails();
                    details.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
                            .getString("meterSettingInvalid"));
                    new ErrorDialog(
                            (BarracudaFrame) ReferenceGlobal
                                    .get(GlobalRefType.MAIN_FRAME),
                            details);
                    txtfldSetDate.setText("");
    				// The cursor is still the default here, since the wait cursor is only set
    				// further down.
    				return false;
                }
            }
        }
        try
        {
             // The wait cursor must be reset on every path out of the try block; the success path
             // and the catch block each do it.
             this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            saveChangesToMeter(model);
            
            
            // After a successful write, the slider panel is rebuilt from the saved settings:
            // Contour-family meters key it on the function level and the others key it on auto
            // logging.
            if(model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                    || model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND.toString()) ||
                    model.getMeterType().toString().equals(MeterType.CONTOUR_SAMURAI.toString())||
                    model.getMeterType().toString().equals(MeterType.KARAJISHI_CONTOUR.toString())||
                    model.getMeterType().toString().equals(MeterType.AVATAR.toString())||
                    model.getMeterType().toString().equals(MeterType.CONTOUR_PLUS.toString()))
            {
                if (null != multiSlidersPanel)
                {
                    // A function level that is neither "L1-Basic" nor "L2-Advanced" leaves the
                    // slider panel as it was.
                    if(model.getFunctionLevel().equals("L1-Basic"))
                        addMultiSlidersPanel(true);
                    else if(model.getFunctionLevel().equals("L2-Advanced"))
                        addMultiSlidersPanel(false);

                }
            }
            else
            {    
                if (null != multiSlidersPanel)
                {
                    addMultiSlidersPanel(model.isAutoLogging());
                }
            }
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // A failed glucose range check is reported only after the meter write. In that case
            // the original model, the Save and Revert buttons and the warning are left as they
            // were, so the user can still revert.
            if (!isGlucoRangeValid)
            {
                return false;
            }
            // The saved model becomes the new baseline, so Revert later goes back to these values
            // and not to the ones loaded first.
            originalModel = (MeterInformationModel) model.clone();
            btnSave.setEnabled(false);
            btnRevert.setEnabled(false);
            // Check for Sync Settings.
            MeterInfo meterInformation =
                    MeterInfoManagerImpl.getInstance().getMeterInformation();
            // The warning panel is hidden once the meter no longer needs synchronizing. Otherwise
            // its text is replaced with the meter's current sync message.
            if (!meterInformation.isSynchronizeSettings())
            {
                pnlWarning.setVisible(false);
            }
            else
            {
                lblWarning.setText(meterInformation.getSynchMessage());
            }
            return true;
        }
        catch (Exception exception)
        {
            // Any failure in the write or the refresh is only logged and reported as false; the
            // Save and Revert buttons keep their state.
            LOG.debug(exception.getMessage());
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return false;
        }
    }

    /**
     * Performs the cancel operation .
     */
    public void performCancelOperation()
    {
        // setModel is expected to leave model pointing at the restored copy. The clone that
        // follows gives originalModel its own instance, so edits made after a revert do not change
        // the baseline.
        setModel(originalModel);
        try
        {
            originalModel = (MeterInformationModel) model.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException)
        {
            // If cloning fails, originalModel keeps the same instance that model now uses.
            LOG.debug(cloneNotSupportedException.getMessage());
        }
        // A revert always returns the slider view to the "view all" option and keeps
        // lastSelectedButton in step with it.
        highLightOptionButtons("multiSliderViewAll");
        lastSelectedButton = "multiSliderViewAll";
        displayMeterSettings(model);
        
        if(model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                || model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND.toString()) ||
                model.getMeterType().toString().equals(MeterType.CONTOUR_SAMURAI.toString())||
                model.getMeterType().toString().equals(MeterType.KARAJISHI_CONTOUR.toString())||
                model.getMeterType().toString().equals(MeterType.AVATAR.toString())||
                model.getMeterType().toString().equals(MeterType.CONTOUR_PLUS.toString()))
        {
            // The radio button is set from the restored model first, so the isSelected checks
            // below see the reverted level and not the user's unsaved choice.
            if(model.getFunctionLevel().equals("L1-Basic"))
                rbnFunctionLevel1.setSelected(true);
            else if(model.getFunctionLevel().equals("L2-Advanced"))
                rbnFunctionLevel2.setSelected(true);
            if(rbnFunctionLevel1.isSelected() && multiSlidersPanel != null)
           {    
                // Level 1 shows the multi-slider view refreshed from the model; level 2 first
                // restores the hyper/hypo range editor to its saved values.
                multiSlidersPanel.refreshUI();
                addMultiSlidersPanel(true);
            }
            if(rbnFunctionLevel2.isSelected() && multiSlidersPanel != null)
            {
                hyperUI.revertFunctionality();
                addMultiSlidersPanel(false);
            }
        }
        else{
            // Non-Contour meters choose the slider view from auto logging in the same way that
            // Contour meters use the function level.
            if (model.isAutoLogging())
            {
                rbnAutoLogOn.setSelected(true);
            }
            else
            {
                rbnAutoLogOff.setSelected(true);
            }
            if (rbnAutoLogOn.isSelected() && multiSlidersPanel != null)
            {    
                multiSlidersPanel.refreshUI();
                addMultiSlidersPanel(true);
            }
            if (rbnAutoLogOff.isSelected() && multiSlidersPanel != null)
            {
                hyperUI.revertFunctionality();
                addMultiSlidersPanel(false);
            }
        }

        // Reset the Meter Settings fields.
        txtfldSetDate.setText("");
        txtfldSetTime.setText("");

        btnSave.setEnabled(false);
        btnRevert.setEnabled(false);
        // Clearing the global change flag and the screen marker tells the rest of the application
        // that this screen has no pending edits.
        GlobalDataChangeMonitor.setDataChanged(false);
        SetDataSave.screenMetersettings = "0";
    }

    /**
     * Update the state of various Radio buttons.
     *
     * @param enabled
     *            Whether to enable or not
     */
    private void updateState(final boolean enabled)
    {
        // The post-meal alarm label and all post-meal and range radio buttons are switched
        // together, so none is left active while the others are greyed out.
        lblPostMealtestAlarm.setEnabled(enabled);

        rbnPostMealtestAlarm1.setEnabled(enabled);
        rbnPostMealtestAlarm15.setEnabled(enabled);
        rbnPostMealtestAlarm2.setEnabled(enabled);
        rbnPostMealtestAlarm25.setEnabled(enabled);

        rbnBgRngSettings1.setEnabled(enabled);
        rbnBgRngSettings2.setEnabled(enabled);
    }

   
}
