/*
 * Runs a modal dialog where the user picks the report date range for the selected patient: one of
 * the fixed DateRange choices, or a custom start and end typed in or picked from a calendar. The
 * constructor reads the last selection and the patient's first and last reading dates. It works
 * out each preset's start and end and lays out one radio row per choice showing those dates.
 * Radio, checkbox, text-field and calendar listeners update the shared start, end and
 * selectedDateRange fields and switch the Apply button on or off. Apply checks a custom range,
 * disposes the dialog, pushes the range through DateRangeUIController, resolves reference methods
 * and carb units, and refreshes the report card panel. A snapshot of start, end and selection is
 * kept so the last applied values can be restored.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.TextField;
import com.jalnenor.barracuda.gui.controller.dateRange.DateRangeUIController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.gui.people.ReportSubTabPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * The dialog is its own ActionListener for the two calendar buttons and its own FocusListener; the
 * other controls get the inner listener classes defined at the bottom.
 */
public class DateRangeUI extends AbstractDialog implements IGUIBarracudaConstants, IBarracudaConstants, FocusListener, ActionListener{

	
	/**
	 * Static, so every instance and any outside reader share them; the apply path sets them true
	 * and nothing here sets them back to false.
	 */
	public  static boolean warning1=false; 
	public  static boolean ChooseDate=false; 
	/**
	 * One ErrorDetails is reused by every check in applyDateRangeChanges; each failing check
	 * overwrites its text before showing an ErrorDialog.
	 */
	ErrorDetails warningMessage = new ErrorDetails();

	
	
	private static Logger log = Logger.getLogger(DateRangeUI.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Keyed by the localized text of the start and end bundle entries, so every lookup has to use
	 * the same two bundle keys or it gets null.
	 */
	private final Map<String, JTextField> customTextFieldMap = new HashMap<String, JTextField>();
	/**
	 * Keyed by DateRange name; replacing the map through the setter does not touch the ButtonGroup
	 * or the listeners built in the constructor.
	 */
	private Map<String, JRadioButton> radioButtonMap = new HashMap<String, JRadioButton>();
	/**
	 * Holds each range's preset start and end strings, keyed by DateRange name and copied into
	 * start and end when a radio button fires; values are MM/dd/yyyy text or "N/A".
	 */
	private final Map<String, String> startDateMap = new HashMap<String, String>();
	private final Map<String, String> endDateMap = new HashMap<String, String>();
	private JTextField startDateTextField;
	private JTextField endDateTextField;
	private PatientInformationDataObject patientInfoDataObj;

	/**
	 * Counts the rows added by addRow; its parity picks the row background, and the header row
	 * uses count zero.
	 */
	private int rowCount;
	private Color rowEvenColor;
	private Color rowOddColor;
	
	/**
	 * Calendar buttons beside the custom start and end fields; they are enabled only while CUSTOM
	 * is the selected range.
	 */
	LButton btnStartCalendar;
	LButton btnEndCalendar;


	private final ActionButton applyButton;
	private final ActionButton cancelButton;
	private final JCheckBox defaultSettingsCheckBox;

	/**
	 * The candidate range in MM/dd/yyyy form; listeners overwrite these as the user clicks, and
	 * apply normalizes them from the text fields for CUSTOM.
	 */
	private String start;
	private String end;
	/**
	 * Name of the selected DateRange constant; it is compared by name() against the enum
	 * throughout.
	 */
	private String selectedDateRange;
	private boolean enableDefault;
	/**
	 * First and last reading dates of the patient; presets count back from the last one, and
	 * custom checks are bounded by both.
	 */
	private String strAllReadingStart;
	private String strAllReadingEnd;
	
	/**
	 * Fixed at construction from the global instance type; when true, apply takes the same path as
	 * temporary users.
	 */
	private final boolean isApollo;

	/**
	 * Snapshot of the last applied selection, written by updateOriginalDateRangeValues and read
	 * back by revertDateRangeSelection.
	 */
	private String originalStart;
	private String originalEnd;
	private String originalSelectedDateRange;
	private final PersonData personData;
	private final DateRangeUIController dateRangeUIController;
 
    /**
     * The radio button selected when the dialog was built; disableApply returns focus to it.
     */
    JRadioButton enbledButton;
	/**
	 * True on any operating system other than Windows; it picks the dialog size in the
	 * constructor.
	 */
	public static final boolean macOS = BarracudaCore.isOSDifferentFromWindows();
	
	
	/**
	 * One calendar icon, loaded from a bundle-named resource and shared by both calendar buttons.
	 */
	URL urlCalendar = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("calender"));
	ImageIcon imageCalendar = new ImageIcon(urlCalendar);


