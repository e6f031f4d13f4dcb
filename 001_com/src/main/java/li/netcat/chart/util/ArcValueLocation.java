package li.netcat.chart.util;

/**
 * An implementation of ValueLocation that defines a segment of an annulus
 * (i.e. a ring). It is parameterized by 6 values:
 * 
 * <pre>
 * A ring is defined by the center point, an outer radius and an inner
 * radius. For convenience the ring can also be described by the center
 * point, a mid radius and a thickness, where the thickness is defined
 * to be outer radius minus inner radius, and the mid radius is defined
 * to be the average of the outer and inner radius.
 * </pre>
 * 
 * Isn't that more than 6 values altogether? Here you go: 1. Center point,
 * 2. Mid radius, 3. Thickness, 4. Trail angle, 5. Lead angle.
 */
public class ArcValueLocation
  implements ValueLocation
{
  private float centerX;
  private float centerY;

  private float radius;

  private float thickness;
  private float halfThickness;

  private double trailAngle;
  private double leadAngle;

  private float stretch;

  public ArcValueLocation(float centerX, float centerY, float radius, 
    float thickness, double trailAngle, double leadAngle)
  {
    this(centerX, centerY, radius, thickness, trailAngle, leadAngle, 1.0f);
  }

  /**
   * Constructor.
   * 
   * @param centerX
   *            x position of the center point
   * @param centerY
   *            y position of the center point
   * @param radius
   *            mid radius of segment
   * @param thickness
   *            thickness of segment
   * @param trailAngle
   *            starting angle of segment
   * @param leadAngle
   *            ending angle of segment
   * @param stretch
   *            horizontal stretch factor
   */
  public ArcValueLocation(float centerX, float centerY, float radius, 
    float thickness, double trailAngle, double leadAngle, float stretch)
  {
    // Radius must be positive because getX and getY divide dp1 by it to turn an arc length into an
    // angle. Thickness is not checked.
    if(radius <= 0.0)
    {
      throw new IllegalArgumentException(
        "Argument radius must be > 0.0. Illegal value: " + radius);
    }
    this.centerX = centerX;
    this.centerY = centerY;
    this.radius = radius;
    this.thickness = thickness;
    this.halfThickness = thickness / 2.0f;
    this.trailAngle = trailAngle;
    this.leadAngle = leadAngle;
    this.stretch = stretch;
  }

  public float getCenterX()
  {
    return centerX;
  }

  public float getCenterY()
  {
    return centerY;
  }

  public float getRadius()
  {
    return radius;
  }

  public float getOuterRadius()
  {
    return radius + halfThickness;
  }

  public float getInnerRadius()
  {
    return radius - halfThickness;
  }

  public float getThickness()
  {
    return thickness;
  }

  public double getTrailAngle()
  {
    return trailAngle;
  }

  public double getLeadAngle()
  {
    return leadAngle;
  }

  public float getStretch()
  {
    return stretch;
  }

  public void moveRadial(float r)
  {
    // Theta is the bisector of the segment. Y is negated as in the other getters, so positive
    // angles point up on screen. Stretch is not applied to this shift.
    double theta = (leadAngle + trailAngle) / 2.0f;
    move(r * (float)Math.cos(theta), r * (float)-Math.sin(theta));
  }

  public float getLeadX()
  {
    // Stretch scales only x, which makes the ring elliptical horizontally. Y uses -sin so that
    // angles run counter-clockwise on a downward-growing screen y axis.
    return centerX + (float)(Math.cos(leadAngle) * radius * stretch);
  }

  public float getLeadY()
  {
    return centerY + (float)(-Math.sin(leadAngle) * radius);
  }

  public float getTrailX()
  {
    return centerX + (float)(Math.cos(trailAngle) * radius * stretch);
  }

  public float getTrailY()
  {
    return centerY + (float)(-Math.sin(trailAngle) * radius);
  }

  /**
   * Alpha runs from trail (0) to lead (1). Dp1 adds an arc length along the ring. Beta runs from
   * inner (0) to outer (1) radius, and dp2 adds a radial offset. Example: radius 10, thickness 4
   * gives r 8 at beta 0 and r 12 at beta 1.
   */
  public float getX(float alpha, float dp1, float beta, float dp2)
  {
    double theta = dp1 / radius;
    // The arc offset takes its sign from leadAngle alone, not from the direction of the sweep.
    if(leadAngle < 0.0)
    {
      theta = -theta;
    }
    theta += trailAngle + alpha * (leadAngle - trailAngle);
    float r = radius + dp2 + beta * thickness - halfThickness;
    return centerX + (float)(Math.cos(theta) * r * stretch);
  }

  public float getY(float alpha, float dp1, float beta, float dp2)
  {
    double theta = dp1 / radius;
    if(leadAngle < 0.0)
    {
      theta = -theta;
    }
    theta += trailAngle + alpha * (leadAngle - trailAngle);
    float r = radius + dp2 + beta * thickness - halfThickness;
    return centerY + (float)(-Math.sin(theta) * r);
  }

  /**
   * Only the center moves. The radii and angles are kept.
   */
  public void move(float dx, float dy)
  {
    centerX += dx;
    centerY += dy;
  }
}
