package com.ixrilia.zc.event;

/**
 * Listener for joystick movement.
 */
public interface IJoystickListener {
    void joystickMoved(JoystickEvent event);
}
