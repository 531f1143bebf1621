/*
 * Stand-in for the social-gaming SDK's leaderboard reference.
 */
package com.openfeint.api.resource;

public class Leaderboard {
    public final String resourceID;

    public Leaderboard(String resourceID) {
        this.resourceID = resourceID;
    }
}
