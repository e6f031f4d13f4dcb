package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.Shape;
import java.util.HashMap;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.data.StackModel;

/**
 * Ring plot part.
 */
public class RingPart extends PolarGraphPart {    
    private HashMap  radialMoves;
    private float flatness = 0.1f;

    /**
     * Creates the part and initializes its appearance and chart model.
     * 
     * @param chartModel the chart model the part will use.
     */
    public RingPart(ChartModel chartModel) {
        this(chartModel, 2);
    }

    /**
     * Creates the part and initializes its appearance and chart model.
     * 
     * @param chartModel the chart model the part will use.
     * @param gravity    gravity to use in the part's alignment.
     */
    public RingPart(ChartModel chartModel, int gravity) {
        super(gravity, 11, true, 21);

        this.setChartModel(chartModel);
    }

    /**
     * Gets the allowance value used when processing curves as line 
     * segments.
     * 
     * @return allowance of linear processing.
     */
    public float getFlatness() {
        return flatness;
    }

    /**
     * Sets the allowance value used when processing curves as line 
     * segments.
     * 
     * @param flatness allowance of linear processing.
     */
    public void setFlatness(float flatness) {
        // The lower bound keeps the flatness positive. countSegments divides by the acos of (r -
        // flatness)/r, and a smaller flatness would only demand more segments than the cap of 360.
        if (flatness < 0.001f) {
            throw new IllegalArgumentException ("Argument flatness must be >= 0.001f. Illegal value: " + flatness);
        }

        if (flatness == this.flatness) {
            return;
        }

        this.flatness = flatness;

        this.invalidate();
    }

    /**
     * Initializes the displacement value of a sector in the radial 
     * direction.
     */
    public void clearRadialMove() {
        if (radialMoves == null) {
            return;
        }

        radialMoves = null;

        this.invalidate();
    }

    /**
     * Sets the displacement value of a sector in the radial 
     * direction.
     * 
     * @param unit    unit number.
     * @param series  series number.
     * @param move    displacement value.
     */
    public void setRadialMove(int unit, int series, float move) {
        if (radialMoves == null) {
            radialMoves = new HashMap();
        }

        //  Pairs (unit, series) into a single map key.
        int index = unit + series;
        radialMoves.put(new Integer(index * (index + 1) / 2 + series),
                        new Float(move));

        this.invalidate();
    }

    /**
     * Returns the displacement value of a sector in the radial
     * direction.
     * 
     * @param unit    unit number.
     * @param series  series number.
     * @return displacement value.
     */
    public float getRadialMove(int unit, int series) {
        if (radialMoves == null) {
            // A sector with no stored move has displacement 0, and so does every sector when no
            // moves were ever set.
            return 0;
        }

        //  Pairs (unit, series) into a single map key.
        int index = unit + series;
        Float move = (Float)radialMoves.get(new Integer(index * (index + 1) / 2 + series));

        return((move == null) ? 0 : move.floatValue());
    }

    /**
     * Return the slip corresponding to the position of the specified [row, line].
     * 
     * @param row number.
     * @param col number.
     * @return Slip corresponding to the position of specified [row, line].
     */
    public ValueLocation getValueLocation(int row, int col) {
        // The base class must hand back an ArcValueLocation here, or the cast fails.
        ArcValueLocation slip = (ArcValueLocation)super.getValueLocation(row, col);
        if (slip == null) {
            return null;
        }

        float move = this.getRadialMove(row, col);
        if (move != 0) {
            // The radial move is applied to the location before it is returned, so the layout and
            // any other caller see the displaced sector.
            slip.moveRadial(move);
        }

        return slip;
    }

