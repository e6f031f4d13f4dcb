package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;

import li.netcat.chart.ChartModel;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.IteratableLayout;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.elem.AreaElement;
import li.netcat.chart.util.elem.Element;
import li.netcat.chart.util.elem.ElementIterator;
import li.netcat.chart.util.elem.LayoutElement;
import li.netcat.chart.util.elem.LinesElement;
import li.netcat.chart.util.elem.SymbolElement;
import li.netcat.chart.util.elem.TextElement;

import org.apache.log4j.Logger;

/**
 * Implementation of {@link li.netcat.chart.util.Layout} that allows iteration of the elements.
 * The {@link LogicalPoint} at given coordinates can be looked up via {@link #getLogicalPoint(Point)}.
 * The tuple element-translate can be retrieved via {@link #getElements()}
 */

public class ElementLayoutCustom implements IteratableLayout, IGUIBarracudaConstants {
	private final ArrayList elementLookups = new ArrayList();

	private Rectangle2D.Float boundsCL;
	private ChartModel model;
	//For Dashed lines
	private static Stroke dashed = new BasicStroke(1f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1f,
															new float[]{2f,6f},3f);
	private static Stroke solid = new BasicStroke();
	private static  Map <Integer, Color> fillColorMap = ChartConstant.getFillColorSymbolMap();
	private static  Map <Integer, Color> borderColorMap = ChartConstant.getBorderColorSymbolMap();
	private static final Logger LOG = Logger.getLogger(ElementLayoutCustom.class);
	private static final Image BLOOD_DROP_ICON = 
		new ImageIcon(ImagesRoot.class.getResource(BarracudaLocale.getInstance().getString("SmBldDrop.png"))).getImage();

    /**
     * Returns the bounds of the layout, i.e. the minimum rectangle containing all
     * elements.
     *
     * @param   result  the result will be returned in this rectangle
     * @return  the bounding rectangle. if no elements have been added, this method will return
     * a bounding rectangle of (0,0,0,0)
     */
    public Rectangle2D.Float getBounds2D(Rectangle2D.Float result) {
        if (boundsCL != null)
            result.setRect(boundsCL.x, boundsCL.y, boundsCL.width, boundsCL.height);
        else
            result.setRect(0, 0, 0, 0);
        return result;
    }
    
    /**
     * Adds the point (x, y) to the bounds.
     * @param x
     * @param y
     */
    public void addToBounds(float x, float y) {
    	// The first point starts an empty rectangle; later points widen it.
    	if (boundsCL == null) {
    		boundsCL = new Rectangle2D.Float(x,y,0,0);
    	}else {
    		boundsCL.add(x,y);
    	}
    }
    
    /**
     * Adds the rectangle to the bounds.
     * @param r
     */
    public void addToBounds(Rectangle2D.Float r) {
    	if (boundsCL == null) {
    		boundsCL = new Rectangle2D.Float(r.x,r.y,r.width,r.height);
    	}else {
    		boundsCL.add(r);
    	}
    }

    /**
     * Adds an element to this layout with a translate vector of (0,0).
     * @param   element element to be added, may be null in which case this method does nothing
     */
    public void addElement(Element element) {
        addElement(element, 0.0f, 0.0f);
    }
    
    
    /**
     * Adds an element to this layout with a translate vector of (0,0).
     * @param   element element to be added, may be null in which case this method does nothing
     * @param model Model corresponding to the chart.
	 */
    public void addElement(Element element,ChartModel model) { 
    	setModel(model);
    	addElement(element, 0.0f, 0.0f);
    }

    /**
     * Adds an element to this layout with the specified translate vector.
     * @param   element element to be added, may be null in which case this method does nothing
     * @param   x offset on X-axis
     * @param   y offset on Y-axis
     */
    public void addElement(Element element, float x, float y) {
        if (element != null) {
            elementLookups.add(new ElementLookup(element, x, y));

            // update bounds
            tmpRect = element.getBounds(tmpRect);
            // The element's bounds are shifted by its translate vector before widening the layout
            // bounds.
            tmpRect.x += x;
            tmpRect.y += y;
            addToBounds(tmpRect);
        }
    }

