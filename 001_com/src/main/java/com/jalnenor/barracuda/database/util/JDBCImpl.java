/*
 * Declares the operations that each table-specific JDBC class provides: select into a mapper,
 * insert, update, delete, and numbered custom queries. It also picks the implementation that
 * matches a given mapper. Callers pass a mapper to getInstanceOf and then call operations on the
 * returned object. JDBCSelect returns nothing, so selected rows reach the caller only through the
 * mapper passed in.
 */
package com.jalnenor.barracuda.database.util;

import com.jalnenor.barracuda.data.util.MeterInformationDataMapper;
import com.jalnenor.barracuda.data.util.PatientInfoTableDataMapper;
import com.jalnenor.barracuda.data.util.PatientMeterAssociationDataMapper;
import com.jalnenor.barracuda.data.util.ResultTableDataMapper;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.data.util.UserBloodGDataMapper;
import com.jalnenor.barracuda.data.util.UserTimePeriodDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class JDBCImpl {
	
		
	/**
	 * Fills the given mapper with rows from the implementation's table. condition is an SQL
	 * where-clause fragment, and in the shown implementation null selects every row.
	 */
	public abstract void JDBCSelect(TableDataMapper tableDataMapper, String condition) throws BayersException;
	
	public abstract int JDBCInsert(ArrayList<TableData> listObjects) throws BayersException;

	public abstract int JDBCUpdate(Map<String, String> keyValuePairs, Map<String, String> whereClause) throws BayersException;

	public abstract boolean JDBCDelete(Map<String, String> whereClause) throws BayersException;
	
	public int revisedJDBCUpdate(ArrayList<TableData> listObjects) throws BayersException{
		int recordsUpdate=0;
		
		return recordsUpdate;
	}
	
	public abstract int JDBCUpdate(ArrayList<TableData> listObjects) throws BayersException;

	public abstract int JDBCDelete(ArrayList<TableData> listObjects) throws BayersException;
	
	/**
	 * Runs the query numbered by type; each implementation defines its own numbers and decides how
	 * condition and extraCriteria are used.
	 */
	public abstract ArrayList<Object> JDBCCustom(TableDataMapper tableDataMapper, String condition, List<Object> extraCriteria, int type) throws BayersException;
	

	
	/**
	 * Matches on the mapper's exact runtime class, so a subclass of one of these mappers matches
	 * no branch. An unmatched mapper yields null, which callers must check; a null mapper throws
	 * NullPointerException at getClass.
	 */
	public static JDBCImpl getInstanceOf(TableDataMapper tableDataMapper){
		JDBCImpl jdbcImpl= null;
		if(tableDataMapper.getClass().equals(UserTimePeriodDataMapper.class)){
			jdbcImpl =  new UserTimePeriodSettingsJDBCImpl();
		}else if(tableDataMapper.getClass().equals(UserBloodGDataMapper.class)){
			jdbcImpl =  new UserBloodGlucoseSettingsJDBCImpl();
		}else if(tableDataMapper.getClass().equals(PatientInfoTableDataMapper.class)){
			jdbcImpl =  new PatientInformationJDBCImpl();
		}else if(tableDataMapper.getClass().equals(MeterInformationDataMapper.class)){
			jdbcImpl =  new MeterInformationJDBCImpl();
		}else if(tableDataMapper.getClass().equals(PatientMeterAssociationDataMapper.class)){
			jdbcImpl=  new PatientMeterAssociationJDBCImpl();
		}else if (tableDataMapper.getClass().equals(ResultTableDataMapper.class)){
			jdbcImpl = new ResultDataJDBCImpl();
		}
		
		return jdbcImpl;
	}
}
