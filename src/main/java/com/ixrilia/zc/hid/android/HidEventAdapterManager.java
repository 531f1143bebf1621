/*
 * Singleton that fans Android key and motion events out to a list of HID adapters supplied by a
 * subclass. Motion events go to every adapter. Key events are forwarded only when they come from
 * the system and carry a D-pad or gamepad button code; down and up actions then reach onKeyDown or
 * onKeyUp. Each dispatch locks the adapter list for the whole loop and ORs the adapters' results,
 * so all adapters see the event even after one consumes it.
 */
package com.ixrilia.zc.hid.android;

import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrilia.zc.AndroidHidEventAdapterManagerImpl;

import java.util.List;

public abstract class HidEventAdapterManager {

    // Looks up a KeyEvent key code constant by name; 0 if unavailable.
    private static int KeyEvent_get(final String keyConstantName) {
        int keyValue = 0;
        // Reflection lets a missing constant be looked up by name. Below SDK level 12, or on any
        // lookup failure, the code stays 0, and the range checks below then compare against that
        // 0.
        if (Build.VERSION.SDK_INT >= 12) {
            try {
                keyValue = KeyEvent.class.getField(keyConstantName).getInt(null);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        return keyValue;
    }

    private static final int buttonAKeyCode = KeyEvent_get("KEYCODE_BUTTON_A");
    private static final int buttonModeKeyCode = KeyEvent_get("KEYCODE_BUTTON_MODE");
    private static final int button1KeyCode = KeyEvent_get("KEYCODE_BUTTON_1");
    private static final int button16KeyCode = KeyEvent_get("KEYCODE_BUTTON_16");

    /**
     * The button constants are read as inclusive ranges, A through MODE and 1 through 16, so every
     * key code lying between the two ends also counts as a gamepad button.
     */
    private static final int buttonARangeStart = buttonAKeyCode;
    private static final int buttonModeRangeEnd = buttonModeKeyCode;

    private static final int button1RangeStart = button1KeyCode;
    private static final int button16RangeEnd = button16KeyCode;


    private static boolean checkGamePadButtonEvent(final KeyEvent event) {

        boolean isGamePad = false;

        // Events lacking FLAG_FROM_SYSTEM are never treated as gamepad input, whatever their key
        // code.
        if ((event.getFlags() & KeyEvent.FLAG_FROM_SYSTEM) != 0) {

            final int keyCode = event.getKeyCode();

            final boolean occupied1 = (0 != keyCode)
            && (KeyEvent.KEYCODE_DPAD_UP <= keyCode) && (keyCode <= KeyEvent.KEYCODE_DPAD_CENTER);
            final boolean occupied2 = (buttonARangeStart <= keyCode) && (keyCode <= buttonModeRangeEnd);
            final boolean occupied3 = (button1RangeStart <= keyCode) && (keyCode <= button16RangeEnd);

            if (occupied1 || occupied2 || occupied3) {
                isGamePad = true;
            }
        }
        return isGamePad;
    }


    /**
     * Created once when the class loads, after the key code fields above, so getInstance always
     * returns the same instance.
     */
    private static final HidEventAdapterManager _impl = new AndroidHidEventAdapterManagerImpl();

    public static HidEventAdapterManager getInstance() {
        return _impl;
    }


    protected abstract List getAdapters();


    public boolean dispatchGenericMotionEvent(final MotionEvent ev) {
        boolean consumed = false;

        // do not update the list during the for loop
        final List adapterList = getAdapters();
        // Code that edits the adapter list must lock the same list object for this loop to see a
        // stable size and stable elements.
        synchronized (adapterList) {
            final int len = adapterList.size();
            for (int i = 0; i < len; i++) {
                final IHidEventAdapter adapter = (IHidEventAdapter) adapterList.get(i);

                consumed |= adapter.onGenericMotionEvent(ev);
            }
        }

        return consumed;
    }

    public boolean dispatchKeyEvent(final KeyEvent event) {
        boolean consumed = false;

        if (checkGamePadButtonEvent(event)) {

            List adapterList;
            // Only ACTION_DOWN and ACTION_UP are forwarded; any other action leaves consumed
            // false, so the activity falls back to framework dispatch.
            switch (event.getAction()) {

                case KeyEvent.ACTION_DOWN: {
                    // do not update the list during the for loop
                    adapterList = getAdapters();
                    synchronized (adapterList) {
                        final int len = adapterList.size();
                        for (int i = 0; i < len; i++) {
                            final IHidEventAdapter adapter = (IHidEventAdapter) adapterList.get(i);

                            consumed |= adapter.onKeyDown(event.getKeyCode(), event);
                        }
                    }
                    break;
                }
                case KeyEvent.ACTION_UP: {
                    // do not update the list during the for loop
                    adapterList = getAdapters();
                    synchronized (adapterList) {
                        final int len = adapterList.size();
                        for (int i = 0; i < len; i++) {
                            final IHidEventAdapter adapter = (IHidEventAdapter) adapterList.get(i);

                            consumed |= adapter.onKeyUp(event.getKeyCode(), event);
                        }
                    }
                    break;
                }
            }
        }
        return consumed;
    }
}
