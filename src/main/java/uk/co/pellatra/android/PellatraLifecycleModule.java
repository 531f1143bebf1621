/*
 * Singleton whose native methods forward each activity lifecycle step, window focus change and GL
 * surface event to the core. onDrawFrame returns a boolean from the core for each frame.
 */
package uk.co.pellatra.android;

public class PellatraLifecycleModule {
    private static PellatraLifecycleModule instance;

    public static PellatraLifecycleModule getInstance() {
        if(instance == null) {
            instance = new PellatraLifecycleModule();
        }

        return instance;
    }

    public native void onCreate();
    public native void onStart();
    public native void onRestart();
    public native void onResume();
    public native void onFocusChange(boolean gainFocus);
    public native void onPause();
    public native void onStop();
    public native void onDestroy();
    public native void onSurfaceCreated();
    public native void onSurfaceChange(int width, int height);
    public native boolean onDrawFrame();
}
