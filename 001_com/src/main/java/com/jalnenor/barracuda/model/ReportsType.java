package com.jalnenor.barracuda.model;

@SuppressWarnings("PMD")
public enum ReportsType {
    /**
     * Order fixes ordinal(); only some constants have is-methods below.
     */
    LOGBOOK,
	WEEKLY, 
	TREND,
    DAILY,
	SUMMARY,
	BAR,
	PIE,
	LOGBOOKSTATSTABLE,
	DATASUMMARY,
    BLOODSUGAR,
    CARB,
    INSULIN,
    NEW_TREND;
    
	/**
	 * @return true if it is logbook report
	 */
	public boolean isLogBook(){
		return this == LOGBOOK;
	}

    /**
	 * @return true if it is trand report
	 */
	public boolean isTrend(){
		return this == TREND;
	}
    
    /**
	 * @return true if it is daily report
	 */
	public boolean isDaily(){
		return this == DAILY;
	}

    /**
	 * @return true if it is weekly report
	 */
	public boolean isWeekly(){
		return this == WEEKLY;
	}
    
    /**
	 * @return true if it is summary report
	 */
	public boolean isSummary(){
		return this == SUMMARY;
	}
	
	/**
	 * @return true if it is bar-chart report
	 */
	public boolean isBar(){
		return this == BAR;
	}
	
	/**
	 * @return true if it is pie-chart report
	 */
	public boolean isPie(){
		return this == PIE;
	}
	
}
