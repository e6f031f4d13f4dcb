/*
 * Loads patient information records through a UserInterfaceDataMapper built for
 * PatientInformationDataObject: either every record, with a null filter condition, or the first
 * record matching a person GUID.
 */
package com.jalnenor.barracuda.dataprocessor;

import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;

import java.util.ArrayList;

public class PatientInformationListGenerator {
	
public static ArrayList<UserInterfaceData> getPatientInformationfromdatabase() throws BayersException {
	
	String filteringOnColumnCondition=null;
	ArrayList<UserInterfaceData> arrPatientListData = new ArrayList<UserInterfaceData>();
	UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper.getInstanceOf(new PatientInformationDataObject());
	arrPatientListData =  userInterfaceDataMapper.getUserInterfaceData(filteringOnColumnCondition);
	return arrPatientListData;
}

public static UserInterfaceData getPatientInformationFromDatabase(String aPersonGuid) throws BayersException {
	// The GUID is appended to the condition text exactly as given, so the caller must pass it in
	// the form the mapper's condition expects.
	String filteringOnColumnCondition= "PersonGUID =" + aPersonGuid;
	ArrayList<UserInterfaceData> arrPatientLitstData = null;
	UserInterfaceData aPatientListData = null;
	UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper.getInstanceOf(new PatientInformationDataObject());
	arrPatientLitstData =  userInterfaceDataMapper.getUserInterfaceData(filteringOnColumnCondition);
	// Returns null when the mapper gives null or an empty list; when several records match, only
	// the first is returned.
	if (arrPatientLitstData != null && !arrPatientLitstData.isEmpty()) {
		aPatientListData = arrPatientLitstData.get(0);
    }
    return aPatientListData;
}

}
