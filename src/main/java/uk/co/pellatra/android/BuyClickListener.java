package uk.co.pellatra.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the unlicensed dialog; it opens the store page of this application.
 */
final class BuyClickListener
        implements DialogInterface.OnClickListener
{
    final LicenseManager manager;

    BuyClickListener(LicenseManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        // The store URI uses the running package's own name, so the page shown follows whatever
        // package this activity runs as.
        manager.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + manager.activity.getPackageName())));
    }
}
