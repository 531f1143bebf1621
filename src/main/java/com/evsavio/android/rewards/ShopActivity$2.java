package com.evsavio.android.rewards;

class ShopActivity$2 implements Runnable
{
	final ShopActivity activity;
	
	ShopActivity$2(ShopActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.reloadPage();
	}
}