    /**
     * Returns the bounds of the layout, i.e. the minimum rectangle containing all
     * elements.
     * @return  the bounding rectangle. If no elements have been added, this method will return
     * a bounding rectangle of (0,0,0,0)
     */
    public Rectangle getBounds() {
        if (boundsCL != null) {
            int left = (int) Math.floor(boundsCL.x);
            int top = (int) Math.floor(boundsCL.y);
            // Rounds outward so the integer rectangle covers every fractional edge: x 1.5 and
            // width 2 give left 1 and width 3.
            int width = (int) Math.ceil(boundsCL.x + boundsCL.width) - left;
            int height = (int) Math.ceil(boundsCL.y + boundsCL.height) - top;

            return new Rectangle(left, top, width, height);
        } else
            return new Rectangle(0, 0, 0, 0);
    }

    /**
     * Paints this layout on the specified graphics. This method casts the argument
     * to Graphics2D, sets the RenderingHints.KEY_ANTIALIASING value to ON and then
     * paints every element with its translate vector.
     * @param   g graphics on which the layout should be painted
     */
    public void paint(Graphics g) {
        Graphics2D g2= (Graphics2D) g;
        if (g2 != null)
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        float translateX = 0;
        float translateY = 0;
        for (int i = 0; i < elementLookups.size(); i++) {
            ElementLookup l = (ElementLookup) elementLookups.get(i);
            // Only the difference from the current translation is applied, so the graphics origin
            // tracks the running offset without resetting it between elements.
            if ((translateX != l.translateX) || (translateY != l.translateY)) {
                g2.translate((l.translateX - translateX), (l.translateY - translateY));
                translateX = l.translateX;
                translateY = l.translateY;
            } 
            
            paintElement(l.element,g2);
        }
        
        // Restores the caller's origin after the last element so the graphics transform comes back
        // unchanged.
        if ((translateX != 0) || (translateY != 0))
            g2.translate(-translateX, -translateY);
    }
    
    /**
     * Elements are checked against every painter in turn, so an element that extends several types
     * gets painted once by each matching painter.
     */
    private void paintElement(Element e, Graphics2D g) {
        callToPaintTextElement(e,g);
        callToPaintLineElement(e,g);
        callToPaintGridLineElement(e,g);
        // With a model present, area elements are painted only for trend, daily and weekly charts;
        // with no model they are always painted.
        if(model!=null)
        {
            // Assumes the model is an ExampleChartModel with a chart config set; any other model
            // type throws ClassCastException here.
            ChartConfig chartConfig = ((ExampleChartModel)model).getChartConfig();
            if(chartConfig.getChartType().equals(ChartType.TREND)||
            		chartConfig.getChartType().equals(ChartType.NEW_TREND) ||
                         chartConfig.getChartType().equals(ChartType.DAILY)||
                         chartConfig.getChartType().equals(ChartType.WEEKLY)) {
                callToPaintAreaElement(e,g);
            }
        }else {
            callToPaintAreaElement(e,g);
        }
        callToPaintSymbolElement(e,g);
        callToPaintSymbolElementCustom(e,g);
        callToPaintLayoutElement(e,g);
    }
    
    private void callToPaintTextElement(Element e, Graphics2D g) {
        if (e instanceof TextElement)
            paintTextElement(g, ((TextElement) e));
    }
    
    private void callToPaintLineElement(Element e, Graphics2D g) {
        if (e instanceof LinesElement)
            paintLineElement(g, ((LinesElement) e));
    }
    
    private void callToPaintGridLineElement(Element e, Graphics2D g){
        if (e instanceof GridLineElementCustom)
            paintGridLineElement(g, ((GridLineElementCustom) e));        
    }
    
    private void callToPaintAreaElement(Element e, Graphics2D g){
        if (e instanceof AreaElement)
                paintAreaElement(g, ((AreaElement) e));        
    }
    
    private void callToPaintSymbolElement(Element e, Graphics2D g){
        if (e instanceof SymbolElement)
                paintSymbolElement(g, ((SymbolElement) e));        
    }
    
    private void callToPaintSymbolElementCustom(Element e, Graphics2D g){
        if (e instanceof SymbolElementCustom)
                paintSymbolElement(g, ((SymbolElementCustom) e));        
    }
    
    private void callToPaintLayoutElement(Element e, Graphics2D g){
        if (e instanceof LayoutElement) {
        	 paintLayoutElement(g, ((LayoutElement) e));
             System.out.println("Entering into layout");
        }
    }

