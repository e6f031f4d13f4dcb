package li.netcat.chart.util.tag;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

import li.netcat.chart.Layout;
import li.netcat.chart.util.DefaultLayout;
import li.netcat.chart.util.TagPart;

/**
 * Default tag manager.
 */
public class DefaultTagManager implements TagManager {
	// Angles for text labels which turn smoothly around vertical data labels.
	private final static float[] TURN_ANGLES = {
		0.0f,
		0.2617994f,
		0.3926991f,
		0.5235988f,
		0.7853982f,
		1.0471976f,
		1.1780972f,
		1.308997f,
		1.5707964f
	};
	
	/**
	 * Style value using dash for tags.
	 */
	public final static int STYLE_DASH = 0;

	/**
	 * Style value using underline for tags.
	 */
	public final static int STYLE_UNDERLINE = 1;

	/**
	 * Style value using text turn for tags. 
	 */
	public final static int STYLE_TURN = 2;
	
	/**
	 * Metod value that does nothing to resolve tag overlapping. 
	 */ 
	public final static int METHOD_STAY = 10;

	/**
	 * Method value that moves tags a bit to avoid some overlapping. 
	 */	
	public final static int METHOD_MOVE = 11;

	/**
	 * Method value that removes overlapping tags. 
	 */	
	public final static int METHOD_REMOVE = 12;
	
	private int style = STYLE_TURN;
	private int method = METHOD_REMOVE;
	private float dashLength = 5.0f;
	private float turnTextLineGap = 5.0f;
	private float perpendicularMoveLength = 5.0f;
	private boolean turnSmoothly = true;  // using smooth angles

	/**
	 * Create tag manager.
	 * 
	 * @param style This argument must be STYLE_DASH, STYLE_UNDERLINE or STYLE_TURN.
	 * @param method This argument must be METHOD_STAY, METHOD_MOVE or METHOD_REMOVE.
	 * @exception IllegalArgumentException if style or method is illegal.
	 * @see DefaultTagManager#setStyle(int)
	 * @see DefaultTagManager#setMethod(int)
	 */
	public DefaultTagManager(int style, int method) {
		setStyle(style);
		setMethod(method);
	}

	/**
	 * Get the style value. The default value is STYLE_TURN.
	 * 
	 * @return The style value.
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Set the style value.
	 * 
	 * @param style This argument must be STYLE_DASH, STYLE_UNDERLINE or STYLE_TURN. 
	 */
	public void setStyle(int style) {
		if (style != STYLE_DASH && style != STYLE_UNDERLINE && style != STYLE_TURN)
			throw new IllegalArgumentException("Argument style must be STYLE_DASH, STYLE_UNDERLINE or STYLE_TURN. Illegal value: " + style);
		this.style = style;
	}

	/**
	 * Get the display method value. This value means whether text labels
	 * need to avoid overlapping after initial layout.
	 * The default value is METHOD_REMOVE.
	 * 
	 * @return The method value.
	 * @see DefaultTagManager#setMethod(int)
	 */
	public int getMethod() {
		return method;
	}

	/**
	 * Set the display method value.
	 * 
	 * @param method This argument must be METHOD_STAY, METHOD_MOVE or METHOD_REMOVE.
	 * @see DefaultTagManager#getMethod()
	 */
	public void setMethod(int method) {
		if (method != METHOD_STAY && method != METHOD_MOVE && method != METHOD_REMOVE)
			throw new IllegalArgumentException("Argument method must be METHOD_STAY, METHOD_MOVE or METHOD_REMOVE. Illegal value: " + method);
		this.method = method;
	}

	/**
	 * Get dash length. The default value is 5.0.
	 * 
	 * @return The dash length.
	 */
	public float getDashLength() {
		return dashLength;
	}
	
	/**
	 * Set dash length.
	 * 
	 * @param dashLength The dash length.
	 */
	public void setDashLength(float dashLength) {
		this.dashLength = dashLength;
	}

	/**
	 * Get gap between tag line and text label when style is STYLE_TURN.
	 * 
	 * @return The gap.
	 */
	public float getTurnTextLineGap() {
		return turnTextLineGap;
	}
	
	/**
	 * Set gap between tag line and text label when style is STYLE_TURN.
	 * The default value is 5.0.
	 * 
	 * @param textLineGap The gap.
	 */
	public void setTurnTextLineGap(float textLineGap) {
		turnTextLineGap = textLineGap;
	}

	/**
	 * Get whether using smooth angles for text turn. 
	 * 
	 * @return true if using smooth angles, false otherwise.
	 */
	public boolean getTurnSmoothly() {
		return turnSmoothly;
	}

	/**
	 * Set whether using smooth angles for text turn when style is STYLE_TURN.
	 * The default value is true.
	 * 
	 * @param turnSmoothly true for using smooth angles, false otherwise.
	 */
	public void setTurnSmoothly(boolean turnSmoothly) {
		this.turnSmoothly = turnSmoothly;
	}

	/**
	 * Get perpendicular move length when method is METHOD_MOVE.
	 * 
	 * @return The move length.
	 */
	public float getPerpendicularMoveLength() {
		return perpendicularMoveLength;
	}

