package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.handler.ChartResizeHandler;
import com.jalnenor.barracuda.gui.charts.util.ChartStyle;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartPanel;
import li.netcat.chart.util.TextLook;

/**
 * BarChartMain class is the Main class to access the BarChart Object. {@link BarChart}
 */
public class BarChartMain implements IGUIBarracudaConstants {

	/** Person GUID. */
	private String strPersonGUID;

	/** The str start date. */
	private String strStartDate;

	/** The str end date. */
	private String strEndDate;

	/** The units. */
	private Enum<BloodGlucoseUnitsType> units = BloodGlucoseUnitsType.MG_DL;

	/** Units. */
	private String strUnits;

	/** The i low. */
	private float iLow = 0;

	/** The i high. */
	private float iHigh = 0;

	/** The data. */
	private List<Float> data = null;

	/** The number of ranges. */
	private static int NUMBER_OF_RANGES = 3;

	/** Specifies whether the file is printed or not. */
	private boolean printFlag = false;

	/** Coordinate Map for bar Chart. */
	private static Map<String, Vector<Vector<Object>>> grMap = null;

	/** Coordinate map for Logical Coordinate Map for Summary Chart. */
	private static Map<String, Vector<Vector<Object>>> logicalCoordinateMap = null;

	/** The glucose Levels Map. */
	private Map<String, Float> glucoseLevelsMap = null;

	/** The date Ranges. */
	private Vector<String> dateRanges = null;



	/**
	 * Instantiates a new BarChartMain module.
	 */
	public BarChartMain() {	}

	/**
	 * Instantiates a new bar chart main.
	 *
	 * @param strUnits	 			Unit of the glucose-reading.
	 * @param iLow 					low limit for the glucose readings.
	 * @param iHigh 				high limit for the glucose readings.
	 * @param strStartDate 			start date printed on the file.
	 * @param strEndDate 			end date printed on the file.
	 * @param data 					Glucose Readings.
	 * @param printFlag 			to signify if it is print view or not.
	 */
	public BarChartMain (String 	strUnits, float 		iLow, 	float 	iHigh, String strStartDate, 
			String strEndDate, List<Float> data, boolean printFlag){
		
		this.strUnits 	 = strUnits;
		this.iLow 		 = iLow;
		this.iHigh 		 = iHigh;
		this.strStartDate = strStartDate;
		this.strEndDate   = strEndDate;
		this.data 		  = data;
		this.printFlag	  =	printFlag;
	}
	
	/**
	 * getDateRanges
	 * @return vector : vector containing the date ranges
	 */
	public Vector<String> getDateRanges() {
		// The vector holds start and end only when both are set; otherwise it is empty and
		// createChart fails on get(0).
		Vector<String> vectr = new Vector<String>();
		if(this.strStartDate != null && this.strEndDate != null ){
			vectr.add(this.strStartDate);
			vectr.add(this.strEndDate);
		}
		return vectr;
	}
	

	/**
	 * Gets the BloodGlucoseUnitsType for the specified GlucoseUnits.
	 *
	 * @param strUnits Unit of the glucose-reading.
	 * @return the BloodGlucoseUnitsType
	 */
	private Enum<BloodGlucoseUnitsType> getUnits(String strUnits) {
		Enum<BloodGlucoseUnitsType>	iUnits = BloodGlucoseUnitsType.MG_DL;
		// Units are MMOL_L only when the string equals the localized mmolL text exactly; anything
		// else, including null, means MG_DL.
		String mmolLoader = BarracudaUtils.getGUIResourceBundles().getString("mmolL");
		if (strUnits != null && mmolLoader != null && strUnits.equals(mmolLoader)) {
			iUnits = BloodGlucoseUnitsType.MMOL_L;
		}
		return iUnits;
	}

	/**
	 * Gets the glucose levels map.
	 *
	 * @return the glucoseLevelsMap
	 */
	public Map<String, Float> getGlucoseLevelsMap() {
		// A new map is built on each call, keyed HIGH and LOW as BarChartData expects.
		Map<String, Float> glucoseLevelsMap_local = new HashMap<String, Float>();
		glucoseLevelsMap_local.put("HIGH", this.iHigh);
		glucoseLevelsMap_local.put("LOW", this.iLow);
		
		return glucoseLevelsMap_local;
	}

	
	/**
	 * Should the values returned grouped by Morning, Afternoon and Evening.
	 * @return timePeriodList a vector of integers signifying the  Morning, Afternoon and Evening 
	 *  boundary values in minutes, from 0 min equal to 12:00 MN.
	 */
	public Vector<Integer> getTimePeriodListInMinutes() {
		Vector<Integer> timePeriodList = new Vector<Integer>();
		// Boundaries are minutes after midnight: 0, 480 and 960.
		timePeriodList.add(Integer.valueOf(0));					//  0 min (12:00 MN)
		timePeriodList.add(Integer.valueOf(60 * 8));			//480 min ( 8:00 AM)
		timePeriodList.add(Integer.valueOf(60 * 16));			//960 min ( 4:00 PM)
		return timePeriodList;
	}
	
	/**
	 * getChartPanel
	 * @return  Actual chart object
	 * @throws BayersException :
	 */
	public ChartPanel getChartPanel() throws BayersException{

		// Several fields are reset on each call from the constructor arguments, so a later call
		// reflects any change to them.
		ChartPanel chartPanel  = new ChartPanel();
		
		/**Set Low High Map of User Input Date*/
		this.glucoseLevelsMap  = getGlucoseLevelsMap();
		
		/**To get the Date Ranges for the Bar Chart*/
		this.dateRanges = getDateRanges();

		/**To get the units for the glucose values to be plotted with*/
		this.units	= getUnits(strUnits);

		// This instance only serves to call createChart, which builds and returns a separate
		// chart.
		BarChart barChartExample = new BarChart();
		// The styles are static, so setting them here affects every chart that reads ChartStyle
		// afterwards.
		setFontLook();

		LLabel noDataLabel = new LLabel("chartTitle");
		// The chart is built at 396 by 259 pixels; the resize handler added below adapts it to the
		// panel.
		Chart barChart = barChartExample.createChart(this.strPersonGUID, 396,  //NOSONAR
				259, NUMBER_OF_RANGES, this.printFlag, this.dateRanges, units, this.glucoseLevelsMap, 
				grMap, logicalCoordinateMap, this.data);
		// The label is added when there are readings, not when the list is empty; data must not be
		// null.
		if(!this.data.isEmpty()){
			chartPanel.add(noDataLabel);
		}
		// to set the chart
		if (barChart != null)
			chartPanel.setChart(barChart);
		// As the chart is non-scrollable, added the component listener, so 
		// that it resizes properly along with it 
		chartPanel.addComponentListener(new ChartResizeHandler(chartPanel));
		return chartPanel;
	}
	
	/**
	 * Sets the font look.
	 */
	private static void setFontLook(){
		// These looks are written into shared ChartStyle settings on every chart panel build.
		TextLook font10White = new TextLook(SETFONT10, Color.WHITE);
		
		ChartStyle.setAxesFontLook(new TextLook(SETFONT12_BOLD, Color.BLACK));
		ChartStyle.setAxesFontPrintLook(new TextLook(SETFONT12_BOLD, Color.BLACK));
		ChartStyle.setTitleFontLook(new TextLook(SETFONT24_BOLD, Color.BLACK));
		ChartStyle.setSummaryTitleFontLook(new TextLook(SETFONT12_BOLD, Color.BLACK));
		ChartStyle.setTickFontLook(new TextLook(SETFONT11, Color.BLACK));
		ChartStyle.setTickFontLookWhite(font10White);
	}
}
