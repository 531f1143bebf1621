package uk.co.pellatra.android;

import com.openfeint.api.resource.Achievement;

/**
 * Unlock results are ignored. Both failure and success are no-ops, so the caller gets no feedback.
 */
final class AchievementUnlockCallback extends Achievement.UnlockCB
{
    final PellatraOpenFeintModule module;

    AchievementUnlockCallback(PellatraOpenFeintModule module)
    {
        this.module = module;
    }

    @Override
    public final void onFailure(String exceptionMessage) {}
    @Override
    public final void onSuccess(boolean b) {}
}
