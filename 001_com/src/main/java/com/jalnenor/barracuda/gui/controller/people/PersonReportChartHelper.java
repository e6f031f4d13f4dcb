package com.jalnenor.barracuda.gui.controller.people;

import java.util.HashMap;

/**
 * This class is Singleton. Mainly used for Person Report Chart's 
 * LowerValue and Higher value.
 */

public class PersonReportChartHelper {
    /**
     * String, HashMap
     */
    private static HashMap<String, HashMap> lowValue = new HashMap<String, HashMap>();
    /**
     * String, HashMap
     */
    private static HashMap<String, HashMap> highValue = new HashMap<String, HashMap>();

    /**
     * personReportChartHelper
     */
	private static PersonReportChartHelper personReportChartHelper ;
    /**
     * Default constructor
     */
    private PersonReportChartHelper(){
        // The maps are static but filled here, so they only have their type keys once getInstance
        // has been called. Before that, every lookup by type returns null.
        lowValue.put("LogBook", new HashMap<Integer,Double>()); 
        lowValue.put("LOGBOOKSTATSTABLE", new HashMap<Integer,Double>()); 
        lowValue.put("Trend", new HashMap<Integer,Double>());
        lowValue.put("Week", new HashMap<Integer,Double>());
        lowValue.put("Summary", new HashMap<Integer,Double>());
        
        highValue.put("LOGBOOKSTATSTABLE", new HashMap<Integer,Double>());
        highValue.put("LogBook", new HashMap<Integer,Double>());
        highValue.put("Trend", new HashMap<Integer,Double>());
        highValue.put("Week", new HashMap<Integer,Double>());
        highValue.put("Summary", new HashMap<Integer,Double>());
        
    }
    /**
     * getInstance method
     * @return personReportChartHelper instance
     */
    public static PersonReportChartHelper getInstance(){
        if(personReportChartHelper == null) {
			personReportChartHelper = new PersonReportChartHelper();
		}
		return personReportChartHelper;
    }
    /**
     * addTolow method
     * @param month integer value of month
     * @param lowerValue  Double value
     * @param type string type 
     */
    public void addTolow(int month,Double lowerValue,String type){
        // The type must be one of the five keys set in the constructor. Any other type gives a
        // NullPointerException. Adding the same month again replaces the earlier value.
        lowValue.get(type).put(month, lowerValue);
    }
    /**
     * addToHigh method
     * @param month integer value of month
     * @param highValueStr  Double value
     * @param type string type
     */
    public void addToHigh(int month,Double highValueStr,String type){
        highValue.get(type).put(month,highValueStr );
        
    }
    /**
     * getHigh method
     * @param month integer value of month
     * @param type string type 
     * @return Double value
     */
    public Double getHigh(int month,String type){
        
        // Returns null if no value was stored for that month and type.
        return (Double) highValue.get(type).get(month);
        
    }
    /**
     * getlow method 
     * @param month  integer value of month
     * @param type  String type
     * @return Double value
     */
    public Double getlow(int month,String type){
        
        return (Double) lowValue.get(type).get(month);
        
    }
    /**
     * clearlowHighList method
     * @param type string type 
     */
    public void clearlowHighList(String type){
        // Types are matched without regard to case. The week maps are cleared only by "Weekly",
        // not by their key "Week", and any type that does not match clears nothing.
        if(type.equalsIgnoreCase("Summary")){
            lowValue.get("Summary").clear();
             highValue.get("Summary").clear();
        }
        else if(type.equalsIgnoreCase("LogBook")){
            lowValue.get("LogBook").clear();
             highValue.get("LogBook").clear();
        }
        else if(type.equalsIgnoreCase("LOGBOOKSTATSTABLE")){
            lowValue.get("LOGBOOKSTATSTABLE").clear();
             highValue.get("LOGBOOKSTATSTABLE").clear();
        }
        else if(type.equalsIgnoreCase("Trend")){
            lowValue.get("Trend").clear();
             highValue.get("Trend").clear();
        }
        else if(type.equalsIgnoreCase("Weekly")){
             lowValue.get("Week").clear();
             highValue.get("Week").clear();
         }
    }
    
}
