/*
 * Wraps the WeekData grid in a chart model. The constructor hands the rows, columns, flattened
 * data, a fixed title and the config's axis titles to the superclass. It then keeps the same texts
 * under the keys title, x, y and y1 for getTextForKey.
 */
package com.jalnenor.barracuda.gui.charts.weekly;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;

import java.util.HashMap;
import java.util.Map;

public class WeekModel extends ExampleChartModel implements
		IGUIBarracudaConstants {

	/**
	 * Field initializers run before the constructor body, so this title is already set when it is
	 * passed to setData.
	 */
	private final String chartTitle = BarracudaUtils.getGUIResourceBundles()
			.getString("Nodatafound");
	private final Map<String,String> texts = new HashMap<String,String>();

	public WeekModel(String startDate, String endDate , ChartConfig config) {

		WeekData wd = new WeekData(config);


		if(wd != null){
			super.setData(wd.getRows(startDate , endDate), wd.getColumns(startDate , endDate),  wd.getData(startDate , endDate), this.chartTitle, config.getXAxisTitle() , config.getYAxisLeftTitle() , config.getYAxisRightTitle());
		}


		this.setText("title", this.chartTitle);
		this.setText("x", config.getXAxisTitle());
		this.setText("y", config.getYAxisLeftTitle());
		this.setText("y1", config.getYAxisRightTitle());

		this.setChartConfig(config);
	}      

	private void setText(String id, String text) {
		this.texts.put(id, text);
	}

	/**
	 * Any key other than the four set in the constructor gives null.
	 */
	public String getTextForKey(String id) {
		return this.texts.get(id);
	}




}
