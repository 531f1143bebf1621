package com.evsavio.android.rewards;

class DisplayRewardActivity$DisplayRewardClient$3 implements Runnable
{
	final DisplayRewardActivity$DisplayRewardClient client;
	
	DisplayRewardActivity$DisplayRewardClient$3(DisplayRewardActivity$DisplayRewardClient client)
	{
		this.client = client;
	}

	public void run()
	{
		client.activity.onPageLoaded();
	}
}
