package com.jalnenor.barracuda.gui.DataAnalysis;

import java.util.Vector;

/**
 * This interface is implemented by classes which generates table data Object.
 */
public interface DataTableModel {

	/**
	 * Return current date range data which is for after removing not used readings
	 * @return Vector Object.
	 */
	  Vector<Vector<String>> getCurrentDateRangeData();
	  
	/**
	 * Returns a row span header Object which will be the same each and time.
	 * @return Vector Object.
	 */
	 Vector<String> getRowSpanHeader();
	 
	/**
	 * Returns a col span header  Object which will be the same each and time.
	 * @return Vector Object.
	 */
	 Vector<String> getColSpanHeader();
	 
	/**
	 * Returns a header  Object which will not be the same each time.
	 * @return Vector Object.
	 */
	 Vector<String> getHeader();
	 
	
	
	 /**
		 * Returns the header Object used for printing.
		 * @return Vector Object.
		 */
		 Vector<String> getPrintHeader();
	 
	  
	
}
