/*
 * Ties a chart model to four helper models (legend, discreet scale, numeric scale and stack) and
 * keeps them pointing at the same model. Replacing the chart model moves the change listener to
 * the new model and hands that model to all four helpers; a chart change only invalidates the
 * part. The stack model's listener recomputes the numeric scale range from its min, max and
 * relative flag. Subclasses supply getValueLocation, which text tags use to place labels on
 * values.
 */
package li.netcat.chart.util;

import li.netcat.chart.AbstractChartModel;
import li.netcat.chart.ChartModel;
import li.netcat.chart.ChartModelEvent;
import li.netcat.chart.ChartModelListener;
import li.netcat.chart.data.ColumnLegendModel;
import li.netcat.chart.data.DefaultScaleModel;
import li.netcat.chart.data.DefaultStackModel;
import li.netcat.chart.data.LegendModel;
import li.netcat.chart.data.NumericScaleModel;
import li.netcat.chart.data.RowScaleModel;
import li.netcat.chart.data.ScaleModel;
import li.netcat.chart.data.StackModel;
import li.netcat.chart.data.StackModelEvent;
import li.netcat.chart.data.StackModelListener;

public abstract class GraphPart extends AbstractPart
{
	/**
	 * The constructor passes the stack types and strategies straight to DefaultStackModel.
	 */
	public static final int STACK_TYPE_NOT_STACKED        = 0;
	public static final int STACK_TYPE_STACKED            = 1;
	public static final int STACK_TYPE_STACKED_PERCENT    = 2;
	public static final int STACK_STRATEGY_APPEND         = 10;
	public static final int STACK_STRATEGY_GROUP          = 11;
	
	/**
	 * Stands in for a null chart model and is shared by all instances; it reports no rows or
	 * columns and ignores listeners.
	 */
	private static final ChartModel emptyModel = new EmptyChartModel();
	
	private GraphLook graphLook = GraphLook.getDefault();
	private ChartModelChangeListener chartModelListener = new ChartModelChangeListener();
	private StackModelChangeListener stackModelListener = new StackModelChangeListener();
	private boolean updating = false;
	private ChartModel chartModel = emptyModel;
	private StackModel stackModel;
	private NumericScaleModel numericScaleModel;
	private ScaleModel discreetScaleModel;
	private LegendModel legendModel;
	
	/**
	 * Order matters: setStackModel comes after setNumericScaleModel because updateNumericRange
	 * only sets a range once both models exist, so the earlier call skips it.
	 */
	public GraphPart(int stackType, int stackStrategy, boolean discreetEffectDecreases)
	{
		setLegendModel(new ColumnLegendModel());
		setDiscreetScaleModel(new RowScaleModel(discreetEffectDecreases));
		setNumericScaleModel(new DefaultScaleModel());
		setStackModel(new DefaultStackModel(stackType, stackStrategy));
		setPerspective(PERSPECTIVE);
	}
	
	public GraphLook getGraphLook()
	{
		return graphLook;
	}
	
	public void setGraphLook(GraphLook look)
	{
		if (look == null)
		{
			throw new NullPointerException();
		}
		graphLook = look;
		invalidate();
	}	
	
	public ChartModel getChartModel()
	{
		return chartModel;
	}
	
	/**
	 * null selects the empty model, and the same model again returns at once, so no listener is
	 * added twice. Removing the listener from the initial empty model does nothing.
	 */
	public void setChartModel(ChartModel model)
	{
		if (model == null)
		{
			model = emptyModel;
		}
		
		if (model == chartModel)
		{
			return;
		}
		
		chartModel.removeChartModelListener(chartModelListener);
		chartModel = model;
		chartModel.addChartModelListener(chartModelListener);
		
		legendModel.setChartModel(chartModel);
		discreetScaleModel.setChartModel(chartModel);
		numericScaleModel.setChartModel(chartModel);
		stackModel.setChartModel(chartModel);
		invalidate();
	}
	
	public StackModel getStackModel()
	{
		return stackModel;
	}
	
