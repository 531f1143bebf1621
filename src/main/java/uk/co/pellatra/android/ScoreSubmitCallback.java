/*
 * Maps each of the four OpenFeint score callbacks one-to-one onto a jni method of
 * PellatraOpenFeintModule. Both failure callbacks discard the exception message, so native code
 * only learns which step failed, while onSuccess passes newHighScore through.
 */
package uk.co.pellatra.android;

import com.openfeint.api.resource.Score;

/**
 * Hands every score submission outcome, including the blob upload, to the native code.
 */
final class ScoreSubmitCallback extends Score.SubmitToCB
{
    final PellatraOpenFeintModule module;

    ScoreSubmitCallback(PellatraOpenFeintModule module)
    {
        this.module = module;
    }

    @Override
    public final void onBlobUploadFailure(String exceptionMessage) {
        module.jniScoreBlobUploadFailed();
    }
    @Override
    public final void onBlobUploadSuccess() {
        module.jniScoreBlobUploadSuccess();
    }
    @Override
    public final void onFailure(String exceptionMessage){
        module.jniScoreSubmitFailed();
    }
    @Override
    public final void onSuccess(boolean newHighScore){
        module.jniScoreSubmitSuccess(newHighScore);
    }
}
