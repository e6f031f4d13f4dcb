/*
 * Panel that registers itself as an observer of the application locale on construction and
 * unregisters in finalize. On each notification it reapplies the child locales and calls
 * localeUpdated on every Localized descendant.
 */
package com.jalnenor.barracuda.i18n;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Localized JPanel implementation
 *
 */
public class LPanel extends JPanel implements Localized, Observer{
	private final Logger LOG = Logger.getLogger(LPanel.class);
	
	public LPanel(){
		super();
		init();
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);	
	}
	
	public LPanel(LayoutManager layout){
		super();
		setLayout(layout);
		init();
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
	}
	
	private void init(){
		LUtility.setChildrenLocale(this);
	}
	
	@Override
	public void localeUpdated() {
		LUtility.setChildrenLocale(this);
		updateChildren(this);
	}
	
	/**
	 * Recursion enters Localized containers too, so a nested LPanel's children may be refreshed
	 * both here and by that panel's own notification.
	 */
	private void updateChildren(Container container){
		for (Component c : container.getComponents()){
			if((c instanceof Localized))
				((Localized)c).localeUpdated();
			
			if(c instanceof Container)
				updateChildren((Container)c);
		}
	}

	@Override
	public void update(Observable observable, Object obj) {
		localeUpdated();
	}

	@Override
	protected void finalize() {
		try {
			BarracudaLocale.getInstance().unregisterAsAppLocaleObserver(this);
			super.finalize();
		} catch (Throwable e) {
			LOG.debug(e.getMessage());
		}
	}
}
