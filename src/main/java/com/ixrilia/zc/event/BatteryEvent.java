package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * Battery event (full battery meter).
 */
public final class BatteryEvent
extends ControllerEvent
{

    /**
     * All four levels are stored as given; nothing checks their order or that current lies between
     * minimum and maximum.
     */
    final private int currentLevel;
    final private int maximumLevel;
    final private int warningLevel;
    final private int minimumLevel;

    /**
     * Construct a new battery event involving the specified controller.
     * 
     * @param controller
     * @param currentLevel
     * @param maximumLevel
     * @param warningLevel
     * @param minimumLevel
     */
    public BatteryEvent(Controller controller, int currentLevel,
    int maximumLevel, int warningLevel, int minimumLevel)
    {
        // The levels are passed in raw, so a listener needing a percentage must compute it from
        // minimum and maximum itself.
        super(controller);
        this.currentLevel = currentLevel;
        this.maximumLevel = maximumLevel;
        this.warningLevel = warningLevel;
        this.minimumLevel = minimumLevel;
    }

    /**
     * Returns the current battery level of the controller.
     * 
     * @return current battery level.
     */
    public final int getCurrentLevel()
    {
        return currentLevel;
    }

    /**
     * Returns the maximum battery level of the controller.
     * 
     * @return maximum battery level.
     */
    public final int getMaximumLevel()
    {
        return maximumLevel;
    }

    /**
     * Returns the minimum battery level of the controller.
     * 
     * @return minimum battery level.
     */
    public final int getMinimumLevel()
    {
        return minimumLevel;
    }

    /** @return the controller's designated warning level.
     */
    public final int getWarningLevel()
    {
        return warningLevel;
    }
}
