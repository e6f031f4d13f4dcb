package com.jalnenor.barracuda.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

import java.io.Serializable;
import java.util.Set;

/**
 * This class holds the automatic print settings (reports and date range)
 * which are displayed on the GUI
 */
public class AutoPrintModel implements IGUIBarracudaConstants, Serializable {

	private Set<String> reports;
	private String dateRange;

	/**
	 * Constructor
	 */
	public AutoPrintModel() {

	}

	/**
	 * Constructor
	 */
	public AutoPrintModel(Set<String> reports, String dateRange) {

		// The set is stored as passed, not copied, so later changes by the caller show through
		// getReports().
		this.reports = reports;
		this.dateRange = dateRange;

	}

	/**
	 * @return the reports to print automatically
	 */
	public Set<String> getReports() {

		return reports;
	}

	/**
	 * Sets print details
	 * 
	 * @param reports
	 *            AutoPrint Details
	 */
	public void setReports(final Set<String> reports) {

		// Stored by reference; null is accepted and returned unchanged by getReports().
		this.reports = reports;
	}

	/**
	 * Returns range of date(to print reports)
	 * 
	 * @return dateRange Date Range string
	 */
	public String getDateRange() {

		return dateRange;
	}

	/**
	 * Sets date range
	 * 
	 * @param dateRange
	 */
	public void setDateRange(final String dateRange) {

		this.dateRange = dateRange;
	}

}
