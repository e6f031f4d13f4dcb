package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogCalendar;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogTimeEntry;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LEditorPane;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class MeterInformationPanel extends LPanel implements IGUIBarracudaConstants,
		IBarracudaConstants, PropertyChangeListener, ActionListener, Observer {

	private static final long serialVersionUID = 6459196536465896952L;

	private final Color foregroundColor = new Color(11, 59, 144);

	private static final Logger LOG = Logger.getLogger(MeterInformationPanel.class);

	private MeterInformationModel model;
	/**
	 * A second model is kept next to the editable one, presumably so the revert action can restore
	 * the saved settings.
	 */
	private MeterInformationModel originalModel;

	static final String[] strings = { "multiSliderViewAll",
		"multiSliderTarget", "BeforeMeal", "AfterMeal", "multiSliderHyperHypo" };

	/**
	 * This array lines up index by index with strings. Only the second entry differs ("fasting"
	 * instead of "multiSliderTarget"), so code that picks by position stays in step for both sets.
	 */
	static final String[] stringsForApolloEvolution = { "multiSliderViewAll",
		"fasting", "BeforeMeal", "AfterMeal", "multiSliderHyperHypo" };

	JSeparator separator1;

	LPanel pnlMeterInfo;

	LPanel pnlMeterStatus;

	LPanel pnlMeterStatusLblsBtn;

	LPanel panelPostMealtestAlarm1;

	LPanel panelPostMealtestAlarm2;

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

	JLabel lblWarning;

	JSeparator separator2;

	LPanel pnlWarning;

	JSeparator separator3;

	LPanel panelRdBtns;

	ActionButton btnRevert;

	ActionButton btnSave;

	ActionButton btnAssignMeter;

	ActionButton btnChngMetDate;

	URL urlMeter;

	URL urlWarning;

	ImageIcon iconMeter;

	ImageIcon iconWarning;

	JLabel lblCurrentStatus;

	JLabel lblMeterSettings;

	LRadioButton rbnDateFormat1, rbnDateFormat2, rbnDateFormat11, rbnDateFormat22,breezeDateFormat,
			rbnTimeFormat1, rbnTimeFormat2, rbnSoundBuzzer1, rbnSoundBuzzer2, rbnMealMarkerOn,
			rbnMealMarkerOff,rbnSmartlightOn,rbnSmartlightOff,rbnBluetoothOn,rbnBluetoothOff,
			rbnResultMarker1, rbnResultMarker2,
			rbnPostRealTimeRead1, rbnPostRealTimeRead2, rbnFunctionLevel1,
			rbnFunctionLevel2,trend7Day, trend14Day, trend30Day,trend90Day, rbnBgRngSettings1, rbnBgRngSettings2, rbnBuzzerLevel1, rbnBuzzerLevel2,
		rbnPostMealtestAlarm1,rbnPostMealtestAlarm15,rbnPostMealtestAlarm2,rbnPostMealtestAlarm25;

	LLabel 	lblDateFormat, lblTimeFormat, lblSoundBuzzer, lblResultMarker,lblResultMarkers,trends,
			lblFunctionLevel, lblPostRealTimeRead, lblBuzzerLevel, lblPostMealtestAlarm,lblMealMarkers,lblSmartLight,lblBluetooth;

	RadioButtonGroup rbgDateFormat, rbgTimeFormat, rbgSoundBuzzer,
	rbgResultMarker, rbgFunctionLevel,rbgTrend,rbgBgRngSettings, rbgPostRealTimeRead,
		rbgBuzzerLevel, rbgPostMealtestAlarm,rbgAutoLogging,rbgMealMarker,rbgSmartlight,rbgBluetooth;

	private PropertyChangeSupport pcs;

	boolean isGlucoRangeValid = true;

	LLabel lblSetDate, lblSetTime, lblAutoLog,lblSelectLanguage;

    LRadioButton rbnAutoLogOn, rbnAutoLogOff;

	JTextField txtfldSetDate, txtfldSetTime;

	FlexiWidthComboBox cmboxLanguage;

	ActionButton btnCalendar;

	ActionButton btnTime;

	/**
	 * Field initializers run before the constructor body, so these icons resolve when the panel is
	 * created. The calendar image name comes from the GUI resource bundle, not a fixed file name.
	 */
	URL urlCalendar = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles()
			.getString("calender"));

	ImageIcon imageCalendar = new ImageIcon(urlCalendar);

	/**
	 * Unlike the calendar icon, this file name is fixed. If getResource finds nothing it returns
	 * null.
	 */
	URL urlTime = ImagesRoot.class.getResource("clock.jpg");
	ImageIcon iconTime = new ImageIcon(urlTime);

	private DialogCalendar dlgCalendar;
	private DialogTimeEntry dlgTime;

	private LPanel slidersPanel;
	private LPanel leftPanel;
	private MultiSlidersPanel multiSlidersPanel;
	private MeterLanguageComboListener comboListener;
	JLabel lblMeterDetection;

    private boolean isApollo;

    LLabel lblCurMeterStatus = new LLabel();
	LLabel lblCurMeterStatusValue = new LLabel();

	private final HashMap<String, LButton> rb = new HashMap<String, LButton>();
	/**
	 * Starts on the view-all key, the first entry of both key arrays. Button lookups in rb use the
	 * same keys.
	 */
	private String lastSelectedButton = "multiSliderViewAll";

	/**
	 * Fixed at five entries, the same count as the slider key arrays.
	 */
	private final BarracudaLabel[] lineLabel = new BarracudaLabel[5];

	LEditorPane onyxInformationPanel;

	LEditorPane lightningInformationPanel;

	LEditorPane thunderInformationPanel;

	private HyperHypoRangesUI hyperUI;

	private LPanel hyperPanel;

	CardLayout sliderLayout = new CardLayout();
	private final Map<String, String> meterLanguageMap = new HashMap<String, String>();

	/**
	 * Builds the panel once at construction. Layout is set before the setup calls so that any
	 * component added with BorderLayout constraints has a layout to go into.
	 */
	public MeterInformationPanel() {

		setLayout(new BorderLayout());

		// The order matters. Widgets are created first, then placed, then wired to listeners, so
		// no listener is attached to a field that is still null.
		intialize();
		addComponents();
		addPropertyListener();
		// Recolouring runs last so that it covers every component already added, including those
		// from the setup steps above.
		setComponentForeGround(this, foregroundColor);
	}

}
