package com.evsavio.android.rewards;

class DisplayRewardActivity$DisplayRewardClient$2 implements Runnable
{
	final DisplayRewardActivity$DisplayRewardClient client;
	
	DisplayRewardActivity$DisplayRewardClient$2(DisplayRewardActivity$DisplayRewardClient client)
	{
		this.client = client;
	}

	public void run()
	{
		client.activity.ensureLoadingShown();
	}
}
