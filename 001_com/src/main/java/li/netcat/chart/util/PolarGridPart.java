package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import li.netcat.chart.Layout;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.data.ScaleModel;

/** A <code>GridPart</code> extension providing grid drawing for
 *  polar coordinate systems.
 */
public class PolarGridPart extends GridPart
{
	private PolarGraphPart polarGraphPart;
	
	private boolean paintOuterBorder = true;
	private Object outerBorderPerspective = BACKGROUND;
	private boolean paintInnerBorder = true;
	private Object innerBorderPerspective = BACKGROUND;
	private boolean paintSpokes = true;
	private Object spokesPerspective = PERSPECTIVE;
	private boolean paintTangentialLines = true;
	private Object tangentialLinesPerspective = BACKGROUND;
	private boolean paintTangentialMarks = false;
	private Object tangentialMarksPerspective = BACKGROUND;
	
	private int spokeInterval = 1;
	private int ringInterval = 1;
	
	public PolarGridPart(PolarGraphPart polarGraphPart)
	{
		setPolarGraphPart(polarGraphPart);
	}
	
	/** Returns the polar graph part for which this PolarGridPart draws the
	 *  grid.
	 */
	public PolarGraphPart getPolarGraphPart()
	{
		return polarGraphPart;
	}
	
	/** Sets the polar graph part for which this PolarGridPart draws the
	 *  grid.
	 */
	public void setPolarGraphPart(PolarGraphPart polarGraphPart)
	{
		if (polarGraphPart == this.polarGraphPart) {
			return;
		}
		
		this.polarGraphPart = polarGraphPart;
		
		invalidate();
	}
	
	/** Returns true if this grid part paints a line of the polar grid around
	 *  its periphery.
	 *
	 * @see #setOuterBorderPerspective(Object)
	 */
	public boolean getPaintOuterBorder()
	{
		return paintOuterBorder;
	}
	
	/** Sets whether this grid part paints a line of the polar grid around its
	 *  periphery.
	 *
	 * @see #setOuterBorderPerspective(Object)
	 */
	public void setPaintOuterBorder(boolean paint)
	{
		if (paintOuterBorder == paint) {
			return;
		}
		
		paintOuterBorder = paint;
		
		invalidate();
	}
	
	/** Returns true if this grid part paints a line of the polar grid around
	 *  its innermost point.
	 *
	 * @see #setInnerBorderPerspective(Object)
	 */
	public boolean getPaintInnerBorder()
	{
		return paintInnerBorder;
	}
	
	/** Sets whether this grid part paints a line of the polar grid around its
	 *  innermost point.
	 *
	 * @see #setInnerBorderPerspective(Object)
	 */
	public void setPaintInnerBorder(boolean paint)
	{
		if (paintInnerBorder == paint) {
			return;
		}
		
		paintInnerBorder = paint;
		
		invalidate();
	}
	
	/** Returns the perspective used for drawing the outer border of the polar
	 *  grid.
	 */
	public Object getOuterBorderPerspective()
	{
		return outerBorderPerspective;
	}
	
	/** Sets the perspective used for drawing the outer border of the polar
	 *  grid.
	 */
	public void setOuterBorderPerspective(Object perspective)
	{
		if (outerBorderPerspective == perspective) {
			return;
		}
		
		outerBorderPerspective = perspective;
		
		invalidate();
	}
	
	/** Returns the perspective used for drawing the inner border of the polar
	 *  grid.
	 */
	public Object getInnerBorderPerspective()
	{
		return innerBorderPerspective;
	}
	
	/** Sets the perspective used for drawing the inner border of the polar
	 *  grid.
	 */
	public void setInnerBorderPerspective(Object perspective)
	{
		if (innerBorderPerspective == perspective) {
			return;
		}
		
		innerBorderPerspective = perspective;
		
		invalidate();
	}
	
	/** Returns true if this grid part paints the grid's spokes. */
	public boolean getPaintSpokes()
	{
		return paintSpokes;
	}
	
	/** Sets whether this grid part is to paint the grid's spokes. */
	public void setPaintSpokes(boolean paint)
	{
		if (paintSpokes == paint) {
			return;
		}
		
		paintSpokes = paint;
		
		invalidate();
	}
	
