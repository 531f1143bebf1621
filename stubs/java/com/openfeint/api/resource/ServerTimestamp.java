/*
 * Stand-in for the social-gaming SDK's server time. With no server, the time is this machine's
 * clock, in seconds since the epoch.
 */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class ServerTimestamp {
    public long secondsSinceEpoch;

    public static void get(GetCB cb) {
        OpenFeint.calls.add("server time");
        ServerTimestamp timestamp = new ServerTimestamp();
        timestamp.secondsSinceEpoch = System.currentTimeMillis() / 1000;
        cb.onSuccess(timestamp);
    }

    public static class GetCB {
        public void onSuccess(ServerTimestamp timestamp) {
        }

        public void onFailure(String exceptionMessage) {
        }
    }
}
