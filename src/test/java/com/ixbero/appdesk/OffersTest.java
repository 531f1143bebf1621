package com.ixbero.appdesk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.pellatra.cabs.Game;
import uk.co.pellatra.cabs.MainActivity;

/**
 * An offer's link: the device id goes into the tracking address, which is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Test
    public void offerLinkOpensTheTrackingAddressWithTheDeviceId() {
        MainActivity game = Game.enter();
        SplashAds ads = new SplashAds(game, "offers-key");
        ads.trackingUrl = "http://track.example/click?offer=5&amp;device_id=DEVICE_ID";
        SplashAds.splashAdAllowed = false;
        SplashAds.splashAdBlocked = true;
        AlertDialog dialog = new AlertDialog.Builder(game).setPositiveButton("Get", new UrlClickListener(ads)).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();

        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://track.example/click?offer=5&device_id=" + ads.getAndroidId(), open.getDataString());
        assertEquals(false, dialog.isShowing());
    }
}
