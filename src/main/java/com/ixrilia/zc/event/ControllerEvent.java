package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * The base class for all controller events.
 */
public class ControllerEvent
{

    final Controller controller;

    /**
     * Construct a new controller event involving the specified controller.
     * 
     * @param controller
     */
    public ControllerEvent(Controller controller)
    {
        // Not checked for null, but toString and getSource assume a controller is present.
        this.controller = controller;
    }

    /** {@inheritDoc} */
    public String toString()
    {
        return "controllerId=" + controller.getId();
    }

    // Round floating-point to nearest integer, rounding half-way cases up.
    static int round(float value)
    {
        // Example: 2.5 becomes 3 and -2.5 becomes -2, since floor is taken after adding one half.
        return (int)Math.floor(value + 0.5);
    }

    // Scales an integer value to the requested range,
    // also clipping it to that range.
    static int scale(int x, int minX, int maxX, int minScaledX, int maxScaledX)
    {
        // Clip the input first so an out-of-range hardware reading maps to an end of the scaled
        // range.
        if (x < minX) {
            x = minX;
        }
        else if (x > maxX) {
            x = maxX;
        }
        // Example: x=50 in 0..100 scaled to -10..10 gives round(0.5 * 20) - 10 = 0. If minX equals
        // maxX the division yields NaN or infinity.
        x = round((float)(x - minX) / (maxX - minX)
        * (maxScaledX - minScaledX)) + minScaledX;
        // Second clip keeps the result inside the requested range even when rounding or a
        // degenerate input range pushes it out.
        if (x < minScaledX) {
            x = minScaledX;
        }
        else if (x > maxScaledX) {
            x = maxScaledX;
        }
        return x;
    }

    /**
     * Returns the source of this event.
     * 
     * @return the controller that is the source of this event.
     */
    public Object getSource()
    {
        return controller;
    }

    /**
     * Returns the controller involved in this event.
     * 
     * @return the controller involved in this event.
     */
    public Controller getController()
    {
        return controller;
    }

}