	/**
	 * Set perpendicular move length when method is METHOD_MOVE.
	 * The default value is 5.0.
	 * 
	 * @param perpendicularMoveLength The move length.
	 */
	public void setPerpendicularMoveLength(float perpendicularMoveLength) {
		this.perpendicularMoveLength = perpendicularMoveLength;
	}

	/**
	 * Get tag layout. Tags of the part are displaced by the part's tag constraints
	 * if there are any, then laid out by the style and the method.
	 * This method returns null if the part has no tags.
	 */
	public Layout getLayout(TagPart tags, Graphics g) {
		// Get initial tags from tag part.
		Tag[] tagArray = tags.getTags(g);
		
		// Adjust tag position as required.
		TagConstraints constraints = tags.getTagConstraints(g);
		// Constraints are applied to every tag before the empty check. A null or empty tag array
		// still returns null below.
		if (tagArray!=null && constraints!=null) {
			for (int i=0; i<tagArray.length; i++)
				constraints.displace(tagArray[i]);
		}

		if (tagArray==null || tagArray.length==0)
			return null;
		
		// Do the layout routine by style:
		if (style==STYLE_TURN)
			return layoutTurn(tags, tagArray);  // Layout text-turn tags.
		else if (style==STYLE_DASH || style==STYLE_UNDERLINE)
			return layoutStraight(tags, tagArray);  // Layout dash or underline tags.
		else
			return null;
	}
	
	/*------------------------------ layoutTurn ------------------------------*/
	
	// Calculate the bounds of all tags, and partition tags into left and right sides of them.
	private Layout layoutTurn(TagPart tagPart, Tag[] tagArray) {
		// Get bounds of all tags, and partition tags 
		// into left and right sides (bottom and top side for horizontal tags)
		// of bounds.
		Rectangle2D.Float tagBounds = new Rectangle2D.Float(tagArray[0].tagX, tagArray[0].tagY, 0.0f, 0.0f);
		// Starts from a zero-size box at the first tag point and grows it with every other point.
		// With a single tag the box stays 0 by 0, so the check below treats it as vertical.
		for (int i=1; i<tagArray.length; i++)
			tagBounds.add(tagArray[i].tagX, tagArray[i].tagY);
		// A tie, including an empty box, counts as vertical. Tags then split into left and right
		// groups, otherwise into bottom and top groups.
		boolean verticalTags = tagBounds.height >= tagBounds.width;
		SideGroup sideA = new SideGroup(verticalTags ? SideGroup.LEFT : SideGroup.BOTTOM);
		SideGroup sideB = new SideGroup(verticalTags ? SideGroup.RIGHT : SideGroup.TOP);
		for (int i=0; i<tagArray.length; i++) {
			SideTag tag = new SideTag(tagArray[i], turnTextLineGap);			
			if (verticalTags) {
				if (tag.isLeftward())
					sideA.add(tag);
				else
					sideB.add(tag);
			}
			else { // horizontal tags
				if (tag.isUpward())
					sideB.add(tag);
				else
					sideA.add(tag);
			}
		}
		
		// Arrange text label position of each group of side tags.
		sideA.arrange();
		sideB.arrange();
		
		// Remove or spread tag overlapping if necessary.
		if (method==METHOD_MOVE) {
			sideA.spreadOverlaps();
			sideB.spreadOverlaps();
			sideA.untangleCrossings();
			sideB.untangleCrossings();
		}
		else if (method==METHOD_REMOVE) {
			sideA.removeOverlaps();
			sideB.removeOverlaps();
		}
		
		// Add tag line and text label into output layout.
		DefaultLayout outputLayout = new DefaultLayout();
		// All tag lines of both sides are added before any text label, so lines and labels are
		// never interleaved in the layout.
		addSideLines(sideA, outputLayout);
		addSideLines(sideB, outputLayout);
		addSideTexts(sideA, outputLayout);
		addSideTexts(sideB, outputLayout);
		
		return outputLayout;
	}
	
	// Add tag lines to output layout.
	private void addSideLines(SideGroup side, DefaultLayout outputLayout) {
		for (int i=0; i<side.size(); i++) {
			SideTag sideTag = side.get(i);
			if (sideTag.tag.getPen()!=null) {
				GeneralPath tagLine = new GeneralPath();
				tagLine.moveTo(sideTag.tag.targetX, sideTag.tag.targetY);
				tagLine.lineTo(sideTag.tag.tagX, sideTag.tag.tagY);
				outputLayout.addLines(tagLine, sideTag.tag.getPen(), sideTag.tag.getPerspective());
			}
		}
	}

	// Add text labels to output layout.
	private void addSideTexts(SideGroup side, DefaultLayout outputLayout) {
		for (int i=0; i<side.size(); i++) {
			SideTag sideTag = side.get(i);
			outputLayout.addText(
						sideTag.tag.getText(), 
						sideTag.tag.getTextLook(), 
						sideTag.anchorX(),
						sideTag.anchorY(),
						sideTag.labelSide(),
						sideTag.labelAlign(),
						sideTag.angle(),
						sideTag.tag.getPerspective());	
		}
	}

