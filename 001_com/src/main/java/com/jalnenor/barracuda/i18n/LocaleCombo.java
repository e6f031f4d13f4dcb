package com.jalnenor.barracuda.i18n;

import java.util.Locale;
import java.util.Objects;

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
		// This compares toString results, so any object with the same string counts as equal; null
		// is never equal, and hashCode follows the same string.
		if (o == null) {
			return false;
		}
		return this.toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(toString());
	}
}
