/*
 * Turns a list of strings into a three-column print table for a daily summary, with one row per
 * list entry. Each entry goes into column 1 of its row, and columns 0 and 2 get empty strings. The
 * three headers are empty, so the header row prints blank. Column 0 is typed as a number and the
 * other columns as text, for values, headers and footers alike.
 */
package com.jalnenor.barracuda.reports.print;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import li.netcat.print.table.TableDataModel;

public class DailySummaryPrintModel implements TableDataModel
	{
		private final String[]	headers;
		private final List<String[]>		rows;
		boolean isLogbook = false;

		public DailySummaryPrintModel(ArrayList<String> currentDataList)
		{
			Vector<String> vect1=new Vector<String>();
			vect1.add("");
			vect1.add("");
			vect1.add("");

			rows = new ArrayList<String[]>();
			int len = vect1.size();
			headers = new String[len];
			for (int i = 0; i < len; i++)
			{
			  headers[i] = vect1.get(i);
			}
			for (int i = 0; i < currentDataList.size(); i++)
			  {
				// Rows are six slots wide but getColumnCount reports three, so slots 3 to 5 stay
				// null and are never read.
				String[] s = new String[6];
				s[1] = currentDataList.get(i);
				// Every branch writes an empty string, so column 0 is blank for each entry.
				for (int j = 0; j <= 0; j++)
				{
					if (i == 1)
					{
						s[j] = "";
					}
					else if (i == 3)
					{
						s[j] = "";
					}
					else
					{
						s[j] = "";
					}
				}
				// Only entries 0 to 5 get an empty column 2; from the seventh entry on, that slot
				// stays null. Example: the list {"a", "b"} gives the visible rows {"", "a", ""}
				// and {"", "b", ""}.
				for (int j = 2; j <= 2; j++)
				{
					if (i == 0)
					{
						s[j] = "";
					}
					if (i == 1)
					{
						s[j] = "";
					}
					if (i == 2)
					{
						s[j] = "";
					}
					if (i == 3)
					{
						s[j] = "";
					}
					if (i == 4)
					{
						s[j] = "";
					}
					if (i == 5)
					{
						s[j] = "";
					}
				}
				rows.add(s);
			  }
		}

		public int getRowCount()
			{
				return rows.size();
			}


		public int getColumnCount()
			{
				return headers.length;
			}


		public Object getValueAt(int row, int col)
			{
				final Object ret = rows.get(row)[col];
				return ret;
			}


		public Object getValueTypeAt(int row, int col)
			{
				return getTypeAt(col);
			}


		public boolean hasHeader()
			{
				return true;
			}


		public Object getHeaderAt(int col)
			{
				return headers[col];
			}


		public Object getHeaderTypeAt(int col)
			{
				return col == 0 ? Number.class : String.class;
			}


		public boolean hasFooter()
			{
				return false;
			}


		public Object getFooterAt(int col)
			{
				return null;
			}


		public Object getFooterTypeAt(int col)
			{
				return getTypeAt(col);
			}


		private Object getTypeAt(int col)
			{
				return col == 0 ? Number.class : String.class;
			}
	}
