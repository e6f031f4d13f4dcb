/*
 * Paints a JTabbedPane with folder-shaped gradient tabs and a single rounded content border. The
 * layout overrides add 20 pixels to each tab's width and 8 pixels to the height of top and bottom
 * tabs. They also reserve 18 pixels on the right of the tab area and narrow the label area by 12
 * pixels, which keeps text clear of the slanted right edge. When there are several tab runs,
 * paintTabArea first draws stacked strips behind the extra runs and then delegates to
 * BasicTabbedPaneUI. For each tab, paintTabBackground and paintTabBorder build the same polygon
 * into the static shape field, which paintFocusIndicator then outlines later in the same tab
 * paint. The content border is drawn in full by the top-edge method as one rounded rectangle.
 */
package com.jalnenor.barracuda.gui.theme;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.apache.log4j.Logger;

public class BarracudaTabbedPaneUI extends BasicTabbedPaneUI
{

	/**
	 * Receives the message of any exception swallowed while painting the tab area.
	 */
	private final Logger LOG = Logger.getLogger(BarracudaTabbedPaneUI.class);
	/**
	 * Width of the slanted right edge of a top or bottom tab: with x=0, y=0, w=100, h=30, a top
	 * tab runs (0,30) (0,3) (3,0) (82,0) (86,1) (88,3) (100,30).
	 */
	private final int folderStyleValue = 12;
	private final int constTabHeight = 8;
	private final int rightInsetValue = 18;
	/**
	 * Static, so it is shared by every instance; it holds the outline of the tab painted most
	 * recently.
	 */
	private static Polygon shape;
	private static Color selectedTabTopGradientColor = new Color(226, 234, 253);
	private static Color selectedTabBottomGradientColor = new Color(255, 255, 255);
	private static Color selectedTabTextColor = new Color(21, 150, 109);
	private static Color topGradientColor = new Color(205, 211, 231);
	private static Color bottomGradientColor = new Color(116, 136, 183);
	private static Color textColor = new Color(32, 64, 102);
	private static Polygon bgShape;
	private static final Color selectedBorderColor = new Color(155, 174, 209);
	/**
	 * One pixel of top inset for the content area; the other sides are zero because the rounded
	 * border is drawn outside them.
	 */
	static Insets inset = new Insets(1, 0, 0, 0);

	public static ComponentUI createUI(JComponent p_component)
	{
		// Unlike the button UIs, each tabbed pane gets its own instance, although the static
		// fields stay shared.
		return new BarracudaTabbedPaneUI();
	}

	@Override
	protected void installDefaults()
	{
		super.installDefaults();
		// Set after super.installDefaults so it overrides the default right inset instead of being
		// replaced by it.
		tabAreaInsets.right = rightInsetValue;
	}

