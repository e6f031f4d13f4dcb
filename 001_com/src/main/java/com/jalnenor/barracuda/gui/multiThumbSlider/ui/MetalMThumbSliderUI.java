package com.jalnenor.barracuda.gui.multiThumbSlider.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.metal.MetalSliderUI;

/**
 * Metal UI of MThumbSlider: paints every thumb with its icon (the Metal thumb when it has none),
 * fills the track between thumbs in their fill colours, and lets the mouse drag the pressed thumb.
 */
public class MetalMThumbSliderUI extends MetalSliderUI
{
	@Override
	protected TrackListener createTrackListener(JSlider slider)
	{
		// Replaces Metal's listener, which would move the slider's single value, with one that
		// moves the pressed thumb.
		return new MThumbTrackListener();
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		super.paint(g, c);
		MThumbSlider mSlider = (MThumbSlider) slider;
		// Thumbs are painted in index order, so a higher index lies on top. mousePressed searches
		// from the top down to match.
		for (int i = 0; i < mSlider.getThumbNum(); i++)
		{
			Rectangle bounds = getThumbBounds(i);
			getThumbIcon(i).paintIcon(slider, g, bounds.x, bounds.y);
		}
	}

	/**
	 * The slider's own value has no thumb; paint draws the thumbs.
	 */
	@Override
	public void paintThumb(Graphics g)
	{
	}

	@Override
	public void paintTrack(Graphics g)
	{
		// Metal would fill from the minimum to the slider's own value, which has no thumb. The
		// flag is off only for the super call and is restored for the fills below.
		boolean filled = filledSlider;
		filledSlider = false;
		super.paintTrack(g);
		filledSlider = filled;
		if (filled)
		{
			MThumbSlider mSlider = (MThumbSlider) slider;
			int from = slider.getMinimum();
			// Each thumb's colour fills from the previous thumb (the minimum for the first) up to
			// that thumb, and the track fill colour covers the rest. With minimum 0, thumbs at 20
			// and 70 and maximum 100, the fills are 0-20, 20-70 and 70-100.
			for (int i = 0; i < mSlider.getThumbNum(); i++)
			{
				fillTrack(g, mSlider.getFillColorAt(i), from, mSlider.getValueAt(i));
				from = mSlider.getValueAt(i);
			}
			fillTrack(g, mSlider.getTrackFillColor(), from, slider.getMaximum());
		}
	}

	/**
	 * Fills the inside of the track between two values; no colour leaves it as it is.
	 */
	private void fillTrack(Graphics g, Color color, int from, int to)
	{
		if (color == null)
		{
			return;
		}
		g.setColor(color);
		if (slider.getOrientation() == JSlider.VERTICAL)
		{
			int y1 = yPositionForValue(from);
			int y2 = yPositionForValue(to);
			// The +1 and the width - 2 keep the fill one pixel inside each long edge of the track.
			int left = trackRect.x + trackRect.width - getThumbOverhang() - getTrackWidth() + 1;
			g.fillRect(left, Math.min(y1, y2), getTrackWidth() - 2, Math.abs(y2 - y1));
		}
		else
		{
			int x1 = xPositionForValue(from);
			int x2 = xPositionForValue(to);
			int top = trackRect.y + trackRect.height - getThumbOverhang() - getTrackWidth() + 1;
			g.fillRect(Math.min(x1, x2), top, Math.abs(x2 - x1), getTrackWidth() - 2);
		}
	}

	private Icon getThumbIcon(int index)
	{
		Icon icon = ((MThumbSlider) slider).getThumbRendererAt(index);
		if (icon == null)
		{
			icon = slider.getOrientation() == JSlider.VERTICAL ? vertThumbIcon : horizThumbIcon;
		}
		return icon;
	}

	/**
	 * The icon's bounds, centred on the thumb's value along the track.
	 */
	private Rectangle getThumbBounds(int index)
	{
		Icon icon = getThumbIcon(index);
		int value = ((MThumbSlider) slider).getValueAt(index);
		if (slider.getOrientation() == JSlider.VERTICAL)
		{
			return new Rectangle(thumbRect.x, yPositionForValue(value) - icon.getIconHeight() / 2, icon.getIconWidth(),
					icon.getIconHeight());
		}
		return new Rectangle(xPositionForValue(value) - icon.getIconWidth() / 2, thumbRect.y, icon.getIconWidth(),
				icon.getIconHeight());
	}

	/**
	 * Pressing a thumb makes it the current one and sets the slider's value adjusting; dragging
	 * moves it (onto the ticks when the slider snaps to them); releasing clears value adjusting,
	 * which tells the change listeners the thumb has come to rest.
	 */
	private class MThumbTrackListener extends TrackListener
	{
		private boolean dragging;
		private int offset;

		@Override
		public void mousePressed(MouseEvent e)
		{
			MThumbSlider mSlider = (MThumbSlider) slider;
			if (!slider.isEnabled())
			{
				return;
			}
			// From the last thumb down, as the last one is painted on top.
			for (int i = mSlider.getThumbNum() - 1; i >= 0; i--)
			{
				if (getThumbBounds(i).contains(e.getX(), e.getY()))
				{
					mSlider.setCurrentThumbIndex(i);
					// This is the distance from the thumb's value position (the icon's centre) to
					// the press point. Dragging keeps it, so the thumb does not jump under the
					// cursor.
					offset = slider.getOrientation() == JSlider.VERTICAL ? e.getY() - yPositionForValue(mSlider.getValueAt(i))
							: e.getX() - xPositionForValue(mSlider.getValueAt(i));
					dragging = true;
					slider.setValueIsAdjusting(true);
					return;
				}
			}
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			if (!dragging || !slider.isEnabled())
			{
				return;
			}
			int value = slider.getOrientation() == JSlider.VERTICAL ? valueForYPosition(e.getY() - offset)
					: valueForXPosition(e.getX() - offset);
			// Minor spacing wins when it is set. Snapping rounds to the nearest tick counted from
			// the minimum: with minimum 0 and tick 5, 12 becomes 10 and 13 becomes 15.
			int tick = slider.getMinorTickSpacing() > 0 ? slider.getMinorTickSpacing() : slider.getMajorTickSpacing();
			if (slider.getSnapToTicks() && tick > 0)
			{
				value = slider.getMinimum() + Math.round((value - slider.getMinimum()) / (float) tick) * tick;
			}
			MThumbSlider mSlider = (MThumbSlider) slider;
			mSlider.setValueAt(value, mSlider.getCurrentThumbIndex());
		}

		/**
		 * Also ends a press seen by a UI that a listener has replaced since.
		 */
		@Override
		public void mouseReleased(MouseEvent e)
		{
			dragging = false;
			if (slider.getValueIsAdjusting())
			{
				slider.setValueIsAdjusting(false);
			}
		}
	}
}
