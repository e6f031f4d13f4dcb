/*
 * Backs a Swing table of DuplicateRecord rows with four columns: a checkbox that is the only
 * editable cell, then the id, the name and the formatted date of birth as text. Rows are appended
 * with addRow. They are read or changed through getValueAt and setValueAt, which map each column
 * index to the record's getter or setter. Each change fires a table event so attached views
 * redraw.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.i18n.LDates;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//----------------------------------------------------------------------------
public class ConflictTableModel extends AbstractTableModel
{
	/**
	 * Column positions used by every switch below; the header array passed in must list its names
	 * in this same order.
	 */
	public final static int DUPLICATE_INDEX = 0;
	public final static int IDNUMBER_INDEX = 1;
	public final static int NAME_INDEX = 2;
	public final static int DOB_INDEX = 3;
	

	/**
	 * Rows in display order, so a row index maps directly to a record.
	 */
	protected Vector<DuplicateRecord> dataVector;
	protected String [] columnNames;

	public ConflictTableModel(String [] columnNames)
	{
		this.columnNames = columnNames;
		this.dataVector = new Vector<DuplicateRecord>();
		
	}

	@Override
	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Only the import-as-duplicate checkbox can be toggled by the user.
		if (column == DUPLICATE_INDEX)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public Class getColumnClass(int column)
	{
		switch(column)
		{
			case DUPLICATE_INDEX:
			{
				return Boolean.class;
			}

			case IDNUMBER_INDEX:
			case NAME_INDEX:
			case DOB_INDEX:
			{
				return String.class;
			}

			default:
			{
				return Object.class;
			}
		}

	}

	@Override
	public Object getValueAt(int row, int column)
	{
		// A row outside 0 to getRowCount()-1 makes Vector.get throw.
		DuplicateRecord record = dataVector.get(row);
		switch(column)
		{
			case DUPLICATE_INDEX:
			{
				return record.isImportAsDuplicate();
			}
			case IDNUMBER_INDEX:
			{
				return record.getId();
			}
			case NAME_INDEX:
			{
				return record.getName();
			}
			case DOB_INDEX:
			{
				// A record with no date of birth shows an empty cell instead of failing in the
				// formatter.
				String dobtext = "";
				if (record.getDob() != null)
				{
					dobtext =  LDates.getMedDate().format(record.getDob());
				}
				return dobtext;
			}
			default:
			{
				return new Object();
			}
		}
	}

	//Returns the DuplicateRecord at a given row
	public DuplicateRecord getRecordAtRow(int row)
	{
		return dataVector.get(row);
	}

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		DuplicateRecord record = dataVector.get(row);
		switch(column)
		{
			case DUPLICATE_INDEX:
			{
				// The checkbox column's class is Boolean, so the editor hands back a Boolean here.
				record.setImportAsDuplicate((Boolean)value);
				break;
			}
			case IDNUMBER_INDEX:
			{
				record.setId((String) value);
				break;
			}
			case NAME_INDEX:
			{
				record.setName((String) value);
				break;
			}
			case DOB_INDEX:
			{
				record.setDob((Date)value);
				break;
			}
			default:
			{
				break;
			}
		}
		// Fired for every column, including unknown ones that change nothing.
		fireTableCellUpdated(row, column);

	}

	@Override
	public int getRowCount() 
	{
		return dataVector.size(); 
	}
	
	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}

	public void addRow(DuplicateRecord record)
	{
		dataVector.add(record);
		// The new record sits at the end; with three rows already present, it gets index 3.
		int index = dataVector.size() - 1;
		fireTableRowsInserted(index, index);
	}
	
	//Mediate changing the headers in the table.
	public void setColumnHeaders(String [] headers)
	{
		this.columnNames = headers;
		fireTableRowsUpdated(-1,-1);
	}
}
//End class ConflictTableModel
