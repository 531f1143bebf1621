/*
 * Gives a page's script a few actions on the hosting activity: closing it, hiding the soft
 * keyboard, opening another app or its store listing, and broadcasting that a purchase finished.
 */
package com.evsavio.android.rewards;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evsavio.android.content.ContextUtils;

public class RewardsWebViewInterface
{
	
	private final Activity activity;
	
	public RewardsWebViewInterface(final Activity activity)
	{
		this.activity = activity;
	}
	
	public void close()
	{
		activity.finish();
	}
	
	public void dismissKeyboard()
	{
		ContextUtils.getInputMethodManager(activity).hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
	}
	
	public void launchApplication(String packageName)
	{
		try
		{
			final Intent launchIntent;
			if (ContextUtils.appIsInstalled(activity, packageName))
			{
				launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			}
			else
			{
				launchIntent = new Intent(Intent.ACTION_VIEW);
				launchIntent.setData(Uri.parse("market://details?id=" + packageName));
			}
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			activity.startActivity(launchIntent);
		}
		catch (Throwable t)
		{
			Log.e(RewardsWebViewInterface.class.getSimpleName(), "Error launching application", t);
		}
	}
	
	/**
	 * The broadcast is limited to the named package and carries that package as a package: data
	 * URI.
	 */
	public void purchaseComplete(String packageName)
	{
		final Intent intent = new Intent("com.evsavio.android.rewards.UPDATE_PRODUCT_TRANSACTIONS");
		intent.setPackage(packageName);
		intent.setData(Uri.fromParts("package", packageName, null));
		activity.sendBroadcast(intent);
	}
	
}
