/*
 * Small Context lookups: the input method service, and whether a package is installed on the
 * device.
 */
package com.evsavio.android.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

public final class ContextUtils
{
	public static InputMethodManager getInputMethodManager(final Context context)
	{
		return (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static boolean appIsInstalled(final Context context, final String packageName)
	{
		try
		{
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is turned into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
