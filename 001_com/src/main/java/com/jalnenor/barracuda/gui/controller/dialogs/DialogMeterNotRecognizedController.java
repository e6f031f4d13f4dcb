/*
 * Handles the choices offered when a connected meter is not recognized: creating a new profile,
 * associating the meter with an existing person, or viewing and printing reports through a
 * temporary user. The class is an Observable: observers added through register receive the
 * displayCard and changeTabState calls that createProfilePanel uses to switch the people panel to
 * card "2" with only tab 1 active. The downloadReadings flag is set once the new-profile path is
 * prepared, so other code can tell that a download is pending for the new user. Shared UI objects
 * come from ReferenceGlobal, and the report card panel is created once and then stored back there.
 */
package com.jalnenor.barracuda.gui.controller.dialogs;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManager;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.components.StatusBarEvent;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ProfilePanelFactory;
import com.jalnenor.barracuda.gui.people.ReportCardFactory;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.gui.userscreen.DialogAssociateMeter;
import com.jalnenor.barracuda.gui.userscreen.DialogMeterNotRecognized;
import com.jalnenor.barracuda.gui.userscreen.TempProgressDialog;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.MeterList;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

/**
 *Initialize the data required for MeterNotRecognized dialog 
 */
public class DialogMeterNotRecognizedController implements
		ProfilePanelFactory, Observable, ReportCardFactory , IGUIBarracudaConstants {

	/**
	 * Exceptions caught in this class are logged only at debug level and are not rethrown.
	 */
	private static final Logger log = Logger
			.getLogger(DialogMeterNotRecognizedController.class);

	/**
	 * Lazily created shared instance, returned by getInstance.
	 */
	private static DialogMeterNotRecognizedController meterNotRecognizedController;
	
	/**
	 * To indicate to create New user and download data
	 */
	private boolean downloadReadings;
	
	/**
	 * Must be set through setDialogNotRecognized before associateToPersonAndDownloadReadings runs,
	 * which hides this dialog and passes it as the owner of the associate dialog.
	 */
	private DialogMeterNotRecognized dialogNotRecognized;
	
	/**
	 * Observers are notified in the order they registered; registering the same observer twice
	 * adds it twice, so it is notified twice.
	 */
	private final Vector<Observer> observersList = new Vector<Observer>(); 
	
	/**
	 * Holds the panel most recently fetched from or stored in ReferenceGlobal under REPORT_CARD.
	 */
	private ReportCardPanel reportCardPanel;
	
	/**
	 * Used as both the title and the tooltip of the reports tab.
	 */
	private static final String REPORTS = "Reports";

	private DialogMeterNotRecognizedController() {
	}

	public static DialogMeterNotRecognizedController getInstance() {
		if (meterNotRecognizedController == null) {
			meterNotRecognizedController = new DialogMeterNotRecognizedController();
		}

		return meterNotRecognizedController;
	}

	/**
	 * Creates a new profile and download data.
	 */
	public void createNewUserAndDownloadReadings(){
		// If createProfilePanel throws, the exception is logged and setDownloadReadings is
		// skipped, so the flag keeps its earlier value.
		try {
			Calendar oCal = Calendar.getInstance();
			// Fills the three placeholders of the "profiledate" pattern: slot 0 gets the current
			// date in medium format, and slots 1 and 2 get empty strings.
			Object arguments[] = new Object[3];
			arguments[0] = LDates.getMedDate().format(oCal.getTime());
			arguments[1] = "";
			arguments[2] = "";
			StatusBarEvent.notifyShowMessage(this, MessageFormat.format(
					BarracudaLocale.getStr("profiledate"), arguments));
			// Create a profile panel
			createProfilePanel("2", false);
			// Set only after the profile panel has been prepared.
			setDownloadReadings(true);
		} catch (BayersException e) {
			log.debug(e.getMessage());
		}
	}
	
	/**
	 * Associate the connected meter to an existing user and download data.
	 */
	public void associateToPersonAndDownloadReadings(){
		
		BarracudaFrame oMainFrame = ((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME));
		// The not-recognized dialog is hidden before the associate dialog opens, so only one of
		// them is visible at a time.
		dialogNotRecognized  = getDialogNotRecognized();
		dialogNotRecognized.setVisible(false);
		DialogAssociateMeter associateMeter = new DialogAssociateMeter(dialogNotRecognized, true, false);
		associateMeter.setVisible(true);
		// The main frame is registered as an observer of the associate dialog.
		associateMeter.register(oMainFrame);
	}
	
	/**
	 * View reports for Meter Not Recognized case
	 */
	public void viewReports(){
		//Create the temporary user
		PatientInformationDataObject o = ProfilePanelController.getInstance().createTemporaryUser();
		MeterInfoManager oMeterInfoManager = MeterInfoManagerImpl.getInstance();
		// Synchronization is checked for the fixed ID "tempId", which is the same ID later added
		// to MeterList.
		oMeterInfoManager.checkForSynchronization(false,"tempId");
		oMeterInfoManager.checkForAutomaticSynhcronization();
	    BarracudaFrame oMainFrame = ((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME));
		//The TempProgressDialog with a cancel option
	    TempProgressDialog oTempProgDia = new TempProgressDialog(oMainFrame, BarracudaLocale.getInstance().getString("meter_status_downloadAndViewReports"));
		oTempProgDia.setVisible(true);
		MeterOperations oMeterOperations = MeterOperationsController.getInstance();
		// Records the connected meter's device type and serial number under the temporary user's
		// ID.
		MeterList.addToList("tempId", oMeterInfoManager.getMeterInformation().getDeviceType(), oMeterInfoManager.getMeterInformation().getSerialNumber()) ;
		try {
			// Blocks for six seconds before the progress dialog's cancel state is read. An
			// interrupt is logged, and the download still proceeds.
			Thread.sleep(6000);
		} catch (InterruptedException e) {
			log.debug(e.getMessage());
		}
		
		//Check if the cancel is activated and pass the value to the download method
		oMeterOperations.downloadDataForTemporaryUser(o.getStrPersonGUID(), false, oTempProgDia.isCancelled());
	}
	
	/**
	 * Print reports for Meter Not Recognized case
	 */
	public void printReports(){
		//Create the temporary user
		PatientInformationDataObject o = ProfilePanelController.getInstance().createTemporaryUser();
		MeterInfoManager oMeterInfoManager = MeterInfoManagerImpl.getInstance();
		oMeterInfoManager.checkForSynchronization(false,"tempId");
		oMeterInfoManager.checkForAutomaticSynhcronization();
		BarracudaFrame oMainFrame = ((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME));
		//The TempProgressDialog with a cancel option
		TempProgressDialog oTempProgDia = new TempProgressDialog(oMainFrame, BarracudaLocale.getInstance().getString("meter_status_downloadAndPrintReports"));
		oTempProgDia.setVisible(true);
		MeterOperations oMeterOperations = MeterOperationsController.getInstance();
		MeterList.addToList("tempId", oMeterInfoManager.getMeterInformation().getDeviceType(), oMeterInfoManager.getMeterInformation().getSerialNumber()) ;
		try {
			Thread.sleep(6000);
		} catch (InterruptedException e) {
			log.debug(e.getMessage());
		}
		
		//Check if the cancel is activated and pass the value to the download method
		oMeterOperations.downloadDataForTemporaryUser(o.getStrPersonGUID(), true, oTempProgDia.isCancelled());
	}
	
	/**
	 * True only after createNewUserAndDownloadReadings has prepared the profile, or after a caller
	 * sets it.
	 */
	public boolean isDownloadReadings() {
		return downloadReadings;
	}

	public void setDownloadReadings(boolean downloadReadings) {
		this.downloadReadings = downloadReadings;
	}

	/**
	 * Create the profile panel within panel CardLayout
	 * 
	 * @see com.jalnenor.barracuda.gui.people.ProfilePanelFactory#createProfilePanel(java.lang.String,
	 *      boolean)
	 */
	@Override
	public void createProfilePanel(String strPatientUID, boolean bVisibility)
			throws BayersException {
		// Any exception here is logged and swallowed, so callers never actually receive the
		// declared BayersException.
		try {			
			PeoplePanel oPeoplePnl = (PeoplePanel) ReferenceGlobal
					.get(GlobalRefType.PEOPLE_PANEL);
			// The profile panel is refreshed and given an empty person GUID, so it is set up for a
			// person that does not exist yet.
			oPeoplePnl.refreshProfilePanel();
			oPeoplePnl.setPersonGUID("");
			// Four tabs are listed and only index 1 is active; tab 1 is also passed as the current
			// tab.
			boolean isActive[] = { false, true, false, false };
			displayCard("2");
			changeTabState(1, isActive);
			// Mouse input is disabled, the temporary-user description is hidden, global settings
			// are reset, and focus goes to the first-name field ready for input.
			oPeoplePnl.disableMouse();
			oPeoplePnl.setVisibleTempDescPanel(false);
			oPeoplePnl.getProfilePanel().resetIsGlobalSettings();
			oPeoplePnl.requestFocusForFirstName();
		} catch (Exception e) {
			log.debug(e.getMessage());
		}		
	}

	@Override
	public void register(Observer obs) {
		// Observers are added to the end of the list without a duplicate check.
		observersList.add(obs);
	}

	@Override
	public void unRegister(Observer arg1) {
		
	}
		
	/**
	 * Creates the report card panel to the people panel card layout.
	 */
	@Override
	public ReportCardPanel createReportCardPanel() throws BayersException {
			  
		PeoplePanel oPeoplePnl = (PeoplePanel) ReferenceGlobal
				.get(GlobalRefType.PEOPLE_PANEL);
		BarracudaFrame oMainFrame = ((BarracudaFrame) ReferenceGlobal
				.get(GlobalRefType.MAIN_FRAME));
		PatientInformationDataObject o = PeopleListController.getInstance().getPersonDataForSelectedPatient()
				.getInformation();
		
		// A report card panel already stored in ReferenceGlobal is reused. Only a newly created
		// one is stored, registered with the main frame and given the selected patient's profile
		// values.
		reportCardPanel = (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
		if (reportCardPanel == null) {
			
			reportCardPanel = new ReportCardPanel(oPeoplePnl);
			
			ReferenceGlobal.put(GlobalRefType.REPORT_CARD, reportCardPanel);
			reportCardPanel.register(oMainFrame);
			oMainFrame.setProfileValues(o);
		} 
		// A trend UI update is requested on every call, whether the panel is new or reused.
		reportCardPanel.setTrendUIUpdateReq(true);
		
		JTabbedPane tabReportsMain = oPeoplePnl.getTabMain();
		// Tab 0 is removed and the report card is inserted at index 0, so the reports tab replaces
		// the first tab and the tab order stays the same. JTabbedPane throws
		// IndexOutOfBoundsException if there is no tab at index 0.
		tabReportsMain.removeTabAt(0);
		
		// The icon path comes from the "tab_reports_on" bundle key and is resolved relative to the
		// ImagesRoot class.
		URL urlTabRxFilled = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
		"tab_reports_on"));
		tabReportsMain.insertTab(REPORTS, new ImageIcon(urlTabRxFilled), reportCardPanel, REPORTS, 0);
		
		return reportCardPanel;
	}

	/**
	 * @return the dialogNotRecognized
	 */
	public DialogMeterNotRecognized getDialogNotRecognized() {
		return dialogNotRecognized;
	}

	/**
	 * @param dialogNotRecognized the dialogNotRecognized to set
	 */
	public void setDialogNotRecognized(
			DialogMeterNotRecognized dialogNotRecognized) {
		this.dialogNotRecognized = dialogNotRecognized;
	}
	
	@Override
	public void changeTabState(int nTabCurrent,boolean isActive[]) {
		// Each observer is notified by index over the Vector, in registration order.
		for (int nCount = 0; (nCount < observersList.size()); nCount++) {
			Observer currObserver = observersList.elementAt(nCount);
			currObserver.changeTabState(nTabCurrent, isActive);
		}
	}

	@Override
	public void displayCard(String cardId) {
		// Each registered observer is asked to show the same card ID.
		for (int nCount = 0; (nCount < observersList.size()); nCount++) {
			Observer currObserver = observersList.elementAt(nCount);
			currObserver.showCard(cardId);
		}
	}
}
