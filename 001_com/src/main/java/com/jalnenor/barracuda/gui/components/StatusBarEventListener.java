/*
 * Callback contract for status bar updates: one method shows a text message, the other a meter
 * state.
 */
package com.jalnenor.barracuda.gui.components;

import java.util.EventListener;

public interface StatusBarEventListener extends EventListener {
	public abstract void showMessage(StatusBarEvent statusBarEvent);
	public abstract void showMeterState(StatusBarEvent statusBarEvent);
}
