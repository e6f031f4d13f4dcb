/*
 * Gives a chart part a pseudo-3D look by extruding its shapes along a fixed offset, the vanishing
 * point, which is added to coordinates rather than projected toward. getLayout asks the wrapped
 * part for its layout and, when it is iteratable, sorts the elements into three layers by their
 * perspective setting. Background elements move by the full offset. Area and line elements also
 * become side faces. Everything else stays flat, except text in perspective, which moves by half
 * the offset. PerspectiveShapes splits crossing edges, orders the side faces so overlapped ones
 * are painted first, and shades each face from its normal and the light vector. Painting runs
 * background, then side faces, then the flat layer on top.
 */
package li.netcat.chart.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartConstants;
import li.netcat.chart.Layout;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.Part;
import li.netcat.chart.util.elem.AreaElement;
import li.netcat.chart.util.elem.Element;
import li.netcat.chart.util.elem.ElementIterator;
import li.netcat.chart.util.elem.ElementLayout;
import li.netcat.chart.util.elem.LinesElement;
import li.netcat.chart.util.elem.TextElement;

public class PerspectivePart extends AbstractPart {
	/**
	 * These bits name the four sides of the quadrilateral drawn for an edge, in path order: FIRST
	 * is the edge itself, SECOND the connector at its end point, THIRD the shifted copy of the
	 * edge, and LAST the connector back to its start point. Only sides whose bit is set are
	 * outlined.
	 */
	private static final int FLAG_SIDE_LAST = 0x01;
	private static final int FLAG_SIDE_THIRD = 0x02;
	private static final int FLAG_SIDE_SECOND = 0x04;
	private static final int FLAG_SIDE_FIRST = 0x08;

	private Part basePart;
	/**
	 * This offset is added to every point to get its extruded copy. The default moves points 10
	 * right and 10 up, since screen y grows downward.
	 */
	private float vanishingX=10;
	private float vanishingY=-10;
	
	/**
	 * The light vector is dotted with each face normal to brighten or darken the fill. It is not
	 * normalized, so its length scales the shading directly.
	 */
	private int lightX=30;
	private int lightY=-50;
	
	/**
	 * This is the tolerance passed to getPathIterator, so curves are flattened into line segments
	 * that stray at most 0.2 from the curve.
	 */
	private float flatness=0.2f;
	
	public PerspectivePart(Part basePart) {
		if (basePart == null) {
			throw new NullPointerException();
		}
		this.basePart = basePart;
	}

	public int getLightX() {
		return lightX;
	}
	public int getLightY() {
		return lightY;
	}

	public void setLight(int lightX, int lightY) {
		this.lightX = lightX;
		this.lightY = lightY;
		invalidate();
	}
	

	public float getVanishingPointX() {
		return vanishingX;
	}

	public float getVanishingPointY() {
		return vanishingY;
	}

	/**
	 * Side faces and their ordering read the offset when they are painted. PerspectiveLayout,
	 * however, applies it to background and text positions when the layout is built, so a layout
	 * built before this call keeps the old shifts.
	 */
	public void setVanishingPoint(float vanishingX, float vanishingY) {
		this.vanishingX = vanishingX;
		this.vanishingY = vanishingY;
		invalidate();
	}

	public Layout getLayout(Graphics graphics) {
		
		Layout layout = basePart.getLayout(graphics);
		if (layout instanceof IteratableLayout) { // only iteratable layouts are put into perspective
			return new PerspectiveLayout((IteratableLayout) layout);
		}
		return layout;
	}
	
	
	/**
	 * The chart is forwarded to the wrapped part as well, because getLayout takes its layout from
	 * that part.
	 */
	public void setChart(Chart parentChart) {
		super.setChart(parentChart);
		basePart.setChart(parentChart);
	}
	
	
	
	/**
	 * Collects the straight edges of all perspective shapes in translated coordinates, each with
	 * its pen and side flags, plus the bounding box of the unshifted edges.
	 */
	private class PerspectiveShapes {
		private ArrayList edges  = new ArrayList();
		private Rectangle2D.Float bounds = new Rectangle2D.Float();

	
		public Rectangle computeBounds() {
			// Takes the union of the front box and the same box moved by the offset, rounded
			// outward to whole pixels. Example: bounds (0,0,100,50) with offset (10,-10) give
			// (0,-10,110,60).
			Rectangle2D.Float b = new Rectangle2D.Float(bounds.x+vanishingX,bounds.y+vanishingY,bounds.width,bounds.height);
			b.add(bounds);
			int x = (int) Math.floor(b.x);
			int y = (int) Math.floor(b.y);
			int w = (int) Math.ceil(b.x+b.width)-x;
			int h = (int) Math.ceil(b.y+b.height)-y;
			return new Rectangle(x,y,w,h);
		}
		
