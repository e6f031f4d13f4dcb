package li.netcat.chart.util;

/**
 * Location of a value in the chart:
 * lead and trail x, y coordinates, positions in between,
 * and an operation to move the location.
 */
public interface ValueLocation {
    /**
     * Returns x value of the lead position coordinate.
     * 
     * @return x value of lead side position coordinate.
     */
    float getLeadX();

    /**
     * Returns y value of the lead position coordinate.
     * 
     * @return y value of the lead position coordinate.
     */
    float getLeadY();

    /**
     * Returns x value of the trail position coordinate.
     * 
     * @return x value of trail position coordinate.
     */
    float getTrailX();

    /**
     * Returns y value of the trail position coordinate.
     * 
     * @return y value of the trail position coordinate.
     */
    float getTrailY();

    /**
     * Returns x value of a position coordinate correspond to given 
     * specified position.
     * 
     * @param r   relative position of lead side 
     * @param lsub minute width length of lead side
     * @param s   relative position of trail side
     * @param tsub minute width length of trail side
     * @return    x value of a position coordinate correspond to given 
     *             specified position.
     */
    float getX(float r, float lsub, float s, float tsub);

    /**
     * Returns y value of a position coordinate correspond to given 
     * specified position.
     * 
     * @param r    relative position of lead side
     * @param lsub minute width length of lead side
     * @param s    relative position of trail side
     * @param tsub minute width length of trail side
     * @return    y value of a position coordinate correspond to given 
     *             specified position.
     */
    float getY(float r, float lsub, float s, float tsub);

    /**
    * Moves the position by the specified amount. 
    * 
    * @param x    width to move 
    * @param y    length to move.
    */
    void move(float x, float y);
}
/* end of file */
