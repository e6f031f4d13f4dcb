/* Stand-in for li.netcat.print.util.PrintInsets of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

/**
 * The space a PrintBorder keeps around a print: top, left, bottom, right. The callers pass two more
 * values, always 0, whose meaning they do not show; they are not used here.
 */
public class PrintInsets {

	final int top, left, bottom, right;

	public PrintInsets(int top, int left, int bottom, int right, int unused1, int unused2) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}