	/*------------------------------ layoutStraight ------------------------------*/

	// Layout dash or underline tags, partitioned into leftward and rightward tags.
	private Layout layoutStraight(TagPart tagPart, Tag[] tagArray) {
		TagGroup rightTags = new TagGroup();
		TagGroup leftTags = new TagGroup();
		for (int i=0; i<tagArray.length; i++) {
			Tag tag = tagArray[i];
			// Must run before the item is built, because the TagItem constructors copy tagX and
			// tagY into posX and posY. For example, with a text height of 12 and direction (0, 1),
			// dash style moves tagY by 6 and underline style moves it by 12.
			adjustTagPosition(tag, tag.getText().height() + tag.getTop() + tag.getBottom());
			TagItem item = (style==STYLE_DASH) ? new DashTag(tag, dashLength) : new UnderlineTag(tag);
			if (item.isLeftward())
				leftTags.add(item);
			else
				rightTags.add(item);
		}
		
		// Remove or spread tag overlapping if necessary.
		if (method==METHOD_MOVE) {
			leftTags.spreadOverlaps();
			rightTags.spreadOverlaps();
			leftTags.untangleCrossings();
			rightTags.untangleCrossings();
		}
		else if (method==METHOD_REMOVE) {
			leftTags.removeOverlaps();
			rightTags.removeOverlaps();
		}
		
		// Add tag line and text label into output layout.
		DefaultLayout outputLayout = new DefaultLayout();
		addItemLines(rightTags, outputLayout);
		addItemLines(leftTags, outputLayout);
		addItemTexts(rightTags, outputLayout);
		addItemTexts(leftTags, outputLayout);
		
		return outputLayout;
	}
	
	// Move the tag point along the tag direction to make room for a text label of the given height.
	private void adjustTagPosition(Tag tag, float textHeight) {
		if (style==STYLE_DASH) {
			if (tag.directionY > 0.0f) {
				// The shift is direction times directionY times half the height. Multiplying by
				// directionY scales the shift with how vertical the tag points, and its sign picks
				// up or down. A horizontal direction (1, 0) gives no shift.
				tag.tagX += tag.directionX * tag.directionY * textHeight / 2.0f;
				tag.tagY += tag.directionY * tag.directionY * textHeight / 2.0f;
			}
			else {
				// When directionY is not positive, the shift is subtracted. For (0, -1) and a
				// height of 12, tagY drops by 6, moving away from the target just as the upward
				// case does.
				tag.tagX -= tag.directionX * tag.directionY * textHeight / 2.0f;
				tag.tagY -= tag.directionY * tag.directionY * textHeight / 2.0f;
			}
		}
		else if (style==STYLE_UNDERLINE && tag.directionY > 0.0f) {
			// Only upward tags move, by the full text height, so the underline sits where the
			// label would otherwise cover the line.
			tag.tagX += tag.directionX * tag.directionY * textHeight;
			tag.tagY += tag.directionY * tag.directionY * textHeight;
		}
	}
	
	// Add tag lines to output layout.
	private void addItemLines(TagGroup group, DefaultLayout outputLayout) {
		for (int i=0; i<group.size(); i++) {
			TagItem item = group.get(i);
			if (item.tag.getPen()!=null) {
				GeneralPath tagLine = new GeneralPath();
				tagLine.moveTo(item.tag.targetX, item.tag.targetY);
				tagLine.lineTo(item.bendX(), item.bendY());
				tagLine.lineTo(item.endX(), item.endY());
				outputLayout.addLines(tagLine, item.tag.getPen(), item.tag.getPerspective());
			}
		}
	}
	
	// Add text labels to output layout.
	private void addItemTexts(TagGroup group, DefaultLayout outputLayout) {
		for (int i=0; i<group.size(); i++) {
			TagItem item = group.get(i);
			outputLayout.addText(
						item.tag.getText(), 
						item.tag.getTextLook(), 
						item.textX(),
						item.textY(),
						2,
						1,
						0.0,
						item.tag.getPerspective());
		}
	}
	
	// Group of dash or underline tags pointing to the same horizontal direction.
	private class TagGroup {
		private ArrayList items = new ArrayList();  // Elements are TagItem.
		
		public void add(TagItem item) {
			items.add(item);
		}
		
		public int size() {
			return items.size();
		}
		
		public TagItem get(int index) {
			return (TagItem)items.get(index);
		}
		
		public void removeOverlaps() {
			if (items.size()<=1)
				return;
			// Removal compares each item only with the last kept one. This works only in the
			// sorted order of TagItem.compareTo: leftward first, then by posY.
			Collections.sort(items);

			Rectangle2D.Float aux = new Rectangle2D.Float();
			Rectangle2D.Float tmp = new Rectangle2D.Float();
			Rectangle2D.Float current = get(0).toRect(aux);
			for (int i=1; i<size(); i++) {
				tmp = get(i).toRect(tmp);
				if (!tmp.intersects(current)) // No overlapping.
					current.setRect(tmp);
				else // Overlapping current, remove tag i.
					items.remove(i--);
			}
		}
		
