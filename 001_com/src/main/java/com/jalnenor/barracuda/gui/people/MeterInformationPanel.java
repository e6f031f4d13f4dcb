/*
 * Displays the connected meter's identity and settings in a Swing panel, and writes edited
 * settings back to the meter. The constructor builds every control once. Each time a model is
 * shown, displayMeterSettings rebuilds the settings rows and the glucose slider area from the
 * model's meter type, and snapshots the model into originalModel. Edits reach the model through
 * RadioButtonGroup bindings, button listeners and the slider model. The Observer and
 * PropertyChangeListener callbacks then mark GlobalDataChangeMonitor and
 * SetDataSave.screenMetersettings, or enable Save and Revert. Save runs performSaveChanges, which
 * checks the chosen date and lets saveChangesToMeter turn model and slider values into a key/value
 * map for MeterOperationsController.setMeterFeatures; Revert restores originalModel and redraws.
 * displayMeterSettings must run before any save, revert or slider action, because model stays null
 * until then.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.MiddleFieldConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraintsNoFill;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.DeviceGuiHelper;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.DeviceDataConstants;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.components.StatusBarEvent;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogCalendar;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogTimeEntry;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.gui.userscreen.DialogAssociateMeter;
import com.jalnenor.barracuda.gui.userscreen.DialogSynchronizeSettingsFromMeter;
import com.jalnenor.barracuda.help.HelpListener;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LEditorPane;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.model.HyperHypoRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;
import com.jalnenor.bmi.hardware.MeterInfoType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Panel showing and editing the settings of the connected meter.
 *
 * Panel showing the meter information column and the action buttons.
 *
 * Swing panel showing a meter's settings as radio-button rows. Which rows appear and which can be
 * edited depends on the meter type in the model, and rows are laid out in the order they are
 * added.
 *
 * Meter settings panel: builds date, time and buzzer controls per meter type, enables Save/Revert
 * on model changes, and routes button clicks to save, revert, meter date sync, reassign or slider
 * views.
 *
 * Panel for viewing and editing meter settings; it listens for property changes, actions and
 * observable updates, and pushes the chosen settings to the connected meter.
 */
