/*
 * Connects meter and device events to the Swing screens by fetching the frame and panels from the
 * shared ReferenceGlobal registry, keyed by GlobalRefType, and calling their methods. The
 * constructor stores this helper under DVC_GUI_HELP and adds an observer to
 * GlobalDataChangeMonitor, so data and status changes can reach it. populatePeopleScreen sets the
 * profile values and then runs the panel updates on the event dispatch thread, ending with
 * setTabState, which reads the current user type. Every lookup expects the panels to be registered
 * already; only showMeterCard checks for a missing panel.
 */
package com.jalnenor.barracuda.device;

import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.DeviceStatusObserver;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.home.HomePanel;
import com.jalnenor.barracuda.gui.people.LegendaryPanel;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;

import java.awt.EventQueue;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * This is Device Helper class. It will help the device tab.
 *
 * 1.Status will help the gui to show status of the meter under device tab
 *
 * 2.Display menu will help the gui to show the current meter information
 */

public class DeviceGuiHelper implements IGUIBarracudaConstants
{
	/**
	 * The observer is built with this helper, so changes it receives come back here; it is only
	 * registered in the constructor.
	 */
	private final DeviceStatusObserver dataChangeObserver = new DeviceStatusObserver(this);

	private static final Logger LOG = Logger.getLogger(DeviceGuiHelper.class);

	private DeviceGuiHelper()
	{
		// Other code can fetch this instance from the registry under DVC_GUI_HELP.
		ReferenceGlobal.put(GlobalRefType.DVC_GUI_HELP, this);
		GlobalDataChangeMonitor.addObsevers(dataChangeObserver);
	}

	/**
	 * Shows the meter card for the given serial number on the home panel,
	 * if the home panel is available.
	 */

	public void showMeterCard(String serialNo)
	{
		// A null serial number or a missing home panel makes the call do nothing.
		if(serialNo != null)
		{
			HomePanel panel = (HomePanel) ReferenceGlobal.get(GlobalRefType.HOME_PANEL);

			if(panel != null)
			{

				panel.showMeterCard(serialNo);
			}
		}
	}

	public boolean meterAlreadyExist()
	{
		if(MeterInfoManagerImpl.getInstance().getMeterInformation() != null)
		{

		}
		return false;
	}

	public void processWhenMeterExist() throws BayersException
	{
	}

	public void processWhenMeterNotExist() throws BayersException
	{
	}

	private void setTabState()
	{
		BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		LegendaryPanel legendPanel = (LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL);
		PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
		// Temporary users get the same call with index 0, but the middle two flags are false, and
		// delete and legend add are turned off; all other user types get every flag true.
		if(GlobalDataChangeMonitor.userType.equals(UserType.TEMPORARY))
		{
			frame.showPeopleTab(0, new boolean[] { true, false, false, true });
			peoplePanel.getDelButton().setEnabled(false);
			legendPanel.setenabledadd(false);
		}
		else
		{
			frame.showPeopleTab(0, new boolean[] { true, true, true, true });
			peoplePanel.getDelButton().setEnabled(true);
			legendPanel.setenabledadd(true);
		}
	}

	/**
	 * Any non-null dataObject is cast to PatientInformationDataObject, so another subtype throws
	 * ClassCastException; null does nothing.
	 */
	public void populatePeopleScreen(UserInterfaceData dataObject) throws BayersException
	{
		final BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);

		final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
		if(dataObject != null)
		{
			final PatientInformationDataObject patient = (PatientInformationDataObject) dataObject;
			// Profile values are set on the calling thread, before the thread check below.
			frame.setProfileValues(patient);
			// Swing components must be changed on the event dispatch thread, so the updates run at
			// once if already there and are otherwise queued, possibly finishing after this method
			// returns.
			if(EventQueue.isDispatchThread())
			{
				peoplePanel.changeStatusBar(patient.getCreatedTime());
				((LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL)).setenabledadd(true);
				((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(true);
				// This step must come last, because for temporary users it turns legend add back
				// off after it was just set to true.
				setTabState();
			}
			else
			{
				// patient and peoplePanel are final so this Runnable can capture them.
				SwingUtilities.invokeLater(new Runnable()
				{

					@Override
					public void run()
					{
						peoplePanel.changeStatusBar(patient.getCreatedTime());
						((LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL)).setenabledadd(true);
						((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(true);
						setTabState();
					}
				});
			}
		}
	}

	/**
	 * Returns true once at least one user is cached and false when the people list is null or
	 * empty.
	 */
	public boolean isUsersExistInDb()
	{
		boolean isUsersExist = false;
		int usersCount = 0;
		ArrayList allUsersX = RegisteredUserCacheManagerImpl.getInstance().getAllPeopleList();
		// A null or empty list gives false, and one cached person is enough for true.
		if((allUsersX != null) && (allUsersX.size() > 0))

		{
			isUsersExist = true;
		}
		return isUsersExist;
	}

	public void enableButtons(boolean yesOrNo)
	{
		BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		HomePanel homePanel = (HomePanel) ReferenceGlobal.get(GlobalRefType.HOME_PANEL);

		// The same flag goes to both the frame's navigation buttons and the home panel buttons.
		frame.enableNavButtons(yesOrNo);
		homePanel.enableButtons(yesOrNo);

	}

	public void displayDeviceIcon(DeviceStatus dvcstate)
	{
		HomePanel homePanel = (HomePanel) ReferenceGlobal.get(GlobalRefType.HOME_PANEL);
		// The status is passed to the home panel unchanged to pick the meter icon.
		homePanel.changeMeterIcon(dvcstate);
	}

}
