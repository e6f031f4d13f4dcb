/*
 * Builds the printable data-analysis block of the logbook report: a table whose rows are reading
 * count, standard deviation, average, minimum and maximum, and whose column groups are the
 * report's time periods. createPrint pulls the analysis rows from a LogbookModel, drops blank
 * fasting columns, and splits each row into per-period value lists kept in printData. It also
 * seeds a ReportCatAdapter with an empty per-date, per-period map. Nested drawers then build a
 * small table for each cell and header, colouring glucose values against the low and high levels
 * of the global ranges model. createPrint stores the column counts, the time-period model and the
 * adapter that the drawers and helpers read later, so it must run before the table is drawn.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.tables.LogbookModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.reports.logbookOutput.adapter.ReportCatAdapter;
import com.jalnenor.barracuda.reports.logbookOutput.look.CellLook;
import com.jalnenor.barracuda.reports.logbookOutput.look.HeaderTableLook;
import com.jalnenor.barracuda.reports.logbookOutput.model.BlankModel;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.ColumnSpanRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.HeaderRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DancerColumnWidthCalculator;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import li.netcat.print.Print;
import li.netcat.print.table.DefaultColumnWidthDistributor;
import li.netcat.print.table.TableDataModel;
import li.netcat.print.table.TablePrint;
import li.netcat.print.table.TextTableCellDrawer;
import li.netcat.print.util.BorderPrint;
import li.netcat.print.util.GridPrint;
import li.netcat.print.util.PrintBorder;
import li.netcat.print.util.PrintInsets;
import li.netcat.print.util.TextPrint;

import org.apache.log4j.Logger;

/**
 * Holds per-print state in instance and static fields and is reached through getInstance;
 * setToNull discards the shared instance so the next call rebuilds it.
 */
public class LogbookDataAnalysisOutput implements IGUIBarracudaConstants {
  private static final Logger LOG = Logger.getLogger(LogbookDataAnalysisOutput.class);
  /**
   * Reused buffer refilled by getRowHeaderList on every call, so a list returned earlier changes
   * when the method is called again.
   */
  private final ArrayList<String> rowHeaderList = new ArrayList<String>();
  private ReportCatAdapter reportCatAdapter;
  /**
   * Row index as text ("0" to "4") mapped to time-period label mapped to that period's values.
   * createPrint fills it and the cell drawer reads it for rows 2 and above; a later createPrint
   * overwrites entries without clearing the map.
   */
  private final Map<String, Map<String, ArrayList<String>>> printData = new HashMap<String, Map<String, ArrayList<String>>>();
  /**
   * Static, set by createPrint and read by initializeTimeLogEntryMap, which therefore fails on a
   * null model if called before createPrint.
   */
  private static TimePeriodRangesModel timePeriodRangesmodel = null;
  private static LogbookDataAnalysisOutput logbookDataAnalysisOutput = null;
  /**
   * Decided once in the constructor; a later change of units shows only after setToNull and a new
   * getInstance.
   */
  private boolean isMgDl = false;
  /**
   * True off Windows; selects the padded minimum and maximum labels.
   */
  private static final boolean macOS = BarracudaCore.isOSDifferentFromWindows();
  GlucoseRangesModel glucoseRangesModel;
  /**
   * For each time period, element [0] is the number of data columns in that period's group;
   * createPrint uses it to split rows and HeaderCellDrawer to size each group's header.
   */
  private int[][] alColumnCount;
  private int iNumberOfTimeSlots = 0;
  /**
   * One-based positions of columns removed from every analysis row before splitting.
   */
  private Vector<Integer> blankFastingColumnLists = new Vector<Integer>();


  private LogbookDataAnalysisOutput() {
    // Any unit other than the localized mmol/L label counts as mg/dL; a missing model or unit
    // leaves isMgDl false.
    glucoseRangesModel = GlucoseRangeController.getInstance().getModel();
    if (glucoseRangesModel != null
        && glucoseRangesModel.getBloodUnits() != null
        && !glucoseRangesModel.getBloodUnits().equals(
            BarracudaUtils.getGUIResourceBundles().getString("mmolL"))) {
      isMgDl = true;
    }
  }