    /**
     * Calculates the layout.
     * 
     * @param gr the graphics context being used.
     * @return the calculated layout.
     */
    public Layout getLayout(Graphics gr) {
        StackModel stackModel = this.getStackModel();
        int unitCount   = stackModel.getRowCount();
        int seriesCount = stackModel.getColumnCount();

        if (unitCount <= 0 || seriesCount <= 0) {
            return null;
        }

        DefaultLayout layout = new DefaultLayout();

        GraphLook look = this.getGraphLook();
        Object perspective = this.getPerspective();

        // AREA CHART
        for (int i = 0; i < unitCount;   i++) {
        for (int j = 0; j < seriesCount; j++) {
            ArcValueLocation slip = (ArcValueLocation)this.getValueLocation(i, j);
            if (slip != null) {
                // The lead angle and the trail angle are swapped on purpose, then ordered, so the
                // sweep passed on is never negative.
                double leadAngle  = slip.getTrailAngle();
                double trailAngle = slip.getLeadAngle();
                if (leadAngle > trailAngle) {
                    double tmp = leadAngle;
                    leadAngle  = trailAngle;
                    trailAngle = tmp;
                }

                Shape sector = createSectorShape(slip.getCenterX(), slip.getCenterY(),
                                                 slip.getInnerRadius(), slip.getOuterRadius(),
                                                 leadAngle, trailAngle - leadAngle,
                                                 flatness,  slip.getStretch());

                DefaultLogicalPoint pos = new DefaultLogicalPoint(this, getChartModel(), i, j);

                Pen fillPaint = look.getAreaChartPen(i, j);
                layout.addArea(sector, fillPaint, perspective, pos);
            }
        }}

        return layout;
    }

    /**
     * Creates a ring sector between the inner and outer radius as a polygon.
     * 
     * @param ecx          x value of the center.
     * @param ecy          y value of the center.
     * @param rix          inner radius.
     * @param rx           outer radius.
     * @param delta_theta1 start angle in radians.
     * @param l            central angle in radians.
     * @param flatness     allowance used when to process a curve as line segments.
     * @param yrx          horizontal stretch factor.
     * @return ring sector.
     */
    private static Shape createSectorShape(float ecx, float ecy,
                    float rix, float rx,
                    double delta_theta1, double l, float flatness,float yrx) {
        // Some reverse handling for negative l.
        if (l < 0) {
            // A negative sweep is turned into the same arc starting at the other end. For example,
            // start 1.0 with sweep -0.5 becomes start 0.5 with sweep 0.5.
            delta_theta1 += l;
            l = -l;
        }
        double delta_theta2 = delta_theta1 + l;
        
        // A sweep of a full turn or more becomes two whole closed polygons. The inner one forms a
        // hole under the even-odd rule chosen by PathShape(0).
        if (l >= 2 * Math.PI) {
            PathShape shape = new PathShape(0);
            appendCirclePolygon(shape, ecx, ecy, rix, flatness,yrx);
            appendCirclePolygon(shape, ecx, ecy, rx, flatness,yrx);
            return shape;
        }

        PathShape shape = new PathShape(0);
        
        // outer/inner <circle/ellipse> approximate n edges and equal angles
        int nix = countSegments(rix, flatness);
        int nx  = countSegments(rx,flatness);
        double dix = 2*Math.PI / nix;
        double dx = 2*Math.PI / nx;

        // segment indices at the start angle
        int iix = (int)Math.floor(delta_theta1 / dix);
        int ix =  (int)Math.floor(delta_theta1 / dx);
        
        double theta_iix = iix * dix;
        double theta_ix = ix * dx; 

        // start points on the inner and outer curve
        double rix1 = edgeRadius(rix, delta_theta1, theta_iix, dix);
        double rx1 = edgeRadius(rx, delta_theta1, theta_ix, dx);

        float _ix = ecx + (float)(rix1*Math.cos(delta_theta1)*yrx);
        float _iy = ecy + (float)(rix1*-Math.sin(delta_theta1));

        float _x = ecx + (float)(rx1*Math.cos(delta_theta1)*yrx);
        float _y = ecy + (float)(rx1*-Math.sin(delta_theta1));
        
        
        // segment indices at the end angle
        int eiix = (int)Math.floor(delta_theta2 / dix);
        int eix  = (int)Math.floor(delta_theta2 / dx);
        
        double etheta_iix   = eiix * dix;
        double etheta_ix    = eix * dx; 

        // end points on the inner and outer curve
        double erix1 = edgeRadius(rix, delta_theta2, etheta_iix, dix);
        double erx1  = edgeRadius(rx, delta_theta2, etheta_ix, dx);

        float e_ix = ecx + (float)(erix1*Math.cos(delta_theta2)*yrx);
        float e_iy = ecy + (float)(erix1*-Math.sin(delta_theta2));

        float e_x =  ecx + (float)(erx1*Math.cos(delta_theta2)*yrx);
        float e_y =  ecy + (float)(erx1*-Math.sin(delta_theta2));

        shape.moveTo(_ix, _iy);
        shape.lineTo(_x, _y);
        // The outer vertices strictly inside the sweep are emitted in angular order, followed by
        // the exact end point.
        for (int i = ix+1; i <= eix; i++) {
            shape.lineTo(ecx+rx*(float)(Math.cos((i*dx))*yrx),
                         ecy+rx*(float)(-Math.sin((i*dx))));
        }
        
        shape.lineTo(e_x, e_y);
        // The recorded corner points are kept in PathShape and can be looked up with
        // containsPoint.
        shape.addPoint(_ix, _iy);
        shape.addPoint(_x,  _y);
        shape.addPoint(e_x, e_y);
        
        // With an inner radius of zero, the sector is a pie wedge closed through the centre.
        // Otherwise the inner arc is traced from start to end and joined to the outer end point.
        if (rix > 0) {
            shape.addPoint(e_ix,e_iy);
            shape.moveTo(_ix, _iy);
            for (int i = iix+1; i <= eiix; i++) {
                shape.lineTo(ecx+rix*(float)(Math.cos((i*dix))*yrx),
                             ecy+rix*(float)(-Math.sin((i*dix))));
            }
            
            shape.lineTo(e_ix, e_iy);
            shape.lineTo(e_x, e_y);
        }
        else {
            shape.closePath();
        }

        return(shape);
    }

