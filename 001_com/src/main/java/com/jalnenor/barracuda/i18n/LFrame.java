/*
 * Frame whose title is stored as a resource key, optionally with MessageFormat arguments, and
 * rebuilt in the current locale when the application locale observable notifies it. Each
 * constructor registers the frame as an observer, and finalize unregisters it. A refresh retitles
 * the frame, reapplies the child locales and calls localeUpdated on every Localized descendant.
 */
package com.jalnenor.barracuda.i18n;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * Localized JFrame implementation
 *
 */
public class LFrame extends JFrame implements Localized, Observer{
	private final Logger LOG = Logger.getLogger(LFrame.class);
	
	private static final long serialVersionUID = 1L;
	
	private String _titleKey;
	private Object[] _msgFormatArgs;
	
	public LFrame(){
		super();
		init();
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);	
	}
	
	public LFrame(GraphicsConfiguration gc){
		super(gc);
		init();
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);	
	}
	
	public LFrame(String title){
		super();
		init();
		
		setTitle(title);
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);	

	}
	
	public LFrame(String title, GraphicsConfiguration gc){
		super(gc);
		init();
		
		setTitle(title);
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);	
	}
	
	
	private void init(){
		LUtility.setChildrenLocale(this);
	}
	
	/**
	 * The argument is a resource key, not literal text. Null or empty clears both the title and
	 * the key, and any stored format arguments are always dropped.
	 */
	@Override
	public void setTitle(String titleKey){
		_msgFormatArgs = null;
		
		if (titleKey == null || titleKey.equals("")){
			_titleKey = null;
			super.setTitle(null);
			return;
		}
		
		super.setTitle(BarracudaLocale.getInstance().getString(titleKey));
		_titleKey = titleKey;
	}
	
	/**
	 * With null arguments or a null key this falls back to the plain key lookup, which is also how
	 * localeUpdated retitles a frame that has no stored arguments.
	 */
	public void setTitle(String titleKey, Object... msgFormatArgs){
		if (msgFormatArgs == null || titleKey == null){
			this.setTitle(titleKey);
			return;
		}

		super.setTitle(new MessageFormat(BarracudaLocale.getInstance().getString(titleKey), BarracudaLocale.getInstance().getLocale()).format(msgFormatArgs));
		_titleKey = titleKey;
		_msgFormatArgs = msgFormatArgs;
	}
	
	@Override
	public void update(Observable o, Object arg) {
		localeUpdated();
	}
	
	/**
	 * Recurses into every Container, including Localized ones, so a nested Localized panel is
	 * refreshed here and its children are visited here as well.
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
	public void localeUpdated() {
		setTitle(_titleKey, _msgFormatArgs);
		LUtility.setChildrenLocale(this);
		updateChildren(this);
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
