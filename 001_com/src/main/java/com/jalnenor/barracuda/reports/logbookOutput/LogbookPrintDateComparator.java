package com.jalnenor.barracuda.reports.logbookOutput;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import org.apache.log4j.Logger;

public class LogbookPrintDateComparator implements Comparator<String>{
	
		private final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		
		private static Logger LOG = Logger.getLogger(LogbookPrintDateComparator.class);
		@Override
		public int compare(String key1, String key2) {
			int result = -1;
			String[] keysArray1 = key1.split("_");
			String[] keysArray2 = key2.split("_");
			
			try {
				// Only the leading "MM/dd/yyyy" part is parsed; parse stops before the "_" suffix,
				// so "01/02/2010_3" parses as that date.
				result = sdf.parse(key1).compareTo(sdf.parse(key2));
				
				if(result == 0){//dates are equal
					//compare postfixes
					// if = then equal
					// 1 < 2 => -1
					//2 > 1  =>  1
					
					if(keysArray1.length == 2 && keysArray2.length == 2){// both keys has postfixes
						Integer postFix1 = Integer.parseInt(keysArray1[1]);
						Integer postFix2 = Integer.parseInt(keysArray2[1]);
						if(postFix1 < postFix2){
							result = -1;
						}
						else if(postFix1 > postFix2){
							result = 1;
						}
						else{
							result = 0;// equal postfixes
						}
							
					}
					else if(keysArray1.length == 2 && keysArray2.length == 1){// 1st key has a postfix and second not
						result = 1;
					}
					else if(keysArray1.length == 1 && keysArray2.length == 2){// 2nd key has a postfix and first not
						result = -1;
					} 
					else{// none has postfixes
						result = 0;
					}
				}
				
			} 
			catch (ParseException e) {
				LOG.debug(e.getMessage());
			}
				
			
			return result;
		}
}
