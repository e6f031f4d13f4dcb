package com.jalnenor.barracuda.gui.charts.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

/** The slider marker over a chart follows the mouse when it is dragged over the chart. */
public class MovingScalePanelTest {

	@Test
	public void markerFollowsADragOverTheChart() {
		MovingScalePanel slider = new MovingScalePanel(null);
		slider.setSize(400, 200);
		JPanel chart = new JPanel();
		// The chart starts at x 100, y 20 inside the slider panel, and mouse events below are in
		// chart coordinates.
		chart.setBounds(100, 20, 250, 150);
		slider.add(chart);
		BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		slider.paint(img.createGraphics());

		// grab the marker (drawn in the middle, x 200) over the chart, drag it to x 250
		slider.mouseMoved(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, 100, 50, 0, false));
		// Chart x 150 is panel x 250: a 50 pixel drag from x 200.
		slider.mouseDragged(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, 0, 150, 50, 0, false));
		slider.paint(img.createGraphics());

		// y 10 lies above the chart, which starts at y 20.
		assertEquals(Color.RED.getRGB(), img.getRGB(250, 10));
	}
}
