package uk.co.pellatra.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class LicenseCallback
        implements com.android.vending.licensing.l
{
    final LicenseManager manager;

    LicenseCallback(LicenseManager manager)
    {
        this(manager, (byte) 0);
    }

    private LicenseCallback(LicenseManager manager, byte b)
    {
        this.manager = manager;
    }

    @Override
    public final void a()
    {
        SharedPreferences prefs = manager.activity.getSharedPreferences("LicenseCheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A new UUID is drawn on every call but is only written for a key that is still missing.
        String accessKey = UUID.randomUUID().toString();

        if (!prefs.contains("AccessKey"))
        {
            editor.putString("AccessKey", accessKey);
            editor.commit();
        }

        if (!prefs.contains("ObFuAccessKey"))
        {
            String obfuscatedKey = manager.obfuscator.a(accessKey);
            editor.putString("ObFuAccessKey", obfuscatedKey);
            editor.commit();
        }

        if (!manager.activity.isFinishing())
        {
            manager.activity.runOnUiThread(new StoreKeyRunnable(this));
        }
    }

    @Override
    public final void b()
    {
        // When a stored key matches, AlreadyLicensedRunnable runs on the UI thread and no dialog
        // is shown.
        boolean hasStoredKey = manager.hasStoredAccessKey();
        if (hasStoredKey)
        {
            manager.activity.runOnUiThread(new AlreadyLicensedRunnable(this));
        }
        else
        {
            if (!manager.activity.isFinishing())
            {
                // Id 1 is the buy/quit dialog built by LicenseManager.createDialog. It is not
                // shown while the activity is finishing.
                manager.activity.showDialog(1);
            }
        }
    }

    @Override
    public final void c()
    {
        // c takes exactly the same path as b.
        b();
    }
}