		public void spreadOverlaps() {
			if (items.size()<=1)
				return;
			Collections.sort(items);
			
			// Last index before the first upward tag.
			int pivot = 0;
			// The loop ends at the first upward item, so pivot is the last non-upward index. If
			// item 0 is already upward, pivot stays 0.
			for (int i=0; i<size() && !get(i).isUpward(); i++)
				pivot = i;
			
			boolean moved = false;
			// Items before the pivot can only be lowered, items after it only raised. The pivot
			// itself never moves.
			for (int i=pivot-1; i>=0; i--) {
				TagItem item = get(i);
				// Only items between i+1 and the pivot are checked, and they have already been
				// settled in this pass.
				float maxY = maxPosY(i+1, pivot, item);
				if (item.posY > maxY) {
					item.posY = maxY;
					moved = true;
				}
			}
			for (int i=pivot+1; i<size(); i++) {
				TagItem item = get(i);
				float minY = minPosY(i-1, pivot, item);
				if (item.posY < minY) {
					item.posY = minY;
					moved = true;
				}
			}
			
			// Move all tags a bit perpendicularly to avoid ambiguous tag lines
			// when they all start from one vertical line.
			if (moved && isColumn()) {
				for (int i=0; i<size(); i++) {
					TagItem item = get(i);
					if (item.isLeftward())
						item.posX -= perpendicularMoveLength;
					else
						item.posX += perpendicularMoveLength;
				}
			}
		}
		
		// Highest allowed Y-position of item against the tags from index 'from' up to index 'to'.
		private float maxPosY(int from, int to, TagItem item) {
			float maxY = item.posY;
			if (item.isLeftward()) {
				for (int i=from; i<=to; i++) {
					TagItem other = get(i);
					// An item constrains another only if its label reaches horizontally past the
					// other's tag point.
					if (item.posX < other.tag.tagX)
						maxY = Math.min(maxY, other.posY - item.height);
				}
			}
			else {
				for (int i=from; i<=to; i++) {
					TagItem other = get(i);
					if (item.posX + item.width > other.tag.tagX)
						maxY = Math.min(maxY, other.posY - item.height);
				}
			}
			return maxY;
		}
		
		// Lowest allowed Y-position of item against the tags from index 'from' down to index 'to'.
		private float minPosY(int from, int to, TagItem item) {
			float minY = item.posY;
			if (item.leftward) {
				for (int i=from; i>=to; i--) {
					TagItem other = get(i);
					if (item.posX < other.tag.tagX)
						minY = Math.max(minY, other.posY + other.height);
				}
			}
			else {
				for (int i=from; i>=to; i--) {
					TagItem other = get(i);
					if (item.posX + item.width > other.tag.tagX)
						minY = Math.max(minY, other.posY + other.height);
				}
			}
			return minY;
		}
		
		// Whether all tags have their target and tag points on the same X-position.
		private boolean isColumn() {
			int n = size();
			if (n<=1)
				return false;
			
			TagItem first = get(0);
			float targetX = first.tag.targetX;
			if (targetX!=first.tag.tagX)
				return false;
			for (int i=1; i<n; i++) {
				TagItem item = get(i);
				if (targetX!=item.tag.targetX)
					return false;
				if (targetX!=item.tag.tagX)
					return false;
			}
			return true;
		}
		
		private void untangleCrossings() {
			int n = size();
			if (n<=1)
				return;

			Line2D.Float line1 = new Line2D.Float(), line2 = new Line2D.Float();
			// Makes at most n passes and returns early once a full pass swaps nothing. Crossings
			// that remain after n passes are left as they are.
			for (int i = 0; i<n; i++) {  // n-pass
				boolean allOk = true;
				for (int j=0; j<n; j++) {
					TagItem A = get(j);
					for (int k=j+1; k<n; k++) {
						TagItem B = get(k);

						line1.x1 = A.bendX();
						line1.y1 = A.bendY();
						line1.x2 = A.tag.targetX;
						line1.y2 = A.tag.targetY;
						line2.x1 = B.bendX();
						line2.y1 = B.bendY();
						line2.x2 = B.tag.targetX;
						line2.y2 = B.tag.targetY;
						
						// Zero-length lines are skipped because a point cannot cross anything.
						if (line1.x1!=line1.x2 || line1.y1!=line1.y2) { // line1 isn't point.
							if (line2.x1!=line2.x2 || line2.y1!=line2.y2) { // line2 isn't point.
								if (isCrossing(line1, line2)) {
									// Exchange tag positions.
									float x = A.posX; 
									// Only the label positions are exchanged. Each item keeps its
									// own tag, so its bend point moves with the label while its
									// target stays.
									A.posX = B.posX; B.posX = x;
									float y = A.posY; 
									A.posY = B.posY; B.posY = y;
									allOk = false; 
								}
							}
						}
					}
				}
				if (allOk)
					return;
			}
		}
		