	/** Returns the pen used for drawing the polar grid's spokes.
	 *
	 * @see #getSpokePenBox()
	 */
	public Pen getSpokePen()
	{
		// Spokes use the discrete pens in NET orientation and the numeric pens in RING
		// orientation. Rings use the opposite mapping. With no graph part set, isNet() treats the
		// grid as NET.
		if (isNet()) {
			return getDiscreteGridPen();
		}
		return getNumericGridPen();
	}
	
	/** Sets the pen used for drawing the polar grid's spokes.
	 *
	 * @see #setSpokePenBox(PenBox)
	 */
	public void setSpokePen(Pen pen) {
		if (isNet()) {
			setDiscreteGridPen(pen);
		} else {
			setNumericGridPen(pen);
		}
	}
	
	/** Returns the pen box used for drawing the polar grid's spokes.
	 *
	 * @see #getSpokePen()
	 */
	public PenBox getSpokePenBox() {
		if (isNet()) {
			return getDiscreteGridPenBox();
		}
		return getNumericGridPenBox();
	}

	/** Sets the pen box used for drawing the polar grid's spokes.
	 *
	 * @see #setSpokePen(Pen)
	 */
	public void setSpokePenBox(PenBox spokePenBox) {
		if (isNet()) {
			setDiscreteGridPenBox(spokePenBox);
		} else {
			setNumericGridPenBox(spokePenBox);
		}
	}
	
	/** Returns the perspective used for drawing the polar grid's spokes. */
	public Object getSpokesPerspective()
	{
		return spokesPerspective;
	}
	
	/** Sets the perspective used for drawing the polar grid's spokes. */
	public void setSpokesPerspective(Object perspective)
	{
		if (spokesPerspective == perspective) {
			return;
		}
		
		spokesPerspective = perspective;
		
		invalidate();
	}
	
	/** Returns the pen used for drawing the polar grid's rings.
	 *
	 * @see #getRingPenBox()
	 */
	public Pen getRingPen()
	{
		if (isNet()) {
			return getNumericGridPen();
		}
		return getDiscreteGridPen();
	}
	
	/** Sets the pen used for drawing the polar grid's rings.
	 *
	 * @see #setRingPenBox(PenBox)
	 */
	public void setRingPen(Pen ringPen) {
		if (isNet()) {
			setNumericGridPen(ringPen);
		} else {
			setDiscreteGridPen(ringPen);
		}
	}
	
	/** Returns the pen box used for drawing the polar grid's rings. */
	public PenBox getRingPenBox()
	{
		if (isNet()) {
			return getNumericGridPenBox();
		}
		return getDiscreteGridPenBox();
	}
	
	/** Sets the pen box used for drawing the polar grid's rings. */
	public void setRingPenBox(PenBox penBox)
	{
		if (isNet()) {
			setNumericGridPenBox(penBox);
		} else {
			setDiscreteGridPenBox(penBox);
		}
	}
	
	/** Returns true if this grid part paints the grid's tangential marks. */
	public boolean getPaintTangentialMarks()
	{
		return paintTangentialMarks;
	}
	
	/** Sets whether this grid part is to paint the grid's tangential marks. */
	public void setPaintTangentialMarks(boolean paint)
	{
		if (paintTangentialMarks == paint) {
			return;
		}
		
		paintTangentialMarks = paint;
		
		invalidate();
	}
	
	/** Returns the perspective used for drawing the polar grid's tangential
	 *  marks.
	 */
	public Object getTangentialMarksPerspective()
	{
		return tangentialMarksPerspective;
	}
	
	/** Sets the perspective used for drawing the polar grid's tangential
	 *  marks.
	 */
	public void setTangentialMarksPerspective(Object perspective)
	{
		if (tangentialMarksPerspective == perspective) {
			return;
		}
		
		tangentialMarksPerspective = perspective;
		
		invalidate();
	}
	
	/** Returns true if this grid part paints the grid's tangential lines. */
	public boolean getPaintTangentialLines()
	{
		return paintTangentialLines;
	}
	
	/** Sets whether this grid part is to paint the grid's tangential lines. */
	public void setPaintTangentialLines(boolean paint)
	{
		if (paintTangentialLines == paint) {
			return;
		}
		
		paintTangentialLines = paint;
		
		invalidate();
	}
	