@SuppressWarnings("unchecked")
public class MeterInformationPanel extends LPanel implements IGUIBarracudaConstants,
		IBarracudaConstants, PropertyChangeListener, ActionListener, Observer {

	private static final long serialVersionUID = 6459196536465896952L;

	/**
	 * Colour pushed by setComponentForeGround onto every label, text field and radio button in a
	 * container tree. The constructor, intialize and each rebuild of the settings rows call it, so
	 * components added later get it too.
	 */
	private final Color foregroundColor = new Color(11, 59, 144);

	/** for logging. */
	private static final Logger LOG = Logger.getLogger(MeterInformationPanel.class);

	/** The Meter Information UI model. */
	private MeterInformationModel model;
	/**
	 * Snapshot of the model, taken by clone in displayMeterSettings and after each successful
	 * save. performCancelOperation installs it as the model and clones it again, so model and
	 * snapshot are never one shared object.
	 */
	private MeterInformationModel originalModel;

	/**
	 * View keys in tab order for the default set. Each entry is also a key of rb and an action
	 * command handled in actionPerformed.
	 */
	static final String[] strings = { "multiSliderViewAll",
		"multiSliderTarget", "BeforeMeal", "AfterMeal", "multiSliderHyperHypo" };

	/**
	 * Same five slots, with "fasting" in place of "multiSliderTarget".
	 */
	static final String[] stringsForApolloEvolution = { "multiSliderViewAll",
		"fasting", "BeforeMeal", "AfterMeal", "multiSliderHyperHypo" };

	// Global Panels
	JSeparator separator1;

	LPanel pnlMeterInfo;

	/**
	 * Gets the meter icon and status heading only when isApollo is false; it always gets a strut
	 * and pnlMeterStatusLblsBtn. createMeterInfoLabelPanel places it beside the label grid only
	 * when isApollo is true.
	 */
	LPanel pnlMeterStatus;

	LPanel pnlMeterStatusLblsBtn;

	LPanel panelPostMealtestAlarm1;

	LPanel panelPostMealtestAlarm2;

	// Labels & their value labels
	JLabel lblMeterIcon;

	JLabel lblName;

	JLabel lblSNo;

	JLabel lblDate;

	JLabel lblTime;

	JLabel lblLastDwnd;

	JLabel lblNameValue;

	JLabel lblSNoValue;

	JLabel lblDateValue;

	JLabel lblTimeValue;

	JLabel lblLastDwndValue;

	/** LLabel for displaying the meter sync message. */
	JLabel lblWarning;

	JSeparator separator2;

	/** Warning panel.*/
	LPanel pnlWarning;

	JSeparator separator3;

	/**
	 * Grid of settings rows. displayMeterSettings empties it and the type-specific helpers refill
	 * it, so its contents match the last model shown.
	 */
	LPanel panelRdBtns;

	// Buttons
	/** Revert Button. */
	ActionButton btnRevert;

	/** Save Button. */
	ActionButton btnSave;

	ActionButton btnAssignMeter;

	ActionButton btnChngMetDate;

	// Image locations
	URL urlMeter;

	URL urlWarning;

	// Images
	ImageIcon iconMeter;

	ImageIcon iconWarning;

	// Heading labels inside the panels
	/**
	 * meter status.
	 */
	JLabel lblCurrentStatus;

	JLabel lblMeterSettings;

	// Radio Buttons required for the GUI
	LRadioButton rbnDateFormat1, rbnDateFormat2, rbnDateFormat11, rbnDateFormat22,breezeDateFormat,
			rbnTimeFormat1, rbnTimeFormat2, rbnSoundBuzzer1, rbnSoundBuzzer2, rbnMealMarkerOn,
			rbnMealMarkerOff,rbnSmartlightOn,rbnSmartlightOff,rbnBluetoothOn,rbnBluetoothOff,
			rbnResultMarker1, rbnResultMarker2,
			rbnPostRealTimeRead1, rbnPostRealTimeRead2, rbnFunctionLevel1,
			rbnFunctionLevel2,trend7Day, trend14Day, trend30Day,trend90Day, rbnBgRngSettings1, rbnBgRngSettings2, rbnBuzzerLevel1, rbnBuzzerLevel2,
		rbnPostMealtestAlarm1,rbnPostMealtestAlarm15,rbnPostMealtestAlarm2,rbnPostMealtestAlarm25;

	// Labels for Radio Buttons
	LLabel 	lblDateFormat, lblTimeFormat, lblSoundBuzzer, lblResultMarker,lblResultMarkers,trends,
			lblFunctionLevel, lblPostRealTimeRead, lblBuzzerLevel, lblPostMealtestAlarm,lblMealMarkers,lblSmartLight,lblBluetooth;

	/**
	 * Each group ties a set of radio buttons to one MeterInformationModel property name. The
	 * groups are recreated whenever the rows are rebuilt, using the model current at that moment.
	 */
	RadioButtonGroup rbgDateFormat, rbgTimeFormat, rbgSoundBuzzer,
	rbgResultMarker, rbgFunctionLevel,rbgTrend,rbgBgRngSettings, rbgPostRealTimeRead,
		rbgBuzzerLevel, rbgPostMealtestAlarm,rbgAutoLogging,rbgMealMarker,rbgSmartlight,rbgBluetooth;

	/**
	 * The panel registers itself as the listener (addPropertyListener), so any change fired
	 * through this object enables Save and Revert. setPcs swaps the object without moving that
	 * registration.
	 */
	private PropertyChangeSupport pcs;

	/**
	 * Reset to true at the start of saveChangesToMeter and set false when a validation message is
	 * shown. While it is false, the settings map is not sent and performSaveChanges returns false.
	 */
	boolean isGlucoRangeValid = true;

	//Text fields to get the date , selected time from the user

	LLabel lblSetDate, lblSetTime, lblAutoLog,lblSelectLanguage;

    /**
     * Joined in a ButtonGroup by addApolloComponents. Which one is selected decides the slider
     * mode in getSlidersPanel and the visible view tabs in setVisibleStatus.
     */
    LRadioButton rbnAutoLogOn, rbnAutoLogOff;

	/**
	 * Read-only; text arrives only through setDate and the calendar or time dialogs. An empty
	 * field means no date or time is sent, and saveChangesToMeter clears a field once its value is
	 * in the map.
	 */
	JTextField txtfldSetDate, txtfldSetTime;

	// Selection for language combo box
	/**
	 * Meter language.
	 */
	FlexiWidthComboBox cmboxLanguage;

	/**
	 * btnCalendar and btnTime carry the commands "1" and "2", but actionPerformed and
	 * BtnKeyListener dispatch on the event source, not on these strings.
	 */
	ActionButton btnCalendar;

	ActionButton btnTime;

	/**
	 * Resolved when the panel is created, with the image name taken from the GUI resource bundle;
	 * imageCalendar is built from this URL.
	 */
	URL urlCalendar = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles()
			.getString("calender"));

	ImageIcon imageCalendar = new ImageIcon(urlCalendar);

	URL urlTime = ImagesRoot.class.getResource("clock.jpg");
	ImageIcon iconTime = new ImageIcon(urlTime);

	/**
	 * A new dialog is built on each button press; these fields only keep the latest instance.
	 */
	private DialogCalendar dlgCalendar;
	private DialogTimeEntry dlgTime;

	/**
	 * Recreated by addApolloComponents and addSerialComponents and given a BorderLayout by
	 * getSlidersPanel. addMultiSlidersPanel empties and refills it on every mode change.
	 */
	private LPanel slidersPanel;
	private LPanel leftPanel;
	/** The MultiSlider panel. */
	private MultiSlidersPanel multiSlidersPanel;
	/**
	 * A single listener instance. addApolloComponents attaches it to the language combo only after
	 * the meter's language has been preselected.
	 */
	private MeterLanguageComboListener comboListener;
	JLabel lblMeterDetection;

	/**
	 * Read once in intialize from the global instance type. It decides where pnlMeterStatus goes
	 * and whether status bar messages begin with the abarrFooter text.
	 */
	private boolean isApollo = false;

    /**
     * Row label and value filled by displayDeviceStatus; both sit in the last row of
     * createMeterInfoLabelPanel's two grids.
     */
    LLabel lblCurMeterStatus = new LLabel();
	LLabel lblCurMeterStatusValue = new LLabel();

	/**
	 * rb maps each view key to its button. The key string is also that button's action command.
	 * Keys used elsewhere in this class are "multiSliderViewAll", "fasting", "multiSliderTarget",
	 * "BeforeMeal", "AfterMeal" and "multiSliderHyperHypo". A missing key makes rb.get return null
	 * and the next call throw.
	 */
	private final HashMap<String, LButton> rb = new HashMap<String, LButton>();
	/**
	 * Remembers the active slider view; a click on the already active view is ignored so the same
	 * slider is not rebuilt.
	 * Starts on the view-all key, the first entry of both key arrays. Button lookups in rb use the
	 * same keys.
	 */
	private String lastSelectedButton = "multiSliderViewAll";

	/**
	 * Fixed at five entries, the same count as the slider key arrays.
	 * There is one line label per separator line, five in total. They are filled in intialize().
	 * Separators between option buttons. Index 0 follows view-all, 1 follows fasting, 2 follows
	 * target, 3 follows before-meal, and 4 sits before hyper/hypo.
	 */
	private final BarracudaLabel[] lineLabel = new BarracudaLabel[5];

	/**
	 * One of three HTML information panes built by createActionButtonPanelOnyx.
	 * updateOnyxMeterSettingsLabelState shows at most one of them, chosen by device type.
	 */
	LEditorPane onyxInformationPanel;

	LEditorPane lightningInformationPanel;

	LEditorPane thunderInformationPanel;

	/** The Hyper hypo ui. */
	private HyperHypoRangesUI hyperUI;

	/**
	 * Added to CENTER of this panel by each slider-capable case in displayMeterSettings, and
	 * removed again by removeHyperUIWhenNoMeter before the next rebuild.
	 */
	private LPanel hyperPanel;

	CardLayout sliderLayout = new CardLayout();
	/**
	 * Maps a capitalised display language name to the meter's language code. Both getComboBoxItems
	 * methods fill it, and the language getters read it when the user picks an entry. This class
	 * only adds entries, and a repeated display name keeps the last code.
	 */
	private final Map<String, String> meterLanguageMap = new HashMap<String, String>();

	/**
	 * Order matters. intialize creates every component and pcs, addComponents lays out the ones it
	 * needs, addPropertyListener needs pcs, and the colour pass runs last so it reaches everything
	 * added.
	 */
	public MeterInformationPanel() {

		// WEST holds the information column, CENTER the slider area added per meter, and PAGE_END
		// the buttons and information panes.
		setLayout(new BorderLayout());

		intialize();
		addComponents();
		addPropertyListener();
		setComponentForeGround(this, foregroundColor);
	}

	/**
	 * Creates and configures the components of the panel.
	 */
	private void intialize()
	{
		// Created before anything else here, because addPropertyListener, called after
		// addComponents, registers on it.
		pcs = new PropertyChangeSupport(this);

		// Exact, case-sensitive string match; any other instance type leaves isApollo false.
		isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType()
				.equals("Apollo-Barracuda");


		setBackground(Color.white);

		//1. "MeterForm1" - General Panel
		pnlMeterInfo = new LPanel();
		pnlMeterInfo.setBackground(Color.white);
		pnlMeterInfo.setLayout(new BoxLayout(pnlMeterInfo, BoxLayout.X_AXIS));

		//1.1 "Meter Information" heading
		pnlMeterStatusLblsBtn = new LPanel();
		pnlMeterStatusLblsBtn.setBackground(Color.white);
		pnlMeterStatusLblsBtn.setLayout(new BoxLayout(pnlMeterStatusLblsBtn,
				BoxLayout.X_AXIS));

		lblCurrentStatus = new LLabel();
		lblCurrentStatus.setBackground(Color.white);

		//1.1.1 "Meter Information" heading
		pnlMeterStatus = new LPanel();
		pnlMeterStatus.setBackground(Color.white);
		pnlMeterStatus.setLayout(new BoxLayout(pnlMeterStatus,
				BoxLayout.X_AXIS));

		panelPostMealtestAlarm1 = new LPanel();
		panelPostMealtestAlarm1.setBackground(Color.white);
		panelPostMealtestAlarm1.setLayout(new BoxLayout(panelPostMealtestAlarm1,
				BoxLayout.X_AXIS));

		panelPostMealtestAlarm2 = new LPanel();
		panelPostMealtestAlarm2.setBackground(Color.white);
		panelPostMealtestAlarm2.setLayout(new BoxLayout(panelPostMealtestAlarm2,
				BoxLayout.X_AXIS));

		//getting images from base
		urlMeter = ImagesRoot.class.getResource( "meter_medium.png" );
		urlWarning = ImagesRoot.class.getResource( "alert_redWarning.png" );

		// Instantiate iconic variables
		iconMeter = new ImageIcon(urlMeter);
		iconWarning = new ImageIcon(urlWarning);

		// Starts disabled. propertyChange, enableButtons, setDate and the language listener enable
		// it; display, save and revert disable it again.
		btnRevert = new ActionButton("cancel_a");
		// BtnKeyListener repeats the click action when Enter is pressed on the focused button.
		btnRevert.addKeyListener(new BtnKeyListener());
		btnRevert.addActionListener(this);
		btnRevert.setEnabled(false);

		// Follows the same enable rules as btnRevert; everywhere in this class the two are
		// switched together.
		btnSave = new ActionButton("update_meter_label");
		btnSave.addKeyListener(new BtnKeyListener());
		btnSave.addActionListener( this );
		btnSave.setEnabled(false);

		// 2. Panel to hold Radio Buttons

		panelRdBtns = new LPanel();

		setComponentForeGround(panelRdBtns, foregroundColor);
		panelRdBtns.setBackground(Color.white);

		// 3.1 Button to assign meter
		btnAssignMeter = new ActionButton(
				BarracudaUtils.getGUIResourceBundles().getString("bAssign"));
		btnAssignMeter.addKeyListener(new BtnKeyListener());

		// 3.2 Button to change meter date
		btnChngMetDate = new ActionButton("bChgMet");
		btnChngMetDate.addKeyListener(new BtnKeyListener());
		// The command is the localised label text. actionPerformed still matches this button by
		// identity, and its action listener is added in addComponents.
		btnChngMetDate.setActionCommand(BarracudaUtils.getGUIResourceBundles()
				.getString("bChgMet"));

		// 4.1 Meter Icon
		lblMeterIcon = new LLabel(iconMeter);
		lblMeterIcon.setBackground(Color.white);

		// 5.1 Horizontal Alignment Separator
		separator1 = new JSeparator(SwingConstants.HORIZONTAL);
		separator2 = new JSeparator(SwingConstants.HORIZONTAL);
		separator3 = new JSeparator(SwingConstants.HORIZONTAL);

		// 6 Labels & their values
		lblName = new LLabel("metername");
		lblName.setBackground(Color.white);

		lblSNo = new LLabel("sno");
		lblSNo.setBackground(Color.white);

		lblDate = new LLabel("mDate");
		lblDate.setBackground(Color.white);

		lblTime = new LLabel("mTime");
		lblTime.setBackground(Color.white);

		lblLastDwnd = new LLabel("lastDownload");
		lblLastDwnd.setBackground(Color.white);

		// Placeholder shown until displayMeterSettings fills the value; the UNRECOGNIZED_METER
		// case writes it back into all five values.
		lblNameValue = new LLabel("---");
		lblNameValue.setBackground(Color.white);

		lblSNoValue = new LLabel("---");
		lblSNoValue.setBackground(Color.white);

		lblDateValue = new LLabel("---");
		lblDateValue.setBackground(Color.white);

		lblTimeValue = new LLabel("---");
		lblTimeValue.setBackground(Color.white);

		lblLastDwndValue = new LLabel("---");
		lblLastDwndValue.setBackground(Color.white);

		lblCurrentStatus = new LLabel("MeterInfoCurrent");
		lblCurrentStatus.setBackground(Color.white);

		// 7 Other labels
		pnlWarning = new LPanel(new  GridBagLayout());

		// Its text is reset to the "label_warning" key on each display, and replaced by the
		// meter's sync message for the types that read one.
		lblWarning = new LLabel("label_warning",iconWarning, SwingConstants.CENTER);

		pnlWarning.setBackground(Color.white);

		//7 Other labels
		lblMeterSettings = new LLabel("MeterInfoMETERSETTINGS");
		lblMeterSettings.setAlignmentX(0.0F);
		lblDateFormat = new LLabel("MeterInfoDateFo");
		lblDateFormat.setAlignmentX(0.0F);
		lblTimeFormat = new LLabel("MeterInfoTimeForm");
		lblTimeFormat.setAlignmentX(0.0F);
		lblSoundBuzzer = new LLabel("MeterInfoBuzzer");
		lblSoundBuzzer.setAlignmentX(0.0F);
		lblResultMarker = new LLabel("MeterInfoResult");
		lblResultMarker.setAlignmentX(0.0F);
		lblResultMarkers = new LLabel("result_marker");
		lblResultMarkers.setAlignmentX(0.0F);
		trends = new LLabel("MeterInfoTrends");
		trends.setAlignmentX(0.0F);
		lblFunctionLevel = new LLabel("MeterInfoFunction");
		lblFunctionLevel.setAlignmentX(0.0F);
		lblPostRealTimeRead = new LLabel("MeterInfoPost-Meal");
		lblPostRealTimeRead.setAlignmentX(0.0F);
		lblBuzzerLevel = new LLabel("MeterInfoBuzzerLevel");
		lblBuzzerLevel.setAlignmentX(0.0F);
		lblPostMealtestAlarm = new LLabel("MeterInfoPostMealTest");
		lblPostMealtestAlarm.setAlignmentX(0.0F);

		//creating radio buttons
		rbnDateFormat1 = new LRadioButton("MeterInfoMM");
		rbnDateFormat1.setAlignmentX(0.0F);
		rbnDateFormat1.setBackground(Color.white);
		rbnDateFormat1.setActionCommand(DeviceDataConstants.MMDDYY);

		rbnDateFormat2 = new LRadioButton("MeterInfoDD");
		rbnDateFormat2.setAlignmentX(0.0F);
		rbnDateFormat2.setBackground(Color.white);
		rbnDateFormat2.setActionCommand(DeviceDataConstants.DDMMYY);

		breezeDateFormat = new LRadioButton("MMDDYYYY");
		breezeDateFormat.setActionCommand(DeviceDataConstants.MMDDYY);
		
		// Four-digit year date formats
		rbnDateFormat11 = new LRadioButton("MMDDYYYY");
		rbnDateFormat11.setAlignmentX(0.0F);
		rbnDateFormat11.setBackground(Color.white);
		rbnDateFormat11.setActionCommand(DeviceDataConstants.MMDDYY);

		rbnDateFormat22 = new LRadioButton("DDMMYYYY");
		rbnDateFormat22.setAlignmentX(0.0F);
		rbnDateFormat22.setBackground(Color.white);
		rbnDateFormat22.setActionCommand(DeviceDataConstants.DDMMYY);
		
		rbnTimeFormat1 = new LRadioButton("MeterInfo12");
		rbnTimeFormat1.setAlignmentX(0.0F);
		rbnTimeFormat1.setBackground(Color.white);
		// The literal "12 hour" is also compared in popUpTimeEntryDialog and in
		// saveChangesToMeter, where it becomes "12-hour" and any other value "24-hour".
		rbnTimeFormat1.setActionCommand("12 hour");

		rbnTimeFormat2 =new LRadioButton("MeterInfo24");
		rbnTimeFormat2.setAlignmentX(0.0F);
		rbnTimeFormat2.setBackground(Color.white);
		rbnTimeFormat2.setActionCommand("24 hour");

		rbnSoundBuzzer1 = new LRadioButton("MeterInfoon");
		rbnSoundBuzzer1.setAlignmentX(0.0F);
		rbnSoundBuzzer1.setBackground(Color.white);
		// The commands come from the GUI resource bundle. refreshBuzzerState compares the model's
		// buzzer value with the same two bundle strings, so the buzzer level buttons follow this
		// choice.
		rbnSoundBuzzer1.setActionCommand(BarracudaUtils.getGUIResourceBundles().getString("buzzeron"));
		rbnSoundBuzzer1.addActionListener(this);

		rbnSoundBuzzer2 =new LRadioButton("MeterInfooff");
		rbnSoundBuzzer2.setAlignmentX(0.0F);
		rbnSoundBuzzer2.setBackground(Color.white);
		rbnSoundBuzzer2.setActionCommand(BarracudaUtils.getGUIResourceBundles().getString("buzzeroff"));
		rbnSoundBuzzer2.addActionListener(this);

		rbnResultMarker1 = new LRadioButton("enable");
		rbnResultMarker1.setAlignmentX(0.0F);
		rbnResultMarker1.setBackground(Color.white);
		// saveChangesToMeter sends "disabled" when the model value equals the bundle's "disable"
		// text, and "enabled" for any other non-blank value.
		rbnResultMarker1.setActionCommand(BarracudaUtils.getGUIResourceBundles().getString("enable"));

		rbnResultMarker2 =new LRadioButton("disable");
		rbnResultMarker2.setAlignmentX(0.0F);
		rbnResultMarker2.setBackground(Color.white);
		rbnResultMarker2.setActionCommand(BarracudaUtils.getGUIResourceBundles().getString("disable"));

		rbnPostRealTimeRead1 = new LRadioButton("MeterInfoon");
		rbnPostRealTimeRead1.setAlignmentX(0.0F);
		rbnPostRealTimeRead1.setBackground(Color.white);
		rbnPostRealTimeRead1.addActionListener(this);
		rbnPostRealTimeRead1.setActionCommand(BarracudaUtils.getGUIResourceBundles().getString("postmealalarmon"));

		rbnPostRealTimeRead2 =new LRadioButton("MeterInfooff");
		rbnPostRealTimeRead2.setAlignmentX(0.0F);
		rbnPostRealTimeRead2.setBackground(Color.white);
		rbnPostRealTimeRead2.addActionListener(this);
		rbnPostRealTimeRead2.setActionCommand(BarracudaUtils.getGUIResourceBundles().getString("postmealalarmoff"));

		rbnFunctionLevel1 = new LRadioButton("MeterInfoL1");
		rbnFunctionLevel1.setAlignmentX(0.0F);
		rbnFunctionLevel1.setBackground(Color.white);
		// "L1-Basic" and "L2-Advanced" are matched literally in getSlidersPanel,
		// performSaveChanges, performCancelOperation and saveChangesToMeter. actionPerformed also
		// toggles the post-meal alarm controls from these buttons.
		rbnFunctionLevel1.setActionCommand("L1-Basic");
		rbnFunctionLevel1.addActionListener(this);

		rbnFunctionLevel2 = new LRadioButton("MeterInfoL2");
		rbnFunctionLevel2.setAlignmentX(0.0F);
		rbnFunctionLevel2.setBackground(Color.white);
		rbnFunctionLevel2.setActionCommand("L2-Advanced");
		rbnFunctionLevel2.addActionListener(this);

		// Each trend button has its own TrendRButtonListener, which copies the command of the
		// newly selected button into the model's trend mode. saveChangesToMeter sends that text as
		// "trendsmodedisplay".
		trend7Day = new LRadioButton("MeterInfo7");
		trend7Day.addItemListener(new TrendRButtonListener());
		trend7Day.setAlignmentX(0.0F);
		trend7Day.setBackground(Color.white);
		trend7Day.setActionCommand("7 day");

		trend14Day = new LRadioButton("MeterInfo14");
		trend14Day.addItemListener(new TrendRButtonListener());
		trend14Day.setAlignmentX(0.0F);
		trend14Day.setBackground(Color.white);
		trend14Day.setActionCommand("14 day");

		trend30Day = new LRadioButton("MeterInfo30");
		trend30Day.addItemListener(new TrendRButtonListener());
		trend30Day.setAlignmentX(0.0F);
		trend30Day.setBackground(Color.white);
		trend30Day.setActionCommand("30 day");

		trend90Day = new LRadioButton("MeterInfo90");
		trend90Day.addItemListener(new TrendRButtonListener());
		trend90Day.setAlignmentX(0.0F);
		trend90Day.setBackground(Color.white);
		trend90Day.setActionCommand("90 day");

		rbnBgRngSettings1 =new LRadioButton("MeterInfoon");
		rbnBgRngSettings1.setAlignmentX(0.0F);
		rbnBgRngSettings1.setBackground(Color.white);
		// updateState enables or disables these two together with the post-meal alarm buttons.
		rbnBgRngSettings1.setActionCommand("settingon");

		rbnBgRngSettings2 =new LRadioButton("MeterInfooff");
		rbnBgRngSettings2.setAlignmentX(0.0F);
		rbnBgRngSettings2.setBackground(Color.white);
		rbnBgRngSettings2.setActionCommand("settingoff");

		rbnBuzzerLevel1 = new LRadioButton("MeterInfohigh");
		rbnBuzzerLevel1.setAlignmentX(0.0F);
		rbnBuzzerLevel1.setBackground(Color.white);
		rbnBuzzerLevel1.setActionCommand("high");
		rbnBuzzerLevel1.addActionListener(this);

		rbnBuzzerLevel2 = new LRadioButton("MeterInfolow");
		rbnBuzzerLevel2.setAlignmentX(0.0F);
		rbnBuzzerLevel2.setBackground(Color.white);
		rbnBuzzerLevel2.setActionCommand("low");
		rbnBuzzerLevel2.addActionListener(this);

		rbnPostMealtestAlarm1 = new LRadioButton("MeterInfo1.0");
		rbnPostMealtestAlarm1.addActionListener(this);
		rbnPostMealtestAlarm1.setAlignmentX(0.0F);
		rbnPostMealtestAlarm1.setBackground(Color.white);
		// Four interval choices bound by rbgPostMealtestAlarm. updateState enables or disables all
		// four, and their label, from the function level.
		rbnPostMealtestAlarm1.setActionCommand("1.0 Hour");

		rbnPostMealtestAlarm15 = new LRadioButton("MeterInfo1.5");
		rbnPostMealtestAlarm15.setAlignmentX(0.0F);
		rbnPostMealtestAlarm15.setBackground(Color.white);
		rbnPostMealtestAlarm15.setActionCommand("1.5 Hours");

		rbnPostMealtestAlarm2 = new LRadioButton("MeterInfo2.0");
		rbnPostMealtestAlarm2.setAlignmentX(0.0F);
		rbnPostMealtestAlarm2.setBackground(Color.white);
		rbnPostMealtestAlarm2.setActionCommand("2.0 Hours");

		rbnPostMealtestAlarm25 = new LRadioButton("MeterInfo2.5");
		rbnPostMealtestAlarm25.setAlignmentX(0.0F);
		rbnPostMealtestAlarm25.setBackground(Color.white);
		rbnPostMealtestAlarm25.setActionCommand("2.5 Hours");

		lblSetDate =new LLabel("setDate");
		lblSetDate.setAlignmentX(0.0F);

		lblSetTime =new LLabel ("setTime");
		lblSetTime.setAlignmentX(0.0F);

		lblAutoLog =new LLabel("autoLog");
		lblAutoLog.setAlignmentX(0.0F);

		lblSelectLanguage = new LLabel ("selectLanguage");
		lblSelectLanguage.setAlignmentX(0.0F);

		rbnAutoLogOn = new LRadioButton("on");
		rbnAutoLogOn.setAlignmentX(0.0F);
		rbnAutoLogOn.setBackground(Color.white);
		rbnAutoLogOn.setActionCommand("autoLogOn");

		// Starts selected. addApolloComponents reselects one of the pair from model.isAutoLogging
		// before any of its listeners are attached.
		rbnAutoLogOff = new LRadioButton ("off",true);
		rbnAutoLogOff.setAlignmentX(0.0F);
		rbnAutoLogOff.setBackground(Color.white);
		rbnAutoLogOff.setActionCommand("autoLogOff");

		// getText is overridden so callers get the date re-rendered from the LDates medium format
		// into the HDates medium format. performSaveChanges and saveChangesToMeter both read the
		// field through this override.
		txtfldSetDate = new JTextField ()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public String getText()
			{
				// Surrounding spaces are dropped. Empty text comes back unchanged, and callers
				// treat it as no date set.
				String txt = super.getText().trim();
				String txt2;
				if(txt==null || txt.equals(""))
					txt2 = txt;
				else
				{
					try
					{
						// If the text does not parse in the LDates medium format, the trimmed text
						// is returned unchanged and only a debug line is logged.
						Date date = LDates.getMedDate().parse(txt);
						txt2 = HDates.getMedDate().format(date);
					} catch (ParseException e)
					{
						LOG.debug(e.getMessage());
						txt2 = txt;
					}
				}
				return txt2;
			}
		};
		txtfldSetDate.setEditable(false);

		txtfldSetTime =new JTextField ();
		txtfldSetTime.setEditable(false);


		// Starts empty; displayMeterSettings installs a new model only when the meter type yields
		// language options.
		cmboxLanguage = new FlexiWidthComboBox(new DefaultComboBoxModel());
		comboListener = new MeterLanguageComboListener();

		btnCalendar = new ActionButton();
		btnCalendar.setPreferredSize(new Dimension(15,20));
		btnCalendar.setIcon(imageCalendar);
		btnCalendar.setActionCommand("1");
		btnCalendar.addActionListener(this);
		btnCalendar.addKeyListener(new BtnKeyListener());

		btnTime = new ActionButton();
		btnTime.setPreferredSize(new Dimension(15, 20));
		btnTime.setIcon(iconTime);
		btnTime.setActionCommand("2");
		btnTime.addActionListener(this);
		btnTime.addKeyListener(new BtnKeyListener());

		// Replaces the 15 x 20 size set above with the clock icon's own width and height.
		btnTime.setPreferredSize(new Dimension(iconTime.getIconWidth(), iconTime.getIconHeight()));

		// Each view button is keyed by the same string it uses as its action command. View-all
		// starts in the bold font as the active view and the rest use SETFONT09.
		// highLightOptionButtons swaps these fonts as the selection moves.
		rb.put("multiSliderViewAll",new LButton("multiSliderViewAll") );
		rb.get("multiSliderViewAll").setBorder(BorderFactory.createEmptyBorder());
		rb.get("multiSliderViewAll").setSize(8, 8);
		rb.get("multiSliderViewAll").setActionCommand("multiSliderViewAll");
		rb.get("multiSliderViewAll").setBackground(Color.white);
		rb.get("multiSliderViewAll").setFont(SETFONT11_BOLD);
		rb.get("multiSliderViewAll").addActionListener(this);
		rb.get("multiSliderViewAll").setToolTipText("ToolTipForAllView");

		rb.put("fasting",new LButton("fasting") );
		rb.get("fasting").setBorder(BorderFactory.createEmptyBorder());
		rb.get("fasting").setSize(8, 8);
		rb.get("fasting").setActionCommand("fasting");
		rb.get("fasting").setBackground(Color.white);
		rb.get("fasting").setFont(SETFONT09);
		rb.get("fasting").addActionListener(this);
		rb.get("fasting").setToolTipText("ToolTipForFastingView");


		rb.put("multiSliderTarget",new LButton("multiSliderTarget") );
		rb.get("multiSliderTarget").setBorder(BorderFactory.createEmptyBorder());
		rb.get("multiSliderTarget").setSize(8, 8);
		rb.get("multiSliderTarget").setActionCommand("multiSliderTarget");
		rb.get("multiSliderTarget").setBackground(Color.white);
		rb.get("multiSliderTarget").setFont(SETFONT09);
		rb.get("multiSliderTarget").addActionListener(this);
		rb.get("multiSliderTarget").setToolTipText("ToolTipForTargetView1");


		rb.put("BeforeMeal",new LButton("BeforeMeal") );
		rb.get("BeforeMeal").setBorder(BorderFactory.createEmptyBorder());
		rb.get("BeforeMeal").setSize(8, 8);
		rb.get("BeforeMeal").setActionCommand("BeforeMeal");
		rb.get("BeforeMeal").setBackground(Color.white);
		rb.get("BeforeMeal").setFont(SETFONT09);
		rb.get("BeforeMeal").addActionListener(this);
		rb.get("BeforeMeal").setToolTipText("ToolTipForBMView");

		rb.put("AfterMeal",new LButton("AfterMeal") );
		rb.get("AfterMeal").setBorder(BorderFactory.createEmptyBorder());
		rb.get("AfterMeal").setSize(8, 8);
		rb.get("AfterMeal").setActionCommand("AfterMeal");
		rb.get("AfterMeal").setBackground(Color.white);
		rb.get("AfterMeal").setFont(SETFONT09);
		rb.get("AfterMeal").addActionListener(this);
		rb.get("AfterMeal").setToolTipText("ToolTipForAMView");


		rb.put("multiSliderHyperHypo",new LButton("multiSliderHyperHypo") );
		rb.get("multiSliderHyperHypo").setBorder(BorderFactory.createEmptyBorder());
		rb.get("multiSliderHyperHypo").setSize(8, 8);
		rb.get("multiSliderHyperHypo").setActionCommand("multiSliderHyperHypo");
		rb.get("multiSliderHyperHypo").setBackground(Color.white);
		rb.get("multiSliderHyperHypo").setFont(SETFONT09);
		rb.get("multiSliderHyperHypo").addActionListener(this);
		rb.get("multiSliderHyperHypo").setToolTipText("ToolTipForHighLowView");


		// One ImageIcon is shared by all five separator labels. setVisibleStatus hides and shows
		// them by index, along with the view buttons.
		URL resource = ImagesRoot.class.getResource( "line.GIF" );
		ImageIcon icon = new ImageIcon(resource);
		lineLabel[0] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[1] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[2] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[3] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[4] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		
		// Smart light, Bluetooth and meal marker settings (shown read-only)
		lblSmartLight= new LLabel("smartlight");
		lblSmartLight.setAlignmentX(0.0F);
				
		// This button and the five after it are disabled through their button models and get their
		// selection only from addApolloComponents, so the user cannot change them.
		rbnSmartlightOn = new LRadioButton("on", true);
		rbnSmartlightOn.setAlignmentX(0.0F);
		rbnSmartlightOn.setBackground(Color.white);
		rbnSmartlightOn.setActionCommand("smartlightOn");
		rbnSmartlightOn.getModel().setEnabled(false);

		rbnSmartlightOff = new LRadioButton ("off");
		rbnSmartlightOff.setAlignmentX(0.0F);
		rbnSmartlightOff.setBackground(Color.white);
		rbnSmartlightOff.setActionCommand("smartlightOff");
		rbnSmartlightOff.getModel().setEnabled(false);

		
		lblBluetooth= new LLabel("bluetooth");
		lblBluetooth.setAlignmentX(0.0F);
		rbnBluetoothOn = new LRadioButton("on", true);
		rbnBluetoothOn.setAlignmentX(0.0F);
		rbnBluetoothOn.setBackground(Color.white);
		rbnBluetoothOn.setActionCommand("bluetoothOn");
		rbnBluetoothOn.getModel().setEnabled(false);

		rbnBluetoothOff = new LRadioButton ("off");
		rbnBluetoothOff.setAlignmentX(0.0F);
		rbnBluetoothOff.setBackground(Color.white);
		rbnBluetoothOff.setActionCommand("bluetoothOff");
		rbnBluetoothOff.getModel().setEnabled(false);
		
		lblMealMarkers= new LLabel("mealmarkers");
		lblMealMarkers.setAlignmentX(0.0F);
		rbnMealMarkerOn = new LRadioButton("on", true);
		rbnMealMarkerOn.setAlignmentX(0.0F);
		rbnMealMarkerOn.setBackground(Color.white);
		rbnMealMarkerOn.setActionCommand("mealmarkersOn");
		rbnMealMarkerOn.getModel().setEnabled(false);

		rbnMealMarkerOff = new LRadioButton ("off");
		rbnMealMarkerOff.setAlignmentX(0.0F);
		rbnMealMarkerOff.setBackground(Color.white);
		rbnMealMarkerOff.setActionCommand("mealmarkersOff");
		rbnMealMarkerOff.getModel().setEnabled(false);
	}

    /**
     * PropertyChangeSupport keeps repeated registrations, so a second call makes each event reach
     * propertyChange twice; removePropertyListener removes one registration.
     */
    public void addPropertyListener() {
        pcs.addPropertyChangeListener(this);
    }

    public void removePropertyListener() {
        pcs.removePropertyChangeListener(this);
    }

    /**
     * Builds the name, serial, date, time, last-download and status rows as two one-column grids:
     * labels in CENTER and values in EAST. A row added to one grid needs its partner at the same
     * index in the other.
     */
    private LPanel createMeterInfoLabelPanel() {
        LPanel pnlGo = new LPanel(new BorderLayout(50, 0));
        LPanel pnl = new LPanel();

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
        // Only when isApollo is true is the status panel shown, to the right of the rows.
        if (isApollo) {
            pnlGo.add(pnlMeterStatus, BorderLayout.EAST);
        }
        return pnlGo;
    }

    /**
     * This method adds the components
     */
    private void addComponents() {
        // The change-date button gets its click listener here rather than in intialize, so
        // addComponents must run after intialize.
        btnChngMetDate.addActionListener(this);

        // When isApollo is false the panel gets the meter icon and status heading; otherwise the
        // status appears only in the row grid.
        if (!isApollo) {
            pnlMeterStatus.add(lblMeterIcon);
        }

        pnlMeterStatus.add(Box.createHorizontalStrut(5));

        if (!isApollo) {
            pnlMeterStatus.add(lblCurrentStatus);
        }
        pnlMeterStatus.add(pnlMeterStatusLblsBtn);

        // Warning text sits on the left, and the change-date button fills the rest of the row.
        // displayMeterSettings makes the panel visible only when the meter reports settings to
        // synchronise.
        pnlWarning.add(lblWarning, new LabelConstraints(new Insets(0, 0, 0, 0)));
        pnlWarning.add(btnChngMetDate, new RemainderConstraints(new Insets(0, 0, 0, 0)));
        pnlWarning.setVisible(false);

        // Each RemainderConstraints add ends a GridBag row, so the add order is the top-to-bottom
        // order: heading, separator, info rows, separator, warning, separator, settings rows.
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
        // Wrapping the column in NORTH of a BorderLayout keeps it at its preferred height instead
        // of stretching it.
        panelTemp.add(leftPanel, BorderLayout.NORTH);
        add(panelTemp, BorderLayout.WEST);

        // Holds the Save and Revert buttons and the three information panes.
        add(createActionButtonPanelOnyx(), BorderLayout.PAGE_END);
    }

    @Override
    public Insets getInsets() {
        // A fresh Insets on each call gives 25 pixels on the left and right and none at top and
        // bottom.
        return new Insets(0, 25, 0, 25);
    }

    /**
     * Enables both the revert and save buttons.
     */
    public void enableButtons() {
        // Used by setDate and the language listener; propertyChange sets the same two states.
        btnRevert.setEnabled(true);
        btnSave.setEnabled(true);
    }

	/**
	 * Updates the UI related to a meter like the name, the number or the date.
	 * @param model the modelised data for a BG meter
	 */

	public void displayMeterSettings(MeterInformationModel model) {

		// Stays null for types without a language list, which leaves the combo's current model in
		// place.
		Vector languageOptions = null;
		LOG.info("Meter Type1" + model.getMeterType().toString());
		// These types label the buzzer row with the "MeterInfoSound" key; all others get
		// "MeterInfoBuzzer". The label is shared across meters, so it is set on every call.
		if (model.getMeterType().toString().equals(MeterType.APOLLO.toString())
				|| model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())
				|| model.getMeterType().toString().equals(MeterType.G3.toString())) {
			lblSoundBuzzer.setText("MeterInfoSound");
		}
		else {
			lblSoundBuzzer.setText("MeterInfoBuzzer");
		}
		LOG.info("Meter Type2" + model.getMeterType().toString());
		// APOLLO takes its languages from the meter's option list; the types in the next branch
		// parse them from the meter's language string.
		if (model.getMeterType().toString().equals(MeterType.APOLLO.toString())) {
			languageOptions = getComboBoxItems();
		}
		else if (model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| (model.getMeterType().toString().equals(MeterType.G3.toString()))
				&& !model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())) {
			// Reached for APOLLO_EVOLUTION, G3, NINJA2i, both NINJA2_5 types and both NINJA3
			// types. Because && binds tighter than ||, the LIGHTNING_NEXT test pairs only with the
			// G3 test.
			languageOptions = getComboBoxItemsForApolloEvolution();
		}
		if (languageOptions != null) {
			cmboxLanguage.setModel(new DefaultComboBoxModel(languageOptions));
			// On that operating system with more than 14 languages, the combo switches to the
			// named Unicode font. It uses the installed font family if present, otherwise the font
			// file under the folder in the windir variable; if neither works, the current font
			// stays.
			if (System.getProperty("os.name").equals("Windows XP")
					&& languageOptions.size() > 14) {
				// Use the installed Arial Unicode MS font, or load it from the Windows fonts folder
				boolean needXPJavaFix = false;
				GraphicsEnvironment localGE = GraphicsEnvironment.getLocalGraphicsEnvironment();
				if (localGE != null) {
					String[] fontNames = localGE.getAvailableFontFamilyNames();
					for (String fontName : fontNames) {
						if (fontName.equals("Arial Unicode MS")) {
							needXPJavaFix = true;
							break;
						}
					}
				}
				// Keeps the combo's existing style and size and changes only the family.
				if (needXPJavaFix) {
					Font newFont = new Font("Arial Unicode MS", cmboxLanguage.getFont().getStyle(),
							cmboxLanguage.getFont().getSize());
					cmboxLanguage.setFont(newFont);
				}
				else {
					// The path is appended to the windir value. A missing file changes nothing,
					// and font loading errors are only logged.
					String fontPath = "//Fonts//ARIALUNI.ttf";
					String winDir = System.getenv("windir");
					String fontFileName = winDir + fontPath;
					File f = new File(fontFileName);
					if (f.exists()) {
						try {
							Font newFont = Font
									.createFont(Font.TRUETYPE_FONT, f)
									.deriveFont(cmboxLanguage.getFont().getStyle(), cmboxLanguage.getFont().getSize());
							cmboxLanguage.setFont(newFont);
						}
						catch (FontFormatException e) {
							LOG.error(e.getMessage(), e);
						}
						catch (IOException e) {
							LOG.error(e.getMessage(), e);
						}
					}
				}
			}
		}
		// The model is stored before it is cloned and observed. Observable ignores a second
		// addObserver call for the same observer, so redisplaying the same model does not double
		// the update calls.
		this.model = model;
		this.model.addObserver(this);
		// A freshly displayed model equals its snapshot, so there is nothing to save or revert
		// yet.
		this.btnRevert.setEnabled(false);
		this.btnSave.setEnabled(false);
		try {
			// If cloning fails, originalModel keeps the snapshot of the previous model, and a
			// later revert restores that one.
			originalModel = (MeterInformationModel) model.clone();
		}
		catch (CloneNotSupportedException e1) {
			LOG.debug(e1.getMessage());
		}

		// Button arrays handed to the RadioButtonGroups created in the switch below.
		LRadioButton[] rbnRM = {
				rbnResultMarker1, rbnResultMarker2
		};
		LRadioButton[] rbnFL = {
				rbnFunctionLevel1, rbnFunctionLevel2
		};
		LRadioButton[] rbnTrnd = {
				trend7Day, trend14Day, trend30Day, trend90Day
		};
		LRadioButton[] rbnPRTR = {
				rbnPostRealTimeRead1, rbnPostRealTimeRead2
		};
		LRadioButton[] rbnBL = {
				rbnBuzzerLevel1, rbnBuzzerLevel2
		};
		LRadioButton[] rbnPostMeal = {
				rbnPostMealtestAlarm1, rbnPostMealtestAlarm15,
				rbnPostMealtestAlarm2, rbnPostMealtestAlarm25
		};

		RadioButtonGroup rbg1 = null;

		// Three specific model names are replaced by shorter display names. Any other non-null
		// name is shown as is, and a null name leaves the previous text.
		if (model.getName() != null) {
			if (model.getName().equals("Contour NEXT LIGHTNING")) {
				lblNameValue.setText("Contour NEXT");
			}
			else {
				lblNameValue.setText(model.getName());
			}
		}
		if ((model.getName() != null && model.getName().equals("CONTOUR NEXT Link2i"))
				|| (model.getName() != null && model.getName().equals("CONTOUR NEXT Link25"))) {
			lblNameValue.setText("CONTOUR NEXT Link");
		}
		// Serial number without its model-number part. The date, time and last-download values
		// below keep their old text when the model value is null.
		lblSNoValue.setText(model.getSerialNumberWithoutModelNumber());
		if (model.getMeterDate() != null) {
			lblDateValue.setText(LDates.getMedDate().format(model.getMeterDate()));
		}
		if (model.getMeterTime() != null) {
			lblTimeValue.setText(LDates.getFormattedTimeForLocale(model.getMeterTime()));
		}
		if (model.getLastMeterDownload() != null) {
			lblLastDwndValue.setText(LDates.getMedDate().format(model.getLastMeterDownload()) + " | "
					+ LDates.getShortTime().format(model.getLastMeterDownload()));
		}
		// The else branch below tests this for null before reading its device type.
		MeterInfo meterInfoComponent = MeterOperationsController.getInstance().getMeterInfo();
		// With meter information present and a recognised type, the warning row and the status bar
		// follow isSynchronizeSettings. Otherwise the warning is hidden and the status bar shows
		// the abarrFooter text or nothing.
		if (MeterInfoManagerImpl.getInstance() != null && MeterInfoManagerImpl.getInstance().getMeterInformation() != null
				&& !model.getMeterType().equals(MeterType.UNRECOGNIZED_METER)) {
			boolean diffInfo = MeterInfoManagerImpl.getInstance().getMeterInformation().isSynchronizeSettings();
			pnlWarning.setVisible(diffInfo);
			if (diffInfo) {
				// When isApollo is true and the meter is an APOLLO, the out-of-sync text is
				// prefixed with the abarrFooter text and two spaces.
				if (isApollo && meterInfoComponent.getDeviceType().equals(MeterType.APOLLO.toString())) {
					StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter") + "  " + BarracudaLocale.getStr("outsync"));
				}
				else {
					StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("outsync"));
				}
			}
			else {
				if (isApollo && meterInfoComponent.getDeviceType().equals(MeterType.APOLLO.toString())) {
					StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter"));
				}
				else {
					StatusBarEvent.notifyMeterState(this, "");
				}
			}
		}
		else {
			pnlWarning.setVisible(false);
			if (isApollo && meterInfoComponent != null && meterInfoComponent.getDeviceType().equals(MeterType.APOLLO.toString())) {
				StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter"));
			}
			else {
				StatusBarEvent.notifyMeterState(this, "");
			}
		}

		// May call removeHyperUIWhenNoMeter when no meter is detected.
		displayDeviceStatus();

		// A new GridBagLayout drops any constraints left from the previous meter's rows.
		panelRdBtns.setLayout(new GridBagLayout());
		// Cleared so that getMultiSlidersPanel builds a new slider panel for this meter instead of
		// reusing the previous one.
		multiSlidersPanel = null;
		// Takes the previous slider area out of CENTER before a case below adds a new one, and
		// hides Save and Revert.
		removeHyperUIWhenNoMeter();

		// Resets text that a previous meter's sync message may have replaced.
		lblWarning.setText("label_warning");


		LOG.info("Meter Inf Panel Meter Type: " + model.getMeterType());
		// Each case adds its rows in display order, and the slider-capable cases also build the
		// hyper/hypo UI in CENTER. The default case adds no rows.
		panelRdBtns.removeAll();
		setComponentForeGround(panelRdBtns, foregroundColor);

		switch (model.getMeterType()) {
			case CONTOUR_CVS:

				addCommonComponents(panelRdBtns);
				break;

			case CONTOUR_GENESIS:

				addCommonComponents(panelRdBtns);
				break;

			case CONTOUR_SHOGUN:

				addCommonComponents(panelRdBtns);

				// For CONTOUR_SHOGUN the result marker label and buttons are added without GridBag
				// constraints, below the shared rows that addCommonComponents has already placed.
				rbgResultMarker = new RadioButtonGroup(MeterInformationModel.RESULT_MARKER, this.model, rbnRM);


				panelRdBtns.add(lblResultMarkers);
				panelRdBtns.add(rbnResultMarker1);
				panelRdBtns.add(rbnResultMarker2);


				break;

			case FENG_HUANG:

				addCommonComponents(panelRdBtns);
				break;

			case CONTOUR_TS:
			case KARAJISHI_TS:

				addCommonComponents(panelRdBtns);


				break;

			case CONTOUR_LINK:

				addCommonComponents(panelRdBtns);
				// The post-meal reminder group is bound here, but only the result-marker row is
				// added to the panel.
				rbgResultMarker = new RadioButtonGroup(MeterInformationModel.RESULT_MARKER, this.model, rbnRM);
				rbgPostRealTimeRead = new RadioButtonGroup(MeterInformationModel.POST_REAL_TIME_REM, this.model, rbnPRTR);

				panelRdBtns.add(lblResultMarker, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnResultMarker1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnResultMarker2, new RemainderConstraints(new Insets(0, 0, 0, 0)));

				break;

			case CONTOUR_TRADE_WIND_US:
			case CONTOUR_TRADE_WIND:
			case CONTOUR_SAMURAI:
			case KARAJISHI_CONTOUR:
			case CONTOUR_PLUS:
				// These types show the meter's sync message, if there is one, in place of the
				// default warning text.
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addCommonComponents(panelRdBtns);
				// Function level and post-meal alarm rows follow the shared rows. The alarm row is
				// four buttons separated by 30-pixel struts.
				rbgFunctionLevel = new RadioButtonGroup(MeterInformationModel.FUNC_LEVEL, this.model, rbnFL);
				rbgPostMealtestAlarm = new RadioButtonGroup(MeterInformationModel.POST_MEAL_TEST_ALARM, this.model, rbnPostMeal);

				panelRdBtns.add(lblFunctionLevel, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));


				panelRdBtns.add(lblPostMealtestAlarm, new LabelConstraints(new Insets(0, 0, 0, 0)));

				panelRdBtns.add(rbnPostMealtestAlarm1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnPostMealtestAlarm15, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnPostMealtestAlarm2, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnPostMealtestAlarm25, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30),
						new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

				// A tall strut after the rows, added without constraints, so GridBag places it
				// with its defaults.
				panelRdBtns.add(Box.createVerticalStrut(200));

				// Attaches the function-level listeners that switch the slider mode, and creates
				// the empty slidersPanel that getSlidersPanel fills a few steps later.
				addSerialComponents();

				// hyperUI was cleared by removeHyperUIWhenNoMeter, so getHyperUI builds a new one.
				// Observing its model makes slider edits mark data as changed through update.
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				// updateState receives false here, because this branch runs only when level 1 is
				// selected; the post-meal alarm controls are disabled.
				if (rbnFunctionLevel1.isSelected()) {
					updateState(!rbnFunctionLevel1.isSelected());
				}
				break;

			case BREEZE:
				addCommonComponents(panelRdBtns);
				// BREEZE types bind the buzzer level group and add its label and buttons without
				// constraints.
				rbgBuzzerLevel = new RadioButtonGroup(MeterInformationModel.BUZZER_LEVEL, this.model, rbnBL);
				panelRdBtns.add(lblBuzzerLevel);

				panelRdBtns.add(rbnBuzzerLevel1);

				panelRdBtns.add(rbnBuzzerLevel2);
				// Enables the level buttons only when the model's buzzer is on.
				refreshBuzzerState(model);
				break;
			case BREEZE2:
				addCommonComponents(panelRdBtns);
				rbgBuzzerLevel = new RadioButtonGroup(MeterInformationModel.BUZZER_LEVEL, this.model, rbnBL);
				panelRdBtns.add(lblBuzzerLevel);

				panelRdBtns.add(rbnBuzzerLevel1);

				panelRdBtns.add(rbnBuzzerLevel2);
				refreshBuzzerState(model);
				// A blank label after the BREEZE2 buttons; it gets default constraints like the
				// components before it.
				LLabel fillerLabel = new LLabel();
				fillerLabel.setBackground(Color.WHITE);
				panelRdBtns.add(fillerLabel);

				break;
			case BREEZE_CONFIRM:
				addCommonComponents(panelRdBtns);
				rbgBuzzerLevel = new RadioButtonGroup(MeterInformationModel.BUZZER_LEVEL, this.model, rbnBL);

				panelRdBtns.add(lblBuzzerLevel);
				panelRdBtns.add(rbnBuzzerLevel1);
				panelRdBtns.add(rbnBuzzerLevel2);

				refreshBuzzerState(model);
				break;

			case APOLLO:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				// The APOLLO rows come from addApolloComponents, which also creates the
				// slidersPanel used by getSlidersPanel a few steps below.
				addApolloComponents(panelRdBtns);

				// The trend group is bound after addApolloComponents has added the trend buttons.
				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);

				break;
			case APOLLO_EVOLUTION:
			case NINJA2i:
			case NINJA2_5_NEXT_LINK25:
			case NINJA2_5_PLUS_LINK:
			case NINJA3_NEXT:
			case NINJA3_PLUS:

				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}

				addApolloComponents(panelRdBtns);
				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				break;

			// Same steps as the APOLLO case; addApolloComponents itself varies the rows by type.
			case LIGHTNING_NEXT:
			case LIGHTNING_NEXT_GEN:
			case LIGHTNING_PLUS_ELITE:
			case THUNDER_CARE:
			case THUNDER_FIT:
			case THUNDER_PLUS_BLUE:
			case ONYX_USB:
			case ONYX_USB_2:
			case G3:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addApolloComponents(panelRdBtns);
				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				break;
			case NINJA2:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addApolloComponents(panelRdBtns);
				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				break;
			case AVATAR:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addCommonComponents(panelRdBtns);
				rbgFunctionLevel = new RadioButtonGroup(MeterInformationModel.FUNC_LEVEL, this.model, rbnFL);
				rbgPostMealtestAlarm = new RadioButtonGroup(MeterInformationModel.POST_MEAL_TEST_ALARM, this.model, rbnPostMeal);

				panelRdBtns.add(lblFunctionLevel, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
				// A function level of "Level 1" leaves out the alarm row and disables its
				// controls; any other value adds the row.
				if (model.getFunctionLevel().equals("Level 1")) {
					updateState(false);
				}
				else {
					panelRdBtns.add(lblPostMealtestAlarm, new LabelConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm15, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm2, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm25, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30),
							new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
				}

				addSerialComponents();
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				// Overrides the enabled state set above from the selected function level button:
				// level 1 disables the alarm controls, and anything else enables them.
				updateState(!rbnFunctionLevel1.isSelected());
				break;
			case UNRECOGNIZED_METER:
				// Clears the slider area and puts the placeholder back into every information
				// value.
				removeHyperUIWhenNoMeter();
				lblNameValue.setText("---");
				lblSNoValue.setText("---");
				lblDateValue.setText("---");
				lblTimeValue.setText("---");
				lblLastDwndValue.setText("---");
				break;
			default:
				break;
		}

		panelRdBtns.localeUpdated();

		// Swing does not lay out again on its own after removeAll and add, so the panel is
		// revalidated and repainted here.
		panelRdBtns.invalidate();
		panelRdBtns.revalidate();
		panelRdBtns.repaint();
		setComponentForeGround(panelRdBtns, foregroundColor);
	}

	/**
	 * highLightOptionButtons moves the bold font back to view-all. The assignment keeps the field
	 * correct even when view-all was already selected.
	 */
	public void changeLastSelectionAfterEjection() {
		highLightOptionButtons("multiSliderViewAll");
		lastSelectedButton = "multiSliderViewAll";
	}

	/**
	 * The buzzer level buttons are usable only while the sound buzzer is on. A value that matches
	 * neither bundle string leaves their state as it was.
	 */
	public void refreshBuzzerState(MeterInformationModel model) {
		if (model.getSoundBuzzer().equals(BarracudaUtils.getGUIResourceBundles().getString("buzzeron"))) {
			rbnBuzzerLevel1.setEnabled(true);
			rbnBuzzerLevel2.setEnabled(true);

		} else if (model.getSoundBuzzer().equals(BarracudaUtils.getGUIResourceBundles().getString("buzzeroff"))) {
			rbnBuzzerLevel1.setEnabled(false);
			rbnBuzzerLevel2.setEnabled(false);
		}

	}

	// SERIAL
	private void addSerialComponents() {

		// Gives the serial types a fresh slider container, which getSlidersPanel fills afterwards.
		slidersPanel = new LPanel();

		// Level 1 sets the model's autoLogging flag to true and rebuilds the sliders in auto-log
		// mode from view-all. Level 2 does the same with the flag false.
		rbnFunctionLevel1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleStatus();
				model.setAutoLogging(true);
				if (multiSlidersPanel != null)
					multiSlidersPanel.refreshUI();
				highLightOptionButtons("multiSliderViewAll");
				lastSelectedButton = "multiSliderViewAll";
				addMultiSlidersPanel(true);
			}
		});

		rbnFunctionLevel2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleStatus();
				model.setAutoLogging(false);
				if (multiSlidersPanel != null)
					multiSlidersPanel.refreshUI();
				highLightOptionButtons("multiSliderViewAll");
				lastSelectedButton = "multiSliderViewAll";
				addMultiSlidersPanel(false);
			}
		});

	}

	// APOLLO
	private void addApolloComponents(LPanel panel) {

		// Builds the APOLLO-family rows. Groups are bound for date, time and buzzer, the date and
		// time entry controls are hidden, the radio buttons are disabled, and Save and Revert are
		// hidden, so these settings are shown but not edited here.
		slidersPanel = new LPanel();

		LRadioButton[] rbnDateFormat = { rbnDateFormat1, rbnDateFormat2 };
		LRadioButton[] rbnTimeFamrt = { rbnTimeFormat1, rbnTimeFormat2 };
		LRadioButton[] rbnSoundBuzz = { rbnSoundBuzzer1, rbnSoundBuzzer2 };
		LRadioButton[] rbnSmartLight = { rbnSmartlightOn, rbnSmartlightOff };
		LRadioButton[] rbnBlueTooth = { rbnBluetoothOn, rbnBluetoothOff };
		LRadioButton[] rbnMealMarkersRBtns = { rbnMealMarkerOn, rbnMealMarkerOff };

		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, rbnDateFormat);
		rbgTimeFormat = new RadioButtonGroup(MeterInformationModel.TIME_FORMAT, model, rbnTimeFamrt);
		rbgSoundBuzzer = new RadioButtonGroup(MeterInformationModel.SOUND_BUZZER, model, rbnSoundBuzz);

		// These controls are hidden rather than removed, because later code in this method still
		// adds some of them to the grid.
		btnChngMetDate.setVisible(false);
		lblSetDate.setVisible(false);
		txtfldSetDate.setVisible(false);
		lblSetTime.setVisible(false);
		lblSelectLanguage.setVisible(false);
		cmboxLanguage.setVisible(false);
		txtfldSetTime.setVisible(false);
		rbnAutoLogOn.getModel().setEnabled(false);
		rbnAutoLogOff.getModel().setEnabled(false);
		rbnDateFormat1.getModel().setEnabled(false);
		rbnDateFormat2.getModel().setEnabled(false);
		rbnTimeFormat1.getModel().setEnabled(false);
		rbnTimeFormat2.getModel().setEnabled(false);
		trend7Day.getModel().setEnabled(false);
		trend14Day.getModel().setEnabled(false);
		trend30Day.getModel().setEnabled(false);
		trend90Day.getModel().setEnabled(false);
		btnCalendar.setVisible(false);
		btnTime.setVisible(false);
		rbnSoundBuzzer1.getModel().setEnabled(false);
		rbnSoundBuzzer2.getModel().setEnabled(false);
		btnSave.setVisible(false);
		btnRevert.setVisible(false);

		// Meal marker and smart light groups are bound only for these eight types.
		if (model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
			rbgMealMarker = new RadioButtonGroup(MeterInformationModel.MEALMAKERS, model, rbnMealMarkersRBtns);
			rbgSmartlight = new RadioButtonGroup(MeterInformationModel.SMARTLIGHT, model, rbnSmartLight);
		}

		setComponentForeGround(panelRdBtns, foregroundColor);

		panelRdBtns.add(lblMeterSettings, new RemainderConstraints(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblSetDate, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(txtfldSetDate, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(btnCalendar, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblTimeFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnTimeFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnTimeFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblSetTime, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(txtfldSetTime, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(btnTime, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(lblSoundBuzzer, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnSoundBuzzer1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnSoundBuzzer2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		// Auto logging, trend and language rows are added only for types outside the eight listed.
		if (!model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				&& !model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				&& !model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				&& !model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				&& !model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				&& !model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				&& !model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				&& !model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {

			panelRdBtns.add(lblAutoLog, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnAutoLogOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			// The pair is preselected before its listeners are attached. setSelected fires no
			// ActionEvent, so the slider rebuild below does not run for this.
			if (model.isAutoLogging())
				rbnAutoLogOn.setSelected(true);
			else
				rbnAutoLogOff.setSelected(true);

			// A new group is made on each call; both buttons join it, so selecting one clears the
			// other.
			final ButtonGroup group = new ButtonGroup();
			group.add(rbnAutoLogOn);
			group.add(rbnAutoLogOff);

			// Auto log on recomputes tab visibility, sets the flag, refreshes the sliders and
			// rebuilds them in auto-log mode starting from view-all. The off button does the same
			// with the flag false.
			rbnAutoLogOn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisibleStatus();
					model.setAutoLogging(true);
					if (multiSlidersPanel != null)
						multiSlidersPanel.refreshUI();
					highLightOptionButtons("multiSliderViewAll");
					lastSelectedButton = "multiSliderViewAll";
					addMultiSlidersPanel(true);
				}
			});

			panelRdBtns.add(rbnAutoLogOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			rbnAutoLogOff.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisibleStatus();
					model.setAutoLogging(false);
					if (multiSlidersPanel != null)
						multiSlidersPanel.refreshUI();
					highLightOptionButtons("multiSliderViewAll");
					lastSelectedButton = "multiSliderViewAll";
					addMultiSlidersPanel(false);
				}
			});

			//        	 Trends are added
			panelRdBtns.add(trends, new LabelConstraints(new Insets(0, 0, 0, 0)));

			// These seven types show four trend choices over two rows, with an empty label under
			// the row label as a spacer. Other types show 7, 14 and 30 days in one row.
			if (model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
					|| model.getMeterType().toString().equals(MeterType.G3.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())) {
				panelRdBtns.add(trend7Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend14Day, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(new LLabel(), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend30Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend90Day, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			} else {
				panelRdBtns.add(trend7Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend14Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend30Day, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			}

			// NINJA2 gets no language row and no combo listener.
			if (!model.getMeterType().toString().equals(MeterType.NINJA2.toString())) {
				panelRdBtns.add(lblSelectLanguage, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(cmboxLanguage, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
			}

			// Select the meter's language in the combo box without changing the data-changed status
			if (model.getMeterLanguage() != null) {
				// Preselecting may trigger a combo listener left from an earlier display, which
				// would mark data as changed. The flag is saved here and restored after.
				boolean oldDataChangesStatus = GlobalDataChangeMonitor.isDataChanged();

				if (model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
						|| model.getMeterType().toString().equals(MeterType.G3.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())) {
					// only the first comma-separated entry is used
					String arr[] = model.getMeterLanguage().split(",");
					// Only the part before the first comma is matched; for "CURRENT,FR\EN" that
					// part is "CURRENT".
					refreshMeterLanguageComboBox(arr[0]);

				} else {
					refreshMeterLanguageComboBox(model.getMeterLanguage());
				}
				GlobalDataChangeMonitor.setDataChanged(oldDataChangesStatus);
			}
			if (!model.getMeterType().toString().equals(MeterType.NINJA2.toString())) {
				cmboxLanguage.addItemListener(comboListener);
			}

			// Tall strut closing the settings rows.
			panelRdBtns.add(Box.createVerticalStrut(250));

		}
		// For these five types the disabled meal marker and smart light buttons show the meter's
		// values.
		if (model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())) {
			if (model.isSmartLight()) {
				rbnSmartlightOn.setSelected(true);
			} else {
				rbnSmartlightOff.setSelected(true);
			}
			if (model.isMealMarkers()) {
				rbnMealMarkerOn.setSelected(true);
			} else {
				rbnMealMarkerOff.setSelected(true);
			}

			panelRdBtns.add(lblMealMarkers, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			panelRdBtns.add(lblSmartLight, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnSmartlightOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnSmartlightOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(Box.createVerticalStrut(200));
		}

		// The three THUNDER types show the meal marker row only.
		if (model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
			if (model.isMealMarkers()) {
				rbnMealMarkerOn.setSelected(true);
			} else {
				rbnMealMarkerOff.setSelected(true);
			}

			panelRdBtns.add(lblMealMarkers, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			panelRdBtns.add(Box.createVerticalStrut(200));
		}



		// Clears any enabling caused by the preselection above.
		btnSave.setEnabled(false);
		btnRevert.setEnabled(false);
	}

	/**
	 * Empties and detaches the slider area, forgets hyperUI so that getHyperUI makes a new one,
	 * hides Save and Revert, and lays this panel out again.
	 */
	public void removeHyperUIWhenNoMeter() {

		if (hyperUI != null || slidersPanel != null)
		{
			slidersPanel.removeAll();
			slidersPanel.invalidate();
			slidersPanel.revalidate();
			slidersPanel.repaint();
			this.remove(hyperPanel);
		} 

		hyperUI=null;

		btnSave.setVisible(false);
		btnRevert.setVisible(false);

		this.invalidate();
		this.revalidate();
		this.repaint();
	}


	/**
	 * Builds the rows shared by the serial and BREEZE types. It hides date and time entry;
	 * disables the alarm, marker, date, time, function level and buzzer buttons; and hides Save
	 * and Revert. It then adds the date format, time format and buzzer rows.
	 */
	void addCommonComponents(LPanel panel) {
		// hide the Date & Time Controls
		btnChngMetDate.setVisible(false);
		lblSetDate.setVisible(false);
		txtfldSetDate.setVisible(false);

		lblSetTime.setVisible(false);
		txtfldSetTime.setVisible(false);

		// disable the Radio button groups
		rbnPostMealtestAlarm1.getModel().setEnabled(false);
		rbnPostMealtestAlarm15.getModel().setEnabled(false);
		rbnPostMealtestAlarm2.getModel().setEnabled(false);
		rbnPostMealtestAlarm25.getModel().setEnabled(false);

		rbnResultMarker1.getModel().setEnabled(false);
		rbnResultMarker1.getModel().setEnabled(false);
		rbnResultMarker2.getModel().setEnabled(false);

		rbnDateFormat1.getModel().setEnabled(false);
		rbnDateFormat2.getModel().setEnabled(false);
		rbnDateFormat22.getModel().setEnabled(false);
		rbnDateFormat11.getModel().setEnabled(false);

		rbnTimeFormat1.getModel().setEnabled(false);
		rbnTimeFormat2.getModel().setEnabled(false);

		rbnFunctionLevel1.getModel().setEnabled(false);
		rbnFunctionLevel2.getModel().setEnabled(false);

		// hide the calendar and time buttons
		btnCalendar.setVisible(false);
		btnTime.setVisible(false);

		rbnSoundBuzzer1.getModel().setEnabled(false);
		rbnSoundBuzzer2.getModel().setEnabled(false);

		// hide the save and revert button
		btnSave.setVisible(false);
		btnRevert.setVisible(false);

		// lets add the Meter settings panel label
		panel.add(lblMeterSettings, new RemainderConstraints());

		final LRadioButton[] timerFormatButtons = { rbnTimeFormat1, rbnTimeFormat2 };
		final LRadioButton[] sndBuzzerButtons = { rbnSoundBuzzer1, rbnSoundBuzzer2 };

		// Bound before the rows are added; the date format group is bound inside the type switch
		// below.
		rbgTimeFormat = new RadioButtonGroup(MeterInformationModel.TIME_FORMAT, model, timerFormatButtons);
		rbgSoundBuzzer = new RadioButtonGroup(MeterInformationModel.SOUND_BUZZER, model, sndBuzzerButtons);

		setComponentForeGround(panel, foregroundColor);
		panel.add(lblMeterSettings, new RemainderConstraints());

		// the date format buttons depend on the meter type
		switch (model.getMeterType()) {

		// CONTOUR_SHOGUN and CONTOUR_LINK take the four-digit-year date buttons, like the five
		// types after them.
		case CONTOUR_SHOGUN:// same as contour link
		case CONTOUR_LINK:

			this.addMeterSpecificComponents();
			break;

		case CONTOUR_TRADE_WIND_US:
		case CONTOUR_TRADE_WIND:
		case CONTOUR_SAMURAI:
		case KARAJISHI_CONTOUR:
		case CONTOUR_PLUS:

			this.addMeterSpecificComponents();
			break;
		// Breeze2 radio Buttons
		case BREEZE2:

			this.breezeDateFormat(panel);
			break;

		case BREEZE_CONFIRM:

			this.breezeDateFormat(panel);
			break;
		case BREEZE:
			this.breezeDateFormat(panel);
			break;
		// All other types, AVATAR included, use the two-digit-year buttons.
		default:

			this.addCommonMeterComponents();

			break;
		}

		// Time format and buzzer rows are added after the date row in every case.
		panel.add(lblTimeFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnTimeFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnTimeFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panel.add(lblSoundBuzzer, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnSoundBuzzer1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnSoundBuzzer2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		setComponentForeGround(panel, foregroundColor);
	}

	// adds the Breeze date format buttons directly to the given panel
	private void breezeDateFormat(LPanel panel) {

		// Same as addMeterSpecificComponents but adds to the given panel; the callers pass
		// panelRdBtns, so both end in the same grid.
		final JRadioButton[] dateFormat = { rbnDateFormat11, rbnDateFormat22 };

		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, dateFormat);
		// create the Date button Format
		panel.add(this.lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnDateFormat11, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnDateFormat22, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

	}

	// adds the Contour date format buttons to the radio button panel
	private void addMeterSpecificComponents() {

		final JRadioButton[] dateFormat = { rbnDateFormat11, rbnDateFormat22 };

		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, dateFormat);
		// create the Date button Format
		panelRdBtns.add(this.lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat11, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat22, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

	}

	private void addCommonMeterComponents() {

		// Two-digit-year date row for types without a special date layout.
		final LRadioButton[] dateFormat = { rbnDateFormat1, rbnDateFormat2 };

		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, dateFormat);
		// create the Date button Format
		panelRdBtns.add(this.lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Any property change event, whatever its name or value, enables both buttons.
		btnSave.setEnabled(true);
		btnRevert.setEnabled(true);
	}

	/**
	 * Exposes the support object, so other code can fire changes that enable Save and Revert.
	 */
	public PropertyChangeSupport getPcs() {
		return pcs;
	}

	public void setPcs(PropertyChangeSupport pcs) {
		this.pcs = pcs;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The calendar and time dialogs are handled first, before the class-based dispatch below.
		if (event.getSource() == this.btnCalendar) {
			this.popUpCalendar();
		} else if (event.getSource() == this.btnTime) {
			this.popUpTimeEntryDialog();
		}

		// action Buttons
		Component component = (Component) event.getSource();

		// Dispatch by component class: ActionButtons run operations, radio buttons update
		// dependent controls, and LButtons switch the slider view.
		if (component instanceof ActionButton) {

			final ActionButton actionButton = (ActionButton) component;
			if (event.getSource() == this.btnRevert) {

				performCancelOperation();

			} else if (event.getSource() == this.btnSave) {

				performSaveChanges();

			} else if (event.getSource() == this.btnChngMetDate) {

				performChangeMeterOperation();

			} else if (event.getSource() == this.btnAssignMeter) {

				performReassignOperation();

			} else if (actionButton.getActionCommand().equals(
					BarracudaUtils.getGUIResourceBundles().getString("bReassign"))) {

				// Matched by the localised "bReassign" text, because no field holds that button.
				performReassign();

			} else {
				LOG.info(" Unknow option");
			}
		}else if (component instanceof LRadioButton) {
			// Re-reads the model's buzzer value to enable or disable the buzzer level buttons.
			if (event.getSource() == this.rbnSoundBuzzer1 || event.getSource() == this.rbnSoundBuzzer2) {
				this.refreshBuzzerState(model);
			} else if (event.getSource() == rbnPostRealTimeRead2 || event.getSource() == rbnFunctionLevel1) {

				// Post-meal off and level 1 disable the alarm controls; level 2 enables them.
				this.updateState(false);
			} else if (event.getSource() == rbnFunctionLevel2) {

				this.updateState(true);
			}
		}else if(component instanceof LButton) {
			// With unsaved slider changes, callSave must report success; otherwise the view switch
			// is abandoned and the old tab stays highlighted.
			if(GlobalDataChangeMonitor.isDataChanged() && GlobalDataChangeMonitor.isdataChangedforSlider())
			{
				if(!(this.getMultiSlidersPanel().callSave()))
				{
					return; // pending slider changes were not saved, keep the current view
				}
			}
			// Each branch ignores a click on the tab that is already active, so its slider is not
			// rebuilt.
			if ("multiSliderViewAll".equals(event.getActionCommand()) && !lastSelectedButton.equals("multiSliderViewAll")) 
			{
				// View-all and hyper/hypo also switch the hyper UI between overall view and single
				// view.
				this.getHyperUI().setIsOverallView(true);
				this.getMultiSlidersPanel().showOverallViewPanel();

			} 
			else if ("multiSliderTarget".equals(event.getActionCommand()) && !lastSelectedButton.equals("multiSliderTarget")) 
			{

				this.getMultiSlidersPanel().showTargetSlider();

			} 
			else if ("fasting".equals(event.getActionCommand()) && !lastSelectedButton.equals("fasting")) 
			{

				this.getMultiSlidersPanel().showFastingSlider();

			} 
			else if ("BeforeMeal".equals(event.getActionCommand()) && !lastSelectedButton.equals("BeforeMeal")) {

				this.getMultiSlidersPanel().showBeforeMealSlider();

			} 
			else if ("AfterMeal".equals(event.getActionCommand()) && !lastSelectedButton.equals("AfterMeal")) {

				this.getMultiSlidersPanel().showAfterMealSlider();

			} 
			else if ("multiSliderHyperHypo".equals(event.getActionCommand()) && !lastSelectedButton.equals("multiSliderHyperHypo")) 
			{
				this.getHyperUI().setIsOverallView(false);
				this.getMultiSlidersPanel().showHyperHypoSlider();

			}
			// Moves the bold font to the clicked tab and records it in lastSelectedButton; a key
			// missing from rb would throw here.
			highLightOptionButtons(event.getActionCommand());
			LOG.info(event.getActionCommand() + " tab is selected");
		}
	}

	// shows the time entry dialog in 24 hour mode unless the model uses the 12 hour format
	private void popUpTimeEntryDialog() {

		// Any value other than the exact "12 hour", including null, opens the dialog in 24-hour
		// mode.
		final boolean is24HrFormatSelected = !"12 hour".equals(model.getTimeFormat());
		this.dlgTime = new DialogTimeEntry(this, is24HrFormatSelected);
		this.dlgTime.setVisible(true);

	}

	private void popUpCalendar() {
		// lets set the focus
		this.txtfldSetDate.requestFocus();
		// show the dialog now
		this.dlgCalendar = new DialogCalendar(this);
		this.dlgCalendar.setVisible(true);
	}

	private void performReassign(){

		// Opens the associate-meter dialog on the main frame; this method does not read its
		// result.
		final DialogAssociateMeter assignMeterDialog = new DialogAssociateMeter(
				(LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), false);

		assignMeterDialog.setVisible(true);
	}

	private void performReassignOperation() {
		// Both helpers come from the global reference registry and are fetched before the dialog
		// opens.
		final DeviceGuiHelper helper = (DeviceGuiHelper) ReferenceGlobal.get(GlobalRefType.DVC_GUI_HELP);
		final DatabaseDeviceDataSwitch ddds = (DatabaseDeviceDataSwitch) ReferenceGlobal
				.get(GlobalRefType.DATA_SWITCH);

		final DialogAssociateMeter assignMeterDialog = new DialogAssociateMeter(
				(LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), false);

		// Marks the association as temporary before the dialog is shown.
		assignMeterDialog.setTempUserAssociate(true);
		assignMeterDialog.setVisible(true);

		
			// When the dialog returns a patient, device data and the people screen are refreshed
			// for it; a BayersException is only logged.
			if (assignMeterDialog.getPatientData() != null) {
				try {
					ddds.refreshData(assignMeterDialog.getPatientData());
					helper.populatePeopleScreen(assignMeterDialog.getPatientData());
				} catch (BayersException be) {
					LOG.debug(be.getMessage(), be);
				}
			}
		
	}

	private void performChangeMeterOperation() {

		// MeterInfoManagerImpl must already hold meter information; its flags are read before and
		// after the sync to compare them.
		final MeterInfo eMeter = MeterInfoManagerImpl.getInstance().getMeterInformation();
		// Recording the date-time sync flag before the call lets the code below see that the sync
		// cleared it.
		final boolean previousSync = eMeter.isSynchronizeDateTime();

		// The wait cursor is shown while the meter's date and time are synchronised.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		final Date meterDate = SynchronizeDataHelper.getInstance().synchronizeDateAndTimeSettings();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		final String strTime = DateUtil.getTimeStringFromDate(meterDate);

		// The shown date and time are replaced by the returned meter date only when the flag went
		// from set to cleared. An empty time string leaves the time label alone.
		if (!eMeter.isSynchronizeDateTime() && previousSync) {
			this.lblDateValue.setText(LDates.getMedDate().format(meterDate));
			if (strTime != null && !strTime.isEmpty()) {
				this.lblTimeValue.setText(LDates.getFormattedTimeForLocale(DateUtil.getFormattedTime(strTime)));
			}
		}

		// Hides the warning once nothing is left to synchronise; otherwise shows the meter's
		// remaining sync message.
		if (!eMeter.isSynchronizeSettings()) {

			this.pnlWarning.setVisible(false);
		} else {
			this.lblWarning.setText(eMeter.getSynchMessage());
		}

		// Both buttons are switched off after the sync.
		this.btnSave.setEnabled(false);
		this.btnRevert.setEnabled(false);

	}

    /**
     * Perform save changes to meter operation.
     *
     * @return true, if perform save changes
     */
    public boolean performSaveChanges()
    {
        // Only these types check the entered date before writing; other types go straight to
        // saveChangesToMeter.
        if (model.getMeterType().toString().equals(MeterType.APOLLO.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.APOLLO_EVOLUTION.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.ONYX_USB.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.ONYX_USB_2.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.LIGHTNING_NEXT.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.THUNDER_CARE.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.THUNDER_FIT.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.THUNDER_PLUS_BLUE.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2i.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA3_NEXT.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.NINJA3_PLUS.toString())
                || model.getMeterType().toString().equals(MeterType.G3.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_TRADE_WIND.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_SAMURAI.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.KARAJISHI_CONTOUR.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.AVATAR.toString())
                || model.getMeterType().toString()
                        .equals(MeterType.CONTOUR_PLUS.toString()))
        {
            // Read through the getText override, so it is already in the HDates medium format.
            final String strDate = txtfldSetDate.getText();
            final String formatterPattern = "yyyy-MM-dd";
            String reqDate = null;
            try
            {
                // The text is parsed in the HDates medium format and rewritten as yyyy-MM-dd. A
                // parse failure leaves reqDate null, which skips the check.
                if (strDate != null && !"".equals(strDate))
                {
                    reqDate = HDates.getSDF(formatterPattern)
                            .format(HDates.getMedDate().parse(strDate));
                }
            }
            catch (ParseException exc)
            {
                LOG.debug(exc.getMessage());
            }
            if (reqDate != null && !"".equals(reqDate))
            {
                // An invalid date shows the error dialog, clears the field and returns false
                // before anything is written to the meter.
                Date dateTemp = DateUtil.getDate(reqDate);
                if (!DeviceDataHelper.getInstance().isDateValid(dateTemp))
                {
                    ErrorDetails details = new ErrorDetails();
                    details.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
                            .getString("meterSettingInvalid"));
                    new ErrorDialog(
                            (BarracudaFrame) ReferenceGlobal
                                    .get(GlobalRefType.MAIN_FRAME),
                            details);
                    txtfldSetDate.setText("");
    				return false;
                }
            }
        }
        try
        {
             // Wait cursor during the write; the success path and the catch both restore the
             // default cursor.
             this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Writes the settings. Exceptions from it, including NumberFormatException from the
            // meter's number strings, land in the catch below.
            saveChangesToMeter(model);
            
            
            // For these six types the slider area is rebuilt in the mode given by the function
            // level; other types use the auto logging flag. Nothing is rebuilt when no slider
            // panel exists.
            if(model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                    || model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND.toString()) ||
                    model.getMeterType().toString().equals(MeterType.CONTOUR_SAMURAI.toString())||
                    model.getMeterType().toString().equals(MeterType.KARAJISHI_CONTOUR.toString())||
                    model.getMeterType().toString().equals(MeterType.AVATAR.toString())||
                    model.getMeterType().toString().equals(MeterType.CONTOUR_PLUS.toString()))
            {
                if (null != multiSlidersPanel)
                {
                    if(model.getFunctionLevel().equals("L1-Basic"))
                        addMultiSlidersPanel(true);
                    else if(model.getFunctionLevel().equals("L2-Advanced"))
                        addMultiSlidersPanel(false);

                }
            }
            else
            {    
                if (null != multiSlidersPanel)
                {
                    addMultiSlidersPanel(model.isAutoLogging());
                }
            }
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // Invalid glucose limits end here with false. The snapshot is kept, and Save and
            // Revert stay enabled so the user can correct the values.
            if (!isGlucoRangeValid)
            {
                return false;
            }
            // The saved state becomes the new revert point.
            originalModel = (MeterInformationModel) model.clone();
            btnSave.setEnabled(false);
            btnRevert.setEnabled(false);
            // Check for Sync Settings.
            MeterInfo meterInformation =
                    MeterInfoManagerImpl.getInstance().getMeterInformation();
            // Hides the warning when the meter reports nothing left to synchronise; otherwise
            // shows its message.
            if (!meterInformation.isSynchronizeSettings())
            {
                pnlWarning.setVisible(false);
            }
            else
            {
                lblWarning.setText(meterInformation.getSynchMessage());
            }
            return true;
        }
        catch (Exception exception)
        {
            // Any failure in the write or the refresh is shown to the user and reported as false;
            // the Save and Revert buttons keep their state.
            LOG.debug(exception.getMessage());
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            ErrorDetails details = new ErrorDetails();
            details.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("meterSettingInvalid"));
            new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), details);
            return false;
        }
    }

    /**
     * Performs the cancel operation .
     */
    public void performCancelOperation()
    {
        // The snapshot becomes the model and is cloned again, so further edits do not reach the
        // new snapshot.
        setModel(originalModel);
        try
        {
            originalModel = (MeterInformationModel) model.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException)
        {
            LOG.debug(cloneNotSupportedException.getMessage());
        }
        // Resets the view tab to view-all before the rows and sliders are rebuilt.
        highLightOptionButtons("multiSliderViewAll");
        lastSelectedButton = "multiSliderViewAll";
        // Rebuilds all rows, groups and the slider area from the restored model.
        displayMeterSettings(model);
        
        // For these six types the function level button is reselected and the sliders rebuilt in
        // the matching mode; other types do the same from the auto logging flag.
        if(model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
                || model.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND.toString()) ||
                model.getMeterType().toString().equals(MeterType.CONTOUR_SAMURAI.toString())||
                model.getMeterType().toString().equals(MeterType.KARAJISHI_CONTOUR.toString())||
                model.getMeterType().toString().equals(MeterType.AVATAR.toString())||
                model.getMeterType().toString().equals(MeterType.CONTOUR_PLUS.toString()))
        {
            if(model.getFunctionLevel().equals("L1-Basic"))
                rbnFunctionLevel1.setSelected(true);
            else if(model.getFunctionLevel().equals("L2-Advanced"))
                rbnFunctionLevel2.setSelected(true);
            if(rbnFunctionLevel1.isSelected() && multiSlidersPanel != null)
           {    
                multiSlidersPanel.refreshUI();
                addMultiSlidersPanel(true);
            }
            if(rbnFunctionLevel2.isSelected() && multiSlidersPanel != null)
            {
                // Level 2, like auto log off below, also reverts the hyper UI's values before the
                // rebuild.
                hyperUI.revertFunctionality();
                addMultiSlidersPanel(false);
            }
        }
        else{
            if (model.isAutoLogging())
            {
                rbnAutoLogOn.setSelected(true);
            }
            else
            {
                rbnAutoLogOff.setSelected(true);
            }
            if (rbnAutoLogOn.isSelected() && multiSlidersPanel != null)
            {    
                multiSlidersPanel.refreshUI();
                addMultiSlidersPanel(true);
            }
            if (rbnAutoLogOff.isSelected() && multiSlidersPanel != null)
            {
                hyperUI.revertFunctionality();
                addMultiSlidersPanel(false);
            }
        }

        // Reset the Meter Settings fields.
        txtfldSetDate.setText("");
        // Clears the entered date and time so they are not sent on a later save.
        txtfldSetTime.setText("");

        btnSave.setEnabled(false);
        btnRevert.setEnabled(false);
        // Marks the screen as having no pending changes.
        GlobalDataChangeMonitor.setDataChanged(false);
        SetDataSave.screenMetersettings = "0";
    }

    /**
     * Update the state of various Radio buttons.
     *
     * @param enabled
     *            Whether to enable or not
     */
    private void updateState(final boolean enabled)
    {
        // The post-meal alarm label, its four buttons and both range buttons share one enabled
        // state.
        lblPostMealtestAlarm.setEnabled(enabled);

        rbnPostMealtestAlarm1.setEnabled(enabled);
        rbnPostMealtestAlarm15.setEnabled(enabled);
        rbnPostMealtestAlarm2.setEnabled(enabled);
        rbnPostMealtestAlarm25.setEnabled(enabled);

        rbnBgRngSettings1.setEnabled(enabled);
        rbnBgRngSettings2.setEnabled(enabled);
    }

    /**
     * Sends the settings chosen on the panel to the meter.
     *
     * @param bean MeterInformationModel
     */
    private void saveChangesToMeter(MeterInformationModel bean) {
        // One flag per meter type, used in the long conditions below.
        boolean isApolloEvolution = bean.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString());
        boolean NinjaTwo = bean.getMeterType().toString().equals(MeterType.NINJA2.toString());
        boolean NinjaTwoI = bean.getMeterType().toString().equals(MeterType.NINJA2i.toString());
        boolean Ninja25NL = bean.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString());
        boolean Ninja25PL = bean.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString());
        boolean Ninja3N = bean.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString());
        boolean OnyxUsb = bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString());
        boolean OnyxUsb2 = bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString());
        boolean LightningN = bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString());
        boolean LightningNG = bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString());
        boolean LightningPE = bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString());
        boolean ThunderC = bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString());
        boolean ThunderF = bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString());
        boolean ThunderPB = bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString());
        boolean Ninja3P= bean.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString());
        boolean G3= bean.getMeterType().toString().equals(MeterType.G3.toString());

        // Set from the clamped overall targets; they stay null when no branch reaches them.
        String personalGlucoseHigh = null;
        String personalGlucoseLow = null;
        isGlucoRangeValid = true;
        // Set when a function level, an overall target or an auto logging value goes into the map.
        // Together with isExtraInfoChanged it triggers dynamic synchronisation after the write.
        boolean syncCheck = false;

            // Collects setting names and their values. A key is added only when its source value
            // is present and not blank.
            Map map = new HashMap();

            // "MM/DD/YY" is sent as "month-day", and any other non-blank value as "day-month".
            if (null != bean.getDateFormat() && !bean.getDateFormat().trim().isEmpty()) {
                map.put("Date Format",
                        ((bean.getDateFormat().equals("MM/DD/YY")) ? "month-day" : "day-month"));
            }
            if (null != bean.getSoundBuzzer() && !bean.getSoundBuzzer().trim().isEmpty()) {
                map.put("Buzzer State", bean.getSoundBuzzer());
            }if (!bean.getMeterType().toString().equals(MeterType.APOLLO.toString()) && !bean.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2i.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString()) && !bean.getMeterType().toString().equals(MeterType.G3.toString())) {
                if (null != bean.getBuzzerLevel() && !bean.getBuzzerLevel().trim().isEmpty()) {
                    map.put("Buzzer Level", bean.getBuzzerLevel());
                }
                // "L2-Advanced" is sent as "Level 2", and any other non-blank level as "Level 1".
                if (null != bean.getFunctionLevel() && !bean.getFunctionLevel().trim().isEmpty() && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                    syncCheck = true;
                    map.put("Level Setting",
                            ((bean.getFunctionLevel().equals("L2-Advanced")) ? "Level 2" : "Level 1"));
                }
                if (null != bean.getResultMarker() && !bean.getResultMarker().trim().isEmpty()) {
                    map.put("Test Time Alarm Result Markers",
                            (bean.getResultMarker().equals(BarracudaUtils.getGUIResourceBundles().getString("disable")) ? "disabled" : "enabled"));
                }
                // The interval text is sent unchanged.
                if (null != bean.getPostMealTestAlarm() && !bean.getPostMealTestAlarm().trim().isEmpty()) {
                    map.put("testreminderinterval", bean.getPostMealTestAlarm());
                }
            }
            // "12 hour" becomes "12-hour", and any other non-blank value "24-hour".
            if(null != bean.getTimeFormat() && !bean.getTimeFormat().trim().isEmpty()) {
                map.put("Time Format", ((bean.getTimeFormat().equals("12 hour")) ? "12-hour" : "24-hour"));
            }

            // Set when a date or a time goes into the map.
            boolean isExtraInfoChanged = false;
            // Contour meters outside the list below get fixed overall high and low limits.

            if (!bean.getMeterType().toString().equals(MeterType.APOLLO.toString()) && !bean.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2i.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString()) && !bean.getMeterType().toString().equals(MeterType.G3.toString())) {

              // Only these six types send limits in this branch; without a hyperUI nothing is
              // added beyond the settings above.
              if (bean.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND_US.toString()) || bean.getMeterType().toString().equals(MeterType.CONTOUR_TRADE_WIND.toString()) || bean.getMeterType().toString().equals(MeterType.CONTOUR_SAMURAI.toString()) || bean.getMeterType().toString().equals(MeterType.KARAJISHI_CONTOUR.toString()) || bean.getMeterType().toString().equals(MeterType.AVATAR.toString()) || bean.getMeterType().toString().equals(MeterType.CONTOUR_PLUS.toString())) {
                // Both come from their text fields; the date comes through the getText override.
                String dateVal = txtfldSetDate.getText();
                String timeVal = txtfldSetTime.getText();
                if (null != hyperUI) {
                    HyperHypoRangesModel hyperHypogmodel = hyperUI.getModel();
                    MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
                    int fasting_HyperLevel = -1;
                    int fasting_HypoLevel = -1;
                    int glucoseHigh = -1;
                    int glucoseLow = -1;
                    // With auto logging on, the overall targets come from the meter's stored
                    // strings; otherwise they come from the slider model.
                    if (bean.isAutoLogging()) {
                        glucoseHigh = Integer.parseInt(meterInfo.getPersonalOverallHigh());
                        glucoseLow = Integer.parseInt(meterInfo.getPersonalOverallLow());
                    } else {
                        glucoseHigh = hyperHypogmodel.getTargetHigh();
                        glucoseLow = hyperHypogmodel.getTargetLow();
                    }

                    if (null != (personalGlucoseHigh = "") && !(personalGlucoseHigh.isEmpty())) {
                        isGlucoRangeValid = false;
                        MeterDataUtil.showMessage("", BarracudaUtils.getGUIResourceBundles().getString("bsErrorTitle"));
                    }
                    else {
                        // The overall high is clamped to 100..250 and the low to 60..90. For
                        // example, a target high of 270 is sent as 250 and a low of 55 as 60.
                        personalGlucoseHigh = String.valueOf(glucoseHigh);
                        if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) < 100) {
                            personalGlucoseHigh = "100";
                        }
                        if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) > 250) {
                            personalGlucoseHigh = "250";
                        }
                        map.put("personaloverallhigh", String.valueOf(personalGlucoseHigh));

                        personalGlucoseLow = String.valueOf(glucoseLow);
                        if (Integer.parseInt(String.valueOf(personalGlucoseLow)) < 60) {
                            personalGlucoseLow = "60";
                        }
                        if (Integer.parseInt(String.valueOf(personalGlucoseLow)) > 90) {
                            personalGlucoseLow = "90";
                        }
                        map.put("personaloveralllow", String.valueOf(personalGlucoseLow));

                        // The date is sent as yyyyMMdd and the time as HHmmss. Each field is
                        // cleared once used, so a later save does not send it again.
                        if (!"".equals(dateVal.trim())) {
                            map.put("Date", getDateTime(dateVal, "yyyyMMdd", true));
                            txtfldSetDate.setText("");
                            isExtraInfoChanged = true;
                        }

                        if (!"".equals(timeVal.trim())) {
                            map.put("Time", getDateTime(timeVal, "HHmmss", false));
                            txtfldSetTime.setText("");
                            isExtraInfoChanged = true;
                        }

                    }
                }
              }
            }
            else
            {
                // Branch for the seventeen listed types: limits come from the slider model and the
                // meter, and are clamped to the meter's own target bounds.
                String dateVal = txtfldSetDate.getText();
                String timeVal = txtfldSetTime.getText();
                String fastingHigh = null;
                String fastingLow = null;
                String postFoodHigh = null;
                String postFoodLow = null;
                String preFoodHigh = null;
                String preFoodLow = null;
                if (null != hyperUI) {
                    HyperHypoRangesModel hyperHypogmodel = hyperUI.getModel();
                    MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
                    // Hyper and hypo levels come straight from the slider model.
                    int fasting_HyperLevel = hyperHypogmodel.getHyperLevel();
                    int fasting_HypoLevel = hyperHypogmodel.getHypoLevel();
                    int glucoseHigh = -1;
                    int glucoseLow = -1;
                    int afterEatHigh = -1;
                    int afterEatLow = -1;
                    int beforeEatHigh = -1;
                    int beforeEatLow = -1;
                    int fastingHighValue = -1;
                    int fastingLowValue = -1;

                    if (bean.isAutoLogging()) {
                        glucoseHigh = Integer.parseInt(meterInfo.getPersonalOverallHigh());
                        glucoseLow = Integer.parseInt(meterInfo.getPersonalOverallLow());

                    }
                    else {
                        glucoseHigh = hyperHypogmodel.getTargetHigh();
                        glucoseLow = hyperHypogmodel.getTargetLow();

                    }
                    // The pre- and post-meal pairs start from the meter's stored values. Fasting
                    // starts at 180 and 70 unless the type is one of the fifteen listed below,
                    // which read fasting from the meter.
                    afterEatHigh = Integer.parseInt(meterInfo.getPostFoodHigh());
                    afterEatLow = Integer.parseInt(meterInfo.getPostFoodLow());
                    beforeEatHigh = Integer.parseInt(meterInfo.getPreFoodHigh());
                    beforeEatLow = Integer.parseInt(meterInfo.getPreFoodLow());
                    fastingHighValue = 180;
                    fastingLowValue = 70;
                    if (isApolloEvolution || G3 || Ninja3N || Ninja3P || NinjaTwoI || Ninja25NL || Ninja25PL || OnyxUsb || OnyxUsb2 || LightningN || LightningNG || LightningPE || ThunderC || ThunderF || ThunderPB) {
                        fastingHighValue = Integer.parseInt(meterInfo.getFastingHigh());
                        fastingLowValue = Integer.parseInt(meterInfo.getFastingLow());
                    }
                    // With auto logging on, the slider currently shown overrides its own pair:
                    // after-meal, otherwise before-meal, and separately fasting for the listed
                    // types. The other pairs keep the meter's values.
                    if (bean.isAutoLogging()) {
                        if (null != multiSlidersPanel) {
                            if (multiSlidersPanel.isAfterMealSlider()) {
                                afterEatHigh = hyperHypogmodel.getPostFoodHighLevel();
                                afterEatLow = hyperHypogmodel.getPostFoodLowLevel();

                            }
                            else {
                                if (multiSlidersPanel.isBeforeMealSlider()) {
                                    beforeEatHigh = hyperHypogmodel.getPreFoodHighLevel();
                                    beforeEatLow = hyperHypogmodel.getPreFoodLowLevel();

                                }
                            }
                            if (isApolloEvolution || G3 || Ninja3N || Ninja3P || NinjaTwoI || Ninja25NL || Ninja25PL || OnyxUsb || OnyxUsb2 || LightningN || LightningNG || LightningPE || ThunderC || ThunderF || ThunderPB) {
                                if (multiSlidersPanel.getIsFastingSlider()) {
                                    fastingHighValue = hyperHypogmodel.getFastingHigh();
                                    fastingLowValue = hyperHypogmodel.getFastingLow();
                                }
                            }
                        }
                    }
                    // G3 skips the hyper/hypo check; an empty message means the values passed.
                    String userInputMessage = "";
                    if(!bean.getMeterType().toString().equals(MeterType.G3.toString())) {
                        userInputMessage = SynchronizeDataHelper.getInstance().getValidationMessageForBSSettings(fasting_HyperLevel, fasting_HypoLevel);
                    }

                    // A message marks the ranges invalid and is shown to the user, and then the
                    // map is not sent.
                    if (null != userInputMessage && !userInputMessage.isEmpty()) {
                        isGlucoRangeValid = false;
                        MeterDataUtil.showMessage(userInputMessage, BarracudaUtils.getGUIResourceBundles().getString("bsErrorTitle"));
                    }
                    else {


                        // Hyper and hypo limits are sent for every type here except G3 and the
                        // eight ONYX, LIGHTNING and THUNDER types.
                        if (!bean.getMeterType().toString().equals(MeterType.G3.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                            map.put("personalhyperglycemiclimit", String.valueOf(fasting_HyperLevel));

                            map.put("personalhypoglycemiclimit", String.valueOf(fasting_HypoLevel));
                        }
                        if (!bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                            map.put("trendsmodedisplay", bean.getTrendMode());

                            // Each limit is clamped into the meter's bounds: highs into
                            // lowerHighTarget..upperHighTarget and lows into
                            // lowerLowTarget..upperLowTarget. With bounds of 120..250, a target
                            // high of 100 is sent as 120.
                            personalGlucoseHigh = String.valueOf(glucoseHigh);
                            if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                personalGlucoseHigh = meterInfo.getLowerHighTarget();
                            }
                            if (Integer.parseInt(String.valueOf(personalGlucoseHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                personalGlucoseHigh = meterInfo.getUpperHighTarget();
                            }
                            map.put("personaloverallhigh", String.valueOf(personalGlucoseHigh));

                            personalGlucoseLow = String.valueOf(glucoseLow);
                            if (Integer.parseInt(String.valueOf(personalGlucoseLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                personalGlucoseLow = meterInfo.getLowerLowTarget();
                            }
                            if (Integer.parseInt(String.valueOf(personalGlucoseLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                personalGlucoseLow = meterInfo.getUpperLowTarget();
                            }
                            map.put("personaloveralllow", String.valueOf(personalGlucoseLow));
                            // With auto logging on, the post- and pre-meal pairs are also sent,
                            // clamped the same way. With it off, only "autologging" is sent, as
                            // "disabled".
                            if (bean.isAutoLogging()) {
                                syncCheck = true;
                                if (!bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                                    map.put("autologging", "enabled");
                                }
                                postFoodHigh = String.valueOf(afterEatHigh);
                                if (Integer.parseInt(String.valueOf(postFoodHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                    postFoodHigh = meterInfo.getLowerHighTarget();
                                }
                                if (Integer.parseInt(String.valueOf(postFoodHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                    postFoodHigh = meterInfo.getUpperHighTarget();
                                }
                                map.put("personalpostfoodhigh", String.valueOf(postFoodHigh));

                                postFoodLow = String.valueOf(afterEatLow);
                                if (Integer.parseInt(String.valueOf(postFoodLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                    postFoodLow = meterInfo.getLowerLowTarget();
                                }
                                if (Integer.parseInt(String.valueOf(postFoodLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                    postFoodLow = meterInfo.getUpperLowTarget();
                                }
                                map.put("personalpostfoodlow", String.valueOf(postFoodLow));
                                preFoodHigh = String.valueOf(beforeEatHigh);
                                if (Integer.parseInt(String.valueOf(preFoodHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                    preFoodHigh = meterInfo.getLowerHighTarget();

                                }
                                if (Integer.parseInt(String.valueOf(preFoodHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                    preFoodHigh = meterInfo.getUpperHighTarget();

                                }
                                map.put("personalprefoodhigh", String.valueOf(preFoodHigh));
                                preFoodLow = String.valueOf(beforeEatLow);
                                if (Integer.parseInt(String.valueOf(preFoodLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                    preFoodLow = meterInfo.getLowerLowTarget();

                                }
                                if (Integer.parseInt(String.valueOf(preFoodLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                    preFoodLow = meterInfo.getUpperLowTarget();

                                }
                                map.put("personalprefoodlow", String.valueOf(preFoodLow));
                            }
                            else {
                                syncCheck = true;
                                map.put("autologging", "disabled");
                            }

                        }
                        if (!"".equals(dateVal.trim())) {
                            map.put("Date", getDateTime(dateVal, "yyyyMMdd", true));
                            txtfldSetDate.setText("");
                            isExtraInfoChanged = true;
                        }

                        if (!"".equals(timeVal.trim())) {
                            map.put("Time", getDateTime(timeVal, "HHmmss", false));
                            txtfldSetTime.setText("");
                            isExtraInfoChanged = true;
                        }
                        String lang = bean.getMeterLanguage();

                        // Of the seventeen types that reach this branch, only APOLLO passes these
                        // tests, and it sends the whole language string.
                        if (!isApolloEvolution && !NinjaTwo && !G3 && !Ninja3N && !Ninja3P && !NinjaTwoI && !Ninja25NL && !Ninja25PL && !OnyxUsb && !OnyxUsb2 && !LightningN && !LightningNG && !LightningPE && !ThunderC && !ThunderF && !ThunderPB && null != lang) {
                            map.put("meterlanguage", lang);
                        }

                        // These seven types also send the fasting pair, clamped like the other
                        // limits, and the language part before the first comma.
                        if (isApolloEvolution || G3 || Ninja3N || Ninja3P || NinjaTwoI || Ninja25NL || Ninja25PL ) {
                            fastingHigh = String.valueOf(fastingHighValue);
                            if (Integer.parseInt(String.valueOf(fastingHigh)) < Integer.parseInt(meterInfo.getLowerHighTarget())) {
                                fastingHigh = meterInfo.getLowerHighTarget();
                            }
                            if (Integer.parseInt(String.valueOf(fastingHigh)) > Integer.parseInt(meterInfo.getUpperHighTarget())) {
                                fastingHigh = meterInfo.getUpperHighTarget();
                            }
                            map.put("fastinghigh",
                                    String.valueOf(fastingHigh));

                            fastingLow = String.valueOf(fastingLowValue);
                            if (Integer.parseInt(String.valueOf(fastingLow)) < Integer.parseInt(meterInfo.getLowerLowTarget())) {
                                fastingLow = meterInfo.getLowerLowTarget();
                            }
                            if (Integer.parseInt(String.valueOf(fastingLow)) > Integer.parseInt(meterInfo.getUpperLowTarget())) {
                                fastingLow = meterInfo.getUpperLowTarget();
                            }
                            map.put("fastinglow",
                                    String.valueOf(fastingLow));
                              // None of these seven types is among the eight excluded, so this
                              // condition holds whenever lang is non-null.
                              if (null != lang && !bean.getMeterType().toString().equals(MeterType.ONYX_USB.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString()) || null != lang && !bean.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
                                map.put("meterlanguage", lang.split(",")[0]);
                            }

                        }
                       }
                    }
                }
            // The map is written only when the limits are valid. Writing also clears the
            // data-changed flag and the screen marker.
            if (isGlucoRangeValid) {
                MeterOperationsController.getInstance().setMeterFeatures(map);

                GlobalDataChangeMonitor.setDataChanged(false);
                SetDataSave.screenMetersettings = "0";
            }
            // Runs even when the write was skipped, as long as either flag was set.
            if (syncCheck || isExtraInfoChanged) {
                SynchronizeDataHelper.getInstance().checkForDynamicSynchronization();
            }
            BarracudaFrame parent = (BarracudaFrame)ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
            MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
            // When a sync is still required and the meter reports auto logging off, the listed
            // types open DialogSynchronizeSettingsFromMeter with the mismatch message.
            if (SynchronizeDataHelper.getInstance().getIsSyncRequired()) {
                if(!meterInfo.isAutoLogOn() &&
                        (meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.G3.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())  ||
                                meterInfo.getDeviceType().equals(MeterType.AVATAR.toString()) ||
                                meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())
                        )){
                    (new DialogSynchronizeSettingsFromMeter(BarracudaLocale.getStr("MeterAppMismatch"),parent)).setVisible(true);
                }
            }
     }

	/**
	 * Converts a date or time entry into datePattern. Dates (datefineronly true) are parsed as
	 * "MMM d, yyyy"; times of eight or more characters are parsed as "hh:mm a", and five-character
	 * times as "HH:mm". For example, "14:30" with "HHmmss" becomes "143000".
	 */
	private String getDateTime(final String dateValue,
			final String datePattern, final boolean datefineronly) {
		// set the date format of the locale
		SimpleDateFormat sdf = new SimpleDateFormat();
		Date dateObject = null;
		if (datePattern != null && !datePattern.trim().equals("")
				&& datefineronly) {
			sdf.applyPattern("MMM d, yyyy");
		} else {
			if (dateValue.length() >= 8) {
				sdf = DateUtil.getBarracudaLocaleTimeFormat();
				// use lower case "h" to show "as in 12 hr format."
				sdf.applyPattern("hh:mm a");
			} else {
				 // Time text of any other length keeps the default pattern of new
				 // SimpleDateFormat().
				 if (dateValue.length() == 5) {
					sdf.applyPattern("HH:mm");
				 }
			}
		}

		// Null or blank input returns null. A parse failure leaves dateObject null, so format
		// throws IllegalArgumentException, which reaches the catch in performSaveChanges.
		if (dateValue != null && !dateValue.trim().equals("")) {
			try {
				dateObject = sdf.parse(dateValue);
				sdf.applyPattern(datePattern);
			} catch (Exception e) {
				LOG.debug(e.getMessage());
			}
			return sdf.format(dateObject);
		}
		return null;
	}

	/**
	 * @return txtfldSetTime the text field
	 */
	public JTextComponent getTxtTime() {
		// Gives outside code the time field; saveChangesToMeter reads its text on save.
		return txtfldSetTime;
	}

	/**
	 * Sets the Set Date text field.
	 * 
	 * @param dateString
	 *            The set date string.
	 */
	public void setDate(final String dateString) {
		// Stores the chosen date in the LDates medium format, flags the meter-settings screen as
		// changed and enables Save and Revert.
		txtfldSetDate.setText(getDateInFormat(dateString));
		SetDataSave.screenMetersettings = "METERSETTINGS";
		GlobalDataChangeMonitor.setDataChanged(true);
		enableButtons();
	}

	/**
	 * The source text is parsed as "dd MMM yyy". On failure the empty string is returned, which
	 * clears the field.
	 */
	private String getDateInFormat(final String dateString) {
		String theDate = "";
		SimpleDateFormat sourceDateFormat = new SimpleDateFormat("dd MMM yyy");
		try {
			theDate = LDates.getMedDate().format(sourceDateFormat.parse(dateString));
		} catch (ParseException e) {
			LOG.debug(e.getMessage());
		}
		return theDate;
	}

	private LPanel getSlidersPanel() {
		slidersPanel.setLayout(new BorderLayout());
		// For these meter types the slider mode follows the function level.
		if (model.getMeterType().toString().equals(
				MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| model.getMeterType().toString().equals(
						MeterType.CONTOUR_TRADE_WIND.toString())
				|| model.getMeterType().toString().equals(
						MeterType.CONTOUR_SAMURAI.toString())
				|| model.getMeterType().toString().equals(
						MeterType.KARAJISHI_CONTOUR.toString())
				|| model.getMeterType().toString().equals(
						MeterType.AVATAR.toString())
				|| model.getMeterType().toString().equals(
						MeterType.CONTOUR_PLUS.toString())) {
			// Level 1 uses auto-log mode and level 2 the other mode; any other value leaves the
			// container empty.
			if (model.getFunctionLevel().equals("L1-Basic")) {
				addMultiSlidersPanel(true);
			} else if (model.getFunctionLevel().equals("L2-Advanced")) {
				addMultiSlidersPanel(false);
			}
		} else {
			// Other types use auto-log mode unless the auto log off button is selected.
			addMultiSlidersPanel(!rbnAutoLogOff.isSelected());
		}
		return slidersPanel;
	}
		
	private LPanel createActionButtonPanelOnyx() {
		// Six rows: each information pane is followed by a right-aligned row for Revert and Save.
		LPanel oButtonPanel = new LPanel(new GridLayout(6, 1));
		onyxInformationPanel = new LEditorPane("OnyxMessage_MeterInformationtab.htm");
		try {
			onyxInformationPanel.setEditable(false);
			onyxInformationPanel.setVisible(false);
			// The page path starts with the current locale's language, for example "html_de/"
			// followed by the page name. A failed load is logged and leaves the pane empty and
			// hidden.
			String lang = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage()
					+ "/";
			URL url = BarracudaUtils.getHtmlRoot().getResource(lang + "OnyxMessage_MeterInformationtab.htm");
			onyxInformationPanel.setPage(url);
			HelpListener hl = new HelpListener(onyxInformationPanel);
			onyxInformationPanel.addHyperlinkListener(hl);
		} catch (IOException e) {
			LOG.debug(e.getMessage());
		}
		// Layout, background and editability are set even when loading failed.
		onyxInformationPanel.setLayout(new BorderLayout());
		onyxInformationPanel.setBackground(Color.WHITE);
		onyxInformationPanel.setEditable(false);
		lightningInformationPanel = new LEditorPane("LightningMessage_MeterInformationtab.htm");
		try {
			lightningInformationPanel.setEditable(false);
			lightningInformationPanel.setVisible(false);
			String lang = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage()
					+ "/";
			URL url = BarracudaUtils.getHtmlRoot().getResource(lang + "LightningMessage_MeterInformationtab.htm");
			lightningInformationPanel.setPage(url);
			HelpListener hl = new HelpListener(lightningInformationPanel);
			lightningInformationPanel.addHyperlinkListener(hl);
		} catch (IOException e1) {
			LOG.debug(e1.getMessage());
		}
		lightningInformationPanel.setLayout(new BorderLayout());
		lightningInformationPanel.setBackground(Color.WHITE);
		lightningInformationPanel.setEditable(false);
		thunderInformationPanel = new LEditorPane("ThunderMessage_MeterInformationtab.htm");
		try {
			thunderInformationPanel.setEditable(false);
			thunderInformationPanel.setVisible(false);
			String lang = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage()
					+ "/";
			URL url = BarracudaUtils.getHtmlRoot().getResource(lang + "ThunderMessage_MeterInformationtab.htm");
			thunderInformationPanel.setPage(url);
			HelpListener hl = new HelpListener(thunderInformationPanel);
			thunderInformationPanel.addHyperlinkListener(hl);
		} catch (IOException e2) {
			LOG.debug(e2.getMessage());
		}
		thunderInformationPanel.setLayout(new BorderLayout());
		thunderInformationPanel.setBackground(Color.WHITE);
		thunderInformationPanel.setEditable(false);
		LPanel savePanelonyx = new LPanel(new FlowLayout(FlowLayout.RIGHT));
		savePanelonyx.setBackground(Color.WHITE);
		savePanelonyx.add(this.btnRevert);
		savePanelonyx.add(this.btnSave);
		oButtonPanel.add(onyxInformationPanel);
		oButtonPanel.add(savePanelonyx);
		LPanel savePanellightning = new LPanel(new FlowLayout(FlowLayout.RIGHT));
		savePanellightning.setBackground(Color.WHITE);
		savePanellightning.add(this.btnRevert);
		savePanellightning.add(this.btnSave);
		oButtonPanel.add(lightningInformationPanel);
		oButtonPanel.add(savePanellightning);
		LPanel savePanelthunder = new LPanel(new FlowLayout(FlowLayout.RIGHT));
		savePanelthunder.setBackground(Color.WHITE);
		savePanelthunder.add(this.btnRevert);
		savePanelthunder.add(this.btnSave);
		oButtonPanel.add(thunderInformationPanel);
		oButtonPanel.add(savePanelthunder);
		return oButtonPanel;
	}
	
	/**
	 * Shows the pane for the device family when state is true and hides the other two. All three
	 * are hidden for other or unknown device types.
	 */
	public void updateOnyxMeterSettingsLabelState(boolean state){
		PersonData personDataForSelectedPatient = (PeopleListController.getInstance())
			.getPersonDataForSelectedPatient();
			String deviceType = null;
		MeterInfo info = (MeterOperationsController.getInstance()).getMeterInfo();
		// For a temporary patient the stored device type is used, except that "CONTOUR" defers to
		// the connected meter's type; otherwise the connected meter decides.
		if(personDataForSelectedPatient != null && personDataForSelectedPatient.isTemporaryUser()){
			if(personDataForSelectedPatient.getTemporayPersonDeviceType().equals("CONTOUR")){
				if(info != null)
					deviceType = info.getDeviceType();	
			}else{
				deviceType = personDataForSelectedPatient.getTemporayPersonDeviceType();
			}
		}else if(info!=null){
			deviceType = info.getDeviceType();
		}
		//if meter is of onyx type then show the onyx information
		if(deviceType!=null && (deviceType.equals(MeterType.ONYX_USB_2.toString())|| 
				deviceType.equals(MeterType.ONYX_USB.toString()))){
			lightningInformationPanel.setVisible(false);
			thunderInformationPanel.setVisible(false);
			onyxInformationPanel.setVisible(state);
		}else if(deviceType!=null && (deviceType.equals(MeterType.LIGHTNING_NEXT.toString())||			 
				deviceType.equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) ||
					deviceType.equals(MeterType.LIGHTNING_NEXT_GEN.toString()))){
			  onyxInformationPanel.setVisible(false);
			  thunderInformationPanel.setVisible(false);
			  lightningInformationPanel.setVisible(state);
		  }else if(deviceType!=null
					&& (deviceType.equals(MeterType.THUNDER_CARE.toString())
							|| deviceType.equals(MeterType.THUNDER_FIT.toString())
							|| deviceType.equals(MeterType.THUNDER_PLUS_BLUE.toString()))){
				onyxInformationPanel.setVisible(false);
				lightningInformationPanel.setVisible(false);
				thunderInformationPanel.setVisible(state);

		  }else{
			  onyxInformationPanel.setVisible(false);
			  lightningInformationPanel.setVisible(false);
			  thunderInformationPanel.setVisible(false);
		  }
	}

	/**
	 * Returns a new heading panel each call: the "BloodGlucoseSettings" label above a horizontal
	 * separator.
	 */
	private LPanel getHeadingPanel() {
		LPanel headingPanel = new LPanel();
		headingPanel.removeAll();
		headingPanel.setLayout(new BoxLayout(headingPanel,
				BoxLayout.Y_AXIS));
		final String meterInfoHiLoHeader = "MeterInfoHiLo";
		final String bloodGlucoseSettings = "BloodGlucoseSettings";
		setComponentForeGround(headingPanel, foregroundColor);
		LLabel headingLabel = new LLabel(bloodGlucoseSettings);
		headingLabel.setForeground(foregroundColor);
		headingPanel.add(headingLabel);
		headingPanel.add(new JSeparator(SwingConstants.HORIZONTAL));
		headingPanel.invalidate();
		headingPanel.revalidate();
		headingPanel.repaint();
		return headingPanel;
	}

	/**
	 * Helper method to add sliders
	 * 
	 * @param autoLogOn
	 *            whether the sliders are shown in auto log on mode
	 * */
	private void addMultiSlidersPanel(boolean autoLogOn) {
		// Rebuilds the whole slider area: the view tabs go NORTH, and the shared
		// MultiSlidersPanel, switched to the given mode, goes CENTER. The last active view is then
		// shown again; with "BeforeMeal" active, for example, the before-meal slider reopens in
		// the new mode.
		slidersPanel.removeAll();
		
		//add buttons panel
		LPanel lPanel = new LPanel();
		slidersPanel.add(getOptionsButtonPanel(lPanel), BorderLayout.NORTH);		

		getMultiSlidersPanel().setIsAutoLogOn(autoLogOn);
		slidersPanel.add(getMultiSlidersPanel(), BorderLayout.CENTER);
		
		if (lastSelectedButton.equals("multiSliderViewAll")) {
			getHyperUI().setIsOverallView(true);
			getMultiSlidersPanel().showOverallViewPanel();
		} else if (lastSelectedButton.equals("multiSliderTarget")) {
			getMultiSlidersPanel().showTargetSlider();
		} else if (lastSelectedButton.equals("multiSliderHyperHypo")) {
			getMultiSlidersPanel().showHyperHypoSlider();
		} else if (lastSelectedButton.equals("fasting")) {
			getMultiSlidersPanel().showFastingSlider();
		} else if (lastSelectedButton.equals("BeforeMeal")) {
			getMultiSlidersPanel().showBeforeMealSlider();
		} else if (lastSelectedButton.equals("AfterMeal")) {
			getMultiSlidersPanel().showAfterMealSlider();
		}
	}

	/**
	 * Walks the tree depth-first, setting the colour on labels, text fields and radio buttons.
	 * Every Swing component is a Container, so each one is also searched for children.
	 */
	public void setComponentForeGround(Container container, Color color) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (component instanceof LLabel
					|| component instanceof BarracudaLabel
					|| component instanceof JTextField
					|| component instanceof LRadioButton) {
				((JComponent) component).setForeground(color);
			}
			if (component instanceof Container) {
				setComponentForeGround((Container) component, color);
			}
		}
	}

	public MeterInformationModel getModel() {
		return model;
	}

	/**
	 * Replaces the model reference only; no observer is added and the rows are not rebuilt.
	 */
	public void setModel(MeterInformationModel model) {
		this.model = model;
	}

	public HyperHypoRangesUI getHyperUI() {
		// Created lazily in overall view.
		if (hyperUI == null) {
			hyperUI = new HyperHypoRangesUI(this);
			hyperUI.setIsOverallView(true);
		}
		return hyperUI;
	}

	public void setHyperUI(HyperHypoRangesUI hyperUI) {
		this.hyperUI = hyperUI;
	}

	public MultiSlidersPanel getMultiSlidersPanel() {
		// Created lazily; displayMeterSettings sets the field to null so the next call makes a
		// fresh panel.
		if (multiSlidersPanel == null) {
			multiSlidersPanel = new MultiSlidersPanel();
		}
		return multiSlidersPanel;
	}

	public void setMultiSlidersPanel(MultiSlidersPanel multiSlidersPanel) {
		this.multiSlidersPanel = multiSlidersPanel;
	}

	@Override
	public void update(Observable o, Object arg) {
		// Any observed model change marks the meter-settings screen as having unsaved data; Save
		// and Revert are not enabled here.
		GlobalDataChangeMonitor.setDataChanged(true);
		SetDataSave.screenMetersettings = "METERSETTINGS";
	}

	public String getSelectedMeterLanguage() {
		// Returns null when nothing is selected or the selected name was never mapped.
		return meterLanguageMap.get((String) cmboxLanguage.getSelectedItem());
	}
	
	public String getSelectedMeterLanguageForApolloEvolution() {
		// Returns the chosen code, a comma, and the part of the meter's language string after its
		// first comma. For example, choosing "FR" with "CURRENT,FR\EN" gives "FR,FR\EN". The
		// meter's string must contain a comma.
		String smMeterLanguage =  meterLanguageMap.get((String) cmboxLanguage.getSelectedItem());
		if (MeterInfoManagerImpl.getInstance().getMeterInformation() != null) {
			String mlanguage = MeterInfoManagerImpl.getInstance()
					.getMeterInformation().getMeterLanguage();
			String [] tempLanguageString = mlanguage.split(",");
			// selected language followed by the meter's list of languages
			return (smMeterLanguage+","+tempLanguageString[1]); 
		} else {
			return null;
		}
	}

	private void refreshMeterLanguageComboBox(String smMeterLanguage) {		
		// Turns a language code into the language's name written in that language, capitalised,
		// and selects it. The combo stays visible but disabled.
		Locale deviceLocale = BarracudaLocale.getInstance().getStringAsLocale(
				smMeterLanguage);
		String defaultLang = BarracudaUtils.capitalize(deviceLocale.getDisplayLanguage(deviceLocale));
		this.cmboxLanguage.setSelectedItem(defaultLang);
		cmboxLanguage.setVisible(true);
		lblSelectLanguage.setVisible(true);
		cmboxLanguage.setEnabled(false);
	}
	
	private Vector<String> getComboBoxItemsForApolloEvolution() {
		// For "CURRENT,FR\EN", the part after the comma is split on backslashes into "FR" and
		// "EN", and each becomes a display name in its own language. A string without a comma is
		// used as a single code.
		Vector<String> items = null;		
		if (MeterInfoManagerImpl.getInstance().getMeterInformation() != null) {
			String mlanguage = MeterInfoManagerImpl.getInstance()
			.getMeterInformation().getMeterLanguage();
			String [] langElements = {""};
			//e.g: "language": "CURRENT,FR\\EN"
			String [] tempLanguageString = mlanguage.split(",");
			// The Java literal "\\\\" is the regex for one backslash.
			if(tempLanguageString.length > 1)
				langElements = tempLanguageString[1].split("\\\\");
			else
				langElements[0] = mlanguage;	

			if (langElements.length > 0) {
				items = new Vector<String>(langElements.length);
				for (String eachLang : langElements) {
					LOG.info("language :" + eachLang);
					Locale deviceLocale = BarracudaLocale.getInstance()
							.getStringAsLocale(eachLang);
					this.meterLanguageMap.put(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)), eachLang);
					items.add(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)));
				}
				return items;
			} else {
				return null;
			}
		} else {
			return null;
		}				
	}

	private Vector<String> getComboBoxItems() {
		Vector<String> items = null;
		// The APOLLO path takes the codes directly from the meter's option list; a null list
		// yields null.
		if (MeterInfoManagerImpl.getInstance().getMeterInformation() != null) {
			List<String> options = MeterInfoManagerImpl
					.getInstance().getMeterInformation().getOptions(
							MeterInfoType.METER_LANGUAGE);
			if (options != null) {
				items = new Vector<String>(options.size());
				for (String eachLang : options) {
					LOG.info("language :" + eachLang);
					Locale deviceLocale = BarracudaLocale.getInstance()
							.getStringAsLocale(eachLang);
					this.meterLanguageMap.put(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)), eachLang);
					items.add(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)));
				}
				return items;
			} else {
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Method that displays meter status on dialog screen
	 */
	private void displayDeviceStatus() {
		// A recognised meter with information present gets the "detected" texts. Otherwise the
		// slider area is removed and the "not detected" texts are shown.
		lblCurMeterStatus.setText("MeterInfoCurrentStatus");
		if (MeterInfoManagerImpl.getInstance()!=null && 
				MeterInfoManagerImpl.getInstance().getMeterInformation()!=null && 
				!model.getMeterType().equals(MeterType.UNRECOGNIZED_METER)) {
			lblCurrentStatus.setText(BarracudaLocale.getInstance().getString(
					"MeterInfoCurStatus"));
			lblCurMeterStatusValue.setText("MeterInfoCurrentStatusDetected");
		} else {
			removeHyperUIWhenNoMeter();
			lblCurrentStatus.setText(BarracudaLocale.getInstance().getString(
					"MeterInfoCurStatusNot"));
			lblCurMeterStatusValue.setText("MeterInfoCurrentStatusNotDetected");
		}
	}

    /**
     * Lays out the trend option buttons supported by the connected meter.
     */
    private LPanel getOptionsButtonPanel(LPanel panelTwo) {
	// Builds the view tabs: view-all through after-meal for types other than the eight, and
	// hyper/hypo only for types outside the fifteen in the second list. setVisibleStatus then
	// hides the tabs the current mode does not use. Meter information must be present.
	MeterInfo meterInformation = MeterInfoManagerImpl.getInstance()
		.getMeterInformation();
	panelTwo.setLayout(new FlowLayout(FlowLayout.LEFT));
	if (!(meterInformation.getDeviceType().equals(MeterType.ONYX_USB
		.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.ONYX_USB_2.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT_GEN.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_PLUS_ELITE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_CARE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_FIT.toString()) || meterInformation
		.getDeviceType().equals(
			MeterType.THUNDER_PLUS_BLUE.toString()))) {
	    panelTwo.add(rb.get("multiSliderViewAll"));
	    panelTwo.add(lineLabel[0]);
	    panelTwo.add(rb.get("fasting"));
	    panelTwo.add(lineLabel[1]);
	    panelTwo.add(rb.get("multiSliderTarget"));
	    panelTwo.add(lineLabel[2]);
	    panelTwo.add(rb.get("BeforeMeal"));
	    panelTwo.add(lineLabel[3]);
	    panelTwo.add(rb.get("AfterMeal"));
	}

	if (!(meterInformation.getDeviceType().equals(MeterType.G3.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.ONYX_USB.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.ONYX_USB_2.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT_GEN.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_PLUS_ELITE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_CARE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_FIT.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_PLUS_BLUE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_TRADE_WIND_US.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_TRADE_WIND.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_SAMURAI.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.KARAJISHI_CONTOUR.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.AVATAR.toString()) || meterInformation
		.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())))

	{
	    panelTwo.add(lineLabel[4]);
	    panelTwo.add(rb.get("multiSliderHyperHypo"));
	}
	panelTwo.localeUpdated();
	setVisibleStatus();
	return panelTwo;
    }

    private void setVisibleStatus() {
	MeterInfo meterInformation = MeterInfoManagerImpl.getInstance()
		.getMeterInformation();

	// Outside the six listed types, the tabs follow auto logging. The six types, in the else
	// branch, show view-all and target only, with the tooltip chosen by function level.
	if (!(meterInformation.getDeviceType().equals(
		MeterType.CONTOUR_TRADE_WIND_US.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_TRADE_WIND.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_SAMURAI.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.KARAJISHI_CONTOUR.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.AVATAR.toString()) || meterInformation
		.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())))

	{
	    // Holds exactly when auto log off is selected, because a device type cannot equal all
	    // eight names at once.
	    if ((rbnAutoLogOff.isSelected() && !meterInformation.getDeviceType()
		    .equals(MeterType.ONYX_USB.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.ONYX_USB_2.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.LIGHTNING_NEXT.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.LIGHTNING_NEXT_GEN.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.LIGHTNING_PLUS_ELITE.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.THUNDER_CARE.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.THUNDER_FIT.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.THUNDER_PLUS_BLUE.toString()))) {
		// With auto log off, the fasting, before-meal and after-meal tabs and their separators are
		// hidden, and target is shown.
		rb.get("fasting").setVisible(false);
		lineLabel[1].setVisible(false);
		rb.get("BeforeMeal").setVisible(false);
		lineLabel[3].setVisible(false);
		rb.get("AfterMeal").setVisible(false);
		lineLabel[4].setVisible(false);
		rb.get("multiSliderTarget").setVisible(true);
		rb.get("multiSliderTarget").setToolTipString(
			BarracudaLocale.getInstance().getString(
				"ToolTipForTargetView1"));
		// The separator before the target tab is shown except for these types.
		if (!(meterInformation.getDeviceType().equals(
			MeterType.G3.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.ONYX_USB.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.ONYX_USB_2.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.LIGHTNING_NEXT.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.LIGHTNING_NEXT_GEN.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.LIGHTNING_PLUS_ELITE.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.THUNDER_CARE.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.THUNDER_FIT.toString()) || meterInformation
			.getDeviceType().equals(
				MeterType.THUNDER_PLUS_BLUE.toString()))) {
		    lineLabel[2].setVisible(true);
		} else {

		    lineLabel[2].setVisible(false);
		}
	    } else {
		// True for every model type except ONYX_USB.
		if (!model.getMeterType().toString()
			.equals(MeterType.ONYX_USB.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.ONYX_USB_2.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT_GEN
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_PLUS_ELITE
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_CARE.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_FIT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_PLUS_BLUE
					.toString())) {
		    rb.get("BeforeMeal").setVisible(true);
		    lineLabel[3].setVisible(true);
		    rb.get("AfterMeal").setVisible(true);
		    lineLabel[4].setVisible(true);
		    // These seven types show fasting instead of target; other types show target with the
		    // "ToolTipForTargetView" text.
		    if (meterInformation.getDeviceType().equals(
			    MeterType.APOLLO_EVOLUTION.toString())
			    || (meterInformation.getDeviceType().equals(
				    MeterType.G3.toString()) || (meterInformation
				    .getDeviceType().equals(
					    MeterType.NINJA2i.toString())))
			    || meterInformation.getDeviceType().equals(
				    MeterType.NINJA2_5_NEXT_LINK25.toString())
			    || meterInformation
				    .getDeviceType()
				    .equals(MeterType.NINJA2_5_PLUS_LINK
					    .toString())
			    || meterInformation
				    .getDeviceType()
				    .equals(MeterType.NINJA3_NEXT
					    .toString())
			    || meterInformation
				    .getDeviceType()
				    .equals(MeterType.NINJA3_PLUS
					    .toString())) {
			rb.get("fasting").setVisible(true);
			lineLabel[1].setVisible(true);
			rb.get("multiSliderTarget").setVisible(false);
			lineLabel[2].setVisible(false);
		    } else {
			rb.get("fasting").setVisible(false);
			lineLabel[1].setVisible(false);
			rb.get("multiSliderTarget").setVisible(true);
			rb.get("multiSliderTarget").setToolTipString(
				BarracudaLocale.getInstance().getString(
					"ToolTipForTargetView"));
			lineLabel[2].setVisible(true);
		    }

		}
	    }
	    if (!model.getMeterType().toString()
		    .equals(MeterType.ONYX_USB.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.ONYX_USB_2.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.LIGHTNING_NEXT.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.LIGHTNING_NEXT_GEN.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.THUNDER_CARE.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.THUNDER_FIT.toString())
		    && model.getMeterType().toString()
			    .equals(MeterType.THUNDER_PLUS_BLUE.toString())) {

	    }
	} else {
	    // Both levels hide fasting, before-meal and after-meal and show target; only the tooltip
	    // key differs.
	    if (rbnFunctionLevel2.isSelected()) {
		rb.get("fasting").setVisible(false);
		lineLabel[1].setVisible(false);
		rb.get("BeforeMeal").setVisible(false);
		lineLabel[3].setVisible(false);
		rb.get("AfterMeal").setVisible(false);
		lineLabel[4].setVisible(false);
		rb.get("multiSliderTarget").setVisible(true);
		rb.get("multiSliderTarget").setToolTipString(
			BarracudaLocale.getInstance().getString(
				"ToolTipForTargetView1"));
		lineLabel[2].setVisible(false);
	    } else {
		rb.get("BeforeMeal").setVisible(false);
		lineLabel[3].setVisible(false);
		rb.get("AfterMeal").setVisible(false);
		lineLabel[4].setVisible(false);
		rb.get("fasting").setVisible(false);
		lineLabel[1].setVisible(false);
		rb.get("multiSliderTarget").setVisible(true);
		rb.get("multiSliderTarget").setToolTipString(
			BarracudaLocale.getInstance().getString(
				"ToolTipForTargetView"));
		lineLabel[2].setVisible(false);
	    }
	}
    }

    /**
     * Shows the selected option button in bold and resets the previous one
     * 
     * @param selectedButton
     *            of type String
     */
    private void highLightOptionButtons(String selectedButton) {
	// Nothing changes when the tab is already active; both keys must exist in rb.
	if (!selectedButton.equals(lastSelectedButton)) {
	    rb.get(selectedButton).setFont(SETFONT11_BOLD);
	    rb.get(lastSelectedButton).setFont(SETFONT09);
	    lastSelectedButton = selectedButton;
	}
    }

    /**
     * The language combo box listener
     */
    private class MeterLanguageComboListener implements ItemListener {
	/**
	 * Invoked when an item has been selected or deselected.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {

	    // Runs for both deselection and selection, marking unsaved data and enabling Save and
	    // Revert each time.
	    enableButtons();
	    GlobalDataChangeMonitor.setDataChanged(true);

	    SetDataSave.screenMetersettings = "METERSETTINGS";
	    if (evt.getSource() == cmboxLanguage) {
		// These types store the combined "code,list" form; other types store the plain code.
		if (model.getMeterType().toString()
			.equals(MeterType.APOLLO_EVOLUTION.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.G3.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.ONYX_USB.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.ONYX_USB_2.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT_GEN.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_PLUS_ELITE
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_CARE.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_FIT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_PLUS_BLUE
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA2i.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA2_5_NEXT_LINK25
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA2_5_PLUS_LINK
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA3_NEXT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA3_PLUS.toString())) {
		    model.setMeterLanguage(getSelectedMeterLanguageForApolloEvolution());
		} else {
		    model.setMeterLanguage(getSelectedMeterLanguage());
		}
	    }
	}// end method declaration
    }// end class declaration

    /**
     * The trend View R button listener.
     * Class that defines the radio button listener for Trend Radio Buttons.
     */
    private class TrendRButtonListener implements ItemListener {
	/**
	 * Sets the trend mode from the selected button.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {
	    // The local name shadows the rb field inside this listener.
			// The cast assumes this listener is registered only on LRadioButton instances, as it
			// is for the four trend buttons.
	    LRadioButton rb = (LRadioButton) evt.getSource();
	    // Only the newly selected button updates the trend mode; its deselected partner is
	    // ignored. The data-changed flag is then cleared.
	    if (rb.isSelected()) {
		model.setTrendMode(rb.getActionCommand());
		GlobalDataChangeMonitor.setDataChanged(false);
		
	    }
	}// end method declaration

    }// end class declaration

    /**
     * Key adapter that runs a button's operation when Enter is pressed on it
     */
    private class BtnKeyListener extends KeyAdapter {
	@Override
	public void keyPressed(KeyEvent event) {
	    // Enter repeats the click action. The chain mirrors actionPerformed but also covers the
	    // calendar and time buttons.
	    if (event.getKeyCode() == KeyEvent.VK_ENTER) {

		// This listener is registered only on ActionButtons, so the cast holds.
		ActionButton tempBtn = (ActionButton) (event
			.getSource());
		if (event.getSource() == btnSave) {
		    performSaveChanges();
		} else {
		    if (event.getSource() == btnRevert) {
			performCancelOperation();
		    } else {
			if (event.getSource() == btnChngMetDate) {
			    performChangeMeterOperation();
			} else {
			    if (event.getSource() == btnAssignMeter) {
				performReassignOperation();
			    } else {
				if (tempBtn
					.getActionCommand()
					.equals(BarracudaUtils
						.getGUIResourceBundles()
						.getString("bReassign"))) {
				    performReassign();
				} else {
				    if (event.getSource() == btnCalendar) {
					popUpCalendar();
				    } else {
					if (event.getSource() == btnTime)
					    popUpTimeEntryDialog();
				    }
				}
			    }
			}
		    }
		}

	    }
	}
    }
}
