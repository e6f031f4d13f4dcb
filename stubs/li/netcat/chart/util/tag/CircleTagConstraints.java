// Stands in for the chart library's class li.netcat.chart.util.tag.CircleTagConstraints (library served by no
// registry), written from its callers.
package li.netcat.chart.util.tag;

/**
 * Puts the tag points on an ellipse around a polar graph: the radius across, stretched
 * horizontally by the stretch factor, at the angle of the target as seen from the centre. The
 * direction points outward.
 */
public class CircleTagConstraints extends TagConstraints {
    private final float centerX;
    private final float centerY;
    private final float radius;
    private final float stretch;

    public CircleTagConstraints(float centerX, float centerY, float radius, float stretch) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.stretch = stretch;
    }

    public void displace(Tag tag) {
        double angle = Math.atan2(tag.targetY - centerY, (tag.targetX - centerX) / stretch);
        tag.directionX = (float) Math.cos(angle);
        tag.directionY = (float) Math.sin(angle);
        tag.tagX = centerX + tag.directionX * radius * stretch;
        tag.tagY = centerY + tag.directionY * radius;
    }
}
