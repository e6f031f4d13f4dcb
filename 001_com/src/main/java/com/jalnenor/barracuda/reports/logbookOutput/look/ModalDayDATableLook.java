/*
 * Gives a table a margin set whose only non-zero value is 3 and draws no lines, borders or fills
 * of its own.
 */
package com.jalnenor.barracuda.reports.logbookOutput.look;

import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class ModalDayDATableLook implements TableLook {

	private final TableMargins _margins = new TableMargins(3, 0, 0, 0, 0, 0, 0, 0);

	public ModalDayDATableLook(){}

	public TableMargins getTableMargins(final TablePrint print, final Graphics g) {
		return _margins;
	}

	/**
	 * Left empty, so the table gets only its cell content and spacing from this look.
	 */
	public void paint(final TablePrint print, final Graphics g, final int x, final int y, final int[] columnWidths, final int[] rowHeight, final int headerHeight, final int footerHeight){

	}
}
