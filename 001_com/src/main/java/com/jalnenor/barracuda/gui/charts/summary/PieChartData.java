/*
 * Turns a list of glucose readings into whole-number percentages above, within and below a target
 * band for the pie chart. getRows supplies a single empty row, so the model has one row of slices.
 * getColumns supplies the range labels and localises the HIGH, TARGET and LOW keys. getData counts
 * non-negative readings against the LOW and HIGH limits in the config, rounds each share, then
 * changes at most one share in each direction to pull a total that rounding moved back toward 100.
 */
package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PieChartData implements SummaryData, IGUIBarracudaConstants {

    private final ChartConfig config;

    protected PieChartData(ChartConfig config) {
        super();
        this.config = config;
    }

    @Override
    public String[] getRows(String pStartDate, String pEndDate) {
        // One unnamed row, so every slice lives in row 0.
        String[] ret = new String[]{""};

        return ret;
    }

    @Override
    public String[] getColumns(String pStartDate, String pEndDate) {
        List<String> result;
        result = SummaryChartGlobal.getAxisRangeKeys(config.isPrintFlag(), config
                .getNumberOfGlucoseRanges());

        List<String> d = new ArrayList<String>(result);
        String[] itemArray1 = d.toArray(new String[0]);

        for (int i = 0; i < itemArray1.length; i++) {
            // Keys are compared with the constants package's GlucoseRanges, not this package's
            // enum; keys that match none of the three keep their raw text.
            if (itemArray1[i].equals(com.jalnenor.barracuda.constants.GlucoseRanges.HIGH.toString())) { // Above
                itemArray1[i] = BarracudaLocale.getStr("above_target");
            } else if (itemArray1[i].equals(com.jalnenor.barracuda.constants.GlucoseRanges.TARGET.toString())) { // Target
                itemArray1[i] = BarracudaLocale.getStr("target_str");
            } else if (itemArray1[i].equals(com.jalnenor.barracuda.constants.GlucoseRanges.LOW.toString())) { // Below
                itemArray1[i] = BarracudaLocale.getStr("below_target");
            }
        }
        return itemArray1;
    }

    @Override
    public int[] getData(String pStartDate, String pEndDate) {


        return createData();

    }

    private int[] createData() {
        List<Float> readingsList = config.getSummaryChartReadings();
        // Negative readings are dropped before counting, and a null list counts as empty.
        List<Float> glucoseReadings = new ArrayList(readingsList != null ? readingsList.size() : 0);
        if (readingsList != null && readingsList.size() > 0) {
            for (Float glucose : readingsList) {
                if (glucose >= 0.0f) {
                    glucoseReadings.add(glucose);
                }
            }
        }

        Map<String, Float> glucoseLevelsMap = config.getGlucoseLevelMapFloat();

        // The map must hold both HIGH and LOW entries; a missing one unboxes null and throws
        // NullPointerException.
        float iHigh = glucoseLevelsMap.get("HIGH");
        float iLow = glucoseLevelsMap.get("LOW");

        int iAboveTarget = 0;
        int iBelowTarget = 0;
        int iTarget = 0;
        int iReadings = glucoseReadings.size();
        // The bands are half-open: a reading equal to LOW counts as target, and one equal to HIGH
        // counts as above. With LOW 70 and HIGH 180, readings 70, 180 and 69 count as target,
        // above and below.
        for (Float lFloat : glucoseReadings) {
            if (lFloat < iLow) {
                iBelowTarget = iBelowTarget + 1;
            } else if (lFloat >= iLow && lFloat < iHigh) {
                iTarget = iTarget + 1;
            } else {
                iAboveTarget = iAboveTarget + 1;
            }

        }

        int[] data = new int[]{0, 0, 0};
        float[] originalData = new float[]{0, 0, 0};

        // With no readings each share is 0/0, which is NaN and rounds to 0; the ceil step also
        // gives 0, so the result is {0, 0, 0}.
        float aboveTarget = (((float) iAboveTarget / (float) iReadings) * 100);
        originalData[0] = aboveTarget;
        data[0] = (int) round(aboveTarget, 0);

        float target = (((float) iTarget / (float) iReadings) * 100);
        originalData[1] = target;
        data[1] = (int) round(target, 0);

        float belowTarget = (((float) iBelowTarget / (float) iReadings) * 100);
        originalData[2] = belowTarget;
        data[2] = (int) round(belowTarget, 0);

        // Adjust one rounded share so that the percentages add up to 100
        if (data[0] + data[1] + data[2] != 100) {
            // Only one share is changed in each direction: the first, in the order above, target,
            // below, whose rounding moved it. Example: counts 1, 1 and 4 of 6 round to 17, 17 and
            // 67, which is 101, so above drops to floor(16.67) = 16 and the sum becomes 100.
            if (data[0] + data[1] + data[2] > 100) {
                if (!((int) Math.floor(originalData[0]) == data[0])) {
                    data[0] = (int) Math.floor(originalData[0]);
                } else if (!((int) Math.floor(originalData[1]) == data[1])) {
                    data[1] = (int) Math.floor(originalData[1]);
                } else if (!((int) Math.floor(originalData[2]) == data[2])) {
                    data[2] = (int) Math.floor(originalData[2]);
                }
            }
            // Example: counts 1, 1 and 1 of 3 round to 33 each, which is 99; ceil(33.33) is 34, so
            // above becomes 34 and the sum becomes 100.
            if (data[0] + data[1] + data[2] < 100) {
                if (!((int) Math.ceil(originalData[0]) == data[0])) {
                    data[0] = (int) Math.ceil(originalData[0]);
                } else if (!((int) Math.ceil(originalData[1]) == data[1])) {
                    data[1] = (int) Math.ceil(originalData[1]);
                } else if (!((int) Math.ceil(originalData[2]) == data[2])) {
                    data[2] = (int) Math.ceil(originalData[2]);
                }
            }
        }

        return data;
    }


    /**
     * Scales by 10 to the power decimalPlace, rounds half up with Math.round and scales back; with
     * 0 places 33.5 becomes 34 and 33.49 becomes 33.
     */
    private float round(float d, int decimalPlace) {
        float power_of_ten = (float) Math.pow(10.0, decimalPlace);
        float tempd = d * power_of_ten;
        int tempi = Math.round(tempd);
        return tempi / power_of_ten;
    }

}
