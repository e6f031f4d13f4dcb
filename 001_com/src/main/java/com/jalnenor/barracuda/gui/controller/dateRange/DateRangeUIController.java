/*
 * Process-wide holder for the date range shown in the logbook date range screen, plus queries
 * about whether a person has readings. It keeps the current start, end, custom and reading dates
 * as plain strings, and a reference to the DateRangeUI whose default-enabled flag decides whether
 * a selection is also stored as the global default. Readings are looked up in the temporary-user
 * cache for temporary or absent users and through UserInterfaceDataMapper queries for registered
 * ones. setDateRangeUI must be called before either update method, since both read the UI's flag.
 */
package com.jalnenor.barracuda.gui.controller.dateRange;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRange;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRangeUI;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Singleton controller holding the date range selection of the date range UI.
 */
public class DateRangeUIController implements IBarracudaConstants {
	private final Logger log = Logger.getLogger(DateRangeUIController.class);
	private DateRangeUI dateRangeUI;
	private String startDate, endDate;
	private String selectedDateRange;
	private String strCustomStartDate, strCustomEndDate;

	/**
	 * First and last reading dates, filled by getAllReadingsDateRange.
	 */
	private String firstReadingDate, lastReadingDate;
	private static DateRangeUIController dateRangeUIController = null;
	
	/**
	 * Read once when the single instance is created; an Apollo-Barracuda instance type sends
	 * isReadingsPresentForUser to the cache branch and makes default selections be written to the
	 * global properties file.
	 */
	private final boolean isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
			.getInstanceType().equals("Apollo-Barracuda");

	private DateRangeUIController() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DateRangeUIController getInstance() {
		if (dateRangeUIController == null) {
			dateRangeUIController = new DateRangeUIController();
		}
		return dateRangeUIController;
	}

	public DateRangeUI getDateRangeUI() {
		return dateRangeUI;
	}

	public void setDateRangeUI(DateRangeUI dateRangeUI) {
		this.dateRangeUI = dateRangeUI;
	}

