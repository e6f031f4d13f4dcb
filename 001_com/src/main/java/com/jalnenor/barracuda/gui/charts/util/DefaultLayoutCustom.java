package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.gui.charts.global.ChartType;

import java.awt.Paint;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import li.netcat.chart.ChartConstants;
import li.netcat.chart.ChartModel;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.DeviceString;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.TextLook;
import li.netcat.chart.util.elem.AreaElement;
import li.netcat.chart.util.elem.Element;
import li.netcat.chart.util.elem.LinesElement;
import li.netcat.chart.util.elem.SymbolElement;
import li.netcat.chart.util.elem.TextElement;

/**
 * DefaultLayout.
 *
 */
public class DefaultLayoutCustom extends ElementLayoutCustom {

	/** 
	 * Constant to specify a position.
	 */
	public static final int TOP = SwingConstants.TOP;

	/** 
	 * Constant to specify a position.
	 */
	public static final int LEFT = SwingConstants.LEFT;

	/** 
	 * Constant to specify a position.
	 */
	public static final int BOTTOM = SwingConstants.BOTTOM;
	
	/** 
	 * Constant to specify a position.
	 */
	public static final int RIGHT = SwingConstants.RIGHT;

	/** 
	 * Constant to specify a position.
	 */
	public static final int CENTER = SwingConstants.CENTER;

	/** 
	 * Constant to specify a position.
	 */
	public static final int BASELINE = 5;

	/**
	 * Constructs a new DefaultLayout.
	 */
	public DefaultLayoutCustom() {
	}

	/**
	 * Constructs a new DefaultLayout.
	 * 
	 * @param model the model to attach to the layout
	 */
	public DefaultLayoutCustom(ChartModel model) {
		setModel(model);
	}

	/**
	 * Adds a text element to the layout.
	 *
	 * @param s the text
	 * @param f the text look
	 * @param x the x pos
	 * @param y the y pos
	 */
	public void addText(DeviceString s, TextLook f, float x, float y) {
		// Defaults to left and baseline alignment, no rotation, and the foreground layer.
		addText(s, f, x, y, LEFT, BASELINE, 0d);
	}
		
	/**
	 * Adds a text element to the layout.
	 *
	 * @param s the text
	 * @param f the text look
	 * @param x the x pos
	 * @param y the y pos
	 * @param iHorAlignment the horizontal alignment 
	 * @param iVerAlignment the vertical alignment 
	 */
	public void addText(DeviceString s, TextLook f, float x, float y, int iHorAlignment, int iVerAlignment) {
		addText(s, f, x, y, iHorAlignment, iVerAlignment, 0d);
	}
		
	/**
	 * Adds a text element to the layout.
	 *
	 * @param s the text
	 * @param f the text look
	 * @param x the x pos
	 * @param y the y pos
	 * @param iHorAlignment the horizontal alignment 
	 * @param iVerAlignment the vertical alignment 
	 * @param dRotation the rotation
	 */
	public void addText(DeviceString s, TextLook f, float x, float y, int iHorAlignment, int iVerAlignment, double dRotation) {
		addText(s, f, x, y, iHorAlignment, iVerAlignment, dRotation, ChartConstants.FOREGROUND);
	}
		
	/**
	 * Adds a text element to the layout.
	 *
	 * @param s the text
	 * @param f the text look
	 * @param x the x pos
	 * @param y the y pos
	 * @param iHorAlignment the horizontal alignment 
	 * @param iVerAlignment the vertical alignment 
	 * @param dRotation the rotation
	 * @param perspective the layer perspective (background/foreground)
	 */
	public void addText(DeviceString s, TextLook f, float x, float y, int iHorAlignment, int iVerAlignment, double dRotation, Object perspective) {
		addText(s, f, x, y, iHorAlignment, iVerAlignment, dRotation, perspective, (LogicalPoint) null);
	}

	/**
	 * Adds a text element to the layout.
	 *
	 * @param s the text
	 * @param f the text look
	 * @param x the x pos
	 * @param y the y pos
	 * @param iHorAlignment the horizontal alignment 
	 * @param iVerAlignment the vertical alignment 
	 * @param dRotation the rotation
	 * @param perspective the layer perspective (background/foreground)
	 * @param logicalPoint the logical point this text refers to
	 */
	public void addText(DeviceString s, TextLook f, float x, float y, int iHorAlignment, int iVerAlignment, double dRotation, Object perspective, LogicalPoint logicalPoint) {
		addElement(new TextElement(s, f, x, y, iHorAlignment, iVerAlignment, dRotation, perspective, logicalPoint));
	}
	