		/**
		 * Flattens the shape and turns every segment into an edge translated by ox and oy. A
		 * flattened iterator yields only MOVETO, LINETO and CLOSE, so each final else handles
		 * CLOSE by drawing back to the subpath start.
		 */
		public void addShape(Shape s, Pen pen, int flags, float ox, float oy) {
			float[] coords = new float[2];
			float startX=0,startY=0;
			float prevX=0,prevY=0;
			
			if (s instanceof PathShape) {
				PathShape ps = (PathShape) s;
				
				// For a PathShape, only THIRD survives from the flags PerspectiveLayout passes,
				// and no caller here sets FIRST. Connectors are then chosen per segment instead:
				// LAST when containsPoint is true for the start point, SECOND when it is true for
				// the end point.
				flags = flags&(FLAG_SIDE_FIRST|FLAG_SIDE_THIRD);
					
				boolean prevInside=false;
				boolean startInside=false;
				boolean currentInside;
				
				for (PathIterator p=ps.getPathIterator(null,flatness); !p.isDone(); p.next()) {
					int type = p.currentSegment(coords);
					int edgeFlags = flags;
					if (type == PathIterator.SEG_MOVETO) {
						startX = coords[0]+ox;
						startY = coords[1]+oy;
						prevX=startX;
						prevY=startY;
						
						// containsPoint receives the untranslated coordinates, in the shape's own
						// space.
						startInside = ps.containsPoint(coords[0],coords[1]);
						prevInside=startInside;
					} else if (type == PathIterator.SEG_LINETO) {
						float x = coords[0]+ox;
						float y = coords[1]+oy;
						
						currentInside =ps.containsPoint(coords[0],coords[1]);
						if (prevInside ) {
							edgeFlags =edgeFlags|FLAG_SIDE_LAST; 
						}
						if (currentInside) {
							edgeFlags= edgeFlags|FLAG_SIDE_SECOND;
						}
						addEdge(prevX,prevY,x,y, pen, edgeFlags);
						
						prevX = x;
						prevY = y;
						prevInside=currentInside;
					} else {
						float x = startX;
						float y = startY;
						currentInside =startInside;
						if (prevInside ) {
							edgeFlags =edgeFlags|FLAG_SIDE_LAST; 
						}
						if (currentInside) {
							edgeFlags= edgeFlags|FLAG_SIDE_SECOND;
						}
						addEdge(prevX,prevY,x,y, pen, edgeFlags);
						prevX = x;
						prevY = y;
						prevInside=currentInside;
					}
				}
				
			} else {
				for (PathIterator p=s.getPathIterator(null,flatness); !p.isDone(); p.next()) {
					int type = p.currentSegment(coords);
					if (type == PathIterator.SEG_MOVETO) {
						startX = coords[0]+ox;
						startY = coords[1]+oy;
						prevX=startX;
						prevY=startY;
					} else if (type == PathIterator.SEG_LINETO) {
						float x = coords[0]+ox;
						float y = coords[1]+oy;
						
						// With the flags PerspectiveLayout passes, every edge of a plain shape
						// gets both connectors and its back edge outlined.
						addEdge(prevX,prevY,x,y, pen,flags);
						
						prevX = x;
						prevY = y;
					} else {
						float x = startX;
						float y = startY;
						addEdge(prevX,prevY,x,y, pen,flags);
						prevX = x;
						prevY = y;
					}
				}
			}
		}
		
		public void addEdge(float x1, float y1, float x2, float y2, Pen pen, int flags) {
			if (x1 == x2 && y1 == y2) {
				return; // regard this not a real edge, since nothing is really in between and the normal here is Null
			}
			// Bounds use the unclipped endpoints. Clipped pieces lie on the same segment, so the
			// box comes out the same.
			addEdgeClipped(x1,y1, x2,y2, pen, flags,0);
			
			bounds.add(x1,y1);
			bounds.add(x2,y2);
		}
		
