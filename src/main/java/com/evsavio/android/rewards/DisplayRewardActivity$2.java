package com.evsavio.android.rewards;

import android.content.DialogInterface;

class DisplayRewardActivity$2 implements DialogInterface.OnClickListener
{
	final DisplayRewardActivity activity;
	
	DisplayRewardActivity$2(DisplayRewardActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
