/*
 * Provides a text area whose content is set from a resource key, resolved through BarracudaLocale
 * and resolved again on localeUpdated. setTextString shows a literal string and drops the key, so
 * locale changes leave that string unchanged.
 */
package com.jalnenor.barracuda.i18n;

import javax.swing.JTextArea;

public class LTextArea extends JTextArea implements Localized {

	private String _textKey;

	public LTextArea(String text, int rows, int columns) {
		super(rows, columns);
		setText(text);
	}

	public LTextArea(int rows, int columns) {
		super(rows, columns);
	}

	public LTextArea() {
	}

	public LTextArea(String key) {
		setText(key);
	}

	@Override
	public void setText(String arg0) {
		if (arg0 != null && !arg0.equals("")) {
			super.setText(BarracudaLocale.getInstance().getString(arg0));
			_textKey = arg0;
		} else {
			super.setText(null);
			_textKey = null;
		}
	}

	public void setTextString(String text) {
		setText(null);
		super.setText(text);
	}

	@Override
	public void localeUpdated() {
		if (_textKey != null) setText(_textKey);
	}

}
