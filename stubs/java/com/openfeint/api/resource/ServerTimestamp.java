/*
 * Stand-in for the social-gaming SDK's server time. With no server, the time is this machine's
 * clock, in seconds since the epoch.
 */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class ServerTimestamp {
    // Seconds since the epoch.
    public long b;

    public static void get(GetCB cb) {
        OpenFeint.calls.add("server time");
        ServerTimestamp timestamp = new ServerTimestamp();
        timestamp.b = System.currentTimeMillis() / 1000;
        cb.onSuccess(timestamp);
    }

    public static class GetCB {
        public void onSuccess(ServerTimestamp timestamp) {
        }

        public void onFailure(String exceptionMessage) {
        }
    }
}
