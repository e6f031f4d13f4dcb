/*
 * Shows a modal prompt when the application's settings and the connected meter's settings
 * disagree. The user can push the application's settings to the meter, keep the meter as it is, or
 * cancel. The constructor reads the current MeterInfo from MeterOperationsController to pick the
 * message and to decide whether the sync button appears at all. Each button press, Enter key,
 * Escape key or window close is routed to one of three private actions. Synchronizing hands the
 * work to the shared SynchronizeDataHelper and raises its Apollo-settings flag only around that
 * call. Cancelling records a flag that stays readable through isSynchCancelled after the dialog is
 * disposed.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * This is the dialog class for user interaction, if the settings for the application mismatch the device.
 * 
 */
public class DialogSynchronizeSettings extends AbstractDialog implements IGUIBarracudaConstants
{
    private static final Logger LOG = Logger.getLogger(DialogSynchronizeSettings.class);
    
    /**
     * Pushes the application's settings to the meter. It is added to the upper row only when meter
     * info exists. Its command "2" is what the Enter handler matches on.
     */
    private final ActionButton downButton;
    /**
     * Keeps the meter's settings and has command "1". It is placed in the upper row in both
     * layouts, left of the sync button when that button is shown.
     */
    private final ActionButton downprntButton;
    /**
     * Cancels the whole operation and sets synchCancelled; its command is "3". It sits alone in
     * the right-aligned lower panel.
     */
    private final ActionButton cancelButton;
    /**
     * Set only by cancelDownload, which the cancel button, Escape and the window close box all
     * reach. The keep and sync paths leave it false, so a caller can tell a cancel from either
     * choice, but not sync from keep.
     */
    private boolean synchCancelled;

    /**
     * msgTemp selects the title: exactly "tempId" gives the SyncTempTransfer text, and anything
     * else, including null, gives SyncMeterStat. message is the default label text, which
     * getSynchMessage may replace. The dialog is only built here; showing it is left to the
     * caller.
     */
    public DialogSynchronizeSettings(String msgTemp, String message, BarracudaFrame parent)
    {
        super(parent, true); // run modal

        URL urlIcon = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        setIconImage(new ImageIcon(urlIcon).getImage());

        // Read once here to decide the button layout. synchronizeMeter and getSynchMessage each
        // fetch it again, so they see whatever the controller holds at that moment.
        MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();

        if (msgTemp != null && msgTemp.equals("tempId"))
        {

            this.setTitle(BarracudaLocale.getInstance().getString("SyncTempTransfer"));

        }else{

            this.setTitle(BarracudaLocale.getInstance().getString("SyncMeterStat"));
        }
        URL meterTiltedIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("meter_medium_tilted"));