  /**
   * Lazily creates the shared instance on the first call.
   */
  public static LogbookDataAnalysisOutput getInstance() {
    if (logbookDataAnalysisOutput == null) {
      logbookDataAnalysisOutput = new LogbookDataAnalysisOutput();
    }
    return logbookDataAnalysisOutput;
  }


  /**
   * Returns five labels in the order count, standard deviation, average, minimum, maximum; the min
   * and max keys depend on the units chosen in the constructor.
   */
  public ArrayList<String> getRowHeaderList() {
    rowHeaderList.clear();
    rowHeaderList.add(BarracudaLocale.getInstance().getString("NoOfReadings"));
    rowHeaderList.add(BarracudaLocale.getInstance().getString("StdDeviation"));
    rowHeaderList.add(BarracudaLocale.getInstance().getString("Avg"));
    // Off Windows the min and max labels get two trailing spaces; callers that use the labels as
    // map keys trim them first.
    if (macOS) {
      rowHeaderList.add(isMgDl ? BarracudaLocale.getInstance().getString("Min") + "  "
              : BarracudaLocale.getInstance().getString("Min_mmol") + "  ");
      rowHeaderList.add(isMgDl ? BarracudaLocale.getInstance().getString("Max") + "  "
              : BarracudaLocale.getInstance().getString("Max_mmol") + "  ");
    } else {
      rowHeaderList.add(isMgDl ? BarracudaLocale.getInstance().getString("Min")
              : BarracudaLocale.getInstance().getString("Min_mmol"));
      rowHeaderList.add(isMgDl ? BarracudaLocale.getInstance().getString("Max")
              : BarracudaLocale.getInstance().getString("Max_mmol"));
    }
    return rowHeaderList;
  }


