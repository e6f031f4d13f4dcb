package li.netcat.chart.util;

import java.awt.Graphics;

import li.netcat.chart.util.tag.TagConstraints;

/**
 * Inscribe part for direct print of labels in a graph area.
 * The direct inscribe comes with default target positions depending on the type of graph it is set on:
 * bar and ring parts get a centered target position, all others an offset one.
 */
public class DirectInscribePart extends InscribePart {
    /**
     * Creates an direct inscribe part and enveloping a graph part.
     * See the class comment for informations about position assignments on various graph types.
     *
     * @param part The graph part to assign.
     */
    public DirectInscribePart(GraphPart part) {
        // The part is assigned first, and the target position is chosen from its type.
        setGraphPart(part);
        setTextLook(TextLook.getDefaultSmall());

        // adjustments for some graph parts
        if ((part instanceof BarPart) || (part instanceof RingPart)) {
            // Bar and ring parts get a centered target position.
            setTargetPosition(0.5f, 0.0f, 0.5f, 0.0f);
        }
        else {
            // All other graph parts get an offset target position.
            setTargetPosition(1.0f, 8.0f, 0.5f, 0.0f);
        }
    }

    /**
     * Overridden, always returns null.
     *
     * @see InscribePart#getTagConstraints(Graphics)
     */
    public TagConstraints getTagConstraints(Graphics g) {
        // Always returns null; labels are printed directly in the graph area.
        return null;
    }
}
