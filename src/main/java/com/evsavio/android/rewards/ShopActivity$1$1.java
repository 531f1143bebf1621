package com.evsavio.android.rewards;

import android.util.Log;

class ShopActivity$1$1 implements Runnable
{
	final ShopActivity$1 owner;
	
	final String url;
	
	final Throwable error;
	
	ShopActivity$1$1(ShopActivity$1 owner, String url, Throwable error)
	{
		this.owner = owner;
		this.url = url;
		this.error = error;
	}

	public void run()
	{
		if (url == null)
		{
			Log.e(ShopActivity.class.getSimpleName(), "Error retrieving shop URL", error);
			owner.activity.showErrorDialog();
		}
		else
		{
			owner.activity.loadShopUrl(url);
		}

	}
}
