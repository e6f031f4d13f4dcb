/*
 * Renders the cells of a summary table as labels: the first column is styled as a header, and
 * value cells get an icon, colours, a border and locale-formatted text.
 * getTableCellRendererComponent reads the low and high thresholds and the unit from LogBook's
 * static fields on each call, then sets the shared fields text and intCompValue. The helper
 * methods then read those fields to choose a red foreground, a coloured band border or an empty
 * cell. Because the same label instance draws every cell, each call resets the icon, colours, font
 * and border before use.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBook;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SummaryCellRenderer extends DefaultTableCellRenderer implements IGUIBarracudaConstants {

	private static final long serialVersionUID = 1L;
	/**
	 * Thresholds in the mg/dL scale, copied from LogBook on every render and compared against
	 * intCompValue in getMgdlCellBorder.
	 */
	int lowValue, highValue;
	private String unitValue;
	/**
	 * LogBook's low threshold converted to mmol/L by UnitsConverter on every render, used only by
	 * getMmolCellBorder.
	 */
	private double lowMmolValue;
	private double highMmolValue;
	/**
	 * Numeric value that picks the border band; it is -1 when the cell text does not parse, which
	 * puts it in the lowest band whenever the low threshold is above -1.
	 */
	double intCompValue;
	/**
	 * Text of the cell being rendered, shared with the helper methods and overwritten on each
	 * call.
	 */
	String text = "0";
	private Enum reportType = null;
	PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
	/**
	 * The icons are loaded from resources next to ImagesRoot once for each renderer instance.
	 */
	final URL carbURL = ImagesRoot.class.getResource("Carb.png");
	final URL insulinURL = ImagesRoot.class.getResource("Insulin.png");
	final ImageIcon carbIcon = new ImageIcon(carbURL);
	final ImageIcon insulinIcon = new ImageIcon(insulinURL);
   

    
    /**
     * Constructs specified renderer
     */
    public SummaryCellRenderer() {
        // Delegates with a null type, so setTableAlignment changes nothing.
        this(null);
    }
    
    /**
     * Constructs specified renderer
     */
    public SummaryCellRenderer(Enum type) {
        this(type, null);
    }
    
    /**
     * Constructs specified renderer
     */
    public SummaryCellRenderer(Enum type, DataTableModel model) {
		this.reportType = type;
		unitValue = LogBook.unitValue;
	}

     /*
      * (non-Javadoc)
      * 
      * @see
      * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
      * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
      */    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) { 
   
	   // Thresholds are re-read on each render, so a change to LogBook's static values shows on
	   // the next repaint.
	   unitValue = LogBook.unitValue;
	   lowValue = LogBook.lowValue;
	   highValue = LogBook.highValue;
	   lowMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(LogBook.lowValue),BloodGlucoseUnitsType.MMOL_L,false)).doubleValue();
	   highMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(LogBook.highValue),BloodGlucoseUnitsType.MMOL_L,false)).doubleValue();
	 	  
       // The superclass puts value's string form into the label and returns this renderer; that
       // text is what gets parsed and formatted below.
       JLabel tableCellRendererComponent = (JLabel) super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
		
       // The icon is matched case-insensitively and cleared otherwise, because the reused label
       // would keep the previous cell's icon.
       if (value.toString().equalsIgnoreCase("Carb")) {
           tableCellRendererComponent.setIcon(carbIcon);
       } else if(value.toString().equalsIgnoreCase("insulin")) {
           tableCellRendererComponent.setIcon(insulinIcon);
       } else {
           tableCellRendererComponent.setIcon((Icon) null);
       }
            // The order matters: setCellTextAlignment runs after setTableAlignment, so its
            // per-column choice is the one that stays.
            setColorBand(column);
            setTableFont(column);
            setTableAlignment(reportType);
            setCellBorder();
            setCellTextAlignment(column);
            
            
            try {
                text = tableCellRendererComponent.getText();
                // Rows 1 and 2 of column 1 take their comparison value from
                // PersonReportChartHelper at index 0 or 1 of the "Summary" data instead of the
                // cell text; other cells parse their text, for example "7.5" gives 7.5.
                if ((row == 1) && (column == 1)) {
            	intCompValue = PersonReportChartHelper.getInstance().getlow(row-1, "Summary");
                } else if ((row == 2) && (column == 1)) {
            		intCompValue = PersonReportChartHelper.getInstance().getHigh(row-1, "Summary");
                } else {
            		intCompValue = Double.parseDouble(text);
                }
             }
            catch (Exception e) {
               intCompValue = -1;
               e.getMessage();
             } 
            // Rows 1 and 2, except the header column, get a band border. A unit equal to the
            // localized "mgdL" string uses the mg/dL thresholds, any other non-null unit uses the
            // mmol/L ones, and a null unit keeps the plain matte border.
            if ((row == 1) && (column != 0)) {
               if (unitValue !=null && !unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
               getMmolHighLow();
               getMmolCellBorder();
               } else if (unitValue != null && unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
               getMgdlHighLow();
               getMgdlCellBorder();   
               }
               // Runs after the band border is chosen, so a zero cell loses that border and goes
               // back to the plain matte one.
               getEmptycellValue();
           }
            if ((row == 2) && (column != 0)) {
                if (unitValue !=null && !unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
                getMmolHighLow();
                getMmolCellBorder();
                } else if (unitValue != null && unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
                getMgdlHighLow();
                getMgdlCellBorder();   
                }
                getEmptycellValue();
            }
           
            String rText = "";
            String localeText;
            // Row 5 uses decimal formatting; rows 1, 2, 9 and 10 call numberToLocaleString with
            // true, and all other rows call it with false.
            if (row == 5) {
                localeText = LNoFo.numberToLocaleDecimalString(text);
            } else if (!(row == 1 || row == 2 || row == 9 || row == 10)) {
                localeText = LNoFo.numberToLocaleString(text, false);
            } else {
            	localeText = LNoFo.numberToLocaleString(text, true);
            }
            
            // rows 9 and 10 and values that are not valid numbers keep their raw text
            if (row != 9 && row != 10 && !localeText.equals("INVALID")) {
            	text = localeText;
            }
            // HTML text is left unpadded; any other text gets one space on each side.
            if (!text.startsWith("<html>")) {
            	text = " " + text + " ";
            }
            String localeStr = BarracudaLocale.getInstance().getLocaleStr();
            // Under the fr_CA locale, a cell whose text starts with "Nbre" is replaced with a
            // resource string.
            if(text.trim().startsWith("Nbre") && localeStr.equals("fr_CA"))
            {
            	text = BarracudaLocale.getInstance().getString("NoOfReadingsHtmlTagsSpace");
            }
          tableCellRendererComponent.setText(text);
          return this;
        }  
    
    /**
     * Column 0 is opaque dark blue on light blue; the other columns are black on the light chart
     * colour.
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
    	// The default border is a 1-pixel blue matte on all four sides, reset on every render.
    	setBorder(new MatteBorder(1, 1, 1, 1, ChartConstant.COLOR_BLUE));   	
    }
    
    private void setCellTextAlignment(int column) {
    	
        if (column == 0) {
        	setHorizontalTextPosition(SwingConstants.LEFT);
            setHorizontalAlignment(SwingConstants.RIGHT);             
        } else {
        	setHorizontalAlignment(SwingConstants.LEFT);  
        }
        
    }
    
    private void setTableFont(int column) {

    	if (column == 0) {
        	setFont(new Font("DejaVu Sans", Font.PLAIN, 12));
    	} else {
    		setFont(ChartConstant.getCellFont());	
    	}
    }
    
    private void setTableAlignment(Enum type) {
        if (type == ChartType.SUMMARY) {
        	setHorizontalAlignment(SwingConstants.LEFT);
        }
     }
    
    @Override
    public Insets getInsets() {
        // Adds 5 pixels of padding on the left and right, and none on the top or bottom.
        return new Insets(0, 5, 0, 5);
    }
    
 public void getMmolHighLow()
 {
	// The foreground turns red only when the text equals the localized lowReading or highReading
	// string exactly; getMgdlHighLow makes the same check.
	if (text.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))) {
	  setForeground(Color.RED);
	 } else if (text.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))) {
	  setForeground(Color.RED);
	  }
 } 
 public void getMgdlHighLow()
 {
	if (text.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))) {
	  setForeground(Color.RED);
	 } else if (text.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))) {
	  setForeground(Color.RED);
	  }
 } 
 public void  getEmptycellValue()
 {
	 // Raw text "0" or "0.0" is blanked, and the blank text then still goes through the locale
	 // formatting in the caller.
	 if (text != null && (text.equals("0") || text.equals("0.0"))) {
		 text = "";
		 setText(text);
		 setCellBorder();
	 }
 } 
public void  getMgdlCellBorder()
 {
	// With lowValue 70 and highValue 180, a value of 65 gets the orange border, 120 gets green,
	// and 180 gets yellow, because it is not below the high threshold.
	if(intCompValue < lowValue) {
       setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,1,0,1),BorderFactory.createLineBorder(new Color(255, 153, 89),2)));
     } else if (intCompValue < highValue) {
         setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,1,0,1),BorderFactory.createLineBorder(new Color(41, 206, 150),2)));
     } else {
        	setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,1,0,1),BorderFactory.createLineBorder(Color.YELLOW,2)));
       	  } 
 }
public void  getMmolCellBorder()
 {
	// Both sides are narrowed to float before comparing, so values that are equal at float
	// precision count as not below the threshold.
	if(Double.valueOf(intCompValue).floatValue() <  Double.valueOf(lowMmolValue).floatValue()) {
       
	   setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,1,0,1),BorderFactory.createLineBorder(new Color(255, 153, 89),2)));
     } else if ( Double.valueOf(intCompValue).floatValue() <  Double.valueOf(highMmolValue).floatValue()) {
         setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,1,0,1),BorderFactory.createLineBorder(new Color(41, 206, 150),2)));
     } else {
        	setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,1,0,1),BorderFactory.createLineBorder(Color.YELLOW,2)));
      	     } 
 }
}
