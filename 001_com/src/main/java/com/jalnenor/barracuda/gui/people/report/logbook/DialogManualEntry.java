/*
 * Dialog for entering or editing one logbook entry (blood sugar, carbs, insulin, HbA1c or comment)
 * held in a ManualEntryModel. The constructor takes the given model or makes a blank one, keeps a
 * clone as a baseline, listens to the model's changes and installs PanelManualEntry as content.
 * Save buttons are enabled only while the model differs from the baseline. Saving runs
 * validateModel, which returns localized messages and records the fields in error. A valid entry
 * is checked against the person's date range, confirmed if outside it, and handed to the legend
 * panel; the dialog then closes or clears itself for another entry.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.JTextFieldLimit;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.people.LegendaryPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

public class DialogManualEntry extends AbstractDialog implements ActionListener, PropertyChangeListener,
        VetoableChangeListener, IGUIBarracudaConstants, IBarracudaConstants {
    private static final Logger LOG = Logger.getLogger(DialogManualEntry.class);

    /** pnlManualEntry */
    PanelManualEntry pnlManualEntry = null;

    /**
     * Done.
     */
    boolean done = false;

    /**
     * Model.
     */
    ManualEntryModel model = null;

    /**
     * Clone model.
     */
    ManualEntryModel cloneModel = null;

    /**
     * Valid.
     */
    boolean isValid = true;

    /**
     * device reading or not.
     */
    boolean isDeviceReading = true;

    /**
     * The Save button.
     */
    private final ActionButton saveBttn;

    /**
     * The Save and ADD button.
     */
    private final ActionButton saveAndAddBttn;

    /**
     * The Cancel button.
     */
    private final ActionButton cancelBttn;

    /**
     * Passed unchanged to the legend panel's add or edit call; it must be set through
     * setLogBookData before saving.
     */
    private LogBookData logBookData;

    /**
     * Rebuilt on every validateModel call in the order errors are found, so the first entry is the
     * field that receives focus after a failed save.
     */
    List<JTextComponent> errorFields = new ArrayList<JTextComponent>();

    /*
     * =========================================================================
     * CONSTRUCT
     * ==============
     * ===========================================================
     */
    public DialogManualEntry(final Frame frame, final String title, final boolean modal,
            final ManualEntryModel measureModel, final boolean editable) {
        // The dialog is always modal: true is passed here whatever the modal argument says.
        super(frame, title, true);

        // The icon location is read from the GUI resource bundle and resolved relative to
        // ImagesRoot.
        URL iconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles()
                .getString("glucofactsICONsm"));
        this.setIconImage(new ImageIcon(iconURL).getImage());
        // A null model means a new manual entry, so a blank model is created and the entry is not
        // treated as a device reading.
        if (measureModel == null) {
            model = new ManualEntryModel();

            isDeviceReading = false;
        } else {
            model = measureModel;
            isDeviceReading = measureModel.isDeviceReading();
        }

        try {
            // Cloned before any edit and before this dialog subscribes, so any later change to a
            // field makes model and cloneModel unequal; a clone failure is only logged.
            cloneModel = (ManualEntryModel) model.clone();
        } catch (CloneNotSupportedException ce) {
            LOG.debug(ce.getMessage());
        }

        // Property changes drive the save buttons; vetoable changes let a blood sugar value be
        // rejected before it reaches the model.
        model.addPropertyChangeListener(this);
        model.addVetoableChangeListener(this);

        pnlManualEntry = new PanelManualEntry(this, model, isDeviceReading, editable);
        getRootPane().setContentPane(pnlManualEntry);

        // Each button gets a key listener so that pressing Enter on it performs the same action as
        // a click.
        saveBttn = pnlManualEntry.getBtnSave();
        saveBttn.addKeyListener(new BtnKeyListener());
        saveAndAddBttn = pnlManualEntry.getBtnSaveAndAdd();
        saveAndAddBttn.addKeyListener(new BtnKeyListener());
        cancelBttn = pnlManualEntry.getBtnCanel();
        cancelBttn.addKeyListener(new BtnKeyListener());

        setDefaultCloseOperation(DialogManualEntry.DISPOSE_ON_CLOSE);
        setLocation(300, 100);

        setResizable(false);

        // Packed after the content pane is installed so the dialog is sized to the panel.
        this.pack();
    }

    @Override
    public JRootPane createRootPane() {
        // The JDialog constructor creates the root pane through this method, so the Escape binding
        // is active for the whole window; Escape only hides the dialog and leaves done as it was.
        ActionListener escListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                setVisible(false);
            }
        };

        JRootPane rootPane = new JRootPane();
        rootPane.registerKeyboardAction(escListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Handler actionPerformed of the dialog manual entry
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Buttons are told apart by comparing the action command with the localized Save and
        // SaveAndAdd labels; any other button counts as cancel, clearing done and disposing.
        Component source = (Component) event.getSource();
        if (source instanceof ActionButton) {
            ActionButton btn = (ActionButton) source;
            if (btn.getActionCommand().equals(BarracudaLocale.getInstance().getString("Save"))) {
                performSaveAction(false);
            } else if (btn.getActionCommand().equals(BarracudaLocale.getInstance().getString("SaveAndAdd"))) {
                performSaveAction(true);
            } else {
                done = false;
                this.dispose();
            }
        }
    }

    /**
     * Save the entry
     * 
     * @param addAnother
     */
    private void performSaveAction(final boolean addAnother) {
        // Nothing is saved unless validateModel returns an empty list; otherwise the messages are
        // shown and focus moves to the first field in error.
        List<String> list = validateModel();
        if (list.isEmpty()) {
            try {
                // Only the date string is parsed here; if it fails to parse the error is only
                // logged, nothing is saved and the dialog stays open.
                Date selectedDate = DateUtil.getBarracudaDateFormat().parse(model.getDate());
                GregorianCalendar gCustDate = new GregorianCalendar();
                gCustDate.setTime(selectedDate);
                PersonData selectedPerson = PeopleListController.getInstance().getPersonDataForSelectedPatient();
                // An entry whose date falls within the person's range is saved straight away; any
                // other needs the user's confirmation.
                boolean selectedDateRangeFlag = PersonDataHelper.getInstance().isSelDateWithinRange(selectedDate);
                if (selectedDateRangeFlag) {
                    LOG.info("A manual Reading  " + model.toString() + " has been added to person "
                            + PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation().getStrFirstName() + " "
                            + PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation().getStrLastName());
                    done = true;
                    refreshManualEntryFields(addAnother, selectedPerson);                    
                } else {
                    // No is the default choice; only YES_OPTION (the first option, Yes) saves, so
                    // choosing No or closing the prompt leaves the dialog open with the entry
                    // unsaved.
                    Object[] optionArray = { BarracudaLocale.getStr("yes"), BarracudaLocale.getStr("no") };
                    int returnValue = JOptionPane.showOptionDialog((BarracudaFrame) ReferenceGlobal
                            .get(GlobalRefType.MAIN_FRAME), BarracudaLocale.getStr("outSideCurrentRange"),
                            BarracudaLocale.getStr("outOfRangeTitle"), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, optionArray, optionArray[1]);

                    if (returnValue == JOptionPane.YES_OPTION) {
                        done = true;
                        refreshManualEntryFields(addAnother, selectedPerson);
                    }
                }
            } catch (ParseException e) {
                LOG.debug(e.getMessage(), e);
            }
        } else {

            // All messages are joined, one per line, into a single error dialog.
            StringBuffer buffer = new StringBuffer("");

            for (Iterator<String> iterator = list.iterator(); iterator.hasNext();) {
                buffer.append(iterator.next() + "\n");
            }
            Object[] optionArray = { BarracudaLocale.getStr("OK") };
            JOptionPane.showOptionDialog(DialogManualEntry.this, buffer.toString(), BarracudaLocale.getInstance()
                    .getString("InvData"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, optionArray,
                    null);
            // The return inside the loop means only the first recorded field is focused and
            // selected; with no recorded field nothing is focused.
            for (int i = 0; i < this.getErrorFields().size(); i++) {
                // Focus and select the first field in error
                JTextComponent fieldComp = this.getErrorFields().get(i);
                fieldComp.requestFocusInWindow();
                fieldComp.selectAll();
                return;
            }
        }
    }

    /**
     * Returns the live list that validateModel refills, not a copy.
     */
    public List<JTextComponent> getErrorFields() {
        return this.errorFields;
    }

    /**
     * Method validateModel validate the data entered
     */
    public List<String> validateModel() {
        // Returns an empty list when the entry is acceptable; for a device reading every check is
        // skipped and the list is always empty.
        errorFields.clear();
        List<String> list = new ArrayList<String>();
        if (!model.isDeviceReading()) {
            if (!ManualEntryValidator.isDateValid(model.getDate())) {
                list
                        .add(MessageFormat.format(BarracudaLocale.getInstance().getString("ManualEntryDate"),
                                HDates.getDateLocal("Jan 16, 2008", "MMM dd, yyyy")));
                this.errorFields.add(pnlManualEntry.getTxtDate());
            }
            // With a time given, the time format is checked, then the future and year checks run
            // only when date and time both parse; for example a valid date tomorrow at a valid
            // time adds ManualEntryFuture and flags the date field.
            if (!model.getTime().equals("")) {
                if (!ManualEntryValidator.isTimeValid(model.getTime())) {
                    list.add(BarracudaLocale.getInstance().getString("ManualEntryTime"));
                    this.errorFields.add(pnlManualEntry.getTxtTime());
                }
                if (!((model.getDate().equals("")) || (model.getTime().equals("")))) {
                    if ((ManualEntryValidator.isDateValid(model.getDate()))
                            && (ManualEntryValidator.isTimeValid(model.getTime()))
                            && (ManualEntryValidator.isFutureDate(model.getDate(), model.getTime()))) {
                        list.add(BarracudaLocale.getInstance().getString("ManualEntryFuture"));
                        this.errorFields.add(pnlManualEntry.getTxtDate());
                    }
                }
                if (!((model.getDate().equals("")) || (model.getTime().equals("")))) {
                    if ((ManualEntryValidator.isDateValid(model.getDate()))
                            && (ManualEntryValidator.isTimeValid(model.getTime()))
                            && (!(ManualEntryValidator.isYearValid(model.getDate(), model.getTime())))) {
                        list.add(BarracudaLocale.getInstance().getString("ManualEntryYear"));
                        this.errorFields.add(pnlManualEntry.getTxtDate());
                    }
                }
            } else if ((model.getTime().equals("")) && (!(model.getH1a1c().equals("")))) {
                if (!(model.getDate().equals(""))) {
                    if ((ManualEntryValidator.isDateValid(model.getDate()))
                            && (ManualEntryValidator.isFutureDate(model.getDate(), "12:00 AM"))) {
                        list.add(BarracudaLocale.getInstance().getString("ManualEntryFuture"));
                        this.errorFields.add(pnlManualEntry.getTxtDate());
                    }
                }
                if (!(model.getDate().equals(""))) {
                    if ((ManualEntryValidator.isDateValid(model.getDate()))
                            && (!(ManualEntryValidator.isYearValid(model.getDate(), "12:00 AM")))) {
                        list.add(BarracudaLocale.getInstance().getString("ManualEntryYear"));
                        this.errorFields.add(pnlManualEntry.getTxtDate());
                    }
                }
            } else {
                // With no time and no HbA1c the time message is added, but no field is recorded,
                // so no field gets focus for this error.
                list.add(BarracudaLocale.getInstance().getString("ManualEntryTime"));
            }
            // A value counts as present when blood sugar or HbA1c is not empty, "-1" or "-1.0", or
            // when the comment is not blank; only then do the type-specific range checks run,
            // otherwise the missing-value message for the type is added.
            if ((!model.getBloodSugar().trim().equals("") && !model.getBloodSugar().trim().equals("-1") && !model
                    .getBloodSugar().trim().equals("-1.0"))
                    || (!model.getH1a1c().trim().equals("") && !model.getH1a1c().trim().equals("-1") && !model
                            .getH1a1c().trim().equals("-1.0"))
                    || (model.getComments() != null && !model.getComments().trim().equals(""))) {
                if (model.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())
                        && !ManualEntryValidator.isBloodSugarValid(model.getBloodSugar())) {
                    // The glucose message depends on the configured unit: the mg/dL text, or the
                    // mmol text filled with 0.5 and 33.4 formatted in the application locale, for
                    // example "0,5" where the locale uses a decimal comma.
                    if (GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(
                            BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
                        list.add(BarracudaLocale.getStr("bloodSugarValidationMGDL"));
                    } else {
                        try {
                            NumberFormat formatter = NumberFormat.getInstance(BarracudaLocale.appLocale());
                            list.add(BarracudaLocale.getStr(MessageFormat.format(BarracudaLocale
                                    .getStr("bloodSugarValidationMMOL"), formatter
                                    .format(0.5), formatter.format(33.4f))));
                        } catch (NumberFormatException ne) {
                            LOG.error(ne.getMessage(), ne);
                        }
                    }
                    this.errorFields.add(pnlManualEntry.getTxtBloodSugar());
                }
                // HbA1c errors flag the HbA1c field, while carb and insulin errors below flag the
                // blood sugar field.
                if (model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                    if (!validateHba1c(model.getH1a1c(), model.getBloodSugarUnits())) {
                        list.add(BarracudaLocale.getInstance().getString("ManualEntryHbA1C"));
                        this.errorFields.add(pnlManualEntry.getTxtHbA1c());
                    }
                } else if (model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
                    if (!validateCarb(model.getCarb(), model.getCarbType())) {
                        list.add(BarracudaLocale.getInstance().getString("ManualEntryCarb"));
                        this.errorFields.add(pnlManualEntry.getTxtBloodSugar());
                    }
                } else if (model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
                    if (!validateInsulin(model.getInsulin(), model.getInsulinType())) {
                        list.add(BarracudaLocale.getInstance().getString("ManualEntryInsulin"));
                        this.errorFields.add(pnlManualEntry.getTxtBloodSugar());
                    }
                }

            } else {
                if (model.getMeasurementType().equals(MeasurementType.GLUCOSE_TYPE.toString())) {
                    list.add(BarracudaLocale.getInstance().getString("ManualEntryBSError"));
                } else if (model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
                    list.add(BarracudaLocale.getInstance().getString("ManualEntryCarbsError"));
                } else if (model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
                    try {
                        NumberFormat formatter = NumberFormat.getInstance(BarracudaLocale.appLocale());
                        // The insulin message carries the accepted range, 0.5 up to
                        // UPPER_LIMIT_INSULIN, formatted for the application locale.
                        list.add(BarracudaLocale.getStr(MessageFormat.format(BarracudaLocale
                                .getStr("ManualEntryInsulinError"),
                                formatter.format(0.5),
                                formatter.format(UPPER_LIMIT_INSULIN))));
                    } catch (NumberFormatException ne) {
                        LOG.error(ne.getMessage(), ne);
                    }
                } else if (model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                    list.add(BarracudaLocale.getInstance().getString("ManualEntryHba1cError"));
                } else if (model.getMeasurementType().equals(MeasurementType.COMMENT_TYPE.toString())) {
                    list.add(BarracudaLocale.getInstance().getString("ManualEntryCommentError"));
                }

                // The focus target is the first empty field among blood sugar, HbA1c and comments,
                // checked in that order.
                if (model.getBloodSugar().trim().equals("")) {
                    this.errorFields.add(pnlManualEntry.getTxtBloodSugar());
                } else if (model.getH1a1c().trim().equals("")) {
                    this.errorFields.add(pnlManualEntry.getTxtHbA1c());
                } else if (model.getComments().trim().equals("")) {
                    this.errorFields.add(pnlManualEntry.getTxaComments());
                }

            }
        }
        LOG.info("DialogManualEntry: validateModel  " + list);
        return list;
    }

    /**
     * validate carb.
     * 
     * @param carb
     * @param carbType
     * @return
     */
    private boolean validateCarb(String carb, String carbType) {

        // Carbs must be a whole number: "12.5" fails to parse and returns false. The range is 1 to
        // UPPER_LIMIT_CARB_GRAMS when getEngCarbType gives "Grams", otherwise 1 to
        // UPPER_LIMIT_CARB_POINTS_CHOICES, both inclusive.
        if (carb == null || carb.equals("")) {
            return false;
        } else {
            int carbVal;
            try {
                carbVal = (new Integer(carb)).intValue();
            } catch (NumberFormatException nfe) {
                LOG.debug(nfe.getMessage());
                return false;
            }
            if (BarracudaUtils.getEngCarbType(carbType).equals("Grams")) {
                if (carbVal < 1 || carbVal > UPPER_LIMIT_CARB_GRAMS) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (carbVal < 1 || carbVal > UPPER_LIMIT_CARB_POINTS_CHOICES) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * validate Insulin.
     * 
     * @param insulin
     * @param insulinType
     * @return
     */
    private boolean validateInsulin(String insulin, String insulinType) {
        // Parsed with Float, which expects a dot as decimal separator; accepts 0.5 to
        // UPPER_LIMIT_INSULIN inclusive, so "0.4" fails and "0.5" passes.
        if (insulin == null || insulin.equals("")) {
            return false;
        } else {
            float insulinVal;
            try {
                insulinVal = (new Float(insulin)).floatValue();
            } catch (NumberFormatException nfe) {
                LOG.debug(nfe.getMessage());
                return false;
            }
            if (insulinVal < .5 || insulinVal > UPPER_LIMIT_INSULIN) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * propertyChange.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent e) {
        // Runs on every model property change and compares the whole model with the baseline
        // through equals, so returning all fields to their original values disables both save
        // buttons again.
        saveAndAddBttn.setEnabled(!model.equals(cloneModel));
        saveBttn.setEnabled(!model.equals(cloneModel));
    }

    /**
     * vetoableChange.
     */
    @Override
    public void vetoableChange(final PropertyChangeEvent e) throws PropertyVetoException {
        // Only BLOOD_SUGAR changes are checked; new values are cast to String, and a
        // PropertyVetoException tells the model to refuse a value that isBloodSugarValid rejects.
        String newVal = (String) e.getNewValue();

        if (e.getPropertyName().equals(ManualEntryModel.BLOOD_SUGAR)) {

            if (!ManualEntryValidator.isBloodSugarValid(newVal)) {
                // Trigger a veto to inform that the value is invalid
                throw new PropertyVetoException(ManualEntryModel.BLOOD_SUGAR, e);
            }
        }
    }

    /**
     * validateHba1c.
     * 
     * @param s
     * @return
     */
    private boolean validateHba1c(String s, String hbA1cType) {
        // The second argument comes from getBloodSugarUnits in validateModel. Unless it equals the
        // localized "percentage" label, 9.0 to 195.0 is accepted; for percentage the text must
        // pass isPercentValid and lie in 3.0 to 20.0. For example "7.2" passes as a percentage but
        // fails in the other unit.
        if (s == null) {
            return false;
        } else if (s.trim().equals("")) {
            return false;
        } else {
            if (!hbA1cType.equals(BarracudaLocale.getInstance().getString("percentage"))) {
                try {
                    float hBa1c = Float.parseFloat(s);
                    if (hBa1c >= (float) 9.0 && hBa1c <= (float) 195.0) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (NumberFormatException nfe) {
                    LOG.debug(nfe.getMessage());
                    return false;
                }
            } else {
                if (ManualEntryValidator.isPercentValid(s)) {
                    try {
                        float hBa1c = Float.parseFloat(s);
                        if (hBa1c >= (float) 3.0 && hBa1c <= (float) 20.0) {
                            return true;
                        } else {
                            return false;
                        }
                    } catch (NumberFormatException nfe) {
                        LOG.debug(nfe.getMessage());
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Sets the date.
     * 
     * @param date return void
     */
    public void setDate(final String date) {
        // Writes the date into the panel rather than into the model directly.
        pnlManualEntry.setDate(date);
    }

    /**
     * Gets the model.
     * 
     * @return ManualEntryModel
     */
    public ManualEntryModel getModel() {
        return model;
    }

    /**
     * Sets the model.
     * 
     * @param model return void
     */
    public void setModel(final ManualEntryModel model) {
        // Replaces only the reference; listeners are not moved, the baseline is not cloned again
        // and the panel is not given the new model.
        this.model = model;
    }

    /**
     * Checks if is done.
     * 
     * @return boolean
     */
    public boolean isDone() {
        return done;
    }

    public LogBookData getLogBookData() {
        return logBookData;
    }

    public void setLogBookData(LogBookData logBook) {
        logBookData = logBook;
    }

    /**
     * Refresh the manual entry fields
     * @param addAnother
     * @param selectedPerson
     */
    void refreshManualEntryFields(final boolean addAnother, final PersonData selectedPerson) {
        // The legend panel is taken from the global registry; the panel's edit flag decides
        // whether the model replaces an existing entry or is added as a new one, always together
        // with logBookData.
        try {
            done = true;
            LegendaryPanel panel = (LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL);
            if (pnlManualEntry.isEditReading()) {
                panel.saveEditedEntry(model, logBookData);
            } else {
                panel.addAnEntry(model, logBookData);
            }

            // Plain Save closes the dialog; Save and Add keeps it open, clears the value fields
            // and leaves date and time so the next entry reuses them.
            if (!addAnother) {
                this.dispose();
            } else {
                pnlManualEntry.txtBloodSugar.setText("");
                pnlManualEntry.txtCarb.setText("");
                pnlManualEntry.txtInsulin.setText("");
                pnlManualEntry.txtHbA1c.setText("");
                // A fresh document limited to 100 characters replaces the comment field's document
                // before its text is cleared.
                pnlManualEntry.txaComments.setDocument(new JTextFieldLimit(100));
                pnlManualEntry.txaComments.setText("");
                // The "Select2" item is removed from the type list of the current measurement type
                // only.
                if (model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                    pnlManualEntry.hba1cTypes.removeItem(BarracudaLocale.getInstance().getString("Select2"));
                }
                if (model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
                    pnlManualEntry.carbTypes.removeItem(BarracudaLocale.getInstance().getString("Select2"));
                }
                if (model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
                    pnlManualEntry.insulinTypes.removeItem(BarracudaLocale.getInstance().getString("Select2"));
                }
                String date = model.getDate();
                String time = model.getTime();
                // setBloodSugar passes through vetoableChange; if the empty value is refused, the
                // PropertyVetoException is caught below and the remaining steps are skipped.
                model.setBloodSugar("");
                model.setComments("");
                // The buttons are disabled after the setters, because the setters fire
                // propertyChange, which would enable them again, since the model no longer equals
                // the baseline.
                saveAndAddBttn.setEnabled(false);
                saveBttn.setEnabled(false);
            }
        } catch (BayersException be) {
            // Failures from the legend panel or a vetoed setter are only logged; the dialog stays
            // open.
            LOG.error(be.getMessage(), be);
        } catch (PropertyVetoException pe) {
            LOG.error(pe.getMessage(), pe);
        }
    }

    /**
     * Key listener.
     */
    private class BtnKeyListener extends KeyAdapter {
        /**
         * Handles Enter on a focused button in the same way as a click: Save, Save and Add, or
         * Cancel, which disposes without changing done.
         */
        @Override
        public void keyPressed(final KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                if (e.getSource() == saveBttn) {
                    performSaveAction(false);
                }
                if (e.getSource() == saveAndAddBttn) {
                    performSaveAction(true);
                }
                if (e.getSource() == cancelBttn) {
                    DialogManualEntry.this.dispose();
                }
            }
        }
    }
}
