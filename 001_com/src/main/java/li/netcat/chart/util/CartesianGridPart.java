package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.Layout;
import li.netcat.chart.data.ScaleModel;

/**
 * Part to envelope the graph area and set its border, tick marks and grid lines.
 *
 * This part relates to an assigned CartesianGraphPart, whose scale models provide the mark positions.
 *
 * Mark lines and grid lines are painted with the grid pen, border lines with the border pen.
 * Grid lines and marks are not drawn on a border line that is painted.
 *
 * Tick interval may be set by setGridIntervalX/Y(...).
 */
public class CartesianGridPart extends GridPart {
    // associated part
    private CartesianGraphPart cartesianGraphPart;
    // flags to paint border lines left etc
    private boolean paintTopBorder = true;
    private boolean paintLeftBorder = true;
    private boolean paintBottomBorder = true;
    private boolean paintRightBorder = true;
    // perspects of border lines
    private Object topBorderPerspective = BACKGROUND;
    private Object leftBorderPerspective = PERSPECTIVE;
    private Object bottomBorderPerspective = PERSPECTIVE;
    private Object rightBorderPerspective = BACKGROUND;
    // flags to paint mark lines at the top, left etc
    private boolean paintTopMarks = true;
    private boolean paintLeftMarks = false;
    private boolean paintBottomMarks = true;
    private boolean paintRightMarks = false;
    // perspects of mark lines
    private Object topMarkPerspective = BACKGROUND;
    private Object leftMarkPerspective = PERSPECTIVE;
    private Object bottomMarkPerspective = PERSPECTIVE;
    private Object rightMarkPerspective = BACKGROUND;
    // flag to paint horizontal grid lines
    private boolean paintHorizontalLines = true;
    // flag to paint vertical grid lines
    private boolean paintVerticalLines = false;
    // perspects of vertical and horizontal grid lines
    private Object verticalLinesPerspective = BACKGROUND;
    private Object horizontalLinesPerspective = BACKGROUND;
    // tick intervals
    private int gridIntervalX = 1;
    private int gridIntervalY = 1;

    /**
     * Creates a grid part.
     *
     * @param cartesianGraphPart The graph part assigned to this grid, must be a Cartesian one.
     */
    public CartesianGridPart(CartesianGraphPart cartesianGraphPart) {
        // Goes through the setter so the new part is stored and invalidate() runs exactly as it
        // does for a later reassignment.
        setCartesianGraphPart(cartesianGraphPart);
    }

    /**
     * Returns the associated part.
     *
     * @return The associated part.
     *
     * @see #setCartesianGraphPart(CartesianGraphPart)
     */
    public CartesianGraphPart getCartesianGraphPart() {
        return cartesianGraphPart;
    }

    /**
     * Sets the associated part - must be a Cartesian one.
     *
     * @param cartesianGraphPart The associated part.
     *
     * @see #getCartesianGraphPart()
     */
    public void setCartesianGraphPart(CartesianGraphPart cartesianGraphPart) {
        // Identity check: setting the same part again does not invalidate. Null is accepted, and
        // getLayout then returns null.
        if (cartesianGraphPart == this.cartesianGraphPart) return;

        this.cartesianGraphPart = cartesianGraphPart;
        invalidate();
    }

    /**
     * Returns flag to paint top border line.
     *
     * @return The flag.
     */
    public boolean getPaintTopBorder() {
        return paintTopBorder;
    }

    /**
     * Returns flag to paint left border line.
     *
     * @return The flag.
     */
    public boolean getPaintLeftBorder() {
        return paintLeftBorder;
    }

    /**
     * Returns flag to paint bottom border line.
     *
     * @return The flag.
     */
    public boolean getPaintBottomBorder() {
        return paintBottomBorder;
    }

    /**
     * Returns flag to paint right border line.
     *
     * @return The flag.
     */
    public boolean getPaintRightBorder() {
        return paintRightBorder;
    }

