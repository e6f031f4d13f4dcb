/*
 * Table look for the nested per-cell tables of the modal day print: it returns the same margins
 * object, built once in the constructor, on every call, and its paint draws nothing.
 */
package com.jalnenor.barracuda.reports.print;

import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class ModalDayCellLook implements TableLook {
	private final TableMargins _margins;

	public ModalDayCellLook() {

		this._margins = new TableMargins(3, 0, 0, 0, 0, 0, 0, 0);
	}

	public TableMargins getTableMargins(TablePrint t, Graphics g) {
		return this._margins;
	}

	public void paint(TablePrint t, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int from, int to) {
	}
}
