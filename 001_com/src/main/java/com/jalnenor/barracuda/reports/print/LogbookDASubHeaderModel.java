/*
 * Holds the blank four-row grid behind the logbook sub-header table, with localized labels in
 * column 0. Every header is set to one placeholder; only the length of the caller's array, which
 * sets the column count, is kept. Column 0 is typed as text and the other columns as Icon, so the
 * drawer can show icons beside the labels. Each row is a String array of four cells.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.ArrayList;

import javax.swing.Icon;

import li.netcat.print.table.TableDataModel;

public class LogbookDASubHeaderModel implements TableDataModel, IGUIBarracudaConstants
	{

		private String[]	_headers;
		private ArrayList	_rows;
		boolean dispLowHigh = false;

		public LogbookDASubHeaderModel(String[] colHeader, boolean flag)
			{
				final int length = colHeader.length;
				_headers = new String[length];
				for (int i = 0; i < length; i++)
					{
						_headers[i] = "999";
					}
				_rows = new ArrayList();

				// The loop runs once and produces exactly four rows.
				for (int i = 0; i < 1; i++)
					{
						add("", "", "", "");						
						String ss=BarracudaLocale.getStr("noMarkOfNo");
						// A null or empty label becomes a single space so that the row still has
						// printable text.
						if ((ss==null)||(ss.equals("")))
						{
							ss=" ";
						}
						String sm=BarracudaLocale.getStr("noMarkOfMark");
						if ((sm==null)||(sm.equals("")))
						{	 sm =" ";
						}
						// When the mark label is blank, the no label moves down to row 2 under a
						// blank row 1; otherwise rows 1 and 2 hold the no and mark labels. Either
						// way the label beside the icons is in row 2.
						if (sm.equals(" ")){
							add(" ", "", "", "");
							add(ss,"","","");
						}
						else{
							add(ss,"","","");
							add(sm,"","","");
						}
						add("", "", "", "");
					}
			}


		private void initialize()
			{
				setRows(_rows);
				setHeaders(_headers);
			}


		public String[] getHeaders()
			{
				return _headers;
			}


		public void setHeaders(String[] headers)
			{
				this._headers = headers;
			}


		public ArrayList getRows()
			{
				return _rows;
			}


		/**
		 * Replaces the list itself, so later add calls write into the caller's list.
		 */
		public void setRows(ArrayList rows)
			{
				this._rows = rows;
			}


		/**
		 * Rows are four cells wide, so getValueAt resolves column indices 0 to 3 only.
		 */
		public void add(String value0, String value1, String value2, String value3)
			{
				_rows.add(new String[] { value0, value1, value2, value3 });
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
				String[] row = (String[]) _rows.get(rowIdx);
				Object ret = row[colIdx];				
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
							return Icon.class;
						}
			}
	}