	/**
	 * The old model is detached first (listener removed, chart model cleared), and only then is
	 * the new one attached to the current chart model and the range recomputed.
	 */
	public void setStackModel(StackModel stackModel)
	{
		if (stackModel == null)
		{
			throw new NullPointerException();
		}
		
		if (this.stackModel != null)
		{
			this.stackModel.removeStackModelListener(stackModelListener);
			this.stackModel.setChartModel(null);
		}
		this.stackModel = stackModel;
		this.stackModel.setChartModel(chartModel);
		this.stackModel.addStackModelListener(stackModelListener);
		updateNumericRange();
	}

	public LegendModel getLegendModel()
	{
		return legendModel;
	}
	
	public void setLegendModel(LegendModel legendModel)
	{
		if (legendModel == null)
		{
			throw new NullPointerException();
		}
		if (this.legendModel != null)
		{
			this.legendModel.setChartModel(chartModel);
		}
		this.legendModel = legendModel;
		this.legendModel.setChartModel(chartModel);
		invalidate();
	}
	
	public ScaleModel getDiscreetScaleModel()
	{
		return discreetScaleModel;
	}
	
	public void setDiscreetScaleModel(ScaleModel discreetScaleModel)
	{
		if (discreetScaleModel == null)
		{
			throw new NullPointerException();
		}
		
		// The first scale model gets a length of 100; later replacements keep the previous model's
		// length.
		float length = 100f;
		if (this.discreetScaleModel != null)
		{
			length = this.discreetScaleModel.getLength();
			this.discreetScaleModel.setChartModel(null);
		}
		this.discreetScaleModel = discreetScaleModel;
		this.discreetScaleModel.setChartModel(chartModel);
		this.discreetScaleModel.setLength(length);
		invalidate();
	}
	
	public NumericScaleModel getNumericScaleModel()
	{
		return numericScaleModel;
	}

	public void setNumericScaleModel(NumericScaleModel numericScaleModel)
	{
		if (numericScaleModel == null)
		{
			throw new NullPointerException();
		}
		
		float length = 100f;
		if (this.numericScaleModel != null)
		{
			length = this.numericScaleModel.getLength();
			this.numericScaleModel.setChartModel(null);
		}
		this.numericScaleModel = numericScaleModel;
		this.numericScaleModel.setChartModel(chartModel);
		this.numericScaleModel.setLength(length);
		updateNumericRange();
	}
	
	public abstract ValueLocation getValueLocation(int categoryIndex, int indexInCategory);
	
	protected float getDiscreetLength()
	{
		return discreetScaleModel.getLength();
	}
	
	/**
	 * An equal length returns early, so invalidate only runs on a real change.
	 */
	protected void setDiscreetLength(float length)
	{
		if (discreetScaleModel.getLength() == length)
		{
			return;
		}
		discreetScaleModel.setLength(length);
		invalidate();
	}
	
	protected float getNumericLength()
	{
		return numericScaleModel.getLength();
	}

	protected void setNumericLength(float length)
	{
		if (numericScaleModel.getLength() == length)
		{
			return;
		}
		numericScaleModel.setLength(length);
		invalidate();
	}
	
	/**
	 * Either model may still be null during construction; the part is invalidated in any case.
	 */
	private void updateNumericRange()
	{
		if (numericScaleModel != null && stackModel != null)
		{
			numericScaleModel.setRange
			(
				stackModel.getMinValue(), stackModel.getMaxValue(), stackModel.isRelative()
			);
		}
		invalidate();
	}
	
	private class StackModelChangeListener implements StackModelListener
	{
		public void onStackModelChange(StackModelEvent e)
		{
			updateNumericRange();
		}
	}
	
	/**
	 * getValueAt always throws, as there is no cell to read with zero rows and columns.
	 */
	private static final class EmptyChartModel extends AbstractChartModel
	{
		public int getRowCount()
		{
			return 0;
		}
		
		public int getColumnCount()
		{
			return 0;
		}
		
		public Object getValueAt(int row, int column)
		{
			throw new IndexOutOfBoundsException();
		}
		
		public void addChartModelListener(ChartModelListener l)
		{
			;
		}
		
		public void removeChartModelListener(ChartModelListener l)
		{
			;
		}
	}
	
	private final class ChartModelChangeListener implements ChartModelListener
	{
		/**
		 * Only a repaint is requested here; the numeric range is recomputed only when the stack
		 * model reports a change.
		 */
		public void onChartModelChange(ChartModelEvent e)
		{
			invalidate();
		}
	}
}