		/**
		 * Lines are (start, target). Start points are swapped only for the test and restored
		 * before returning, so the callers' lines come back unchanged.
		 */
		private boolean isCrossing(Line2D.Float line1, Line2D.Float line2) {
			if (!line1.intersectsLine(line2))
				return false; // Not crossing.
			
			// Swap the start points of both lines and test again.
			float x = line1.x1; line1.x1 = line2.x1; line2.x1 = x;
			float y = line1.y1; line1.y1 = line2.y1; line2.y1 = y;
			
			// If the lines still intersect with starts exchanged, they overlap, touch or are
			// collinear. In that case the total length decides.
			boolean isOverlay = line1.intersectsLine(line2);
			
			// Recover.
			x = line1.x1; line1.x1 = line2.x1; line2.x1 = x;
			y = line1.y1; line1.y1 = line2.y1; line2.y1 = y;
			if (isOverlay) {
				// Crossing only if swapping the start points shortens the lines in total.
				float x1break = line1.x1 - line1.x2, y1break = line1.y1 - line1.y2;
				float x1 = line2.x1 - line2.x2, y1 = line2.y1 - line2.y2;
				float x2break = line2.x1 - line1.x2, y2break = line2.y1 - line1.y2;
				float x2 = line1.x1 - line2.x2, y2 = line1.y1 - line2.y2;
				// Compares the sum of squared lengths now with the sum after swapping starts. For
				// starts (0,0) and (10,0) with targets (10,10) and (0,10), both sums are 400, so
				// the result is false and no swap happens.
				return (x1break*x1break + y1break*y1break + x1*x1 + y1*y1) > (x2break*x2break + y2break*y2break + x2*x2 + y2*y2); // Squared lengths avoid sqrt.
			}
			
			// A proper crossing, whose intersection goes away when starts are swapped, is always
			// reported.
			return true;
		}
	}

	// Group of tags that are all located on the same side of tags' bounds.
	private class SideGroup {
		private ArrayList items;  // Elements are SideTag.
		private float angle;
		public int side;
		public int textSide;
		public int textAlign;
		
		public SideGroup(int side) {
			items = new ArrayList();
			
			// Default state.
			this.side = side;
			angle = 0.0f;
			// textSide and textAlign are passed as-is to DefaultLayout.addText. Bottom and top
			// groups start with side 0 and only change in arrange.
			if (side==SideGroup.LEFT) {
				textSide = SideGroup.RIGHT;
				textAlign = 0;
			}
			else if (side==SideGroup.RIGHT) {
				textSide = SideGroup.LEFT;
				textAlign = 0;
			}
			else if (side==SideGroup.BOTTOM) {
				textSide = 0;
				textAlign = 3;
			}
			else if (side==SideGroup.TOP) {
				textSide = 0;
				textAlign = 1;
			}			
		}
		
		public void add(SideTag tag) {
			items.add(tag);
			tag.group = this;
		}
		
		public int size() {
			return items.size();
		}
		
		public SideTag get(int index) {
			return (SideTag)items.get(index);
		}
		
		/**
		 * Snaps every tag point of the group to the outermost coordinate of its side, so labels
		 * line up in one row or column. It then sorts and picks a text angle.
		 */
		public void arrange() {
			int n = size();
			if (n<=1)
				return;

			if (side==SideGroup.BOTTOM) {
				float align = Float.POSITIVE_INFINITY;
				for (int i=0; i<n; i++)
					align = Math.min(align, get(i).tag.tagY);
				for (int i=0; i<n; i++)
					get(i).tag.tagY = align;
			}
			else if (side==SideGroup.TOP) {
				float align = Float.NEGATIVE_INFINITY;
				for (int i=0; i<n; i++)
					align = Math.max(align, get(i).tag.tagY);
				for (int i=0; i<n; i++)
					get(i).tag.tagY = align;
			}
			else if (side==SideGroup.LEFT) {
				float align = Float.POSITIVE_INFINITY;
				for (int i=0; i<n; i++)
					align = Math.min(align, get(i).tag.tagX);
				for (int i=0; i<n; i++)
					get(i).tag.tagX = align;
			}
			else if (side==SideGroup.RIGHT) {
				float align = Float.NEGATIVE_INFINITY;
				for (int i=0; i<n; i++)
					align = Math.max(align, get(i).tag.tagX);
				for (int i=0; i<n; i++)
					get(i).tag.tagX = align;
			}
			
			// The order depends on group.side, so every SideTag must already be added to this
			// group.
			Collections.sort(items);  // Compare by Y-positions for vertical tags, and X-positions for horizontal tags.
			boolean topOrBottom = (side==SideGroup.BOTTOM) || (side==SideGroup.TOP);
			angle = 0.0f;
			// Only bottom and top rows turn their labels, and only when neighbouring centred
			// labels overlap.
			if (topOrBottom && isOverlapping()) {
				angle = computeAngle();
				if (side==SideGroup.BOTTOM)
					textSide = SideGroup.LEFT;
				else
					textSide = SideGroup.RIGHT;
				// An exact comparison works because computeAngle returns this very float
				// expression for a full turn.
				if (angle==(float)Math.PI/2.0f)
					textAlign = 0;
			}
		}
		
