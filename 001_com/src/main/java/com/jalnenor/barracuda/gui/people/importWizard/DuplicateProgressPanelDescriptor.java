package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.wgf.util.WGFUtil;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
*This Class is an descriptor class for DuplicateProgressPanel.
*It establishes connection with Glucopak file ,checks if file is in used and 
* and if it is then it pops up an error
*if not used then injects into new database
	@see DuplicateProgressPanel
*
*/
public class DuplicateProgressPanelDescriptor extends
		WizardPanelDescriptor implements IGUIBarracudaConstants {

	/**
	 * constant identifier for this panel.
	 */

	public static final String IDENTIFIER = "DUPLICATE_PROGRESS_PANEL";

	/**
	 * WGFComplications.
	 */
	public static final String WGFCOMPLICATIONS = "WGFComplications";
	/**
	 * WGFEducation Table.
	 */
	public static final String WGFEDUCATION = "WGFEducation";
	/**
	 * WGFExamination table.
	 */
	public static final String WGFEXAMINATION = "WGFExamination";
	/**
	 * WGFMeasurement.
	 */
	public static final String WGFMEASUREMENT = "WGFMeasurement";
	/**
	 * WGFMedication table.
	 */
	public static final String WGFMEDICATION = "WGFMedication";
	/**
	 * WGFNotes table.
	 */
	public static final String WGFNOTES = "WGFNotes";
	/**
	 * WGFPastPregnancies table.
	 */
	public static final String WGFPASTPREGANCIES = "WGFPastPregnancies";
	/**
	 * WGFPatient Table.
	 */
	public static final String WGFPATIENTINFO = "WGFPatient_Info";
	/**
	 * WGFPrescription table.
	 */
	public static final String WGFPRESCRIPTION = "WGFPrescription";
	/**
	 * WGFRecommendations table.
	 */
	public static final String WGFRECOMENDATIONS = "WGFRecommendations";
	/**
	 * WGFResultData table.
	 */
	public static final String WGFRESULTDATA = "WGFResultData";
	/**
	 * WGFRiskFactors table.
	 */
	public static final String WGFRISKFACTORS = "WGFRiskFactors";
	/**
	 * WGFVersion table.
	 */
	public static final String WGFVERSION = "WGFVersion";
	/**
	 * WGFWtGainPreg table.
	 */
	public static final String WGFWTGAINPREGNANCIES = "WGFWtGainPreg";

	private static final Logger LOG = Logger
			.getLogger(DuplicateProgressPanelDescriptor.class);
	/**
	 * Tables imported for each duplicate record, in this order; insertOperation walks the whole
	 * array once per file.
	 */
	private static final String[] table = { WGFCOMPLICATIONS, WGFEDUCATION,
			WGFEXAMINATION, WGFMEASUREMENT, WGFMEDICATION, WGFNOTES,
			WGFPASTPREGANCIES, WGFPATIENTINFO, WGFPRESCRIPTION,
			WGFRECOMENDATIONS, WGFRESULTDATA, WGFRISKFACTORS, WGFVERSION,
			WGFWTGAINPREGNANCIES };

	private final DuplicateProgressPanel duplicateProgressPanel;
	/**
	 * At most one of the two workers is created per display, chosen by whether a single file or a
	 * folder was selected.
	 */
	private FetchDuplicatesSingle singleSwingWorker;
	private FetchDuplicates folderSwingWorker;

	private List<DuplicateRecord> duplicateList;
	private DuplicateRecord dup;
	private int fileCountImported;
	/**
	 * Set by each import, so after a folder run it holds only the last generated value; the cancel
	 * path deletes by this value.
	 */
	private String personGUID = "";
	/**
	 * Set by update() and read by done() to choose between commit and rollback; once set it is
	 * never reset here.
	 */
	private boolean isOperationCancelled;

	@Override
	public void aboutToHidePanel() {
		getWizard().setCancelButtonEnabled(true);
	}
	/**
	 * constructor.
	 */
	public DuplicateProgressPanelDescriptor() {

		this.duplicateProgressPanel = new DuplicateProgressPanel();
		this.setPanelDescriptorIdentifier(IDENTIFIER);
		this.setPanelComponent(this.duplicateProgressPanel);
	}

	@Override
	public Object getBackPanelDescriptor() {
		return "CONFLICT_PANEL";
	}

	@Override
	public Object getNextPanelDescriptor() {
		return "SUMMARY_PANEL";
	}
	/*
	 * create unique value for peoplelist by calculating Current Time
	 * milliseconds
	 */
	private static String getpersonGUID() {

		// Two imports started in the same millisecond would get the same value.
		return String.valueOf(System.currentTimeMillis());

	}

	@Override
	public void displayingPanel() {
		if (getWizardModel().isSingleFileSelected()) {
			this.singleSwingWorker = new FetchDuplicatesSingle();
			this.singleSwingWorker.execute();
		} else if (getWizardModel().isFolderSelected()) {
			this.folderSwingWorker = new FetchDuplicates();
			this.folderSwingWorker.execute();
		}

		// Next stays disabled until a worker's done() re-enables it through the model.
		getWizard().setNextFinishButtonEnabled(false);

	}

	/**
	 * Updates the progress indicator with the percentage of tasks complete.
	 * 
	 * @param percentComplete
	 *            The percentage of tasks complete.
	 */
	public void updateProgress(final int percentComplete) {

		// Called from worker threads as well, so off the event thread the panel update is queued
		// rather than run directly.
		if (EventQueue.isDispatchThread()) {
			this.duplicateProgressPanel.setProgressValue(percentComplete);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					duplicateProgressPanel.setProgressValue(percentComplete);
				}
			});
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// Flag is set before cancelling so that done(), which runs after cancel, takes the
		// rollback branch.
		this.isOperationCancelled = true;
		if(singleSwingWorker!=null)
			this.singleSwingWorker.cancel(true);
		if(folderSwingWorker!=null)
			this.folderSwingWorker.cancel(true);

	}

	private String getLockedErrorMessage(String fileName) {
		String errorMessage;

		errorMessage = MessageFormat.format(BarracudaLocale
				.getStr("fileAlreadyInUse"), fileName);

		return errorMessage;
	}

	/**
	 * Takes back what a file whose import failed has written, to the SAVEPOINT set before it, and
	 * records the file as failed (WGF02). The workers count it with the locked files, so the
	 * summary shows it as discarded.
	 */
	private void discardFailedFile(String fileName) {
		try {
			DBConnectionManagerImpl.getInstance().openDatabaseConnection()
					.createStatement().execute("ROLLBACK TO dexFile");
		} catch (SQLException e) {
			LOG.error("Rolling back the failed WGF file throws Error", e);
		} catch (BayersException e) {
			LOG.error("Rolling back the failed WGF file throws Error", e);
		}
		getWizard().getModel().addToFileSummary(fileName, "WGF02");
	}

	/*
	 * It retrieve list of duplicates with status set to true and import those
	 * files
	 */
	class FetchDuplicates extends SwingWorker<Void, Void> {
		private int progressCount;

		@Override
		protected synchronized Void doInBackground() throws Exception {
			try {
				DBConnectionManagerImpl.getInstance().setAutoCommitState(false);
			} catch (BayersException e3) {
				LOG.debug(e3.getMessage());
			}
			duplicateProgressPanel.setCursor(Cursor
					.getPredefinedCursor(Cursor.WAIT_CURSOR));
			duplicateList = getWizard().getModel().getSelectedDuplicateList();
			// Logic for counting and incrementing a count of duplicate
			// Customer/file in a folder
			int count = 0;
			// Assumes the selected list is non-empty; an empty list throws here. The first entry
			// only gets its existing count wrapped in brackets.
			if (duplicateList.get(0).getCount() != null
					&& !duplicateList.get(0).getCount().equals(""))
				duplicateList.get(0).setCount(
						" [" + duplicateList.get(0).getCount() + "]");

			int lockedFileError = 0;
			// For each later entry, adds one per earlier entry with an equal non-null name. For
			// example, with three entries named "A", each holding count "0", the second becomes "
			// [1]" and the third " [2]".
			for (int i = 1; i < duplicateList.size(); i++) {
				// The count must be plain digits; an entry whose count was already bracketed, or
				// is null, throws NumberFormatException.
				count = Integer.parseInt(duplicateList.get(i).getCount());
				for (int j = 0; j < i; j++) {

					if (duplicateList.get(i).getName() != null
							&& duplicateList.get(j).getName() != null)
						if (duplicateList.get(i).getName().equals(
								duplicateList.get(j).getName())) {

							count = count + 1;
						}
				}

				if (count != 0)
					duplicateList.get(i).setCount(
							" [" + String.valueOf(count) + "]");
			}// end of counting of duplicated data one Customer Record

			Connection connection = null;

			for (int i = 0; i < duplicateList.size(); i++) {
				dup = duplicateList.get(i);
				// The lock file sits next to the data file, same name with ".dex" swapped for
				// ".ldb"; the name is lowercased first, so only a lowercase ".dex" suffix is
				// replaced.
				File file = new File(getWizard().getModel().getFileNameText()
						+ "\\"
						+ dup.getFileName().toLowerCase().replace(".dex",
								".ldb"));
				if (file.exists()) {

					ErrorDetails errorDetails = new ErrorDetails();
					errorDetails.setErrorMessage(getLockedErrorMessage(dup
							.getFileName()));

					new ErrorDialog(errorDetails);
					lockedFileError++;
					getWizard().getModel()
							.addToFileSummary(dup.getFileName(), "WGF04");
					// Locked files are counted and recorded with code "WGF04" and never opened.
					continue;
				}
				if (!this.isCancelled()) {

					progressCount++;
					// Progress text uses the full duplicate list size, while the loop runs over
					// the selected list.
					updateProgressBar(this.progressCount, getWizard().getModel()
							.getDuplicateList().size());
					if (dup != null) {
						try {
							// A failed file is rolled back to here; the files before it stay for done().
							DBConnectionManagerImpl.getInstance().openDatabaseConnection()
									.createStatement().execute("SAVEPOINT dexFile");
							connection = WGFUtil.getConnection(getWizard()
									.getModel().getFileNameText()
									+ "\\" + dup.getFileName());
							if (dup.importAsDuplicate) {
								personGUID = getpersonGUID();
								if (!isCancelled()) {
									insertOperation(connection, personGUID);
									getWizard().getModel().addToFileSummary(
											dup.getFileName(), "success");

								}
								// Counted once per file on top of the once-per-table counts added
								// in insertOperation.
								fileCountImported++;

							}
						} catch (SQLException e) {
							LOG.debug(e.getCause()
									+ CommonUtils.getStackTrace(e));
							discardFailedFile(dup.getFileName());
							lockedFileError++;
						} catch (BayersException e1) {

							LOG.debug(e1.getMessage());
							discardFailedFile(dup.getFileName());
							lockedFileError++;
						} finally {
							try {
								WGFUtil.closeConnection(connection);
							} catch (BayersException e) {
								LOG
										.error("Closing WGF File connection throws Error");
							}
						}// End of finally Block(if any errors in referenced
							// classes aren't caught,
						// make sure connection is closed)
						updateProgress(((i + 1) * 100) / duplicateList.size());
					}
				}
			}
			getWizard().getModel().setTotalDuplicateLockedFiles(lockedFileError);
			return null;
		}

		/*
		 * function for importing data into new database
		 */
		private void insertOperation(final Connection connection,
				final String personGuid) throws SQLException, BayersException {
			// Cancelling between tables skips the remaining imports, but the counter still
			// increases for each table.
			for (int j = 0; j < table.length; j++) {
				final WGFUtil wgf = WGFUtil.getInstanceOf(table[j]);
				if (!isCancelled()) {

					wgf.importWGFTable(connection, personGuid,
							WGFUtil.firstName, dup.count);

				}
				fileCountImported++;
			}

		}

		// Synchronized with doInBackground: a cancel runs done() at once, so it waits here for the
		// table being imported before it rolls back and restores auto-commit.
		@Override
		protected synchronized void done() {
			try {
				try {
					Thread.currentThread();
					// Short pause before finishing.
					Thread.sleep(60);
				} catch (InterruptedException e) {
					LOG.debug(e.getMessage());
				}

				if (!isOperationCancelled) {
					getWizard().setCancelButtonEnabled(false);
					// Commit happens only here; auto-commit was switched off at the start of
					// doInBackground, so the tables of every file that did not fail are committed
					// together.
					DBConnectionManagerImpl.getInstance().commitTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(
							true);
					updateProgress(100);
					getWizard().getModel().setNextFinishButtonEnabled(true);
					duplicateProgressPanel.setCursor(Cursor
							.getDefaultCursor());
					
					getWizard().getModel().refreshPeopleList();
				} else {

					DBConnectionManagerImpl.getInstance()
							.rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(
							true);
					// After rollback, removes the person created under the last generated GUID.
					ProfilePanelController.getInstance()
							.deletePatientAndAllSettingsInfo("delete",
									personGUID);

					getWizard().getModel().refreshPeopleList();

				}
			} catch (BayersException e) {
				LOG.debug(e.getMessage());
			}

		}

		/**
		 * Updates the progress bar with the appropriate message text.
		 * 
		 * @param progress
		 *            Current progress value
		 * @param total
		 *            Finish progress value
		 */
		private void updateProgressBar(final int progress, final int total) {
			final Object[] messageArguments = { progress, total };
			final String progressMessageFormat = BarracudaLocale
					.getStr("GluProgBar");
			final String progressText = MessageFormat.format(
					progressMessageFormat, messageArguments);

			duplicateProgressPanel.setProgressText(progressText);
		}

	}

	class FetchDuplicatesSingle extends SwingWorker<Void, Void> {

		@Override
		protected synchronized Void doInBackground() throws Exception {
			try {
				DBConnectionManagerImpl.getInstance().setAutoCommitState(false);
			} catch (BayersException e3) {
				LOG.debug(e3.getMessage());
			}
			duplicateProgressPanel.setCursor(Cursor
					.getPredefinedCursor(Cursor.WAIT_CURSOR));
			 // Local list shadows the field, so the folder worker's field is left untouched.
			 List<DuplicateRecord> duplicateList = getWizard().getModel().getSelectedDuplicateList();
			// Logic for counting and incrementing a count of duplicate
			// Customer/file in a folder
			int count = 0;
			if (duplicateList.get(0).getCount() != null
					&& !duplicateList.get(0).getCount().equals(""))
				duplicateList.get(0).setCount(
						" [" + duplicateList.get(0).getCount() + "]");

			for (int i = 1; i < duplicateList.size(); i++) {
				count = Integer.parseInt(duplicateList.get(i).getCount());
				for (int j = 0; j < i; j++) {

					if (duplicateList.get(i).getName() != null
							&& duplicateList.get(j).getName() != null)
						if (duplicateList.get(i).getName().equals(
								duplicateList.get(j).getName())) {

							count = count + 1;
						}
					// Unlike the folder worker, this check sits inside the inner loop, so the
					// count may be rewritten on each pass.
					if (count != 0)
						duplicateList.get(i).setCount(
								" [" + String.valueOf(count) + "]");
				}
			}// end of counting of duplicated data one Customer Record

			Connection connection = null;
			DuplicateRecord dup = duplicateList.get(0);
			// Path is the lowercased file name alone, with no folder prefix, unlike the folder
			// worker.
			File file = new File(dup.getFileName().toLowerCase().replace(
					".dex", ".ldb"));
			if (file.exists()) {
				getWizard().getModel().setTotalDuplicateLockedFiles(1);	
				ErrorDetails errorDetails = new ErrorDetails();
				errorDetails.setErrorMessage(getLockedErrorMessage(dup
						.getFileName()));

				new ErrorDialog(errorDetails);
				getWizard().getModel()
				.addToFileSummary(dup.getFileName(), "WGF04");
				return null;
			}

			if (!this.isCancelled()) {
				try {
					DBConnectionManagerImpl.getInstance().openDatabaseConnection()
							.createStatement().execute("SAVEPOINT dexFile");
					connection = WGFUtil
							.getConnection(getWizard().getModel().getFileNameText());
					if (dup.importAsDuplicate) {
						personGUID = getpersonGUID();
						// Progress text shows total over total, so it reads as complete at once.
						final Object[] messageArguments = { getWizard()
								.getModel().getDuplicateList().size(),
								getWizard().getModel().getDuplicateList()
										.size() };
						final String progressMessageFormat = BarracudaLocale
								.getStr("GluProgBar");
						final String progressText = MessageFormat.format(
								progressMessageFormat, messageArguments);
						duplicateProgressPanel.setProgressText(progressText);
						
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(false);
						if (!isCancelled()) {
							insertOperation(connection, personGUID,dup);
							getWizard().getModel().addToFileSummary(
									dup.getFileName(), "success");
						}
					}
				} catch (SQLException e) {
					LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
					discardFailedFile(dup.getFileName());
					getWizard().getModel().setTotalDuplicateLockedFiles(1);
				} catch (BayersException e1) {
					LOG.debug(e1.getMessage());
					discardFailedFile(dup.getFileName());
					getWizard().getModel().setTotalDuplicateLockedFiles(1);
				} finally {
					try {
						WGFUtil.closeConnection(connection);
					} catch (BayersException e) {
						LOG.error("Closing WGF File connection throws Error");
					}
				}
				// With n duplicates this reports 100/n percent, e.g. 25 for 4; done() never sets
				// 100.
				updateProgress(100 / getWizard().getModel().getDuplicateList().size());
			}

			return null;
		}

		/*
		 * function for importing data into new database
		 */
		private void insertOperation(final Connection connection,
				final String personGuid, DuplicateRecord dup) throws SQLException,
				BayersException {
			for (int j = 0; j < table.length; j++) {
				final WGFUtil wgf = WGFUtil.getInstanceOf(table[j]);
				if (!isCancelled()) {

					wgf.importWGFTable(connection, personGuid,
							WGFUtil.firstName, dup.count);

				}
				fileCountImported++;
			}

		}

		// Waits for doInBackground, as in the folder worker.
		@Override
		protected synchronized void done() {
			try {
				try {
					Thread.currentThread();
					Thread.sleep(60);
				} catch (InterruptedException e) {
					LOG.debug(e.getMessage());
				}

				// Commit on success, as in the folder worker, then restore auto-commit.
				if (!isOperationCancelled) {
					DBConnectionManagerImpl.getInstance().commitTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(
							true);
					getWizard().getModel().setNextFinishButtonEnabled(true);
					duplicateProgressPanel.setCursor(Cursor
							.getDefaultCursor());
					getWizard().getModel().refreshPeopleList();
				} else {

					DBConnectionManagerImpl.getInstance()
							.rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(
							true);
					ProfilePanelController.getInstance()
							.deletePatientAndAllSettingsInfo("delete",
									personGUID);

					getWizard().getModel().refreshPeopleList();

				}
			} catch (BayersException e) {
				LOG.debug(e.getMessage());
			}

		}

	}}
