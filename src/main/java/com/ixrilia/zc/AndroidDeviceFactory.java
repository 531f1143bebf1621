/*
 * Creates device-search and stream-connector objects for Android and holds the process-wide
 * Bluetooth adapter, fetching it on the main thread when the caller has no Looper. A connector
 * request first tries an input-device adapter for the URI and then a Bluetooth stream connector.
 * It returns null if neither matches or if creation throws.
 */
package com.ixrilia.zc;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class AndroidDeviceFactory implements IDeviceFactory {

	private static final String TAG = AndroidDeviceFactory.class
			.getSimpleName();

	/**
	 * On a thread without a Looper, this posts getDefaultAdapter to the main looper and polls
	 * every 10 ms, up to 1000 times (about 10 seconds), throwing "timeout" if the post never ran.
	 * A null adapter is not cached, so the lookup repeats on later calls.
	 */
	static BluetoothAdapter getBluetoothAdapter() {
		if (bluetoothAdapter == null) {
			if (Looper.myLooper() == null) {
				final Looper looper = Looper.getMainLooper();
				final Handler handler = new Handler(looper);
				final AdapterInitResult result = new AdapterInitResult();
				handler.post(new Runnable() {
					public final void run() {
						bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
						result.done = true;
					}
				});
				try {
					for (int i = 1000; !result.done && i-- > 0;) {
						Thread.sleep(10);
					}
					if (!result.done) {
						throw new RuntimeException("timeout");
					}
				} catch (InterruptedException ie) {
					throw new RuntimeException(ie);
				}
			} else {
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			}
		}
		return bluetoothAdapter;
	}

	static volatile BluetoothAdapter bluetoothAdapter;

	private IDeviceSearch deviceSearch = null;

	@Override
	public IDeviceSearch getDeviceSearch() {
		// The search is created lazily, once per factory, without synchronization.
		if (deviceSearch == null) {
			deviceSearch = new AndroidDeviceSearch();
		}
		return deviceSearch;
	}

	@Override
	public IStreamConnector getStreamConnector(String name, String uri) {
		IStreamConnector ret = null;
		Log.d(getClass().getSimpleName(), "getStreamConnector() name=" + name
				+ " uri=" + uri);
		try {
			ret = AndroidHidEventAdapter.createInstance(uri, name);
			if (ret == null) {
				ret = AndroidStreamConnector.createInstance(uri, name);
				if (ret == null) {
					Log.i(TAG, uri + " not found");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

}