	public DateRangeUI() {

		// Modal dialog owned by the main frame taken from ReferenceGlobal; the title is set a few
		// lines later from the locale bundle.
		super((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), "", true);
		isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
		personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		// The controller is a singleton and gets a reference to this dialog before any widgets
		// exist, so a later dialog replaces the earlier one in the controller.
		dateRangeUIController = DateRangeUIController.getInstance();
		dateRangeUIController.setDateRangeUI(this);
		URL iconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
		ImageIcon img = new ImageIcon(iconURL);
		this.setIconImage(img.getImage());
		this.setTitle(BarracudaLocale.getInstance().getString("DateRangeChange"));

		setLayout(new BorderLayout());

		// Has to run before the radio loop, which reads selectedDateRange, start, end and the
		// reading dates that initialize sets.
		initialize(personData);
		
		btnStartCalendar=new LButton();
		btnStartCalendar.setPreferredSize(new Dimension(20,10));
		btnStartCalendar.setIcon(imageCalendar);
		// Both calendar buttons share action command "1", so actionPerformed tells them apart by
		// event source, not by command.
		btnStartCalendar.setActionCommand("1");
		btnStartCalendar.addActionListener(this);		
		btnStartCalendar.addKeyListener(new BtnKeyListener1());
		
		btnEndCalendar=new LButton();
		btnEndCalendar.setPreferredSize(new Dimension(20,10));
		btnEndCalendar.setIcon(imageCalendar);
		btnEndCalendar.setActionCommand("1");
		btnEndCalendar.addActionListener(this);
		
		btnEndCalendar.addKeyListener(new BtnKeyListener1());
		
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		LLabel titleLabel = new LLabel(BarracudaLocale.getInstance().getString("DateRangeSelect"));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));

		titleLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);
		titlePanel.setBackground(Color.WHITE);
		titlePanel.setBackground(Color.WHITE);
		titlePanel.add(titleLabel, BorderLayout.WEST);
		setLayout(new BorderLayout());
		add(titlePanel, BorderLayout.NORTH);

		JPanel rangePanel = new JPanel();
		rangePanel.setBackground(Color.WHITE);
		rangePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		LLabel fromLabel = new LLabel(BarracudaLocale.getInstance().getString("DateRangefrom"));
		fromLabel.setBackground(Color.WHITE);
		fromLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);
		fromLabel.setHorizontalAlignment(SwingConstants.LEFT);

		LLabel toLabel = new LLabel(BarracudaLocale.getInstance().getString("To"));
		toLabel.setBackground(Color.WHITE);
		toLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);
		toLabel.setHorizontalAlignment(SwingConstants.LEFT);

		JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new GridLayout(1, 1));
		
		
		// Header row: an empty first cell, then the From and To captions; it uses the even-row
		// colour because it is the first row added.
		addRow(headerPanel, false, new LLabel(), fromLabel, toLabel);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.add(headerPanel);
		centerPanel.add(rangePanel);
		add(centerPanel, BorderLayout.CENTER);

		// One grid row per DateRange constant plus one spare row.
		rangePanel.setLayout(new GridLayout(DateRange.values().length + 1, 1));
		ButtonGroup group = new ButtonGroup();
		for (DateRange param : DateRange.values()) {
			JRadioButton radioButton = new LRadioButton(getRadioLabel(param.name()));

			// With no readings, the ALL_READINGS choice is greyed out, and its labels show "N/A"
			// further down.
			if(!dateRangeUIController.isReadingsPresentForUser(personData) && param.name().equals(DateRange.ALL_READINGS.name())){
				radioButton.setEnabled(false);
				btnStartCalendar.setEnabled(false);
				btnEndCalendar.setEnabled(false);
			}
			
			// The saved name is trimmed before comparison, so stray spaces around the stored value
			// still match.
			if (param.name().equals(selectedDateRange.trim())) {
				radioButton.setSelected(true);
				enbledButton = radioButton;
				radioButton.grabFocus();
			}
			
			radioButton.setActionCommand(param.name());
			radioButton.setForeground(ChartConstant.COLOR_DARK_BLUE);
			radioButton.addActionListener(new RadioButtonListener(param.name()));

			radioButtonMap.put(param.name(), radioButton);

			// Only the CUSTOM constant gets editable fields; every other constant gets read-only
			// labels with computed dates.
			if (param.isCustom()) {
				startDateTextField = new JTextField(8);
				startDateTextField.setEditable(true);
				// The internal MM/dd/yyyy value is shown in the user's local date format; applying
				// converts it back with getFormattedDateRange.
				startDateTextField.setText(HDates.getDateLocal(start, "MM/dd/yyyy"));
				startDateTextField.setBorder(BorderFactory.createLineBorder(Color.GRAY));
				startDateTextField.setEnabled(false);
				startDateTextField.addActionListener(new TextBoxListener());
				
				
				//end date
				
				endDateTextField = new JTextField(8);
				endDateTextField.setEditable(true);
				endDateTextField.setText(HDates.getDateLocal(end, "MM/dd/yyyy"));
				endDateTextField.setBorder(BorderFactory.createLineBorder(Color.GRAY));
				endDateTextField.setEnabled(false);
				endDateTextField.addActionListener(new TextBoxListener());
										
				// The map entries for CUSTOM keep the start and end known at construction, not
				// text typed later; apply reads the fields themselves.
				startDateMap.put(param.name(), start);
				endDateMap.put(param.name(), end);

				// The custom fields and calendar buttons stay disabled here; they are switched on
				// after the loop or by RadioButtonListener once CUSTOM is chosen.
				startDateTextField.setEnabled(false);
				endDateTextField.setEnabled(false);
				btnStartCalendar.setEnabled(false);
				btnEndCalendar.setEnabled(false);
				
				
				
				
				// Indexes 0 and 1 mark start and end; these listeners switch Apply off when a
				// field is left or typed empty.
				startDateTextField.addKeyListener(new TextFieldListener(0));
				startDateTextField.addFocusListener(new TextFieldListener(0));
				endDateTextField.addKeyListener(new TextFieldListener(1));
				endDateTextField.addFocusListener(new TextFieldListener(1));

				// The fields are stored under localized captions, and the listeners later fetch
				// them with the same captions.
				customTextFieldMap.put(BarracudaLocale.getInstance().getString("DateRangeStartDate"), startDateTextField);
				customTextFieldMap.put(BarracudaLocale.getInstance().getString("DateRangeEndDate"), endDateTextField);
				

				//start Panel date
				
				JPanel startDatePanel=new JPanel (new BorderLayout());
				JPanel endDatePanel =  new JPanel (new BorderLayout());
				
				startDatePanel.add(startDateTextField,BorderLayout.WEST);
				startDatePanel.add(btnStartCalendar);
				startDatePanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 30));
				endDatePanel.add(endDateTextField,BorderLayout.WEST);
				endDatePanel.add(btnEndCalendar);
				endDatePanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 30));
				
				
				startDateTextField.setForeground(ChartConstant.COLOR_DARK_BLUE);
				endDateTextField.setForeground(ChartConstant.COLOR_DARK_BLUE);
				startDateTextField.setHorizontalAlignment(SwingConstants.RIGHT);
				endDateTextField.setHorizontalAlignment(SwingConstants.RIGHT);
				addRow(rangePanel, true, radioButton, startDatePanel, endDatePanel);
			} else {
				LLabel startDateLabel = new LLabel();
				LLabel endDateLabel = new LLabel();
				// Every preset ends on the last reading date rather than today; the start is
				// counted back from it by getStartDate.
				String strEndDate  = strAllReadingEnd;
				String strStartDate = getStartDate(param.name(), strEndDate);
				// Without readings, the all-readings row shows and stores "N/A" for both ends.
				if(!dateRangeUIController.isReadingsPresentForUser(personData) && param.name().equals(DateRange.ALL_READINGS.name())){
					strEndDate = "N/A";
					strStartDate = "N/A";
				}
				
				startDateLabel.setText(HDates.getDateLocal(strStartDate, "MM/dd/yyyy"));
				endDateLabel.setText(HDates.getDateLocal(strEndDate, "MM/dd/yyyy"));

				startDateMap.put(param.name(), strStartDate);
				endDateMap.put(param.name(), strEndDate);
				startDateLabel.setHorizontalAlignment(SwingConstants.LEFT);
				endDateLabel.setHorizontalAlignment(SwingConstants.LEFT);

				startDateLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);
				endDateLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);
				addRow(rangePanel, true, radioButton, startDateLabel, endDateLabel);
			}

			group.add(radioButton);

		} // end of foreach

		// After every row exists, the custom inputs are switched on when CUSTOM was the saved
		// selection.
		if (selectedDateRange.trim().equals(DateRange.CUSTOM.toString())) {
			if (startDateTextField != null && endDateTextField != null) {
				startDateTextField.setEnabled(true);
				endDateTextField.setEnabled(true);
				btnStartCalendar.setEnabled(true);
				btnEndCalendar.setEnabled(true);
			}
		}else{
			// For any other selection, the custom fields are pre-filled with the full reading
			// span, so picking CUSTOM starts from those values.
			startDateTextField.setText(HDates.getDateLocal(strAllReadingStart, "MM/dd/yyyy"));
			endDateTextField.setText(HDates.getDateLocal(strAllReadingEnd, "MM/dd/yyyy"));
		}
		defaultSettingsCheckBox = new JCheckBox(BarracudaLocale.getInstance().getString("DateRangesettings"));
		defaultSettingsCheckBox.setForeground(ChartConstant.COLOR_DARK_BLUE);
		defaultSettingsCheckBox.setSelected(false);
		defaultSettingsCheckBox.setActionCommand(BarracudaLocale.getInstance().getString("DateRangeDefault"));
		defaultSettingsCheckBox.addActionListener(new CheckBoxListener());
		defaultSettingsCheckBox.setBackground(Color.white);
		// Temporary users cannot change the save-as-default checkbox.
		updateStateSettingsCheckBox(!personData.isTemporaryUser());

		applyButton = new ActionButton(BarracudaLocale.getInstance().getString("apply"));
		// Apply stays disabled until a radio button, the checkbox, a calendar button or typing
		// switches it on.
		applyButton.setEnabled(false);
		applyButton.addActionListener(new DateRangeButtonListener());
		applyButton.addKeyListener(new BtnKeyListener(this));

		cancelButton = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));
		cancelButton.addActionListener(new DateRangeButtonListener());
		cancelButton.addKeyListener(new BtnKeyListener(this));

		JPanel southPanel = new JPanel(new BorderLayout());
		add(southPanel, BorderLayout.SOUTH);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 10));
		buttonPanel.add(cancelButton);
		buttonPanel.add(applyButton);

		JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkBoxPanel.add(defaultSettingsCheckBox);
		southPanel.add(checkBoxPanel, BorderLayout.WEST);

		southPanel.add(buttonPanel, BorderLayout.EAST);
		southPanel.setBackground(Color.white);

		// wider dialog for longer localized texts and on non-Windows systems
		if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR") && macOS)
			setSize(850, 365);
		else if(!(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL")||
				 BarracudaLocale.getInstance().getLocaleStr().equals("de_DE")||
				 BarracudaLocale.getInstance().getLocaleStr().equals("es_ES")||
				 BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")||
				 BarracudaLocale.getInstance().getLocaleStr().equals("it_IT")||
				 BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT")||
				 BarracudaLocale.getInstance().getLocaleStr().equals("sl_SI")||
				 BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
				 && !macOS)
			setSize(480, 350);
		else
			setSize(750, 365);
		// The close operation only hides, but the window listener below disposes on closing, so
		// closing the window releases the dialog.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		GUIUtils.centerDialogInParent(this);
		setResizable(false);
		setVisible(false);
		// Takes the first snapshot, so revertDateRangeSelection returns to the values shown when
		// the dialog opened.
		updateOriginalDateRangeValues();

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				dispose();
			};
		});

		// This no-argument overload adds Meta-key copy and paste to both date fields; it needs the
		// fields built above.
		addKeyListener();
		
		
	}
	
	/**
	 * Parses a localized medium-format date and rewrites it as MM/dd/yyyy; unparseable input is
	 * logged and gives an empty string, which the later format check rejects.
	 */
	public String getFormattedDateRange(String startDate)
	{
		String strSimpleDateFormat = "";
		
		
		
		String simpleDatePattern = "MM/dd/yyyy";

		SimpleDateFormat toDefaultDateFormat = new SimpleDateFormat(simpleDatePattern);
		try {
			Date dt = LDates.getMedDate().parse(startDate);
			strSimpleDateFormat =  toDefaultDateFormat.format(dt);
			
		} catch (ParseException e) {
			log.debug("Unable to parse given Date format String:"+e.getMessage());
		} 
		
		return strSimpleDateFormat;
		
	}

	/**
	 * Example: with LAST_TWO_WEEKS saved and the last reading on the 20th, end is the 20th and
	 * getStartDate gives the 7th. ALL_READINGS uses the reading span, and CUSTOM uses the dates
	 * stored on the person.
	 */
	private void initialize(PersonData personData) {
		patientInfoDataObj = personData.getInformation();

		// to get the previously selected date range
		selectedDateRange = GlobalDataChangeMonitor.selectedDateRange;
		// No saved selection, or an empty one, falls back to LAST_TWO_WEEKS.
		if (selectedDateRange == null || "".equals(selectedDateRange)) {
			selectedDateRange = DateRange.LAST_TWO_WEEKS.name();
		}

		strAllReadingStart = personData.getDateRange().getFirstReadingDate();
		strAllReadingEnd = personData.getDateRange().getLastReadingDate();

		if (selectedDateRange.equals(DateRange.ALL_READINGS.name())) {
			start = strAllReadingStart;
			end = strAllReadingEnd;
		} else if (selectedDateRange.equals(DateRange.CUSTOM.name())) {
			start = personData.getDateRange().getStartDate();
			end = personData.getDateRange().getEndDate();
		} else {
			end = strAllReadingEnd;
			start = getStartDate(selectedDateRange, end);
		}
	
	}

	/**
	 * Unchecks save-as-default, disables Apply and returns focus to the radio button that was
	 * selected when the dialog was built.
	 */
	public void disableApply() {
		
		defaultSettingsCheckBox.setSelected(false);
		applyButton.setEnabled(false);
		enbledButton.requestFocusInWindow();
	}
	/**
	 * Wraps the given components in a one-row grid panel with a cell for each. Data rows get a
	 * dark-blue line border; text fields stay opaque while the other components become transparent
	 * so the row colour shows.
	 */
	private void addRow(Container container, boolean isDataRow, Component... components) {
		JPanel panel = new JPanel(new GridLayout(1, components.length));
		if (isDataRow) {
			panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_DARK_BLUE),
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
		}
		
		for (Component comp : components) {
			panel.add(comp);
			if (comp instanceof JComponent && !(comp instanceof JTextField)) {
				((JComponent) comp).setOpaque(false);
			}
		}
		// The count increases after the test, so rows 0, 2, 4 get the even colour and rows 1, 3, 5
		// the odd one.
		if (rowCount++ % 2 == 0) {
			panel.setBackground(rowEvenColor);
		} else {
			panel.setBackground(rowOddColor);
		}
		container.add(panel);
	}

	/**
	 * For CUSTOM, runs the checks in a fixed order, each showing one warning and returning with
	 * the dialog still open: empty, format, real date, correct date, parse to Calendar, order,
	 * bounds. Presets skip these checks. Afterwards it disposes, updates person data, resolves
	 * units and refreshes the report card.
	 */
	private void applyDateRangeChanges(PersonData personData, UserDateRangeDataObject personDataRanges) {

		if (!selectedDateRange.equals(DateRange.CUSTOM.name())) {
			String endDate = personDataRanges.getEndDate();
			DateUtil.getStartDate(selectedDateRange, endDate);
		} else {
			// validation for empty input
			if (startDateTextField.getText().trim().equals("")
					|| endDateTextField.getText().trim().equals("")) {
				if(LicenseAgreementBuilder.macOS){
					warningMessage.setErrorMessage("        "+BarracudaUtils.getGUIResourceBundles()
									.getString("warning1") + "              ");
				}else{
					warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
							.getString("warning1") );
				}
				warning1=true;

				new ErrorDialog(DateRangeUI.this, warningMessage);

				return;
			}
			// Converts the localized field text to MM/dd/yyyy so the checks and split below can
			// assume that layout.
			start=getFormattedDateRange(startDateTextField.getText());
			end=getFormattedDateRange(endDateTextField.getText());
			
			boolean blnInvalidDate;

			if (!(DateUtil.isProperFormat("MM/dd/yyyy", start)) || !(DateUtil.isProperFormat("MM/dd/yyyy", end)))
				blnInvalidDate = true;
			else
				blnInvalidDate = false;

			// Both tests must pass: the normalized strings must match MM/dd/yyyy, and the raw text
			// must parse with the localized pattern, which warning3 shows to the user.
			blnInvalidDate = blnInvalidDate | !(isDateValid(startDateTextField.getText()) && isDateValid(endDateTextField.getText()));
			if (blnInvalidDate) {
				warningMessage.setErrorMessage(MessageFormat.format(BarracudaUtils.getGUIResourceBundles().getString("warning3"),
										((SimpleDateFormat) LDates.getMedDate()).toLocalizedPattern()));
				new ErrorDialog(DateRangeUI.this, warningMessage);
				return;
			}
			
			// Split gives month, day, year; the day goes first and the month becomes zero-based
			// for canDateBeRealized. For example, "02/30/yyyy" is passed as day 30, month 1.
			String[] startDateArr = start.split("/");
			boolean isStartDate = DateUtil.canDateBeRealized(Integer.parseInt(startDateArr[1]), Integer.parseInt(startDateArr[0]) - 1,
					Integer.parseInt(startDateArr[2]));
			String[] endDateArr = end.split("/");
			boolean isEndDate = DateUtil.canDateBeRealized(Integer.parseInt(endDateArr[1]), Integer.parseInt(endDateArr[0]) - 1, Integer
					.parseInt(endDateArr[2]));
			if (!isStartDate || !isEndDate) {
				
				if(LicenseAgreementBuilder.macOS){
					warningMessage.setErrorMessage("              "+BarracudaUtils.getGUIResourceBundles()
									.getString("warning6")	+ "                      ");
				}else{
					warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
							.getString("warning6"));
				}
				new ErrorDialog(DateRangeUI.this, warningMessage);
				return;
			}
			// Failing isCorrectDate shows warning4, the same text used below when start is after
			// end.
			if (!DateUtil.isCorrectDate(start) || !DateUtil.isCorrectDate(end)) {
				if(LicenseAgreementBuilder.macOS){
					warningMessage.setErrorMessage("          "+BarracudaUtils.getGUIResourceBundles()
									.getString("warning4")	+ "               ");
				}else{
					warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
							.getString("warning4"));
				}
				new ErrorDialog(DateRangeUI.this, warningMessage);
				return;
			}
			Calendar startCalendar = DateUtil.dateToCalendar(start);
			Calendar endCalendar = DateUtil.dateToCalendar(end);
			Calendar allReadingStart = DateUtil.dateToCalendar(strAllReadingStart);
			Calendar allReadingEnd = DateUtil.dateToCalendar(strAllReadingEnd);
			// Any date that cannot become a Calendar, including the reading span, stops apply with
			// warning3.
			if (startCalendar == null || endCalendar == null || allReadingStart == null || allReadingEnd == null) {
				warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
						.getString("warning3"));
				new ErrorDialog(DateRangeUI.this, warningMessage);
				return;

			}
			// A negative day count means start is after end; equal dates give zero and pass.
			long numberOfDays = DateUtil.daysBetween(startCalendar, endCalendar);
			if (numberOfDays < 0) {
				// start date should be less than end date
				if(LicenseAgreementBuilder.macOS){
					warningMessage.setErrorMessage("         "+BarracudaUtils.getGUIResourceBundles()
									.getString("warning4")	+ "               ");
				}else{
					warningMessage.setErrorMessage(
							BarracudaUtils.getGUIResourceBundles()
							.getString("warning4"));
				}
				new ErrorDialog(DateRangeUI.this, warningMessage);
				return;
			}
			
			else {
				// this condition will check for start and end date should
				// exist from the 90 days of all the reading 
				if(DateUtil.daysBetween(allReadingStart, allReadingEnd) < MAX_ALLOWED_DATE_RANGE)
				{
					// When the readings cover fewer than 90 days, start may go back to three
					// months before the last reading, even before the first reading, and end must
					// not pass the last reading. Example: with 30 days of readings, a start 60
					// days back passes and a start 100 days back gets warning5.
					if (startCalendar.before(DateUtil.dateToCalendar(getStartDate(DateRange.LAST_THREE_MONTHS.name(),
										strAllReadingEnd)))) {
						warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("warning5"));
						new ErrorDialog(DateRangeUI.this, warningMessage);
						return;
					}
					else if (endCalendar.after(allReadingEnd)) {
						warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("warning7"));
						new ErrorDialog(DateRangeUI.this, warningMessage);
						return;
					}
					
				}
				else{
					// When the readings cover 90 days or more, both start and end must lie within
					// the first and last reading dates, or warning2 is shown.
					if (startCalendar.before(allReadingStart) || startCalendar.after(allReadingEnd)) {
						warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
								.getString("warning2"));
						new ErrorDialog(DateRangeUI.this, warningMessage);
						return;
					}
					 else if (endCalendar.after(allReadingEnd) || endCalendar.before(allReadingStart)) {
						 warningMessage.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
								 .getString("warning2"));
						 new ErrorDialog(DateRangeUI.this, warningMessage);
						 return;
					 } 
				}
			}
		}
		// Reached only when every check passed or a preset was chosen; each failed check returned
		// earlier, leaving the dialog open.
		dispose();

		DatabaseDeviceDataSwitch dataSwitch = (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);		

		int currentReportCard = GlobalDataChangeMonitor.reportCardNumber;

		// Apollo and temporary workspaces take the carb units without a date range
		if (isApollo|| personData.isTemporaryUser()) {

			// set start and end date here
			personData.getDateRange().setStartDate(start);
			personData.getDateRange().setEndDate(end);
			
			// On this path, start and end are written straight onto the person's range, then sent
			// to the controller and saved as the new snapshot.
			updateDateRangeToPersonData(personData);
			
			// get the carb units
			String[] strCarbUnits = dataSwitch.getCarbUnits(false);

			// update the carb units
			ReportCardPanel pnlReportCard = (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
			pnlReportCard.setCarbUnits(strCarbUnits);
		

			// Several carb units open a chooser with cancel enabled; exactly one is selected
			// directly; none or null leaves the selection unchanged.
			if (strCarbUnits != null && strCarbUnits.length > 1) {
				DialogMultipleRefUnits multipleRefMethods = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), this, strCarbUnits, DialogMultipleRefUnits.UNIT_TYPE.CARB);
				multipleRefMethods.updateCancelButtonStatus(true);
				multipleRefMethods.setVisible(true);
			}  else if (strCarbUnits != null && strCarbUnits.length == 1) {
				
				dataSwitch.setSelectedCarbUnit(strCarbUnits[0]);
				updateDateRangeToPersonData(personData);
			}

		} else {

			// Other users get reference methods and carb units looked up for the chosen start and
			// end, and both are pushed to their panels before any chooser opens.
			String[] referenceMethods =dateRangeUIController.getReferenceMethods(start, end);
			ReportSubTabPanel pnlReportSubTab = (ReportSubTabPanel) ReferenceGlobal.get(GlobalRefType.REPORT_SUBTAB);
			pnlReportSubTab.setReferenceMethod(referenceMethods);

			String[] strCarbUnits = dataSwitch.getCarbUnits(start, end);
			
			ReportCardPanel pnlReportCard = (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
			pnlReportCard.setCarbUnits(strCarbUnits);
			
			// check number of units of reference methods
			if (referenceMethods != null && referenceMethods.length > 1 && strCarbUnits != null && strCarbUnits.length > 1) {
				// Several methods and several carb units open one combined chooser; otherwise
				// several methods open a blood-glucose chooser, or several carb units a carb
				// chooser.
				DialogMultipleRefUnits multipleRefMethods = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), this, strCarbUnits, referenceMethods);
				multipleRefMethods.updateCancelButtonStatus(true);
				multipleRefMethods.setVisible(true);
			}
			else if (referenceMethods != null && referenceMethods.length > 1) {
				DialogMultipleRefUnits multipleRefMethods = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), this, referenceMethods, DialogMultipleRefUnits.UNIT_TYPE.BG);
				multipleRefMethods.updateCancelButtonStatus(true);
				multipleRefMethods.setVisible(true);
			}else if (strCarbUnits != null && strCarbUnits.length > 1)
			{
				DialogMultipleRefUnits multipleRefMethods = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), this, strCarbUnits, DialogMultipleRefUnits.UNIT_TYPE.CARB);
				multipleRefMethods.updateCancelButtonStatus(true);
				multipleRefMethods.setVisible(true);
			}

			// The date range is pushed to the controller in both branches; a single reference
			// method is also stored on the data switch and the person's blood-glucose settings.
			if (referenceMethods != null && referenceMethods.length == 1) {
				updateDateRangeToPersonData(personData);
				dataSwitch.setSelectedReferenceMethod( referenceMethods[0]);
				personData.getUserBloodGlucoseSettings().setStrReferenceMethod(referenceMethods[0]);
				
			} else {
				updateDateRangeToPersonData(personData);
			}

			// Same pattern for carb units: a single unit is stored on the data switch and the
			// settings, and the range is pushed again either way.
			if (strCarbUnits != null && strCarbUnits.length == 1) {
				
				updateDateRangeToPersonData(personData);
				dataSwitch.setSelectedCarbUnit( strCarbUnits[0]);
				personData.getUserBloodGlucoseSettings().setStrCarbUnits(strCarbUnits[0]);
			} else {
				updateDateRangeToPersonData(personData);
			}

		}
		
		// The report card panel is taken from the global people panel and refreshed on every
		// successful apply, on both paths.
		PeoplePanel peoplePanel  = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
		ReportCardPanel reportCardPnl = peoplePanel.getReportCardPanel();
		reportCardPnl.refreshUI(true);
			
	}

	/**
	 * Null is invalid; otherwise the text must parse with the medium date pattern in the app
	 * locale. DateFormat.parse(String) needs only a parseable beginning, so trailing text is not
	 * checked here.
	 */
	public static boolean isDateValid(String date) {
		boolean isDateValid = true;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(((SimpleDateFormat)LDates.getMedDate()).toPattern(), BarracudaLocale.appLocale());
			try {
				sdf.parse(date);
			} catch (ParseException e) {
				isDateValid = false;
				log.debug(e.getMessage());
			}

		} else {
			isDateValid = false;
		}
		return isDateValid;
	}

	/**
	 * Sends start, end and selection to the controller for this person, then makes them the new
	 * snapshot for revertDateRangeSelection.
	 */
	public void updateDateRangeToPersonData(PersonData personData) {
		dateRangeUIController.updateDateRangeSelection(personData, start, end, selectedDateRange);
		updateOriginalDateRangeValues();
	}

	/**
	 * Maps a DateRange name to the bundle key that LRadioButton uses for its caption; an unmatched
	 * name gives an empty key.
	 */
	private String getRadioLabel(String radioLabel) 
	{
		radioLabel = radioLabel.trim();
		
		if(radioLabel.equals(  DateRange.LAST_ONE_WEEK.name() ) )
			return "lastWeek";
		else if (radioLabel.equals( DateRange.LAST_TWO_WEEKS.name()))
			return "last2Weeks";
		else if (radioLabel.equals( DateRange.LAST_MONTH.name()))
			return "lastMonth";
		else if (radioLabel.equals( DateRange.LAST_TWO_MONTHS.name()))
			return "last2Months";
		else if (radioLabel.equals( DateRange.LAST_THREE_MONTHS.name()))
			return "last3Months";
		else if (radioLabel.equals(DateRange.ALL_READINGS.name()))
			return "IncludAllReadings";
		else if (radioLabel.equals(DateRange.CUSTOM.name()))
			return "customDates";
		else 
			return "";
		
	}

	/**
	 * Reading spans shorter than this many days switch the custom bounds check to the three-month
	 * window.
	 */
	private static final int MAX_ALLOWED_DATE_RANGE = 90;
	/**
	 * Counts back from endDate by the chosen span. ALL_READINGS returns the first reading date,
	 * and any name not matched, LAST_MONTH included, is treated as one month.
	 */
	public String getStartDate(String selectedDateRange, String endDate) {
		selectedDateRange = selectedDateRange.trim();

		if ( selectedDateRange.equals(  DateRange.LAST_ONE_WEEK.name() ))
			return getPreviousWeekDate(-7, endDate);
		else if (selectedDateRange.equals(DateRange.LAST_TWO_WEEKS.name() ))
			return getPreviousWeekDate(-14, endDate);
		else if (selectedDateRange.equals( DateRange.LAST_TWO_MONTHS.name()))
			return getPreviousMonthDateFromLastReading(-2, endDate);
		else if (selectedDateRange.equals(DateRange.LAST_THREE_MONTHS.name() ))
			return getPreviousMonthDateFromLastReading(-3, endDate);
		else if (selectedDateRange.equals(DateRange.ALL_READINGS.name() ))
			return strAllReadingStart; 
		else // DateRange.LAST_MONTH.name() 
			return getPreviousMonthDateFromLastReading(-1, endDate);

	}

	/**
	 * Adds one day, then adds the negative offset, so the span includes endDate. For example, an
	 * end on the 20th with -7 gives 21 minus 7, the 14th, which covers seven days.
	 */
	public String getPreviousWeekDate(int days, String endDate) {
		
		Calendar cal = DateUtil.dateToCalendar(endDate);
		
		cal.add(Calendar.DATE, +1);
		cal.add(Calendar.DATE, days);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		return sdf.format(cal.getTime());
	}

	/**
	 * Same one-day shift with whole months: an end on the 15th with -1 gives the 16th of the month
	 * before. Calendar.add clamps the day in shorter months, so a 31st moved into a 30-day month
	 * becomes the 30th.
	 */
	public String getPreviousMonthDateFromLastReading( int months, String endDate) {

		Calendar cal = DateUtil.dateToCalendar(endDate);
		
		cal.add(Calendar.DATE, +1);
		cal.add(Calendar.MONTH, months);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		return sdf.format(cal.getTime());
	}

	public boolean isEnableDefault() {
		return enableDefault;
	}

	public void setEnableDefault(boolean enableDefault) {
		this.enableDefault = enableDefault;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public PatientInformationDataObject getPatientInfoDataObj() {
		return patientInfoDataObj;
	}

	
	/**
	 * Called at construction and after every push to the controller, so the snapshot always
	 * matches the last values sent.
	 */
	public void updateOriginalDateRangeValues() {

		originalStart = start;
		originalEnd = end;
		originalSelectedDateRange = selectedDateRange;

	}

	/**
	 * Restores only the three fields; the radio buttons, text fields and person data are not
	 * updated.
	 */
	public void revertDateRangeSelection() {

		start = originalStart;
		end = originalEnd;
		selectedDateRange = originalSelectedDateRange;

	}

	
	/**
	 * Reloads the fields the way initialize does, but reads the reading span and custom dates from
	 * the controller. The labels, maps and text fields built in the constructor keep their values.
	 */
	public void updateDateRanges() {
		
		patientInfoDataObj = personData.getInformation();

		// to get the previously selected date range
		selectedDateRange = GlobalDataChangeMonitor.selectedDateRange;
		if (selectedDateRange == null || "".equals(selectedDateRange)) {
			selectedDateRange = DateRange.LAST_TWO_WEEKS.name();
		}

		strAllReadingStart = dateRangeUIController.getFirstReadingDate();
		strAllReadingEnd = dateRangeUIController.getLastReadingDate();
		if (selectedDateRange.equals(DateRange.ALL_READINGS.name())) {
			start = strAllReadingStart;
			end = strAllReadingEnd;
		} else if (selectedDateRange.equals(DateRange.CUSTOM.name())) {
			start = dateRangeUIController.getStrCustomStartDate();
			end = dateRangeUIController.getStrCustomEndDate();
		} else {
			end = strAllReadingEnd;
			start = getStartDate(selectedDateRange, end);
		}
	}

	public void updateStateSettingsCheckBox(boolean isStateSettingsEnabled) {
		defaultSettingsCheckBox.setEnabled(isStateSettingsEnabled);
	}

	/**
	 * Pushes the current selection for the person captured at construction, takes a snapshot, then
	 * reads the currently selected patient's stored range to refresh the reference methods on the
	 * sub-tab panel.
	 */
	public void refreshUI() {

		dateRangeUIController.updateDateRangeSelection(personData, start, end,
				selectedDateRange);
		updateOriginalDateRangeValues();

		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		UserDateRangeDataObject personDataRanges = personData.getDateRange();
		String[] referenceMethods = dateRangeUIController.getReferenceMethods(personDataRanges.getStartDate(), personDataRanges.getEndDate());
		// update the reference methods
		ReportSubTabPanel pnlReportSubTab = (ReportSubTabPanel) ReferenceGlobal.get(GlobalRefType.REPORT_SUBTAB);
		pnlReportSubTab.setReferenceMethod(referenceMethods);

	}

	public Map<String, JRadioButton> getRadioButtonMap() {
		return radioButtonMap;
	}

	public void setRadioButtonMap(Map<String, JRadioButton> radioButtonMap) {
		this.radioButtonMap = radioButtonMap;
	}
	


	public JTextField getStartDateTextField() {
		return startDateTextField;
	}
	
		
	public JTextField getEndDateTextField() {
		
		
		return endDateTextField;
	}
	private DialogCalendar dlgCalendar;
	
	/**
	 * Enables Apply, focuses the start field and opens a new calendar dialog tagged "Start"; the
	 * earlier dialog reference is simply replaced.
	 */
	private void popUpStartCalendar()
	{
        applyButton.setEnabled(true);
		  startDateTextField.requestFocus();
	      if(dlgCalendar!=null) {
	          dlgCalendar = null;
	         } 
	        
	         dlgCalendar = new DialogCalendar(DateRangeUI.this,"Start");	  
			 dlgCalendar.setVisible(true);
	}
	/**
	 * Same as the start popup, but for the end field, with the tag "End".
	 */
	private void popUpEndCalendar()
	{
		endDateTextField.requestFocus();
        applyButton.setEnabled(true);
	  if(dlgCalendar!=null) {
          dlgCalendar = null;
         }     
         dlgCalendar = new DialogCalendar(DateRangeUI.this,"End");
         dlgCalendar.setVisible(true);
         
   
	}
	
	/**
	 * Casts the source to the project's TextField type and gives it a black border while focused.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		TextField txt = (TextField) e.getSource();
		txt.setBorder(BorderFactory.createLineBorder(Color.BLACK));

	}

	/**
	 * Rewrites the start field's text with the normalized date from ManualEntryValidator when one
	 * is returned; a BayersException is only logged.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		TextField txt = (TextField) e.getSource();
		try {
			if (txt.equals(startDateTextField)) {
				String dt = ManualEntryValidator.getBarracudaDate(txt.getText());
				if(dt != null) txt.setText(dt);
			} else if (txt.equals(startDateTextField)) {
				String tm = ManualEntryValidator.getBarracudaTime(txt.getText());
				if(tm != null) txt.setText(tm);
			}
		} catch (BayersException e1) {
			log.debug(e1.getMessage(), e1);
		}

	}

	/**
	 * Both calendar buttons arrive here, and the source decides which popup opens.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnStartCalendar) {
			popUpStartCalendar();
		}
		else if (e.getSource() == btnEndCalendar) {
			popUpEndCalendar();
		
		}
	}
	public void setDate(String mscdate) {

	}

	public String getSelectedDateRange() {
		return selectedDateRange;
	}
	/**
	 * Set up with the DateRange name of its own button, so it loads that range's preset dates into
	 * start and end.
	 */
	private class RadioButtonListener implements ActionListener {

		String dateRangeSelected = "";

		public RadioButtonListener(String dateRangeSelected) {
			this.dateRangeSelected = dateRangeSelected;
		}

		public void actionPerformed(ActionEvent e) {
			selectedDateRange = ((JRadioButton) e.getSource()).getActionCommand();
			// CUSTOM enables the date inputs and unchecks and disables save-as-default; any other
			// range disables the inputs and re-enables the checkbox for non-temporary users.
			if (selectedDateRange.equals(DateRange.CUSTOM.name())) {
				// if custom
				customTextFieldMap.get(BarracudaLocale.getInstance().getString("DateRangeStartDate")).setEnabled(true);
				customTextFieldMap.get(BarracudaLocale.getInstance().getString("DateRangeEndDate")).setEnabled(true);
				btnStartCalendar.setEnabled(true);
				btnEndCalendar.setEnabled(true);
				defaultSettingsCheckBox.setSelected(false);// conventional behavior
														// of uncheck checkboxes
				defaultSettingsCheckBox.setEnabled(false);
			} else {

				customTextFieldMap.get(BarracudaLocale.getInstance().getString("DateRangeStartDate")).setEnabled(false);
				customTextFieldMap.get(BarracudaLocale.getInstance().getString("DateRangeEndDate")).setEnabled(false);
				btnStartCalendar.setEnabled(false);
				btnEndCalendar.setEnabled(false);
				if(defaultSettingsCheckBox.isSelected())
					defaultSettingsCheckBox.setSelected(true);
				else
					defaultSettingsCheckBox.setSelected(false);
				defaultSettingsCheckBox.setEnabled( !personData.isTemporaryUser());

			}
			// Any radio click enables Apply, even a click on the range already applied.
			applyButton.setEnabled(true);

			// For CUSTOM these are the construction-time values; the typed text is read again when
			// apply runs.
			start = startDateMap.get(dateRangeSelected);
			end = endDateMap.get(dateRangeSelected);
			
		}

	} // ~ Class RadioButtonListener
	
	/**
	 * Mirrors the checkbox into enableDefault and enables Apply; nothing is saved until apply
	 * runs.
	 */
	private class CheckBoxListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			setEnableDefault(defaultSettingsCheckBox.isSelected());
			applyButton.setEnabled(true);
		}

	} // ~ Class CheckBoxListener
	

	/**
	 * Fires on Enter in either custom field and copies both raw texts into start and end; apply
	 * normalizes them afterwards.
	 */
	private class TextBoxListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			start = customTextFieldMap.get(BarracudaLocale.getInstance().getString("DateRangeStartDate")).getText();
			end = customTextFieldMap.get(BarracudaLocale.getInstance().getString("DateRangeEndDate")).getText();
		}
	} // ~ Class TextBoxListener

	/**
	 * Switches Apply off when its field is left empty or typed empty; the index given at
	 * construction is stored but not read.
	 */
	private class TextFieldListener implements FocusListener, KeyListener {

		int textFieldIndex = 0;

		public TextFieldListener(int textFieldIndex) {
			this.textFieldIndex = textFieldIndex;
		}

		public void focusGained(FocusEvent arg0) {
			// no need to do anything

		}

		public void focusLost(FocusEvent e) {

			// Temporary focus loss, such as a popup opening, is ignored.
			if (!e.isTemporary()) {
				if (((JTextField) e.getSource()).getText() == null || ((JTextField) e.getSource()).getText().equals("")) {
					applyButton.setEnabled(false);
				}
			}
		}

		public void keyPressed(KeyEvent arg0) {

		}

		public void keyReleased(KeyEvent arg0) {

		}

		public void keyTyped(KeyEvent arg0) {
			if (((JTextField) arg0.getSource()).getText().length() == 0) {
				applyButton.setEnabled(false);
			} else {
				applyButton.setEnabled(true);
			}
		}

	}
	
	/**
	 * Fetches the currently selected patient's data on each click, not the personData captured
	 * when the dialog was built.
	 */
	private class DateRangeButtonListener implements ActionListener {
		public DateRangeButtonListener() {
			
		}

		public void actionPerformed(ActionEvent e) {
			PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
			
			UserDateRangeDataObject personDataRanges = personData.getDateRange();

			// A click on Apply sets the static ChooseDate flag before running the checks, so the
			// flag is set even when a check fails.
			if (e.getSource() == applyButton) {
				ChooseDate=true;
				applyDateRangeChanges(personData, personDataRanges);
				 
				

 			} else if (e.getSource() == cancelButton) {
				dispose();
			}
				
			

		}
	} // ~ Class DateRangeButtonListener

	/**
	 * Makes Enter on Apply or Cancel act like a click; unlike the mouse path, it does not set
	 * ChooseDate.
	 */
	private class BtnKeyListener extends KeyAdapter {

		ErrorDetails warningMessage = new ErrorDetails();
		LogBook logbook;
		ReportCardPanel pnlReportCard;
		DateRangeUI dateDialog;

		public BtnKeyListener(DateRangeUI dateDialog) {
			this.dateDialog = dateDialog;
		}

		public void keyPressed(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_ENTER) {

				PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
				
				UserDateRangeDataObject personDataRanges = personData.getDateRange();

				if (e.getSource() == applyButton) {
					applyDateRangeChanges(personData, personDataRanges);
 
													
				} else if (e.getSource() == cancelButton) {
					dispose();
				}
			}

		}
	} // ~ Class BtnKeyListener
	/**
	 * Makes Enter on a focused calendar button open its popup, as a click does.
	 */
	private class BtnKeyListener1  extends KeyAdapter
	{
		public void keyPressed(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				
				if (e.getSource() == btnStartCalendar) {
					popUpStartCalendar();		               
				}
				if (e.getSource() == btnEndCalendar) {
					popUpEndCalendar();	
				}															
			}

		}
	} 

	/**
	 * With the Meta modifier down, typing c or C copies and v or V pastes in either date field, in
	 * addition to the component's own key handling.
	 */
	public void addKeyListener()
	{
		startDateTextField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent keyEvent) {
				char key = keyEvent.getKeyChar();
				if(keyEvent.isMetaDown()){
					if (key == 'c' || key == 'C') {
						startDateTextField.copy();
					}
					if (key == 'v' || key == 'V') {
						startDateTextField.paste();
					}
				}
			}
		});

		endDateTextField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent keyEvent) {
				char key = keyEvent.getKeyChar();
				if(keyEvent.isMetaDown()){
					if (key == 'c' || key == 'C') {
						endDateTextField.copy();
					}
					if (key == 'v' || key == 'V') {
						endDateTextField.paste();
					}
				}
			}
		});
	}
}
