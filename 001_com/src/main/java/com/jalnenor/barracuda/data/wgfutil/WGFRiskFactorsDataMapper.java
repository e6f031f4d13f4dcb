/*
 * Moves risk-factor records between the database layer and the user interface in both directions.
 * On the read side, setTableData(ResultSet) turns each result row into a WGFRiskFactors object and
 * appends it to this instance's list, which getTableData later returns. On the write side, the
 * list-taking setTableData copies each WGFRiskFactorsDataObject into a new WGFRiskFactors and
 * collects them into one batch. It hands that batch to WGFJDBCImpl for insert or delete and
 * returns the count it reports. Instances come from WGFTableDataMapper.getInstanceOf, and the read
 * list belongs to one instance only.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRiskFactors;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRiskFactorsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class WGFRiskFactorsDataMapper define the specific functionality of the WGFRiskFactors table
 */
public class WGFRiskFactorsDataMapper extends WGFTableDataMapper {

    // Data container
    private final ArrayList<WGFTableData> tableData = new ArrayList<WGFTableData>();

    private static final Logger LOG = Logger.getLogger(WGFRiskFactorsDataMapper.class);

    /**
     * Default constructor
     */
    protected WGFRiskFactorsDataMapper() {
    }

    /**
     * Function to get the table data from ResultSet
     *
     * @param rs - ResultSet
     */
    @Override
    public void setTableData(ResultSet rs) {
    	
    	// Only SQLException is caught here. A NumberFormatException from the PersonGUID parse
    	// below ends the loop and propagates to the caller, and rows read before it stay in the
    	// list.
    	try {
    		
    		// Each call appends to the same list without clearing it, so reading two result sets
    		// through one mapper yields the rows of both.
    		while(rs.next()) {
    			
    			WGFRiskFactors table = new WGFRiskFactors();
    			
    			// Per JDBC, getInt returns 0 when the column is SQL NULL, so a missing flag or
    			// count reads the same as a stored 0.
    			table.setAlcoholComsumption(rs.getInt("AlcoholComsumption"));
    			table.setBMI(rs.getString("BMI"));
    			table.setCardiovascular(rs.getInt("Cardiovascular"));
    			table.setCigarettesPerDay(rs.getInt("CigarettesPerDay"));
    			table.setCreatedBy(rs.getString("CreatedBy"));
    			table.setCreatedTime(rs.getDate("CreatedTime"));
    			table.setDiabetes(rs.getInt("Diabetes"));
    			table.setDiabetesType2(rs.getInt("DiabetesType2"));
    			table.setDrinksAlcohol(rs.getInt("DrinksAlcohol"));
    			table.setDrugAbuse(rs.getInt("DrugAbuse"));
    			table.setExercise(rs.getInt("Exercise"));
    			table.setHeight(rs.getString("Height"));
    			table.setHeightUnit(rs.getInt("HeightUnit"));
    			table.setHyperlipidemia(rs.getInt("Hyperlipidemia"));
    			table.setHypertension(rs.getInt("Hypertension"));
    			table.setModifiedBy(rs.getString("ModifiedBy"));
    			table.setModifiedTime(rs.getDate("ModifiedTime"));
    			table.setObesity(rs.getString("Obesity"));
    			table.setOther(rs.getString("Other"));	
    			// PersonGUID is read as text and parsed to a long. A value such as "1042" becomes
    			// 1042L, while a NULL or non-numeric value throws NumberFormatException.
    			table.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
    			table.setSmoker(rs.getInt("Smoker"));
    			table.setWeight(rs.getString("Weight"));
    			table.setWeightUnit(rs.getInt("WeightUnit"));
    			
    			this.addToList(table);	
    		}
		} catch (SQLException e) {
			// The SQLException is logged at debug level and not rethrown, so the caller gets no
			// signal and the list holds only the rows read before the failure.
			LOG.debug(e.getMessage());
		}
    }

    /**
     * Function adds Table Data to the list
     *
     * @param object - WGFTableData
     */
    private void addToList(WGFTableData object) {
        tableData.add(object);
    }

    /**
     * Function to get the list of objects
     *
     * @return ArrayList<WGFTableData>
     */
    @Override
    public ArrayList<WGFTableData> getTableData() {
        // Returns the field itself, not a copy, so changes the caller makes to the list show up in
        // this mapper.
        return tableData;
    }

