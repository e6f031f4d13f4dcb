/*
 * Shows a modal dialog in which the user picks a person from the patient database to associate a
 * meter with, then hands the chosen person's GUID to the shared DialogAssociateMeterController.
 * Each constructor loads the patient list into the static data field first, and then builds the
 * layout, which reads that list twice: once for the search field's completions and once for the
 * hidden table model. The user selects a person either through the search popup or by clicking a
 * table row, and a table click enables the ASSOCIATE button. Any key released in the search field
 * disables that button again. A show-all toggle grows the dialog from 170 to 350 pixels high to
 * reveal the table, and Cancel or window closing hides the dialog and makes its parent visible
 * again.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.dataprocessor.PatientInformationListGenerator;
import com.jalnenor.barracuda.device.DeviceGuiHelper;
import com.jalnenor.barracuda.device.DeviceStatus;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogAssociateMeterController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ZebraTable;
import com.jalnenor.barracuda.gui.people.report.logbook.StringDateComparator;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.theme.SubtleSquareBorder;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Associate meter dialog: lets the user pick a person to associate the meter with.
 */
public class DialogAssociateMeter extends AbstractDialog implements	ActionListener,IGUIBarracudaConstants,ComponentListener,Observable {
	/**
	 * Toggle whose on/off state decides whether the patient table is shown and which of the two
	 * dialog heights is used.
	 */
	private ShowAllButton showAllButton;

	private JPanel tablePanel;

	private JPanel bottomPanel;

	private JPanel buttonPnl;

	private ZebraTable patientTable;

	private JSplitPane splitPane;

	private JSeparator seperator;

	/**
	 * Stored only by the first constructor; none of the shown methods read it.
	 */
	private boolean reassignMeter;

	/**
	 * Passed unchanged to DialogAssociateMeterController.associateMeter on both the click and the
	 * Enter-key association paths.
	 */
	private final boolean downloadRequired;

	private ActionButton btnAssociate;

	private ActionButton btnCancel;

	private PatientInformationDataObject patientData;
	
	DialogMeterNotRecognized dialogMeterNotRecognized;
	

	private boolean tempUserAssociate;
	
	/**
	 * Assigned after createMainPanel in both constructors, which is fine because it is read only
	 * from event handlers that run after construction.
	 */
	private final DialogAssociateMeterController dialogAssociateMeterController;

	private static final Logger LOG = Logger.getLogger(DialogAssociateMeter.class);

	/**
	 * Static, so every dialog instance shares the list loaded by the most recent constructor; each
	 * element is cast to PatientInformationDataObject when read.
	 */
	private static ArrayList<UserInterfaceData> data;
	
	private PatientTableModel tableModel;
	
	
	/**
	 * Horizontal and vertical spacing between table cells; the vertical gap is also added to the
	 * row height so the text is not squeezed.
	 */
	private static final int gapWidth = 0;

	private static final int gapHeight = 4;
	
	private SearchPopup searchTxt;
	
	/**
	 * Starts at -1 and is returned unchanged by getValidatedOption, since nothing shown here
	 * assigns it.
	 */
	int validatedOption = -1;

	String validatedtText = "";

	/**
	 * Observers notified, in registration order, by changeTabState and displayCard; a Vector
	 * allows the same observer to be registered twice.
	 */
	private final Vector<Observer> observersList = new Vector<Observer>();

