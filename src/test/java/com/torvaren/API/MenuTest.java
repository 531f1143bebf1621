/*
 * Tests ViewMenu, the menu that PellatraInfinitGameModule.showInfinitGamePopup starts, across
 * account statuses. openMenu sets the status on the server-side account, runs quietLogin again so
 * ProductConfig.accountInfo picks it up, clears the stored avatar and default image, and builds
 * the started menu. The tests check pages and badges for each status, the leaderboard and contest
 * layout, account edits that are refused or fail, the e-mail dialog, purchases that end cancelled
 * or in an error, and a camera picture becoming the avatar. State lives in statics on
 * ProductConfig, InfinitApi and BillingService, so each override is restored in a finally block.
 */
package com.torvaren.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.pellatra.android.PellatraInfinitGameModule;
import uk.co.pellatra.cabs.Game;
import uk.co.pellatra.cabs.MainActivity;

/**
 * The tournament menu and its pages, with the game service and billing stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    // Logs in with the account in that status and opens the menu as the native core would.
    static ViewMenu openMenu(String status) {
        // TournamentTest.account() finds the server-side account by
        // ProductConfig.accountInfo.udid, and the status set on it reaches the client only after
        // quietLogin.
        MainActivity game = Game.enter();
        TournamentTest.account().status = status;
        ProductConfig.accountInfo.quietLogin(null, null);
        // Cleared so that a picture left by an earlier test does not show up in this menu.
        ProductConfig.avatar = null;
        ProductConfig.defaultImage = null;
        // The popup is opened the way the native core opens it, and it must start ViewMenu from
        // the game activity.
        PellatraInfinitGameModule.getInstance().showInfinitGamePopup();
        Intent menu = shadowOf(game).getNextStartedActivity();
        assertEquals(ViewMenu.class.getName(), menu.getComponent().getClassName());
        return Robolectric.buildActivity(ViewMenu.class, menu).setup().get();
    }

    // Every tournament button on screen has an action.
    static void assertNoDeadPlayButton(ViewMenu menu) {
        // A button that is not visible may lack a listener; a visible one must have one.
        for (Button button : new Button[] {menu.playTournamentsButton, menu.playTournamentsCnrButton, menu.playTournamentsCeNcButton}) {
            assertTrue(button.getVisibility() != View.VISIBLE || button.hasOnClickListeners());
        }
    }

    @Test
    public void menuHasPagesAndBadgesByStatusAndItsCloseButtonsFinish() {
        ViewMenu menu = openMenu("NC");
        // With status NC the workspace has three pages and with CNR four, and the badge shown also
        // depends on the status.
        assertEquals(3, menu.workspace.getChildCount());
        assertEquals(View.VISIBLE, menu.cencBadge.getVisibility());
        assertEquals(View.GONE, menu.cnrBadge.getVisibility());
        assertNoDeadPlayButton(menu);
        // It has no account page, so a stored avatar has nowhere to show.
        ProductConfig.avatar = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        menu.onResume();
        menu.closeMainButton.performClick();
        assertTrue(menu.isFinishing());

        menu = openMenu("CNR");
        assertEquals(4, menu.workspace.getChildCount());
        assertEquals(View.VISIBLE, menu.cnrBadge2.getVisibility());
        assertNoDeadPlayButton(menu);
        // installButton moves the workspace to screen 1 rather than finishing the menu.
        menu.installButton.performClick();
        assertEquals(1, menu.workspace.getCurrentScreen());
        menu.closeLastButton.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void leaderboardListsTheScoresAndAContestUsesItsLayout() {
        Game.enter();
        TournamentTest.account().status = "C";
        TournamentTest.account().nickname = "Zoë";
        ProductConfig.accountInfo.quietLogin(null, null);
        // The score is sent before the menu opens, so the leaderboard loaded with the menu already
        // holds it under the nickname set above.
        PellatraInfinitGameModule.getInstance().sendScore(4200);
        ViewMenu menu = openMenu("C");
        int rows = menu.rankList.getAdapter().getCount();
        assertTrue(rows >= 1);
        // The adapter shows exactly the entries the menu loaded, and the first row starts with
        // rank 1 and the nickname.
        assertEquals(menu.leaderboardEntries.size(), rows);
        View top = menu.rankList.getAdapter().getView(0, null, menu.rankList);
        assertTrue(((TextView) top.findViewById(ViewIds.list_item_rank_api)).getText().toString().startsWith("1. Zoë"));
        assertEquals("Cats & Bombs", menu.gameNameText.getText().toString());

        // A contest id makes the menu use the contest row layout; resetting it to -1 in finally
        // keeps later tests on the plain leaderboard.
        Game.server.setContest("YOUR_INFINITGAME_GAME_ID", "7");
        try {
            menu = openMenu("C");
        } finally {
            Game.server.setContest("YOUR_INFINITGAME_GAME_ID", "-1");
        }
        // contestId is parsed from the server's string, so "7" becomes 7.
        assertEquals(7, menu.contestId);
        View row = menu.rankList.getAdapter().getView(0, null, menu.rankList);
        assertNotNull(row.findViewById(ViewIds.contest_item_rank_prize_api));
    }

    @Test
    public void accountPageRefusesEmptyNameAndBadAddressAndUpdatesTheProfile() {
        ViewMenu menu = openMenu("C");
        assertNoDeadPlayButton(menu);
        // Counts profile posts before the bad inputs; both refused updates must leave this count
        // unchanged.
        long edits = TournamentTest.count("/editCustomer.php");
        menu.nameEdit.setText("");
        menu.updateButton.performClick();
        // updating clears once the click's work ends, whether the input was refused or sent, so
        // each wait covers both cases.
        Game.await(() -> !menu.updating);
        assertEquals(menu.getString(StringIds.infinitgame_errornameandemail), ShadowToast.getTextOfLatestToast());

        menu.nameEdit.setText("Ann");
        // The name check now passes, but an address with no @ is refused by the e-mail check.
        menu.emailEdit.setText("ann.example");
        menu.updateButton.performClick();
        Game.await(() -> !menu.updating);
        assertEquals(menu.getString(StringIds.infinitgame_erroremail), ShadowToast.getTextOfLatestToast());
        assertEquals(edits, TournamentTest.count("/editCustomer.php"));

        menu.emailEdit.setText("ann@example.org");
        menu.updateButton.performClick();
        Game.await(() -> !menu.updating);
        assertEquals("Ann", TournamentTest.account().nickname);
        assertEquals("ann@example.org", TournamentTest.account().email);
        // A successful update also sends a changeDevice request with the new address, and it is
        // the last request recorded.
        String last = Game.server.requests.get(Game.server.requests.size() - 1);
        assertTrue(last, last.startsWith("/changeDevice.php?email=ann@example.org"));
        assertEquals(menu.getString(StringIds.infinitgame_accountUpdate), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, menu.progressBar.getVisibility());

        // A post that fails saves nothing and says so.
        String server = InfinitApi.baseUrl;
        // Pointing InfinitApi at port 1 on the loopback address makes the post fail, and the base
        // URL is restored in finally even if the wait times out.
        InfinitApi.baseUrl = "http://127.0.0.1:1";
        try {
            menu.nameEdit.setText("Bea");
            menu.updateButton.performClick();
            Game.await(() -> !menu.updating);
        } finally {
            InfinitApi.baseUrl = server;
        }
        assertEquals("Ann", TournamentTest.account().nickname);
        assertEquals(menu.getString(StringIds.infinitgame_errornetconnexion), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailDialogRefusesAnEmptyAddressAndRegistersAnother() {
        ViewMenu menu = openMenu("NC");
        // In NC status this button opens the e-mail dialog; pressing OK with the field empty shows
        // the error text in the dialog rather than in a toast.
        menu.playTournamentsCeNcButton.performClick();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        dialog.findViewById(ViewIds.dialog_api_Ok).performClick();
        assertEquals(menu.getString(StringIds.infinitgame_errornameandemail),
                ((TextView) dialog.findViewById(ViewIds.textemaildialogapi)).getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) dialog.findViewById(ViewIds.emaildialog)).getInputType());

        ((EditText) dialog.findViewById(ViewIds.emaildialog)).setText("Bob@Example.org");
        ((Button) dialog.findViewById(ViewIds.dialog_api_Ok)).performClick();
        Game.await(() -> !menu.waitDialog.isShowing());
        assertEquals("bob@example.org", TournamentTest.account().email);
        assertEquals("CE", ProductConfig.accountInfo.getAccountStatus());
        assertEquals(menu.getString(StringIds.infinitgame_confirmationmailsend), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseThroughTheUnpaidMarketIsCancelled() {
        ViewMenu menu = openMenu("CNR");
        // No subscription request may be posted for a purchase that does not complete.
        long subscriptions = TournamentTest.count("/secureSubscription.php");
        menu.account_icon2.performClick();
        Intent buy = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(ProductManager.class.getName(), buy.getComponent().getClassName());

        // ProductManager finishes during setup here, and its result is handed back to the menu by
        // hand because Robolectric does not deliver it.
        ProductManager manager = Robolectric.buildActivity(ProductManager.class, buy).setup().get();
        assertTrue(manager.isFinishing());
        shadowOf(menu).receiveResult(buy, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals(menu.getString(StringIds.infinitgame_onemonthpurchasedcanceled), ShadowToast.getTextOfLatestToast());
        assertEquals(subscriptions, TournamentTest.count("/secureSubscription.php"));

        // Back in ProductManager gives no result at all.
        menu.account_icon3.performClick();
        // Result code 0 with no data is what Back produces, and the menu must post no subscription
        // for it either.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, 0, null);
        assertEquals(subscriptions, TournamentTest.count("/secureSubscription.php"));
    }

    @Test
    public void pictureFromTheCameraBecomesTheAvatar() {
        ViewMenu menu = openMenu("C");
        menu.updateImage.performClick();
        // The image dialog's camera button starts an image capture for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(ViewIds.account_detail_dialog_Camera).performClick();
        Intent camera = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        // The thumbnail comes back in the "data" extra, as the capture action returns it, and the
        // menu stores it as defaultImage.
        shadowOf(menu).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ProductConfig.defaultImage);
        menu.onResume();
        // onResume turns the stored picture into the avatar at the same 40-pixel width, while the
        // button is set to 80 wide.
        assertEquals(40, ProductConfig.avatar.getWidth());
        assertEquals(80, menu.updateImage.getLayoutParams().width);
    }

    @Test
    public void purchaseWithoutBillingEndsInThePaymentDialogAndThePurchaseError() {
        ViewMenu menu = openMenu("CNR");
        BillingService.MarketService unpaid = BillingService.marketService;
        // The replacement market service answers every request with the billing-unavailable enum's
        // ordinal as the response code; the original is restored in finally once ProductManager is
        // built.
        BillingService.marketService = request -> {
            android.os.Bundle response = new android.os.Bundle();
            response.putInt("RESPONSE_CODE", SdkEvent.RESULT_BILLING_UNAVAILABLE.ordinal());
            return response;
        };
        ProductManager manager;
        Intent buy;
        try {
            menu.account_icon1.performClick();
            buy = shadowOf(menu).getNextStartedActivityForResult().intent;
            manager = Robolectric.buildActivity(ProductManager.class, buy).setup().get();
        } finally {
            BillingService.marketService = unpaid;
        }
        // The payment dialog's positive button finishes ProductManager, and the result it leaves
        // makes the menu show the purchase error.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(manager.getString(StringIds.infinitgame_errorpayment), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(manager.isFinishing());
        shadowOf(menu).receiveResult(buy, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals(menu.getString(StringIds.infinitgame_errorpurchase), ShadowToast.getTextOfLatestToast());
    }
}
