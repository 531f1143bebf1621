/*
 * Wraps one addContentView call on the module's activity, adding the captured layout with the
 * captured layout parameters when run.
 */
package uk.co.pellatra.android;

import android.widget.RelativeLayout;

final class AddViewRunnable implements Runnable {
    final PellatraAdMobModule module;
    final RelativeLayout layout;
    final RelativeLayout.LayoutParams params;

    AddViewRunnable(PellatraAdMobModule module, RelativeLayout layout, RelativeLayout.LayoutParams params) {
        this.module = module;
        this.layout = layout;
        this.params = params;
    }

    @Override
    public final void run() {
        module.activity.addContentView(this.layout, this.params);
    }
}
