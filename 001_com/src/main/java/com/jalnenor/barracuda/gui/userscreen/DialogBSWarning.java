/*
 * A modal warning dialog with an alert icon and a meter warning message, offering Ok and Change
 * buttons. Ok copies the application's glucose ranges onto the selected person, saves them and
 * then closes. Change closes this dialog and opens DialogChangeBS for the selected person, so the
 * user can pick between the meter's range and the application's range. The window close button and
 * Escape both take the Ok path, so dismissing the dialog still saves the values. The constructor
 * shows the dialog at its end and blocks until it is disposed.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * <p>
 * This Dialog displays Blood Sugar Warning to User with two options:
 * <p>
 * 1. Ok Button
 * <p>
 * 2. Change BS Button
 */
public class DialogBSWarning extends AbstractDialog implements ActionListener, KeyEventDispatcher, IGUIBarracudaConstants {

    /**
     * Confirms and saves the application ranges; the same action runs on window close and Escape.
     */
    ActionButton btnOk = new ActionButton("ok");
    /**
     * Closes this dialog and opens the range chooser.
     */
    ActionButton btnChange = new ActionButton("changeGluco");
    boolean keyHandled;

    /**
     * constructor
     *
     * @param frame - reference to main frame.
     */
    public DialogBSWarning(BarracudaFrame frame) {

        super(frame);

        // Warning image

        String imageDirectory = null;
        ImageIcon icon = null;
        URL imageURL = null;

        // The image path comes from the GUI resource bundle under "redalert" and is resolved
        // relative to the ImagesRoot class.
        imageDirectory = BarracudaUtils.getGUIResourceBundles().getString("redalert");
        imageURL = ImagesRoot.class.getResource(imageDirectory);
        icon = new ImageIcon(imageURL);
        setModal(true);

        // The window icon is looked up the same way, under the "glucofactsICONsm" key.
        URL iconPath = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        setIconImage(new ImageIcon(iconPath).getImage());
        LLabel lblImage = new LLabel();
        lblImage.setIcon(icon);
        setLayout(new BorderLayout());

        LLabel lblMessage = null;
        lblMessage = new LLabel("meterWarning");
        JPanel dialogNorthPanel = new JPanel();
        dialogNorthPanel.setLayout(new BoxLayout(dialogNorthPanel, BoxLayout.X_AXIS));
        dialogNorthPanel.add(lblImage);
        dialogNorthPanel.add(Box.createHorizontalStrut(10));
        dialogNorthPanel.add(lblMessage);
        dialogNorthPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        JPanel dialogSouthPanel = null;
        dialogSouthPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dialogSouthPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btnOk.addActionListener(this);
        btnChange.addActionListener(this);
        dialogSouthPanel.add(btnOk);
        dialogSouthPanel.add(Box.createHorizontalStrut(20));
        dialogSouthPanel.add(btnChange);
        // As in the other dialogs, the message panel sits in EAST and CENTER is left empty.
        add(dialogNorthPanel, BorderLayout.EAST);
        add(dialogSouthPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
        // Closing the window counts as Ok, so the values are saved even when the user only
        // dismisses the dialog.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                performOkAction();
            }

            @Override
            public void windowClosed(WindowEvent e) {
            }
        });
        setResizable(false);
        // Blocks here until dispose(), because the dialog is modal.
        setVisible(true);
    }

    /**
     * <p>
     * Handles actions performed on components where action listeners are
     * registered.
     *
     * @param ae ActionEvent object containing the event information.
     */
    public void actionPerformed(ActionEvent ae) {


        if (ae.getSource() == btnChange) {
            performChangeAction();
        }

        if (ae.getSource() == btnOk) {
            performOkAction();
        }

    }

    /**
     * Invokes the Change BS Dialog
     */
    void performChangeAction() {
        // Disposes before opening the next modal dialog. The new dialog's owner is the main frame
        // taken from ReferenceGlobal, not this dialog.
        dispose();
        PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        // With no selected patient, the dialog closes and nothing opens or is saved.
        if (person != null) {
            new DialogChangeBS(frame, person);
        }
    }

    /**
     * Action performed when clicked on Ok button. This method closes the
     * screen.
     */
    void performOkAction() {
        // Unlike the Change path, this does not check the person for null before passing it to the
        // controller.
        PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        GlucoseRangeController controller = GlucoseRangeController.getInstance();
        // Copies the ranges onto the person and then saves them. The dialog is disposed only after
        // saving.
        controller.setGlucoseRangeValuesToPerson(person);
        controller.saveGlucoseRangeValues(person);
        dispose();
    }

    /**
     * Enter acts only on the two buttons. Escape maps to Ok, not to Change, so it saves the
     * application ranges.
     */
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getSource() == btnChange)) {
                performChangeAction();
                keyHandled = true;
            } else if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getSource() == btnOk)) {
                performOkAction();
                keyHandled = true;
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                performOkAction();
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
        // Removes this dispatcher so key events stop reaching the disposed dialog.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        super.dispose();
    }
}
