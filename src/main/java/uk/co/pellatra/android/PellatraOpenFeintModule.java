/*
 * Connects the core to OpenFeint. initialise starts the library without logging in, passing a
 * delegate and a default cloud-storage compression option, then binds to native code. Achievement
 * unlocks and score submissions start here and finish through callback objects, and the jni native
 * methods report their success or failure to the core. Server time is fetched lazily: the first
 * getSecondsSinceEpoch call starts a request and returns 0. The stored value stays 0 until
 * setSecondsSinceEpoch supplies one.
 */
package uk.co.pellatra.android;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.ServerTimestamp;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.Map;

public class PellatraOpenFeintModule {
    private static PellatraOpenFeintModule instance;

    private boolean timeRequested = false;
    private PellatraActivity activity;
    private long secondsSinceEpoch;

    public static PellatraOpenFeintModule getInstance() {
        if(instance == null) {
            instance = new PellatraOpenFeintModule();
        }

        return instance;
    }

    public final void setSecondsSinceEpoch(final long pSecondsSinceEpoch) {
        secondsSinceEpoch = pSecondsSinceEpoch;
    }

    public final void initialise(PellatraActivity activity, String gameId, String gameKey, String gameSecret, String gameName) {
        // Clears any time value and request flag left from an earlier initialise, so the next
        // getSecondsSinceEpoch starts a fresh request.
        secondsSinceEpoch = 0;
        timeRequested = false;

        Map<String,String> options = new HashMap<String,String>();
		options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
		OpenFeint.initializeWithoutLoggingIn(activity,
										     new OpenFeintSettings(gameId, gameKey, gameSecret, gameName, options),
										     new FeintDelegate(this));

        this.activity = activity;
        bindModule();
    }

    // called when openfeint callback required functionality has completed
    public native void jniScoreBlobUploadSuccess();
    public native void jniScoreBlobUploadFailed();

    public native void jniScoreSubmitSuccess(final boolean submitted);
    public native void jniScoreSubmitFailed();

    public native void jniUnlockSuccess(final boolean unlocked);
    public native void jniUnlockFailed();

    public native void bindModule();

    @SuppressWarnings("deprecation")
    public long getSecondsSinceEpoch() {
        // At most one request starts until resetTime is called, because timeRequested stays true;
        // later calls just return the stored value. No request starts while the activity is
        // finishing.
        if(!timeRequested && !activity.isFinishing()) {
            timeRequested = true;
        	secondsSinceEpoch = 0;

        	ServerTimestamp.get(
                    new TimestampCallback(this)
        	);
        }

        return secondsSinceEpoch;
    }

    public void unlockAchievement(final String achievementId) {
        Achievement achievement = new Achievement(achievementId);
        AchievementUnlockCallback callback = new AchievementUnlockCallback(this);
        achievement.unlock(callback);
    }

    public void submitLeaderboardScore(final String leaderboardId, final long score, final String scoreBlob) {
        final Leaderboard leaderboard = new Leaderboard(leaderboardId);
        final Score score0 = new Score(score, scoreBlob);
        final ScoreSubmitCallback callback = new ScoreSubmitCallback(this);
        score0.submitTo(leaderboard, callback);
    }

    public boolean hasNetworkConnection() {
        return OpenFeint.isNetworkConnected();
    }

    /**
     * Lets the next getSecondsSinceEpoch call start a new server time request.
     */
    public void resetTime() {
    	timeRequested = false;
    	secondsSinceEpoch = 0;
    }

    public void openDashboard() {
        // Starts a login first when no user is logged in, then opens the dashboard.
        if(!OpenFeint.isUserLoggedIn()) {
            OpenFeint.login();
        }

        Dashboard.open();
    }

    public static void pause() {
        OpenFeint.onPause();
    }

    public static void resume() {
        OpenFeint.onResume();
    }

    public static void exit() {
        OpenFeint.onExit();
    }
}
