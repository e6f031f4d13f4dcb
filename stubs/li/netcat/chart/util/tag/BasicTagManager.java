// Stands in for the chart library's class li.netcat.chart.util.tag.BasicTagManager (library served by no
// registry), written from its callers: the manager every TagPart starts with.
package li.netcat.chart.util.tag;

/**
 * The default manager of a tag part: DefaultTagManager with its own defaults, turned text labels
 * with overlapping ones removed.
 */
public class BasicTagManager extends DefaultTagManager {
    public BasicTagManager() {
        super(STYLE_TURN, METHOD_REMOVE);
    }
}
