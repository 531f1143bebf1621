/*
 * Posted to the UI thread by LicenseCallback.a once the key pair is saved, and calls the
 * activity's exitApp.
 */
package uk.co.pellatra.android;

final class StoreKeyRunnable implements Runnable
{
     final LicenseCallback callback;

     StoreKeyRunnable(LicenseCallback callback)
     {
         this.callback = callback;
     }

     @Override
     public final void run()
     {
         callback.manager.activity.exitApp();
     }
}
