/*
 * Moves meter information between database rows, MeterInformation table-data objects and
 * MeterInformationDataObject UI objects. Reading appends one MeterInformation per result-set row
 * to tableData, splitting a recognised meter Type such as "name<lowCutOff=value>" into base name
 * and lower cutoff. The two writing overloads copy UI objects field by field into MeterInformation
 * and insert them through JDBCImpl, but only for the "insert" operation. getCustomData empties
 * customData, hands this mapper and the query to JDBCImpl.JDBCCustom, and returns whatever
 * customData refers to afterwards. tableData is never cleared in this class, so rows accumulate
 * across reads.
 */
package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.database.dataaccessobjects.MeterInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.util.JDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.MeterInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The Class MeterInformationDataMapper.
 */
public class MeterInformationDataMapper extends TableDataMapper
{

    /** The log4j assigned to the class object. */
    public static Logger LOG = Logger.getLogger(MeterInformationDataMapper.class);

    /** The table data. */
    private final ArrayList<TableData> tableData = new ArrayList<TableData>();

    /** The custom data. */
    private ArrayList<Object> customData = new ArrayList<Object>();

    /**
     * Instantiates a new meter information data mapper.
     */
    protected MeterInformationDataMapper()
    {
        // Protected constructor
    }

    /**
     * Reads every remaining row and appends it to tableData. Rows from earlier calls stay in the
     * list.
     */
    @Override
    public void setTableData(ResultSet resultSet)
    {
        // An SQLException ends the loop and is only logged at debug level. Rows already added
        // remain in tableData.
        try
        {
            while (resultSet.next())
            {
                MeterInformation meterInfo = new MeterInformation();

                meterInfo.setProductCode(resultSet.getString("Product_Code"));
                meterInfo.setCreatedTime(resultSet.getDate("CreatedTime"));
                meterInfo.setModifiedTime(resultSet.getDate("ModifiedTime"));
                meterInfo.setCreatedBy((resultSet.getString("CreatedBy")));
                meterInfo.setFamily(resultSet.getString("Family"));
                meterInfo.setModifiedBy(resultSet.getString("ModifiedBy"));

                // Type must not be null, since contains is called on it directly.
                String meterType = resultSet.getString("Type");
                int index = 0;
                // Only types containing one of these six names are parsed for settings. Every
                // other type is stored verbatim.
                if(meterType.contains("CONTOUR Next") || meterType.contains("CONTOUR NEXT Link 2.4") 
                        || meterType.contains("CONTOUR PLUS Link 2.4") || meterType.contains("CONTOUR NEXT Link2i") 
                        || meterType.contains("CONTOUR NEXT Link25") || meterType.contains("CONTOUR PLUS Link"))
                {
                    // Stays false unless a recognised base name is split off before '<'. In that
                    // case the raw Type string is stored unchanged.
                    boolean isAvailable = false;
                    // The type may carry extra settings after '<', e.g. "name<key=value>"
                    index = meterType.indexOf('<');
                    if(index != -1)
                    {
                        // The base name must match exactly. For example, "CONTOUR Next Extra<…>"
                        // contains "CONTOUR Next", but its base differs, so the raw string is
                        // kept.
                        String baseName = meterType.substring(0,index);
                        if(baseName.equals("CONTOUR Next") || baseName.equals("CONTOUR NEXT Link 2.4") 
                                || baseName.equals("CONTOUR PLUS Link 2.4") || baseName.equals("CONTOUR NEXT Link2i") 
                                || baseName.equals("CONTOUR NEXT Link25") || baseName.equals("CONTOUR PLUS Link"))
                        {
                            isAvailable = true;
                            if(baseName.equals("CONTOUR Next"))
                            {
                                meterInfo.setType("CONTOUR Next");
                            }
                            else if(baseName.equals("CONTOUR NEXT Link 2.4"))
                            {
                                meterInfo.setType("CONTOUR NEXT Link 2.4");
                            }
                            else if(baseName.equals("CONTOUR PLUS Link 2.4"))
                            {
                                meterInfo.setType("CONTOUR PLUS Link 2.4");
                            }
                            else if(baseName.equals("CONTOUR NEXT Link2i"))
                            {
                                meterInfo.setType("CONTOUR NEXT Link2i");
                            }
                            else if(baseName.equals("CONTOUR NEXT Link25"))
                            {
                                meterInfo.setType("CONTOUR NEXT Link25");
                            }
                            else if(baseName.equals("CONTOUR PLUS Link"))
                            {
                                meterInfo.setType("CONTOUR PLUS Link");
                            }
                            // For "CONTOUR Next<lowCutOff=20>", '<' is at index 12, so the text
                            // runs from index 13 to one before the last character. The closing '>'
                            // is dropped, giving "lowCutOff=20".
                            int customizeInfoStartIndex = index+1;
                            String customizeInfo = meterType.substring(customizeInfoStartIndex, meterType.length()-1);
                            // Splitting "lowCutOff=20" on '=' gives ["lowCutOff", "20"]. The key
                            // matches ignoring case, and "20" becomes the lower cutoff. Any other
                            // key leaves the cutoff unset but still stores the base name as the
                            // type.
                            String[] item = customizeInfo.split("=");
                            if("lowCutOff".equalsIgnoreCase(item[0]))
                            {
                                meterInfo.setLowerCutoff(item[1]);
                            }
                        }
                    }
                    if(!isAvailable)
                    {
                        meterInfo.setType(meterType);
                    }
                }
                else
                {
                    meterInfo.setType(meterType);
                }

                meterInfo.setSerialNumber(resultSet.getString("Serial_Number"));
                meterInfo.setMeterId(resultSet.getString("MeterId"));

                addToList(meterInfo);
            }
        }
        catch (SQLException e)
        {
            LOG.debug("SQLException: " + e.getMessage());
        }
    }

