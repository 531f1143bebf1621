/*
 * Stand-in for the analytics SDK's agent (com.flurry.android.FlurryAgent). There is no analytics
 * server here: sessions and events are written to the call list, with their parameters, and
 * nothing is sent. The instance members are the ones the SDK's own runnables v and x use;
 * nothing creates those runnables.
 */
package com.flurry.android;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlurryAgent {
    // What the game reported, in order.
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    static long k = 10000;
    static boolean q;

    Handler u;
    boolean y;
    final Reporter ad = new Reporter();

    // Starts a session.
    public static void onStartSession(Context context, String apiKey) {
        calls.add("start " + apiKey);
    }

    // Ends the session.
    public static void onEndSession(Context context) {
        calls.add("end");
    }

    // Logs an event with its parameters.
    public static void logEvent(String event, Map parameters) {
        calls.add("event " + event + " " + parameters);
    }

    void i() {
    }

    void k() {
    }

    static void access$1800(FlurryAgent agent, Context context) {
        agent.y = true;
    }

    static void access$1900(FlurryAgent agent, Context context, boolean flag) {
    }

    static final class Reporter {
        void c() {
        }
    }
}
