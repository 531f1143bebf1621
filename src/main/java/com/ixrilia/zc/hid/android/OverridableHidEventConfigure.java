/*
 * Holds one HIDDeviceConfig block parsed by HidEventConfigureManager: its device names, its button
 * and joystick lists, and its EnableOverride flag. The getters return the same references that
 * were passed to the constructor.
 */
package com.ixrilia.zc.hid.android;

import java.util.List;
import java.util.Set;

class OverridableHidEventConfigure extends
		HidEventConfigure {
	private boolean enableOverride = true;
	private Set inputDeviceNames = null;
	private List buttonList = null;
	private List joystickList = null;

	public OverridableHidEventConfigure(
			Set inputDeviceNames, List buttonList, List joystickList,
			boolean override) {
		this.inputDeviceNames = inputDeviceNames;
		this.buttonList = buttonList;
		this.joystickList = joystickList;
		enableOverride = override;
	}

	@Override
	public List getButtonList() {
		return buttonList;
	}

	@Override
	public Set getInputDeviceNameSet() {
		return inputDeviceNames;
	}

	@Override
	public List getJoystickList() {
		return joystickList;
	}

	public boolean isEnableOverride() {
		return enableOverride;
	}
}
