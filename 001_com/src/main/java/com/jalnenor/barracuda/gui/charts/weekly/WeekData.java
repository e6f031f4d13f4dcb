/*
 * Lays out a week-by-week grid of glucose readings for a chart. It has one row per week and seven
 * times the largest daily reading count as columns, both sized by the ChartConfig. getData fills
 * that grid as one flat, row-major array, taking each week's readings from the config.
 */
package com.jalnenor.barracuda.gui.charts.weekly;

import com.jalnenor.barracuda.gui.charts.util.ChartConfig;

import java.util.Vector;

public class WeekData {

    final private ChartConfig config;

    protected WeekData(ChartConfig config) {
        this.config = config;
    }


    protected String[] getRows(String startDate , String endDate) {
        String [] rows = null ;
        if(startDate!=null && endDate!=null){
        // Rows are only sized here, so each entry stays null.
        rows = new String[ config.getNumberOfWeeks(startDate , endDate) ];
        }
        return rows;
    }


    protected String[] getColumns(String startDate , String endDate) {
    	  String [] cols = null ;
    	  if(startDate!=null && endDate!=null){
    		  cols = new String[ config.getMaxGlucoseCount(startDate,endDate)*7 ];
    	  }
        
        return cols;
    }
    
    protected Object[] getData(String startDate , String endDate ) {
        Object[] data = new Object[ (getColumns(startDate , endDate)).length*(getRows(startDate , endDate)).length ];
        
        int numberOfWeeks = config.getNumberOfWeeks(startDate, endDate);
        int cols = (getColumns(startDate, endDate)).length ;
        int k= 0;
        for (int i = 0; i < numberOfWeeks; i++) {
        	Vector readingsForAWeek = config.getReadingsForAWeekWithDate(i , startDate , endDate);
                                  	            	   
        	for (int j = 0; j < cols; j++) {
        		
            	try{
        		// Cell k is week i, column j, so with 21 columns, week 1's column 4 lands at index
        		// 25. A null reading, a week with fewer readings than columns, or a non-String
        		// entry gives 0.
        		if(readingsForAWeek.get(j) != null){
                        data[k] = (((String)readingsForAWeek.get(j)).toString()).trim();
                    }else{
                        data[k] = 0;
                    }
        		}catch(Exception ex){
        			data[k] = 0;
        		}	
                k++;
            }
        }
        
        return data;
    }    
}
