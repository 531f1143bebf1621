package com.evsavio.android.rewards;

class DisplayRewardActivity$DisplayRewardClient$1 implements Runnable
{
	final DisplayRewardActivity$DisplayRewardClient client;
	
	DisplayRewardActivity$DisplayRewardClient$1(DisplayRewardActivity$DisplayRewardClient client)
	{
		this.client = client;
	}

	public void run()
	{
		client.activity.onPageError();
	}
}
