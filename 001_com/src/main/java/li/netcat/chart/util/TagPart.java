package li.netcat.chart.util;

import java.awt.Graphics;

import li.netcat.chart.Layout;
import li.netcat.chart.util.tag.BasicTagManager;
import li.netcat.chart.util.tag.Tag;
import li.netcat.chart.util.tag.TagConstraints;
import li.netcat.chart.util.tag.TagManager;

/**
 * Part that draws text tags, laid out by a TagManager.
 */
public abstract class TagPart extends TextPart {
    /**
     * The manager must never be null, because getLayout delegates to it. The setter rejects null
     * for this reason.
     */
    private TagManager tagManager = new BasicTagManager();
    private Pen     pen    = Pen.getDefaultCapButt();
    private PenBox linePenBox = null;
    private PenBox textPenBox = null;

    private float additionalLineLength = 0;

    /**
     * These are the insets between a tag's border and its text. They are read when each tag is
     * created, so a change affects only tags created afterwards.
     */
    private int top = 0;
    private int left = 2;
    private int bottom = 0;
    private int right = 2;

    /**
     * Gets the pen used to draw the line.
     * 
     * @return the pen used to draw the line.
     */
    public Pen getPen() {
        return pen;
    }

    /**
     * Sets the pen used to draw the line.
     * 
     * @param pen the pen to use to draw the line. 
     */
    public void setPen(Pen pen) {
        if (this.pen == pen) {
            return;
        }

        this.pen = pen;

        this.invalidate();
    }

    /**
     * Gets the PenBox for the lines.
     * 
     * @return the PenBox.
     */
    public PenBox getLinePenBox() {
        return linePenBox;
    }

    /**
     * Sets the PenBox for the lines.
     * 
     * @param box the PenBox.
     */
    public void setLinePenBox(PenBox box) {
        // Unlike the other setters, the pen box setters do not call invalidate, so a change shows
        // only after some other invalidation.
        this.linePenBox = box;
    }

    /**
     * Gets the PenBox for the drawn text.
     * 
     * @return the PenBox.
     */
    public PenBox getTextPenBox() {
        return textPenBox;
    }

    /**
     * Sets the PenBox for the drawn text.
     * 
     * @param box the PenBox.
     */
    public void setTextPenBox(PenBox box) {
        this.textPenBox = box;
    }

    /**
     * Returns the additional line length.
     * 
     * @return the additional line length
     */
    public float getAdditionalLineLength() {
        return additionalLineLength;
    }

    /**
    * Sets the additional line length.
    * 
    * @param length the additional line length
    */
    public void setAdditionalLineLength(float length) {
        // This setter invalidates even when the length is unchanged.
        this.additionalLineLength = length;

        this.invalidate();
    }

    /**
     * Gets the gap between tags and text. 
     * 
     * @return the gap between tags and text
     */
    public int getTop() {
        return top;
    }

    /**
     * Gets the gap between tags and text. 
     * 
     * @return the gap between tags and text
     */
    public int getLeft() {
        return left;
    }

    /**
     * Gets the gap between tags and text. 
     * 
     * @return the gap between tags and text
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * Gets the gap between tags and text. 
     * 
     * @return the gap between tags and text
     */
    public int getRight() {
        return right;
    }

    /**
     * Sets the gap between tags and text. 
     * 
     * @param top    the gap between tags and text
     * @param left   the gap between tags and text
     * @param bottom the gap between tags and text
     * @param right  the gap between tags and text
     */
    public void setInsets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;

        this.invalidate();
    }

    /**
     * Gets the tag manager that computes the layout of the tags. 
     * 
     * @return the tag manager.
     */
    public TagManager getTagManager() {
        return tagManager;
    }

    /**
     * Sets the tag manager that computes the layout of the tags.
     * 
     * @param manager the tag manager.
     */
    public void setTagManager(TagManager manager) {
        if (manager == null) {
            throw new NullPointerException();
        }

        if (this.tagManager == manager) {
            return;
        }
        
        this.tagManager = manager;

        this.invalidate();
    }

    public Layout getLayout(Graphics gr) {
        // The manager calls back into this part, through getTags and getTagConstraints, to build
        // the layout.
        return tagManager.getLayout(this, gr);
    }

    protected Tag createTag(DeviceString text,
                            float lead_x, float lead_y) {
        // The shorter createTag overloads fill in the part's perspective, then its current text
        // look and line pen.
        return this.createTag(text, lead_x, lead_y, this.getPerspective());
    }

    protected Tag createTag(DeviceString text,
                            float lead_x, float lead_y, Object perspective) {
        return this.createTag(text, this.getTextLook(),
                              pen, lead_x, lead_y, perspective);
    }

    protected Tag createTag(DeviceString text, TextLook textLook,
                            Pen pen, float lead_x, float lead_y,
                            Object perspective) {
        // The insets are taken from the current fields at creation time.
        return new Tag(text, textLook, pen, lead_x, lead_y,
                       top, left, bottom, right, perspective);
    }
    
    public abstract TagConstraints getTagConstraints(Graphics gr);
    public abstract Tag[] getTags(Graphics gr);
}
/* end of file */
