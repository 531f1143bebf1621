/*
 * Posted to the UI thread by LicenseCallback.b when a stored key matches, and calls the activity's
 * exitApp.
 */
package uk.co.pellatra.android;

final class AlreadyLicensedRunnable implements Runnable
{
    final LicenseCallback callback;

    AlreadyLicensedRunnable(LicenseCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        callback.manager.activity.exitApp();
    }
}
