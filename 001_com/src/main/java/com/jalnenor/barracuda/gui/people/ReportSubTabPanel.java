/*
 * Builds the frame of a report tab. The north part is a header row with the date label, a
 * date-range button and a reference-method picker, the east part is a legend panel, and the centre
 * is a card-layout body where callers add and switch report cards. The legend panel is registered
 * in ReferenceGlobal. setReferenceMethod fills the picker from raw method names and shows it only
 * when more than one is offered. It stores the chosen method in the data switch and the selected
 * person's settings and, for non-temporary users, the database. User changes in the picker go
 * through ComboBoxListener, which maps the localized display text back to the raw name and
 * refreshes the report card.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRange;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRangeUI;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ReportSubTabPanel extends JPanel implements  IGUIBarracudaConstants, IBarracudaConstants, ActionListener, Localized
{
	public static Logger log = Logger.getLogger("ReportSubTabPanel.class");
	private static final long serialVersionUID = 1L;
	/**
	 * Raw, unlocalized method name last picked in the combo; only ComboBoxListener sets it, so it
	 * stays null until the user changes the picker.
	 */
	private String selectedRefMethod;
	private int selectedCarbUnit;
	private String[] arrayCarbTypes=null;
	String dateFieldHeader;
	JPanel dateHeaderPanel, bodyPanel,pnlHeaderDummy, pnlReferenceMethod;
	JComboBox comboReference,comboCarbUnit;
	ComboBoxListener comboBoxListener;
	ActionButton btnDateRange;
	LegendaryPanel pnlLegendary;
	public DateRangeUI dateRangeDailog;
	GlucoseRangesModel glucoseModel;
	LLabel lblDate,lblCarbUnit,lblReference;
	public boolean isDateRangeClicked=false;
	/**
	 * Localized display names for the recognised entries of the last method array, in array order;
	 * the combo's model is built from this list.
	 */
	private final List<String> referenceMethodList = new ArrayList<String>();
	/**
	 * Maps each raw method name as passed in to its localized text; it is not cleared between
	 * calls, so entries from earlier calls remain.
	 */
	private final Map<String,String> referenceMethodMap = new HashMap<String,String>();
	/**
	 * Raw method names from the last setReferenceMethod call; ComboBoxListener indexes it with the
	 * position of the picked display name.
	 */
	private  String[] referenceMethodArray;

	public ReportSubTabPanel(GlucoseRangesModel glucoseModel)
	{
		this.glucoseModel = glucoseModel;
		addContents();
	}

	private void addContents()
	{

		this.setLayout(new BorderLayout(0 ,0));
		this.setBorder(BorderFactory.createEmptyBorder());
		this.setBackground(Color.white);

		lblDate = new LLabel();
		lblDate.setBackground(Color.WHITE);
		lblDate.setForeground(ChartConstant.COLOR_DARK_BLUE);

		dateHeaderPanel = new JPanel(new BorderLayout());
		lblCarbUnit =new LLabel();
		lblCarbUnit.setText("Carb Unit:");
		lblCarbUnit.setBackground(Color.WHITE);
		lblCarbUnit.setForeground(ChartConstant.COLOR_DARK_BLUE);
		comboCarbUnit = new FlexiWidthComboBox();
		comboCarbUnit.setFont(new Font("Arial", Font.PLAIN, 12));
		comboCarbUnit.setBackground(Color.blue);

		// Carb unit names are resolved through the locale once, at construction.
		arrayCarbTypes = new String[]{BarracudaLocale.getInstance().getString("Grams"),
				BarracudaLocale.getInstance().getString("Points"),BarracudaLocale.getInstance().getString("Choices")};
		comboCarbUnit = new JComboBox(arrayCarbTypes);
		comboCarbUnit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{

			}

		});
		dateHeaderPanel = new JPanel(new BorderLayout());
		JPanel dateLabelPanel = new JPanel(new BorderLayout());
		dateLabelPanel.setBackground(Color.gray);

		lblReference = new LLabel();
		lblReference.setText("LogRefMethod");
			// Called only after lblReference exists, because the font choice reads that label's
			// visibility and also sets lblDate's font.
			lblRefDateFontSizes();
		lblReference.setBackground(Color.WHITE);
		lblReference.setForeground(ChartConstant.COLOR_DARK_BLUE);

		// The listener attached here is removed by setReferenceMethod while it selects a value, so
		// programmatic selection does not write to the database.
		comboReference = new FlexiWidthComboBox();
		comboReference.setFont(new Font("Arial", Font.PLAIN, 12));
		comboReference.setBackground(Color.white);
		comboBoxListener = new ComboBoxListener();
		comboReference.addActionListener(comboBoxListener);

		pnlReferenceMethod = new JPanel();
		((FlowLayout)pnlReferenceMethod.getLayout()).setVgap(0);
		pnlReferenceMethod.setBackground(Color.WHITE);
		pnlReferenceMethod.add(lblReference);
		pnlReferenceMethod.add(comboReference);

		// The calendar icon path comes from the GUI resource bundle and is resolved relative to
		// the ImagesRoot class.
		URL url =  ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_calendar"));
		ImageIcon icon = new ImageIcon(url);
		btnDateRange = new ActionButton("LogDateRange");
		btnDateRange.setActionCommand(String.valueOf("LogDateRange"));
		btnDateRange.addActionListener(this);
		btnDateRange.setIcon(icon);

		dateHeaderPanel.setBorder(BorderFactory.createEmptyBorder());
		// This replaces the BorderLayout given at construction, so the date label, a fixed 8-pixel
		// strut, the button and the reference panel sit left to right.
		BoxLayout boxLayout = new BoxLayout(dateHeaderPanel,BoxLayout.X_AXIS);
		dateHeaderPanel.setLayout(boxLayout);
		dateHeaderPanel.add(lblDate);
		dateHeaderPanel.add(Box.createHorizontalStrut(8));
		dateHeaderPanel.add(btnDateRange);
		dateHeaderPanel.add(pnlReferenceMethod);
		dateHeaderPanel.setFont(new Font("ARIAL", Font.PLAIN, 15));
		dateHeaderPanel.setBorder(BorderFactory.createEmptyBorder());
		dateHeaderPanel.setBackground(Color.WHITE);
		pnlHeaderDummy = new JPanel(new BorderLayout());
		pnlHeaderDummy.add(dateHeaderPanel, BorderLayout.CENTER);
		// CardLayout shows one card at a time; the override pads the cards by 3 pixels on top,
		// left and bottom and none on the right.
		bodyPanel = new JPanel(new CardLayout()){
			@Override
			public Insets getInsets() {
				return new Insets(3,3,3,0);
			}

		};
		bodyPanel.setBorder(BorderFactory.createEmptyBorder());
		bodyPanel.setBackground(Color.WHITE);
		pnlLegendary = new LegendaryPanel(glucoseModel);
		// Registered under LEG_PANEL so other code can reach this legend through ReferenceGlobal.
		ReferenceGlobal.put(GlobalRefType.LEG_PANEL, pnlLegendary);		
		add(pnlHeaderDummy, BorderLayout.NORTH);
		add(pnlLegendary, BorderLayout.EAST);
		add(bodyPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets the reference and date label fonts. For the pt_PT, es_ES, sl_SI and el_GR locales,
	 * while the reference label is visible, the reference label uses 11 bold and the date label 12 bold;
	 * otherwise 12 bold and 14 bold.
	 */
	private void lblRefDateFontSizes()
	{
		// Because the check reads lblReference's visibility, setReferenceMethod re-runs this after
		// every visibility change.
		if((BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT")||BarracudaLocale.getInstance().getLocaleStr().equals("es_ES")||
				BarracudaLocale.getInstance().getLocaleStr().equals("sl_SI")||BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))&& lblReference.isVisible()) {
		lblReference.setFont(SETFONT11_BOLD);
		lblDate.setFont(SETFONT12_BOLD);

	}
		else
		{

			lblReference.setFont(SETFONT12_BOLD);
			lblDate.setFont(SETFONT14_BOLD);}
	}

	public LegendaryPanel getPnlLegendary() {
		return pnlLegendary;
	}
	public LLabel getLblDate()
	{
		return lblDate;
	}
	public LLabel getLblUnit()
	{
		return lblCarbUnit;
	}
	public JPanel getBodyPanel()
	{
		return bodyPanel;
	}

	public void setBodyPanel(JPanel bodyPanel) {
		this.bodyPanel = bodyPanel;
	}
	public void actionPerformed(ActionEvent e)
	{
		String action = e.getActionCommand();
		// The report card panel is looked up before the command is checked, so a PEOPLE_PANEL
		// entry must be registered for any action here.
		ReportCardPanel reportCardPanel = ((PeoplePanel)ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL)).getReportCardPanel();
		if(action.equals(String.valueOf("LogDateRange")))
		{
			// isDateRangeClicked is only set to true in this class; it records that the date range
			// was opened while the carb/insulin tab was active.
			if(reportCardPanel.isCarbInsulinTabClicked)
			{
			isDateRangeClicked=true;
			}
			DateRangeUI dateRangeUI=new DateRangeUI();
			// For a custom range, the dialog's state-settings checkbox is cleared before showing,
			// and Apply starts disabled in every case.
			if(dateRangeUI.getSelectedDateRange().equals(DateRange.CUSTOM.name()))
				dateRangeUI.updateStateSettingsCheckBox(false);
			dateRangeUI.disableApply();
			dateRangeUI.setVisible(true);
		}
	}

	@Override
	public Insets getInsets()
	{
		// Adds 10 pixels of space on the left and right of the whole panel.
		return new Insets(0,10,0,10);
	}

	ActionButton getDateRangesButton()
	{
		return btnDateRange;
	}

	public void addCard(JPanel card, String name)
	{
		// A card is ignored when setBodyPanel has set the body to null.
		if(bodyPanel != null)
			bodyPanel.add(card, name);
	}
	public void showCard(String name)
	{
	    // Requires the body to use CardLayout; a panel passed to setBodyPanel with another layout
	    // fails this cast.
	    CardLayout cl = (CardLayout)(bodyPanel.getLayout());
	    cl.show(bodyPanel, name);
	}

	public void setDate(String date)
	{
		lblDate.setText(date);
	}

	public void setAddReadingsVisible(boolean visible)
	{
		pnlLegendary.setAddReadingsVisible(visible);
	}

	public void setEditReadingsVisible(boolean visible)
	{
		pnlLegendary.setEditReadingsVisible(visible);
	}
	
	/**
	 * Lock or unlock Edit button in Legendary panel
	 */
	public void setEditReadings(boolean bNewVal)
	{
		pnlLegendary.setenabled(bNewVal);
	}
	
	/**
	 * Lock or unlock Add button in Legendary panel
	 */
	public void setAddReadings(boolean bVal)
	{
		
		pnlLegendary.setenabledadd(bVal);
	}

	
	
	/**
	 * Returns the 1-based position of the first visible body component, which under CardLayout is
	 * the card shown, e.g. 2 when the second card shows; returns -1 when none is visible or the
	 * body is empty.
	 */
	public int getCardNumber()
	{
		int cardNo=-1;
		Component cardsList[] = bodyPanel.getComponents();
		int cardsCount = cardsList.length;
		for(int i = 0;i<cardsCount;i++)
		{
			if(cardsList[i].isVisible())
			{
				cardNo = i+1;
				break;
			}
		}

		return cardNo;
	}
	
	
	public void refreshBodyPanel()
	{
		// Revalidating before repainting lets added or switched cards be laid out before they are
		// drawn.
		bodyPanel.revalidate();
		bodyPanel.repaint();
	}

	public void refreshUI(GlucoseRangesModel glucoseModel)
	{
		pnlLegendary.refreshUI(glucoseModel);
	}
	
	
	/**
	 * Initialize the reference method value and show/hide the reference method combo
	 * based on the user settings or values.
	 */
	public void setReferenceMethod(String[] referenceMethods)
	{
		
this.referenceMethodArray=referenceMethods;
		
		DatabaseDeviceDataSwitch dds = ((DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH));
		// personData is null when no patient is selected, and each use below checks for that.
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		
		// Only the display list is reset; lookups in the map use names from the current array.
		referenceMethodList.clear();
				
		if(referenceMethods !=null)
		{
			// Names are matched case-insensitively against five known methods; any other name gets
			// no display entry.
			for (String mehtod : referenceMethods) 
			{
				if(mehtod.equalsIgnoreCase("plasma")) {
					referenceMethodList.add(BarracudaLocale.getStr("Plasma"));	
					referenceMethodMap.put(mehtod, BarracudaLocale.getStr("Plasma"));
				}
				else if(mehtod.equalsIgnoreCase("I don`t know")){
					referenceMethodList.add(BarracudaLocale.getStr("IDontKnow"));	
					referenceMethodMap.put(mehtod, BarracudaLocale.getStr("IDontKnow"));
				}
				else if(mehtod.equalsIgnoreCase("whole blood")){
					referenceMethodList.add(BarracudaLocale.getStr("ManualWholeBlood"));	
					referenceMethodMap.put(mehtod, BarracudaLocale.getStr("ManualWholeBlood"));
				}
				else if(mehtod.equalsIgnoreCase("deproteinized whole blood")){
					referenceMethodList.add(BarracudaLocale.getStr("ManualDepro"));	
					referenceMethodMap.put(mehtod, BarracudaLocale.getStr("ManualDepro"));
				}
				else if(mehtod.equalsIgnoreCase("capillary")){
					referenceMethodList.add(BarracudaLocale.getStr("ManualCapillary"));	
					referenceMethodMap.put(mehtod, BarracudaLocale.getStr("ManualCapillary"));
				}
			}
		}
		
		// With one method there is nothing to choose, so the picker is hidden and that method is
		// applied directly, e.g. {"plasma"} selects plasma with no combo shown.
		if((referenceMethods != null) && (referenceMethods.length == 1))
		{
			comboReference.setVisible(false);
			lblReference.setVisible(false);
			lblRefDateFontSizes();
			dds.setSelectedReferenceMethod(referenceMethods[0]);
			if(personData != null)
				personData.getUserBloodGlucoseSettings().setStrReferenceMethod(referenceMethods[0]);
			
			// In this single-method branch the database write is skipped for the Apollo-Barracuda
			// instance type; the multi-method branch writes whenever a patient is selected.
			if(personData != null && !(GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType()).equals("Apollo-Barracuda"))
			{
				updateReferenceMethod(personData);
			}
		}
		else if((referenceMethods != null) && (referenceMethods.length > 1))
		{
			comboReference.setVisible(true);
			lblReference.setVisible(true);
			lblRefDateFontSizes();
			DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(referenceMethodList.toArray());
			comboReference.setModel(defaultComboBoxModel);
			// Detached so the setSelectedItem call below does not trigger a database write and a
			// report refresh; it is reattached right after.
			comboReference.removeActionListener(comboBoxListener);
			String selectedMethod = null;
			// Finds the patient's stored method among the offered ones, case-insensitively; if
			// several match, the last one wins.
			for (String mehtod : referenceMethods) 
			{
				// Without a selected patient no stored method is matched.
				if(personData != null && mehtod.equalsIgnoreCase(personData.getUserBloodGlucoseSettings().getStrReferenceMethod())){
					selectedMethod = referenceMethodMap.get(mehtod);
				}
			}
			// When nothing matched, the first offered method is selected and stored, e.g. a stored
			// "capillary" with offers {"plasma","whole blood"} falls back to plasma.
			if(selectedMethod == null)
			{
				selectedMethod = referenceMethodMap.get(referenceMethods[0]);
				dds.setSelectedReferenceMethod(referenceMethods[0]);
				if(personData != null)
					personData.getUserBloodGlucoseSettings().setStrReferenceMethod(referenceMethods[0]);
			}
			// The combo holds display names, so the selection uses the localized text taken from
			// the map.
			comboReference.setSelectedItem(selectedMethod);
			comboReference.addActionListener(comboBoxListener);
			// update reference method in db
			if(personData != null)
				updateReferenceMethod(personData);
		}
		else
		{
			// Null or empty input hides the picker and leaves every stored method unchanged.
			comboReference.setVisible(false);
			lblReference.setVisible(false);
			lblRefDateFontSizes();
		}
	}
	
	private class ComboBoxListener implements ActionListener
	{
		public ComboBoxListener()
		{
		}

		/**
		 * Maps the picked display text back to its raw name by position, e.g. the second list
		 * entry becomes referenceMethodArray[1]. It then stores that name in the patient settings
		 * and data switch, writes it to the database, redraws the report card and disables the
		 * legend's edit button.
		 */
		public void actionPerformed(ActionEvent e)
		{
			//reset the refernce method in database
			selectedRefMethod = (String)comboReference.getSelectedItem();
			int selectedIndex = referenceMethodList.indexOf(selectedRefMethod.toString());
			PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient(); 
			selectedRefMethod =  referenceMethodArray[selectedIndex];
			personData.getUserBloodGlucoseSettings().setStrReferenceMethod(selectedRefMethod);
			((DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH)).setSelectedReferenceMethod(selectedRefMethod);
			updateReferenceMethod(personData);
		
			((ReportCardPanel)ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(true);
			pnlLegendary.setenabled(false);
		}
	}
	
	
	
	public void updateReferenceMethod(PersonData personData)
	{
		
		// Temporary users are skipped entirely, so their method lives only in memory.
		if(!personData.isTemporaryUser()){// check whether the user selected is Temporary User or not. 
		/**
		 * update reference method into database
		 */
		String refMethod = personData.getUserBloodGlucoseSettings().getStrReferenceMethod();
		String strPersonGUID = personData.getInformation().getStrPersonGUID();
		List paramsList = new ArrayList(3);
		paramsList.add(refMethod);
		paramsList.add(strPersonGUID);
		// update the user settings property value in the database.
		String strCheckSum = CheckSumUtil.getNewChecksumForBGSettings(refMethod, 2, -1);
		paramsList.add(strCheckSum);

		TableDataMapper mapper = TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings());
		try 
		{
			mapper.getCustomData(null, paramsList, 2);
		} 
		catch (BayersException e) 
		{
			// Failures are logged and not rethrown, so the on-screen change stays even if the
			// database write fails.
			log.debug(e.getMessage(), e);
		}
	
		}
	} 
	
	public JComboBox getComboReference() {
		return comboReference;
	}
	
	
	/**
	 * Getter for the ComboBox  which contains carb types
	 */
	public JComboBox getComboUnit() {
		return comboCarbUnit;
	}

	/**
	 * Reflects only the last picker change, not the selection made by setReferenceMethod.
	 */
	public String getSelectedRefMethod() {
		return selectedRefMethod;
	}
	public int getSelectedCarbUnit() {
		return selectedCarbUnit;
	}
	/**
	 * Reapplies the locale-dependent fonts of the header labels and of the legend's buttons.
	 */
	public void localeUpdated(){
		lblRefDateFontSizes();
		pnlLegendary.setButtonFonts();
	}
	 }
