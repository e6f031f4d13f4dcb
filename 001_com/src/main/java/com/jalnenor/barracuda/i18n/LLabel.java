/*
 * Label that remembers the resource keys behind its text, tool tip and icon, plus any
 * MessageFormat arguments, so that localeUpdated can rebuild them in the current locale. Setters
 * that take a key store it. setTextString, setToolTipString and setIcon(Icon) clear the stored
 * key, so a refresh leaves those values alone.
 */
package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.common.util.GUIUtils;

import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Localized JLabel implementation
 *
 */
public class LLabel extends JLabel implements Localized {

	private static final long serialVersionUID = 1L;
	
	private String _textKey;
	private String _iconKey;
	private String _toolTipTextKey;
	private Object[] _msgFormatArgs;
	private Object[] _msgFormatToolTipArgs;
	/**
	 * When false, setText(String) shows the key itself as text but still stores it, so a refresh
	 * re-sets the same literal text. The formatted setText variant ignores this flag.
	 */
	private boolean isLoadTextFromResource = true;
	
	public LLabel(){
		super();
	}
	
	public LLabel(Icon image){
		super(image);
	}
	
	public LLabel(String imagePath, Boolean check) {
		setIcon(imagePath);
	}
	
	public LLabel(Icon image, int alignment){
		super(image, alignment);
	}
	
	public LLabel(String imagePath, int alignment, Boolean check) {
		super(GUIUtils.loadImage(imagePath), alignment);
		_iconKey = imagePath;
	}
	
	public LLabel(String textKey){
		super();
		
		setText(textKey);
	}
	
	public LLabel(String text, Icon icon, int horizontalAlignment){
		super(icon, horizontalAlignment);
		setText(text);
	}
	
	public LLabel(String textKey, String imagePath, int horizontalAlignment){
		super();
		super.setHorizontalAlignment(horizontalAlignment);
		setText(textKey);
		setIcon(imagePath);
	}
	
	public LLabel(String textKey, int horizontalAlignment){
		super();
		super.setHorizontalAlignment(horizontalAlignment);
		setText(textKey);
	}
	
	public LLabel(String textKey, Object... msgFormatArgs){
		super();
		
		setText(textKey, msgFormatArgs);
	}
	
	@Override
	public void setIcon(Icon icon){
		super.setIcon(icon);
		// A directly given icon has no path to reload, so the key is cleared and localeUpdated
		// keeps this icon.
		_iconKey = null;
	}
	
	public void setIcon(String imagePath){
		super.setIcon(GUIUtils.loadImage(imagePath));
		_iconKey = imagePath;	
	}
	
	@Override
	public void setText(String key){
		// Null or empty clears the text, the key and the arguments; setTextString relies on this
		// to detach the label from resource lookup.
		if (key == null || key.equals("")){
			super.setText(null);
			_msgFormatArgs = null;
			_textKey = null;
			return;
		}

		if(isLoadTextFromResource)
			super.setText(BarracudaLocale.getInstance().getString(key));
		else
			super.setText(key);
		_msgFormatArgs = null;
		_textKey = key;
	}
	
	/**
	 * Sets the text read from the resource key, formatted with the given arguments.
	 * @param key
	 * @param msgFormatArgs
	 */
	public void setText(String key, Object... msgFormatArgs){
		if (msgFormatArgs == null){
			this.setText(key);
			return;
		}

		// Looks up the pattern for the key and formats the arguments in the app locale. For
		// example, a pattern "{0} of {1}" with arguments 3 and 10 gives "3 of 10".
		super.setText(new MessageFormat(BarracudaLocale.getInstance().getString(key), BarracudaLocale.getInstance().getLocale()).format(msgFormatArgs));
		_textKey = key;
		_msgFormatArgs = msgFormatArgs;
	}
	
	/**
	 * Sets the text as is, without a resource lookup.
	 * @param props 
	 */
	public void setTextString(String props){
		// Order matters: clearing after applying the raw text would erase it.
		setText(null);
		super.setText(props);
	}
	
	@Override
	public void setToolTipText(String key){
		if (key == null || key.equals("")){
			super.setToolTipText(null);
			_msgFormatToolTipArgs = null;
			_toolTipTextKey = null;
			return;
		}

		super.setToolTipText(BarracudaLocale.getInstance().getString(key));
		_msgFormatToolTipArgs = null;
		_toolTipTextKey = key;
	}
	
	public void setToolTipText(String key, Object... msgFormatArgs){
		if (msgFormatArgs == null){
			this.setToolTipText(key);
			return;
		}

		super.setToolTipText(new MessageFormat(BarracudaLocale.getInstance().getString(key), BarracudaLocale.getInstance().getLocale()).format(msgFormatArgs));
		_toolTipTextKey = key;
		_msgFormatToolTipArgs = msgFormatArgs;
	}
	
	/**
	 * Sets the tool tip as is, without a resource lookup.
	 * @param props
	 */
	public void setToolTipString(String props){
		setToolTipText(null);
		super.setToolTipText(props);
	}
	
	/**
	 * The formatted branch is tried first because stored arguments only exist together with a key
	 * set by the formatted setter.
	 */
	@Override
	public void localeUpdated() {
		// With no stored key, text set through setTextString or setToolTipString is left as it is.
		if(_msgFormatArgs != null)
			this.setText(_textKey, _msgFormatArgs);
		else if(_textKey != null)
			this.setText(_textKey);
		
		if(_msgFormatToolTipArgs != null)
			this.setToolTipText(_toolTipTextKey, _msgFormatToolTipArgs);
		else if(_toolTipTextKey != null)
			this.setToolTipText(_toolTipTextKey);
		
		if(_iconKey != null){
			this.setIcon(_iconKey);
		}
	}
	
	public void setLoadTextFromResource(boolean isLoadTextFromResource) {
		this.isLoadTextFromResource = isLoadTextFromResource;
	}
}
