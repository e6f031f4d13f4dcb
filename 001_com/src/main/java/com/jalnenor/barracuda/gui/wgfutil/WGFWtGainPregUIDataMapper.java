/*
 * Reads weight-gain rows and turns each one into a WGFWtGainPregDataObject for the interface, and
 * hands write requests straight to the table mapper for WGFWtGainPreg. Both directions obtain that
 * table mapper by passing a new, empty WGFWtGainPreg to WGFTableDataMapper.getInstanceOf. The
 * custom-data hooks do nothing, and getCustomData returns null.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFWtGainPreg;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFWtGainPregDataObject;

import java.util.ArrayList;
import java.util.List;

public class WGFWtGainPregUIDataMapper extends WGFUserInterfaceDataMapper {

    
    		
    		/* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getWGFUserInterfaceData(java.lang.String)
     */
    @Override
    public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String criteria) throws BayersException {
        ArrayList<WGFUserInterfaceData> wgfData=new ArrayList<WGFUserInterfaceData>();
        // The new WGFWtGainPreg only selects the table mapper; none of its fields are read.
        WGFTableDataMapper dataMapper=WGFTableDataMapper.getInstanceOf(new WGFWtGainPreg());
        // The selection must run first: getTableData hands back the rows loaded by the last
        // selectTableData call.
        dataMapper.selectTableData(criteria);
        ArrayList<?> objArry=dataMapper.getTableData();
        // Every element is cast to WGFWtGainPreg, so any other row type would throw a
        // ClassCastException. An empty selection yields an empty list, never null.
        for(int i=0;i<objArry.size();i++){
            WGFWtGainPregDataObject wgData = new WGFWtGainPregDataObject();
            // Copies the audit fields (created and modified, by and time), the GUID, the weight
            // date and the weight type. No weight value is copied here.
            wgData.setCreatedBy(((WGFWtGainPreg)objArry.get(i)).getCreatedBy());
            wgData.setCreatedTime(((WGFWtGainPreg)objArry.get(i)).getCreatedTime());
            wgData.setModifiedBy(((WGFWtGainPreg)objArry.get(i)).getModifiedBy());
            wgData.setModifiedTime(((WGFWtGainPreg)objArry.get(i)).getModifiedTime());
            // String.valueOf converts the stored GUID to the text form the data object holds.
            wgData.setPersonGUID(String.valueOf(((WGFWtGainPreg)objArry.get(i)).getPersonGUID()));
            wgData.setWtdate(((WGFWtGainPreg)objArry.get(i)).getWtdate());
            wgData.setWtType(((WGFWtGainPreg)objArry.get(i)).getWtType());
            
            
            wgfData.add(wgData);
        }
        return wgfData;
    }

    /* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#setWGFUserInterfaceData(java.util.ArrayList, java.lang.String)
     */
    @Override
    public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> wgfData, String criteria) throws BayersException {
        WGFTableDataMapper dataMapper=WGFTableDataMapper.getInstanceOf(new WGFWtGainPreg());
        
        // The list goes through unchanged; converting data objects back into rows and choosing the
        // count returned is the table mapper's job.
        return dataMapper.setTableData(wgfData, criteria);
    
    }

    /* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getCustomData(java.lang.String, java.util.List, int)
     */
    @Override
    public ArrayList<Object> getCustomData(String misc, List<Object> data,int exemStatus) throws BayersException {
        // Always null, so any caller of getCustomData on this mapper must handle a null list.
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#setCustomData(java.util.ArrayList)
     */
    @Override
    public void setCustomData(ArrayList<Object> data) throws BayersException {
    
    }

	/**
	 * Takes an array, so this is an overload rather than the abstract ArrayList method. It returns
	 * 0 and writes nothing.
	 */
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] wgfData,
			String criteria) throws BayersException {
		return 0;
	}

   
}
