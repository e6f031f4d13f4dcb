/*
 * Wraps a GeneralPath and forwards every Shape query and path-building call to it, so drawing and
 * hit testing see only that path. Beside the geometry it keeps a set of marked vertices, filled by
 * addPoint and probed by containsPoint, which never touch the path. A copy from clone carries the
 * path but starts with no marked points.
 */
package li.netcat.chart.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;

final class PathShape implements Shape {
    public static final int WIND_EVEN_ODD = GeneralPath.WIND_EVEN_ODD;
    public static final int WIND_NON_ZERO = GeneralPath.WIND_NON_ZERO;

    private static class FloatPoint {
        public float x;
        public float y;

        public FloatPoint(float x, float y) {
            super();
            this.x = x;
            this.y = y;
        }

        /**
         * Mixes the raw bit patterns of both coordinates, scaling y by 31 so that swapped pairs
         * such as (1, 2) and (2, 1) usually hash apart.
         */
        public int hashCode() {
            return Float.floatToIntBits(x) ^ (Float.floatToIntBits(y) * 31);
        }

        public boolean equals(Object obj) {
            FloatPoint p = (FloatPoint)obj;
            return this.x == p.x && this.y == p.y;
        }
    }

    // Shared lookup key for containsPoint.
    private static final FloatPoint scratchPoint = new FloatPoint(0, 0);

    private GeneralPath path;
    /**
     * Holds FloatPoint entries, and a repeated coordinate pair is stored once.
     */
    private HashSet     points = new HashSet();

    /**
     * GeneralPath's no-argument constructor uses WIND_NON_ZERO.
     */
    public PathShape() {
        super();
        this.path    = new GeneralPath();
    }

    /**
     * GeneralPath throws IllegalArgumentException unless the rule is WIND_EVEN_ODD or
     * WIND_NON_ZERO.
     */
    public PathShape(int windingRule) {
        super();
        this.path    = new GeneralPath(windingRule);
    }

    /**
     * Used only by clone; the points set comes from its field initializer, so it is empty here.
     */
    private PathShape(GeneralPath path) {
        super();
        this.path = path;
    }

    public void addPoint(float x, float y) {
        points.add(new FloatPoint(x, y));
    }

    /**
     * Matches by exact float equality: after addPoint(1.5f, 2f), containsPoint(1.5f, 2f) is true
     * but a nearby value such as 1.5001f gives false. The shared key's fields are overwritten on
     * each call.
     */
    public boolean containsPoint(float x, float y) {
        scratchPoint.x = x;
        scratchPoint.y = y;
        return points.contains(scratchPoint);
    }

    public boolean contains(double x, double y) {
        return path.contains(x, y);
    }

    public boolean contains(double x, double y, double width, double height) {
        return path.contains(x, y, width, height);
    }

    public boolean contains(Point2D p) {
        return path.contains(p);
    }

    public boolean contains(Rectangle2D r) {
        return path.contains(r);
    }

    public Rectangle getBounds() {
        return path.getBounds();
    }

    public Rectangle2D getBounds2D() {
        return path.getBounds2D();
    }

    public PathIterator getPathIterator(AffineTransform affine) {
        return path.getPathIterator(affine);
    }

    public PathIterator getPathIterator(AffineTransform affine, double flatness) {
        return path.getPathIterator(affine, flatness);
    }

    public boolean intersects(double x, double y, double width, double height) {
        return path.intersects(x, y, width, height);
    }

    public boolean intersects(Rectangle2D r) {
        return path.intersects(r);
    }

    public void appendPath(PathIterator pathIterator, boolean connect) {
        path.append(pathIterator, connect);
    }

    public void appendShape(Shape s, boolean connect) {
        path.append(s, connect);
    }

    public Object clone() {
        return new PathShape((GeneralPath)path.clone());
    }

    public void closePath() {
        path.closePath();
    }

    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.curveTo(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Returns null while the path has no segments yet.
     */
    public Point2D getCurrentPoint() {
        return path.getCurrentPoint();
    }

    public int getWindingRule() {
        return path.getWindingRule();
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    /**
     * A path must start with moveTo, and GeneralPath throws IllegalPathStateException if lineTo,
     * quadTo or curveTo comes first.
     */
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void quadTo(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
    }

    /**
     * Empties only the path; marked points from addPoint stay in the set.
     */
    public void reset() {
        path.reset();
    }

    public void setWindingRule(int rule) {
        path.setWindingRule(rule);
    }
}
/* end of file */
