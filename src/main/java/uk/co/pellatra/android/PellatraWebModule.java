/*
 * Keeps one lazily created instance, which holds the activity passed to initialise; that field
 * stays null until initialise is called.
 */
package uk.co.pellatra.android;

/**
 * Singleton holding the activity for the web module.
 */
public class PellatraWebModule {

    private static PellatraWebModule instance = null;
    private PellatraActivity activity = null;

    public static PellatraWebModule getInstance() {
        if(instance == null) {
            instance = new PellatraWebModule();
        }
        return instance;
    }

    public void initialise(PellatraActivity activity) {
        this.activity = activity;
    }
}
