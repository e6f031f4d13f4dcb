/*
 * Moves past-pregnancy records between table rows and user-interface objects. To read, it passes a
 * criteria string to a WGFTableDataMapper obtained for WGFPastPregnancies, then copies each
 * returned row into a new WGFPastPregnanciesDataObject in row order. To write, it hands an
 * ArrayList of interface objects and a name string unchanged to setTableData on a newly obtained
 * mapper. Each method gets its own mapper, so calls share no state here, and the custom-data
 * methods and the array write do no work.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPastPregnancies;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPastPregnanciesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFPastPregnanciesUIDataMapper extends WGFUserInterfaceDataMapper {

    /**
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getWGFUserInterfaceData(java.lang.String)
     */
    public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String criteria) throws BayersException {
        // A new list is built on each call, so with no matching rows the loop never runs and an
        // empty list is returned rather than null.
        ArrayList<WGFUserInterfaceData> userInterfaceData = new ArrayList<WGFUserInterfaceData>();
        WGFPastPregnanciesDataObject wgfPastPregnanciesDataObject = null;
        // A fresh WGFPastPregnancies instance is handed to getInstanceOf. Every row read below is
        // cast to WGFPastPregnancies, so a row of any other type would throw ClassCastException.
        WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFPastPregnancies());

        // The select has to run before getTableData, because the list read next is whatever this
        // mapper holds after the query.
        wgfTableDataMapper.selectTableData(criteria);
        ArrayList<WGFTableData> tableData = wgfTableDataMapper.getTableData();

        for (int i = 0; i < tableData.size(); i++) {
            wgfPastPregnanciesDataObject = new WGFPastPregnanciesDataObject();
            // Fields are copied one to one in row order, so three rows become three data objects
            // at list indexes 0, 1 and 2.
            wgfPastPregnanciesDataObject.setApgar(((WGFPastPregnancies) tableData.get(i)).getApgar());
            wgfPastPregnanciesDataObject.setComplications(((WGFPastPregnancies) tableData.get(i)).getComplications());
            wgfPastPregnanciesDataObject.setCreatedBy(((WGFPastPregnancies) tableData.get(i)).getCreatedBy());
            wgfPastPregnanciesDataObject.setCreatedTime(((WGFPastPregnancies) tableData.get(i)).getCreatedTime());
            wgfPastPregnanciesDataObject.setDayOfBirth(((WGFPastPregnancies) tableData.get(i)).getDayOfBirth());
            wgfPastPregnanciesDataObject.setGestationPeriod(((WGFPastPregnancies) tableData.get(i)).getGestationPeriod());
            wgfPastPregnanciesDataObject.setInceptionDate(((WGFPastPregnancies) tableData.get(i)).getInceptionDate());
            wgfPastPregnanciesDataObject.setLength(((WGFPastPregnancies) tableData.get(i)).getLength());
            wgfPastPregnanciesDataObject.setModifiedBy(((WGFPastPregnancies) tableData.get(i)).getModifiedBy());
            wgfPastPregnanciesDataObject.setModifiedTime(((WGFPastPregnancies) tableData.get(i)).getModifiedTime());
            // Only the GUID is converted: String.valueOf turns whatever getPersonGUID returns into
            // text for the data object.
            wgfPastPregnanciesDataObject.setPersonGUID(String.valueOf(((WGFPastPregnancies) tableData.get(i)).getPersonGUID()));
            wgfPastPregnanciesDataObject.setWeight(((WGFPastPregnancies) tableData.get(i)).getWeight());
            wgfPastPregnanciesDataObject.setWeightChange(((WGFPastPregnancies) tableData.get(i)).getWeightChange());
            wgfPastPregnanciesDataObject.setSex(((WGFPastPregnancies) tableData.get(i)).getSex());
            userInterfaceData.add(wgfPastPregnanciesDataObject);
        }

        return userInterfaceData;
    }

    /**
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getCustomData(java.lang.String, java.util.List, int)
     */
    public ArrayList<Object> getCustomData(String sqlStmt, List<Object> values, int index) throws BayersException {
        // The statement, values and index are all ignored and null comes back, so callers going
        // through the base type must test for null before iterating.
        return null;
    }

    /**
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#setCustomData(java.util.ArrayList)
     */
    public void setCustomData(ArrayList<Object> tableData) throws BayersException{

    }

    /**
     * Not implemented for arrays; always returns 0.
     */
    public int setWGFUserInterfaceData(WGFUserInterfaceData[] userInterfaceData, String name) throws BayersException {

        // Neither the array nor the name is read, and only the ArrayList overload reaches
        // setTableData.
        return 0;

    }

    /**
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#setWGFUserInterfaceData(java.util.ArrayList, java.lang.String)
     */
    public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> tableData, String name) throws BayersException{
        // Java picks this overload when the argument's static type is ArrayList. The name goes to
        // setTableData unchanged, and its int result is returned as is.
        WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFPastPregnancies());
        return wgfTableDataMapper.setTableData(tableData, name);
    }
}
