package uk.co.pellatra.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;

public final class LicenseManager
{
    private static LicenseManager instance = null;

    private Handler handler = null;
    private com.android.vending.licensing.l callback = null;
    private com.android.vending.licensing.h checker = null;
    public com.android.vending.licensing.a_2 obfuscator;

    PellatraActivity activity = null;

    public static LicenseManager getInstance()
    {
        if (instance == null)
        {
            instance = new LicenseManager();
        }

        return instance;
    }

    /**
     * All texts are resolved by resource name through ResourceLookup, so its activity must be set
     * beforehand. Id 1 gives the dialog with buy and quit buttons, id 2 gives a message with no
     * buttons, and any other id returns null.
     */
    public final Dialog createDialog(int id)
    {
        ResourceLookup resourceLookup;
        AlertDialog dialog = null;

        resourceLookup = ResourceLookup.getInstance();
        switch (id)
        {
            case 1:
                dialog = (new AlertDialog.Builder(activity)).setTitle(resourceLookup.getString
                        ("unlicensed_dialog_title")).setMessage(
                        resourceLookup.getString("unlicensed_dialog_body")).setPositiveButton(
                        resourceLookup.getString("buy_button"), new BuyClickListener(this)).setNegativeButton(
                        resourceLookup.getString("quit_button"), new QuitClickListener(this))
                        .create();
                break;

            case 2:
                dialog = (new AlertDialog.Builder(activity)).setTitle(
                        resourceLookup.getString("checking_license")).setMessage(
                        resourceLookup.getString("checking_license_body")).create();
                break;
        }

        return dialog;
    }

    public final void start(PellatraActivity activity, String publicKey, byte[] saltData)
    {
        String deviceId;

        this.activity = activity;

        // Handler and callback are created once and kept across start calls.
        if (handler == null)
        {
            this.handler = new Handler();
        }

        if (callback == null)
        {
            callback = new LicenseCallback(this);
        }

        deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure
                .ANDROID_ID);
        this.obfuscator = new com.android.vending.licensing.a_2(saltData, activity.getPackageName(), deviceId);

        // Only ask the licensing server when no valid key has been stored yet
        if (!hasStoredAccessKey())
        {
            this.checker = new com.android.vending.licensing.h(activity,
                    new com.android.vending.licensing.u(activity, obfuscator), publicKey);
            this.checker.a(callback);
        }
        else
        {
            if (activity != null)
            {
                activity.runOnUiThread(new LicensedStartRunnable(this));
            }
        }
    }

    public final void stop()
    {
        // Does nothing when no checker exists, as when start found a stored key. Otherwise the
        // callback is dropped too, so the next start builds a fresh LicenseCallback.
        if (checker != null)
        {
            callback = null;
            checker.a();
            checker = null;
        }
    }

    public final boolean hasStoredAccessKey()
    {
        boolean result = false;

        SharedPreferences prefs = activity.getSharedPreferences("LicenseCheck", Context.MODE_PRIVATE);
        if (prefs.contains("AccessKey") && prefs.contains("ObFuAccessKey"))
        {
            String keyCheck = prefs.getString("AccessKey", "");
            String obfuscatedKey = prefs.getString("ObFuAccessKey", "");

            try
            {
                result = keyCheck.equals(obfuscator.b(obfuscatedKey));
            }
            catch (com.android.vending.licensing.v exception)
            {
                exception.printStackTrace();
            }
        }

        return result;
    }
}
