/*
 * Builds the Swing form for entering a new logbook record or editing an existing one: a blood
 * glucose, carbohydrate, insulin or A1c value with its date, time, meal marker and comment. The
 * constructor fixes the read-only and edit flags. It then calls initialize to create the widgets,
 * most of them bound to the shared ManualEntryModel through a property key, and addComponents to
 * lay out the header, main panel and button row. The main panel holds one CardLayout card per
 * measurement type, and the measurement-type combo's listener switches cards, clears values and
 * resets units in the model. Focus-lost handling turns typed date and time text into the
 * validator's format and writes it back to the model. Cancel and both save buttons report to the
 * ActionListener passed to the constructor.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.ComboBox;
import com.jalnenor.barracuda.gui.components.JTextFieldLimit;
import com.jalnenor.barracuda.gui.components.NumberFilterDocument;
import com.jalnenor.barracuda.gui.components.TextArea;
import com.jalnenor.barracuda.gui.components.TextField;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.dataobjects.MeterInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.people.LegendaryPanel;
import com.jalnenor.barracuda.gui.people.RadioButtonGroup;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.reports.logbookOutput.pdf.PDFUtility;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

/**
 * Represents Panel Manual Entry Panel component.
 * 
 */
@SuppressWarnings({ 
	"serial",
	"javadoc"
})
public class PanelManualEntry extends JPanel implements IGUIBarracudaConstants, IBarracudaConstants,
		FocusListener, ActionListener , KeyListener {

	// Class-wide logger: prefill and parse failures are logged at debug level, lookup and veto
	// failures at error level.
	public static Logger log = Logger.getLogger(PanelManualEntry.class);

	// Containers created and given a white background in initialize.
	JPanel pnlSub, pnlDateField,pnlTimeField, pnlBloodSugar,pnlOtherIcons, pnlIcons;
	JPanel pnlButtons;
	JPanel pnlSubNorth;
	JPanel pnlSubBody, pnlHbA1c;

	// NORTH Section
	LLabel lblManualEntry;// Title

	// BODY
	LLabel lblDate, lblTime,lblNotesTitle, lblBloodGucose,lblMgDl, lblReferenceMethod1,lblReferenceMethod2,
			lblComments, lblHbA1c, lblPercent ,lblNoMark, lblOther1, lblOther2, lblOther3,
			lblOther4, lblCarb, lblCarbType, lblInsulin, lblInsulinType;
	
	// Text fields bound to model properties; the blood sugar (when editable), carb, insulin and
	// HbA1c fields override getText to return the LNoFo.localeToNumberString form of the typed
	// text.
	TextField txtDate, txtTime, txtBloodSugar, txtInsulin,txtCarb, txtHbA1c;
	
	// Each holds either the editable text field or the read-only device label, chosen from
	// isDeviceReading when the date, time and blood sugar rows are built.
	JComponent comp_date, comp_time, comp_bs;
	LButton btnCalendar, btnTime;
	// Radio button for set time
	JRadioButton rbPostMeal;
	JLabel labelPostMeal;
	// These four buttons are grouped in grpToggle; rbNoMark's action command is the empty string,
	// the others use "Fasting", "Pre-meal" and "Post-meal".
	LRadioButton rbPreMeal, rbNoMark, rbFasting;
	JLabel labelPreMeal;
	// Ties the meal-marker buttons to the model's CATEGORY property.
	RadioButtonGroup grpToggle;
	public ActionButton btnCanel;
	// Document that caps comment length at 100 minus LegendaryPanel.lengthOfNotes characters, read
	// once when the panel is created; with lengthOfNotes at 20, comments may hold 80 characters.
	private final JTextFieldLimit commentsLengthLimit = new JTextFieldLimit(100-LegendaryPanel.lengthOfNotes);

	// Combo box
	ComboBox cmbRefMethod1; 
	// Combos are bound to model properties by key and filled from the model's arrays.
	ComboBox cmbRefMethod2;
	ComboBox carbTypes;
	ComboBox insulinTypes;
	ComboBox measureTypes;
	ComboBox hba1cTypes;

	// Text Area
	TextArea txaComments;
	
	JLabel lblNotes;
	JLabel lbldexNotes;
	// Read-only labels used in place of the date, time and value fields for device, control or
	// deleted readings.
	LLabel dev_date,dev_time,dev_bs;
	// Text of the header label; getMainPanel reads it during construction, so setting it after the
	// constructor has run does not change the shown header.
	private String headerLabelText = "";
	private LLabel lblUnits;
	// Single fixed, disabled unit entry, sized to match the HbA1c field in initialize.
	private JComboBox unitsComboBox;
	
	// Icon path comes from the GUI resource bundle key, so changing the bundle changes the image
	// without code changes.
	URL urlCalendar = ImagesRoot.class
			.getResource(BarracudaUtils.getGUIResourceBundles().getString("calender"));

	ImageIcon imageCalendar = new ImageIcon(urlCalendar);

	// Clock icon for the time button is loaded by a fixed file name rather than through the
	// bundle.
	URL urlTime = ImagesRoot.class.getResource("clock.jpg");

	ImageIcon iconTime = new ImageIcon(urlTime);

	//Icons for Noting PlB in Pre-meal and Post-meal
		URL urlPreMeal = ImagesRoot.class
				 .getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre"));
	
		ImageIcon imagePremeal = new ImageIcon(urlPreMeal);

		 URL urlPostMeal = ImagesRoot.class
				 .getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post"));
		 ImageIcon imagePostMeal = new ImageIcon(urlPostMeal);	
		 
		//Icons for Noting PlB Fasting
			private static final 	URL urlFasting = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting"));
			// Static, so the fasting icon is resolved and loaded once per class load and shared by
			// every panel instance.
			private static final 	ImageIcon imageFasting = new ImageIcon(urlFasting);
			private LLabel lblFasting;

	// Placeholder icons
	URL urlOther1 = ImagesRoot.class
			.getResource(BarracudaUtils.getGUIResourceBundles().getString("calender"));

	ImageIcon iconOther1 = new ImageIcon(urlOther1);

	URL urlOther2 = ImagesRoot.class
			.getResource(BarracudaUtils.getGUIResourceBundles().getString("calender"));

	ImageIcon iconOther2 = new ImageIcon(urlOther2);

	URL urlOther3 = ImagesRoot.class
			.getResource(BarracudaUtils.getGUIResourceBundles().getString("calender"));

	ImageIcon iconOther3 = new ImageIcon(urlOther2);

	// Receives Cancel, Save and Save-and-Add events; the measurement-type listener also casts it
	// to DialogManualEntry to re-pack the window, so it must be that type whenever that combo is
	// used.
	private final ActionListener actionListener;

	// Shared by all bound components; values typed in the fields and chosen in the combos meet
	// here.
	private final ManualEntryModel model;

	// Created on the first calendar request and reused afterwards, unlike dlgTime, which is
	// rebuilt on each request.
	private DialogCalendar dlgCalendar;

	private DialogTimeEntry dlgTime;

	// For device readings the date, time, reading and meal mark fields are
	// not editable
	private boolean isDeviceReading;

	// True when an existing reading is being edited.
	private boolean isEdit;

	// Row of meal-marker buttons, kept as a field because its own mouse listener must locate the
	// label under the pointer.
	private JPanel bottomPanel;
	
	// Title of the meter notes section; isMeterContourUSB sets it when the meter type matches, and
	// getMainPanel calls that check before building the notes panel, so the title is set before
	// createNotesPanel reads it.
	private String notesTitle = "";

	private JPanel bsUnitPanel;
	
	// CardLayout of cardPanel, a field distinct from the GridLayout local in initialize; the
	// measurement-type listener shows cards through it.
	private CardLayout layout;
	
	private JPanel cardPanel;
	
	// Preferred size of cardPanel captured after all cards are added; the measurement-type
	// listener restores it for glucose and shrinks the height by 20 pixels for other types.
	private Dimension cardPanelDim;
	
	// Time field row; getTextFieldPanel returns it so the measurement-type listener can hide it
	// for A1c entries and show it again for others.
	private JPanel timeTextWithButtonPanel;
	URL controlURL ;
	Icon controlIcon;
	URL deletedURL ;
	Icon deletedIcon;
	URL urlBlank ;
	Icon iconBlank;
	URL logbookURL ;
	Icon logbookIcon;
	
	URL carbURL ;
	Icon carbIcon;
	
	URL insulinURL ;
	Icon insulinIcon;
	
	// Both save buttons are created disabled in initialize.
	public ActionButton btnSave;
	public ActionButton btnSaveAndAdd;

	

	public TextField getTxtDate() {
		return txtDate;
	}

	public TextField getTxtTime() {
		return txtTime;
	}

	public TextField getTxtHbA1c() {
		return txtHbA1c;
	}

	public TextField getTxtBloodSugar() {
		return txtBloodSugar;
	}

	public TextArea getTxaComments() {
		return txaComments;
	}

	public ActionButton getBtnCanel() {
		return btnCanel;
	}

	public ActionButton getBtnSave() {
		return btnSave;
	}

	public ActionButton getBtnSaveAndAdd() {
		return btnSaveAndAdd;
	}

	// Flags are stored before initialize because widget creation reads isDeviceReading and isEdit;
	// the order initialize, addComponents, addListeners matters since layout uses the created
	// widgets.
	public PanelManualEntry(ActionListener listener, ManualEntryModel model, boolean isDeviceReading,boolean isEdit) {

		this.actionListener = listener;
		this.model = model;
		this.isDeviceReading = isDeviceReading;
		// Control and deleted records are forced into the same read-only mode as device readings.
		if(model.isControl()||model.isDelete()){
			this.isDeviceReading = true;
		}
		this.isEdit = isEdit;
		initialize();
		addComponents();
		addListeners();
		
		String measurementTypeForCombo = model.getMeasurementTypeForCombo();
		// Selecting the model's type fires the combo's item listener when it differs from the
		// current selection; that listener uses cardPanel and layout, which exist only after
		// addComponents.
		measureTypes.setSelectedItem(measurementTypeForCombo);
		
	}

	// Creates every widget, binds it to the model, prefills it from the model and, for device,
	// control or deleted readings, swaps in read-only labels and disables inputs.
	private void initialize() {
		setLayout(new BorderLayout());

		// Fixed 5-pixel insets on every side of the sub-panel, whatever border is set.
		pnlSub = new JPanel(new BorderLayout()) {
			@Override
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}

		};

		pnlSub.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_DARK_BLUE));

		// Date and time border
		pnlDateField = new JPanel();
		pnlDateField.setLayout(new BoxLayout(pnlDateField, BoxLayout.X_AXIS));

		pnlTimeField = new JPanel();
		pnlTimeField.setLayout(new BoxLayout(pnlTimeField, BoxLayout.X_AXIS));
		
		pnlBloodSugar = new JPanel();
		pnlBloodSugar.setLayout(new BoxLayout(pnlBloodSugar, BoxLayout.X_AXIS));
		
	pnlOtherIcons = new JPanel();
			pnlOtherIcons.setLayout(new BoxLayout(pnlOtherIcons, BoxLayout.X_AXIS));
		pnlIcons = new JPanel();
			pnlIcons.setLayout(new BoxLayout(pnlIcons, BoxLayout.X_AXIS));
		pnlButtons = new JPanel();
		pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.X_AXIS));
		pnlButtons.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		
		pnlSubBody = new JPanel() {
			@Override
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};

		// Seven rows by three columns with 10-pixel gaps.
		GridLayout layout = new GridLayout(7, 3, 10, 10);
		pnlSubBody.setLayout(layout);
		
		
		pnlHbA1c = new JPanel();
		pnlHbA1c.setLayout(new BoxLayout(pnlHbA1c, BoxLayout.X_AXIS));
		
		pnlSub.setBackground(Color.WHITE);
		pnlDateField.setBackground(Color.WHITE);
		pnlTimeField.setBackground(Color.WHITE);
		pnlBloodSugar.setBackground(Color.WHITE);
		pnlOtherIcons.setBackground(Color.WHITE);
		pnlIcons.setBackground(Color.WHITE);
		pnlButtons.setBackground(Color.WHITE);
		pnlSubBody.setBackground(Color.WHITE);
		pnlHbA1c.setBackground(Color.WHITE);

		lblManualEntry = new LLabel("LogBookmanual");

		lblDate = new LLabel("PanelmanualDate", SwingConstants.LEFT);
		lblDate.setForeground(new Color(3, 99, 215));

		lblTime = new LLabel("PanelmanualTime");
		lblTime.setForeground(new Color(3, 99, 215));
		
		lblNotesTitle = new LLabel("contourUsbNotes", SwingConstants.LEFT);
		lblNotesTitle.setForeground(new Color(3, 99, 215));
		
		lblNotes = new JLabel();
		
		lbldexNotes = new JLabel();

		// Label key: editing a control reading gives "ControlReading", editing anything else
		// "PanelmanualBlood", and a new entry an empty key.
		lblBloodGucose = new LLabel(isEdit ? (model.isControl() ? "ControlReading" :"PanelmanualBlood" ) : "", SwingConstants.LEFT);
		lblBloodGucose.setForeground(new Color(3, 99, 215));

		lblMgDl = new LLabel("mg/dl");

		lblReferenceMethod1 = new LLabel("PanelmanualReferenceMet", SwingConstants.LEFT);
		
		lblReferenceMethod2 = new LLabel("PanelmanualReferenceMet", SwingConstants.LEFT);

		lblComments = new LLabel("PanelmanualComm");
		lblComments.setForeground(new Color(3, 99, 215));

		lblHbA1c = new LLabel(isEdit ? "Hba1cDisplayValue" : "", SwingConstants.LEFT);
		lblHbA1c.setForeground(new Color(3, 99, 215));

		lblPercent = new LLabel("percentage");
		lblPercent.setForeground(new Color(3, 99, 215));


		// Place holder for some icons
		
		carbURL = ImagesRoot.class.getResource("Carb14.GIF");
		carbIcon = new ImageIcon(carbURL);
		lblCarb = new LLabel(isEdit ? "Carb" : "", SwingConstants.LEFT);
		lblCarb.setHorizontalTextPosition(SwingConstants.LEFT);
		lblCarb.setForeground(new Color(3, 99, 215));
		lblCarbType =  new LLabel(" ",SwingConstants.LEFT);
		lblCarbType.setForeground(new Color(3, 99, 215));

		insulinURL = ImagesRoot.class.getResource("Insulin14.GIF");
		insulinIcon = new ImageIcon(insulinURL);
		lblInsulin = new LLabel(isEdit ? "Insulin" : " ", SwingConstants.LEFT); 
		lblInsulin.setHorizontalTextPosition(SwingConstants.LEFT);
		lblInsulin.setForeground(new Color(3, 99, 215));
		lblInsulinType = new LLabel("InsulinType",SwingConstants.LEFT);
		lblInsulinType.setForeground(new Color(3, 99, 215));
		
		lblNoMark = new LLabel("PanelmanualNo");
		lblNoMark.setForeground(new Color(3, 99, 215));
		lblNoMark.setOpaque(true);
		rbNoMark = new LRadioButton(BarracudaLocale.getInstance().getString("PanelmanualNo"));
		rbNoMark.setForeground(new Color(3, 99, 215));
		rbNoMark.setActionCommand("");
		rbNoMark.setBackground(Color.WHITE);

		lblFasting = new LLabel("Fasting");
		lblFasting.setFocusable(true);
		lblFasting.addFocusListener(this);
		lblFasting.setForeground(new Color(3, 99, 215));
		lblFasting.setIcon(imageFasting);
		rbFasting = new LRadioButton();
		rbFasting.setFocusable(true);
		rbFasting.addFocusListener(this);
		rbFasting.setActionCommand("Fasting");
		rbFasting.setBackground(Color.WHITE);

		rbPreMeal = new LRadioButton();
		rbPreMeal.setFocusable(true);
		rbPreMeal.addFocusListener(this);
		rbPreMeal.setActionCommand("Pre-meal");
		rbPreMeal.setBackground(Color.WHITE);
		labelPreMeal = new LLabel("beforemeal");
		labelPreMeal.setFocusable(true);
		labelPreMeal.addFocusListener(this);
		labelPreMeal.setForeground(new Color(3, 99, 215));
		labelPreMeal.setIcon(imagePremeal);
		
		rbPostMeal = new JRadioButton();
		rbPostMeal.setFocusable(true);
		rbPostMeal.addFocusListener(this);
		rbPostMeal.setActionCommand("Post-meal");
		rbPostMeal.setBackground(Color.WHITE);
		labelPostMeal = new LLabel("aftermeal");
		labelPostMeal.setFocusable(true);
		labelPostMeal.addFocusListener(this);
		labelPostMeal.setForeground(new Color(3, 99, 215));
		labelPostMeal.setIcon(imagePostMeal);

		// Order of buttons passed to the group: no mark, pre-meal, post-meal, fasting.
		JToggleButton[] buttons = new JToggleButton[] { rbNoMark, rbPreMeal,rbPostMeal,rbFasting };
		grpToggle = new RadioButtonGroup(ManualEntryModel.CATEGORY, model,buttons);

		controlURL = ImagesRoot.class
				  .getResource("controlIcon.gif"); 

				// Each icon field is assigned inside the label's constructor call, so the icon and
				// label are set together.
				lblOther1 = new LLabel(controlIcon = new ImageIcon(controlURL));
				
				deletedURL = ImagesRoot.class
				  .getResource("deletedIcon.gif");				 
				 lblOther2 = new LLabel(deletedIcon = new ImageIcon(deletedURL));   
				 
				 logbookURL = ImagesRoot.class
						  .getResource("logbookIcon.gif");				 
				 lblOther3 = new LLabel(logbookIcon = new ImageIcon(logbookURL));

		urlBlank = ImagesRoot.class
				.getResource("plb-blank.gif");
		 
		iconBlank = new ImageIcon(urlBlank);
			

		cmbRefMethod1 = new ComboBox(ManualEntryModel.REF_METHOD1, model.getArrayRefMethod1(),
				model);
		
		cmbRefMethod2 = new ComboBox(ManualEntryModel.REF_METHOD2, model.getArrayRefMethod2(),
				model);
		
		// Device-style readings get a field built with the third argument true and no number
		// conversion; the editable field converts its text on every getText call.
		if(isDeviceReading){
			txtBloodSugar = new TextField(ManualEntryModel.BLOOD_SUGAR, model,true);
			
		}else{
			txtBloodSugar = new TextField(ManualEntryModel.BLOOD_SUGAR, model,false)
			{
				@Override
				public String getText() {
					return LNoFo.localeToNumberString(super.getText());
				}
				
			};
		
			try {
				//Text field added for the blood sugar values based on the units being selected
				if(GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(BarracudaLocale.getStr("mg/dl"))){
					// The document is replaced before setText because setDocument discards
					// existing text; reversing the two would lose the prefilled value.
					txtBloodSugar.setDocument(new NumberFilterDocument(true));
					if(!model.getBloodSugar().equals("")){
						if(!model.getBloodSugar().equals(-1f)){
							txtBloodSugar.setText(LNoFo.numberToLocaleString(model.getBloodSugar(), false));
						}else{
							txtBloodSugar.setText(model.getBloodSugar());
						}
					}
				}else{
					txtBloodSugar.setDocument(new NumberFilterDocument(false));
					if(!model.getBloodSugar().equals(-1f)){
						txtBloodSugar.setText(LNoFo.numberToLocaleString(model.getBloodSugar(), true));
					}else{
						txtBloodSugar.setText(model.getBloodSugar());
					}
				}
			} catch (Exception e) {
				// Any failure during prefill is only logged at debug level, so the field keeps
				// whatever text was set before the failure.
				log.debug(e.getMessage());
			}
		}
		txtBloodSugar.setColumns(5);
		
		
		txtHbA1c = new TextField(ManualEntryModel.HBA1C, model,false)
		{
			@Override
			public String getText() {
				return LNoFo.localeToNumberString(super.getText());
			}
			
		};
		// Setting the document first means the HbA1c prefill below lands in the filtered document.
		txtHbA1c.setDocument(new NumberFilterDocument(false));
		
		// Prevent everything but numbers
		txtHbA1c.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent keyEvent) {
				char c = keyEvent.getKeyChar();
				// Typed characters other than digits, '.' and ',' are consumed, so letters and
				// signs never reach the field.
				if (!(c >= '0' && c <= '9')) {
					if(c!='.' && c!=','){
						keyEvent.consume();
					}
				}
			}
		});
		// Model value -1.0 means no value and leaves the field empty; mmol/mol values are shown as
		// stored, others go through locale decimal formatting.
		if(model.getH1a1c()!=null && !model.getH1a1c().equals(-1.0f)) {
			String h1a1cText=model.getH1a1c();
			
			if(!"mmol/mol".equals(model.getHba1cType())){
				h1a1cText=LNoFo.numberToLocaleDecimalString(model.getH1a1c());
			}
			txtHbA1c.setText(h1a1cText);
		}
		txtHbA1c.setColumns(5);
		
		//Person data needed
		PeopleListController peopleListController = PeopleListController.getInstance();
		// Person settings decide below whether each unit combo keeps its "Select2" placeholder
		// entry.
		PersonData personData = peopleListController.getPersonDataForSelectedPatient();

		//Drop the "Select" entry when an A1c unit is already set
		if(!personData.getUserBloodGlucoseSettings().getA1cUnit().equals("-1")){
			// Copied into an ArrayList because the list from Arrays.asList is fixed-size and
			// remove on it would throw UnsupportedOperationException.
			List hba1cTypesList = new ArrayList (Arrays.asList(model.getHba1cTypes()));
			hba1cTypesList.remove(BarracudaLocale.getStr("Select2"));
			String[] hba1cTypesNew = new String[hba1cTypesList.size()];
			hba1cTypesNew = (String[]) hba1cTypesList.toArray(hba1cTypesNew);
			hba1cTypes = new ComboBox(ManualEntryModel.HBA1C_TYPE, hba1cTypesNew, model); 
		}else{
			hba1cTypes = new ComboBox(ManualEntryModel.HBA1C_TYPE, model.getHba1cTypes(), model); 
		}
		// Data type 1 for the localized mmol/mol unit, 0 for every other selection.
		if(!hba1cTypes.getSelectedItem().equals(BarracudaLocale.getInstance().getString("mmol/mol"))){
			txtHbA1c.setDataType(0);
		}else{
			txtHbA1c.setDataType(1);
		}
		// The placeholder selection makes the field read-only until a real unit is chosen.
		makeFieldsEditable((String) hba1cTypes.getSelectedItem(), txtHbA1c);
		// ItemListener runs for both the deselect and the select event of one change, but it reads
		// the current selection each time, so both runs do the same work.
		hba1cTypes.addItemListener(new ItemListener(){
			public void itemStateChanged(final ItemEvent itemEvent) {
				String str = (String) itemEvent.getItemSelectable()
						.getSelectedObjects()[0];
				makeFieldsEditable(str, txtHbA1c);
				if(!str.equals(BarracudaLocale.getInstance().getString("mmol/mol"))){
					txtHbA1c.setDataType(0);
				}else{
					txtHbA1c.setDataType(1);
				}
				// Clearing both the field and the model value keeps a number typed in the old unit
				// from being saved under the new one.
				txtHbA1c.setText("");
				try {
					model.setH1a1c("");
				} catch (PropertyVetoException e) {
					log.error(e.getMessage(), e);
				}
			}
		
		});
		
		// Carb field uses data type 1 and the non-integer number document.
		txtCarb = new TextField(ManualEntryModel.CARB, model,false){
			@Override
			public String getText() {
				return LNoFo.localeToNumberString(super.getText());
			}
		};
		txtCarb.setDataType(1);
		txtCarb.setDocument(new NumberFilterDocument(false));
				//Prevent everything but numbers for carb value
				txtCarb.addKeyListener(new KeyAdapter() {
					@Override
					public void keyTyped(KeyEvent keyEvent) {
						char c = keyEvent.getKeyChar();
						if (!(c >= '0' && c <= '9')) {
							if(c!='.' && c!=','){
								keyEvent.consume();
							}
						}
					}

				});

		// Prefilled by string concatenation of the model value, without the locale formatting used
		// for insulin.
		txtCarb.setText(""+model.getCarb());
		
		txtCarb.setColumns(5);
		
		//Drop the "Select" entry when a carb unit is already set
		if(!personData.getUserBloodGlucoseSettings().getCarbUnit().equals("-1")){
			// Same placeholder removal as for the A1c units, using a copy for the same reason.
			List carbTypesList = new ArrayList (Arrays.asList(model.getCarbTypes()));
			carbTypesList.remove(BarracudaLocale.getStr("Select2"));
			String[]carbTypesNew = new String[carbTypesList.size()];
			carbTypesNew = (String[]) carbTypesList.toArray(carbTypesNew);
			carbTypes = new ComboBox(ManualEntryModel.CARB_TYPE, carbTypesNew,
					model);
		}else{
			carbTypes = new ComboBox(ManualEntryModel.CARB_TYPE, model.getCarbTypes(),
					model);
		}
		// Carb field is read-only while the placeholder is selected.
		makeFieldsEditable((String) carbTypes.getSelectedItem(), txtCarb);
		carbTypes.addItemListener(new ItemListener(){
			public void itemStateChanged(final ItemEvent itemEvent) {
				String str = (String) itemEvent.getItemSelectable()
						.getSelectedObjects()[0];
				makeFieldsEditable(str, txtCarb);
				// Changing the carb unit clears the field and stores -1 in the model, the same
				// empty-value marker checked for A1c.
				txtCarb.setText("");
				model.setCarb(-1);
			}
			
		});
		carbTypes.setSize(50, 20);
		
		// Bound with the literal key "Insulin", while the other fields use ManualEntryModel
		// constants.
		txtInsulin = new TextField("Insulin", model,false){
			@Override
			public String getText() {
				return LNoFo.localeToNumberString(super.getText());
			}
		};
		txtInsulin.setDocument(new NumberFilterDocument(false));
		txtInsulin.setDataType(2);
		
		//Prevent everything but numbers for insulin value
		txtInsulin.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent keyEvent) {
				char c = keyEvent.getKeyChar();
				if (!(c >= '0' && c <= '9')) {
					if(c!='.'&& c!=','){
						keyEvent.consume();
					}
				}
			}

		});
		

		// Insulin prefill goes through locale formatting with the true flag.
		txtInsulin.setText(""+LNoFo.numberToLocaleString(model.getInsulin(),true));

		txtInsulin.setColumns(5);
		
		//Drop the "Select" entry when an insulin unit is already set
		if(!personData.getUserBloodGlucoseSettings().getInsulinUnit().equals("-1")){
			// Same placeholder removal as for carb and A1c units.
			List insulinTypesList = new ArrayList (Arrays.asList(model.getInsulinTypes()));
			insulinTypesList.remove(BarracudaLocale.getStr("Select2"));
			String[]insulinTypesNew = new String[insulinTypesList.size()];
			insulinTypesNew = (String[]) insulinTypesList.toArray(insulinTypesNew);
			insulinTypes = new ComboBox(ManualEntryModel.INSULIN_TYPE, insulinTypesNew,
					model);
		}else{
			insulinTypes = new ComboBox(ManualEntryModel.INSULIN_TYPE, model.getInsulinTypes(),
					model);
		}
		makeFieldsEditable((String) insulinTypes.getSelectedItem(), txtInsulin);
		// Unlike the carb and A1c listeners, a new insulin unit only toggles editability and
		// leaves the typed value in place.
		insulinTypes.addItemListener(new ItemListener(){
			public void itemStateChanged(final ItemEvent itemEvent) {
				String str = (String) itemEvent.getItemSelectable()
						.getSelectedObjects()[0];
				makeFieldsEditable(str, txtInsulin);
			}
			
		});
		insulinTypes.setSize(25, 20);
		
		// Lists the entry types; its listener below drives the card panel, field reset and default
		// units.
		measureTypes = new ComboBox(ManualEntryModel.MEASUREMENT_TYPE,
				model.getMeasurTypes(), model);
			 
    	measureTypes.setForeground(new Color(3, 99, 215));
    	measureTypes.setMaximumSize(measureTypes.getPreferredSize());
    	// Central reaction to a new entry type. For new entries it resizes the cards, clears the
    	// four value fields, re-shows the time row and resets the model's unit from the person's
    	// settings. It then shows the matching card and applies any default unit for carb, insulin
    	// or A1c.
    	measureTypes.addItemListener(new ItemListener(){
			public void itemStateChanged(final ItemEvent itemEvent) {
				String str = (String) itemEvent.getItemSelectable()
						.getSelectedObjects()[0];
				
				//Fields to be Initialised so getting default values for unit in case of new entry.
				if (!isEdit){
					// Non-glucose types shrink the card area by 20 pixels from cardPanelDim;
					// glucose restores the full size and takes its unit from the glucose range
					// settings.
					if (!str.equals(BarracudaLocale.getInstance().
								getString("PanelmanualBlood"))) {
						cardPanel.setPreferredSize(new Dimension((int) 
								(cardPanelDim.getWidth()),(int) 
								(cardPanelDim.getHeight()-20)));
					} else {
						model.setBloodSugarUnits(GlucoseRangeController.getInstance().getModel().getBloodUnits());
						cardPanel.setPreferredSize(cardPanelDim);
					}
				}
				// Only new entries are reset; in edit mode the stored values remain.
				if (!isEdit){	
					txtBloodSugar.setText("");
					txtCarb.setText("");
					txtInsulin.setText("");
					txtHbA1c.setText("");
					
					// The time row may have been hidden by an earlier A1c choice, so it is shown
					// again before the type-specific steps below.
					if(getTextFieldPanel().isVisible()==false)
					{
						getTextFieldPanel().setVisible(true);
					}
					
					PeopleListController peopleListController = PeopleListController.getInstance();
					PersonData personData = peopleListController.getPersonDataForSelectedPatient();

					// Branches on the model's measurement type rather than on str; each type takes
					// its unit from the matching person setting, and an unmatched type gets an
					// empty unit.
					if(model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())){
						model.setBloodSugarUnits(BarracudaUtils.getLocalizedCarbType(personData.getUserBloodGlucoseSettings().getCarbUnit()));
					}else if(model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())){
						model.setBloodSugarUnits(personData.getUserBloodGlucoseSettings().getInsulinUnit());
					}else if(model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())){
						model.setBloodSugarUnits(personData.getUserBloodGlucoseSettings().getA1cUnit());
					}else if(model.getMeasurementType().equals(MeasurementType.GLUCOSE_TYPE.toString())){
						model.setBloodSugarUnits(personData.getUserBloodGlucoseSettings().getStrBloodUnits());
					}else{
						model.setBloodSugarUnits("");
					}
					model.setH1a1cBlank();
				}
				((DialogManualEntry)actionListener).pack();
				// After the owning dialog is packed, comment-only hides the card area; any other
				// choice shows the card whose name equals the selected text. Cards are named by
				// the localized "PanelmanualBlood", "Carb", "Insulin" and "A1c" strings, and
				// CardLayout.show does nothing for a name it lacks.
				if(str.equals(BarracudaLocale.getInstance().
						getString("PanelmanualCommOnly"))) {		 
					cardPanel.setVisible(false);
				}
				else {
					cardPanel.setVisible(true); 
					PanelManualEntry.this.layout.show(cardPanel, str);
				}

				
				// Carb default is localized before selection so it matches the combo's display
				// strings.
				if(model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString()) && model.getDefaultCarbType()!=null){
					carbTypes.setSelectedItem(BarracudaUtils.getLocalizedCarbType(model.getDefaultCarbType()));
				}
				
				if(model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString()) && model.getDefaultInsulinType()!=null){
					insulinTypes.setSelectedItem(BarracudaUtils.getLocalizedInsulinType(model.getDefaultInsulinType()));
				}
				
				// A1c entries hide the time row, and a default A1c unit is selected when one
				// exists.
				if(model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())){
					
					getTextFieldPanel().setVisible(false);
					
					if(model.getDefaultA1cType()!=null){
						hba1cTypes.setSelectedItem(model.getDefaultA1cType());
					}
				}
			}
		});
    	
    	carbTypes.setSize(50, 20);
		
		dev_date = new LLabel();
		dev_time = new LLabel();
		dev_bs = new LLabel();
		
		// Every setText call goes through HDates.getDateLocal with the "dd MMM yyyy" pattern, so
		// text set from anywhere is converted first.
		txtDate = new TextField(ManualEntryModel.DATE, model,false) {
			
			public void setText(String date){
			super.setText(HDates.getDateLocal(date,"dd MMM yyyy"));
			}
			
			@Override
			public String getText() {
				return super.getText();
			}
			
		};
		
		txtDate.setColumns(15);
		// Every setText call is converted by HDates.getTimeLocaleWithAM with the "hh:mm a"
		// pattern.
		txtTime = new TextField(ManualEntryModel.TIME, model,false){
			
			public void setText(String time){
				super.setText(HDates.getTimeLocaleWithAM(time, "hh:mm a"));
			}
			
			@Override
			public String getText() {
				return super.getText();
			}
			
		};
		//Setting Notify on model changes to true
		txtTime.setColumns(10);
		txtTime.notifyCompOnModelChanges();
		

		// Comments area bound to the COMMENTS property with 10 rows and 14 columns at first; later
		// calls change rows, columns and preferred size.
		txaComments = new TextArea(ManualEntryModel.COMMENTS, model, 10, 14);
		
		// The panel itself listens so keyTyped can drop '~' characters from comments.
		txaComments.addKeyListener(this);
		
		// The length-limit document is installed before the model's comment is loaded, so loaded
		// text is subject to the same cap as typed text.
		txaComments.setDocument(commentsLengthLimit);
		// A null comment leaves the area empty instead of passing null to setText.
		if (model.getComments() != null)
			txaComments.setText(model.getComments());

		txaComments.setPreferredSize(new Dimension(100, 40));
		txaComments.setRows(4);
		txaComments.setColumns(300);
		
		// We need Large Text Area Borders
		txaComments.setLineWrap(true);
		txaComments.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		
		// Tab moves the focus instead of inserting a tab; Enter is ignored
		txaComments.addKeyListener( new KeyAdapter() {
			// Tab with any modifier held, not only Shift, moves focus backward; consuming the
			// event keeps a tab character out of the text.
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_TAB)
				{
					if(e.getModifiers()>0)
						txaComments.transferFocusBackward();
					else
						txaComments.transferFocus();
					e.consume();
				}
				// Consuming Enter keeps line breaks out of comments, so wrapping is the only way
				// lines break.
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
					e.consume();
			}
		});

		// Constructing buttons
		btnCalendar = new LButton();
		// actionPerformed and BtnKeyListener compare event sources, not the "1" and "2" action
		// commands.
		btnCalendar.setIcon(imageCalendar);
		btnCalendar.setActionCommand("1");
		btnCalendar.addActionListener(this);
		btnCalendar.addKeyListener(new BtnKeyListener());
		btnCalendar.setPreferredSize(new Dimension(imageCalendar.getIconWidth(),
				imageCalendar.getIconHeight()));
		btnCalendar.setBorder(null);
		btnTime = new LButton(iconTime);
		btnTime.setActionCommand("2");
		btnTime.addActionListener(this);
		btnTime.addKeyListener(new BtnKeyListener());
		btnTime.setPreferredSize(new Dimension(iconTime.getIconWidth(), iconTime
				.getIconHeight()));
		btnTime.setBorder(null);

		// Constructing cancel and save buttons
		btnCanel = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));
		// Cancel and both save buttons report to the external listener, not to this panel.
		btnCanel.addActionListener(actionListener);

		btnSave = new  ActionButton(BarracudaLocale.getInstance().getString("Save"));
		// Both save buttons start disabled.
		btnSave.setEnabled(false);
		btnSave.addActionListener(this.actionListener);
		
		
		btnSaveAndAdd = new ActionButton(BarracudaLocale.getInstance().getString("SaveAndAdd"));
		btnSaveAndAdd.setEnabled(false);
		btnSaveAndAdd.addActionListener(actionListener);
		
		lblUnits = new LLabel();
		unitsComboBox = new JComboBox();
		unitsComboBox.addItem("mg/dL");
		unitsComboBox.setEnabled(false);
		
		unitsComboBox
				.setPreferredSize(txtHbA1c.getPreferredSize());

		cmbRefMethod1.setPreferredSize(txtBloodSugar.getPreferredSize());
		
		cmbRefMethod2.setPreferredSize(txtBloodSugar.getPreferredSize());
		
		
		// Read-only mode: labels take the text already prefilled in the fields, then every input
		// is disabled.
		if (isDeviceReading) {
			
			// Device readings are shown as read-only labels instead of the text fields.
			dev_date.setText(txtDate.getText());
			dev_date.setVisible(true);
			dev_time.setText(txtTime.getText());
			dev_time.setVisible(true);

			// For glucose, isDeviceReading is true in this branch, so PDFUtility always receives
			// "1" as its third argument.
			if (model.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()))
			{
				String readingInLBU = PDFUtility.getFormattedValue(model
						.getBloodSugar(), model.getMeterId(),
						String.valueOf(isDeviceReading ? 1 : 0));

				dev_bs.setText(readingInLBU);
				// Low and high readings are shown in red.
				if (readingInLBU
						.equalsIgnoreCase(BarracudaUtils.getGUIResourceBundles()
								.getString("MeterInfolow"))
						|| readingInLBU
								.equalsIgnoreCase(BarracudaUtils
										.getGUIResourceBundles().getString(
												"MeterInfohigh"))) {

					// Text equal to the bundle's "MeterInfolow" or "MeterInfohigh" string is shown
					// in red.
					dev_bs.setForeground(Color.red);
				}
			}else{
				// Non-glucose values reuse the blood sugar field's text.
				dev_bs.setText(txtBloodSugar.getText());
			}
			dev_bs.setVisible(true);
			
			txtDate.setEnabled(false);
			btnCalendar.setEnabled(false);
			txtTime.setEnabled(false);
			btnTime.setEnabled(false);
			txtBloodSugar.setEnabled(false);
			rbNoMark.setEnabled(false);
			rbPostMeal.setEnabled(false);
			rbPreMeal.setEnabled(false);
			rbFasting.setEnabled(false);
			cmbRefMethod1.setEnabled(false);
			txtHbA1c.setEnabled(false);
			cmbRefMethod2.setEnabled(false);
			labelPreMeal.setEnabled(false);
			lblFasting.setEnabled(false);
			labelPostMeal.setEnabled(false);
			txtInsulin.setEnabled(false);
			txtCarb.setEnabled(false);
			carbTypes.setEnabled(false);
			insulinTypes.setEnabled(false);

		}
		
		// In edit mode the placeholder is removed from the unit combo of the record's own type, so
		// the stored unit cannot be replaced by it.
		if(isEdit){
			if(model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())){
				insulinTypes.removeItem(BarracudaLocale.getInstance().getString("Select2"));
			}else if(model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())){
				carbTypes.removeItem(BarracudaLocale.getInstance().getString("Select2"));
			}else if(model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())){
				hba1cTypes.removeItem(BarracudaLocale.getInstance().getString("Select2"));
			}
		}
		// Called last because it attaches listeners to fields that must all exist.
		addKeyListenrs();
	}

	// Header goes NORTH, main panel CENTER and buttons SOUTH.
	private void addComponents() {

		setLayout(new BorderLayout());
		
		new LLabel();
		// Create title of Window

		LLabel lblHeader;
		
		// Only a new manual entry gets the "manualEnteryHeader" title; device, control and deleted
		// readings and edits all show "Editmanually".
		if (!isDeviceReading && !isEdit) {
			lblHeader = new LLabel("manualEnteryHeader");
			lblHeader.setForeground(new Color(3, 99, 215));
		} else {
			lblHeader = new LLabel("Editmanually");
			lblHeader.setForeground(new Color(3, 99, 215));
		}
		lblHeader.setForeground(new Color(3, 99, 215));

		add(lblHeader, BorderLayout.NORTH);

		add(getMainPanel(), BorderLayout.CENTER);

		add(getActionButtonsPanel(), BorderLayout.SOUTH);

	}

	// Focus handling on date and time drives the normalisation in focusLost.
	private void addListeners() {
		txtDate.addFocusListener(this);
		txtTime.addFocusListener(this);
	}
	
	// Fixed 10-pixel insets on every side of the panel.
	public Insets getInsets() {
		return new Insets(10, 10, 10, 10);
	}

	/**
	 * Draws a light gray border around the component that gained focus.
	 * 
	 * @param FocusEvent
	 */
	public void focusGained(FocusEvent e) {

		// Sources are labels, radio buttons and text fields, all JComponents, so the cast holds
		// for every registered source.
		JComponent comp = (JComponent) e.getSource();
		comp.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));

	}

	/**
	 * Removes the border from labels and normalises the date and time text
	 * when their fields lose focus.
	 * 
	 * @param FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		// Only LLabel sources get their border removed here.
		JComponent comp = (JComponent) e.getSource();
		
		if(comp instanceof LLabel)
			comp.setBorder(null);

		// Any BayersException from the validator is logged at debug level, leaving both field and
		// model unchanged.
		try{
			if (comp instanceof TextField) {
		
				TextField tfield = (TextField) e.getSource();
				
					// A null result from the validator leaves the typed date as it was and the
					// model unchanged.
					if (tfield.equals(txtDate)) {
						String dateStr = ManualEntryValidator.getBarracudaDate(
						tfield.getText());
						if (dateStr != null) {
							tfield.setText(dateStr);
							model.setDate(dateStr);
						}
				} else if (tfield.equals(txtTime)) {
					
					String timeStr = tfield.getText();
					
					// In 12-hour mode the text is parsed with the locale format and reformatted
					// with the application format before validation; a parse failure is swallowed,
					// so the raw text goes on to the validator.
					if(!LDates.is24Format()){
					
					SimpleDateFormat sdfTime = DateUtil.getBarracudaLocaleTimeFormat();
					
					
						try {
							Date parsedTime = sdfTime.parse(timeStr);

							SimpleDateFormat s= 
								DateUtil.getBarracudaTimeFormat();
							
							timeStr = s.format(parsedTime);
							
						} catch (ParseException e1) {
							
						}
					}

					// A non-null validated time replaces the field text and is stored in the
					// model; null leaves both as they were.
					timeStr = ManualEntryValidator.getBarracudaTime(timeStr);
					
					if (timeStr != null) {
						tfield.setText(timeStr);
						model.setTime(timeStr);
					}
				} 
			}
		}catch(BayersException exc){
			log.debug(exc.getMessage(),exc);
		}
		 
	}

	// Calendar and time buttons are told apart by source; any other source is ignored.
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == btnCalendar) {
			popUpCalendar();
		} else if (ae.getSource() == btnTime) {
			popUpTimeEntryDialog();
		}
	}

	// A new time dialog is built for each request with the model and this panel.
	private void popUpTimeEntryDialog() {
		dlgTime = new DialogTimeEntry(model, this);
		dlgTime.setVisible(true);

	}

	// Focus moves to the date field first, so that field gains focus before the calendar opens.
	private void popUpCalendar() {

		txtDate.requestFocus();
		
		// Calendar dialog is built once and reused.
		if (dlgCalendar == null) {
			dlgCalendar = new DialogCalendar(this);
		}
		dlgCalendar.setVisible(true);
		// A null selected date leaves the model as it was.
		if (dlgCalendar.getSelectedDate() != null) {
			model.setDate(dlgCalendar.getSelectedDate());
		}
	}

	// Model is updated first; the display text is then converted twice, once by
	// getDateLocalManEntry and once by the txtDate setText override.
	public void setDate(String selectedDate) {
		
		model.setDate(selectedDate);
		
		String dateString = "";
		dateString = getDateLocalManEntry(selectedDate);
		txtDate.setText(dateString);
	}
		
	// Parses the input with the "dd MMM yyy" pattern in the default locale, despite the parameter
	// name, and formats it with LDates.getMedDate.
	public String getDateLocalManEntry(String stryyyyMMdd) {
		// This is the value which will be returned back
		String strMMMdddyyyy = "";
		// In parsing, a three-letter year pattern reads the year literally, so "16 Jan 2008"
		// parses to the year 2008.
		SimpleDateFormat sdfyyyMMdd = new SimpleDateFormat("dd MMM yyy");
		SimpleDateFormat MMMdddyyyy = (SimpleDateFormat) LDates.getMedDate();

		// If in case text input format is wrong then it won't break the
		// application it will just
		// return the blank date which got initialized above, log the exception

		try {

			Date date;
			// Unparseable input is logged at debug level, and the empty string set above is
			// returned.
			date = sdfyyyMMdd.parse(stryyyyMMdd);
			strMMMdddyyyy = MMMdddyyyy.format(date);

		} catch (ParseException ex) {
			log.debug(ex.getMessage());

		}
		return strMMMdddyyyy;
	}
	
	

	
	/**
	 * 
	 * This method returns Panel which contains FieldLabel and its Field and at
	 * bottom there is a label which gives some extra message of the text field.
	 * 
	 * @param LLabel
	 * 
	 * @param JComponent
	 *            - Components to add in between label and subLabel. Here
	 *            JComponent can be any type. This includes text field,button,
	 *            combo box etc.
	 * 
	 * @param String
	 *            - SubLabel
	 * 
	 * @return JPanel
	 */
	private JPanel getTextFieldWithsubText(LLabel label, JComponent tfield,
			String subLabel) {		
		
		// Builds a column: label on top (with dex notes under it when present), the component in
		// the middle, and a sub-label below.
		JPanel pnlFiledWithDecimal = new JPanel();
		pnlFiledWithDecimal.setLayout(new BoxLayout(pnlFiledWithDecimal,
				BoxLayout.PAGE_AXIS));
		
		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		
		LLabel subText = new LLabel("");
		
		// Non-null sub-labels use a font 2 points smaller, so a 12-point font becomes 10 points;
		// null shows the literal text "Blank".
		if (subLabel != null) {
			
			subText.setTextString(subLabel);
			Font font = subText.getFont();
			subText.setFont(font.deriveFont(font.getSize2D()-2.0f));
			
		} else {
			subText.setText("Blank");
		}
		
		// Show the dex notes below the label when present
		if(model.getDexNotes()!= null
				&& !model.getDexNotes().trim().equals("")){
			
			// lbldexNotes is one shared label, and a Swing component has only one parent, so each
			// call that adds it takes it from the previous panel; the last row built with dex
			// notes keeps it.
			JPanel pnl1 = new JPanel();
			pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.Y_AXIS));

			pnl1.add(label);
			pnl1.add(Box.createVerticalStrut(3));
			lbldexNotes.setText(model.getDexNotes());
			
			
			lbldexNotes.setAlignmentX(Component.LEFT_ALIGNMENT);
			pnl1.add(lbldexNotes);
			pnl1.add(Box.createVerticalStrut(5));
			
			
			pnl.add(pnl1, BorderLayout.NORTH);
			
			
		}else{
			pnl.add(label, BorderLayout.NORTH);
		}
		
		// BorderLayout CENTER lets the component take the remaining space between label and
		// sub-label.
		pnl.add(tfield, BorderLayout.CENTER);
		
		pnl.add(subText, BorderLayout.SOUTH);

		pnl.setSize(new Dimension(7, 5));

		pnlFiledWithDecimal.add(pnl);

		return pnlFiledWithDecimal;
	}
	
	/**
	 * 
	 * This method returns Panel which contains FieldLabel and its Fields and at
	 * bottom there is a label which gives some extra message of the text field.
	 * The header shows the control, deleted and logbook icons where they apply.
	 * 
	 * @param LLabel
	 * @param JComponent
	 *            - Components to add in between label and subLabel. Here
	 *            JComponent can be any type. This includes text field,button,
	 *            combo box etc.
	 * @param String
	 *            - SubLabel
	 * 
	 * @return JPanel
	 */
	private JPanel getTextFieldWithsubText(LLabel label, JComponent[] tfield,
			String subLabel) {		
		
		// Array variant: label and status icons in a leading flow row, then all components in a
		// second row, then the sub-label.
		JPanel pnlFiledWithDecimal = new JPanel();
		pnlFiledWithDecimal.setLayout(new BoxLayout(pnlFiledWithDecimal,
				BoxLayout.PAGE_AXIS));
		
		JPanel pnl = new JPanel();
		JPanel lpnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		
		LLabel subText = new LLabel("");
		
		if (subLabel != null) {
			
			subText.setTextString(subLabel);
			Font font = subText.getFont();
			subText.setFont(font.deriveFont(font.getSize2D()-2.0f));
			
			
		} else {
			subText.setText("Blank");
		}
		
		// A 1-pixel horizontal and 0 vertical gap keeps the label and icons tight together.
		FlowLayout lFlow = new FlowLayout( FlowLayout.LEADING );
		lFlow.setHgap(1);
		lFlow.setVgap(0);
		lpnl.setLayout(lFlow);
		lpnl.add( label );
		
		// 5-pixel left padding separates each status icon from the label.
		Border border = BorderFactory.createEmptyBorder(0,5,0,0);
		
		// Control, deleted and logbook icons are added independently, so a record with several
		// flags shows several icons.
		if (model.isControl()) {	
			lblOther1.setBorder(border);
			lpnl.add(lblOther1);
		}
		
		if (model.isDelete()) {	
			lblOther2.setBorder(border);
			lpnl.add(lblOther2);
		}
		if (model.isLogBook()) {	
			lblOther3.setBorder(border);
			lpnl.add(lblOther3);
		}
		
		pnl.add(lpnl, BorderLayout.NORTH);
		JPanel picon = new JPanel();
		FlowLayout flayout = new FlowLayout( FlowLayout.LEADING );
		flayout.setHgap(1);
		flayout.setVgap(0);
		picon.setLayout(flayout);
		
		// Components are added in array order, for example value field then unit combo.
		for (int i=0; i< tfield.length; i++){
			picon.add(tfield[i]);
		}
		pnl.add(picon, BorderLayout.CENTER);
				
		pnl.add(subText, BorderLayout.SOUTH);

		pnl.setSize(new Dimension(7, 5));

		pnlFiledWithDecimal.add(pnl);

		return pnlFiledWithDecimal;

	}

	
	/**
	 * 
	 * This method returns dotted JSeparator.
	 * 
	 * @return JSeparator
	 */
	private JSeparator getDottedJSeparator() {

		// create our custom Separator
		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		// A new separator is created on each call because one component cannot appear in two
		// places.
		DottedLineSeparatorUI dottedLineSeparator = new DottedLineSeparatorUI();
		separator.setUI(dottedLineSeparator);
		return separator;
	}
	// Read once, during construction, by getMainPanel.
	public String getHeaderLabelText() {
		return headerLabelText;
	}

	public void setHeaderLabelText(String headerLabelText) {
		this.headerLabelText = headerLabelText;
	}

	// Left to right the row reads Cancel, Save and Add (new entries only), Save, aligned to the
	// trailing edge.
	private JPanel getActionButtonsPanel() {

		JPanel pnlActionPanel = new JPanel();

		pnlActionPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));

		pnlActionPanel.add(btnCanel);
		
		if(!isEdit){
			
			pnlActionPanel.add(btnSaveAndAdd);
			
		}
		
		pnlActionPanel.add(btnSave);

		return pnlActionPanel;
	}

	// Stacks header, date and time, separator, type chooser, value cards, notes, comments and
	// separators vertically.
	private JPanel getMainPanel() {
		

		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.PAGE_AXIS));

		// Header text is read here, during construction.
		pnl.add(getHeaderLabelPanel(getHeaderLabelText()));
		
		pnl.add(createDateTimePanel());
		
		// The separator is skipped only when editing a comment-only record.
		if(!(isEdit && model.getMeasurementType().equalsIgnoreCase(MeasurementType.COMMENT_TYPE.toString()))){
			pnl.add(getDottedJSeparator());
		}
		
		// The measurement-type chooser appears only for new entries; edits keep their type.
		if(!isEdit){
		pnl.add(createMeasureTypePanel());
		}
		
		// New entries get all four cards; an edit gets only the card for its own type, and a
		// comment edit gets none.
		cardPanel = new JPanel();
		layout = new CardLayout();
		cardPanel.setLayout(layout);
		
		if(!isEdit || model.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())){
			cardPanel.add(createBSUnitsPanel(), BarracudaLocale.getInstance().getString(
					"PanelmanualBlood"));
		}

		if(!isEdit || model.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())){
			cardPanel.add(createCarbPanel(), BarracudaLocale.getInstance().getString(
					"Carb"));
		}

		if(!isEdit || model.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())){
			cardPanel.add(createInsulinPanel(), BarracudaLocale.getInstance().getString(
					"Insulin"));
		}
		
		if(!isEdit || model.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())){
			cardPanel.add(createHbA1cPanel(), BarracudaLocale.getInstance().getString(
				"A1c"));
		}
				
		// Captured after all cards are in place, so it reflects the largest card; the type
		// listener uses it as the full size.
		cardPanelDim = cardPanel.getPreferredSize();
		
		pnl.add(cardPanel);

		pnl.add(getDottedJSeparator());

		// Meter notes are shown only for meters that support them
		if (model.getNotes() != null) {
			// The && order means the meter lookup runs only when notes are non-blank, and it sets
			// notesTitle before getNotesPanel reads it.
			if(!model.getNotes().trim().equals("") && isMeterContourUSB()){
				pnl.add(getNotesPanel());
				pnl.add(getDottedJSeparator());
			}

		}
		
		// Comments come last in every mode.
		pnl.add(createCommentsAreaPanel());
		pnl.add(getDottedJSeparator());

		return pnl;

	}

	// Two equal grid rows hold the header text and a dotted separator.
	private JPanel getHeaderLabelPanel(String headerLabel) {

		JPanel pnl = new JPanel();

		pnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		pnl.setLayout(new GridLayout(2, 1));
		
		LLabel lb = new LLabel();

		lb.setText(headerLabel);

		pnl.add(lb);

		pnl.add(getDottedJSeparator());

		return pnl;
	}

	// Date and time sit side by side, each in a column fixed at 150 pixels wide.
	private JPanel createDateTimePanel() {

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// Date

		JPanel pnl1 = new JPanel() {
			// Minimum, preferred and maximum are the same, so BoxLayout neither stretches nor
			// shrinks the column.
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}

			public Dimension getPreferredSize() {
				return new Dimension(150, super.getPreferredSize().height);
			}

			public Dimension getMaximumSize() {
				return getPreferredSize();
			}
		};

		pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.PAGE_AXIS));
		pnl1.add(getDateFieldWithIcon());

		// Time
		JPanel pnl2 = new JPanel() {
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}

			public Dimension getPreferredSize() {
				return new Dimension(150, super.getPreferredSize().height);
			}

			public Dimension getMaximumSize() {
				return getPreferredSize();
			}
		};

		pnl2.setLayout(new BoxLayout(pnl2, BoxLayout.PAGE_AXIS));

		pnl2.add(getTimeFieldWithIcon());

		pnl.add(pnl1);
		pnl.add(pnl2);

		return pnl;

	}

	// Builds the time row and stores it in timeTextWithButtonPanel, so getTextFieldPanel returns
	// null until this has run.
	private JPanel getTimeFieldWithIcon() {

		timeTextWithButtonPanel = new JPanel();
		// Sample time formatted for the locale and placed into the "Panelmanualex" message as
		// argument 0.
		String  time_ex = "16:05:00";
		
		if (isDeviceReading) {
			comp_time = dev_time;
		} else {
			comp_time = txtTime;
		}
			
		time_ex = LDates.getFormattedTimeForLocale(time_ex);
		String mf_str = BarracudaLocale.getStr("Panelmanualex");			 
	    Object[] arguments = {time_ex};	  
	    String completeLabel = MessageFormat.format(mf_str, arguments);	
		
	    

	    // Read-only mode shows an empty sub-label and, below, no time button.
	    JPanel pnl1 = getTextFieldWithsubText(lblTime, comp_time, (isDeviceReading ? "" : completeLabel));	
		
		timeTextWithButtonPanel.setLayout(new BoxLayout(timeTextWithButtonPanel,BoxLayout.X_AXIS));
		
		timeTextWithButtonPanel.add(pnl1);
		timeTextWithButtonPanel.add(Box.createHorizontalStrut(5));
		

		
		if (!isDeviceReading)
			timeTextWithButtonPanel.add(btnTime);

		return timeTextWithButtonPanel;
	}

	// Date row works like the time row: sample date, localized sub-label, and a calendar button
	// only when editable.
	private JPanel getDateFieldWithIcon() {
		JPanel pnl = new JPanel();
		
		// Sample date converted with HDates.getDateLocal using the "MMM dd, yyyy" pattern, then
		// placed into the "panelmanualexdate" message.
		String date_ex = "Jan 16, 2008";
			
		if (isDeviceReading) {
			comp_date = dev_date;
		} else {
			comp_date = txtDate;
		}
			
		
		date_ex =HDates.getDateLocal(date_ex, "MMM dd, yyyy");
		String mf_str = BarracudaLocale.getStr("panelmanualexdate");			 	
	    Object[] arguments = {date_ex};	  
	    String completeLabel = MessageFormat.format(mf_str, arguments);	
	    
	    JPanel pnl1 = getTextFieldWithsubText(lblDate, comp_date, (isDeviceReading ? "" : completeLabel));	
		
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
		
		pnl.add(pnl1);
		pnl.add(Box.createHorizontalStrut(5));
		
		if (!isDeviceReading)
			pnl.add(btnCalendar);
		return pnl;
	}
	
	
	// Holds the entry-type label and combo in a fixed-width column.
	private JPanel createMeasureTypePanel() {

			FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
			flowLayout.setVgap(10);
			JPanel pnl = new JPanel(flowLayout);
			
	        JPanel pnl1 = new JPanel() {
	            public Dimension getMinimumSize() {
	                return getPreferredSize();
	            }
	
				public Dimension getPreferredSize() {
	            	
	            	 String localeStr = BarracudaLocale.getInstance()
	 						.getLocaleStr();
	            	 // Width depends on the locale: 240 for en_US, 320 for fr_CA, 310 for el_GR
	            	 // and 300 for any other.
	            	 if (localeStr.equalsIgnoreCase("en_US")) {
	                		return new Dimension(240, super.getPreferredSize().height);
	                	} 
	                 else if (localeStr.equalsIgnoreCase("fr_CA")) {
	                		return new Dimension(320, super.getPreferredSize().height);
	                	} else if (localeStr.equalsIgnoreCase("el_GR")) {
	                		return new Dimension(310, super.getPreferredSize().height);
	                	} else {
	 	            		return new Dimension(300, super.getPreferredSize().height);
	 	             	}
	                 
	            }
	
	            
	            
	            public Dimension getMaximumSize() {
	                return getPreferredSize();
	            }
	        };

			pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.PAGE_AXIS));
			pnl1.add(getMeasurTypeWithLabel());
			
	        JPanel pnl2 = new JPanel() {
	            public Dimension getMinimumSize() {
	                return getPreferredSize();
	            }

	            public Dimension getPreferredSize() {
	                return new Dimension(150, super.getPreferredSize().height);
	            }

	            public Dimension getMaximumSize() {
	                return getPreferredSize();
	            }
	        };

	        pnl2.setLayout(new BoxLayout(pnl2, BoxLayout.PAGE_AXIS));
	        
	            // Only pnl1 is added to this row.
	            pnl.add(pnl1);

			return pnl;

		}
	
	// Two grid rows: the value with its units, and the meal-marker buttons.
	private JPanel createBSUnitsPanel() {

		bsUnitPanel = new JPanel(new GridLayout(2,1));

		JComponent[] tfields = null; 
		JLabel blankLabel = null;
		// Read-only mode uses the device label and a one-space spacer; editable mode uses the text
		// field and an empty label.
		if(isDeviceReading){
			blankLabel = new JLabel(" ");
			comp_bs = dev_bs;
		}else {
			blankLabel = new JLabel();
			comp_bs = txtBloodSugar;
		}

		JPanel 	pnl = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		
		JPanel pnl1 = new JPanel();
		pnl1.setLayout(new BoxLayout(pnl1,BoxLayout.LINE_AXIS));

		JPanel pnl3 = new JPanel() {
			public Dimension getMinimumSize() {
				return getPreferredSize();
       }

       public Dimension getPreferredSize() {
       	// Column is 168 pixels wide when editing and 128 for a new entry.
       	if (isEdit){
       		return new Dimension(168, super.getPreferredSize().height);
       	} else {
       		return new Dimension(128, super.getPreferredSize().height);
        	} 
           
       }
       
       public Dimension getMaximumSize() {
           return getPreferredSize();
       }
   };
       pnl3.setLayout(new BoxLayout(pnl3, BoxLayout.PAGE_AXIS));
       
       
		// The same array serves both branches below: value, spacer, units label.
		tfields = new JComponent[] {comp_bs, blankLabel, lblUnits };
		
		// Only the exact, case-sensitive unit "mg/dL" gets the "bloodSugarEx" hint; any other unit
		// gets the "bloodSugarExmmol" message with a sample value.
		if((GlucoseRangeController.getInstance().getModel().getBloodUnits().equals("mg/dL"))){
		JPanel pnl2 = getTextFieldWithsubText(lblBloodGucose, tfields,
				(isDeviceReading?"":BarracudaLocale.getStr("bloodSugarEx")));
		
		pnl3.add(pnl2);
		}
		else{
			try {
				
				NumberFormat nf = NumberFormat.getInstance(BarracudaLocale.appLocale());
				// Sample 4.5 is formatted in the application locale, giving "4,5" where a comma is
				// the decimal separator.
				Object[] arguments = {nf.format(4.5)};
				String mf_str;
				mf_str = BarracudaLocale.getStr("bloodSugarExmmol");
				String completeLabel = MessageFormat.format(mf_str, arguments);
				
				JPanel pnl2 = getTextFieldWithsubText(lblBloodGucose, tfields,
						(isDeviceReading?"":completeLabel));
				pnl3.add(pnl2);
			} catch (NumberFormatException e) {			
				 log.error(e.getMessage(), e);
			}
			
		}
		// Units label always shows the configured glucose unit, whatever row was built above.
		lblUnits.setText(GlucoseRangeController.getInstance().getModel().getBloodUnits());
		
		JPanel pnl4 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(150, super.getPreferredSize().height);
           }
       
           public Dimension getMaximumSize() {
               return getPreferredSize();
           }
       };

       pnl4.setLayout(new BoxLayout(pnl4,BoxLayout.PAGE_AXIS));
       
       pnl.add(pnl3);
       pnl.add(pnl4);
		
		bsUnitPanel.add(pnl);
	
		
		// Second grid row is the meal-marker panel.
		bsUnitPanel.add(createRadioButtonPanel());
		
			
		return bsUnitPanel;

	}
	
	// Left to right: no mark, then fasting, post-meal and pre-meal, each followed by its icon
	// label.
	private JPanel createRadioButtonPanel() {

		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
		flowLayout.setHgap(2);
		bottomPanel = new JPanel(flowLayout);
		
		bottomPanel.add(rbNoMark);
		// Preferred size set to maximum so the buttons fill their slots with centred content.
		rbFasting.setPreferredSize(rbFasting.getMaximumSize());
		rbFasting.setHorizontalAlignment(SwingConstants.CENTER);
		rbPostMeal.setPreferredSize(rbPostMeal.getMaximumSize());
		rbPostMeal.setHorizontalAlignment(SwingConstants.CENTER);
		rbPreMeal.setPreferredSize(rbPreMeal.getMaximumSize());
		rbPreMeal.setHorizontalAlignment(SwingConstants.CENTER);
		
		bottomPanel.add(rbFasting);
		bottomPanel.add(lblFasting);
		bottomPanel.add(rbPostMeal);
		bottomPanel.add(labelPostMeal);
		bottomPanel.add(rbPreMeal);
		bottomPanel.add(labelPreMeal);
		
		// Clicking a meal label selects its radio button
		bottomPanel.addMouseListener(new MouseAdapter() {
			// Clicks are ignored in read-only mode; otherwise a click on an icon label selects its
			// button.
			public void mouseClicked(MouseEvent e) {
				if (!isDeviceReading) {
					if (bottomPanel.getComponentAt(e.getPoint()) == labelPreMeal) {

						// doClick after setSelected also fires the button's action listeners, as a
						// real click would.
						rbPreMeal.setSelected(true);
						rbPreMeal.doClick();
					}

					else if (bottomPanel.getComponentAt(e.getPoint()) == labelPostMeal) {
						rbPostMeal.setSelected(true);
						rbPostMeal.doClick();

					}else if (bottomPanel.getComponentAt(e.getPoint()) == lblFasting) {
						rbFasting.setSelected(true);
						rbFasting.doClick();

					}
				}
			}

		});

		return bottomPanel;
	}
	
	

	// A1c card: a 200-pixel column with the value and unit combo, plus a 150-pixel spacer column.
	private JPanel createHbA1cPanel() {

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
        JPanel pnl1 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(200, super.getPreferredSize().height);
            }
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
	    };
	    
	pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.PAGE_AXIS));
	pnl1.add(getHbA1CFieldWithPercentLabel());
	
        JPanel pnl2 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(150, super.getPreferredSize().height);
            }

            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
		
		pnl2.setLayout(new BoxLayout(pnl2, BoxLayout.PAGE_AXIS));
			pnl.add(pnl1);
		pnl.add(pnl2);
		return pnl;
		
	}
	
	// Carb card: one 200-pixel column; the 150-pixel pnl2 is not added.
	private JPanel createCarbPanel() {

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
        JPanel pnl1 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(200, super.getPreferredSize().height);
            }
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
	    };
	    
	pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.PAGE_AXIS));
	pnl1.add(getCarbFieldWithLabel());
	
        JPanel pnl2 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(150, super.getPreferredSize().height);
            }

            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
		
		pnl2.setLayout(new BoxLayout(pnl2, BoxLayout.PAGE_AXIS));
			pnl.add(pnl1);
		return pnl;
		
	}
	
	// Insulin card: one 250-pixel column with the value and type columns; pnl2 is not added.
	private JPanel createInsulinPanel() {

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			
        JPanel pnl1 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(250, super.getPreferredSize().height);
            }
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
	    };
	    
	pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.PAGE_AXIS));
	pnl1.add(getInsulinFieldWithLabel());
	
        JPanel pnl2 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(150, super.getPreferredSize().height);
            }

            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
		
		pnl2.setLayout(new BoxLayout(pnl2, BoxLayout.PAGE_AXIS));
			pnl.add(pnl1);
		return pnl;
		
	}
	
	
	// Notes row; min and max follow the preferred size so BoxLayout keeps it at natural size.
	private JPanel getNotesPanel() {
		
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
        JPanel pnl1 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
	    };
	    
	    pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.PAGE_AXIS));
	    pnl1.add(createNotesPanel());
	
        JPanel pnl2 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
		
		pnl2.setLayout(new BoxLayout(pnl2, BoxLayout.PAGE_AXIS));
			pnl.add(pnl1);
		pnl.add(pnl2);
		return pnl;
	
	}
	
	// Title comes from notesTitle, set by isMeterContourUSB, with the model's notes text under it.
	private JPanel createNotesPanel(){
		
		JPanel pnl = new JPanel();
		
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.PAGE_AXIS));
			
		lblNotesTitle.setTextString(notesTitle);
		lblNotesTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
		pnl.add(lblNotesTitle);
		
		lblNotes.setText(model.getNotes());
		
		lblNotes.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		
		
		pnl.add(lblNotes);
		pnl.setAlignmentX(Component.LEFT_ALIGNMENT);
		return pnl;

	
	
	}
	
	// Comment column fixed at 305 pixels wide, with the "commentsMaxChar" hint below.
	private JPanel createCommentsAreaPanel() {
		
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
        JPanel pnl1 = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

           public Dimension getPreferredSize() {
                return new Dimension(305, super.getPreferredSize().height);
            }
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
	    };
	    
	    pnl1.setLayout(new BoxLayout(pnl1, BoxLayout.PAGE_AXIS));
	    pnl1.add(getTextFieldWithsubText(lblComments, txaComments, BarracudaLocale.getStr("commentsMaxChar")));
	
			pnl.add(pnl1);
		return pnl;
		
	}
	
		
	
	 // A1c row: value field and unit combo, with a hint showing the sample range.
	 private JPanel getHbA1CFieldWithPercentLabel() {
		 
	    JPanel pnl = new JPanel();
		
		NumberFormat nf = NumberFormat.getInstance(BarracudaLocale.appLocale());
	
		
	 	// At least one fraction digit, so 3 and 20 appear as "3.0" and "20.0" in an English
	 	// locale.
	 	nf.setMinimumFractionDigits(1);
	 	Object[] arguments = {nf.format(3.0),nf.format(20.0)};
	 	String mf_str;
	 	
		mf_str = BarracudaLocale.getStr("hbEx");
	 String completeLabel = MessageFormat.format(mf_str, arguments);
		
	 // The unit combo sits beside the value field in the icon row of the array variant.
	 JComponent[] components = {txtHbA1c,hba1cTypes};
		JPanel pnl2 = getTextFieldWithsubText(lblHbA1c, components , completeLabel);
		     
		pnl.setLayout(new BoxLayout(pnl,BoxLayout.X_AXIS));
		
		pnl.add(pnl2);
			
		return pnl;
     }

	
	 // Rigid areas of 30 and 100 pixels set the gap before the combo and the space after it.
	 private JPanel getMeasurTypeWithLabel() {

		    JPanel pnl = new JPanel();
    	
		     pnl.setLayout(new BoxLayout(pnl,BoxLayout.X_AXIS));
		     pnl.add(new JLabel(BarracudaLocale.getStr("EntryType")));
		     pnl.add(javax.swing.Box.createRigidArea(new Dimension(30, 10)));
		     pnl.add(measureTypes);
		     pnl.add(javax.swing.Box.createRigidArea(new Dimension(100, 10)));
		     return pnl;
		}
	
	 // Insulin row: value with a "units" label in one column, the insulin type combo in a second.
	 private JPanel getInsulinFieldWithLabel() {

		    JPanel pnl = new JPanel();
		    JComponent[] tfields = { txtInsulin,new LLabel("units")};
		     
		     NumberFormat nf = NumberFormat.getInstance(BarracudaLocale.appLocale());
			 // Uses the glucose mmol hint template with a sample of 12.5.
			 Object[] arguments = {nf.format(12.5)};
		     String completeLabel = MessageFormat.format(BarracudaLocale.getStr("bloodSugarExmmol"), arguments);
		     JPanel pnl1 = getTextFieldWithsubText(lblInsulin, tfields,
						completeLabel);

		     pnl.setLayout(new BoxLayout(pnl,BoxLayout.X_AXIS));
		     pnl.add(pnl1);
		    
		     // A one-space sub-label instead of null, so the "Blank" placeholder text is not
		     // shown.
		     pnl.add(getTextFieldWithsubText(lblInsulinType, insulinTypes,
		    	               " "));
		     
		     return pnl;
		}
	 
	 // Carb row: value field and carb type combo in one column, followed by a 5-pixel strut.
	 private JPanel getCarbFieldWithLabel() {

		    JPanel pnl = new JPanel();
		    
		     JComponent[] tfields = { txtCarb,carbTypes};
		     
		     NumberFormat nf = NumberFormat.getInstance(BarracudaLocale.appLocale());
			 // Sample 75 is passed as a long, so it formats with no decimals.
			 Object[] arguments = {nf.format(75L)};
		     String completeLabel = MessageFormat.format(BarracudaLocale.getStr("bloodSugarExmmol"), arguments);
		     JPanel pnl1 = getTextFieldWithsubText(lblCarb, tfields, completeLabel);
		     pnl.setLayout(new BoxLayout(pnl,BoxLayout.X_AXIS));
		     pnl.add(pnl1);
		     pnl.add(Box.createHorizontalStrut(5));
		     
		     return pnl;
		}
	 
	 // Meta+C / Meta+V copy and paste in the text fields
	 public void addKeyListenrs()
	 {
		 // On keyTyped with Meta held, 'c' or 'C' copies and 'v' or 'V' pastes; the same handler
		 // is added to time, HbA1c, comments, blood sugar and carb, but not insulin.
		 txtDate.addKeyListener(
	    		new KeyAdapter() {
	    			public void keyTyped(KeyEvent keyEvent) {
	    				char c = keyEvent.getKeyChar();

	    				if (keyEvent.isMetaDown()==true) {
	    					if (c == 'c' || c == 'C')
	    						txtDate.copy();
	    					if (c == 'v' || c == 'V')
	    						txtDate.paste();
	    				}
	    			}
	    		});
	         
		txtTime.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent keyEvent) {
				char c = keyEvent.getKeyChar();

				if (keyEvent.isMetaDown() == true) {
					if (c == 'c' || c == 'C')
						txtTime.copy();
					if (c == 'v' || c == 'V')
						txtTime.paste();
				}
			}
		});

	
			txtHbA1c.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent keyEvent) {
					char c = keyEvent.getKeyChar();

					if (keyEvent.isMetaDown() == true) {
						if (c == 'c' || c == 'C')
							txtHbA1c.copy();
						if (c == 'v' || c == 'V')
							txtHbA1c.paste();
					}
				}
			});

		
		
			txaComments.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent keyEvent) {
					char c = keyEvent.getKeyChar();

					if (keyEvent.isMetaDown()==true) {
						if (c == 'c' || c == 'C')
							txaComments.copy();
						if (c == 'v' || c == 'V')
							txaComments.paste();
					}
				}
			});
	
			
			txtBloodSugar.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent keyEvent) {
					char c = keyEvent.getKeyChar();

					if (keyEvent.isMetaDown()==true) {
						if (c == 'c' || c == 'C')
							txtBloodSugar.copy();
						if (c == 'v' || c == 'V')
							txtBloodSugar.paste();
					}
				}
			});
			
			
			
			txtCarb.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent keyEvent) {
					char c = keyEvent.getKeyChar();

					if (keyEvent.isMetaDown()==true) {
						if (c == 'c' || c == 'C')
							txtCarb.copy();
						if (c == 'v' || c == 'V')
							txtCarb.paste();
					}
				}
			});
	 }

	// Empty; the panel is registered as a key listener only on the comments area, where keyTyped
	// does the work.
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
		
		// Typed '~' characters are consumed, so they never appear in comments.
		if(e.getKeyChar() == '~')
			e.consume();
	}
	
	
	// Enter on the calendar or time button opens the same dialog as a click.
	private class BtnKeyListener extends KeyAdapter {
		/**
		 * Method to handle enter key press on buttons.
		 */
		@Override
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (e.getSource() == btnCalendar) {
					popUpCalendar();
				}
				if (e.getSource() == btnTime) {
					popUpTimeEntryDialog();
				}
			}
		}
	}
	
		
	// Looks up the record's meter, returns true when its type is one of a fixed list of nine meter
	// names, and sets notesTitle in that case.
	private boolean isMeterContourUSB() {
		boolean isContourUSB = false;
		List resultIndices = new ArrayList();
		// A null model or a blank result index skips both lookups and returns false.
		if (model != null && model.getResultIndex() != null
				&& !model.getResultIndex().trim().equals("")) {

			resultIndices.add(model.getResultIndex());
			// Custom data to fetch meter serial number from result table
			UserInterfaceDataMapper masterSearchMapper = 
							UserInterfaceDataMapper
								.getInstanceOf(new ResultDataObject());
			try {
				// First lookup goes from the result index to a ResultData row holding the meter
				// serial number, using selector 13.
				ArrayList serialResult = masterSearchMapper
						.getCustomData(null,
								resultIndices,
								13);
				if (serialResult != null && serialResult.size() > 0) {
				ResultData rd = (ResultData) serialResult.get(0);
				// Only the first row is used; the list is cleared after reading it.
				serialResult.clear();
				// Custom data to fetch meter name from metermaster table
				UserInterfaceDataMapper masterSearchMapper2 = 
								UserInterfaceDataMapper
										.getInstanceOf(
												new MeterInformationDataObject());
				if (rd != null && rd.getMeterSerialNumber() != null) {
					// Second lookup goes from the trimmed serial to the meter type string, using
					// selector 26 on the meter information mapper.
					ArrayList typeResult = masterSearchMapper2
							.getCustomData(rd
									.getMeterSerialNumber().trim(),
									null,
									26);
					if (typeResult != null && !typeResult.isEmpty()) {
						String type = (String) typeResult.get(0);
						// Trimmed type must match a name exactly, including case; a null type, an
						// empty result or no match returns false.
						if (type != null
								&& (type.trim().equals("CONTOUR USB")
										|| type.trim().equals("CONTOUR Next USB")
										|| type.trim().equals("CONTOUR NEXT Link")
										|| type.trim().equals("CONTOUR NEXT Link2i")
										|| type.trim().equals("CONTOUR NEXT Link25")
										|| type.trim().equals("CONTOUR PLUS Link")
										|| type.trim().equals("CONTOUR Next")
										|| type.trim().equals("CONTOUR NEXT Link 2.4")
										|| type.trim().equals("CONTOUR PLUS Link 2.4"))) {
									isContourUSB = true;
									notesTitle = BarracudaLocale
									.getStr("meterNotes");
								}
					}
				}
				}

			} catch (BayersException exc) {
				// Lookup failures are logged and treated as no match.
				log.error(exc.getMessage(), exc);
			}

		}
		return isContourUSB;
	}

	/**
	 * Returns whether an existing reading is being edited.
	 * @return
	 */
	public boolean isEditReading() {
		// Read at construction and again in the measurement-type listener.
		return isEdit;
	}

	/**
	 * Sets whether an existing reading is being edited.
	 * @param isEdit
	 */
	public void setEditReading(boolean isEdit) {
		// Changing this after construction leaves the built layout alone, but later
		// measurement-type changes do read the new value.
		this.isEdit = isEdit;
	}
	
	// str must be non-null; the localized "Select2" placeholder makes the field read-only, and any
	// other text makes it editable.
	private void makeFieldsEditable(String str,TextField field){
		if(str.equals(BarracudaLocale.getInstance().getString("Select2"))){
			field.setEditable(false);
		}else{
			field.setEditable(true);
		}
	}

	// Returns the time row built by getTimeFieldWithIcon; the measurement-type listener hides it
	// for A1c and shows it again for other types.
	private JPanel getTextFieldPanel(){
		return timeTextWithButtonPanel;
	}

}
