package uk.co.pellatra.android;

/**
 * Native binding happens in the constructor, so each new instance binds again.
 */
public class PellatraTimeModule {
    private PellatraActivity activity = null;

    public PellatraTimeModule(PellatraActivity activity) {
        this.activity = activity;
        this.bindModule();
    }

    /**
     * Does nothing, so setTimeOffset is never called from this class.
     */
    public void calculateTimeOffset(String intervalString) {
    }

    // tell the native code the time offset in seconds
    public native void setTimeOffset(double intervalSeconds);

    // bind PellatraTimeModule to core
    public native void bindModule();
}