		/**
		 * Compares the new segment with stored edges from index p on. At the first proper
		 * crossing, it splits the segment at the intersection and checks each half only against
		 * edges after the crossed one, which itself stays whole. The first half gets SECOND and
		 * the second half gets LAST, so a connector is outlined at the crossing point. A segment
		 * that crosses nothing is stored whole.
		 */
		private void addEdgeClipped(float x1, float y1, float x2, float y2, Pen pen, int flags, int p) {
			for (int c=p;c<edges.size();c++) {
				Edge e = (Edge) edges.get(c);
				if (e.crossesEdge(x1,y1,x2,y2)) {
					Point2D.Float intersection = intersection(x1,y1,x2-x1,y2-y1,
							   e.x1,e.y1,e.x2-e.x1,e.y2-e.y1);
					addEdgeClipped(x1,y1,intersection.x,intersection.y,pen,flags|FLAG_SIDE_SECOND,c+1);
					addEdgeClipped(intersection.x,intersection.y,x2,y2,pen,flags|FLAG_SIDE_LAST, c+1);
					return;
				}
			}
			edges.add(new Edge(x1,y1,x2,y2,pen,flags));
		}
		
		
		/**
		 * Solves for u where the second line, (x2,y2) plus u times (l2x,l2y), meets the first
		 * line. Example: the first from (0,0) with direction (2,2) and the second from (0,2) with
		 * direction (2,-2) give u = 4/8 = 0.5, so the point is (1,1). It runs only after
		 * segmentsCross reports a proper crossing, so the lines are not parallel and the divisor
		 * is not zero.
		 */
		private Point2D.Float intersection( 
								float x1, float y1, float l1x, float l1y,
								float x2, float y2, float l2x, float l2y ) {
			
			float u = ( l1x*(y2-y1) + l1y*(x1-x2))/( l2x*l1y - l2y*l1x);
			return new Point2D.Float( x2 + u*l2x, y2+u*l2y );
		}
		
		public void paintShapes(Graphics graphics) {
			Graphics2D g = (Graphics2D) graphics;
			
			GeneralPath p = new GeneralPath();
			List es = sortEdges();
			for (int c = 0; c < es.size(); c++) {
				Edge e = (Edge) es.get(c);
				// x1/y1 is the shifted end point and x2/y2 the shifted start point. The quad
				// therefore runs start, end, shifted end, shifted start, which matches the side
				// order of the flags.
				float x1 = e.x2+vanishingX;
				float y1 = e.y2+vanishingY;
				
				
				float x2 = e.x1+vanishingX;
				float y2 = e.y1+vanishingY;
				
				p.moveTo(e.x1, e.y1);
				p.lineTo(e.x2,e.y2);
				p.lineTo(x1,y1);
				p.lineTo(x2,y2);
				p.closePath();
				
				Paint paint =e.pen.getFillPaint();
				if (paint!= null) {
					// Only Color fills are shaded; other paints are used as they are.
					if (paint instanceof Color) {
						// The brightness change is the normal dotted with the light, negated when
						// the normal points along the offset. Example: an edge from (0,0) to
						// (10,0) has normal (0,-1). With the default light the product is 50, and
						// the offset dot product is 10 > 0, so each channel drops by 50.
						float size = e.normalX*lightX+e.normalY*lightY;
						if (e.normalX*vanishingX+e.normalY*vanishingY > 0) {
							size  = -size;
						}
						paint = shade((Color) paint,size);
					}
					g.setPaint(paint);
					g.fill(p);
				}
				
				Stroke  lineStroke = e.pen.getStroke();
				Paint outlinePaint = e.pen.getOutlinePaint();
				
				// Outlines need nonzero flags plus both an outline paint and a stroke. Sides whose
				// bit is clear are skipped with moveTo, so the next side still starts at the
				// correct corner.
				if (e.flags!= 0 && outlinePaint != null && lineStroke != null) {
					
					p.reset();
					g.setPaint(outlinePaint);
					g.setStroke(lineStroke);
					p.moveTo(e.x1, e.y1);
					
					if ((e.flags&FLAG_SIDE_FIRST) != 0) {
						p.lineTo(e.x2,e.y2);
					} else {
						p.moveTo(e.x2,e.y2);
					}
					
					if ((e.flags&FLAG_SIDE_SECOND) != 0) {
						p.lineTo(x1,y1);
					} else {
						p.moveTo(x1,y1);
					}
					
					if ((e.flags&FLAG_SIDE_THIRD) != 0) {
						p.lineTo(x2,y2);
					} else {
						p.moveTo(x2,y2);
					}
					
					if ((e.flags&FLAG_SIDE_LAST) != 0) {
						p.lineTo(e.x1,e.y1);
					}
					g.draw(p);
				}
				// Each quad is filled and outlined on its own, in sorted order, so the path is
				// cleared before the next edge.
				p.reset();
			}			
		}
		
