package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.HashMap;
import java.util.Map;

/**
 * BarChartModel create an example of two-dimensional, horizontal bar chart.
 * 
 */

public class BarChartModel extends ExampleChartModel implements IGUIBarracudaConstants {
	
	/** The empty chart title. */
	private final String emptyChartTitle = BarracudaUtils.getGUIResourceBundles().getString("barchart");
	
	/** The chart title. */
	private String chartTitle ="";
	
	/** The texts. */
	private final Map<String, String> texts = new HashMap<String, String>();
	
	/**
	 * Constructor for BarChartModel.
	 * 
	 * @param strStartDate the start date in string
	 * @param strEndDate the end date in string
	 * @param config the ChartConfig
	 */
	@SuppressWarnings("static-access")
	public BarChartModel(String strStartDate, String strEndDate, ChartConfig config) {
		
		// Create example data
		final BarChartData ExampleData = new BarChartData(config);
		
		// Rows, columns and values all come from the same config, so row labels line up with the
		// three percentages in low, target, high order.
		super.setData(ExampleData.getRows(strStartDate, strEndDate), // row names
				ExampleData.getColumns(strStartDate, strEndDate), // column names
				ExampleData.getData(strStartDate, strEndDate)); // data
		
		// display title only
		// while printing
		if(config.isPrintFlag()){
			// The title text is set only for print; on screen it stays empty.
			chartTitle = BarracudaLocale.getInstance().getString("readings_percent");
		}
		
		// These keys must match the LabelPart keys used in BarChart, or those labels get null
		// text.
		setText("empty-title", emptyChartTitle);
		setText("title", chartTitle);
		setText("x", "X-Axis");
		setText("y", BarracudaLocale.getInstance().getString("percentages"));
		setChartConfig(config);
	}

	/**
	 * Set text for the key to be displayed in Chart Object.
	 *
	 * @param key the text key
	 * @param text the text to be set
	 */
	private void setText(String key, String text) {
		texts.put(key, text);
	}

	/**
	 * Gets the text for key.
	 *
	 * @param key the text key
	 * @return the text for key
	 */
	@Override
	public String getTextForKey(String key) {
		// Unknown keys return null.
		return texts.get(key);
	}
}
