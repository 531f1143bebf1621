/*
 * Reaches android.view.InputDevice and its MotionRange only through reflection. Static lookups
 * (device ids, a device by id, source constants) run only when Build.VERSION.SDK_INT is at least
 * 12. Below that, and on any reflective failure, they fall back to an empty array, null or 0 after
 * printing the stack trace. Instances wrap a device object returned by getDevice and expose its
 * id, name, sources and motion ranges, with each range wrapped in MotionRangeZC.
 */
package com.ixrilia.zc;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

final class InputDeviceZC {
	/**
	 * Wraps one MotionRange object; each getter looks its method up on every call and returns 0 if
	 * the call fails.
	 */
	static final class MotionRangeZC {
		private static final Class motionRangeClass = InputDeviceZC
						.LoadOrignClass("android.view.InputDevice$MotionRange");

		private Object motionRange = null;

		MotionRangeZC(final Object motionRange) {
			this.motionRange = motionRange;
		}

		public final int getAxis() {
			try {
				return ((Integer) motionRangeClass.getMethod("getAxis")
								.invoke(motionRange)).intValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		public final float getFlat() {
			try {
				return ((Float) motionRangeClass.getMethod("getFlat").invoke(
								motionRange)).floatValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		public final float getMax() {
			try {
				return ((Float) motionRangeClass.getMethod("getMax").invoke(
								motionRange)).floatValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		public final float getMin() {
			try {
				return ((Float) motionRangeClass.getMethod("getMin").invoke(
								motionRange)).floatValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

	/**
	 * Reads a public static int field of InputDevice; 0 below SDK 12 or if the field is missing.
	 */
	private static int InputDevice_get(String fieldName) {
		if (Build.VERSION.SDK_INT >= 12) {
			try {
				return inputDeviceClass.getField(fieldName).getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Returns null, after printing the trace, when the class cannot be found.
	 */
	static Class LoadOrignClass(String name) {
		Class cls = null;
		try {
			cls = Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return cls;
	}

	/**
	 * An empty array below SDK 12 or when the reflective call fails.
	 */
	static int[] getDeviceIds() {
		if (Build.VERSION.SDK_INT >= 12) {
			try {
				return (int[]) inputDeviceClass.getMethod("getDeviceIds")
								.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new int[0];
	}

	/**
	 * Null below SDK 12, on failure, or when the platform returns no device for that id.
	 */
	static InputDeviceZC getDevice(int i) {
		InputDeviceZC ret = null;
		if (Build.VERSION.SDK_INT >= 12) {
			try {
				Object inputDevice = inputDeviceClass.getMethod("getDevice",
								int.class).invoke(null, new Integer(i));
				if (inputDevice != null) {
					ret = new InputDeviceZC(inputDevice);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Must stay above the source constants because static fields initialize in text order; with
	 * this still null, their lookups would throw inside InputDevice_get and yield 0.
	 */
	private static final Class inputDeviceClass = LoadOrignClass("android.view.InputDevice");
	static final int sourceClassMask = InputDevice_get("SOURCE_CLASS_MASK");
	static final int sourceGamepad = InputDevice_get("SOURCE_GAMEPAD");

	static final int sourceJoystick = InputDevice_get("SOURCE_JOYSTICK");
	static final int sourceTouchscreen = InputDevice_get("SOURCE_TOUCHSCREEN");
	private Object device = null;

	private InputDeviceZC(Object device) {
		this.device = device;
	}

	final int getId() {
		try {
			return ((Integer) inputDeviceClass.getMethod("getId").invoke(device))
							.intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Never null; if reflection fails partway, ranges added before the failure are kept.
	 */
	final List getMotionRanges() {
		List motionRange = new ArrayList();
		try {
			for (Object o : (List) inputDeviceClass.getMethod("getMotionRanges")
							.invoke(device)) {
				motionRange.add(new MotionRangeZC(o));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return motionRange;
	}

	final String getName() {
		try {
			return (String) inputDeviceClass.getMethod("getName").invoke(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	final int getSources() {
		try {
			return ((Integer) inputDeviceClass.getMethod("getSources").invoke(
							device)).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
