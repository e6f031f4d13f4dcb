/*
 * Builds a printable logbook table with one row per entry of the report's date-range vector, a
 * date column, one column per configured time period and a trailing comments column. The
 * constructor reads the period count and labels from the shared ReportsGlobalModel and fills the
 * header array and row arrays once. After that, the TableDataModel getters only index into those
 * arrays. Cell types and footer types both come from getTypeAt, so the date, period and comment
 * columns report the same class in both places.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import li.netcat.print.table.TableDataModel;

public class LogBookPrintModel implements TableDataModel, IGUIBarracudaConstants {

	// the data
	private final List _rows = new ArrayList();

	private final String[] _headers;

	public LogBookPrintModel() throws BayersException {
		Vector dateVector = ReportsGlobalModel.getInstance()
				.getPrintLbkDateRangeVector();
		TimePeriodRangesModel timePeriodRangesModel = ReportsGlobalModel
				.getInstance().getTimePeriodRangesModel();
		int numberOfPeriods = timePeriodRangesModel.getNumberOfTimePeriods();
		Vector timePeriodLabel = (Vector) timePeriodRangesModel
				.getTimePeriodsLabel().get(new Integer(numberOfPeriods));
		// Two extra slots hold the date and comments headers; for example, 4 periods give 6
		// columns: 0 date, 1 to 4 labels, 5 comments.
		_headers = new String[2 + numberOfPeriods];
		_headers[0] = BarracudaLocale.getInstance().getString("DATE");
		int columnIndex = 1;
		for (; columnIndex < numberOfPeriods + 1; columnIndex++) {
			// Labels are 0-based while header columns start at 1, hence the shift by one.
			_headers[columnIndex] = (String) (timePeriodLabel.get(columnIndex-1));
		}
		_headers[numberOfPeriods + 1] = BarracudaLocale.getInstance().getString(
				"comments");

		// then add records
		for (int i = 0; i < dateVector.size(); i++) {
			Object[] record = new Object[3 + numberOfPeriods];
			String date = (String) dateVector.get(i);
			// Each entry is split on underscores and only the first part is parsed as the row's
			// date; a parse failure is wrapped in BayersException, so one bad entry stops the
			// whole model from being built.
			String dateRange[] = date.split("_");
			
			try {
				record[0] = DateUtil.getDateFormat().parse(dateRange[0]);
			} catch (ParseException e) {
				throw new BayersException(e.getMessage(), e);
			}
			for (columnIndex = 1; columnIndex <= numberOfPeriods; columnIndex++) {
				// Period cells carry the period's label text, the same text as their header.
				record[columnIndex] = timePeriodLabel.get(columnIndex-1);
			}
			record[numberOfPeriods + 1] = "notes";
			_rows.add(record);
		}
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
		return ((Object[]) _rows.get(row))[column];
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
		if (column == 0) {
			// the date column header is typed differently from its cells
			return Number.class;
		} else {
			if (column == (_headers.length - 1)) {
				return LogbookOutput.Comments.class;
			} else {
				return String.class;
			}
		}
	}

	public boolean hasFooter() {
		return false;
	}

	public Object getFooterAt(int column) {
		return null;
	}

	public Object getFooterTypeAt(int column) {
		return getTypeAt(column);
	}

	private Object getTypeAt(int column) {
		if (column == 0) {
			// column 0 holds the parsed date of the row
			return Date.class;
		} else {
			// The comments column is found from the header length, so it moves with the number of
			// periods.
			if (column == (_headers.length - 1)) {
				return LogbookOutput.Comments.class;
			} else {
				return String.class;
			}
		}
	}
}
