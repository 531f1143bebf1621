/*
 * Stand-in for the social-gaming SDK (com.openfeint.api), whose sign-in server can't be had. No
 * user is ever logged in and there is no network; each call is only written to the call list.
 */
package com.openfeint.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenFeint {
    // What the game asked of the SDK, in order.
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    public static void initializeWithoutLoggingIn(Context context, OpenFeintSettings settings,
            OpenFeintDelegate delegate) {
        calls.add("initialize " + settings.name);
    }

    public static boolean isNetworkConnected() {
        return false;
    }

    public static boolean isUserLoggedIn() {
        return false;
    }

    public static void login() {
        calls.add("login");
    }

    public static void onPause() {
        calls.add("pause");
    }

    public static void onResume() {
        calls.add("resume");
    }

    public static void onExit() {
        calls.add("exit");
    }
}