		public void removeOverlaps() {
			// With a tilted angle strictly between 0 and a right angle, toRect gives no matching
			// box, so overlaps are neither removed nor spread.
			if (size()<=1 || (angle>0.0f && angle<(float)Math.PI/2.0f))
				return;

			Rectangle2D.Float aux = new Rectangle2D.Float();			
			Rectangle2D.Float tmp = new Rectangle2D.Float();
			Rectangle2D.Float current = get(0).toRect(aux);
			for (int i=1; i<size(); i++) {
				tmp = get(i).toRect(tmp);
				if (!tmp.intersects(current)) // No overlapping.
					current.setRect(tmp);
				else // Overlapping current, remove tag i.
					items.remove(i--);
			}
		}
		
		public void spreadOverlaps() {
			if (size()<=1 || (angle>0.0f && angle<(float)Math.PI/2.0f))
				return;
			
			Rectangle2D.Float aux = new Rectangle2D.Float();
			boolean almostOne = false;
			// Groups are sorted by descending Y for left and right, and by ascending X for top and
			// bottom. Each label is pushed away from the previous one.
			Rectangle2D.Float current = get(0).toRect(aux);
			if (side==SideGroup.LEFT || side==SideGroup.RIGHT) {
				float bottom = current.y;
				for (int i=1; i<size(); i++) {
					current = get(i).toRect(current);
					// down is the gap between the previous label's bottom and this label's top. If
					// the previous bottom is 50 and this label spans 45 to 55, down is -5, so tagY
					// drops by 5 and the new bottom is 40.
					float down = bottom - (current.y + current.height);
					if (down<0) {
						get(i).tag.tagY += down;
						bottom = current.y + down;
						almostOne = true;
					}
					else
						bottom = current.y;
				}
				// Move all tag lines a bit perpendicularly to avoid ambiguous tag line, 
				// especially when they start from one point.
				if (almostOne) {
					// Every tag of the group moves outwards by the same step, once.
					float move = (side==SideGroup.LEFT) ? -perpendicularMoveLength : perpendicularMoveLength;
					for (int i=0; i<size(); i++) {
						SideTag tag = get(i);
						tag.tag.tagX += move;
					}
				}
			}
			else {
				float right = current.x + current.width;
				for (int i=1; i<size(); i++) {
					current = get(i).toRect(current);
					// left is the gap to the previous label's right edge. If the previous right is
					// 30 and this label starts at 26 with a width of 8, left is -4, so tagX rises
					// by 4 and right becomes 38.
					float left = current.x - right;
					if (left<0) {
						get(i).tag.tagX -= left;
						right = current.x + current.width - left;
						almostOne = true;
					}
					else
						right = current.x + current.width;
				}
				// Move all tag lines a bit perpendicularly to avoid ambiguous tag line, 
				// especially when they start from one point.
				if (almostOne) {
					float move = (side==SideGroup.BOTTOM) ? -perpendicularMoveLength : perpendicularMoveLength;
					for (int i=0; i<size(); i++) {
						SideTag tag = get(i);
						tag.tag.tagY += move;
					}
				}
			}	
		}

		public void untangleCrossings() {
			int n = size();			
			if (n<=1)
				return;

			Line2D.Float line1 = new Line2D.Float(), line2 = new Line2D.Float();
			// Same n-pass limit as in TagGroup. Here the tag points themselves are exchanged, so
			// each label follows its swapped line end.
			for (int i = 0; i<n; i++) {  // n-pass
				boolean allOk = true;
				for (int j=0; j<n; j++) {
					SideTag A = get(j);
					for (int k=j+1; k<n; k++) {
						SideTag B = get(k);

						line1.x1 = A.tag.tagX;
						line1.y1 = A.tag.tagY;
						line1.x2 = A.tag.targetX;
						line1.y2 = A.tag.targetY;
						line2.x1 = B.tag.tagX;
						line2.y1 = B.tag.tagY;
						line2.x2 = B.tag.targetX;
						line2.y2 = B.tag.targetY;
						
						if (line1.x1!=line1.x2 || line1.y1!=line1.y2) { // line1 isn't point.
							if (line2.x1!=line2.x2 || line2.y1!=line2.y2) { // line2 isn't point.
								if (isCrossing(line1, line2)) {
									// Exchange tag lines.
									float x = A.tag.tagX; 
									A.tag.tagX = B.tag.tagX; B.tag.tagX = x;
									float y = A.tag.tagY; 
									A.tag.tagY = B.tag.tagY; B.tag.tagY = y;
									allOk = false; 
								}
							}
						}
					}
				}
				if (allOk)
					return;
			}
		}
		
