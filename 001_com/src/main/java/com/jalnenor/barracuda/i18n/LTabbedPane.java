/*
 * Provides a tabbed pane that keeps each tab's title and tooltip resource keys in two vectors,
 * parallel to the tab order, and shows their resolved strings. Insertion paths in this class
 * funnel into insertTab, which records the keys before inserting the localized tab, and removals
 * drop the matching entries. localeUpdated re-resolves each tab's title and tooltip, passes the
 * update on to Localized tab contents, then revalidates and repaints. The vectors must stay
 * index-aligned with the tabs, because localeUpdated reads them by tab index.
 */
package com.jalnenor.barracuda.i18n;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class LTabbedPane extends JTabbedPane implements Localized {

	@SuppressWarnings("compatibility:2804212149274799544")
	private static final long serialVersionUID = 1L;

	/**
	 * Title keys by tab index; a null entry means the tab has no title key and is skipped on a
	 * locale change.
	 */
	private final Vector<String> _titleKey;
	private final Vector<String> _tipKey;

	public LTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
		_titleKey = new Vector<String>();
		_tipKey = new Vector<String>();
	}

	public LTabbedPane(int tabPlacement) {
		super(tabPlacement);
		_titleKey = new Vector<String>();
		_tipKey = new Vector<String>();
	}

	public LTabbedPane() {
		super();
		_titleKey = new Vector<String>();
		_tipKey = new Vector<String>();
	}

	public Component add(Component component) {
		insertTab(null, null, component, null, super.getTabCount());
		return component;
	}

	public void add(Component component, Object constraints) {
		super.add(component, constraints);
	}

	public Component add(Component component, int index) {
		// An index of -1 means append, and is translated here to the current tab count.
		insertTab(null, null, component, null, index == -1 ? super.getTabCount() : index);
		return component;
	}

	public void add(Component component, Object constraints, int index) {
		super.add(component, constraints, index);
	}

	public Component add(String title, Component component) {
		insertTab(title, null, component, null, super.getTabCount());
		return component;
	}

	public void addTab(String title, Component component) {
		insertTab(title, null, component, null, super.getTabCount());
	}

	public void addTab(String title, Icon icon, Component component) {
		insertTab(title, icon, component, null, super.getTabCount());
	}

	public void addTab(String title, Icon icon, Component component, String tip) {
		insertTab(title, icon, component, tip, super.getTabCount());
	}

	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		String localizedTitle = null;
		String localizedTip = null;

		// Keys are recorded at the same index before the superclass insert, so the vectors stay
		// aligned with the tabs.
		this.add(index, title, tip);
		if (title != null) {
			localizedTitle = BarracudaLocale.getInstance().getString(title);
		}
		if (tip != null) {
			localizedTip = BarracudaLocale.getInstance().getString(tip);
		}
		super.insertTab(localizedTitle, icon, component, localizedTip, index);
	}

	public void remove(Component component) {
		super.remove(component);
	}

	public void remove(int index) {
		removeTabAt(index);
	}

	public void removeTabAt(int index) {
		// The range check lets the removal reach the superclass even when no keys are held for
		// that index, such as after removeAll has already cleared the vectors.
		if (index >= 0 && index < _titleKey.size()) {
			_titleKey.remove(index);
			_tipKey.remove(index);
		}

		super.removeTabAt(index);
	}

	public void removeAll() {
		_titleKey.removeAllElements();
		_tipKey.removeAllElements();
		super.removeAll();
	}

	public void setTitleAt(int index, String title) {
		// Vector.set throws for an index beyond the recorded keys, so the displayed title is left
		// unchanged in that case.
		_titleKey.set(index, title);
		super.setTitleAt(index, BarracudaLocale.getInstance().getString(title));
	}

	public void setToolTipTextAt(int index, String tip) {
		_tipKey.set(index, tip);
		super.setToolTipTextAt(index, BarracudaLocale.getInstance().getString(tip));
	}

	private void add(int index, String title, String tip) {
		// With -1 the keys are appended; any other index inserts at that position, and an
		// out-of-range index makes Vector.add throw before the tab is inserted.
		if (index != -1) {
			_titleKey.add(index, title);
			_tipKey.add(index, tip);
		} else {
			_titleKey.add(title);
			_tipKey.add(tip);
		}
	}

	public void localeUpdated() {
        for (int i = 0; i < this.getTabCount(); i++) {
            if (_titleKey.get(i) != null) {
                super.setTitleAt(i, BarracudaLocale.getInstance().getString(_titleKey.get(i)));
            }
            if (_tipKey.get(i) != null) {
                super.setToolTipTextAt(i, BarracudaLocale.getInstance().getString(_tipKey.get(i)));
            }
            // A Localized tab component is updated and invalidated so the final validate lays it
            // out with its new strings.
            if (this.getComponentAt(i) instanceof Localized) {
                ((Localized) this.getComponentAt(i)).localeUpdated();
                this.getComponentAt(i).invalidate();
            }
        }
        this.validate();
        this.repaint();
	}
}
