package uk.co.pellatra.android;

import android.content.Intent;
import android.util.Log;

/**
 * Singleton holding the activity for the e-mail module; every activity result passes through it.
 */
public class PellatraEmailUtilityModule {

    // Request code of the e-mail activity this module starts.
    public static final int EMAIL_REQUEST = 0x454d;

    private static PellatraEmailUtilityModule instance = null;
    private PellatraActivity activity = null;

    /**
     * Created on the first call and kept for the process; every later call returns that same
     * instance.
     */
    public static PellatraEmailUtilityModule getInstance() {
        if(instance == null) {
            instance = new PellatraEmailUtilityModule();
        }
        return instance;
    }

    public void initialise(PellatraActivity activity) {
        // Replaces any activity set earlier; only the last one passed is held.
        this.activity = activity;
    }

    // Results of activities this module did not start are ignored.
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == EMAIL_REQUEST) {
            Log.i("PELLATRA", "E-mail activity finished with result " + resultCode + ".");
        }
    }
}
