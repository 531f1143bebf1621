/*
 * Exercises parts of SplashAds directly. One test puts a UrlClickListener on a real dialog button;
 * the other runs an OffersTask on the test thread by calling doInBackground and then
 * onPostExecute. The first fills in a tracking URL and checks the started intent; the second
 * points the HTTP client's proxy at a closed local port so the request cannot connect.
 */
package com.ixbero.appdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.net.ServerSocket;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.pellatra.cabs.Game;
import uk.co.pellatra.cabs.MainActivity;

/**
 * An offer's link: the device id goes into the tracking address, which is opened. An offers request
 * that can't connect leaves no offers.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Test
    public void offerLinkOpensTheTrackingAddressWithTheDeviceId() {
        MainActivity game = Game.enter();
        SplashAds ads = new SplashAds(game, "offers-key");
        // Both the &amp; entity and the DEVICE_ID token get rewritten: the expected data string
        // has a plain & and the Android id in place of the token.
        ads.trackingUrl = "http://track.example/click?offer=5&amp;device_id=DEVICE_ID";
        // These static switches choose which identifier replaces the token; with IMEI off and
        // Android id on, the value of getAndroidId is expected.
        SplashAds.sendImei = false;
        SplashAds.sendAndroidId = true;
        // A button click needs a shown dialog, and Game.idle lets the listener's queued work run.
        AlertDialog dialog = new AlertDialog.Builder(game).setPositiveButton("Get", new UrlClickListener(ads)).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();

        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://track.example/click?offer=5&device_id=" + ads.getAndroidId(), open.getDataString());
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void offersRequestThatCannotConnectLeavesNoOffers() throws Exception {
        SplashAds ads = new SplashAds(Game.enter(), "offers-key");
        int closedPort;
        // Binding port 0 obtains a free port, and closing the socket at once leaves nothing
        // listening there, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Routing through a proxy at that port makes every request from this client fail to
        // connect, without changing the offers address.
        ads.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", closedPort));
        OffersTask task = new OffersTask(ads);
        // Calling the task methods directly runs them in order on the test thread, so no executor
        // or looper is needed.
        assertNull(task.doInBackground(new Object[0]));
        task.onPostExecute(null);
        assertNull(ads.responseBody);
        assertFalse(ads.ready);
    }
}