	/**
	 * Stores the first and last reading dates of the given person.
	 * 
	 * @param personData
	 */
	private void getAllReadingsDateRange(PersonData personData) {
		String startDate = "";
		String endDate = "";
		UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper
				.getInstanceOf(new LogBookEntryDataObject());
		try {
			// Custom query selector 4 for the person's GUID; element 0 is taken as the first
			// reading date and element 1 as the last.
			ArrayList arraylist = userInterfaceDataMapper.getCustomData(
					String.valueOf(personData.getInformation().getStrPersonGUID()), null,
					4);

			startDate = (String) (arraylist.get(0) == null ? "" : arraylist
					.get(0));
			endDate = (String) (arraylist.get(1) == null ? "" : arraylist
					.get(1));
			// Only when both are blank does it fall back to the person's stored range; e.g. [null,
			// "x"] gives first "" and last "x".
			if (startDate == null || startDate.equals("")) {
				if (endDate == null || endDate.equals("")) {
					startDate = personData.getDateRange().getStartDate();
					endDate = personData.getDateRange().getEndDate();
				}
			}
		} catch (com.jalnenor.barracuda.exceptions.BayersException exception) {
			// On a query failure both dates stay empty strings, and they are still stored below.
			log.debug(exception.getMessage());
		}
		setFirstReadingDate(startDate);
		setLastReadingDate(endDate);
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSelectedDateRange() {
		return selectedDateRange;
	}

	public void setSelectedDateRange(String selectedDateRange) {
		this.selectedDateRange = selectedDateRange;
	}

	public String getStrCustomStartDate() {
		return strCustomStartDate;
	}

	public void setStrCustomStartDate(String strCustomStartDate) {
		this.strCustomStartDate = strCustomStartDate;
	}

	public String getStrCustomEndDate() {
		return strCustomEndDate;
	}

	public void setStrCustomEndDate(String strCustomEndDate) {
		this.strCustomEndDate = strCustomEndDate;
	}

	public String getFirstReadingDate() {
		return firstReadingDate;
	}

	public void setFirstReadingDate(String firstReadingDate) {
		this.firstReadingDate = firstReadingDate;
	}

	public String getLastReadingDate() {
		return lastReadingDate;
	}

	public void setLastReadingDate(String lastReadingDate) {
		this.lastReadingDate = lastReadingDate;
	}

	/**
	 * Returns true when no readings are found. Temporary or absent users check whether the
	 * temporary cache holds any result; registered users run query 4 on logbook entries.
	 */
	public boolean isUserWithoutReadings(PersonData selectedUser) {
		boolean flag = true;
		UserInterfaceDataMapper userInterfaceDataMapper;
		if (selectedUser == null || selectedUser.isTemporaryUser()) {
			List listResultData = CacheManagerImpl.getInstance()
					.getAllResultData();
			if ((listResultData != null) && (listResultData.size() > 0)) {
				flag = false;
			}
		} else {
			String strPersonGUID = selectedUser.getInformation()
					.getStrPersonGUID();
			userInterfaceDataMapper = UserInterfaceDataMapper
					.getInstanceOf(new LogBookEntryDataObject());
			try {
				ArrayList arraylist = userInterfaceDataMapper.getCustomData(
						String.valueOf(strPersonGUID), null,
						4);

				// A result counts as having readings only when at least one date entry is set.
				if (arraylist != null) {
					// One non-empty entry is enough, e.g. ["", null] keeps true while ["", "x"]
					// gives false.
					for (Object entry : arraylist) {
						if (entry != null && !"".equals(entry)) {
							flag = false;
						}
					}
				}
			} catch (com.jalnenor.barracuda.exceptions.BayersException exception) {
				// A failed query is treated as having no readings.
				flag = true;
				log.debug("Exception in isUserWithoutReadings  :"
						+ exception.getMessage());
			}
		}
		return flag;
	}

	/**
	 * Returns false when readings are known to be absent. For registered users only a null result
	 * list counts as absent; an empty list, like a failed query, still yields true.
	 */
	public boolean isReadingsPresentForUser(PersonData selectedUser) {
		boolean flag = true;
		UserInterfaceDataMapper userInterfaceDataMapper;
		// Apollo instances take the cache branch even for registered users.
		if (selectedUser == null || selectedUser.isTemporaryUser() ||isApollo) {
			List listResultData = CacheManagerImpl.getInstance()
					.getAllResultData();
			if ((listResultData == null)
					|| ((listResultData != null) && listResultData.isEmpty())) {
				flag = false;
			}
		} else {
			String strPersonGUID = selectedUser.getInformation()
					.getStrPersonGUID();
			userInterfaceDataMapper = UserInterfaceDataMapper
					.getInstanceOf(new ResultDataObject());
			try {
				ArrayList arraylist = userInterfaceDataMapper.getCustomData(
						String.valueOf(strPersonGUID), null,
						4);

				if (arraylist == null) {
					flag = false;
				}
			} catch (com.jalnenor.barracuda.exceptions.BayersException exception) {
				flag = true;
				log.debug("Exception in isUserWithoutReadings  :"
						+ exception.getMessage());
			}
		}
		return flag;
	}

	/**
	 * This method is used to updated date into database based on the user
	 * selections or other changes in the date range.
	 * 
	 * @param startDate
	 * @param endDate
	 * @param rangeSelection
	 * @param personData
	 */
	public void updateDatesIntoDataBase(String startDate, String endDate,
			String rangeSelection, PersonData personData) {

		// Display labels are mapped to DateRange constant names, e.g. " Last Week " becomes
		// "LAST_ONE_WEEK"; any other text is kept in trimmed form.
		String strRangeSelection = rangeSelection.trim();
		if (strRangeSelection.equals("Last 2 Months")) {
			strRangeSelection = DateRange.LAST_TWO_MONTHS.name();
		} else if (strRangeSelection.equals("Last Month")) {
			strRangeSelection = DateRange.LAST_MONTH.name();
		} else if (strRangeSelection.equals("Last 3 Months")) {
			strRangeSelection = DateRange.LAST_THREE_MONTHS.name();
		} else if (strRangeSelection.equals("Last 2 Weeks")) {
			strRangeSelection = DateRange.LAST_TWO_WEEKS.name();
		} else if (strRangeSelection.equals("Last Week")) {
			strRangeSelection = DateRange.LAST_ONE_WEEK.name();
		} else if (strRangeSelection.equals("All Readings")) {
			strRangeSelection = DateRange.ALL_READINGS.name();
		} else if (strRangeSelection.equals("Choose Dates")) {
			strRangeSelection = DateRange.CUSTOM.name();
		}

		// Only when the UI's default option is enabled is the choice saved as the global
		// selectedDateRange setting; on Apollo it is also written to the properties file, and a
		// save failure is only logged.
		if (getDateRangeUI().isEnableDefault()) {
			GlobalPropertiesCacheManager gsm = GlobalPropertiesCacheManagerImpl.getInstance();
			gsm.setGlobalSettings("selectedDateRange", strRangeSelection);
			if (isApollo) {
				try {
					GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(gsm.getGlobalSettings());
				} catch (BayersException e) {
					log.error("Could not save to global properties file.");
				}
			}
				
		}
		// The shared monitor gets the mapped name in every case, whether or not it became the
		// default.
		GlobalDataChangeMonitor.selectedDateRange = strRangeSelection;
		
		// Set values
		UserDateRangeDataObject userDateRangeDataObject = new UserDateRangeDataObject();
		userDateRangeDataObject.setPersonGUID(personData.getInformation()
				.getStrPersonGUID());
		userDateRangeDataObject.setStartDate(startDate);
		userDateRangeDataObject.setEndDate(endDate);
		// The first and last reading dates are copied from the person's current range before
		// setDateRange replaces it; after the swap they would be read from the new object instead.
		userDateRangeDataObject.setFirstReadingDate(personData.getDateRange()
				.getFirstReadingDate());
		userDateRangeDataObject.setLastReadingDate(personData.getDateRange()
				.getLastReadingDate());
		// Creator and modifier are both the person's last name, and both timestamps are the
		// current time.
		userDateRangeDataObject.setCreatedBy(personData.getInformation()
				.getStrLastName());
		userDateRangeDataObject.setModifiedBy(personData.getInformation()
				.getStrLastName());
		userDateRangeDataObject.setCreatedTime(new Date());
		userDateRangeDataObject.setModifiedTime(new Date());

		// Set date range object to person data
		personData.setDateRange(userDateRangeDataObject);
		// The chosen dates are also kept here as the custom dates.
		setStrCustomStartDate(startDate);
		setStrCustomEndDate(endDate);
	}

	/**
	 * This method is used to change the date range based on the user selections
	 * of date or ok button click
	 * 
	 * @param personData
	 * @param startDate
	 * @param endDate
	 * @param rangeSelected
	 */
	public void updateDateRangeSelection(PersonData personData,
			String startDate, String endDate, String rangeSelected) {

		// The flag is read before anything changes, so a null UI fails here before the person's
		// dates are touched.
		boolean isDefaultEnabled = getDateRangeUI().isEnableDefault();
		try {
			// Edits the person's existing range in place; any failure, such as a missing range, is
			// logged at debug level and the method carries on.
			personData.getDateRange().setStartDate(startDate);

			personData.getDateRange().setEndDate(endDate);
			// This stores the raw label; when the default is enabled, updateDatesIntoDataBase then
			// replaces it with the mapped constant name.
			GlobalDataChangeMonitor.selectedDateRange = rangeSelected;
			log.info("Selected Date Range : " + rangeSelected
					+ " Select Date  From: "
					+ personData.getDateRange().getStartDate() + " and To "
					+ personData.getDateRange().getEndDate()
					+ "  for person  " + personData.getInformation().toString());

		} catch (Throwable th) {
			log.debug(th.getMessage());
		}

		// With the default enabled, a new range object replaces the one just edited and the
		// selection becomes the global default.
		if (isDefaultEnabled) {
			updateDatesIntoDataBase(startDate, endDate, rangeSelected,
					personData);
		}
	}

	public Vector<String> getDateRanges() {
		Vector<String> vDates = new Vector<String>();
		// Returns [start, end] only when both are set, otherwise an empty vector.
		if ((getStartDate() != null) && (getEndDate() != null)) {
			// Valid start date
			vDates.add(getStartDate());
			// Valid end date
			vDates.add(getEndDate());
		}
		return vDates;
	}

	/**
	 * Returns the reference methods of the selected patient's readings in the
	 * given date range.
	 */
	public String[] getReferenceMethods(String startDate, String endDate) {
		// Falls back to a one-element array holding "" when nothing is found.
		String[] referenceMeths = new String[1];
		referenceMeths[0] = "";
		PeopleListController pc = PeopleListController.getInstance();
		// The selected patient must be non-null, since its GUID is read right away.
		PersonData selectedUser = pc.getPersonDataForSelectedPatient();
		String personGUID = selectedUser.getInformation().getStrPersonGUID();

		if (selectedUser.isTemporaryUser()) {
			List listResultData = CacheManagerImpl.getInstance()
					.getAllResultData();
			String strReferenceMethod = "";
			if ((listResultData != null) && (!listResultData.isEmpty())) {
				// Scans cached results until the first non-empty reference method, e.g. [null, "",
				// "A", "B"] yields "A"; with none found the single entry keeps the last value
				// read.
				for (int i = 0; (i < listResultData.size())
						&& (strReferenceMethod == null || strReferenceMethod
								.isEmpty()); i++) {
					ResultData resultData = (ResultData) listResultData.get(i);
					strReferenceMethod = resultData.getReferenceMethod();
				}
			}
			referenceMeths[0] = strReferenceMethod;
		} else {
			UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper
					.getInstanceOf(new ResultDataObject());
			List list = new ArrayList();
			list.add(startDate);
			list.add(endDate);
			list.add(personGUID);
			ArrayList referenceMethodsList = null;
			try {
				// Query selector 7 with parameters start date, end date and person GUID, in that
				// order; each returned ResultData gives one array entry.
				referenceMethodsList = userInterfaceDataMapper.getCustomData(
						null, list,
						7);
				log.info("referenceMethodsList    :" + referenceMethodsList);
			} catch (com.jalnenor.barracuda.exceptions.BayersException exception) {
				log.debug(exception.getMessage());
			}
			// After a failed query the one-element default stays; an empty result list gives a
			// zero-length array.
			if (referenceMethodsList != null) {
				int k = referenceMethodsList.size();
				referenceMeths = new String[k];
				for (int i = 0; i < k; i++) {
					ResultData resultData = (ResultData) referenceMethodsList
							.get(i);
					referenceMeths[i] = resultData.getReferenceMethod();
				}
			}
		}
		return referenceMeths;
	}
}
