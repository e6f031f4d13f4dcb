/*
 * Supplies the legend keys and pens for summary charts, each ordered from the highest glucose band
 * to the lowest. getAxisRangeKeys yields localized target-relative labels when its flag is set,
 * otherwise GlucoseRanges names. getPens picks UI or print colors and returns three or five pens
 * depending on the number of ranges. Both methods build new objects on each call.
 */
package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Vector;

import li.netcat.chart.util.Pen;

/**
 * This class is used to set pens and axisRangeKeys values for print and UI.
 */
public class SummaryChartGlobal implements IGUIBarracudaConstants {

    private static Color VERY_HIGH_COLOR_P = Color.WHITE;
    private static Color HIGH_COLOR_P = Color.WHITE;
    private static Color TARGET_COLOR_P = new Color(41, 206, 150);
    private static Color LOW_COLOR_P = Color.WHITE;
    private static Color VERY_LOW_COLOR_P = Color.WHITE;
    /**
     * Screen colors per band, from very high down to very low; target shares its RGB value with
     * TARGET_COLOR_P.
     */
    private static Color VERY_HIGH_COLOR_UI = new Color(255, 204, 4);
    private static Color HIGH_COLOR_UI = new Color(255, 255, 128);
    private static Color TARGET_COLOR_UI = new Color(41, 206, 150);
    private static Color LOW_COLOR_UI = new Color(255, 153, 89);
    private static Color VERY_LOW_COLOR_UI = new Color(254, 56, 57);

    /**
     * Method to set axis keys for summary data values.
     *
     * @param flag target/trLowHigh flag
     * @param numberOfRanges number of ranges
     * @return Vector
     */
    protected static Vector<String> getAxisRangeKeys(boolean flag, int numberOfRanges) {
        // A new Vector is built on every call, so callers may modify it freely.
        Vector<String> v = new Vector<String>();

        // Both branches add the same three labels, so with the flag set the result always has
        // three keys whatever numberOfRanges is.
        if (flag) {
            if (numberOfRanges > 3) {
                v.add(BarracudaLocale.getInstance().getString("above_target"));
                v.add(BarracudaLocale.getInstance().getString("trtarget"));
                v.add(BarracudaLocale.getInstance().getString("below_target"));
            } else {
                v.add(BarracudaLocale.getInstance().getString("above_target"));
                v.add(BarracudaLocale.getInstance().getString("trtarget"));
                v.add(BarracudaLocale.getInstance().getString("below_target"));
            }
        } else {
            // With the flag clear the keys are enum names; numberOfRanges 3 gives HIGH, TARGET,
            // LOW, while 4 or more gives all five bands.
            if (numberOfRanges > 3) {
                v.add(GlucoseRanges.VERY_HIGH.toString());
                v.add(GlucoseRanges.HIGH.toString());
                v.add(GlucoseRanges.TARGET.toString());
                v.add(GlucoseRanges.LOW.toString());
                v.add(GlucoseRanges.VERY_LOW.toString());
            } else {
                v.add(GlucoseRanges.HIGH.toString());
                v.add(GlucoseRanges.TARGET.toString());
                v.add(GlucoseRanges.LOW.toString());
            }
        }
        return v;
    }

    /**
     * Method to set Pens.
     *
     * @param iNoOfGlucoseRanges number of glucose ranges
     * @param flag is print flag
     * @return Pen
     */
    public static Pen[] getPens(int iNoOfGlucoseRanges, boolean flag) {
        // The flag only changes the result when there are three or fewer ranges.
        return getUIPens(iNoOfGlucoseRanges, flag);
    }

    private static Pen[] getUIPens(int iNoOfGlucoseRanges, boolean flag) {
        // Each pen receives its band color twice, together with a default stroke.
        Pen veryHighPen = new Pen(new BasicStroke(), VERY_HIGH_COLOR_UI, VERY_HIGH_COLOR_UI);
        Pen highPen = new Pen(new BasicStroke(), HIGH_COLOR_UI, HIGH_COLOR_UI);
        Pen trTargetPen = new Pen(new BasicStroke(), TARGET_COLOR_UI, TARGET_COLOR_UI);
        Pen lowPen = new Pen(new BasicStroke(), LOW_COLOR_UI, LOW_COLOR_UI);
        Pen veryLowPen = new Pen(new BasicStroke(), VERY_LOW_COLOR_UI, VERY_LOW_COLOR_UI);
        // Only the target and low pens have print variants; the high pen is shared by print and
        // screen.
        Pen trTargetPenPrint = new Pen(new BasicStroke(), TARGET_COLOR_PRINT, TARGET_COLOR_PRINT);
        Pen lowPenPrint = new Pen(new BasicStroke(), LOW_COLOR_PRINT, LOW_COLOR_PRINT);
        // With more than three ranges the print flag is ignored and the five pens run highest band
        // first.
        if (iNoOfGlucoseRanges > 3) {
            return new Pen[]{veryHighPen, highPen, trTargetPen, lowPen, veryLowPen};
        } else {
            // When printing, the target and low pens are swapped for their print-colored versions,
            // while the high pen stays the same.
            if (flag) {
                return new Pen[]{highPen, trTargetPenPrint, lowPenPrint};
            } else {
                return new Pen[]{highPen, trTargetPen, lowPen};
            }
        }
    }
}
