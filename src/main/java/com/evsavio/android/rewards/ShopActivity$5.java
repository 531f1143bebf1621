package com.evsavio.android.rewards;

class ShopActivity$5 implements Runnable
{
	final ShopActivity activity;
	
	final Runnable runnable;
	
	ShopActivity$5(ShopActivity activity, Runnable runnable)
	{
		this.activity = activity;
		this.runnable = runnable;
	}

	public void run()
	{
		if (!activity.destroyed)
		{
			runnable.run();
		}
	}
}