	public DialogAssociateMeter(DialogMeterNotRecognized dialogMeterNotRecognized,
			boolean downloadRequired, boolean reassignMeter) {
		// Modal child of the not-recognized dialog, which is also the parent that Cancel shows
		// again.
		super(dialogMeterNotRecognized, true);
		final URL imgURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        this.setIconImage(new ImageIcon(imgURL).getImage());
		this.setTitle("associateMeterTitle");
		try {
			// Loaded before createMainPanel because buildTopPanel and prepareModel both iterate
			// over data; on a database failure an empty list keeps those loops valid and leaves
			// the table and completions empty.
			data = PatientInformationListGenerator.getPatientInformationfromdatabase();
		} catch (BayersException exception) {
			 data = new ArrayList<UserInterfaceData>();
			 JOptionPane.showMessageDialog(this, "Cannot retrieve data from DB.",BarracudaLocale.getStr("instaneCheckMsgTitle"), JOptionPane.INFORMATION_MESSAGE);
			 LOG.debug(exception.getMessage());
		}
		createMainPanel();
		this.reassignMeter = reassignMeter;
		this.downloadRequired = downloadRequired;
		this.addComponentListener(this);
		this.setResizable(false);		
		// Width depends on platform and locale (500 or 535 on Mac, 475 elsewhere); 170 is the
		// collapsed height that showAllPressed also restores.
		if(LicenseAgreementBuilder.macOS){
			/* Greek locale needs a wider dialog on Mac */
			BarracudaLocale inst = BarracudaLocale.getInstance();
			if (inst.getLocaleStr().equals("el_GR"))
				this.setSize(535, 170);
			else
				this.setSize(500, 170);
		}else{
			this.setSize(475, 170);
		}
		this.setLocationRelativeTo(dialogMeterNotRecognized);
		dialogAssociateMeterController = DialogAssociateMeterController.getInstance();

		// Closing the window behaves like Cancel: the dialog is hidden, the parent is shown and
		// the dialog is disposed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) 
			{
				performCancelOperation();
			}
		});

	}
	
	/**
	 * Constructor for 'dialogAssociateMeter' with a frame as its parent.
	 * @param mainFrame
	 * @param downloadRequired
	 */
	public DialogAssociateMeter(LFrame mainFrame,boolean downloadRequired) 
	{
		// Same construction sequence as the other constructor, but with a frame parent, a
		// localized error message and no Greek-specific width.
		super(mainFrame, true);
		final URL imgURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        this.setIconImage(new ImageIcon(imgURL).getImage());
		this.setTitle("associateMeterTitle");
		try {
			data = PatientInformationListGenerator.getPatientInformationfromdatabase();
		} catch (BayersException exception) {
			 data = new ArrayList<UserInterfaceData>();
			 JOptionPane.showMessageDialog(this, BarracudaLocale.getInstance().getString("dialogassociatedatanot"),BarracudaLocale.getStr("instaneCheckMsgTitle"), JOptionPane.INFORMATION_MESSAGE);
			 LOG.debug(exception.getMessage());
		}
		createMainPanel();
		this.reassignMeter = reassignMeter;
		this.downloadRequired = downloadRequired;
		this.addComponentListener(this);
		this.setResizable(false);		
		if(LicenseAgreementBuilder.macOS)
			this.setSize(500, 170);
		else
			this.setSize(475, 170);

		this.setLocationRelativeTo(mainFrame);
		dialogAssociateMeterController = DialogAssociateMeterController.getInstance();
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) 
			{
				performCancelOperation();
			}
		});

	}

	/**
	 * Function: showAllPressed
	 * Purpose : Perform operation when the show all button is pressed
	 */
	private void showAllPressed()
	{
		// Flips the state first, so every isOnStatus call below sees the new value.
		showAllButton.initiateStatus(!showAllButton.isOnStatus());

		// Turning on shows the separator, the label row and the whole bottom panel; turning off
		// hides only the separator and label row, leaving bottomPanel visible with just the table
		// hidden.
		if(showAllButton.isOnStatus()){
			seperator.setVisible(showAllButton.isOnStatus());
			buttonPnl.setVisible(showAllButton.isOnStatus());
			bottomPanel.setVisible(showAllButton.isOnStatus());
		}else{
			seperator.setVisible(showAllButton.isOnStatus());
			buttonPnl.setVisible(showAllButton.isOnStatus());
		}
		tablePanel.setVisible(showAllButton.isOnStatus());
		// Computed from the height before the resize further down: expanding from 170 gives
		// 170-220 = -50, while collapsing from 350 gives 130.
		splitPane.setDividerLocation((int)getSize().getHeight()-220);
		if(showAllButton.isOnStatus()){
			if(LicenseAgreementBuilder.macOS)
				this.setSize(500, 350);
			else
				this.setSize(475, 350);
		}else{
			if(LicenseAgreementBuilder.macOS)
				this.setSize(500, 170);
			else
				this.setSize(475, 170);
		}
		// Re-lays out the content after the visibility and size changes.
		validate();
	}



	/**
	 * Builds the patient table model from the loaded patient data.
	 */

	public void prepareModel() throws ParseException, BayersException {

		// Builds a fresh model each time it is called, adding one row per loaded patient in list
		// order; a non-PatientInformationDataObject element would fail the cast with
		// ClassCastException.
		tableModel = new PatientTableModel();

		for (int i = 0; i < data.size(); i++) {
			PatientInformationDataObject demographicsData = (PatientInformationDataObject)data.get(i);
			tableModel.addRow(demographicsData);
		}
	}
	
	/**
	 * Method to create patient name table to show in dialog Associate Meter panel
	 * @return
	 */
	private ZebraTable patientTablePanel() {
		try {
			 // If the model cannot be built, the failure is only logged, and the table is still
			 // created from whatever tableModel holds.
			 prepareModel();
		} catch (ParseException exception) {
			LOG.debug(exception.getMessage(),exception);
		} catch (BayersException exception) {
			LOG.debug(exception.getMessage());
		}
		patientTable = new ZebraTable(tableModel);
		patientTable.addMouseListener(new PatientTableMouseListener());
		// The explicit sorter installed below replaces the auto-created one, so the table always
		// ends up with the sorter that has the date comparator.
		patientTable.setAutoCreateRowSorter(true);
		patientTable.setShowHorizontalLines(false);
		patientTable.setShowVerticalLines(false);
		patientTable.setIntercellSpacing(new Dimension(1, 1));
		patientTable.setIntercellSpacing(new Dimension(gapWidth, gapHeight));
		// The added height matches the vertical intercell gap of 4 pixels.
		patientTable.setRowHeight(patientTable.getRowHeight() + gapHeight);
		// Single selection keeps convertRowIndexToModel in the mouse listener pointing at exactly
		// one patient.
		patientTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		patientTable.getSelectionModel().addListSelectionListener(new PatientTableSelectionListener(patientTable));
		
		TableRowSorter<PatientTableModel> sorter = new TableRowSorter<PatientTableModel>(tableModel);
		
		// Column 2 is DOB_INDEX, whose cells are formatted date strings, so it sorts with
		// StringDateComparator instead of the default comparison.
		sorter.setComparator(2, new StringDateComparator());
		
		patientTable.setRowSorter(sorter);

		return patientTable;
	}

	/**
	 * This method creates the top panel with the search field and buttons.
	 */
	private JPanel buildTopPanel() {
		// Created before SearchPopup because the popup's constructor receives this button.
		btnAssociate = new ActionButton("Associate");
		btnAssociate.addKeyListener(new BtnKeyListener());
		LLabel lblContent = new LLabel();
		lblContent.setForeground(new Color(0x01, 0x32, 0x79));
		lblContent.setText("associateMeterMsg");
		lblContent.setBackground(java.awt.Color.white);
		searchTxt = new SearchPopup(this, 15,btnAssociate);
		searchTxt.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent evt) {
				char c = evt.getKeyChar();
				// Handles copy and paste when the Meta key is held down on the search field.
				if(evt.isMetaDown()){
					if(c=='c'||c=='C')
						searchTxt.copy();		

					if(c=='v'||c=='V')
						searchTxt.paste();	

				}
			}

			// Any key release in the search field disables ASSOCIATE, so typed text alone never
			// enables association; a table click enables it again.
			public void keyReleased(KeyEvent evt){
				btnAssociate.setEnabled(false);
			}
		});
		// Registers every loaded patient as a completion candidate, in list order.
		for (int i = 0; i < data.size(); i++) {
			PatientInformationDataObject demographicsData = (PatientInformationDataObject)data.get(i);
			searchTxt.addCompletion(demographicsData);
		}

		searchTxt.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt){
				super.keyTyped(evt);
				JTextField jtf = (JTextField)evt.getSource();          
				String txt = jtf.getText().trim();       
				if(txt.equals(""))
				{ 
					/* Disable ASSOCIATE once the search text is cleared */
					btnAssociate.setEnabled(false);
				}

			}
		});

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));

		JPanel showAllPanel = new JPanel(new GridLayout(2, 1));
		// The two strings are resource keys for the on and off labels; the button starts in the
		// off state.
		showAllButton = new ShowAllButton("showAllPeopleOn_LABEL","showAllPeopleOff_LABEL");
		showAllButton.addKeyListener(new BtnKeyListener());
		// Toggles on mouse press rather than on a completed click.
		showAllButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) 
			{
				showAllPressed();
			}
		});

		JPanel showPnlLft = new JPanel(new FlowLayout(FlowLayout.LEFT));
		showPnlLft.add(showAllButton);
		JPanel buttonPnlRyt = new JPanel(new FlowLayout(FlowLayout.RIGHT));	
		btnCancel = new ActionButton("Cancel");
		btnCancel.setBorder(new SubtleSquareBorder(true));

		// ASSOCIATE starts disabled until a patient is picked.
		btnAssociate.setEnabled(false);
		btnAssociate.setBorder(new SubtleSquareBorder(true));
		btnAssociate.addActionListener(this);
		btnCancel.addActionListener(this);
		btnCancel.addKeyListener(new BtnKeyListener());
		buttonPnlRyt.add(btnCancel);
		buttonPnlRyt.add(btnAssociate);
		showAllPanel.add(showPnlLft);
		showAllPanel.add(buttonPnlRyt);

		JPanel lblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT){
		});
		lblPanel.add(lblContent);

		// Fixed 5-pixel insets around the search field.
		JPanel comboFeild = new JPanel(new BorderLayout(){
			public Insets getInsets() {
				return new Insets(5,5,5,5);
			}
		});

		comboFeild.add(searchTxt);
		
		buttonPanel.add(lblPanel);
		buttonPanel.add(comboFeild);
		buttonPanel.add(showAllPanel);
		
		return buttonPanel;		
	}	

	/**
	 * This is the Action listener for the associate and cancel buttons of this class.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		// Only ActionButton sources are handled here, which means the ASSOCIATE and Cancel
		// buttons.
		if ((Component) e.getSource() instanceof ActionButton) 
		{
			if (e.getSource() == btnAssociate) 
			{
				// The dialog is disposed before the association runs, so the controller's work
				// happens with this dialog already gone.
				this.setVisible(false);
				this.dispose();
				// Relies on the search field holding a selected patient; getSelected's result is
				// cast and dereferenced without a check.
				String strPersonGuid = ((PatientInformationDataObject)searchTxt.getSelected()).getStrPersonGUID();
				
				
				 /* Another person was chosen: reset the selected date range from the global settings */
				 PeoplePanel peoplePanel = (PeoplePanel)ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
				 // The date range is reset only when the people panel exists, has a person, and
				 // that person differs from the one just chosen; reassociating the same person
				 // keeps the current range.
				 if(peoplePanel!=null&&peoplePanel.getPersonGUID()!=null&&!peoplePanel.getPersonGUID().equals(strPersonGuid)){
					 GlobalDataChangeMonitor.selectedDateRange = (GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()).getSelectedDateRange();
				 }
				 
				 
				dialogAssociateMeterController.associateMeter(strPersonGuid,downloadRequired);
				
				
			}
			else if (e.getSource() == btnCancel) 
			{
				// Cancel shows the parent again before disposing this dialog.
				this.setVisible(false);
				this.getParent().setVisible(true);
				this.dispose();
			}
		}
	}	

	
	
	private void performCancelAction() 
	{
		this.setVisible(false);

		// When the device status is FOUND and the parent is the not-recognized dialog, that dialog
		// is disposed and the device helper handles the meter as unknown; otherwise the parent is
		// shown again.
		if(GlobalDataChangeMonitor.getDeviceStatus().equals(DeviceStatus.FOUND) && this.getParent() instanceof DialogMeterNotRecognized){
			// close the parent dialog and let the device helper handle the unknown meter
			DeviceGuiHelper deviceGuiHelper= (DeviceGuiHelper)ReferenceGlobal.get(GlobalRefType.DVC_GUI_HELP);
			try {
				 ((DialogMeterNotRecognized)this.getParent()).dispose();
				 deviceGuiHelper.processWhenMeterNotExist();
			} catch (BayersException e) {
				LOG.debug("IOExcpt. in performCancelAction :"+e.getMessage());
			}
		}
		else
		{
			this.getParent().setVisible(true);
		}

	}

	/**
	 * Function: createMainPanel
	 * Purpose : Perform operation to create the Associate dialog
	 */
	private void createMainPanel() 
	{  

		getContentPane().setLayout(new BorderLayout());

		// A zero-size, non-expandable divider means the user cannot drag the split; only
		// showAllPressed moves it.
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
		splitPane.setDividerSize(0);
		splitPane.setDividerLocation((int)getSize().getHeight()-220);
		splitPane.setOneTouchExpandable(false);
		// buildTopPanel must run first because it creates showAllButton, which this method reads
		// further down.
		splitPane.setLeftComponent(buildTopPanel());
		buttonPnl = new JPanel(new FlowLayout(FlowLayout.LEFT){
			public Insets getInsets() {
				return new Insets(5,5,5,5);
			}
		});
		buttonPnl.add(new LLabel("AssociateShow"), BorderLayout.WEST);
		LButton okBut = new LButton("Close");
	
		okBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				if (e.getSource() == okBut) 
				{
					setVisible(false);
				}
			}
		});

		tablePanel = new JPanel(new BorderLayout());
		// Built after the top panel; the mouse and selection listeners it installs refer to
		// searchTxt and showAllButton, which now exist.
		JScrollPane scrollpane = new JScrollPane(patientTablePanel());
		tablePanel.add(scrollpane, BorderLayout.CENTER);	  
		okBut.setPreferredSize(showAllButton.getPreferredSize());

		bottomPanel = new JPanel();
		BoxLayout bL = new BoxLayout(bottomPanel,BoxLayout.Y_AXIS);
		bottomPanel.setLayout(bL);	  
		bottomPanel.setPreferredSize(this.getSize());

		seperator = new JSeparator();	  
		DottedLineSeparatorUI dLSepUI=new DottedLineSeparatorUI();
		seperator.setUI(dLSepUI);

		bottomPanel.add(seperator);
		bottomPanel.add(buttonPnl);
		bottomPanel.add(tablePanel);
		// Both the table and the bottom panel start hidden because the toggle starts off.
		tablePanel.setVisible(showAllButton.isOnStatus());
		splitPane.setRightComponent(bottomPanel);
		getContentPane().add(splitPane);
		bottomPanel.setVisible(showAllButton.isOnStatus());

	}   

	/**
	 * getValidatedText
	 * 
	 * @return the validatedtText
	 */
	public String getValidatedText() {
		return validatedtText;
	}

	/**
	 * getValidatedOption
	 * 
	 * @return validatedOption
	 */
	public int getValidatedOption() {
		return validatedOption;
	}

	public PatientInformationDataObject getPatientData() {
		return patientData;
	}

	public void setPatientData(PatientInformationDataObject patientData) {
		this.patientData = patientData;
	}

	
	public boolean isTempUserAssociate() {
		return tempUserAssociate;
	}

	public void setTempUserAssociate(boolean tempUserAssociate) {
		this.tempUserAssociate = tempUserAssociate;
	}
	/**
	 * ShowAllButton
	 * This is internal class acts as toogle button.
	 * Which may be either in
	 * 1. onStatus
	 * 2. offStatus
	 */
	private class ShowAllButton extends LButton
	{
		private boolean onStatus;
		public String onName;

		public String offName;

		public ShowAllButton(String on, String off) 
		{
			super();
			setOffName(off);
			setOnName(on);
			this.initiateStatus(false);
		}

		public void initiateStatus(boolean status)
		{
			this.onStatus = status;
			this.setText(this.onStatus?this.onName:this.offName);
		}

		public boolean isOnStatus()
		{
			return onStatus;
		}

		public String getOffName() 
		{
			return offName;
		}
		public void setOffName(String offName) 
		{
			this.offName = offName;
		}
		public String getOnName() 
		{
			return onName;
		}
		public void setOnName(String onName) 
		{
			this.onName = onName;
		}
	}

	/**
	 * Turns a table click into a selection in the search field.
	 */
	private class PatientTableMouseListener extends MouseAdapter 
	  {
	    public void mouseClicked(MouseEvent e) 
	    {
	      if (e.getClickCount() == 1) {

	        if (patientTable.getSelectedRow()!= -1) 
	        {
	        	// The view row is converted to a model row because sorting can reorder rows;
	        	// without this, a sorted table would pick the wrong patient.
	        	int row = patientTable.convertRowIndexToModel(patientTable.getSelectedRow());
				LOG.info("Selected person :" +tableModel.getFormatedValueAtRow(row));
				// Puts the same text in the field as the formatted row and records the patient
				// object as the selection that ASSOCIATE reads.
				searchTxt.setText(tableModel.getFormatedValueAtRow(row));
				searchTxt.setSelected(tableModel.getValueAtRow(row));
				searchTxt.hidePopup();
				btnAssociate.setEnabled(true);
	        }
	        else
	        {
	     	   e.consume();
	        }
	      }
	      else 
	      {
	    	  // Any click count other than one only closes the popup, without changing the
	    	  // selection.
	    	  searchTxt.hidePopup();
	      }
	    }
		public void mouseReleased(MouseEvent e) {
			searchTxt.hidePopup();
		}
	  }

	  /**
	   * Read-only model with three columns (ID, "Last, First" and localized birth date) backed by
	   * a list in insertion order.
	   */
	  class PatientTableModel extends AbstractTableModel {
		
	    public static final int ID_INDEX = 0;
	    public static final int NAME_INDEX = 1;
	    public static final int DOB_INDEX = 2;

	    protected ArrayList<PatientInformationDataObject> patientList = new ArrayList<PatientInformationDataObject>();

	    public PatientTableModel() {

	    }
	    
	    /* (non-Javadoc)
	     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	     */
	    public String getColumnName(int column) {
	      // Builds the headers from the GUI resource bundle on every call; a column outside 0 to 2
	      // throws ArrayIndexOutOfBoundsException.
	      String[] names = {BarracudaUtils.getGUIResourceBundles().getString("Id"), 
	    	  BarracudaUtils.getGUIResourceBundles().getString("Lastname")+", "+BarracudaUtils.getGUIResourceBundles().getString("Firstname"), 
	    	  BarracudaUtils.getGUIResourceBundles().getString("DDate")};
	      return names[column];
	    }

	    public boolean isCellEditable(int row, int column) {
	      return false;
	    }

	    /* (non-Javadoc)
	     * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	     */
	    public Object getValueAt(int row, int column) {
	      PatientInformationDataObject demographicsData = patientList.get(row);

	      switch (column) {

	        case ID_INDEX:
	          return demographicsData.getStrID_Number();

	        case NAME_INDEX:
	          return demographicsData.getStrLastName() + ", "
	        		  + demographicsData.getStrFirstName();

	        case DOB_INDEX:
	          return getDateLocal(demographicsData.getStrDateOfBirth());

	        default:
	          // Columns other than the three defined ones return a new placeholder object.
	          return new Object();
	      }
	    }
	    
	    /* Converts a database date (yyyy-MM-dd) to the localized medium format; empty on failure */
	    private String getDateLocal(String str){
	    	// A null input or a date that does not parse as yyyy-MM-dd yields the empty string;
	    	// the ParseException is swallowed.
	    	String strRet = "";
	    	DateFormat defaultDbDateFormat;
	    	// A new SimpleDateFormat is created on each call, so no formatter instance is shared
	    	// between calls.
	    	defaultDbDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    	if(str!=null){
	    		try {
					strRet = LDates.getMedDate().format(defaultDbDateFormat.parse(str));
				} catch (ParseException e) {
					
				}
	    	}
	    	return strRet;
	    }

	    /**
	     * Returns the display text of the patient at the given row.
	     * @param rowIndex
	     * @return
	     */
	    public String getFormatedValueAtRow(int rowIndex) {
	    	final StringBuilder formattedText = new StringBuilder();
	    	// Expects non-null ID and date-of-birth strings, since equals is called on them.
	    	PatientInformationDataObject demographicsData = patientList.get(rowIndex);
			//Id
			if (!demographicsData.getStrID_Number().equals(""))
				formattedText.append(demographicsData.getStrID_Number()).append(" ");
			//First name + last name
			formattedText.append(demographicsData.getStrFirstName()).append(" ");
			// For example, ID "A1", first "Ann", last "Lee" and birth date "1980-01-02" give "A1
			// Ann Lee " followed by the localized date; with an empty ID and birth date the result
			// is "Ann Lee" with no trailing space.
			if(!demographicsData.getStrDateOfBirth().equals(""))
				formattedText.append(demographicsData.getStrLastName()).append(" ");
			else
				formattedText.append(demographicsData.getStrLastName());
			//DOB
			formattedText.append(getDateLocal(demographicsData.getStrDateOfBirth()));
	    	return formattedText.toString();
	    }
	    
	    /**
	     * Returns the patient object at the given row.
	     * @param rowIndex
	     * @return
	     */
	    public Object getValueAtRow(int rowIndex) {
	    	// Returns the stored object itself, which the mouse listener sets as the search
	    	// field's selection.
	    	return patientList.get(rowIndex);
	    }


	    /* (non-Javadoc)
	     * @see javax.swing.table.TableModel#getRowCount()
	     */
	    public int getRowCount() {
	      return patientList.size();
	    }

	    /**
	     * This method adds a row to the table model and notifies the table.
	     * 
	     * @param row
	     */
	    
	    public void addRow(PatientInformationDataObject row) {
	      patientList.add(row);
	      // Notifies listeners about only the new last row; after the third add, size is 3, so
	      // rows 2 to 2 are reported.
	      fireTableRowsInserted(patientList.size() - 1, patientList.size() - 1);
	    }

	    /* (non-Javadoc)
	     * @see javax.swing.table.TableModel#getColumnCount()
	     */
	    public int getColumnCount() {
	      return 3;
	    }

	    
	  
	  }

	  /* Handles the Enter key on the dialog buttons */
	  private class BtnKeyListener extends KeyAdapter{

		  /**
		   * Enter on a focused button mirrors its click action: ASSOCIATE disposes and associates
		   * (without the date-range check made by actionPerformed), show-all toggles, and Cancel
		   * runs performCancelOperation.
		   */
		  public void keyPressed(KeyEvent keyEvent){
			  	if(keyEvent.getKeyCode()==KeyEvent.VK_ENTER){
					if (keyEvent.getSource()==btnAssociate) {
						DialogAssociateMeter.this.dispose();
						String strPersonGuid = ((PatientInformationDataObject)searchTxt.getSelected()).getStrPersonGUID();
						dialogAssociateMeterController.associateMeter(strPersonGuid,downloadRequired);
					}
					if(keyEvent.getSource()==showAllButton){
						showAllPressed();
					}
					if (keyEvent.getSource()==btnCancel) {	
						performCancelOperation();
					}
			  	}
		  }
	  }
	  
	  /**
	    * PatientTableSelectionListener 
	    */
	   private class PatientTableSelectionListener implements ListSelectionListener 
	   {
	       JTable table;
	       public PatientTableSelectionListener(final JTable table) 
	       {
	           this.table = table;
	       }
	      
	       /**
	        * With no row selected, the toggle is forced off and disabled, which changes only its
	        * state and label, not the visible panels; exactly one selected row re-enables it.
	        */
	       public void valueChanged(ListSelectionEvent e) 
	       { 
	    	   int[] rows = table.getSelectedRows();
	    	   if(rows.length == 0)
	    	   {
	    		   showAllButton.initiateStatus(false);
	    		   showAllButton.setEnabled(false);
	    		   return;
	    	   }
	    	   else if (rows.length == 1)
	    	   {
	    		   showAllButton.setEnabled(true);
	    	   }
	    	   else
	    	   {
	    		   showAllButton.setEnabled(false);
	    	   }
	    	   if(showAllButton.isOnStatus())
	        	{
	        	}
	       }
	   }
	
	public void componentHidden(ComponentEvent event) 
	{

	}
	
	public void componentMoved(ComponentEvent event) 
	{
		// Hiding and then showing the popup again redraws it at the dialog's new position after a
		// move.
		searchTxt.hidePopup();
		searchTxt.showPopup();

	}
	
	public void componentResized(ComponentEvent event) 
	{
	}
	
	public void componentShown(ComponentEvent event) 
	{
	}

	/**
	 * Function: changeTabState
	 * Purpose : Enable/Disable the tab and also marking the color of the Tab
	 * @param index : Tab number
	 * @param state : array of true index of the Tab for enable/disable for all
	 * tabs
	 * @return void
	 */

	public void changeTabState(int index, boolean[] enabledMap) 
	{
		// Forwards the tab-state change to each registered observer in registration order.
		for (int i = 0; i < observersList.size(); i++) 
		{
			observersList.elementAt(i).changeTabState(index,
					enabledMap);
		}
	}
	
	/**
	 * Function: displayCard
	 * Purpose : display the required card panel based on the panel name
	 * @param panelName : panelname to view 
	 * @return void
	 */
	public void displayCard(String panelName) 
	{
		// Asks each registered observer, in order, to show the named card.
		for (int i = 0; i < observersList.size(); i++) 
		{
			observersList.elementAt(i).showCard(panelName);
		}
	}
	
	public void register(Observer ob) {
		observersList.addElement(ob);

	}
	
	/**
	 * Used by window closing and by Enter on Cancel; checks the parent for null before showing it,
	 * then disposes this dialog.
	 */
	private void performCancelOperation() {
		this.setVisible(false);
		if (this.getParent()!=null) {
			this.getParent().setVisible(true);
		}
		this.dispose();
	}

	public void unRegister(Observer object) {		
	}

	
}
