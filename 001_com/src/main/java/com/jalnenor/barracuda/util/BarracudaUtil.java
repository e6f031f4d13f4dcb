package com.jalnenor.barracuda.util;

/**
 * This class is a utility class for Barracuda and has methods which can be used
 * across modules.
 *
 */
public class BarracudaUtil {
    
    /**
     * Round off the float value by the given number of decimal places.
     * @param val float value of which round off is required.
     * @param places the no of decimal places to which the roundoff will be done
     * @return float value
     */
    public static float round(float val, int places) {
        // Example: round(3.14159f, 2) gives mult 100, 314.159 rounds to 314, result 3.14. Being a
        // float, the result may not be an exact decimal.
        float mult = (float) Math.pow(10, places);
        float rounded = (float) Math.round(val * mult) / mult;
        return rounded;        
    }
    
    /**
     * Decrease the average by 0.1 mmol/L after rounding it in mmol/L format.
     * @param value the input value of the avergae in mg/dl
     * @return the equivalent value in mg/dl of the decreased mmol/L value.
     */
    public static int decreaseValueForMmolUnits(int value) {
        // Example: 100 / 18 = 5.556, rounded to 5.6, minus 0.1 gives 5.5, times 18 is 99.
        float toMmol = BarracudaUtil.round((float) value / (float) 18, 1);
        toMmol = toMmol - 0.1f;
        return Math.round(toMmol * 18);
    }
    
    /**
     * Do the conversion of the average to mmol/L format.
     * @param value the input value of the avergae in mg/dl
     * @return the equivalent value in mg/dl of the converted mmol/L value.
     */
    public static int conversionForMmolUnits(int value) {
        // Algebraically (value - 1) + 1.8 = value + 0.8, so the result is normally value + 1 (100
        // gives 101), subject to float rounding.
        float toMmol = (float) (value - 1) / (float) 18 + 0.1f;
        return Math.round(toMmol * 18);
    }
    
    /**
     * Increase the average by 0.1 mmol/L after rounding it in mmol/L format.
     * @param value the input value of the avergae in mg/dl
     * @return the equivalent value in mg/dl of the increased mmol/L value.
     */
    public static int increaseValueForMmolUnits(int value) {
        // Example: 100 gives 5.6 + 0.1 = 5.7, times 18 is 102.6, which rounds to 103.
        float toMmol = BarracudaUtil.round((float) value / (float) 18, 1);
        toMmol = toMmol + 0.1f;
        return Math.round(toMmol * 18);
    }
}
