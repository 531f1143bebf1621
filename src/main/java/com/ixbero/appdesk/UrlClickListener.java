/*
 * On a dialog button click, turns the owner's tracking URL into a browser intent, fills the
 * DEVICE_ID placeholder according to the static sendImei and sendAndroidId flags, and then
 * dismisses the dialog.
 */
package com.ixbero.appdesk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UrlClickListener implements DialogInterface.OnClickListener {
	UrlClickListener(SplashAds ads) {
		owner = ads;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Stripping "amp;" turns HTML-escaped "&amp;" separators into plain "&".
		String offerUrl = owner.trackingUrl.replaceAll("amp;", "");
		

		// There are four cases. With both flags, the Android ID and then an imei parameter replace
		// the placeholder. With only the ID flag, the Android ID replaces it. With only the IMEI
		// flag, an imei parameter replaces the whole device_id pair. With neither, the pair is
		// removed.
		if ((SplashAds.sendImei) && (SplashAds.sendAndroidId)) {
			offerUrl = offerUrl.replaceAll("DEVICE_ID",
					owner.getAndroidId() + "&imei=" + SplashAds.getImei(owner));
		} else if ((!SplashAds.sendImei) && (SplashAds.sendAndroidId)) {
			offerUrl = offerUrl.replaceAll("DEVICE_ID", owner.getAndroidId());
		} else if ((SplashAds.sendImei) && (!SplashAds.sendAndroidId)) {
			offerUrl = offerUrl.replaceAll("device_id=DEVICE_ID",
					"&imei=" + SplashAds.getImei(owner));
		} else {
			offerUrl = offerUrl.replaceAll("device_id=DEVICE_ID", "");
		}

		Intent intentWeb = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(offerUrl));
		owner.activity.startActivity(intentWeb);
		dialog.dismiss();
	}

	final SplashAds owner;
}
