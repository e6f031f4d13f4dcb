/*
 * Positions chart tag texts and their leader lines for a chart TagPart and returns them as a
 * DefaultLayout, in a turn, dash or underline style. getLayout fetches the tags, lets the part's
 * constraints displace them, and hands them to a style routine that splits them into two groups,
 * each held by a strategy object. A strategy places its label boxes, then handles collisions by
 * the method setting: it moves labels and uncrosses their leader lines, drops overlapping labels,
 * or leaves them. The Tag objects are shared state throughout, since displacement, placement
 * adaptation, alignment, moves and swaps all rewrite their tagX/tagY in place, and the lines and
 * texts are read from them last.
 */
package com.jalnenor.barracuda.gui.charts.util;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

import li.netcat.chart.Layout;
import li.netcat.chart.util.DefaultLayout;
import li.netcat.chart.util.TagPart;
import li.netcat.chart.util.tag.Tag;
import li.netcat.chart.util.tag.TagConstraints;
import li.netcat.chart.util.tag.TagManager;

public class CustomTagManager implements TagManager {
	
	/**
	 * TurnLabel.getBounds swaps width and height for any nonzero UP/DOWN angle, and an angle equal
	 * to this also resets the vertical text position in doLayout; angles strictly between zero and
	 * it make removeOverlaps and moveOverlaps return without changes.
	 */
	private static final float HALF_PI = 1.5707964F;
	/**
	 * Ascending table that getMinAngle rounds the needed angle up to; its last entry equals
	 * HALF_PI, which is also what Math.asin(1) becomes after the float cast, so any asin result
	 * finds an entry.
	 */
	private static final float[] ANGLES = { 0.0F, 0.2617994F, 0.3926991F, 0.5235988F, 0.7853982F, 1.0471976F,
			1.1780972F, 1.308997F, 1.5707964F };

	/**
	 * Style codes checked in getLayout and adaptTagPlacement; setStyle stores any int, and a value
	 * matching none of them makes getLayout return null.
	 */
	public static final int STYLE_DASH = 0;
	public static final int STYLE_UNDERLINE = 1;
	public static final int STYLE_TURN = 2;

	/**
	 * Method codes checked after placement: METHOD_MOVE shifts labels and then swaps them to
	 * uncross leader lines, METHOD_REMOVE deletes labels whose box intersects the previous kept
	 * box, and METHOD_STAY or any other value keeps positions as placed.
	 */
	public static final int METHOD_STAY = 10;
	public static final int METHOD_MOVE = 11;
	public static final int METHOD_REMOVE = 12;

	private int _style;
	private int _method;

	/**
	 * Horizontal gap between the tag point and the label box in STYLE_DASH, drawn as the dash;
	 * read when each DashLabel is built.
	 */
	private float _dashLength;

	/**
	 * Offset from the tag point to the text anchor in STYLE_TURN, along the group's side;
	 * TurnLabel.getBounds does not include it, so overlap tests ignore it.
	 */
	private float _turnTextLineGap;
	/**
	 * Distance by which moveOverlaps shifts every label of a group outward (left groups to smaller
	 * x, right to larger x, UP to smaller y, DOWN to larger y) after it moved any label; the
	 * dash/underline version does so only when allXEqual holds.
	 */
	private float _perpendicularMoveLength;
	/**
	 * When false, getMinAngle returns 0, so crowded UP/DOWN labels stay horizontal, though
	 * doLayout still switches their horizontal text position.
	 */
	private boolean _turnSmoothly;

	/**
	 * The style and method defaults are immediately replaced by the arguments, which are stored
	 * unchecked.
	 */
	public CustomTagManager(int style, int method) {
		_style = STYLE_TURN;
		_method = METHOD_REMOVE;
		_dashLength = 5f;
		_turnTextLineGap = 5f;
		_perpendicularMoveLength = 5f;
		_turnSmoothly = true;
		
		setStyle(style);
		setMethod(method);

	}

	public int getStyle() {
		return _style;
	}

	/**
	 * A tag manager supports several styles described by the STYLE_* constants.
	 *
	 */
	public void setStyle(int style) {
		// Not validated; the value is read on each getLayout call, so an unknown code yields a
		// null layout.
		_style = style;
	}

	public int getMethod() {
		return _method;
	}

	/**
	 * If several tags do not fit, because they are too many, they may be
	 * removed, shown at wrong places, or shown wrongly. (Place at wrong place:
	 * the wrong designated tag's text is shown partly over this tag's text).
	 * Constants METHOD_* and STYLE_TURN may help here.
	 *
	 */
	public void setMethod(int method) {
		// Not validated; read on each getLayout call.
		_method = method;
	}

	public float getDashLength() {
		return _dashLength;
	}

	public void setDashLength(float dashLength) {
		_dashLength = dashLength;
	}

	public float getTurnTextLineGap() {
		return _turnTextLineGap;
	}

	public void setTurnTextLineGap(float turnTextLineGap) {
		_turnTextLineGap = turnTextLineGap;
	}

	public boolean getTurnSmoothly() {
		return _turnSmoothly;
	}

	public void setTurnSmoothly(boolean turnSmoothly) {
		_turnSmoothly = turnSmoothly;
	}

	public float getPerpendicularMoveLength() {
		return _perpendicularMoveLength;
	}

	public void setPerpendicularMoveLength(float perpendicularMoveLength) {
		_perpendicularMoveLength = perpendicularMoveLength;
	}

	/**
	 * Returns null when the part has no tags or the style is unknown; otherwise builds a fresh
	 * DefaultLayout, modifying the part's Tag objects along the way.
	 */
	@Override
	public Layout getLayout(TagPart tagPart, Graphics g) {
		Tag[] tags = tagPart.getTags(g);

		// Displacement runs before any style code and changes each tag in place; it is skipped
		// when either the tags or the constraints are null.
		TagConstraints tagConstraints = tagPart.getTagConstraints(g);
		if ((tags != null) && (tagConstraints != null)) {
			for (int n = 0; n < tags.length; n++) {
				tagConstraints.displace(tags[n]);
			}
		}

		if ((tags == null) || (tags.length == 0)) {
			return null;

		} else if (_style == STYLE_TURN) {
			return getLayoutTurn(tagPart, tags);

		} else if ((_style == STYLE_DASH) || (_style == STYLE_UNDERLINE)) {
			return getLayoutDashUnderline(tagPart, tags);

		} else {
			return null;
		}
	}

