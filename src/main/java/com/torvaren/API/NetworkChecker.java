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
		ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
		// Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. The result is true
		// when either one is connected; a device without one of them has no info for it.
		NetworkInfo networkinfo = connectivitymanager.getNetworkInfo(1);
		NetworkInfo networkinfo1 = connectivitymanager.getNetworkInfo(0);
		boolean flag = true;
		if (networkinfo == null || !networkinfo.isConnected())
			if (networkinfo1 == null || !networkinfo1.isConnected())
				flag = false;
			else
				flag = networkinfo1.isConnected();
		return flag;
	}
}