    /**
     * Returns the list itself rather than a copy, so callers see later additions and can change
     * it.
     */
    @Override
    public ArrayList<TableData> getTableData()
    {
        return tableData;
    }

    /**
     * Adds the meter information to the table data list.
     * 
     * @param meterInfo
     *            The meter information to be added to list.
     */
    private void addToList(MeterInformation meterInfo)
    {
        tableData.add(meterInfo);
    }

    @Override
    public void selectTableData(String query) throws BayersException
    {
        // The query and this mapper are passed to the JDBCImpl instance obtained for this mapper.
        JDBCImpl.getInstanceOf(this).JDBCSelect(this, query);

    }

    /**
     * Only a MeterInformationDataObject is handled, and only for the operation "insert". Anything
     * else returns 0 without touching the database. operation must not be null.
     */
    @Override
    public int setTableData(UserInterfaceData userInterfacedataObject,
            String operation) throws BayersException
    {
        int result = 0;
        if (userInterfacedataObject instanceof MeterInformationDataObject)
        {
            MeterInformationDataObject meterDataObj = (MeterInformationDataObject) userInterfacedataObject;
            // Every UI field, including the lower cutoff, is copied onto a new MeterInformation.
            MeterInformation meterInfo = new MeterInformation();

            meterInfo.setCreatedBy(meterDataObj.getCreatedBy());
            meterInfo.setCreatedTime(meterDataObj.getCreatedTime());
            meterInfo.setFamily(meterDataObj.getFamily());
            meterInfo.setMeterId(meterDataObj.getMeterId());
            meterInfo.setModifiedBy(meterDataObj.getModifiedBy());
            meterInfo.setModifiedTime(meterDataObj.getModifiedTime());
            meterInfo.setProductCode(meterDataObj.getProductCode());
            meterInfo.setSerialNumber(meterDataObj.getSerialNumber());
            meterInfo.setType(meterDataObj.getType());
            meterInfo.setLowerCutoff(meterDataObj.getLowerCutoff());
            try
            {
                if (operation.equals("insert"))
                {
                    result = insertTableData(meterInfo);
                }
            }
            catch (BayersException exp)
            {
                // The error is rethrown as a new BayersException with the same error code and
                // message.
                throw new BayersException(exp.getErrorCode(),
                        exp.getMessage());
            }

        }
        // The result is 0 unless an insert ran; otherwise it is the value JDBCInsert returned.
        return result;
    }

