/*
 * Forwards each GL renderer callback from the surface view's rendering thread to the lifecycle
 * module, passing size changes on as width and height.
 */
package uk.co.pellatra.android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PellatraGraphicsModule
	implements GLSurfaceView.Renderer
{

	private PellatraActivity activity = null;

	public PellatraGraphicsModule(PellatraActivity act)
	{
		activity = act;
	}

	public void onDrawFrame(GL10 gl)
	{
        // A false result from the frame call finishes the activity.
        if(!PellatraLifecycleModule.getInstance().onDrawFrame())
        	activity.finish();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		PellatraLifecycleModule.getInstance().onSurfaceChange(width, height);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		PellatraLifecycleModule.getInstance().onSurfaceCreated();
	}

}
