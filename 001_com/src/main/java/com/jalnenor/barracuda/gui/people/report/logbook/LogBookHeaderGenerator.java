/*
 * Builds the localized column headings for the logbook report from a time-period count passed as a
 * string, reading every label from the BarracudaLocale singleton. One method gives DATE plus a
 * name for each period, another gives a time-range label for each period, and getTblColumnNames
 * gives DATE followed by a no-mark, a before-meal and an after-meal heading for every period. In
 * the first two methods the counts "2", "3" and "4" pick fixed layouts, and any other string falls
 * through to a five-period layout.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.ArrayList;
import java.util.Vector;

/** 
 * Class to provide the column headings based on the time period and measurement readings type
 */
public class LogBookHeaderGenerator implements IGUIBarracudaConstants {

	/**
	 * Holds the last count passed to either heading method; getTblColumnNames neither reads nor
	 * sets it.
	 */
	String noOfTimePeriods;
	
	/**
	 * Uses string equality, so "02" or " 2" gets the five-period layout of the last branch, and a
	 * null argument throws NullPointerException. Each result starts with the DATE label, so it has
	 * one more entry than there are periods.
	 */
	public ArrayList<String> getColumnIstHeadings(String timePeriods) {
		ArrayList<String> columnHeadings = new ArrayList<String>();
		noOfTimePeriods = timePeriods;

		if (timePeriods.equals("2")) {
			/*
			 * DATE, AM,PM.
			 */
			columnHeadings.clear();
			columnHeadings.add(BarracudaLocale.getInstance().getString("DATE"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("AM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("PM"));
			return columnHeadings;
		} else if (timePeriods.equals("3")) {
			/*
			 * DATE, Morning, Afternoon, Night
			 */
			columnHeadings.clear();
			columnHeadings.add(BarracudaLocale.getInstance().getString("DATE"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Morning"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Afternoon"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Night"));
			return columnHeadings;
		} else if (timePeriods.equals("4")) {
			/*
			 * DATE, Morning, Afternoon, Evening, Night
			 */
			columnHeadings.clear();
			columnHeadings.add(BarracudaLocale.getInstance().getString("DATE"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Morning"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Afternoon"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Evening"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Night"));
			return columnHeadings;
		} else {
			/*
			 * DATE, Early Morning , Midday, Afternoon, Evening, And Night
			 */
			columnHeadings.clear();
			// In the five-period fallback, only the el_GR locale takes its first period label from
			// the EMorning key; every other locale uses Early, which gives six entries in all.
			columnHeadings.add(BarracudaLocale.getInstance().getString("DATE"));
			/** Greek uses the EMorning key **/
			if(BarracudaLocale.getInstance().getLocaleStr().equals(
					"el_GR") ){
				columnHeadings.add(BarracudaLocale.getInstance().getString("EMorning"));
			}else{
			columnHeadings.add(BarracudaLocale.getInstance().getString("Early"));
			}
			columnHeadings.add(BarracudaLocale.getInstance().getString("Midday"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Afternoon"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Evening"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("Night"));
			return columnHeadings;
		}

	}

	/**
	 * No DATE entry is added here, so the list has as many entries as periods: 2, 3 or 4, and 5
	 * for any other string. The "4" layout and the fallback share their first four keys.
	 */
	public ArrayList<String> getColumnIIndHeadings(String timePeriods) {
		ArrayList<String> columnHeadings = new ArrayList<String>();
		noOfTimePeriods = timePeriods;

		if (timePeriods.equals("2")) {
			/*
			 * 12AM.-12 Noon, 12 Noon-12AM
			 */
			columnHeadings.clear();
			columnHeadings.add(BarracudaLocale.getInstance().getString("T12AMPM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T12PMAM"));
			return columnHeadings;
		} else if (timePeriods.equals("3")) {
			/*
			 * 6AM - 2PM, 2PM-10PM, 10AM-6PM.
			 */
			columnHeadings.clear();
			columnHeadings.add(BarracudaLocale.getInstance().getString("T6AM2PM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T2PM10PM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T10AM6PM"));
			return columnHeadings;
		} else if (timePeriods.equals("4")) {
			/*
			 * 12AM.-12 Noon, 12 Noon-6PM, 6AM-12PM, 6AM- 11 PM
			 */
			columnHeadings.clear();
			columnHeadings.add(BarracudaLocale.getInstance().getString("T12AMPM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T12PM6PM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T6AM12PM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T6AM11PM"));
			return columnHeadings;
		} else {
			/*
			 * 12AM.-12 Noon, 12 Noon-6PM, 6AM-12 Noon, 6AM- 11 PM, and 4 AM -
			 * 1PM
			 */
			columnHeadings.clear();
			columnHeadings.add(BarracudaLocale.getInstance().getString("T12AMPM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T12PM6PM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T6AM12PM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T6AM11PM"));
			columnHeadings.add(BarracudaLocale.getInstance().getString("T4AM1PM"));
			return columnHeadings;
		}

	}

	/**
	 * Sets up the tables column names.
	 * 
	 */
	public Vector<String> getTblColumnNames(String noOfTimePeriod) {
		String name = null;
		// One date column plus three meal columns per period; for "3" that is 1 + 3*3 = 10 names.
		// A non-numeric string throws NumberFormatException.
		int columnCount = 1 + Integer.parseInt(noOfTimePeriod) * 3;

		Vector<String> colNames = new Vector<String>();
		for (int j = 0; j < columnCount; j++) {
			// The j != 0 guard further down keeps index 0 from also matching j%3 == 0. For 2
			// periods the loop yields DATE, no-mark, before, after, no-mark, before, after.
			if (j == 0) {
				name = BarracudaLocale.getInstance().getString("DATE");
				colNames.add(name);
			}
			if(j%3 == 1){
				String languageSetting = BarracudaLocale.getInstance().getLocaleStr();
				// The choice of nomark_br depends on the period count in
				// TimePeriodRangeController's model, not on the noOfTimePeriod argument: sv_SE
				// needs more than 3 periods and no_NO_B needs at least 3.
				if(languageSetting.equals("sv_SE")&&TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods()>3){
					name=BarracudaLocale.getInstance().getString("nomark_br");
				}
				else if(languageSetting.equals("no_NO_B")&&TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods()>=3){
					name=BarracudaLocale.getInstance().getString("nomark_br");
				}
				else if(languageSetting.equals("el_GR")){
					name=BarracudaLocale.getInstance().getString("nomark");
				}
				else{
					name=BarracudaLocale.getInstance().getString("nomark");
				}
				colNames.add(name);
				
				
			}
			if(j%3 == 2){
				name = BarracudaLocale.getInstance().getString("beforemeal");
				colNames.add(name);
			}
			
			if(j%3 == 0&&j!=0){
				name = BarracudaLocale.getInstance().getString("aftermeal");
				colNames.add(name);
			}

		}

		return colNames;
	}

}
