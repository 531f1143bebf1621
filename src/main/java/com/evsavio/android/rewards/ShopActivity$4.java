package com.evsavio.android.rewards;

import android.content.DialogInterface;

class ShopActivity$4 implements DialogInterface.OnClickListener
{
	final ShopActivity activity;
	
	ShopActivity$4(ShopActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Without a web view the shop URL has to be retrieved again.
		if (activity.webView == null)
		{
			activity.initializeShop();
		}
		// Otherwise reload the last loaded URL.
		else
		{
			activity.hasError = false;
			activity.reloadPage();
		}
	}
}
