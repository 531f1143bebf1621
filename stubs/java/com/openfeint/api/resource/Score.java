/*
 * Stand-in for the social-gaming SDK's score. With no user logged in and no server, a submit
 * fails.
 */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Score {
    public final long score;
    public final String blob;

    public Score(long score, String blob) {
        this.score = score;
        this.blob = blob;
    }

    public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
        OpenFeint.calls.add("submit " + score + " to " + leaderboard.resourceID);
        cb.onFailure("No user is logged in.");
    }

    public static class SubmitToCB {
        public void onSuccess(boolean newHighScore) {
        }

        public void onFailure(String exceptionMessage) {
        }

        public void onBlobUploadSuccess() {
        }

        public void onBlobUploadFailure(String exceptionMessage) {
        }
    }
}
