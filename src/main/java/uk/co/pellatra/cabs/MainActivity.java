/*
 * Loads the native "cabs" library when the class loads, then uses onCreate to start a set of
 * singleton service modules and, depending on the boolean switches below, OpenFeint, EvsaVio,
 * AdMob, IxbeRo and the licence checker. Later lifecycle callbacks pause, resume, close or stop
 * those same modules under the same switches. The backExits flag decides what key presses do:
 * while it is true, any key closes the activity, and exitApp clears it and switches the screen to
 * glView.
 */
package uk.co.pellatra.cabs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;

import uk.co.pellatra.android.PellatraActivity;
import uk.co.pellatra.android.PellatraAdMobModule;
import uk.co.pellatra.android.PellatraEmailUtilityModule;
import uk.co.pellatra.android.PellatraFlurryModule;
import uk.co.pellatra.android.PellatraFuhuModule;
import uk.co.pellatra.android.PellatraInfinitGameModule;
import uk.co.pellatra.android.PellatraLifecycleModule;
import uk.co.pellatra.android.PellatraOpenFeintModule;
import uk.co.pellatra.android.PellatraEvsaVioModule;
import uk.co.pellatra.android.PellatraRamPakLoaderModule;
import uk.co.pellatra.android.PellatraSaveDataUtilityModule;
import uk.co.pellatra.android.PellatraIxbeRoModule;
import uk.co.pellatra.android.LicenseManager;
import uk.co.pellatra.android.ResourceLookup;

public class MainActivity extends PellatraActivity {

    /**
     * No code in this class reassigns these switches, so their initial values decide which modules
     * start up and which later get paused, resumed or shut down.
     */
    private boolean openFeintEnabled = true;
    private boolean adMobEnabled = false;
    private boolean licenceCheckEnabled = true;
    private boolean ixbeRoEnabled = false;
    private boolean evsaVioEnabled = true;
    

    /**
     * Stays true only when the licence check runs; either the else branch in onCreate or exitApp
     * clears it.
     */
    private boolean backExits = true;

    public MainActivity() {
    }


    @Override
    public final void exitApp() {
        // Cleared before the view swap so that keys from now on go to normal handling instead of
        // closing the activity.
        backExits = false;
        setContentView(this.glView);

        PellatraLifecycleModule.getInstance().onFocusChange(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While the licence check runs, R.layout.main is shown and backExits stays true; without
        // the check, keys go to normal handling from the start.
        if (licenceCheckEnabled == true) {
            setContentView(R.layout.main);
        } else {
            backExits = false;
        }


        try {
            // permitAll lifts every StrictMode thread restriction. Throwable is caught rather than
            // Exception, so an Error from a missing StrictMode class is logged instead of ending
            // onCreate.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
        } catch (Throwable t) {
            Log.v("StrictMode", " - Is not available.");
        }

        // initialise library
        new PellatraRamPakLoaderModule(this, "cabs.midi");
        PellatraSaveDataUtilityModule.getInstance().initialise(this);
        PellatraEmailUtilityModule.getInstance().initialise(this);
        PellatraFlurryModule.getInstance().initFlurry(this, "YOUR_FLURRY_API_KEY");
        ResourceLookup.getInstance().setActivity(this);
        PellatraFuhuModule.getInstance().initialise(this, "YOUR_FUHU_APP_ID");
        PellatraInfinitGameModule.getInstance().initialise(this, "YOUR_INFINITGAME_GAME_ID", 0);

        // initialise OpenFeint?
        if (openFeintEnabled == true) {
            Log.i("PELLATRA", "Initialising OpenFeint module.");
            PellatraOpenFeintModule.getInstance().initialise(this, "Cats & Bombs",
                "YOUR_OPENFEINT_PRODUCT_KEY", "YOUR_OPENFEINT_PRODUCT_SECRET", "YOUR_OPENFEINT_APP_ID");
        }


        // initialise Pocket Change
        if (evsaVioEnabled == true) {
            Log.i("PELLATRA", "Initialising EvsaVio module.");
            PellatraEvsaVioModule.getInstance().initialise(this, "YOUR_EVSAVIO_APP_KEY");
        }


        // initialise ads.
        if (adMobEnabled == true) {
            Log.i("PELLATRA", "Initialising Adverts.");
            PellatraAdMobModule.getInstance().initAds(this, "YOUR_ADMOB_PUBLISHER_ID");
        }

        // initialise IxbeRo
        if (ixbeRoEnabled == true) {
            Log.i("PELLATRA", "Initialising IxbeRo.");
            PellatraIxbeRoModule.getInstance().initialise(this, "YOUR_IXBERO_APP_KEY");
        }


        // check your license
        if (this.licenceCheckEnabled == true) {
            Log.i("PELLATRA", "Initialising Licence checker.");
            // The salt is the static array declared at the end of this class.
            LicenseManager.getInstance().start(this,
                "YOUR_LICENSING_PUBLIC_KEY",
                MainActivity.salt);
        }

    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id is handed to LicenseManager, so this activity creates no dialogs of its
        // own.
        return LicenseManager.getInstance().createDialog(id);
    }


    @Override
    public void onDestroy() {
        // The same switches as in onCreate decide teardown, so only modules that were started get
        // exited or stopped.
        super.onDestroy();

        // OpenFeint library.
        if (openFeintEnabled == true) {
            PellatraOpenFeintModule.getInstance().exit();
        }

        if (licenceCheckEnabled == true) {
            LicenseManager.getInstance().stop();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is never checked, so while backExits is true any key, not just Back, finishes
        // the activity.
        if (backExits == false) {
            return super.onKeyDown(keyCode, event);
        } else {
            finish();
            return true;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // OpenFeint library.
        if (openFeintEnabled == true) {
            PellatraOpenFeintModule.getInstance().pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // OpenFeint library.
        if (openFeintEnabled == true) {
            PellatraOpenFeintModule.getInstance().resume();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        PellatraFlurryModule.getInstance().startFlurrySession();

        // With the current switches the logged event is "Pocket Change Market Paid"; the trailing
        // space keeps the two parts apart.
        String eventName = "";
        if (evsaVioEnabled == true) {
            PellatraEvsaVioModule.getInstance().startEvsaVio();
            eventName += "Pocket Change ";
        }

        if (adMobEnabled == true) {
            eventName += "Market Free";
        } else {
            eventName += "Market Paid";
        }

        PellatraFlurryModule.getInstance().logEvent(eventName);


    }


    @Override
    public void onStop() {
        super.onStop();
        // Closes the Flurry session that onStart opened, so sessions follow the visible lifetime.
        PellatraFlurryModule.getInstance().endFlurrySession();
    }


    // Salt passed to the licence checker.
    private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0 };

    static {
        // The static initialiser runs once, at class load, so the native library is in place
        // before any instance exists; if it fails to load, the class cannot be initialised.
        Log.i("===LIBRARY===", "CABS LIBRARY LOADED");
        System.loadLibrary("cabs");
    }
}