	/* --- handle turn --- */
	private Layout getLayoutTurn(TagPart tagPart,
			Tag[] tags) {
		// Turn style: tags are split by the spread of their points, each group is aligned and
		// sorted by doLayout, collisions are handled per _method, and all leader lines are added
		// before any text.
		Layout layout;

		// boundingbox of the tagpoints
		Rectangle2D.Float bbox = new Rectangle2D.Float(tags[0].tagX,
				tags[0].tagY, 0f, 0f);
		for (int n = 1; n < tags.length; n++) {
			bbox.add(tags[n].tagX, tags[n].tagY);
		}
		// bbox.width / bbox.height give relation of sizes

		// vertical: labels left or right of the line
		// horizontal: labels above or below the line
		final boolean bIsVertical = (bbox.height >= bbox.width);
		// A single tag gives a zero-size box, so height >= width and it takes the vertical path;
		// e.g. points spread 10 wide and 40 high give LEFT/RIGHT groups, while 40 wide and 10 high
		// give UP/DOWN groups.
		TurnStrategy aTurnStrategy1 = new TurnStrategy(bIsVertical ? TurnStrategy.LEFT
				: TurnStrategy.UP);
		TurnStrategy aTurnStrategy2 = new TurnStrategy(bIsVertical ? TurnStrategy.RIGHT
				: TurnStrategy.DOWN);

		// In the vertical case a negative directionX goes to LEFT and anything else to RIGHT; in
		// the horizontal case a positive directionY goes to DOWN and anything else to UP.
		// TurnStrategy.add also links each label to its strategy, which the label's getters need.
		for (int n = 0; n < tags.length; n++) {
			TurnLabel aHorLabel = new TurnLabel(tags[n], _turnTextLineGap);
			if (bIsVertical) {
				if (aHorLabel.isLeft()) {
					aTurnStrategy1.add(aHorLabel);
				} else {
					aTurnStrategy2.add(aHorLabel);
				}

			} else {
				// horizontal layout
				if (aHorLabel.isLow()) {
					aTurnStrategy2.add(aHorLabel);
				} else {
					aTurnStrategy1.add(aHorLabel);
				}
			}
		}

		// doLayout must come first: it aligns the tag points, sorts the labels and sets the angle
		// that the overlap handlers depend on.
		aTurnStrategy1.doLayout();
		aTurnStrategy2.doLayout();
		// Moving runs before uncrossing, so the leader-line test sees the shifted tag points.
		if (_method == METHOD_MOVE) {
			aTurnStrategy1.moveOverlaps();
			aTurnStrategy2.moveOverlaps();
			aTurnStrategy1.removeIntersections();
			aTurnStrategy2.removeIntersections();
		} else if (_method == METHOD_REMOVE) {
			aTurnStrategy1.removeOverlaps();
			aTurnStrategy2.removeOverlaps();
		}

		layout = new DefaultLayout();
		addPathes(aTurnStrategy1, (DefaultLayout) layout);
		addPathes(aTurnStrategy2, (DefaultLayout) layout);
		addTexts(aTurnStrategy1, (DefaultLayout) layout);
		addTexts(aTurnStrategy2, (DefaultLayout) layout);

		return layout;
	}

	/**
	 * Draws one straight segment from the target to the current tag point, which by now may have
	 * been aligned, moved or swapped; tags without a pen get no line but still get their text.
	 */
	private void addPathes(TurnStrategy aTurnStrategy, DefaultLayout layout) {
		for (int n = 0; n < aTurnStrategy.size(); n++) {
			TurnLabel current = aTurnStrategy.get(n);
			if (current.tag.getPen() != null) {
				GeneralPath gpTemp = new GeneralPath();
				gpTemp.moveTo(current.tag.targetX, current.tag.targetY);
				gpTemp.lineTo(current.tag.tagX, current.tag.tagY);
				layout.addLines(gpTemp, current.tag.getPen(), current.tag.getPerspective());
			}
		}
	}

	private void addTexts(TurnStrategy aTurnStrategy, DefaultLayout layout) {
		for (int n = 0; n < aTurnStrategy.size(); n++) {
			TurnLabel current = aTurnStrategy.get(n);

			// getTextX/getTextY add the text gap on the group's side to the tag point.
			float fTextX = current.getTextX();
			float fTextY = current.getTextY();
			// A text anchored at exactly y = 0 is pushed 10 down unless its text is "0"; any other
			// y is left as is.
			if (fTextY == 0f) {
				if (!current.tag.getText().text().equals("0")) {
					fTextY = fTextY + 10f;
				}
			}
			layout.addText(current.tag.getText(),
					current.tag.getTextLook(), fTextX, fTextY,
					current.getHorizontalTextPosition(),
					current.getVerticelTextPosition(), current.getAngle(),
					current.tag.getPerspective());
		}
	}

	/* --- handle dashed and underlined --- */

	private Layout getLayoutDashUnderline(TagPart tagPart,
			Tag[] tags) {
		// Dash/underline style: each tag point is first shifted by adaptTagPlacement, then wrapped
		// in a DashLabel or UnderlineLabel that computes its box, then put into the left or right
		// group by its directionX sign; unlike the turn style there is no alignment step.
		Layout layout = null;
		DashUnderlineStrategy aLeftStrategy = new DashUnderlineStrategy();
		DashUnderlineStrategy aRightStrategy = new DashUnderlineStrategy();

		for (int n = 0; n < tags.length; n++) {
			DashUnderlineLabel aTag;
			final Tag tag = tags[n];
			// The height passed is text height plus top and bottom padding, the same box height
			// the labels compute.
			adaptTagPlacement(tag, (tag.getText().height() + tag.getTop() + tag
					.getBottom()));
			if (_style == CustomTagManager.STYLE_DASH) {
				aTag = new DashLabel(tag, _dashLength);
			} else {
				aTag = new UnderlineLabel(tag);
			}

			if (aTag.isLeft()) {
				aLeftStrategy.add(aTag);
			} else {
				aRightStrategy.add(aTag);
			}
		}

		// Both moveOverlaps and removeOverlaps sort the group first, so insertion order matters to
		// them only for labels comparing equal.
		if (_method == METHOD_MOVE) {
			aLeftStrategy.moveOverlaps();
			aRightStrategy.moveOverlaps();
			aLeftStrategy.removeIntersections();
			aRightStrategy.removeIntersections();
		} else if (_method == METHOD_REMOVE) {
			aLeftStrategy.removeOverlaps();
			aRightStrategy.removeOverlaps();
		}

		layout = new DefaultLayout();

		// Unlike the turn style, the right group is added before the left one; lines of both
		// groups still precede all texts.
		addPathes(aRightStrategy, (DefaultLayout) layout);
		addPathes(aLeftStrategy, (DefaultLayout) layout);
		addTexts(aRightStrategy, (DefaultLayout) layout);
		addTexts(aLeftStrategy, (DefaultLayout) layout);

		return layout;
	}

