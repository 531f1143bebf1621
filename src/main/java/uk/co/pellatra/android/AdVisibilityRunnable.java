/*
 * Shows or hides the ad container found by the module's shared view id. It keeps the module's
 * visible flag in step, so a request for the state already in place does nothing. Both branches
 * first reapply the module's combined vertical and horizontal gravity.
 */
package uk.co.pellatra.android;

import android.view.View;
import android.widget.RelativeLayout;

final class AdVisibilityRunnable implements Runnable {
    final PellatraAdMobModule module;
    final boolean visible;

    AdVisibilityRunnable(PellatraAdMobModule module, boolean visible) {
        this.module = module;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // If the container has not been added yet, the lookup yields null and the module's visible
        // flag is left unchanged.
        RelativeLayout container = (RelativeLayout) module.activity.findViewById(PellatraAdMobModule.viewId);
        if (container != null) {
            if (visible) {
                if (!module.visible) {
                    container.setGravity(module.verticalGravity | module.horizontalGravity);
                    container.setVisibility(View.VISIBLE);
                    container.setEnabled(true);
                    module.adView.setFocusable(false);
                    module.visible = true;
                }
            }
            else {
                if (module.visible) {
                    container.setGravity(module.verticalGravity | module.horizontalGravity);
                    container.setVisibility(View.GONE);
                    container.setEnabled(false);
                    module.visible = false;
                }
            }
        }
    }
}
