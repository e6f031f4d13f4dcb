package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;

import java.awt.Color;

import org.apache.log4j.Logger;

/**
 * Class to hold the row data for the Data Analysis panel
 * 
 * 
 */
public class DataAnalysisTableCellObject implements IGUIBarracudaConstants {
	
	/**
	 * The logger is registered under LogBook, so these messages appear under that category.
	 */
	private static Logger LOG = Logger.getLogger(LogBook.class);
	private String strValue; // String value
	private Color color; // border color of the cell

	// border color for values below the low level
	private static final Color lowColor = new Color(255, 153, 89);

	// border color for values within the target range
	private static final Color targetColor = new Color(41, 206, 150);

	/**
	 * Constructor
	 * 
	 * @param strValue string values
	 */
	public DataAnalysisTableCellObject(String strValue) {
		this.strValue = strValue; // setting string value
		initialize(); // call initialize method
	}

	/**
	 * Get Color on given no.
	 * 
	 * @param cellValue cellValue as double value
	 * @param lowValue lowValue as double value
	 * @param highValue highValue as double value
	 * @return returning Color instance.
	 */
	private Color getColor(double cellValue, double lowValue, double highValue) {

		// The checks are made in order, so the first match wins. For example, with low 70 and high
		// 180: 65 gives lowColor, 120 gives targetColor, 180 or more gives yellow, and 0 or a
		// negative value gives light blue.
		if (cellValue > 0 && cellValue < lowValue) { //check between cellValue greather than 0 and cellValue < lowValue
			return lowColor; // returning lowColor
		}
		if (cellValue > 0 && cellValue < highValue) { // check between cellValue greather than 0 and cellValue < highValue
			return targetColor; // returning targetColor
		}
		if (cellValue >= highValue) { // check for highValue
			return Color.YELLOW; // returning Color.YELLOW
		}
		return ChartConstant.COLOR_LIGHT_BLUE; // returning ChartConstant.COLOR_LIGHT_BLUE
	}

	/**
	 * method called from constructor to initialize default information.
	 */
	private void initialize() {
		GlucoseRangesModel glucoseRangesModel = GlucoseRangeController.getInstance().getModel(); // glucoseRangesModel having value for GlucoseRanges
																								// Model
		String bloodUnits = glucoseRangesModel.getBloodUnits(); // getting bloodUnits
		double lowValue = glucoseRangesModel.getLowLevel(); // getting lowlevel in double value
		double highValue = glucoseRangesModel.getHighLevel(); // getting highlevel in double value

		if (bloodUnits != null) {
			if (!bloodUnits.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) { // bloodUnits are not mg/dL
				// For units other than mg/dL, the limits read from the model above are converted to
				// mmol/L.
				lowValue = Double.valueOf(UnitsConverter.getConvertedValue(String.valueOf(lowValue), BloodGlucoseUnitsType.MMOL_L, false)); // units conversion for
																																					// lowValue
																																					// with
																																					// mmol/L type
				highValue = Double.valueOf(UnitsConverter.getConvertedValue(String.valueOf(highValue), BloodGlucoseUnitsType.MMOL_L, false)); // units conversion for
																																					// highValue
																																					// with
																																					// mmol/L type
			}
		}

		if (strValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))) { // check strValue with that one for "Reading low on " Resource Bundle
			// Each marker is coloured by testing a value just outside the range: low - 1 falls
			// below low and gives lowColor, and high + 1 gives yellow.
			color = getColor(lowValue - 1, lowValue, highValue); // for cellValue let's consider (low value -1) and get color for "Reading
																	// low on "
		} else if (strValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))) { // next check strValue with that one for
																									// "Reading high on " Resource Bundle
			color = getColor(highValue + 1, lowValue, highValue); // for cellValue let's consider (high value +1) and get color for "Reading
																	// high on "
		} else {
			try {
				double cellValue = Double.parseDouble(strValue); // Get the cell value
				color = getColor(cellValue, lowValue, highValue); // for cellValue get color
				// A zero value keeps the light-blue colour from getColor but is displayed as an
				// empty cell.
				if (cellValue == 0) { // check for cell value 0
					strValue = ""; // cell value as empty string if it has 0 value
				}
			} catch (NumberFormatException e) {
				// For text that is neither a marker nor a number, color stays null.
				LOG.debug(e.getMessage());
			}
		}
	}

	/**
	 * return the string displayed in the cell
	 * 
	 * @return string displayed in the cell
	 */
	public String getStrValue() {
		return strValue; // returns string value
	}

	/**
	 * return the color of the cell
	 * 
	 * @return color of the cell
	 */
	public Color getColor() {
		return color; // returns color value
	}

	@Override
	public String toString() {
		return strValue; //returning strValue
	}
}