    /**
     * Returns the LogicalPoint at the location of the given point, if any. The elements
     * are searched from the last added to the first; the first non-null LogicalPoint
     * of an element containing the point is returned.
     * @param   p may not be null; it is translated back before returning
     * @return  the LogicalPoint at the given location, if any. Can be null.
     */
    public LogicalPoint getLogicalPoint(Point p) {
        int x0 = 0;
        int y0 = 0;
        LogicalPoint result = null;
        // Searches from the last element added, so elements painted on top are hit first.
        for (int i = elementLookups.size() - 1; i >= 0; i--) {
            ElementLookup l = (ElementLookup) elementLookups.get(i);
            // The element's translation is negated, and truncated to int, so the point is moved
            // into the element's own coordinates instead of moving the element.
            int translateX = - (int) l.translateX;
            int translateY = - (int) l.translateY;
            if ((x0 != translateX) || (y0 != translateY)) {
                p.translate(translateX - x0, translateY - y0);
                x0 = translateX;
                y0 = translateY;
            }
            Element e = l.element;
            if (e.contains(p)) {
                result = e.getLogicalPoint();
                if (result != null)
                    break;
            }
        }
        // Undoes the accumulated translation so the caller's point is returned unchanged.
        p.translate(-x0, -y0);
        return result;
    }
    
    /**
     * Returns the logical points of all elements containing the given point.
     */
    public Set<LogicalPoint> getLogicalPoints(Point p) {
        int x0 = 0;
        int y0 = 0;
        Set<LogicalPoint> points = new HashSet<LogicalPoint>();
        LogicalPoint result = null;
        // Unlike getLogicalPoint, this collects matches from every element and may add null when a
        // containing element has no logical point.
        for (int i = elementLookups.size() - 1; i >= 0; i--) {
            ElementLookup l = (ElementLookup) elementLookups.get(i);
            int translateX = - (int) l.translateX;
            int translateY = - (int) l.translateY;
            if ((x0 != translateX) || (y0 != translateY)) {
                p.translate(translateX - x0, translateY - y0);
                x0 = translateX;
                y0 = translateY;
            }
            Element e = l.element;
            if (e.contains(p)) {
                points.add(e.getLogicalPoint());
            }
        }
        // Undoes the accumulated translation so the caller's point is returned unchanged.
        p.translate(-x0, -y0);
        return points;
    }

    /**
     * Retrieves an iterator over all elements and their translate vectors.
     * @return  iterator over elements and their translate vectors
     */
    public ElementIterator getElements() {
        return new ElementIteratorImpl();
    }

    private void paintTextElement(Graphics2D g, TextElement e) {
        Paint p = e.getTextLook().getForeground();
        if (p == null)
            return;
        Graphics2D g2 = g;
        g2.setFont(e.getTextLook().getFont());
        g2.setPaint(p);
        if (e.getAngle() == 0) {
            g2.drawString(e.getText().text(), Math.round(e.getBaseX()), Math.round(e.getBaseY()));
        }
        else {
            Point2D.Float pos = new Point2D.Float(e.getBaseX(), e.getBaseY());
            // The base point is rotated forward because the text is drawn in a graphics rotated
            // back by the same angle, so it appears at its original base.
            AffineTransform.getRotateInstance(e.getAngle()).transform(pos, pos);
            // draw in the rotated coordinate system
            Graphics2D g2a= (Graphics2D) g.create();
            g2a.rotate(-e.getAngle());
            g2a.drawString(e.getText().text(), Math.round(pos.x), Math.round(pos.y));
            g2a.dispose();
        }
        if ( e instanceof TextElementCustom  &&
             ((TextElementCustom)e).getShapeType() != null ) {
            FontMetrics fontMetrics = g2.getFontMetrics(e.getTextLook().getFont());
            int ascent = fontMetrics.getHeight();
            int charWidth = fontMetrics.stringWidth((e.getText().text()).trim());
            //Get the Bounds.
            Rectangle2D.Float r = new Rectangle2D.Float();
            e.getBounds(r);
            // Shapes are only drawn for text rotated exactly +90 or -90 degrees; other angles get
            // no shape.
            if((int)Math.toDegrees(e.getAngle()) == 90) {
                ((TextElementCustom)e).drawShape(0f,r.y + (charWidth+10),g2);
            }else if((int)Math.toDegrees(e.getAngle()) == -90) {
                ((TextElementCustom)e).drawShape(2f,r.y - 10f,g2);
            }
        }
    }

