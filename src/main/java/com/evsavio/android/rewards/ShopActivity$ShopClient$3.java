package com.evsavio.android.rewards;

class ShopActivity$ShopClient$3 implements Runnable
{
	final ShopActivity$ShopClient client;
	
	ShopActivity$ShopClient$3(ShopActivity$ShopClient client)
	{
		this.client = client;
	}

	public void run()
	{
		client.activity.onPageLoaded();
	}
}
