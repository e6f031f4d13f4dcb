package li.netcat.chart.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import li.netcat.chart.data.ScaleModel;
import li.netcat.chart.util.tag.DefaultTagManager;
import li.netcat.chart.util.tag.LineTagConstraints;
import li.netcat.chart.util.tag.Tag;
import li.netcat.chart.util.tag.TagConstraints;

/**
 * Inscribe component providing scale labels of a Cartesian or Polar graph part to print them separately on a position relative
 * to the graph area - outside of it.
 * If the assigned graph part is of type Polar, only LEFT or RIGHT position is allowed.
 */
public class CartesianScalePart extends TagPart {
    /** Top position type. */
    public final static int TOP = 1;
    /** Left position type. */
    public final static int LEFT = 2;
    /** Bottom position type. */
    public final static int BOTTOM = 3;
    /** Right position type. */
    public final static int RIGHT = 4;

    // position
    private int position = LEFT;
    // interval in which labels are painted
    private int markInterval = 1;
    // GraphPart to reference on the coordinate system and the axis
    private GraphPart graphPart;

    /**
     * Creates a scale inscribe part for a Polar graph part.
     *
     * @param graphPart The graph part to assign.
     * @param position The position to set, LEFT or RIGHT.
     * @see #setPosition(int)
     */
    public CartesianScalePart(PolarGraphPart graphPart, int position) {
        // The typed public constructors limit callers to Cartesian or Polar parts; both delegate
        // to the private constructor.
        this((GraphPart) graphPart, position);
    }

    /**
     * Creates a Cartesian scale inscribe part with customized tags.
     * By default a background perspective is set on top and right position.
     *
     * @param graphPart The graph part to assign.
     * @param position The position to set.
     * @see #setPosition(int)
     */
    public CartesianScalePart(CartesianGraphPart graphPart, int position) {
        this((GraphPart) graphPart, position);
    }

    /**
     * Creates a scale inscribe part with customized tags.
     * By default a background perspective is set on top and right position.
     *
     * @param graphPart The graph part to assign. Must be of type Cartesian or Polar. If it's the later one, you may set LEFT or RIGHT position only.
     * @param position The position to set. Polar part works with LEFT or RIGHT position only, Cartesian part with all.
     * @see #setPosition(int)
     * @see #setGraphPart(GraphPart)
     */
    private CartesianScalePart(GraphPart graphPart, int position) {
        // The graph part is set while position still holds its LEFT default, so a Polar part
        // always passes here. setPosition then rejects TOP or BOTTOM for it.
        setGraphPart(graphPart);
        setPosition(position);
        setTagManager(new DefaultTagManager(2, 12));

        // top and right position: suppress perspective
        if ((position == TOP) || (position == RIGHT)) {
            // Only the constructor applies this rule; a later setPosition does not change the
            // perspective.
            setPerspective(BACKGROUND);
        }
    }

    /**
     * Returns the associated graph part, which may be of type CartesianGraphPart or PolarGraphPart.
     * May be null.
     *
     * @return The associated part.
     * @see #setGraphPart(GraphPart)
     */
    public GraphPart getGraphPart() {
        return graphPart;
    }

    /**
     * Sets the associated graph part, which must be of type CartesianGraphPart or PolarGraphPart.
     * May be null.
     *
     * @param graphPart The graph part to set, maybe null.
     * @exception IllegalArgumentException is thrown if the graphPart isn't on a supported type.
     * @exception UnsupportedOperationException is thrown if the graphPart is a PolarGraphPart and the present position is TOP or BOTTOM.
     * @see #getGraphPart()
     */
    public void setGraphPart(GraphPart graphPart) {
        // Null is allowed and makes getTagConstraints and getTags return null.
        if ((graphPart != null) && ! (graphPart instanceof CartesianGraphPart) && !(graphPart instanceof PolarGraphPart)) {
            throw new IllegalArgumentException("Argument part must be null or of instance CartesianGraphPart or PolarGraphPart. Illegal value: " + graphPart);
        }
        // Checked against the current position. To assign a Polar part, first switch the position
        // to LEFT or RIGHT.
        if ((graphPart instanceof PolarGraphPart) && (position != LEFT) && (position != RIGHT)) {
            throw new UnsupportedOperationException("PolarGraphPart is only supported in the context of LEFT or RIGHT position.");
        }

        // Identity check after validation, so the checks apply even when the same part is set
        // again.
        if (graphPart == this.graphPart) return;

        this.graphPart = graphPart;
        invalidate();
    }

    /**
     * Returns the position.
     *
     * @return The position.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Sets the position.
     *
     * @param position The position to set, position must be TOP, LEFT, BOTTOM or RIGHT.
     * @exception IllegalArgumentException is thrown if position value isn't supported.
     * @exception UnsupportedOperationException is thrown if the graphPart is a PolarGraphPart and the position is TOP or BOTTOM.
     * @see #setGraphPart(GraphPart)
     */
    public void setPosition(int position) {
        if ((position != TOP) && (position != LEFT) && (position != RIGHT) && (position != BOTTOM)) {
            throw new IllegalArgumentException("Argument position must be TOP, LEFT, BOTTOM or RIGHT. Illegal value: " + position);
        }
        // Checked against the current graph part. To move to TOP or BOTTOM, first replace a Polar
        // part with a Cartesian one.
        if ((graphPart instanceof PolarGraphPart) && (position != LEFT) && (position != RIGHT)) {
            throw new UnsupportedOperationException("PolarGraphPart is only supported in the context of LEFT or RIGHT position.");
        }
        if (position == this.position) return;

        this.position = position;
        invalidate();
    }

