/*
 * A list screen that offers each key and generic motion event to the shared HID adapter manager
 * before normal Android dispatch, falling back to the framework only when no adapter consumes it.
 */
package com.ixrilia.zc;

import android.app.ListActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrilia.zc.hid.android.HidEventAdapterManager;

public class IxriliaListActivity extends ListActivity {

    @SuppressWarnings("unused")
    private static final String className = IxriliaListActivity.class.getSimpleName();

    private static final HidEventAdapterManager adapterManager = HidEventAdapterManager.getInstance();


    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Returning true here skips the superclass dispatch, so the list views never see a motion
        // event an adapter claimed.
        return (dispatchGenericMotionEventToAdapter(ev) ? true : super.dispatchGenericMotionEvent(ev));
    }

    protected boolean dispatchGenericMotionEventToAdapter(MotionEvent ev) {
        return adapterManager.dispatchGenericMotionEvent(ev);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        return (dispatchKeyEventToAdapter(event) ? true : super.dispatchKeyEvent(event));
    }

    protected boolean dispatchKeyEventToAdapter(KeyEvent event) {
        return adapterManager.dispatchKeyEvent(event);
    }

}
