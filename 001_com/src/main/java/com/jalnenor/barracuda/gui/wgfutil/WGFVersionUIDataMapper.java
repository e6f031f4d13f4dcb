/*
 * Reads version rows and turns each one into a WGFVersionDataObject for the interface, and hands
 * write requests straight to the table mapper for WGFVersion. Both directions obtain that table
 * mapper by passing a new, empty WGFVersion to WGFTableDataMapper.getInstanceOf, which only
 * selects the mapper type. The custom-data hooks do nothing, and getCustomData returns null.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFVersion;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFVersionDataObject;

import java.util.ArrayList;
import java.util.List;

public class WGFVersionUIDataMapper extends  WGFUserInterfaceDataMapper{

    /* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getWGFUserInterfaceData(java.lang.String)
     */
    @Override
    public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String criteria) throws BayersException {
        ArrayList<WGFUserInterfaceData> wgfData=new ArrayList<WGFUserInterfaceData>();
        // The WGFVersion argument only selects which table mapper to return; its fields are not
        // read here.
        WGFTableDataMapper dataMapper=WGFTableDataMapper.getInstanceOf(new WGFVersion());
        // selectTableData must run before getTableData, because getTableData returns the rows
        // loaded by the last selection.
        dataMapper.selectTableData(criteria);
        ArrayList<?> objArry=dataMapper.getTableData();
        // Each element is cast to WGFVersion, so the table mapper must return only that type or a
        // ClassCastException is thrown. With no matching rows the loop is skipped and an empty
        // list is returned.
        for(int i=0;i<objArry.size();i++){
            WGFVersionDataObject versionData=new WGFVersionDataObject();
            // Copies created by and time, major, minor, modified by and the GUID. No modified time
            // is set on the data object.
            versionData.setCreatedBy(((WGFVersion)objArry.get(i)).getCreatedBy());
            versionData.setCreatedTime(((WGFVersion)objArry.get(i)).getCreatedTime());
            versionData.setMajor(((WGFVersion)objArry.get(i)).getMajor());
            versionData.setMinor(((WGFVersion)objArry.get(i)).getMinor());
            versionData.setModifiedBy(((WGFVersion)objArry.get(i)).getModifiedBy());
            // String.valueOf converts the GUID to text, whatever type the row stores it as.
            versionData.setPersonGUID(String.valueOf(((WGFVersion)objArry.get(i)).getPersonGUID()));
            
            wgfData.add(versionData);
        }
        return wgfData;
    }

    /* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#setWGFUserInterfaceData(java.util.ArrayList, java.lang.String)
     */
    @Override
    public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> wgfData, String criteria) throws BayersException {
        WGFTableDataMapper dataMapper=WGFTableDataMapper.getInstanceOf(new WGFVersion());
        
        // The interface list is passed through unchanged, so turning data objects back into rows
        // is left to the table mapper.
        return dataMapper.setTableData(wgfData, criteria);
    
    }

    /* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getCustomData(java.lang.String, java.util.List, int)
     */
    @Override
    public ArrayList<Object> getCustomData(String misc, List<Object> data,int exemStatus) throws BayersException {
    
        // Returns null on purpose, so callers must check for it.
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#setCustomData(java.util.ArrayList)
     */
    @Override
    public void setCustomData(ArrayList<Object> data) throws BayersException {
      
    }

	/**
	 * An array overload, not an override: the abstract method takes an ArrayList, so callers reach
	 * this only with an array argument. It returns 0 without touching any table.
	 */
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] wgfData,
			String criteria) throws BayersException {
		return 0;
	}

   
}
