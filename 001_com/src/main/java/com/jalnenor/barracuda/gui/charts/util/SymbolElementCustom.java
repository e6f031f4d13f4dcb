package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.constants.MeasurementType;

import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.elem.Element;

/**
 * To render a symbol of some kind
 */
public class SymbolElementCustom extends Element {
	private Shape         symbolCL;
	private final Paint         paintCL;

	private final float         fXCoordinate;
	private final float         fYCoordinate;

	private final Rectangle2D.Float boundsCL;
	private int type;

	/* Measurement Type */
	private String measureType;

	/**
	 * Constructor
	 *
	 * @param symbol - graphical representation of the symbol
	 * @param paint  - Paint description of the symbol
	 * @param x      - actual x coordinate of the symbol's anchor position
	 * @param y      - actual y coordinate of the symbol's MIDDLE position
	 * @param data - data object tied to this symbol
	 */
	public SymbolElementCustom(final Shape symbol, final Paint paint, final float x, final float y, final Object data) {
		this (symbol, paint, x, y, data, null);
	}

	public SymbolElementCustom(final Shape symbol, final Paint paint, final float x, final float y, final Object data, final LogicalPoint point) {
		super (data, point);

		// A null symbol or paint is rejected at once, before any bounds are taken from them.
		if ( (symbol == null) || (paint == null)) {
			throw new NullPointerException();
		}

		// Bounds are fixed at construction from the original shape. They are not updated when
		// getSymbol replaces the shape.
		final Rectangle2D boundsVariable = symbol.getBounds2D();
		this.boundsCL = new Rectangle2D.Float ( (float)boundsVariable.getX(),
				(float)boundsVariable.getY(),
				(float)boundsVariable.getWidth(),
				(float)boundsVariable.getHeight());

		this.symbolCL = symbol;
		this.paintCL  = paint;

		this.fXCoordinate = x;
		this.fYCoordinate = y;
	}

	/**
	 * Overloaded constructor to set type along with other parameters
	 *
	 * @param symbol - graphical representation of the symbol
	 * @param paint  - Paint description of the symbol
	 * @param x      - actual x coordinate of the symbol's anchor position
	 * @param y      - actual y coordinate of the symbol's MIDDLE position
	 * @param data - data object tied to this symbol
	 * @param iType - {@link Integer}
	 */
	public SymbolElementCustom(final Shape symbol, final Paint paint, final float x, final float y, final Object data, final LogicalPoint point, final int iType) {
		super (data, point);

		if ( (symbol == null) || (paint == null)) {
			throw new NullPointerException();
		}

		// This repeats the other constructor's setup because the final fields must be assigned
		// here. Keep both constructors in step.
		final Rectangle2D boundsVariable = symbol.getBounds2D();
		this.boundsCL = new Rectangle2D.Float ( (float)boundsVariable.getX(),
				(float)boundsVariable.getY(),
				(float)boundsVariable.getWidth(),
				(float)boundsVariable.getHeight());

		this.symbolCL = symbol;
		this.paintCL  = paint;

		this.fXCoordinate = x;
		this.fYCoordinate = y;
		this.type = iType;
	}

	/**
	 * Get the current shape of the symbol
	 */
	public Shape getSymbol() {
		return (this.symbolCL);
	}

	/**
	 * Get the shape
	 *
	 * @param x - {@link Float}
	 * @param y - {@link Float}
	 */
	public Shape getSymbol(final float x, final float y) {
		// Insulin and carb symbols are rebuilt at the given point and replace the stored shape.
		// For any other type, the shape given to the constructor is returned unchanged.
		if (MeasurementType.INSULIN_TYPE.toString().equals(measureType)) {
			this.symbolCL = getSymbolTriangle(x, y);
		} else if (MeasurementType.CARB_TYPE.toString().equals(measureType)) {
			this.symbolCL = getSymbolDiamond(x, y);
		}

		return (this.symbolCL);
	}

	/**
	 * Paint of the symbol
	 */
	public Paint getPaint() {
		return (this.paintCL);
	}

	/**
	 *  x-coordinate of the symbol in pixel.
	 */
	public float getX() {
		return (this.fXCoordinate);
	}

	/**
	 * y-coordinate of the symbol in pixel.
	 */
	public float getY() {
		return (this.fYCoordinate);
	}

	@Override
	public Rectangle2D.Float getBounds(final Rectangle2D.Float target) {
		// The caller's rectangle is filled and returned, so no new object is made per call.
		target.setRect (this.boundsCL.x,
				this.boundsCL.y,
				this.boundsCL.width,
				this.boundsCL.height);

		return (target);
	}

	@Override
	public boolean contains (final Point point) {
		// simple circular hot zone (fast approximation)
		return ((point.x - (int) this.fXCoordinate) * (point.x - (int) this.fXCoordinate) +
				(point.y - (int) this.fYCoordinate) * (point.y - (int) this.fYCoordinate)) <= 25;
	}

	/**
	 * Get the type
	 *
	 * @return {@link Integer}
	 */
	public int getType() {
		return type;
	}

	/**
	 * Set the {@link Integer} to the symbol
	 *
	 * @param iType - {@link Integer}
	 */
	public void setType(final int iType) {
		this.type = iType;
	}

	/**
	 * Method to draw the traingle shape to show the insulin data
	 *
	 * @param x - {@link Float}
	 * @param y - {@link Float}
	 * @return {@link Shape}
	 */
	private Shape getSymbolTriangle(final float x, final float y) {
		final GeneralPath triangle = new GeneralPath();
		// The triangle apex sits 2 pixels above y and its base 5 pixels below, 8 pixels wide, so
		// it is roughly centred on y.
		final float top = y - 2f;
		/* First point */
		triangle.moveTo(x, top);
		/* Second point */
		triangle.lineTo(x + 4f, top + 7f);
		/* Third point  */
		triangle.lineTo(x - 4f, top + 7f);
		/* Last point to close  */
		triangle.closePath();

		return triangle;
	}

	/**
	 * Method to draw the diamond shape to show the carbohydrate data.
	 *
	 * @param x - {@link Float}
	 * @param y - {@link Float}
	 * @return {@link Shape}
	 */
	private Shape getSymbolDiamond(final float x, final float y) {
		// The diamond extends 5 pixels from the centre in each direction, matching the 5-pixel hit
		// radius in contains.
		final GeneralPath diamond = new GeneralPath();
		/* First point has to be a pair */
		diamond.moveTo(x, y - 5f);
		/* Second point */
		diamond.lineTo(x + 5f, y);
		/* Third point  */
		diamond.lineTo(x, y + 5f);
		/* Fourth point */
		diamond.lineTo(x - 5f, y);
		/* Close the connection */
		diamond.closePath();

		return diamond;
	}

	/**
	 * Method to set the measurementType value
	 *
	 * @param measurementType - {@link MeasurementType}
	 */
	public void setMeasurementType(final String measurementType) {
		this.measureType = measurementType;
	}

	/**
	 * Getter for measurementType
	 *
	 * @return {@link MeasurementType}
	 */
	public String getMeasurementType() {
		return measureType;
	}
}
