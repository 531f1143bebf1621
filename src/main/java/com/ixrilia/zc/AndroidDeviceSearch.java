/*
 * Builds a list of stream connectors from two sources in one synchronous pass. Paired Bluetooth
 * devices whose name starts with "Ixrilia" become btspp URIs. Input devices reporting gamepad or
 * joystick sources, but not touchscreen, are wrapped as HID event adapters. Each findDevices call
 * replaces the list, which getStreamConnectorList returns; it is null before the first search.
 */
package com.ixrilia.zc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

class AndroidDeviceSearch implements IDeviceSearch {

	private Set bondedDevices = null;

	private Vector connectors = null;

	private BluetoothAdapter adapter = null;

	private boolean searching = false;

	public AndroidDeviceSearch() {
		// This is null on a device without Bluetooth, and findDevices allows for that.
		adapter = AndroidDeviceFactory.getBluetoothAdapter();
	}

	private String transferUri(String address) {
		StringBuffer uristring = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			uristring.append(address.subSequence(i * 3 + 0, i * 3 + 2));
		}
		return "btspp://" + uristring.toString()
				+ ":1;authenticate=false;encrypt=false;master=false";
	}

	@Override
	public void cancel() {
		Log.d("AndroidDeviceSearch", "cancel()");
	}

	public void findDevices(IProgressMonitor monitor) {
		Log.d("AndroidDeviceSearch", "Attempting to discover devices");
		connectors = new Vector();

		// A device without Bluetooth has no adapter, and still lists its input devices.
		bondedDevices = adapter != null ? adapter.getBondedDevices() : new HashSet();

		for (Iterator iDev = bondedDevices.iterator(); iDev.hasNext();) {
			// searching becomes true only when at least one device is paired, and stays true until
			// the input-device scan ends.
			searching = true;
			BluetoothDevice dev = (BluetoothDevice) iDev.next();
			String name = dev.getAddress();

			String friendlyName = dev.getName();
			Log.d("AndroidDeviceSearch", "friendlyName=" + friendlyName);

			if (friendlyName != null) {
				friendlyName = friendlyName.trim();
				if (friendlyName.length() <= 0) {
					friendlyName = null;
				}
			}
			// A blank or missing name falls back to the address, which cannot start with
			// "Ixrilia".
			if (friendlyName != null) {
				name = friendlyName;
			}
			if (name.startsWith("Ixrilia")) {
				String address = dev.getAddress().toLowerCase();
				// Appends the last six hex digits of the address in upper case; for
				// "00:11:22:aa:bb:cc" the substring after the scheme is "aabbcc", so the label
				// reads "Name(AABBCC)".
				String displayName = name
						+ "("
						+ transferUri(address).substring("btspp://".length() + 6,
								"btspp://".length() + 12).toUpperCase() + ")";
				AndroidStreamConnector conn = new AndroidStreamConnector(displayName,
						transferUri(address));
				connectors.addElement(conn);
			}
		}

		// detects all input devices...
		int[] listDevices = InputDeviceZC.getDeviceIds();
		for (int idInput : listDevices) {
			InputDeviceZC dev = InputDeviceZC.getDevice(idInput);
			if (dev == null) {
				Log.i("AndroidDeviceSearch", "InputDevice for id=" + idInput
						+ " not found");
				continue;
			}
			// Bits in sourceClassMask are cleared, so only the remaining source bits decide the
			// checks below.
			int sources = dev.getSources()
					& ~InputDeviceZC.sourceClassMask;
			// keeps gamepad and joystick sources
			if ((sources & (InputDeviceZC.sourceGamepad | InputDeviceZC.sourceJoystick)) != 0) {
				// excludes touch screens
				if ((sources & InputDeviceZC.sourceTouchscreen) != 0) {
					// A device reporting a touchscreen source is skipped even if it also reports
					// gamepad or joystick bits.
					continue;
				}

				// The label is the device name followed by its id in parentheses, for example
				// "Pad(5)".
				connectors.add(new AndroidHidEventAdapter(dev.getId(), dev
						.getName() + "(" + dev.getId() + ")"));
			}
		}
		searching = false;
	}

	public Vector getStreamConnectorList() {
		return connectors;
	}

	public boolean isSearching() {
		return searching;
	}
}
