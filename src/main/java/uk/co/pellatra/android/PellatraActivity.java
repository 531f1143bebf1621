/*
 * Runs the game as a full-screen activity around a GL surface view. onCreate loads the native
 * settings, sizes the view from them and sets up the input, audio, time, web and resource modules
 * before the lifecycle module is told. Keys go to the input module before the base class, while
 * touches go to the base class first and reach the input module only if unhandled. Lifecycle
 * callbacks are passed on to the lifecycle module, and pause and resume also drop and restore the
 * accelerometer listener and the controller connection.
 */
package uk.co.pellatra.android;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Locale;

import com.ixrilia.zc.IxriliaActivity;

/**
 *
 * The main activity
 */

public class PellatraActivity extends IxriliaActivity implements SensorEventListener
{

    protected GLSurfaceView glView;
    protected int mode = 1;
    /**
     * Replaced in onCreate by the stored setting; it chooses between normalised per-pointer
     * touches and raw single-pointer touches in onTouchEvent.
     */
    private boolean multiTouch = true;
    private PellatraAudioModule audioModule = null;
    private PellatraTimeModule timeModule = null;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = new GameSurfaceView(this);
        
        // Load our settings.
        PellatraSettingsModule settings = PellatraSettingsModule.getInstance();
        settings.loadNativeSettings();

        // If the settings data was stored, get the stored view size.
        if(settings.getWidth() != 0 && settings.getHeight() != 0)
        {
            Log.i("PELLATRA", "View Resolution: " + settings.getWidth() + "x" + settings.getHeight());
            // Fixes the surface buffer size, so a stored 800x480 renders at that size whatever the
            // screen resolution, and the surface is scaled to fit the view.
            glView.getHolder().setFixedSize(settings.getWidth(), settings.getHeight());
        }
        else
        {
            Log.i("PELLATRA", "View resolution values are invalid. Using default device screen size.");
        }
        
        setContentView(glView);
        
        // Register the system language with the settings.
        Log.i("PELLATRA", "Setting Locale to \"" + Locale.getDefault().getLanguage() + "\" (" + Locale.getDefault().getDisplayName() + ").");
        settings.registerSystemLanguage(Locale.getDefault().getLanguage());


        PellatraInputModule.getInstance().initialise(this);
        audioModule = new PellatraAudioModule(this);
        timeModule = new PellatraTimeModule(this);
        PellatraWebModule.getInstance().initialise(this);
        ResourceLookup.getInstance().setActivity(this);

        multiTouch = settings.getMultiTouch();
       
        PellatraLifecycleModule.getInstance().onCreate();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean eventHandled = PellatraInputModule.getInstance().keyEvent(event.getAction(), keyCode, event.getUnicodeChar(), event);
        System.out.println("Key Down: " + keyCode);

        // The search key is always reported as handled, so the system never acts on it; the volume
        // keys always reach the base class, even when the input module consumed them, so the
        // volume still changes.
        if(keyCode == KeyEvent.KEYCODE_SEARCH)
            eventHandled = true;
        else if(!eventHandled || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            // Let the system handle unhandled keys and the volume keys.
            eventHandled = super.onKeyDown(keyCode, event);

        return eventHandled;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean eventHandled = PellatraInputModule.getInstance().keyEvent(event.getAction(), keyCode, event.getUnicodeChar(), event);
        System.out.println("Key Up: " + keyCode);

        // The search key is treated as in onKeyDown, but volume keys get no special case on
        // release and reach the base class only when the input module leaves them unhandled.
        if(keyCode == KeyEvent.KEYCODE_SEARCH)
            eventHandled = true;
        else if(!eventHandled)
            // Let the system handle unhandled keys.
            eventHandled = super.onKeyUp(keyCode, event);

        return eventHandled;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        boolean eventHandled = super.onTouchEvent(event);

        if(!eventHandled)
            if(multiTouch)
            {
                //If this is a move then we cycle through all of the pointers and treat them as fake touches
                if(event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    for(int i = 0; i < event.getPointerCount(); i++)
                    {
                        int idx = event.getPointerId(i);
                        // Dividing by the view size gives fractions of the view: a touch at x 540
                        // on a view 1080 pixels wide gives 0.5.
                        float x = event.getX(i)/glView.getWidth();
                        float y = event.getY(i)/glView.getHeight();
                        // The action is masked to drop the pointer index; the result of the last
                        // pointer is returned.
                        eventHandled = PellatraInputModule.getInstance().touchEvent(event.getAction() & MotionEvent.ACTION_MASK, x, y, idx, event);
                    }
                }
                else
                {

                    // For non-move actions, the action holds the index of the pointer that went
                    // down or up.
                    int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    // For example, an action of 0x0105 is a pointer-down with index (0x0105 &
                    // 0xff00) >> 8 = 1, and the masked action sent below is 0x0105 & 0xff = 5;
                    // getPointerId then maps index 1 to that pointer's stable id.
                    int idx = event.getPointerId(index);
                    float x = event.getX(index)/glView.getWidth();
                    float y = event.getY(index)/glView.getHeight();
                    eventHandled = PellatraInputModule.getInstance().touchEvent(event.getAction() & MotionEvent.ACTION_MASK, x, y, idx, event);
                }
            }
            else
            {
                // Without multi-touch the unmasked action, the first pointer's position in whole
                // pixels and pointer id 0 are sent, so other pointers are not reported.
                eventHandled = PellatraInputModule.getInstance().touchEvent(event.getAction(), (int)event.getX(), (int)event.getY(), 0, event);
            }

        return eventHandled;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        glView.onPause();
        PellatraLifecycleModule.getInstance().onPause();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        IxriliaController.getInstance().disconnect();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        PellatraLifecycleModule.getInstance().onRestart();        
    }

    @Override
    public void onResume()
    {
        super.onResume();
        glView.onResume();
        PellatraLifecycleModule.getInstance().onResume();
        // The accelerometer reaches the core only when the native settings ask for it.
        if(PellatraSettingsModule.getInstance().getAccelerometer())
        {
            SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
        IxriliaController.getInstance().toggleConnection();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if(audioModule != null)
        {
            audioModule.startAudio();
        }
       
        PellatraLifecycleModule.getInstance().onStart();
    }

     @Override
    public void onStop()
    {
        super.onStop();
        PellatraLifecycleModule.getInstance().onStop();
    }

     @Override
    public void onDestroy()
    {
        super.onDestroy();
        PellatraLifecycleModule.getInstance().onDestroy();

        if(audioModule != null)
            audioModule.deinitAudio();

        // Killing the process after cleanup ends everything in it, module singletons included, so
        // a later launch starts with fresh static state.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onSensorChanged(SensorEvent event)
    {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            // The three values are the acceleration along the device's x, y and z axes, passed in
            // that order.
            PellatraInputModule.getInstance().accelerometerEvent(event.values[0], event.values[1], event.values[2]);
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every activity result, whatever its request code, is handed to the email module after
		// the base class has seen it.
		PellatraEmailUtilityModule.getInstance().handleActivityResult(requestCode, resultCode, data);
	}

    public void exitApp()
    {
        finish();
    }
}
