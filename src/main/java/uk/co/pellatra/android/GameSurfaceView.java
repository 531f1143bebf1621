/*
 * Sets up a GL surface that renders through PellatraGraphicsModule and reports window focus
 * changes to PellatraLifecycleModule.
 */
package uk.co.pellatra.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * GL surface whose context must be an PellatraActivity, or the cast in the constructor throws
 * ClassCastException.
 */
final class GameSurfaceView extends GLSurfaceView
{
     public GameSurfaceView(Context context)
     {
         super(context);

         PellatraSettingsModule settings = PellatraSettingsModule.getInstance();
         // GLSurfaceView requires the ES version to be set before setRenderer, so this order must
         // stay.
         this.setEGLContextClientVersion(settings.getEsVersion());

         PellatraActivity activity = (PellatraActivity) context;
         this.setRenderer(new PellatraGraphicsModule(activity));
     }

     @Override
     public final void onWindowFocusChanged(boolean hasFocus)
     {
         super.onWindowFocusChanged(hasFocus);

         PellatraLifecycleModule lifecycle = PellatraLifecycleModule.getInstance();
         // Forwarded only after the superclass has handled the focus change.
         lifecycle.onFocusChange(hasFocus);
     }
}
