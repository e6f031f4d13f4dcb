/*
 * Builds the daily chart model from a ChartConfig. The constructor creates a DayData, passes its
 * rows, columns and values for the date range to the superclass along with the title and axis
 * titles, then stores the title and axis labels in a key map that getTextForKey reads.
 */
package com.jalnenor.barracuda.gui.charts.daily;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;

import java.util.HashMap;
import java.util.Map;

public class DayModel extends ExampleChartModel implements IGUIBarracudaConstants {

	/**
	 * Looked up in the GUI resource bundle under the key "Nodatafound"; it is used both as the
	 * setData title and as the "title" text.
	 */
	private final String chartTitle = BarracudaUtils.getGUIResourceBundles().getString("Nodatafound");
	private final Map<String, String> texts = new HashMap<String, String>();

	public DayModel(final String startDate, final String endDate, final ChartConfig configData) {
		final DayData dailyData = new DayData(configData);
		if (dailyData != null) {
			// Data reaches the superclass only when both dates and the config are present;
			// otherwise only the title text is stored.
			if (startDate != null && endDate != null && configData != null) {
				super.setData(dailyData.getRows(startDate, endDate), dailyData.getColumns(startDate, endDate),
						dailyData.getData(startDate, endDate), chartTitle, configData.getXAxisTitle(),
						configData.getYAxisLeftTitle(), configData.getYAxisRightTitle());

			}
			setText("title", chartTitle);
			if (configData != null) {
				setText("x", configData.getXAxisTitle());
				// "y" is skipped when the left title is null, while "y1" is stored even when null;
				// getTextForKey returns null in both cases.
				if (configData.getYAxisLeftTitle() != null) {
					setText("y", configData.getYAxisLeftTitle());
				}
				setText("y1", configData.getYAxisRightTitle());
				setChartConfig(configData);
			}
		}
	}

	private void setText(final String id, final String text) {
		texts.put(id, text);
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.charts.util.ExampleChartModel#getTextForKey (java.lang.String)
	 */
	@Override
	public String getTextForKey(final String id) {
		// Returns null for keys never set, such as "x" when configData was null.
		return texts.get(id);
	}
}
