/*
 * Prints the data summary table from a DataSummaryModel: its print data list becomes the rows,
 * under one localized "datasummary" header and one empty header. getValueAt takes the raw cell
 * from the base class, formats column 1 of rows 1 and 2 through getFormattedValue and row 5
 * through LNoFo, then pads every value with two spaces. On each call it records the last cell
 * visited in public fields.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.people.DataSummaryModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;

public class SummaryPrintModel extends ReportsPrintModel implements
		IGUIBarracudaConstants {
	/**
	 * Two headers fix the column count at two, whatever the row arrays hold.
	 */
	private final String[] headers = new String[] {
			BarracudaLocale.getStr("datasummary"), "" };
	private final DataSummaryModel model;
	/**
	 * Overwritten on every getValueAt call, so they describe only the most recently read cell.
	 */
	public int curRow = 0;
	public int curColumn = 0;
	public String curValue = "0";

	public SummaryPrintModel(DataTableModel model) {
		// The cast throws ClassCastException unless a DataSummaryModel is passed.
		this.model = (DataSummaryModel) model;
		initialize();
	}

	private void initialize() {
		
		super.setRows(model.getPrintDataList());
		super.setHeaders(headers);
	}

	public boolean hasHeader() {
		return true;
	}

	public Object getHeaderTypeAt(int i) {
		return String.class;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		curColumn = columnIndex;
		curRow = rowIndex;
		// The base class returns "" for cells out of range, which getFormattedValue turns back
		// into "".
		curValue = (String) super.getValueAt(rowIndex, columnIndex);
		setLook();
		// Row 5 is instead converted with LNoFo without any zero handling, and all other cells
		// pass through unchanged apart from the padding.
		if (columnIndex == 1 && (rowIndex == 1 || rowIndex == 2))// Rows 1 and 2
		{
			curValue = getFormattedValue(curValue);
		} else if (columnIndex == 1 && rowIndex == 5) {
			curValue = LNoFo.numberToLocaleDecimalString(curValue);
		}
		// The two trailing spaces are added to every cell, empty ones included.
		return curValue + "  ";
		
	}
	
	
	/**
	 * Called on every getValueAt before formatting; the body is empty, so it changes nothing.
	 */
	public void setLook() {
		

	}

	public String getFormattedValue(String value) {
		String stringValue = "";
		PeopleListController.getInstance()
				.getPersonDataForSelectedPatient();
		String tempHighReadingStr = BarracudaLocale
				.getStr("highReading");
		String tempLowerReadingStr = BarracudaLocale
				.getStr("lowReading");

		// The localized high and low reading texts are compared ignoring case and returned as they
		// are. Blank text falls through and yields "".
		if (value == null) {
			stringValue = "";
		} else if (value.equalsIgnoreCase(tempHighReadingStr)) {
			stringValue = value;
		} else if (value.equalsIgnoreCase(tempLowerReadingStr)) {
			stringValue = value;
		} else if (!value.trim().equals("")) {

			// The check compares the current unit setting with the bundle's "mgdL" text: mg/dL
			// values are parsed as integers, and other units as floats.
			if (GlucoseRangeController
					.getInstance()
					.getModel()
					.getBloodUnits()
					.equals(BarracudaUtils.getGUIResourceBundles().getString(
							"mgdL"))) {

				// Non-numeric text throws NumberFormatException here and in the float branch. A
				// zero reading prints blank, so "0" becomes "".
				int iValue = Integer.parseInt(value);
				if (iValue == 0) {
					stringValue = "";
				} else {
					stringValue = value;
				}
			} else {

				float iValue = Float.parseFloat(value);

				if (iValue == 0) {
					stringValue = "";
				} else {

					stringValue = LNoFo.numberToLocaleDecimalString(value);

				}
			}

		}
		return stringValue;
	}
 

}
