package li.netcat.chart.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * This Model generates NumericScaleModel data.
 * It creates scales with equidistant marks with nice, round values.
 *
 */
public class DefaultScaleModel extends AbstractChartModelAdapter implements NumericScaleModel {

	/** The DecimalFormats we use. */
	private static NumberFormat[] decimalFormats = {
		new DecimalFormat("#,###,###,##0"),
		new DecimalFormat("#,###,###,##0.0"),
		new DecimalFormat("#,###,###,##0.00"),
		new DecimalFormat("#,###,###,##0.000"),
		new DecimalFormat("#,###,###,##0.0000"),
		new DecimalFormat("#,###,###,##0.00000"),
		new DecimalFormat("#,###,###,##0.000000")
	};

	/** The PercentFormats we use. */
	private static NumberFormat[] percentFormats = {
		new DecimalFormat("#,###,###,##0 %"),
		new DecimalFormat("#,###,###,##0.0 %")
	};

	/** A table of digit counts. */
	private static final int[] digitCounts = {6, 5, 4, 6, 4, 5, 6, 7, 4, 6, 5};

	/** Defines the divides and nice, round amounts for steps. */
	private double[] divideMap;

	/** The length of the scale. */
	private float length = 1;

	/** The minimal value of the range. */
	private double min = 0;

	/** The maximal value of the range. */
	private double max = 0;

	/** Defines if values are formatted as percent. */
	private boolean percent = false;

	/** The min scale value. */
	private double scaleMin = 0;

	/** The max scale value. */
	private double scaleMax = 0;

	/** The precision for decimal format. */
	private int precisionIndex;

	/** The divisions in the scale. */
	private int divisions = 0;

	/** The NumberFormat we use. */
	private NumberFormat format = decimalFormats[0];

	/** Defines if the scale is reverted. */
	private boolean reverted = false;

	/**
	 * Creates a DefaultScaleModel with a standard divide map.
	 */
	public DefaultScaleModel() {
		// Each triple is (divide, step factor, decimals). A normalized range up to the divide uses
		// that step times the decade. For example, 3.7 picks (4.0, 0.5, 1).
		setDivideMap(
			new double[] {
				1.0, 0.2, 1.0, 1.2, 0.2, 1.0, 1.4, 0.2, 1.0, 1.5, 0.3, 1.0, 1.6, 0.2, 1.0, 1.8, 0.3, 1.0,
				2.0, 0.25, 2.0, 2.5, 0.5, 1.0, 3.0, 0.5, 1.0, 3.5, 0.5, 1.0, 4.0, 0.5, 1.0, 5.0, 1.0, 0.0,
				6.0, 1.0, 0.0, 7.0, 1.0, 0.0, 8.0, 1.0, 0.0
			}
		);
	}
	
	/**
	 * Set up how to divide a const interval determined
	 * using the range of the scaled values.
	 * The map consists of triples (divide, step amount, precision).
	 * @param map the map to divide scales interval amount with.
	 * @exception IllegalArgumentException If map's length is 0 or
	 *                                     if map's length % 3 != 0, if map[0] != 1,
	 *                                     if the divides are not
	 *                                     between 1 and 10 (exclusive) or
	 *                                     if the amounts are <= 0.
	 */
	public void setDivideMap(double[] map) {
		if (map.length == 0 || map.length % 3 != 0) {
			throw new IllegalArgumentException(
				"Argument map must have a length > 0 and % 3 == 0. Illegal length: " + map.length
			);
		}
		if (map[0] != 1.0) {
			throw new IllegalArgumentException(
				"Argument map[0] must be == 1.0. Illegal value: " + map[0]
			);
		}
		// Each later triple needs a divide strictly between 1 and 10 and a positive step factor.
		for (int i = 3, last = 1; i < map.length; i += 3) {
			if (map[i] <= last || map[i] >= 10 || map[i + 1] <= 0) {
				throw new IllegalArgumentException("Argument map does not fulfil its constraints.");
			}
		}
		// A sentinel triple (10, map[1]*10, map[2]-1) is appended, so the lookup in recomputeMarks
		// always finds a divide. The normalized range lies in [1, 10], and can reach 10 when the
		// logarithm rounds down. With the standard map the sentinel is (10, 2, 0).
		divideMap = new double[map.length + 3];
		System.arraycopy(map, 0, divideMap, 0, map.length);
		divideMap[divideMap.length - 3] = 10;
		divideMap[divideMap.length - 2] = map[1] * 10;
		divideMap[divideMap.length - 1] = map[2] - 1;
		recomputeMarks();
	}

