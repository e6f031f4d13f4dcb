package com.jalnenor.barracuda.reports.logbookOutput.renderer;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.reports.logbookOutput.look.LogBookSubHeaderLook;
import com.jalnenor.barracuda.reports.logbookOutput.model.SubHeaderModel;
import com.jalnenor.barracuda.reports.logbookOutput.utility.InnerDataBean;
import com.jalnenor.barracuda.reports.logbookOutput.utility.TimeAndIconsBean;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import li.netcat.print.table.DefaultColumnWidthCalculator;
import li.netcat.print.table.DefaultTableCellDrawer;
import li.netcat.print.table.TableCellDrawer;
import li.netcat.print.table.TablePrint;
import li.netcat.print.table.TextTableCellDrawer;

/**
 * This is the sub-header renderer class.
 * 
 * @exclude
 */
public class SubHeaderRenderer implements TableCellDrawer, IGUIBarracudaConstants {
	private int _minimumWidth = 0;
	private TablePrint table;
	private int logbookColNumber = -1;

	/**
	 * Constructs the sub-header Renderer.
	 * 
	 * @param logbookColNumber the logbook column number.
	 */
	public SubHeaderRenderer(int logbookColNumber) {
		this.logbookColNumber = logbookColNumber;
		init(false);
	}

	/**
	 * Constructs the sub-header Renderer.
	 * 
	 * @param isPrint  passed to the sub-header model.
	 * @param logbookColNumber the logbook column number.
	 */
	public SubHeaderRenderer(boolean isPrint, int logbookColNumber) {
		// The column number is stored before init, so the inner drawer gets the given number.
		this.logbookColNumber = logbookColNumber;
		init(isPrint);
	}

	private void init(boolean isPrint) {
		this.table = new TablePrint(new SubHeaderModel(isPrint));
		// Inner data cells use a LogbookInnerCellDrawer, which builds a new inner table for each
		// value.
		this.table.setCellDrawer(InnerDataBean.class, new LogbookInnerCellDrawer(logbookColNumber));
		this.table.setCellDrawer(TimeAndIconsBean.class, new TimeAndIconsDrawer());
		final TextTableCellDrawer drawer = new TextTableCellDrawer();		
		this.table.setCellDrawer(String.class, drawer);
		this.table.setDefaultCellDrawer(new MyCellDrawer());
		this.table.setColumnWidthCalculator(new DefaultColumnWidthCalculator(){
			int[] preferredWidth = null;

			@Override
			public int[] getPreferredColumnWidths() {
				// Widths are computed once and cached; a two-column table is forced to 70 and 43
				// instead.
				if(preferredWidth == null)
				{
					preferredWidth = super.getPreferredColumnWidths();
					if(preferredWidth.length == 2){
				      preferredWidth = new int[]{70,43}; // manipulated the values to display headers aligned to the columns.
				}
				}
				return preferredWidth;
			}
		});
		this.table.setLook(new LogBookSubHeaderLook() {
			@Override
			public Color getBackgroundColor() {
				return Color.WHITE;
			}
			@Override
			public Color getBorderColor() {
				return TableConstants._color_blue_233E90;
			}
		});		
		this.table.setFitWidth(true);
	}

	private static class MyCellDrawer extends DefaultTableCellDrawer {
		ImageIcon icon = null;
		/**
		 * The pre and post icon URLs are resolved once per drawer from resource-bundle keys.
		 */
		URL preIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl"));
		URL postIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl"));

		public MyCellDrawer() {
			super.getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
			super.getDrawer().setHorizontalAlignment(SwingConstants.CENTER);
		}
		@Override
		protected Icon getIcon(Object value, Object attr, int row, int column) {
			ImageIcon icon = null;
			// Only row 1 shows icons: column 1 the pre icon, column 2 the post icon; all other
			// cells get none.
			if (row == 1) {
				if(column==1){
					icon = new ImageIcon(preIconURL);
				}
			}
			if (row == 1) {
				if(column==2){
					icon = new ImageIcon(postIconURL);
				}
			}
			return icon;
		}
	}

	public TablePrint getTable() {
		return table;
	}

	/**
	 * Constructor: creates the sub-header cell renderer.
	 * 
	 * @param defaultValue ignored.
	 * @param logbookColNumber the logbook column number.
	 */
	public SubHeaderRenderer(int defaultValue, int logbookColNumber) {
		// Calling this() already stores the number before init, so inner drawers get the given
		// column number.
		this(logbookColNumber);
		this.logbookColNumber = logbookColNumber;
	}

	/**
	 * Gets the sub-header cell drawer.
	 * 
	 * @return the sub-header cell drawer.
	 */
	public TablePrint getDrawer() {
		return table;
	}

	/**
	 * Sets the sub-header cell drawer.
	 * 
	 * @param table the sub-header cell drawer.
	 */
	public void setDrawer(TablePrint table) {
		// Null is rejected because sizing and drawing use the table without any null check.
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
		
		return table.getPreferredSize(g).width;
	}

	/**
	 * Gets the preferred cell height.
	 * 
	 * @return the preferred cell height.
	 */
	@Override
	public int getPreferredHeight(Graphics g, Object value, Object attr,
			int col, int row, int width) {
		
		return table.getPreferredSize(g).height;
	}

	/**
	 * Draws the sub-header cell at a specified location.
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
		
		// The green color is set on g before painting; the table's own look sets its colors.
		g.setColor(Color.GREEN);
		table.getPrintIterator().getNext(g, width, height).paint(g, x, y);
	}
}
