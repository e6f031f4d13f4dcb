package li.netcat.chart.util;

import li.netcat.chart.data.NumericScaleModel;
import li.netcat.chart.data.ScaleModel;
import li.netcat.chart.data.StackModel;

/**
 * Base for polar graphs. The orientation decides which scale runs around the center. For NET the
 * discreet scale is tangential (one spoke per mark) and the numeric scale is radial. For RING the
 * two are swapped.
 */
public abstract class PolarGraphPart extends GraphPart
{
	/** Denotes a net orientation. */
	public static final int NET = 20;
	
	/** Denotes a ring orientation. */
	public static final int RING = 21;

	private int orientation;
	
	private PolarConverter converter;
	
	private float innerRadius;
	
	private float stretch = 1f;

	public PolarGraphPart(int type, int perspective, boolean vertical,
		int orientation)
	{
		super(type, perspective, vertical);
		
		// Every other branch in this class only tests for NET and treats anything else as RING, so
		// only these two values may get through.
		if (orientation != NET && orientation != RING) {
			throw new IllegalArgumentException(
					"Argument orientation must be NET or RING. Illegal value:" +
					orientation);
		}
		
		this.orientation = orientation;
		
		// The orientation must be assigned before this call, because setSize branches on it. The
		// default is a thickness of 100 and an inner radius of 0.
		setSize(100f, 0f);
	}

	/** Returns the orientation of this polar graph part. */
	public int getOrientation()
	{
		return orientation;
	}
	
	/** Returns the tangential scale model depending on the orientation. */
	public ScaleModel getTangentialScaleModel()
	{
		return (orientation == NET) ? getDiscreetScaleModel()
									: getNumericScaleModel();
	}
	
	public void setTangentialScaleModel(ScaleModel model)
	{
		if (orientation == NET) {
			setDiscreetScaleModel(model);
		} else {
			// In RING orientation the tangential model must be a NumericScaleModel; any other
			// model fails with a ClassCastException.
			setNumericScaleModel((NumericScaleModel)model);
		}
	}
	
	/** Returns the radial scale model depending on the orientation. */
	public ScaleModel getRadialScaleModel()
	{
		return (orientation == NET) ? getNumericScaleModel()
									: getDiscreetScaleModel();
	}
	
	public void setRadialScaleModel(ScaleModel model)
	{
		if (orientation == NET) {
			// In NET orientation the radial model must be a NumericScaleModel; any other model
			// fails with a ClassCastException.
			setNumericScaleModel((NumericScaleModel)model);
		} else {
			setDiscreetScaleModel(model);
		}
	}
	
	/** Returns the thickness of the graph. */
	public float getThickness()
	{
		return (orientation == NET) ? getNumericLength()
									: getDiscreetLength();
	}	
	
	/** Returns the inner radius of this polar graph. */
	public float getInnerRadius()
	{
		return innerRadius;
	}
	
	/** Sets the size of this polar chart.
	 * @param size the thickness of the polar chart.
	 * @param innerRadius the inner radius of the polar chart. */
	public void setSize(float size, float innerRadius)
	{
		// Zero is accepted; only a negative inner radius is rejected.
		if (innerRadius < 0f) {
			throw new IllegalArgumentException(
				"Argument innerRadius must be <= 0.0f. Illegal value: " +
				innerRadius);
		}
		
		this.innerRadius = innerRadius;
		
		if (orientation == NET) {
			setNumericLength(size);
		} else {
			setDiscreetLength(size);
		}
		
		invalidate();
	}
	
	/** Returns the outer radius of the polar graph part. */
	public float getRadius()
	{
		// Example: an inner radius of 20 and a thickness of 100 give an outer radius of 120.
		return getInnerRadius() + getThickness();
	}
	
	/** Returns the x coordinate of the center of the chart. */
	public float getCenterX()
	{
		return 0f;
	}
	
	/** Returns the y coordinate of the center of the chart. */
	public float getCenterY()
	{
		return innerRadius;
	}
	
	/** Returns the polar converter for this polar graph part. */
	public PolarConverter getConverter()
	{
		// The converter is built lazily from the tangential model, the orientation and the inner
		// radius as they are at this moment. It is then reused until invalidate() drops it.
		if (converter == null) {
			converter = new PolarConverter(
									getTangentialScaleModel(),
									orientation,
									innerRadius);
		}
		
		return converter;
	}
	
	/** Returns the stretch value of this polar graph part.
	 * @see #setStretch(float) */
	public float getStretch()
	{
		return stretch;
	}
	
	/** Sets the stretch factor for this polar graph part. */
	public void setStretch(float stretch)
	{
		// Setting an equal value returns early, so no invalidation takes place.
		if (this.stretch == stretch) {
			return;
		}
		
		this.stretch = stretch;
		
		invalidate();
	}

	/** Returns the location of the given value, or null if it is undefined. */
	public ValueLocation getValueLocation(int type, int n)
	{
		StackModel model = getStackModel();
		
		double lead = model.getLead(type, n);
		double trail = model.getTrail(type, n);

		// If either end of the stacked value is NaN, there is no location and null is returned.
		if (!Double.isNaN(lead) && !Double.isNaN(trail))
		{
			ValueLocation location;

			PolarConverter converter = getConverter();
			ScaleModel radialScaleModel = getRadialScaleModel();
			
			if (orientation == NET) {
				
				// In NET orientation the value is a segment along spoke "type", running from the
				// trail position to the lead position on the radial scale.
				float leadPos = radialScaleModel.toPosition(lead);
				float trailPos = radialScaleModel.toPosition(trail);
				
				float x = converter.getSpokeX(type, trailPos);
				float y = converter.getSpokeY(type, trailPos);
				double angle = converter.getSpokeAngle(type);
				
				// The sign reverses the direction when lead lies below trail, so that length can
				// stay non-negative.
				float sign = (leadPos >= trailPos) ? 1f : -1f;
				
				// Only the x component is scaled by stretch; the y component is not.
				float orthoX = sign *
							   (float)(Math.cos(angle) * stretch);
				float orthoY = sign * (float)-Math.sin(angle);
				float length = Math.abs(leadPos - trailPos);
				
				location = new RectValueLocation(x, y, orthoX, orthoY, length,
												 0f);
				
			} else {
				
				ScaleModel tangentialScaleModel = getTangentialScaleModel();
				
				float x = 0f;
				float y = innerRadius;
				// In RING orientation each type is one ring, whose radius is the inner radius plus
				// that type's radial position.
				float radius = innerRadius +
							   radialScaleModel.getPosition(type);
				
				double startAngle =
								converter.getAngle(
									tangentialScaleModel.toPosition(trail));
	
				double endAngle =
								converter.getAngle(
									tangentialScaleModel.toPosition(lead));
	
				int numTypes = radialScaleModel.getMarkCount();
				// This is the radial length shared evenly among the rings. Example: a length of
				// 100 with 4 marks gives 25. With no marks the thickness is 0, which avoids a
				// division by zero.
				float thickness = (numTypes == 0) ? 0f
						   : radialScaleModel.getLength() / (float)numTypes;
				
				location = new ArcValueLocation(x, y, radius, thickness, 
												startAngle, endAngle, stretch);
			}
			
			return location;
		}

		return null;
	}
	
	/** Invalidate the polar graph part. */
	public void invalidate()
	{
		// The cached converter is dropped here so that the next getConverter() picks up the
		// current inner radius and models.
		converter = null;
		
		super.invalidate();
	}
}
