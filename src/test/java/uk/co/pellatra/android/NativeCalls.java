package uk.co.pellatra.android;

/**
 * Test-side reader of the native stand-in's record of calls (stubs/native/cabs.c). The library
 * is loaded by MainActivity's static block.
 */
public final class NativeCalls {
    /**
     * Returns every call logged since the last clear(), one call per line, each ending in a
     * newline.
     */
    public static native String record();

    public static native void clear();

    /**
     * Tests that set false restore true in a finally block, so later frames in any test draw as
     * normal.
     */
    public static native void setDrawFrameResult(boolean result);
}
