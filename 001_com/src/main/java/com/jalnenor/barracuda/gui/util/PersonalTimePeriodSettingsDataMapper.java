/*
 * Converts stored time-period settings rows into PersonalTimePeriodSettingsDataObject instances
 * and writes UI objects back through a TableDataMapper for UserTimePeriodSettings. Each read
 * selects rows by the caller's criteria, then copies each row's period count, label text, range
 * text and audit fields. Writes return the table mapper's count; custom reads return null and
 * setCustomData does nothing.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class PersonalTimePeriodSettingsDataMapper extends
		UserInterfaceDataMapper 
{

		/**
		 * Returns one data object per row in row order, or an empty list when nothing matches.
		 */
		public ArrayList<UserInterfaceData> getUserInterfaceData(
				String queryCriteria) throws BayersException
		{
			ArrayList<UserInterfaceData> poopulatedPersonalTimePeriodSettingsDataList = new ArrayList<UserInterfaceData>();
			TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new UserTimePeriodSettings());
			tableDataMapper.selectTableData(queryCriteria);
			
			ArrayList<TableData> timePeriodDataList = tableDataMapper.getTableData();
			
			
			// These holders are overwritten on every pass and carry only one row's values into
			// that row's data object.
			int numberOfTimePeriods = 0;
			String strTimePeriodRangeLabel = null;
			String strTimePeriodRanges = null;
			
			PersonalTimePeriodSettingsDataObject personalTimePeriodSettingsDataObject = null;
			for(int index=0; index<timePeriodDataList.size(); index++)
			{
				// A new object is made on every pass; creating it once before the loop would leave
				// every list entry pointing at the same object, holding the last row's values.
				personalTimePeriodSettingsDataObject = new PersonalTimePeriodSettingsDataObject();
				// A row of any other TableData type throws ClassCastException on this cast.
				UserTimePeriodSettings userTimePeriodSettings = (UserTimePeriodSettings)timePeriodDataList.get(index);
				// The period count goes to setNumberOfPeriods and the range label to
				// setStrTimePeriodLabel, whose names differ from the getters.
				numberOfTimePeriods = userTimePeriodSettings.getNumberOfTimePeriods();
				strTimePeriodRangeLabel = userTimePeriodSettings.getStrTimePeriodRangeLabel();
				strTimePeriodRanges = userTimePeriodSettings.getStrTimePeriodRange();
				
				personalTimePeriodSettingsDataObject.setNumberOfPeriods(numberOfTimePeriods);
				personalTimePeriodSettingsDataObject.setStrTimePeriodLabel(strTimePeriodRangeLabel);
				personalTimePeriodSettingsDataObject.setStrTimePeriodRanges(strTimePeriodRanges);
				personalTimePeriodSettingsDataObject.setStrCreatedBy(userTimePeriodSettings.getStrCreatedBy());
				personalTimePeriodSettingsDataObject.setStrModifiedBy(userTimePeriodSettings.getStrModifiedBy());
				personalTimePeriodSettingsDataObject.setCreationTime(userTimePeriodSettings.getCreatedTime());
				personalTimePeriodSettingsDataObject.setModifiedTime(userTimePeriodSettings.getModifiedTime());
				
				poopulatedPersonalTimePeriodSettingsDataList.add(personalTimePeriodSettingsDataObject);
				
			}	
			return poopulatedPersonalTimePeriodSettingsDataList;
		}

		@Override
		public int setUserInterfaceData(UserInterfaceData userInterfaceData,
				String userSessionId) throws BayersException {
			int rowsAffected = 0;
			// Returns the count reported by setTableData.
			return TableDataMapper.getInstanceOf(new UserTimePeriodSettings()).setTableData(userInterfaceData, userSessionId);

		}
		@Override
		public ArrayList<Object> getCustomData(String methodName, List<Object> methodParams, int dbExecStatus) throws BayersException {
			// Returns null, not a list.
			return null;
		}
	
		@Override
		public void setCustomData(ArrayList<Object> newTableDataObjectList)
				throws BayersException {
			
			
		}

		@Override
		public int setUserInterfaceData( ArrayList<UserInterfaceData> userInterfaceDataList,
                String userSessionId )
                throws BayersException {
		    
		    int rowsAffected = 0;
	            // The whole list goes to the table mapper in one call, and its count is returned.
	            return TableDataMapper.getInstanceOf(new UserTimePeriodSettings()).setTableData(userInterfaceDataList, userSessionId);
		}

	
	}
