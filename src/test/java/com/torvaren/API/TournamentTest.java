/*
 * Tests the account side of the tournament SDK against Game.server, which records the path of each
 * request in order. count and account are shared with MenuTest: count tallies recorded requests by
 * prefix, and account fetches this device's server-side account by ProductConfig.accountInfo.udid.
 * A test changes a field on the server-side account and then calls quietLogin so the client sees
 * the change. Tests that override InfinitApi.baseUrl or ProductConfig.retryCount restore them in
 * finally.
 */
package com.torvaren.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.GameServer;
import uk.co.pellatra.android.PellatraInfinitGameModule;
import uk.co.pellatra.cabs.Game;
import uk.co.pellatra.cabs.MainActivity;

/**
 * The tournament SDK's session, status, score, push, alarm and network jobs, with the game
 * service stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    static long count(String prefix) {
        // Counts every request recorded so far, so callers compare the count before and after an
        // action rather than expecting zero.
        return Game.server.requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    // The account of this device on the stand-in.
    static GameServer.Account account() {
        return Game.server.account(ProductConfig.accountInfo.udid);
    }

    @Test
    public void startLogsInSilentlyAndStoresTheProfile() {
        Game.startServers();
        long before = count("/quietLogin.php");
        // Set before Game.enter so the login request carries the model, URL-encoded with %20 for
        // the space.
        ShadowBuild.setModel("Pixel 7");
        MainActivity game = Game.enter();
        assertEquals(before + 1, count("/quietLogin.php"));
        String login = Game.server.requests.get(Game.server.requests.size() - 1);
        // The last recorded request is the login just made, and it must carry these fields.
        assertTrue(login, login.contains("appname=Cats&Bombs") && login.contains("os=android") && login.contains("pushalert=disabled"));
        assertTrue(login, login.contains("devicemodel=Pixel%207"));
        assertEquals(account().status, ProductConfig.accountInfo.getAccountStatus());
        // The player id is saved in the default shared preferences under player_id.
        assertEquals(account().playerId, PreferenceManager.getDefaultSharedPreferences(game).getString("player_id", ""));
    }

    @Test
    public void customerStatusAndScoreFollowTheAccount() {
        MainActivity game = Game.enter();
        PellatraInfinitGameModule module = PellatraInfinitGameModule.getInstance();
        account().status = "NC";
        ProductConfig.accountInfo.quietLogin(null, null);
        long scores = count("/saveScore.php");
        // An NC account is not a customer, and sendScore posts nothing for it.
        assertFalse(module.checkCustomerStatus());
        module.sendScore(700);
        assertEquals(scores, count("/saveScore.php"));

        account().status = "C";
        ProductConfig.accountInfo.quietLogin(null, null);
        assertTrue(module.checkCustomerStatus());
        // As a customer, the same score is posted once, with the score and the game id in the
        // query.
        module.sendScore(700);
        assertEquals(scores + 1, count("/saveScore.php"));
        String sent = Game.server.requests.get(Game.server.requests.size() - 1);
        assertTrue(sent, sent.contains("score=700") && sent.contains("gameid=YOUR_INFINITGAME_GAME_ID"));

        // A status request that the host refuses is tried again, and the status stays.
        String server = InfinitApi.baseUrl;
        int retries = ProductConfig.retryCount;
        InfinitApi.baseUrl = "http://127.0.0.1:1";
        // Both statics are restored in finally; after the refused request, checkUserStatus still
        // returns true and the customer status is kept.
        ProductConfig.retryCount = 0;
        try {
            assertTrue(ProductConfig.accountInfo.checkUserStatus());
        } finally {
            InfinitApi.baseUrl = server;
            ProductConfig.retryCount = retries;
        }
        assertTrue(module.checkCustomerStatus());
    }

    @Test
    public void registrationKeyIsStoredAndSentAndPushMessagesArePosted() {
        MainActivity game = Game.enter();
        // The broadcast's category is the app package, and Game.idle lets the receiver store the
        // key under "REG KEY" and send it to the server as the device token.
        game.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .addCategory("uk.co.pellatra.cabs").putExtra("registration_id", "reg-42"));
        Game.idle();
        assertEquals("reg-42", game.getSharedPreferences("com.torvaren.View", 0).getString("REG KEY", null));
        assertEquals("reg-42", account().deviceToken);

        long status = count("/status.php");
        // A push message causes one status request and posts a notification tagged Tournament with
        // id 1.
        game.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("uk.co.pellatra.cabs").putExtra("payload", "Tournament starts now"));
        Game.idle();
        assertEquals(status + 1, count("/status.php"));
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification("Tournament", 1));
    }

    @Test
    public void customerWithoutRenewalGetsThreeSubscriptionEndReminders() {
        MainActivity game = Game.enter();
        // A CNR status schedules an alarm when the login completes.
        account().status = "CNR";
        ProductConfig.accountInfo.quietLogin(null, null);
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each of three alarm deliveries posts the subscription-end notification, and after the
        // third no alarm is left scheduled.
        for (int i = 0; i < 3; i++) {
            new NotificationAlarm().onReceive(game, new Intent(game, NotificationAlarm.class));
            assertNotNull(shadowOf(notifications).getNotification("infinitgame_subscription_end", 1));
        }
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void withoutNetworkTheDialogShowsAndNothingIsSent() {
        MainActivity game = Game.enter();
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Wi-Fi and mobile are both set to disconnected, so no network is available.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        int sent = Game.server.requests.size();
        // While offline, quietLogin returns false and shows the network error dialog instead of
        // sending anything.
        assertFalse(ProductConfig.accountInfo.quietLogin(null, null));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("GAME PORTAL", shadowOf(dialog).getTitle().toString());
        assertEquals(game.getString(StringIds.infinitgame_errornetconnexion), shadowOf(dialog).getMessage().toString());
        // A Wi-Fi-only tablet has no mobile network at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With the mobile entry null, the connectivity check must still return false, and the
        // request count stays where it was.
        assertFalse(ProductConfig.accountInfo.quietLogin(null, null));
        assertEquals(sent, Game.server.requests.size());
    }
}