	/**
	 * Necessary, because the dash as well as the underline are positioned
	 * within the box, whose size depends on the tag's size, but this tag does
	 * not know its size.
	 */
	private void adaptTagPlacement(Tag tag, float fDashUnderlineHeight) {
		// Moves the tag point along its direction by half the box height; e.g. with height 20,
		// direction (0, 1) adds 10 to tagY, (0, -1) subtracts 10, and (1, 0) leaves the point
		// unchanged because directionY is 0.
		if (_style == STYLE_DASH) {
			if (tag.directionY > 0f) { // below
				tag.tagX += (tag.directionX * tag.directionY
						* (fDashUnderlineHeight / 2f)); // working both for
				// sin=+-1...
				tag.tagY += (tag.directionY * tag.directionY
						* (fDashUnderlineHeight / 2f));
			} else {
				tag.tagX -= (tag.directionX * tag.directionY
						* (fDashUnderlineHeight / 2f));
				tag.tagY -= (tag.directionY * tag.directionY
						* (fDashUnderlineHeight / 2f));
			}

		} else if (_style == STYLE_UNDERLINE) {
			// Only tags pointing downward move, by the full box height; e.g. direction (0, 1) and
			// height 20 add 20 to tagY. Tags with directionY <= 0 keep their point, and
			// UnderlineLabel puts its box above the point.
			if (tag.directionY > 0f) { // below
				tag.tagX += (tag.directionX * tag.directionY
						* fDashUnderlineHeight);
				tag.tagY += (tag.directionY * tag.directionY
						* fDashUnderlineHeight);
			}
		}
	}

	/**
	 * Each path has two segments: from the target to the placement point, then along the dash or
	 * underline to the line end.
	 */
	private void addPathes(DashUnderlineStrategy aStrategy, DefaultLayout layout) {
		for (int n = 0; n < aStrategy.size(); n++) {
			DashUnderlineLabel current = aStrategy.get(n);
			if (current.tag.getPen() != null) {
				GeneralPath gpTemp = new GeneralPath();
				gpTemp.moveTo(current.tag.targetX, current.tag.targetY);
				gpTemp.lineTo(current.getPlacementX(), current.getPlacementY());
				gpTemp.lineTo(current.getLineEndX(), current.getLineEndY());
				layout.addLines(gpTemp, current.tag.getPen(), current.tag.getPerspective());
			}
		}
	}

	private void addTexts(DashUnderlineStrategy aStrategy, DefaultLayout layout) {
		for (int n = 0; n < aStrategy.size(); n++) {
			DashUnderlineLabel current = aStrategy.get(n);
			// Fixed text position codes 2 and 1 with angle 0: 2 is the horizontal code the RIGHT
			// turn strategy uses and 1 the vertical code of DOWN, applied to left and right groups
			// alike.
			layout.addText(current.tag.getText(),
					current.tag.getTextLook(), current.getTextX(),
					current.getTextY(), 2, 1, 0.0,
					current.tag.getPerspective());
		}
	}

	/* --- local classes --- */
	private static abstract class AbstractLabel {
		/**
		 * Base of TurnLabel: the side flags come from the direction signs and the box size is text
		 * size plus padding, both fixed at construction, so padding or text changed later is not
		 * reflected.
		 */
		public Tag tag;
		public boolean bIsLeft;
		public boolean bIsLow;

		public float fWidth;
		public float fHeight;

		public AbstractLabel(Tag tag) {
			this.tag = tag;

			// A zero directionX counts as right and a zero directionY as not low.
			bIsLeft = (tag.directionX < 0f);
			bIsLow = (tag.directionY > 0f);

			fWidth = tag.getText().width() + tag.getLeft() + tag.getRight();
			fHeight = tag.getText().height() + tag.getTop() + tag.getBottom();
		}

		public abstract float getTextX();

		public abstract float getTextY();

		public abstract int getHorizontalTextPosition();

		public abstract int getVerticelTextPosition();

		public abstract float getAngle();

		public boolean isLeft() {
			return bIsLeft;
		}

		public boolean isLow() {
			return bIsLow;
		}

		public abstract Rectangle2D.Float getBounds(Rectangle2D.Float bounds);
	}

	/**
	 * Puts the text box directly above the tag point, extending left or right of it; e.g. tagX 100
	 * and width 40 give x 60 for a left label and 100 for a right one, and y is tagY minus the box
	 * height.
	 */
	private static class UnderlineLabel extends DashUnderlineLabel {
		public UnderlineLabel(Tag tag) {
			super(tag);
			x = (isLeft ? (tag.tagX - width) : tag.tagX);
			y = tag.tagY - height;
		}

		/**
		 * The bottom corner nearest the tag point, so it starts at the tag point and follows the
		 * box when the box moves.
		 */
		public float getPlacementX() {
			return (isLeft ? (x + width) : x);
		}

		public float getPlacementY() {
			return (y + height);
		}

		/**
		 * The far bottom end of the underline, inset by the padding on the outer side; e.g. a left
		 * box at x 60 with left padding 3 ends the line at 63.
		 */
		public float getLineEndX() {
			return (isLeft ? (x + tag.getLeft()) : (x + width - tag.getRight()));
		}

		public float getLineEndY() {
			return getPlacementY();
		}
	}

	private static class DashLabel extends DashUnderlineLabel {
		private final float _dashLength;

		public DashLabel(Tag tag, float dashLength) {
			super(tag);
			_dashLength = dashLength;
			// Leaves a gap of _dashLength between the tag point and the box; e.g. tagX 100, width
			// 40 and dash 5 give x 55 (box 55 to 95) on the left and x 105 on the right.
			x = (isLeft ? (tag.tagX - width - _dashLength)
					: (tag.tagX + _dashLength));
			// Centres the text line, not the whole box, on tagY by subtracting half the text
			// height and the top padding.
			y = tag.tagY - (tag.getText().height() / 2f) - tag.getTop();
		}

		/**
		 * Reproduces the original tag point from the box position, so after a move or swap the
		 * dash start follows the box.
		 */
		public float getPlacementX() {
			return (isLeft ? (x + width + _dashLength) : (x - _dashLength));
		}

		public float getPlacementY() {
			return (y + tag.getTop() + (tag.getText().height() / 2f));
		}

