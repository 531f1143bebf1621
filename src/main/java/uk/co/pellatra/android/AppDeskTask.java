/*
 * Constructs an AppWall on a background thread from the module's activity and placement, then
 * returns null. The task parameters are ignored.
 */
package uk.co.pellatra.android;

import android.os.AsyncTask;

final class AppDeskTask extends AsyncTask
{
    final PellatraIxbeRoModule module;

    AppDeskTask(PellatraIxbeRoModule module)
    {
        this.module = module;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        new com.ixbero.appdesk.AppWall(module.activity, module.placement, 10);
        return null;
    }
}
