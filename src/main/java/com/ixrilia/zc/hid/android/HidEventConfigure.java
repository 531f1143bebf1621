package com.ixrilia.zc.hid.android;

import java.util.List;
import java.util.Set;

/**
 * Abstract configuration class to configure a HID device based on the device name.
 */
public abstract class HidEventConfigure {
    /**
     * Get the set of input device names this configuration applies to.
     *
     * @return the device name set.
     */
    public abstract Set getInputDeviceNameSet();

    /**
     * Get a list of joysticks on the device.
     *
     * @return list of HidJoysticks.
     */
    public abstract List getJoystickList();

    /**
     * Get button list on the device.
     *
     * @return list of HidButtons.
     */
    public abstract List getButtonList();

    @Override
    public int hashCode() {
        // Hash and equality depend only on the device name set, so two configurations for the same
        // names are equal.
        return (getInputDeviceNameSet() == null) ? 0 : getInputDeviceNameSet().hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equality = false;
        if (null != obj) {
            if (getInputDeviceNameSet() == null) {
                // Casts without a type check, so comparing with a non-HidEventConfigure object
                // throws ClassCastException.
                equality = (((HidEventConfigure) obj).getInputDeviceNameSet() == null);
            }
            else { // use the known-good object to determine equality.
                equality = getInputDeviceNameSet().equals(((HidEventConfigure) obj).getInputDeviceNameSet());
            }
        }
        return equality;
    }

    public String toString() {
        return (getInputDeviceNameSet() == null) ? "Empty" : getInputDeviceNameSet().toString();
    }
}
