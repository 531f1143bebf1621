package uk.co.pellatra.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.ixbero.appdesk.AppWallInit;
import com.openfeint.api.OpenFeint;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import uk.co.pellatra.cabs.Game;
import uk.co.pellatra.cabs.MainActivity;

/**
 * The engine shell's jobs, started as the program or the native core starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void gameViewIsSetUpBehindTheLicenceGate() {
        // Game.start clears the record before setup, so start holds only the calls made while the
        // activity was created, started and resumed at the licence gate.
        ActivityController<MainActivity> controller = Game.start();
        MainActivity activity = controller.get();
        String start = NativeCalls.record();
        // Set-up order: ES version, settings, language, input/audio/time, lifecycle, RamPak.
        String[] order = {"getEsVersion", "PellatraSettingsModule.bindModule", "getNativeUseMultiTouch",
            "registerSystemLanguage", "PellatraInputModule.bindModule", "PellatraAudioModule.bindModule",
            "PellatraTimeModule.bindModule", "Lifecycle.onCreate", "setRamPakFile", "PellatraFuhuModule.bindModule",
            "PellatraInfinitGameModule.bindModule", "PellatraEvsaVioModule.bindModule", "Lifecycle.onStart", "Lifecycle.onResume"};
        // Each search begins where the previous call was found, so the loop passes only if the
        // calls appear in this order, though other calls may sit between them.
        int at = 0;
        for (String call : order) {
            at = start.indexOf(call, at);
            assertTrue(call + " in order in " + start, at >= 0);
        }
        assertTrue(start.contains("setRamPakFile fd="));
        // A descriptor of -1 would mean no RamPak file was handed over, so the record must carry a
        // real one.
        assertFalse(start.contains("setRamPakFile fd=-1"));
        // The trailing space keeps a longer length such as 260 from matching.
        assertTrue(start.contains("offset=") && start.contains("length=26 "));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The settings are the core's: no fixed size, accelerometer and multi-touch on.
        PellatraSettingsModule settings = PellatraSettingsModule.getInstance();
        assertEquals(0, settings.getWidth());
        assertTrue(settings.getAccelerometer() && settings.getMultiTouch());

        // exitApp lets the game through the gate as the licence runnables would; only then does
        // the content view become the GameSurfaceView and the core receive a focus change.
        activity.exitApp();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof GameSurfaceView);
        assertTrue(NativeCalls.record().contains("Lifecycle.onFocusChange 1"));
    }

    @Test
    public void ramPakChecksumCoversAWholeCompressedDex() throws Exception {
        MainActivity game = Game.start().get();
        // Random bytes deflate badly, so one read of the entry gives fewer bytes than it holds.
        byte[] dex = new byte[300000];
        // A fixed seed keeps the bytes, and so the expected checksum, the same on each run.
        new Random(7).nextBytes(dex);
        File apk = new File(game.getCacheDir(), "game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        CRC32 crc = new CRC32();
        crc.update(dex);
        NativeCalls.clear();
        // The loader takes the code path from this activity, so it opens the zip just written, and
        // it borrows the started game's assets for the named file.
        new PellatraRamPakLoaderModule(new MainActivity() {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }

            @Override
            public AssetManager getAssets() {
                return game.getAssets();
            }
        }, "cabs.midi");
        // The leading space and trailing newline make the checksum match as a whole value, so a
        // checksum over only the first read's bytes fails.
        assertTrue(NativeCalls.record(), NativeCalls.record().contains(" crc=" + crc.getValue() + "\n"));
    }

    @Test
    public void keysFinishTheLicenceScreenAndReachTheCoreInTheGame() {
        MainActivity licence = Game.start().get();
        // On the licence screen a volume key finishes the activity.
        licence.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(licence.isFinishing());

        MainActivity game = Game.enter();
        NativeCalls.clear();
        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // An ordinary key is passed to the core and left unconsumed, so onKeyDown returns false.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, a));
        assertTrue(NativeCalls.record().contains("keyEvent 0 29 97"));
        // The search key is consumed and must not finish the game.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertFalse(game.isFinishing());
    }

    @Test
    public void touchReachesTheCoreNormalised() {
        MainActivity game = Game.enter();
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The view is laid out at 200 by 100 because touches are normalised to that size: x 50 /
        // 200 and y 25 / 100 both give 0.250.
        view.layout(0, 0, 200, 100);
        NativeCalls.clear();
        long now = SystemClock.uptimeMillis();
        game.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 25, 0));
        assertTrue(NativeCalls.record(), NativeCalls.record().contains("touchEvent 0 0.250 0.250 0"));
    }

    @Test
    public void accelerometerReachesTheCoreWhileResumed() {
        ActivityController<MainActivity> controller = Game.start();
        ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        // The sensor is added after start, so the pause and resume make the activity register as a
        // listener for it.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.pause().resume();
        assertTrue(sensors.hasListener(controller.get()));
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {1f, 2f, 9.5f}).build();
        sensors.sendSensorEventToListeners(event);
        assertTrue(NativeCalls.record().contains("accelerometerEvent 1.00 2.00 9.50"));

        // Pausing takes the listener off again, so readings stop while paused.
        controller.pause();
        assertFalse(sensors.hasListener(controller.get()));
    }

    @Test
    public void lifecycleAndFramesReachTheCoreAndAFalseFrameFinishes() {
        ActivityController<MainActivity> controller = Game.start();
        MainActivity game = controller.get();
        game.exitApp();
        // The renderer is driven by hand with null GL arguments, and only its calls into the core
        // are checked.
        PellatraGraphicsModule renderer = new PellatraGraphicsModule(game);
        NativeCalls.clear();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 480);
        renderer.onDrawFrame(null);
        controller.pause().stop().restart().resume();
        assertFalse(game.isFinishing());
        // Comparing the whole record checks both that each callback reaches the core and that
        // nothing else does; restart brings onRestart, onStart and onResume, in that order.
        assertEquals("Lifecycle.onSurfaceCreated\nLifecycle.onSurfaceChange 800 480\nLifecycle.onDrawFrame\n"
                + "Lifecycle.onPause\nLifecycle.onStop\nLifecycle.onRestart\nLifecycle.onStart\nLifecycle.onResume\n",
                NativeCalls.record());

        NativeCalls.setDrawFrameResult(false);
        try {
            renderer.onDrawFrame(null);
        } finally {
            NativeCalls.setDrawFrameResult(true);
        }
        // A false result from the core's frame call makes the shell finish the activity.
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        // After the pause and stop, destroy has to be the last thing the core hears.
        assertTrue(NativeCalls.record().endsWith("Lifecycle.onDestroy\n"));
    }

    @Test
    public void gameDataIsSavedCheckedAndLoaded() throws Exception {
        MainActivity game = Game.enter();
        PellatraSaveDataUtilityModule saves = PellatraSaveDataUtilityModule.getInstance();
        // Deleting the file first makes checkGameData report no data, whatever an earlier test
        // left.
        new File(game.getFilesDir(), "save_data").delete();
        assertFalse(saves.checkGameData());
        saves.saveGameData(new byte[] {1, 2, 3, 4});
        // The second save replaces the first instead of appending, so the file holds just 7 and 8.
        saves.saveGameData(new byte[] {7, 8});
        assertTrue(saves.checkGameData());
        assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(new File(game.getFilesDir(), "save_data").toPath()));
        // Asking for 4 bytes from a 2-byte save gives the data followed by zero padding.
        assertArrayEquals(new byte[] {7, 8, 0, 0}, saves.loadGameData(4));
    }

    @Test
    public void pcmStreamAndMusicPlay() throws Exception {
        MainActivity game = Game.enter();
        PellatraAudioModule audio = new PellatraAudioModule(game);
        int size = audio.initAudio(22050, 1, 1, 16);
        AudioTrack track = PellatraAudioModule.track;
        // 4 and 2 are AudioFormat's mono output and 16-bit PCM constants, so the returned size
        // must be at least the platform minimum for that stream.
        assertTrue(size >= AudioTrack.getMinBufferSize(22050, 4, 2));
        assertEquals(1, track.getChannelCount());
        assertEquals(2, track.getAudioFormat());
        audio.startAudio();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        assertEquals(0, audio.writeBuffer(new short[size]));
        audio.pauseAudio();
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
        audio.deinitAudio();

        // The shadow player needs media info for the source; this gives a 1000 ms track with no
        // preparation delay, so playMusic starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        audio.loadMusic("cabs.midi", 0.5f, true);
        audio.playMusic();
        // music is read by reflection, as the module has no accessor for it; stopMusic must set it
        // back to null.
        android.media.MediaPlayer music = (android.media.MediaPlayer) ControllerTest.field(audio, "music");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0f);
        audio.pauseMusic();
        assertFalse(music.isPlaying());
        audio.stopMusic();
        assertEquals(null, ControllerTest.field(audio, "music"));
    }

    @Test
    public void timeOffsetReachesTheCore() {
        MainActivity game = Game.enter();
        NativeCalls.clear();
        new PellatraTimeModule(game).calculateTimeOffset("12.5");
        // The offset string 12.5 reaches the core as a number, shown with three decimals in the
        // record.
        assertTrue(NativeCalls.record().contains("setTimeOffset 12.500"));
    }

    @Test
    public void onscreenKeyboardIsToggled() {
        MainActivity game = Game.enter();
        PellatraInputModule.getInstance().toggleOnscreenKeyboard();
        // Only the state bits of softInputMode are compared, so adjust bits set elsewhere do not
        // matter.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                game.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        assertFalse(PellatraInputModule.getInstance().xperiaXOButtonsSwapped());
    }

    @Test
    public void analyticsSessionsAndEvents() {
        // FlurryAgent's call list is static, so it is cleared before the start that opens the
        // session.
        FlurryAgent.calls.clear();
        ActivityController<MainActivity> controller = Game.start();
        // Only as many key and value pairs as the count, here 1, are sent, so extra and ignored
        // are dropped.
        PellatraFlurryModule.getInstance().sendFlurryEvent("level", new String[] {"number", "extra"},
                new String[] {"3", "ignored"}, 1);
        controller.pause().stop();
        // The start itself sends the market event before the level event, and stopping ends the
        // session.
        assertEquals("[start YOUR_FLURRY_API_KEY, event Pocket Change Market Paid {}, event level {number=3}, end]",
                FlurryAgent.calls.toString());
    }

    @Test
    public void socialGamingResultsReachTheCore() {
        Game.enter();
        PellatraOpenFeintModule social = PellatraOpenFeintModule.getInstance();
        NativeCalls.clear();
        social.unlockAchievement("first");
        social.submitLeaderboardScore("board", 120, "blob");
        // The whole record is compared, so each call must report exactly one failure to the core
        // and nothing else.
        assertEquals("jniUnlockFailed\njniScoreSubmitFailed\n", NativeCalls.record());

        social.resetTime();
        long seconds = social.getSecondsSinceEpoch();
        // Five seconds of slack lets the clock move on between resetTime and the read.
        assertTrue(Math.abs(seconds - System.currentTimeMillis() / 1000) < 5);
        assertFalse(social.hasNetworkConnection());
        OpenFeint.calls.clear();
        social.openDashboard();
        // openDashboard logs in before showing the dashboard.
        assertEquals("[login, dashboard]", OpenFeint.calls.toString());
    }

    @Test
    public void bannerAdsAreShownHiddenAndMoved() {
        MainActivity game = Game.enter();
        PellatraAdMobModule ads = PellatraAdMobModule.getInstance();
        ads.initAds(game, "publisher");
        // initAds and setVisible post their view changes to the main thread, so the looper is
        // idled before each visibility check, while setLocation is checked at once.
        Game.idle();
        RelativeLayout banner = (RelativeLayout) game.findViewById(42);
        // The banner layout starts hidden after initAds.
        assertEquals(View.GONE, banner.getVisibility());
        ads.setVisible(true);
        Game.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(ads.adView.isFocusable());
        ads.setLocation(Gravity.TOP, Gravity.LEFT);
        assertEquals(Gravity.TOP | Gravity.LEFT, banner.getGravity());
        ads.setVisible(false);
        Game.idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void offersWallAndSplashAdsOpen() {
        MainActivity game = Game.enter();
        AppWallInit.calls.clear();
        PellatraIxbeRoModule offers = PellatraIxbeRoModule.getInstance();
        offers.initialise(game, "offers-key");
        offers.showSplashAds();
        offers.showAppWall();
        // Both ads are opened off the main thread, so the test idles the looper until two calls
        // are logged, then checks their order.
        Game.await(() -> AppWallInit.calls.size() == 2);
        assertEquals("[splash ads offers-key, app wall offers-key 10]", AppWallInit.calls.toString());
    }

    @Test
    public void appZoneIsBroadcast() {
        MainActivity game = Game.enter();
        PellatraFuhuModule.getInstance().showAppZone();
        // get(0) is the first broadcast sent in this test's application, and it carries both the
        // action and the app id.
        Intent broadcast = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.fuhu.appzone.SHOWAPP", broadcast.getAction());
        assertEquals("YOUR_FUHU_APP_ID", broadcast.getStringExtra("id"));
    }

    /**
     * The test passes only if the last lookup throws this exception; if an earlier assertion
     * fails, it throws a different error and the test fails.
     */
    @Test(expected = Resources.NotFoundException.class)
    public void resourcesAreFoundByNameAndAnUnknownNameFails() {
        Game.start();
        assertEquals("Buy", ResourceLookup.getInstance().getString("buy_button"));
        assertNotNull(LicenseManager.getInstance().createDialog(2));
        ResourceLookup.getInstance().getString("no_such_string");
    }
}
