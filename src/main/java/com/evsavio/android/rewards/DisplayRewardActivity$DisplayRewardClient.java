package com.evsavio.android.rewards;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.evsavio.android.webkit.WebViewClientWithJSInterface;

class DisplayRewardActivity$DisplayRewardClient extends WebViewClientWithJSInterface
{
	final DisplayRewardActivity activity;
	
	DisplayRewardActivity$DisplayRewardClient(DisplayRewardActivity activity, Object jsInterface, boolean debugEnabled)
	{
		super(jsInterface, debugEnabled);
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		activity.runIfAlive(new DisplayRewardActivity$DisplayRewardClient$3(this));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.runIfAlive(new DisplayRewardActivity$DisplayRewardClient$2(this));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		if (debug)
		{
			Log.e(DisplayRewardActivity.class.getSimpleName(), "Error loading url [" + failingUrl + "]: code [" + errorCode + "] description [" + description + "]");
		}

		activity.runIfAlive(new DisplayRewardActivity$DisplayRewardClient$1(this));
	}

}