	@Override
	protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected)
	{
		// The caller passes the stored tab bounds, so a copy is narrowed to keep those bounds
		// intact; a 100-pixel tab centres its label in 88 pixels.
		tabRect = new Rectangle(tabRect);
		tabRect.width -= folderStyleValue;
		super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, tabRect, iconRect, textRect, isSelected);
	}

	@Override
	protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex)
	{
		try
		{
			// With a single run there is nothing behind the tabs, so only the standard painting
			// runs.
			if (this.runCount > 1)
			{
				int l_count = this.runCount;
				int[] l_array = new int[l_count];
				for (int i = 0; i < l_count; i++)
					l_array[i] = rects[tabRuns[i]].y + (tabPlacement == TOP ? maxTabHeight : 0);
				Arrays.sort(l_array);
				if (tabPlacement == TOP)
				{
					int defaultLevel = 0;
					int l_count2 = l_count;
					for (int i = 0; i < l_array.length - 1; i++)
					{
						// Level runCount - i makes the upper strips narrower: on a 400-pixel pane
						// with 3 runs, the top right corner is at 392 for i=0 and at 394 for i=1.
						defaultLevel = l_count2 - i;
						bgShape = new Polygon();
						bgShape.addPoint(0, l_array[i]);
						bgShape.addPoint(tabPane.getWidth() - defaultLevel * 2 - 2, l_array[i]);
						bgShape.addPoint(tabPane.getWidth() - defaultLevel * 2, l_array[i] + 3);
						// Each strip reaches down to the next run's edge, except the last one,
						// which extends by the height of the selected tab.
						if (i < l_array.length - 2)
						{
							bgShape.addPoint(tabPane.getWidth() - defaultLevel * 2, l_array[i + 1]);
							bgShape.addPoint(0, l_array[i + 1]);
						}
						else
						{
							bgShape.addPoint(tabPane.getWidth() - defaultLevel * 2, l_array[i] + rects[selectedIndex].height);
							bgShape.addPoint(0, l_array[i] + rects[selectedIndex].height);
						}
						bgShape.addPoint(0, l_array[i]);
						// White fill and an outline in a darker version of darkShadow, the shadow
						// colour BasicTabbedPaneUI loads in its defaults.
						g.setColor(Color.WHITE);
						g.fillPolygon(bgShape);
						g.setColor(darkShadow.darker());
						g.drawPolygon(bgShape);
					}
				}
				else
				{
					int l_defaultLevel = 0;
					for (int i = 0; i < l_array.length - 1; i++)
					{
						// Here the level grows with i, so lower strips step 2 pixels further in
						// from the right.
						l_defaultLevel = i;
						bgShape = new Polygon();
						bgShape.addPoint(0, l_array[i]);
						bgShape.addPoint(tabPane.getWidth() - l_defaultLevel * 2 - 1, l_array[i]);
						bgShape.addPoint(tabPane.getWidth() - l_defaultLevel * 2 - 1, l_array[i + 1] - 3);
						bgShape.addPoint(tabPane.getWidth() - l_defaultLevel * 2 - 3, l_array[i + 1]);
						bgShape.addPoint(0, l_array[i + 1]);
						bgShape.addPoint(0, l_array[i]);
						// The fill gets darker per strip: getAlphaColor(2) gives alpha 70 and
						// getAlphaColor(3) gives 80.
						g.setColor(getAlphaColor(l_defaultLevel + 2));
						g.fillPolygon(bgShape);
						g.setColor(darkShadow.darker());
						g.drawPolygon(bgShape);
					}
				}
			}
			// Runs after the strips so the tabs are painted over them.
			super.paintTabArea(g, tabPlacement, selectedIndex);
		}
		catch (Exception p_exception)
		{
			// Any exception from the strips or from super ends the tab-area paint and is logged
			// only at debug level.
			LOG.debug(p_exception.getMessage());
		}
	}

	@Override
	protected void paintTabBackground(Graphics p_graphics, int p_tabPlacement, int p_tabIndex, int p_xValue, int p_yValue, int p_width, int p_height, boolean p_isSelected)
	{
		Graphics2D l_graphics2D = (Graphics2D) p_graphics;
		l_graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int[] xp;
		int[] yp;
		switch (p_tabPlacement)
		{
		case LEFT:
			// Left and right tabs are plain rectangles 3 pixels shorter than the tab; right tabs
			// are also 2 pixels narrower.
			xp = new int[] { p_xValue, p_xValue, p_xValue + p_width, p_xValue + p_width, p_xValue };
			yp = new int[] { p_yValue, p_yValue + p_height - 3, p_yValue + p_height - 3, p_yValue, p_yValue };
			break;
		case BOTTOM:
			// The bottom outline mirrors the top one vertically: the 3-pixel cut is at the lower
			// left and the slant rises from (x+w-12, y+h-3) to (x+w-3, y).
			xp = new int[] { p_xValue, p_xValue, p_xValue + 3, p_xValue + p_width - folderStyleValue - 6, p_xValue + p_width - folderStyleValue - 2, p_xValue + p_width - folderStyleValue, p_xValue + p_width - 3, p_xValue };
			yp = new int[] { p_yValue, p_yValue + p_height - 3, p_yValue + p_height, p_yValue + p_height, p_yValue + p_height - 1, p_yValue + p_height - 3, p_yValue, p_yValue };
			break;
		case RIGHT:
			xp = new int[] { p_xValue, p_xValue, p_xValue + p_width - 2, p_xValue + p_width - 2, p_xValue };
			yp = new int[] { p_yValue, p_yValue + p_height - 3, p_yValue + p_height - 3, p_yValue, p_yValue };
			break;
		case TOP:
		default:
			xp = new int[] { p_xValue, p_xValue, p_xValue + 3, p_xValue + p_width - folderStyleValue - 6, p_xValue + p_width - folderStyleValue - 2, p_xValue + p_width - folderStyleValue, p_xValue + p_width, p_xValue };
			yp = new int[] { p_yValue + p_height, p_yValue + 3, p_yValue, p_yValue, p_yValue + 1, p_yValue + 3, p_yValue + p_height, p_yValue + p_height };
		}
		// Stored in the static field so paintFocusIndicator can outline the same polygon.
		shape = new Polygon(xp, yp, xp.length);
		if (p_isSelected)
		{
			// The gradient ends halfway down; a non-cyclic GradientPaint keeps the end colour
			// beyond that point, so the lower half is plain white.
			l_graphics2D.setPaint(new GradientPaint(p_xValue, p_yValue, selectedTabTopGradientColor, p_xValue, p_yValue + p_height / 2, selectedTabBottomGradientColor));
		}
		else
		{
			l_graphics2D.setPaint(new GradientPaint(p_xValue, p_yValue, topGradientColor, p_xValue, p_yValue + p_height, bottomGradientColor));
		}
		l_graphics2D.fill(shape);
		// The outline uses the same gradient as the fill; a coloured edge is added only for the
		// selected tab in paintTabBorder.
		l_graphics2D.draw(shape);
	}

	@Override
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics)
	{
		// Adds 20 pixels to the default width, so 60 becomes 80; layoutLabel takes 12 of them back
		// from the label area.
		return 10 * 2 + super.calculateTabWidth(tabPlacement, tabIndex, metrics);
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight)
	{
		int mod;
		// Left and right tabs keep the default height; top and bottom tabs grow by 8 pixels.
		if (tabPlacement == LEFT || tabPlacement == RIGHT)
			mod = 0;
		else
			mod = constTabHeight;
		return mod + super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
	}

	@Override
	protected void paintTabBorder(Graphics p_graphics, int p_tabPlacement, int p_tabIndex, int p_xValue, int p_yValue, int p_width, int p_height, boolean p_isSelected)
	{
		Graphics2D l_graphics2D = (Graphics2D) p_graphics;
		int[] xp;
		int[] yp;
		switch (p_tabPlacement)
		{
		case LEFT:
			xp = new int[] { p_xValue, p_xValue, p_xValue + p_width, p_xValue + p_width, p_xValue };
			yp = new int[] { p_yValue, p_yValue + p_height - 3, p_yValue + p_height - 3, p_yValue, p_yValue };
			break;
		case BOTTOM:
			xp = new int[] { p_xValue, p_xValue, p_xValue + 3, p_xValue + p_width - folderStyleValue - 6, p_xValue + p_width - folderStyleValue - 2, p_xValue + p_width - folderStyleValue, p_xValue + p_width - 3, p_xValue };
			yp = new int[] { p_yValue, p_yValue + p_height - 3, p_yValue + p_height, p_yValue + p_height, p_yValue + p_height - 1, p_yValue + p_height - 3, p_yValue, p_yValue };
			break;
		case RIGHT:
			xp = new int[] { p_xValue, p_xValue, p_xValue + p_width - 2, p_xValue + p_width - 2, p_xValue };
			yp = new int[] { p_yValue, p_yValue + p_height - 3, p_yValue + p_height - 3, p_yValue, p_yValue };
			break;
		case TOP:
		default:
			xp = new int[] { p_xValue, p_xValue, p_xValue + 3, p_xValue + p_width - folderStyleValue - 6, p_xValue + p_width - folderStyleValue - 2, p_xValue + p_width - folderStyleValue, p_xValue + p_width, p_xValue };
			yp = new int[] { p_yValue + p_height, p_yValue + 3, p_yValue, p_yValue, p_yValue + 1, p_yValue + 3, p_yValue + p_height, p_yValue + p_height };
		}
		// Rebuilds the same polygon for this tab and overwrites the one left by
		// paintTabBackground.
		shape = new Polygon(xp, yp, xp.length);
		if (p_isSelected)
		{
			l_graphics2D.setColor(selectedBorderColor);
			l_graphics2D.draw(shape);
			// Sets the tab's text colour before paintText draws it later in the same tab paint.
			tabPane.setForegroundAt(p_tabIndex, selectedTabTextColor);
		}
		else
		{
			// Wenn die Registerkarte nicht augewählt ist;
			tabPane.setForegroundAt(p_tabIndex, textColor);
		}

	}

	@Override
	protected void paintFocusIndicator(Graphics p_graphics, int p_tabPlacement, Rectangle[] p_rectangleArray, int p_tabIndex, Rectangle p_iconRectangle, Rectangle p_textRectangle, boolean p_isSelected)
	{
		// Draws an outline only on the selected tab while the pane has focus, using the polygon
		// paintTabBorder just stored for it.
		if (tabPane.hasFocus() && p_isSelected)
		{
			p_graphics.setColor(UIManager.getColor("ScrollBar.thumbShadow"));
			p_graphics.drawPolygon(shape);
		}
	}

	protected Color getAlphaColor(int p_alphaValue)
	{
		// A negative input gives alpha 0; 0 to 7 give 50 + 10n, so 2 gives 70; anything above 7
		// gives 120, the same value as 7.
		int l_alpha = 0;
		if (p_alphaValue >= 0)
		{
			int l_defaultLevel = p_alphaValue > 7 ? 70 : 10 * p_alphaValue;
			l_alpha = 50 + l_defaultLevel;
		}
		return new Color(0, 0, 0, l_alpha);
	}

	@Override
	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		// From tab area Y + Tab area H
		Rectangle l_calcRectangle = selectedIndex < 0 ? null : getTabBounds(selectedIndex, calcRect);
		Graphics2D l_graphics2D = (Graphics2D) g;
		l_graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		l_graphics2D.setColor(darkShadow);
		// A single rounded rectangle, shifted 5 pixels left and made 7 pixels wider and 2 pixels
		// taller, forms all four sides of the content border.
		l_graphics2D.drawRoundRect(x - 5, y, w + 7, h + 2, 10, 10);
		if (l_calcRectangle != null)
		{
			// Open the border below the selected tab
			l_graphics2D.setColor(Color.WHITE);
			// A white line over the border under the selected tab joins the tab to the content;
			// for x=10 and width=80 it runs from 10 to 87.
			l_graphics2D.drawLine(l_calcRectangle.x, y, l_calcRectangle.x + l_calcRectangle.width - 3, y);
		}
	}

	@Override
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		// Wird nicht benötigt da RoundRect
	}

	@Override
	protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		// Wird nicht benötigt da RoundRect
	}

	@Override
	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		// Wird nicht benötigt da RoundRect
	}

	/**
	 * Insets customer for RoundRect (top/left/right/bottom)
	 */
	@Override
	protected Insets getContentBorderInsets(int tabPlacement)
	{
		// BasicTabbedPaneUI uses these insets to place the content area inside the border.
		return inset;
	}

	@Override
	protected void paintText(Graphics p_graphics, int p_tabPlacement, Font p_font, FontMetrics p_fontMetrics, int p_tabIndex, String p_title, Rectangle p_textRectangle, boolean p_isSelected)
	{
		// Only delegates; the text colour was already chosen in paintTabBorder.
		super.paintText(p_graphics, p_tabPlacement, p_font, p_fontMetrics, p_tabIndex, p_title, p_textRectangle, p_isSelected);
	}

}
