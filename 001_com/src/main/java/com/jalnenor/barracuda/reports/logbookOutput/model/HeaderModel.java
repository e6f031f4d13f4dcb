/*
 * Builds the column header for one time period of the printed logbook, made of the period label
 * wrapped to a fixed pixel width followed by the period's clock range. It reads the current period
 * labels and boundary times from the ReportsGlobalModel singleton and wraps long labels with
 * splitString. getMaxHeaderLength finds the longest wrapped label, and every header is padded to
 * that line count so all headers share one height. Pixel widths come from the static graphics
 * shared by all instances, so setGraphics must be called before any label is measured. The body is
 * a single "SBH" row, and the header carries the printed content.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import li.netcat.print.table.TableDataModel;

/**
 * Table model for Header.
 *
 */
public class HeaderModel implements TableDataModel, IGUIBarracudaConstants {

	private final List _rows;
	private final String[] _headers;
	/**
	 * Shared by every instance, and while it is null any width measurement throws
	 * NullPointerException.
	 */
	private static Graphics graphics = null;

	/**
	 * Create a table model for Header
	 */
	public HeaderModel(String headerName, boolean isToBePrinted) {
		// collect the time periods data needed to display the column headers
		ReportsGlobalModel globalModel = ReportsGlobalModel.getInstance();
		TimePeriodRangesModel timePeriodRangesModel = globalModel
				.getTimePeriodRangesModel();
		// The number of periods doubles as the map key for both the boundary-time vector and the
		// label vector.
		int currentTimePeriodKey = timePeriodRangesModel
				.getNumberOfTimePeriods();
		Vector timePeriodsVect = (Vector) timePeriodRangesModel
				.getTimePeriods().get(new Integer(currentTimePeriodKey));
		Vector timePeriodsLblVect = (Vector) timePeriodRangesModel
				.getTimePeriodsLabel().get(new Integer(currentTimePeriodKey));

		String value = "";
		// This is -1 when the name is not among the labels, and that case gets a blank second line
		// instead of a time range.
		int selID = timePeriodsLblVect.indexOf(headerName);
		StringBuffer buf = new StringBuffer(headerName);
		int maxRows = getMaxHeaderLength();
		// The 17-character test counts characters, while the actual wrapping in splitString is
		// measured in pixels.
		if (headerName.length() > 17) {
			String[] arrHeaderStr = splitString(headerName);
			buf = new StringBuffer(arrHeaderStr[0]);
			for (int i = 1; i < arrHeaderStr.length; i++)
					buf.append("\n" + arrHeaderStr[i]);
			// Pads with newlines up to maxRows lines, so a label that wraps to 2 lines with
			// maxRows 3 gets one extra newline.
			if (maxRows > 1 && arrHeaderStr.length < maxRows) {
			    for (int j = 0; j < (maxRows - arrHeaderStr.length); j++)
					buf.append("\n");
			}
		}
		else {
			if (maxRows > 1) {
			    for (int j = 0; j < (maxRows - 1); j++)
					buf.append("\n");
			}
		}
		if (selID == 0) {
		  // When not printing and there are more than 4 periods, the label and its padding are
		  // dropped, and only the time range is kept, starting with a newline.
		  if(!isToBePrinted && (currentTimePeriodKey > 4))
		     buf = new StringBuffer("");
		  // Entry i of timePeriodsVect is used as the end of period i. With boundaries
		  // ["06:00:00","12:00:00"] and three labels, label 0 shows 00:00–06:00, label 1 shows
		  // 06:00–12:00 and label 2 shows 12:00–24:00. With a single label, the first period runs
		  // to 24:00.
		  value = LDates.getFormattedTimeForLocale("00:00:00");
		  buf.append("\n" + value);
		  buf.append(" - ");
		  value = LDates.getFormattedTimeForLocale((selID == timePeriodsLblVect.size() - 1) ? "24:00:00" : (String) timePeriodsVect
				  .get(selID));
		  buf.append(value);
		} else if (selID == timePeriodsLblVect.size() - 1) {
	      if(!isToBePrinted && (currentTimePeriodKey > 4))
		     buf = new StringBuffer("");
		  value = LDates.getFormattedTimeForLocale((String) timePeriodsVect
				  .get(selID - 1));
		  buf.append("\n" + value);
		  buf.append(" - ");
		  value = LDates.getFormattedTimeForLocale("24:00:00");
		  buf.append(value);		
		}
		else if(selID == -1){
				buf.append("\n ");
		}
		else {
	      if(!isToBePrinted && (currentTimePeriodKey > 4))
		     buf = new StringBuffer("");
		  value = LDates.getFormattedTimeForLocale((String) timePeriodsVect
				  .get(selID - 1));
		  buf.append("\n" + value);
		  buf.append(" - ");
		  value = LDates.getFormattedTimeForLocale((String) timePeriodsVect
				  .get(selID));
		  buf.append(value);
		}
		_rows = new ArrayList();
		_headers = new String[] { buf.toString() };
		// Adds exactly one placeholder row so the table body has one line.
		for (int i = 0; i < 1; i++)
			add("SBH");
	}

