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

	static final int axisLeftTrigger = MotionEvent_get("AXIS_LTRIGGER");
	static final int axisRightTrigger = MotionEvent_get("AXIS_RTRIGGER");
	static final int axisRz = MotionEvent_get("AXIS_RZ");
	static final int axisUnnamed1 = MotionEvent_get("");
	static final int axisUnnamed2 = MotionEvent_get("");
	static final int axisX = MotionEvent_get("AXIS_X");
	static final int axisY = MotionEvent_get("AXIS_Y");
	static final int axisZ = MotionEvent_get("AXIS_Z");
}
