package com.jalnenor.barracuda.util;

import java.util.EnumSet;
import java.util.Set;

/**
 * DateRangeType.java - DateRangeType Constants.
 * Enum
 * 
 */
public enum DateRangeType {
    
    /** 
     * Constants for Date Range type.
     */
    LAST_ONE_WEEK("LAST_ONE_WEEK"),
    LAST_TWO_WEEKS("LAST_TWO_WEEKS"),
    LAST_MONTH("LAST_MONTH"),
    LAST_TWO_MONTHS("LAST_TWO_MONTHS"),
    LAST_THREE_MONTHS("LAST_THREE_MONTHS"),
    ALL_READINGS("ALL_READINGS"),
    CUSTOM("CUSTOM"),
    /**
     * EMPTY's string is "". find returns it for "", for null, and for any unknown name.
     */
    EMPTY("");
    
    /**
     * String value of the date range.
     */  
    private final String dateRange;
    
    public boolean isLastTwoWeeks(){
        return this == LAST_TWO_WEEKS;
    }

    public boolean isLastMonth(){
        return this == LAST_MONTH;
    }

    public boolean isLastTwoMonths(){
        return this == LAST_TWO_MONTHS;
    }

    public boolean isLastThreeMonths(){
        return this == LAST_THREE_MONTHS;
    }

    public boolean isCustom(){
        return this == CUSTOM;
    }

    private DateRangeType(String dateRange){
        this.dateRange = dateRange;
    }

    /**
     * This Method is used to find the type whose string matches the given name, ignoring case.
     *
     * @param name name of the date range
     * @return matching type, or EMPTY if none matches
     */
    public static DateRangeType find(String name){
        DateRangeType result = null;
        for (DateRangeType dateRangeType : getAll()) {
            // Matches on toString(), the dateRange string, not on name(). For every constant
            // except EMPTY the two coincide.
            if(dateRangeType.toString().equalsIgnoreCase(name)){
                result = dateRangeType;
                break;
            }
        }
        if(result == null){
            result = EMPTY;
        }
        return result;
    }

    public static Set<DateRangeType> getAll() {
        // Returns a new set each call, iterated in declaration order.
        return EnumSet.allOf(DateRangeType.class);
    }

    @Override
    public String toString() {
        return dateRange;
    }
}
