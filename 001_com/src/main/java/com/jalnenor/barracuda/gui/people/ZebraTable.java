package com.jalnenor.barracuda.gui.people;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * JTable with alternating row colours that also fills the empty area below the last row and greys
 * the row under the mouse.
 */
public class ZebraTable extends JTable
{
	private static final long serialVersionUID = 1L;

    // darkens by a 90% factor
    private static final double daltFactor = 0.90;

    // the color of a zebra-row as returned by the L&F
    private static final Color colorstdColor = UIManager.getColor("Table.background");
    // the color of an alt-zebra-row as returned by the L&F, darkens by a factor
    private static final Color coloraltColor = darker(colorstdColor, daltFactor);

    /* Definition of the Inner Class which handles the
       mouse events (enter row only) and the real color change */
    private class PointerRowSelectionListener extends MouseMotionAdapter
    {
        // overrides the interface
        public void mouseMoved(MouseEvent mouseevent)
        {
            Point pointAt = mouseevent.getPoint();
            // rowAtPoint gives -1 off any row, and -1 never matches a real row index.
            mMouseAtRow = rowAtPoint(pointAt);
            repaint();
        }
    }

    private class PointerRowSelectionRemover extends MouseAdapter
    {
        // overrides the interface
        public void mouseExited(MouseEvent mouseevent)
        {
            // Clears the hover highlight; without this the last hovered row would stay grey after
            // the pointer leaves.
            mMouseAtRow = -1;
            repaint();
        }
    }

	public ZebraTable()
    {
        super();
        this.addMouseMotionListener(new PointerRowSelectionListener());
        this.addMouseListener(new PointerRowSelectionRemover());
    }
	
    public ZebraTable(final TableModel model)
    {
        super(model);
        this.addMouseMotionListener(new PointerRowSelectionListener());
        this.addMouseListener(new PointerRowSelectionRemover());
    }

    private int mMouseAtRow = -1;

    public void paint(Graphics g)
    {
        super.paint(g);
        paintEmptyRows(g);
    }

    protected void paintEmptyRows(Graphics g)
    {
        final int rowCount = getRowCount();
        final Rectangle clip = g.getClipBounds();
        // Empty-row stripes are drawn only when the rows do not fill the clip. For example, 3 rows
        // of 16 px in a 100 px clip paint rows 3 through 6.
        if (rowCount * rowHeight < clip.height)
        {
            // Uses <= so a partly visible last row is still filled.
            for (int i = rowCount; i <= clip.height / rowHeight; ++i)
            {
                g.setColor(colorForRow(i));
                g.fillRect(clip.x, i * rowHeight, clip.width, rowHeight);
            }
        }
    }

    /**
     * Returns true if getParent() is a JViewport that is taller than the table's preferred height.
     */
    public boolean getScrollableTracksViewportHeight()
    {
        if (getParent() instanceof JViewport)
        {
            final JViewport jViewport = (JViewport) getParent();
            // Stretching to the viewport lets paintEmptyRows stripe the whole visible area when
            // there are few rows.
            return (jViewport.getHeight() > getPreferredSize().height);
        }
        return false;
    }

    // darkens a color by a percent factor
    public static Color darker(Color colorToProcess, double darkFactor)
    {
        return new Color(Math.max((int) (colorToProcess.getRed() * darkFactor), 0), Math
                .max((int) (colorToProcess.getGreen() * darkFactor), 0), Math
                .max((int) (colorToProcess.getBlue() * darkFactor), 0));
    }

    protected Color colorForRow(int row)
    {
        if (row == mMouseAtRow)
        {
            return Color.gray;
        }
        else if (row % 2 == 0)
        {
            return coloraltColor;
        }
        else
        {
            return colorstdColor;
        }
    }

    /**
     * Adds zebra coloring to a renderer if not ProgressRenderer.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        final Component component = super.prepareRenderer(renderer, row, column);

        if (component == null)
        {
            return null;
        }
        else if (renderer instanceof ProgressRenderer)
        {
            return component;
        }
        else
        {
            // Selected cells use the look-and-feel selection colours, which take precedence over
            // both the stripe and the hover grey.
            if (!isCellSelected(row, column))
            {
                component.setBackground(colorForRow(row));
                component.setForeground(UIManager.getColor("Table.foreground"));
            }
            else
            {
                component.setBackground(UIManager.getColor("Table.selectionBackground"));
                component.setForeground(UIManager.getColor("Table.selectionForeground"));
            }
        }
        return component;
    }
}
