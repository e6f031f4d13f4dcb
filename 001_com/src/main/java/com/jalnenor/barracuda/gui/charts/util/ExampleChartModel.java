/*
 * A table-shaped chart model that keeps row labels, column labels and one flat data array, plus a
 * map of title and axis texts under the keys "title", "x", "y" and "y1". The constructors and
 * setData overloads all fill the same three array fields, boxing primitive arrays through convert.
 * getValueAt reads the flat array row by row, while both getTextForColumn variants index it
 * directly by column and print the value as a whole-number percentage after the column label. A
 * ChartConfig can be attached separately and read back through getChartConfig.
 */
package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import li.netcat.chart.AbstractChartModel;

public class ExampleChartModel extends AbstractChartModel implements IGUIBarracudaConstants {
    /**
     * The data array is read row by row: column x of row y sits at index x + y * number of
     * columns.
     */
    private String[] _rowTexts, _columnTexts;
    protected Object[] _data;
    /**
     * Holds the texts under the keys "title", "x", "y" and "y1"; getTextForKey returns null for a
     * key that was never set.
     */
    private final Map texts = new HashMap();

    //Configuration of the chart this model belongs to.
    private ChartConfig chartConfig;

    /**
     * Leaves every array null, so setData must run before the counts, values or texts are read.
     */
    public ExampleChartModel() {
    }

    /**
     * This method can be used when creating the model empty
     * @param rowTexts
     * @param columnTexts
     * @param doubleData
     * @param xText
     * @param yText
     * @param y1Text
     * @param title
     */
    public void setData(String[] rowTexts, String[] columnTexts, Object[] doubleData, String xText, String yText, String y1Text, String title) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data = doubleData;
        setText("title", title);
        setText("x", xText);
        setText("y", yText);
        setText("y1", y1Text);
    }

    public ExampleChartModel(String[] rowTexts, String[] columnTexts, Object[] doubleData, String xText, String yText, String y1Text, String title) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data = doubleData;
        setText("title", title);
        setText("x", xText);
        setText("y", yText);
        setText("y1", y1Text);
    }

    public ExampleChartModel(String[] rowTexts, String[] columnTexts, double[] data, String xText, String yText, String title) {
        // convert leaves NaN entries null, so those cells come back from getValueAt as null.
        this(rowTexts,columnTexts,convert(data),xText,yText,title);
        setText("title", title);
        setText("x", xText);
        setText("y", yText);
    }

    public ExampleChartModel(String[] rowTexts, String[] columnTexts, Object[] doubleData, String xText, String yText, String title) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data = doubleData;
        setText("title", title);
        setText("x", xText);
        setText("y", yText);
    }

    public ExampleChartModel(String[] rowTexts, String[] columnTexts, int[] data) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data = convert(data);
    }

    public ExampleChartModel(String[] rowTexts, String[] columnTexts, float[] data) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data= convert(data);
    }

    public void setData(String[] rowTexts, String[] columnTexts, float[] data) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data= convert(data);
    }

    public void setData(String[] rowTexts, String[] columnTexts, int[] data) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data = convert(data);
    }

    public ExampleChartModel(String[] rowTexts, String[] columnTexts, String[] data) {
        this._rowTexts = rowTexts;
        this._columnTexts = columnTexts;
        this._data = data;
    }

    public int getRowCount() {
        // Throws NullPointerException if no row labels have been set.
        return _rowTexts.length;
    }

    public int getColumnCount() {
        return _columnTexts.length;
    }

    public Object getValueAt(int x, int y) throws ArrayIndexOutOfBoundsException {
        // With 3 columns, getValueAt(1, 2) reads index 1 + 2 * 3 = 7; past the end of the data a
        // placeholder string is returned instead of an exception, but a negative index still
        // throws.
        int index = x + y * _columnTexts.length;
        if (index < _data.length) {
            return _data[index];
        }
        return " ~ ~ ~ ~ ~ ";
    }

    public String getTextForRow(int n) {
        return _rowTexts[n];
    }

    /**
     * Returns the column text followed by the data value formatted as a whole percentage.
     * @param insultIndex
     * @return the column text with its percentage
     * @throws ArrayIndexOutOfBoundsException
     */
    public String getTextForColumn(int insultIndex) throws ArrayIndexOutOfBoundsException {
           // A null cell is formatted as NaN; otherwise the "0" pattern rounds to a whole number,
           // so 42.6 under label "A" gives "A: 43%".
           String formatedDouble = new DecimalFormat("0").format(_data[insultIndex] != null ? _data[insultIndex] : new Double(Double.NaN));
           return _columnTexts[insultIndex]+": " + formatedDouble+"%";
    }
    //Pads the text with trailing spaces when not running on Windows.
    
    public String getTextForColumn2(int insultIndex) throws ArrayIndexOutOfBoundsException {
           String formatedDouble = new DecimalFormat("0").format(_data[insultIndex] != null ? _data[insultIndex] : new Double(Double.NaN));
        // Off Windows one trailing space is added after "%", or two for the "es_ES" locale; on
        // Windows none is added.
        if(BarracudaCore.isOSDifferentFromWindows()) {//Checking whether the OS is Unix or Windows.
            if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES")) {
                return _columnTexts[insultIndex]+ " - " + formatedDouble+ "%  " ;
            }
            return _columnTexts[insultIndex]+ " - " + formatedDouble+ "% " ;
        } else {
            return _columnTexts[insultIndex]+ " - " + formatedDouble+ "%" ;
        }
        
    }

    private static Object[] convert(int[] data) {
        Object[] result = new Object[data.length];
        // Each value is boxed into the same position, so the result has the input's length.
        for (int i = 0; i < data.length; i++)
            result[i] = new Integer(data[i]);
        return result;
    }

    private static Object[] convert(float[] data) {
        Object[] result = new Object[data.length];
        for (int i = 0; i < data.length; i++)
            result[i] = new Float(data[i]);
        return result;
    }
    
    private static Object[] convert(double[] data) {
        Object[] result = new Object[data.length];
        for (int i = 0; i < data.length; i++){
        	// NaN values are skipped and their slots stay null rather than holding a boxed NaN.
        	if( !Double.isNaN(data[i]) ) {
        		result[i] = new Double(data[i]);
        	}
        }
        return result;
    }

    private void setText(String key, String value) {
        texts.put(key, value);
    }

    public String getTextForKey(String key) {
        return (String) texts.get(key);
    }
	/**
	 * @return Returns the chartConfig.
	 */
	public ChartConfig getChartConfig() {
		// Null until setChartConfig is called.
		return chartConfig;
	}
	/**
	 * @param chartTypeConfig The chartConfig to set.
	 */
	public void setChartConfig(ChartConfig chartTypeConfig) {
	    this.chartConfig = chartTypeConfig;
	}
}
