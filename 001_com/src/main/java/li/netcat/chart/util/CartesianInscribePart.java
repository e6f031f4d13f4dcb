package li.netcat.chart.util;

import java.awt.Graphics;

import li.netcat.chart.util.tag.DefaultTagManager;
import li.netcat.chart.util.tag.LineTagConstraints;
import li.netcat.chart.util.tag.TagConstraints;

/**
 * An inscribe part with positions customized for the assigned Cartesian graph part.
 */
public class CartesianInscribePart extends InscribePart {
    /** Position of the inscribe is top. */
    public final static int TOP = 1;
    /** Position of the inscribe is left. */
    public final static int LEFT = 2;
    /** Position of the inscribe is bottom. */
    public final static int BOTTOM = 3;
    /** Position of the inscribe is right. */
    public final static int RIGHT = 4;

    // position of inscribe, RIGHT for orientation 0, else TOP
    private int position = RIGHT;

    /**
     * Creates the inscribe part enveloping a Cartesian graph part.
     *
     * @param part The graph part to assign. Instances of BarPart will have a center targetPosition.
     */
    public CartesianInscribePart(CartesianGraphPart part) {
        // Goes through the overridden setGraphPart, which casts to CartesianGraphPart.
        setGraphPart(part);
        setTagManager(new DefaultTagManager(0, 11));
        setAdditionalLineLength(10);

        // adjust target position - just for bar part
        if (part instanceof BarPart) {
            // Bar parts get a centered target position; other parts keep the inherited one.
            setTargetPosition(0.5f, 0.0f, 0.5f, 0.0f);
        }

        // part must not be null here because getOrientation() is called on it. This choice
        // replaces the field's RIGHT default.
        if (part.getOrientation() == 0) {
            position = RIGHT;
        }
        else {
            position = TOP;
        }
    }

    /**
     * Returns the position. Valid values are TOP, LEFT, BOTTOM and RIGHT.
     *
     * @return position The position.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Sets the inscribe position and refreshes this part.
     * Valid values are TOP, LEFT, BOTTOM and RIGHT.
     *
     * @param position The position to set.
     * @exception IllegalArgumentException is thrown if the position value is not supported.
     */
    public void setPosition(int position) {
        // Validation runs before the equality check, so an invalid value is rejected even if it
        // would change nothing.
        if ((position != TOP) && (position != LEFT) && (position != RIGHT) && (position != BOTTOM)) {
            throw new IllegalArgumentException("Argument position must be TOP, LEFT, BOTTOM or RIGHT. Illegal value: " + position);
        }

        if (this.position == position) return;

        this.position = position;
        invalidate();
    }

    /**
     * Returns the associated graph part as Cartesian one.
     *
     * @return The associated part.
     * @see #setCartesianGraphPart(CartesianGraphPart)
     */
    public CartesianGraphPart getCartesianGraphPart() {
        return (CartesianGraphPart) getGraphPart();
    }

    /**
     * Sets the associated graph part by the super method setGraphPart(...).
     *
     * @param part The graph part.
     * @see #getCartesianGraphPart()
     */
    public void setCartesianGraphPart(CartesianGraphPart part) {
        super.setGraphPart(part);
    }

    /**
     * Overrides super method setGraphPart(...).
     *
     * @param part The graph part.
     * @see #setCartesianGraphPart(CartesianGraphPart)
     */
    public void setGraphPart(GraphPart part) {
        // Casts the part, so a graph part that is not Cartesian throws ClassCastException. Null
        // passes through.
        setCartesianGraphPart((CartesianGraphPart) part);
    }

    /**
     * Returns tag constraints for this part to place the entries.
     *
     * @param g The graphics to paint in.
     * @return The tag constraints, null if no graph part is assigned.
     * @see #getPosition()
     */
    public TagConstraints getTagConstraints(Graphics g) {
        CartesianGraphPart cartesianGraphPart = getCartesianGraphPart();
        if (cartesianGraphPart == null) return null;

        float additionalLineLength = getAdditionalLineLength();

        float areaWidth = 0.0f;
        float areaHeight = 0.0f;
        // Offsets are measured from the bottom-left origin with y pointing up. For example, height
        // 200 and line length 10 give areaHeight -210.
        if (position == TOP) {
            areaHeight = - cartesianGraphPart.getHeight() - additionalLineLength;
        }
        else if (position == LEFT) {
            areaWidth = - additionalLineLength;
        }
        else if (position == BOTTOM) {
            areaHeight = additionalLineLength;
        }
        else {
            // Any other value is RIGHT, because setPosition accepts only the four constants.
            areaWidth = cartesianGraphPart.getWidth() + additionalLineLength;
        }

        return new LineTagConstraints(areaWidth, areaHeight, position);
    }
}
