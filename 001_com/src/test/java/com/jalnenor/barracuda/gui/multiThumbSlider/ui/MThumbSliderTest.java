/*
 * Builds a vertical two-thumb slider whose thumbs are solid 10x10 icons, red for thumb 0 and blue
 * for thumb 1. This lets the test locate the blue thumb by scanning painted pixels. A listener
 * records each change as "valueIsAdjusting currentThumbIndex". Loading both thumbs with setValueAt
 * must record nothing. Pressing the blue thumb, dragging it 100 pixels up and releasing must leave
 * thumb 0 at 70 and raise thumb 1 above 250. It must also record exactly one adjusting change and
 * then one final change, both for thumb 1.
 */
package com.jalnenor.barracuda.gui.multiThumbSlider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

/**
 * The range screens read the thumbs when a change comes with value adjusting off: a drag moves only
 * the pressed thumb and ends with one such change; setValueAt (used to load stored ranges one thumb
 * at a time) tells no one.
 */
public class MThumbSliderTest {

	@Test
	public void dragMovesThePressedThumbAndReleaseNotifies() {
		final MThumbSlider slider = new MThumbSlider(2, 0, 0, 0, 600, JSlider.VERTICAL);
		slider.createThumbs(2);
		slider.setOrientation(JSlider.VERTICAL);
		slider.setThumbRendererAt(solid(Color.RED), 0);
		slider.setThumbRendererAt(solid(Color.BLUE), 1);
		slider.setSize(60, 400);
		slider.updateUI();
		final List<String> changes = new ArrayList<String>();
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Strings are kept so the whole sequence can be compared in one assertion at the
				// end.
				changes.add(slider.getValueIsAdjusting() + " " + slider.getCurrentThumbIndex());
			}
		});
		slider.setValueAt(70, 0);
		slider.setValueAt(180, 1);
		// An empty list here shows setValueAt notified no one while the stored values were loaded.
		assertTrue(changes.isEmpty());

		// Found by painting, so the press point follows the UI's own layout instead of hard-coded
		// coordinates.
		Point blue = find(slider, Color.BLUE);
		mouse(slider, MouseEvent.MOUSE_PRESSED, blue.x, blue.y);
		// Moving up a vertical slider raises the value, hence thumb 1 ends above its starting 180.
		mouse(slider, MouseEvent.MOUSE_DRAGGED, blue.x, blue.y - 100);
		mouse(slider, MouseEvent.MOUSE_RELEASED, blue.x, blue.y - 100);

		assertEquals(70, slider.getValueAt(0));
		assertTrue(slider.getValueAt(1) > 250);
		assertEquals("[true 1, false 1]", changes.toString());
	}

	private static ImageIcon solid(Color color) {
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 10, 10);
		return new ImageIcon(image);
	}

	/** The centre of the 10x10 thumb painted in this colour. */
	private static Point find(JSlider slider, Color color) {
		BufferedImage image = new BufferedImage(slider.getWidth(), slider.getHeight(), BufferedImage.TYPE_INT_RGB);
		slider.paint(image.getGraphics());
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if (image.getRGB(x, y) == color.getRGB()) {
					// The row-major scan hits the icon's top-left pixel first; adding 5 gives the
					// centre of the 10x10 icon.
					return new Point(x + 5, y + 5);
				}
			}
		}
		throw new AssertionError("thumb not painted");
	}

	private static void mouse(JSlider slider, int id, int x, int y) {
		// BUTTON1_DOWN_MASK with BUTTON1 and click count 1 makes each event a left-button action,
		// so drags are handled as drags.
		slider.dispatchEvent(new MouseEvent(slider, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}
}
