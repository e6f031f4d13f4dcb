// Stands in for the chart library's class li.netcat.chart.util.elem.LayoutElement (library served by no registry),
// written from its callers.
package li.netcat.chart.util.elem;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.Layout;

/**
 * Wraps a whole layout as one element; it is painted and hit-tested through the layout.
 */
public class LayoutElement extends Element {
    private final Layout layout;

    public LayoutElement(Layout layout, Object perspective) {
        super(perspective, null);
        if (layout == null) throw new NullPointerException();
        this.layout = layout;
    }

    public Layout getLayout() {
        return layout;
    }

    public Rectangle2D.Float getBounds(Rectangle2D.Float into) {
        Rectangle r = layout.getBounds();
        into.setRect(r.x, r.y, r.width, r.height);
        return into;
    }

    public boolean contains(Point point) {
        return layout.getBounds().contains(point);
    }
}
