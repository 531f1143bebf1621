/*
 * Sends a broadcast intent whose action names an app zone, carrying the app id from initialise in
 * its "id" extra. initialise must run first, since showAppZone broadcasts through the stored
 * activity.
 */
package uk.co.pellatra.android;

import android.content.Intent;

public class PellatraFuhuModule
{
    private static PellatraFuhuModule instance = null;
    private PellatraActivity activity;
    private String appId;

    public static PellatraFuhuModule getInstance()
    {
        if (instance == null)
            instance = new PellatraFuhuModule();
        return instance;
    }

    public final void initialise(PellatraActivity activity, String appId)
    {
        this.activity = activity;
        this.appId = appId;
        bindModule();
    }

    public native void bindModule();
        
    public void showAppZone()
    {
        Intent intent = new Intent("com.fuhu.appzone.SHOWAPP");	
        intent.putExtra("id", appId);
        activity.sendBroadcast(intent);
    }
}
