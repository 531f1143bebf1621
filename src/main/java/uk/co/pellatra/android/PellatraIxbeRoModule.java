package uk.co.pellatra.android;

import com.ixbero.appdesk.AppWallInit;

/**
 * Singleton wrapping the IxbeRo app wall; initialise must come first because activity and
 * placement start out null.
 */
public class PellatraIxbeRoModule {
    PellatraActivity activity;
    String placement;
    private static PellatraIxbeRoModule instance;

    public static PellatraIxbeRoModule getInstance() {
        if(instance == null) {
            instance = new PellatraIxbeRoModule();
        }

        return instance;
    }

    public final void initialise(PellatraActivity activity, String placement) {
        this.activity = activity;
        this.placement = placement;

        this.bindModule();

        AppWallInit.b();
        AppWallInit.a();
    }

    public void showAppWall() {
        // The app wall is launched on a new thread rather than on the caller's thread.
        AppDeskLaunchRunnable runnable = new AppDeskLaunchRunnable(this);
        Thread appDeskThread = new Thread(runnable);
        appDeskThread.start();
    }

    public void showSplashAds() {
        new com.ixbero.appdesk.SplashAds(activity, placement);
    }

    // bind PellatraIxbeRoModule to core
    public native void bindModule();
}
