/* Stand-in for li.netcat.print.util.PageDecorator of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import li.netcat.print.Print;

/**
 * Makes the header and footer of every page of a PagePrint; either may be null.
 */
public interface PageDecorator {

	Print createHeader(PageNumber pageNumber);

	Print createFooter(PageNumber pageNumber);

	int getHeaderGap(PageNumber pageNumber);

	int getFooterGap(PageNumber pageNumber);
}
