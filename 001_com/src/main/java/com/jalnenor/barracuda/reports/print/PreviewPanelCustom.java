/*
 * Builds the library preview panel on a PrintManagerCustom that wraps the given Print.
 */
package com.jalnenor.barracuda.reports.print;

import li.netcat.print.PreviewPanel;
import li.netcat.print.Print;

public class PreviewPanelCustom extends PreviewPanel {

	public PreviewPanelCustom(Print print) {
		
		super(new PrintManagerCustom(print));
	}

}
