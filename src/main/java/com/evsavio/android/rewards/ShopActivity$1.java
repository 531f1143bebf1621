package com.evsavio.android.rewards;

import com.evsavio.android.PCSingleton$ShopInitializationHandler;

class ShopActivity$1 implements PCSingleton$ShopInitializationHandler
{
	final ShopActivity activity;
	
	ShopActivity$1(ShopActivity activity)
	{
		this.activity = activity;
	}

	public void onShopInitialized(final String url, final Throwable t)
	{
		activity.runIfAlive(new ShopActivity$1$1(this, url, t));
	}

}
