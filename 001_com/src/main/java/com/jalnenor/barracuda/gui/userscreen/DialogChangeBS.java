/*
 * A modal dialog that shows two blood sugar target ranges side by side, the meter's on the left
 * and the application's on the right, each with a button to pick it. Both range strings are built
 * before the layout, from integer values that are shown as-is or converted for the mmol unit by
 * dividing by 18 and formatting in the application locale. Either string is empty when its data is
 * unavailable. The meter button pulls the meter's values into the application and refreshes the
 * glucose ranges screen. The application button saves the application ranges to the selected
 * patient and, for a listed set of meter types with auto log-on, turns off the meter's synchronize
 * setting. Escape takes the application path.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.devicedata.information.DeviceDataConstants;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperations;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * <p>
 * This Dialog displays Blood Sugar Update to User with two options:
 * <p>
 * 1. Meter Range Button
 * <p>
 * 2. Gluco Facts Range Button.
 */
public class DialogChangeBS extends AbstractDialog implements ActionListener, KeyEventDispatcher,
        IGUIBarracudaConstants, IBarracudaConstants {

    /**
     * Final and assigned in the constructor; actionPerformed and dispatchKeyEvent match events
     * against these exact instances.
     */
    private final ActionButton btnMtrRng;
    private final ActionButton btnGlcoRng;
    boolean keyHandled;

    /**
     * constructor
     *
     * @param frame - reference to main frame.
     */
    public DialogChangeBS(BarracudaFrame frame, PersonData person) {

        super(frame);

        setLayout(new BorderLayout());
        JPanel panel = new JPanel(new BorderLayout());
        setModal(true);

        JPanel dialogWestPanel = null;
        dialogWestPanel = new JPanel();

        dialogWestPanel.setLayout(new BoxLayout(dialogWestPanel, BoxLayout.Y_AXIS));
        dialogWestPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
        LLabel lblMessage = new LLabel();
        // Empty when no meter info is available, in which case the label gets an empty range.
        String range = getMeterTargetRange();
        // Passes the range to the localized "userInfo2" message as an argument rather than setting
        // the text directly.
        lblMessage.setText("userInfo2", range);
        dialogWestPanel.add(lblMessage);
        dialogWestPanel.add(Box.createVerticalStrut(10));
        btnMtrRng = new ActionButton("mtrRng");
        dialogWestPanel.add(btnMtrRng);

        JPanel dialogEastPanel = null;
        dialogEastPanel = new JPanel();
        dialogEastPanel.setLayout(new BoxLayout(dialogEastPanel, BoxLayout.Y_AXIS));
        dialogEastPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
        LLabel lblMessage1 = new LLabel();
        String applicationRange = getGlucoFactTargetRange();
        lblMessage1.setText("userInfo3", applicationRange);
        dialogEastPanel.add(lblMessage1);
        dialogEastPanel.add(Box.createVerticalStrut(10));
        btnGlcoRng = new ActionButton("glcoRng");
        dialogEastPanel.add(btnGlcoRng);

        btnMtrRng.addActionListener(this);
        btnGlcoRng.addActionListener(this);
        // The two columns go in the WEST and EAST regions of an inner panel, which itself fills
        // the dialog's CENTER.
        panel.add(dialogWestPanel, BorderLayout.WEST);
        panel.add(dialogEastPanel, BorderLayout.EAST);
        add(panel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);
        setResizable(false);
        // Blocks here until one of the actions calls dispose(), because the dialog is modal.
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


        if (ae.getSource() == btnGlcoRng) {
            performApplicationUpdate();
        }
        if (ae.getSource() == btnMtrRng) {
            performMeterUpdate();
        }
    }

    /**
     * Syncs the meter values first, then selects radio button index 2 and refreshes the glucose
     * ranges screen so it shows the new values. The dialog closes last.
     */
    void performMeterUpdate() {
        SynchronizeDataHelper.getInstance().synchronizeBSFromMeterToApplication();
        GlucoseRangeController.getInstance().getGlucoseRangesUI().selectRadioButton(2);
        GlucoseRangeController.getInstance().getGlucoseRangesUI().refreshUI();
        dispose();
    }

    void performApplicationUpdate() {
        // Disposes before saving, so the dialog is closed while the controller writes the ranges.
        dispose();
        PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        GlucoseRangeController controller = GlucoseRangeController.getInstance();
        controller.setGlucoseRangeValuesToPerson(person);
        controller.saveGlucoseRangeValues(person);
        // Assumes meter info is present; it is dereferenced below without a null check.
        MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();

        // The device type string is compared against the toString() of each listed MeterType. The
        // synchronize setting is cleared only when the type matches and auto log-on is also on;
        // any other meter is left unchanged.
        if ((meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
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
                || meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
                || meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
                || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
                || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                || meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
                || meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
                || meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
                || meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
                || meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) && meterInfo.isAutoLogOn()) {
            meterInfo.setSynchronizeBloodGlucoSettings(false);
        }
    }

    /**
     * Only KEY_PRESSED is handled. Enter acts on whichever button is the source, and Escape runs
     * the application update, which saves the ranges.
     */
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getSource() == btnGlcoRng)) {
                performApplicationUpdate();
                keyHandled = true;
            } else if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getSource() == btnMtrRng)) {
                performMeterUpdate();
                keyHandled = true;
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                performApplicationUpdate();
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
        // Unregisters this dispatcher so a closed dialog no longer handles key events.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        super.dispose();
    }

    /**
     * @return String
     */
    private String getMeterTargetRange() {
        // Returns an empty string when no meter info exists. Otherwise it reads the high and low
        // values from the map; both keys must be present, because unboxing a missing entry into an
        // int throws.
        NumberFormat format = NumberFormat.getNumberInstance(BarracudaLocale.appLocale());
        final MeterOperations meterOps = MeterOperationsController.getInstance();
        StringBuilder meterTargetRange = new StringBuilder();
        if (meterOps.getMeterInfo() != null) {
            Map<String, Integer> valueMap = DeviceDataHelper.getInstance().getMeterBSHighAndLowValue();
            int targetHighLevel = valueMap.get("highBSValue");
            int lowBSValue = valueMap.get("lowBSValue");
            String unit = PeopleListController.getInstance().getBloodUnitOfSelectedPatient();
            // For the mmol unit, each value is divided by 18.0f and rounded. For example, 180
            // gives 10.0, which the locale NumberFormat prints as 10. Other units print the raw
            // integers, as in "70 <unit> - 180 <unit>".
            if (unit.equals(DeviceDataConstants.MMOL_UNIT)) {
                // mg/dL values are converted to mmol/L
                float value1 = BarracudaUtil.round(targetHighLevel / 18.0f, 1);
                meterTargetRange.append(format.format(BarracudaUtil.round(lowBSValue / 18.0f, 1))).append(" ").append(unit).append(" ").append("-")
                        .append(" ").append(format.format(value1)).append(" ").append(unit);
            } else {
                meterTargetRange.append(lowBSValue).append(" ").append(unit).append(" ").append("-").append(" ")
                        .append(targetHighLevel).append(" ").append(unit);
            }
        }
        return meterTargetRange.toString();
    }

    /**
     * @return String
     */
    private String getGlucoFactTargetRange() {
        // Builds the application range from the glucose ranges model, using -1 as the marker for a
        // missing value. The result is empty when the model or the meter info is null.
        NumberFormat format = NumberFormat.getNumberInstance(BarracudaLocale.appLocale());
        StringBuilder range = new StringBuilder();
        GlucoseRangesModel model = GlucoseRangeController.getInstance().getGlucoseRangeModel();
        MeterInfo info = MeterOperationsController.getInstance().getMeterInfo();
        int glucoFactsTargetHighLevel = -1;
        int glucoFactsTargetLowLevel = -1;
        String bloodSugarUnit = PeopleListController.getInstance().getBloodUnitOfSelectedPatient();
        if (model != null) {
            if (!bloodSugarUnit.equals(DeviceDataConstants.MMOL_UNIT)) {
                // The displayed high is one less than the model's high level, so a model value of
                // 181 shows as 180. The mmol branch adjusts it through decreaseValueForMmolUnits
                // instead.
                glucoFactsTargetHighLevel = model.getHighLevel() - 1;
            } else {
                glucoFactsTargetHighLevel = BarracudaUtil.decreaseValueForMmolUnits(model.getHighLevel());
                // Applies only when the connected meter is APOLLO and the adjusted value is
                // exactly 301, which is then capped to 300.
                if (info != null && (info.getDeviceType().equals(MeterType.APOLLO.toString())) && (glucoFactsTargetHighLevel == 301)) {
                    glucoFactsTargetHighLevel = 300;
                }
            }
            glucoFactsTargetLowLevel = model.getLowLevel();
        }
        // Meter info is required here even though it is used only in the APOLLO check, so without
        // a connected meter the string stays empty.
        if ((glucoFactsTargetHighLevel != -1) && (glucoFactsTargetLowLevel != -1) && (info != null)) {

            // Uses the same division by 18.0f and locale formatting as the meter range, so the two
            // columns are shown in matching form.
            if (bloodSugarUnit.equals(DeviceDataConstants.MMOL_UNIT)) {
                // mg/dL values are converted to mmol/L
                float value1 = BarracudaUtil.round(glucoFactsTargetHighLevel / 18.0f, 1);
                range.append(format.format(BarracudaUtil.round(glucoFactsTargetLowLevel / 18.0f, 1))).append(" ").append(bloodSugarUnit).append(" ").append("-")
                        .append(" ").append(format.format(value1)).append(" ").append(bloodSugarUnit);
            } else {
                range.append(glucoFactsTargetLowLevel).append(" ").append(bloodSugarUnit).append(" ").append("-").append(" ")
                        .append(glucoFactsTargetHighLevel).append(" ").append(bloodSugarUnit);
            }

        }
        return range.toString();
    }
}
