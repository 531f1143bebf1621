package com.evsavio.android.rewards;

import android.content.DialogInterface;

class ShopActivity$3 implements DialogInterface.OnClickListener
{
	final ShopActivity activity;
	
	ShopActivity$3(ShopActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
