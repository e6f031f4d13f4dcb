/*
 * Builds the printable summary table of the day view. createPrint reads the glucose range
 * settings, time periods and per-row value vectors from ReportsGlobalModel and the DayModel, drops
 * blank fasting columns, and deals each row's values out by time period into the static printData
 * map. It then creates the ReportCatAdapter and a TablePrint whose String cells and headers are
 * drawn by the two nested drawers, each turning a cell into its own small table. Those drawers
 * read printData, reportCatAdapter and columnCountInGroups from static fields, so createPrint must
 * run before printing, and each later call replaces that state for every table using these
 * drawers. getbgColor1 picks the range colour for average values.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.tables.DayModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.logbookOutput.adapter.ReportCatAdapter;
import com.jalnenor.barracuda.reports.logbookOutput.look.ModalDayDATableLook;
import com.jalnenor.barracuda.reports.logbookOutput.model.BlankModel;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.ColumnSpanRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.HeaderRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DancerColumnWidthCalculator;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import li.netcat.print.Print;
import li.netcat.print.table.TableDataModel;
import li.netcat.print.table.TablePrint;
import li.netcat.print.table.TextTableCellDrawer;
import li.netcat.print.util.BorderPrint;
import li.netcat.print.util.PrintBorder;
import li.netcat.print.util.PrintInsets;

import org.apache.log4j.Logger;

public class ModalDayOutput implements IGUIBarracudaConstants {

	/**
	 * Shared list refilled by every getRowHeaderList call. Its six labels, in this order, are the
	 * keys into the day chart data map, and their positions become printData's row keys.
	 */
	private static ArrayList<String> rowHeaderList = new ArrayList<String>();
	/**
	 * Set by createPrint and read by both nested drawers, so it is null until createPrint has run.
	 */
	private static ReportCatAdapter reportCatAdapter;

	/**
	 * Row index as a string, then time period label, then that period's values in column order.
	 * createPrint clears and refills it, and ModalDayTableCellDrawer reads it directly.
	 */
	private static Map<String, Map<String, ArrayList<String>>> printData = 
			new HashMap<String, Map<String, ArrayList<String>>>();
	private static TimePeriodRangesModel timePeriodRangesmodel = null;

	private static GlucoseRangesModel glucoseRangesModel = null;

	/**
	 * Range settings copied from the global glucose model. createPrint and getbgColor1 both
	 * overwrite them on every call.
	 */
	private static int high = 0;
	private static int low = 0;
	private static String units = null;
	private static double lowMmolValue = 0, highMmolValue = 0;
	
	private static final Color GlucoseRangeBelowColor = new Color(0xFF, 0xB9, 0x79);
	private static final Color GlucoseRangeTargetColor = new Color(0x25, 0xCA, 0x92);
	private static final Color GlucoseRangeAboveColor = new Color(0xFF, 0xFF, 0x80);
	/**
	 * One-based numbers of value columns that createPrint removes from each row before grouping.
	 */
	private static Vector<Integer> blankFastingColumnLists = new Vector<Integer>();
	/**
	 * For each time period group, element [0] is how many value columns that group owns.
	 * createPrint and HeaderCellDrawer both index it by group.
	 */
	private static int[][] columnCountInGroups;

	private static final Logger LOG = Logger.getLogger(ColumnSpanRenderer.class);

	/**
	 * Clears and rebuilds the shared list from the current locale on each call, so every caller
	 * gets the same list object back and any earlier changes to it are lost.
	 */
	public static ArrayList<String> getRowHeaderList() {
		rowHeaderList.clear();
		rowHeaderList.add(BarracudaLocale.getStr("NoOfReadings"));
		rowHeaderList.add(BarracudaLocale.getStr("Avg"));
		rowHeaderList.add(BarracudaLocale.getStr("StdDeviation"));
		rowHeaderList.add(BarracudaLocale.getStr("AboveTarget"));
		rowHeaderList.add(BarracudaLocale.getStr("Target"));
		rowHeaderList.add(BarracudaLocale.getStr("BelowTarget"));

		return rowHeaderList;
	}

	/**
	 * dm must be a DayModel, or the casts throw ClassCastException. The global day chart map must
	 * hold at most six entries keyed by the trimmed row labels, since each index i is looked up
	 * through getRowHeaderList.
	 */
	public static Print createPrint(DataTableModel dm) {
		printData.clear();
		
		glucoseRangesModel = ReportsGlobalModel.getInstance().getGlucoseRangesModel();
		units = glucoseRangesModel.getBloodUnits();
		high = glucoseRangesModel.getHighLevel();
		low = glucoseRangesModel.getLowLevel();
		lowMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(low), BloodGlucoseUnitsType.MMOL_L, false));
		highMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(high), BloodGlucoseUnitsType.MMOL_L, false));

		timePeriodRangesmodel = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();
		int timePeriodSize = timePeriodRangesmodel.getNumberOfTimePeriods();
		// Labels of the time periods
		Vector<String> timePeriods = timePeriodRangesmodel.getTimePeriodsLabel().get(new Integer(
				timePeriodSize));
		Map<String, Map<String, ArrayList<String>>> rawData = null;
		Map<String, Vector<String>> dayChartData = ReportsGlobalModel.getInstance()
				.getDayChartDataAnalysisMap();
		// Both come from the DayModel passed in and are kept in static fields for the nested
		// drawers.
		blankFastingColumnLists = ((DayModel) dm).getBlankFastingColumnLists();
		columnCountInGroups = ((DayModel) dm).getColumnCountInGroups();
		// First pass removes the blank fasting columns from each row. The filtered vector replaces
		// the old one under the same key, so the map's size does not change during the loop. With
		// blank columns {2}, values [a, b, c] become [a, c].
		for (int i = 0; i < dayChartData.size(); i++) {

			Enumeration<String> logAnaEnu = dayChartData
					.get(getRowHeaderList().get(i).trim()).elements();
			Vector<String> dataVerctor = new Vector<String>();
			Vector<String> filteredVector = new Vector<String>();
			while (logAnaEnu.hasMoreElements()) {
				dataVerctor.add(logAnaEnu.nextElement());
			}
			for(int j=0; j<dataVerctor.size(); j++) {
				// j+1 turns the zero-based position into the one-based numbers held in
				// blankFastingColumnLists.
				if(!blankFastingColumnLists.contains(new Integer(j+1))){
					filteredVector.add(dataVerctor.get(j));
				}
			}
			dayChartData.put(getRowHeaderList().get(i).trim(), filteredVector);
		}
		// Second pass deals each filtered row's values out to the periods in order, period obj
		// taking the next columnCountInGroups[obj][0] values. With counts 2 and 3 and values [a,
		// b, c, d, e], the first period gets [a, b] and the second [c, d, e]. If the counts add up
		// to more than the row holds, nextElement throws NoSuchElementException, and any surplus
		// values are ignored.
		for (int i = 0; i < dayChartData.size(); i++) {

			Map<String, ArrayList<String>> multipleLogDay = new HashMap<String, ArrayList<String>>();
			Enumeration<String> logAnaEnu = dayChartData
					.get(getRowHeaderList().get(i).trim()).elements();

			ArrayList<String> timeLogList = null;
			for (int obj = 0; obj < timePeriodSize; obj++) {
				timeLogList = new ArrayList<String>();
				int count = columnCountInGroups[obj][0];
				for (int j = 0; j < count; j++)
					timeLogList.add(logAnaEnu.nextElement());
				multipleLogDay.put(timePeriods.get(obj), timeLogList);
			}
			// Stored under the row index as a string, the same key ModalDayTableCellDrawer builds
			// from its row argument.
			printData.put(String.valueOf(i), multipleLogDay);
		}
		
		// Each date from the global dates vector gets an empty list per time period. The adapter
		// built on this map supplies the models the nested drawers ask for.
		Map<String, Map<String, ArrayList<DataBean>>> dailyMap = new HashMap<String, Map<String, ArrayList<DataBean>>>();
		initializeMap(dailyMap);
		reportCatAdapter = new ReportCatAdapter(dailyMap);

		TablePrint p = new TablePrint(new ModalDayPrintModel());
		p.setLook(new ModalDayDATableLook());
		// Style of HEADER
		TextTableCellDrawer headerDrawer = new TextTableCellDrawer();
		Font font = LogbookOutputFonts.ARIAL_BOLD_10_FONT;
		headerDrawer.setFont(font);
		headerDrawer.setHorizontalAlignment(0);
		headerDrawer.setVerticalAlignment(3);
		Color fontColor = Color.WHITE;
		String color = "233E90";
		// The hex string is parsed to the int 0x233E90. The header background and the body text
		// colour both use it.
		int colorToHex = Integer.parseInt(color, 16);
		Color headerColor = new Color(colorToHex);
		headerDrawer.setForeground(fontColor);
		headerDrawer.setBackground(headerColor);
		// String cells go through ModalDayTableCellDrawer, which replaces each cell with its own
		// bordered nested table.
		p.setCellDrawer(String.class, new ModalDayTableCellDrawer());

		// Style of BODY
		TextTableCellDrawer bodyDrawer = new TextTableCellDrawer();
		bodyDrawer.setFont(font);
		bodyDrawer.setHorizontalAlignment(4);
		bodyDrawer.setVerticalAlignment(0);

		// boxColor has to be built before colorToHex is reassigned below, or the body text would
		// take the body background colour.
		Color boxColor = new Color(colorToHex);
		String BColor = "D1D5E0";
		colorToHex = Integer.parseInt(BColor, 16);
		Color chartColor_New = new Color(colorToHex);
		bodyDrawer.setForeground(boxColor);
		bodyDrawer.setBackground(chartColor_New);
		p.setCellDrawer(Number.class, bodyDrawer);

		// String headers become nested header tables via HeaderCellDrawer. Number headers use the
		// white-on-0x233E90 drawer set up above.
		p.setHeaderDrawer(String.class, new HeaderCellDrawer());
		p.setHeaderDrawer(Number.class, headerDrawer);

		// Column 0 is kept at least as wide as "99/99" in the bold font plus 10. The JPanel serves
		// only as a source of font metrics.
		p.setMinimumColumnWidth(0, SwingUtilities.computeStringWidth(new JPanel()
				.getFontMetrics(font), "99/99") + 10);
		p.setFitWidth(true);
		return p;
	}

	/**
	 * Copies the list in order into a new array of the same length, so an empty list gives an
	 * empty array.
	 */
	public static String[] toStringArray(List<String> list) {
		String[] temp = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			temp[i] = list.get(i);
		}
		return temp;
	}

	/**
	 * Splits width evenly and writes the result into the given array, which is also returned. Each
	 * column gets round(width / n), but once the remainder drops below that share, the next column
	 * takes only the remainder. Width 10 over 4 columns gives a share of 3 and the widths [3, 3,
	 * 3, 1]. The array needs at least one entry.
	 */
	public static int[] reinitializeWidths(int[] widths, int width) {
		int[] localWidths = widths;
		int temp = Math.round((float) width / localWidths.length);
		int tempwidth = width;
		localWidths[0] = temp;
		tempwidth = tempwidth - temp;
		for (int i = 1; i < localWidths.length; i++) {
			if (tempwidth < temp) {
				localWidths[i] = tempwidth;
			} else {
				localWidths[i] = temp;
			}
			tempwidth = tempwidth - temp;
		}
		return localWidths;
	}

	/**
	 * Returns the live map rather than a copy. It is empty until createPrint has run and changes
	 * with each later call.
	 */
	public static Map<String, Map<String, ArrayList<String>>> getPrintData() {
		return printData;
	}

	/**
	 * Must run after createPrint has set timePeriodRangesmodel, which initializeTimeLogEntryMap
	 * reads. A date listed twice keeps only the last fresh map, since put replaces the earlier
	 * one.
	 */
	private static void initializeMap(Map<String, Map<String, ArrayList<DataBean>>> dailyMap) {
		Enumeration<String> dateEnu = ReportsGlobalModel.getInstance().getDatesVector()
				.elements();
		while (dateEnu.hasMoreElements()) {
			dailyMap.put(dateEnu.nextElement(), initializeTimeLogEntryMap());
		}
	}

	/**
	 * Keys are the labels for the current number of periods, so every date's map has one empty
	 * list per period.
	 */
	private static Map<String, ArrayList<DataBean>> initializeTimeLogEntryMap() {
		Map<String, ArrayList<DataBean>> timeLogEntryMap = new HashMap<String, ArrayList<DataBean>>();
		int timePeriodSize = timePeriodRangesmodel.getNumberOfTimePeriods();
		Vector<String> timePeriods = timePeriodRangesmodel.getTimePeriodsLabel().get(new Integer(
				timePeriodSize));
		for (int i = 0; i < timePeriodRangesmodel.getNumberOfTimePeriods(); i++) {
			timeLogEntryMap.put(timePeriods.get(i), new ArrayList<DataBean>());
		}
		return timeLogEntryMap;
	}

	/**
	 * Turns a String header value into a nested header table from the adapter, with one blank
	 * sub-header cell per column of the matching time period group.
	 */
	private static class HeaderCellDrawer extends HeaderRenderer {
		/**
		 * Never set to true within this class, so the adapter is always asked with false.
		 */
		boolean isLogbook = false;

		@Override
		protected TablePrint getTable(Object value, final Object column, final int row,
				int columnSpan) {

			TablePrint tablePrint = new TablePrint(reportCatAdapter.getHeaderModel(String
					.valueOf(value), isLogbook));
			ArrayList<String> arrayList = new ArrayList<String>();
			int count = 0;
			// columnSpan is treated as a one-based group number: a span of 2 reads
			// columnCountInGroups[1][0], and a span of 0 yields no blank cells.
			if (columnSpan != 0) {
				count = columnCountInGroups[columnSpan-1][0];
			}
			for (int obj = 0; obj < count; obj++) {
				arrayList.add("");
			}
			tablePrint.setCellDrawer(String.class, new DailySubHeaderRenderer(
					ModalDayOutput.toStringArray(arrayList)));

			TextTableCellDrawer textTableCellDrawer = new TextTableCellDrawer();
			textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
			textTableCellDrawer.setHorizontalAlignment(2);
			textTableCellDrawer.setVerticalAlignment(0);

			Color fontColor = Color.WHITE;
			String color = "233E90";
			int colorToHex = Integer.parseInt(color, 16);
			Color lightGray = new Color(colorToHex);
			textTableCellDrawer.setForeground(fontColor);
			textTableCellDrawer.setBackground(lightGray);
			tablePrint.setDefaultHeaderDrawer(textTableCellDrawer);

			tablePrint.setLook(new ModalDayHeaderLook());
			tablePrint.setFitWidth(true);
			return tablePrint;
		}
	}

	/**
	 * Replaces each String body cell with a nested table wrapped in a border. Rows 0 to 2 take the
	 * adapter's daily model for that row and value. Every other row reads the values createPrint
	 * stored in printData for that row and time period.
	 */
	private static class ModalDayTableCellDrawer extends ColumnSpanRenderer {

		@Override
		protected Print getTable(Object rowData, final Object column, final int row, int columnSpan) {
			TablePrint rowTable = null;
			if (row == 0 || row == 1 || row == 2) {
				rowTable = new TablePrint(reportCatAdapter.getDailyModel(row, String.valueOf(rowData)));
				TextTableCellDrawer headerDrawer = null;
				if (columnSpan > 0) {
					// Colours each cell from its text on every draw. This drawer object is shared
					// by all cells of the nested table, and every branch sets the background
					// before drawing, except a failed parse in row 1, which keeps whatever
					// background the drawer last had.
					headerDrawer = new TextTableCellDrawer() {
						@Override
						public void draw(Graphics g, final Object value, Object vString, int x,
								int y, int spacing, int width, int paddingHeight, int height) {
							// value must be a non-null String here. Trimming also makes a padded
							// "-" match the dash check.
							String text = ((String) value).trim();
							if (text != null
									&& text.equals(BarracudaUtils.getGUIResourceBundles()
											.getString("lowReading"))) {
								setBackground(LOW_COLOR_PRINT);
								setForeground(Color.RED);
							} else if (text != null
									&& text.equals(BarracudaUtils.getGUIResourceBundles()
											.getString("highReading"))) {
								setBackground(HIGH_COLOR_UI);
								setForeground(Color.RED);
							} else {
								// A dash or empty text gets a white background whatever the row.
								if (text.equals("-") || text.equals("")) {
									setBackground(Color.WHITE);
								} else {
									switch (row) {
									case 0:
										setBackground(Color.WHITE);
										break;
									case 1: {
										// The average row is coloured by its glucose range
										try {
											// Text containing a comma goes through
											// LNoFo.localeToNumber and anything else through
											// Double.valueOf. Either result is passed to
											// getbgColor1.
											if (text.contains(",")) {
												Double doubleValue1 = LNoFo.localeToNumber(text)
														.doubleValue();
												setBackground(getbgColor1(doubleValue1));
											} else {
												setBackground(getbgColor1(Double.valueOf(text)));
											}
										} catch (Exception e) {
											LOG.error(e.getMessage());
										}
										break;
									}
									case 2:
										setBackground(Color.WHITE);
										break;
									}
								}
								setForeground(TableConstants._color_blue_404293);
							}
							super.draw(g, value, vString, x, y, spacing, width, paddingHeight,
									height);
							// The outline is drawn after super.draw so that it sits on top of the
							// filled background.
							g.setColor(new Color(Integer.parseInt("D1D5E0", 16)));
							g.drawRect(x + 1, y + 1, x + spacing - 1, y + width - 1);
						}

						@Override
						public int getPreferredHeight(Graphics g, Object o, Object o1, int x,
								int y, int width) {
							// Fixed cell height regardless of content: 18 when
							// LicenseAgreementBuilder.macOS is set, otherwise 15.
							if (LicenseAgreementBuilder.macOS) {
								return 18;
							}
							return 15;
						}
					};
				} else {
					// With no column span, cells use a plain drawer with the same fixed heights
					// and no value-based colouring.
					headerDrawer = new TextTableCellDrawer(0) {

						@Override
						public int getPreferredHeight(Graphics g, Object o, Object o1, int x,
								int y, int width) {
							if (LicenseAgreementBuilder.macOS) {
								return 18;
							}
							return 15;
						}
					};
				}
				// Font and foreground set here are only starting values. The spanning drawer above
				// overwrites the foreground on every draw.
				headerDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);

				int tabel = Integer.parseInt("233E90", 16);
				Color c = new Color(tabel);
				headerDrawer.setForeground(c);
				// The same drawer serves both the cells and the headers of the nested table.
				rowTable.setDefaultCellDrawer(headerDrawer);
				rowTable.setDefaultHeaderDrawer(headerDrawer);
				rowTable.setLook(new ModalDayCellLook());

				headerDrawer.setVerticalAlignment(0);
				headerDrawer.setHorizontalAlignment(0);

				rowTable.setColumnWidthCalculator(new DancerColumnWidthCalculator());
				rowTable.setFitWidth(true);
			} else {
				// Rows outside 0 to 2 always draw on white, with the same outline and fixed
				// heights.
				TextTableCellDrawer c = new TextTableCellDrawer() {

					@Override
					public int getPreferredHeight(Graphics g, Object o, Object o1, int x, int y,
							int width) {
						if (LicenseAgreementBuilder.macOS) {
							return 18;
						}
						return 15;
					}

					@Override
					public void draw(Graphics g, final Object value, Object vString, int x, int y,
							int spacing, int width, int paddingHeight, int height) {
						
						setBackground(Color.WHITE);
						super.draw(g, value, vString, x, y, spacing, width, paddingHeight, height);
						g.setColor(new Color(Integer.parseInt("D1D5E0", 16)));
						g.drawRect(x + 1, y + 1, x + spacing - 1, y + width - 1);
					}

				};
				// rowData is looked up as the time period label under this row's index, matching
				// how createPrint filled printData.
				ArrayList<String> cellValues = ModalDayOutput.printData.get(String.valueOf(row))
						.get(String.valueOf(rowData));
				TableDataModel model;
				if (cellValues != null && cellValues.size() != 0) {
					model = new DayDATableCellPrintModel(cellValues.toArray(new String[0]));
				} else {
					c.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
					model = new BlankModel(3, 1);
				}
				rowTable = new TablePrint(model);
				rowTable.setLook(new ModalDayCellLook());
				c.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);

				int tabel = Integer.parseInt("233E90", 16);
				Color f = new Color(tabel);
				c.setForeground(f);
				rowTable.setDefaultCellDrawer(c);
				rowTable.setDefaultHeaderDrawer(c);

				c.setVerticalAlignment(0);
				c.setHorizontalAlignment(0);

				rowTable.setColumnWidthCalculator(new DancerColumnWidthCalculator());
				rowTable.setFitWidth(true);
			}
			

			// Border with one-unit insets on each side that draws two vertical lines in 0x233E90,
			// starting 20 above the given y. Row 5 is the sixth and last summary row, and it is
			// the only row that also gets the closing line.
			PrintBorder border = new PrintBorder() {
				@Override
				public PrintInsets getPrintInsets(Print print, Graphics g) {
					return new PrintInsets(1, 1, 1, 1, 0, 0);
				}

				@Override
				public void paint(Print print, Graphics g, PrintInsets insets, int width, int y,
						int x, int height, boolean top, boolean left) {
					g.setColor(TableConstants._color_blue_233E90);
					g.drawLine(width, y - 20, width, height);
					g.drawLine(x, y - 20, x, height);
					// Closes the table below the last row
					if (row == 5) {
						g.drawLine(width, height, x, height);
					}
				}
			};

			Print result = new BorderPrint(rowTable, border);
			return result;
		}
	}

	/**
	 * Reloads the range settings into the static fields on each call. It then compares the value
	 * with the mg/dL thresholds when the unit equals the mgdL resource string, and with the
	 * MMOL_L-converted thresholds otherwise. Checks run as value < low, then value < high, so with
	 * low 70 and high 180 a value of 69.9 is below, 70 and 179.9 are target, and 180 is above.
	 */
	public static Color getbgColor1(double doubleValue1) {
		Color bgColor = null;
		glucoseRangesModel = ReportsGlobalModel.getInstance().getGlucoseRangesModel();
		units = glucoseRangesModel.getBloodUnits();
		high = glucoseRangesModel.getHighLevel();
		low = glucoseRangesModel.getLowLevel();
		lowMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(low), BloodGlucoseUnitsType.MMOL_L, false));
		highMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(high), BloodGlucoseUnitsType.MMOL_L, false));
		
		if (units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {

			if (doubleValue1 < low) {
				bgColor = LOW_COLOR_PRINT;
			} else if (doubleValue1 < high) {
				bgColor = TARGET_COLOR_PRINT;
			} else {
				bgColor = HIGH_COLOR_UI;
			}
		}

		else if (!units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {

			if (doubleValue1 < lowMmolValue) {
				bgColor = LOW_COLOR_PRINT;
			} else if (doubleValue1 < highMmolValue) {
				bgColor = TARGET_COLOR_PRINT;
			} else {
				bgColor = HIGH_COLOR_UI;
			}
		}

		return bgColor;
	}
}