  public Print createPrint() {
    // Stored in the static field because initializeTimeLogEntryMap reads it later in this same
    // call.
    timePeriodRangesmodel = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();
    iNumberOfTimeSlots = timePeriodRangesmodel.getNumberOfTimePeriods();
    // Labels are stored per period count, so the vector for the current count gives one label per
    // column group, in order.
    Vector<String> timePeriodsLabel =
        timePeriodRangesmodel.getTimePeriodsLabel().get(new Integer(iNumberOfTimeSlots));
    Vector<String> vCurrentVector = null;
    final LogbookModel logbookModel =
        new LogbookModel(ReportsGlobalModel.getInstance().getTimePeriodRangesModel());
    // Loads the current date range so the column counts, blank columns and analysis map read below
    // reflect it.
    logbookModel.getCurrentDateRangeData();
    alColumnCount = logbookModel.getColumnCountInGroups();
    blankFastingColumnLists = logbookModel.getBlankFastingColumnLists();
    Map<String, Vector<String>> vDataAnalysis = logbookModel.getDataAnalysisMap();
    // The loop assumes the analysis map holds no more rows than the five header labels; a larger
    // map would run past the label list.
    for (int iRowCount = 0; iRowCount < vDataAnalysis.size(); iRowCount++) {
      // Trimming strips the padding added off Windows, so the label matches the map key on every
      // platform.
      vCurrentVector = vDataAnalysis.get(getRowHeaderList().get(iRowCount).trim());
      Enumeration<String> eRowCount = vCurrentVector.elements();
      Vector<String> vTempRow = new Vector<String>();
      Vector<String> vFinalRow = new Vector<String>();
      while (eRowCount.hasMoreElements()) {
        vTempRow.add(eRowCount.nextElement());
      }
      for (int j = 0; j < vTempRow.size(); j++) {
        // Positions in the blank list are one-based, hence j + 1; with the list {2}, a row a, b, c
        // becomes a, c.
        if (!blankFastingColumnLists.contains(j + 1)) {
          vFinalRow.add(vTempRow.get(j));
        }
      }
      // Replaces the row under the same key, so the next loop reads the filtered values.
      vDataAnalysis.put(getRowHeaderList().get(iRowCount).trim(), vFinalRow);
    }

    // Splits each filtered row into consecutive runs, one per time period, sized by alColumnCount.
    // Example: counts 2 and 3 turn values v1 to v5 into {v1, v2} for the first period and {v3, v4,
    // v5} for the second. The row must hold at least the sum of the counts, or nextElement throws.
    for (int iRow = 0; iRow < vDataAnalysis.size(); iRow++) {
      Map<String, ArrayList<String>> timeSlotData = new HashMap<String, ArrayList<String>>();
      ArrayList<String> vRowData = null;
      vCurrentVector = vDataAnalysis.get(getRowHeaderList().get(iRow).trim());
      Enumeration<String> vElements = vCurrentVector.elements();
      for (int iNumOfSlots = 0; iNumOfSlots < iNumberOfTimeSlots; iNumOfSlots++) {
        vRowData = new ArrayList<String>();
        int iColCount = alColumnCount[iNumOfSlots][0];
        for (int jCount = 0; jCount < iColCount; jCount++) {
          vRowData.add(vElements.nextElement());
        }
        // Keyed by period label so the cell drawer can look the list up by the label it receives
        // as data.
        timeSlotData.put(timePeriodsLabel.get(iNumOfSlots), vRowData);
      }
      // Keyed by the row index as text so the cell drawer can find it from iRow.
      printData.put(String.valueOf(iRow), timeSlotData);
    }
    Map<String, Map<String, ArrayList<DataBean>>> printMap =
        new HashMap<String, Map<String, ArrayList<DataBean>>>();
    // Gives the adapter an entry for every report date, each with an empty list per time period.
    initializeMap(printMap);
    reportCatAdapter = new ReportCatAdapter(printMap);
    GridPrint gridPrint = new GridPrint(0, 1);
    // Outer table built from the row labels; its cells are drawn by the drawers registered below.
    TablePrint t = new TablePrint(new ModalDayPrintModel(getRowHeaderList(), true));
    HeaderTableLook headerLook = new HeaderTableLook();
    headerLook.setLineColor(Color.WHITE);
    t.setLook(headerLook);

    Font pdfBoldFont = LogbookOutputFonts.ARIAL_PLAIN_10_FONT;
    // String cells get a nested table per cell from LogbookDATableCellDrawer.
    t.setCellDrawer(String.class, new LogbookDATableCellDrawer());
    TextTableCellDrawer cellDrawes = new TextTableCellDrawer() {
      @Override
      public void draw(Graphics g, Object value, Object data, int left, int top, int width,
          int height, int row, int index) {
        // After the default text drawing, adds side borders and, under the last of the five rows,
        // a bottom border.
        super.draw(g, value, data, left, top, width, height, row, index);
        g.setColor(TableConstants._color_blue_233E90);
        g.drawLine(left, top, left, height);
        // Line at the Right
        g.drawLine(width, top, width, height);
        // Index 4 is the maximum row, the last label from getRowHeaderList.
        if (row == 4) {
          g.drawLine(left, height, width, height);
        }
      }
    };
    // Text colour and cell background are parsed from hexadecimal RGB strings.
    int iColrRGB = Integer.parseInt("233E90", 16);
    Color cFGcolor = new Color(iColrRGB);
    iColrRGB = Integer.parseInt("D1D5E0", 16);
    Color cellBorderColor = new Color(iColrRGB);
    cellDrawes.setForeground(cFGcolor);
    cellDrawes.setBackground(cellBorderColor);
    cellDrawes.setFont(pdfBoldFont);
    cellDrawes.setHorizontalAlignment(4);
    cellDrawes.setVerticalAlignment(0);
    t.setCellDrawer(Number.class, cellDrawes);
    // Headers of both types go through HeaderCellDrawer, which builds the grouped header tables.
    t.setHeaderDrawer(String.class, new HeaderCellDrawer());
    t.setHeaderDrawer(Number.class, new HeaderCellDrawer());
    t.setFitWidth(true);
    t.setColumnWidthDistributor(new DefaultColumnWidthDistributor() {
      @Override
      public int[] distribute(TablePrint p, int[] width, int[] min, int[] max, int targetWidth) {
        // Uses the widths shared by LogbookOutput so these columns line up with them; when none
        // are set the default distribution applies.
        int[] defaultWidth = LogbookOutput.getCWD();
        if (defaultWidth == null) {
          return super.distribute(p, width, min, max, targetWidth);
        }
        // Drops the last stored width and narrows all but the first column by 2. Example: {80, 40,
        // 40, 40} gives {80, 38, 38}.
        int[] dWD = new int[defaultWidth.length - 1];
        for (int j = 0; j < dWD.length; j++) {
          if (j == 0) {
            dWD[j] = defaultWidth[j];
          } else {
            dWD[j] = defaultWidth[j] - 2;
          }
        }
        return dWD;
      }
    });
    gridPrint.add(t);
    // Added to the grid after the table, in italics and in the same colour as the table text.
    TextPrint textPrint = new TextPrint(BarracudaLocale.getInstance().getString("DACtrlDelNote"));
    textPrint.setFont(LogbookOutputFonts.ARIAL_ITALIC_10_FONT);
    textPrint.setColor(new Color(Integer.parseInt("233E90", 16)));
    gridPrint.add(textPrint);
    return gridPrint;
  }


