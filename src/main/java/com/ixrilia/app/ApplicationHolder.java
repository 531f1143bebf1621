/*
 * Finds the process's Application object through ActivityThread by reflection and caches it in a
 * static field. It then uses that object to open another package's context and read that package's
 * shared preferences and private files. When called from a thread without a Looper, the lookup is
 * posted to the main looper, and the caller blocks on a CompletionFlag until
 * MainLooperInitRunnable marks it done.
 */
package com.ixrilia.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;

public final class ApplicationHolder {

	private static final String TAG = ApplicationHolder.class.getSimpleName();

	/**
	 * Returns -1 when the key is absent and -2 when any step fails, for example when the package
	 * is missing or getApplication returned null.
	 */
	public static int getPreferenceInt(String key) {
		int ret;

		try {
			Application app = getApplication();

			Context context = app
					.createPackageContext("com.ixrilia.android.js1.quickstart",
							Context.CONTEXT_RESTRICTED);

			SharedPreferences prefs = context.getSharedPreferences(
					"preference", Context.MODE_PRIVATE);

			ret = prefs.getInt(key, -1);
		} catch (Exception e) {
			Log.e(TAG, e.toString());

			return (-2);
		}

		return (ret);
	}

	public static final Application getApplication() {
		if (application == null) {

			// A thread with no Looper posts the lookup to the main thread and waits; a thread with
			// a Looper does the lookup inline.
			if (Looper.myLooper() == null) {

				Looper looper = Looper.getMainLooper();
				Handler handler = new Handler(looper);
				final CompletionFlag waiter = new CompletionFlag();
				Runnable runner = new MainLooperInitRunnable(waiter);
				handler.post(runner);

				synchronized (waiter) {
					// Waiting in 100 ms slices and rechecking the flag means a notify sent before
					// the wait began cannot hang the caller; interruptions are ignored.
					while (waiter.isPending()) {
						try {
							waiter.wait(100);
						} catch (Exception ex) {

						}
					}
				}

			} else {

				initApplicationFromActivityThread();
			}
		}

		// This can still be null if the reflective lookup failed; callers then fail inside their
		// own try blocks.
		return application;
	}

	/**
	 * Returns null when the file does not exist or any step fails; otherwise the caller owns the
	 * stream and must close it.
	 */
	public static FileInputStream openRemoteFile(String path) {
		FileInputStream inputStream = null;

		try {
			Application app = getApplication();

			Context context = app
					.createPackageContext("com.ixrilia.android.js1.quickstart",
							Context.CONTEXT_RESTRICTED);
			File diskFile = context.getFileStreamPath(path);

			if (diskFile.exists() == true) {
				// openFileInput takes a bare name, so only the last path component is used,
				// resolved in the other package's files directory.
				inputStream = context.openFileInput(diskFile.getName());
			}

			return inputStream;
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}

		return inputStream;
	}

	static final void initApplicationFromActivityThread() {
		try {

			// currentActivityThread is static, so the receiver passed to invoke below is ignored.
			Class atClass = Class.forName("android.app.ActivityThread");

			Method currentMethod = atClass.getMethod("currentActivityThread",
					new Class[] {});

			Object instance = currentMethod.invoke(atClass, new Object[] {});

			Method getAppMethod = atClass.getMethod("getApplication",
					new Class[] {});

			Object appObj = getAppMethod.invoke(instance, new Object[] {});

			// Any failure leaves application unchanged and is only logged.
			application = (Application) appObj;
		} catch (ExceptionInInitializerError eerror) {
			Log.e(TAG, eerror.toString());
		} catch (LinkageError lerror) {
			Log.e(TAG, lerror.toString());
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
	}

	/**
	 * This field is written from the main thread or the caller's thread and is read without
	 * synchronization.
	 */
	private static Application application = null;
}
