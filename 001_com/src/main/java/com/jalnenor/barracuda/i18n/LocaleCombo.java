package com.jalnenor.barracuda.i18n;

import java.util.Locale;

/**
 * Entry for a locale combo box; equality and ordering both use the display string alone.
 */
public class LocaleCombo implements Comparable<LocaleCombo> {

	Locale _locale;

	String _localeStr = "";

	String _localeDisplayString;

	public LocaleCombo(Locale locale, String localeStr, String localeDisplayString) {
		_locale = locale;
		_localeStr = localeStr;
		_localeDisplayString = localeDisplayString;
	}

	public Locale getLocale() {
		return _locale;
	}

	public String getLocaleStr() {

		return _localeStr;
	}

	public String getLocaleDisplayString() {
		return _localeDisplayString;
	}

	@Override
	public String toString() {
		return _localeDisplayString;
	}

	public int compareTo(LocaleCombo o) {
		return this._localeDisplayString.compareTo(o._localeDisplayString);
	}

	@Override
	public boolean equals(Object o) {
		// This compares toString results, so any object with the same string counts as equal; o
		// must not be null, and hashCode is not changed to match.
		return this.toString().equals(o.toString());
	}
}
