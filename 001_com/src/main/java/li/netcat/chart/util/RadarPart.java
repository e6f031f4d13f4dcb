package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.data.StackModel;

/**
 * Radar plot part.
 */
public class RadarPart extends PolarGraphPart {
    /**
     * Creates the part and initializes its appearance and chart model.
     * 
     * @param chartModel the chart model the part will use.
     */
    public RadarPart(ChartModel chartModel) {
        this(chartModel, 0);
    }

    /**
     * Creates the part and initializes its appearance and chart model.
     * 
     * @param chartModel the chart model the part will use.
     * @param gravity    gravity to use in the part's alignment.
     */
    public RadarPart(ChartModel chartModel, int gravity) {
        super(gravity, 10, true, 20);

        this.setChartModel(chartModel);
    }

    /**
     * Calculates the layout.
     * 
     * @param gr the graphics context being used.
     * @return the calculated layout.
     */
    public Layout getLayout(Graphics gr) {
        StackModel stackModel = this.getStackModel();
        int unitCount   = stackModel.getRowCount();
        int seriesCount = stackModel.getColumnCount();

        if (unitCount <= 0 || seriesCount <= 0) {
            return null;
        }

        DefaultLayout layout = new DefaultLayout();

        GraphLook look = this.getGraphLook();
        Object perspective = this.getPerspective();

        // AREA CHART
        ArrayList areaRun = new ArrayList();
        // One area is drawn per maximal run of consecutive non-null units in a series. A null
        // value ends the current run and starts a new one.
        for (int series = 0; series < seriesCount; series++) {
            Pen fillPaint = look.getAreaChartPen(series);

            // Collects runs of non-null unit values of each series, keeping the unit order.
            int unit;
            for (unit = 0; unit < unitCount; unit++) {
                ValueLocation slip = this.getValueLocation(unit, series);
                if (slip == null) {
                    this.addAreaRun(areaRun, layout, fillPaint, false, perspective, series);
                    // addAreaRun builds its path from the list, so the list can be cleared and
                    // reused for the next run.
                    areaRun.clear();
                } else {
                    areaRun.add(slip);
                }
            }

            // closed: case where all the data values are not null.
            boolean closed = unitCount > 1 && (areaRun.size() == unitCount);
            this.addAreaRun(areaRun, layout, fillPaint, closed, perspective, series);
            areaRun.clear();
        }

        return layout;
    }

    /**
     * Adds the area made up of a run of consecutive value locations to the layout.
     * 
     * @param slips   a list of the value locations of the run
     * @param layout  layout
     * @param fill    area filling setting
     * @param closed  whether the sequential dots of a polygon are closed or not
     * @param perspective  perspective
     * @param series  series number
     */
    private void addAreaRun(ArrayList slips,
                            DefaultLayout layout,
                            Pen   fill,
                            boolean closed,
                            Object perspective, int series) {
        // An empty run comes from a null at the first unit or from two nulls in a row, and it adds
        // nothing.
        int size = slips.size();
        if (size == 0) {
            return;
        }

        GeneralPath area = new GeneralPath();

        ValueLocation slip = (ValueLocation)slips.get(0);
        float x0 = slip.getLeadX();
        float y0 = slip.getLeadY();
        float startX = x0;
        float startY = y0;

        // Walks forward along the lead points and then back along the trail points, so the area
        // lies between the values and their base.
        area.moveTo(x0, y0);
        for (int i = 1; i < size; i++) {
            slip = (ValueLocation)slips.get(i);
            float x1 = x0;
            float y1 = y0;
            x0 = slip.getLeadX();
            y0 = slip.getLeadY();

            area.lineTo(x0, y0);
        }

        float lastX = x0;
        float lastY = y0;
        // After the forward loop, slip is the last element of the run, so this switches from its
        // lead point to its trail point.
        x0 = slip.getTrailX();
        y0 = slip.getTrailY();
        float endX = x0;
        float endY = y0;

        // A closed series makes two subpaths: the lead polygon, then a separate trail polygon that
        // starts at the last trail point. Each one is closed.
        if (closed) {
            area.closePath();

            area.moveTo(x0, y0);
        } else {
            area.lineTo(x0, y0);
        }

        // Traces the trail points back in reverse order. For a run of size 1, the area is a
        // segment from the lead point to the trail point.
        for (int i = size - 2; i >= 0; i--) {
            slip = (ValueLocation)slips.get(i);
            float x1 = x0;
            float y1 = y0;
            x0 = slip.getTrailX();
            y0 = slip.getTrailY();

            area.lineTo(x0, y0);
        }

        area.closePath();

        // The area spans the whole run, not one value, so its logical point uses unit -1 with the
        // series.
        DefaultLogicalPoint pos = new DefaultLogicalPoint(this, getChartModel(), -1, series);
        layout.addArea(area, fill, perspective, pos);
    }
}
/* end of file */
