package com.jalnenor.barracuda.gui.charts.handler;

import com.jalnenor.barracuda.gui.charts.daily.DayChart;
import com.jalnenor.barracuda.gui.charts.trend.TrendChart;
import com.jalnenor.barracuda.gui.charts.util.ElementLayoutCustom;
import com.jalnenor.barracuda.gui.charts.weekly.WeekChart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ToolTipManager;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartModel;
import li.netcat.chart.ChartPanel;
import li.netcat.chart.LogicalPoint;

import org.apache.log4j.Logger;

/**
 * ToolTipHandler class for showing the reading details as tips.
 *
 */
public class ToolTipHandler extends MouseMotionAdapter {

    /** Reference to the parent component. */
    private final ChartPanel chartPanel;

    private Chart chart;

    private static final Logger log = Logger.getLogger(ToolTipHandler.class);

    /**
     * @param chartPnl the panel showing the chart
     */
    public ToolTipHandler(final ChartPanel chartPnl) {
        this.chartPanel = chartPnl;
    }

    /**
     * Installs the tooltip.
     */
    public void install() {
        // Registering with ToolTipManager is what makes Swing display the text set by
        // setToolTipText.
        ToolTipManager.sharedInstance().registerComponent(chartPanel);
        chartPanel.addMouseMotionListener(this);
    }

    @Override
    public void mouseMoved(final MouseEvent mevt) {
        // With no chart in the panel the previous tooltip text is left unchanged.
        chart = chartPanel.getChart();
        if (chart != null) {
            final String toolTipText = buildToolTip(mevt.getPoint());
            if (toolTipText != null) {
                chartPanel.setToolTipText(toolTipText);

            } else {
                // Clearing the text to null hides the tooltip when the pointer is over no data.
                chartPanel.setToolTipText(null);
            }
        }
    }

    /**
     * Builds a tooltip based on the coordinates.
     *
     * @param point the <code>Point</code> representing position of mouse pointer
     * @return a <code>String</code> for displaying as tooltip
     */
    private String buildToolTip(final Point point) {
        return buildLineChartToolTip(getLogicalPoints(point));

    }

    /**
     * Returns a tooltip-formatted text listing the values specified by the logical point's row and column index.
     *
     * @param logicalPoints the set of <code>LogicalPoint</code> objects containing the row and column index
     * @return a <code>String</code> representing the coordinates of logical point
     */
    private String buildLineChartToolTip(final Set<LogicalPoint> logicalPoints) {
        // Returns null for a null or empty set, which clears the tooltip.
        if (logicalPoints != null && logicalPoints.size() > 0) {
            // Each distinct text produces one HTML line break, and the order follows HashSet
            // iteration order, so it is not stable.
            final Iterator iter = removeDuplicates(logicalPoints).iterator();
            final StringBuffer sb = new StringBuffer();
            sb.append("");
            while (iter.hasNext()) {
                sb.append((String) iter.next());
                sb.append("<br>");
            }
            sb.append("");
            return sb.toString();
        }
        return null;
    }

    private List<String> removeDuplicates(final Set<LogicalPoint> logicalPoints) {
        // Texts are deduplicated in full before the tab split, so two texts that differ only after
        // a tab both survive and show the same line.
        final Set itemTextSet = new HashSet();
        for (final LogicalPoint point : logicalPoints) {
            final String itemText = getToolTipText(point);
            if (itemText != null) {
                itemTextSet.add(itemText);
            }
        }
        return convertToList(itemTextSet);
    }

    private List<String> convertToList(final Set<String> itemTextSet) {
        final List<String> itemList = new ArrayList<String>();
        for (final String itemText : itemTextSet) {
            // Only the part before the first tab is shown. A text with no tab is kept whole.
            itemList.add(itemText.toString().split("\t")[0]);
        }
        return itemList;
    }

    private String getToolTipText(final LogicalPoint mpLogicalPt) {
        int col = 0;
        int row = 0;
        String itemText = null;
        // should only act when there is a logical point for which data is stored
        if (mpLogicalPt != null) {
            final ChartModel model = mpLogicalPt.getChartModel();
            // should only act when there is a model from which data can be retrieved
            if (model != null) {
                col = mpLogicalPt.getColumnIndex();
                row = mpLogicalPt.getRowIndex();

                // If there exist row / column indexes, use them to obtain data. (Must
                // account for the fact that only one of them might exist.)
                // Important to remember that row/column indexes of *data*
                // located, not pixel(x,y) index coordinates of mouse click.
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
        return itemText;
    }

    /**
     * Get set of <code>LogicalPoint</code> objects corresponding to the pixel coordinates
     * of mouse's current position within the chart area.
     *
     * @param point the <code>Point</code> indicating the pixel coordinates of mouse's current position
     * @return a <code>Set</code> of logical point coordinates which were retrieved
     */

    private Set<LogicalPoint> getLogicalPoints(final Point point) {
        final Chart chart = chartPanel.getChart();

        Set<LogicalPoint> gridPts = new HashSet<LogicalPoint>();

        if (chartPanel.getChart() != null) {
            // getGraphics returns null while the panel is not displayable, and in that case there
            // are no points.
            final Graphics g = chartPanel.getGraphics();
            if (g != null) {
                // Chart Panel bounds
                final int width = chartPanel.getWidth();
                final int height = chartPanel.getHeight();

                // Chart bounds
                final Dimension chartSize = chartPanel.getChart().getSize(g);

                // Offset of the chart centered in the panel
                final int x1 = Math.max(0, (width - chartSize.width) / 2);
                final int y1 = Math.max(0, (height - chartSize.height) / 2);

                // Account for centering
                point.translate(-x1, -y1);

                // A null content layout returns null before the point is shifted back, so the
                // point stays translated.
                if (chartPanel.getChart().getContent().getLayout(g) == null) {
                    return null;
                } else {
                    // Account for offset from grid origin to chart content
                    // (legend, axis labels, etc.)
                    point.translate(chartPanel.getChart().getContent().getLayout(g).getBounds().x, chartPanel.getChart()
                            .getContent().getLayout(g).getBounds().y);
                    // Get the set of logical points corresponding to mouse pointer
                    try {
                        // Only trend, day and week charts are hit-tested. Any other chart type
                        // returns an empty set, which gives no tooltip.
                        if (chart instanceof TrendChart) {
                            // The cast requires the line part to use ElementLayoutCustom. Any
                            // other layout throws ClassCastException, which is caught below as a
                            // RuntimeException.
                            gridPts = ((ElementLayoutCustom) ((TrendChart) chart).getLinePart().getLayout(g)).getLogicalPoints(point);
                        } else if (chart instanceof DayChart) {
                            gridPts = ((ElementLayoutCustom) ((DayChart) chart).getLinePart().getLayout(g)).getLogicalPoints(point);
                        } else if (chart instanceof WeekChart) {
                            gridPts = ((ElementLayoutCustom) ((WeekChart) chart).getLinePart().getLayout(g)).getLogicalPoints(point);
                        }
                        // Account for offset from panel top-left corner to
                        // the top-left of entire chart (*including* legend, axis labels)
                        point.translate(-chartPanel.getChart().getContent().getLayout(g).getBounds().x, -chartPanel
                                .getChart().getContent().getLayout(g).getBounds().y);
                        // Shift the point back to its original position
                        point.translate(x1, y1);
                        return gridPts;
                    } catch (final RuntimeException e) {
                        // unsupported Layout
                        log.debug(e.getMessage());
                        // The point is not restored on this path either.
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
