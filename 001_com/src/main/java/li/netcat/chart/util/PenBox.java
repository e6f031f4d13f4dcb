package li.netcat.chart.util;

/**
 * Supplies the pen used to draw each integer category.
 */
public interface PenBox {
	/**
	 * Gets a pen for a given integer category.
	 * 
	 * @param category
	 *            the category
	 * @return the pen assigned to the integer category
	 */
	Pen getPenAt(int category);
}
