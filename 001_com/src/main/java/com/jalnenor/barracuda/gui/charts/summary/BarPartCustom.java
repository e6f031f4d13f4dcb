/*
 * Draws a bar graph for the summary charts on top of the netcat chart library's cartesian part.
 * getLayout walks every row and column of the stack model. For each bar it asks getQuadrangle for
 * the corners and adds a shape to a DefaultLayoutCustom, coloured per row from the chart config's
 * colour map. getQuadrangle takes the bar length from the model's cell text, as a percentage of
 * the value axis, and the width from getBarWidth. getBarWidth caches its result until invalidate
 * runs, and the gap setters call invalidate so the width is computed again.
 */
package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.DefaultLayoutCustom;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.data.StackModel;
import li.netcat.chart.util.CartesianGraphPart;
import li.netcat.chart.util.DefaultLogicalPoint;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.ValueLocation;

public class BarPartCustom extends CartesianGraphPart {
	/**
	 * Gap between groups of bars as a multiple of the bar width; it starts at 0 and only matters
	 * to getBarWidth when the model is not stacked.
	 */
	private float _relativeColumnGap;
	/**
	 * Gap per bar as a multiple of the bar width; the default of 1 makes each stacked bar take
	 * half of its slot, since the width becomes length / (2 * rows).
	 */
	private float _relativeRowGap = 1F;
	private float _barWidth;
	/**
	 * False until getBarWidth computes _barWidth; invalidate resets it so the width follows model
	 * and gap changes.
	 */
	private boolean _barWidthValid;
	
	/**
	 * Range keys reloaded and reversed on every layout; row i is coloured by the colour mapped to
	 * keys[i].
	 */
	private Vector<String> keys;

	/**
	 * Creates a vertical bar graph.
	 *
	 * @param m the model.
	 */
	public BarPartCustom(ChartModel m) {
		this(m, 0, 0);
	}

	/**
	 * Creates a (horizontal or vertical) bar graph.
	 *
	 * @param m           the model.
	 * @param orientation the orientation.
	 * @param yAxisNumber the axis number to which this graph is attached.
	 */
	public BarPartCustom(ChartModel m, int orientation, int yAxisNumber) {
		super(orientation, 11, true, yAxisNumber);
		setChartModel(m);
	}

	public float getRelativeColumnGap() {
		return _relativeColumnGap;
	}

	/**
	 * Setting the same value returns early, so no layout is invalidated.
	 */
	public void setRelativeColumnGap(float x) {
		if (_relativeColumnGap == x) {
			return;
		}
		_relativeColumnGap = x;
		invalidate();
	}

	public float getRelativeRowGap() {
		return _relativeRowGap;
	}

	public void setRelativeRowGap(float x) {
		if (_relativeRowGap == x) {
			return;
		}
		_relativeRowGap = x;
		invalidate();
	}

	@Override
	public ValueLocation getValueLocation(final int row, final int column) {
		ValueLocation vl = null;
		if (super.getValueLocation(row, column) != null) {
			vl = super.getValueLocation(row, column);
		}
		if (vl == null) {
			return null;
		}
		return vl;
	}

