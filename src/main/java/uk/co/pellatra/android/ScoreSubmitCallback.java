package uk.co.pellatra.android;

import com.openfeint.api.resource.Score;

/**
 * All score submission outcomes, including blob upload, are ignored.
 */
final class ScoreSubmitCallback extends Score.SubmitToCB
{
    final PellatraOpenFeintModule module;

    ScoreSubmitCallback(PellatraOpenFeintModule module)
    {
        this.module = module;
    }

    /**
     * Blob upload results are dropped the same way as the plain submit results.
     */
    @Override
    public final void onBlobUploadFailure(String exceptionMessage) {}
    @Override
    public final void onBlobUploadSuccess() {}
    @Override
    public final void onFailure(String exceptionMessage){}
    @Override
    public final void onSuccess(boolean newHighScore){}
}
