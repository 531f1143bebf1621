/*
 * Turns billing callbacks into the result of the ProductManager activity and then finishes it.
 * Each outcome sets RESULT_OK with an "inapp" bundle that holds the product in "res" and a code in
 * "result": 0 for a purchase, 1 for a user cancel and 2 for any other failure. A restore result of
 * RESULT_OK returns without finishing the activity. When billing is unsupported, the observer only
 * shows dialog 2.
 */
package com.torvaren.API;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

final class PurchaseObserver extends SdkListener
{

	final ProductManager activity;

	public PurchaseObserver(ProductManager manager, Handler handler)
	{
		super(manager, handler);
		activity = manager;
	}

	public final void onBillingSupported(boolean supported)
	{
		if (!supported)
			activity.showDialog(2);
	}

	public final void onPurchaseResult(GameProfile profile)
	{
		if (profile == GameProfile.PURCHASED)
		{
			Bundle bundle = new Bundle();
			// The product id is read from the static ProductManager.product, so it is whatever
			// value was last stored there.
			bundle.putInt("res", ProductManager.product);
			bundle.putInt("result", 0);
			Intent intent = new Intent();
			intent.putExtra("inapp", bundle);
			// The result code is always RESULT_OK, so callers must read the "result"
			// extra.
			activity.setResult(Activity.RESULT_OK, intent);
			Log.e("FINISH DUNGEON", "FINISH DUNGEON IN ON PURCHASE STATE CHANGED");
			activity.finish();
		} else
		{
			// CANCELED and REFUNDED both land here and are reported as 2, not as the user-cancel
			// code 1.
			Bundle bundle = new Bundle();
			bundle.putInt("res", ProductManager.product);
			bundle.putInt("result", 2);
			Intent intent = new Intent();
			intent.putExtra("inapp", bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			Log.e("FINISH DUNGEON", "FINISH DUNGEON IN ON PURCHASE STATE CHANGED ERROR");
			activity.finish();
		}
	}

	public final void onRestoreResult(SdkEvent sdkevent)
	{
		if (sdkevent != SdkEvent.RESULT_OK)
		{
			if (sdkevent == SdkEvent.RESULT_USER_CANCELED)
			{
				Bundle bundle = new Bundle();
				bundle.putInt("res", ProductManager.product);
				bundle.putInt("result", 1);
				Intent intent = new Intent();
				intent.putExtra("inapp", bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				Log.e("FINISH DUNGEON", "FINISH DUNGEON IN onRequestPurchaseResponse CANCEL");
				activity.finish();
			} else
			{
				// Every code other than RESULT_OK and RESULT_USER_CANCELED, for example
				// RESULT_SERVICE_UNAVAILABLE, maps to result 2.
				Bundle bundle = new Bundle();
				bundle.putInt("res", ProductManager.product);
				bundle.putInt("result", 2);
				Intent intent = new Intent();
				intent.putExtra("inapp", bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				Log.e("FINISH DUNGEON", "FINISH DUNGEON IN onRequestPurchaseResponse ERROR");
				activity.finish();
			}
		}
	}
}