	/**
	 * Retrieves the divide map.
	 * @return A double array with the divide map.
	 */
	public double[] getDivideMap() {
		// This returns a copy without the sentinel, so passing it back to setDivideMap rebuilds
		// the same state.
		double[] dupMap = new double[divideMap.length - 3];
		System.arraycopy(divideMap, 0, dupMap, 0, dupMap.length);
		return dupMap;
	}

	/**
	 * @see li.netcat.chart.data.NumericScaleModel#getNumberFormat(double, double, int)
	 */
	public NumberFormat getNumberFormat(double start, double step, int precision) {
		// Precision is clamped to 0..6 decimals; start and step are ignored here but passed on for
		// overrides.
		return decimalFormats[Math.max(0, Math.min(precision, decimalFormats.length - 1))];
	}

	/**
	 * @see li.netcat.chart.data.NumericScaleModel#getPercentFormat(double, double, int)
	 */
	public NumberFormat getPercentFormat(double start, double step, int precision) {
		// Precision is clamped to 0..1 decimals.
		return percentFormats[Math.max(0, Math.min(precision, percentFormats.length - 1))];
	}

	/**
	 * Returns if this scale model is reverted.
	 * @return <code>true</code> if reverted, otherwise <code>false</code>.
	 */
	public boolean isReverted() {
		return reverted;
	}

	/**
	 * Sets if this scale model is reverted.
	 * @param reverted <code>true</code> if reverted, otherwise <code>false</code>.
	 */
	public void setReverted(boolean reverted) {
		if (reverted == this.reverted) {
			return;
		}
		this.reverted = reverted;
		invalidate();
	}

	/**
	 * Sets the range of this model.
	 * @param min the min range value.
	 * @param max the max range value.
	 * @param percent <code>true</code> if percent format,
	 * 				  <code>false</code> if decimal format.
	 */
	public void setRange(double min, double max, boolean percent) {
		// This is checked before any field changes, so a rejected range leaves the model
		// untouched.
		if (min > max) {
			throw new IllegalArgumentException("Argument min must be <= max.");
		}
		this.min = min;
		this.max = max;
		this.percent = percent;
		// This must run before the format choice, because it sets divisions, scaleMin, scaleMax
		// and precisionIndex.
		recomputeMarks();
		// Zero divisions happens when min == max at a whole number, such as 5 and 5. It also
		// avoids dividing the step by zero.
		if (divisions == 0) {
			if (this.percent) {
				format = percentFormats[0];
			} else {
				format = decimalFormats[0];
			}
		} else {
			if (this.percent) {
				// A percent format multiplies by 100, so it needs two fewer decimals. For example,
				// a step of 0.01 (2 decimals) shows as 1 % with 0.
				format = getPercentFormat(scaleMin, (scaleMax - scaleMin) / divisions, precisionIndex - 2);
			} else {
				format = getNumberFormat(scaleMin, (scaleMax - scaleMin) / divisions, precisionIndex);
			}
		}
	}

	/**
	 * Returns the length of the scale.
	 * @return the length of the scale
	 */
	public float getLength() {
		return length;
	}

	/**
	 * Sets the length of the scale.
	 * Default value of length is 1.
	 * @param length the length of the scale.
	 * @exception IllegalArgumentException if length is < 1.
	 */
	public void setLength(float length) {
		if (length < 1) {
			throw new IllegalArgumentException(
				"Argument length must be >= 1.0. Illegal argument:" + length
			);
		}
		// Length only scales positions; the marks are not recomputed.
		this.length = length;
	}

