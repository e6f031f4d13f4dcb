package com.jalnenor.barracuda.database.dataaccessobjects;

import java.util.ArrayList;

/**
 * This interface has method getTableData. Any Table classes those need to do
 * multirecord logic.
 * 
 * 
 */
public interface TableData extends Comparable<TableData> {

	/**
	 * Returns the records collected on this object for multirecord handling. Implementations in
	 * this package return null until a first record is added.
	 */
	public ArrayList<TableData> getTableData();
}
