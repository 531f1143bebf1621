package uk.co.pellatra.android;

import android.widget.RelativeLayout;

import com.google.ads.AdView;

public class PellatraAdMobModule
{
    private static PellatraAdMobModule instance;
    
    PellatraActivity activity;
    AdView adView;
    int horizontalGravity;
    int verticalGravity;
    boolean visible;
    static int viewId;

    public static PellatraAdMobModule getInstance()
    {
        if (instance == null)
            instance = new PellatraAdMobModule();

        return instance;
    }

    public native void bindModule();

    public final void initAds(PellatraActivity atomicomactivity, String s)
    {
        viewId = 42;
        activity = atomicomactivity;
        bindModule();
        // Default placement is bottom and horizontally centred (80 and 1 are Android's BOTTOM and
        // CENTER_HORIZONTAL).
        verticalGravity = 80;
        horizontalGravity = 1;
        RelativeLayout relativelayout = new RelativeLayout(activity);
        com.google.ads.c request = new com.google.ads.c();
        // A banner is placed in a layout filling the screen and aligned by gravity.
        adView = new AdView(activity, com.google.ads.f.a, s);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        relativelayout.addView(adView, layoutparams);
        relativelayout.setGravity(horizontalGravity | verticalGravity);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        adView.a(request);
        relativelayout.setId(viewId);
        // The layout starts hidden (8 is View.GONE) until setVisible is called.
        relativelayout.setVisibility(8);
        // The view is added on the UI thread, since this may be called from another thread.
        atomicomactivity.runOnUiThread(new AddViewRunnable(this, relativelayout, layoutparams1));
    }

    public void setLocation(int i, int j)
    {
        verticalGravity = i;
        horizontalGravity = j;
        // The layout is looked up by id; before it has been added it is not found and only the
        // stored gravity changes.
        android.widget.RelativeLayout relativelayout = (RelativeLayout) activity.findViewById(viewId);
        if (relativelayout != null)
            relativelayout.setGravity(i | j);
    }

    public void setVisible(boolean flag)
    {
        activity.runOnUiThread(new AdVisibilityRunnable(this, flag));
    }

}
