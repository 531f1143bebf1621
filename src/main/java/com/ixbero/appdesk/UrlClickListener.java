package com.ixbero.appdesk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UrlClickListener implements DialogInterface.OnClickListener {
	UrlClickListener(SplashAds splashadsimp) {
		owner = splashadsimp;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String appoffurl = owner.trackingUrl.replaceAll("amp;", "");
		

		if ((SplashAds.splashAdAllowed) && (SplashAds.splashAdBlocked)) {
			appoffurl = appoffurl
					.replaceAll(
							"DEVICE_ID",
							(new StringBuilder(String.valueOf(owner.getAndroidId())))
									.append("&imei=")
									.append(SplashAds.getImei(owner))
									.toString());
		} else if ((!SplashAds.splashAdAllowed) && (SplashAds.splashAdBlocked)) {
			appoffurl = appoffurl.replaceAll("DEVICE_ID", owner.getAndroidId());
		} else if ((SplashAds.splashAdAllowed) && (!SplashAds.splashAdBlocked)) {
			appoffurl = appoffurl.replaceAll(
					"device_id=DEVICE_ID",
					("&imei=" + SplashAds.getImei(owner)));
		} else {
			appoffurl = appoffurl.replaceAll("device_id=DEVICE_ID", "");
		}

		Intent intentWeb = (new Intent("android.intent.action.VIEW"))
				.setData(Uri.parse(appoffurl));
		owner.activity.startActivity(intentWeb);
		dialog.dismiss();
	}

	final SplashAds owner;
}