	/** Returns the perspective used for drawing the polar grid's tangential
	 *  lines.
	 */
	public Object getTangentialLinesPerspective()
	{
		return tangentialLinesPerspective;
	}
	
	/** Sets the perspective used for drawing the polar grid's tangential
	 *  lines.
	 */
	public void setTangentialLinesPerspective(Object perspective)
	{
		if (tangentialLinesPerspective == perspective) {
			return;
		}
		
		tangentialLinesPerspective = perspective;
		
		invalidate();
	}
	
	/** Returns the spoke interval. A value of 1 indicates that all spokes are
	 *  drawn. A value of 2 indicates that every second spoke is drawn, etc.
	 */
	public int getSpokeInterval()
	{
		return spokeInterval;
	}
	
	/** Sets the spoke interval. A value of 1 indicates that all spokes are
	 *  drawn. A value of 2 indicates that every second spoke is drawn, etc.
	 */
	public void setSpokeInterval(int interval)
	{
		if (spokeInterval == interval) {
			return;
		}
		
		// An interval of 0 would never advance the spoke loops in getLayout and createSpokes.
		if (interval < 1) {
			throw new IllegalArgumentException(
				"Argument interval must be >= 1, illegal value " + interval);
		}
		spokeInterval = interval;
		
		invalidate();
	}
	
	/** Returns the ring interval. A value of 1 indicates that all rings are
	 *  drawn. A value of 2 indicates that every second ring is drawn, etc.
	 */
	public int getRingInterval()
	{
		return ringInterval;
	}
	
	/** Sets the ring interval. A value of 1 indicates that all rings are
	 *  drawn. A value of 2 indicates that every second ring is drawn, etc.
	 */
	public void setRingInterval(int interval)
	{
		if (ringInterval == interval) {
			return;
		}
		
		// An interval of 0 would never advance the ring loop in getLayout.
		if (interval < 1) {
			throw new IllegalArgumentException(
				"Argument interval must be >= 1, illegal value " + interval);
		}
		
		ringInterval = interval;
		
		invalidate();
	}
	
