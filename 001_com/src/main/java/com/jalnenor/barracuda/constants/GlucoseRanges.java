package com.jalnenor.barracuda.constants;

/*
 * 
 *      Enum which contains the Glucose Ranges
 *          VERY_HIGH
 *          HIGH
 *          TARGET
 *          LOW
 *          VERY_LOW
 */
public enum GlucoseRanges
{
    /**
     * Constants run from highest to lowest, so ordinal() rises as the reading falls; reordering
     * them changes any ordinal-based comparison or storage.
     */
    VERY_HIGH,
    HIGH,
    TARGET,
    LOW,
    VERY_LOW
}
