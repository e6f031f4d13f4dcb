/*
 * Receives requests to show a named card and to change tab states.
 */
package com.jalnenor.barracuda.gui.components;

public interface Observer {
	void showCard(String card);

	void changeTabState(int selectedIndex, boolean[] states);
}