	/** Creates the layout of this polar grid part. */
	public Layout getLayout(Graphics g)
	{
		// Without a graph part, or with no tangential marks, there is nothing to lay out and null
		// is returned.
		if (polarGraphPart == null) {
			return null;
		}
		
		ScaleModel radialScaleModel = polarGraphPart.getRadialScaleModel();
		
		if (polarGraphPart.getTangentialScaleModel().getMarkCount() < 1) {
			return null;
		}
	
		DefaultLayout layout = new DefaultLayout();
		
		PolarConverter converter = polarGraphPart.getConverter();
		float thickness = radialScaleModel.getLength();
		boolean centered = radialScaleModel.isCentered();
		LogicalPoint logicalPoint = new DefaultLogicalPoint(this);
	
		int orientation = polarGraphPart.getOrientation();
		
		/* Create an ArrayList with all boundaries of this polar grid part. */
		ArrayList boundaries = new ArrayList();
		
		/* If paintTangentialMarks is set, create an ArrayList of the tangential
		 * marks around the rings. */
		ArrayList tangentialMarks = null;
		
		if (paintTangentialMarks) {
			tangentialMarks = new ArrayList();
		}
	
		/* Add the starting boundary at the innermost point. */
		boundaries.add(createBoundary(converter, 0f));
	
		// boundaries[0] is the inner edge and may be null when the inner radius is 0, because
		// createBoundary returns null for a zero radius. Both fillBand and drawShape accept a null
		// shape.
		int n = radialScaleModel.getMarkCount();
		float markLineLength = getMarkLineLength();
		
		int start = 0;
		
		// For non-centered models the loop covers marks 1 to n-2 of the original count. The first
		// and last marks are not turned into boundaries; the fixed inner and outer boundaries
		// stand at the ends instead. Example: with 5 marks, i takes the values 1, 2 and 3.
		if (!centered) {
			/* Skip the first line. */
			start++;
			n--;
		}
		
		for (int i = start; i < n; i += ringInterval) {
		
			float position = radialScaleModel.getPosition(i);
			
			/* For centered models use the middle between two marks. */
			if (centered) {
				// A centered model places each boundary midway between mark i and mark i+1. The
				// last mark has no successor, so the loop stops there. Example: marks at 10, 30
				// and 50 give boundaries at 20 and 40.
				if (i + 1 >= n) {
					break;
				}
				
				float nextPosition = radialScaleModel.getPosition(i + 1);
				position = (position + nextPosition) / 2f;
			}
			
			/* Add the boundary. */
			Shape boundary = createBoundary(converter, position);
			
			boundaries.add(boundary);
			
			/* If needed, add the corresponding tangential marks. */
			if (paintTangentialMarks) {
				Shape tangentialMark = createTangentialMarks(converter,
															 position,
															 markLineLength);
				
				tangentialMarks.add(tangentialMark);
			}
	
		}
		
		/* Add the ending boundary at the outermost point. */
		boundaries.add(createBoundary(converter, thickness));
		
		// The array always holds at least the inner and outer boundaries, so its length is at
		// least 2.
		Shape[] boundaryArray = (Shape[])boundaries.toArray(
									new Shape[boundaries.size()]);
		
		/* If needed, paint the background of this polar grid. */
		if (getPaintBackground()) {
			
			/* Use areas filled with this pen until the next band starts. */
			Object perspective = getPerspective();
			
			Pen backgroundPen;
			
			Shape fromShape = boundaryArray[0];
			Shape toShape = null;
			
			backgroundPen = getBackgroundPenAt(0);
			
			// The band between boundary k and boundary k+1 uses background pen k. Neighbouring
			// bands whose pens are identical (compared with ==) are merged into a single area.
			for (int i = 1; i < boundaryArray.length; i++) {
				
				/* Get the pen for the next band. */
				Pen nextPen = getBackgroundPenAt(i);
				
				/* Where does the next band start? */
				toShape = boundaryArray[i];
			
				if (backgroundPen != nextPen) {
					
					/* Fill the previous band or, if the background is null,
					 * leave this area empty.
					 */
					
					fillBand(layout,
							 backgroundPen,
							 fromShape,
							 toShape,
							 perspective,
							 logicalPoint);
					
					fromShape = toShape;
					backgroundPen = nextPen;
				}
			}
			
			// If toShape was just filled inside the loop, fromShape now equals it. Otherwise the
			// last merged band is still open and is filled here.
			if (fromShape != toShape) {
				/* Fill the last band or, if the background is null, leave this
				 * area empty.
				 */
				
				fillBand(layout,
						 backgroundPen,
						 fromShape,
						 toShape,
						 perspective,
						 logicalPoint);
			}
		}
		
		
		/* If needed, paint the spokes. */
		if (paintSpokes) {
			
			PenBox discreteGridPenBox =
						(orientation == PolarGraphPart.NET) ?
								getDiscreteGridPenBox()
								: getNumericGridPenBox();
			
			// Without a pen box, all spokes form one path drawn with a single pen. With a pen box,
			// each spoke is a separate line whose pen is chosen by the spoke index.
			if (discreteGridPenBox == null)
			{
				layout.addLines(createSpokes(converter, thickness),
								getSpokePen(),
								spokesPerspective);
			}
			else
			{
				int count = converter.getSpokeCount();
				
				for (int i = 0; i < count; i+= spokeInterval)
				{
					
					layout.addLines(new Line2D.Float(
										converter.getSpokeX(i, 0f),
										converter.getSpokeY(i, 0f),
										converter.getSpokeX(i, thickness),
										converter.getSpokeY(i, thickness)),
									discreteGridPenBox.getPenAt(i),
									spokesPerspective);
				}
			}
		}
		
		/* Draw the boundaries of this polar grid part. */
		PenBox numericGridPenBox = (orientation == PolarGraphPart.NET) ?
									 	getNumericGridPenBox()
									  : getDiscreteGridPenBox();
		
		/* If needed, draw the inner border. */
		if (paintInnerBorder) {
			
			Pen innerPen = getBorderPen();
			
			// Ring pens are chosen by boundary index: 0 for the inner border, i for internal
			// boundary i, and the last index for the outer border.
			if (numericGridPenBox != null)
			{
				innerPen = numericGridPenBox.getPenAt(0);
			}
			
			drawShape(layout,
					  innerPen,
					  boundaryArray[0],
					  innerBorderPerspective,
					  logicalPoint);
		}
		
		/* If needed, draw the tangential lines around the rings. */
		if (paintTangentialLines) {

			/* Draw the internal boundaries. */
			Pen pen = (orientation == PolarGraphPart.NET) ?
						getNumericGridPen() : getDiscreteGridPen();
			
			// The first and last boundaries are skipped here because they are the inner and outer
			// borders, which are drawn separately.
			for (int i = 1; i < boundaryArray.length - 1; i++) {
				
				if (numericGridPenBox != null)
				{
					pen = numericGridPenBox.getPenAt(i);
				}
				
				drawShape(layout,
						  pen,
						  boundaryArray[i],
						  tangentialLinesPerspective,
						  logicalPoint);
			}
	
		}
		
		/* If needed, draw the outer border. */
		if (paintOuterBorder) {

			Pen outerPen = getBorderPen();
			
			if (numericGridPenBox != null)
			{
				outerPen = numericGridPenBox.getPenAt(boundaryArray.length - 1);
			}
			
			/* Draw the outermost boundary. */
			drawShape(layout,
					  outerPen,
					  boundaryArray[boundaryArray.length - 1],
					  outerBorderPerspective,
					  logicalPoint);
		}

		/* If needed, draw the tangential marks around the rings. */
		if (paintTangentialMarks) {
			
			Pen pen = (orientation == PolarGraphPart.NET) ? 
						getNumericGridPen() : getDiscreteGridPen();
						
			Shape[] markArray =
					(Shape[])tangentialMarks.toArray(
						new Shape[tangentialMarks.size()]);
	
			int first = 0;
			// If there are no marks, last is -1 and the loop below draws nothing.
			int last = markArray.length - 1;
			
			/* Skip the first mark when the inner border is painted. */
			if (paintInnerBorder) {
				first++;
			}
			
			/* Skip the last mark when the outer border is painted. */
			if (paintOuterBorder) {
				last--;
			}
	
			for (int i = first; i <= last; i++) {
				
				if (numericGridPenBox != null)
				{
					pen = numericGridPenBox.getPenAt(i);
				}
				
				drawShape(layout,
						  pen,
						  markArray[i],
						  tangentialMarksPerspective,
						  logicalPoint);
			}
	
		}		
		
		return layout;
	}
	
