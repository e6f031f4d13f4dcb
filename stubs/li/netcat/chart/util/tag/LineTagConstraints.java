// Stands in for the chart library's class li.netcat.chart.util.tag.LineTagConstraints (library served by no
// registry), written from its callers.
package li.netcat.chart.util.tag;

import li.netcat.chart.ChartConstants;

/**
 * Puts the tag points on a line beside a cartesian graph: TOP and BOTTOM (ChartConstants values)
 * on the horizontal line y = yOffset, LEFT and RIGHT on the vertical line x = xOffset, with the
 * direction pointing away from the graph.
 */
public class LineTagConstraints extends TagConstraints {
    private final float xOffset;
    private final float yOffset;
    private final int position;

    public LineTagConstraints(float xOffset, float yOffset, int position) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.position = position;
    }

    public void displace(Tag tag) {
        tag.directionX = 0f;
        tag.directionY = 0f;
        if (position == ChartConstants.TOP) {
            tag.tagY = yOffset;
            tag.directionY = -1f;
        } else if (position == ChartConstants.BOTTOM) {
            tag.tagY = yOffset;
            tag.directionY = 1f;
        } else if (position == ChartConstants.LEFT) {
            tag.tagX = xOffset;
            tag.directionX = -1f;
        } else {
            tag.tagX = xOffset;
            tag.directionX = 1f;
        }
    }
}
