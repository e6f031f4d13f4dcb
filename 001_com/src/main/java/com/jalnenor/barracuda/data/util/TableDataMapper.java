package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.database.dataaccessobjects.MeterInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

 /**
  * This abstract class is used for mapping the Resultset received from JDBC to collection of 
  * Table Domain Objects e.g.
  *  {@link com.jalnenor.barracuda.database.dataaccessobjects.MeterInformation},{@link com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation}
  * 
  * This abstract class provides some of the same function that make DBMS table operation for the data acquired 
  * from it.
  *
  */
public abstract class TableDataMapper 
{
    /**
     * <p>Set the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection with the passed {@link ResultSet}.</p>
     * @param p_Set {@link ResultSet} object from JDBC
     */
    public abstract void setTableData(ResultSet p_Set);
    /**
     * <p>Returns the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection filled by {@link #setTableData(ResultSet)}</p>
     */
    public abstract ArrayList<TableData> getTableData();
    /**
     * <p>This is used for plain DBMS operation with {@link com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData} e.g. Insert, Delete, Update </p>
     * @param p_UserInterfaceData
     * @param p_strOperation
     * @return int
     * @throws BayersException 
     */
    public abstract int setTableData(UserInterfaceData p_UserInterfaceData, String p_strOperation) throws BayersException;
    /**
     * <p>This is used for plain DBMS operation with an ArrayList of {@link com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData} e.g. Insert, Delete, Update </p>
     * @param  p_UserInterfaceData
     * @param p_strOperation
     * @return int
     * @throws BayersException 
     */
    
    public abstract int setTableData(ArrayList<UserInterfaceData> p_UserInterfaceData, String p_strOperation) throws BayersException;
    
    /**
     * <p>This is used to select the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} from the database</p>
     * @param p_strOperation
     * @throws BayersException 
     */
    public abstract void selectTableData(String p_strOperation) throws BayersException;
    
    /**
     * <p>This is a method that has to be used for any custom object array operation in JDBC</p>
     * @param p_Object ArrayList of custom type <Code>Object</Code>
     */
    public abstract void setCustomData(ArrayList<Object> p_Object);
    /**
     * <p>This is a method that return any custom {@link Object} that through the {@link ResultSet} with custom statement</p>
     * @throws BayersException 
     */
    public abstract ArrayList<Object> getCustomData(String p_Query,List<Object> p_SearchCriteria, int p_iCriteriaSize) throws BayersException;
    
    /**
     * This method return the concrete mapper for {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} that are passed
     * @param p_TableData
     * @return {@link TableDataMapper} instance of the concrete implementation, or null if the type is not mapped
     */
    public static final TableDataMapper getInstanceOf(TableData p_TableData)
    {
        // This stays null when no branch matches, so callers must check the result before calling
        // any mapper method on it.
        TableDataMapper l_Mapper =  null;

        // Classes are compared exactly rather than with instanceof. A subclass of a mapped type
        // gets no mapper, and a null argument throws NullPointerException here.
        if (p_TableData.getClass().equals(MeterInformation.class))
        {
            // Each call builds a fresh mapper whose collected table data starts empty, so two
            // callers never share one result list.
            l_Mapper = new MeterInformationDataMapper();
        }
        else if (p_TableData.getClass().equals(PatientInformation.class))
        {
            l_Mapper = new PatientInfoTableDataMapper();
        }
        else if (p_TableData.getClass().equals(UserBloodGlucoseSettings.class))
        {
        	l_Mapper = new UserBloodGDataMapper();
        }
        else if (p_TableData.getClass().equals(UserTimePeriodSettings.class))
        {
        	l_Mapper = new UserTimePeriodDataMapper();
        }
        else if (p_TableData.getClass().equals(PatientMeterAssociation.class))
        {
        	l_Mapper = new PatientMeterAssociationDataMapper();
        }
        else if (p_TableData.getClass().equals(ResultData.class))
        {
            l_Mapper = new ResultTableDataMapper();
        }

        // Only the six types tested above get a mapper. A new TableData type needs its own branch
        // here, or lookups for it return null.
        return l_Mapper;
    }
}
