/*
 * Stand-in for the offers SDK's splash ads (com.ixbero.appdesk): the state that the SDK's own
 * OffersTask and UrlClickListener use. The offers server can't be had, so nothing is fetched when
 * it is made; it only notes the request.
 */
package com.ixbero.appdesk;

import android.app.Activity;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashAds {
    static boolean sendImei;
    static boolean sendAndroidId;

    final Activity activity;
    final String appKey;
    String offersUrl;
    String responseBody;
    String trackingUrl;
    boolean ready;
    HttpGet offersRequest;
    HttpResponse offersResponse;
    HttpClient httpClient = new DefaultHttpClient();

    public SplashAds(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
        AppWallInit.calls.add("splash ads " + appKey);
    }

    String fetchIp() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            return "";
        }
    }

    String getAndroidId() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getImei(SplashAds ads) {
        return ads.getAndroidId();
    }

    static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    // The offers are not shown; the reply is only kept.
    static void processOffers(SplashAds ads) {
        ads.ready = ads.responseBody != null;
    }
}