    /**
     * Inserts a table row in the database.
     * 
     * @param meterInfo
     *            table data used for insertion.
     * @return the result of the insert
     * @throws BayersException exception
     */
    private int insertTableData(MeterInformation meterInfo) throws BayersException
    {

        JDBCImpl jdbcImplObject = JDBCImpl.getInstanceOf(this);
        // The single row is wrapped in a one-element list so the list-based JDBCInsert can be
        // used.
        ArrayList<TableData> arrayList = new ArrayList<TableData>(1);
        arrayList.add(meterInfo);
        return jdbcImplObject.JDBCInsert(arrayList);
    }

    @Override
    public void setCustomData(ArrayList<Object> customData)
    {
        // The reference is stored as given. The next getCustomData call clears this same list in
        // place, emptying the caller's list too.
        this.customData = customData;
    }

    @Override
    public ArrayList<Object> getCustomData(String query,
            List<Object> argsList, int totargs) throws BayersException
    {
        // An existing list is reused and emptied. A null set through setCustomData is replaced by
        // a fresh list.
        if (this.customData != null)
        {
            this.customData.clear();
        }
        else
        {
            this.customData = new ArrayList<Object>();
        }

        JDBCImpl.getInstanceOf(this).JDBCCustom(this, query, argsList, totargs);

        // Returns customData as it stands after JDBCCustom, so a list returned earlier is emptied
        // by the next call.
        return this.customData;
    }

    /**
     * Sets the table data.
     * 
     * @param meterInfoList
     *            the meter information data.
     * @param operation
     *            the operation; only insert is handled
     * @return an integer value
     * @throws BayersException exception
     */
    @Override
    public int setTableData(ArrayList<UserInterfaceData> meterInfoList, String operation)
            throws BayersException
    {
        int result = 0;

        ArrayList<TableData> meterInfoArrayList = new ArrayList<TableData>();

        MeterInformationDataObject meterDataObj = null;

        MeterInformation meterInfo = null;

        // Entries that are not MeterInformationDataObject are skipped silently. Each accepted
        // entry gets a fresh MeterInformation.
        for (int i = 0; i < meterInfoList.size(); i++)
        {
            UserInterfaceData dataObject = meterInfoList.get(i);
            if (dataObject instanceof MeterInformationDataObject)
            {
                meterDataObj = (MeterInformationDataObject) dataObject;
                meterInfo = new MeterInformation();

                meterInfo.setCreatedBy(meterDataObj.getCreatedBy());
                meterInfo.setCreatedTime(meterDataObj.getCreatedTime());
                meterInfo.setFamily(meterDataObj.getFamily());
                meterInfo.setMeterId(meterDataObj.getMeterId());
                meterInfo.setModifiedBy(meterDataObj.getModifiedBy());
                meterInfo.setModifiedTime(meterDataObj.getModifiedTime());
                meterInfo.setProductCode(meterDataObj.getProductCode());
                meterInfo.setSerialNumber(meterDataObj.getSerialNumber());
                meterInfo.setType(meterDataObj.getType());
                meterInfo.setLowerCutoff(meterDataObj.getLowerCutoff());
                meterInfoArrayList.add(meterInfo);
            }
        }
        try
        {
            // Conversion happens before the operation is checked, so other operations build the
            // list but return 0. With "insert", all rows go to JDBCInsert in one call, even when
            // the list is empty.
            if (operation.equals("insert"))
            {
                result = JDBCImpl.getInstanceOf(this).JDBCInsert(meterInfoArrayList);
            }
        }
        catch (BayersException exp)
        {
            // The error is rethrown as a new BayersException with the same error code and message,
            // as in the single-object overload.
            throw new BayersException(exp.getErrorCode(), exp.getMessage());
        }
        return result;
    }

}
