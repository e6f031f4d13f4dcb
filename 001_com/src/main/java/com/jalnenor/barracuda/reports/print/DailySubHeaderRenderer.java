/*
 * Draws the daily report's sub-header as a small nested table inside one cell of an outer print
 * table. The constructor builds a TablePrint over a blank DailySubHeaderModel and gives it a
 * centred 10-point cell drawer and a grey-blue background. This class reports that table's
 * preferred size as the cell size and paints the table on draw. The inner drawer fills the blank
 * grid with localized labels in column 0 of rows 1 and 2. It also places pre-meal and post-meal
 * icons along row 1, plus a fasting icon when four headers are given.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.reports.logbookOutput.look.CellLook;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import li.netcat.print.table.DefaultTableCellDrawer;
import li.netcat.print.table.TableCellDrawer;
import li.netcat.print.table.TablePrint;

public class DailySubHeaderRenderer implements IGUIBarracudaConstants, TableCellDrawer
	{
		private static class MyCellDrawer extends DefaultTableCellDrawer
			{
				/**
				 * These icons are static, so they load once per class load from paths looked up in
				 * the locale bundle. A missing resource makes the ImageIcon constructor, and so
				 * class initialization, fail.
				 */
				private static final Icon	preIcon				= new ImageIcon(
																		ImagesRoot.class.getResource(BarracudaLocale
																				.getInstance()
																				.getString("plb_pre_tbl")));
				private static final Icon	postIcon			= new ImageIcon(
																		ImagesRoot.class.getResource(BarracudaLocale
																				.getInstance()
																				.getString("plb_post_tbl")));
				private static final Icon	fastingIcon			= new ImageIcon(
																		ImagesRoot.class.getResource(BarracudaLocale
																				.getInstance()
																				.getString("Icon_Fasting.GIF")));
				private String[]			myCellDrawerData	= null;


				public MyCellDrawer(String[] rowHeaders)
					{
						super();
						super.getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
						super.getDrawer().setHorizontalAlignment(SwingConstants.CENTER);
						this.myCellDrawerData = rowHeaders;
					}


				@Override
				protected String getText(Object value, Object valueType, int rowIdx, int colIdx)
					{
						// The row 1 and row 2 labels in column 0 come from the GUI bundle whatever
						// the model holds; every other cell shows the model's own text, which is
						// blank.
						if (rowIdx == 1 && colIdx == 0)
							{
								return BarracudaUtils.getGUIResourceBundles().getString("noMarkOfNo");
							}
						if (rowIdx == 2 && colIdx == 0)
							{
								return BarracudaUtils.getGUIResourceBundles().getString("noMarkOfMark");
							}
						return super.getText(value, valueType, rowIdx, colIdx);
					}


				@Override
				protected Icon getIcon(Object value, Object valueType, int rowIdx, int colIdx)
					{
						Icon icons = null;
						// Four headers mean a fasting column sits before the pre and post columns
						// and shifts them right by one; any other length uses the three-column
						// layout.
						final boolean hasFastingColumn = myCellDrawerData.length == 4;

						// Both locale branches pick the same icons for the same cells. Only row 1
						// gets icons: with four headers, columns 1, 2 and 3 show fasting, pre and
						// post; otherwise columns 1 and 2 show pre and post.
						if (BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
							{
								if (hasFastingColumn)
									{
										if (rowIdx == 1 && colIdx == 1)
											{
												icons = fastingIcon;
											}
										if (rowIdx == 1 && colIdx == 2)
											{
												icons = preIcon;
											}
										if (rowIdx == 1 && colIdx == 3)
											{
												icons = postIcon;
											}
									} else
										{
											if (rowIdx == 1 && colIdx == 1)
												{
													icons = preIcon;
												}
											if (rowIdx == 1 && colIdx == 2)
												{
													icons = postIcon;
												}
										}
							} else
								{
									if (hasFastingColumn)
										{
											if (rowIdx == 1 && colIdx == 1)
												{
													icons = fastingIcon;
												}
											if (rowIdx == 1 && colIdx == 2)
												{
													icons = preIcon;
												}
											if (rowIdx == 1 && colIdx == 3)
												{
													icons = postIcon;
												}
										} else
											{
												if (rowIdx == 1 && colIdx == 1)
													{
														icons = preIcon;
													}
												if (rowIdx == 1 && colIdx == 2)
													{
														icons = postIcon;
													}
											}
								}
						// Null means the cell shows no icon.
						return icons;
					}
			}

		/**
		 * Returned unchanged by getMinimumWidth and stays 0 unless setMinimumWidth is called.
		 */
		private int		_minimumWidth	= 0;
		private TablePrint table;


		public DailySubHeaderRenderer(String[] colHeaders)
			{
				this.table = new TablePrint(new DailySubHeaderModel(colHeaders));
				// The drawer gets the same header array so it can tell the three-column layout
				// from the four-column one.
				this.table.setDefaultCellDrawer(new MyCellDrawer(colHeaders));
				this.table.setLook( new CellLook() {
						public Color getBackgroundColor()
							{						
								String color = "D1D5E0";
								// The hex text parses as RGB, giving red 209, green 213 and blue
								// 224.
								int colorInt = Integer.parseInt(color, 16);
								return new Color(colorInt);
							}
					});
				this.table.setFitWidth(true);
			}


		/**
		 * This constructor leaves table null and does not store the width, so setDrawer must be
		 * called before any sizing or drawing.
		 */
		public DailySubHeaderRenderer(int minimumWidth)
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
				// The cell arguments are ignored; the result is the preferred size of the whole
				// nested table.
				return table.getPreferredSize(g).width;
			}


		public int getPreferredHeight(Graphics g, Object valueType, Object value, int rowIdx, int colIdx, int width)
			{
				return table.getPreferredSize(g).height;
			}


		public void draw(Graphics g, Object valueType, Object value, int left, int top, int rowIdx, int colIdx,
				int width, int height)
			{
				// Paints the next piece from the nested table's print iterator at the cell's
				// top-left corner; width and height are not used.
				table.getPrintIterator().getNext(g, rowIdx, colIdx).paint(g, left, top);
			}
	}
