/* Stand-in for li.netcat.print.util.LabelDrawer of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import javax.swing.JLabel;

/**
 * A label used as a rubber stamp: it is given text and icon, sized and painted onto the page.
 */
public class LabelDrawer extends JLabel {
}
