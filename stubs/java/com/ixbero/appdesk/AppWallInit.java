/*
 * Stand-in for the offers SDK's set-up (com.ixbero.appdesk). The offers server can't be had:
 * set-up does nothing, and the SDK's screens are only written to the call list.
 */
package com.ixbero.appdesk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppWallInit {
    // Which offers screens the game opened, in order.
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    public static void a() {
    }

    public static void b() {
    }
}
