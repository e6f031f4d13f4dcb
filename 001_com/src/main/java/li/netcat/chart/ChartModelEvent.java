package li.netcat.chart;

import java.util.EventObject;

/**
 * The ChartModelEvent encapsulates information about a ChartModel
 * the ChartModelListener needs in order to know what data has changed.
 */
@SuppressWarnings("serial")
public class ChartModelEvent extends EventObject {

	/**
	 * Creates a new ChartModelEvent for a model.
	 * @param source The ChartModel whose data has changed.
	 */
	public ChartModelEvent(Object source) {
		// EventObject rejects a null source, so fireChartModelEvent needs a non-null source.
		super(source);
	}

}
