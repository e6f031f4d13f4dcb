/*
 * Modal dialog shown when a profile clashes with an existing person, offering Edit Profile or Save
 * as Duplicate. The constructor finds the main frame and the people panel's ProfilePanel through
 * ReferenceGlobal, then builds the two buttons. Clicks go to actionPerformed by action command and
 * Enter goes through BtnKeyListener; both paths end in dispose. Saving appends the duplicate
 * number to the last-name field, hands the profile to ProfilePanelController for insert or update,
 * and refreshes the people list. isSaved tells the caller afterwards whether the save went
 * through.
 */
package com.jalnenor.barracuda.gui.userprofile;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class DuplicatePersonDialog extends AbstractDialog implements ActionListener, IGUIBarracudaConstants, Observable
{
	private final Logger LOG = Logger.getLogger(DuplicatePersonDialog.class);
	private final ActionButton okButton;
	private final ActionButton saveButton;
	/**
	 * Static, so it is shared by all dialogs: each constructor overwrites it, and
	 * saveDuplicatePerson uses the value from the most recently built dialog.
	 */
	private static String duplicateCount = null;
	private boolean isNewUser = false;
	private PersonProfileDataObject profileDataObject = null;
	private ProfilePanel profilePanel = null;
	/**
	 * Set to true only after the controller call and the list refresh in saveDuplicatePerson
	 * finish without BayersException.
	 */
	private boolean saved = false;

	private final Vector<Observer> observersList = new Vector<Observer>();

	public DuplicatePersonDialog(boolean newUser, PersonProfileDataObject personProfileDataObject, String dupCount)
	{
		super((BarracudaFrame)ReferenceGlobal.get(GlobalRefType.MAIN_FRAME));
		// The people panel must already be registered under PEOPLE_PANEL, since the cast and the
		// getProfilePanel call run here.
		profilePanel = ((PeoplePanel)ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL)).getProfilePanel();
		profileDataObject = personProfileDataObject;
		isNewUser = newUser;
		duplicateCount = dupCount;

		final URL url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
		final ImageIcon tsIcon = new ImageIcon(url);

		final URL urlALERT = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("redalert"));
		final ImageIcon tsIconALERT = new ImageIcon(urlALERT);

		this.setIconImage(tsIcon.getImage());

		setTitle(BarracudaUtils.getGUIResourceBundles().getString("dupperson"));

		final JPanel container = new JPanel();
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.setBackground(Color.WHITE);
		okButton = new ActionButton(BarracudaLocale.getInstance().getString("Edit_Profile"));
		okButton.addActionListener(this);
		// actionPerformed tells the buttons apart by the commands "5" and "6"; any command other
		// than "5" saves.
		okButton.setActionCommand("5");
		okButton.addKeyListener(new BtnKeyListener());
		buttonPanel.add(okButton);

		saveButton = new ActionButton(BarracudaLocale.getInstance().getString("Save_as_Duplicate"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("6");
		saveButton.addKeyListener(new BtnKeyListener());
		buttonPanel.add(saveButton);

		container.setLayout(new BorderLayout());

		JLabel risk = new JLabel();
		risk.setBackground(Color.WHITE);
		JPanel labelPanel = new JPanel();
		JLabel deleteMsg = new JLabel(BarracudaLocale.getInstance().getString("duplicatepersonmessage"));
		labelPanel.setBackground(Color.WHITE);

		risk.setIcon(tsIconALERT);
		labelPanel.add(risk, BorderLayout.WEST);
		labelPanel.add(deleteMsg);
		container.add(labelPanel, BorderLayout.WEST);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		container.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
		panel.add(buttonPanel, BorderLayout.NORTH);
		container.add(panel, BorderLayout.SOUTH);

		this.getRootPane().setContentPane(container);
		pack();
		this.setLocation(300, 300);
		this.setResizable(false);
		// Because the dialog is modal, a later setVisible(true) blocks the caller until a button
		// disposes the dialog, after which isSaved can be read.
		this.setModal(true);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("5")) // Edit Profile
		{
			profilePanel.updateButtonstatus(true);
			// Sets the controller's duplicate-record flag, then closes without saving.
			ProfilePanelController.getInstance().setDuplicateRecord(true);
			dispose();
		}
		else // Save as Duplicate
		{
			saveDuplicatePerson();
		}
	}

	private void saveDuplicatePerson()
	{
		/* Add the count to the Name Label */
		if(duplicateCount != null && !(duplicateCount.equals("")))
		{
			// Trims the field and appends the count in brackets, so "Smith " with count 2 becomes
			// "Smith [2]", the form DuplicatePerson parses when computing later counts.
			profilePanel.txtLastName.setText(profilePanel.txtLastName.getText().trim() + " " + "[" + duplicateCount + "]");
			profileDataObject.setLastName(profilePanel.txtLastName.getText().trim());
		}
		else
		{
			profilePanel.txtLastName.setText(profilePanel.txtLastName.getText().trim());
			profileDataObject.setLastName(profilePanel.txtLastName.getText().trim());
		}
		
		try
		{
			ProfilePanelController profilePanelController = ProfilePanelController.getInstance();
			profilePanelController.getProfilePanel().setPersonProfileDataObject(profileDataObject);
			profilePanelController.setPersonProfileDataObject(profileDataObject);
			if (isNewUser)
			{
				// Both setters run before updateFields, so the controller and its panel hold the
				// edited object when the insert or update runs; newUser chooses which of the two.
				ProfilePanelController.getInstance().updateFields("insert");
			}
			else
			{
				ProfilePanelController.getInstance().updateFields("update");
			}
			
			// Rereads the person from the registered-user cache by GUID so the people list shows
			// the saved entry.
			PersonData personData = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(profileDataObject.getStrPersonGUId());
			profilePanel.showPeopleList(personData);
			saved = true;
		}
		catch (BayersException e)
		{
			LOG.debug(e.getMessage());
		}
		// The dialog is disposed whether or not the save failed; only the saved flag tells the two
		// cases apart.
		dispose();
	}

	public void changeTabState(int selectedTabIndex, boolean modifiedTabs[])
	{
		// Calls each registered observer in registration order; an observer registered twice is
		// called twice.
		for (int i = 0; i < observersList.size(); i++)
		{
			observersList.get(i).changeTabState(selectedTabIndex, modifiedTabs);
		}
	}

	public void displayCard(String cardName)
	{
		for (int i = 0; i < observersList.size(); i++)
		{
			observersList.get(i).showCard(cardName);
		}
	}

	public void register(Observer o)
	{
		observersList.addElement(o);
	}

	public void unRegister(Observer o) {}
	
	private class BtnKeyListener extends KeyAdapter
	{
		/*
		 * (non-Javadoc)
		 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent ke)
		{
			int keycode = ke.getKeyCode();
			if (keycode == KeyEvent.VK_ENTER)
			{
				// This listener is attached only to okButton and saveButton, so the source is
				// always one of them.
				ActionButton input = (ActionButton)ke.getSource();
				if (input == okButton)
				{
					profilePanel.updateButtonstatus(true);
					dispose();
				}
				else if (input == saveButton)
				{
					saveDuplicatePerson();
				}
			}
		}
	}
	/**
	 * @return the saved
	 */
	public boolean isSaved()
	{
		return saved;
	}

	/**
	 * @param saved the saved to set
	 */
	public void setSaved(boolean saved)
	{
		this.saved = saved;
	}

}
