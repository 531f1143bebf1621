package com.torvaren.API;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker
{

	public NetworkChecker()
	{
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is true when Wi-Fi or mobile data is connected; a device without one of them
		// has no info for it.
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean available = true;
		if (wifi == null || !wifi.isConnected())
			if (mobile == null || !mobile.isConnected())
				available = false;
			else
				available = mobile.isConnected();
		return available;
	}
}
