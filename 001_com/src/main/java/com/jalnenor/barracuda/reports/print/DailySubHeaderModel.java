/*
 * Supplies a fixed, blank grid as the data behind the daily sub-header table. The constructor
 * takes the column count from the given header array but fills every header with the same
 * placeholder text. It then adds four rows of five empty strings, so any visible cell content
 * comes from the cell drawer rather than from this model. Column 0 is typed as text and the other
 * columns as numbers.
 */
package com.jalnenor.barracuda.reports.print;

import java.util.ArrayList;
import java.util.List;

import li.netcat.print.table.TableDataModel;

public class DailySubHeaderModel implements TableDataModel
	{

		private final String[]	_headers;
		private final List		_rows;

		public DailySubHeaderModel(String[] headers)
			{
				final int length = headers.length;
				// Only the length of headers is used; their text is replaced, and getColumnCount
				// follows that length.
				_headers = new String[length];
				for (int i = 0; i < length; i++)
					{
						_headers[i] = "999";
					}
				_rows = new ArrayList();

				// Rows always hold five cells, so only column indices 0 to 4 resolve in
				// getValueAt.
				for (int i = 0; i < 4; i++)
					{
						add("", "", "", "", "");
					}
			}

		public void add(String value0, String value1, String value2, String value3, String value4)
			{
				_rows.add(new String[] { value0, value1, value2, value3, value4 });
			}


		public int getRowCount()
			{
				return _rows.size();
			}


		public int getColumnCount()
			{
				return _headers.length;
			}


		public Object getValueAt(int rowIdx, int colIdx)
			{
				final String[] row = (String[]) _rows.get(rowIdx);
				final Object ret = row[colIdx];
				return ret;
			}


		public Object getValueTypeAt(int rowIdx, int colIdx)
			{
				return getTypeAt(colIdx);
			}


		public boolean hasHeader()
			{
				return false;
			}


		public Object getHeaderAt(int colIdx)
			{
				return _headers[colIdx];
			}


		public Object getHeaderTypeAt(int colIdx)
			{
				return String.class;
			}


		public boolean hasFooter()
			{
				return false;
			}


		public Object getFooterAt(int colIdx)
			{
				return null;
			}


		public Object getFooterTypeAt(int colIdx)
			{
				return null;
			}


		private Object getTypeAt(int colIdx)
			{
				if (colIdx == 0)
					{
						return String.class;
					} else
						{
							return Number.class;
						}
			}
	}
