package com.jalnenor.barracuda.gui.multiThumbSlider.ui;

import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * Slider with several thumbs, each with its own value model, icon and fill colour. Fill colour i
 * fills the track from the thumb below (or the minimum) up to thumb i; the track fill colour fills
 * from the last thumb up to the maximum.
 * 
 * Only a drag by the mouse notifies the change listeners: pressing a thumb sets the slider's value
 * adjusting, releasing it clears it, so listeners read the thumbs once getValueIsAdjusting is
 * false. setValueAt notifies no one.
 */
public class MThumbSlider extends JSlider
{
	private static final long serialVersionUID = 1L;

	private BoundedRangeModel[] thumbModels;
	private Icon[] thumbRenderers;
	private Color[] fillColors;
	private Color trackFillColor;
	private int currentThumbIndex;

	/** MMOL_L labels show tenths of mmol/L as mmol/L, e.g. 30 as 3.0 */
	private BloodGlucoseUnitsType bgUnit;

	/** When set, labels show the value as minutes after midnight in this format */
	private SimpleDateFormat format;

	/**
	 * value, extent, min and max are those of each thumb's model. The orientation is taken as
	 * given; the callers set the real one afterwards.
	 */
	public MThumbSlider(int n, int value, int extent, int min, int max, int orientation)
	{
		super(new DefaultBoundedRangeModel(value, extent, min, max));
		// Writes the protected field, so no orientation property change fires and the value is not
		// checked.
		this.orientation = orientation;
		createThumbs(n);
	}

	/**
	 * Replaces the thumbs by n new ones at the slider's value, without icons or fill colours.
	 */
	public void createThumbs(int n)
	{
		// The three arrays are replaced together, so their indexes match; icons and fill colours
		// set before are lost.
		thumbModels = new BoundedRangeModel[n];
		thumbRenderers = new Icon[n];
		fillColors = new Color[n];
		for (int i = 0; i < n; i++)
		{
			// Each thumb copies the slider's minimum and maximum now; changing them on the slider
			// later does not reach the thumbs.
			thumbModels[i] = new DefaultBoundedRangeModel(getValue(), getExtent(), getMinimum(), getMaximum());
		}
	}

	public int getValueAt(int index)
	{
		return thumbModels[index].getValue();
	}

	public void setValueAt(int value, int index)
	{
		// The model clamps the value to minimum up to maximum minus extent, e.g. 250 with maximum
		// 200 and extent 0 becomes 200.
		thumbModels[index].setValue(value);
		repaint();
	}

	public int getCurrentThumbIndex()
	{
		return currentThumbIndex;
	}

	void setCurrentThumbIndex(int index)
	{
		currentThumbIndex = index;
	}

	int getThumbNum()
	{
		// thumbModels is null while the JSlider constructor runs, before createThumbs, and that
		// counts as no thumbs.
		return thumbModels == null ? 0 : thumbModels.length;
	}

	Icon getThumbRendererAt(int index)
	{
		return thumbRenderers[index];
	}

	public void setThumbRendererAt(Icon icon, int index)
	{
		thumbRenderers[index] = icon;
	}

	Color getFillColorAt(int index)
	{
		return fillColors[index];
	}

	public void setFillColorAt(Color color, int index)
	{
		fillColors[index] = color;
	}

	Color getTrackFillColor()
	{
		return trackFillColor;
	}

	public void setTrackFillColor(Color color)
	{
		trackFillColor = color;
	}

	public void setBgUnit(BloodGlucoseUnitsType bgUnit)
	{
		this.bgUnit = bgUnit;
	}

	public void setFormat(SimpleDateFormat format)
	{
		this.format = format;
	}

	@Override
	public void updateUI()
	{
		// This UI is used whatever the look and feel. The JSlider constructor calls updateUI, so
		// it is installed before the thumbs exist.
		setUI(new MetalMThumbSliderUI());
	}

	/**
	 * Labels in mmol/L or as times when the unit or the format is set, plain numbers otherwise.
	 */
	@Override
	public Hashtable<Integer, JComponent> createStandardLabels(int increment, int start)
	{
		// When both are set, the format wins over the unit in getLabelText.
		if (format == null && bgUnit != BloodGlucoseUnitsType.MMOL_L)
		{
			return super.createStandardLabels(increment, start);
		}
		Hashtable<Integer, JComponent> labels = new Hashtable<Integer, JComponent>();
		// Labels run from start while they do not pass the maximum, e.g. start 0, increment 30 and
		// maximum 100 give 0, 30, 60 and 90.
		for (int value = start; value <= getMaximum(); value += increment)
		{
			labels.put(value, new JLabel(getLabelText(value), JLabel.CENTER));
		}
		return labels;
	}

	String getLabelText(int value)
	{
		if (format != null)
		{
			Calendar time = Calendar.getInstance();
			// clear() sets midnight of 1 January 1970 in the default time zone, so the value
			// counts minutes from midnight: 90 shows as 01:30, and 1440 shows as midnight of the
			// next day.
			time.clear();
			time.add(Calendar.MINUTE, value);
			return format.format(time.getTime());
		}
		// Float division keeps the tenth: 55 shows as "5.5" and 30 as "3.0".
		return String.valueOf(value / 10.0f);
	}
}