        ImageIcon meterTiltedImage = new ImageIcon(meterTiltedIconURL);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JPanel wrapperPanelA = new JPanel(new BorderLayout());
        // The label text comes from getSynchMessage, which may swap the passed message for
        // "dateTimeSynch".
        LLabel descriptionLabel = new LLabel(getSynchMessage(message));
        descriptionLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);

        descriptionLabel.setIcon(meterTiltedImage);

        wrapperPanelA.setBackground(Color.WHITE);
        wrapperPanelA.add(descriptionLabel, BorderLayout.WEST);

        panel.add(wrapperPanelA, BorderLayout.NORTH);

        // The BorderLayout given to the constructor is immediately replaced by a right-aligned
        // FlowLayout.
        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        buttonPanel.setBackground(Color.WHITE);

        JPanel rowOneBtnPanel = new JPanel();
       
        // Each button gets both a key listener and a mouse listener. Both routes end in the same
        // three actions, so a change to one action covers mouse and keyboard alike.
        downButton = new ActionButton(BarracudaLocale.getInstance().getString("SyncMeter"));
        downButton.setActionCommand("2");
        downButton.addKeyListener(new BtnKeyListener());
        // mousePressed fires the action as soon as the button goes down, not on release.
        downButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                performAction((ActionButton) e.getSource());
            };
        });

        downprntButton = new ActionButton(BarracudaLocale.getInstance().getString("SyncKeepMeter"));
        downprntButton.setActionCommand("1");
        downprntButton.addKeyListener(new BtnKeyListener());
        downprntButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                performAction((ActionButton) e.getSource());
            };
        });

        cancelButton = new ActionButton(BarracudaLocale.getInstance().getString("SyncDownload"));
        cancelButton.setActionCommand("3");
        cancelButton.addKeyListener(new BtnKeyListener());
        cancelButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                performAction((ActionButton) e.getSource());
            };
        });

        // With meter info present, both keep and sync are shown. Without it, only the keep-meter
        // button is shown. The cancel button is always in the lower row.
        if (meterInfo == null)
        {
            rowOneBtnPanel.add(downprntButton);
        }
        else
        {
            rowOneBtnPanel.add(downprntButton);
            rowOneBtnPanel.add(downButton);
        }

        buttonPanel.add(cancelButton);
        rowOneBtnPanel.setBackground(Color.white);

        JPanel wrapperPanelB = new JPanel();
        wrapperPanelB.setLayout(new BorderLayout());

        panel.setBackground(Color.WHITE);
        wrapperPanelB.setBorder(BorderFactory.createLineBorder(Color.WHITE));

        wrapperPanelB.add(rowOneBtnPanel, BorderLayout.NORTH);
        wrapperPanelB.add(buttonPanel, BorderLayout.CENTER);

        panel.add(wrapperPanelB, BorderLayout.SOUTH);

        getRootPane().setContentPane(panel);

        // pack sizes the dialog to its contents, so it must run after every panel is added.
        // Centering after pack uses the final size.
        pack();
        setLocationRelativeTo(null); // center on screen
        setResizable(false);

        // Closing the window from the title bar counts as a cancel, so synchCancelled is true
        // afterwards.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent ev)
            {
                cancelDownload();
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
        // Compares by identity against the three final button fields; a source that is none of
        // them does nothing.
        if (source == downButton) 
        {
            synchronizeMeter();
        }
        else if (source == downprntButton)
        {
            keepMeterSettingsAction();
        }
        else if (source == cancelButton)
        {
            cancelDownload();
        }
    }

    private void cancelDownload()
    {
        // The flag is set before dispose, so it is already true when a modal show call returns
        // control to whoever opened the dialog.
        setSynchCancelled(true);
        dispose(); // leave settings mismatch dialog
    }

    /**
     * This function will denote the action for "Down Synch" - press button.
     */
    private void synchronizeMeter()
    {
        // The wait cursor stays up for the whole synchronization, which runs on the event thread
        // because it is called from the listeners.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();

        SynchronizeDataHelper synchDataHelper = SynchronizeDataHelper.getInstance();

        // The Apollo-settings flag is raised only for a meter whose device type is in this list
        // and which is not set to auto log on. For other meters, or auto-logon ones,
        // synchronizeSettings runs with the flag as it already was. Example: an AVATAR meter with
        // isAutoLogOn() false gets the flag set, while the same meter with auto log on does not.
        if (meterInfo != null
                        && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString()) || meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.G3.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
                                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
                && !meterInfo.isAutoLogOn()){
            synchDataHelper.setSynchronizeApolloSettings(true);
        }
        // Runs the actual settings transfer; every step after it happens only once this call
        // returns.
        synchDataHelper.synchronizeSettings(true);
        dispose();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Lowering the flag after the transfer keeps it from carrying over, through the shared
        // helper instance, into later synchronizations.
        synchDataHelper.setSynchronizeApolloSettings(false);
        
        
    }

    /**
     * This function will denote the action for keeping the meter settings.
     */
    private void keepMeterSettingsAction()
    {
        // Closes without touching the meter or the cancel flag.
        dispose();
    }

    /**
     * @return the synchCancelled
     */
    public boolean isSynchCancelled()
    {
        return synchCancelled;
    }

    /**
     * @param synchCancelled
     *            the synchCancelled to set
     */
    public void setSynchCancelled(boolean synchCancelled)
    {
        this.synchCancelled = synchCancelled;
    }

   
    
    /**
     * Returns "dateTimeSynch" instead of the given message only when three things hold: the meter
     * type is in the same list synchronizeMeter uses, the meter has auto log on, and both
     * date-time and blood-glucose settings are flagged for sync. If any of the three flags is
     * false, the type is unlisted, or meter info or its type is null, the argument comes back
     * unchanged.
     */
    private String getSynchMessage(String synchMessage)
    {
        
        /** Return the specific message once the Date & Time and Range Definitions are up to date **/
        MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();

        if (meterInfo != null && meterInfo.getDeviceType() != null
                        && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.G3.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString()) || meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString()) || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
                                        || meterInfo.getDeviceType().equals(MeterType.AVATAR.toString()) 
                                        || meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())))
        {
            // These flags are read only after the null and type checks above, so meterInfo is
            // known to be non-null here.
            boolean autoLogOn = meterInfo.isAutoLogOn();
            boolean synchronizeDateTime = meterInfo.isSynchronizeDateTime(); 
            boolean synchronizeBloodGlucoSettings = meterInfo.isSynchronizeBloodGlucoSettings();
            if(autoLogOn && synchronizeDateTime && synchronizeBloodGlucoSettings)
            {
                synchMessage = "dateTimeSynch";
            }
        }
        return synchMessage;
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
            // Enter acts on the focused button through its action command. The key path therefore
            // depends on the commands set in the constructor staying "1", "2" and "3".
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                ActionButton src = (ActionButton) e.getSource();

                if (src.getActionCommand() == "2")
                {
                    synchronizeMeter();
                }
                else if (src.getActionCommand() == "1")
                {
                    keepMeterSettingsAction();
                }
                else if (src.getActionCommand() == "3")
                {
                    cancelDownload();
                }

            }
            // Escape cancels from any of the buttons, the same as the cancel button or closing the
            // window.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                cancelDownload();
            }

        }
    }
}