    /**
     * Sets flags to paint border lines and refreshes this part.
     *
     * @param paintTopBorder Flag to paint top border line.
     * @param paintLeftBorder Flag to paint left border line.
     * @param paintBottomBorder Flag to paint bottom border line.
     * @param paintRightBorder Flag to paint right border line.
     */
    public void setPaintBorderFlags(boolean paintTopBorder, boolean paintLeftBorder,
                                    boolean paintBottomBorder, boolean paintRightBorder) {
        this.paintTopBorder = paintTopBorder;
        this.paintLeftBorder = paintLeftBorder;
        this.paintBottomBorder = paintBottomBorder;
        this.paintRightBorder = paintRightBorder;
        invalidate();
    }

    /**
     * Returns the perspective for painting border line at the top.
     * Default value is BACKGROUND.
     *
     * @return The perspective.
     */
    public Object getTopBorderPerspective() {
        return topBorderPerspective;
    }

    /**
     * Sets the perspective for painting border line at the top and refreshes this part.
     *
     * @param topBorderPerspective The perspective.
     */
    public void setTopBorderPerspective(Object topBorderPerspective) {
        // Perspectives are compared by identity, so only a different constant object triggers
        // invalidate().
        if (this.topBorderPerspective == topBorderPerspective) return;
        this.topBorderPerspective = topBorderPerspective;
        invalidate();
    }

    /**
     * Returns the perspective for painting border line at left.
     * Default value is PERSPECTIVE.
     *
     * @return The perspective.
     */
    public Object getLeftBorderPerspective() {
        return leftBorderPerspective;
    }

    /**
     * Sets the perspective for painting border line at left and refreshes this part.
     *
     * @param leftBorderPerspective The perspective.
     */
    public void setLeftBorderPerspective(Object leftBorderPerspective) {
        if (this.leftBorderPerspective == leftBorderPerspective) return;
        this.leftBorderPerspective = leftBorderPerspective;
        invalidate();
    }

    /**
     * Returns the perspective for painting border line at the bottom.
     * Default value is PERSPECTIVE.
     *
     * @return The perspective.
     */
    public Object getBottomBorderPerspective() {
        return bottomBorderPerspective;
    }

    /**
     * Sets the perspective for painting border line at the bottom and refreshes this part.
     *
     * @param bottomBorderPerspective The perspective.
     */
    public void setBottomBorderPerspective(Object bottomBorderPerspective) {
        if (this.bottomBorderPerspective == bottomBorderPerspective) return;
        this.bottomBorderPerspective = bottomBorderPerspective;
        invalidate();
    }

    /**
     * Returns the perspective for painting border line at right.
     * Default value is BACKGROUND.
     *
     * @return The perspective.
     */
    public Object getRightBorderPerspective() {
        return rightBorderPerspective;
    }

    /**
     * Sets the perspective for painting border line at right and refreshes this part.
     *
     * @param rightBorderPerspective The perspective.
     */
    public void setRightBorderPerspective(Object rightBorderPerspective) {
        if (this.rightBorderPerspective == rightBorderPerspective) return;
        this.rightBorderPerspective = rightBorderPerspective;
        invalidate();
    }

    /**
     * Returns flag to paint tick marks at top.
     *
     * @return The flag.
     */
    public boolean getPaintTopMarks() {
        return paintTopMarks;
    }

    /**
     * Returns flag to paint tick marks at the left.
     *
     * @return The flag.
     */
    public boolean getPaintLeftMarks() {
        return paintLeftMarks;
    }

    /**
     * Returns flag to paint tick marks at the bottom.
     *
     * @return The flag.
     */
    public boolean getPaintBottomMarks() {
        return paintBottomMarks;
    }

    /**
     * Returns flag to paint tick marks at right.
     *
     * @return The flag.
     */
    public boolean getPaintRightMarks() {
        return paintRightMarks;
    }

