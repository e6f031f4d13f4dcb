package li.netcat.chart;

/** This class groups all constants needed. */
public class ChartConstants {

	/** Denotes an orientation of up. */
	public static final int TOP = 1;

	/** Denotes an orientation of left. */
	public static final int LEFT = 2;

	/** Denotes an orientation of down. */
	public static final int BOTTOM = 3;

	/** Denotes an orientation of right. */
	public static final int RIGHT = 4;

	/** Denotes an orientation of center. */
	public static final int CENTER = 0;

	/** Denotes an orientation of baseline. */
	public static final int BASELINE = 5;

	/** Denotes a direction of vertical. */
	public static final int VERTICAL = 1;

	/** Denotes a direction of horizontal. */
	public static final int HORIZONTAL = 0;

	/** Denotes a layout model of net. */
	public static final int NET = 20;

	/** Denotes a layout model of ring. */
	public static final int RING = 21;

	/** Constant to denote a not stacked type. */
	public static final int STACK_TYPE_NOT_STACKED = 0;

	/** Constant to denote a stacked type. */
	public static final int STACK_TYPE_STACKED = 1;

	/** Constant to denote a percent stacked type. */
	public static final int STACK_TYPE_STACKED_PERCENT = 2;

	/** Constant to denote stacking strategy of appending. */
	public static final int STACK_STRATEGY_APPEND = 10;
	
	/** Constant to denote stacking strategy of grouping. */
	public static final int STACK_STRATEGY_GROUP = 11;
	
	/** Constant for foreground role. */
	public static final Object FOREGROUND = null;
	
	/** Constant for background role. */
	public static final Object BACKGROUND = new Object();

	/** Constant for perspective role. */
	public static final Object PERSPECTIVE = new Object();

}