  /**
   * Copies the list into an array in order; an empty list gives an empty array and a null list
   * throws.
   */
  public String[] toStringArray(List<String> vString) {
    String[] sArray = new String[vString.size()];
    for (int i = 0; i < vString.size(); i++) {
      sArray[i] = vString.get(i);
    }
    return sArray;
  }


  /**
   * Spreads newWidth evenly over the existing number of columns, writing into and returning the
   * array it is given. The first column gets the rounded average, later ones the average until
   * what remains falls below it, then the remainder. Example: four columns and width 10 give
   * average 3 and widths {3, 3, 3, 1}.
   */
  public int[] reinitializeWidths(final int[] oldWidths, final int newWidth) {
    int[] newWidths = oldWidths;
    int wd = oldWidths.length;
    int avg = Math.round(newWidth / (float) wd);
    int rem = newWidth;
    newWidths[0] = avg;
    rem -= avg;
    for (int i = 1; i < newWidths.length; i++) {
      if (rem < avg) {
        newWidths[i] = rem;
      } else {
        newWidths[i] = avg;
      }
      rem -= avg;
    }
    return newWidths;
  }


  /**
   * Returns the live map, not a copy; it holds data only after createPrint.
   */
  public Map<String, Map<String, ArrayList<String>>> getPrintData() {
    return printData;
  }


  /**
   * The parameter shadows the field printData, so only the map passed in is filled. Each date key
   * gets its own new per-period map.
   */
  private void initializeMap(final Map<String, Map<String, ArrayList<DataBean>>> printData) {
    Enumeration<String> dateEnums = ReportsGlobalModel.getInstance().getDatesVector().elements();
    while (dateEnums.hasMoreElements()) {
      printData.put(dateEnums.nextElement(), initializeTimeLogEntryMap());
    }
  }


  /**
   * Maps each time-period label to a new empty list, using the static model stored by createPrint.
   */
  private Map<String, ArrayList<DataBean>> initializeTimeLogEntryMap() {
    Map<String, ArrayList<DataBean>> timeLogEntryMap =
        new HashMap<String, ArrayList<DataBean>>();
    int iTimeSlots = timePeriodRangesmodel.getNumberOfTimePeriods();
    Vector<String> timePeriodsLabel =
        timePeriodRangesmodel.getTimePeriodsLabel().get(new Integer(iTimeSlots));
    // Bound re-read from the model, equal to iTimeSlots, so it matches the label vector fetched
    // for that count.
    for (int p = 0; p < timePeriodRangesmodel.getNumberOfTimePeriods(); p++) {
      timeLogEntryMap.put(timePeriodsLabel.get(p), new ArrayList<DataBean>());
    }
    return timeLogEntryMap;
  }


