package com.jalnenor.barracuda.gui.charts.trend;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class TrendModel.
 */
public class TrendModel extends ExampleChartModel implements
		IGUIBarracudaConstants {

	/** The chart title. */
	private final String chartTitle = BarracudaUtils.getGUIResourceBundles()
			.getString("Nodatafound");

	/** The Map<String, String> texts. */
	private final Map<String, String> texts = new HashMap<String, String>();

	/**
	 * Initializes Trend Chart.
	 * 
	 * @param startDate
	 *            the start date
	 * @param endDate
	 *            the end date
	 * @param chartConfig
	 *            the chart config
	 */
	public TrendModel(String startDate, String endDate, ChartConfig chartConfig) {

		// Get the data for Chart
		TrendData data = new TrendData(chartConfig);

		// Without both dates and a config, the model keeps no data. Only its title texts are set.
		if (null != startDate && null != endDate && null != chartConfig) {
			// Call methods in data class to setup the model
			super.setData(data.getRows(startDate, endDate),
					data.getColumns(startDate, endDate),
					data.getData(startDate, endDate), chartTitle,
					chartConfig.getXAxisTitle(),
					chartConfig.getYAxisLeftTitle(),
					chartConfig.getYAxisRightTitle());
		}

		// Set Title, X, Y and Y1 texts
		this.setText("title", chartTitle);
		// A null chartConfig passes the guard above but throws here.
		this.setText("x", chartConfig.getXAxisTitle());
		this.setText("y", chartConfig.getYAxisLeftTitle());
		this.setText("y1", chartConfig.getYAxisRightTitle());
		this.setChartConfig(chartConfig);
	}

	/**
	 * Sets the text.
	 * 
	 * @param key
	 *            the key
	 * @param text
	 *            the text
	 */
	private void setText(String key, String text) {
		texts.put(key, text);
	}

	/**
	 * Gets the text for key.
	 * 
	 * @param key
	 *            the key
	 * 
	 * @return the text for key
	 */
	@Override
	public String getTextForKey(String key) {
		// Returns null for any key other than title, x, y and y1.
		return texts.get(key);

	}

}
