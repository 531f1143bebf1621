/*
 * Stand-in for the licensing library's "invalid obfuscated value" exception, thrown by a_2.b.
 */
package com.android.vending.licensing;

public class v extends Exception {
    public v(String message) {
        super(message);
    }
}
