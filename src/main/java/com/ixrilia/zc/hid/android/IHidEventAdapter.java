package com.ixrilia.zc.hid.android;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrilia.zc.IStreamConnector;

/**
 * Interface to handle HID events.
 *
 */
public interface IHidEventAdapter
extends IStreamConnector
{

    /**
     * Handle a key down event.
     *
     * @param keyCode Android key code for this event.
     * @param event Key event details.
     * @return true if the event was consumed.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Handle a key release event.
     *
     * @param keyCode Android key code for this event.
     * @param event Key event details.
     * @return true if the event was consumed.
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Handle motion event.
     *
     * @param event Motion event details.
     * @return true if the event was consumed.
     */
    boolean onGenericMotionEvent(MotionEvent event);
}
