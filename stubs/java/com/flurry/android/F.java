/*
 * Stand-in for the analytics SDK's delayed session-end runnable; it does nothing.
 */
package com.flurry.android;

final class F implements Runnable {
    private final v owner;

    F(v owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    }
}