  /**
   * Drops the shared instance so the next getInstance builds a fresh one and re-reads the units;
   * the gc call is only a request.
   */
  public void setToNull() {
    logbookDataAnalysisOutput = null;
    System.gc();
  }


  /**
   * Text drawer that frames each cell with a white rounded outline and an inner one in a settable
   * colour, at a fixed height.
   */
  public class CustomTextCellDrawer extends TextTableCellDrawer {
    private Color borderColor = Color.WHITE;


    /**
     * Colour of the inner outline; defaults to white until set.
     */
    public void setCellBorder(final Color color) {
      this.borderColor = color;

    }


    /**
     * Draws the default text first, then the white outline, then the inner outline offset by 1 in
     * the border colour.
     */
    @Override
    public void draw(final Graphics g, final Object value, final Object data, final int x,
        final int y, final int width, final int height, final int row, final int index) {
      super.draw(g, value, data, x, y, width, height, row, index);
      g.setColor(Color.WHITE);
      g.drawRoundRect(x, y, width + x, height + y, 5, 5);
      g.setColor(borderColor);
      g.drawRoundRect(x + 1, y + 1, x + width - 1, y + height - 1, 5, 5);
    }


    @Override
    public int getPreferredHeight(Graphics g, Object value, Object data, int width, int height,
        int row) {
      // Fixed height regardless of the value.
      return 20;
    }
  }


  /**
   * Builds the nested table drawn inside each data cell of the outer table, choosing its model by
   * row index and by the column's period label.
   */
  private class LogbookDATableCellDrawer extends ColumnSpanRenderer {