	private void fillBand(DefaultLayout layout,
						  Pen pen,
						  Shape from,
						  Shape to,
						  Object perspective,
						  LogicalPoint point)
	{
		// A null pen leaves the band empty. A null outer shape has zero radius, so there is
		// nothing to fill.
		if (pen == null || to == null) {
			return;
		}
		
		Shape shape = to;
		
		/* If from is not null, fill the difference. */
		if (from != null) {
			// The band is the outer shape minus the inner one. A null inner shape (zero radius)
			// means the whole disc or polygon is filled.
			Area area = new Area(shape);
			
			Area subtract = new Area(from);
			
			area.subtract(subtract);
			
			shape = area;
		}
		
		layout.addArea(shape, pen, perspective, point);
		
	}
	
	private void drawShape(DefaultLayout layout,
						   Pen pen,
						   Shape shape,
						   Object perspective,
						   LogicalPoint point)
	{
		if (pen == null || shape == null) {
			return;
		}
		
		layout.addLines(shape, pen, perspective, point);
	}
	
	private Shape createBoundary(PolarConverter converter,
					             float radius)
	{
		float outerRadius = radius + converter.getInnerRadius();
		
		// A total radius of zero is a single point. Null is returned so that callers skip it.
		if (outerRadius == 0f) {
			return null;
		}
		
		if (converter.getOrientation() == PolarGraphPart.RING) {
			float centerX = converter.getCenterX();
			float centerY = converter.getCenterY();
			
			// A 360 degree chord arc starting at 90 degrees is a full circle. The radius passed in
			// is relative to the inner radius, and the converter's inner radius is added to it.
			return new Arc2D.Float(centerX - outerRadius,
								   centerY - outerRadius,
								   outerRadius * 2f,
								   outerRadius * 2f,
								   90f,
								   360f,
								   Arc2D.CHORD);
			
		} else {

			GeneralPath path = new GeneralPath();
			
			// In NET orientation the boundary is a closed polygon through every spoke at the same
			// radius.
			path.moveTo(converter.getSpokeX(0, radius),
						converter.getSpokeY(0, radius));
			
			int numSpokes = converter.getSpokeCount();
			
			for (int i = 1; i < numSpokes; i++) {
				path.lineTo(converter.getSpokeX(i, radius),
							converter.getSpokeY(i, radius));
			}
			
			path.closePath();
			
			return path;
		}
	}
	
