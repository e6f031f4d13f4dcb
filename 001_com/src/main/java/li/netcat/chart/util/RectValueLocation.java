package li.netcat.chart.util;

/**
 * Value location given by a base point, an offset direction and lead and
 * trail lengths.
 * 
 */
public class RectValueLocation implements ValueLocation {
    private float originX;
    private float originY;
    private float offsetX;
    private float offsetY;

    private float  leadLength;
    private float trailLength;

    /**
     * creates an instance with the specified values.
     * 
     * @param originX x value of the base point.
     * @param originY y value of the base point.
     * @param offsetX horizontal size of a data point.
     * @param offsetY vertical size of a data point.
     * @param leadLength length to the offset direction from the base point.
     * @param trailLength length of width.
     */
    public RectValueLocation(float originX, float originY,
                    float offsetX, float offsetY,
                    float  leadLength, float trailLength) {
        this.setCoordinates(originX, originY,
                            offsetX, offsetY,
                            leadLength, trailLength);
    }

    /**
     * Sets the coordinates with the specified values.
     * 
     * @param originX x value of the base point.
     * @param originY y value of the base point.
     * @param offsetX horizontal size the a data point.
     * @param offsetY vertical size the a data point.
     * @param leadLength length to the offset direction from the base point.
     * @param trailLength length to the width.
     */
    public void setCoordinates(float originX, float originY,
        float offsetX, float offsetY,
        float  leadLength, float trailLength) {
        this.originX = originX;
        this.originY = originY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.leadLength   = leadLength;
        this.trailLength = trailLength;
    }

    /**
     * Reverses positions to the x axis.
     */
    public void reflectX() {
        // Negating both the origin and the offset mirrors the lead point as well, because it is
        // derived from them. The lengths stay unchanged.
        this.originY = -this.originY;
        this.offsetY = -this.offsetY;
    }

    /**
     * Reverses positions to the y axis.
     */
    public void reflectY() {
        this.originX = -this.originX;
        this.offsetX = -this.offsetX;
    }

    /**
     * Reverses positions to the y=x lines.
     */
    public void reflectXY() {
        float tmp;
        tmp  = this.originX;
        this.originX = this.originY;
        this.originY = tmp;

        tmp  = this.offsetX;
        this.offsetX = this.offsetY;
        this.offsetY = tmp;
    }

    /**
     * Returns x value of the lead position coordinate.
     * 
     * @return x value of the lead position coordinate.
     */
    public float getLeadX() {
        // The lead point is the origin moved leadLength times along the offset vector. For
        // example, origin (10,0), offset (0,2) and lead 3 give (10,6).
        return originX +  this.leadLength * this.offsetX;
    }

    /**
     * Returns y value of the lead position coordinate.
     * 
     * @return y value of the lead position coordinate.
     */
    public float getLeadY() {
        return originY +  this.leadLength * this.offsetY;
    }

    /**
     * Returns x value of the trail position coordinate.
     * 
     * @return x value of the trail position coordinate.
     */
    public float getTrailX() {
        // The trail point is always the origin itself, whatever the lengths are.
        return originX;
    }

    /**
     * Returns y value of the trail position coordinate.
     * 
     * @return y value of the trail position coordinate.
     */
    public float getTrailY() {
        return originY;
    }

    /**
     * Returns x value of the specified position coordinate.
     * 
     * @param r relative position of the lead side 
     * @param add Additional width length of the lead side
     * @param s relative position of the trail side
     * @param sub additional width length to the trail
     * @return X value of the specified position coordinate.
     */
    public float getX(float r, float add, float s, float sub) {
        // The lead term runs along the offset, the trail (width) term across it. With r=1, add=0,
        // s=0 and sub=0, the result equals getLeadX.
        return originX + (leadLength * r + add) * this.offsetX
                       - (trailLength * s + sub) * this.offsetY;
    }

    /**
     * Returns y value of the specified position coordinate.
     * 
     * @param r relative position of the lead side 
     * @param add Additional width length of the lead side
     * @param s relative position of the trail side
     * @param sub additional width length to the trail
     * @return y value of the specified position coordinate.
     */
    public float getY(float r, float add, float s, float sub) {
        return originY + (leadLength * r + add) * this.offsetY
                       + (trailLength * s + sub) * this.offsetX;
    }

    /**
     * Moves as specified.
     * 
     * @param moveX horizontal movement.
     * @param moveY vertical movement.
     */
    public void move(float moveX, float moveY) {
        // Only the origin moves. The lead point shifts by the same amount because it is computed
        // from the origin.
        originX += moveX;
        originY += moveY;
    }
}
/* end of file */
