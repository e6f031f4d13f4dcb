/*
 * Prints the trend analysis table from a TrendModel. initialize builds the headers from
 * TableConstants, appending the glucose units taken from ReportsGlobalModel on a new line for
 * columns 2, 3, 7 and 8. getValueAt then formats each cell in stages: it localizes the number,
 * trims a trailing ".0" or ",0", and replaces zero values with "-". Column 0 is typed as an icon
 * and left raw.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.tables.TrendModel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import javax.swing.Icon;

public class TrendChartPrintModel extends ReportsPrintModel implements
		IGUIBarracudaConstants {
	TrendModel model;

	public TrendChartPrintModel(
			DataTableModel model) {
		this.model = (TrendModel) model;
		initialize();
	}

	public TrendModel getTrendModel() {
		return model;

	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = super.getValueAt(rowIndex, columnIndex);

		boolean mgDl = model.isMgDl();
		// Column 2 and columns 7 onward get locale decimals, but a trailing ".0" or ",0" is
		// trimmed only for mg/dL. For example, if LNoFo returns "120,0" in mg/dL the cell shows
		// "120", while a value in other units keeps "5,0".
		if (columnIndex == 2 || columnIndex > 6) { // column 2 and columns after 6
			value = LNoFo.numberToLocaleDecimalString((String) value);
			if (mgDl && value.toString().endsWith(".0")) {
				value = value.toString().substring(0,
						value.toString().length() - 2);
			}
			if (mgDl && value.toString().endsWith(",0")) {
				value = value.toString().substring(0,
						value.toString().length() - 2);
			}
		} else if (columnIndex == 3) {
			// Column 3 uses the integer-style locale conversion, with true as its flag.
			value = LNoFo.numberToLocaleString((String) value, true);
		}

		// Columns 1, 4, 5, 6 and any column past 8 are localized and always trimmed, whatever the
		// units. For example, "3.0" becomes "3".
		if (columnIndex != 0 && columnIndex != 2 && columnIndex != 3
				&& columnIndex != 7 && columnIndex != 8) {
			String formattedValue = LNoFo
					.numberToLocaleDecimalString((String) value);
			if (formattedValue.endsWith(".0") || formattedValue.endsWith(",0")) {
				value = formattedValue.substring(0,
						formattedValue.length() - 2);
			} else {
				value = formattedValue;
			}
		}

		// Zero shown as "0", "0.0" or "0,0" prints as "-" in every column but 0, so a mmol/L "0.0"
		// that survived the earlier trim still becomes "-".
		if (columnIndex != 0) {
			if (value.equals("0") || value.equals("0.0") || value.equals("0,0")) {
				value = "-";
			}
		}

		return value;
	}

	private void initialize() {

		String header[] = new String[TableConstants.TREND_DATAANALYSIS_TABLE_HEADER.length];

		int headerCount = header.length;

		// Throws NullPointerException unless ReportsGlobalModel already holds a glucose ranges
		// model.
		String units = ReportsGlobalModel
				.getInstance().getGlucoseRangesModel().getBloodUnits();

		// Header i pairs with column i, so the columns that get units must match the data columns
		// shown in mmol/L or mg/dL.
		for (int i = 0; i < headerCount; i++) {

			switch (i) {

			case 2:
				header[i] = (TableConstants.TREND_DATAANALYSIS_TABLE_HEADER[i]
						+ "\n (" + units + ")");
				break;
			case 3:
				header[i] = (TableConstants.TREND_DATAANALYSIS_TABLE_HEADER[i]
						+ "\n (" + units + ")");
				break;
			case 7:
				header[i] = (TableConstants.TREND_DATAANALYSIS_TABLE_HEADER[i]
						+ "\n (" + units + ")");
				break;
			case 8:
				header[i] = (TableConstants.TREND_DATAANALYSIS_TABLE_HEADER[i]
						+ "\n (" + units + ")");
				break;

			default:
				header[i] = TableConstants.TREND_DATAANALYSIS_TABLE_HEADER[i];
				break;
			}
		}

		super.setHeaders(header);
		super.setRows(model.getPrintDataList());
	}

	/**
	 * Column 0 reports Icon.class so the printer can draw it with an icon-capable renderer; every
	 * other column falls back to String.class.
	 */
	public Object getValueTypeAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return Icon.class;
		}
		return super.getValueTypeAt(rowIndex, columnIndex);
	}

}
