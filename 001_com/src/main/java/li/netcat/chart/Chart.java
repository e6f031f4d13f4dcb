package li.netcat.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A Chart holds a content Part and paints its Layout.
 */
public class Chart {

	/** The ChartInvalidationListeners for this Chart. */
	private ChartInvalidationListener[] listeners = new ChartInvalidationListener[0];

	/** The content of this Chart. */
	private Part content;

	/** The Layout for this Chart. */
	private Layout layout;

	/** The bounds of this Chart. */
	private Rectangle bounds = new Rectangle();

	/** The valid is set if layout and bounds are in a valid state, i.e. up to date. */
	private boolean valid;

	/**
	 * Creates an empty Chart.
	 */
	public Chart() {
	}

	/**
	 * Creates a Chart displaying a given content (=Part).
	 * @param content the Part to be displayed by the Chart.
	 */
	public Chart(Part content) {
		// The no-argument constructor runs first, so the listener array and bounds exist before
		// setContent uses them.
		this();
		setContent(content);
	}

	/**
	 * Returns the content of this Chart.
	 * @return the Part displayed by this Chart.
	 */
	public Part getContent() {
		return content;
	}

	/**
	 * Sets the content of this Chart.
	 * @param content the Part to be displayed by the Chart.
	 */
	public void setContent(Part content) {
		// The old Part is unhooked before it is replaced, so it no longer refers to this Chart.
		if (this.content != null) {
			this.content.setChart(null);
		}
		this.content = content;
		if (this.content != null) {
			this.content.setChart(this);
		}
		// Content change always marks the layout stale; an event is sent only if the Chart was
		// valid before.
		invalidate();
	}

	/**
	 * Invalidates this Chart. After this call, the client must be sure to repaint
	 * the Chart (if it is currently showing) or revalidate a parent component (if
	 * it is not showing).
	 */
	public void invalidate() {
		// An event fires only on the change from valid to invalid. Repeated calls before the next
		// layout send one event, and a Chart whose layout was never built sends none.
		boolean doFire = valid;
		valid = false;
		if (doFire) {
			fireInvalidation();
		}
	}

	/**
	 * Returns the size of this Chart. The returned value is based on the Layout
	 * and will rebuild it if necessary.
	 * @param g the Graphics context used to build the Layout.
	 * @return the size of this Chart as Dimension.
	 */
	public Dimension getSize(Graphics g) {
		ensureLayout(g);
		return new Dimension(bounds.width, bounds.height);
	}

	/**
	 * Returns the LogicalPoint corresponding to a PhysicalPoint.
	 * The PhysicalPoint is specified relative to a component's coordinates system
	 * and must not have been translated by the Chart's bounds.
	 * This Method translates the PhysicalPoint by the Chart's bounds
	 * and delegates to the Layout class to resolve the LogicalPoint from the PhysicalPoint.
	 * @param g the Graphics context used to build the Layout.
	 * @param point the relative PhysicalPoint to resolve.
	 * @return the corresponding LogicalPoint or null if it cannot be resolved.
	 */
	public LogicalPoint getLogicalPoint(Graphics g, Point point) {
		ensureLayout(g);
		if (layout == null) {
			return null;
		}
		// The caller's Point is moved into layout coordinates and then restored, so it is
		// unchanged when this returns normally.
		point.translate(bounds.x, bounds.y);
		LogicalPoint lp = layout.getLogicalPoint(point);
		point.translate(-bounds.x, -bounds.y);
		return lp;
	}

	/**
	 * Draws this Chart in its actual size with its upper left corner
	 * at the given position.
	 * @param g the Graphics context used to draw this Chart.
	 * @param x the horizontal location of the upper left corner.
	 * @param y the vertical location of the upper left corner.
	 */
	public void paint(Graphics g, int x, int y) {
		ensureLayout(g);
		if (layout == null) {
			return;
		}
		// This moves the layout's bounds origin onto (x, y). For example, bounds.x = -10 and x = 5
		// translate by 15. The next line undoes the shift on the caller's Graphics.
		g.translate(x - bounds.x, y - bounds.y);
		layout.paint(g);
		g.translate(bounds.x - x, bounds.y - y);
	}

	/**
	 * Adds a ChartInvalidationListener to this Chart.
	 * @param listener the ChartInvalidationListener to add.
	 * @exception NullPointerException if listener is null.
	 * @exception IllegalArgumentException if listener already has
	 * 			  been added to the Chart.
	 */
	public void addChartInvalidationListener(ChartInvalidationListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		for (int i = 0; i < listeners.length; i++) {
			if (listener == listeners[i]) {
				throw new IllegalArgumentException(
					"ChartInvalidationListener already added: " + listener
				);
			}
		}
		// Copy-on-write: each add builds a new array and never modifies the old one.
		ChartInvalidationListener[] newListeners = new ChartInvalidationListener[listeners.length + 1];
		System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
		newListeners[listeners.length] = listener;
		listeners = newListeners;
	}

	/**
	 * Removes a ChartInvalidationListener from this Chart.
	 * @param listener the ChartInvalidationListener to remove.
	 * @exception IllegalArgumentException if listener is unknown
	 * 			  to the Chart.
	 */
	public void removeChartInvalidationListener(ChartInvalidationListener listener) {
		for (int i = 0; i < listeners.length; i++) {
			if (listener == listeners[i]) {
				// Listeners are matched by identity, not equals().
				ChartInvalidationListener[] newListeners = new ChartInvalidationListener[listeners.length - 1];
				System.arraycopy(listeners, 0, newListeners, 0, i);
				System.arraycopy(listeners, i + 1, newListeners, i, newListeners.length - i);
				listeners = newListeners;
				return;
			}
		}
		// An unknown listener, including null, is an error rather than a silent no-op.
		throw new IllegalArgumentException("ChartInvalidationListener not added:" + listener);
    }

    /**
     * Ensures that layout and bounds exist (exactly if the
     * Chart's content is not null).
     * @param g the Graphics context which is issued in case
     *			the Layout needs to be built.
     */
    private void ensureLayout(Graphics g) {
		if (valid) {
			return;
		}
		// The layout is built once and reused by getSize, paint and getLogicalPoint until
		// invalidate() is called.
		computeLayout(g);
		valid = true;
	}

	/**
	 * Build layout (if possible) and updates bounds.
	 * @param g the Graphics context used in charts layout phase.
	 */
	private void computeLayout(Graphics g) {
		// Bounds start empty, so with no content or no Layout the size is 0x0.
		bounds.setBounds(0, 0, 0, 0);
		layout = null;
		if (content != null) {
			layout = content.getLayout(g);
			if (layout != null) {
				bounds = layout.getBounds();
			}
		}
	}

    /**
     * Informs the ChartInvalidationListeners after this
     * chart got invalidated.
     * @param event the ChartInvalidationEvent to dispatch.
     */
	private void dispatchInvalidation(ChartInvalidationEvent event) {
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].onChartInvalidation(event);
		}
	}

	/**
	 * Fires a invalidation event if there are any listeners.
	 */
	private void fireInvalidation() {
		if (listeners.length > 0) {
			dispatchInvalidation(new ChartInvalidationEvent(this));
		}
	}

}
