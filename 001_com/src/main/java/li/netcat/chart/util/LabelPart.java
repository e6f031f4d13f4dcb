/*
 * Lays out a single text label, optionally rotated and aligned. Its text is the key itself when no
 * chart model is set, otherwise the model's text for that key. The part registers itself as the
 * model's listener, so any model change invalidates it. getLayout measures the text with the text
 * look's font and places it at the origin of a DefaultLayout.
 */
package li.netcat.chart.util;

import java.awt.Graphics;

import li.netcat.chart.ChartModel;
import li.netcat.chart.ChartModelEvent;
import li.netcat.chart.ChartModelListener;
import li.netcat.chart.Layout;

public class LabelPart extends TextPart implements ChartModelListener
{
	/**
	 * CENTER is valid for both axes; LEFT and RIGHT are valid only horizontally, and TOP, BOTTOM
	 * and BASELINE only vertically.
	 */
	public static final int TOP         = 1;
	public static final int LEFT        = 2;
	public static final int BOTTOM      = 3;
	public static final int RIGHT       = 4;
	public static final int CENTER      = 0;
	public static final int BASELINE    = 5;
		
	private ChartModel chartModel;
	private String key;
	private int horizontalTextAlignment = CENTER;
	private int verticalTextAlignment   = CENTER;
	private float angleDegrees;
	
	public LabelPart(String key)
	{
		setKey(key);
	}
	
	public LabelPart(ChartModel chartModel, String key)
	{
		setChartModel(chartModel);
		setKey(key);
	}
	
	public String getKey()
	{
		return key;
	}
	
	public void setKey(String key)
	{
		// Compared by reference, so an equal but distinct string still counts as a change and
		// invalidates.
		if (key == this.key)
		{
			return;
		}
		
		this.key = key;
		invalidate();
	}
	
	public ChartModel getChartModel()
	{
		return chartModel;
	}
	
	/**
	 * Moves the listener registration from the old model to the new one. null detaches, and the
	 * key is then shown as the text.
	 */
	public void setChartModel(ChartModel chartModel)
	{
		if (this.chartModel == chartModel)
		{
			return;
		}
		
		if (this.chartModel != null)
		{
			this.chartModel.removeChartModelListener(this);
		}
		this.chartModel = chartModel;
		if (this.chartModel != null)
		{
			this.chartModel.addChartModelListener(this);
		}
		invalidate();
	}	
	
	public int getHorizontalTextAlignment()
	{
		return horizontalTextAlignment;
	}
	
	public void setHorizontalTextAlignment(int horizontalTextAlignment)
	{
		// Validation comes before the equality check, so an illegal value throws even if nothing
		// would change.
		if (	horizontalTextAlignment != LEFT && 
				horizontalTextAlignment != CENTER && 
				horizontalTextAlignment != RIGHT
			)
		{
			throw new IllegalArgumentException
			(
				"Argument horizontalTextAlignment must be LEFT, CENTER or RIGHT. Illegal value: " + horizontalTextAlignment
			);
		}
		if (this.horizontalTextAlignment == horizontalTextAlignment)
		{
			return;
		}
		this.horizontalTextAlignment = horizontalTextAlignment;
		
		invalidate();
	}	
	
	public int getVerticalTextAlignment()
	{
		return verticalTextAlignment;
	}
	
	public void setVerticalTextAlignment(int verticalTextAlignment)
	{
		if (	verticalTextAlignment != TOP && 
				verticalTextAlignment != CENTER && 
				verticalTextAlignment != BOTTOM &&
				verticalTextAlignment != BASELINE
			)
		{
			throw new IllegalArgumentException
			(
				"Argument verticalTextAlignment must be TOP, CENTER, BASELINE or BOTTOM. Illegal value: " + verticalTextAlignment
			);
		}
		if (this.verticalTextAlignment == verticalTextAlignment)
		{
			return;
		}
		this.verticalTextAlignment = verticalTextAlignment;
		
		invalidate();
	}	
	
	public float getAngleDegrees()
	{
		return angleDegrees;
	}
	
	public void setAngleDegrees(float angleDegrees)
	{
		if (this.angleDegrees == angleDegrees)
		{
			return;
		}
		
		this.angleDegrees = angleDegrees;
		invalidate();
	}

	public void onChartModelChange(ChartModelEvent e)
	{
		invalidate();
	}

	public Layout getLayout(Graphics graphics)
	{
		String str = resolveText();
		// No layout at all when the text resolves to null, as with a null key and no model.
		if (str == null)
		{
			return null;
		}
		
		DefaultLayout layout = new DefaultLayout();
		TextLook textLook = getTextLook();
		DeviceString deviceString = new DeviceString
		(
			str, graphics.getFontMetrics(textLook.getFont())
		);
		// The layout takes radians: 90 degrees becomes about 1.5708.
		float angleRadians = (float)Math.toRadians(angleDegrees);
		
		layout.addText
		(
			deviceString, textLook, 0f, 0f, 
			horizontalTextAlignment, verticalTextAlignment, angleRadians, getPerspective()
		);
		
		return layout;
	}

	/**
	 * With a model, the key is only a lookup key; whatever the model returns for it, null
	 * included, is used as is.
	 */
	private String resolveText()
	{
		if (chartModel != null)
		{
			return chartModel.getTextForKey(key);
		}
		else
		{
			return key;
		}
	}
}
