package li.netcat.chart;

/**
 * This class implements the management and firing mechanism for
 * ChartModelListeners of a ChartModelSupport.
 */
public class ChartModelSupport {

	/** The ChartModelListeners registered at the ChartModelSupport. */
	private ChartModelListener[] listeners = new ChartModelListener[0];

	/**
	 * Adds a ChartModelListener to the ChartModel.
	 *
	 * @param listener the ChartModelListener that should be registered at the ChartModel.
	 * @throws NullPointerException if listener == null.
	 * @throws IllegalArgumentException if listener is already registered at the ChartModel.
	 */
	public void addChartModelListener(ChartModelListener listener) {
		// Null is rejected here, so dispatch never meets a null entry.
		if (listener == null) {
			throw new NullPointerException();
		}
		// A listener added twice is rejected (matched by identity), so each listener gets one call
		// per event.
		for (int i = 0; i < listeners.length; i++) {
			if (listener == listeners[i]) {
				throw new IllegalArgumentException(
					"ChartModelListener already added: " + listener
				);
			}
		}
		// Copy-on-write: an array that has been handed out is never modified.
		ChartModelListener[] newListeners = new ChartModelListener[listeners.length + 1];
		System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
		newListeners[listeners.length] = listener;
		listeners = newListeners;
	}

	/**
	 * Removes a ChartModelListener from the ChartModel.
	 */
	public void removeChartModelListener(ChartModelListener listener) {
		for (int i = 0; i < listeners.length; i++) {
			if (listener == listeners[i]) {
				ChartModelListener[] newListeners = new ChartModelListener[listeners.length - 1];
				System.arraycopy(listeners, 0, newListeners, 0, i);
				System.arraycopy(listeners, i + 1, newListeners, i, newListeners.length - i);
				listeners = newListeners;
				return;
			}
		}
		// An unknown listener, including null, throws an exception.
		throw new IllegalArgumentException("ChartModelListener not added:" + listener);
	}

	/**
	 * Delivers a ChartModelEvent to the registered ChartModelListeners.
	 *
	 * @param source the source object for the fired ChartModelEvent.
	 */
	public void fireChartModelEvent(Object source) {
		// No event is created when nobody is listening.
		if (listeners.length > 0) {
			dispatchEvent(new ChartModelEvent(source));
		}
	}

	/**
	 * Delivers a ChartModelEvent to the ChartModelListeners.
	 * @param cme the ChartModelEvent that should be dispatched to the registered ChartModelListeners.
	 */
	private void dispatchEvent(ChartModelEvent cme) {
		// A local snapshot is used, so listeners added or removed during dispatch do not change
		// the current round.
		ChartModelListener[] ls = listeners;
		for (int i = 0; i < ls.length; i++) {
			ls[i].onChartModelChange(cme);
		}
	}

}
