package li.netcat.chart.util;

import java.awt.Graphics;

import li.netcat.chart.util.tag.CircleTagConstraints;
import li.netcat.chart.util.tag.DefaultTagManager;
import li.netcat.chart.util.tag.TagConstraints;

/** <code>InscribePart</code> providing inscribing in
 * Polar charts.
 * The polar graph part can be regarded as a circle. The default additional
 * line length is 10. */
public class PolarInscribePart extends InscribePart
{
	public PolarInscribePart(PolarGraphPart polarGraphPart)
	{
		setGraphPart(polarGraphPart);
		
		setTagManager(new DefaultTagManager(1, 11));

		setAdditionalLineLength(10f);
		
		setTargetPosition(0.5f, 0f, 1f, -4f);
	}
	
	public PolarGraphPart getPolarGraphPart()
	{
		return (PolarGraphPart)getGraphPart();
	}
	
	public void setPolarGraphPart(PolarGraphPart polarGraphPart)
	{
		super.setGraphPart(polarGraphPart);
	}
	
	/**
	 * All assignments are routed through setPolarGraphPart, so a part that is not polar fails with
	 * a ClassCastException. setPolarGraphPart calls super.setGraphPart, which prevents recursion.
	 */
	public void setGraphPart(GraphPart graphPart)
	{
		setPolarGraphPart((PolarGraphPart)graphPart);
	}

	/** Returns a CircleTagConstraints. */
	public TagConstraints getTagConstraints(Graphics g)
	{
		PolarGraphPart pgp = getPolarGraphPart();
		
		if (pgp == null) {
			return null;
		}
		
		float radius = pgp.getRadius();
		float stretch = pgp.getStretch();
		
		/* Radius including the additional line length */
		float baseRadius = radius + getAdditionalLineLength();
		
		/* Stretch ratio relative to the base radius. */
		float ratio = (stretch * radius + getAdditionalLineLength())
						/ baseRadius;

		return new CircleTagConstraints(pgp.getCenterX(),
										pgp.getCenterY(),
										baseRadius,
										/* stretch */ratio);
	}
}
