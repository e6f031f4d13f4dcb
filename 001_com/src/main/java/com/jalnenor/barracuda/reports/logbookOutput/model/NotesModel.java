/*
 * Builds the comments table of the logbook printout from the shared notes map in
 * ReportsGlobalModel. Each note becomes a row with an empty first cell and the note text in the
 * second. The map's keys are sorted numerically, so notes print in key order. getValueAt stores
 * the cell being read in curRow, curColumn and curValue and then calls setTextLook, which does
 * nothing here and which an overriding class can use to style that cell.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import li.netcat.print.table.TableDataModel;

public class NotesModel implements IGUIBarracudaConstants, TableDataModel {

	// the data
	private final List _rows;

	// the header
	private final String[] _headers;

	public int curRow = 0;
	public int curColumn = 0;
	public String curValue = "";

	public NotesModel() {
		// create the list containing all rows
		_rows = new ArrayList();
	
		// add column headings
		_headers = new String[] { BarracudaLocale.getInstance().getString("comments") , ""};
		
		// notes are added in ascending order of their numeric keys
		final Map notesModel = ReportsGlobalModel.getInstance().getNotesModel();
		DataBean dataBean = null;
		Iterator iterator = notesModel.keySet().iterator();
		final ArrayList<Integer> list  = new ArrayList<Integer>();
		while(iterator.hasNext()) { 
			// Keys are read through their text, so any key whose text is an integer is accepted;
			// non-numeric text throws NumberFormatException.
			list.add(Integer.parseInt(iterator.next().toString()));
		}
		// Numeric sorting gives keys 1, 2, 10 in that order, where text order would be 1, 10, 2.
		Collections.sort(list);
		Iterator<Integer> iterator2 = list.iterator();
		while(iterator2.hasNext()) {
			int key = Integer.parseInt(iterator2.next().toString());
			// The lookup uses a boxed Integer key, so a note is found only when the map is keyed
			// by Integer; otherwise get returns null and getNotes throws.
			dataBean = (DataBean) notesModel.get(key);
			add("",dataBean.getNotes());
		}
	} 

	public void add(String str1,String str2) {
		_rows.add(new String[] {str1,str2});
	}

	// ========================================================
	// Implementation of TableDataModel methods

	public int getRowCount() {
		return _rows.size();
	}

	public int getColumnCount() {
		return _headers.length;
	}

	public Object getValueAt(int row, int column) {
		curRow = row;
		curColumn = column;
		curValue = ((String[]) _rows.get(row))[column];
		setTextLook();
		return ((String[]) _rows.get(row))[column];

	}

	public Object getValueTypeAt(int row, int column) {
		return getTypeAt(column);
	}

	public boolean hasHeader() {
		return true;
	}

	public Object getHeaderAt(int column) {
		return _headers[column];
	}

	public Object getHeaderTypeAt(int column) {
		return String.class;
	}

	public boolean hasFooter() {
		return false;
	}

	public Object getFooterAt(int column) {
		return null;
	}

	public Object getFooterTypeAt(int column) {
		return null;
	}

	private Object getTypeAt(int column) {
		if (column == 0) {
			// Column 0 is declared as Icon.class, while the rows added by the constructor hold an
			// empty string there.
			return Icon.class;
		} else {
			return String.class;
		}
	}
	
	public void setTextLook() {}

}
