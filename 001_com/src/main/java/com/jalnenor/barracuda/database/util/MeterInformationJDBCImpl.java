/*
 * Reads and writes the Meter_Information table and answers several meter lookups that join it with
 * Patient_Meter_Association. Each operation opens a connection through DBConnectionManagerImpl,
 * runs one statement and hands the rows to a TableDataMapper. JDBCSelect passes the whole result
 * set, while JDBCCustom passes a list to setCustomData. Insert takes the first MeterInformation of
 * a list and, for a fixed set of meter types, appends the lower cut-off to the stored Type so that
 * custom query 26 can strip it again on read. SQL failures are rethrown as the project's exception
 * with code 25001 and that code's message from the resource bundle.
 */
package com.jalnenor.barracuda.database.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.MeterInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class MeterInformationJDBCImpl extends JDBCImpl implements IBarracudaConstants{
	public static Logger log = Logger.getLogger("MeterInformationJDBCImpl.class");
	/**
	 * Supplies the message text for error code 25001, looked up each time an SQL failure is
	 * rethrown.
	 */
	ResourceBundle resource= CommonUtils.getResourceBundle();

	/**
	 * condition is appended verbatim after "where", so it must be a complete SQL predicate; null
	 * selects every row of Meter_Information.
	 */
	public void JDBCSelect(TableDataMapper tableDataMapper, String condition) throws BayersException {
		Connection connection=null;
		Statement statement=null; 
		ResultSet resultSet=null;
		String query="";
		connection=DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try{
			statement=connection.createStatement();
			if(condition!=null){
				query = "Select * from Meter_Information where "+condition;
				resultSet= statement.executeQuery(query);
			}else{
				query = "Select * from Meter_Information";
				resultSet= statement.executeQuery(query);
			}
			// The mapper must read all rows here, because the statement and result set are closed
			// in finally before the method returns.
			tableDataMapper.setTableData(resultSet);
		}catch(SQLException ex){
			log.debug(query+" failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
			throw new BayersException("25001",resource.getString("25001"),ex.getMessage());
		}finally{
			try {
				if(statement!=null)
					statement.close();
				if(resultSet!=null)
					resultSet.close();
			} catch (SQLException ex) {
				log.debug("Close operation failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
			}
		}
	}




	public int JDBCUpdate(Map<String, String> keyValuePairs,
			Map<String, String> whereClause) throws BayersException {
		return 0;
	}

	/**
	 * type, createdTime and modifiedTime must be non-null, since each is dereferenced. The result
	 * is the executeUpdate count, which is 1 for the single row inserted.
	 */
	public int JDBCInsert(MeterInformation meterInformation)  throws BayersException {
		int records=0;
		PreparedStatement statement=null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

		try{
			statement = connection.prepareStatement("INSERT INTO Meter_Information (Product_Code, Family, MeterId, Serial_Number, Type, "+
					" CreatedBy, ModifiedBy, CreatedTime, ModifiedTime) VALUES (?,?,?,?,?,?,?,?,?)");
			statement.setString(1, meterInformation.getProductCode());
			statement.setString(2, meterInformation.getFamily());
			// MeterId is always written as SQL NULL, whatever the object holds.
			statement.setString(3, null);
			statement.setString(4, meterInformation.getSerialNumber());
			//Low cut off value is stored along with the type. format Type<lowCutOff=value>
			String type=meterInformation.getType();
			// Type names are compared ignoring case, and only these six get the suffix. Example: a
			// matching type T with lower cut-off 20 is stored as T<lowCutOff=20>, which query 26
			// later cuts back to T at the first '<'.
			if(type.equalsIgnoreCase("CONTOUR Next")||
					type.equalsIgnoreCase("CONTOUR NEXT Link 2.4")||
					type.equalsIgnoreCase("CONTOUR PLUS Link 2.4")||
					type.equalsIgnoreCase("CONTOUR NEXT Link2i")||
					type.equalsIgnoreCase("CONTOUR NEXT Link25")||
					type.equalsIgnoreCase("CONTOUR PLUS Link")){
				type=type+"<lowCutOff="+meterInformation.getLowerCutoff()+">";
			}
			statement.setString(5, type);
			statement.setString(6, meterInformation.getCreatedBy());
			statement.setString(7, meterInformation.getModifiedBy());		
			// Both timestamps are bound as java.sql.Date values built from their millisecond
			// times.
			statement.setDate(8, new Date(meterInformation.getCreatedTime().getTime()));
			statement.setDate(9, new Date(meterInformation.getModifiedTime().getTime()));
			records+= statement.executeUpdate();
		}catch(SQLException ex){
			throw new BayersException("25001",resource.getString("25001"),ex.getMessage());
		}finally{
			try {
				if(statement!=null)
					statement.close();
			} catch (SQLException ex) {
				log.debug("Close operation failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
			}
		}
		return records;
	}

	public boolean JDBCDelete(Map<String, String> whereClause)
			throws BayersException {
		return true;
	}

	/**
	 * Returns the prepared statement by creating the real SQL to execute using the
	 * values passed. Each value to be inserted into the required table is iterated and
	 * added to the PreparedStatement to be generated.
	 *
	 * @param tableName name of the table the values belong to
	 * @param values list of the values to be added to the insert statement
	 * @param insertStmt PrepareStatement to be generated
	 * @return creates the PreparedStatement to be passed to the executeUpdate SQL statement
	 * @see java.sql.PreparedStatement
	 */
	public PreparedStatement setValuesToStatement(String tableName, List<String> values, PreparedStatement insertStmt) throws BayersException{
		// Binding is positional: list index i goes to parameter i+1, and the switch picks the
		// setter type for that index. For Header_Information, indexes 4, 7 and 13 are parsed as
		// int, float and long. For Results, indexes 0, 7, 10 and 13 are parsed as int. Everything
		// else is bound as a string. Values past the last case are ignored, and any other table
		// name leaves the statement untouched. A non-numeric string at a parsed index throws
		// NumberFormatException, which is not caught here.
		try{
			if(tableName.equals("Header_Information")){
				for(int i=0; i<values.size();i++) {
					switch (i) {
					case 0 :
						insertStmt.setString(i+1,values.get(0));
						break;
					case 1 :
						insertStmt.setString(i+1,values.get(1));
						break;
					case 2 :
						insertStmt.setString(i+1,values.get(2));
						break;
					case 3 :
						insertStmt.setString(i+1,values.get(3));
						break;
					case 4 :
						insertStmt.setInt(i+1,Integer.parseInt(values.get(4)));
						break;
					case 5 :
						insertStmt.setString(i+1,values.get(5));
						break;
					case 6 :
						insertStmt.setString(i+1,values.get(6));
						break;
					case 7 :
						insertStmt.setFloat(i+1,Float.parseFloat(values.get(7)));
						break;
					case 8 :
						insertStmt.setString(i+1,values.get(8));
						break;
					case 9 :
						insertStmt.setString(i+1,values.get(9));
						break;
					case 10 :
						insertStmt.setString(i+1,values.get(10));
						break;
					case 11 :
						insertStmt.setString(i+1,values.get(11));
						break;
					case 12 :
						insertStmt.setString(i+1,values.get(12));
						break;
					case 13 :
						insertStmt.setLong(i+1,Long.parseLong(values.get(13)));
						break;
					case 14 :
						insertStmt.setString(i+1,values.get(14));
					}
				}

			}
			else if(tableName.equals("Results")){
				for(int i=0; i<values.size();i++) {
					switch (i) {
					case 0 :
						insertStmt.setInt(i+1,Integer.parseInt(values.get(i)));
						break;
					case 1 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 2 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 3 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 4 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 5 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 6 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 7 :
						insertStmt.setInt(i+1, Integer.parseInt(values.get(i)));
						break;
					case 8 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 9 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 10 :
						insertStmt.setInt(i+1,Integer.parseInt(values.get(i)));
						break;
					case 11 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 12 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 13 :
						insertStmt.setInt(i+1,Integer.parseInt(values.get(i)));
						break;
					case 14 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 15 :
						insertStmt.setString(i+1,values.get(i));
						break;
					case 16 :
						insertStmt.setString(i+1,values.get(i));
					}
				}

			}
			return insertStmt;
		}catch(SQLException ex){
			ex.getMessage();
			throw new BayersException();
		}
	}

	/**
	 * Only the first element is inserted, and it must be a MeterInformation or a
	 * ClassCastException follows. A null or empty list returns 0 without touching the database. An
	 * insert failure is logged and also yields 0, so this overload never throws the checked
	 * exception.
	 */
	public int JDBCInsert(ArrayList<TableData> listObjects) {
		int records=0;
		MeterInformation meterInformationRecord;
		if(listObjects!=null && listObjects.size()>0){
			meterInformationRecord=((MeterInformation)listObjects.get(0));
			try {
				records= JDBCInsert(meterInformationRecord);
			} catch (BayersException e) {
				log.debug(e.getMessage());
			}
		}
		return records;
	}

	public int JDBCUpdate(ArrayList<TableData> listObjects) throws BayersException {
		return 0;
	}

	public int JDBCDelete(ArrayList<TableData> listObjects)
			throws BayersException {
		return 0;
	}

	/**
	 * type selects the query: 1 finds the PersonGUID for a serial, 2 deletes a person's meters, 3
	 * finds the family for a serial, 4 lists family and serial of each of a person's meters, and
	 * 26 returns the stored type without its cut-off suffix. Any other number does nothing.
	 * Results reach the caller only through tableDataMapper.setCustomData, since every path
	 * returns a new empty list.
	 */
	@Override
	public ArrayList<Object> JDBCCustom(TableDataMapper tableDataMapper,
			String condition, List<Object> extraCriteria, int type) throws BayersException {
		Connection connection=null;
		connection=DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		// Without a connection the method returns before the mapper is given any data.
		if(connection==null){
			return new ArrayList<Object>(0);
		}

		PreparedStatement statement=null; 
		ResultSet resultSet=null;
		ArrayList<Object> results = null;


		switch (type) {
		case 1:
			results = new ArrayList<Object>(2);
			try{
				// condition is bound as a LIKE pattern, so % and _ in it act as wildcards. Only
				// the first matching row is read, so the list holds zero or one GUID.
				statement=connection.prepareStatement("select PersonGUID from Patient_Meter_Association where Serial_Number like ?");
				statement.setString(1, condition);
				resultSet = statement.executeQuery();

				if(resultSet.next()){
					results.add(resultSet.getString("PersonGUID"));
				}
			}catch(SQLException ex){
				throw new BayersException("25001",resource.getString("25001"),ex.getMessage());
			}finally{
				try {
					if(statement!=null)
						statement.close();
				} catch (SQLException ex) {
					log.debug("Close operation failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
				}
			}

			// An unmatched serial still reaches setCustomData, with an empty list.
			tableDataMapper.setCustomData(results);
			break;
		case 2:
			results = new ArrayList<Object>(1);
			int value=0;
			try{
				// The person's GUID pattern comes from the first element of extraCriteria, not
				// from condition. When that list is null or empty nothing is deleted and the count
				// stays 0.
				if(extraCriteria!=null && extraCriteria.size()>0){
					// Deletes the Meter_Information rows whose serial number is linked in
					// Patient_Meter_Association to a person matching the pattern.
					statement=connection.prepareStatement("delete from  Meter_Information where  Serial_Number in \t(Select Serial_Number from Patient_Meter_Association \t where PersonGUID like ?)");
					statement.setString(1, String.valueOf(extraCriteria.get(0)));
					value= statement.executeUpdate();

				}
			}catch(SQLException ex){
				throw new BayersException("25001",resource.getString("25001"),ex.getMessage());
			}finally{
				try {
					if(statement!=null)
						statement.close();
				} catch (SQLException ex) {
					log.debug("Close operation failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
				}
			}

			// The mapper always receives a one-element list holding the deleted-row count, for
			// example [2] when two meters were removed.
			results.add(new Integer(value));
			tableDataMapper.setCustomData(results);
			break;
		case 3:
			//Retreive Meter Family using MeterSerialNumber
			results = new ArrayList<Object>(1);
			try{
				statement=connection.prepareStatement("select Family from Meter_Information where Serial_Number like ?");
				statement.setString(1, condition);
				resultSet = statement.executeQuery();

				// Only the first matching row's Family is returned.
				if(resultSet.next()){
					results.add(resultSet.getString("Family"));
				}
			}catch(SQLException ex){
				throw new BayersException("25001",resource.getString("25001"),ex.getMessage());
			}finally{
				try {
					if(statement!=null)
						statement.close();
				} catch (SQLException ex) {
					log.debug("Close operation failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
				}
			}

			tableDataMapper.setCustomData(results);
			break;
		case 4:
			//Retrieve Meter serial number and all family using PersonGUID
			results=new ArrayList<Object>();
			try{
				// The join on serial number yields one row per meter associated with a person
				// whose GUID matches the pattern; a person with no meters produces an empty list.
				statement=connection.prepareStatement("select Meter_Information.Family, Meter_Information.Serial_Number "+
						"from Meter_Information, Patient_Meter_Association "+
						" where Meter_Information.Serial_Number = Patient_Meter_Association.Serial_Number "+
						" and Patient_Meter_Association.PersonGUID like  ?");
				statement.setString(1, condition);
				resultSet = statement.executeQuery();
				while(resultSet.next()){
					// Each row becomes a partly filled MeterInformation that holds only family and
					// serial number.
					MeterInformation meterInfo= new MeterInformation();
					meterInfo.setFamily(resultSet.getString("Family"));
					meterInfo.setSerialNumber(resultSet.getString("Serial_Number"));
					results.add(meterInfo);
				}
			}catch(SQLException ex){
				throw new BayersException("25001",resource.getString("25001"),ex.getMessage());
			}finally{
				try {
					if(statement!=null)
						statement.close();
				} catch (SQLException ex) {
					log.debug("Close operation failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
				}
			}

			tableDataMapper.setCustomData(results);
			break;
		case 26:
			results = new ArrayList<Object>(1);
			try{
				statement=connection.prepareStatement("select Type from Meter_Information where Serial_Number like ?");
				statement.setString(1, condition);
				resultSet = statement.executeQuery();

				if(resultSet.next()){
					String meterInfoType=resultSet.getString("Type");
					// strip the stored low cut off suffix from the type
					if(meterInfoType.contains("CONTOUR Next")||
							meterInfoType.contains("CONTOUR NEXT Link 2.4")||
							meterInfoType.contains("CONTOUR PLUS Link 2.4")||
							meterInfoType.contains("CONTOUR NEXT Link2i")||
							meterInfoType.contains("CONTOUR NEXT Link25")||
							meterInfoType.contains("CONTOUR PLUS Link")){
						int index=meterInfoType.indexOf('<');
						if(index!=-1){
							meterInfoType=meterInfoType.substring(0, index);
						}
					}
					results.add(meterInfoType);
					
				}
			}catch(SQLException ex){
				throw new BayersException("25001",resource.getString("25001"),ex.getMessage());
			}finally{
				try {
					if(statement!=null)
						statement.close();
				} catch (SQLException ex) {
					log.debug("Close operation failed. \n"+ex.getCause()+CommonUtils.getStackTrace(ex));
				}
			}

			tableDataMapper.setCustomData(results);
			break;
		default:
			break;
		}


		return new ArrayList<Object>(0);
	}

}
