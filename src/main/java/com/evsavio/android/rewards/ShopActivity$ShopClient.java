package com.evsavio.android.rewards;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.evsavio.android.webkit.WebViewClientWithJSInterface;

class ShopActivity$ShopClient extends WebViewClientWithJSInterface
{
	final ShopActivity activity;
	
	ShopActivity$ShopClient(ShopActivity activity, Object jsInterface, boolean debugEnabled)
	{
		super(jsInterface, debugEnabled);
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		activity.runIfAlive(new ShopActivity$ShopClient$3(this));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.runIfAlive(new ShopActivity$ShopClient$2(this));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		if (debug)
		{
			Log.e(ShopActivity.class.getSimpleName(), "Error loading url [" + failingUrl + "]: code [" + errorCode + "] description [" + description + "]");
		}

		activity.runIfAlive(new ShopActivity$ShopClient$1(this));
	}

}