	/**
	 * @see li.netcat.chart.data.ScaleModel#getMarkCount()
	 */
	public int getMarkCount() {
		// Both end marks are counted, so zero divisions still yield one mark.
		return divisions + 1;
	}

	/**
	 * @see li.netcat.chart.data.ScaleModel#getPosition(int)
	 */
	public float getPosition(int index) {
		if (divisions == 0) {
			return 0;
		}
		// For example, length 200, 4 divisions and index 1 give 50.
		return (float)((double) length * index / divisions);
	}

	/**
	 * @see li.netcat.chart.data.NumericScaleModel#getValue(int)
	 */
	public double getValue(int index) {
		if (divisions == 0) {
			return 0;
		}
		if (reverted) {
			// When reverted, index 0 carries scaleMax.
			return scaleMax - (scaleMax - scaleMin) * index / divisions;
		} else {
			return scaleMin + (scaleMax - scaleMin) * index / divisions;
		}
	}

	/**
	 * @see li.netcat.chart.data.ScaleModel#getText(int)
	 */
	public String getText(int index) {
		return format.format(getValue(index));
	}

	/**
	 * @see li.netcat.chart.data.NumericScaleModel#toPosition(double)
	 */
	public float toPosition(double value) {
		if (divisions == 0) {
			return 0;
		}
		// Values outside the scale map outside [0, length]. For example, with scale 0..100 and
		// length 200, value 25 gives 50, or 150 when reverted.
		float position = (float)(length * (value - scaleMin) / (scaleMax - scaleMin));
		if (reverted) {
			position = length - position;
		}
		return position;
	}

	/**
	 * @see li.netcat.chart.data.AbstractChartModelAdapter#invalidate()
	 */
	public void invalidate() {
	}

	/**
	 * Compute positions and text of marks.
	 */
	private void recomputeMarks() {
		double range = max - min;
		double step = 1;
		double exp = 0;
		double scaleMin = min;
		double scaleMax = max;
		int precision = 0;

		if (range > 0) {
			// exp is the decade of the range and val the range scaled into it. For example, range
			// 37 gives exp 10 and val 3.7, step 5 and precision 0. With min 0 the scale becomes
			// 0..40 with 8 divisions.
			exp = Math.floor(Math.log(range) / Math.log(10));
			exp = Math.pow(10, exp);
			double val = range / exp;
			double temp = divideMap[1];
			double prec = divideMap[2];
			for (int i = 0; i < divideMap.length; i+=3) {
				if (divideMap[i] >= val) {
					temp = divideMap[i + 1];
					prec = divideMap[i + 2];
					break;
				}
			}
			step = temp * exp;
			// prec is the number of decimals for a decade of 1. The loops below add one per decade
			// under 1 and drop one per decade over 1, kept within 0..10.
			precision = (int)prec;
			// adjust the precision by the magnitude of the range
			while (precision < 10 && exp < 0.5) {
				precision++;
				exp *= 10.0;
			}
			while (precision > 0 && exp > 5) {
				precision--;
				exp /= 10;
			}
		}
		if (step > 0) {
			// scaleMin is rounded down to a multiple of step, and scaleMax is rounded up unless it
			// already is one; 37 becomes 40.
			scaleMin = (float)Math.floor(min / step) * step;
			if (min < 0 && scaleMin > min) {
				scaleMin -= step;
			}
			scaleMax = (float)Math.floor(max / step) * step;
			if (scaleMax < max) {
				scaleMax += step;
			}
		}
		// The int cast truncates any fractional remainder of divisions.
		divisions = (int)((scaleMax - scaleMin) / step);
		this.precisionIndex = precision;
		this.scaleMin = scaleMin;
		this.scaleMax = scaleMax;
	}

	/**
	 * @see li.netcat.chart.data.NumericScaleModel#isCentered()
	 */
	public boolean isCentered() {
		// Marks sit on division boundaries, not between them.
		return false;
	}

}
