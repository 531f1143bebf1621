/*
 * Stand-in for the offers SDK's splash ads, as the game creates them.
 */
package com.ixbero.appdesk;

import android.app.Activity;

public class g extends SplashAds {
    public g(Activity activity, String appKey) {
        super(activity, appKey);
    }
}
