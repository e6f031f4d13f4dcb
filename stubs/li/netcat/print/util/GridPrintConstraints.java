/* Stand-in for li.netcat.print.util.GridPrintConstraints of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import javax.swing.SwingConstants;

/**
 * How a cell sits in a GridPrint. Every method returns a changed copy; the constraints themselves
 * never change. DEFAULT: a left-aligned cell that takes a row of its own.
 */
public class GridPrintConstraints implements Cloneable {

	public static final GridPrintConstraints DEFAULT = new GridPrintConstraints();

	int hAlign = SwingConstants.LEFT;
	/** 0: the cell takes a whole row; n: it joins the current row. */
	int colSpan;
	/** The cell joins the current row, takes the rest of it and ends it. */
	boolean remainder;
	/** A fixed width, or -1 for the preferred width. */
	int colWidth = -1;
	/** The cell keeps its preferred width even where it would take the rest of its row. */
	boolean colWidthPreferred;
	/** Share of the row's spare width. */
	float colWeight;

	private GridPrintConstraints() {
	}

	private GridPrintConstraints copy() {
		try {
			return (GridPrintConstraints) clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/** A SwingConstants alignment: LEFT, CENTER or RIGHT. */
	public GridPrintConstraints hAlign(int alignment) {
		GridPrintConstraints c = copy();
		c.hAlign = alignment;
		return c;
	}

	public GridPrintConstraints hAlignLeft() {
		return hAlign(SwingConstants.LEFT);
	}

	public GridPrintConstraints hAlignCenter() {
		return hAlign(SwingConstants.CENTER);
	}

	public GridPrintConstraints hAlignRight() {
		return hAlign(SwingConstants.RIGHT);
	}

	public GridPrintConstraints colSpan(int span) {
		GridPrintConstraints c = copy();
		c.colSpan = span;
		return c;
	}

	public GridPrintConstraints remainder() {
		GridPrintConstraints c = copy();
		c.remainder = true;
		return c;
	}

	public GridPrintConstraints colWidth(int width) {
		GridPrintConstraints c = copy();
		c.colWidth = width;
		return c;
	}

	public GridPrintConstraints colWidthPreferred() {
		GridPrintConstraints c = copy();
		c.colWidthPreferred = true;
		return c;
	}

	public GridPrintConstraints colWeight(float weight) {
		GridPrintConstraints c = copy();
		c.colWeight = weight;
		return c;
	}
}