    /**
     * Sets flags to paint tick marks and refreshes this part.
     *
     * @param paintTopMarks Flag to paint tick marks at top.
     * @param paintLeftMarks Flag to paint tick marks at left.
     * @param paintBottomMarks Flag to paint tick marks at bottom.
     * @param paintRightMarks Flag to paint tick marks at right.
     */
    public void setPaintMarksFlags(boolean paintTopMarks, boolean paintLeftMarks, boolean paintBottomMarks, boolean paintRightMarks) {
        this.paintTopMarks = paintTopMarks;
        this.paintLeftMarks = paintLeftMarks;
        this.paintBottomMarks = paintBottomMarks;
        this.paintRightMarks = paintRightMarks;
        invalidate();
    }

    /**
     * Returns the perspective for painting marks at the top.
     * Default value is BACKGROUND.
     *
     * @return The perspective.
     */
    public Object getTopMarkPerspective() {
        return topMarkPerspective;
    }

    /**
     * Sets the perspective for painting marks at the top and refreshes this part.
     *
     * @param topMarkPerspective The perspective.
     */
    public void setTopMarkPerspective(Object topMarkPerspective) {
        if (this.topMarkPerspective == topMarkPerspective) return;
        this.topMarkPerspective = topMarkPerspective;
        invalidate();
    }

    /**
     * Returns the perspective for painting marks on left.
     * Default value is PERSPECTIVE.
     *
     * @return The perspective.
     */
    public Object getLeftMarkPerspective() {
        return leftMarkPerspective;
    }

    /**
     * Sets the perspective for painting marks on left and refreshes this part.
     *
     * @param leftMarkPerspective The perspective.
     */
    public void setLeftMarkPerspective(Object leftMarkPerspective) {
        if (this.leftMarkPerspective == leftMarkPerspective) return;
        this.leftMarkPerspective = leftMarkPerspective;
        invalidate();
    }

    /**
     * Returns the perspective for painting marks at the bottom.
     * Default value is PERSPECTIVE.
     *
     * @return The perspective.
     */
    public Object getBottomMarkPerspective() {
        return bottomMarkPerspective;
    }

    /**
     * Sets the perspective for painting marks at the bottom and refreshes this part.
     *
     * @param bottomMarkPerspective The perspective.
     */
    public void setBottomMarkPerspective(Object bottomMarkPerspective) {
        if (this.bottomMarkPerspective == bottomMarkPerspective) return;
        this.bottomMarkPerspective = bottomMarkPerspective;
        invalidate();
    }

    /**
     * Returns the perspective for painting marks at the right.
     * Default value is BACKGROUND.
     *
     * @return The perspective.
     */
    public Object getRightMarkPerspective() {
        return rightMarkPerspective;
    }

    /**
     * Sets the perspective for painting marks on right and refreshes this part.
     *
     * @param rightMarkPerspective The perspective.
     */
    public void setRightMarkPerspective(Object rightMarkPerspective) {
        if (this.rightMarkPerspective == rightMarkPerspective) return;
        this.rightMarkPerspective = rightMarkPerspective;
        invalidate();
    }

    /**
     * Returns flag to paint horizontal grid lines.
     *
     * @return Flag.
     */
    public boolean getPaintHorizontalLines() {
        return paintHorizontalLines;
    }

    /**
     * Sets flag to paint horizontal grid lines and refreshes this part.
     *
     * @param paintHorizontalLines Flag to paint horizontal grid lines.
     */
    public void setPaintHorizontalLines(boolean paintHorizontalLines) {
        if (this.paintHorizontalLines == paintHorizontalLines) return;
        this.paintHorizontalLines = paintHorizontalLines;
        invalidate();
    }

    /**
     * Returns the perspective for painting horizontal grid lines.
     * Default value is BACKGROUND.
     *
     * @return The perspective.
     */
    public Object getHorizontalLinesPerspective() {
        return horizontalLinesPerspective;
    }

    /**
     * Sets the perspective for painting horizontal grid lines and refreshes this part.
     *
     * @param horizontalLinesPerspective The perspective.
     */
    public void setHorizontalLinesPerspective(Object horizontalLinesPerspective) {
        if (this.horizontalLinesPerspective == horizontalLinesPerspective) return;
        this.horizontalLinesPerspective = horizontalLinesPerspective;
        invalidate();
    }

