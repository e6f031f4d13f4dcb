package li.netcat.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * This Component displays a Chart.
 */
@SuppressWarnings("serial")
public class ChartPanel extends JPanel {

    /**
     * The ChartInvalidationListener that was added to the
     * chart. It revalidates and repaints this panel when
     * the Chart gets invalidated.
     */
    private InvalidationHandler invalidationListener = new InvalidationHandler();

    /**
     * The Chart that is displayed by the ChartPanel.
     */
    private Chart chart;

    /**
     * Creates an empty ChartPanel with a white background.
     */
    public ChartPanel() {
        this.setBackground(Color.white);
    }

	/**
	 * Creates a ChartPanel that displays a Chart.
	 * The Chart might be null. If the component
	 * displays a Chart its preferred size is updated
	 * and the Panel redisplays itself.
	 * @param chart the Chart to be displayed by the ChartPanel
	 */
    public ChartPanel(Chart chart) {
        this();
        setChart(chart);
    }

    /**
     * Returns the Chart to be displayed.
     * @return the Chart to be displayed or null if there is no Chart.
     */
    public Chart getChart() {
        return chart;
    }

    /**
     * Sets the Chart to be displayed.
     * @param chart the Chart to be displayed  or null if there is no Chart.
     */
    public void setChart(Chart chart) {
        // The same chart again skips the listener churn and the redundant revalidate and repaint.
        if (this.chart == chart) {
            return;
        }
        // The listener is detached, so invalidations of the old chart no longer repaint this
        // panel.
        if (this.chart != null) {
            this.chart.removeChartInvalidationListener(invalidationListener);
        }
        this.chart = chart;
        if (this.chart != null) {
            this.chart.addChartInvalidationListener(invalidationListener);
        }
        // The preferred size depends on the chart, so the layout is refreshed before repainting.
        revalidate();
        repaint();
    }

    /**
     * Returns the LogicalPoint corresponding to a PhysicalPoint.
     * The PhysicalPoint is specified relative to this component.
     * This method tries to compute the position of the Chart in this component
     * before delegating to the Chart class to resolve the LogicalPoint from the
     * position corrected PhysicalPoint.
     * @param point the PhysicalPoint to resolve.
     * @return the corresponding LogicalPoint or null if it cannot be resolved.
     */
	public LogicalPoint getLogicalPoint(Point point) {
		if (chart != null) {
			// getGraphics() returns null while the panel is not displayable, and no point can be
			// resolved then.
			Graphics g = getGraphics();
			if (g != null) {
				int panelWidth = getWidth();
				int panelHeight = getHeight();
				Dimension chartSize = chart.getSize(g);
				// This must match the centering in paintComponent, or hit-testing would miss what
				// is drawn. For example, a 300-wide panel with a 200-wide chart gives x = 50. A
				// chart wider than the panel is pinned at 0.
				int x = Math.max(0, (panelWidth - chartSize.width) / 2);
				int y = Math.max(0, (panelHeight - chartSize.height) / 2);
				// The point is shifted into chart coordinates and then restored for the caller.
				point.translate(-x, -y);
				LogicalPoint lp = chart.getLogicalPoint(g, point);
				point.translate(x, y);
				return lp;
			}
		}
		return null;
	}

	/**
	 * Returns the minimum size.
	 * In this case, it is equal to <code>getPreferredSize()</code>.
	 */
	public Dimension getMinimumSize() {
		// Minimum equals preferred, so layout managers are asked not to shrink the panel below the
		// chart.
		return getPreferredSize();
	}

    /**
     * Returns the preferred size of the ChartPanel.
     * @return if the chart is not null, the chart's preferred size is returned.
     *  If the chart is null, the panel's preferred size is 0x0.
     */
    public Dimension getPreferredSize() {
        if (chart != null) {
            Graphics g = getGraphics();
            // Before the panel is displayable there is no Graphics, so the preferred size stays
            // 0x0 until a later revalidate.
            if (g != null) {
                return chart.getSize(g);
            }
        }
        return new Dimension(0, 0);
    }

    /**
     * Paint the component. Delegates to the chart to be displayed and paints centered within this component.
     * @param g The context to be used by the component and the chart.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (chart != null) {
            int panelWidth = getWidth();
            int panelHeight = getHeight();
            Dimension chartSize = chart.getSize(g);
            int x = Math.max(0, (panelWidth - chartSize.width) / 2);
            int y = Math.max(0, (panelHeight - chartSize.height) / 2);
            chart.paint(g, x, y);
        }
    }

    /**
     * An invalidation listener for the chart of chart panel.
     */
    private class InvalidationHandler implements ChartInvalidationListener {

        public void onChartInvalidation(ChartInvalidationEvent event) {
            // Revalidate because the chart size may have changed, and repaint because the content
            // may differ even when the size is the same.
            ChartPanel.this.revalidate();
            ChartPanel.this.repaint();
        }

    }

}
