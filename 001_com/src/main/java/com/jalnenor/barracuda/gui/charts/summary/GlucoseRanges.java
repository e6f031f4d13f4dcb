/*
 * Five glucose bands, ordered from very high down to very low.
 */
package com.jalnenor.barracuda.gui.charts.summary;

public enum GlucoseRanges {
    VERY_HIGH, HIGH, TARGET, LOW, VERY_LOW
}
