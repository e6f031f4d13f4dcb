package li.netcat.chart.data;

import li.netcat.chart.ChartModel;
import li.netcat.chart.ChartModelEvent;
import li.netcat.chart.ChartModelListener;

/**
 * This is the abstract implementation of the ChartModelAdapter interface.
 */
public abstract class AbstractChartModelAdapter implements ChartModelAdapter {

    /** The ChartModel which this adapter prepares data from. */
    private ChartModel chartModel;

    /** The internally used ChartModelListener that invalidates this adapter on model changes. */
    private ChartModelListener listener = new RefreshListener();

    /**
     * Returns the ChartModel which this adapter prepares data from.
     * @return The ChartModel this adapter prepares data from.
     */
    public ChartModel getChartModel() {
        return chartModel;
    }

    /**
     * Sets the ChartModel which this adapter prepares data from.
     * The adapter registers a listener at the ChartModel.
     * If there is one set, the old ChartModel is released:
     * This adapter unregisters its ChartModelListener from it.
     * Finally the adapter invalidates its state.
     * @param chartModel The ChartModel this adapter prepares data from.
     */
    public void setChartModel(ChartModel chartModel) {
        // The adapter unregisters from the old model first, so its changes stop invalidating this
        // adapter.
        if (this.chartModel != null) {
            this.chartModel.removeChartModelListener(listener);
        }
        this.chartModel = chartModel;
        if (this.chartModel != null) {
            // Because removal happens before adding, setting the same model again does not trip
            // the duplicate-listener check.
            this.chartModel.addChartModelListener(listener);
        }
        // This is empty here; subclasses override invalidate() to drop data derived from the
        // model.
        invalidate();
    }

    /**
     * Invalidates the data this ChartModelAdapter has prepared so far.
     * There is no need to manually call this.
     * It is called whenever the ChartModel is set and every time the ChartModel this adapter
     * works on did send a ChartModelEvent.
     */
    public void invalidate() {
    }

    /**
     * This is the ChartModelListener implementation used:
     * It invalidates this adapter.
     */
    private class RefreshListener implements ChartModelListener {

        /**
         * Invalidates the data this ChartModelAdapter has prepared so far.
         * @param e The ChartModelEvent.
         */
        public void onChartModelChange(ChartModelEvent e) {
            // This calls the outer invalidate(), so a subclass override runs on every model event.
            invalidate();
        }

    }

}
