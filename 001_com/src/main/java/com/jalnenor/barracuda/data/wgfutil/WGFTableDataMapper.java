/*
 * Defines the contract each per-table mapper fulfils and picks the concrete mapper for a given
 * model object. Each subclass handles one WGFTableData type. It fills its own list from a
 * ResultSet, returns that list, and turns user-interface objects into a batch for insert or
 * delete. getInstanceOf compares the object's exact runtime class against fourteen model classes
 * and builds a fresh mapper on every call, so callers share no mapper state.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFComplications;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFEducation;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFExamination;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMeasurement;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMedication;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFNotes;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPastPregnancies;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPatientInfo;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPrescription;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRecommendations;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFResultData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRiskFactors;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFVersion;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFWtGainPreg;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Class define base functionality of all TableDataMapper objects
 */
public abstract class WGFTableDataMapper {

    // Functions to be overridden by concrete TableDataMapper classes
    public abstract ArrayList<WGFTableData> getTableData();

    /**
     * Read path: in the mappers shown, the ResultSet is advanced with next() to its end, so it
     * cannot be read again afterwards. One model object per row is appended to the list that
     * getTableData returns.
     */
    public abstract void setTableData(ResultSet resultSet);

    /**
     * Write path: returns the count from the database layer for the chosen operation. In the
     * mappers shown, values other than "insert" or "delete" give 0.
     */
    public abstract int setTableData(ArrayList<WGFUserInterfaceData> objectList, String dbOperation)
            throws BayersException;

    public abstract void selectTableData(String columns) throws BayersException;

	public abstract void setCustomData(ArrayList<Object> customData);
	
	public abstract ArrayList<Object> getCustomData(String objectId, List<Object> joinWiths, int recordLimit) throws BayersException;
    
    /**
     * Factory function to get instance of appropriate concrete mapper
     *
     * @param modelObject - WGFTableData
     * @return WGFTableDataMapper, or null if the type is not mapped
     */
    public static final WGFTableDataMapper getInstanceOf(WGFTableData modelObject) {
        // Stays null when no branch matches, so callers must check the result before using it.
        WGFTableDataMapper genericTableDataMapper = null;

        // getClass().equals matches the exact class only, so a subclass of WGFComplications would
        // not match and would get null. A null modelObject throws NullPointerException here.
        if (modelObject.getClass().equals(WGFComplications.class)) {
            genericTableDataMapper = new WGFComplicationsDataMapper();
        } else if (modelObject.getClass().equals(WGFEducation.class)) {
            genericTableDataMapper = new WGFEducationDataMapper();
        } else if (modelObject.getClass().equals(WGFExamination.class)) {
            genericTableDataMapper = new WGFExaminationDataMapper();
        } else if (modelObject.getClass().equals(WGFMeasurement.class)) {
            genericTableDataMapper = new WGFMeasurementDataMapper();
        } else if (modelObject.getClass().equals(WGFMedication.class)) {
            genericTableDataMapper = new WGFMedicationDataMapper();
        } else if (modelObject.getClass().equals(WGFNotes.class)) {
            genericTableDataMapper = new WGFNotesDataMapper();
        } else if (modelObject.getClass().equals(WGFPastPregnancies.class)) {
            genericTableDataMapper = new WGFPastPregnanciesDataMapper();
        } else if (modelObject.getClass().equals(WGFPatientInfo.class)) {
            genericTableDataMapper = new WGFPatientInfoDataMapper();
        } else if (modelObject.getClass().equals(WGFPrescription.class)) {
            genericTableDataMapper = new WGFPrescriptionDataMapper();
        } else if (modelObject.getClass().equals(WGFRecommendations.class)) {
            genericTableDataMapper = new WGFRecommendationsDataMapper();
        } else if (modelObject.getClass().equals(WGFResultData.class)) {
            genericTableDataMapper = new WGFResultDataMapper();
        } else if (modelObject.getClass().equals(WGFRiskFactors.class)) {
            // Mapper constructors are protected, and this class shares their package, so this
            // factory can build them while code outside the package and hierarchy cannot.
            genericTableDataMapper = new WGFRiskFactorsDataMapper();
        } else if (modelObject.getClass().equals(WGFVersion.class)) {
            genericTableDataMapper = new WGFVersionDataMapper();
        } else if (modelObject.getClass().equals(WGFWtGainPreg.class)) {
            genericTableDataMapper = new WGFWtGainPregDataMapper();
        }

        // Each call returns a new mapper with an empty list, so rows read through one instance are
        // not visible from another.
        return genericTableDataMapper;
    }
}
