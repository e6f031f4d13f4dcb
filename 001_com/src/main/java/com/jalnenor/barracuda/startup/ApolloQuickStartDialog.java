/*
 * Shows a modal start-up dialog with a text label, a checkbox and a Continue button, built and
 * made visible entirely inside the constructor. The title and text are picked from BarracudaCore's
 * product flags. itemStateChanged keeps a flag in step with the checkbox. The Continue button, by
 * click or by Enter while it is the key source, writes "true" to the meter set-up setting in the
 * cached global settings, and also to the sync-change-meter-date setting when the box is ticked,
 * then disposes the dialog. Escape closes the dialog without writing any setting.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class ApolloQuickStartDialog extends AbstractDialog implements ActionListener, ItemListener,
        KeyEventDispatcher, IGUIBarracudaConstants {

    private static final long serialVersionUID = 1L;
    private final ImageIcon gfTitleIcon;
    /**
     * This checkbox has this dialog as both action and item listener. Only its item events change
     * state; its action events are ignored by actionPerformed's source check.
     */
    LCheckBox DCheckBox;
    // Btn Panel
    ActionButton btnContinue = new ActionButton("ProgressBarContinue");

    private GlobalPropertiesCacheManager globalPropertyCache;
    private GlobalSettings globalSettings;

    private boolean keyHandled;
    /**
     * A copy of the checkbox state kept by itemStateChanged. performContinueAction reads it to
     * decide whether the sync setting is written.
     */
    private boolean isChkBoxSelected;

    // Panels
    private final JPanel txtpnl;
    private final JPanel btnpnl;

    public ApolloQuickStartDialog(BarracudaFrame parent) {
        super(parent);
        this.gfTitleIcon = GUIUtils.loadImage("glucofactsICONsm");
        this.setIconImage(this.gfTitleIcon.getImage());

        // The evolution flag is tested first, so it wins if both flags are true. If neither is
        // true, the title and label keep their defaults, and the label is empty.
        if (BarracudaCore.isApolloEvol()) {
            this.setTitle(BarracudaLocale.getStr("apolloEvolutionStartUpTitle"));
        }
        else if (BarracudaCore.isApollo()) {
            this.setTitle(BarracudaLocale.getStr("apolloStartUpTitle"));
        }
        // This changes the UIManager default for the whole application, so it affects checkboxes
        // whose UI is installed after this point, not just the one in this dialog.
        UIManager.put("CheckBox.background", Color.WHITE);
        super.setLayout(new BorderLayout());
        LLabel txt = new LLabel("");
        if (BarracudaCore.isApolloEvol()) {
            txt = new LLabel(BarracudaLocale.getStr("apploevolutionquickstart"));
        }
        else if (BarracudaCore.isApollo()) {
            txt = new LLabel(BarracudaLocale.getStr("apploquickstart"));
        }
        txtpnl = new JPanel();
        txtpnl.setLayout(new BoxLayout(txtpnl, BoxLayout.Y_AXIS));
        DCheckBox = new LCheckBox("updateChk");
        DCheckBox.setSelected(false);
        DCheckBox.setVisible(true);
        DCheckBox.addActionListener(this);
        DCheckBox.addItemListener(this);

        txtpnl.add(txt);
        txtpnl.add(Box.createVerticalStrut(40));
        txtpnl.add(DCheckBox);
        txtpnl.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        btnpnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnpnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btnContinue.addActionListener(this);

        btnpnl.add(btnContinue);
        btnpnl.add(Box.createHorizontalStrut(20));

        /******************************************************************************/
        super.add(txtpnl, BorderLayout.EAST);
        super.add(btnpnl, BorderLayout.SOUTH);

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.pack();
        this.setResizable(false);
        // The dialog is made modal before setVisible(true), so the setVisible call below blocks
        // the constructor until the dialog is hidden or disposed.
        this.setModal(true);
        this.setLocation(300, 300);
        this.setResizable(false);
        this.setVisible(true);
        // Because of the modal setVisible call above, this line runs only after the dialog has
        // closed.
        btnContinue.grabFocus();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The settings object is fetched again from the cache singleton on every event rather than
        // kept from construction.
        globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
        globalSettings = globalPropertyCache.getGlobalSettings();

        if (event.getSource() == btnContinue) {
            globalSettings.setMeterSetUp("true");
            performContinueAction();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent event) {

        if ((JComponent) event.getSource() instanceof JCheckBox) {

            if (DCheckBox.isSelected()) {
                isChkBoxSelected = true;
            }
            else {
                isChkBoxSelected = false;
            }

        }
    }

    /**
     * Writes the settings only when the checkbox flag is set, then disposes the dialog. dispose
     * also removes this dialog as a key event dispatcher.
     */
    void performContinueAction() {

        globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
        globalSettings = globalPropertyCache.getGlobalSettings();

        if (isChkBoxSelected) {
            globalSettings.setSyncChangeMeterDate("true");
            globalSettings.setMeterSetUp("true");
        }
        this.dispose();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getID() == KeyEvent.KEY_PRESSED) {

            globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
            globalSettings = globalPropertyCache.getGlobalSettings();

            // Enter counts only when the Continue button is the event source. Escape disposes the
            // dialog whatever the source, and writes no setting.
            if ((event.getKeyCode() == KeyEvent.VK_ENTER) && (event.getSource() == btnContinue)) {
                globalSettings.setMeterSetUp("true");
                performContinueAction();
                keyHandled = true;
            }
            else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
                this.dispose();
                keyHandled = true;
            }
        }
        return keyHandled;
    }

    /**
     * Brings this dialog to the front when its window is activated.
     *
     * @param event
     *            The AWT event being fired off
     */
    @Override
    public void eventDispatched(AWTEvent event) {
        // Window activated, bring this dialog to front
        if (event.getID() == WindowEvent.WINDOW_ACTIVATED) {
            // Brings the dialog forward only while it is showing, so activation events after it
            // has been hidden do nothing.
            if (isVisible()) {
                this.toFront();
            }
        }
    }

    @Override
    public void dispose() {
        // clean up internals
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);

        super.dispose();
    }

}
