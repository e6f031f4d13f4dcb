/*
 * Builds a Swing panel for editing application-wide settings: database location, meter detection
 * and auto-actions, one synchronization checkbox, the UI language and a date/time format preview.
 * initComponents creates and wires every control, createMainPanel stacks the four sections, and
 * initializePanel copies the values held by the shared GlobalPropertiesCacheManager into the
 * controls. Any edit enables Save/Cancel and raises the GlobalDataChangeMonitor flag. Save goes
 * through actionPerformed or the Enter-key listener to saveChanges, which writes the controls back
 * to the cache and applies the chosen locale. Cancel reloads the controls through initializePanel.
 * The constructor must call initComponents before setButtons and initializePanel, because both
 * touch fields that only initComponents creates.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.charts.global.DBDialog;
import com.jalnenor.barracuda.gui.charts.global.LocaleSelectionDialog;
import com.jalnenor.barracuda.gui.charts.global.ManageConnectionDialog;
import com.jalnenor.barracuda.gui.charts.global.ManageConnectionHelper;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.i18n.LocaleCombo;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * General Global Settings Page to store global data
 */
public class GlobalSettingsPanel extends JPanel implements ActionListener,
		IGUIBarracudaConstants, IBarracudaConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Detection on/off pair; both share the bgDetected group, so selecting one clears the other.
	 * saveChanges stores them as "isMeterDetected" true or false.
	 */
	private LRadioButton rdDisabled;
	private LRadioButton rdEnabled;

	private LLabel lblLanguage;
	private LLabel lblDateTimeFormatHeading;
	private LLabel lblDateTimeFormat;
	private JPanel dateFormatPanel;
	private CardLayout dateFormatCard;
	private ActionButton actDateTimeFormat;

	/**
	 * Holds LocaleCombo items from BarracudaLocale; listeners and saveChanges cast the selected
	 * item to LocaleCombo, so the model must hold only that type.
	 */
	private JComboBox Combo_Language_Combo;

	private LLabel lblDBInfo;
	private LLabel lblLocation;
	private JTextField txtDBLocation;
	private LLabel lblMeterDetection;

	/**
	 * Both start disabled and are toggled together by setButtons: on after any edit, off after
	 * save, cancel or construction.
	 */
	private ActionButton btnRevert;
	private ActionButton btnSaveChanges;

	private LLabel lblmeternotreconized;
	private LLabel lblmeterreconized;
	private LLabel lblprintreports;
	private LLabel lblprintreports_not_recognized;

	private JPanel pnlBackGround;

	/**
	 * The first three buttons form the "recognized" group and map to "userSelection", "viewReport"
	 * and "viewReportAndPrint" in that order. The last three form the "not recognized" group,
	 * where rd2notdetected is "userSelection", rd1notdetected is "viewReport" and rdnotdetected is
	 * "viewReportAndPrint".
	 */
	private LRadioButton rddetected;
	private LRadioButton rd1detected;
	private LRadioButton rd2detected;
	private LRadioButton rd2notdetected;
	private LRadioButton rd1notdetected;
	private LRadioButton rdnotdetected;

	/**
	 * The two buttons are created with the panel, so the constructor can enable or disable mgConn
	 * right after initComponents. actionPerformed tells them apart by identity.
	 */
	ActionButton mgConn = new ActionButton("GlobalSetManage");
	ActionButton dbSetup = new ActionButton("GlobalSetDatabase");
	JPanel dbPanel = new JPanel();
	JPanel mcPanel = new JPanel();

	/**
	 * GlobalData model Class to get the data
	 */
	private GlobalPropertiesCacheManager globalPropertyCache = null;
	/**
	 * Settings object that initializePanel reads; saveChanges writes the sync flags straight onto
	 * it rather than through the cache setter.
	 */
	private GlobalSettings globalSettings =null;
	
	/**
	 * Truncation bounds for the location field: a path longer than 38 characters keeps characters
	 * 0 to 25, then "...", then its last 9 characters.
	 */
	private static final int dbLocationLowerLimit = 0;
	private static final int dbLocationUpperLimit = 26;
	private static final int dbLocationStringLength = 38;
	private static final Logger LOG = Logger.getLogger(GlobalSettingsPanel.class);

	private LCheckBox changeDateAndTime;
	private LCheckBox updateGLUCOFACTS;

	/**
	 * Evaluated once at class load. It selects the wider date preview and the merge.properties
	 * update in saveChanges.
	 */
	public static final boolean macOS = BarracudaCore.isOSDifferentFromWindows();

	/**
	 * Non-null only after the date/time dialog has produced a choice. saveChanges then prefers
	 * this dialog's locale over the combo, and the combo listener, initializePanel and saveChanges
	 * reset it to null.
	 */
	LocaleSelectionDialog localeDialog;
	/**
	 * Locale that the date preview currently shows. It is the starting selection when the
	 * date/time dialog opens, and the dialog compares its result against it.
	 */
	private Locale dateLabelLocale;

	/**
	 * True is Language is changed in the global settings panel 
	 */
	protected boolean isLangaugeChanged;


	/**
	 * Construction order matters: components first, then buttons off, then values loaded from the
	 * cache. The manage-connection button stays disabled while connection locating is in progress
	 * or when the license builder reports macOS.
	 */
	public GlobalSettingsPanel() {
		initComponents();
		setButtons(false);
		initializePanel();
		// The helper's locating state is checked only once, here. Later changes are not reflected
		// unless another caller updates the button through getManageButton.
		if (ManageConnectionHelper.getHelperInstance().isLocating()) {
			mgConn.setEnabled(false);
		} else {
			mgConn.setEnabled(true);
		}
		if (LicenseAgreementBuilder.macOS){
			mgConn.setEnabled(false);
		}
	}

	/**
	 * Shows the shortened path while the tooltip carries the full one. Resetting the caret to 0
	 * keeps the start of the path in view instead of its end.
	 */
	public void setTextDBLocation(String s){
		txtDBLocation.setText(dbLocationStringTruncation(s));
		txtDBLocation.setCaretPosition(0);
		txtDBLocation.setToolTipText(s);
		this.pnlBackGround.repaint();
	}

	/**
	 * Creates every control, attaches listeners that enable Save/Cancel and raise the data-changed
	 * flag, fills the first date preview, and ends by building the layout. The cache and settings
	 * fetched here are fetched again in initializePanel.
	 */
	private void initComponents() {
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		globalSettings = globalPropertyCache.getGlobalSettings();
		setLayout(new BorderLayout());

		pnlBackGround = new JPanel();

		lblDBInfo = new LLabel();
		lblLocation = new LLabel();
		txtDBLocation = new JTextField(25);
		lblMeterDetection = new LLabel();
		rdEnabled = new LRadioButton();
		rdDisabled = new LRadioButton();
		lblmeternotreconized = new LLabel();
		lblmeterreconized = new LLabel();
		rddetected = new LRadioButton();
		rd1detected = new LRadioButton();
		rd2detected = new LRadioButton();
		rd2notdetected = new LRadioButton();
		rd1notdetected = new LRadioButton();
		rdnotdetected = new LRadioButton();
		lblprintreports = new LLabel();
		lblprintreports_not_recognized = new LLabel();	

		lblLanguage = new LLabel();
		lblDateTimeFormatHeading = new LLabel();
		dateFormatPanel = new JPanel();
		dateFormatCard = new CardLayout();
		dateFormatPanel.setLayout(dateFormatCard);
		actDateTimeFormat = new ActionButton();
		lblDateTimeFormat = new LLabel();
		Combo_Language_Combo = new JComboBox();
		btnRevert = new ActionButton("cancel_a");
		// The key listener lets Enter on a focused button do the same as a click. BtnKeyListener
		// dispatches by comparing the event source with each button.
		btnRevert.addKeyListener(new BtnKeyListener());
		btnRevert.setEnabled(false);
		btnSaveChanges = new ActionButton("save_changes_a");
		btnRevert.setActionCommand("cancel_a");
		btnRevert.addActionListener(this);
		btnSaveChanges.setActionCommand("save_changes_a");
		btnSaveChanges.addKeyListener(new BtnKeyListener());
		btnSaveChanges.addActionListener(this);

		pnlBackGround.setBackground(Color.WHITE);
		pnlBackGround.setForeground(new Color(255, 255, 255));
		pnlBackGround.setName("GlobalSet");

		lblDBInfo.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ArialB"),
				java.awt.Font.BOLD, 16));
		lblDBInfo.setText("GlobalSetDatInfo");


		lblLocation.setText("GlobalSetCur");

		txtDBLocation.setFont(new Font("",Font.PLAIN,9));
		txtDBLocation.setBorder(null);
		// The field is read-only and starts with the truncated location. The full path shown in
		// the tooltip can be replaced later through setTextDBLocation.
		final String location = DBSettingsUtility.getCurrentDBLocation();
		txtDBLocation.setText(dbLocationStringTruncation(location));
		txtDBLocation.setCaretPosition(0);
		txtDBLocation.setToolTipText(location);
		txtDBLocation.setEditable(false);

		dbSetup.setAlignmentX(Component.LEFT_ALIGNMENT);
		dbSetup.addActionListener(this);
		dbSetup.addKeyListener(new BtnKeyListener());

		dbPanel.setBackground(Color.WHITE);
		dbPanel.setLayout(new BoxLayout(dbPanel, BoxLayout.X_AXIS));
		dbPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// lblDBInfo is later added to another container in createDataBaseInformationPanel. A Swing
		// component has one parent, so that later add moves it out of dbPanel and onto its own
		// heading row.
		dbPanel.add(lblDBInfo);
		dbPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		dbPanel.add(Box.createHorizontalStrut(10));
		dbPanel.add(lblLocation);
		dbPanel.add(Box.createHorizontalStrut(10));
		dbPanel.add(txtDBLocation);
		dbPanel.add(Box.createHorizontalStrut(10));
		dbPanel.add(dbSetup);


		lblMeterDetection.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ArialB"),
				java.awt.Font.BOLD, 16));
		lblMeterDetection.setText("GlobalSetMeterComm");

		mcPanel.setBackground(Color.WHITE);
		mcPanel.setLayout(new BoxLayout(mcPanel, BoxLayout.X_AXIS));
		mcPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mcPanel.add(lblMeterDetection);
		mcPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		mcPanel.add(Box.createHorizontalStrut(10));
		mcPanel.add(mgConn);
		mcPanel.add(Box.createHorizontalStrut(10));

		// Every radio listener below does the same three things: it enables Save/Cancel, marks
		// global data as changed and tags the screen in SetDataSave. Stored values are only
		// written when Save runs.
		ButtonGroup bgDetected = new ButtonGroup();
		rdEnabled.setBackground(Color.WHITE);
		rdEnabled.setActionCommand("enabled");
		rdEnabled.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});

		rdEnabled.setText("enabled");
		rdEnabled.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rdEnabled.setSelected(true);
		bgDetected.add(rdEnabled);

		rdDisabled.setBackground(Color.WHITE);
		rdDisabled.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rdDisabled.setActionCommand("disabled");
		rdDisabled.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});

		mgConn.setAlignmentX(Component.LEFT_ALIGNMENT);
		mgConn.addActionListener(this);

		lblmeternotreconized.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.BOLD, 16));
		lblmeternotreconized.setText("GlobalSetnotre");

		lblmeterreconized.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.BOLD, 16));
		lblmeterreconized.setText("GlobalSetisrec");

		// Group for the "meter recognized" choices; rddetected is the default until
		// initializePanel applies the stored option.
		ButtonGroup bgUn_Detected = new ButtonGroup();
		rddetected.setBackground(Color.WHITE);
		rddetected.setActionCommand("1A");
		rddetected.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rddetected.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});
		rddetected.setText("GlobalSetAlwaysAsk");
		rddetected.setSelected(true);
		bgUn_Detected.add(rddetected);

		rd1detected.setBackground(Color.WHITE);
		rd1detected.setActionCommand("2A");
		rd1detected.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rd1detected.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});
		rd1detected.setText("GlobalSetAuto1");
		bgUn_Detected.add(rd1detected);

		rd2detected.setBackground(Color.WHITE);
		rd2detected.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rd2detected.setActionCommand("3A");

		rd2detected.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});

		rd2detected.setText("GlobalSetAuto2");
		bgUn_Detected.add(rd2detected);

		// Group for the "meter not recognized" choices; rd2notdetected is the default until
		// initializePanel applies the stored option.
		ButtonGroup bgUn_Un_Detected = new ButtonGroup();

		rd2notdetected.setBackground(Color.WHITE);
		rd2notdetected.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rd2notdetected.addActionListener(new java.awt.event.ActionListener() {            
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});
		rd2notdetected.setActionCommand("4A");
		rd2notdetected.setText("GlobalSetAlwaysAsk");
		rd2notdetected.setSelected(true);
		bgUn_Un_Detected.add(rd2notdetected);

		rd1notdetected.setBackground(Color.WHITE);
		rd1notdetected.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rd1notdetected.setActionCommand("5A");
		rd1notdetected.addActionListener(new java.awt.event.ActionListener() {            
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});
		rd1notdetected.setText("GlobalSetAuto3");
		bgUn_Un_Detected.add(rd1notdetected);

		rdnotdetected.setBackground(Color.WHITE);
		rdnotdetected.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), java.awt.Font.PLAIN, 14));
		rdnotdetected.setActionCommand("6A");
		rdnotdetected.addActionListener(new java.awt.event.ActionListener() {            
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});
		rdnotdetected.setText("GlobalSetAuto4");
		bgUn_Un_Detected.add(rdnotdetected);

		lblprintreports.setForeground(Color.LIGHT_GRAY);
		lblprintreports.setFont(new java.awt.Font("Arial Narrow", java.awt.Font.ITALIC, 16));
		lblprintreports.setText("GlobalSetseeoptions");

		lblprintreports_not_recognized.setForeground(Color.LIGHT_GRAY);
		lblprintreports_not_recognized.setText("GlobalSetseeoptions");
		lblprintreports_not_recognized.setFont(new java.awt.Font("Arial Narrow", java.awt.Font.ITALIC, 16));

		lblLanguage.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ArialB"),
				java.awt.Font.BOLD, 14));
		lblLanguage.setText("GlobalSetLang");

		lblDateTimeFormatHeading.setFont(new java.awt.Font(BarracudaUtils.getGUIResourceBundles().getString("ArialB"),java.awt.Font.BOLD, 14));
		lblDateTimeFormatHeading.setText("DateTimeFormat");

		actDateTimeFormat.setMargin(new Insets(5, 8, 5, 8));

		// The preview joins three renderings of the current moment in the app locale: medium date,
		// short date and short time, separated by two spaces. The same text goes on both cards, so
		// switching cards never shows stale text.
		Locale locale = BarracudaLocale.appLocale();
		SimpleDateFormat df1 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		SimpleDateFormat df2 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, locale);
		SimpleDateFormat df3 = (SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.SHORT, locale);

		Date date = new Date();
		String mediumTxt = df1.format(date);
		String defaultTxt = df2.format(date);
		String defaultTime = df3.format(date);
		dateLabelLocale = locale;
		actDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);
		lblDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);

		// No cards are added yet; createMainPanel adds them at the end of this method, so this
		// show finds no matching card. The button card, added first, stays visible until
		// initializePanel picks the card again.
		if (BarracudaLocale.getAvailableCountries(locale).length > 1) {
			dateFormatCard.show(dateFormatPanel, "button");
		}
		else {
			dateFormatCard.show(dateFormatPanel, "label");
		}

		// Opens the locale dialog with the countries available for the locale currently previewed,
		// then refreshes both previews if a different locale comes back. localeDialog is kept so
		// saveChanges can use its choice.
		actDateTimeFormat.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Locale selectedLocale = dateLabelLocale;
				Locale [] availableLocales = BarracudaLocale.getAvailableCountries(selectedLocale);

				// With no alternatives, or only one, there is nothing to choose, so the dialog is
				// not opened. Only the button card is clickable, and it is shown only when there
				// is more than one alternative.
				if (availableLocales == null) return;
				if (availableLocales.length <= 1) return;

				LFrame mainframe = (LFrame)ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
				localeDialog = new LocaleSelectionDialog(mainframe, selectedLocale, availableLocales);
				localeDialog.setVisible(true);
				Locale selectedLocale2 = localeDialog.getSelectedLocale();
				// Locales are compared by their string form. Choosing the already previewed locale
				// changes nothing and leaves the buttons and change flag untouched.
				if (BarracudaLocale.getLocaleAsString(selectedLocale2).equals(BarracudaLocale.getLocaleAsString(dateLabelLocale)))
					return;

				SimpleDateFormat df1 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.MEDIUM, selectedLocale2);
				SimpleDateFormat df2 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, selectedLocale2);
				SimpleDateFormat df3 = (SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.SHORT, selectedLocale2);

				Date date = new Date();
				String mediumTxt = df1.format(date);
				String defaultTxt = df2.format(date);
				String defaultTime = df3.format(date);
				// Recording the new locale here makes the next dialog open on it and makes later
				// comparisons use it.
				dateLabelLocale = selectedLocale2;
				actDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);
				lblDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);
				GlobalDataChangeMonitor.setDataChanged(true);
				setButtons(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});

		// The combo is filled and pre-selected before its ItemListener is attached, so this
		// initial selection raises no change.
		Combo_Language_Combo.setModel(new DefaultComboBoxModel(BarracudaLocale.getSupportedLocalesCombo()));  
		Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance().getSelectedLanguage(BarracudaLocale.appLocale(true)));
		// Every item event sets isLangaugeChanged and enables the buttons, including DESELECTED
		// events and those caused by programmatic setSelectedItem calls. Only SELECTED events
		// while the combo is on screen go on to mark data changed and refresh the date preview for
		// the new language.
		Combo_Language_Combo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				isLangaugeChanged = true;
				setButtons(true);
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
					// A combo that is not displayed, for example during setup, stops here after
					// the flag and buttons are set, leaving the preview as it was.
					if (!Combo_Language_Combo.isShowing()) return;
					GlobalDataChangeMonitor.setDataChanged(true);
					// Dropping the dialog reference makes the language picked here win in
					// saveChanges over any earlier date/time dialog choice.
					localeDialog = null;
					SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
					LocaleCombo localeCombo = (LocaleCombo) e.getItem();
					Locale selectedLocale = BarracudaLocale.getLocaleSelectedBasedOnCountry(localeCombo.getLocale());
					SimpleDateFormat df1 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.MEDIUM, selectedLocale);
					SimpleDateFormat df2 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, selectedLocale);
					SimpleDateFormat df3 = (SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.SHORT, selectedLocale);

					Date date = new Date();
					String mediumTxt = df1.format(date);
					String defaultTxt = df2.format(date);
					String defaultTime = df3.format(date);
					dateLabelLocale = selectedLocale;
					actDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);
					lblDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);
					// With more than one country for the language, the clickable card is shown
					// and, except on macOS, sized to the combo's height. The width is 220 px for
					// es_ES, 208 px for en_US and 200 px otherwise. With one country or none, the
					// plain label card is shown.
					if (BarracudaLocale.getAvailableCountries(selectedLocale).length > 1){
						dateFormatCard.show(dateFormatPanel, "button");
						if (!macOS){
							Dimension dm = actDateTimeFormat.getPreferredSize();
							if ("es_ES".equals(localeCombo.getLocaleStr())){
								dm.setSize(220,Combo_Language_Combo.getPreferredSize().getHeight());
							}else if("en_US".equals(localeCombo.getLocaleStr())){
								dm.setSize(208,Combo_Language_Combo.getPreferredSize().getHeight());
							}else{
								dm.setSize(200,Combo_Language_Combo.getPreferredSize().getHeight());
							}
							dateFormatPanel.setPreferredSize(dm);
						}
					} else {
						dateFormatCard.show(dateFormatPanel, "label");
					}
				}

			}
		});

		// Both checkboxes start from the stored string flags; Boolean.parseBoolean turns null or
		// any text other than "true" (case ignored) into unchecked.
		changeDateAndTime = new LCheckBox("globalChangeDateCheckBox", Boolean.parseBoolean(globalSettings.getSyncChangeMeterDate()));

		changeDateAndTime.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";

			}
		});

		updateGLUCOFACTS = new LCheckBox("globalUpdateCheckBox", Boolean.parseBoolean(globalSettings.getSyncUpdateGlucofactsPersonal()));

		updateGLUCOFACTS.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setButtons(true);
				GlobalDataChangeMonitor.setDataChanged(true);
				SetDataSave.screenGlobalSettings="GLOBALSETTINGS";
			}
		});

		// The layout is built last, after every control and listener exists, because the section
		// builders add these fields to containers.
		createMainPanel();
	}
	public ActionButton getManageButton(){
		return mgConn;
	}

	/**
	 * Stacks the sections top to bottom: database information, meter communication,
	 * synchronization, then the language row with Save/Cancel.
	 */
	private void createMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(createDataBaseInformationPanel());
		mainPanel.add(createMeterCommunicationPanel());
		mainPanel.add(createSynchronizationPanel());
		mainPanel.add(createLanguageSelectionPanel());
		add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * Left-aligned flow panel holding only the second synchronization checkbox; changeDateAndTime
	 * is not placed in it.
	 */
	private Component createSynchronizationPanel() {
		JPanel westPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel synchronizationPanel = new JPanel();
		synchronizationPanel.setLayout(new BoxLayout(synchronizationPanel, BoxLayout.Y_AXIS));
		synchronizationPanel.add(updateGLUCOFACTS);

		JSeparator sep1 = new JSeparator(SwingConstants.HORIZONTAL);
		sep1.setUI(new DottedLineSeparatorUI());

		westPanel.add(synchronizationPanel);

		return westPanel;
	}

	/**
	 * The language combo and date preview go on the WEST side, and Save/Cancel on the EAST side
	 * below a 20 px strut.
	 */
	private Component createLanguageSelectionPanel() {
		JPanel panelBorder = new JPanel(new BorderLayout());

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.add(Box.createVerticalStrut(20));

		JPanel saveCancelPanel = new JPanel();
		saveCancelPanel.add(btnRevert);
		saveCancelPanel.add(btnSaveChanges);
		buttonPanel.add(saveCancelPanel);


		JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		textPanel.add(getTextFieldWithsubText(lblLanguage, Combo_Language_Combo));

		// Cards are registered under "button" and "label", the names that every
		// dateFormatCard.show call uses. Any show call made before this point finds no card.
		dateFormatPanel.add(actDateTimeFormat, "button");
		dateFormatPanel.add(lblDateTimeFormat, "label");
		// Only the height of the preferred size is taken from the combo, so the two controls line
		// up. The width is fixed at 250 px on macOS and 220 px elsewhere.
		Dimension dm = dateFormatPanel.getPreferredSize();
		if(macOS)
			dm.setSize(250,Combo_Language_Combo.getPreferredSize().getHeight());
		else
			dm.setSize(220,Combo_Language_Combo.getPreferredSize().getHeight());
		dateFormatPanel.setPreferredSize(dm);
		textPanel.add(getTextFieldWithsubText(lblDateTimeFormatHeading,dateFormatPanel));
		panelBorder.add(textPanel, BorderLayout.WEST);
		panelBorder.add(buttonPanel, BorderLayout.EAST);

		return panelBorder;
	}

	/**
	 * Puts the label above the component with a 10 px vertical gap and wraps the pair in a
	 * page-axis box, so several pairs can sit side by side in a flow row.
	 */
	private JPanel getTextFieldWithsubText(LLabel label, JComponent component) {
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));

		JPanel spacedPanel = new JPanel();
		spacedPanel.setLayout(new BorderLayout(0, 10));
		spacedPanel.add(label, BorderLayout.NORTH);
		spacedPanel.add(component, BorderLayout.CENTER);
		spacedPanel.setSize(new Dimension(7, 5));
		topPanel.add(spacedPanel);

		return topPanel;
	}

	/**
	 * Heading row with the manage-connection button on top, the recognized and not-recognized
	 * option columns as two equal grid cells in the middle, and a dotted separator at the bottom.
	 */
	private Component createMeterCommunicationPanel() {

		JPanel panel = new JPanel(new BorderLayout());

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(mcPanel);
		JPanel meterParsPanel = new JPanel(new GridLayout(1, 2));
		meterParsPanel.add(createMeterRecognizedPanel());
		meterParsPanel.add(createMeterNotRecognizedPanel());

		panel.add(top, BorderLayout.NORTH);
		panel.add(meterParsPanel, BorderLayout.CENTER);

		JSeparator sep1 = new JSeparator(SwingConstants.HORIZONTAL);
		sep1.setUI(new DottedLineSeparatorUI());
		panel.add(sep1,BorderLayout.PAGE_END);

		return panel;

	}
	/**
	 * Vertical column with heading, 10 px gap, the three not-recognized radios and a grey note
	 * label, inset 10 px from the top and 5 px from the left.
	 */
	private Component createMeterNotRecognizedPanel() {
		JPanel meterNotRecognized = new JPanel(new BorderLayout());

		JPanel east_panel_Not_Reconized = new JPanel();
		east_panel_Not_Reconized.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));
		east_panel_Not_Reconized.setLayout(new BoxLayout(east_panel_Not_Reconized,BoxLayout.Y_AXIS));
		east_panel_Not_Reconized.add(lblmeternotreconized);

		east_panel_Not_Reconized.add(Box.createVerticalStrut(10));
		east_panel_Not_Reconized.add(rd2notdetected);
		east_panel_Not_Reconized.add(rd1notdetected);
		east_panel_Not_Reconized.add(rdnotdetected);
		east_panel_Not_Reconized.add(lblprintreports_not_recognized);
		meterNotRecognized.add(east_panel_Not_Reconized);
		return meterNotRecognized;
	}
	/**
	 * Same arrangement as the not-recognized column, holding the three recognized radios.
	 */
	private Component createMeterRecognizedPanel() {
		JPanel meterRecognizedpanel = new JPanel(new BorderLayout());

		JPanel east_Panel_Reconized = new JPanel();
		east_Panel_Reconized.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));

		east_Panel_Reconized.setLayout(new BoxLayout(east_Panel_Reconized,BoxLayout.Y_AXIS));

		east_Panel_Reconized.add(lblmeterreconized);

		east_Panel_Reconized.add(Box.createVerticalStrut(10));

		east_Panel_Reconized.add(rddetected);
		east_Panel_Reconized.add(rd1detected);
		east_Panel_Reconized.add(rd2detected);
		
		east_Panel_Reconized.add(lblprintreports);
		meterRecognizedpanel.add(east_Panel_Reconized);
		return meterRecognizedpanel;

	}
	/**
	 * Heading row, then the location row built in initComponents inside a left flow panel with 5
	 * px insets, then a dotted separator.
	 */
	private Component createDataBaseInformationPanel() {

		JPanel databaseInfoPanel = new JPanel();
		databaseInfoPanel.setLayout(new BoxLayout(databaseInfoPanel,BoxLayout.Y_AXIS));
		JPanel label = new JPanel(new FlowLayout(FlowLayout.LEFT));
		label.add(lblDBInfo);

		JPanel dbPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dbPanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));

		dbPanel2.add(dbPanel);

		databaseInfoPanel.add(label);
		databaseInfoPanel.add(dbPanel2);

		JSeparator sep1 = new JSeparator(SwingConstants.HORIZONTAL);
		sep1.setUI(new DottedLineSeparatorUI());
		databaseInfoPanel.add(sep1);
		return databaseInfoPanel;
	}

	/**
	 * Handles the save, cancel, manage connection and database setup buttons.
	 *
	 * @param		evt			event
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {

		// Only ActionButton sources are handled; the radios and checkboxes use their own
		// listeners. Save is checked on its own, while Cancel, manage connection and database
		// setup are mutually exclusive, and the last two are matched by identity.
		if (evt.getSource() instanceof ActionButton){
			ActionButton but = (ActionButton)evt.getSource();

			// evt.getActionCommand() is "save_changes_a" here, so performSaveChanges takes its
			// save branch.
			if (but.getActionCommand().equals("save_changes_a")) {
				performSaveChanges(evt.getActionCommand());
			}

			if (but.getActionCommand().equals("cancel_a")) {
				performCancelOperation();
			}else if (evt.getSource()== mgConn){
				createManageConnection();
			}else if (evt.getSource()== dbSetup){
				createDBSetup();
			}
		}
	}

	/**
	 * Opens the database dialog on the main frame taken from the global reference registry; the
	 * new location reaches the field only through setTextDBLocation.
	 */
	private void createDBSetup()
	{
		LFrame mainframe = (LFrame)ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		new DBDialog(mainframe,false);
	}

	/**
	 * A wait cursor is shown while the dialog is built and restored after the constructor returns.
	 */
	private void createManageConnection(){
		LFrame mainframe = (LFrame)ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		new ManageConnectionDialog(mainframe, BarracudaLocale.getStr("communicationPort"),true);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Clears the language flag before initializePanel so no pending combo change survives. It then
	 * reloads every control from the stored settings, disables the buttons and resets the change
	 * markers.
	 */
	private void performCancelOperation() {
		isLangaugeChanged = false;
		initializePanel();
		setButtons(false);
		resetCheckBoxes();
		GlobalDataChangeMonitor.setDataChanged(false);
		SetDataSave.screenGlobalSettings="0";
	}

	/**
	 * Dispatches on the action command. Each radio command clears the other buttons of its group,
	 * and "save_changes_a" re-enables Cancel, tags the profile screen and calls saveChanges.
	 */
	private void performSaveChanges(String actionCommand) {
		String actionCommand2 = actionCommand;
		if(actionCommand2.equals("enabled")){
			rdDisabled.setSelected(false);
		}else if(actionCommand2.equals("disabled")){
			rdEnabled.setSelected(false);
		}else if(actionCommand2.equals("1A")){
			rd1detected.setSelected(false);
			rd2detected.setSelected(false);
		}else if(actionCommand2.equals("2A")){
			rddetected.setSelected(false);
			rd2detected.setSelected(false);
		}else if(actionCommand2.equals("3A")){
			rddetected.setSelected(false);
			rd1detected.setSelected(false);
		}else if(actionCommand2.equals("4A")){
			rd1notdetected.setSelected(false);
			rdnotdetected.setSelected(false);
		}else if(actionCommand2.equals("5A")){
			rd2notdetected.setSelected(false);
			rdnotdetected.setSelected(false);
		}else if(actionCommand2.equals("6A")){
			rd2notdetected.setSelected(false);
			rd1notdetected.setSelected(false);
		}else if(actionCommand2.equals("save_changes_a")){

			//perform Save Operation
			btnRevert.setEnabled(true);
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.ScreenProfile="GLOBALSETTINGS";
			// saveChanges calls setButtons(false) at its start, so both buttons end up disabled
			// after a save.
			saveChanges();
		}
	}

	/**
	 * Save the global settings from the panel
	 */
	public void saveChanges() {
		// Writes each radio group back as a string key. A group with no selected button leaves its
		// key unchanged, since none of the else-if branches match.
		setButtons(false);
		GlobalPropertiesCacheManager globalpPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		// Key "isMeterDetected" holds "true" or "false", which initializePanel reads back with
		// Boolean.parseBoolean.
		if(rdEnabled.isSelected()){
			globalpPropertyCache.setGlobalSettings("isMeterDetected", "true");
		}else if(rdDisabled.isSelected()){
			globalpPropertyCache.setGlobalSettings("isMeterDetected", "false");
		}


		// The value names written here are the same ones initializePanel matches against, so both
		// methods must be changed together.
		if (rddetected.isSelected()){
			globalpPropertyCache.setGlobalSettings("MeterRecognizedOption", "userSelection");
			LOG.info("General Global Setting updated with: If a meter is recognized....'Always Ask Me What I Want to do'");
		}else if (rd1detected.isSelected()){
			globalpPropertyCache.setGlobalSettings("MeterRecognizedOption", "viewReport");
			LOG.info("General Global Setting updated with: If a meter is recognized....'Automatically Download Readings'");
		}else if (rd2detected.isSelected()){
			globalpPropertyCache.setGlobalSettings("MeterRecognizedOption", "viewReportAndPrint");
			LOG.info("General Global Setting updated with: If a meter is recognized....'Automatically Download Readings and Print Reports'");
		}

		if (rd2notdetected.isSelected()){
			globalpPropertyCache.setGlobalSettings("MeterNotRecognizedOption", "userSelection");
			LOG.info("General Global Setting updated with: If a meter is not recognized...'Always Ask Me What I Want to do'");
		}else if (rd1notdetected.isSelected()){
			globalpPropertyCache.setGlobalSettings("MeterNotRecognizedOption", "viewReport");
			LOG.info("General Global Setting updated with: If a meter is not recognized....'Automatically View Reports Only'");
		}else if (rdnotdetected.isSelected()){
			globalpPropertyCache.setGlobalSettings("MeterNotRecognizedOption", "viewReportAndPrint");
			LOG.info("General Global Setting updated with: If a meter is not recognized...'Automatically Print Reports Only'");
		}
		// The dialog's choice takes priority. The combo's language is saved only when an item
		// event has marked it changed; otherwise the stored language stays as it is.
		if(localeDialog != null)
			globalpPropertyCache.setGlobalSettings("language",BarracudaLocale.getLocaleAsString(localeDialog.getSelectedLocale()));
		else
			if(isLangaugeChanged)
				globalpPropertyCache.setGlobalSettings("language", BarracudaLocale.getLocaleAsString(BarracudaLocale.getLocaleSelectedBasedOnCountry(((LocaleCombo)Combo_Language_Combo.getSelectedItem()).getLocale())));

		//Updating the language property in merge.properties
		if(!GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda")){
			// The merge file is rewritten only for instance types other than the one named here
			// and only when the OS is not Windows. It is skipped if the file does not already
			// exist.
			if(macOS ){
				// The path is the user's home directory, then a fixed folder, then
				// merge.properties.
				final String mergeFileName = System.getProperty("user.home") + "/" + "GLUCOFACTS Deluxe"  +  "/" + "merge.properties";

				File  mergeFile = new File(mergeFileName);
				if(mergeFile.isFile()){
					Properties mergeProp = new Properties();

					Properties mergeProp1 = new Properties();

					FileReader mergeFileStream = null;
					try {
						// The language written to the merge file always comes from the combo's
						// selection, even when the date/time dialog supplied the locale for the
						// cache.
						mergeFileStream = new FileReader(mergeFile);
						mergeProp.load(mergeFileStream);
						Locale selectedLocale = BarracudaLocale.getLocaleSelectedBasedOnCountry(((LocaleCombo)Combo_Language_Combo.getSelectedItem()).getLocale());
						mergeProp.put("language", BarracudaLocale.getLocaleAsString(selectedLocale));
						LOG.info("Language has been updated : "+((LocaleCombo)Combo_Language_Combo.getSelectedItem()).getLocaleStr());
						// The file is stored, then reloaded and stored again with the same
						// language value and an empty comment, which replaces the header that the
						// first store wrote.
						mergeProp.store(new FileOutputStream(mergeFile), null);
						mergeFileStream.close();
						mergeProp1.load(new FileInputStream(mergeFile));
						mergeProp1.put("language", BarracudaLocale.getLocaleAsString(selectedLocale));
						mergeProp1.store(new FileOutputStream(mergeFile), "");
					} catch (FileNotFoundException e) {
						LOG.error("merge.properties file not found");
					} catch (IOException e) {
						LOG.error("Not able to read merge.properties");
					}
				}
			}
		}


		// Applies the same locale chosen for the cache to the running application, dialog first
		// and then the combo.
		if (localeDialog != null)
			BarracudaLocale.getInstance().setLocale(localeDialog.getSelectedLocale());
		else if (isLangaugeChanged){
			Locale selectedLocale = BarracudaLocale.getLocaleSelectedBasedOnCountry(((LocaleCombo)Combo_Language_Combo.getSelectedItem()).getLocale());
			BarracudaLocale.getInstance().setLocale(selectedLocale);
		}

		// Clearing both markers means a second save without new edits does not apply the language
		// again.
		isLangaugeChanged = false;
		localeDialog = null;

		//Update the created/modified user and time:
		globalpPropertyCache.setGlobalSettings("createdBy","Admin");
		// Created and modified metadata are both set to the fixed user "Admin" and to the current
		// time via Date.toString, so each save overwrites the creation values too.
		globalpPropertyCache.setGlobalSettings("modifiedBy","Admin");
		globalpPropertyCache.setGlobalSettings("createdTime",new Date().toString());
		globalpPropertyCache.setGlobalSettings("modifiedTime",new Date().toString());
		// Checkbox states are stored as the strings "true" or "false", matching the
		// Boolean.parseBoolean reads in resetCheckBoxes and initComponents.
		if (changeDateAndTime.isSelected()){
			globalSettings.setSyncChangeMeterDate("true");
			LOG.info("General Global Setting updated with: 'Always change the meter date and time to match GLUCOFACTS'");
		}else{		
			globalSettings.setSyncChangeMeterDate("false");
		}

		if (updateGLUCOFACTS.isSelected()){
			globalSettings.setSyncUpdateGlucofactsPersonal("true");
			LOG.info("General Global Setting updated with: 'Always update GLUCOFACTS Personal Target Settings to match meter'");
		}else{
			globalSettings.setSyncUpdateGlucofactsPersonal("false");
		}
		// Clearing the change flag last marks the screen clean only after every value has been
		// written.
		GlobalDataChangeMonitor.setDataChanged(false);
	}

	/**
	 * Initialize/Display the values from the model
	 */
	public void initializePanel() {   

		// Fetches the cache and settings again, so controls reflect values that other screens may
		// have stored since construction.
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		globalSettings = globalPropertyCache.getGlobalSettings();
		// Both radios derive from one parsed flag, so exactly one is selected. A null or
		// non-"true" value selects Disabled.
		rdEnabled.setSelected(Boolean.parseBoolean((globalSettings.getStrMeterDetected())));
		rdDisabled.setSelected(!Boolean.parseBoolean((globalSettings.getStrMeterDetected())));


		// The stored option must be non-null, because equals is called on it. An unrecognized
		// value leaves the group's current selection as it is.
		if(globalSettings.getMeterRecognizedOption().equals("userSelection")){
			rddetected.setSelected(true);
			rd1detected.setSelected(false);
			rd2detected.setSelected(false);
		}else if(globalSettings.getMeterRecognizedOption().equals("viewReport")){
			rd1detected.setSelected(true);
			rddetected.setSelected(false);
			rd2detected.setSelected(false);
		}else if(globalSettings.getMeterRecognizedOption().equals("viewReportAndPrint")){
			rd2detected.setSelected(true);
			rddetected.setSelected(false);
			rd1detected.setSelected(false);
		}

		if(globalSettings.getMeterNotRecognizedOption().equals("userSelection")){
			rd2notdetected.setSelected(true);
			rd1notdetected.setSelected(false);
			rdnotdetected.setSelected(false);
		}else if(globalSettings.getMeterNotRecognizedOption().equals("viewReport")){
			rd1notdetected.setSelected(true);
			rd2notdetected.setSelected(false);
			rdnotdetected.setSelected(false);
		}else if(globalSettings.getMeterNotRecognizedOption().equals("viewReportAndPrint")){
			rdnotdetected.setSelected(true);
			rd2notdetected.setSelected(false);
			rd1notdetected.setSelected(false);
		}

		BarracudaLocale.getInstance();
		// The combo is matched through the locale-string map to its LocaleCombo item. If there is
		// no entry, the Locale object itself is passed, and it is selected only if the model
		// contains an equal item.
		String locale = BarracudaLocale.getLocaleAsString(BarracudaLocale.getInstance().getLocale(true));

		if (BarracudaLocale.getsupportedLocaleCombo_Str_Map().get(locale)!=null){
			BarracudaLocale.getInstance();
			Combo_Language_Combo.setSelectedItem(BarracudaLocale.getsupportedLocaleCombo_Str_Map().get(locale));
		} else {
			Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance().getLocale(true));
		}

		// The date preview uses getLocale() without the argument used for the combo above, and
		// records that locale in dateLabelLocale for the dialog.
		Locale selectedLocale = BarracudaLocale.getInstance().getLocale();
		SimpleDateFormat df1 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.MEDIUM, selectedLocale);
		SimpleDateFormat df2 = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, selectedLocale);
		SimpleDateFormat df3 = (SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.SHORT, selectedLocale);

		Date date = new Date();
		String mediumTxt = df1.format(date);
		String defaultTxt = df2.format(date);
		String defaultTime = df3.format(date);
		dateLabelLocale = selectedLocale;
		actDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);
		lblDateTimeFormat.setText(mediumTxt + "  " + defaultTxt + "  " + defaultTime);

		// Chooses the card as in the combo listener, but leaves the preview panel's size
		// unchanged.
		if (BarracudaLocale.getAvailableCountries(selectedLocale).length > 1) {
			dateFormatCard.show(dateFormatPanel, "button");
		}
		else {
			dateFormatCard.show(dateFormatPanel, "label");
		}
		// Drops any pending dialog choice. isLangaugeChanged is not reset here, so cancel clears
		// it itself before calling.
		localeDialog = null;
		resetCheckBoxes();
		GlobalDataChangeMonitor.setDataChanged(false);
	}

	/**
	 * Restores both checkboxes from the settings object that initializePanel last fetched.
	 */
	private void resetCheckBoxes() {
		changeDateAndTime.setSelected(Boolean.parseBoolean(globalSettings.getSyncChangeMeterDate()));
		updateGLUCOFACTS.setSelected(Boolean.parseBoolean(globalSettings.getSyncUpdateGlucofactsPersonal()));
		
	}

	/**
	 * Enable or disable Buttons
	 *
	 * @param  enableFlag boolean flag(true or false)
	 */
	public void setButtons(boolean enableFlag) {
		// Save and Cancel always change state together.
		btnRevert.setEnabled(enableFlag);
		btnSaveChanges.setEnabled(enableFlag);
	}

	/**
	 * Gives keyboard users the same actions as clicking; only Enter is handled, and the source is
	 * matched by identity against each button.
	 */
	private class BtnKeyListener extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent evt) {
			// The cast assumes the listener is attached only to ActionButton instances, as it is
			// throughout initComponents.
			if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				ActionButton but = (ActionButton)evt.getSource();
				if (but == btnSaveChanges){
					performSaveChanges(btnSaveChanges.getActionCommand());
				}else if(but == btnRevert){
					performCancelOperation();
				}else if(but== dbSetup){
					createDBSetup();
				}else if(but == mgConn){
					createManageConnection();
				}
			}
		}

	}

	/**
	 * Shortens long paths for the narrow field. A null argument throws NullPointerException at
	 * length().
	 */
	public static String dbLocationStringTruncation(String dbLoc){
		String dbAbsPath = dbLoc;

		// Only paths longer than 38 characters are cut. For a 50-character path the result is
		// characters 0 to 25, then "...", then characters 41 to 49, which is 26 + 3 + 9 = 38
		// characters. A 38-character path is returned unchanged.
		if(dbLoc.length()> dbLocationStringLength){
			dbAbsPath = dbLoc.substring(dbLocationLowerLimit,dbLocationUpperLimit) + "..." + dbLoc.substring(dbLoc.length()-9,dbLoc.length());
		}
		return dbAbsPath;
	}

}
