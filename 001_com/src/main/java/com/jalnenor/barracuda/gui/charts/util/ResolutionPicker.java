/*
 * Picks the x-axis resolution for a chart from its date range, which is given as MM/dd/yyyy
 * strings, and builds the tick labels and pixel positions for it. The one synchronized method
 * counts the dates, Sundays, month starts and year starts in the range and chooses the finest unit
 * that still gives more than 20 pixels per tick. It then writes the tick labels, matching labels
 * from a copy of the range, x positions and an adjusted width into static fields. The getters and
 * public fields read those results without locking, so each caller sees whatever the most recent
 * call produced. Any date that fails to parse is logged at debug level and skipped.
 */
package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.gui.charts.global.ChartType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
* To identify the resolution
* - DAY
* - PERMONTH
* - PERWEEK
* - PERYEAR
*
*/
public class ResolutionPicker {

    private static final Logger LOG = Logger.getLogger(ResolutionPicker.class);
    
	/**
	 * Holds the resolution chosen by the most recent call; when no unit passes the pixel test it
	 * keeps its earlier value.
	 */
	private static int iRESOLUTION_TYPE    = 0;
	    
	public static final int iDAYS   = 0;
	public static final int iWEEKS  = 1;
	public static final int iMONTHS = 2;
	public static final int iYEARS  = 3;
	    
	public static Vector<String>       weeksList      = null;
	public static Vector<String>       monthsList     = null;
	public static Vector<String>       yearsList      = null;
	public static Map<Integer, List<String>> resolutionMap  = null;
	public static int                  iAdjustedWidth = 0;
	public static Vector<String>       tickMarks      = null;
	public static Vector<String>       tickMarksPreviousDateRange  = null;
	public static Vector<Integer>      xCoordinates   = null;
	