    private void paintAreaElement(Graphics2D g, AreaElement e) {
        Graphics2D g2 = g;
        Pen pen = e.getPen();

        // fill
        Paint p = pen.getFillPaint();
        if (p != null) {
            g2.setPaint(p);
            g2.fill(e.getArea());
        }

        // outline
        p = pen.getOutlinePaint();
        Stroke s = pen.getStroke();
        if ((p != null) && (s != null)) {
            g2.setPaint(p);
            g2.setStroke(s);
            g2.draw(e.getArea());
        }
    }

    private void paintLineElement(Graphics2D g, LinesElement e) {
        Graphics2D g2 = g;
        Pen pen = e.getPen();
        Paint p = pen.getOutlinePaint();
        Stroke s = pen.getStroke();
        if ((p != null) && (s != null)) {
            g2.setPaint(p);
            g2.setStroke(s);
            g2.draw(e.getLines());
        }
        // Resets the stroke so a wide or dashed pen does not carry over into the next element.
        g2.setStroke(new BasicStroke());
    }

    private void paintGridLineElement(Graphics2D g, GridLineElementCustom e){
        Graphics2D g2 = g;
        ExampleChartModel model = (ExampleChartModel)getModel();
        ChartConfig chartConfig = model.getChartConfig();
        Vector xCoor = chartConfig.getXCoordinates();
        Vector timePeriodDiff = chartConfig.getTimePeriodListInMinutes();
        int adjustedWidth = chartConfig.getAdjustedWidth();
        int startDateDiff = chartConfig.getNumberOfDays();
        int adjustedHeight = chartConfig.getAdjustedHeight();
        //Get the step Size for using when launching large sized graphs.
        int stepSize = 1;
        // Caps the drawn grid lines near 30 by skipping columns: 95 coordinates gives stepSize 3,
        // so indexes 0, 3, 6 and so on through 93 are drawn.
        if (xCoor.size() > 30)
            stepSize = xCoor.size() / 30;
        for(int j = 0;j<xCoor.size();j=j+stepSize) {
            int x = (Integer) xCoor.get(j);
            // Dashed time period lines are only drawn when the chart spans fewer than 8 days, so
            // wider ranges show day lines alone.
            if(startDateDiff < 8) {
                float xPos;
                for(int i=0;i<timePeriodDiff.size();i++) {
                    xPos = (( (float)adjustedWidth / (float)startDateDiff)*
                            ((Integer) timePeriodDiff.get(i)).intValue() / (float)(HOURS_PER_DAY * MINUTES_PER_HOUR))+x;
                    g2.setStroke(dashed);
                    g2.drawLine((int)xPos,-adjustedHeight,(int)xPos,0);
                }
            }
            // Day lines are always solid; the stroke is reset here because the inner loop leaves
            // the dashed stroke set.
            g2.setStroke(solid);
            g2.drawLine(x,-adjustedHeight,x,0);
        }
    }
    
