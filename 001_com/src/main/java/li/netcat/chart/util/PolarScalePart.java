package li.netcat.chart.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import li.netcat.chart.data.ScaleModel;
import li.netcat.chart.util.tag.CircleTagConstraints;
import li.netcat.chart.util.tag.DefaultTagManager;
import li.netcat.chart.util.tag.Tag;
import li.netcat.chart.util.tag.TagConstraints;

/** A <code>TagPart</code> providing tag drawing in
 * Polar charts.
 * The polar graph part can be regarded as a circle. 
 * For every spoke of the polar graph part a tag is created at the outer
 * radius. The distance between the actual polar graph part and the tag
 * constraints is determined by the parameter
 * <code>additionalLineLength</code>.
 * Unless the auto perspective vector is zero, the scalar product of each
 * tagged point with the auto perspective vector decides the perspective:
 * tags whose scalar product is smaller than 0 are drawn in foreground,
 * otherwise they are drawn in background. If the auto perspective vector is
 * zero, the <code>perspective</code> parameter is used. The vector can be
 * configured by using <code>setAutoPerspective(float, float)</code>. */
public class PolarScalePart extends TagPart
{
	private PolarGraphPart polarGraphPart;
	
	/** The autoPerspective determines which tags are to be drawn in background
	 * and which ones are drawn in foreground. */
	private float autoPerspectiveX = 1f;
	/**
	 * The default vector is (1, -1). For instance, a tag point at (10, 30) gives 10 - 30 = -20,
	 * which is below 0, so that tag is drawn in the foreground.
	 */
	private float autoPerspectiveY = -1f;

	/** Step between tagged spokes. */
	private int markInterval = 1;

	public PolarScalePart(PolarGraphPart polarGraphPart)
	{
		setPolarGraphPart(polarGraphPart);

		setTagManager(new DefaultTagManager(1, 11));
		
		setAdditionalLineLength(5f);
		
		setPerspective(BACKGROUND);
	}

	/** Returns the polar graph part for which tags are drawn. */
	public PolarGraphPart getPolarGraphPart()
	{
		return polarGraphPart;
	}
	
	/** Sets the polar graph part for which tags are drawn. */
	public void setPolarGraphPart(PolarGraphPart polarGraphPart)
	{
		if (polarGraphPart == this.polarGraphPart) {
			return;
		}
		
		this.polarGraphPart = polarGraphPart;

		invalidate();
	}
	
	/** Sets the auto perspective vector. If the scalar product of the tag
	 * point and the auto perspective is smaller than 0 the tag is drawn in
	 * foreground, otherwise the tag is drawn in background.
	 * If both x and y are 0 the perspective variable is used for all tags. */
	public void setAutoPerspective(float x, float y)
	{
		// Unlike the other setters, this one does not compare with the old values, so it always
		// invalidates.
		autoPerspectiveX = x;
		autoPerspectiveY = y;
		
		invalidate();
	}
	
	/** Returns the x value of the auto perspective vector.
	 * @see #setAutoPerspective */
	public float getAutoPerspectiveX()
	{
		return autoPerspectiveX;
	}

	/** Returns the y value of the auto perspective vector.
	 * @see #setAutoPerspective */
	public float getAutoPerspectiveY()
	{
		return autoPerspectiveY;
	}

	/** Returns the mark interval. A value of 1 indicates that all marks are
	 *  drawn. A value of 2 indicates that every second mark is drawn, etc.
	 */
	public int getMarkInterval()
	{
		return markInterval;
	}
	
	/** Sets the mark interval. A value of 1 indicates that all marks are
	 *  drawn. A value of 2 indicates that every second mark is drawn, etc.
	 */
	public void setMarkInterval(int markInterval)
	{
		if (this.markInterval == markInterval) {
			return;
		}

		if (markInterval < 1) {
			throw new IllegalArgumentException(
				"Argument interval must be >= 1, illegal value "
				+ markInterval);
		}
		
		this.markInterval = markInterval;
		
		invalidate();
	}
	
	/** Returns a CircleTagConstraints around the polar graph part if
	 *  polarGraphPart is not null. */
	public TagConstraints getTagConstraints(Graphics g)
	{
		if (polarGraphPart == null) {
			return null;
		}
		
		// The stretch is passed on unchanged. The line length is therefore stretched together with
		// the radius, unlike in PolarInscribePart.
		return new CircleTagConstraints(polarGraphPart.getCenterX(),
										polarGraphPart.getCenterY(),
										polarGraphPart.getRadius() +
										getAdditionalLineLength(),
										polarGraphPart.getStretch());
	}
	
