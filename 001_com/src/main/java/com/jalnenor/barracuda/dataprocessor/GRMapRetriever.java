package com.jalnenor.barracuda.dataprocessor;

import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.util.SingletonRegistry;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;

/**
 * 
 * This is interface class for GlucoseReadingMapGenerator
 */
public class GRMapRetriever {

	/**
	 * Logger variable
	 */
	private static final Logger LOG = Logger.getLogger(GRMapRetriever.class);
	
	/**
	 * Map to store threads [Weak Referenced]
	 */
	private static Map<Thread, Map<String, Vector<Vector<Object>>>> GRMAP_WEAK_STORE = new WeakHashMap<Thread, Map<String, Vector<Vector<Object>>>>();
	
	/**
	 * Constructor intentionally set to private
	 */
	private GRMapRetriever() {
	}

	/**
	 * 
	 * @return Singleton instance of GRMapRetriever
	 */
	public static GRMapRetriever getInstance() {
		// The registry is looked up by the fully qualified class name, so renaming or moving this
		// class needs the same change in that string.
		return	(GRMapRetriever)SingletonRegistry.getInstance("com.jalnenor.barracuda.dataprocessor.GRMapRetriever");
	}
	
	/**
	 * Query database to create, maintain and return glucoseReadingMap.
	 * 
	 * @param dateRange Value of the date range.
	 * @param fromWhere Type of the query i.e. "dateRangeQuery", "specificDatesQuery" etc.
	 * @param printData Value of printData.
	 * @param selectedDates Value of the selected dates
	 * @return Map<String, Vector<Vector<Object>>>
	 */
	public static synchronized Map<String, Vector<Vector<Object>>> getGlucoseReadingMap(Vector <String> dateRange, String fromWhere, boolean printData, List<String> selectedDates) {
		Thread createdThread = Thread.currentThread();
		// The stored map for this thread is read but always replaced by the new result before it
		// is used.
		Map<String, Vector<Vector<Object>>> rgvReadings = GRMAP_WEAK_STORE.get(createdThread);
		GlucoseReadingMapGenerator aNewObjectCreator = new GlucoseReadingMapGenerator();
		try {
			// On any exception the result becomes whatever was stored earlier for this thread, or
			// null on a first call.
			rgvReadings = aNewObjectCreator.getGRMap(dateRange, fromWhere, printData, selectedDates);
		} catch (BayersException be) {
			LOG.error(be.getMessage(), be);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		 // The map is weak on Thread keys, so an entry goes away once its thread is collected; a
		 // null result is stored as is.
		 GRMAP_WEAK_STORE.put(createdThread, rgvReadings);
		 return rgvReadings;
	}
}
