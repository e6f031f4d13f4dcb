/*
 * Provides a text pane whose text and tooltip are given as resource keys, optionally with
 * MessageFormat arguments, and resolved through BarracudaLocale. Each setter stores the key and
 * arguments. localeUpdated replays whichever setter was last used for each of the two strings.
 * Unlike the radio button, the stored arguments are formatted again as they are, without first
 * notifying Localized arguments.
 */
package com.jalnenor.barracuda.i18n;

import java.text.MessageFormat;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class LTextPane extends JTextPane implements Localized {

	@SuppressWarnings("compatibility:-9129229269880921023")
	private static final long serialVersionUID = 1L;
	private String _textKey;
	private String _toolTipTextKey;
	/**
	 * Non-null only when the text came from the formatted setter, which makes localeUpdated format
	 * again rather than resolve the plain key.
	 */
	private Object[] _msgFormatArgs;
	private Object[] _msgFormatToolTipArgs;

	public LTextPane() {
	}

    public LTextPane(StyledDocument doc) {
		super(doc);
	}

	@Override
	public void setText(String arg0) {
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
        // An explicit null array falls back to plain resolution; an empty array still formats, so
        // a pattern such as '{0}' with no arguments stays as the literal '{0}'.
        if (args == null) {
            setText(key);
            return;
        }
        super.setText(new MessageFormat(BarracudaLocale.getInstance()
                .getString(key), BarracudaLocale.getInstance().getLocale())
                .format(args));
        _textKey = key;
        _msgFormatArgs = args;
    }

	/**
	 * The key is dropped first, so localeUpdated keeps this literal text instead of clearing it.
	 */
	public void setTextString(String text) {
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

    public void setToolTipText(String key, Object... args) {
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
		// The tooltip key and arguments are cleared first, so the literal tooltip survives
		// localeUpdated.
		setToolTipText(null);
		super.setToolTipText(text);
	}

	@Override
	public void localeUpdated() {
        if (_msgFormatArgs != null) {
            setText(_textKey, _msgFormatArgs);
        } else if (_textKey != null) {
            setText(_textKey);
        }
        if (_msgFormatToolTipArgs != null) {
            setToolTipText(_toolTipTextKey, _msgFormatToolTipArgs);
        } else if (_toolTipTextKey != null) {
            setToolTipText(_toolTipTextKey);
        }
	}
}
