package uk.co.pellatra.android;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

public class PellatraApplication extends Application
{
    private PowerManager.WakeLock wakeLock;
    
    /**
     * Keeps the device awake with the screen on.
     */
    public final void acquireWakeLock()
    {
        // Each call creates a new lock; calling twice replaces the field and loses the earlier
        // lock.
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // The screen stays on at full brightness while held.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "zspy");
        wakeLock.acquire();
    }
    
    /**
     * Releases the wake lock so the device may sleep again.
     */
    public final void releaseWakeLock()
    {
        // Must follow acquireWakeLock; with no lock held, the field is null and this throws.
        wakeLock.release();
        wakeLock = null;
    }
    
    //Fires when the Application starts, before any activity is created.
    @Override
    public void onCreate()
    {        
        super.onCreate();
    }
    
    //This event is not guaranteed to be fired by the OS.
    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
    
}
