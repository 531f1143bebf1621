/*
 * Activity that offers every key event and generic motion event to the shared
 * HidEventAdapterManager first. The default Activity dispatch runs only when the manager returns
 * false. The protected hooks let a subclass change where events are routed.
 */
package com.ixrilia.zc;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrilia.zc.hid.android.HidEventAdapterManager;

import java.util.logging.Logger;

public class IxriliaActivity extends Activity {
	private static final String TAG = IxriliaActivity.class.getSimpleName();

	static final private Logger LOG = Logger.getLogger(TAG);
	static {
		LOG.setParent(Logger.getLogger("global"));
		// A null level makes this logger inherit its level from the global parent.
		LOG.setLevel(null);
	}

	static final private HidEventAdapterManager hidManager = HidEventAdapterManager
					.getInstance();

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return dispatchGenericMotionEventToAdapter(ev) || super.dispatchGenericMotionEvent(ev);
	}
	
	protected boolean dispatchGenericMotionEventToAdapter(MotionEvent ev) {
		return hidManager.dispatchGenericMotionEvent(ev);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return dispatchKeyEventToAdapter(event) || super.dispatchKeyEvent(event);
	}
	
	protected boolean dispatchKeyEventToAdapter(KeyEvent event) {
		return hidManager.dispatchKeyEvent(event);
	}

}
