package uk.co.pellatra.android;

import android.content.Intent;

public class PellatraFuhuModule
{
    private PellatraActivity activity;
    private String appId;

    public native void bindModule();
        
    public void showAppZone()
    {
        // The app id travels as the "id" extra of the broadcast.
        Intent intent = new Intent("com.fuhu.appzone.SHOWAPP");	
        intent.putExtra("id", appId);
        activity.sendBroadcast(intent);
    }
}
