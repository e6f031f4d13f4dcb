/*
 * Builds one text tag for each chart cell with non-empty text, placed at that value's location in
 * the attached graph part. Rows are treated as categories and columns as entries. Each tag's
 * position comes from the ValueLocation for its cell, read with the four stored target parameters.
 */
package li.netcat.chart.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import li.netcat.chart.ChartModel;
import li.netcat.chart.util.tag.Tag;

public abstract class InscribePart extends TagPart
{
	private GraphPart graphPart;
	/**
	 * By default the lengthwise position is 1 and the crosswise position 0.5, both without shift;
	 * they are passed unchanged to ValueLocation.getX and getY.
	 */
	private float lengthwisePosition = 1f;
	private float lengthwiseShift     = 0f;
	private float crosswisePosition = 0.5f;
	private float crosswiseShift     = 0f;
		
	public GraphPart getGraphPart()
	{
		return graphPart;
	}
	
	public void setGraphPart(GraphPart graphPart)
	{
		if (graphPart == this.graphPart)
		{
			return;
		}
		
		this.graphPart = graphPart;
		invalidate();
	}
	
	public float getLengthwisePosition()
	{
		return lengthwisePosition;
	}
	
	public float getLengthwiseShift()
	{
		return lengthwiseShift;
	}
	
	public float getCrosswisePosition()
	{
		return crosswisePosition;
	}
	
	public float getCrosswiseShift()
	{
		return crosswiseShift;
	}
	
	/**
	 * Always invalidates, even when all four values are unchanged.
	 */
	public void setTargetPosition(float lengthwisePosition, float lengthwiseShift, float crosswisePosition, float crosswiseShift)
	{
		this.lengthwisePosition = lengthwisePosition;
		this.lengthwiseShift     = lengthwiseShift;
		this.crosswisePosition = crosswisePosition;
		this.crosswiseShift     = crosswiseShift;
		invalidate();
	}	

	public Tag[] getTags(Graphics graphics)
	{
		// Without a graph part there is nothing to place, and null rather than an empty array is
		// returned.
		if (graphPart == null)
		{
			return null;
		}
		
		ArrayList tagList = new ArrayList();
		ChartModel chartModel = graphPart.getChartModel();
		int categoryCount = chartModel.getRowCount();
		int entryCount = chartModel.getColumnCount();
		FontMetrics fontMetrics = graphics.getFontMetrics(getTextLook().getFont());
		
		for (int catIndex = 0; catIndex < categoryCount; catIndex++)
		{
			for (int entryIndex = 0; entryIndex < entryCount; entryIndex++)
			{
				String text = chartModel.getTextAt(catIndex, entryIndex);
				// Cells whose text is null or empty produce no tag.
				if (text != null && text.length() > 0)
				{
					DeviceString deviceString = new DeviceString(text, fontMetrics);
					ValueLocation valueLocation = graphPart.getValueLocation(catIndex, entryIndex);
					float x = valueLocation.getX
					(
						lengthwisePosition, lengthwiseShift, crosswisePosition, crosswiseShift
					);
					float y = valueLocation.getY
					(
						lengthwisePosition, lengthwiseShift, crosswisePosition, crosswiseShift
					);
					tagList.add(createTag(deviceString, x, y));
				}
			}
		}
		
		return (Tag[])tagList.toArray(new Tag[tagList.size()]);
	}		
}
