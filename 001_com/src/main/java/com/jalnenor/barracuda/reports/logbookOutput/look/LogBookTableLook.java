/*
 * Draws the grid of a paged logbook table: dashed dividers inside the middle columns, an outline
 * and column lines broken around blank rows, row separators, shading, and a label saying how many
 * empty rows each gap stands for. blankRows holds blank-row indices; on each new page, paint moves
 * those falling on the page into pageRows and shifts the rest to count from the next page. The
 * divider offsets are stored in PrintUtility for LogbookInnerCellLook to read. setNumOfEmptyRows
 * must be called before a page with blank rows is painted, since one count is used per gap.
 */
package com.jalnenor.barracuda.reports.logbookOutput.look;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.reports.logbookOutput.utility.PrintUtility;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

import org.apache.log4j.Logger;

public class LogBookTableLook implements TableLook, IGUIBarracudaConstants {

	/**
	 * Outer margins.
	 */
	private final TableMargins _margins = new TableMargins(0, 0, 0, 0, 3, 0,
			0, 0);
	/**
	 * Indices of blank rows not yet reached, counted from the start of the next page to paint.
	 */
	public ArrayList<Integer> blankRows = new ArrayList<Integer>();
	private Vector<Integer> numOfEmptyRows = null;
	/**
	 * Label counts keyed by baseline y; cleared only when a new page starts, so repaints of the
	 * same page reuse the same counts.
	 */
	private final HashMap<Integer, Integer> numOfEmptyRowsForPage = new HashMap<Integer, Integer>();
	ArrayList<Integer> pageRows = new ArrayList<Integer>();
	ArrayList<Integer> pageRowsHeight = new ArrayList<Integer>();
	/**
	 * True when the last row of the previous page was blank, which shades row 0 of this page.
	 */
	boolean isPreviousPageLastRowBlank = false;
	private final Logger LOG = Logger.getLogger(LogBookTableLook.class);
	int[]currentPage;

	/*
	 * (non-Javadoc)
	 * @see li.netcat.print.table.TableLook#getTableMargins(li.netcat.print.table.TablePrint, java.awt.Graphics)
	 */
	@Override
	public TableMargins getTableMargins(TablePrint print, Graphics g) {
		return _margins;
	}

