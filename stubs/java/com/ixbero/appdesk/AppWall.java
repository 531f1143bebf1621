/*
 * Stand-in for the offers SDK's app wall: it notes the request and shows nothing.
 */
package com.ixbero.appdesk;

import android.app.Activity;

public class AppWall {
    public AppWall(Activity activity, String appKey, int count) {
        AppWallInit.calls.add("app wall " + appKey + " " + count);
    }
}
