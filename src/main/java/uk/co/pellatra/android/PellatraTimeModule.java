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
     * Hands the interval, given in seconds, to the native code as the time offset.
     */
    public void calculateTimeOffset(String intervalString) {
        setTimeOffset(Double.parseDouble(intervalString.trim()));
    }

    // tell the native code the time offset in seconds
    public native void setTimeOffset(double intervalSeconds);

    // bind PellatraTimeModule to core
    public native void bindModule();
}