    /**
     * Returns the distance from the center to the polygon edge that starts at
     * the given vertex angle, measured along the given angle.
     */
    private static double edgeRadius(float r, double delta_theta, double theta,
                                     double step) {
        // The angle falls exactly on a vertex, so the radius is exact.
        if (theta == delta_theta) {
            return r;
        }
        else {
            double pi=Math.PI;
            // By the law of sines, the chord of step angle forms an isosceles triangle with base
            // angles of (pi-step)/2. The distance along the ray is r*sin(base)/sin(opposite).
            double baseAngle = (pi-step)/2;
            double oppositeAngle;
            oppositeAngle = pi - baseAngle - delta_theta + theta;
            return r * Math.sin(baseAngle) / Math.sin(oppositeAngle);
        }
    }

    /** 
     * Appends a closed polygon approximating a circle of the given radius,
     * stretched horizontally.
     * 
     * @param  shape    Shape instance.
     * @param  ecx      Center x position
     * @param  ecy      center y position
     * @param  r        radius of the circle.
     * @param flatness  allowance used when to process a curve as line segments.
     * @param yrx       horizontal stretch factor.
     */
    private static void appendCirclePolygon(PathShape shape,
                          float ecx, float ecy,
                          float r, float flatness,float yrx) {
        // The polygon starts at angle 0, and every vertex, the first included, is
        // multiplied by yrx.
        shape.moveTo(ecx+r*yrx, ecy);

        int n = countSegments(r, flatness);
        double delta= 2*Math.PI/n;

        for (int i=1;i<n; i++) {
            shape.lineTo(ecx+r*(float)(Math.cos((i*delta))*yrx),
                         ecy+r*(float)(-Math.sin((i*delta))));
        }
        shape.closePath();
    }

    /**
     * Return the number of points (>=4) to approximate a curve.
     * 
     * @param  rx       radius of the curve.
     * @param  flatness allowance used when to process a curve as line segments.
     * @return number of points 
     */
    private static int countSegments(float rx, float flatness) {
        // A radius below flatness gets a fixed square. Otherwise the count n is chosen so that the
        // sagitta of a chord stays within flatness, capped at 360. For example, r=10 and flatness
        // 0.1 give acos(0.99) ≈ 0.1415, and ceil(pi/0.1415) = 23.
        if (rx < flatness) {
            return 4;
        } else {
            double angle  = Math.acos((rx - flatness) / rx);
            // An angle of zero would divide by zero, so the cap is returned directly.
            if (angle == 0.0) {
                return 360;
            }

            return Math.min(360, (int)Math.ceil(Math.PI/angle));
        }
    }
}
/* end of file */
