// Stands in for the chart library's class li.netcat.chart.util.tag.Tag (library served by no registry),
// written from its callers.
package li.netcat.chart.util.tag;

import li.netcat.chart.util.DeviceString;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.TextLook;

/**
 * A text label with a leader line from its target point to its tag point. The tag point starts at
 * the target; TagConstraints move it and set the direction the label extends in from there
 * (directionY > 0: below on screen, directionX < 0: to the left). The insets pad the text.
 */
public class Tag {
    public float targetX;
    public float targetY;
    public float tagX;
    public float tagY;
    public float directionX;
    public float directionY;

    private final DeviceString text;
    private final TextLook textLook;
    private final Pen pen;
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;
    private final Object perspective;

    public Tag(DeviceString text, TextLook textLook, Pen pen, float leadX, float leadY,
               int top, int left, int bottom, int right, Object perspective) {
        this.text = text;
        this.textLook = textLook;
        this.pen = pen;
        this.targetX = this.tagX = leadX;
        this.targetY = this.tagY = leadY;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.perspective = perspective;
    }

    public DeviceString getText() {
        return text;
    }

    public TextLook getTextLook() {
        return textLook;
    }

    /** The pen of the leader line, null for none. */
    public Pen getPen() {
        return pen;
    }

    public Object getPerspective() {
        return perspective;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }
}
