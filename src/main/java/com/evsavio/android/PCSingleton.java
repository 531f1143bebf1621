package com.evsavio.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rewards client: the app's key, the rewards waiting to be shown, and the calls to the rewards
 * service (EvsaVio.serviceUrl). Service calls are made on their own threads.
 */
public final class PCSingleton
{
	/**
	 * Replaced on every initialize(); null before the first call.
	 */
	private static PCSingleton instance;

	private final Context context;
	private final String appKey;
	private final boolean testMode;
	private final Configuration configuration;
	// reward page addresses, in the order the service gave them
	private final ArrayList<String> pendingRewards;
	/**
	 * Rewards already shown. startSession never adds these back as pending.
	 */
	private final ArrayList<String> displayedRewards;

	private PCSingleton(final Context context, final Bundle state)
	{
		this.context = context;
		this.appKey = state.getString("appKey");
		this.testMode = state.getBoolean("testMode");
		// Debug follows test mode unless the saved state set it.
		this.configuration = new Configuration(state.getBoolean("debug", testMode));
		this.pendingRewards = listOf(state.getStringArrayList("pendingRewards"));
		this.displayedRewards = listOf(state.getStringArrayList("displayedRewards"));
	}

	private static ArrayList<String> listOf(final ArrayList<String> saved)
	{
		return saved != null ? saved : new ArrayList<String>();
	}

	/**
	 * Makes the client from what saveState() wrote, or from an empty state.
	 */
	public static void initialize(final Context context, final Bundle savedState)
	{
		// Keeps the application context, which outlives any activity passed in.
		instance = new PCSingleton(context.getApplicationContext(), savedState != null ? savedState : new Bundle());
	}

	public static PCSingleton getInstance()
	{
		return instance;
	}

	public Configuration getConfiguration()
	{
		return configuration;
	}

	public Bundle saveState()
	{
		final Bundle state = new Bundle();
		state.putString("appKey", appKey);
		state.putBoolean("testMode", testMode);
		state.putBoolean("debug", configuration.isDebugEnabled());
		synchronized (this)
		{
			// Copied under the lock, so a session thread cannot change the lists while they are
			// written.
			state.putStringArrayList("pendingRewards", new ArrayList<String>(pendingRewards));
			state.putStringArrayList("displayedRewards", new ArrayList<String>(displayedRewards));
		}
		return state;
	}

	/**
	 * Starts a session with the service and keeps the rewards it has waiting.
	 */
	void startSession()
	{
		new Thread(new Runnable() {
			public void run()
			{
				try
				{
					// A failed call, or a body without a rewards array, is only logged. In that
					// case the lists stay as they were.
					final JSONArray rewards = call("/session", "&test=" + testMode).getJSONArray("rewards");
					synchronized (PCSingleton.this)
					{
						for (int i = 0; i < rewards.length(); i++)
						{
							final String url = rewards.getString(i);
							// Skips duplicates within the answer and rewards already pending or
							// shown.
							if (!pendingRewards.contains(url) && !displayedRewards.contains(url))
							{
								pendingRewards.add(url);
							}
						}
					}
				}
				catch (Exception e)
				{
					Log.e(PCSingleton.class.getSimpleName(), "Error starting rewards session", e);
				}
			}
		}).start();
	}

	/**
	 * Returns the oldest pending reward without removing it; null when none are pending.
	 */
	synchronized String nextReward()
	{
		return pendingRewards.isEmpty() ? null : pendingRewards.get(0);
	}

	/**
	 * Asks the service for the shop address; the handler gets it, or the error.
	 */
	public void initializeShop(final String sourceId, final ShopInitializationHandler handler)
	{
		new Thread(new Runnable() {
			public void run()
			{
				try
				{
					// The sourceId parameter is left out of the query when sourceId is null.
					final String source = sourceId != null ? "&sourceId=" + Util.encode(sourceId) : "";
					// The handler runs on this worker thread. On success error is null; on failure
					// url is null.
					handler.onShopInitialized(call("/shop", source).getString("url"), null);
				}
				catch (Exception e)
				{
					handler.onShopInitialized(null, e);
				}
			}
		}).start();
	}

	/**
	 * Marks the reward shown and tells the service, once for each reward.
	 */
	public void onRewardDisplayed(final String url)
	{
		synchronized (this)
		{
			// A second report of the same address returns here, so the service hears of each
			// reward once.
			if (url == null || displayedRewards.contains(url))
			{
				return;
			}
			pendingRewards.remove(url);
			displayedRewards.add(url);
		}
		// Reported outside the lock, on its own thread. A failed report is logged, not retried,
		// and the reward stays displayed.
		new Thread(new Runnable() {
			public void run()
			{
				try
				{
					call("/displayed", "&url=" + Util.encode(url));
				}
				catch (Exception e)
				{
					Log.e(PCSingleton.class.getSimpleName(), "Error reporting displayed reward", e);
				}
			}
		}).start();
	}

	JSONObject call(final String path, final String extraQuery) throws IOException, JSONException
	{
		// extraQuery must start with '&' and be encoded already, as every caller's is.
		final URL url = new URL(EvsaVio.serviceUrl + path + "?appKey=" + Util.encode(appKey) + "&package="
				+ Util.encode(context.getPackageName()) + extraQuery);
		final HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		try
		{
			// Any status but 200 becomes an IOException, so callers see every failure as an
			// exception.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("Rewards service answered " + connection.getResponseCode());
			}
			final InputStream in = connection.getInputStream();
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			// Reads until end of stream, when read returns -1.
			for (int n; (n = in.read(buffer)) > 0; )
			{
				body.write(buffer, 0, n);
			}
			return new JSONObject(body.toString("UTF-8"));
		}
		finally
		{
			// Runs on success and on every exception.
			connection.disconnect();
		}
	}

	/**
	 * Receives the shop address, or the error that kept it from being found. Called on any thread.
	 */
	public interface ShopInitializationHandler
	{
		void onShopInitialized(String url, Throwable error);
	}
}
