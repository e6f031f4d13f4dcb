/*
 * Draws the logbook sub-header as a nested table inside one cell of an outer print table. The
 * constructor wraps a LogbookDASubHeaderModel in a TablePrint, then attaches a centred 10-point
 * cell drawer and a sub-header look with a fixed background and border colour. This class reports
 * the nested table's preferred size, with extra height, as the cell size and paints the table on
 * draw. The inner drawer adds fasting, pre and post icons to row 2, depending on how many headers
 * were given.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.reports.logbookOutput.look.LogBookSubHeaderLook;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import li.netcat.print.table.DefaultTableCellDrawer;
import li.netcat.print.table.TableCellDrawer;
import li.netcat.print.table.TablePrint;

public class LogbookDASubHeaderDrawer implements TableCellDrawer, IGUIBarracudaConstants
{
	private static class MyCellDrawer extends DefaultTableCellDrawer
		{
			private String[]	myCellDrawerData	= null;
			ImageIcon icon = null;
			
			/**
			 * The icon URLs are resolved for each drawer instance from GUI bundle keys, and
			 * getIcon builds a fresh ImageIcon from them on every call.
			 */
			URL fastingIconURL	= ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting"));
			URL preIconURL	= ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl"));
			URL postIconURL	= ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl"));

			public MyCellDrawer(String[] rowHeadersDA)
				{			
					super.getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
					super.getDrawer().setHorizontalAlignment(SwingConstants.CENTER);
					this.myCellDrawerData = rowHeadersDA;
				}

			@Override
			protected Icon getIcon(Object value, Object valueType, int rowIdx, int colIdx)
					{
						ImageIcon icons = null;
						// The column count follows the header array: 4 puts a fasting icon before
						// pre and post, 3 shows only pre and post, and any other count shows no
						// icons.
						int noOfCol = myCellDrawerData.length;
						if(noOfCol == 4)
						{
							// Icons go on row 2, the row whose column 0 holds the last label that
							// the model adds.
							if (rowIdx == 2 && colIdx == 1)
							{
								icons = new ImageIcon(this.fastingIconURL);
							}
							if (rowIdx == 2 && colIdx == 2)
							{
								icons = new ImageIcon(this.preIconURL);
							}
							if (rowIdx == 2 && colIdx == 3)
							{
								icons = new ImageIcon(this.postIconURL);
							}
						}
						if(noOfCol == 3)
						{
								if (rowIdx == 2 && colIdx == 1)
								{
									icons = new ImageIcon(this.preIconURL);
								}
								if (rowIdx == 2 && colIdx == 2)
								{
									icons = new ImageIcon(this.postIconURL);
								}
						}
						return icons;
					}
		}

	private int		_minimumWidth	= 0;
	private TablePrint table;


	public LogbookDASubHeaderDrawer(String[] dataHeaderDA, boolean dispVal)
		{
			this.table = new TablePrint(new LogbookDASubHeaderModel(dataHeaderDA, dispVal));
			this.table.setDefaultCellDrawer(new MyCellDrawer(dataHeaderDA));
			// The background is RGB 209, 213, 224, parsed from hex; the border colour comes from
			// TableConstants.
			this.table.setLook(new LogBookSubHeaderLook()
				{
					public Color getBackgroundColor()
						{
							String color = "D1D5E0";
							int colorInt = Integer.parseInt(color, 16);
							return new Color(colorInt);
						}


					public Color getBorderColor()
						{
							return TableConstants._color_blue_233E90;
						}
				});
			this.table.setFitWidth(true);
		}


	/**
	 * Returns the same table as getDrawer.
	 */
	public TablePrint getTable()
		{
			return table;
		}


	/**
	 * This constructor leaves table null and ignores the width, so setDrawer must be called before
	 * any sizing or drawing.
	 */
	public LogbookDASubHeaderDrawer(int minimumWidth)
		{}


	public TablePrint getDrawer()
		{
			return table;
		}


	public void setDrawer(TablePrint table)
		{
			if (table == null)
				{
					throw new NullPointerException();
				}

			this.table = table;
		}


	public void setMinimumWidth(int minimumWidth)
		{
			_minimumWidth = minimumWidth;
		}


	public int getMinimumWidth(Graphics g, Object valueType, Object value, int rowIdx, int colIdx)
		{
			return _minimumWidth;
		}


	public int getPreferredWidth(Graphics g, Object valueType, Object value, int rowIdx, int colIdx)
		{
			return table.getPreferredSize(g).width;
		}


	public int getPreferredHeight(Graphics g, Object valueType, Object value, int rowIdx, int colIdx, int width)
		{
			// Adds 5 points to the nested table's own height.
			return table.getPreferredSize(g).height+5;
		}


	public void draw(Graphics g, Object valueType, Object value, int left, int top, int rowIdx, int colIdx, int width,
			int height)
		{
			g.setColor(Color.GREEN);
			// width and height are not used; the nested table paints at its own size from the
			// cell's top-left corner.
			table.getPrintIterator().getNext(g, rowIdx, colIdx).paint(g, left, top);
		}
}
