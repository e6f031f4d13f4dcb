/*
 * Builds the home-screen side panel: a card-layout container that holds either the add/edit
 * reading buttons with a data-analysis toggle or the carb/insulin filter checkboxes, above a
 * scrollable legend of icons and glucose-range labels. Button clicks open a DialogManualEntry
 * seeded from a LogBookData held in GlobalDataChangeMonitor. addAnEntry and saveEditedEntry take a
 * filled ManualEntryModel, store it, save unit choices through updateInsulinUnit and
 * updateA1cUnit, and refresh the report card using panels looked up in ReferenceGlobal. Checkbox
 * clicks show or hide the carb/insulin chart and the log book's data-analysis panel. A
 * ComponentStateController observed by this panel drives whether the buttons and separators are
 * visible, and the constructor starts it hidden when isApollo is set.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.ComponentStateController;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultData;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultDataManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogManualEntry;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBook;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBookData;
import com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * 
 * This panel contains the Add a Reading button and other display icons in home
 * screen.
 */
public class LegendaryPanel extends LPanel implements IGUIBarracudaConstants, ActionListener, IBarracudaConstants,
        Observer {

    private static final long serialVersionUID = 1L;

    /**
     * Ranges model from the constructor; it is read once, by the refreshUI call at the end of
     * addComponents, to fill the high, target and low legend labels.
     */
    private final GlucoseRangesModel glucoseModel;
    /**
     * Opens the add-reading dialog through actionPerformed, which matches on the event source
     * rather than the "1" action command. Its visibility follows update() and
     * setAddReadingsVisible.
     */
    ActionButton btnAddReading;
    /**
     * Starts disabled and is only enabled through setenabled(true); saveEditedEntry and addAnEntry
     * both disable it again.
     */
    public ActionButton btnEditReading;
    /**
     * The high, target and low labels are built with empty text and receive their formatted range
     * text from refreshUI.
     */
    LLabel labelHigh;
    LLabel labelTarget;
    LLabel labelLogbook;
    LLabel labelLow;
    LLabel manualEntry;
    LLabel controlReading;
    LLabel deldReading;
    LLabel labelCarbEntry;
    LLabel labelInsulinEntry;
    LLabel lblLegend;
    LLabel lblShow;

    /**
     * Last range texts built by refreshUI; they are still empty when addComponents creates the
     * labels, so the labels only get real text once refreshUI runs at the end of addComponents.
     */
    String highLabelString = "";
    String targetLabelString = "";
    String lowLabelString = "";
    /**
     * Static and public, so one value is shared by every instance and by other classes:
     * callLogBookManualEntry resets it to 0, and callLogBookEdit sets it to the length of the note
     * text it puts into the dialog.
     */
    public static int lengthOfNotes = 0;
    /**
     * Fixed at construction; while true, the four button visibility/enable setters do nothing and
     * the buttons and separators start hidden.
     */
    private final boolean isApollo;

    private static final Logger LOG = Logger.getLogger(LegendaryPanel.class);
    /**
     * Controller this panel observes; its component state decides in update() whether the buttons
     * and separators are shown.
     */
    private ComponentStateController m_observable;

    /**
     * <code>chkBoxCarbs</code> is a checkbox which filters the Carb/Insulin
     * entries from showing up if the same is unchecked
     */
    public LCheckBox chkBoxCarbs;
    /**
     * <code>chkBoxInsulin</code> is a checkbox which filters the Carb/Insulin
     * entries from showing up if the same is unchecked
     */
    public LCheckBox chkBoxInsulin;

    /**
     * <i>pnlCheckBox</i> is a panel to show and hide Carb/Insulin entries
     */
    private ColoredCheckBoxPanel pnlCheckBox;
    /**
     * <i>pnlButton</i> is Panel which shows the add Reading
     */
    public JPanel pnlButton;

    /**
     * <code>pnlContainer</code> is CardLayout is root container for storing all
     * the panels of Legendary
     */
    public JPanel pnlContainer = new JPanel(new CardLayout());

    /**
     * Legend column; the override keeps 5-pixel left and right insets, and addComponents lays it
     * out as a vertical BoxLayout.
     */
    JPanel pnlLegend = new LPanel() {

        public Insets getInsets() {
            return new Insets(0, 5, 0, 5);
        }
    };

    JPanel pnlLegendContainer = new LPanel(new BorderLayout());

    /**
     * <i>pnlCheckBoxForDA</i> for showing Data Analysis panel on/off
     */
    private ColoredCheckBoxPanel pnlCheckBoxForDA;

    /**
     * <code>chkBoxDataAnalysis</code> is a checkbox <code>pnlCheckBoxForDA</code> to show or
     * hide Data analysis filter
     */
    private LCheckBox chkBoxDataAnalysis;
    // Separator UI( Dotted line) above add reading button
    private JSeparator sepTop;
    // Separator UI( Dotted line) below the add reading button
    private JSeparator sepBottom;

    /**
     * Sets up fields, builds the UI, then creates the state controller with false when isApollo is
     * set and true otherwise. addObserver runs before checkComponentState, so any notification
     * disableComponents raises reaches update().
     */
    public LegendaryPanel(final GlucoseRangesModel glucoseRangesModel) {

        // Must be assigned before addComponents, because addComponents ends with
        // refreshUI(glucoseModel).
        glucoseModel = glucoseRangesModel;
        // getInstanceType() must not return null, since equals is called on it.
        isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType()
                .equals("Apollo-Barracuda");

        // Runs while m_observable is still null, so update() cannot act during component
        // construction.
        addComponents();

        if (isApollo) {
            m_observable = new ComponentStateController(false);
            m_observable.addObserver(this);
            checkComponentState(false);

        } else {
            m_observable = new ComponentStateController(true);
            m_observable.addObserver(this);
            checkComponentState(true);

        }
    }

    /**
     * Passes the state straight to the controller; the constructor calls it only after this panel
     * is registered as an observer.
     */
    private void checkComponentState(final boolean componentState) {
        m_observable.disableComponents(componentState);
    }

    /**
     * This method will add the components to the Legend panel
     */
    public void addComponents() {
        // Grid-bag root: the card container goes in row 0 and the legend scroll pane in row 2.
        this.setLayout(new GridBagLayout());
        this.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
        this.setBackground(Color.WHITE);
        new LLabel("Legend");
        final Font legendLabelFont = new Font("ARIAL", Font.BOLD, 12);

        lblLegend = new LLabel("Legend");
        lblLegend.setBackground(new Color(0, 0, 0, 0)); // Transparent
        lblLegend.setForeground(ChartConstant.COLOR_DARK_BLUE);
        lblLegend.setFont(new Font("ARIAL", Font.BOLD, 12));

        // Each icon is found through a GUI resource bundle key and then ImagesRoot.getResource.
        // Every key must resolve to an existing image, because the ImageIcon(URL) constructor
        // throws on a null URL.
        final URL fileUrl5 = ImagesRoot.class
                .getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre"));
        final ImageIcon plbPreLarge = new ImageIcon(fileUrl5);
        final LLabel beforeMealLabel = new LLabel("beforemeal", plbPreLarge, SwingConstants.LEFT);
        beforeMealLabel.setBackground(Color.WHITE);
        beforeMealLabel.setFont(SETFONT11);

        final URL fileUrl7 = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "plb_post_tbl"));
        final ImageIcon plbPostLarge = new ImageIcon(fileUrl7);
        final LLabel afterMealLabel = new LLabel("aftermeal", plbPostLarge, SwingConstants.LEFT);
        afterMealLabel.setBackground(Color.WHITE);
        afterMealLabel.setFont(SETFONT11);

        final URL fastingUrl7 = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "icon_fasting"));
        final ImageIcon iconFasting = new ImageIcon(fastingUrl7);
        final LLabel fastingLabel = new LLabel("Fasting", iconFasting, SwingConstants.LEFT);
        fastingLabel.setBackground(Color.WHITE);
        fastingLabel.setFont(SETFONT11);

        // The comment, carb and insulin icons are loaded by fixed file names rather than through
        // bundle keys.
        final URL commentUrl = ImagesRoot.class.getResource("Comment_Icon.gif");
        final ImageIcon commentIcon = new ImageIcon(commentUrl);
        final LLabel commentLabel = new LLabel("Comment", commentIcon, SwingConstants.LEFT);
        commentLabel.setBackground(Color.WHITE);
        commentLabel.setFont(SETFONT11);

        final URL carbUrl = ImagesRoot.class.getResource("Carb.png");
        final ImageIcon carbIcon = new ImageIcon(carbUrl);
        labelCarbEntry = new LLabel("CarbEntry", carbIcon, SwingConstants.LEFT);
        labelCarbEntry.setBackground(Color.WHITE);
        labelCarbEntry.setFont(SETFONT11);

        final URL insulinUrl = ImagesRoot.class.getResource("Insulin.png");
        final ImageIcon insulinIcon = new ImageIcon(insulinUrl);
        labelInsulinEntry = new LLabel("InsulinEntry", insulinIcon, SwingConstants.LEFT);
        labelInsulinEntry.setBackground(Color.WHITE);
        labelInsulinEntry.setFont(SETFONT11);

        final URL logBookUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "logbookIcon"));
        final ImageIcon logBookIcon = new ImageIcon(logBookUrl);
        labelLogbook = new LLabel("Lbookicon", logBookIcon, SwingConstants.LEFT);
        labelLogbook.setBackground(Color.WHITE);
        labelLogbook.setFont(SETFONT11);

        final URL manualEntryUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "plb_notes_big"));
        final ImageIcon logBookEntryIcon = new ImageIcon(manualEntryUrl);
        manualEntry = new LLabel("ManualEntry", logBookEntryIcon, SwingConstants.LEFT);
        manualEntry.setBackground(Color.WHITE);
        manualEntry.setFont(SETFONT11);

        final URL controlIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "controlicon_big"));
        final ImageIcon control = new ImageIcon(controlIconUrl);
        controlReading = new LLabel("control", control, SwingConstants.LEFT);
        controlReading.setBackground(Color.WHITE);
        controlReading.setFont(SETFONT11);

        final URL deletedIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "deletedicon_big"));
        final ImageIcon deleted = new ImageIcon(deletedIconUrl);
        deldReading = new LLabel("deleted", deleted, SwingConstants.LEFT);
        deldReading.setBackground(Color.WHITE);
        deldReading.setFont(SETFONT11);

        final URL fileUrl3 = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles()
                .getString("Blood_Drop"));

        final ImageIcon bloodIcon = new ImageIcon(fileUrl3);
        final LLabel bloodGlucoseLabel = new LLabel("BloodGlucose", bloodIcon, SwingConstants.LEFT);
        bloodGlucoseLabel.setBackground(Color.WHITE);
        bloodGlucoseLabel.setFont(SETFONT11);

        final URL highIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "highPngIcon"));
        final ImageIcon highIcon = new ImageIcon(highIconUrl);
        // highLabelString is still empty at this point; refreshUI later supplies the real text
        // through setTextString.
        labelHigh = new LLabel(highLabelString, highIcon, SwingConstants.LEFT);
        labelHigh.setBackground(Color.WHITE);
        labelHigh.setFont(SETFONT11);

        final URL targetIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "target"));
        final ImageIcon targetIcon = new ImageIcon(targetIconUrl);
        labelTarget = new LLabel(targetLabelString, targetIcon, SwingConstants.LEFT);
        labelTarget.setBackground(Color.WHITE);
        labelTarget.setFont(SETFONT11);

        final URL lowIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "low_png"));
        final ImageIcon lowIcon = new ImageIcon(lowIconUrl);
        labelLow = new LLabel(lowLabelString, lowIcon, SwingConstants.LEFT);
        labelLow.setBackground(Color.WHITE);
        labelLow.setFont(SETFONT11);

        final LLabel labelHigh1 = new LLabel("High", highIcon, SwingConstants.LEFT);
        labelHigh1.setBackground(Color.WHITE);
        labelHigh1.setFont(SETFONT11);

        final LLabel labelLow1 = new LLabel("Low", highIcon, SwingConstants.LEFT);
        labelLow1.setBackground(Color.WHITE);
        labelLow1.setFont(SETFONT11);

        // The dotted separators frame the buttons, and update() shows or hides them together with
        // the buttons.
        sepTop = new JSeparator();
        sepBottom = new JSeparator();
        sepTop.setUI(new DottedLineSeparatorUI());
        sepBottom.setUI(new DottedLineSeparatorUI());

        // Holds the separators, the two buttons and the data-analysis toggle; the override adds a
        // 2-pixel top inset.
        pnlButton = new LPanel(new GridBagLayout()) {

            private static final long serialVersionUID = 1L;

            public Insets getInsets() {
                return new Insets(2, 0, 0, 0);
            }

        };

        // Setting the minimum, maximum and preferred size to the same 130x28 keeps GridBagLayout
        // from resizing the button.
        btnAddReading = new ActionButton("AddReading"); // Non NLS
        btnAddReading.setMinimumSize(new Dimension(130, 28));
        btnAddReading.setMaximumSize(new Dimension(130, 28));
        btnAddReading.setPreferredSize(new Dimension(130, 28));
        btnAddReading.setActionCommand("1"); // Non NLS

        btnEditReading = new ActionButton("Edit"); // Non NLS

        btnEditReading.setMinimumSize(new Dimension(130, 28));
        btnEditReading.setMaximumSize(new Dimension(130, 28));
        btnEditReading.setPreferredSize(new Dimension(130, 28));
        btnEditReading.setActionCommand("2"); // Non NLS

        // Editing needs a selected log book row, so the button stays disabled until other code
        // calls setenabled(true).
        btnEditReading.setEnabled(false);

        // Must run after both buttons exist, since setButtonFonts sets a font on each of them.
        setButtonFonts();

        // pnlButton rows: 0 top separator, 1 Add, 2 Edit, 3 bottom separator, 4 data-analysis
        // toggle. The separators fill horizontally, and the toggle panel fills both ways.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(5, 0, 0, 0);

        c.weighty = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        pnlButton.add(sepTop, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(5, 0, 0, 0);
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;

        pnlButton.add(btnAddReading, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(5, 0, 0, 0);
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;

        pnlButton.add(btnEditReading, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 3;
        c.insets = new Insets(5, 0, 0, 0);

        c.weighty = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        pnlButton.add(sepBottom, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 4;
        c.insets = new Insets(5, 0, 0, 0);

        c.weighty = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.BOTH;
        // The data-analysis panel is built here, before createCheckBoxPanel runs later in this
        // method, which matters for the shared lblShow field.
        pnlButton.add(createCheckBoxPanelForDA(), c);

        // Both buttons and all three checkboxes report to this panel's actionPerformed, which
        // tells them apart by source.
        btnAddReading.addActionListener(this);
        btnEditReading.addActionListener(this);

        // Each entry is followed by a 2-pixel strut. The fasting, pre-meal, post-meal, logbook,
        // control and deleted entries get a 15-pixel empty left border, so they show indented
        // under the blood-glucose entry.
        pnlLegend.setLayout(new BoxLayout(pnlLegend, BoxLayout.Y_AXIS));
        final TitledBorder legend = BorderFactory.createTitledBorder(BarracudaUtils.getGUIResourceBundles()
                .getString("Legend"));

        legend.setTitleJustification(TitledBorder.LEFT);
        pnlLegend.add(Box.createVerticalStrut(5));
        pnlLegend.setBackground(Color.WHITE);
        pnlLegend.setFont(legendLabelFont);
        pnlLegend.add(lblLegend);

        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegend.add(bloodGlucoseLabel);
        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegend.add(fastingLabel);
        pnlLegend.add(Box.createVerticalStrut(2));
        fastingLabel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));

        pnlLegend.add(beforeMealLabel);
        pnlLegend.add(Box.createVerticalStrut(2));
        beforeMealLabel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));

        pnlLegend.add(afterMealLabel);
        pnlLegend.add(Box.createVerticalStrut(2));
        afterMealLabel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));

        pnlLegend.add(labelLogbook);
        pnlLegend.add(Box.createVerticalStrut(2));
        labelLogbook.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));

        pnlLegend.add(controlReading);
        pnlLegend.add(Box.createVerticalStrut(2));
        controlReading.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));

        pnlLegend.add(deldReading);
        pnlLegend.add(Box.createVerticalStrut(2));
        deldReading.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));

        pnlLegend.add(manualEntry);
        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegend.add(commentLabel);
        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegend.add(labelInsulinEntry);
        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegend.add(labelCarbEntry);

        // The German locale gets an 8-pixel gap before the range labels; every other locale gets
        // 10.
        if (BarracudaLocale.getInstance().getLocaleStr().equals("de_DE")) {
            pnlLegend.add(Box.createVerticalStrut(8));
        } else {
            pnlLegend.add(Box.createVerticalStrut(10));
        }

        pnlLegend.add(labelHigh);

        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegend.add(labelTarget);
        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegend.add(labelLow);
        pnlLegend.add(Box.createVerticalStrut(2));

        pnlLegendContainer.setBackground(Color.white);
        pnlLegendContainer.setBorder(BorderFactory.createEmptyBorder());
        // Must run before pnlContainer.add(pnlCheckBox), because this call is what assigns
        // pnlCheckBox; Container.add throws on a null component.
        createCheckBoxPanel();
        pnlButton.setBackground(Color.WHITE);

        /** Adding switch panel to the label */

        GridBagConstraints cCardLayout = new GridBagConstraints();

        // The card container sits in row 0 with a 5-pixel left inset and fills its cell.
        cCardLayout.gridx = 0;
        cCardLayout.gridy = 0;

        cCardLayout.fill = GridBagConstraints.BOTH;
        cCardLayout.insets = new Insets(0, 5, 0, 0);
        cCardLayout.anchor = GridBagConstraints.WEST;
        this.add(pnlContainer, cCardLayout);

        // The legend scroll pane sits in row 2. With isApollo set, fill NONE keeps it at its
        // preferred size; otherwise it stretches in both directions.
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0);
        if (isApollo) {
            c.fill = GridBagConstraints.NONE;
        } else {
            c.fill = GridBagConstraints.BOTH;

        }
        c.anchor = GridBagConstraints.WEST;
        /** Adding legend panel to current label */
        final JScrollPane jsp = new JScrollPane(pnlLegend, 20, 31) {

            @Override
            public java.awt.Insets getInsets() {
                return new Insets(0, 0, 0, 0);
            }

        };
        jsp.setBorder(null);
        this.add(jsp, c);
        pnlContainer.setBackground(Color.WHITE);

        /** Adding button panel */
        pnlContainer.add(pnlButton, "Button Panel"); // Non NLS
        pnlContainer.add(pnlCheckBox, "Checkbox Panel");// Non NLS

        // Fills the range labels; it needs labelLow, labelHigh and labelTarget, which were created
        // above.
        refreshUI(glucoseModel);
    }

    /**
     * This method will create the carb/insulin check box panel
     * 
     * @return the check box panel
     */
    public JPanel createCheckBoxPanel() {

        // The carb/insulin card: "Show" sits in row 0, then the carbs checkbox and the insulin
        // checkbox. Both start unchecked, which getCarbInsulinChartType reads as INSULIN with
        // nothing shown.
        pnlCheckBox = new ColoredCheckBoxPanel();
        pnlCheckBox.setLayout(new GridBagLayout());
        // lblShow is reassigned here. Because addComponents calls this after
        // createCheckBoxPanelForDA, the field ends up holding this panel's label.
        lblShow = new LLabel("Show");
        lblShow.setFont(SETFONT11_BOLD);
        pnlCheckBox.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 3, 0, 0);
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.WEST;
        pnlCheckBox.add(lblShow, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.WEST;

        chkBoxCarbs = new LCheckBox("CarbsChkBox", false);
        chkBoxCarbs.setFont(SETFONT11);
        chkBoxCarbs.addActionListener(this);
        pnlCheckBox.add(chkBoxCarbs, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.WEST;

        chkBoxInsulin = new LCheckBox("InsulinChkBox", false);
        chkBoxInsulin.setFont(SETFONT11);
        chkBoxInsulin.addActionListener(this);
        pnlCheckBox.add(chkBoxInsulin, c);

        return pnlCheckBox;
    }

    public JPanel createCheckBoxPanelForDA() {

        // Data-analysis card for row 4 of pnlButton. Its checkbox starts selected, and only user
        // clicks change the data-analysis panel's visibility, through actionPerformed.
        pnlCheckBoxForDA = new ColoredCheckBoxPanel();
        pnlCheckBoxForDA.setLayout(new GridBagLayout());

        pnlCheckBoxForDA.setOpaque(true);
        pnlCheckBoxForDA.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));

        lblShow = new LLabel("Show");
        lblShow.setFont(SETFONT11);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 3, 0, 0);
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.WEST;
        pnlCheckBoxForDA.add(lblShow, c);
        chkBoxDataAnalysis = new LCheckBox("DA", true);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.WEST;
        chkBoxDataAnalysis.setFont(SETFONT11_BOLD);
        chkBoxDataAnalysis.addActionListener(this);
        pnlCheckBoxForDA.add(chkBoxDataAnalysis, c);

        return pnlCheckBoxForDA;
    }

    /**
     * Fixes its colour at light blue: the constructor sets the background and opacity through
     * super, and the overrides turn every later setBackground or setOpaque call into a no-op.
     */
    private class ColoredCheckBoxPanel extends JPanel {

        @Override
        public void setBackground(final Color bg) {
        }

        @Override
        public void setOpaque(final boolean isOpaque) {
        }

        /**
         * Calls super directly because this class's own setBackground and setOpaque overrides
         * ignore their arguments.
         */
        public ColoredCheckBoxPanel() {
            super.setBackground(ChartConstant.COLOR_LIGHT_BLUE);
            super.setOpaque(true);
        }
    }

    /*
     * Used to set the Font size dynamically from the screen based on the
     * Languages selected
     */
    public void setButtonFonts() {
        // Default size 12. The three locales listed drop to 11, compared case-insensitively; the
        // font family name itself comes from the bundle key "ARIAL".
        int fontSize = 12;

        final String localeStr = BarracudaLocale.getInstance().getLocaleStr();

        if (localeStr.equalsIgnoreCase("no_NO_B") || localeStr.equalsIgnoreCase("da_DK")
                || localeStr.equalsIgnoreCase("el_GR")) {
            fontSize = 11;
        }

        btnAddReading.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, fontSize));

        btnEditReading.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, fontSize));
    }

    public JPanel getButtonPanel() {
        return pnlButton;
    }

    public JPanel getCheckBoxPanel() {
        return pnlCheckBox;
    }

    /*
     * This method is used to get PnlContainer object
     */
    public JPanel getContainerPanel() {
        return pnlContainer;
    }

    /*
     * This method is used to get of CheckBoxForDAPanel
     */
    public JPanel getCheckBoxForDAPanel() {
        return pnlCheckBoxForDA;
    }

    /**
     * Handles two groups of sources. The buttons open dialogs, but only for permanent users, with
     * BayersException logged at debug level. The checkboxes toggle charts and panels. The people
     * panel, its carb/insulin container and the selected person are looked up on every event,
     * button clicks included, so PEOPLE_PANEL must be registered and its report card must exist.
     */
    public void actionPerformed(final ActionEvent e) {
        final Object source = e.getSource();
        // For any other user type, clicking Add or Edit opens nothing.
        if (GlobalDataChangeMonitor.userType == UserType.PERMANENT) {
            if (e.getSource() == btnAddReading) {
                try {
                    callLogBookManualEntry();
                } catch (final BayersException bayersException) {
                    LOG.debug(bayersException.getMessage());
                }
            } else if (e.getSource() == btnEditReading) {
                try {
                    callLogBookEdit();
                } catch (final BayersException bayersException) {
                    LOG.debug(bayersException.getMessage());
                }
            }
        }
        final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        final CarbsInsulinTabPanel pnlCarbInsuliChartContainer = peoplePanel.getReportCardPanel()
                .getPnlCarbInsulinPanelContainer();
        final PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();

        // The carb-units combo is shown exactly when the carbs box is checked, whatever the
        // insulin box says.
        if (source.equals(chkBoxCarbs) || source.equals(chkBoxInsulin)) {

            if (chkBoxCarbs.isSelected() || (chkBoxCarbs.isSelected() && chkBoxInsulin.isSelected())) {
                peoplePanel.getReportCardPanel().setVisibleCarbUnitsCombo(true);
            } else {
                peoplePanel.getReportCardPanel().setVisibleCarbUnitsCombo(false);
            }
            // This making the carb/Insulin panel invisible from it's container
            if (!chkBoxCarbs.isSelected() && !chkBoxInsulin.isSelected()) {
                // With both boxes unchecked, getCarbInsulinChartType returns INSULIN, so that
                // chart type is the one hidden.
                pnlCarbInsuliChartContainer.setVisible(getCarbInsulinChartType(), false);
            } else // Carb or insulin changes from panel to panel
            {
                // The chart type follows the boxes: carbs only gives CARB, both give CARB_INSULIN,
                // insulin only gives INSULIN. The chart is redrawn with the selected person's carb
                // unit, so a person must be selected here.
                pnlCarbInsuliChartContainer.setVisible(getCarbInsulinChartType(), true);
                // Refreshing the carbs values based on the carbs
                // units.
                pnlCarbInsuliChartContainer.updateCarbChart(person.getUserBloodGlucoseSettings().getCarbUnit());
            }
        }

        // The data-analysis panel belongs to the LogBook reached through the REPORT_CARD
        // reference, and its visibility simply follows the checkbox.
        if (source.equals(chkBoxDataAnalysis)) {

            final LogBook logBook = ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).getLogBook();

            if (!chkBoxDataAnalysis.isSelected()) {
                logBook.getDataAnalysisPanel().setVisible(false);
            } else {
                logBook.getDataAnalysisPanel().setVisible(true);
            }
        }
    }

    /**
     * Copies the row stored in logBookDataForEditing into a ManualEntryModel and opens the edit
     * dialog. With no stored row, no dialog opens, but the data-changed flag is still cleared. A
     * PropertyVetoException is rethrown as BayersException, and in that case the flag is left as
     * it was.
     */
    private void callLogBookEdit() throws BayersException {
        final LogBookData manualEntryLogBookData = GlobalDataChangeMonitor.logBookDataForEditing;
        final LFrame mainFrame = (LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        if (manualEntryLogBookData != null) {

            final ManualEntryModel data = new ManualEntryModel();

            try {

                data.setResultIndex(manualEntryLogBookData.getResultIndex());

                String date = "";
                String time = "";

                // Stored values are parsed with the database date/time formats and reformatted for
                // display. On a parse failure the value is logged and left as an empty string in
                // the model.
                try {
                    if ((manualEntryLogBookData.getDate() != null) && !manualEntryLogBookData.getDate().equals("")) {
                        date = DateUtil.getBarracudaDateFormat().format(
                                DateUtil.getDateFormat().parse(manualEntryLogBookData.getDate()));
                    }
                    if ((manualEntryLogBookData.getTime() != null) && !manualEntryLogBookData.getTime().equals("")) {
                        time = DateUtil.getBarracudaTimeFormat().format(
                                DateUtil.getdatabaseTimeFormat().parse(manualEntryLogBookData.getTime()));
                    }
                } catch (final ParseException e1) {
                    LOG.debug(e1.getMessage());
                }

                data.setDate(date);
                data.setTime(time);
                String bloodGlucoseValue = null;

                // "-1.0" marks a missing value and turns into an empty field. getBloodGlucose()
                // must not be null.
                if (manualEntryLogBookData.getBloodGlucose().equals("-1.0")) {
                    bloodGlucoseValue = "";
                } else if (manualEntryLogBookData.getMeasurementType().equalsIgnoreCase(
                        MeasurementType.GLUCOSE_TYPE.toString())) {
                    // In mg/dL the ".0" is stripped, so "120.0" becomes "120"; otherwise the
                    // stored value is converted to mmol/L text through UnitsConverter.
                    if (GlucoseRangeController.getInstance().getModel().getBloodUnits()
                            .equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
                        bloodGlucoseValue = manualEntryLogBookData.getBloodGlucose().replace(".0", "");
                    } else {

                        bloodGlucoseValue = UnitsConverter.getConvertedValue(
                                manualEntryLogBookData.getBloodGlucose(), BloodGlucoseUnitsType.MMOL_L, false);
                    }
                } else if (manualEntryLogBookData.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
                    // Carb amounts lose ".0" in the same way, while insulin values are shown
                    // exactly as stored.
                    bloodGlucoseValue = manualEntryLogBookData.getBloodGlucose().replace(".0", "");
                } else if (manualEntryLogBookData.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
                    bloodGlucoseValue = manualEntryLogBookData.getBloodGlucose();
                }

                // HbA1c uses the same "-1.0" marker for a missing value.
                if (manualEntryLogBookData.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                    if (manualEntryLogBookData.getHba1c().equals("-1.0")) {
                        data.setH1a1c("");
                    } else {
                        data.setH1a1c(manualEntryLogBookData.getHba1c());
                    }
                }

                data.setBloodSugar(bloodGlucoseValue);

                // Added to reflect the change in combo box and unit label for
                // the readings
                data.setActualMeasurementType(manualEntryLogBookData.getMeasurementType());

                // Stored flags are the string "1"; any other value, or null, leaves the model's
                // default.
                if ((manualEntryLogBookData.getControl() != null)
                        && manualEntryLogBookData.getControl().equals("1")) {
                    data.setControl(true);
                }

                if ((manualEntryLogBookData.getDeleted() != null)
                        && manualEntryLogBookData.getDeleted().equals("1")) {
                    data.setDelete(true);
                }

                if ((manualEntryLogBookData.getIsLogBookEntry() != null)
                        && manualEntryLogBookData.getIsLogBookEntry().equals("1")) {
                    data.setLogBook(true);
                }

                // Categories are checked in the order post-meal, pre-meal, fasting, so a row with
                // several flags set to "1" shows as post-meal.
                if ((manualEntryLogBookData.getPostMeal() != null)
                        && manualEntryLogBookData.getPostMeal().equals("1")) {
                    data.setCategory("Post-meal");
                } else if ((manualEntryLogBookData.getPreMeal() != null)
                        && manualEntryLogBookData.getPreMeal().equals("1")) {
                    data.setCategory("Pre-meal");
                } else if ((manualEntryLogBookData.getFasting() != null)
                        && manualEntryLogBookData.getFasting().equals("1")) {
                    data.setCategory("Fasting");
                } else {
                    data.setCategory("");
                }

                data.setRefMethod1("");

                if (manualEntryLogBookData.getComments() != null) {
                    data.setComments(manualEntryLogBookData.getComments());
                } else {
                    data.setComments("");
                }

                data.setRefMethod2("");

                // getIsDeviceReading() must not be null, since equals is called on it.
                data.setDeviceReading(manualEntryLogBookData.getIsDeviceReading().equals("1"));

                // Notes that both start and end with "^^" go to setDexNotes without the markers,
                // so "^^abc^^" becomes "abc" with lengthOfNotes 3. Any other notes go through
                // MeterDataUtil.getApolloString. A non-blank result is stored with a trailing "."
                // that lengthOfNotes does not count, and a blank result sets lengthOfNotes to 0.
                final String notesValue = manualEntryLogBookData.getNotes();
                String apolloString = null;
                // Notes wrapped in "^^" delimiters are shown as Dex notes
                if ((notesValue != null) && !notesValue.trim().equals("")
                        && (notesValue.indexOf("^^") == 0)
                        && (notesValue.lastIndexOf("^^") == (notesValue.length() - 2))) {

                    final String firstTwoCharacters = notesValue.substring(0, 2);
                    final String lastTwoCharacters = notesValue.substring(notesValue.length() - 2, notesValue.length());

                    if (((firstTwoCharacters != null) & firstTwoCharacters.equals("^^"))
                            && ((lastTwoCharacters != null) && lastTwoCharacters.equals("^^"))) {

                        lengthOfNotes = notesValue.length() - 4;

                        data.setDexNotes(notesValue.substring(2, notesValue.length() - 2));
                    }
                } else {
                    apolloString = MeterDataUtil.getApolloString(notesValue, bloodGlucoseValue);
                    if (!apolloString.trim().equals("")) {
                        lengthOfNotes = apolloString.length();
                        data.setNotes(apolloString + ".");
                    } else {
                        lengthOfNotes = 0;
                    }
                }
                // Carb and insulin units are shown in their localized form, while other
                // measurement types keep the stored unit.
                if (manualEntryLogBookData.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
                    data.setReferenceUnit(BarracudaUtils.getLocalizedCarbType(manualEntryLogBookData
                            .getReferenceUnit()));
                } else if (manualEntryLogBookData.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
                    data.setReferenceUnit(BarracudaUtils.getLocalizedInsulinType(manualEntryLogBookData
                            .getReferenceUnit()));
                } else {
                    data.setReferenceUnit(manualEntryLogBookData.getReferenceUnit());
                }

                // Added to set the meterId
                if (manualEntryLogBookData.getMeterId() != null) {
                    if (!manualEntryLogBookData.getMeterId().equals("")) {
                        data.setMeterId(manualEntryLogBookData.getMeterId());
                    }
                }
                // Opens the same dialog class as the add path, but with the "EditReading" title
                // key, a final flag of true and the original row attached through setLogBookData.
                final DialogManualEntry manualEntryIndexValue = new DialogManualEntry(mainFrame, "EditReading", true,
                        data, true);
                manualEntryIndexValue.setLogBookData(manualEntryLogBookData);
                manualEntryIndexValue.setVisible(true);

            } catch (final PropertyVetoException pve) {
                throw new BayersException(pve.getMessage());
            }
        }
        // Runs whether or not a row was available, but not when a BayersException was thrown
        // above.
        GlobalDataChangeMonitor.setDataChanged(false);
        return;
    }

    /**
     * Stores a ManualEntryModel returned from the edit dialog. It normalises empty values to
     * "-1.0", saves carb, insulin and A1c unit choices on the selected person, writes the entry
     * through UserInterfaceDataMapper, then refreshes the profile, status bar, title, log book
     * date and report card, and disables Edit. PropertyVetoException becomes BayersException,
     * while date ParseException is only logged.
     */
    public void saveEditedEntry(final ManualEntryModel editedModel, final LogBookData manualEntryLogBookData)
            throws BayersException {
        try {
            PersonData person;
            final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
            final ManualEntryModel model = new ManualEntryModel();
            // An empty reading is stored as the "-1.0" marker that callLogBookEdit turns back into
            // an empty field.
            if (editedModel.getBloodSugar().trim().equals("")) {
                editedModel.setBloodSugar("-1.0");
            }

            // For HbA1c, non-blank text is rounded to one decimal place through GUIUtils.round;
            // blank or null text becomes "-1.0". Non-numeric text makes Float.parseFloat throw.
            if (editedModel.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                if ((editedModel.getH1a1c() != null) && !editedModel.getH1a1c().trim().equals("")) {
                    editedModel.setH1a1c(Float.toString(GUIUtils.round(Float.parseFloat(editedModel.getH1a1c()), 1)));
                } else {
                    editedModel.setH1a1c("-1.0");
                }
            }
            person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
            String carbTypeEng = null;
            String insulinTypeEng = null;
            // Carb and insulin types arrive localized from the dialog and are turned into English
            // before being stored and kept as the person's default unit. Only the insulin and A1c
            // units are also written to the database here, through updateInsulinUnit and
            // updateA1cUnit.
            if (editedModel.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
                carbTypeEng = BarracudaUtils.getEngCarbType(editedModel.getCarbType());
                editedModel.setCarbType(carbTypeEng);
                person.getUserBloodGlucoseSettings().setStrCarbUnits(carbTypeEng);
            }
            if (editedModel.getMeasurementType().equals(MeasurementType.GLUCOSE_TYPE.toString())) {
                editedModel.setBloodSugarUnits(GlucoseRangeController.getInstance().getModel().getBloodUnits());
            }

            if (editedModel.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
                insulinTypeEng = BarracudaUtils.getEngInsulinType(editedModel.getInsulinType());
                editedModel.setInsulinType(insulinTypeEng);
                person.getUserBloodGlucoseSettings().setStrInsulinUnits(insulinTypeEng);
                updateInsulinUnit(person);
            }

            if (editedModel.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                person.getUserBloodGlucoseSettings().setStrA1cUnits(editedModel.getHba1cType());
                updateA1cUnit(person);
            }

            // The single edited model is passed as a one-element list with operation code 5.
            final UserInterfaceDataMapper dataMapperObject = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
            final List<ManualEntryModel> result = new ArrayList<ManualEntryModel>();
            result.add(editedModel);

            if (manualEntryLogBookData.getIsDeviceReading().equals("1")) {
                dataMapperObject.getCustomData(null, (List) result, 5);
            } else {
                dataMapperObject.getCustomData(null, (List) result, 5);
            }
            // The date range has to be recomputed before the profile, status bar and title are
            // refreshed, since the edit may have moved the reading's date.
            PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(person);

            final DatabaseDeviceDataSwitch dataToDisplay = (DatabaseDeviceDataSwitch) ReferenceGlobal
                    .get(GlobalRefType.DATA_SWITCH);

            peoplePanel.setProfileValues(peoplePanel.getProfilePanel().getProfileInformation());

            peoplePanel.changeStatusBar(((PatientInformationDataObject) peoplePanel.getProfilePanel()
                    .getProfileInformation()).getCreatedTime());

            peoplePanel.setPeopleTitle(0);

            // Picks the log book's manual date from either the stored row date or the edited date;
            // a ParseException is logged and the manual date is left unchanged.
            try {

                final LogBook logBook = ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).getLogBook();
                if (!dataToDisplay.getSelectedReferenceMethod().equals(editedModel.getRefMethod1())
                        && model.getH1a1c().equals("-1.0")) {
                    logBook.setManualDate(DateUtil.getDateFormat().parse(manualEntryLogBookData.getDate()));
                } else {
                    logBook.setManualDate(DateUtil.getBarracudaDateFormat().parse(editedModel.getDate()));
                }

            } catch (final ParseException e) {
                LOG.debug(e.getMessage());
            }

            // Updates the displayed row in place, then redraws the report card with
            // refreshUI(true), whereas addAnEntry uses false.
            dataToDisplay.updateLogBookData(editedModel);

            peoplePanel.getReportCardPanel().refreshUI(true);
            setenabled(false);

        } catch (final PropertyVetoException e) {
            throw new BayersException(e.getMessage());
        }
    }

    /**
     * Builds a new manual MeterResultData from the add dialog's model, stores it, saves unit
     * choices and refreshes the views. A date or time ParseException is rethrown as
     * BayersException with code "25002". Non-numeric reading or HbA1c text makes Float.parseFloat
     * throw.
     */
    public void addAnEntry(ManualEntryModel model, final LogBookData logBookData) throws BayersException {
        final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        PersonData person;
        person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        final MeterResultData testData = new MeterResultData();
        testData.setPersonGuid(peoplePanel.getPersonGUID());
        final String defaultTime = "12:00 AM";
        try {
            testData.setTestDate(DateUtil.getBarracudaDateFormat().parse(model.getDate()));

            // HbA1c entries always get the fixed time "12:00 AM", parsed in display format and
            // written in database format; the model's time is ignored for them.
            if (model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                testData.setTestTime(DateUtil.getdatabaseTimeFormat().format(
                        DateUtil.getBarracudaTimeFormat().parse(defaultTime)));
            } else {
                testData.setTestTime(DateUtil.getdatabaseTimeFormat().format(
                        DateUtil.getBarracudaTimeFormat().parse(model.getTime())));
            }
        } catch (final ParseException parseException) {
            throw new BayersException("25002", parseException.getMessage());
        }
        // An empty reading is stored as -1.0f, the same marker used for missing values elsewhere.
        if (!model.getBloodSugar().equals("")) {

            testData.setMeasurementValue(Float.parseFloat(model.getBloodSugar()));
        } else {
            testData.setMeasurementValue(-1.0f);
        }

        // Manual entries carry no reference method and are flagged as not coming from a device
        // (0).
        testData.setReferenceMethod("");
        testData.setIsDeviceReading(0);

        // The category (pre-meal, post-meal, fasting) is kept as user marks only for glucose
        // readings.
        if (model.getMeasurementType().equals(MeasurementType.GLUCOSE_TYPE.toString())) {
            testData.setUserMarks(model.getCategory());
        } else {
            testData.setUserMarks("");
        }
        testData.setCreationTime(new GregorianCalendar().getTime());

        // Same rule as in saveEditedEntry: round to one decimal place when present, otherwise
        // -1.0f.
        if ((model.getH1a1c() != null) && !model.getH1a1c().trim().equals("")) {
            testData.setHba1c(GUIUtils.round(Float.parseFloat(model.getH1a1c()), 1));

        } else {
            testData.setHba1c(-1.0f);
        }

        testData.setHba1cRefMethod("");

        testData.setComments(model.getComments());

        // Mark the result index of a manual entry with the "_MANUAL" suffix
        testData.setResultIndex(String.valueOf(new Date().getTime()) + "_MANUAL");

        // Set the unit from the combo box if either carb or insulin is selected
        // in the add reading screen.
        if (model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
            // For carb and insulin, the unit text chosen in the dialog is turned into English
            // before being stored.
            testData.setReferenceUnit(BarracudaUtils.getEngCarbType(model.getBloodSugarUnits()));
        } else if (model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
            testData.setReferenceUnit(BarracudaUtils.getEngInsulinType(model.getBloodSugarUnits()));
        } else {
            testData.setReferenceUnit(model.getBloodSugarUnits());
        }

        // Get the default unit for carb selected in the add reading screen and
        // if the selected readings are carb get the selected carb type and save
        // the value in userbloodGlucoseSettings
        String carbTypeEng = null;
        String insulinTypeEng = null;
        // Only carb changes the in-memory carb unit; insulin and A1c are also written to the
        // database through their update methods.
        if (model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
            carbTypeEng = BarracudaUtils.getEngCarbType(model.getCarbType());
            person.getUserBloodGlucoseSettings().setStrCarbUnits(carbTypeEng);
        }

        // Same as above but for insulin
        if (model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {

            insulinTypeEng = BarracudaUtils.getEngInsulinType(model.getInsulinType());
            person.getUserBloodGlucoseSettings().setStrInsulinUnits(insulinTypeEng);
            updateInsulinUnit(person);

        }

        // Same as above but for HbA1C
        if (model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
            person.getUserBloodGlucoseSettings().setStrA1cUnits(model.getHba1cType());
            updateA1cUnit(person);
        }
        testData.setLastModificationTime(new Date());

        // Set the measurement type for adding an entry into the logbook. Should
        // be either
        // Glucose, Carb, Insulin or HbA1C
        testData.setMeasurementType(model.getMeasurementType());

        // Computed from the finished record, so it must stay the last change to testData; any
        // field set later would not be covered by the checksum.
        testData.setCheckSum(CheckSumUtil.getSecuredString(testData));

        final ArrayList<MeterResultData> meterResultArraylist = new ArrayList<MeterResultData>(1);
        meterResultArraylist.add(testData);
        // Stored as a one-element list, after which the Edit button is disabled because no row is
        // selected any more.
        MeterResultDataManagerImpl.getInstance().addManualEntryResultData((ArrayList) meterResultArraylist);
        btnEditReading.setEnabled(false);

        final PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

        // The date range is recomputed and the data switch reloaded from the current profile
        // before the date-range check below reads its start and end dates.
        PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(personData);

        final DatabaseDeviceDataSwitch dataToDisplay = (DatabaseDeviceDataSwitch) ReferenceGlobal
                .get(GlobalRefType.DATA_SWITCH);

        dataToDisplay.refreshData((PatientInformationDataObject) peoplePanel.getProfilePanel().getProfileInformation());

        // When the model's HbA1c text isn't "-1.0", the log book's manual date moves to the new
        // entry's test date.
        if (!model.getH1a1c().equals("-1.0")) {
            final LogBook logBook = ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).getLogBook();
            logBook.setManualDate(testData.getTestDate());
        }

        // The new row is added to the displayed log book data only if its date lies inside the
        // data switch's current start/end range; otherwise it is only stored.
        if (DateUtil.isDateInRange(dataToDisplay.getStartDate(), dataToDisplay.getEndDate(),
                DateUtil.getDate(testData.getTestDate()))) {
            dataToDisplay.addLogBookData(testData);
        }
        peoplePanel.getReportCardPanel().refreshUI(false);

    }

    /**
     * Opens the add dialog, pre-filled with any date and time from logBookDataForAdding and the
     * selected person's default carb, insulin and A1c units plus the current blood-glucose units.
     * Date and time parse failures are each logged separately and leave that field empty.
     */
    private void callLogBookManualEntry() throws BayersException {
        LogBookData manualEntryLogBookData = GlobalDataChangeMonitor.logBookDataForAdding;
        final LFrame mainFrame = (LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        final ManualEntryModel data = new ManualEntryModel();

        // Reset so that a note length left over from an earlier edit dialog isn't carried into a
        // new entry.
        lengthOfNotes = 0;
        String date = "";
        String time = "";

        // A missing row is replaced with an empty LogBookData, so the dialog always receives a row
        // object.
        if (manualEntryLogBookData == null) {
            manualEntryLogBookData = new LogBookData();

        }

        if ((manualEntryLogBookData.getDate() != null) && !manualEntryLogBookData.getDate().trim().equals("")) {

            try {
                date = DateUtil.getBarracudaDateFormat().format(
                        DateUtil.getDateFormat().parse(manualEntryLogBookData.getDate()));
            } catch (final ParseException e1) {
                LOG.debug(e1.getMessage());
            }
        }

        if ((manualEntryLogBookData.getTime() != null) && !manualEntryLogBookData.getTime().trim().equals("")) {
            try {
                time = DateUtil.getBarracudaTimeFormat().format(
                        DateUtil.getdatabaseTimeFormat().parse(manualEntryLogBookData.getTime()));
            } catch (final ParseException e3) {
                LOG.debug(e3.getMessage());
            }
        }

        data.setDate(date);
        data.setTime(time);

        // A patient must be selected; the defaults are read from that patient's blood-glucose
        // settings.
        final PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();

        // set the default units for carb and insulin which will show up on the
        // manual entry for adding a reading
        data.setDefaultCarbType(person.getUserBloodGlucoseSettings().getCarbUnit());
        data.setDefaultInsulinType(person.getUserBloodGlucoseSettings().getInsulinUnit());
        data.setDefaultA1cType(person.getUserBloodGlucoseSettings().getA1cUnit());

        data.setBloodSugarUnits(GlucoseRangeController.getInstance().getModel().getBloodUnits());

        final DialogManualEntry manualEntryIndexValue = new DialogManualEntry(mainFrame, "AddReadingHeader", true,
                data, false);
        manualEntryIndexValue.setLogBookData(manualEntryLogBookData);

        manualEntryIndexValue.setVisible(true);
    }

    /**
     * Writes the person's current insulin unit to the database as a three-element list [unit,
     * person GUID, checksum], with operation code 20 passed to both the checksum and the mapper.
     * Temporary users are skipped, and a BayersException is only logged.
     */
    public void updateInsulinUnit(final PersonData person) {
        if (!person.isTemporaryUser()) {
            final String insulinUnits = person.getUserBloodGlucoseSettings().getInsulinUnit();
            final String personGUID = person.getInformation().getStrPersonGUID();

            final ArrayList<String> carbInsulinList = new ArrayList<String>(3);
            carbInsulinList.add(insulinUnits);
            carbInsulinList.add(personGUID);
            carbInsulinList.add(CheckSumUtil.getNewChecksumForBGSettings(insulinUnits, 20, -1));
            final TableDataMapper dataMapperObject = TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings());

            try {
                dataMapperObject.getCustomData(null, (List) carbInsulinList, 20);
            } catch (final BayersException exception) {
                LOG.debug(exception.getMessage(), exception);
            }
        }
    }

    /**
     * Same pattern as updateInsulinUnit, but with the A1c unit and code 22. Unlike
     * updateInsulinUnit, it runs for every person, temporary or not.
     */
    public void updateA1cUnit(final PersonData person) {
        final String a1cUnit = person.getUserBloodGlucoseSettings().getA1cUnit();
        final String personGUID = person.getInformation().getStrPersonGUID();

        final ArrayList<String> a1cList = new ArrayList<String>(3);
        a1cList.add(a1cUnit);
        a1cList.add(personGUID);
        a1cList.add(CheckSumUtil.getNewChecksumForBGSettings(a1cUnit, 22, -1));
        final TableDataMapper dataMapperObject = TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings());

        try {
            dataMapperObject.getCustomData(null, (List) a1cList, 22);
        } catch (final BayersException exception) {
            LOG.debug(exception.getMessage(), exception);
        }
    }

    /**
     * setAddReadingsVisible is used to set the visibility of add Reading button
     * 
     * @param visible
     */
    public void setAddReadingsVisible(final boolean visible) {
        // Has no effect when isApollo is set, so there the buttons stay as the state controller
        // left them.
        if (!isApollo) {
            btnAddReading.setVisible(visible);
        }
    }

    /**
     * setEditReadingsVisible is used to set the visibility of Edit Reading
     * button
     * 
     * @param visible
     */
    public void setEditReadingsVisible(final boolean visible) {
        if (!isApollo) {

            btnEditReading.setVisible(visible);
        }
    }

    /**
     * setenabled is used to set the editable property to the Edit Readings
     * button
     * 
     * @param enabled is a boolean value to set the editable property to the Edit Readings
     * button
     */
    public void setenabled(final boolean enabled) {
        // Has no effect when isApollo is set; saveEditedEntry calls this with false after a
        // successful save.
        if (!isApollo) {
            btnEditReading.setEnabled(enabled);
        }
    }

    public void setenabledadd(final boolean visible) {
        if (!isApollo) {
            btnAddReading.setEnabled(visible);
        }
    }

    /**
     * In mg/dL, the target text gets low to high minus 1 and the low text gets low minus 1; for
     * example, low 70 and high 180 give target arguments 70 and 179, low 69 and high 180.
     * Otherwise both levels are converted to mmol/L text, parsed to float and passed through
     * LNoFo: the high text also gets the fixed "33.3", the target text runs from low to high minus
     * 0.1, and the low text gets low minus 0.1 and "0.0".
     */
    public void refreshUI(final GlucoseRangesModel model) {
        if (model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
            highLabelString = MessageFormat.format(BarracudaLocale.getStr("highLabelStringMgdl"),
                    new Object[] { model.getHighLevel() });
            targetLabelString = MessageFormat.format(BarracudaLocale.getStr("targetLabelStringMgdl"),
                    new Object[] { model.getLowLevel(), (model.getHighLevel() - 1) });
            lowLabelString = MessageFormat.format(BarracudaLocale.getStr("lowLabelStringMgdl"),
                    new Object[] { model.getLowLevel() - 1 });
        } else {
            final float highLevel = Float.parseFloat(UnitsConverter.getConvertedValue(model.getHighLevel(),
                    BloodGlucoseUnitsType.MMOL_L, false));
            final float lowLevel = Float.parseFloat(UnitsConverter.getConvertedValue(model.getLowLevel(),
                    BloodGlucoseUnitsType.MMOL_L, false));
            highLabelString = MessageFormat.format(BarracudaLocale.getStr("highLabelStringMmol"),
                    new Object[] { LNoFo.numberToLocaleDecimalString(Float.toString(highLevel)),
                            LNoFo.numberToLocaleDecimalString("33.3") });
            targetLabelString = MessageFormat.format(BarracudaLocale.getStr("targetLabelStringMmol"), new Object[] {
                    LNoFo.numberToLocaleDecimalString(Float.toString(lowLevel)),
                    LNoFo.numberToLocaleDecimalString(Float.toString(highLevel - 0.1f)) });
            // The subtraction mixes float and double, so a low of 3.9 gives about 3.7999999; the
            // one-fraction-digit formatter turns this into 3.8.
            lowLabelString = MessageFormat.format(BarracudaLocale.getStr("lowLabelStringMmol"), new Object[] {
                    LNoFo.getNumFooFracMax1().format(lowLevel - 0.1),
                    LNoFo.numberToLocaleDecimalString("0.0") });

        }
        labelLow.setTextString(lowLabelString);
        labelHigh.setTextString(highLabelString);
        labelTarget.setTextString(targetLabelString);
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        if (observable == m_observable) {

            btnAddReading.setVisible(m_observable.getComponentState());
            btnEditReading.setVisible(m_observable.getComponentState());
            sepBottom.setVisible(m_observable.getComponentState());
            sepTop.setVisible(m_observable.getComponentState());
        }

    }

    /**
     * reset the Carb/Insulin check boxes.
     */
    public void resetInsulinCarbItems() {
        // setSelected does not fire ActionEvents, so actionPerformed does not run and the
        // carb/insulin chart and combo keep their current visibility until a caller refreshes
        // them.
        chkBoxCarbs.setSelected(false);
        chkBoxInsulin.setSelected(false);
    }

    /**
     * This method is used to get the insulinCarbs check box selected
     * 
     * @return the carb/insulin chart type mapped to whether it is shown
     */
    public Map<ChartType, Boolean> getInsulinCarbItemsToShow() {
        // Always returns one entry, keyed by getCarbInsulinChartType; for example, both boxes
        // unchecked give {INSULIN=false}.
        final Map<ChartType, Boolean> listofCarbInsulin = new HashMap<ChartType, Boolean>();
        if (chkBoxCarbs.isSelected() || chkBoxInsulin.isSelected()) {
            listofCarbInsulin.put(getCarbInsulinChartType(), true);
        } else {
            listofCarbInsulin.put(getCarbInsulinChartType(), false);
        }
        return listofCarbInsulin;
    }

    /**
     * This method is used to carbinsulin chart type with checkbox is selected
     * 
     * @return chartType
     */
    public ChartType getCarbInsulinChartType() {
        // INSULIN is the default, so it covers both "insulin only" and "nothing checked"; callers
        // need isCarbOrInsulinSelected to tell these two apart.
        ChartType chartType = ChartType.INSULIN;
        if (chkBoxCarbs.isSelected() && chkBoxInsulin.isSelected()) {
            chartType = ChartType.CARB_INSULIN;
        } else if (chkBoxCarbs.isSelected()) {
            /** If only carb is selected. **/
            chartType = ChartType.CARB;
        }
        return chartType;
    }

    /**
     * Check if the check boxes are selected or not
     * 
     * @return status of the check box selection.
     */
    public boolean isCarbOrInsulinSelected() {
        return chkBoxCarbs.isSelected() || chkBoxInsulin.isSelected();
    }

}
