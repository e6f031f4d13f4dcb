/*
 * Runs the import step of a wizard. When the panel is shown, a background SwingWorker checks
 * either one file or every .dex file in a folder. It skips files that have a matching .ldb lock
 * file and records a status for each file in fileSummary. For each remaining file it either
 * collects a DuplicateRecord or imports every table listed in `table` under a new person GUID. The
 * worker's done() then commits, hands the duplicate list to the wizard model and enables Next; if
 * update() has flagged a cancel, it rolls back instead and deletes the last inserted person.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.wgf.util.WGFUtil;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class ProgressBarPanelDescriptor extends WizardPanelDescriptor
		implements IGUIBarracudaConstants, IBarracudaConstants {


	/**
	 * Table names handed to WGFUtil.getInstanceOf during import, one per table copied for each
	 * imported person.
	 */
	public static final String WGFCOMPLICATIONS = "WGFComplications";
	public static final String WGFEDUCATION = "WGFEducation";
	public static final String WGFEXAMINATION = "WGFExamination";
	public static final String WGFMEASUREMENT = "WGFMeasurement";
	public static final String WGFMEDICATION = "WGFMedication";
	public static final String WGFNOTES = "WGFNotes";
	public static final String WGFPASTPREGANCIES = "WGFPastPregnancies";
	public static final String WGFPATIENTINFO = "WGFPatient_Info";
	public static final String WGFPRESCRIPTION = "WGFPrescription";
	public static final String WGFRECOMENDATIONS = "WGFRecommendations";
	public static final String WGFRESULTDATA = "WGFResultData";
	public static final String WGFRISKFACTORS = "WGFRiskFactors";
	public static final String WGFVERSION = "WGFVersion";
	public static final String WGFWTGAINPREGNANCIES = "WGFWtGainPreg";
	
	public static final String IDENTIFIER = "SERVER_CONNECT_PANEL";
	
	private static final Logger LOG = Logger
			.getLogger(ProgressBarPanel.class);
	/**
	 * Progress panel shared by both workers; they set its cursor, text and bar value.
	 */
	private final ProgressBarPanel panel3;
	/**
	 * Maps a file to its status: "success", "locked" or an error code. Branches differ on whether
	 * the key is a bare name or a full path. The map is handed to the model in aboutToHidePanel.
	 */
	private final HashMap<String, String> fileSummary = new HashMap<String, String>();
	private String filepath;
	private String[] files;
	/**
	 * Duplicates found by the latest worker. Each worker replaces it with a new list when it
	 * starts checking, and a non-empty list sends Next to the conflict panel.
	 */
	private ArrayList<DuplicateRecord> duplicateList;
	private int fileCountImported;
	/**
	 * Holds "" until an insert happens, and each insert overwrites it. done() therefore deletes on
	 * cancel only when some person was inserted, and then only the latest one.
	 */
	private String personGUID = "";
	/**
	 * Files not imported because they were locked, corrupted or failed with an exception;
	 * aboutToHidePanel subtracts this from files.length to get the imported count.
	 */
	private int discarded; 
	private FetchDuplicatesForSingleFile singleSwingWorker;
	private FetchDuplicates folderSwingWorker;
	private String count;
	/**
	 * Set only by update(); done() reads it to choose between commit and rollback.
	 */
	private boolean isOperationCancelled;
	/**
	 * Import order of the tables. insertOperation walks this array front to back, so a cancel
	 * between tables leaves the earlier ones written until done() rolls back.
	 */
	private static final String[] table = new String[] { WGFCOMPLICATIONS,
		WGFEDUCATION,
		WGFEXAMINATION,
		WGFMEASUREMENT,
		WGFMEDICATION,
		WGFNOTES,
		WGFPASTPREGANCIES,
		WGFPATIENTINFO,
		WGFPRESCRIPTION,
		WGFRECOMENDATIONS,
		WGFRESULTDATA,
		WGFRISKFACTORS,
		WGFVERSION,
		WGFWTGAINPREGNANCIES };
	
	public ProgressBarPanelDescriptor() {
		panel3 = new ProgressBarPanel();
		setPanelDescriptorIdentifier(IDENTIFIER);
		setPanelComponent(panel3);
		
	}

	/**
	 * Re-reads the path from the model and lists the files again before routing. A null or empty
	 * duplicateList both lead to "SUMMARY_PANEL"; one or more duplicates lead to "CONFLICT_PANEL".
	 */
	public Object getNextPanelDescriptor() {
		boolean fileStatus = false;
		filepath = getWizard().getModel().getFileNameText();
		// list the files to import
		files = getFiles(filepath);
		if (duplicateList != null && duplicateList.size() > 0) {
			fileStatus = true;
		}
		if (fileStatus) {
			return "CONFLICT_PANEL";
		}
		return "SUMMARY_PANEL";
	}

	public Object getBackPanelDescriptor() {
		return "CONNECTOR_CHOOSE_PANEL";
	}

	
	public void aboutToDisplayPanel() {
		// Next stays disabled until a worker's done() finishes without a cancel and enables it.
		getWizard().setNextFinishButtonEnabled(false);
		getWizard().getNextButton().requestFocusInWindow();
		getWizard().setStepNumber(
		BarracudaLocale.getInstance().getString("ProgressBarStep"));		
		getWizard().getModel().setNextFinishButtonText(BarracudaLocale.getInstance().getString("ProgressBarImport"));
	}

	@Override
	public void displayingPanel() {
		// Starts one worker, chosen by the model's mode. If neither a single file nor a folder is
		// selected, no worker runs and Next stays disabled.
		if (getWizardModel().isSingleFileSelected()) {
			singleSwingWorker = new FetchDuplicatesForSingleFile();
			singleSwingWorker.execute();
		} else if (getWizardModel().isFolderSelected()) {
			folderSwingWorker = new FetchDuplicates();
			folderSwingWorker.execute();
		}
	}

	@Override
	public void aboutToHidePanel() {
		// Skipped while files is null, so the model keeps its earlier counts. Example: 5 files
		// with 2 discarded gives a total of 5, 3 imported and 2 corrupted.
		if (files != null) {
			getWizard().getModel().setTotalFilesCount(files.length);
			getWizard().getModel().setTotalFilesImported(files.length - discarded);
			getWizard().getModel().setFilesCorrupted(discarded);
			getWizard().getModel().setFileSummary(fileSummary);
			getWizard().setCancelButtonEnabled(true);			
		}
	}

	/**
	 * Lists the .dex files of a folder, or the name of a single file
	 */
	private String[] getFiles(String inputpath) {
		// For a directory this returns names, not paths, of entries ending in ".dex" in any letter
		// case. File.list returns null if the directory cannot be read. For any other path it
		// returns a one-element array holding just the last name component.
		File f = new File(inputpath);
		String name = f.getName();
		FilenameFilter filter = null;
		if (f.isDirectory()) {
			return f.list(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if (name.toLowerCase().endsWith(".dex".toLowerCase())) {
						return true;
					}
					return false;
				}

			});
		}
		return new String[] { f.getName() };
	}

	/**
	 * Generates a person GUID from the current time.
	 */
	private static String getpersonGUID() {
		// Based on the current milliseconds, so two calls in the same millisecond give the same
		// value.
		return String.valueOf(System.currentTimeMillis());		
	}
	
	/**
	 * Observer callback used as the cancel signal. It sets the flag that done() checks and
	 * cancels, with interruption, whichever worker exists.
	 */
	public void update(Observable c, Object o) {
		isOperationCancelled = true;
		if ( singleSwingWorker != null ){
			singleSwingWorker.cancel(true);
		}
		if ( folderSwingWorker != null ){
			folderSwingWorker.cancel(true);
		}		
	}

	/**
	 * Fills the localized "file in use" message with the given file name.
	 */
	private String getLockedErrorMessage(String fileName) {
		return MessageFormat.format(
				BarracudaLocale.getStr("fileAlreadyInUse"), fileName);
	}

	/**
	 * Single-file worker. It returns duplicateList, which it replaces with a new list only when
	 * the file has no lock file.
	 */
	class FetchDuplicatesForSingleFile extends
		SwingWorker<List<DuplicateRecord>, DuplicateRecord> {

		@Override
		protected synchronized List<DuplicateRecord> doInBackground() throws Exception {		
			String lockFilePath="";			
			panel3
					.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// A lock path is built only when the name ends in lowercase ".dex": the whole path is
			// lowercased and ".dex" is replaced by ".ldb".
			if(getWizardModel().getFileNameText().endsWith(".dex"))
			{
				lockFilePath = getWizardModel()
					.getFileNameText().toLowerCase().replace(".dex", ".ldb");
			}
			
			Connection conn = null;
			File file2 = new File(lockFilePath);
			// An existing lock file means the dex file is treated as in use. It is counted as
			// discarded and marked "locked" under the name after the last backslash.
			if ( file2.exists() ){
				discarded++;
				ErrorDetails errorDetails = new ErrorDetails();
				String tmpStr = getWizardModel().getFileNameText();
				// Example: "C:\\data\\a.dex" gives "a.dex". A path with no backslash gives the
				// whole string, since lastIndexOf returns -1 and -1 + 1 is 0.
				String fileName = tmpStr.substring(
						tmpStr.lastIndexOf("\\") + 1, getWizardModel().getFileNameText()
								.length());
				fileSummary.put(fileName, "locked");
			}
			else {
				duplicateList = new ArrayList<DuplicateRecord>();
				if (!isCancelled()) {
						try {
						// The connection opened here is closed in the finally block on every path
						// out of this try.
						conn = WGFUtil.getConnection(getWizardModel()
							.getFileNameText());
						DuplicateRecord duplicateRecord = WGFUtil
							.checkForDuplicatePerson(conn, getWizardModel()
									.getFileNameText());
						// The duplicate check has three outcomes. A corrupted record counts as
						// discarded and stores its error type. A valid duplicate is queued for the
						// conflict panel and not imported. Null means no duplicate, so the person
						// is imported.
						if (duplicateRecord != null
								&& duplicateRecord.isCorrupted()) {
							discarded++;
							ErrorDetails errorDetails = new ErrorDetails();
							// Any error type other than "WGF03" is reported and stored as "WGF01".
							if ("WGF03".equals(duplicateRecord
									.getErrorType())) {
								errorDetails.setErrorMessage(BarracudaLocale
										.getInstance().getString("WGF03"));
								LOG
										.error("GLUCOFACTS has encountered an error "
												+ "Corrupted data in .dex Files[Error Code:WGF03]");
							} else {
								errorDetails.setErrorMessage(BarracudaLocale
										.getInstance().getString("WGF01"));
								LOG
										.error("GLUCOFACTS has encountered an error "
												+ "Corrupted data in .dex Files[Error Code:WGF01]");
							}
							
							// setting the state of the File
							if ("WGF03".equals(duplicateRecord
									.getErrorType())) {
								fileSummary.put(getWizardModel().getFileNameText(),
										"WGF03");
							} else {
								fileSummary.put(getWizardModel().getFileNameText(),
										"WGF01");
							}
							panel3
									.setProgressText(MessageFormat
											.format(BarracudaLocale
													.getStr("GluProgBar2"),
													files.length));
							panel3
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.WAIT_CURSOR));
						} else if (duplicateRecord != null) {
							panel3
									.setProgressText(MessageFormat
											.format(BarracudaLocale
													.getStr("GluProgBar2"),
													files.length));
							if (duplicateList.size() == 0) {
								duplicateRecord
										.setCount(duplicateRecord.getCount());
							}								
							duplicateList.add(duplicateRecord);
						} else {
							panel3
									.setProgressText(MessageFormat
											.format(BarracudaLocale
													.getStr("GluProgBar2"),
													files.length));
							// Auto-commit is turned off before inserting, so every table for this
							// person is committed or rolled back together in done().
							DBConnectionManagerImpl.getInstance().
								setAutoCommitState(false);
							// insert operation
							personGUID = getpersonGUID();
							// Checked again because a cancel can arrive during the duplicate
							// check; a cancelled run stores no status for the file.
							if (!isCancelled()) {
								insertOperation(conn, personGUID);
								fileSummary.put(getWizardModel().getFileNameText(),
										"success");
							}
						}
					} catch (SQLException sqlexcptn) {
						// A SQL failure rolls back whatever was inserted, then counts the file as
						// discarded and stores "WGF02" for it.
						try {
							DBConnectionManagerImpl.getInstance().rollbackTransaction();
						} catch (BayersException bayersException) {
							LOG.debug(bayersException.getMessage());
						}
						discarded++;
						fileSummary.put(getWizardModel().getFileNameText(),
								"WGF02");
						ErrorDetails errorDetails = new ErrorDetails();
						errorDetails
								.setErrorMessage(MessageFormat
										.format(BarracudaLocale
												.getStr("WGF02"),
												1));
						LOG.debug(sqlexcptn.getCause() + CommonUtils.getStackTrace(sqlexcptn));
				}  catch (BayersException invfrmat) {
						discarded++;
						fileSummary.put(getWizardModel().getFileNameText(),
								"WGF02");
						ErrorDetails errorDetails = new ErrorDetails();
						errorDetails
								.setErrorMessage(MessageFormat
										.format(BarracudaLocale
												.getStr("WGF02"),
												1));
						LOG.debug(invfrmat.getCause() + CommonUtils.getStackTrace(invfrmat));
				} finally{
					try {
						WGFUtil.closeConnection(conn);						
					} catch (BayersException bayersException) {
						LOG.error("Closing WGF File connection throws Error");
					}
				}
		}	
			}
			
			return duplicateList;
		}

		/**
		 * Imports each table in `table` order for the given person. After a cancel the loop still
		 * runs to the end but skips the remaining imports.
		 */
		private void insertOperation(Connection connection, String patientGUID)
				throws SQLException, BayersException {
			WGFUtil dexUtil;
			for (int i = 0; i < table.length; i++) {
				dexUtil = WGFUtil.getInstanceOf(table[i]);
				if (!isCancelled()) {
					dexUtil.importWGFTable(connection, patientGUID, WGFUtil.firstName, count);
				}
				
				fileCountImported++;
				
			}
		}

		@Override
		protected void process(List<DuplicateRecord> duplicateRecordList) {
			super.process(duplicateRecordList);
		}

		// Synchronized with doInBackground: a cancel runs done() at once, so it waits here for the
		// table being imported before it rolls back and restores auto-commit.
		@Override
		protected synchronized void done() {
			try {
				try {
					Thread.currentThread().sleep(60);
					// waiting 60ms for refreshing progress percentage.
				} catch (InterruptedException e) {
					LOG.debug(e.getMessage());
				}
				// Without a cancel: commit, restore auto-commit, store the result in the model,
				// enable Next and fill the bar to 100. After a cancel: roll back, restore
				// auto-commit, and delete the inserted person if personGUID is set.
				if (!isOperationCancelled) {
					getWizard().setCancelButtonEnabled(false);
					DBConnectionManagerImpl.getInstance().commitTransaction();
					DBConnectionManagerImpl.getInstance().
						setAutoCommitState(true);
					panel3
							.setCursor(Cursor
									.getDefaultCursor());
					try {
						// get() returns doInBackground's list. An exception thrown there surfaces
						// as ExecutionException and is only logged, leaving the model's duplicate
						// list unset.
						getWizard().getModel().setDuplicateList(get());
					} catch (InterruptedException intterrupt) {
						LOG.error(intterrupt.getMessage(), intterrupt);
					} catch (ExecutionException execErr) {
						LOG.error(execErr.getMessage(), execErr);
					}
					getWizard().setNextFinishButtonEnabled(true);
					getWizard().getModel().setNextFinishButtonText(
							BarracudaLocale.getInstance().getString(
									"ProgressBarContinue"));
					updateProgress(100);
					getWizard().getModel().refreshPeopleList();
				} else {
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().
						setAutoCommitState(true);
					// delete operation
					if (!isBlank(personGUID)) {
						// delete person who was inserted when cancel has been
						// clicked
						ProfilePanelController.getInstance().deletePatientAndAllSettingsInfo(
								"delete", personGUID);
						getWizard().getModel().refreshPeopleList();
					}
				}
			} catch (BayersException bayersException) {
				LOG.debug(bayersException.getMessage());
			}
		}

		/**
		 * Sets the bar directly when already on the event dispatch thread; otherwise it queues the
		 * update there with invokeLater.
		 */
		public void updateProgress(final int percentComplete) {
			if (EventQueue.isDispatchThread()) {
				panel3.setProgressValue(percentComplete);
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						panel3.setProgressValue(percentComplete);
					}
				});
			}
		}
	}

	/**
	 * Folder worker. It walks files in order and, for each unlocked file, records a corrupted
	 * status, collects a duplicate or imports the person. All imports share one transaction, which
	 * done() commits or rolls back.
	 */
	class FetchDuplicates extends
		SwingWorker<List<DuplicateRecord>, DuplicateRecord> {
		
		/**
		 * Files opened so far; locked and cancelled iterations are not counted.
		 */
		private int progressCount;	
		
		@Override
		public synchronized List<DuplicateRecord> doInBackground() {

			try {
				// Auto-commit is turned off once for the whole folder, so done() commits or rolls
				// back every file's inserts together.
				DBConnectionManagerImpl.getInstance().setAutoCommitState(false);
			} catch (BayersException bayersException) {
				LOG.debug(bayersException.getMessage());
			}
			// Static counter reset so the progress text counts failures from this run only.
			WGFUtil.corruptedNumber = 0;			
			panel3
					.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
			duplicateList = new ArrayList<DuplicateRecord>();
			Connection conn = null;

			for (int i = 0; i < files.length; i++) {

				// already fetched file paths and in it check for the lock file.
				String lockFilePath = filepath + "\\"
						+ files[i].toLowerCase().replace(".dex", ".ldb");
				// checking for the lock file
				File file = new File(lockFilePath);
				// The continue skips this file's progress bar update as well.
				if ( file.exists() ){
					discarded++;
					continue;
				}
				// After a cancel every remaining iteration does nothing, including the progress
				// bar update.
				if (!isCancelled()) {
					try {
						String wgfFilePath = filepath + "\\" + files[i];						
						progressCount++;	
						// fetches connection from the dex file
						conn = WGFUtil.getConnection(wgfFilePath);
						
						// checks for the duplicate record
						DuplicateRecord duplicateRecord = WGFUtil
								.checkForDuplicatePerson(conn, files[i]);						
						
								// Shows files opened minus failures. Example: the third file
								// opened after one failure passes 2 and files.length.
								updateProgressBar( progressCount , files.length);							
								
						
						if (duplicateRecord != null
								&& duplicateRecord.isCorrupted()) {
							discarded++;
							publish(duplicateRecord);
							// setting the state of the File
							if ("WGF03".equals(duplicateRecord
									.getErrorType())) {
								fileSummary.put(wgfFilePath, "WGF03");
							} else {
								fileSummary.put(wgfFilePath, "WGF01");
							}
							panel3
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.WAIT_CURSOR));
						} else if (duplicateRecord != null) {
							if (duplicateList.size() == 0) {
								duplicateRecord
										.setCount(duplicateRecord.getCount());
							}								
							duplicateList.add(duplicateRecord);
							// firing the property change for adding the number of
							// record checked
							publish(duplicateRecord);
							
						} else {
							// insert operation
							personGUID = getpersonGUID();
							if (!isCancelled()) {
								insertOperation(conn, personGUID);
								fileSummary.put(wgfFilePath, "success");
							}
							
							fileCountImported++;
							publish(duplicateRecord);
						}
					} catch (SQLException sqlexcptn) {
						LOG.debug(sqlexcptn.getCause() + CommonUtils.getStackTrace(sqlexcptn));
						discarded++;
						WGFUtil.corruptedNumber++;
						fileSummary.put(files[i], "WGF02");
						
						
				} catch (BayersException invfrmat) {
					LOG.debug(invfrmat.getCause() + CommonUtils.getStackTrace(invfrmat));
					discarded++;
					WGFUtil.corruptedNumber++;
						fileSummary.put(files[i], "WGF02");
				} finally {
						try {
							WGFUtil.closeConnection(conn);
						} catch (BayersException bayersException) {
							LOG
									.error("Closing WGF File connection throws Error");
						}
					}
			// updating the progress of the status bar
					updateProgress((i + 1) * 100 / files.length);
		}
				}
			
			return duplicateList;	
		}
		/**
		 * Same table-by-table import as the single-file worker, with the same cancel check before
		 * each table.
		 */
		private void insertOperation(Connection connection, String patientGUID)
				throws SQLException, BayersException {
			WGFUtil dexUtil;
			for (int i = 0; i < table.length; i++) {
				dexUtil = WGFUtil.getInstanceOf(table[i]);
				if (!isCancelled()) {
					dexUtil.importWGFTable(connection, patientGUID,WGFUtil.firstName,count);
				}
				
				fileCountImported++;
				
			}
		}
		

		// Waits for doInBackground, as in the single-file worker.
		protected synchronized void done() {

			try {
				try {
					Thread.currentThread().sleep(60);
					// waiting 60ms for refreshing progress percentage.
				} catch (InterruptedException e) {
					LOG.debug(e.getMessage());
				}
				// Same commit-or-rollback choice as the single-file worker, except that errors
				// from get() are logged at debug level.
				if (!isOperationCancelled) {
					getWizard().setCancelButtonEnabled(false);
					DBConnectionManagerImpl.getInstance().commitTransaction();
					DBConnectionManagerImpl.getInstance().
						setAutoCommitState(true);
					panel3
							.setCursor(Cursor
									.getDefaultCursor());
					try {
						getWizard().getModel().setDuplicateList(get());
					} catch (InterruptedException intterrupt) {
						LOG.debug(intterrupt.getMessage());
					} catch (ExecutionException execErr) {
						LOG.debug(execErr.getMessage());
					}
					getWizard().setNextFinishButtonEnabled(true);
					getWizard().getModel().setNextFinishButtonText(
							BarracudaLocale.getInstance().getString(
									"ProgressBarContinue"));
					updateProgress(100);
					getWizard().getModel().refreshPeopleList();
				} else {
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().
						setAutoCommitState(true);
					// delete operation
					if (!isBlank(personGUID)) {
						// delete person who was inserted when cancel has been
						// clicked
						ProfilePanelController.getInstance().deletePatientAndAllSettingsInfo(
						"delete", personGUID);
						getWizard().getModel().refreshPeopleList();
					}
				}
			} catch (BayersException bayersException) {
				LOG.debug(bayersException.getMessage());
			}
		}

		
		/**
		 * Updates the percent complete of the progress bar.
		 */
		public void updateProgress(final int percentComplete) {
			// Runs the update directly on the event dispatch thread and otherwise queues it with
			// invokeLater, as in the single-file worker.
			if (EventQueue.isDispatchThread()) {
				panel3.setProgressValue(percentComplete);
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						panel3.setProgressValue(percentComplete);
					}
				});
			}
		}

		
		/**
		 * The format arguments are files opened minus failures, then the total. Example: count 5,
		 * corruptedNumber 1 and total 8 pass 4 and 8.
		 */
		private void updateProgressBar( int count , int totalCount){
			panel3.setProgressText(MessageFormat
					.format(BarracudaLocale
							.getStr("GluProgBar"),
							count - WGFUtil.corruptedNumber,totalCount));
		}
	}	
	/**
	 * To check if the string is null/blank including all spaces
	 * 
	 * @param value string for the checking
	 * @return true if the string is null, empty or only whitespace
	 */
	private boolean isBlank(String value){
		// done() uses this only to skip the delete when no person was inserted.
		if (value == null) {
	        return true;
	    }
		int length = value.length();
		if (length == 0) {
			return true;
		}
		for (int position = 0; position < length; position++) {
			if (!Character.isWhitespace(value.charAt(position))) {
				return false;
			}
		}
		return true;
	}
}
