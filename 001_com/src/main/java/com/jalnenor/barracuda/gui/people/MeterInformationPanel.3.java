package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraintsNoFill;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Observer;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSeparator;

/**
 * Panel showing the meter information column and the action buttons.
 */
public class MeterInformationPanel extends LPanel implements IGUIBarracudaConstants, IBarracudaConstants,
		PropertyChangeListener, ActionListener, Observer {

    /**
     * Registers this panel on pcs; calling it twice adds it twice, so events would then arrive
     * twice.
     */
    public void addPropertyListener() {
        pcs.addPropertyChangeListener(this);
    }

    public void removePropertyListener() {
        pcs.removePropertyChangeListener(this);
    }

    private LPanel createMeterInfoLabelPanel() {
        LPanel pnlGo = new LPanel(new BorderLayout(50, 0));
        LPanel pnl = new LPanel();

        // Zero rows with one column makes the grid grow by one row per label. The captions here
        // and the values in pnl1 line up only while both panels add the same number of labels in
        // the same order.
        pnl.setLayout(new GridLayout(0, 1));
        pnl.add(lblName);
        pnl.add(lblSNo);
        pnl.add(lblDate);
        pnl.add(lblTime);
        pnl.add(lblLastDwnd);
        pnl.add(lblCurMeterStatus);

        LPanel pnl1 = new LPanel();

        pnl1.setLayout(new GridLayout(0, 1));
        pnl1.add(lblNameValue);
        pnl1.add(lblSNoValue);
        pnl1.add(lblDateValue);
        pnl1.add(lblTimeValue);
        pnl1.add(lblLastDwndValue);
        pnl1.add(lblCurMeterStatusValue);

        LPanel pnlCnt = new LPanel();

        pnlCnt.setLayout(new BorderLayout());
        pnlCnt.add(pnl, BorderLayout.CENTER);
        pnlCnt.add(pnl1, BorderLayout.EAST);

        pnlGo.add(pnlCnt, BorderLayout.WEST);
        // The status panel is placed beside the info columns only when isApollo is true. Otherwise
        // it is built in addComponents but never added here.
        if (isApollo) {
            pnlGo.add(pnlMeterStatus, BorderLayout.EAST);
        }
        return pnlGo;
    }

    /**
     * This method adds the components
     */
    private void addComponents() {
        btnChngMetDate.addActionListener(this);

        // The meter icon and current-status label appear only when isApollo is false; with
        // isApollo true the status panel holds just the strut and the label/button sub-panel.
        if (!isApollo) {
            pnlMeterStatus.add(lblMeterIcon);
        }

        pnlMeterStatus.add(Box.createHorizontalStrut(5));

        if (!isApollo) {
            pnlMeterStatus.add(lblCurrentStatus);
        }
        pnlMeterStatus.add(pnlMeterStatusLblsBtn);

        pnlWarning.add(lblWarning, new LabelConstraints(new Insets(0, 0, 0, 0)));
        pnlWarning.add(btnChngMetDate, new RemainderConstraints(new Insets(0, 0, 0, 0)));
        // The warning row starts hidden; the change-date button inside it already has this panel
        // as its listener.
        pnlWarning.setVisible(false);

        // Components are stacked top to bottom in the order they are added: heading, separator,
        // meter info, separator, warning, separator, radio buttons.
        leftPanel = new LPanel(new GridBagLayout());
        LPanel pnl = new LPanel(new BorderLayout());
        pnl.add(new LLabel("MeterInformation"), BorderLayout.SOUTH);
        leftPanel.add(pnl, new RemainderConstraints());
        leftPanel.add(separator1, new RemainderConstraints());
        leftPanel.add(createMeterInfoLabelPanel(), new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
        leftPanel.add(separator2, new RemainderConstraints());
        leftPanel.add(pnlWarning, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
        leftPanel.add(separator3, new RemainderConstraints());
        leftPanel.add(panelRdBtns, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
        LPanel panelTemp = new LPanel(new BorderLayout());
        // Placing leftPanel at NORTH keeps the column at its preferred height instead of
        // stretching it to the full height of the panel.
        panelTemp.add(leftPanel, BorderLayout.NORTH);
        add(panelTemp, BorderLayout.WEST);

        add(createActionButtonPanelOnyx(), BorderLayout.PAGE_END);
    }

    @Override
    public Insets getInsets() {
        // A new Insets is returned on each call, so callers cannot change the 25-pixel left and
        // right margins.
        return new Insets(0, 25, 0, 25);
    }

    /**
     * Enables both the revert and save buttons.
     */
    public void enableButtons() {
        btnRevert.setEnabled(true);
        btnSave.setEnabled(true);
    }

    JSeparator separator1;

    LPanel pnlMeterStatus;

    LPanel pnlMeterStatusLblsBtn;

    // JLabels
    JLabel lblMeterIcon, lblName, lblSNo, lblDate, lblTime;

    JLabel lblLastDwnd, lblNameValue, lblSNoValue, lblDateValue;

    LLabel lblCurMeterStatus = new LLabel();
    LLabel lblCurMeterStatusValue = new LLabel();

    JLabel lblTimeValue, lblLastDwndValue;

    JLabel lblWarning;

    JSeparator separator2;

    LPanel pnlWarning;

    JSeparator separator3;

    LPanel panelRdBtns;

    ActionButton btnRevert, btnSave;

    ActionButton btnChngMetDate;
    JLabel lblCurrentStatus;
    private PropertyChangeSupport pcs;
    private LPanel leftPanel;
    private boolean isApollo;
}
