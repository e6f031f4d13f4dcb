// Stands in for the chart library's class li.netcat.chart.util.elem.Element (library served by no registry),
// written from its callers.
package li.netcat.chart.util.elem;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.LogicalPoint;

/**
 * One drawable primitive of an element layout. It carries a perspective (ChartConstants.FOREGROUND,
 * BACKGROUND or PERSPECTIVE) and an optional logical point returned when it is hit.
 */
public abstract class Element {
    private final Object perspective;
    private final LogicalPoint logicalPoint;

    protected Element(Object perspective, LogicalPoint logicalPoint) {
        this.perspective = perspective;
        this.logicalPoint = logicalPoint;
    }

    public Object getPerspective() {
        return perspective;
    }

    public LogicalPoint getLogicalPoint() {
        return logicalPoint;
    }

    /**
     * Fills the given rectangle with the bounds of this element and returns it.
     */
    public abstract Rectangle2D.Float getBounds(Rectangle2D.Float into);

    /**
     * Whether the given point, in the element's coordinates, hits this element.
     */
    public abstract boolean contains(Point point);
}
