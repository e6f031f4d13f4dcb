/*
 * A Layout that can also hand out its elements through an ElementIterator.
 */
package li.netcat.chart.util;

import li.netcat.chart.Layout;
import li.netcat.chart.util.elem.ElementIterator;

public interface IteratableLayout extends Layout
{
	public ElementIterator getElements();
}