    private void paintSymbolElement(Graphics2D g, SymbolElement e) {
        Graphics2D g2= g;
        float x = e.getX();
        float y = e.getY();
        AffineTransform at = g2.getTransform();
        float mx = (float)at.getScaleX();
        float my = (float)at.getScaleY();
        float nx = (float)at.getTranslateX();
        float ny = (float)at.getTranslateY();
        
        float fx = mx*x+nx;
        float fy = my*y+ny;
        
        // snap the symbol to the pixel centre in device space
        float gx = 0.5f-(fx-(float)Math.floor(fx));
        float gy = 0.5f-(fy-(float)Math.floor(fy));
        
        // Converts the snapped device offset back into user space by dividing by the scale.
        float px = (mx*x+gx)/mx;
        float py = (my*y+gy)/my;
        ChartConfig chartConfig = model == null ? null : ((ExampleChartModel)model).getChartConfig();

        int minimalSize = 8;
        int minimalSize2 = 6;
        // Printed charts use smaller symbol offsets.
        if ( chartConfig != null && chartConfig.isPrintFlag() ) {
            minimalSize = 6;
            minimalSize2 = 4;
        }
        //Draw the Symbol at Particular Location.
        g2.setPaint(ChartConstant.COLOR_DARK_BLUE);
        Image dropImage = BLOOD_DROP_ICON;
        ImageIcon icon = new ImageIcon(ImagesRoot.
        		class.getResource(BarracudaLocale.getInstance().getString("SmBldDrop.png")));
        g2.drawImage(dropImage,(int)px - minimalSize/2,(int)py - minimalSize/2,icon.getIconWidth(),icon.getIconHeight(),null);
        g2.setPaint(Color.WHITE);
    }
    private void paintSymbolElement(Graphics2D g, SymbolElementCustom e) {
        Graphics2D g2= g;
        float x = e.getX();
        float y = e.getY();
        AffineTransform at = g2.getTransform();
        float mx = (float)at.getScaleX();
        float my = (float)at.getScaleY();
        float nx = (float)at.getTranslateX();
        float ny = (float)at.getTranslateY();
        
        float fx = mx*x+nx;
        float fy = my*y+ny;
        
        // snap the symbol to the pixel centre in device space
        float gx = 0.5f-(fx-(float)Math.floor(fx));
        float gy = 0.5f-(fy-(float)Math.floor(fy));
        
        float px = (mx*x+gx)/mx;
        float py = (my*y+gy)/my;
        ChartConfig chartConfig = ((ExampleChartModel)model).getChartConfig();

        int minimalSize = 8;
        int minimalSize2 = 6;
        if ( chartConfig.isPrintFlag() ) {
            minimalSize = 6;
            minimalSize2 = 4;
        }
        //Draw the Symbol at Particular Location.
        //Carb/insulin charts get drawn shapes, all others the blood drop image.
        if(ChartType.CARB_INSULIN.toString().contains(chartConfig.getChartType().toString())) {
            if(MeasurementType.INSULIN_TYPE.toString().equals(e.getMeasurementType())) {
                g2.setPaint(new Color(80 ,130, 189));
                g2.draw(e.getSymbol(px,py));
                GeneralPath p0 = new GeneralPath();
                p0.moveTo(px, py - 3);
                p0.lineTo(px+4,py - 1 + 7);
                p0.lineTo(px-4,py - 1 + 7);
                p0.closePath();
                g2.draw(p0);
                g2.setPaint(new Color(147, 205, 221));
                GeneralPath p2 = new GeneralPath();
                p2.moveTo(px, py - 1);
                p2.lineTo(px+3, py + 5);
                p2.lineTo(px-3, py + 5);
                p2.closePath();
                g2.fill(p2);
           
            } else {
                g2.setPaint(new Color(64 ,0, 128));//Dark Violet
                g2.fill(e.getSymbol(px,py));
            }
        } else {
            Image bloodDrop = BLOOD_DROP_ICON;
            float imageYpos;
            float imageXpos;
            // Centres the image vertically on the point; horizontally it stays at px and is
            // shifted by minimalSize/2 when drawn.
            imageYpos = py - bloodDrop.getHeight(null) / 2;
            imageXpos = px;
            ImageIcon icon = new ImageIcon(ImagesRoot.
            		class.getResource(BarracudaLocale.getInstance().getString("SmBldDrop.png")));
            g2.drawImage(icon.getImage(),(int)imageXpos - minimalSize/2,(int)imageYpos - minimalSize/2,icon.getIconWidth(),icon.getIconHeight(),null);
        }
    }
        
    private void paintLayoutElement(Graphics2D g, LayoutElement e) {
        e.getLayout().paint(g);
    }
    
    /**
     * Returns the chart model.
     * @return ChartModel
     */
    public ChartModel getModel() {
    	return model;
    }
    
    /**
     * Sets the chart model.
     * @param model
     */
    public void setModel(ChartModel model) {
    	if(model == null) {
    		LOG.info("");
    	}
    	this.model = model;
    }

    /**
     * Pairs an element with the offset it is painted and hit tested at.
     */
    private static class ElementLookup {
        public Element element;
        public float translateX;
        public float translateY;

        public ElementLookup(Element e, float x, float y) {
            element = e;
            translateX = x;
            translateY = y;
        }
    }

    /**
     * Walks the live element list, so elements added during iteration are included; currentElement
     * past the end throws.
     */
    private class ElementIteratorImpl implements ElementIterator {
        private int index;

        public ElementIteratorImpl() {
        }

        public boolean isDone() {
            return index >= elementLookups.size();
        }

        public void next() {
            index++;
        }

        public Element currentElement() {
            return ((ElementLookup) elementLookups.get(index)).element;
        }

        public float currentTranslateX() {
            return ((ElementLookup) elementLookups.get(index)).translateX;
        }

        public float currentTranslateY() {
            return ((ElementLookup) elementLookups.get(index)).translateY;
        }
    }

    
    /**
     * Shared by all instances as scratch space for element bounds.
     */
    private static Rectangle2D.Float tmpRect = new Rectangle2D.Float();
}