	/**
	 * Adds a text element to the layout.
	 *
	 * @param s the text
	 * @param f the text look
	 * @param x the x pos
	 * @param y the y pos
	 * @param iHorAlignment the horizontal alignment 
	 * @param iVerAlignment the vertical alignment 
	 * @param dRotation the rotation
	 * @param perspective the layer perspective (background/foreground)
	 * @param dateTime the date and time this text refers to
	 */
	public void addText(DeviceString s, TextLook f, float x, float y, int iHorAlignment, int iVerAlignment, double dRotation, Object perspective, String dateTime) {
		// A date-time string selects the custom text element; the LogicalPoint overload uses the
		// library's TextElement.
		addElement(new TextElementCustom(s, f, x, y, iHorAlignment, iVerAlignment, dRotation, perspective, dateTime));
	}

	/**
	 * Adds a text element to the layout.
	 *
	 * @param s the text
	 * @param f the text look
	 * @param x the x pos
	 * @param y the y pos
	 * @param iHorAlignment the horizontal alignment 
	 * @param iVerAlignment the vertical alignment 
	 * @param dRotation the rotation
	 * @param perspective the layer perspective (background/foreground)
	 * @param ic the icon of the text
	 */
	public void addText(DeviceString s, TextLook f, float x, float y, int iHorAlignment, int iVerAlignment, double dRotation, Object perspective, Icon ic) {
		// An icon also selects the custom text element.
		addElement(new TextElementCustom(s, f, x, y, iHorAlignment, iVerAlignment, dRotation, perspective, ic));
	}

	/**
	 * Adds a line element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound lines, use addElement().
	 *
	 * @param shape the line shape to add
	 * @param pen the pen for the shape
	 */
	public void addLines(Shape shape, Pen pen) {
		addLines(shape, pen, ChartConstants.FOREGROUND);
	}	

	/**
	 * Adds a line element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound lines, use addElement().
	 *
	 * @param shape the line shape to add
	 * @param pen the pen for the shape
	 * @param perspective the layer perspective (background/foreground)
	 */
	public void addLines(Shape shape, Pen pen, Object perspective) {
		addLines(shape, pen, perspective, null);	
	}	

	/**
	 * Adds a line element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound lines, use addElement().
	 *
	 * @param shape the line shape to add
	 * @param pen the pen for the shape
	 * @param perspective the layer perspective (background/foreground)
	 * @param logicalPoint the logical point this line refers to
	 */
	public void addLines(Shape shape, Pen pen, Object perspective, LogicalPoint logicalPoint) {
			addElement(new LinesElement(shape, pen, perspective, logicalPoint));
	}

	/**
	 * Adds a grid line element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound lines, use addElement().
	 *
	 * @param shape the line shape to add
	 * @param pen the pen for the shape
	 * @param perspective the layer perspective (background/foreground)
	 */
	public void addGridLines(Shape shape, Pen pen, Object perspective) {
			// Grid lines use the custom element and are never tied to a logical point.
			addElement(new GridLineElementCustom(shape, pen, perspective, null));
	}	
	

	/**
	 * Adds a symbol element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound symbols, use addElement().
	 *
	 * @param shape the shape of the symbol
	 * @param paint the paint to use
	 * @param x the x-position
	 * @param y the y-position
	 */
	public void addSymbol(Shape shape, Paint paint, float x, float y) {
		addSymbol(shape, paint, x, y, ChartConstants.FOREGROUND);
	}

	/**
	 * Adds a symbol element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound symbols, use addElement().
	 *
	 * @param shape the shape of the symbol
	 * @param paint the paint to use
	 * @param x the x-position
	 * @param y the y-position
	 * @param perspective the layer perspective (background/foreground)
	 */
	public void addSymbol(Shape shape, Paint paint, float x, float y, Object perspective) {
		addSymbol(shape, paint, x, y, perspective, (LogicalPoint) null);
	}

	/**
	 * Adds a symbol element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound symbols, use addElement().
	 *
	 * @param shape the shape of the symbol
	 * @param paint the paint to use
	 * @param x the x-position
	 * @param y the y-position
	 * @param perspective the layer perspective (background/foreground)
	 * @param logicalPoint the logical point this symbol refers to
	 */
	public void addSymbol(Shape shape, Paint paint, float x, float y, Object perspective, LogicalPoint logicalPoint) {
			addElement(new SymbolElement(shape, paint, x, y, perspective, logicalPoint));	
	}	

