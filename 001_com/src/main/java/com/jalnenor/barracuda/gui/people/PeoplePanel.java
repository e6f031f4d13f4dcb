/*
 * Builds and drives the people screen: a header with the person title, a description line and the
 * print, export and delete buttons, a main tab pane with Reports, Profile, Settings and
 * MeterInformation tabs, and a status bar. Pending edits are tracked in static flags of
 * GlobalDataChangeMonitor and SetDataSave. Before a tab switch or a header button action goes
 * ahead, callDialog or ChkData reverts invalid data or asks the user to save, revert or cancel,
 * then hands off to callSave or callRevert for whichever screen marker is set. setProfileValues
 * loads the selected person into the profile form and into the person's glucose and time period
 * models, falling back to fixed defaults for a temporary or missing person. The panel also relays
 * tab state and card changes to its registered observers, reacts to locale and component state
 * notifications, and turns meter events into status bar text.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.ComponentStateController;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.barracudaPanel.GradientPanel;
import com.jalnenor.barracuda.gui.barracudaPanel.RoundRecPanel;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.ActionRoundButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.components.ContentPanel;
import com.jalnenor.barracuda.gui.components.JHyperLinkLabel;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.OpenDialogsObservable;
import com.jalnenor.barracuda.gui.components.StatusBar;
import com.jalnenor.barracuda.gui.components.StatusBarEvent;
import com.jalnenor.barracuda.gui.components.TabbedPane;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.userprofile.ProfilePanel;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.gui.userscreen.DialogAssociateMeter;
import com.jalnenor.barracuda.gui.util.GridLayout2;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;
import com.jalnenor.bmi.hardware.MeterEvent;
import com.jalnenor.bmi.hardware.MeterInfo;
import com.jalnenor.bmi.hardware.MeterStateEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Acts as its own listener for the header buttons (action and mouse), the main tab pane (change),
 * locale and component state notifications (java.util.Observer) and meter events. It also acts as
 * the subject for the application's own Observer type through register, changeTabState and
 * displayCard.
 */