	public void paint(final TablePrint print, final Graphics g, final int x, final int y, final int[] columnWidths, final int[] currentPage, final int headerHeight, final int footerHeight) {

		// A new page is detected by the identity of the row-height array, not by its contents.
		if(this.currentPage==null || this.currentPage!=currentPage){
			numOfEmptyRowsForPage.clear();
			if(pageRows.size()>0){
				if(pageRows.get(pageRows.size()-1)==this.currentPage.length-1){
					isPreviousPageLastRowBlank = true;
				} else {
					isPreviousPageLastRowBlank = false;
				}
			} else {
				isPreviousPageLastRowBlank = false;
			}
			pageRows.clear();
			this.currentPage = currentPage;
			// Example: a page of 10 rows with blankRows [3, 12, 15] gives pageRows [3] and leaves
			// blankRows [2, 5] for the next page.
			for(int i=0; i<blankRows.size(); i++){
				int row = blankRows.get(i);
				if(row<currentPage.length){
					pageRows.add(row);
				}
			}
			blankRows.removeAll(pageRows);
			// Shift the remaining blank rows to be relative to the next page.
			ArrayList<Integer>temp = new ArrayList<Integer>();
			for(int i=0; i<blankRows.size(); i++){
				temp.add(blankRows.get(i)-currentPage.length);
			}
			blankRows = temp;
		}

		float dashes[] = { 2f };
		BasicStroke dashed = new BasicStroke(1.0f,
				BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER,
				2.0f, dashes, 0.0f);

		final int _width = _margins.calculateTotalWidth(columnWidths);
		final int _height = _margins.calculateTotalHeight(headerHeight, currentPage, footerHeight);

		int currentWidth = 0;
		PrintUtility.clearData();
		// Column 0 and the last column get no dividers; each middle column gets two.
		for (int count = 0, i = columnWidths.length; count < i - 1; ++count) {
			if(count==0 || count == columnWidths.length){
				currentWidth += columnWidths[count];
				continue;
			}
			int coordinateStart = 0;
			int coordinateEnd = 0;
			final Stroke currentStroke = ((Graphics2D)g).getStroke();
			((Graphics2D)g).setStroke(dashed);
			final Color currentColor = g.getColor();
			g.setColor(new Color(0x4A, 0x7E, 0xBB));

			// The share depends on the total column count; with 5 columns, 52 percent is used.
			int col1Percent = 61;
			if(columnWidths.length==4){
				col1Percent = 50;
			} else if(columnWidths.length==5){
				col1Percent = 52;
			} else if(columnWidths.length==6){
				col1Percent = 55;
			}
			int col1Length = (columnWidths[count]*col1Percent)/100;
			int length1 = columnWidths[count]-col1Length;

			// Example: currentWidth 100, column width 200 and 5 columns give col1Length 104 and
			// length1 96, so dash 1 is at 236 with coordinateStart 64, and dash 2 is at 268 with
			// coordinateEnd 32, both measured back from the column's right edge.
			int positionDash1 = currentWidth+col1Length+(length1/3);
			coordinateStart = currentWidth + columnWidths[count] - positionDash1;
			g.drawLine(x + positionDash1, y, x + positionDash1, _height);

			int positionDash2 = positionDash1+(length1/3);
			coordinateEnd = currentWidth + columnWidths[count] - positionDash2;		
			g.drawLine(x + positionDash2, y, x + positionDash2, _height);
			
			// LogbookInnerCellLook subtracts these offsets from its own width so that its dividers
			// line up with these.
			PrintUtility.setLineCoordinate(count, coordinateStart, coordinateEnd);

			g.setColor(currentColor);
			((Graphics2D)g).setStroke(currentStroke);
			currentWidth += columnWidths[count];
		}
		

		Color logbookLineColor = new Color(Integer.parseInt("233E90", 16));
		g.setColor(logbookLineColor);
		// With blank rows on the page, the outline is split into pieces so no border crosses a
		// blank row.
		if(pageRows.size()>0){
			drawRectSkippingBlankRows(g, x, y, _width, _height, currentPage);
		} else {
			g.drawRect(x, y, _width, _height);
		}

		int _y = y;
		_y += _margins.getTop();

		final int actualHeight = headerHeight;
		if (actualHeight >= 0) {
			// Draw vertical lines of the header.
			int _x = x;

			for (int i = 0; i < columnWidths.length - 1; ++i) {
				_x = _x + columnWidths[i];
				if(pageRows.size()>0){
					// Called once per column line; the containsKey checks in the helper stop a
					// gap's count from being used more than once.
					fillRectSkippingBlankRows(g, _x, y, _width, _height, currentPage);
				} else {
					g.fillRect(_x, y, 1, _height);
				}
				_x += _margins.getHGap();
			}

			// Draw the line under the header.
			_y += actualHeight;
			if(pageRows.size()>0){
				drawRectSkippingBlankRows(g, x, y+headerHeight, _width, _height-headerHeight, currentPage);
			} else {
				g.drawRect(x, y+headerHeight, _width, _height-headerHeight);
			}

			_y += _margins.getHeaderGap();
		}

		// Row 0 has no separator above it; a row that follows a blank row gets its first column
		// shaded.
		for (int i = 0; i < currentPage.length; ++i) {
			if(i>0){
				g.fillRect(x, _y, _width, 1);
				if(pageRows.contains(i-1)){
					final Color currentColor = g.getColor();
					g.setColor(TableConstants._color_blue_233E90_lighter);
					g.fillRect(x, _y, columnWidths[0], currentPage[i]);
					g.setColor(currentColor);
				}
			}else if(isPreviousPageLastRowBlank){
				final Color currentColor = g.getColor();
				g.setColor(TableConstants._color_blue_233E90_lighter);
				g.fillRect(x, _y, columnWidths[0], currentPage[i]);
				g.setColor(currentColor);
			}
			_y += currentPage[i] + _margins.getVGap();
		}

		// Each label is drawn at x=400, on the baseline that the skipping helpers recorded during
		// this paint.
		for(int i=0; i<pageRowsHeight.size(); i++){
			g.setFont(LogbookOutputFonts.ARIAL_ITALIC_14_FONT);
			g.drawString(numOfEmptyRowsForPage.get(pageRowsHeight.get(i))+" "+BarracudaUtils.getGUIResourceBundles().getString("emptyrowtext"),400, pageRowsHeight.get(i));
		}
		
		// Cleared so the next paint records its baselines afresh.
		pageRowsHeight.clear();
	}

