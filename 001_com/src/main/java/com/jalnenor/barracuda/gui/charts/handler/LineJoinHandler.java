package com.jalnenor.barracuda.gui.charts.handler;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.gui.charts.daily.DayChart;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.weekly.WeekChart;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import li.netcat.chart.ChartModel;
import li.netcat.chart.ChartPanel;
import li.netcat.chart.LogicalPoint;

import org.apache.log4j.Logger;

/**
 * LineJoinHandler class is a handler class for joining of chart points.
 * This class is invoked when the user clicks on a day or week chart.
 *
 */
@SuppressWarnings("unchecked")
public class LineJoinHandler implements MouseListener {

    /** The Logger. */
    private static final Logger LOG = Logger.getLogger(LineJoinHandler.class);

    private final ChartPanel chartPanel;

    /**
     * A value of 1 handles day charts and 2 handles week charts; any other value makes clicks do
     * nothing.
     */
    private final int typeOfChart;

    private DayChart dayChart;

    private WeekChart weekChart;

    public LineJoinHandler(final ChartPanel chartPanel, final int typeOfChart) {
        this.chartPanel = chartPanel;
        this.typeOfChart = typeOfChart;
    }

    @Override
    public void mousePressed(final MouseEvent event) {
    }

    @Override
    public void mouseReleased(final MouseEvent event) {
    }

    @Override
    public void mouseEntered(final MouseEvent event) {
    }

    @Override
    public void mouseExited(final MouseEvent event) {
    }

    @Override
    public void mouseClicked(final MouseEvent mouseEvent) {
        // The column stays 0 when no logical point or model is found. In that case
        // setValueLocationVectorForCol is still called with column 0.
        int col = 0;
        int row = 0;
        String itemText = "";
        if (typeOfChart == 1) {
            // The cast assumes the panel holds a DayChart whenever typeOfChart is 1. Any other
            // chart type throws ClassCastException here, outside the try block.
            dayChart = (DayChart) chartPanel.getChart();
            if (dayChart != null) {
                // Obtain logical coordinates from location of mouse click
                final LogicalPoint logicalPt = chartPanel.getLogicalPoint(mouseEvent.getPoint());

                // Should only act when there is a logical point for which data is stored
                if (logicalPt != null) {

                    // Obtain data at logical point clicked with mouse
                    final ChartModel model = logicalPt.getChartModel();

                    if (model != null) {
                        col = logicalPt.getColumnIndex();
                        row = logicalPt.getRowIndex();

                        // If there exist row / column indexes, use them to obtain data. (Must
                        // account for the fact that only the row index or column index might exist.)
                        if (row >= 0) {
                            if (col >= 0) {
                                // A negative index means that axis has no value at the clicked
                                // point, so the text is looked up by whichever index exists.
                                itemText = model.getTextAt(row, col);

                            } else {
                                itemText = model.getTextForRow(row);
                            }
                        } else {
                            if (col >= 0) {
                                itemText = model.getTextForColumn(col);
                            }
                        }

                    }
                }

                // The data has either been located or a blank string was returned
                try {
                    if (itemText != null && itemText.length() > 0) {
                        // Painting is switched off for trend configs, but the next line turns it
                        // back on unconditionally.
                        if (dayChart.getConfig().getChartType() == ChartType.TREND) {
                            dayChart.getLinePart().setPaintLines(false);
                        }

                        dayChart.getLinePart().setPaintLines(true);
                        // Join the consecutive points other than the selected column
                        dayChart.getLinePart().setValueLocationVectorForCol(col);
                    } else {
                        // Join the consecutive points other than the selected column
                        dayChart.getLinePart().setPaintLines(true);
                        // The true call is immediately overridden, so when nothing was clicked,
                        // lines are left unpainted.
                        dayChart.getLinePart().setPaintLines(false);
                        dayChart.getLinePart().setValueLocationVectorForCol(col);
                    }
                } catch (final Exception e) {
                    // Any failure while updating the line part is only logged at debug level and
                    // the click is ignored.
                    LOG.debug("Error in joining the points of Trend Chart " + e.getCause() + CommonUtils.getStackTrace(e));
                }
            }
        }
        // This is a separate if rather than else-if, but typeOfChart is final, so at most one
        // branch ever runs.
        if (typeOfChart == 2) {
            // The cast assumes the panel holds a WeekChart whenever typeOfChart is 2.
            weekChart = (WeekChart) chartPanel.getChart();
            if (weekChart != null) {
                // Obtain logical coordinates from location of mouse click
                final LogicalPoint logicalPt = chartPanel.getLogicalPoint(mouseEvent.getPoint());

                // Should only act when there is a logical point for which data is stored
                if (logicalPt != null) {

                    // Obtain data at logical point clicked with mouse
                    final ChartModel model = logicalPt.getChartModel();

                    if (model != null) {
                        col = logicalPt.getColumnIndex();
                        row = logicalPt.getRowIndex();

                        // If there exist row / column indexes, use them to obtain data. (Must
                        // account for the fact that only the row index or column index might exist.)
                        if (row >= 0) {
                            if (col >= 0) {
                                itemText = model.getTextAt(row, col);

                            } else {
                                itemText = model.getTextForRow(row);
                            }
                        } else {
                            if (col >= 0) {
                                itemText = model.getTextForColumn(col);
                            }
                        }

                    }
                }

                // The data has either been located or a blank string was returned
                try {
                    if (itemText != null && itemText.length() > 0) {
                        if (weekChart.getConfig().getChartType() == ChartType.TREND) {
                            weekChart.getLinePart().setPaintLines(false);
                        }

                        weekChart.getLinePart().setPaintLines(true);
                        // Join the consecutive points other than the selected column
                        weekChart.getLinePart().setValueLocationVectorForCol(col);
                    } else {
                        // Join the consecutive points other than the selected column
                        weekChart.getLinePart().setPaintLines(true);
                        // As in the day branch, the net result is that lines are not painted when
                        // the click found no text.
                        weekChart.getLinePart().setPaintLines(false);
                        weekChart.getLinePart().setValueLocationVectorForCol(col);
                    }
                } catch (final Exception e) {
                    LOG.debug("Error in joining the points of Week Chart " + e.getCause() + CommonUtils.getStackTrace(e));
                }
            }
        }
    }
}
