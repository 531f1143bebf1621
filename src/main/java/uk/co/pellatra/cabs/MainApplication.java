package uk.co.pellatra.cabs;

import uk.co.pellatra.android.PellatraApplication;
import uk.co.pellatra.android.IxriliaController;

/**
 * Main application for Cats And Bombs library.
 */
public class MainApplication extends PellatraApplication {

    @Override
    public void onCreate() {
        // The superclass is set up first, and only then is the application handed to the
        // controller.
        super.onCreate();

        // Initialise the ixrilia controller.
        IxriliaController.getInstance().setApplication(this);
    }


    @Override
    public void onTerminate() {
        // Release the ixrilia controller.
        IxriliaController.getInstance().release();

        // The controller is released before the superclass teardown, which is the reverse of the
        // order in onCreate.
        super.onTerminate();
    }
}
