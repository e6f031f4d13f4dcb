// Stands in for the chart library's class li.netcat.chart.util.elem.ElementLayout (library served by no registry),
// written from its callers (gui/charts/util/ElementLayoutCustom is the program's near copy of it).
package li.netcat.chart.util.elem;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.IteratableLayout;
import li.netcat.chart.util.Pen;

/**
 * A list of elements, each with a translate vector. It paints them in the order added, with
 * anti-aliasing, and finds the logical point of the last added element hit by a point.
 */
public class ElementLayout implements IteratableLayout {
    private final ArrayList<Entry> entries = new ArrayList<Entry>();
    private Rectangle2D.Float bounds;

    public void addElement(Element element) {
        addElement(element, 0.0f, 0.0f);
    }

    /**
     * Adds an element with the given translate vector; a null element is ignored.
     */
    public void addElement(Element element, float x, float y) {
        if (element == null) return;
        entries.add(new Entry(element, x, y));
        Rectangle2D.Float r = element.getBounds(new Rectangle2D.Float());
        r.x += x;
        r.y += y;
        if (bounds == null)
            bounds = r;
        else
            bounds.add(r);
    }

    /**
     * The smallest integer rectangle holding all elements, (0,0,0,0) when there are none.
     */
    public Rectangle getBounds() {
        if (bounds == null) return new Rectangle(0, 0, 0, 0);
        int left = (int) Math.floor(bounds.x);
        int top = (int) Math.floor(bounds.y);
        return new Rectangle(left, top, (int) Math.ceil(bounds.x + bounds.width) - left,
                             (int) Math.ceil(bounds.y + bounds.height) - top);
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (Entry entry : entries) {
            g2.translate(entry.x, entry.y);
            paintElement(g2, entry.element);
            g2.translate(-entry.x, -entry.y);
        }
    }

    public LogicalPoint getLogicalPoint(Point p) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            Point q = new Point(p.x - (int) entry.x, p.y - (int) entry.y);
            if (entry.element.contains(q)) {
                LogicalPoint result = (entry.element instanceof LayoutElement)
                        ? ((LayoutElement) entry.element).getLayout().getLogicalPoint(q)
                        : entry.element.getLogicalPoint();
                if (result != null) return result;
            }
        }
        return null;
    }

    public ElementIterator getElements() {
        return new ElementIterator() {
            private int index;

            public boolean isDone() {
                return index >= entries.size();
            }

            public void next() {
                index++;
            }

            public Element currentElement() {
                return entries.get(index).element;
            }

            public float currentTranslateX() {
                return entries.get(index).x;
            }

            public float currentTranslateY() {
                return entries.get(index).y;
            }
        };
    }

    private void paintElement(Graphics2D g2, Element e) {
        if (e instanceof TextElement) {
            TextElement t = (TextElement) e;
            Paint p = t.getTextLook().getForeground();
            if ((p == null) || (t.getText().text() == null)) return;
            g2.setFont(t.getTextLook().getFont());
            g2.setPaint(p);
            if (t.getAngle() == 0) {
                g2.drawString(t.getText().text(), t.getBaseX(), t.getBaseY());
            } else {
                // draw in a graphics turned back by the angle, from the base point turned forward
                Point2D.Float pos = new Point2D.Float(t.getBaseX(), t.getBaseY());
                AffineTransform.getRotateInstance(t.getAngle()).transform(pos, pos);
                Graphics2D g2a = (Graphics2D) g2.create();
                g2a.rotate(-t.getAngle());
                g2a.drawString(t.getText().text(), pos.x, pos.y);
                g2a.dispose();
            }
        } else if (e instanceof LinesElement) {
            LinesElement l = (LinesElement) e;
            Pen pen = l.getPen();
            if ((pen.getOutlinePaint() != null) && (pen.getStroke() != null)) {
                Stroke old = g2.getStroke();
                g2.setPaint(pen.getOutlinePaint());
                g2.setStroke(pen.getStroke());
                g2.draw(l.getLines());
                g2.setStroke(old);
            }
        } else if (e instanceof AreaElement) {
            AreaElement a = (AreaElement) e;
            Pen pen = a.getPen();
            if (pen.getFillPaint() != null) {
                g2.setPaint(pen.getFillPaint());
                g2.fill(a.getArea());
            }
            if ((pen.getOutlinePaint() != null) && (pen.getStroke() != null)) {
                Stroke old = g2.getStroke();
                g2.setPaint(pen.getOutlinePaint());
                g2.setStroke(pen.getStroke());
                g2.draw(a.getArea());
                g2.setStroke(old);
            }
        } else if (e instanceof SymbolElement) {
            SymbolElement s = (SymbolElement) e;
            g2.setPaint(s.getPaint());
            g2.fill(AffineTransform.getTranslateInstance(s.getX(), s.getY()).createTransformedShape(s.getSymbol()));
        } else if (e instanceof LayoutElement) {
            ((LayoutElement) e).getLayout().paint(g2);
        }
    }

    /** An element with its translate vector. */
    private static class Entry {
        final Element element;
        final float x;
        final float y;

        Entry(Element element, float x, float y) {
            this.element = element;
            this.x = x;
            this.y = y;
        }
    }
}