    @Override
    protected Print getTable(final Object data, final Object mem, final int iRow, final int spanW) {
      Print tablePrint = null;
      CustomTextCellDrawer textLabelDrawer = new CustomTextCellDrawer();
      textLabelDrawer.setForeground(new Color(Integer.parseInt("233E90", 16)));
      textLabelDrawer.setHorizontalAlignment(0);
      textLabelDrawer.setVerticalAlignment(0);
      // Rows 0 and 1, count and standard deviation, come from the adapter's data-analysis model
      // rather than printData.
      if (iRow == 0 || iRow == 1) {
        textLabelDrawer.setBackground(Color.WHITE);
        tablePrint = new TablePrint(reportCatAdapter.getLogbookDataAnalysisModel(iRow,
            String.valueOf(data)));
        ((TablePrint) tablePrint).setLook(new CellLook() {
          @Override
          public Color getBorderColor() {
            return Color.WHITE;
          }


          @Override
          public Color getBackgroundColor() {
            return super.getBackgroundColor();
          }

        });
        textLabelDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
        ((TablePrint) tablePrint).setCellDrawer(String.class, textLabelDrawer);
        ((TablePrint) tablePrint).setCellDrawer(Number.class, textLabelDrawer);
        textLabelDrawer.setCellBorder(new Color(Integer.parseInt("D1D5E0", 16)));
        ((TablePrint) tablePrint).setColumnWidthCalculator(new DancerColumnWidthCalculator());
        ((TablePrint) tablePrint).setFitWidth(true);
      } else {
        ArrayList<String> dataArrayList = null;
        // For average, minimum and maximum, values come from the map createPrint filled, keyed by
        // row index and by the period label in data.
        Map<String, Map<String, ArrayList<String>>> printData = getPrintData();
        Map<?, ?> mapData = null;
        mapData = printData.get(String.valueOf(iRow));
        dataArrayList =
            (ArrayList<String>) mapData.get(String.valueOf(data));
        // A missing or empty period gets a white cell with the separate border colour and a blank
        // model.
        if (dataArrayList == null || dataArrayList.size() == 0) {
          textLabelDrawer.setBackground(Color.WHITE);
          textLabelDrawer.setCellBorder(new Color(Integer.parseInt("D1D5E0", 16)));
          textLabelDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
        }
        TableDataModel tableData =
            dataArrayList == null || dataArrayList.size() == 0 ? new BlankModel(3, 1)
                : new LogbookCellPrintModel(toStringArray(dataArrayList), iRow > 1) {

                  @Override
                  public void setLook() {
                    // Called per value to set the shared drawer's colours before drawing; curValue
                    // is the value about to be drawn.
                    Object val = this.curValue;
                    GlucoseRangesModel glucoseRangeMdl = ReportsGlobalModel.getInstance()
                        .getGlucoseRangesModel();
                    // Units are read from the global ranges model here, separately from the units
                    // captured in the constructor.
                    String units = glucoseRangeMdl.getBloodUnits();
                    int iHigh = glucoseRangeMdl.getHighLevel();
                    int iLow = glucoseRangeMdl.getLowLevel();
                    // iHighMmol holds the low level and iLowMmol the high level, both converted to
                    // mmol/L; the comparisons below use them in that sense.
                    double iHighMmol = new Double(UnitsConverter.getConvertedValue(
                        String.valueOf(iLow), BloodGlucoseUnitsType.MMOL_L, false));
                    double iLowMmol = new Double(UnitsConverter.getConvertedValue(
                        String.valueOf(iHigh), BloodGlucoseUnitsType.MMOL_L, false));
                    Color textColor = TableConstants._color_blue_233E90;
                    Color backGroundColor;
                    String newValue = getFormattedValue((String) val);
                    // Values whose formatted text matches the meter low or high labels are written
                    // in red.
                    if (newValue.equals(BarracudaUtils.getGUIResourceBundles().getString(
                        "MeterInfolow"))
                        || newValue.equals(BarracudaUtils.getGUIResourceBundles().getString(
                            "MeterInfohigh"))) {
                      textColor = Color.RED;
                    }
                    if (units != null
                        && units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
                      float fValue = 0.0f;
                      try {
                        if (units != null
                            && units.equals(BarracudaUtils.getGUIResourceBundles().getString(
                                "mgdL"))) {
                          // The low and high reading labels map to one below the low level and one
                          // above the high level, so they colour as low and high.
                          if (((String) val).equals(BarracudaUtils.getGUIResourceBundles()
                              .getString("lowReading"))) {
                            fValue = iLow - 1;
                          } else if (((String) val).equals(BarracudaUtils.getGUIResourceBundles()
                              .getString("highReading"))) {
                            fValue = iHigh + 1;
                          } else {
                            fValue = Float.parseFloat((String) val);
                          }
                        }
                      } catch (Exception e) {
                        // Unparseable text becomes -1, which colours as low whenever the low level
                        // is positive.
                        fValue = -1.0f;
                      }
                      // Bands: 0 is white, below low uses the low colour, from low up to but not
                      // including high is target, and high or above is high. Example: low 70, high
                      // 180 gives 65 low, 120 target, 180 high.
                      if (fValue == 0) {
                        backGroundColor = Color.WHITE;
                      } else if (fValue < iLow) {
                        backGroundColor = LOW_COLOR_PRINT;
                      } else if (fValue < iHigh) {
                        backGroundColor = TARGET_COLOR_PRINT;
                      } else {
                        backGroundColor = HIGH_COLOR_UI;
                      }
                    } else {
                      double dValue = 0.0;
                      try {
                        if (units != null
                            && !units.equals(BarracudaUtils.getGUIResourceBundles().getString(
                                "mgdL"))) {
                          if (((String) val).equals(BarracudaUtils.getGUIResourceBundles()
                              .getString("lowReading"))) {
                            // Same mapping in mmol/L: the low label becomes one below the
                            // converted low level, the high label one above the converted high
                            // level.
                            dValue = iHighMmol - 1;
                          } else if (((String) val).equals(BarracudaUtils.getGUIResourceBundles()
                              .getString("highReading"))) {
                            dValue = iLowMmol + 1;
                          } else {
                            dValue = Double.parseDouble((String) val);
                          }
                        }
                      } catch (Exception e) {
                        dValue = -1.0;
                      }
                      // Same banding as the mg/dL branch, against the converted levels.
                      if (dValue == 0) {
                        backGroundColor = Color.WHITE;
                      } else if (dValue < iHighMmol) {
                        backGroundColor = LOW_COLOR_PRINT;
                      } else if (dValue < iLowMmol) {
                        backGroundColor = TARGET_COLOR_PRINT;
                      } else {
                        backGroundColor = HIGH_COLOR_UI;
                      }
                    }
                    textLabelDrawer.setBackground(backGroundColor);
                    textLabelDrawer.setForeground(textColor);
                    // White cells get the separate border colour; coloured cells get a white
                    // border.
                    if (backGroundColor.equals(Color.WHITE)) {
                      textLabelDrawer.setCellBorder(new Color(Integer.parseInt("D1D5E0", 16)));
                    } else {
                      textLabelDrawer.setCellBorder(Color.WHITE);
                    }

                  }
                };
        tablePrint = new TablePrint(tableData);
        // Every cell of this nested table shares one drawer, so colours set by setLook apply to
        // the value drawn next.
        textLabelDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
        ((TablePrint) tablePrint).setCellDrawer(String.class, textLabelDrawer);
        ((TablePrint) tablePrint).setCellDrawer(Number.class, textLabelDrawer);
        ((TablePrint) tablePrint).setLook(new CellLook() {
          @Override
          public Color getBorderColor() {
            return Color.WHITE;
          }


          @Override
          public Color getBackgroundColor() {
            return super.getBackgroundColor();
          }

        });
        ((TablePrint) tablePrint).setColumnWidthCalculator(new DancerColumnWidthCalculator());
        ((TablePrint) tablePrint).setFitWidth(true);

      }
      // Adds a one-unit inset around the nested table and draws its side lines, with a bottom line
      // only under row 4, the maximum row.
      PrintBorder printBorder = new PrintBorder() {
        @Override
        public PrintInsets getPrintInsets(final Print print, final Graphics g) {
          return new PrintInsets(1, 1, 1, 1, 0, 0);
        }


        @Override
        public void paint(final Print print, final Graphics g, final PrintInsets insets,
            final int x, final int y, final int width, final int height, final boolean isSel,
            final boolean hasFocus) {

          g.setColor(TableConstants._color_blue_233E90);
          g.drawLine(x, y, x, height);
          // Line at the Right
          g.drawLine(width, y, width, height);
          if (iRow == 4) {
            g.drawLine(x, height, width, height);
          }
        }
      };
      BorderPrint p =
          new BorderPrint(tablePrint, printBorder);
      return p;
    }

  }


