/*
 * Provides a radio button whose label and tooltip are given as resource keys, optionally with
 * MessageFormat arguments, and resolved through the BarracudaLocale singleton. Each setter stores
 * the key and any arguments it resolved. localeUpdated replays them so the visible strings follow
 * a locale change. The setTextString and setToolTipString variants show literal strings and clear
 * the stored key, so later locale updates leave those strings alone.
 */
package com.jalnenor.barracuda.i18n;

import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

public class LRadioButton extends JRadioButton implements Localized {

	@SuppressWarnings("compatibility:-1540342238040322928")
	private static final long serialVersionUID = 1L;
	/**
	 * Key last resolved into the label; it is null when the label is empty or literal, which makes
	 * localeUpdated skip the label.
	 */
	private String _textKey;
	private String _toolTipTextKey;
	/**
	 * Non-null only while the label came from the formatted setter; localeUpdated checks it to
	 * choose that setter again.
	 */
	private Object[] _msgFormatArgs;
	private Object[] _msgFormatToolTipArgs;

	public LRadioButton() {
	}

	public LRadioButton(Action a) {
		super(a);
	}

	public LRadioButton(Icon icon) {
		super(icon);
	}

	public LRadioButton(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public LRadioButton(String key, Icon icon) {
		super(icon);
		setText(key);
	}

	public LRadioButton(String key, boolean selected) {
		super.setSelected(selected);
		setText(key);
	}

	public LRadioButton(String key) {
		setText(key);
	}

	public LRadioButton(String key, Icon icon, boolean selected) {
		super(icon, selected);
		setText(key);
	}

    /**
     * Create text using parameterized key and message arguments (using java.text.MessageFormat)
     * For details see {@link java.text.MessageFormat}
     * @param key
     * @param arguments
     */
    public LRadioButton(String key, Object ... arguments) {
        setText(key, arguments);
    }

	@Override
	public void setText(String arg0) {
		// Null and the empty string are treated alike: the label is cleared along with both stored
		// values.
		if (arg0 != null && !arg0.equals("")) {
			super.setText(BarracudaLocale.getInstance().getString(arg0));
            _msgFormatArgs = null;
            _textKey = arg0;
		} else {
			super.setText(null);
            _msgFormatArgs = null;
			_textKey = null;
		}
	}

    public void setText(String key, Object ... args) {
        // Only an explicit null array falls back to the plain setter; an empty array still runs
        // the resolved text through MessageFormat. For example, a pattern '{0} of {1}' with
        // arguments 2 and 5 gives '2 of 5', formatted in the current BarracudaLocale locale.
        if (args == null) {
            setText(key);
            return;
        }
        super.setText(new MessageFormat(
                BarracudaLocale.getInstance().getString(key), 
                BarracudaLocale.getInstance().getLocale()).format(args));
        _textKey = key;
        _msgFormatArgs = args;
    }
	
	public void setTextString(String text) {
		// Going through setText(null) first nulls the key and arguments, then the literal replaces
		// the empty label.
		setText(null);
		super.setText(text);
	}

	@Override
	public void setToolTipText(String text) {
		if (text != null && !text.equals("")) {
			super.setToolTipText(BarracudaLocale.getInstance().getString(text));
            _msgFormatToolTipArgs = null;
			_toolTipTextKey = text;
		} else {
			super.setToolTipText(null);
			_msgFormatToolTipArgs = null;
			_toolTipTextKey = null;
		}
	}
	
    public void setToolTipText(String key, Object ... args) {
        if (args == null) {
            setToolTipText(key);
            return;
        }
        super.setToolTipText(new MessageFormat(
                BarracudaLocale.getInstance().getString(key), 
                BarracudaLocale.getInstance().getLocale()).format(args));
        _toolTipTextKey = key;
        _msgFormatToolTipArgs = args;
    }
    
	public void setToolTipString(String text) {
		setToolTipText(null);
		super.setToolTipText(text);
	}

	@Override
	public void localeUpdated() {
        if (_msgFormatArgs != null) {
            // Localized arguments are refreshed first, so the strings they contribute to the
            // format are already in the new locale.
            for (Object o : _msgFormatArgs) {
                if (o instanceof Localized) ((Localized)o).localeUpdated();
            }
            setText(_textKey, _msgFormatArgs);
        } else if (_textKey != null) {
            setText(_textKey);
        }
        if (_msgFormatToolTipArgs != null) {
            for (Object o : _msgFormatToolTipArgs) {
                if (o instanceof Localized) ((Localized)o).localeUpdated();
            }
            setToolTipText(_toolTipTextKey, _msgFormatToolTipArgs);
        } else if (_toolTipTextKey != null) {
            setToolTipText(_toolTipTextKey);
        }
	}
}
