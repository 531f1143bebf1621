package uk.co.pellatra.android;

import java.util.HashMap;

public class PellatraFlurryModule
{
    private static PellatraFlurryModule instance = null;
    private PellatraActivity activity = null;
    /**
     * The "EMPTY" key marks analytics as off; events are then only printed.
     */
    private String apiKey = "EMPTY";
    private boolean enabled = false;

    public static PellatraFlurryModule getInstance()
    {
        if (instance == null)
            instance = new PellatraFlurryModule();
            
        return instance;
    }

    public static void logEvent(String s)
    {
        HashMap hashmap = new HashMap();
        com.flurry.android.FlurryAgent.logEvent(s, hashmap);
    }

    public native void bindModule();

    public final void initFlurry(PellatraActivity atomicomactivity, String s)
    {
        activity = atomicomactivity;
        apiKey = s;
        if(!"EMPTY".equals(apiKey))
            enabled = true;
            
        bindModule();
    }

    public void endFlurrySession()
    {
        com.flurry.android.FlurryAgent.onEndSession(activity);
    }
    
    public void sendFlurryEvent(String s,String as[],String as1[],int i)
    {
        HashMap hashmap = new HashMap();
        // Both arrays must hold at least i entries; i pairs are copied into the event parameters.
        for(int j = 0; j < i; j++)
            hashmap.put(as[j], as1[j]);

        if(true == enabled)
        {
            com.flurry.android.FlurryAgent.logEvent(s, hashmap);
        }
        else
            System.out.println("Flurry Event: " + s);
    }

    public void startFlurrySession()
    {
        // instance is never null here after getInstance, so the session starts even when no key
        // was given.
        if(instance != null)
            com.flurry.android.FlurryAgent.onStartSession(activity, apiKey);
    }

}
