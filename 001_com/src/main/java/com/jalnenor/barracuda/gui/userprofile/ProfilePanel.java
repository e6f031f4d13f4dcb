package com.jalnenor.barracuda.gui.userprofile;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.DeviceDataConstants;
import com.jalnenor.barracuda.common.util.GBConstraints;
import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogAssociateMeterController;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogMeterNotRecognizedController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.PeopleList;
import com.jalnenor.barracuda.gui.people.importWizard.DuplicateRecord;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

/**
 * The Profile tab of the people panel: the form of one person's profile, used to create, edit,
 * save, revert and delete a person. The values go to the database through
 * ProfilePanelController.
 */
public class ProfilePanel extends JPanel implements ActionListener, DocumentListener, IGUIBarracudaConstants, Observable
{
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ProfilePanel.class);

	/** The gender and diabetes values as they are stored (the same values the import writes). */
	private static final String[] GENDER_VALUES = { "", MALE, FEMALE };
	private static final String[] DIABETES_VALUES = { "", "Type1", "Type2", "Type2 Non-Insulin", "Gestational Diabetes", "IGT", "Other" };

	private final BarracudaFrame parent;

	JTextField txtFirstName = new JTextField(20);
	JTextField txtLastName = new JTextField(20);
	private final JTextField txtIdNo = new JTextField(20);
	private final JTextField txtAddress1 = new JTextField(20);
	private final JTextField txtAddress2 = new JTextField(20);
	private final JTextField txtCity = new JTextField(20);
	private final JTextField txtState = new JTextField(20);
	private final JTextField txtZip = new JTextField(20);
	private final JTextField txtCountry = new JTextField(20);
	private final JTextField txtHomePhone = new JTextField(20);
	private final JTextField txtMobile = new JTextField(20);
	private final JTextField txtEmergencyContact = new JTextField(20);
	private final JTextField txtEmergencyPhone = new JTextField(20);
	private final JTextField txtPhysicianName = new JTextField(20);
	private final JTextField txtPhysicianPhone = new JTextField(20);
	private final JComboBox cmbGender = new JComboBox(GENDER_VALUES);
	private final JComboBox cmbDiabetes = new JComboBox(DIABETES_VALUES);
	/** Date of birth as day, month and year; index 0 of each is "nothing chosen". */
	private final JComboBox cmbDay = new JComboBox();
	private final JComboBox cmbMonth = new JComboBox();
	private final JComboBox cmbYear = new JComboBox();

	public ActionButton btnSave;
	public ActionButton btnCancel;

	/** The person shown (a PatientInformationDataObject); null while a new person is entered. */
	private UserInterfaceData profileInformation = null;
	/** The stored profile of the person shown, the state a revert returns to. */
	private PersonProfileDataObject personProfileDataObject = null;
	/**
	 * These are not shown in the form. They are taken from the loaded person and written back on
	 * save, and are 1 for a new person, as resetIsGlobalSettings sets them.
	 */
	private int isGlobalBG = 1;
	private int isGlobalTP = 1;
	/** Set while the form is filled by code, so that filling it does not count as a change. */
	private boolean isLoading = false;

	private final Vector<Observer> observersList = new Vector<Observer>();

	public ProfilePanel(BarracudaFrame parent)
	{
		super(new BorderLayout());
		this.parent = parent;
		ProfilePanelController.getInstance().setProfilePanel(this);
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		cmbDay.addItem(BarracudaLocale.getStr(SELECT));
		// The day box holds 1 to 31 after the SELECT entry, so a day's index equals its number.
		// setDateOfBirth and getDateOfBirth rely on this.
		for (int day = 1; day <= 31; day++)
		{
			cmbDay.addItem(String.valueOf(day));
		}
		cmbMonth.addItem(BarracudaLocale.getStr(SELECT));
		String[] months = new DateFormatSymbols(BarracudaLocale.getInstance().getLocale()).getShortMonths();
		// Month index 1 to 12 is Calendar's 0-based month plus one. Only 12 of the short month
		// names are taken.
		for (int month = 0; month < 12; month++)
		{
			cmbMonth.addItem(months[month]);
		}
		cmbYear.addItem(BarracudaLocale.getStr(SELECT));
		// Years run from the current one down to 1900, so their indexes shift each year. A chosen
		// year is set and read by its text, never by its index.
		for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1900; year--)
		{
			cmbYear.addItem(String.valueOf(year));
		}
		DefaultListCellRenderer keyRenderer = new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				// Stored values are resource keys, and "" (nothing chosen) is shown as the SELECT
				// text.
				String key = "".equals(value) ? SELECT : (String) value;
				return super.getListCellRendererComponent(list, BarracudaLocale.getStr(key), index, isSelected, cellHasFocus);
			}
		};
		cmbGender.setRenderer(keyRenderer);
		cmbDiabetes.setRenderer(keyRenderer);

		JPanel dobPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		dobPanel.add(cmbDay);
		dobPanel.add(cmbMonth);
		dobPanel.add(cmbYear);

		JPanel leftPanel = new JPanel(new GridBagLayout());
		addField(leftPanel, FIRST_NAME, txtFirstName);
		addField(leftPanel, LAST_NAME, txtLastName);
		addField(leftPanel, DOB, dobPanel);
		addField(leftPanel, GENDER, cmbGender);
		addField(leftPanel, DIABETES, cmbDiabetes);
		addField(leftPanel, IDNUM, txtIdNo);
		leftPanel.add(new LLabel(REQUIRED), new RemainderConstraints());

		JPanel rightPanel = new JPanel(new GridBagLayout());
		addField(rightPanel, ADDRESS, txtAddress1);
		addField(rightPanel, "", txtAddress2);
		addField(rightPanel, CITY, txtCity);
		addField(rightPanel, STATE, txtState);
		addField(rightPanel, ZIP, txtZip);
		addField(rightPanel, COUNTRY, txtCountry);
		addField(rightPanel, HOME_PHONE, txtHomePhone);
		addField(rightPanel, MOBILE_PHONE, txtMobile);
		addField(rightPanel, EMERGENCY, txtEmergencyContact);
		addField(rightPanel, PHONE, txtEmergencyPhone);
		addField(rightPanel, PHY_NAME, txtPhysicianName);
		addField(rightPanel, PHONE, txtPhysicianPhone);

		JPanel formPanel = new JPanel(new GridBagLayout());
		formPanel.add(leftPanel, new GBConstraints(1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 20)));
		formPanel.add(rightPanel, new GBConstraints(0, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0,
				new Insets(0, 0, 0, 0)));

		btnSave = new ActionButton("SaveButton");
		btnSave.addActionListener(this);
		btnCancel = new ActionButton("Revert");
		btnCancel.addActionListener(this);
		// Save and Revert stay off until the first edit.
		updateButtonstatus(false);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(btnCancel);
		buttonPanel.add(btnSave);

		add(formPanel, BorderLayout.NORTH);
		add(buttonPanel, BorderLayout.SOUTH);
		for (JComponent panel : new JComponent[] { formPanel, leftPanel, rightPanel, dobPanel, buttonPanel })
		{
			panel.setBackground(Color.WHITE);
		}
	}

	/**
	 * Adds a label and its field as one row; every edit of the field marks the profile as
	 * changed.
	 */
	private void addField(JPanel panel, String labelKey, JComponent field)
	{
		panel.add(new LLabel(labelKey), new LabelConstraints());
		panel.add(field, new RemainderConstraints());
		// Document listeners report every insert and removal. Combo boxes fire their action even
		// when code changes the selection, which is why filling the form sets isLoading.
		if (field instanceof JTextField)
		{
			((JTextField) field).getDocument().addDocumentListener(this);
		}
		else if (field instanceof JComboBox)
		{
			((JComboBox) field).addActionListener(this);
		}
		else
		{
			// the panel of the three date-of-birth boxes
			cmbDay.addActionListener(this);
			cmbMonth.addActionListener(this);
			cmbYear.addActionListener(this);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnSave)
		{
			saveChanges();
		}
		else if (e.getSource() == btnCancel)
		{
			callRevert();
			// callRevert refills the form and turns the buttons off. After that the unsaved marks
			// are cleared, "0" meaning that no screen has unsaved changes.
			GlobalDataChangeMonitor.setDataChanged(false);
			SetDataSave.ScreenProfile = "0";
		}
		else
		{
			dataChanged();
		}
	}

	public void insertUpdate(DocumentEvent e)
	{
		dataChanged();
	}

	public void removeUpdate(DocumentEvent e)
	{
		dataChanged();
	}

	public void changedUpdate(DocumentEvent e)
	{
		dataChanged();
	}

	/**
	 * An edit by the user marks the profile screen as the one with unsaved changes, which the
	 * unsaved-changes prompts of the frame and the people panel then offer to save or revert.
	 */
	private void dataChanged()
	{
		// setText and setSelectedIndex fire these listeners too. isLoading keeps such code-made
		// changes from marking the profile as changed.
		if (!isLoading)
		{
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.ScreenProfile = BarracudaFrame.PROFILE_SCREEN;
			updateButtonstatus(true);
		}
	}

	/**
	 * Fills the form with a person (a PatientInformationDataObject) and keeps it as the person
	 * shown.
	 */
	public void setValuesToTheForm(UserInterfaceData userInterfaceData)
	{
		PatientInformationDataObject info = (PatientInformationDataObject) userInterfaceData;
		isLoading = true;
		txtFirstName.setText(info.getStrFirstName());
		txtLastName.setText(info.getStrLastName());
		txtIdNo.setText(info.getStrID_Number());
		// The two address lines are stored joined by a line break.
		String[] address = info.getStrAddress().split("\n", 2);
		// The limit of 2 splits at the first line break only. Further breaks stay in the second
		// line, and an address with no break goes entirely into the first.
		txtAddress1.setText(address[0]);
		txtAddress2.setText(address.length > 1 ? address[1] : "");
		txtCity.setText(info.getStrCity());
		txtState.setText(info.getStrState());
		txtZip.setText(info.getStrZipCode());
		txtCountry.setText(info.getStrCountry());
		txtHomePhone.setText(info.getStrHomePhone());
		txtMobile.setText(info.getStrMobilePhone());
		txtEmergencyContact.setText(info.getStrEmergencyContact());
		txtEmergencyPhone.setText(info.getStrEmergencyPhone());
		txtPhysicianName.setText(info.getStrPhysicainsName());
		txtPhysicianPhone.setText(info.getStrPhysicainsPhone());
		// Index 0 comes first because selecting a value that is not in the list leaves the
		// selection as it was. An unknown or empty value then shows as nothing chosen instead of
		// the previous person's value.
		cmbGender.setSelectedIndex(0);
		cmbGender.setSelectedItem(info.getStrGender());
		cmbDiabetes.setSelectedIndex(0);
		cmbDiabetes.setSelectedItem(info.getStrDiabetes());
		setDateOfBirth(info.getStrDateOfBirth());
		isGlobalBG = info.getIsGlobalBG();
		isGlobalTP = info.getIsGlobalTP();
		isLoading = false;

		profileInformation = userInterfaceData;
		// The revert and rename baseline is read back from the form. It is therefore trimmed and
		// shaped like the values saveChanges compares it with.
		personProfileDataObject = getFormValues(info.getStrPersonGUID());
		DeviceDataConstants.NEW_PERSON = false;
		updateButtonstatus(false);
	}

	/**
	 * Fills the form with the person kept in the global settings (Apollo mode), if names are set
	 * there.
	 */
	public void setValuesToTheFormForApollo()
	{
		PatientInformationDataObject info = ProfilePanelController.getInstance().getApolloPatientInfoFromGlobalCache(
				GlobalPropertiesCacheManagerImpl.getInstance());
		if (info != null)
		{
			setValuesToTheForm(info);
		}
	}

	/**
	 * Shows the date of birth, stored as yyyy-MM-dd; an empty or unreadable date leaves the three
	 * boxes on "nothing chosen".
	 */
	private void setDateOfBirth(String dateOfBirth)
	{
		cmbDay.setSelectedIndex(0);
		cmbMonth.setSelectedIndex(0);
		cmbYear.setSelectedIndex(0);
		Date date = parseStoredDate(dateOfBirth);
		if (date != null)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The 7th of March gives day index 7 and month index Calendar's 2 plus 1, which is 3.
			// A year outside the list leaves the year box on nothing chosen, so the date reads as
			// incomplete.
			cmbDay.setSelectedIndex(calendar.get(Calendar.DAY_OF_MONTH));
			cmbMonth.setSelectedIndex(calendar.get(Calendar.MONTH) + 1);
			cmbYear.setSelectedItem(String.valueOf(calendar.get(Calendar.YEAR)));
		}
	}

	/**
	 * A stored date (yyyy-MM-dd), or null when it is missing or unreadable.
	 */
	private static Date parseStoredDate(String text)
	{
		try
		{
			// The formatter is lenient, so a 30 February reads as a day in March. Text after a
			// readable date is ignored, and the default time zone is used.
			return text == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(text);
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * The chosen date of birth as "dd MMM yyyy" in the application locale, "" when nothing is
	 * chosen, or null when it is incomplete or no real day (such as 31 Feb).
	 */
	private String getDateOfBirth()
	{
		if (cmbDay.getSelectedIndex() == 0 && cmbMonth.getSelectedIndex() == 0 && cmbYear.getSelectedIndex() == 0)
		{
			return "";
		}
		if (cmbDay.getSelectedIndex() == 0 || cmbMonth.getSelectedIndex() == 0 || cmbYear.getSelectedIndex() == 0)
		{
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		// Non-lenient, so a day that does not exist throws IllegalArgumentException at getTime,
		// which sits inside the try. 29 February passes only in a leap year.
		calendar.setLenient(false);
		// clear drops the current time of day and any other fields getInstance set, leaving only
		// the chosen date.
		calendar.clear();
		calendar.set(Integer.parseInt((String) cmbYear.getSelectedItem()), cmbMonth.getSelectedIndex() - 1,
				cmbDay.getSelectedIndex());
		try
		{
			return new SimpleDateFormat("dd MMM yyyy", BarracudaLocale.getInstance().getLocale()).format(calendar.getTime());
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/**
	 * The form's values as a profile of the person with the given id.
	 */
	private PersonProfileDataObject getFormValues(String personGuid)
	{
		PersonProfileDataObject profile = new PersonProfileDataObject();
		profile.setStrPersonGUId(personGuid);
		profile.setFirstName(txtFirstName.getText().trim());
		profile.setLastName(txtLastName.getText().trim());
		profile.setIdNo(txtIdNo.getText().trim());
		profile.setAddressField1(txtAddress1.getText().trim());
		profile.setAddressField2(txtAddress2.getText().trim());
		profile.setCity(txtCity.getText().trim());
		profile.setState(txtState.getText().trim());
		profile.setZip(txtZip.getText().trim());
		profile.setCountry(txtCountry.getText().trim());
		profile.setHomePhone(txtHomePhone.getText().trim());
		profile.setMobile(txtMobile.getText().trim());
		profile.setEmergencyContact(txtEmergencyContact.getText().trim());
		profile.setEmergencyContactPhone(txtEmergencyPhone.getText().trim());
		profile.setPhysicianName(txtPhysicianName.getText().trim());
		profile.setPhysicianContactPhone(txtPhysicianPhone.getText().trim());
		// The combo boxes hold the stored values ("" when nothing is chosen), not the text shown.
		profile.setGender((String) cmbGender.getSelectedItem());
		profile.setDiabetesType((String) cmbDiabetes.getSelectedItem());
		// May be "" or null. saveChanges validates before saving, but the baseline built on
		// loading is not validated.
		profile.setStrDateOfBirth(getDateOfBirth());
		profile.setStrIsGlobalBG(isGlobalBG);
		profile.setStrIsGlobalTP(isGlobalTP);
		return profile;
	}

	/**
	 * The resource key of the first required field that is missing or wrong (first name, last
	 * name, date of birth), or null when the form can be saved.
	 */
	private String validateForm()
	{
		// The order of the checks decides which message is shown: first name, last name,
		// incomplete or impossible date, then empty date.
		String dateOfBirth = getDateOfBirth();
		if (chkfirstnameEmpty())
		{
			return Required_FIRST_NAME;
		}
		if (txtLastName.getText().trim().length() == 0)
		{
			return REQ_LAST_NAME;
		}
		if (dateOfBirth == null)
		{
			return VALID_INPUTS;
		}
		if (dateOfBirth.length() == 0)
		{
			return INPUT_REQD;
		}
		return null;
	}

	/**
	 * Saves the form: a new person is inserted, a shown person updated. A missing required field
	 * stops the save (isValidateSuccess false on the controller). A new person, or a renamed one,
	 * whose name is already stored brings up the duplicate-person dialog, which saves with a
	 * number after the last name or goes back to editing (isDuplicateRecord true).
	 */
	public void saveChanges()
	{
		ProfilePanelController controller = ProfilePanelController.getInstance();
		// Both results are reset on every call, so an earlier save's result does not remain on the
		// controller.
		controller.setDuplicateRecord(false);
		String message = validateForm();
		controller.setValidateSuccess(message == null);
		if (message != null)
		{
			JOptionPane.showMessageDialog(parent, BarracudaLocale.getStr(message), BarracudaLocale.getStr("InvData"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		boolean newUser = isNewUser();
		// A new person's id is the current time in milliseconds, as text.
		PersonProfileDataObject profile = getFormValues(newUser ? String.valueOf(System.currentTimeMillis())
				: personProfileDataObject.getStrPersonGUId());
		controller.setPersonProfileDataObject(profile);

		// An edited person is checked only when the trimmed first or last name has changed.
		// personProfileDataObject is read only for a stored person.
		if (newUser || !profile.getFirstName().equals(personProfileDataObject.getFirstName())
				|| !profile.getLastName().equals(personProfileDataObject.getLastName()))
		{
			try
			{
				// The last argument is bound to "PersonGUID not like ?", so a person being edited
				// is not taken for a duplicate of itself.
				DuplicateRecord duplicateRecord = DuplicatePerson.checkForDuplicatePerson(
						newUser ? null : personProfileDataObject.getLastName(), profile.getFirstName(), profile.getLastName(),
						profile.getStrPersonGUId());
				if (duplicateRecord != null)
				{
					// The duplicate count goes to the dialog, which either saves with it after the
					// last name or returns to editing. Either way, nothing more is saved here.
					DuplicatePersonDialog dialog = new DuplicatePersonDialog(newUser, profile, duplicateRecord.getCount());
					dialog.setVisible(true);
					controller.setDuplicateRecord(!dialog.isSaved());
					return;
				}
			}
			catch (SQLException e)
			{
				// A failed duplicate check is only logged, and the save goes ahead.
				LOG.debug(e.getMessage());
			}
			catch (BayersException e)
			{
				LOG.debug(e.getMessage());
			}
		}

		try
		{
			controller.updateFields(newUser ? "insert" : "update");
			// The saved person is looked up again by id. A null result only clears the unsaved
			// marks.
			showPeopleList(RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(profile.getStrPersonGUId()));
		}
		catch (BayersException e)
		{
			LOG.error(e.getMessage(), e);
			// To the controller's callers, a failed insert or update reads as a failed validation.
			controller.setValidateSuccess(false);
		}
	}

	public void callSave()
	{
		saveChanges();
	}

	/**
	 * Puts the stored values of the person shown back into the form; for a new person the form is
	 * emptied.
	 */
	public void callRevert()
	{
		if (profileInformation != null)
		{
			setValuesToTheForm(profileInformation);
		}
		else
		{
			refreshPanel();
		}
	}

	/**
	 * After a save: clears the unsaved marks, reloads the people list, which shows the change, and
	 * shows the saved person selected there. A new person made from the temporary person's
	 * readings, or from a meter that was not recognized, is handed to the meter association,
	 * which moves or downloads the readings and then shows the person.
	 */
	public void showPeopleList(PersonData personData)
	{
		// The unsaved marks are cleared even when no person was found.
		GlobalDataChangeMonitor.setDataChanged(false);
		SetDataSave.ScreenProfile = "0";
		updateButtonstatus(false);
		if (personData == null)
		{
			return;
		}
		String personGuid = personData.getInformation().getStrPersonGUID();
		PeopleListController peopleListController = PeopleListController.getInstance();
		DialogMeterNotRecognizedController meterNotRecognizedController = DialogMeterNotRecognizedController.getInstance();
		if (peopleListController.isAddTemporaryDataToRegisterdUser() || meterNotRecognizedController.isDownloadReadings())
		{
			// Readings are downloaded only for the meter that was not recognized. When both flags
			// are set, the temporary readings are moved instead. Both flags are cleared before
			// associating.
			boolean download = !peopleListController.isAddTemporaryDataToRegisterdUser();
			peopleListController.setAddTemporaryDataToRegisterdUser(false);
			meterNotRecognizedController.setDownloadReadings(false);
			DialogAssociateMeterController.getInstance().associateMeter(personGuid, download);
			return;
		}

		// This is read before setProfileValues below. The save itself never sets
		// profileInformation, so this still tells whether the saved person was new.
		boolean newUser = isNewUser();
		PeopleList peopleList = peopleListController.getPeopleList();
		// The list is reloaded from the database so that a new or renamed person appears, and the
		// person is then found again by id.
		peopleList.setPeopleList(RegisteredUserCacheManagerImpl.getInstance().getPeopleListFromDB());
		peopleList.refreshPeopleListUI();
		for (PatientInformationDataObject info : peopleList.getPeopleList())
		{
			if (info.getStrPersonGUID().equals(personGuid))
			{
				GlobalDataChangeMonitor.userType = UserType.PERMANENT;
				peopleListController.setSelectedPatientObject(info);
				peopleList.dispalyPatientAsSelected(info);
				parent.setProfileValues(info);
				// A new person is opened on their reports; an edited one stays on the profile.
				if (newUser)
				{
					PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(personData);
					try
					{
						peopleList.updateBarracudaUIForSelectedPerson();
					}
					catch (BayersException e)
					{
						LOG.debug(e.getMessage());
					}
				}
				break;
			}
		}
	}

	/**
	 * Asks, then deletes the person shown with all their settings, readings, meters and imported
	 * records, and shows the people list.
	 */
	public void deletePerson()
	{
		Object[] options = { BarracudaLocale.getInstance().getString("yes"), BarracudaLocale.getInstance().getString("no") };
		int answer = JOptionPane.showOptionDialog(parent, BarracudaLocale.getStr(PROFILEDELETEACCNT),
				BarracudaLocale.getStr(PROFILEDELETE), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options,
				options[1]);
		// Any answer but Yes, including closing the dialog, cancels.
		if (answer != JOptionPane.YES_OPTION)
		{
			return;
		}
		// Works only with a person shown; with none, profileInformation is null.
		PatientInformationDataObject info = (PatientInformationDataObject) profileInformation;
		String personGuid = info.getStrPersonGUID();
		ProfilePanelController controller = ProfilePanelController.getInstance();
		try
		{
			controller.deletePatientAndAllSettingsInfo("delete", personGuid);
			controller.deleteWGFInfo("delete", personGuid);
			UserInterfaceDataMapper.getInstanceOf(personProfileDataObject).setUserInterfaceData(personProfileDataObject, "delete");
		}
		catch (BayersException e)
		{
			// A failing delete step is logged and the remaining steps are skipped. The cache entry
			// is still removed and card "5" is still shown.
			LOG.debug(e.getMessage());
		}
		PersonData personData = new PersonData();
		personData.setInformation(info);
		RegisteredUserCacheManagerImpl.getInstance().updateCache(personData, "delete");
		PeopleListController.getInstance().setSelectedPatientObject(null);
		displayCard("5");
	}

	/**
	 * Empties the form; no person is shown afterwards, so a save inserts a new person.
	 */
	public void refreshPanel()
	{
		// isLoading keeps the clearing from marking the profile as changed.
		isLoading = true;
		for (JTextField field : new JTextField[] { txtFirstName, txtLastName, txtIdNo, txtAddress1, txtAddress2, txtCity, txtState,
				txtZip, txtCountry, txtHomePhone, txtMobile, txtEmergencyContact, txtEmergencyPhone, txtPhysicianName, txtPhysicianPhone })
		{
			field.setText("");
		}
		for (JComboBox box : new JComboBox[] { cmbGender, cmbDiabetes, cmbDay, cmbMonth, cmbYear })
		{
			box.setSelectedIndex(0);
		}
		isLoading = false;
		// With no person kept, isNewUser becomes true.
		profileInformation = null;
		personProfileDataObject = null;
		updateButtonstatus(false);
	}

	/**
	 * A new person starts on the global glucose and time-period settings.
	 */
	public void resetIsGlobalSettings()
	{
		// Resets only these two; refreshPanel does not reset them.
		isGlobalBG = 1;
		isGlobalTP = 1;
	}

	public boolean isNewUser()
	{
		return profileInformation == null;
	}

	public boolean chkfirstnameEmpty()
	{
		return txtFirstName.getText().trim().length() == 0;
	}

	public void updateButtonstatus(boolean enable)
	{
		// Save and Revert are always switched together here; disableRevertButton turns off Revert
		// alone.
		btnSave.setEnabled(enable);
		btnCancel.setEnabled(enable);
	}

	public void disableRevertButton()
	{
		btnCancel.setEnabled(false);
	}

	public void requestFocusForFirstName()
	{
		txtFirstName.requestFocusInWindow();
	}

	/**
	 * "First Last" of the person shown, "" when none.
	 */
	public String getPersonNameOnly()
	{
		if (profileInformation == null)
		{
			return "";
		}
		PatientInformationDataObject info = (PatientInformationDataObject) profileInformation;
		return info.getStrFirstName() + " " + info.getStrLastName();
	}

	/**
	 * The title of the person shown: [0] "Last, First" and the date of birth for the title label,
	 * [1] the same as plain text for its tooltip. Both are empty when no person is shown.
	 */
	public String[] getFormatedPersonNameAndDate()
	{
		if (profileInformation == null)
		{
			return new String[] { "", "" };
		}
		PatientInformationDataObject info = (PatientInformationDataObject) profileInformation;
		String name = info.getStrLastName() + ", " + info.getStrFirstName();
		Date dateOfBirth = parseStoredDate(info.getStrDateOfBirth());
		String date = dateOfBirth == null ? "" : LDates.getMedDate().format(dateOfBirth);
		// HTML lets the label show the name large and bold. &nbsp; keeps the leading spaces that
		// HTML would otherwise collapse.
		String title = "<html><b><font face='arial' size='6'>&nbsp;&nbsp;" + name + "</font></b><font face='arial' size='4'>&nbsp;&nbsp;"
				+ date + "</font></html>";
		// trim drops the trailing space left when the date is empty, leaving just "Last, First".
		return new String[] { title, (name + " " + date).trim() };
	}

	/**
	 * The person shown, a PatientInformationDataObject, or null while a new person is entered.
	 */
	public UserInterfaceData getProfileInformation()
	{
		return profileInformation;
	}

	/**
	 * The stored profile of the person shown, or null while a new person is entered.
	 */
	public PersonProfileDataObject getProfile()
	{
		return personProfileDataObject;
	}

	public void setPersonProfileDataObject(PersonProfileDataObject personProfileDataObject)
	{
		this.personProfileDataObject = personProfileDataObject;
	}

	public void displayCard(String cardName)
	{
		// Observers are told in registration order, and one registered twice is told twice.
		for (int i = 0; i < observersList.size(); i++)
		{
			observersList.get(i).showCard(cardName);
		}
	}

	public void changeTabState(int selectedTabIndex, boolean[] enableTabs)
	{
		for (int i = 0; i < observersList.size(); i++)
		{
			observersList.get(i).changeTabState(selectedTabIndex, enableTabs);
		}
	}

	public void register(Observer o)
	{
		observersList.addElement(o);
	}

	/**
	 * Does nothing, like the other observables of the people screens.
	 */
	public void unRegister(Observer o)
	{
	}
}
