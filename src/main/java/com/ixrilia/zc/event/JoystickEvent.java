package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * Joystick event.
 */
public final class JoystickEvent
extends ControllerEvent
{

    /**
     * x and y are raw hardware values; the min and max bounds travel with the event so they can be
     * scaled later.
     */
    final private int joystickId;
    final private int x;
    final private int y;
    final private int minX;
    final private int maxX;
    final private int minY;
    final private int maxY;

    /**
     * Construct a new joystick event involving the specified controller,
     * joystick id and joystick x and y values.
     * 
     * @param controller
     * @param joystickId
     * @param x
     * @param y
     * @param minX
     * @param maxX
     * @param minY
     * @param maxY
     */
    public JoystickEvent(Controller controller, int joystickId,
    int x, int y, int minX, int maxX, int minY, int maxY)
    {
        super(controller);
        this.joystickId = joystickId;
        this.x = x;
        this.y = y;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    /** @return min X value.
     */
    public final int getMinX()
    {
        return minX;
    }

    /** @return max X value.
     */
    public final int getMaxX()
    {
        return maxX;
    }

    /** @return X value scaled to be within the specified range.
     */
    public final int getScaledX(int minScaledX, int maxScaledX)
    {
        // Out-of-range x is clipped to minX or maxX before scaling, so the result always lies in
        // the requested range.
        return scale(x, minX, maxX, minScaledX, maxScaledX);
    }

    /** {@inheritDoc} */
    public final String toString()
    {
        return super.toString()
        + " joystickID=" + joystickId + " x=" + x + " y=" + y
        + " minx=" + minX + " miny=" + minY
        + " maxx=" + maxX + " maxy=" + maxY;
    }

    /**
     * Returns x value in hardware range.
     * 
     * @return x value in hardware range.
     */
    public final int getX()
    {
        return x;
    }

    /** @return Y value scaled to be within the specified range.
     */
    public final int getScaledY(int minScaledY, int maxScaledY)
    {
        // Same clipping and rounding as getScaledX, applied to the Y bounds.
        return scale(y, minY, maxY, minScaledY, maxScaledY);
    }

    /** @return maximum Y value.
     */
    public final int getMaxY()
    {
        return maxY;
    }

    /** @return minimum Y value.
     */
    public final int getMinY()
    {
        return minY;
    }

    /**
     * Returns y value in hardware range.
     * 
     * @return y value in hardware range.
     */
    public final int getY()
    {
        return y;
    }

    /**
     * Return joystick ID.
     * 
     * @return joystick ID.
     */
    public final int getJoystickID()
    {
        return joystickId;
    }
}
