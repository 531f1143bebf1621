/*
 * Reads MotionEvent axis constants and axis values through reflection, only when
 * Build.VERSION.SDK_INT is at least 12. Below that, or on any reflective failure, a constant reads
 * as 0 and an axis value as 0.f after the stack trace is printed. The constants are resolved once,
 * when the class initializes.
 */
package com.ixrilia.zc;

import android.os.Build;
import android.view.MotionEvent;

class MotionEventZC {
	private static int MotionEvent_get(String fieldName) {
		int ret = 0;
		if (Build.VERSION.SDK_INT >= 12) {
			try {
				ret = MotionEvent.class.getField(fieldName).getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns the value of axis i on the event, or 0.f when the call is unavailable or fails.
	 */
	static float getAxisValue(MotionEvent ev, int i) {
		if (Build.VERSION.SDK_INT >= 12) {
			try {
				return ((Float) MotionEvent.class.getMethod("getAxisValue",
								int.class).invoke(ev, new Integer(i))).floatValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0.f;
	}

	static final int AXIS_LEFT_TRIGGER = MotionEvent_get("AXIS_LTRIGGER");
	static final int AXIS_RIGHT_TRIGGER = MotionEvent_get("AXIS_RTRIGGER");
	static final int AXIS_RZ = MotionEvent_get("AXIS_RZ");
	static final int AXIS_UNNAMED1 = MotionEvent_get("");
	static final int AXIS_UNNAMED2 = MotionEvent_get("");
	static final int AXIS_X = MotionEvent_get("AXIS_X");
	static final int AXIS_Y = MotionEvent_get("AXIS_Y");
	static final int AXIS_Z = MotionEvent_get("AXIS_Z");
}
