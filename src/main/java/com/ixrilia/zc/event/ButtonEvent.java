package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * Button event.
 */
public final class ButtonEvent
extends ControllerEvent
{

    /**
     * The game action is fixed at construction, so later configuration changes do not alter events
     * already created.
     */
    final private int buttonId;
    final private int buttonGameAction;

    /**
     * Construct a new button event involving the specified controller
     * and button.
     * 
     * @param controller
     * @param buttonId
     */
    public ButtonEvent(Controller controller, int buttonId)
    {
        super(controller);
        this.buttonId = buttonId;
        // Reads the mapping from the controller's configuration, so the controller and its
        // configuration must be non-null here.
        this.buttonGameAction
        = controller.getConfiguration().getButtonGameAction(buttonId);
    }

    /**
     * Construct a new button event involving the specified controller,
     * button, and button game action.
     * 
     * @param controller
     * @param buttonId
     * @param gameAction
     */
    public ButtonEvent(Controller controller, int buttonId, int gameAction)
    {
        // Takes the game action as given, without consulting the controller configuration.
        super(controller);
        this.buttonId = buttonId;
        this.buttonGameAction = gameAction;
    }

    /** {@inheritDoc} */
    public final String toString()
    {
        return super.toString()
        + " buttonId=" + buttonId + " gameAction=" + buttonGameAction;
    }

    /**
     * Returns the ID of the button involved in this event.
     * 
     * @return ID of the button.
     */
    public final int getButtonID()
    {
        return buttonId;
    }

    /** @return ButtonGameAction for the button involved in this event.
     */
    public final int getButtonGameAction()
    {
        return buttonGameAction;
    }
}
