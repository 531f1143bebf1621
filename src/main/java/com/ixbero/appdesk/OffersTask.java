/*
 * Builds the offers request URL from the owner's app key and IP, fetches it on a background thread
 * with the owner's HTTP client, and stores the response body on the owner. Back on the UI thread
 * it passes the owner to SplashAds.processOffers unless owner.ready is already true. All state
 * lives in the shared SplashAds instance, so each run overwrites its URL, request, response and
 * body fields.
 */
package com.ixbero.appdesk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

final class OffersTask extends AsyncTask {

	protected final Object doInBackground(Object[] params) {

		owner.offersUrl = "http://appwall.offers.example/rest/rest/www/index.php/offers.xml?version=v1&apikey="
				+ owner.appKey + "&ip=" + owner.fetchIp() + "&platform=1";
		// Spaces, for example from the IP or the key, would make an invalid URI for HttpGet, so
		// they are percent-encoded first.
		owner.offersUrl = owner.offersUrl.replaceAll(" ", "%20");
		Log.i("SplashAds", owner.offersUrl);
		owner.offersRequest = new HttpGet(owner.offersUrl);

		try {
			owner.offersResponse = owner.httpClient
					.execute(owner.offersRequest);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			// On a network failure the task ends without setting responseBody, but onPostExecute
			// still runs.
			return null;
		} catch (IOException e) {

			e.printStackTrace();
			return null;
		}

		Log.i("responce", "Status:[" + owner.offersResponse.getStatusLine() + "]");
		HttpEntity resEntity = owner.offersResponse.getEntity();
		// A response without an entity leaves responseBody at whatever value it held before.
		if (resEntity != null) {
			// try-with-resources closes the content stream even when readStream throws.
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
			// Once owner.ready is true, processing is skipped; any exception from processOffers is
			// only printed, so it cannot crash the UI thread.
			if (!owner.ready) {
				SplashAds.processOffers(owner);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(obj);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	OffersTask(SplashAds ads) {
		owner = ads;
	}

	final SplashAds owner;

}
