// Stands in for the chart library's interface li.netcat.chart.util.tag.TagManager (library served by no
// registry), written from its callers.
package li.netcat.chart.util.tag;

import java.awt.Graphics;

import li.netcat.chart.Layout;
import li.netcat.chart.util.TagPart;

/**
 * Lays out the tags of a tag part; null when there is nothing to show.
 */
public interface TagManager {
    Layout getLayout(TagPart part, Graphics g);
}
