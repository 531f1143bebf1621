package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/** Disconnect event. */
public class DisconnectEvent
extends ControllerEvent
{

    /**
     * True when the link was lost rather than closed on request.
     */
    final private boolean unexpected;

    /**
     * Construct a new disconnect event involving the specified controller.
     * 
     * @param controller
     * @param unexpected
     */
    public DisconnectEvent(Controller controller, boolean unexpected)
    {
        super(controller);
        this.unexpected = unexpected;
    }

    /**
     * Returns <code>true</code> if the disconnect was unexpected.
     * 
     * @return <code>true</code> if the disconnect was unexpected.
     */
    public boolean isUnexpected()
    {
        return unexpected;
    }
}
