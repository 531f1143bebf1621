package com.evsavio.android.rewards;

import android.content.DialogInterface;

class DisplayRewardActivity$3 implements DialogInterface.OnClickListener
{
	final DisplayRewardActivity activity;
	
	DisplayRewardActivity$3(DisplayRewardActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.hasError = false;
		activity.reloadPage();
	}
}
