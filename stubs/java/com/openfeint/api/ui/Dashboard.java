/*
 * Stand-in for the social-gaming SDK's dashboard screen; opening it is only noted.
 */
package com.openfeint.api.ui;

import com.openfeint.api.OpenFeint;

public class Dashboard {
    public static void open() {
        OpenFeint.calls.add("dashboard");
    }
}
