/*
 * Supplies report card panels; creating one may fail with BayersException.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.exceptions.BayersException;

public interface ReportCardFactory {
	ReportCardPanel createReportCardPanel() throws BayersException;
}
