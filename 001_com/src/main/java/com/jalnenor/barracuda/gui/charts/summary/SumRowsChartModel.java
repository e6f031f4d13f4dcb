/*
 * Wraps another chart model and exposes a single row in which each column holds the sum of that
 * column's numeric values over every row of the wrapped model. The constructor registers this
 * object as a listener on the wrapped model. Sums are computed lazily by getValues and cached in
 * _values until the wrapped model reports a change, which clears the cache and re-fires the event
 * to this model's own listeners. Column labels come from the wrapped model only when it is an
 * ExampleChartModel, and its print flag picks which label method is used.
 */
package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;

import li.netcat.chart.AbstractChartModel;
import li.netcat.chart.ChartModel;
import li.netcat.chart.ChartModelEvent;
import li.netcat.chart.ChartModelListener;

public class SumRowsChartModel extends AbstractChartModel implements ChartModelListener {

    /**
     * Cached column sums, indexed by column; null until first read and again after each change of
     * the wrapped model.
     */
    private Object[] _values;
    private final ChartModel _chartModel;

     protected SumRowsChartModel(ChartModel chartModel) {
        _chartModel = chartModel;
        if (_chartModel != null) {
            _chartModel.addChartModelListener(this);
        }
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount() {
        return _chartModel.getColumnCount();
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        Object obj;
        // With no wrapped model, getValues returns null and callers receive this fresh placeholder
        // object; rowIndex is ignored because there is only one row.
        obj = new Object();
        Object[] values = getValues();
        if (values != null) {
            obj = values[colIndex];
        }
        return obj;
    }

    @Override
    public String getTextAt(int rowIndex, int colIndex) {
        String str = null;
     
        // Every row shows the column label; a null or empty label yields null.
        if(getTextForColumn(colIndex)!=null && !getTextForColumn(colIndex).isEmpty())
            str = getTextForColumn(colIndex);
        
        return str;
    }

    @Override
    public String getTextForRow(int rowIndex) {
        return null;
    }

    @Override
    public String getTextForColumn(int colIndex) {
        String str = null;
        if (_chartModel != null && _chartModel instanceof  ExampleChartModel)
        {
            ExampleChartModel ecM = (ExampleChartModel) _chartModel;
            // In print mode the label comes from getTextForColumn2, otherwise from
            // getTextForColumn.
            if (ecM.getChartConfig().isPrintFlag()) {
                if (ecM.getTextForColumn2(colIndex) != null) {
                    str = ecM.getTextForColumn2(colIndex);
                }
            } else {
                if (ecM.getTextForColumn(colIndex) != null) {
                    str = ecM.getTextForColumn(colIndex);
                }
            }
      }   return str;
    }

    @Override
    public String getTextForKey(String key) {
        // Returns an empty string rather than null when the wrapped model is absent or has no text
        // for the key.
        String str = "";
        if (_chartModel != null && _chartModel.getTextForKey(key) != null) {
            str = _chartModel.getTextForKey(key);
        }
        return str;
    }

    @Override
    public void onChartModelChange(ChartModelEvent evt) {
        // on any change of underlying chartModel: throw away precalculated sums and call listeners of this chartModel
        _values = null;
        fireChartModelEvent(this);

    }

    private Object[] getValues() {
        if (_values == null) {
            int rowCount = 0;
            if (_chartModel != null) {
                // The array is sized to the wrapped model's column count at the moment of
                // computation.
                _values = new Object[_chartModel.getColumnCount()];
                rowCount = _chartModel.getRowCount();
            }
            if (_values != null) {
                for (int i = 0; i < _values.length; i++) {
                    double sum = 0;
                    for (int j = 0; j < rowCount; j++) {
                        Object obj = _chartModel.getValueAt(j, i);
                        // Non-numeric cells, including null, add nothing; for example, the cells
                        // 2, null and 3.5 give 5.5.
                        if (obj instanceof Number) {
                            sum += ((Number) obj).doubleValue();
                        }
                    }
                    // Every sum is stored as a Double, even when all inputs were integers.
                    _values[i] = new java.lang.Double(sum);
                }
            }
        }
        return _values;
    }
}
