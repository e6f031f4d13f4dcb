/*
 * Shows a modal prompt when the connected meter's glucose range differs from the application's.
 * The user can either copy the meter's high and low values into the application or keep the
 * application's values. Copying reads the selected patient and the meter data, then adjusts the
 * meter's high value for the units. It then writes either the global settings (cache and
 * properties file) or the patient's own range, depending on whether the patient uses the global
 * range. Afterwards it clears the pending-sync and data-changed flags and refreshes the report
 * card. Keeping, Escape or closing the window just disposes the dialog.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class DialogSynchronizeSettingsFromMeter extends AbstractDialog implements IGUIBarracudaConstants, IBarracudaConstants
{

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(DialogSynchronizeSettingsFromMeter.class);
    
    /**
     * Copies the meter's range into the application; its command "2" is used by the Enter handler.
     */
    private final ActionButton changeApplicationBSButton;
    /**
     * Closes without changes and has command "1". Escape and the window close box take the same
     * path.
     */
    private final ActionButton keepApplicationBSButton;

    /**
     * message is shown as is next to the meter image. Unlike the other settings dialog, there is
     * no message substitution and no title choice.
     */
    public DialogSynchronizeSettingsFromMeter(String message, BarracudaFrame parent)
    {
        super(parent, true); // run modal

        URL urlIcon = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        setIconImage(new ImageIcon(urlIcon).getImage());

        this.setTitle(BarracudaLocale.getInstance().getString("SyncMeterStat"));

        URL meterTiltedIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("meter_medium_tilted"));

        ImageIcon meterTiltedImage = new ImageIcon(meterTiltedIconURL);

        JPanel panel = new JPanel();
        JPanel wrapperPanelA = new JPanel();
        JPanel wrapperPanelB = new JPanel();
        JPanel wrapperPanelC = new JPanel();
        LLabel descriptionLabel = new LLabel();

        panel.setLayout(new BorderLayout());

        wrapperPanelA = new JPanel(new BorderLayout());
        descriptionLabel = new LLabel(message);
        descriptionLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);

        descriptionLabel.setIcon(meterTiltedImage);

        wrapperPanelA.setBackground(Color.WHITE);
        wrapperPanelA.add(descriptionLabel, BorderLayout.WEST);

        panel.add(wrapperPanelA, BorderLayout.NORTH);

        // wrapperPanelC receives no components; it only fills the white bordered area below the
        // button row.
        wrapperPanelC = new JPanel(new BorderLayout());
        wrapperPanelC.setLayout(new FlowLayout(FlowLayout.RIGHT));
        wrapperPanelC.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        wrapperPanelC.setBackground(Color.WHITE);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));


        changeApplicationBSButton = new ActionButton(BarracudaLocale.getInstance().getString("SyncSoftware"));
        changeApplicationBSButton.setActionCommand("2");
        changeApplicationBSButton.addKeyListener(new BtnKeyListener());
        changeApplicationBSButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                performAction((ActionButton) e.getSource());
            };
        });

        keepApplicationBSButton = new ActionButton(BarracudaLocale.getInstance().getString("SyncKeepSoftware"));
        keepApplicationBSButton.setActionCommand("1");
        keepApplicationBSButton.addKeyListener(new BtnKeyListener());
        keepApplicationBSButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                performAction((ActionButton) e.getSource());
            };
        });

        // Keep is added first, so it sits left of the change button.
        buttonPanel.add(keepApplicationBSButton);
        buttonPanel.add(changeApplicationBSButton);
        buttonPanel.setBackground(Color.white);

        wrapperPanelB = new JPanel();
        wrapperPanelB.setLayout(new BorderLayout());

        panel.setBackground(Color.WHITE);
        wrapperPanelB.setBorder(BorderFactory.createLineBorder(Color.WHITE));

        wrapperPanelB.add(buttonPanel, BorderLayout.NORTH);
        wrapperPanelB.add(wrapperPanelC, BorderLayout.CENTER);

        panel.add(wrapperPanelB, BorderLayout.SOUTH);

        getRootPane().setContentPane(panel);

        pack();
        setLocationRelativeTo(null); // center on screen
        setResizable(false);

        // Closing from the title bar leaves the application's settings as they are.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent ev)
            {
                keepApplicationSettingsAction();
            }
        });
    }

    /**
     * Action Comman Button controller
     * 
     * @param source
     */
    private void performAction(ActionButton source)
    {

        // Identity comparison against the two final button fields; any other source is ignored.
        if (source == changeApplicationBSButton) 
        {
            synchronizeApplication();
        }
        else if (source == keepApplicationBSButton)
        {
            keepApplicationSettingsAction();
        } 

    }

    /**
     * This function will synch the glucose range settings of the application with the meter
     */
    private void synchronizeApplication()
    {
        /** Get the values from the meter */
        int high = 0;
        int low = 0;
        // A patient must be selected and meter info must exist, since both are dereferenced
        // without checks below.
        PeopleListController peopleListController = PeopleListController.getInstance();
        PersonData person = peopleListController.getPersonDataForSelectedPatient();
        
        MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();

        PersonalGlucoseRangeDataObject glucoseRangeDataObject = person.getUserBloodGlucoseSettings();

        // Integer.parseInt throws NumberFormatException for a non-numeric meter value. That stops
        // the method before anything is stored or the dialog is closed.
        high = Integer.parseInt(meterInfo.getPersonalOverallHigh());

        // The high limit is raised before storing. In mg/dL it goes up by exactly one, so a meter
        // high of "180" becomes 181; in any other unit it passes through
        // BarracudaUtil.increaseValueForMmolUnits. The low value is stored as the meter reports
        // it. The unit test here reads the patient's settings, while saveGlobalSettingsValue
        // checks the range model's units.
        if (!(glucoseRangeDataObject.getStrBloodUnits().equalsIgnoreCase("mg/dL"))) 
        {
            high = BarracudaUtil.increaseValueForMmolUnits(high);
        } else{

            high += 1;
        }

        low = Integer.parseInt(meterInfo.getPersonalOverallLow());

        // These setters change the person's settings object in place, so both save paths below see
        // the meter's values.
        person.getUserBloodGlucoseSettings().setHigh(high);
        person.getUserBloodGlucoseSettings().setLow(low);
        person.getUserBloodGlucoseSettings().setStrPersonGUID(person.getInformation().getStrPersonGUID());

        boolean globalBGRange = false;
        
        GlucoseRangesModel glucoseRangesModel = GlucoseRangeController.getInstance().getGlucoseRangeModel();
        
        // A patient using the global range, or the record with the "apolloId" GUID, takes the
        // global path.
        if (person.getInformation().getIsGlobalBG() == 1 || person.getInformation().getStrPersonGUID().equals("apolloId"))
        {
            globalBGRange = true;
        }
        
        if(globalBGRange)
        {
            // Global path: the range is stored as global settings, then the glucose part of the
            // meter sync is marked done. If date and time still need syncing, the meter gets the
            // "dateTimeSynch" message and the overall sync flag stays set; otherwise that flag is
            // cleared. The meter tab is refilled afterwards so it reflects these flags.
            saveGlobalSettingsValue(glucoseRangesModel);
            meterInfo.setSynchronizeBloodGlucoSettings(false);

            if (meterInfo.isSynchronizeDateTime())
            {
                meterInfo.setSynchMessage("dateTimeSynch");
            }
            else
            {
                meterInfo.setSynchronizeSettings(false);
            }
            DeviceDataHelper.getInstance().fillMeterInformationTab(true);
            
            // The "apolloId" record gets no database write; only the global settings hold its
            // range.
            if(!person.getInformation().getStrPersonGUID().equals("apolloId"))
                GlucoseRangeController.getInstance().updateGlocoseSettingInDatabase(person);
        }
        else
        {
            // Per-patient path: globalBGRange is always false here. The model is updated before
            // the patient's values are saved and the range screen is redrawn.
            GlucoseRangeController.getInstance().updateGlucoseRangesModel(glucoseRangesModel, globalBGRange);
            GlucoseRangeController.getInstance().saveGlucoseRangeValues(person);
            GlucoseRangeController.getInstance().getGlucoseRangesUI().refreshUI();
        }

        // Cleared on both paths, so the application no longer treats the settings as needing sync
        // or as holding unsaved changes.
        SynchronizeDataHelper.getInstance().setIsSyncRequired(false);
        GlobalDataChangeMonitor.setDataChanged(false);

        // The report card is refreshed only if a patient is still selected and a report card has
        // been registered in ReferenceGlobal.
        if (peopleListController.getPersonDataForSelectedPatient() != null)
        {
            // get the report card
            ReportCardPanel reportCard = (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
            if (reportCard != null)
            {
                reportCard.refreshUI(false);
            }
        }
        
        // Dispose comes last, so an exception in any step above leaves the dialog open.
        this.dispose();
    }
    /**
     * This function will denote the action for keeping the application settings.
     */
    private void keepApplicationSettingsAction()
    {
        this.dispose();
    }

    
    /**
     * Stores the meter's glucose range as the global settings.
     */
    private void saveGlobalSettingsValue(GlucoseRangesModel glucoseRangesModel)
    {
        // Writes into the shared cache first, then persists the whole cache. high gets the same
        // adjustment as in synchronizeApplication (plus one for mg/dL, converted otherwise),
        // decided here by the model's units. low is copied as the meter string.
        GlobalPropertiesCacheManager globalSettingsCacheManager = GlobalPropertiesCacheManagerImpl.getInstance();
        
        MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
        
        if (glucoseRangesModel.getBloodUnits().equalsIgnoreCase("mg/dL")) 
        {
            globalSettingsCacheManager.setGlobalSettings("high", String.valueOf(Integer.parseInt(meterInfo.getPersonalOverallHigh()) + 1));
        }
        else
        {
            globalSettingsCacheManager.setGlobalSettings("high", String.valueOf(BarracudaUtil.increaseValueForMmolUnits(Integer.parseInt(meterInfo.getPersonalOverallHigh()))));
        }
        globalSettingsCacheManager.setGlobalSettings("low", String.valueOf(meterInfo.getPersonalOverallLow()));

        // The reference method is read from the controller's current model, the same instance
        // synchronizeApplication passes in. Creator, modifier and both timestamps are overwritten
        // on every save with "Admin" and the current time.
        globalSettingsCacheManager.setGlobalSettings("referenceMethod", String.valueOf(GlucoseRangeController.getInstance().getGlucoseRangeModel().getReferenceMethod()));
        globalSettingsCacheManager.setGlobalSettings("createdBy", "Admin");
        globalSettingsCacheManager.setGlobalSettings("modifiedBy", "Admin");
        globalSettingsCacheManager.setGlobalSettings("createdTime", new Date().toString());
        globalSettingsCacheManager.setGlobalSettings("modifiedTime", new Date().toString());
        
        try
        {
            // A BayersException is only logged at debug level and not rethrown. The cache keeps
            // the new values even when the file write fails, and the caller carries on.
            GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(globalSettingsCacheManager.getGlobalSettings());
        }
        catch(BayersException be)
        {
            LOG.debug("Could not save to global properties file.");
        }
    }

    /**
     * This a private class to listen to the Key action for Dialog Buttons
     * 
     * 
     */
    private class BtnKeyListener extends KeyAdapter
    {
        public void keyPressed(KeyEvent e)
        {
            // Enter runs the action named by the focused button's command; Escape keeps the
            // application's settings from either button.
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                ActionButton src = (ActionButton) e.getSource();

                if (src.getActionCommand() == "2")
                {
                    synchronizeApplication();
                }
                else if (src.getActionCommand() == "1")
                {
                    keepApplicationSettingsAction();
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                keepApplicationSettingsAction();
            }

        }
    }
}
