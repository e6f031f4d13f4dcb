/*
 * Shows a modal warning that several reference methods apply and lets the user pick one with radio
 * buttons, Apply or Cancel. The constructor turns each raw method name into a localized label,
 * keeps the raw name as the button's action command, and preselects the patient's stored method.
 * Clicking a radio button stores its raw name in selectedRefMethod. Apply or Enter on Apply sets
 * applied and runs performApplyAction, which outside print mode sends the choice to the data
 * switch and the patient's settings before disposing. Callers read isApplied and
 * getSelectedRefMethod once the modal dialog returns.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Warns the user about multiple reference methods and lets him choose one of them
 *
 */
public class DialogMultipleReferenceMethod extends AbstractDialog implements IGUIBarracudaConstants,
        IBarracudaConstants
{
    private final ActionButton applyButton;
    private final ActionButton cancelButton;
    /**
     * Holds the raw, untranslated method name taken from the action command, never the localized
     * label shown on the button.
     */
    private String selectedRefMethod = null;
    /**
     * Becomes true only through the Apply button; Cancel, Escape-less close or the window close
     * leave it false.
     */
    private boolean applied = false;
    private DateRangeUI dateRangeUI = null;
    /**
     * When true, Apply only closes the dialog and leaves the data switch and patient settings
     * untouched.
     */
    private boolean isPrint = false;
    private PersonData personData = null;

    /**
     * Instance initializers run before the constructor body, so redalertIcon is already loaded
     * when the warning label uses it.
     */
    URL AlertIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("redalert"));
    final ImageIcon redalertIcon = new ImageIcon(AlertIconURL);

    /**
     * Localized labels in the same order as the referenceMethods array, so index i of both refers
     * to the same method.
     */
    private final List<String> referenceMethodList = new ArrayList<String>();

    /**
     * @return the isApplied
     */
    public boolean isApplied()
    {
        return applied;
    }

    /**
     * @param applied the isApplied to set
     */
    public void setApplied(boolean applied)
    {
        this.applied = applied;
    }

    /**
     * Constructor
     * @param parent - parent frame
     * @param dateRangeUI - report range
     * @param referenceMethods - reference methods
     */
    public DialogMultipleReferenceMethod(BarracudaFrame parent, DateRangeUI dateRangeUI, String[] referenceMethods)
    {
        // Delegates with isPrint false, so this path always writes the choice back on Apply; the
        // date range is set afterwards and is applied to the patient in performApplyAction.
        this(parent, referenceMethods, false);
        this.dateRangeUI = dateRangeUI;
    }

    /**
     * Constructor
     * @param parent - parent frame
     * @param referenceMethods - reference methods
     * @param isPrint - is print action
     */
    public DialogMultipleReferenceMethod(BarracudaFrame parent, String[] referenceMethods, boolean isPrint)
    {
        // display the Dialog hierarchically on top of the frame
        super(parent, true);

        this.isPrint = isPrint;

        // settings of the selected patient
        personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

        URL resource = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        ImageIcon imgIcon = new ImageIcon(resource);
        this.setIconImage(imgIcon.getImage());

        this.setTitle("MultipleReference");
        JPanel mainPnl = new JPanel();
        final ButtonGroup btnGroup = new ButtonGroup();
        mainPnl.setLayout(new BorderLayout());
        LLabel labelIcon = new LLabel();
        labelIcon.setBackground(Color.WHITE);

        JPanel panelIcon = new JPanel();
        LLabel lblWarning = new LLabel("dialogmultiplewarning1");
        lblWarning.setForeground(Color.BLACK);
        labelIcon.setIcon(redalertIcon);

        panelIcon.add(labelIcon, BorderLayout.WEST);
        panelIcon.setBackground(Color.WHITE);

        panelIcon.add(lblWarning, BorderLayout.EAST);

        mainPnl.add(panelIcon, BorderLayout.NORTH);

        final JPanel panelRefMethod = new JPanel();
        panelRefMethod.setLayout(new FlowLayout(FlowLayout.LEFT));

        final LRadioButton[] radioButtons = new LRadioButton[referenceMethods.length];
        // The stored setting decides which radio button starts selected, compared
        // case-insensitively against the raw names.
        String refMethodSetting = personData.getUserBloodGlucoseSettings().getStrReferenceMethod();

        // Translate method names
        for (String refMethod : referenceMethods)
        {
            if (refMethod.equalsIgnoreCase("plasma"))
            {
                referenceMethodList.add(BarracudaLocale.getStr("Plasma"));
            }
            else if (refMethod.equalsIgnoreCase("I don`t know"))
            {
                referenceMethodList.add(BarracudaLocale.getStr("IDontKnow"));
            }
            else if (refMethod.equalsIgnoreCase("whole blood"))
            {
                referenceMethodList.add(BarracudaLocale.getStr("ManualWholeBlood"));
            }
            else if (refMethod.equalsIgnoreCase("deproteinized whole blood"))
            {
                referenceMethodList.add(BarracudaLocale.getStr("ManualDepro"));
            }
        }

        // Each button shows the translated label but carries the raw name as its action command,
        // which RadioButtonListener copies into selectedRefMethod.
        for (int i = 0; i < referenceMethods.length; i++)
        {
            radioButtons[i] = new LRadioButton(referenceMethodList.get(i));
            btnGroup.add(radioButtons[i]);
            radioButtons[i].setActionCommand(referenceMethods[i]);
            panelRefMethod.add(radioButtons[i]);

            // Example: stored setting "Whole Blood" with methods {"plasma", "whole blood"} selects
            // the second button and sets selectedRefMethod to "whole blood"; an empty setting
            // selects the first button instead.
            if (refMethodSetting.equalsIgnoreCase(referenceMethods[i]))
            {
                radioButtons[i].setSelected(true);
                selectedRefMethod = referenceMethods[i];
            }
            else if (refMethodSetting.equals(""))
            {
                radioButtons[0].setSelected(true);
                selectedRefMethod = referenceMethods[0];
            }

            radioButtons[i].addActionListener(new RadioButtonListener());
        }

        // Covers a stored setting that matches none of the offered methods, so there is always a
        // preselected button and a non-null selection.
        if (selectedRefMethod == null)
        {
            radioButtons[0].setSelected(true);
            selectedRefMethod = referenceMethods[0];
        }

        final JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new FlowLayout(FlowLayout.RIGHT));

        applyButton = new ActionButton(BarracudaLocale.getInstance().getString("apply"));

        applyButton.addActionListener(new ReferenceMethodButtonListener());
        applyButton.addKeyListener(new BtnKeyListener());

        cancelButton = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));
        cancelButton.addActionListener(new ReferenceMethodButtonListener());
        cancelButton.addKeyListener(new BtnKeyListener());

        pnlButton.add(cancelButton);
        pnlButton.add(applyButton);
        pnlButton.setBackground(Color.white);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBackground(Color.white);

        panel.add(panelRefMethod, BorderLayout.NORTH);
        panel.add(pnlButton, BorderLayout.CENTER);

        mainPnl.add(panel, BorderLayout.SOUTH);

        getRootPane().setContentPane(mainPnl);

        // Closing the window disposes the dialog like Cancel, so applied stays false.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        pack();
        GUIUtils.centerDialogInParent(this);
        this.setResizable(false);
    }

    /**
     * Lets callers stop the user from cancelling, for example when a choice must be made.
     */
    public void updateCancelButtonStatus(boolean value)
    {
        cancelButton.setEnabled(value);
    }

    private class BtnKeyListener extends KeyAdapter
    {
        public BtnKeyListener()
        {
            super();
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
            // Enter on a focused button acts like a click on it; other keys are ignored.
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                // Enter sets applied before running performApplyAction, like a mouse Apply.
                if (e.getSource() == applyButton)
                {
                    applied = true;
                    performApplyAction();
                }

                if (e.getSource() == cancelButton)
                {
                    performCancelAction();

                }
            }
        }
    }

    private class ReferenceMethodButtonListener implements ActionListener
    {
        /**
         * constructor
         */
        public ReferenceMethodButtonListener()
        {
            super();
        }

        /**
         * @param e - action event
         */
        public void actionPerformed(ActionEvent e)
        {

            if (e.getSource() == applyButton)
            {
                // applied is set before the dialog is disposed, so a caller reading isApplied()
                // after the modal dialog returns sees true for any Apply.
                applied = true;
                performApplyAction();
            }

            if (e.getSource() == cancelButton)
            {

                performCancelAction();
            }
        }
    }

    private class RadioButtonListener implements ActionListener
    {
        /**
         * constructor
         */
        public RadioButtonListener()
        {
            super();
        }

        /**
         * @param e - action event
         */
        public void actionPerformed(ActionEvent e)
        {
            selectedRefMethod = e.getActionCommand();
            // Makes sure Apply is usable once a method has been chosen.
            applyButton.setEnabled(true);
        }
    }

    private void performCancelAction()
    {
        // Only closes the dialog; applied and the patient settings stay unchanged.
        this.dispose();
    }

    private void performApplyAction()
    {
        // Wait cursor covers the data switch and settings updates, and is reset before the dialog
        // is disposed.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (!isPrint)
        {
            ((DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH))
                    .setSelectedReferenceMethod(selectedRefMethod);

            PeopleListController peopleListController = PeopleListController.getInstance();
            if (dateRangeUI != null)
            {
                // Set date to PersonData
                dateRangeUI.updateDateRangeToPersonData(peopleListController.getPersonDataForSelectedPatient());
            }

            // The patient data is fetched again after the date range update, and the null checks
            // skip the write when no patient or no glucose settings are present.
            PersonData personData = peopleListController.getPersonDataForSelectedPatient();
            if (personData != null && personData.getUserBloodGlucoseSettings() != null)
            {
                personData.getUserBloodGlucoseSettings().setStrReferenceMethod(selectedRefMethod);
            }
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.dispose();
    }

    /**
     * After Cancel this still returns the preselected method, so callers should check isApplied
     * first.
     */
    public String getSelectedRefMethod()
    {
        return selectedRefMethod;
    }
}
