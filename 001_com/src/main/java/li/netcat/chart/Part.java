package li.netcat.chart;

import java.awt.Graphics;

/**
 * Every object responsible for computing layout and rendering a visible part
 * of a chart must implement this interface.
 *
 * @see		li.netcat.chart.Layout
 */
public interface Part {

    /**
     * Hooks a Part to a chart, or unhooks it when chart is null.
     */
    void setChart(Chart chart);

    /**
     * Returns the Layout of this Part.
     *
     * @param g The Graphics object which offers information during layout of a
     *          Part (like Fonts).
     * @return The Layout of a Part.
     */
    Layout getLayout(Graphics g);

}
