/*
 * Stand-in for the ad SDK's banner view (com.google.ads). No ad server is reached: the view is an
 * empty View of banner size that only notes the request it was asked to load.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public final String publisherId;
    public AdRequest lastRequest;

    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
        this.publisherId = publisherId;
        setMinimumWidth(size.width);
        setMinimumHeight(size.height);
    }

    // Loads an ad for the request.
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