		/**
		 * Orders edges for painting. Each edge, taken in insertion order, is appended only after
		 * the still-unprocessed edges it overlaps, which are collected first, recursively. Slots
		 * are nulled as edges are taken, so each edge appears exactly once.
		 */
		private List sortEdges() {
			Edge[] edges =  (Edge[]) this.edges.toArray(new Edge[this.edges.size()]);			
			ArrayList es = new ArrayList(edges.length);
			for (int c=0;c<edges.length;c++) {
				Edge e = edges[c];
				if (e!= null) {
					edges[c]= null;// collecting shall be recursive, don't disturb using processed
					e.collectOrdered(edges,c+1,es);
				}
			}
			return es;
		}
		
		/**
		 * Adds the truncated size to each RGB channel and clamps the result to 0..255. The
		 * three-argument Color is opaque, so any alpha of the input is dropped.
		 */
		private Color shade(Color c, float size) {
			int s;
			s =(int) size;
			s=c.getRed()+s;
			int r = Math.min(Math.max(0,s),255);
			s =(int) size;
			s=c.getGreen()+s;
			int g = Math.min(Math.max(0,s),255);
			s =(int) size;
			s=c.getBlue()+s;
			int b = Math.min(Math.max(0,s),255);
			return new Color(r,g,b);
		}

		
		/**
		 * Holds one straight edge with its pen, side flags and unit normal (dy, -dx) / length. The
		 * constructor divides by the length, which addEdge keeps from being zero.
		 */
		private class Edge {
			public float x1,x2;
			public float y1,y2;
			public Pen pen;
			public int flags;
			public float normalX,normalY;
			
			public Edge(float x1, float y1, float x2, float y2, Pen pen, int flags) {
				this.x1 = x1;
				this.x2= x2;
				this.y1 = y1;
				this.y2= y2;
				this.pen = pen;
				this.flags = flags;
				float dx = x2-x1;
				float dy = y2-y1;
				float len = (float) Math.sqrt(dx*dx+dy*dy); 
				normalX = dy/len;
				normalY = -dx/len;
			}
			
			public boolean crossesEdge(float nx1, float ny1, float nx2, float ny2) {
				return segmentsCross(this.x1,this.y1, this.x2,this.y2, nx1,ny1, nx2,ny2);
			}
					
			/**
			 * Appends this edge after every later, not yet collected edge e for which
			 * e.crossesOther(this) holds. Each such e is collected first, together with its own
			 * overlaps, so it is painted before this edge.
			 */
			public void collectOrdered(Edge[] edges, int p, ArrayList result) {
				for (int c=p;c<edges.length;c++) {
					Edge e = edges[c];
					if (e!= null) {
						if (e.crossesOther(this)) {
							edges[c] = null;
							e.collectOrdered(edges,p,result);
						}
					}	
				}
				result.add(this);
			}
			
			public boolean crossesOther(Edge e) {
				return crossesShadow(e.x1,e.y1,e.x2,e.y2);
			}
						
			/**
			 * Tests whether the given segment reaches into this edge's extruded quad. It checks
			 * the segment against the quad's four sides, then checks the shifted copy of this edge
			 * against the segment's two connectors and the connector from the segment's midpoint.
			 */
			private boolean crossesShadow(float nx1, float ny1, float nx2, float ny2) {
				return (segmentsCross(this.x1,this.y1, this.x2,this.y2, nx1,ny1, nx2,ny2)
				 	||segmentsCross(this.x1,this.y1, this.x1+vanishingX,this.y1+vanishingY,nx1,ny1, nx2,ny2)
				 	||segmentsCross(this.x1+vanishingX,this.y1+vanishingY,this.x2+vanishingX,this.y2+vanishingY,nx1,ny1, nx2,ny2)
				 	||segmentsCross(this.x2,this.y2, this.x2+vanishingX,this.y2+vanishingY,nx1,ny1, nx2,ny2)
				 	
				 	||segmentsCross(this.x1+vanishingX,this.y1+vanishingY,this.x2+vanishingX,this.y2+vanishingY,nx1,ny1, nx1+vanishingX,ny1+vanishingY)
				 	||segmentsCross(this.x1+vanishingX,this.y1+vanishingY,this.x2+vanishingX,this.y2+vanishingY,nx2,ny2, nx2+vanishingX,ny2+vanishingY)
				 	
				 	||segmentsCross(this.x1+vanishingX,this.y1+vanishingY,this.x2+vanishingX,this.y2+vanishingY,(nx1+nx2)/2,(ny1+ny2)/2, (nx1+nx2)/2+vanishingX,(ny1+ny2)/2+vanishingY)
					);
			}

