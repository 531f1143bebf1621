package com.ixrilia.zc.event;

/**
 * Listener for button presses and releases.
 */
public interface IButtonListener {
    void buttonPressed(ButtonEvent event);

    void buttonReleased(ButtonEvent event);
}