		/**
		 * The near edge of the box at the same height, so the dash spans exactly _dashLength
		 * horizontally.
		 */
		public float getLineEndX() {
			return (isLeft ? (x + width) : x);
		}

		public float getLineEndY() {
			return getPlacementY();
		}
	}

	/**
	 * Shared box state for dash and underline labels: x and y are the box corner with the smallest
	 * coordinates, which moveOverlaps and removeIntersections change directly while the tag point
	 * stays put.
	 */
	private static abstract class DashUnderlineLabel implements Comparable {
		public Tag tag;
		public boolean isLeft;
		public boolean isLow;

		public float x;
		public float y;
		public float width;
		public float height;

		public DashUnderlineLabel(Tag tag) {
			this.tag = tag;

			isLeft = tag.directionX < 0f;
			isLow = tag.directionY > 0f;

			width = tag.getText().width() + tag.getLeft() + tag.getRight();
			height = tag.getText().height() + tag.getTop() + tag.getBottom();

			// Only a starting value; both subclass constructors overwrite x and y.
			x = tag.tagX;
			y = tag.tagY;
		}

		public abstract float getPlacementX();

		public abstract float getPlacementY();

		public abstract float getLineEndX();

		public abstract float getLineEndY();

		/**
		 * Text anchor is the box corner plus left and top padding.
		 */
		public float getTextX() {
			return x + tag.getLeft();
		}

		public float getTextY() {
			return y + tag.getTop();
		}

		public boolean isLeft() {
			return isLeft;
		}

		public boolean isLow() {
			return isLow;
		}

		public Rectangle2D.Float getBounds(Rectangle2D.Float rect) {
			rect.x = x;
			rect.y = y;
			rect.width = width;
			rect.height = height;
			return rect;
		}

		/**
		 * Orders left labels before right ones, then by y ascending, then by x in a direction
		 * picked by isLeft XOR isLow of this label; e.g. for two left, non-low labels at equal y
		 * with x 10 and 20 the one at 20 sorts first, while for right, non-low labels the one at
		 * 10 does.
		 */
		public int compareTo(Object arg) {
			DashUnderlineLabel other = (DashUnderlineLabel) arg;

			boolean isLeft_ = isLeft;
			boolean isLow_ = isLow;

			if (isLeft_ != other.isLeft) {
				return (isLeft_ ? -1 : 1);
			}
			if (y < other.y) {
				return -1;
			}
			if (y > other.y) {
				return 1;
			}

			if (x < other.x) {
				return (isLeft_ ^ isLow_ ? 1 : -1);
			}
			if (x > other.x) {
				return (isLeft_ ^ isLow_ ? -1 : 1);
			}

			return 0;
		}
	}

	/**
	 * Inner class so that moveOverlaps can read the manager's _perpendicularMoveLength; holds one
	 * side's labels in a raw list.
	 */
	private class DashUnderlineStrategy {
		private final ArrayList _dashUnderlineLabels;

		public DashUnderlineStrategy() {
			_dashUnderlineLabels = new ArrayList();
		}

		public void add(DashUnderlineLabel elt) {
			_dashUnderlineLabels.add(elt);
		}

		public int size() {
			return _dashUnderlineLabels.size();
		}

		public DashUnderlineLabel get(int i) {
			return (DashUnderlineLabel) _dashUnderlineLabels.get(i);
		}

		/**
		 * Sorts, then walks the list keeping the box of the last kept label; any label whose box
		 * intersects it is removed and the index stepped back, so each label is compared only with
		 * its kept predecessor in sort order, not with every earlier label.
		 */
		public void removeOverlaps() {
			if (_dashUnderlineLabels.size() <= 1) {
				return;
			}

			Collections.sort(_dashUnderlineLabels);

			DashUnderlineLabel a, b;
			Rectangle2D.Float aRect = new Rectangle2D.Float();
			Rectangle2D.Float bRect = new Rectangle2D.Float();

			a = get(0);
			aRect = a.getBounds(aRect);

			for (int n = 1; n < size(); n++) {
				b = get(n);
				bRect = b.getBounds(bRect);

				// intersects needs overlapping interiors: boxes that only share an edge, or have
				// zero width or height, are kept.
				if (bRect.intersects(aRect)) {
					// remove b
					_dashUnderlineLabels.remove(n);
					n--;
				} else {
					// a = b
					aRect.setRect(bRect);
				}
			}
		}

		/**
		 * Sorts, picks a priority label that stays fixed, then pushes labels before it upward and
		 * labels after it downward so each clears the ones between it and the priority label; only
		 * y changes, apart from the final outward shift.
		 */
		public void moveOverlaps() {
			if (_dashUnderlineLabels.size() <= 1) {
				return;
			}

			Collections.sort(_dashUnderlineLabels);

			// find priority label (the last one that is not low)
			int priorityLabelIndex = 0;
			// The priority index is the last label of the leading run of non-low labels; if the
			// first label is low it is 0, and if none are low it is the last index, so only upward
			// moves happen.
			for (int n = 0; n < size(); n++) {
				if (!get(n).isLow()) {
					priorityLabelIndex = n;
				} else {
					break;
				}
			}

			// move upper labels
			boolean bHasUpdateXY = false;
			// Walks outward from the priority label so each label is compared with neighbours that
			// already have their final y.
			for (int n = priorityLabelIndex - 1; n >= 0; n--) {
				DashUnderlineLabel aLabel = get(n);

				float fNewMinY;
				fNewMinY = getUpperMinY((n + 1), priorityLabelIndex, aLabel);
				if (aLabel.y > fNewMinY) {
					aLabel.y = fNewMinY;
					bHasUpdateXY = true;
				}
			}

			// move lower labels
			for (int n = priorityLabelIndex + 1; n < size(); n++) {
				// Downward pass, mirrored: from the priority label outward, a label moves down
				// only if getLowerMinY reports a larger y.
				DashUnderlineLabel aLabel = get(n);

				float fNewMinY;
				fNewMinY = getLowerMinY((n - 1), priorityLabelIndex, aLabel);
				if (aLabel.y < fNewMinY) {
					aLabel.y = fNewMinY;
					bHasUpdateXY = true;
				}
			}

			// handle the case, where all targetXs == tagXs
			// in that case, move based on direction
			if ((bHasUpdateXY) && (allXEqual())) {
				// The outward shift changes box x only; tag points and targets stay where they
				// are.
				for (int n = 0; n < size(); n++) {
					final DashUnderlineLabel current = get(n);
					if (current.isLeft()) {
						current.x -= _perpendicularMoveLength;
					} else {
						current.x += _perpendicularMoveLength;
					}
				}
			}
		}
		