public class PeoplePanel extends ContentPanel implements ProfilePanelFactory, IGUIBarracudaConstants, IBarracudaConstants,
		ActionListener, MouseListener, ChangeListener, Observable, Observer, ReportCardFactory, MeterStateEventListener {

	/**
	 * Every exception this class catches is logged here at debug level and otherwise swallowed, so
	 * a failing step usually leaves the screen unchanged rather than showing an error.
	 */
	private static final Logger LOG = Logger.getLogger(PeoplePanel.class);

	private static final long serialVersionUID = -2743279379671993803L;

	/**
	 * Holds the person name and creation date. setPeopleTitle and updateTitle rewrite it; desc
	 * below shows a text key chosen from the selected tab index.
	 */
	private BarracudaLabel title;
	private BarracudaLabel desc;
	private JPanel topLabelPanel;
	private JPanel topButtonPanel;
	/**
	 * Row offering to turn a temporary report into a new profile or to associate it with a person.
	 * It is filled only when isApollo is false, and its visibility is driven by setProfileValues,
	 * createProfilePanel and setVisibleTempDescPanel.
	 */
	private JPanel tempUserDescPanel;
	/**
	 * These four labels are created in getTempUserDescPanel, which runs only when isApollo is
	 * false, so they stay null in Apollo mode. tempUserTitleFontSize and the people-list check in
	 * setProfileValues use them only on non-Apollo paths.
	 */
	private JHyperLinkLabel lblLinkNewUser;
	private JHyperLinkLabel lblLinkAssociate;
	private JLabel lblOr;
	private JLabel lblTempReport;
	/**
	 * Main tab pane. Its setSelectedIndex is overridden in addContents, so every selection change,
	 * from the user or from code, passes through the pending-changes guard.
	 */
	private TabbedPane tabMain;
	private TabbedPane reportTabPane;

	/**
	 * The four round buttons carry the numeric action commands "1" print, "2" PDF export, "4"
	 * simple print and "5" CSV export. The delete button is a plain ActionButton with command "3"
	 * and is public, so other classes can toggle it directly.
	 */
	private ActionRoundButton btnPrintReport;
	private ActionRoundButton btnExportData;
	public ActionButton btnDeletePerson;
	private ActionRoundButton btnSimplePrintReport;
	private ActionRoundButton btnExportCSVReport;

	/**
	 * Frame used as the owner of the save/revert/cancel dialogs and as the source of the global
	 * settings card models in the getInstanceOfGlobal* methods.
	 */
	private final BarracudaFrame parent;

	/**
	 * Created in addRemainingMainTabs during construction. Title, print, delete and revert code
	 * dereference it without a null check.
	 */
	private ProfilePanel profilePanel;
	/**
	 * Created lazily by createReportCardPanel. Until that runs (in non-Apollo mode the constructor
	 * does not call it), changeTableColumnInLogBook would dereference null.
	 */
	private ReportCardPanel reportCardPanel;

	/**
	 * Set from the loaded person in setProfileValues, and to an empty string when
	 * createProfilePanel opens a blank profile form.
	 */
	private String strPersonGUID;
	/**
	 * Both hold the raw integer flag of the loaded person as text, for example getIsGlobalBG() of
	 * 1 is stored as "1", and 2 would be stored as "2" even though setProfileValues treats it as
	 * not global.
	 */
	private String strIsGlobalBG;
	private String strIsGlobalTP;
	/**
	 * Stays true until setStartUp(false). While true, setPeopleTitle in Apollo mode shows an empty
	 * title and createReportCardPanel skips refreshing the report card.
	 */
	private boolean isStartUp = true;
	/**
	 * Each URL/ImageIcon pair loads one image named by a GUI resource bundle key when the panel is
	 * built. The mouse handlers swap the "on" icon for resting, "off" for hover and "x" for
	 * pressed.
	 */
	URL simplePrintIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("simple_print_off"));
	final ImageIcon simplePrintOffIcon = new ImageIcon(simplePrintIconURL);

	URL simplePrintOnIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("simple_print_on"));
	final ImageIcon simplePrintOnIcon = new ImageIcon(simplePrintOnIconURL);

	URL simplePrintxIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("simple_print_x"));
	final ImageIcon simplePrintxIcon = new ImageIcon(simplePrintxIconURL);

	URL printIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("print_off"));
	final ImageIcon printOffIcon = new ImageIcon(printIconURL);

	URL printOnIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("print_on"));
	final ImageIcon printOnIcon = new ImageIcon(printOnIconURL);

	URL printMiniIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("print_mini_off"));
	final ImageIcon printMiniOffIcon = new ImageIcon(printMiniIconURL);

	URL printxIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("print_x"));
	final ImageIcon printxIcon = new ImageIcon(printxIconURL);

	URL printgryIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("print_gry"));
	final ImageIcon printgryIcon = new ImageIcon(printgryIconURL);

	URL exprtIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("export_off"));
	final ImageIcon exportOffIcon = new ImageIcon(exprtIconURL);

	URL exprtGryIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("export_gry"));
	final ImageIcon exportGryIcon = new ImageIcon(exprtGryIconURL);

	URL exprtOnIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("export_on"));
	final ImageIcon exportOnIcon = new ImageIcon(exprtOnIconURL);

	URL exprtxIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("export_x"));
	final ImageIcon exportxIcon = new ImageIcon(exprtxIconURL);

	URL exprtCSVIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("exportcsv_off"));
	final ImageIcon exportCSVOffIcon = new ImageIcon(exprtCSVIconURL);

	URL exprtCSVGryIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("exportcsv_gry"));
	final ImageIcon exportCSVGryIcon = new ImageIcon(exprtCSVGryIconURL);

	URL exprtCSVOnIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("exportcsv_on"));
	final ImageIcon exportCSVOnIcon = new ImageIcon(exprtCSVOnIconURL);

	URL exprtCSVxIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("exportcsv_x"));
	final ImageIcon exportCSVxIcon = new ImageIcon(exprtCSVxIconURL);

	/**
	 * Static and shared by all instances. performSaveOperations sets it to 0 after the user
	 * answers yes and to 1 after no. It keeps its starting value of 10 until the first such
	 * answer.
	 */
	static int option = 10;

	/**
	 * Per-person settings card holding the person's glucose range and time period models. It is
	 * published under SETTINGS_CARD in addRemainingMainTabs, and callSave looks it up there.
	 */
	private final SettingsCardPanel pnlSettingsCard = new SettingsCardPanel();
	private MeterInformationPanel panelMetInfo;
	/**
	 * Static gate for the print and PDF dialogs. While true the dialog is shown; a false value
	 * suppresses one dialog and is reset to true by that same branch.
	 */
	public static boolean visibility = true;

	/**
	 * Controller created in the constructor, with false in Apollo mode and true otherwise. This
	 * panel observes it, and update() greys the tabs and hides or disables the delete button when
	 * it notifies.
	 */
	private ComponentStateController m_observable;
	/**
	 * Fixed at construction from the instance type and selects the Apollo branches throughout:
	 * temporary-user defaults, the report tab, button states and status texts.
	 */
	private final boolean isApollo;
	private GlobalPropertiesCacheManager globalPropertyCache;
	/**
	 * Assigned only in setProfileValues. The constructor reads settings through a local variable
	 * of the same name, so this field stays null until a person has been loaded.
	 */
	private GlobalSettings globalSettings;
	/**
	 * Set by registerToMeterEvents, the only place this panel adds itself as a meter listener.
	 */
	private BmiApplicationInterface bmiApplicationHandler;
	
	/**
	 * Listeners of the application's own Observer type, kept in registration order. changeTabState
	 * and displayCard forward to each of them, and register accepts duplicates.
	 */
	private final Vector<com.jalnenor.barracuda.gui.components.Observer> observersList = new Vector<>();

	/**
	 * The order is significant. The static date range and report selections are restored first.
	 * addContents then builds tabMain and the buttons, and only after that is the component state
	 * controller wired, because update() (which this panel receives from that controller) uses
	 * tabMain and btnDeletePerson.
	 */
	public PeoplePanel(Color topColor, Color bottomColor, BarracudaFrame parent) throws BayersException {
		super(topColor, bottomColor);

		GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		// Exact, case-sensitive comparison. Any other instance type string makes the panel run in
		// non-Apollo mode.
		isApollo = globalSettings.getInstanceType().equals("Apollo-Barracuda");

		// Each of the three selections falls back to its own fixed default when the stored setting
		// is null or empty. The default forms differ ("LAST_MONTH" for the view range, "last
		// month" for the print range), so other code must compare them in the matching form.
		if (globalSettings.getSelectedDateRange() != null && !globalSettings.getSelectedDateRange().equals("")) {
			GlobalDataChangeMonitor.selectedDateRange = globalSettings.getSelectedDateRange();
		} else {
			GlobalDataChangeMonitor.selectedDateRange = "LAST_MONTH";
		}

		if (globalSettings.getPrintDateRange() != null && !globalSettings.getPrintDateRange().equals("")) {
			GlobalDataChangeMonitor.selectedDateRangeForPrint = globalSettings.getPrintDateRange();
		} else {
			GlobalDataChangeMonitor.selectedDateRangeForPrint = "last month";
		}

		if (globalSettings.getPrintReports() != null && !globalSettings.getPrintReports().equals("")) {
			GlobalDataChangeMonitor.selectedReportsToPrint = globalSettings.getPrintReports();
		} else {
			GlobalDataChangeMonitor.selectedReportsToPrint = "Logbook";
		}
		GUIUtils.setChildrenOpaqueFalse(this);
		
		this.parent = parent;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(Color.black));
		// Sets the background on a SwingWorker thread. It is started before addContents, so which
		// children it reaches depends on timing.
		new SwingWorkerDoInBackground().execute();
		addContents();
		// Apollo mode starts with components hidden through the controller and marks the shared
		// user type as TEMPORARY. The other mode makes them visible and leaves the user type
		// unchanged.
		if (isApollo) {
			m_observable = new ComponentStateController(false);
			m_observable.addObserver(this);
			checkComponentVisibilty(false);
			GlobalDataChangeMonitor.userType = UserType.TEMPORARY;
		} else {
			m_observable = new ComponentStateController(true);
			m_observable.addObserver(this);
			checkComponentVisibilty(true);
		}
		// After this registration, locale changes arrive in update() with a Locale argument, which
		// refreshes the title or the temporary-row fonts.
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
	}
		
	/**
	 * Not called by the constructor. Until some caller runs it, this panel gets no meter events
	 * from the handler. If getInstance throws, the field stays unset and the failure is only
	 * logged.
	 */
	public void registerToMeterEvents() {
		try {
			bmiApplicationHandler = BmiApplicationHandler.getInstance();
			bmiApplicationHandler.add(this);
		} catch (BayerException e) {
			LOG.debug(e.getMessage());
		}
	}

	private void checkComponentState(boolean userType) {
		m_observable.disableComponents(userType);
	}

	/**
	 * Passes the flag straight to the shared controller. The constructor calls it with false in
	 * Apollo mode and true otherwise.
	 */
	private void checkComponentVisibilty(boolean userType) {
		m_observable.makeComponentVisible(userType);
	}

	public void registerListeners() {

	}

	/**
	 * Builds the header (title rows on the left, buttons on the right), the main tab pane and the
	 * status bar. The meter information panel is created here before addRemainingMainTabs, because
	 * that method styles and wraps it.
	 */
	private void addContents() throws BayersException {
		RoundRecPanel reportPanel = new RoundRecPanel();
		reportPanel.setLayout(new BorderLayout());
		setLayout(new BorderLayout());
		// The left inset is 9 pixels, so the temporary-user sentence lines up under the
		// description. For fr_CA it is 0 to leave more room for the longer text.
		this.tempUserDescPanel = new JPanel() {
			private static final long serialVersionUID = 8896833081196957006L;

			@Override
			public Insets insets() {
				if (BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")) {
					return new Insets(0, 0, 0, 0);
				}
				return new Insets(0, 9, 0, 0);

			}
		};
		// A vertical gap of 0 keeps this row no taller than its labels inside the three-row grid.
		FlowLayout flowTemp = new FlowLayout((FlowLayout.LEFT));
		flowTemp.setVgap(0);
		this.tempUserDescPanel.setLayout(flowTemp);
		this.title = new BarracudaLabel("GLUCOFACTSPeople", 2);
		this.desc = new BarracudaLabel("PPLDESC", 2);
		this.topButtonPanel = new JPanel();

		// A 2-pixel horizontal gap keeps the four round buttons, the separator and the delete
		// button close together.
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(2);
		this.topButtonPanel.setLayout(flowLayout);

		URL iconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_delete_person"));
		ImageIcon icon = new ImageIcon(iconURL);

		URL imgDottedLine = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("dottedline_nav"));
		ImageIcon imgLine = new ImageIcon(imgDottedLine);

		// Dotted separator between the report buttons and the delete button, with 20 pixels of
		// padding on each side.
		JLabel lblLine = new JLabel(imgLine) {
			private static final long serialVersionUID = 6705871878175984644L;

			@Override
			public Insets getInsets() {
				return new Insets(0, 20, 0, 20);
			}
		};

		// All four report buttons start on their "on" icon. Their tooltips are set as keys.
		this.btnPrintReport = new ActionRoundButton(this.printOnIcon);
		this.btnExportData = new ActionRoundButton(this.exportOnIcon);
		this.btnSimplePrintReport = new ActionRoundButton(this.simplePrintOnIcon);
		this.btnExportCSVReport = new ActionRoundButton(this.exportCSVOnIcon);

		this.btnPrintReport.setToolTipText("PrintReport");
		this.btnExportData.setToolTipText("PrintPdf");
		this.btnSimplePrintReport.setToolTipText("SimplePrintReport");
		this.btnExportCSVReport.setToolTipText("ExportCSVFile");

		this.btnPrintReport.addActionListener(this);
		this.btnPrintReport.addMouseListener(this);
		this.btnExportData.addActionListener(this);
		this.btnExportData.addMouseListener(this);

		this.btnSimplePrintReport.addActionListener(this);
		this.btnSimplePrintReport.addMouseListener(this);
		this.btnExportCSVReport.addActionListener(this);
		this.btnExportCSVReport.addMouseListener(this);

		// The commands must stay numeric strings, because actionPerformed and the mouse handlers
		// run Integer.parseInt on them and switch on the result.
		this.btnPrintReport.setActionCommand("1");

		// In non-Apollo mode the report buttons stay disabled until setProfileValues loads a
		// person. refreshProfilePanel disables them again.
		if (!isApollo) {
			this.btnPrintReport.setEnabled(false);
			this.btnExportData.setEnabled(false);
			this.btnExportCSVReport.setEnabled(false);
			this.btnSimplePrintReport.setEnabled(false);
		}

		this.btnExportData.setActionCommand("2");
		this.btnSimplePrintReport.setActionCommand("4");
		this.btnExportCSVReport.setActionCommand("5");

		// Starts disabled. setProfileValues enables it only for a stored, non-temporary person
		// while MeterOperationsController.delete is false.
		this.btnDeletePerson = new ActionButton("DeletePerson");

		btnDeletePerson.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 9));
		btnDeletePerson.setIcon(icon);
		btnDeletePerson.setEnabled(false);

		topButtonPanel.add(this.btnSimplePrintReport);
		topButtonPanel.add(this.btnPrintReport);
		topButtonPanel.add(this.btnExportData);
		topButtonPanel.add(this.btnExportCSVReport);
		topButtonPanel.add(lblLine);
		topButtonPanel.add(this.btnDeletePerson);

		topButtonPanel.setSize(new Dimension(250, 60));

		this.btnDeletePerson.addActionListener(this);
		this.btnDeletePerson.setActionCommand("3");

		// Three rows: title, description, and, only in non-Apollo mode, the temporary-user
		// sentence.
		JPanel panel = new JPanel(new GridLayout2(3, 1, 0, 0));

		panel.add(this.title);

		JPanel extraPanel = new JPanel(new BorderLayout()) {

			@Override
			public Insets insets() {
				return new Insets(0, 15, 0, 0);
			}
		};
		extraPanel.add(this.desc, BorderLayout.WEST);
		panel.add(extraPanel);
		if (!isApollo) {
			panel.add(getTempUserDescPanel());
		}
		// Column 0 has weightx 1 and fills horizontally, so the text takes all spare width. The
		// button panel in column 1 keeps its natural size, pinned to the top right.
		topLabelPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		topLabelPanel.add(panel, c);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHEAST;
		topLabelPanel.add(topButtonPanel, c);

		this.reportTabPane = new TabbedPane();
		reportTabPane.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 13));
		reportTabPane.setBorder(BorderFactory.createEmptyBorder());

		JPanel dummy = new JPanel();
		dummy.setLayout(new BorderLayout());

		URL iconURLReport = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("tab_reports_on"));
		ImageIcon iconReport = new ImageIcon(iconURLReport);

		GradientPanel gp = new GradientPanel();
		gp.setLayout(new GridLayout(1, 1));

		// Any selection change, including programmatic ones from showTabGreyRemaining and
		// changeTabStatus, goes through this guard. The selection stays where it is when the user
		// cancels, a save fails, or the data stays invalid.
		this.tabMain = new TabbedPane() {
			@Override
			public void setSelectedIndex(int val) {
				// The glucose text fields are checked and keyboard focus is cleared first, so an
				// edit in the focused field is registered before the changed and invalid flags are
				// read.
				GlucoseRangeController.getInstance().getGlucoseRangesUI().checkIfTextfieldModified();
				final KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				kfm.clearGlobalFocusOwner();
				// Invalid changes are reverted first; the tab only changes once they are valid again.
				if (GlobalDataChangeMonitor.isChangedDataInValid()) {
					revertInvalidData();
					if (!GlobalDataChangeMonitor.isChangedDataInValid()) {
						super.setSelectedIndex(val);
					}
				} else {
					// callDialog returns false on cancel, on closing the dialog or on a failed
					// save, which keeps the current tab.
					if (callDialog()) {
						super.setSelectedIndex(val);
					}
				}
			}

		};
		gp.add(this.tabMain);

		this.tabMain.setFont(SETFONT12_BOLD);
		// In non-Apollo mode a blank placeholder takes index 0, so the later tabs keep the indices
		// Profile 1, Settings 2 and MeterInformation 3 that stateChanged and setPeopleTitle rely
		// on.
		if (isApollo) {
			this.tabMain.addTab("Reports", iconReport, createReportCardPanel());
		} else {
			this.tabMain.addTab("Reports", iconReport, dummy);
		}
		// Added after the Reports tab exists, so later selections reach stateChanged.
		this.tabMain.addChangeListener(this);

		// Published under METER_INFO_PANEL so that callSave and callRevert can reach it through
		// ReferenceGlobal.
		this.panelMetInfo = new MeterInformationPanel();
		ReferenceGlobal.put(GlobalRefType.METER_INFO_PANEL, this.panelMetInfo);
		addRemainingMainTabs(this.tabMain);
		reportPanel.add(this.topLabelPanel, BorderLayout.NORTH);
		reportPanel.add(gp, BorderLayout.CENTER);
		// Header to the north, tabs in the center, status bar to the south.
		this.add(this.topLabelPanel, BorderLayout.NORTH);
		this.add(gp, BorderLayout.CENTER);
		this.add(getStatusBarPanel(), BorderLayout.SOUTH);
	}

	/**
	 * The status bar starts empty. Text reaches it through StatusBarEvent notifications, as in
	 * updateStatusBar, changeStatusBar and handleMeterStateChange.
	 */
	private JPanel getStatusBarPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new StatusBar(""));
		return panel;
	}

	/**
	 * Publishes the message with this panel as its source rather than writing to a bar directly.
	 */
	public void updateStatusBar(String message) {
		StatusBarEvent.notifyShowMessage(this, message);
	}

	public TabbedPane getTabMain() {
		return tabMain;
	}

	/**
	 * Called by createProfilePanel with false when a blank profile form opens.
	 */
	public void setVisibleTempDescPanel(boolean isVisible) {
		tempUserDescPanel.setVisible(isVisible);
	}

	/**
	 * Builds the sentence from the keys TempReport, NewProfile, Or and AssociatePerson, followed
	 * by a literal period label. Fonts are applied before the labels are added. It fills and
	 * returns the existing tempUserDescPanel field rather than a new panel.
	 */
	private JPanel getTempUserDescPanel() {

		lblLinkNewUser = new JHyperLinkLabel("NewProfile", this);
		lblLinkAssociate = new JHyperLinkLabel("AssociatePerson", this);

        // Both links share one fixed colour, set here after construction.
        lblLinkNewUser.setForeground(Color.decode("#348f7a"));
	    lblLinkAssociate.setForeground(Color.decode("#348f7a"));
	    
		lblTempReport = new LLabel("TempReport");
		lblOr = new LLabel("Or");

		tempUserTitleFontSize();
		tempUserDescPanel.add(lblTempReport);
		tempUserDescPanel.add(lblLinkNewUser);

		tempUserDescPanel.add(lblOr);
		tempUserDescPanel.add(lblLinkAssociate);
		JLabel other = new JLabel(".");
		tempUserDescPanel.add(other);
		return tempUserDescPanel;
	}

	/**
	 * Picks one font size for the four temporary-row labels from the locale, ignoring case. For
	 * example "es_ES" or "hr_HR" gives 11, "fr_CA" gives 10, "sl_SI" gives 12, and any locale not
	 * listed gives 14. For "el_GR" the associate link gets 10 while the other three get 11. It
	 * runs when the row is built and again on each locale change.
	 */
	private void tempUserTitleFontSize() {
		String localeLanguage = BarracudaLocale.getInstance().getLocaleStr();

		if (localeLanguage.equalsIgnoreCase("es_ES") || localeLanguage.equalsIgnoreCase("hr_HR")) {
			lblTempReport.setFont(SETFONT11);
			lblOr.setFont(SETFONT11);
			lblLinkNewUser.setFont(SETFONT11);
			lblLinkAssociate.setFont(SETFONT11);
		} else if (localeLanguage.equalsIgnoreCase("fr_CA")) {
			lblTempReport.setFont(SETFONT10);
			lblOr.setFont(SETFONT10);
			lblLinkNewUser.setFont(SETFONT10);
			lblLinkAssociate.setFont(SETFONT10);
		} else if (localeLanguage.equalsIgnoreCase("el_GR")) {
			lblTempReport.setFont(SETFONT11);
			lblOr.setFont(SETFONT11);
			lblLinkNewUser.setFont(SETFONT11);
			lblLinkAssociate.setFont(SETFONT10);
		} else if (localeLanguage.equalsIgnoreCase("sl_SI")) {
			lblTempReport.setFont(SETFONT12);
			lblOr.setFont(SETFONT12);
			lblLinkNewUser.setFont(SETFONT12);
			lblLinkAssociate.setFont(SETFONT12);
		} else if (localeLanguage.equalsIgnoreCase("pt_PT") || localeLanguage.equalsIgnoreCase("nl_NL") || localeLanguage.equalsIgnoreCase("it_IT")
				|| localeLanguage.equalsIgnoreCase("en_US") || localeLanguage.equalsIgnoreCase("da_DK") || localeLanguage.equalsIgnoreCase("sv_SE")) {
			lblTempReport.setFont(SETFONT13);
			lblOr.setFont(SETFONT13);
			lblLinkNewUser.setFont(SETFONT13);
			lblLinkAssociate.setFont(SETFONT13);
		} else {
			lblTempReport.setFont(SETFONT14);
			lblOr.setFont(SETFONT14);
			lblLinkNewUser.setFont(SETFONT14);
			lblLinkAssociate.setFont(SETFONT14);
		}
	}

	/**
	 * Guard used by tab switching. With no pending changes it returns true at once. Otherwise the
	 * user chooses: yes saves and continues only if callSave succeeds, no reverts and continues,
	 * and cancel or closing the dialog returns false.
	 */
	protected boolean callDialog() {
	
		if (GlobalDataChangeMonitor.isDataChanged()) {
			// This panel's hash code stays in the shared dialog counter while the dialog is open.
			// removeCounter takes it out and publishes the new count to OpenDialogsObservable.
			AbstractDialog.counter.add(this.hashCode());
			Object[] options = { BarracudaLocale.getInstance().getString("yes"), BarracudaLocale.getInstance().getString("no"),
					BarracudaLocale.getInstance().getString("cancel") };
			// showOptionDialog returns the index of the chosen option (0 yes, 1 no, 2 cancel) or
			// -1 when the dialog is closed without a choice.
			int n = JOptionPane.showOptionDialog(parent, BarracudaUtils.getGUIResourceBundles().getString("Message"),
					BarracudaLocale.getStr("SelectOpt"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			if (n == 0) {
				// A failed save returns false here, so the caller keeps the current selection.
				if (!callSave()) {
					return false;
				} else {
					removeCounter();
				}
			} else if (n == 1) {
				callRevert();
				removeCounter();
				return true;
			} else if (n == 2) {
				removeCounter();
				return false;
			} else if (n == -1) {
				removeCounter();
				return false;
			}
		}
		// Reached when nothing was changed or after a successful save.
		return true;
	}

	private void removeCounter() {
		AbstractDialog.counter.remove(this.hashCode());
		OpenDialogsObservable.getInstance().inform(AbstractDialog.counter.size());
	}

	/**
	 * Appends Profile, Settings and MeterInformation after the Reports tab, giving the indices 1
	 * to 3 that stateChanged and setPeopleTitle use.
	 */
	public void addRemainingMainTabs(TabbedPane tp) {
		JPanel panelecord = new JPanel(new BorderLayout());
		this.profilePanel = new ProfilePanel(parent);
		this.profilePanel.register(parent);
		panelecord.add(this.profilePanel);
		this.profilePanel.requestFocusForFirstName();

		this.panelMetInfo.setBorder(BorderFactory.createEmptyBorder());
		this.panelMetInfo.setBackground(Color.white);
		
		URL settingsIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("tab_settings_off"));
		ImageIcon settingsIcon = new ImageIcon(settingsIconURL);

		URL profileIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("tab_profile_on"));
		ImageIcon profileIcon = new ImageIcon(profileIconURL);

		URL meterIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("tab_meter_on"));
		ImageIcon meterIcon = new ImageIcon(meterIconURL);

		tabMain.addTab("Profile", profileIcon, panelecord);
		// Published before it is added as a tab. callSave looks it up by this key to update its
		// action buttons.
		ReferenceGlobal.put(GlobalRefType.SETTINGS_CARD, this.pnlSettingsCard);
		tabMain.addTab("Settings", settingsIcon, this.pnlSettingsCard);
		// The meter information panel is wrapped in a scroll pane, so it stays reachable when its
		// content is taller than the tab.
		tabMain.addTab("MeterInformation", meterIcon, new JScrollPane(this.panelMetInfo));

	}

	/**
	 * The selection goes through the guarded setSelectedIndex and may be refused. With isToShow
	 * true, it disables every other tab but does not enable the selected one. With false, it
	 * enables all. Example: 4 tabs, selectedTabId 1, true leaves tabs 0, 2 and 3 disabled.
	 */
	public void showTabGreyRemaining(int selectedTabId, boolean isToShow) {
		int tabCount = tabMain.getTabCount();

		tabMain.setSelectedIndex(selectedTabId);
		if (isToShow) {
			for (int i = 0; i < tabCount; i++) {
				if (i != selectedTabId) {
					tabMain.setEnabledAt(i, false);
				}
			}
		} else {
			for (int i = 0; i < tabCount; i++) {
				tabMain.setEnabledAt(i, true);
			}
		}
	}

	/**
	 * When the person's settings card is marked as using global glucose ranges, it returns the
	 * model of the frame's global settings card; otherwise it returns the person's own model.
	 */
	public GlucoseRangesModel getInstanceOfGlucoseRangesModel() {
		if (this.pnlSettingsCard.getGlucoseRanges().isGlobalBG()) {
			return this.parent.getSettingsCardPanel().getInstanceOfGlucoseRangesModel();
		} else {
			return this.pnlSettingsCard.getInstanceOfGlucoseRangesModel();
		}
	}

	/**
	 * Returns the glucose ranges model of the global settings panel.
	 *
	 * @return GlucoseRangesModel object
	 */
	public GlucoseRangesModel getInstanceOfGlobalGlucoseRangesModel() {
		return this.parent.getSettingsCardPanel().getInstanceOfGlucoseRangesModel();

	}

	/**
	 * Returns the time period controller's model. Unlike the glucose getter, it does not check a
	 * global flag.
	 */
	public TimePeriodRangesModel getInstanceOfTimePeriodRangesModel() {
		return TimePeriodRangeController.getInstance().getModel();
	}

	/**
	 * Returns the time period ranges model of the global settings panel.
	 *
	 * @return TimePeriodRangesModel object
	 */
	public TimePeriodRangesModel getInstanceOfGlobalTimePeriodRangesModel() {
		return this.parent.getSettingsCardPanel().getInstanceOfTimeRangesModel();

	}
		
	/**
	 * Returns the person's own model whatever the global flag is. setProfileValues fills this
	 * model.
	 */
	public GlucoseRangesModel getInstanceOfUserGlucoseRangesModel() {
		return this.pnlSettingsCard.getInstanceOfGlucoseRangesModel();
	}

	/**
	 * Replaces the person-level model held by the settings card.
	 */
	public void setInstanceOfUserGlucoseRangesModel(final GlucoseRangesModel glucoseRangesModel) {
		this.pnlSettingsCard.setInstanceOfGlucoseRangesModel(glucoseRangesModel);
	}

	public TimePeriodRangesModel getInstanceOfUserTimePeriodRangesModel() {
		return this.pnlSettingsCard.getInstanceOfTimeRangesModel();
	}
	
	
	/**
	 * Replaces the person-level time period model held by the settings card.
	 */
	public void setInstanceOfTimePeriodRangesModel(final TimePeriodRangesModel timePeriodRangesModel) {
		this.pnlSettingsCard.setInstanceOfTimeRangesModel(timePeriodRangesModel);
	}
	

	/**
	 * Requires createReportCardPanel to have run first, because reportCardPanel is null until
	 * then.
	 */
	public void changeTableColumnInLogBook(String logBookColType) {
		this.reportCardPanel.changeTableColumnInLogBook(logBookColType);
	}

	/**
	 * Round buttons and the delete button share this handler. Each action first runs ChkData and
	 * does nothing when the result is 2 (cancelled, failed save or still invalid) or -1 (dialog
	 * closed).
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() instanceof ActionRoundButton) {
			// Restores the print selections from the globalSettings field, which setProfileValues
			// assigns.
			if (GlobalDataChangeMonitor.selectedDateRangeForPrint == null || GlobalDataChangeMonitor.selectedReportsToPrint == null) {
				GlobalDataChangeMonitor.selectedDateRangeForPrint = globalSettings.getPrintDateRange();
				GlobalDataChangeMonitor.selectedReportsToPrint = globalSettings.getPrintReports();
			}
			final ActionRoundButton src = (ActionRoundButton) e.getSource();
		
			int action = Integer.parseInt(src.getActionCommand());
			int opt = 0;
			
			/* On Java 11 or 12 under Windows, print and simple print are turned into a PDF export,
			   after showing the print disclaimer unless it was switched off. */
			  
	        String version = System.getProperty("java.version");
	    	StringTokenizer st = new StringTokenizer(version, ".-_");
	    	try {
	    	Integer java_version = Integer.parseInt(st.nextToken());
	    	
	    	if((java_version == 11 || java_version==12) && System.getProperty("os.name").startsWith("Windows") ){
	    		// Both print and simple print are turned into command 2, so the switch below opens
	    		// the PDF dialog instead.
	    		if(action == 4 || action == 1) {
	    			action=2;
	    			
	    	    	// A result of 2 or -1 skips the disclaimer. The PDF branch of the switch still
	    	    	// runs its own ChkData afterwards.
	    	    	int i=ChkData();
	    			if(i == 2 || i == -1){
	    				
	    			}
	    			else {
	    				// The modal disclaimer is shown only while the do-not-show setting is
	    				// false, and setVisible blocks until it closes. Selecting agree records
	    				// the do-not-show status.
	    				boolean doNotShowPrintMsgChecked = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().isDoNotShowPrintMsgChecked();
	    				JavaPrintDisclaimer jPrintDisclaimer = new JavaPrintDisclaimer(this, doNotShowPrintMsgChecked);
	    				 
	    				if(!doNotShowPrintMsgChecked) {
	    					       	
	    					jPrintDisclaimer.setTitle("PrintAttention");
	    					jPrintDisclaimer.setResizable(false);
	    					jPrintDisclaimer.setModal(true);
	    					jPrintDisclaimer.pack();
	    					jPrintDisclaimer.setLocationRelativeTo(null);
	    					jPrintDisclaimer.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	    					jPrintDisclaimer.setVisible(true);
	    					
	    					if(jPrintDisclaimer.isAgreeSelected()) {
	    						jPrintDisclaimer.doNotShowPrintMsgStatus();
	    						jPrintDisclaimer.dispose();
	    					}
	    					
	    				}
	    				
	    				else {
	    					// When the message is already suppressed, the status is recorded
	    					// without showing the dialog.
	    					jPrintDisclaimer.doNotShowPrintMsgStatus();
	    					jPrintDisclaimer.dispose();
	    				}
	    				
	    				jPrintDisclaimer.dispose();
	    				}
	    	}
	    	}
	    	
	    	}catch(NumberFormatException ex) {
	    		
	    		LOG.debug("There is Number Format Exception while parsing the java version in JAVA 11 Windows Platform.");
	    	}
			
			// Dispatches on the action command, possibly rewritten above: 1 print, 2 PDF export, 4
			// simple print, 5 CSV export.
			switch (action) {
			case 1: // Print Report
				// The dialog is created and loaded with the last chosen reports and range before
				// ChkData runs, so it exists even when the action is then cancelled.
				PrintReports printReports = new PrintReports(PeoplePanel.this);
				printReports.refreshUI(GlobalDataChangeMonitor.selectedReportsToPrint, GlobalDataChangeMonitor.selectedDateRangeForPrint);

				opt = ChkData();
				if (opt == 2 || opt == -1) {

				} else {
					// A false gate hides the dialog once and resets the gate, so the next click
					// shows it normally.
					Boolean visible = visibility;
					if (visible.equals(false)) {
						printReports.setVisible(false);
						visibility = true;
					} else if (visible.equals(true)) {
						// Title rule: a permanent user gets the person's name. A temporary user
						// gets the name only if it is not blank after trimming, so a name of "  "
						// gives the temporary-person title.
						if (GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) {
							printReports.setTitle(BarracudaLocale.getStr("PrintReports"), profilePanel.getPersonNameOnly());
						} else {
							if (profilePanel.getPersonNameOnly().trim().length() > 0) {
								printReports.setTitle(BarracudaLocale.getStr("PrintReports"), profilePanel.getPersonNameOnly());
							} else {
								printReports.setTitle("print_reports_temporary_person");
							}
						}
						// When the selected range text starts with the localized current-range
						// text, the default checkbox is cleared.
						if (printReports.getSelectedDateRange().startsWith(BarracudaLocale.getStr("CurrentRange_Check"))) {
							printReports.updateStateDefaultCheckBox(false);
						}
						printReports.updateCurrentRangeRadioButtonText();
						// The same dialog serves print and PDF. Here the print button shows and
						// the PDF button is hidden; case 2 does the reverse. HIDE_ON_CLOSE hides
						// the dialog instead of disposing it when closed.
						printReports.setTextPrintOrSave(BarracudaLocale.getInstance().getString("settext_print"));
						printReports.getBtnPdf().setVisible(false);
						printReports.getBtnPrint().setVisible(true);
						printReports.setResizable(false);
						printReports.setModal(true);
						printReports.pack();

						printReports.setLocationRelativeTo(null);
						printReports.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
						printReports.showCurrentRangeRadio();
						printReports.setVisible(true);
						visibility = true;
					}

				}

				break;
			// Mirrors case 1 with the save texts and titles, and shows the PDF button instead of
			// the print button.
			case 2: // Export as PDF
				PrintReports printReportsNew = new PrintReports(PeoplePanel.this);
				printReportsNew.refreshUI(GlobalDataChangeMonitor.selectedReportsToPrint, GlobalDataChangeMonitor.selectedDateRangeForPrint);

				opt = ChkData();
				if (opt == 2 || opt == -1) {
				} else {

					Boolean visible = visibility;
					if (visible.equals(false)) {
						printReportsNew.setVisible(false);
						visibility = true;
					} else if (visible.equals(true)) {
						if (GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) {
							printReportsNew.setTitle("save_as_pdf", profilePanel.getPersonNameOnly());
						} else {
							if (profilePanel.getPersonNameOnly().trim().length() > 0) {
								printReportsNew.setTitle("save_as_pdf", profilePanel.getPersonNameOnly());
							} else {
								printReportsNew.setTitle("save_as_pdf_temporary_person");
							}
						}

						if (printReportsNew.getSelectedDateRange().startsWith(BarracudaLocale.getStr("CurrentRange_Check"))) {
							printReportsNew.updateStateDefaultCheckBox(false);
						}

						printReportsNew.updateCurrentRangeRadioButtonText();
						printReportsNew.setTextPrintOrSave(BarracudaLocale.getInstance().getString("settext_save"));
						printReportsNew.getBtnPdf().setVisible(true);
						printReportsNew.getBtnPrint().setVisible(false);
						printReportsNew.setResizable(false);
						printReportsNew.setModal(true);
						printReportsNew.pack();
						printReportsNew.setLocationRelativeTo(null);
						printReportsNew.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
						printReportsNew.showCurrentRangeRadio();
						printReportsNew.setVisible(true);
						visibility = true;
					}
				}
				break;

			case 4: // Simple print Option
				opt = ChkData();
				if (opt == 2 || opt == -1) {
				} else {
					// Simple print is handed to MeterOperationsController; no dialog is built
					// here.
					MeterOperationsController.getInstance().simplePrint(true);
				}

				break;
				
			case 5: // Export as CSV file 
				opt = ChkData();
				if (opt == 2 || opt == -1) {
				} else {
					// The warning dialog is built in both cases. PrintReports is created here only
					// to supply the CSV file location and is disposed at the end of the branch.
					boolean isCSVWarningDialogCheckboxSelected = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
							.isDoNotShowMsgChecked();
					ExportCSV warningExportCSVDialog = new ExportCSV(PeoplePanel.this, isCSVWarningDialogCheckboxSelected);
					PrintReports printReportsToExportToCSV = new PrintReports(PeoplePanel.this);
					
					// When the warning is not suppressed, it is shown modally and the CSV is saved
					// only if agree was selected. When it is suppressed, the file is saved at once
					// and the warning dialog disposed.
					if(!isCSVWarningDialogCheckboxSelected) {
						warningExportCSVDialog.setTitle("save_as_csv", profilePanel.getPersonNameOnly());
						warningExportCSVDialog.setResizable(false);
						warningExportCSVDialog.setModal(true);
						warningExportCSVDialog.pack();
						warningExportCSVDialog.setLocationRelativeTo(null);
						warningExportCSVDialog.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
						warningExportCSVDialog.setVisible(true);
						if(warningExportCSVDialog.isAgreeSelected()) {
						warningExportCSVDialog.saveAsCSV(printReportsToExportToCSV.getCSVFileLoaction());
						}
					}
					else {
						warningExportCSVDialog.saveAsCSV(printReportsToExportToCSV.getCSVFileLoaction());
						warningExportCSVDialog.dispose();
					}
					printReportsToExportToCSV.dispose();
				}
				break;

			default:
				break;
			}
		}
		// Delete runs only after pending changes are saved, reverted or found absent.
		if (e.getSource() instanceof ActionButton) {
			final ActionButton srcNew = (ActionButton) e.getSource();

			int action = Integer.parseInt(srcNew.getActionCommand());
			int opt = 0;
			switch (action) {
			case 3: // Delete Person
				opt = ChkData();
				if (opt == 2 || opt == -1) {
				} else {
					this.profilePanel.deletePerson();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Returns 0 when nothing is pending. It returns 1 when invalid data was reverted successfully,
	 * 2 when it stays invalid, and otherwise the result of performSaveOperations. Example: if the
	 * revert throws a BayersException, the invalid flag is not cleared, the result is 2 and the
	 * caller skips its action.
	 */
	private int ChkData() {
		int returnValue = 0;
		if (GlobalDataChangeMonitor.isChangedDataInValid()) {
			revertInvalidData();
			returnValue = (!GlobalDataChangeMonitor.isChangedDataInValid()) ? 1 : 2;
		} else if (GlobalDataChangeMonitor.isDataChanged()) {
			returnValue = performSaveOperations();
		}
		return returnValue;
	}

	/**
	 * Returns the dialog index (0 yes, 1 no, 2 cancel, -1 closed), except that a failed save after
	 * yes is turned into 2 so callers treat it like cancel.
	 */
	private int performSaveOperations() {
		int opt;
		Object[] options = { BarracudaLocale.getInstance().getString("yes"), BarracudaLocale.getInstance().getString("no"),
				BarracudaLocale.getInstance().getString("cancel") };
		opt = JOptionPane.showOptionDialog(parent, BarracudaUtils.getGUIResourceBundles().getString("Message"),
				BarracudaLocale.getStr("SelectOpt"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		if (opt == 0) {
			option = 0;
			if (!callSave()) {
				opt = 2;
			}
		} else if (opt == 1) {
			option = 1;
			callRevert();
		}
		return opt;
	}

	/**
	 * Only the print button is affected; the other header buttons keep their visibility.
	 */
	public void setAddReadingsVisible(boolean val) {
		this.btnPrintReport.setVisible(val);
	}

	/**
	 * Matches mousePressed for the round buttons, except that clicking the PDF button also puts
	 * the CSV button on its x icon. Hyperlink clicks are routed by their display text.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() instanceof ActionRoundButton) {
			final ActionRoundButton src = (ActionRoundButton) e.getSource();
			int action = Integer.parseInt(src.getActionCommand());
			switch (action) {
			case 1:
				this.btnPrintReport.setIcon(this.printxIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 2:
				this.btnExportData.setIcon(this.exportxIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVxIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 4:
				this.btnSimplePrintReport.setIcon(this.simplePrintxIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				break;
				
			case 5:
				this.btnExportCSVReport.setIcon(this.exportCSVxIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				break;
			default:
				break;
			}
		} else if (e.getSource() instanceof JHyperLinkLabel) {
			final JHyperLinkLabel src = (JHyperLinkLabel) e.getSource();
			PeopleListController peopleListController = PeopleListController.getInstance();
			if (src.getDisplayText().equals("NewProfile")) {
				try {
					// The flag is set before the blank profile form opens on card "2". A
					// BayersException from createProfilePanel is only logged.
					peopleListController.setAddTemporaryDataToRegisterdUser(true);
					createProfilePanel("2", false);
				} catch (BayersException e1) {
					LOG.debug(e1.getMessage());
				}
			} else if (src.getDisplayText().equals("AssociatePerson")) {
				// The flag stays set while the associate dialog is shown and is cleared once
				// setVisible returns.
				peopleListController.setAddTemporaryDataToRegisterdUser(true);
				final DialogAssociateMeter asmtr = new DialogAssociateMeter((LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), false);
				asmtr.setVisible(true);
				peopleListController.setAddTemporaryDataToRegisterdUser(false);
			}
		}

	}

	/**
	 * The hovered button shows its "off" icon and the other three go back to "on".
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		if (e.getSource() instanceof ActionRoundButton) {
			final ActionRoundButton src = (ActionRoundButton) e.getSource();
			int action = Integer.parseInt(src.getActionCommand());
			switch (action) {
			case 1:
				this.btnPrintReport.setIcon(this.printOffIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 2:
				this.btnExportData.setIcon(this.exportOffIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 4:
				this.btnSimplePrintReport.setIcon(this.simplePrintOffIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				break;
			case 5:
				this.btnExportCSVReport.setIcon(this.exportCSVOffIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				break;
				
			default:
				break;
			}
		}
	}

	/**
	 * Whichever round button the pointer leaves, all four return to their "on" icon.
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		if (e.getSource() instanceof ActionRoundButton) {
			final ActionRoundButton src = (ActionRoundButton) e.getSource();
			int action = Integer.parseInt(src.getActionCommand());
			switch (action) {
			case 1:
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 2:
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 4:
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 5:
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
				
			default:
				break;
			}
		}

	}

	/**
	 * The pressed button shows its "x" icon and the other three their "on" icon.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		if (e.getSource() instanceof ActionRoundButton) {
			final ActionRoundButton src = (ActionRoundButton) e.getSource();
			int action = Integer.parseInt(src.getActionCommand());
			switch (action) {
			case 1:
				this.btnPrintReport.setIcon(this.printxIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				break;
			case 2:
				this.btnExportData.setIcon(this.exportxIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				break;
			case 4:
				this.btnSimplePrintReport.setIcon(this.simplePrintxIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnExportCSVReport.setIcon(this.exportCSVOnIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				break;
			case 5:
				this.btnExportCSVReport.setIcon(this.exportCSVxIcon);
				this.btnSimplePrintReport.setIcon(this.simplePrintOnIcon);
				this.btnExportData.setIcon(this.exportOnIcon);
				this.btnPrintReport.setIcon(this.printOnIcon);
				break;
			
			default:
				break;
			}
		}

	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}

	/**
	 * Loads a person into the profile form and the person-level glucose and time period models,
	 * then refreshes the settings UI, buttons, title and temporary-user row. The argument must be
	 * a PatientInformationDataObject, because it is cast without a check.
	 */
	public void setProfileValues(UserInterfaceData userInterfaceData) {
		// Caches the global settings in the fields used by the global branches below and by
		// actionPerformed.
		this.globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		this.globalSettings = this.globalPropertyCache.getGlobalSettings();

		this.profilePanel.refreshPanel();
		this.profilePanel.setValuesToTheForm(userInterfaceData);
		int isGlbBG = ((PatientInformationDataObject) userInterfaceData).getIsGlobalBG();
		int isGlbTP = ((PatientInformationDataObject) userInterfaceData).getIsGlobalTP();
		int isGlobalBG = 0;
		
		// Only the value 1 counts as global. For example 0 or 2 both give 0 here, while the raw
		// value is what gets stored by setStrIsGlobalBG.
		if (isGlbBG == 1) {
			isGlobalBG = 1;
		}

		int isGlobalTP = 0;
		if (isGlbTP == 1) {
			isGlobalTP = 1;
		}

		PersonData loggedInUserData = null;
		// A null result is handled like a temporary person in the branches below.
		loggedInUserData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		// In non-Apollo mode, the application-wide blood units are switched to the loaded person's
		// units.
		if (!this.isApollo && loggedInUserData != null) {
			// Setting the bloodunit in global setting.
			GlobalSettingsPropertiesUtility.setApplicationBloodUnits(loggedInUserData.getUserBloodGlucoseSettings().getStrBloodUnits(), false);
			LOG.info("Blood Units in global settings panel is " + loggedInUserData.getUserBloodGlucoseSettings().getStrBloodUnits());
		}

		// Temporary or missing person: units come from the global settings, or "mg/dL" when they
		// are null, with an empty reference method and limits of 120 low and 300 high.
		if (loggedInUserData == null || loggedInUserData.isTemporaryUser()) {
			GlucoseRangesModel glucoseRangesModel = getInstanceOfUserGlucoseRangesModel();
			String bloodUnit = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getBloodUnits();
			final int DEFAULT_THUMBLE_MINI_VALUE = 120;
			final int DEFAULT_THUMBLE_MAX_VALUE = 300;
			if (bloodUnit != null) {
				glucoseRangesModel.setBloodUnits(bloodUnit);
			} else {
				glucoseRangesModel.setBloodUnits("mg/dL");
			}
			glucoseRangesModel.setReferenceMethod("");
			glucoseRangesModel.setLowLevel(DEFAULT_THUMBLE_MINI_VALUE);
			glucoseRangesModel.setHighLevel(DEFAULT_THUMBLE_MAX_VALUE);
		} else {
			GlucoseRangesModel glucoseRangesModel = getInstanceOfUserGlucoseRangesModel();

			// Global ranges or Apollo mode take units, method and limits from the global settings.
			// Limits are set only when non-null, and a non-numeric value throws
			// NumberFormatException.
			if (isGlobalBG == 1 || this.isApollo) {
				glucoseRangesModel.setBloodUnits(this.globalSettings.getBloodUnits());
				glucoseRangesModel.setReferenceMethod(this.globalSettings.getReferenceMethod());

				if (this.globalSettings.getHigh() != null) {
					glucoseRangesModel.setHighLevel(Integer.parseInt(this.globalSettings.getHigh()));
				}
				if (this.globalSettings.getLow() != null) {
					glucoseRangesModel.setLowLevel(Integer.parseInt(this.globalSettings.getLow()));
				}
			} else {
				// Otherwise the person's own stored glucose settings are used.
				PersonalGlucoseRangeDataObject bgData = loggedInUserData.getUserBloodGlucoseSettings();
				glucoseRangesModel.setBloodUnits(bgData.getStrBloodUnits());
				glucoseRangesModel.setReferenceMethod(bgData.getStrReferenceMethod());
				glucoseRangesModel.setHighLevel(bgData.getHigh());
				glucoseRangesModel.setLowLevel(bgData.getLow());
			}
		}

		// The glucose UI is rebuilt only after the model has been filled, so it shows the values
		// just set.
		this.pnlSettingsCard.getGlucoseRanges().initializeGlucoseRangesUI();
		this.pnlSettingsCard.getGlucoseRanges().refreshUI();
		this.pnlSettingsCard.getGlucoseRanges().refreshThumbMap();

		PersonalTimePeriodSettingsDataObject timePeriodData = null;

		// Temporary or missing person: 3 time periods, with defaults prepared for every count from
		// 2 to 5. A count n maps to n-1 boundary times and n labels. For example, 4 periods split
		// at 06:00, 12:00 and 18:00 into Earlyam, Morning, Afternoon and Evening.
		if (loggedInUserData == null || loggedInUserData.isTemporaryUser()) {
			TimePeriodRangesModel tpmodel = getInstanceOfUserTimePeriodRangesModel();

			final int MOURING = 3;
			tpmodel.setNumberOfTimePeriods(MOURING);
			Map<Integer, Vector<String>> timeperiodsRanges = new HashMap<>();
			Vector<String> timerangesApollo2 = new Vector<>();
			timerangesApollo2.add("12:00:00");
			timeperiodsRanges.put(2, timerangesApollo2);
			Vector<String> timerangesApollo3 = new Vector<>();
			timerangesApollo3.add("08:00:00");
			timerangesApollo3.add("16:00:00");
			timeperiodsRanges.put(3, timerangesApollo3);
			Vector<String> timerangesApollo4 = new Vector<>();
			timerangesApollo4.add("06:00:00");
			timerangesApollo4.add("12:00:00");
			timerangesApollo4.add("18:00:00");
			timeperiodsRanges.put(4, timerangesApollo4);
			Vector<String> timerangesApollo5 = new Vector<>();
			timerangesApollo5.add("05:30:00");
			timerangesApollo5.add("10:00:00");
			timerangesApollo5.add("14:30:00");
			timerangesApollo5.add("19:30:00");
			timeperiodsRanges.put(5, timerangesApollo5);
			tpmodel.setTimePeriods(timeperiodsRanges);

			// Label texts come from the GUI resource bundle, so they follow the bundle's locale.
			Map<Integer, Vector<String>> timeperiodsLabels = new HashMap<>();
			Vector<String> timelabelsApollo2 = new Vector<>();
			timelabelsApollo2.add(BarracudaUtils.getGUIResourceBundles().getString("AM"));
			timelabelsApollo2.add(BarracudaUtils.getGUIResourceBundles().getString("PM"));
			timeperiodsLabels.put(2, timelabelsApollo2);
			Vector<String> timelabelsApollo3 = new Vector<>();
			timelabelsApollo3.add(BarracudaUtils.getGUIResourceBundles().getString("Morning"));
			timelabelsApollo3.add(BarracudaUtils.getGUIResourceBundles().getString("Midday"));
			timelabelsApollo3.add(BarracudaUtils.getGUIResourceBundles().getString("Evening"));
			timeperiodsLabels.put(3, timelabelsApollo3);
			Vector<String> timelabelsApollo4 = new Vector<>();
			timelabelsApollo4.add(BarracudaUtils.getGUIResourceBundles().getString("Earlyam"));
			timelabelsApollo4.add(BarracudaUtils.getGUIResourceBundles().getString("Morning"));
			timelabelsApollo4.add(BarracudaUtils.getGUIResourceBundles().getString("Afternoon"));
			timelabelsApollo4.add(BarracudaUtils.getGUIResourceBundles().getString("Evening"));
			timeperiodsLabels.put(4, timelabelsApollo4);
			Vector<String> timelabelsApollo5 = new Vector<>();
			timelabelsApollo5.add(BarracudaUtils.getGUIResourceBundles().getString("Earlyam"));
			timelabelsApollo5.add(BarracudaUtils.getGUIResourceBundles().getString("Morning"));
			timelabelsApollo5.add(BarracudaUtils.getGUIResourceBundles().getString("Midday"));
			timelabelsApollo5.add(BarracudaUtils.getGUIResourceBundles().getString("Evening"));
			timelabelsApollo5.add(BarracudaUtils.getGUIResourceBundles().getString("Night"));
			timeperiodsLabels.put(5, timelabelsApollo5);

			tpmodel.setTimePeriodsLabel(timeperiodsLabels);
		} else {
			TimePeriodRangesModel tpmodel = getInstanceOfUserTimePeriodRangesModel();

			// Global periods or Apollo mode read the count, ranges and labels from the global
			// settings. A null or non-numeric count throws NumberFormatException.
			if (isGlobalTP == 1 || this.isApollo) {
				String numbOfTP = this.globalSettings.getNumberOfTimePeriods();
				tpmodel.setNumberOfTimePeriods(Integer.parseInt(numbOfTP));

				String timeRange = this.globalSettings.getTimeRange();
				String label = this.globalSettings.getLabel();
				// Values stored with slashes are rewritten to use TIMEPERIOD_DELIMITER before
				// tokenizing, so a slash-separated list of two times still yields two tokens.
				if (!timeRange.contains(TIMEPERIOD_DELIMITER)) {
					timeRange = timeRange.replaceAll("/", TIMEPERIOD_DELIMITER);
				}
				if (!label.contains(TIMEPERIOD_DELIMITER)) {
					label = label.replaceAll("/", TIMEPERIOD_DELIMITER);
				}

				Vector<String> rangeTokens = new Vector<>();
				Vector<String> labelTokens = new Vector<>();
				// StringTokenizer skips empty tokens, so doubled delimiters do not create blank
				// ranges or labels.
				StringTokenizer rangesTokenizer = new StringTokenizer(timeRange, TIMEPERIOD_DELIMITER);
				StringTokenizer labelsTokenizer = new StringTokenizer(label, TIMEPERIOD_DELIMITER);

				while (rangesTokenizer.hasMoreElements()) {
					rangeTokens.add(rangesTokenizer.nextToken());
				}
				while (labelsTokenizer.hasMoreElements()) {
					labelTokens.add(labelsTokenizer.nextToken());
				}

				// Only the map entry for the current count is replaced, inside the model's own
				// maps. Entries for other counts keep whatever they held before.
				tpmodel.getTimePeriods().put(new Integer(numbOfTP), rangeTokens);
				tpmodel.getTimePeriodsLabel().put(new Integer(numbOfTP), labelTokens);
			} else {
				// The person's own stored periods go through the same delimiter handling and
				// tokenizing.
				timePeriodData = loggedInUserData.getTimePeriodSettings();
				int numbOfTP = timePeriodData.getNumberOfPeriods();

				tpmodel.setNumberOfTimePeriods(numbOfTP);

				String timeRange = timePeriodData.getStrTimePeriodRanges();
				String label = timePeriodData.getStrTimePeriodLabel();
				if (!timeRange.contains(TIMEPERIOD_DELIMITER)) {
					timeRange = timeRange.replaceAll("/", TIMEPERIOD_DELIMITER);
				}
				if (!label.contains(TIMEPERIOD_DELIMITER)) {
					label = label.replaceAll("/", TIMEPERIOD_DELIMITER);
				}

				Vector<String> rangeTokens = new Vector<>();
				Vector<String> labelTokens = new Vector<>();

				StringTokenizer rangesTokenizer = new StringTokenizer(timeRange, TIMEPERIOD_DELIMITER);
				StringTokenizer labelsTokenizer = new StringTokenizer(label, TIMEPERIOD_DELIMITER);

				while (rangesTokenizer.hasMoreElements()) {
					rangeTokens.add(rangesTokenizer.nextToken());
				}
				while (labelsTokenizer.hasMoreElements()) {
					labelTokens.add(labelsTokenizer.nextToken());
				}
				tpmodel.getTimePeriods().put(new Integer(numbOfTP), rangeTokens);
				tpmodel.getTimePeriodsLabel().put(new Integer(numbOfTP), labelTokens);
			}

		}

		// Cleared after loading, so a freshly loaded person does not count as pending edits for
		// ChkData or callDialog.
		GlobalDataChangeMonitor.setDataChanged(false);
		TimePeriodRangeController.getInstance().getTimePeriodRangesUI().refreshUI();

		// Delete stays disabled while MeterOperationsController.delete is set, and for a missing
		// or temporary person.
		if (MeterOperationsController.delete || loggedInUserData == null || loggedInUserData.isTemporaryUser()) {
			this.btnDeletePerson.setEnabled(false);
		} else {
			this.btnDeletePerson.setEnabled(true);

		}
		// All four report buttons are enabled once a person is loaded, in both modes.
		this.btnPrintReport.setEnabled(true);
		this.btnExportData.setEnabled(true);
		this.btnExportCSVReport.setEnabled(true);
		this.btnSimplePrintReport.setEnabled(true);
		// Index 1 selects the edit-profile description.
		setPeopleTitle(1);

		setPersonGUID(userInterfaceData);
		setStrIsGlobalBG(String.valueOf(isGlbBG));
		setStrIsGlobalTP(String.valueOf(isGlbTP));

		// Clears the report sub tab's stored date range dialog, if that panel is registered.
		ReportSubTabPanel reportGraphPanel = (ReportSubTabPanel) ReferenceGlobal.get(GlobalRefType.REPORT_SUBTAB);
		if (reportGraphPanel != null) {
			reportGraphPanel.dateRangeDailog = null;

		}

		// In non-Apollo mode, the associate link and its "Or" show only when the registered people
		// list is non-empty. The whole row is visible only for a temporary person.
		if (!this.isApollo) {
			if (loggedInUserData != null && loggedInUserData.isTemporaryUser()) {
				ArrayList<PersonData> peopleData = (ArrayList) RegisteredUserCacheManagerImpl.getInstance().getAllPeopleList();
				if (peopleData == null || peopleData.isEmpty()) {
					lblLinkAssociate.setVisible(false);
					lblOr.setVisible(false);
				} else {
					lblLinkAssociate.setVisible(true);
					lblOr.setVisible(true);
				}
			}
			tempUserDescPanel.setVisible(loggedInUserData != null && loggedInUserData.isTemporaryUser() ? true : false);
		}

	}

	/**
	 * The argument must be a PatientInformationDataObject, because it is cast without a check.
	 */
	public void setPersonGUID(UserInterfaceData userInterfaceData) {
		this.strPersonGUID = ((PatientInformationDataObject) userInterfaceData).getStrPersonGUID();
	}

	public void setPersonGUID(String guid) {
		this.strPersonGUID = guid;
	}

	public String getPersonGUID() {
		return this.strPersonGUID;
	}

	/**
	 * Reads the registry entry set by createReportCardPanel, not the field.
	 */
	public ReportCardPanel getReportCardPanel() {
		return (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
	}

	/**
	 * Resets the profile form for a new entry. In non-Apollo mode the report buttons are disabled,
	 * delete is disabled in both modes, and the mouse listeners are re-attached, which pairs with
	 * disableMouse.
	 */
	public void refreshProfilePanel() {
		this.profilePanel.refreshPanel();
		this.profilePanel.disableRevertButton();
		if (!this.isApollo) {
			this.btnPrintReport.setEnabled(false);
			this.btnExportData.setEnabled(false);
			this.btnExportCSVReport.setEnabled(false);
			this.btnSimplePrintReport.setEnabled(false);
		}
		this.btnDeletePerson.setEnabled(false);
		this.btnPrintReport.addMouseListener(this);
		this.btnExportData.addMouseListener(this);
		this.btnExportCSVReport.addMouseListener(this);
		this.btnSimplePrintReport.addMouseListener(this);
		setPeopleTitle(1);
	}

	/**
	 * Disable Mouse listener for PeoplePanel buttons.
	 */
	public void disableMouse() {
		// Without these listeners the round buttons keep their current icon on hover and press.
		// refreshProfilePanel adds them back.
		this.btnPrintReport.removeMouseListener(this);
		this.btnExportData.removeMouseListener(this);
		this.btnExportCSVReport.removeMouseListener(this);
		this.btnSimplePrintReport.removeMouseListener(this);
	}

	/**
	 * Returns the registered instance, which callRevert and createProfilePanel use and which need
	 * not be this object.
	 */
	public PeoplePanel getPeoplePanel() {
		return (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
	}

	/**
	 * Reverts the glucose screen when its marker is set, otherwise the time period screen. It then
	 * clears the invalid flag. A BayersException from the time period revert skips that clearing,
	 * so the data stays invalid; one from the glucose revert is caught inside and the flag is
	 * still cleared.
	 */
	private void revertInvalidData() {
		try {
			if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR")) {
				try {
					GlucoseRangeController.getInstance().getGlucoseRangesUI().revertGlucoseRangeUIData();
					GlobalDataChangeMonitor.setDataChanged(false);
					SetDataSave.screenBloodsugar = "0";
				} catch (BayersException e) {
					LOG.debug(e.getMessage());
				}
			} else {
				TimePeriodRangeController.getInstance().getTimePeriodRangesUI().revertTimePeriodRangesSettings();
				SetDataSave.ScreenProfile = "0";
			}
			GlobalDataChangeMonitor.setChangedDataInvalid(false);
		} catch (BayersException e) {
			LOG.debug(e.getMessage());
		}

	}

	/**
	 * Runs after the guarded setSelectedIndex has allowed the change. The Settings tab (index 2)
	 * rebuilds both settings UIs. The changed flag is cleared and the description follows the new
	 * index.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		JTabbedPane tabSource = (JTabbedPane) e.getSource();
		if (tabSource.getSelectedIndex() == 2) {
			this.pnlSettingsCard.getGlucoseRanges().initializeGlucoseRangesUI();
			this.pnlSettingsCard.getTimePeriods().initializeTimePeriodRangesUI();
		}

		GlobalDataChangeMonitor.setDataChanged(false);
		setPeopleTitle(tabSource.getSelectedIndex());
	}

	/**
	 * Reverts only the first screen whose marker is set, checked in the order profile, glucose,
	 * time period, meter settings. It clears that marker, and clears the changed flag in every
	 * case.
	 */
	public void callRevert() {
		if (SetDataSave.ScreenProfile.equals("PROFILEPANEL")) {
			if (this.isApollo) {
				getPeoplePanel().getProfilePanel().setValuesToTheFormForApollo();
			} else {
				getPeoplePanel().getProfilePanel().setValuesToTheForm(
						ProfilePanelController.getInstance().getPatientInfo(getProfilePanel().getProfile()));
			}
			getPeoplePanel().getProfilePanel().updateButtonstatus(false);
			SetDataSave.ScreenProfile = "0";
		} else if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR")) {
			GlucoseRangeController.getInstance().getGlucoseRangesUI().callCancel();
			SetDataSave.screenBloodsugar = "0";
		} else if (SetDataSave.ScreenProfile.equals("TIMEPERIOD")) {
			try {
				TimePeriodRangeController.getInstance().getTimePeriodRangesUI().revertTimePeriodRangesSettings();
				TimePeriodRangeController.getInstance().getTimePeriodRangesUI().updateButtonState(false);
				SetDataSave.ScreenProfile = "0";
			} catch (BayersException e) {
				LOG.debug(e.getMessage());
			}
		} else if (SetDataSave.screenMetersettings.equals("METERSETTINGS")) {
			((MeterInformationPanel) ReferenceGlobal.get(GlobalRefType.METER_INFO_PANEL)).performCancelOperation();
			GlobalDataChangeMonitor.setDataChanged(false);
			SetDataSave.screenMetersettings = "0";
		}

		GlobalDataChangeMonitor.setDataChanged(false);
	}

	/**
	 * Saves only the first screen whose marker is set, checked in the order profile, time period,
	 * glucose, meter settings. It returns false when profile validation fails, the profile is a
	 * duplicate, or the meter save fails; those paths leave the changed flag and marker as they
	 * were.
	 */
	public boolean callSave() {
		if (SetDataSave.ScreenProfile.equals("PROFILEPANEL")) {
			ProfilePanelController.getInstance().getProfilePanel().callSave();
			if (!ProfilePanelController.getInstance().isValidateSuccess()) {
				return false;
			} else if (ProfilePanelController.getInstance().isDuplicateRecord()) {
				return false;
			} else {
				ProfilePanelController.getInstance().getProfilePanel().btnSave.setEnabled(false);
				ProfilePanelController.getInstance().getProfilePanel().btnCancel.setEnabled(false);
			}
		} else if (SetDataSave.ScreenProfile.equals("TIMEPERIOD")) {
			final TimePeriodRangeController tpr = TimePeriodRangeController.getInstance();
			TimePeriodRangeController.getInstance().getTimePeriodRangesUI().callSave();
			SetDataSave.ScreenProfile = "0";
			tpr.getTimePeriodRangesUI().updateButtonState(false);
		} else if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR")) {
				GlucoseRangeController.getInstance().getGlucoseRangesUI().callSave();
				GlobalDataChangeMonitor.setDataChanged(false);
				SetDataSave.screenBloodsugar = "0";
		} else if (SetDataSave.screenMetersettings.equals("METERSETTINGS")) {
			if (!((MeterInformationPanel) ReferenceGlobal.get(GlobalRefType.METER_INFO_PANEL)).performSaveChanges()) {
				return false;
			} else {
				SetDataSave.screenMetersettings = "0";
			}
		} 
		GlobalDataChangeMonitor.setDataChanged(false);
		((SettingsCardPanel) ReferenceGlobal.get(GlobalRefType.SETTINGS_CARD)).enableActionButtons(GlobalDataChangeMonitor.isDataChanged());
		return true;
	}

	/**
	 * The title shows the formatted name (text) and date (tooltip), or two empty strings in Apollo
	 * mode at startup. A new person in non-Apollo mode gets an HTML heading instead, with no
	 * tooltip. Indices 0 to 3 pick the description key; any other index keeps the current text.
	 */
	public void setPeopleTitle(int title) {
		final String[] array = (isApollo && getIsStartUp()) ? new String[] { "", "" } : profilePanel.getFormatedPersonNameAndDate();
		this.title.setTextString(array[0]);
		this.title.setToolTipString(array[1]);
		String name = "";
		if (profilePanel.isNewUser() && !isApollo) {
			name = BarracudaLocale.getStr("PeopleNewPerson");
			StringBuilder nameBuilder = new StringBuilder();
			nameBuilder.append("<html>");
			nameBuilder.append("<b><font face=\'arial\' size=\'6\'>");
			nameBuilder.append("&nbsp;&nbsp;");
			nameBuilder.append(name);
			nameBuilder.append("</font></b></html>");
			this.title.setText((nameBuilder.toString()));
			this.title.setToolTipText(null);
		}

		this.desc.setFont(SETFONT13);
		this.desc.setForeground(Color.GRAY);
		switch (title) {
		case 0:
			this.desc.setText("spaceReportview");
			break;
		case 1:
			this.desc.setText("spaceEditprofile");
			break;
		case 2:
			this.desc.setText("spacePersettings");
			break;
		case 3:
			this.desc.setText("mtrdetails");
			break;
		default:
			break;
		}
		this.repaint();
	}

	/**
	 * Unlike setPeopleTitle, this always uses the profile's formatted name and date, with no
	 * startup or new-person cases.
	 */
	public void updateTitle() {
		String[] name = this.profilePanel.getFormatedPersonNameAndDate();
		title.setText(name[0]);
		title.setToolTipText(name[1]);
	}

	public ProfilePanel getProfilePanel() {
		return this.profilePanel;
	}

	/**
	 * The date is formatted with the full-date format and inserted into the localized
	 * PeopleCreated pattern before being sent to the status bar.
	 */
	public void changeStatusBar(Date createdDate) {

		String statusBarStr = "";
		String formatDate = LDates.getFullDate().format(createdDate);
		statusBarStr = MessageFormat.format(BarracudaUtils.getGUIResourceBundles().getString("PeopleCreated"), formatDate);

		StatusBarEvent.notifyShowMessage(this, statusBarStr);

	}

	public String getStrIsGlobalBG() {
		return strIsGlobalBG;
	}

	public void setStrIsGlobalBG(String strIsGlobalBG) {
		this.strIsGlobalBG = strIsGlobalBG;
	}

	public String getStrIsGlobalTP() {
		return strIsGlobalTP;
	}

	public void setStrIsGlobalTP(String strIsGlobalTP) {
		this.strIsGlobalTP = strIsGlobalTP;
	}

	public SettingsCardPanel getSettingsCardPanel() {
		return this.pnlSettingsCard;
	}
	
	public PrintReports getPrintReports() {
		return null;
	}

	/**
	 * Selects a tab of this panel and enables or disables its tabs.
	 *
	 * @param selectedTabId index of the tab to select
	 * @param enableTabs enabled state per tab index
	 */
	public void changeTabStatus(int selectedTabId, boolean[] enableTabs) {
		// The selection goes through the guarded setSelectedIndex. Entry i of enableTabs sets tab
		// i, so an array longer than the tab count throws IndexOutOfBoundsException.
		tabMain.setSelectedIndex(selectedTabId);
			for (int i = 0; i < enableTabs.length; i++) {
				tabMain.setEnabledAt(i, enableTabs[i]);
			}
	}

	public ActionButton getDelButton() {
		return this.btnDeletePerson;
	}

	/**
	 * Observers are notified in registration order by changeTabState and displayCard.
	 */
	@Override
	public void register(final com.jalnenor.barracuda.gui.components.Observer o) {
		observersList.addElement(o);
	}

	@Override
	public void unRegister(final com.jalnenor.barracuda.gui.components.Observer o) {
		
	}

	/**
	 * Locale changes update the title in Apollo mode and the temporary-row fonts otherwise. A
	 * notification from m_observable greys the tabs and hides (Apollo) or disables the delete
	 * button.
	 */
	@Override
	public void update(java.util.Observable o, Object arg) {
		if (arg instanceof Locale) {
			if (this.isApollo) {
				updateTitle();
			} else {
				tempUserTitleFontSize();
			}
		}
		
		if (o == this.m_observable) {
			// Each call selects its tab through the guard and disables the others without
			// re-enabling the selected one; index 1 is handled first, then index 2.
			this.showTabGreyRemaining(1, true);
			this.showTabGreyRemaining(2, true);
			if(this.isApollo){
				this.btnDeletePerson.setVisible(false);
			} else {
				this.btnDeletePerson.setEnabled(false);
			}
			
		}
	}

	/**
	 * This panel's own tab state is not changed here; only the registered observers receive the
	 * call.
	 */
	@Override
	public void changeTabState(int selectedTabId, boolean[] enableTabs) {
		for (int i = 0; i < observersList.size(); i++) {
			observersList.elementAt(i).changeTabState(selectedTabId, enableTabs);
		}
		
	}

	/**
	 * Forwards the card key to every registered observer.
	 */
	@Override
	public void displayCard(String key) {
		for(int i = 0; i < observersList.size(); i++) {
			observersList.get(i).showCard(key);
		}
		
	}

	/**
	 * Opens a blank profile form. It refreshes the registered people panel, clears its GUID, shows
	 * card "2" and enables only tab 1 through the observers. disableMouse then removes the
	 * listeners that refreshProfilePanel just re-added. Any exception is logged and swallowed.
	 */
	@Override
	public void createProfilePanel(String key, boolean updateDeviceStatus) throws BayersException {
		try {
			final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
			peoplePanel.refreshProfilePanel();
			peoplePanel.setPersonGUID("");
			boolean[] tabState= {false, true, false, false};
			displayCard("2");
			changeTabState(1, tabState);
			peoplePanel.disableMouse();
			peoplePanel.setVisibleTempDescPanel(false);
			requestFocusForFirstName();
		} catch (Exception e) {
			LOG.debug(e.getMessage());
		}
		
	}

	/**
	 * Creates the report card only once, but registers it and inserts a Reports tab at index 0 on
	 * every call. Its UI is refreshed only after startup has ended.
	 */
	@Override
	public ReportCardPanel createReportCardPanel() throws BayersException {
		if(reportCardPanel == null) {
			reportCardPanel = new ReportCardPanel(this);
		}
		ReferenceGlobal.put(GlobalRefType.REPORT_CARD, reportCardPanel);
		final ImageIcon icon = GUIUtils.loadImage("tab_reports_on");
		tabMain.insertTab("Reports", icon, reportCardPanel, "Reports", 0);
		if(!getIsStartUp()) {
			reportCardPanel.refreshUI(true);
		}
		return reportCardPanel;
	}

	/**
	 * These are the event codes that handleMeterStateChange switches on.
	 */
	@Override
	public short[] getActiveEvents() {
		return new short[] {10, 3, 4, 5};
	}

	/**
	 * In Apollo mode, and when the meter's device type matches the APOLLO meter type name, status
	 * texts are prefixed with the abarrFooter text. In the other case, codes 4 and 5 clear the
	 * meter status to an empty string.
	 */
	@Override
	public void handleMeterStateChange(MeterEvent event) {
		final MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		switch (event.getMeterEvent()) {
		case 3:
			if (this.isApollo && meterInfo.getDeviceType().equalsIgnoreCase(MeterType.APOLLO.toString())) {
				StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter") + " " + BarracudaLocale.getStr("mtrfound") );
			} else {
				StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("mtrfound") );
			}
			break;
		case 4:
		case 5:
			if (this.isApollo && meterInfo.getDeviceType().equalsIgnoreCase(MeterType.APOLLO.toString())) {
				StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter"));
			} else {
				StatusBarEvent.notifyMeterState(this, "");
			}
			break;
		case 10:
			// When isApollo is false, short-circuiting means meterInfo is never dereferenced in
			// this condition.
			if (this.isApollo && (meterInfo != null) && meterInfo.getDeviceType().equalsIgnoreCase(MeterType.APOLLO.toString())) {
				StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter") + " " + BarracudaLocale.getStr("mtrdetect"));
			} else {
				StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("mtrdetect"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isNewThread() {
		return true;
	}
	
	/**
	 * Sets the whole panel tree's background on the worker thread and produces no result.
	 */
	private class SwingWorkerDoInBackground extends SwingWorker<Void, Void> {
		@Override
		protected Void doInBackground() throws Exception {
			GUIUtils.setComponentBackGround(PeoplePanel.this, Color.WHITE);
			return null;
		}
	}
	
	/**
	 * Delegates to the profile panel, which createProfilePanel relies on after opening a blank
	 * form.
	 */
	public void requestFocusForFirstName() {
		profilePanel.requestFocusForFirstName();
	}

	public boolean getIsStartUp() {
		return isStartUp;
	}

	/**
	 * Passing false ends the startup behaviour in setPeopleTitle and createReportCardPanel.
	 */
	public void setStartUp(boolean isStartUp) {
		this.isStartUp = isStartUp;
	}
	
}
