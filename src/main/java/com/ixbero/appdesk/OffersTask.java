package com.ixbero.appdesk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

final class OffersTask extends AsyncTask {

	private OffersTask(SplashAds splashadsimp, byte unused) {
		super();
		owner = splashadsimp;
	}

	protected final Object doInBackground(Object aobj[]) {

		owner.deviceIdText = (new StringBuilder(
				"http://appwall.offers.example/rest/rest/www/index.php/"))
				.append("offers")	
				.append(".xml?version=v1&apikey=").append(owner.appKey)
				.append("&ip=").append(owner.fetchIp()).append("&platform=1")
				.toString();
		owner.deviceIdText = owner.deviceIdText.replaceAll(" ", "%20");
		Log.i("SplashAds", owner.deviceIdText);
		owner.offersRequest = new HttpGet(
				(new StringBuilder(String.valueOf(owner.deviceIdText)))
						.toString());

		try {
			owner.offersResponse = owner.httpClient
					.execute(owner.offersRequest);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			return null;
		} catch (IOException e) {

			e.printStackTrace();
			return null;
		}

		Log.i("responce",
				(new StringBuilder("Status:[")).append(
						owner.offersResponse.getStatusLine().toString())
						.append("]").toString());
		HttpEntity resEntity = owner.offersResponse.getEntity();
		if (resEntity != null) {
			try (InputStream responseStream = resEntity.getContent()) {
				owner.responseBody = SplashAds.readStream(responseStream);
				Log.i("Response String", "Result of converstion:Success!");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected final void onPostExecute(Object obj) {

		try {
			if (!owner.ready) {
				SplashAds.processOffers(owner);
			}
		} catch (Exception eAv) {
			eAv.printStackTrace();
		}
		super.onPostExecute((Boolean) obj);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	OffersTask(SplashAds splashadsimp) {
		this(splashadsimp, (byte) 0);
	}

	final SplashAds owner;

}
