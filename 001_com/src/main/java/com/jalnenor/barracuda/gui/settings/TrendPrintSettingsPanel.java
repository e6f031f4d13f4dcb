/*
 * Shows three linked check boxes: a master Trends box on the top row, and Carb and Insulin boxes
 * under it, laid out in a GridBagLayout. The panel listens to its own boxes. Toggling the master
 * copies its state to both children, and checking a child while the master is off turns the master
 * on. The master's button-model armed flag acts as a guard: it tells the listener that a change
 * comes from code, so child events fired during propagation or loading do not feed back.
 * updateTrendReportStatus loads the boxes from a set of "Trend", "Carb" and "Insulin" markers.
 */
package com.jalnenor.barracuda.gui.settings;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class TrendPrintSettingsPanel extends LPanel implements IGUIBarracudaConstants,
        IBarracudaConstants, ItemListener {

    /**
     * UI components of the panel
     */
    private LCheckBox chkTrends = null;
    /**
     * Each component is created on the first call of its getter and reused after that.
     */
    private LLabel lblInclude = null;
    private LCheckBox chkCarb = null;
    private LCheckBox chkInsulin = null;

    /**
     * the constructor for the TrendPrintSettingsPanel class
     */
    public TrendPrintSettingsPanel() {
        super();
        initialize();
    }

    /**
     * this method initializes the object state
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());
        this.setOpaque(false);

        /**
         * adds the trends check box to the panel
         */
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans all three columns, so the master box sits above the label and both child boxes.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

        this.add(getChkTrends(), gridBagConstraints);

        /**
         * adds the include label to the panel
         */
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        // The 45-pixel left inset indents the second row under the master box.
        gridBagConstraints2.insets = new Insets(0, 45, 0, 10);
        gridBagConstraints2.anchor = GridBagConstraints.CENTER;

        this.add(getLblInclude(), gridBagConstraints2);

        /**
         * adds the include carbohydrate check box to the panel
         */
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 15);
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;

        this.add(getChkCarb(), gridBagConstraints3);

        /**
         * adds the include insulin check box to the panel
         */
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 1;
        // Only this cell has weights, so it takes all extra space and keeps the other cells packed
        // at the top-left.
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;

        this.add(getChkInsulin(), gridBagConstraints4);

    }

    /**
     * this method initializes the get chkTrends
     *
     * @return javax.swing.JCheckBox
     */
    public JCheckBox getChkTrends() {
        if (chkTrends == null) {
            chkTrends = new LCheckBox();
            // The text has the form "<Trends> (<BloodGlucose>)", with each part looked up in the
            // current locale; localeUpdated rebuilds it the same way.
            String textStr = BarracudaLocale.getInstance().getString("Trends");
            String trendText = textStr + " ("
                    + BarracudaLocale.getInstance().getString("BloodGlucose") + ")";
            chkTrends.setText(trendText);
            chkTrends.setOpaque(false);
            // These action commands match the markers that updateTrendReportStatus reads.
            chkTrends.setActionCommand("Trend");
            chkTrends.addItemListener(this);
        }

        return chkTrends;
    }

    /**
     * Recomputes only the master box text; the other components are left unchanged.
     */
    public void localeUpdated() {
        String textStr = BarracudaLocale.getInstance().getString("Trends"); //$NON-NLS-1$
        String trendText = textStr
                + " (" + BarracudaLocale.getInstance().getString("BloodGlucose") + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        getChkTrends().setText(trendText);

    }

    /**
     * this method initializes the get lblInclude
     *
     * @return javax.swing.JLabel
     */
    public JLabel getLblInclude() {
        if (lblInclude == null) {
            lblInclude = new LLabel();
            lblInclude.setText("include");
            lblInclude.setOpaque(false);
        }

        return lblInclude;
    }

    /**
     * this method initializes the get chkCarb
     *
     * @return javax.swing.JCheckBox
     */
    public JCheckBox getChkCarb() {
        if (chkCarb == null) {
            chkCarb = new LCheckBox();
            chkCarb.setText("PrintCarbChkBox");
            chkCarb.setOpaque(false);
            chkCarb.setActionCommand("Carb");
            chkCarb.addItemListener(this);
        }

        return chkCarb;
    }

    /**
     * this method initializes the get chkInsulin
     *
     * @return javax.swing.JCheckBox
     */
    public JCheckBox getChkInsulin() {
        if (chkInsulin == null) {
            chkInsulin = new LCheckBox();
            chkInsulin.setText("InsulinChkBox");
            chkInsulin.setOpaque(false);
            chkInsulin.setActionCommand("Insulin");
            chkInsulin.addItemListener(this);
        }
        return chkInsulin;
    }

    /**
     * this method updates the trend report status
     */
    public void updateTrendReportStatus(Set<String> trendReportStatus) {
        // Removing the listener from the master stops its setSelected from spreading to the
        // children. Arming it makes the listener skip the child events fired by the next two
        // calls, so each box takes exactly the value in the set. Example: the set {"Carb"} leaves
        // Trends unchecked, Carb checked and Insulin unchecked.
        getChkTrends().removeItemListener(this);
        getChkTrends().getModel().setArmed(true);

        getChkTrends().setSelected(trendReportStatus.contains("Trend"));

        getChkCarb().setSelected(trendReportStatus.contains("Carb"));

        getChkInsulin().setSelected(trendReportStatus.contains("Insulin"));

        // The listener is restored and the guard cleared, so later user clicks are handled again.
        getChkTrends().addItemListener(this);
        getChkTrends().getModel().setArmed(false);

    }

    public void itemStateChanged(ItemEvent e) {
        // The cast holds because this listener is registered only on the three LCheckBox
        // instances.
        if (((LCheckBox) e.getSource()).equals(getChkTrends())) {
            boolean status = (e.getStateChange() == ItemEvent.SELECTED);
            // The master stays armed while the children change, so their events, which re-enter
            // this method, skip the else branch. Unchecking the master therefore clears both
            // children without re-evaluating the master.
            getChkTrends().getModel().setArmed(true);
            getChkCarb().setSelected(status);
            getChkInsulin().setSelected(status);
            getChkTrends().getModel().setArmed(false);
        }
        else {
            // Runs only when the master is off and no guarded update is in progress; unchecking a
            // child while the master is on leaves the master checked.
            if (!getChkTrends().isSelected() && !getChkTrends().getModel().isArmed()) {
                // The listener is removed so that checking the master here does not copy its state
                // to the other child. Example: with the master off, the user checks Carb; status
                // is true, the master becomes checked and Insulin stays unchecked.
                getChkTrends().removeItemListener(this);
                boolean status = getChkCarb().isSelected() | getChkInsulin().isSelected();
                getChkTrends().setSelected(status);
                getChkTrends().addItemListener(this);
            }
        }

    }
}
