package com.jalnenor.barracuda.gui.charts.global;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that displays the port information and lets the user update it.
 * 
 */
public class PortInfoModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 1L;

	private List<Port> data;

	private List<String> columnNames;

	/**
	 * The list is kept as given rather than copied, so checkbox edits through setValueAt change
	 * the caller's Port objects directly.
	 */
	protected PortInfoModel(ArrayList<Port> data, List<String> columnNames) {
		this.data = data;
		this.columnNames = columnNames;
	}

	public PortInfoModel() {
	}

	public PortInfoModel getPortInfoModel() {
		return this;
	}

	public int getColumnCount() {
		if (columnNames != null) {
			return columnNames.size();
		} else
			return 0;

	}

	public int getRowCount() {
		if (data != null) {
			return data.size();
		} else
			return 0;
	}

	/**
	 * This method sets the {@link List} of {@link Port} as the data for the table model.
	 *
	 * @param data the data to set
	 */
	public void setTableData(ArrayList<Port> data) {
		this.data = data;
	}

	/**
	 * Name of the column is returned.
	 */
	@Override
	public String getColumnName(int column) {
		if (columnNames != null) {
			if (column >= 0 && column < columnNames.size() && columnNames.get(column) != null) {
				return columnNames.get(column).toString();
			}
		}
		return "";
	}

	/**
	 * Column class is returned.
	 */
	@Override
	public Class<?> getColumnClass(int column) {

		// Column 1 is typed Boolean so the table renders and edits it as a checkbox; the other
		// columns are plain text.
		if (column == 1) {
			return Boolean.class;
		}
		return String.class;
	}

	/**
	 * The value is returned which is at the given row and column.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (null != data) {
			if (rowIndex >= 0 && rowIndex < data.size() && data.get(rowIndex) != null) {
				Port port = data.get(rowIndex);
				switch (columnIndex) {
					case 0:
						return port.getPortName();
					case 1:
						return port.getUsePort();
					case 2:
						return port.getStatus();
				}
			}
		}
		return null;
	}

	/**
	 * Method to check if the cell is editable or not.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Only the use-port checkbox can be edited, so the column 2 branch of setValueAt is
		// reached only when called directly.
		if (column == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Method to set the value
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		// Unlike getValueAt, this has no null or range checks; a null list, an out-of-range row or
		// a null entry throws.
		Port port = data.get(row);

		if (column == 1) {
			port.setUsePort((Boolean) value);
		} else if (column == 2) {
			port.setStatus((String) value);
		}
	}

}
