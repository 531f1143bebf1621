/*
 * Builds a banner ad inside a RelativeLayout that fills its parent, hands both to the UI thread,
 * then lets callers move the banner by gravity and show or hide it. initAds must run before
 * setLocation or setVisible, since it stores the activity and the fixed view id they use; the
 * layout starts hidden.
 */
package uk.co.pellatra.android;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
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

    public final void initAds(PellatraActivity activity, String adUnitId)
    {
        viewId = 42;
        this.activity = activity;
        bindModule();
        // Default placement is bottom and horizontally centred.
        verticalGravity = Gravity.BOTTOM;
        horizontalGravity = Gravity.CENTER_HORIZONTAL;
        RelativeLayout layout = new RelativeLayout(activity);
        AdRequest request = new AdRequest();
        adView = new AdView(activity, AdSize.BANNER, adUnitId);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(adView, adParams);
        // Gravity places the banner inside the full-size layout; the defaults give Gravity.BOTTOM
        // | Gravity.CENTER_HORIZONTAL, a banner centred along the bottom edge.
        layout.setGravity(horizontalGravity | verticalGravity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.loadAd(request);
        layout.setId(viewId);
        // The layout starts hidden until setVisible is called.
        layout.setVisibility(View.GONE);
        activity.runOnUiThread(new AddViewRunnable(this, layout, layoutParams));
    }

    public void setLocation(int vertical, int horizontal)
    {
        verticalGravity = vertical;
        horizontalGravity = horizontal;
        // While no view with this id can be found, for example before the layout has been added,
        // the new gravities are only stored and the shown position does not change.
        RelativeLayout layout = (RelativeLayout) activity.findViewById(viewId);
        if (layout != null)
            layout.setGravity(vertical | horizontal);
    }

    public void setVisible(boolean visible)
    {
        activity.runOnUiThread(new AdVisibilityRunnable(this, visible));
    }

}
