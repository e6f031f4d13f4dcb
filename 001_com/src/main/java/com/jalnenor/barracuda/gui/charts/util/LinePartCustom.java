/*
 * Draws a line chart's data points as gray symbols and, for daily and weekly charts, a polyline
 * through one column of them, with the placement rules chosen by the chart type in the model's
 * ChartConfig. getLayout runs the symbol pass and then the line pass. Each data-point pass scales
 * per-day coordinates (seconds into the day, value) to layout x/y, adds symbols, and records every
 * placed point in valueLocationVector and, by guid, in coordinatesMap and dataPointMap. Daily and
 * weekly lines read colPaintVector, which only setValueLocationVectorForCol fills, so that call
 * must precede getLayout for a column's line to show.
 */
package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.util.CartesianGraphPart;
import li.netcat.chart.util.DefaultLogicalPoint;
import li.netcat.chart.util.Pen;

public class LinePartCustom extends CartesianGraphPart implements
		IGUIBarracudaConstants {

	/**
	 * Both flags start true. paintDailyLines and paintWeeklyLines reset bPaintLinesCL to false
	 * after drawing, so the next getLayout skips the line pass until setPaintLines(true) is
	 * called.
	 */
	private boolean bPaintLinesCL = true;
	private boolean bPaintSymbolsCL = true;
	private ChartConfig config;

	/**
	 * Rebuilt by each data-point pass. Each entry is a Vector of [column, x, y] as Integers, with
	 * the guid added as a fourth element for trend charts. For trend charts the first element is
	 * the point's index within its day, not the day.
	 */
	private Vector<Vector> valueLocationVector;
	/**
	 * The subset of valueLocationVector for one column, as picked by setValueLocationVectorForCol.
	 * It starts empty, so daily and weekly lines draw nothing until that call is made.
	 */
	private Vector<Vector> colPaintVector = new Vector<Vector>();
	/**
	 * Both map a point's guid to its location vector, and a repeated guid keeps the last point.
	 * swingsMap is filled only by the trend pass; coordinatesMap is filled by every pass and is
	 * reset at the start of getLayout.
	 */
	private Map<String, Vector> swingsMap, coordinatesMap;
	private String strCurrentClickedGuid;
	/**
	 * Maps each placed point's guid to its column: 0 for trend charts, the day index for daily
	 * charts, and the week counter for weekly charts.
	 */
	private Map<String, Integer> dataPointMap = new HashMap<String, Integer>();

	/**
	 * Static, so all instances share it; each pass reassigns it to getGraphLook().getSymbol(6)
	 * before adding a symbol.
	 */
	private static Shape symbol;

	/**
	 * Dash pattern of 2 units drawn and 6 units skipped, starting 3 units into the pattern.
	 */
	static final Stroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 6.0f }, 3.0f);
	static final Stroke normal = new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);

	static final Pen lineColorCurrent = new Pen(dashed, Color.BLACK);
	static final Pen lineColorPrev = new Pen(normal, Color.BLACK);
	static final Pen lineColor = new Pen(normal, ChartConstant.COLOR_BLUE);
	static final Pen lineColorPrePost = new Pen(new BasicStroke(2f),Color.GREEN);
	static final Pen lineColorSwing = new Pen(new BasicStroke(2f),Color.BLACK);

	/**
	 * Creates a line part for the given chart model
	 */
	public LinePartCustom(ChartModel model) {
		this(model, 0, 0);
	}

	public LinePartCustom(ChartModel model, int iDataSet, int iAxesMapping) {
		super(iDataSet, 10, false, iAxesMapping);
		setChartModel(model);
	}

	/**
	 * Creates a line part and sets whether lines and symbols are painted.
	 */
	public LinePartCustom(ChartModel model, int iDataSet, int iAxesMapping,
			boolean bPaintLines, boolean bPaintSymbols) {
		this(model, iDataSet, iAxesMapping);
		setPaintLines(bPaintLines);
		setPaintSymbols(bPaintSymbols);
	}

	/**
	 * @return Indicates if the lines between the data points are painted
	 * @see #setPaintLines(boolean)
	 */
	public boolean getPaintLines() {
		return bPaintLinesCL;
	}

	/**
	 * Sets whether or not to paint the lines between the data points
	 * 
	 * @param bPaintLines
	 * @see #getPaintLines()
	 */
	public void setPaintLines(boolean bPaintLines) {
		if (bPaintLinesCL == bPaintLines)
			return;
		bPaintLinesCL = bPaintLines;
		invalidate();
	}

	/**
	 * @return Indicates if the symbols that are painted at each data point are
	 *         painted
	 * @see #setPaintSymbols(boolean)
	 */
	public boolean getPaintSymbols() {
		return bPaintSymbolsCL;
	}


	/**
	 * Sets whether or not to paint the symbols painted at each data point
	 * 
	 * @param bPaintSymbols
	 * @see #getPaintSymbols()
	 */
	public void setPaintSymbols(boolean bPaintSymbols) {
		if (bPaintSymbolsCL == bPaintSymbols)
			return;
		bPaintSymbolsCL = bPaintSymbols;
		invalidate();
	}

	/**
	 * Builds the layout with the symbols and lines for the configured chart type
	 */
	public Layout getLayout(Graphics graphics) {

		// Created fresh on every call, so locations from an earlier layout do not carry over. A
		// model that is not an ExampleChartModel makes the cast throw ClassCastException.
		valueLocationVector = new Vector<Vector>();
		coordinatesMap = new HashMap();
		ExampleChartModel model = (ExampleChartModel) this.getChartModel();
		config = model.getChartConfig();

		DefaultLayoutCustom layout = new DefaultLayoutCustom(this.getChartModel());
		
		
		if(bPaintSymbolsCL==true){			
			paintSymbols(layout);
		}
		
		
		if(bPaintLinesCL==true){			
			paintLines(layout);
		}
		
		return layout;
	}

	private void paintLines(DefaultLayoutCustom layout) {

		// TREND, NEW_TREND, CARB_INSULIN, CARB and INSULIN get no polyline here; their points are
		// placed by paintTrendDataPoints. For TREND that method also ran in the symbol pass, so it
		// runs twice per layout. Daily and weekly charts draw the column polyline first and then
		// place their points again.
		if (config.getChartType().equals(ChartType.TREND)) {
			paintTrendDataPoints(layout);
		} else if (config.getChartType().equals(ChartType.NEW_TREND)) {
				paintTrendDataPoints(layout);
		} else if (config.getChartType() == ChartType.CARB_INSULIN || config.getChartType() == ChartType.CARB || config.getChartType() == ChartType.INSULIN) {
			paintTrendDataPoints(layout);
		} else if (config.getChartType().equals(ChartType.DAILY)) {
			paintDailyLines(layout);
			paintDailyDataPoints(layout);
		} else if (config.getChartType().equals(ChartType.WEEKLY)) {
			paintWeeklyLines(layout);
			paintWeeklyDataPoints(layout);
		}
	}

	private void paintSymbols(DefaultLayoutCustom layout) {

		// Replaces the map, so a map handed in through setDataPointMap is dropped on each layout.
		// Chart types other than TREND, DAILY and WEEKLY add no symbols in this pass.
		dataPointMap = new HashMap();
		if (config.getChartType().equals(ChartType.TREND)) {
			paintTrendDataPoints(layout);
		}

		if (config.getChartType().equals(ChartType.DAILY)) {
			paintDailyDataPoints(layout);
		}

		if (config.getChartType().equals(ChartType.WEEKLY)) {
			paintWeeklyDataPoints(layout);
		}

	}
	
	
			
	/**
	 * Gives each consecutive pair in valueLocationVector its own moveTo/lineTo segment, so one
	 * point or none yields an empty path.
	 */
	public void paintTrendLines(DefaultLayoutCustom layout) {

		Vector valueLocationVectorCL = getValueLocationVector();
		GeneralPath path = new GeneralPath();
		for (int i = 1; i < valueLocationVectorCL.size(); i++) {
			Vector vPrevLocation = (Vector) valueLocationVectorCL.get(i - 1);
			Vector vCurrLocation = (Vector) valueLocationVectorCL.get(i);

			// index 1 holds x, index 2 holds y
			float prev_x = ((Integer) vPrevLocation.get(1))
					.intValue();
			float prev_y = ((Integer) vPrevLocation.get(2))
					.intValue();
			float curr_x = ((Integer) vCurrLocation.get(1))
					.intValue();
			float curr_y = ((Integer) vCurrLocation.get(2))
					.intValue();

			path.moveTo(prev_x, prev_y);
			path.lineTo(curr_x, curr_y);
		}

		layout.addLines(path, lineColor, this.getPerspective());
	}

	public void paintDailyLines(DefaultLayoutCustom layout) {

		GeneralPath path = new GeneralPath();
		// Moves to the first entry and connects each later one in stored order; an empty
		// colPaintVector gives an empty path.
		for (int i = 0; i < colPaintVector.size(); i++) {
			Vector vLocation = colPaintVector.get(i);
			float curr_x = ((Integer) vLocation.get(1))
					.intValue();
			float curr_y = ((Integer) vLocation.get(2))
					.intValue();

			if (i == 0) {
				path.moveTo(curr_x, curr_y);// moves the cursor to the concerned
				// point
			} else {
				path.lineTo(curr_x, curr_y);// draws a line between the points
				// and to the last point
			}
		}
		layout.addLines(path, lineColor, this.getPerspective());
		bPaintLinesCL = false;
	}

	/**
	 * Draws the same way as paintDailyLines, from the same colPaintVector.
	 */
	public void paintWeeklyLines(DefaultLayoutCustom layout) {

		GeneralPath path = new GeneralPath();
		for (int i = 0; i < colPaintVector.size(); i++) {
			Vector vLocation = colPaintVector.get(i);
			float curr_x = ((Integer) vLocation.get(1))
					.intValue();
			float curr_y = ((Integer) vLocation.get(2))
					.intValue();

			if (i == 0) {
				path.moveTo(curr_x, curr_y);// moves the cursor to the concerned
				// point
			} else {
				path.lineTo(curr_x, curr_y);// draws a line between the points
				// and to the last point
			}
		}
		layout.addLines(path, lineColor, this.getPerspective());
		bPaintLinesCL = false;
	}

	public void paintTrendDataPoints(DefaultLayoutCustom layout) {
		// Empties the vector created in getLayout in place, so both trend runs in a TREND layout
		// start from nothing.
		dataPointMap.clear();
		swingsMap = new HashMap();
		valueLocationVector.removeAllElements();
		Color sym_color = Color.GRAY;
		// Width of one day. An adjusted width of 700 over 7 days gives 100 per day.
		double widthPerDay = (double) config.getAdjustedWidth()
				/ config.getNumberOfDays();
		Map grMap = config.getGrMap();
		List currentDateRange = config.getCurrentDateRange();
		int symbolCounter = 0;
		double prevVal = 0d;
		float mostNewerDatax = 0;
		for (int j = 0; j < currentDateRange.size(); j++) {

			if (j > 0) {
				// prevVal is the left edge of day j: 0, 100, 200 and so on in the 100-per-day
				// example.
				prevVal = widthPerDay + prevVal;
			}
			Vector vCoordinates = config.getLogicalCoordinatesPerDay((String) currentDateRange
					.get(j));
			Vector dayWiseChartDetailVector = (Vector) grMap
					.get(currentDateRange.get(j));

			for (int i = 0; i < vCoordinates.size(); i++) {
				// Details are matched to coordinates by index, so the day's detail vector needs at
				// least as many entries. Index 12 holds the measurement type string.
				Vector dayWiseChartDetail = (Vector) dayWiseChartDetailVector
						.get(i);

				Vector vPointLocation = new Vector();
				Vector vCoord = (Vector) vCoordinates.get(i);

				// For plain readings the value is capped at 600 both before and after the minimum
				// start point is subtracted.
				float YCoord = Float.parseFloat(String.valueOf(vCoord.get(1)));
				float maxHeight = 600;
				if (YCoord > maxHeight) {
					YCoord = maxHeight;
				}

				float XCoord = Float.parseFloat(String.valueOf(vCoord.get(0)));

				float twoXTemp = YCoord - config.getIMinStartPoint();

				if (twoXTemp > maxHeight) {
					twoXTemp = maxHeight;
				}

				String currentGuid = (vCoord.get(2)).toString();

				// XCoord is seconds into the day. 43200 s on day 2 at 100 per day gives
				// 100*43200/86400 + 200 = 250.
				float x = (float) ((widthPerDay * XCoord) / 86400 + prevVal);

				// Scales the height above the minimum to the part height and negates it. Reading
				// 160, minimum 40, height 300 and max scale 400 give -(120)*300/400 = -90.
				float y = (-twoXTemp * getHeight())
						/ (config.getMaxScaleHeight());

				// Insulin points use their own min/max range and the uncapped raw value. With a
				// range of 0 to 20 and height 300, a value of 10 gives -(10-0)*300/20 = -150.
				if (dayWiseChartDetail.get(12).equals(
						MeasurementType.INSULIN_TYPE.toString())) {
					int minVal = config.getBoundaryPointsForInsulin()[0]; 
					int maxVal = config.getBoundaryPointsForInsulin()[1]; 
					twoXTemp = Float.parseFloat(String.valueOf(vCoord.get(1)));
					y = (-(twoXTemp - minVal) * getHeight()) / (maxVal - minVal);
				}

				PeopleListController.getInstance()
						.getPersonDataForSelectedPatient()
						.getUserBloodGlucoseSettings().getCarbUnit();				
				// On carb charts, carb points subtract the minimum start point but divide by the
				// whole max scale height. Value 60, minimum 40, max 400 and height 300 give
				// -(20)*300/400 = -15.
				if ((config.getChartType() == ChartType.CARB_INSULIN || config.getChartType() == ChartType.CARB)
						&& dayWiseChartDetail.get(12).equals(MeasurementType.CARB_TYPE.toString())) {
					int minVal = config.getIMinStartPoint(); 
					int maxVal = config.getMaxScaleHeight(); 
					twoXTemp = Float.parseFloat(String.valueOf(vCoord.get(1)));
					y = (-(twoXTemp - minVal) * getHeight()) / (maxVal);
				}

				// symbolCounter advances for every coordinate, drawn or not, so indices run across
				// all days without restarting.
				DefaultLogicalPoint dl = new DefaultLogicalPoint(this,
						getChartModel(), symbolCounter, 0);
				symbolCounter++;

				// Only points whose height above the minimum is positive are drawn and recorded;
				// for insulin and carb points that height is the raw value. Other points leave no
				// entry in any location map.
				if (twoXTemp > 0) {
					symbol = getGraphLook().getSymbol(6);
					String data = (String) dayWiseChartDetail.get(12);
					layout.addSymbol(symbol, sym_color, x, y,
							this.getPerspective(), dl, getChartModel(), data);

					
					// Stores [index within day, x, y, guid], with x and y truncated to int.
					vPointLocation.add(i);
					vPointLocation.add((Integer) (int) x);
					vPointLocation.add((Integer) (int) y);
					vPointLocation.add(currentGuid);

					valueLocationVector.add(vPointLocation);
					swingsMap.put(currentGuid, vPointLocation);
					coordinatesMap.put(currentGuid, vPointLocation);
					dataPointMap.put(currentGuid, 0);

				}
			}
		}
		setValueLocationVector(valueLocationVector);

	}

	public void paintDailyDataPoints(DefaultLayoutCustom layout) {
		dataPointMap.clear();
		valueLocationVector.removeAllElements();
		int maxHeight = 600;
		// Uses getWidth rather than getAdjustedWidth and adds no day offset, so every day's points
		// fall within a single day slot. Width 700 over 7 days puts 21600 s at x = 25.
		float widthPerDay = (float) config.getWidth()/ config.getNumberOfDays();

		List currentDateRange = config.getCurrentDateRange();

		for (int j = 0; j < currentDateRange.size(); j++) {
			Vector vCoordinates = config.getLogicalCoordinatesPerDay((String) currentDateRange.get(j));

			for (int i = 0; i < vCoordinates.size(); i++) {

				Vector vPointLocation = new Vector();
				Vector vCoord = (Vector) vCoordinates.get(i);

				float XCoord = Float.parseFloat(String.valueOf(vCoord.get(0)));
				float YCoord = Float.parseFloat(String.valueOf(vCoord.get(1)));

				if (YCoord > maxHeight) {
					YCoord = maxHeight;
				}

				float twoXTemp = YCoord - config.getIMinStartPoint();

				if (twoXTemp > maxHeight) {
					twoXTemp = maxHeight;
				}

				String currentGuid = (vCoord.get(2)).toString();
				// 86400 seconds per day
				float x = (widthPerDay * XCoord) / 86400;
				float y = (-twoXTemp * getHeight()) / (config.getMaxScaleHeight());

				// Logical point addressed by (index within day, day index).
				DefaultLogicalPoint dl = new DefaultLogicalPoint(this, getChartModel(), i, j);

				if (twoXTemp > 0) {
					symbol = getGraphLook().getSymbol(6);
					layout.addSymbol(symbol, Color.GRAY, x, y,this.getPerspective(), dl, 1);

					// The column is the day index j, which setValueLocationVectorForCol matches to
					// pick one day's polyline.
					vPointLocation.add(j);
					vPointLocation.add((Integer) (int) x);
					vPointLocation.add((Integer) (int) y);

					valueLocationVector.add(vPointLocation);
					coordinatesMap.put(currentGuid, vPointLocation);
					dataPointMap.put(currentGuid, j);

					
				}
			}
		}

		setValueLocationVector(valueLocationVector);

	}

	public void paintWeeklyDataPoints(DefaultLayoutCustom layout) {
		valueLocationVector.removeAllElements();
		dataPointMap.clear();
		int maxHeight = 600;

		float widthPerDay = (float) config.getWidth()
				/ config.getNumberOfDays();

		Map xCoordinatesMap = config.getXCoordinatesMap(config.getChartType());

		int symbolCounter = 0;
		int weekCounter = 0;
		// Holds the number of weeks despite its name; weekCounter always equals k.
		int daysInWeek = config.getNumberOfWeeks();
		float mostNewerDatax = 0;
		for (int k = 0; k < daysInWeek; k++) {
			symbolCounter = 0;
			mostNewerDatax = 0;

			for (Object weekDateEntry : config.getDatesForWeek(weekCounter)) {
				String weekDate = weekDateEntry.toString();
				// Maps the weekday index 0..6, Sunday first, to its localized name, which is the
				// key into xCoordinatesMap. Any other index keeps Sunday.
				String day = BarracudaLocale.getStr("Sunday");
				int dayIndex = config.getDay(weekDate);

				if (dayIndex == 0) {
					day = BarracudaLocale.getStr("Sunday");
				} else if (dayIndex == 1) {
					day = BarracudaLocale.getStr("Monday");
				} else if (dayIndex == 2) {
					day = BarracudaLocale.getStr("Tuesday");
				} else if (dayIndex == 3) {
					day = BarracudaLocale.getStr("Wednesday");
				} else if (dayIndex == 4) {
					day = BarracudaLocale.getStr("Thursday");
				} else if (dayIndex == 5) {
					day = BarracudaLocale.getStr("Friday");
				} else if (dayIndex == 6) {
					day = BarracudaLocale.getStr("Saturday");
				}

				// Left x offset of this weekday's slot, taken from the chart type's x map. A day
				// name missing from the map fails with NullPointerException.
				float mostNewerDataX = Float.parseFloat(((Integer) xCoordinatesMap.get(day.toString())).toString());

				// coordinates recorded on this date
				Vector vLatestCoordinates = config.getLogicalCoordinatesPerDay(weekDate);
				for (int l = 0; l < vLatestCoordinates.size(); l++) {
					Vector vPointLocation = new Vector();
					Vector vCoord = (Vector) vLatestCoordinates.get(l);

					float latestCoordinatesX = Float.parseFloat(String.valueOf(vCoord.get(0)));
					float latestCoordinatesY = Float.parseFloat(String.valueOf(vCoord.get(1)));

					if (latestCoordinatesY > maxHeight) {
						latestCoordinatesY = maxHeight;
					}

					float latestCoordinatesYTemp = latestCoordinatesY
							- config.getIMinStartPoint();

					if (latestCoordinatesYTemp > maxHeight) {
						latestCoordinatesYTemp = maxHeight;
					}

					String currentGuid = (vCoord.get(2)).toString();
					// Same seconds-to-width scaling as the daily chart, shifted into the weekday
					// slot. At 100 per day, 21600 s into a slot starting at 300 lands at 325.
					float latestCoordinatesXCurrnt = ((widthPerDay * latestCoordinatesX) / 86400)
							+ mostNewerDataX;
					float latestCoordinatesYCurrnt = (-latestCoordinatesYTemp * getHeight())
							/ (config.getMaxScaleHeight());

					// symbolCounter restarts at 0 each week and advances for every coordinate of
					// that week, drawn or not.
					DefaultLogicalPoint dl = new DefaultLogicalPoint(this,
							getChartModel(), symbolCounter, weekCounter);
					symbolCounter++;

					if (latestCoordinatesYTemp > 0) {
						symbol = getGraphLook().getSymbol(6);
						layout.addSymbol(symbol, Color.GRAY,
								latestCoordinatesXCurrnt, latestCoordinatesYCurrnt , this.getPerspective(), dl,1);
					}
					if (latestCoordinatesYTemp > 0) {
							
						// The column is the week counter, so setValueLocationVectorForCol(w)
						// selects week w's points for the polyline.
						vPointLocation.add(weekCounter);
						vPointLocation.add((Integer) (int) latestCoordinatesXCurrnt);
						vPointLocation.add((Integer) (int) latestCoordinatesYCurrnt);
						valueLocationVector.add(vPointLocation);
						coordinatesMap.put(currentGuid, vPointLocation);
						dataPointMap.put(currentGuid, weekCounter);
					}
				}

			}

			weekCounter++;
		}
		setValueLocationVector(valueLocationVector);
	}

	public Vector<Vector> getValueLocationVector() {
		return valueLocationVector;
	}

	public void setValueLocationVector(Vector<Vector> valueLocationVector) {
		this.valueLocationVector = valueLocationVector;
	}

	/**
	 * Keeps the entries whose first element equals col, in stored order, as the points the daily
	 * and weekly line passes draw. A col with no match leaves an empty vector and no line.
	 */
	public void setValueLocationVectorForCol(int col) {
		Vector<Vector> vectorCopyCL = getValueLocationVector();
		Vector<Vector> vectorColCL = new Vector<Vector>();

		for (int vc = 0; vc < vectorCopyCL.size(); vc++) {
			Vector v = vectorCopyCL.get(vc);

			// index 0 holds the column
			int iCol = ((Integer) v.get(0)).intValue();
			if (iCol == col) {
				vectorColCL.add(v);
			}
		}

		colPaintVector = vectorColCL;
	}

	public Vector<Vector> getValueLocationVectorForCol() {
		return colPaintVector;
	}

	/**
	 * Applies the same filter as setValueLocationVectorForCol but returns the result without
	 * touching colPaintVector.
	 */
	public Vector<Vector> getComparisonValueLocationVectorForCol(int col) {
		Vector<Vector> vectorCopyCL = getValueLocationVector();
		Vector<Vector> vectorColCL = new Vector<Vector>();

		for (int vc = 0; vc < vectorCopyCL.size(); vc++) {
			Vector v = vectorCopyCL.get(vc);

			int iCol = ((Integer) v.get(0)).intValue();
			if (iCol == col) {
				vectorColCL.add(v);
			}
		}

		return vectorColCL;
	}

	public String getCurrentClickedGuid() {
		return strCurrentClickedGuid;
	}

	public void setCurrentClickedGuid(String strCurrentClickedGuid) {
		this.strCurrentClickedGuid = strCurrentClickedGuid;
	}

	public Map<String, Integer> getDataPointMap() {
		return dataPointMap;
	}

	public void setDataPointMap(Map<String, Integer> dataPointMap) {
		this.dataPointMap = dataPointMap;
	}

}