	/**
	 * Adds a symbol element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound symbols, use addElement().
	 *
	 * @param shape the shape of the symbol
	 * @param paint the paint to use
	 * @param x the x-position
	 * @param y the y-position
	 * @param perspective the layer perspective (background/foreground)
	 * @param logicalPoint the logical point this symbol refers to
	 * @param iIndexName the index of the symbol
	 */
	public void addSymbol(Shape shape, Paint paint, float x, float y, Object perspective, LogicalPoint logicalPoint, int iIndexName) {

 			// An index name selects the custom symbol element.
 			addElement(new SymbolElementCustom(shape, paint, x, y, perspective, logicalPoint,iIndexName));
	}	

	
	/**
	 * Adds a symbol element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound symbols, use addElement().
	 *
	 * @param shape the shape of the symbol
	 * @param paint the paint to use
	 * @param x the x-position
	 * @param y the y-position
	 * @param perspective the layer perspective (background/foreground)
	 * @param logicalPoint the logical point this symbol refers to
	 * @param model the chart model
	 */
	public void addSymbol(Shape shape, Paint paint, float x, float y, Object perspective, LogicalPoint logicalPoint, ChartModel model) {
		// Given no measurement type, an empty one is used.
		addSymbol(shape,paint,x,y,perspective,logicalPoint,model,"");
	}
	
	/**
	 * Adds a symbol element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound symbols, use addElement().
	 *
	 * @param shape the shape of the symbol
	 * @param paint the paint to use
	 * @param x the x-position
	 * @param y the y-position
	 * @param perspective the layer perspective (background/foreground)
	 * @param logicalPoint the logical point this symbol refers to
	 * @param model the chart model
	 * @param measurmentType the measurement type of the symbol
	 */
	public void addSymbol(Shape shape, Paint paint, float x, float y, Object perspective, LogicalPoint logicalPoint, ChartModel model, String measurmentType) {
		// Replaces the layout's model as a side effect of adding a symbol; the model must be an
		// ExampleChartModel or the cast below throws.
		setModel(model);

		ExampleChartModel exampleModel = (ExampleChartModel)model;
		ChartConfig chartConfig = exampleModel.getChartConfig();
		Element element = null;
		
		// Only these chart types get the custom symbol with a measurement type; other types ignore
		// the measurement type.
		if( chartConfig.getChartType().equals(ChartType.NEW_TREND)
			|| chartConfig.getChartType() == ChartType.CARB_INSULIN
			|| chartConfig.getChartType() == ChartType.CARB
			|| chartConfig.getChartType() == ChartType.INSULIN ) {
			
			element = new SymbolElementCustom(shape, paint, x, y, perspective, logicalPoint);
			((SymbolElementCustom)element).setMeasurementType(measurmentType);		
		}
		else {
			element = new SymbolElement(shape, paint, x, y, perspective, logicalPoint);
		}
		// Added through the overload that also takes the model, unlike the other add methods.
		addElement(element,model);	
	}	

	/**
	 * Adds an area element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound areas, use addElement().
	 *
	 * @param shape the area shape to add
	 * @param pen the pen for the shape
	 */
	public void addArea(Shape shape, Pen pen) {
		addArea(shape, pen, ChartConstants.FOREGROUND);
	}	

	/**
	 * Adds an area element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound areas, use addElement().
	 *
	 * @param shape the area shape to add
	 * @param pen the pen for the shape
	 * @param perspective the layer perspective (background/foreground)
	 */
	public void addArea(Shape shape, Pen pen, Object perspective) {
		addArea(shape, pen, perspective, null);	
	}	

	/**
	 * Adds an area element to the layout. The layout uses the
	 * scaling of the default logical model. 
	 * For non-partition bound areas, use addElement().
	 *
	 * @param shape the area shape to add
	 * @param pen the pen for the shape
	 * @param perspective the layer perspective (background/foreground)
	 * @param logicalPoint the logical point this area refers to
	 */
	public void addArea(Shape shape, Pen pen, Object perspective, LogicalPoint logicalPoint) {
			addElement(new AreaElement(shape, pen, perspective, logicalPoint));
	}
}
