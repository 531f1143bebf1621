/*
 * Each run starts a new AppDeskTask for the module. The task never reads the single empty-string
 * argument.
 */
package uk.co.pellatra.android;

final class AppDeskLaunchRunnable implements Runnable
{
    final PellatraIxbeRoModule module;

    AppDeskLaunchRunnable(PellatraIxbeRoModule module)
    {
        this.module = module;
    }

    @Override
    public final void run()
    {
        new AppDeskTask(module).execute(new String[]{""});
    }
}
