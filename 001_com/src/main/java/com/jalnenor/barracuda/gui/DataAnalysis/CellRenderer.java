/*
 * Renders glucose report table cells in Swing and colours each value's border by where it falls
 * against the current low and high glucose limits. On every call, getTableCellRendererComponent
 * reloads the limits from GlucoseRangeController and applies base styling. It then derives a
 * numeric comparison value into intCompValue, and getMgdlCellBorder or getMmolCellBorder and the
 * HighLow methods read that field and strCompValue to pick a border and text colour. Which cells
 * get range borders depends on the report type: TREND selects by column, WEEKLY and DAILY by row.
 * The last steps blank zero values and format numeric text for the locale.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBook;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class CellRenderer extends DefaultTableCellRenderer implements 
				IGUIBarracudaConstants {
	
	/**
	 * These start as copies of LogBook's static fields, but every render replaces them from the
	 * glucose range model, so the copies only matter before the first render.
	 */
	int lowValue;
	int highValue;
	String unitValue;
	
	/**
	 * The low and high limits in mmol/L, recomputed on every render and used whenever the unit is
	 * not the mgdL resource string.
	 */
	private double lowMmolValue;
	private double highMmolValue;

	    /**
	     * The numeric value of the cell being rendered. The border methods read this field, so it
	     * must be set earlier in the same render call. One renderer instance paints every cell, so
	     * the value carries over from cell to cell.
	     */
	    double intCompValue; 
	    /**
	     * The cell text as read after base styling; the red-text, zero and fr_CA checks all
	     * compare against it.
	     */
	    String strCompValue ="0";
	    GlucoseRangesModel glucoseRangesModel = null;
	    
	    private static final long serialVersionUID = 1L;
	    /**
	     * Selects which layout rules apply; null (from the no-argument constructor) or a type
	     * other than TREND, WEEKLY and DAILY leaves cells without range borders.
	     */
	    private Enum<ChartType> reportType = null;  
		PersonData personData = PeopleListController.getInstance()
		        .getPersonDataForSelectedPatient();

		public CellRenderer() {
	    	this(null);
	    }
	    public CellRenderer(Enum<ChartType> reportType) {
	        this(reportType, null);
	    }
	    public CellRenderer(Enum<ChartType> reportType,DataTableModel tableModel) {    
	    	lowValue = LogBook.lowValue;
	    	highValue = LogBook.highValue;
	    	unitValue =LogBook.unitValue;
	        this.reportType = reportType;
	         
	    }
	    public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
	    	// Reading the model on each cell means a change to the glucose ranges shows on the
	    	// next repaint without rebuilding the renderer.
	    	glucoseRangesModel = GlucoseRangeController.getInstance().getModel();
	    	
	    	lowValue = glucoseRangesModel.getLowLevel();
	    	highValue = glucoseRangesModel.getHighLevel();
	    	unitValue = glucoseRangesModel.getBloodUnits();

	    	// The mmol limits are converted from the range model values read just above.
	    	lowMmolValue = new Double(
	        		com.jalnenor.barracuda.reports.charts.util.UnitsConverter.getConvertedValue(String.valueOf(lowValue),
	    					BloodGlucoseUnitsType.MMOL_L, false)).doubleValue();
	    	
	    	highMmolValue = new Double(
	        		com.jalnenor.barracuda.reports.charts.util.UnitsConverter.getConvertedValue(String.valueOf(highValue),
	    					BloodGlucoseUnitsType.MMOL_L, false)).doubleValue();
	    	
	        // super returns this renderer itself, with the cell value as its text; the cast holds
	        // because DefaultTableCellRenderer is a JLabel, and every later setter acts on the
	        // same object.
	        JLabel tableCellRendererComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
	                row, column);
	
	        // Order matters here. setCellBorder puts the plain border back before a range border
	        // may replace it. setTableAlignment runs after setTableFont, so the summary font wins.
	        // setCellTextAlignment runs last, so its alignment is the one the cell keeps. Each
	        // setter must reset what it sets because the same component paints every cell.
	        setColorBand(column);
			setTableFont(column);
			setTableAlignment(reportType);
			setTableIcon(row, column);
			setCellBorder();
			setCellTextAlignment(column);
			
			try {
				// This is read after setTableIcon, so in the TREND label column it is the row
				// label setTrendIcon just wrote, not the model value.
				strCompValue =  tableCellRendererComponent.getText();
				
				// In TREND, columns 7 and 8 compare the helper's low and high figure for the row
				// rather than the cell text.
				if(reportType == ChartType.TREND) {

					if (column == 7) {

						intCompValue = PersonReportChartHelper.getInstance()
								.getlow(row, "Trend");
					} else if (column == 8) {

						intCompValue = PersonReportChartHelper.getInstance()
								.getHigh(row, "Trend");

					}

					else {
						
						
						// Cells showing the lowReading or highReading label carry no number. They
						// get the low limit minus 1 or the high limit plus 1, which puts them in
						// the low or high band; with mg/dL limits 70 and 180, they get 69 and 181.
						// Any other text is parsed as a number.
						if((unitValue!= null) && (! unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
						if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))){
							intCompValue =lowMmolValue-1;	
						}else if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))){
							intCompValue =highMmolValue+1;	
						}else{
							intCompValue = Double.parseDouble(tableCellRendererComponent.getText());
						}
						}else if((unitValue!= null) && (unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
							if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))){
								intCompValue =lowValue-1;	
							}else if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))){
								intCompValue =highValue+1;	
							}else{
								
								intCompValue = Double.parseDouble(tableCellRendererComponent.getText());
							}
							
						}
					}
				}
				// WEEKLY takes its helper figures by row instead: rows 3 and 4 hold the low and
				// high figure indexed by column.
				if(reportType == ChartType.WEEKLY)
				{

					if (row == 3) {
						intCompValue = PersonReportChartHelper.getInstance()
								.getlow(column, "Week");
					} else if (row == 4) {
						intCompValue = PersonReportChartHelper.getInstance()
								.getHigh(column, "Week");

					}

					else {
						
						if((unitValue!= null) && (! unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
						if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))){
							intCompValue =lowMmolValue-1;	
						}else if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))){
							intCompValue =highMmolValue+1;	
						}else{
							intCompValue = Double.parseDouble(tableCellRendererComponent.getText());
						}
						}else if((unitValue!= null) && (unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
							if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))){
								intCompValue =lowValue-1;	
							}else if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))){
								intCompValue =highValue+1;	
							}else{
								intCompValue = Double.parseDouble(tableCellRendererComponent.getText());
							}
							
						}
					}
				}

				// DAILY has no helper-backed rows; every cell goes through the label-or-parse
				// rule.
				if(reportType == ChartType.DAILY)
				{
						
						if((unitValue!= null) && (!unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
							if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))){
								intCompValue =lowMmolValue-1;	
							}else if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))){
								intCompValue =highMmolValue+1;	
							}else{
								intCompValue = Double.parseDouble(tableCellRendererComponent.getText());
							}
						}else if((unitValue!= null) && (unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
							if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))){
								intCompValue =lowValue-1;	
							}else if(strCompValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))){
								intCompValue =highValue+1;	
							}else{
								intCompValue = Double.parseDouble(tableCellRendererComponent.getText());
							}
							
						}
				}
				}
				
			catch(Exception e){
			    // Text that is not a number, such as a label cell, makes parseDouble throw, and
			    // the value becomes -1 for whichever border test follows.
			    intCompValue = -1;
			    e.getMessage();
			}
			
	
			// Only TREND columns 2, 7 and 8 get range borders. The unit decides which limit pair
			// is compared, and a null unit leaves the plain border.
			if(reportType == ChartType.TREND) {
				
				
				
				if(column==8){
					
					if((unitValue!= null) && (!unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
					
					getMmolCellBorder();	
					getMmolHighLow();
					}else if((unitValue!= null) && (unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
					getMgdlCellBorder();	
					getMgdlHighLow();
					}
				}
			
				if(column==7){
					
					if((unitValue!= null) && (!unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
					
					getMmolCellBorder();	
					getMmolHighLow();
					}else if((unitValue!= null) && (unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
					getMgdlCellBorder();	
					getMgdlHighLow();
					}
				}
				
				if(column==2){
					
					if((unitValue!= null) && (!unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
					
					getMmolCellBorder();
					getMmolHighLow();
					}else if((unitValue!= null) && (unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))){
					getMgdlCellBorder();	
					getMgdlHighLow();
					}
				}
				
			tableCellRendererComponent.setText(strCompValue);
		
			} else if (reportType == ChartType.WEEKLY) {
				// Row 0 and column 0 hold labels and are skipped; rows 1, 3 and 4 get range
				// borders, and other rows keep the plain border.
				if (row != 0 && column != 0) {
					if (row == 3) {

						if ((unitValue != null)
								&& (!unitValue
										.equals(BarracudaUtils.getGUIResourceBundles()
												.getString("mgdL")))) {
							
							getMmolCellBorder();
							getMmolHighLow();
						} else if ((unitValue != null)
								&& (unitValue.equals(BarracudaUtils.getGUIResourceBundles()
										.getString("mgdL")))) {
							
							getMgdlCellBorder();
							getMgdlHighLow();
						}
					}

					if (row == 4) {

						if ((unitValue != null)
								&& (!unitValue
										.equals(BarracudaUtils.getGUIResourceBundles()
												.getString("mgdL")))) {
							
							getMmolCellBorder();
							getMmolHighLow();
						} else if ((unitValue != null)
								&& (unitValue.equals(BarracudaUtils.getGUIResourceBundles()
										.getString("mgdL")))) {
							
							getMgdlCellBorder();
							getMgdlHighLow();
						}
					}

					
					if (row == 1) {

						if ((unitValue != null)
								&& (!unitValue
										.equals(BarracudaUtils.getGUIResourceBundles()
												.getString("mgdL")))) {
							
							getMmolCellBorder();
							getMmolHighLow();
						} else if ((unitValue != null)
								&& (unitValue.equals(BarracudaUtils.getGUIResourceBundles()
										.getString("mgdL")))) {
							
							getMgdlCellBorder();
							getMgdlHighLow();
						}
					}

					tableCellRendererComponent.setText(strCompValue);
				}
			} else if (reportType == ChartType.DAILY) {
				// DAILY range borders apply to row 1 only, outside the label column.
				if (row != 0 && column != 0) {
					if (row == 1) {

						if ((unitValue != null)
								&& (!unitValue
										.equals(BarracudaUtils.getGUIResourceBundles()
												.getString("mgdL")))) {

							getMmolCellBorder();
							getMmolHighLow();
						} else if ((unitValue != null)
								&& (unitValue.equals(BarracudaUtils.getGUIResourceBundles()
										.getString("mgdL")))) {

							getMgdlCellBorder();
							getMgdlHighLow();
						}
					}

					tableCellRendererComponent.setText(strCompValue);
				}
			}
			// The tooltip first shows the raw text; it is replaced below when locale formatting
			// succeeds.
			tableCellRendererComponent.setToolTipText(""+strCompValue);
			 
			// Zero values show as an empty cell with no tooltip, and the plain border replaces any
			// range border just chosen; with limits 70 and 180, "0.0" would otherwise have taken
			// the low band.
			if (strCompValue!= null && (strCompValue.equals("0") || strCompValue.equals("0.0"))) {
				strCompValue = "";
				tableCellRendererComponent.setText(strCompValue);
				tableCellRendererComponent.setToolTipText(null);
				tableCellRendererComponent.setBorder(new MatteBorder(1, 1, 1, 1, ChartConstant.COLOR_BLUE));
			}			
			
			String convertedValue = "" ;
			// The true flag goes to the value cells of each layout: TREND columns 2, 3, 7 and 8,
			// DAILY rows 1 and 2, and every WEEKLY row except 0. All other cells pass false.
			if(reportType == ChartType.TREND && (column == 2 ||column == 3 ||column == 7 ||column == 8)) {
				convertedValue = LNoFo.numberToLocaleString(tableCellRendererComponent.getText(), true);
			}else if(reportType == ChartType.DAILY && (row == 1 ||row == 2  )) {
				convertedValue = LNoFo.numberToLocaleString(tableCellRendererComponent.getText(), true);
			}else if(reportType == ChartType.WEEKLY && (row != 0) ) {
				convertedValue = LNoFo.numberToLocaleString(tableCellRendererComponent.getText(), true);
			}else {
				convertedValue = LNoFo.numberToLocaleString(tableCellRendererComponent.getText(), false);
			}
			
			// The formatted text replaces the raw text only when the formatter returned neither
			// INVALID nor blank, so text it cannot handle stays as it was.
			if(!convertedValue.equals("INVALID") && !convertedValue.trim().equals("")) {
				tableCellRendererComponent.setText(convertedValue);
				tableCellRendererComponent.setToolTipText(convertedValue);
			}
			String localeStr = BarracudaLocale.getInstance().getLocaleStr();
			// This tests the raw text, and only in the fr_CA locale; a label starting with Nbre is
			// swapped for the NoOfReadingsHtmlTags resource.
			if(strCompValue.trim().startsWith("Nbre") && localeStr.equals("fr_CA")) {
				strCompValue = BarracudaLocale.getInstance().getString("NoOfReadingsHtmlTags");
				tableCellRendererComponent.setText(strCompValue);
				tableCellRendererComponent.setToolTipText(strCompValue);
			}
			return this;	
		}
		/**
		 * Column 0 is the label column and gets dark blue on light blue. Other cells reset to
		 * black on COLOR_LIGHT, which getMgdlHighLow or getMmolHighLow may later turn red.
		 */
		private void setColorBand(int column) {
			if (column == 0) {
				setOpaque(true);
				setForeground(ChartConstant.COLOR_DARK_BLUE);
				setBackground(ChartConstant.COLOR_LIGHT_BLUE);
			} else {
				setForeground(Color.BLACK);
				setBackground(ChartConstant.COLOR_LIGHT);
			}
		}
		private void setCellBorder() {
			setBorder(new MatteBorder(1, 1, 1, 1, ChartConstant.COLOR_BLUE));
		}
		/**
		 * In column 0 the text sits left of the icon and the content is right-aligned; every other
		 * column is centred.
		 */
		private void setCellTextAlignment(int column) {
			if (column == 0) {
				setHorizontalTextPosition(SwingConstants.LEFT);
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				setHorizontalAlignment(SwingConstants.CENTER);
			}
		}
		private void setTableFont(int column) {
			if (column == 0) {
				setFont(ChartConstant.getFirstColumnFont());
			} else {
				setFont(ChartConstant.getCellFont());
			}
		}
		/**
		 * Only SUMMARY changes anything here, switching to left alignment and the summary font.
		 */
		private void setTableAlignment(Enum<ChartType> type) {
			if (type == ChartType.SUMMARY) {
				this.setHorizontalAlignment(SwingConstants.LEFT);
				setFont(ChartConstant.getSummaryFont());
			}
		}
		private void setTableIcon(int row, int column) {
			if (reportType == ChartType.TREND)
				setTrendIcon(row, column);
		}
		/**
		 * Column 0 of TREND rows 0 to 3 gets a fixed label, and rows 1 to 3 also get an icon.
		 * Every other cell clears the icon so one left by an earlier cell does not carry over.
		 */
		private void setTrendIcon(int row, int column) {

			if (column == 0 && row == 0) {
				setIcon(null);
				setText(BarracudaUtils.getGUIResourceBundles().getString("PanelmanualNo"));
			}

			else if (column == 0 && row == 1) {
				setText(BarracudaUtils.getGUIResourceBundles().getString("Fasting"));
				setIcon(getIcon("fast.icon"));
			}

			else if (column == 0 && row == 2) {
				setText(BarracudaUtils.getGUIResourceBundles().getString("beforemeal"));
				setIcon(getIcon("pre.icon"));
			}

			else if (column == 0 && row == 3) {
				setText(BarracudaUtils.getGUIResourceBundles().getString("aftermeal"));
				setIcon(getIcon("post.icon"));
			} else {

				setIcon(null);
			}

		}

		// adding icons
		public ImageIcon getIcon(final String iconName) {
			// The image path comes from the GUI resource bundle and is resolved relative to
			// ImagesRoot. pre.icon and fast.icon have their own keys, and any other name falls
			// back to the plb_post_tbl image.
			Object iconurl = null;
			Object imgURL = null;
			if (iconName.equals("pre.icon")) {
				iconurl = ImagesRoot.class.getResource(BarracudaUtils
						.getGUIResourceBundles().getString("plb_pre_tbl"));
				imgURL = iconurl;
			} else if ("fast.icon".equals(iconName)) {
				iconurl = ImagesRoot.class.getResource(BarracudaUtils
						.getGUIResourceBundles().getString("icon_fasting"));
				imgURL = iconurl;
			} else {
				iconurl = ImagesRoot.class.getResource(BarracudaUtils
						.getGUIResourceBundles().getString("plb_post_tbl"));
				imgURL = iconurl;
			}
			return new ImageIcon((URL)imgURL);
		}
		
		/**
		 * There are three bands, each drawn as a 2-pixel line inside a 1-pixel side gap. Values
		 * below lowValue get (255,153,89), values below highValue get (41,206,150), and anything
		 * from highValue up is yellow. With limits 70 and 180, 69 is low, 120 is middle, and 180
		 * is yellow because the test is strict.
		 */
		public void getMgdlCellBorder(){
			
			if (intCompValue < lowValue) {
				setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createEmptyBorder(0, 1, 0, 1), BorderFactory
						.createLineBorder(new Color(255, 153, 89), 2)));
			} else if (intCompValue < highValue) {
				setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createEmptyBorder(0, 1, 0, 1), BorderFactory
						.createLineBorder(new Color(41, 206, 150), 2)));
			}else{
				setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createEmptyBorder(0, 1, 0, 1), BorderFactory
						.createLineBorder(Color.YELLOW, 2)));
			}
		}
		/**
		 * These are the same bands against the mmol limits, but both sides are narrowed to float
		 * before comparing, so values that differ only beyond float precision count as equal.
		 */
		public void getMmolCellBorder() {
			if (Double.valueOf(intCompValue).floatValue() < Double.valueOf(lowMmolValue).floatValue()) {
				setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createEmptyBorder(0, 1, 0, 1), BorderFactory
						.createLineBorder(new Color(255, 153, 89), 2)));
			} else if (Double.valueOf(intCompValue).floatValue() < Double.valueOf(highMmolValue).floatValue()) {
				setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createEmptyBorder(0, 1, 0, 1), BorderFactory
						.createLineBorder(new Color(41, 206, 150), 2)));
			} else {
				setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createEmptyBorder(0, 1, 0, 1), BorderFactory
						.createLineBorder(Color.YELLOW, 2)));

			}
		}
		
		/**
		 * The text turns red when the cell shows the high or low reading label, matched
		 * case-insensitively through BarracudaLocale; numeric cells keep the colour setColorBand
		 * chose.
		 */
		public void getMgdlHighLow(){
			
			if(strCompValue.equalsIgnoreCase(BarracudaLocale.getStr("highReading"))|| 
					strCompValue.equalsIgnoreCase(BarracudaLocale.getStr("lowReading"))){
				
				setForeground(Color.RED);
			}
					
		}
		
		/**
		 * The test is the same as in getMgdlHighLow, so the unit does not change the outcome.
		 */
		public void getMmolHighLow(){
			
			if(strCompValue.equalsIgnoreCase(BarracudaLocale.getStr("highReading"))|| 
					strCompValue.equalsIgnoreCase(BarracudaLocale.getStr("lowReading"))){
				
				setForeground(Color.RED);
			}
					

		}
}
