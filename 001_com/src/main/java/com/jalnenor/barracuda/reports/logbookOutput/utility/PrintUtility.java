/*
 * Keeps x and y coordinates per line number in one static map shared by all callers.
 * setLineCoordinate replaces any earlier entry for that line, getCoordinates returns null for a
 * line never set, and clearData empties the map for everyone.
 */
package com.jalnenor.barracuda.reports.logbookOutput.utility;

import java.util.ArrayList;
import java.util.HashMap;

public class PrintUtility {
	
private static HashMap<Integer, ArrayList<Integer>> lineCoordinates = new HashMap<Integer, ArrayList<Integer>>();
	
	public static void setLineCoordinate(int lineNr, int x, int y){
		ArrayList<Integer> coord = new ArrayList<>();
		coord.add(x);
		coord.add(y);
		lineCoordinates.put(lineNr, coord);
	}
	
	public static void clearData(){
		lineCoordinates.clear();
	}
	
	public static ArrayList<Integer> getCoordinates(int lineNr){
		return(lineCoordinates.get(lineNr));
	}

}