    /**
     * Function to set the table data values in mapper object and then to insert or delete the records in database table
     *
     * @param objectList - ArrayList<WGFUserInterfaceData>
     * @param dbOperation - "insert" or "delete"
     */
    @Override
    public int setTableData(ArrayList<WGFUserInterfaceData> objectList, String dbOperation) throws BayersException {
    	
    	// result stays 0 when dbOperation is neither "insert" nor "delete", and in that case no
    	// database call is made. dbOperation must not be null, since equals is called on it.
    	int result = 0;
    	WGFRiskFactors table = null;
    	WGFRiskFactorsDataObject specific = null;
    	ArrayList<WGFTableData> listTable = new ArrayList<WGFTableData>();
    	WGFUserInterfaceData generic = null;
    	
    	for(int i = 0; i < objectList.size(); i++) {
    		
    		generic = objectList.get(i);
    		
    		// Entries of any other type are skipped without error. For example, a list of five
    		// items holding two risk-factor objects sends a batch of two.
    		if(generic instanceof WGFRiskFactorsDataObject) {
    		
    			specific = (WGFRiskFactorsDataObject)generic;
    			table = new WGFRiskFactors(); 
    		
    			table.setAlcoholComsumption(specific.getAlcoholComsumption());
    			table.setBMI(specific.getBMI());
    			table.setCardiovascular(specific.getCardiovascular());
    			table.setCigarettesPerDay(specific.getCigarettesPerDay());
    			table.setCreatedBy(specific.getCreatedBy());
    			table.setCreatedTime(specific.getCreatedTime());
    			table.setDiabetes(specific.getDiabetes());
    			table.setDiabetesType2(specific.getDiabetesType2());
    			table.setDrinksAlcohol(specific.getDrinksAlcohol());
    			table.setDrugAbuse(specific.getDrugAbuse());
    			table.setExercise(specific.getExercise());
    			table.setHeight(specific.getHeight());
    			table.setHeightUnit(specific.getHeightUnit());
    			table.setHyperlipidemia(specific.getHyperlipidemia());
    			table.setHypertension(specific.getHypertension());
    			table.setModifiedBy(specific.getModifiedBy());
    			table.setModifiedTime(specific.getModifiedTime());
    			table.setObesity(specific.getObesity());
    			table.setOther(specific.getOther());	
    			// Uses the same parse as the read side, so a GUID string that is null or not a
    			// whole number throws NumberFormatException before any database work begins.
    			table.setPersonGUID(Long.parseLong(specific.getPersonGUID()));
    			table.setSmoker(specific.getSmoker());
    			table.setWeight(specific.getWeight());
    			table.setWeightUnit(specific.getWeightUnit());
    			
    			// The batch keeps the order of objectList. An empty input still reaches
    			// insertTableData or deleteTableData, with an empty list.
    			listTable.add(table);	
    		}
    	 
    	}
    	
        // Insert or delete the records in database table
    	try {

			// Check for insert operation
			if (dbOperation.equals("insert"))
				// Insert table data in database
				result = insertTableData(listTable);
			else if (dbOperation.equals("delete"))
				// Delete table data from database
				result = deleteTableData(listTable);
		} catch (BayersException ex) {
			// Rebuilds the exception from the error code and message of the one thrown by the
			// database layer.
			throw new BayersException(ex.getErrorCode(),
					ex.getMessage());
		}
		return result;
		
    }

	@Override
	public void selectTableData(String columns) throws BayersException {
	}

    /**
     * Function to insert table data into database table
     *
     * @param tableName - ArrayList<WGFTableData>
     */
    private int insertTableData(ArrayList<WGFTableData> tableName) throws BayersException {
        // Passes this mapper to WGFJDBCImpl.getInstanceOf and returns whatever count JDBCInsert
        // gives for the batch.
        return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(tableName);
    }

    /**
     * Function to delete table data from database table
     *
     * @param tableName - ArrayList<WGFTableData>
     */
    private int deleteTableData(ArrayList<WGFTableData> tableName) throws BayersException {
        // Passes this mapper to WGFJDBCImpl.getInstanceOf and returns whatever count JDBCDelete
        // gives for the batch.
        return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(tableName);
    }

	@Override
	public void setCustomData(ArrayList<Object> customData) {
	}

	@Override
	public ArrayList<Object> getCustomData(String objectId,
			List<Object> joinWiths, int recordLimit) throws BayersException {
		return null;
	}
}