		/*
		 * gibt Minimum aller Y-Koordinaten
		 */
		private float getUpperMinY(int startIndex, int endIndex,
				DashUnderlineLabel aLabelFrom) {
			// Returns the highest allowed y for aLabelFrom: for each label in the range whose tagX
			// falls under aLabelFrom's box side (left labels: box starts left of that tagX; right
			// labels: box ends right of it), the limit is that label's y minus aLabelFrom's
			// height; e.g. a neighbour at y 100 and a height of 20 cap y at 80. The label's own y
			// is the start, so it never moves down here.
			float fMin = aLabelFrom.y;

			DashUnderlineLabel aLabelTo;
			if (aLabelFrom.isLeft()) {
				for (int n = startIndex; n <= endIndex; n++) {
					aLabelTo = get(n);
					if (aLabelFrom.x < aLabelTo.tag.tagX) {
						float fThat = aLabelTo.y;
						float fThis = fThat - (aLabelFrom.height);
						fMin = Math.min(fMin, fThis);
					}
				}
			} else {
				for (int n = startIndex; n <= endIndex; n++) {
					aLabelTo = get(n);
					if ((aLabelFrom.x + aLabelFrom.width) > aLabelTo.tag.tagX) {
						float fThat = aLabelTo.y;
						float fThis = fThat - (aLabelFrom.height);
						fMin = Math.min(fMin, fThis);
					}
				}
			}

			return fMin;
		}

		/*
		 * gibt Maximum aller Y-Koordinaten
		 */
		private float getLowerMinY(int startIndex, int endIndex,
				DashUnderlineLabel aLabelFrom) {
			// Mirror of getUpperMinY returning the largest value: each qualifying neighbour raises
			// the floor to its y plus its own height; e.g. a neighbour at y 100 with height 20
			// forces y to at least 120. The label's own y is the start, so it never moves up here.
			float fMax = aLabelFrom.y;

			DashUnderlineLabel aLabelTo;
			if (aLabelFrom.isLeft) {
				for (int n = startIndex; n >= endIndex; n--) {
					aLabelTo = get(n);
					if (aLabelFrom.x < aLabelTo.tag.tagX) {
						float fThat = aLabelTo.y;
						float fThis = fThat + aLabelTo.height;
						fMax = Math.max(fMax, fThis);
					}
				}
			} else {
				for (int n = startIndex; n >= endIndex; n--) {
					aLabelTo = get(n);
					if ((aLabelFrom.x + aLabelFrom.width) > aLabelTo.tag.tagX) {
						float fThat = aLabelTo.y;
						float fThis = fThat + aLabelTo.height;
						fMax = Math.max(fMax, fThis);
					}
				}
			}

			return fMax;
		}

		/**
		 * True only for two or more labels where each tag's targetX and tagX equal the first
		 * label's targetX; one or zero labels give false.
		 */
		private boolean allXEqual() {
			int size = size();
			if (size <= 1) {
				return false;
			}

			DashUnderlineLabel aLabel0 = get(0);
			float fTargetX = aLabel0.tag.targetX;

			if (fTargetX != aLabel0.tag.tagX) {
				return false;
			}

			DashUnderlineLabel aLabelX;
			for (int n = 1; n < size; n++) {
				aLabelX = get(n);
				if (fTargetX != aLabelX.tag.targetX) {
					return false;
				}
				if (fTargetX != aLabelX.tag.tagX) {
					return false;
				}
			}

			return true;
		}
		
		/**
		 * Repeats pairwise passes, at most one per label, until a pass makes no swap; crossings
		 * left after the last pass stay.
		 */
		private void removeIntersections() {
			final int size = size();
			if (size <= 1) {
				return;
			}

			boolean bNoSwap;

			DashUnderlineLabel aLabelI;
			DashUnderlineLabel aLabelJ;
			Line2D.Float aLineI = new Line2D.Float();
			Line2D.Float aLineJ = new Line2D.Float();

			for (int nCount = 0; nCount < size; nCount++) {
				bNoSwap = true;

				for (int i = 0; i < size; i++) {
					aLabelI = get(i);
					for (int j = i + 1; j < size; j++) {
						aLabelJ = get(j);

						// Each leader line runs from the placement point to the target, the first
						// segment drawn by addPathes.
						aLineI.x1 = aLabelI.getPlacementX();
						aLineI.y1 = aLabelI.getPlacementY();
						aLineI.x2 = aLabelI.tag.targetX;
						aLineI.y2 = aLabelI.tag.targetY;

						aLineJ.x1 = aLabelJ.getPlacementX();
						aLineJ.y1 = aLabelJ.getPlacementY();
						aLineJ.x2 = aLabelJ.tag.targetX;
						aLineJ.y2 = aLabelJ.tag.targetY;

						// Pairs where either line has zero length are skipped.
						if (aLineI.x1 == aLineI.x2 && aLineI.y1 == aLineI.y2) {
							continue;
						}
						if (aLineJ.x1 == aLineJ.x2 && aLineJ.y1 == aLineJ.y2) {
							continue;
						}
						// Swaps whole box positions; the tags and their targets stay, so each line
						// now starts from the other box's placement point.
						if (shouldSwap(aLineI, aLineJ)) {
							float fTemp;
							fTemp = aLabelI.x;
							aLabelI.x = aLabelJ.x;
							aLabelJ.x = fTemp;

							fTemp = aLabelI.y;
							aLabelI.y = aLabelJ.y;
							aLabelJ.y = fTemp;

							bNoSwap = false;
						}
					}
				}
				if (bNoSwap) {
					break;
				}
			}
		}

