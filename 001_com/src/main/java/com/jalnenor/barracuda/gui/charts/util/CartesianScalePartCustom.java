package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingConstants;

import li.netcat.chart.util.CartesianGraphPart;
import li.netcat.chart.util.DeviceString;
import li.netcat.chart.util.GraphPart;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.PolarGraphPart;
import li.netcat.chart.util.TagPart;
import li.netcat.chart.util.tag.DefaultTagManager;
import li.netcat.chart.util.tag.LineTagConstraints;
import li.netcat.chart.util.tag.Tag;
import li.netcat.chart.util.tag.TagConstraints;

import org.apache.log4j.Logger;

/**
 * A TagPart that can be used alongside axes.
 * This class handles the drawing of an axis scale. So
 * it is associated with a graph part and a position where
 * the scale is to be found. 
 *
 */
public class CartesianScalePartCustom extends TagPart {

	/**
	 * Position constant
	 */
    private final static int TOP = 1;

	/**
	 * Position constant
	 */
    private final static int LEFT = 2;
    
	/**
	 * Position constant
	 */
    private final static int BOTTOM = 3;
    
	/**
	 * Position constant
	 */
    private final static int RIGHT = 4;
    
	/** the graph part the scale belongs to */
	private GraphPart graphPart;

	/** where the scale is supposed to be */
	private int iPosition = LEFT;
	
	/** marks interval */
	private int iMarkInterval = 1;

	/** logger of this class */
	private static final Logger LOG = Logger.getLogger(CartesianScalePartCustom.class);
	
	/**
	 * Creates a new empty scale part.
	 * 
	 * @param part the graph part associated with the scale
	 * @param position where the scale is supposed to be:
	 * TOP, LEFT, BOTTOM, RIGHT
	 */
	public CartesianScalePartCustom(CartesianGraphPart part, int position) {
		// Narrows the public entry to Cartesian parts; the private constructor below takes any
		// GraphPart so the shared validation in setGraphPart runs on either kind.
		this((GraphPart)part, position);
	}
	
	/**
	 * Creates a new empty scale part.
	 * 
	 * @param part the graph part associated with the scale
	 * @param position where the scale is supposed to be:
	 * TOP, LEFT, BOTTOM, RIGHT
	 */
	private CartesianScalePartCustom(GraphPart part, int position) {
		// The graph part is set before the position, so setPosition checks the Polar LEFT/RIGHT
		// rule against the part already stored.
		super();
		setGraphPart(part);
		setPosition(position);
		// The tag manager is fixed to LEFT or RIGHT alignment; other alignments break how the tag
		// text is drawn.
		setTagManager(new DefaultTagManager(SwingConstants.LEFT,12)); // important: either LEFT or RIGHT for proper DrawText's

		// if iPosition is TOP or RIGHT, we always draw in the background.
		if ((iPosition == TOP) || 
			(iPosition == RIGHT)) {
			
			// Decided once here from the starting position; a later setPosition call does not move
			// the scale to or from the background.
			setPerspective(BACKGROUND);
		}
	}

	/**
	 * Returns the GraphPart associated with this scale.
	 * 
	 * @return the GraphPart associated with this scale
	 */
	public GraphPart getGraphPart() {
		return graphPart;
	}

	/**
	 * Sets the GraphPart associated with this scale.
	 * If the part is being changed, this will invalidate
	 * all currently displayed TagPart Tags.
	 * 
	 * @param graphPart the GraphPart associated with this scale
	 */
	public void setGraphPart(GraphPart graphPart) {
		// Null is accepted and leaves the scale with no tags and no constraints; any part type
		// other than Cartesian or Polar fails at once.
		if (graphPart != null && 
			!(graphPart instanceof CartesianGraphPart) &&
			!(graphPart instanceof PolarGraphPart)
			) {
			throw new IllegalArgumentException("Argument part must be null or " + 
												   "of instance CartesianGraphPart or PolarGraphPart. Illegal value: " + graphPart);
		}
		
		// PolarGraphParts are only allowed in the LEFT or RIGHT position.
		if ((graphPart instanceof PolarGraphPart) && 
			(iPosition != LEFT && iPosition != RIGHT)) {
			
			throw new UnsupportedOperationException("PolarGraphPart is " +
				 									"only supported in the context of LEFT or RIGHT position.");
		}
		
		// Setting the same part again returns early, so the displayed tags are not invalidated for
		// nothing.
		if (graphPart == this.graphPart) {
			return;
		}
	
		this.graphPart = graphPart;
		invalidate();
	}
	
