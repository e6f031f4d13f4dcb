/*
 * Turns stored test-result rows into ResultDataObject instances and routes result writes and named
 * custom queries to a TableDataMapper for ResultData. The read path selects by the caller's
 * criteria, reads the rows back from the same mapper and hands them to convertTableToUIData. That
 * method is public and can also convert ResultData rows obtained elsewhere. Writes return the
 * table mapper's row count; setCustomData does nothing.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class ResultDataUIDataMapper extends UserInterfaceDataMapper 
{

	/**
	 * The third argument, named resultMapperIndex here, fills the base method's status parameter
	 * and is passed on unchanged along with the method name and parameters.
	 */
	public ArrayList<Object> getCustomData(String methodName,List<Object> methodParams,int resultMapperIndex) throws BayersException
	{			
			
		return TableDataMapper.getInstanceOf(new ResultData()).getCustomData(methodName,methodParams,resultMapperIndex);
		
	}
    @Override
    public ArrayList<UserInterfaceData> getUserInterfaceData(String queryCriteria) throws BayersException
    {
        // Filled in place by convertTableToUIData and then returned.
        ArrayList<UserInterfaceData> populatedLogBookEntryDataObjectList = new ArrayList<UserInterfaceData>();

        TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new ResultData());
        // Runs before getTableData on the same mapper so the rows read next are this query's.
        tableDataMapper.selectTableData(queryCriteria);

        ArrayList<TableData> resultDataList = tableDataMapper.getTableData();

        convertTableToUIData(populatedLogBookEntryDataObjectList, resultDataList);

        return populatedLogBookEntryDataObjectList;
    }
    
    /**
     * Appends to the list it is given rather than clearing it, so entries already there stay in
     * front; each row must be a ResultData or the cast throws ClassCastException.
     */
    public void convertTableToUIData(ArrayList<UserInterfaceData> populatedLogBookEntryDataObjectList, ArrayList<TableData> resultDataList)
    {
        for (int index = 0; index < resultDataList.size(); index++)
        {
            ResultData resultData = (ResultData) resultDataList.get(index);
            
            // Arguments are matched to the ResultDataObject constructor by position only, so
            // swapping two getters of the same type compiles but puts values in the wrong fields;
            // keep this order in step with the constructor.
            ResultDataObject resultDataObject = new ResultDataObject(
                    resultData.getAbnormalFlag1(),
                    resultData.getAbnormalFlag2(),
                    resultData.getCheckSum(),
                    resultData.getComments(),
                    resultData.getCreatdBy(),
                    resultData.getCreationTime(),
                    resultData.getHba1c(),
                    resultData.getIsControl(),
                    resultData.getIsDeleted(),
                    resultData.getIsDeviceReading(),
                    resultData.getIsSelfDetected(),
                    resultData.getLastModificationTime(),
                    resultData.getLastModifiedBy(),
                    resultData.getMeasurementType(),
                    resultData.getMeasurementValue(),
                    resultData.getMeterSerialNumber(),
                    resultData.getPatientId(),
                    resultData.getPersonGuid(),
                    resultData.getRecordType(),
                    resultData.getReferenceMethod(),
                    resultData.getReferenceUnit(),
                    resultData.getRefernceRange(),
                    resultData.getResultIndex(),
                    resultData.getResultIndex(),
                    resultData.getSequenceNumber(),
                    resultData.getStatusMarker1(),
                    resultData.getStatusMarker2(),
                    resultData.getTestDate(),
                    resultData.getTestOrderActionCode(),
                    resultData.getTestTime(),
                    resultData.getHba1cRefMethod(),
                    resultData.getUserMarks(),
                    resultData.getNotes()
                    );

            populatedLogBookEntryDataObjectList.add(resultDataObject);
        }
    }

    /**
     * Ignores its argument.
     */
    @Override
    public void setCustomData(ArrayList<Object> newTableDataObjectList) throws BayersException
    {

    }

    @Override
    public int setUserInterfaceData(UserInterfaceData userInterfaceData, String userSessionId) throws BayersException
    {
        int rowsEffected = 0;
        TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new ResultData());
        // Returns the row count setTableData reports for this one object.
        rowsEffected = tableDataMapper.setTableData(userInterfaceData, userSessionId);
        return rowsEffected;
    }

    @Override
    public int setUserInterfaceData( ArrayList<UserInterfaceData> newTableDataObjectList,
            String userSessionId )
            throws BayersException 
    {
        int rowsEffected = 0;
        // The whole list goes through a single setTableData call.
        TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new ResultData());
        rowsEffected = tableDataMapper.setTableData(newTableDataObjectList, userSessionId);
        return rowsEffected;
        
    }


}