	/** Returns a Tag at the outer end of each spoke that has a text.
	 * <p>
	 * For a description of autoPerspective, see the class description.
	 */
	public Tag[] getTags(Graphics g)
	{
		/* If polarGraphPart is null, return null */
		if (polarGraphPart == null) {
			// Null is returned only when there is no graph part. Otherwise the result is an array,
			// which may be empty.
			return null;
		}
		
		/* Create an ArrayList to contain the tags */
		ArrayList tags = new ArrayList();
		
		/* Get the tangential ScaleModel */
		ScaleModel tangentialScaleModel = polarGraphPart.getTangentialScaleModel();

		PolarConverter converter = polarGraphPart.getConverter();
		
		int markCount = converter.getSpokeCount();
		
		// Spoke positions are relative to the inner radius, so using the thickness places the tags
		// at the outer edge.
		float radialPosition = polarGraphPart.getThickness();
		
		Object p = getPerspective();
		
		/* For each spoke, get the text from the ScaleModel */
		for (int i = 0; i < markCount; i += markInterval)
		{
			String text = tangentialScaleModel.getText(i);
		
			// A spoke without text gets no tag, but it still counts toward the mark interval.
			if (text == null) {
				continue;
			}
			
			TextLook textLook = prepareTextLook(getTextLook(),
												tangentialScaleModel,
												i);

			// The font metrics are fetched for each tag because prepareTextLook may change the
			// font from one tag to the next.
			FontMetrics fm = g.getFontMetrics(textLook.getFont());
			
			DeviceString label = new DeviceString(text, fm);

			float x = converter.getSpokeX(i, radialPosition);
			float y = converter.getSpokeY(i, radialPosition);
			
			Object perspective = p;
			
			// A zero vector disables auto perspective, and the configured perspective then applies
			// to every tag.
			if (autoPerspectiveX != 0.0 || autoPerspectiveY != 0f) {
				if (x * autoPerspectiveX + y * autoPerspectiveY < 0) {
					perspective = FOREGROUND;
				} else {
					perspective = BACKGROUND;
				}
			}

			Pen pen = preparePen(getPen(),
							   tangentialScaleModel,
							   i);
			
			Tag tag = createTag(label,
								textLook,
								pen,
								x,
								y,
								perspective);
			
			// Whatever prepareTag returns is added to the result as it is.
			tag = prepareTag(tag, tangentialScaleModel, i, g);

			tags.add(tag);
		}
		
		return (Tag[])tags.toArray(new Tag[tags.size()]);
	}
	
	/** Returns TextLook that is to be used for a tag at the given tangential
	 *  position. This method is called from <code>getTags(Graphics)</code> for
	 *  each tag separately. The default implementation returns
	 *
	 *  <br><pre>textLook, if textPenBox is null</pre><br>
	 *
	 *  and
	 *
	 *  <br><pre>textLook.pen(textPenBox.getPenAt(tangentialPosition)),
	 *  otherwise.</pre><br>
	 *
	 *  Override this method in a derived class if you want to change the
	 *  TextLook on a tag by tag basis.*/
	protected TextLook prepareTextLook(TextLook textLook,
									   ScaleModel tangentialScaleModel,
									   int tangentialPosition)
	{
		PenBox textPenBox = getTextPenBox();
		
		if (textPenBox != null) {
			return textLook.pen(textPenBox.getPenAt(tangentialPosition));
		}
		
		return textLook;
	}

	/** Returns a pen that is to be used for a tag line at the given tangential
	 *  position. This method is called from <code>getTags(Graphics)</code> for
	 *  each tag separately. The default implementation returns
	 *
	 *  <br><pre>pen, if linePenBox is null</pre><br>
	 *
	 *  and
	 *
	 *  <br><pre>linePenBox.getPenAt(tangentialPosition),
	 *  otherwise.</pre><br>
	 *
	 *  Override this method in a derived class if you want to change the Pen
	 *  on a tag by tag basis.*/
	protected Pen preparePen(Pen pen,
							 ScaleModel tangentialScaleModel,
							 int tangentialPosition)
	{
		PenBox linePenBox = getLinePenBox();
		
		if (linePenBox != null) {
			return linePenBox.getPenAt(tangentialPosition);
		}
		
		return pen;
	}
	
	/** Prepares a tag for being added to the array of returned tags.
	 * This method is called from <code>getTags(Graphics)</code> for each tag
	 * separately. This default implementation returns <code>tag</code>.
	 * Derived classes may adjust the attributes such as alignment depending on
	 * the tag position. */
	protected Tag prepareTag(Tag tag,
							 ScaleModel tangentialScaleModel,
							 int tangentialPosition,
							 Graphics g)
	{
		return tag;
	}
}
