/* Stand-in for li.netcat.print.util.PageNumber of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

/**
 * A page of a PagePrint: its zero-based index and the page count, which is known once all pages are
 * made, i.e. when they are painted.
 */
public class PageNumber {

	final int page;
	private final int[] count;

	PageNumber(int page, int[] count) {
		this.page = page;
		this.count = count;
	}

	int getTotal() {
		return count[0];
	}
}
