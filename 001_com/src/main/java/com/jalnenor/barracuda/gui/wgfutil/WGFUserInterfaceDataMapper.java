/*
 * Defines the shared contract for mappers that move data between screen-level data objects and
 * stored table rows, plus a static factory that picks the concrete mapper for a given data object.
 * A caller passes a data object to getInstanceOf and then calls the get or set methods on the
 * mapper it gets back. The version and weight-gain mappers select rows by a criteria string and
 * copy each row into a new data object. Writes go back through a table mapper. Each factory call
 * builds a new mapper, so no state is shared between calls.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFComplicationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFEducationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFExaminationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMeasurementDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMedicationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFNotesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPastPregnanciesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPatientInfoDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPrescriptionDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRecommendationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFResultDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRiskFactorsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFVersionDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFWtGainPregDataObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WGFUserInterfaceDataMapper {
    /**
     * Implementations return one data object per matching row; an empty selection gives an empty
     * list in the shown mappers rather than null.
     */
    public abstract ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String criteria)throws BayersException;
    
    /**
     * The int result is whatever the underlying table mapper's setTableData reports; this contract
     * adds no meaning to it.
     */
    public abstract int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> wgfData,String criteria)throws BayersException;

    /**
     * Both shown implementations return null here, so callers must handle a null list.
     */
    public abstract ArrayList<Object> getCustomData(String misc,List<Object> data,int exemStatus)throws BayersException;
    
    
    public abstract void setCustomData(ArrayList<Object> data)throws BayersException;

    
    /**
     * Returns the mapper for the concrete class of the given data object, or null if none matches.
     */
    public static final WGFUserInterfaceDataMapper getInstanceOf(WGFUserInterfaceData data) {
        // Remains null when no branch matches, so callers must check the result before use.
        WGFUserInterfaceDataMapper dataMapper = null;

        // The test is Class.equals, an exact class match: a subclass of any listed data object
        // matches no branch and yields null. A null argument throws NullPointerException at
        // getClass.
        if (data.getClass().equals(WGFComplicationsDataObject.class)) {
            dataMapper = new WGFComplicationsUIDataMapper();
        } else if (data.getClass().equals(WGFMeasurementDataObject.class)) {
            dataMapper = new WGFMeasurementUIDataMapper();
        } else if (data.getClass().equals(WGFEducationDataObject.class)) {
            dataMapper = new WGFEducationUIDataMapper();
        } else if (data.getClass().equals(WGFExaminationDataObject.class)) {
            dataMapper = new WGFExaminationUIDataMapper();
        } else if (data.getClass().equals(WGFPatientInfoDataObject.class)) {
            dataMapper = new WGFPatientInfoUIDataMapper();
        } else if (data.getClass().equals(WGFNotesDataObject.class)) {
            dataMapper = new WGFNotesUIDataMapper();
        } else if (data.getClass().equals(WGFPastPregnanciesDataObject.class)) {
            dataMapper = new WGFPastPregnanciesUIDataMapper();
        } else if (data.getClass().equals(WGFPrescriptionDataObject.class)) {
            dataMapper = new WGFPrescriptionUIDataMapper();
        } else if (data.getClass().equals(WGFRecommendationsDataObject.class)) {
            dataMapper = new WGFRecommendationsUIDataMapper();
        } else if (data.getClass().equals(WGFMedicationDataObject.class)) {
            dataMapper = new WGFMedicationUIDataMapper();
        }else if (data.getClass().equals(WGFResultDataObject.class)) {
            dataMapper = new WGFResultUIDataMapper();
        }else if (data.getClass().equals(WGFRiskFactorsDataObject.class)) {
            dataMapper = new WGFRiskFactorsUIDataMapper();
        }else if (data.getClass().equals(WGFVersionDataObject.class)) {
            dataMapper = new WGFVersionUIDataMapper();
        }else if (data.getClass().equals(WGFWtGainPregDataObject.class)) {
            dataMapper = new WGFWtGainPregUIDataMapper();
        }
        

        // A new mapper instance is returned on every call; nothing is cached.
        return dataMapper;
    }

}
