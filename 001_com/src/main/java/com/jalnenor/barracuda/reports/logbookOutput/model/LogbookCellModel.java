/*
 * Wraps a list of DataBean entries as a one-column table with one bean per row, reworking some
 * entries on the way. Once a bean with a non-empty HbA1c value that reads as zero or more has been
 * seen, later beans are checked more closely. From then on, each bean marked "other" that has no
 * usable value and blank notes is replaced by a fresh DataBean. All other beans are kept as they
 * are. No header is shown, and cell types are taken from the stored bean's runtime class.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;

import java.util.ArrayList;
import java.util.List;

import li.netcat.print.table.TableDataModel;

import org.apache.log4j.Logger;

public class LogbookCellModel implements TableDataModel {

	// the data
	private final List _rows;

	// the header
	private final String[] _headers;

	private static final Logger LOG = Logger.getLogger(LogbookCellModel.class);

	ArrayList<DataBean> rearrangedArrList = null;

	public LogbookCellModel(ArrayList<DataBean> list) {
		_rows = new ArrayList();
		rearrangedArrList = new ArrayList<DataBean>();
		_headers = new String[] { "99999" };
		int rowCount = 0;
		DataBean bean = null;
		boolean isSunRow = false;
		for (int index = 0; index < list.size(); index++) {
			bean = list.get(index);
			// The HbA1c text is converted from locale form before parsing, so non-numeric text
			// throws NumberFormatException; a negative value goes to the else branch just like a
			// missing one.
			if (bean.getHbA1c() != null && !bean.getHbA1c().equals("")
					&& Float.parseFloat(LNoFo.localeToNumberDecString(bean.getHbA1c()))>=0) {
				// The flag is never reset, so the replacement rule covers every bean after the
				// first qualifying one, not only the next.
				isSunRow = true;
				rearrangedArrList.add(bean);
			} else {
				if (isSunRow && bean.getMarker().equals("other")) {
					// readings without a value and without notes are replaced by an empty bean
					if(
						(bean.getValue() == null
						|| bean.getValue().equals("-1.0")
						|| bean.getValue().equals("0.0")
						|| bean.getValue().equals("-0.1")
						|| bean.getValue().equals(""))
						&& (bean.getNotes().trim().isEmpty()
							|| bean.getNotes().trim().equals("")
							|| bean.getNotes().length()<0
							)
					) {
						DataBean emptyBean = new DataBean();
						rearrangedArrList.add(emptyBean);
					} else {
						rearrangedArrList.add(bean);
					}
				} else {
					rearrangedArrList.add(bean);
				}
			}
			// One bean is added per input entry, so rowCount ends equal to the input size.
			if (rowCount < rearrangedArrList.size()) {
				rowCount = rearrangedArrList.size();
			}
		}
		for (int index = 0; index < rowCount; index++) {
			Object[] arry = new Object[1];
			arry[0] = rearrangedArrList.get(index);
			_rows.add(arry);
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
		// Reports the runtime class of the stored bean.
		return ((Object[]) _rows.get(row))[column].getClass();
	}

	public boolean hasHeader() {
		return false;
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
}
