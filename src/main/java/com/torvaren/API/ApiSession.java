package com.torvaren.API;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store of purchase events: each item's quantity, purchases less refunds, kept in the
 * "purchases" preferences.
 */
public final class ApiSession
{
	private SharedPreferences store;

	public ApiSession(Context context)
	{
		store = context.getSharedPreferences("purchases", Context.MODE_PRIVATE);
	}

	// Records the event and returns the item's resulting quantity.
	public int submit(String appName, String itemId, GameProfile profile, long timestamp, String token)
	{
		// Example: app "a", item "x" gives key "a/x", and the event time goes under "a/x/time".
		String key = appName + "/" + itemId;
		int quantity = store.getInt(key, 0);
		if (profile == GameProfile.PURCHASED)
			quantity++;
		else if (profile == GameProfile.REFUNDED)
			quantity = Math.max(0, quantity - 1);
		// commit writes at once. Other profiles leave the quantity unchanged but still update the
		// time.
		store.edit().putInt(key, quantity).putLong(key + "/time", timestamp).commit();
		return quantity;
	}

	public void close()
	{
		// Do not call submit after close, because store is null then.
		store = null;
	}
}
