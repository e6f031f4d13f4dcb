package li.netcat.chart.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;

/**
 * The TextLook is the aspect of a string
 * rendered in the chart. The TextLook consists of a font and a
 * {@link Pen} whose fill paint is used for drawing the text
 * (the foreground paint).
 */
public class TextLook {
    /**
     * Default small size text look
     */
    private static TextLook defaultSmall  = new TextLook(new Font(null, Font.PLAIN, 8),
                                                         Color.black);
    /**
     * Default normal size text look
     */
    private static TextLook defaultNormal = new TextLook(new Font(null, Font.PLAIN, 12),
                                                         Color.black);
    /**
     * Default medium size text look
     */
    private static TextLook defaultMedium = new TextLook(new Font(null, Font.PLAIN, 18),
                                                         Color.black);
    /**
     * Default large size text look
     */
    private static TextLook defaultLarge  = new TextLook(new Font(null, Font.PLAIN, 24),
                                                         Color.black);

    private Font font;
    private Pen pen;

    /**
     * Creates the TextLook from the specified font 
     * and foreground paint.
     * 
     * @param  font    a font of TextLook.
     * @param  foreground    foreground color.
     * @throws NullPointerException if the specified Font is 
     *              null.
     */
    public TextLook(Font font, Paint foreground) {
        // The foreground becomes the fill paint of a pen with no outline or stroke, which is what
        // getForeground reads back.
        this(font, new Pen(null, null, foreground));
    }

    /**
     * Creates the TextLook from the specified font 
     * and pen.
     * 
     * @param  font a font of TextLook.
     * @param  pen  the pen used to draw the text.
     * @throws NullPointerException if the specified Font is 
     *                     null.
     */
    public TextLook(Font font, Pen pen) {
        // The font is required, but the pen may be null, in which case getForeground returns null.
        if (font == null) {
            throw new NullPointerException();
        }

        this.font = font;
        this.pen = pen;
    }

    /**
     * Returns the default small TextLook.
     * 
     * @return the default small TextLook.
     */
    public static TextLook getDefaultSmall() {
    	return defaultSmall;
    }

    /**
     * Sets the default small TextLook.
     * 
     * @param look the default small TextLook.
     */
    public static void setDefaultSmall(TextLook look) {
        if (look == null) {
            throw new NullPointerException();
        }

    	// The defaults are shared static state. Replacing one affects only parts created later,
    	// because TextPart reads the default in its constructor.
    	defaultSmall = look;
    }

    /**
     * Returns the default normal TextLook.
     * 
     * @return the default normal TextLook.
     */
    public static TextLook getDefaultNormal() {
    	return defaultNormal;
    }

    /**
     * Sets the default normal TextLook.
     * 
     * @param look the default normal TextLook.
     */
    public static void setDefaultNormal(TextLook look) {
        if (look == null) {
            throw new NullPointerException();
        }

    	defaultNormal = look;
    }

    /**
     * Returns the default medium TextLook.
     * 
     * @return the default medium TextLook.
     */
    public static TextLook getDefaultMedium() {
    	return defaultMedium;
    }

    /**
     * Sets the default medium TextLook.
     * 
     * @param look the default medium TextLook.
     */
    public static void setDefaultMedium(TextLook look) {
    	if (look == null) {
            throw new NullPointerException();
    	}
    	defaultMedium = look;
    }

    /**
     * Returns the default large TextLook.
     * 
     * @return the default large TextLook.
     */
    public static TextLook getDefaultLarge() {
    	return defaultLarge;
    }

    /**
     * Sets the default large TextLook.
     * 
     * @param look the default large TextLook.
     */
    public static void setDefaultLarge(TextLook look) {
        if (look == null) {
            throw new NullPointerException();
        }

        defaultLarge = look;
    }

    /**
     * Returns the font.
     * 
     * @return the font.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Returns the Paint used to draw text.
     * 
     * @return the Paint used to draw the text.
     */
    public Paint getForeground() {
        if (pen != null) {
            return pen.getFillPaint();
        } else {
            return null;
        }
    }

    /**
     * Returns the pen corresponding to the border and foreground 
     * of the drawn text.
     * 
     * @return pen
     */
    public Pen getPen() {
        return pen;
    }

    /**
     * Constructs a TextLook based on the original
     * chartLook, by replacing the specified font.
     * If the specified font is this.font,
     * chartLook return itself without any change.
     * otherwise it constructs a new chartLook and returns it.
     * In this case the pen is copied to the new chartLook.
     * <p>
     * This method is often used to create a new chartLook based on an 
     * existing one :
     * <pre>TextLook look= oldTextLook.font(aNewFont);</pre>
     * 
     * @param font specified font.
     * @return constructed chartLook.
     */
    public TextLook font(Font font) {
        // Every derive method compares by identity. An equal but distinct font still produces a
        // new TextLook.
        if (font == this.font) {
            return this;
        }
        return new TextLook(font, this.pen);
    }

    /**
     * Constructs a TextLook based on the original
     * chartLook by replacing the specified foreground colour.
     * if the specified foreground colour is the same as the 
     * previously used one, chartLook
     * return itself,  
     * or it constructs a new chartLook and returns it.
     * In this case the font is copied to the new chartLook.
     * <p>
     * This method is often used to create a new chartLook 
     * based on an existing one :
     * <pre>TextLook look= oldTextLook.foreground(aNewForeground);</pre>
     * 
     * @param foreground specified foreground color.
     * @return a constructed chartLook.
     */
    public TextLook foreground(Paint foreground) {
        if (pen != null) {
            // The comparison is by identity. When it differs, only the pen's fill paint is
            // replaced and its other settings are kept.
            if (pen.getFillPaint() == foreground) {
                return this;
            }
            return new TextLook(font, pen.fillPaint(foreground));
        }
        // With no pen, a fresh pen holding only the foreground is created.
        return new TextLook(font, foreground);
    }

    /**
     * Constructs a TextLook based on the original
     * chartLook, by replacing the specified pen.
     * If the specified pen is this.pen,
     * chartLook return itself without any change.
     * otherwise it constructs a new chartLook and returns it.
     * In this case the font is copied to the new chartLook.
     * <p>
     * This method is often used to create a new chartLook based on an 
     * existing one :
     * <pre>TextLook look= oldTextLook.pen(aNewPen);</pre>
     * 
     * @param pen specified pen.
     * @return constructed chartLook.
     */
    public TextLook pen(Pen pen) {
        if (pen == this.pen) {
            return this;
        }
        return new TextLook(font, pen);
    }
}
/* end of file */
