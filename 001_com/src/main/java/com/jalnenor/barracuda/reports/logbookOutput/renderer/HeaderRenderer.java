package com.jalnenor.barracuda.reports.logbookOutput.renderer;

import java.awt.Graphics;

import li.netcat.print.Print;
import li.netcat.print.table.TableCellDrawer;
import li.netcat.print.table.TablePrint;

/**
 * Renderer for column header.
 * 
 * @exclude
 */
 public class HeaderRenderer implements TableCellDrawer{
	private int _minimumWidth = 0;
	private TablePrint table;

	/**
	 * Constructor: creates the header cell renderer.
	 */
	public HeaderRenderer() {
		super();
	}

	/**
	 * Constructor: creates the header cell renderer.
	 * @param defaultValue ignored.
	 */
	public HeaderRenderer(int defaultValue) {
		this();
	}

	/**
	 * Gets the header cell drawer.
	 * 
	 * @return the header cell drawer.
	 */
	public TablePrint getDrawer() {
		return table;
	}

	/**
	 * Sets the header cell drawer.
	 * 
	 * @param table the header cell drawer.
	 */
	public void setDrawer(TablePrint table) {
		if (table == null) {
			throw new NullPointerException();
		}
		this.table = table;
	}

	/**
	 * Sets the minimum cell width.
	 * 
	 * @param minimumWidth the minimum cell width.
	 */
	public void setMinimumWidth(int minimumWidth) {
		_minimumWidth = minimumWidth;
	}

	/**
	 * Gets the minimum cell width.
	 * 
	 * @return the minimum cell width.
	 */
	@Override
	public int getMinimumWidth(Graphics g, Object value, Object attr, int col,
			int row) {
		
		return _minimumWidth;
	}

	/**
	 * Gets the preferred cell width.
	 * 
	 * @return the preferred cell width.
	 */
	@Override
	public int getPreferredWidth(Graphics g, Object value, Object attr,
			int col, int row) {
		Print print;
		
		// With no drawer set, a value that is no TablePrint makes getTable return null and this
		// line throws NullPointerException.
		print = table == null ? getTable(value, attr, col, row) : (Print) table;
		return print.getPreferredSize(g).width;
	}

	/**
	 * Gets the preferred cell height.
	 * 
	 * @return the preferred cell height.
	 */
	@Override
	public int getPreferredHeight(Graphics g, Object value, Object attr,
			int col, int row, int width) {
		Print print;
		
		// Until a drawer is set, every cell uses the table of its own value.
		print = table == null ? getTable(value, attr, col, row): (Print) table;
		return print.getPreferredSize(g).height;
				
	}

	/**
	 * Draws the header cell at a specified location.
	 * 
	 * @param g the graphics context for drawing.
	 * @param value the value of the cell.
	 * @param attr the attrributes of the cell.
	 * @param x the x position.
	 * @param y the y position.
	 * @param width the width.
	 * @param height the height.
	 * @param col the column index.
	 * @param row the row index.
	 */
	@Override
	public void draw(Graphics g, Object value, Object attr, int x, int y,
			int width, int height, int col, int row) {
		Print print;
		
		// Unlike the column span renderer, paint failures here are not caught and reach the
		// caller.
		if (table == null) {
			print  = getTable(value, attr, col, row);
			print.getPrintIterator().getNext(g, width, height).paint(g, x, y);
		} else {
			table.getPrintIterator().getNext(g, width, height).paint(g, x, y);
		}
	}

	/**
	 * Subclasses may build a fresh table per value; this base version takes a TablePrint value
	 * as it is.
	 */
	protected Print getTable(Object value, Object attr, int col, int row) {
		if(value instanceof TablePrint){
		return (TablePrint) value;
	} else{
		return null;
	}
	}
	
}
