package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.gui.theme.BarracudaTabbedPaneUI;
import com.jalnenor.barracuda.i18n.LTabbedPane;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;

/**
 * Simply adds some extra gui stuff to LTabbedPane.
 */
public class TabbedPane extends LTabbedPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor - Create a tabbed pane.
	 */
	public TabbedPane() {
		super();
		initialize();
	}

	/**
	 * Constructor - Create a tabbed pane with the specified tab placement and
	 * the specified tab layout policy. Tab placement may be either:
	 * SwingConstants.TOP, SwingConstants.BOTTOM, SwingConstants.LEFT, or
	 * SwingConstants.RIGHT. Tab layout policy may be either:
	 * WRAP_TAB_LAYOUT(Wrap multiple lines of tabs in the same tabbed pane) or
	 * SCROLL_TAB_LAYOUT (Scroll a single line of tabs to fit the tabbed pane).
	 */
	public TabbedPane(int tab_placement, int tab_layout_policy)
			throws IllegalArgumentException {
		super(tab_placement, tab_layout_policy);
		initialize();
	}

	/**
	 * Constructor - Create a tabbed pane with the specified tab placement.
	 * 
	 * @param tab_placement
	 */
	public TabbedPane(int tab_placement) {
		super(tab_placement);
		initialize();
		// Only this constructor makes the pane non-opaque; the other two leave the default
		// opacity.
		setOpaque(false);
	}

	/**
	 * Do common stuff here for now.
	 */
	public void initialize() {
		// Installs the custom tab UI, replacing any UI set by the superclass constructor.
		setUI(new BarracudaTabbedPaneUI());
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// Revalidates on every resize so the tab layout is recomputed for the new size.
				super.componentResized(e);
				revalidate();
			}
		});
	}

	/**
	 * Empty body: calling this adds no tab.
	 */
	public void addTab(String title, ImageIcon ricon) {
	}
}
