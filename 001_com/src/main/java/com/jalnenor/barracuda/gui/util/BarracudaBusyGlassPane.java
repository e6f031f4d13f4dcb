/*
 * A transparent panel the size of the screen that takes mouse and key events while visible, so
 * input does not reach what lies under it, and shows a wait cursor until it is hidden.
 */
package com.jalnenor.barracuda.gui.util;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BarracudaBusyGlassPane extends JPanel 
{
	private static final long serialVersionUID = 1L;

	public BarracudaBusyGlassPane()
	{
		this.setSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize()));
		setOpaque(false);
        // Empty listeners are enough to make the panel receive these events instead of the
        // components below it.
        addMouseListener(new MouseAdapter() {});
        addKeyListener(new KeyAdapter() {});
	}
	
	@Override
	public void setVisible(final boolean visible)
	{
		// The change is queued on the event thread, so this returns before the pane is shown or
		// hidden.
		SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					BarracudaBusyGlassPane.super.setVisible(visible);
					if (visible)
					{
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						requestFocus();
					}
					else
					{
						setCursor(Cursor.getDefaultCursor());
					}
				}
			});
	}
}
