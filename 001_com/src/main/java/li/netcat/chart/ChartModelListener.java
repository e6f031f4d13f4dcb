package li.netcat.chart;

import java.util.EventListener;

/**
 * The ChartModelListener Interface must be implemented by listeners willing to see changes of ChartModel data.
 */
public interface ChartModelListener extends EventListener {

	/**
	 * This method is called by the ChartModel when the model indicates that some of its data has changed
	 * by calling it's registered ChartModelListeners with a ChartModelEvent.
	 * @param event The ChartModelEvent encapsulates information what the ChartModelListener
	 *        needs in order to know what data has changed.
	 */
	void onChartModelChange(ChartModelEvent event);

}