    /**
     * Returns flag to paint vertical grid lines.
     *
     * @return Flag.
     */
    public boolean getPaintVerticalLines() {
        return paintVerticalLines;
    }

    /**
     * Sets flag to paint vertical grid lines and refreshes this part.
     *
     * @param paintVerticalLines Flag to paint vertical grid lines.
     */
    public void setPaintVerticalLines(boolean paintVerticalLines) {
        if (this.paintVerticalLines == paintVerticalLines) return;
        this.paintVerticalLines = paintVerticalLines;
        invalidate();
    }

    /**
     * Returns the perspective for painting vertical grid lines.
     * Default value is BACKGROUND.
     *
     * @return The perspective.
     */
    public Object getVerticalLinesPerspective() {
        return verticalLinesPerspective;
    }

    /**
     * Sets the perspective for painting vertical grid lines and refreshes this part.
     *
     * @param verticalLinesPerspective The perspective.
     */
    public void setVerticalLinesPerspective(Object verticalLinesPerspective) {
        if (this.verticalLinesPerspective == verticalLinesPerspective) return;
        this.verticalLinesPerspective = verticalLinesPerspective;
        invalidate();
    }

    /**
     * Swaps top with right and left with bottom flags, and horizontal with vertical line flags.
     * Just flags are flipped, not perspectives.
     */
    public void flipFlags() {
        // Swaps top with right, left with bottom, and horizontal with vertical grid lines.
        // Perspectives and grid intervals stay where they are, so a swapped flag uses the
        // perspective of its new side.
        boolean b = paintTopBorder;
        paintTopBorder = paintRightBorder;
        paintRightBorder = b;
        b = paintTopMarks;
        paintTopMarks = paintRightMarks;
        paintRightMarks = b;
        b = paintHorizontalLines;
        paintHorizontalLines = paintVerticalLines;
        paintVerticalLines = b;
        b = paintLeftBorder;
        paintLeftBorder = paintBottomBorder;
        paintBottomBorder = b;
        b = paintLeftMarks;
        paintLeftMarks = paintBottomMarks;
        paintBottomMarks = b;
    }

    /**
     * Returns the vertical tick mark interval.
     *
     * @return The interval, default value = 1.
     */
    public int getGridIntervalX() {
        return gridIntervalX;
    }

    /**
     * Sets the vertical tick mark interval and refreshes this part.
     *
     * @param gridIntervalX The interval to set, must be >= 1.
     *
     * @exception IllegalArgumentException if interval &lt; 1.
     */
    public void setGridIntervalX(int gridIntervalX) {
        // The equality check runs before validation, which is harmless because the stored value is
        // always at least 1.
        if (this.gridIntervalX == gridIntervalX) return;

        // An interval of 0 would make the mark loop in getLayout step by zero and never end.
        if (gridIntervalX < 1) throw new IllegalArgumentException("Argument interval must be >= 1, illegal value " + gridIntervalX);
        this.gridIntervalX = gridIntervalX;
        invalidate();
    }

    /**
     * Returns the horizontal tick mark interval.
     *
     * @return The interval, default value = 1.
     */
    public int getGridIntervalY() {
        return gridIntervalY;
    }

    /**
     * Sets the horizontal tick mark interval and refreshes this part.
     *
     * @param gridIntervalY The interval to set, must be >= 1.
     *
     * @exception IllegalArgumentException if interval &lt; 1.
     */
    public void setGridIntervalY(int gridIntervalY) {
        if (this.gridIntervalY == gridIntervalY) return;

        if (gridIntervalY < 1) throw new IllegalArgumentException("Argument interval must be >= 1, illegal value " + gridIntervalY);
        this.gridIntervalY = gridIntervalY;
        invalidate();
    }

