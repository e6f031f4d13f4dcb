package com.jalnenor.barracuda.gui.charts.util;

import java.awt.Graphics;

import li.netcat.chart.ChartModel;
import li.netcat.chart.ChartModelEvent;
import li.netcat.chart.ChartModelListener;
import li.netcat.chart.Layout;
import li.netcat.chart.util.DeviceString;
import li.netcat.chart.util.TextLook;
import li.netcat.chart.util.TextPart;

/**
 * Text label whose text is looked up by key in a chart model, or is the key itself when no model
 * is set; it redraws whenever the model changes.
 */
public class LabelPartCustom extends TextPart implements ChartModelListener{

	  // CONSTANTS
    public final static int TOP = 1;
    /**
     * Alignment codes passed straight to the layout; CENTER (0) is the default for both
     * directions.
     */
    public final static int LEFT = 2;
    public final static int BOTTOM = 3;
    public final static int RIGHT = 4;
    public final static int CENTER = 0;
    public final static int BASELINE = 5;
    
    // LABELPART CONSTRUCTORS
    public LabelPartCustom(String key) {
      setKey(key);
    }

    public LabelPartCustom(ChartModel chartModel, String key) {
      setChartModel(chartModel);
      setKey(key);
    }
    
    // PROPERTIES
    public String getKey() {
      return strKey;
    }

    public void setKey(String newKey) {
      // Compares by reference, so an equal but distinct string still invalidates the label.
      if (newKey==strKey) return;
      strKey = newKey;
      invalidate();
    }

    public ChartModel getChartModel() {
      return chartModel;
    }

    public void setChartModel(ChartModel newChartModel) {
      if (chartModel==newChartModel) return;

      // Moves the listener from the old model to the new one so only the current model triggers
      // invalidation.
      if (chartModel!=null) chartModel.removeChartModelListener(this);
      chartModel = newChartModel;
      if (chartModel!=null) chartModel.addChartModelListener(this);

      // The text source changed, so any layout built from the old text is stale.
      invalidate();
    }



    // ALIGNMENT

    /** Gets the horizontal alignment for lines of text */
    public int getHorizontalTextAlignment() {
        return iHorizontalTextAlignment;
    }

    /** Sets the horizontal alignment for lines of text
    * @param newAlignment LEFT, RIGHT, CENTER (default)
    */
    public void setHorizontalTextAlignment(int newAlignment) {
        // Invalidating only on a real change avoids needless layout rebuilds.
        if(iHorizontalTextAlignment==newAlignment) return;
        iHorizontalTextAlignment=newAlignment;
        invalidate();
    }

    /** Gets the vertical alignment for lines of text */
    public int getVerticalTextAlignment() {
        return iVerticalTextAlignment;
    }

    /** Sets the vertical alignment for lines of text
    * @param newAlignment alignment constant, CENTER by default
    */
    public void setVerticalTextAlignment(int newAlignment) {
        if(iVerticalTextAlignment==newAlignment) return;
        iVerticalTextAlignment=newAlignment;
        invalidate();
    }

    // TEXT PROPERTIES

    /** Gets the text rotation angle */
    public float getAngleDegrees() {
        return fAngleDegrees;
    }

    /** Sets the text rotation angle
    * @param newAngle Angle in degrees
    */
    public void setAngleDegrees(float newAngle) {
        if(fAngleDegrees==newAngle) return;
        fAngleDegrees=newAngle;
        invalidate();
    }

    // INVALIDATION
    /**
	 * Invalidates the label whenever the observed chart model changes.
	 *
	 * @param evt
	 *            the chart model event
	 */
    public void onChartModelChange(ChartModelEvent evt) {
        invalidate();
    }



// DIAGRAM APPEARANCE

/**
 * Builds the layout holding the label text, or returns null if there is no text.
 *
 * @param graphics used to measure the text
 */
public Layout getLayout(Graphics graphics) {
    // A null text means no layout, and nothing is drawn for this label.
    String msg = text();

    if (msg== null) return null;

    DefaultLayoutCustom layout = new DefaultLayoutCustom();

    TextLook look = getTextLook();
    // Stored in degrees but passed on in radians; 90 degrees becomes about 1.571.
    float angle = (float) Math.toRadians(fAngleDegrees);
    DeviceString tmpDeviceString=new DeviceString(msg,graphics.getFontMetrics(look.getFont()));

    layout.addText(tmpDeviceString,look,0,0,iHorizontalTextAlignment,iVerticalTextAlignment,angle,getPerspective(),shapeType);
    return layout;
}

	/**
	 * Without a chart model the key is shown as literal text.
	 */
	private String text() {
	    if (chartModel!=null) {
	        return chartModel.getTextForKey(strKey);
	    }

	    else
	        return strKey;
	}

	/**
	 * set the parameter as the shape type
	 * @param shapeType
	 */
	public void setShapeType(String shapeType){
		this.shapeType = shapeType;
	}
	
	/**
	 * The chart model to fetch text from
	 */
	private ChartModel chartModel;

	/**
	 * The text to be fetched from the chart model
	 */
	private String strKey;

	/**
	 * Alignment of text (Horizontal)
	 * @see #getHorizontalTextAlignment()
	 * @see #setHorizontalTextAlignment(int)
	 */
	private int iHorizontalTextAlignment=CENTER;

	/**
	 * Alignment of text (Vertical)
	 * @see #getVerticalTextAlignment()
	 * @see #setVerticalTextAlignment(int)
	 */
	private int iVerticalTextAlignment=CENTER;

	/**
	 * Text Shape type
	 */
	private  String shapeType;
	
	/** Rotation in degrees
	 * @see #getAngleDegrees()
	 * @see #setAngleDegrees(float)
	 */
	private float fAngleDegrees;

	
}