    /**
     * SimpleDateFormat is not thread-safe, so each thread parses with its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_PARSER_THREAD_LOCAL =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue()
                {
                    return new SimpleDateFormat("MM/dd/yyyy");
                }
            };
	
	/**
	 * compute number of tick marks to be displayed on x-axis
	 * @param config - config object
	 * @param enumTREND_CHART_ACTION - chart type (not used in the computation)
	 * @return tickMarks count
	 */
	public static synchronized int getNumberOfDisplayableDays(ChartConfig config, Enum<ChartType> enumTREND_CHART_ACTION) {
		Vector<String> daysList = new Vector<String> ();
		
		weeksList = new Vector<String> ();
		monthsList = new Vector<String> ();
		yearsList = new Vector<String> ();
		
    	resolutionMap = new HashMap<Integer, List<String>> ();
    	resolutionMap.put(iDAYS, daysList);
    	resolutionMap.put(iWEEKS, weeksList);
    	resolutionMap.put(iMONTHS, monthsList);
    	resolutionMap.put(iYEARS, yearsList);
    	
		int iTickMarks = 0;
        int iWidth = config.getWidth();
        List<String> currentDateRange = config.getCurrentDateRange();
        Collections.synchronizedCollection(currentDateRange);
        Vector<String> previousDateRange = new Vector<String> (currentDateRange);
        
        int    iTotalDays = currentDateRange.size();
        int    iTotalWeeks = 0;
        int    iTotalMonths = 0;
        int    iTotalYears = 0;
        
        // Each count except days starts at 1 for a non-empty range; a 30-day range with 4 Sundays
        // and one first of the month gives weeks 5, months 2 and years 1.
        if(config.getCurrentDateRange().size()>0)
        {
        	iTotalYears = 1;
        	iTotalWeeks = 1;
        	iTotalMonths = 1;
        }
        
        synchronized (currentDateRange) {
			for (int i = 0; i < currentDateRange.size(); i++) {
				try {
					String currentDate = currentDateRange.get(i);
					Date tempDate = DATE_PARSER_THREAD_LOCAL.get().parse(
							currentDate);
					// Date.getDay returns 0 for Sunday, getDate the day of the month, and getMonth
					// 0 for January.
					if (tempDate.getDay() == 0) {
						iTotalWeeks = iTotalWeeks + 1;
						weeksList.add(currentDate);
					}
	
					if (tempDate.getDate() == 1) {
						iTotalMonths = iTotalMonths + 1;
						monthsList.add(currentDate);
					}
	
					if (tempDate.getMonth() == 0) {
						if (tempDate.getDate() == 1) {
							iTotalYears = iTotalYears + 1;
							yearsList.add(currentDate);
						}
					}
				} catch (ParseException e) {
					LOG.debug(e.getMessage());
				}
				catch(ArrayIndexOutOfBoundsException aie)
				{
					LOG.debug(aie.getMessage());
				}
			}
		}
        
        int iPixelPerDay   = 0;
        int iPixelPerWeek  = 0;
        int iPixelPerMonth = 0;
        int iPixelPerYear  = 0;
        
        try {
			// For an empty range the division by zero throws on the first line, so every per-unit
			// width stays 0, no unit is chosen and the method returns 0.
			iPixelPerDay = (iWidth / iTotalDays);
			iPixelPerWeek = (iWidth / iTotalWeeks);
			iPixelPerMonth = (iWidth / iTotalMonths);
			iPixelPerYear = (iWidth / iTotalYears);
		} catch (ArithmeticException ae) {
			LOG.debug(ae.getMessage());
		}
		
		// The checks run from coarsest to finest and the last one that passes wins; with width 600
		// and the counts above, days get 20 (not above 20) and weeks get 120, so weeks are chosen
		// with 5 ticks.
		if(iPixelPerYear>20)
		{
			iRESOLUTION_TYPE = iYEARS;
			iTickMarks = iTotalYears;
		}
		
		if(iPixelPerMonth>20)
		{
			iRESOLUTION_TYPE = iMONTHS;
			iTickMarks = iTotalMonths;
		}
		
		if(iPixelPerWeek>20)
		{
			iRESOLUTION_TYPE = iWEEKS;
			iTickMarks = iTotalWeeks;
		}
		
		if (iPixelPerDay >20) {
			iRESOLUTION_TYPE = iDAYS;
			iTickMarks = iTotalDays;
		}
		
		// This equals the width up to floating-point rounding, for example 600 for 30 days over
		// 600 px; for an empty range the product is NaN and the cast gives 0.
		ResolutionPicker.iAdjustedWidth = (int) Math.ceil (iTotalDays* ( (double)iWidth / (double)iTotalDays));
		double dPixelsPerDate = iAdjustedWidth / (double) iTotalDays;
		
		tickMarks = new Vector<String> ();
		tickMarksPreviousDateRange = new Vector<> ();
		
		xCoordinates = new Vector<Integer> ();
		double x      = 0;
		Collections.synchronizedCollection(currentDateRange);
		synchronized (currentDateRange) {
			for (int i = 0; i < currentDateRange.size(); i++) {
				try {
					String   currentDate  = currentDateRange.get(i);
					// Reads the copy taken before counting at the same index, so both tick label
					// lists stay aligned with xCoordinates.
					String   previousDate = previousDateRange.get(i);
					Date     tempDate     = DATE_PARSER_THREAD_LOCAL.get().parse(
							currentDate);

					if (iRESOLUTION_TYPE == iDAYS) {
						tickMarks.add(currentDate);
						tickMarksPreviousDateRange.add(previousDate);
						xCoordinates.add((int) x);
					}

					if (iRESOLUTION_TYPE == iWEEKS) {
						if (tempDate.getDay() == 0) {
							tickMarks.add(currentDate);
							tickMarksPreviousDateRange.add(previousDate);
							xCoordinates.add((int) x);
						}
					}
					
					if (iRESOLUTION_TYPE == iMONTHS) {
						if (tempDate.getDate() == 1) {
							tickMarks.add(currentDate);
							tickMarksPreviousDateRange.add(previousDate);
							xCoordinates.add((int) x);
						}
					}
					
					if (iRESOLUTION_TYPE == iYEARS) {
						if (tempDate.getMonth() == 0) {
							if (tempDate.getDate() == 1) {
								tickMarks.add(currentDate);
								tickMarksPreviousDateRange.add(previousDate);
								xCoordinates.add((int) x);
							}
						}
					}
					
					// x advances by one date's width for every parsed date, whether it became a
					// tick or not, and is truncated when stored; with 20 px per date the eighth
					// date sits at 140. A date that fails to parse skips this step and does not
					// advance x.
					x += dPixelsPerDate;
				} catch (ParseException e) {
				    LOG.debug(e.getMessage());
				}
			}
		}

		return iTickMarks;
	}
	
	public static int getResolutionType() {
		return iRESOLUTION_TYPE;
	}
	
	public static Vector<String> getTickMarks() {
		return tickMarks;
	}

	public static Vector<Integer> getXCoordinates() {
		return xCoordinates;
	}
	
	public static int getAdjustedWidth() {
		return iAdjustedWidth;
	}
}
