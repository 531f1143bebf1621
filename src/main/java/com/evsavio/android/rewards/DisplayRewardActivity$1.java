package com.evsavio.android.rewards;

class DisplayRewardActivity$1 implements Runnable
{
	final DisplayRewardActivity activity;
	
	DisplayRewardActivity$1(DisplayRewardActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.reloadPage();
	}
}
