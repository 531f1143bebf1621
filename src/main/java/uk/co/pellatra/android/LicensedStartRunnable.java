/*
 * Posted by LicenseManager.start when a matching key is already stored, and calls the activity's
 * exitApp.
 */
package uk.co.pellatra.android;

final class LicensedStartRunnable implements Runnable
{
    final LicenseManager manager;

    LicensedStartRunnable(LicenseManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        manager.activity.exitApp();
    }
}