    /**
     * Returns the layout of background, marks, grid lines and border lines.
     */
    public Layout getLayout(Graphics g) {
        // Without an assigned graph part there are no scale models, so no layout is produced.
        if (cartesianGraphPart == null) return null;

        DefaultLayout layout = new DefaultLayout();

        ScaleModel xScaleModel = cartesianGraphPart.getHorizontalScaleModel();
        ScaleModel yScaleModel = cartesianGraphPart.getVerticalScaleModel();
        // The layout uses a y axis pointing up: the origin is the bottom-left corner and the top
        // edge lies at y = -height.
        float width = xScaleModel.getLength();
        float height = yScaleModel.getLength();

        // paint background

        Pen backgroundPen = getBackgroundPen();
        // logical point only if fill paint is set
        DefaultLogicalPoint lp = null;
        // A logical point is attached only when the background has a fill paint.
        if ((backgroundPen != null) && (backgroundPen.getFillPaint() != null)) {
            lp = new DefaultLogicalPoint(this);
        }
        // The background rectangle spans x from 0 to width and y from -height to 0.
        layout.addArea(new Rectangle2D.Float(0.0f, -height, width, height), backgroundPen, getPerspective(), lp);

        int orientation = cartesianGraphPart.getOrientation();

        // horizontal lines and marks along the vertical scale

        GeneralPath horizontalMarksGPLeft = null;
        GeneralPath horizontalMarksGPRight = null;
        GeneralPath horizontalLinesGP = null;

        // Non-centered marks sit on scale positions 0..count-1, where positions 0 and count-1 fall
        // on the bottom and top borders.
        int count = yScaleModel.getMarkCount();
        boolean centered = yScaleModel.isCentered();

        float verticalMarkLineLength = getMarkLineLength();
        int first = 0;

        // With a painted border the mark on it is skipped. For example, with count 5, interval 1
        // and both borders painted, only y = 1, 2, 3 are drawn.
        if (! centered) {
            if (paintTopBorder) {
                // last mark on the top border isn't painted
                count--;
            }

            if (paintBottomBorder) {
                // first mark on the bottom border isn't painted
                first += gridIntervalY;
            }
        }

        if (centered) {
            // Centered marks start halfway into the first interval. For example, interval 3 gives
            // first = 1 and interval 1 gives first = 0.
            first += gridIntervalY / 2;
        }

        for (int y = first; y < count; y += gridIntervalY) {
            // Negated because scale positions grow upward while y grows downward in this layout.
            float valueY = - yScaleModel.getPosition(y);

            if (centered) {
                // centered marks lie between two positions; stop when there is no next one

                if (y + 1 >= count) break;
                valueY -= yScaleModel.getPosition(y + 1);
                valueY /= 2;
            }

            if (paintLeftMarks) {
                // Paths are created lazily, so a side with no marks adds no element to the layout.
                if (horizontalMarksGPLeft == null) {
                    horizontalMarksGPLeft = new GeneralPath();
                }
                horizontalMarksGPLeft.moveTo(0.0f, valueY);
                // Left marks run from the left edge inward by the mark line length.
                horizontalMarksGPLeft.lineTo(verticalMarkLineLength, valueY);
            }

            if (paintRightMarks) {
                if (horizontalMarksGPRight == null) {
                    horizontalMarksGPRight = new GeneralPath();
                }
                horizontalMarksGPRight.moveTo(width, valueY);
                // Right marks run from the right edge inward, toward smaller x.
                horizontalMarksGPRight.lineTo(width - verticalMarkLineLength, valueY);
            }

            if (paintHorizontalLines) {
                if (horizontalLinesGP == null) {
                    horizontalLinesGP = new GeneralPath();
                }
                horizontalLinesGP.moveTo(0.0f, valueY);
                horizontalLinesGP.lineTo(width, valueY);
            }
        }

        // Orientation 1 gives the lines along the vertical scale the discrete grid pen. The
        // vertical pass below uses the opposite rule, so one direction always gets the discrete
        // pen and the other the numeric pen.
        Pen gridPen = (orientation == 1)?getDiscreteGridPen():getNumericGridPen();
        if (horizontalMarksGPLeft != null) {
            layout.addLines(horizontalMarksGPLeft, gridPen, leftMarkPerspective);
        }
        if (horizontalMarksGPRight != null) {
            layout.addLines(horizontalMarksGPRight, gridPen, rightMarkPerspective);
        }
        if (horizontalLinesGP != null) {
            layout.addLines(horizontalLinesGP, gridPen, horizontalLinesPerspective);
        }

        // vertical lines and marks along the horizontal scale

        GeneralPath verticalMarksGPTop = null;
        GeneralPath verticalMarksGPBottom = null;
        GeneralPath verticalLinesGP = null;

        count = xScaleModel.getMarkCount();
        centered = xScaleModel.isCentered();

        first = 0;

        // Same rule as for the vertical scale: marks on a painted right or left border are
        // skipped.
        if (! centered) {
            if (paintRightBorder) {
                // last mark on the right border isn't painted
                count--;
            }

            if (paintLeftBorder) {
                // first mark on the left border isn't painted
                first += gridIntervalX;
            }
        }

        if (centered) {
            first += gridIntervalX / 2;
        }

        for (int x = first; x < count; x += gridIntervalX) {
            // Not negated, since x grows to the right in both the scale and the layout.
            float valueX = xScaleModel.getPosition(x);

            if (centered) {
                // see above (Y)

                if (x + 1 >= count) break;
                valueX += xScaleModel.getPosition(x + 1);
                valueX /= 2;
            }

            if (paintTopMarks) {
                if (verticalMarksGPTop == null) {
                    verticalMarksGPTop = new GeneralPath();
                }
                verticalMarksGPTop.moveTo(valueX, -height);
                // Top marks start at the top edge (-height) and run downward into the area.
                verticalMarksGPTop.lineTo(valueX, verticalMarkLineLength - height);
            }
            if (paintBottomMarks) {
                if (verticalMarksGPBottom == null) {
                    verticalMarksGPBottom = new GeneralPath();
                }
                verticalMarksGPBottom.moveTo(valueX, 0.0f);
                // Bottom marks start at the bottom edge (0) and run upward into the area.
                verticalMarksGPBottom.lineTo(valueX, -verticalMarkLineLength);
            }

            if (paintVerticalLines) {
                if (verticalLinesGP == null) {
                    verticalLinesGP = new GeneralPath();
                }
                verticalLinesGP.moveTo(valueX, 0.0f);
                verticalLinesGP.lineTo(valueX, -height);
            }
        }

        gridPen = (orientation == 0)?getDiscreteGridPen():getNumericGridPen();
        if (verticalMarksGPTop != null) {
            layout.addLines(verticalMarksGPTop, gridPen, topMarkPerspective);
        }
        if (verticalMarksGPBottom != null) {
            layout.addLines(verticalMarksGPBottom, gridPen, bottomMarkPerspective);
        }
        if (verticalLinesGP != null) {
            layout.addLines(verticalLinesGP, gridPen, verticalLinesPerspective);
        }

        // paint border lines

        Pen borderPen = getBorderPen();

        // Borders are added after the marks and grid lines, using the border pen and their own
        // perspectives.
        if (paintTopBorder) {
            layout.addLines(new Line2D.Float(0.0f, -height, width, -height), borderPen, topBorderPerspective);
        }
        if (paintRightBorder) {
            layout.addLines(new Line2D.Float(width, -height, width, 0.0f), borderPen, rightBorderPerspective);
        }
        if (paintBottomBorder) {
            // The bottom line is drawn from right to left, continuing the top, right, bottom, left
            // sequence around the rectangle.
            layout.addLines(new Line2D.Float(width, 0.0f, 0.0f, 0.0f), borderPen, bottomBorderPerspective);
        }
        if (paintLeftBorder) {
            layout.addLines(new Line2D.Float(0.0f, 0.0f, 0.0f, -height), borderPen, leftBorderPerspective);
        }

        return layout;
    }
}
