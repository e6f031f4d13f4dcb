package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.Layout;
import li.netcat.chart.util.CartesianGraphPart;
import li.netcat.chart.util.GridPart;
import li.netcat.chart.util.Pen;

/**
 * Grid for a CartesianGraphPart with colored horizontal range bands and grid lines.
 * 
 * @see CartesianGraphPart
 */
public class CartesianGridPartCustom extends GridPart {

	/**
	 * The cartesian graph, which owns this grid structure. Necessary to ask for the dimension of the area.
	 */
	private CartesianGraphPart cartesianGraphPart;

	/**
	 * Border, mark and line flags take effect on the next layout build; their setters call
	 * invalidate.
	 */
	private boolean bPaintTopBorder = true;
	private boolean bPaintLeftBorder = true;
	private boolean bPaintBottomBorder = true;
	private boolean bPaintRightBorder = true;

	private boolean bPaintTopMarks = true;
	private boolean bPaintLeftMarks = false;
	private boolean bPaintBottomMarks = true;
	private boolean bPaintRightMarks = false;

	private boolean bPaintHorizontalLines = true;
	private boolean bPaintVerticalLines = false;

	/**
	 * Distance between two vertical grid lines. Default is one.
	 */
	private int iGridIntervalX = 1;
	private int iGridIntervalY = 1;

	/**
	 * The perspectives of borders, marks and lines.
	 */
	private Object topBorderPerspective = BACKGROUND;
	private Object leftBorderPerspective = PERSPECTIVE;
	private Object bottomBorderPerspective = PERSPECTIVE;
	private Object rightBorderPerspective = BACKGROUND;

	private Object topMarkPerspective = BACKGROUND;
	private Object leftMarkPerspective = PERSPECTIVE;
	private Object bottomMarkPerspective = PERSPECTIVE;
	private Object rightMarkPerspective = BACKGROUND;

	private Object verticalLinesPerspective = BACKGROUND;
	private Object horizontalLinesPerspective = BACKGROUND;
	/**
	 * The keys are the range names for the configured number of ranges, in painting order from the
	 * top band down. They index both colorMap and rangeMap.
	 */
	private Vector<String> keys;