		private boolean isCrossing(Line2D.Float line1, Line2D.Float line2) {
			if (!line1.intersectsLine(line2))
				return false; // Not crossing.
			
			// Swap the start points of both lines and test again.
			float x = line1.x1; line1.x1 = line2.x1; line2.x1 = x;
			float y = line1.y1; line1.y1 = line2.y1; line2.y1 = y;
			
			boolean isOverlay = line1.intersectsLine(line2);
			
			// Recover.
			x = line1.x1; line1.x1 = line2.x1; line2.x1 = x;
			y = line1.y1; line1.y1 = line2.y1; line2.y1 = y;
			if (isOverlay) {
				// Crossing only if swapping the start points shortens the lines in total.
				float x1break = line1.x1 - line1.x2, y1break = line1.y1 - line1.y2;
				float x1 = line2.x1 - line2.x2, y1 = line2.y1 - line2.y2;
				float x2break = line2.x1 - line1.x2, y2break = line2.y1 - line1.y2;
				float x2 = line1.x1 - line2.x2, y2 = line1.y1 - line2.y2;
				return (x1break*x1break + y1break*y1break + x1*x1 + y1*y1) > (x2break*x2break + y2break*y2break + x2*x2 + y2*y2); // Squared lengths avoid sqrt.
			}
			
			return true;
		}
		
		private boolean isOverlapping() {
			int n = size();
			if (n<=1)
				return false;
			
			// Suppose side tags are sorted by their X-axis position.
			float prevRight = Float.NEGATIVE_INFINITY;
			for (int i=0; i<n; i++) {
				SideTag tag = get(i);
				// Labels are centred on tagX, so each one spans half its width on either side. The
				// tags must already be sorted by tagX.
				float left = tag.tag.tagX - tag.width/2.0f;
				if (left<prevRight)
					return true;
				prevRight = left + tag.width;
			}
			
			return false;
		}
		
		/**
		 * Returns a right angle when smooth turning is off, when labels are taller than the gap to
		 * their neighbour, or when two tags share an X.
		 */
		private float computeAngle() {
			if (!turnSmoothly)
				return (float)Math.PI/2.0f;
			
			int n = size();
			if (n<=1)
				return 0.0f;
			
			float maxAngle = 0.0f;
			SideTag left = get(0);
			for (int i=1; i<n; i++) {
				SideTag right = left;
				left = get(i);
				// Gap between the tag points of sorted neighbours. The label height over the gap
				// gives the tilt that just clears. A height of 10 and a gap of 20 give asin(0.5),
				// and the smallest TURN_ANGLES entry not below it is chosen.
				float width = left.tag.tagX - right.tag.tagX;
				float height = right.height;
				if (height > width || width<=0.0)
					return (float)Math.PI/2.0f;
				maxAngle = Math.max(maxAngle, (float)Math.asin(height/width));
			}
			
			for (int i=0; i<TURN_ANGLES.length; i++)
				if (TURN_ANGLES[i] >= maxAngle)
					return TURN_ANGLES[i];
			
			// Reached only if maxAngle is above the last table entry.
			return maxAngle;
		}
		
		public final static int BOTTOM = 1;
		public final static int LEFT = 2;
		public final static int TOP = 3;
		public final static int RIGHT = 4;
	}
	
	// Tag with text label size, laid out on one side of the tags' bounds.
	private abstract static class SideTagItem {
		public Tag tag;
		public boolean leftward;
		public boolean upward;
		public float width;
		public float height;		

		public SideTagItem(Tag tag) {
			this.tag = tag;
			// A zero directionX counts as rightward, and a zero directionY counts as not upward.
			this.leftward = tag.directionX < 0;
			this.upward = tag.directionY > 0;
			// Width and height include the tag's padding on all four sides.
			this.width = tag.getText().width() + tag.getLeft() + tag.getRight();
			this.height = tag.getText().height() + tag.getTop() + tag.getBottom();
		}
		
		public abstract float anchorX(); // text anchor X-position
		public abstract float anchorY(); // text anchor Y-position
		public abstract int labelSide(); // text side passed to the layout
		public abstract int labelAlign(); // text alignment passed to the layout
		public abstract float angle();
		public abstract Rectangle2D.Float toRect(Rectangle2D.Float aux);

		public boolean isLeftward() {
			return leftward;
		}
		
		public boolean isUpward() {
			return upward;
		}		
	}
	
	// Tag item with text label position, bend position and end position of its tag line.
	private abstract static class TagItem implements Comparable {
		public Tag tag;
		public boolean leftward;
		public boolean upward;
		public float posX;
		public float posY;
		public float width;
		public float height;
		
		public TagItem(Tag tag) {
			this.tag = tag;
			this.leftward = tag.directionX < 0;
			this.upward = tag.directionY > 0;
			this.width = tag.getText().width() + tag.getLeft() + tag.getRight();
			this.height = tag.getText().height() + tag.getTop() + tag.getBottom();
			this.posX = tag.tagX;
			this.posY = tag.tagY;
		}
		
		public abstract float bendX(); 
		public abstract float bendY(); 
		public abstract float endX(); 
		public abstract float endY(); 

		public float textX() {
			return posX + tag.getLeft();
		}
		
		public float textY() {
			return posY + tag.getTop();
		}
		
		public boolean isLeftward() {
			return leftward;
		}
		
		public boolean isUpward() {
			return upward;
		}
		
		public Rectangle2D.Float toRect(Rectangle2D.Float aux) {
			aux.x = posX;
			aux.y = posY;
			aux.width = width;
			aux.height = height;
			
			return aux;
		}
		
