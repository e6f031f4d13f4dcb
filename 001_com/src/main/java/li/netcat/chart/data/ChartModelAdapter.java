package li.netcat.chart.data;

import li.netcat.chart.ChartModel;

/**
 * A ChartModelAdapter is the common super-interface for all ChartModel specific adapters.
 */
public interface ChartModelAdapter {

	/**
	 * Returns the ChartModel which this adapter prepares data from.
	 * @return The ChartModel this adapter prepares data from.
	 */
	ChartModel getChartModel();

	/**
	 * Sets the ChartModel which this adapter prepares data from.
	 * @param chartModel The ChartModel this adapter prepares data from.
	 */
	void setChartModel(ChartModel chartModel);

}
