package com.ixrilia.zc.hid.android;

public class HidJoystick {

    private int xAxisId;
    private int yAxisId;
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    private float flatX;
    private float flatY;

    /**
     * Create a HidJoystick object
     *
     * <p>
     * The detail information can be set via setXaxisInfo and setYaxisInfo
     */
    public HidJoystick() {
        // An axis id of -1 marks an axis not yet configured; range and flat values stay 0.
        xAxisId = (yAxisId = -1);
    }

    /**
     * Create a HidJoystick object with detail information
     *
     * @param xAxisId id of x axis
     * @param maxX maximum value of x axis
     * @param minX minimum value of x axis
     * @param flatX flat value of x axis
     * @param yAxisId id of y axis
     * @param maxY maximum value of y axis
     * @param minY minimum value of y axis
     * @param flatY flat value of y axis
     */
    public HidJoystick(final int xAxisId, final float maxX, final float minX, final float flatX,
    final int yAxisId, final float maxY, final float minY, final float flatY) {
        this.xAxisId = xAxisId;
        this.yAxisId = yAxisId;

        this.maxX = maxX;
        this.minX = minX;
        this.flatX = flatX;

        this.maxY = maxY;
        this.minY = minY;
        this.flatY = flatY;
    }

    /**
     * Get the flat value of x axis.
     *
     * @return the flat value of x axis.
     */
    public float getFlatX() {
        return flatX;
    }

    /**
     * Get the flat value of y axis.
     *
     * @return the flat value of y axis.
     */
    public float getFlatY() {
        return flatY;
    }

    /**
     * Get the maximum value of x axis.
     *
     * @return the maximum value of x axis.
     */
    public float getMaxX() {
        return maxX;
    }

    /**
     * Get the maximum value of y axis.
     *
     * @return the maximum value of y axis.
     */
    public float getMaxY() {
        return maxY;
    }

    /**
     * Get the minimum value of x axis.
     *
     * @return the minimum value of x axis.
     */
    public float getMinX() {
        return minX;
    }

    /**
     * Get the minimum value of y axis.
     *
     * @return the minimum value of y axis.
     */
    public float getMinY() {
        return minY;
    }

    /**
     * Get the id of x axis.
     *
     * @return the id of x axis.
     */
    public int getXaxisId() {
        return xAxisId;
    }

    /**
     * Get the id of y axis.
     *
     * @return the id of y axis.
     */
    public int getYaxisId() {
        return yAxisId;
    }

    /**
     * Set detail information of x axis
     *
     * @param xAxisId id of x axis.
     * @param maxX maximum value of x axis.
     * @param minX minimum value of x axis.
     * @param flatX flat value of x axis.
     */
    public void setXaxisInfo(final int xAxisId, final float maxX, final float minX, final float flatX) {
        // Replaces all X axis data at once; no check that min is below max.
        this.xAxisId = xAxisId;
        this.maxX = maxX;
        this.minX = minX;
        this.flatX = flatX;
    }

    /**
     * Set detail information of y axis
     *
     * @param yAxisId id of y axis.
     * @param maxY maximum value of y axis.
     * @param minY minimum value of y axis.
     * @param flatY flat value of y axis.
     */
    public void setYaxisInfo(final int yAxisId, final float maxY, final float minY, final float flatY) {
        this.yAxisId = yAxisId;
        this.maxY = maxY;
        this.minY = minY;
        this.flatY = flatY;
    }
}
