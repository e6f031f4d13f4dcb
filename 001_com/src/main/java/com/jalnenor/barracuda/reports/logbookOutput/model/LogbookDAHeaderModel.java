/*
 * Builds the one-column header cell for a single logbook time period. The cell holds the period
 * label, wrapped to a 130-pixel width and padded with blank lines so every period header has the
 * same height, followed by a line with the period's time range. Widths are measured through the
 * static Graphics passed to setGraphics, so that call must come before the constructor or
 * getMaxHeaderLength; otherwise measuring throws NullPointerException. getMaxHeaderLength wraps
 * every configured label to find the tallest one, and splitString does the word wrapping. The
 * single data row holds a fixed text.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import li.netcat.print.table.TableDataModel;

public class LogbookDAHeaderModel implements TableDataModel, IGUIBarracudaConstants {

	// the data
	private final List _rows;

	// the header
	private String[] _headers;

	/**
	 * Shared by every instance and by the static helpers; only its font metrics are used.
	 */
	private static  Graphics graphics;

	public LogbookDAHeaderModel(String items) {
		TimePeriodRangesModel timePeriodRangesModel = ReportsGlobalModel
				.getInstance().getTimePeriodRangesModel();
		int numberOfPeriods = timePeriodRangesModel.getNumberOfTimePeriods();
		Vector timePeriods = (Vector) timePeriodRangesModel.getTimePeriods()
				.get(new Integer(numberOfPeriods));
		Vector timePeriodLabel = (Vector) timePeriodRangesModel
				.getTimePeriodsLabel().get(new Integer(numberOfPeriods));
		// Is -1 when items is not one of the configured period labels, which selects the third
		// branch below.
		int labelIndex = timePeriodLabel.indexOf(items);
		StringBuffer header = new StringBuffer(items);
		int maxLength = getMaxHeaderLength();
		// Only labels longer than 17 characters are wrapped; shorter ones stay on one line and are
		// just padded.
		if (items.length() > 17) {
		String headers[]=splitString(items);
		header = new StringBuffer(headers[0]);
			for(int count=1;count<headers.length;count++){
				header.append("\n"+headers[count]);
			}
			// Pads with empty lines up to the tallest label; for example, a label wrapped into 2
			// lines when the tallest takes 3 gets one extra newline, so the time-range lines align
			// across columns.
			if(maxLength > 1 && headers.length < maxLength) {
				for (int count=0;count<(maxLength - headers.length);count++) {
					header.append("\n");
			 }
			}
		}else{
			if(maxLength > 1) {
				for (int count=0;count<(maxLength -1 );count++) {
						header.append("\n");
				 }
			}
		}
			
		// timePeriods is read as the boundaries between periods: with labels A, B, C and
		// boundaries t0, t1 the headers show 00:00–t0, t0–t1 and t1–24:00.
		if (labelIndex == 0) {
			header.append("\n"
					+ LDates.getFormattedTimeForLocale("00:00:00"));
			header.append(" - ");
			// With a single label, the first period is also the last and so runs to 24:00:00.
			header.append(LDates.getFormattedTimeForLocale((labelIndex == timePeriodLabel.size() - 1) ? "24:00:00" : (String) timePeriods
					.get(labelIndex)));
		} else if (labelIndex == timePeriodLabel.size() - 1) {
			header.append("\n"
					+ LDates.getFormattedTimeForLocale((String) timePeriods
							.get(labelIndex - 1)));
			header.append(" - ");
			header.append(LDates.getFormattedTimeForLocale("24:00:00")); 
		} 
		else if(labelIndex == -1) {
			// A label outside the period list gets a "(%)" line only for the localized
			// PanelmanualHb text and a blank line otherwise, so its height still matches the
			// period headers.
			if(items.equals(BarracudaLocale.getInstance().getString("PanelmanualHb"))) { 
				header.append("\n  (%)" );
			}else {
				header.append("\n ") ;
			} 
		}else{
			header.append("\n"
					+ LDates.getFormattedTimeForLocale((String) timePeriods
							.get(labelIndex - 1)));
			header.append(" - ");
			header.append(LDates.getFormattedTimeForLocale((String) timePeriods
					.get(labelIndex)));
		}

		// create the list containing all rows
		_rows = new ArrayList();

		// add column headings
		_headers = new String[1];
		_headers[0]= header.toString();
		// then add records
		for (int i = 0; i < 1; i++) {
			String values[] = new String[1];
				values[0] = "SBH";
			_rows.add(values);
		}
	}// end of constructor

	// Implementation of TableDataModel methods
	public int getRowCount() {
		return _rows.size();
	}

	public int getColumnCount() {
		return _headers.length;
	}

	public Object getValueAt(int row, int column) {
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
		return String.class;
	}

	public static int getMaxHeaderLength() {
		TimePeriodRangesModel timePeriodRangesModel = ReportsGlobalModel
				.getInstance().getTimePeriodRangesModel();
		int numberOfPeriods = timePeriodRangesModel.getNumberOfTimePeriods();
		Vector timePeriodLabel = (Vector) timePeriodRangesModel
				.getTimePeriodsLabel().get(new Integer(numberOfPeriods));
		int maxLength = 0;
		// Runs the same wrapping as the constructor over every label, so the result is the line
		// count of the tallest one, or 0 when there are no periods.
		for (int index = 1; index < numberOfPeriods + 1; index++) {
			String headers[] = splitString((String) timePeriodLabel
					.get(index - 1));
			if (headers.length > maxLength) {
				maxLength = headers.length;
			}
		}
		return maxLength;
	}
	
	private static String[] splitString(String data) {
		if (data == null) {
			return new String[0];
		}
		// Truncate strings longer than 106 characters
		if (data.length() > 106) {
			// Keeps the first 105 characters.
			data = data.substring(0, 105);
		}
		int len = getLengthFromFontMetrics(data,"");
		// Text already within 130 pixels is returned as one line without entering the wrap loop.
		if (len <= 130) {
			return new String[] { data };
		}
		char[] chars = data.toCharArray();
		Vector<String> strings = new Vector<String>();
		StringBuffer newStr = new StringBuffer();
		StringBuffer newWord = new StringBuffer();
		// Characters build up a word in newWord and finished words in newStr, the current line; a
		// line is cut before any word that would push its width past 130 pixels.
		for (int i = 0; i < chars.length; i++) {
			newWord.append(chars[i]);

			if (chars[i] == ' ') {
				if((getLengthFromFontMetrics(newStr.toString(), newWord.toString())) > 130) {
					strings.add(newStr.toString());
					newStr.delete(0, newStr.length());
				}
				newStr.append(newWord);
				newWord.delete(0, newWord.length());
			} else if((getLengthFromFontMetrics(newStr.toString(), newWord.toString()))  >= 130) {
				if (newStr.length() == 0) {
					strings.add(newWord.toString());
					newWord.delete(0, newWord.length());
				} else {
					strings.add(newStr.toString());
					newStr.delete(0, newStr.length());
					newStr.append(newWord);
					newWord.delete(0, newWord.length());
				}
			}
		}
		// The last word has no trailing space, so it gets the same fit check here before the final
		// line is added.
		if(newWord.length() >0) {
			if(getLengthFromFontMetrics(newStr.toString(), newWord.toString())  > 130) {
				strings.add(newStr.toString());
				newStr.delete(0, newStr.length());
			}
			newStr.append(newWord);
		}
		if (newStr.length() > 0) {
			strings.add(newStr.toString());
		}
		String[] strArray = new String[strings.size()];
		int i = 0;
		for (Enumeration<String> e = strings.elements(); e.hasMoreElements();) {
			// Trimming drops the spaces kept at word ends, so no line starts or ends with a space.
			strArray[i++] = e.nextElement().trim();

		}
		return strArray;
	}
	
	/**
	 * Gets the rendered width of the two given strings joined together.
	 * 
	 * @param newValueStr first part of the text
	 * @param newWord second part of the text
	 * @return the width in pixels
	 */
	private static int getLengthFromFontMetrics(String newValueStr , String newWord){
		// Throws NullPointerException until setGraphics has supplied a Graphics; widths use the
		// plain 10-point Arial font from LogbookOutputFonts.
		FontMetrics metrics = graphics.getFontMetrics(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		int width = metrics.stringWidth(newValueStr + newWord);
		return width;
	}

	/**
	 * @return the graphics
	 */
	public static Graphics getGraphics() {
		return graphics;
	}

	/**
	 * @param logBookOutputGraphics the graphics to set
	 */
	public static void setGraphics(Graphics logBookOutputGraphics) {
		graphics = logBookOutputGraphics;
	}
	
}
