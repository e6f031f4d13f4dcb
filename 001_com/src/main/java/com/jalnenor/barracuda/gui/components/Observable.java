/*
 * Subject that shows named cards, changes tab states and registers Observer instances.
 */
package com.jalnenor.barracuda.gui.components;

public interface Observable {
	void displayCard(String card);

	void changeTabState(int selectedIndex, boolean[] booleans);

	void register(Observer o);

	void unRegister(Observer observer);
}
