// Stands in for the chart library's class li.netcat.chart.util.elem.AreaElement (library served by no registry),
// written from its callers.
package li.netcat.chart.util.elem;

import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.Pen;

/**
 * An area filled with the fill paint of a pen and outlined with its outline paint and stroke.
 */
public class AreaElement extends Element {
    private final Shape area;
    private final Pen pen;

    public AreaElement(Shape area, Pen pen, Object perspective, LogicalPoint logicalPoint) {
        super(perspective, logicalPoint);
        if ((area == null) || (pen == null)) throw new NullPointerException();
        this.area = area;
        this.pen = pen;
    }

    public Shape getArea() {
        return area;
    }

    public Pen getPen() {
        return pen;
    }

    public Rectangle2D.Float getBounds(Rectangle2D.Float into) {
        Stroke s = pen.getStroke();
        into.setRect(area.getBounds2D());
        if ((s != null) && (pen.getOutlinePaint() != null))
            into.add(s.createStrokedShape(area).getBounds2D());
        return into;
    }

    public boolean contains(Point point) {
        return area.contains(point);
    }
}