			private boolean segmentsCross(float st1x, float st1y, 
										  float st2x, float st2y,
										  float nt1x, float nt1y, 
										  float nt2x, float nt2y) {
				// This is true only for a proper crossing, where each segment's endpoints lie
				// strictly on opposite sides of the other segment. Touching ends and
				// near-collinear points give side 0, so edges that share a vertex are not split
				// against each other.
				return (sideOf(st1x,st1y,st2x,st2y,nt1x,nt1y)*sideOf(st1x,st1y,st2x,st2y,nt2x,nt2y) < 0) && 
					   (sideOf(nt1x,nt1y,nt2x,nt2y,st1x,st1y)*sideOf(nt1x,nt1y,nt2x,nt2y,st2x,st2y) < 0);
			}
			
			/**
			 * Returns the sign of the cross product of the segment direction and the vector to the
			 * point, treating |r| up to 0.1 as on the line. Example: segment (0,0)-(10,0) and
			 * point (5,1) give r = 0 - 10 = -10, so the result is -1.
			 */
			private int sideOf(float s1x, float s1y, 
					  float s2x, float s2y,
					  float nx, float ny) {
				double r =((nx-s1x)*(s2y-s1y)-(ny-s1y)*(s2x-s1x));
				if (r < -0.1f) {
					return -1;
				} else if (r > 0.1f) {
					return 1;
				}
				return 0;
			}
		}
	}
	
	/**
	 * Built once from the base layout's elements, it holds three layers that are painted back to
	 * front.
	 */
	private class PerspectiveLayout implements Layout {
		private ElementLayout plainLayout = new ElementLayout();
		private PerspectiveShapes perspectiveShapes;
		private ElementLayout backgroundLayout;
				
		public PerspectiveLayout(IteratableLayout baseLayout) {
			perspectiveShapes = new PerspectiveShapes();
			backgroundLayout = new ElementLayout();
			ElementIterator elements= baseLayout.getElements();
			while (!elements.isDone()) {
				Element element = elements.currentElement();
				float ex = elements.currentTranslateX();
				float ey = elements.currentTranslateY(); 
				
				Object p = element.getPerspective();
				if (p == ChartConstants.BACKGROUND) {
					// Background elements move by the full offset, so they sit at the back of the
					// extrusion.
					backgroundLayout.addElement(element,ex+vanishingX,ey+vanishingY);
				} else if (p == ChartConstants.PERSPECTIVE) {
					if (element instanceof AreaElement) {
						
						AreaElement ae =(AreaElement) element;
						perspectiveShapes.addShape(ae.getArea(), 
								ae.getPen(),
								FLAG_SIDE_SECOND|FLAG_SIDE_LAST|FLAG_SIDE_THIRD,ex,ey);
						// The area is also added flat, and the flat layer is painted last, so it
						// covers its side faces as the front face.
						plainLayout.addElement(element,ex,ey);
						
					} else if (element instanceof LinesElement) {
						LinesElement le = (LinesElement) element;
						perspectiveShapes.addShape(le.getLines(),le.getPen(),FLAG_SIDE_SECOND|FLAG_SIDE_LAST|FLAG_SIDE_THIRD,ex,ey);
						plainLayout.addElement(element,ex,ey);
						
						
					} else {
						if (element instanceof TextElement) {
							// Text in perspective is placed halfway along the offset, between the
							// front and the back.
							plainLayout.addElement(element,ex+vanishingX/2,ey+vanishingY/2);
						} else {
							plainLayout.addElement(element,ex,ey);
						}
					}

				} else {
					plainLayout.addElement(element,ex,ey);
				}
				
				elements.next();
			}
		}		
		
		public Rectangle getBounds() {
			Rectangle r = backgroundLayout.getBounds();
			// The bounds include the extruded faces as well as both element layers.
			r.add(perspectiveShapes.computeBounds());
			r.add(plainLayout.getBounds());
			return r;
		}
		public void paint(Graphics graphics) {
			backgroundLayout.paint(graphics);
			perspectiveShapes.paintShapes(graphics);
			plainLayout.paint(graphics);
		}

		public LogicalPoint getLogicalPoint(Point point) {
			// Hit testing consults only the flat layer; background elements and side faces are not
			// considered.
			return plainLayout.getLogicalPoint(point);
		}
	}
}
