/*
 * Lets the user pick either one .dex file or a folder holding .dex files in an import wizard step,
 * and can check .dex databases for a supported version and complete patient rows. Two radio
 * buttons decide which Browse button is live. Each Browse opens a chooser, stores the accepted
 * path in filePath and in the matching read-only text field, and sets the wizard model's selection
 * flags and Next/Finish state. Radio changes clear the other mode's path and tell registered
 * observers, through disablebutton, whether any path remains. The wizard model and parent frame
 * must be set before the user browses.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.util.FolderListPreview;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LFileChooser;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.wgf.util.WGFUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class BrowsePanel extends JPanel implements ActionListener,
		FilenameFilter, IGUIBarracudaConstants, ItemListener,
		IBarracudaConstants, WGFComponentStateObserver {

	private static final long serialVersionUID = 1L;
	/** Logging facility */
	private static final Logger LOG = Logger.getLogger(BrowsePanel.class);
	private JPanel jPanel1;
	private JLabel welcomeTitle;
	private final JPanel contentPanel;
	private final JPanel titlePanel;
	private ActionButton singleFileBrowseBttn;
	private ActionButton folderBrowseBttn;
	private JTextField singleFilePathField;
	private JTextField folderFilePathField;
	/**
	 * Path of the last accepted file or folder, shared by both modes; it starts empty, is cleared
	 * on every mode switch, and keeps its old value when a chooser is cancelled or a choice is
	 * rejected.
	 */
	private String filePath = "";
	File file;
	private WizardModel wizardModel;
	/**
	 * The .dex files found in the last approved folder; null when that folder could not be listed.
	 */
	private File[] dexFiles;
	/**
	 * Path of the last approved single file, set even when its name does not end in .dex.
	 */
	private String singleDexFile;
	private BarracudaFrame parentFrame;
	ButtonGroup group;
	private JPanel firstRow;
	private JPanel secondRow;
	private JPanel singleRadioButtonPanel;
	private JPanel folderRadioButtonPanel;
	private JRadioButton singleFileSelection;
	private JRadioButton multipleFileSelection;
	String[] files;
	String filepath;
	boolean isCorrupted;
	/**
	 * Observers told by disablebutton whether a path is present; BrowsePanelDescriptor registers
	 * itself here.
	 */
	private final Vector<WGFObserver> observersList = new Vector<WGFObserver>();

	public BrowsePanel() {
		// Builds the radio buttons and browse rows first; welcomeTitle, set there to a plain
		// label, is replaced below by a localized one for the title area.
		contentPanel = getContentPanel();
		titlePanel = new JPanel();
		this.setLayout(new BorderLayout());
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
		welcomeTitle = new LLabel();
		welcomeTitle.setText(BarracudaLocale.getInstance().getString(
				"ImportBrowseStep"));
		titlePanel.add(welcomeTitle);
		this.add(titlePanel, BorderLayout.NORTH);

		JPanel leftPanel = new JPanel();
		leftPanel.add(contentPanel, BorderLayout.NORTH);
		this.add(leftPanel, BorderLayout.WEST);
	}

	/**
	 * The single-file button starts selected, and both buttons share one group, so selecting one
	 * also fires a deselect event on the other; itemStateChanged acts only on the SELECTED event.
	 */
	private void initRadioButtons() {
		group = new ButtonGroup();
		singleFileSelection = new JRadioButton(BarracudaLocale.getInstance()
				.getString("ImportSingleFileRadioButton"), true);
		singleFileSelection.addItemListener(this);
		group.add(singleFileSelection);
		singleFileSelection.setBackground(Color.WHITE);
		multipleFileSelection = new JRadioButton(BarracudaLocale.getInstance()
				.getString("ImportFolderRadioButtonSelect"));
		group.add(multipleFileSelection);
		multipleFileSelection.addItemListener(this);
		multipleFileSelection.setBackground(Color.WHITE);
	}

	/**
	 * Both text fields are disabled, so a path only enters them through a Browse chooser; the
	 * folder Browse button starts disabled to match the preselected single-file mode. Rows stack
	 * as single radio, file row, folder radio, folder row.
	 */
	private JPanel getContentPanel() {
		initRadioButtons();
		JPanel contentPanel = new JPanel();
		welcomeTitle = new JLabel();
		jPanel1 = new JPanel();

		contentPanel.setLayout(new BorderLayout());
		jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));
		singleRadioButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		singleRadioButtonPanel.add(singleFileSelection);
		jPanel1.add(singleRadioButtonPanel);

		folderRadioButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		folderRadioButtonPanel.add(multipleFileSelection);

		firstRow = new JPanel(new FlowLayout(FlowLayout.LEADING));
		singleFilePathField = new JTextField(35);
		singleFilePathField.setEnabled(false);
		firstRow.add(singleFilePathField);

		singleFileBrowseBttn = new ActionButton(BarracudaLocale.getInstance()
				.getString("ImportBrowse"));
		// Both buttons show the same label, so the action command, not the text, tells them apart
		// in actionPerformed.
		singleFileBrowseBttn.setActionCommand(BarracudaLocale.getInstance()
				.getString("BrowseSingle"));
		singleFileBrowseBttn.addActionListener(this);
		firstRow.add(singleFileBrowseBttn);

		secondRow = new JPanel(new FlowLayout(FlowLayout.LEADING));
		folderFilePathField = new JTextField(35);
		folderFilePathField.setEnabled(false);
		secondRow.add(folderFilePathField);

		folderBrowseBttn = new ActionButton(BarracudaLocale.getInstance()
				.getString("ImportBrowse"));
		folderBrowseBttn.setActionCommand(BarracudaLocale.getInstance()
				.getString("ImportBrowse"));
		folderBrowseBttn.addActionListener(this);
		folderBrowseBttn.setEnabled(false);
		secondRow.add(folderBrowseBttn);

		jPanel1.add(firstRow);
		jPanel1.add(folderRadioButtonPanel);
		jPanel1.add(secondRow);

		contentPanel.add(jPanel1, BorderLayout.CENTER);
		return contentPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.equals(BarracudaLocale.getInstance()
				.getString("ImportBrowse"))) {
			String folderPath = getFolderChoosen();
			folderFilePathField.setText(folderPath);
		} else if (action.equals(BarracudaLocale.getInstance().getString(
				"BrowseSingle"))) {
			String filePath = getFileChoosen();
			singleFilePathField.setText(filePath);
		}
	}

	/**
	 * Only directories and .dex names are listed, but a typed name can still be approved, so the
	 * name is checked again after approval. A non-.dex choice shows error WGF01 and disables Next
	 * without touching filePath; a .dex choice stores its absolute path and enables Next. Any
	 * approved choice marks single-file mode in the model.
	 */
	private String getFileChoosen() {

		final LFileChooser chooser = new LFileChooser();
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setLocale(BarracudaLocale.getInstance().getLocale());
		chooser.setApproveButtonText(BarracudaLocale.getInstance().getString(
				"PeopleImport"));
		chooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory()
						|| f.getName().toLowerCase()
								.endsWith(".dex");
			}

			@Override
			public String getDescription() {
				return ".dex";
			}
		});

		int dialogConstant = chooser.showDialog(parentFrame,
				BarracudaLocale.getInstance().getString("PeopleImport"));
		switch (dialogConstant) {
		case JFileChooser.APPROVE_OPTION:
			File selectedFile = chooser.getSelectedFile();
			singleDexFile = selectedFile.getPath();
			if (!selectedFile.getName().toLowerCase()
					.endsWith(".dex")) {
				ErrorDetails errorDetails = new ErrorDetails();
				errorDetails.setErrorMessage(BarracudaLocale.getInstance()
						.getString("WGF01"));
				new ErrorDialog(errorDetails);
				LOG.error("GLUCOFACTS has encountered an error Corrupted data in .dex Files[Error Code:WGF01]");
				wizardModel.setNextFinishButtonEnabled(false);
			} else {
				filePath = selectedFile.getAbsolutePath();
				wizardModel.setNextFinishButtonEnabled(true);
			}
			wizardModel.setSingleFileSelected(true);
			break;
		}
		// Any result other than APPROVE_OPTION skips the switch and returns the current filePath
		// unchanged.
		return filePath;
	}

	@Override
	public boolean accept(File dir, String name) {

		if (name.toLowerCase().endsWith(".dex")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The accessory previews .dex files in the highlighted folder. After approval the folder is
	 * listed through accept: a folder holding a.dex and notes.txt yields one file, stores the
	 * folder path and enables Next, while a folder with no .dex shows an information dialog and
	 * disables Next.
	 */
	private String getFolderChoosen() {
		final LFileChooser chooser = new LFileChooser();
		chooser.setLocale(BarracudaLocale.getInstance().getLocale());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAccessory(new FolderListPreview(chooser, ".dex"));
		chooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory()
						|| f.getName().toLowerCase()
								.endsWith(".dex");
			}

			@Override
			public String getDescription() {
				return ".dex";
			}
		});

		int dialogConstant = chooser.showDialog(parentFrame,
				BarracudaLocale.getInstance().getString("PeopleImport"));
		switch (dialogConstant) {
		case JFileChooser.APPROVE_OPTION:
			File selectedFile = chooser.getSelectedFile();
			// listFiles returns null if the path is not a readable directory, which is treated
			// like a folder with no .dex files.
			dexFiles = selectedFile.listFiles(this);
			if (dexFiles == null || dexFiles.length == 0) {
				LOG.info(BarracudaLocale.getInstance().getString(
						"ImportBrowseError"));
				Object[] options = { BarracudaLocale.getStr("OK") };
				JOptionPane.showOptionDialog(this, BarracudaLocale
						.getInstance().getString("ImportBrowseError"),
						BarracudaLocale.getStr("instaneCheckMsgTitle"),
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.INFORMATION_MESSAGE, null, options, null);
				wizardModel.setNextFinishButtonEnabled(false);
			} else {
				filePath = selectedFile.getAbsolutePath();
				wizardModel.setNextFinishButtonEnabled(true);
			}
			// Set for any approved folder, including one with no .dex files.
			wizardModel.setFolderSelected(true);
			break;
		}
		return filePath;
	}

	/**
	 * Prefers the stored filePath and falls back to the single-file field text when filePath is
	 * blank.
	 */
	public String getFileNameText() {
		return (filePath != null & filePath.trim().length() > 0) ? filePath
				: singleFilePathField.getText();
	}

	/**
	 * True when either text field holds a non-blank path.
	 */
	public boolean isAnyPathSelected() {
		return (singleFilePathField.getText().trim().length() > 0 || folderFilePathField
				.getText().trim().length() > 0);
	}

	public void setWizardModel(WizardModel model) {
		wizardModel = model;
	}

	public void setParentFrame(BarracudaFrame frame) {
		parentFrame = frame;
	}

	@Override
	public void itemStateChanged(ItemEvent ie) {
		if (ie.getSource() == singleFileSelection) {
			if (ie.getStateChange() == ItemEvent.SELECTED) {
				wizardModel.setFolderSelected(false);
				wizardModel.setSingleFileSelected(true);
				singleFileBrowseBttn.setEnabled(true);
				folderBrowseBttn.setEnabled(false);
				folderFilePathField.setText("");
				filePath = "";
			}
		} else if (ie.getSource() == multipleFileSelection) {
			if (ie.getStateChange() == ItemEvent.SELECTED) {
				wizardModel.setSingleFileSelected(false);
				wizardModel.setFolderSelected(true);
				singleFileBrowseBttn.setEnabled(false);
				folderBrowseBttn.setEnabled(true);
				singleFilePathField.setText("");
				filePath = "";
			}
		}
		disablebutton(isAnyPathSelected());
	}

	/**
	 * Opens each file as a database connection and counts it in retVal[0] when isFileCorrupted
	 * returns false or in retVal[1] when it returns true; a null connection is not counted. An
	 * exception ends the loop and adds one to retVal[1]. The wait cursor shows during the scan and
	 * is reset on every exit.
	 */
	private int[] isAnyFileCorrupted(File[] dexFiles) {
		int[] retVal = new int[2];
		retVal[0] = 0;
		retVal[1] = 0;
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Connection con = null;
		try {
			for (int counter = 0; counter < dexFiles.length; counter++) {
				con = WGFUtil.getConnection(dexFiles[counter].getPath());
				if (con != null) {
					if (isFileCorrupted(con)) {
						LOG.info(dexFiles[counter].getPath()
								+ "  file of old(unsupported) version");
						retVal[1]++;
					} else {
						retVal[0]++;
					}
				}

			}
		} catch (BayersException e) {
			this.setCursor(Cursor.getDefaultCursor());
			retVal[1]++;
			LOG.debug(e.getMessage());
		}

		catch (Exception e) {
			this.setCursor(Cursor.getDefaultCursor());
			retVal[1]++;
			LOG.debug(e.getMessage());
		}

		this.setCursor(Cursor.getDefaultCursor());
		return retVal;

	}

	/**
	 * Returns true when no connection is made or any exception occurs, so an unreadable file
	 * counts as corrupted.
	 */
	private boolean isAnyFileInSingleFileCorrupted(String file) {
		Connection con = null;
		boolean corrupted;
		try {
			con = WGFUtil.getConnection(file);
			if (con != null) {
				corrupted = isFileCorrupted(con);
			} else {
				corrupted = true;
			}
		} catch (BayersException e) {
			corrupted = true;
			LOG.debug(e.getMessage());
		}

		catch (Exception e) {
			corrupted = true;
			LOG.debug(e.getMessage());
		}

		return corrupted;

	}

	/**
	 * The file counts as corrupted when PatientInfo has no rows, when any row has a blank
	 * PatientName or FirstName, or when the Version table's Major value is missing or fails
	 * validatePercent. Example: Major "4" and one row with both names set gives false; Major "2"
	 * with that row gives true. The passed connection is closed before returning.
	 */
	public boolean isFileCorrupted(Connection con) throws SQLException,
			BayersException {

		boolean result = false;
		String sql = null;
		Statement statement = null;
		ResultSet rs = null;
		int versionFlag = 0;
		Statement versionStatement = null;

		// This query runs outside the try below, so an SQLException here reaches the caller as it
		// is rather than as a BayersException.
		versionStatement = con.createStatement();
		ResultSet resultSet = versionStatement
				.executeQuery("SELECT * FROM Version");

		String majorVersion = null;

		if (resultSet.next()) {
			majorVersion = resultSet.getString("Major");
			if (majorVersion != null) {
				if (validatePercent(majorVersion)) {
					versionFlag = 1;
				} else {
					versionFlag = 0;
				}
			}
		}

		try

		{
			statement = con.createStatement();
			// An empty PatientInfo table marks the file as corrupted
			ResultSet patientInfoResultSet = statement
					.executeQuery("SELECT * FROM PatientInfo");
			// The first query only probes for emptiness; the rows are then read by running the
			// same query again on the same statement.
			if (!patientInfoResultSet.next()) {
				result = true;
			} else {
				sql = "SELECT * FROM PatientInfo";
				rs = statement.executeQuery(sql);
				while (rs.next()) {
					String patientInfo = rs.getString("PatientName");
					String initial = rs.getString("Initial");
					String firstNameVal = rs.getString("FirstName");
					// WGFUtil.firstName is shared static state; after the loop it holds the first
					// name of the last row with a non-null FirstName, joined with its Initial when
					// that is not blank.
					if (firstNameVal != null) {
						if (initial != null && !initial.trim().equals("")) {
							WGFUtil.firstName = firstNameVal.trim() + " "
									+ initial.trim();
						} else {
							WGFUtil.firstName = firstNameVal;
						}
					}

					// Once any row fails, result stays true; later rows cannot reset it.
					if (WGFUtil.isBlank(patientInfo)
							|| WGFUtil.isBlank(firstNameVal)
							|| versionFlag != 1) {
						result = true;
					}
				}
			}
		} catch (SQLException sqle) {
			// SQL failures inside the try are wrapped in a BayersException with code 25005 and the
			// message of bundle key 25002.
			LOG.debug(sqle.getCause() + CommonUtils.getStackTrace(sqle));
			throw new BayersException("25005",
					CommonUtils.getResourceBundle().getString("25002"),
					sqle.getMessage());
		} finally {
			if (con != null) {
				con.close();
			}
			if (statement != null) {
				statement.close();
			}
		}
		return result;
	}

	/**
	 * Parses the value as a decimal number; 3 and above pass. A blank value passes; null fails.
	 */
	public static boolean validatePercent(String version) {
		boolean isVersionMatch = false;
		if (version != null) {
			if (version.trim().equals("")) {
				isVersionMatch = true;
				return isVersionMatch;
			}
			try {
				int percent = Integer.parseInt(version, 10);
				if (percent >= 3) {
					isVersionMatch = true;
				}
			} catch (NumberFormatException ne) {
				isVersionMatch = false;
				LOG.debug(ne.getMessage());
				return isVersionMatch;
			}
		}
		return isVersionMatch;

	}

	@Override
	public void disablebutton(boolean status) {
		for (int i = 0; i < observersList.size(); i++) {
			observersList.get(i).disableButton(status);
		}
	}

	@Override
	public void register(WGFObserver obj) {
		observersList.addElement(obj);
	}

	@Override
	public void unRegister(WGFObserver obj) {

	}
}