	public void add(String s1) {
		_rows.add(new String[] { s1 });
	}

	public int getRowCount() {
		return _rows.size();
	}

	public int getColumnCount() {
		return _headers.length;
	}

	public Object getValueAt(int row, int column) {
		String strings[] = (String[]) _rows.get(row);
		return strings[column];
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
		return String.class;
	}

	/**
	 * Wraps each of the current period labels and returns the largest line count. With no periods
	 * it returns 0, so no padding is added.
	 */
	private int getMaxHeaderLength() {
		// collect the time periods data needed to display the column headers
		ReportsGlobalModel globalModel = ReportsGlobalModel.getInstance();
		globalModel.getPrintLbkDateRangeVector();
		TimePeriodRangesModel timePeriodRangesModel = globalModel
				.getTimePeriodRangesModel();
		int currentTimePeriodKey = timePeriodRangesModel
				.getNumberOfTimePeriods();
		Vector timePeriodsLblVect = (Vector) timePeriodRangesModel
				.getTimePeriodsLabel().get(new Integer(currentTimePeriodKey));
		int maxLength = 0;
		for (int selIndex = 1; selIndex < currentTimePeriodKey + 1; selIndex++) {
			String headerStr = (String) timePeriodsLblVect.get(selIndex - 1);
			String[] arrHeaderStr = splitString(headerStr);
			if (arrHeaderStr.length > maxLength)
				maxLength = arrHeaderStr.length;
		}
		return maxLength;
	}

	private String[] splitString(String str) {
		if (str == null) {
			return new String[] {};
		}

		// Strings longer than 106 characters are cut to their first 105 before measuring.
		if (str.length() > 106)
			str = str.substring(0, 105);
		int lengthStr = getLengthFromFontMetrics(str, "");
		if (lengthStr <= 140)
			return new String[] { str };
		char[] chArr = str.toCharArray();
		Vector vect = new Vector();
	    StringBuffer strBuf = new StringBuffer();
		StringBuffer strWordBuf = new StringBuffer();
		// Wraps words into lines no wider than 140 pixels. Characters gather in the word buffer,
		// and at each space the word moves onto the current line; if line plus word would exceed
		// 140 pixels, the line is emitted first.
		for (int i = 0; i < chArr.length; i++) {
			strWordBuf.append(chArr[i]);
			if (chArr[i] == ' ') {
				if (getLengthFromFontMetrics(strBuf.toString(), strWordBuf.toString()) > 140) {
					vect.add(strBuf.toString());
					strBuf.delete(0, strBuf.length());
				}
				strBuf.append(strWordBuf);
				strWordBuf.delete(0, strWordBuf.length());
			} else {
				// Inside a word, reaching 140 pixels has two outcomes. If the line is empty, the
				// partial word is emitted alone, which splits the word. Otherwise the line is
				// emitted and the partial word moves onto a new line.
				if (getLengthFromFontMetrics(strBuf.toString(), strWordBuf.toString()) >= 140) {
				    if (strBuf.length() == 0) {
				    	vect.add(strWordBuf.toString());
				    	strWordBuf.delete(0, strWordBuf.length());
				    }
				    else {
						vect.add(strBuf.toString());
						strBuf.delete(0, strBuf.length());
						strBuf.append(strWordBuf);
						strWordBuf.delete(0, strWordBuf.length());
				    }
				}
			}
		}
		// A last word with no trailing space gets the same fit test that is applied at a space.
		if (strWordBuf.length() > 0) {
			if (getLengthFromFontMetrics(strBuf.toString(), strWordBuf.toString()) > 140) {
				vect.add(strBuf.toString());
				strBuf.delete(0, strBuf.length());
			}
			strBuf.append(strWordBuf);
		}
		if (strBuf.length() > 0) {
			vect.add(strBuf.toString());
		}
		String[] arrStr = new String[vect.size()];
		int index = 0;
		for (Enumeration enu = vect.elements(); enu.hasMoreElements(); index++) {
			String s = (String) enu.nextElement();
			// Trimming removes the spaces that end each emitted line.
			arrStr[index] = s.trim();
		}
		return arrStr;
	}

	private int getLengthFromFontMetrics(String str1, String str2) {
		return graphics.getFontMetrics(LogbookOutputFonts.ARIAL_PLAIN_10_FONT).stringWidth(
				str1 + str2);
	}

	/**
	 * Get graphics
	 */
	public static Graphics getGraphics() {
		return graphics;
	}

	/**
	 * Set graphics
	 */
	public static void setGraphics(Graphics g) {
		graphics = g;
	}
}