    /**
     * Returns the mark interval, defaults to 1.
     *
     * @return interval The interval.
     */
    public int getMarkInterval() {
        return markInterval;
    }

    /**
     * Sets the mark interval and refreshes this part, defaults to 1
     *
     * @param markInterval The interval, must be >= 1.
     */
    public void setMarkInterval(int markInterval) {
        // The equality check runs before validation, which is harmless because the stored value is
        // always at least 1.
        if (this.markInterval == markInterval) return;

        // An interval of 0 would make the loop in getTags step by zero and never end.
        if (markInterval < 1) throw new IllegalArgumentException("Argument interval must be >= 1, illegal value " + markInterval);
        this.markInterval = markInterval;
        invalidate();
    }

    /**
     * @see TagPart#getTagConstraints(Graphics)
     */
    public TagConstraints getTagConstraints(Graphics g) {
        if (graphPart == null) return null;

        float additionalLineLength = getAdditionalLineLength();

        // Polar parts are laid out only sideways, by the additional line length.
        if (graphPart instanceof PolarGraphPart) {
            if (position == LEFT) {
                return new LineTagConstraints(- additionalLineLength, 0.0f, position);
            }
            // RIGHT, see setPosition(...)
			else {
                return new LineTagConstraints(additionalLineLength, 0.0f, position);
            }
        }

        CartesianGraphPart cartesianGraphPart = (CartesianGraphPart) graphPart;

        float areaWidth = 0.0f;
        float areaHeight = 0.0f;
        // Same offsets as in CartesianInscribePart. For example, height 200 and line length 10
        // give areaHeight -210.
        if (position == TOP) {
            areaHeight = - cartesianGraphPart.getHeight() - additionalLineLength;
        }
        else if (position == LEFT) {
            areaWidth = - additionalLineLength;
        }
        else if (position == BOTTOM) {
            areaHeight = additionalLineLength;
        }
        // RIGHT, see setPosition(...)
		else {
            areaWidth = cartesianGraphPart.getWidth() + additionalLineLength;
        }

        return new LineTagConstraints(areaWidth, areaHeight, position);
    }

    /**
     * Returns tags of scale labels of the assigned graph part.
     * The position of the tags is taken from the related mark position.
     *
     * @see TagPart#getTags(Graphics)
     */
    public Tag[] getTags(Graphics g) {
        if (graphPart == null) return null;

        ArrayList tags = new ArrayList();
        // g must not be null; label widths are measured with the text look's font.
        FontMetrics metrics = g.getFontMetrics(getTextLook().getFont());

        ScaleModel sm = null;
        float areaWidth = 0.0f;
        float areaHeight = 0.0f;

        // A Polar part always labels its radial scale, and its tags keep x = 0.
        if (graphPart instanceof PolarGraphPart) {
            PolarGraphPart polarGraphPart = (PolarGraphPart) graphPart;
            sm = polarGraphPart.getRadialScaleModel();
        }
        else {
            CartesianGraphPart cartesianGraphPart = (CartesianGraphPart) graphPart;

            // LEFT and RIGHT label the vertical scale, TOP and BOTTOM the horizontal one.
            sm = ((position == LEFT) || (position == RIGHT))?cartesianGraphPart.getVerticalScaleModel():cartesianGraphPart.getHorizontalScaleModel();

            // Tags sit on the matching edge: top at y = -height, right at x = width, left and
            // bottom at 0.
            if (position == TOP) {
                areaHeight = - cartesianGraphPart.getHeight();
            }
            else if (position == RIGHT) {
                areaWidth = cartesianGraphPart.getWidth();
            }
        }

        int count = sm.getMarkCount();
        // Every markInterval-th mark is labelled. For example, count 7 with interval 3 gives
        // indices 0, 3 and 6.
        for (int j = 0; j < count; j += markInterval) {
            // skip missing or empty labels
            String text = sm.getText(j);
            // A skipped label does not shift the stepping; the next index is still j +
            // markInterval.
            if ((text == null) || (text.length() <= 0)) continue;

            DeviceString deviceString = new DeviceString(text, metrics);

            float valueX = areaWidth;
            float valueY = areaHeight;

            if ((position == LEFT) || (position == RIGHT)) {
                // Negated because scale positions grow upward while y grows downward.
                valueY = - sm.getPosition(j);
            }
            else {
                valueX = sm.getPosition(j);
            }

            Tag tag = createTag(deviceString, valueX, valueY);

            tags.add(tag);
        }

        // Returns an empty array when no label has text, but null when no graph part is set.
        return (Tag[]) tags.toArray(new Tag[tags.size()]);
    }
}
