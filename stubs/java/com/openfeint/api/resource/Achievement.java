/*
 * Stand-in for the social-gaming SDK's achievement. With no user logged in and no server, an
 * unlock fails.
 */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Achievement {
    public final String resourceID;

    public Achievement(String resourceID) {
        this.resourceID = resourceID;
    }

    public void unlock(UnlockCB cb) {
        OpenFeint.calls.add("unlock " + resourceID);
        cb.onFailure("No user is logged in.");
    }

    public static class UnlockCB {
        public void onSuccess(boolean newUnlock) {
        }

        public void onFailure(String exceptionMessage) {
        }
    }
}
