// Stands in for the chart library's class li.netcat.chart.util.elem.SymbolElement (library served by no registry),
// written from its callers.
package li.netcat.chart.util.elem;

import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.LogicalPoint;

/**
 * A symbol shape (centred on the origin, see GraphLook) filled with a paint at the point (x, y).
 */
public class SymbolElement extends Element {
    private final Shape symbol;
    private final Paint paint;
    private final float x;
    private final float y;

    public SymbolElement(Shape symbol, Paint paint, float x, float y, Object perspective, LogicalPoint logicalPoint) {
        super(perspective, logicalPoint);
        if ((symbol == null) || (paint == null)) throw new NullPointerException();
        this.symbol = symbol;
        this.paint = paint;
        this.x = x;
        this.y = y;
    }

    public Shape getSymbol() {
        return symbol;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Rectangle2D.Float getBounds(Rectangle2D.Float into) {
        Rectangle2D r = symbol.getBounds2D();
        into.setRect(r.getX() + x, r.getY() + y, r.getWidth(), r.getHeight());
        return into;
    }

    /**
     * The whole bounding box of the symbol is its hot zone.
     */
    public boolean contains(Point point) {
        return getBounds(new Rectangle2D.Float()).contains(point);
    }
}
