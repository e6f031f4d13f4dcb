package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.GlucoseReadingMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.util.BorderPartCustom;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartModel;
import li.netcat.chart.util.CartesianGridPart;
import li.netcat.chart.util.CartesianScalePart;
import li.netcat.chart.util.LabelPart;
import li.netcat.chart.util.PanelPart;
import li.netcat.chart.util.PanelPartConstraints;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.TextLook;

/**
 * BarChart class is responsible for generating a 2-d bar chart using the li.netcat chart library.
 *
 */


public class BarChart extends Chart implements IBarracudaConstants,
		IGUIBarracudaConstants {
	
	/** The config. */
	private ChartConfig config = null;
	
	/** Chart Type Constant. */
	private int iChartType;
	
	/** The border. */
	private BorderPartCustom border ;
	
    /** panel part of bar chart. */
    private PanelPart panel ;
    
	/** Bar part custom of bar chart. */
	private BarPartCustom barPart = null;
	
	/** Default constructor. */
	public BarChart() {
	}
	
	/**
	 * Constructor for BarChart.
	 *
	 * @param model the model
	 * @param bIsEmpty the b is empty
	 */
	public BarChart (ChartModel model, boolean bIsEmpty) {

		// The model must be an ExampleChartModel or this cast throws ClassCastException; a null
		// config is tolerated below, so later config uses are guarded.
		config = ((ExampleChartModel) model).getChartConfig(); //NOSONAR

		// Create our bar part and add it to our plot part
		barPart = new BarPartCustom(model, 2, 0); //NOSONAR
		// Size comes from the config only when one is present; otherwise the bar part keeps its
		// default size, which the gradient below then uses.
		if (config != null && barPart != null){
			barPart.setSize(config.getWidth(), config.getHeight());
		}
		
		// make sense to let our grid rely on the data chosen by the bar part
		CartesianGridPart gridPart = new CartesianGridPart(barPart); //NOSONAR

		// Dashed grid line: 2 pixels drawn, 6 skipped, starting 3 pixels into the pattern, with
		// round caps and joins.
		BasicStroke gridStroke = new BasicStroke(1f, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 1f, new float[] { 2, 6 }, 3f);
		
		// The gradient runs diagonally from white at the top left to light blue at the bottom
		// right, spanning the bar part's current width and height, so it follows the size set
		// above.
		GradientPaint screenBackground = new GradientPaint(0, -barPart
				.getHeight(), Color.WHITE, barPart.getWidth(), 0, new Color(
				198, 222, 242));

		// Gray is the on-screen grid colour; the same pen also colours the x and y labels below.
		Pen gridPen = new Pen(gridStroke, Color.GRAY);
		
		// Print mode replaces the gradient with plain white and draws the grid in the print blue;
		// gridPart is never null here, so only the config and flag decide.
		if(config != null && gridPart != null && config.isPrintFlag()){
			
			gridPen = new Pen(gridStroke, TableConstants._color_blue_233E90);
			gridPart.setBackgroundPaint(Color.WHITE);
		} else {
			// Set our grid's appearance
			gridPart.setBackgroundPaint(screenBackground);
		}
		// Called after the branch so both modes get the pen chosen for them.
		gridPart._setGridPen(gridPen);

		// Create scale parts
		CartesianScalePart scaleParti = new CartesianScalePart(barPart,
				3);
		// The outer scale part gets extra line length and a right inset so its marks and text sit
		// outside the plot area.
		CartesianScalePart scaleParto = new CartesianScalePart(barPart,
				4);
		// make room for our outside marks (instead of purely inside ones)
		scaleParto.setAdditionalLineLength(10);// so marks are outside plot (use negative value for inside)
		scaleParto.setInsets(0, 0, 0, 10); // set the text ~10 pixels outside the 'insets' of the chart
		
		// Create labels

		LabelPart emptyTitle = new LabelPart(model, "empty-title");

		// Create labels
		LabelPart title = new LabelPart(model, "title");

		// Both axis labels start with the grid pen's colour, so they switch to print blue together
		// with the grid.
		LabelPart x = new LabelPart(model, "x");
		x.setTextLook(new TextLook(SETFONT10, gridPen));

		LabelPart y = new LabelPart(model, "y");
		y.setTextLook(new TextLook(SETFONT10, gridPen));

		// Print mode overrides the scale, y-axis and title fonts with bold Arial in the print
		// blue; the x label keeps the font set above.
		if(config != null && config.isPrintFlag()){
			
			// Set our text look
			
			scaleParti.setTextLook(new TextLook(
					LogbookOutputFonts.ARIAL_BOLD_10_FONT, TableConstants._color_blue_233E90));
			scaleParto.setTextLook(new TextLook(
					LogbookOutputFonts.ARIAL_BOLD_11_FONT, TableConstants._color_blue_233E90));
			y.setTextLook(new TextLook(LogbookOutputFonts.ARIAL_BOLD_11_FONT,
					TableConstants._color_blue_233E90));

			title.setTextLook(new TextLook(LogbookOutputFonts.ARIAL_BOLD_11_FONT,
					TableConstants._color_blue_233E90));
			title.setHorizontalTextAlignment(2);
		}
		
		// Rotating by -90 degrees makes the y-axis label read bottom to top.
		y.setAngleDegrees(-90);

		// Add everything to a plot part

		BorderPartCustom borderPart = new BorderPartCustom(gridPart); //NOSONAR

		// In print mode the border uses a zero-width white pen so it does not show on white paper;
		// on screen it is a 1-pixel gray line.
		if(config != null && config.isPrintFlag()){
			
			/*Invisible the Summary Chart Border -*/
			BasicStroke borderStroke = new BasicStroke(0,
					BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 0);
			borderPart.setPen(new Pen(borderStroke,
					Color.WHITE, Color.WHITE));
		} else{
			BasicStroke borderStroke = new BasicStroke(1,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0);
			borderPart.setPen(new Pen(borderStroke,
					Color.DARK_GRAY, Color.LIGHT_GRAY));
		}
		
		PanelPart plotPart = new PanelPart();

		// Add our parts to the data plot

		PanelPartConstraints Panelv;
		
		Panelv = PanelPartConstraints.DEFAULT;

		// With no readings only the centered empty title is shown; scales, border, bars and the
		// other labels are left out entirely.
		if (bIsEmpty) {
			 
			plotPart.addPart(emptyTitle, Panelv.reference(plotPart).anchorCenter().
								targetCenter());
		} else {
			// Parts are added in this order, so scales come first, then the border, then the bars
			// drawn over it.
			plotPart.addPart(scaleParti);
			plotPart.addPart(scaleParto);
			plotPart.addPart(borderPart);
			plotPart.addPart(barPart);

			// Title, x and y labels are placed relative to the border part, so moving the border
			// moves them too.
			plotPart.addPart(title, Panelv.referenceX(borderPart).anchorNorth().
								targetCenter().shiftY(-15));
			plotPart.addPart(x, Panelv.referenceX(borderPart).anchorSouth().
								targetCenter().shiftY(-5));
			plotPart.addPart(y, Panelv.referenceY(borderPart).anchorEast().
								targetCenter().shiftX(5));
		}

		// The border and panel kept on this object are the ones built here, so getBorder and
		// getPanel return them after construction.
		setContent(plotPart);
		setConfig(config);
		setBorder(borderPart);
		setPanel(plotPart);

	}
	/**
	 *  Create chart and sends back the chart object.
	 *
	 * @param strPersonGUID 			A unique identifier for a person.
	 * @param iWidth 					width of the chart
	 * @param iHeight 					height of the chart
	 * @param iNumofGranges 			number of glucose range to be shown in the charts
	 * @param printFlag 				it signifies if it is print view or not.
	 * @param vDateRanges 				The vector to store start and end date.
	 * @param iUnits 					it specifies the unit in which the data is shown
	 * @param glucoseLevelsMap 			The glucose ranges users input.
	 * @param grMap 					coordinate map for daily readings screen
	 * @param logicalCoordinateMap 		coordinate map for logical view chart
	 * @param data 						vector containing the Glucose Readings.
	 * @return Chart 					it send back the Bar Chart Object
	 * @throws BayersException 			the bayers exception
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Chart createChart(String strPersonGUID, int iWidth, int iHeight, 
			int iNumofGranges, boolean printFlag, Vector<String> vDateRanges, 
			Enum<BloodGlucoseUnitsType> iUnits, Map<String, Float> glucoseLevelsMap, 
			Map<String, Vector<Vector<Object>>> grMap, Map<String, Vector<Vector<Object>>> logicalCoordinateMap, 
			List<Float> data) throws BayersException {

		// The logical coordinate map comes from GlucoseReadingMapGenerator; the
		// logicalCoordinateMap parameter is not read here.
		Map coordinateMap = GlucoseReadingMapGenerator.getLogicalCoordinateMap();
		// Setup our chart model
		ChartConfig config = new ChartConfig();
		config.setChartType(ChartType.BAR);
		config.setDataAvailable(GlucoseReadingMapGenerator.isDataAvailable());
		config.setHeight(iHeight);
		config.setWidth(iWidth);
		config.setPrintFlag(printFlag);
		// vDateRanges must hold at least two entries, start then end, or get throws
		// ArrayIndexOutOfBoundsException.
		config.setStartDate(vDateRanges.get(0));
		config.setEndDate(vDateRanges.get(1));
		config.initializeCurrentDateRange();
		config.setUnits(iUnits);
		config.setGrMap(grMap);
		config.setSummaryChartReadings(data);
		config.setLogicalCoordinateMap(coordinateMap);
		config.setNumberOfGlucoseRanges(iNumofGranges);
		config.setGlucoseLevelMapFloat(glucoseLevelsMap);
		// The model reads the config while it is built, so every setter above has to run first.
		ExampleChartModel model = new BarChartModel(config.getStartDate(), config.getEndDate(), config);
		
		// data must not be null; an empty list gives the empty-title layout.
		return new BarChart(model, data.isEmpty());
		
	}

	/**
	 * Gets the chart type. 
	 *
	 * @return the iChartType
	 */
	public int getChartType() {
		return iChartType;
	}

	/**
	 * Sets the chart type. 
	 *
	 * @param iChartType the iChartType to set
	 */
	public void setChartType(int iChartType) {
		this.iChartType = iChartType;
	}

	/**
	 * Gets the config. 
	 *
	 * @return the config
	 */
	public ChartConfig getConfig() {
		return config;
	}

	/**
	 * Sets the config. 
	 *
	 * @param config the config to set
	 */
	public void setConfig(ChartConfig config) {
		this.config = config;
	}

	/**
	 * Gets the border. 
	 *
	 * @return the border
	 */
	public BorderPartCustom getBorder() {
		return border;
	}

	/**
	 * Sets the border. 
	 *
	 * @param border the border to set
	 */
	public void setBorder(BorderPartCustom border) {
		this.border = border;
	}

	/**
	 * Gets the panel. 
	 *
	 * @return the panel
	 */
	public PanelPart getPanel() {
		return panel;
	}

	/**
	 * Sets the panel. 
	 *
	 * @param panel the panel to set
	 */
	public void setPanel(PanelPart panel) {
		this.panel = panel;
	}
}
