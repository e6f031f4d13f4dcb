/*
 * Asks the user to choose between two applications with a pair of radio buttons, then reports the
 * choice through getApplicationSelection. The constructor builds and shows the whole dialog. The
 * selection field starts as the preselected meter button's action command, RadioButtonListener
 * overwrites it on each radio click, and the OK and Cancel paths close the dialog, with Cancel
 * first setting the field to null. Clicks go to ButtonListener and Enter on a focused button goes
 * to BtnKeyListener, and the two behave the same way. Callers read the selection after the dialog
 * has closed: null means Cancel, otherwise it is "Apollo-Barracuda" or "PC-Barracuda".
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * MultipleSoftwareDialog.java - Dialog launched when user Launches multiple software for <br>
 * the Glucometer
 * 
 */
public class MultipleSoftwareDialog extends AbstractDialog implements
        IGUIBarracudaConstants, IBarracudaConstants {

    /**
     * 
     * Listener for radio buttons.
     * 
     */
    private class RadioButtonListener implements ActionListener {
        public RadioButtonListener() {
        }

        /**
         * Method actionPerformed.
         * 
         * @param e
         *            Action Event.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any radio click turns OK on, and the stored selection is taken from the clicked
            // button's action command, not its localized label.
            MultipleSoftwareDialog.this.applyButton.setEnabled(true);
            // Only meterAppButton and pcAppButton register this listener, so any source other than
            // the meter button is the PC button.
            if (e.getSource().equals(MultipleSoftwareDialog.this.meterAppButton)) {
                MultipleSoftwareDialog.this.applicationSelection = MultipleSoftwareDialog.this.meterAppButton
                        .getActionCommand();
            } else {
                MultipleSoftwareDialog.this.applicationSelection = MultipleSoftwareDialog.this.pcAppButton
                        .getActionCommand();
            }
        }
    }

    /**
     * Handles Enter on the focused OK or Cancel button the same way a click does in
     * ButtonListener: Cancel clears the selection, then either button closes the dialog, and Enter
     * on any other source is ignored.
     */
    private class BtnKeyListener extends KeyAdapter {
        public BtnKeyListener() {
        }

        /**
         * Method keyPressed.
         * 
         * @param e
         *            <code>KeyEvent</code>
         */
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                if (e.getSource() == cancelButton) {
                    // Clearing must come before dispose so a caller reading the field after the
                    // dialog closes sees null for a cancel.
                    applicationSelection = null;
                }
                if (e.getSource() == cancelButton || e.getSource() == applyButton) {
                    dispose();
                }
            }
        }
    }

    /**
     * Listens the events fired from Ok and Cancel buttons.
     * 
     */
    private class ButtonListener implements ActionListener {
        public ButtonListener() {
        }

        /**
         * Method actionPerformed.
         * 
         * @param e
         *            <code>ActionEvent</code>
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Compares against the fixed action command set on the Cancel button, not its
            // translated text, so the check holds in every locale; OK's command "ok" falls through
            // and keeps the current selection.
            if (e.getActionCommand().equals("strcancel")) {
                applicationSelection = null;
            }
            dispose();
        }
    }

    /**
     * Method getApplicationSelection.
     * 
     * @return String with application selection.
     */
    public String getApplicationSelection() {
        // Returns null after a cancel, otherwise the action command of the last chosen radio
        // button, which is the meter button by default.
        return applicationSelection;
    }

    /**
     * Button Group for radio buttons.
     */
    private final ButtonGroup buttonGroupPanel;

    /**
     * Button for Ok.
     */
    private final ActionButton applyButton;

    /**
     * Bottom Panel.
     */
    private final JPanel bottomPanel;

    /**
     * Body panel.
     */
    private final JPanel bodyPanel;

    /**
     * Button for Cancel.
     */
    private final ActionButton cancelButton;

    /**
     * Radio button.
     */
    private final LRadioButton meterAppButton;

    /**
     * Radio button.
     */
    private final LRadioButton pcAppButton;

    /**
     * Panel for Application selection heading.
     */
    private final JPanel headingPanel;

    /**
     * Label for Application selection heading.
     */
    private final LLabel headingLabel;

    /**
     * Multiple software Panel.
     */
    private final JPanel multipleSoftwarePanel;

    /**
     * Application selection string.
     */
    private String applicationSelection;

    /**
     * Application Icon.
     */
    private final ImageIcon gfTitleIcon;

    /**
     * String for instance string.
     */
    public static String instancePresent;

    /**
     * Constructor.
     * 
     * @param frame
     *            instance
     * @param title
     *            unused
     * @param modal
     *            unused, the dialog is always modal
     */
    public MultipleSoftwareDialog(BarracudaFrame frame, String title, boolean modal) {
        // The title and modal arguments are not passed on; the superclass always receives true
        // here.
        super(frame, true);
        gfTitleIcon = GUIUtils.loadImage("glucofactsICONsm");
        setIconImage(gfTitleIcon.getImage());
        setTitle(BarracudaLocale.getStr("multipleSoftwareTitle"));
        final RadioButtonListener actionListener = new RadioButtonListener();
        buttonGroupPanel = new ButtonGroup();
        final ButtonListener btnActionListener = new ButtonListener();
        headingPanel = new JPanel(new BorderLayout());
        headingLabel = new LLabel("multipleSoftwareLabel");
        headingPanel.setBackground(Color.WHITE);
        headingPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        headingPanel.add(headingLabel, BorderLayout.WEST);
        meterAppButton = new LRadioButton("softwareOnMeter");
        meterAppButton.setBackground(Color.white);
        meterAppButton.setMnemonic('B');
        meterAppButton.setActionCommand("Apollo-Barracuda");
        // Preselecting the meter button and copying its command at 215 keeps the field in step
        // with what is shown, so pressing OK with no radio click returns "Apollo-Barracuda".
        meterAppButton.setSelected(true);
        meterAppButton.addActionListener(actionListener);
        applicationSelection = meterAppButton.getActionCommand();
        pcAppButton = new LRadioButton("softwareOnPC");
        pcAppButton.setMnemonic('C');
        pcAppButton.setBackground(Color.white);
        pcAppButton.setActionCommand("PC-Barracuda");
        pcAppButton.addActionListener(actionListener);
        // The ButtonGroup makes the two choices exclusive, so only one stays selected at a time.
        buttonGroupPanel.add(meterAppButton);
        buttonGroupPanel.add(pcAppButton);
        // Zero rows with one column stacks the radio buttons vertically, one per row, however many
        // are added.
        bodyPanel = new JPanel(new GridLayout(0, 1));
        bodyPanel.setBackground(Color.white);
        bodyPanel.add(meterAppButton);
        bodyPanel.add(pcAppButton);
        bottomPanel = new JPanel();
        bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        applyButton = new ActionButton(BarracudaLocale.getInstance().getString("ok"));
        applyButton.setActionCommand("ok");
        // One key listener instance and one action listener instance are shared by both buttons,
        // and each listener tells the buttons apart by event source or action command.
        final KeyListener keyActionLstenr = new BtnKeyListener();
        applyButton.addKeyListener(keyActionLstenr);
        applyButton.addActionListener(btnActionListener);
        cancelButton = new ActionButton(BarracudaLocale.getInstance()
                .getString("strcancel"));
        cancelButton.setActionCommand("strcancel");
        cancelButton.addKeyListener(keyActionLstenr);
        cancelButton.addActionListener(btnActionListener);
        // Cancel is added before OK, so with right alignment OK ends up at the far right.
        bottomPanel.add(cancelButton);
        bottomPanel.add(applyButton);
        bottomPanel.setBackground(Color.white);
        multipleSoftwarePanel = new JPanel();
        multipleSoftwarePanel.setBackground(Color.white);
        multipleSoftwarePanel.setLayout(new BorderLayout());
        multipleSoftwarePanel.add(headingPanel, BorderLayout.NORTH);
        // BEFORE_LINE_BEGINS is the line-start side (left in left-to-right layouts), which keeps
        // the radio buttons flush with the heading.
        multipleSoftwarePanel.add(bodyPanel, BorderLayout.BEFORE_LINE_BEGINS);
        multipleSoftwarePanel.add(bottomPanel, BorderLayout.SOUTH);
        getRootPane().setContentPane(multipleSoftwarePanel);
        // Closing through the window frame disposes without passing through either listener, so
        // the selection keeps its current value instead of becoming null.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack sizes the dialog from its contents before setLocationRelativeTo centres it over the
        // frame, which needs the final size; the dialog is shown last, once layout, position and
        // the resize lock are set.
        pack();
        setLocationRelativeTo(frame);
        setResizable(false);
        setVisible(true);
    }
}
