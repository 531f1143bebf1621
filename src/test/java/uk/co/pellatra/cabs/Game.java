package uk.co.pellatra.cabs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.evsavio.android.EvsaVio;
import com.torvaren.API.InfinitApi;
import com.torvaren.API.ViewMenu;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.GameServer;
import stubs.server.RewardsServer;
import uk.co.pellatra.android.NativeCalls;

/**
 * Test helper: starts the web-service stand-ins once, points the clients at them, and starts the
 * program as Robolectric runs it.
 */
public final class Game {
    /**
     * The servers are static, so every test in the run shares them.
     */
    public static RewardsServer rewards;
    public static GameServer server;

    public static void startServers() {
        try {
            // Only the first call creates the servers; both are created together, so server is
            // null only while rewards is.
            if (rewards == null) {
                rewards = new RewardsServer();
                server = new GameServer();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The clients read these static URLs, so they are set before any activity starts.
        EvsaVio.serviceUrl = rewards.url();
        InfinitApi.baseUrl = server.url();
        ViewMenu.leaderboardUrl = server.leaderboardUrl();
    }

    // The start, with the native record cleared once the library is loaded.
    public static ActivityController<MainActivity> start() {
        startServers();
        // A fixed ANDROID_ID keeps anything derived from the device id the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "0123456789abcdef");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // buildActivity loads MainActivity, whose static block loads the library, so clearing any
        // earlier would reach an unloaded native method.
        NativeCalls.clear();
        controller.setup();
        // Runs work posted during setup, such as the licence result.
        idle();
        return controller;
    }

    // The game behind the licence gate, entered as the licence runnables would.
    public static MainActivity enter() {
        MainActivity activity = start().get();
        activity.exitApp();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Idles the main looper until the condition holds, for work done on other threads.
    public static void await(BooleanSupplier condition) {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The pause lets other threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