		/**
		 * Leftward items come first, then items are ordered by posY. Ties on posY are broken by
		 * posX, reversed when exactly one of leftward or upward holds.
		 */
		public int compareTo(Object o) {
			TagItem t = (TagItem)o;
			if (leftward!=t.leftward) {
				if (leftward)
					return -1;
				return 1;
			}
			else { // leftward==t.leftward
				if (posY<t.posY)
					return -1;
				if (posY>t.posY)
					return 1;
				if (posX<t.posX)
					return (leftward ^ upward) ? 1 : -1;
				if (posX>t.posX)
					return (leftward ^ upward) ? -1 : 1;
			}
			
			return 0;
		}
	}
	
	private static class UnderlineTag extends TagItem {
		public UnderlineTag(Tag tag) {
			super(tag);

			// Initial values.
			posX = leftward ? tag.tagX - width : tag.tagX;
			// The label box sits directly above the tag point, so the underline runs along its
			// bottom edge.
			posY = tag.tagY - height;
		}
		
		public float bendX() {
			return leftward ? (posX + width) : posX;
		}

		public float bendY() {
			return posY + height;
		}

		public float endX() {
			// The underline stops at the padded text edge. For a rightward label at posX 100, with
			// a width of 40 and right padding 3, the line ends at 137.
			return leftward ? (posX + tag.getLeft()) : (posX + width - tag.getRight());
		}

		public float endY() {
			return bendY();  // Same as bend.
		}
	}

	private static class DashTag extends TagItem {
		private float gap;
		
		public DashTag(Tag tag, float gap) {
			super(tag);
			
			this.gap = gap;

			// Initial values.
			posX = leftward ? tag.tagX - width - this.gap : tag.tagX + this.gap;
			// Centres the text vertically on the tag point. bendY undoes this, so the dash runs at
			// the text's mid-height.
			posY = tag.tagY - tag.getText().height() / 2.0f - tag.getTop();
		}
		
		public float bendX() {
			return leftward ? (posX + width + gap) : (posX - gap);
		}

		public float bendY() {
			return posY + tag.getTop() + tag.getText().height() / 2.0f;
		}

		public float endX() {
			return leftward ? (posX + width) : posX;
		}

		public float endY() {
			return bendY();  // Same as bend.
		}
	}
	
	// Side tag containing anchor and text position and alignment.
	private static class SideTag extends SideTagItem implements Comparable {
		public float gap;  // Between tag point and text anchor.
		public SideGroup group;

		public SideTag(Tag tag, float gap) {
			super(tag);
			this.gap = gap;
		}

		public float anchorX() {
			float x = tag.tagX;
			// The anchor is moved away from the tag point by the gap, outward on each side.
			if (group.side==SideGroup.LEFT)
				x -= gap;
			else if (group.side==SideGroup.RIGHT)
				x += gap;
			return x;
		}

		public float anchorY() {
			float y = tag.tagY;
			if (group.side==SideGroup.BOTTOM)
				y -= gap;
			else if (group.side==SideGroup.TOP)
				y += gap;
			return y;
		}

		public int labelSide() {
			return group.textSide;
		}
		
		public int labelAlign() {
			return group.textAlign;
		}

		public float angle() {
			return group.angle;
		}
		
		public Rectangle2D.Float toRect(Rectangle2D.Float aux) {
			aux.width = width;
			aux.height = height;
			
			if (group.side==SideGroup.LEFT) {
				aux.x = tag.tagX - width;
				aux.y = tag.tagY - height/2.0f;
			}
			else if (group.side==SideGroup.RIGHT) {
				aux.x = tag.tagX;
				aux.y = tag.tagY - height/2.0f;
			}
			else { // top or bottom
				if (group.angle==0.0f) {
					if (group.side==SideGroup.BOTTOM) {
						aux.x = tag.tagX - width/2.0f;
						aux.y = tag.tagY - height;
					}
					else if (group.side==SideGroup.TOP) {
						aux.x = tag.tagX - width/2.0f;
						aux.y = tag.tagY;
					}
				}
				else {  // Turned text, then text height becomes width.
					// A turned label is laid out with width and height exchanged. This box is
					// exact only for a right-angle turn.
					aux.width = height;
					aux.height = width;
					
					if (group.side==SideGroup.BOTTOM) {
						aux.x = tag.tagX - height/2.0f;
						aux.y = tag.tagY - width;
					}
					else if (group.side==SideGroup.TOP) {
						aux.x = tag.tagX - height/2.0f;
						aux.y = tag.tagY;
					}
				}
			}
			
			return aux;
		}
		
		public int compareTo(Object o) {
			SideTag tag = (SideTag)o;
			// Left and right groups sort by descending tagY, while top and bottom groups sort by
			// ascending tagX. Equal positions compare as 0.
			if (group.side==SideGroup.LEFT || group.side==SideGroup.RIGHT) { // left or right
				if (this.tag.tagY>tag.tag.tagY)
					return -1;
				if (this.tag.tagY<tag.tag.tagY)
					return 1;
				return 0;
			}
			else { // top or bottom
				if (this.tag.tagX<tag.tag.tagX)
					return -1;
				if (this.tag.tagX>tag.tag.tagX)
					return 1;
			}
			
			return 0;
		}
	}

}
