package com.jalnenor.barracuda.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * GridLayout variant in which each column takes the width of its widest component and each row the
 * height of its tallest, instead of equal cells.
 */
public class GridLayout2 extends GridLayout
{
	/**
	 * Creates a grid layout manager with a single row and one column per
	 * component.
	 */
	public GridLayout2()
	{
		this(1, 0, 0, 0);
	}

	/**
	 * Creates a grid layout manager with the specified number of rows and
	 * columns and the specified horizontal and vertical gaps.
	 * <p>
	 * One, but not both, of <code>rows</code> and <code>cols</code> can be
	 * zero which means that any number of objects can be placed in a row or in
	 * a column.
	 * @param rows the rows, with the value zero meaning any number of rows.
	 * @param cols the columns, with the value zero meaning any number of
	 *        columns.
	 * @param hgap the horizontal gap.
	 * @param vgap the vertical gap.
	 * @exception IllegalArgumentException If the value of both
	 *            <code>rows</code> and <code>cols</code> is set to zero.
	 */
	public GridLayout2(int rows, int cols, int hgap, int vgap)
	{
		super(rows, cols, hgap, vgap);
	}

	/**
	 * Determines the preferred size of the container argument using this grid
	 * layout manager.
	 * <p>
	 * Each column is as wide as its widest component and each row as tall as
	 * its tallest component. The preferred width is the sum of the column
	 * widths plus the horizontal gaps between columns plus the left and right
	 * insets; the preferred height is computed likewise from the rows.
	 * @param target the container in which to do the layout.
	 * @return the preferred dimensions to lay out the subcomponents of the
	 *         specified container.
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		synchronized (target.getTreeLock())
		{
			Insets insets = target.getInsets();
			int ncomponents = target.getComponentCount();
			int nrows = getRows();
			int ncols = getColumns();
			if (nrows > 0)
			{
				// Rounds up: 7 components in 3 rows give (7 + 3 - 1) / 3 = 3 columns.
				ncols = (ncomponents + nrows - 1) / nrows;
			}
			else
			{
				// With rows zero, columns must be nonzero or this divides by zero.
				nrows = (ncomponents + ncols - 1) / ncols;
			}
			int[] w = new int[ncols];
			int[] h = new int[nrows];
			for (int i = 0; i < ncomponents; i++)
			{
				int r = i / ncols;
				int c = i % ncols;
				Component comp = target.getComponent(i);
				Dimension d = comp.getPreferredSize();
				if (w[c] < d.width)
				{
					w[c] = d.width;
				}
				if (h[r] < d.height)
				{
					h[r] = d.height;
				}
			}
			int nw = 0;
			for (int j = 0; j < ncols; j++)
			{
				nw += w[j];
			}
			int nh = 0;
			for (int i = 0; i < nrows; i++)
			{
				nh += h[i];
			}
			// Gaps only fall between cells: 3 columns give 2 horizontal gaps.
			return new Dimension(insets.left + insets.right + nw + (ncols - 1)
			    * getHgap(), insets.top + insets.bottom + nh + (nrows - 1)
			    * getVgap());
		}
	}

	/**
	 * Determines the minimum size of the container argument using this grid
	 * layout manager.
	 * <p>
	 * Computed like the preferred size, but from the minimum sizes of the
	 * components.
	 * @param target the container in which to do the layout.
	 * @return the minimum dimensions needed to lay out the subcomponents of the
	 *         specified container.
	 */
	public Dimension minimumLayoutSize(Container target)
	{
		synchronized (target.getTreeLock())
		{
			Insets insets = target.getInsets();
			int ncomponents = target.getComponentCount();
			int nrows = getRows();
			int ncols = getColumns();
			if (nrows > 0)
			{
				ncols = (ncomponents + nrows - 1) / nrows;
			}
			else
			{
				nrows = (ncomponents + ncols - 1) / ncols;
			}
			int[] w = new int[ncols];
			int[] h = new int[nrows];
			for (int i = 0; i < ncomponents; i++)
			{
				int r = i / ncols;
				int c = i % ncols;
				Component comp = target.getComponent(i);
				Dimension d = comp.getMinimumSize();
				if (w[c] < d.width)
				{
					w[c] = d.width;
				}
				if (h[r] < d.height)
				{
					h[r] = d.height;
				}
			}
			int nw = 0;
			for (int j = 0; j < ncols; j++)
			{
				nw += w[j];
			}
			int nh = 0;
			for (int i = 0; i < nrows; i++)
			{
				nh += h[i];
			}
			return new Dimension(insets.left + insets.right + nw + (ncols - 1)
			    * getHgap(), insets.top + insets.bottom + nh + (nrows - 1)
			    * getVgap());
		}
	}

	/**
	 * Lays out the specified container using this layout.
	 * <p>
	 * The preferred sizes of the components are scaled by the ratio of the
	 * container's size to the preferred layout size. Each column then gets the
	 * width of its widest scaled component and each row the height of its
	 * tallest scaled component.
	 * @param target the container in which to do the layout.
	 */
	public void layoutContainer(Container target)
	{
		synchronized (target.getTreeLock())
		{
			Insets insets = target.getInsets();
			int ncomponents = target.getComponentCount();
			int nrows = getRows();
			int ncols = getColumns();
			// Returns early so an empty container never reaches the size division.
			if (ncomponents == 0)
			{
				return;
			}
			if (nrows > 0)
			{
				ncols = (ncomponents + nrows - 1) / nrows;
			}
			else
			{
				nrows = (ncomponents + ncols - 1) / ncols;
			}
			int hgap = getHgap();
			int vgap = getVgap();

			// scaling factor
			Dimension pSize1 = preferredLayoutSize(target);
			// A container at 300 px wide with a 200 px preferred width gives hScale 1.5, so a 40
			// px component becomes 60 px; widths are truncated, so cells may fall short of the
			// container by a few pixels.
			double hScale = 1.0 * target.getWidth() / pSize1.width;
			double vScale = 1.0 * target.getHeight() / pSize1.height;

			// Pass #1: scale components based on preferred sizes
			int w[] = new int[ncols];
			int h[] = new int[nrows];
			for (int i = 0; i < ncomponents; i++)
			{
				int r = i / ncols;
				int c = i % ncols;
				Component comp = target.getComponent(i);
				Dimension d = comp.getPreferredSize();
				d.width = (int) (hScale * d.width);
				d.height = (int) (vScale * d.height);
				if (w[c] < d.width)
				{
					w[c] = d.width;
				}
				if (h[r] < d.height)
				{
					h[r] = d.height;
				}
			}

			// resize components
			for (int c = 0, x = insets.left; c < ncols; c++)
			{
				for (int r = 0, y = insets.top; r < nrows; r++)
				{
					// Components fill the grid row by row: index = row * ncols + column.
					int i = r * ncols + c;
					if (i < ncomponents)
					{
						target.getComponent(i).setBounds(x, y, w[c], h[r]);
					}
					y += h[r] + vgap;
				}
				x += w[c] + hgap;
			}
		}
	}

}
