/*
 * Table look for the nested header tables that ModalDayOutput's header drawer builds: it hands
 * back one margins object made in the constructor on every call, and its paint method draws
 * nothing.
 */
package com.jalnenor.barracuda.reports.print;

import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class ModalDayHeaderLook implements TableLook {
    private final TableMargins _margins;
   
    
    public ModalDayHeaderLook()
    {
        this._margins = new TableMargins(0, 0, 0, 0, 0, 0, 3, 0);
    }
    
    public TableMargins getTableMargins(TablePrint t, Graphics g)
    {
        return this._margins;
    }
    
    public void paint(TablePrint t, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int from, int to)
    {
    }
}
