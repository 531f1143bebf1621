/*
 * Reports analytics events for the native side. initFlurry stores the key and enables sending
 * unless the key is still "EMPTY"; while disabled, sendFlurryEvent only prints the event name.
 * Sessions use the activity stored by initFlurry.
 */
package uk.co.pellatra.android;

import java.util.HashMap;

public class PellatraFlurryModule
{
    private static PellatraFlurryModule instance = null;
    private PellatraActivity activity = null;
    private String apiKey = "EMPTY";
    private boolean enabled = false;

    public static PellatraFlurryModule getInstance()
    {
        if (instance == null)
            instance = new PellatraFlurryModule();
            
        return instance;
    }

    public static void logEvent(String event)
    {
        HashMap parameters = new HashMap();
        // Sends the event with an empty parameter map whether or not initFlurry enabled sending.
        com.flurry.android.FlurryAgent.logEvent(event, parameters);
    }

    public native void bindModule();

    public final void initFlurry(PellatraActivity activity, String apiKey)
    {
        this.activity = activity;
        this.apiKey = apiKey;
        if(!"EMPTY".equals(apiKey))
            enabled = true;
            
        bindModule();
    }

    public void endFlurrySession()
    {
        com.flurry.android.FlurryAgent.onEndSession(activity);
    }
    
    public void sendFlurryEvent(String event, String[] keys, String[] values, int count)
    {
        HashMap parameters = new HashMap();
        // Both arrays must hold at least count entries; count pairs are copied into the event
        // parameters.
        for(int i = 0; i < count; i++)
            parameters.put(keys[i], values[i]);

        // For example, keys {"level","score"}, values {"3","120"} and count 2 give two parameters;
        // with the "EMPTY" key nothing is sent and only "Flurry Event: " plus the name is printed.
        if(enabled)
        {
            com.flurry.android.FlurryAgent.logEvent(event, parameters);
        }
        else
            System.out.println("Flurry Event: " + event);
    }

    public void startFlurrySession()
    {
        if(instance != null)
            com.flurry.android.FlurryAgent.onStartSession(activity, apiKey);
    }

}
