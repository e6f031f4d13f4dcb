package li.netcat.chart.util;

/**
 * Base class for parts that draw text with a TextLook. 
 */
public abstract class TextPart extends AbstractPart {
    private TextLook textLook;

    /**
     * Constructor.
     */
    public TextPart() {
        super();

        //  default
        textLook = TextLook.getDefaultNormal();
    }

    /**
     * Gets the TextLook used to draw the text.
     * 
     * @return the TextLook used to draw the text.
     */
    public TextLook getTextLook() {
        return textLook;
    }

    /**
     * Sets the TextLook used to draw the text.
     * 
     * @param look the TextLook.
     */
    public void setTextLook(TextLook look) {
        // Null is rejected because the text look is dereferenced when tags are created.
        if (look == null) {
            throw new NullPointerException();
        }

        if (textLook == look) {
            return;
        }

        textLook = look;
        
        this.invalidate();
    }
}
/* end of file */
