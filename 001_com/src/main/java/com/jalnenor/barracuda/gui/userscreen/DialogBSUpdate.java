/*
 * A modal dialog that asks whether to apply blood sugar range values to the selected patient, with
 * a "don't show" check box and Cancel and Save buttons. The constructor builds the layout and then
 * shows the dialog, so it returns only after the dialog is disposed. Save closes the dialog,
 * stores the global flag, and then either hands off to the warning dialog through
 * DialogBSUpdateController or writes the glucose ranges to the person. The handoff happens when a
 * connected meter that supports the sync is tied to the person. Cancel, the window close button
 * and Escape all mark the dialog cancelled and reset the person's show flag to true. The check box
 * writes the inverse of its state to that flag as soon as it is clicked.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogBSUpdateController;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * <p>
 * This Dialog displays Blood Sugar Update to User with two options:
 * <p>
 * 1. Yes, update BS values
 * <p>
 * 2. No, don't update BS values
 */
public class DialogBSUpdate extends AbstractDialog implements ActionListener, KeyEventDispatcher, IGUIBarracudaConstants {

    /**
     * The "dontShow" check box. Its state is written inverted to the person's show flag, so ticked
     * means the dialog should not show next time.
     */
    LCheckBox DCheckBox;
    ActionButton btnCancel = new ActionButton("strcancel");
    ActionButton btnSave = new ActionButton("okSave");
    /**
     * Set when a key press triggers an action and returned by dispatchKeyEvent. It is not cleared
     * anywhere in this class, so once set, later calls keep returning true.
     */
    boolean keyHandled;
    /**
     * Set by every cancel path. A caller reads it through isCancelled() after the modal
     * constructor returns.
     */
    boolean isCancelled;

    /**
     * constructor
     *
     * @param frame - reference to main frame.
     */
    public DialogBSUpdate(BarracudaFrame frame) {
        super(frame, true);
        // Modality makes the setVisible(true) at the end of the constructor block until dispose()
        // runs.
        setModal(true);
        setLayout(new BorderLayout());
        LLabel lblMessage = null;
        lblMessage = new LLabel("userInfo1");

        JPanel dialogNorthPanel = new JPanel();
        dialogNorthPanel.setLayout(new BoxLayout(dialogNorthPanel, BoxLayout.Y_AXIS));
        DCheckBox = new LCheckBox("dontShow");
        // Starts unticked, so the person's show flag is untouched until the user clicks the box.
        DCheckBox.setSelected(false);
        DCheckBox.setVisible(true);
        DCheckBox.addActionListener(this);

        dialogNorthPanel.add(lblMessage);
        dialogNorthPanel.add(Box.createVerticalStrut(40));
        dialogNorthPanel.add(DCheckBox);
        dialogNorthPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JPanel dialogSouthPanel = null;
        dialogSouthPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dialogSouthPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Cancel and Save buttons
        btnCancel.addActionListener(this);
        btnSave.addActionListener(this);

        dialogSouthPanel.add(btnCancel);
        dialogSouthPanel.add(Box.createHorizontalStrut(20));
        dialogSouthPanel.add(btnSave);

        // The message panel goes in the EAST region and nothing is placed in CENTER.
        add(dialogNorthPanel, BorderLayout.EAST);
        add(dialogSouthPanel, BorderLayout.SOUTH);
        // pack() sizes the dialog before it is centered, because setLocationRelativeTo(null)
        // centers the current size on the screen.
        pack();
        setLocationRelativeTo(null);
        // Closing with the window button takes the same path as Cancel, so the show flag is reset
        // and nothing is saved.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                setCancelled(true);
                performCancelAction();
            }

            @Override
            public void windowClosed(WindowEvent e) {
            }
        });
        setResizable(false);
        // Must stay last: with a modal dialog this call blocks, so any code placed after it would
        // run only once the dialog has closed.
        setVisible(true);
    }



    /**
     * <p>Handles actions performed on components where action listeners are
     * registered.
     *
     * @param ae ActionEvent object containing the event information.
     */
    public void actionPerformed(ActionEvent ae) {

        if (ae.getSource() == btnSave) {
            performSaveAction();
        }

        if (ae.getSource() == btnCancel) {
            performCancelAction();
        }

        if (ae.getSource() == DCheckBox) {
            performCheckBoxAction();
        }

    }

    /**
     * Action performed when clicked on Ok button. This method closes the screen
     */
    void performSaveAction() {
        // Disposes first, so this dialog is already gone before a possible warning dialog opens.
        dispose();
        boolean isMeterConnected = MeterOperationsController.getInstance().isMeterConnected();
        GlucoseRangeController controller = GlucoseRangeController.getInstance();
        PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        DeviceDataHelper helper = DeviceDataHelper.getInstance();
        // With no selected patient, nothing is saved at all.
        if (person != null) {
            // Stores the global flag before branching, so it is persisted on both paths below.
            PersonDataHelper.getInstance().saveGlobalValueToDB(GlucoseRangeController.getInstance().isGlobalBG());
            // All three must hold to take the warning route: a meter is connected, it supports
            // blood sugar sync, and it belongs to this person. Otherwise the ranges are saved
            // directly.
            if (isMeterConnected && helper.isMeterApplicableForBSSynch() && PersonDataHelper.getInstance().isConnectedMeterAssociatedToPerson(person)) {
                DialogBSUpdateController.getInstance().navigateToWarningDialog();
            } else {
                // Values are copied onto the person first and then saved, so the save writes the
                // updated person.
                controller.setGlucoseRangeValuesToPerson(person);
                controller.saveGlucoseRangeValues(person);
            }
        }
    }

    /**
     * Assumes a patient is selected; getSelectedPerson() is dereferenced without a check.
     */
    void performCheckBoxAction() {
        PersonData person = getSelectedPerson();
        person.setShowBSUpdateDialog(!DCheckBox.isSelected());
    }

    /**
     * Forces the show flag back to true, which undoes a ticked box. For example, ticking sets the
     * flag to false, then Cancel sets it to true again, so the dialog appears next time.
     */
    void performCancelAction() {
        setCancelled(true);
        PersonData person = getSelectedPerson();
        person.setShowBSUpdateDialog(true);
        dispose();
    }

    /**
     * Reacts only to KEY_PRESSED. Enter acts only when the event source is one of the two buttons,
     * while Escape cancels whatever the source is.
     */
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getSource() == btnSave)) {
                performSaveAction();
                keyHandled = true;
            } else if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getSource() == btnCancel)) {
                performCancelAction();
                keyHandled = true;
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                performCancelAction();
                keyHandled = true;
            }
        }
        return keyHandled;
    }

    /**
     * makes this dialog as non visible and free up the resources taken.
     */
    @Override
    public void dispose() {
        // Unregisters this dispatcher so the focus manager stops sending key events to a disposed
        // dialog.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        super.dispose();
    }

    /**
     * @return the isCancelled
     */
    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * @param isCancelled the isCancelled to set
     */
    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    private PersonData getSelectedPerson() {
        return PeopleListController.getInstance().getPersonDataForSelectedPatient();
    }
}
