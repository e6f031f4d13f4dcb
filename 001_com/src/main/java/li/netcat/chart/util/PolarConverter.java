/*
 * Converts positions along a scale, together with radii, into x/y coordinates on a circle centered
 * at (0, innerRadius). Angles are measured clockwise from twelve o'clock on screen, and the full
 * scale length makes one turn. The constructor precomputes the angle, negated sine and cosine of
 * each spoke, one per mark. The spoke methods read these tables with a wrapped index, while
 * convertX and convertY compute any position directly. Every radius is increased by innerRadius.
 */
package li.netcat.chart.util;

import li.netcat.chart.data.ScaleModel;

public class PolarConverter {
	
	public static final int NET=20;
	public static final int RING = 21;
	
	private static final double HALF_PI = Math.PI / 2;
	private static final double TWO_PI = Math.PI * 2;

	private ScaleModel scale;
	private int orientation;
	private int spokeCount;
	private float innerRadius;
	private double[] spokeAngles;
	private double[] spokeSines;
	private double[] spokeCosines;
	private float angleOffset;
	private float totalLength;

	public PolarConverter(ScaleModel scale, int orientation, float innerRadius) {
		this.scale = scale;
		this.orientation = orientation;
		this.innerRadius = innerRadius;

		boolean centered = this.scale.isCentered();
		this.spokeCount = centered ? this.scale.getMarkCount() : this.scale.getMarkCount() - 1;
		// The tables, angleOffset and totalLength are set only when there is at least one spoke.
		// Otherwise the spoke getters have no table to read.
		if (spokeCount>0) {
			if (this.orientation==NET) {
				// The offset is the scale position that lands at twelve o'clock. For a net it is
				// the first mark when centered, else position 0. For other orientations it is the
				// position of value 0.0.
				this.angleOffset =centered ? this.scale.getPosition(0) : 0;
			} else {
				this.angleOffset= this.scale.toPosition(0.0);
			}
			totalLength =this.scale.getLength();
			this.spokeAngles = new double[this.spokeCount];
			this.spokeSines = new double[this.spokeCount];
			this.spokeCosines = new double[this.spokeCount];
	
			for (int i = 0; i < this.spokeCount; i++) {
				double angle = getAngle(this.scale.getPosition(i));
				this.spokeAngles[i] = angle;
				// The sine is negated because screen y grows downward, so positive angles point
				// up.
				this.spokeSines[i] = -Math.sin(angle);
				this.spokeCosines[i] = Math.cos(angle);
			}
		}
	}

	public int getSpokeCount() {
		return this.spokeCount;
	}

	public float getSpokeX(int spokeIndex, float relativeRadius) {
		// The modulo maps index spokeCount back to spoke 0, so one index past the last spoke
		// returns the first spoke's coordinates.
		return (float) ((relativeRadius + this.innerRadius) * this.spokeCosines[spokeIndex % this.spokeCosines.length]);
	}

	public float getSpokeY(int spokeIndex, float relativeRadius) {
		// Adding innerRadius keeps the center at (0, innerRadius), which matches getCenterY.
		return (float) ((relativeRadius + this.innerRadius) * this.spokeSines[spokeIndex % this.spokeSines.length])
		+ this.innerRadius;
	}

	public double getSpokeAngle(int spokeIndex) {
		return this.spokeAngles[spokeIndex % this.spokeAngles.length];
	}

	public float convertX(float relativePosition, float relativeRadius) {
		return (float) ((relativeRadius + this.innerRadius) * Math.cos(
				getAngle(relativePosition)));
	}

	public float convertY(float relativePosition, float relativeRadius) {
		return (float) ((relativeRadius + this.innerRadius) * -Math.sin(
				getAngle(relativePosition))) + this.innerRadius;
	}


	/**
	 * Example with totalLength 100 and offset 0: position 0 gives pi/2 (up), 25 gives 0 (right),
	 * and 50 gives -pi/2 (down). A position equal to totalLength is moved a further 1e-12 radian.
	 */
	public double getAngle(float relativePosition) {
		if (relativePosition==totalLength) {
			return HALF_PI - TWO_PI * (relativePosition-angleOffset) / totalLength -1.0e-12;
			
		}
		return HALF_PI - TWO_PI * (relativePosition-angleOffset) / totalLength;
	}

	public int getOrientation() {
		return this.orientation;
	}

	public float getCenterX() {
		return 0.0F;
	}

	public float getCenterY() {
		return this.innerRadius;
	}

	public float getInnerRadius() {
		return this.innerRadius;
	}
}
