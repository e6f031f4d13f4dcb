/*
 * Checks chart drawing and hit-testing. A LinePart over a three-value model is painted into an
 * image, and at each row's lead point the test expects the symbol colour and a hit on that row.
 * RectValueLocation is checked to place a bar's width across its value direction, both upright and
 * lying. BarPartCustom bars laid out vertically are hit-tested just inside their trail point.
 * Locations are shifted by the layout bounds' origin to give points in the chart's own
 * coordinates.
 */
package li.netcat.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import com.jalnenor.barracuda.gui.charts.summary.BarPartCustom;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;

import li.netcat.chart.util.CartesianGraphPart;
import li.netcat.chart.util.GraphLook;
import li.netcat.chart.util.LinePart;
import li.netcat.chart.util.RectValueLocation;
import li.netcat.chart.util.ValueLocation;

import org.junit.Test;

/** A chart draws a symbol at each reading and finds the reading under the mouse (tooltips). */
public class ChartPointsTest {

	@Test
	public void pointsAreDrawnAndHitAtTheirPlace() {
		final double[] values = {120, 85, 210};
		// One column: row i returns values[i] boxed as a Double.
		ChartModel model = new AbstractChartModel() {
			public int getRowCount() { return values.length; }
			public int getColumnCount() { return 1; }
			public Object getValueAt(int row, int column) { return Double.valueOf(values[row]); }
		};
		LinePart line = new LinePart(model, 0, 0, false, true);
		line.setSize(200, 100);
		Chart chart = new Chart(line);

		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 300, 200);
		// Paints at the image origin, so a chart coordinate is also a pixel coordinate in img.
		chart.paint(g, 0, 0);
		Rectangle bounds = line.getLayout(g).getBounds();
		Color symbolColor = (Color) GraphLook.getDefault().getLineChartPen(0).getOutlinePaint();

		for (int row = 0; row < values.length; row++) {
			ValueLocation location = line.getValueLocation(row, 0);
			// Subtracting the layout origin turns the lead point into the pixel where that row's
			// symbol is drawn.
			Point p = new Point((int) location.getLeadX() - bounds.x, (int) location.getLeadY() - bounds.y);
			assertEquals(symbolColor.getRGB(), img.getRGB(p.x, p.y));
			assertEquals(row, chart.getLogicalPoint(g, p).getRowIndex());
		}
		// A point on the bottom pixel row, 20 px right of the centre, is expected to hit no
		// reading.
		assertNull(chart.getLogicalPoint(g, new Point(bounds.width / 2 + 20, bounds.height - 1)));
		g.dispose();
	}

	/** A bar's width (trail side) lies across its value direction: here the value points down. */
	@Test
	public void widthOfAnUprightBarGoesSideways() {
		RectValueLocation location = new RectValueLocation(10, 0, 0, 1, 3, 4);
		// Only the size of the shift is checked, so a width drawn to either side passes.
		assertEquals(4, Math.abs(location.getX(0, 0, 1, 0) - 10), 0);
	}

	/** Here the value points right: the width goes up or down. */
	@Test
	public void widthOfALyingBarGoesUpOrDown() {
		RectValueLocation location = new RectValueLocation(0, 10, 1, 0, 3, 4);
		assertEquals(4, Math.abs(location.getY(0, 0, 1, 0) - 10), 0);
	}

	/** The summary's bars laid on their side are hit where they lie: low, target, high. */
	@Test
	public void lyingSummaryBarsAreHitAtTheirPlace() {
		ExampleChartModel model = new ExampleChartModel(new String[] {"low", "target", "high"},
				new String[] {"Glucose Readings"}, new int[] {20, 50, 30});
		model.setChartConfig(new ChartConfig());
		BarPartCustom bars = new BarPartCustom(model, 2, CartesianGraphPart.VERTICAL);
		bars.setSize(200, 150);
		Chart chart = new Chart(bars);
		Graphics2D g = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).createGraphics();
		Rectangle bounds = bars.getLayout(g).getBounds();
		for (int row = 0; row < 3; row++) {
			ValueLocation location = bars.getValueLocation(row, 0);
			// Moving 10 px along x from the trail point keeps the point inside the lying bar.
			Point p = new Point((int) location.getTrailX() + 10 - bounds.x, (int) location.getTrailY() - bounds.y);
			assertEquals(row, chart.getLogicalPoint(g, p).getRowIndex());
		}
		g.dispose();
	}
}