	/**
	 * Returns the position of the scale.
	 * 
	 * @return the position of the scale
	 */
	public int getPosition() {
		return iPosition;
	}

	/**
	 * Sets the position of the scale to either
	 * TOP, LEFT, BOTTOM or RIGHT.
	 * 
	 * @param iPosition the position of the scale
	 */
	public void setPosition(int iPosition) {
		// Only the four private values 1 to 4 are valid; these differ from the SwingConstants
		// values used in DefaultLayoutCustom.
		if (iPosition != TOP && 
			iPosition != LEFT &&
			iPosition != BOTTOM &&
			iPosition != RIGHT) {

			throw new IllegalArgumentException("Argument position must be " +
								   "TOP, LEFT, BOTTOM or RIGHT. Illegal value: " + iPosition);
		}
		
		// PolarGraphParts are only allowed in the LEFT or RIGHT position.
		if ((graphPart instanceof PolarGraphPart) && 
			(iPosition != LEFT && iPosition != RIGHT)) {
			
			throw new UnsupportedOperationException("PolarGraphPart is " +
				 									"only supported in the context of LEFT or RIGHT position.");
		}
		
		// Setting the same position again returns early, so the tags are not invalidated for
		// nothing.
		if (iPosition == this.iPosition) {
			return;
		}

		this.iPosition = iPosition;
		invalidate();
	}

	/**
	 * Returns the mark interval. An interval of '1' means that
	 * each axis mark is drawn, an interval of 2 means that only
	 * every second mark is drawn and so on.
	 * 
	 * @return the mark interval
	 */
	public int getMarkInterval() {
		return iMarkInterval;
	}

	/**
	 * Sets the mark interval. An interval of '1' means that
	 * each axis mark is drawn, an interval of 2 means that only
	 * every second mark is drawn and so on.
	 * 
	 * @param iMarkInterval the mark interval
	 */
	public void setMarkInterval(int iMarkInterval) {
		// No range check is made: the value is used as a loop step in paintYCoordinates, and
		// getTags overwrites it on every call.
		if (this.iMarkInterval == iMarkInterval) {
			return;
		}

		this.iMarkInterval = iMarkInterval;
		invalidate();
	}
	
