package li.netcat.chart.util;

import java.awt.Paint;
import java.awt.Shape;

import li.netcat.chart.ChartConstants;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.elem.AreaElement;
import li.netcat.chart.util.elem.ElementLayout;
import li.netcat.chart.util.elem.LinesElement;
import li.netcat.chart.util.elem.SymbolElement;
import li.netcat.chart.util.elem.TextElement;

/**
 * Default implementation of an element layout. This layout adds elements of various types to the parts layout.
 *
 */
public class DefaultLayout extends ElementLayout {
    /** Constant commonly used to alignement a text on top. */
    public final static int TOP = 1;
    /** Constant commonly used to alignement a text on left. */
    public final static int LEFT = 2;
    /** Constant commonly used to alignement a text on bottom. */
    public final static int BOTTOM = 3;
    /** Constant commonly used to alignement a text on right. */
    public final static int RIGHT = 4;
    /** Constant commonly used to alignement a text on center. */
    public final static int CENTER = 0;
    /** Constant commonly used to alignement a text on baseline of the font metrics. */
    public final static int BASELINE = 5;


    /**
     * @see ElementLayout#addText(DeviceString, TextLook, float, float)
     */
    public void addText(DeviceString dstring, TextLook textLook, float absoluteX, float absoluteY) {
        // Default text placement is left-aligned on the baseline, with no rotation.
        addText(dstring, textLook, absoluteX, absoluteY, LEFT, BASELINE, 0.0);
    }

    /**
     * @see ElementLayout#addText(DeviceString, TextLook, float, float, int, int)
     */
    public void addText(DeviceString dstring, TextLook textLook, float absoluteX, float absoluteY, int alignX, int alignY) {
        // A rotation of 0.0 is filled in before delegating.
        addText(dstring, textLook, absoluteX, absoluteY, alignX, alignY, 0.0);
    }

    /**
     * @see ElementLayout#addText(DeviceString, TextLook, float, float, int, int, double)
     */
    public void addText(DeviceString dstring, TextLook textLook, float absoluteX, float absoluteY, int alignX, int alignY, double rotation) {
        // Text added without a perspective goes to FOREGROUND.
        addText(dstring, textLook, absoluteX, absoluteY, alignX, alignY, rotation, ChartConstants.FOREGROUND);
    }

    /**
     * @see ElementLayout#addText(DeviceString, TextLook, float, float, int, int, double, Object)
     */
    public void addText(DeviceString dstring, TextLook textLook, float absoluteX, float absoluteY, int alignX, int alignY, double rotation, Object perspective) {
        addText(dstring, textLook, absoluteX, absoluteY, alignX, alignY, rotation, perspective, null);
    }

    /**
     * @see ElementLayout#addText(DeviceString, TextLook, float, float, int, int, double, Object, LogicalPoint)
     */
    public void addText(DeviceString dstring, TextLook textLook, float absoluteX, float absoluteY, int alignX, int alignY, double rotation, Object perspective, LogicalPoint logicalPoint) {
        // Every addText overload ends here; this is the only place a text element is created.
        TextElement elem = new TextElement(dstring, textLook, absoluteX, absoluteY, alignX, alignY, rotation, perspective, logicalPoint);
        addElement(elem);
        return;
    }

    /**
     * @see ElementLayout#addLines(Shape, Pen)
     */
    public void addLines(Shape shape, Pen pen) {
        // Lines added without a perspective go to FOREGROUND.
        addLines(shape, pen, ChartConstants.FOREGROUND);
    }

    /**
     * @see ElementLayout#addLines(Shape, Pen, Object)
     */
    public void addLines(Shape shape, Pen pen, Object perspective) {
        addLines(shape, pen, perspective, null);
    }

    /**
     * @see ElementLayout#addLines(Shape, Pen, Object, LogicalPoint)
     */
    public void addLines(Shape shape, Pen pen, Object perspective, LogicalPoint logicalPoint) {
        // Every addLines overload ends here and attaches the logical point, which may be null.
        LinesElement elem = new LinesElement(shape, pen, perspective, logicalPoint);
        addElement(elem);
        return;
    }

    /**
     * @see ElementLayout#addSymbol(Shape, Paint, float, float)
     */
    public void addSymbol(Shape shape, Paint fill, float x, float y) {
        // Symbols added without a perspective go to FOREGROUND.
        addSymbol(shape, fill, x, y, ChartConstants.FOREGROUND);
    }

    /**
     * @see ElementLayout#addSymbol(Shape, Paint, float, float, Object)
     */
    public void addSymbol(Shape shape, Paint fill, float x, float y, Object perspective) {
        addSymbol(shape, fill, x, y, perspective, null);
    }

    /**
     * @see ElementLayout#addSymbol(Shape, Paint, float, float, Object, LogicalPoint)
     */
    public void addSymbol(Shape shape, Paint fill, float x, float y, Object perspective, LogicalPoint logicalPoint) {
        // Every addSymbol overload ends here and attaches the logical point, which may be null.
        SymbolElement elem = new SymbolElement(shape, fill, x, y, perspective, logicalPoint);
        addElement(elem);
        return;
    }

    /**
     * @see ElementLayout#addArea(Shape, Pen)
     */
    public void addArea(Shape shape, Pen pen) {
        // Areas added without a perspective go to FOREGROUND.
        addArea(shape, pen, ChartConstants.FOREGROUND);
    }

    /**
     * @see ElementLayout#addArea(Shape, Pen, Object)
     */
    public void addArea(Shape shape, Pen pen, Object perspective) {
        addArea(shape, pen, perspective, null);
    }

    /**
     * @see ElementLayout#addArea(Shape, Pen, Object, LogicalPoint)
     */
    public void addArea(Shape shape, Pen pen, Object perspective, LogicalPoint logicalPoint) {
        // Every addArea overload ends here. CartesianGridPart uses this for the background
        // together with its logical point.
        AreaElement elem = new AreaElement(shape, pen, perspective, logicalPoint);
        addElement(elem);
        return;
    }
}
