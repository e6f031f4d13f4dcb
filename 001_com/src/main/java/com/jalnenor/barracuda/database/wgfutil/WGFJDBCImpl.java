package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFComplicationsDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFEducationDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFExaminationDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFMeasurementDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFMedicationDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFNotesDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFPastPregnanciesDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFPatientInfoDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFPrescriptionDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFRecommendationsDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFResultDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFRiskFactorsDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFVersionDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFWtGainPregDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class WGFJDBCImpl.
 */
public abstract class WGFJDBCImpl {
    
    /**
     * JDBC select.
     * 
     * @param mapper
     *            the mapper
     * @param whereClause
     *            the where clause
     * @throws BayersException
     *             the bd exception
     */
    public abstract void JDBCSelect(WGFTableDataMapper mapper, String whereClause)
            throws BayersException;

    /**
     * JDBC insert.
     * 
     * @param list
     *            the list
     * @return the int
     * @throws BayersException
     *             the bd exception
     */
    public abstract int JDBCInsert(ArrayList<WGFTableData> list) throws BayersException;

    /**
     * JDBC update.
     * 
     * @param updateMap
     *            the update map
     * @param whereClause
     *            the where clause
     * @return the int
     * @throws BayersException
     *             the bd exception
     */
    public abstract int JDBCUpdate(Map<String, String> updateMap, Map<String, String> whereClause)
            throws BayersException;

    /**
     * JDBC delete.
     * 
     * @param whereColumns
     *            the where columns
     * @return true, if successful
     * @throws BayersException
     *             the bd exception
     */
    public abstract boolean JDBCDelete(Map<String, String> whereColumns) throws BayersException;

    /**
     * JDBC update.
     * 
     * @param list
     *            the list
     * @return the int
     * @throws BayersException
     *             the bd exception
     */
    public abstract int JDBCUpdate(ArrayList<WGFTableData> list) throws BayersException;

    /**
     * JDBC delete.
     * 
     * @param list
     *            the list
     * @return the int
     * @throws BayersException
     *             the bd exception
     */
    public abstract int JDBCDelete(ArrayList<WGFTableData> list) throws BayersException;

    /**
     * JDBC Custom.
     * 
     * @param customObj
     *            the customObj
     * @param query
     *            the query
     * @return the result list
     * @throws BayersException
     *             the bd exception
     */
    public abstract ArrayList<Object> JDBCCustom(WGFTableDataMapper customObj, String query, List<Object> paramList,int sizeOfRs)
            throws BayersException;

     /**
     * 
     * JDBC Implementation.
     * 
     * @param mapper
     *            the WGFTableDataMapper
     * @return the WGFImpl for the given mapper, or null if the mapper is not known.
     */
    public static WGFJDBCImpl getInstanceOf(WGFTableDataMapper mapper) {
        // Stays null when no branch matches, so callers must check before use.
        WGFJDBCImpl returnedImpl = null;

        // A null mapper throws NullPointerException at the first getClass call.
        if (mapper.getClass().equals(WGFComplicationsDataMapper.class))
            returnedImpl = new WGFComplicationsJDBCImpl();
        else if (mapper.getClass().equals(WGFEducationDataMapper.class))
            returnedImpl = new WGFEducationJDBCImpl();
        else if (mapper.getClass().equals(WGFExaminationDataMapper.class))
            returnedImpl = new WGFExaminationJDBCImpl();
        else if (mapper.getClass().equals(WGFMeasurementDataMapper.class))
            returnedImpl = new WGFMeasurementJDBCImpl();
        else if (mapper.getClass().equals(WGFMedicationDataMapper.class))
            returnedImpl = new WGFMedicationJDBCImpl();
        else if (mapper.getClass().equals(WGFNotesDataMapper.class))
            returnedImpl = new WGFNotesJDBCImpl();
        else if (mapper.getClass().equals(WGFPastPregnanciesDataMapper.class))
            returnedImpl = new WGFPastPregnanciesJDBCImpl();
        else if (mapper.getClass().equals(WGFPatientInfoDataMapper.class))
            returnedImpl = new WGFPatientJDBCImpl();
        else if (mapper.getClass().equals(WGFRecommendationsDataMapper.class))
            returnedImpl = new WGFRecommendationsJDBCImpl();
        else if (mapper.getClass().equals(WGFResultDataMapper.class))
            returnedImpl = new WGFResultJDBCImpl();
        else if (mapper.getClass().equals(WGFRiskFactorsDataMapper.class))
            returnedImpl = new WGFRiskFactorsJDBCImpl();
        else if (mapper.getClass().equals(WGFVersionDataMapper.class))
            returnedImpl = new WGFVersionJDBCImpl();
        else if (mapper.getClass().equals(WGFWtGainPregDataMapper.class))
            returnedImpl = new WGFWtGainPregJDBCImpl();
        else if (mapper.getClass().equals(WGFPrescriptionDataMapper.class))
            returnedImpl = new WGFPrescriptionJDBCImpl();

        return returnedImpl;

    }

}
