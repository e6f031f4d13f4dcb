/*
 * Builds a separate small table for each logbook cell value and lets the inherited HeaderRenderer
 * size and draw it. Unless a drawer is set, HeaderRenderer calls getTable on each width, height
 * and draw request, so each request gets a newly built table. Within a table, text cells share one
 * TextTableCellDrawer, whose colour the model's setFont callback changes, and ImageIcon cells use
 * IconCellDrawer. Column widths follow the reading's measurement type, the row height is fixed,
 * and a glucose reading's background and border colour come from the global glucose ranges.
 */
package com.jalnenor.barracuda.reports.logbookOutput.renderer;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.logbookOutput.look.LogbookInnerCellLook;
import com.jalnenor.barracuda.reports.logbookOutput.model.LogbookInnerCellModel;
import com.jalnenor.barracuda.reports.logbookOutput.utility.InnerDataBean;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import li.netcat.print.table.DefaultColumnWidthCalculator;
import li.netcat.print.table.DefaultRowHeightCalculator;
import li.netcat.print.table.TablePrint;
import li.netcat.print.table.TextTableCellDrawer;

/**
 * This is the Logbook Cell class.
 * 
 * @exclude
 */
public class LogbookInnerCellDrawer extends HeaderRenderer implements IGUIBarracudaConstants {

	/**
	 * Handed to every LogbookInnerCellLook this drawer builds.
	 */
	private final int logbookColNumber;

	public LogbookInnerCellDrawer(int logbookColNumber) {
		this.logbookColNumber = logbookColNumber;
	}

