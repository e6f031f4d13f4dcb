/*
 * Decorates pages with nothing: for any page number it returns no header or footer print and a
 * zero gap for each.
 */
package com.jalnenor.barracuda.reports.print;

import li.netcat.print.Print;
import li.netcat.print.util.PageDecorator;
import li.netcat.print.util.PageNumber;

public class PrintPageDecorator implements PageDecorator {

	public Print createHeader(PageNumber pn) {
		return null;
	}

	public int getHeaderGap(PageNumber pn) {
		return 0;
	}

	public Print createFooter(PageNumber pn) {
		return null;
	}

	public int getFooterGap(PageNumber pn) {
		return 0;
	}
	

}