  /**
   * Builds the header for each column of the outer table: the row-label column gets a four-row
   * title block, the others a header model from the adapter.
   */
  private class HeaderCellDrawer extends HeaderRenderer {
    @Override
    protected Print getTable(final Object data, final Object mem, final int iRow,
        final int iColumn) {
      Print tablePrint = null;
      ArrayList<String> headerArrayList = new ArrayList<String>();
      int groupColumnCount = 0;
      String[] spanHeaders = null;
      TextTableCellDrawer textLabelDrawer = new TextTableCellDrawer();
      // Empty header data marks the row-label column.
      if (data.equals("")) {
        TableDataModel applnVerModel = new TableDataModel() {
          @Override
          public int getColumnCount() {
            return 1;
          }


          @Override
          public int getRowCount() {
            return 4;
          }


          @Override
          public Object getValueAt(final int r, final int c) {
            String dataString = "";
            // Only the last of the four rows carries the title; the others hold a single space.
            if (r == 3) {
              // These locales use a single combined title string.
              if (BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE")
                  || BarracudaLocale.getInstance().getLocaleStr().equals("da_DK")
                  || BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B")
                  || BarracudaLocale.getInstance().getLocaleStr().equals("sl_SI")) {
                dataString = BarracudaLocale.getStr("DATAANALYSIS");
              } else if ((BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT") || BarracudaLocale
                  .getInstance().getLocaleStr().equals("fr_CA"))
                  && TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() == 5) {
                dataString =
                    BarracudaLocale.getStr("pdfPrintDAHeaderData") + "\n"
                        + BarracudaLocale.getStr("pdfPrintDAHeaderAnalysis");
              } else {
                dataString =
                    BarracudaLocale.getStr("pdfPrintDAHeaderData") + " "
                        + BarracudaLocale.getStr("pdfPrintDAHeaderAnalysis");
              }
            } else {
              dataString = " ";
            }
            return dataString;
          }


          @Override
          public Object getValueTypeAt(final int row, final int column) {
            return Number.class;
          }


          @Override
          public boolean hasFooter() {
            return false;
          }


          @Override
          public boolean hasHeader() {
            return false;
          }


          @Override
          public Object getHeaderAt(final int index) {
            return "99999";
          }


          @Override
          public Object getFooterAt(final int index) {
            return null;
          }


          @Override
          public Object getHeaderTypeAt(final int index) {
            return String.class;
          }


          @Override
          public Object getFooterTypeAt(final int index) {
            return null;
          }

        };
        tablePrint = new TablePrint(applnVerModel);
        textLabelDrawer.setHorizontalAlignment(2);
        textLabelDrawer.setVerticalAlignment(0);
      } else {
        // Column 0 is the row-label column, so data columns are offset by one into alColumnCount;
        // column 0 keeps a count of 0.
        if (iColumn != 0) {
          groupColumnCount = alColumnCount[iColumn - 1][0];
        }
        // One empty label per data column of the group, later passed to the sub-header drawer; in
        // the title branch the list stays empty.
        for (int hCount = 0; hCount < groupColumnCount; hCount++) {
          headerArrayList.add("");
        }
        spanHeaders = toStringArray(headerArrayList);
        new LogbookDASubHeaderModel(spanHeaders, iColumn > 0) {
        };
        // Header model comes from the adapter, keyed by the column's data as text.
        tablePrint =
            new TablePrint(reportCatAdapter.getLogbookDAHeaderModel(String.valueOf(data)));
        textLabelDrawer.setHorizontalAlignment(2);
        textLabelDrawer.setVerticalAlignment(0);
      }

      ((TablePrint) tablePrint).setCellDrawer(Number.class, textLabelDrawer);
      ((TablePrint) tablePrint).setCellDrawer(String.class, new LogbookDASubHeaderDrawer(
          toStringArray(headerArrayList), iColumn > 0));
      // Header text is white on the table text colour, parsed from hexadecimal RGB.
      textLabelDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT); // BOLD
      Color textForeColor = Color.WHITE;
      int textRGB = Integer.parseInt("233E90", 16);
      Color textBGColor = new Color(textRGB);
      textLabelDrawer.setForeground(textForeColor);
      textLabelDrawer.setBackground(textBGColor);
      ((TablePrint) tablePrint).setDefaultHeaderDrawer(textLabelDrawer);
      HeaderTableLook look = new HeaderTableLook();
      look.setLineColor(Color.WHITE);
      ((TablePrint) tablePrint).setLook(look);
      ((TablePrint) tablePrint).setFitWidth(true);
      return tablePrint;
    }


    @Override
    public void draw(Graphics g, Object value, Object data, int x, int y, int width, int height,
        int row, int index) {
      // After the default drawing, adds a white rule 30 units down and side lines that extend 10
      // units past the cell height.
      super.draw(g, value, data, x, y, width, height, row, index);
      g.setColor(Color.WHITE);
      g.drawLine(0, 30, width, 30);
      g.setColor(TableConstants._color_blue_233E90);
      g.drawLine(x, y, x, height + 10);
      g.drawLine(width, y, width, height + 10);
    }
  }
}
