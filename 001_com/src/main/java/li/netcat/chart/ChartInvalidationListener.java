package li.netcat.chart;

import java.util.EventListener;

/**
 * The ChartInvalidationListener Interface must be implemented by listeners who are interested in
 * getting informed when a Chart gets invalidated.
 * ChartInvalidationListeners can be added to a Chart by calling Chart's addChartInvalidationListener()
 * method
 */
public interface ChartInvalidationListener extends EventListener {

    /**
     * This method gets called on a ChartInvalidationListener after its Chart got
     * invalidated and needs to be repainted.
     * @param event The ChartInvalidationEvent whose source is the Chart that got
     *  invalidated.
     */
    void onChartInvalidation(ChartInvalidationEvent event);

}
