package com.ixrilia.zc.event;

/**
 * Listener for battery and connection status changes.
 */
public interface IStatusListener {
    void batteryUpdate(BatteryEvent event);

    void connected(ControllerEvent event);

    void disconnected(DisconnectEvent event);
}