	/**
	 * Builds the inner table drawn in a logbook cell.
	 * 
	 * @param value - Cell value.
	 * @param attr - Cell attribute.
	 * @param col - Column index.
	 * @param row - Row index.
	 * @return table - The inner table.
	 */
	@Override
	protected TablePrint getTable(Object value, Object attr, int col, int row) {
		// This one instance draws the string cells and the headers of the built table, so the
		// foreground and font set in setFont apply to whatever it draws next.
		final TextTableCellDrawer cellDrawer = new TextTableCellDrawer();
		final TablePrint print = new TablePrint(
				new LogbookInnerCellModel(value, row) {
					@Override
					public void setFont() {
						// Only column 1 has its colour chosen here: the low and high meter texts
						// from the resource bundle turn red and any other value black. Other
						// columns keep the last colour set, while the bold font is set for every
						// column.
						if (curCol == 1) {
							if (curValue != null
									&& (curValue.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow")) || curValue.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh")))) {
								cellDrawer.setForeground(Color.RED);
							} else {
								cellDrawer.setForeground(Color.BLACK);
							}
						}
						cellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_8_FONT);
					}
				});
		// Puts a 4-pixel gap above the text.
		cellDrawer.setInsets(4, 0, 0, 0);
		
		print.setCellDrawer(String.class, cellDrawer);
		
		print.setCellDrawer(javax.swing.ImageIcon.class,
				new IconCellDrawer());
		
		print.setFitWidth(true);
		cellDrawer.setHorizontalAlignment(SwingConstants.CENTER);
		cellDrawer.setVerticalAlignment(SwingConstants.CENTER);
		print.setDefaultHeaderDrawer(cellDrawer);

		// Widths for the three inner columns: insulin readings {4, 6, 5}, HbA1c {1, 10, 5}, and
		// any other InnerDataBean or other value equal widths.
		print.setColumnWidthCalculator(new DefaultColumnWidthCalculator() {
			@Override
			public int[] getPreferredColumnWidths() {

				if (value instanceof InnerDataBean) {
					InnerDataBean innerDataBean = (InnerDataBean) value;
					if (innerDataBean.getMeasurementType().equals(
							MeasurementType.INSULIN_TYPE.toString())) {
						return new int[] { 4, 6, 5 };
					} else if (innerDataBean.getMeasurementType().equals(
							MeasurementType.HBA1C_TYPE.toString())) {
						return new int[] { 1, 10, 5 };
					} else {
						return new int[] { 15, 15, 15 };
					}

				}
				return new int[] { 15, 15, 15 };
			}
		});

		// Always reports a single row 20 high; the base calculation runs only on the first call,
		// and its result is kept but not returned.
		print.setRowHeightCalculator(new DefaultRowHeightCalculator() {
			
			int[] preferredWidth = null;
			
			@Override
			public int[] getRowHeights() {
				if(preferredWidth == null){
					preferredWidth = super.getRowHeights();
				}				
				return new int[]{20};
			}
		});

		print.setLook(new LogbookInnerCellLook(value, col, row, logbookColNumber) {
			// Computed once when the look is built, so background and border always share one
			// colour.
			private final Color customColor = getCustomColor();
				
			@Override
			public Color getBackgroundColor() {
				return customColor;
			}

			@Override
			public Color getBorderColor() {
				return customColor;
			}

			// Values that are not an InnerDataBean, or not glucose readings, get white. For
			// glucose, a blank reading, a control or deleted reading, or a reading of "-1.0" gets
			// light blue (243, 249, 255), and an overwritten one gets TableConstants.COLOR_LIGHT.
			private Color getCustomColor() {
				if (value instanceof InnerDataBean) {
					InnerDataBean innerDataBean = (InnerDataBean) value;
					if (innerDataBean.getMeasurementType().equals(
							MeasurementType.GLUCOSE_TYPE.toString())) {
						GlucoseRangesModel glucoseRangesModel = ReportsGlobalModel
								.getInstance().getGlucoseRangesModel();
						String bloodUnits = glucoseRangesModel.getBloodUnits();
						int highLevel = glucoseRangesModel.getHighLevel();
						int lowLevel = glucoseRangesModel.getLowLevel();
						// The limits are also converted to mmol/L so they can be compared with
						// readings when the units are not mg/dL.
						double lowLevelMmol = new Double(UnitsConverter.getConvertedValue(String.valueOf(lowLevel),
										BloodGlucoseUnitsType.MMOL_L, false));
						double highLevelMmol = new Double(UnitsConverter.getConvertedValue(String.valueOf(highLevel),
										BloodGlucoseUnitsType.MMOL_L, false));

						String bsValue = innerDataBean.getBsValue();
						
						if (bsValue.trim().equals("")) {
							return new Color(243, 249, 255);
						}
						Boolean isControl = innerDataBean.getIsControlReading();
						Boolean isDeleted = innerDataBean.getIsDeletedReading();
						Boolean isOverWritten = Boolean.valueOf(false);
						// Marker "other" with an empty, zero, "-1.0" or "-0.1" reading and a comm
						// count of 0 counts as overwritten. Otherwise markers pre, post, other and
						// fasting do not, and any other marker does.
						if (innerDataBean.getCurrentMarker().equals("other")
								&& (bsValue == null || bsValue.equals("")
										|| bsValue.equals("0.0")
										|| bsValue.equals("0")
										|| bsValue.equals("-1.0") || bsValue
										.equals("-0.1"))
								&& innerDataBean.getCommCount() == 0) {
							isOverWritten = true;
						} else if (innerDataBean.getCurrentMarker().equals(
								"pre")
								|| innerDataBean.getCurrentMarker()
										.equals("post")
								|| (innerDataBean.getCurrentMarker()
										.equals("other"))
								|| (innerDataBean.getCurrentMarker()
										.equals("fasting")))
							isOverWritten = false;
						else {
							isOverWritten = true;
						}
						Color color;
						if (!isOverWritten) {
							if (isControl || isDeleted) {
								color = new Color(243, 249, 255);
							} else {
								// In mg/dL the raw limits are used. With low 70 and high 180, a
								// reading of 65 is low, 120 is in target, and 180 takes the high
								// colour because it is not below the high limit.
								if (bloodUnits != null
										&& bloodUnits.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
									float numericalBsValue = 0.0f;	
									
									try{
										// A reading that does not parse becomes -1, which falls
										// below any positive low limit and is coloured low.
										numericalBsValue = Float.parseFloat(bsValue);
									}catch(Exception e){
										// Non-numeric readings fall back to -1.
										numericalBsValue = -1.0f;
										}
										if (numericalBsValue < lowLevel) {
											color = LOW_COLOR_PRINT;
										} else {
											if (numericalBsValue < highLevel) {
												color = TARGET_COLOR_PRINT;
											} else {
												color = HIGH_COLOR_UI;
											}
										}
									} else {
										double numericalBsValue = 0.0d;
										try{
											numericalBsValue = Double.parseDouble(bsValue);
										}catch(Exception e){
											// Non-numeric readings fall back to -1.
											numericalBsValue = -1.0d;
										}
										if (numericalBsValue < lowLevelMmol) {
											color = LOW_COLOR_PRINT;
										} else {
											if (numericalBsValue< highLevelMmol) {
												color = TARGET_COLOR_PRINT;
											} else {
												color = HIGH_COLOR_UI;
											}
										}
									}
								}
						} else {
							color = TableConstants.COLOR_LIGHT;
						}
						// Checked last, so a "-1.0" reading is light blue whatever colour was
						// chosen above.
						if(bsValue.trim().equals("-1.0")){
							color = new Color(243, 249, 255);
						}
						return color;
					}
					return Color.WHITE;
				}
				return Color.WHITE;
			}
		});

		return print;
	}
}
