package com.evsavio.android.rewards;

class ShopActivity$ShopClient$2 implements Runnable
{
	final ShopActivity$ShopClient client;
	
	ShopActivity$ShopClient$2(ShopActivity$ShopClient client)
	{
		this.client = client;
	}

	public void run()
	{
		client.activity.showLoadingIfNotErrored();
	}
}