	@Override
	public Layout getLayout(final Graphics graphics) {		
		// The model must be an ExampleChartModel, or this cast throws ClassCastException.
		ChartConfig chartConfig = ((ExampleChartModel) getChartModel()).getChartConfig();
		Map<String, Color> colorMap = chartConfig.getColorMap();
		final StackModel model = getStackModel();
		final int rows = model.getRowCount();
		final int cols = model.getColumnCount();
		// An empty model yields no layout at all rather than an empty one.
		if (rows <= 0 || cols <= 0) {
			return null;
		}
		
		boolean printFlag = chartConfig.isPrintFlag();
		        
		DefaultLayoutCustom dl = new DefaultLayoutCustom();
		Quadrangle quadrangle = new Quadrangle();
		RoundRectangle2D.Float roundRect;
		Rectangle2D.Float rect;

		Object perspective = getPerspective();
		
		// The reversed key list must have at least as many entries as the model has rows, or
		// keys.get throws for the extra rows.
		keys = SummaryChartGlobal.getAxisRangeKeys(false, chartConfig.getNumberOfGlucoseRanges());
		Collections.reverse(keys);
		
		for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
			Pen pen = null;
	        String key = keys.get(rowIndex);
	        Color color = colorMap.get(keys.get(rowIndex));	        
	        for (int columnIndex = 0; columnIndex < cols; columnIndex++) {
				final ValueLocation vl = getValueLocation(rowIndex, columnIndex);
				if (vl != null) {
					// One Quadrangle is reused and overwritten for each bar, so its values hold
					// only until the next call.
					quadrangle = getQuadrangle(vl, quadrangle, rowIndex, columnIndex);

					roundRect = new RoundRectangle2D.Float(quadrangle.x1, quadrangle.y2, quadrangle.x2 - quadrangle.x1,
							quadrangle.y3 - quadrangle.y2, 10.0f, 4.0f);
					
					rect = new Rectangle2D.Float(quadrangle.x1, quadrangle.y2, quadrangle.x2 - quadrangle.x1,
							quadrangle.y3 - quadrangle.y2);

					pen = null;
					
					// Printing uses a plain rectangle with a blue outline and a solid row-colour
					// fill; on screen a rounded rectangle has no outline and a gradient from the
					// row colour to gray over the 10 pixels before x3.
					if(printFlag){
						pen = Pen.getDefaultCapRound().outlinePaint(TableConstants._color_blue_233E90).fillPaint(color);
					}else{				
						GradientPaint paint = new GradientPaint(quadrangle.x3 - 10, quadrangle.y1, color, quadrangle.x3, quadrangle.y1, Color.GRAY);					
						pen = Pen.getDefaultCapRound().outlinePaint(null).fillPaint(paint);
					}
					

					DefaultLogicalPoint lp = new DefaultLogicalPoint(this, getChartModel(), rowIndex, columnIndex);					
															
					if(printFlag){
						dl.addArea(rect, pen, perspective, lp);
					}else {
						dl.addArea(roundRect, pen, perspective, lp);						
					}					

				}
			}
		}		
		return dl;
	}

	@Override
	public void invalidate() {
		super.invalidate();
		this._barWidthValid = false;
	}

	/**
	 * Returns the current bar width.
	 *
	 * @return the bar width.
	 */
	private float getBarWidth() {
		// Example, stacked: length 200, 4 rows and row gap 1 give 200 / (4 + 4) = 25. Not stacked,
		// with 2 rows, 3 columns, row gap 1 and column gap 0: 200 / (6 + 2 + 0) = 25.
		if (!this._barWidthValid) {
			final StackModel m = getStackModel();
			float numBars = m.getRowCount();
			float numGroups = m.getColumnCount();
			float cylinderLength = getDiscreetLength();
			if (m.isStacked()) {
				this._barWidth = cylinderLength / (numBars + (numBars * this._relativeRowGap));
			} else {
				this._barWidth = (float) (cylinderLength / (numBars * numGroups + (numBars * this._relativeRowGap)
						+ (numBars * (numGroups - 1.0) * this._relativeColumnGap)));
			}
			this._barWidthValid = true;
		}
		return this._barWidth;
	}

	private Quadrangle getQuadrangle(final ValueLocation vl, Quadrangle _qd, int row, int column) {
		// The cell text must parse as a float or NumberFormatException is thrown; a value of 50 on
		// a 200 pixel value axis gives a bar 100 long.
		float y = Float.parseFloat(getChartModel().getTextAt(row, column));
		y = Math.abs(y * getNumericLength() / 100.0f);
		// bw2 is added on both sides of the lead or trail position, so a drawn bar is about twice
		// (width - 5) across.
		final float bw2 = getBarWidth() - 5;
		final float x1 = vl.getLeadX();
		final float y1 = -y;

		final float x4 = vl.getTrailX();
		final float y4 = vl.getTrailY();

		// Orientation 0 spreads the bar horizontally around the lead and trail x positions; any
		// other value spreads it vertically around the trail y position and runs it to the right.
		if (getOrientation() == 0) {
			_qd.x1 = x1 - bw2;
			_qd.x2 = x1 + bw2;
			_qd.x3 = x4 + bw2;
			_qd.x4 = x4 - bw2;

			// y1 and y2 hold the bar top at -y, and y3 and y4 hold the trail y, so the shape built
			// in getLayout runs from -y down to the trail point.
			_qd.y2 = y1;
			_qd.y1 = y1;
			_qd.y4 = y4;
			_qd.y3 = y4;

		} else {
			_qd.y1 = y4 - bw2;
			_qd.y2 = y4 - bw2;
			_qd.y3 = y4 + bw2;
			_qd.y4 = y4 + bw2;

			_qd.x2 = y;
			_qd.x1 = x4;
			_qd.x4 = x4;
			_qd.x3 = y;
		}
		return _qd;
	}

	/**
	 * Corners of one bar, x1..x4 and y1..y4, as filled in by getQuadrangle; which corner is which
	 * depends on the orientation.
	 */
	private static class Quadrangle {

		public float x1;
		public float y1;
		public float x2;
		public float y2;
		public float x3;
		public float y3;
		public float x4;
		public float y4;

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer("Quadrangle [");
			sb.append(x1).append(",").append(y1).append("|");
			sb.append(x2).append(",").append(y2).append("|");
			sb.append(x3).append(",").append(y3).append("|");
			sb.append(x4).append(",").append(y4).append("]");
			return sb.toString();
		}

	}

}
