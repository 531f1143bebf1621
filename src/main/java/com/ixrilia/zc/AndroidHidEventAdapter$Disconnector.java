package com.ixrilia.zc;

import android.util.Log;

import com.ixrilia.zc.hid.android.IHidEventAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Polls the connected adapters after a disconnect broadcast. The system may still list the device
 * for a short time, so it retries up to 5 times, 250 ms apart, until some adapter reports it
 * detached.
 */
class Disconnector implements Runnable {
    private int tryCount;

    private final List adapters = AndroidHidEventAdapter.adapterManager.getAdapters();

    public void kick() {
        // Each new broadcast resets the budget. A kick during a pending retry can leave two retry
        // chains posted.
        tryCount = 5;
        this.run();
    }

    public void run() {
        boolean detached = false;
        synchronized (adapters) {
            // With nothing connected, the cycle stops at once.
            if (adapters.size() == 0) {
                return;
            }
            IHidEventAdapter adapter;
            // A copy, since a detached adapter removes itself from the list.
            Iterator it = new ArrayList(adapters).iterator();
            while (it.hasNext()) {
                adapter = (IHidEventAdapter) it.next();
                if (adapter instanceof AndroidHidEventAdapter) {
                    // One detached adapter is enough to end the retries for all of them.
                    detached |= ((AndroidHidEventAdapter) adapter).notifyUsbDeviceDetached();
                }
            }
        }
        if (!detached && tryCount > 0) {
            Log.d(AndroidHidEventAdapter.TAG, "tring to disconnect. trycnt=" + tryCount);
            tryCount--;
            AndroidHidEventAdapter.mainHandler.postDelayed(this, 250);
        }
    }
}
