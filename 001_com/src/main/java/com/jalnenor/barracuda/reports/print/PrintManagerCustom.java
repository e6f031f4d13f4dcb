/*
 * Extends the library print manager so it reports zero pages until print has started a job, and
 * records whether the dialog was dismissed. print sets the start flag before calling the job, so
 * later page counts come from the superclass.
 */
package com.jalnenor.barracuda.reports.print;

import java.awt.print.PrinterException;

import li.netcat.print.Print;
import li.netcat.print.PrintManager;

public class PrintManagerCustom extends PrintManager {

	private boolean printToStart = false;
	private boolean printCancelled = false;

	public PrintManagerCustom(Print print) {
		super(print);
	}


	public int getNumberOfPages() {

		if (!printToStart) {
			return 0;
		} else {
			return super.getNumberOfPages();
		}

	}
	
	public void print(boolean showPrintDialog) throws PrinterException {

        if (getPrinterJob() == null)
          throw new IllegalStateException("PrintManager has no PrinterJob attached");

        boolean doPrint = true;
        if (showPrintDialog) {
    		doPrint = getPrinterJob().printDialog();
		} 
        if ( doPrint ) {
        	 printToStart = true;
        	 getPrinterJob().print();
        } 
		// Set on every call: true only when the dialog returns false. The start flag is never
		// reset once set.
		this.printCancelled = !doPrint;
        
	}
	public boolean isPrintCancelled() {
		return printCancelled;
	}

}
