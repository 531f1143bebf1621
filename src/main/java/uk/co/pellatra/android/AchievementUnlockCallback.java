/*
 * Forwards an OpenFeint achievement unlock result to the module's JNI methods. Failure drops the
 * exception message, and success passes the boolean flag through unchanged.
 */
package uk.co.pellatra.android;

import com.openfeint.api.resource.Achievement;

/**
 * Hands the unlock result to the native code.
 */
final class AchievementUnlockCallback extends Achievement.UnlockCB
{
    final PellatraOpenFeintModule module;

    AchievementUnlockCallback(PellatraOpenFeintModule module)
    {
        this.module = module;
    }

    @Override
    public final void onFailure(String exceptionMessage) {
        module.jniUnlockFailed();
    }
    @Override
    public final void onSuccess(boolean b) {
        module.jniUnlockSuccess(b);
    }
}
