package com.evsavio.android.rewards;

class ShopActivity$ShopClient$1 implements Runnable
{
	final ShopActivity$ShopClient client;
	
	ShopActivity$ShopClient$1(ShopActivity$ShopClient client)
	{
		this.client = client;
	}

	public void run()
	{
		client.activity.onPageError();
	}
}