	/**
	 * Returns the constraints for the scale part Tag.
	 */
	public TagConstraints getTagConstraints(Graphics g) {
		if (graphPart == null) {
			return null;
		}
		float additionalLineLength = getAdditionalLineLength();

		// Polar scales ignore the part bounds and only move out by the extra line length, to the
		// left for LEFT and to the right otherwise.
		if (graphPart instanceof PolarGraphPart) {
			if (iPosition == LEFT) {
				return new LineTagConstraints(-additionalLineLength, 0, iPosition);
			} else {
				return new LineTagConstraints( additionalLineLength, 0, iPosition);
			}
		}

		CartesianGraphPart part = (CartesianGraphPart)graphPart;

		// offset the scale tag from the bounds of the graph part
		// according to the position of the scale
		float xOffset = 0;
		float yOffset = 0;

		if (iPosition == TOP) {
			// TOP moves up by the full part height plus the line length, so it sits above the
			// plot; BOTTOM only needs the line length because its origin is already at the bottom
			// edge.
			yOffset = -part.getHeight()-additionalLineLength;

		} else if (iPosition == LEFT) {
			xOffset = -additionalLineLength;

		} else if (iPosition == BOTTOM) {
			yOffset = additionalLineLength;

		} else { // == RIGHT
			// RIGHT moves past the full part width, plus the line length.
			xOffset = part.getWidth() + additionalLineLength;
		}

		return new LineTagConstraints(xOffset, yOffset, iPosition);		
	}

	
	/**
	 * Returns a list of tags which together describe the axis scale.
	 * 
	 * @return a list of tags which together describe the axis scale
	 * @see li.netcat.chart.util.TagPart#getTags(java.awt.Graphics)
	 */
	public Tag[] getTags(Graphics g) {
		if (graphPart == null) {
			return null;
		}
		// Assumes a Cartesian part whose model is an ExampleChartModel; a Polar part or another
		// model type throws ClassCastException here.
		ExampleChartModel model = (ExampleChartModel)((CartesianGraphPart)graphPart).getChartModel();
		ChartConfig cc = model.getChartConfig();
		int iWidth = cc.getAdjustedWidth();
		int iHeight = cc.getAdjustedHeight();
		int iNumDays = cc.getNumberOfDays();
		// Integer pixel width of one day, e.g. 700 px over 7 days gives 100; a day count of zero
		// throws ArithmeticException.
		int iXAxisApartRange = iWidth / iNumDays;
		int iNumberOfMarks = cc.getMarkInterval();
		Vector xAxisTickMarkVector = cc.getXCoordinates(); 
		Vector paintingxAxisLongTickMarkVector = cc.getXAxisTickMarks();
		Vector paintingxAxisTickMarkVector1 = cc.getTimePeriodTickMarks(); 
		Vector paintingxAxisTickTextVector = cc.getTimePeriodListInMinutes();
		Vector yAxisLeftCoordinatesVector = cc.getYAxisLeftCoordinates();
		Vector paintingShortTickTextVector = cc.getYAxisLeftTickMarks();
		// Recomputed on every call from the configured mark count scaled by height over the
		// maximum scale height, e.g. 400 * 5 / 100 = 20; at least 1, so the y-axis loop always
		// advances.
		iMarkInterval = Math.max(1, iHeight * iNumberOfMarks / cc.getMaxScaleHeight());
		Vector yAxisRightTickMarkVector = cc.getYAxisRightCoordinates();
		Vector paintingLongTickTextVector = cc.getYAxisRightTickMarks();
		ArrayList list = new ArrayList();
		
		FontMetrics fm = g.getFontMetrics(getTextLook().getFont());
		
		float const_left_pixel = 0;
		float tmp = 0;		
		
		if (cc.getChartType().equals(ChartType.NEW_TREND) 
			|| cc.getChartType().equals(ChartType.CARB)
			|| cc.getChartType().equals(ChartType.INSULIN)
			|| cc.getChartType().equals(ChartType.CARB_INSULIN)) {
			// These chart types move x-axis labels down by 4 px; the other types use no offset.
			tmp = 4.0F;
		}
		
		int iComparison = 1;
		int iComparisonLineLength = getComparisonTickLocatorValue();
		if (iPosition == TOP || iPosition == BOTTOM) {
			// iComparison stays 1, so every long tick is visited; the same index i also reads
			// xAxisTickMarkVector, so that vector must be at least as long.
			for(int i = 0, size = paintingxAxisLongTickMarkVector.size(); i < size; i += iComparison) {
				if(iPosition == TOP) {
					// Time-of-day marks are added only while the day count is below the display
					// limit; they are added again on every pass of the outer loop, once for each
					// day.
					if(cc.getNumberOfDays() <  cc.getMaxTimePeriodDisplayDays()){
						//Show time period Marks to top of the x axis  
						paintTopDailyTickMarks(list,xAxisTickMarkVector,paintingxAxisTickTextVector,paintingxAxisTickMarkVector1,i,const_left_pixel,iXAxisApartRange,fm,tmp);
					}
				}				
				if(iPosition == BOTTOM) {
					if(cc.getNumberOfDays() <  cc.getMaxTimePeriodDisplayDays()) {
						//Show TimePeriod Texts at bottom of the x axis
						paintBottomDailyTickMarks(list,xAxisTickMarkVector,paintingxAxisTickTextVector,paintingxAxisTickMarkVector1,i,const_left_pixel,iXAxisApartRange,fm,tmp,cc);
					} 
				}				
							
				String time = getTickText(cc,paintingxAxisLongTickMarkVector,i,iComparisonLineLength);
				paintTopOrBottomTickMarks(list,xAxisTickMarkVector,i,const_left_pixel,fm,tmp,cc,time,iXAxisApartRange);
			}
		}
		else if (iPosition == LEFT) {
			paintYCoordinates(const_left_pixel,yAxisLeftCoordinatesVector,paintingShortTickTextVector,list,fm,cc);
		} else if (iPosition == RIGHT){
			// The right scale always shows every mark, whatever value the mark count gave above.
			iMarkInterval = 1;
			if (cc.getChartType()== ChartType.CARB_INSULIN
				|| cc.getChartType().equals(ChartType.CARB)
				|| cc.getChartType().equals(ChartType.INSULIN)) {
				// Carb and insulin charts draw the right scale with a thin black pen over light
				// grey.
				Pen scalePen = new Pen(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND), Color.black, Color.lightGray);
				setPen(scalePen);
			}
			paintYCoordinates(const_left_pixel,yAxisRightTickMarkVector,paintingLongTickTextVector,list,fm,cc);
		}
		return (Tag[]) list.toArray(new Tag[list.size()]);
	}
	
	/**
	 * paint Y axis coordinates
	 * @param const_left_pixel - const_left_pixel
	 * @param yAxisTickMarkVector - yAxisTickMarkVector
	 * @param paintingShortTickTextVector - paintingShortTickTextVector
	 * @param list - list
	 * @param fm - fm
	 * @param cc - cc
	 */
	private void paintYCoordinates(float const_left_pixel,Vector yAxisTickMarkVector,Vector paintingShortTickTextVector,ArrayList list,FontMetrics fm,ChartConfig cc) {
		int i = 0, j=0;
		// i walks the coordinates in steps of iMarkInterval while j walks the labels one at a
		// time, so the label list needs about size / iMarkInterval entries.
		while (i < yAxisTickMarkVector.size()) {
			int left_pixel = 0;
			String shortText = (String) paintingShortTickTextVector.get(j);
			String desc = null;
			shortText = UnitsConverter.getConvertedValue(shortText,cc.getUnits(),false);
			// 4 and 2 are the RIGHT and LEFT position constants.
			if(iPosition == 4) {
				left_pixel = ((Integer)yAxisTickMarkVector.get(i)).intValue();
				// A zero coordinate is moved to -1 so the tag still sits at 0 minus one pixel.
				if(left_pixel == 0)
					left_pixel = left_pixel - 1;
			}
			if(iPosition == 2) {
			    // Left-side coordinates are negated; the last, lowest tick is moved one more pixel
			    // so its line is drawn.
			    left_pixel = -((Integer)yAxisTickMarkVector.get(i)).intValue();
			    //draw line for lowest point on y axis 0+1
			    if(i >= (yAxisTickMarkVector.size() - 1)){
			    	left_pixel = left_pixel - 1;
			    }
			}
			boolean flag = true;
			if(cc.getChartType()== ChartType.CARB_INSULIN
				|| cc.getChartType().equals(ChartType.CARB)
				|| cc.getChartType().equals(ChartType.INSULIN)
				|| cc.getChartType().equals(ChartType.CARB_INSULIN)) {
				// The flag passed to numberToLocaleString is false for carb and insulin charts and
				// true for all other types.
				flag = false;
			}
			try {
				desc = LNoFo.numberToLocaleString(shortText,flag);
			} catch (Exception e) {
				// When formatting fails only the message is logged, and desc stays null for the
				// label.
				LOG.error(e.getMessage());
			}
			DeviceString label = new DeviceString(desc,fm);
			list.add(createTag(label,const_left_pixel,left_pixel));   				
			i += iMarkInterval;
			j++;
		}
	}
	
	/**
	 * paintTopDailyTickMarks
	 * @param list - list
	 * @param xAxisTickMarkVector - xAxisTickMarkVector
	 * @param paintingxAxisTickTextVector - paintingxAxisTickTextVector
	 * @param paintingxAxisTickMarkVector - paintingxAxisTickMarkVector
	 * @param i - i
	 * @param const_left_pixel - const_left_pixel
	 * @param iXAxisApartRange - iXAxisApartRange
	 * @param fm - fm
	 * @param offset - offset
	 */
	private void paintTopDailyTickMarks(ArrayList list, Vector xAxisTickMarkVector,Vector paintingxAxisTickTextVector,Vector paintingxAxisTickMarkVector, int i, float const_left_pixel, float iXAxisApartRange, FontMetrics fm, float offset) {
		
		for(int j = 0, size = paintingxAxisTickTextVector.size(); j < size; j+=1) {	
			float top_pixel = 0;
			String timeDisplay = null;
			// The first period has no preceding mark, so midnight is used; period j otherwise
			// takes mark j-1.
			if(j == 0){ // Starting Time is 00:00:00
				timeDisplay = "00:00:00";
			} else { // assign actual time period
				timeDisplay = (String) paintingxAxisTickMarkVector.get(j-1);
			}
			// Minutes from midnight mapped into one day's width, e.g. 360 min with 100 px per day
			// gives 100 * 360 / 1440 = 25 px, plus the day's left edge.
			// Every label, the first included, uses the x coordinate of day i.
			const_left_pixel = ((Integer)xAxisTickMarkVector.get(i)).intValue();
			top_pixel = (iXAxisApartRange*((Integer)paintingxAxisTickTextVector.get(j)).intValue()/1440f) + const_left_pixel;
			String formattedTimePeriod = LDates.getFormattedTimeForLocale(timeDisplay);						
			
			DeviceString label = new DeviceString(formattedTimePeriod, fm);
			list.add(createTag(label,top_pixel,offset));   		
		}
	}
	
	/**
	 * paintBottomDailyTickMarks
	 * @param list - list
	 * @param xAxisTickMarkVector - xAxisTickMarkVector
	 * @param paintingxAxisTickTextVector - paintingxAxisTickTextVector
	 * @param paintingxAxisTickMarkVector - paintingxAxisTickMarkVector
	 * @param i - i
	 * @param const_left_pixel - const_left_pixel
	 * @param iXAxisApartRange - iXAxisApartRange
	 * @param fm - fm
	 * @param offset - offset
	 * @param cc - cc
	 */
	private void paintBottomDailyTickMarks(ArrayList list, Vector xAxisTickMarkVector,Vector paintingxAxisTickTextVector,Vector paintingxAxisTickMarkVector, int i, float const_left_pixel, float iXAxisApartRange, FontMetrics fm, float offset,ChartConfig cc) {
		
		Vector timePeriodTexts = cc.gettimePeriodTexts();
		int iCalcualtedWidth = 0;
		// With no texts or no minute list, no period labels are added; the text list must have at
		// least as many entries as the minute list.
		if(timePeriodTexts != null && paintingxAxisTickTextVector != null)
		for(int j = 0, size = paintingxAxisTickTextVector.size(); j < size; j+=1) {
			String shortContent = String.valueOf(timePeriodTexts.get(j));	
			const_left_pixel = ((Integer)xAxisTickMarkVector.get(i)).intValue();
			float top_pixel = ((Integer)paintingxAxisTickTextVector.get(j)).intValue();
			if(j  < paintingxAxisTickTextVector.size()-1){
				int m1 = ((Integer)paintingxAxisTickTextVector.get(j)).intValue();
				int m2 = ((Integer)paintingxAxisTickTextVector.get(j+1)).intValue();
				// Labels are centred between this period's start and the next, e.g. 360 and 720
				// give 540; the last period is centred up to 1440, the end of the day.
				int m3 = m1 + ((m2-m1) / 2);
			
				top_pixel = (iXAxisApartRange*m3/1440f) + const_left_pixel;
			}
			else {
				int m1 = ((Integer)paintingxAxisTickTextVector.get(j)).intValue();
				int m2 = 1440;
				int m3 = m1 + ((m2-m1) / 2);
			
				top_pixel = (iXAxisApartRange*m3/1440f) + const_left_pixel;				
			}
			// Allowed width is twice the distance from the space already used to the label centre,
			// so a centred label cannot reach back over the previous one.
			int iExpectedWidthOfAString = (int)(top_pixel - const_left_pixel - iCalcualtedWidth) * 2;
			
			if(fm.stringWidth(shortContent) > iExpectedWidthOfAString){
				// Labels too wide are cut to fit and given "..." after them.
				int iCharToDisplay = getMaxDisplayStringLength(iExpectedWidthOfAString,fm,shortContent);
				String newString = shortContent.substring(0,iCharToDisplay);
				shortContent = newString + "...";
			}
			
			DeviceString label = new DeviceString(shortContent, fm);
			list.add(createTag(label,top_pixel,offset));   
			// Running total used to size the next label.
			iCalcualtedWidth += iExpectedWidthOfAString;
		}
	}
	
	
	
	/**
	 * return the number of characters that can be displayed in width pixels starting with 14 ticklength;
	 * minimum is one character
	 * @param width
	 * @param fm
	 * @param shortContent
	 * @return int
	 */
	private int getMaxDisplayStringLength(int width, FontMetrics fm, String shortContent){
		char chars[] = shortContent.toCharArray();
		int index = 0;
		int minTickSize = 14;
		int charWidth = minTickSize;
		
		// Counting starts at 14 px for the tick; each character is added until the width is
		// passed.
		while(index < chars.length && charWidth <= width){
			charWidth += fm.charWidth(chars[index]);
			index++;
		}
		
		// At least one character is always kept; otherwise the character that went over the width
		// is dropped.
		if(index == 0){
			index++;
		}
		else {
			index--;
		}
		return index;
	}
	
	/**
	 * Get position
	 * @return position value
	 */
	private int getComparisonTickLocatorValue() {
		int iComparison;
		if (iPosition == TOP){
			iComparison = 0;// top
		} else {
			iComparison = 1;// bottom
		}
		return iComparison;
	}
	/**
	 * Get Text for tick marks
	 * @param cc
	 * @param paintingxAxisLongTickMarkVector
	 * @param i
	 * @param iComparisonLineLength  0 -> top line; 1 -> bottom line
	 * @return Text for tick marks
	 */
	private String getTickText(ChartConfig cc,Vector paintingxAxisLongTickMarkVector,int i,int iComparisonLineLength) {
		String desc = "";
		if(cc.getChartType() == ChartType.WEEKLY){
			desc = paintingxAxisLongTickMarkVector.get(i).toString();
		}
		else{
			desc = paintingxAxisLongTickMarkVector.get(i).toString();
		}
		return desc;
	}
	
	
	/**
	 * paintTopOrBottomTickMarks - paints appropriately top axis or bottom axis tick marks, top axis default. 
	 * @param list - tag list
	 * @param xAxisTickMarkVector - x axis tick mark vector
	 * @param i - i
	 * @param const_left_pixel - const_left_pixel
	 * @param fm - fm
	 * @param offset - offset
	 * @param cc - cc
	 * @param shortContent - shortContent
	 * @param iXAxisApartRange - iXAxisApartRange
	 */
	private void paintTopOrBottomTickMarks(ArrayList list, Vector xAxisTickMarkVector, int i, float const_left_pixel, FontMetrics fm, float offset,ChartConfig cc, String shortContent, int iXAxisApartRange) {
		if (cc.getChartType() != ChartType.DAILY) {
			// Date labels are centred in their day: the day's x coordinate plus half the day
			// width; daily charts get no label here.
			float top_pixel = ((Integer)xAxisTickMarkVector.get(i)).intValue() + iXAxisApartRange / 2;
			String desc = null;
			String dateStr = shortContent;
			try {				
				// Weekly labels are shown as they are; other types parse the text with the app
				// date format.
				if(cc.getChartType() != ChartType.WEEKLY){
				    DateFormat curretFormatter = DateUtil.getDateFormat();
				    Date date = curretFormatter.parse(shortContent);
					boolean flag = false;
				    if(cc.isPrintFlag() ) {
				    	// Print output uses a "dd MMM" pattern in the app locale; the screen uses
				    	// the locale short date with the year removed.
				    	SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", BarracudaLocale.getInstance().getLocale());
				    	dateStr = formatter.format(date);
				    	flag = true;
				    }
					if(!flag){
						dateStr = DateFormat.getDateInstance(DateFormat.SHORT, BarracudaLocale.appLocale()).format(date);
						dateStr = formatMMdd(dateStr,BarracudaLocale.getInstance().getLocaleStr());
					}
				}							
			} catch (ParseException pe) {
				// On a parse failure the unparsed text is shown as it is.
				LOG.debug("displayDateString -" + pe.toString(), pe);
			}
			DeviceString label = new DeviceString(dateStr, fm);
			list.add(createTag(label,top_pixel,offset));   
		}
	}
	
	/**
	 * Returns the short date string with the year part removed,
	 * depending on the locale.
	 *
	 * fi_FI, pt_PT and el_GR: the last 5 characters are removed.
	 */
	private String formatMMdd(String shortContent, String localeStr) {
		
		String result = null;
		
		// Each branch assumes where the year sits in that locale's short date; a string shorter
		// than the cut throws StringIndexOutOfBoundsException.
		if(localeStr.equals("sv_SE")) { // sv_SE locale
			result = shortContent.substring(5); // drop the first five characters
		} else if(localeStr.equals("fi_FI") || localeStr.equals("pt_PT")) { // fi_FI or pt_PT locale
			result = shortContent.substring(0, shortContent.length() - 5);
		} else if(localeStr.equals("fr_CA")){ 
			// For fr_CA the year is cut from the front or from the end, depending on which locale
			// appLocale returns.
			if (BarracudaLocale.getLocaleAsString(BarracudaLocale.appLocale()).equals("fr_CA")){
				result = shortContent.substring(3);
			}
			else {
				result = shortContent.substring(0, shortContent.length() - 3);
			}
		}else if(localeStr.equals("el_GR")){
			result = shortContent.substring(0, shortContent.length() - 5);
		}else if (localeStr.equals("sl_SI")){// format d.M.y
			result = shortContent.substring(0, shortContent.length() - 3);
			if (result != null){
				String str[] = result.split("\\."); 
				// If three dot-separated parts are still left after the first cut, two more
				// characters are removed.
				if (str != null && str.length == 3){
					result = result.substring(0, result.length() - 2);
				}
			}
		}else { // remove 3 characters from string
			result = shortContent.substring(0, shortContent.length() - 3); 
		}
		
		return result;
	}
}
