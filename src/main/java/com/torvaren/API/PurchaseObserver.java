package com.torvaren.API;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * Turns billing callbacks into an activity result and then finishes the ProductManager activity.
 */
final class PurchaseObserver extends SdkListener
{

	final ProductManager activity;

	public PurchaseObserver(ProductManager productmanager, Handler handler)
	{
		super(productmanager, handler);
		activity = productmanager;
	}

	public final void onBillingSupported(boolean flag)
	{
		// Dialog 2 is shown only when billing is unsupported. Nothing happens when it is
		// supported.
		if (!flag)
			activity.showDialog(2);
	}

	public final void onPurchaseResult(GameProfile profile)
	{
		// Every state other than PURCHASED, including REFUNDED, is reported with result 2.
		if (profile == GameProfile.PURCHASED)
		{
			Bundle bundle1 = new Bundle();
			// Extras go under "inapp": "res" is the product and "result" is 0 purchased, 1 user
			// canceled, or 2 other.
			bundle1.putInt("res", ProductManager.product);
			bundle1.putInt("result", 0);
			Intent intent1 = new Intent();
			intent1.putExtra("inapp", bundle1);
			// The result code is always -1 (Activity.RESULT_OK), so callers must read the "result"
			// extra.
			activity.setResult(-1, intent1);
			Log.e("FINISH DUNGEON", "FINISH DUNGEON IN ON PURCHASE STATE CHANGED");
			activity.finish();
		} else
		{
			Bundle bundle = new Bundle();
			bundle.putInt("res", ProductManager.product);
			bundle.putInt("result", 2);
			Intent intent = new Intent();
			intent.putExtra("inapp", bundle);
			activity.setResult(-1, intent);
			Log.e("FINISH DUNGEON", "FINISH DUNGEON IN ON PURCHASE STATE CHANGED ERROR");
			activity.finish();
		}
	}

	public final void onRestoreResult(SdkEvent sdkevent)
	{
		// RESULT_OK leaves the activity open. Any other code sets a result and finishes it.
		if (sdkevent != SdkEvent.RESULT_OK)
		{
			if (sdkevent == SdkEvent.RESULT_USER_CANCELED)
			{
				Bundle bundle1 = new Bundle();
				bundle1.putInt("res", ProductManager.product);
				bundle1.putInt("result", 1);
				Intent intent1 = new Intent();
				intent1.putExtra("inapp", bundle1);
				activity.setResult(-1, intent1);
				Log.e("FINISH DUNGEON", "FINISH DUNGEON IN onRequestPurchaseResponse CANCEL");
				activity.finish();
			} else
			{
				Bundle bundle = new Bundle();
				bundle.putInt("res", ProductManager.product);
				bundle.putInt("result", 2);
				Intent intent = new Intent();
				intent.putExtra("inapp", bundle);
				activity.setResult(-1, intent);
				Log.e("FINISH DUNGEON", "FINISH DUNGEON IN onRequestPurchaseResponse ERROR");
				activity.finish();
			}
		}
	}
}
