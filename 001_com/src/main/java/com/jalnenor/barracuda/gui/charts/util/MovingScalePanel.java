/*
 * Draws a draggable vertical red marker with an icon at its top and bottom over whatever the panel
 * contains, and keeps the marker between a left margin and a right margin measured from the
 * panel's width. Mouse motion over the marker or its icons turns on dragging, shows a hand cursor
 * and pops up an optional tooltip, which a one-shot Swing timer or leaving the panel hides again.
 * Drag positions are converted into panel coordinates and stored in cursorLocation, and paint both
 * clamps and draws from that shared field. The same listeners are also attached to nested JPanel
 * children so that drags over the chart reach the panel. A resize event from a ChartPanel resets
 * the margins to the chart's adjusted plot width.
 */
package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.trend.TrendChart;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import li.netcat.chart.ChartPanel;

/**
 * Panel placed over charts that draws a draggable slider marker
 * 
 * 
 */
@SuppressWarnings("serial")
public class MovingScalePanel extends JPanel implements
		MouseMotionListener, MouseListener, IGUIBarracudaConstants,
		ComponentListener {

	/**
	 * Current marker position in panel coordinates; paint sets it to the centre the first time it
	 * finds it null, and only its x is used.
	 */
	private Point cursorLocation;
	private transient Image globeIcon = null;
	/**
	 * Set by mouseMoved while the pointer is over the marker or an icon; mouseDragged moves the
	 * marker only while this is true.
	 */
	private boolean canDraged;
	private Rectangle2D.Double markerLocation;
	/**
	 * Left limit for the marker x, and the right limit is getWidth() plus markerEndPoint, so the
	 * end point is kept as a negative offset.
	 */
	private int markerStartPoint;
	private int markerEndPoint;
	/**
	 * Child count seen when listeners were last attached to the children, starting at 0 so the
	 * first paint with any child triggers the attach.
	 */
	private int childCompCount;
	private Rectangle bottomIconBounds;
	private Rectangle topIconBounds;
	private int iconHeight;
	private int iconWidth;
	private boolean mouseListnerAdded;
	private boolean showSlider = true;
	private JToolTip tip = null;
	private transient Popup tipPopup = null;
	private Timer toolTipPopupTimer = null;

	/**
	 * Default Constructor 
	 */
	public MovingScalePanel() {

		initialize();
	}

	/**
	 * Constructor which sets Layout for the panel
	 * 
	 * @param layout
	 *            - layout manager
	 */
	public MovingScalePanel(LayoutManager layout) {
		this();

		setLayout(layout);

	}

	/**
	 * Initializer to do some basic things
	 */
	private void initialize() {
		// One-shot Swing timer whose delay is in milliseconds; showToolTipPopup restarts it, so
		// the tooltip closes 4 seconds after the last show.
		toolTipPopupTimer = new Timer(4000,
				new ToolTipimerAction());
		toolTipPopupTimer.setRepeats(false);
		addMouseMotionListener(this);
		addMouseListener(this);
		addComponentListener(this);

		URL imgLocation = ImagesRoot.class.getResource("anchor.png");
		globeIcon = new ImageIcon(imgLocation).getImage();

		iconHeight = globeIcon.getHeight(this);
		iconWidth = globeIcon.getWidth(this);
		// The top inset of a quarter icon height matches the gap paint leaves under the bottom
		// icon.
		setBorder(BorderFactory.createEmptyBorder((iconHeight / 4), 0, 0, 0));

		// Default margins of 70 px on each side hold until componentResized receives a ChartPanel
		// event and replaces them.
		this.markerStartPoint = 70;
		this.markerEndPoint = -70;

	}

	@Override
	public void paint(Graphics g) {

		super.paint(g);

		if (!showSlider) {
			return;
		}

		if (this.cursorLocation == null) {
			this.cursorLocation = new Point((getWidth() / 2), 0);
			this.markerLocation = new Rectangle2D.Double(cursorLocation.x, 0,
					0, (getHeight() - iconHeight));
		}

		// Runs only once, on the first paint where the panel has children, so any children added
		// after that get no listeners from this panel.
		if ((!this.mouseListnerAdded)
				&& (getComponentCount() != this.childCompCount)) {
			this.childCompCount = getComponentCount();
			addMouseMotionListner(this);
			this.mouseListnerAdded = true;
		}

		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.RED);

		RenderingHints renderHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		renderHints.put(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHints(renderHints);

		// Clamps the marker into [markerStartPoint, width + markerEndPoint]; with width 500 and
		// the default margins, x 480 becomes 430 and x 10 becomes 70.
		if (this.cursorLocation.x > (getWidth() + this.markerEndPoint)) {
			this.cursorLocation.x = getWidth() + this.markerEndPoint;

		} else if (this.cursorLocation.x < this.markerStartPoint) {
			this.cursorLocation.x = this.markerStartPoint;
		}

		this.markerLocation = new Rectangle2D.Double(this.cursorLocation.x, 0,
				0, (getHeight() - this.iconHeight));
		// A zero-width rectangle draws as a single vertical line, but contains() never matches it.
		g2.draw(this.markerLocation);

		// Widening to 2 after drawing gives mouseMoved a hit area 2 px wide starting at the line,
		// which the zero-width shape cannot provide.
		this.markerLocation.width = 2D;
		this.topIconBounds = new Rectangle(this.cursorLocation.x
				- (this.iconWidth / 2), 0, this.iconWidth, this.iconHeight);
		g2.drawImage(globeIcon, topIconBounds.x, topIconBounds.y, this);

		// The bottom icon sits one quarter icon height above the bottom edge, mirroring the top
		// border inset.
		this.bottomIconBounds = new Rectangle(this.cursorLocation.x
				- (this.iconWidth / 2), getHeight() - this.iconHeight
				- (this.iconHeight / 4), this.iconWidth, this.iconHeight);

		g2.drawImage(globeIcon, bottomIconBounds.x, bottomIconBounds.y, this);

	}

	public void mouseDragged(MouseEvent e) {
		if (this.canDraged) {
			// The source may be a nested child panel, so the point is converted into this panel's
			// coordinates before it is stored.
			this.cursorLocation = SwingUtilities.convertPoint(
					(Component) e.getSource(), e.getPoint(), this);
			repaint();
		}

	}

	public void mouseMoved(MouseEvent e) {
		Point point = e.getPoint();
		Point newPoint = SwingUtilities.convertPoint(
				(Component) e.getSource(), point, this);
		// markerLocation stays null until the first paint with the slider shown, so this check
		// keeps hovering from doing anything before then.
		if (this.showSlider && this.markerLocation != null
				&& (this.markerLocation.contains(newPoint)
				|| this.topIconBounds.contains(newPoint)
				|| this.bottomIconBounds.contains(newPoint))) {
			this.canDraged = true;
			setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Any open popup is hidden before a new one is shown, so each move over the marker
			// replaces the tooltip and restarts its timer.
			if (this.tipPopup != null) {
				this.tipPopup.hide();
			}
			showToolTipPopup(e);
		} else {
			this.canDraged = false;
			setCursor(Cursor.getDefaultCursor());
			hideToolTipPopoup();
		}

	}

	/**
	 * Walks the tree below comp and registers this panel for motion and button events on every
	 * JPanel, recursing only through JPanels; other components and their children are skipped.
	 */
	protected void addMouseMotionListner(JComponent comp) {

		Component[] components = comp.getComponents();
		for (Component component : components) {
			if (component instanceof JPanel) {
				component.addMouseMotionListener(this);
				component.addMouseListener(this);
				if (((JComponent) component).getComponentCount() > 0) {
					addMouseMotionListner((JComponent) component);
				}
			}

		}

	}

	public void setSliderToolTipText(String toolTipText) {
		// A null text clears the tooltip, and showToolTipPopup then shows nothing.
		if (toolTipText == null) {
			this.tip = null;
			return;
		}
		this.tip = new JToolTip();
		this.tip.setTipText(toolTipText);
	}

	public boolean getShowSlider() {
		return this.showSlider;
	}

	public void setShowSlider(boolean showSlider) {
		this.showSlider = showSlider;
		repaint();
	}

	public void componentHidden(ComponentEvent e) {
		// not using this method

	}

	public void componentMoved(ComponentEvent e) {
		// not using this method

	}

	/**
	 * Only this panel registers itself as a component listener in the code here, so the ChartPanel
	 * branch runs only for events delivered from a listener registered elsewhere.
	 */
	public void componentResized(ComponentEvent e) {
		Object source = e.getSource();
		if (source instanceof ChartPanel) {

			// keep the marker within the chart's adjusted plot width, centered in the panel
			int iAdjustedWidth = ((TrendChart) ((ChartPanel) source).getChart())
					.getConfig().getAdjustedWidth();
			// Half the gap between the panel width and the plot width gives a symmetric margin;
			// with a panel of 800 and a plot of 700 the marker stays between 50 and 750.
			int adjustedWidth = Math.abs(((getWidth() - iAdjustedWidth))
					/ 2);

			this.markerStartPoint = adjustedWidth;
			this.markerEndPoint = -adjustedWidth;
		}

	}

	public void componentShown(ComponentEvent e) {
		// not using this method

	}

	public void mouseClicked(MouseEvent e) {
		// not using this method

	}

	public void mouseEntered(MouseEvent e) {
		// not using this method

	}

	public void mouseExited(MouseEvent e) {
		hideToolTipPopoup();

	}

	public void mousePressed(MouseEvent e) {
		hideToolTipPopoup();

	}

	public void mouseReleased(MouseEvent e) {
		// not using this method

	}

	private void showToolTipPopup(MouseEvent e) {
		if (this.tip != null) {
			Point screenLocation = e.getLocationOnScreen();

			/* Set toolTip position */
			int tipWidth = this.tip.getPreferredSize().width;
			// Places the tip 8 px right of and below the pointer, then shifts it left if it would
			// pass the screen width; with a screen of 1920, pointer x 1850 and tip width 100, the
			// right edge of 1958 moves x from 1858 to 1820.
			screenLocation.x += 8;
			screenLocation.y += 8;
			int maxTipWidth = tipWidth + screenLocation.x;
			int stdScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
			if (maxTipWidth > stdScreenWidth) {
				screenLocation.x -= (maxTipWidth - stdScreenWidth);
			}
			this.tipPopup = PopupFactory.getSharedInstance().getPopup(this,
					this.tip, screenLocation.x, screenLocation.y);
			this.toolTipPopupTimer.restart();
			this.tipPopup.show();
		}
	}

	/**
	 * Safe to call when no popup is open; it always stops the timer and drops the popup reference.
	 */
	private void hideToolTipPopoup() {
		if (this.tipPopup != null) {
			this.tipPopup.hide();
		}
		this.tipPopup = null;
		this.toolTipPopupTimer.stop();
	}

	/**
	 * Class to set the timer to show/hide tool tip information panel
	 * 
	 */
	protected class ToolTipimerAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			hideToolTipPopoup();
		}
	}
}
