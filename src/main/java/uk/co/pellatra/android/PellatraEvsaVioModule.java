/*
 * Relays three EvsaVio calls from the core: startEvsaVio initialises the library with the stored
 * activity and app id, processRewards launches the reward intent only when the library returns
 * one, and openShop opens the shop. initialise stores the activity and id and binds to native
 * code, so it must run before startEvsaVio or processRewards.
 */
package uk.co.pellatra.android;

import android.content.Intent;

import com.evsavio.android.EvsaVio;

/**
 * Singleton holding what EvsaVio needs; testMode is always false here.
 */
public class PellatraEvsaVioModule {
    private static PellatraEvsaVioModule instance = null ;

    private PellatraActivity activity = null;
    private boolean testMode = false;
    private String appId;

    public static PellatraEvsaVioModule getInstance() {
        if(instance == null) {
            instance = new PellatraEvsaVioModule();
        }

        return instance;
    }

    public final void initialise(PellatraActivity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
        this.testMode = false;

        this.bindModule();
    }

    public void startEvsaVio() {
        EvsaVio.initialize(activity, appId, testMode);
    }

    public void processRewards() {
        Intent rewardIntent = EvsaVio.getDisplayRewardIntent();
        if(rewardIntent != null) {
            this.activity.startActivity(rewardIntent) ;
        }
    }

    public void openShop() {
        EvsaVio.openShop();
    }

    // bind PellatraEvsaVioModule to core
    public native void bindModule();
}
