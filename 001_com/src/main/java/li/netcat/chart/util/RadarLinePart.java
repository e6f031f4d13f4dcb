package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.data.StackModel;

/**
 * Radar line plot part.
 */
public class RadarLinePart extends PolarGraphPart {
    /**
     * Both flags start true. Their setters return early when the value does not change, so
     * invalidate runs only on a real change.
     */
    private boolean paintLines   = true;
    private boolean paintSymbols = true;

    /**
     * Creates the part and initializes its appearance and chart model.
     * 
     * @param chartModel the chart model the part will use.
     */
    public RadarLinePart(ChartModel chartModel) {
        this(chartModel, 0);
    }

    /**
     * Creates the part and initializes its appearance and chart model.
     * 
     * @param chartModel the chart model the part will use.
     * @param gravity    gravity to use in the part's alignment.
     */
    public RadarLinePart(ChartModel chartModel, int gravity) {
        // Same base settings as RadarPart, so the two parts lay out over the same polar geometry.
        super(gravity, 10, true, 20);

        this.setChartModel(chartModel);
    }

    /**
     * Creates the part and initializes its appearance and chart model.
     * 
     * @param chartModel   the chart model the part will use.
     * @param gravity      gravity to use in the part's alignment.
     * @param paintLines   paint line chart lines.
     * @param paintSymbols paint symbols for line charts.
     */
    public RadarLinePart(ChartModel chartModel, int gravity, boolean paintLines, boolean paintSymbols) {
        this(chartModel, gravity);

        this.setPaintLines(paintLines);
        this.setPaintSymbols(paintSymbols);
    }

    /**
     * Return true if lines are painted.
     * 
     * @return true if lines are painted.
     */
    public boolean getPaintLines() {
        return paintLines;
    }

    /**
     * Specifies whether a line is drawn.
     * 
     * @param paint true if a line is drawn.
     */
    public void setPaintLines(boolean paint) {
        if (paintLines == paint) {
            return;
        }

        paintLines = paint;

        this.invalidate();
    }

    /**
     * Return true if symbols are painted.
     * 
     * @return true if symbols are painted.
     */
    public boolean getPaintSymbols() {
        return paintSymbols;
    }

    /**
     * Specifies whether a symbol is drawn.
     * 
     * @param paint true if a symbol is drawn.
     */
    public void setPaintSymbols(boolean paint) {
        if (paintSymbols == paint) {
            return;
        }

        paintSymbols = paint;

        this.invalidate();
    }

    /**
     * Calculates the layout.
     * 
     * @param gr the graphics context being used.
     * @return the calculated layout.
     */
    public Layout getLayout(Graphics gr) {
        // Rows of the stack model are units (the points around the radar) and columns are series.
        // With no units or no series there is nothing to draw, so no layout is returned.
        StackModel stackModel = this.getStackModel();
        int unitCount   = stackModel.getRowCount();
        int seriesCount = stackModel.getColumnCount();

        if (unitCount <= 0 || seriesCount <= 0) {
            return null;
        }

        DefaultLayout layout = new DefaultLayout();

        GraphLook look = this.getGraphLook();
        Object perspective = this.getPerspective();

        // LINE CHART
        if (paintLines) {
            // Each series becomes one path, so every series gets its own pen from the graph look.
            for (int series = 0; series < seriesCount; series++) {
                GeneralPath lines = new GeneralPath();
                
                ValueLocation vl = null;
                ValueLocation startVl = null;
                for (int unit = 0; unit < unitCount; unit++) {
                    // The previous location is kept so that a null value breaks the line: the next
                    // non-null value starts a new subpath with moveTo instead of joining across
                    // the gap.
                    ValueLocation prevVl = vl;
                    vl = this.getValueLocation(unit, series);

                    // The first unit's location is the start point used to close the polygon. It
                    // is taken even when it is null, and then the ring is not closed.
                    if (unit == 0) {
                        startVl = vl;
                    }

                    if (vl != null) {
                        if (prevVl == null) {
                            lines.moveTo(vl.getLeadX(), vl.getLeadY());
                        } else {
                            lines.lineTo(vl.getLeadX(), vl.getLeadY());
                        }
                        // The polygon is closed back to unit 0 only when both the last and the
                        // first unit have a value. With values at units 0 to 4 of 5, the path runs
                        // 0, 1, 2, 3, 4 and then back to 0.
                        if ((unit == (unitCount - 1)) && (startVl != null)) {
                            lines.lineTo(startVl.getLeadX(), startVl.getLeadY());
                        }
                    }
                }

                layout.addLines(lines, look.getLineChartPen(series), perspective);
            }
        }

        // SYMBOL
        if (paintSymbols) {
            for (int series = 0; series < seriesCount; series++) {
                Shape symbol = look.getSymbol(series);
                // Symbols are filled with the outline paint of the series' line pen, so a symbol
                // matches the colour of its line.
                Paint fillPaint = look.getLineChartPen(series).getOutlinePaint();

                for (int unit = 0; unit < unitCount; unit++) {
                    ValueLocation vl = this.getValueLocation(unit, series);

                    if (vl != null) {
                        // Every symbol carries its own (unit, series) logical point, while lines
                        // carry none.
                        DefaultLogicalPoint pos = new DefaultLogicalPoint(this, getChartModel(), unit, series);
                        layout.addSymbol(symbol, fillPaint,
                                         vl.getLeadX(), vl.getLeadY(),
                                         perspective, pos);
                    }
                }
            }
        }

        return layout;
    }
}
/* end of file */