	/**
	 * Draws one rectangle for each run of rows between blank rows, moving y past each blank row.
	 * For a blank row, height is the remaining height b less the heights from that row to the end
	 * of the page, which leaves the rows above it. A gap's label baseline is 5 above where the
	 * next run starts. Any exception, for example from a null or empty numOfEmptyRows, is logged
	 * at debug level and drawing stops.
	 */
	public void drawRectSkippingBlankRows(Graphics g, int x, int y, int r, int b, int[] currentPage) {

		try {

			for(int i=0; i<pageRows.size(); i++){
				int temp = currentPage[pageRows.get(i)];

				int minus = getHeight(pageRows.get(i),currentPage.length, currentPage);
				int height = b-minus;

				// A blank row at index 0 trims 2 from the first piece.
				if(pageRows.get(i)==0){
					g.drawRect(x, y, r, height-2);
				} else {
					g.drawRect(x, y, r, height);
				}

				y = y+height+temp;
				if(temp > 0){
					if(!pageRowsHeight.contains(y-(3+2))){
						pageRowsHeight.add((y-(3+2)));
						if(!numOfEmptyRowsForPage.containsKey((y-(3+2)))){
							numOfEmptyRowsForPage.put(y-(3+2), numOfEmptyRows.get(0));
							numOfEmptyRows.remove(0);
						}
					}
				}
				b=b-height-temp;
				// After the last blank row, the rest of the height is drawn as one piece.
				if(i==pageRows.size()-1){
					g.drawRect(x, y, r, b);
				}
			}
		} catch(Exception e) {
			LOG.debug(e.getMessage());
		}
	}

	/**
	 * Works the same way as drawRectSkippingBlankRows, but draws a 1-pixel-wide vertical segment
	 * for each run of rows.
	 */
	private void fillRectSkippingBlankRows(Graphics g, int x, int y, int r, int b, int[] currentPage) {

		try {
			for(int i=0; i<pageRows.size(); i++){
				int temp = currentPage[pageRows.get(i)];


				int minus = getHeight(pageRows.get(i),currentPage.length, currentPage);
				int height = b-minus;

				if(pageRows.get(i)==0){
					g.fillRect(x, y, 1, height-2);
				} else {
					g.fillRect(x, y, 1, height);
				}

				y = y+height+temp;
				if(temp > 0){
					if(!pageRowsHeight.contains(y-(3+2))){
						pageRowsHeight.add((y-(3+2)));
						if(!numOfEmptyRowsForPage.containsKey((y-(3+2)))){
							numOfEmptyRowsForPage.put(y-(3+2), numOfEmptyRows.get(0));
							numOfEmptyRows.remove(0);
						}
					}
				}
				b=b-height-temp;
				if(i==pageRows.size()-1){
					g.fillRect(x, y, 1, b);
				}
			}
		} catch(Exception e) {
			LOG.debug(e.getMessage());
		}
	}

	/**
	 * Sums arr from startIndex to the end; the endIndex check stops early only when endIndex is
	 * below arr.length. Example: [20,20,30,20] from index 2 gives 50.
	 */
	private int getHeight(int startIndex, int endIndex, int arr[]){
		int sum = 0;
		for(int i=startIndex; i<arr.length; i++){
			sum+=arr[i];
			if(i==endIndex){
				break;
			}
		}
		return sum;
	}
	
	/**
	 * Counts are taken from the front, one per gap, in page order.
	 */
	public void setNumOfEmptyRows(Vector<Integer> numOfEmptyRows) {
		this.numOfEmptyRows = numOfEmptyRows;
	}
}
