/*
 * Builds the small printed table for one logbook cell that shows a time, icons and a reading, and
 * colors it from that reading. getTable wraps the cell value in a TimeAndIconModel, registers text
 * and icon drawers, fixes the column widths and a single row height, and attaches a look whose
 * background and border come from one color computed when the look is built. That color depends
 * only on TimeAndIconsBean values: glucose readings are placed in the low, target or high band
 * using the levels held by the shared ReportsGlobalModel, and every other value stays white.
 */
package com.jalnenor.barracuda.reports.logbookOutput.renderer;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.logbookOutput.look.LogbookInnerCellLook;
import com.jalnenor.barracuda.reports.logbookOutput.model.TimeAndIconModel;
import com.jalnenor.barracuda.reports.logbookOutput.utility.TimeAndIconsBean;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import li.netcat.print.table.DefaultColumnWidthCalculator;
import li.netcat.print.table.DefaultRowHeightCalculator;
import li.netcat.print.table.TablePrint;
import li.netcat.print.table.TextTableCellDrawer;

public class TimeAndIconsDrawer extends HeaderRenderer implements IGUIBarracudaConstants{

	/**
	 * Returns a fully configured table for the given cell value; col is passed to the model, and
	 * row and col are passed to the look.
	 */
	protected TablePrint getTable(final Object value,final Object isControlReading, final int row,final int col) {

		TextTableCellDrawer tcdWhite = new TextTableCellDrawer();
		TablePrint table = new TablePrint(new TimeAndIconModel(value,col));
		tcdWhite.setInsets( 4, 0, 0, 0 );
		// Drawers are chosen by the type key each cell reports: strings and image icons by class,
		// insulin and HbA1c cells by their MeasurementType key, so those two print in bold while
		// plain strings use the plain font.
		table.setCellDrawer(String.class, tcdWhite);
		table.setCellDrawer(ImageIcon.class, new IconCellDrawer());
		TextTableCellDrawer tcd1 = new TextTableCellDrawer();
		table.setCellDrawer(MeasurementType.INSULIN_TYPE, tcd1);
		tcd1.setInsets( 4, 0, 0, 0 );
		TextTableCellDrawer tcd2 = new TextTableCellDrawer();
		tcd2.setInsets( 4, 0, 0, 0 );
		table.setCellDrawer(MeasurementType.HBA1C_TYPE, tcd2);
		table.setFitWidth(true);
		tcdWhite.setHorizontalAlignment(JLabel.CENTER);
		tcdWhite.setVerticalAlignment(SwingConstants.CENTER);
		tcd2.setHorizontalAlignment(JLabel.CENTER);
		tcd2.setVerticalAlignment(SwingConstants.CENTER);
		tcd1.setHorizontalAlignment(JLabel.CENTER);
		tcd1.setVerticalAlignment(SwingConstants.CENTER);
		table.setDefaultHeaderDrawer(tcdWhite);
		table.setColumnWeight(2, 0.0f);
		table.setColumnWeight(1, 0.0f);
		tcdWhite.setFont(LogbookOutputFonts.ARIAL_PLAIN_9_FONT);
		tcd1.setFont(LogbookOutputFonts.ARIAL_BOLD_9_FONT);
		tcd2.setFont(LogbookOutputFonts.ARIAL_BOLD_9_FONT);
		table.setColumnWidthCalculator(new DefaultColumnWidthCalculator(){
			int[] preferredWidth = null;
			public int[] getPreferredColumnWidths(){
				// Five fixed widths where only the last column depends on the measurement type: 37
				// for insulin, 30 for HbA1c and 14 otherwise. Values that are not beans get the
				// default widths.
				if(!(value instanceof TimeAndIconsBean)){
					return new int[]{22,20,10,11,14};
				}
				TimeAndIconsBean bloodDataBean = (TimeAndIconsBean)value;
				if(bloodDataBean.getMeasureType().equals(MeasurementType.INSULIN_TYPE.toString()))return new int[]{22,20,10,11,37};
				else if(bloodDataBean.getMeasureType().equals(MeasurementType.HBA1C_TYPE.toString())) return new int[]{22,20,10,11,30};
				else return new int[]{22,20,10,11,14};
			}
		});

		table.setRowHeightCalculator(new DefaultRowHeightCalculator(){
			int[] preferredWidth = null;
			// The table always reports one row 20 units high, whatever the default calculator
			// would give.
			public int[] getRowHeights(){
				if (preferredWidth == null) 
					preferredWidth = super.getRowHeights();
				return new int[]{20};
			}
		});

		table.setLook( new LogbookInnerCellLook(value,row,col,-1){
			// Computed once while the look is constructed, so getBorderColor and
			// getBackgroundColor return the same color, and later changes to the bean or to the
			// global ranges do not recolor this table.
			private final Color customColor  = getCustomColor();
			private Color getCustomColor(){
				if(!(value instanceof TimeAndIconsBean))return Color.WHITE;
				boolean lightColor; 
				TimeAndIconsBean bean =(TimeAndIconsBean) value;
				// Only glucose beans are colored by range; insulin, HbA1c and any other type stay
				// white.
				if(!bean.getMeasureType().equals(MeasurementType.GLUCOSE_TYPE.toString())){
					return Color.WHITE;
				}
				GlucoseRangesModel grModel = ReportsGlobalModel.getInstance().getGlucoseRangesModel();
				Color retColor;
				String units = grModel.getBloodUnits();
				int iHighLevel = grModel.getHighLevel();
				int iLowLevel = grModel.getLowLevel();
				// The integer levels are run through UnitsConverter for the branch that does not
				// use mg/dL; the mg/dL branch compares against the raw integer levels.
				double dLowLevel = new Double(UnitsConverter.getConvertedValue( String.valueOf(iLowLevel), BloodGlucoseUnitsType.MMOL_L, false)).doubleValue();
				double dHighLevel = new Double(UnitsConverter.getConvertedValue( String.valueOf(iHighLevel), BloodGlucoseUnitsType.MMOL_L, false)).doubleValue();
				String bsValue = bean.getBsValue();
				// a blank blood sugar value gets the light background
				if(bsValue == null || bsValue.trim().equals(""))
					return new Color(243,249,255);
				Boolean isControlReading = bean.getIsControlReading();
				Boolean isDeletedReading = bean.getIsDeletedReading();
				Boolean isDeviceReading = false;
				// A bean marked "other" with no usable reading ("0", "0.0", "-1.0", "-0.1" or
				// empty) and an empty second column gets the light table color. Otherwise, only
				// the pre, post, other and fasting markers get a range color.
				if(bean.getMarker().equals("other") && (bsValue == null || bsValue.equals("") || bsValue.equals("0.0") || bsValue.equals("0") || bsValue.equals("-1.0") || bsValue.equals("-0.1") ) && bean.getSecondCol().equals("")){
					lightColor = true;
				}
				else{
					if(bean.getMarker().equals("pre") || bean.getMarker().equals("post") || bean.getMarker().equals("other") || bean.getMarker().equals("fasting"))
						lightColor = false;
					else
						lightColor = true;

				}
				// Range coloring applies only to readings that are neither control nor deleted;
				// those two get the light blue background instead.
				if(!lightColor)
					if(!isControlReading && !isDeletedReading){
						// The units string is compared with the localized "mgdL" resource text; on
						// a match, the reading is parsed as a float and compared with the integer
						// levels.
						if(units != null && units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))){
							float compare = 0.0f;
							try{
								compare = Float.parseFloat(bsValue);
							}
							catch(Exception e){
								compare = -1.0f;
							}
							// Below low gives the low band, below high the target band, and high
							// or above the high band. With levels 70 and 180, "65" gives low,
							// "150" gives target and "180" gives high. A reading that fails to
							// parse becomes -1 and so falls in the low band.
							if(compare<iLowLevel){
								retColor =  IGUIBarracudaConstants.LOW_COLOR_PRINT;
							}else if(compare<iHighLevel){
								retColor = IGUIBarracudaConstants.TARGET_COLOR_PRINT;
							}else{
								retColor = IGUIBarracudaConstants.HIGH_COLOR_UI;
							}
						}else{
							double compare = 0.0d;
							try{
								compare = Double.parseDouble(bsValue);
							}
							catch(Exception e){
								compare = -1.0d;
							}
							if(compare<dLowLevel){
								retColor =  IGUIBarracudaConstants.LOW_COLOR_PRINT;
							}else if(compare<dHighLevel){
								retColor = IGUIBarracudaConstants.TARGET_COLOR_PRINT;
							}else{
								retColor = IGUIBarracudaConstants.HIGH_COLOR_UI;
							}
						}
					}else{
						retColor = new Color(243,249,255);
					}
				else{
					retColor = TableConstants.COLOR_LIGHT;
				}
				// A reading of "-1.0" always ends up light blue, overriding any color chosen
				// above.
				if(bsValue.trim().equals("-1.0"))
					retColor = new Color(243,249,255);
				return retColor;
			}
			public Color getBorderColor() {
				// A value that is not a TimeAndIconsBean gets a black border.
				if(!(value instanceof TimeAndIconsBean))return Color.BLACK;
				TimeAndIconsBean bean = (TimeAndIconsBean) value;		
				// Non-glucose beans get a black border, and glucose beans get a border in their
				// background color.
				if(!bean.getMeasureType().equals(MeasurementType.GLUCOSE_TYPE.toString())){
					return Color.BLACK;
				}
				return customColor;
			}

			public Color getBackgroundColor() {			
				return customColor;
			}
		});
		return table;
	}
}
