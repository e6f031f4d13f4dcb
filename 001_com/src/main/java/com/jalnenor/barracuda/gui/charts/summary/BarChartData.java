package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.constants.GlucoseRanges;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * BarChartData defines the data which would be displayed in the bar chart and their data points.
 *
 */

public class BarChartData implements SummaryData, IGUIBarracudaConstants {
	
	/** The config. */
	private final ChartConfig config;

	/**
	 * Instantiates a new bar chart data.
	 *
	 * @param config the config
	 */
	protected BarChartData(ChartConfig config) {
		this.config = config;
	}
	
	/**
	 *  Builds the names for each row of the chart
	 *  i.e the label of each bar of the summary chart.
	 *
	 * @param strStartDate 		not used
	 * @param strEndDate 		not used
	 * @return String[] 		array of strings with each row display name
	 */
	@Override
	public String[] getRows(String strStartDate, String strEndDate) { //NOSONAR
		// Row keys come in range order and are swapped for localized text where they match HIGH,
		// TARGET or LOW; any other key is kept as is.
		String[] rows = new ArrayList<String>(
				SummaryChartGlobal.getAxisRangeKeys(config.isPrintFlag(), 
						config.getNumberOfGlucoseRanges())).toArray(new String[0]);
		
		for(int i = 0; i < rows.length; i++){
			if(rows[i].equals(GlucoseRanges.HIGH.toString())){
				rows[i] = BarracudaLocale.getStr("above_target");
			}else if(rows[i].equals(GlucoseRanges.TARGET.toString())){
				rows[i] = BarracudaLocale.getStr("target_str");
			}else if(rows[i].equals(GlucoseRanges.LOW.toString())){
				rows[i] = BarracudaLocale.getStr("below_target");
			}
		}
		
		// Reversing in place works because Arrays.asList writes through to the rows array.
		List<String> asList = Arrays.asList(rows);
		Collections.reverse(asList);
		
		return asList.toArray(new String[asList.size()]);
	}

	/**
	 * This method is responsible for labeling the columns on the chart.
	 *
	 * @param strStartDate not used
	 * @param strEndDate not used
	 * @return String[] the column name for the bar chart
	 */
	@Override
	public String[] getColumns(String strStartDate, String strEndDate) { //NOSONAR
		return new String[] {"Glucose Readings"};
	}

	/**
	 * Fetch the data of glucose readings in percentage.
	 *
	 * @param strStartDate not used
	 * @param strEndDate not used
	 * @return int[] the glucose readings percentage to be displayed in bar chart
	 */
	@Override
	public int[] getData(String strStartDate, String strEndDate) { //NOSONAR
		return createData();
	}

	/**
	 * Creates the data.
	 *
	 * @return the int[]
	 */
	private int[] createData() {
		int[] data = null;
		// Negative readings are dropped, so only values of zero or more count toward the totals.
		List<Float> readings = config.getSummaryChartReadings();		
		List<Float> nonNullReadings = new ArrayList<Float>(readings!= null ? readings.size(): 0);
		if(readings != null && readings.size() > 0){
			for (float reading : readings) {
				if(reading >= 0){
					nonNullReadings.add(reading);
				}
			}
		}
		Map<String, Float> glucoseLevelsMap = config.getGlucoseLevelMapFloat();
		// The map must contain both HIGH and LOW, or unboxing the missing value throws
		// NullPointerException.
		float high = glucoseLevelsMap.get("HIGH");	// upper bound
		float low = glucoseLevelsMap.get("LOW");	// lower bound

		int countHigh = 0;
		int countLow = 0;
		int countTarget = 0;
		int totalValues = nonNullReadings.size();
		for (float b : nonNullReadings) {
			// A reading equal to low counts as target and one equal to high counts as above
			// target.
			if (b < low) {
				countLow++;
			} else if (b >= low && b < high) {
				countTarget++;
			} else {
				countHigh++;
			}
		}

		data = new int[]{0, 0, 0};
		float [] floatValdata = {0, 0, 0};
		// With no readings totalValues is 0; 0/0f is NaN, which Math.round turns into 0, so every
		// bar is 0.
		floatValdata[0] = (countLow / (float) totalValues) * 100;
		data[0] = (int) round(floatValdata[0], 0);
		floatValdata[1] = (countTarget / (float) totalValues) * 100;
		data[1] = (int) round(floatValdata[1], 0);
		floatValdata[2] = (countHigh / (float) totalValues) * 100;
		data[2] = (int) round(floatValdata[2], 0);
						
		// Adjusting value if total is greater than 100 or less than 100 
		if((data[0] + data[1] + data[2]) != 100){
			if((data[0] + data[1] + data[2]) > 100){
				if( (int) Math.floor(floatValdata[2]) == data[2]){ //NOSONAR
					if((int) Math.floor(floatValdata[1]) == data[1]){
						if((int) Math.floor(floatValdata[0]) == data[0]){
							//skip adjustment
						} else {
							data[0] = (int) Math.floor(floatValdata[0]);
						}
					} else {
						data[1] = (int) Math.floor(floatValdata[1]);
					}
				} else {
					data[2] = (int) Math.floor(floatValdata[2]);
				}
			}
			// This runs after the downward step, so a sum already lowered below 100 can be raised
			// again.
			if((data[0] + data[1] + data[2]) < 100){
				if( (int) Math.ceil(floatValdata[2]) == data[2]){ //NOSONAR
					if((int) Math.ceil(floatValdata[1]) == data[1]){
						if((int) Math.ceil(floatValdata[0]) == data[0]){
							//skip adjustment
						} else {
							data[0] = (int) Math.ceil(floatValdata[0]);
						}
					} else {
						data[1] = (int) Math.ceil(floatValdata[1]);
					}
				} else {
					data[2] = (int) Math.ceil(floatValdata[2]);
				}
			}
		}
		return data;
	}
	

	/**
	 * Round.
	 *
	 * @param value the value
	 * @param places the places
	 * @return the float
	 */
	private float round(float value, int places) {
	    // With places 0 the multiplier is 1, so this is Math.round of the value, rounding halves
	    // up: 49.5 becomes 50.
	    float multiplication = (float)Math.pow(10d, places);
	    float multInt = Math.round(value * multiplication);
		return multInt / multiplication;
	}
}
