package com.evsavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evsavio.android.rewards.DisplayRewardActivity;
import com.evsavio.android.rewards.ShopActivity;

/**
 * Entry point of the rewards library.
 */
public final class EvsaVio
{
	// Address of the rewards service.
	public static String serviceUrl = "https://rewards.evsavio.example";

	private static Context context;

	/**
	 * Starts a rewards session for the app; called again, it starts a new one.
	 */
	public static void initialize(final Context appContext, final String appKey, final boolean testMode)
	{
		// Only the first call builds the client. Later calls keep the first key and test mode and
		// only start a new session.
		if (!isInitialized())
		{
			final Bundle state = new Bundle();
			state.putString("appKey", appKey);
			state.putBoolean("testMode", testMode);
			PCSingleton.initialize(appContext, state);
		}
		// Set after the client exists, so isInitialized() is true only once getInstance() returns
		// one.
		context = appContext;
		PCSingleton.getInstance().startSession();
	}

	public static boolean isInitialized()
	{
		return context != null;
	}

	/**
	 * An intent that shows the next reward waiting, or null when there is none.
	 */
	public static Intent getDisplayRewardIntent()
	{
		if (!isInitialized())
		{
			return null;
		}
		// The reward stays pending until onRewardDisplayed, so repeated calls return an intent for
		// the same address.
		final String url = PCSingleton.getInstance().nextReward();
		if (url == null)
		{
			return null;
		}
		return new Intent(context, DisplayRewardActivity.class).putExtra(DisplayRewardActivity.EXTRA_URL, url);
	}

	public static void openShop()
	{
		// Call only after initialize(), because context is null until then. NEW_TASK is required
		// to start an activity from a context that is not an activity.
		context.startActivity(new Intent(context, ShopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
