/*
 * Negative button of LicenseManager's id 1 dialog. Any click finishes the manager's activity,
 * whatever the button id.
 */
package uk.co.pellatra.android;

import android.content.DialogInterface;

final class QuitClickListener
        implements DialogInterface.OnClickListener
{
    final LicenseManager manager;

    QuitClickListener(LicenseManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        manager.activity.finish();
    }
}
