package com.jalnenor.barracuda.reports.logbookOutput.renderer;

import com.jalnenor.barracuda.reports.logbookOutput.model.LogbookCellModel;

import java.awt.Graphics;

import li.netcat.print.Print;
import li.netcat.print.table.TableCellDrawer;
import li.netcat.print.table.TablePrint;

import org.apache.log4j.Logger;

/**
 * Renderer for column spanning.
 * 
 * @exclude
 */

public class ColumnSpanRenderer implements TableCellDrawer {
	private int _minimumWidth = 0;
	private TablePrint table;
	/**
	 * Per-instance logger used only by draw to report painting failures.
	 */
	private final Logger LOG = Logger.getLogger(ColumnSpanRenderer.class);

	/**
	 * Constructor: creates the column span cell renderer.
	 */
	public ColumnSpanRenderer() {
		super();
	}

	/**
	 * Constructor: creates the column span cell renderer.
	 * @param defaultValue ignored.
	 */
	public ColumnSpanRenderer(int defaultValue) {
		this();
	}

	/**
	 * Gets the column span cell drawer.
	 * 
	 * @return the column span cell drawer.
	 */	
	public TablePrint getDrawer() {
		return table;
	}

	/**
	 * Sets the column span cell drawer.
	 * 
	 * @param table the column span cell drawer.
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
		
		// Until a drawer is set, the table comes from each cell's own value.
		print = table == null ? getTable(value, attr, col, row)
				: (Print) table;
		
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
		
		// Only a multi-row LogbookCellModel table gets a computed height of 20 per model row, e.g.
		// 3 rows give 60; other tables use their own preferred height.
		if(table == null){
			Print actualTable = getTable(value, attr, col, row);
			// getTable returns null for a value that is no TablePrint, and the instanceof check
			// lets such a value fall through to the code below.
			if(actualTable instanceof TablePrint){
				TablePrint innerTable = (TablePrint)actualTable;
				if(innerTable.getModel() instanceof LogbookCellModel){
					if(innerTable.getModel().getRowCount() > 1){
						return innerTable.getModel().getRowCount() * 20;
					}
				}
			}
		}
	
		Print print;
		// Without a drawer, this again takes the cell's own table.
		print = table == null ? getTable(value, attr, col, row)
				: (Print) table;
		
		return print.getPreferredSize(g).height;
	}

	/**
	 * Draws the column span cell at a specified location.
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
		
		Print print = null;
		
		// Exceptions while painting, including a null table from a non-TablePrint value, are
		// logged at debug level and the cell stays blank.
		try{
			if (table == null) {
				print = getTable(value, attr, col, row);
				print.getPrintIterator().getNext(g, width, height).paint(g, x, y);
			} else {
				table.getPrintIterator().getNext(g, width, height).paint(g, x, y);
			}
		}catch(Exception e){
			LOG.debug(e.getMessage());
		}
	}

	/**
	 * Takes the cell value as the drawn table if it is a {@code TablePrint}.
	 * 
	 *  @param value - Cell value. 
	 *  @param attr - Cell attribute. 
	 *  @param col - Column index.
	 *  @param row - Row index.
	 * @return the table print, or {@code null} if the value is no {@code TablePrint}. 
	 */
	protected Print getTable(Object value, Object attr, int col, int row) {
		if(value instanceof TablePrint){
		return (TablePrint) value;
	} else{
		return null;
	}
	}

}
