package li.netcat.chart.util;

import li.netcat.chart.Part;

/**
 * Constraints for the parts of a panel. The constraints specify referencing
 * parts, anchor and target points to place the part visually
 * as well as in the layer stack.
 * @see PanelPart
 * @see #getAnchorX
 * @see #getAnchorY
 * @see #getTargetX
 * @see #getTargetY
 * @see #getShiftX
 * @see #getShiftY
 * @see #getLayer
 */
public final class PanelPartConstraints {
	/**
	 * This differs from null constraints. With DEFAULT, a part's top left is aligned with the top
	 * left of the parts placed before it, while null leaves the part unshifted. The first placed
	 * part is unshifted either way.
	 */
	public static final PanelPartConstraints DEFAULT =
		new PanelPartConstraints(null, null, 0F, 0F, 0F, 0F, 0, 0, 0); // Default: top left / top left

	/**
	 * References for constraints.
	 */
	private Part referenceX, referenceY;

	/**
	 * Anchor within the reference rectangle.
	 */
	private float anchorX, anchorY;

	/**
	 * Target within the part's bounding rectangle.
	 */
	private float targetX, targetY;

	/**
	 * Shift offset.
	 */
	private int shiftX, shiftY;

	/**
	 * Layer of part.
	 */
	private int layer;

	/**
	 * Constructs new constraints with the given properties.
	 */
	public PanelPartConstraints(
		Part referenceX, Part referenceY,
		float anchorX, float anchorY,
		float targetX, float targetY,
		int shiftX, int shiftY, int layer)
	{
		// Fields are set only here, so instances never change. Every refinement returns this or a
		// new object, so DEFAULT and other instances can be shared between parts.
		this.referenceX = referenceX;
		this.referenceY = referenceY;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.targetX = targetX;
		this.targetY = targetY;
		this.shiftX = shiftX;
		this.shiftY = shiftY;
		this.layer = layer;
	}

	/**
	 * Gets the referencing part for x.
	 * @see #reference
	 */
	public Part getReferenceX() {
		return referenceX;
	}

	/**
	 * Gets the referencing part for y.
	 * @see #reference
	 */
	public Part getReferenceY() {
		return referenceY;
	}

	/**
	 * Gets the anchor x position in the references rectangle relative
	 * to its top left position, measured in units of the rectangle's width.
	 */
	public float getAnchorX() {
		return anchorX;
	}

	/**
	 * Gets the anchor y position in the references rectangle relative
	 * to its top left position, measured in units of the rectangle's height.
	 */
	public float getAnchorY() {
		return anchorY;
	}

	/**
	 * Gets the target x position in the parts rectangle relative to its
	 * top left position, measured in units of the rectangle's width.
	 */
	public float getTargetX() {
		return targetX;
	}

	/**
	 * Gets the target y position in the parts rectangle relative to its
	 * top left position, measured in units of the rectangle's height.
	 */
	public float getTargetY() {
		return targetY;
	}

	/**
	 * Gets the x shift of the part measured in pixels.
	 */
	public int getShiftX() {
		return shiftX;
	}

	/**
	 * Gets the y shift of the part measured in pixels.
	 */
	public int getShiftY() {
		return shiftY;
	}

	/**
	 * Gets the layer of this panel part. The higher layers lie upon the
	 * lower layers and will cover them. Initially all elements lie on layer 0.
	 * Two elements on the same layer are painted in the order they were added
	 * to the panel, i.e. the elements added later are painted on top of the
	 * previously added elements.
	 * @see #layer
	 * @see PanelPart
	 */
	public int getLayer() {
		return layer;
	}

	/**
	 * Creates constraints with the given reference replacing the old
	 * references for x and y.
	 * @see #getReferenceX
	 * @see #getReferenceY
	 * @see #referenceX
	 * @see #referenceY
	 */
	public PanelPartConstraints reference(Part ref) {
		return reference(ref, ref);
	}

	/**
	 * Creates constraints with the given new x reference.
	 * @see #reference
	 * @see #getReferenceX
	 */
	public PanelPartConstraints referenceX(Part refX) {
		return reference(refX, referenceY);
	}

	/**
	 * Creates constraints with the given new y reference.
	 * @see #reference
	 * @see #getReferenceY
	 */
	public PanelPartConstraints referenceY(Part refY) {
		return reference(referenceX, refY);
	}

