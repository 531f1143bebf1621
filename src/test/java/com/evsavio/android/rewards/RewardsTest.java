/*
 * Drives the rewards flow from start to finish under Robolectric. Game starts the servers and
 * enters MainActivity, the module's processRewards starts DisplayRewardActivity with the reward
 * URL, and the test plays the WebView client's callbacks by hand. The checks cover a pending
 * reward shown once and reported as displayed, the shop page address, the error dialog's retry and
 * cancel buttons, and the evsavio: calls a page makes. The webView helper reads the activity's
 * private field by reflection, so renaming that field breaks every test that uses it.
 */
package com.evsavio.android.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.evsavio.android.EvsaVio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import uk.co.pellatra.android.PellatraEvsaVioModule;
import uk.co.pellatra.cabs.Game;
import uk.co.pellatra.cabs.MainActivity;

/**
 * The rewards jobs, with the rewards service stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * The key appears in both the session query and the shop address checked below, so the
     * expected strings are built from it.
     */
    private static final String KEY = "YOUR_EVSAVIO_APP_KEY";

    @Test
    public void pendingRewardIsShownOnceAndReportedDisplayed() throws Exception {
        // The servers are started explicitly because the grant is made before Game.enter runs.
        Game.startServers();
        Game.rewards.grant(KEY, "bonus-bombs");
        MainActivity game = Game.enter();
        assertTrue(Game.rewards.requests.contains("/session?appKey=" + KEY + "&package=uk.co.pellatra.cabs&test=false"));
        // The display intent is filled in asynchronously after the session request, so
        // processRewards is called only once it is non-null.
        Game.await(() -> EvsaVio.getDisplayRewardIntent() != null);

        // processRewards starts the reward page from the game activity, which is why the started
        // intent is read from the game's shadow.
        PellatraEvsaVioModule.getInstance().processRewards();
        Intent shown = shadowOf(game).getNextStartedActivity();
        assertEquals(DisplayRewardActivity.class.getName(), shown.getComponent().getClassName());
        String url = shown.getStringExtra(DisplayRewardActivity.EXTRA_URL);
        assertTrue(url, url.startsWith(Game.rewards.url() + "/reward/bonus-bombs"));

        DisplayRewardActivity page = Robolectric.buildActivity(DisplayRewardActivity.class, shown).setup().get();
        ShadowWebView web = shadowOf(webView(page));
        assertEquals(url, web.getLastLoadedUrl());
        // Robolectric loads nothing, so the page-finished callback is invoked by hand; Game.idle
        // then runs the queued work that reports the display to the server.
        web.getWebViewClient().onPageFinished(webView(page), url);
        Game.idle();
        Game.await(() -> Game.rewards.displayed(KEY).contains(url));
        // Resuming the page after the report loads the reset script into the WebView, and the next
        // assert reads it as the last loaded URL.
        page.onResume();
        assertEquals("javascript: PC.trigger('reset')", web.getLastLoadedUrl());

        // A second processRewards must start nothing: the reward has already been shown once, so
        // getNextStartedActivity returns null.
        PellatraEvsaVioModule.getInstance().processRewards();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void shopOpensOnTheShopPageForThisPackage() throws Exception {
        Game.enter();
        PellatraEvsaVioModule.getInstance().openShop();
        // openShop starts ShopActivity from the application context rather than the game, so the
        // started intent is read from the application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());

        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, shop).setup().get();
        // webView may be assigned after setup returns, so the test waits for it before reading the
        // loaded URL.
        Game.await(() -> activity.webView != null);
        assertEquals(Game.rewards.url() + "/shop/page?appKey=" + KEY + "&package=uk.co.pellatra.cabs",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void pageThatFailsShowsTheErrorDialogWhoseRetryReloadsAndCancelFinishes() throws Exception {
        DisplayRewardActivity page = openRewardPage("missing");
        WebView view = webView(page);
        String url = page.getIntent().getStringExtra(DisplayRewardActivity.EXTRA_URL);
        // The error is reported for the page's own URL, and Game.idle lets the resulting dialog be
        // shown.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host not found", url);
        Game.idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Reward unavailable", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        // Retry calls reload on the same WebView exactly once rather than loading a new URL.
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // A second error brings up a new dialog, and its negative button finishes the page.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host not found", url);
        Game.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageCallsReachTheApp() throws Exception {
        DisplayRewardActivity page = openRewardPage("calls");
        WebView view = webView(page);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // The client handles each evsavio: URL itself and returns true; launchApplication opens
        // the store page of the named package.
        assertTrue(client.shouldOverrideUrlLoading(view, "evsavio:launchApplication/com.example.other"));
        Intent launch = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, launch.getAction());
        assertEquals("market://details?id=com.example.other", launch.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(view, "evsavio:purchaseComplete/com.example.other"));
        // purchaseComplete is sent as a broadcast from the application context, aimed at the named
        // package and carrying a package: data URI.
        Intent purchase = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.evsavio.android.rewards.UPDATE_PRODUCT_TRANSACTIONS", purchase.getAction());
        assertEquals("package:com.example.other", purchase.getDataString());
        assertEquals("com.example.other", purchase.getPackage());

        assertTrue(client.shouldOverrideUrlLoading(view, "evsavio:dismissKeyboard"));
        // close finishes the page, while an ordinary http URL on the server returns false, so the
        // WebView loads that URL itself.
        assertTrue(client.shouldOverrideUrlLoading(view, "evsavio:close"));
        assertTrue(page.isFinishing());
        assertEquals(false, client.shouldOverrideUrlLoading(view, Game.rewards.url() + "/shop/page"));
    }

    // The game, and the stand-in's page of that reward opened over it.
    private static DisplayRewardActivity openRewardPage(String reward) {
        Game.enter();
        // Builds the same intent processRewards would start, with the reward name appended to the
        // server's reward path, so no granted reward is needed.
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), DisplayRewardActivity.class)
                .putExtra(DisplayRewardActivity.EXTRA_URL, Game.rewards.url() + "/reward/" + reward);
        return Robolectric.buildActivity(DisplayRewardActivity.class, shown).setup().get();
    }

    private static WebView webView(DisplayRewardActivity page) throws Exception {
        // getDeclaredField finds only fields declared on DisplayRewardActivity itself, not
        // inherited ones.
        java.lang.reflect.Field field = DisplayRewardActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(page);
    }
}
