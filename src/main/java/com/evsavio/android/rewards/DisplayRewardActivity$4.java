package com.evsavio.android.rewards;

class DisplayRewardActivity$4 implements Runnable
{
	final DisplayRewardActivity activity;
	
	final Runnable runnable;
	
	DisplayRewardActivity$4(DisplayRewardActivity activity, Runnable runnable)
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
