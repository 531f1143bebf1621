/*
 * Caches display and input settings on the Java side. loadNativeSettings binds to the core, then
 * overwrites every cached value with the core's answers. The setters change only the Java copy,
 * and nothing here sends them back. Until loaded, the cache reads 0 by 0, landscape, accelerometer
 * off and multi-touch on.
 */
package uk.co.pellatra.android;

public class PellatraSettingsModule {
    private int width = 0;
    private int height = 0;
    private boolean portrait = false;
    private boolean accelerometer = false;
    private boolean multiTouch = true;

    private static PellatraSettingsModule instance = null;

    private PellatraSettingsModule() {
    }

    public static PellatraSettingsModule getInstance() {
        if(instance == null) {
            instance = new PellatraSettingsModule();
        }

        return instance;
    }

    public final void loadNativeSettings() {
        // bind module to core
        this.bindModule();

        // get settings from native code
        this.width = this.getNativeScreenWidth();
        this.height = this.getNativeScreenHeight();
        this.portrait = this.getNativeUsePortraitMode();
        this.accelerometer = this.getNativeUseAccelerometer();
        this.multiTouch = this.getNativeUseMultiTouch();
    }

    public boolean getAccelerometer() {
        return this.accelerometer;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean getMultiTouch() {
        return this.multiTouch;
    }

    public native int getNativeScreenHeight();
    public native int getNativeScreenWidth();
    public native boolean getNativeUseAccelerometer();
    public native boolean getNativeUsePortraitMode();
    public native boolean getNativeUseMultiTouch();
    /**
     * The GL ES version and system language calls have no cached field; callers go to native code
     * directly.
     */
    public native int getEsVersion();
    public native void registerSystemLanguage(String systemLang);

    public int getWidth() {
        return this.width;
    }

    public boolean isPortrait() {
        return this.portrait;
    }

    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void useAccelerometer(boolean accelerometer) {
        this.accelerometer = accelerometer;
    }

    public void useMultiTouch(boolean multiTouch) {
        this.multiTouch = multiTouch;
    }

    public void usePortrait(boolean portrait) {
        this.portrait = portrait;
    }

    // bind PellatraSettingsModule to core
    public native void bindModule();
}
