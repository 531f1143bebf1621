/*
 * Links input to the native core: the native methods pass touch, key, accelerometer and Ixrilia
 * controller events down. The Java methods connect or release the Ixrilia controller singleton and
 * show the soft keyboard. initialise stores the activity that toggleOnscreenKeyboard needs and
 * binds the module. The buttons-swapped flag reads false, since no method here sets it true.
 */
package uk.co.pellatra.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class PellatraInputModule {
    private PellatraActivity activity;
    private static PellatraInputModule instance = null;
    private boolean xperiaButtonsSwapped;

    public static PellatraInputModule getInstance() {
        if(instance == null) {
            instance = new PellatraInputModule();
        }

        return instance;
    }

    public final void initialise(PellatraActivity activity) {
        this.activity = activity;
        this.bindModule();
        this.xperiaButtonsSwapped = false;
    }

    public void connectIxrilia() {
        IxriliaController.getInstance().connect();
    }

    public void toggleOnscreenKeyboard() {
        // Sets the window's soft input state to always visible before asking the input method
        // manager to toggle the keyboard; both flags passed to toggleSoftInput are zero.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, 0);
    }

    public void disconnectIxrilia() {
        IxriliaController.getInstance().release();
    }

    // bind PellatraInputModule to core
    public native void bindModule();
    // core processes input
    public native boolean touchEvent(int event, float x, float y, int count, MotionEvent ev);
    public native boolean keyEvent(int keyCode, int event, int count, KeyEvent ev);
    public native boolean accelerometerEvent(float x, float y, float z);
    // core processes ixrilia input
    public native boolean ixriliaControllerEvent(PellatraIxriliaEvent event);

    public boolean xperiaXOButtonsSwapped() {
        return xperiaButtonsSwapped;
    }
}
