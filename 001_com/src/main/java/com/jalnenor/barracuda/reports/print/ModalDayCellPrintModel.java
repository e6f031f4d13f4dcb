/*
 * Holds one row of strings for printing and formats each cell when it is read. Zero becomes a
 * dash, and other values are formatted according to parentRow.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.logbookOutput.pdf.PDFUtility;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ModalDayCellPrintModel extends ReportsPrintModel implements IGUIBarracudaConstants {
	private static final Logger LOG = Logger.getLogger(ModalDayCellPrintModel.class);
	private ArrayList<String[]> rows;
	private String[] headers;
	private int parentRow = -1;

	/**
	 * data becomes the only row, and its length sets the column count, with headers named Column0,
	 * Column1 and so on.
	 */
	public ModalDayCellPrintModel(String[] data, int parentRow) {
		int cLen = data.length;
		this.headers = new String[cLen];
		for (int i = 0; i < cLen; i++) {
			this.headers[i] = "Column" + i;
		}
		this.rows = new ArrayList<String[]>();
		this.rows.add(data);
		this.parentRow = parentRow;
		initialize();
	}

	private void initialize() {
		super.setRows(rows);
		super.setHeaders(headers);
	}

	public boolean hasHeader() {
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every cell must parse as a float, or getValueAt throws NumberFormatException. "0" and
		// "0.00" both print as "-".
		if (Float.parseFloat((String) super.getValueAt(rowIndex, columnIndex)) == 0) {
			return "-";
		} else if (parentRow != 1) {
			String str = (String) super.getValueAt(rowIndex, columnIndex);
			if (!checkIfInteger(str)) {
				return LNoFo.numberToLocaleDecimalString(str);
			} else
				return str;

		}

		else

			return PDFUtility.getFormattedValue21((String) super.getValueAt(rowIndex, columnIndex));

	}

	/**
	 * True only when Integer.parseInt accepts the text, so "12.0" counts as not whole.
	 */
	private boolean checkIfInteger(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (Exception e) {

			return false;
		}
	}
}
