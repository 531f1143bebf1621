package uk.co.pellatra.cabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.pellatra.android.NativeCalls;

/**
 * The start: Robolectric runs MainApplication and MainActivity as Android would. The licence
 * server's stand-in refuses, so the start ends at the unlicensed dialog. This test is also the
 * README's start command; it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheLicenceScreenThenTheUnlicensedDialog() {
        MainActivity activity = Game.start().get();

        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The licence text is the first child of the content root's first child.
        TextView text = (TextView) ((ViewGroup) content).getChildAt(0);
        assertEquals(activity.getString(R.string.checking_license_body), text.getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        System.out.println("Screen: \"" + text.getText() + "\"");
        System.out.println("Dialog: " + shown.getTitle() + " / " + shown.getMessage() + " / ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        assertEquals("Application not licensed", shown.getTitle().toString());
        assertEquals("Buy", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The RamPak reaches the core even though the licence check is refused.
        assertTrue(NativeCalls.record().contains("setRamPakFile"));

        // Each click is followed by idling the main looper, so the button's posted work runs
        // before its effect is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the Buy button started, which views the market
        // details page for this package.
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("market://details?id=uk.co.pellatra.cabs", buy.getDataString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
