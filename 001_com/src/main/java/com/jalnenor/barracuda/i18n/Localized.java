package com.jalnenor.barracuda.i18n;

/**
 * Implemented by components that can show their text again in a new locale.
 */
public interface Localized {

	/**
	 * Indicates that Locale has been changed before.
	 * This event should be forwarded to child components.
	 */
	void localeUpdated();
}
