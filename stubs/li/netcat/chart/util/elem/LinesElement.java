// Stands in for the chart library's class li.netcat.chart.util.elem.LinesElement (library served by no registry),
// written from its callers.
package li.netcat.chart.util.elem;

import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.Pen;

/**
 * Lines drawn with the outline paint and stroke of a pen.
 */
public class LinesElement extends Element {
    private final Shape lines;
    private final Pen pen;

    public LinesElement(Shape lines, Pen pen, Object perspective, LogicalPoint logicalPoint) {
        super(perspective, logicalPoint);
        if ((lines == null) || (pen == null)) throw new NullPointerException();
        this.lines = lines;
        this.pen = pen;
    }

    public Shape getLines() {
        return lines;
    }

    public Pen getPen() {
        return pen;
    }

    public Rectangle2D.Float getBounds(Rectangle2D.Float into) {
        Stroke s = pen.getStroke();
        into.setRect((s != null) ? s.createStrokedShape(lines).getBounds2D() : lines.getBounds2D());
        return into;
    }

    public boolean contains(Point point) {
        Stroke s = pen.getStroke();
        return (s != null) && s.createStrokedShape(lines).contains(point);
    }
}
