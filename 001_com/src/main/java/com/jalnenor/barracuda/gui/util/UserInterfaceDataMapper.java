/*
 * Defines the contract every UI data mapper keeps: read UI objects by a query criteria string,
 * write one object or a list under a user session id, and run named custom reads and writes. The
 * static getInstanceOf factory picks the concrete mapper from the exact runtime class of a UI data
 * object. Callers therefore hold only this type and get a new mapper on each call.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.GlucoseTrendDataObject;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.MeterInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientMeterAssociationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public abstract class UserInterfaceDataMapper 
{

	public abstract ArrayList<UserInterfaceData> getUserInterfaceData(String queryCriteria) throws BayersException;
	
	public abstract int setUserInterfaceData(UserInterfaceData userInterfaceData,String userSessionId) throws BayersException;
	
	/**
	 * Runs a named custom query; some subclasses forward the name, parameters and status to the
	 * table layer, while others return null.
	 */
	public abstract ArrayList<Object> getCustomData(String methodName, List<Object> methodParams, int dbExecStatus) throws BayersException;
	
	public abstract void setCustomData(ArrayList<Object> newTableDataObjectList) throws BayersException ;
	
	/**
	 * The list form of the write, taking all the UI objects with one session id.
	 */
	public abstract int setUserInterfaceData( ArrayList<UserInterfaceData> userInterfaceDataList, String userSessionId ) throws BayersException;

	/**
	 * Returns a new mapper for the nine known data-object classes, or null for any other class,
	 * including subclasses of those nine, because matching uses Class.equals rather than
	 * instanceof.
	 */
	public final static UserInterfaceDataMapper getInstanceOf(UserInterfaceData userInterfaceData )
	{		
		UserInterfaceDataMapper userInterfaceDataMapper = null;
		
		// Class literals for each supported UI data object, compared in turn against the
		// argument's class below.
		Class<PersonProfileDataObject> personProfileDataMapper = com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject.class;
		Class<GlucoseTrendDataObject> glucoseTrendDataMapper = com.jalnenor.barracuda.gui.dataobjects.GlucoseTrendDataObject.class;
		Class<PersonalTimePeriodSettingsDataObject> personalTimePeriodSettingsDataObject = com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject.class;
		Class<PersonalGlucoseRangeDataObject> personalGlucoseRangeDataObject = com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject.class;
		Class<LogBookEntryDataObject> logbookLogDataObject = com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject.class;
		Class<PatientInformationDataObject> patientInformationDataObject = com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject.class;
		Class<MeterInformationDataObject> meterInformationDataObject = com.jalnenor.barracuda.gui.dataobjects.MeterInformationDataObject.class;
		Class<PatientMeterAssociationDataObject> patientMeterAssociationDataObject = com.jalnenor.barracuda.gui.dataobjects.PatientMeterAssociationDataObject.class;
		Class<ResultDataObject> resultDataObject = com.jalnenor.barracuda.gui.dataobjects.ResultDataObject.class;
		
		// A null argument throws NullPointerException here, before any match is tried.
		Class usrIFDataObjectClass = userInterfaceData.getClass();
		
		// Checks run in order and stop at the first equal class; since every check is an exact
		// class match, at most one can succeed and the order does not change the result.
		if(usrIFDataObjectClass.equals(personProfileDataMapper))
			userInterfaceDataMapper = new PersonProfileDataMapper();
		else if(usrIFDataObjectClass.equals(glucoseTrendDataMapper))
			userInterfaceDataMapper = new GlucoseTrendUIDataMapper();
		else if(usrIFDataObjectClass.equals(personalTimePeriodSettingsDataObject))
			userInterfaceDataMapper = new PersonalTimePeriodSettingsDataMapper();
		else if(usrIFDataObjectClass.equals(personalGlucoseRangeDataObject))
			userInterfaceDataMapper = new PersonalGlucoseRangeDataMapper();
		else if(usrIFDataObjectClass.equals(logbookLogDataObject))
			userInterfaceDataMapper = new LogBookUIDataMapper();
		else if(usrIFDataObjectClass.equals(patientInformationDataObject))
			userInterfaceDataMapper = new PatientInfoUIDataMapper();
		else if(usrIFDataObjectClass.equals(meterInformationDataObject))
			userInterfaceDataMapper = new MeterInfoUIDataMapper();
		else if(usrIFDataObjectClass.equals(patientMeterAssociationDataObject))
			userInterfaceDataMapper = new PatientMeterAssociationUIDataMapper();
		else if(usrIFDataObjectClass.equals(resultDataObject))
			userInterfaceDataMapper = new ResultDataUIDataMapper();
		
		else
			userInterfaceDataMapper = null;

		// Callers must check for null, which comes back for any class not listed above.
		return userInterfaceDataMapper;
		
	}

	
}
