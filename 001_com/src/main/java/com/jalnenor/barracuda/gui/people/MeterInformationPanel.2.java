package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.devicedata.information.DeviceDataConstants;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class MeterInformationPanel extends LPanel implements
		IGUIBarracudaConstants, IBarracudaConstants, PropertyChangeListener,
		ActionListener, Observer
{
	/**
	 * This is the shared foreground colour for the labels in the radio button panel.
	 */
	private final Color foregroundColor = new Color(11, 59, 144);//labels color
	private static final Logger LOG = Logger.getLogger(MeterInformationPanel.class);

	// Global Panels
	JSeparator separator1, separator2, separator3;
	LPanel pnlMeterInfo, pnlMeterStatus, pnlMeterStatusLblsBtn;


	LPanel panelPostMealtestAlarm1,
			 panelPostMealtestAlarm2;

	// Labels & their value labels
	JLabel lblMeterIcon,
	lblName,
	lblSNo,
	lblDate,
	lblTime,
	lblLastDwnd,
	lblNameValue,
	lblSNoValue,
	lblDateValue,
	lblTimeValue,
	lblLastDwndValue,
	lblWarning;

	LPanel pnlWarning, panelRdBtns;

	// Buttons
	ActionButton btnRevert, btnSave, btnAssignMeter, btnChngMetDate;

	// Image locations
	URL urlMeter, urlWarning;

	// Images
	ImageIcon iconMeter, iconWarning;

	// Heading labels inside the panels
	JLabel lblCurrentStatus, lblMeterSettings;

	// Radio Buttons required for the GUI

	LRadioButton rbnDateFormat1, rbnDateFormat2,rbnDateFormat11, rbnDateFormat22, breezeDateFormat,rbnTimeFormat1,rbnTimeFormat2,
	rbnSoundBuzzer1, rbnSoundBuzzer2,rbnMealMarkerOn,rbnMealMarkerOff,rbnSmartlightOn,rbnSmartlightOff,rbnBluetoothOn,rbnBluetoothOff,
	rbnResultMarker1, rbnResultMarker2, rbnPostRealTimeRead1, rbnPostRealTimeRead2, rbnFunctionLevel1, rbnFunctionLevel2,
	trend7Day,trend14Day,trend30Day,trend90Day, rbnBgRngSettings1, rbnBgRngSettings2,rbnBuzzerLevel1, rbnBuzzerLevel2,
	rbnPostMealtestAlarm1,rbnPostMealtestAlarm15,rbnPostMealtestAlarm2,rbnPostMealtestAlarm25;

	// Labels for Radio Buttons
	LLabel lblDateFormat, lblTimeFormat, lblSoundBuzzer,
	lblResultMarker,lblResultMarkers,trends, lblFunctionLevel, lblPostRealTimeRead, lblBuzzerLevel,lblPostMealtestAlarm,lblMealMarkers,lblSmartLight,lblBluetooth;

	private PropertyChangeSupport pcs;

	//Text fields to get the date , selected time from the user

	LLabel lblSetDate, lblSetTime, lblAutoLog, lblSelectLanguage;
	LRadioButton rbnAutoLogOn, rbnAutoLogOff;

	JTextField txtfldSetDate, txtfldSetTime;

	// Selection for language combo box
	FlexiWidthComboBox cmboxLanguage;
 	private MeterLanguageComboListener comboListener;

	ActionButton btnCalendar , btnTime;

	/**
	 * urlCalendar and urlTime are resolved when the field initializers run, which is before
	 * intialize() runs.
	 */
	ImageIcon imageCalendar = new ImageIcon(urlCalendar);
	ImageIcon iconTime = new ImageIcon(urlTime);

	private boolean isApollo = false;

	/**
	 * rb maps each view key to its button. The key string is also that button's action command.
	 */
	private final HashMap<String, LButton> rb = new HashMap<String, LButton>();
	/**
	 * There is one line label per separator line, five in total. They are filled in intialize().
	 */
	private final BarracudaLabel[] lineLabel = new BarracudaLabel[5];

	/**
	 * Creates and configures the components of the panel.
	 */
	private void intialize()
	{
		pcs = new PropertyChangeSupport(this);

		// The instance type is read once, during initialization. equals is called on the returned
		// value, so a null instance type throws here.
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

		btnRevert = new ActionButton("cancel_a");
		btnRevert.addKeyListener(new BtnKeyListener());
		btnRevert.addActionListener(this);
		// Revert and Save start disabled, because there are no pending edits until a setting
		// changes.
		btnRevert.setEnabled(false);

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
		// The action command is the localized bundle text, not the "bChgMet" key passed to the
		// constructor.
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
		// This button shares the MMDDYY command with rbnDateFormat1 and rbnDateFormat11. Its
		// command alone cannot tell it apart from them.
		breezeDateFormat.setActionCommand(DeviceDataConstants.MMDDYY);
		
		// Four-digit year date formats
		rbnDateFormat11 = new LRadioButton("MMDDYYYY");
		rbnDateFormat11.setAlignmentX(0.0F);
		rbnDateFormat11.setBackground(Color.white);
		// The four-digit-year buttons reuse the two-digit-year commands. A listener reading the
		// action command sees only MMDDYY or DDMMYY, whatever the year width.
		rbnDateFormat11.setActionCommand(DeviceDataConstants.MMDDYY);

		rbnDateFormat22 = new LRadioButton("DDMMYYYY");
		rbnDateFormat22.setAlignmentX(0.0F);
		rbnDateFormat22.setBackground(Color.white);
		rbnDateFormat22.setActionCommand(DeviceDataConstants.DDMMYY);
		
		rbnTimeFormat1 = new LRadioButton("MeterInfo12");
		rbnTimeFormat1.setAlignmentX(0.0F);
		rbnTimeFormat1.setBackground(Color.white);
		rbnTimeFormat1.setActionCommand("12 hour");

		rbnTimeFormat2 =new LRadioButton("MeterInfo24");
		rbnTimeFormat2.setAlignmentX(0.0F);
		rbnTimeFormat2.setBackground(Color.white);
		rbnTimeFormat2.setActionCommand("24 hour");

		rbnSoundBuzzer1 = new LRadioButton("MeterInfoon");
		rbnSoundBuzzer1.setAlignmentX(0.0F);
		rbnSoundBuzzer1.setBackground(Color.white);
		// The buzzer and post-meal commands come from the resource bundle, so their values follow
		// the active locale. A handler comparing them must read from the same bundle, not from
		// fixed strings.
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
		rbnFunctionLevel1.setActionCommand("L1-Basic");
		rbnFunctionLevel1.addActionListener(this);

		rbnFunctionLevel2 = new LRadioButton("MeterInfoL2");
		rbnFunctionLevel2.setAlignmentX(0.0F);
		rbnFunctionLevel2.setBackground(Color.white);
		rbnFunctionLevel2.setActionCommand("L2-Advanced");
		rbnFunctionLevel2.addActionListener(this);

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

		// Auto log starts as "off". The true argument preselects it.
		rbnAutoLogOff = new LRadioButton ("off",true);
		rbnAutoLogOff.setAlignmentX(0.0F);
		rbnAutoLogOff.setBackground(Color.white);
		rbnAutoLogOff.setActionCommand("autoLogOff");

		txtfldSetDate = new JTextField ()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public String getText()
			{
				// The text shown is reformatted on read. A non-empty value is parsed with the
				// LDates medium date format and returned in the HDates medium date format. If
				// parsing fails, the trimmed text is returned unchanged and the failure is only
				// logged at debug level, so callers can receive text in the display format.
				String txt = super.getText().trim();
				String txt2;
				// The null check never matches, because trim() has already been called on the
				// text. Empty text is returned as the empty string without any parsing.
				if(txt==null || txt.equals(""))
					txt2 = txt;
				else
				{
					try
					{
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
		// Not editable by typing. The field is filled elsewhere, so its text is always in the
		// format the getText override expects.
		txtfldSetDate.setEditable(false);

		txtfldSetTime =new JTextField ();
		txtfldSetTime.setEditable(false);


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

		// This overrides the 15x20 size set above, so the time button takes the size of its icon.
		btnTime.setPreferredSize(new Dimension(iconTime.getIconWidth(), iconTime.getIconHeight()));

		rb.put("multiSliderViewAll",new LButton("multiSliderViewAll") );
		// Each view button is registered in rb under the same string it uses as its action
		// command. A handler can therefore look up the button from the command.
		rb.get("multiSliderViewAll").setBorder(BorderFactory.createEmptyBorder());
		rb.get("multiSliderViewAll").setSize(8, 8);
		rb.get("multiSliderViewAll").setActionCommand("multiSliderViewAll");
		rb.get("multiSliderViewAll").setBackground(Color.white);
		// Only the view-all button uses the bold font. The others use SETFONT09.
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


		URL resource = ImagesRoot.class.getResource( "line.GIF" );
		ImageIcon icon = new ImageIcon(resource);
		// All five line labels share one icon instance.
		lineLabel[0] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[1] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[2] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[3] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		lineLabel[4] = new BarracudaLabel("", icon, SwingConstants.LEFT);
		
		// Smart light, Bluetooth and meal marker settings (shown read-only)
		lblSmartLight= new LLabel("smartlight");
		lblSmartLight.setAlignmentX(0.0F);
				
		// The smart light, Bluetooth and meal marker buttons are preselected to "on". Disabling
		// their models blocks user selection, so these rows only display state.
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
	 * Class that defines the radio button listener for Trend Radio Buttons.
	 */
	private class TrendRButtonListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent ie)
		{
			// The cast assumes this listener is registered only on LRadioButton instances, as it
			// is for the four trend buttons.
			LRadioButton source = (LRadioButton) ie.getSource();
			// Deselection also fires an item event. Acting only on selection means each switch
			// between trend buttons updates the model once, not twice.
			if (source.isSelected())
			{
				// The action command ("7 day", "14 day", "30 day" or "90 day") is passed as the
				// trend mode. Changing those command strings changes what the model receives.
				model.setTrendMode(source.getActionCommand());
				// Choosing a trend period is treated as a view change, so the global data-changed
				// flag is cleared rather than set.
				GlobalDataChangeMonitor.setDataChanged(false);
			}
		}
	}

}