	/**
	 * Creates refinement of actual constraint applying both x and y
	 * references.
	 * @see #referenceX
	 * @see #referenceY
	 */
	public PanelPartConstraints reference(Part refX, Part refY) {
		// Returns this when unchanged. References are compared by identity.
		if(refX == referenceX && refY == referenceY)
			return this; // No change - no copy
		return new PanelPartConstraints(refX, refY,
			anchorX, anchorY, targetX, targetY,
			shiftX, shiftY, layer);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference components.
	 */
	public PanelPartConstraints anchor(float anchorX, float anchorY) {
		// 0 is the left or top edge of the reference bounds and 1 is the right or bottom edge.
		// Values outside 0 to 1 are not rejected and put the anchor outside the rectangle.
		if(anchorX == this.anchorX && anchorY == this.anchorY)
			return this; // No change - no copy
		return new PanelPartConstraints(referenceX, referenceY,
			anchorX, anchorY, targetX, targetY,
			shiftX, shiftY, layer);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (0.0, 0.0).
	 */
	public PanelPartConstraints anchorNorthWest() {
		return anchor(0.0F, 0.0F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (0.5, 0.0).
	 */
	public PanelPartConstraints anchorNorth() {
		return anchor(0.5F, 0.0F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (1.0, 0.0).
	 */
	public PanelPartConstraints anchorNorthEast() {
		return anchor(1.0F, 0.0F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (0.0, 0.5).
	 */
	public PanelPartConstraints anchorWest() {
		return anchor(0.0F, 0.5F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (0.5, 0.5).
	 */
	public PanelPartConstraints anchorCenter() {
		return anchor(0.5F, 0.5F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (1.0, 0.5).
	 */
	public PanelPartConstraints anchorEast() {
		return anchor(1.0F, 0.5F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (0.0, 1.0).
	 */
	public PanelPartConstraints anchorSouthWest() {
		return anchor(0.0F, 1.0F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (0.5, 1.0).
	 */
	public PanelPartConstraints anchorSouth() {
		return anchor(0.5F, 1.0F);
	}

	/**
	 * Creates refinement of this PanelPartConstraint with given anchor
	 * point in the reference component (1.0, 1.0).
	 */
	public PanelPartConstraints anchorSouthEast() {
		return anchor(1.0F, 1.0F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component.
	 */
	public PanelPartConstraints target(float targetX, float targetY) {
		// Measured in the part's own bounds. The target point is placed on the anchor point, so
		// anchorSouth with targetNorth centers the part below its reference.
		if(targetX == this.targetX && targetY == this.targetY)
			return this; // No change - no copy
		return new PanelPartConstraints(referenceX, referenceY,
			anchorX, anchorY, targetX, targetY,
			shiftX, shiftY, layer);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (0.0, 0.0).
	 */
	public PanelPartConstraints targetNorthWest() {
		return target(0.0F, 0.0F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (0.5, 0.0).
	 */
	public PanelPartConstraints targetNorth() {
		return target(0.5F, 0.0F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (1.0, 0.0).
	 */
	public PanelPartConstraints targetNorthEast() {
		return target(1.0F, 0.0F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (0.0, 0.5).
	 */
	public PanelPartConstraints targetWest() {
		return target(0.0F, 0.5F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (0.5, 0.5).
	 */
	public PanelPartConstraints targetCenter() {
		return target(0.5F, 0.5F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (1.0, 0.5).
	 */
	public PanelPartConstraints targetEast() {
		return target(1.0F, 0.5F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (0.0, 1.0).
	 */
	public PanelPartConstraints targetSouthWest() {
		return target(0.0F, 1.0F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (0.5, 1.0).
	 */
	public PanelPartConstraints targetSouth() {
		return target(0.5F, 1.0F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given target
	 * point in the target component (1.0, 1.0).
	 */
	public PanelPartConstraints targetSouthEast() {
		return target(1.0F, 1.0F);
	}

	/**
	 * Creates a refinement of this PanelPartConstraints with given absolute
	 * x shift.
	 */
	public PanelPartConstraints shiftX(int shiftX) {
		// The shift is added in pixels after anchor and target are aligned.
		if(shiftX == this.shiftX)
			return this; // No change - no copy
		return new PanelPartConstraints(referenceX, referenceY,
			anchorX, anchorY, targetX, targetY,
			shiftX, shiftY, layer);
	}

	/**
	 * Creates a refinement with a given absolute y shift.
	 */
	public PanelPartConstraints shiftY(int shiftY) {
		if(shiftY == this.shiftY)
			return this; // No change - no copy
		return new PanelPartConstraints(referenceX, referenceY,
			anchorX, anchorY, targetX, targetY,
			shiftX, shiftY, layer);
	}

	/**
	 * Creates a refinement of these constraints with a given layer.
	 */
	public PanelPartConstraints layer(int layer) {
		// Entries are painted in ascending layer order, so higher layers cover lower ones.
		if(layer == this.layer)
			return this; // No change - no copy
		return new PanelPartConstraints(referenceX, referenceY,
			anchorX, anchorY, targetX, targetY,
			shiftX, shiftY, layer);
	}
} // PanelPartConstraints
