// Stands in for the chart library's class li.netcat.chart.util.tag.TagConstraints (library served by no
// registry), written from its callers.
package li.netcat.chart.util.tag;

/**
 * Moves the tag point of a tag onto a geometry and sets the tag's direction.
 */
public abstract class TagConstraints {
    public abstract void displace(Tag tag);
}