		/**
		 * Treats the lines' first endpoints as the label ends and tests whether exchanging them
		 * removes the crossing; both lines are restored before returning, so the caller's values
		 * are unchanged.
		 */
		private boolean shouldSwap(Line2D.Float aLineI,
				Line2D.Float aLineJ) {
			float fTempX;
			float fTempY;

			if (aLineI.intersectsLine(aLineJ)) {
				// TauschTest
				fTempX = aLineI.x1;
				aLineI.x1 = aLineJ.x1;
				aLineJ.x1 = fTempX;
				fTempY = aLineI.y1;
				aLineI.y1 = aLineJ.y1;
				aLineJ.y1 = fTempY;

				// The first endpoints are exchanged at this point, so this asks whether the
				// swapped lines would still cross.
				boolean bSwapTestTouches = aLineI.intersectsLine(aLineJ);

				// Zustand vor TauschTest
				fTempX = aLineI.x1;
				aLineI.x1 = aLineJ.x1;
				aLineJ.x1 = fTempX;
				fTempY = aLineI.y1;
				aLineI.y1 = aLineJ.y1;
				aLineJ.y1 = fTempY;
				// If the lines still cross after the exchange, swap only when it lowers the summed
				// squared length, e.g. current lines of 200 + 200 against swapped ones of 100 +
				// 100.
				if (bSwapTestTouches) {
					float dx1 = aLineI.x1 - aLineI.x2;
					float dy1 = aLineI.y1 - aLineI.y2;
					float dx2 = aLineJ.x1 - aLineJ.x2;
					float dy2 = aLineJ.y1 - aLineJ.y2;

					// side-crossing test
					float dx3 = aLineJ.x1 - aLineI.x2; // J1 -> I2
					float dy3 = aLineJ.y1 - aLineI.y2;
					float dx4 = aLineI.x1 - aLineJ.x2; // I1 -> J2
					float dy4 = aLineI.y1 - aLineJ.y2;

					// add difference of length of crossinglines
					float fLengthLineNotCrossed = (dx1 * dx1) + (dy1 * dy1)
							+ (dx2 * dx2) + (dy2 * dy2);
					float fLengthLineCrossed = (dx3 * dx3) + (dy3 * dy3)
							+ (dx4 * dx4) + (dy4 * dy4);
					return (fLengthLineNotCrossed > fLengthLineCrossed);

				} else {
					// simple touches -> should swap!
					return true;
				}

			} else {
				return false;
			}
		}
	}

	/**
	 * Label of the turn style; its text anchor, bounds and text codes all depend on the strategy
	 * it was added to, so strategy must be set by TurnStrategy.add before any getter is used.
	 */
	private static class TurnLabel extends AbstractLabel implements
			Comparable {
		public float lineTextGap;
		public TurnStrategy strategy;

		public TurnLabel(Tag tag, float lineTextGap) {
			super(tag);
			this.lineTextGap = lineTextGap;
		}

		/**
		 * Only LEFT/RIGHT groups shift x by the gap; UP/DOWN use tagX unchanged.
		 */
		public float getTextX() {
			float fTextX = tag.tagX;

			if (strategy.position == TurnStrategy.LEFT) {
				fTextX = fTextX - lineTextGap;
			} else if (strategy.position == TurnStrategy.RIGHT) {
				fTextX = fTextX + lineTextGap;
			}

			return fTextX;
		}

		public float getTextY() {
			float fTextY = tag.tagY;

			if (strategy.position == TurnStrategy.UP) {
				fTextY = fTextY - lineTextGap;
			} else if (strategy.position == TurnStrategy.DOWN) {
				fTextY = fTextY + lineTextGap;
			}

			return fTextY;
		}

		public int getHorizontalTextPosition() {
			return strategy.horizontalTextPosition;
		}

		public int getVerticelTextPosition() {
			return strategy.verticalTextPosition;
		}

		public float getAngle() {
			return strategy.angle;
		}

		/**
		 * The box is placed by group side: beside the tag point and vertically centred on
		 * LEFT/RIGHT, centred above or below it on UP/DOWN, with width and height swapped for any
		 * nonzero angle; e.g. width 40, height 12 and tag (100, 50) give (60, 44, 40, 12) on LEFT
		 * and (80, 38, 40, 12) on UP at angle 0.
		 */
		public Rectangle2D.Float getBounds(Rectangle2D.Float rect) {
			rect.width = fWidth;
			rect.height = fHeight;

			if (strategy.position == TurnStrategy.LEFT) {
				rect.x = tag.tagX - fWidth;
				rect.y = tag.tagY - (fHeight / 2f);

			} else if (strategy.position == TurnStrategy.RIGHT) {
				rect.x = tag.tagX;
				rect.y = tag.tagY - (fHeight / 2f);

			} else if (strategy.angle == 0f) {
				// position UP or DOWN, Schrift ist horizontal
				if (strategy.position == TurnStrategy.UP) {
					rect.x = tag.tagX - (fWidth / 2f);
					rect.y = tag.tagY - fHeight;

				} else if (strategy.position == TurnStrategy.DOWN) {
					rect.x = tag.tagX - (fWidth / 2f);
					rect.y = tag.tagY;
				}
			} else {
				// position UP or DOWN, Schrift ist vertikal
				rect.width = fHeight;
				rect.height = fWidth;

				if (strategy.position == TurnStrategy.UP) {
					rect.x = tag.tagX - (fHeight / 2f);
					rect.y = tag.tagY - fWidth;
				} else if (strategy.position == TurnStrategy.DOWN) {
					rect.x = tag.tagX - (fHeight / 2f);
					rect.y = tag.tagY;
				}
			}

			return rect;
		}

		/**
		 * LEFT/RIGHT groups sort by tagY descending, UP/DOWN by tagX ascending; the order is read
		 * from this label's strategy.
		 */
		public int compareTo(Object arg) {
			TurnLabel other = (TurnLabel) arg;

			if ((strategy.position == TurnStrategy.LEFT)
					|| (strategy.position == TurnStrategy.RIGHT)) {
				if (tag.tagY > other.tag.tagY) {
					return -1;
				}
				if (tag.tagY < other.tag.tagY) {
					return 1;
				}
			} else {
				if (tag.tagX < other.tag.tagX) {
					return -1;
				}
				if (tag.tagX > other.tag.tagX) {
					return 1;
				}
			}

			return 0;
		}
	}

	/**
	 * One side of the turn layout: holds its labels, the side code, and the text angle and
	 * position codes shared by all its labels; getLayoutTurn calls doLayout before any overlap
	 * handler.
	 */
	private class TurnStrategy {
		private final ArrayList _turnLabels;
		public int position;
		public float angle;

		public int horizontalTextPosition;
		public int verticalTextPosition;
		
		// Label position
		public static final int UP = 1;
		public static final int LEFT = 2;
		public static final int DOWN = 3;
		public static final int RIGHT = 4;

		/**
		 * Sets the initial text position codes per side; doLayout may change them for UP and DOWN
		 * when it turns the text.
		 */
		public TurnStrategy(int position) {
			_turnLabels = new ArrayList();
			this.position = position;
			angle = 0f;
			if (position == TurnStrategy.LEFT) {
				horizontalTextPosition = 4;
				verticalTextPosition = 0;

			} else if (position == TurnStrategy.RIGHT) {
				horizontalTextPosition = 2;
				verticalTextPosition = 0;

			} else if (position == TurnStrategy.UP) {
				horizontalTextPosition = 0;
				verticalTextPosition = 3;

			} else if (position == TurnStrategy.DOWN) {
				horizontalTextPosition = 0;
				verticalTextPosition = 1;
			}
		}

