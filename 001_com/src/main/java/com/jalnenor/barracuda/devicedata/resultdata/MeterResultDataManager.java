package com.jalnenor.barracuda.devicedata.resultdata;

import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.ResultDataException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Manages the readings downloaded from the meter.
 */
public interface MeterResultDataManager {

    /**
     * This method is to populate result data from the given device data.
     * 
     * @throws ResultDataException
     */
    void fillAllResultData(String deviceData) throws ResultDataException;

    /**
     * @return the allResultData
     */
    public Map<Date, List<ResultData>> getAllResultData() throws ResultDataException;

    /**
     * @param allResultData
     *            the allResultData to set
     */
    public void addAllResultData(ArrayList<TableData> allResultData);

    /**
     * @return the downloadedResultSet
     */
    public ArrayList<TableData> getDownloadedResultSet();

    /**
     * To initialize the person id and the meter serial number.
     */
    public void setPersonIDAndMeterSerialNumber(String personId, String meterSerialNo);

    /**
     * @return the result data map
     */
    public Map<Date, List<ResultData>> getResultDataMap();

    /**
     * It should be made true for a temporary user.
     */
    public void setTemporaryUser(boolean isTemporaryUser);

    /**
     * Need to set this to be used by results later.
     * 
     * @param strInsulinUnits
     */
    public void setStrInsulinUnits(String strInsulinUnits);

    /**
     * Returns the insulin unit stored through setStrInsulinUnits.
     */
    public String getInsulinUnit();

    /**
     * Adding the manual result entered to the result map.
     * 
     * @param allResultData
     */
    public void addManualEntryResultData(ArrayList<TableData> allResultData);
}
