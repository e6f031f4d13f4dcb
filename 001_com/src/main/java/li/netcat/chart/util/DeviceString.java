package li.netcat.chart.util;

import java.awt.FontMetrics;

/**
 * Provides a device-specific description of a String. This class is used to exactly calculate the space in pixels the text uses - related to a FontMetrics.
 */
public final class DeviceString {
    private String text;
    private float width;
    private float ascent;
    private float descent;

    /**
     * Creates a device string depending on a Fontmetrics (containing the height and space) and a string (providing its length).
     *
     * @param text The text to process.
     * @param metrics The fontmetrics assigned. must not be null.
     */
    public DeviceString(String text, FontMetrics metrics) {
        // Metrics are required even when the text is null.
        if (metrics == null) throw new NullPointerException();

        this.text = text;
        // With null text, width, ascent and descent stay at 0, so width() and height() return 0.
        if (this.text != null) {
            // stringWidth returns whole pixels, so the stored width is always integral.
            width = metrics.stringWidth(this.text);
            ascent = metrics.getAscent();
            descent = metrics.getDescent();
        }
    }

    /**
     * Returns the string's width in pixel.
     *
     * @return The width or 0 if the string is null.
     */
    public float width() {
        return width;
    }

    /**
     * Returns the string's height in pixel, not providing line spacing.
     *
     * @return The height or 0 if the string is null.
     */
    public float height() {
        // Leading is not included, only ascent plus descent.
        return ascent + descent;
    }

    /**
     * Returns the assigned string text.
     *
     * @return The text, maybe null.
     */
    public String text() {
        return text;
    }

    /**
     * Returns the ascent.
     *
     * @return The ascent.
     */
    public float ascent() {
        return ascent;
    }

    /**
     * Returns the descent.
     *
     * @return The descent.
     */
    public float descent() {
        return descent;
    }
}