		/**
		 * Sets the back-reference the label's getters read.
		 */
		public void add(TurnLabel elt) {
			_turnLabels.add(elt);
			elt.strategy = this;
		}

		public int size() {
			return _turnLabels.size();
		}

		public TurnLabel get(int i) {
			return (TurnLabel) _turnLabels.get(i);
		}

		/**
		 * Aligns every tag point of the group on the outermost line, sorts, and picks a turn angle
		 * for crowded UP/DOWN groups; groups of zero or one label are left unaligned, unsorted and
		 * at angle 0.
		 */
		public void doLayout() {
			int size = size();
			if (size <= 1) {
				return;
			}

			TurnLabel aLabel;
			// E.g. an UP group with tagY 40, 25 and 60 ends with all three at 25; DOWN would use
			// 60, LEFT the smallest tagX and RIGHT the largest.
			if (position == TurnStrategy.UP) {
				// find minimum Y
				float yMin = Float.POSITIVE_INFINITY;
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					yMin = Math.min(yMin, aLabel.tag.tagY);
				}
				// set minimum Y for labels
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					aLabel.tag.tagY = yMin;
				}

			} else if (position == TurnStrategy.DOWN) {
				// find maximum Y
				float yMax = Float.NEGATIVE_INFINITY;
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					yMax = Math.max(yMax, aLabel.tag.tagY);
				}
				// set maximum Y for lables
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					aLabel.tag.tagY = yMax;
				}

			} else if (position == TurnStrategy.LEFT) {
				// find minimum X
				float xMin = Float.POSITIVE_INFINITY;
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					xMin = Math.min(xMin, aLabel.tag.tagX);
				}
				// set minimum X for labels
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					aLabel.tag.tagX = xMin;
				}

			} else if (position == TurnStrategy.RIGHT) {
				// find maximum X
				float xMax = Float.NEGATIVE_INFINITY;
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					xMax = Math.max(xMax, aLabel.tag.tagX);
				}
				// set maximum X for labels
				for (int n = 0; n < size; n++) {
					aLabel = get(n);
					aLabel.tag.tagX = xMax;
				}
			}

			// Sorting needs the aligned coordinates; doesOverlap and the overlap handlers expect
			// this order.
			Collections.sort(_turnLabels);
			angle = 0.0f;
			// Only UP/DOWN groups turn, and only when neighbouring horizontal boxes overlap;
			// turning also switches the horizontal text position to 2 (UP) or 4 (DOWN), and an
			// angle of HALF_PI sets the vertical position to 0.
			if ((position == TurnStrategy.UP || position == TurnStrategy.DOWN)
					&& doesOverlap()) {
				angle = getMinAngle();
				if (position == TurnStrategy.UP) {
					horizontalTextPosition = 2;
				} else {
					horizontalTextPosition = 4;
				}

				if (angle == HALF_PI) {
					verticalTextPosition = 0;
				}
			}
		}

		/**
		 * Same greedy scan as the dash version but without sorting, relying on the order from
		 * doLayout; groups with an intermediate angle are skipped.
		 */
		public void removeOverlaps() {
			if (size() <= 1) {
				return;
			}
			if (angle > 0f && angle < HALF_PI) {
				return;
			}

			TurnLabel a, b;
			Rectangle2D.Float aRect = new Rectangle2D.Float();
			Rectangle2D.Float bRect = new Rectangle2D.Float();

			a = get(0);
			aRect = a.getBounds(aRect);

			for (int n = 1; n < size(); n++) {
				b = get(n);
				bRect = b.getBounds(bRect);

				if (bRect.intersects(aRect)) {
					// remove b
					_turnLabels.remove(n);
					n--;
				} else {
					// a = b
					aRect.setRect(bRect);
				}
			}
		}

		/**
		 * Pushes boxes apart in sort order along the aligned line, then, if anything moved, shifts
		 * the whole group outward by _perpendicularMoveLength; the tag points themselves change,
		 * so lines and texts follow.
		 */
		public void moveOverlaps() {
			if (size() <= 1) {
				return;
			}

			// labels turned by an intermediate angle are left as they are
			if (angle > 0f && angle < HALF_PI) {
				return;
			}

			Rectangle2D.Float aRectA = new Rectangle2D.Float();
			Rectangle2D.Float aRectB = new Rectangle2D.Float();
			boolean bHasUpdateXY = false;

			float fOverlap, fShift;

			aRectA = get(0).getBounds(aRectA);
			if ((position == TurnStrategy.LEFT)
					|| (position == TurnStrategy.RIGHT)) {
				// von unten nach oben

				float fMinY = aRectA.y;

				// Walking in descending tagY, fMinY is the top of the previous box; e.g. a
				// previous top of 100 and a box at y 90 with height 20 overlap by -10, so that tag
				// moves up 10 and the new limit becomes 80.
				for (int n = 1; n < size(); n++) {
					aRectB = get(n).getBounds(aRectB);
					fOverlap = fMinY - (aRectB.y + aRectB.height);
					if (fOverlap < 0f) {
						get(n).tag.tagY += fOverlap;
						fMinY = aRectB.y + fOverlap;
						bHasUpdateXY = true;
					} else {

						fMinY = aRectB.y;
					}
				}

				if (bHasUpdateXY) {
					fShift = (position == TurnStrategy.LEFT ? -_perpendicularMoveLength
							: _perpendicularMoveLength);
					for (int n = 0; n < size(); n++) {
						get(n).tag.tagX += fShift;
					}
				}

			} else {
				// von links nach rechts

				float fMaxX = aRectA.x + aRectA.width;
				// Walking in ascending tagX, fMaxX is the right edge of the previous box; e.g. a
				// previous right of 115 and a box at x 105 with width 30 overlap by -10, so that
				// tag moves right 10 and the new limit becomes 145.
				for (int n = 1; n < size(); n++) {
					aRectB = get(n).getBounds(aRectB);
					fOverlap = aRectB.x - fMaxX;
					if (fOverlap < 0f) {
						fShift = -fOverlap;
						get(n).tag.tagX += fShift;
						fMaxX = aRectB.x + aRectB.width + fShift;
						bHasUpdateXY = true;
					} else {

						fMaxX = aRectB.x + aRectB.width;
					}
				}

				if (bHasUpdateXY) {
					fShift = position == TurnStrategy.UP ? -_perpendicularMoveLength
							: _perpendicularMoveLength;
					for (int n = 0; n < size(); n++) {
						get(n).tag.tagY += fShift;
					}
				}
			}
		}
		
		/**
		 * Same pass structure as the dash version, but the lines run from the tag points and a
		 * swap exchanges the tag points themselves, so texts and lines both move; the list is not
		 * re-sorted afterwards.
		 */
		private void removeIntersections() {
			final int size = size();
			if (size <= 1) {
				return;
			}

			boolean bNoSwap;

			AbstractLabel aLabelI;
			AbstractLabel aLabelJ;
			Line2D.Float aLineI = new Line2D.Float();
			Line2D.Float aLineJ = new Line2D.Float();

			for (int nCount = 0; nCount < size; nCount++) {
				bNoSwap = true;

				for (int i = 0; i < size; i++) {
					aLabelI = get(i);
					for (int j = i + 1; j < size; j++) {
						aLabelJ = get(j);

						aLineI.x1 = aLabelI.tag.tagX;
						aLineI.y1 = aLabelI.tag.tagY;
						aLineI.x2 = aLabelI.tag.targetX;
						aLineI.y2 = aLabelI.tag.targetY;

						aLineJ.x1 = aLabelJ.tag.tagX;
						aLineJ.y1 = aLabelJ.tag.tagY;
						aLineJ.x2 = aLabelJ.tag.targetX;
						aLineJ.y2 = aLabelJ.tag.targetY;

						if (aLineI.x1 == aLineI.x2 && aLineI.y1 == aLineI.y2) {
							continue;
						}
						if (aLineJ.x1 == aLineJ.x2 && aLineJ.y1 == aLineJ.y2) {
							continue;
						}
						if (shouldSwap(aLineI, aLineJ)) {

							// Textanker vertauschen

							float fTemp = aLabelI.tag.tagX;
							aLabelI.tag.tagX = aLabelJ.tag.tagX;
							aLabelJ.tag.tagX = fTemp;

							fTemp = aLabelI.tag.tagY;
							aLabelI.tag.tagY = aLabelJ.tag.tagY;
							aLabelJ.tag.tagY = fTemp;

							bNoSwap = false;
						}
					}
				}

				if (bNoSwap)
				{
					break;
				}
			}
		}

		/**
		 * Same rule as the dash strategy's shouldSwap: swap when exchanging the first endpoints
		 * removes the crossing, or when both versions cross and the exchange lowers the summed
		 * squared length.
		 */
		private boolean shouldSwap(Line2D.Float aLineI,
				Line2D.Float aLineJ) {
			float fTempX;
			float fTempY;

			if (aLineI.intersectsLine(aLineJ)) {
				// TauschTest
				fTempX = aLineI.x1;
				aLineI.x1 = aLineJ.x1;
				aLineJ.x1 = fTempX;
				fTempY = aLineI.y1;
				aLineI.y1 = aLineJ.y1;
				aLineJ.y1 = fTempY;

				boolean bSwapTestTouches = aLineI.intersectsLine(aLineJ);

				// Zustand vor TauschTest
				fTempX = aLineI.x1;
				aLineI.x1 = aLineJ.x1;
				aLineJ.x1 = fTempX;
				fTempY = aLineI.y1;
				aLineI.y1 = aLineJ.y1;
				aLineJ.y1 = fTempY;
				if (bSwapTestTouches) {
					float dx1 = aLineI.x1 - aLineI.x2;
					float dy1 = aLineI.y1 - aLineI.y2;
					float dx2 = aLineJ.x1 - aLineJ.x2;
					float dy2 = aLineJ.y1 - aLineJ.y2;

					// side-crossing test
					float dx3 = aLineJ.x1 - aLineI.x2; // J1 -> I2
					float dy3 = aLineJ.y1 - aLineI.y2;
					float dx4 = aLineI.x1 - aLineJ.x2; // I1 -> J2
					float dy4 = aLineI.y1 - aLineJ.y2;

					// add difference of length of crossinglines
					float fLengthLineNotCrossed = (dx1 * dx1) + (dy1 * dy1)
							+ (dx2 * dx2) + (dy2 * dy2);
					float fLengthLineCrossed = (dx3 * dx3) + (dy3 * dy3)
							+ (dx4 * dx4) + (dy4 * dy4);
					return (fLengthLineNotCrossed > fLengthLineCrossed);

				} else {
					// simple touches -> should swap!
					return true;
				}

			} else {
				return false;
			}
		}

		/**
		 * Models each box as centred on tagX with its unrotated width and reports whether any box
		 * starts before the previous one ends, relying on the ascending tagX order from doLayout;
		 * e.g. width 30 at centres 100 and 120 gives 85 to 115 and 105 to 135, which overlap.
		 */
		private boolean doesOverlap() {
			int size = size();
			if (size <= 1) {
				return false;
			}
			float fMinXOfLabel = Float.NEGATIVE_INFINITY;
			float fOldMaxX = Float.NEGATIVE_INFINITY;

			for (int n = 0; n < size; n++) {
				TurnLabel elt = get(n);
				fMinXOfLabel = elt.tag.tagX - (elt.fWidth / 2f); // tag.tagX
				// = center
				if (fMinXOfLabel < fOldMaxX) {
					return true;
				}
				fOldMaxX = fMinXOfLabel + elt.fWidth; // MaxX for next Label
			}
			return false;
		}

		/**
		 * Finds the steepest angle needed between neighbours, asin of the previous label's height
		 * over the horizontal gap to the next, then rounds it up to an ANGLES entry; a gap smaller
		 * than that height, or a zero or negative gap, returns HALF_PI at once.
		 */
		private float getMinAngle() {
			if (!_turnSmoothly) {
				return 0f;
			}

			int size = size();
			if (size <= 1) {
				return 0f;
			}

			TurnLabel elt = get(0);
			float m;
			float p = 0f;
			float h;
			float fMaxAngle = 0f;

			for (int n = 1; n < size; n++) {
				TurnLabel eltStart = elt;
				elt = get(n);

				h = eltStart.fHeight;
				p = elt.tag.tagX - eltStart.tag.tagX; // Distance on the
				// horizontal axis
				if ((h > p) || (p <= 0f)) {
					// ninety degrees
					return HALF_PI;
				}

				// E.g. height 10 and gap 40 give asin(0.25), about 0.2527, which rounds up to the
				// ANGLES entry 0.2617994.
				m = (float) Math.asin(h / p);
				fMaxAngle = Math.max(fMaxAngle, m);
			}

			for (int n = 0; n < ANGLES.length; n++) {
				if (ANGLES[n] >= fMaxAngle) {
					return ANGLES[n];
				}
			}

			return fMaxAngle;
		}
	}
}