	/**
	 * This is a dotted line: each 0.5 dash is followed by a 3.0 gap. It is shared by all instances
	 * as the pen for horizontal grid lines.
	 */
	private static Stroke horizontalStroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 0.5f, 3.0f }, 3.0f);
	private static Color horizontalStrokeColor = ChartConstant.COLOR_DARK_BLUE;
	private static Pen hPen = new Pen(horizontalStroke, horizontalStrokeColor);

	private ChartConfig config;
	private Map<?, ?> colorMap;
	private Map<?, ?> rangeMap;
	private int iGraphHeight;
	private int iMaxDefaultHeight;
	private float fChartWidth;
	private int iGradientRange;
	/**
	 * This is the scale height used for the carb and insulin chart types and as the base for the
	 * gradient height.
	 */
	private final int maximumHeight = 600;

	/**
	 * Constructs a grid as part of the given graph.
	 * 
	 * @param cartesianGraphPart
	 *            chart structure for the grid
	 */
	public CartesianGridPartCustom(CartesianGraphPart cartesianGraphPart) {
		/* Check if any change necessary. */
		if (cartesianGraphPart != this.cartesianGraphPart) {
			this.cartesianGraphPart = cartesianGraphPart;
			/* New layout to be built. */
			invalidate();
		}
	}

	public CartesianGraphPart getCartesianGraphPart() {
		return this.cartesianGraphPart;
	}

	public boolean getPaintTopBorder() {
		return bPaintTopBorder;
	}

	public boolean getPaintLeftBorder() {
		return bPaintLeftBorder;
	}

	public boolean getPaintBottomBorder() {
		return bPaintBottomBorder;
	}

	public boolean getPaintRightBorder() {
		return bPaintRightBorder;
	}

	public void setPaintBorderFlags(boolean bPaintTopBorder, boolean bPaintLeftBorder, boolean bPaintBottomBorder, boolean bPaintRightBorder) {
		this.bPaintTopBorder = bPaintTopBorder;
		this.bPaintLeftBorder = bPaintLeftBorder;
		this.bPaintBottomBorder = bPaintBottomBorder;
		this.bPaintRightBorder = bPaintRightBorder;
		/* New layout to be built. */
		invalidate();
	}

	public Object getTopBorderPerspective() {
		return topBorderPerspective;
	}

	public void setTopBorderPerspective(Object topBorderPerspective) {
		/* Check if any change necessary. */
		if (this.topBorderPerspective == topBorderPerspective) {
			return;
		}
		this.topBorderPerspective = topBorderPerspective;
		/* New layout to be built. */
		invalidate();
	}

	public Object getLeftBorderPerspective() {
		return leftBorderPerspective;
	}

	public void setLeftBorderPerspective(Object leftBorderPerspective) {
		/* Check if any change necessary. */
		if (this.leftBorderPerspective == leftBorderPerspective) {
			return;
		}
		this.leftBorderPerspective = leftBorderPerspective;
		/* New layout to be built. */
		invalidate();
	}

	public Object getBottomBorderPerspective() {
		return bottomBorderPerspective;
	}

	public void setBottomBorderPerspective(Object bottomBorderPerspective) {
		/* Check if any change necessary. */
		if (this.bottomBorderPerspective == bottomBorderPerspective) {
			return;
		}
		this.bottomBorderPerspective = bottomBorderPerspective;
		/* New layout to be built. */
		invalidate();
	}

	public Object getRightBorderPerspective() {
		return rightBorderPerspective;
	}

	public void setRightBorderPerspective(Object rightBorderPerspective) {
		/* Check if any change necessary. */
		if (this.rightBorderPerspective == rightBorderPerspective) {
			return;
		}
		this.rightBorderPerspective = rightBorderPerspective;
		/* New layout to be built. */
		invalidate();
	}

	public boolean getPaintTopMarks() {
		return bPaintTopMarks;
	}

	public boolean getPaintLeftMarks() {
		return bPaintLeftMarks;
	}

	public boolean getPaintBottomMarks() {
		return bPaintBottomMarks;
	}

	public boolean getPaintRightMarks() {
		return bPaintRightMarks;
	}

	/**
	 * 
	 * @param bPaintTopMarks
	 * @param bPaintLeftMarks
	 * @param bPaintBottomMarks
	 * @param bPaintRightMarks
	 */
	public void setPaintMarksFlags(boolean bPaintTopMarks, boolean bPaintLeftMarks, boolean bPaintBottomMarks, boolean bPaintRightMarks) {
		this.bPaintTopMarks = bPaintTopMarks;
		this.bPaintLeftMarks = bPaintLeftMarks;
		this.bPaintBottomMarks = bPaintBottomMarks;
		this.bPaintRightMarks = bPaintRightMarks;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Perspective of the top marks.
	 * 
	 * @return Top mark perspective
	 */
	public Object getTopMarkPerspective() {
		return topMarkPerspective;
	}

	/**
	 * Set the perspective of the top marks.
	 * 
	 * @param topMarkPerspective
	 *            Top mark perspective
	 */
	public void setTopMarkPerspective(Object topMarkPerspective) {
		/* Check if any change necessary. */
		if (this.topMarkPerspective == topMarkPerspective) {
			return;
		}
		this.topMarkPerspective = topMarkPerspective;
		/* New layout to be built. */
		invalidate();
	}

	public Object getLeftMarkPerspective() {
		return leftMarkPerspective;
	}

	public void setLeftMarkPerspective(Object leftMarkPerspective) {
		/* Check if any change necessary. */
		if (this.leftMarkPerspective == leftMarkPerspective) {
			return;
		}
		this.leftMarkPerspective = leftMarkPerspective;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Perspective of the bottom marks.
	 * 
	 * @return Bottom mark perspective
	 */
	public Object getBottomMarkPerspective() {
		return bottomMarkPerspective;
	}

	/**
	 * Set the perspective of the bottom marks.
	 * 
	 * @param bottomMarkPerspective
	 *            Bottom mark perspective
	 */
	public void setBottomMarkPerspective(Object bottomMarkPerspective) {
		/* Check if any change necessary. */
		if (this.bottomMarkPerspective == bottomMarkPerspective) {
			return;
		}
		this.bottomMarkPerspective = bottomMarkPerspective;
		/* New layout to be built. */
		invalidate();
	}

	public Object getRightMarkPerspective() {
		return rightMarkPerspective;
	}

	public void setRightMarkPerspective(Object rightMarkPerspective) {
		/* Check if any change necessary. */
		if (this.rightMarkPerspective == rightMarkPerspective) {
			return;
		}
		this.rightMarkPerspective = rightMarkPerspective;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * @return Return if horizontal grid lines are currently painted
	 */
	public boolean getPaintHorizontalLines() {
		return bPaintHorizontalLines;
	}

	/**
	 * @param bPaintHorizontalLines
	 *            Flag to paint horizontal grid lines of the plane
	 */
	public void setPaintHorizontalLines(boolean bPaintHorizontalLines) {
		/* Check if any change necessary. */
		if (this.bPaintHorizontalLines == bPaintHorizontalLines) {
			return;
		}
		this.bPaintHorizontalLines = bPaintHorizontalLines;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Perspective of the horizontal grid lines.
	 * 
	 * @return Style of horizontal lines
	 */
	public Object getHorizontalLinesPerspective() {
		return horizontalLinesPerspective;
	}

	/**
	 * Set the perspective of the horizontal grid lines.
	 * 
	 * @param horizontalLinesPerspective
	 *            Style of horizontal lines
	 */
	public void setHorizontalLinesPerspective(Object horizontalLinesPerspective) {
		/* Check if any change necessary. */
		if (this.horizontalLinesPerspective == horizontalLinesPerspective) {
			return;
		}
		this.horizontalLinesPerspective = horizontalLinesPerspective;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Are vertical grid lines to be drawn or not.
	 * 
	 * @return Flag for vertical grid lines
	 */
	public boolean getPaintVerticalLines() {
		return bPaintVerticalLines;
	}

	/**
	 * Set if vertical grid lines are to be drawn or not.
	 * 
	 * @param bPaintVerticalLines
	 *            Flag for vertical grid lines
	 */
	public void setPaintVerticalLines(boolean bPaintVerticalLines) {
		/* Check if any change necessary. */
		if (this.bPaintVerticalLines == bPaintVerticalLines) {
			return;
		}
		this.bPaintVerticalLines = bPaintVerticalLines;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Perspective of the vertical grid lines.
	 * 
	 * @return Style of vertical lines
	 */
	public Object getVerticalLinesPerspective() {
		return verticalLinesPerspective;
	}

	/**
	 * Set the perspective of the vertical grid lines.
	 * 
	 * @param verticalLinesPerspective
	 *            Style of vertical lines
	 */
	public void setVerticalLinesPerspective(Object verticalLinesPerspective) {
		/* Check if any change necessary. */
		if (this.verticalLinesPerspective == verticalLinesPerspective) {
			return;
		}
		this.verticalLinesPerspective = verticalLinesPerspective;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Swaps top with right and left with bottom flags, and horizontal with vertical lines.
	 */
	public void flipFlags() {

		/* Top and right borders. */
		boolean bTempFlag = bPaintTopBorder;
		bPaintTopBorder = bPaintRightBorder;
		bPaintRightBorder = bTempFlag;
		/* Top and right marks. */
		bTempFlag = bPaintTopMarks;
		bPaintTopMarks = bPaintRightMarks;
		bPaintRightMarks = bTempFlag;
		/* Horizontal and vertical lines. */
		bTempFlag = bPaintHorizontalLines;
		bPaintHorizontalLines = bPaintVerticalLines;
		bPaintVerticalLines = bTempFlag;
		/* Left and bottom borders. */
		bTempFlag = bPaintLeftBorder;
		bPaintLeftBorder = bPaintBottomBorder;
		bPaintBottomBorder = bTempFlag;
		/* Left and bottom marks. */
		bTempFlag = bPaintLeftMarks;
		bPaintLeftMarks = bPaintBottomMarks;
		bPaintBottomMarks = bTempFlag;

	}

	/**
	 * Distance between two vertical grid lines.
	 * 
	 * @return Distance per gridline
	 */
	public int getGridIntervalX() {
		return iGridIntervalX;
	}

	/**
	 * Set the distance between two vertical grid lines.
	 * 
	 * @param iGridIntervalX
	 *            Distance per gridline
	 */
	public void setGridIntervalX(int iGridIntervalX) {
		/* Check if any change necessary. */
		if (this.iGridIntervalX == iGridIntervalX) {
			return;
		}
		this.iGridIntervalX = iGridIntervalX;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Distance between two horizontal grid lines.
	 * 
	 * @return Distance per gridline
	 */
	public int getGridIntervalY() {
		return iGridIntervalY;
	}

	/**
	 * Set the distance between two horizontal grid lines.
	 * 
	 * @param iGridIntervalY
	 *            Distance per gridline
	 */
	public void setGridIntervalY(int iGridIntervalY) {
		/* Check if any change necessary. */
		if (this.iGridIntervalY == iGridIntervalY) {
			return;
		}
		this.iGridIntervalY = iGridIntervalY;
		/* New layout to be built. */
		invalidate();
	}

	/**
	 * Creates the layout for this grid. A layout contains all items visible.
	 * 
	 * @param g2d
	 *            Graphics context of the Chart
	 * @return The just created layout
	 */
	@Override
	public Layout getLayout(Graphics g2d) {
		/* No layout if there is no graph. */
		if (cartesianGraphPart == null) {
			return null;
		}
		// The chart model must be an ExampleChartModel, otherwise the cast fails. The config and
		// the derived sizes are cached in fields, and every getLayout call refreshes them.
		config = ((ExampleChartModel) cartesianGraphPart.getChartModel()).getChartConfig();
		colorMap = config.getColorMap();
		rangeMap = config.getRangeMap();
		iGraphHeight = (int) cartesianGraphPart.getHeight();
		iMaxDefaultHeight = config.getMaxScaleHeight();

		// These chart types ignore the configured maximum scale and use the fixed 600 scale for
		// the band heights.
		if ((config.getChartType() == ChartType.CARB) || (config.getChartType() == ChartType.CARB_INSULIN) || (config.getChartType() == ChartType.INSULIN)) {
			iMaxDefaultHeight = maximumHeight;
		}
		fChartWidth = cartesianGraphPart.getWidth();
		keys = ChartConfig.getAxisRangeKeys(config.getNumberOfGlucoseRanges());
		// The gradient spans 50 of the 600 scale units in pixels. For example, a graph 300 high
		// gives a gradient 25 pixels tall.
		iGradientRange = (50 * iGraphHeight) / maximumHeight;
		DefaultLayoutCustom layout = new DefaultLayoutCustom(getCartesianGraphPart().getChartModel());

		// The bands are added before the grid lines so that the lines lie over the colored areas.
		paintColorHorizontalGrids(layout);

		attachGrids(layout);
		return layout;
	}

	/**
	 * Adds the colored range bands to the layout, with gradients at the top and bottom.
	 * 
	 * @param layout
	 *            The layout to fill
	 */
	private void paintColorHorizontalGrids(DefaultLayoutCustom layout) {
		int temp = 0;
		int rangeHeight;
		Color color;
		Pen pen = null;
		Object p = null;
		float x = 0;
		float y = 0;
		float colorRectWidth = fChartWidth;
		GradientPaint paint;
		// Bands are stacked top down, starting at -iGraphHeight, because y grows upward as
		// negative values in this layout. Each band starts where the previous one ended (temp).
		for (int i = 0; i < rangeMap.keySet().size(); i++) {
			x = 0;
			color = (Color) colorMap.get(keys.get(i));
			// The range value is scaled to pixels. For example, a range of 70 on a 300 pixel graph
			// with a 300 scale gives 70 pixels. Integer division drops fractions, so the bands can
			// fall short of the full height.
			rangeHeight = (Integer.parseInt(rangeMap.get(keys.get(i)).toString()) * iGraphHeight) / iMaxDefaultHeight;

			// The first band fades from the top gradient color into its own color over
			// iGradientRange pixels.
			if (i == 0) {
				paint = new GradientPaint(0, y - iGraphHeight, IGUIBarracudaConstants.GRADIENT_TOP_COLOR_UI, 0, y - iGraphHeight + iGradientRange, color);
				pen = Pen.getDefaultCapRound().outlinePaint(null).fillPaint(paint);
			}

			if (i > 0) {
				pen = Pen.getDefaultCapRound().outlinePaint(null).fillPaint(color);
			}
			// The last band overrides the pen set above: it fades from its color to the bottom
			// gradient color over its own height. When there is only one band, this replaces the
			// top gradient.
			if (i == rangeMap.keySet().size() - 1) {

				paint = new GradientPaint(0, y - iGraphHeight + temp, color, 0, y - iGraphHeight + temp + rangeHeight, IGUIBarracudaConstants.GRADIENT_BOTTOM_COLOR_UI);
				pen = Pen.getDefaultCapRound().outlinePaint(null).fillPaint(paint);

				/* Shrink the last band by one pixel when it ends at the baseline. */
				if (Math.abs(y - iGraphHeight + temp + rangeHeight) < 2) {
					rangeHeight--;
				}
			}
			layout.addArea(new Rectangle2D.Float(x, y - iGraphHeight + temp, colorRectWidth, rangeHeight), pen, getPerspective(), null);
			temp += rangeHeight;
		}
	}

	/**
	 * Adds the horizontal and vertical grid lines to the layout.
	 * 
	 * @param layout
	 *            The layout to fill
	 */
	private void attachGrids(DefaultLayoutCustom layout) {
		GeneralPath line1 = null;
		GeneralPath line2 = null;
		GeneralPath temp1 = null;
		float x;
		float yAxis;

		int iCoverOrientation;

		iCoverOrientation = cartesianGraphPart.getOrientation();
		int count = 0;
		int count1 = 0;
		/*
		 * Draw Horizontal Grid Lines at every mark interval
		 */
		int interInterval = 0;
		Vector yVals = config.getYAxisLeftCoordinates();
		// The step is the mark interval converted to pixels. For example, a 300 pixel height, a
		// mark interval of 50 and a scale of 300 give a step of 50. The loop then takes every 50th
		// entry of yVals.
		interInterval = Math.max(1, (int) cartesianGraphPart.getHeight() * config.getMarkInterval() / config.getMaxScaleHeight());
		for (int i = 0; i < yVals.size(); i = i + interInterval) {
			// The y coordinates are negated so that the lines are drawn above the baseline.
			yAxis = -((Integer) yVals.get(i)).intValue();
			if (bPaintHorizontalLines) {
				if (line1 == null) {
					line1 = new GeneralPath();
				}
				line1.moveTo(0, yAxis);
				line1.lineTo(cartesianGraphPart.getWidth(), yAxis);
			}
		}
		// line1 stays null when horizontal lines are disabled or yVals is empty.
		layout.addLines(line1, hPen, horizontalLinesPerspective);
		// The contains test on the type names is true for CARB_INSULIN and also for any type whose
		// name appears inside that name.
		if (ChartType.NEW_TREND == config.getChartType() || ChartType.CARB_INSULIN.toString().contains(config.getChartType().toString())) {
			/*
			 * Draw an Additional Vertical Grid Line at the left side of the Chart
			 */
			line2 = new GeneralPath();
			line2.moveTo(0, 0);
			line2.lineTo(0, -(cartesianGraphPart.getHeight()));
			line2.closePath();
			layout.addLines(line2, getDiscreteGridPen());

			/*
			 * Draw an Additional Vertical Grid Line at the right side of the Chart, except for NEW_TREND charts
			 */
			if (ChartType.NEW_TREND != config.getChartType()) {

				GeneralPath line4 = new GeneralPath();
				line4.moveTo(cartesianGraphPart.getWidth(), 0);
				line4.lineTo(cartesianGraphPart.getWidth(), -(cartesianGraphPart.getHeight()));
				line4.closePath();
				layout.addLines(line4, getDiscreteGridPen());
			}
		}

		/*
		 * Vertical Grid Lines at the configured x coordinates for trend charts, otherwise one per day
		 */
		if (config.getChartType().equals(ChartType.TREND) || config.getChartType().equals(ChartType.NEW_TREND) || ChartType.CARB_INSULIN.toString().contains(config.getChartType().toString())) {
			// For these chart types, the vertical lines come from configured x coordinates rather
			// than an even spacing.
			Vector<?> xVals = config.getXCoordinates();
			for (int i = 0; i < xVals.size(); i++) {
				x = ((Integer) xVals.get(i)).intValue();

				if (bPaintVerticalLines) {
					if (temp1 == null) {
						temp1 = new GeneralPath();
					}
					temp1.moveTo(x, 0);
					temp1.lineTo(x, -(cartesianGraphPart.getHeight()));
				}

			}

			// temp1 stays null when vertical lines are disabled. Orientation 0 uses the discrete
			// grid pen, any other orientation the numeric one.
			layout.addGridLines(temp1, iCoverOrientation == 0 ? getDiscreteGridPen() : getNumericGridPen(), verticalLinesPerspective);
		} else {

			// This overwrites iGridIntervalX with one slot per day. For example, a width of 700
			// over 7 days gives 100, so lines fall at x 1, 101, 201 and so on.
			iGridIntervalX = Math.max(1, ((int) cartesianGraphPart.getWidth()) / config.getNumberOfDays());

			// Starting at 1 rather than 0 places the first line one pixel inside the left edge.
			for (int i = 1; i < cartesianGraphPart.getWidth(); i = i + iGridIntervalX) {
				x = i;

				if (bPaintVerticalLines) {
					if (temp1 == null) {
						temp1 = new GeneralPath();
					}
					temp1.moveTo(x, 0);
					temp1.lineTo(x, -(cartesianGraphPart.getHeight()));
				}

			}

			layout.addGridLines(temp1, iCoverOrientation == 0 ? getDiscreteGridPen() : getNumericGridPen(), verticalLinesPerspective);
		}
	}
}
