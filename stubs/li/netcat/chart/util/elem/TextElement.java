// Stands in for the chart library's class li.netcat.chart.util.elem.TextElement (library served by no registry),
// written from its callers.
package li.netcat.chart.util.elem;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.DefaultLayout;
import li.netcat.chart.util.DeviceString;
import li.netcat.chart.util.TextLook;

/**
 * A text placed at (x, y) with DefaultLayout's alignment constants, turned by an angle in radians
 * (a positive angle turns it counter-clockwise on screen, 90 degrees reads upward). The alignment
 * is taken in the text's own turned direction around (x, y).
 */
public class TextElement extends Element {
    private final DeviceString text;
    private final TextLook textLook;
    private final double angle;
    private final float baseX;
    private final float baseY;
    private final Rectangle2D.Float bounds = new Rectangle2D.Float();

    public TextElement(DeviceString text, TextLook textLook, float x, float y, int alignX, int alignY,
                       double angle, Object perspective) {
        this(text, textLook, x, y, alignX, alignY, angle, perspective, null);
    }

    public TextElement(DeviceString text, TextLook textLook, float x, float y, int alignX, int alignY,
                       double angle, Object perspective, LogicalPoint logicalPoint) {
        super(perspective, logicalPoint);
        if ((text == null) || (textLook == null)) throw new NullPointerException();
        this.text = text;
        this.textLook = textLook;
        this.angle = angle;

        // offset of the baseline origin from (x, y) in the unturned text
        float w = text.width();
        float dx = (alignX == DefaultLayout.LEFT) ? 0f : (alignX == DefaultLayout.RIGHT) ? -w : -w / 2f;
        float dy;
        if (alignY == DefaultLayout.TOP)
            dy = text.ascent();
        else if (alignY == DefaultLayout.BOTTOM)
            dy = -text.descent();
        else if (alignY == DefaultLayout.BASELINE)
            dy = 0f;
        else
            dy = (text.ascent() - text.descent()) / 2f;

        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        baseX = x + dx * cos + dy * sin;
        baseY = y - dx * sin + dy * cos;

        // the turned text box, from its baseline origin
        float[][] corners = {{0, -text.ascent()}, {w, -text.ascent()}, {w, text.descent()}, {0, text.descent()}};
        for (int i = 0; i < corners.length; i++) {
            float cx = baseX + corners[i][0] * cos + corners[i][1] * sin;
            float cy = baseY - corners[i][0] * sin + corners[i][1] * cos;
            if (i == 0)
                bounds.setRect(cx, cy, 0, 0);
            else
                bounds.add(cx, cy);
        }
    }

    public DeviceString getText() {
        return text;
    }

    public TextLook getTextLook() {
        return textLook;
    }

    public double getAngle() {
        return angle;
    }

    /** X of the baseline origin the text is drawn from. */
    public float getBaseX() {
        return baseX;
    }

    /** Y of the baseline origin the text is drawn from. */
    public float getBaseY() {
        return baseY;
    }

    public Rectangle2D.Float getBounds(Rectangle2D.Float into) {
        into.setRect(bounds);
        return into;
    }

    public boolean contains(Point point) {
        return bounds.contains(point);
    }
}