	private Shape createTangentialMarks(PolarConverter converter,
					                    float radius,
					                    float length)
	{
		/* No marks are drawn for a radius that is not positive. */
		if (radius <= 0) {
			return new GeneralPath();
		}
		
		if (converter.getOrientation() == PolarGraphPart.RING) {
		
			// Converts a mark length into an angle in radians using angle = length / radius,
			// doubled and negated. Example: a length of 4 at radius 40 gives -0.2.
			float lengthAngle = -2f * length / radius;
			
			int numSpokes = converter.getSpokeCount();
	
			GeneralPath m = new GeneralPath();
			
			for (int i = 0; i < numSpokes; i++) {
				double angle = converter.getSpokeAngle(i);
				
				// Starting half an extent back centers each mark on its spoke angle.
				m.append(createArc(converter.getCenterX(),
						    	   converter.getCenterY(),
						    	   radius + converter.getInnerRadius(),
						    	   angle - lengthAngle / 2.0,
						    	   lengthAngle),
						    	   false);
				
			}
	
			return m;
			
		} else {

			GeneralPath path = new GeneralPath();
			
			float lastX = converter.getSpokeX(0, radius);
			float lastY = converter.getSpokeY(0, radius);
			
			int numSpokes = converter.getSpokeCount();
			
			path.moveTo(lastX, lastY);
			
			for (int i = 0; i < numSpokes; i++)
			{
				// The index wraps from the last spoke to the first, so the final edge closes the
				// polygon.
				int j = (i + 1) % numSpokes;
				
				float nextX = converter.getSpokeX(j, radius);
				float nextY = converter.getSpokeY(j, radius);
				
				float dx = nextX - lastX;
				float dy = nextY - lastY;
				float distance = (float)Math.sqrt(dx * dx + dy * dy);
				
				// This is the fraction of the edge that one mark covers. Example: an edge of 50
				// with a length of 5 gives 0.1, so 5 units are drawn at each end with a gap
				// between them. At 0.5 or more the whole edge is drawn. A zero-length edge gives
				// infinity, so that edge is also drawn whole.
				float correctionFactor = length / distance;
	
				/* Leave a gap between the marks at both ends of the edge only
				 * if the marks cover less than half of it.
				 */
				if (correctionFactor < 0.5f) {
					float deltaX = dx * correctionFactor;
					float deltaY = dy * correctionFactor;
					
					path.lineTo(lastX + deltaX, lastY + deltaY);
					path.moveTo(nextX - deltaX, nextY - deltaY);
				}
				
				path.lineTo(nextX, nextY);
				
				lastX = nextX;
				lastY = nextY;
			}
			
			return path;
		}
	}
	
	/** Returns an Arc2D of the given parameters. */
	private static Arc2D.Float createArc(float centerX,
                                         float centerY,
                                         float radius,
                                         double startAngle,
                                         double lengthAngle)
	{
		// Arc2D expects angles in degrees, while the converter supplies radians.
		return new Arc2D.Float(centerX - radius,
							   centerY - radius,
							   radius * 2f,
							   radius * 2f,
							   (float)Math.toDegrees(startAngle),
							   (float)Math.toDegrees(lengthAngle),
							   Arc2D.OPEN);
	}

	/** Creates the shape of the spokes. */
	private GeneralPath createSpokes(PolarConverter converter,
	                                 float radius)
	{
		GeneralPath spokes = new GeneralPath();
		
		int numSpokes = converter.getSpokeCount();
		
		// Each spoke runs from radial position 0 (the inner edge) to the given radius.
		for (int i = 0; i < numSpokes; i+= spokeInterval)
		{
			spokes.moveTo(converter.getSpokeX(i, 0f),
						  converter.getSpokeY(i, 0f));
			spokes.lineTo(converter.getSpokeX(i, radius),
						  converter.getSpokeY(i, radius));
		}
		
		return spokes;
	}
	
	private final boolean isNet()
	{
		return polarGraphPart == null
				|| polarGraphPart.getOrientation() == PolarGraphPart.NET;
	}
}
